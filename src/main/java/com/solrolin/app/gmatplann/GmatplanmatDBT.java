/*
 * Builds the query for the Gmatplanmat rows of one parent record. The first recKey criterion
 * becomes an equality test on masRecKey, and the SQL and bind values go into the inherited fields.
 * Rows sort by lineNo then recKey unless the caller supplies order items. A null or negative key
 * returns before any of these fields is set.
 */
package com.solrolin.app.gmatplann;

import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;
import com.bririren.pst.entity.Gmatplanmat;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Loads the material rows that belong to the style line picked by the recKey criterion.
 */
public class GmatplanmatDBT extends DatabaseBufferingThread{
    private static final Log LOG = LogFactory.getLog(GmatplanmatDBT.class);
    private static final String REC_KEY = "recKey";
    private static final String MAS_REC_KEY = "masRecKey";
    private static final String LINE_NO = "lineNo";

    public GmatplanmatDBT(Block anBlock) {
        super(anBlock);
    }

    @Override
    public void setup() {
        List<Object> parameters = new ArrayList<Object>();
        // This stays the NEVER_TRUE placeholder when no criterion is named recKey, and the query
        // is still built from it.
        CriteriaItem masRecKey = CriteriaItem.NEVER_TRUE;
        for (CriteriaItem criteriaItem : super.getCriteriaItems()) {
            if (REC_KEY.equals(criteriaItem.getFieldName())) {
                masRecKey = new CriteriaItem(MAS_REC_KEY, BigInteger.class);
                masRecKey.setKeyWord("=");
                masRecKey.setValue(criteriaItem.getValue());
                
                // Only values below zero return, so a recKey of 0 builds a query for masRecKey 0,
                // while -1 builds nothing.
                if (criteriaItem.getValue() == null || ((BigDecimal) criteriaItem.getValue()).compareTo(BigDecimal.ZERO) < 0) {
                    return; 
                }
                
                // Only the first recKey criterion counts; any later one is ignored.
                break;
            }
        }

        local = false;
        // Caller order items replace the default lineNo, recKey order entirely rather than being
        // added to it.
        preparedStatementSQL = SQLUtility.toSQLWithAnds(Gmatplanmat.class, null, new CriteriaItem[] {
            masRecKey
        }, parameters) + (super.getOrderItems().length == 0 ? SQLUtility.toOrderBy(new String[] {
            LINE_NO, REC_KEY
        }, new boolean[0]) : SQLUtility.toOrderBy(super.getOrderItems()));
        // toArray copies what toSQLWithAnds put into parameters, so the clear that follows does
        // not touch the stored array.
        preparedStatementParameters = parameters.toArray();
        parameters.clear();
    }
}
