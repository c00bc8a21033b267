/*
 * Builds the remote prepared SQL and parameters for querying PospayView rows. Mandatory criteria
 * come from the first SHOPPOSA value context and are joined with AND. The enquiry's own criteria
 * are joined with OR in generic mode and with AND otherwise, and the two clauses are then joined
 * with AND. One parameter list is filled in clause order, so mandatory parameters always come
 * before the enquiry's. Without order items, results are ordered by docDate, docId and recKey with
 * flags false, false, true.
 */
package com.solrolin.app.shopposa;

import com.bririren.beans.PospayView;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.Enquiry;
import com.bririren.framework.ValueContext;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;

import java.util.ArrayList;
import java.util.List;

public class PospayViewDBT extends DatabaseBufferingThread {

    public void setup() {
        Boolean genericMode = ((Boolean) super.findValueIn("genericMode", Enquiry.CONTEXT_NAME_ENQUIRY, false));
        List<Object> feedBackParameters = new ArrayList<Object>();
        String mandatoryClause;
        List<CriteriaItem> mandatoryCriteriaItems = getMandatoryCriteriaItems();
        // With no mandatory criteria the clause is null; after building it, the list is cleared
        // and dropped because only the clause and its collected parameters are needed.
        if ((mandatoryCriteriaItems == null) || (mandatoryCriteriaItems.isEmpty())) {
            mandatoryClause = null;
        } else {
            mandatoryClause = SQLUtility.toClauseWithAnds(mandatoryCriteriaItems.toArray(new CriteriaItem[0]), feedBackParameters);
            mandatoryCriteriaItems.clear();
            mandatoryCriteriaItems = null;
        }
        String preloadedClause;
        if ((genericMode != null) && (genericMode.booleanValue())) {
            preloadedClause = SQLUtility.toClauseWithOrs(super.getCriteriaItems(), feedBackParameters);
        } else {
            preloadedClause = SQLUtility.toClauseWithAnds(super.getCriteriaItems(), feedBackParameters);
        }
        String combinedClause = SQLUtility.connectClausesWithAnds(new String[]{mandatoryClause, preloadedClause});
        // Marks the query to run against the remote database rather than local storage.
        super.local = false;
        super.preparedStatementSQL = SQLUtility.toSQL(PospayView.class, null, combinedClause) +
                (super.getOrderItems().length == 0 ? SQLUtility.toOrderBy(new String[]{"docDate","docId","recKey"}, new boolean[]{false, false, true}):SQLUtility.toOrderBy(super.getOrderItems()));
        super.preparedStatementParameters = feedBackParameters.toArray();
        feedBackParameters.clear();
    }

    private List<CriteriaItem> getMandatoryCriteriaItems() {
        ValueContext[] valueContexts = super.getValueContexts();
        // Only the first value context that is a SHOPPOSA supplies mandatory criteria; with none,
        // null is returned and no mandatory clause is added.
        for (ValueContext valueContext : valueContexts) {
            if ((valueContext instanceof SHOPPOSA)) {
                return ((SHOPPOSA) valueContext).getMandatoryCriteriaItems();
            }
        }
        return null;
    }

    public PospayViewDBT(Block block) {
        super(block);
    }
}
