/*
 * Builds the prepared statement this buffering thread runs to list stock master rows for a sales
 * transfer from stock. setup joins the mandatory filters from getMandatoryCriteriaItems with the
 * thread's own criteria: org scope, active status, weighing flag Y, line types S, N and C, and the
 * user's reference-category clause. It then stores the SQL, the bound parameters and the ordering
 * on the superclass fields. Without an application home or a destination bean, nothing is
 * prepared.
 */
package com.solrolin.app.weighingn;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.TransferAction;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;
import com.bririren.persistence.utl.UserAccessControl;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TrnSalesFromStkmasDBT extends DatabaseBufferingThread {
    public TrnSalesFromStkmasDBT(Block block) {
        super(block);
    }

    public void setup() {
        ApplicationHome home = super.findApplicationHome();
        Object destinationBean = super.findValueIn("destinationBean", TransferAction.CONTEXT_NAME_TRANSFER_ACTION, false);

        // ensure preconditions for normal working
        if (home == null || destinationBean == null) {
            return;
        }

        // Shared by both clause builds, so the mandatory parameters precede the preloaded ones,
        // matching the order of the joined clauses.
        List<Object> preparedStatementParameters = new ArrayList<Object>();

        String mandatoryWhereSQL = null;
        List<CriteriaItem> mandatoryCriteriaItems = getMandatoryCriteriaItems(home, destinationBean);
        if (mandatoryCriteriaItems != null && !mandatoryCriteriaItems.isEmpty()) {
            mandatoryWhereSQL = SQLUtility.toClauseWithAnds(mandatoryCriteriaItems.toArray(new CriteriaItem[]{}), preparedStatementParameters);
            mandatoryCriteriaItems.clear();
        }

        String preloadedWhereSQL = SQLUtility.toClauseWithAnds(super.getCriteriaItems(), preparedStatementParameters);

        String wholeWhereSQL = SQLUtility.connectClausesWithAnds(new String[]{mandatoryWhereSQL, preloadedWhereSQL});

        super.local = false;
        // Defaults to stkId ascending when no order items are set.
        super.preparedStatementSQL = SQLUtility.toSQL(super.getTemplateClass(), null, wholeWhereSQL) + (super.getOrderItems().length == 0 ? SQLUtility.toOrderBy(new String[]{STK_ID}, new boolean[]{true}) : SQLUtility.toOrderBy(super.getOrderItems()));
        super.preparedStatementParameters = preparedStatementParameters.toArray();
        preparedStatementParameters.clear();
    }

    private List<CriteriaItem> getMandatoryCriteriaItems(ApplicationHome home, Object destinationBean) {
        try {
            List<CriteriaItem> mandatoryCriteriaItems = new ArrayList<CriteriaItem>();
            String baseOrgId = home.getOrgId();

            // setup the org_id criteria item
            CriteriaItem orgIdCriteriaItem = new CriteriaItem("(ORG_ID IS NULL OR ORG_ID = '' OR ORG_ID = ? OR ORG_ID IN (SELECT MAS_ORG_ID FROM EP_ORG WHERE ORG_ID = ?))");
            orgIdCriteriaItem.addValue(baseOrgId);
            orgIdCriteriaItem.addValue(baseOrgId);
            mandatoryCriteriaItems.add(orgIdCriteriaItem);

            // setup the status flag criteria item to make sure that, only active entries are returned in query results
            CriteriaItem statusFlgCriteriaItem = new CriteriaItem("STATUS_FLG = ?");
            statusFlgCriteriaItem.addValue(new Character('A'));
            mandatoryCriteriaItems.add(statusFlgCriteriaItem);

            // Only items flagged for weighing ('Y') are offered.
            CriteriaItem weighingFlgCriteriaItem = new CriteriaItem("WEIGHING_FLG = ?");
            weighingFlgCriteriaItem.addValue(new Character('Y'));
            mandatoryCriteriaItems.add(weighingFlgCriteriaItem);
            
            // The line types are written into the SQL text, so this item adds no parameters.
            CriteriaItem lineTypeCriteriaItem = new CriteriaItem("LINE_TYPE IN ('S', 'N', 'C')");
            mandatoryCriteriaItems.add(lineTypeCriteriaItem);
            
            // The reference-category restriction for TRN_SALES_FROM_STKMAS comes from
            // UserAccessControl as raw SQL. It is added without parameters, and only when it is
            // non-null and non-empty.
            String refCatClause = UserAccessControl.getStkRefCatClause(home, "TRN_SALES_FROM_STKMAS");
            if (refCatClause != null && refCatClause.length() > 0) {
                CriteriaItem refCatItem = new CriteriaItem(refCatClause);
                mandatoryCriteriaItems.add(refCatItem);
            }
            return mandatoryCriteriaItems;
        } catch (Throwable unhandledException) {
            LOG.error("error getting mandatory criteria items", unhandledException);
        }
        return null;
    }

    private static final Log LOG = LogFactory.getLog(TrnSalesFromStkmasDBT.class);
    private static final String STK_ID = "stkId";
}
