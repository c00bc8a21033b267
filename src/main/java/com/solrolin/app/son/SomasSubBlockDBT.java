/*
 * Builds the query for whichever sub-block class the block was created with, so one loader serves
 * all five SON sub-blocks. The header's recKey criterion becomes a MAIN_REC_KEY match, and the SQL
 * and parameters are stored in inherited fields.
 */
package com.solrolin.app.son;

import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a sales order sub-block (lines, kits, materials, payments, references) whose
 * MAIN_REC_KEY is the header's recKey, by line number.
 */
public class SomasSubBlockDBT extends DatabaseBufferingThread {

    private static final String REC_KEY = "recKey";

    public SomasSubBlockDBT(Block block) {
        super(block);
    }

    @Override
    public void setup() {
        final List<Object> feedBackParameters = new ArrayList<Object>();
        // Stays NEVER_TRUE unless a recKey criterion is present; any other criterion is dropped.
        CriteriaItem mainRecKeyCriteriaItem = CriteriaItem.NEVER_TRUE;
        for (CriteriaItem criteriaItem : super.getCriteriaItems()) {
            if (REC_KEY.equals(criteriaItem.getFieldName())) {
                // Only the first recKey criterion is used, and its value is bound to the
                // sub-block's MAIN_REC_KEY column.
                mainRecKeyCriteriaItem = new CriteriaItem("MAIN_REC_KEY = ?");
                mainRecKeyCriteriaItem.addValue(criteriaItem.getValue());
                break;
            }
        }
        super.local = false;
        // getTemplateClass picks the table from the block's bean class, such as Soline or
        // SomasPayment, rather than a fixed entity.
        super.preparedStatementSQL = SQLUtility.toSQLWithAnds(super.getTemplateClass(), null, new CriteriaItem[]{mainRecKeyCriteriaItem}, feedBackParameters)
                + (super.getOrderItems().length == 0 ? SQLUtility.toOrderBy(new String[]{"lineNo", REC_KEY}) : SQLUtility.toOrderBy(super.getOrderItems()));
        super.preparedStatementParameters = feedBackParameters.toArray();
        feedBackParameters.clear();
    }
}
