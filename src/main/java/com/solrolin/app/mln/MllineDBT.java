/*
 * Builds the query for the Mlline rows that belong to one master record. setup takes the first
 * criterion on recKey and turns it into a masRecKey = value condition. SQLUtility renders the
 * SELECT and the bind values, sorted by lineNo and then recKey unless the block supplies order
 * items.
 */
package com.solrolin.app.mln;

import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;
import com.bririren.pst.entity.Mlline;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MllineDBT extends DatabaseBufferingThread {
    private static final Log LOG = LogFactory.getLog(MllineDBT.class);
    
    private static final String REC_KEY = "recKey";
    private static final String MAS_REC_KEY = "masRecKey";
    private static final String LINE_NO = "lineNo";

    public void setup() {
        List<Object> feedBackParameters = new ArrayList<Object>();
        // The condition stays CriteriaItem.NEVER_TRUE when no recKey criterion exists, and setup
        // still goes on to build the SQL.
        CriteriaItem masRecKeyCriteriaItem = CriteriaItem.NEVER_TRUE;
        
        for (CriteriaItem ci : super.getCriteriaItems()) {
            if (REC_KEY.equals(ci.getFieldName())) {
                // The new criterion compares masRecKey of the lines with the master's recKey
                // value.
                masRecKeyCriteriaItem = new CriteriaItem(MAS_REC_KEY, BigInteger.class);
                masRecKeyCriteriaItem.setKeyWord("=");
                masRecKeyCriteriaItem.setValue(ci.getValue());
                // A null or negative key returns before preparedStatementSQL or its parameters are
                // assigned. For example, -1 stops here, while 0 goes on to build the query; a
                // value that is not a BigDecimal throws ClassCastException out of setup.
                if ((ci.getValue() == null || ((BigDecimal)ci.getValue()).compareTo(BigDecimal.ZERO) < 0)) {
                    return;
                }
                break;
            }
        }
        
        super.local = false;
        super.preparedStatementSQL = SQLUtility.toSQLWithAnds(Mlline.class, null,
                new CriteriaItem[]{masRecKeyCriteriaItem}, feedBackParameters) + (
                   super.getOrderItems().length == 0 ?
                      SQLUtility.toOrderBy(new String[]{LINE_NO, REC_KEY}, new boolean[]{}) :
                      SQLUtility.toOrderBy(super.getOrderItems())
                );
        super.preparedStatementParameters = feedBackParameters.toArray();
           
        
        // Clearing happens after toArray, so the assigned parameter array keeps its values.
        feedBackParameters.clear();
        
    }

    public MllineDBT(Block block) {
        super(block);
    }   
}
