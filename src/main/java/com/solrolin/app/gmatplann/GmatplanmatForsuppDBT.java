/*
 * Builds the query for Gmatplanmat rows that match both mainRecKey and purAccId by equality. Each
 * condition starts as NEVER_TRUE, so a missing criterion leaves a condition that matches nothing.
 * Rows are sorted by lineNo and recKey unless the block gives its own order.
 */
package com.solrolin.app.gmatplann;

import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;
import com.bririren.pst.entity.Gmatplanmat;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the plan's material lines of one supplier: the mainRecKey and purAccId criteria of the
 * supplier row; without both no rows.
 */
public class GmatplanmatForsuppDBT extends DatabaseBufferingThread {

    private static final String MAIN_REC_KEY = "mainRecKey";
    private static final String PUR_ACC_ID = "purAccId";

    public GmatplanmatForsuppDBT(Block block) {
        super(block);
    }

    @Override
    public void setup() {
        List<Object> parameters = new ArrayList<Object>();
        CriteriaItem mainRecKey = CriteriaItem.NEVER_TRUE;
        CriteriaItem purAccId = CriteriaItem.NEVER_TRUE;
        for (CriteriaItem criteriaItem : super.getCriteriaItems()) {
            // Criteria on other fields are ignored; if a field appears twice, the last item seen
            // is kept.
            if (MAIN_REC_KEY.equals(criteriaItem.getFieldName()) || PUR_ACC_ID.equals(criteriaItem.getFieldName())) {
                // The criterion takes the runtime class of its value, so a numeric key stays
                // numeric; a null value is typed as String.
                CriteriaItem item = new CriteriaItem(criteriaItem.getFieldName(), criteriaItem.getValue() == null ? String.class : criteriaItem.getValue().getClass());
                item.setKeyWord("=");
                item.setValue(criteriaItem.getValue());
                if (MAIN_REC_KEY.equals(criteriaItem.getFieldName())) {
                    mainRecKey = item;
                } else {
                    purAccId = item;
                }
            }
        }
        local = false;
        // The two conditions are joined with AND, and their values are added to parameters in
        // order, mainRecKey first, then purAccId.
        preparedStatementSQL = SQLUtility.toSQLWithAnds(Gmatplanmat.class, null, new CriteriaItem[]{mainRecKey, purAccId}, parameters)
                + (super.getOrderItems().length == 0 ? SQLUtility.toOrderBy(new String[]{"lineNo", "recKey"}, new boolean[0])
                : SQLUtility.toOrderBy(super.getOrderItems()));
        preparedStatementParameters = parameters.toArray();
        // The list is cleared only after toArray has copied it, so the statement parameters are
        // kept.
        parameters.clear();
    }
}
