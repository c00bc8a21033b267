/*
 * Builds the prepared SQL that loads the DocumentTrace rows for one record. The first recKey
 * criterion in the block is passed with the application home to BusinessUtility.getDocTraceClause,
 * and the clause it returns becomes the only condition. If there is no recKey criterion,
 * CriteriaItem.NEVER_TRUE is used instead. Rows are ordered by recKey unless the block supplies
 * its own order items.
 */
package com.solrolin.app.pon;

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

    public DocumentTraceDBT(Block block) {
        super(block);
    }

    @Override
    public void setup() {
        List<Object> feedBackParameters = new ArrayList<Object>();
        CriteriaItem masRecKeyCriteriaItem = CriteriaItem.NEVER_TRUE;
        // The application home is fetched once before the loop, because building the trace clause
        // needs it.
        ApplicationHome applicationHome = super.findApplicationHome();
        for (CriteriaItem criteriaItem : super.getCriteriaItems()) {
            if (REC_KEY.equals(criteriaItem.getFieldName())) {
                // Unlike the comment loader, this passes the key value into the clause text and
                // calls no addValue. The parameter list therefore holds only what toSQLWithAnds
                // itself adds.
                masRecKeyCriteriaItem = new CriteriaItem(BusinessUtility.getDocTraceClause(applicationHome, criteriaItem.getValue()));
                break;
            }
        }
        super.local = false;
        super.preparedStatementSQL = SQLUtility.toSQLWithAnds(DocumentTrace.class,
                null,
                new CriteriaItem[]{masRecKeyCriteriaItem},
                feedBackParameters);
        //ORDER BY:
        super.preparedStatementSQL += ((super.getOrderItems().length == 0) ? SQLUtility.toOrderBy(new String[]{REC_KEY}, new boolean[0]) : SQLUtility.toOrderBy(super.getOrderItems()));
        //add the parameters:
        super.preparedStatementParameters = feedBackParameters.toArray();
        //clean up:
        feedBackParameters.clear();
    }
}
