/*
 * Holds one bill-of-materials line as mutable fields with a getter and setter each and no logic,
 * so each value is stored as passed and read back unchanged, null until set. rootStkId, stkId and
 * refStkId are three separate item codes; stkQty is the only quantity; the five stkattr strings
 * and the six Character fields carry no range checks. No serialVersionUID is declared, so any
 * change to the field set changes the serial version the runtime derives.
 */
package com.bririren.beans;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A line of a bill-of-materials list, as a source of sales order lines (table TRN_FROM_BOMLIST).
 */
public class TrnFromBomlist implements Serializable {

    /**
     * recKey is a BigDecimal; equals treats 7 and 7.00 as different values, so key matching should
     * use compareTo.
     */
    private BigDecimal recKey;
    private String orgId;
    private String rootStkId;
    private String stkId;
    private String refStkId;
    private String name;
    private String model;
    private String uomId;
    private String optId;
    /**
     * lineType, bomType and the four flags that follow are boxed Characters, any of which may be
     * null; unboxing a null one into a char throws NullPointerException, so calling equals on a
     * known Character rather than on the field stays null-safe.
     */
    private Character lineType;
    private Character bomType;
    private Character leafFlg;
    private Character fixFlg;
    private Character genFlg;
    private Character stopFlg;
    /**
     * stkattr1 to stkattr5 are five independent Strings; nothing in this class links them to each
     * other or to stkId.
     */
    private String stkattr1;
    private String stkattr2;
    private String stkattr3;
    private String stkattr4;
    private String stkattr5;
    /**
     * stkQty keeps whatever scale the setter received, so equals calls 2 and 2.00 different while
     * compareTo calls them equal.
     */
    private BigDecimal stkQty;
    private String remark;

    public TrnFromBomlist() {
    }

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

    public String getRootStkId() {
        return rootStkId;
    }

    public void setRootStkId(String rootStkId) {
        this.rootStkId = rootStkId;
    }

    public String getStkId() {
        return stkId;
    }

    public void setStkId(String stkId) {
        this.stkId = stkId;
    }

    public String getRefStkId() {
        return refStkId;
    }

    public void setRefStkId(String refStkId) {
        this.refStkId = refStkId;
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

    public String getOptId() {
        return optId;
    }

    public void setOptId(String optId) {
        this.optId = optId;
    }

    public Character getLineType() {
        return lineType;
    }

    public void setLineType(Character lineType) {
        this.lineType = lineType;
    }

    public Character getBomType() {
        return bomType;
    }

    public void setBomType(Character bomType) {
        this.bomType = bomType;
    }

    public Character getLeafFlg() {
        return leafFlg;
    }

    public void setLeafFlg(Character leafFlg) {
        this.leafFlg = leafFlg;
    }

    public Character getFixFlg() {
        return fixFlg;
    }

    public void setFixFlg(Character fixFlg) {
        this.fixFlg = fixFlg;
    }

    public Character getGenFlg() {
        return genFlg;
    }

    public void setGenFlg(Character genFlg) {
        this.genFlg = genFlg;
    }

    public Character getStopFlg() {
        return stopFlg;
    }

    public void setStopFlg(Character stopFlg) {
        this.stopFlg = stopFlg;
    }

    public String getStkattr1() {
        return stkattr1;
    }

    public void setStkattr1(String stkattr1) {
        this.stkattr1 = stkattr1;
    }

    public String getStkattr2() {
        return stkattr2;
    }

    public void setStkattr2(String stkattr2) {
        this.stkattr2 = stkattr2;
    }

    public String getStkattr3() {
        return stkattr3;
    }

    public void setStkattr3(String stkattr3) {
        this.stkattr3 = stkattr3;
    }

    public String getStkattr4() {
        return stkattr4;
    }

    public void setStkattr4(String stkattr4) {
        this.stkattr4 = stkattr4;
    }

    public String getStkattr5() {
        return stkattr5;
    }

    public void setStkattr5(String stkattr5) {
        this.stkattr5 = stkattr5;
    }

    public BigDecimal getStkQty() {
        return stkQty;
    }

    /**
     * setStkQty accepts zero, a negative amount or null without complaint, so callers must check
     * the value themselves.
     */
    public void setStkQty(BigDecimal stkQty) {
        this.stkQty = stkQty;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * setRemark keeps the string as given, including an empty or null value.
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }
}
