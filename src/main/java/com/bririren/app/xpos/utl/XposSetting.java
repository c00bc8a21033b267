package com.bririren.app.xpos.utl;

import com.bririren.app.xpos.util.EpbPosSetting;
import com.bririren.persistence.utl.BusinessUtility;
import com.solrolin.epbfrw.EpbSharedObjects;

import java.math.BigDecimal;

/**
 * Settings of the framework-edition register: the POS engine's (register, shop, tax, XPOS app
 * settings, each public appSettingXxx field from app setting XXX), plus the few it reads besides.
 */
public class XposSetting extends EpbPosSetting {

    private static final String YES = "Y";

    public String appCode;
    public String siteNum;
    public String defDiscChr;
    public BigDecimal defDiscNum;
    public int headPoint;
    public int headRoundType;
    public String minpriceCtlFlg;
    public String vipPtsFlg;
    public String upowerUrl;
    public String upowerTenantId;
    public String upowerStoreId;
    public String appSettingEnablePtsFlg;
    public String appSettingMinPriceAppr;
    public String appSettingNoVipPts;
    public String appSettingPosDiscVoucher;
    public String appSettingTaxByLine;
    public BigDecimal appSettingPointsCoefficient;
    public BigDecimal appSettingQualifyPrompt;

    public XposSetting(String appCode) {
        this.appCode = appCode;
        siteNum = EpbSharedObjects.getSiteNum();
        defDiscChr = sysSettingDefDiscChr;
        defDiscNum = sysSettingDefDiscNum;
        // The header is rounded like the lines.
        headPoint = detailPoint;
        headRoundType = detailRoundType;
        minpriceCtlFlg = appSettingMinPriceCont;
        String vipPts = BusinessUtility.getAppSetting(appCode, locId, orgId, "VIPPTSFLG");
        vipPtsFlg = vipPts == null ? YES : vipPts;
        upowerUrl = nvl(BusinessUtility.getAppSetting(appCode, locId, orgId, "UPOWERURL"));
        upowerTenantId = nvl(BusinessUtility.getAppSetting(appCode, locId, orgId, "UPOWERTENANTID"));
        upowerStoreId = nvl(BusinessUtility.getAppSetting(appCode, locId, orgId, "UPOWERSTOREID"));
        // Points are counted per whole coefficient; an unset one counts each unit.
        if (appSettingPointsCoefficient == null || appSettingPointsCoefficient.signum() <= 0) {
            appSettingPointsCoefficient = BigDecimal.ONE;
        }
    }

    private static String nvl(String value) {
        return value == null ? "" : value;
    }
}
