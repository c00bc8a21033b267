/*
 * Prepares the query that loads Seghrs rows into the block. setup builds two clauses: a mandatory
 * one limiting rows to the home organisation, and one from the user's criteria. It joins them with
 * AND, adds an ordering, and stores the SQL, its parameters and the local-query flag in the
 * inherited fields. One parameters list collects the placeholder values in clause order.
 */
package com.solrolin.app.seghrs;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.Master;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;
import com.bririren.pst.entity.Seghrs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SeghrsDBT extends DatabaseBufferingThread {

    private static final Log LOG = LogFactory.getLog(SeghrsDBT.class);
    private static final String PROPERTY_ORG_ID = "orgId";

    public SeghrsDBT(Block block) {
        super(block);
    }

    @Override
    public void setup() {
        final ApplicationHome applicationHome = super.findApplicationHome();
        final Boolean genericMode = (Boolean) super.findValueIn("genericMode", Master.CONTEXT_NAME_MASTER, false);
        // Each clause builder appends to this list in turn, so values end up in the same order as
        // their placeholders: mandatory first, then the user's criteria.
        final List<Object> parameters = new ArrayList<Object>();
        final String checkMandatoryCriteria;
        if (applicationHome != null) {
            final List<CriteriaItem> mandatoryCriteriaList = new ArrayList<CriteriaItem>();
            final CriteriaItem orgIdCriteria = new CriteriaItem(PROPERTY_ORG_ID, String.class);
            orgIdCriteria.setKeyWord("=");
            orgIdCriteria.setValue(applicationHome.getOrgId());
            orgIdCriteria.setIncludingNull(false);
            mandatoryCriteriaList.add(orgIdCriteria);
            final CriteriaItem[] mandatoryCriteriaArray = mandatoryCriteriaList.toArray(new CriteriaItem[0]);
            checkMandatoryCriteria = SQLUtility.toClauseWithAnds(mandatoryCriteriaArray, parameters);
            mandatoryCriteriaList.clear();
            Arrays.fill(mandatoryCriteriaArray, null);
        } else {
            // With no application home, the clause matches nothing, so no rows load rather than
            // rows from every organisation.
            checkMandatoryCriteria = SQLUtility.toClauseWithAnds(new CriteriaItem[]{CriteriaItem.NEVER_TRUE}, parameters);
        }

        final String checkPreloadedCriteria;
        // A null or false genericMode joins the user's criteria with AND; only true joins them
        // with OR, so any single criterion can match.
        if (genericMode != null && genericMode) {
            checkPreloadedCriteria = SQLUtility.toClauseWithOrs(super.getCriteriaItems(), parameters);
        } else {
            checkPreloadedCriteria = SQLUtility.toClauseWithAnds(super.getCriteriaItems(), parameters);
        }

        final String preparedStatementCriteria = SQLUtility.connectClausesWithAnds(new String[]{checkMandatoryCriteria, checkPreloadedCriteria});

        // With no order items the result is sorted by hsegId ascending; otherwise the user's order
        // items are used unchanged.
        super.preparedStatementSQL = SQLUtility.toSQL(Seghrs.class, null, preparedStatementCriteria) + ((super.getOrderItems().length == 0) ? SQLUtility.toOrderBy(new String[]{"hsegId"}, new boolean[]{true}) : SQLUtility.toOrderBy(super.getOrderItems()));
        super.preparedStatementParameters = parameters.toArray();
        super.local = Master.isLocalQuery();
        parameters.clear();
    }
}
