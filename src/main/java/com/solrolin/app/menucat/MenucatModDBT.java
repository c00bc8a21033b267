/*
 * Builds the query for MenucatMod rows in one of two modes, chosen by which block the master is
 * searching. When the search targets MenucatMod itself, rows are filtered by the home organisation
 * plus the user's criteria, as for categories; otherwise only the catId and orgId criteria are
 * kept, which selects the lines of one category. Both paths store the SQL and parameter values in
 * the inherited fields and read the local-query flag from Master.
 */
package com.solrolin.app.menucat;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.Master;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;
import com.bririren.pst.entity.MenucatMod;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MenucatModDBT extends DatabaseBufferingThread {

    private static final Log LOG = LogFactory.getLog(MenucatModDBT.class);
    private static final String PROPERTY_MOD_ID = "modId";
    private static final String PROPERTY_CAT_ID = "catId";
    private static final String PROPERTY_REC_KEY = "recKey";
    private static final String PROPERTY_ORG_ID = "orgId";

    public MenucatModDBT(Block block) {
        super(block);
    }

    @Override
    public void setup() {
        // The searchingBlock value is dereferenced directly, so the master context must hold it
        // when setup runs.
        Block searchingBlock = (Block) findValueIn("searchingBlock", Master.CONTEXT_NAME_MASTER, false);
        if (searchingBlock.getTemplateClass() == MenucatMod.class) {
            setupForMaster();
        } else {
            setupForDetail();
        }
    }

    private void setupForMaster() {
        ApplicationHome applicationHome = findApplicationHome();
        Boolean genericMode = (Boolean) findValueIn("genericMode", Master.CONTEXT_NAME_MASTER, false);
        List<Object> parameters = new ArrayList<Object>();
        String mandatoryClause;
        // Without an ApplicationHome the NEVER_TRUE item takes the place of the organisation
        // filter.
        if (applicationHome != null) {
            List<CriteriaItem> criteriaList = new ArrayList<CriteriaItem>();
            CriteriaItem criteriaItem = new CriteriaItem(PROPERTY_ORG_ID, String.class);
            criteriaItem.setKeyWord("=");
            criteriaItem.setValue(applicationHome.getOrgId());
            criteriaItem.setIncludingNull(false);
            criteriaList.add(criteriaItem);
            CriteriaItem[] criteriaArray = criteriaList.toArray(new CriteriaItem[0]);
            mandatoryClause = SQLUtility.toClauseWithAnds(criteriaArray, parameters);
            criteriaList.clear();
            Arrays.fill(criteriaArray, null);
        } else {
            mandatoryClause = SQLUtility.toClauseWithAnds(new CriteriaItem[]{CriteriaItem.NEVER_TRUE}, parameters);
        }
        String preloadedClause;
        // Generic mode ORs the search criteria, otherwise all must match; the organisation clause
        // is ANDed on top in both cases.
        if (genericMode != null && genericMode) {
            preloadedClause = SQLUtility.toClauseWithOrs(getCriteriaItems(), parameters);
        } else {
            preloadedClause = SQLUtility.toClauseWithAnds(getCriteriaItems(), parameters);
        }
        String fullClause = SQLUtility.connectClausesWithAnds(new String[]{mandatoryClause, preloadedClause});
        // Default order is catId then recKey, which keeps lines of the same category together.
        this.preparedStatementSQL = SQLUtility.toSQL(
                getEffectiveTemplateClass(), null, fullClause) +
                (this.getOrderItems().length == 0 ? SQLUtility.toOrderBy(new String[]{PROPERTY_CAT_ID, PROPERTY_REC_KEY}, new boolean[0]) : SQLUtility.toOrderBy(this.getOrderItems()));
        this.preparedStatementParameters = parameters.toArray();
        local = Master.isLocalQuery();
        parameters.clear();
    }

    private void setupForDetail() {
        CriteriaItem catIdCriteriaItem = CriteriaItem.NEVER_TRUE;
        CriteriaItem orgIdCriteriaItem = CriteriaItem.NEVER_TRUE;
        // Keeps only the catId and orgId criteria and ignores the rest; if one is absent the
        // NEVER_TRUE item stays in its slot, and if a field repeats the last item wins.
        for (CriteriaItem ci : getCriteriaItems()) {
            if (PROPERTY_CAT_ID.equals(ci.getFieldName())) {
                catIdCriteriaItem = ci;
            } else if (PROPERTY_ORG_ID.equals(ci.getFieldName())) {
                orgIdCriteriaItem = ci;
            }
        }
        List<Object> feedBackParameters = new ArrayList<Object>();
        // Both slots are ANDed, so a line must match the category and organisation; within them
        // lines sort by modId then recKey unless the user chose an order.
        this.preparedStatementSQL = SQLUtility.toSQLWithAnds(getEffectiveTemplateClass(), null, new CriteriaItem[]{catIdCriteriaItem, orgIdCriteriaItem}, feedBackParameters) +
                (this.getOrderItems().length == 0 ? SQLUtility.toOrderBy(new String[]{PROPERTY_MOD_ID,PROPERTY_REC_KEY}, new boolean[0]) : SQLUtility.toOrderBy(this.getOrderItems()));
        this.preparedStatementParameters = feedBackParameters.toArray();
        local = Master.isLocalQuery();
        feedBackParameters.clear();
    }
}
