/*
 * Holds one customer category row, a key, org, id and name, in a mutable bean mapped by @Column.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A customer category of an organisation.
 */
public class Customercat implements Serializable {

    /**
     * Compare keys with compareTo rather than equals, since 2 and 2.0 differ under
     * BigDecimal.equals.
     */
    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    /**
     * Both id columns are declared 64 long for schema generation only; the setters accept longer
     * strings.
     */
    @Column(name = "ORG_ID", length = 64)
    private String orgId;

    @Column(name = "CUSTOMERCAT_ID", length = 64)
    private String customercatId;

    @Column(name = "NAME", length = 64)
    private String name;

    public Customercat() {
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

    public String getCustomercatId() {
        return customercatId;
    }

    public void setCustomercatId(String customercatId) {
        this.customercatId = customercatId;
    }

    public String getName() {
        return name;
    }

    /**
     * Stores the name unchanged, with no check on length or null.
     */
    public void setName(String name) {
        this.name = name;
    }
}
