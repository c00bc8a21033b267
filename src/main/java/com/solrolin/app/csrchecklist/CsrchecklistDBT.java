/*
 * Builds the row query for the checklist block before the buffering thread loads data. An
 * authority clause limits rows by organisation and is joined by AND to the user's query-by-example
 * criteria, followed by an ordering. Parameters for both clauses are appended to one list in the
 * order the clauses are built, which matches their placeholder order in the final SQL. setup fills
 * the inherited SQL, parameter and local fields for the superclass to run.
 */
package com.solrolin.app.csrchecklist;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.Master;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;
import com.bririren.pst.entity.Csrchecklist;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CsrchecklistDBT extends DatabaseBufferingThread {

    @Override
    public void setup() {
        ApplicationHome applicationHome = super.findApplicationHome();
        Boolean genericMode = (Boolean) super.findValueIn("genericMode", Master.CONTEXT_NAME_MASTER, false);
        // This single list collects placeholder values from the authority clause first and from
        // the example criteria second.
        List<Object> parameters = new ArrayList();
        String authoritySubClause;


        // limit rows to the home organisation, also keeping rows without an organisation
        if (applicationHome != null) {
            List<CriteriaItem> criteriaItems = new ArrayList();
            CriteriaItem criteriaItem = new CriteriaItem(PROPERTY_ORG_ID, String.class);
            criteriaItem.setKeyWord("=");
            criteriaItem.setValue(applicationHome.getOrgId());
            // With including-null set, rows whose orgId is empty also pass, alongside rows
            // matching the home organisation.
            criteriaItem.setIncludingNull(true);
            criteriaItems.add(criteriaItem);

            CriteriaItem[] criteriaItemsArray = criteriaItems.toArray(new CriteriaItem[0]);
            authoritySubClause = SQLUtility.toClauseWithAnds(criteriaItemsArray, parameters);
            criteriaItems.clear();
            Arrays.fill(criteriaItemsArray, null);
        } else {
            // Without a home context, the authority clause is built from CriteriaItem.NEVER_TRUE
            // instead of an organisation match.
            authoritySubClause = SQLUtility.toClauseWithAnds(new CriteriaItem[]{CriteriaItem.NEVER_TRUE}, parameters);
        }
        String queryByExampleSubClause;
        // A null genericMode counts as false, so the example criteria are ANDed unless the flag is
        // explicitly true.
        if (genericMode != null && genericMode) {
            queryByExampleSubClause = SQLUtility.toClauseWithOrs(super.getCriteriaItems(), parameters);
        } else {
            queryByExampleSubClause = SQLUtility.toClauseWithAnds(super.getCriteriaItems(), parameters);
        }
        String clause = SQLUtility.connectClausesWithAnds(new String[]{authoritySubClause, queryByExampleSubClause});
        // When the user gave no ordering, rows are sorted by csrchkId with an empty direction
        // array.
        super.preparedStatementSQL = SQLUtility.toSQL(Csrchecklist.class, null, clause) + (super.getOrderItems().length == 0 ? SQLUtility.toOrderBy(new String[]{"csrchkId"}, new boolean[0])
                : SQLUtility.toOrderBy(super.getOrderItems()));
        super.preparedStatementParameters = parameters.toArray();
        super.local = Master.isLocalQuery();
        // Clearing is harmless because toArray already copied the values into a new array.
        parameters.clear();
    }

    public CsrchecklistDBT(Block block) {
        super(block);
    }
    private static final Log LOG = LogFactory.getLog(CsrchecklistDBT.class);

    private static final String PROPERTY_ORG_ID = "orgId";
}
