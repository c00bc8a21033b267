/*
 * Builds the SQL query and its bound parameters for Enqb2b rows before the inherited buffering
 * thread runs it. Criteria come from two places: mandatory items held by a B2BLOG value context,
 * which are always ANDed, and the block's own criteria, which are ANDed or, in generic mode, ORed.
 * The two clauses are then joined with AND. Parameters are collected in clause order.
 */
package com.solrolin.app.b2blog;

import com.bririren.beans.Enqb2b;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.Enquiry;
import com.bririren.framework.ValueContext;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;

import java.util.ArrayList;
import java.util.List;

public class Enqb2bDBT extends DatabaseBufferingThread {
    
    public void setup() {
        // A missing or null genericMode is treated the same as false, which means AND mode.
        final Boolean genericMode = (Boolean) super.findValueIn("genericMode", Enquiry.CONTEXT_NAME_ENQUIRY, false);
        final List<Object> feedBackParameters = new ArrayList<Object>();
        final List<CriteriaItem> mandatoryCriteriaItems = this.getMandatoryCriteriaItems();
        final String mandatoryClause;
        if (mandatoryCriteriaItems == null || mandatoryCriteriaItems.isEmpty()) {
            mandatoryClause = null;
        } else {
            // The mandatory clause is built first so its parameters land first in
            // feedBackParameters, matching the placeholder order in the combined clause. The
            // returned list is emptied once its clause exists.
            mandatoryClause = SQLUtility.toClauseWithAnds(mandatoryCriteriaItems.toArray(new CriteriaItem[0]), feedBackParameters);
            mandatoryCriteriaItems.clear();
        }
        final String preloadedClause;
        if (genericMode == null || !genericMode) {
            preloadedClause = SQLUtility.toClauseWithAnds(super.getCriteriaItems(), feedBackParameters);
        } else {
            preloadedClause = SQLUtility.toClauseWithOrs(super.getCriteriaItems(), feedBackParameters);
        }
        final String combinedClause = SQLUtility.connectClausesWithAnds(new String[]{mandatoryClause, preloadedClause});
        super.local = false;
        // With no order items, results are sorted by toSrcRecKey.
        super.preparedStatementSQL = SQLUtility.toSQL(Enqb2b.class, null, combinedClause)
                + (super.getOrderItems().length == 0
                ? SQLUtility.toOrderBy(new String[]{TO_SRC_REC_KEY}, new boolean[]{true})
                : SQLUtility.toOrderBy(super.getOrderItems()));
        super.preparedStatementParameters = feedBackParameters.toArray();
        feedBackParameters.clear();
    }

    /**
     * Returns the first B2BLOG context's list, or null when no context is a B2BLOG.
     */
    private List<CriteriaItem> getMandatoryCriteriaItems() {
        for (ValueContext valueContext : super.getValueContexts()) {
            if (valueContext instanceof B2BLOG) {
                return ((B2BLOG) valueContext).getMandatoryCriteriaItems();
            }
        }
        return null;
    }
    private static final String TO_SRC_REC_KEY = "toSrcRecKey";

    public Enqb2bDBT(Block block) {
        super(block);
    }
}
