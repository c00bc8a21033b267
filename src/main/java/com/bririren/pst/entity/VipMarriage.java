/*
 * Plain bean for one marriage-class row, holding a record key, a code and a name tied to columns
 * by @Column. Accessors store and return them as given.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A marriage class of VIPs (table VIP_MARRIAGE).
 */
public class VipMarriage implements Serializable {

    /**
     * BigDecimal key, where equals weighs scale (8 versus 8.00), so compareTo is the safer match.
     */
    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "MARRIAGE_ID")
    private String marriageId;

    @Column(name = "NAME")
    private String name;

    public VipMarriage() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getMarriageId() {
        return marriageId;
    }

    public void setMarriageId(String marriageId) {
        this.marriageId = marriageId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
