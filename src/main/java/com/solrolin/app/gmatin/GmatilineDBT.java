/*
 * Loads the Gmatiline rows of one header record. setup() turns the block's recKey criterion into a
 * masRecKey equality criterion and builds a prepared SQL query over Gmatiline from it. The rows
 * are ordered by lineNo then recKey unless the block gives its own order items. With no recKey
 * criterion, the query is built with CriteriaItem.NEVER_TRUE. A null or negative key ends setup
 * before any SQL is set.
 */
package com.solrolin.app.gmatin;

import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;
import com.bririren.pst.entity.Gmatiline;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GmatilineDBT extends DatabaseBufferingThread {

    private static final Log LOG = LogFactory.getLog(GmatilineDBT.class);
    private final static String REC_KEY = "recKey";
    private final static String MAS_REC_KEY = "masRecKey";
    private final static String LINE_NO = "lineNo";

    public GmatilineDBT(Block block) {
        super(block);
    }

    /**
     * Example: a header criterion recKey = 1001 becomes masRecKey = 1001, and 1001 ends up as the
     * single prepared-statement parameter.
     */
    public void setup() {
        List<Object> feedBackParameters = new ArrayList<Object>();
        CriteriaItem masRecKeyCriteriaItem = CriteriaItem.NEVER_TRUE;

        for (CriteriaItem criteriaItem : super.getCriteriaItems()) {
            if (REC_KEY.equals(criteriaItem.getFieldName())) {
                masRecKeyCriteriaItem = new CriteriaItem(MAS_REC_KEY, BigInteger.class);
                masRecKeyCriteriaItem.setKeyWord("=");
                masRecKeyCriteriaItem.setValue(criteriaItem.getValue());
                // The value is cast to BigDecimal for the sign test. An early return leaves local,
                // the SQL and the parameters as they were.
                if (criteriaItem.getValue() == null ||
                        ((BigDecimal) criteriaItem.getValue()).compareTo(BigDecimal.ZERO) < 0) {
                    // no master key, nothing to query
                    return;
                }
                // Only the first recKey criterion is used; any later ones are ignored.
                break;
            }
        }
        super.local = false;

        super.preparedStatementSQL = SQLUtility.toSQLWithAnds(
                Gmatiline.class,
                null,
                new CriteriaItem[]{masRecKeyCriteriaItem},
                feedBackParameters) + (super.getOrderItems().length == 0 ? SQLUtility.toOrderBy(
                new String[]{LINE_NO, REC_KEY},
                new boolean[]{}) : SQLUtility.toOrderBy(super.getOrderItems()));

        // toArray copies the collected parameters into a new array, so clearing the list
        // afterwards does not touch the stored parameters.
        super.preparedStatementParameters = feedBackParameters.toArray();

        feedBackParameters.clear();
    }
}
