/*
 * Sets up the statement the inherited buffering thread executes for Trucknotemas rows, filtering
 * by REC_KEY against TRUCKNOTEMAS rows that carry the requested marking or a related one. setup
 * consumes the criteria and order items held by the base class and leaves the SQL text and its
 * parameters in the inherited fields.
 */
package com.solrolin.app.mlsch;

import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;
import com.bririren.pst.entity.Trucknotemas;

import java.util.ArrayList;
import java.util.List;

public class TrucknotemasDBT extends DatabaseBufferingThread {
    
    private static final String MARKING = "marking";
    private static final String DOC_ID = "docId";    

    public void setup() {
        List<Object> feedBackParameters = new ArrayList();
        // Used unchanged when no criterion named marking is present; a second marking criterion is
        // ignored.
        CriteriaItem markingCriteriaItem = CriteriaItem.NEVER_TRUE; 
        for (CriteriaItem criteriaItem : super.getCriteriaItems()) {
            if (MARKING.equals(criteriaItem.getFieldName())) {
                Object marking = criteriaItem.getValue();                
                // The marking value is stringified, so null becomes the text "null".
                markingCriteriaItem = new CriteriaItem("REC_KEY IN (SELECT REC_KEY FROM TRUCKNOTEMAS WHERE " + StringUtls.getMarkingClause(marking + "") + ")");
                    break;
            }
        }
        super.local = false;
        super.preparedStatementSQL = SQLUtility.toSQLWithAnds(
                Trucknotemas.class,
                null,
                new CriteriaItem[]{markingCriteriaItem}, 
                feedBackParameters);
        // The default order is docId when no order items are given.
        super.preparedStatementSQL += super.getOrderItems().length == 0 ? SQLUtility.toOrderBy(new String[]{DOC_ID}, new boolean[0]) : SQLUtility.toOrderBy(super.getOrderItems());

        // Copies the parameters produced by toSQLWithAnds before the list is cleared.
        super.preparedStatementParameters = feedBackParameters.toArray();
        feedBackParameters.clear();
    }

    public TrucknotemasDBT(Block block) {
        super(block);
    }
}
