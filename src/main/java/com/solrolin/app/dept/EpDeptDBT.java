/*
 * Builds the SELECT for the department block: a filter on the session organisation is ANDed with
 * the user's search criteria, and the SQL and its parameters are stored in inherited fields.
 * Without an application home, the org clause is built from CriteriaItem.NEVER_TRUE instead of an
 * org value.
 */
package com.solrolin.app.dept;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.Master;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;
import com.bririren.pst.entity.EpDept;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EpDeptDBT
        extends DatabaseBufferingThread {

    private static final Log LOG = LogFactory.getLog(EpDeptDBT.class);
    private static final String PROPERTY_ORG_ID = "orgId";

    public EpDeptDBT(Block parentBlock) {
        super(parentBlock);
    }

    @Override
    public void setup() {
        //Add Application Home into WHERE Statement.
        ApplicationHome applicationHome = super.findApplicationHome();
        // Read from the master context with false as the fallback. The null check below still
        // guards against an explicit null.
        Boolean genericMode = (Boolean) super.findValueIn("genericMode", Master.CONTEXT_NAME_MASTER, false);

        String orgStatement;
        // Every clause builder below appends to this list in the order the clauses are built, org
        // first and then criteria. That matches the order the two clauses are joined in the WHERE
        // text.
        List<Object> valueList = new ArrayList<>();
        if (applicationHome != null) {
            List<CriteriaItem> appHomeConditionList = new ArrayList<>();
            CriteriaItem appHomeCriteria_Org = new CriteriaItem(PROPERTY_ORG_ID, String.class);
            appHomeCriteria_Org.setKeyWord("=");
            appHomeCriteria_Org.setValue(applicationHome.getOrgId());
            appHomeCriteria_Org.setIncludingNull(false);

            appHomeConditionList.add(appHomeCriteria_Org);

            CriteriaItem[] appHomeConditions = appHomeConditionList.<CriteriaItem>toArray(new CriteriaItem[0]);
            orgStatement = SQLUtility.toClauseWithAnds(appHomeConditions, valueList);

            appHomeConditionList.clear();
            Arrays.fill(appHomeConditions, null);
        } else {
            orgStatement = SQLUtility.toClauseWithAnds(
                    new CriteriaItem[]{CriteriaItem.NEVER_TRUE}, valueList);
        }

        String criteriaStatement;
        if (genericMode!=null && genericMode) {
            // In generic mode the criteria are joined with OR, so a row matching any one criterion
            // qualifies. The org clause is still ANDed on top.
            criteriaStatement = SQLUtility.toClauseWithOrs(super.getCriteriaItems(), valueList);
        } else {
            criteriaStatement = SQLUtility.toClauseWithAnds(super.getCriteriaItems(), valueList);
        }

        String whereStatement = SQLUtility.connectClausesWithAnds(new String[]{orgStatement, criteriaStatement});

        // When the caller supplies no order items, results are sorted by deptId, and an empty
        // boolean array is passed as the direction list.
        super.preparedStatementSQL = SQLUtility.toSQL(EpDept.class, null, whereStatement) + (super.getOrderItems().length == 0
                ? SQLUtility.toOrderBy(new String[]{"deptId"}, new boolean[0])
                : SQLUtility.toOrderBy(super.getOrderItems()));

        // toArray returns a new array, so clearing valueList afterwards leaves the stored
        // parameters intact.
        super.preparedStatementParameters = valueList.toArray();
        super.local = Master.isLocalQuery();

        valueList.clear();
    }
}
