/*
 * Builds column titles for the sleeve quantity columns from the GmpsAttr2 rows of one master
 * record. The value of the recKey criterion picks the rows. Each row whose line number is 1 to 16
 * gives its stkattr2 text to the stkattrNNQty and actNNQty keys with the same number. The result
 * is null when there is no recKey criterion, and otherwise a map that may be empty.
 */
package com.solrolin.app.gmpsn;

import com.bririren.framework.CriteriaItem;
import com.bririren.framework.DynamicTitleBuilder;
import com.bririren.pst.entity.GmpsAttr2;
import com.bririren.rfc.EPBRemoteFunctionCall;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GmpsSleeveDynamicTitleBuilder implements DynamicTitleBuilder{

    @Override
    public void cleanup() {        
    }

    @Override
    public Map<String, String> buildTitles(Set<CriteriaItem> criteriaItems) {
        //***************************************************************************************************
        //Check Criteria 
        //***************************************************************************************************
        CriteriaItem mainCriteriaItem = null;
        // The loop stops at the first recKey criterion it meets. If the set holds more than one,
        // the one that wins depends on the set's iteration order.
        for(CriteriaItem criteriaItem : criteriaItems){
            if ("recKey".equals(criteriaItem.getFieldName())){
                mainCriteriaItem = criteriaItem;
            }
            if (mainCriteriaItem!=null) break;
        }
        // Without a recKey criterion no remote query is made.
        if (mainCriteriaItem == null) return null;
        
        //***************************************************************************************************
        //Querying the required Dynamic Title
        //***************************************************************************************************
        String SELECT_BY_MAS_REC_KEY = "SELECT * FROM GMPS_ATTR2 WHERE MAS_REC_KEY = ? ORDER BY LINE_NO ASC";
        
        
        // The class argument matches the cast to GmpsAttr2 applied to each result below.
        List<Object> entities = 
                 EPBRemoteFunctionCall.pullEntities(SELECT_BY_MAS_REC_KEY, 
                                                        new Object[]{mainCriteriaItem.getValue()}, 
                                                        com.bririren.pst.entity.GmpsAttr2.class);
        
         // Each line number from 1 to 16 fills two distinct keys, so the map holds at most 32
         // entries.
         Map<String, String> titles = new HashMap<String, String>();
         // If two rows share a line number, the later row in LINE_NO order overwrites the titles
         // of the earlier one.
         for (Object entity : entities){
             GmpsAttr2 gmpsAttr2 = (GmpsAttr2) entity;
             // BigDecimal.equals compares scale as well as value, so a line number stored as 1.0
             // does not match 1 and adds no title. For example, a row with line number 3 sets both
             // stkattr03Qty and act03Qty to its stkattr2.
             if (BigDecimal.ONE.equals((gmpsAttr2.getLineNo()))) {
                titles.put("stkattr01Qty", gmpsAttr2.getStkattr2());
                titles.put("act01Qty", gmpsAttr2.getStkattr2());
            } else if (new BigDecimal(2).equals(gmpsAttr2.getLineNo())) {
                titles.put("stkattr02Qty", gmpsAttr2.getStkattr2());
                titles.put("act02Qty", gmpsAttr2.getStkattr2());
            } else if (new BigDecimal(3).equals(gmpsAttr2.getLineNo())) {
                titles.put("stkattr03Qty", gmpsAttr2.getStkattr2());
                titles.put("act03Qty", gmpsAttr2.getStkattr2());
            } else if (new BigDecimal(4).equals(gmpsAttr2.getLineNo())) {
                titles.put("stkattr04Qty", gmpsAttr2.getStkattr2());
                titles.put("act04Qty", gmpsAttr2.getStkattr2());
            } else if (new BigDecimal(5).equals(gmpsAttr2.getLineNo())) {
                titles.put("stkattr05Qty", gmpsAttr2.getStkattr2());
                titles.put("act05Qty", gmpsAttr2.getStkattr2());
            } else if (new BigDecimal(6).equals(gmpsAttr2.getLineNo())) {
                titles.put("stkattr06Qty", gmpsAttr2.getStkattr2());
                titles.put("act06Qty", gmpsAttr2.getStkattr2());
            } else if (new BigDecimal(7).equals(gmpsAttr2.getLineNo())) {
                titles.put("stkattr07Qty", gmpsAttr2.getStkattr2());
                titles.put("act07Qty", gmpsAttr2.getStkattr2());
            } else if (new BigDecimal(8).equals(gmpsAttr2.getLineNo())) {
                titles.put("stkattr08Qty", gmpsAttr2.getStkattr2());
                titles.put("act08Qty", gmpsAttr2.getStkattr2());
            } else if (new BigDecimal(9).equals(gmpsAttr2.getLineNo())) {
                titles.put("stkattr09Qty", gmpsAttr2.getStkattr2());
                titles.put("act09Qty", gmpsAttr2.getStkattr2());
            } else if (new BigDecimal(10).equals(gmpsAttr2.getLineNo())) {
                titles.put("stkattr10Qty", gmpsAttr2.getStkattr2());
                titles.put("act10Qty", gmpsAttr2.getStkattr2());
            } else if (new BigDecimal(11).equals(gmpsAttr2.getLineNo())) {
                titles.put("stkattr11Qty", gmpsAttr2.getStkattr2());
                titles.put("act11Qty", gmpsAttr2.getStkattr2());
            } else if (new BigDecimal(12).equals(gmpsAttr2.getLineNo())) {
                titles.put("stkattr12Qty", gmpsAttr2.getStkattr2());
                titles.put("act12Qty", gmpsAttr2.getStkattr2());
            } else if (new BigDecimal(13).equals(gmpsAttr2.getLineNo())) {
                titles.put("stkattr13Qty", gmpsAttr2.getStkattr2());
                titles.put("act13Qty", gmpsAttr2.getStkattr2());
            } else if (new BigDecimal(14).equals(gmpsAttr2.getLineNo())) {
                titles.put("stkattr14Qty", gmpsAttr2.getStkattr2());
                titles.put("act14Qty", gmpsAttr2.getStkattr2());
            } else if (new BigDecimal(15).equals(gmpsAttr2.getLineNo())) {
                titles.put("stkattr15Qty", gmpsAttr2.getStkattr2());
                titles.put("act15Qty", gmpsAttr2.getStkattr2());
            } else if (new BigDecimal(16).equals(gmpsAttr2.getLineNo())) {
                // A line number that is null, below 1 or above 16 matches no branch and adds
                // nothing.
                titles.put("stkattr16Qty", gmpsAttr2.getStkattr2());
                titles.put("act16Qty", gmpsAttr2.getStkattr2());
            }
        }
        // A null stkattr2 is stored as a null title, because HashMap accepts null values.
        return titles;
    }
}
