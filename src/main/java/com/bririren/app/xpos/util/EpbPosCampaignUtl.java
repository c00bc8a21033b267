package com.bririren.app.xpos.util;

/**
 * The campaigns (promotions) of the register: the POSN campaign engine,
 * com.solrolin.app.posn.util.EpbPosCampaignUtl, which works on the same engine
 * (EpbPosGloabl.epbPoslogic is EpbPosGlobal.epbPoslogic), with the steps the XPOS register runs.
 */
public class EpbPosCampaignUtl extends com.solrolin.app.posn.util.EpbPosCampaignUtl {

    /**
     * The head (whole-document) discount campaign, when a line of the document takes part in one
     * or its member has a VIP discount (the VIP discount line is worked out there).
     */
    public static Boolean calCampaignForHeadDiscOrNo() {
        if (!EpbPosLogicEx.prohibitVipdisc()) {
            return calCampaignForHeadDisc();
        }
        for (EpbPosLine posLine : EpbPosGlobal.epbPoslogic.epbPosLineList) {
            if ("Y".equals(posLine.structEpbPosLine.headFlg)) {
                return calCampaignForHeadDisc();
            }
        }
        return Boolean.TRUE;
    }

    /**
     * All campaigns of the document, then its totals.
     */
    public static void runCampaign() {
        calCampaignExceptHeadDisc();
        calCampaignForHeadDiscOrNo();
        EpbPosGlobal.epbPoslogic.calDocumentMasTotal(false);
        EpbPosGlobal.epbPoslogic.epbPosMas.calCamStatus = "B";
    }
}
