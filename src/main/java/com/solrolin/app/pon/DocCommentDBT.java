/*
 * Builds the prepared SQL that loads the DocComment rows attached to one master record. setup
 * takes the value of the block's first recKey criterion and turns it into a SRC_REC_KEY = ?
 * condition. If no such criterion exists, it keeps CriteriaItem.NEVER_TRUE instead. It then
 * appends an ordering and stores the bound values in preparedStatementParameters.
 */
package com.solrolin.app.pon;

import com.bririren.beans.DocComment;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;

import java.util.ArrayList;
import java.util.List;

public class DocCommentDBT extends DatabaseBufferingThread {

    private static final String REC_KEY = "recKey";

    public DocCommentDBT(Block block) {
        super(block);
    }

    @Override
    public void setup() {
        List<Object> feedBackParameters = new ArrayList<Object>();
        CriteriaItem masRecKeyCriteriaItem = CriteriaItem.NEVER_TRUE;
        // Only the first recKey criterion counts; the break stops the loop there, and any other
        // criteria in the block are dropped.
        for (CriteriaItem criteriaItem : super.getCriteriaItems()) {
            if (REC_KEY.equals(criteriaItem.getFieldName())) {
                masRecKeyCriteriaItem = new CriteriaItem("SRC_REC_KEY = ?");
                masRecKeyCriteriaItem.addValue(criteriaItem.getValue());
                break;
            }
        }
        super.local = false;
        super.preparedStatementSQL = SQLUtility.toSQLWithAnds(DocComment.class,
                null,
                new CriteriaItem[]{masRecKeyCriteriaItem},
                feedBackParameters);
        //ORDER BY:
        super.preparedStatementSQL += ((super.getOrderItems().length == 0) ? SQLUtility.toOrderBy(new String[]{REC_KEY}, new boolean[0]) : SQLUtility.toOrderBy(super.getOrderItems()));
        //add the parameters:
        super.preparedStatementParameters = feedBackParameters.toArray();
        //clean up:
        feedBackParameters.clear();
    }
}
