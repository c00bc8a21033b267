/*
 * Looks up the active stock item for a code typed at a register and copies it into a new PluBean.
 * The code is first tried whole; only if that finds nothing, and the attrsepFormat value in
 * setIdToValueMapping is non-empty and occurs in the code, is the code split, its first part
 * looked up and the rest taken as attribute ids. Retail prices and discounts win over the plain
 * ones when the item has them.
 */
package com.bririren.persistence.utl;

import com.bririren.beans.PluBean;
import com.bririren.persistence.LocalPersistence;
import com.bririren.pst.entity.Stkmas;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Finds the item of a PLU code for the registers. A code is the STK_ID or the BARCODE of an active
 * STKMAS row of the org; with the system setting attrsepFormat (a separator such as "-"), a code
 * STK_ID-ATTR1-ATTR2... also names the attribute ids (up to five) of the item.
 */
public class EpPluUtility {

    private static final Log LOG = LogFactory.getLog(EpPluUtility.class);
    /**
     * Key in setIdToValueMapping whose value is the separator; BusinessUtility.getPluId joins the
     * stock id and attribute ids with the same separator.
     */
    public static final String ATTRSEP_FORMAT = "attrsepFormat";
    public static final String ATTR_VALIDATE = "attrValidate";

    /**
     * The item of pluId, or null when no active item has that code.
     */
    public static PluBean getPosPluBean(String orgId, String locId, String userId, String pluId, Map<String, String> setIdToValueMapping) {
        if (pluId == null || pluId.trim().length() == 0) {
            return null;
        }
        String code = pluId.trim();
        String[] attrIds = new String[0];
        // The whole code goes first, so a STK_ID or BARCODE that itself contains the separator is
        // found before any split.
        Stkmas stkmas = find(orgId, code);
        String separator = setIdToValueMapping == null ? null : setIdToValueMapping.get(ATTRSEP_FORMAT);
        if (stkmas == null && separator != null && separator.length() != 0 && code.contains(separator)) {
            // Pattern.quote is needed because split takes a regex, so a separator such as "."
            // would otherwise match any character. E.g. "A100-RED-L" with "-" gives parts A100,
            // RED, L.
            String[] parts = code.split(java.util.regex.Pattern.quote(separator));
            stkmas = find(orgId, parts[0]);
            // Every part after the first becomes an attribute id; split drops trailing empty
            // parts, so "A100-RED-" yields only RED.
            attrIds = new String[parts.length - 1];
            System.arraycopy(parts, 1, attrIds, 0, attrIds.length);
        }
        if (stkmas == null) {
            LOG.debug("no item for PLU " + code + " (" + locId + ", " + userId + ")");
            return null;
        }
        PluBean pluBean = new PluBean();
        // Keeps the code as typed (trimmed), not the STK_ID, so a scanned barcode or a code with
        // attributes is kept.
        pluBean.setPluId(code);
        pluBean.setStkId(stkmas.getStkId());
        pluBean.setName(stkmas.getName());
        pluBean.setModel(stkmas.getModel());
        pluBean.setUomId(stkmas.getUomId());
        pluBean.setLineType(stkmas.getLineType());
        pluBean.setStkQty(BigDecimal.ONE);
        pluBean.setListPrice(stkmas.getRetailListPrice() != null ? stkmas.getRetailListPrice() : stkmas.getListPrice());
        pluBean.setNetPrice(stkmas.getRetailNetPrice() != null ? stkmas.getRetailNetPrice() : stkmas.getNetPrice());
        pluBean.setMinPrice(stkmas.getRetailMinPrice() != null ? stkmas.getRetailMinPrice() : stkmas.getMinPrice());
        pluBean.setDiscChr(stkmas.getRetailDiscChr() != null ? stkmas.getRetailDiscChr() : stkmas.getDiscChr());
        pluBean.setDiscNum(stkmas.getRetailDiscNum() != null ? stkmas.getRetailDiscNum() : stkmas.getDiscNum());
        // Attribute ids from the code override the item's own; positions not given keep STKMAS
        // values, e.g. RED and L set attributes 1 and 2, while 3 to 5 come from the item.
        pluBean.setStkattr1Id(attrIds.length > 0 ? attrIds[0] : stkmas.getStkattr1Id());
        pluBean.setStkattr2Id(attrIds.length > 1 ? attrIds[1] : stkmas.getStkattr2Id());
        pluBean.setStkattr3Id(attrIds.length > 2 ? attrIds[2] : stkmas.getStkattr3Id());
        pluBean.setStkattr4Id(attrIds.length > 3 ? attrIds[3] : stkmas.getStkattr4Id());
        pluBean.setStkattr5Id(attrIds.length > 4 ? attrIds[4] : stkmas.getStkattr5Id());
        return pluBean;
    }

    /**
     * Rows with a null ORG_ID match every org; ordering by STK_ID picks the lowest STK_ID when one
     * barcode matches several items.
     */
    private static Stkmas find(String orgId, String code) {
        List<Object> list = LocalPersistence.getResultList(Stkmas.class,
                "SELECT * FROM STKMAS WHERE (STK_ID = ? OR BARCODE = ?) AND (ORG_ID = ? OR ORG_ID IS NULL) AND STATUS_FLG = 'A' ORDER BY STK_ID",
                new Object[]{code, code, orgId});
        return list.isEmpty() ? null : (Stkmas) list.get(0);
    }
}
