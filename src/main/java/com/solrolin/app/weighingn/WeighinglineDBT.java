/*
 * Builds the weighing line query each time setup runs. The caller's recKey criterion becomes a
 * MAIN_REC_KEY match and other criteria are dropped. Rows are ordered by the caller's order items
 * or, by default, by lineRef then recKey.
 */
package com.solrolin.app.weighingn;

import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;
import com.bririren.pst.entity.Weighingline;

import java.util.ArrayList;
import java.util.List;

/**
 * The lines of the header whose recKey is the criterion, by line reference.
 */
public class WeighinglineDBT extends DatabaseBufferingThread {

    private static final String REC_KEY = "recKey";

    public WeighinglineDBT(Block block) {
        super(block);
    }

    @Override
    public void setup() {
        final List<Object> feedBackParameters = new ArrayList<Object>();
        // Kept as NEVER_TRUE when no criterion names recKey, and only the first recKey criterion
        // is used: for example, recKey 2002 gives MAIN_REC_KEY = ? bound to 2002.
        CriteriaItem mainRecKeyCriteriaItem = CriteriaItem.NEVER_TRUE;
        for (CriteriaItem criteriaItem : super.getCriteriaItems()) {
            if (REC_KEY.equals(criteriaItem.getFieldName())) {
                mainRecKeyCriteriaItem = new CriteriaItem("MAIN_REC_KEY = ?");
                mainRecKeyCriteriaItem.addValue(criteriaItem.getValue());
                break;
            }
        }
        super.local = false;
        // recKey follows lineRef in the default order, so lines sharing a lineRef still come back
        // in a fixed order.
        super.preparedStatementSQL = SQLUtility.toSQLWithAnds(Weighingline.class, null, new CriteriaItem[]{mainRecKeyCriteriaItem}, feedBackParameters)
                + (super.getOrderItems().length == 0 ? SQLUtility.toOrderBy(new String[]{"lineRef", REC_KEY}) : SQLUtility.toOrderBy(super.getOrderItems()));
        // The values collected by toSQLWithAnds become the statement parameters, and the list is
        // cleared after copying.
        super.preparedStatementParameters = feedBackParameters.toArray();
        feedBackParameters.clear();
    }
}
