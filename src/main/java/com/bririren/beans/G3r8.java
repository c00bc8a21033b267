/*
 * Holds one report row in private fields behind getters and setters that store and return values
 * as given; every field can be null and starts null.
 */
package com.bririren.beans;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;

/**
 * A row of the G3R8 sales gross-profit report (table G3R8): sales of a stock item on a day with its cost and gross profit.
 */
public class G3r8 implements Serializable {

    private BigInteger recKey;
    private String orgId;
    private String locId;
    private String shopId;
    /**
     * getDocDate returns the stored Date itself, not a copy, so changing the returned object
     * changes this row.
     */
    private Date docDate;
    private String stkId;
    private String name;
    private String uomId;
    /**
     * qty, salesAmt, unitCost, cost, grossProfit and salesGross are each stored as set; no method
     * computes cost from qty and unitCost or grossProfit from salesAmt and cost, so the caller
     * sets every one it needs.
     */
    private BigDecimal qty;
    private BigDecimal salesAmt;
    private BigDecimal unitCost;
    private BigDecimal cost;
    private BigDecimal grossProfit;
    /**
     * To test for a zero amount use signum() == 0 or compareTo, not equals(BigDecimal.ZERO): a
     * value of 0.00 has scale 2, so equals returns false.
     */
    private BigDecimal salesGross;

    /**
     * Sets nothing, leaving every field null.
     */
    public G3r8() {
    }

    public BigInteger getRecKey() {
        return recKey;
    }

    public void setRecKey(BigInteger recKey) {
        this.recKey = recKey;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getLocId() {
        return locId;
    }

    public void setLocId(String locId) {
        this.locId = locId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public Date getDocDate() {
        return docDate;
    }

    public void setDocDate(Date docDate) {
        this.docDate = docDate;
    }

    public String getStkId() {
        return stkId;
    }

    public void setStkId(String stkId) {
        this.stkId = stkId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUomId() {
        return uomId;
    }

    public void setUomId(String uomId) {
        this.uomId = uomId;
    }

    public BigDecimal getQty() {
        return qty;
    }

    public void setQty(BigDecimal qty) {
        this.qty = qty;
    }

    public BigDecimal getSalesAmt() {
        return salesAmt;
    }

    public void setSalesAmt(BigDecimal salesAmt) {
        this.salesAmt = salesAmt;
    }

    public BigDecimal getUnitCost() {
        return unitCost;
    }

    public void setUnitCost(BigDecimal unitCost) {
        this.unitCost = unitCost;
    }

    public BigDecimal getCost() {
        return cost;
    }

    public void setCost(BigDecimal cost) {
        this.cost = cost;
    }

    public BigDecimal getGrossProfit() {
        return grossProfit;
    }

    public void setGrossProfit(BigDecimal grossProfit) {
        this.grossProfit = grossProfit;
    }

    public BigDecimal getSalesGross() {
        return salesGross;
    }

    public void setSalesGross(BigDecimal salesGross) {
        this.salesGross = salesGross;
    }
}
