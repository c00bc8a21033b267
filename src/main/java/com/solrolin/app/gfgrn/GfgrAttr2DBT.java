/*
 * Builds the prepared SELECT that loads the GfgrAttr2 rows of one master record. setup reads the
 * block's recKey criterion, turns it into a masRecKey equality, and stores the SQL text and its
 * bind values in inherited fields. If no criterion is named recKey, the NEVER_TRUE item goes into
 * the WHERE part instead.
 */
package com.solrolin.app.gfgrn;

import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;
import com.bririren.pst.entity.GfgrAttr2;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GfgrAttr2DBT extends DatabaseBufferingThread {

    private static final Log LOG = LogFactory.getLog(GfgrAttr2DBT.class);
    private static final String REC_KEY = "recKey";
    private static final String MAS_REC_KEY = "masRecKey";
    private static final String LINE_NO = "lineNo";

    public GfgrAttr2DBT(Block block) {
        super(block);
    }

    public void setup() {
        List<Object> feedBackParameters = new ArrayList<Object>();

        // Stays NEVER_TRUE when no criterion is named recKey, so the query is still built, with
        // that item in place of a key match.
        CriteriaItem walkInCriteriaItem = CriteriaItem.NEVER_TRUE;
        for (CriteriaItem criteriaItem : super.getCriteriaItems()) {
            if (REC_KEY.equals(criteriaItem.getFieldName())) {
                walkInCriteriaItem = new CriteriaItem(MAS_REC_KEY, BigInteger.class);
                walkInCriteriaItem.setKeyWord("=");
                walkInCriteriaItem.setValue(criteriaItem.getValue());
                // The value is cast to BigDecimal, so a value of another type throws
                // ClassCastException. A null or negative key returns before any SQL or parameters
                // are assigned.
                if (criteriaItem.getValue() == null || ((BigDecimal) criteriaItem.getValue()).compareTo(BigDecimal.ZERO) < 0) {
                    return;
                }
                break;
            }
        }

        super.local = false;
        // toSQLWithAnds appends its bind values to feedBackParameters: a recKey of 1001 becomes a
        // masRecKey "=" criterion with 1001 as its parameter. With no order items given, rows are
        // sorted by lineNo, then recKey.
        super.preparedStatementSQL = SQLUtility.toSQLWithAnds(
                GfgrAttr2.class, null, new CriteriaItem[]{walkInCriteriaItem}, feedBackParameters)
                + (super.getOrderItems().length == 0
                ? SQLUtility.toOrderBy(new String[]{
                    LINE_NO,
                    REC_KEY
                }, new boolean[]{})
                : SQLUtility.toOrderBy(super.getOrderItems()));
        super.preparedStatementParameters = feedBackParameters.toArray();
        feedBackParameters.clear();
    }
}
