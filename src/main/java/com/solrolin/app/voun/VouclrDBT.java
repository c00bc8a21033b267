/*
 * Builds the query that loads Vouclr rows belonging to one main record. setup scans the block's
 * criteria for recKey and turns its value into an equality test on mainRecKey. Without a recKey
 * criterion the NEVER_TRUE item stays in place, so the query is built with a condition that is
 * never true. The SQL, its bind values and the ordering are stored in the inherited fields for the
 * buffering thread to use.
 */
package com.solrolin.app.voun;

import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;
import com.bririren.pst.entity.Vouclr;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class VouclrDBT extends DatabaseBufferingThread {

    public VouclrDBT(Block block) {
        super(block);
    }
    
    public void setup() {
        List<Object> preparedStatementParametersList = new ArrayList<Object>();
        // NEVER_TRUE is the default, so a block without a recKey criterion loads nothing instead
        // of every row.
        CriteriaItem mainRecKeyCriteriaItem  = CriteriaItem.NEVER_TRUE;
        for (CriteriaItem ci : super.getCriteriaItems()) {            
            if (REC_KEY.equals(ci.getFieldName())) {
                mainRecKeyCriteriaItem = new CriteriaItem(MAIN_REC_KEY, BigInteger.class);
                mainRecKeyCriteriaItem.setKeyWord("=");
                mainRecKeyCriteriaItem.setValue(ci.getValue()); 
                
                // The value is cast to BigDecimal, so a recKey criterion must hold a BigDecimal; a
                // null or negative key, such as -1, returns before any SQL is stored.
                if (ci.getValue() == null || ((BigDecimal)ci.getValue()).compareTo(BigDecimal.ZERO) < 0) {
                    return;
                }
                
                break;
            }
        }
        
        super.local = false;
        super.preparedStatementSQL = 
                SQLUtility.toSQLWithAnds(
                    Vouclr.class, null, new CriteriaItem[] {mainRecKeyCriteriaItem}, preparedStatementParametersList) + 
                (super.getOrderItems().length == 0 ? SQLUtility.toOrderBy(new String[] {REC_KEY}, new boolean[] {}) : SQLUtility.toOrderBy(super.getOrderItems()));
        super.preparedStatementParameters = preparedStatementParametersList.toArray();    
        // Clearing the list after toArray leaves the stored parameter array unaffected.
        preparedStatementParametersList.clear();            
    }
    
    private static final Log LOG = LogFactory.getLog(VouclrDBT.class);
    
    private static final String REC_KEY = "recKey";
    private static final String MAIN_REC_KEY = "mainRecKey";
    
}
