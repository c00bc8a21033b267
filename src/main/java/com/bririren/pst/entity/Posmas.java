/*
 * Holds one row of the POSMAS table as a mutable JavaBean. Each private field is bound to a column
 * by its javax.persistence @Column name and exposed through a getter and setter that only read or
 * overwrite it. No method derives, validates or rounds a value, so totals, payment amounts, point
 * figures, counts and dates agree with one another only when callers set them together. Every
 * field is a reference type and starts as null. Some fields share names with fields on PoslineHold
 * but not always types, so values copied between the two classes may need converting.
 */
package com.bririren.pst.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;

/**
 * One POS document header (table POSMAS): sale, return, deposit, collection or refund, with its totals.
 */
public class Posmas implements Serializable {

    /**
     * recKey is a BigDecimal, whose equals and hashCode depend on scale: 12 and 12.0 are unequal
     * by equals. A HashMap or HashSet keyed by raw recKey values can therefore hold both. Calling
     * stripTrailingZeros first, or using a compareTo-based structure such as TreeMap, treats them
     * as one key.
     */
    @Column(name = "REC_KEY")
    private BigDecimal recKey;

    @Column(name = "ORG_ID")
    private String orgId;

    @Column(name = "LOC_ID")
    private String locId;

    @Column(name = "SHOP_ID")
    private String shopId;

    @Column(name = "POS_NO")
    private String posNo;

    @Column(name = "DOC_ID")
    private String docId;

    /**
     * docDate is a java.util.Date, which holds an instant to the millisecond. Two documents of the
     * same calendar day are unequal by equals when their times of day differ, so grouping by day
     * requires the caller to drop the time part.
     */
    @Column(name = "DOC_DATE")
    private Date docDate;

    /**
     * masNo is a BigDecimal, so it can exceed the range of int or long without overflow. intValue
     * on a value above 2147483647 silently keeps only the low-order bits, while intValueExact
     * throws ArithmeticException.
     */
    @Column(name = "MAS_NO")
    private BigDecimal masNo;

    /**
     * transType here is a Character, whereas PoslineHold.transType is a String. statusFlg, taxFlg
     * and transFlg are Character too, so each holds one char or null.
     */
    @Column(name = "TRANS_TYPE")
    private Character transType;

    @Column(name = "STATUS_FLG")
    private Character statusFlg;

    @Column(name = "USER_ID")
    private String userId;

    @Column(name = "EMP_ID1")
    private String empId1;

    @Column(name = "EMP_ID2")
    private String empId2;

    @Column(name = "VIP_ID")
    private String vipId;

    @Column(name = "VIP_NAME")
    private String vipName;

    @Column(name = "VIP_CLASS_ID")
    private String vipClassId;

    @Column(name = "VIP_DISC")
    private BigDecimal vipDisc;

    @Column(name = "VIP_CARD_NO")
    private String vipCardNo;

    /**
     * currId and currRate are stored side by side, with no link enforced between them. Converting
     * amounts with currRate is left to callers. BigDecimal.divide without a rounding mode throws
     * ArithmeticException for quotients that do not terminate, such as 1 divided by 3.
     */
    @Column(name = "CURR_ID")
    private String currId;

    @Column(name = "CURR_RATE")
    private BigDecimal currRate;

    @Column(name = "TAX_ID")
    private String taxId;

    @Column(name = "TAX_RATE")
    private BigDecimal taxRate;

    @Column(name = "TAX_FLG")
    private Character taxFlg;

    /**
     * The totals from totalStkQty down to totalHeadAmt are independent columns. Setting totalNet
     * or totalTax does not touch grantTotal or any other sum, so a caller that changes one total
     * has to recompute and set the related ones itself.
     */
    @Column(name = "TOTAL_STK_QTY")
    private BigDecimal totalStkQty;

    @Column(name = "BEFORE_DISC")
    private BigDecimal beforeDisc;

    @Column(name = "TOTAL_DISC")
    private BigDecimal totalDisc;

    @Column(name = "TOTAL_NET")
    private BigDecimal totalNet;

    @Column(name = "TOTAL_TAX")
    private BigDecimal totalTax;

    @Column(name = "GRANT_TOTAL")
    private BigDecimal grantTotal;

    @Column(name = "GRANT_TOTAL_DEPOSIT")
    private BigDecimal grantTotalDeposit;

    @Column(name = "TOTAL_DEPOSIT")
    private BigDecimal totalDeposit;

    @Column(name = "TOTAL_DEPOSIT_NET")
    private BigDecimal totalDepositNet;

    @Column(name = "TOTAL_DEPOSIT_TAX")
    private BigDecimal totalDepositTax;

    @Column(name = "TOTAL_HEAD_AMT")
    private BigDecimal totalHeadAmt;

    /**
     * receivable, receive, change, payMoney and roundAmt are likewise plain values. After
     * setReceivable(80) and setReceive(100) on a new object, getChange() still returns null,
     * because no setter derives it.
     */
    @Column(name = "RECEIVABLE")
    private BigDecimal receivable;

    @Column(name = "RECEIVE")
    private BigDecimal receive;

    @Column(name = "CHANGE")
    private BigDecimal change;

    @Column(name = "PAY_MONEY")
    private BigDecimal payMoney;

    @Column(name = "ROUND_AMT")
    private BigDecimal roundAmt;

    /**
     * totalPts, totalConsumePts and cumPts are BigDecimal, so point figures may carry fractions
     * and a scale; none is updated from another here.
     */
    @Column(name = "TOTAL_PTS")
    private BigDecimal totalPts;

    @Column(name = "TOTAL_CONSUME_PTS")
    private BigDecimal totalConsumePts;

    @Column(name = "CUM_PTS")
    private BigDecimal cumPts;

    /**
     * The ref-prefixed fields are stored strings with no lookup. Setting refDocId does not fill
     * refDocDate or refShopId, which must be set separately.
     */
    @Column(name = "REF_NO")
    private String refNo;

    @Column(name = "REF_DOC_ID")
    private String refDocId;

    @Column(name = "REF_SHOP_ID")
    private String refShopId;

    @Column(name = "REMARK")
    private String remark;

    @Column(name = "PM_ID")
    private String pmId;

    @Column(name = "REF_PM_ID")
    private String refPmId;

    @Column(name = "RETURN_ID")
    private String returnId;

    @Column(name = "TIMESLOT_ID")
    private String timeslotId;

    @Column(name = "DLY_DATE")
    private Date dlyDate;

    @Column(name = "TABLE_ID")
    private String tableId;

    /**
     * headCount, lineCount and payCount are Integer rather than int, so they can be null. int n =
     * getHeadCount() on a fresh object throws NullPointerException during unboxing.
     */
    @Column(name = "HEAD_COUNT")
    private Integer headCount;

    /**
     * checkIn and checkOut are separate Dates with no ordering enforced. If checkOut is set one
     * minute earlier than checkIn, getCheckOut().getTime() - getCheckIn().getTime() yields -60000.
     */
    @Column(name = "CHECK_IN")
    private Date checkIn;

    @Column(name = "CHECK_OUT")
    private Date checkOut;

    @Column(name = "HOLD_DOC_ID")
    private String holdDocId;

    @Column(name = "SOURCE_ID")
    private String sourceId;

    @Column(name = "TAX_REF_NO")
    private String taxRefNo;

    @Column(name = "TAX_INV_NO")
    private String taxInvNo;

    @Column(name = "TRACE_REC_KEY")
    private String traceRecKey;

    /**
     * daycloseFlg is a String, unlike the Character flags above, so it can hold more than one
     * character. daycloseDate beside it is not set when the flag changes.
     */
    @Column(name = "DAYCLOSE_FLG")
    private String daycloseFlg;

    @Column(name = "DAYCLOSE_DATE")
    private Date daycloseDate;

    /**
     * createDate, createUserId, lastupdate and lastupdateUserId are never stamped by this class.
     * Each must be set explicitly, so an update path that skips setLastupdate leaves the previous
     * value in place.
     */
    @Column(name = "CREATE_DATE")
    private Date createDate;

    @Column(name = "CREATE_USER_ID")
    private String createUserId;

    @Column(name = "LASTUPDATE")
    private Date lastupdate;

    @Column(name = "LASTUPDATE_USER_ID")
    private String lastupdateUserId;

    @Column(name = "TIME_STAMP")
    private String timeStamp;

    @Column(name = "CARD_NO")
    private String cardNo;

    @Column(name = "CLASS_ID")
    private String classId;

    @Column(name = "CLOSE_DATE")
    private Date closeDate;

    @Column(name = "CLOSE_DOC_ID")
    private String closeDocId;

    /**
     * lineCount and payCount are stored numbers, not counts taken from any collection here, so
     * they keep whatever was set even if related rows are added or removed.
     */
    @Column(name = "LINE_COUNT")
    private Integer lineCount;

    @Column(name = "PAY_COUNT")
    private Integer payCount;

    @Column(name = "REF_DOC_DATE")
    private Date refDocDate;

    @Column(name = "SHOP_NAME")
    private String shopName;

    @Column(name = "TRANS_FLG")
    private Character transFlg;

    /**
     * The D-prefixed fields from daddrName to dattnTo are free-form Strings kept exactly as given.
     * Nothing here trims, joins or checks them, so empty strings and nulls both survive a round
     * trip unchanged.
     */
    @Column(name = "DADDR_NAME")
    private String daddrName;

    @Column(name = "DADDRESS1")
    private String daddress1;

    @Column(name = "DADDRESS2")
    private String daddress2;

    @Column(name = "DADDRESS3")
    private String daddress3;

    @Column(name = "DADDRESS4")
    private String daddress4;

    @Column(name = "DCITY_ID")
    private String dcityId;

    @Column(name = "DSTATE_ID")
    private String dstateId;

    @Column(name = "DCOUNTRY_ID")
    private String dcountryId;

    @Column(name = "DPOSTALCODE")
    private String dpostalcode;

    @Column(name = "DPHONE")
    private String dphone;

    @Column(name = "DFAX")
    private String dfax;

    @Column(name = "DZONE_ID")
    private String dzoneId;

    @Column(name = "DATTN_TO")
    private String dattnTo;

    /**
     * The public no-argument constructor leaves every field null. JPA providers and bean tools
     * need it to build the object before filling it through setters.
     */
    public Posmas() {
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

    public String getPosNo() {
        return posNo;
    }

    public void setPosNo(String posNo) {
        this.posNo = posNo;
    }

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public Date getDocDate() {
        return docDate;
    }

    public void setDocDate(Date docDate) {
        this.docDate = docDate;
    }

    public BigDecimal getMasNo() {
        return masNo;
    }

    public void setMasNo(BigDecimal masNo) {
        this.masNo = masNo;
    }

    /**
     * Returns the Character as stored. Passing it through String.valueOf for
     * PoslineHold.setTransType turns null into the four-letter text "null", while calling
     * toString() on a null value throws NullPointerException.
     */
    public Character getTransType() {
        return transType;
    }

    public void setTransType(Character transType) {
        this.transType = transType;
    }

    public Character getStatusFlg() {
        return statusFlg;
    }

    public void setStatusFlg(Character statusFlg) {
        this.statusFlg = statusFlg;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getEmpId1() {
        return empId1;
    }

    public void setEmpId1(String empId1) {
        this.empId1 = empId1;
    }

    public String getEmpId2() {
        return empId2;
    }

    public void setEmpId2(String empId2) {
        this.empId2 = empId2;
    }

    public String getVipId() {
        return vipId;
    }

    public void setVipId(String vipId) {
        this.vipId = vipId;
    }

    public String getVipName() {
        return vipName;
    }

    public void setVipName(String vipName) {
        this.vipName = vipName;
    }

    public String getVipClassId() {
        return vipClassId;
    }

    public void setVipClassId(String vipClassId) {
        this.vipClassId = vipClassId;
    }

    public BigDecimal getVipDisc() {
        return vipDisc;
    }

    public void setVipDisc(BigDecimal vipDisc) {
        this.vipDisc = vipDisc;
    }

    public String getVipCardNo() {
        return vipCardNo;
    }

    public void setVipCardNo(String vipCardNo) {
        this.vipCardNo = vipCardNo;
    }

    public String getCurrId() {
        return currId;
    }

    public void setCurrId(String currId) {
        this.currId = currId;
    }

    public BigDecimal getCurrRate() {
        return currRate;
    }

    public void setCurrRate(BigDecimal currRate) {
        this.currRate = currRate;
    }

    public String getTaxId() {
        return taxId;
    }

    public void setTaxId(String taxId) {
        this.taxId = taxId;
    }

    public BigDecimal getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(BigDecimal taxRate) {
        this.taxRate = taxRate;
    }

    public Character getTaxFlg() {
        return taxFlg;
    }

    public void setTaxFlg(Character taxFlg) {
        this.taxFlg = taxFlg;
    }

    public BigDecimal getTotalStkQty() {
        return totalStkQty;
    }

    public void setTotalStkQty(BigDecimal totalStkQty) {
        this.totalStkQty = totalStkQty;
    }

    public BigDecimal getBeforeDisc() {
        return beforeDisc;
    }

    public void setBeforeDisc(BigDecimal beforeDisc) {
        this.beforeDisc = beforeDisc;
    }

    public BigDecimal getTotalDisc() {
        return totalDisc;
    }

    public void setTotalDisc(BigDecimal totalDisc) {
        this.totalDisc = totalDisc;
    }

    public BigDecimal getTotalNet() {
        return totalNet;
    }

    public void setTotalNet(BigDecimal totalNet) {
        this.totalNet = totalNet;
    }

    public BigDecimal getTotalTax() {
        return totalTax;
    }

    public void setTotalTax(BigDecimal totalTax) {
        this.totalTax = totalTax;
    }

    public BigDecimal getGrantTotal() {
        return grantTotal;
    }

    /**
     * BigDecimal keeps the scale it is given, so 10 and 10.00 set here come back as "10" and
     * "10.00" from toPlainString. Apply setScale at display time if a fixed number of decimals is
     * needed.
     */
    public void setGrantTotal(BigDecimal grantTotal) {
        this.grantTotal = grantTotal;
    }

    public BigDecimal getGrantTotalDeposit() {
        return grantTotalDeposit;
    }

    public void setGrantTotalDeposit(BigDecimal grantTotalDeposit) {
        this.grantTotalDeposit = grantTotalDeposit;
    }

    public BigDecimal getTotalDeposit() {
        return totalDeposit;
    }

    public void setTotalDeposit(BigDecimal totalDeposit) {
        this.totalDeposit = totalDeposit;
    }

    public BigDecimal getTotalDepositNet() {
        return totalDepositNet;
    }

    public void setTotalDepositNet(BigDecimal totalDepositNet) {
        this.totalDepositNet = totalDepositNet;
    }

    public BigDecimal getTotalDepositTax() {
        return totalDepositTax;
    }

    public void setTotalDepositTax(BigDecimal totalDepositTax) {
        this.totalDepositTax = totalDepositTax;
    }

    public BigDecimal getTotalHeadAmt() {
        return totalHeadAmt;
    }

    public void setTotalHeadAmt(BigDecimal totalHeadAmt) {
        this.totalHeadAmt = totalHeadAmt;
    }

    public BigDecimal getReceivable() {
        return receivable;
    }

    public void setReceivable(BigDecimal receivable) {
        this.receivable = receivable;
    }

    public BigDecimal getReceive() {
        return receive;
    }

    public void setReceive(BigDecimal receive) {
        this.receive = receive;
    }

    public BigDecimal getChange() {
        return change;
    }

    public void setChange(BigDecimal change) {
        this.change = change;
    }

    public BigDecimal getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(BigDecimal payMoney) {
        this.payMoney = payMoney;
    }

    public BigDecimal getRoundAmt() {
        return roundAmt;
    }

    public void setRoundAmt(BigDecimal roundAmt) {
        this.roundAmt = roundAmt;
    }

    public BigDecimal getTotalPts() {
        return totalPts;
    }

    public void setTotalPts(BigDecimal totalPts) {
        this.totalPts = totalPts;
    }

    public BigDecimal getTotalConsumePts() {
        return totalConsumePts;
    }

    public void setTotalConsumePts(BigDecimal totalConsumePts) {
        this.totalConsumePts = totalConsumePts;
    }

    public BigDecimal getCumPts() {
        return cumPts;
    }

    public void setCumPts(BigDecimal cumPts) {
        this.cumPts = cumPts;
    }

    public String getRefNo() {
        return refNo;
    }

    public void setRefNo(String refNo) {
        this.refNo = refNo;
    }

    public String getRefDocId() {
        return refDocId;
    }

    public void setRefDocId(String refDocId) {
        this.refDocId = refDocId;
    }

    public String getRefShopId() {
        return refShopId;
    }

    public void setRefShopId(String refShopId) {
        this.refShopId = refShopId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPmId() {
        return pmId;
    }

    public void setPmId(String pmId) {
        this.pmId = pmId;
    }

    public String getRefPmId() {
        return refPmId;
    }

    public void setRefPmId(String refPmId) {
        this.refPmId = refPmId;
    }

    public String getReturnId() {
        return returnId;
    }

    public void setReturnId(String returnId) {
        this.returnId = returnId;
    }

    public String getTimeslotId() {
        return timeslotId;
    }

    public void setTimeslotId(String timeslotId) {
        this.timeslotId = timeslotId;
    }

    public Date getDlyDate() {
        return dlyDate;
    }

    public void setDlyDate(Date dlyDate) {
        this.dlyDate = dlyDate;
    }

    public String getTableId() {
        return tableId;
    }

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }

    public Integer getHeadCount() {
        return headCount;
    }

    public void setHeadCount(Integer headCount) {
        this.headCount = headCount;
    }

    public Date getCheckIn() {
        return checkIn;
    }

    public void setCheckIn(Date checkIn) {
        this.checkIn = checkIn;
    }

    public Date getCheckOut() {
        return checkOut;
    }

    public void setCheckOut(Date checkOut) {
        this.checkOut = checkOut;
    }

    public String getHoldDocId() {
        return holdDocId;
    }

    /**
     * holdDocId is a plain String; nothing here checks it against any other record.
     */
    public void setHoldDocId(String holdDocId) {
        this.holdDocId = holdDocId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getTaxRefNo() {
        return taxRefNo;
    }

    public void setTaxRefNo(String taxRefNo) {
        this.taxRefNo = taxRefNo;
    }

    public String getTaxInvNo() {
        return taxInvNo;
    }

    public void setTaxInvNo(String taxInvNo) {
        this.taxInvNo = taxInvNo;
    }

    public String getTraceRecKey() {
        return traceRecKey;
    }

    public void setTraceRecKey(String traceRecKey) {
        this.traceRecKey = traceRecKey;
    }

    public String getDaycloseFlg() {
        return daycloseFlg;
    }

    public void setDaycloseFlg(String daycloseFlg) {
        this.daycloseFlg = daycloseFlg;
    }

    public Date getDaycloseDate() {
        return daycloseDate;
    }

    /**
     * Keeps the caller's Date object itself, and getDaycloseDate returns that same object. Calling
     * setTime on it from either side therefore changes the value held here.
     */
    public void setDaycloseDate(Date daycloseDate) {
        this.daycloseDate = daycloseDate;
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

    public Date getLastupdate() {
        return lastupdate;
    }

    public void setLastupdate(Date lastupdate) {
        this.lastupdate = lastupdate;
    }

    public String getLastupdateUserId() {
        return lastupdateUserId;
    }

    public void setLastupdateUserId(String lastupdateUserId) {
        this.lastupdateUserId = lastupdateUserId;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public Date getCloseDate() {
        return closeDate;
    }

    public void setCloseDate(Date closeDate) {
        this.closeDate = closeDate;
    }

    public String getCloseDocId() {
        return closeDocId;
    }

    public void setCloseDocId(String closeDocId) {
        this.closeDocId = closeDocId;
    }

    public Integer getLineCount() {
        return lineCount;
    }

    public void setLineCount(Integer lineCount) {
        this.lineCount = lineCount;
    }

    public Integer getPayCount() {
        return payCount;
    }

    public void setPayCount(Integer payCount) {
        this.payCount = payCount;
    }

    public Date getRefDocDate() {
        return refDocDate;
    }

    public void setRefDocDate(Date refDocDate) {
        this.refDocDate = refDocDate;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    /**
     * Returns a Character that may be null. Character.valueOf('A').equals(getTransFlg()) avoids
     * unboxing and simply yields false for null.
     */
    public Character getTransFlg() {
        return transFlg;
    }

    public void setTransFlg(Character transFlg) {
        this.transFlg = transFlg;
    }

    public String getDaddrName() {
        return daddrName;
    }

    public void setDaddrName(String daddrName) {
        this.daddrName = daddrName;
    }

    public String getDaddress1() {
        return daddress1;
    }

    public void setDaddress1(String daddress1) {
        this.daddress1 = daddress1;
    }

    public String getDaddress2() {
        return daddress2;
    }

    public void setDaddress2(String daddress2) {
        this.daddress2 = daddress2;
    }

    public String getDaddress3() {
        return daddress3;
    }

    public void setDaddress3(String daddress3) {
        this.daddress3 = daddress3;
    }

    public String getDaddress4() {
        return daddress4;
    }

    public void setDaddress4(String daddress4) {
        this.daddress4 = daddress4;
    }

    public String getDcityId() {
        return dcityId;
    }

    public void setDcityId(String dcityId) {
        this.dcityId = dcityId;
    }

    public String getDstateId() {
        return dstateId;
    }

    public void setDstateId(String dstateId) {
        this.dstateId = dstateId;
    }

    public String getDcountryId() {
        return dcountryId;
    }

    public void setDcountryId(String dcountryId) {
        this.dcountryId = dcountryId;
    }

    public String getDpostalcode() {
        return dpostalcode;
    }

    public void setDpostalcode(String dpostalcode) {
        this.dpostalcode = dpostalcode;
    }

    public String getDphone() {
        return dphone;
    }

    public void setDphone(String dphone) {
        this.dphone = dphone;
    }

    public String getDfax() {
        return dfax;
    }

    public void setDfax(String dfax) {
        this.dfax = dfax;
    }

    public String getDzoneId() {
        return dzoneId;
    }

    public void setDzoneId(String dzoneId) {
        this.dzoneId = dzoneId;
    }

    /**
     * Returns the stored String, which is null on a new object. Callers that build text from
     * several D-prefixed fields must handle null themselves, since string concatenation would
     * insert the word null.
     */
    public String getDattnTo() {
        return dattnTo;
    }

    public void setDattnTo(String dattnTo) {
        this.dattnTo = dattnTo;
    }

}
