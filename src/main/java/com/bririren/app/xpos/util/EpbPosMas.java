/*
 * Holds the header of one document as public fields that other code reads and changes directly,
 * with no checks. The constructor and epbPosMasInit give every instance field its starting value,
 * so calling epbPosMasInit again readies the same object for the next document. Most strings start
 * empty rather than null and most amounts start at zero. The type, status and flag fields start at
 * fixed codes, and the dates that start null must be checked before use.
 */
package com.bririren.app.xpos.util;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Header of the document being keyed in: its ids, VIP, delivery address and totals. The screen*
 * totals are the totals shown, with the sign of the transaction type.
 */
public class EpbPosMas {

    private static final String EMPTY = "";

    public String approveEmpId;
    public String calCamStatus;
    public String daddrName;
    public String daddress1;
    public String daddress2;
    public String daddress3;
    public String daddress4;
    public String dattnTo;
    public String dcityId;
    public String dcountryId;
    public String dfax;
    public String dphone;
    public String dpostalcode;
    public String dstateId;
    public String dzoneId;
    public String docId;
    public String empId1;
    public String empId2;
    public String empName1;
    public String empName2;
    public String fixedDocId;
    public String holdDocId;
    /**
     * "Y" while a deposit amount has been keyed in for the document.
     */
    public String inputDeposit;
    public String payStatus;
    public String pmId;
    public String posNo;
    public String refDocId;
    public String refNo;
    public String refPmId;
    public String refShopId;
    public String remark;
    public String returnId;
    public String screenTransType;
    public String sourceId;
    public String specifyMcId;
    public String tableId;
    public String taxRefNo;
    public String timeslotId;
    public String traceRecKey;
    public String transType;
    public String userId;
    public String vipCardNo;
    public String vipChristianName;
    public String vipClassId;
    public String vipClassName;
    public String vipID;
    public String vipName;
    public BigDecimal RoundAmt;
    public BigDecimal beforeDisc;
    public BigDecimal change;
    public BigDecimal cumPts;
    public BigDecimal grandTotal;
    public BigDecimal mustPay;
    public BigDecimal payMoney;
    public BigDecimal receivable;
    public BigDecimal receive;
    public BigDecimal screenBeforeDisc;
    public BigDecimal screenChange;
    public BigDecimal screenGrandTotal;
    public BigDecimal screenMustPay;
    public BigDecimal screenReceivable;
    public BigDecimal screenReceive;
    public BigDecimal screenTotalDisc;
    public BigDecimal screenTotalPts;
    public BigDecimal screenTotalStkQty;
    public BigDecimal screenTotalTax;
    public BigDecimal totalConsumePts;
    public BigDecimal totalDeposit;
    public BigDecimal totalDisc;
    public BigDecimal totalHeadAmt;
    public BigDecimal totalNet;
    public BigDecimal totalPts;
    public BigDecimal totalStkQty;
    public BigDecimal totalTax;
    public BigDecimal vipDisc;
    public BigDecimal vipDiscAmt;
    public BigDecimal vipPointCoef;
    public BigDecimal unpaidRecKey;
    public Date docDate;
    public Date dlyDate;
    public Date collectionDate;
    public Date checkIn;
    public Date checkOut;
    public int masNo;
    public Integer headCount;

    /**
     * Runs the same reset as epbPosMasInit, so a new object and a reset one start alike.
     */
    public EpbPosMas() {
        epbPosMasInit();
    }

    /**
     * It is final, so the constructor never runs a subclass override before that subclass's fields
     * are set. Every field of the previous document, the VIP and delivery address included, is
     * overwritten here, so nothing carries over from one document to the next.
     */
    public final void epbPosMasInit() {
        approveEmpId = EMPTY;
        calCamStatus = "A";
        daddrName = EMPTY;
        daddress1 = EMPTY;
        daddress2 = EMPTY;
        daddress3 = EMPTY;
        daddress4 = EMPTY;
        dattnTo = EMPTY;
        dcityId = EMPTY;
        dcountryId = EMPTY;
        dfax = EMPTY;
        dphone = EMPTY;
        dpostalcode = EMPTY;
        dstateId = EMPTY;
        dzoneId = EMPTY;
        docId = EMPTY;
        empId1 = EMPTY;
        empId2 = EMPTY;
        empName1 = EMPTY;
        empName2 = EMPTY;
        fixedDocId = EMPTY;
        holdDocId = EMPTY;
        inputDeposit = "N";
        // The pay status starts from the shared constant EpbPosConstants.PAYSTATUS_UNPAID rather
        // than from a literal.
        payStatus = EpbPosConstants.PAYSTATUS_UNPAID;
        pmId = EMPTY;
        posNo = EMPTY;
        refDocId = EMPTY;
        refNo = EMPTY;
        refPmId = EMPTY;
        refShopId = EMPTY;
        remark = EMPTY;
        returnId = EMPTY;
        // The shown and the stored transaction types start equal, both "A".
        screenTransType = "A";
        sourceId = EMPTY;
        specifyMcId = EMPTY;
        tableId = EMPTY;
        taxRefNo = EMPTY;
        timeslotId = EMPTY;
        traceRecKey = EMPTY;
        transType = "A";
        userId = EMPTY;
        vipCardNo = EMPTY;
        vipChristianName = EMPTY;
        vipClassId = EMPTY;
        vipClassName = EMPTY;
        vipID = EMPTY;
        vipName = EMPTY;
        RoundAmt = BigDecimal.ZERO;
        beforeDisc = BigDecimal.ZERO;
        change = BigDecimal.ZERO;
        cumPts = BigDecimal.ZERO;
        grandTotal = BigDecimal.ZERO;
        mustPay = BigDecimal.ZERO;
        payMoney = BigDecimal.ZERO;
        receivable = BigDecimal.ZERO;
        receive = BigDecimal.ZERO;
        screenBeforeDisc = BigDecimal.ZERO;
        screenChange = BigDecimal.ZERO;
        screenGrandTotal = BigDecimal.ZERO;
        screenMustPay = BigDecimal.ZERO;
        screenReceivable = BigDecimal.ZERO;
        screenReceive = BigDecimal.ZERO;
        screenTotalDisc = BigDecimal.ZERO;
        screenTotalPts = BigDecimal.ZERO;
        screenTotalStkQty = BigDecimal.ZERO;
        screenTotalTax = BigDecimal.ZERO;
        totalConsumePts = BigDecimal.ZERO;
        totalDeposit = BigDecimal.ZERO;
        totalDisc = BigDecimal.ZERO;
        totalHeadAmt = BigDecimal.ZERO;
        totalNet = BigDecimal.ZERO;
        totalPts = BigDecimal.ZERO;
        totalStkQty = BigDecimal.ZERO;
        totalTax = BigDecimal.ZERO;
        vipDisc = BigDecimal.ZERO;
        vipDiscAmt = BigDecimal.ZERO;
        // The only amount here that starts at one; all others except unpaidRecKey start at zero.
        vipPointCoef = BigDecimal.ONE;
        // Starts null, not zero, so code that reads it must test for null first.
        unpaidRecKey = null;
        // A new Date holds the clock time of the reset, with hours and minutes, not just the day.
        docDate = new Date();
        // The delivery, collection, check-in and check-out dates stay null until something sets
        // them.
        dlyDate = null;
        collectionDate = null;
        checkIn = null;
        checkOut = null;
        // The number starts at 1, the same value EpbPosSetting.getMaxMasNo gives when no document
        // exists for the day.
        masNo = 1;
        // Autoboxed, so headCount starts as the Integer 0 and not as null.
        headCount = 0;
    }
}
