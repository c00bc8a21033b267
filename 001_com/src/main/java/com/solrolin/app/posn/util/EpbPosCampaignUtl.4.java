package com.solrolin.app.posn.util;

import com.bririren.pst.entity.PosMcItem;
import com.bririren.pst.entity.PosMcItemCam;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbmsg.EpbSimpleMessenger;
import com.solrolin.epbtls.EpbApplicationUtility;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

/**
 * Works out how much of the current POS lines one campaign detail covers and what it is worth. It
 * uses the shared line list in EpbPosGloabl.epbPoslogic.
 */
public class EpbPosCampaignUtl {

    private static final BigDecimal ZERO = BigDecimal.ZERO;

    // Return the result object as [totalPrice, totalStkQty]
    public List getInfoOfCampaignDetail(final BigDecimal masreckey, final PosMcItemCam posmcitemcam) {
        // Every failure, including a missing POS_MC_ITEM row or a null subType, pdtFlg or qty, is
        // logged and shown to the user. The method then returns null, so callers must check for
        // null before indexing the list.
        try {

            PosMcItem posMcItem = (PosMcItem) EpbApplicationUtility.getSingleEntityBeanResult(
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

}
