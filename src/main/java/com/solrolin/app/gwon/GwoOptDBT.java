/*
 * Builds the query that loads the GwoOpt rows of one master record. setup looks for the first
 * recKey item in the block's criteria and uses its value as an equality condition on masRecKey.
 * The resulting SQL, its parameters and the non-local flag go into inherited fields that the base
 * class uses to run the load.
 */
package com.solrolin.app.gwon;

import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;
import com.bririren.pst.entity.GwoOpt;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GwoOptDBT extends DatabaseBufferingThread {

    private static final Log LOG = LogFactory.getLog(GwoOptDBT.class);
    private static final String REC_KEY = "recKey";
    private static final String MAS_REC_KEY = "masRecKey";
    private static final String LINE_NO = "lineNo";

    public GwoOptDBT(Block block) {
        super(block);
    }

    public void setup() {

        List<Object> params = new ArrayList<>();
        CriteriaItem masRecKey = CriteriaItem.NEVER_TRUE;

        // The loop stops at the first recKey match. If no item matches, the query is built from
        // NEVER_TRUE.
        searchMasRecKey:
        for (CriteriaItem criteriaItem : super.getCriteriaItems()) {
            if (!REC_KEY.equals(criteriaItem.getFieldName())) {
                continue;
            }

            masRecKey = new CriteriaItem(MAS_REC_KEY, BigInteger.class);
            masRecKey.setKeyWord("=");
            masRecKey.setValue(criteriaItem.getValue());

            // The cast needs a BigDecimal value. A null or negative key makes setup return early
            // and leaves the inherited SQL fields unassigned.
            if (criteriaItem.getValue() == null ||
                    ((BigDecimal)criteriaItem.getValue()).compareTo(BigDecimal.ZERO) < 0) {
                return; // recKey null or < 0: a new record, nothing to load
            }

            break searchMasRecKey;
        }

        // Should be with "=" search only.
        super.local = false;
        super.preparedStatementSQL = SQLUtility.toSQLWithAnds(GwoOpt.class, null, new CriteriaItem[]{masRecKey}, params);
        // Any order items given take precedence. Otherwise rows come sorted by lineNo, then by
        // recKey.
        super.preparedStatementSQL += super.getOrderItems().length == 0 ? SQLUtility.toOrderBy(new String[]{LINE_NO, REC_KEY}, new boolean[0]) : SQLUtility.toOrderBy(super.getOrderItems());
        // params holds the values toSQLWithAnds added for the condition. They are copied into the
        // inherited array, then the list is emptied.
        super.preparedStatementParameters = params.toArray();
        params.clear();
    }
}
