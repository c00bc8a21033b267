/*
 * Turns all of the caller's criteria into an AND-ed SELECT on the Samas entity and adds an ORDER
 * BY. toSQLWithAnds collects the parameters, which are copied to an array before the list is
 * cleared.
 */
package com.solrolin.app.inv;

import com.bririren.framework.Block;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;
import com.bririren.pst.entity.Samas;

import java.util.ArrayList;
import java.util.List;

/**
 * The sales document heads (SAMAS) that meet the copy search's criteria, the latest first.
 */
public class SamasDBT extends DatabaseBufferingThread {

    public SamasDBT(final Block block) {
        super(block);
    }

    @Override
    public void setup() {
        List<Object> params = new ArrayList<Object>();
        super.local = false;
        super.preparedStatementSQL = SQLUtility.toSQLWithAnds(Samas.class, null, super.getCriteriaItems(), params)
                + (super.getOrderItems().length == 0 ? SQLUtility.toOrderBy(new String[]{"docDate", "docId"}, new boolean[]{false, false}) : SQLUtility.toOrderBy(super.getOrderItems()));
        super.preparedStatementParameters = params.toArray();
        params.clear();
    }
}
