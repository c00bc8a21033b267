/*
 * Builds the query for the lines of one master record. setup turns a recKey criterion from the
 * framework into a masRecKey equality, then stores the SQL and its parameters on the buffering
 * thread's fields. Lines are ordered by lineNo and then recKey unless the block supplies its own
 * order.
 */
package com.solrolin.app.dposn;

import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;
import com.bririren.pst.entity.Dposline;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DposlineDBT extends DatabaseBufferingThread {

    private static final Log LOG = LogFactory.getLog(DposlineDBT.class);
    private static final String REC_KEY = "recKey";
    private static final String MAS_REC_KEY = "masRecKey";
    private static final String LINE_NO = "lineNo";

    public DposlineDBT(Block block) {
        super(block);
    }

    @Override
    public void setup() {
        List<Object> parameterList = new ArrayList<Object>();

        {
            // Stays CriteriaItem.NEVER_TRUE when no recKey criterion is present.
            CriteriaItem masRecKeyCriteriaItem = CriteriaItem.NEVER_TRUE;
            for (CriteriaItem criteriaItem : super.getCriteriaItems()) {
                if (REC_KEY.equals(criteriaItem.getFieldName())) {
                    masRecKeyCriteriaItem = new CriteriaItem(MAS_REC_KEY, BigInteger.class);
                    masRecKeyCriteriaItem.setKeyWord("=");
                    masRecKeyCriteriaItem.setValue(criteriaItem.getValue());
                    // A null or negative master key returns before any SQL is set; for example,
                    // recKey -1 leaves preparedStatementSQL as it was. The value must be a
                    // BigDecimal for this cast.
                    if (criteriaItem.getValue() == null || ((BigDecimal) criteriaItem.getValue()).compareTo(BigDecimal.ZERO) < 0) {
                        // unmeaningful data only
                        return;
                    }else{
                        break;
                    }
                }
            }

            super.local = false;
            super.preparedStatementSQL =
                    SQLUtility.toSQLWithAnds(
                    Dposline.class,
                    null,
                    new CriteriaItem[]{masRecKeyCriteriaItem},
                    parameterList)
                    + (super.getOrderItems().length == 0
                    ? SQLUtility.toOrderBy(
                    new String[]{LINE_NO, REC_KEY},
                    new boolean[]{})
                    : SQLUtility.toOrderBy(super.getOrderItems()));
            // toSQLWithAnds filled parameterList with the criterion values, which become the
            // statement parameters; the list is then cleared.
            super.preparedStatementParameters = parameterList.toArray();
            parameterList.clear();
        }
    }
}
