/*
 * Loads DocumentTrace rows for one master record. setup takes the first recKey criterion and gives
 * its value, together with the application home, to BusinessUtility.getDocTraceClause. The
 * returned clause text becomes the only criterion. If no recKey criterion is present, NEVER_TRUE
 * remains, so nothing is expected to match. Rows sort by recKey unless the block gives its own
 * order items.
 */
package com.solrolin.app.rebate;

import com.bririren.beans.DocumentTrace;
import com.bririren.framework.ApplicationHome;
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
    
    @Override
    public void setup() {
        List<Object> feedBackParameters = new ArrayList<Object>();
        CriteriaItem masRecKeyCriteriaItem = CriteriaItem.NEVER_TRUE;
        ApplicationHome applicationHome = super.findApplicationHome();
        for (CriteriaItem criteriaItem : super.getCriteriaItems()) {
            if (REC_KEY.equals(criteriaItem.getFieldName())) {
                // No value is added to this item, unlike the sibling loaders; the key reaches the
                // query only through whatever the clause built by getDocTraceClause contains.
                masRecKeyCriteriaItem = new CriteriaItem(BusinessUtility.getDocTraceClause(applicationHome, criteriaItem.getValue()));
                break;
            }
        }
        local = false;
        super.preparedStatementSQL = SQLUtility.toSQLWithAnds(DocumentTrace.class, null, new CriteriaItem[]{masRecKeyCriteriaItem}, feedBackParameters)
                +  (super.getOrderItems().length == 0 ? SQLUtility.toOrderBy(new String[]{REC_KEY}) : SQLUtility.toOrderBy(super.getOrderItems()));
        super.preparedStatementParameters = feedBackParameters.toArray();
        // The array was taken before the clear, so the statement keeps its parameters.
        feedBackParameters.clear();
    }

    public DocumentTraceDBT(Block block) {
        super(block);
    }
}
