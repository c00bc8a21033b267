/*
 * Builds the remote query for the Cardnewself rows of one master record. The value of the first
 * recKey criterion becomes an equality test on masRecKey, and every other criterion is dropped.
 * Without a recKey criterion, the query is built from CriteriaItem.NEVER_TRUE alone.
 */
package com.solrolin.app.cardnewn;

import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;
import com.bririren.pst.entity.Cardnewself;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CardnewselfDBT extends DatabaseBufferingThread {

    private static final Log LOG = LogFactory.getLog(CardnewselfDBT.class);
    private static final String REC_KEY = "recKey";
    private static final String MAS_REC_KEY = "masRecKey";
    private static final String TYPE = "type";

    public CardnewselfDBT(final Block block) {
        super(block);
    }

    @Override
    public void setup() {
        List<Object> params = new ArrayList<Object>();
        CriteriaItem ci = CriteriaItem.NEVER_TRUE;
        for (CriteriaItem item : super.getCriteriaItems()) {
            if (REC_KEY.equals(item.getFieldName())) {
                ci = new CriteriaItem(MAS_REC_KEY, BigInteger.class);
                ci.setKeyWord("=");
                ci.setValue(item.getValue());
                // A null or negative key returns before the SQL, the parameters or the local flag
                // are set, so whatever they held before stays. A value that is not a BigDecimal
                // fails the cast.
                if (item.getValue() == null || ((BigDecimal) item.getValue()).compareTo(BigDecimal.ZERO) < 0) {
                    return;
                }
                break;
            }
        }
        super.local = false;
        // Without caller order items, rows sort by type, then by recKey to break ties.
        String sql = SQLUtility.toSQLWithAnds(Cardnewself.class, null, new CriteriaItem[]{ci}, params) +
                (super.getOrderItems().length == 0 ? SQLUtility.toOrderBy(new String[]{TYPE, REC_KEY}, new boolean[0]) : SQLUtility.toOrderBy(super.getOrderItems()));
        super.preparedStatementSQL = sql;
        // For a recKey of 123, params holds the 123 that toSQLWithAnds collected for the masRecKey
        // test. The list is cleared once it has been copied to the array.
        super.preparedStatementParameters = params.toArray();
        params.clear();
    }

}
