/*
 * Builds column titles for a GblowdownSleeve view from the GblowdownAttr2 lines of the same master
 * record. buildTitles takes the recKey criterion, pulls the matching GBLOWDOWN_ATTR2 rows through
 * a remote call, and maps each line number from 1 to 16 onto two field names, stkattrNNQty and
 * actNNQty. Both titles become that row's stkattr2 text. The method returns null when there is no
 * recKey criterion and an empty map when no rows come back.
 */
package com.solrolin.app.gblowdownn;

import com.bririren.framework.CriteriaItem;
import com.bririren.framework.DynamicTitleBuilder;
import com.bririren.pst.entity.GblowdownAttr2;
import com.bririren.rfc.EPBRemoteFunctionCall;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GblowdownSleeveDynamicTitleBuilder
implements DynamicTitleBuilder {
    
    public void cleanup() {
    }
    
    public Map<String, String> buildTitles(Set<CriteriaItem> criteriaItems) {
        CriteriaItem recKeyCriteriaItem = null;
        // Only the first criterion named recKey is kept. The null check is always true right after
        // the assignment, so the loop breaks there and later recKey items are ignored.
        for (CriteriaItem criteriaItem : criteriaItems) {
            if (!"recKey".equals(criteriaItem.getFieldName())) {
                continue;
            } else {
                recKeyCriteriaItem = criteriaItem;
            }
            if (recKeyCriteriaItem != null) {
                break;
            }
        }
        if (recKeyCriteriaItem == null) {
            // With no recKey criterion no query runs, and the result is null rather than an empty
            // map.
            return null;
        } else {
            // The criterion's value is bound to MAS_REC_KEY unchanged, and rows arrive in
            // ascending LINE_NO order.
            final List<Object> entites = EPBRemoteFunctionCall.pullEntities("SELECT * FROM GBLOWDOWN_ATTR2 WHERE MAS_REC_KEY = ? ORDER BY LINE_NO ASC", new Object[] {recKeyCriteriaItem.getValue()}, GblowdownAttr2.class);
            final Map<String, String> dynamicTitles = new HashMap<>();
            // If two rows share a line number, the later one in that order overwrites the earlier
            // titles.
            for (Object entity : entites) {
                final GblowdownAttr2 gblowdownAttr2 = (GblowdownAttr2) entity;
                // BigDecimal.equals also compares scale, so a line number of 1 matches ONE, but
                // 1.0 or 1.00 falls through every branch.
                if (BigDecimal.ONE.equals(gblowdownAttr2.getLineNo())) {
                    dynamicTitles.put("stkattr01Qty", gblowdownAttr2.getStkattr2());
                    dynamicTitles.put("act01Qty", gblowdownAttr2.getStkattr2());
                } else if (new BigDecimal(2).equals(gblowdownAttr2.getLineNo())) {
                    dynamicTitles.put("stkattr02Qty", gblowdownAttr2.getStkattr2());
                    dynamicTitles.put("act02Qty", gblowdownAttr2.getStkattr2());
                } else if (new BigDecimal(3).equals(gblowdownAttr2.getLineNo())) {
                    dynamicTitles.put("stkattr03Qty", gblowdownAttr2.getStkattr2());
                    dynamicTitles.put("act03Qty", gblowdownAttr2.getStkattr2());
                } else if (new BigDecimal(4).equals(gblowdownAttr2.getLineNo())) {
                    dynamicTitles.put("stkattr04Qty", gblowdownAttr2.getStkattr2());
                    dynamicTitles.put("act04Qty", gblowdownAttr2.getStkattr2());
                } else if (new BigDecimal(5).equals(gblowdownAttr2.getLineNo())) {
                    dynamicTitles.put("stkattr05Qty", gblowdownAttr2.getStkattr2());
                    dynamicTitles.put("act05Qty", gblowdownAttr2.getStkattr2());
                } else if (new BigDecimal(6).equals(gblowdownAttr2.getLineNo())) {
                    dynamicTitles.put("stkattr06Qty", gblowdownAttr2.getStkattr2());
                    dynamicTitles.put("act06Qty", gblowdownAttr2.getStkattr2());
                } else if (new BigDecimal(7).equals(gblowdownAttr2.getLineNo())) {
                    dynamicTitles.put("stkattr07Qty", gblowdownAttr2.getStkattr2());
                    dynamicTitles.put("act07Qty", gblowdownAttr2.getStkattr2());
                } else if (new BigDecimal(8).equals(gblowdownAttr2.getLineNo())) {
                    dynamicTitles.put("stkattr08Qty", gblowdownAttr2.getStkattr2());
                    dynamicTitles.put("act08Qty", gblowdownAttr2.getStkattr2());
                } else if (new BigDecimal(9).equals(gblowdownAttr2.getLineNo())) {
                    dynamicTitles.put("stkattr09Qty", gblowdownAttr2.getStkattr2());
                    dynamicTitles.put("act09Qty", gblowdownAttr2.getStkattr2());
                } else if (new BigDecimal(10).equals(gblowdownAttr2.getLineNo())) {
                    dynamicTitles.put("stkattr10Qty", gblowdownAttr2.getStkattr2());
                    dynamicTitles.put("act10Qty", gblowdownAttr2.getStkattr2());
                } else if (new BigDecimal(11).equals(gblowdownAttr2.getLineNo())) {
                    dynamicTitles.put("stkattr11Qty", gblowdownAttr2.getStkattr2());
                    dynamicTitles.put("act11Qty", gblowdownAttr2.getStkattr2());
                } else if (new BigDecimal(12).equals(gblowdownAttr2.getLineNo())) {
                    dynamicTitles.put("stkattr12Qty", gblowdownAttr2.getStkattr2());
                    dynamicTitles.put("act12Qty", gblowdownAttr2.getStkattr2());
                } else if (new BigDecimal(13).equals(gblowdownAttr2.getLineNo())) {
                    dynamicTitles.put("stkattr13Qty", gblowdownAttr2.getStkattr2());
                    dynamicTitles.put("act13Qty", gblowdownAttr2.getStkattr2());
                } else if (new BigDecimal(14).equals(gblowdownAttr2.getLineNo())) {
                    dynamicTitles.put("stkattr14Qty", gblowdownAttr2.getStkattr2());
                    dynamicTitles.put("act14Qty", gblowdownAttr2.getStkattr2());
                } else if (new BigDecimal(15).equals(gblowdownAttr2.getLineNo())) {
                    dynamicTitles.put("stkattr15Qty", gblowdownAttr2.getStkattr2());
                    dynamicTitles.put("act15Qty", gblowdownAttr2.getStkattr2());
                } else if (new BigDecimal(16).equals(gblowdownAttr2.getLineNo())) {
                    dynamicTitles.put("stkattr16Qty", gblowdownAttr2.getStkattr2());
                    dynamicTitles.put("act16Qty", gblowdownAttr2.getStkattr2());
                }
            }
            // A new map is built on every call and is empty when no row matched a mapped line.
            return dynamicTitles;
        }
    }
    
}
