/*
 * Builds the prepared query that loads PpcardActionLog rows for the sub-block, filtered on the
 * ppId and orgId criteria handed over by the framework, with local set to false.
 */
package com.solrolin.app.enqppcard;

import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;
import com.bririren.pst.entity.PpcardActionLog;

import java.util.ArrayList;
import java.util.List;

public class PpcardActionLogDBT extends DatabaseBufferingThread {

    private static final String PP_ID = "ppId";
    private static final String ORG_ID = "orgId";

    @Override
    public void setup() {
        List<Object> feedBackParameters = new ArrayList<Object>();
        // Each filter starts as CriteriaItem.NEVER_TRUE and is replaced only by a criterion on
        // that field. Criteria on other fields are ignored, and a later criterion on the same
        // field replaces an earlier one.
        CriteriaItem ppIdCriteriaItem = CriteriaItem.NEVER_TRUE;
        CriteriaItem orgIdCriteriaItem = CriteriaItem.NEVER_TRUE;
        for (CriteriaItem criteriaItem : super.getCriteriaItems()) {
            if (PP_ID.equals(criteriaItem.getFieldName())) {
                ppIdCriteriaItem = criteriaItem;
            } else if (ORG_ID.equals(criteriaItem.getFieldName())) {
                orgIdCriteriaItem = criteriaItem;
            }
        }
        super.local = false;
        // Without caller order items, rows are ordered by recKey with the flag true. The
        // parameters gathered while building the WHERE clause become the statement parameters, in
        // the same order.
        super.preparedStatementSQL = SQLUtility.toSQLWithAnds(
                PpcardActionLog.class,
                null, // fields
                new CriteriaItem[]{ppIdCriteriaItem, orgIdCriteriaItem}, feedBackParameters) + (super.getOrderItems().length == 0 ? SQLUtility.toOrderBy(new String[]{"recKey"}, new boolean[]{true}) : SQLUtility.toOrderBy(super.getOrderItems()));
        super.preparedStatementParameters = feedBackParameters.toArray();
        feedBackParameters.clear();
    }

    public PpcardActionLogDBT(Block block) {
        super(block);
    }
}
