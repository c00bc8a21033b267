/*
 * Builds the query that loads the bank reconciliation lines of one parent record. It takes the
 * recKey criterion handed to this thread, rewrites it as an equality test on oriRecKey, and stores
 * the SQL, its order clause and the bound values in the inherited fields. With no recKey criterion
 * the query returns no lines, and lines come back ordered by lineNo unless the block gives its own
 * order.
 */
package com.solrolin.app.epbimpbank;

import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;
import com.bririren.pst.entity.Bankrecline;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BankreclineDBT extends DatabaseBufferingThread {

    private static final Log LOG = LogFactory.getLog(BankreclineDBT.class);
    private static final String REC_KEY = "recKey";
    private static final String ORI_REC_KEY = "oriRecKey";
    private static final String LINE_NO = "lineNo";
    
    @Override
    public void setup() {

        List feedBackParameters = new ArrayList();
        // Starting from NEVER_TRUE means a missing recKey criterion matches no rows instead of
        // loading every line in the table.
        CriteriaItem oriRecKeyCriteriaItem = CriteriaItem.NEVER_TRUE;
        for (CriteriaItem criteriaItem : super.getCriteriaItems()) {
            if (REC_KEY.equals(criteriaItem.getFieldName())) {
                //transform to bankreclineCriteriaItem
                oriRecKeyCriteriaItem = new CriteriaItem(ORI_REC_KEY, BigDecimal.class);
                oriRecKeyCriteriaItem.setKeyWord("=");
                oriRecKeyCriteriaItem.setValue(criteriaItem.getValue());
                // Only the first recKey criterion is used; any later ones are ignored.
                break;
            }
        }


        super.local = false;
        // toSQLWithAnds appends each bound value to feedBackParameters in the order its
        // placeholder appears.
        super.preparedStatementSQL = SQLUtility.toSQLWithAnds(Bankrecline.class, null, new CriteriaItem[]{oriRecKeyCriteriaItem}, feedBackParameters) +
                (super.getOrderItems().length == 0 ? SQLUtility.toOrderBy(new String[]{LINE_NO}, new boolean[]{}) : SQLUtility.toOrderBy(super.getOrderItems()));
        super.preparedStatementParameters = feedBackParameters.toArray();
        // The list can be cleared here because ArrayList.toArray has already copied the values
        // into a new array.
        feedBackParameters.clear();
    }

    public BankreclineDBT(Block block) {
        super(block);
    }
}
