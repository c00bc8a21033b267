/*
 * Builds the query that loads the Rebaterline rows of one rebate request. setup takes the block's
 * recKey criterion and turns it into an equality on masRecKey, so the lines follow the key of
 * their header row. It ignores every other criterion and falls back to CriteriaItem.NEVER_TRUE
 * when no recKey criterion is present. Unless the user gave an order, rows are sorted by lineNo,
 * then recKey.
 */
package com.solrolin.app.rebate;

import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;
import com.bririren.pst.entity.Rebaterline;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The lines of the rebate request chosen in the head block, by line number.
 */
public class RebaterlineDBT extends DatabaseBufferingThread {

    private static final String REC_KEY = "recKey";

    public RebaterlineDBT(final Block block) {
        super(block);
    }

    @Override
    public void setup() {
        List<Object> params = new ArrayList<Object>();
        // Stays NEVER_TRUE unless a recKey criterion turns up below.
        CriteriaItem masRecKeyCriteriaItem = CriteriaItem.NEVER_TRUE;
        for (CriteriaItem criteriaItem : super.getCriteriaItems()) {
            if (REC_KEY.equals(criteriaItem.getFieldName())) {
                masRecKeyCriteriaItem = new CriteriaItem("masRecKey", BigDecimal.class);
                masRecKeyCriteriaItem.setKeyWord("=");
                masRecKeyCriteriaItem.setValue(criteriaItem.getValue());
                // Only the first recKey criterion is used.
                break;
            }
        }
        super.local = false;
        // toSQLWithAnds appends the bound values to params, so params is read only after this
        // call.
        super.preparedStatementSQL = SQLUtility.toSQLWithAnds(Rebaterline.class, null, new CriteriaItem[]{masRecKeyCriteriaItem}, params)
                + (super.getOrderItems().length == 0 ? SQLUtility.toOrderBy(new String[]{"lineNo", REC_KEY}, new boolean[0]) : SQLUtility.toOrderBy(super.getOrderItems()));
        super.preparedStatementParameters = params.toArray();
    }
}
