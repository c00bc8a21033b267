/*
 * Builds the query text and bind values for loading DeptEmpOverview rows, filtered by the orgId
 * and deptId criteria handed to this buffering thread. setup picks those two items out of the
 * inherited criteria and passes them to SQLUtility, which returns an AND-joined statement and
 * fills a parameter list. An ORDER BY is then appended. The result goes into the inherited
 * preparedStatementSQL and preparedStatementParameters fields rather than being returned.
 */
package com.solrolin.app.mydept;

import com.bririren.beans.DeptEmpOverview;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;

import java.util.ArrayList;
import java.util.List;

public class DeptEmpOverviewDBT extends DatabaseBufferingThread {
    
    public void setup() {
        List feedBackParameters = new ArrayList();
        CriteriaItem criteriaItemA;
        CriteriaItem criteriaItemB;
        
        // If no item with the matching field name arrives, NEVER_TRUE is passed in its place
        // rather than the slot being left out; if a name appears twice, the later item overwrites
        // the earlier one.
        criteriaItemA = CriteriaItem.NEVER_TRUE;
        criteriaItemB = CriteriaItem.NEVER_TRUE;
        for (CriteriaItem item : super.getCriteriaItems()) {
            if (PARA_ORG_ID.equals(item.getFieldName())) {
                criteriaItemA = item;
            } else if (PARA_DEPT_ID.equals(item.getFieldName())) {
                criteriaItemB = item;
            }
        }
        super.local = false;
        // toSQLWithAnds appends bind values to feedBackParameters as it writes the where clause,
        // so the array order A then B fixes the parameter order; with no caller order items, rows
        // sort by recKey and the empty boolean array supplies no direction flags.
        super.preparedStatementSQL = SQLUtility.toSQLWithAnds(
                DeptEmpOverview.class, 
                null, 
                new CriteriaItem[] {criteriaItemA, criteriaItemB},
                feedBackParameters)
            + (super.getOrderItems().length == 0 
                ? SQLUtility.toOrderBy(new String[] {REC_KEY}, new boolean[] {})
                : SQLUtility.toOrderBy(super.getOrderItems()));
        super.preparedStatementParameters = feedBackParameters.toArray();
        // toArray returns a new array, so clearing the list afterwards leaves the stored
        // parameters intact.
        feedBackParameters.clear();
    }

    public DeptEmpOverviewDBT(Block block) {
        super(block);
    }
    
    private static final String REC_KEY = "recKey";
    
    private static final String PARA_ORG_ID = "orgId";
    private static final String PARA_DEPT_ID = "deptId";
}
