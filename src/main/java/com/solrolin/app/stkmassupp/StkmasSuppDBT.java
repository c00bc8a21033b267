/*
 * Builds the prepared SQL text and parameters for loading StkmasSupp rows. setup joins a fixed
 * first clause with a second clause built from the caller's criteria. The first clause holds the
 * home's orgId, plus a user-control clause when one is returned; if no home is found it is a
 * never-true clause instead. The criteria are combined with OR in generic mode and with AND
 * otherwise. Rows are sorted by the caller's order items, or by stkId then sortNum when there are
 * none.
 */
package com.solrolin.app.stkmassupp;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.Master;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;
import com.bririren.pst.entity.StkmasSupp;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbett.util.EpbCommonQueryUtility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class StkmasSuppDBT extends DatabaseBufferingThread {

    @Override
    public void setup() {
        // Application Home
        ApplicationHome _applicationHome;
        _applicationHome = super.findApplicationHome();
        
        // The lookup default is false, and the null check below still treats a null result as not
        // generic.
        Boolean genericMode = (Boolean) super.findValueIn("genericMode", Master.CONTEXT_NAME_MASTER, false);

        // Clause
        List<Object> params = new ArrayList<Object>();
        String firstClause;
        if (_applicationHome != null) {

            List<CriteriaItem> ciList = new ArrayList<CriteriaItem>();
            CriteriaItem ci;

            // OrgId
            ci = new CriteriaItem(PROPERTY_ORG_ID, String.class);
            ci.setKeyWord("=");
            ci.setValue(_applicationHome.getOrgId());
            // Rows whose orgId is null are left out rather than matched.
            ci.setIncludingNull(false);
            ciList.add(ci);

            // User control
            String ucClause = EpbCommonQueryUtility.getUserControlCatRefStkClause(new ApplicationHomeVariable(_applicationHome), "STKMAS_SUPP");

            // A null or empty user-control clause adds nothing; otherwise its first occurrence of
            // AND is removed so it can stand as one AND-joined item.
            if (ucClause != null && ucClause.length() != 0) {
                ci = new CriteriaItem(ucClause.replaceFirst("AND", ""));
                ciList.add(ci);
            }

            CriteriaItem[] cis = ciList.toArray(new CriteriaItem[0]);
            firstClause = SQLUtility.toClauseWithAnds(cis, params);
            ciList.clear();
            Arrays.fill(cis, null);
        } else {
            // With no application home, the query returns no rows.
            firstClause = SQLUtility.toClauseWithAnds(new CriteriaItem[]{CriteriaItem.NEVER_TRUE}, params);
        }

        String secondClause;
        if (genericMode != null && genericMode) {
            secondClause = SQLUtility.toClauseWithOrs(super.getCriteriaItems(), params);
        } else {
            secondClause = SQLUtility.toClauseWithAnds(super.getCriteriaItems(), params);
        }

        String clause = SQLUtility.connectClausesWithAnds(new String[]{firstClause, secondClause});
        // When there are no order items, the default sort is stkId then sortNum, with an empty
        // direction array.
        preparedStatementSQL = SQLUtility.toSQL(StkmasSupp.class, null, clause) +
                (super.getOrderItems().length == 0 ? SQLUtility.toOrderBy(new String[]{"stkId", "sortNum"}, new boolean[0]) : SQLUtility.toOrderBy(super.getOrderItems()));
        preparedStatementParameters = params.toArray();
        local = Master.isLocalQuery();
        params.clear();
    }

    public StkmasSuppDBT(Block block) {
        super(block);
    }
    
    private final static Log LOG = LogFactory.getLog(StkmasSuppDBT.class);
    private final static String PROPERTY_ORG_ID = "orgId";
}
