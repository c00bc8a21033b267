/*
 * Holds one staged spreadsheet row as a plain bean with twelve header fields followed by seventy
 * String slots, COL_VALUE1 to COL_VALUE70. Each getter returns its field exactly as stored, and
 * each setter overwrites it with no check, so null, blank or over-long text passes straight
 * through. Fields do not depend on each other, so they can be filled in any order. Each field is
 * tied to a table column only by its @Column name. No serialVersionUID is declared, so the JVM
 * derives one from the class shape, and adding or renaming a field makes instances serialized
 * before the change unreadable.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A spreadsheet row staged for the generic import (table EPBIMP_BUF): COL_VALUEn holds the n-th active column of the EPBIMPSETUP layout.
 */
public class EpbimpBuf implements Serializable {

    /**
     * Row key held as a BigDecimal. Compare keys with compareTo, not equals, because equals also
     * compares scale: new BigDecimal("1") and new BigDecimal("1.0") are unequal under equals but
     * compare as 0.
     */
    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID")
    private String orgId;

    /**
     * orgId and locId are independent Strings; each setter writes only its own field, and nothing
     * here relates the two.
     */
    @Column(name = "LOC_ID")
    private String locId;

    /**
     * impUserId and tmpUserId are two separate user fields. Setting one never changes the other,
     * so code that needs both must set both.
     */
    @Column(name = "IMP_USER_ID")
    private String impUserId;

    /**
     * Shares the IMP_ID column name with Epbimpsetup and EpbimpsetupCol, which is how a staged row
     * names the layout whose columns fill its COL_VALUEn slots. As a String it matches
     * case-sensitively under equals.
     */
    @Column(name = "IMP_ID")
    private String impId;

    /**
     * Boxed Integer, so it is null until set. Unboxing an unset value, for example int n =
     * row.getLineNo(), throws NullPointerException.
     */
    @Column(name = "LINE_NO")
    private Integer lineNo;

    /**
     * The file name is kept as plain text with no normalising. Two uploads under the same name
     * give equal values, so this field alone cannot tell them apart.
     */
    @Column(name = "FILE_NAME")
    private String fileName;

    /**
     * impOrgId and impLocId sit beside orgId and locId as independent fields. Each setter writes
     * only its own field, so code that needs the pairs to agree must set all four.
     */
    @Column(name = "IMP_ORG_ID")
    private String impOrgId;

    @Column(name = "IMP_LOC_ID")
    private String impLocId;

    /**
     * shopId and shoptypeId are stored separately, and nothing in this class ties one to the
     * other.
     */
    @Column(name = "SHOP_ID")
    private String shopId;

    @Column(name = "SHOPTYPE_ID")
    private String shoptypeId;

    @Column(name = "TMP_USER_ID")
    private String tmpUserId;

    /**
     * First of the seventy text slots. Each slot is a String whatever the sheet cell held, so a
     * number such as 12.50 is stored as the text "12.50", and any parsing or trimming is left to
     * the code that reads the slot.
     */
    @Column(name = "COL_VALUE1")
    private String colValue1;

    @Column(name = "COL_VALUE2")
    private String colValue2;

    @Column(name = "COL_VALUE3")
    private String colValue3;

    @Column(name = "COL_VALUE4")
    private String colValue4;

    @Column(name = "COL_VALUE5")
    private String colValue5;

    @Column(name = "COL_VALUE6")
    private String colValue6;

    @Column(name = "COL_VALUE7")
    private String colValue7;

    @Column(name = "COL_VALUE8")
    private String colValue8;

    @Column(name = "COL_VALUE9")
    private String colValue9;

    @Column(name = "COL_VALUE10")
    private String colValue10;

    @Column(name = "COL_VALUE11")
    private String colValue11;

    @Column(name = "COL_VALUE12")
    private String colValue12;

    @Column(name = "COL_VALUE13")
    private String colValue13;

    @Column(name = "COL_VALUE14")
    private String colValue14;

    @Column(name = "COL_VALUE15")
    private String colValue15;

    @Column(name = "COL_VALUE16")
    private String colValue16;

    @Column(name = "COL_VALUE17")
    private String colValue17;

    @Column(name = "COL_VALUE18")
    private String colValue18;

    @Column(name = "COL_VALUE19")
    private String colValue19;

    @Column(name = "COL_VALUE20")
    private String colValue20;

    @Column(name = "COL_VALUE21")
    private String colValue21;

    @Column(name = "COL_VALUE22")
    private String colValue22;

    @Column(name = "COL_VALUE23")
    private String colValue23;

    @Column(name = "COL_VALUE24")
    private String colValue24;

    @Column(name = "COL_VALUE25")
    private String colValue25;

    @Column(name = "COL_VALUE26")
    private String colValue26;

    @Column(name = "COL_VALUE27")
    private String colValue27;

    @Column(name = "COL_VALUE28")
    private String colValue28;

    @Column(name = "COL_VALUE29")
    private String colValue29;

    @Column(name = "COL_VALUE30")
    private String colValue30;

    @Column(name = "COL_VALUE31")
    private String colValue31;

    @Column(name = "COL_VALUE32")
    private String colValue32;

    @Column(name = "COL_VALUE33")
    private String colValue33;

    @Column(name = "COL_VALUE34")
    private String colValue34;

    @Column(name = "COL_VALUE35")
    private String colValue35;

    @Column(name = "COL_VALUE36")
    private String colValue36;

    @Column(name = "COL_VALUE37")
    private String colValue37;

    @Column(name = "COL_VALUE38")
    private String colValue38;

    @Column(name = "COL_VALUE39")
    private String colValue39;

    @Column(name = "COL_VALUE40")
    private String colValue40;

    @Column(name = "COL_VALUE41")
    private String colValue41;

    @Column(name = "COL_VALUE42")
    private String colValue42;

    @Column(name = "COL_VALUE43")
    private String colValue43;

    @Column(name = "COL_VALUE44")
    private String colValue44;

    @Column(name = "COL_VALUE45")
    private String colValue45;

    @Column(name = "COL_VALUE46")
    private String colValue46;

    @Column(name = "COL_VALUE47")
    private String colValue47;

    @Column(name = "COL_VALUE48")
    private String colValue48;

    @Column(name = "COL_VALUE49")
    private String colValue49;

    @Column(name = "COL_VALUE50")
    private String colValue50;

    @Column(name = "COL_VALUE51")
    private String colValue51;

    @Column(name = "COL_VALUE52")
    private String colValue52;

    @Column(name = "COL_VALUE53")
    private String colValue53;

    @Column(name = "COL_VALUE54")
    private String colValue54;

    @Column(name = "COL_VALUE55")
    private String colValue55;

    @Column(name = "COL_VALUE56")
    private String colValue56;

    @Column(name = "COL_VALUE57")
    private String colValue57;

    @Column(name = "COL_VALUE58")
    private String colValue58;

    @Column(name = "COL_VALUE59")
    private String colValue59;

    @Column(name = "COL_VALUE60")
    private String colValue60;

    @Column(name = "COL_VALUE61")
    private String colValue61;

    @Column(name = "COL_VALUE62")
    private String colValue62;

    @Column(name = "COL_VALUE63")
    private String colValue63;

    @Column(name = "COL_VALUE64")
    private String colValue64;

    @Column(name = "COL_VALUE65")
    private String colValue65;

    @Column(name = "COL_VALUE66")
    private String colValue66;

    @Column(name = "COL_VALUE67")
    private String colValue67;

    @Column(name = "COL_VALUE68")
    private String colValue68;

    @Column(name = "COL_VALUE69")
    private String colValue69;

    /**
     * Last slot. Under the class comment's rule that COL_VALUEn holds the n-th active column, a
     * layout's 71st active column has no slot here, so at most seventy active columns can be
     * staged per row.
     */
    @Column(name = "COL_VALUE70")
    private String colValue70;

    /**
     * Leaves every field null, so a new row has no key, line number or slot values until the
     * setters run; nothing gets a default.
     */
    public EpbimpBuf() {
    }

    /**
     * Returns the stored reference itself. BigDecimal is immutable, so a caller holding the result
     * cannot change this row's key through it.
     */
    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getLocId() {
        return locId;
    }

    public void setLocId(String locId) {
        this.locId = locId;
    }

    public String getImpUserId() {
        return impUserId;
    }

    public void setImpUserId(String impUserId) {
        this.impUserId = impUserId;
    }

    public String getImpId() {
        return impId;
    }

    public void setImpId(String impId) {
        this.impId = impId;
    }

    public Integer getLineNo() {
        return lineNo;
    }

    /**
     * Accepts null and any int, including 0 and negative numbers; no range check is made here.
     */
    public void setLineNo(Integer lineNo) {
        this.lineNo = lineNo;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getImpOrgId() {
        return impOrgId;
    }

    public void setImpOrgId(String impOrgId) {
        this.impOrgId = impOrgId;
    }

    public String getImpLocId() {
        return impLocId;
    }

    public void setImpLocId(String impLocId) {
        this.impLocId = impLocId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShoptypeId() {
        return shoptypeId;
    }

    public void setShoptypeId(String shoptypeId) {
        this.shoptypeId = shoptypeId;
    }

    public String getTmpUserId() {
        return tmpUserId;
    }

    public void setTmpUserId(String tmpUserId) {
        this.tmpUserId = tmpUserId;
    }

    /**
     * Returns the exact stored reference. An unset slot gives null, which stays distinct from any
     * text later set on it, even blank text.
     */
    public String getColValue1() {
        return colValue1;
    }

    /**
     * Stores the argument as is, with no trim, no length check and no null guard. A later call on
     * the same slot simply replaces the earlier value.
     */
    public void setColValue1(String colValue1) {
        this.colValue1 = colValue1;
    }

    public String getColValue2() {
        return colValue2;
    }

    public void setColValue2(String colValue2) {
        this.colValue2 = colValue2;
    }

    public String getColValue3() {
        return colValue3;
    }

    public void setColValue3(String colValue3) {
        this.colValue3 = colValue3;
    }

    public String getColValue4() {
        return colValue4;
    }

    public void setColValue4(String colValue4) {
        this.colValue4 = colValue4;
    }

    public String getColValue5() {
        return colValue5;
    }

    public void setColValue5(String colValue5) {
        this.colValue5 = colValue5;
    }

    public String getColValue6() {
        return colValue6;
    }

    public void setColValue6(String colValue6) {
        this.colValue6 = colValue6;
    }

    public String getColValue7() {
        return colValue7;
    }

    public void setColValue7(String colValue7) {
        this.colValue7 = colValue7;
    }

    public String getColValue8() {
        return colValue8;
    }

    public void setColValue8(String colValue8) {
        this.colValue8 = colValue8;
    }

    public String getColValue9() {
        return colValue9;
    }

    public void setColValue9(String colValue9) {
        this.colValue9 = colValue9;
    }

    public String getColValue10() {
        return colValue10;
    }

    public void setColValue10(String colValue10) {
        this.colValue10 = colValue10;
    }

    public String getColValue11() {
        return colValue11;
    }

    public void setColValue11(String colValue11) {
        this.colValue11 = colValue11;
    }

    public String getColValue12() {
        return colValue12;
    }

    public void setColValue12(String colValue12) {
        this.colValue12 = colValue12;
    }

    public String getColValue13() {
        return colValue13;
    }

    public void setColValue13(String colValue13) {
        this.colValue13 = colValue13;
    }

    public String getColValue14() {
        return colValue14;
    }

    public void setColValue14(String colValue14) {
        this.colValue14 = colValue14;
    }

    public String getColValue15() {
        return colValue15;
    }

    public void setColValue15(String colValue15) {
        this.colValue15 = colValue15;
    }

    public String getColValue16() {
        return colValue16;
    }

    public void setColValue16(String colValue16) {
        this.colValue16 = colValue16;
    }

    public String getColValue17() {
        return colValue17;
    }

    public void setColValue17(String colValue17) {
        this.colValue17 = colValue17;
    }

    public String getColValue18() {
        return colValue18;
    }

    public void setColValue18(String colValue18) {
        this.colValue18 = colValue18;
    }

    public String getColValue19() {
        return colValue19;
    }

    public void setColValue19(String colValue19) {
        this.colValue19 = colValue19;
    }

    public String getColValue20() {
        return colValue20;
    }

    public void setColValue20(String colValue20) {
        this.colValue20 = colValue20;
    }

    public String getColValue21() {
        return colValue21;
    }

    public void setColValue21(String colValue21) {
        this.colValue21 = colValue21;
    }

    public String getColValue22() {
        return colValue22;
    }

    public void setColValue22(String colValue22) {
        this.colValue22 = colValue22;
    }

    public String getColValue23() {
        return colValue23;
    }

    public void setColValue23(String colValue23) {
        this.colValue23 = colValue23;
    }

    public String getColValue24() {
        return colValue24;
    }

    public void setColValue24(String colValue24) {
        this.colValue24 = colValue24;
    }

    public String getColValue25() {
        return colValue25;
    }

    public void setColValue25(String colValue25) {
        this.colValue25 = colValue25;
    }

    public String getColValue26() {
        return colValue26;
    }

    public void setColValue26(String colValue26) {
        this.colValue26 = colValue26;
    }

    public String getColValue27() {
        return colValue27;
    }

    public void setColValue27(String colValue27) {
        this.colValue27 = colValue27;
    }

    public String getColValue28() {
        return colValue28;
    }

    public void setColValue28(String colValue28) {
        this.colValue28 = colValue28;
    }

    public String getColValue29() {
        return colValue29;
    }

    public void setColValue29(String colValue29) {
        this.colValue29 = colValue29;
    }

    public String getColValue30() {
        return colValue30;
    }

    public void setColValue30(String colValue30) {
        this.colValue30 = colValue30;
    }

    public String getColValue31() {
        return colValue31;
    }

    public void setColValue31(String colValue31) {
        this.colValue31 = colValue31;
    }

    public String getColValue32() {
        return colValue32;
    }

    public void setColValue32(String colValue32) {
        this.colValue32 = colValue32;
    }

    public String getColValue33() {
        return colValue33;
    }

    public void setColValue33(String colValue33) {
        this.colValue33 = colValue33;
    }

    public String getColValue34() {
        return colValue34;
    }

    public void setColValue34(String colValue34) {
        this.colValue34 = colValue34;
    }

    /**
     * Like every slot getter, this reads one field only. No slot depends on another, so the order
     * in which slots are set or read does not matter.
     */
    public String getColValue35() {
        return colValue35;
    }

    public void setColValue35(String colValue35) {
        this.colValue35 = colValue35;
    }

    public String getColValue36() {
        return colValue36;
    }

    public void setColValue36(String colValue36) {
        this.colValue36 = colValue36;
    }

    public String getColValue37() {
        return colValue37;
    }

    public void setColValue37(String colValue37) {
        this.colValue37 = colValue37;
    }

    public String getColValue38() {
        return colValue38;
    }

    public void setColValue38(String colValue38) {
        this.colValue38 = colValue38;
    }

    public String getColValue39() {
        return colValue39;
    }

    public void setColValue39(String colValue39) {
        this.colValue39 = colValue39;
    }

    public String getColValue40() {
        return colValue40;
    }

    public void setColValue40(String colValue40) {
        this.colValue40 = colValue40;
    }

    public String getColValue41() {
        return colValue41;
    }

    public void setColValue41(String colValue41) {
        this.colValue41 = colValue41;
    }

    public String getColValue42() {
        return colValue42;
    }

    public void setColValue42(String colValue42) {
        this.colValue42 = colValue42;
    }

    public String getColValue43() {
        return colValue43;
    }

    public void setColValue43(String colValue43) {
        this.colValue43 = colValue43;
    }

    public String getColValue44() {
        return colValue44;
    }

    public void setColValue44(String colValue44) {
        this.colValue44 = colValue44;
    }

    public String getColValue45() {
        return colValue45;
    }

    public void setColValue45(String colValue45) {
        this.colValue45 = colValue45;
    }

    public String getColValue46() {
        return colValue46;
    }

    public void setColValue46(String colValue46) {
        this.colValue46 = colValue46;
    }

    public String getColValue47() {
        return colValue47;
    }

    public void setColValue47(String colValue47) {
        this.colValue47 = colValue47;
    }

    public String getColValue48() {
        return colValue48;
    }

    public void setColValue48(String colValue48) {
        this.colValue48 = colValue48;
    }

    public String getColValue49() {
        return colValue49;
    }

    public void setColValue49(String colValue49) {
        this.colValue49 = colValue49;
    }

    public String getColValue50() {
        return colValue50;
    }

    public void setColValue50(String colValue50) {
        this.colValue50 = colValue50;
    }

    public String getColValue51() {
        return colValue51;
    }

    public void setColValue51(String colValue51) {
        this.colValue51 = colValue51;
    }

    public String getColValue52() {
        return colValue52;
    }

    public void setColValue52(String colValue52) {
        this.colValue52 = colValue52;
    }

    public String getColValue53() {
        return colValue53;
    }

    public void setColValue53(String colValue53) {
        this.colValue53 = colValue53;
    }

    public String getColValue54() {
        return colValue54;
    }

    public void setColValue54(String colValue54) {
        this.colValue54 = colValue54;
    }

    public String getColValue55() {
        return colValue55;
    }

    public void setColValue55(String colValue55) {
        this.colValue55 = colValue55;
    }

    public String getColValue56() {
        return colValue56;
    }

    public void setColValue56(String colValue56) {
        this.colValue56 = colValue56;
    }

    public String getColValue57() {
        return colValue57;
    }

    public void setColValue57(String colValue57) {
        this.colValue57 = colValue57;
    }

    public String getColValue58() {
        return colValue58;
    }

    public void setColValue58(String colValue58) {
        this.colValue58 = colValue58;
    }

    public String getColValue59() {
        return colValue59;
    }

    public void setColValue59(String colValue59) {
        this.colValue59 = colValue59;
    }

    public String getColValue60() {
        return colValue60;
    }

    public void setColValue60(String colValue60) {
        this.colValue60 = colValue60;
    }

    public String getColValue61() {
        return colValue61;
    }

    public void setColValue61(String colValue61) {
        this.colValue61 = colValue61;
    }

    public String getColValue62() {
        return colValue62;
    }

    public void setColValue62(String colValue62) {
        this.colValue62 = colValue62;
    }

    public String getColValue63() {
        return colValue63;
    }

    public void setColValue63(String colValue63) {
        this.colValue63 = colValue63;
    }

    public String getColValue64() {
        return colValue64;
    }

    public void setColValue64(String colValue64) {
        this.colValue64 = colValue64;
    }

    public String getColValue65() {
        return colValue65;
    }

    public void setColValue65(String colValue65) {
        this.colValue65 = colValue65;
    }

    public String getColValue66() {
        return colValue66;
    }

    public void setColValue66(String colValue66) {
        this.colValue66 = colValue66;
    }

    public String getColValue67() {
        return colValue67;
    }

    public void setColValue67(String colValue67) {
        this.colValue67 = colValue67;
    }

    public String getColValue68() {
        return colValue68;
    }

    public void setColValue68(String colValue68) {
        this.colValue68 = colValue68;
    }

    public String getColValue69() {
        return colValue69;
    }

    public void setColValue69(String colValue69) {
        this.colValue69 = colValue69;
    }

    /**
     * There is no indexed accessor, so code that reaches slot n by number has to map n to one of
     * these seventy named pairs. Raising the limit means adding a field with its COL_VALUE column
     * annotation plus a getter and setter in the same naming pattern.
     */
    public String getColValue70() {
        return colValue70;
    }

    public void setColValue70(String colValue70) {
        this.colValue70 = colValue70;
    }
}
