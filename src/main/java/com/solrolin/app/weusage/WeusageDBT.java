/*
 * Builds the prepared SQL and parameter array used to load Weusage rows. setup combines the
 * mandatory org filter from the owning WEUSAGE screen with the user's search criteria and adds an
 * ordering. Both clause builders append to the same param list, so parameter order follows clause
 * order.
 */
package com.solrolin.app.weusage;

import com.bririren.beans.Weusage;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.Enquiry;
import com.bririren.framework.ValueContext;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;

import java.util.ArrayList;
import java.util.List;

public class WeusageDBT extends DatabaseBufferingThread{
    @Override
    public void setup() {
        // genericMode comes from the enquiry context and defaults to false; when true, the user's
        // criteria are joined with OR, otherwise with AND.
        Boolean genericmode = (Boolean) super.findValueIn("genericMode", Enquiry.CONTEXT_NAME_ENQUIRY, false);
        List<Object> param = new ArrayList<Object>();
        String mandatoryClause;
        {
            // The mandatory items are converted before the dynamic ones so that their parameters
            // come first in param, matching the clause order joined below.
            List<CriteriaItem> mandatoryCriteriaItems = getMandatoryCriteriaItems();
            if (mandatoryCriteriaItems == null || mandatoryCriteriaItems.isEmpty()) {
                mandatoryClause = null;
            } else {
                mandatoryClause = SQLUtility.toClauseWithAnds(mandatoryCriteriaItems.toArray(new CriteriaItem[]{}), param);
                mandatoryCriteriaItems.clear();
            }
        }
        String dynamicClause;
        if (genericmode != null && genericmode.booleanValue()) {
            dynamicClause = SQLUtility.toClauseWithOrs(super.getCriteriaItems(), param);
        } else {
            dynamicClause = SQLUtility.toClauseWithAnds(super.getCriteriaItems(), param);
        }
        dynamicClause = SQLUtility.connectClausesWithAnds(new String[]{mandatoryClause, dynamicClause});
        super.local = false;
        // When no order items are given, rows are sorted by propertyId then stallNo, with one
        // ascending flag supplied.
        super.preparedStatementSQL = SQLUtility.toSQL(Weusage.class, null, dynamicClause) + (super.getOrderItems().length == 0 ? SQLUtility.toOrderBy(new String[]{"propertyId", "stallNo"}, new boolean[]{true}) : SQLUtility.toOrderBy(super.getOrderItems()));
        super.preparedStatementParameters = param.toArray();
        param.clear();
    }


    /**
     * Returns null when no WEUSAGE context is present, which makes setup leave out the mandatory
     * clause.
     */
    private List<CriteriaItem> getMandatoryCriteriaItems() {
        ValueContext[] contexts = super.getValueContexts();
        for (ValueContext context : contexts) {
            if (context instanceof WEUSAGE) {
                return ((WEUSAGE) context).getMandatoryCriteriaItems();
            }
        }
        
        return null;
    }
    
    
    public WeusageDBT(Block eb) {
        super(eb);
    }
}
