/*
 * Builds the query for TrnGiroFromAppaybh rows. Unlike the line loaders, it passes every criterion
 * given to the block straight into an ANDed WHERE clause.
 */
package com.solrolin.app.appaybankn;

import com.bririren.beans.TrnGiroFromAppaybh;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * APPAYBHN payment documents by the transfer's criteria (org, status, doc id, remark).
 */
public class TrnGiroFromAppaybhDBT extends DatabaseBufferingThread {

    public TrnGiroFromAppaybhDBT(Block block) {
        super(block);
    }

    @Override
    public void setup() {
        final List<Object> feedBackParameters = new ArrayList<Object>();
        super.local = false;
        // toSQLWithAnds appends each placeholder's value to feedBackParameters in order. The
        // default sort is docDate then docId, used only when no order items are given.
        super.preparedStatementSQL = SQLUtility.toSQLWithAnds(TrnGiroFromAppaybh.class, null, super.getCriteriaItems(), feedBackParameters)
                + (super.getOrderItems().length == 0 ? SQLUtility.toOrderBy(new String[]{"docDate", "docId"}) : SQLUtility.toOrderBy(super.getOrderItems()));
        super.preparedStatementParameters = feedBackParameters.toArray();
        feedBackParameters.clear();
    }
}
