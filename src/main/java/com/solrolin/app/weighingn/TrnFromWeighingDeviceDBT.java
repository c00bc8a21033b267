/*
 * Builds the prepared statement this buffering thread runs for a weighing-device transfer. setup
 * joins fixed org and active-status filters from getMandatoryCriteriaItems with the thread's own
 * criteria. It then stores the SQL, its bound parameters and an ordering on the superclass fields.
 * Without an application home or a destination bean, nothing is prepared.
 */
package com.solrolin.app.weighingn;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.TransferAction;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TrnFromWeighingDeviceDBT extends DatabaseBufferingThread {
    public TrnFromWeighingDeviceDBT(Block block) {
        super(block);
    }

    @Override
    public void setup() {
        ApplicationHome home = super.findApplicationHome();
        Object destinationBean = super.findValueIn("destinationBean", TransferAction.CONTEXT_NAME_TRANSFER_ACTION, false);

        // ensure preconditions for normal working
        if (home == null || destinationBean == null) {
            return;
        }

        // One list gathers the parameters from both clause builds, so mandatory values come before
        // preloaded ones, in the same order in which the clauses are joined below.
        List<Object> preparedStatementParameters = new ArrayList<Object>();

        String mandatoryWhereSQL = null;
        List<CriteriaItem> mandatoryCriteriaItems = getMandatoryCriteriaItems(home, destinationBean);
        // A null list, returned when building the items failed, leaves mandatoryWhereSQL null. The
        // list is cleared once its clause has been built.
        if (mandatoryCriteriaItems != null && !mandatoryCriteriaItems.isEmpty()) {
            mandatoryWhereSQL = SQLUtility.toClauseWithAnds(mandatoryCriteriaItems.toArray(new CriteriaItem[]{}), preparedStatementParameters);
            mandatoryCriteriaItems.clear();
        }

        String preloadedWhereSQL = SQLUtility.toClauseWithAnds(super.getCriteriaItems(), preparedStatementParameters);

        String wholeWhereSQL = SQLUtility.connectClausesWithAnds(new String[]{mandatoryWhereSQL, preloadedWhereSQL});

        super.local = false;
        // With no order items, rows sort by deviceId ascending; otherwise the caller's order items
        // are used as given.
        super.preparedStatementSQL = SQLUtility.toSQL(super.getTemplateClass(), null, wholeWhereSQL) + (super.getOrderItems().length == 0 ? SQLUtility.toOrderBy(new String[]{DEVICE_ID}, new boolean[]{true}) : SQLUtility.toOrderBy(super.getOrderItems()));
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

            return mandatoryCriteriaItems;
        } catch (Throwable unhandledException) {
            LOG.error("error getting mandatory criteria items", unhandledException);
        }
        return null;
    }

    private static final Log LOG = LogFactory.getLog(TrnFromWeighingDeviceDBT.class);
    private static final String DEVICE_ID = "deviceId";
}
