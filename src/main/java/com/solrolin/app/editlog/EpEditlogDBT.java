package com.solrolin.app.editlog;

import com.bririren.beans.EpEditlog;
import com.bririren.framework.Block;
import com.bririren.framework.Enquiry;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the EpEditlog rows of the user's criteria, newest first unless order items are given.
 */
public class EpEditlogDBT extends DatabaseBufferingThread {

    @Override
    public void setup() {
        // A missing genericMode counts as false; in generic mode the criteria are joined with OR.
        Boolean genericMode = (Boolean) findValueIn("genericMode", Enquiry.CONTEXT_NAME_ENQUIRY, false);
        List<Object> feedBackParameters = new ArrayList<Object>();
        String clause = (genericMode != null && genericMode)
                ? SQLUtility.toClauseWithOrs(super.getCriteriaItems(), feedBackParameters)
                : SQLUtility.toClauseWithAnds(super.getCriteriaItems(), feedBackParameters);
        super.local = false;
        super.preparedStatementSQL = SQLUtility.toSQL(EpEditlog.class, null, clause) + (
                super.getOrderItems().length == 0
                ? SQLUtility.toOrderBy(new String[]{"createDate", "recKey"}, new boolean[]{false, false})
                : SQLUtility.toOrderBy(super.getOrderItems()));
        super.preparedStatementParameters = feedBackParameters.toArray();
        feedBackParameters.clear();
    }

    public EpEditlogDBT(Block block) {
        super(block);
    }
}
