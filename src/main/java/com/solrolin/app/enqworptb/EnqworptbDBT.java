/*
 * Builds the SQL and bind values that this buffering thread runs for the Enqworptb enquiry. The
 * WHERE clause ANDs the mandatory criteria of the ENQWORPTB value context with the user's
 * criteria, which are ANDed or, in generic mode, ORed. Both parts feed one parameter list,
 * mandatory values first, which becomes preparedStatementParameters.
 */
package com.solrolin.app.enqworptb;

import com.bririren.beans.Enqworptb;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.Enquiry;
import com.bririren.framework.ValueContext;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the Enqworptb rows of the enquiry: the mandatory criteria of ENQWORPTB and the user's criteria.
 */
public class EnqworptbDBT extends DatabaseBufferingThread{
    
    @Override
    public void setup() {
        // When genericMode is absent it counts as false, so the user's criteria are ANDed.
        Boolean genericMode = (Boolean) findValueIn("genericMode", Enquiry.CONTEXT_NAME_ENQUIRY, false);
        
        List<Object> feedBackParameters = new ArrayList<Object>();
        String mandatoryClause;
        List<CriteriaItem> mandatoryCriteriaItems = getMandatoryCriteriaItems();
        // The mandatory part is null when there is no ENQWORPTB context or it gives no items.
        if ((mandatoryCriteriaItems != null) && !(mandatoryCriteriaItems.isEmpty())) {
            mandatoryClause = SQLUtility.toClauseWithAnds(
                    mandatoryCriteriaItems.toArray(new CriteriaItem[0]), feedBackParameters);
            // Safe to clear, because ENQWORPTB returns a new list on each call.
            mandatoryCriteriaItems.clear();
        } else {
            mandatoryClause = null;
        }
        String queryClause;
        if ((genericMode != null) && genericMode) {
            queryClause = SQLUtility.toClauseWithOrs(super.getCriteriaItems(), feedBackParameters);
        } else {
            queryClause = SQLUtility.toClauseWithAnds(super.getCriteriaItems(), feedBackParameters);
        }
        // The mandatory part is listed first, matching the order in which its values were added to
        // feedBackParameters.
        String whereClause = SQLUtility.connectClausesWithAnds(new String[]{
            mandatoryClause, queryClause});
        
        super.local = false;
        super.preparedStatementSQL = SQLUtility.toSQL(Enqworptb.class, null, whereClause) + (
                super.getOrderItems().length == 0
                ? SQLUtility.toOrderBy(new String[]{"docDate", "docId", "lineRecKey"}, new boolean[]{false, true, true})
                : SQLUtility.toOrderBy(super.getOrderItems()));
        // The array is a copy, so clearing feedBackParameters afterwards keeps the statement's
        // parameters.
        super.preparedStatementParameters = feedBackParameters.toArray();
        feedBackParameters.clear();
        // sql and parameter setup ends here!!
    }
    
    /**
     * Returns null when no ENQWORPTB context is present. In that case no mandatory clause is added.
     */
    private List<CriteriaItem> getMandatoryCriteriaItems() {
        ValueContext[] valueContexts = super.getValueContexts();
        for (ValueContext valueContext : valueContexts) {
            // The first ENQWORPTB context found supplies the items.
            if (valueContext instanceof ENQWORPTB) {
                return ((ENQWORPTB) valueContext).getMandatoryCriteriaItems();
            }
        }
        return null;
    }
    
    public EnqworptbDBT(Block block) {
        super(block);
    }
}
