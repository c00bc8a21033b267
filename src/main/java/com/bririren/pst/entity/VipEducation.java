/*
 * Plain bean for one education-class row: record key, code and name, each named to a column by
 * @Column. Its accessors store and return values unchanged.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * An education class of VIPs (table VIP_EDUCATION).
 */
public class VipEducation implements Serializable {

    /**
     * BigDecimal key: match keys with compareTo, since equals treats 3 and 3.0 as different.
     */
    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "EDUCATION_ID")
    private String educationId;

    @Column(name = "NAME")
    private String name;

    public VipEducation() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getEducationId() {
        return educationId;
    }

    public void setEducationId(String educationId) {
        this.educationId = educationId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
