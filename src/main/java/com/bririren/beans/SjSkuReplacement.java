/*
 * Records one SKU replacement as a mutable bean. It holds the item stkId, the item newStkId that
 * replaces it, the unit and quantity at a store, the key, location and document number of each of
 * the two linked stock documents, a status and a confirmation mark. The bean only stores these
 * values. It does not create the linked documents, and it does not set confirmUserId or
 * confirmDate when confirmFlg changes, so callers set each of them separately.
 */
package com.bririren.beans;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * A SKU replacement of the home org as G8R1 lists it (table SJ_SKU_REPLACEMENT): stock of stkId moved out (INVOUTRN) and replaced by newStkId (INVTRNN); CONFIRM_FLG Y once confirmed.
 */
public class SjSkuReplacement implements Serializable {

    private BigDecimal recKey;
    private String orgId;
    private String locId;
    private Date docDate;
    private String storeId;
    /**
     * stkId and newStkId may hold the same value; nothing here compares them.
     */
    private String stkId;
    private String newStkId;
    private String uomId;
    /**
     * One qty and one uomId serve both stkId and newStkId; the bean holds no separate quantity for
     * the new item.
     */
    private BigDecimal qty;
    private Character statusFlg;
    /**
     * The INVOUTR triple (rec key, location, document id) and the INVTRN triple below are each
     * stored as three loose fields. All start null, and nothing keeps a triple complete, so a key
     * may be set while its docId stays null.
     */
    private BigDecimal invoutrRecKey;
    private String invoutrLocId;
    private String invoutrDocId;
    private BigDecimal invtrnRecKey;
    private String invtrnLocId;
    private String invtrnDocId;
    /**
     * Y once confirmed, per the class comment. As a Character it may also be null or any other
     * letter, since the setter checks nothing.
     */
    private Character confirmFlg;
    private String confirmUserId;
    /**
     * The setter stores the caller's Date object itself rather than a copy.
     */
    private Date confirmDate;
    private String remark;

    public SjSkuReplacement() {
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

    public String getLocId() {
        return locId;
    }

    public void setLocId(String locId) {
        this.locId = locId;
    }

    public Date getDocDate() {
        return docDate;
    }

    public void setDocDate(Date docDate) {
        this.docDate = docDate;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStkId() {
        return stkId;
    }

    public void setStkId(String stkId) {
        this.stkId = stkId;
    }

    public String getNewStkId() {
        return newStkId;
    }

    public void setNewStkId(String newStkId) {
        this.newStkId = newStkId;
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

    public Character getStatusFlg() {
        return statusFlg;
    }

    public void setStatusFlg(Character statusFlg) {
        this.statusFlg = statusFlg;
    }

    public BigDecimal getInvoutrRecKey() {
        return invoutrRecKey;
    }

    public void setInvoutrRecKey(BigDecimal invoutrRecKey) {
        this.invoutrRecKey = invoutrRecKey;
    }

    public String getInvoutrLocId() {
        return invoutrLocId;
    }

    public void setInvoutrLocId(String invoutrLocId) {
        this.invoutrLocId = invoutrLocId;
    }

    public String getInvoutrDocId() {
        return invoutrDocId;
    }

    public void setInvoutrDocId(String invoutrDocId) {
        this.invoutrDocId = invoutrDocId;
    }

    public BigDecimal getInvtrnRecKey() {
        return invtrnRecKey;
    }

    public void setInvtrnRecKey(BigDecimal invtrnRecKey) {
        this.invtrnRecKey = invtrnRecKey;
    }

    public String getInvtrnLocId() {
        return invtrnLocId;
    }

    public void setInvtrnLocId(String invtrnLocId) {
        this.invtrnLocId = invtrnLocId;
    }

    public String getInvtrnDocId() {
        return invtrnDocId;
    }

    public void setInvtrnDocId(String invtrnDocId) {
        this.invtrnDocId = invtrnDocId;
    }

    public Character getConfirmFlg() {
        return confirmFlg;
    }

    public void setConfirmFlg(Character confirmFlg) {
        this.confirmFlg = confirmFlg;
    }

    public String getConfirmUserId() {
        return confirmUserId;
    }

    public void setConfirmUserId(String confirmUserId) {
        this.confirmUserId = confirmUserId;
    }

    public Date getConfirmDate() {
        return confirmDate;
    }

    public void setConfirmDate(Date confirmDate) {
        this.confirmDate = confirmDate;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
