/*
 * Records one shop's day close as a mutable bean. It holds the shop and date covered, a status,
 * the document count, sales, receipts and their difference, and who posted and created it and
 * when. Amounts are stored as set. Nothing here sums sales or receipts, works out diffAmt, or
 * moves the status from A to E, so those steps live in the code that fills and saves the bean.
 */
package com.bririren.beans;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * The day close of a shop (table SHOP_DAYCLOSE): the day's sales and receipts, STATUS_FLG A open, E posted.
 */
public class ShopDayclose implements Serializable {

    private BigDecimal recKey;
    private String orgId;
    private String locId;
    private String shopId;
    private Date docDate;
    /**
     * Holds the A or E code as a nullable Character. Any other letter is accepted too, since the
     * setter checks nothing.
     */
    private Character statusFlg;
    /**
     * A BigDecimal, so it may be null; it holds zero only if a caller sets zero.
     */
    private BigDecimal docCount;
    private BigDecimal salesAmt;
    private BigDecimal receiptAmt;
    /**
     * Not derived from salesAmt and receiptAmt. With sales of 100.00 and receipts of 98.50, it
     * does not become 1.50 or -1.50 by itself; the caller must compute and set whatever difference
     * it wants.
     */
    private BigDecimal diffAmt;
    private String remark;
    /**
     * postDate and postUserId stay null until set. The setter keeps the caller's Date object
     * rather than a copy.
     */
    private Date postDate;
    private String postUserId;
    private Date createDate;
    private String createUserId;

    public ShopDayclose() {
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

    public Character getStatusFlg() {
        return statusFlg;
    }

    public void setStatusFlg(Character statusFlg) {
        this.statusFlg = statusFlg;
    }

    public BigDecimal getDocCount() {
        return docCount;
    }

    public void setDocCount(BigDecimal docCount) {
        this.docCount = docCount;
    }

    public BigDecimal getSalesAmt() {
        return salesAmt;
    }

    public void setSalesAmt(BigDecimal salesAmt) {
        this.salesAmt = salesAmt;
    }

    public BigDecimal getReceiptAmt() {
        return receiptAmt;
    }

    public void setReceiptAmt(BigDecimal receiptAmt) {
        this.receiptAmt = receiptAmt;
    }

    public BigDecimal getDiffAmt() {
        return diffAmt;
    }

    public void setDiffAmt(BigDecimal diffAmt) {
        this.diffAmt = diffAmt;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Date getPostDate() {
        return postDate;
    }

    public void setPostDate(Date postDate) {
        this.postDate = postDate;
    }

    public String getPostUserId() {
        return postUserId;
    }

    public void setPostUserId(String postUserId) {
        this.postUserId = postUserId;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }
}
