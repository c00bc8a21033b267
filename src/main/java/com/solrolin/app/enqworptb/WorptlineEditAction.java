/*
 * Lets the user edit one Worptline row chosen in a block, together with the project and employee
 * of its Worptmas row. act reads the selected bean's properties and checks the UPDATE privilege.
 * It then checks the inventory status of the financial period that holds the document date and
 * pulls both rows remotely. It opens WorptlineEditView prefilled with the bean's values, copies
 * the edited values back onto the rows and pushes both rows in one call. getSkippingFieldNames
 * supplies the Worptline columns that the push must leave untouched.
 */
package com.solrolin.app.enqworptb;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.BundleControl;
import com.bririren.framework.SingleSelectAction;
import com.bririren.framework.View;
import com.bririren.persistence.LocalPersistence;
import com.bririren.persistence.utl.BusinessUtility;
import com.bririren.pst.entity.Fperiod;
import com.bririren.pst.entity.Worptline;
import com.bririren.pst.entity.Worptmas;
import com.bririren.rfc.EPBRemoteFunctionCall;
import com.solrolin.epbfrw.EpbSharedObjects;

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

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class WorptlineEditAction extends SingleSelectAction {

    private static final Log LOG = LogFactory.getLog(WorptlineEditAction.class);
    /**
     * Bean property names that act reads; a missing property makes PropertyUtils throw, and act
     * then logs the error and stops.
     */
    private static final String PROPERTY_REC_KEY = "recKey";
    private static final String PROPERTY_LINE_REC_KEY = "lineRecKey";
    private static final String PROPERTY_OPT_NO = "optNo";
    private static final String PROPERTY_OPT_ID = "optId";
    private static final String PROPERTY_REF1 = "lineRef1";
    private static final String PROPERTY_REF2 = "lineRef2";
    private static final String PROPERTY_REF3 = "lineRef3";
    private static final String PROPERTY_REF4 = "lineRef4";
    private static final String PROPERTY_REMARK = "lineRemark";
    private static final String PROPERTY_HRS_USED = "hrsUsed";
    private static final String PROPERTY_GOOD_QTY = "goodQty";
    private static final String PROPERTY_BAD_QTY = "badQty";
    private static final String PROPERTY_RESOURCE_ID = "resourceId";
    private static final String PROPERTY_CREW_ID = "crewId";
    private static final String PROPERTY_ACTION_DATE = "actionDate";
    private static final String PROPERTY_DOC_DATE = "docDate";
    /**
     * Inventory status that counts as open for the period check in act; any other value blocks the
     * edit.
     */
    private static final Character OPEN = new Character('A');
    private final ResourceBundle bundle;    
    
    public WorptlineEditAction(View compoundView, Block block) {
        super(compoundView, block);
        // The bundle must be assigned before postInit runs, because postInit reads the action name
        // from it.
        bundle = ResourceBundle.getBundle("enqworptb", BundleControl.getAppBundleControl());
        postInit();
    }
    
    @Override
    public void act(Object bean) {
        // No selected bean means nothing to edit, so the action does nothing.
        if(bean==null) {
            return;
        }
        ApplicationHome applicationHome = super.getApplicationHome();
        if(applicationHome==null) {
            return;
        }
        // Without UPDATE rights for this user, location and app, the user sees a message and
        // nothing is loaded or changed.
        if(!BusinessUtility.checkPrivilege(applicationHome.getUserId(), applicationHome.getLocId(), applicationHome.getAppCode(), "UPDATE")) {
            JOptionPane.showMessageDialog(null, bundle.getString("MESSAGE_NO_PRI_TO_EDIT"), (String) getValue(Action.NAME), JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        BigDecimal recKey;
        BigDecimal lineRecKey;
        String optNo;
        String optId;
        String ref1;
        String ref2;
        String ref3;
        String ref4;
        String remark;
        BigDecimal hrsUsed;
        BigDecimal goodqty;
        BigDecimal badQty;
        String crewId;
        String resourceId;
        Date actionDate;
        Date docDate;
        try {
            // Going through toString lets the key come from any numeric property type; a null key
            // throws NullPointerException here, which the catch below logs before returning.
            recKey = new BigDecimal(PropertyUtils.getProperty(bean, PROPERTY_REC_KEY).toString());
            lineRecKey = new BigDecimal(PropertyUtils.getProperty(bean, PROPERTY_LINE_REC_KEY).toString());
            optNo = (String) PropertyUtils.getProperty(bean, PROPERTY_OPT_NO);
            optId = (String) PropertyUtils.getProperty(bean, PROPERTY_OPT_ID);
            ref1 = (String) PropertyUtils.getProperty(bean, PROPERTY_REF1);
            ref2 = (String) PropertyUtils.getProperty(bean, PROPERTY_REF2);
            ref3 = (String) PropertyUtils.getProperty(bean, PROPERTY_REF3);
            ref4 = (String) PropertyUtils.getProperty(bean, PROPERTY_REF4);
            remark = (String) PropertyUtils.getProperty(bean, PROPERTY_REMARK);
            // These casts throw ClassCastException if the bean holds another type, and the same
            // catch handles it.
            hrsUsed = (BigDecimal) PropertyUtils.getProperty(bean, PROPERTY_HRS_USED);
            goodqty = (BigDecimal) PropertyUtils.getProperty(bean, PROPERTY_GOOD_QTY);
            badQty = (BigDecimal) PropertyUtils.getProperty(bean, PROPERTY_BAD_QTY);
            crewId = (String) PropertyUtils.getProperty(bean, PROPERTY_CREW_ID);
            resourceId = (String) PropertyUtils.getProperty(bean, PROPERTY_RESOURCE_ID);
            actionDate = (Date) PropertyUtils.getProperty(bean, PROPERTY_ACTION_DATE);
            docDate = (Date) PropertyUtils.getProperty(bean, PROPERTY_DOC_DATE);
        }catch (Exception ex) {
            LOG.error("error getting properties", ex);
            return;
        }
        if(lineRecKey==null || recKey==null) {
            return;
        }
        // Looks up the period of this org whose start and end dates enclose the document date.
        List<Object> entities = LocalPersistence.getResultList(Fperiod.class, "SELECT * FROM FPERIOD WHERE ORG_ID = ? AND START_DATE <= ? AND END_DATE >= ?", new Object[]{applicationHome.getOrgId(), docDate, docDate});
        // Only the first matching period is checked, and finding no period lets the edit go ahead;
        // a status other than OPEN stops it with a message.
        if(entities != null && !entities.isEmpty() && !OPEN.equals(((Fperiod) entities.get(0)).getInventoryStatus())) {
            JOptionPane.showMessageDialog(null, bundle.getString("MESSAGE_INV_STATUS_CLOSE"), (String) getValue(Action.NAME), JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        // Both rows are fetched fresh by key so that the push starts from the stored entities
        // rather than from the bean.
        List<Object> worptlines = EPBRemoteFunctionCall.pullEntities("SELECT * FROM WORPTLINE WHERE REC_KEY = ?", new Object[]{lineRecKey} , Worptline.class);
        List<Object> worptmases = EPBRemoteFunctionCall.pullEntities("SELECT * FROM WORPTMAS WHERE REC_KEY = ?", new Object[]{recKey} , Worptmas.class);
        // If either row no longer exists, the action returns silently.
        if(worptmases.isEmpty() || worptlines.isEmpty()) {
            return;
        }
        Worptline worptline = (Worptline) worptlines.get(0);
        Worptmas worptmas = (Worptmas) worptmases.get(0);
        // Prefill values for the dialog; PROJ_ID and EMP_ID come from the master row, and all the
        // others come from the selected bean.
        Map<String, Object>  parameterMap = new HashMap<String, Object> ();
        parameterMap.put("REC_KEY", lineRecKey);
        parameterMap.put("OPT_NO", optNo);
        parameterMap.put("OPT_ID", optId);
        parameterMap.put("REF1", ref1);
        parameterMap.put("REF2", ref2);
        parameterMap.put("REF3", ref3);
        parameterMap.put("REF4", ref4);
        parameterMap.put("REMARK", remark);
        parameterMap.put("HRS_USED", hrsUsed);
        parameterMap.put("GOOD_QTY", goodqty);
        parameterMap.put("BAD_QTY", badQty);
        parameterMap.put("CREW_ID", crewId);
        parameterMap.put("RESOURCE_ID", resourceId);
        parameterMap.put("PROJ_ID", worptmas.getProjId());
        parameterMap.put("EMP_ID", worptmas.getEmpId());
        parameterMap.put("ACTION_DATE", actionDate);
        WorptlineEditView view = new WorptlineEditView(applicationHome, parameterMap);        
        View.showDialog(view, (String) getValue(Action.NAME));
        // A cancelled dialog leaves both rows unchanged, and nothing is pushed.
        if(view.isCancelled()) {
            return;
        }
        // Every upper-cased Worptline column stays in this set unless removed below, and each one
        // left is sent as "WORPTLINE.<column>" so the push does not write it.
        Set<String> skippingFieldNames = getSkippingFieldNames();
        // The names kept here must match the upper-cased @Column names exactly; a name that does
        // not match stays skipped, so edits to that column would not be written. For example, with
        // 20 annotated columns that include all 14 names, the skip array gets 6 entries.
        skippingFieldNames.remove("REC_KEY");
        skippingFieldNames.remove("OPT_NO");
        skippingFieldNames.remove("OPT_ID");
        skippingFieldNames.remove("REF1");
        skippingFieldNames.remove("REF2");
        skippingFieldNames.remove("REF3");
        skippingFieldNames.remove("REF4");
        skippingFieldNames.remove("REMARK");
        skippingFieldNames.remove("HRS_USED");
        skippingFieldNames.remove("GOOD_QTY");
        skippingFieldNames.remove("BAD_QTY");
        skippingFieldNames.remove("RESOURCE_ID");
        skippingFieldNames.remove("CREW_ID");
        skippingFieldNames.remove("ACTION_DATE");
        // The array grows by one slot per remaining name, so its length equals the set size; its
        // order follows HashSet iteration and is not fixed.
        String[] skippingArrays = new String[0];
        int i = 0;
        for (String fieldName : skippingFieldNames) {
            skippingArrays = Arrays.copyOf(skippingArrays, skippingArrays.length + 1);
            skippingArrays[skippingArrays.length - 1] = "WORPTLINE." + fieldName;            
            i++;
        }
        // The key is set back to the same line key, and every other setter copies the value the
        // user confirmed in the dialog.
        worptline.setRecKey(lineRecKey);
        worptline.setOptNo(view.getOptNo());
        worptline.setOptId(view.getOptId());
        worptline.setRef1(view.getRef1());
        worptline.setRef2(view.getRef2());
        worptline.setRef3(view.getRef3());
        worptline.setRef4(view.getRef4());
        worptline.setRemark(view.getRemark());
        worptline.setHrsUsed(view.getHrsUsed());
        worptline.setGoodQty(view.getGoodQty());
        worptline.setBadQty(view.getBadQty());
        worptline.setResourceId(view.getResourceId());
        worptline.setCrewId(view.getCrewId());
        worptline.setActionDate(view.getActionDate());
        // The skip list names only WORPTLINE columns, so the master's edited project and employee
        // are not filtered by it.
        worptmas.setProjId(view.getProjId());
        worptmas.setEmpId(view.getEmpId());
        // The time stamp joins the site number and the current milliseconds; site 3 at
        // 1700000000000 ms gives "3:1700000000000".
        worptmas.setTimeStamp(EpbSharedObjects.getSiteNum() + ":" + System.currentTimeMillis());

        List<Object> remoteToMergeEntities = new ArrayList<Object>();
        remoteToMergeEntities.add(worptline);
        remoteToMergeEntities.add(worptmas);
        // Line and master go in a single push call, together with the skip list built above.
        Properties properties = EPBRemoteFunctionCall.customPushEntities(applicationHome.getCharset(), applicationHome.getAppCode(), applicationHome.getOrgId(), applicationHome.getLocId(), applicationHome.getUserId(), remoteToMergeEntities, skippingArrays);
        // A push counts as successful only if a response came back and it was positive; on failure
        // the method returns with no message.
        boolean isPushSuccess = EPBRemoteFunctionCall.isResponsive(properties) && EPBRemoteFunctionCall.isPositiveResponse(properties);                
        if (!isPushSuccess) {
            return;
        }      
        // The confirmation is shown only after a successful push.
        JOptionPane.showMessageDialog(null, bundle.getString("MESSAGE_EDIT_DONE"), (String) getValue(Action.NAME), JOptionPane.INFORMATION_MESSAGE);    
    }
    
    private Set<String> getSkippingFieldNames() {
        Set<String> skippingFieldNames = new HashSet<String>();
        Field[] entityClassFields;
        try {
            entityClassFields = Worptline.class.getDeclaredFields();
        } catch (SecurityException ex) {
            return skippingFieldNames;
        }
        for (Field field : entityClassFields) {
            Annotation fieldAnnotation = field.getAnnotation(Column.class);
            if (fieldAnnotation != null) {
                String columnName = ((Column) fieldAnnotation).name();
                skippingFieldNames.add(columnName.toUpperCase());
            }
        }
        return skippingFieldNames;
    }    
    
    /**
     * Sets the action's display name, which act also uses as the title of each dialog and message.
     */
    private void postInit() {
        putValue(Action.NAME, bundle.getString("ACTION_EDIT"));
    }    
}
