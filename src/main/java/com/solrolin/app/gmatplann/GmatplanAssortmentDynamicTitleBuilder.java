/*
 * Builds column titles for a plan's sixteen quantity slots from attribute rows stored against one
 * master record. buildTitles picks the recKey criterion from the supplied set and loads every
 * GMATPLAN_ATTR2 row whose MAS_REC_KEY equals its value, in ascending line order. It then maps
 * each row's stkattr2 text to two title keys derived from the row's line number. The class keeps
 * no state between calls, and cleanup has nothing to release.
 */
package com.solrolin.app.gmatplann;

import com.bririren.framework.CriteriaItem;
import com.bririren.framework.DynamicTitleBuilder;
import com.bririren.pst.entity.GmatplanAttr2;
import com.bririren.rfc.EPBRemoteFunctionCall;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GmatplanAssortmentDynamicTitleBuilder implements DynamicTitleBuilder{

    public void cleanup() {
        
    }

    @Override
    public Map<String, String> buildTitles(Set<CriteriaItem> criteriaItems) {
        // Only the value of the first criterion named recKey is used; the check below stops the
        // scan as soon as one is found, so later items, including a second recKey, are never read.
        CriteriaItem recKeyCriteriaItem = null;
        for (CriteriaItem criteriaItem : criteriaItems) {
            if ("recKey".equals(criteriaItem.getFieldName())) {
                recKeyCriteriaItem = criteriaItem;
            }
            
            if (recKeyCriteriaItem != null) {
                break;
            }
        }
        
        // Without a recKey criterion there is no master to look up, and the caller receives null
        // rather than an empty map.
        if (recKeyCriteriaItem == null) {
            return null;
        }        

        // The recKey value is bound as the single query parameter, so all rows belong to that one
        // master; with ascending LINE_NO order, if two rows share a line number the one read later
        // overwrites the earlier titles.
        List<Object> entites = EPBRemoteFunctionCall.pullEntities("SELECT * FROM GMATPLAN_ATTR2 WHERE MAS_REC_KEY = ? ORDER BY LINE_NO ASC", new Object[] { recKeyCriteriaItem.getValue() }, GmatplanAttr2.class);
        Map<String, String> dynamicTitles = new HashMap<String, String>();
        
        for (Object entity : entites) {
            GmatplanAttr2 gmatplanAttr2 = (GmatplanAttr2) entity;
            
            // Line number N, from 1 to 16, fills both stkattrNNQty and actNNQty with the same
            // text, NN being N padded to two digits: a row with lineNo 3 and stkattr2 "Red" yields
            // stkattr03Qty=Red and act03Qty=Red. BigDecimal.equals also compares scale, so a
            // lineNo held as 3.0 matches no branch, and rows numbered outside 1 to 16 add nothing.
            if (BigDecimal.ONE.equals(gmatplanAttr2.getLineNo())) {
                dynamicTitles.put("stkattr01Qty", gmatplanAttr2.getStkattr2());
                dynamicTitles.put("act01Qty", gmatplanAttr2.getStkattr2());
            } else if (new BigDecimal(2).equals(gmatplanAttr2.getLineNo())) {
                dynamicTitles.put("stkattr02Qty", gmatplanAttr2.getStkattr2());
                dynamicTitles.put("act02Qty", gmatplanAttr2.getStkattr2());
            } else if (new BigDecimal(3).equals(gmatplanAttr2.getLineNo())) {
                dynamicTitles.put("stkattr03Qty", gmatplanAttr2.getStkattr2());
                dynamicTitles.put("act03Qty", gmatplanAttr2.getStkattr2());
            } else if (new BigDecimal(4).equals(gmatplanAttr2.getLineNo())) {
                dynamicTitles.put("stkattr04Qty", gmatplanAttr2.getStkattr2());
                dynamicTitles.put("act04Qty", gmatplanAttr2.getStkattr2());
            } else if (new BigDecimal(5).equals(gmatplanAttr2.getLineNo())) {
                dynamicTitles.put("stkattr05Qty", gmatplanAttr2.getStkattr2());
                dynamicTitles.put("act05Qty", gmatplanAttr2.getStkattr2());
            } else if (new BigDecimal(6).equals(gmatplanAttr2.getLineNo())) {
                dynamicTitles.put("stkattr06Qty", gmatplanAttr2.getStkattr2());
                dynamicTitles.put("act06Qty", gmatplanAttr2.getStkattr2());
            } else if (new BigDecimal(7).equals(gmatplanAttr2.getLineNo())) {
                dynamicTitles.put("stkattr07Qty", gmatplanAttr2.getStkattr2());
                dynamicTitles.put("act07Qty", gmatplanAttr2.getStkattr2());
            } else if (new BigDecimal(8).equals(gmatplanAttr2.getLineNo())) {
                dynamicTitles.put("stkattr08Qty", gmatplanAttr2.getStkattr2());
                dynamicTitles.put("act08Qty", gmatplanAttr2.getStkattr2());
            } else if (new BigDecimal(9).equals(gmatplanAttr2.getLineNo())) {
                dynamicTitles.put("stkattr09Qty", gmatplanAttr2.getStkattr2());
                dynamicTitles.put("act09Qty", gmatplanAttr2.getStkattr2());
            } else if (new BigDecimal(10).equals(gmatplanAttr2.getLineNo())) {
                dynamicTitles.put("stkattr10Qty", gmatplanAttr2.getStkattr2());
                dynamicTitles.put("act10Qty", gmatplanAttr2.getStkattr2());
            } else if (new BigDecimal(11).equals(gmatplanAttr2.getLineNo())) {
                dynamicTitles.put("stkattr11Qty", gmatplanAttr2.getStkattr2());
                dynamicTitles.put("act11Qty", gmatplanAttr2.getStkattr2());
            } else if (new BigDecimal(12).equals(gmatplanAttr2.getLineNo())) {
                dynamicTitles.put("stkattr12Qty", gmatplanAttr2.getStkattr2());
                dynamicTitles.put("act12Qty", gmatplanAttr2.getStkattr2());
            } else if (new BigDecimal(13).equals(gmatplanAttr2.getLineNo())) {
                dynamicTitles.put("stkattr13Qty", gmatplanAttr2.getStkattr2());
                dynamicTitles.put("act13Qty", gmatplanAttr2.getStkattr2());
            } else if (new BigDecimal(14).equals(gmatplanAttr2.getLineNo())) {
                dynamicTitles.put("stkattr14Qty", gmatplanAttr2.getStkattr2());
                dynamicTitles.put("act14Qty", gmatplanAttr2.getStkattr2());
            } else if (new BigDecimal(15).equals(gmatplanAttr2.getLineNo())) {
                dynamicTitles.put("stkattr15Qty", gmatplanAttr2.getStkattr2());
                dynamicTitles.put("act15Qty", gmatplanAttr2.getStkattr2());
            } else if (new BigDecimal(16).equals(gmatplanAttr2.getLineNo())) {
                dynamicTitles.put("stkattr16Qty", gmatplanAttr2.getStkattr2());
                dynamicTitles.put("act16Qty", gmatplanAttr2.getStkattr2());
            }
        }
        
        // Slots with no matching row are simply absent, so an empty map means the master has no
        // attribute rows numbered 1 to 16.
        return dynamicTitles;
    }


}
