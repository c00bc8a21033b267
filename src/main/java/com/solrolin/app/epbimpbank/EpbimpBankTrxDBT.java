/*
 * Builds the query for the imported bank transaction master block. A mandatory clause, taken from
 * the EPBIMPBANK instance among the value contexts, is ANDed with the user's criteria. Those
 * criteria are joined with OR in generic mode and with AND otherwise. Bound values are gathered in
 * the order the clauses are built, so they match their placeholders. With no order given, rows are
 * sorted by impId.
 */
package com.solrolin.app.epbimpbank;

import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.Enquiry;
import com.bririren.framework.ValueContext;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;
import com.bririren.pst.entity.EpbimpBankTrx;

import java.util.ArrayList;
import java.util.List;

public class EpbimpBankTrxDBT extends DatabaseBufferingThread {

    private static final String IMP_ID = "impId";
    
    @Override
    public void setup() {
        // genericMode comes from the enquiry context; null counts as not generic, so criteria are
        // ANDed.
        Boolean genericMode = (Boolean) super.findValueIn("genericMode", Enquiry.CONTEXT_NAME_ENQUIRY, false);

        List feedBackParameters = new ArrayList();

        String mandatoryClause;
        List<CriteriaItem> mandatoryCriteriaItems = getMandatoryCriteriaItems();
        // null here means no EPBIMPBANK context was found, and the query then carries no
        // organisation filter.
        if (mandatoryCriteriaItems == null || mandatoryCriteriaItems.isEmpty()) {
            mandatoryClause = null;
        } else {
            mandatoryClause = SQLUtility.toClauseWithAnds(mandatoryCriteriaItems.toArray(new CriteriaItem[0]), feedBackParameters);
            // EPBIMPBANK builds a new list for each call, so clearing this one does not change
            // what later setups receive.
            mandatoryCriteriaItems.clear();
        }

        String preloadedClause;
        if (genericMode != null && genericMode) {
            preloadedClause = SQLUtility.toClauseWithOrs(super.getCriteriaItems(), feedBackParameters);
        } else {
            preloadedClause = SQLUtility.toClauseWithAnds(super.getCriteriaItems(), feedBackParameters);
        }

        // The mandatory values were appended before the preloaded ones, matching the clause order.
        // For example, orgId plus one user criterion gives parameters [orgId value, criterion
        // value].
        String combinedClause = SQLUtility.connectClausesWithAnds(new String[]{mandatoryClause, preloadedClause});

        super.local = false;
        super.preparedStatementSQL = SQLUtility.toSQL(EpbimpBankTrx.class, null, combinedClause)
                + (super.getOrderItems().length == 0 ? SQLUtility.toOrderBy(new String[]{IMP_ID}, new boolean[]{false}) : SQLUtility.toOrderBy(super.getOrderItems()));
        super.preparedStatementParameters = feedBackParameters.toArray();
        feedBackParameters.clear();
    }
    
    /**
     * Returns the list from the first EPBIMPBANK found among the value contexts, or null if there
     * is none.
     */
    private List<CriteriaItem> getMandatoryCriteriaItems() {
        ValueContext[] valueContexts = super.getValueContexts();
        for (ValueContext valueContext : valueContexts) {
            if (valueContext instanceof EPBIMPBANK) {
                return ((EPBIMPBANK) valueContext).getMandatoryCriteriaItems();
            }
        }
        return null;
    }

    public EpbimpBankTrxDBT(Block block) {
        super(block);
    }
}
