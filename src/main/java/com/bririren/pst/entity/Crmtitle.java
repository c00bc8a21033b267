/*
 * Holds one title row (a numeric key, a title code and its display name) as a bean mapped column
 * by column. It carries no ORG_ID column, and its accessors only assign and return.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A title of persons, e.g. Mr or Ms (table CRMTITLE).
 */
public class Crmtitle implements Serializable {

    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "TITLE_ID")
    private String titleId;

    @Column(name = "NAME")
    private String name;

    public Crmtitle() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getTitleId() {
        return titleId;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
