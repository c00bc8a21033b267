/*
 * Holds one payment term row as a serializable bean: a record key, an organisation ID, a term ID
 * and a name, each mapped to a named column. The accessors pass values through unchanged, and the
 * setters do not check the 64-character column lengths.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A payment term of an organisation.
 */
public class EpTerm implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID", length = 64)
    private String orgId;

    @Column(name = "TERM_ID", length = 64)
    private String termId;

    @Column(name = "NAME", length = 64)
    private String name;

    public EpTerm() {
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

    public String getTermId() {
        return termId;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
