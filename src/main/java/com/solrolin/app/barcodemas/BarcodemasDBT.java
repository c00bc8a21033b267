/*
 * Builds the SQL and bound parameters that load Barcodemas rows for the block. A default clause is
 * combined with the user's criteria: the criteria are joined with OR in generic mode and with AND
 * otherwise. The two clauses are then joined with AND. The order is the caller's order items, or
 * barcode when there are none.
 */
package com.solrolin.app.barcodemas;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.Master;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;
import com.bririren.pst.entity.Barcodemas;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BarcodemasDBT extends DatabaseBufferingThread {

    public void setup() {
        final ApplicationHome applicationHome = super.findApplicationHome();
        final Boolean genericMode = (Boolean) super.findValueIn("genericMode", Master.CONTEXT_NAME_MASTER, false);
        final List<Object> parameters = new ArrayList<Object>();
        final String defaultCriteriaClause;
        // With an application home, the default item list is always empty. Without one, NEVER_TRUE
        // makes the query match no rows.
        if(applicationHome != null) {
            final List<CriteriaItem> defaultCriteriaItems = new ArrayList<CriteriaItem>();                        
            final CriteriaItem[] defaultCriteriaItemsArray = defaultCriteriaItems.toArray(new CriteriaItem[0]);

            defaultCriteriaClause = SQLUtility.toClauseWithAnds(defaultCriteriaItemsArray, parameters);
            defaultCriteriaItems.clear();
            Arrays.fill(defaultCriteriaItemsArray, null);
        } else {
            defaultCriteriaClause = SQLUtility.toClauseWithAnds(new CriteriaItem[] { CriteriaItem.NEVER_TRUE }, parameters);
        }
        final String criteriaClause;
        // A null or false genericMode falls back to AND.
        if(genericMode != null && genericMode.booleanValue()) {
            criteriaClause = SQLUtility.toClauseWithOrs(super.getCriteriaItems(), parameters);
        } else {
            criteriaClause = SQLUtility.toClauseWithAnds(super.getCriteriaItems(), parameters);
        }
        final String whereClause = SQLUtility.connectClausesWithAnds(new String[] { defaultCriteriaClause, criteriaClause});        
        // An empty direction array is passed when sorting by barcode alone.
        super.preparedStatementSQL =
            SQLUtility.toSQL(Barcodemas.class, null, whereClause) +
            ((super.getOrderItems().length == 0)
                ?SQLUtility.toOrderBy(new String[] { "barcode" }, new boolean[0])
                :SQLUtility.toOrderBy(super.getOrderItems()));
        // Parameters were appended default clause first, then criteria, which matches the order of
        // the placeholders in the joined WHERE clause.
        super.preparedStatementParameters = parameters.toArray();
        super.local = Master.isLocalQuery();
        parameters.clear();
    }
    private static final Log LOG = LogFactory.getLog(BarcodemasDBT.class);
    private static final String PROPERTY_ORG_ID = "orgId";


    public BarcodemasDBT(Block targetBlock) {
        super(targetBlock);
    }
}
