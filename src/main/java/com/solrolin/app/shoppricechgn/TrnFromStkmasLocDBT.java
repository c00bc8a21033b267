/*
 * Builds one ANDed query over TrnFromStkmasLoc: a fixed home criterion first, then each criterion
 * the caller supplied. Rows are ordered by the caller's order items, or else by stkId.
 */
package com.solrolin.app.shoppricechgn;

import com.bririren.beans.TrnFromStkmasLoc;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the items of the home organisation with their settings at the home location, by the
 * user's criteria, as sources of price change lines.
 */
public class TrnFromStkmasLocDBT extends DatabaseBufferingThread {

    private static final String STK_ID = "stkId";

    public TrnFromStkmasLocDBT(final Block block) {
        super(block);
    }

    @Override
    public void setup() {
        List<Object> params = new ArrayList<Object>();
        // An application home must be reachable from the block's value contexts; its orgId and
        // locId fill the two placeholders, in that order.
        ApplicationHome applicationHome = super.findApplicationHome();
        CriteriaItem homeCriteriaItem = new CriteriaItem("ORG_ID = ? AND LOC_ID = ?");
        homeCriteriaItem.addValue(applicationHome.getOrgId());
        homeCriteriaItem.addValue(applicationHome.getLocId());
        List<CriteriaItem> criteriaItems = new ArrayList<CriteriaItem>();
        criteriaItems.add(homeCriteriaItem);
        // Caller criteria are only added and never replace the home criterion, so a user search
        // cannot widen the result past the home organisation and location.
        for (CriteriaItem criteriaItem : super.getCriteriaItems()) {
            criteriaItems.add(criteriaItem);
        }
        super.local = false;
        super.preparedStatementSQL = SQLUtility.toSQLWithAnds(TrnFromStkmasLoc.class, null, criteriaItems.toArray(new CriteriaItem[0]), params)
                + (super.getOrderItems().length == 0 ? SQLUtility.toOrderBy(new String[]{STK_ID}, new boolean[0]) : SQLUtility.toOrderBy(super.getOrderItems()));
        super.preparedStatementParameters = params.toArray();
    }
}
