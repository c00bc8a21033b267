/*
 * Prepares the query that the inherited buffering thread runs for Somas records, keeping only rows
 * whose REC_KEY belongs to a SOMAS row that matches the marking clause from StringUtls. setup
 * turns the base class's criteria and order items into preparedStatementSQL and
 * preparedStatementParameters, and it reads criteria that must already be set.
 */
package com.solrolin.app.mlsch;

import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;
import com.bririren.pst.entity.Somas;

import java.util.ArrayList;
import java.util.List;

public class SomasDBT extends DatabaseBufferingThread {
    
    private static final String MARKING = "marking";
    private static final String DOC_ID = "docId";    

    public void setup() {
        List<Object> feedBackParameters = new ArrayList();
        // If no criterion is named marking, the query is built from NEVER_TRUE instead.
        CriteriaItem markingCriteriaItem = CriteriaItem.NEVER_TRUE; 
        for (CriteriaItem criteriaItem : super.getCriteriaItems()) {
            if (MARKING.equals(criteriaItem.getFieldName())) {
                Object marking = criteriaItem.getValue();                
                // The marking is read as a string, so a null value becomes "null".
                markingCriteriaItem = new CriteriaItem("REC_KEY IN (SELECT REC_KEY FROM SOMAS WHERE " + StringUtls.getMarkingClause(marking + "") + ")");
                    break;
            }
        }
        super.local = false;
        super.preparedStatementSQL = SQLUtility.toSQLWithAnds(
                Somas.class,
                null,
                new CriteriaItem[]{markingCriteriaItem}, 
                feedBackParameters);
        // Sorts by docId unless the caller supplied its own order items.
        super.preparedStatementSQL += super.getOrderItems().length == 0 ? SQLUtility.toOrderBy(new String[]{DOC_ID}, new boolean[0]) : SQLUtility.toOrderBy(super.getOrderItems());

        // Holds whatever parameters toSQLWithAnds collected, in order.
        super.preparedStatementParameters = feedBackParameters.toArray();
        feedBackParameters.clear();
    }

    public SomasDBT(Block block) {
        super(block);
    }
}
