/*
 * Builds the prepared SQL and its parameters for loading one header's line rows. setup looks for
 * the first block criterion on recKey and rewrites it as MAS_REC_KEY = ? carrying the same value.
 * With no such criterion it keeps CriteriaItem.NEVER_TRUE. Rows sort by lineNo, then recKey,
 * unless the block gives order items.
 */
package com.solrolin.app.invoutpn;

import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;
import com.bririren.pst.entity.Invoutpline;

import java.util.ArrayList;
import java.util.List;

/**
 * The lines of the header whose recKey is the criterion, by line number.
 */
public class InvoutplineDBT extends DatabaseBufferingThread {

    private static final String REC_KEY = "recKey";

    public InvoutplineDBT(Block block) {
        super(block);
    }

    @Override
    public void setup() {
        final List<Object> feedBackParameters = new ArrayList<Object>();
        CriteriaItem masRecKeyCriteriaItem = CriteriaItem.NEVER_TRUE;
        for (CriteriaItem criteriaItem : super.getCriteriaItems()) {
            if (REC_KEY.equals(criteriaItem.getFieldName())) {
                // Example: a criterion recKey with value 7 becomes MAS_REC_KEY = ? bound to 7. Any
                // later recKey criterion is skipped by the break.
                masRecKeyCriteriaItem = new CriteriaItem("MAS_REC_KEY = ?");
                masRecKeyCriteriaItem.addValue(criteriaItem.getValue());
                break;
            }
        }
        super.local = false;
        super.preparedStatementSQL = SQLUtility.toSQLWithAnds(Invoutpline.class, null, new CriteriaItem[]{masRecKeyCriteriaItem}, feedBackParameters)
                + (super.getOrderItems().length == 0 ? SQLUtility.toOrderBy(new String[]{"lineNo", REC_KEY}) : SQLUtility.toOrderBy(super.getOrderItems()));
        // A copied array is stored, so clearing the list next does not empty the parameters.
        super.preparedStatementParameters = feedBackParameters.toArray();
        feedBackParameters.clear();
    }
}
