/*
 * Loads the lines of one header record. setup converts the first recKey criterion into a masRecKey
 * equality, then builds a prepared SELECT on Gmatirline with its parameters. Ordering defaults to
 * lineNo, then recKey.
 */
package com.solrolin.app.gmatirn;

import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;
import com.bririren.pst.entity.Gmatirline;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GmatirlineDBT extends DatabaseBufferingThread {

    private static final Log LOG = LogFactory.getLog(GmatirlineDBT.class);
    private static final String REC_KEY = "recKey";
    private static final String MAS_REC_KEY = "masRecKey";
    private static final String LINE_NO = "lineNo";

    public GmatirlineDBT(Block block) {
        super(block);
    }

    @Override
    public void setup() {
        List<Object> feedBackParameters = new ArrayList<Object>();
        // The default NEVER_TRUE criterion means that, without a recKey criterion, the query
        // matches no lines.
        CriteriaItem masRecKeyCriteriaItem = CriteriaItem.NEVER_TRUE;
        for (CriteriaItem criteriaItem : super.getCriteriaItems()) {
            if (REC_KEY.equals(criteriaItem.getFieldName())) {
                masRecKeyCriteriaItem = new CriteriaItem(MAS_REC_KEY, BigInteger.class);
                masRecKeyCriteriaItem.setKeyWord("=");
                masRecKeyCriteriaItem.setValue(criteriaItem.getValue());
                // The value is read as a BigDecimal. A null or negative value, for example -1,
                // returns before any SQL is set.
                if ((criteriaItem.getValue() == null) || (((BigDecimal) criteriaItem.getValue()).compareTo(BigDecimal.ZERO) < 0)) {
                    return;
                }
                break;
            }
        }
        local = false;
        // With no order items, lines sort by lineNo and then recKey; otherwise the caller's order
        // is used.
        preparedStatementSQL = SQLUtility.toSQLWithAnds(Gmatirline.class, null, new CriteriaItem[]{masRecKeyCriteriaItem}, feedBackParameters) +
                ((super.getOrderItems().length == 0) ?
                    SQLUtility.toOrderBy(new String[]{LINE_NO, REC_KEY}, new boolean[0])
                  : SQLUtility.toOrderBy(super.getOrderItems()));
        // Parameters collected while building the SQL are copied out, then the working list is
        // cleared.
        preparedStatementParameters = feedBackParameters.toArray();
        feedBackParameters.clear();
    }
}
