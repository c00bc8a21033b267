/*
 * Builds the prepared SQL and its parameters for the Worptchk block. setup takes the mandatory
 * criteria from the first WORPTCHK among the value contexts, joins them with AND into the where
 * zone while collecting their values as parameters, and appends an order by.
 */
package com.solrolin.app.worptchk;

import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.ValueContext;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;

import java.util.ArrayList;
import java.util.List;

public class WorptchkDBT extends DatabaseBufferingThread {

    @Override
    public void setup() {
        List<Object> feedBackParameters = new ArrayList<>();
        String sqlZone = null;
        {
            List<CriteriaItem> mandatoryCriteriaItems = getMandatoryCriteriaItems();
            if (mandatoryCriteriaItems != null && (!mandatoryCriteriaItems.isEmpty())) {
                // toArray copies the items into a new array before the list is cleared. When no
                // WORPTCHK is found, or it gives no items, sqlZone stays null.
                sqlZone = SQLUtility.toClauseWithAnds(mandatoryCriteriaItems.toArray(new CriteriaItem[0]), feedBackParameters);
                mandatoryCriteriaItems.clear();
            }
        }
        super.local = false;
        // With no order items chosen, rows are ordered by recKey with the flag set to true;
        // otherwise the chosen order items are used.
        super.preparedStatementSQL = SQLUtility.toSQL(super.getEffectiveTemplateClass(), null, sqlZone) + (super.getOrderItems().length == 0 ? SQLUtility.toOrderBy(new String[]{"recKey"}, new boolean[]{true}) : SQLUtility.toOrderBy(super.getOrderItems()));
        // toArray returns a new array, so clearing the list afterwards leaves the statement
        // parameters intact.
        super.preparedStatementParameters = feedBackParameters.toArray();
        feedBackParameters.clear();
    }

    private List<CriteriaItem> getMandatoryCriteriaItems() {
        List<CriteriaItem> mandatoryCriteriaItems = null;
        // The first WORPTCHK found wins; null is returned if none is present.
        for (ValueContext valueContext : super.getValueContexts()) {
            if (valueContext instanceof WORPTCHK) {
                mandatoryCriteriaItems = ((WORPTCHK) valueContext).getMandatoryCriteriaItems();
                break;
            }
        }
        return mandatoryCriteriaItems;
    }

    public WorptchkDBT(Block controlBlock) {
        super(controlBlock);
    }

}
