package com.solrolin.app.posn.util;

import com.bririren.pst.entity.EpMsg;
import com.bririren.pst.entity.PosMcItem;
import com.bririren.pst.entity.PosMcItemBuy;
import com.bririren.pst.entity.PosMcItemCam;
import com.solrolin.epbett.util.EpbCommonQueryUtility;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbmsg.EpbSimpleMessenger;
import com.solrolin.epbtls.EpbApplicationUtility;

import java.math.BigDecimal;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.logging.Logger;

/**
 * Builds wizard messages from campaign records and the shared POS state held in
 * EpbPosGloabl.epbPoslogic. The message texts come from the POSN message table, with the English
 * defaults used when no entry is found.
 */
public class EpbPosCampaignUtl {
    private static final BigDecimal ZERO = BigDecimal.ZERO;
    /**
     * Used to turn a negative bundle net price into a positive discount figure.
     */
    private static final BigDecimal MINUS_ONE = new BigDecimal(-1);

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

            PosMcItem posmcitem = (PosMcItem) EpbApplicationUtility.getSingleEntityBeanResult(PosMcItem.class, "SELECT * FROM POS_MC_ITEM WHERE REC_KEY = ? ", Arrays.asList(masreckey));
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
                    PosMcItemBuy posmcitembuy = (PosMcItemBuy) posmcitembuys.get(i);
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
                    PosMcItemBuy posmcitembuy = (PosMcItemBuy) posmcitembuys.get(i);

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
                PosMcItemCam posmcitemcam = (PosMcItemCam) posmcitemcams.get(i);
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
}
