package com.bririren.app.xpos.util;

/**
 * The campaigns (promotions) of the register. The campaign engine is the POSN one,
 * com.solrolin.app.posn.util.EpbPosCampaignUtl, which works on the same engine
 * (EpbPosGloabl.epbPoslogic is EpbPosGlobal.epbPoslogic).
 */
public class EpbPosCampaignUtl {

    /**
     * Line campaigns (prices, bundles, gifts) on the document.
     */
    public static Boolean calCampaignExceptHeadDisc() {
        return com.solrolin.app.posn.util.EpbPosCampaignUtl.calCampaignExceptHeadDisc();
    }

    /**
     * The head (whole-document) discount campaign, when a line of the document takes part in one.
     */
    public static Boolean calCampaignForHeadDiscOrNo() {
        for (EpbPosLine posLine : EpbPosGlobal.epbPoslogic.epbPosLineList) {
            if ("Y".equals(posLine.structEpbPosLine.headFlg)) {
                return com.solrolin.app.posn.util.EpbPosCampaignUtl.calCampaignForHeadDisc();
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
