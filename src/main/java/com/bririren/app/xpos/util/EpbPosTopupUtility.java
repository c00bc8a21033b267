/*
 * Tops up a customer deposit at the POS by closing the original deposit document with a refund,
 * then issuing a new deposit document whose total is the old deposit plus the top-up amount. The
 * original POSMAS, POSLINE, POSPAY, POSDEPOSITMAS and POSDEPOSITLINE rows are loaded first. A
 * negated refund copy and close-marked updates are built, persisted and uploaded, and then the new
 * deposit rows are built, persisted and uploaded on the same ad hoc connection. Both documents
 * commit together or roll back together, and printing and a reset of the shared POS logic state
 * follow the commit.
 */
package com.bririren.app.xpos.util;

import com.bririren.persistence.utl.BusinessUtility;
import com.bririren.pst.entity.Posdepositline;
import com.bririren.pst.entity.Posdepositmas;
import com.bririren.pst.entity.Posline;
import com.bririren.pst.entity.Posmas;
import com.bririren.pst.entity.Pospay;
import com.bririren.rfc.EPBRemoteFunctionCall;
import com.solrolin.epbbns.util.EpbBeansUtility;
import com.solrolin.epbdtm.engine.Engine;
import com.solrolin.epbtls.EpbApplicationUtility;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import static java.math.BigDecimal.ROUND_HALF_UP;

/**
 * Holds no mutable state of its own; the document numbers, user, shop and tax settings it reads
 * all come from EpbPosGlobal.epbPoslogic.epbPosSetting.
 */
public class EpbPosTopupUtility {

    /**
     * Returns true only when both the refund and the new deposit have been persisted, uploaded and
     * committed; every other path returns false. oriDepositDocId must name a document with a
     * POSMAS, a POSDEPOSITMAS and at least one POSLINE, POSPAY and POSDEPOSITLINE row, or nothing
     * is written. topupPmId becomes the payment method of the added payment line, and
     * topupAddMoney becomes that line's amount and is added to the old total deposit.
     */
    public static boolean generateTopupDocument(String oriDepositDocId, String topupPmId, BigDecimal topupAddMoney) {
        boolean success = false;
        Connection adHocConnection = null;
        PreparedStatement preparedStatement = null;
        try {
            adHocConnection = Engine.getAdHocConnection();
            if (adHocConnection == null) {
                return false;
            }
            // Auto-commit is turned off so the refund's writes and upload stay uncommitted until
            // the new deposit also succeeds; a failure at any later step rolls both back together.
            adHocConnection.setAutoCommit(false);
            // The prepare* keys and lists are the arguments to uploadFullPosNormalDocument: new
            // master, line and pay keys, updated master, line and pay keys, and new and updated
            // deposit keys. They are filled for the refund, then cleared and refilled for the new
            // deposit. prepareNewDtlRecKeyToLineRecKeyList is only ever cleared here and goes to
            // both uploads empty.
            BigDecimal prepareNewMasRecKey = null;
            List<BigDecimal> prepareNewLineRecKeyList = new ArrayList<BigDecimal>();
            List<BigDecimal> prepareNewPayRecKeyList = new ArrayList<BigDecimal>();
            Map<BigDecimal, BigDecimal> prepareNewDtlRecKeyToLineRecKeyList = new HashMap<BigDecimal, BigDecimal>();
            BigDecimal prepareUpdateMasRecKey = null;
            List<BigDecimal> prepareUpdateLineRecKeyList = new ArrayList<BigDecimal>();
            List<BigDecimal> prepareUpdatePayRecKeyList = new ArrayList<BigDecimal>();
            BigDecimal prepareNewDepositMasRecKey = null;
            List<BigDecimal> prepareNewDepositLineRecKeyList = new ArrayList<BigDecimal>();
            BigDecimal prepareUpdateDepositMasRecKey = null;
            List<BigDecimal> prepareUpdateDepositLineRecKeyList = new ArrayList<BigDecimal>();
            List<Object> refundEntitiesForMerge = new ArrayList<Object>();
            List<Object> newDepositEntitiesForMerge = new ArrayList<Object>();
            Posmas oriDepositPosmas = null;
            List<Posline> oriDepositPoslineList = new ArrayList<Posline>();
            List<Pospay> oriDepositPospayList = new ArrayList<Pospay>();
            Posdepositmas oriDepositPosdepositmas = null;
            List<Posdepositline> oriDepositPosdepositlineList = new ArrayList<Posdepositline>();
            Posmas newDepositPosmas = null;
            List<Posline> newDepositPoslineList = new ArrayList<Posline>();
            List<Pospay> newDepositPospayList = new ArrayList<Pospay>();
            Posdepositmas newDepositPosdepositmas = null;
            List<Posdepositline> newDepositPosdepositlineList = new ArrayList<Posdepositline>();
            Posmas refundPosmas = null;
            List<Posline> refundPoslineList = new ArrayList<Posline>();
            List<Pospay> refundPospayList = new ArrayList<Pospay>();
            Posmas updateDepositPosmas = null;
            List<Posline> updateDepositPoslineList = new ArrayList<Posline>();
            Posdepositmas updateDepositPosdepositmas = null;
            List<Posdepositline> updateDepositPosdepositlineList = new ArrayList<Posdepositline>();
            // pullEntities returns a list of Object that is cast to the requested entity class;
            // for masters only the first row is taken. The child queries order by LINE_NO, so
            // every copy below keeps the original line order.
            List<Object> entities = EPBRemoteFunctionCall.pullEntities("SELECT * FROM POSMAS WHERE DOC_ID = ?", new Object[]{oriDepositDocId}, Posmas.class);
            if (!entities.isEmpty()) {
                oriDepositPosmas = (Posmas) entities.get(0);
            }
            entities = EPBRemoteFunctionCall.pullEntities("SELECT * FROM POSLINE WHERE DOC_ID = ? ORDER BY LINE_NO ASC", new Object[]{oriDepositDocId}, Posline.class);
            if (!entities.isEmpty()) {
                for (Object entity : entities) {
                    oriDepositPoslineList.add((Posline) entity);
                }
            }
            entities = EPBRemoteFunctionCall.pullEntities("SELECT * FROM POSPAY WHERE DOC_ID = ? ORDER BY LINE_NO ASC", new Object[]{oriDepositDocId}, Pospay.class);
            if (!entities.isEmpty()) {
                for (Object entity : entities) {
                    oriDepositPospayList.add((Pospay) entity);
                }
            }
            entities = EPBRemoteFunctionCall.pullEntities("SELECT * FROM POSDEPOSITMAS WHERE DOC_ID = ?", new Object[]{oriDepositDocId}, Posdepositmas.class);
            if (!entities.isEmpty()) {
                oriDepositPosdepositmas = (Posdepositmas) entities.get(0);
            }
            entities = EPBRemoteFunctionCall.pullEntities("SELECT * FROM POSDEPOSITLINE WHERE DOC_ID = ? ORDER BY LINE_NO ASC", new Object[]{oriDepositDocId}, Posdepositline.class);
            if (!entities.isEmpty()) {
                for (Object entity : entities) {
                    oriDepositPosdepositlineList.add((Posdepositline) entity);
                }
            }
            // A missing master row or an empty child list ends the call with false before any
            // number, key or row has been made, so there is nothing to roll back at this point.
            if (oriDepositPosmas == null || oriDepositPosdepositmas == null || oriDepositPoslineList.isEmpty() || oriDepositPospayList.isEmpty() || oriDepositPosdepositlineList.isEmpty()) {
                return false;
            }
            //prepare refund document
            Date refundDocDate = BusinessUtility.today();
            // getMaxMasNo is called for today's date before masNo is read. The refund takes
            // basicMasNo and the new deposit takes basicMasNo + 1.
            EpbPosGlobal.epbPoslogic.epbPosSetting.getMaxMasNo(refundDocDate);
            int basicMasNo = EpbPosGlobal.epbPoslogic.epbPosSetting.masNo;
            // Record keys are negative and count down from minus the current time in milliseconds,
            // with one decrement before each new row after the refund master, so keys within one
            // call never repeat. Example: at 1,700,000 ms the refund master gets -1700000, its
            // first line -1700001, and so on through the deposit rows.
            long basicKey = (-1 * System.currentTimeMillis()); //-ve
            String refundDocId = EpbPosLogicEx.getDocIdForNewDocument(refundDocDate, basicMasNo);

            //prepare POSMAS(s)

            BigDecimal refundRecKey = new BigDecimal(basicKey);
            BigDecimal refundLineRecKey = null;
            prepareNewMasRecKey = refundRecKey;
            // The refund master starts as a field copy of the original deposit master, then gets
            // its own key, master number, date, document ID and POS number, status 'B' and
            // transaction type 'J'.
            refundPosmas = new Posmas();
            EpbBeansUtility.tryToCopyContent(oriDepositPosmas, refundPosmas);
            refundPosmas.setRecKey(refundRecKey);
            refundPosmas.setMasNo(new BigDecimal(basicMasNo));
            refundPosmas.setDocDate(refundDocDate);
            refundPosmas.setDocId(refundDocId);
            refundPosmas.setPosNo(EpbPosGlobal.epbPoslogic.epbPosSetting.posNo);
            refundPosmas.setStatusFlg('B');
            refundPosmas.setTransType('J');
            // Every money, point and quantity total is negated and set to scale 6 with half-up
            // rounding so the refund cancels the original; for example, a grand total of 150.00
            // becomes -150.000000.
            refundPosmas.setBeforeDisc(refundPosmas.getBeforeDisc().multiply(MINUS_ONE).setScale(6, ROUND_HALF_UP));
            refundPosmas.setTotalDisc(refundPosmas.getTotalDisc().multiply(MINUS_ONE).setScale(6, ROUND_HALF_UP));
            refundPosmas.setTotalNet(refundPosmas.getTotalNet().multiply(MINUS_ONE).setScale(6, ROUND_HALF_UP));
            refundPosmas.setTotalTax(refundPosmas.getTotalTax().multiply(MINUS_ONE).setScale(6, ROUND_HALF_UP));
            refundPosmas.setGrantTotal(refundPosmas.getGrantTotal().multiply(MINUS_ONE).setScale(6, ROUND_HALF_UP));
            refundPosmas.setReceivable(refundPosmas.getReceivable().multiply(MINUS_ONE).setScale(6, ROUND_HALF_UP));
            refundPosmas.setReceive(refundPosmas.getReceive().multiply(MINUS_ONE).setScale(6, ROUND_HALF_UP));
            refundPosmas.setChange(refundPosmas.getChange().multiply(MINUS_ONE).setScale(6, ROUND_HALF_UP));
            refundPosmas.setPayMoney(refundPosmas.getPayMoney().multiply(MINUS_ONE).setScale(6, ROUND_HALF_UP));
            refundPosmas.setGrantTotalDeposit(refundPosmas.getGrantTotalDeposit().multiply(MINUS_ONE).setScale(6, ROUND_HALF_UP));
            refundPosmas.setTotalDeposit(refundPosmas.getTotalDeposit().multiply(MINUS_ONE).setScale(6, ROUND_HALF_UP));
            refundPosmas.setTotalDepositNet(refundPosmas.getTotalDepositNet().multiply(MINUS_ONE).setScale(6, ROUND_HALF_UP));
            refundPosmas.setTotalDepositTax(refundPosmas.getTotalDepositTax().multiply(MINUS_ONE).setScale(6, ROUND_HALF_UP));
            refundPosmas.setRoundAmt(refundPosmas.getRoundAmt().multiply(MINUS_ONE).setScale(6, ROUND_HALF_UP));
            refundPosmas.setTotalPts(refundPosmas.getTotalPts().multiply(MINUS_ONE).setScale(6, ROUND_HALF_UP));
            refundPosmas.setTotalStkQty(refundPosmas.getTotalStkQty().multiply(MINUS_ONE).setScale(6, ROUND_HALF_UP));
            // Creation stamps are set to the current user and time and the last-update stamps are
            // cleared, so the new row does not carry the original's stamps.
            refundPosmas.setCreateUserId(EpbPosGlobal.epbPoslogic.epbPosSetting.userId);
            refundPosmas.setCreateDate(new Date());
            refundPosmas.setLastupdateUserId(null);
            refundPosmas.setLastupdate(null);
            refundEntitiesForMerge.add(refundPosmas);
            //prepare POSLINE(s)
            for (Posline currPosline : oriDepositPoslineList) {
                Posline xPosline = new Posline();
                --basicKey;
                refundLineRecKey = new BigDecimal(basicKey);
                prepareNewLineRecKeyList.add(refundLineRecKey);
                EpbBeansUtility.tryToCopyContent(currPosline, xPosline);
                xPosline.setMainRecKey(refundRecKey.toBigInteger());
                xPosline.setMasRecKey(refundRecKey.toBigInteger());
                xPosline.setRecKey(refundLineRecKey);
                xPosline.setDocId(refundDocId);
                xPosline.setDocDate(refundDocDate);
                xPosline.setTransType('J');
                // Quantity, line totals, distributed bundle, header and VIP discounts with their
                // taxes, and the deposit amounts are negated at scale 6, mirroring the master
                // totals.
                xPosline.setStkQty(currPosline.getStkQty().multiply(MINUS_ONE).setScale(6, ROUND_HALF_UP));
                xPosline.setLineTotal(currPosline.getLineTotal().multiply(MINUS_ONE).setScale(6, ROUND_HALF_UP));
                xPosline.setLineTotalAftdisc(currPosline.getLineTotalAftdisc().multiply(MINUS_ONE).setScale(6, ROUND_HALF_UP));
                xPosline.setLineTotalNet(currPosline.getLineTotalNet().multiply(MINUS_ONE).setScale(6, ROUND_HALF_UP));
                xPosline.setLineTax(currPosline.getLineTax().multiply(MINUS_ONE).setScale(6, ROUND_HALF_UP));
                xPosline.setLineDistBoundledisc(currPosline.getLineDistBoundledisc().multiply(MINUS_ONE).setScale(6, ROUND_HALF_UP));
                xPosline.setLineDistBoundlediscTax(currPosline.getLineDistBoundlediscTax().multiply(MINUS_ONE).setScale(6, ROUND_HALF_UP));
                xPosline.setLineDistHeaddisc(currPosline.getLineDistHeaddisc().multiply(MINUS_ONE).setScale(6, ROUND_HALF_UP));
                xPosline.setLineDistHeaddiscTax(currPosline.getLineDistHeaddiscTax().multiply(MINUS_ONE).setScale(6, ROUND_HALF_UP));
                xPosline.setLineDistVipdisc(currPosline.getLineDistVipdisc().multiply(MINUS_ONE).setScale(6, ROUND_HALF_UP));
                xPosline.setLineDistVipdiscTax(currPosline.getLineDistVipdiscTax().multiply(MINUS_ONE).setScale(6, ROUND_HALF_UP));
                xPosline.setDeposit(xPosline.getDeposit().multiply(MINUS_ONE).setScale(6, ROUND_HALF_UP));
                xPosline.setDepositNet(xPosline.getDepositNet().multiply(MINUS_ONE).setScale(6, ROUND_HALF_UP));
                xPosline.setDepositTax(xPosline.getDepositTax().multiply(MINUS_ONE).setScale(6, ROUND_HALF_UP));
                xPosline.setCreateUserId(EpbPosGlobal.epbPoslogic.epbPosSetting.userId);
                xPosline.setCreateDate(new Date());
                xPosline.setLastupdateUserId(null);
                xPosline.setLastupdate(null);
                refundPoslineList.add(xPosline);
            }
            refundEntitiesForMerge.addAll(refundPoslineList);
            //prepare POSPAY(s)
            for (Pospay currPospay : oriDepositPospayList) {
                Pospay xPospay = new Pospay();
                --basicKey;
                refundLineRecKey = new BigDecimal(basicKey);
                prepareNewPayRecKeyList.add(refundLineRecKey);
                EpbBeansUtility.tryToCopyContent(currPospay, xPospay);
                xPospay.setMainRecKey(refundRecKey.toBigInteger());
                xPospay.setMasRecKey(refundRecKey.toBigInteger());
                xPospay.setRecKey(refundLineRecKey);
                xPospay.setMasNo(new BigDecimal(basicMasNo));
                xPospay.setDocId(refundDocId);
                xPospay.setDocDate(refundDocDate);
                xPospay.setPayReceive(currPospay.getPayReceive().multiply(MINUS_ONE).setScale(6, ROUND_HALF_UP));
                xPospay.setPayChange(currPospay.getPayChange().multiply(MINUS_ONE).setScale(6, ROUND_HALF_UP));
                xPospay.setPayCurrMoney(currPospay.getPayCurrMoney().multiply(MINUS_ONE).setScale(6, ROUND_HALF_UP));
                xPospay.setPayMoney(currPospay.getPayMoney().multiply(MINUS_ONE).setScale(6, ROUND_HALF_UP));
                xPospay.setRoundAmt(currPospay.getRoundAmt().multiply(MINUS_ONE).setScale(6, ROUND_HALF_UP));
                xPospay.setCreateUserId(EpbPosGlobal.epbPoslogic.epbPosSetting.userId);
                xPospay.setCreateDate(new Date());
                xPospay.setLastupdateUserId(null);
                xPospay.setLastupdate(null);
                refundPospayList.add(xPospay);
            }
            refundEntitiesForMerge.addAll(refundPospayList);
            //prepare POSDEPOSIT status updates
            updateDepositPosdepositmas = new Posdepositmas();
            EpbBeansUtility.tryToCopyContent(oriDepositPosdepositmas, updateDepositPosdepositmas);
            prepareUpdateDepositMasRecKey = oriDepositPosdepositmas.getRecKey();
            updateDepositPosdepositmas.setCloseDocId(refundDocId);
            updateDepositPosdepositmas.setCloseDate(refundDocDate);
            updateDepositPosdepositmas.setLastupdateUserId(EpbPosGlobal.epbPoslogic.epbPosSetting.userId);
            updateDepositPosdepositmas.setLastupdate(new Date());
            refundEntitiesForMerge.add(updateDepositPosdepositmas);
            // POSDEPOSITLINE
            for (Posdepositline currPosdepositline : oriDepositPosdepositlineList) {
                Posdepositline xPosdepositline = new Posdepositline();
                EpbBeansUtility.tryToCopyContent(currPosdepositline, xPosdepositline);
                prepareUpdateDepositLineRecKeyList.add(currPosdepositline.getRecKey());
                xPosdepositline.setTransFlg('K');
                xPosdepositline.setLastupdateUserId(EpbPosGlobal.epbPoslogic.epbPosSetting.userId);
                xPosdepositline.setLastupdate(new Date());
                updateDepositPosdepositlineList.add(xPosdepositline);
            }
            refundEntitiesForMerge.addAll(updateDepositPosdepositlineList);
            //POSMAS
            updateDepositPosmas = new Posmas();
            EpbBeansUtility.tryToCopyContent(oriDepositPosmas, updateDepositPosmas);
            prepareUpdateMasRecKey = oriDepositPosmas.getRecKey();
            updateDepositPosmas.setCloseDocId(refundDocId);
            updateDepositPosmas.setCloseDate(refundDocDate);
            updateDepositPosmas.setLastupdateUserId(EpbPosGlobal.epbPoslogic.epbPosSetting.userId);
            updateDepositPosmas.setLastupdate(new Date());
            refundEntitiesForMerge.add(updateDepositPosmas);
            //POSLINE
            for (Posline currPosline : oriDepositPoslineList) {
                Posline xPosline = new Posline();
                EpbBeansUtility.tryToCopyContent(currPosline, xPosline);
                prepareUpdateLineRecKeyList.add(currPosline.getRecKey());
                xPosline.setTransFlg('K');
                xPosline.setLastupdateUserId(EpbPosGlobal.epbPoslogic.epbPosSetting.userId);
                xPosline.setLastupdate(new Date());
                updateDepositPoslineList.add(xPosline);
            }
            refundEntitiesForMerge.addAll(updateDepositPoslineList);

            // The new refund rows and the updated original rows are merged or persisted in one
            // call on the shared connection; false rolls back and ends the call.
            success = EpbApplicationUtility.mergeOrPersistEntityBeanWithRecKey(refundEntitiesForMerge, adHocConnection);
            if (!success) {
                adHocConnection.rollback();
                return false;
            }
            // The refund is uploaded on the same connection with the key lists built above, under
            // refundDocId; the last two arguments are null.
            success = PosUploadDataToServer.uploadFullPosNormalDocument(adHocConnection, refundDocId, prepareNewMasRecKey, prepareNewLineRecKeyList, prepareNewPayRecKeyList, prepareNewDtlRecKeyToLineRecKeyList, prepareUpdateMasRecKey, prepareUpdateLineRecKeyList, prepareUpdatePayRecKeyList, prepareNewDepositMasRecKey, prepareNewDepositLineRecKeyList, prepareUpdateDepositMasRecKey, prepareUpdateDepositLineRecKeyList, null, null);
            if (!success) {
                adHocConnection.rollback();
                return false;
            }
            // success and every key holder are reset so the second upload sees only the new
            // deposit's keys. No update key is set again after this, so the second upload carries
            // none.
            success = false;
            prepareNewMasRecKey = null;
            prepareNewLineRecKeyList.clear();
            prepareNewPayRecKeyList.clear();
            prepareNewDtlRecKeyToLineRecKeyList.clear();
            prepareUpdateMasRecKey = null;
            prepareUpdateLineRecKeyList.clear();
            prepareUpdatePayRecKeyList.clear();
            prepareNewDepositMasRecKey = null;
            prepareNewDepositLineRecKeyList.clear();
            prepareUpdateDepositMasRecKey = null;
            prepareUpdateDepositLineRecKeyList.clear();
            //prepare deposit document
            ++basicMasNo;
            --basicKey;
            Date depositDocDate = BusinessUtility.today();
            String depositDocId = EpbPosLogicEx.getDocIdForNewDocument(depositDocDate, basicMasNo);
            BigDecimal depositRecKey = new BigDecimal(basicKey);
            BigDecimal depositLineRecKey = null;
            //prepare new topup POSMAS
            newDepositPosmas = new Posmas();
            EpbBeansUtility.tryToCopyContent(oriDepositPosmas, newDepositPosmas);
            // The new total deposit is the original master's total deposit plus the top-up, e.g.
            // 100 + 15 = 115.
            BigDecimal totalDeposit = newDepositPosmas.getTotalDeposit().add(topupAddMoney);
            // split the tax-inclusive deposit into net and tax using the POS tax rate
            BigDecimal divisor = BigDecimal.ONE.add(EpbPosGlobal.epbPoslogic.epbPosSetting.taxRate.divide(HUNDRED, 10, ROUND_HALF_UP));
            BigDecimal depositTotalTax = EpbPosLogicEx.getSHWRMasTaxAmount(totalDeposit.subtract(totalDeposit.divide(divisor, 10, ROUND_HALF_UP)));
            BigDecimal depositTotalNet = totalDeposit.subtract(depositTotalTax);
            prepareNewMasRecKey = depositRecKey;
            newDepositPosmas.setRecKey(depositRecKey);
            newDepositPosmas.setMasNo(new BigDecimal(basicMasNo));
            newDepositPosmas.setDocDate(depositDocDate);
            newDepositPosmas.setDocId(depositDocId);
            newDepositPosmas.setPosNo(EpbPosGlobal.epbPoslogic.epbPosSetting.posNo);
            // Status 'B' and transaction type 'G' mark the new document. Receive, paid, receivable
            // and total deposit all equal the new total deposit; the grand total is not set here
            // and keeps what the copy gave it.
            newDepositPosmas.setStatusFlg('B');
            newDepositPosmas.setTransType('G');
            newDepositPosmas.setTotalNet(depositTotalNet);
            newDepositPosmas.setTotalTax(depositTotalTax);
            newDepositPosmas.setReceive(totalDeposit);
            newDepositPosmas.setPayMoney(totalDeposit);
            newDepositPosmas.setTotalDeposit(totalDeposit);
            newDepositPosmas.setTotalDepositNet(depositTotalNet);
            newDepositPosmas.setTotalDepositTax(depositTotalTax);
            newDepositPosmas.setReceivable(totalDeposit);
            newDepositPosmas.setCreateUserId(EpbPosGlobal.epbPoslogic.epbPosSetting.userId);
            newDepositPosmas.setCreateDate(new Date());
            newDepositPosmas.setLastupdateUserId(null);
            newDepositPosmas.setLastupdate(null);
            newDepositEntitiesForMerge.add(newDepositPosmas);
            //prepare new POSLINE(s)
            BigDecimal grandTotal = oriDepositPosmas.getGrantTotal();
            BigDecimal totalLineDepositNet = ZERO;
            BigDecimal totalLineDepositTax = ZERO;
            for (Posline currPosline : oriDepositPoslineList) {
                Posline xPosline = new Posline();
                LOG.debug("depositTotalNet:" + depositTotalNet);
                LOG.debug("depositTotalTax:" + depositTotalTax);
                LOG.debug("currPosline.getLineTotalAftdisc():" + currPosline.getLineTotalAftdisc());
                LOG.debug("grandTotal:" + grandTotal);
                // Each share is rounded to 2 decimals, so the shares may not add up to the totals.
                // Example: a net of 100 over three lines, each with an after-discount total of 1
                // and a grand total of 3, gives 33.33 per line and 99.99 in all.
                BigDecimal lineDepositNet = depositTotalNet.multiply(currPosline.getLineTotalAftdisc()).divide(grandTotal, 2, ROUND_HALF_UP);
                BigDecimal lineDepositTax = depositTotalTax.multiply(currPosline.getLineTotalAftdisc()).divide(grandTotal, 2, ROUND_HALF_UP);
                LOG.debug("lineDepositNet:" + lineDepositNet);
                LOG.debug("lineDepositTax:" + lineDepositTax);
                totalLineDepositNet = totalLineDepositNet.add(lineDepositNet);
                totalLineDepositTax = totalLineDepositTax.add(lineDepositTax);
                // Line keys continue the same countdown and are recorded as the new deposit's line
                // keys.
                --basicKey;
                depositLineRecKey = new BigDecimal(basicKey);
                prepareNewLineRecKeyList.add(depositLineRecKey);
                EpbBeansUtility.tryToCopyContent(currPosline, xPosline);
                xPosline.setMainRecKey(depositRecKey.toBigInteger());
                xPosline.setMasRecKey(depositRecKey.toBigInteger());
                xPosline.setRecKey(depositLineRecKey);
                xPosline.setDocId(depositDocId);
                xPosline.setDocDate(depositDocDate);
                xPosline.setTransType('G');
                // Line net, line tax and the deposit fields are replaced by the proportional
                // shares; other copied fields such as quantity are not changed here.
                xPosline.setLineTotalNet(lineDepositNet);
                xPosline.setLineTax(lineDepositTax);
                xPosline.setDeposit(lineDepositNet.add(lineDepositTax));
                xPosline.setDepositNet(lineDepositNet);
                xPosline.setDepositTax(lineDepositTax);
                xPosline.setCreateUserId(EpbPosGlobal.epbPoslogic.epbPosSetting.userId);
                xPosline.setCreateDate(new Date());
                xPosline.setLastupdateUserId(null);
                xPosline.setLastupdate(null);
                newDepositPoslineList.add(xPosline);
            }
            // put any rounding difference on the first line
            if (depositTotalNet.compareTo(totalLineDepositNet) != 0 || depositTotalTax.compareTo(totalLineDepositTax) != 0) {
                newDepositPoslineList.get(0).setDepositNet(newDepositPoslineList.get(0).getDepositNet().add(depositTotalNet.subtract(totalLineDepositNet)));
                newDepositPoslineList.get(0).setDepositTax(newDepositPoslineList.get(0).getDepositTax().add(depositTotalTax.subtract(totalLineDepositTax)));
                newDepositPoslineList.get(0).setLineTotalNet(newDepositPoslineList.get(0).getDepositNet());
                newDepositPoslineList.get(0).setLineTax(newDepositPoslineList.get(0).getDepositTax());
                newDepositPoslineList.get(0).setDeposit(newDepositPoslineList.get(0).getDepositNet().add(newDepositPoslineList.get(0).getDepositTax()));
            }
            newDepositEntitiesForMerge.addAll(newDepositPoslineList);
            //prepare new POSPAY(s)
            BigDecimal maxLineNo = ZERO;
            // Original payments are copied with their amounts unchanged, so the new deposit lists
            // the earlier payments alongside the top-up.
            for (Pospay currPospay : oriDepositPospayList) {
                Pospay xPospay = new Pospay();
                --basicKey;
                depositLineRecKey = new BigDecimal(basicKey);
                prepareNewPayRecKeyList.add(depositLineRecKey);
                EpbBeansUtility.tryToCopyContent(currPospay, xPospay);
                xPospay.setMainRecKey(depositRecKey.toBigInteger());
                xPospay.setMasRecKey(depositRecKey.toBigInteger());
                xPospay.setRecKey(depositLineRecKey);
                xPospay.setMasNo(new BigDecimal(basicMasNo));
                xPospay.setDocId(depositDocId);
                xPospay.setDocDate(depositDocDate);
                xPospay.setCreateUserId(EpbPosGlobal.epbPoslogic.epbPosSetting.userId);
                xPospay.setCreateDate(new Date());
                xPospay.setLastupdateUserId(null);
                xPospay.setLastupdate(null);
                if (maxLineNo == null || maxLineNo.compareTo(xPospay.getLineNo()) < 0) {
                    maxLineNo = xPospay.getLineNo();
                }
                newDepositPospayList.add(xPospay);
            }
            //add topup POSPAY
            Pospay xPospay = new Pospay();
            --basicKey;
            depositLineRecKey = new BigDecimal(basicKey);
            prepareNewPayRecKeyList.add(depositLineRecKey);
            xPospay.setMainRecKey(depositRecKey.toBigInteger());
            xPospay.setMasRecKey(depositRecKey.toBigInteger());
            xPospay.setRecKey(depositLineRecKey);
            xPospay.setMasNo(new BigDecimal(basicMasNo));
            xPospay.setDocId(depositDocId);
            xPospay.setDocDate(depositDocDate);
            xPospay.setPosNo(EpbPosGlobal.epbPoslogic.epbPosSetting.posNo);
            xPospay.setShopId(EpbPosGlobal.epbPoslogic.epbPosSetting.shopId);
            xPospay.setShopName(EpbPosGlobal.epbPoslogic.epbPosSetting.shopName);
            xPospay.setOrgId(EpbPosGlobal.epbPoslogic.epbPosSetting.orgId);
            xPospay.setLocId(EpbPosGlobal.epbPoslogic.epbPosSetting.locId);
            xPospay.setDeptId(EpbPosGlobal.epbPoslogic.epbPosSetting.deptId);
            xPospay.setLineNo(maxLineNo.add(ONE));
            xPospay.setPmId(topupPmId);
            xPospay.setName(EpbPosCommonUtility.getPmName(EpbPosGlobal.epbPoslogic.epbPosSetting.orgId, topupPmId));
            xPospay.setPayCurrId(EpbPosGlobal.epbPoslogic.epbPosSetting.currId);
            xPospay.setPayCurrRate(ONE);
            // Received, currency and paid amounts all equal topupAddMoney, with zero change and
            // zero rounding.
            xPospay.setPayReceive(topupAddMoney);
            xPospay.setPayChange(ZERO);
            xPospay.setPayCurrMoney(topupAddMoney);
            xPospay.setPayMoney(topupAddMoney);
            xPospay.setRoundAmt(ZERO);
            xPospay.setCreateUserId(EpbPosGlobal.epbPoslogic.epbPosSetting.userId);
            xPospay.setCreateDate(new Date());
            //add to list
            newDepositPospayList.add(xPospay);
            newDepositEntitiesForMerge.addAll(newDepositPospayList);
            //prepare POSDEPOSITMAS 
            newDepositPosdepositmas = new Posdepositmas();
            // The deposit master is copied from the new POSMAS with type conversion. Receivable is
            // grand total minus total deposit, e.g. 300 - 115 = 185, and points are taken from the
            // original deposit master.
            EpbBeansUtility.tryToCopyContentWithAutoTypeConvertion(newDepositPosmas, newDepositPosdepositmas, false);
            newDepositPosdepositmas.setReceivable(newDepositPosdepositmas.getGrantTotal().subtract(newDepositPosdepositmas.getTotalDeposit()));
            newDepositPosdepositmas.setTotalPts(oriDepositPosdepositmas.getTotalPts());
            // depositRecKey is reassigned to a fresh key for POSDEPOSITMAS, so the deposit lines
            // below point at the deposit master's key, not at the POSMAS key.
            --basicKey;
            depositRecKey = new BigDecimal(basicKey);
            prepareNewDepositMasRecKey = depositRecKey;
            newDepositPosdepositmas.setRecKey(depositRecKey);
            newDepositEntitiesForMerge.add(newDepositPosdepositmas);
            //prepare new POSDEPOSITLINE(s)
            for (Posline currPosline : newDepositPoslineList) {
                Posdepositline xPosdepositline = new Posdepositline();
                EpbBeansUtility.tryToCopyContentWithAutoTypeConvertion(currPosline, xPosdepositline, false);
                --basicKey;
                depositLineRecKey = new BigDecimal(basicKey);
                prepareNewDepositLineRecKeyList.add(depositLineRecKey);
                xPosdepositline.setMainRecKey(depositRecKey.toBigInteger());
                xPosdepositline.setMasRecKey(depositRecKey.toBigInteger());
                xPosdepositline.setRecKey(depositLineRecKey);
                newDepositPosdepositlineList.add(xPosdepositline);
            }
            newDepositEntitiesForMerge.addAll(newDepositPosdepositlineList);
            // The same persist-then-upload steps as for the refund, under depositDocId, with a
            // rollback and false on either failure.
            success = EpbApplicationUtility.mergeOrPersistEntityBeanWithRecKey(newDepositEntitiesForMerge, adHocConnection);
            if (!success) {
                adHocConnection.rollback();
                return false;
            }
            success = PosUploadDataToServer.uploadFullPosNormalDocument(adHocConnection, depositDocId, prepareNewMasRecKey, prepareNewLineRecKeyList, prepareNewPayRecKeyList, prepareNewDtlRecKeyToLineRecKeyList, prepareUpdateMasRecKey, prepareUpdateLineRecKeyList, prepareUpdatePayRecKeyList, prepareNewDepositMasRecKey, prepareNewDepositLineRecKeyList, prepareUpdateDepositMasRecKey, prepareUpdateDepositLineRecKeyList, null, null);
            if (!success) {
                adHocConnection.rollback();
                return false;
            }
            LOG.debug("--commit--");
            // This is the only commit, so the refund, the closed original and the new deposit
            // become permanent together.
            adHocConnection.commit();
            // Printing and the state reset run after the commit in their own try, so a print
            // failure is only logged and the committed documents stay.
            try {
                // two documents were created: refund and new deposit
                EpbPosGlobal.epbPoslogic.epbPosSetting.masNo++;
                EpbPosGlobal.epbPoslogic.epbPosSetting.masNo++;
                // Each document is printed, then the shared POS logic is reinitialised and its
                // default values are reapplied before the next print.
                EpbPosLogicEx.printOrder(refundDocId, MINUS_ONE);
                EpbPosGlobal.epbPoslogic.EpbPosLogicInit();
                EpbPosLogicEx.defValueToPosmas();
                EpbPosLogicEx.printOrder(depositDocId, MINUS_ONE);
                EpbPosGlobal.epbPoslogic.EpbPosLogicInit();
                EpbPosLogicEx.defValueToPosmas();
            } catch (Throwable thrl) {
                LOG.error("error print......", thrl);

            } finally {
                // The reset runs again whether printing succeeded or threw.
                EpbPosGlobal.epbPoslogic.EpbPosLogicInit();
                EpbPosLogicEx.defValueToPosmas();
            }
            // success is true here, since both uploads must have returned true to reach the
            // commit.
            return success;

        } catch (Throwable ex) {
            try {
                if (adHocConnection != null) {
                    adHocConnection.rollback();
                }
            } catch (Throwable ex2) {
                LOG.error("error rollback.......", ex2);

            }
            LOG.error("Add document failed!", ex);
        } finally {
            // The statement and connection are released on every outcome, and getMaxMasNo is
            // called again for today's date, as it was before masNo was first read.
            PosUploadDataToServer.release(preparedStatement);
            PosUploadDataToServer.release(adHocConnection);
            EpbPosGlobal.epbPoslogic.epbPosSetting.getMaxMasNo(BusinessUtility.today());
        }
        return false;
    }
    private static final Log LOG = LogFactory.getLog(EpbPosTopupUtility.class);
    public static final String MSG_ID_1 = "vip ID is empty";
    public static final String MSG_ID_2 = "duplicate doc ID.";
    public static final String MSG_ID_3 = "Empty buy list";
    public static final String MSG_ID_4 = "invalid game ID";
    public static final String MSG_ID_5 = "Failed to update";
    public static final String MSG_ID_6 = "invalid payment ID";
    public static final String MSG_ID_7 = "Failed to commit";
    public static final String MSG_ID_8 = "Failed to delete";
    public static final String MSG_ID_9 = "Failed to merge or persist";
    private static final String EMPTY = "";
    /**
     * HUNDRED turns the percent tax rate into a fraction; MINUS_ONE negates the refund amounts and
     * is the second argument to printOrder.
     */
    private static final BigDecimal HUNDRED = new BigDecimal(100);
    private static final BigDecimal ZERO = BigDecimal.ZERO;
    private static final BigDecimal ONE = BigDecimal.ONE;
    private static final BigDecimal MINUS_ONE = new BigDecimal(-1);

}
