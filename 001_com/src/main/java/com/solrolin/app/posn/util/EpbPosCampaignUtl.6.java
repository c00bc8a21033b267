package com.solrolin.app.posn.util;

import com.bririren.pst.entity.EpMsg;
import com.bririren.pst.entity.PosMcItem;
import com.bririren.pst.entity.PosMcItemCam;
import com.solrolin.epbett.util.EpbCommonQueryUtility;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbmsg.EpbSimpleMessenger;
import com.solrolin.epbtls.EpbApplicationUtility;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

public class EpbPosCampaignUtl {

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
            PosMcItem posMcItem = (PosMcItem) EpbApplicationUtility.getSingleEntityBeanResult(PosMcItem.class, "SELECT * FROM POS_MC_ITEM WHERE REC_KEY = ? ", Arrays.asList(new Object[]{headreckey}));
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
                term = term + epMsg38.getMsg();
                msg = msg + term;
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

}
