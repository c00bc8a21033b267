/*
 * Holds one account row as a serializable bean; each field names its column in @Column and is read
 * and written only through a plain getter and setter, with no checks or derived values.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A ledger account of an organisation; CONT_FLG Y marks a control account.
 */
public class Accmas implements Serializable {

    /**
     * BigDecimal keeps large numeric keys exact; compare keys with compareTo, since equals also
     * compares scale.
     */
    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    /**
     * The length of 64 is column metadata only; the setter accepts strings of any length.
     */
    @Column(name = "ORG_ID", length = 64)
    private String orgId;

    @Column(name = "ACC_ID", length = 64)
    private String accId;

    @Column(name = "NAME", length = 64)
    private String name;

    /**
     * Flags are Character, not char, so a null column value stays null instead of becoming a
     * default character.
     */
    @Column(name = "CONT_FLG", length = 1)
    private Character contFlg;

    @Column(name = "BANK_FLG", length = 1)
    private Character bankFlg;

    @Column(name = "STATUS_FLG", length = 1)
    private Character statusFlg;

    public Accmas() {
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

    public String getAccId() {
        return accId;
    }

    public void setAccId(String accId) {
        this.accId = accId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Character getContFlg() {
        return contFlg;
    }

    public void setContFlg(Character contFlg) {
        this.contFlg = contFlg;
    }

    public Character getStatusFlg() {
        return statusFlg;
    }

    public void setStatusFlg(Character statusFlg) {
        this.statusFlg = statusFlg;
    }

    public Character getBankFlg() {
        return bankFlg;
    }

    public void setBankFlg(Character bankFlg) {
        this.bankFlg = bankFlg;
    }
}
