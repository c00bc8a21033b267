/*
 * Builds the query that loads GblowdownSleeve rows for one master record. setup converts the
 * block's recKey criterion into a masRecKey equality test. It places the SQL, ORDER BY clause and
 * parameters in inherited DatabaseBufferingThread fields; returning early leaves those fields
 * untouched.
 */
package com.solrolin.app.gblowdownn;

import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;
import com.bririren.pst.entity.GblowdownSleeve;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GblowdownSleeveDBT extends DatabaseBufferingThread {
    
    private final static Log LOG = LogFactory.getLog(GblowdownSleeveDBT.class);
    
    private final static String REC_KEY = "recKey";
    private final static String MAS_REC_KEY = "masRecKey";
    private final static String LINE_NO = "lineNo";
    
    public GblowdownSleeveDBT(Block mBlk) {
        super(mBlk);
    }

    public void setup() {
        final List<Object> feedBackParameters = new ArrayList<Object>();
        // Kept as NEVER_TRUE when no criterion carries the field name recKey, and the query then
        // has that as its only condition.
        CriteriaItem masRecKeyCriteriaItem = CriteriaItem.NEVER_TRUE;
        for (CriteriaItem ci : super.getCriteriaItems()) {
            if (!REC_KEY.equals(ci.getFieldName())) {
                continue;
            }
            masRecKeyCriteriaItem = new CriteriaItem(MAS_REC_KEY, BigInteger.class);
            masRecKeyCriteriaItem.setKeyWord("=");
            masRecKeyCriteriaItem.setValue(ci.getValue());
            // no valid master key: leave the query unset
            if (ci.getValue() == null || ((BigDecimal) ci.getValue()).compareTo(BigDecimal.ZERO) < 0) {
                return;
            }
            // Only the first recKey criterion counts. Its value must be a BigDecimal to pass the
            // cast; zero is accepted, while a negative value such as -1, or null, returns.
            break;
        }
        super.local = false;
        // Rows are sorted by lineNo and then recKey unless the block supplies its own order items.
        // toSQLWithAnds records the bind values in feedBackParameters.
        super.preparedStatementSQL = SQLUtility.toSQLWithAnds(GblowdownSleeve.class, null, new CriteriaItem[] {masRecKeyCriteriaItem}, feedBackParameters)
            + (super.getOrderItems().length == 0 ? SQLUtility.toOrderBy(new String[] {LINE_NO, REC_KEY}, new boolean[0]) : SQLUtility.toOrderBy(super.getOrderItems()));
        super.preparedStatementParameters = feedBackParameters.toArray();
        // Clearing the list is harmless because toArray already produced an independent array of
        // the parameters.
        feedBackParameters.clear();
    }
    
}
