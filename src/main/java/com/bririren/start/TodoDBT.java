package com.bririren.start;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.Enquiry;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;
import com.bririren.persistence.utl.BusinessUtility;
import com.solrolin.epbett.util.EpbCommonQueryUtility;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TodoDBT extends DatabaseBufferingThread {

    private static final String PROPERTY_REC_KEY = "recKey";
    private static final String PROPERTY_TODO_DATE = "todoDate";

    public void setup() {
        ApplicationHome applicationHome = super.findApplicationHome();
        Integer todoType = (Integer) super.findValueIn("todoType", TodoPanel.CONTEXT_NAME_TODO_PANEL, false);
        Integer todoPeriod = (Integer) super.findValueIn("todoPeriod", TodoPanel.CONTEXT_NAME_TODO_PANEL, false);
        Boolean genericMode = (Boolean) super.findValueIn("genericMode", Enquiry.CONTEXT_NAME_ENQUIRY, false);

        if ((applicationHome == null) || (todoType == null) || (todoPeriod == null)) {
            return;
        }

        // Shared by every clause builder below; values are appended in the same order as the
        // clauses are produced: user, then period, then block criteria.
        List<Object> feedBackParameters = new ArrayList<Object>();

        String userId = applicationHome.getUserId();
        String orgId  = applicationHome.getOrgId();
        String todoOrgSetting = EpbCommonQueryUtility.getSetting("TODOORG");

        String userClause;
        // Type 0 keeps rows whose USER_ID, or FROM_USER_ID when USER_ID is null, is this user,
        // plus rows of users on leave who named this user as agent. Leave applies when the current
        // minute, written as YYYYMMDDHH24MI, lies between start and end, each being the date
        // followed by the time padded to four digits (930 becomes 0930). userId is bound twice.
        if (0 == todoType) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("(NVL(USER_ID, FROM_USER_ID) = ? OR USER_ID IN (SELECT USER_ID FROM LEAVEDTL WHERE AGENT_USER_ID = ? "
                    + "AND TO_CHAR(SYSDATE,'YYYYMMDDHH24MI') >= TO_CHAR(START_DATE,'YYYYMMDD') || LPAD(START_TIME,4,'0') "
                    + "AND TO_CHAR(SYSDATE,'YYYYMMDDHH24MI') <= TO_CHAR(END_DATE,'YYYYMMDD') || LPAD(END_TIME,4,'0')))");
            feedBackParameters.add(userId);
            feedBackParameters.add(userId);
            if ("Y".equals(todoOrgSetting)) {
                stringBuilder.append(" AND SRC_ORG_ID = ?");
                feedBackParameters.add(orgId);
            }
            userClause = stringBuilder.toString();
        } else if (1 == todoType) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("USER_ID IN (SELECT USER_ID FROM WFTEAM_USER WHERE TEAM_ID IN (SELECT TEAM_ID FROM WFTEAM WHERE TEAM_USER_ID = ?))");
            feedBackParameters.add(userId);
            if ("Y".equals(todoOrgSetting)) {
                stringBuilder.append(" AND SRC_ORG_ID = ?");
                feedBackParameters.add(orgId);
            }
            userClause = stringBuilder.toString();
        } else {
            // Any other type uses CriteriaItem.NEVER_TRUE as the user clause.
            List<CriteriaItem> criteriaItems = new ArrayList<CriteriaItem>();

            criteriaItems.add(CriteriaItem.NEVER_TRUE);
            userClause = SQLUtility.toClauseWithAnds(criteriaItems.toArray(new CriteriaItem[0]), feedBackParameters);
            criteriaItems.clear();
        }

        Date today = BusinessUtility.today();
        Calendar calendar = Calendar.getInstance();
        List<CriteriaItem> criteriaItems = new ArrayList<CriteriaItem>();

        if (0 == todoPeriod) {
            CriteriaItem criteriaItem = new CriteriaItem(PROPERTY_TODO_DATE, Date.class);
            criteriaItem.setKeyWord(">=");
            criteriaItem.setValue(today);
            criteriaItems.add(criteriaItem);
        } else if (1 == todoPeriod) {
            calendar.setTime(today);
            calendar.add(Calendar.WEEK_OF_YEAR, -1);
            Date lastWeekToday = calendar.getTime();
            calendar.setTime(today);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            Date tomorrow = calendar.getTime();

            CriteriaItem criteriaItem = new CriteriaItem(PROPERTY_TODO_DATE, Date.class);
            criteriaItem.setKeyWord(" BETWEEN ");
            criteriaItem.addValue(lastWeekToday);
            criteriaItem.addValue(tomorrow);
            criteriaItems.add(criteriaItem);
        } else if (2 == todoPeriod) {
            calendar.setTime(today);
            calendar.add(Calendar.MONTH, -1);
            Date lastMonthToday = calendar.getTime();
            calendar.setTime(today);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            Date tomorrow = calendar.getTime();

            CriteriaItem criteriaItem = new CriteriaItem(PROPERTY_TODO_DATE, Date.class);
            criteriaItem.setKeyWord(" BETWEEN ");
            criteriaItem.addValue(lastMonthToday);
            criteriaItem.addValue(tomorrow);
            criteriaItems.add(criteriaItem);
        } else if (3 == todoPeriod) {
            // no need to add period criteria item
        } else {
            // An unknown period adds CriteriaItem.NEVER_TRUE as its date criterion.
            criteriaItems.add(CriteriaItem.NEVER_TRUE);
        }
        String periodClause = SQLUtility.toClauseWithAnds(criteriaItems.toArray(new CriteriaItem[0]), feedBackParameters);
        criteriaItems.clear();

        String mandatoryClause = SQLUtility.connectClausesWithAnds(new String[] {userClause, periodClause});
        String preloadedClause;
        // In generic mode the block's criteria are joined with OR; when the mode is unset or false
        // they are joined with AND.
        if ((genericMode != null) && genericMode) {
            preloadedClause = SQLUtility.toClauseWithOrs(super.getCriteriaItems(), feedBackParameters);
        } else {
            preloadedClause = SQLUtility.toClauseWithAnds(super.getCriteriaItems(), feedBackParameters);
        }

        String combinedClause = SQLUtility.connectClausesWithAnds(new String[] {mandatoryClause, preloadedClause});

        super.local = false;
        // Uses recKey as the default ordering when the block supplies no order items.
        super.preparedStatementSQL = SQLUtility.toSQL(super.getTemplateClass(), null, combinedClause) +
            ((super.getOrderItems().length == 0) ?
            SQLUtility.toOrderBy(new String[] {PROPERTY_REC_KEY}, new boolean[] {false}) :
            SQLUtility.toOrderBy(super.getOrderItems()));
        // toArray copies the values into a new array, so clearing the list afterwards leaves the
        // stored parameters intact.
        super.preparedStatementParameters = feedBackParameters.toArray();
        feedBackParameters.clear();
    }

    public TodoDBT(Block block) {
        super(block);
    }

}
