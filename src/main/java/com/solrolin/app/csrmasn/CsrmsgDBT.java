/*
 * Builds the query that loads Csrmsg rows for one master record. setup scans the block's criteria
 * for a recKey item and turns its value into an equality test on masRecKey. When there is no such
 * item, the NEVER_TRUE criterion stops the query from matching any row. The resulting SQL and its
 * parameters go into the inherited preparedStatementSQL and preparedStatementParameters fields.
 */
package com.solrolin.app.csrmasn;

import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;
import com.bririren.pst.entity.Csrmsg;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CsrmsgDBT extends DatabaseBufferingThread {

    public CsrmsgDBT(Block block) {
        super(block);
    }

    @Override
    public void setup() {
        List<Object> feedBackParameters = new ArrayList<Object>();

        // without a master key the query matches nothing
        CriteriaItem masRecKeyCriteriaItem = CriteriaItem.NEVER_TRUE;
        for (CriteriaItem criteriaItem : super.getCriteriaItems()) {
            // found a rec key, substitute as master key
            if (!REC_KEY.equals(criteriaItem.getFieldName())) {
                continue;
            }

            masRecKeyCriteriaItem = new CriteriaItem(MAS_REC_KEY, BigInteger.class);
            masRecKeyCriteriaItem.setKeyWord("=");
            masRecKeyCriteriaItem.setValue(criteriaItem.getValue());

            // a null or negative master key is not valid
            if (criteriaItem.getValue() == null || ((BigDecimal) criteriaItem.getValue()).compareTo(BigDecimal.ZERO) < 0) {
                // For a null or negative master key, setup returns before it assigns local, the
                // SQL or the parameters.
                return;
            }
            break;
        }

        super.local = false;
        // toSQLWithAnds adds the bound values to feedBackParameters. Without explicit order items,
        // rows are ordered by recKey.
        super.preparedStatementSQL = SQLUtility.toSQLWithAnds(Csrmsg.class, null, new CriteriaItem[]{masRecKeyCriteriaItem}, feedBackParameters) +
                (super.getOrderItems().length == 0 ? SQLUtility.toOrderBy(new String[]{REC_KEY}, new boolean[0]) : SQLUtility.toOrderBy(super.getOrderItems()));
        super.preparedStatementParameters = feedBackParameters.toArray();
        feedBackParameters.clear();
    }
    private static final Log LOG = LogFactory.getLog(CsrmsgDBT.class);
    private static final String REC_KEY = "recKey";
    private static final String MAS_REC_KEY = "masRecKey";
}
