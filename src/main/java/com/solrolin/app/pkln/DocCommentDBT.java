/*
 * Builds the query that loads the DocComment rows belonging to a master record. setup turns the
 * block's recKey criterion into a SRC_REC_KEY match and stores the SQL and its parameters on the
 * inherited preparedStatementSQL and preparedStatementParameters fields.
 */
package com.solrolin.app.pkln;

import com.bririren.beans.DocComment;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;

import java.util.ArrayList;
import java.util.List;

public class DocCommentDBT extends DatabaseBufferingThread {

    private static final String REC_KEY = "recKey";

    public void setup() {
        List<Object> feedBackParameters = new ArrayList<>();
        CriteriaItem masRecKeyCriteriaItem = CriteriaItem.NEVER_TRUE;
        // Only the first recKey criterion is used; without one, the query is built from
        // CriteriaItem.NEVER_TRUE.
        for (CriteriaItem criteriaItem : getCriteriaItems()) {
            if (REC_KEY.equals(criteriaItem.getFieldName())) {
                masRecKeyCriteriaItem = new CriteriaItem("SRC_REC_KEY = ?");
                masRecKeyCriteriaItem.addValue(criteriaItem.getValue());
                break;
            }
        }
        this.local = false;

        // When there are no order items, the rows are ordered by recKey.
        this.preparedStatementSQL = SQLUtility.toSQLWithAnds(DocComment.class, null, new CriteriaItem[]{masRecKeyCriteriaItem}, feedBackParameters) + (getOrderItems().length == 0 ? SQLUtility.toOrderBy(new String[]{REC_KEY}, new boolean[]{}) : SQLUtility.toOrderBy(getOrderItems()));
        this.preparedStatementParameters = feedBackParameters.toArray();
        feedBackParameters.clear();
    }

    public DocCommentDBT(Block block) {
        super(block);
    }
}
