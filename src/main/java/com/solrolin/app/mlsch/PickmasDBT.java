/*
 * Supplies the SQL and parameters for loading PICKMAS rows in a DatabaseBufferingThread. Of all
 * the block's criteria only the first one named marking is used. Its value becomes, via
 * StringUtls.getMarkingClause, a REC_KEY IN subquery over the same table. Parameters gathered by
 * SQLUtility are copied into an array, and the order is the block's own or docId by default.
 */
package com.solrolin.app.mlsch;

import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;
import com.bririren.pst.entity.Pickmas;

import java.util.ArrayList;
import java.util.List;

public class PickmasDBT extends DatabaseBufferingThread {

    private static final String MARKING = "marking";
    private static final String DOC_ID = "docId";

    @Override
    public void setup() {
        final List<Object> feedBackParameters = new ArrayList<Object>();
        // Used as is when no marking criterion is present, so the query rests on
        // CriteriaItem.NEVER_TRUE.
        CriteriaItem markingCriteriaItem = CriteriaItem.NEVER_TRUE;
        for (CriteriaItem criteriaItem : super.getCriteriaItems()) {
            if (MARKING.equals(criteriaItem.getFieldName())) {
                 final Object marking = criteriaItem.getValue();
                 markingCriteriaItem = new CriteriaItem("REC_KEY IN " +
                         "(SELECT REC_KEY FROM PICKMAS WHERE " + StringUtls.getMarkingClause(marking + "") + ")");
                 break;
            }
        }
        super.local = false;
        // For example, with no order items the ORDER BY is built from docId alone.
        super.preparedStatementSQL = SQLUtility.toSQLWithAnds(Pickmas.class, null, new CriteriaItem[]{markingCriteriaItem}, feedBackParameters) +
                (super.getOrderItems().length == 0 ? SQLUtility.toOrderBy(new String[]{DOC_ID}, new boolean[0]) : SQLUtility.toOrderBy(super.getOrderItems()));
        super.preparedStatementParameters = feedBackParameters.toArray();
        feedBackParameters.clear();
    }
    
    public PickmasDBT(Block block) {
        super(block);
    }


}
