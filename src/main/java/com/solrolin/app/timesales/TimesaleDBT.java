/*
 * Builds the prepared SQL and parameters for loading Timesale rows. A mandatory clause limits rows
 * to the application home's organisation, or uses CriteriaItem.NEVER_TRUE when no home is found.
 * That clause is ANDed with the user's criteria, which are joined with ORs in generic mode and
 * with ANDs otherwise. The inherited DatabaseBufferingThread reads the statement, parameters and
 * local flag set here.
 */
package com.solrolin.app.timesales;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.Master;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;
import com.bririren.pst.entity.Timesale;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TimesaleDBT extends DatabaseBufferingThread {
    @Override
    public void setup() {
        ApplicationHome applicationHome = super.findApplicationHome();
        Boolean genericMode = (Boolean) super.findValueIn("genericMode", Master.CONTEXT_NAME_MASTER, false);
        
        List<Object> parameters = new ArrayList<>();
        String mandatoryClause;
        if (applicationHome != null) {
            List<CriteriaItem> criteriaItems = new ArrayList<>();
            CriteriaItem criteriaItem = null;
            // The criterion compares orgId with '=' against the home organisation id and is marked
            // as including null.
            criteriaItem = new CriteriaItem(PROPERTY_ORG_ID, String.class);
            criteriaItem.setKeyWord("=");
            criteriaItem.setValue(applicationHome.getOrgId());
            criteriaItem.setIncludingNull(true);
            criteriaItems.add(criteriaItem);
            CriteriaItem[] criteriaItemsArray = criteriaItems.toArray(new CriteriaItem[] {});
            mandatoryClause = SQLUtility.toClauseWithAnds(criteriaItemsArray, parameters);
            // The temporary list and array are emptied once the clause and its parameter exist,
            // and they are not used again.
            criteriaItems.clear();
            Arrays.fill(criteriaItemsArray, null);
            
        } else {
            mandatoryClause = SQLUtility.toClauseWithAnds(new CriteriaItem[] {CriteriaItem.NEVER_TRUE}, parameters);
        }
        
        String preloadedClause;
        // A null genericMode counts as false.
        if (genericMode != null && genericMode.booleanValue()) {
            preloadedClause = SQLUtility.toClauseWithOrs(super.getCriteriaItems(), parameters);
        } else {
            preloadedClause = SQLUtility.toClauseWithAnds(super.getCriteriaItems(), parameters);
        }
        // Mandatory values were appended to parameters before the user's criteria values, matching
        // the order in which the clauses are joined here.
        String combinedClause = SQLUtility.connectClausesWithAnds(new String[] {mandatoryClause, preloadedClause});
        
        // The query targets Timesale directly. With no user ordering, it sorts by timesaleId.
        super.preparedStatementSQL = SQLUtility.toSQL(Timesale.class, null, combinedClause) +
                    (super.getOrderItems().length == 0 ? SQLUtility.toOrderBy(new String[] {"timesaleId"}, new boolean[] {}): SQLUtility.toOrderBy(super.getOrderItems()));
        super.preparedStatementParameters = parameters.toArray();
        super.local = Master.isLocalQuery();
        
        parameters.clear();
    }
    
    private static final Log LOG = LogFactory.getLog(TimesaleDBT.class);
    private final static String PROPERTY_ORG_ID = "orgId";
    
    public TimesaleDBT(Block block) {
        super(block);
    }
}
