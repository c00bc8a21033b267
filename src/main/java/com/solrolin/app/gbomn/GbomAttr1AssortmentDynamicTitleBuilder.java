/*
 * Builds column titles for the assortment view from the GbomAttr1 rows of one master record. It
 * takes the recKey value from the given criteria and loads the matching GBOM_ATTR1 rows in line
 * order through a remote call. It then maps line numbers 1 to 8 to the title keys stkattr101 to
 * stkattr108 and name01 to name08. It returns null when no recKey criterion is given.
 */
package com.solrolin.app.gbomn;

import com.bririren.framework.CriteriaItem;
import com.bririren.framework.DynamicTitleBuilder;
import com.bririren.pst.entity.GbomAttr1;
import com.bririren.rfc.EPBRemoteFunctionCall;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GbomAttr1AssortmentDynamicTitleBuilder implements DynamicTitleBuilder {

    public void cleanup(){}

    public Map<String, String> buildTitles(Set<CriteriaItem> criterias){
        CriteriaItem recKeyCriteria = null;
        // The loop stops at the first recKey criterion found; if several exist, the set's
        // iteration order decides which one is used.
        for(CriteriaItem criteria : criterias){
            if ("recKey".equals(criteria.getFieldName())){
                recKeyCriteria = criteria;
            }
            if (recKeyCriteria != null){
                break;
            }
        }

        if (recKeyCriteria == null){
            return null;
        }

        // The recKey value is bound as MAS_REC_KEY, so only child rows of that master come back,
        // sorted by ascending line number.
        List<Object> gbomAttr1s =  EPBRemoteFunctionCall.pullEntities("SELECT * FROM GBOM_ATTR1 WHERE MAS_REC_KEY = ? ORDER BY LINE_NO ASC", new Object[]{recKeyCriteria.getValue()}, GbomAttr1.class);
        Map<String, String> titles = new HashMap<String, String>();

        for (Object ga1 : gbomAttr1s){
            GbomAttr1 attr1 = (GbomAttr1) ga1;
            // BigDecimal.equals also compares scale, so a line number held as 1.00 matches no
            // branch. Lines outside 1 to 8 are ignored, and a repeated line number overwrites the
            // earlier entry with the later row's values.
            if (BigDecimal.ONE.equals(attr1.getLineNo())){
                titles.put("stkattr101", attr1.getStkattr1());
                titles.put("name01", attr1.getName());
            } else if (new BigDecimal(2).equals(attr1.getLineNo())){
                titles.put("stkattr102", attr1.getStkattr1());
                titles.put("name02", attr1.getName());
            } else if (new BigDecimal(3).equals(attr1.getLineNo())){
                titles.put("stkattr103", attr1.getStkattr1());
                titles.put("name03", attr1.getName());
            } else if (new BigDecimal(4).equals(attr1.getLineNo())){
                titles.put("stkattr104", attr1.getStkattr1());
                titles.put("name04", attr1.getName());
            } else if (new BigDecimal(5).equals(attr1.getLineNo())){
                titles.put("stkattr105", attr1.getStkattr1());
                titles.put("name05", attr1.getName());
            } else if (new BigDecimal(6).equals(attr1.getLineNo())){
                titles.put("stkattr106", attr1.getStkattr1());
                titles.put("name06", attr1.getName());
            } else if (new BigDecimal(7).equals(attr1.getLineNo())){
                titles.put("stkattr107", attr1.getStkattr1());
                titles.put("name07", attr1.getName());
            } else if (new BigDecimal(8).equals(attr1.getLineNo())){
                titles.put("stkattr108", attr1.getStkattr1());
                titles.put("name08", attr1.getName());
            }
        }

        // Keys for line numbers with no row are simply absent; a master with no rows yields an
        // empty map, not null.
        return titles;
    }
}
