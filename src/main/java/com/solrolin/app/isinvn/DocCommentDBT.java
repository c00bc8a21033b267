/*
 * Builds the query that loads document comments for a master record: setup turns the block's
 * recKey criterion into SRC_REC_KEY = ? and stores the generated SQL and its parameters for
 * DatabaseBufferingThread to run.
 */
package com.solrolin.app.isinvn;

import com.bririren.beans.DocComment;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;

import java.util.ArrayList;
import java.util.List;

public class DocCommentDBT extends DatabaseBufferingThread {

    private static final String REC_KEY = "recKey";

    @Override
    public void setup() {
        List<Object> feedBackParameters = new ArrayList<>();
        // only the master record key is used, matched against SRC_REC_KEY
        CriteriaItem masRecKeyCriteriaItem = CriteriaItem.NEVER_TRUE;

        // Only the first recKey criterion is used; without one, the CriteriaItem.NEVER_TRUE item
        // stays in place.
        for (CriteriaItem ci : super.getCriteriaItems()) {

            if (REC_KEY.equals(ci.getFieldName())) {
                masRecKeyCriteriaItem = new CriteriaItem("SRC_REC_KEY = ?");
                masRecKeyCriteriaItem.addValue(ci.getValue());
                break;
            }
        }

        super.local = false;
        // With no order items, rows are ordered by recKey; otherwise the block's own order is
        // used.
        super.preparedStatementSQL = SQLUtility.toSQLWithAnds(DocComment.class, null, new CriteriaItem[]{masRecKeyCriteriaItem}, feedBackParameters)
                + (super.getOrderItems().length == 0
                ? SQLUtility.toOrderBy(new String[]{REC_KEY}, new boolean[0])
                : SQLUtility.toOrderBy(super.getOrderItems()));

        // toArray copies the parameters, so clearing the list afterwards leaves the stored array
        // intact.
        super.preparedStatementParameters = feedBackParameters.toArray();
        feedBackParameters.clear();
    }

    public DocCommentDBT(Block block) {
        super(block);
    }
}
