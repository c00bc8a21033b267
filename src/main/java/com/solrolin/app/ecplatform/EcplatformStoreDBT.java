/*
 * Builds the prepared SQL and its parameters for loading EcplatformStore rows. setup chooses a
 * path from the master's "searchingBlock". When the store block is itself being searched, it
 * builds a query from all the user's criteria. Otherwise it runs the detail query, which loads
 * only the rows matching the parent's ecId criterion. Both paths write preparedStatementSQL,
 * preparedStatementParameters and local on the superclass, and when no order items are given they
 * order by ecId or storeId.
 */
package com.solrolin.app.ecplatform;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.Master;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;
import com.bririren.pst.entity.EcplatformStore;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EcplatformStoreDBT extends DatabaseBufferingThread {
    private static final Log LOG = LogFactory.getLog(EcplatformStoreDBT.class);
    
    private static final String PROPERTY_EC_ID = "ecId";
    private static final String PROPERTY_STORE_ID = "storeId";
    
    public EcplatformStoreDBT(final Block boundBlock) {
        super(boundBlock);
    }

    @Override
    public void setup() {
        Block searchingBlock;
        
        searchingBlock = (Block)super.findValueIn("searchingBlock", 
                                                  Master.CONTEXT_NAME_MASTER,
                                                  false);
        
        // The class is compared by identity, so only a search whose template is exactly
        // EcplatformStore takes the master path.
        if (searchingBlock.getTemplateClass() == EcplatformStore.class) {
            setupForMaster();
        } else {
            setupForDetail();
        }
    }
    
    private void setupForMaster() {
        ApplicationHome applicationHome;
        Boolean genericMode;
        List<Object> parameters;
        String mandatoryClause;
        String preloadedClause;
        
        applicationHome = super.findApplicationHome();
        genericMode = (Boolean)super.findValueIn("genericMode", Master.CONTEXT_NAME_MASTER, false);
        parameters = new ArrayList<Object>();
        // With no ApplicationHome found, a never-true criterion is ANDed in, so the query returns
        // no rows whatever the user entered.
        if (applicationHome != null) {
            mandatoryClause = null;
        } else {
            mandatoryClause = SQLUtility.toClauseWithAnds(new CriteriaItem[] {CriteriaItem.NEVER_TRUE}, parameters);
        }
        // In generic mode the criteria are ORed, so a row matching any one criterion is returned;
        // otherwise every criterion must match. A null genericMode counts as false.
        if (genericMode != null && genericMode) {
            preloadedClause = SQLUtility.toClauseWithOrs(super.getCriteriaItems(), parameters);
        } else {
            preloadedClause = SQLUtility.toClauseWithAnds(super.getCriteriaItems(), parameters);
        }
        // Both clause builders appended to the same parameters list in clause order, so the
        // placeholders in the joined clause line up with the parameter array.
        preloadedClause = SQLUtility.connectClausesWithAnds(new String [] {mandatoryClause, preloadedClause});
        super.preparedStatementSQL = 
                SQLUtility.toSQL(super.getEffectiveTemplateClass(), null, preloadedClause) + 
                (super.getOrderItems().length == 0
                    ? SQLUtility.toOrderBy(new String[] {PROPERTY_EC_ID}, new boolean [] {})
                    : SQLUtility.toOrderBy(super.getOrderItems()));
        // toArray takes a copy, so clearing the list afterwards leaves the stored parameters
        // intact.
        super.preparedStatementParameters = parameters.toArray();
        super.local = Master.isLocalQuery();
        parameters.clear();
    }
    
    private void setupForDetail() {
        CriteriaItem criteriaItemEcplatform;
        
        // Starting from NEVER_TRUE means the detail query returns no rows when the criteria carry
        // no ecId item, rather than returning every store row.
        criteriaItemEcplatform = CriteriaItem.NEVER_TRUE;
        // Only the first ecId criterion is used; all other criteria are ignored on this path.
        for (CriteriaItem criteriaItem : super.getCriteriaItems()) {
            if (PROPERTY_EC_ID.equals(criteriaItem.getFieldName())) {
                criteriaItemEcplatform = criteriaItem;
                break;
            }
        }
        
        List<Object> feedBackParameters = new ArrayList<Object>();
        super.preparedStatementSQL = 
                SQLUtility.toSQLWithAnds(super.getEffectiveTemplateClass(), null, new CriteriaItem [] {criteriaItemEcplatform}, feedBackParameters) +
                (super.getOrderItems().length == 0 
                     ? SQLUtility.toOrderBy(new String [] {PROPERTY_STORE_ID}, new boolean [] {})
                     : SQLUtility.toOrderBy(super.getOrderItems()));
        super.preparedStatementParameters = feedBackParameters.toArray();
        super.local = Master.isLocalQuery();
        feedBackParameters.clear();
    }
    
}
