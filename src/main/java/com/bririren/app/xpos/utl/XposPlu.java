/*
 * Extends the POS engine's item lookup with the extra fields that the register copies into a line.
 * After each engine lookup and after each reset, copyItemFields fills those fields. The price-book
 * fields mirror the item's own head, VIP discount and points flags and its prices. The pass code,
 * reference and attribute fields are cleared, so the extra fields always follow the base fields of
 * the last lookup.
 */
package com.bririren.app.xpos.utl;

import com.bririren.app.xpos.util.EpbPosConstants;
import com.bririren.app.xpos.util.EpbPosPlu;

import java.math.BigDecimal;

/**
 * The item last found by getPlu, as the POS engine finds it (STKMAS by stock id or barcode), with
 * the fields the framework-edition register copies into a line. No price book applies, so the
 * price-book fields repeat the item's own price and flags.
 */
public class XposPlu extends EpbPosPlu {

    private static final String EMPTY = "";
    private static final String NO = "N";

    public String headDiscFlg;
    public String pbCode;
    public String pbMcId;
    public String pbHeadFlg;
    public String pbVipDiscFlg;
    public String pbPtsFlg;
    public BigDecimal pbListPrice;
    public String pbDiscChr;
    public BigDecimal pbDiscNum;
    public BigDecimal pbNetPrice;
    public String discType;
    public String passCode;
    public String ref1;
    public String ref2;
    public String ref3;
    public String ref4;
    public String refFlg3;
    public String stkattr1;
    public String stkattr1Id;
    public String stkattr2;
    public String stkattr2Id;
    public String stkattr3;
    public String stkattr3Id;
    public String stkattr4;
    public String stkattr4Id;
    public String stkattr5;
    public String stkattr5Id;

    public XposPlu() {
        initXposPlu();
    }

    /**
     * The engine fields must be reset before copyItemFields runs, or the price-book fields would
     * mirror the previous item.
     */
    public final void initXposPlu() {
        epbPosPluInit();
        copyItemFields();
    }

    @Override
    public boolean getPlu(String code) {
        boolean found = super.getPlu(code);
        // Runs whether or not the code was found, so the extra fields match whatever the base
        // lookup left in place.
        copyItemFields();
        return found;
    }

    private void copyItemFields() {
        headDiscFlg = headFlg;
        pbCode = EMPTY;
        pbMcId = EMPTY;
        pbHeadFlg = headFlg;
        pbVipDiscFlg = vipDiscFlg;
        pbPtsFlg = ptsFlg;
        pbListPrice = listPrice;
        pbDiscChr = discChr;
        pbDiscNum = discNum;
        pbNetPrice = netPrice;
        discType = EpbPosConstants.DISCTYPE_NONE;
        // Cleared on every lookup so that references of a previous item never carry over to the
        // next.
        passCode = EMPTY;
        ref1 = EMPTY;
        ref2 = EMPTY;
        ref3 = EMPTY;
        ref4 = EMPTY;
        refFlg3 = NO;
        stkattr1 = EMPTY;
        stkattr1Id = EMPTY;
        stkattr2 = EMPTY;
        stkattr2Id = EMPTY;
        stkattr3 = EMPTY;
        stkattr3Id = EMPTY;
        stkattr4 = EMPTY;
        stkattr4Id = EMPTY;
        stkattr5 = EMPTY;
        stkattr5Id = EMPTY;
    }
}
