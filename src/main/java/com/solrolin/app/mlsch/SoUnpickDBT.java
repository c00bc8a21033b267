/*
 * Builds the prepared SQL and parameter array that the inherited buffering thread runs for
 * SoUnpick rows, limited to records whose marking is the requested one or a marking related to it.
 * setup reads the base class's criteria and order items and fills preparedStatementSQL and
 * preparedStatementParameters, so criteria must be set before it runs.
 */
package com.solrolin.app.mlsch;

import com.bririren.beans.SoUnpick;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;

import java.util.ArrayList;
import java.util.List;

public class SoUnpickDBT extends DatabaseBufferingThread {
    
    private static final String MARKING = "marking";
    private static final String DOC_ID = "docId";    

    public void setup() {
        List<Object> feedBackParameters = new ArrayList();
        // Stays NEVER_TRUE unless a criterion named marking exists; the break means only the first
        // such criterion counts.
        CriteriaItem markingCriteriaItem = CriteriaItem.NEVER_TRUE; 
        CriteriaItem stkQtyCriteriaItem = CriteriaItem.NEVER_TRUE; 
        for (CriteriaItem criteriaItem : super.getCriteriaItems()) {
            if (MARKING.equals(criteriaItem.getFieldName())) {
                Object marking = criteriaItem.getValue();                
                // A null value turns into the text "null" through the string concatenation.
                markingCriteriaItem = new CriteriaItem("REC_KEY IN (SELECT REC_KEY FROM SO_UNPICK WHERE " + StringUtls.getMarkingClause(marking + "") + ")");
                    break;
            }
        }
        super.local = false;
        super.preparedStatementSQL = SQLUtility.toSQLWithAnds(
                SoUnpick.class,
                null,
                new CriteriaItem[]{markingCriteriaItem}, 
                feedBackParameters);
        // With no order items the rows fall back to being sorted by docId.
        super.preparedStatementSQL += super.getOrderItems().length == 0 ? SQLUtility.toOrderBy(new String[]{DOC_ID}, new boolean[0]) : SQLUtility.toOrderBy(super.getOrderItems());

        // The parameters that toSQLWithAnds added are copied into the array before the list is
        // cleared.
        super.preparedStatementParameters = feedBackParameters.toArray();
        feedBackParameters.clear();
    }

    public SoUnpickDBT(Block block) {
        super(block);
    }
}
