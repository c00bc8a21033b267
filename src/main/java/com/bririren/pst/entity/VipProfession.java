/*
 * Plain bean for one profession-class row: key, code and name, each linked to a column by @Column.
 * Its accessors hand values through unchanged, null included.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A profession class of VIPs (table VIP_PROFESSION).
 */
public class VipProfession implements Serializable {

    /**
     * BigDecimal key: 9 and 9.0 match under compareTo but not under equals, so pick compareTo for
     * lookups.
     */
    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "PROFESSION_ID")
    private String professionId;

    @Column(name = "NAME")
    private String name;

    public VipProfession() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getProfessionId() {
        return professionId;
    }

    public void setProfessionId(String professionId) {
        this.professionId = professionId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
