/*
 * Finds the recKey criterion, pulls the work order's GWO_ATTR2 rows by that key in line order, and
 * maps three quantity property names per usable line to the line's stkattr2. Without a recKey
 * criterion it returns null instead of a map.
 */
package com.solrolin.app.gwon;

import com.bririren.framework.CriteriaItem;
import com.bririren.framework.DynamicTitleBuilder;
import com.bririren.pst.entity.GwoAttr2;
import com.bririren.rfc.EPBRemoteFunctionCall;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Titles the sleeve quantity columns by the work order's size lines (GWO_ATTR2): the size of line
 * N heads the planned, actual and finished columns NN (1 to 16).
 */
public class GwoSleeveDynamicTitleBuilder implements DynamicTitleBuilder {

    @Override
    public Map<String, String> buildTitles(Set<CriteriaItem> criteriaItems) {
        CriteriaItem mainCriteriaItem = null;
        for (CriteriaItem criteriaItem : criteriaItems) {
            if ("recKey".equals(criteriaItem.getFieldName())) {
                mainCriteriaItem = criteriaItem;
                break;
            }
        }
        if (mainCriteriaItem == null) {
            return null;
        }
        List<Object> entities = EPBRemoteFunctionCall.pullEntities("SELECT * FROM GWO_ATTR2 WHERE MAS_REC_KEY = ? ORDER BY LINE_NO ASC",
                new Object[]{mainCriteriaItem.getValue()}, GwoAttr2.class);
        Map<String, String> titles = new HashMap<String, String>();
        for (Object entity : entities) {
            GwoAttr2 gwoAttr2 = (GwoAttr2) entity;
            BigDecimal lineNo = gwoAttr2.getLineNo();
            int n = lineNo == null ? 0 : lineNo.intValue();
            // A null lineNo gives n = 0, so the range test short-circuits before compareTo is
            // reached. Lines outside 1 to 16 or with a fraction are skipped: 2.5 becomes n = 2,
            // and 2.5 differs from 2.
            if (n < 1 || n > 16 || lineNo.compareTo(new BigDecimal(n)) != 0) {
                continue;
            }
            String no = n < 10 ? "0" + n : "" + n;
            // If two rows share a line number, the later row's name overwrites the earlier one.
            titles.put("stkattr" + no + "Qty", gwoAttr2.getStkattr2());
            titles.put("act" + no + "Qty", gwoAttr2.getStkattr2());
            titles.put("finish" + no + "Qty", gwoAttr2.getStkattr2());
        }
        return titles;
    }

    @Override
    public void cleanup() {
    }
}
