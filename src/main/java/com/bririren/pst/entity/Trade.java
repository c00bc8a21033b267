/*
 * Holds one row of the trade-term table as a plain bean. Each of its five fields is tied to a
 * column by @Column and is read and written only through the paired accessors below. Those
 * accessors store and return values unchanged, with no checks.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * A trade term of sales documents (table TRADE): code and name.
 */
public class Trade implements Serializable {

    /**
     * The decimal record key is a BigDecimal, so compare keys with compareTo, because equals also
     * weighs scale (5 and 5.0 differ under equals).
     */
    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID")
    private String orgId;

    @Column(name = "TRADE_ID")
    private String tradeId;

    @Column(name = "NAME")
    private String name;

    /**
     * A boxed Character, so the flag can be null, for example before it is set.
     */
    @Column(name = "STATUS_FLG")
    private Character statusFlg;

    public Trade() {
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

    public String getTradeId() {
        return tradeId;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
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
