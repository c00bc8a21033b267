/*
 * Builds the prepared query for platform rows from the block's criteria. With no application home,
 * an always-false clause is put in front so nothing loads. The criteria are joined with OR in
 * generic mode and with AND otherwise, and default ordering is by ecId. Whether the query runs
 * locally follows Master.isLocalQuery.
 */
package com.solrolin.app.ecplatform;

import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.Master;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Builds the query for platform rows from the user's criteria; platforms belong to no org.
 */
public class EcplatformDBT extends DatabaseBufferingThread {
    private static final Log LOG = LogFactory.getLog(EcplatformDBT.class);

    private static final String PROPERTY_EC_ID = "ecId";

    public EcplatformDBT(final Block boundBlock) {
        super(boundBlock);
    }

    @Override
    public void setup() {
        Boolean genericMode;
        List<Object> parameters;
        String mandatoryClause;
        String preloadedClause;

        // A missing genericMode counts as false.
        genericMode = (Boolean)super.findValueIn("genericMode", Master.CONTEXT_NAME_MASTER, false);
        parameters = new ArrayList<Object>();
        // Without an application home no row is loaded.
        if (super.findApplicationHome() != null) {
            // A null clause is skipped when the clauses are joined below.
            mandatoryClause = null;
        } else {
            mandatoryClause = SQLUtility.toClauseWithAnds(new CriteriaItem[] {CriteriaItem.NEVER_TRUE}, parameters);
        }
        if (genericMode != null && genericMode) {
            preloadedClause = SQLUtility.toClauseWithOrs(super.getCriteriaItems(), parameters);
        } else {
            preloadedClause = SQLUtility.toClauseWithAnds(super.getCriteriaItems(), parameters);
        }
        // The mandatory clause is built before the criteria clause, so its parameters enter the
        // list first. This matches their order in the WHERE text.
        preloadedClause = SQLUtility.connectClausesWithAnds(new String [] {mandatoryClause, preloadedClause});
        super.preparedStatementSQL =
                SQLUtility.toSQL(super.getEffectiveTemplateClass(), null, preloadedClause) +
                (super.getOrderItems().length == 0
                    ? SQLUtility.toOrderBy(new String[] {PROPERTY_EC_ID}, new boolean [] {})
                    : SQLUtility.toOrderBy(super.getOrderItems()));
        super.preparedStatementParameters = parameters.toArray();
        super.local = Master.isLocalQuery();
        // The parameters were already copied to an array, so clearing the list leaves the
        // statement's parameters intact.
        parameters.clear();
    }
}
