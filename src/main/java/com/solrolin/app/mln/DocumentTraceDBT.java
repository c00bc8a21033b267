/*
 * Builds the query that loads the DocumentTrace rows linked to one record. setup takes the value
 * of the first criterion on recKey and asks BusinessUtility.getDocTraceClause for a condition
 * text, using the application home found for this buffering thread. The SQL and its bind values
 * then come from SQLUtility, with recKey as the default sort order.
 */
package com.solrolin.app.mln;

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
        List<Object> feedBackParameters = new ArrayList<Object>();
        // The condition stays CriteriaItem.NEVER_TRUE when no criterion on recKey is present.
        CriteriaItem masRecKeyCriteriaItem = CriteriaItem.NEVER_TRUE;
        ApplicationHome applicationHome = super.findApplicationHome();
        
        for (CriteriaItem ci : super.getCriteriaItems()) {
            if (REC_KEY.equals(ci.getFieldName())) {
                // The clause text comes entirely from getDocTraceClause, and no value is added to
                // the item, so any bind values depend on what SQLUtility produces from that text.
                masRecKeyCriteriaItem = new CriteriaItem(BusinessUtility.getDocTraceClause(applicationHome, ci.getValue()));
                break;
            }
        }        
        // local is set to false before the SQL, matching the other buffering threads in this
        // package.
        super.local = false;
        // Explicit order items replace the default ORDER BY on recKey.
        super.preparedStatementSQL = SQLUtility.toSQLWithAnds(DocumentTrace.class, null,
                new CriteriaItem[]{masRecKeyCriteriaItem}, feedBackParameters) + (
                   super.getOrderItems().length == 0 ?
                      SQLUtility.toOrderBy(new String[]{REC_KEY}, new boolean[]{}) :
                      SQLUtility.toOrderBy(super.getOrderItems())
                );
        super.preparedStatementParameters = feedBackParameters.toArray();           
        
        // The parameter array was already copied by toArray, so clearing the list does not change
        // it.
        feedBackParameters.clear();
    }

    public DocumentTraceDBT(Block block) {
        super(block);
    }
 
}
