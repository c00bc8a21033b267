/*
 * Holds the five SBOOKMAS column values as plain JavaBean properties, and each @Column names the
 * column its field maps to. The no-argument constructor leaves every field null, and each setter
 * only stores its argument.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A sales booking (table SBOOKMAS): code and name.
 */
public class Sbookmas implements Serializable {

    /**
     * recKey is an exact BigDecimal, but its equals also compares scale: new BigDecimal("7") does
     * not equal new BigDecimal("7.0"), while compareTo returns 0 for the pair.
     */
    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID")
    private String orgId;

    @Column(name = "BOOK_ID")
    private String bookId;

    @Column(name = "NAME")
    private String name;

    /**
     * statusFlg is a Character wrapper rather than a char, so it can be null. Unboxing an unset
     * value, as in char c = getStatusFlg(), throws NullPointerException.
     */
    @Column(name = "STATUS_FLG")
    private Character statusFlg;

    public Sbookmas() {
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

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Character getStatusFlg() {
        return statusFlg;
    }

    public void setStatusFlg(Character statusFlg) {
        this.statusFlg = statusFlg;
    }
}
