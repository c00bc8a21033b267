/*
 * Builds the prepared SQL and bound parameters for a mail list query in setup, filling the
 * inherited preparedStatementSQL and preparedStatementParameters fields. The mail type read from
 * the mail panel context picks which user column must match the current user id and which status
 * flag the rows must carry. These mandatory clauses are ANDed with the block's own criteria items.
 * One feedBackParameters list gathers the bound values as each clause is rendered, so the order
 * the clauses are built in matters.
 */
package com.bririren.start;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.Enquiry;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;

import java.util.ArrayList;
import java.util.List;

public class EpMailDBT extends DatabaseBufferingThread {

    public void setup() {
        ApplicationHome applicationHome = super.findApplicationHome();
        // Either lookup may give null: a null mailType stops setup, while a null genericMode is
        // treated as false further down.
        Integer mailType = (Integer) super.findValueIn("mailType", MailBoxPanel.CONTEXT_NAME_MAIL_PANEL, false);
        Boolean genericMode = (Boolean) super.findValueIn("genericMode", Enquiry.CONTEXT_NAME_ENQUIRY, false);
        // Returning here leaves the inherited statement fields as they were, so no query is
        // prepared on this pass.
        if (applicationHome == null || mailType == null) {
            return;
        }
        // Every clause built in this method receives this one list to collect the values it binds.
        List<Object> feedBackParameters = new ArrayList<Object>();
        String userId = applicationHome.getUserId();
        String mandatoryCriteria;
        // The mail type picks the user column: 0 matches the recipient, 3 matches the recipient or
        // a sender with no recipient, and any other value matches the sender.
        if (0 == mailType) {
            //only show to
            CriteriaItem item = new CriteriaItem(PROPERTY_TO_USER_ID, String.class);
            item.setKeyWord("=");
            item.setValue(userId);
            mandatoryCriteria = SQLUtility.toClauseWithOrs(new CriteriaItem[] {
                    item }, feedBackParameters);
        } else if (3 == mailType) {
            //show to, or from with no recipient
            CriteriaItem item = new CriteriaItem(PROPERTY_FROM_USER_ID, String.class);
            item.setKeyWord("=");
            item.setValue(userId);
            // Inner clause: the current user is the sender, plus a raw SQL condition on TO_USER_ID
            // that binds no value.
            String excpt = SQLUtility.toClauseWithAnds(new CriteriaItem[] {
                    item, new CriteriaItem("(TO_USER_ID = '' OR TO_USER_ID IS NULL)") }, feedBackParameters);
            item = new CriteriaItem(PROPERTY_TO_USER_ID, String.class);
            item.setKeyWord("=");
            item.setValue(userId);
            // The parentheses keep the ANDed inner clause grouped when it is ORed with the
            // recipient match.
            mandatoryCriteria = SQLUtility.toClauseWithOrs(new CriteriaItem[] {
                    item, new CriteriaItem("(" + excpt + ")") }, feedBackParameters);
        } else {
            //only show from
            CriteriaItem item = new CriteriaItem(PROPERTY_FROM_USER_ID, String.class);
            item.setKeyWord("=");
            item.setValue(userId);
            mandatoryCriteria = SQLUtility.toClauseWithOrs(new CriteriaItem[] {
                    item }, feedBackParameters);
        }
        List<CriteriaItem> mandatoryAndCriteria = new ArrayList<CriteriaItem>();
        // Status rule per type: 0 allows N or R, 1 only U, 2 only S and 3 only D; any other type
        // gets CriteriaItem.NEVER_TRUE instead of a status test.
        if (0 == mailType) {
            CriteriaItem item = new CriteriaItem(PROPERTY_STATUS_FLG, Character.class);
            item.setKeyWord(" IN ");
            item.addValue(STATUS_NEW);
            item.addValue(STATUS_READ);
            mandatoryAndCriteria.add(item);
        } else if (1 == mailType) {
            CriteriaItem item = new CriteriaItem(PROPERTY_STATUS_FLG, Character.class);
            item.setKeyWord("=");
            item.setValue(STATUS_UNSENT);
            mandatoryAndCriteria.add(item);
        } else if (2 == mailType) {
            CriteriaItem item = new CriteriaItem(PROPERTY_STATUS_FLG, Character.class);
            item.setKeyWord("=");
            item.setValue(STATUS_SENT);
            mandatoryAndCriteria.add(item);
        } else if (3 == mailType) {
            CriteriaItem item = new CriteriaItem(PROPERTY_STATUS_FLG, Character.class);
            item.setKeyWord("=");
            item.setValue(STATUS_DELETED);
            mandatoryAndCriteria.add(item);
        } else {
            mandatoryAndCriteria.add(CriteriaItem.NEVER_TRUE);
        }
        // Rendered after the user clause, so its status values are added to feedBackParameters
        // after the user id values.
        String clause = SQLUtility.toClauseWithAnds(mandatoryAndCriteria.toArray(new CriteriaItem[0]), feedBackParameters);
        mandatoryAndCriteria.clear();
        // Example: type 2 joins the sender match to the status match, binding userId and then 'S'.
        mandatoryCriteria = SQLUtility.connectClausesWithAnds(new String[] { mandatoryCriteria, clause });
        String nonMandatoryCriteria;
        // When genericMode is true the block's criteria are ORed; when it is false or null, all of
        // them must hold.
        if (genericMode != null && genericMode) {
            nonMandatoryCriteria = SQLUtility.toClauseWithOrs(super.getCriteriaItems(), feedBackParameters);
        } else {
            nonMandatoryCriteria = SQLUtility.toClauseWithAnds(super.getCriteriaItems(), feedBackParameters);
        }
        // The user criteria are rendered last, so their bound values come after the mandatory
        // ones.
        String whereClause = SQLUtility.connectClausesWithAnds(new String[] { mandatoryCriteria, nonMandatoryCriteria });
        super.local = false;
        // With no order items from the user, rows are sorted by createDate, subject, message and
        // recKey, with one false flag passed for the four columns.
        super.preparedStatementSQL = SQLUtility.toSQL(super.getTemplateClass(), null, whereClause)
                + (super.getOrderItems().length == 0 ? SQLUtility.toOrderBy(new String[] { PROPERTY_CREATE_DATE, PROPERTY_SUBJECT, PROPERTY_MESSAGE, PROPERTY_REC_KEY }, new boolean[] { false }) :
                            SQLUtility.toOrderBy(super.getOrderItems()));
        // The array is taken from the list before the list is cleared, so clearing the list does
        // not empty the parameters.
        super.preparedStatementParameters = feedBackParameters.toArray();
        feedBackParameters.clear();
    }

    private static final String PROPERTY_STATUS_FLG = "statusFlg";
    private static final String PROPERTY_FROM_USER_ID = "fromUserId";
    private static final String PROPERTY_TO_USER_ID = "toUserId";
    private static final String PROPERTY_CREATE_DATE = "createDate";
    private static final String PROPERTY_SUBJECT = "subject";
    private static final String PROPERTY_MESSAGE = "message";
    private static final String PROPERTY_REC_KEY = "recKey";
    private static final String PROPERTY_RECEIVE_DATE = "receiveDate";
    /**
     * Status flag values compared with statusFlg: N and R for type 0, U for 1, S for 2 and D for
     * 3.
     */
    private static final Character STATUS_NEW = 'N';
    private static final Character STATUS_READ = 'R';
    private static final Character STATUS_UNSENT = 'U';
    private static final Character STATUS_SENT = 'S';
    private static final Character STATUS_DELETED = 'D';

    /**
     * Creates a new instance of EpMailDBT
     * @param coupledBlock The block coupled to this data buffering thread.
     */
    public EpMailDBT(Block coupledBlock) {
        super(coupledBlock);
    }
}
