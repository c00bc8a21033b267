package com.bririren.app.xpos.util;

import com.bririren.app.xpos.internal.PosPayMethodExtend;
import com.bririren.pst.entity.Posdepositline;
import com.bririren.pst.entity.Posdepositmas;
import com.bririren.pst.entity.Posline;
import com.bririren.pst.entity.PoslineHold;
import com.bririren.pst.entity.Posmas;
import com.bririren.pst.entity.PosmasHold;
import com.bririren.pst.entity.Pospay;
import com.solrolin.app.posn.internal.PoscamBean;
import com.solrolin.epbbns.util.EpbBeansUtility;
import com.solrolin.epbfrw.EpbSharedObjects;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The register's engine: the settings, the document being keyed in (epbPosMas, its lines and
 * pays) and the item and VIP last looked up. getPosLine and getPosPay make an entry of the lists
 * the current one (epbPosLine, epbPosPay); most methods work on the current entry. The campaign
 * steps (calCampaignExceptHeadDisc, calCampaignForHeadDisc, ...) come from EpbPosCampaignUtl.
 */
public class EpbPosLogic extends EpbPosCampaignUtl {

    private static final Log LOG = LogFactory.getLog(EpbPosLogic.class);
    private static final String STRING_YES = "Y";
    private static final String EMPTY = "";
    private static final BigDecimal HUNDRED = new BigDecimal(100);

    public EpbPosSetting epbPosSetting;
    public EpbPosMas epbPosMas;
    public EpbPosLine epbPosLine;
    public List<EpbPosLine> epbPosLineList;
    public EpbPosPay epbPosPay;
    public List<EpbPosPay> epbPosPayList;
    public EpbPosPlu epbPosPlu;
    public EpbPosVip epbPosVip;
    public List<Pospay> hisPospayList = new ArrayList<Pospay>();
    public List<PoscamBean> poscamBeanList = new ArrayList<PoscamBean>();
    public List<String> scanPluList = new ArrayList<String>();
    public List<PosPayMethodExtend> posPayMethodExtends = new ArrayList<PosPayMethodExtend>();
    public List<Object> crmCouponList = new ArrayList<Object>();
    public String posDiscId = EMPTY;
    public String posDiscName = EMPTY;
    public String printDocId = EMPTY;
    public int printType = 0;
    public String wizard = EMPTY;

    public EpbPosLogic() {
        epbPosSetting = new EpbPosSetting();
        EpbPosLogicInit();
    }

    /**
     * Starts a new, empty document. The settings (and the counter masNo) are kept.
     */
    public final void EpbPosLogicInit() {
        epbPosMas = new EpbPosMas();
        epbPosLine = new EpbPosLine();
        epbPosLineList = new ArrayList<EpbPosLine>();
        epbPosPay = new EpbPosPay();
        epbPosPayList = new ArrayList<EpbPosPay>();
        epbPosPlu = new EpbPosPlu();
        epbPosVip = new EpbPosVip();
        hisPospayList.clear();
        poscamBeanList.clear();
        scanPluList.clear();
        crmCouponList.clear();
        posDiscId = EMPTY;
        posDiscName = EMPTY;
    }

    ///////////////////////////////////////////////////////////////////// lines
    public void getPosLine(int index) {
        epbPosLine = epbPosLineList.get(index);
    }

    public void addPosLine() {
        epbPosLine = new EpbPosLine();
    }

    public void addPosLineToList() {
        epbPosLineList.add(epbPosLine);
        renumberLines();
    }

    /**
     * Appends the current line; with calculate its totals are worked out first.
     */
    public void addPosLineToList(boolean calculate) {
        if (calculate) {
            calLine();
        }
        addPosLineToList();
    }

    public void insertPosLineToList(int index) {
        epbPosLineList.add(index, epbPosLine);
        renumberLines();
    }

    public void getPosPay(int index) {
        epbPosPay = epbPosPayList.get(index);
    }

    public void addPosPay() {
        epbPosPay = new EpbPosPay();
    }

    public void addPosPayToList() {
        epbPosPayList.add(epbPosPay);
        epbPosPay.structPosPay.lineNo = epbPosPayList.size();
    }

    public boolean addPlu() {
        return addPlu(false);
    }

    /**
     * Adds the item in epbPosPlu as a new line of the document (quantity epbPosPlu.stkQty, negative
     * on a return). Without newLine, and with the combine setting on, an item equal to the last
     * line (same PLU and prices) raises the quantity of that line instead.
     */
    public boolean addPlu(boolean newLine) {
        if (epbPosPlu.pluId == null || (EMPTY.equals(epbPosPlu.pluId) && EMPTY.equals(epbPosPlu.name))) {
            return false;
        }
        BigDecimal qty = epbPosPlu.stkQty == null || epbPosPlu.stkQty.signum() == 0 ? BigDecimal.ONE : epbPosPlu.stkQty;
        if (isReturn(epbPosMas.transType) && qty.signum() > 0) {
            qty = qty.negate();
        }
        if (!newLine && STRING_YES.equals(epbPosSetting.cmbPluFlg) && !epbPosLineList.isEmpty()) {
            EpbPosLine last = epbPosLineList.get(epbPosLineList.size() - 1);
            if (epbPosPlu.pluId.equals(last.structEpbPosLine.pluId)
                    && epbPosPlu.listPrice.compareTo(last.structEpbPosLine.listPrice) == 0
                    && epbPosPlu.netPrice.compareTo(last.structEpbPosLine.netPrice) == 0) {
                epbPosLine = last;
                epbPosLine.structEpbPosLine.stkQty = epbPosLine.structEpbPosLine.stkQty.add(qty);
                calLine();
                scanPluList.add(epbPosPlu.pluId);
                calCampaign();
                calDocumentMasTotal();
                custDispSales();
                return true;
            }
        }
        addPosLine();
        EpbPosLine.StructEpbPosLine line = epbPosLine.structEpbPosLine;
        line.pluId = epbPosPlu.pluId;
        line.stkId = epbPosPlu.stkId;
        line.name = epbPosPlu.name;
        line.model = epbPosPlu.model;
        line.uomId = epbPosPlu.uomId;
        line.lineType = epbPosPlu.lineType;
        line.brandId = epbPosPlu.brandId;
        line.cat1Id = epbPosPlu.cat1Id;
        line.cat2Id = epbPosPlu.cat2Id;
        line.cat3Id = epbPosPlu.cat3Id;
        line.cat4Id = epbPosPlu.cat4Id;
        line.cat5Id = epbPosPlu.cat5Id;
        line.cat6Id = epbPosPlu.cat6Id;
        line.cat7Id = epbPosPlu.cat7Id;
        line.cat8Id = epbPosPlu.cat8Id;
        line.stkQty = qty;
        line.listPrice = epbPosPlu.listPrice;
        line.netPrice = epbPosPlu.netPrice;
        line.minPrice = epbPosPlu.minPrice;
        line.discChr = epbPosPlu.discChr;
        line.discNum = epbPosPlu.discNum;
        line.headFlg = epbPosPlu.headFlg;
        line.vipDiscFlg = epbPosPlu.vipDiscFlg;
        line.ptsFlg = epbPosPlu.ptsFlg;
        line.vipPointCoef = epbPosPlu.vipPointCoef;
        line.taxId = epbPosPlu.taxId;
        line.taxRate = epbPosPlu.taxRate;
        line.transType = epbPosMas.transType;
        line.vipDisc = epbPosMas.vipDisc;
        line.empId1 = epbPosMas.empId1;
        line.empName1 = epbPosMas.empName1;
        line.empId2 = epbPosMas.empId2;
        line.empName2 = epbPosMas.empName2;
        line.cashCarryFlg = EpbPosGlobal.DEPOSIT.equals(epbPosMas.transType) || EpbPosGlobal.REFUND.equals(epbPosMas.transType) ? Character.valueOf('N') : Character.valueOf('Y');
        calLine();
        addPosLineToList();
        scanPluList.add(epbPosPlu.pluId);
        calCampaign();
        calDocumentMasTotal();
        custDispSales();
        return true;
    }

    /**
     * New quantity of the line at index, or of every line. A zero quantity is refused, and a
     * return keeps its lines negative.
     */
    public boolean changeQty(boolean applyAll, BigDecimal qty, int index) {
        if (qty == null || qty.signum() == 0) {
            return false;
        }
        BigDecimal newQty = isReturn(epbPosMas.transType) ? qty.abs().negate() : qty;
        for (int i : targets(applyAll, index)) {
            getPosLine(i);
            epbPosLine.structEpbPosLine.stkQty = newQty;
            epbPosLine.structEpbPosLine.isForceCalculateVipOrHead = true;
            calLine();
        }
        calCampaign();
        calDocumentMasTotal();
        custDispSales();
        return true;
    }

    /**
     * New price of the line at index, or of every line. type "M" takes the minimum price of the
     * line, "L" makes amount the line total, any other type makes amount the unit net price. A
     * price below the minimum price of a line is refused for that line (false); the other lines
     * still change.
     */
    public boolean changePrice(boolean applyAll, String type, BigDecimal amount, int index, String approveEmpId, String posDiscId) {
        boolean done = true;
        for (int i : targets(applyAll, index)) {
            getPosLine(i);
            EpbPosLine.StructEpbPosLine line = epbPosLine.structEpbPosLine;
            BigDecimal newPrice;
            if ("M".equals(type)) {
                if (line.minPrice == null || line.minPrice.signum() == 0) {
                    done = false;
                    continue;
                }
                newPrice = line.minPrice;
            } else if (amount == null) {
                done = false;
                continue;
            } else if ("L".equals(type)) {
                newPrice = line.stkQty.signum() == 0 ? amount : amount.abs().divide(line.stkQty.abs(), epbPosSetting.detailPoint + 2, RoundingMode.HALF_UP);
            } else {
                newPrice = amount;
            }
            if (newPrice.signum() < 0 || (!"M".equals(type) && belowMinPrice(line, newPrice))) {
                done = false;
                continue;
            }
            line.netPrice = newPrice;
            if (line.listPrice.signum() == 0 || newPrice.compareTo(line.listPrice) > 0) {
                line.listPrice = newPrice;
            }
            setDiscFromPrices(line, posDiscId);
            calLine();
        }
        calCampaign();
        calDocumentMasTotal();
        custDispSales();
        return done;
    }

    /**
     * New discount of the line at index, or of every line. discNum is the percentage to pay (90
     * means 10% off, 0 to 100); type "A" makes discNum an amount off each unit instead. A discount
     * that takes a line below its minimum price is refused for that line (false).
     */
    public boolean changeDisc(boolean applyAll, String type, BigDecimal discNum, String discChr, int index, String approveEmpId, String posDiscId) {
        if (discNum == null) {
            return false;
        }
        if (!"A".equals(type) && (discNum.signum() < 0 || discNum.compareTo(HUNDRED) > 0)) {
            return false;
        }
        boolean done = true;
        for (int i : targets(applyAll, index)) {
            getPosLine(i);
            EpbPosLine.StructEpbPosLine line = epbPosLine.structEpbPosLine;
            BigDecimal newPrice = "A".equals(type)
                    ? line.listPrice.subtract(discNum)
                    : EpbPosArith.round(line.listPrice.multiply(discNum).divide(HUNDRED, 10, RoundingMode.HALF_UP), epbPosSetting.detailPoint);
            if (newPrice.signum() < 0 || belowMinPrice(line, newPrice)) {
                done = false;
                continue;
            }
            line.netPrice = newPrice;
            line.discNum = "A".equals(type) ? discNum(line) : discNum;
            line.discChr = discChr == null || discChr.length() == 0 ? line.discNum.stripTrailingZeros().toPlainString() + "%" : discChr;
            line.discType = line.netPrice.compareTo(line.listPrice) == 0 ? EpbPosConstants.DISCTYPE_NONE : "D";
            line.discId = posDiscId == null ? EMPTY : posDiscId;
            calLine();
        }
        calCampaign();
        calDocumentMasTotal();
        custDispSales();
        return done;
    }

    /**
     * Price of an e-voucher line: a voucher line is negative, so amount is taken as the value off.
     */
    public boolean changeEvoucherPrice(BigDecimal amount, int index) {
        if (amount == null) {
            return false;
        }
        getPosLine(index);
        epbPosLine.structEpbPosLine.netPrice = amount.abs().negate();
        calLine();
        calDocumentMasTotal();
        custDispSales();
        return true;
    }

    public boolean changeTakeaway(int index) {
        getPosLine(index);
        epbPosLine.structEpbPosLine.takeawayFlg = Character.valueOf('Y').equals(epbPosLine.structEpbPosLine.takeawayFlg) ? Character.valueOf('N') : Character.valueOf('Y');
        return true;
    }

    /**
     * Removes the line at index, or every line. Removing every line starts a new document with the
     * register's defaults. When the last line goes on its own, the references to an earlier
     * document are cleared and a collection or refund starts over; a return drops its pays.
     */
    public boolean deleteLine(boolean applyAll, int index) {
        if (applyAll) {
            EpbPosLogicInit();
            EpbPosLogicEx.defValueToPosmas();
        } else if (index >= 0 && index < epbPosLineList.size()) {
            epbPosLineList.remove(index);
            if (epbPosLineList.isEmpty()) {
                epbPosMas.refDocId = EMPTY;
                epbPosMas.traceRecKey = EMPTY;
                if (EpbPosGlobal.COLLECTION.equals(epbPosMas.transType) || EpbPosGlobal.REFUND.equals(epbPosMas.transType)) {
                    EpbPosLogicInit();
                    EpbPosLogicEx.defValueToPosmas();
                }
            }
            if (EpbPosGlobal.RETURN.equals(epbPosMas.transType)) {
                epbPosPayList.clear();
            }
        } else {
            return false;
        }
        renumberLines();
        calCampaign();
        epbPosLine = epbPosLineList.isEmpty() ? new EpbPosLine() : epbPosLineList.get(epbPosLineList.size() - 1);
        calDocumentMasTotal();
        if (epbPosLineList.isEmpty()) {
            custDispWelcome();
        } else {
            custDispSales();
        }
        return true;
    }

    ///////////////////////////////////////////////////////////////////// totals
    public void calDocumentMasTotal() {
        calDocumentMasTotal(true);
    }

    /**
     * Totals of the document from its lines. With recalculateLines each line is recalculated
     * first. The amount to pay (mustPay) is the receivable; on a deposit whose deposit has been
     * keyed in (inputDeposit "Y") that deposit, on a collection the receivable less the deposit
     * paid, on a refund the deposit paid back.
     */
    public void calDocumentMasTotal(boolean recalculateLines) {
        EpbPosLine current = epbPosLine;
        BigDecimal qty = BigDecimal.ZERO;
        BigDecimal before = BigDecimal.ZERO;
        BigDecimal disc = BigDecimal.ZERO;
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal tax = BigDecimal.ZERO;
        BigDecimal net = BigDecimal.ZERO;
        BigDecimal head = BigDecimal.ZERO;
        BigDecimal pts = BigDecimal.ZERO;
        for (EpbPosLine posLine : epbPosLineList) {
            if (recalculateLines) {
                epbPosLine = posLine;
                calLine();
            }
            EpbPosLine.StructEpbPosLine line = posLine.structEpbPosLine;
            // the discount lines of the campaigns (no item, quantity -1) are not counted
            qty = line.stkId == null || line.stkId.length() == 0 ? qty : qty.add(line.stkQty);
            before = before.add(line.lineTotal);
            disc = disc.add(line.lineTotalDisc);
            total = total.add(line.lineTotalAftDisc);
            tax = tax.add(line.lineTotalTax);
            net = net.add(line.lineTotalNet);
            head = head.add(line.lineHeadAmt);
            pts = pts.add(line.pts);
        }
        epbPosLine = current;
        epbPosMas.totalStkQty = qty;
        epbPosMas.beforeDisc = before;
        epbPosMas.totalDisc = disc;
        epbPosMas.totalTax = tax;
        epbPosMas.totalNet = net;
        epbPosMas.totalHeadAmt = head;
        epbPosMas.totalPts = pts;
        epbPosMas.grandTotal = STRING_YES.equals(epbPosSetting.taxFlg) ? total : total.add(tax);
        epbPosMas.receivable = epbPosMas.grandTotal;
        epbPosMas.mustPay = EpbPosGlobal.COLLECTION.equals(epbPosMas.transType) ? epbPosMas.receivable.subtract(epbPosMas.totalDeposit)
                : EpbPosGlobal.REFUND.equals(epbPosMas.transType) ? epbPosMas.totalDeposit.negate()
                : EpbPosGlobal.DEPOSIT.equals(epbPosMas.transType) && STRING_YES.equals(epbPosMas.inputDeposit) ? epbPosMas.totalDeposit : epbPosMas.receivable;
        calDocumentPay();
        epbPosMas.screenTransType = epbPosMas.transType;
        epbPosMas.screenTotalStkQty = epbPosMas.totalStkQty;
        epbPosMas.screenBeforeDisc = epbPosMas.beforeDisc;
        epbPosMas.screenTotalDisc = epbPosMas.totalDisc;
        epbPosMas.screenTotalTax = epbPosMas.totalTax;
        epbPosMas.screenGrandTotal = epbPosMas.grandTotal;
        epbPosMas.screenReceivable = epbPosMas.receivable;
        epbPosMas.screenMustPay = epbPosMas.mustPay;
        epbPosMas.screenTotalPts = epbPosMas.totalPts;
    }

    /**
     * Totals of a deposit (G) document: once a deposit has been keyed in (inputDeposit "Y") only
     * the deposit of the lines is paid now; a collection pays the rest.
     */
    public void calDepositRelatedMasTotal() {
        calDocumentMasTotal(false);
        if (EpbPosGlobal.DEPOSIT.equals(epbPosMas.transType) && STRING_YES.equals(epbPosMas.inputDeposit)) {
            epbPosMas.mustPay = epbPosMas.totalDeposit;
            epbPosMas.screenMustPay = epbPosMas.mustPay;
            calDocumentPay();
        }
    }

    /**
     * Pays of the document: each pay's money in the document currency, what was received, and the
     * change. Change is only given back through a pay method that allows it (changeFlg "Y"); it
     * is taken off the last such pay. A return or refund is paid back with negative pays.
     */
    public void calDocumentPay() {
        BigDecimal sign = epbPosMas.mustPay.signum() < 0 ? BigDecimal.ONE.negate() : BigDecimal.ONE;
        BigDecimal received = BigDecimal.ZERO;
        EpbPosPay changePay = null;
        for (EpbPosPay pay : epbPosPayList) {
            EpbPosPay.StructPosPay p = pay.structPosPay;
            BigDecimal rate = p.payCurrRate == null || p.payCurrRate.signum() == 0 ? BigDecimal.ONE : p.payCurrRate;
            p.payReceive = EpbPosArith.round(p.payCurrMoney.multiply(rate), epbPosSetting.detailPoint);
            p.payMoney = p.payReceive;
            p.payChange = BigDecimal.ZERO;
            received = received.add(p.payReceive);
            if (STRING_YES.equals(p.changeFlg)) {
                changePay = pay;
            }
        }
        BigDecimal change = BigDecimal.ZERO;
        BigDecimal excess = received.subtract(epbPosMas.mustPay).multiply(sign);
        if (changePay != null && excess.signum() > 0) {
            change = excess.min(changePay.structPosPay.payReceive.multiply(sign)).multiply(sign);
            changePay.structPosPay.payChange = change;
            changePay.structPosPay.payMoney = changePay.structPosPay.payReceive.subtract(change);
        }
        epbPosMas.receive = received;
        epbPosMas.change = change;
        epbPosMas.payMoney = received.subtract(change);
        epbPosMas.screenReceive = epbPosMas.receive;
        epbPosMas.screenChange = epbPosMas.change;
    }

    /**
     * Whether the pays cover the amount to pay.
     */
    public boolean isFullyPaid() {
        BigDecimal sign = epbPosMas.mustPay.signum() < 0 ? BigDecimal.ONE.negate() : BigDecimal.ONE;
        return epbPosMas.payMoney.multiply(sign).compareTo(epbPosMas.mustPay.multiply(sign)) >= 0;
    }

    ///////////////////////////////////////////////////////////////////// documents
    /**
     * Writes the document as POSMAS, POSLINE and POSPAY rows in one transaction. A document that
     * is not left unpaid must be paid in full. On success the rec key of the POSMAS row is in
     * epbPosMas.unpaidRecKey, printDocId names the document, and masNo moves on; the document
     * stays on screen until EpbPosLogicInit.
     */
    public boolean addDocument(boolean unpaid) {
        if (epbPosLineList.isEmpty()) {
            return false;
        }
        calDocumentMasTotal(false);
        if (!unpaid && !isFullyPaid()) {
            return false;
        }
        Date docDate = EpbPosLogicEx.getDocDate();
        // a recalled table keeps its hold's number for a new hold; paid, it gets a number of its own
        if (epbPosMas.docId == null || epbPosMas.docId.length() == 0 || epbPosMas.docId.equals(epbPosMas.holdDocId)) {
            epbPosSetting.getMaxMasNo(docDate);
            epbPosMas.masNo = epbPosSetting.masNo;
            epbPosMas.docId = epbPosMas.fixedDocId != null && epbPosMas.fixedDocId.length() != 0 ? epbPosMas.fixedDocId : EpbPosLogicEx.getDocIdForNewDocument(docDate, epbPosMas.masNo);
        }
        epbPosMas.docDate = docDate;
        Connection connection = EpbPosLogicEx.getAdHocConnection();
        if (connection == null) {
            return false;
        }
        try {
            BigDecimal masRecKey = EpbPosLogicEx.nextRecKey();
            Posmas posmas = EpbPosDocumentUtility.toPosmas(masRecKey, unpaid ? EpbPosConstants.STATUS_UNPAID : EpbPosConstants.STATUS_LOCK_PAID);
            EpbPosLogicEx.insert(connection, posmas);
            // a deposit is also written as POSDEPOSITMAS / POSDEPOSITLINE, where its collection
            // or refund finds it; its receivable is what is left to collect
            Posdepositmas posdepositmas = EpbPosGlobal.DEPOSIT.equals(epbPosMas.transType) ? new Posdepositmas() : null;
            if (posdepositmas != null) {
                EpbBeansUtility.tryToCopyContentWithAutoTypeConvertion(posmas, posdepositmas, false);
                posdepositmas.setRecKey(EpbPosLogicEx.nextRecKey());
                posdepositmas.setReceivable(posmas.getGrantTotal().subtract(posmas.getTotalDeposit()));
                EpbPosLogicEx.insert(connection, posdepositmas);
            }
            for (EpbPosLine posLine : epbPosLineList) {
                Posline posline = EpbPosDocumentUtility.toPosline(posLine, EpbPosLogicEx.nextRecKey(), masRecKey);
                EpbPosLogicEx.insert(connection, posline);
                if (posdepositmas != null) {
                    Posdepositline posdepositline = new Posdepositline();
                    EpbBeansUtility.tryToCopyContentWithAutoTypeConvertion(posline, posdepositline, false);
                    posdepositline.setRecKey(EpbPosLogicEx.nextRecKey());
                    posdepositline.setMainRecKey(posdepositmas.getRecKey().toBigInteger());
                    posdepositline.setMasRecKey(posdepositmas.getRecKey().toBigInteger());
                    EpbPosLogicEx.insert(connection, posdepositline);
                }
            }
            for (EpbPosPay pay : epbPosPayList) {
                Pospay pospay = EpbPosDocumentUtility.toPospay(pay, EpbPosLogicEx.nextRecKey(), masRecKey);
                EpbPosLogicEx.insert(connection, pospay);
            }
            // a collection or refund closes its deposit, which is then used up
            if (EpbPosGlobal.COLLECTION.equals(epbPosMas.transType) || EpbPosGlobal.REFUND.equals(epbPosMas.transType)) {
                for (String table : new String[]{"POSDEPOSITMAS", "POSMAS"}) {
                    EpbPosLogicEx.execute(connection, "UPDATE " + table + " SET CLOSE_DOC_ID = ?, CLOSE_DATE = ? WHERE DOC_ID = ?", epbPosMas.docId, docDate, epbPosMas.refDocId);
                }
            }
            // the hold of a recalled table is gone once the sale is stored
            if (epbPosMas.holdDocId != null && epbPosMas.holdDocId.length() != 0) {
                EpbPosLogicEx.execute(connection, "DELETE FROM POSLINE_HOLD WHERE DOC_ID = ?", epbPosMas.holdDocId);
                EpbPosLogicEx.execute(connection, "DELETE FROM POSMAS_HOLD WHERE DOC_ID = ?", epbPosMas.holdDocId);
            }
            connection.commit();
            epbPosMas.unpaidRecKey = masRecKey;
            printDocId = epbPosMas.docId;
            epbPosSetting.masNo = epbPosMas.masNo + 1;
            epbPosSetting.lastTransactionDate = docDate;
            return true;
        } catch (Exception ex) {
            LOG.error("error adding document", ex);
            EpbPosLogicEx.rollback(connection);
            return false;
        } finally {
            release(connection);
        }
    }

    public boolean addHoldDocument() {
        return addHoldDocument(null);
    }

    /**
     * Parks the document in POSMAS_HOLD and POSLINE_HOLD under docId (a new hold id when docId is
     * empty; the rows of an existing docId are replaced), then starts a new document.
     */
    public boolean addHoldDocument(String docId) {
        if (epbPosLineList.isEmpty()) {
            return false;
        }
        calDocumentMasTotal(false);
        String holdDocId = docId == null || docId.trim().length() == 0 ? EpbPosLogicEx.getHoldDocIdForNewDocument() : docId.trim();
        Connection connection = EpbPosLogicEx.getAdHocConnection();
        if (connection == null) {
            return false;
        }
        try {
            EpbPosLogicEx.execute(connection, "DELETE FROM POSLINE_HOLD WHERE DOC_ID = ?", holdDocId);
            EpbPosLogicEx.execute(connection, "DELETE FROM POSMAS_HOLD WHERE DOC_ID = ?", holdDocId);
            BigDecimal masRecKey = EpbPosLogicEx.nextRecKey();
            PosmasHold posmasHold = EpbPosDocumentUtility.toPosmasHold(masRecKey, holdDocId);
            EpbPosLogicEx.insert(connection, posmasHold);
            for (EpbPosLine posLine : epbPosLineList) {
                PoslineHold poslineHold = EpbPosDocumentUtility.toPoslineHold(posLine, EpbPosLogicEx.nextRecKey(), masRecKey, holdDocId);
                EpbPosLogicEx.insert(connection, poslineHold);
            }
            connection.commit();
        } catch (Exception ex) {
            LOG.error("error adding hold document", ex);
            EpbPosLogicEx.rollback(connection);
            return false;
        } finally {
            release(connection);
        }
        EpbPosLogicInit();
        EpbPosLogicEx.defValueToPosmas();
        custDispWelcome();
        return true;
    }

    ///////////////////////////////////////////////////////////////////// devices
    /**
     * Prints the receipt of the current document (type SALE, RETURN, DEPOSIT, COLLECTION, REFUND
     * or CHECK) to the receipt printer of the register.
     */
    public boolean printReceiptType(String type, boolean reprint) {
        return EpbPosIoUtility.printReceipt(type, reprint);
    }

    public boolean openDrawer(boolean check) {
        return EpbPosIoUtility.openDrawer();
    }

    public boolean openDrawerWithCOMPortPrinter(boolean check) {
        return EpbPosIoUtility.openDrawer();
    }

    public void custDispWelcome() {
        EpbPosDocumentUtility.fireItemStatusChanged("welcome");
    }

    public void custDispSales() {
        EpbPosDocumentUtility.fireItemStatusChanged("sales");
    }

    public void custDispPay() {
        EpbPosDocumentUtility.fireItemStatusChanged("pay");
    }

    public void singleCustDisp(String status) {
        EpbPosDocumentUtility.fireItemStatusChanged(status == null ? EMPTY : status.toLowerCase());
    }

    /**
     * Shows a text (a campaign or VIP note) in the wizard area of the shell.
     */
    public void setWizard(String text) {
        wizard = text == null ? EMPTY : text;
        EpbSharedObjects.setWizard(wizard);
    }

    public void release(Statement statement) {
        if (statement != null) {
            try {
                statement.close();
            } catch (Exception ex) {
                LOG.error("error closing statement", ex);
            }
        }
    }

    public void release(Connection connection) {
        if (connection != null) {
            try {
                connection.close();
            } catch (Exception ex) {
                LOG.error("error closing connection", ex);
            }
        }
    }

    ///////////////////////////////////////////////////////////////////// helpers
    static boolean isReturn(String transType) {
        return EpbPosGlobal.RETURN.equals(transType) || EpbPosGlobal.REFUND.equals(transType);
    }

    private List<Integer> targets(boolean applyAll, int index) {
        List<Integer> result = new ArrayList<Integer>();
        if (applyAll) {
            for (int i = 0; i < epbPosLineList.size(); i++) {
                result.add(i);
            }
        } else if (index >= 0 && index < epbPosLineList.size()) {
            result.add(index);
        }
        return result;
    }

    /**
     * The campaigns of a sale or deposit, the VIP discount line of its member among them, worked
     * out again as the touch register does after each item; with the setting to work them out on
     * payment the document is only marked.
     */
    void calCampaign() {
        if (STRING_YES.equals(epbPosSetting.appSettingCalcampay)) {
            epbPosMas.calCamStatus = "A";
        } else if (EpbPosGlobal.SALES.equals(epbPosMas.transType) || EpbPosGlobal.DEPOSIT.equals(epbPosMas.transType)) {
            calCampaignExceptHeadDisc();
            calCampaignForHeadDiscOrNo();
        }
    }

    private void calLine() {
        epbPosLine.calDocumentLineTotal();
        epbPosLine.calDocumentLineTotalAfterDisc();
    }

    private void renumberLines() {
        for (int i = 0; i < epbPosLineList.size(); i++) {
            epbPosLineList.get(i).structEpbPosLine.lineNo = i + 1;
        }
    }

    private boolean belowMinPrice(EpbPosLine.StructEpbPosLine line, BigDecimal price) {
        return line.minPrice != null && line.minPrice.signum() > 0 && price.compareTo(line.minPrice) < 0;
    }

    private static BigDecimal discNum(EpbPosLine.StructEpbPosLine line) {
        return line.listPrice.signum() == 0 ? HUNDRED : line.netPrice.multiply(HUNDRED).divide(line.listPrice, 2, RoundingMode.HALF_UP);
    }

    private void setDiscFromPrices(EpbPosLine.StructEpbPosLine line, String discId) {
        line.discNum = discNum(line);
        line.discChr = line.discNum.stripTrailingZeros().toPlainString() + "%";
        line.discType = line.netPrice.compareTo(line.listPrice) == 0 ? EpbPosConstants.DISCTYPE_NONE : EpbPosConstants.DISCTYPE_PRICE;
        line.discId = discId == null ? EMPTY : discId;
    }
}
