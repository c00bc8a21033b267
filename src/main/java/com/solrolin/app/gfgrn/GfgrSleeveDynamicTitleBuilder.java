/*
 * Builds column titles for the sleeve view from the GfgrAttr2 rows of one master record. It takes
 * the recKey criterion's value, fetches the matching GFGR_ATTR2 rows through a remote call, and
 * stores each row's stkattr2 text under a title key chosen by that row's line number.
 */
package com.solrolin.app.gfgrn;

import com.bririren.framework.CriteriaItem;
import com.bririren.framework.DynamicTitleBuilder;
import com.bririren.pst.entity.GfgrAttr2;
import com.bririren.rfc.EPBRemoteFunctionCall;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"ClassWithoutLogger"})
public class GfgrSleeveDynamicTitleBuilder implements DynamicTitleBuilder {

    public void cleanup() {
    }

    public Map<String, String> buildTitles(Set<CriteriaItem> criteriaItems) {
        CriteriaItem criteriaItem = null;
        // Stops at the first item named recKey. If several exist, which one is used depends on the
        // set's iteration order.
        for (CriteriaItem item : criteriaItems) {
            if ("recKey".equals(item.getFieldName())) {
                criteriaItem = item;
            }
            if (criteriaItem != null) {
                break;
            }
        }
        // Without a recKey criterion, the method returns null rather than an empty map.
        if (criteriaItem == null) {
            return null;
        }
        // Rows arrive in ascending LINE_NO order, so when two rows share a line number the later
        // row overwrites the earlier one in the HashMap.
        List list = EPBRemoteFunctionCall.pullEntities("SELECT * FROM GFGR_ATTR2 WHERE MAS_REC_KEY = ? ORDER BY LINE_NO ASC", new Object[]{criteriaItem.getValue()}, GfgrAttr2.class);
        Map<String, String> result = new HashMap<String, String>();
        for (Object obj : list) {
            GfgrAttr2 dbean = (GfgrAttr2) obj;
            // Line numbers 1 to 16 map to stkattr01Qty to stkattr16Qty, and any other number is
            // skipped. BigDecimal.equals also compares scale, so a lineNo of 3.0 matches nothing
            // here, while 3 stores its stkattr2 under stkattr03Qty.
            if (BigDecimal.ONE.equals(dbean.getLineNo())) {
                result.put("stkattr01Qty", dbean.getStkattr2());
            } else if (new BigDecimal(2).equals(dbean.getLineNo())) {
                result.put("stkattr02Qty", dbean.getStkattr2());
            } else if (new BigDecimal(3).equals(dbean.getLineNo())) {
                result.put("stkattr03Qty", dbean.getStkattr2());
            } else if (new BigDecimal(4).equals(dbean.getLineNo())) {
                result.put("stkattr04Qty", dbean.getStkattr2());
            } else if (new BigDecimal(5).equals(dbean.getLineNo())) {
                result.put("stkattr05Qty", dbean.getStkattr2());
            } else if (new BigDecimal(6).equals(dbean.getLineNo())) {
                result.put("stkattr06Qty", dbean.getStkattr2());
            } else if (new BigDecimal(7).equals(dbean.getLineNo())) {
                result.put("stkattr07Qty", dbean.getStkattr2());
            } else if (new BigDecimal(8).equals(dbean.getLineNo())) {
                result.put("stkattr08Qty", dbean.getStkattr2());
            } else if (new BigDecimal(9).equals(dbean.getLineNo())) {
                result.put("stkattr09Qty", dbean.getStkattr2());
            } else if (new BigDecimal(10).equals(dbean.getLineNo())) {
                result.put("stkattr10Qty", dbean.getStkattr2());
            } else if (new BigDecimal(11).equals(dbean.getLineNo())) {
                result.put("stkattr11Qty", dbean.getStkattr2());
            } else if (new BigDecimal(12).equals(dbean.getLineNo())) {
                result.put("stkattr12Qty", dbean.getStkattr2());
            } else if (new BigDecimal(13).equals(dbean.getLineNo())) {
                result.put("stkattr13Qty", dbean.getStkattr2());
            } else if (new BigDecimal(14).equals(dbean.getLineNo())) {
                result.put("stkattr14Qty", dbean.getStkattr2());
            } else if (new BigDecimal(15).equals(dbean.getLineNo())) {
                result.put("stkattr15Qty", dbean.getStkattr2());
            } else if (new BigDecimal(16).equals(dbean.getLineNo())) {
                result.put("stkattr16Qty", dbean.getStkattr2());
            }
        }
        // The map is empty when no fetched row has a line number from 1 to 16.
        return result;
    }
}
