/*
 * Writes POS audit rows to the POSAUDIT table from the state held in the shared epbPoslogic
 * object: one row per sale line, one row for a chosen line, or one row for a named operation. Each
 * public method opens an ad hoc connection with auto-commit off, takes a block of descending
 * negative keys from nextRecKey, fills a column-name-to-value map per row and turns it into an
 * INSERT through EpbPosDatabasePrepare.buildInsertSql. Before the inserts run, the upload setting
 * picks one step: either the collected keys are sent through PosUploadDataToServer.uploadPosaudit,
 * or a SysTransQueue master with matching data and detail entities is merged. Then the inserts
 * execute and the transaction commits. Every method also writes docId, docDate, masNo and userId
 * back into epbPoslogic.epbPosMas, and any failure rolls back, with thrown errors logged and shown
 * to the user.
 */
package com.bririren.app.xpos.util;

import com.bririren.pst.entity.SysTransQueueData;
import com.bririren.pst.entity.SysTransQueueDtl;
import com.bririren.pst.entity.SysTransQueueMas;
import com.solrolin.epbdtm.engine.Engine;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbmsg.EpbSimpleMessenger;
import com.solrolin.epbtls.EpbApplicationUtility;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import static com.bririren.app.xpos.util.EpbPosGlobal.epbPoslogic;

/**
 * All members are static, so the key counter and the POS state read through epbPoslogic are shared
 * by every caller in the JVM. Each public method runs its whole transaction on a connection it
 * opens and releases itself.
 */
public class EpbPosAuditTrack {

    /**
     * When all is true, writes one POSAUDIT row of TYPE DELETE_ALL for every entry in
     * epbPoslogic.epbPosLineList and ignores index. When all is false, writes one row of TYPE
     * DELETE_LINE for the line at index. Nothing is returned, so a caller sees the outcome only
     * through the committed rows, the log and the failure message. A null all is unboxed inside
     * the inner try, throws there and ends in that failure message.
     */
    public static void recordAuditTrack(Boolean all, int index) {
        // The outer try catches what escapes the inner one, including a Throwable raised by
        // rollback inside the inner catch or by the release calls in finally, and reports it the
        // same way the inner catch does.
        try {
            // Kept as a raw List and filled with whatever buildInsertSql returns; the execute loop
            // turns each element back into text with toString.
            List dmlSqlList = null;
            // Receives the REC_KEY of each built row, but only when the upload setting is Y;
            // otherwise it stays empty, and it is read only by uploadPosaudit.
            List<BigDecimal> prepareUploadRecKeyList = new ArrayList<BigDecimal>();
            Map<String, Object> titleToContentLineMapping = null;
            // Declared before the inner try so that the catch and finally blocks can reach it; it
            // is still null there if getAdHocConnection throws.
            Connection connection = null;
            PreparedStatement preparedStatement = null;
            try {
                /**
                 * Init
                 */
                dmlSqlList = new ArrayList<String>();
                titleToContentLineMapping = new HashMap<String, Object>();
                /**
                 * Obtain connection
                 */
                connection = Engine.getAdHocConnection();
                // If getAdHocConnection returned null, this call throws, the rollback in the catch
                // then throws again, and the outer catch logs it and shows the message. With
                // auto-commit off, the queue or upload step and all inserts form one transaction
                // that is committed at the end or undone on each failure path.
                connection.setAutoCommit(false);
                /**
                 * Prerequisite
                 */
                String recKey = nextRecKey(all ? epbPoslogic.epbPosLineList.size() : 1);
                // The queue master takes the block's top key, which is also the key the first
                // POSAUDIT row gets, so the master and that row carry the same number in
                // recKeyOld.
                String masRecKey = recKey;
                // Offset subtracted from recKey for each row. It starts at 0 and grows by 1 after
                // each row, so pass n of the loop, counting from 0, stores recKey minus n.
                BigDecimal recKeyStep = BigDecimal.ZERO;
                // Rows are dated with the current time unless the setting's adjustStatus is Y. In
                // that case adjustDate feeds the document id, docDate, CREATE_DATE, DOC_DATE and
                // each queue data createTime, while the queue master's createTime still uses the
                // real clock. adjustStatus must not be null, since equals is called on it.
                Date date = new Date();
                if (epbPoslogic.epbPosSetting.adjustStatus.equals("Y")) {
                    date = epbPoslogic.epbPosSetting.adjustDate;
                }
                // Keeps an existing non-empty docId and only asks getDocIdForNewDocument for a new
                // one when it is null or empty. The result is stored on the shared epbPosMas, so
                // later audit calls for the same document reuse it instead of asking again.
                epbPoslogic.epbPosMas.docId = ((epbPoslogic.epbPosMas.docId != null) && (epbPoslogic.epbPosMas.docId.length() != 0)) ? epbPoslogic.epbPosMas.docId : EpbPosLogicEx.getDocIdForNewDocument(date, epbPoslogic.epbPosSetting.masNo);
                // These assignments change the shared master state, not only this audit record:
                // docDate, masNo and userId are overwritten from the chosen date and the setting,
                // and masNo is read back below for MAS_NO.
                epbPoslogic.epbPosMas.docDate = date;
                epbPoslogic.epbPosMas.masNo = epbPoslogic.epbPosSetting.masNo;
                epbPoslogic.epbPosMas.userId = epbPoslogic.epbPosSetting.userId;

                // One queue master per call, tagged with app code POSN, table POSAUDIT and status
                // A. Every detail and data entity built below points at it through setMasRecKey.
                // It is persisted only when the upload setting is not Y.
                SysTransQueueMas sysTransQueueMas = new SysTransQueueMas();
                sysTransQueueMas.setCharset(EpbSharedObjects.getCharset());
                sysTransQueueMas.setAppCode("POSN");
                sysTransQueueMas.setCreateTime(new Date());
                sysTransQueueMas.setLocId(epbPoslogic.epbPosSetting.locId);
                sysTransQueueMas.setOrgId(epbPoslogic.epbPosSetting.orgId);
                // masRecKey is the decimal text nextRecKey produced, such as "-5000", which
                // BigInteger parses directly into the master's recKeyOld.
                sysTransQueueMas.setRecKeyOld(new BigInteger(masRecKey));
                sysTransQueueMas.setRecTable("POSAUDIT");
                sysTransQueueMas.setStatus('A');
                sysTransQueueMas.setUserId(epbPoslogic.epbPosSetting.userId);
                sysTransQueueMas.setShopId(epbPoslogic.epbPosSetting.shopId);
                sysTransQueueMas.setPosNo(epbPoslogic.epbPosSetting.posNo);

                // One data entity and one detail entity are added per POSAUDIT row, so both lists
                // end with as many entries as rows built.
                List<SysTransQueueData> sysTransQueueDatas = new ArrayList<SysTransQueueData>();
                List<SysTransQueueDtl> sysTransQueueDtls = new ArrayList<SysTransQueueDtl>();
                // Holds the key of the row currently being built; the 0 is only a starting value
                // that each row replaces before it is read.
                BigDecimal lineRecKey = BigDecimal.ZERO;

                if (all) {
                    // Walks the list by position. With an empty list no rows, data or details are
                    // built, yet at commit the master is still merged, or an empty key list is
                    // uploaded, and the commit proceeds.
                    for (int i = 0; i < epbPoslogic.epbPosLineList.size(); i++) {
                        /**
                         * Contents of posaudit
                         */
                        titleToContentLineMapping.clear();
                        // Clearing the map on each pass keeps a previous line's entries out of
                        // this line's insert. The line fields below are read through
                        // epbPoslogic.epbPosLine only after getPosLine runs for position i, so
                        // this call must stay ahead of them.
                        epbPoslogic.getPosLine(i);
                        titleToContentLineMapping.put("CASH_CARRY_FLG", epbPoslogic.epbPosLine.structEpbPosLine.cashCarryFlg);
                        titleToContentLineMapping.put("CREATE_DATE", date);
                        titleToContentLineMapping.put("CREATE_USER_ID", epbPoslogic.epbPosSetting.userId);
                        titleToContentLineMapping.put("DEPOSIT", epbPoslogic.epbPosLine.structEpbPosLine.deposit);
                        titleToContentLineMapping.put("DISC_CHR", epbPoslogic.epbPosLine.structEpbPosLine.discChr);
                        titleToContentLineMapping.put("DISC_NUM", epbPoslogic.epbPosLine.structEpbPosLine.discNum);
                        titleToContentLineMapping.put("DISC_TYPE", epbPoslogic.epbPosLine.structEpbPosLine.discType);
                        titleToContentLineMapping.put("DISC_ID", epbPoslogic.epbPosLine.structEpbPosLine.discId);
                        titleToContentLineMapping.put("DISC_NAME", epbPoslogic.epbPosLine.structEpbPosLine.discName);
                        titleToContentLineMapping.put("DOC_DATE", date);
                        titleToContentLineMapping.put("DOC_ID", epbPoslogic.epbPosMas.docId);
                        // Reads the masNo copied from the setting a few steps above and stores it
                        // as a BigDecimal.
                        titleToContentLineMapping.put("MAS_NO", new BigDecimal(epbPoslogic.epbPosMas.masNo));
                        titleToContentLineMapping.put("HEAD_FLG", epbPoslogic.epbPosLine.structEpbPosLine.headFlg);
                        // LINE_NO is 1-based: position 0 stores 1 and position 4 stores 5,
                        // matching the line's place in the list.
                        titleToContentLineMapping.put("LINE_NO", new BigDecimal(i).add(BigDecimal.ONE));
                        // Only the first character of lineType is stored. A null or empty lineType
                        // throws here and the whole call rolls back, so the later null test on
                        // lineType for VIP_DISC never sees null.
                        titleToContentLineMapping.put("LINE_TYPE", epbPoslogic.epbPosLine.structEpbPosLine.lineType.charAt(0));
                        titleToContentLineMapping.put("LIST_PRICE", epbPoslogic.epbPosLine.structEpbPosLine.listPrice);
                        titleToContentLineMapping.put("LOC_ID", epbPoslogic.epbPosSetting.locId);
                        titleToContentLineMapping.put("MC_ID", epbPoslogic.epbPosLine.structEpbPosLine.mcId);
                        titleToContentLineMapping.put("MIN_PRICE", epbPoslogic.epbPosLine.structEpbPosLine.minPrice);
                        titleToContentLineMapping.put("MODEL", epbPoslogic.epbPosLine.structEpbPosLine.model);
                        titleToContentLineMapping.put("NET_PRICE", epbPoslogic.epbPosLine.structEpbPosLine.netPrice);
                        titleToContentLineMapping.put("NAME", epbPoslogic.epbPosLine.structEpbPosLine.name);
                        titleToContentLineMapping.put("ORG_ID", epbPoslogic.epbPosSetting.orgId);
                        titleToContentLineMapping.put("ORI_REC_KEY", epbPoslogic.epbPosLine.structEpbPosLine.oriRecKey);
                        titleToContentLineMapping.put("PLU_ID", epbPoslogic.epbPosLine.structEpbPosLine.pluId);
                        titleToContentLineMapping.put("POS_NO", epbPoslogic.epbPosSetting.posNo);
                        titleToContentLineMapping.put("PTS", epbPoslogic.epbPosLine.structEpbPosLine.pts);
                        // With recKey "-5000", the first pass stores -5000, the second -5001 and
                        // the third -5002, which stays inside the block nextRecKey reserved for
                        // the list size.
                        lineRecKey = new BigDecimal(recKey).subtract(recKeyStep);
                        recKeyStep = recKeyStep.add(BigDecimal.ONE);
                        titleToContentLineMapping.put("REC_KEY", lineRecKey);
                        titleToContentLineMapping.put("REF_NO", epbPoslogic.epbPosMas.refNo);
                        titleToContentLineMapping.put("REMARK", epbPoslogic.epbPosLine.structEpbPosLine.remark);
                        titleToContentLineMapping.put("SHOP_ID", epbPoslogic.epbPosSetting.shopId);
                        titleToContentLineMapping.put("SRC_CODE", epbPoslogic.epbPosLine.structEpbPosLine.srcCode);
                        titleToContentLineMapping.put("SRC_LOC_ID", epbPoslogic.epbPosLine.structEpbPosLine.srcLocId);
                        titleToContentLineMapping.put("SRC_REC_KEY", epbPoslogic.epbPosLine.structEpbPosLine.srcRecKey);
                        titleToContentLineMapping.put("SRC_LINE_REC_KEY", epbPoslogic.epbPosLine.structEpbPosLine.srcLineRecKey);
                        titleToContentLineMapping.put("SRC_DOC_ID", epbPoslogic.epbPosLine.structEpbPosLine.srcDocId);
                        titleToContentLineMapping.put("STK_ID", epbPoslogic.epbPosLine.structEpbPosLine.stkId);
                        // Flips the sign of stkQty when the master's transType is E or J and the
                        // line is not of type X. For example, stkQty 2 on an E document is stored
                        // as -2, while an X line on the same document keeps 2. Calling equals on
                        // the literals tolerates a null transType, but stkQty must not be null
                        // when negated.
                        if (("E".equals(epbPoslogic.epbPosMas.transType) || "J".equals(epbPoslogic.epbPosMas.transType)) && !epbPoslogic.epbPosLine.structEpbPosLine.lineType.equals("X")) {
                            titleToContentLineMapping.put("STK_QTY", epbPoslogic.epbPosLine.structEpbPosLine.stkQty.multiply(new BigDecimal("-1")));
                        } else {
                            titleToContentLineMapping.put("STK_QTY", epbPoslogic.epbPosLine.structEpbPosLine.stkQty);
                        }
                        titleToContentLineMapping.put("STK_ID", epbPoslogic.epbPosLine.structEpbPosLine.stkId);
                        titleToContentLineMapping.put("SUB_MC_ID", epbPoslogic.epbPosLine.structEpbPosLine.subMcId);
                        titleToContentLineMapping.put("SUB_MC_REMARK", epbPoslogic.epbPosLine.structEpbPosLine.subMcRemark);
                        titleToContentLineMapping.put("TRACE_REC_KEY", epbPoslogic.epbPosLine.structEpbPosLine.traceRecKey);
                        // Uses the line's own transType, not the master's transType tested above
                        // for STK_QTY. Only its first character is kept, and a null or empty value
                        // throws.
                        titleToContentLineMapping.put("TRANS_TYPE", epbPoslogic.epbPosLine.structEpbPosLine.transType.charAt(0));
                        // Rows written for the whole list are marked with DELETE_ALL, 'B'; the
                        // single-line branch below marks its row with DELETE_LINE, 'A'.
                        titleToContentLineMapping.put("TYPE", DELETE_ALL);
                        titleToContentLineMapping.put("UOM_ID", epbPoslogic.epbPosLine.structEpbPosLine.uomId);
                        titleToContentLineMapping.put("VIP_ID", epbPoslogic.epbPosMas.vipID);
                        // When the redeem calculation setting is B and the line type is X, the
                        // system's default discount number is stored in place of the master's
                        // vipDisc. appSettingRedeemCal must not be null, because equals is called
                        // on it.
                        if (EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingRedeemCal.equals("B") && epbPoslogic.epbPosLine.structEpbPosLine.lineType != null && epbPoslogic.epbPosLine.structEpbPosLine.lineType.equals("X")) {
                            titleToContentLineMapping.put("VIP_DISC", EpbPosGlobal.epbPoslogic.epbPosSetting.sysSettingDefDiscNum);
                        } else {
                            titleToContentLineMapping.put("VIP_DISC", epbPoslogic.epbPosMas.vipDisc);
                        }

                        // The statement for this line is collected now but executed only after the
                        // queue or upload step succeeds, in the order the lines were visited.
                        dmlSqlList.add(EpbPosDatabasePrepare.buildInsertSql("POSAUDIT", titleToContentLineMapping));
                        // Each row gets a queue detail that points at the shared master and
                        // carries the row's REC_KEY as recKeyOld, linking the queued POSAUDIT rows
                        // to this one master.
                        SysTransQueueDtl sysTransQueueDtl = new SysTransQueueDtl();
                        sysTransQueueDtl.setMasRecKey(sysTransQueueMas);
                        sysTransQueueDtl.setRecTable("POSAUDIT");
                        sysTransQueueDtl.setRecKeyOld(lineRecKey.toBigInteger());
                        sysTransQueueDtls.add(sysTransQueueDtl);
                        // The data entity repeats the row's key and table, with main flag N and
                        // the row date as createTime, mirroring the detail built just above.
                        SysTransQueueData sysTransQueueData = new SysTransQueueData();

                        sysTransQueueData.setCreateTime(date);
                        sysTransQueueData.setMainFlg('N');
                        sysTransQueueData.setMasRecKey(sysTransQueueMas);
                        sysTransQueueData.setRecKeyOld(lineRecKey.toBigInteger());
                        sysTransQueueData.setRecTable("POSAUDIT");
                        sysTransQueueDatas.add(sysTransQueueData);
                        // Keys are collected only when the setting equals Y exactly; because
                        // equals is called on the literal, a null setting counts as not Y.
                        if (STRING_YES.equals(epbPoslogic.epbPosSetting.appSettingUploadPosData)) {
                            prepareUploadRecKeyList.add(lineRecKey);
                        }
                    }
                } else {
                    /**
                     * Contents of posaudit
                     */
                    epbPoslogic.getPosLine(index);
                    // The line at index is the one getPosLine just loaded. The map is new here, so
                    // it needs no clear before this first put.
                    titleToContentLineMapping.put("CASH_CARRY_FLG", epbPoslogic.epbPosLine.structEpbPosLine.cashCarryFlg);
                    titleToContentLineMapping.put("CREATE_DATE", date);
                    titleToContentLineMapping.put("CREATE_USER_ID", epbPoslogic.epbPosSetting.userId);
                    titleToContentLineMapping.put("DEPOSIT", epbPoslogic.epbPosLine.structEpbPosLine.deposit);
                    titleToContentLineMapping.put("DISC_CHR", epbPoslogic.epbPosLine.structEpbPosLine.discChr);
                    titleToContentLineMapping.put("DISC_NUM", epbPoslogic.epbPosLine.structEpbPosLine.discNum);
                    titleToContentLineMapping.put("DISC_TYPE", epbPoslogic.epbPosLine.structEpbPosLine.discType);
                    titleToContentLineMapping.put("DISC_ID", epbPoslogic.epbPosLine.structEpbPosLine.discId);
                    titleToContentLineMapping.put("DISC_NAME", epbPoslogic.epbPosLine.structEpbPosLine.discName);
                    titleToContentLineMapping.put("DOC_DATE", date);
                    titleToContentLineMapping.put("DOC_ID", epbPoslogic.epbPosMas.docId);
                    titleToContentLineMapping.put("MAS_NO", new BigDecimal(epbPoslogic.epbPosMas.masNo));
                    titleToContentLineMapping.put("HEAD_FLG", epbPoslogic.epbPosLine.structEpbPosLine.headFlg);
                    titleToContentLineMapping.put("LINE_NO", new BigDecimal(index).add(BigDecimal.ONE));
                    titleToContentLineMapping.put("LINE_TYPE", epbPoslogic.epbPosLine.structEpbPosLine.lineType.charAt(0));
                    titleToContentLineMapping.put("LIST_PRICE", epbPoslogic.epbPosLine.structEpbPosLine.listPrice);
                    titleToContentLineMapping.put("LOC_ID", epbPoslogic.epbPosSetting.locId);
                    titleToContentLineMapping.put("MC_ID", epbPoslogic.epbPosLine.structEpbPosLine.mcId);
                    titleToContentLineMapping.put("MIN_PRICE", epbPoslogic.epbPosLine.structEpbPosLine.minPrice);
                    titleToContentLineMapping.put("MODEL", epbPoslogic.epbPosLine.structEpbPosLine.model);
                    titleToContentLineMapping.put("NET_PRICE", epbPoslogic.epbPosLine.structEpbPosLine.netPrice);
                    titleToContentLineMapping.put("NAME", epbPoslogic.epbPosLine.structEpbPosLine.name);
                    titleToContentLineMapping.put("ORG_ID", epbPoslogic.epbPosSetting.orgId);
                    titleToContentLineMapping.put("ORI_REC_KEY", epbPoslogic.epbPosLine.structEpbPosLine.oriRecKey);
                    titleToContentLineMapping.put("PLU_ID", epbPoslogic.epbPosLine.structEpbPosLine.pluId);
                    titleToContentLineMapping.put("POS_NO", epbPoslogic.epbPosSetting.posNo);
                    titleToContentLineMapping.put("PTS", epbPoslogic.epbPosLine.structEpbPosLine.pts);
                    // A single row uses recKey unchanged, because recKeyStep is still 0 at this
                    // point; this matches the one-key block reserved when all is false.
                    lineRecKey = new BigDecimal(recKey).subtract(recKeyStep);
                    recKeyStep = recKeyStep.add(BigDecimal.ONE);
                    titleToContentLineMapping.put("REC_KEY", lineRecKey);
                    titleToContentLineMapping.put("REF_NO", epbPoslogic.epbPosMas.refNo);
                    titleToContentLineMapping.put("REMARK", epbPoslogic.epbPosLine.structEpbPosLine.remark);
                    titleToContentLineMapping.put("SHOP_ID", epbPoslogic.epbPosSetting.shopId);
                    titleToContentLineMapping.put("SRC_CODE", epbPoslogic.epbPosLine.structEpbPosLine.srcCode);
                    titleToContentLineMapping.put("SRC_LOC_ID", epbPoslogic.epbPosLine.structEpbPosLine.srcLocId);
                    titleToContentLineMapping.put("SRC_REC_KEY", epbPoslogic.epbPosLine.structEpbPosLine.srcRecKey);
                    titleToContentLineMapping.put("SRC_LINE_REC_KEY", epbPoslogic.epbPosLine.structEpbPosLine.srcLineRecKey);
                    titleToContentLineMapping.put("SRC_DOC_ID", epbPoslogic.epbPosLine.structEpbPosLine.srcDocId);
                    titleToContentLineMapping.put("STK_ID", epbPoslogic.epbPosLine.structEpbPosLine.stkId);
                    if (("E".equals(epbPoslogic.epbPosMas.transType) || "J".equals(epbPoslogic.epbPosMas.transType)) && !epbPoslogic.epbPosLine.structEpbPosLine.lineType.equals("X")) {
                        titleToContentLineMapping.put("STK_QTY", epbPoslogic.epbPosLine.structEpbPosLine.stkQty.multiply(new BigDecimal("-1")));
                    } else {
                        titleToContentLineMapping.put("STK_QTY", epbPoslogic.epbPosLine.structEpbPosLine.stkQty);
                    }
                    titleToContentLineMapping.put("STK_ID", epbPoslogic.epbPosLine.structEpbPosLine.stkId);
                    titleToContentLineMapping.put("SUB_MC_ID", epbPoslogic.epbPosLine.structEpbPosLine.subMcId);
                    titleToContentLineMapping.put("SUB_MC_REMARK", epbPoslogic.epbPosLine.structEpbPosLine.subMcRemark);
                    titleToContentLineMapping.put("TRACE_REC_KEY", epbPoslogic.epbPosLine.structEpbPosLine.traceRecKey);
                    titleToContentLineMapping.put("TRANS_TYPE", epbPoslogic.epbPosLine.structEpbPosLine.transType.charAt(0));
                    // A single removed line is marked with DELETE_LINE, 'A'; the whole-list branch
                    // uses DELETE_ALL instead.
                    titleToContentLineMapping.put("TYPE", DELETE_LINE);
                    titleToContentLineMapping.put("UOM_ID", epbPoslogic.epbPosLine.structEpbPosLine.uomId);
                    titleToContentLineMapping.put("VIP_ID", epbPoslogic.epbPosMas.vipID);
                    if (EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingRedeemCal.equals("B") && epbPoslogic.epbPosLine.structEpbPosLine.lineType != null && epbPoslogic.epbPosLine.structEpbPosLine.lineType.equals("X")) {
                        titleToContentLineMapping.put("VIP_DISC", EpbPosGlobal.epbPoslogic.epbPosSetting.sysSettingDefDiscNum);
                    } else {
                        // EpbPosGlobal.epbPoslogic is the same static field imported as
                        // epbPoslogic, so both spellings read one object.
                        titleToContentLineMapping.put("VIP_DISC", EpbPosGlobal.epbPoslogic.epbPosMas.vipDisc);
                    }

                    // Only one statement, one detail and one data entity are built in this branch,
                    // so at most one key reaches the upload list.
                    dmlSqlList.add(EpbPosDatabasePrepare.buildInsertSql("POSAUDIT", titleToContentLineMapping));
                    SysTransQueueDtl sysTransQueueDtl = new SysTransQueueDtl();
                    sysTransQueueDtl.setMasRecKey(sysTransQueueMas);
                    sysTransQueueDtl.setRecTable("POSAUDIT");
                    sysTransQueueDtl.setRecKeyOld(lineRecKey.toBigInteger());
                    sysTransQueueDtls.add(sysTransQueueDtl);
                    SysTransQueueData sysTransQueueData = new SysTransQueueData();

                    sysTransQueueData.setCreateTime(date);
                    sysTransQueueData.setMainFlg('N');
                    sysTransQueueData.setMasRecKey(sysTransQueueMas);
                    sysTransQueueData.setRecKeyOld(lineRecKey.toBigInteger());
                    sysTransQueueData.setRecTable("POSAUDIT");
                    sysTransQueueDatas.add(sysTransQueueData);
                    if (STRING_YES.equals(epbPoslogic.epbPosSetting.appSettingUploadPosData)) {
                        prepareUploadRecKeyList.add(lineRecKey);
                    }
                }
                /**
                 * Commit
                 */
                if (STRING_YES.equals(epbPoslogic.epbPosSetting.appSettingUploadPosData)) {
                    // With upload on, only the collected keys go to uploadPosaudit, on this same
                    // connection and before the local inserts run; the queue entities are not
                    // persisted in this mode. A false result rolls back and returns without
                    // showing any message.
                    boolean done = PosUploadDataToServer.uploadPosaudit(connection, prepareUploadRecKeyList);
                    if (!done) {
                        connection.rollback();
                        return;
                    }
                } else {
                    // With upload off, the master is listed first, followed by the data and detail
                    // entities that reference it, and all of them are merged or persisted on this
                    // connection. A false result rolls back and returns without showing a message.
                    List<Object> entitiesToMerge = new ArrayList<Object>();
                    entitiesToMerge.add(sysTransQueueMas);
                    entitiesToMerge.addAll(sysTransQueueDatas);
                    entitiesToMerge.addAll(sysTransQueueDtls);
                    if (!EpbApplicationUtility.mergeOrPersistEntityBeanWithRecKey(entitiesToMerge, connection)) {
                        connection.rollback();
                        return;
                    }
                }
                // The POSAUDIT inserts run last, in build order, each with an empty parameter
                // list. The first one that reports false rolls back everything done on the
                // connection so far, the queue entities included.
                for (Object dmlSql : dmlSqlList) {
                    if (!EpbApplicationUtility.execute(dmlSql.toString(), Arrays.asList(), connection)) {
                        connection.rollback();
                        return;
                    }
                }
                // Reached only after every step succeeded. Because auto-commit is off, nothing
                // written on this connection is kept until this call.
                connection.commit();
            } catch (Throwable ex) {
                // Catches any Throwable from the steps above, including unchecked ones from charAt
                // or equals on null fields. It undoes the transaction first, then logs under
                // EpbPosLogic's logger at the configured level and shows the exception followed by
                // a fixed message.
                connection.rollback();
                Logger.getLogger(EpbPosLogic.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), null, ex);
                EpbExceptionMessenger.showExceptionMessage(ex);
                EpbSimpleMessenger.showSimpleMessage("Record audit track failed!");
            } finally {
                // Runs on every path, the early returns included, so the connection is passed to
                // release whether the call committed, rolled back or threw.
                PosUploadDataToServer.release(preparedStatement);
                PosUploadDataToServer.release(connection);
            }
        } catch (Throwable ex) {
            // Reached only when the inner catch or finally itself throws, for example a rollback
            // on a null connection; it reports the error the same way but cannot roll back.
            Logger.getLogger(EpbPosLogic.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), null, ex);
            EpbExceptionMessenger.showExceptionMessage(ex);
            EpbSimpleMessenger.showSimpleMessage("Record audit track failed!");
        }
    }

    /**
     * Follows the same steps as recordAuditTrack, over all lines or only the one at index, but
     * marks every row with APPROVE_PRICE, 'C', in both branches. Unlike recordAuditTrack, it
     * checks the connection for null before using it.
     */
    public static void recordAuditTrackForMinPrice(Boolean all, int index, String empId) {
        try {
            List dmlSqlList = null;
            List<BigDecimal> prepareUploadRecKeyList = new ArrayList<BigDecimal>();
            Map<String, Object> titleToContentLineMapping = null;
            Connection connection = null;
            PreparedStatement preparedStatement = null;
            try {
                /**
                 * Init
                 */
                dmlSqlList = new ArrayList<String>();
                titleToContentLineMapping = new HashMap<String, Object>();
                /**
                 * Obtain connection
                 */
                connection = Engine.getAdHocConnection();
                // A null connection ends the call without any message or log entry; the finally
                // still runs with connection null.
                if (connection == null) {
                    return;
                }
                // Everything after this, the key reservation and the shared-state updates
                // included, is undone or reported through the rollback paths below.
                connection.setAutoCommit(false);
                /**
                 * Prerequisite
                 */
                String recKey = nextRecKey(all ? epbPoslogic.epbPosLineList.size() : 1);
                String masRecKey = recKey;
                BigDecimal recKeyStep = BigDecimal.ZERO;
                Date date = new Date();
                if (epbPoslogic.epbPosSetting.adjustStatus.equals("Y")) {
                    date = epbPoslogic.epbPosSetting.adjustDate;
                }
                // An existing non-empty document id is kept, and a new one is stored on the shared
                // master only when none is set, so approving a price on a fresh sale can fix its
                // docId here.
                epbPoslogic.epbPosMas.docId = ((epbPoslogic.epbPosMas.docId != null) && (epbPoslogic.epbPosMas.docId.length() != 0)) ? epbPoslogic.epbPosMas.docId : EpbPosLogicEx.getDocIdForNewDocument(date, epbPoslogic.epbPosSetting.masNo);
                epbPoslogic.epbPosMas.docDate = date;
                epbPoslogic.epbPosMas.masNo = epbPoslogic.epbPosSetting.masNo;
                epbPoslogic.epbPosMas.userId = epbPoslogic.epbPosSetting.userId;

                SysTransQueueMas sysTransQueueMas = new SysTransQueueMas();
                sysTransQueueMas.setCharset(EpbSharedObjects.getCharset());
                sysTransQueueMas.setAppCode("POSN");
                sysTransQueueMas.setCreateTime(new Date());
                sysTransQueueMas.setLocId(epbPoslogic.epbPosSetting.locId);
                sysTransQueueMas.setOrgId(epbPoslogic.epbPosSetting.orgId);
                sysTransQueueMas.setRecKeyOld(new BigInteger(masRecKey));
                sysTransQueueMas.setRecTable("POSAUDIT");
                sysTransQueueMas.setStatus('A');
                sysTransQueueMas.setUserId(epbPoslogic.epbPosSetting.userId);
                sysTransQueueMas.setShopId(epbPoslogic.epbPosSetting.shopId);
                sysTransQueueMas.setPosNo(epbPoslogic.epbPosSetting.posNo);

                List<SysTransQueueData> sysTransQueueDatas = new ArrayList<SysTransQueueData>();
                List<SysTransQueueDtl> sysTransQueueDtls = new ArrayList<SysTransQueueDtl>();
                BigDecimal lineRecKey = BigDecimal.ZERO;

                if (all) {
                    // An empty line list builds no rows, but the master and the empty upload key
                    // list still go through the commit step.
                    for (int i = 0; i < epbPoslogic.epbPosLineList.size(); i++) {
                        /**
                         * Contents of posaudit
                         */
                        titleToContentLineMapping.clear();
                        // The line fields read below come from epbPoslogic.epbPosLine, which is
                        // read only after getPosLine loads position i.
                        epbPoslogic.getPosLine(i);
                        titleToContentLineMapping.put("CASH_CARRY_FLG", epbPoslogic.epbPosLine.structEpbPosLine.cashCarryFlg);
                        titleToContentLineMapping.put("CREATE_DATE", date);
                        titleToContentLineMapping.put("CREATE_USER_ID", epbPoslogic.epbPosSetting.userId);
                        titleToContentLineMapping.put("DEPOSIT", epbPoslogic.epbPosLine.structEpbPosLine.deposit);
                        titleToContentLineMapping.put("DISC_CHR", epbPoslogic.epbPosLine.structEpbPosLine.discChr);
                        titleToContentLineMapping.put("DISC_NUM", epbPoslogic.epbPosLine.structEpbPosLine.discNum);
                        titleToContentLineMapping.put("DISC_TYPE", epbPoslogic.epbPosLine.structEpbPosLine.discType);
                        titleToContentLineMapping.put("DISC_ID", epbPoslogic.epbPosLine.structEpbPosLine.discId);
                        titleToContentLineMapping.put("DISC_NAME", epbPoslogic.epbPosLine.structEpbPosLine.discName);
                        titleToContentLineMapping.put("DOC_DATE", date);
                        titleToContentLineMapping.put("DOC_ID", epbPoslogic.epbPosMas.docId);
                        titleToContentLineMapping.put("MAS_NO", new BigDecimal(epbPoslogic.epbPosMas.masNo));
                        titleToContentLineMapping.put("HEAD_FLG", epbPoslogic.epbPosLine.structEpbPosLine.headFlg);
                        // Position i is stored as i plus 1, so the first line of the list is
                        // LINE_NO 1.
                        titleToContentLineMapping.put("LINE_NO", new BigDecimal(i).add(BigDecimal.ONE));
                        titleToContentLineMapping.put("LINE_TYPE", epbPoslogic.epbPosLine.structEpbPosLine.lineType.charAt(0));
                        titleToContentLineMapping.put("LIST_PRICE", epbPoslogic.epbPosLine.structEpbPosLine.listPrice);
                        titleToContentLineMapping.put("LOC_ID", epbPoslogic.epbPosSetting.locId);
                        titleToContentLineMapping.put("MC_ID", epbPoslogic.epbPosLine.structEpbPosLine.mcId);
                        titleToContentLineMapping.put("MIN_PRICE", epbPoslogic.epbPosLine.structEpbPosLine.minPrice);
                        titleToContentLineMapping.put("MODEL", epbPoslogic.epbPosLine.structEpbPosLine.model);
                        titleToContentLineMapping.put("NET_PRICE", epbPoslogic.epbPosLine.structEpbPosLine.netPrice);
                        titleToContentLineMapping.put("NAME", epbPoslogic.epbPosLine.structEpbPosLine.name);
                        titleToContentLineMapping.put("ORG_ID", epbPoslogic.epbPosSetting.orgId);
                        titleToContentLineMapping.put("ORI_REC_KEY", epbPoslogic.epbPosLine.structEpbPosLine.oriRecKey);
                        titleToContentLineMapping.put("PLU_ID", epbPoslogic.epbPosLine.structEpbPosLine.pluId);
                        titleToContentLineMapping.put("POS_NO", epbPoslogic.epbPosSetting.posNo);
                        titleToContentLineMapping.put("PTS", epbPoslogic.epbPosLine.structEpbPosLine.pts);
                        // Each pass takes the next lower key from the reserved block: recKey, then
                        // recKey minus 1, and so on.
                        lineRecKey = new BigDecimal(recKey).subtract(recKeyStep);
                        recKeyStep = recKeyStep.add(BigDecimal.ONE);
                        titleToContentLineMapping.put("REC_KEY", lineRecKey);
                        titleToContentLineMapping.put("REF_NO", epbPoslogic.epbPosMas.refNo);
                        titleToContentLineMapping.put("REMARK", epbPoslogic.epbPosLine.structEpbPosLine.remark);
                        titleToContentLineMapping.put("SHOP_ID", epbPoslogic.epbPosSetting.shopId);
                        titleToContentLineMapping.put("SRC_CODE", epbPoslogic.epbPosLine.structEpbPosLine.srcCode);
                        titleToContentLineMapping.put("SRC_LOC_ID", epbPoslogic.epbPosLine.structEpbPosLine.srcLocId);
                        titleToContentLineMapping.put("SRC_REC_KEY", epbPoslogic.epbPosLine.structEpbPosLine.srcRecKey);
                        titleToContentLineMapping.put("SRC_LINE_REC_KEY", epbPoslogic.epbPosLine.structEpbPosLine.srcLineRecKey);
                        titleToContentLineMapping.put("SRC_DOC_ID", epbPoslogic.epbPosLine.structEpbPosLine.srcDocId);
                        titleToContentLineMapping.put("STK_ID", epbPoslogic.epbPosLine.structEpbPosLine.stkId);
                        // On a J document, a non-X line with stkQty 3 is stored as -3; on any
                        // other transType the quantity is stored as given.
                        if (("E".equals(epbPoslogic.epbPosMas.transType) || "J".equals(epbPoslogic.epbPosMas.transType)) && !epbPoslogic.epbPosLine.structEpbPosLine.lineType.equals("X")) {
                            titleToContentLineMapping.put("STK_QTY", epbPoslogic.epbPosLine.structEpbPosLine.stkQty.multiply(new BigDecimal("-1")));
                        } else {
                            titleToContentLineMapping.put("STK_QTY", epbPoslogic.epbPosLine.structEpbPosLine.stkQty);
                        }
                        titleToContentLineMapping.put("STK_ID", epbPoslogic.epbPosLine.structEpbPosLine.stkId);
                        titleToContentLineMapping.put("SUB_MC_ID", epbPoslogic.epbPosLine.structEpbPosLine.subMcId);
                        titleToContentLineMapping.put("SUB_MC_REMARK", epbPoslogic.epbPosLine.structEpbPosLine.subMcRemark);
                        titleToContentLineMapping.put("TRACE_REC_KEY", epbPoslogic.epbPosLine.structEpbPosLine.traceRecKey);
                        titleToContentLineMapping.put("TRANS_TYPE", epbPoslogic.epbPosLine.structEpbPosLine.transType.charAt(0));
                        // Every row written by this method, for all lines or one, carries
                        // APPROVE_PRICE, 'C'.
                        titleToContentLineMapping.put("TYPE", APPROVE_PRICE);
                        titleToContentLineMapping.put("UOM_ID", epbPoslogic.epbPosLine.structEpbPosLine.uomId);
                        titleToContentLineMapping.put("VIP_ID", epbPoslogic.epbPosMas.vipID);
                        // The default discount from the system setting replaces the master's
                        // vipDisc only for X lines when the redeem calculation setting is B.
                        if (EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingRedeemCal.equals("B") && epbPoslogic.epbPosLine.structEpbPosLine.lineType != null && epbPoslogic.epbPosLine.structEpbPosLine.lineType.equals("X")) {
                            titleToContentLineMapping.put("VIP_DISC", EpbPosGlobal.epbPoslogic.epbPosSetting.sysSettingDefDiscNum);
                        } else {
                            titleToContentLineMapping.put("VIP_DISC", epbPoslogic.epbPosMas.vipDisc);
                        }

                        // The insert for this line is kept for the final execute loop, after the
                        // queue or upload step has succeeded.
                        dmlSqlList.add(EpbPosDatabasePrepare.buildInsertSql("POSAUDIT", titleToContentLineMapping));
                        SysTransQueueDtl sysTransQueueDtl = new SysTransQueueDtl();
                        sysTransQueueDtl.setMasRecKey(sysTransQueueMas);
                        sysTransQueueDtl.setRecTable("POSAUDIT");
                        sysTransQueueDtl.setRecKeyOld(lineRecKey.toBigInteger());
                        sysTransQueueDtls.add(sysTransQueueDtl);
                        SysTransQueueData sysTransQueueData = new SysTransQueueData();

                        sysTransQueueData.setCreateTime(date);
                        sysTransQueueData.setMainFlg('N');
                        sysTransQueueData.setMasRecKey(sysTransQueueMas);
                        sysTransQueueData.setRecKeyOld(lineRecKey.toBigInteger());
                        sysTransQueueData.setRecTable("POSAUDIT");
                        sysTransQueueDatas.add(sysTransQueueData);
                        // Keys are kept for upload only when the upload setting is Y, matching the
                        // branch taken at commit.
                        if (STRING_YES.equals(epbPoslogic.epbPosSetting.appSettingUploadPosData)) {
                            prepareUploadRecKeyList.add(lineRecKey);
                        }
                    }
                } else {
                    /**
                     * Contents of posaudit
                     */
                    epbPoslogic.getPosLine(index);
                    // The line at index was loaded just before this, and its values fill a fresh
                    // map.
                    titleToContentLineMapping.put("CASH_CARRY_FLG", epbPoslogic.epbPosLine.structEpbPosLine.cashCarryFlg);
                    titleToContentLineMapping.put("CREATE_DATE", date);
                    titleToContentLineMapping.put("CREATE_USER_ID", epbPoslogic.epbPosSetting.userId);
                    titleToContentLineMapping.put("DEPOSIT", epbPoslogic.epbPosLine.structEpbPosLine.deposit);
                    titleToContentLineMapping.put("DISC_CHR", epbPoslogic.epbPosLine.structEpbPosLine.discChr);
                    titleToContentLineMapping.put("DISC_NUM", epbPoslogic.epbPosLine.structEpbPosLine.discNum);
                    titleToContentLineMapping.put("DISC_TYPE", epbPoslogic.epbPosLine.structEpbPosLine.discType);
                    titleToContentLineMapping.put("DISC_ID", epbPoslogic.epbPosLine.structEpbPosLine.discId);
                    titleToContentLineMapping.put("DISC_NAME", epbPoslogic.epbPosLine.structEpbPosLine.discName);
                    titleToContentLineMapping.put("DOC_DATE", date);
                    titleToContentLineMapping.put("DOC_ID", epbPoslogic.epbPosMas.docId);
                    titleToContentLineMapping.put("MAS_NO", new BigDecimal(epbPoslogic.epbPosMas.masNo));
                    titleToContentLineMapping.put("HEAD_FLG", epbPoslogic.epbPosLine.structEpbPosLine.headFlg);
                    // LINE_NO records the position passed in, plus 1.
                    titleToContentLineMapping.put("LINE_NO", new BigDecimal(index).add(BigDecimal.ONE));
                    titleToContentLineMapping.put("LINE_TYPE", epbPoslogic.epbPosLine.structEpbPosLine.lineType.charAt(0));
                    titleToContentLineMapping.put("LIST_PRICE", epbPoslogic.epbPosLine.structEpbPosLine.listPrice);
                    titleToContentLineMapping.put("LOC_ID", epbPoslogic.epbPosSetting.locId);
                    titleToContentLineMapping.put("MC_ID", epbPoslogic.epbPosLine.structEpbPosLine.mcId);
                    titleToContentLineMapping.put("MIN_PRICE", epbPoslogic.epbPosLine.structEpbPosLine.minPrice);
                    titleToContentLineMapping.put("MODEL", epbPoslogic.epbPosLine.structEpbPosLine.model);
                    titleToContentLineMapping.put("NET_PRICE", epbPoslogic.epbPosLine.structEpbPosLine.netPrice);
                    titleToContentLineMapping.put("NAME", epbPoslogic.epbPosLine.structEpbPosLine.name);
                    titleToContentLineMapping.put("ORG_ID", epbPoslogic.epbPosSetting.orgId);
                    titleToContentLineMapping.put("ORI_REC_KEY", epbPoslogic.epbPosLine.structEpbPosLine.oriRecKey);
                    titleToContentLineMapping.put("PLU_ID", epbPoslogic.epbPosLine.structEpbPosLine.pluId);
                    titleToContentLineMapping.put("POS_NO", epbPoslogic.epbPosSetting.posNo);
                    titleToContentLineMapping.put("PTS", epbPoslogic.epbPosLine.structEpbPosLine.pts);
                    // The lone row takes recKey itself, since the step is still 0.
                    lineRecKey = new BigDecimal(recKey).subtract(recKeyStep);
                    recKeyStep = recKeyStep.add(BigDecimal.ONE);
                    titleToContentLineMapping.put("REC_KEY", lineRecKey);
                    titleToContentLineMapping.put("REF_NO", epbPoslogic.epbPosMas.refNo);
                    titleToContentLineMapping.put("REMARK", epbPoslogic.epbPosLine.structEpbPosLine.remark);
                    titleToContentLineMapping.put("SHOP_ID", epbPoslogic.epbPosSetting.shopId);
                    titleToContentLineMapping.put("SRC_CODE", epbPoslogic.epbPosLine.structEpbPosLine.srcCode);
                    titleToContentLineMapping.put("SRC_LOC_ID", epbPoslogic.epbPosLine.structEpbPosLine.srcLocId);
                    titleToContentLineMapping.put("SRC_REC_KEY", epbPoslogic.epbPosLine.structEpbPosLine.srcRecKey);
                    titleToContentLineMapping.put("SRC_LINE_REC_KEY", epbPoslogic.epbPosLine.structEpbPosLine.srcLineRecKey);
                    titleToContentLineMapping.put("SRC_DOC_ID", epbPoslogic.epbPosLine.structEpbPosLine.srcDocId);
                    titleToContentLineMapping.put("STK_ID", epbPoslogic.epbPosLine.structEpbPosLine.stkId);
                    if (("E".equals(epbPoslogic.epbPosMas.transType) || "J".equals(epbPoslogic.epbPosMas.transType)) && !epbPoslogic.epbPosLine.structEpbPosLine.lineType.equals("X")) {
                        titleToContentLineMapping.put("STK_QTY", epbPoslogic.epbPosLine.structEpbPosLine.stkQty.multiply(new BigDecimal("-1")));
                    } else {
                        titleToContentLineMapping.put("STK_QTY", epbPoslogic.epbPosLine.structEpbPosLine.stkQty);
                    }
                    titleToContentLineMapping.put("STK_ID", epbPoslogic.epbPosLine.structEpbPosLine.stkId);
                    titleToContentLineMapping.put("SUB_MC_ID", epbPoslogic.epbPosLine.structEpbPosLine.subMcId);
                    titleToContentLineMapping.put("SUB_MC_REMARK", epbPoslogic.epbPosLine.structEpbPosLine.subMcRemark);
                    titleToContentLineMapping.put("TRACE_REC_KEY", epbPoslogic.epbPosLine.structEpbPosLine.traceRecKey);
                    titleToContentLineMapping.put("TRANS_TYPE", epbPoslogic.epbPosLine.structEpbPosLine.transType.charAt(0));
                    // The single-line branch also uses APPROVE_PRICE, so the row's TYPE does not
                    // depend on all here.
                    titleToContentLineMapping.put("TYPE", APPROVE_PRICE);
                    titleToContentLineMapping.put("UOM_ID", epbPoslogic.epbPosLine.structEpbPosLine.uomId);
                    titleToContentLineMapping.put("VIP_ID", epbPoslogic.epbPosMas.vipID);
                    if (EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingRedeemCal.equals("B") && epbPoslogic.epbPosLine.structEpbPosLine.lineType != null && epbPoslogic.epbPosLine.structEpbPosLine.lineType.equals("X")) {
                        titleToContentLineMapping.put("VIP_DISC", EpbPosGlobal.epbPoslogic.epbPosSetting.sysSettingDefDiscNum);
                    } else {
                        titleToContentLineMapping.put("VIP_DISC", EpbPosGlobal.epbPoslogic.epbPosMas.vipDisc);
                    }
                    // The single statement is collected and then executed only after the queue or
                    // upload step.
                    dmlSqlList.add(EpbPosDatabasePrepare.buildInsertSql("POSAUDIT", titleToContentLineMapping));
                    SysTransQueueDtl sysTransQueueDtl = new SysTransQueueDtl();
                    sysTransQueueDtl.setMasRecKey(sysTransQueueMas);
                    sysTransQueueDtl.setRecTable("POSAUDIT");
                    sysTransQueueDtl.setRecKeyOld(lineRecKey.toBigInteger());
                    sysTransQueueDtls.add(sysTransQueueDtl);
                    SysTransQueueData sysTransQueueData = new SysTransQueueData();

                    sysTransQueueData.setCreateTime(date);
                    sysTransQueueData.setMainFlg('N');
                    sysTransQueueData.setMasRecKey(sysTransQueueMas);
                    sysTransQueueData.setRecKeyOld(lineRecKey.toBigInteger());
                    sysTransQueueData.setRecTable("POSAUDIT");
                    sysTransQueueDatas.add(sysTransQueueData);
                    if (STRING_YES.equals(epbPoslogic.epbPosSetting.appSettingUploadPosData)) {
                        prepareUploadRecKeyList.add(lineRecKey);
                    }
                }
                /**
                 * Commit
                 */
                if (STRING_YES.equals(epbPoslogic.epbPosSetting.appSettingUploadPosData)) {
                    // The upload receives only keys and runs before the local POSAUDIT inserts; a
                    // false result rolls back and returns without a message.
                    boolean done = PosUploadDataToServer.uploadPosaudit(connection, prepareUploadRecKeyList);
                    if (!done) {
                        connection.rollback();
                        return;
                    }
                } else {
                    // The master is placed ahead of the data and detail entities that reference
                    // it, and the merge runs on this transaction's connection.
                    List<Object> entitiesToMerge = new ArrayList<Object>();
                    entitiesToMerge.add(sysTransQueueMas);
                    entitiesToMerge.addAll(sysTransQueueDatas);
                    entitiesToMerge.addAll(sysTransQueueDtls);
                    if (!EpbApplicationUtility.mergeOrPersistEntityBeanWithRecKey(entitiesToMerge, connection)) {
                        connection.rollback();
                        return;
                    }
                }
                // Any insert reporting false rolls back the queue entities written above as well.
                for (Object dmlSql : dmlSqlList) {
                    if (!EpbApplicationUtility.execute(dmlSql.toString(), Arrays.asList(), connection)) {
                        connection.rollback();
                        return;
                    }
                }
                // Commits only when the queue or upload step and every insert succeeded.
                connection.commit();
            } catch (Throwable ex) {
                // Undoes the open transaction before reporting. Since connection was checked for
                // null above, an error here comes from the connection or the driver, and the outer
                // catch reports it.
                connection.rollback();
                Logger.getLogger(EpbPosLogic.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), null, ex);
                EpbExceptionMessenger.showExceptionMessage(ex);
                EpbSimpleMessenger.showSimpleMessage("Record audit track failed!");
            } finally {
                PosUploadDataToServer.release(preparedStatement);
                PosUploadDataToServer.release(connection);
            }
        } catch (Throwable ex) {
            // Catches failures from the inner catch or finally, reporting them without a rollback.
            Logger.getLogger(EpbPosLogic.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), null, ex);
            EpbExceptionMessenger.showExceptionMessage(ex);
            EpbSimpleMessenger.showSimpleMessage("Record audit track failed!");
        }
    }

    /**
     * Same steps as recordAuditTrack, over all lines or only the one at index, with the connection
     * checked for null, but every row is marked CHANGE_RPICE, 'D'.
     */
    public static void recordAuditTrackForChangePrice(Boolean all, int index, String empId) {
        try {
            List dmlSqlList = null;
            List<BigDecimal> prepareUploadRecKeyList = new ArrayList<BigDecimal>();
            Map<String, Object> titleToContentLineMapping = null;
            Connection connection = null;
            PreparedStatement preparedStatement = null;
            try {
                /**
                 * Init
                 */
                dmlSqlList = new ArrayList<String>();
                titleToContentLineMapping = new HashMap<String, Object>();
                /**
                 * Obtain connection
                 */
                connection = Engine.getAdHocConnection();
                // Returns without a message when no connection is available; finally still runs.
                if (connection == null) {
                    return;
                }
                connection.setAutoCommit(false);
                /**
                 * Prerequisite
                 */
                String recKey = nextRecKey(all ? epbPoslogic.epbPosLineList.size() : 1);
                String masRecKey = recKey;
                BigDecimal recKeyStep = BigDecimal.ZERO;
                Date date = new Date();
                if (epbPoslogic.epbPosSetting.adjustStatus.equals("Y")) {
                    date = epbPoslogic.epbPosSetting.adjustDate;
                }
                // Reuses a docId already on the shared master and creates one only when it is null
                // or empty, dated with the chosen date.
                epbPoslogic.epbPosMas.docId = ((epbPoslogic.epbPosMas.docId != null) && (epbPoslogic.epbPosMas.docId.length() != 0)) ? epbPoslogic.epbPosMas.docId : EpbPosLogicEx.getDocIdForNewDocument(date, epbPoslogic.epbPosSetting.masNo);
                epbPoslogic.epbPosMas.docDate = date;
                epbPoslogic.epbPosMas.masNo = epbPoslogic.epbPosSetting.masNo;
                epbPoslogic.epbPosMas.userId = epbPoslogic.epbPosSetting.userId;

                SysTransQueueMas sysTransQueueMas = new SysTransQueueMas();
                sysTransQueueMas.setCharset(EpbSharedObjects.getCharset());
                sysTransQueueMas.setAppCode("POSN");
                sysTransQueueMas.setCreateTime(new Date());
                sysTransQueueMas.setLocId(epbPoslogic.epbPosSetting.locId);
                sysTransQueueMas.setOrgId(epbPoslogic.epbPosSetting.orgId);
                // The master's recKeyOld is the top key of the reserved block, the same number the
                // first row stores as REC_KEY.
                sysTransQueueMas.setRecKeyOld(new BigInteger(masRecKey));
                sysTransQueueMas.setRecTable("POSAUDIT");
                sysTransQueueMas.setStatus('A');
                sysTransQueueMas.setUserId(epbPoslogic.epbPosSetting.userId);
                sysTransQueueMas.setShopId(epbPoslogic.epbPosSetting.shopId);
                sysTransQueueMas.setPosNo(epbPoslogic.epbPosSetting.posNo);

                List<SysTransQueueData> sysTransQueueDatas = new ArrayList<SysTransQueueData>();
                List<SysTransQueueDtl> sysTransQueueDtls = new ArrayList<SysTransQueueDtl>();
                BigDecimal lineRecKey = BigDecimal.ZERO;

                if (all) {
                    for (int i = 0; i < epbPoslogic.epbPosLineList.size(); i++) {
                        /**
                         * Contents of posaudit
                         */
                        titleToContentLineMapping.clear();
                        // Each pass loads line i before its fields are read; the map was cleared
                        // just before, so only this line's values go into the insert.
                        epbPoslogic.getPosLine(i);
                        titleToContentLineMapping.put("CASH_CARRY_FLG", epbPoslogic.epbPosLine.structEpbPosLine.cashCarryFlg);
                        titleToContentLineMapping.put("CREATE_DATE", date);
                        titleToContentLineMapping.put("CREATE_USER_ID", epbPoslogic.epbPosSetting.userId);
                        titleToContentLineMapping.put("DEPOSIT", epbPoslogic.epbPosLine.structEpbPosLine.deposit);
                        titleToContentLineMapping.put("DISC_CHR", epbPoslogic.epbPosLine.structEpbPosLine.discChr);
                        titleToContentLineMapping.put("DISC_NUM", epbPoslogic.epbPosLine.structEpbPosLine.discNum);
                        titleToContentLineMapping.put("DISC_TYPE", epbPoslogic.epbPosLine.structEpbPosLine.discType);
                        titleToContentLineMapping.put("DISC_ID", epbPoslogic.epbPosLine.structEpbPosLine.discId);
                        titleToContentLineMapping.put("DISC_NAME", epbPoslogic.epbPosLine.structEpbPosLine.discName);
                        titleToContentLineMapping.put("DOC_DATE", date);
                        titleToContentLineMapping.put("DOC_ID", epbPoslogic.epbPosMas.docId);
                        titleToContentLineMapping.put("MAS_NO", new BigDecimal(epbPoslogic.epbPosMas.masNo));
                        titleToContentLineMapping.put("HEAD_FLG", epbPoslogic.epbPosLine.structEpbPosLine.headFlg);
                        // 1-based line number, for example position 0 gives 1.
                        titleToContentLineMapping.put("LINE_NO", new BigDecimal(i).add(BigDecimal.ONE));
                        titleToContentLineMapping.put("LINE_TYPE", epbPoslogic.epbPosLine.structEpbPosLine.lineType.charAt(0));
                        titleToContentLineMapping.put("LIST_PRICE", epbPoslogic.epbPosLine.structEpbPosLine.listPrice);
                        titleToContentLineMapping.put("LOC_ID", epbPoslogic.epbPosSetting.locId);
                        titleToContentLineMapping.put("MC_ID", epbPoslogic.epbPosLine.structEpbPosLine.mcId);
                        titleToContentLineMapping.put("MIN_PRICE", epbPoslogic.epbPosLine.structEpbPosLine.minPrice);
                        titleToContentLineMapping.put("MODEL", epbPoslogic.epbPosLine.structEpbPosLine.model);
                        titleToContentLineMapping.put("NET_PRICE", epbPoslogic.epbPosLine.structEpbPosLine.netPrice);
                        titleToContentLineMapping.put("NAME", epbPoslogic.epbPosLine.structEpbPosLine.name);
                        titleToContentLineMapping.put("ORG_ID", epbPoslogic.epbPosSetting.orgId);
                        titleToContentLineMapping.put("ORI_REC_KEY", epbPoslogic.epbPosLine.structEpbPosLine.oriRecKey);
                        titleToContentLineMapping.put("PLU_ID", epbPoslogic.epbPosLine.structEpbPosLine.pluId);
                        titleToContentLineMapping.put("POS_NO", epbPoslogic.epbPosSetting.posNo);
                        titleToContentLineMapping.put("PTS", epbPoslogic.epbPosLine.structEpbPosLine.pts);
                        // Keys descend from recKey by one per line, staying inside the block
                        // reserved for the list size.
                        lineRecKey = new BigDecimal(recKey).subtract(recKeyStep);
                        recKeyStep = recKeyStep.add(BigDecimal.ONE);
                        titleToContentLineMapping.put("REC_KEY", lineRecKey);
                        titleToContentLineMapping.put("REF_NO", epbPoslogic.epbPosMas.refNo);
                        titleToContentLineMapping.put("REMARK", epbPoslogic.epbPosLine.structEpbPosLine.remark);
                        titleToContentLineMapping.put("SHOP_ID", epbPoslogic.epbPosSetting.shopId);
                        titleToContentLineMapping.put("SRC_CODE", epbPoslogic.epbPosLine.structEpbPosLine.srcCode);
                        titleToContentLineMapping.put("SRC_LOC_ID", epbPoslogic.epbPosLine.structEpbPosLine.srcLocId);
                        titleToContentLineMapping.put("SRC_REC_KEY", epbPoslogic.epbPosLine.structEpbPosLine.srcRecKey);
                        titleToContentLineMapping.put("SRC_LINE_REC_KEY", epbPoslogic.epbPosLine.structEpbPosLine.srcLineRecKey);
                        titleToContentLineMapping.put("SRC_DOC_ID", epbPoslogic.epbPosLine.structEpbPosLine.srcDocId);
                        titleToContentLineMapping.put("STK_ID", epbPoslogic.epbPosLine.structEpbPosLine.stkId);
                        // Sign flip for E and J documents on non-X lines, for example 5 becomes
                        // -5; X lines and other documents keep the quantity as is.
                        if (("E".equals(epbPoslogic.epbPosMas.transType) || "J".equals(epbPoslogic.epbPosMas.transType)) && !epbPoslogic.epbPosLine.structEpbPosLine.lineType.equals("X")) {
                            titleToContentLineMapping.put("STK_QTY", epbPoslogic.epbPosLine.structEpbPosLine.stkQty.multiply(new BigDecimal("-1")));
                        } else {
                            titleToContentLineMapping.put("STK_QTY", epbPoslogic.epbPosLine.structEpbPosLine.stkQty);
                        }
                        titleToContentLineMapping.put("STK_ID", epbPoslogic.epbPosLine.structEpbPosLine.stkId);
                        titleToContentLineMapping.put("SUB_MC_ID", epbPoslogic.epbPosLine.structEpbPosLine.subMcId);
                        titleToContentLineMapping.put("SUB_MC_REMARK", epbPoslogic.epbPosLine.structEpbPosLine.subMcRemark);
                        titleToContentLineMapping.put("TRACE_REC_KEY", epbPoslogic.epbPosLine.structEpbPosLine.traceRecKey);
                        titleToContentLineMapping.put("TRANS_TYPE", epbPoslogic.epbPosLine.structEpbPosLine.transType.charAt(0));
                        // Marks each row with CHANGE_RPICE, 'D', in both branches of this method.
                        titleToContentLineMapping.put("TYPE", CHANGE_RPICE);
                        titleToContentLineMapping.put("UOM_ID", epbPoslogic.epbPosLine.structEpbPosLine.uomId);
                        titleToContentLineMapping.put("VIP_ID", epbPoslogic.epbPosMas.vipID);
                        if (EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingRedeemCal.equals("B") && epbPoslogic.epbPosLine.structEpbPosLine.lineType != null && epbPoslogic.epbPosLine.structEpbPosLine.lineType.equals("X")) {
                            titleToContentLineMapping.put("VIP_DISC", EpbPosGlobal.epbPoslogic.epbPosSetting.sysSettingDefDiscNum);
                        } else {
                            titleToContentLineMapping.put("VIP_DISC", epbPoslogic.epbPosMas.vipDisc);
                        }

                        // Each line yields one insert plus one detail and one data entity, all
                        // tied to the same queue master.
                        dmlSqlList.add(EpbPosDatabasePrepare.buildInsertSql("POSAUDIT", titleToContentLineMapping));
                        SysTransQueueDtl sysTransQueueDtl = new SysTransQueueDtl();
                        sysTransQueueDtl.setMasRecKey(sysTransQueueMas);
                        sysTransQueueDtl.setRecTable("POSAUDIT");
                        sysTransQueueDtl.setRecKeyOld(lineRecKey.toBigInteger());
                        sysTransQueueDtls.add(sysTransQueueDtl);
                        SysTransQueueData sysTransQueueData = new SysTransQueueData();

                        sysTransQueueData.setCreateTime(date);
                        sysTransQueueData.setMainFlg('N');
                        sysTransQueueData.setMasRecKey(sysTransQueueMas);
                        sysTransQueueData.setRecKeyOld(lineRecKey.toBigInteger());
                        sysTransQueueData.setRecTable("POSAUDIT");
                        sysTransQueueDatas.add(sysTransQueueData);
                        if (STRING_YES.equals(epbPoslogic.epbPosSetting.appSettingUploadPosData)) {
                            prepareUploadRecKeyList.add(lineRecKey);
                        }
                    }
                } else {
                    /**
                     * Contents of posaudit
                     */
                    epbPoslogic.getPosLine(index);
                    // Fields of the line at index fill a fresh map; the line must have a non-empty
                    // lineType and transType, or charAt throws and the call rolls back.
                    titleToContentLineMapping.put("CASH_CARRY_FLG", epbPoslogic.epbPosLine.structEpbPosLine.cashCarryFlg);
                    titleToContentLineMapping.put("CREATE_DATE", date);
                    titleToContentLineMapping.put("CREATE_USER_ID", epbPoslogic.epbPosSetting.userId);
                    titleToContentLineMapping.put("DEPOSIT", epbPoslogic.epbPosLine.structEpbPosLine.deposit);
                    titleToContentLineMapping.put("DISC_CHR", epbPoslogic.epbPosLine.structEpbPosLine.discChr);
                    titleToContentLineMapping.put("DISC_NUM", epbPoslogic.epbPosLine.structEpbPosLine.discNum);
                    titleToContentLineMapping.put("DISC_TYPE", epbPoslogic.epbPosLine.structEpbPosLine.discType);
                    titleToContentLineMapping.put("DISC_ID", epbPoslogic.epbPosLine.structEpbPosLine.discId);
                    titleToContentLineMapping.put("DISC_NAME", epbPoslogic.epbPosLine.structEpbPosLine.discName);
                    titleToContentLineMapping.put("DOC_DATE", date);
                    titleToContentLineMapping.put("DOC_ID", epbPoslogic.epbPosMas.docId);
                    titleToContentLineMapping.put("MAS_NO", new BigDecimal(epbPoslogic.epbPosMas.masNo));
                    titleToContentLineMapping.put("HEAD_FLG", epbPoslogic.epbPosLine.structEpbPosLine.headFlg);
                    // Stores index plus 1 as the line number.
                    titleToContentLineMapping.put("LINE_NO", new BigDecimal(index).add(BigDecimal.ONE));
                    titleToContentLineMapping.put("LINE_TYPE", epbPoslogic.epbPosLine.structEpbPosLine.lineType.charAt(0));
                    titleToContentLineMapping.put("LIST_PRICE", epbPoslogic.epbPosLine.structEpbPosLine.listPrice);
                    titleToContentLineMapping.put("LOC_ID", epbPoslogic.epbPosSetting.locId);
                    titleToContentLineMapping.put("MC_ID", epbPoslogic.epbPosLine.structEpbPosLine.mcId);
                    titleToContentLineMapping.put("MIN_PRICE", epbPoslogic.epbPosLine.structEpbPosLine.minPrice);
                    titleToContentLineMapping.put("MODEL", epbPoslogic.epbPosLine.structEpbPosLine.model);
                    titleToContentLineMapping.put("NET_PRICE", epbPoslogic.epbPosLine.structEpbPosLine.netPrice);
                    titleToContentLineMapping.put("NAME", epbPoslogic.epbPosLine.structEpbPosLine.name);
                    titleToContentLineMapping.put("ORG_ID", epbPoslogic.epbPosSetting.orgId);
                    titleToContentLineMapping.put("ORI_REC_KEY", epbPoslogic.epbPosLine.structEpbPosLine.oriRecKey);
                    titleToContentLineMapping.put("PLU_ID", epbPoslogic.epbPosLine.structEpbPosLine.pluId);
                    titleToContentLineMapping.put("POS_NO", epbPoslogic.epbPosSetting.posNo);
                    titleToContentLineMapping.put("PTS", epbPoslogic.epbPosLine.structEpbPosLine.pts);
                    // The single row uses recKey unchanged.
                    lineRecKey = new BigDecimal(recKey).subtract(recKeyStep);
                    recKeyStep = recKeyStep.add(BigDecimal.ONE);
                    titleToContentLineMapping.put("REC_KEY", lineRecKey);
                    titleToContentLineMapping.put("REF_NO", epbPoslogic.epbPosMas.refNo);
                    titleToContentLineMapping.put("REMARK", epbPoslogic.epbPosLine.structEpbPosLine.remark);
                    titleToContentLineMapping.put("SHOP_ID", epbPoslogic.epbPosSetting.shopId);
                    titleToContentLineMapping.put("SRC_CODE", epbPoslogic.epbPosLine.structEpbPosLine.srcCode);
                    titleToContentLineMapping.put("SRC_LOC_ID", epbPoslogic.epbPosLine.structEpbPosLine.srcLocId);
                    titleToContentLineMapping.put("SRC_REC_KEY", epbPoslogic.epbPosLine.structEpbPosLine.srcRecKey);
                    titleToContentLineMapping.put("SRC_LINE_REC_KEY", epbPoslogic.epbPosLine.structEpbPosLine.srcLineRecKey);
                    titleToContentLineMapping.put("SRC_DOC_ID", epbPoslogic.epbPosLine.structEpbPosLine.srcDocId);
                    titleToContentLineMapping.put("STK_ID", epbPoslogic.epbPosLine.structEpbPosLine.stkId);
                    if (("E".equals(epbPoslogic.epbPosMas.transType) || "J".equals(epbPoslogic.epbPosMas.transType)) && !epbPoslogic.epbPosLine.structEpbPosLine.lineType.equals("X")) {
                        titleToContentLineMapping.put("STK_QTY", epbPoslogic.epbPosLine.structEpbPosLine.stkQty.multiply(new BigDecimal("-1")));
                    } else {
                        titleToContentLineMapping.put("STK_QTY", epbPoslogic.epbPosLine.structEpbPosLine.stkQty);
                    }
                    titleToContentLineMapping.put("STK_ID", epbPoslogic.epbPosLine.structEpbPosLine.stkId);
                    titleToContentLineMapping.put("SUB_MC_ID", epbPoslogic.epbPosLine.structEpbPosLine.subMcId);
                    titleToContentLineMapping.put("SUB_MC_REMARK", epbPoslogic.epbPosLine.structEpbPosLine.subMcRemark);
                    titleToContentLineMapping.put("TRACE_REC_KEY", epbPoslogic.epbPosLine.structEpbPosLine.traceRecKey);
                    titleToContentLineMapping.put("TRANS_TYPE", epbPoslogic.epbPosLine.structEpbPosLine.transType.charAt(0));
                    // The single-line row is also marked CHANGE_RPICE.
                    titleToContentLineMapping.put("TYPE", CHANGE_RPICE);
                    titleToContentLineMapping.put("UOM_ID", epbPoslogic.epbPosLine.structEpbPosLine.uomId);
                    titleToContentLineMapping.put("VIP_ID", epbPoslogic.epbPosMas.vipID);
                    if (EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingRedeemCal.equals("B") && epbPoslogic.epbPosLine.structEpbPosLine.lineType != null && epbPoslogic.epbPosLine.structEpbPosLine.lineType.equals("X")) {
                        titleToContentLineMapping.put("VIP_DISC", EpbPosGlobal.epbPoslogic.epbPosSetting.sysSettingDefDiscNum);
                    } else {
                        titleToContentLineMapping.put("VIP_DISC", EpbPosGlobal.epbPoslogic.epbPosMas.vipDisc);
                    }
                    dmlSqlList.add(EpbPosDatabasePrepare.buildInsertSql("POSAUDIT", titleToContentLineMapping));
                    SysTransQueueDtl sysTransQueueDtl = new SysTransQueueDtl();
                    sysTransQueueDtl.setMasRecKey(sysTransQueueMas);
                    sysTransQueueDtl.setRecTable("POSAUDIT");
                    sysTransQueueDtl.setRecKeyOld(lineRecKey.toBigInteger());
                    sysTransQueueDtls.add(sysTransQueueDtl);
                    SysTransQueueData sysTransQueueData = new SysTransQueueData();

                    sysTransQueueData.setCreateTime(date);
                    sysTransQueueData.setMainFlg('N');
                    sysTransQueueData.setMasRecKey(sysTransQueueMas);
                    sysTransQueueData.setRecKeyOld(lineRecKey.toBigInteger());
                    sysTransQueueData.setRecTable("POSAUDIT");
                    sysTransQueueDatas.add(sysTransQueueData);
                    if (STRING_YES.equals(epbPoslogic.epbPosSetting.appSettingUploadPosData)) {
                        prepareUploadRecKeyList.add(lineRecKey);
                    }
                }
                /**
                 * Commit
                 */
                if (STRING_YES.equals(epbPoslogic.epbPosSetting.appSettingUploadPosData)) {
                    // With upload on, the key list is sent first; on failure the transaction is
                    // rolled back and the method returns quietly.
                    boolean done = PosUploadDataToServer.uploadPosaudit(connection, prepareUploadRecKeyList);
                    if (!done) {
                        connection.rollback();
                        return;
                    }
                } else {
                    List<Object> entitiesToMerge = new ArrayList<Object>();
                    entitiesToMerge.add(sysTransQueueMas);
                    entitiesToMerge.addAll(sysTransQueueDatas);
                    entitiesToMerge.addAll(sysTransQueueDtls);
                    // With upload off, the queue master, data and detail entities are merged
                    // together; failure rolls back and returns quietly.
                    if (!EpbApplicationUtility.mergeOrPersistEntityBeanWithRecKey(entitiesToMerge, connection)) {
                        connection.rollback();
                        return;
                    }
                }
                // Inserts run after the queue or upload step, in build order; the first false
                // result rolls back and stops.
                for (Object dmlSql : dmlSqlList) {
                    if (!EpbApplicationUtility.execute(dmlSql.toString(), Arrays.asList(), connection)) {
                        connection.rollback();
                        return;
                    }
                }
                // The only place the work of this call is made permanent.
                connection.commit();
            } catch (Throwable ex) {
                // Rolls back, then logs and shows the error with the fixed failure message.
                connection.rollback();
                Logger.getLogger(EpbPosLogic.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), null, ex);
                EpbExceptionMessenger.showExceptionMessage(ex);
                EpbSimpleMessenger.showSimpleMessage("Record audit track failed!");
            } finally {
                // Releases the connection on every path, early returns included.
                PosUploadDataToServer.release(preparedStatement);
                PosUploadDataToServer.release(connection);
            }
        } catch (Throwable ex) {
            Logger.getLogger(EpbPosLogic.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), null, ex);
            EpbExceptionMessenger.showExceptionMessage(ex);
            EpbSimpleMessenger.showSimpleMessage("Record audit track failed!");
        }
    }
    
    /**
     * Writes a single POSAUDIT row for an event that is not tied to a sale line. The row has
     * LINE_TYPE M, operationCode as NAME and an empty REMARK, plus only header and setting
     * columns. No TYPE column and no line fields are put, and no line is loaded, so the line list
     * may be empty.
     */
    public static void recordAuditTrackForOperation(String operationCode, String empId) {
        try {
            List dmlSqlList = null;
            List<BigDecimal> prepareUploadRecKeyList = new ArrayList<BigDecimal>();
            Map<String, Object> titleToContentLineMapping = null;
            Connection connection = null;
            PreparedStatement preparedStatement = null;
            try {
                /**
                 * Init
                 */
                dmlSqlList = new ArrayList<String>();
                titleToContentLineMapping = new HashMap<String, Object>();
                /**
                 * Obtain connection
                 */
                connection = Engine.getAdHocConnection();
                // If getAdHocConnection returned null, this call throws, the catch's rollback
                // throws in turn, and the outer catch reports it.
                connection.setAutoCommit(false);
                /**
                 * Prerequisite
                 */
                String recKey = nextRecKey(1);
                String masRecKey = recKey;
                BigDecimal recKeyStep = BigDecimal.ZERO;
                Date date = new Date();
                if (epbPoslogic.epbPosSetting.adjustStatus.equals("Y")) {
                    date = epbPoslogic.epbPosSetting.adjustDate;
                }
                // The document id is resolved and stored on the shared master exactly as in the
                // line-based methods, so an operation logged on a new sale can create its docId.
                epbPoslogic.epbPosMas.docId = ((epbPoslogic.epbPosMas.docId != null) && (epbPoslogic.epbPosMas.docId.length() != 0)) ? epbPoslogic.epbPosMas.docId : EpbPosLogicEx.getDocIdForNewDocument(date, epbPoslogic.epbPosSetting.masNo);
                epbPoslogic.epbPosMas.docDate = date;
                epbPoslogic.epbPosMas.masNo = epbPoslogic.epbPosSetting.masNo;
                epbPoslogic.epbPosMas.userId = epbPoslogic.epbPosSetting.userId;

                SysTransQueueMas sysTransQueueMas = new SysTransQueueMas();
                sysTransQueueMas.setCharset(EpbSharedObjects.getCharset());
                sysTransQueueMas.setAppCode("POSN");
                sysTransQueueMas.setCreateTime(new Date());
                sysTransQueueMas.setLocId(epbPoslogic.epbPosSetting.locId);
                sysTransQueueMas.setOrgId(epbPoslogic.epbPosSetting.orgId);
                sysTransQueueMas.setRecKeyOld(new BigInteger(masRecKey));
                sysTransQueueMas.setRecTable("POSAUDIT");
                sysTransQueueMas.setStatus('A');
                sysTransQueueMas.setUserId(epbPoslogic.epbPosSetting.userId);
                sysTransQueueMas.setShopId(epbPoslogic.epbPosSetting.shopId);
                sysTransQueueMas.setPosNo(epbPoslogic.epbPosSetting.posNo);

                List<SysTransQueueData> sysTransQueueDatas = new ArrayList<SysTransQueueData>();
                List<SysTransQueueDtl> sysTransQueueDtls = new ArrayList<SysTransQueueDtl>();
                BigDecimal lineRecKey = BigDecimal.ZERO;

                /**
                 * Contents of posaudit
                 */
                titleToContentLineMapping.put("CREATE_DATE", date);
                // Only the columns put here reach the insert; line-level columns such as STK_ID,
                // STK_QTY or TYPE are left out of this row.
                titleToContentLineMapping.put("CREATE_USER_ID", epbPoslogic.epbPosSetting.userId);
                titleToContentLineMapping.put("DOC_DATE", date);
                titleToContentLineMapping.put("DOC_ID", epbPoslogic.epbPosMas.docId);
                titleToContentLineMapping.put("MAS_NO", new BigDecimal(epbPoslogic.epbPosMas.masNo));
                // M marks this row as an operation entry instead of a sale line, whose LINE_TYPE
                // comes from the line's lineType.
                titleToContentLineMapping.put("LINE_TYPE", new Character('M'));
                titleToContentLineMapping.put("LOC_ID", epbPoslogic.epbPosSetting.locId);
                // The operation code is stored in NAME, the column that holds the line's name in
                // the line-based rows.
                titleToContentLineMapping.put("NAME", operationCode);
                titleToContentLineMapping.put("ORG_ID", epbPoslogic.epbPosSetting.orgId);
                titleToContentLineMapping.put("POS_NO", epbPoslogic.epbPosSetting.posNo);
                // With one key reserved and the step at 0, the row's REC_KEY equals recKey and the
                // master's recKeyOld.
                lineRecKey = new BigDecimal(recKey).subtract(recKeyStep);
                recKeyStep = recKeyStep.add(BigDecimal.ONE);
                titleToContentLineMapping.put("REC_KEY", lineRecKey);
                // REMARK is stored as an empty string, not the line remark used by the other
                // methods.
                titleToContentLineMapping.put("REMARK", "");
                titleToContentLineMapping.put("SHOP_ID", epbPoslogic.epbPosSetting.shopId);

                // One insert, one detail and one data entity, the same pairing as for each line
                // elsewhere.
                dmlSqlList.add(EpbPosDatabasePrepare.buildInsertSql("POSAUDIT", titleToContentLineMapping));
                SysTransQueueDtl sysTransQueueDtl = new SysTransQueueDtl();
                sysTransQueueDtl.setMasRecKey(sysTransQueueMas);
                sysTransQueueDtl.setRecTable("POSAUDIT");
                sysTransQueueDtl.setRecKeyOld(lineRecKey.toBigInteger());
                sysTransQueueDtls.add(sysTransQueueDtl);
                SysTransQueueData sysTransQueueData = new SysTransQueueData();

                sysTransQueueData.setCreateTime(date);
                sysTransQueueData.setMainFlg('N');
                sysTransQueueData.setMasRecKey(sysTransQueueMas);
                sysTransQueueData.setRecKeyOld(lineRecKey.toBigInteger());
                sysTransQueueData.setRecTable("POSAUDIT");
                sysTransQueueDatas.add(sysTransQueueData);
                // At most one key is queued for upload, and only when the setting is Y.
                if (STRING_YES.equals(epbPoslogic.epbPosSetting.appSettingUploadPosData)) {
                        prepareUploadRecKeyList.add(lineRecKey);
                    }
                
                /**
                 * Commit
                 */
                if (STRING_YES.equals(epbPoslogic.epbPosSetting.appSettingUploadPosData)) {
                    // The upload step runs before the insert, on the same connection; failure
                    // rolls back and returns without a message.
                    boolean done = PosUploadDataToServer.uploadPosaudit(connection, prepareUploadRecKeyList);
                    if (!done) {
                        connection.rollback();
                        return;
                    }
                } else {
                    List<Object> entitiesToMerge = new ArrayList<Object>();
                    entitiesToMerge.add(sysTransQueueMas);
                    entitiesToMerge.addAll(sysTransQueueDatas);
                    entitiesToMerge.addAll(sysTransQueueDtls);
                    // Master first, then its data and detail entities; a false result rolls back
                    // and returns.
                    if (!EpbApplicationUtility.mergeOrPersistEntityBeanWithRecKey(entitiesToMerge, connection)) {
                        connection.rollback();
                        return;
                    }
                }
                // Executes the single insert; false rolls back and returns.
                for (Object dmlSql : dmlSqlList) {
                    if (!EpbApplicationUtility.execute(dmlSql.toString(), Arrays.asList(), connection)) {
                        connection.rollback();
                        return;
                    }
                }
                // Commits the queue or upload step together with the insert.
                connection.commit();
            } catch (Throwable ex) {
                // Rolls back and reports; a throw from this rollback, as with a null connection,
                // reaches the outer catch.
                connection.rollback();
                Logger.getLogger(EpbPosLogic.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), null, ex);
                EpbExceptionMessenger.showExceptionMessage(ex);
                EpbSimpleMessenger.showSimpleMessage("Record audit track failed!");
            } finally {
                PosUploadDataToServer.release(preparedStatement);
                PosUploadDataToServer.release(connection);
            }
        } catch (Throwable ex) {
            // Reports errors that escaped the inner catch or finally.
            Logger.getLogger(EpbPosLogic.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), null, ex);
            EpbExceptionMessenger.showExceptionMessage(ex);
            EpbSimpleMessenger.showSimpleMessage("Record audit track failed!");
        }
    }

    /**
     * Codes written to the POSAUDIT TYPE column. In this class recordAuditTrack writes DELETE_LINE
     * and DELETE_ALL, recordAuditTrackForMinPrice writes APPROVE_PRICE and
     * recordAuditTrackForChangePrice writes CHANGE_RPICE.
     */
    public static final Character DELETE_LINE = 'A';
    public static final Character DELETE_ALL = 'B';
    public static final Character APPROVE_PRICE = 'C';
    public static final Character CHANGE_RPICE = 'D';
    public static final Character DAYEND = 'E';
    public static final Character OPEN_CASH_DRAWER = 'F';
    public static final Character HOLD = 'G';
    public static final Character UNDO_HOLD = 'H';
    public static final Character REPRINT_RECEIPT = 'I';
    public static final Character CHANGE_QTY = 'N';
    public static final Character NO_MATCH_FOUND = 'O';
    public static final Character PRINT_VOUCHER = 'P';
    /**
     * Always used as STRING_YES.equals(setting), so a null upload setting reads as off instead of
     * throwing.
     */
    private static final String STRING_YES = "Y";

    /**
     * Lowest key handed out so far, 0 before the first call. Only nextRecKey reads or writes it,
     * under the class lock, and being static it keeps falling across calls for the life of the
     * JVM.
     */
    private static long lowestRecKey = 0;

    /**
     * Returns the top of a block of count keys, at least one, below every key handed out earlier
     * in this JVM; callers use key, key minus 1, down to key minus count plus 1. Being
     * synchronized, two threads cannot receive overlapping blocks.
     */
    private static synchronized String nextRecKey(int count) {
        // Takes the negated clock, but never a value at or above the last block. For example, with
        // lowestRecKey -5002 and a clock of 5000, min(-5000, -5003) gives -5003; a clock of 5010
        // gives -5010 instead.
        long key = Math.min(-1 * System.currentTimeMillis(), lowestRecKey - 1);
        // Records the bottom of the new block: key -5000 with count 3 gives -5002. A count of 0 or
        // less is treated as 1, so lowestRecKey then equals key.
        lowestRecKey = key - Math.max(count, 1) + 1;
        // String concatenation yields the signed decimal form, such as "-5000", which callers
        // parse with BigDecimal and BigInteger.
        return key + "";
    }
}
