/*
 * Builds the query for the DocComment rows attached to one source record. setup searches the
 * block's criteria for one on recKey and turns its value into a SRC_REC_KEY = ? condition.
 * SQLUtility then renders the SELECT together with an ORDER BY and collects the bind values into
 * preparedStatementParameters for DatabaseBufferingThread to run.
 */
package com.solrolin.app.mln;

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
        List<Object> feedBackParameters = new ArrayList<Object>();
        // The condition stays CriteriaItem.NEVER_TRUE when no criterion is on recKey.
        CriteriaItem masRecKeyCriteriaItem = CriteriaItem.NEVER_TRUE;
        
        for (CriteriaItem ci : super.getCriteriaItems()) {
            if (REC_KEY.equals(ci.getFieldName())) {
                masRecKeyCriteriaItem = new CriteriaItem("SRC_REC_KEY = ?");
                masRecKeyCriteriaItem.addValue(ci.getValue());
                // Only the first recKey criterion is used; later ones are ignored.
                break;
            }
        }
        
        super.local = false;
        // toSQLWithAnds appends the bind values to feedBackParameters in placeholder order, and
        // these are copied out below. Without explicit order items the rows are sorted by recKey.
        super.preparedStatementSQL = SQLUtility.toSQLWithAnds(DocComment.class, null,
                new CriteriaItem[]{masRecKeyCriteriaItem}, feedBackParameters) + (
                   super.getOrderItems().length == 0 ?
                      SQLUtility.toOrderBy(new String[]{REC_KEY}, new boolean[]{}) :
                      SQLUtility.toOrderBy(super.getOrderItems())
                );
        super.preparedStatementParameters = feedBackParameters.toArray();
           
        
        // Clearing the list after toArray does not affect the array already assigned.
        feedBackParameters.clear();
        
        
    }
            
    public DocCommentDBT(Block block) {
        super(block);
    }

    
    
}
