package com.solrolin.app.posn.util;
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
                                                                                            || ("C".equals(posmcitemcam.getPdtFlg().toString()) && EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.discNum.compareTo(netPrice) != 0))
                                                                                            || !"B".toString().equals(posmcitemcam.getPdtFlg()) && !"C".equals(posmcitemcam.getPdtFlg().toString())) {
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
        return calCampaignExceptHeadDisc(PoscamBean.CALLTYPE_NORMAL);
    }

}
