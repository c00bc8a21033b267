/*
 * Builds the query that loads Menucat rows for the category block. setup ANDs a mandatory
 * organisation filter with the user's search criteria, appends an ordering and stores the SQL and
 * its parameter values in fields inherited from the buffering thread. Parameters are collected
 * into one list in clause order, so the organisation value precedes the search values.
 */
package com.solrolin.app.menucat;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.Master;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;
import com.bririren.pst.entity.Menucat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MenucatDBT extends DatabaseBufferingThread {

    private static final Log LOG = LogFactory.getLog(MenucatDBT.class);
    private static final String PROPERTY_ORG_ID = "orgId";

    public MenucatDBT(Block block) {
        super(block);
    }

    @Override
    public void setup() {
        ApplicationHome applicationHome = findApplicationHome();
        Boolean genericMode = (Boolean) findValueIn("genericMode", Master.CONTEXT_NAME_MASTER, false);
        List<Object> parameters = new ArrayList<Object>();
        String mandatoryClause;
        // Without an ApplicationHome the mandatory clause is the NEVER_TRUE item instead of an
        // organisation filter.
        if (applicationHome != null) {
            List<CriteriaItem> criteriaList = new ArrayList<CriteriaItem>();
            CriteriaItem criteriaItem = new CriteriaItem(PROPERTY_ORG_ID, String.class);
            criteriaItem.setKeyWord("=");
            criteriaItem.setValue(applicationHome.getOrgId());
            // Rows with a null orgId are not matched by this filter.
            criteriaItem.setIncludingNull(false);
            criteriaList.add(criteriaItem);
            CriteriaItem[] criteriaArray = criteriaList.toArray(new CriteriaItem[0]);
            mandatoryClause = SQLUtility.toClauseWithAnds(criteriaArray, parameters);
            criteriaList.clear();
            Arrays.fill(criteriaArray, null);
        } else {
            mandatoryClause = SQLUtility.toClauseWithAnds(new CriteriaItem[]{CriteriaItem.NEVER_TRUE}, parameters);
        }
        String preloadedClause;
        // In generic mode a row matching any one search criterion is returned, otherwise every
        // criterion must match; either way the result is still ANDed with the organisation clause.
        if (genericMode != null && genericMode) {
            preloadedClause = SQLUtility.toClauseWithOrs(getCriteriaItems(), parameters);
        } else {
            preloadedClause = SQLUtility.toClauseWithAnds(getCriteriaItems(), parameters);
        }
        String fullClause = SQLUtility.connectClausesWithAnds(new String[]{mandatoryClause, preloadedClause});
        // With no user ordering, rows are sorted by sortNum, the field the defaults applier
        // numbers for new categories.
        this.preparedStatementSQL = SQLUtility.toSQL(
            Menucat.class, null, fullClause) +
            (this.getOrderItems().length == 0 ? SQLUtility.toOrderBy(new String[]{"sortNum"}, new boolean[0]) : SQLUtility.toOrderBy(this.getOrderItems()));
        this.preparedStatementParameters = parameters.toArray();
        // The local-query flag is read from the static Master setting each time setup runs.
        local = Master.isLocalQuery();
        parameters.clear();
    }
}
