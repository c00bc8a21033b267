/*
 * Mirrors a subset of one POS line as a JavaBean whose changes can be observed. Each setter stores
 * the new value and then fires a property change named after the field, carrying the old and the
 * new value; listeners attach through the add and remove methods and all share the one
 * PropertyChangeSupport built with the bean. Nothing here calculates: totals, prices and flags
 * hold whatever the caller sets, and nothing links them back to an EpbPosLine.
 */
package com.bririren.app.xpos.util;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.math.BigDecimal;

/**
 * One row of the line table of the register screen: a copy of a line of the document. Changes are
 * told to property change listeners, so a bound table follows them.
 */
public class EpbPosLineBean {

    /**
     * Built with this bean as the event source, so getSource() on each event returns the bean that
     * changed.
     */
    private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    /**
     * Fields start at the Java defaults, rowNo 0 and every other field null, not at the empty
     * strings, zeros and 'Y'/'N' flags a fresh EpbPosLine carries.
     */
    private int rowNo;
    private Character cashCarry;
    private Character takeaway;
    private String pluId;
    private String stkId;
    private String name;
    private String model;
    private String uomId;
    private String lineType;
    private BigDecimal stkQty;
    private BigDecimal listPrice;
    private BigDecimal discNum;
    private BigDecimal netPrice;
    private BigDecimal minPrice;
    private BigDecimal camPrice;
    private BigDecimal lineTotalAftDisc;
    private BigDecimal lineTotalNet;
    private BigDecimal lineTotalTax;
    private String discType;
    private String discId;
    private String discName;
    private String empId1;
    private String empId2;
    private String mcId;
    private String subMcId;
    private String subMcRemark;
    private String headdiscMcId;
    private String headFlg;
    private BigDecimal vipDisc;
    private String vipDiscFlg;
    private BigDecimal vipPointCoef;
    private String ref1;
    private String ref2;
    private String ref3;
    private String ref4;
    private String refNo;
    private String srnId;
    private String pbcamCode;
    private String pbcamLocId;
    private String pbcamDocId;
    private BigDecimal pbcamRecKey;
    private String stkattr1;
    private String stkattr1Id;
    private String stkattr2;
    private String stkattr2Id;
    private String stkattr3;
    private String stkattr3Id;
    private String stkattr4;
    private String stkattr4Id;
    private String stkattr5;
    private String stkattr5Id;

    /**
     * Registering the same listener twice makes it hear each change twice; PropertyChangeSupport
     * ignores a null listener.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    /**
     * Removes one registration of the listener; a listener that was never added is ignored.
     */
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

    public int getRowNo() {
        // Getters hand back the stored object itself; String, Character and BigDecimal are
        // immutable, so a caller cannot alter the bean through the returned value.
        return rowNo;
    }

    /**
     * The int overload of firePropertyChange fires only when the old and new numbers differ, so
     * setting the same row number again is silent.
     */
    public void setRowNo(int rowNo) {
        // The old value has to be read before the field is overwritten; read afterwards, old and
        // new would match and the event would be dropped.
        int old = this.rowNo;
        this.rowNo = rowNo;
        // Listeners run synchronously inside this call; a listener that throws propagates out of
        // the setter after the field has already changed.
        propertyChangeSupport.firePropertyChange("rowNo", old, rowNo);
    }

    public Character getCashCarry() {
        return cashCarry;
    }

    /**
     * With object values an event is skipped only when old and new are equal and non-null: 'Y' to
     * 'Y' is silent, but null to null still fires.
     */
    public void setCashCarry(Character cashCarry) {
        Character old = this.cashCarry;
        this.cashCarry = cashCarry;
        propertyChangeSupport.firePropertyChange("cashCarry", old, cashCarry);
    }

    public Character getTakeaway() {
        return takeaway;
    }

    public void setTakeaway(Character takeaway) {
        Character old = this.takeaway;
        this.takeaway = takeaway;
        propertyChangeSupport.firePropertyChange("takeaway", old, takeaway);
    }

    public String getPluId() {
        return pluId;
    }

    /**
     * String equality is exact and case-sensitive, so a change from "a1" to "A1" fires an event.
     */
    public void setPluId(String pluId) {
        String old = this.pluId;
        this.pluId = pluId;
        propertyChangeSupport.firePropertyChange("pluId", old, pluId);
    }

    public String getStkId() {
        return stkId;
    }

    public void setStkId(String stkId) {
        String old = this.stkId;
        this.stkId = stkId;
        propertyChangeSupport.firePropertyChange("stkId", old, stkId);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        String old = this.name;
        this.name = name;
        propertyChangeSupport.firePropertyChange("name", old, name);
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        String old = this.model;
        this.model = model;
        propertyChangeSupport.firePropertyChange("model", old, model);
    }

    public String getUomId() {
        return uomId;
    }

    public void setUomId(String uomId) {
        String old = this.uomId;
        this.uomId = uomId;
        propertyChangeSupport.firePropertyChange("uomId", old, uomId);
    }

    public String getLineType() {
        return lineType;
    }

    public void setLineType(String lineType) {
        String old = this.lineType;
        this.lineType = lineType;
        propertyChangeSupport.firePropertyChange("lineType", old, lineType);
    }

    public BigDecimal getStkQty() {
        return stkQty;
    }

    /**
     * BigDecimal equality includes scale: 2 to 2.00 fires an event although compareTo reports them
     * equal, while 2.00 to 2.00 is silent.
     */
    public void setStkQty(BigDecimal stkQty) {
        BigDecimal old = this.stkQty;
        this.stkQty = stkQty;
        propertyChangeSupport.firePropertyChange("stkQty", old, stkQty);
    }

    public BigDecimal getListPrice() {
        return listPrice;
    }

    public void setListPrice(BigDecimal listPrice) {
        BigDecimal old = this.listPrice;
        this.listPrice = listPrice;
        propertyChangeSupport.firePropertyChange("listPrice", old, listPrice);
    }

    public BigDecimal getDiscNum() {
        return discNum;
    }

    /**
     * No range check happens here, unlike EpbPosLogic.changeDisc, which refuses a percentage
     * outside 0 to 100.
     */
    public void setDiscNum(BigDecimal discNum) {
        BigDecimal old = this.discNum;
        this.discNum = discNum;
        propertyChangeSupport.firePropertyChange("discNum", old, discNum);
    }

    public BigDecimal getNetPrice() {
        return netPrice;
    }

    /**
     * Any value is accepted, including one below minPrice, and a change does not update
     * lineTotalAftDisc or the tax fields.
     */
    public void setNetPrice(BigDecimal netPrice) {
        BigDecimal old = this.netPrice;
        this.netPrice = netPrice;
        propertyChangeSupport.firePropertyChange("netPrice", old, netPrice);
    }

    public BigDecimal getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(BigDecimal minPrice) {
        BigDecimal old = this.minPrice;
        this.minPrice = minPrice;
        propertyChangeSupport.firePropertyChange("minPrice", old, minPrice);
    }

    public BigDecimal getCamPrice() {
        return camPrice;
    }

    public void setCamPrice(BigDecimal camPrice) {
        BigDecimal old = this.camPrice;
        this.camPrice = camPrice;
        propertyChangeSupport.firePropertyChange("camPrice", old, camPrice);
    }

    public BigDecimal getLineTotalAftDisc() {
        return lineTotalAftDisc;
    }

    /**
     * The three totals are separate properties: setting them one after another fires three events,
     * and a listener handling the first can still see the other two at their earlier values.
     */
    public void setLineTotalAftDisc(BigDecimal lineTotalAftDisc) {
        BigDecimal old = this.lineTotalAftDisc;
        this.lineTotalAftDisc = lineTotalAftDisc;
        propertyChangeSupport.firePropertyChange("lineTotalAftDisc", old, lineTotalAftDisc);
    }

    public BigDecimal getLineTotalNet() {
        return lineTotalNet;
    }

    /**
     * Net and tax are independent here; setting net does not recompute lineTotalTax, so keeping
     * net plus tax equal to lineTotalAftDisc, as EpbPosLine does, falls to the caller.
     */
    public void setLineTotalNet(BigDecimal lineTotalNet) {
        BigDecimal old = this.lineTotalNet;
        this.lineTotalNet = lineTotalNet;
        propertyChangeSupport.firePropertyChange("lineTotalNet", old, lineTotalNet);
    }

    public BigDecimal getLineTotalTax() {
        return lineTotalTax;
    }

    public void setLineTotalTax(BigDecimal lineTotalTax) {
        BigDecimal old = this.lineTotalTax;
        this.lineTotalTax = lineTotalTax;
        propertyChangeSupport.firePropertyChange("lineTotalTax", old, lineTotalTax);
    }

    public String getDiscType() {
        return discType;
    }

    public void setDiscType(String discType) {
        String old = this.discType;
        this.discType = discType;
        propertyChangeSupport.firePropertyChange("discType", old, discType);
    }

    public String getDiscId() {
        return discId;
    }

    public void setDiscId(String discId) {
        String old = this.discId;
        this.discId = discId;
        propertyChangeSupport.firePropertyChange("discId", old, discId);
    }

    public String getDiscName() {
        return discName;
    }

    public void setDiscName(String discName) {
        String old = this.discName;
        this.discName = discName;
        propertyChangeSupport.firePropertyChange("discName", old, discName);
    }

    public String getEmpId1() {
        return empId1;
    }

    public void setEmpId1(String empId1) {
        String old = this.empId1;
        this.empId1 = empId1;
        propertyChangeSupport.firePropertyChange("empId1", old, empId1);
    }

    public String getEmpId2() {
        return empId2;
    }

    public void setEmpId2(String empId2) {
        String old = this.empId2;
        this.empId2 = empId2;
        propertyChangeSupport.firePropertyChange("empId2", old, empId2);
    }

    public String getMcId() {
        return mcId;
    }

    public void setMcId(String mcId) {
        String old = this.mcId;
        this.mcId = mcId;
        propertyChangeSupport.firePropertyChange("mcId", old, mcId);
    }

    public String getSubMcId() {
        return subMcId;
    }

    public void setSubMcId(String subMcId) {
        String old = this.subMcId;
        this.subMcId = subMcId;
        propertyChangeSupport.firePropertyChange("subMcId", old, subMcId);
    }

    public String getSubMcRemark() {
        return subMcRemark;
    }

    public void setSubMcRemark(String subMcRemark) {
        String old = this.subMcRemark;
        this.subMcRemark = subMcRemark;
        propertyChangeSupport.firePropertyChange("subMcRemark", old, subMcRemark);
    }

    public String getHeaddiscMcId() {
        return headdiscMcId;
    }

    public void setHeaddiscMcId(String headdiscMcId) {
        String old = this.headdiscMcId;
        this.headdiscMcId = headdiscMcId;
        propertyChangeSupport.firePropertyChange("headdiscMcId", old, headdiscMcId);
    }

    public String getHeadFlg() {
        return headFlg;
    }

    /**
     * EpbPosLine counts only an exact "Y" as set when it works out the head amount; this bean
     * stores any text.
     */
    public void setHeadFlg(String headFlg) {
        String old = this.headFlg;
        this.headFlg = headFlg;
        propertyChangeSupport.firePropertyChange("headFlg", old, headFlg);
    }

    public BigDecimal getVipDisc() {
        return vipDisc;
    }

    public void setVipDisc(BigDecimal vipDisc) {
        BigDecimal old = this.vipDisc;
        this.vipDisc = vipDisc;
        propertyChangeSupport.firePropertyChange("vipDisc", old, vipDisc);
    }

    public String getVipDiscFlg() {
        return vipDiscFlg;
    }

    public void setVipDiscFlg(String vipDiscFlg) {
        String old = this.vipDiscFlg;
        this.vipDiscFlg = vipDiscFlg;
        propertyChangeSupport.firePropertyChange("vipDiscFlg", old, vipDiscFlg);
    }

    public BigDecimal getVipPointCoef() {
        return vipPointCoef;
    }

    /**
     * A listener that calls a setter of this bean from inside its handler re-enters
     * firePropertyChange and receives the nested event before the outer call returns.
     */
    public void setVipPointCoef(BigDecimal vipPointCoef) {
        BigDecimal old = this.vipPointCoef;
        this.vipPointCoef = vipPointCoef;
        propertyChangeSupport.firePropertyChange("vipPointCoef", old, vipPointCoef);
    }

    public String getRef1() {
        return ref1;
    }

    public void setRef1(String ref1) {
        String old = this.ref1;
        this.ref1 = ref1;
        propertyChangeSupport.firePropertyChange("ref1", old, ref1);
    }

    public String getRef2() {
        return ref2;
    }

    public void setRef2(String ref2) {
        String old = this.ref2;
        this.ref2 = ref2;
        propertyChangeSupport.firePropertyChange("ref2", old, ref2);
    }

    public String getRef3() {
        return ref3;
    }

    public void setRef3(String ref3) {
        String old = this.ref3;
        this.ref3 = ref3;
        propertyChangeSupport.firePropertyChange("ref3", old, ref3);
    }

    public String getRef4() {
        return ref4;
    }

    public void setRef4(String ref4) {
        String old = this.ref4;
        this.ref4 = ref4;
        propertyChangeSupport.firePropertyChange("ref4", old, ref4);
    }

    public String getRefNo() {
        return refNo;
    }

    public void setRefNo(String refNo) {
        String old = this.refNo;
        this.refNo = refNo;
        propertyChangeSupport.firePropertyChange("refNo", old, refNo);
    }

    public String getSrnId() {
        return srnId;
    }

    public void setSrnId(String srnId) {
        String old = this.srnId;
        this.srnId = srnId;
        propertyChangeSupport.firePropertyChange("srnId", old, srnId);
    }

    public String getPbcamCode() {
        return pbcamCode;
    }

    public void setPbcamCode(String pbcamCode) {
        String old = this.pbcamCode;
        this.pbcamCode = pbcamCode;
        propertyChangeSupport.firePropertyChange("pbcamCode", old, pbcamCode);
    }

    public String getPbcamLocId() {
        return pbcamLocId;
    }

    public void setPbcamLocId(String pbcamLocId) {
        String old = this.pbcamLocId;
        this.pbcamLocId = pbcamLocId;
        propertyChangeSupport.firePropertyChange("pbcamLocId", old, pbcamLocId);
    }

    public String getPbcamDocId() {
        return pbcamDocId;
    }

    public void setPbcamDocId(String pbcamDocId) {
        String old = this.pbcamDocId;
        this.pbcamDocId = pbcamDocId;
        propertyChangeSupport.firePropertyChange("pbcamDocId", old, pbcamDocId);
    }

    public BigDecimal getPbcamRecKey() {
        return pbcamRecKey;
    }

    public void setPbcamRecKey(BigDecimal pbcamRecKey) {
        BigDecimal old = this.pbcamRecKey;
        this.pbcamRecKey = pbcamRecKey;
        propertyChangeSupport.firePropertyChange("pbcamRecKey", old, pbcamRecKey);
    }

    public String getStkattr1() {
        return stkattr1;
    }

    /**
     * An attribute's text and its id are separate properties with separate events; between the two
     * calls the bean holds new text paired with the previous id.
     */
    public void setStkattr1(String stkattr1) {
        String old = this.stkattr1;
        this.stkattr1 = stkattr1;
        propertyChangeSupport.firePropertyChange("stkattr1", old, stkattr1);
    }

    public String getStkattr1Id() {
        return stkattr1Id;
    }

    public void setStkattr1Id(String stkattr1Id) {
        String old = this.stkattr1Id;
        this.stkattr1Id = stkattr1Id;
        propertyChangeSupport.firePropertyChange("stkattr1Id", old, stkattr1Id);
    }

    public String getStkattr2() {
        return stkattr2;
    }

    public void setStkattr2(String stkattr2) {
        String old = this.stkattr2;
        this.stkattr2 = stkattr2;
        propertyChangeSupport.firePropertyChange("stkattr2", old, stkattr2);
    }

    public String getStkattr2Id() {
        return stkattr2Id;
    }

    public void setStkattr2Id(String stkattr2Id) {
        String old = this.stkattr2Id;
        this.stkattr2Id = stkattr2Id;
        propertyChangeSupport.firePropertyChange("stkattr2Id", old, stkattr2Id);
    }

    public String getStkattr3() {
        return stkattr3;
    }

    public void setStkattr3(String stkattr3) {
        String old = this.stkattr3;
        this.stkattr3 = stkattr3;
        propertyChangeSupport.firePropertyChange("stkattr3", old, stkattr3);
    }

    public String getStkattr3Id() {
        return stkattr3Id;
    }

    public void setStkattr3Id(String stkattr3Id) {
        String old = this.stkattr3Id;
        this.stkattr3Id = stkattr3Id;
        propertyChangeSupport.firePropertyChange("stkattr3Id", old, stkattr3Id);
    }

    public String getStkattr4() {
        return stkattr4;
    }

    public void setStkattr4(String stkattr4) {
        String old = this.stkattr4;
        this.stkattr4 = stkattr4;
        propertyChangeSupport.firePropertyChange("stkattr4", old, stkattr4);
    }

    public String getStkattr4Id() {
        return stkattr4Id;
    }

    public void setStkattr4Id(String stkattr4Id) {
        String old = this.stkattr4Id;
        this.stkattr4Id = stkattr4Id;
        propertyChangeSupport.firePropertyChange("stkattr4Id", old, stkattr4Id);
    }

    public String getStkattr5() {
        return stkattr5;
    }

    public void setStkattr5(String stkattr5) {
        String old = this.stkattr5;
        this.stkattr5 = stkattr5;
        propertyChangeSupport.firePropertyChange("stkattr5", old, stkattr5);
    }

    public String getStkattr5Id() {
        return stkattr5Id;
    }

    public void setStkattr5Id(String stkattr5Id) {
        String old = this.stkattr5Id;
        this.stkattr5Id = stkattr5Id;
        // Each event names its property with a literal string that matches the field, so renaming
        // a field means changing its string too, or listeners that filter on the name miss the
        // change.
        propertyChangeSupport.firePropertyChange("stkattr5Id", old, stkattr5Id);
    }
}
