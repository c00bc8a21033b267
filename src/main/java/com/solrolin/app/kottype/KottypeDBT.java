/*
 * Prepares the query that loads Kottype rows into the block. setup restricts rows to the home
 * organisation, adds the user's filter criteria, and appends an ordering. It then hands the SQL,
 * its bind parameters and the local-query flag to the base thread. The one parameter list is
 * shared by every clause builder, so bind values follow the order the clauses are generated: the
 * organisation value comes first, then the filter values.
 */
package com.solrolin.app.kottype;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.Master;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;
import com.bririren.pst.entity.Kottype;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class KottypeDBT extends DatabaseBufferingThread {

    public void setup() {
        ApplicationHome applicationHome = super.findApplicationHome();
        // Read from the master context with a default of false; a null result is also treated as
        // false below.
        Boolean genericMode = (Boolean) super.findValueIn("genericMode", Master.CONTEXT_NAME_MASTER, false);
        List<Object> preparedStatementParameters = new ArrayList<>();
        String whereClause;
        {
            String thisWhereClause;
            if (applicationHome != null) {
                List<CriteriaItem> orgIdCIs = new ArrayList<>();
                CriteriaItem orgIdCI = new CriteriaItem(PROPERTY_ORG_ID, String.class);
                orgIdCI.setKeyWord("=");
                orgIdCI.setValue(applicationHome.getOrgId());
                orgIdCI.setIncludingNull(false);
                orgIdCIs.add(orgIdCI);
                CriteriaItem[] orgIdCIArray = orgIdCIs.toArray(new CriteriaItem[0]);
                thisWhereClause = SQLUtility.toClauseWithAnds(orgIdCIArray, preparedStatementParameters);
                orgIdCIs.clear();
                Arrays.fill(orgIdCIArray, null);
            } else {
                // With no application home there is no organisation to restrict to, so an
                // always-false clause makes the query return no rows.
                CriteriaItem[] emptyCIArray = new CriteriaItem[]{CriteriaItem.NEVER_TRUE};
                thisWhereClause = SQLUtility.toClauseWithAnds(emptyCIArray, preparedStatementParameters);
            }

            String filterWhereClause;
            if (genericMode == null ? false : genericMode) {
                filterWhereClause = SQLUtility.toClauseWithOrs(super.getCriteriaItems(), preparedStatementParameters);
            } else {
                filterWhereClause = SQLUtility.toClauseWithAnds(super.getCriteriaItems(), preparedStatementParameters);
            }

            whereClause = SQLUtility.connectClausesWithAnds(new String[]{thisWhereClause, filterWhereClause});
        }
        // If the user gave no ordering, rows are sorted by kotType; the empty boolean array
        // supplies no direction flags for that column.
        super.preparedStatementSQL = SQLUtility.toSQL(Kottype.class, null, whereClause) + (super.getOrderItems().length == 0 ? SQLUtility.toOrderBy(new String[]{PROPERTY_KOT_TYPE}, new boolean[0]) : SQLUtility.toOrderBy(super.getOrderItems()));
        // The parameters are copied into an array before the list is cleared on the next lines, so
        // clearing does not affect what the query binds.
        super.preparedStatementParameters = preparedStatementParameters.toArray();
        super.local = Master.isLocalQuery();
        preparedStatementParameters.clear();
    }
    private static final Log LOG = LogFactory.getLog(KottypeDBT.class);
    private static final String PROPERTY_ORG_ID = "orgId";
    private static final String PROPERTY_KOT_TYPE = "kotType";

    public KottypeDBT(Block block) {
        super(block);
    }
}
