/*
 * Holds one row of the Worptchk query as a plain serializable bean, with a public no-argument
 * constructor and a getter and setter for each field. Other classes use the property names as
 * strings. WorptchkDBT orders by "recKey" by default. WORPTCHK filters on orgId, siteNum and
 * userId, and it limits criteria keywords for fyear, fperiod, errorFlg, closeQty and lastOptFlg.
 * WorptchkIndicationSwitch reads "errorFlg" by reflection. Renaming a property or changing its
 * getter therefore breaks those lookups without any compile error.
 */
package com.solrolin.app.worptchk.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;

public class Worptchk implements Serializable {

    /**
     * Primitive, so it defaults to 0 rather than null; WORPTCHK's mandatory siteNum criterion is
     * declared with Integer.class.
     */
    private int siteNum;
    private String userId;
    /**
     * Key for the default order in WorptchkDBT when no order items are chosen, and the only value
     * the one-argument constructor sets.
     */
    private BigInteger recKey;
    private String orgId;
    private String fyear;
    private String fperiod;
    private BigInteger woRecKey;
    private String woDocId;
    private String woLocId;
    private BigInteger optRecKey;
    private String grpOptNo;
    private String preOptNo;
    private String optNo;
    private String optId;
    /**
     * Character flags. An errorFlg of 'Y' makes WorptchkIndicationSwitch colour the row red, and
     * both flags are limited to "=" criteria.
     */
    private Character lastOptFlg;
    private String deptId;
    private String storeId;
    private String stkId;
    private Character errorFlg;
    /**
     * Quantities and inHrs are BigDecimal; closeQty is the only one that accepts the "<>" keyword
     * in criteria.
     */
    private BigDecimal openQty;
    private BigDecimal inQty;
    private BigDecimal inBadQty;
    private BigDecimal outQty;
    private BigDecimal closeQty;
    private BigDecimal inHrs;

    public Worptchk() {
    }

    /**
     * Leaves every other field at its default: null, or 0 for siteNum.
     */
    public Worptchk(BigInteger recKey) {
        this.recKey = recKey;
    }

    public int getSiteNum() {
        return siteNum;
    }

    public void setSiteNum(int siteNum) {
        this.siteNum = siteNum;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public String getFyear() {
        return fyear;
    }

    public void setFyear(String fyear) {
        this.fyear = fyear;
    }

    public String getFperiod() {
        return fperiod;
    }

    public void setFperiod(String fperiod) {
        this.fperiod = fperiod;
    }

    public BigInteger getWoRecKey() {
        return woRecKey;
    }

    public void setWoRecKey(BigInteger woRecKey) {
        this.woRecKey = woRecKey;
    }

    public String getWoDocId() {
        return woDocId;
    }

    public void setWoDocId(String woDocId) {
        this.woDocId = woDocId;
    }

    public BigInteger getOptRecKey() {
        return optRecKey;
    }

    public void setOptRecKey(BigInteger optRecKey) {
        this.optRecKey = optRecKey;
    }

    public String getOptId() {
        return optId;
    }

    public void setOptId(String optId) {
        this.optId = optId;
    }

    public String getStkId() {
        return stkId;
    }

    public void setStkId(String stkId) {
        this.stkId = stkId;
    }

    public String getOptNo() {
        return optNo;
    }

    public void setOptNo(String optNo) {
        this.optNo = optNo;
    }

    public String getPreOptNo() {
        return preOptNo;
    }

    public void setPreOptNo(String preOptNo) {
        this.preOptNo = preOptNo;
    }

    public BigDecimal getOpenQty() {
        return openQty;
    }

    public void setOpenQty(BigDecimal openQty) {
        this.openQty = openQty;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getWoLocId() {
        return woLocId;
    }

    public void setWoLocId(String woLocId) {
        this.woLocId = woLocId;
    }

    public String getGrpOptNo() {
        return grpOptNo;
    }

    public void setGrpOptNo(String grpOptNo) {
        this.grpOptNo = grpOptNo;
    }

    public Character getLastOptFlg() {
        return lastOptFlg;
    }

    public void setLastOptFlg(Character lastOptFlg) {
        this.lastOptFlg = lastOptFlg;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }



    /**
     * WorptchkIndicationSwitch casts this getter's result to Character, so the return type must
     * stay Character.
     */
    public Character getErrorFlg() {
        return errorFlg;
    }

    public void setErrorFlg(Character errorFlg) {
        this.errorFlg = errorFlg;
    }

    public BigDecimal getInQty() {
        return inQty;
    }

    public void setInQty(BigDecimal inQty) {
        this.inQty = inQty;
    }

    public BigDecimal getInBadQty() {
        return inBadQty;
    }

    public void setInBadQty(BigDecimal inBadQty) {
        this.inBadQty = inBadQty;
    }

    public BigDecimal getOutQty() {
        return outQty;
    }

    public void setOutQty(BigDecimal outQty) {
        this.outQty = outQty;
    }

    public BigDecimal getCloseQty() {
        return closeQty;
    }

    public void setCloseQty(BigDecimal closeQty) {
        this.closeQty = closeQty;
    }

    public BigDecimal getInHrs() {
        return inHrs;
    }

    public void setInHrs(BigDecimal inHrs) {
        this.inHrs = inHrs;
    }
}
