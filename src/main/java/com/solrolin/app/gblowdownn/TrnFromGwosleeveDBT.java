/*
 * Builds the prepared SQL and bound values for a buffered query over the template class's table,
 * restricted to the user's organisation ID and further narrowed by any user criteria. setup fills
 * the inherited preparedStatementSQL and preparedStatementParameters, which the base thread reads
 * when it runs the query.
 */
package com.solrolin.app.gblowdownn;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Lists the work order sleeve lines of the user's organisation offered for transfer (the
 * TrnFromGwosleeve rows) that meet the user's criteria, by work order and line.
 */
public class TrnFromGwosleeveDBT extends DatabaseBufferingThread {

    private static final Log LOG = LogFactory.getLog(TrnFromGwosleeveDBT.class);
    private static final String DOC_ID = "docId";
    private static final String SRC_LINE_REC_KEY = "srcLineRecKey";

    public TrnFromGwosleeveDBT(Block block) {
        super(block);
    }

    public void setup() {
        ApplicationHome home = super.findApplicationHome();
        // without the user's organisation nothing is listed
        if (home == null) {
            return;
        }
        List<Object> parameters = new ArrayList<Object>();
        CriteriaItem orgIdCriteriaItem = new CriteriaItem("ORG_ID = ?");
        orgIdCriteriaItem.addValue(home.getOrgId());
        // Both clauses append their values to one list, so the organisation ID is bound first,
        // matching its placeholder ahead of the criteria.
        String mandatoryClause = SQLUtility.toClauseWithAnds(new CriteriaItem[]{orgIdCriteriaItem}, parameters);
        String criteriaClause = SQLUtility.toClauseWithAnds(super.getCriteriaItems(), parameters);
        super.local = false;
        // Clause order here must match parameter order; with no user order items, rows sort by
        // docId then srcLineRecKey.
        super.preparedStatementSQL = SQLUtility.toSQL(super.getTemplateClass(), null, SQLUtility.connectClausesWithAnds(new String[]{mandatoryClause, criteriaClause}))
                + (super.getOrderItems().length == 0 ? SQLUtility.toOrderBy(new String[]{DOC_ID, SRC_LINE_REC_KEY}, new boolean[]{true, true}) : SQLUtility.toOrderBy(super.getOrderItems()));
        super.preparedStatementParameters = parameters.toArray();
        // toArray returned a separate array, so clearing the list leaves the stored parameters
        // intact.
        parameters.clear();
    }
}
