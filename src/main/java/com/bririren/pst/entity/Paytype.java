/*
 * Carries one payment-type row as a plain bean of four nullable fields: key, org id, PAY_ID and
 * name. Each is mapped by @Column and has a getter and setter with no validation. The 64-character
 * lengths are not enforced here.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A payment method of an organisation.
 */
public class Paytype implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID", length = 64)
    private String orgId;

    @Column(name = "PAY_ID", length = 64)
    private String payId;

    @Column(name = "NAME", length = 64)
    private String name;

    public Paytype() {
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

    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
