/*
 * Prepares the query that loads supplier rows for one plan: setup turns the block's recKey
 * criterion into a mainRecKey equality filter and builds the SQL, bound parameters and sort order
 * for the inherited buffering thread.
 */
package com.solrolin.app.gmatplann;

import com.bririren.beans.GmatplanSupp;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GmatplanSuppDBT extends DatabaseBufferingThread {

    private static final Log LOG = LogFactory.getLog(GmatplanSuppDBT.class);
    private static final String MAIN_REC_KEY = "mainRecKey";
    private static final String REC_KEY = "recKey";
    private static final String PUR_ACC_ID = "purAccId";

    public GmatplanSuppDBT(Block anBlock) {
        super(anBlock);
    }

    @Override
    public void setup() {
        List<Object> parameters = new ArrayList<Object>();
        // NEVER_TRUE stays in place when no recKey criterion exists, so the query returns no rows;
        // a null or negative key is not checked here and is passed through as the filter value.
        CriteriaItem masRecKey = CriteriaItem.NEVER_TRUE;
        for (CriteriaItem criteriaItem : super.getCriteriaItems()) {
            if (REC_KEY.equals(criteriaItem.getFieldName())) {
                masRecKey = new CriteriaItem(MAIN_REC_KEY, BigInteger.class);
                masRecKey.setKeyWord("=");
                masRecKey.setValue(criteriaItem.getValue());
                break;
            }
        }

        local = false;
        // Rows sort by purAccId unless the block supplies its own order items.
        preparedStatementSQL = SQLUtility.toSQLWithAnds(GmatplanSupp.class, null, new CriteriaItem[]{masRecKey}, parameters) + (super.getOrderItems().length == 0 ? SQLUtility.toOrderBy(new String[]{PUR_ACC_ID}, new boolean[0]) : SQLUtility.toOrderBy(super.getOrderItems()));
        preparedStatementParameters = parameters.toArray();
        parameters.clear();
    }
}
