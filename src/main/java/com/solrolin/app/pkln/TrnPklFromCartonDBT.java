/*
 * Builds the query a DatabaseBufferingThread uses to list TrnPklFromCarton rows. setup() puts an
 * ORG_ID criterion first, appends the block's own criteria, and joins them all with AND. It orders
 * the rows by the block's order items, or by docId when there are none, and stores both the SQL
 * and its parameters on the thread.
 */
package com.solrolin.app.pkln;

import com.bririren.beans.TrnPklFromCarton;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the cartons of the home organisation, by the user's criteria, as sources of packing list
 * lines.
 */
public class TrnPklFromCartonDBT extends DatabaseBufferingThread {

    private static final String DOC_ID = "docId";

    public TrnPklFromCartonDBT(final Block block) {
        super(block);
    }

    @Override
    public void setup() {
        List<Object> params = new ArrayList<Object>();
        ApplicationHome applicationHome = super.findApplicationHome();
        CriteriaItem orgCriteriaItem = new CriteriaItem("ORG_ID = ?");
        // When no application home is found, the value bound to the ORG_ID placeholder is null.
        orgCriteriaItem.addValue(applicationHome == null ? null : applicationHome.getOrgId());
        List<CriteriaItem> criteriaItems = new ArrayList<CriteriaItem>();
        criteriaItems.add(orgCriteriaItem);
        for (CriteriaItem criteriaItem : super.getCriteriaItems()) {
            criteriaItems.add(criteriaItem);
        }
        super.local = false;
        // With no order items, the order comes from docId alone, with an empty flag array.
        super.preparedStatementSQL = SQLUtility.toSQLWithAnds(TrnPklFromCarton.class, null, criteriaItems.toArray(new CriteriaItem[0]), params)
                + (super.getOrderItems().length == 0 ? SQLUtility.toOrderBy(new String[]{DOC_ID}, new boolean[0]) : SQLUtility.toOrderBy(super.getOrderItems()));
        // params was handed to toSQLWithAnds above, so it holds whatever values that call added
        // for the placeholders.
        super.preparedStatementParameters = params.toArray();
    }
}
