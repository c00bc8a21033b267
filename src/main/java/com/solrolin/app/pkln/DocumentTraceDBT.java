/*
 * Builds the query that loads the DocumentTrace rows linked to a master record. setup passes the
 * application home and the value of the block's recKey criterion to
 * BusinessUtility.getDocTraceClause. It uses the returned clause as the only criterion and stores
 * the resulting SQL and parameters on the inherited prepared-statement fields.
 */
package com.solrolin.app.pkln;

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

    public void setup() {
        List<Object> feedBackParameters = new ArrayList<>();
        CriteriaItem masRecKeyCriteriaItem = CriteriaItem.NEVER_TRUE;
        ApplicationHome applicationHome = findApplicationHome();
        for (CriteriaItem criteriaItem : getCriteriaItems()) {
            if (REC_KEY.equals(criteriaItem.getFieldName())) {
                // The first recKey criterion alone decides the clause, and no value is added to
                // this item; with no recKey criterion, CriteriaItem.NEVER_TRUE is used.
                masRecKeyCriteriaItem = new CriteriaItem(BusinessUtility.getDocTraceClause(applicationHome, criteriaItem.getValue()));
                break;
            }
        }
        this.local = false;
        this.preparedStatementSQL = SQLUtility.toSQLWithAnds(DocumentTrace.class, null, new CriteriaItem[]{masRecKeyCriteriaItem}, feedBackParameters) + (getOrderItems().length == 0 ? SQLUtility.toOrderBy(new String[]{REC_KEY}, new boolean[]{}) : SQLUtility.toOrderBy(getOrderItems()));
        // toArray copies the list, so clearing it afterwards leaves the stored parameters intact.
        this.preparedStatementParameters = feedBackParameters.toArray();
        feedBackParameters.clear();
    }

    public DocumentTraceDBT(Block block) {
        super(block);
    }
}
