/*
 * Builds the prepared-statement SQL, its parameters and the local flag for loading TimesaleShop
 * rows. setup picks one of two paths from the searching block stored in the master context: when
 * that block's template class is TimesaleShop, the query uses all of the block's criteria items,
 * otherwise only the timesaleId criterion. Both paths write the same three inherited fields, and
 * each path defaults its sort to a different column when no order items are given.
 */
package com.solrolin.app.timesales;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.Master;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;
import com.bririren.pst.entity.TimesaleShop;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TimesaleShopDBT extends DatabaseBufferingThread {
    
    public TimesaleShopDBT(Block block) {
        super(block);
    }
    
    @Override
    public void setup() {
        // The searching block decides the path: a TimesaleShop template means the rows are
        // searched directly, and any other template means they are loaded as details of a
        // timesale.
        Block searchingBlock = (Block) super.findValueIn("searchingBlock", Master.CONTEXT_NAME_MASTER, false);
        if (searchingBlock.getTemplateClass() == TimesaleShop.class) {
            setupForMaster();
            
        } else {
            setupForDetail();
        }
    }
    
    private void setupForMaster() {
        ApplicationHome applicationHome = super.findApplicationHome();
        Boolean genericMode = (Boolean) super.findValueIn("genericMode", Master.CONTEXT_NAME_MASTER, false);
        List<Object> parameters = new ArrayList<Object>();
        
        // without an application home the query must return nothing
        String mandatoryClause;
        if (applicationHome != null) {
            mandatoryClause = null;
            
        } else {
            // Values for this clause are added to parameters before those of the preloaded clause,
            // so the list order matches the order of placeholders in the combined clause.
            mandatoryClause = SQLUtility.toClauseWithAnds(new CriteriaItem[]{CriteriaItem.NEVER_TRUE}, parameters);
        }
        // A true genericMode joins the criteria with OR; null or false joins them with AND.
        String preloadedClause = genericMode != null && genericMode ? 
            SQLUtility.toClauseWithOrs(super.getCriteriaItems(), parameters) : 
            SQLUtility.toClauseWithAnds(super.getCriteriaItems(), parameters);
        String combinedClause = SQLUtility.connectClausesWithAnds(new String[]{mandatoryClause, preloadedClause});
        
        // With no order items, rows are sorted by timesaleId, with an empty direction array.
        super.preparedStatementSQL = SQLUtility.toSQL(super.getEffectiveTemplateClass(), null, combinedClause) + 
                (super.getOrderItems().length == 0 ? SQLUtility.toOrderBy(new String[]{PROPERTY_TIMESALE_ID}, new boolean[0]) : SQLUtility.toOrderBy(super.getOrderItems()));
        super.preparedStatementParameters = parameters.toArray();
        super.local = Master.isLocalQuery();
        // ArrayList.toArray returns a new array, so clearing the list leaves the stored parameters
        // intact.
        parameters.clear();
    }
    
    private void setupForDetail() {
        // only the timesale id criteria applies; without it nothing is returned
        CriteriaItem timesaleIdCriteriaItem = CriteriaItem.NEVER_TRUE;
        // The first criterion on timesaleId is used, and any later ones are ignored.
        for (CriteriaItem criteriaItem : super.getCriteriaItems()) {
            if (PROPERTY_TIMESALE_ID.equals(criteriaItem.getFieldName())) {
                timesaleIdCriteriaItem = criteriaItem;
                break;
            }
        }
        List<Object> feedBackParameters = new ArrayList<Object>();
        // With no order items, detail rows are sorted by shopId.
        super.preparedStatementSQL = SQLUtility.toSQLWithAnds(super.getEffectiveTemplateClass(), null, new CriteriaItem[]{timesaleIdCriteriaItem}, feedBackParameters) + 
                (super.getOrderItems().length == 0 ? SQLUtility.toOrderBy(new String[]{PROPERTY_SHOP_ID}, new boolean[0]) : SQLUtility.toOrderBy(super.getOrderItems()));
        super.preparedStatementParameters = feedBackParameters.toArray();
        super.local = Master.isLocalQuery();
        feedBackParameters.clear();
    }
    
    private static final Log LOG = LogFactory.getLog(TimesaleShopDBT.class);
    private static final String PROPERTY_TIMESALE_ID = "timesaleId";
    private static final String PROPERTY_SHOP_ID = "shopId";
}
