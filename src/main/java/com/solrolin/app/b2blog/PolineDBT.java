/*
 * Builds the query for Poline rows that belong to one master record. It maps the block's
 * toSrcRecKey criterion onto masRecKey with an equality test, and by default orders the results by
 * lineNo. The collected parameters become the prepared statement's parameters.
 */
package com.solrolin.app.b2blog;

import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;
import com.bririren.pst.entity.Poline;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

public class PolineDBT extends DatabaseBufferingThread {
    
    public void setup() {
        final List<Object> feedBackParameters = new ArrayList<Object>();
        // Stays CriteriaItem.NEVER_TRUE unless a toSrcRecKey criterion is found.
        CriteriaItem masRecKeyCriteriaItem = CriteriaItem.NEVER_TRUE;
        for (CriteriaItem criteriaItem : super.getCriteriaItems()) {
            // Only the first matching criterion is used, and its value is copied while its own
            // keyword is replaced with "=". The key is typed as BigInteger here.
            if (TO_SRC_REC_KEY.equals(criteriaItem.getFieldName())) {
                masRecKeyCriteriaItem = new CriteriaItem(MAS_REC_KEY, BigInteger.class);
                masRecKeyCriteriaItem.setKeyWord("=");
                masRecKeyCriteriaItem.setValue(criteriaItem.getValue());
                break;
            }
        }
        super.local = false;
        // The default lineNo ordering passes an empty flag array.
        super.preparedStatementSQL = SQLUtility.toSQLWithAnds(Poline.class, null, new CriteriaItem[] { masRecKeyCriteriaItem }, feedBackParameters) + (super.getOrderItems().length == 0
                ? SQLUtility.toOrderBy(new String[]{LINE_NO}, new boolean[0])
                : SQLUtility.toOrderBy(super.getOrderItems()));
        super.preparedStatementParameters = feedBackParameters.toArray();
        feedBackParameters.clear();
    }
    private static final String TO_SRC_REC_KEY = "toSrcRecKey";
    private static final String MAS_REC_KEY = "masRecKey";
    private static final String LINE_NO = "lineNo";

    public PolineDBT(Block block) {
        super(block);
    }
}
