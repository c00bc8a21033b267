package com.solrolin.app.posn.util;
import com.bririren.pst.entity.PosMcItemBuy;
import com.bririren.pst.entity.PosMcItemCam;
import com.bririren.rfc.EPBRemoteFunctionCall;
import com.solrolin.app.posn.internal.PoscamBean;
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

/**
 * Static helpers working on the shared document in EpbPosGloabl.epbPoslogic. Most steps act on the
 * current line selected by getPosLine.
 */
public class EpbPosCampaignUtl {

    private static final BigDecimal ONE = BigDecimal.ONE;
    private static final BigDecimal ZERO = BigDecimal.ZERO;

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
                                                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalAftDisc = totalPrice;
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
                                    if (!exceptionList.contains(j)) {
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
    
}
