package com.solrolin.app.posn.util;

import com.bririren.pst.entity.EpMsg;
import com.bririren.pst.entity.PosMcGrpItem;
import com.bririren.pst.entity.PosMcHeadException;
import com.bririren.rfc.EPBRemoteFunctionCall;
import com.solrolin.app.posn.internal.PoscamBean;
import com.solrolin.epbett.util.EpbCommonQueryUtility;
import com.solrolin.epbfrw.EpbSharedObjects;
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Logger;

import javax.sql.RowSet;

public class EpbPosCampaignUtl {

    private static final BigDecimal ONE = BigDecimal.ONE;
    private static final BigDecimal ZERO = BigDecimal.ZERO;
    /**
     * Divides DISC_NUM, a percentage, into a fraction.
     */
    private static final BigDecimal HUNDRED = new BigDecimal(100);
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


}
