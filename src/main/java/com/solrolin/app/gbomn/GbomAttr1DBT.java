/*
 * Builds the query that loads GbomAttr1 rows for one master record. setup turns the block's recKey
 * criterion into an equality test on masRecKey, so the rows selected are those whose masRecKey
 * equals the master's recKey. It orders them by the block's own order items, or else by lineNo
 * then recKey. The SQL text and its bound values are left in the inherited fields for the base
 * thread to run.
 */
package com.solrolin.app.gbomn;

import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;
import com.bririren.pst.entity.GbomAttr1;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GbomAttr1DBT extends DatabaseBufferingThread {

    private static final Log LOG = LogFactory.getLog(GbomAttr1DBT.class);
    private static final String REC_KEY = "recKey";
    private static final String MAS_REC_KEY = "masRecKey";
    private static final String LINE_NO = "lineNo";

    public GbomAttr1DBT(Block block) {
        super(block);
    }

    public void setup() {
        List<Object> parameters = new ArrayList<Object>();
        // Stays NEVER_TRUE when no recKey criterion is present, so the query is built to match no
        // rows.
        CriteriaItem masterRecKeyCriteria = CriteriaItem.NEVER_TRUE;
        CriteriaItem[] criterias = getCriteriaItems();
        for (CriteriaItem item : criterias) {
            if (REC_KEY.equals(item.getFieldName())) {
                masterRecKeyCriteria = new CriteriaItem(MAS_REC_KEY, BigInteger.class);
                masterRecKeyCriteria.setKeyWord("=");
                masterRecKeyCriteria.setValue(item.getValue());
                //do not query when masRecKey is null or negative
                if (item.getValue() == null || ((BigDecimal) item.getValue()).compareTo(BigDecimal.ZERO) < 0) {
                    return;
                }
                break;
            }
        }
        local = false;
        // toSQLWithAnds appends the bound values to parameters, which are then copied into the
        // statement's parameter array.
        preparedStatementSQL = SQLUtility.toSQLWithAnds(GbomAttr1.class, null, new CriteriaItem[]{masterRecKeyCriteria}, parameters);
        // When the block supplies no order items, rows are ordered by lineNo, with recKey breaking
        // ties.
        preparedStatementSQL += getOrderItems().length == 0 ? SQLUtility.toOrderBy(new String[]{LINE_NO, REC_KEY}, new boolean[0]) : SQLUtility.toOrderBy(getOrderItems());
        preparedStatementParameters = parameters.toArray();
        parameters.clear();
    }
}
