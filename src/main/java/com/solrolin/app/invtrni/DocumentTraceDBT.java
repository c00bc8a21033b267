/*
 * Builds the prepared SQL and parameter array that a buffering thread uses to query DocumentTrace
 * records for one recKey. setup reads the block's criteria and replaces the recKey criterion with
 * the clause from BusinessUtility.getDocTraceClause(), bound to the same value. Results sort by
 * recKey unless the block supplies its own order items.
 */
package com.solrolin.app.invtrni;

import com.bririren.beans.DocumentTrace;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;
import com.bririren.persistence.utl.BusinessUtility;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DocumentTraceDBT extends DatabaseBufferingThread {

    private static final Log LOG = LogFactory.getLog(DocumentTraceDBT.class);
    private static final String REC_KEY = "recKey";


    public DocumentTraceDBT(Block block) {
        super(block);
    }

    @Override
    public void setup() {
        final List<Object> feedBackParameters = new ArrayList<>();
        // This stays NEVER_TRUE when no criterion names recKey, and the break means only the first
        // recKey criterion is used.
        CriteriaItem masRecKeyCriteriaItem = CriteriaItem.NEVER_TRUE;
        for (CriteriaItem criteriaItem : super.getCriteriaItems()) {
            if (REC_KEY.equals(criteriaItem.getFieldName())) {
                masRecKeyCriteriaItem = new CriteriaItem(BusinessUtility.getDocTraceClause());
                masRecKeyCriteriaItem.addValue(criteriaItem.getValue());;
                break;
            }
        }
        
        super.local = false;
        // toSQLWithAnds fills feedBackParameters, so the parameter array can only be taken after
        // this call.
        super.preparedStatementSQL = SQLUtility.toSQLWithAnds(DocumentTrace.class, null, new CriteriaItem[] {masRecKeyCriteriaItem}, feedBackParameters)
                + (super.getOrderItems().length == 0 ? SQLUtility.toOrderBy(new String[] {REC_KEY}, new boolean[] {}) : SQLUtility.toOrderBy(super.getOrderItems()));        
        super.preparedStatementParameters = feedBackParameters.toArray();
        feedBackParameters.clear();
    }

}
