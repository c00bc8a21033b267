/*
 * Holds the header of one POS document: ids and dates, VIP details, tax and currency, totals,
 * payment amounts, table, delivery address and payment reference fields, all public and read or
 * written directly by other code. The constructor calls initXposmas, which resets the header to a
 * new document with empty strings, zero amounts, the current time in docDate, camDate and
 * createDate, and fixed starting codes. Xposline.calDocumentLine reads transType, oriTotalPts,
 * refDocId and pmId from the instance held by XposGlobal.xposlogic to decide and compute line
 * points.
 */
package com.bririren.app.xpos.utl;

import java.math.BigDecimal;
import java.util.Date;

/**
 * One instance stands for the document being built; reusing it for the next document relies on
 * calling initXposmas.
 */
public class Xposmas {
    
    public String refNo;
    public String refDocId;
    public java.util.Date refDocDate;
    public int masNo;
    public String posNo;
    public String docId;
    public java.util.Date docDate;
    public String userId;
    public String userName;
    public String empId1;
    public String empName1;
    public String empId2;
    public String empName2;
    public String vipCardNo;
    public String vipID;
    public String vipName;
    public String vipChristianName;
    public String vipClassId;
    public String vipClassName;
    public BigDecimal vipDisc;
    public BigDecimal vipPointCoef;
    public BigDecimal vipDiscAmt;
    public String transType;
    public String taxFlg;
    public String taxId;
    public BigDecimal taxRate;
    public String currId;
    public BigDecimal currRate;
    public BigDecimal totalStkQty;
    public BigDecimal beforeDisc;
    public BigDecimal totalDisc;
    public BigDecimal totalNet;
    public BigDecimal totalTax;
    public BigDecimal grandTotal;
    public BigDecimal lumpsuDisc;
    public BigDecimal totalHeadAmt;
    public BigDecimal totalPtsAmt;
    public BigDecimal totalHeadDisc;
    public BigDecimal receivable;
    public BigDecimal receive;
    public BigDecimal change;
    public BigDecimal payMoney;
    public BigDecimal payVoucher;
    public BigDecimal mustPay;
    public BigDecimal totalPts;
    public BigDecimal totalConsumePts;
    public BigDecimal mustPayAfterPayRounding;
    public BigDecimal RoundAmt;
    public BigDecimal cumPts;	
    public String remark;
    public java.util.Date camDate;
    public String pmId;
    public String refPmId;
    public String returnId;
    public String statusFlg;
    public String traceRecKey;
    public String timeslotId;
    public java.util.Date dlyDate;
    public String tableId;
    public Integer headCount;
    public java.util.Date checkIn;
    public java.util.Date checkOut;
    public String holdDocId;
    public String sourceId;

    public String taxRefNo;
    public String taxInvNo;

    public String masNoChr;

    public Character printmarkFlg;

    public Date createDate;
    public Date lastupdate;

    public String membershipWizard;

    public BigDecimal oriTotalNet;
    public BigDecimal oriTotalPts;

    public String refShopId;

    public String calCamStatus;

    public String daddrName; // delivery address
    public String daddress1;    
    public String daddress2;   
    public String daddress3;   
    public String daddress4;   
    public String dcityId;     
    public String dstateId;    
    public String dcountryId;  
    public String dpostalcode; 
    public String dphone;      
    public String dfax;        
    public String dzoneId;     
    public String dattnTo; 

    public BigDecimal unpaidRecKey;
    public String payRefType;
    public String payUuId;  
    public String payStatus;
    
    /**
     * Used as the reset value for most text fields.
     */
    private static final String EMPTY = "";
    
    /**
     * Every new header starts in the reset state of initXposmas.
     */
    public Xposmas() {
        initXposmas();
    }
    
    /**
     * Resets fields in place on this same object, so any code holding a reference sees the new
     * document.
     */
    public void initXposmas() {// 產生一筆新的資料
        refNo = EMPTY;

        // A fresh document is transType "A" with docId "1" and masNo 1; the "E" type is what
        // Xposline checks together with refDocId and oriTotalPts.
        transType = "A";
        docId = "1";

        // Empty refDocId keeps Xposline's "E" points exclusion off, since that exclusion needs a
        // non-empty refDocId.
        refDocId = EMPTY;
        refDocDate = null;
        masNo = 1;
        posNo = EMPTY;
        // docDate, camDate and createDate take the time of the reset, not of the sale.
        docDate = new Date();
        userId = EMPTY;
        userName = EMPTY;
        empId1 = EMPTY;
        empName1 = EMPTY;
        empId2 = EMPTY;
        empName2 = EMPTY;
        vipCardNo = EMPTY;
        vipID = EMPTY;
        vipName = EMPTY;
        
        vipClassId = EMPTY;
        vipClassName = EMPTY;
        vipChristianName = EMPTY;
        
        vipDisc = BigDecimal.ZERO;
        vipDiscAmt = BigDecimal.ZERO;
        taxFlg = EMPTY;
        taxId = EMPTY;
        taxRate = BigDecimal.ZERO;
        
        currId = EMPTY;
        currRate = BigDecimal.ZERO;
        totalStkQty = BigDecimal.ZERO;
        beforeDisc = BigDecimal.ZERO;
        totalDisc = BigDecimal.ZERO;
        totalNet = BigDecimal.ZERO;
        totalTax = BigDecimal.ZERO;
        grandTotal = BigDecimal.ZERO;
        lumpsuDisc = BigDecimal.ZERO;
        totalHeadAmt = BigDecimal.ZERO;
        totalPtsAmt = BigDecimal.ZERO;
        receivable = BigDecimal.ZERO;
        receive = BigDecimal.ZERO;
        change = BigDecimal.ZERO;
        payMoney = BigDecimal.ZERO;
        payVoucher = BigDecimal.ZERO;
        mustPay = BigDecimal.ZERO;
        totalPts = BigDecimal.ZERO;
        totalConsumePts = BigDecimal.ZERO;

        cumPts = BigDecimal.ZERO;
        
        remark = EMPTY;
        pmId = EMPTY;
        refPmId = EMPTY;
        camDate = new Date();
        // New documents start with statusFlg "B" and printmarkFlg 'N'.
        statusFlg = "B";
        traceRecKey = EMPTY;

        taxRefNo = EMPTY;

        membershipWizard = "N";
        // The VIP point coefficient defaults to one, while vipDisc is reset to zero.
        vipPointCoef = BigDecimal.ONE;
        vipDisc = BigDecimal.ZERO;

        returnId = EMPTY;
        timeslotId = EMPTY;
        dlyDate = null;
        RoundAmt = BigDecimal.ZERO;
                
        taxInvNo = EMPTY;

        masNoChr = EMPTY;

        printmarkFlg = new Character('N');

        createDate = new Date();

        holdDocId = EMPTY;
        tableId = EMPTY;
        // headCount starts at zero and checkIn/checkOut stay null until a table is used.
        headCount = 0;
        checkIn = null;
        checkOut = null;
        sourceId = EMPTY;

        // calCamStatus starts as "A".
        calCamStatus = "A";
        
        // oriTotalNet and oriTotalPts are null rather than zero; Xposline treats a null
        // oriTotalPts as zero.
        oriTotalNet = null;
        oriTotalPts = null;
        
        // refShopId is null rather than empty.
        refShopId = null;

        daddrName = EMPTY;                              
        daddress1 = EMPTY; 
        daddress2 = EMPTY;
        daddress3 = EMPTY;
        daddress4 = EMPTY;
        dcityId = EMPTY;
        dstateId = EMPTY;
        dcountryId = EMPTY;
        dpostalcode = EMPTY;
        dphone = EMPTY;
        dfax = EMPTY;
        dzoneId = EMPTY;
        dattnTo = EMPTY;
        
        // unpaidRecKey is null, and payStatus starts at "A" with empty payment references.
        unpaidRecKey = null;
        payRefType = EMPTY;
        payUuId = EMPTY;  
        payStatus = "A";

        
    }
    
    
}
