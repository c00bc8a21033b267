/*
 * Looks up a stock item by code in the local STKMAS table and copies its sale fields into public
 * fields, with a default for each null column. getPlu resets first, so a failed lookup leaves
 * defaults rather than the previous item. Prices and discounts prefer the retail columns. Tax
 * comes from the item's output tax or else from the shop tax in the global EpbPosSetting.
 * getTaxInfo() redoes only the tax, by reloading the item through stkId.
 */
package com.bririren.app.xpos.util;

import com.bririren.persistence.LocalPersistence;
import com.bririren.pst.entity.Stkmas;

import java.math.BigDecimal;
import java.util.List;

/**
 * The item last found by getPlu: a PLU code is the STK_ID or the BARCODE of an active STKMAS row
 * of the org. addPlu turns it into a line.
 */
public class EpbPosPlu {

    private static final String EMPTY = "";
    private static final String ACTIVE = "A";

    public String pluId;
    public String stkId;
    public String name;
    public String model;
    public String uomId;
    public String lineType;
    public String brandId;
    public String cat1Id;
    public String cat2Id;
    public String cat3Id;
    public String cat4Id;
    public String cat5Id;
    public String cat6Id;
    public String cat7Id;
    public String cat8Id;
    public BigDecimal stkQty;
    public BigDecimal listPrice;
    public BigDecimal netPrice;
    public BigDecimal minPrice;
    public String discChr;
    public BigDecimal discNum;
    public String headFlg;
    public String vipDiscFlg;
    public String ptsFlg;
    public BigDecimal vipPointCoef;
    public String taxId;
    public BigDecimal taxRate;
    public String refFlg4;
    public String srnContFlg;
    public String batch1ContFlg;
    public String batch2ContFlg;
    public String batch3ContFlg;
    public String batch4ContFlg;
    public String svId;
    public String svType;
    public String svStatusFlg;
    public BigDecimal svAmt;

    public EpbPosPlu() {
        epbPosPluInit();
    }

    /**
     * getPlu relies on this reset for the fields it never sets itself, such as stkQty (one), the
     * batch flags and the sv fields.
     */
    public final void epbPosPluInit() {
        pluId = EMPTY;
        stkId = EMPTY;
        name = EMPTY;
        model = EMPTY;
        uomId = EMPTY;
        lineType = EpbPosGlobal.STOCK_ITEM;
        brandId = EMPTY;
        cat1Id = EMPTY;
        cat2Id = EMPTY;
        cat3Id = EMPTY;
        cat4Id = EMPTY;
        cat5Id = EMPTY;
        cat6Id = EMPTY;
        cat7Id = EMPTY;
        cat8Id = EMPTY;
        stkQty = BigDecimal.ONE;
        listPrice = BigDecimal.ZERO;
        netPrice = BigDecimal.ZERO;
        minPrice = BigDecimal.ZERO;
        discChr = EMPTY;
        discNum = EpbPosConstants.HUNDRED;
        headFlg = "Y";
        vipDiscFlg = "Y";
        ptsFlg = "Y";
        vipPointCoef = BigDecimal.ONE;
        taxId = EMPTY;
        taxRate = BigDecimal.ZERO;
        refFlg4 = "N";
        srnContFlg = "N";
        batch1ContFlg = "N";
        batch2ContFlg = "N";
        batch3ContFlg = "N";
        batch4ContFlg = "N";
        svId = EMPTY;
        svType = EMPTY;
        svStatusFlg = EMPTY;
        svAmt = BigDecimal.ZERO;
    }

    /**
     * Loads the item of the code into this object; false, with the fields reset, when no active
     * item has that code.
     */
    public boolean getPlu(String code) {
        // Resetting first means every false return below leaves the defaults, not the previous
        // item's values.
        epbPosPluInit();
        if (code == null || code.trim().length() == 0) {
            return false;
        }
        Stkmas stkmas = findStkmas(code.trim());
        if (stkmas == null) {
            return false;
        }
        // pluId keeps the trimmed code as keyed, which may be a barcode, while stkId takes the
        // item's own STK_ID.
        pluId = code.trim();
        stkId = stkmas.getStkId();
        name = nvl(stkmas.getName());
        model = nvl(stkmas.getModel());
        uomId = nvl(stkmas.getUomId());
        lineType = stkmas.getLineType() == null ? EpbPosGlobal.STOCK_ITEM : stkmas.getLineType();
        brandId = nvl(stkmas.getBrandId());
        cat1Id = nvl(stkmas.getCat1Id());
        cat2Id = nvl(stkmas.getCat2Id());
        cat3Id = nvl(stkmas.getCat3Id());
        cat4Id = nvl(stkmas.getCat4Id());
        cat5Id = nvl(stkmas.getCat5Id());
        cat6Id = nvl(stkmas.getCat6Id());
        cat7Id = nvl(stkmas.getCat7Id());
        cat8Id = nvl(stkmas.getCat8Id());
        // The retail price wins when not null, then the general one, then zero; for example,
        // getRetailListPrice null and getListPrice 12.50 give 12.50.
        listPrice = stkmas.getRetailListPrice() != null ? stkmas.getRetailListPrice() : (stkmas.getListPrice() == null ? BigDecimal.ZERO : stkmas.getListPrice());
        // A missing net price falls back to the listPrice set just above, not to zero, so this
        // line must stay after it: with no net prices and a list price of 12.50, netPrice is
        // 12.50.
        netPrice = stkmas.getRetailNetPrice() != null ? stkmas.getRetailNetPrice() : (stkmas.getNetPrice() == null ? listPrice : stkmas.getNetPrice());
        minPrice = stkmas.getRetailMinPrice() != null ? stkmas.getRetailMinPrice() : (stkmas.getMinPrice() == null ? BigDecimal.ZERO : stkmas.getMinPrice());
        discChr = nvl(stkmas.getRetailDiscChr() != null ? stkmas.getRetailDiscChr() : stkmas.getDiscChr());
        discNum = stkmas.getRetailDiscNum() != null ? stkmas.getRetailDiscNum() : (stkmas.getDiscNum() == null ? EpbPosConstants.HUNDRED : stkmas.getDiscNum());
        headFlg = stkmas.getHeadDiscFlg() == null ? "Y" : stkmas.getHeadDiscFlg();
        vipDiscFlg = stkmas.getVipDiscFlg() == null ? "Y" : stkmas.getVipDiscFlg();
        ptsFlg = stkmas.getPtsFlg() == null ? "Y" : stkmas.getPtsFlg();
        vipPointCoef = stkmas.getVipPointCoef() == null ? BigDecimal.ONE : stkmas.getVipPointCoef();
        refFlg4 = stkmas.getRefFlg4() == null ? "N" : stkmas.getRefFlg4();
        srnContFlg = stkmas.getSrnContFlg() == null ? "N" : stkmas.getSrnContFlg();
        // The tax is set last, from the item's output tax id, falling back to the shop tax.
        getTaxInfo(stkmas.getOutputTaxId());
        return true;
    }

    /**
     * The tax of the current item: its own output tax when it has one, else the tax of the shop.
     */
    public void getTaxInfo() {
        // An empty stkId, or an item that is no longer active, finds nothing here, so the shop tax
        // applies.
        Stkmas stkmas = stkId == null || stkId.length() == 0 ? null : findStkmas(stkId);
        getTaxInfo(stkmas == null ? null : stkmas.getOutputTaxId());
    }

    /**
     * The name of a stock item, "" when there is none.
     */
    public String getStkName(String stkId) {
        // A null id gives "" without a query, and an id that matches a barcode also finds an item,
        // because findStkmas checks both columns.
        Stkmas stkmas = stkId == null ? null : findStkmas(stkId);
        return stkmas == null ? EMPTY : nvl(stkmas.getName());
    }

    private void getTaxInfo(String outputTaxId) {
        EpbPosSetting setting = EpbPosGlobal.epbPoslogic.epbPosSetting;
        // A missing tax id and a tax id for which EpbPosLogicEx.getTaxRate returns null both give
        // the shop's taxId and taxRate.
        BigDecimal rate = outputTaxId == null || outputTaxId.length() == 0 ? null : EpbPosLogicEx.getTaxRate(outputTaxId);
        if (rate == null) {
            taxId = setting.taxId;
            taxRate = setting.taxRate;
        } else {
            taxId = outputTaxId;
            taxRate = rate;
        }
    }

    private static Stkmas findStkmas(String code) {
        String orgId = EpbPosGlobal.epbPoslogic.epbPosSetting.orgId;
        // Items of the org or with no org both match. When a code matches several rows, for
        // example a barcode shared by two items, ORDER BY STK_ID makes the row with the lowest
        // STK_ID the one returned.
        List<Object> list = LocalPersistence.getResultList(Stkmas.class,
                "SELECT * FROM STKMAS WHERE (STK_ID = ? OR BARCODE = ?) AND (ORG_ID = ? OR ORG_ID IS NULL) AND STATUS_FLG = ? ORDER BY STK_ID",
                new Object[]{code, code, orgId, ACTIVE});
        return list.isEmpty() ? null : (Stkmas) list.get(0);
    }

    private static String nvl(String value) {
        return value == null ? EMPTY : value;
    }
}
