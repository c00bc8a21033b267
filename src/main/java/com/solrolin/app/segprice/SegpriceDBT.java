/*
 * Builds the prepared SELECT for Segprice rows. A fixed restriction to the home organisation is
 * joined by AND with the user's criteria, and ordering falls back to psegId. The SQL text, its
 * positional parameters and the local flag are written into inherited fields for the superclass to
 * use.
 */
package com.solrolin.app.segprice;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.Master;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;
import com.bririren.pst.entity.Segprice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SegpriceDBT
        extends DatabaseBufferingThread {

    @Override
    public void setup() {
        ApplicationHome applicationHome = super.findApplicationHome();
        // genericMode is looked up in the master context, and a null value is treated as false
        // below.
        Boolean genericMode = (Boolean) super.findValueIn("genericMode",
                Master.CONTEXT_NAME_MASTER, false);
        // Both clause builders share this list. Restriction parameters are appended first and
        // criteria parameters after, matching the order the two clauses are joined in, so the
        // placeholders line up.
        List<Object> parameters = new ArrayList<Object>();
        String restrictClause;
        // With no application home there is no organisation to filter on, so
        // CriteriaItem.NEVER_TRUE is used as the restriction instead.
        if (applicationHome != null) {
            List<CriteriaItem> restrictCriteriaItems = new ArrayList<CriteriaItem>();
            CriteriaItem orgIdCriteriaItem = new CriteriaItem(PROPERTY_ORG_ID, String.class);
            orgIdCriteriaItem.setKeyWord("=");
            orgIdCriteriaItem.setValue(applicationHome.getOrgId());
            orgIdCriteriaItem.setIncludingNull(false);
            restrictCriteriaItems.add(orgIdCriteriaItem);
            CriteriaItem[] restrictCriteriaItemsArray = restrictCriteriaItems.toArray(new CriteriaItem[0]);
            restrictClause = SQLUtility.toClauseWithAnds(
                    restrictCriteriaItemsArray, parameters);
            restrictCriteriaItems.clear();
            Arrays.fill(restrictCriteriaItemsArray, null);
        } else {
            restrictClause = SQLUtility.toClauseWithAnds(new CriteriaItem[]{
                        CriteriaItem.NEVER_TRUE
                    },
                    parameters);
        }
        String criteriaClause;
        // In generic mode the user's criteria are OR-ed together, otherwise AND-ed; either way the
        // result is then AND-ed with the organisation restriction.
        if (genericMode != null && genericMode) {
            criteriaClause = SQLUtility.toClauseWithOrs(
                    super.getCriteriaItems(), parameters);
        } else {
            criteriaClause = SQLUtility.toClauseWithAnds(
                    super.getCriteriaItems(), parameters);
        }
        String whereClause = SQLUtility.connectClausesWithAnds(new String[] {
                    restrictClause,
                    criteriaClause
                });
        // When the caller supplies no order items, rows are sorted by psegId.
        super.preparedStatementSQL 
                = SQLUtility.toSQL(Segprice.class, null, whereClause) + (super.getOrderItems().length == 0 
                ? SQLUtility.toOrderBy(new String[] {
                    "psegId"
                }, new boolean[] {
                    true
                }) 
                : SQLUtility.toOrderBy(super.getOrderItems()));
        super.preparedStatementParameters = parameters.toArray();
        super.local = Master.isLocalQuery();        
        // The list is cleared only after toArray has copied its elements into
        // preparedStatementParameters.
        parameters.clear();
    }

    private static final Log LOG = LogFactory.getLog(SegpriceDBT.class);

    private static final String PROPERTY_ORG_ID = "orgId";

    public SegpriceDBT(Block block) {
        super(block);
    }
}
