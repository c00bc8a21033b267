/*
 * Builds the SELECT that loads debtor rows for the block; the inherited buffering thread then runs
 * it. setup ANDs two parts: a fixed restriction to the current organisation, and the user's search
 * criteria, which are joined with OR in generic mode and with AND otherwise. The placeholder
 * values go into one shared list as each clause is built. That list is stored with the SQL and the
 * local-query flag for the base class to use.
 */
package com.solrolin.app.debtor;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.Master;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;
import com.bririren.pst.entity.Debtor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DebtorDBT extends DatabaseBufferingThread {
    private static final String PROPERTY_ORG_ID = "orgId";
    
    private static final Log LOG = LogFactory.getLog(DebtorDBT.class);

    public DebtorDBT(Block block) {
        super(block);
    }
    
    @Override
    public void setup() {//don't change this
        ApplicationHome applicationHome = super.findApplicationHome();
        // A missing genericMode defaults to false, and null is also treated as false below, so
        // searches use AND unless generic mode is explicitly on.
        Boolean genericMode = (Boolean) super.findValueIn("genericMode", Master.CONTEXT_NAME_MASTER, false);
        List<Object> parameters = new ArrayList(); 
        String additionalCriteria;
        
        // Without an application home there is no organisation to filter on, so the NEVER_TRUE
        // criterion takes the place of the org filter.
        if (applicationHome != null) {
            
            List<CriteriaItem> criteriaItems = new ArrayList();
            
            {
                CriteriaItem criteriaItem = new CriteriaItem(PROPERTY_ORG_ID, String.class);
                criteriaItem.setKeyWord("=");
                criteriaItem.setValue(applicationHome.getOrgId());
                // Rows whose orgId is null are excluded, so only debtors of the home organisation
                // are loaded.
                criteriaItem.setIncludingNull(false);
                criteriaItems.add(criteriaItem);
            }
            
            {
                CriteriaItem[] criteriaItemArray = criteriaItems.toArray(new CriteriaItem[0]);
                additionalCriteria = SQLUtility.toClauseWithAnds(criteriaItemArray, parameters);
                // Drops the item references once the clause text and its parameters have been
                // produced.
                criteriaItems.clear();
                Arrays.fill(criteriaItemArray, null);
            }
            
        } else {
            additionalCriteria = SQLUtility.toClauseWithAnds(new CriteriaItem[] {CriteriaItem.NEVER_TRUE}, parameters);
        }
        
        String criteriaFromSearchDialog;
        
        if (genericMode != null && genericMode) {
            // The shared list already holds the org value, and the search values are appended
            // after it, matching the order in which the two clauses are joined below. Reordering
            // either the clause building or the join would misalign placeholders and values.
            criteriaFromSearchDialog = SQLUtility.toClauseWithOrs(super.getCriteriaItems(), parameters);
        } else {
            criteriaFromSearchDialog = SQLUtility.toClauseWithAnds(super.getCriteriaItems(), parameters);
        }        
            
        String completeCriteria = SQLUtility.connectClausesWithAnds(new String[] {additionalCriteria, criteriaFromSearchDialog});
        
        // With no user sort order, rows come back ordered by recKey.
        super.preparedStatementSQL = SQLUtility.toSQL(Debtor.class, null, completeCriteria) + (super.getOrderItems().length == 0 ? SQLUtility.toOrderBy(new String[] {"recKey"}, new boolean[0]) : SQLUtility.toOrderBy(super.getOrderItems()));
        super.preparedStatementParameters = parameters.toArray();
        super.local = Master.isLocalQuery();
        parameters.clear();
    }

}
