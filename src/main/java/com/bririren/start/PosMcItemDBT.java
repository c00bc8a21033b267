/*
 * Builds the query that loads PosMcItem rows belonging to one master record. setup copies the
 * value of the first recKey criterion from the superclass into an equality test on masRecKey. It
 * turns that test into SQL with SQLUtility and stores the statement text and its bound values in
 * the superclass fields preparedStatementSQL and preparedStatementParameters.
 */
package com.bririren.start;

import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;
import com.bririren.pst.entity.PosMcItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PosMcItemDBT extends DatabaseBufferingThread {
    
    public void setup() {
        List<Object> feedBackParameters = new ArrayList<Object>();
        // Used when no recKey criterion is found, so the query is built from
        // CriteriaItem.NEVER_TRUE instead of a masRecKey test.
        CriteriaItem masRecKeyCriteriaItem = CriteriaItem.NEVER_TRUE;
        for (CriteriaItem criteriaItem : super.getCriteriaItems()) {
            // Only the first recKey criterion is used; the break stops the search there.
            if (PROPERTY_REC_KEY.equals(criteriaItem.getFieldName())) {
                masRecKeyCriteriaItem = new CriteriaItem(PROPERTY_MAS_REC_KEY, BigDecimal.class);
                masRecKeyCriteriaItem.setKeyWord("=");
                masRecKeyCriteriaItem.setValue(criteriaItem.getValue());
                break;
            }
        }
        
        super.local = false;
        // With no order items the rows are sorted by recKey, with an empty boolean array passed
        // for directions; any order items from the superclass replace that default.
        super.preparedStatementSQL = SQLUtility.toSQLWithAnds(PosMcItem.class, null, new CriteriaItem[] {masRecKeyCriteriaItem}, feedBackParameters) + ((super.getOrderItems().length == 0) ? SQLUtility.toOrderBy(new String[] {PROPERTY_REC_KEY
                }, new boolean[] {}) : SQLUtility.toOrderBy(super.getOrderItems()));
        // toSQLWithAnds fills feedBackParameters with the values to bind, so they are copied into
        // an array here before the list is cleared.
        super.preparedStatementParameters = feedBackParameters.toArray();
        feedBackParameters.clear();
    }
    
    public PosMcItemDBT(Block block) {
        super(block);
    }

    private static final Log LOG = LogFactory.getLog(PosMcItemDBT.class);
    private static final String PROPERTY_REC_KEY = "recKey";
    private static final String PROPERTY_MAS_REC_KEY = "masRecKey";
}
