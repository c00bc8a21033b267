/*
 * Holds one operation row as a mutable bean of six nullable columns: key, org id, operation id,
 * description, a one-character type and a one-character status. Each has a plain getter and
 * setter, and nothing in the class interprets the type or status codes.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A work operation of an organisation; OPT_TYPE O is an outsourced operation.
 */
public class Optmas implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID", length = 64)
    private String orgId;

    @Column(name = "OPT_ID", length = 64)
    private String optId;

    @Column(name = "DESCRIPTION", length = 512)
    private String description;

    /**
     * Held as a Character, so a null check must come before unboxing or comparing with ==.
     * Unboxing a null optType throws NullPointerException.
     */
    @Column(name = "OPT_TYPE", length = 1)
    private Character optType;

    /**
     * The status is stored as given, and no set of allowed values is enforced here.
     */
    @Column(name = "STATUS_FLG", length = 1)
    private Character statusFlg;

    public Optmas() {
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

    public String getOptId() {
        return optId;
    }

    public void setOptId(String optId) {
        this.optId = optId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Character getOptType() {
        return optType;
    }

    public void setOptType(Character optType) {
        this.optType = optType;
    }

    public Character getStatusFlg() {
        return statusFlg;
    }

    public void setStatusFlg(Character statusFlg) {
        this.statusFlg = statusFlg;
    }
}
