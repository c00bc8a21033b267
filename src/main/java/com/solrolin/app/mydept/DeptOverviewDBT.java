/*
 * Builds the department overview query from two sources, joined by AND. The first is a mandatory
 * clause taken from the MYDEPT value context, which pins rows to the current org. The second comes
 * from the enquiry's own criteria, which are OR-joined in generic mode and AND-joined otherwise.
 * Bind values from both clauses collect in one list, in clause order, and the list becomes the
 * statement parameters. Rows sort by deptId unless order items were given.
 */
package com.solrolin.app.mydept;

import com.bririren.beans.DeptOverview;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.Enquiry;
import com.bririren.framework.ValueContext;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;

import java.util.ArrayList;
import java.util.List;

public class DeptOverviewDBT extends DatabaseBufferingThread {
    
    public void setup() {
        // A null or false genericMode leads to the AND-joined branch below.
        Boolean genericMode  = (Boolean) super.findValueIn("genericMode", Enquiry.CONTEXT_NAME_ENQUIRY, false); 
        List feedBackParameters = new ArrayList();
        List<CriteriaItem> mandatoryCriteriaItems;
        String mandatoryClause = null;
        String preloadedClause = null;
        String clause = null;
        
        // This is null when no MYDEPT context is registered, and then no mandatory clause is
        // built, so mandatoryClause stays null.
        mandatoryCriteriaItems = getMandatoryCriteriaItems();
        if (mandatoryCriteriaItems != null && !mandatoryCriteriaItems.isEmpty()) {
            mandatoryClause = SQLUtility.toClauseWithAnds(mandatoryCriteriaItems.toArray(new CriteriaItem[0]), feedBackParameters);
            // MYDEPT builds a fresh list on each call, so clearing it here affects no other
            // caller.
            mandatoryCriteriaItems.clear();
        }
        // For example, with criteria deptId = D1 and statusFlg = A, generic mode matches rows
        // meeting either one, while the default matches only rows meeting both.
        if (genericMode != null && genericMode.booleanValue()) {
            preloadedClause = SQLUtility.toClauseWithOrs(super.getCriteriaItems(), feedBackParameters);
        } else {
            preloadedClause = SQLUtility.toClauseWithAnds(super.getCriteriaItems(), feedBackParameters);
        }
        // The mandatory clause is written first, matching the order in which its bind values were
        // added to feedBackParameters ahead of the preloaded ones.
        clause = SQLUtility.connectClausesWithAnds(new String[] {mandatoryClause, preloadedClause});
        super.local = false;
        // Without caller order items, rows sort on deptId with a flag of true.
        super.preparedStatementSQL = SQLUtility.toSQL(DeptOverview.class, null, clause) + 
                (super.getOrderItems().length == 0 
                    ? SQLUtility.toOrderBy(new String[] {DEPT_ID}, new boolean[] {true}) 
                    : SQLUtility.toOrderBy(super.getOrderItems()));
        super.preparedStatementParameters = feedBackParameters.toArray();
        feedBackParameters.clear();
    }
    /**
     * Returns the mandatory items of the first MYDEPT found among the value contexts, or null when
     * there is none.
     */
    private List<CriteriaItem> getMandatoryCriteriaItems() {
        for (ValueContext valueContext : super.getValueContexts()) {
            if (valueContext instanceof MYDEPT) {
                return ((MYDEPT) valueContext).getMandatoryCriteriaItems();
            }
        }
        return null;
    }

    public DeptOverviewDBT(Block block) {
        super(block);
    }
    
    private static final String DEPT_ID = "deptId";
}
