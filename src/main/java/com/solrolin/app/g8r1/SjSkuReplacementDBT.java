/*
 * Builds the prepared SQL and bind values for loading SjSkuReplacement rows. setup takes mandatory
 * criteria from the first G8R1 value context and joins them by AND ahead of the user's criteria.
 * The user's criteria are joined by OR in generic mode or by AND otherwise, and the query is
 * always run remotely.
 */
package com.solrolin.app.g8r1;

import com.bririren.beans.SjSkuReplacement;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.Enquiry;
import com.bririren.framework.ValueContext;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the SKU replacements of the home org (the mandatory criteria of G8R1) that meet the
 * criteria, newest first unless order items are given.
 */
public class SjSkuReplacementDBT extends DatabaseBufferingThread {

    @Override
    public void setup() {
        // Generic mode is read from the enquiry context here, not the master context. A null value
        // counts as false.
        Boolean genericMode = (Boolean) super.findValueIn("genericMode", Enquiry.CONTEXT_NAME_ENQUIRY, false);
        List<Object> feedBackParameters = new ArrayList<Object>();
        // the mandatory clause is built first, so its values come first in feedBackParameters
        String mandatoryClause = null;
        List<CriteriaItem> mandatoryCriteriaItems = getMandatoryCriteriaItems();
        // With no G8R1 context or an empty list, mandatoryClause stays null and only the user's
        // criteria apply.
        if (mandatoryCriteriaItems != null && !mandatoryCriteriaItems.isEmpty()) {
            mandatoryClause = SQLUtility.toClauseWithAnds(mandatoryCriteriaItems.toArray(new CriteriaItem[0]), feedBackParameters);
            mandatoryCriteriaItems.clear();
        }
        String preloadedClause = genericMode != null && genericMode
                ? SQLUtility.toClauseWithOrs(super.getCriteriaItems(), feedBackParameters)
                : SQLUtility.toClauseWithAnds(super.getCriteriaItems(), feedBackParameters);
        String clause = SQLUtility.connectClausesWithAnds(new String[]{mandatoryClause, preloadedClause});
        super.local = false;
        super.preparedStatementSQL = SQLUtility.toSQL(SjSkuReplacement.class, null, clause)
                + (super.getOrderItems().length == 0 ? SQLUtility.toOrderBy(new String[]{"docDate", "recKey"}, new boolean[]{false, false}) : SQLUtility.toOrderBy(super.getOrderItems()));
        super.preparedStatementParameters = feedBackParameters.toArray();
        feedBackParameters.clear();
    }

    private List<CriteriaItem> getMandatoryCriteriaItems() {
        for (ValueContext valueContext : super.getValueContexts()) {
            // The first G8R1 found wins. null is returned when none is present.
            if (valueContext instanceof G8R1) {
                return ((G8R1) valueContext).getMandatoryCriteriaItems();
            }
        }
        return null;
    }

    public SjSkuReplacementDBT(Block block) {
        super(block);
    }
}
