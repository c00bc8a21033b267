/*
 * Adds an action that changes the assign remark and engineer of a Csrmas record whose status flag
 * is 'E' and whose recKey is non-negative. On update it reads the current remark, engineer, assign
 * date and assign user from the bean copy and passes them to a dialog. On confirmation it pushes a
 * Csrmas holding just the key and those four values through a remote call, and lists every other
 * mapped column as skipped. Only after a positive response are the new values written into the
 * bean copy and a success message shown.
 */
package com.solrolin.app.csrmasn;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.BundleControl;
import com.bririren.framework.SingleSelectUpdateAction;
import com.bririren.framework.View;
import com.bririren.pst.entity.Csrmas;
import com.bririren.rfc.EPBRemoteFunctionCall;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;

import javax.persistence.Column;
import javax.swing.Action;
import javax.swing.JOptionPane;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CsrmasnChangeAssignRemarkAction extends SingleSelectUpdateAction {

    public CsrmasnChangeAssignRemarkAction(View compoundView, Block block) {
        super(compoundView, block);
        postInit();
    }

    @Override
    public boolean furtherCheckEnabled(Object bean) {
        try {
            // only enabled for a record with a non-negative rec key
            BigDecimal recKey = (BigDecimal) PropertyUtils.getProperty(bean, PROPERTY_REC_KEY);
            // A recKey of zero still passes: recKey 0 with status 'E' enables the action, while -1
            // disables it.
            if (recKey == null || recKey.compareTo(BigDecimal.ZERO) < 0) {
                return false;
            }

            // the status flag must be 'E' for this action to be enabled
            String statusFlgString = BeanUtils.getProperty(bean, PROPERTY_STATUS_FLG);
            return STATUS_POSTED.equals(statusFlgString);
        } catch (Exception ex) {
            LOG.error("error further checking enabled", ex);
            return false;
        }
    }

    @Override
    public void update(Object beanCopyToUpdate) {
        try {
            // A null bean or a missing application home ends the update silently, with nothing
            // shown or pushed.
            if (beanCopyToUpdate == null) {
                return;
            }

            ApplicationHome applicationHome = super.getApplicationHome();
            if (applicationHome == null) {
                return;
            }

            BigDecimal recKey;
            String assignRemark, engineerEmpId, assignUserId;
            Date assignDate;

            // get properties out of the csrmas record copy secured for updating
            try {
                // If any of the five reads fails, the update stops before the dialog appears.
                recKey = (BigDecimal) PropertyUtils.getProperty(beanCopyToUpdate, PROPERTY_REC_KEY);
                assignRemark = (String) PropertyUtils.getProperty(beanCopyToUpdate, PROPERTY_ASSIGN_REMARK);
                engineerEmpId = (String) PropertyUtils.getProperty(beanCopyToUpdate, PROPERTY_ENGINEER_EMP_ID);
                assignUserId = (String) PropertyUtils.getProperty(beanCopyToUpdate, PROPERTY_ASSIGN_USER_ID);
                assignDate = (Date) PropertyUtils.getProperty(beanCopyToUpdate, PROPERTY_ASSIGN_DATE);
            } catch (Exception ex) {
                LOG.error("error getting properties", ex);
                return;
            }

            Map<String, Object> parameterMap = new HashMap<String, Object>();
            // The map hands the dialog the record's current remark, engineer, assign date and
            // assign user under column-style keys.
            parameterMap.put("ASSIGN_REMARK", assignRemark);
            parameterMap.put("ENGINEER_EMP_ID", engineerEmpId);
            parameterMap.put("ASSIGN_DATE", assignDate);
            parameterMap.put("ASSIGN_USER_ID", assignUserId);

            CsrmasnChangeAssignRemarkDialog dialog = new CsrmasnChangeAssignRemarkDialog(applicationHome, parameterMap);
            View.showDialog(dialog, (String) this.getValue(Action.NAME));

            // The dialog's result is read only after showDialog returns; a cancel leaves the
            // record and the bean copy unchanged.
            if (dialog.isCancelled()) {
                return;
            }

            // now push another csrmas obj
            // with rec key set, assign remark, engineer emp id and the assign user and date

            // skip every csrmas column except the ones being changed
            Set<String> skippingFieldNames = getSkippingFieldNames();
            // Removing the five changed columns from the full column set leaves only those the
            // push must not write. The removed names must match the upper-cased @Column names, or
            // the removal has no effect.
            skippingFieldNames.remove("REC_KEY");
            skippingFieldNames.remove("ASSIGN_REMARK");
            skippingFieldNames.remove("ENGINEER_EMP_ID");
            skippingFieldNames.remove("ASSIGN_DATE");
            skippingFieldNames.remove("ASSIGN_USER_ID");

            String[] skippingArrays = new String[0];
            int i = 0;
            // Each remaining column is prefixed with the table name, so a mapped column STATUS_FLG
            // would become "CSRMAS.STATUS_FLG". The array grows by one per entry, and its order
            // follows the HashSet's iteration.
            for (String fieldName : skippingFieldNames) {
                skippingArrays = Arrays.copyOf(skippingArrays, skippingArrays.length + 1);
                skippingArrays[skippingArrays.length - 1] = "CSRMAS." + fieldName;
                i++;
            }

            // The pushed entity carries only the key and the four new values, and every other
            // mapped column is named in skippingArrays. The assign date is the current time and
            // the assign user is the application home's user id, not values taken from the dialog.
            Csrmas csrmas = new Csrmas();
            Date newAssignDate = new Date();
            String newAssignUserId = applicationHome.getUserId();
            csrmas.setRecKey(recKey);
            csrmas.setAssignRemark(dialog.getAssignRemark());
            csrmas.setEngineerEmpId(dialog.getEngineerEmpId());
            csrmas.setAssignDate(newAssignDate);
            csrmas.setAssignUserId(newAssignUserId);

            List<Object> csrmass = new ArrayList<Object>();
            csrmass.add(csrmas);
            Properties properties = EPBRemoteFunctionCall.customPushEntities(applicationHome.getCharset(),
                    applicationHome.getAppCode(),
                    applicationHome.getOrgId(),
                    applicationHome.getLocId(),
                    applicationHome.getUserId(),
                    csrmass,
                    skippingArrays);

            // The push counts as done only when a response came back and it was positive.
            // Otherwise the method returns without touching the bean copy or telling the user.
            boolean isPushSuccess = EPBRemoteFunctionCall.isResponsive(properties) && EPBRemoteFunctionCall.isPositiveResponse(properties);

            if (!isPushSuccess) {
                return;
            }

            // apply the effect after successful push
            BeanUtils.setProperty(beanCopyToUpdate, PROPERTY_ASSIGN_REMARK, dialog.getAssignRemark());
            BeanUtils.setProperty(beanCopyToUpdate, PROPERTY_ENGINEER_EMP_ID, dialog.getEngineerEmpId());
            BeanUtils.setProperty(beanCopyToUpdate, PROPERTY_ASSIGN_DATE, newAssignDate);
            BeanUtils.setProperty(beanCopyToUpdate, PROPERTY_ASSIGN_USER_ID, newAssignUserId);
            JOptionPane.showMessageDialog(null, bundle.getString("MESSAGE_EDIT_SUCCEEDED"), (String) this.getValue(Action.NAME), JOptionPane.INFORMATION_MESSAGE);
        } catch (Throwable throwable) {
            // Catching Throwable means any error from the dialog, the remote call or the bean
            // writes is logged instead of reaching the caller.
            LOG.error("error editing", throwable);
        }
    }

    private Set<String> getSkippingFieldNames() {
        Set<String> skippingFieldNames = new HashSet<String>();
        Field[] entityClassFields;
        try {
            entityClassFields = Csrmas.class.getDeclaredFields();
        } catch (SecurityException ex) {
            // If reflection is refused, the set comes back empty and the caller skips no columns.
            return skippingFieldNames;
        }

        for (Field field : entityClassFields) {
            Annotation fieldAnnotation = field.getAnnotation(Column.class);
            if (fieldAnnotation == null) {
                continue;
            }

            String columnName = ((Column) fieldAnnotation).name();
            skippingFieldNames.add(columnName.toUpperCase());
        }

        return skippingFieldNames;
    }

    private void postInit() {
        this.byPassRecordControl = true;
        super.putValue(NAME, bundle.getString("ACTION_CHANGE_ASSIGN_REMARK"));
    }
    private static final Log LOG = LogFactory.getLog(CsrmasnChangeAssignRemarkAction.class);
    private static final String PROPERTY_REC_KEY = "recKey";
    private static final String PROPERTY_ASSIGN_REMARK = "assignRemark";
    private static final String PROPERTY_ENGINEER_EMP_ID = "engineerEmpId";
    private static final String PROPERTY_ASSIGN_DATE = "assignDate";
    private static final String PROPERTY_STATUS_FLG = "statusFlg";
    /**
     * 'E' is the only status flag value for which furtherCheckEnabled returns true.
     */
    private static final String STATUS_POSTED = "E";
    private static final String PROPERTY_ASSIGN_USER_ID = "assignUserId";
    private final ResourceBundle bundle = ResourceBundle.getBundle("csrmasn", BundleControl.getAppBundleControl());
}
