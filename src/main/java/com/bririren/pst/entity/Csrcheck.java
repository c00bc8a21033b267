/*
 * Holds one checklist-line row as a bean: its own REC_KEY, two BigDecimal reference keys
 * MAIN_REC_KEY and MAS_REC_KEY, the organisation, a check code and name, a check flag and a
 * remark, each mapped by @Column name. The accessors only store and return, so the class keeps no
 * link between the keys and any other object.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A checklist item of a service request and whether it is checked (table CSRCHECK).
 */
public class Csrcheck implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "MAIN_REC_KEY")
    private BigDecimal mainRecKey;

    @Column(name = "MAS_REC_KEY")
    private BigDecimal masRecKey;

    @Column(name = "ORG_ID")
    private String orgId;

    /**
     * CSRCHK_ID and NAME are stored side by side; setting the code does not look up or change the
     * name.
     */
    @Column(name = "CSRCHK_ID")
    private String csrchkId;

    @Column(name = "NAME")
    private String name;

    /**
     * Boxed Character, so an unset flag is null, distinct from any checked or unchecked value a
     * caller may store.
     */
    @Column(name = "CHECK_FLG")
    private Character checkFlg;

    @Column(name = "REMARK")
    private String remark;

    public Csrcheck() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public BigDecimal getMainRecKey() {
        return mainRecKey;
    }

    public void setMainRecKey(BigDecimal mainRecKey) {
        this.mainRecKey = mainRecKey;
    }

    public BigDecimal getMasRecKey() {
        return masRecKey;
    }

    public void setMasRecKey(BigDecimal masRecKey) {
        this.masRecKey = masRecKey;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getCsrchkId() {
        return csrchkId;
    }

    public void setCsrchkId(String csrchkId) {
        this.csrchkId = csrchkId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Character getCheckFlg() {
        return checkFlg;
    }

    public void setCheckFlg(Character checkFlg) {
        this.checkFlg = checkFlg;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
