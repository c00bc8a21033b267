/*
 * Builds the prepared SELECT for the shop day-close block when a query runs. setup joins the
 * mandatory orgId filter, taken from the SHOPDAYCLOSE value context, with the user's search
 * criteria and an ordering. It then hands the SQL and its bound parameters to the base thread.
 */
package com.solrolin.app.shopdayclose;

import com.bririren.beans.ShopDayclose;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.Enquiry;
import com.bririren.framework.ValueContext;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;

import java.util.ArrayList;
import java.util.List;

public class ShopDaycloseDBT extends DatabaseBufferingThread {
    
    public ShopDaycloseDBT(Block block) {
        super(block);
    }
    
    @Override
    public void setup() {
        // genericMode comes from the enquiry context and defaults to false; when true, the user
        // criteria are joined with OR instead of AND.
        Boolean genericMode = (Boolean) super.findValueIn("genericMode", Enquiry.CONTEXT_NAME_ENQUIRY, false);
        // Both clause builders append to this one list, so the mandatory parameters come first, in
        // the same order as the mandatory clause comes first in the combined clause.
        List<Object> feedBackParameters = new ArrayList<Object>();
        List<CriteriaItem> mandatoryCriteriaItems = getMandatoryCriteriaItems();
        String mandatoryClause;
        if (mandatoryCriteriaItems == null || mandatoryCriteriaItems.isEmpty()) {
            mandatoryClause = null;
        } else {
            mandatoryClause = SQLUtility.toClauseWithAnds(mandatoryCriteriaItems.toArray(new CriteriaItem[0]), feedBackParameters);
            mandatoryCriteriaItems.clear();
        }
        String preloadedClause;
        if (genericMode!=null&&genericMode){
            preloadedClause = SQLUtility.toClauseWithOrs(super.getCriteriaItems(), feedBackParameters);
        } else {
            preloadedClause = SQLUtility.toClauseWithAnds(super.getCriteriaItems(), feedBackParameters);
        }
        String combinedClause = SQLUtility.connectClausesWithAnds(new String[]{mandatoryClause,preloadedClause});
        super.local = false;
        // Without user order items, rows sort by docDate and then shopId.
        super.preparedStatementSQL = SQLUtility.toSQL(ShopDayclose.class, null, combinedClause) + ((super.getOrderItems().length == 0)?SQLUtility.toOrderBy(new String[]{"docDate","shopId"},new boolean[]{true}):SQLUtility.toOrderBy(super.getOrderItems()));
        super.preparedStatementParameters = feedBackParameters.toArray();
        feedBackParameters.clear();
    }

    /**
     * Returns null when no SHOPDAYCLOSE is among the contexts, which makes setup leave the
     * mandatory clause null.
     */
    private List<CriteriaItem> getMandatoryCriteriaItems(){
        ValueContext[] valueContexts = super.getValueContexts();
        for (ValueContext valueContext: valueContexts){
            if (valueContext instanceof SHOPDAYCLOSE){
                return ((SHOPDAYCLOSE) valueContext).getMandatoryCriteriaItems();
            }
        }
        return null;
    }
}
