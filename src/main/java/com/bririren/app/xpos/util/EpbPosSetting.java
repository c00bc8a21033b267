package com.bririren.app.xpos.util;

import com.bririren.persistence.LocalPersistence;
import com.bririren.persistence.utl.BusinessUtility;
import com.bririren.pst.entity.PosRegMas;
import com.bririren.pst.entity.PosShopMas;
import com.bririren.zjian.utl.ZjianApi;
import com.solrolin.epbfrw.EpbSharedObjects;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Settings of the running register: the org, location, shop and POS number of this machine (its
 * POS_REG_MAS row, found by the site number), the shop (POS_SHOP_MAS), the tax, the XPOS app
 * settings and the document counter masNo.
 */
public class EpbPosSetting {

    private static final Log LOG = LogFactory.getLog(EpbPosSetting.class);
    private static final String APP_CODE = "XPOS";
    private static final String APP_SETTING = "appSetting";

    public boolean addingDocument;
    public Date adjustDate;
    public String adjustStatus;
    public String cacheTmpId;
    public String cmbPluFlg;
    public String coRegNo;
    public String currId;
    public BigDecimal currRate;
    public String deptId;
    public int detailPoint;
    public String discCalType;
    public BigDecimal floatAmt;
    public String invCtlFlg;
    public boolean isGinput;
    public Date lastTransactionDate;
    public String locId;
    public String loginShopEmpId;
    public String loginShopEmpName;
    public int masNo;
    public String name;
    public String onlineShopId;
    public String onlinepayVendor;
    public String openPluCode;
    public String openPluName;
    public String orgId;
    public String pmId;
    public String posNo;
    public String posO2oAccessToken;
    public String posO2oAuth;
    public String posO2oCont;
    public String posO2oUrl;
    public String posO2oVendor;
    public String printPort;
    public int qtyPoint;
    public int qtyRoundType;
    public String shopId;
    public String shopName;
    public String shopNameLang;
    public String storeId;
    public String sysSettingAttrValidate;
    public String sysSettingAttrsepFormatValue;
    public String sysSettingDefDiscChr;
    public BigDecimal sysSettingDefDiscNum;
    public String taxFlg;
    public String taxId;
    public BigDecimal taxRate;
    public String userId;
    public BigDecimal vipDisc;
    public ZjianApi zjianApi;
    public int detailRoundType;
    /**
     * Digits of the document number in a document id (POS_REG_MAS.NO_LENGTH).
     */
    int noLength;
    public java.awt.Dimension posMainUiDim;

    // app settings of XPOS, loaded by loadAppSettings under the setting id that follows
    // "appSetting" in upper case, for example appSettingRetCont from RETCONT
    public String appSettingAskPres;
    public String appSettingCalcampay;
    public String appSettingCam7InclOther;
    public String appSettingCam7InclSelf;
    public String appSettingCardVendor;
    public String appSettingCashRegisterApiComPort;
    public String appSettingChargeCont;
    public String appSettingChargeId;
    public String appSettingChgDiscId;
    public String appSettingChgPriceCont;
    public String appSettingChooseTable;
    public String appSettingChooseTableKeyGuest;
    public String appSettingCreateVip;
    public String appSettingCustomizeCode;
    public String appSettingDaddr;
    public String appSettingDayendKeyinPsw;
    public String appSettingDayendOfflineWork;
    public String appSettingDefPay;
    public String appSettingDefPrice;
    public String appSettingDepositchgstk;
    public String appSettingEmpId2;
    public boolean appSettingEnablePaymentQrCombinePay;
    public String appSettingEnableTopup;
    public String appSettingErrCode;
    public String appSettingFirstLine;
    public String appSettingFloat;
    public String appSettingGenSaCont;
    public String appSettingLoginPosEmp;
    public String appSettingLovOptical;
    public String appSettingMacLprRpt;
    public String appSettingMacLprRptPrn;
    public String appSettingMinPriceCont;
    public String appSettingMinusQtyCont;
    public String appSettingModifyCamItem;
    public String appSettingNoChangeId;
    public String appSettingNumKeyCont;
    public String appSettingOnline;
    public String appSettingOnlyQuick;
    public String appSettingOpenDrawer;
    public String appSettingPaycloseHold;
    public String appSettingPaymentAlipay;
    public String appSettingPaymentAlipayDesc;
    public String appSettingPaymentQrCombinePay;
    public String appSettingPaymentWeChat;
    public String appSettingPaymentWeChatDesc;
    public String appSettingPaynow;
    public String appSettingPbFnb;
    public String appSettingPosCopy;
    public String appSettingPosCopyHH;
    public String appSettingPosCopyPos;
    public String appSettingPosDepositRet;
    public String appSettingPosLayout;
    public String appSettingPosReturn;
    public String appSettingPromptmgrFlg;
    public String appSettingRedeemCal;
    public String appSettingRedeemEnableEVoucher;
    public String appSettingRedeemId;
    public BigDecimal appSettingRedeemRatio;
    public String appSettingRedeemVoucherCont;
    public String appSettingRetCont;
    public String appSettingRetOriRpt;
    public String appSettingRetPayChangeMoney;
    public String appSettingRetdelete;
    public String appSettingReturnApi;
    public String appSettingReturnCont;
    public String appSettingReturnSvtypeId;
    public String appSettingRptHoldIreportFileName;
    public String appSettingRptHoldPreview;
    public String appSettingRtnpts;
    public String appSettingSaleChargeDist;
    public String appSettingSalepbmc;
    public String appSettingScanVipCartCont;
    public String appSettingScanVipCartPF;
    public String appSettingSecondscreen;
    public String appSettingStkName;
    public String appSettingSv;
    public String appSettingSvTaxCont;
    public String appSettingSvTaxNoStkId;
    public String appSettingSvTaxNoStkLineType;
    public String appSettingSvTaxNoStkName;
    public String appSettingSvTaxNoStkUomId;
    public String appSettingSvUrl;
    public String appSettingSvclr;
    public String appSettingSvvendor;
    public String appSettingTouchscreen;
    public String appSettingTwTaxInvData;
    public String appSettingTwTaxInvPrinter;
    public String appSettingTwTaxInvPv;
    public String appSettingTwTaxInvitrPv;
    public String appSettingTwtaxinv;
    public String appSettingTwtaxinvitr;
    public String appSettingTwtaxinvitrmode;
    public String appSettingUnpostCont;
    public String appSettingUploadPosData;
    public String appSettingVipASetId;
    public String appSettingVipBSetId;
    public String appSettingVipDisc;
    public String appSettingVipFSetId;
    public String appSettingVipcont;
    public String appSettingVipcust;
    public String appSettingVipdiscAsGeneralDisc;
    public String appSettingVipex;
    public String appSettingVipupgrade;
    public String appSettingWizard;

    public EpbPosSetting() {
        epbPosSettingInit();
    }

    /**
     * Defaults first, then the values of the database. A machine that is not registered keeps
     * the defaults for the shop and POS number.
     */
    public final void epbPosSettingInit() {
        orgId = EpbSharedObjects.getOrgId();
        locId = EpbSharedObjects.getLocId();
        userId = EpbSharedObjects.getUserId();
        posNo = "";
        shopId = "";
        shopName = "";
        shopNameLang = "";
        name = "";
        coRegNo = "";
        currId = "";
        currRate = BigDecimal.ONE;
        taxId = "";
        taxRate = BigDecimal.ZERO;
        taxFlg = "Y";
        pmId = "";
        printPort = "";
        deptId = "";
        storeId = "";
        onlineShopId = "";
        cacheTmpId = "";
        adjustStatus = "N";
        adjustDate = BusinessUtility.today();
        lastTransactionDate = adjustDate;
        discCalType = "A";
        invCtlFlg = "N";
        cmbPluFlg = "N";
        vipDisc = BigDecimal.ZERO;
        floatAmt = BigDecimal.ZERO;
        sysSettingDefDiscChr = "";
        sysSettingDefDiscNum = EpbPosConstants.HUNDRED;
        sysSettingAttrsepFormatValue = "";
        sysSettingAttrValidate = "N";
        loginShopEmpId = "";
        loginShopEmpName = "";
        detailPoint = 2;
        detailRoundType = 0;
        qtyPoint = 0;
        qtyRoundType = 0;
        masNo = 1;
        noLength = 4;
        loadAppSettings();
        posO2oCont = appSetting("O2OCONT", "N");
        posO2oVendor = appSetting("O2OVENDOR", "");
        posO2oUrl = appSetting("O2OURL", "");
        posO2oAuth = appSetting("O2OAUTH", "");
        posO2oAccessToken = appSetting("O2OACCESSTOKEN", "");
        zjianApi = new ZjianApi(posO2oUrl, posO2oAuth, posO2oAccessToken);
        onlinepayVendor = appSetting("ONLINEPAYVENDOR", "");
        openPluCode = appSetting("OPENPLUCODE", "");
        openPluName = appSetting("OPENPLUNAME", "");

        PosRegMas posRegMas = getPosRegMas();
        if (posRegMas == null) {
            return;
        }
        posNo = posRegMas.getPosNo();
        shopId = posRegMas.getShopId();
        printPort = posRegMas.getPrintPort() == null ? "" : posRegMas.getPrintPort();
        noLength = posRegMas.getNoLength() == null || posRegMas.getNoLength() <= 0 ? noLength : posRegMas.getNoLength();
        List<Object> shops = LocalPersistence.getResultList(PosShopMas.class, "SELECT * FROM POS_SHOP_MAS WHERE SHOP_ID = ?", new Object[]{shopId});
        if (!shops.isEmpty()) {
            PosShopMas posShopMas = (PosShopMas) shops.get(0);
            shopName = posShopMas.getShopName() == null ? "" : posShopMas.getShopName();
            name = shopName;
            currId = posShopMas.getCurrId() == null ? "" : posShopMas.getCurrId();
            taxId = posShopMas.getTaxId() == null ? "" : posShopMas.getTaxId();
            taxRate = posShopMas.getTaxRate() == null ? BigDecimal.ZERO : posShopMas.getTaxRate();
            taxFlg = posShopMas.getTaxFlg() == null ? "Y" : posShopMas.getTaxFlg();
            pmId = posShopMas.getPmId() == null ? "" : posShopMas.getPmId();
            floatAmt = posShopMas.getFloatAmt() == null ? BigDecimal.ZERO : posShopMas.getFloatAmt();
        }
        getCurrentMasNo(adjustDate);
    }

    /**
     * The active POS_REG_MAS row of this machine (POS_ID is the site number) in a shop of the
     * location, or null.
     */
    public static PosRegMas getPosRegMas() {
        List<Object> regs = LocalPersistence.getResultList(PosRegMas.class,
                "SELECT * FROM POS_REG_MAS WHERE POS_ID = ? AND STATUS_FLG = 'A' AND SHOP_ID IN (SELECT SHOP_ID FROM POS_SHOP_MAS WHERE LOC_ID = ?)",
                new Object[]{EpbSharedObjects.getSiteNum(), EpbSharedObjects.getLocId()});
        return regs.size() == 1 ? (PosRegMas) regs.get(0) : null;
    }

    /**
     * Every public String field named appSettingXxx takes the XPOS app setting XXX. A setting
     * that is not set gives "N" for a flag, "" for an id, name, text or address (a name ending in
     * Id, Desc, Url, Api, Name, Printer, Data, Code, Port, Prn, Type, Pay, Vendor, WeChat or
     * Alipay), and the normal layout for the layout. A number field (BigDecimal) takes the
     * number, 0 when not set.
     */
    private void loadAppSettings() {
        for (Field field : getClass().getFields()) {
            if (!field.getName().startsWith(APP_SETTING) || (field.getType() != String.class && field.getType() != BigDecimal.class)) {
                continue;
            }
            String settingId = field.getName().substring(APP_SETTING.length()).toUpperCase();
            String value = BusinessUtility.getAppSetting(APP_CODE, locId, orgId, settingId);
            try {
                if (field.getType() == String.class) {
                    field.set(this, value != null ? value : "appSettingPosLayout".equals(field.getName()) ? EpbPosGlobal.LAYOUT_NORMAL
                            : field.getName().matches(".*(Id|Desc|Url|Api|Name|Printer|Data|Code|Port|Prn|Type|Pay|Vendor|WeChat|Alipay)") ? "" : "N");
                } else {
                    field.set(this, value == null || !value.trim().matches("-?[0-9]+(\\.[0-9]+)?") ? BigDecimal.ZERO : new BigDecimal(value.trim()));
                }
            } catch (IllegalAccessException ex) {
                LOG.error("error loading app setting " + settingId, ex);
            }
        }
    }

    private String appSetting(String settingId, String defaultValue) {
        String value = BusinessUtility.getAppSetting(APP_CODE, locId, orgId, settingId);
        return value == null ? defaultValue : value;
    }

    /**
     * Starts the counter of a new business day: masNo becomes the next number after the highest
     * one this POS has used on docDate, and docDate becomes the last transaction date.
     */
    public void getCurrentMasNo(Date docDate) {
        getMaxMasNo(docDate);
        lastTransactionDate = docDate;
    }

    /**
     * masNo becomes the next number after the highest MAS_NO this POS has written for docDate in
     * POSMAS (1 when none), so a document id is never used twice.
     */
    public void getMaxMasNo(Date docDate) {
        Connection connection = LocalPersistence.getSharedConnection();
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {
            preparedStatement = connection.prepareStatement("SELECT MAX(MAS_NO) FROM POSMAS WHERE POS_NO = ? AND DOC_DATE = ?");
            preparedStatement.setString(1, posNo);
            preparedStatement.setDate(2, new java.sql.Date(EpbPosLogicEx.truncDate(docDate).getTime()));
            resultSet = preparedStatement.executeQuery();
            masNo = resultSet.next() && resultSet.getObject(1) != null ? resultSet.getInt(1) + 1 : 1;
        } catch (Exception ex) {
            LOG.error("error getting mas no", ex);
        } finally {
            LocalPersistence.closeResultSet(resultSet);
            LocalPersistence.closeStatement(preparedStatement);
            LocalPersistence.closeConnection(connection);
        }
    }

    /**
     * The port named by the app setting SCANNERPORT, for example COM3; null when not set.
     */
    public String getBarCodeScannerCOMPortName() {
        String port = BusinessUtility.getAppSetting(APP_CODE, locId, orgId, "SCANNERPORT");
        return port == null || port.trim().length() == 0 ? null : port.trim();
    }

    /**
     * The scanner port with the line settings of app setting SCANNERPARA ("9600,8,1,0" when not
     * set); null when no scanner port is set.
     */
    public COMPortParameters getBarCodeScannerCOMPortParameters() {
        String port = getBarCodeScannerCOMPortName();
        return port == null ? null : COMPortParameters.parse(port, BusinessUtility.getAppSetting(APP_CODE, locId, orgId, "SCANNERPARA"));
    }

    /**
     * Line settings of the receipt printer port (printPort) when it is a COM port, from app
     * setting PRINTPARA; null for any other port.
     */
    public COMPortParameters getCashCOMPortParameters() {
        if (printPort == null || !printPort.trim().toUpperCase().startsWith("COM")) {
            return null;
        }
        return COMPortParameters.parse(printPort.trim(), BusinessUtility.getAppSetting(APP_CODE, locId, orgId, "PRINTPARA"));
    }
}
