/*
 * Builds the query for the CustStatement detail block. The master row's recKey criterion becomes a
 * BigDecimal mainRecKey equality, and every other criterion is discarded.
 */
package com.solrolin.app.arstat;

import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;
import com.bririren.pst.entity.CustStatement;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the CustStatement lines of the summary line selected in the master block (MAIN_REC_KEY = its
 * recKey).
 */
public class CustStatementDBT extends DatabaseBufferingThread {

    private static final String REC_KEY = "recKey";
    private static final String MAIN_REC_KEY = "mainRecKey";

    @Override
    public void setup() {
        List<Object> feedBackParameters = new ArrayList<Object>();
        // Without a recKey criterion from the master row no line is matched.
        CriteriaItem mainRecKeyCriteriaItem = CriteriaItem.NEVER_TRUE;
        for (CriteriaItem criteriaItem : super.getCriteriaItems()) {
            // A recKey criterion with a null value is passed over, so the loop keeps looking. If
            // no later one has a value, NEVER_TRUE remains.
            if (REC_KEY.equals(criteriaItem.getFieldName()) && criteriaItem.getValue() != null) {
                mainRecKeyCriteriaItem = new CriteriaItem(MAIN_REC_KEY, BigDecimal.class);
                mainRecKeyCriteriaItem.setKeyWord("=");
                // Converting through the string form accepts any numeric type, for example a Long
                // 1024 becomes BigDecimal 1024. A value whose text is not numeric throws
                // NumberFormatException.
                mainRecKeyCriteriaItem.setValue(new BigDecimal(criteriaItem.getValue().toString()));
                break;
            }
        }
        super.local = false;
        // By default rows sort by docDate then recKey, each with the flag true; caller order items
        // replace both.
        super.preparedStatementSQL = SQLUtility.toSQLWithAnds(CustStatement.class, null,
                new CriteriaItem[]{mainRecKeyCriteriaItem}, feedBackParameters) + (super.getOrderItems().length == 0
                ? SQLUtility.toOrderBy(new String[]{"docDate", REC_KEY}, new boolean[]{true, true})
                : SQLUtility.toOrderBy(super.getOrderItems()));
        // toArray copies the parameters out, so clearing the list afterwards does not affect the
        // statement.
        super.preparedStatementParameters = feedBackParameters.toArray();
        feedBackParameters.clear();
    }

    public CustStatementDBT(Block block) {
        super(block);
    }
}
