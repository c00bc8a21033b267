/*
 * Builds the parameterised query that selects EP_TODO rows linked to a workflow master record. A
 * caller's "recKey" criterion becomes an EXISTS filter over WFD_TASK and WFD_NODE. setup stores
 * the SQL and its bound parameters on the buffering thread.
 */
package com.solrolin.app.ecorder;

import com.bririren.beans.EpTodo;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;

import java.util.ArrayList;
import java.util.List;

public class EpTodoDBT extends DatabaseBufferingThread {
    private static final String REC_KEY = "recKey";

    @Override
    public void setup() {
        // Collects the bound values that toSQLWithAnds emits while building the WHERE clause.
        List<Object> feedBackParameters = new ArrayList<Object>();

        // Starting from NEVER_TRUE means that, without a recKey criterion, the query matches no
        // rows.
        CriteriaItem masRecKeyCriteriaItem = CriteriaItem.NEVER_TRUE;
        for (CriteriaItem criteriaItem : super.getCriteriaItems()) {
            if (REC_KEY.equals(criteriaItem.getFieldName())) {
                masRecKeyCriteriaItem = new CriteriaItem("(EXISTS (SELECT 1 FROM WFD_TASK WHERE WFD_TASK.WFD_MAS_REC_KEY in (select rec_key from wfd_mas where src_rec_key = ? ) AND EP_TODO.TAR_REC_KEY = WFD_TASK.SRC_REC_KEY ) OR EXISTS (SELECT 1 FROM WFD_NODE WHERE WFD_NODE.WFD_MAS_REC_KEY in (select rec_key from wfd_mas where src_rec_key = ? ) AND EP_TODO.TAR_REC_KEY = WFD_NODE.SRC_REC_KEY ) )");
                // The same value is added twice because the SQL has two placeholders, one for each
                // EXISTS branch.
                masRecKeyCriteriaItem.addValue(criteriaItem.getValue());
                masRecKeyCriteriaItem.addValue(criteriaItem.getValue());
                // Only the first recKey criterion is used.
                break;
            }
        }

        super.local = false;
        // generate SQL
        super.preparedStatementSQL =
                SQLUtility.toSQLWithAnds(EpTodo.class,
                        null,
                        new CriteriaItem[]{masRecKeyCriteriaItem},
                        feedBackParameters)
                + ( ( super.getOrderItems().length == 0)
                ? SQLUtility.toOrderBy(new String[]{REC_KEY},
                new boolean[]{})
                : SQLUtility.toOrderBy(super.getOrderItems()));

        // assign parameters
        super.preparedStatementParameters = feedBackParameters.toArray();
        // The values were already copied into the array, so clearing the list leaves the
        // parameters intact.
        feedBackParameters.clear();
    }

    public EpTodoDBT(Block block) {
        super(block);
    }
}
