/*
 * Builds the query that loads document trace rows for a master record, in the same way as
 * DocCommentDBT. Here the filter comes from BusinessUtility.getDocTraceClause, given the
 * ApplicationHome and the recKey value. setup stores the SQL and parameters that
 * DatabaseBufferingThread later executes.
 */
package com.solrolin.app.isinvn;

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
    private static final String SRC_REC_KEY = "srcRecKey";

  
    @Override
    public void setup() {
        List<Object> feedBackParameters = new ArrayList<>();
        // only the master record key is used, turned into the document trace clause
        CriteriaItem masRecKeyCriteriaItem = CriteriaItem.NEVER_TRUE;
        ApplicationHome applicationHome = super.findApplicationHome();
        for (CriteriaItem ci : super.getCriteriaItems()) {
            if (REC_KEY.equals(ci.getFieldName())) {
                // The key value goes into the clause builder and no addValue is made here, so the
                // parameter list holds only what toSQLWithAnds adds to it.
                masRecKeyCriteriaItem = new CriteriaItem(BusinessUtility.getDocTraceClause(applicationHome, ci.getValue()));
                break;
            }
        }
        super.local = false;
        // Without order items, rows are sorted by recKey; otherwise the block's own order is used.
        super.preparedStatementSQL = SQLUtility.toSQLWithAnds(DocumentTrace.class, null, new CriteriaItem[]{masRecKeyCriteriaItem}, feedBackParameters)
                + (super.getOrderItems().length == 0
                ? SQLUtility.toOrderBy(new String[]{REC_KEY}, new boolean[0])
                : SQLUtility.toOrderBy(super.getOrderItems()));

        // The list is copied to an array before being cleared, so the stored parameters survive.
        super.preparedStatementParameters = feedBackParameters.toArray();
        feedBackParameters.clear();

    }

    public DocumentTraceDBT(Block block) {
        super(block);
    }
}
