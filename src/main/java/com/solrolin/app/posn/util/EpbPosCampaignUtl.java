package com.solrolin.app.posn.util;
import com.bririren.app.xpos.util.EpbPosArith;
import com.bririren.app.xpos.util.EpbPosLine;
import com.bririren.app.xpos.util.EpbPosLogic;
import com.bririren.app.xpos.util.EpbPosLogicEx;
import com.bririren.pst.entity.PosMcItemBuy;
import com.bririren.pst.entity.PosMcItemCam;
import com.bririren.pst.entity.Stkmas;
import com.bririren.rfc.EPBRemoteFunctionCall;
import com.solrolin.app.posn.internal.PoscamBean;
import com.solrolin.app.posn.internal.PosnFunction;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbmsg.EpbSimpleMessenger;
import com.solrolin.epbtls.EpbApplicationUtility;

import java.math.BigDecimal;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.logging.Logger;

import javax.sql.RowSet;
import com.bririren.pst.entity.EpMsg;
import com.bririren.pst.entity.PosMcGrpItem;
import com.bririren.pst.entity.PosMcHeadException;
import com.solrolin.epbett.util.EpbCommonQueryUtility;
import com.solrolin.epbfrw.EpbSharedObjects;
import java.util.HashMap;
import java.util.Map;
import com.bririren.pst.entity.PosMcItem;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Static helpers working on the shared document in EpbPosGloabl.epbPoslogic. Most steps act on the
 * current line selected by getPosLine.
 */
/**
 * Works out how much of the current POS lines one campaign detail covers and what it is worth. It
 * uses the shared line list in EpbPosGloabl.epbPoslogic.
 */
/**
 * Builds wizard messages from campaign records and the shared POS state held in
 * EpbPosGloabl.epbPoslogic. The message texts come from the POSN message table, with the English
 * defaults used when no entry is found.
 */
/**
 * Campaign helpers for POS, including the wizard text for head discount campaigns
 * and the distribution of bundle sales totals across the matching POS lines.
 */
public class EpbPosCampaignUtl {

    /**
     * Shorter alias used for every comparison and fallback in this class.
     */
    private static final BigDecimal ZERO = BigDecimal.ZERO;

    /**
     * Runs the campaign calculation in NORMAL mode; see the overload for what it returns.
     */
    public static Boolean calCampaignExceptHeadDisc() {
        /**
         * 计算优惠，除了最后的头折
         */
        return calCampaignExceptHeadDisc(PoscamBean.CALLTYPE_NORMAL);
    }

    /**
     * Recalculates every campaign except the final head discount on the current document. Returns
     * false for a document type other than "A" or "G", for type "E" after its return lines are
     * combined, for a document with no lines, when a bundle distribution fails, or on any
     * exception. Returns true otherwise, even when no campaign matched. In TRY mode the lines end
     * up restored and poscamBeanList lists the campaigns that would apply.
     */
    public static Boolean calCampaignExceptHeadDisc(Character calltype) {
        /**
         * 指定calcallType，计算优惠，除了最后的头折
         */
        try {
            // Type "E" only has its return lines combined; no campaign is applied.
            if ("E".equals(EpbPosGloabl.epbPoslogic.epbPosMas.transType)) {
                EpbPosLogicEx.combineReturnPosLine();
                return false;
            }
            if ("A".equals(EpbPosGloabl.epbPoslogic.epbPosMas.transType) || "G".equals(EpbPosGloabl.epbPoslogic.epbPosMas.transType)) {
                //销售(A类型)和预订单(G类型) 才有优惠逻辑
                EpbPosGloabl.epbPoslogic.poscamBeanList.clear();

            } else {
                return false;
            }

            // No lines means nothing to match; the document is left as it is.
            if (EpbPosGloabl.epbPoslogic.epbPosLineList.size() <= 0) {
                return false;
            }

            Boolean match = false;

            int i = 0;

            int camSize = 0;

            String mcId = "";
            String subMcId = "";
            String subMcRemark = "";
            String headFlg = "";
            String ptsFlg = "";
            String salesType = "";  //为C时是捆绑销售
            String type = "";
            String vipDiscFlg = "";
            String appCode = "";
            String camLocId = "";
            String camDocId = "";
            BigDecimal camRecKey = null;

            String maxPromoFlg = "";//参加最大优惠
            Short maxPromotion = 0;//参加最大优惠次数
            BigDecimal bundleAmt = ZERO;

            //过滤出适合该VIP优惠的List
            Date docDate = EpbPosLogicEx.getDocDate(); // 获得单据日期

            //判断Vip生日日期范围是否在日期范围内
            boolean todayIsValidBirthday = EpbPosLogicEx.todayIsVipValidBirthday(docDate);

            // Runs before any matching. Every match below skips lines that still carry an mcId.
            EpbPosLogicEx.removeCampaign();
            // TRY mode leaves calCamStatus as it was, unless a gift match later sets it to "C".
            if (!PoscamBean.CALLTYPE_TRY.equals(calltype)) {
                EpbPosGloabl.epbPoslogic.epbPosMas.calCamStatus = "B";
            }

            int listSize = EpbPosGloabl.epbPoslogic.epbPosLineList.size();

            SimpleDateFormat yyyyMMddSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String dateString = yyyyMMddSimpleDateFormat.format(docDate);
            // Formatting and parsing back drops the time of day, so DATE_FROM and DATE_TO are
            // compared with the document's day only.
            Date currDate = yyyyMMddSimpleDateFormat.parse(dateString, new ParsePosition(0));
            SimpleDateFormat hhmmSimpleDateFormat = new SimpleDateFormat("HH:mm");
            // The time is a zero-padded 24-hour value such as 09:05. When TIME_FROM and TIME_TO
            // hold text in the same form, text order matches clock order.
            String currTime = hhmmSimpleDateFormat.format(docDate);

            // One row is returned per campaign item, so a master with several items is processed
            // once per item, ordered by PRIORITY_NO and then the master key. The parameter list
            // must follow the placeholders: date twice, time twice, then shop and class for "AA",
            // shop for "BB" and class for "CC". Birthday-only masters are filtered out unless
            // today counts as the VIP's birthday. Masters with app code POSCAM7N are never applied
            // here.
            List<Vector> resultByPrioritys = EpbApplicationUtility.getResultList(
                    "SELECT DISTINCT A.MC_ID,B.REC_KEY,B.SUB_MC_ID,B.REMARK,B.HEAD_FLG,B.SUB_TYPE,B.SUB_TYPE1,"
                    + "B.NET_PRICE,B.PTS_FLG,B.VIP_DISC_FLG,A.APP_CODE,A.LOC_ID,A.DOC_ID,A.REC_KEY,B.PRIORITY_NO, A.MAX_PROMO_FLG, A.MAX_PROMOTION, A.VIP_BIRTHDAY_FLG, A.DOC_DATE "
                    + "FROM POS_MC_MAS_VIEW A, POS_MC_ITEM B "
                    + "WHERE A.REC_KEY = B.MAS_REC_KEY "
                    + "AND A.APP_CODE  != 'POSCAM7N' "
                    + "AND A.DATE_FROM <= ? AND A.DATE_TO >= ? AND A.TIME_FROM <= ? AND A.TIME_TO >= ? AND A.STATUS_FLG='E' "
                    + "AND ((A.TYPE='AA' AND A.SHOP_ID = ? AND A.CLASS_ID= ? ) OR (A.TYPE='BB' AND A.SHOP_ID = ? ) OR (A.TYPE='CC' AND A.CLASS_ID = ?)) "
                    + (todayIsValidBirthday ? "" : " AND (A.VIP_BIRTHDAY_FLG IS NULL OR A.VIP_BIRTHDAY_FLG = '' OR A.VIP_BIRTHDAY_FLG = 'N') ")
                    + "ORDER BY B.PRIORITY_NO, A.REC_KEY ASC",
                    Arrays.asList(currDate, currDate, currTime, currTime, EpbPosGloabl.epbPoslogic.epbPosSetting.shopId, EpbPosGloabl.epbPoslogic.epbPosMas.vipClassId, EpbPosGloabl.epbPoslogic.epbPosSetting.shopId, EpbPosGloabl.epbPoslogic.epbPosMas.vipClassId));
            Iterator iteratorByPriority = resultByPrioritys.iterator();

            while (iteratorByPriority.hasNext()) {
                // In TRY mode the lines are backed up once per campaign row, and the finally block
                // restores them after the row. Every campaign is therefore tried against the same
                // starting lines, and only poscamBeanList keeps the outcome. The other modes skip
                // this pair, so a campaign that succeeds stays on the lines and the next row sees
                // them already tagged.
                if (PoscamBean.CALLTYPE_TRY.equals(calltype)) {
                    EpbPosLogicEx.backup();
                }
                try {
                    Vector row = (Vector) iteratorByPriority.next();
                    mcId = row.get(0) == null ? "" : row.get(0).toString();
                    // recKey is the item key (B.REC_KEY). It is used as MAS_REC_KEY for the buy
                    // and gift rows and identifies the item in poscamBeanList. camRecKey
                    // (A.REC_KEY) is the master key, used for the VIP log and stored as
                    // pbcamRecKey. Column 14 only orders the rows and is not read.
                    BigDecimal recKey = row.get(1) == null ? ZERO : ((BigDecimal) row.get(1));
                    subMcId = row.get(2) == null ? "" : row.get(2).toString();
                    subMcRemark = row.get(3) == null ? "" : row.get(3).toString();
                    headFlg = row.get(4) == null ? "" : row.get(4).toString();
                    salesType = row.get(5) == null ? "" : row.get(5).toString();
                    type = row.get(6) == null ? "" : row.get(6).toString();
                    try {
                        // A value that is not a BigDecimal makes the cast throw, and the amount
                        // falls back to zero.
                        bundleAmt = row.get(7) == null ? ZERO : ((BigDecimal) row.get(7));
                    } catch (Exception ex) {
                        bundleAmt = ZERO;
                    }
                    ptsFlg = row.get(8).toString();
                    vipDiscFlg = row.get(9) == null ? "" : row.get(9).toString();
                    appCode = row.get(10) == null ? "" : row.get(10).toString();
                    camLocId = row.get(11) == null ? "" : row.get(11).toString();
                    camDocId = row.get(12) == null ? "" : row.get(12).toString();
                    // Going through toString accepts any numeric type the driver returns for the
                    // key.
                    camRecKey = row.get(13) == null ? null : new BigDecimal(row.get(13).toString());

                    maxPromoFlg = (String) row.get(15);
                    maxPromotion = 0;
                    try {
                        // shortValue drops any fraction, so "3.0" gives 3. A blank or unparsable
                        // value leaves 0, which turns off both limit branches below.
                        maxPromotion = (row.get(16) == null || (row.get(16) + "").length() == 0) ? 0 : new BigDecimal(row.get(16) + "").shortValue();
                    } catch (Throwable th) {
                    }
                    String vipBirthdayFlg = (String) row.get(17);
                    Date camDocDate = (java.util.Date) row.get(18);

                    if (PoscamBean.CALLTYPE_CALCULATE.equals(calltype)) { //判断当前该单号下优惠，能否匹配
                        boolean isFind = false;
                        for (PoscamBean poscamBean : EpbPosGloabl.epbPoslogic.poscamBeanList) {
                            if (recKey.compareTo(poscamBean.getRecKey()) == 0 && "Y".equals(poscamBean.getChkFlg())) {
                                isFind = true;
                                break;
                            }
                        }
                        if (!isFind) {
                            continue;
                        }
                    }

                    // Buy and gift rows are loaded lazily, at most once per campaign row.
                    List posmcitembuys = new ArrayList();
                    List posmcitemcams = new ArrayList();

                    int buyStkCount = 0;
                    boolean enjoyMaxVipPromotion = false;
                    boolean enjoyMaxPromotion = false;
                    // The per-VIP limit applies only when today counts as the birthday, the
                    // document has a non-blank VIP id, the master has both the birthday and
                    // max-promotion flags set to "Y", and the limit is above zero.
                    if (todayIsValidBirthday && EpbPosGloabl.epbPoslogic.epbPosMas.vipID != null
                            && EpbPosGloabl.epbPoslogic.epbPosMas.vipID.trim().length() != 0 //存在VIP
                            && "Y".equals(vipBirthdayFlg) && "Y".equals(maxPromoFlg) //生日判断
                            && maxPromotion > 0) {
                        // Counts how many times this VIP already appears in the log for this
                        // master.
                        List<RowSet> rowSets = EPBRemoteFunctionCall.pullRowSet(
                                "SELECT COUNT(1) AS SRC_REC_KEY FROM POS_MC_VIP_LOG WHERE CAM_REC_KEY = ? AND VIP_ID = ?",
                                new Object[]{camRecKey, EpbPosGloabl.epbPoslogic.epbPosMas.vipID});
                        if (rowSets != null && !rowSets.isEmpty()) {
                            for (RowSet rowSet : rowSets) {
                                while (rowSet.next()) {
                                    String value = rowSet.getObject(1) + "";
                                    // The campaign is allowed while the count is below the limit.
                                    // For example, with a limit of 2, a count of 1 passes and a
                                    // count of 2 does not.
                                    if (maxPromotion > Integer.parseInt(value)) {//可以享受
                                        enjoyMaxVipPromotion = true;
                                    }
                                }
                            }
                        }
                        // A VIP over the limit, or an empty result, skips this campaign row
                        // entirely.
                        if (!enjoyMaxVipPromotion) {
                            continue;
                        }
                    } else if ("Y".equals(maxPromoFlg) && maxPromotion > 0) {//普通优惠
                        // When the per-VIP conditions do not all hold, a master with a positive
                        // max-promotion limit falls back to the general limit and marks lines "P".
                        enjoyMaxPromotion = true;
                    }

                    // This loop applies the same campaign row again and again for as long as the
                    // lines allow. A completed gift match breaks out of the for loop while i is
                    // still below listSize, so the scan starts over from line 0. Lines tagged in
                    // earlier passes now carry an mcId and are skipped as starting lines and as
                    // matches. Only a full pass with no new match leaves i equal to listSize and
                    // ends the loop at the check below.
                    while (true) {
                        for (i = 0; i < listSize; i++) {
                            // getPosLine makes the line at that index the current epbPosLine.
                            // Every structEpbPosLine read or write below goes to whichever line
                            // was loaded last, so the order of getPosLine calls decides which line
                            // is changed.
                            EpbPosGloabl.epbPoslogic.getPosLine(i);
                            // A starting line must have no campaign yet, discount type "N", and no
                            // pbMcId when appSettingSalepbmc is "Y".
                            if ((EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.mcId == null || "".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.mcId))
                                    && "N".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.discType)
                                    && (!"Y".equals(EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingSalepbmc)
                                    || EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.pbMcId == null || "".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.pbMcId))) {
                                String stkId = EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkId;
                                String stkattr1 = EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr1;
                                String stkattr2 = EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr2;
                                String stkattr3 = EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr3;
                                String stkattr4 = EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr4;
                                String stkattr5 = EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr5;
                                String cat1Id = EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat1Id;
                                String cat2Id = EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat2Id;
                                String cat3Id = EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat3Id;
                                String cat4Id = EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat4Id;
                                String cat5Id = EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat5Id;
                                String cat6Id = EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat6Id;
                                String cat7Id = EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat7Id;
                                String cat8Id = EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat8Id;
                                String brandId = EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.brandId;
                                // This pre-check counts buy rows that the starting line could
                                // satisfy before any buy entities are loaded. A blank or NULL
                                // column matches anything. Group attributes are checked only when
                                // the group item names a stock id. The 26 parameters follow the
                                // placeholders in order.
                                Vector vector = EpbApplicationUtility.getSingleResult(
                                        "SELECT COUNT(REC_KEY) FROM POS_MC_ITEM_BUY C WHERE "
                                        + "C.MAS_REC_KEY = ? AND "
                                        + "(C.STK_ID ='' OR C.STK_ID IS NULL  OR C.STK_ID = ?) AND "
                                        + "(C.CAT1_ID ='' OR C.CAT1_ID IS NULL OR C.CAT1_ID = ?) AND "
                                        + "(C.CAT2_ID ='' OR C.CAT2_ID IS NULL OR C.CAT2_ID = ?) AND "
                                        + "(C.CAT3_ID ='' OR C.CAT3_ID IS NULL OR C.CAT3_ID = ?) AND "
                                        + "(C.CAT4_ID ='' OR C.CAT4_ID IS NULL OR C.CAT4_ID = ?) AND "
                                        + "(C.CAT5_ID ='' OR C.CAT5_ID IS NULL OR C.CAT5_ID = ?) AND "
                                        + "(C.CAT6_ID ='' OR C.CAT6_ID IS NULL OR C.CAT6_ID = ?) AND "
                                        + "(C.CAT7_ID ='' OR C.CAT7_ID IS NULL OR C.CAT7_ID = ?) AND "
                                        + "(C.CAT8_ID ='' OR C.CAT8_ID IS NULL OR C.CAT8_ID = ?) AND "
                                        + "(C.BRAND_ID ='' OR C.BRAND_ID IS NULL OR C.BRAND_ID = ?) AND "
                                        + "(C.MCGRP_ID ='' OR C.MCGRP_ID IS NULL OR EXISTS (SELECT 1 FROM POS_MC_GRP_ITEM D WHERE "
                                        + "C.MCGRP_ID = D.MCGRP_ID AND (("
                                        + "D.STK_ID ='' OR D.STK_ID IS NULL OR "
                                        + "(D.STK_ID = ? AND "
                                        + "(D.STKATTR1 ='' OR D.STKATTR1 IS NULL OR D.STKATTR1 = ?) AND "
                                        + "(D.STKATTR2 ='' OR D.STKATTR2 IS NULL OR D.STKATTR2 = ?) AND "
                                        + "(D.STKATTR3 ='' OR D.STKATTR3 IS NULL OR D.STKATTR3 = ?) AND "
                                        + "(D.STKATTR4 ='' OR D.STKATTR4 IS NULL OR D.STKATTR4 = ?) AND "
                                        + "(D.STKATTR5 ='' OR D.STKATTR5 IS NULL OR D.STKATTR5 = ?)"
                                        + ")) AND "
                                        + "(D.BRAND_ID ='' OR D.BRAND_ID IS NULL OR D.BRAND_ID = ?) AND "
                                        + "(D.CAT1_ID ='' OR D.CAT1_ID IS NULL OR D.CAT1_ID = ?) AND "
                                        + "(D.CAT2_ID ='' OR D.CAT2_ID IS NULL OR D.CAT2_ID = ?) AND "
                                        + "(D.CAT3_ID ='' OR D.CAT3_ID IS NULL OR D.CAT3_ID = ?) AND "
                                        + "(D.CAT4_ID ='' OR D.CAT4_ID IS NULL OR D.CAT4_ID = ?) AND "
                                        + "(D.CAT5_ID ='' OR D.CAT5_ID IS NULL OR D.CAT5_ID = ?) AND "
                                        + "(D.CAT6_ID ='' OR D.CAT6_ID IS NULL OR D.CAT6_ID = ?) AND "
                                        + "(D.CAT7_ID ='' OR D.CAT7_ID IS NULL OR D.CAT7_ID = ?) AND "
                                        + "(D.CAT8_ID ='' OR D.CAT8_ID IS NULL OR D.CAT8_ID = ?)) ))",
                                        Arrays.asList(recKey, stkId, cat1Id, cat2Id, cat3Id, cat4Id, cat5Id, cat6Id, cat7Id, cat8Id, brandId, stkId, stkattr1, stkattr2, stkattr3, stkattr4, stkattr5, brandId, cat1Id, cat2Id, cat3Id, cat4Id, cat5Id, cat6Id, cat7Id, cat8Id)
                                );
                                BigDecimal buyCount = new BigDecimal(vector.get(0).toString());
                                if (buyCount.compareTo(ZERO) != 0) {
                                    // Buy rows are loaded once per campaign row and reused for
                                    // every later starting line.
                                    if (posmcitembuys == null || posmcitembuys.isEmpty()) {
                                        posmcitembuys = EpbApplicationUtility.getEntityBeanResultList(PosMcItemBuy.class,
                                                "SELECT * FROM POS_MC_ITEM_BUY WHERE MAS_REC_KEY = ?", Arrays.asList(recKey));
                                    }

                                    if (posmcitembuys != null && !posmcitembuys.isEmpty()) {
                                        if (posmcitembuys != null && !posmcitembuys.isEmpty()) {
                                            // Outside TRY mode a backup is taken at every starting
                                            // line, so the recovery calls on failure undo only
                                            // this attempt's splits, tags and prices. Campaigns
                                            // applied by earlier rows are kept. In TRY mode no
                                            // backup is taken here and failures are not restored
                                            // inline, so a failed attempt's changes stay until the
                                            // finally block.
                                            if (!PoscamBean.CALLTYPE_TRY.equals(calltype)) {
                                                EpbPosLogicEx.backup();
                                            }
                                            int buySize = posmcitembuys.size();
                                            // Sums for the bundle split start over at each
                                            // starting line.
                                            BigDecimal totalProportionAmtForBundleSales = ZERO;
                                            BigDecimal totalProportionQtyForBundleSales = ZERO;

                                            for (int m = 0; m < buySize; m++) {
                                                // match is reset for each buy row, and the first
                                                // unmet row stops the attempt. Every buy row must be
                                                // met from this starting line for the campaign to go
                                                // on to the bundle or gift step.
                                                match = false;
                                                PosMcItemBuy posmcitembuy = (PosMcItemBuy) posmcitembuys.get(m);
                                                BigDecimal stkQty = posmcitembuy.getQty(); //本次要抵消优惠的数量
                                                BigDecimal netPrice = posmcitembuy.getNetPrice(); //优惠的单价或折扣分子或折扣额
                                                // A positive quantity is taken from sale lines,
                                                // starting at line i. Lines before the starting line
                                                // are not used in this attempt.
                                                if (stkQty.compareTo(ZERO) == 1) { //购买数量大于0
                                                    for (int n = i; n < listSize; n++) {
                                                        EpbPosGloabl.epbPoslogic.getPosLine(n);
                                                        if ((EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.mcId == null || EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.mcId.equals(""))
                                                                && !"X".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineType)
                                                                && "N".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.discType)
                                                                && (!"Y".equals(EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingSalepbmc) || EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.pbMcId == null || "".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.pbMcId))
                                                                && (posmcitembuy.getStkId() == null || posmcitembuy.getStkId().equals("") || EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkId.equals(posmcitembuy.getStkId()))
                                                                && (posmcitembuy.getCat1Id() == null || posmcitembuy.getCat1Id().equals("") || EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat1Id.equals(posmcitembuy.getCat1Id()))
                                                                && (posmcitembuy.getCat2Id() == null || posmcitembuy.getCat2Id().equals("") || EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat2Id.equals(posmcitembuy.getCat2Id()))
                                                                && (posmcitembuy.getCat3Id() == null || posmcitembuy.getCat3Id().equals("") || EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat3Id.equals(posmcitembuy.getCat3Id()))
                                                                && (posmcitembuy.getCat4Id() == null || posmcitembuy.getCat4Id().equals("") || EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat4Id.equals(posmcitembuy.getCat4Id()))
                                                                && (posmcitembuy.getCat5Id() == null || posmcitembuy.getCat5Id().equals("") || EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat5Id.equals(posmcitembuy.getCat5Id()))
                                                                && (posmcitembuy.getCat6Id() == null || posmcitembuy.getCat6Id().equals("") || EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat6Id.equals(posmcitembuy.getCat6Id()))
                                                                && (posmcitembuy.getCat7Id() == null || posmcitembuy.getCat7Id().equals("") || EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat7Id.equals(posmcitembuy.getCat7Id()))
                                                                && (posmcitembuy.getCat8Id() == null || posmcitembuy.getCat8Id().equals("") || EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat8Id.equals(posmcitembuy.getCat8Id()))
                                                                && (posmcitembuy.getBrandId() == null || posmcitembuy.getBrandId().equals("") || EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.brandId.equals(posmcitembuy.getBrandId()))
                                                                && (posmcitembuy.getMcgrpId() == null || posmcitembuy.getMcgrpId().equals("") || EpbPosLogicEx.checkMcGroup(
                                                                        EpbPosGloabl.epbPoslogic.epbPosSetting.orgId,
                                                                        posmcitembuy.getMcgrpId(),
                                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkId,
                                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr1,
                                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr2,
                                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr3,
                                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr4,
                                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr5,
                                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.brandId,
                                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat1Id,
                                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat2Id,
                                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat3Id,
                                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat4Id,
                                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat5Id,
                                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat6Id,
                                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat7Id,
                                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat8Id
                                                                )
                                                                )) {
                                                            // The flag is set as soon as a line matches, before
                                                            // it is known whether the whole campaign succeeds.
                                                            // If the attempt fails, only a recovery undoes it.
                                                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.isForceCalculateVipOrHead = true; //强制计算VIP和头折
                                                            if (EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkQty.compareTo(stkQty) > 0) { //销售数量 大于 本次要抵消优惠的数量
                                                                // Split when the line holds more than the quantity
                                                                // still needed: a copy holding the surplus is
                                                                // inserted right after it, and line n keeps exactly
                                                                // the needed quantity. For example, a line of 5 with
                                                                // 2 needed leaves 5 - 2 = 3 on the copy and 2 on
                                                                // line n. The copy is made before line n is tagged,
                                                                // so it stays free for later matches.
                                                                EpbPosLine epbPosLineTemp = new EpbPosLine();
                                                                epbPosLineTemp = EpbPosGloabl.epbPoslogic.epbPosLine;
                                                                // listSize is raised together with the insert, so
                                                                // every later loop that uses listSize as its bound
                                                                // still reaches the last line.
                                                                listSize++;
                                                                EpbPosGloabl.epbPoslogic.addPosLine();
                                                                EpbPosGloabl.epbPoslogic.insertPosLineToList(n + 1);
                                                                EpbPosGloabl.epbPoslogic.getPosLine(n + 1);
                                                                EpbPosLogicEx.copyPosLineStruct(epbPosLineTemp.structEpbPosLine, EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine);
                                                                // The copy's quantity is the line quantity minus the
                                                                // needed quantity, and its totals are recalculated
                                                                // right away because the copy starts with line n's
                                                                // old totals.
                                                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkQty = EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkQty.subtract(stkQty == null ? ZERO : stkQty);
                                                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.isForceCalculateVipOrHead = true; //强制计算VIP和头折
                                                                EpbPosGloabl.epbPoslogic.epbPosLine.calDocumentLineTotal();
                                                                EpbPosGloabl.epbPoslogic.epbPosLine.calDocumentLineTotalAfterDisc();

                                                                // The insert and getPosLine(n + 1) moved the current
                                                                // line to the remainder copy. This reload must come
                                                                // before the tagging below, or the campaign would
                                                                // land on the remainder instead of line n.
                                                                EpbPosGloabl.epbPoslogic.getPosLine(n);
                                                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkQty = stkQty;
                                                                // headFlg is replaced by the campaign's value only
                                                                // when the line's own value is "Y"; any other value
                                                                // is kept. So a campaign can change a "Y" but never
                                                                // sets "Y" on a line that lacked it. vipDiscFlg
                                                                // follows the same rule below.
                                                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.headFlg = "Y".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.headFlg) ? headFlg : EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.headFlg;
                                                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.ptsFlg = ptsFlg;
                                                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.mcId = mcId;
                                                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.subMcId = subMcId;
                                                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.subMcRemark = subMcRemark;
                                                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.pbcamCode = appCode;
                                                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.pbcamLocId = camLocId;
                                                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.pbcamDocId = camDocId;
                                                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.pbcamRecKey = camRecKey;
                                                                // The line is marked "V" when the campaign passed
                                                                // the per-VIP usage count, "P" when it has only a
                                                                // general max-promotion limit, and null when neither
                                                                // applies.
                                                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.pbcamType = enjoyMaxVipPromotion ? "V" : (enjoyMaxPromotion ? "P" : null);
                                                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.vipDiscFlg = "Y".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.vipDiscFlg) ? vipDiscFlg : (EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.vipDiscFlg);
                                                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.depositRef = "";
                                                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.deposit = ZERO;

                                                                EpbPosGloabl.epbPoslogic.epbPosLine.calDocumentLineTotal();
                                                                EpbPosGloabl.epbPoslogic.epbPosLine.calDocumentLineTotalAfterDisc();


                                                                // Non-bundle lines are priced here according to
                                                                // pdtFlg. "B" sets the net price directly. "C" sets
                                                                // the net price from a percentage. "D" subtracts the
                                                                // value from the current net price, for example 90 -
                                                                // 10 = 80. "E" subtracts it from the list price, for
                                                                // example 100 - 15 = 85. Bundle lines are not priced
                                                                // here; they are marked needDistribute. When
                                                                // bundleAmt is not negative, their line totals and
                                                                // quantities are also summed for the proportional
                                                                // split after the buy rows.
                                                                if (!"C".equals(salesType)) {//不是捆绑销售
                                                                    if ("B".equals(posmcitembuy.getPdtFlg().toString())) { //是单价

                                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.netPrice = netPrice;
                                                                        EpbPosLogicEx.setDisc();
                                                                        EpbPosGloabl.epbPoslogic.epbPosLine.calDocumentLineTotalAfterDisc();
                                                                    } else if ("C".equals(posmcitembuy.getPdtFlg().toString())) { //是折扣分子

                                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.discNum = netPrice;
                                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.discChr = netPrice + "%";
                                                                        EpbPosLogicEx.setNetPriceByDiscPercentage();
                                                                        EpbPosGloabl.epbPoslogic.epbPosLine.calDocumentLineTotalAfterDisc();
                                                                    } else if ("D".equals(posmcitembuy.getPdtFlg().toString())) { //是折扣额

                                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.discNum = netPrice;
                                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.discChr = netPrice + "%";
                                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.netPrice
                                                                                = EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.netPrice.subtract(netPrice == null ? ZERO : netPrice);
                                                                        EpbPosGloabl.epbPoslogic.epbPosLine.calDocumentLineTotalAfterDisc();
                                                                    } else if ("E".equals(posmcitembuy.getPdtFlg().toString())) {

                                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.netPrice
                                                                                = EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.listPrice.subtract(netPrice == null ? ZERO : netPrice);
                                                                        EpbPosLogicEx.setDisc();
                                                                        EpbPosGloabl.epbPoslogic.epbPosLine.calDocumentLineTotalAfterDisc();
                                                                    }
                                                                } else {
                                                                    //处理捆绑销售，按比例折算
                                                                    if (bundleAmt.compareTo(ZERO) < 0) {
                                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.needDistribute = true;
                                                                    } else {
                                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.needDistribute = true;
                                                                        totalProportionAmtForBundleSales
                                                                                = totalProportionAmtForBundleSales.add(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineTotal);
                                                                        totalProportionQtyForBundleSales
                                                                                = totalProportionQtyForBundleSales.add(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkQty);

                                                                    }

                                                                }
                                                                stkQty = ZERO;
                                                                match = true;
                                                                // Fixed points are added once per buy row, on the
                                                                // line that completes the row, and only when both
                                                                // the buy quantity and the points are above zero.
                                                                if (match && ZERO.compareTo(posmcitembuy.getQty()) < 0 && ZERO.compareTo(posmcitembuy.getPts()) < 0) {
                                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineFixedCamPts
                                                                            = EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineFixedCamPts.add(posmcitembuy.getPts());
                                                                }
                                                                break;
                                                            } else {
                                                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.headFlg = "Y".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.headFlg) ? headFlg : EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.headFlg;
                                                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.ptsFlg = ptsFlg;
                                                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.mcId = mcId;
                                                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.subMcId = subMcId;
                                                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.subMcRemark = subMcRemark;
                                                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.pbcamCode = appCode;
                                                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.pbcamLocId = camLocId;
                                                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.pbcamDocId = camDocId;
                                                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.pbcamRecKey = camRecKey;
                                                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.pbcamType = enjoyMaxVipPromotion ? "V" : (enjoyMaxPromotion ? "P" : null);
                                                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.vipDiscFlg = "Y".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.vipDiscFlg) ? vipDiscFlg : EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.vipDiscFlg;
                                                                // When the line holds no more than the quantity
                                                                // still needed, the whole line is tagged, the needed
                                                                // quantity shrinks by the line quantity, and the
                                                                // scan goes on. For example, with 3 needed and lines
                                                                // of 1 and 2, the first line leaves 3 - 1 = 2. The
                                                                // second line (2, not more than 2) is then tagged
                                                                // whole and leaves 0.
                                                                stkQty = stkQty.subtract(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkQty);
                                                                // Same pricing rules as the split path above,
                                                                // applied to the whole line.
                                                                if (!"C".equals(salesType)) {//不是捆绑销售
                                                                    if ("B".equals(posmcitembuy.getPdtFlg().toString())) { //是单价

                                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.netPrice = netPrice;
                                                                        EpbPosLogicEx.setDisc();
                                                                        EpbPosGloabl.epbPoslogic.epbPosLine.calDocumentLineTotalAfterDisc();
                                                                    } else if ("C".equals(posmcitembuy.getPdtFlg().toString())) { //是折扣分子

                                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.discNum = netPrice;
                                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.discChr = netPrice + "%";
                                                                        EpbPosLogicEx.setNetPriceByDiscPercentage();
                                                                        EpbPosGloabl.epbPoslogic.epbPosLine.calDocumentLineTotalAfterDisc();
                                                                    } else if ("D".equals(posmcitembuy.getPdtFlg().toString())) { //是折扣额

                                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.discNum = netPrice;
                                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.discChr = netPrice + "%";
                                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.netPrice
                                                                                = EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.netPrice.subtract(netPrice == null ? ZERO : netPrice);
                                                                        EpbPosGloabl.epbPoslogic.epbPosLine.calDocumentLineTotalAfterDisc();

                                                                    } else if ("E".equals(posmcitembuy.getPdtFlg().toString())) {

                                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.netPrice
                                                                                = EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.listPrice.subtract(netPrice == null ? ZERO : netPrice);
                                                                        EpbPosLogicEx.setDisc();
                                                                        EpbPosGloabl.epbPoslogic.epbPosLine.calDocumentLineTotalAfterDisc();

                                                                    }
                                                                } else { //捆绑销售
                                                                    //处理捆绑销售，按比例折算
                                                                    if (bundleAmt.compareTo(ZERO) < 0) {
                                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.needDistribute = true;
                                                                    } else {
                                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.needDistribute = true;
                                                                        totalProportionAmtForBundleSales
                                                                                = totalProportionAmtForBundleSales.add(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineTotal);
                                                                        totalProportionQtyForBundleSales
                                                                                = totalProportionQtyForBundleSales.add(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkQty);

                                                                    }

                                                                }
                                                                // A buy row is met only when the needed quantity
                                                                // reaches zero or below. If the lines run out before
                                                                // that, match stays false.
                                                                if (stkQty.compareTo(ZERO) <= 0) {
                                                                    match = true;
                                                                    if (match && ZERO.compareTo(posmcitembuy.getQty()) < 0 && ZERO.compareTo(posmcitembuy.getPts()) < 0) {
                                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineFixedCamPts
                                                                                = EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineFixedCamPts.add(posmcitembuy.getPts());
                                                                    }
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                    }
                                                } else if (stkQty.compareTo(ZERO) < 0) { //购买数量小于0
                                                    // A negative buy quantity is matched only against
                                                    // return lines: lineType "X", refFlg3 "Y" and a
                                                    // negative quantity, scanning from line 0.
                                                    for (int n = 0; n < listSize; n++) {
                                                        EpbPosGloabl.epbPoslogic.getPosLine(n);
                                                        if ((EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.mcId == null || "".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.mcId))
                                                                && "X".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineType)
                                                                && "Y".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.refFlg3)
                                                                && "N".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.discType)
                                                                && (!"Y".equals(EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingSalepbmc) || EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.pbMcId == null || "".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.pbMcId))
                                                                && EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkQty.compareTo(ZERO) < 0
                                                                && (posmcitembuy.getStkId() == null || posmcitembuy.getStkId().equals("") || EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkId.equals(posmcitembuy.getStkId()))
                                                                && (posmcitembuy.getCat1Id() == null || posmcitembuy.getCat1Id().equals("") || EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat1Id.equals(posmcitembuy.getCat1Id()))
                                                                && (posmcitembuy.getCat2Id() == null || posmcitembuy.getCat2Id().equals("") || EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat2Id.equals(posmcitembuy.getCat2Id()))
                                                                && (posmcitembuy.getCat3Id() == null || posmcitembuy.getCat3Id().equals("") || EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat3Id.equals(posmcitembuy.getCat3Id()))
                                                                && (posmcitembuy.getCat4Id() == null || posmcitembuy.getCat4Id().equals("") || EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat4Id.equals(posmcitembuy.getCat4Id()))
                                                                && (posmcitembuy.getCat5Id() == null || posmcitembuy.getCat5Id().equals("") || EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat5Id.equals(posmcitembuy.getCat5Id()))
                                                                && (posmcitembuy.getCat6Id() == null || posmcitembuy.getCat6Id().equals("") || EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat6Id.equals(posmcitembuy.getCat6Id()))
                                                                && (posmcitembuy.getCat7Id() == null || posmcitembuy.getCat7Id().equals("") || EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat7Id.equals(posmcitembuy.getCat7Id()))
                                                                && (posmcitembuy.getCat8Id() == null || posmcitembuy.getCat8Id().equals("") || EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat8Id.equals(posmcitembuy.getCat8Id()))
                                                                && (posmcitembuy.getBrandId() == null || posmcitembuy.getBrandId().equals("") || EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.brandId.equals(posmcitembuy.getBrandId()))
                                                                && (posmcitembuy.getMcgrpId() == null || posmcitembuy.getMcgrpId().equals("") || EpbPosLogicEx.checkMcGroup(
                                                                        EpbPosGloabl.epbPoslogic.epbPosSetting.orgId,
                                                                        posmcitembuy.getMcgrpId(),
                                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkId,
                                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr1,
                                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr2,
                                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr3,
                                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr4,
                                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr5,
                                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.brandId,
                                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat1Id,
                                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat2Id,
                                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat3Id,
                                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat4Id,
                                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat5Id,
                                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat6Id,
                                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat7Id,
                                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat8Id
                                                                )
                                                                )) {
                                                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.isForceCalculateVipOrHead = true; //强制计算VIP和头折
                                                            // An exact quantity match tags the whole line and
                                                            // brings the needed quantity to 0, which the check
                                                            // below turns into a match.
                                                            if (EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkQty.compareTo(stkQty) == 0) {
                                                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.headFlg = "Y".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.headFlg) ? headFlg : EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.headFlg;
                                                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.ptsFlg = ptsFlg;
                                                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.mcId = mcId;
                                                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.subMcId = subMcId;
                                                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.subMcRemark = subMcRemark;
                                                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.vipDiscFlg = "Y".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.vipDiscFlg) ? vipDiscFlg : EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.vipDiscFlg;
                                                                stkQty = stkQty.subtract(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkQty == null ? ZERO : EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkQty);

                                                            } else if (EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkQty.compareTo(stkQty) < 0) {
                                                                // When the line is more negative than needed, for
                                                                // example -5 against -2, the copy gets -5 - (-2) =
                                                                // -3 and line n keeps -2 along with the campaign.
                                                                EpbPosLine epbPosLineTemp = new EpbPosLine();
                                                                epbPosLineTemp = EpbPosGloabl.epbPoslogic.epbPosLine;
                                                                listSize++;
                                                                EpbPosGloabl.epbPoslogic.addPosLine();
                                                                EpbPosGloabl.epbPoslogic.insertPosLineToList(n + 1);
                                                                EpbPosGloabl.epbPoslogic.getPosLine(n + 1);
                                                                EpbPosLogicEx.copyPosLineStruct(epbPosLineTemp.structEpbPosLine, EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine);
                                                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkQty = EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkQty.subtract(stkQty == null ? ZERO : stkQty);
                                                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.isForceCalculateVipOrHead = true; //强制计算VIP和头折
                                                                EpbPosGloabl.epbPoslogic.epbPosLine.calDocumentLineTotal();
                                                                EpbPosGloabl.epbPoslogic.epbPosLine.calDocumentLineTotalAfterDisc();

                                                                EpbPosGloabl.epbPoslogic.getPosLine(n);
                                                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkQty = stkQty;
                                                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.headFlg = "Y".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.headFlg) ? headFlg : EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.headFlg;
                                                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.ptsFlg = ptsFlg;
                                                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.mcId = mcId;
                                                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.subMcId = subMcId;
                                                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.subMcRemark = subMcRemark;
                                                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.pbcamCode = appCode;
                                                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.pbcamLocId = camLocId;
                                                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.pbcamDocId = camDocId;
                                                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.pbcamRecKey = camRecKey;
                                                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.pbcamType = enjoyMaxVipPromotion ? "V" : (enjoyMaxPromotion ? "P" : null);
                                                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.vipDiscFlg = "Y".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.vipDiscFlg) ? vipDiscFlg : (EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.vipDiscFlg);
                                                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.depositRef = "";
                                                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.deposit = ZERO;
                                                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.isForceCalculateVipOrHead = true; //强制计算VIP和头折
                                                                EpbPosGloabl.epbPoslogic.epbPosLine.calDocumentLineTotal();
                                                                EpbPosGloabl.epbPoslogic.epbPosLine.calDocumentLineTotalAfterDisc();
                                                                stkQty = ZERO;
                                                                match = true;
                                                                if (match && ZERO.compareTo(posmcitembuy.getQty()) < 0 && ZERO.compareTo(posmcitembuy.getPts()) < 0) {
                                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineFixedCamPts
                                                                            = EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineFixedCamPts.add(posmcitembuy.getPts());
                                                                }
                                                                break;
                                                            }
                                                            // A line whose quantity lies between the needed
                                                            // quantity and zero is neither tagged nor counted.
                                                            // For example, -1 against -3 needed is skipped, and
                                                            // the scan moves on looking for a line that covers
                                                            // the whole amount.
                                                            if (stkQty.compareTo(ZERO) >= 0) {
                                                                match = true;
                                                                if (match && ZERO.compareTo(posmcitembuy.getQty()) < 0 && ZERO.compareTo(posmcitembuy.getPts()) < 0) {
                                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineFixedCamPts
                                                                            = EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineFixedCamPts.add(posmcitembuy.getPts());
                                                                }
                                                                break;
                                                            }
                                                        }
                                                    }
                                                } else { //数量为0时也视为匹配
                                                    // A buy row with quantity 0 counts as met without
                                                    // touching any line.
                                                    match = true;
                                                }

                                                if (match) {
                                                    continue;
                                                } else {
                                                    if (!PoscamBean.CALLTYPE_TRY.equals(calltype)) {
                                                        EpbPosLogicEx.recovery();
                                                    }
                                                    // The wizard is told about a failure only at one
                                                    // starting position: the last line normally, or the
                                                    // first line when appSettingFirstLine is "Y". It is
                                                    // also told only in NORMAL mode. Failures at other
                                                    // starting lines are silent.
                                                    if ((i == listSize - 1 && !"Y".equals(EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingFirstLine))
                                                            || (i == 0 && "Y".equals(EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingFirstLine))) {
                                                        if (PoscamBean.CALLTYPE_NORMAL.equals(calltype)) {
                                                            setInfoOfCampaignForWizard("B", recKey);
                                                        }
                                                    }
                                                    // Recovery can remove lines that splits inserted, so
                                                    // listSize is read again from the list instead of
                                                    // being kept.
                                                    listSize = EpbPosGloabl.epbPoslogic.epbPosLineList.size();
                                                    break;
                                                }
                                            }

                                            if (!match) {
                                                continue;
                                            }

                                            // Bundle campaigns end here and never reach the gift
                                            // rows. continue tries the next starting line with the
                                            // same campaign, so more sets of the bundle can be
                                            // formed from lines that are still untagged.
                                            if ("C".equals(salesType)) {//捆绑销售
                                                if (bundleAmt.compareTo(ZERO) < 0) {
                                                    // A negative bundleAmt is shared out as a discount
                                                    // amount. A failure in either distribution returns
                                                    // false from the whole method, skipping the
                                                    // remaining campaign rows as well as the line
                                                    // combining and totals at the end.
                                                    if (!EpbPosLogicEx.distributeDiscAmtToBundleItems(mcId, subMcId, subMcRemark, bundleAmt)) {
                                                        if (!PoscamBean.CALLTYPE_TRY.equals(calltype)) {
                                                            EpbPosLogicEx.recovery();
                                                        }
                                                        return false;
                                                    }
                                                } else {
                                                    // The sums gathered while tagging give each bundle
                                                    // line its share. They start at zero for each
                                                    // starting line, so only lines tagged in this
                                                    // attempt are counted.
                                                    if (!EpbPosGloabl.epbPoslogic.setLineTotalAftDiscForBundleSales(subMcId, bundleAmt, totalProportionAmtForBundleSales, totalProportionQtyForBundleSales)) {
                                                        if (!PoscamBean.CALLTYPE_TRY.equals(calltype)) {
                                                            EpbPosLogicEx.recovery();
                                                        }
                                                        return false;
                                                    }
                                                }
                                                continue;
                                            }

                                            // Non-bundle campaigns now depend on the gift rows
                                            // alone. The buy rows only reserved and priced the
                                            // lines they used.
                                            match = false;
                                            //判断赠品
                                            if (posmcitemcams == null || posmcitemcams.isEmpty()) {
                                                // Gift rows are loaded once per campaign row.
                                                // Ordering by QTY DESC puts larger rows first, which
                                                // matters for type "A", because it stops after the
                                                // first row that applies.
                                                posmcitemcams = EpbApplicationUtility.getEntityBeanResultList(PosMcItemCam.class,
                                                        "SELECT * FROM POS_MC_ITEM_CAM WHERE MAS_REC_KEY = ? ORDER BY QTY DESC ", Arrays.asList(recKey));
                                                camSize = posmcitemcams.size();

                                                Vector sizeVectors = EpbApplicationUtility.getSingleResult(
                                                        "SELECT COUNT(REC_KEY) FROM POS_MC_ITEM_BUY "
                                                        + "WHERE MAS_REC_KEY = ? AND LENGTH(STK_ID) != 0", Arrays.asList(recKey));
                                                // buyStkCount counts buy rows that name a specific
                                                // stock id. The POSCAM5N re-selection below runs
                                                // only when it is zero.
                                                buyStkCount = PosnFunction.objectCastToInteger(sizeVectors.get(0));
                                            }
                                            for (int m1 = 0; m1 < camSize; m1++) {
                                                PosMcItemCam posmcitemcam = (PosMcItemCam) posmcitemcams.get(m1);
                                                if (posmcitemcam.getQty().compareTo(ZERO) > 0) {
                                                    BigDecimal stkQty = ZERO; //赠品的数量
                                                    BigDecimal totalStkQty = ZERO; //已购买的数量
                                                    BigDecimal totalPrice = ZERO; //已购买的金额
                                                    // The first element is the total amount and the
                                                    // second the total quantity for this gift row. The
                                                    // total quantity becomes the quantity to be priced
                                                    // below.
                                                    List<Object> list = EpbPosGloabl.epbPoslogic.getInfoOfCampaignDetail(recKey, posmcitemcam);
                                                    totalPrice = (BigDecimal) list.get(0);  // 购买商品总金额
                                                    totalStkQty = (BigDecimal) list.get(1);  //购买商品总数量
                                                    stkQty = totalStkQty;

                                                    if (stkQty.compareTo(ZERO) == 1) { //购买数量大于0
                                                        // Rounded once per gift row, so every line priced
                                                        // from this row uses the same value.
                                                        BigDecimal netPrice = EpbPosLogicEx.getRoundPrice(posmcitemcam.getNetPrice());
                                                        for (int n = 0; n < listSize; n++) {
                                                            EpbPosGloabl.epbPoslogic.getPosLine(n);
                                                            if ((EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.mcId == null || EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.mcId.equals(""))
                                                                    && !"X".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineType)
                                                                    && "N".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.discType)
                                                                    && (!"Y".equals(EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingSalepbmc) || EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.pbMcId == null || "".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.pbMcId))
                                                                    && (posmcitemcam.getStkId() == null || posmcitemcam.getStkId().equals("") || posmcitemcam.getStkId().equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkId))
                                                                    && (posmcitemcam.getStkattr1() == null || posmcitemcam.getStkattr1().equals("") || posmcitemcam.getStkattr1().equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr1))
                                                                    && (posmcitemcam.getStkattr2() == null || posmcitemcam.getStkattr2().equals("") || posmcitemcam.getStkattr2().equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr2))
                                                                    && (posmcitemcam.getStkattr3() == null || posmcitemcam.getStkattr3().equals("") || posmcitemcam.getStkattr3().equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr3))
                                                                    && (posmcitemcam.getStkattr4() == null || posmcitemcam.getStkattr4().equals("") || posmcitemcam.getStkattr4().equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr4))
                                                                    && (posmcitemcam.getStkattr5() == null || posmcitemcam.getStkattr5().equals("") || posmcitemcam.getStkattr5().equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr5))
                                                                    && (posmcitemcam.getCat1Id() == null || posmcitemcam.getCat1Id().equals("") || posmcitemcam.getCat1Id().equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat1Id))
                                                                    && (posmcitemcam.getCat2Id() == null || posmcitemcam.getCat2Id().equals("") || posmcitemcam.getCat2Id().equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat2Id))
                                                                    && (posmcitemcam.getCat3Id() == null || posmcitemcam.getCat3Id().equals("") || posmcitemcam.getCat3Id().equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat3Id))
                                                                    && (posmcitemcam.getCat4Id() == null || posmcitemcam.getCat4Id().equals("") || posmcitemcam.getCat4Id().equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat4Id))
                                                                    && (posmcitemcam.getCat5Id() == null || posmcitemcam.getCat5Id().equals("") || posmcitemcam.getCat5Id().equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat5Id))
                                                                    && (posmcitemcam.getCat6Id() == null || posmcitemcam.getCat6Id().equals("") || posmcitemcam.getCat6Id().equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat6Id))
                                                                    && (posmcitemcam.getCat7Id() == null || posmcitemcam.getCat7Id().equals("") || posmcitemcam.getCat7Id().equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat7Id))
                                                                    && (posmcitemcam.getCat8Id() == null || posmcitemcam.getCat8Id().equals("") || posmcitemcam.getCat8Id().equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat8Id))
                                                                    && (posmcitemcam.getBrandId() == null || posmcitemcam.getBrandId().equals("") || posmcitemcam.getBrandId().equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.brandId))
                                                                    && (posmcitemcam.getMcgrpId() == null || posmcitemcam.getMcgrpId().equals("") || EpbPosLogicEx.checkMcGroup(
                                                                            EpbPosGloabl.epbPoslogic.epbPosSetting.orgId,
                                                                            posmcitemcam.getMcgrpId(),
                                                                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkId,
                                                                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr1,
                                                                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr2,
                                                                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr3,
                                                                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr4,
                                                                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr5,
                                                                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.brandId,
                                                                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat1Id,
                                                                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat2Id,
                                                                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat3Id,
                                                                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat4Id,
                                                                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat5Id,
                                                                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat6Id,
                                                                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat7Id,
                                                                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat8Id
                                                                    )
                                                                    )) {
                                                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.isForceCalculateVipOrHead = true; //强制计算VIP和头折
                                                                // Same split as for buy rows. The line keeps the
                                                                // gift quantity and the copy keeps the surplus
                                                                // untagged.
                                                                if (EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkQty.compareTo(stkQty) > 0) {
                                                                    EpbPosLine epbPosLineTemp = new EpbPosLine();
                                                                    epbPosLineTemp = EpbPosGloabl.epbPoslogic.epbPosLine;
                                                                    listSize++;
                                                                    EpbPosGloabl.epbPoslogic.addPosLine();
                                                                    EpbPosGloabl.epbPoslogic.insertPosLineToList(n + 1);
                                                                    EpbPosGloabl.epbPoslogic.getPosLine(n + 1);
                                                                    EpbPosLogicEx.copyPosLineStruct(epbPosLineTemp.structEpbPosLine, EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine);
                                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkQty = EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkQty.subtract(stkQty == null ? ZERO : stkQty);
                                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.isForceCalculateVipOrHead = true; //强制计算VIP和头折
                                                                    EpbPosGloabl.epbPoslogic.epbPosLine.calDocumentLineTotal();
                                                                    EpbPosGloabl.epbPoslogic.epbPosLine.calDocumentLineTotalAfterDisc();

                                                                    EpbPosGloabl.epbPoslogic.getPosLine(n);
                                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkQty = stkQty;
                                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.headFlg = "Y".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.headFlg) ? headFlg : EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.headFlg;
                                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.ptsFlg = ptsFlg;
                                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.mcId = mcId;
                                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.subMcId = subMcId;
                                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.subMcRemark = subMcRemark;
                                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.pbcamCode = appCode;
                                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.pbcamLocId = camLocId;
                                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.pbcamDocId = camDocId;
                                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.pbcamRecKey = camRecKey;
                                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.pbcamType = enjoyMaxVipPromotion ? "V" : (enjoyMaxPromotion ? "P" : null);
                                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.vipDiscFlg = "Y".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.vipDiscFlg) ? vipDiscFlg : EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.vipDiscFlg;
                                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.depositRef = "";
                                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.deposit = ZERO;
                                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.isForceCalculateVipOrHead = true; //强制计算VIP和头折
                                                                    EpbPosGloabl.epbPoslogic.epbPosLine.calDocumentLineTotal();
                                                                    EpbPosGloabl.epbPoslogic.epbPosLine.calDocumentLineTotalAfterDisc();


                                                                    // For pdtFlg "A", a line total is set instead of a
                                                                    // price: the rounded remaining totalPrice becomes
                                                                    // lineTotalAftDisc, and the net price and discount
                                                                    // are derived from it.
                                                                    if ("A".equals(posmcitemcam.getPdtFlg().toString())) {

                                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalAftDisc = EpbPosLogicEx.getRoundLineTotalAftDisc(totalPrice);
                                                                        EpbPosLogicEx.setNetPriceByLineTotalAftDisc();
                                                                        EpbPosLogicEx.setDisc();
                                                                    } else if ("B".equals(posmcitemcam.getPdtFlg().toString())) { //是单价
                                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.netPrice = netPrice;
                                                                        EpbPosLogicEx.setDisc();
                                                                        EpbPosGloabl.epbPoslogic.epbPosLine.calDocumentLineTotalAfterDisc();
                                                                    } else if ("C".equals(posmcitemcam.getPdtFlg().toString())) { //是折扣分子
                                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.discNum = netPrice;
                                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.discChr = netPrice + "%";
                                                                        EpbPosLogicEx.setNetPriceByDiscPercentage();
                                                                        EpbPosGloabl.epbPoslogic.epbPosLine.calDocumentLineTotalAfterDisc();
                                                                    } else if ("D".equals(posmcitemcam.getPdtFlg().toString())) { //是折扣额

                                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.discNum = netPrice;
                                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.discChr = netPrice + "%";
                                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.netPrice
                                                                                = EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.netPrice.subtract(netPrice == null ? ZERO : netPrice);
                                                                        EpbPosGloabl.epbPoslogic.epbPosLine.calDocumentLineTotalAfterDisc();
                                                                    } else if ("E".equals(posmcitemcam.getPdtFlg().toString())) {
                                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.netPrice
                                                                                = EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.listPrice.subtract(netPrice == null ? ZERO : netPrice);
                                                                        EpbPosLogicEx.setDisc();
                                                                        EpbPosGloabl.epbPoslogic.epbPosLine.calDocumentLineTotalAfterDisc();
                                                                    }
                                                                    stkQty = ZERO;
                                                                    if (ZERO.compareTo(posmcitemcam.getQty()) < 0 && ZERO.compareTo(posmcitemcam.getPts()) < 0) {
                                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineFixedCamPts
                                                                                = EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineFixedCamPts.add(posmcitemcam.getPts());
                                                                    }
                                                                    break;
                                                                } else {
                                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.headFlg = "Y".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.headFlg) ? headFlg : EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.headFlg;
                                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.ptsFlg = ptsFlg;
                                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.mcId = mcId;
                                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.subMcId = subMcId;
                                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.subMcRemark = subMcRemark;
                                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.pbcamCode = appCode;
                                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.pbcamLocId = camLocId;
                                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.pbcamDocId = camDocId;
                                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.pbcamRecKey = camRecKey;
                                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.pbcamType = enjoyMaxVipPromotion ? "V" : (enjoyMaxPromotion ? "P" : null);
                                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.vipDiscFlg = "Y".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.vipDiscFlg) ? vipDiscFlg : EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.vipDiscFlg;
                                                                }
                                                                // Only the whole-line branch gets here, because the
                                                                // split branch breaks out of the scan.
                                                                stkQty = stkQty.subtract(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkQty == null ? ZERO : EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkQty);
                                                                //找出单价最低的可替换行
                                                                if ("POSCAM5N".equals(appCode)) {
                                                                    // For POSCAM5N, when the gift row names no stock id
                                                                    // and no buy row names one either, other lines
                                                                    // already tagged with this campaign's mcId, subMcId
                                                                    // and subMcRemark are checked as targets for the
                                                                    // gift pricing instead of line n.
                                                                    // chkReplaceCamWithBuy decides each candidate.
                                                                    if ((posmcitemcam.getStkId() == null || "".equals(posmcitemcam.getStkId()))) {
                                                                        if (buyStkCount == 0) {
                                                                            int minNetPriceLineNo = n;
                                                                            BigDecimal minNetPrice = EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.netPrice;
                                                                            BigDecimal minStkQty = EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkQty;
                                                                            Stkmas camStkmas = new Stkmas();
                                                                            camStkmas.setStkId(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkId);
                                                                            camStkmas.setBrandId(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.brandId);
                                                                            camStkmas.setCat1Id(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat1Id);
                                                                            camStkmas.setCat2Id(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat2Id);
                                                                            camStkmas.setCat3Id(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat3Id);
                                                                            camStkmas.setCat4Id(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat4Id);
                                                                            camStkmas.setCat5Id(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat5Id);
                                                                            camStkmas.setCat6Id(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat6Id);
                                                                            camStkmas.setCat7Id(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat7Id);
                                                                            camStkmas.setCat8Id(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat8Id);
                                                                            camStkmas.setStkattr1Id(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr1);
                                                                            camStkmas.setStkattr2Id(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr2);
                                                                            camStkmas.setStkattr3Id(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr3);
                                                                            camStkmas.setStkattr4Id(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr4);
                                                                            camStkmas.setStkattr5Id(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr5);

                                                                            // Each accepted candidate becomes the target, and
                                                                            // its net price becomes the new minNetPrice for the
                                                                            // candidates after it.
                                                                            for (int k = 0; k < listSize; k++) {
                                                                                if (k != n) {
                                                                                    EpbPosGloabl.epbPoslogic.getPosLine(k);
                                                                                    if (mcId.equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.mcId == null ? "" : EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.mcId)
                                                                                            && subMcId.equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.subMcId == null ? "" : EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.subMcId)
                                                                                            && subMcRemark.equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.subMcRemark == null ? "" : EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.subMcRemark)
                                                                                            && EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkQty.compareTo(minStkQty) == 0
                                                                                            && EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.netPrice.compareTo(minNetPrice) < 0
                                                                                            && EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.netPrice.compareTo(ZERO) > 0
                                                                                            && (("B".equals(posmcitemcam.getPdtFlg().toString()) && EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.netPrice.compareTo(netPrice) != 0)
                                                                                            || ("C".equals(posmcitemcam.getPdtFlg().toString()) && EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.discNum.compareTo(netPrice) != 0)
                                                                                            || !"B".equals(posmcitemcam.getPdtFlg().toString()) && !"C".equals(posmcitemcam.getPdtFlg().toString()))) {
                                                                                        Stkmas buyStkmas = new Stkmas();
                                                                                        buyStkmas.setStkId(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkId);
                                                                                        buyStkmas.setBrandId(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.brandId);
                                                                                        buyStkmas.setCat1Id(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat1Id);
                                                                                        buyStkmas.setCat2Id(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat2Id);
                                                                                        buyStkmas.setCat3Id(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat3Id);
                                                                                        buyStkmas.setCat4Id(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat4Id);
                                                                                        buyStkmas.setCat5Id(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat5Id);
                                                                                        buyStkmas.setCat6Id(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat6Id);
                                                                                        buyStkmas.setCat7Id(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat7Id);
                                                                                        buyStkmas.setCat8Id(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat8Id);
                                                                                        buyStkmas.setStkattr1Id(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr1);
                                                                                        buyStkmas.setStkattr2Id(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr2);
                                                                                        buyStkmas.setStkattr3Id(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr3);
                                                                                        buyStkmas.setStkattr4Id(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr4);
                                                                                        buyStkmas.setStkattr5Id(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr5);
                                                                                        if (EpbPosLogicEx.chkReplaceCamWithBuy(EpbPosGloabl.epbPoslogic.epbPosSetting.orgId, posmcitemcam, camStkmas, buyStkmas)) {
                                                                                            minNetPriceLineNo = k;
                                                                                            minNetPrice = EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.netPrice;
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                            // The search left another line current, so the
                                                                            // chosen target is loaded again. It is line n when
                                                                            // no candidate was accepted.
                                                                            EpbPosGloabl.epbPoslogic.getPosLine(minNetPriceLineNo);
                                                                        }
                                                                    }
                                                                }

                                                                if ("A".equals(posmcitemcam.getPdtFlg().toString())) {
                                                                    // When the last needed quantity has just been
                                                                    // covered, the line takes what is left of totalPrice
                                                                    // after the earlier lines' amounts were subtracted.
                                                                    if (stkQty.compareTo(ZERO) == 0) {//全部赠送,则不按比例计算
                                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalAftDisc = totalPrice;
                                                                    } else {
                                                                        // Otherwise the line gets its quantity's share of
                                                                        // netPrice, divided to 10 places with rounding mode
                                                                        // 4 (half up) and then rounded. For example, 1 of 3
                                                                        // at 100 gives 0.3333333333 × 100 = 33.333333330
                                                                        // before rounding.
                                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalAftDisc
                                                                                = EpbPosLogicEx.getRoundLineTotalAftDisc(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkQty.divide(totalStkQty, 10, 4).multiply(netPrice));
                                                                    }

                                                                    EpbPosLogicEx.setNetPriceByLineTotalAftDisc();

                                                                    EpbPosLogicEx.setDisc();
                                                                    // totalPrice is reduced by each line's amount so the
                                                                    // last line can take the remainder.
                                                                    totalPrice = totalPrice.subtract(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalAftDisc == null ? ZERO : EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalAftDisc);
                                                                } else if ("B".equals(posmcitemcam.getPdtFlg().toString())) { //是单价
                                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.netPrice = netPrice;
                                                                    EpbPosLogicEx.setDisc();
                                                                    EpbPosGloabl.epbPoslogic.epbPosLine.calDocumentLineTotalAfterDisc();
                                                                } else if ("C".equals(posmcitemcam.getPdtFlg().toString())) { //是折扣分子
                                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.discNum = netPrice;
                                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.discChr = netPrice + "%";
                                                                    EpbPosLogicEx.setNetPriceByDiscPercentage();
                                                                    EpbPosGloabl.epbPoslogic.epbPosLine.calDocumentLineTotalAfterDisc();
                                                                } else if ("D".equals(posmcitemcam.getPdtFlg().toString())) { //是折扣额
                                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.discNum = netPrice;
                                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.discChr = netPrice + "%";
                                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.netPrice
                                                                            = EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.netPrice.subtract(netPrice == null ? ZERO : netPrice);
                                                                    EpbPosGloabl.epbPoslogic.epbPosLine.calDocumentLineTotalAfterDisc();
                                                                } else if ("E".equals(posmcitemcam.getPdtFlg().toString())) {
                                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.netPrice
                                                                            = EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.listPrice.subtract(netPrice == null ? ZERO : netPrice);
                                                                    EpbPosLogicEx.setDisc();
                                                                    EpbPosGloabl.epbPoslogic.epbPosLine.calDocumentLineTotalAfterDisc();
                                                                }
                                                                if (stkQty.compareTo(ZERO) <= 0) {
                                                                    if (ZERO.compareTo(posmcitemcam.getQty()) < 0 && ZERO.compareTo(posmcitemcam.getPts()) < 0) {
                                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineFixedCamPts
                                                                                = EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineFixedCamPts.add(posmcitemcam.getPts());
                                                                    }
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                        // Gift row types: "A" is met by the first gift row
                                                        // with a positive bought quantity. "C" is met by any
                                                        // such row and goes on through all rows. "B" is met
                                                        // only on the last row, and a row with no bought
                                                        // quantity stops it unmet.
                                                        if ("A".equals(type) || ("B".equals(type) && m1 == camSize - 1) || "C".equals(type)) {
                                                            match = true;
                                                        }
                                                        // Type "A" prices only the first gift row that
                                                        // applies; later rows are not used.
                                                        if ("A".equals(type)) {
                                                            break;
                                                        }
                                                    } else if ("B".equals(type)) {
                                                        // For type "B" a gift row with no bought quantity
                                                        // ends the check with match still false.
                                                        break;
                                                    }
                                                }
                                            }
                                            if (match) {
                                                // "C" is set whenever a gift match completes, in
                                                // every mode. Earlier, "B" is set only outside TRY
                                                // mode.
                                                EpbPosGloabl.epbPoslogic.epbPosMas.calCamStatus = "C";
                                                if (PoscamBean.CALLTYPE_TRY.equals(calltype)) {
                                                    PoscamBean poscamBean = new PoscamBean();
                                                    poscamBean.setRecKey(recKey);
                                                    poscamBean.setCamType("A");
                                                    poscamBean.setAppCode(appCode);
                                                    poscamBean.setMcId(subMcId);
                                                    poscamBean.setDocDate(camDocDate);
                                                    poscamBean.setDocId(camDocId);
                                                    EpbPosGloabl.epbPoslogic.poscamBeanList.add(poscamBean);
                                                }
                                                // Breaking here leaves i below listSize, so the
                                                // enclosing while loop starts another pass over the
                                                // untagged lines. This lets the same campaign row be
                                                // applied more than once on one document.
                                                break;
                                            } else {
                                                if (!PoscamBean.CALLTYPE_TRY.equals(calltype)) {
                                                    EpbPosLogicEx.recovery();
                                                }
                                                if ((i == listSize - 1 && !"Y".equals(EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingFirstLine))
                                                        || (i == 0 && "Y".equals(EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingFirstLine))) {
                                                    if (PoscamBean.CALLTYPE_NORMAL.equals(calltype)) {
                                                        setInfoOfCampaignForWizard("C", recKey);
                                                    }
                                                }
                                                // Same as after a failed buy match: the line list
                                                // may have shrunk back, so listSize is read again.
                                                listSize = EpbPosGloabl.epbPoslogic.epbPosLineList.size();
                                            }
                                        }
                                        if (match) {
                                            match = false;
                                            if (PoscamBean.CALLTYPE_TRY.equals(calltype)) {
                                                PoscamBean poscamBean = new PoscamBean();
                                                poscamBean.setRecKey(recKey);
                                                poscamBean.setCamType("A");
                                                poscamBean.setAppCode(appCode);
                                                poscamBean.setMcId(subMcId);
                                                poscamBean.setDocDate(camDocDate);
                                                poscamBean.setDocId(camDocId);
                                                EpbPosGloabl.epbPoslogic.poscamBeanList.add(poscamBean);
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        // i reaches listSize only when the for loop ran to the end without a
                        // break, meaning no starting line produced a new match in this pass. This
                        // is the only exit from the while loop apart from a return or an
                        // exception.
                        if (i == listSize) {
                            if (match) {
                                if (PoscamBean.CALLTYPE_TRY.equals(calltype)) {
                                    PoscamBean poscamBean = new PoscamBean();
                                    poscamBean.setRecKey(recKey);
                                    poscamBean.setCamType("A");
                                    poscamBean.setAppCode(appCode);
                                    poscamBean.setMcId(subMcId);
                                    poscamBean.setDocDate(camDocDate);
                                    poscamBean.setDocId(camDocId);
                                    EpbPosGloabl.epbPoslogic.poscamBeanList.add(poscamBean);
                                }
                            }
                            break;
                        }
                    }
                } finally {
                    // This restore pairs with the backup at the top of the row and runs even when
                    // the row ends through continue, break or an exception. It covers TRY mode
                    // only; the other modes restore only on failure.
                    if (PoscamBean.CALLTYPE_TRY.equals(calltype)) {
                        EpbPosLogicEx.recovery();
                    }
                }
            }

            // Lines are combined only after all campaign rows are done, so splits made during
            // matching are in place until this point.
            if ("Y".equals(EpbPosGloabl.epbPoslogic.epbPosSetting.cmbPluFlg)) {
                EpbPosLogicEx.combinePosLine();
            }
            EpbPosLogicEx.refreshLinePbMcId();
            // Master totals are recalculated after the lines are combined and their pbMcId
            // refreshed, so the totals reflect the final lines.
            EpbPosGloabl.epbPoslogic.calDocumentMasTotal(false);

            // The second pass runs last, on the finished line totals.
            EpbPosGloabl.epbPoslogic.calCampaignExceptHeadDisc2();

            return true;
        } catch (Throwable ex) {
            // Restores the last backup, even in TRY mode where the finally block has already
            // restored it, and then reports the failure to the user.
            EpbPosLogicEx.recovery();
            Logger.getLogger(EpbPosLogic.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), null, ex);
            EpbExceptionMessenger.showExceptionMessage(ex);
            EpbSimpleMessenger.showSimpleMessage("Calculate campaign failed");
            return false;
        }
    }

    /**
     * Same as the no-argument overload: a NORMAL-mode run.
     */
    public static Boolean calCampaignExceptHeadDisc2() {
        /**
         * 计算优惠，除了最后的头折
         */
        return calCampaignExceptHeadDisc2(PoscamBean.CALLTYPE_NORMAL);
    }


    private static final BigDecimal ONE = BigDecimal.ONE;

    /**
     * Applies the first "campaign 2" (POSCAM7N) that matches the current document. The document
     * must be transType A or G; otherwise false is returned. Lines whose total after discount
     * reaches the campaign's net price (bundleAmt) are counted, then reward lines are repriced.
     * calltype CALCULATE applies only ticked campaigns, TRY records candidates without changing
     * lines, and NORMAL may also write wizard logs. Returns true when the run finishes, even if
     * nothing matched.
     */
    public static Boolean calCampaignExceptHeadDisc2(Character calltype) {
        try {
            if (!"A".equals(EpbPosGloabl.epbPoslogic.epbPosMas.transType) && !"G".equals(EpbPosGloabl.epbPoslogic.epbPosMas.transType)) {
                return false;
            }
            boolean todayIsValidBirthday;

            Boolean match = false;
            int wizardFirstMatchTime = 0;

            BigDecimal totalPrice = ZERO;
            List<PosMcItemBuy> posmcitembuys;
            int buySize = 0;

            String mcId = "";
            BigDecimal recKey = null;
            String subMcId = "";
            String subMcRemark = "";
            String headFlg = "";
            String ptsFlg = "";

            String subType = "";
            String subType1 = "";
            String vipDiscFlg = "";
            String appCode = "";
            BigDecimal masRecKey = null;
            BigDecimal bundleAmt = ZERO;
            String totalType = "A";
            String camLocId = "";
            String camDocId = "";
            Date camDocDate = null;
            BigDecimal camRecKey = null;
            String maxPromoFlg = "";
            Short maxPromotion = (short) 0;
            String vipBirthdayFlg = "";

            //check document date is valid birthday 
            Date docDate = EpbPosLogicEx.getDocDate();
            // This decides whether the query keeps campaigns flagged for VIP birthdays. When it is
            // false, only campaigns whose flag is empty, null or N are returned.
            todayIsValidBirthday = EpbPosLogicEx.todayIsVipValidBirthday(docDate);
            //get current date without time
            SimpleDateFormat yyyyMMddSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            // Formatting and parsing back strips the time, so DATE_FROM/DATE_TO are compared at
            // day level. A document at 15:42 becomes midnight of the same day.
            String dateString = yyyyMMddSimpleDateFormat.format(docDate);
            Date currDate = yyyyMMddSimpleDateFormat.parse(dateString, new ParsePosition(0));
            //get the time
            SimpleDateFormat hhmmSimpleDateFormat = new SimpleDateFormat("HH:mm");
            // Compared as text against TIME_FROM/TIME_TO. Zero-padded 24-hour "HH:mm" sorts like
            // the clock, so "09:05" comes before "15:42".
            String currTime = hhmmSimpleDateFormat.format(docDate);
            //get campaign 2 list 
            List<Vector> results = EpbApplicationUtility.getResultList("SELECT DISTINCT A.MC_ID, B.REC_KEY, B.SUB_MC_ID, B.REMARK, B.HEAD_FLG, B.SUB_TYPE, B.SUB_TYPE1, B.NET_PRICE, B.PTS_FLG, B.VIP_DISC_FLG, A.APP_CODE, A.REC_KEY, B.TOTAL_TYPE, A.LOC_ID,A.DOC_ID, B.PRIORITY_NO, A.DOC_DATE, A.MAX_PROMO_FLG, A.MAX_PROMOTION, A.VIP_BIRTHDAY_FLG, A.DOC_DATE " +
                    "FROM POS_MC_MAS_VIEW A, POS_MC_ITEM B " +
                    "WHERE A.REC_KEY = B.MAS_REC_KEY " +
                    "AND A.DATE_FROM <= ? AND A.DATE_TO >= ? " +
                    "AND A.TIME_FROM <= ? AND A.TIME_TO >= ? " +
                    "AND (A.ORG_ID IS NULL OR A.ORG_ID = '' OR A.ORG_ID = ?) AND A.APP_CODE  = 'POSCAM7N' " +
                    "AND B.NET_PRICE > 0 AND A.STATUS_FLG='E' " +
                    "AND ((A.TYPE='AA' AND A.SHOP_ID = ? AND A.CLASS_ID= ? ) OR " +
                    "(A.TYPE='BB' AND A.SHOP_ID = ? ) OR " +
                    "(A.TYPE='CC' AND A.CLASS_ID = ?)) " +
                    (todayIsValidBirthday ? "" : " AND (A.VIP_BIRTHDAY_FLG IS NULL OR A.VIP_BIRTHDAY_FLG = '' OR A.VIP_BIRTHDAY_FLG = 'N') ") +
                    "ORDER BY B.PRIORITY_NO ASC, B.NET_PRICE DESC, A.DOC_DATE DESC", Arrays.asList(new Object[]{currDate, currDate, currTime, currTime, EpbPosGloabl.epbPoslogic.epbPosSetting.orgId, EpbPosGloabl.epbPoslogic.epbPosSetting.shopId, EpbPosGloabl.epbPoslogic.epbPosMas.vipClassId, EpbPosGloabl.epbPoslogic.epbPosSetting.shopId, EpbPosGloabl.epbPoslogic.epbPosMas.vipClassId}));

            // Rows arrive by PRIORITY_NO, then higher NET_PRICE, then newer DOC_DATE. Since only
            // the first campaign that matches is applied, this order decides which campaign wins.
            // The row.get indexes follow the SELECT list: 15 and 16 are not read here, and 20 is
            // the second DOC_DATE. Changing the column list shifts every index. The parameter list
            // must also keep the placeholder order: date twice, time twice, org, shop, class,
            // shop, class.
            for (Iterator iterator = results.iterator(); iterator.hasNext(); ) {

                // Each candidate starts from a saved state. recovery() below pairs with this
                // backup() when the candidate fails, or always when in trial mode.
                EpbPosLogicEx.backup();
                try {
                    Vector row = (Vector) iterator.next();
                    mcId = row.get(0) == null ? "" : row.get(0).toString();
                    recKey = row.get(1) == null ? ZERO : (BigDecimal) row.get(1);
                    subMcId = row.get(2) == null ? "" : row.get(2).toString();
                    subMcRemark = row.get(3) == null ? "" : row.get(3).toString();
                    headFlg = row.get(4) == null ? "" : row.get(4).toString();
                    subType = row.get(5) == null ? "" : row.get(5).toString();
                    subType1 = row.get(6) == null ? "" : row.get(6).toString();
                    try {
                        // A value that is not a BigDecimal falls back to zero, and such a row is
                        // skipped just below.
                        bundleAmt = (BigDecimal) row.get(7);
                    } catch (Exception ex) {
                        bundleAmt = ZERO;
                    }
                    ptsFlg = row.get(8).toString();
                    vipDiscFlg = row.get(9) == null ? "" : row.get(9).toString();
                    appCode = row.get(10) == null ? "" : row.get(10).toString();
                    masRecKey = row.get(11) == null ? ZERO : (BigDecimal) row.get(11);
                    totalType = row.get(12) == null ? "" : row.get(12).toString();
                    // An empty total type is treated as A, which filters by buy rows.
                    totalType = totalType.equals("") ? "A" : totalType;
                    // The master key identifies the campaign in the VIP log and on the stamped
                    // lines. recKey is the item key.
                    camRecKey = masRecKey;
                    camLocId = row.get(13) == null ? "" : row.get(13).toString();
                    camDocId = row.get(14) == null ? "" : row.get(14).toString();
                    //add max promo and birthday promo
                    maxPromoFlg = (String) row.get(17);
                    maxPromotion = (short) 0;
                    try {
                        // A blank or unparsable limit becomes 0, which turns the max-promo checks
                        // off. shortValue drops any fraction, so 3.7 becomes 3. Values beyond the
                        // short range wrap around, so 40000 becomes −25536 and then reads as no
                        // limit.
                        maxPromotion = (row.get(18) == null || (row.get(18) + "").length() == 0) ? (short) 0 : new BigDecimal(row.get(18) + "").shortValue();
                    } catch (Throwable throwable) {
                    }
                    vipBirthdayFlg = (String) row.get(19);
                    camDocDate = (Date) row.get(20);

                    System.out.println("----subMcId:" + subMcId + "," + bundleAmt);
                    // continue still passes through the finally below, so trial mode rolls back
                    // here too.
                    if (bundleAmt.compareTo(ZERO) <= 0) {
                        continue;
                    }
                    
                    // In calculate mode only campaigns ticked (chkFlg Y) in poscamBeanList are
                    // applied. compareTo matches keys regardless of scale, so 5 equals 5.0.
                    if (PoscamBean.CALLTYPE_CALCULATE.equals(calltype)) {
                        boolean isFind = false;
                        for (PoscamBean poscamBean : EpbPosGloabl.epbPoslogic.poscamBeanList) {
                            if (recKey.compareTo(poscamBean.getRecKey()) == 0 && "Y".equals(poscamBean.getChkFlg())) {
                                isFind = true;
                                break;
                            }
                        }
                        if (!isFind) {
                            continue;
                        }
                    }

                    totalPrice = ZERO;
                    boolean existFindAnyItems = false;
                    // With no buy rows (buySize 0) every eligible line counts toward the
                    // threshold.
                    posmcitembuys = EpbApplicationUtility.getEntityBeanResultList(PosMcItemBuy.class, "SELECT * FROM POS_MC_ITEM_BUY WHERE MAS_REC_KEY = ? ", Arrays.asList(new Object[]{recKey}));
                    buySize = posmcitembuys.size();
                    match = false;

                    //check can enjoy max/birthday promo or not
                    boolean enjoyMaxVipPromotion = false;
                    boolean enjoyMaxPromotion = false;
                    // Birthday max-promo: the campaign applies only while this VIP's count in
                    // POS_MC_VIP_LOG for this campaign is below maxPromotion. Example: with a
                    // limit of 2 and a count of 2 the campaign is skipped. Without the birthday
                    // conditions, a positive max-promo limit only marks the lines with type P and
                    // no count is checked here.
                    if (todayIsValidBirthday && EpbPosGloabl.epbPoslogic.epbPosMas.vipID != null && EpbPosGloabl.epbPoslogic.epbPosMas.vipID.trim().length() != 0
                            && "Y".equals(vipBirthdayFlg) && "Y".equals(maxPromoFlg) && maxPromotion.shortValue() > 0) {
                        List<RowSet> rowSets = EPBRemoteFunctionCall.pullRowSet("SELECT COUNT(1) AS SRC_REC_KEY FROM POS_MC_VIP_LOG WHERE CAM_REC_KEY = ? AND VIP_ID = ?", new Object[]{camRecKey, EpbPosGloabl.epbPoslogic.epbPosMas.vipID});
                        if (rowSets != null && !rowSets.isEmpty()) {
                            for (RowSet rowSet : rowSets) {
                                while (rowSet.next()) {
                                    String value = rowSet.getObject(1)+"";
                                    // The count comes back as an object and is turned into text
                                    // before parsing, so any value that is not a whole number
                                    // throws and ends up in the outer catch.
                                    if (maxPromotion.shortValue() > Integer.parseInt(value)) {
                                        enjoyMaxVipPromotion = true;
                                    }
                                }
                            }
                        }
                        if (!enjoyMaxVipPromotion) {
                            continue;
                        }
                    } else if ("Y".equals(maxPromoFlg) && maxPromotion.shortValue() > 0) {
                        enjoyMaxPromotion = true;
                    }

                    // Fixed before the scans and raised by hand whenever a line is split, so it
                    // stays equal to the list size.
                    int listSize = EpbPosGloabl.epbPoslogic.epbPosLineList.size();
                    int i;
                    // The inner for loop always ends with i equal to listSize, so this block makes
                    // one pass.
                    do {
                        i = 0;
                        for (i = 0; i < listSize; i++) {
                            EpbPosGloabl.epbPoslogic.getPosLine(i);
                            // Counting needs a head line with discType N. The line must also
                            // either be allowed by appSettingCam7InclOther being Y, or carry no
                            // mcId, and no pbMcId when appSettingSalepbmc is Y.
                            if (EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.headFlg != null && "Y".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.headFlg) && ("Y".equals(EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingCam7InclOther) || ((EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.mcId == null || "".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.mcId)) && (!"Y".equals(EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingSalepbmc) || EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.pbMcId == null || "".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.pbMcId)))) && "N".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.discType)) {
                                //match the record then add its line total to totalPrice
                            boolean isFind = false;
                            if (buySize > 0 && ("A".equals(totalType) || "B".equals(totalType))) {
                                for (PosMcItemBuy posMcItemBuy : posmcitembuys) {

                                    // A buy row rejects the line if any of its non-empty criteria
                                    // differs from the line, with groups checked through
                                    // checkMcGroup. The line is accepted on the first buy row that
                                    // rejects nothing.
                                    if (((posMcItemBuy.getStkId() != null && !posMcItemBuy.getStkId().equals("")) && !(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkId.equals(posMcItemBuy.getStkId()))) ||
                                            ((posMcItemBuy.getBrandId() != null && !posMcItemBuy.getBrandId().equals("")) && !(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.brandId.equals(posMcItemBuy.getBrandId()))) ||
                                            ((posMcItemBuy.getCat1Id() != null && !posMcItemBuy.getCat1Id().equals("")) && !(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat1Id.equals(posMcItemBuy.getCat1Id()))) ||
                                            ((posMcItemBuy.getCat2Id() != null && !posMcItemBuy.getCat2Id().equals("")) && !(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat2Id.equals(posMcItemBuy.getCat2Id()))) ||
                                            ((posMcItemBuy.getCat3Id() != null && !posMcItemBuy.getCat3Id().equals("")) && !(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat3Id.equals(posMcItemBuy.getCat3Id()))) ||
                                            ((posMcItemBuy.getCat4Id() != null && !posMcItemBuy.getCat4Id().equals("")) && !(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat4Id.equals(posMcItemBuy.getCat4Id()))) ||
                                            ((posMcItemBuy.getCat5Id() != null && !posMcItemBuy.getCat5Id().equals("")) && !(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat5Id.equals(posMcItemBuy.getCat5Id()))) ||
                                            ((posMcItemBuy.getCat6Id() != null && !posMcItemBuy.getCat6Id().equals("")) && !(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat6Id.equals(posMcItemBuy.getCat6Id()))) ||
                                            ((posMcItemBuy.getCat7Id() != null && !posMcItemBuy.getCat7Id().equals("")) && !(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat7Id.equals(posMcItemBuy.getCat7Id()))) ||
                                            ((posMcItemBuy.getCat8Id() != null && !posMcItemBuy.getCat8Id().equals("")) && !(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat8Id.equals(posMcItemBuy.getCat8Id()))) ||
                                            ((posMcItemBuy.getMcgrpId() != null && !"".equals(posMcItemBuy.getMcgrpId())) && !EpbPosLogicEx.checkMcGroup(EpbPosGloabl.epbPoslogic.epbPosSetting.orgId, posMcItemBuy.getMcgrpId(), EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkId, EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr1, EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr2, EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr3, EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr4, EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr5, EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.brandId, EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat1Id, EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat2Id, EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat3Id, EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat4Id, EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat5Id, EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat6Id, EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat7Id, EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat8Id))) {
                                        continue;
                                    }
                                    isFind = true;
                                    if ("B".equals(totalType)) {
                                        existFindAnyItems = true;
                                    }
                                    break;
                                }
                            }
                            // Decides which eligible lines are counted. With no buy rows every
                            // line counts. Type A counts only lines that match a buy row. Type B
                            // counts every line but still needs one matched line before it can
                            // reach the threshold. Type C counts every line. Counted lines are
                            // stamped now, before the campaign is known to match; a failed
                            // campaign is undone by recovery().
                            if (buySize == 0 || isFind || "C".equals(totalType) || "B".equals(totalType)) {
                                    totalPrice = totalPrice.add(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalAftDisc);
                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.headExcessAmtHeadFlg = headFlg;
                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.ptsFlg = ptsFlg;
                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.headExcessAmtMcId = mcId;
                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.headExcessAmtSubMcId = subMcId;
                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.headExcessAmtSubMcRemark = subMcRemark;
                                    // VIP discount is replaced only while the line still has Y, so
                                    // a campaign can switch it off but never switch it back on.
                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.vipDiscFlg = "Y".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.vipDiscFlg) ? vipDiscFlg : EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.vipDiscFlg;
                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.depositRef = "";
                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.deposit = ZERO;
                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.isForceCalculateVipOrHead = true;
                                    // total type "B" also needs at least one buy item found
                                    if (totalPrice.compareTo(bundleAmt) >= 0 && (!"B".equals(totalType) || (existFindAnyItems && "B".equals(totalType)))) {
                                        match = true;
                                    }
                                }
                            }
                        }
                    } while (i != listSize);

                    if (match) {
                        wizardFirstMatchTime++;
                        match = false;
                        // Reward rows are taken with the largest QTY first. With no reward rows
                        // match stays false, and the campaign is rolled back even though the
                        // threshold was reached.
                        List<PosMcItemCam> posMcItemCams = EpbApplicationUtility.getEntityBeanResultList(PosMcItemCam.class, "SELECT * FROM POS_MC_ITEM_CAM WHERE MAS_REC_KEY = ? AND QTY >= 0 ORDER BY QTY DESC", Arrays.asList(new Object[]{recKey}));
                        if (posMcItemCams != null && posMcItemCams.size() > 0) {
                            match = true;
                        }
                        // Line positions ordered by net price ascending, so the cheapest eligible
                        // lines receive the reward first.
                        List<Integer> sortList = EpbPosLogicEx.getPoslineOrderByNetPriceAsc();
                        List<Integer> exceptionList = new ArrayList<Integer>();

                        for (PosMcItemCam posMcItemCam : posMcItemCams) {
                            BigDecimal oriStkQty = posMcItemCam.getQty();
                            // A QTY of 0 is treated as one unit per pass. Because the remaining
                            // count is never set to zero for it (see the checks on oriStkQty
                            // below) and the loop does not break after a hit, the scan keeps going
                            // over later lines instead of stopping after the first one. A positive
                            // QTY caps the reward at that many units.
                            BigDecimal substractStkQty = ZERO.compareTo(oriStkQty) == 0 ? ONE : posMcItemCam.getQty();
                            BigDecimal stkQty = ZERO.compareTo(oriStkQty) == 0 ? ONE : posMcItemCam.getQty();
                            boolean isFind = false;
                            while (stkQty.compareTo(ZERO) > 0) {
                                int j = 0;
                                for (j = 0; j < listSize; j++) {
                                    int k = sortList.get(j);
                                    EpbPosGloabl.epbPoslogic.getPosLine(k);
                                    // First pass: a reward line must be a head line with discType
                                    // N and stock quantity above zero. It must not already carry
                                    // an mcId, or a pbMcId when appSettingSalepbmc is Y. It must
                                    // also have no headExcessAmtMcId, so lines stamped while
                                    // counting toward the threshold are left for the fallback pass
                                    // below. Each non-empty criterion on the reward row must equal
                                    // the line's value; an empty criterion matches anything.
                                    if ((EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.headFlg != null && "Y".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.headFlg) && (EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.mcId == null || "".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.mcId)) && (!"Y".equals(EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingSalepbmc) || EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.pbMcId == null || "".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.pbMcId)) && (EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.headExcessAmtMcId == null || "".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.headExcessAmtMcId)) && "N".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.discType)) && EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkQty.compareTo(ZERO) > 0 &&
                                            (posMcItemCam.getStkId() == null || posMcItemCam.getStkId().equals("") || EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkId.equals(posMcItemCam.getStkId())) &&
                                            (posMcItemCam.getBrandId() == null || posMcItemCam.getBrandId().equals("") || EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.brandId.equals(posMcItemCam.getBrandId())) &&
                                            (posMcItemCam.getCat1Id() == null || posMcItemCam.getCat1Id().equals("") || EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat1Id.equals(posMcItemCam.getCat1Id())) &&
                                            (posMcItemCam.getCat2Id() == null || posMcItemCam.getCat2Id().equals("") || EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat2Id.equals(posMcItemCam.getCat2Id())) &&
                                            (posMcItemCam.getCat3Id() == null || posMcItemCam.getCat3Id().equals("") || EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat3Id.equals(posMcItemCam.getCat3Id())) &&
                                            (posMcItemCam.getCat4Id() == null || posMcItemCam.getCat4Id().equals("") || EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat4Id.equals(posMcItemCam.getCat4Id())) &&
                                            (posMcItemCam.getCat5Id() == null || posMcItemCam.getCat5Id().equals("") || EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat5Id.equals(posMcItemCam.getCat5Id())) &&
                                            (posMcItemCam.getCat6Id() == null || posMcItemCam.getCat6Id().equals("") || EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat6Id.equals(posMcItemCam.getCat6Id())) &&
                                            (posMcItemCam.getCat7Id() == null || posMcItemCam.getCat7Id().equals("") || EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat7Id.equals(posMcItemCam.getCat7Id())) &&
                                            (posMcItemCam.getCat8Id() == null || posMcItemCam.getCat8Id().equals("") || EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat8Id.equals(posMcItemCam.getCat8Id())) &&
                                            ((posMcItemCam.getMcgrpId() == null || "".equals(posMcItemCam.getMcgrpId())) || EpbPosLogicEx.checkMcGroup(EpbPosGloabl.epbPoslogic.epbPosSetting.orgId, posMcItemCam.getMcgrpId(), EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkId, EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr1, EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr2, EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr3, EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr4, EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr5, EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.brandId, EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat1Id, EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat2Id, EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat3Id, EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat4Id, EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat5Id, EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat6Id, EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat7Id, EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat8Id))) {
                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.isForceCalculateVipOrHead = true;
                                        // There are three cases: the line quantity equals what is
                                        // still owed, the line is larger and is split, or the line
                                        // is smaller and is used up whole while the rest is
                                        // carried over.
                                        if (EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkQty.compareTo(stkQty) == 0) {
                                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.headExcessAmtHeadFlg = headFlg;
                                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.ptsFlg = ptsFlg;
                                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.mcId = mcId;
                                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.subMcId = subMcId;
                                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.subMcRemark = subMcRemark;
                                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.pbcamCode = appCode;
                                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.pbcamLocId = camLocId;
                                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.pbcamDocId = camDocId;
                                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.pbcamRecKey = camRecKey;
                                            //mark maxpromo camType
                                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.pbcamType = enjoyMaxVipPromotion ? "V" : (enjoyMaxPromotion ? "P" : null);
                                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.headExcessAmtMcId = mcId;
                                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.headExcessAmtSubMcId = subMcId;
                                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.headExcessAmtSubMcRemark = subMcRemark;
                                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.vipDiscFlg = "Y".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.vipDiscFlg) ? vipDiscFlg : EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.vipDiscFlg;
                                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.depositRef = "";
                                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.deposit = ZERO;
                                            BigDecimal netPrice = posMcItemCam.getNetPrice() == null ? ZERO : posMcItemCam.getNetPrice();
                                            // pdtFlg decides how the reward value netPrice is
                                            // applied. A sets a fixed line total. B sets a fixed
                                            // unit price. C is a percentage discount, with discChr
                                            // such as "10%". D takes an amount off the current
                                            // unit net price. E takes an amount off the list
                                            // price, so list 50 with value 10 gives 40.
                                            if ("A".equals(posMcItemCam.getPdtFlg().toString())) {
                                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalAftDisc = netPrice;
                                                EpbPosLogicEx.setNetPriceByLineTotalAftDisc();
                                                EpbPosLogicEx.setDisc();
                                            } else if ("B".equals(posMcItemCam.getPdtFlg().toString())) {
                                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.netPrice = netPrice;
                                                EpbPosLogicEx.setDisc();
                                                EpbPosGloabl.epbPoslogic.epbPosLine.calDocumentLineTotalAfterDisc();
                                            } else if ("C".equals(posMcItemCam.getPdtFlg().toString())) {
                                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.discNum = netPrice;
                                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.discChr = netPrice + "%";
                                                EpbPosLogicEx.setNetPriceByDiscPercentage();
                                                EpbPosGloabl.epbPoslogic.epbPosLine.calDocumentLineTotalAfterDisc();
                                            } else if ("D".equals(posMcItemCam.getPdtFlg().toString())) {
                                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.discNum = netPrice;
                                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.discChr = netPrice + "%";
                                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.netPrice = (EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.netPrice).subtract(netPrice == null ? ZERO : netPrice);
                                                EpbPosGloabl.epbPoslogic.epbPosLine.calDocumentLineTotalAfterDisc();
                                            } else if ("E".equals(posMcItemCam.getPdtFlg().toString())) {
                                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.netPrice = (EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.listPrice).subtract(netPrice == null ? ZERO : netPrice);
                                                EpbPosLogicEx.setDisc();
                                                EpbPosGloabl.epbPoslogic.epbPosLine.calDocumentLineTotalAfterDisc();
                                            }
                                            // Only a positive QTY is settled by a single hit; a
                                            // QTY of 0 keeps scanning.
                                            if (ZERO.compareTo(oriStkQty) != 0) {
                                                stkQty = ZERO;
                                            }
                                            isFind = true;
                                            exceptionList.add(k);
                                            if (ZERO.compareTo(oriStkQty) != 0) {
                                                break;
                                            }
                                        } else if (EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkQty.compareTo(stkQty) > 0) {
                                            // split the line: the remaining quantity goes to a new line after k
                                            EpbPosLine epbPosLineTemp = new EpbPosLine();
                                            // Keep a reference to line k, because getPosLine(k +
                                            // 1) changes the current line. The new line k+1 gets a
                                            // copy of k with the leftover quantity. Example: a
                                            // line of 5 with a reward qty of 2 keeps 2 at the
                                            // reward price on k, while k+1 holds 3 at the normal
                                            // price. listSize is raised so the loop bound counts
                                            // the inserted line.
                                            epbPosLineTemp = EpbPosGloabl.epbPoslogic.epbPosLine;
                                            listSize++;
                                            EpbPosGloabl.epbPoslogic.addPosLine();
                                            EpbPosGloabl.epbPoslogic.insertPosLineToList(k + 1);
                                            EpbPosGloabl.epbPoslogic.getPosLine(k + 1);
                                            EpbPosLogicEx.copyPosLineStruct(epbPosLineTemp.structEpbPosLine, EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine);
                                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkQty = (EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkQty).subtract(stkQty == null ? ZERO : stkQty);
                                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.isForceCalculateVipOrHead = true;
                                            EpbPosGloabl.epbPoslogic.epbPosLine.calDocumentLineTotal();
                                            EpbPosGloabl.epbPoslogic.epbPosLine.calDocumentLineTotalAfterDisc();
                                            EpbPosGloabl.epbPoslogic.getPosLine(k);
                                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkQty = stkQty;
                                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.headExcessAmtHeadFlg = headFlg;
                                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.ptsFlg = ptsFlg;
                                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.mcId = mcId;
                                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.subMcId = subMcId;
                                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.subMcRemark = subMcRemark;
                                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.pbcamCode = appCode;
                                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.pbcamLocId = camLocId;
                                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.pbcamDocId = camDocId;
                                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.pbcamRecKey = camRecKey;
                                            //mark maxpromo camType
                                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.pbcamType = enjoyMaxVipPromotion ? "V" : (enjoyMaxPromotion ? "P" : null);
                                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.headExcessAmtMcId = mcId;
                                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.headExcessAmtSubMcId = subMcId;
                                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.headExcessAmtSubMcRemark = subMcRemark;
                                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.vipDiscFlg = "Y".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.vipDiscFlg) ? vipDiscFlg : EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.vipDiscFlg;
                                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.depositRef = "";
                                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.deposit = ZERO;
                                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.isForceCalculateVipOrHead = true;
                                            EpbPosGloabl.epbPoslogic.epbPosLine.calDocumentLineTotal();
                                            BigDecimal netPrice = posMcItemCam.getNetPrice() == null ? ZERO : posMcItemCam.getNetPrice();
                                            if ("A".equals(posMcItemCam.getPdtFlg().toString())) {
                                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalAftDisc = netPrice;
                                                EpbPosLogicEx.setNetPriceByLineTotalAftDisc();
                                                EpbPosLogicEx.setDisc();
                                            } else if ("B".equals(posMcItemCam.getPdtFlg().toString())) {
                                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.netPrice = netPrice;
                                                EpbPosLogicEx.setDisc();
                                                EpbPosGloabl.epbPoslogic.epbPosLine.calDocumentLineTotalAfterDisc();
                                            } else if ("C".equals(posMcItemCam.getPdtFlg().toString())) {
                                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.discNum = netPrice;
                                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.discChr = netPrice + "%";
                                                EpbPosLogicEx.setNetPriceByDiscPercentage();
                                                EpbPosGloabl.epbPoslogic.epbPosLine.calDocumentLineTotalAfterDisc();
                                            } else if ("D".equals(posMcItemCam.getPdtFlg().toString())) {
                                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.discNum = netPrice;
                                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.discChr = netPrice + "%";
                                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.netPrice = (EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.netPrice).subtract(netPrice == null ? ZERO : netPrice);
                                                EpbPosGloabl.epbPoslogic.epbPosLine.calDocumentLineTotalAfterDisc();
                                            } else if ("E".equals(posMcItemCam.getPdtFlg().toString())) {
                                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.netPrice = (EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.listPrice).subtract(netPrice == null ? ZERO : netPrice);
                                                EpbPosLogicEx.setDisc();
                                                EpbPosGloabl.epbPoslogic.epbPosLine.calDocumentLineTotalAfterDisc();
                                            }

                                            if (ZERO.compareTo(oriStkQty) != 0) {
                                                stkQty = ZERO;
                                            }
                                            // Splitting shifts line positions, so the net-price
                                            // order is rebuilt before the scan continues.
                                            sortList = EpbPosLogicEx.getPoslineOrderByNetPriceAsc();
                                            isFind = true;
                                            exceptionList.add(k);
                                            exceptionList.add(k + 1);
                                            if (ZERO.compareTo(oriStkQty) != 0) {
                                                break;
                                            }
                                        } else {
                                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.headExcessAmtHeadFlg = headFlg;
                                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.ptsFlg = ptsFlg;
                                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.mcId = mcId;
                                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.subMcId = subMcId;
                                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.subMcRemark = subMcRemark;
                                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.pbcamCode = appCode;
                                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.pbcamLocId = camLocId;
                                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.pbcamDocId = camDocId;
                                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.pbcamRecKey = camRecKey;
                                            //mark maxpromo camType
                                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.pbcamType = enjoyMaxVipPromotion ? "V" : (enjoyMaxPromotion ? "P" : null);
                                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.headExcessAmtMcId = mcId;
                                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.headExcessAmtSubMcId = subMcId;
                                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.headExcessAmtSubMcRemark = subMcRemark;
                                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.vipDiscFlg = "Y".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.vipDiscFlg) ? vipDiscFlg : EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.vipDiscFlg;
                                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.depositRef = "";
                                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.deposit = ZERO;

                                            BigDecimal netPrice = posMcItemCam.getNetPrice() == null ? ZERO : posMcItemCam.getNetPrice();

                                            if ("A".equals(posMcItemCam.getPdtFlg().toString())) {
                                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalAftDisc = EpbPosLogicEx.getRoundLineTotalAftDisc((EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkQty.divide(posMcItemCam.getQty(), 10, 4)).multiply(netPrice == null ? ZERO : netPrice));
                                                EpbPosLogicEx.setNetPriceByLineTotalAftDisc();
                                                EpbPosLogicEx.setDisc();
                                            } else if ("B".equals(posMcItemCam.getPdtFlg().toString())) {
                                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.netPrice = netPrice;
                                                EpbPosLogicEx.setDisc();
                                                EpbPosGloabl.epbPoslogic.epbPosLine.calDocumentLineTotalAfterDisc();
                                            } else if ("C".equals(posMcItemCam.getPdtFlg().toString())) {
                                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.discNum = netPrice;
                                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.discChr = netPrice + "%";
                                                EpbPosLogicEx.setNetPriceByDiscPercentage();
                                                EpbPosGloabl.epbPoslogic.epbPosLine.calDocumentLineTotalAfterDisc();
                                            } else if ("D".equals(posMcItemCam.getPdtFlg().toString())) {
                                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.discNum = netPrice;
                                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.discChr = netPrice + "%";
                                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.netPrice = (EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.netPrice).subtract(netPrice == null ? ZERO : netPrice);
                                                EpbPosGloabl.epbPoslogic.epbPosLine.calDocumentLineTotalAfterDisc();
                                            } else if ("E".equals(posMcItemCam.getPdtFlg().toString())) {
                                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.netPrice = (EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.listPrice).subtract(netPrice == null ? ZERO : netPrice);
                                                EpbPosLogicEx.setDisc();
                                                EpbPosGloabl.epbPoslogic.epbPosLine.calDocumentLineTotalAfterDisc();
                                            }

                                            // The line held less than the quantity still owed, so
                                            // all of it is rewarded and the rest is carried on.
                                            // Example: 3 owed and a line of 2 leaves 1 for the
                                            // next line.
                                            stkQty = stkQty.subtract(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkQty);
                                            exceptionList.add(k);
                                        }
                                        if (stkQty.compareTo(ZERO) > 0) {
                                            continue;
                                        } else {
                                            break;
                                        }
                                    }
                                }
                                // Stops the outer loop once every line has been scanned without
                                // using up the owed quantity. Without this, an unfillable quantity
                                // would loop forever. After an early break j is below listSize,
                                // and the loop condition ends the loop because stkQty is zero.
                                if (j == listSize) {
                                    break;
                                }
                            }

                            // Fallback when the first pass placed nothing for this reward row. It
                            // takes lines that were counted toward this same campaign's threshold
                            // (same mcId, sub id and remark) and uses the same criteria otherwise.
                            if (!isFind) {
                                int j = 0;
                                for (j = 0; j < listSize; j++) {
                                    if (!exceptionList.contains(sortList.get(j))) {
                                        int k = sortList.get(j);
                                        EpbPosGloabl.epbPoslogic.getPosLine(k);

                                        if ((EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.headFlg != null && "Y".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.headFlg) && (EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.mcId == null || "".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.mcId)) && (EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.headExcessAmtMcId != null && EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.headExcessAmtMcId.equals(mcId)) && (EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.headExcessAmtSubMcId == null ? "" : EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.headExcessAmtSubMcId).equals(subMcId == null ? "" : subMcId) && (EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.headExcessAmtSubMcRemark == null ? "" : EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.headExcessAmtSubMcRemark).equals(subMcRemark == null ? "" : subMcRemark) && EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkQty.compareTo(ZERO) > 0) &&
                                                (posMcItemCam.getStkId() == null || posMcItemCam.getStkId().equals("") || EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkId.equals(posMcItemCam.getStkId())) &&
                                                (posMcItemCam.getBrandId() == null || posMcItemCam.getBrandId().equals("") || EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.brandId.equals(posMcItemCam.getBrandId())) &&
                                                (posMcItemCam.getCat1Id() == null || posMcItemCam.getCat1Id().equals("") || EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat1Id.equals(posMcItemCam.getCat1Id())) &&
                                                (posMcItemCam.getCat2Id() == null || posMcItemCam.getCat2Id().equals("") || EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat2Id.equals(posMcItemCam.getCat2Id())) &&
                                                (posMcItemCam.getCat3Id() == null || posMcItemCam.getCat3Id().equals("") || EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat3Id.equals(posMcItemCam.getCat3Id())) &&
                                                (posMcItemCam.getCat4Id() == null || posMcItemCam.getCat4Id().equals("") || EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat4Id.equals(posMcItemCam.getCat4Id())) &&
                                                (posMcItemCam.getCat5Id() == null || posMcItemCam.getCat5Id().equals("") || EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat5Id.equals(posMcItemCam.getCat5Id())) &&
                                                (posMcItemCam.getCat6Id() == null || posMcItemCam.getCat6Id().equals("") || EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat6Id.equals(posMcItemCam.getCat6Id())) &&
                                                (posMcItemCam.getCat7Id() == null || posMcItemCam.getCat7Id().equals("") || EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat7Id.equals(posMcItemCam.getCat7Id())) &&
                                                (posMcItemCam.getCat8Id() == null || posMcItemCam.getCat8Id().equals("") || EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat8Id.equals(posMcItemCam.getCat8Id())) &&
                                                (posMcItemCam.getMcgrpId() == null || posMcItemCam.getMcgrpId().equals("") || EpbPosLogicEx.checkMcGroup(EpbPosGloabl.epbPoslogic.epbPosSetting.orgId, posMcItemCam.getMcgrpId(), EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkId, EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr1, EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr2, EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr3, EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr4, EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr5, EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.brandId, EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat1Id, EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat2Id, EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat3Id, EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat4Id, EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat5Id, EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat6Id, EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat7Id, EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat8Id))) {
                                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.isForceCalculateVipOrHead = true;
                                            if (EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkQty.compareTo(stkQty) == 0) {
                                                // A counted line may become the reward only if
                                                // appSettingCam7InclSelf is Y, or if the remaining
                                                // total still reaches bundleAmt without it. Example:
                                                // bundleAmt 100 and totalPrice 130: a 20 line leaves
                                                // 110 and is taken, while a 40 line would leave 90
                                                // and is refused. totalPrice is reduced as lines are
                                                // taken, so later candidates are checked against
                                                // what is left.
                                                if ("Y".equals(EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingCam7InclSelf) || totalPrice.subtract(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalAftDisc == null ? ZERO : EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalAftDisc).compareTo(bundleAmt) >= 0) {
                                                    totalPrice = totalPrice.subtract(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalAftDisc == null ? ZERO : EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalAftDisc);
                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.headExcessAmtHeadFlg = headFlg;
                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.ptsFlg = ptsFlg;
                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.mcId = mcId;
                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.subMcId = subMcId;
                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.subMcRemark = subMcRemark;
                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.pbcamCode = appCode;
                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.pbcamLocId = camLocId;
                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.pbcamDocId = camDocId;
                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.pbcamRecKey = camRecKey;
                                                    //mark maxpromo camType
                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.pbcamType = enjoyMaxVipPromotion ? "V" : (enjoyMaxPromotion ? "P" : null);
                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.vipDiscFlg = "Y".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.vipDiscFlg) ? vipDiscFlg : EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.vipDiscFlg;
                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.depositRef = "";
                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.deposit = ZERO;
                                                    BigDecimal netPrice = posMcItemCam.getNetPrice() == null ? ZERO : posMcItemCam.getNetPrice();
                                                    if ("A".equals(posMcItemCam.getPdtFlg().toString())) {
                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalAftDisc = netPrice;
                                                        EpbPosLogicEx.setNetPriceByLineTotalAftDisc();
                                                        EpbPosLogicEx.setDisc();
                                                    } else if ("B".equals(posMcItemCam.getPdtFlg().toString())) {
                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.netPrice = netPrice;
                                                        EpbPosLogicEx.setDisc();
                                                        EpbPosGloabl.epbPoslogic.epbPosLine.calDocumentLineTotalAfterDisc();
                                                    } else if ("C".equals(posMcItemCam.getPdtFlg().toString())) {
                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.discNum = netPrice;
                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.discChr = netPrice + "%";
                                                        EpbPosLogicEx.setNetPriceByDiscPercentage();
                                                        EpbPosGloabl.epbPoslogic.epbPosLine.calDocumentLineTotalAfterDisc();
                                                    } else if ("D".equals(posMcItemCam.getPdtFlg().toString())) {
                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.discNum = netPrice;
                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.discChr = netPrice + "%";
                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.netPrice = (EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.netPrice).subtract(netPrice == null ? ZERO : netPrice);
                                                        EpbPosGloabl.epbPoslogic.epbPosLine.calDocumentLineTotalAfterDisc();
                                                    } else if ("E".equals(posMcItemCam.getPdtFlg().toString())) {
                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.netPrice = (EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.listPrice).subtract(netPrice == null ? ZERO : netPrice);
                                                        EpbPosLogicEx.setDisc();
                                                        EpbPosGloabl.epbPoslogic.epbPosLine.calDocumentLineTotalAfterDisc();
                                                    }
                                                    if (ZERO.compareTo(oriStkQty) != 0) {
                                                        stkQty = ZERO;
                                                    }
                                                    isFind = true;
                                                    if (ZERO.compareTo(oriStkQty) != 0) {
                                                        break;
                                                    }
                                                }
                                            } else if (EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkQty.compareTo(stkQty) > 0) {
                                                // When splitting, the part given up is netPrice ×
                                                // stkQty. Example: net 30, reward qty 2, totalPrice
                                                // 150, bundleAmt 100 gives 150 − 60 = 90, which is
                                                // refused unless appSettingCam7InclSelf is Y.
                                                if ("Y".equals(EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingCam7InclSelf) || totalPrice.subtract(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.netPrice.multiply(stkQty)).compareTo(bundleAmt) >= 0) {

                                                    BigDecimal oriLineTotalAftDisc = EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalAftDisc;
                                                    EpbPosLine epbPosLineTemp = new EpbPosLine();
                                                    epbPosLineTemp = EpbPosGloabl.epbPoslogic.epbPosLine;
                                                    listSize++;
                                                    EpbPosGloabl.epbPoslogic.addPosLine();
                                                    EpbPosGloabl.epbPoslogic.insertPosLineToList(k + 1);
                                                    EpbPosGloabl.epbPoslogic.getPosLine(k + 1);
                                                    EpbPosLogicEx.copyPosLineStruct(epbPosLineTemp.structEpbPosLine, EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine);
                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkQty = (EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkQty).subtract(stkQty);
                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.isForceCalculateVipOrHead = true;
                                                    EpbPosGloabl.epbPoslogic.epbPosLine.calDocumentLineTotal();
                                                    EpbPosGloabl.epbPoslogic.epbPosLine.calDocumentLineTotalAfterDisc();
                                                    // Take from totalPrice only the share that moved to
                                                    // the reward. Example: an original line of 5 × 30 =
                                                    // 150 leaves a remainder line of 3 × 30 = 90, so 60
                                                    // is subtracted.
                                                    totalPrice = totalPrice.subtract((oriLineTotalAftDisc).subtract(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalAftDisc));

                                                    EpbPosGloabl.epbPoslogic.getPosLine(k);
                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkQty = stkQty;
                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.headExcessAmtHeadFlg = headFlg;
                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.ptsFlg = ptsFlg;
                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.mcId = mcId;
                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.subMcId = subMcId;
                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.subMcRemark = subMcRemark;
                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.pbcamCode = appCode;
                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.pbcamLocId = camLocId;
                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.pbcamDocId = camDocId;
                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.pbcamRecKey = camRecKey;
                                                    //mark maxpromo camType
                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.pbcamType = enjoyMaxVipPromotion ? "V" : (enjoyMaxPromotion ? "P" : null);
                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.vipDiscFlg = "Y".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.vipDiscFlg) ? vipDiscFlg : EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.vipDiscFlg;
                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.depositRef = "";
                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.deposit = ZERO;
                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.isForceCalculateVipOrHead = true;
                                                    EpbPosGloabl.epbPoslogic.epbPosLine.calDocumentLineTotal();
                                                    BigDecimal netPrice = posMcItemCam.getNetPrice() == null ? ZERO : posMcItemCam.getNetPrice();

                                                    if ("A".equals(posMcItemCam.getPdtFlg().toString())) {
                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalAftDisc = netPrice;
                                                        EpbPosLogicEx.setNetPriceByLineTotalAftDisc();
                                                        EpbPosLogicEx.setDisc();
                                                    } else if ("B".equals(posMcItemCam.getPdtFlg().toString())) {
                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.netPrice = netPrice;
                                                        EpbPosLogicEx.setDisc();
                                                        EpbPosGloabl.epbPoslogic.epbPosLine.calDocumentLineTotalAfterDisc();
                                                    } else if ("C".equals(posMcItemCam.getPdtFlg().toString())) {
                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.discNum = netPrice;
                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.discChr = netPrice + "%";
                                                        EpbPosLogicEx.setNetPriceByDiscPercentage();
                                                        EpbPosGloabl.epbPoslogic.epbPosLine.calDocumentLineTotalAfterDisc();
                                                    } else if ("D".equals(posMcItemCam.getPdtFlg().toString())) {
                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.discNum = netPrice;
                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.discChr = netPrice + "%";
                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.netPrice = (EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.netPrice).subtract(netPrice == null ? ZERO : netPrice);
                                                        EpbPosGloabl.epbPoslogic.epbPosLine.calDocumentLineTotalAfterDisc();
                                                    } else if ("E".equals(posMcItemCam.getPdtFlg().toString())) {
                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.netPrice = (EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.listPrice).subtract(netPrice == null ? ZERO : netPrice);
                                                        EpbPosLogicEx.setDisc();
                                                        EpbPosGloabl.epbPoslogic.epbPosLine.calDocumentLineTotalAfterDisc();
                                                    }
                                                    // Rebuilt after the split, because positions after k
                                                    // moved by one.
                                                    sortList = EpbPosLogicEx.getPoslineOrderByNetPriceAsc();
                                                    if (ZERO.compareTo(oriStkQty) != 0) {
                                                        stkQty = ZERO;
                                                    }
                                                    isFind = true;
                                                    if (ZERO.compareTo(oriStkQty) != 0) {
                                                        break;
                                                    }
                                                }
                                            } else {
                                                if ("Y".equals(EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingCam7InclSelf) || totalPrice.subtract(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalAftDisc).compareTo(bundleAmt) >= 0) {
                                                    totalPrice = totalPrice.subtract(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalAftDisc);
                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.headExcessAmtHeadFlg = headFlg;
                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.ptsFlg = ptsFlg;
                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.mcId = mcId;
                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.subMcId = subMcId;
                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.subMcRemark = subMcRemark;
                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.pbcamCode = appCode;
                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.pbcamLocId = camLocId;
                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.pbcamDocId = camDocId;
                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.pbcamRecKey = camRecKey;
                                                    //mark maxpromo camType
                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.pbcamType = enjoyMaxVipPromotion ? "V" : (enjoyMaxPromotion ? "P" : null);
                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.vipDiscFlg = "Y".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.vipDiscFlg) ? vipDiscFlg : EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.vipDiscFlg;
                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.depositRef = "";
                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.deposit = ZERO;
                                                    BigDecimal netPrice = posMcItemCam.getNetPrice() == null ? ZERO : posMcItemCam.getNetPrice();
                                                    if ("A".equals(posMcItemCam.getPdtFlg().toString())) {
                                                        // A partial line gets a pro-rated share of a fixed
                                                        // total. Example: reward qty 3 with netPrice 90 and
                                                        // a line of 2 gives 2 / 3 = 0.6666666667 (10 places,
                                                        // half-up) × 90, which getRoundLineTotalAftDisc then
                                                        // rounds. substractStkQty is 1 when QTY is 0, so the
                                                        // divisor is never zero.
                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalAftDisc = EpbPosLogicEx.getRoundLineTotalAftDisc(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkQty.divide(substractStkQty, 10, 4).multiply(netPrice));
                                                        EpbPosLogicEx.setNetPriceByLineTotalAftDisc();
                                                        EpbPosLogicEx.setDisc();
                                                    } else if ("B".equals(posMcItemCam.getPdtFlg().toString())) {
                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.netPrice = netPrice;
                                                        EpbPosLogicEx.setDisc();
                                                        EpbPosGloabl.epbPoslogic.epbPosLine.calDocumentLineTotalAfterDisc();
                                                    } else if ("C".equals(posMcItemCam.getPdtFlg().toString())) {
                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.discNum = netPrice;
                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.discChr = netPrice + "%";
                                                        EpbPosLogicEx.setNetPriceByDiscPercentage();
                                                        EpbPosGloabl.epbPoslogic.epbPosLine.calDocumentLineTotalAfterDisc();
                                                    } else if ("D".equals(posMcItemCam.getPdtFlg().toString())) {
                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.discNum = netPrice;
                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.discChr = netPrice + "%";
                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.netPrice = (EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.netPrice).subtract(netPrice == null ? ZERO : netPrice);
                                                        EpbPosGloabl.epbPoslogic.epbPosLine.calDocumentLineTotalAfterDisc();
                                                    } else if ("E".equals(posMcItemCam.getPdtFlg().toString())) {
                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.netPrice = (EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.listPrice).subtract(netPrice == null ? ZERO : netPrice);
                                                        EpbPosLogicEx.setDisc();
                                                        EpbPosGloabl.epbPoslogic.epbPosLine.calDocumentLineTotalAfterDisc();
                                                    }

                                                    sortList = EpbPosLogicEx.getPoslineOrderByNetPriceAsc();
                                                    // Carry the unplaced quantity to the next candidate
                                                    // line.
                                                    stkQty = stkQty.subtract(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkQty == null ? ZERO : EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkQty);
                                                }
                                            }
                                        }
                                    }
                                }
                                // A single reward row that finds no line fails the whole campaign.
                                // match is set true only once, before this loop, so a later row
                                // cannot restore it, and the lines are rolled back below.
                                if (!isFind) {
                                    match = false;
                                }
                            }
                        }
                    }

                    // No match: roll back to the backup. If this was the first campaign to reach
                    // its threshold (count 1), it is logged once as E. The count is then raised so
                    // later failures are not logged again.
                    if (!match) {
                        EpbPosLogicEx.recovery();
                        if (wizardFirstMatchTime == 1) {
                            setInfoOfCampaign2ForWizard("E", masRecKey, recKey, totalPrice);
                            wizardFirstMatchTime++;
                        }
                        continue;
                    }

                    // Status C is set only when a campaign was fully applied.
                    EpbPosGloabl.epbPoslogic.epbPosMas.calCamStatus = "C";
                    // Trial mode records the campaign as a candidate (camType B, with subMcId as
                    // its id) so a later calculate call can match it by recKey.
                    if (PoscamBean.CALLTYPE_TRY.equals(calltype)) {
                        PoscamBean poscamBean = new PoscamBean();
                        poscamBean.setRecKey(recKey);
                        poscamBean.setCamType("B");
                        poscamBean.setAppCode(appCode);
                        poscamBean.setMcId(subMcId);
                        poscamBean.setDocDate(camDocDate);
                        poscamBean.setDocId(camDocId);
                        EpbPosGloabl.epbPoslogic.poscamBeanList.add(poscamBean);
                    }
                } finally {
                    // Trial mode always rolls back, so trying leaves the lines as they were,
                    // whether the campaign matched, was skipped or failed.
                    if (PoscamBean.CALLTYPE_TRY.equals(calltype)) {
                        EpbPosLogicEx.recovery();
                    }
                }
                // only the first matched campaign 2 is applied
                break;
            }

            //for Wizard one campaign_2 Log
            if (!match && wizardFirstMatchTime == 0 && totalPrice.compareTo(ZERO) > 0 && PoscamBean.CALLTYPE_NORMAL.equals(calltype)) {
                setInfoOfCampaign2ForWizard("L", masRecKey, recKey, totalPrice);
            }

            // Header totals are recalculated after any line change. This also runs when nothing
            // matched, after the rollbacks.
            EpbPosGloabl.epbPoslogic.calDocumentMasTotal(false);

            return true;

        } catch (Throwable ex) {
            // On any error the current candidate is rolled back, the error is logged and shown,
            // and false is returned.
            EpbPosLogicEx.recovery();
            Logger.getLogger(EpbPosLogic.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), null, ex);
            EpbExceptionMessenger.showExceptionMessage(ex);
            EpbSimpleMessenger.showSimpleMessage("Calculate campaign 2 failed");
        }
        return false;
    }
    
    /**
     * Normal call type: applies the campaign and allows the wizard logs.
     */
    public static Boolean calCampaignForHeadDisc() {
        return calCampaignForHeadDisc(PoscamBean.CALLTYPE_NORMAL);
    }
    
    /**
     * Divides DISC_NUM, a percentage, into a fraction.
     */
    private static final BigDecimal HUNDRED = new BigDecimal(100);
    /**
     * Used to turn a negative bundle net price into a positive discount figure.
     */
    private static final BigDecimal MINUS_ONE = new BigDecimal(-1);

    /**
     * Applies head (whole transaction) discount campaigns to the current document and writes the
     * result back as discount lines and line flags. The campaigns must be valid for the document's
     * date, time, shop, VIP class, payment mode and birthday status. Three passes run in order,
     * and each later pass runs only when the earlier ones produced zero. They are percentage
     * (DISC_CHR), fixed amount (DISC_AMT), and combination (EACH_FLG X). With CALLTYPE_TRY the
     * document is backed up, candidate entries are added to poscamBeanList, true is returned, and
     * the finally block restores the backup. With CALLTYPE_NORMAL the VIP discount replaces the
     * head discount only when it is strictly larger. With CALLTYPE_CALCULATE the entries whose
     * chkFlg is Y decide. Returns false when there are no lines, when a distribution fails or when
     * anything throws, and otherwise true.
     */
    public static Boolean calCampaignForHeadDisc(Character calltype) {

        try {

            // head discount applies only to transaction types A and G
            if (!"A".equals(EpbPosGloabl.epbPoslogic.epbPosMas.transType) && !"G".equals(EpbPosGloabl.epbPoslogic.epbPosMas.transType)) {
                return false;
            }

            // The backup must be taken before any master or line field is touched, because for TRY
            // the finally block calls recovery on every exit, including exceptions.
            if (PoscamBean.CALLTYPE_TRY.equals(calltype)) {
                EpbPosLogicEx.backup();
            }
            String mcId = "";
            String eachFlg = "";
            String ptsFlg = "";
            BigDecimal discNum = ZERO;
            BigDecimal totalAmt = ZERO;
            BigDecimal discAmt = ZERO;
            List<Vector> result = null;
            BigDecimal discountAmt = ZERO;
            BigDecimal discountAmt1 = ZERO;
            BigDecimal discountAmt2 = ZERO;
            BigDecimal discountAmt3 = ZERO;
            Date currDate;
            String maxPromoFlg = "";
            Short maxPromotion = 0;
            String vipBirthdayFlg = "";
            String camDocId = "";
            Date camDocDate = null;
            // Rec key to MC_ID, plus rec key to "V" (birthday VIP limit) or "P" (plain limit), for
            // limited campaigns. These become pbcamRecKey and pbcamType on the discount line.
            Map<BigDecimal, String> recKeyToMcMappings = new HashMap<BigDecimal, String>();
            Map<BigDecimal, String> recKeyToMcTypeMappings = new HashMap<BigDecimal, String>();
            String mcgrpId = "";
            // mcgrpType records what the passes have settled on. "0" means nothing yet. "1" is a
            // campaign without a group, applied to every head line with one discount line. "2" is
            // campaigns with a group, each applied to its own lines. "3" is the combination pass.
            // It leaves "0" only at the first row that grants a discount, and afterwards changes
            // only when the combination pass sets "3".
            String mcgrpType = "0";
            // Line index mapped to the campaign id that claimed the line. In modes 2 and 3 this
            // decides which lines keep headFlg Y and which campaign id they carry.
            Map<Integer, String> lineToHeadMcIdMappings = new HashMap<Integer, String>();
            // Per campaign, the head amount still unused after its repeated tiers. A later row of
            // the same campaign starts from this value.
            Map<String, BigDecimal> headMcIdToLeftAmtMappings = new HashMap<String, BigDecimal>();
            // Per campaign discount for modes 2 and 3. Each entry is distributed separately and
            // gets its own M line.
            Map<String, BigDecimal> headMcIdToDiscAmtMappings = new HashMap<String, BigDecimal>();
            // Indices of the lines matched by the current row's group. They are assigned to the
            // campaign only if that row grants a discount.
            List<Integer> tempLists = new ArrayList<Integer>();
            // Per campaign, the vipPointCoef of the last matched line. It is copied onto that
            // campaign's discount line, or ZERO when absent.
            Map<String, BigDecimal> headMcIdToVipPointCoefMappings = new HashMap<String, BigDecimal>();
            /*****************For head discount in pos wizard (Start)*****************/
            boolean wizardInfo = false;
            // Wizard fields hold the last row that left a positive head amount. They are passed to
            // setInfoOfHeadDiscCampaignForWizard with "H".
            BigDecimal wizardHeadTotalAmt = ZERO;
            BigDecimal wizardMasRecKey = null;
            BigDecimal wizardHeadRecKey = null;

            // With no lines there is nothing to discount. For TRY the finally block still runs
            // recovery.
            int listSize = EpbPosGloabl.epbPoslogic.epbPosLineList.size();
            if (listSize <= 0) {
                return false;
            }
            // Starting head amount. Rows without a group reduce it by their exception lines; rows
            // with a group replace it with the sum of the group's own lines.
            BigDecimal totalHeadAmtTmp = EpbPosLogicEx.getTotalHeadAmt();

            System.out.println("----totalHeadAmtTmp:" + totalHeadAmtTmp);

            Date docDate = EpbPosLogicEx.getDocDate();
            boolean todayIsValidBirthday = EpbPosLogicEx.todayIsVipValidBirthday(docDate);

            SimpleDateFormat yyyyMMddSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String dateString = yyyyMMddSimpleDateFormat.format(docDate);
            // Formatting to yyyy-MM-dd and parsing back drops the time of day, so currDate
            // compares against DATE_FROM and DATE_TO by day only. currTime is the HH:mm text
            // compared against TIME_FROM and TIME_TO.
            currDate = yyyyMMddSimpleDateFormat.parse(dateString, new ParsePosition(0));
            SimpleDateFormat hhmmSimpleDateFormat = new SimpleDateFormat("HH:mm");
            String currTime = hhmmSimpleDateFormat.format(docDate);
            // The order of these values must match the placeholders: two dates, two times, shop
            // and class for type AA, shop for type BB, and class for type CC. The same list is
            // reused by all three queries, whose placeholders are in the same order.
            List<Object> campaignParams = new ArrayList<Object>(Arrays.asList(new Object[]{currDate, currDate, currTime, currTime,
                EpbPosGloabl.epbPoslogic.epbPosSetting.shopId, EpbPosGloabl.epbPoslogic.epbPosMas.vipClassId,
                EpbPosGloabl.epbPoslogic.epbPosSetting.shopId, EpbPosGloabl.epbPoslogic.epbPosMas.vipClassId}));
            // the payment mode is bound as the last parameter when present
            if (EpbPosGloabl.epbPoslogic.epbPosMas.pmId != null && !EpbPosGloabl.epbPoslogic.epbPosMas.pmId.equals("")) {
                campaignParams.add(EpbPosGloabl.epbPoslogic.epbPosMas.pmId);
            }
            // Columns are read by position: 0 MC_ID, 1 EACH_FLG, 2 TOTAL_AMT, 3 DISC_NUM, 4
            // MCGRP_ID, 6 DISC_CHR, 7 master REC_KEY, 8 head REC_KEY, 9 PTS_FLG, then 10 to 14 for
            // the limit, birthday and document fields. Without a payment mode only campaigns with
            // no PM_ID qualify. Outside a valid birthday, birthday campaigns are excluded here.
            result = EpbApplicationUtility.getResultList(
                    "SELECT DISTINCT A.MC_ID, B.EACH_FLG, B.TOTAL_AMT, B.DISC_NUM, A.MCGRP_ID, A.PM_ID, B.DISC_CHR, A.REC_KEY, B.REC_KEY, B.PTS_FLG, A.MAX_PROMO_FLG, A.MAX_PROMOTION, A.VIP_BIRTHDAY_FLG, A.DOC_ID, A.DOC_DATE " +
                    "FROM POS_MC_MAS_VIEW A, POS_MC_HEAD B " +
                    "WHERE A.REC_KEY = B.MAS_REC_KEY " +
                    "AND A.APP_CODE != 'POSDISCPTSN' " +
                    "AND A.DATE_FROM <= ? " +
                    "AND A.DATE_TO >= ? " +
                    "AND A.TIME_FROM <= ? " +
                    "AND A.TIME_TO >= ? " +
                    "AND B.TOTAL_AMT > 0 " +
                    "AND B.DISC_CHR IS NOT NULL " +
                    "AND A.STATUS_FLG ='E' " +
                    "AND B.EACH_FLG !='X' " +
                    "AND ((A.TYPE ='AA' AND A.SHOP_ID = ? AND A.CLASS_ID = ?) OR (A.TYPE ='BB' AND A.SHOP_ID = ?) OR (A.TYPE = 'CC' AND A.CLASS_ID = ?)) " +
                    /*********************************For APPCODE PAYMENT MODE CAMPAIGN(START)*********************************/
                    (EpbPosGloabl.epbPoslogic.epbPosMas.pmId != null && !EpbPosGloabl.epbPoslogic.epbPosMas.pmId.equals("")
                    ? " AND A.PM_ID = ? "
                    : " AND (A.PM_ID IS NULL OR A.PM_ID = '') ") +
                    /*********************************For APPCODE PAYMENT MODE CAMPAIGN(END)*********************************/
                    /*****************For Birthday Promotion (Start)*****************/
                    (todayIsValidBirthday
                    ? ""
                    : " AND (A.VIP_BIRTHDAY_FLG IS NULL OR A.VIP_BIRTHDAY_FLG = '' OR A.VIP_BIRTHDAY_FLG = 'N') ") +
                    /*****************For Birthday Promotion (End)*****************/
// sorted by descending total amount
                    "ORDER BY B.TOTAL_AMT DESC",
                    campaignParams);


            /*****************calculating percentage head discount (based on itemamt) (start)*****************/
            // rows are sorted by descending total amount
            for (Iterator iterator = result.iterator(); iterator.hasNext();) {
                Vector row = (Vector) iterator.next();
                if (mcgrpType.equals("0") || mcgrpType.equals("2")) {
                    mcId = row.get(0).toString();
                    eachFlg = row.get(1).toString();
                } else if (mcgrpType.equals("1")) {
                    // Once a campaign without a group has applied (mode 1), only further rows with
                    // the same MC_ID and EACH_FLG are used. Because rows come by descending
                    // TOTAL_AMT these are its lower tiers. The first row of any other campaign
                    // ends the pass.
                    if (!mcId.equals(row.get(0).toString()) || !eachFlg.equals(row.get(1).toString())) {
                        break;
                    }
                }

                // A blank DISC_CHR gives no percentage, so the row is skipped.
                String discChr = row.get(6) == null ? "" : ((String) row.get(6)).trim();
                if ("".equals(discChr)) {
                    continue;
                }
                totalAmt = (BigDecimal) row.get(2);
                discNum = (BigDecimal) row.get(3);
                // A DISC_NUM equal to the system default discount number is treated as carrying no
                // discount, and the row is skipped.
                if (discNum.compareTo(EpbPosGloabl.epbPoslogic.epbPosSetting.sysSettingDefDiscNum) == 0) {
                    continue;
                }
                // A null PTS_FLG counts as Y. The value from the last row read is later written to
                // every discounted line and discount line.
                mcgrpId = row.get(4) == null ? "" : (String) row.get(4);
                ptsFlg = row.get(9) == null ? "Y" : row.get(9).toString();
                BigDecimal camRecKey = (BigDecimal) row.get(7);
                maxPromoFlg = (String) row.get(10);
                // MAX_PROMOTION is read through its text form. "3" gives 3, and null or empty
                // gives 0, which means no limit. shortValue keeps only the integer part, so "2.5"
                // gives 2.
                maxPromotion = row.get(11) != null && (row.get(11) + "").length() != 0
                        ? new BigDecimal(row.get(11) + "").shortValue()
                        : 0;
                vipBirthdayFlg = (String) row.get(12);
                camDocId = (String) row.get(13);
                camDocDate = (Date) row.get(14);
                boolean enjoyMaxVipPromotion = false;
                boolean enjoyMaxPromotion = false;
                if (todayIsValidBirthday
                        && EpbPosGloabl.epbPoslogic.epbPosMas.vipID != null
                        && EpbPosGloabl.epbPoslogic.epbPosMas.vipID.trim().length() != 0
                        && "Y".equals(vipBirthdayFlg)
                        && "Y".equals(maxPromoFlg)
                        && maxPromotion.shortValue() > 0) {

                    // Counts how often this VIP has already used this campaign. The row stays
                    // usable only while the count is below MAX_PROMOTION: with a limit of 2, a
                    // count of 1 passes and a count of 2 skips the row. If no row comes back, the
                    // row is skipped as well.
                    List<RowSet> rowSets = EPBRemoteFunctionCall.pullRowSet("SELECT COUNT(1) AS SRC_REC_KEY FROM POS_MC_VIP_LOG WHERE CAM_REC_KEY = ? AND VIP_ID = ?", new Object[]{camRecKey, EpbPosGloabl.epbPoslogic.epbPosMas.vipID});
                    if (rowSets != null && !rowSets.isEmpty()) {
                        for (RowSet rowSet : rowSets) {
                            while (rowSet.next()) {
                                String value = (rowSet.getObject(1) + "");

                                if (maxPromotion.shortValue() > Integer.parseInt(value)) {
                                    enjoyMaxVipPromotion = true;
                                }
                            }
                        }
                    }

                    if (!enjoyMaxVipPromotion) {
                        continue;
                    }
                } else if ("Y".equals(maxPromoFlg) && maxPromotion.shortValue() > 0) {
                    enjoyMaxPromotion = true;
                }
                // Tagging happens before the row is known to grant a discount, so a tagged rec key
                // may belong to a row that ends up unused.
                if (enjoyMaxVipPromotion) {

                    recKeyToMcMappings.put(camRecKey, mcId);
                    recKeyToMcTypeMappings.put(camRecKey, "V");
                } else if (enjoyMaxPromotion) {

                    recKeyToMcMappings.put(camRecKey, mcId);
                    recKeyToMcTypeMappings.put(camRecKey, "P");
                }

                // In mode 2, rows without a group are skipped so that grouped and whole
                // transaction campaigns are not mixed.
                if (mcgrpId.equals("")) {
                    if (mcgrpType.equals("2")) {
                        continue;
                    }
                    BigDecimal mcRecKey = row.get(7) == null
                            ? null
                            : new BigDecimal(row.get(7).toString());
                    // These are the exception rows of this campaign. A qualifying line that
                    // matches any one of them, with every non-empty field equal, is taken out of
                    // the head amount.
                    List<PosMcHeadException> posMcHeadExceptions = EpbApplicationUtility.getEntityBeanResultList(PosMcHeadException.class, "SELECT * FROM POS_MC_HEAD_EXCEPTION WHERE MAS_REC_KEY = ? ORDER BY REC_KEY ASC", Arrays.asList(new Object[]{mcRecKey}));
                    if (posMcHeadExceptions != null && posMcHeadExceptions.size() > 0) {
                        for (int i = 0; i < listSize; i++) {
                            // getPosLine(i) makes line i the current line. All reads through
                            // epbPosLine below refer to it until the next call.
                            EpbPosGloabl.epbPoslogic.getPosLine(i);
                            // A line takes part in a head discount only with headFlg Y and
                            // headExcessAmtHeadFlg Y. Its discount type must also be null or N, or
                            // its discount reason must allow head discount.
                            if (EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.headFlg != null
                                    && "Y".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.headFlg)
                                    && "Y".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.headExcessAmtHeadFlg)
                                    && (EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.discType == null
                                    || "N".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.discType)
                                    || (!"N".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.discType)
                                    && "Y".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.posDiscReasonHeadDiscFlg)))) {
                                boolean isHeadDiscItem = false;
                                for (PosMcHeadException posMcHeadException : posMcHeadExceptions) {
                                    // A null or empty field on an exception row matches any value.
                                    if (posMcHeadException.getStkId() != null
                                            && !posMcHeadException.getStkId().equals("")
                                            && !EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkId.equals(posMcHeadException.getStkId())) {
                                        continue;
                                    }
                                    if (posMcHeadException.getBrandId() != null
                                            && !posMcHeadException.getBrandId().equals("")
                                            && !EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.brandId.equals(posMcHeadException.getBrandId())) {
                                        continue;
                                    }
                                    if (posMcHeadException.getCat1Id() != null
                                            && !posMcHeadException.getCat1Id().equals("")
                                            && !EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat1Id.equals(posMcHeadException.getCat1Id())) {
                                        continue;
                                    }
                                    if (posMcHeadException.getCat2Id() != null
                                            && !posMcHeadException.getCat2Id().equals("")
                                            && !EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat2Id.equals(posMcHeadException.getCat2Id())) {
                                        continue;
                                    }
                                    if (posMcHeadException.getCat3Id() != null
                                            && !posMcHeadException.getCat3Id().equals("")
                                            && !EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat3Id.equals(posMcHeadException.getCat3Id())) {
                                        continue;
                                    }
                                    if (posMcHeadException.getCat4Id() != null
                                            && !posMcHeadException.getCat4Id().equals("")
                                            && !EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat4Id.equals(posMcHeadException.getCat4Id())) {
                                        continue;
                                    }
                                    if (posMcHeadException.getCat5Id() != null
                                            && !posMcHeadException.getCat5Id().equals("")
                                            && !EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat5Id.equals(posMcHeadException.getCat5Id())) {
                                        continue;
                                    }
                                    if (posMcHeadException.getCat6Id() != null
                                            && !posMcHeadException.getCat6Id().equals("")
                                            && !EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat6Id.equals(posMcHeadException.getCat6Id())) {
                                        continue;
                                    }
                                    if (posMcHeadException.getCat7Id() != null
                                            && !posMcHeadException.getCat7Id().equals("")
                                            && !EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat7Id.equals(posMcHeadException.getCat7Id())) {
                                        continue;
                                    }
                                    if (posMcHeadException.getCat8Id() != null
                                            && !posMcHeadException.getCat8Id().equals("")
                                            && !EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat8Id.equals(posMcHeadException.getCat8Id())) {
                                        continue;
                                    }
                                    // A group named on the exception row is tested with
                                    // checkMcGroup against the line's stock id, stock attributes,
                                    // brand and categories.
                                    if (posMcHeadException.getMcgrpId() != null
                                            && !posMcHeadException.getMcgrpId().equals("")
                                            && !EpbPosLogicEx.checkMcGroup(EpbPosGloabl.epbPoslogic.epbPosSetting.orgId, posMcHeadException.getMcgrpId(),
                                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkId,
                                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr1,
                                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr2,
                                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr3,
                                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr4,
                                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr5,
                                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.brandId,
                                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat1Id,
                                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat2Id,
                                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat3Id,
                                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat4Id,
                                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat5Id,
                                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat6Id,
                                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat7Id,
                                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat8Id)) {
                                        continue;
                                    }
                                    isHeadDiscItem = true;
                                    break;
                                }
                                if (isHeadDiscItem) {
                                    // A null lineHeadAmt counts as zero, and the result is floored
                                    // at zero, so exceptions can shrink the head amount but never
                                    // make it negative.
                                    totalHeadAmtTmp = totalHeadAmtTmp.subtract(
                                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineHeadAmt == null
                                            ? ZERO
                                            : EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineHeadAmt);
                                    if (totalHeadAmtTmp.compareTo(ZERO) < 0) {
                                        totalHeadAmtTmp = ZERO;
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // In mode 1, grouped rows are skipped, mirroring the check for rows without a
                    // group.
                    if (mcgrpType.equals("1")) {
                        continue;
                    }
                    // Cleared so that only this row's matches can be assigned to its campaign.
                    tempLists.clear();
                    List<PosMcGrpItem> posMcGrpItems = EpbApplicationUtility.getEntityBeanResultList(PosMcGrpItem.class, "SELECT * FROM POS_MC_GRP_ITEM WHERE MCGRP_ID = ? ORDER BY REC_KEY ASC", Arrays.asList(new Object[]{mcgrpId}));
                    if (posMcGrpItems != null && !posMcGrpItems.isEmpty()) {
                        // For grouped rows the head amount is rebuilt from the group's lines
                        // alone. A missing or empty group gives zero, so the row cannot qualify.
                        totalHeadAmtTmp = ZERO;
                        for (int i = 0; i < listSize; i++) {
                            if (lineToHeadMcIdMappings.containsKey(i) && lineToHeadMcIdMappings.get(i) != null && !lineToHeadMcIdMappings.get(i).equals(mcgrpId)) {
                                continue;
                            }
                            // For one-time (N) rows, a line already claimed by an earlier row is
                            // not counted again.
                            if ("N".equals(eachFlg) && lineToHeadMcIdMappings.containsKey(i)) {
                                continue;
                            }
                            EpbPosGloabl.epbPoslogic.getPosLine(i);
                            if (EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.headFlg != null
                                    && "Y".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.headFlg)
                                    && "Y".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.headExcessAmtHeadFlg)
                                    && (EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.discType == null
                                    || "N".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.discType)
                                    || (!"N".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.discType)
                                    && "Y".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.posDiscReasonHeadDiscFlg)))) {
                                for (PosMcGrpItem posMcGrpItem : posMcGrpItems) {
                                    // A group item with a stock id matches only that stock id,
                                    // together with each of its non-empty stock attributes. Brand
                                    // and categories are then compared the same way, with empty
                                    // meaning any. The first matching item is enough.
                                    if (posMcGrpItem.getStkId() != null
                                            && !posMcGrpItem.getStkId().equals("")
                                            && (!EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkId.equals(posMcGrpItem.getStkId())
                                            || posMcGrpItem.getStkattr1() != null
                                            && !posMcGrpItem.getStkattr1().equals("")
                                            && !EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr1.equals(posMcGrpItem.getStkattr1())
                                            || posMcGrpItem.getStkattr2() != null
                                            && !posMcGrpItem.getStkattr2().equals("")
                                            && !EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr2.equals(posMcGrpItem.getStkattr2())
                                            || posMcGrpItem.getStkattr3() != null
                                            && !posMcGrpItem.getStkattr3().equals("")
                                            && !EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr3.equals(posMcGrpItem.getStkattr3())
                                            || posMcGrpItem.getStkattr4() != null
                                            && !posMcGrpItem.getStkattr4().equals("")
                                            && !EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr4.equals(posMcGrpItem.getStkattr4())
                                            || posMcGrpItem.getStkattr5() != null
                                            && !posMcGrpItem.getStkattr5().equals("")
                                            && !EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr5.equals(posMcGrpItem.getStkattr5()))) {
                                        continue;
                                    }
                                    if (posMcGrpItem.getBrandId() != null
                                            && !posMcGrpItem.getBrandId().equals("")
                                            && !EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.brandId.equals(posMcGrpItem.getBrandId())) {
                                        continue;
                                    }
                                    if (posMcGrpItem.getCat1Id() != null
                                            && !posMcGrpItem.getCat1Id().equals("")
                                            && !EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat1Id.equals(posMcGrpItem.getCat1Id())) {
                                        continue;
                                    }
                                    if (posMcGrpItem.getCat2Id() != null
                                            && !posMcGrpItem.getCat2Id().equals("")
                                            && !EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat2Id.equals(posMcGrpItem.getCat2Id())) {
                                        continue;
                                    }
                                    if (posMcGrpItem.getCat3Id() != null
                                            && !posMcGrpItem.getCat3Id().equals("")
                                            && !EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat3Id.equals(posMcGrpItem.getCat3Id())) {
                                        continue;
                                    }
                                    if (posMcGrpItem.getCat4Id() != null
                                            && !posMcGrpItem.getCat4Id().equals("")
                                            && !EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat4Id.equals(posMcGrpItem.getCat4Id())) {
                                        continue;
                                    }
                                    if (posMcGrpItem.getCat5Id() != null
                                            && !posMcGrpItem.getCat5Id().equals("")
                                            && !EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat5Id.equals(posMcGrpItem.getCat5Id())) {
                                        continue;
                                    }
                                    if (posMcGrpItem.getCat6Id() != null
                                            && !posMcGrpItem.getCat6Id().equals("")
                                            && !EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat6Id.equals(posMcGrpItem.getCat6Id())) {
                                        continue;
                                    }
                                    if (posMcGrpItem.getCat7Id() != null
                                            && !posMcGrpItem.getCat7Id().equals("")
                                            && !EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat7Id.equals(posMcGrpItem.getCat7Id())) {
                                        continue;
                                    }
                                    if (posMcGrpItem.getCat8Id() != null
                                            && !posMcGrpItem.getCat8Id().equals("")
                                            && !EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat8Id.equals(posMcGrpItem.getCat8Id())) {
                                        continue;
                                    }
                                    // The line is noted for assignment either way, but its amount
                                    // counts only when it is unclaimed or already claimed by this
                                    // campaign.
                                    tempLists.add(i);
                                    if (lineToHeadMcIdMappings.get(i) == null || lineToHeadMcIdMappings.get(i).equals(mcId)) {
                                        totalHeadAmtTmp = totalHeadAmtTmp.add(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineHeadAmt);
                                    }
                                    // Overwritten for every matched line, so the last matched
                                    // line's coefficient is kept.
                                    headMcIdToVipPointCoefMappings.put(mcId, EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.vipPointCoef);
                                    break;
                                }
                            }
                        }
                    } else {
                        totalHeadAmtTmp = ZERO;
                    }
                }
                // In mode 2, a campaign that already granted a discount continues from its
                // leftover amount rather than the freshly summed one. Lower tiers of the same
                // campaign therefore use only what the higher tier did not consume.
                if (mcgrpType.equals("2")) {
                    totalHeadAmtTmp = headMcIdToLeftAmtMappings.get(mcId) == null
                            ? totalHeadAmtTmp
                            : headMcIdToLeftAmtMappings.get(mcId);
                }
                // Any row that reaches here with a positive head amount updates the wizard fields,
                // even if it grants no discount. The last such row wins.
                if (totalHeadAmtTmp.compareTo(ZERO) > 0) {
                    wizardInfo = true;
                    wizardHeadTotalAmt = totalHeadAmtTmp;
                    wizardMasRecKey = row.get(7) == null ? null : (BigDecimal) row.get(7);
                    wizardHeadRecKey = row.get(8) == null ? null : (BigDecimal) row.get(8);
                }
                // Any EACH_FLG other than N repeats the discount for every whole multiple of
                // TOTAL_AMT in the head amount. N grants it once, on the whole head amount,
                // provided the head amount reaches TOTAL_AMT.
                if (!"N".equals(eachFlg)) {
                    if (totalAmt.compareTo(totalHeadAmtTmp) <= 0) {
                        /*****Deduce totalAmt when totalAmt>totalHeadAmtTmp, use rouddown to get the fit value, eg:totalHeadAmtTmp=29.9,totalAmt=12，result:24=12*2;totalHeadAmtTmp=60,totalAmt=12,result:60=12*5*****/
                        System.out.println("----totalAmt:" + totalAmt + ",discNum:" + discNum
                                + ",totalHeadAmt:" + totalHeadAmtTmp + ",discountAmt1:" + discountAmt1);
                        BigDecimal singleDiscAmt;
                        // With discCalType A, DISC_NUM is the percent taken off. Otherwise it is
                        // the percent paid, so 1 - DISC_NUM/100 is taken off. Example with A:
                        // TOTAL_AMT 12, DISC_NUM 10, head 29.9 gives roundDown(2.49...) = 2
                        // multiples, so 12 x 10/100 x 2 = 2.4. The other type with DISC_NUM 90
                        // gives 12 x 0.1 x 2 = 2.4.
                        if (EpbPosGloabl.epbPoslogic.epbPosSetting.discCalType.equals("A")) {
                            singleDiscAmt = totalAmt.multiply(discNum).divide(HUNDRED, 10, BigDecimal.ROUND_HALF_UP).multiply(
                                    EpbPosArith.roundDown(totalHeadAmtTmp.divide(totalAmt, 10, BigDecimal.ROUND_HALF_UP), 0));
                        } else {
                            singleDiscAmt = totalAmt.multiply(ONE.subtract(discNum.divide(HUNDRED, 10, BigDecimal.ROUND_HALF_UP))).multiply(
                                    EpbPosArith.roundDown(totalHeadAmtTmp.divide(totalAmt, 10, BigDecimal.ROUND_HALF_UP), 0));
                        }
                        // The running total is passed through getSHWRMasAmount after each
                        // addition.
                        discountAmt1 = EpbPosLogicEx.getSHWRMasAmount(discountAmt1.add(singleDiscAmt));
                        // Only whole multiples are consumed, so with the numbers above 29.9 - 2 x
                        // 12 = 5.9 remains for a lower tier of the same campaign.
                        totalHeadAmtTmp = totalHeadAmtTmp.subtract(
                                EpbPosArith.roundDown(totalHeadAmtTmp.divide(totalAmt, 10, BigDecimal.ROUND_HALF_UP), 0).multiply(totalAmt));
                        // The first row that grants a discount fixes the mode: no group gives 1, a
                        // group gives 2.
                        if (mcgrpType.equals("0")) {
                            if (mcgrpId.equals("")) {
                                mcgrpType = "1";
                            } else {
                                mcgrpType = "2";
                            }
                        }
                        if (mcgrpType.equals("2")) {
                            // Repeated tiers of the same campaign add to its discount instead of
                            // replacing it.
                            headMcIdToDiscAmtMappings.put(mcId, headMcIdToDiscAmtMappings.get(mcId) == null
                                    ? singleDiscAmt
                                    : singleDiscAmt.add(headMcIdToDiscAmtMappings.get(mcId)));
                            headMcIdToLeftAmtMappings.put(mcId, totalHeadAmtTmp);
                            for (Integer k : tempLists) {
                                lineToHeadMcIdMappings.put(k, mcId);
                            }
                        }
                    }
                } else {
                    // One-time rows need the head amount to reach TOTAL_AMT. Example with A: head
                    // 29.9, TOTAL_AMT 20 and DISC_NUM 10 give 2.99 off.
                    if (totalAmt.compareTo(totalHeadAmtTmp) > 0) {
                        continue;
                    }
                    BigDecimal singleDiscAmt;
                    if (EpbPosGloabl.epbPoslogic.epbPosSetting.discCalType.equals("A")) {
                        singleDiscAmt = EpbPosLogicEx.getSHWRMasAmount(totalHeadAmtTmp.multiply(discNum).divide(HUNDRED, 10, BigDecimal.ROUND_HALF_UP));
                    } else {
                        singleDiscAmt = EpbPosLogicEx.getSHWRMasAmount(totalHeadAmtTmp.multiply(ONE.subtract(discNum.divide(HUNDRED, 10, BigDecimal.ROUND_HALF_UP))));
                    }
                    discountAmt1 = discountAmt1.add(singleDiscAmt);
                    if (mcgrpType.equals("0")) {
                        if (mcgrpId.equals("")) {
                            mcgrpType = "1";
                        } else {
                            mcgrpType = "2";
                        }
                    }
                    if (mcgrpType.equals("2")) {
                        // A one-time grant leaves nothing for later rows of the same campaign.
                        headMcIdToDiscAmtMappings.put(mcId, singleDiscAmt);
                        headMcIdToLeftAmtMappings.put(mcId, ZERO);
                        for (Integer k : tempLists) {
                            lineToHeadMcIdMappings.put(k, mcId);
                        }
                    }
                    // In mode 1 the first one-time grant is final.
                    if (mcgrpType.equals("1")) {
                        break;
                    }
                }
            }
            /*****************calculating percentage head (based on itemamt) discount (end)*****************/

            /*****************calculating amount head discount (based on itemamt) (start)*****************/
            if (discountAmt1.compareTo(ZERO) == 0) {
                // The amount pass restarts mcId, eachFlg, ptsFlg and the head amount. mcgrpType
                // and the claim maps carry over from the percentage pass.
                mcId = "";
                eachFlg = "";
                ptsFlg = "";
                totalHeadAmtTmp = EpbPosLogicEx.getTotalHeadAmt();

                // Same filters as the percentage query, but column 3 is now DISC_AMT and column 6
                // DISC_NUM, and rows need a DISC_AMT.
                result = EpbApplicationUtility.getResultList(
                        "SELECT DISTINCT A.MC_ID, B.EACH_FLG, B.TOTAL_AMT, B.DISC_AMT, A.MCGRP_ID, A.PM_ID, B.DISC_NUM, A.REC_KEY, B.REC_KEY, B.PTS_FLG, A.MAX_PROMO_FLG, A.MAX_PROMOTION, A.VIP_BIRTHDAY_FLG, A.DOC_ID, A.DOC_DATE " +
                        "FROM POS_MC_MAS_VIEW A, POS_MC_HEAD B " +
                        "WHERE A.REC_KEY = B.MAS_REC_KEY " +
                        "AND A.APP_CODE != 'POSDISCPTSN' " +
                        "AND A.DATE_FROM <= ? " +
                        "AND A.DATE_TO >= ? " +
                        "AND A.TIME_FROM <= ? " +
                        "AND A.TIME_TO >= ? " +
                        "AND B.TOTAL_AMT > 0 " +
                        "AND B.DISC_AMT IS NOT NULL " +
                        "AND A.STATUS_FLG= 'E' " +
                        "AND B.EACH_FLG !='X' " +
                        "AND ((A.TYPE = 'AA' AND A.SHOP_ID = ? AND A.CLASS_ID = ?) OR (A.TYPE = 'BB' AND A.SHOP_ID = ?) OR (A.TYPE = 'CC' AND A.CLASS_ID = ?)) " +
                        /*********************************For APPCODE PAYMENT MODE CAMPAIGN(START)*********************************/
                        (EpbPosGloabl.epbPoslogic.epbPosMas.pmId != null && !EpbPosGloabl.epbPoslogic.epbPosMas.pmId.equals("")
                        ? " AND A.PM_ID = ? "
                        : " AND (A.PM_ID IS NULL OR A.PM_ID = '') ") +
                        /*********************************For APPCODE PAYMENT MODE CAMPAIGN(END)*********************************/
                        /*****************For Birthday Promotion (Start)*****************/
                        (todayIsValidBirthday
                        ? ""
                        : " AND (A.VIP_BIRTHDAY_FLG IS NULL OR A.VIP_BIRTHDAY_FLG = '' OR A.VIP_BIRTHDAY_FLG = 'N') ") +
                        /*****************For Birthday Promotion (End)*****************/
// sorted by descending trx total amount
                        "ORDER BY B.TOTAL_AMT DESC",
                        campaignParams);

                for (Iterator iterator = result.iterator(); iterator.hasNext();) {

                    // Saved before this row alters the head amount and restored when the row
                    // misses its threshold. Otherwise one failing row's exception deductions or
                    // group total would carry into the next row.
                    BigDecimal totalHeadAmtTmpBak = totalHeadAmtTmp;
                    Vector row = (Vector) iterator.next();
                    if (mcgrpType.equals("0") || mcgrpType.equals("2")) {
                        mcId = row.get(0).toString();
                        eachFlg = row.get(1).toString();
                    } else if (mcgrpType.equals("1")) {
                        if (!mcId.equals(row.get(0).toString()) || !eachFlg.equals(row.get(1).toString())) {
                            break;
                        }
                    }
                    totalAmt = (BigDecimal) row.get(2);
                    discAmt = (BigDecimal) row.get(3);
                    ptsFlg = row.get(9) == null ? "Y" : row.get(9).toString();
                    mcgrpId = row.get(4) == null ? "" : (String) row.get(4);
                    BigDecimal camRecKey = (BigDecimal) row.get(7);
                    maxPromoFlg = (String) row.get(10);
                    maxPromotion = row.get(11) != null && (row.get(11) + "").length() != 0
                            ? new BigDecimal(row.get(11) + "").shortValue()
                            : 0;
                    vipBirthdayFlg = (String) row.get(12);
                    camDocId = (String) row.get(13);
                    camDocDate = (Date) row.get(14);
                    boolean enjoyMaxVipPromotion = false;
                    boolean enjoyMaxPromotion = false;
                    if (todayIsValidBirthday
                            && EpbPosGloabl.epbPoslogic.epbPosMas.vipID != null
                            && EpbPosGloabl.epbPoslogic.epbPosMas.vipID.trim().length() != 0
                            && "Y".equals(vipBirthdayFlg)
                            && "Y".equals(maxPromoFlg)
                            && maxPromotion.shortValue() > 0) {

                        List<RowSet> rowSets = EPBRemoteFunctionCall.pullRowSet("SELECT COUNT(1) AS SRC_REC_KEY FROM POS_MC_VIP_LOG WHERE CAM_REC_KEY = ? AND VIP_ID = ?", new Object[]{camRecKey, EpbPosGloabl.epbPoslogic.epbPosMas.vipID});
                        if (rowSets != null && !rowSets.isEmpty()) {
                            for (RowSet rowSet : rowSets) {
                                while (rowSet.next()) {
                                    String value = (rowSet.getObject(1) + "");

                                    if (maxPromotion.shortValue() > Integer.parseInt(value)) {
                                        enjoyMaxVipPromotion = true;
                                    }
                                }
                            }
                        }

                        if (!enjoyMaxVipPromotion) {
                            continue;
                        }
                    } else if ("Y".equals(maxPromoFlg) && maxPromotion.shortValue() > 0) {
                        enjoyMaxPromotion = true;
                    }
                    if (enjoyMaxVipPromotion) {

                        recKeyToMcMappings.put(camRecKey, mcId);
                        recKeyToMcTypeMappings.put(camRecKey, "V");
                    } else if (enjoyMaxPromotion) {

                        recKeyToMcMappings.put(camRecKey, mcId);
                        recKeyToMcTypeMappings.put(camRecKey, "P");
                    }
                    // Rows without a group are handled as in the percentage pass, with the same
                    // exception rules.
                    if (mcgrpId.equals("")) {
                        if (mcgrpType.equals("2")) {
                            continue;
                        }
                        BigDecimal mcRecKey = row.get(7) == null
                                ? null
                                : new BigDecimal(row.get(7).toString());
                        List<PosMcHeadException> posMcHeadExceptions = EpbApplicationUtility.getEntityBeanResultList(PosMcHeadException.class, "SELECT * FROM POS_MC_HEAD_EXCEPTION WHERE MAS_REC_KEY = ? ORDER BY REC_KEY ASC", Arrays.asList(new Object[]{mcRecKey}));
                        if (posMcHeadExceptions != null && posMcHeadExceptions.size() > 0) {
                            for (int i = 0; i < listSize; i++) {
                                EpbPosGloabl.epbPoslogic.getPosLine(i);
                                if (EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.headFlg != null
                                        && EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.headFlg.equals("Y")
                                        && EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.headExcessAmtHeadFlg.equals("Y")
                                        && (EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.discType == null
                                        || "N".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.discType)
                                        || (!"N".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.discType)
                                        && "Y".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.posDiscReasonHeadDiscFlg)))) {
                                    boolean isHeadDiscItem = false;
                                    for (PosMcHeadException posMcHeadException : posMcHeadExceptions) {
                                        if (posMcHeadException.getStkId() != null
                                                && !posMcHeadException.getStkId().equals("")
                                                && !EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkId.equals(posMcHeadException.getStkId())) {
                                            continue;
                                        }
                                        if (posMcHeadException.getBrandId() != null
                                                && !posMcHeadException.getBrandId().equals("")
                                                && !EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.brandId.equals(posMcHeadException.getBrandId())) {
                                            continue;
                                        }
                                        if (posMcHeadException.getCat1Id() != null
                                                && !posMcHeadException.getCat1Id().equals("")
                                                && !EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat1Id.equals(posMcHeadException.getCat1Id())) {
                                            continue;
                                        }
                                        if (posMcHeadException.getCat2Id() != null
                                                && !posMcHeadException.getCat2Id().equals("")
                                                && !EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat2Id.equals(posMcHeadException.getCat2Id())) {
                                            continue;
                                        }
                                        if (posMcHeadException.getCat3Id() != null
                                                && !posMcHeadException.getCat3Id().equals("")
                                                && !EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat3Id.equals(posMcHeadException.getCat3Id())) {
                                            continue;
                                        }
                                        if (posMcHeadException.getCat4Id() != null
                                                && !posMcHeadException.getCat4Id().equals("")
                                                && !EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat4Id.equals(posMcHeadException.getCat4Id())) {
                                            continue;
                                        }
                                        if (posMcHeadException.getCat5Id() != null
                                                && !posMcHeadException.getCat5Id().equals("")
                                                && !EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat5Id.equals(posMcHeadException.getCat5Id())) {
                                            continue;
                                        }
                                        if (posMcHeadException.getCat6Id() != null
                                                && !posMcHeadException.getCat6Id().equals("")
                                                && !EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat6Id.equals(posMcHeadException.getCat6Id())) {
                                            continue;
                                        }
                                        if (posMcHeadException.getCat7Id() != null
                                                && !posMcHeadException.getCat7Id().equals("")
                                                && !EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat7Id.equals(posMcHeadException.getCat7Id())) {
                                            continue;
                                        }
                                        if (posMcHeadException.getCat8Id() != null
                                                && !posMcHeadException.getCat8Id().equals("")
                                                && !EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat8Id.equals(posMcHeadException.getCat8Id())) {
                                            continue;
                                        }
                                        if (posMcHeadException.getMcgrpId() != null
                                                && !posMcHeadException.getMcgrpId().equals("")
                                                && !EpbPosLogicEx.checkMcGroup(EpbPosGloabl.epbPoslogic.epbPosSetting.orgId, posMcHeadException.getMcgrpId(),
                                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkId,
                                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr1,
                                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr2,
                                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr3,
                                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr4,
                                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr5,
                                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.brandId,
                                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat1Id,
                                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat2Id,
                                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat3Id,
                                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat4Id,
                                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat5Id,
                                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat6Id,
                                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat7Id,
                                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat8Id)) {
                                            continue;
                                        }
                                        isHeadDiscItem = true;
                                        break;
                                    }
                                    if (isHeadDiscItem) {
                                        totalHeadAmtTmp = totalHeadAmtTmp.subtract(
                                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineHeadAmt == null
                                                ? ZERO
                                                : EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineHeadAmt);
                                        if (totalHeadAmtTmp.compareTo(ZERO) < 0) {
                                            totalHeadAmtTmp = ZERO;
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        if (mcgrpType.equals("1")) {
                            continue;
                        }
                        tempLists.clear();
                        // Grouped rows rebuild the head amount from the group's lines, as in the
                        // percentage pass.
                        List<PosMcGrpItem> posMcGrpItems = EpbApplicationUtility.getEntityBeanResultList(PosMcGrpItem.class, "SELECT * FROM POS_MC_GRP_ITEM WHERE MCGRP_ID = ? ORDER BY REC_KEY ASC", Arrays.asList(new Object[]{mcgrpId}));
                        if (posMcGrpItems != null && !posMcGrpItems.isEmpty()) {
                            totalHeadAmtTmp = ZERO;
                            for (int i = 0; i < listSize; i++) {
                                if (lineToHeadMcIdMappings.containsKey(i) && lineToHeadMcIdMappings.get(i) != null && !lineToHeadMcIdMappings.get(i).equals(mcgrpId)) {
                                    continue;
                                }
                                if ("N".equals(eachFlg) && lineToHeadMcIdMappings.containsKey(i)) {
                                    continue;
                                }
                                EpbPosGloabl.epbPoslogic.getPosLine(i);
                                if (EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.headFlg != null
                                        && EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.headFlg.equals("Y")
                                        && EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.headExcessAmtHeadFlg.equals("Y")
                                        && (EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.discType == null
                                        || "N".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.discType)
                                        || (!"N".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.discType)
                                        && "Y".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.posDiscReasonHeadDiscFlg)))) {
                                    for (PosMcGrpItem posMcGrpItem : posMcGrpItems) {
                                        if (posMcGrpItem.getStkId() != null
                                                && !posMcGrpItem.getStkId().equals("")
                                                && (!EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkId.equals(posMcGrpItem.getStkId())
                                                || posMcGrpItem.getStkattr1() != null
                                                && !posMcGrpItem.getStkattr1().equals("")
                                                && !EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr1.equals(posMcGrpItem.getStkattr1())
                                                || posMcGrpItem.getStkattr2() != null
                                                && !posMcGrpItem.getStkattr2().equals("")
                                                && !EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr2.equals(posMcGrpItem.getStkattr2())
                                                || posMcGrpItem.getStkattr3() != null
                                                && !posMcGrpItem.getStkattr3().equals("")
                                                && !EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr3.equals(posMcGrpItem.getStkattr3())
                                                || posMcGrpItem.getStkattr4() != null
                                                && !posMcGrpItem.getStkattr4().equals("")
                                                && !EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr4.equals(posMcGrpItem.getStkattr4())
                                                || posMcGrpItem.getStkattr5() != null
                                                && !posMcGrpItem.getStkattr5().equals("")
                                                && !EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr5.equals(posMcGrpItem.getStkattr5()))) {
                                            continue;
                                        }
                                        if (posMcGrpItem.getBrandId() != null
                                                && !posMcGrpItem.getBrandId().equals("")
                                                && !EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.brandId.equals(posMcGrpItem.getBrandId())) {
                                            continue;
                                        }
                                        if (posMcGrpItem.getCat1Id() != null
                                                && !posMcGrpItem.getCat1Id().equals("")
                                                && !EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat1Id.equals(posMcGrpItem.getCat1Id())) {
                                            continue;
                                        }
                                        if (posMcGrpItem.getCat2Id() != null
                                                && !posMcGrpItem.getCat2Id().equals("")
                                                && !EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat2Id.equals(posMcGrpItem.getCat2Id())) {
                                            continue;
                                        }
                                        if (posMcGrpItem.getCat3Id() != null
                                                && !posMcGrpItem.getCat3Id().equals("")
                                                && !EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat3Id.equals(posMcGrpItem.getCat3Id())) {
                                            continue;
                                        }
                                        if (posMcGrpItem.getCat4Id() != null
                                                && !posMcGrpItem.getCat4Id().equals("")
                                                && !EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat4Id.equals(posMcGrpItem.getCat4Id())) {
                                            continue;
                                        }
                                        if (posMcGrpItem.getCat5Id() != null
                                                && !posMcGrpItem.getCat5Id().equals("")
                                                && !EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat5Id.equals(posMcGrpItem.getCat5Id())) {
                                            continue;
                                        }
                                        if (posMcGrpItem.getCat6Id() != null
                                                && !posMcGrpItem.getCat6Id().equals("")
                                                && !EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat6Id.equals(posMcGrpItem.getCat6Id())) {
                                            continue;
                                        }
                                        if (posMcGrpItem.getCat7Id() != null
                                                && !posMcGrpItem.getCat7Id().equals("")
                                                && !EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat7Id.equals(posMcGrpItem.getCat7Id())) {
                                            continue;
                                        }
                                        if (posMcGrpItem.getCat8Id() != null
                                                && !posMcGrpItem.getCat8Id().equals("")
                                                && !EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat8Id.equals(posMcGrpItem.getCat8Id())) {
                                            continue;
                                        }
                                        tempLists.add(i);
                                        if (lineToHeadMcIdMappings.get(i) == null || lineToHeadMcIdMappings.get(i).equals(mcId)) {
                                            totalHeadAmtTmp = totalHeadAmtTmp.add(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineHeadAmt);
                                        }
                                        headMcIdToVipPointCoefMappings.put(mcId, EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.vipPointCoef);
                                        break;
                                    }
                                }
                            }
                        } else {
                            totalHeadAmtTmp = ZERO;
                        }
                    }
                    // In mode 2 a campaign already applied continues from its leftover, as in the
                    // percentage pass.
                    if (mcgrpType.equals("2")) {
                        totalHeadAmtTmp = headMcIdToLeftAmtMappings.get(mcId) == null
                                ? totalHeadAmtTmp
                                : headMcIdToLeftAmtMappings.get(mcId);
                    }
                    if (totalHeadAmtTmp.compareTo(ZERO) > 0) {
                        wizardInfo = true;
                        wizardHeadTotalAmt = totalHeadAmtTmp;
                        wizardMasRecKey = row.get(7) == null ? null : (BigDecimal) row.get(7);
                        wizardHeadRecKey = row.get(8) == null ? null : (BigDecimal) row.get(8);
                    }
                    // The one-time and repeated rules mirror the percentage pass, with the fixed
                    // DISC_AMT in place of a percentage.
                    if ("N".equals(eachFlg)) {
                        if (totalAmt.compareTo(totalHeadAmtTmp) <= 0) {
                            // One-time: the fixed DISC_AMT is granted once when the head amount
                            // reaches TOTAL_AMT, and mode 1 stops after it.
                            BigDecimal singleDiscAmt = discAmt;
                            discountAmt2 = discountAmt2.add(singleDiscAmt);
                            if (mcgrpType.equals("0")) {
                                if (mcgrpId.equals("")) {
                                    mcgrpType = "1";
                                } else {
                                    mcgrpType = "2";
                                }
                            }
                            if (mcgrpType.equals("2")) {
                                headMcIdToDiscAmtMappings.put(mcId, singleDiscAmt);
                                headMcIdToLeftAmtMappings.put(mcId, ZERO);
                                for (Integer k : tempLists) {
                                    lineToHeadMcIdMappings.put(k, mcId);
                                }
                            }
                            if (mcgrpType.equals("1")) {
                                break;
                            }
                        } else {
                            totalHeadAmtTmp = totalHeadAmtTmpBak;
                        }
                    } else {
                        if (totalAmt.compareTo(totalHeadAmtTmp) <= 0) {
                            // Repeated: DISC_AMT is granted per whole multiple. Example: TOTAL_AMT
                            // 100, DISC_AMT 15, head 250 gives 2 multiples, 30 off, and 50 left.
                            BigDecimal singleDiscAmt = discAmt.multiply(EpbPosArith.roundDown(totalHeadAmtTmp.divide(totalAmt, 10, BigDecimal.ROUND_HALF_UP), 0));
                            discountAmt2 = EpbPosLogicEx.getSHWRMasAmount(discountAmt2.add(singleDiscAmt));
                            totalHeadAmtTmp = EpbPosLogicEx.getSHWRMasAmount(
                                    totalHeadAmtTmp.subtract(EpbPosArith.roundDown(totalHeadAmtTmp.divide(totalAmt, 10, BigDecimal.ROUND_HALF_UP), 0).multiply(totalAmt)));
                            if (mcgrpType.equals("0")) {
                                if (mcgrpId.equals("")) {
                                    mcgrpType = "1";
                                } else {
                                    mcgrpType = "2";
                                }
                            }
                            if (mcgrpType.equals("2")) {
                                headMcIdToDiscAmtMappings.put(mcId, headMcIdToDiscAmtMappings.get(mcId) == null
                                        ? singleDiscAmt
                                        : singleDiscAmt.add(headMcIdToDiscAmtMappings.get(mcId)));
                                headMcIdToLeftAmtMappings.put(mcId, totalHeadAmtTmp);
                                for (Integer k : tempLists) {
                                    lineToHeadMcIdMappings.put(k, mcId);
                                }
                            }
                        } else {
                            totalHeadAmtTmp = totalHeadAmtTmpBak;
                        }
                    }
                }
            }
            /*****************calculating amount head discount (based on itemamt) (end)*****************/

            /*****************calculating combination head discount (based on itemamt to get the discAmt, gift&&ptsN) (start)*****************/
            if (discountAmt1.compareTo(ZERO) == 0 && discountAmt2.compareTo(ZERO) == 0) {

                // The combination pass sets mode 3 and drops every claim left by the earlier
                // passes.
                mcgrpType = "3";
                mcId = "";
                eachFlg = "";
                ptsFlg = "";
                lineToHeadMcIdMappings.clear();
                totalHeadAmtTmp = EpbPosLogicEx.getTotalHeadAmt();
                // Skipped entirely when the total head amount is not positive.
                if (totalHeadAmtTmp.compareTo(ZERO) > 0) {
                    // Only EACH_FLG X rows are read here, and TOTAL_AMT may be zero.
                    result = EpbApplicationUtility.getResultList(
                            "SELECT DISTINCT A.MC_ID, B.EACH_FLG, B.TOTAL_AMT, B.DISC_AMT, A.MCGRP_ID, A.PM_ID, B.DISC_NUM, A.REC_KEY, B.REC_KEY, B.PTS_FLG, A.MAX_PROMO_FLG, A.MAX_PROMOTION, A.VIP_BIRTHDAY_FLG, A.DOC_ID, A.DOC_DATE " +
                            "FROM POS_MC_MAS_VIEW A, POS_MC_HEAD B " +
                            "WHERE A.REC_KEY = B.MAS_REC_KEY " +
                            "AND A.APP_CODE != 'POSDISCPTSN' " +
                            "AND A.DATE_FROM <= ? " +
                            "AND A.DATE_TO >= ? " +
                            "AND A.TIME_FROM <= ? " +
                            "AND A.TIME_TO >= ? " +
                            "AND B.TOTAL_AMT >= 0 " +
                            "AND B.DISC_AMT IS NOT NULL " +
                            "AND A.STATUS_FLG = 'E' " +
                            "AND B.EACH_FLG ='X' " +
                            "AND ((A.TYPE = 'AA' AND A.SHOP_ID = ? AND A.CLASS_ID = ?) OR (A.TYPE = 'BB' AND A.SHOP_ID = ?) OR (A.TYPE = 'CC' AND A.CLASS_ID = ?)) " +
                            /*********************************For APPCODE PAYMENT MODE CAMPAIGN(START)*********************************/
                            (EpbPosGloabl.epbPoslogic.epbPosMas.pmId != null && !EpbPosGloabl.epbPoslogic.epbPosMas.pmId.equals("")
                            ? " AND A.PM_ID = ? "
                            : " AND (A.PM_ID IS NULL OR A.PM_ID = '') ") +
                            /*********************************For APPCODE PAYMENT MODE CAMPAIGN(END)*********************************/
                            /*****************For Birthday Promotion (Start)*****************/
                            (todayIsValidBirthday
                            ? ""
                            : " AND (A.VIP_BIRTHDAY_FLG IS NULL OR A.VIP_BIRTHDAY_FLG = '' OR A.VIP_BIRTHDAY_FLG = 'N') ") +
                            /*****************For Birthday Promotion (End)*****************/
// sorted by descending trx total amount
                            "ORDER BY B.TOTAL_AMT DESC",
                            campaignParams);


                    // rows are sorted by descending trx total amount
                    for (Iterator iterator = result.iterator(); iterator.hasNext();) {
                        // Each row starts from zero and clears claims and amounts, so only the
                        // last row processed leaves lines and a discount behind.
                        totalHeadAmtTmp = ZERO;
                        List<BigDecimal> lineTotalList = new ArrayList<BigDecimal>();

                        Vector row = (Vector) iterator.next();
                        mcId = row.get(0).toString();
                        lineToHeadMcIdMappings.clear();
                        headMcIdToDiscAmtMappings.clear();
                        totalAmt = (BigDecimal) row.get(2);
                        discAmt = (BigDecimal) row.get(3);
                        mcgrpId = row.get(4) == null ? "" : (String) row.get(4);
                        BigDecimal mcRecKey = row.get(7) == null
                                ? null
                                : new BigDecimal(row.get(7).toString());
                        ptsFlg = row.get(9) == null ? "Y" : row.get(9).toString();
                        BigDecimal camRecKey = (BigDecimal) row.get(7);
                        maxPromoFlg = (String) row.get(10);
                        maxPromotion = row.get(11) != null && (row.get(11) + "").length() != 0
                                ? new BigDecimal(row.get(11) + "").shortValue()
                                : 0;
                        vipBirthdayFlg = (String) row.get(12);
                        camDocId = (String) row.get(13);
                        camDocDate = (Date) row.get(14);
                        boolean enjoyMaxVipPromotion = false;
                        boolean enjoyMaxPromotion = false;
                        if (todayIsValidBirthday
                                && EpbPosGloabl.epbPoslogic.epbPosMas.vipID != null
                                && EpbPosGloabl.epbPoslogic.epbPosMas.vipID.trim().length() != 0
                                && "Y".equals(vipBirthdayFlg)
                                && "Y".equals(maxPromoFlg)
                                && maxPromotion.shortValue() > 0) {

                            List<RowSet> rowSets = EPBRemoteFunctionCall.pullRowSet("SELECT COUNT(1) AS SRC_REC_KEY FROM POS_MC_VIP_LOG WHERE CAM_REC_KEY = ? AND VIP_ID = ?", new Object[]{camRecKey, EpbPosGloabl.epbPoslogic.epbPosMas.vipID});
                            if (rowSets != null && !rowSets.isEmpty()) {
                                for (RowSet rowSet : rowSets) {
                                    while (rowSet.next()) {
                                        String value = (rowSet.getObject(1) + "");

                                        if (maxPromotion.shortValue() > Integer.parseInt(value)) {
                                            enjoyMaxVipPromotion = true;
                                        }
                                    }
                                }
                            }

                            if (!enjoyMaxVipPromotion) {
                                continue;
                            }
                        } else if ("Y".equals(maxPromoFlg) && maxPromotion.shortValue() > 0) {
                            enjoyMaxPromotion = true;
                        }
                        if (enjoyMaxVipPromotion) {

                            recKeyToMcMappings.put(camRecKey, mcId);
                            recKeyToMcTypeMappings.put(camRecKey, "V");
                        } else if (enjoyMaxPromotion) {

                            recKeyToMcMappings.put(camRecKey, mcId);
                            recKeyToMcTypeMappings.put(camRecKey, "P");
                        }
                        // Without a group every qualifying line counts; with one, only lines
                        // matching a group item count. Exception matches then remove lines.
                        List<PosMcHeadException> posMcHeadExceptions = EpbApplicationUtility.getEntityBeanResultList(PosMcHeadException.class, "SELECT * FROM POS_MC_HEAD_EXCEPTION WHERE MAS_REC_KEY = ? ORDER BY REC_KEY ASC", Arrays.asList(new Object[]{mcRecKey}));
                        List<PosMcGrpItem> posMcGrpItems = (mcgrpId != null && mcgrpId.length() != 0 ? EpbApplicationUtility.getEntityBeanResultList(PosMcGrpItem.class, "SELECT * FROM POS_MC_GRP_ITEM WHERE MCGRP_ID = ? ORDER BY REC_KEY ASC", Arrays.asList(new Object[]{mcgrpId})) : null);


                        // sum the head amount of the qualifying lines
                        for (int i = 0; i < listSize; i++) {
                            EpbPosGloabl.epbPoslogic.getPosLine(i);
                            if (EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.headFlg != null
                                    && "Y".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.headFlg)
                                    && "Y".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.headExcessAmtHeadFlg)
                                    && (EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.discType == null
                                    || "N".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.discType)
                                    || (!"N".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.discType)
                                    && "Y".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.posDiscReasonHeadDiscFlg)))
                                    && EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineHeadAmt.compareTo(ZERO) > 0) {
                                boolean isHeadDiscItem = false;
                                if (posMcGrpItems == null || posMcGrpItems.isEmpty()) {
                                    isHeadDiscItem = true;
                                } else {
                                    for (PosMcGrpItem posMcGrpItem : posMcGrpItems) {
                                        if (posMcGrpItem.getStkId() != null
                                                && !posMcGrpItem.getStkId().equals("")
                                                && (!EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkId.equals(posMcGrpItem.getStkId())
                                                || posMcGrpItem.getStkattr1() != null
                                                && !posMcGrpItem.getStkattr1().equals("")
                                                && !EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr1.equals(posMcGrpItem.getStkattr1())
                                                || posMcGrpItem.getStkattr2() != null
                                                && !posMcGrpItem.getStkattr2().equals("")
                                                && !EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr2.equals(posMcGrpItem.getStkattr2())
                                                || posMcGrpItem.getStkattr3() != null
                                                && !posMcGrpItem.getStkattr3().equals("")
                                                && !EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr3.equals(posMcGrpItem.getStkattr3())
                                                || posMcGrpItem.getStkattr4() != null
                                                && !posMcGrpItem.getStkattr4().equals("")
                                                && !EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr4.equals(posMcGrpItem.getStkattr4())
                                                || posMcGrpItem.getStkattr5() != null
                                                && !posMcGrpItem.getStkattr5().equals("")
                                                && !EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr5.equals(posMcGrpItem.getStkattr5()))) {
                                            continue;
                                        }
                                        if (posMcGrpItem.getBrandId() != null
                                                && !posMcGrpItem.getBrandId().equals("")
                                                && !EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.brandId.equals(posMcGrpItem.getBrandId())) {
                                            continue;
                                        }
                                        if (posMcGrpItem.getCat1Id() != null
                                                && !posMcGrpItem.getCat1Id().equals("")
                                                && !EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat1Id.equals(posMcGrpItem.getCat1Id())) {
                                            continue;
                                        }
                                        if (posMcGrpItem.getCat2Id() != null
                                                && !posMcGrpItem.getCat2Id().equals("")
                                                && !EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat2Id.equals(posMcGrpItem.getCat2Id())) {
                                            continue;
                                        }
                                        if (posMcGrpItem.getCat3Id() != null
                                                && !posMcGrpItem.getCat3Id().equals("")
                                                && !EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat3Id.equals(posMcGrpItem.getCat3Id())) {
                                            continue;
                                        }
                                        if (posMcGrpItem.getCat4Id() != null
                                                && !posMcGrpItem.getCat4Id().equals("")
                                                && !EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat4Id.equals(posMcGrpItem.getCat4Id())) {
                                            continue;
                                        }
                                        if (posMcGrpItem.getCat5Id() != null
                                                && !posMcGrpItem.getCat5Id().equals("")
                                                && !EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat5Id.equals(posMcGrpItem.getCat5Id())) {
                                            continue;
                                        }
                                        if (posMcGrpItem.getCat6Id() != null
                                                && !posMcGrpItem.getCat6Id().equals("")
                                                && !EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat6Id.equals(posMcGrpItem.getCat6Id())) {
                                            continue;
                                        }
                                        if (posMcGrpItem.getCat7Id() != null
                                                && !posMcGrpItem.getCat7Id().equals("")
                                                && !EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat7Id.equals(posMcGrpItem.getCat7Id())) {
                                            continue;
                                        }
                                        if (posMcGrpItem.getCat8Id() != null
                                                && !posMcGrpItem.getCat8Id().equals("")
                                                && !EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat8Id.equals(posMcGrpItem.getCat8Id())) {
                                            continue;
                                        }
                                        isHeadDiscItem = true;
                                        break;
                                    }
                                }
                                if (isHeadDiscItem) {
                                    if (posMcHeadExceptions != null && posMcHeadExceptions.size() > 0) {
                                        for (PosMcHeadException posMcHeadException : posMcHeadExceptions) {
                                            if (posMcHeadException.getStkId() != null
                                                    && !posMcHeadException.getStkId().equals("")
                                                    && !EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkId.equals(posMcHeadException.getStkId())) {
                                                continue;
                                            }
                                            if (posMcHeadException.getBrandId() != null
                                                    && !posMcHeadException.getBrandId().equals("")
                                                    && !EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.brandId.equals(posMcHeadException.getBrandId())) {
                                                continue;
                                            }
                                            if (posMcHeadException.getCat1Id() != null
                                                    && !posMcHeadException.getCat1Id().equals("")
                                                    && !EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat1Id.equals(posMcHeadException.getCat1Id())) {
                                                continue;
                                            }
                                            if (posMcHeadException.getCat2Id() != null
                                                    && !posMcHeadException.getCat2Id().equals("")
                                                    && !EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat2Id.equals(posMcHeadException.getCat2Id())) {
                                                continue;
                                            }
                                            if (posMcHeadException.getCat3Id() != null
                                                    && !posMcHeadException.getCat3Id().equals("")
                                                    && !EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat3Id.equals(posMcHeadException.getCat3Id())) {
                                                continue;
                                            }
                                            if (posMcHeadException.getCat4Id() != null
                                                    && !posMcHeadException.getCat4Id().equals("")
                                                    && !EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat4Id.equals(posMcHeadException.getCat4Id())) {
                                                continue;
                                            }
                                            if (posMcHeadException.getCat5Id() != null
                                                    && !posMcHeadException.getCat5Id().equals("")
                                                    && !EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat5Id.equals(posMcHeadException.getCat5Id())) {
                                                continue;
                                            }
                                            if (posMcHeadException.getCat6Id() != null
                                                    && !posMcHeadException.getCat6Id().equals("")
                                                    && !EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat6Id.equals(posMcHeadException.getCat6Id())) {
                                                continue;
                                            }
                                            if (posMcHeadException.getCat7Id() != null
                                                    && !posMcHeadException.getCat7Id().equals("")
                                                    && !EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat7Id.equals(posMcHeadException.getCat7Id())) {
                                                continue;
                                            }
                                            if (posMcHeadException.getCat8Id() != null
                                                    && !posMcHeadException.getCat8Id().equals("")
                                                    && !EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat8Id.equals(posMcHeadException.getCat8Id())) {
                                                continue;
                                            }
                                            if (posMcHeadException.getMcgrpId() != null
                                                    && !posMcHeadException.getMcgrpId().equals("")
                                                    && !EpbPosLogicEx.checkMcGroup(EpbPosGloabl.epbPoslogic.epbPosSetting.orgId, posMcHeadException.getMcgrpId(),
                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkId,
                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr1,
                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr2,
                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr3,
                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr4,
                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr5,
                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.brandId,
                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat1Id,
                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat2Id,
                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat3Id,
                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat4Id,
                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat5Id,
                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat6Id,
                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat7Id,
                                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat8Id)) {
                                                continue;
                                            }
                                            // Here a line matching any exception row is excluded
                                            // from the combination.
                                            isHeadDiscItem = false;
                                            break;
                                        }
                                    }
                                    if (isHeadDiscItem) {
                                        // Each included amount is kept for getMinHeadTotalAmt as
                                        // well as summed.
                                        lineTotalList.add(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineHeadAmt);
                                        totalHeadAmtTmp = totalHeadAmtTmp.add(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineHeadAmt);
                                        lineToHeadMcIdMappings.put(i, mcId);
                                    }
                                }
                            }
                        }

                        // A combination discount is considered only when the included lines
                        // strictly exceed TOTAL_AMT. At or below it the row only records wizard
                        // information. A zero TOTAL_AMT uses zero as the minimum instead of
                        // calling getMinHeadTotalAmt.
                        if (totalHeadAmtTmp.compareTo(totalAmt) > 0) {
                            BigDecimal minHeadTotalAmt = totalAmt.compareTo(ZERO) == 0
                                    ? ZERO
                                    : EpbPosLogicEx.getMinHeadTotalAmt(totalAmt, lineTotalList, ZERO);
                            if (minHeadTotalAmt.compareTo(ZERO) >= 0
                                    && minHeadTotalAmt.compareTo(totalHeadAmtTmp) < 0) {
                                // The discount is DISC_AMT, capped at how far the head amount
                                // exceeds minHeadTotalAmt. Example: DISC_AMT 30, head 130, min
                                // 110. Since 130 is below 110 + 30 = 140, the discount is 130 -
                                // 110 = 20. A head of 150 with the same min gives the full 30.
                                BigDecimal discountAmt3Tmp = totalHeadAmtTmp.compareTo(minHeadTotalAmt.add(discAmt)) >= 0
                                        ? discAmt
                                        : totalHeadAmtTmp.subtract(minHeadTotalAmt == null ? ZERO : minHeadTotalAmt);
                                // discountAmt3 keeps the largest value found over the rows so far;
                                // a later, smaller result does not lower it.
                                discountAmt3 = discountAmt3 != null && (discountAmt3Tmp == null ? ZERO : discountAmt3Tmp).compareTo(discountAmt3) <= 0
                                        ? discountAmt3
                                        : discountAmt3Tmp;
                                headMcIdToDiscAmtMappings.put(mcId, discountAmt3);
                                // Below the full DISC_AMT the search goes on to the next row, and
                                // the wizard information points at this row. Reaching the full
                                // DISC_AMT ends the search and clears the wizard information.
                                if (discountAmt3.compareTo(discAmt) < 0) {
                                    /*****************For head discount in pos wizard (Start)*****************/
                                    wizardInfo = true;
                                    wizardHeadTotalAmt = totalHeadAmtTmp;
                                    wizardMasRecKey = row.get(7) == null ? null : (BigDecimal) row.get(7);
                                    wizardHeadRecKey = row.get(8) == null ? null : (BigDecimal) row.get(8);
                                    /*****************For head discount in pos wizard (End)*****************/
                                    continue;
                                } else {
                                    /*****************For head discount in pos wizard (Start)*****************/
                                    wizardInfo = false;
                                    wizardHeadTotalAmt = null;
                                    wizardMasRecKey = null;
                                    wizardHeadRecKey = null;
                                    /*****************For head discount in pos wizard (End)*****************/
                                    break;
                                }
                            } else if (minHeadTotalAmt.compareTo(totalHeadAmtTmp) == 0) {
                                /*****************For head discount in pos wizard (Start)*****************/
                                wizardInfo = true;
                                wizardHeadTotalAmt = totalHeadAmtTmp;
                                wizardMasRecKey = row.get(7) == null ? null : (BigDecimal) row.get(7);
                                wizardHeadRecKey = row.get(8) == null ? null : (BigDecimal) row.get(8);
                                /*****************For head discount in pos wizard (End)*****************/
                            }
                        } else {
                            if (totalHeadAmtTmp.compareTo(ZERO) > 0) {
                                /*****************For head discount in pos wizard (Start)*****************/
                                wizardInfo = true;
                                wizardHeadTotalAmt = totalHeadAmtTmp;
                                wizardMasRecKey = row.get(7) == null ? null : (BigDecimal) row.get(7);
                                wizardHeadRecKey = row.get(8) == null ? null : (BigDecimal) row.get(8);
                                /*****************For head discount in pos wizard (End)*****************/
                            }
                        }
                    }
                }
            }
            /****************calculating combination head discount (based on itemamt to get the discAmt, gift&&ptsN) (end)******************/

            discountAmt = discountAmt1.add(discountAmt2).add(discountAmt3);

            /*****************For VIP identity disable when disapprove VIP Disc (Start)*****************/
            boolean prohibitVipDisc = EpbPosLogicEx.prohibitVipdisc();
            // The master vipDisc, and that of every line with no stock id or a type other than X,
            // is reset. It becomes the system default when VIP discount is prohibited, and the
            // VIP's own rate otherwise.
            if (prohibitVipDisc) {
                BigDecimal defDiscNum = EpbPosGloabl.epbPoslogic.epbPosSetting.sysSettingDefDiscNum;
                EpbPosGloabl.epbPoslogic.epbPosMas.vipDisc = defDiscNum;
                for (int i = 0; i < listSize; i++) {
                    EpbPosGloabl.epbPoslogic.getPosLine(i);
                    if (EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkId == null || "".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkId)
                            || !"X".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineType)) {
                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.vipDisc = defDiscNum;
                    }
                }
            } else {
                BigDecimal defDiscNum = EpbPosGloabl.epbPoslogic.epbPosVip.vipDisc;
                EpbPosGloabl.epbPoslogic.epbPosMas.vipDisc = defDiscNum;
                for (int i = 0; i < listSize; i++) {
                    EpbPosGloabl.epbPoslogic.getPosLine(i);
                    if (EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkId == null || "".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkId)
                            || !"X".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineType)) {
                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.vipDisc = defDiscNum;
                    }
                }
            }

            // The VIP discount amount is zero when VIP discount is prohibited, or when both app
            // settings are Y.
            BigDecimal vipDiscAmt = !prohibitVipDisc && (!"Y".equals(EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingVipDisc) || !"Y".equals(EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingVipdiscAsGeneralDisc)) ? EpbPosLogicEx.calVipDiscTotalAmt() : ZERO;
            System.out.println("2-vipDiscAmt:" + vipDiscAmt);
            System.out.println("3-headDiscAmt:" + discountAmt);
            /*****************For VIP identity disable when disapprove VIP Disc (End)*****************/

            boolean calByVip = false;
            boolean calByHead = false;
            // TRY only offers choices: a "C" entry for the VIP discount and a "D" entry for the
            // head discount, each added only when its amount is non-zero. It returns before any
            // line is added.
            if (PoscamBean.CALLTYPE_TRY.equals(calltype)) {


                if (vipDiscAmt.compareTo(ZERO) != 0) {
                    EpMsg epMsg = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(), "POSN",
                            EpbPosLogic.class.getSimpleName(), "MSG_ID_63", "Vip Discount", null);
                    PoscamBean poscamBean = new PoscamBean();
                    poscamBean.setRecKey(null);
                    poscamBean.setCamType("C");
                    poscamBean.setAppCode("");
                    poscamBean.setMcId(epMsg.getMsg());
                    poscamBean.setDocDate(null);
                    poscamBean.setDocId("");
                    EpbPosGloabl.epbPoslogic.poscamBeanList.add(poscamBean);
                }
                if (discountAmt.compareTo(ZERO) != 0) {
                    EpMsg epMsg = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(), "POSN",
                            EpbPosLogic.class.getSimpleName(), "MSG_ID_40", "Head Discount", null);
                    PoscamBean poscamBean = new PoscamBean();
                    poscamBean.setRecKey(null);
                    poscamBean.setCamType("D");
                    poscamBean.setAppCode("");
                    poscamBean.setMcId(epMsg.getMsg());
                    poscamBean.setDocDate(null);
                    poscamBean.setDocId("");
                    EpbPosGloabl.epbPoslogic.poscamBeanList.add(poscamBean);
                }
                return true;
            }

            // chkFlg Y on an entry means that discount was chosen; both may be chosen.
            for (PoscamBean poscamBean : EpbPosGloabl.epbPoslogic.poscamBeanList) {
                if ("Y".equals(poscamBean.getChkFlg()) && "C".equals(poscamBean.getCamType())) {
                    calByVip = true;
                } else if ("Y".equals(poscamBean.getChkFlg()) && "D".equals(poscamBean.getCamType())) {
                    calByHead = true;
                }
            }
            // NORMAL picks the VIP discount only when it is strictly greater, so a tie goes to the
            // head discount. CALCULATE follows the entry the user checked.
            if ((PoscamBean.CALLTYPE_NORMAL.equals(calltype) && vipDiscAmt.compareTo(discountAmt) > 0)
                    || (PoscamBean.CALLTYPE_CALCULATE.equals(calltype) && calByVip)) {

                // Walks backwards so that removing a line does not shift the indices still to be
                // visited. Lines of type M without a stock id, which are the head discount lines,
                // are dropped.
                for (int i = listSize - 1; i >= 0; i--) {
                    EpbPosGloabl.epbPoslogic.getPosLine(i);
                    if ((EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkId == null || "".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkId)) && "M".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineType)) {
                        EpbPosGloabl.epbPoslogic.epbPosLineList.remove(i);
                    }
                }

                // Zero is distributed with an empty campaign id before the VIP line is added.
                EpbPosLogicEx.distributeHeadDiscToLine(ZERO, "");
                EpMsg epMsg = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(), "POSN",
                        EpbPosLogic.class.getSimpleName(), "MSG_ID_63", "Vip Discount", null);

                EpbPosGloabl.epbPoslogic.addPosLine();
                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.name = epMsg.getMsg();
                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineType = "Y";
                // The VIP line has quantity -1, net price vipDiscAmt and a negative total, so an
                // amount of 5 gives -5.
                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalAftDisc = vipDiscAmt.multiply(new BigDecimal(-1));
                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalDisc = vipDiscAmt;
                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkQty = new BigDecimal(-1);
                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.netPrice = vipDiscAmt;
                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.transType = EpbPosGloabl.epbPoslogic.epbPosMas.transType;
                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.vipPointCoef = ONE;
                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.vipDisc = EpbPosGloabl.epbPoslogic.epbPosSetting.sysSettingDefDiscNum;
                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.discChr = EpbPosGloabl.epbPoslogic.epbPosSetting.sysSettingDefDiscChr;
                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.discNum = EpbPosGloabl.epbPoslogic.epbPosSetting.sysSettingDefDiscNum;
                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.ptsFlg = "Y";
                // cashCarryFlg is N for transaction types G and J and Y for all others.
                if ("G".equals(EpbPosGloabl.epbPoslogic.epbPosMas.transType) || "J".equals(EpbPosGloabl.epbPoslogic.epbPosMas.transType)) {
                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cashCarryFlg = new Character('N');
                } else {
                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cashCarryFlg = new Character('Y');
                }
                EpbPosGloabl.epbPoslogic.addPosLineToList();
                EpbPosGloabl.epbPoslogic.epbPosMas.calCamStatus = "C";

                // NORMAL stops after the VIP discount. CALCULATE goes on and may also apply the
                // head discount when that entry is checked.
                if (PoscamBean.CALLTYPE_NORMAL.equals(calltype)) {
                    return true;
                }
            }

            // Reaching here under NORMAL means the head discount was preferred, so the VIP
            // discount is cleared.
            if (PoscamBean.CALLTYPE_NORMAL.equals(calltype)) {
                EpbPosLogicEx.clearVipDisc();
            }

            // BigDecimal.compareTo returns -1, 0 or 1, so == 1 is the same as > 0.
            if ((PoscamBean.CALLTYPE_NORMAL.equals(calltype) && discountAmt.compareTo(ZERO) == 1) || (PoscamBean.CALLTYPE_CALCULATE.equals(calltype) && calByHead)) {
                // Mode 1 tags every line with headFlg Y and an allowed discount type with the
                // single campaign id, then distributes the whole discountAmt once.
                if (mcgrpType.equals("1")) {
                    for (int i = 0; i < listSize; i++) {
                        EpbPosGloabl.epbPoslogic.getPosLine(i);
                        if (EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.headFlg != null
                                && "Y".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.headFlg)
                                && (EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.discType == null
                                || "N".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.discType)
                                || (!"N".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.discType)
                                && "Y".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.posDiscReasonHeadDiscFlg)))) {
                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.headdiscMcId = mcId;
                            if (EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkId != null
                                    && !EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkId.equals("")
                                    && !"X".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineType)) {
                                headMcIdToVipPointCoefMappings.put(mcId, EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.vipPointCoef);
                            }
                            // The points flag is overwritten only when there is a discount; under
                            // CALCULATE, discountAmt can be zero.
                            if (discountAmt.compareTo(ZERO) == 1) {
                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.ptsFlg = ptsFlg;
                            }

                        }
                    }


                    // A failed distribution returns false before any discount line is added.
                    if (!EpbPosLogicEx.distributeHeadDiscToLine(discountAmt, mcId)) {
                        return false;
                    }
                } else {
                    if (mcgrpType.equals("2") || mcgrpType.equals("3")) {
                        // When any claims exist, headFlg is rewritten on every line: unclaimed
                        // lines get N and claimed lines Y with their campaign id. The change stays
                        // on the lines.
                        if (lineToHeadMcIdMappings.size() > 0) {
                            for (int i = 0; i < listSize; i++) {
                                EpbPosGloabl.epbPoslogic.getPosLine(i);
                                if (!lineToHeadMcIdMappings.containsKey(i)) {
                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.headFlg = "N";
                                } else {
                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.headFlg = "Y";
                                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.headdiscMcId = lineToHeadMcIdMappings.get(i);
                                    if (discountAmt.compareTo(ZERO) == 1) {
                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.ptsFlg = ptsFlg;
                                    }
                                }
                            }

                        }

                        // One distribution per campaign, in HashMap order.
                        for (String mcIdLoop : headMcIdToDiscAmtMappings.keySet()) {

                            if (!EpbPosLogicEx.distributeHeadDiscToLine(headMcIdToDiscAmtMappings.get(mcIdLoop), mcIdLoop)) {
                                return false;
                            }
                        }
                    }
                }
                EpMsg epMsg = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(), "POSN",
                        EpbPosLogic.class.getSimpleName(), "MSG_ID_40", "Head Discount", null);
                // Mode 1 adds a single M line; modes 2 and 3 add one per campaign.
                if (mcgrpType.equals("1")) {

                    EpbPosGloabl.epbPoslogic.addPosLine();
                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.name = epMsg.getMsg();
                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineType = "M";
                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalAftDisc = discountAmt.multiply(new BigDecimal(-1));
                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalDisc = discountAmt;
                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.mcId = mcId;
                    /*****************To get TRX REC KEY and TYPE of Head Discount Campaign (Start)*****************/
                    BigDecimal mcKey = null;
                    // Takes the first rec key found for this MC_ID in HashMap order. With several
                    // rec keys for the same campaign, which one is chosen is unspecified.
                    if (recKeyToMcMappings.containsValue(mcId)) {
                        for (Iterator iterator = recKeyToMcMappings.keySet().iterator(); iterator.hasNext();) {
                            BigDecimal key = (BigDecimal) iterator.next();
                            if (mcId.equals(recKeyToMcMappings.get(key))) {

                                mcKey = key;
                                break;
                            }
                        }
                    }
                    if (mcKey != null && recKeyToMcTypeMappings.containsKey(mcKey)) {
                        String mcType = recKeyToMcTypeMappings.get(mcKey);
                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.pbcamRecKey = mcKey;
                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.pbcamType = mcType;
                    }
                    /*****************To get TRX REC KEY and TYPE of Head Discount Campaign (End)*****************/
                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkQty = new BigDecimal(-1);
                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.netPrice = discountAmt;
                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.transType = EpbPosGloabl.epbPoslogic.epbPosMas.transType;
                    // ZERO when no matched line recorded a coefficient for this campaign.
                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.vipPointCoef = headMcIdToVipPointCoefMappings.get(mcId) == null ? ZERO : headMcIdToVipPointCoefMappings.get(mcId);
                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.vipDisc = EpbPosGloabl.epbPoslogic.epbPosSetting.sysSettingDefDiscNum;
                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.discChr = EpbPosGloabl.epbPoslogic.epbPosSetting.sysSettingDefDiscChr;
                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.discNum = EpbPosGloabl.epbPoslogic.epbPosSetting.sysSettingDefDiscNum;
                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.ptsFlg = ptsFlg;
                    if ("G".equals(EpbPosGloabl.epbPoslogic.epbPosMas.transType) || "J".equals(EpbPosGloabl.epbPoslogic.epbPosMas.transType)) {
                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cashCarryFlg = new Character('N');
                    } else {
                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cashCarryFlg = new Character('Y');
                    }
                    EpbPosGloabl.epbPoslogic.addPosLineToList();
                    EpbPosGloabl.epbPoslogic.epbPosMas.calCamStatus = "C";

                } else if (mcgrpType.equals("2") || mcgrpType.equals("3")) {

                    // HashMap order, so the order of the added lines is not fixed.
                    for (String headMcId : headMcIdToDiscAmtMappings.keySet()) {
                        BigDecimal headDiscAmt = headMcIdToDiscAmtMappings.get(headMcId);
                        System.out.println("----headMcId:" + headMcId);
                        System.out.println("----headDiscAmt:" + headDiscAmt);
                        EpbPosGloabl.epbPoslogic.addPosLine();
                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.name = epMsg.getMsg();
                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineType = "M";
                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalAftDisc = headDiscAmt.multiply(new BigDecimal(-1));
                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalDisc = headDiscAmt;
                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.mcId = headMcId;
                        /*****************To get TRX REC KEY and TYPE of Head Discount Campaign (Start)*****************/
                        BigDecimal mcKey = null;
                        if (recKeyToMcMappings.containsValue(headMcId)) {
                            for (Iterator iterator = recKeyToMcMappings.keySet().iterator(); iterator.hasNext();) {
                                BigDecimal key = (BigDecimal) iterator.next();
                                if (headMcId.equals(recKeyToMcMappings.get(key))) {

                                    mcKey = key;
                                    break;
                                }
                            }
                        }
                        if (mcKey != null && recKeyToMcTypeMappings.containsKey(mcKey)) {
                            String mcType = recKeyToMcTypeMappings.get(mcKey);
                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.pbcamRecKey = mcKey;
                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.pbcamType = mcType;
                        }
                        /*****************To get TRX REC KEY and TYPE of Head Discount Campaign (End)*****************/
                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkQty = new BigDecimal(-1);
                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.netPrice = headDiscAmt;
                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.transType = EpbPosGloabl.epbPoslogic.epbPosMas.transType;
                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.vipPointCoef = headMcIdToVipPointCoefMappings.get(headMcId) == null ? ZERO : headMcIdToVipPointCoefMappings.get(headMcId);
                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.vipDisc = EpbPosGloabl.epbPoslogic.epbPosSetting.sysSettingDefDiscNum;
                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.discChr = EpbPosGloabl.epbPoslogic.epbPosSetting.sysSettingDefDiscChr;
                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.discNum = EpbPosGloabl.epbPoslogic.epbPosSetting.sysSettingDefDiscNum;
                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.ptsFlg = ptsFlg;
                        if ("G".equals(EpbPosGloabl.epbPoslogic.epbPosMas.transType) || "J".equals(EpbPosGloabl.epbPoslogic.epbPosMas.transType)) {
                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cashCarryFlg = new Character('N');
                        } else {
                            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cashCarryFlg = new Character('Y');
                        }
                        EpbPosGloabl.epbPoslogic.addPosLineToList();
                        EpbPosGloabl.epbPoslogic.epbPosMas.calCamStatus = "C";
                    }
                    /*****************For head discount in pos wizard (Start)*****************/
                    if (mcgrpType.equals("3") && wizardInfo && PoscamBean.CALLTYPE_NORMAL.equals(calltype)) {
                        setInfoOfHeadDiscCampaignForWizard("H", wizardMasRecKey, wizardHeadRecKey, wizardHeadTotalAmt);
                    }
                    /*****************For head discount in pos wizard (End)*****************/
                }

            } else {
                /*****************For head discount in pos wizard (Start)*****************/
                if (wizardInfo && PoscamBean.CALLTYPE_NORMAL.equals(calltype)) {
                    setInfoOfHeadDiscCampaignForWizard("H", wizardMasRecKey, wizardHeadRecKey, wizardHeadTotalAmt);
                }
                /*****************For head discount in pos wizard (End)*****************/
            }
        } catch (Throwable ex) {
            Logger.getLogger(EpbPosLogic.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), null, ex);
            EpbExceptionMessenger.showExceptionMessage(ex);
            EpbSimpleMessenger.showSimpleMessage("Calculate campaign for head discount failed");
            return false;
        } finally {
            // For TRY this undoes every change made to the document above, whether the method
            // returned normally, returned false or threw.
            if (PoscamBean.CALLTYPE_TRY.equals(calltype)) {
                EpbPosLogicEx.recovery();
            }
        }

        return true;

    }



    // Return the result object as [totalPrice, totalStkQty]
    public List getInfoOfCampaignDetail(final BigDecimal masreckey, final PosMcItemCam posmcitemcam) {
        // Every failure, including a missing POS_MC_ITEM row or a null subType, pdtFlg or qty, is
        // logged and shown to the user. The method then returns null, so callers must check for
        // null before indexing the list.
        try {

            PosMcItem posMcItem = EpbApplicationUtility.getSingleEntityBeanResult(
                PosMcItem.class, "SELECT * FROM POS_MC_ITEM WHERE REC_KEY = ? ", Arrays.asList(new Object[]{masreckey}));

            // Both totals start at ZERO so an unmatched subType or a missed threshold still
            // returns numbers.
            BigDecimal totalStkQty = ZERO;
            BigDecimal totalPrice = ZERO;

            int listSize = EpbPosGloabl.epbPoslogic.epbPosLineList.size();

            // Accumulated qty
            BigDecimal stkQtyTemp = ZERO;

            // Loop POS detail lines
            for (int j = 0; j < listSize; j++) {
                // The condition reads epbPosLine after this call rather than a returned value, so
                // the call must come first for each j.
                EpbPosGloabl.epbPoslogic.getPosLine(j);

                // Compare campaign setup & line info
                if (
                    ((EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.mcId == null)
                    || (EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.mcId.equals("")))
                    && (EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.discType.equals("N"))
                    && (!EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineType.equals("X"))
                    && ((posmcitemcam.getStkId() == null)
                    || (posmcitemcam.getStkId().equals(""))
                    || (EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkId
                    .equals(posmcitemcam.getStkId())))
                    && ((posmcitemcam.getStkattr1() == null)
                    || (posmcitemcam.getStkattr1().equals(""))
                    || (EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr1
                    .equals(posmcitemcam.getStkattr1())))
                    && ((posmcitemcam.getStkattr2() == null)
                    || (posmcitemcam.getStkattr2().equals(""))
                    || (EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr2
                    .equals(posmcitemcam.getStkattr2())))
                    && ((posmcitemcam.getStkattr3() == null)
                    || (posmcitemcam.getStkattr3().equals(""))
                    || (EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr3
                    .equals(posmcitemcam.getStkattr3())))
                    && ((posmcitemcam.getStkattr4() == null)
                    || (posmcitemcam.getStkattr4().equals(""))
                    || (EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr4
                    .equals(posmcitemcam.getStkattr4())))
                    && ((posmcitemcam.getStkattr5() == null)
                    || (posmcitemcam.getStkattr5().equals(""))
                    || (EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr5
                    .equals(posmcitemcam.getStkattr5())))
                    && ((posmcitemcam.getCat1Id() == null)
                    || (posmcitemcam.getCat1Id().equals(""))
                    || (EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat1Id
                    .equals(posmcitemcam.getCat1Id())))
                    && ((posmcitemcam.getCat2Id() == null)
                    || (posmcitemcam.getCat2Id().equals(""))
                    || (EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat2Id
                    .equals(posmcitemcam.getCat2Id())))
                    && ((posmcitemcam.getCat3Id() == null)
                    || (posmcitemcam.getCat3Id().equals(""))
                    || (EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat3Id
                    .equals(posmcitemcam.getCat3Id())))
                    && ((posmcitemcam.getCat4Id() == null)
                    || (posmcitemcam.getCat4Id().equals(""))
                    || (EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat4Id
                    .equals(posmcitemcam.getCat4Id())))
                    && ((posmcitemcam.getCat5Id() == null)
                    || (posmcitemcam.getCat5Id().equals(""))
                    || (EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat5Id
                    .equals(posmcitemcam.getCat5Id())))
                    && ((posmcitemcam.getCat6Id() == null)
                    || (posmcitemcam.getCat6Id().equals(""))
                    || (EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat6Id
                    .equals(posmcitemcam.getCat6Id())))
                    && ((posmcitemcam.getCat7Id() == null)
                    || (posmcitemcam.getCat7Id().equals(""))
                    || (EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat7Id
                    .equals(posmcitemcam.getCat7Id())))
                    && ((posmcitemcam.getCat8Id() == null)
                    || (posmcitemcam.getCat8Id().equals(""))
                    || (EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat8Id
                    .equals(posmcitemcam.getCat8Id())))
                    && ((posmcitemcam.getBrandId() == null)
                    || (posmcitemcam.getBrandId().equals(""))
                    || (EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.brandId
                    .equals(posmcitemcam.getBrandId())))
                    && ((posmcitemcam.getMcgrpId() == null)
                    || (posmcitemcam.getMcgrpId().equals(""))
                    || (EpbPosLogicEx.checkMcGroup(EpbPosGloabl.epbPoslogic.epbPosSetting.orgId
                    , posmcitemcam.getMcgrpId()
                    , EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkId
                    , EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr1
                    , EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr2
                    , EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr3
                    , EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr4
                    , EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr5
                    , EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.brandId
                    , EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat1Id
                    , EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat2Id
                    , EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat3Id
                    , EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat4Id
                    , EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat5Id
                    , EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat6Id
                    , EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat7Id
                    , EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat8Id)))) {

                    // Matched quantities are summed across all lines before any campaign rule is
                    // applied.
                    stkQtyTemp = stkQtyTemp.add(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkQty);
                }

            }

        /*
         * Get the total stk qty & total price: 
         * A: Without multiple
         * B: With multiple
         */
            if (posMcItem.getSubType().toString().equals("A")) {
                // Without multiple
                if (stkQtyTemp.compareTo(posmcitemcam.getQty()) >= 0) {
                    // Subtype A caps the result at the campaign qty. With qty 3 and 7 matched, the
                    // result is 3.
                    totalStkQty = posmcitemcam.getQty();

                    // With price
                    if (posmcitemcam.getPdtFlg().toString().equals("A")) {
                        // Without pdtFlg "A" the price stays ZERO.
                        totalPrice = posmcitemcam.getNetPrice();
                    }
                } else {
                    totalStkQty = ZERO;
                }
            } else if (posMcItem.getSubType().toString().equals("B")) {
                // With multiple
                if (stkQtyTemp.compareTo(posmcitemcam.getQty()) >= 0) {
                    // Subtype B returns all matched quantity once the campaign qty is reached, and
                    // ZERO below it.
                    totalStkQty = stkQtyTemp;
                } else {
                    totalStkQty = ZERO;
                }

                // With price (cal net price and multpile)
                if (posmcitemcam.getPdtFlg().toString().equals("A")) {
                    // Scale 10 with rounding mode 4 (HALF_UP), then rounded down to qtyPoint. With
                    // 7 matched, campaign qty 3, qtyPoint 0 and net price 10, 7/3 = 2.3333333333
                    // becomes 2, so the price is 20. A zero campaign qty throws here and the
                    // method returns null.
                    totalPrice = EpbPosArith.roundDown(stkQtyTemp.divide(posmcitemcam.getQty(), 10, 4),
                            EpbPosGloabl.epbPoslogic.epbPosSetting.qtyPoint).multiply(posmcitemcam.getNetPrice());
                }
            }

            // Any subtype other than "A" or "B" returns [ZERO, ZERO].
            return Arrays.asList(new Object[]{totalPrice, totalStkQty});

        } catch (Throwable ex) {
            Logger.getLogger(EpbPosLogic.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), null, ex);
            EpbExceptionMessenger.showExceptionMessage(ex);
            EpbSimpleMessenger.showSimpleMessage("Get info of campaign detail failed");

            return null;
        }

    }


    /**
     * Builds the campaign hint text for the POS wizard. "H" reports the nearest whole-bill amount
     * threshold. "B" lists buy conditions the current lines do not yet meet, and then the reward.
     * "C" and any other type list only the reward. type must not be null. masreckey is read only
     * outside the "H" branch.
     */
    private static void setInfoOfCampaignForWizard(String type, BigDecimal masreckey) {
        // Taken once, so lines added during this call are not scanned.
        int listSize = EpbPosGloabl.epbPoslogic.epbPosLineList.size();
        int buySize = 0;
        int camSize = 0;
        String msg = "";
        String term = "";
        String sql = "";
        Date docDate = EpbPosLogicEx.getDocDate();
        boolean isPoint = false;
        boolean isBMatch = false;

        try {
            // Only the exact value "N" turns the wizard off; any other setting builds the message.
            if (EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingWizard.equals("N"))
                return;

            // Set on every call that passes the wizard check, even when no message is produced or
            // the call fails later.
            EpbPosGloabl.epbPoslogic.epbPosMas.calCamStatus = "C";

            if (type.equals("H")) {
                //取金额不低于当前总额的、最低起始金额的整单活动
                SimpleDateFormat yyyyMMddSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String dateString = yyyyMMddSimpleDateFormat.format(docDate);
                // Formatting and parsing back drops the time of day, so a document at 14:35 is
                // compared against the campaign dates as midnight of that day.
                Date currDate = yyyyMMddSimpleDateFormat.parse(dateString, new ParsePosition(0));//当前日期,格式为yyyy-MM-dd
                SimpleDateFormat hhmmSimpleDateFormat = new SimpleDateFormat("hh:mm");
                String currTime = hhmmSimpleDateFormat.format(docDate);
                // The ORDER BY puts the smallest qualifying threshold first, and only that row is
                // used. Negative thresholds are excluded. AA needs both shop and VIP class to
                // match, BB only the shop, CC only the class.
                sql = "SELECT B.TOTAL_AMT,B.EACH_FLG,B.DISC_CHR,B.DISC_NUM,B.DISC_AMT FROM POS_MC_MAS_VIEW A, POS_MC_HEAD B WHERE A.REC_KEY = B.MAS_REC_KEY AND A.DATE_FROM <= ? AND A.DATE_TO >= ? AND A.TIME_FROM <= ? AND A.TIME_TO >= ? AND B.TOTAL_AMT >= ? AND B.TOTAL_AMT >= 0 AND A.STATUS_FLG='E' AND ((A.TYPE='AA' AND A.SHOP_ID = ? AND A.CLASS_ID = ?) OR (A.TYPE='BB' AND A.SHOP_ID = ?) OR (A.TYPE='CC' AND A.CLASS_ID = ?)) ORDER BY B.TOTAL_AMT";
                List<Vector> result = EpbApplicationUtility.getResultList(sql, Arrays.asList(currDate,
                        currDate,
                        currTime,
                        currTime,
                        EpbPosGloabl.epbPoslogic.epbPosMas.totalHeadAmt,
                        EpbPosGloabl.epbPoslogic.epbPosSetting.shopId,
                        EpbPosGloabl.epbPoslogic.epbPosMas.vipClassId,
                        EpbPosGloabl.epbPoslogic.epbPosSetting.shopId,
                        EpbPosGloabl.epbPoslogic.epbPosMas.vipClassId));
                Iterator iterator = result.iterator();
                BigDecimal totalAmt = ZERO;
                String eachFlg = "";
                String discChr = "";
                BigDecimal discNum = ZERO;
                BigDecimal discAmt = ZERO;
                // Only the first row is read, and the method returns right after setting the
                // wizard. With no row, the wizard is left unchanged.
                if (iterator != null) {
                    EpMsg epMsg3 = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(), "POSN", EpbPosLogic.class.getSimpleName(), "MSG_ID_3", "Buy every", null);
                    EpMsg epMsg4 = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(), "POSN", EpbPosLogic.class.getSimpleName(), "MSG_ID_4", "When Amount exceed", null);
                    EpMsg epMsg5 = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(), "POSN", EpbPosLogic.class.getSimpleName(), "MSG_ID_5", "You will get the discount", null);
                    EpMsg epMsg6 = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(), "POSN", EpbPosLogic.class.getSimpleName(), "MSG_ID_6", "Discount", null);
                    EpMsg epMsg8 = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(), "POSN", EpbPosLogic.class.getSimpleName(), "MSG_ID_8", "Now only", null);
                    EpMsg epMsg9 = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(), "POSN", EpbPosLogic.class.getSimpleName(), "MSG_ID_9", "to go", null);
                    term = term + epMsg9.getMsg();
                    if (iterator.hasNext()) {
                        Vector row = (Vector) iterator.next();
                        totalAmt = (BigDecimal) row.get(0);
                        eachFlg = row.get(1) == null ? "" : row.get(1).toString();
                        discChr = row.get(2) == null ? "" : row.get(2).toString();
                        discNum = row.get(3) == null ? ZERO : (BigDecimal) row.get(3);
                        discAmt = row.get(4) == null ? ZERO : (BigDecimal) row.get(4);
                        // "Y" on EACH_FLG selects the "Buy every" wording; any other value selects
                        // "When Amount exceed".
                        if (eachFlg.equals("Y"))
                            term = epMsg3.getMsg();
                        else
                            term = epMsg4.getMsg();
                        msg += term + " " + totalAmt + ",\n";
                        msg += epMsg5.getMsg() + ":\n";
                        // A non-empty DISC_CHR means a percentage from DISC_NUM; otherwise the
                        // fixed amount DISC_AMT is shown.
                        if (!discChr.equals(""))
                            term = "% " + epMsg6.getMsg() + " = " + discNum + "\n";
                        else
                            term = "$ " + epMsg6.getMsg() + " = " + discAmt + "\n";
                        msg += term;
                        // The remaining amount is the threshold minus the current total, with a
                        // null total taken as zero. Example: threshold 500 and total 420 give "Now
                        // only 80".
                        term = epMsg8.getMsg() + " " + totalAmt.subtract(EpbPosGloabl.epbPoslogic.epbPosMas.totalHeadAmt == null ? ZERO : EpbPosGloabl.epbPoslogic.epbPosMas.totalHeadAmt) + " ";
                        msg += term;
                        EpbPosGloabl.epbPoslogic.setWizard(msg);
                        return;
                    }
                }
                return;
            }

            PosMcItem posmcitem = EpbApplicationUtility.getSingleEntityBeanResult(PosMcItem.class, "SELECT * FROM POS_MC_ITEM WHERE REC_KEY = ? ", Arrays.asList(masreckey));
            // Largest required quantity first. The entry numbers below follow this order.
            sql = "SELECT * FROM POS_MC_ITEM_BUY WHERE MAS_REC_KEY = ? ORDER BY QTY DESC ";
            List<PosMcItemBuy> posmcitembuys = EpbApplicationUtility.getEntityBeanResultList(PosMcItemBuy.class, sql, Arrays.asList(masreckey));
            buySize = posmcitembuys.size();
            sql = "SELECT * FROM POS_MC_ITEM_CAM WHERE MAS_REC_KEY = ? ORDER BY QTY DESC ";
            List<PosMcItemCam> posmcitemcams = EpbApplicationUtility.getEntityBeanResultList(PosMcItemCam.class, sql, Arrays.asList(masreckey));
            camSize = posmcitemcams.size();

            BigDecimal stkQty = ZERO;
            if (type.equals("B")) {
                EpMsg epMsg10 = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(), "POSN", EpbPosLogic.class.getSimpleName(), "MSG_ID_10", "If you buy more as belows", null);
                EpMsg epMsg11 = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(), "POSN", EpbPosLogic.class.getSimpleName(), "MSG_ID_11", "Quantity", null);
                EpMsg epMsg12 = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(), "POSN", EpbPosLogic.class.getSimpleName(), "MSG_ID_12", "Stock Id", null);
                EpMsg epMsg13 = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(), "POSN", EpbPosLogic.class.getSimpleName(), "MSG_ID_13", "Name", null);
                EpMsg epMsg29 = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(), "POSN", EpbPosLogic.class.getSimpleName(), "MSG_ID_29", "Cat1 Id", null);
                EpMsg epMsg30 = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(), "POSN", EpbPosLogic.class.getSimpleName(), "MSG_ID_30", "Cat2 Id", null);
                EpMsg epMsg31 = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(), "POSN", EpbPosLogic.class.getSimpleName(), "MSG_ID_31", "Cat3 Id", null);
                EpMsg epMsg32 = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(), "POSN", EpbPosLogic.class.getSimpleName(), "MSG_ID_32", "Cat4 Id", null);
                EpMsg epMsg33 = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(), "POSN", EpbPosLogic.class.getSimpleName(), "MSG_ID_33", "Cat5 Id", null);
                EpMsg epMsg34 = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(), "POSN", EpbPosLogic.class.getSimpleName(), "MSG_ID_34", "Cat6 Id", null);
                EpMsg epMsg35 = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(), "POSN", EpbPosLogic.class.getSimpleName(), "MSG_ID_35", "Cat7 Id", null);
                EpMsg epMsg36 = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(), "POSN", EpbPosLogic.class.getSimpleName(), "MSG_ID_36", "Cat8 Id", null);
                EpMsg epMsg37 = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(), "POSN", EpbPosLogic.class.getSimpleName(), "MSG_ID_37", "Brand Id", null);
                EpMsg epMsg38 = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(), "POSN", EpbPosLogic.class.getSimpleName(), "MSG_ID_38", "MC Grp Id", null);
                EpMsg epMsg14 = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(), "POSN", EpbPosLogic.class.getSimpleName(), "MSG_ID_14", "You can enjoy the bundles at total price", null);
                EpMsg epMsg65 = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(), "POSN", EpbPosLogic.class.getSimpleName(), "MSG_ID_65", "You will get discount", null);
                EpMsg epMsg66 = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(), "POSN", EpbPosLogic.class.getSimpleName(), "MSG_ID_66", "Discount", null);


                for (int i = 0; i < buySize; i++) {
                    isPoint = false;
                    PosMcItemBuy posmcitembuy = posmcitembuys.get(i);
                    // A null required quantity counts as zero, so with only ordinary lines such a
                    // row is never reported as short.
                    stkQty = posmcitembuy.getQty() == null ? ZERO : posmcitembuy.getQty();
                    // Buy rows with no criterion set are skipped entirely: no shortfall check, no
                    // entry and no blank line. Any single set field makes the row count.
                    if (!(((posmcitembuy.getStkId() == null) || (posmcitembuy.getStkId().equals("")))
                            && ((posmcitembuy.getBrandId() == null) || (posmcitembuy.getBrandId().equals("")))
                            && ((posmcitembuy.getCat1Id() == null) || (posmcitembuy.getCat1Id().equals("")))
                            && ((posmcitembuy.getCat2Id() == null) || (posmcitembuy.getCat2Id().equals("")))
                            && ((posmcitembuy.getCat3Id() == null) || (posmcitembuy.getCat3Id().equals("")))
                            && ((posmcitembuy.getCat4Id() == null) || (posmcitembuy.getCat4Id().equals("")))
                            && ((posmcitembuy.getCat5Id() == null) || (posmcitembuy.getCat5Id().equals("")))
                            && ((posmcitembuy.getCat6Id() == null) || (posmcitembuy.getCat6Id().equals("")))
                            && ((posmcitembuy.getCat7Id() == null) || (posmcitembuy.getCat7Id().equals("")))
                            && ((posmcitembuy.getCat8Id() == null) || (posmcitembuy.getCat8Id().equals("")))
                            && ((posmcitembuy.getMcgrpId() == null) || (posmcitembuy.getMcgrpId().equals("")))
                    )) {
                        for (int j = 0; j < listSize; j++) {
                            // This loads line j into epbPosLine, and every check below reads that
                            // current line.
                            EpbPosGloabl.epbPoslogic.getPosLine(j);
                            if (
                                // 明细行尚未参与活动,才能参与
                                    ((EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.mcId == null) || (EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.mcId.equals("")))
                                            && EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.discType.equals("N")//普通商品
                                            && (!"Y".equals(EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingSalepbmc)  //销售参与bundle活动
                                            || EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.pbMcId == null //bundle活动编号
                                            || "".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.pbMcId)
                                    )) {
                                // 买货条件中未设定的项不限制, 已设定的项明细行必须符合
                                if (((posmcitembuy.getStkId() == null) || (posmcitembuy.getStkId().equals("")) || (EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkId.equals(posmcitembuy.getStkId()))) &&
                                        ((posmcitembuy.getCat1Id() == null) || (posmcitembuy.getCat1Id().equals("")) || (EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat1Id.equals(posmcitembuy.getCat1Id()))) &&
                                        ((posmcitembuy.getCat2Id() == null) || (posmcitembuy.getCat2Id().equals("")) || (EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat2Id.equals(posmcitembuy.getCat2Id()))) &&
                                        ((posmcitembuy.getCat3Id() == null) || (posmcitembuy.getCat3Id().equals("")) || (EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat3Id.equals(posmcitembuy.getCat3Id()))) &&
                                        ((posmcitembuy.getCat4Id() == null) || (posmcitembuy.getCat4Id().equals("")) || (EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat4Id.equals(posmcitembuy.getCat4Id()))) &&
                                        ((posmcitembuy.getCat5Id() == null) || (posmcitembuy.getCat5Id().equals("")) || (EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat5Id.equals(posmcitembuy.getCat5Id()))) &&
                                        ((posmcitembuy.getCat6Id() == null) || (posmcitembuy.getCat6Id().equals("")) || (EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat6Id.equals(posmcitembuy.getCat6Id()))) &&
                                        ((posmcitembuy.getCat7Id() == null) || (posmcitembuy.getCat7Id().equals("")) || (EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat7Id.equals(posmcitembuy.getCat7Id()))) &&
                                        ((posmcitembuy.getCat8Id() == null) || (posmcitembuy.getCat8Id().equals("")) || (EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat8Id.equals(posmcitembuy.getCat8Id()))) &&
                                        ((posmcitembuy.getBrandId() == null) || (posmcitembuy.getBrandId().equals("")) || (EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.brandId.equals(posmcitembuy.getBrandId()))) &&
                                        ((posmcitembuy.getMcgrpId() == null) || (posmcitembuy.getMcgrpId().equals("")) ||
                                                EpbPosLogicEx.checkMcGroup(
                                                        EpbPosGloabl.epbPoslogic.epbPosSetting.orgId,
                                                        posmcitembuy.getMcgrpId(),
                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkId,
                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr1,
                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr2,
                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr3,
                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr4,
                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr5,
                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.brandId,
                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat1Id,
                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat2Id,
                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat3Id,
                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat4Id,
                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat5Id,
                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat6Id,
                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat7Id,
                                                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat8Id
                                                )
                                        )
                                ) {
                                    // Any match sets this, including an X line that is not counted
                                    // below. It is never reset between buy rows, so one matching
                                    // row is enough to pass the check before the reward list.
                                    isBMatch = true;
                                    // Ordinary lines reduce the remaining quantity. An X line
                                    // counts only when refFlg3 is "Y", and then the row switches
                                    // to the points rule below. Other X lines match but leave the
                                    // quantity unchanged.
                                    if (!EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineType.equals("X")) {
                                        stkQty = stkQty.subtract(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkQty == null ? ZERO : EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkQty);
                                    } else if (EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineType.equals("X") && EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.refFlg3.equals("Y")) {
                                        // 积分转换的虚拟line行
                                        stkQty = stkQty.subtract(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkQty == null ? ZERO : EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkQty);
                                        isPoint = true;
                                    }
                                }
                            }
                        }
                        // A buy row is listed only while it is still short: for ordinary lines the
                        // remaining quantity must be above zero, and once a points line has
                        // matched it must be below zero. Example: required 5, matched ordinary
                        // lines total 3, so 2 remains and the row is listed with "Quantity = 2".
                        if ((!isPoint && (stkQty.compareTo(ZERO) == 1)) || (isPoint && (stkQty.compareTo(ZERO) < 0))) {
                            // The heading is added once, before the first listed row.
                            if (msg.equals("") && type.equals("B"))
                                msg += epMsg10.getMsg() + ":\n";
                            // Numbering follows the buy row position, not the count of listed
                            // rows, so if row 1 is already met the first entry reads "(2)".
                            msg += "(" + (i + 1) + ")." + EpbPosLogicEx.getSubMcId(masreckey.toBigInteger()) + "\n";
                            String subMcRemark = EpbPosLogicEx.getSubMcRemark(masreckey.toBigInteger());
                            msg += subMcRemark.equals("") ? "" : subMcRemark + "\n";

                            // This shows the quantity still missing, not the quantity the campaign
                            // requires.
                            msg += epMsg11.getMsg() + " = " + stkQty + "\n";
                            msg += (posmcitembuy.getStkId() == null || posmcitembuy.getStkId().equals("")) ? "" : epMsg12.getMsg() + " = " + posmcitembuy.getStkId() + "\n";
                            if (posmcitembuy.getStkId() != null && !posmcitembuy.getStkId().equals("")) {
                                String sktName = EpbPosGloabl.epbPoslogic.epbPosPlu.getStkName(posmcitembuy.getStkId());
                                msg += (sktName == null || sktName.equals("")) ? "" : epMsg13.getMsg() + " = " + sktName + "\n";
                            }

                            msg += (posmcitembuy.getCat1Id() == null || posmcitembuy.getCat1Id().equals("")) ? "" : epMsg29.getMsg() + " = " + posmcitembuy.getCat1Id() + "\n";
                            msg += (posmcitembuy.getCat2Id() == null || posmcitembuy.getCat2Id().equals("")) ? "" : epMsg30.getMsg() + " = " + posmcitembuy.getCat2Id() + "\n";
                            msg += (posmcitembuy.getCat3Id() == null || posmcitembuy.getCat3Id().equals("")) ? "" : epMsg31.getMsg() + " = " + posmcitembuy.getCat3Id() + "\n";
                            msg += (posmcitembuy.getCat4Id() == null || posmcitembuy.getCat4Id().equals("")) ? "" : epMsg32.getMsg() + " = " + posmcitembuy.getCat4Id() + "\n";
                            msg += (posmcitembuy.getCat5Id() == null || posmcitembuy.getCat5Id().equals("")) ? "" : epMsg33.getMsg() + " = " + posmcitembuy.getCat5Id() + "\n";
                            msg += (posmcitembuy.getCat6Id() == null || posmcitembuy.getCat6Id().equals("")) ? "" : epMsg34.getMsg() + " = " + posmcitembuy.getCat6Id() + "\n";
                            msg += (posmcitembuy.getCat7Id() == null || posmcitembuy.getCat7Id().equals("")) ? "" : epMsg35.getMsg() + " = " + posmcitembuy.getCat7Id() + "\n";
                            msg += (posmcitembuy.getCat8Id() == null || posmcitembuy.getCat8Id().equals("")) ? "" : epMsg36.getMsg() + " = " + posmcitembuy.getCat8Id() + "\n";
                            msg += (posmcitembuy.getBrandId() == null || posmcitembuy.getBrandId().equals("")) ? "" : epMsg37.getMsg() + " = " + posmcitembuy.getBrandId() + "\n";

                            msg += (posmcitembuy.getMcgrpId() == null || posmcitembuy.getMcgrpId().equals("")) ? "" : epMsg38.getMsg()
                                    + " = " + posmcitembuy.getMcgrpId() + "\n"
                                    + EpbPosLogicEx.getPosMcGrpItemMsg(EpbPosGloabl.epbPoslogic.epbPosSetting.orgId, posmcitembuy.getMcgrpId());

                        }
                        // A blank separator is added for every row with a criterion set, whether
                        // it was listed or not.
                        msg += "\n";
                    }
                }

                // For sub type C both branches set the wizard and return. The reward list below is
                // never shown for this sub type, and the check on matched lines is skipped, so the
                // text appears even when no line matched.
                if (posmcitem.getSubType().toString().equals("C"))
                    if ((posmcitem.getNetPrice() != null) && (posmcitem.getNetPrice().compareTo(ZERO) < 0)) {
                        msg += epMsg65.getMsg() + ":\n";
                        // Example: a net price of -15 is shown as "$ Discount = 15".
                        term = "$ " + epMsg66.getMsg() + " = " + posmcitem.getNetPrice().multiply(MINUS_ONE) + "\n";
                        msg += term;
                        EpbPosGloabl.epbPoslogic.setWizard(msg);
                        return;
                    } else {
                        // A net price that is zero or above is shown as the bundle total price.
                        msg += epMsg14.getMsg() + " = " + posmcitem.getNetPrice();
                        EpbPosGloabl.epbPoslogic.setWizard(msg);
                        return;
                    }
            }

            // With no matched line, type B shows nothing. The text built in the loop is dropped
            // and the wizard keeps its earlier content.
            if (type.equals("B") && !isBMatch)
                return;

            if (type.equals("C") && isBMatch) {
                for (int i = 0; i < buySize; i++) {
                    PosMcItemBuy posmcitembuy = posmcitembuys.get(i);

                    if (!(((posmcitembuy.getStkId() == null) || (posmcitembuy.getStkId().equals("")))
                            && ((posmcitembuy.getBrandId() == null) || (posmcitembuy.getBrandId().equals("")))
                            && ((posmcitembuy.getCat1Id() == null) || (posmcitembuy.getCat1Id().equals("")))
                            && ((posmcitembuy.getCat2Id() == null) || (posmcitembuy.getCat2Id().equals("")))
                            && ((posmcitembuy.getCat3Id() == null) || (posmcitembuy.getCat3Id().equals("")))
                            && ((posmcitembuy.getCat4Id() == null) || (posmcitembuy.getCat4Id().equals("")))
                            && ((posmcitembuy.getCat5Id() == null) || (posmcitembuy.getCat5Id().equals("")))
                            && ((posmcitembuy.getCat6Id() == null) || (posmcitembuy.getCat6Id().equals("")))
                            && ((posmcitembuy.getCat7Id() == null) || (posmcitembuy.getCat7Id().equals("")))
                            && ((posmcitembuy.getCat8Id() == null) || (posmcitembuy.getCat8Id().equals("")))
                            && ((posmcitembuy.getMcgrpId() == null) || (posmcitembuy.getMcgrpId().equals("")))
                    ))
                        isBMatch = true;
                }
                if (!isBMatch)
                    return;
            }

            // Type C gets an extra opening sentence; all other types reaching here get only the
            // second line.
            if (type.equals("C")) {
                EpMsg epMsg15 = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(), "POSN", EpbPosLogic.class.getSimpleName(), "MSG_ID_15", "What you buy meet the requirements of our campaign", null);
                EpMsg epMsg16 = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(), "POSN", EpbPosLogic.class.getSimpleName(), "MSG_ID_16", "you can enjoy as belows", null);
                msg += epMsg15.getMsg() + ",\n";
                msg += epMsg16.getMsg() + ":\n";
            } else {
                EpMsg epMsg16 = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(), "POSN", EpbPosLogic.class.getSimpleName(), "MSG_ID_16", "you can enjoy as belows", null);
                msg += epMsg16.getMsg() + ":\n";
            }
            // Sub type 1 "A" means any one reward row applies; every other value is shown as "Buy
            // all".
            if (posmcitem.getSubType1().toString().equals("A")) {
                EpMsg epMsg18 = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(), "POSN", EpbPosLogic.class.getSimpleName(), "MSG_ID_18", "Buy any one", null);
                term = "(" + epMsg18.getMsg() + ")\n";
            } else {
                EpMsg epMsg19 = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(), "POSN", EpbPosLogic.class.getSimpleName(), "MSG_ID_19", "Buy all", null);
                term = "(" + epMsg19.getMsg() + ")\n";
            }

            msg += term;

            EpMsg epMsg11 = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(), "POSN", EpbPosLogic.class.getSimpleName(), "MSG_ID_11", "Quantity", null);
            EpMsg epMsg20 = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(), "POSN", EpbPosLogic.class.getSimpleName(), "MSG_ID_20", "Total Price", null);
            EpMsg epMsg21 = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(), "POSN", EpbPosLogic.class.getSimpleName(), "MSG_ID_21", "Specail Price", null);
            EpMsg epMsg6 = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(), "POSN", EpbPosLogic.class.getSimpleName(), "MSG_ID_6", "Discount", null);
            EpMsg epMsg12 = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(), "POSN", EpbPosLogic.class.getSimpleName(), "MSG_ID_12", "Stock Id", null);
            EpMsg epMsg13 = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(), "POSN", EpbPosLogic.class.getSimpleName(), "MSG_ID_13", "Name", null);
            EpMsg epMsg23 = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(), "POSN", EpbPosLogic.class.getSimpleName(), "MSG_ID_23", "Plu Id", null);
            EpMsg epMsg24 = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(), "POSN", EpbPosLogic.class.getSimpleName(), "MSG_ID_24", "Stkattr1", null);
            EpMsg epMsg25 = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(), "POSN", EpbPosLogic.class.getSimpleName(), "MSG_ID_25", "Stkattr2", null);
            EpMsg epMsg26 = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(), "POSN", EpbPosLogic.class.getSimpleName(), "MSG_ID_26", "Stkattr3", null);
            EpMsg epMsg27 = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(), "POSN", EpbPosLogic.class.getSimpleName(), "MSG_ID_27", "Stkattr4", null);
            EpMsg epMsg28 = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(), "POSN", EpbPosLogic.class.getSimpleName(), "MSG_ID_28", "Stkattr5", null);
            EpMsg epMsg29 = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(), "POSN", EpbPosLogic.class.getSimpleName(), "MSG_ID_29", "Cat1 Id", null);
            EpMsg epMsg30 = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(), "POSN", EpbPosLogic.class.getSimpleName(), "MSG_ID_30", "Cat2 Id", null);
            EpMsg epMsg31 = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(), "POSN", EpbPosLogic.class.getSimpleName(), "MSG_ID_31", "Cat3 Id", null);
            EpMsg epMsg32 = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(), "POSN", EpbPosLogic.class.getSimpleName(), "MSG_ID_32", "Cat4 Id", null);
            EpMsg epMsg33 = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(), "POSN", EpbPosLogic.class.getSimpleName(), "MSG_ID_33", "Cat5 Id", null);
            EpMsg epMsg34 = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(), "POSN", EpbPosLogic.class.getSimpleName(), "MSG_ID_34", "Cat6 Id", null);
            EpMsg epMsg35 = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(), "POSN", EpbPosLogic.class.getSimpleName(), "MSG_ID_35", "Cat7 Id", null);
            EpMsg epMsg36 = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(), "POSN", EpbPosLogic.class.getSimpleName(), "MSG_ID_36", "Cat8 Id", null);
            EpMsg epMsg37 = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(), "POSN", EpbPosLogic.class.getSimpleName(), "MSG_ID_37", "Brand Id", null);
            EpMsg epMsg38 = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(), "POSN", EpbPosLogic.class.getSimpleName(), "MSG_ID_38", "MC Grp Id", null);
            for (int i = 0; i < camSize; i++) {
                PosMcItemCam posmcitemcam = posmcitemcams.get(i);
                msg += "(" + (i + 1) + ")." + EpbPosLogicEx.getSubMcId(posmcitemcam.getMasRecKey()) + "\n";
                // The remark is looked up by masreckey, while the id uses the row's own key. The
                // query filtered rows on masreckey, so both refer to the same record.
                String subMcRemark = EpbPosLogicEx.getSubMcRemark(masreckey.toBigInteger());
                msg += subMcRemark.equals("") ? "" : subMcRemark + "\n";
                msg += epMsg11.getMsg() + " = " + posmcitemcam.getQty() + "\n";
                // Only flags A to E set the label. Any other flag keeps the previous value of
                // term, so the label from the prior row or the buy-mode header is reused.
                if (posmcitemcam.getPdtFlg().toString().equals("A")) {
                    term = epMsg20.getMsg();
                } else if (posmcitemcam.getPdtFlg().toString().equals("B")) {
                    term = epMsg21.getMsg();
                } else if (posmcitemcam.getPdtFlg().toString().equals("C")) {
                    term = "% " + epMsg6.getMsg();
                } else if (posmcitemcam.getPdtFlg().toString().equals("D") || posmcitemcam.getPdtFlg().toString().equals("E")) {
                    term = "$ " + epMsg6.getMsg();
                }
                // The same net price field is a price, a percentage or an amount, depending on the
                // flag above.
                msg += term + " = " + posmcitemcam.getNetPrice() + "\n";

                msg += posmcitemcam.getStkId() == null ? "" : epMsg12.getMsg() + " = " + posmcitemcam.getStkId() + "\n";
                if (posmcitemcam.getStkId() != null) {
                    String stkName = EpbPosGloabl.epbPoslogic.epbPosPlu.getStkName(posmcitemcam.getStkId());
                    msg += stkName.equals("") ? "" : epMsg13.getMsg() + " = " + stkName + "\n";
                }
                msg += ((posmcitemcam.getPluId() == null) || (posmcitemcam.getPluId().equals(""))) ? "" : epMsg23.getMsg() + " = " + posmcitemcam.getPluId() + "\n";
                msg += ((posmcitemcam.getStkattr1() == null) || (posmcitemcam.getStkattr1().equals(""))) ? "" : epMsg24.getMsg() + " = " + posmcitemcam.getStkattr1() + "\n";
                msg += ((posmcitemcam.getStkattr2() == null) || (posmcitemcam.getStkattr2().equals(""))) ? "" : epMsg25.getMsg() + " = " + posmcitemcam.getStkattr2() + "\n";
                msg += ((posmcitemcam.getStkattr3() == null) || (posmcitemcam.getStkattr3().equals(""))) ? "" : epMsg26.getMsg() + " = " + posmcitemcam.getStkattr3() + "\n";
                msg += ((posmcitemcam.getStkattr4() == null) || (posmcitemcam.getStkattr4().equals(""))) ? "" : epMsg27.getMsg() + " = " + posmcitemcam.getStkattr4() + "\n";
                msg += ((posmcitemcam.getStkattr5() == null) || (posmcitemcam.getStkattr5().equals(""))) ? "" : epMsg28.getMsg() + " = " + posmcitemcam.getStkattr5() + "\n";
                msg += ((posmcitemcam.getCat1Id() == null) || (posmcitemcam.getCat1Id().equals(""))) ? "" : epMsg29.getMsg() + " = " + posmcitemcam.getCat1Id() + "\n";
                msg += ((posmcitemcam.getCat2Id() == null) || (posmcitemcam.getCat2Id().equals(""))) ? "" : epMsg30.getMsg() + " = " + posmcitemcam.getCat2Id() + "\n";
                msg += ((posmcitemcam.getCat3Id() == null) || (posmcitemcam.getCat3Id().equals(""))) ? "" : epMsg31.getMsg() + " = " + posmcitemcam.getCat3Id() + "\n";
                msg += ((posmcitemcam.getCat4Id() == null) || (posmcitemcam.getCat4Id().equals(""))) ? "" : epMsg32.getMsg() + " = " + posmcitemcam.getCat4Id() + "\n";
                msg += ((posmcitemcam.getCat5Id() == null) || (posmcitemcam.getCat5Id().equals(""))) ? "" : epMsg33.getMsg() + " = " + posmcitemcam.getCat5Id() + "\n";
                msg += ((posmcitemcam.getCat6Id() == null) || (posmcitemcam.getCat6Id().equals(""))) ? "" : epMsg34.getMsg() + " = " + posmcitemcam.getCat6Id() + "\n";
                msg += ((posmcitemcam.getCat7Id() == null) || (posmcitemcam.getCat7Id().equals(""))) ? "" : epMsg35.getMsg() + " = " + posmcitemcam.getCat7Id() + "\n";
                msg += ((posmcitemcam.getCat8Id() == null) || (posmcitemcam.getCat8Id().equals(""))) ? "" : epMsg36.getMsg() + " = " + posmcitemcam.getCat8Id() + "\n";
                msg += ((posmcitemcam.getBrandId() == null) || (posmcitemcam.getBrandId().equals(""))) ? "" : epMsg37.getMsg() + " = " + posmcitemcam.getBrandId() + "\n";

                // For a member group, the group's item list follows the id in the message.
                msg += ((posmcitemcam.getMcgrpId() == null) || (posmcitemcam.getMcgrpId().equals(""))) ? "" : epMsg38.getMsg()
                        + " = " + posmcitemcam.getMcgrpId() + "\n"
                        + EpbPosLogicEx.getPosMcGrpItemMsg(EpbPosGloabl.epbPoslogic.epbPosSetting.orgId, posmcitemcam.getMcgrpId());
            }
            // Only reached when the message is complete; early returns above leave the wizard as
            // it was.
            EpbPosGloabl.epbPoslogic.setWizard(msg);
        } catch (Throwable ex) {
            // Any failure is logged and shown to the user, and the wizard is not updated.
            Logger.getLogger(EpbPosLogic.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), null, ex);
            EpbExceptionMessenger.showExceptionMessage(ex);
            EpbSimpleMessenger.showSimpleMessage("Get info of campaign for wizard failed");
        }

    }

    /**
     * Builds the wizard text describing a head discount campaign and its items.
     */
    private static void setInfoOfCampaign2ForWizard(String type, BigDecimal masreckey, BigDecimal headreckey, BigDecimal headTotalAmt) {
        String msg = "";
        String term = "";
        try {
            if (EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingWizard.equals("N")) {
                return;
            }
            // The status is set to "C" before any lookup, so it stays "C" even when no head item,
            // no campaign rows or an unknown type ends the call without wizard text. When the
            // wizard setting is "N", the status is left untouched.
            EpbPosGloabl.epbPoslogic.epbPosMas.calCamStatus = "C";
            PosMcItem posMcItem = EpbApplicationUtility.getSingleEntityBeanResult(PosMcItem.class, "SELECT * FROM POS_MC_ITEM WHERE REC_KEY = ? ", Arrays.asList(new Object[]{headreckey}));
            if (posMcItem == null) {
                return;
            }
            // Rows come back with the highest quantity first, so "(1)." in the text is always the
            // largest quantity tier.
            List<PosMcItemCam> posmcitemcams = EpbApplicationUtility.getEntityBeanResultList(PosMcItemCam.class, "SELECT * FROM POS_MC_ITEM_CAM WHERE MAS_REC_KEY = ? ORDER BY QTY DESC ", Arrays.asList(new Object[]{headreckey}));
            int camSize = posmcitemcams.size();
            // With no campaign rows, no wizard text is set at all, not even the header lines.
            if (camSize <= 0) {
                return;
            }

            // The amount in the header is the head item's own net price. For example, a net price
            // of 500 with type "E" gives the line "Total Amount exceed 500,".
            BigDecimal totalAmt = posMcItem.getNetPrice();
            // Only "E" and "L" produce text, and they differ only in the lead phrase. Any other
            // type returns silently. A null type throws, and the catch below reports that failure.
            if (type.equals("E")) {
                // Each lookup passes English default text, which is presumably used when no
                // localised message is found.
                EpMsg epMsg60 = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(),"POSN", EpbPosLogic.class.getSimpleName(), "MSG_ID_60", "Total Amount exceed", null);
                term = epMsg60.getMsg();
                msg = msg + term + " " + totalAmt + ",\n";
                EpMsg epMsg16 = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(),"POSN", EpbPosLogic.class.getSimpleName(), "MSG_ID_16", "you can enjoy as belows", null);
                msg = msg + epMsg16.getMsg() + ":\n";
            } else if (type.equals("L")) {
                EpMsg epMsg4 = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(),"POSN", EpbPosLogic.class.getSimpleName(), "MSG_ID_4", "When Amount exceed", null);
                term = epMsg4.getMsg();
                msg = msg + term + " " + totalAmt + ",\n";
                EpMsg epMsg16 = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(),"POSN", EpbPosLogic.class.getSimpleName(), "MSG_ID_16", "you can enjoy as belows", null);
                msg = msg + epMsg16.getMsg() + ":\n";
            } else {
                return;
            }

            // The labels are fetched once per call rather than once per campaign row inside the
            // loop.
            EpMsg epMsg11 = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(),"POSN", EpbPosLogic.class.getSimpleName(), "MSG_ID_11", "Quantity", null);
            EpMsg epMsg20 = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(),"POSN", EpbPosLogic.class.getSimpleName(), "MSG_ID_20", "Total Price", null);
            EpMsg epMsg21 = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(),"POSN", EpbPosLogic.class.getSimpleName(), "MSG_ID_21", "Specail Price", null);
            EpMsg epMsg6 = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(),"POSN", EpbPosLogic.class.getSimpleName(), "MSG_ID_6", "Discount", null);
            EpMsg epMsg12 = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(),"POSN", EpbPosLogic.class.getSimpleName(), "MSG_ID_12", "Stock Id", null);
            EpMsg epMsg13 = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(),"POSN", EpbPosLogic.class.getSimpleName(), "MSG_ID_13", "Name", null);
            EpMsg epMsg23 = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(),"POSN", EpbPosLogic.class.getSimpleName(), "MSG_ID_23", "Plu Id", null);
            EpMsg epMsg24 = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(),"POSN", EpbPosLogic.class.getSimpleName(), "MSG_ID_24", "Stkattr1", null);
            EpMsg epMsg25 = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(),"POSN", EpbPosLogic.class.getSimpleName(), "MSG_ID_25", "Stkattr2", null);
            EpMsg epMsg26 = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(),"POSN", EpbPosLogic.class.getSimpleName(), "MSG_ID_26", "Stkattr3", null);
            EpMsg epMsg27 = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(),"POSN", EpbPosLogic.class.getSimpleName(), "MSG_ID_27", "Stkattr4", null);
            EpMsg epMsg28 = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(),"POSN", EpbPosLogic.class.getSimpleName(), "MSG_ID_28", "Stkattr5", null);
            EpMsg epMsg29 = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(),"POSN", EpbPosLogic.class.getSimpleName(), "MSG_ID_29", "Cat1 Id", null);
            EpMsg epMsg30 = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(),"POSN", EpbPosLogic.class.getSimpleName(), "MSG_ID_30", "Cat2 Id", null);
            EpMsg epMsg31 = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(),"POSN", EpbPosLogic.class.getSimpleName(), "MSG_ID_31", "Cat3 Id", null);
            EpMsg epMsg32 = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(),"POSN", EpbPosLogic.class.getSimpleName(), "MSG_ID_32", "Cat4 Id", null);
            EpMsg epMsg33 = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(),"POSN", EpbPosLogic.class.getSimpleName(), "MSG_ID_33", "Cat5 Id", null);
            EpMsg epMsg34 = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(),"POSN", EpbPosLogic.class.getSimpleName(), "MSG_ID_34", "Cat6 Id", null);
            EpMsg epMsg35 = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(),"POSN", EpbPosLogic.class.getSimpleName(), "MSG_ID_35", "Cat7 Id", null);
            EpMsg epMsg36 = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(),"POSN", EpbPosLogic.class.getSimpleName(), "MSG_ID_36", "Cat8 Id", null);
            EpMsg epMsg37 = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(),"POSN", EpbPosLogic.class.getSimpleName(), "MSG_ID_37", "Brand Id", null);
            EpMsg epMsg38 = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(),"POSN", EpbPosLogic.class.getSimpleName(), "MSG_ID_38", "MC Grp Id", null);

            for (int i = 0; i < camSize; i++) {
                PosMcItemCam posmcitemcam = posmcitemcams.get(i);
                // The sub id is looked up by the row's own master key, while the remark on the
                // next line is looked up by the masreckey argument.
                msg = msg + "(" + (i + 1) + ")." + EpbPosLogicEx.getSubMcId(posmcitemcam.getMasRecKey()) + "\n";
                String subMcRemark = EpbPosLogicEx.getSubMcRemark(masreckey.toBigInteger());
                // An empty remark adds no line. The remark must not be null, or equals fails.
                msg = msg + (subMcRemark.equals("") ? "" : subMcRemark + "\n");
                msg = msg + epMsg11.getMsg() + " = " + posmcitemcam.getQty() + "\n";
                // The flag picks the label for the net price. For a flag outside A to E, term
                // keeps its previous value: the header phrase on the first row, or the last label
                // on later rows.
                if (posmcitemcam.getPdtFlg().toString().equals("A")) {
                    term = epMsg20.getMsg();
                } else if (posmcitemcam.getPdtFlg().toString().equals("B")) {
                    term = epMsg21.getMsg();
                } else if (posmcitemcam.getPdtFlg().toString().equals("C")) {
                    term = "% " + epMsg6.getMsg();
                } else if (posmcitemcam.getPdtFlg().toString().equals("D") || posmcitemcam.getPdtFlg().toString().equals("E")) {
                    term = "$ " + epMsg6.getMsg();
                }
                msg = msg + term + " = " + posmcitemcam.getNetPrice() + "\n";
                // The stock name is fetched only when a stock id exists. An empty name adds no
                // line.
                msg = msg + (posmcitemcam.getStkId() == null ? "" : epMsg12.getMsg() + " = " + posmcitemcam.getStkId() + "\n");
                if (posmcitemcam.getStkId() != null) {
                    String stkName = EpbPosGloabl.epbPoslogic.epbPosPlu.getStkName(posmcitemcam.getStkId());
                    msg = msg + (stkName.equals("") ? "" : epMsg13.getMsg() + " = " + stkName + "\n");
                }
                // Each optional attribute adds a "label = value" line only when it is neither null
                // nor empty.
                msg = msg + ((posmcitemcam.getPluId() == null || posmcitemcam.getPluId().equals("")) ? "" : epMsg23.getMsg() + " = " + posmcitemcam.getPluId() + "\n");
                msg = msg + ((posmcitemcam.getStkattr1() == null || posmcitemcam.getStkattr1().equals("")) ? "" : epMsg24.getMsg() + " = " + posmcitemcam.getStkattr1() + "\n");
                msg = msg + ((posmcitemcam.getStkattr2() == null || posmcitemcam.getStkattr2().equals("")) ? "" : epMsg25.getMsg() + " = " + posmcitemcam.getStkattr2() + "\n");
                msg = msg + ((posmcitemcam.getStkattr3() == null || posmcitemcam.getStkattr3().equals("")) ? "" : epMsg26.getMsg() + " = " + posmcitemcam.getStkattr3() + "\n");
                msg = msg + ((posmcitemcam.getStkattr4() == null || posmcitemcam.getStkattr4().equals("")) ? "" : epMsg27.getMsg() + " = " + posmcitemcam.getStkattr4() + "\n");
                msg = msg + ((posmcitemcam.getStkattr5() == null || posmcitemcam.getStkattr5().equals("")) ? "" : epMsg28.getMsg() + " = " + posmcitemcam.getStkattr5() + "\n");
                msg = msg + ((posmcitemcam.getCat1Id() == null || posmcitemcam.getCat1Id().equals("")) ? "" : epMsg29.getMsg() + " = " + posmcitemcam.getCat1Id() + "\n");
                msg = msg + ((posmcitemcam.getCat2Id() == null || posmcitemcam.getCat2Id().equals("")) ? "" : epMsg30.getMsg() + " = " + posmcitemcam.getCat2Id() + "\n");
                msg = msg + ((posmcitemcam.getCat3Id() == null || posmcitemcam.getCat3Id().equals("")) ? "" : epMsg31.getMsg() + " = " + posmcitemcam.getCat3Id() + "\n");
                msg = msg + ((posmcitemcam.getCat4Id() == null || posmcitemcam.getCat4Id().equals("")) ? "" : epMsg32.getMsg() + " = " + posmcitemcam.getCat4Id() + "\n");
                msg = msg + ((posmcitemcam.getCat5Id() == null || posmcitemcam.getCat5Id().equals("")) ? "" : epMsg33.getMsg() + " = " + posmcitemcam.getCat5Id() + "\n");
                msg = msg + ((posmcitemcam.getCat6Id() == null || posmcitemcam.getCat6Id().equals("")) ? "" : epMsg34.getMsg() + " = " + posmcitemcam.getCat6Id() + "\n");
                msg = msg + ((posmcitemcam.getCat7Id() == null || posmcitemcam.getCat7Id().equals("")) ? "" : epMsg35.getMsg() + " = " + posmcitemcam.getCat7Id() + "\n");
                msg = msg + ((posmcitemcam.getCat8Id() == null || posmcitemcam.getCat8Id().equals("")) ? "" : epMsg36.getMsg() + " = " + posmcitemcam.getCat8Id() + "\n");
                msg = msg + ((posmcitemcam.getBrandId() == null || posmcitemcam.getBrandId().equals("")) ? "" : epMsg37.getMsg() + " = " + posmcitemcam.getBrandId() + "\n");
                // A present MC group id is followed by that group's item text for the current
                // organisation.
                msg = msg + ((posmcitemcam.getMcgrpId() == null || posmcitemcam.getMcgrpId().equals("")) ? "" : epMsg38.getMsg() + " = " + posmcitemcam.getMcgrpId() + "\n" + EpbPosLogicEx.getPosMcGrpItemMsg(EpbPosGloabl.epbPoslogic.epbPosSetting.orgId, posmcitemcam.getMcgrpId()));
            }
            // The wizard is updated once, after every row has been appended, so a failure midway
            // leaves it unchanged.
            EpbPosGloabl.epbPoslogic.setWizard(msg);

        } catch (Throwable ex) {
            Logger.getLogger(EpbPosLogic.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), null, ex);
            EpbExceptionMessenger.showExceptionMessage(ex);
            EpbSimpleMessenger.showSimpleMessage("Get info of head disc campaign for wizard failed");
        }
    }


    private static final Log LOG = LogFactory.getLog(EpbPosCampaignUtl.class);
    private static final String YES = "Y";
    private static final String NO = "N";
    private static final String EMPTY = "";
    
    //For message
    private static final String POSCAM5N = "POSCAM5N";


    
    //For pramDefinition
    private static final String BUY_NOT_APPLICABLE = "A";
    private static final String SPECIAL_PRICE = "B";
    private static final String DISCOUNT_PERCENTAGE = "C";
    private static final String DISCOUNT_AMT = "D";
    private static final String DISCOUNT_AMT_BASED_ON_LIST_PRICE = "E";
    
    //For campaign calculate method
    private static final String CAM_TOTAL_AMT = "A";
    
    //For param value promotion type
    private static final String PROMOTION_EVERY = "A";
    private static final String PROMOTION_EXCEED = "B";
    private static final String BUNDLE_SALES = "C";
    
    //For param value pos sub mc id 1 type
    private static final String EITHER_SUBTYPE1 = "A"; //Will be deal as ANY sub mc id 1, the user only need to input one of them.
    private static final String ALL_SUBTYPE1 = "B"; //The usay need to input all of them and will be deal as AND relation
    private static final String ANY_SUBTYPE1 = "C"; //The usay need to input all of them and will be deal as OR relation
    
    //For param value pos subtotal type
    private static final String ALL_TOTALTYPE = "A";
    private static final String EXIST_TOTALTYPE = "B";
    private static final String NONE_TOTALTYPE = "C";
    
    //For param value pos discount type
    private static final String ENJOY_MAX_PROMOTION_BY_VIP = "V"; //If use VIP, enjoy Max(LIne discount rate, MC Disc Rate)
    private static final String ENJOY_MAX_PROMOTION = "P"; //If use Promotion, enjoy Max(LIne discount rate, MC Disc Rate)

    
    //END OF CONSTANT
    
    //For Set Info of PosHead disc campaign for wizard
    private static void setInfoOfHeadDiscCampaignForWizard(String type,BigDecimal masreckey,BigDecimal headreckey,BigDecimal headTotalAmt) {
        //if used not enable the wizard function when load pos , just return!
        String msg = EMPTY ;
        String term = EMPTY;
        try {
            // The wizard text is built only when the wizard setting is on.
            if(EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingWizard.equals(NO))
                return;
            // Only head discount campaigns, type "H", produce wizard text.
            if(!type.equals("H"))
                return;
            EpMsg epMsg3 = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(),"POSN",EpbPosLogic.class.getSimpleName(),"MSG_ID_3","Buy every",null);
            EpMsg epMsg4 = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(),"POSN",EpbPosLogic.class.getSimpleName(),"MSG_ID_4","When Amount exceed",null);
            EpMsg epMsg5 = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(),"POSN",EpbPosLogic.class.getSimpleName(),"MSG_ID_5","You will get the discount",null);
            EpMsg epMsg6 = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(),"POSN",EpbPosLogic.class.getSimpleName(),"MSG_ID_6","Discount",null);
            EpMsg epMsg7 = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(),"POSN",EpbPosLogic.class.getSimpleName(),"MSG_ID_7","Discount(Max)",null);
            EpMsg epMsg9 = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(),"POSN",EpbPosLogic.class.getSimpleName(),"MSG_ID_9","to go",null);
            EpMsg epMsg8 = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(),"POSN",EpbPosLogic.class.getSimpleName(),"MSG_ID_8","Now only",null);
            String epbsqlrtn = "SELECT DISTINCT B.TOTAL_AMT,B.EACH_FLG,B.DISC_CHR,B.DISC_NUM,B.DISC_AMT FROM POS_MC_MAS_VIEW A, POS_MC_HEAD B WHERE A.REC_KEY = B.MAS_REC_KEY AND A.REC_KEY = ? AND B.REC_KEY = ? ORDER BY B.TOTAL_AMT";
            List<Vector> result = EpbApplicationUtility.getResultList(epbsqlrtn, Arrays.asList((Object) masreckey,(Object)headreckey));
            Iterator rowIterator = result.iterator();
            BigDecimal totalamt = ZERO;
            String eachflg = EMPTY;
            String discchr = EMPTY;
            BigDecimal discnum = ZERO;
            BigDecimal discamnt = ZERO;
            // Only the first row is used, which is the lowest TOTAL_AMT. With no row, no wizard
            // text is set.
            if (rowIterator != null && rowIterator.hasNext()) {
                Vector vector = (Vector) rowIterator.next();
                totalamt = (BigDecimal) vector.get(0);
                eachflg = vector.get(1) == null ? EMPTY : vector.get(1).toString();
                discchr = vector.get(2) == null ? EMPTY : vector.get(2).toString();
                discnum = vector.get(3) == null ? ZERO : (BigDecimal)vector.get(3);
                discamnt = vector.get(4) == null ? ZERO : (BigDecimal)vector.get(4);
            } else {
                return;
            }
            // Flag "Y" labels the threshold as buy-every, and any other flag labels it as
            // amount-exceed.
            if(eachflg.equals(YES))
                term = epMsg3.getMsg();
            else
                term = epMsg4.getMsg();
            msg = msg + term + " " + totalamt + ",\n";
            msg = msg + epMsg5.getMsg() + ":\n" ;
            // The percentage is shown only when DISC_CHR is set and DISC_NUM differs from the
            // system default discount number; otherwise the discount amount is shown, labelled as
            // a maximum for flag "X".
            if(discchr != null && !discchr.equals(EMPTY) && discnum != null && discnum.compareTo(EpbPosGloabl.epbPoslogic.epbPosSetting.sysSettingDefDiscNum) != 0)
                term = "% " + epMsg6.getMsg() + " = " + discnum + "\n" ;
            else
                if(eachflg.equals("X"))
                    term = "$ " +epMsg7.getMsg() + " = " + discamnt + "\n" ;
                else
                    term = "$ " + epMsg6.getMsg() + " = " + discamnt + "\n" ;
            msg = msg +term ;
            // For flag "X" the remaining amount appears only while the threshold is above the head
            // total. Example: TOTAL_AMT 500 and head total 320 give "Now only 180 to go".
            if(eachflg.equals("X"))
                if(totalamt.compareTo(headTotalAmt)>0)
                    term =  epMsg8.getMsg() + " " +  totalamt.subtract(headTotalAmt == null ? ZERO : headTotalAmt) + " "  ;
                else
                    term = EMPTY ;
            else
                term = epMsg8.getMsg() + " " +  totalamt.subtract(headTotalAmt == null ? ZERO : headTotalAmt) + " " ;
            term = term + epMsg9.getMsg() ;
            msg = msg + term ;
            EpbPosGloabl.epbPoslogic.setWizard(msg);
        } catch (Throwable ex) {
            Logger.getLogger(EpbPosLogic.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), null, ex);
            EpbExceptionMessenger.showExceptionMessage(ex);
            EpbSimpleMessenger.showSimpleMessage("Get info of head disc campaign for wizard failed");
        }
    }
    
    //For Bundle sales's Distribution Line total between muti leg by weight
    public boolean setLineTotalAftDiscForBundleSales(String submcid,
                                                    BigDecimal bundleamt,
                                                    BigDecimal totalamtproportion,
                                                    BigDecimal totalqtyproportion) {
        try {
            //Distribution Line total between muti leg by weight
            int linecount = EpbPosGloabl.epbPoslogic.epbPosLineList.size();
            int lastindex = 0 ;
            BigDecimal distributeAmt = ZERO;
            int i = 0 ;
            for (i = 0; i < linecount; i++) {
                // Loads line i as the current line, which the field reads and writes below use.
                EpbPosGloabl.epbPoslogic.getPosLine(i);
                if( (EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.subMcId==null?EMPTY:EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.subMcId).equals(submcid)
                        && EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.needDistribute){
                    // A positive amount proportion weights each line by its share of the amount,
                    // lineTotal / totalamtproportion; otherwise lines are weighted by stkQty /
                    // totalqtyproportion. A zero or null divisor gives the line zero instead of
                    // dividing. Example: bundleamt 100, two lines with totals 30 and 70,
                    // proportion 100, gives 30 and 70.
                    if (totalamtproportion.compareTo(ZERO) == 1) {
                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalAftDisc = EpbPosLogicEx.getRoundLineTotalAftDisc(totalamtproportion!=null&&totalamtproportion.compareTo(ZERO)!=0?
                                (EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineTotal==null?BigDecimal.ZERO:EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineTotal).divide(totalamtproportion,10,BigDecimal.ROUND_HALF_UP).multiply(bundleamt==null?BigDecimal.ZERO:bundleamt):BigDecimal.ZERO);
                    } else {
                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalAftDisc = EpbPosLogicEx.getRoundLineTotalAftDisc(totalqtyproportion!=null&&totalqtyproportion.compareTo(ZERO)!=0?
                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkQty.divide(totalqtyproportion,10,BigDecimal.ROUND_HALF_UP).multiply(bundleamt==null?BigDecimal.ZERO:bundleamt):BigDecimal.ZERO);
                    }
                    //Tax Setting
                    EpbPosLogicEx.setNetPriceByLineTotalAftDisc();
                    //Disc Setting
                    EpbPosLogicEx.setDisc();
                    
                    distributeAmt=distributeAmt.add(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalAftDisc);
                    // Clearing the flag keeps a later call from distributing a bundle onto this
                    // line again.
                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.needDistribute = false;
                    // lastindex is the last line that matched and takes any rounding difference.
                    lastindex = i ;
                }
            }
            //For Last Matched Item, plus some different eg: 0.01 between muti leg
            if ((distributeAmt == null?ZERO:distributeAmt).compareTo(bundleamt==null?ZERO:bundleamt) != 0) {
                // The loop leaves whatever line it loaded last as the current line, so the last
                // matched line must be reloaded before it is adjusted.
                EpbPosGloabl.epbPoslogic.getPosLine(lastindex);
                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalAftDisc = EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalAftDisc.add((bundleamt==null?BigDecimal.ZERO:bundleamt).subtract(distributeAmt==null?BigDecimal.ZERO:distributeAmt));
                    //Tax Setting
                    EpbPosLogicEx.setNetPriceByLineTotalAftDisc();
                    //Disc Setting
                    EpbPosLogicEx.setDisc();
            }
            // Also returns true when no line matched the sub id.
            return true;
         } catch (Throwable ex) {
            Logger.getLogger(EpbPosLogic.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), null, ex);
            EpbExceptionMessenger.showExceptionMessage(ex);
            EpbSimpleMessenger.showSimpleMessage("Set line total for bundles sales failed");
            // Lines updated before the failure keep their new totals; only the return value
            // reports the failure.
            return false;
         }
    }
    
}
