/*
 * Builds the prepared SQL and bound parameters for loading EcskuTimesale rows, by one of two paths
 * chosen in setup. When the searching block's template class is EcskuTimesale, the master path
 * joins a mandatory clause with the user's criteria. Otherwise the detail path keys the query on a
 * single timesaleId criterion. Both paths leave their result in preparedStatementSQL,
 * preparedStatementParameters and local, which the inherited DatabaseBufferingThread reads when it
 * runs the query.
 */
package com.solrolin.app.timesales;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.Master;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;
import com.bririren.pst.entity.EcskuTimesale;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EcskuTimesaleDBT extends DatabaseBufferingThread {
    @Override
    public void setup() {
        // The searching block is read from the master context and cast without a null check, so it
        // must be present before setup runs.
        Block searchingBlock = (Block) super.findValueIn("searchingBlock", Master.CONTEXT_NAME_MASTER, false);
        if (searchingBlock.getTemplateClass() == EcskuTimesale.class) {
            this.setupForMaster();
        } else {
            this.setupForDetail();            
        }
    }
    
    private void setupForMaster() {
        ApplicationHome applicationHome = super.findApplicationHome();
        Boolean genericMode = (Boolean) super.findValueIn("genericMode", Master.CONTEXT_NAME_MASTER, false);
        
        List<Object> parameters = new ArrayList<>();
        String mandatoryClause;
        // Without an application home the mandatory restriction is CriteriaItem.NEVER_TRUE. With a
        // home there is none, and the null clause is passed on to connectClausesWithAnds.
        if (applicationHome != null) {
            mandatoryClause = null;
        } else {
            mandatoryClause = SQLUtility.toClauseWithAnds(new CriteriaItem[] {CriteriaItem.NEVER_TRUE}, parameters);
        }
        
        String preloadedClause;
        // A null genericMode counts as false, so criteria are joined with ANDs unless the flag is
        // explicitly true.
        if (genericMode != null && genericMode.booleanValue()) {
            preloadedClause = SQLUtility.toClauseWithOrs(super.getCriteriaItems(), parameters);
        } else {
            preloadedClause = SQLUtility.toClauseWithAnds(super.getCriteriaItems(), parameters);
        }
        // Both clause builders append to the same parameters list, mandatory clause first, so this
        // array must keep that order or the placeholders and values would no longer line up.
        String combinedClause = SQLUtility.connectClausesWithAnds(new String[] {mandatoryClause, preloadedClause});
        
        // With no user ordering, rows are sorted by timesaleId.
        super.preparedStatementSQL = SQLUtility.toSQL(super.getEffectiveTemplateClass(), null, combinedClause) +
                    (super.getOrderItems().length == 0 ? SQLUtility.toOrderBy(new String[] {PROPERTY_TIMESALE_ID}, new boolean[] {}): SQLUtility.toOrderBy(super.getOrderItems()));
        // toArray copies the values into a new array, so clearing the list below leaves the
        // prepared parameters intact.
        super.preparedStatementParameters = parameters.toArray();
        super.local = Master.isLocalQuery();
        
        parameters.clear();
    
    }
    
    private void setupForDetail() {
        // Only the first criterion on timesaleId is kept and every other criterion is ignored. If
        // there is none, NEVER_TRUE takes its place.
        CriteriaItem timesaleIdCriteriaItem = CriteriaItem.NEVER_TRUE;
        for (CriteriaItem criteriaItem : super.getCriteriaItems()) {
            if (PROPERTY_TIMESALE_ID.equals(criteriaItem.getFieldName())) {
                timesaleIdCriteriaItem = criteriaItem;
                break;
            }
        }
        
        List<Object> feedBackParameters = new ArrayList<>();
        // Detail rows default to ordering by dateFrom when the user gives no ordering.
        super.preparedStatementSQL = SQLUtility.toSQLWithAnds(super.getEffectiveTemplateClass(), null, new CriteriaItem[] {timesaleIdCriteriaItem}, feedBackParameters) +
                (super.getOrderItems().length == 0 ? SQLUtility.toOrderBy(new String[] {PROPERTY_DATE_FROM}, new boolean[] {}): SQLUtility.toOrderBy(super.getOrderItems()));
        super.preparedStatementParameters = feedBackParameters.toArray();
        super.local = Master.isLocalQuery();
        
        feedBackParameters.clear();
    }
    
    private static final Log LOG = LogFactory.getLog(TimesaleShopDBT.class);
    private static final String PROPERTY_TIMESALE_ID = "timesaleId";
    private static final String PROPERTY_DATE_FROM = "dateFrom";
    
    public EcskuTimesaleDBT(Block block) {
        super(block);
    }
    

}
