/*
 * Plain bean for one income-class row: key, code and name mapped to columns by @Column. The
 * setters and getters pass values through unchanged.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;

/**
 * An income class of VIPs (table VIP_INCOME).
 */
public class VipIncome implements Serializable {

    /**
     * Decimal key; equals also compares scale, so 4 and 4.0 differ unless compared with compareTo.
     */
    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "INCOME_ID")
    private String incomeId;

    @Column(name = "NAME")
    private String name;

    public VipIncome() {
    }

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getIncomeId() {
        return incomeId;
    }

    public void setIncomeId(String incomeId) {
        this.incomeId = incomeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
