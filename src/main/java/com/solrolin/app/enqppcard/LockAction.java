/*
 * Lock or undo-lock action over rows selected in the enquiry, with its direction fixed by the
 * actionType given at construction. act keeps only rows whose status fits the direction and asks
 * for a remark in a LockRemarkView dialog. It then builds one action log per kept card, pulls the
 * matching Ppcard entities by id and session organisation, flips their status and pushes logs and
 * cards together in one remote call. After a positive response it shows a done message and
 * requeries the view on the handled ids.
 */
package com.solrolin.app.enqppcard;

import com.bririren.beans.Enqppcard;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.BundleControl;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.EnquiryViewBuilder;
import com.bririren.framework.MultiSelectAction;
import com.bririren.framework.View;
import com.bririren.pst.entity.Ppcard;
import com.bririren.pst.entity.PpcardActionLog;
import com.bririren.rfc.EPBRemoteFunctionCall;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;

import javax.persistence.Column;
import javax.swing.JOptionPane;

public class LockAction extends MultiSelectAction {

    @Override
    public void act(List<Object> beans) {

        if (beans == null) {
            return;
        }

        ApplicationHome applicationHome = super.getApplicationHome();

        if (applicationHome == null) {
            return;
        }

        if (beans.isEmpty()) {
            return;
        }

        // Logs are added first and cards after, and the push receives them in that order.
        List<Object> entitiesForMergeOrPersist = new ArrayList<Object>();
        List<Object> enqppcards = new ArrayList<Object>();

        // Drains the selection while filtering: LOCK keeps cards with status A, UNDO_LOCK keeps
        // those with status L, and any other status is dropped. If nothing is kept, the method
        // returns before any dialog is shown.
        for (Iterator iterator = beans.iterator(); iterator.hasNext();) {
            Enqppcard enqppcard = (Enqppcard) iterator.next();
            iterator.remove();
            if ((LOCK == actionType && STATUS_ACTIVE.equals(enqppcard.getStatusFlg())) || (UNDO_LOCK == actionType && STATUS_LOCK.equals(enqppcard.getStatusFlg()))) {
                enqppcards.add(enqppcard);
            }
        }
        beans.clear();

        if (enqppcards.isEmpty()) {
            return;
        }

        LockRemarkView view = new LockRemarkView();
        View.showDialog(view, (String) getValue(NAME));
        // Cancel, or any close that does not go through OK, ends the action with nothing written.
        if (view.isCancelled()) {
            return;
        }
        String remark = view.getRemark();
        List<String> ppIds = new ArrayList<String>();
        // Each log gets a distinct negative key counting down from the negated current time; at
        // 1000 ms, three logs get -1000, -1001 and -1002.
        long initKey = -1L * System.currentTimeMillis();
        for (Object enqppcard : enqppcards) {
            String ppId = ((Enqppcard) enqppcard).getPpId();
            ppIds.add(ppId);
            PpcardActionLog ppcardActionLog = new PpcardActionLog();
            ppcardActionLog.setRecKey(new BigDecimal(initKey--));
            ppcardActionLog.setPpId(ppId);
            ppcardActionLog.setOrgId(((Enqppcard) enqppcard).getOrgId());
            // Log action type A records a lock and B an undo-lock.
            ppcardActionLog.setActionType(LOCK == actionType ? new Character('A') : new Character('B'));
            ppcardActionLog.setRemark(remark);
            ppcardActionLog.setCreateDate(new Date());
            ppcardActionLog.setCreateUserId(getApplicationHome().getUserId());
            entitiesForMergeOrPersist.add(ppcardActionLog);
        }

        StringBuilder stringBuilder = new StringBuilder();
        // Ids are inlined as quoted literals with their quotes doubled; ids P1 and O'K in
        // organisation X give WHERE PP_ID IN ('P1','O''K') AND ORG_ID = 'X'.
        stringBuilder.append("SELECT * FROM PPCARD WHERE PP_ID IN (");
        int count = 0;
        for (String ppId : ppIds) {
            if (count != 0) {
                stringBuilder.append(",");
            }
            count++;
            stringBuilder.append("'");
            stringBuilder.append(escapeQuotes(ppId));
            stringBuilder.append("'");
        }
        stringBuilder.append(")");
        stringBuilder.append(" AND ORG_ID = '");
        stringBuilder.append(escapeQuotes(getApplicationHome().getOrgId()));
        stringBuilder.append("'");

        List<Object> entities = EPBRemoteFunctionCall.pullEntities(stringBuilder.toString(), Ppcard.class);
        // If no card matches, the method returns and the logs built above are not pushed.
        if (entities == null || entities.isEmpty()) {
            return;
        }

        for (Object entity : entities) {
            Ppcard ppcard = (Ppcard) entity;
            // Lock sets L and undo-lock sets A, the reverse of the statuses the filter accepted.
            ppcard.setStatusFlg(LOCK == actionType ? STATUS_LOCK : STATUS_ACTIVE);
            entitiesForMergeOrPersist.add(ppcard);
        }

        if (entitiesForMergeOrPersist == null || entitiesForMergeOrPersist.isEmpty()) {
            return;
        }

        // Every Ppcard column name goes into the skip list except REC_KEY and STATUS_FLG, each
        // prefixed with PPCARD.; for columns PP_ID, REC_KEY, STATUS_FLG and ORG_ID the array holds
        // PPCARD.PP_ID and PPCARD.ORG_ID, in hash-set order.
        Set<String> skippingFieldNames = this.getSkippingFieldNames();
        skippingFieldNames.remove("REC_KEY");
        skippingFieldNames.remove("STATUS_FLG");
        String[] skippingArrays = new String[0];
        for (String fieldName : skippingFieldNames) {
            skippingArrays = Arrays.copyOf(skippingArrays, skippingArrays.length + 1);
            skippingArrays[skippingArrays.length - 1] = "PPCARD." + fieldName;
        }

        Properties responseProperties = EPBRemoteFunctionCall.customPushEntities(
                applicationHome.getCharset(),
                applicationHome.getAppCode(), applicationHome.getOrgId(), applicationHome.getLocId(), applicationHome.getUserId(),
                entitiesForMergeOrPersist, skippingArrays);

        enqppcards.clear();

        // No message and no requery happen when the server gives no response or a negative one.
        if (!EPBRemoteFunctionCall.isResponsive(responseProperties)
                || !EPBRemoteFunctionCall.isPositiveResponse(responseProperties)) {
            return;
        }
        JOptionPane.showMessageDialog(null, bundle.getString("MESSAGE_DONE"), (String) getValue(NAME), JOptionPane.INFORMATION_MESSAGE);

        // A single ppId IN criterion listing every handled id limits the reload to those rows.
        Set<CriteriaItem> criteriaItems = new HashSet<CriteriaItem>();
        CriteriaItem criteriaItem = new CriteriaItem(PROPERTY_PP_ID, String.class);
        criteriaItem.setKeyWord(" IN ");
        for (String ppId : ppIds) {
            criteriaItem.addValue(ppId);
        }
        criteriaItems.add(criteriaItem);
        EnquiryViewBuilder.queryWithPreloaded(super.compoundView, criteriaItems);
        criteriaItems.clear();

        ppIds.clear();

    }

    // doubles single quotes so a value cannot break out of its SQL string literal
    private static String escapeQuotes(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    private Set<String> getSkippingFieldNames() {
        // determine fields to be skipped
        Set<String> skippingFieldNames = new HashSet<String>();
        Field[] entityClassFields;
        try {
            entityClassFields = Ppcard.class.getDeclaredFields();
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
     * Sets the button text from the bundle by direction; the constructor calls it only after
     * actionType is assigned, because the name depends on it.
     */
    private void postInit() {
        putValue(NAME, LOCK == actionType ? bundle.getString("ACTION_LOCK") : bundle.getString("ACTION_UNDO_LOCK"));
    }
    private final ResourceBundle bundle = ResourceBundle.getBundle("enqppcard", BundleControl.getAppBundleControl());
    private static final int LOCK = 0;
    private static final int UNDO_LOCK = 1;
    private static final Character STATUS_ACTIVE = new Character('A');
    private static final Character STATUS_LOCK = new Character('L');
    private static final String PROPERTY_PP_ID = "ppId";
    /**
     * Holds LOCK or UNDO_LOCK; any other value makes act keep no rows, since neither status test
     * can pass.
     */
    private final int actionType;

    public LockAction(View compoundView, Block block, int actionType) {
        super(compoundView, block, null);
        this.actionType = actionType;
        postInit();
    }
}
