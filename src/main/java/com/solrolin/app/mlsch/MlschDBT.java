/*
 * Builds the SQL statement and bound parameters that a buffering thread uses to load Mlsch rows.
 * setup joins a mandatory clause with a clause made from the block's criteria, using OR in generic
 * mode and AND otherwise. When no application home is found, the mandatory clause is built from
 * CriteriaItem.NEVER_TRUE. Ordering comes from the block's order items, or from vslId when there
 * are none. Results go into the inherited preparedStatementSQL and preparedStatementParameters
 * fields.
 */
package com.solrolin.app.mlsch;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.Master;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;
import com.bririren.pst.entity.Mlsch;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MlschDBT extends DatabaseBufferingThread {
    private static final String PROPERTY_ORG_ID = "orgId";
 
    @Override
    @SuppressWarnings(value = "Convert2Diamond")
    public void setup() {
        // genericMode comes from the master context; a null value is treated like false further
        // down.
        Boolean genericMode = (Boolean) super.findValueIn("genericMode", Master.CONTEXT_NAME_MASTER, false);
        ApplicationHome applicationHome = super.findApplicationHome();
        
        // One list is handed to each clause builder in turn, in the order the clauses appear in
        // the combined SQL.
        List<Object> parameters = new ArrayList<>();
        
        String mandatoryClause;
        if (applicationHome != null) {
            List<CriteriaItem> initialCriterion = new ArrayList<>();
            
            // The criteria list is empty, so the mandatory clause is built from no criteria at
            // all; the clear and fill afterwards only drop references.
            CriteriaItem[] criteriaItems = initialCriterion.toArray(new CriteriaItem[]{});
            mandatoryClause = SQLUtility.toClauseWithAnds(criteriaItems, parameters);
            initialCriterion.clear();
            Arrays.fill(criteriaItems, null);
        } else
            mandatoryClause = SQLUtility.toClauseWithAnds(new CriteriaItem[]{CriteriaItem.NEVER_TRUE}, parameters);
        
        String preloadedClause;
        if (genericMode != null && genericMode) {
            preloadedClause = SQLUtility.toClauseWithOrs(super.getCriteriaItems(), parameters);
        } else {
            preloadedClause = SQLUtility.toClauseWithAnds(super.getCriteriaItems(), parameters);
        }
        String combinedClause = SQLUtility.connectClausesWithAnds(new String[]{mandatoryClause, preloadedClause});
        
        super.local = false;
        // Falls back to ordering by vslId, with flag true, when the block supplies no order items.
        super.preparedStatementSQL = SQLUtility.toSQL(Mlsch.class, null, combinedClause)
                + (super.getOrderItems().length == 0 ? SQLUtility.toOrderBy(new String[]{"vslId"}, new boolean[]{true}) : SQLUtility.toOrderBy(super.getOrderItems()));
        // toArray makes a separate array, so clearing the list afterwards leaves the bound
        // parameters intact.
        super.preparedStatementParameters = parameters.toArray();
        parameters.clear();
   }

    public MlschDBT(Block block) {
        super(block);
    }
}
