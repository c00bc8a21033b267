/*
 * Maps one line row to Java fields through javax.persistence @Column names and lengths. It carries
 * mainRecKey, masRecKey and recKey with a line number and line reference, item fields (pluId,
 * stkId, name, model, uomId), a stock quantity and rebatePrice, five pairs of stkattr id and value
 * strings, scrnQty and invQty, four ref strings, a remark, an oriRecKey, a locId and a refStkId.
 * Every field starts null and moves only through plain getters and setters, so the class computes
 * nothing from its values.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;

import javax.persistence.Column;

public class Rebateline implements Serializable {
    
    /**
     * As in Rebatedtl, the two parent keys are BigInteger and recKey is BigDecimal; a row built
     * with the one-argument constructor has only recKey set, so mainRecKey and masRecKey stay null
     * until their setters are called.
     */
    @Column(name = "MAIN_REC_KEY")
    private BigInteger mainRecKey;
    
    @Column(name = "MAS_REC_KEY")
    private BigInteger masRecKey;
	    
    @Column(name = "REC_KEY")
    private BigDecimal recKey;
    
    /**
     * lineNo is numeric while lineRef is a separate string of up to 128 characters; nothing here
     * keeps the two in step.
     */
    @Column(name = "LINE_NO")
    private BigDecimal lineNo;
    
    @Column(name = "LINE_REF", length = 128)
    private String lineRef;
    
    /**
     * lineType is a boxed Character, so it may be null, and unboxing a null to char throws
     * NullPointerException.
     */
    @Column(name = "LINE_TYPE")
    private Character lineType;
    
    @Column(name = "PLU_ID", length = 128)
    private String pluId;
        
    @Column(name = "STK_ID", length = 32)
    private String stkId;
    
    /**
     * name allows up to 4000 characters, the widest string here; that length is only metadata on
     * the annotation, and setName accepts a string of any length.
     */
    @Column(name = "NAME", length = 4000)
    private String name;
    
    @Column(name = "MODEL", length = 128)
    private String model;
    
    @Column(name = "UOM_ID", length = 16)
    private String uomId;
    
    /**
     * stkQty, scrnQty and invQty are three separate quantities and rebatePrice a separate price;
     * this class computes no line total or reconciliation from them, so any such product, e.g.
     * stkQty 3 times rebatePrice 2.50 giving 7.50, needs BigDecimal.multiply.
     */
    @Column(name = "STK_QTY")
    private BigDecimal stkQty;
    
    @Column(name = "REBATE_PRICE")
    private BigDecimal rebatePrice;
    
    /**
     * The stkattr fields come in five pairs, each an id and a value of at most 16 characters; pair
     * N uses stkattrNId with stkattrN, for example stkattr3Id with stkattr3, and the halves are
     * set independently, so one may be null while the other is filled.
     */
    @Column(name = "STKATTR1_ID", length = 16)
    private String stkattr1Id;
    
    @Column(name = "STKATTR1", length = 16)
    private String stkattr1;
    
    @Column(name = "STKATTR2_ID", length = 16)
    private String stkattr2Id;
    
    @Column(name = "STKATTR2", length = 16)
    private String stkattr2;
    
    @Column(name = "STKATTR3_ID", length = 16)
    private String stkattr3Id;
    
    @Column(name = "STKATTR3", length = 16)
    private String stkattr3;
    
    @Column(name = "STKATTR4_ID", length = 16)
    private String stkattr4Id;
    
    @Column(name = "STKATTR4", length = 16)
    private String stkattr4;
    
    @Column(name = "STKATTR5_ID", length = 16)
    private String stkattr5Id;
    
    @Column(name = "STKATTR5", length = 16)
    private String stkattr5;
    
    @Column(name = "SCRN_QTY")
    private BigDecimal scrnQty;
    
    @Column(name = "INV_QTY")
    private BigDecimal invQty;
    
    /**
     * ref1 to ref4 are four 512-character strings with no meaning assigned in this class.
     */
    @Column(name = "REF1", length = 512)
    private String ref1;
    
    @Column(name = "REF2", length = 512)
    private String ref2;
    
    @Column(name = "REF3", length = 512)
    private String ref3;
    
    @Column(name = "REF4", length = 512)
    private String ref4;
    
    @Column(name = "REMARK", length = 2000)
    private String remark;

    /**
     * oriRecKey is a BigInteger like the parent keys, not a BigDecimal like recKey, so it cannot
     * be matched against another row's recKey with equals without conversion.
     */
    @Column(name = "ORI_REC_KEY")
    private BigInteger oriRecKey;
    
    @Column(name = "LOC_ID", length = 8)
    private String locId;
    
    /**
     * refStkId has the same 32-character length as stkId, but this class neither copies nor
     * compares between them.
     */
    @Column(name = "REF_STK_ID", length = 32)
    private String refStkId;
    
    /**
     * The no-arg constructor leaves every field null; the other sets only recKey.
     */
    public Rebateline() { super();}
        
    public Rebateline(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public BigInteger getMainRecKey(){
        return this.mainRecKey;
    }

    public void setMainRecKey(BigInteger mainRecKey){
        this.mainRecKey = mainRecKey;
    }

    public BigInteger getMasRecKey(){
        return this.masRecKey;
    }

    public void setMasRecKey(BigInteger masRecKey){
        this.masRecKey = masRecKey;
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public BigDecimal getLineNo() {
        return lineNo;
    }

    public void setLineNo(BigDecimal lineNo) {
        this.lineNo = lineNo;
    }

    public String getLineRef() {
        return lineRef;
    }

    public void setLineRef(String lineRef) {
        this.lineRef = lineRef;
    }

    public Character getLineType() {
        return lineType;
    }

    public void setLineType(Character lineType) {
        this.lineType = lineType;
    }

    public String getPluId() {
        return pluId;
    }

    public void setPluId(String pluId) {
        this.pluId = pluId;
    }

    public String getStkId() {
        return stkId;
    }

    public void setStkId(String stkId) {
        this.stkId = stkId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getUomId() {
        return uomId;
    }

    public void setUomId(String uomId) {
        this.uomId = uomId;
    }
    
    public BigDecimal getStkQty() {
        return stkQty;
    }

    public void setStkQty(BigDecimal stkQty) {
        this.stkQty = stkQty;
    }

    public BigDecimal getRebatePrice() {
        return rebatePrice;
    }

    public void setRebatePrice(BigDecimal rebatePrice) {
        this.rebatePrice = rebatePrice;
    }

    public String getStkattr1Id() {
        return stkattr1Id;
    }

    public void setStkattr1Id(String stkattr1Id) {
        this.stkattr1Id = stkattr1Id;
    }

    public String getStkattr1() {
        return stkattr1;
    }

    public void setStkattr1(String stkattr1) {
        this.stkattr1 = stkattr1;
    }

    public String getStkattr2Id() {
        return stkattr2Id;
    }

    public void setStkattr2Id(String stkattr2Id) {
        this.stkattr2Id = stkattr2Id;
    }

    public String getStkattr2() {
        return stkattr2;
    }

    public void setStkattr2(String stkattr2) {
        this.stkattr2 = stkattr2;
    }

    public String getStkattr3Id() {
        return stkattr3Id;
    }

    public void setStkattr3Id(String stkattr3Id) {
        this.stkattr3Id = stkattr3Id;
    }

    public String getStkattr3() {
        return stkattr3;
    }

    public void setStkattr3(String stkattr3) {
        this.stkattr3 = stkattr3;
    }

    public String getStkattr4Id() {
        return stkattr4Id;
    }

    public void setStkattr4Id(String stkattr4Id) {
        this.stkattr4Id = stkattr4Id;
    }

    public String getStkattr4() {
        return stkattr4;
    }

    public void setStkattr4(String stkattr4) {
        this.stkattr4 = stkattr4;
    }

    public String getStkattr5Id() {
        return stkattr5Id;
    }

    public void setStkattr5Id(String stkattr5Id) {
        this.stkattr5Id = stkattr5Id;
    }

    public String getStkattr5() {
        return stkattr5;
    }

    public void setStkattr5(String stkattr5) {
        this.stkattr5 = stkattr5;
    }

    public BigDecimal getScrnQty() {
        return scrnQty;
    }

    public void setScrnQty(BigDecimal scrnQty) {
        this.scrnQty = scrnQty;
    }

    public BigDecimal getInvQty() {
        return invQty;
    }

    public void setInvQty(BigDecimal invQty) {
        this.invQty = invQty;
    }

    public String getRef1() {
        return ref1;
    }

    public void setRef1(String ref1) {
        this.ref1 = ref1;
    }

    public String getRef2() {
        return ref2;
    }

    public void setRef2(String ref2) {
        this.ref2 = ref2;
    }

    public String getRef3() {
        return ref3;
    }

    public void setRef3(String ref3) {
        this.ref3 = ref3;
    }

    public String getRef4() {
        return ref4;
    }

    public void setRef4(String ref4) {
        this.ref4 = ref4;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public BigInteger getOriRecKey() {
        return oriRecKey;
    }

    public void setOriRecKey(BigInteger oriRecKey) {
        this.oriRecKey = oriRecKey;
    }

    public String getLocId() {
        return locId;
    }

    public void setLocId(String locId) {
        this.locId = locId;
    }

    public String getRefStkId() {
        return refStkId;
    }

    public void setRefStkId(String refStkId) {
        this.refStkId = refStkId;
    }
    
}
