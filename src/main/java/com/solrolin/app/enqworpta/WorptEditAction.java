/*
 * Lets the user edit one selected work report record in a dialog and saves the change to the
 * server. update checks the UPDATE privilege, reads the selected bean copy's properties into a
 * parameter map that fills a WorptEditView, and after the dialog is confirmed sends a new Worpt
 * through EPBRemoteFunctionCall.customPushEntities. On a positive response it writes the edited
 * values back onto the bean copy. getSkippingFieldNames supplies every Worpt column name, from
 * which update removes the columns it sets. furtherCheckEnabled limits the action to beans without
 * a worptlineRecKey.
 */
package com.solrolin.app.enqworpta;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.BundleControl;
import com.bririren.framework.SingleSelectUpdateAction;
import com.bririren.framework.View;
import com.bririren.persistence.utl.BusinessUtility;
import com.bririren.pst.entity.Worpt;
import com.bririren.rfc.EPBRemoteFunctionCall;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbfrw.EpbSharedObjects;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.math.BigInteger;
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
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.Column;
import javax.swing.JOptionPane;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class WorptEditAction extends SingleSelectUpdateAction {

    private static final Log LOG = LogFactory.getLog(WorptEditAction.class);
    private static final String EMPTY = "";
    /**
     * Bean property names used with PropertyUtils; each must match an accessor on the selected
     * bean, or the read block aborts update and the write-back block logs the error.
     */
    private static final String PROPERTY_REC_KEY = "recKey";
    private static final String PROPERTY_REMARK = "worptRemark";
    private static final String PROPERTY_WO_DOC_ID = "woDocId";
    private static final String PROPERTY_OPT_NO = "optNo";
    private static final String PROPERTY_OPT_ID = "optId";
    private static final String PROPERTY_EMP_ID = "empId";
    private static final String PROPERTY_USER_ID = "userId";
    private static final String PROPERTY_START_DATE = "startDate";
    private static final String PROPERTY_STOP_DATE = "stopDate";
    private static final String PROPERTY_QTY = "qty";
    private static final String PROPERTY_BAD_QTY = "badQty";
    /**
     * The two lastupdate properties are only written back after a save, never read into the
     * dialog.
     */
    private static final String PROPERTIES_LASTUPDATE = "lastupdate";
    private static final String PROPERTIES_LASTUPDATE_USER_ID = "lastupdateUserId";
    private static final String PROPERTY_COST_ID = "costId";
    private static final String PROPERTY_RESOURCE_ID = "resourceId";
    /**
     * Supplies the action name and the message texts shown by update.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("enqworpta", BundleControl.getAppBundleControl());

    public WorptEditAction(View compoundView, Block block) {
        super(compoundView, block);
        // The action's NAME is set here and is reused as the title of every dialog update opens.
        postInit();
    }

    @Override
    public void update(Object beanCopyToUpdate) {
        // Nothing is selected, so there is nothing to edit.
        if (beanCopyToUpdate == null) {
            return;
        }

        ApplicationHome applicationHome = super.getApplicationHome();
        if (applicationHome == null) {
            return;
        }

        // Without UPDATE rights for this user, location and app code, the user gets a message and
        // the dialog never opens.
        if (!BusinessUtility.checkPrivilege(applicationHome.getUserId(), applicationHome.getLocId(), applicationHome.getAppCode(), "UPDATE")) {
            JOptionPane.showMessageDialog(null, bundle.getString("MESSAGE_NO_PRI_TO_EDIT"), (String) getValue(NAME), JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        BigDecimal recKey;
        String remark;
        String docId;
        String empId;
        String optId;
        String optNo;
        String userId;
        String startDate;
        String stopDate;
        String costId;
        String resourceId;
        String qty;
        String badQty;
        try {
            // recKey is held as a BigInteger on the bean and widened to BigDecimal for the entity;
            // a null recKey throws here and is handled by the catch below.
            recKey = new BigDecimal((BigInteger) PropertyUtils.getProperty(beanCopyToUpdate, PROPERTY_REC_KEY));
            remark = (String) PropertyUtils.getProperty(beanCopyToUpdate, PROPERTY_REMARK);
            docId = (String) PropertyUtils.getProperty(beanCopyToUpdate, PROPERTY_WO_DOC_ID);
            empId = (String) PropertyUtils.getProperty(beanCopyToUpdate, PROPERTY_EMP_ID);
            optId = (String) PropertyUtils.getProperty(beanCopyToUpdate, PROPERTY_OPT_ID);
            optNo = (String) PropertyUtils.getProperty(beanCopyToUpdate, PROPERTY_OPT_NO);
            userId = (String) PropertyUtils.getProperty(beanCopyToUpdate, PROPERTY_USER_ID);
            startDate = (String) PropertyUtils.getProperty(beanCopyToUpdate, PROPERTY_START_DATE);
            stopDate = (String) PropertyUtils.getProperty(beanCopyToUpdate, PROPERTY_STOP_DATE);
            costId = (String) PropertyUtils.getProperty(beanCopyToUpdate, PROPERTY_COST_ID);
            resourceId = (String) PropertyUtils.getProperty(beanCopyToUpdate, PROPERTY_RESOURCE_ID);
            // A null quantity becomes an empty string so the dialog shows a blank field; otherwise
            // it is shown through the shared quantity format.
            qty = PropertyUtils.getProperty(beanCopyToUpdate, PROPERTY_QTY) == null ? EMPTY : EpbSharedObjects.getQuantityFormat().format((BigDecimal) PropertyUtils.getProperty(beanCopyToUpdate, PROPERTY_QTY));
            badQty = PropertyUtils.getProperty(beanCopyToUpdate, PROPERTY_BAD_QTY) == null ? EMPTY : EpbSharedObjects.getQuantityFormat().format((BigDecimal) PropertyUtils.getProperty(beanCopyToUpdate, PROPERTY_BAD_QTY));
        } catch (Exception ex) {
            // Any missing property or wrong type stops the edit before the dialog is shown,
            // leaving the bean untouched.
            LOG.error("error getting properties", ex);
            return;
        }

        // Keys follow the column names; FINISH_QTY carries the bean's qty property, already
        // formatted as text.
        Map<String, Object> parameterMap = new HashMap<String, Object>();
        parameterMap.put("REC_KEY", recKey);
        parameterMap.put("USER_ID", userId);
        parameterMap.put("REMARK", remark);
        parameterMap.put("OPT_NO", optNo);
        parameterMap.put("OPT_ID", optId);
        parameterMap.put("DOC_ID", docId);
        parameterMap.put("EMP_ID", empId);
        parameterMap.put("START_DATE", startDate);
        parameterMap.put("STOP_DATE", stopDate);
        parameterMap.put("FINISH_QTY", qty);
        parameterMap.put("BAD_QTY", badQty);
        parameterMap.put("COST_ID",costId);
        parameterMap.put("RESOURCE_ID",resourceId);
        ApplicationHomeVariable applicationHomeVariable = new ApplicationHomeVariable(applicationHome);
        
        // The view's results are read right after showDialog, so they are only used once the
        // dialog has closed.
        WorptEditView view = new WorptEditView(applicationHomeVariable, parameterMap);
        View.showDialog(view, (String) getValue(NAME));
        
        if (view.isCancelled()) {
            return;
        }

        // Starts from all Worpt column names and removes the 15 columns this edit sets; the
        // remaining names become the skip list sent with the push. Removing a name that is not in
        // the set does nothing.
        Set<String> skippingFieldNames = getSkippingFieldNames();
        skippingFieldNames.remove("REC_KEY");
        skippingFieldNames.remove("USER_ID");
        skippingFieldNames.remove("REMARK");
        skippingFieldNames.remove("OPT_NO");
        skippingFieldNames.remove("OPT_ID");
        skippingFieldNames.remove("DOC_ID");
        skippingFieldNames.remove("EMP_ID");
        skippingFieldNames.remove("START_DATE");
        skippingFieldNames.remove("STOP_DATE");
        skippingFieldNames.remove("FINISH_QTY");
        skippingFieldNames.remove("BAD_QTY");
        skippingFieldNames.remove("LASTUPDATE");
        skippingFieldNames.remove("LASTUPDATE_USER_ID");
        skippingFieldNames.remove("COST_ID");
        skippingFieldNames.remove("RESOURCE_ID");
        // The array grows by one slot per remaining column, and each name is prefixed with the
        // table name, e.g. a column X becomes "WORPT.X"; the order follows HashSet iteration.
        String[] skippingArrays = new String[0];
        int i = 0;
        for (String fieldName : skippingFieldNames) {
            skippingArrays = Arrays.copyOf(skippingArrays, skippingArrays.length + 1);
            skippingArrays[skippingArrays.length - 1] = "WORPT." + fieldName;
            i++;
        }

        // A fresh entity carries only the record key and the dialog's values; its other fields
        // stay at their defaults.
        Worpt worpt = new Worpt();
        worpt.setRecKey(recKey);
        worpt.setRemark(view.getRemark());
        worpt.setWoDocId(view.getDocId());
        worpt.setUserId(view.getUserId());
        worpt.setEmpId(view.getEmpId());
        worpt.setOptNo(view.getOptNo());
        worpt.setOptId(view.getOptId());
        worpt.setStartDate(view.getStartDate());
        worpt.setStopDate(view.getStopDate());
        worpt.setCostId(view.getCostId());
        worpt.setResourceId(view.getResourceId());
        // Grouping commas are stripped before parsing, so "1,234.50" becomes 1234.50; a null or
        // empty field gives a null quantity.
        worpt.setFinishQty(view.getQty() == null || view.getQty().length() == 0 ? null : new BigDecimal(view.getQty().replaceAll(",", "")));
        worpt.setBadQty(view.getBadQty() == null || view.getBadQty().length() == 0 ? null : new BigDecimal(view.getBadQty().replaceAll(",", "")));
        // The timestamp and last-update user come from the session, not from the dialog.
        worpt.setLastupdate(new Date());
        worpt.setLastupdateUserId(applicationHome.getUserId());
        List<Object> worpts = new ArrayList<Object>();
        worpts.add(worpt);
        Properties properties = EPBRemoteFunctionCall.customPushEntities(applicationHome.getCharset(), applicationHome.getAppCode(), applicationHome.getOrgId(), applicationHome.getLocId(), applicationHome.getUserId(), worpts, skippingArrays);
        // The save counts only if the server answered and the answer was positive; otherwise
        // update returns with no message and the bean keeps its old values.
        boolean isPushSuccess = EPBRemoteFunctionCall.isResponsive(properties) && EPBRemoteFunctionCall.isPositiveResponse(properties);
        if (!isPushSuccess) {
            return;
        }
        // The entity is refilled from the view before the write-back, so lastupdate gets a fresh
        // Date a moment later than the one sent; cost and resource ids keep the values set before
        // the push.
        worpt.setRemark(view.getRemark());
        worpt.setWoDocId(view.getDocId());
        worpt.setUserId(view.getUserId());
        worpt.setEmpId(view.getEmpId());
        worpt.setOptNo(view.getOptNo());
        worpt.setOptId(view.getOptId());
        worpt.setStartDate(view.getStartDate());
        worpt.setStopDate(view.getStopDate());
        worpt.setFinishQty(view.getQty() == null || view.getQty().length() == 0 ? null : new BigDecimal(view.getQty().replaceAll(",", "")));
        worpt.setBadQty(view.getBadQty() == null || view.getBadQty().length() == 0 ? null : new BigDecimal(view.getBadQty().replaceAll(",", "")));
        worpt.setLastupdate(new Date());
        worpt.setLastupdateUserId(applicationHome.getUserId());

        try {
            // Copies the saved values onto the selected bean copy; note the bean's qty property
            // receives the entity's finishQty.
            PropertyUtils.setProperty(beanCopyToUpdate, PROPERTY_REMARK, worpt.getRemark());
            PropertyUtils.setProperty(beanCopyToUpdate, PROPERTY_WO_DOC_ID, worpt.getWoDocId());
            PropertyUtils.setProperty(beanCopyToUpdate, PROPERTY_USER_ID, worpt.getUserId());
            PropertyUtils.setProperty(beanCopyToUpdate, PROPERTY_EMP_ID, worpt.getEmpId());
            PropertyUtils.setProperty(beanCopyToUpdate, PROPERTY_OPT_NO, worpt.getOptNo());
            PropertyUtils.setProperty(beanCopyToUpdate, PROPERTY_OPT_ID, worpt.getOptId());
            PropertyUtils.setProperty(beanCopyToUpdate, PROPERTY_START_DATE, worpt.getStartDate());
            PropertyUtils.setProperty(beanCopyToUpdate, PROPERTY_STOP_DATE, worpt.getStopDate());
            PropertyUtils.setProperty(beanCopyToUpdate, PROPERTY_QTY, worpt.getFinishQty());
            PropertyUtils.setProperty(beanCopyToUpdate, PROPERTY_BAD_QTY, worpt.getBadQty());
            PropertyUtils.setProperty(beanCopyToUpdate, PROPERTIES_LASTUPDATE, worpt.getLastupdate());
            PropertyUtils.setProperty(beanCopyToUpdate, PROPERTIES_LASTUPDATE_USER_ID, worpt.getLastupdateUserId());
            PropertyUtils.setProperty(beanCopyToUpdate, PROPERTY_COST_ID, worpt.getCostId());
            PropertyUtils.setProperty(beanCopyToUpdate, PROPERTY_RESOURCE_ID, worpt.getResourceId());
        } catch (IllegalAccessException ex) {
            // A write-back failure is only logged; the server already holds the change, so the
            // success message still follows.
            Logger.getLogger(WorptEditAction.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InvocationTargetException ex) {
            Logger.getLogger(WorptEditAction.class.getName()).log(Level.SEVERE, null, ex);
        } catch (NoSuchMethodException ex) {
            Logger.getLogger(WorptEditAction.class.getName()).log(Level.SEVERE, null, ex);
        }

        // Reached only after a positive server response.
        JOptionPane.showMessageDialog(null, bundle.getString("MESSAGE_EDIT_SUCCEEDED"), (String) getValue(NAME), JOptionPane.INFORMATION_MESSAGE);
    }

    private Set<String> getSkippingFieldNames() {
        Set<String> skippingFieldNames = new HashSet<String>();
        Field[] entityClassFields;
        try {
            entityClassFields = Worpt.class.getDeclaredFields();
        } catch (SecurityException ex) {
            return skippingFieldNames;
        }
        for (Field field : entityClassFields) {
            Annotation fieldAnnotation = field.getAnnotation(Column.class);
            if (fieldAnnotation != null) {
                String columnName = ((Column) fieldAnnotation).name();
                skippingFieldNames.add(columnName);
            }
        }
        return skippingFieldNames;
    }

    @Override
    public boolean furtherCheckEnabled(Object bean) {
        try {
            String worptlineRecKey = PropertyUtils.getProperty(bean, "worptlineRecKey") == null ? null : PropertyUtils.getProperty(bean, "worptlineRecKey") + "";
            return worptlineRecKey == null || worptlineRecKey.isEmpty();
        } catch (Throwable thrl) {
            LOG.error("error furtherCheckEnabled", thrl);
            return false;
        }
    }

    private void postInit() {
        // Takes the action's display name from the ACTION_EDIT bundle key.
        putValue(NAME, bundle.getString("ACTION_EDIT"));
    }
}
