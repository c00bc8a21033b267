/*
 * Builds the prepared SQL and parameters that DatabaseBufferingThread uses to load PosTmpItem rows
 * for a block. setup looks at the master's searchingBlock and picks one of two modes. Master mode
 * limits rows to templates of the application's organisation, or with no organisation, and
 * combines that limit with the block's criteria. Detail mode keeps only the tmpId criterion. Both
 * modes fill preparedStatementSQL, preparedStatementParameters and local on the superclass, so
 * setup must run before the query does.
 */
package com.solrolin.app.stkeasy;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.Master;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;
import com.bririren.pst.entity.PosTmpItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PosTmpItemDBT extends DatabaseBufferingThread {
    
    private static final Log LOG = LogFactory.getLog(PosTmpItemDBT.class);
    private static final String PROPERTY_TMP_ID = "tmpId";
    private static final String PROPERTY_SORT_NUM = "sortNum";
    
    public PosTmpItemDBT(Block block) {
        super(block);
    }
    
    public void setup() {
        // searchingBlock's template class decides the mode: PosTmpItem itself means master mode,
        // and any other class means detail mode.
        final Block searchingBlock = (Block) super.findValueIn("searchingBlock", Master.CONTEXT_NAME_MASTER, false);
        if (searchingBlock.getTemplateClass() == PosTmpItem.class) {
            setupForMaster();
        } else {
            setupForDetail();
        }
    }

    private void setupForMaster() {
        final ApplicationHome applicationHome = super.findApplicationHome();
        final Boolean genericMode = (Boolean) super.findValueIn("genericMode", Master.CONTEXT_NAME_MASTER, false);
        final List<Object> parameters = new ArrayList();
        final String  mandatoryClause;
        if (applicationHome != null) {
            final List<CriteriaItem> criteriaItems = new ArrayList();
            // The subquery accepts templates whose ORG_ID equals the application's org, or is null
            // or empty, so unassigned templates stay visible to every org.
            final CriteriaItem criteriaItem = new CriteriaItem("TMP_ID IN (SELECT TMP_ID FROM POS_TMP_MAS WHERE ORG_ID =? OR ORG_ID IS NULL OR ORG_ID = '')");
            criteriaItem.addValue(applicationHome.getOrgId());
            criteriaItems.add(criteriaItem);
            final CriteriaItem[] criteriaItemsArray = criteriaItems.toArray(new CriteriaItem[0]);
            mandatoryClause = SQLUtility.toClauseWithAnds(criteriaItemsArray, parameters);
            criteriaItems.clear();
            Arrays.fill(criteriaItemsArray, null);
        } else {
            // Without an ApplicationHome the mandatory clause is NEVER_TRUE, so the master query
            // returns no rows.
            mandatoryClause = SQLUtility.toClauseWithAnds(new CriteriaItem[] {CriteriaItem.NEVER_TRUE}, parameters);
        }
        final String preloadedClause;
        // A null or false genericMode joins the block's criteria with AND, while a true
        // genericMode joins them with OR. Either way, the result is then ANDed with the mandatory
        // clause.
        if (genericMode == null || !genericMode.booleanValue()) {
            preloadedClause = SQLUtility.toClauseWithAnds(super.getCriteriaItems(), parameters);
        } else {
            preloadedClause = SQLUtility.toClauseWithOrs(super.getCriteriaItems(), parameters);
        }
        // Parameters were appended in the same order as the clauses, mandatory first, so the
        // placeholder values line up with the combined text.
        final String  combinedClause = SQLUtility.connectClausesWithAnds(new String[] {mandatoryClause, preloadedClause});

        super.preparedStatementSQL = SQLUtility.toSQL(
                super.getEffectiveTemplateClass(), 
                null, 
                combinedClause
                ) + (super.getOrderItems().length == 0 ?
                    SQLUtility.toOrderBy(new String[] {PROPERTY_TMP_ID, PROPERTY_SORT_NUM}, new boolean[0]) :
                    SQLUtility.toOrderBy(super.getOrderItems()));
        super.preparedStatementParameters = parameters.toArray();
        super.local = Master.isLocalQuery();

        parameters.clear();
    }

    private void setupForDetail() {
        // The default is NEVER_TRUE, so a detail block without a tmpId criterion loads nothing.
        // Only the first tmpId criterion found is kept, and all other criteria are ignored.
        CriteriaItem tmpIdCriteriaItem = CriteriaItem.NEVER_TRUE;
        for (final CriteriaItem criteriaItem : super.getCriteriaItems()) {
            if (PROPERTY_TMP_ID.equals(criteriaItem.getFieldName())) {
                tmpIdCriteriaItem = criteriaItem;
                break;
            }
        }
        
        final List<Object> feedBackParameters = new ArrayList();
        super.preparedStatementSQL = SQLUtility.toSQLWithAnds(
                super.getEffectiveTemplateClass(), 
                null, 
                new CriteriaItem[] {tmpIdCriteriaItem},
                feedBackParameters
                ) + (super.getOrderItems().length == 0 ?
                    SQLUtility.toOrderBy(new String[] {PROPERTY_SORT_NUM}, new boolean[0]) :
                    SQLUtility.toOrderBy(super.getOrderItems()));
        super.preparedStatementParameters = feedBackParameters.toArray();
        super.local = Master.isLocalQuery();

        feedBackParameters.clear();
    }
    
}
