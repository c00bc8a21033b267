/*
 * Drives the point-of-sale screen's commands against one shared transaction held in
 * EpbPosGloabl.epbPoslogic. Each static method checks the transaction type and settings, shows the
 * dialogs it needs, then writes the header (epbPosMas), the line buffer (epbPosLine) or the line
 * list, and reruns campaign and total calculations. initialize must run first, because it creates
 * the logic object that every other method dereferences. Line operations first load a row into the
 * single epbPosLine buffer with getPosLine, so later reads see the selected row. Merging,
 * splitting and holding tables work on held documents in POSMAS_HOLD and POSLINE_HOLD through
 * remote pulls and pushes that use freshly allocated record keys.
 */
package com.bririren.app.posn.legacy;

import com.bririren.ap.ReturnValueManager;
import com.bririren.app.posn.POSN;
import com.bririren.app.posn.view.MergeTableView;
import com.bririren.app.posn.view.SplitTableView;
import com.bririren.framework.View;
import com.bririren.pst.entity.EpEmp;
import com.bririren.pst.entity.EpMsg;
import com.bririren.pst.entity.PosRegMas;
import com.bririren.pst.entity.PosShopEmp;
import com.bririren.pst.entity.PosTmpItem;
import com.bririren.pst.entity.PosVipClass;
import com.bririren.pst.entity.PoslineHold;
import com.bririren.pst.entity.PosmasHold;
import com.bririren.pst.entity.Stkmas;
import com.bririren.rfc.EPBRemoteFunctionCall;
import com.bririren.app.xpos.ui.PosActSplitTableDialog;
import com.bririren.app.xpos.ui.PosBusinessControlChgPriceOrDiscDialog;
import com.bririren.app.xpos.ui.PosBusinessControlOnReturnDialog;
import com.bririren.app.xpos.ui.PosChangeDiscDialog;
import com.bririren.app.xpos.ui.PosChangePriceDialog;
import com.bririren.app.xpos.ui.PosChangeQtyDialog;
import com.bririren.app.xpos.ui.PosDayEndUserDialog;
import com.bririren.app.xpos.ui.PosDayEndVerifyFloatDialog;
import com.bririren.app.xpos.ui.PosDeleteLine;
import com.bririren.app.xpos.ui.PosDepositRetReasonDialog;
import com.bririren.app.xpos.ui.PosDiscMasDialog;
import com.bririren.app.xpos.ui.PosHoldDialog;
import com.bririren.app.xpos.ui.PosInputDeposit;
import com.bririren.app.xpos.ui.PosPayDialog;
import com.bririren.app.xpos.ui.PosPickTable2Dialog;
import com.bririren.app.xpos.ui.PosPickTable3Dialog;
import com.bririren.app.xpos.ui.PosPickTableDialog;
import com.bririren.app.xpos.ui.PosPickTableGuestDialog;
import com.bririren.app.xpos.ui.PosReceiptReprintDialog;
import com.bririren.app.xpos.ui.PosRefNoDialog;
import com.bririren.app.xpos.ui.PosRemarkDialog;
import com.bririren.app.xpos.ui.PosReturnDialog;
import com.bririren.app.xpos.ui.PosReturnMasDialog;
import com.bririren.app.xpos.ui.PosSalesmanDialog;
import com.solrolin.app.posn.ui.PosSearchVipDialog;
import com.solrolin.app.posn.ui.PosTaxInvResetDialog;
import com.bririren.app.xpos.util.EpbPosCommFunction;
import com.solrolin.app.posn.util.EpbPosGloabl;
import com.bririren.app.xpos.util.EpbPosLineBean;
import com.bririren.app.xpos.util.EpbPosLogic;
import com.bririren.app.xpos.util.EpbPosLogicEx;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbbns.util.EpbBeansUtility;
import com.solrolin.epbdtm.engine.Engine;
import com.solrolin.epbett.util.EpbCommonQueryUtility;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbmsg.EpbSimpleMessenger;
import com.solrolin.epbtls.EpbApplicationUtility;
import com.solrolin.epbwsc.EpbWebServiceConsumer;
import com.solrolin.epbwsc.util.ReturnValueManagerFormatter;

import java.awt.Dimension;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRXmlDataSource;
import net.sf.jasperreports.engine.util.JRLoader;
import net.sf.jasperreports.swing.JRViewer;

/**
 * Holds no instance state; all shared data lives in EpbPosGloabl.epbPoslogic and the settings it
 * carries. The synchronized static methods all lock Legacy.class, so no two of them run at once.
 * mergeTable, splitTable and hold are declared without synchronized and do not take that lock.
 */
public class Legacy {

    /**
     * Blocks startup until this machine is registered. The prompt repeats on a blank entry or when
     * registerPosNo rejects the number. Cancel (a null reply) throws IllegalArgumentException, so
     * startup is abandoned. Only after registration does it create the EpbPosLogic that every
     * other method reads, then let checkRegsterInvoice adjust for the invoice setting.
     */
    public synchronized static void initialize() {
        if (!EpbPosCommFunction.checkIfRegister()) {
            String customizedRegisterMessage = null;
            while (true) {
                // The prompt text comes from the message table, keyed by charset, app code, this
                // class's simple name and MSG_ID_1; the English sentence is the text passed for
                // that key.
                EpMsg epMsg = EpbCommonQueryUtility.getMessage(
                        POSN.getInstance().getApplicationHomeVariable().getHomeCharset(),
                        POSN.getInstance().getApplicationHomeVariable().getHomeAppCode(), Legacy.class.getSimpleName(),
                        "MSG_ID_1", "Please register your pos machine first! Your Pos No:", null);
                customizedRegisterMessage = epMsg.getMsg();
                String posNo = JOptionPane.showInputDialog(EpbSharedObjects.getShellFrame(), customizedRegisterMessage);
                // Null means the user cancelled the input dialog.
                if (posNo == null) {
                    throw new IllegalArgumentException();
                }
                // A blank or all-space entry re-prompts without trying to register.
                if (posNo.trim().length() <= 0) {
                    continue;
                }
                // On a failed registration the loop asks again; there is no limit on attempts.
                if (EpbPosCommFunction.registerPosNo(posNo)) {
                    break;
                }
            }
        }
        // Replaces any earlier logic object, so anything a previous one held is dropped.
        EpbPosGloabl.epbPoslogic = new EpbPosLogic();
        EpbPosLogicEx.checkRegsterInvoice();
    }

    /**
     * Appends one prepared item to the current transaction and recalculates the document. An
     * additional-charge PLU is handled by createAdditionalChargeItem(true). Any other PLU goes
     * through addPosLine, the field copies below, and addPosLineToList. When calcampay is not 'Y',
     * the campaign, service charge, additional charge and round-up steps run afterwards in that
     * order. With 'Y' they are skipped and only calCamStatus is set to "A". calDocumentMasTotal
     * runs in both cases.
     */
    public static synchronized void addPosTmpItem(PosTmpItem posTmpItem) {
        /*
         * will return true when posTmpItem.pluId is addition charge item
         */
        if (EpbPosLogicEx.isAdditionalChargeItem(posTmpItem.getPluId())) {
            EpbPosLogicEx.createAdditionalChargeItem(true);
        } else {
            // The field writes below all target epbPosLine.structEpbPosLine, so this call comes
            // first.
            EpbPosGloabl.epbPoslogic.addPosLine();
            //Init
            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkQty = posTmpItem.getQty();
            // A null line type becomes an empty string, which later compares unequal to "X" and
            // "C".
            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineType = posTmpItem.getLineType() == null ? "" : posTmpItem.getLineType().toString();
            // Both line totals start at the item's net price; the unit net price is derived from
            // them further down.
            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalAftDisc = posTmpItem.getNetPrice();
            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineTotal = posTmpItem.getNetPrice();
            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.name = posTmpItem.getName();
            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.pluId = posTmpItem.getPluId();
            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkId = posTmpItem.getStkId();
            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.uomId = posTmpItem.getUomId();
            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr1Id = posTmpItem.getStkattr1Id();
            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr1 = posTmpItem.getStkattr1();
            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr2Id = posTmpItem.getStkattr2Id();
            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr2 = posTmpItem.getStkattr2();
            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr3Id = posTmpItem.getStkattr3Id();
            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr3 = posTmpItem.getStkattr3();
            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr4Id = posTmpItem.getStkattr4Id();
            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr4 = posTmpItem.getStkattr4();
            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr5Id = posTmpItem.getStkattr5Id();
            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr5 = posTmpItem.getStkattr5();

            // Stock master is matched by stock id within the POS organisation. A row with no org,
            // an empty org, the POS org itself, or the master org of the POS org all qualify. The
            // org id is bound twice, once for each placeholder that needs it.
            Stkmas stkmas = EpbApplicationUtility.getSingleEntityBeanResult(Stkmas.class,
                    "SELECT * FROM STKMAS WHERE STK_ID = ? AND (ORG_ID IS NULL OR ORG_ID = '' OR ORG_ID = ? OR ORG_ID IN (SELECT MAS_ORG_ID FROM EP_ORG WHERE ORG_ID = ? ))",
                    Arrays.asList(new Object[]{posTmpItem.getStkId(), EpbPosGloabl.epbPoslogic.epbPosSetting.orgId, EpbPosGloabl.epbPoslogic.epbPosSetting.orgId}));
            // With no matching stock row, the brand, category, ref and VIP fields are not written
            // here and keep whatever addPosLine left in the buffer.
            if (stkmas != null) {
                // Null master values become empty strings, so later string comparisons never meet
                // null.
                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.brandId = stkmas.getBrandId() == null ? "" : stkmas.getBrandId();
                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat1Id = stkmas.getCat1Id() == null ? "" : stkmas.getCat1Id();
                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat2Id = stkmas.getCat2Id() == null ? "" : stkmas.getCat2Id();
                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat3Id = stkmas.getCat3Id() == null ? "" : stkmas.getCat3Id();
                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat4Id = stkmas.getCat4Id() == null ? "" : stkmas.getCat4Id();
                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat5Id = stkmas.getCat5Id() == null ? "" : stkmas.getCat5Id();
                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat6Id = stkmas.getCat6Id() == null ? "" : stkmas.getCat6Id();
                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat7Id = stkmas.getCat7Id() == null ? "" : stkmas.getCat7Id();
                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cat8Id = stkmas.getCat8Id() == null ? "" : stkmas.getCat8Id();
                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.ref1 = stkmas.getRef1() == null ? "" : stkmas.getRef1();
                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.ref2 = stkmas.getRef2() == null ? "" : stkmas.getRef2();
                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.ref3 = stkmas.getRef3() == null ? "" : stkmas.getRef3();
                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.ref4 = stkmas.getRef4() == null ? "" : stkmas.getRef4();
                // Looks up VIP discount eligibility and point coefficient for this exact stock and
                // attribute combination in the POS org.
                Map<String, Object> keyToValue = EpbPosLogicEx.getStkInfo(
                        EpbPosGloabl.epbPoslogic.epbPosSetting.orgId,
                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkId,
                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr1,
                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr2,
                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr3,
                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr4,
                        EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr5);
                // A missing lookup result gives VIP flag "N" and a zero coefficient. A present
                // result with no VIP_DISC_FLG also gives "N", while a missing coefficient casts to
                // null and stays null.
                if (keyToValue != null) {
                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.vipDiscFlg = (keyToValue.get("VIP_DISC_FLG") == null ? "N" : keyToValue.get("VIP_DISC_FLG").toString());
                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.vipPointCoef = (BigDecimal) keyToValue.get("VIP_POINT_COEF");
                } else {
                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.vipDiscFlg = "N";
                    EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.vipPointCoef = BigDecimal.ZERO;
                }
            }
            // netPrice must be set by this call before listPrice copies it. Because list is copied
            // from net, a new line starts with list and net price equal.
            EpbPosLogicEx.setNetPriceByLineTotalAftDisc();
            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.listPrice = EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.netPrice;
            //分别计算不同交易类型的现金收入或支出相关数据
            if ("G".equals(EpbPosGloabl.epbPoslogic.epbPosMas.transType) || "J".equals(EpbPosGloabl.epbPoslogic.epbPosMas.transType)) {
                //Transaction type G or J, set cash carry 'N'
                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cashCarryFlg = new Character('N');
            } else {
                // All other types, including A and E, get 'Y'.
                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cashCarryFlg = new Character('Y');
            }
            // With redeem calculation 'B', lines of type "X" take the system default discount
            // instead of the header's VIP discount. makeEpbPosLineBean repeats the same rule when
            // it builds the display row.
            if ("B".equals(EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingRedeemCal) && "X".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineType)) {
                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.vipDisc = EpbPosGloabl.epbPoslogic.epbPosSetting.sysSettingDefDiscNum;
            } else {
                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.vipDisc = EpbPosGloabl.epbPoslogic.epbPosMas.vipDisc;
            }
            // The line records the header's transaction type as it stands when the line is added.
            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.transType = EpbPosGloabl.epbPoslogic.epbPosMas.transType;
            // F&B mode ('Y') gives discount type "N"; every other value, null included, gives "P".
            if ("Y".equals(EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingPbFnb)) {
                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.discType = "N";
            } else {
                EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.discType = "P";
            }
            // The PLU helper is reset with epbPosPluInit and then given only pluId and stkId, so
            // the tax id and rate below come from getTaxInfo on those two keys.
            EpbPosGloabl.epbPoslogic.epbPosPlu.epbPosPluInit();
            EpbPosGloabl.epbPoslogic.epbPosPlu.pluId = posTmpItem.getPluId();
            EpbPosGloabl.epbPoslogic.epbPosPlu.stkId = posTmpItem.getStkId();
            EpbPosGloabl.epbPoslogic.epbPosPlu.getTaxInfo();

            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.taxId = EpbPosGloabl.epbPoslogic.epbPosPlu.taxId;
            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.taxRate = EpbPosGloabl.epbPoslogic.epbPosPlu.taxRate;
            // Adds the filled buffer to the line list before the recalculation steps below run.
            EpbPosGloabl.epbPoslogic.addPosLineToList();
        }
        // With calcampay 'Y', promotions, service charge, additional charge and round-up are not
        // computed here; only calCamStatus is set to "A".
        if (STRING_YES.equals(EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingCalcampay)) {
            EpbPosGloabl.epbPoslogic.epbPosMas.calCamStatus = "A";
        } else {
            EpbPosGloabl.epbPoslogic.calCampaignExceptHeadDisc(); //算促销 - 单品
            EpbPosGloabl.epbPoslogic.calCampaignForHeadDiscOrNo(); //算促销 - 交易优惠
            EpbPosLogicEx.createServiceChargeItem();//加入服务费
            EpbPosLogicEx.createAdditionalChargeItem(false);//加入附加费
            EpbPosLogicEx.createRoundupItem();//加入四舍五入
        }
        // Runs on both branches, so the header totals include the new line and any charge lines
        // just created.
        EpbPosGloabl.epbPoslogic.calDocumentMasTotal();//算pdo主档各个值
        EpbPosLogicEx.checkRegsterInvoice();//根据台湾发票设置改变界面
    }

    /**
     * Builds a display row for line rowIndex by loading it into the shared buffer and copying
     * fields out. As a side effect the buffer now holds this row, so any later call that works on
     * the current line works on rowIndex. Salesman ids come from the header, not the line, so
     * every row shows the same empId1 and empId2.
     */
    public synchronized static EpbPosLineBean makeEpbPosLineBean(int rowIndex) {
        EpbPosGloabl.epbPoslogic.getPosLine(rowIndex);
        EpbPosLineBean posLineBean = new EpbPosLineBean();

        posLineBean.setCashCarry(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.cashCarryFlg);
        // rowNo is one-based: rowIndex 0 shows as row 1.
        posLineBean.setRowNo(new Integer(rowIndex + 1));
        posLineBean.setPluId(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.pluId);
        posLineBean.setName(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.name);
        posLineBean.setStkQty(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkQty);
        posLineBean.setListPrice(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.listPrice);
        posLineBean.setDiscNum(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.discNum);
        posLineBean.setNetPrice(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.netPrice);
        posLineBean.setLineTotalAftDisc(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalAftDisc);
        posLineBean.setEmpId1(EpbPosGloabl.epbPoslogic.epbPosMas.empId1);
        posLineBean.setEmpId2(EpbPosGloabl.epbPoslogic.epbPosMas.empId2);
        posLineBean.setStkId(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkId);
        posLineBean.setMcId(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.mcId);
        posLineBean.setSubMcId(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.subMcId);
        posLineBean.setSubMcRemark(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.subMcRemark);
        posLineBean.setRef4(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.ref4);
        posLineBean.setSrnId(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.srnId);
        posLineBean.setDiscType(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.discType);
        posLineBean.setStkattr1(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr1);
        posLineBean.setStkattr1Id(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr1Id);
        posLineBean.setStkattr2(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr2);
        posLineBean.setStkattr2Id(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr2Id);
        posLineBean.setStkattr3(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr3);
        posLineBean.setStkattr3Id(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr3Id);
        posLineBean.setStkattr4(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr4);
        posLineBean.setStkattr4Id(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr4Id);
        posLineBean.setStkattr5(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr5);
        posLineBean.setStkattr5Id(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.stkattr5Id);
        posLineBean.setLineTotalNet(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalNet);
        posLineBean.setLineTotalTax(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalTax);
        // Same override as in addPosTmpItem: with redeem calculation 'B', a line of type "X" shows
        // the system default discount, whatever discount the line stored.
        if ("B".equals(EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingRedeemCal) && "X".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineType)) {
            posLineBean.setVipDisc(EpbPosGloabl.epbPoslogic.epbPosSetting.sysSettingDefDiscNum);
        } else {
            posLineBean.setVipDisc(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.vipDisc);
        }
        posLineBean.setVipPointCoef(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.vipPointCoef);
        posLineBean.setModel(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.model);

        posLineBean.setHeaddiscMcId(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.headdiscMcId);
        posLineBean.setHeadFlg(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.headFlg);

        posLineBean.setVipDiscFlg(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.vipDiscFlg);

        posLineBean.setMinPrice(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.minPrice);

        posLineBean.setTakeaway(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.takeawayFlg);
        posLineBean.setRefNo(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.refNo);

        posLineBean.setLineType(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineType);
        return posLineBean;
    }

    /**
     * Changes the discount on line rowIndex after up to three gates: an approval dialog, a
     * discount-reason pick, then the discount dialog itself. It returns false when the type check
     * fails, the type is not A, G or E, returns are locked, or any dialog is cancelled. It returns
     * true only after changeDisc has run. The chosen reason id is stored on the logic object and
     * also passed to changeDisc.
     */
    public synchronized static boolean changeDiscount(int rowIndex) {
        if (!EpbPosLogicEx.checkTransType()) {
            return false;
        }
        // Only types A, G and E allow discount changes.
        if (!"A".equals(EpbPosGloabl.epbPoslogic.epbPosMas.transType) && !"G".equals(EpbPosGloabl.epbPoslogic.epbPosMas.transType)
                && !"E".equals(EpbPosGloabl.epbPoslogic.epbPosMas.transType)) {
            return false;
        }

        // For a return (type E), discounts are locked when deleting on returns is off ('N') and
        // return control is on ('Y').
        if ("N".equals(EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingRetdelete) && "E".equals(EpbPosGloabl.epbPoslogic.epbPosMas.transType) && "Y".equals(EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingRetCont)) {
            return false;
        }
        // Stays empty when no approval is required, and changeDisc then receives the empty string.
        String approveChargeDiscEmpId = "";
        // getPosLine loads the row first, so lineType and mcId here are those of the selected
        // line.
        EpbPosGloabl.epbPoslogic.getPosLine(rowIndex);
        // Approval is required when change-price control is 'Y', except for lines of type "C",
        // which get the restricted discount dialog further down instead.
        if (EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingChgPriceCont != null && "Y".equals(EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingChgPriceCont) && (!EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineType.equals("C"))) {
            PosBusinessControlChgPriceOrDiscDialog dialog = new PosBusinessControlChgPriceOrDiscDialog();
            dialog.setVisible(true);
            if (!dialog.success) {
                return false;
            }
            approveChargeDiscEmpId = dialog.getEmpId();
        }

        // Cleared first so that a reason picked in an earlier call is not reused when no reason
        // dialog is shown this time.
        EpbPosGloabl.epbPoslogic.posDiscId = "";
        EpbPosGloabl.epbPoslogic.posDiscName = "";
        // Java binds && tighter than ||. The reason dialog therefore opens when chgDiscId is 'Y',
        // or when modifyCamItem is 'Y', the line has a non-empty mcId and its type is not "C".
        if ((EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingChgDiscId != null && "Y".equals(EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingChgDiscId))
                || (EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingModifyCamItem.equals("Y"))
                && EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.mcId != null && !EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.mcId.equals("")
                && (!EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineType.equals("C"))) {
            PosDiscMasDialog dialog = new PosDiscMasDialog("D");
            dialog.setVisible(true);
            if (!dialog.success) {
                return false;
            }
            EpbPosGloabl.epbPoslogic.posDiscId = dialog.discId;
            EpbPosGloabl.epbPoslogic.posDiscName = dialog.discName;
        }
        PosChangeDiscDialog dialog = new PosChangeDiscDialog();
        dialog.defDiscId = EpbPosGloabl.epbPoslogic.posDiscId;
        dialog.amountRadioButton.setSelected(false);
        dialog.defDiscType();
        // For a type "C" line under change-price control, only the default discount mode stays
        // usable. Apply-to-all is unticked, and the amount, amount-distribution and total-discount
        // options are disabled.
        if (EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingChgPriceCont != null && "Y".equals(EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingChgPriceCont) && (EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineType.equals("C"))) {
            dialog.applyAllCheckBox.setSelected(false);
            dialog.applyAllCheckBox.setEnabled(false);
            dialog.amountDistributionRadioButton.setEnabled(false);
            dialog.amountRadioButton.setEnabled(false);
            dialog.totalDiscRadioButton.setEnabled(false);
        }
        dialog.setVisible(true);
        if (dialog.success) {
            // The dialog's applyAll, type, discNum and discChr go straight to changeDisc, together
            // with the approver and the reason id.
            EpbPosGloabl.epbPoslogic.changeDisc(dialog.applyAll, dialog.type, dialog.discNum, dialog.discChr, rowIndex, approveChargeDiscEmpId, EpbPosGloabl.epbPoslogic.posDiscId);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Changes the price of line rowIndex. Unlike changeDiscount, it asks for approval whenever
     * change-price control is 'Y', regardless of line type. It loads the row only after the
     * approval and reason dialogs, so those dialogs appear even for a sub-campaign line that is
     * then refused. Returns true only when PosChangePriceDialog succeeds and changePrice has run.
     */
    public synchronized static boolean changePrice(int rowIndex) {
        if (!"A".equals(EpbPosGloabl.epbPoslogic.epbPosMas.transType) && !"G".equals(EpbPosGloabl.epbPoslogic.epbPosMas.transType)
                && !"E".equals(EpbPosGloabl.epbPoslogic.epbPosMas.transType)) {
            return false;
        }
        String approveChargeDiscEmpId = "";
        if (EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingChgPriceCont != null && "Y".equals(EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingChgPriceCont)) {
            PosBusinessControlChgPriceOrDiscDialog dialog = new PosBusinessControlChgPriceOrDiscDialog();
            dialog.setVisible(true);
            if (!dialog.success) {
                return false;
            }
            approveChargeDiscEmpId = dialog.getEmpId();
        }

        EpbPosGloabl.epbPoslogic.posDiscId = "";
        EpbPosGloabl.epbPoslogic.posDiscName = "";
        // Unlike changeDiscount, the reason dialog here depends on chgDiscId alone.
        if (EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingChgDiscId != null && "Y".equals(EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingChgDiscId)) {
            PosDiscMasDialog dialog = new PosDiscMasDialog("D");
            dialog.setVisible(true);
            if (!dialog.success) {
                return false;
            }
            EpbPosGloabl.epbPoslogic.posDiscId = dialog.discId;
            EpbPosGloabl.epbPoslogic.posDiscName = dialog.discName;
        }
        // Loads the row into the buffer, so the sub-campaign check and the dialog's PLU and name
        // come from the selected line.
        EpbPosGloabl.epbPoslogic.getPosLine(rowIndex);
        //do not change submc's item
        if (EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.subMcId != null && !"".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.subMcId)) {
            return false;
        }
        PosChangePriceDialog dialog = new PosChangePriceDialog();
        dialog.pluIdTextField.setText(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.pluId);
        dialog.nameTextField.setText(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.name);
        // appSettingDefPrice picks the preselected mode: "A" net price, "B" line total, "C"
        // minimum price, and anything else, null included, net price.
        if ("A".equals(EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingDefPrice)) {
            dialog.netPriceRadioButton.setSelected(true);
        } else if ("B".equals(EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingDefPrice)) {
            dialog.lineTotalRadioButton.setSelected(true);
        } else if ("C".equals(EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingDefPrice)) {
            dialog.minPriceRadioButton.setSelected(true);
        } else {
            dialog.netPriceRadioButton.setSelected(true);
        }
        dialog.setVisible(true);
        if (dialog.success) {
            EpbPosGloabl.epbPoslogic.changePrice(dialog.applyAll, dialog.type, dialog.amount, rowIndex, approveChargeDiscEmpId, EpbPosGloabl.epbPoslogic.posDiscId);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Changes the quantity of line rowIndex for types A, G and E. Lines with a non-empty subMcId
     * are refused. Lines of type "X" cannot apply the new quantity to all lines. Returns true only
     * when the dialog succeeds and changeQty has run.
     */
    public synchronized static boolean changeQuantity(int rowIndex) {
        if (!"A".equals(EpbPosGloabl.epbPoslogic.epbPosMas.transType) && !"G".equals(EpbPosGloabl.epbPoslogic.epbPosMas.transType)
                && !"E".equals(EpbPosGloabl.epbPoslogic.epbPosMas.transType)) {
            return false;
        }
        EpbPosGloabl.epbPoslogic.getPosLine(rowIndex);
        //do not change submc's item
        if (EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.subMcId != null && !"".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.subMcId)) {
            return false;
        }
        // Reloads the same row; the buffer already holds rowIndex from the load above.
        EpbPosGloabl.epbPoslogic.getPosLine(rowIndex);
        PosChangeQtyDialog dialog = new PosChangeQtyDialog();
        if ("X".equals(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.lineType)) {
            dialog.applyAllCheckBox.setEnabled(false);
        }
        dialog.setVisible(true);
        if (dialog.success) {
            EpbPosGloabl.epbPoslogic.changeQty(dialog.applyAll, dialog.qty, rowIndex);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Delegates wholly to the logic object; there is no type check or dialog here.
     */
    public synchronized static boolean changeTakeaway(int rowIndex) {
        return EpbPosGloabl.epbPoslogic.changeTakeaway(rowIndex);
    }

    /**
     * Edits the remark of line rowIndex. The text is written into the line buffer only, no totals
     * are recalculated, and there is no transaction-type check.
     */
    public synchronized static boolean changeLineRemark(int rowIndex) {
        EpbPosGloabl.epbPoslogic.getPosLine(rowIndex);
        PosRemarkDialog dialog = new PosRemarkDialog();
        dialog.remarkTextArea.setText(EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.remark);
        dialog.setVisible(true);
        if (dialog.success) {
            EpbPosGloabl.epbPoslogic.epbPosLine.structEpbPosLine.remark = dialog.remarkTextArea.getText();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Deletes line rowIndex after confirmation, passing the dialog's applyAll choice to
     * deleteLine. There is no transaction-type check here.
     */
    public synchronized static boolean delete(int rowIndex) {
        PosDeleteLine dialog = new PosDeleteLine();
        dialog.setVisible(true);
        if (dialog.success) {
            EpbPosGloabl.epbPoslogic.deleteLine(dialog.applyAll, rowIndex);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Attaches VIP vipId to the header: it loads the VIP through epbPosVip, then copies its name,
     * card, class, discount, points and coefficient. The id already attached returns false without
     * reloading. A null vipId throws inside the try and also returns false. The finally block
     * refreshes the document on every path, including the early false.
     */
    public synchronized static boolean setVip(String vipId) {
        try {
            if (vipId.equals(EpbPosGloabl.epbPoslogic.epbPosMas.vipID)) {
                return false;
            } else {
                EpbPosGloabl.epbPoslogic.epbPosMas.vipID = vipId;
                EpbPosGloabl.epbPoslogic.epbPosVip.getVip(EpbPosGloabl.epbPoslogic.epbPosMas.vipID);
                EpbPosGloabl.epbPoslogic.epbPosMas.vipName = EpbPosGloabl.epbPoslogic.epbPosVip.name;
                EpbPosGloabl.epbPoslogic.epbPosMas.vipCardNo = EpbPosGloabl.epbPoslogic.epbPosVip.cardNo;
                EpbPosGloabl.epbPoslogic.epbPosMas.vipChristianName = EpbPosGloabl.epbPoslogic.epbPosVip.christianName;
                EpbPosGloabl.epbPoslogic.epbPosMas.vipClassId = EpbPosGloabl.epbPoslogic.epbPosVip.classId;
                EpbPosGloabl.epbPoslogic.epbPosMas.vipClassName = EpbPosGloabl.epbPoslogic.epbPosVip.className;
                EpbPosGloabl.epbPoslogic.epbPosMas.vipDisc = EpbPosGloabl.epbPoslogic.epbPosVip.vipDisc;
                EpbPosGloabl.epbPoslogic.epbPosMas.vipPointCoef = EpbPosGloabl.epbPoslogic.epbPosVip.vipPointCoef;
                EpbPosGloabl.epbPoslogic.epbPosMas.cumPts = EpbPosGloabl.epbPoslogic.epbPosVip.cumPts;
                EpbPosGloabl.epbPoslogic.setWizard(EpbPosGloabl.epbPoslogic.epbPosVip.specialNote);
                // On the VIP's birthday the header totals are recalculated at once. Calendar.MONTH
                // is zero-based, hence the +1: dobMonth "3" and dobDay "14" match only on 14
                // March. A null or non-numeric month or day throws, the exception is swallowed,
                // and no recalculation happens.
                try {
                    int month = Integer.valueOf(EpbPosGloabl.epbPoslogic.epbPosVip.dobMonth);
                    int day = Integer.valueOf(EpbPosGloabl.epbPoslogic.epbPosVip.dobDay);
                    Calendar localTime = Calendar.getInstance();
                    int y = localTime.get(Calendar.MONTH) + 1;
                    int z = localTime.get(Calendar.DATE);
                    if (month == y && day == z) {
                        EpbPosGloabl.epbPoslogic.calDocumentMasTotal();
                    }
                } catch (Exception ex) {
                }
                // load vip relation information
                EpbApplicationUtility.getRelatedInformationForVip(POSN.getInstance().getApplicationHomeVariable(), vipId, null);
                return true;
            }
        } catch (Exception ex) {
            return false;
        } finally {
            EpbPosLogicEx.refreshPosDoc(true);
        }
    }

    /**
     * Picks a member through PosSearchVipDialog and copies the result into the header. The VIP
     * helper is reset first. Action "GETVIP" refills it from the dialog, while "DELETE" or any
     * other action leaves it reset, so the header receives those reset values. On this path the
     * header's point coefficient is set to ONE. Returns false when the dialog is cancelled or
     * anything throws; refreshPosDoc runs in every case.
     */
    public synchronized static boolean setMembersonVip() {
        try {
            PosSearchVipDialog dialog = new PosSearchVipDialog("");
            dialog.setLocationRelativeTo(null);
            dialog.setVisible(true);
            if (dialog.success) {
                EpbPosGloabl.epbPoslogic.epbPosVip.epbPosVipInit();
                if (!"DELETE".equals(dialog.getActionType())) {
                    if ("GETVIP".equals(dialog.getActionType())) {
                        EpbPosGloabl.epbPoslogic.epbPosVip.vipId = dialog.getMember();
                        EpbPosGloabl.epbPoslogic.epbPosVip.name = dialog.getCustomerName();
                        EpbPosGloabl.epbPoslogic.epbPosVip.classId = dialog.getTier();
                        // A null or empty balance counts as zero points. A non-numeric balance
                        // throws NumberFormatException, and the method returns false.
                        EpbPosGloabl.epbPoslogic.epbPosVip.cumPts = (dialog.getBalance() == null || dialog.getBalance().length() == 0 ? BigDecimal.ZERO : new BigDecimal(dialog.getBalance()));
                        // No tier gives the system default discount, and so does a tier with no
                        // matching VIP class row. Only a found class sets the class name and its
                        // own discount.
                        if (EpbPosGloabl.epbPoslogic.epbPosVip.classId == null || EpbPosGloabl.epbPoslogic.epbPosVip.classId.length() == 0) {
                            EpbPosGloabl.epbPoslogic.epbPosVip.vipDisc = EpbPosGloabl.epbPoslogic.epbPosSetting.sysSettingDefDiscNum;
                        } else {
                            PosVipClass posVipClass = EpbPosLogicEx.getPosVipClass(EpbPosGloabl.epbPoslogic.epbPosVip.classId);
                            if (posVipClass != null) {
                                EpbPosGloabl.epbPoslogic.epbPosVip.className = posVipClass.getClassName();
                                EpbPosGloabl.epbPoslogic.epbPosVip.vipDisc = posVipClass.getVipDisc();
                            } else {
                                EpbPosGloabl.epbPoslogic.epbPosVip.vipDisc = EpbPosGloabl.epbPoslogic.epbPosSetting.sysSettingDefDiscNum;
                            }
                        }
                        EpbPosGloabl.epbPoslogic.epbPosVip.phone = dialog.getMobileNumber();
                        EpbPosGloabl.epbPoslogic.epbPosVip.emailAddr = dialog.getEmailAddress();
                        // The card number is cleared for members picked here.
                        EpbPosGloabl.epbPoslogic.epbPosVip.cardNo = "";
                    }
                }
                //Below get's status is not related to dialog returned status
                EpbPosGloabl.epbPoslogic.epbPosMas.vipID = EpbPosGloabl.epbPoslogic.epbPosVip.vipId;
                EpbPosGloabl.epbPoslogic.epbPosMas.vipName = EpbPosGloabl.epbPoslogic.epbPosVip.name;
                EpbPosGloabl.epbPoslogic.epbPosMas.vipClassId = EpbPosGloabl.epbPoslogic.epbPosVip.classId;
                // dphone is assigned again from vipPhone1 further down, and that later value is
                // the one kept.
                EpbPosGloabl.epbPoslogic.epbPosMas.dphone = EpbPosGloabl.epbPoslogic.epbPosVip.phone;

                EpbPosGloabl.epbPoslogic.epbPosMas.cumPts = EpbPosGloabl.epbPoslogic.epbPosVip.cumPts;
                EpbPosGloabl.epbPoslogic.epbPosMas.vipChristianName = EpbPosGloabl.epbPoslogic.epbPosVip.christianName;
                EpbPosGloabl.epbPoslogic.epbPosMas.vipClassId = EpbPosGloabl.epbPoslogic.epbPosVip.classId;
                EpbPosGloabl.epbPoslogic.epbPosMas.vipClassName = EpbPosGloabl.epbPoslogic.epbPosVip.className;
                EpbPosGloabl.epbPoslogic.epbPosMas.vipDisc = EpbPosGloabl.epbPoslogic.epbPosVip.vipDisc;
                EpbPosGloabl.epbPoslogic.epbPosMas.vipPointCoef = BigDecimal.ONE;
                //Get vip class's report type
                EpbPosGloabl.epbPoslogic.epbPosVip.reportType = "";
                EpbPosGloabl.epbPoslogic.epbPosVip.reportType = EpbPosLogicEx.getVipClassReportType(EpbPosGloabl.epbPoslogic.epbPosMas.vipClassId);

                // Delivery fields take the VIP's name and address, and dattnTo is cleared.
                EpbPosGloabl.epbPoslogic.epbPosMas.daddrName = EpbPosGloabl.epbPoslogic.epbPosVip.name;
                EpbPosGloabl.epbPoslogic.epbPosMas.daddress1 = EpbPosGloabl.epbPoslogic.epbPosVip.address1;
                EpbPosGloabl.epbPoslogic.epbPosMas.daddress2 = EpbPosGloabl.epbPoslogic.epbPosVip.address2;
                EpbPosGloabl.epbPoslogic.epbPosMas.daddress3 = EpbPosGloabl.epbPoslogic.epbPosVip.address3;
                EpbPosGloabl.epbPoslogic.epbPosMas.daddress4 = EpbPosGloabl.epbPoslogic.epbPosVip.address4;
                EpbPosGloabl.epbPoslogic.epbPosMas.dcityId = EpbPosGloabl.epbPoslogic.epbPosVip.cityId;
                EpbPosGloabl.epbPoslogic.epbPosMas.dstateId = EpbPosGloabl.epbPoslogic.epbPosVip.stateId;
                EpbPosGloabl.epbPoslogic.epbPosMas.dcountryId = EpbPosGloabl.epbPoslogic.epbPosVip.countryId;
                EpbPosGloabl.epbPoslogic.epbPosMas.dpostalcode = EpbPosGloabl.epbPoslogic.epbPosVip.postalcode;
                EpbPosGloabl.epbPoslogic.epbPosMas.dphone = EpbPosGloabl.epbPoslogic.epbPosVip.vipPhone1;
                EpbPosGloabl.epbPoslogic.epbPosMas.dfax = EpbPosGloabl.epbPoslogic.epbPosVip.fax;
                EpbPosGloabl.epbPoslogic.epbPosMas.dzoneId = EpbPosGloabl.epbPoslogic.epbPosVip.zoneId;
                EpbPosGloabl.epbPoslogic.epbPosMas.dattnTo = "";

                EpbPosGloabl.epbPoslogic.setWizard(EpbPosGloabl.epbPoslogic.epbPosVip.specialNote);
                // Same birthday recalculation as in setVip, with the same silent skip on
                // unparsable dates.
                try {
                    int month = Integer.valueOf(EpbPosGloabl.epbPoslogic.epbPosVip.dobMonth);
                    int day = Integer.valueOf(EpbPosGloabl.epbPoslogic.epbPosVip.dobDay);
                    Calendar localTime = Calendar.getInstance();
                    int y = localTime.get(Calendar.MONTH) + 1;
                    int z = localTime.get(Calendar.DATE);
                    if (month == y && day == z) {
                        EpbPosGloabl.epbPoslogic.calDocumentMasTotal();
                    }
                } catch (Exception ex) {
                }
                // load vip relation information
                EpbApplicationUtility.getRelatedInformationForVip(POSN.getInstance().getApplicationHomeVariable(), EpbPosGloabl.epbPoslogic.epbPosVip.vipId, null);
                return true;
            } else {
                return false;
            }
        } catch (Exception ex) {
            return false;
        } finally {
            EpbPosLogicEx.refreshPosDoc(true);
        }
    }

    /**
     * Detaches the VIP from the header. The discount falls back to the setting's vipDisc, not to
     * zero, and the point coefficient to ONE. The epbPosVip helper and the header's points are
     * left as they are. refreshPosDoc runs after the fields are cleared.
     */
    public synchronized static boolean resetVip() {
        try {
            EpbPosGloabl.epbPoslogic.epbPosMas.vipID = "";
            EpbPosGloabl.epbPoslogic.epbPosMas.vipName = "";
            EpbPosGloabl.epbPoslogic.epbPosMas.vipCardNo = "";
            EpbPosGloabl.epbPoslogic.epbPosMas.vipClassId = "";
            EpbPosGloabl.epbPoslogic.epbPosMas.vipClassName = "";
            EpbPosGloabl.epbPoslogic.epbPosMas.vipChristianName = "";
            EpbPosGloabl.epbPoslogic.epbPosMas.vipDisc = EpbPosGloabl.epbPoslogic.epbPosSetting.vipDisc;
            EpbPosGloabl.epbPoslogic.epbPosMas.vipPointCoef = BigDecimal.ONE;
            return true;
        } catch (Exception ex) {
            return false;
        } finally {
            EpbPosLogicEx.refreshPosDoc(true);
        }
    }

    /**
     * Runs the checkout: a chain of guards, type-specific prompts and recalculation, then
     * PosPayDialog. A failed guard returns false with nothing paid. When PosPayDialog succeeds,
     * the tax invoice report step runs. When it is cancelled, payments and the deposit flag are
     * rolled back and totals recalculated, yet the method still returns true. After the guards,
     * only a Throwable from the payment step returns false.
     */
    public synchronized static boolean pay() {
        // An empty transaction cannot be paid.
        if (EpbPosGloabl.epbPoslogic.epbPosLineList.size() <= 0) {
            return false;
        }
        if (!EpbPosLogicEx.checkDocDate()) {
            return false;
        }
        if (!EpbPosLogicEx.checkMustInput()) {
            return false;
        }

        if (!EpbPosLogicEx.checkShopPosControl()) {
            return false;
        }
        // For returns with return control 'Y', checkReturnControl must pass as well.
        if ("E".equals(EpbPosGloabl.epbPoslogic.epbPosMas.transType) && EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingRetCont != null && "Y".equals(EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingRetCont) && !EpbPosLogicEx.checkReturnControl()) {
            return false;
        }
        // A blank tax id blocks payment with a fixed English message, not a looked-up one.
        if (EpbPosGloabl.epbPoslogic.epbPosSetting.taxId == null || "".equals(EpbPosGloabl.epbPoslogic.epbPosSetting.taxId.trim())) {
            EpbSimpleMessenger.showSimpleMessage("taxId is empty! Please set it before running POS business!");
            return false;
        }
        String t;
        // With prompt-manager flag 'Y' on types A, G or E, the salesman dialog must be confirmed.
        // Cancelling it aborts payment; on success both salesmen replace the header's.
        if (EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingPromptmgrFlg != null && STRING_YES.equals(EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingPromptmgrFlg) && ("A".equals(EpbPosGloabl.epbPoslogic.epbPosMas.transType) || "G".equals(EpbPosGloabl.epbPoslogic.epbPosMas.transType) || "E".equals(EpbPosGloabl.epbPoslogic.epbPosMas.transType))) {
            PosSalesmanDialog dialog = new PosSalesmanDialog(false);
            dialog.empId1TextField.setText(EpbPosGloabl.epbPoslogic.epbPosMas.empId1);
            dialog.empName1TextField.setText(EpbPosGloabl.epbPoslogic.epbPosMas.empName1);
            dialog.empId2TextField.setText(EpbPosGloabl.epbPoslogic.epbPosMas.empId2);
            dialog.empName2TextField.setText(EpbPosGloabl.epbPoslogic.epbPosMas.empName2);
            dialog.setVisible(true);
            if (dialog.success) {
                EpbPosGloabl.epbPoslogic.epbPosMas.empId1 = dialog.empId1;
                EpbPosGloabl.epbPoslogic.epbPosMas.empName1 = dialog.empName1;
                EpbPosGloabl.epbPoslogic.epbPosMas.empId2 = dialog.empId2;
                EpbPosGloabl.epbPoslogic.epbPosMas.empName2 = dialog.empName2;
            } else {
                return false;
            }
        }
        // For returns with return records enabled, the return reason dialog may replace returnId.
        // Cancelling keeps the old value, and payment continues.
        t = "E";
        if (t.equals(EpbPosGloabl.epbPoslogic.epbPosMas.transType)) {
            if (STRING_YES.equals(EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingPosReturn)) { //是否启用退货记录
                PosReturnMasDialog posReturnMasDialog = new PosReturnMasDialog();
                posReturnMasDialog.returnIdTextField.setText(EpbPosGloabl.epbPoslogic.epbPosMas.returnId);
                posReturnMasDialog.setVisible(true);
                if (posReturnMasDialog.success) {
                    EpbPosGloabl.epbPoslogic.epbPosMas.returnId = posReturnMasDialog.returnId;
                }
            }
        }
        // Type J follows the same pattern with the deposit-return reason dialog, also writing
        // returnId.
        if ("J".equals(EpbPosGloabl.epbPoslogic.epbPosMas.transType)) {
            if (STRING_YES.equals(EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingPosDepositRet)) {
                PosDepositRetReasonDialog posDepositRetMasDialog = new PosDepositRetReasonDialog();
                posDepositRetMasDialog.returnIdTextField.setText(EpbPosGloabl.epbPoslogic.epbPosMas.returnId);
                posDepositRetMasDialog.setVisible(true);
                if (posDepositRetMasDialog.success) {
                    EpbPosGloabl.epbPoslogic.epbPosMas.returnId = posDepositRetMasDialog.returnId;
                }
            }
        }
        // Types A and G refuse a negative grand total.
        if (("A".equals(EpbPosGloabl.epbPoslogic.epbPosMas.transType) || "G".equals(EpbPosGloabl.epbPoslogic.epbPosMas.transType)) && EpbPosGloabl.epbPoslogic.epbPosMas.grandTotal.signum() == -1) {
            EpMsg epMsg;
            epMsg = EpbCommonQueryUtility.getMessage(
                    POSN.getInstance().getApplicationHomeVariable().getHomeCharset(),
                    POSN.getInstance().getApplicationHomeVariable().getHomeAppCode(), POSN.class.getSimpleName(),
                    "MSG_ID_12", "The receipt amount can't be minus!", null);
            EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg(), epMsg.getMsgTitle());
            return false;
        }
        // For A and G, a negative totalConsumePts with no VIP id (null or empty) on the header is
        // refused.
        if (("A".equals(EpbPosGloabl.epbPoslogic.epbPosMas.transType) || "G".equals(EpbPosGloabl.epbPoslogic.epbPosMas.transType))
                && EpbPosGloabl.epbPoslogic.epbPosMas.totalConsumePts.compareTo(BigDecimal.ZERO) == -1
                && (EpbPosGloabl.epbPoslogic.epbPosMas.vipID == null ? "" : EpbPosGloabl.epbPoslogic.epbPosMas.vipID).equals("")) {
            EpMsg epMsg;
            epMsg = EpbCommonQueryUtility.getMessage(
                    POSN.getInstance().getApplicationHomeVariable().getHomeCharset(),
                    POSN.getInstance().getApplicationHomeVariable().getHomeAppCode(), POSN.class.getSimpleName(),
                    "MSG_ID_15", "Please choose vip first!", null);
            EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg(), epMsg.getMsgTitle());
            return false;
        }
        //判断积分是否足够抵消
        if (("A".equals(EpbPosGloabl.epbPoslogic.epbPosMas.transType) || "G".equals(EpbPosGloabl.epbPoslogic.epbPosMas.transType))
                && EpbPosGloabl.epbPoslogic.epbPosMas.totalConsumePts.signum() == -1
                && (EpbPosGloabl.epbPoslogic.epbPosMas.totalConsumePts.add(EpbPosGloabl.epbPoslogic.epbPosVip.cumPts)).compareTo(BigDecimal.ZERO) == -1) {
            // Spending is refused when the points would go negative: totalConsumePts -150 with
            // cumPts 100 sums to -50. The balance is read from epbPosVip, not from the header's
            // cumPts.
            EpMsg epMsg;
            epMsg = EpbCommonQueryUtility.getMessage(
                    POSN.getInstance().getApplicationHomeVariable().getHomeCharset(),
                    POSN.getInstance().getApplicationHomeVariable().getHomeAppCode(), POSN.class.getSimpleName(),
                    "MSG_ID_16", "Points is not enough!", null);
            EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg(), epMsg.getMsgTitle());
            return false;
        }
        // For returns and for type J, existing payment lines are recalculated before the dialog
        // opens; with no payments this is skipped.
        if ("E".equals(EpbPosGloabl.epbPoslogic.epbPosMas.transType)) {
            if (EpbPosGloabl.epbPoslogic.epbPosPayList.size() > 0) {
                EpbPosGloabl.epbPoslogic.calDocumentPay();
            }
        }
        if ("J".equals(EpbPosGloabl.epbPoslogic.epbPosMas.transType)) {
            if (EpbPosGloabl.epbPoslogic.epbPosPayList.size() > 0) {
                EpbPosGloabl.epbPoslogic.calDocumentPay();
            }
        }
        // Type G recalculates totals, takes the deposit amount, then recalculates again so the
        // totals include it. Cancelling the deposit dialog marks inputDeposit "N" and aborts.
        if ("G".equals(EpbPosGloabl.epbPoslogic.epbPosMas.transType)) {
            EpbPosGloabl.epbPoslogic.calDocumentMasTotal();
            PosInputDeposit dialog = new PosInputDeposit();
            dialog.setVisible(true);
            if (dialog.success) {
                EpbPosGloabl.epbPoslogic.epbPosMas.totalDeposit = dialog.amount;
                EpbPosGloabl.epbPoslogic.epbPosMas.inputDeposit = "Y";
            } else {
                EpbPosGloabl.epbPoslogic.epbPosMas.inputDeposit = "N";
                return false;
            }
            EpbPosGloabl.epbPoslogic.calDocumentMasTotal();
        }
        try {
            PosPayDialog dialog = new PosPayDialog();
            dialog.setVisible(true);

            if (dialog.success) {
                //Print invoice report
                printInvoiceReport();
            } else {
                // Payments are cleared on cancel, except for a return whose RetPayChangeMoney is
                // not 'Y'; there the entered payment lines survive.
                if ((!"E".equals(EpbPosGloabl.epbPoslogic.epbPosMas.transType)) || (EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingRetPayChangeMoney.equals("Y"))) {
                    EpbPosGloabl.epbPoslogic.epbPosPayList.clear();
                }
                EpbPosGloabl.epbPoslogic.epbPosMas.inputDeposit = "N";
                // Types A, E and G recalculate the full document totals; any other type, such as
                // J, recalculates only the deposit-related totals.
                if ("A".equals(EpbPosGloabl.epbPoslogic.epbPosMas.transType) || "E".equals(EpbPosGloabl.epbPoslogic.epbPosMas.transType)
                        || "G".equals(EpbPosGloabl.epbPoslogic.epbPosMas.transType)) {
                    EpbPosGloabl.epbPoslogic.calDocumentMasTotal();
                } else {
                    EpbPosGloabl.epbPoslogic.calDepositRelatedMasTotal();
                }
            }
            return true;
        } catch (Throwable ex) {
            // Logged under EpbPosLogic's logger and shown to the user; the exception does not
            // propagate.
            Logger.getLogger(EpbPosLogic.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), null, ex);
            EpbExceptionMessenger.showExceptionMessage(ex);
            return false;
        }

    }

    /**
     * Closes the business day. It refuses while the current transaction has lines or any held
     * document exists. When unpost control is 'Y', it also refuses while the web service reports
     * unposted items or cannot be reached. Then the user dialog must succeed. The float
     * verification dialog is only shown; its outcome does not change the true result.
     */
    public synchronized static boolean dayEnd() {
        boolean success;
        if (EpbPosGloabl.epbPoslogic.epbPosLineList.size() > 0) {
            EpMsg epMsg;
            epMsg = EpbCommonQueryUtility.getMessage(
                    POSN.getInstance().getApplicationHomeVariable().getHomeCharset(),
                    POSN.getInstance().getApplicationHomeVariable().getHomeAppCode(), POSN.class.getSimpleName(),
                    "MSG_ID_7", "Please finish current transcation!", null);
            EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg(), epMsg.getMsgTitle());
            return false;
        }
        if (EpbPosLogicEx.checkHoldenDocument()) {
            EpMsg epMsg;
            epMsg = EpbCommonQueryUtility.getMessage(
                    POSN.getInstance().getApplicationHomeVariable().getHomeCharset(),
                    POSN.getInstance().getApplicationHomeVariable().getHomeAppCode(), POSN.class.getSimpleName(),
                    "MSG_ID_10", "Please clear all holden document first!", null);
            EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg(), epMsg.getMsgTitle());
            return false;
        }
        
        if (EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingUnpostCont != null && EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingUnpostCont.equals("Y")) {
            String shopId = EpbPosGloabl.epbPoslogic.epbPosSetting.shopId;
            // Asks the web service about unposted items for this shop on this site. A null reply
            // is treated as a communication failure, and any message id other than "OK" is shown
            // formatted and blocks day end.
            ReturnValueManager returnValueManager = new EpbWebServiceConsumer().consumeCheckUnpostItem(POSN.getInstance().getApplicationHomeVariable().getHomeCharset(), EpbSharedObjects.getSiteNum(), shopId);
            if (returnValueManager == null) {
                EpMsg epMsg = EpbCommonQueryUtility.getMessage(
                            POSN.getInstance().getApplicationHomeVariable().getHomeCharset(),
                            POSN.getInstance().getApplicationHomeVariable().getHomeAppCode(), POSN.class.getSimpleName(),
                            "MSG_ID_44", "Error talking to web service", null);
                EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg());
                return false;
            }
            if (!"OK".equals(returnValueManager.getMsgID())) {
                EpbSimpleMessenger.showSimpleMessage(ReturnValueManagerFormatter.getFormattedReturnValueManagerInformation(returnValueManager));
                return false;
            }
        }
            
        PosDayEndUserDialog dialog = new PosDayEndUserDialog();
        dialog.setVisible(true);
        if (dialog.success) {
            PosDayEndVerifyFloatDialog dialog1 = new PosDayEndVerifyFloatDialog();
            dialog1.setVisible(true);
            success = true;
        } else {
            success = false;
        }
        return success;
    }

    /**
     * Merges two or more held tables into one held document. After the user picks the tables,
     * their headers are re-read and MergeTableView chooses the surviving table. The other tables'
     * lines are then renumbered onto it and head counts summed. All headers and lines get fresh
     * record keys and are pushed in one call scoped to the picked doc ids. Returns true only when
     * that push is answered positively.
     */
    public static boolean mergeTable() {
        // Built only for getManyRecKey below, with app code "POSN" and the POS org, location and
        // user.
        ApplicationHomeVariable applicationHomeVariable = new ApplicationHomeVariable();
        applicationHomeVariable.setHomeAppCode("POSN");
        applicationHomeVariable.setHomeOrgId(EpbPosGloabl.epbPoslogic.epbPosSetting.orgId);
        applicationHomeVariable.setHomeLocId(EpbPosGloabl.epbPoslogic.epbPosSetting.locId);
        applicationHomeVariable.setHomeUserId(EpbPosGloabl.epbPoslogic.epbPosSetting.userId);
        // Merging is available only when table choosing is enabled ('Y').
        if (!STRING_YES.equals(EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingChooseTable)) {
            return false;
        }
        if (!EpbPosLogicEx.checkTransType()) {
            return false;
        }
        if (EpbPosGloabl.epbPoslogic.epbPosLineList.size() > 0) {
            EpMsg epMsg = EpbCommonQueryUtility.getMessage(
                    POSN.getInstance().getApplicationHomeVariable().getHomeCharset(),
                    POSN.getInstance().getApplicationHomeVariable().getHomeAppCode(), POSN.class.getSimpleName(),
                    "MSG_ID_7", "Please finish current transcation!", null);
            EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg(), epMsg.getMsgTitle());
            return false;
        }
        PosPickTable3Dialog dialog = new PosPickTable3Dialog();
        dialog.setVisible(true);
        // get the user-selected desks
        if (dialog.isCancelled()) {
            return false;
        }
        List<PosmasHold> list = dialog.getPosmasHoldList();
        List<PosmasHold> posmasHoldList = new ArrayList<PosmasHold>();
        List<Object> entities = null;
        // Fewer than two picked tables leave nothing to merge.
        if (list == null || list.isEmpty() || list.size() < 2) {
            return false;
        } else {
            // refresh
            String sql = "SELECT * FROM POSMAS_HOLD WHERE DOC_ID IN (";
            // Builds one placeholder per picked doc id: three picks give IN (?, ?, ?), with the
            // ids bound in the same order.
            List<Object> docIdParameters = new ArrayList<Object>();
            boolean first = true;
            for (PosmasHold posmasHold : list) {
                if (first) {
                    sql = sql + "?";
                } else {
                    sql = sql + ", ?";
                }
                docIdParameters.add(posmasHold.getDocId());
                first = false;
            }
            sql = sql + ")";
            System.out.println("----sql:" + sql);
            // The headers pulled here, not the dialog's list, are the ones changed and pushed
            // below.
            entities = EPBRemoteFunctionCall.pullEntities(sql, docIdParameters.toArray(), PosmasHold.class);
            if (entities == null || entities.isEmpty()) {
                return false;
            } else {
                // for keeping the order of outcome
                for (Object object : entities) {
                    posmasHoldList.add((PosmasHold)object);
                }
                // Rows may have gone since the pick, so fewer than two found also aborts.
                if (posmasHoldList == null || posmasHoldList.isEmpty() || posmasHoldList.size() < 2) {
                    return false;
                } else {
                    
                    // Every zone goes to the view as a candidate. shopId ends up as the shop of
                    // the last header in the list.
                    List<String> zoneIdList = new ArrayList<String>();
                    String shopId = "";
                    for (PosmasHold posmasHold : posmasHoldList) {
                        zoneIdList.add(posmasHold.getZoneId());
                        shopId = posmasHold.getShopId();
                    }
                    Map<String, Object> parameterMap = new HashMap<String, Object>();
                    parameterMap.put("ZONE_ID_LIST", zoneIdList);
                    parameterMap.put("SHOP_ID", shopId);

                    MergeTableView view = new MergeTableView(parameterMap);
                    View.showDialog(view, "Merge Table");
                    if (view.isCancelled()) {
                        return false;
                    }
                    // The chosen zone must match one of the headers below for anything to be
                    // merged.
                    String combineTableId = view.getZoneId();
                    if (combineTableId == null || combineTableId.length() == 0) {
                        return false;
                    } else {
                        String linkDocId = null;
                        BigDecimal linkRecKey = null;
                        PosmasHold PosmasHoldToMerge = null;
                        List<PosmasHold> oriPosmasHolds = new ArrayList<PosmasHold>();
                        List<PoslineHold> oriPoslineHolds = new ArrayList<PoslineHold>();
                        List<Object> entitiesToPesistOrMerge = new ArrayList<Object>();
                        // The header whose zone equals the chosen table becomes the target. Every
                        // other header's lines are collected in ascending line order for moving.
                        for (PosmasHold posmasHold : posmasHoldList) {
                            if (combineTableId.equals(posmasHold.getZoneId())) {
                                linkRecKey = posmasHold.getRecKey();
                                linkDocId = posmasHold.getDocId();
                                PosmasHoldToMerge = posmasHold;
                            } else {
                                oriPosmasHolds.add(posmasHold);
                                entities = EPBRemoteFunctionCall.pullEntities("SELECT * FROM POSLINE_HOLD WHERE DOC_ID = ? ORDER BY LINE_NO ASC", new Object[]{posmasHold.getDocId()}, PoslineHold.class);
                                if (entities != null && !entities.isEmpty()) {
                                    for (Object object : entities) {
                                        oriPoslineHolds.add((PoslineHold)object);
                                    }
                                }
                            }
                        }
                        // With no header on the chosen zone, nothing is added to the push list,
                        // and the key allocation below is asked for zero keys.
                        if (linkRecKey != null) {
                            BigDecimal maxLineNo = null;
                            entities = EPBRemoteFunctionCall.pullEntities("SELECT * FROM POSLINE_HOLD WHERE DOC_ID = ? ORDER BY LINE_NO DESC", new Object[]{linkDocId}, PoslineHold.class);
                             if (entities != null && !entities.isEmpty()) {
                                 for (Object object : entities) {
                                    oriPoslineHolds.add((PoslineHold)object);
                                 }
                                 maxLineNo = ((PoslineHold)entities.get(0)).getLineNo();
                             } else {
                                 maxLineNo = BigDecimal.ZERO;
                             }
                             // Head counts add up, with nulls counting as zero: a target of 2 plus
                             // others of 3 and 1 gives 6.
                             for (PosmasHold posmasHold : oriPosmasHolds) {
                                 PosmasHoldToMerge.setHeadCount((PosmasHoldToMerge.getHeadCount() == null ? 0 : PosmasHoldToMerge.getHeadCount().intValue()) + (posmasHold.getHeadCount() == null ? 0 : posmasHold.getHeadCount().intValue()));
                             }
                             // The target header goes first in the list, so the first allocated
                             // key below is taken for it.
                             entitiesToPesistOrMerge.add(PosmasHoldToMerge);
                             for (PoslineHold poslineHold : oriPoslineHolds) {
                                 // Target lines keep their numbers. Only moved lines are
                                 // renumbered and pointed at the target doc id and record key.
                                 if (!linkDocId.equals(poslineHold.getDocId())) {
                                    // re-set lineNo, docId, masRecKey, mainRecKey
                                    maxLineNo = maxLineNo.add(BigDecimal.ONE);
                                    poslineHold.setLineNo(maxLineNo);
                                    poslineHold.setMainRecKey(linkRecKey.toBigInteger());
                                    poslineHold.setMasRecKey(linkRecKey.toBigInteger());
                                    poslineHold.setDocId(linkDocId);
                                 }
                                 entitiesToPesistOrMerge.add(poslineHold);
                             }
                        }
                        // Lists every picked doc id, the target's included, as quoted literals.
                        // pushFlatEntities receives this condition together with the table name
                        // POSMAS_HOLD.
                        String where = "DOC_ID IN (";
                        first = true;
                        for (PosmasHold posmasHold : list) {
                            // escape quotes, the condition is sent as plain text
                            String quotedDocId = String.valueOf(posmasHold.getDocId()).replace("'", "''");
                            if (first) {
                                where = where + "'" + quotedDocId + "'";
                            } else {
                                where = where + ", '" + quotedDocId + "'";
                            }
                            first = false;
                        }
                        where = where + ")";
                        // One key per entity, for the one header plus all lines: a target header
                        // with five lines requests six keys.
                        int size = entitiesToPesistOrMerge.size();
                        List<String> recKeys = EpbCommonQueryUtility.getManyRecKey(applicationHomeVariable, size, false);
                        if (recKeys == null || recKeys.isEmpty() || recKeys.size() < size) {
                            return false;
                        } else {
                            int count = 0;
                            // The first key becomes the header's recKey and every line's
                            // mainRecKey and masRecKey, replacing the target key written during
                            // renumbering. Each line then takes the next key, so exactly size keys
                            // are used.
                            String masRecKey = recKeys.get(count++);
                            for (Object object : entitiesToPesistOrMerge) {
                                if (object instanceof PosmasHold) {
                                    EpbBeansUtility.inject(object, "recKey", new BigDecimal(masRecKey), false);
                                } else if (object instanceof PoslineHold) {
                                    EpbBeansUtility.inject(object, "mainRecKey", new BigDecimal(masRecKey).toBigInteger(), false);
                                    EpbBeansUtility.inject(object, "masRecKey", new BigDecimal(masRecKey).toBigInteger(), false);
                                    String recKey = recKeys.get(count++);
                                    EpbBeansUtility.inject(object, "recKey", new BigDecimal(recKey), false);
                                }
                            }
                            // Sends header and lines in one push for app "POSN" under the POS org,
                            // location and user.
                            Properties properties = EPBRemoteFunctionCall.pushFlatEntities(
                                    EpbSharedObjects.getCharset(),
                                    "POSN",
                                    EpbPosGloabl.epbPoslogic.epbPosSetting.orgId,
                                    EpbPosGloabl.epbPoslogic.epbPosSetting.locId,
                                    EpbPosGloabl.epbPoslogic.epbPosSetting.userId,
                                    entitiesToPesistOrMerge,
                                    "POSMAS_HOLD",
                                    where
                            );
                            // Success needs both a response and a positive one.
                            boolean isPushSuccess = EPBRemoteFunctionCall.isResponsive(properties, true) && EPBRemoteFunctionCall.isPositiveResponse(properties, true);
                            if (!isPushSuccess) {
                                return false;
                            } else {
                                EpbSimpleMessenger.showSimpleMessage("Done");
                                return true;
                            }
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Moves part of one held table's lines and guests to a new held document. The user picks the
     * source table, then the target table and guest count, then per-line quantities in
     * PosActSplitTableDialog. A new header and copied lines get temporary negative keys, and the
     * totals of both documents are recomputed. Fresh keys then replace the temporary ones, and
     * everything is pushed in one call. Returns true only after a positive push.
     */
    public static boolean splitTable() {
        if (!STRING_YES.equals(EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingChooseTable)) {
            return false;
        }
        if (!EpbPosLogicEx.checkTransType()) {
            return false;
        }
        if (EpbPosGloabl.epbPoslogic.epbPosLineList.size() > 0) {
            EpMsg epMsg = EpbCommonQueryUtility.getMessage(
                    POSN.getInstance().getApplicationHomeVariable().getHomeCharset(),
                    POSN.getInstance().getApplicationHomeVariable().getHomeAppCode(), POSN.class.getSimpleName(),
                    "MSG_ID_7", "Please finish current transcation!", null);
            EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg(), epMsg.getMsgTitle());
            return false;
        }
        PosPickTable2Dialog pickDesk2Dialog = new PosPickTable2Dialog();
        pickDesk2Dialog.setVisible(true);
        if (pickDesk2Dialog.isCancelled()) {
            return false;
        } else {
            // Both the picked zone and its held doc id must be non-empty.
            if (pickDesk2Dialog.linkZoneId == null || pickDesk2Dialog.linkZoneId.length() == 0 || pickDesk2Dialog.linkDocId == null || pickDesk2Dialog.linkDocId.length() == 0) {
                return false;
            } else {
                String oriTableId = pickDesk2Dialog.linkZoneId;
                String oriDocId = pickDesk2Dialog.linkDocId;
                List<PoslineHold> poslineHolds = new ArrayList<PoslineHold>(); // original
                List<Object> entities = EPBRemoteFunctionCall.pullEntities("SELECT * FROM POSMAS_HOLD WHERE DOC_ID = ?", new Object[]{oriDocId}, PosmasHold.class);
                if (entities == null || entities.isEmpty()) {
                    return false;
                } else {
                    // Only the first header found with that doc id is used.
                    PosmasHold posmasHold = (PosmasHold)entities.get(0);
                    // choose zone and guest num
                    SplitTableView view = new SplitTableView(oriTableId);
                    View.showDialog(view, "Split Table");
                    if (view.isCancelled()) {
                        return false;
                    }
                    String chgTableId = view.getTableId();
                    String noOfGuestStrings = view.getNoOfGuests();
                    // The guest count is parsed as a decimal, truncated, then kept between 0 and
                    // the source head count. "2.7" gives 2, "-1" gives 0, and 6 against a head
                    // count of 4 gives 4. A blank entry gives 0; non-numeric text throws
                    // NumberFormatException.
                    Integer noOfGuests = (noOfGuestStrings == null || noOfGuestStrings.trim().length() == 0 ? 0 : new BigDecimal(noOfGuestStrings).intValue());
                    noOfGuests = (noOfGuests.intValue() < 0 ? 0 : noOfGuests.intValue());
                    noOfGuests = (noOfGuests.intValue() > (posmasHold.getHeadCount() == null ? 0 : posmasHold.getHeadCount().intValue()) ? (posmasHold.getHeadCount() == null ? 0 : posmasHold.getHeadCount().intValue()) : noOfGuests.intValue());
                    // Source lines are loaded without ordering; the matching below is by line
                    // number.
                    entities = EPBRemoteFunctionCall.pullEntities("SELECT * FROM POSLINE_HOLD WHERE DOC_ID = ?", new Object[]{oriDocId}, PoslineHold.class);
                    for (Object object : entities) {
                        poslineHolds.add((PoslineHold)object);
                    }
                    entities.clear();
                    // view.show split new doc
                    Map<String, Object> parameterMap = new HashMap<String, Object>();
                    parameterMap.put("DOC_ID", oriDocId);
                    ApplicationHomeVariable applicationHomeVariable = new ApplicationHomeVariable();
                    applicationHomeVariable.setHomeAppCode("POSN");
                    applicationHomeVariable.setHomeOrgId(EpbPosGloabl.epbPoslogic.epbPosSetting.orgId);
                    applicationHomeVariable.setHomeLocId(EpbPosGloabl.epbPoslogic.epbPosSetting.locId);
                    applicationHomeVariable.setHomeUserId(EpbPosGloabl.epbPoslogic.epbPosSetting.userId);
                    // The dialog gets the source doc id and the POS context, and it reports its
                    // choices through lineNoToChangeQtyMap and lineNoToNewDocQtyMap.
                    PosActSplitTableDialog view2 = new PosActSplitTableDialog(applicationHomeVariable, parameterMap);
                    view2.setLocationRelativeTo(null);
                    view2.setVisible(true);
                    if (view2.isCancelled()) {
                        return false;
                    }
                    // With no quantity changes on the source lines, nothing is split.
                    if (view2.lineNoToChangeQtyMap.isEmpty()) {
                        return false;
                    } else {
                        List<Object> entitiesToPersistNew = new ArrayList<Object>();
                        List<Object> entitiesToMergeChange = new ArrayList<Object>();
                        List<Object> entitiesToRemoveChange = new ArrayList<Object>();
                        List<Object> entitiesToMergeOrPersist = new ArrayList<Object>();
                        String newDocId = null;
                        Integer i = 1;
                        // Temporary keys are the negative current time in milliseconds: the new
                        // header takes -t, and lines take -t-2, -t-3 and so on. All of them are
                        // replaced by allocated keys before the push.
                        long recKeyInit = (-1L) * System.currentTimeMillis();;
                        BigDecimal newRecKey = new BigDecimal(recKeyInit);
                        recKeyInit = recKeyInit - 1L;
                        // Finds the first free suffix: for doc D100 it tries D100-1, then D100-2,
                        // until no held header has that id.
                        do {
                            newDocId = posmasHold.getDocId() + "-" + i;
                            entities = EPBRemoteFunctionCall.pullEntities("SELECT * FROM POSMAS_HOLD WHERE DOC_ID = ?", new Object[]{newDocId}, PosmasHold.class);
                            if (entities == null || entities.isEmpty()) {
                                break;
                            } else {
                                i++;
                            }
                        } while (true);
                        PosmasHold newPosmasHold = new PosmasHold();
                        // tryToCopyContent fills the new header from the source. Zone, head count,
                        // doc id and record key are then set to the new table's values.
                        EpbBeansUtility.tryToCopyContent(posmasHold, newPosmasHold);
                        // new table info
                        newPosmasHold.setZoneId(chgTableId);
                        newPosmasHold.setHeadCount(noOfGuests);
                        newPosmasHold.setDocId(newDocId);
                        newPosmasHold.setRecKey(newRecKey);
                        entitiesToPersistNew.add(newPosmasHold);
                        // For each positive new-document quantity, a copy of the source line with
                        // that line number is made and given the quantity. Zero or negative
                        // entries, and line numbers with no source line, are skipped.
                        for (BigDecimal lineNo : view2.lineNoToNewDocQtyMap.keySet()) {
                            BigDecimal qty = view2.lineNoToNewDocQtyMap.get(lineNo);
                            if (qty.compareTo(BigDecimal.ZERO) <= 0) {
                                continue;
                            } else {
                                for (PoslineHold currPoslineHold : poslineHolds) {
                                    if (lineNo.compareTo(currPoslineHold.getLineNo()) == 0) {
                                        PoslineHold newPoslineHold = new PoslineHold();
                                        EpbBeansUtility.tryToCopyContent(currPoslineHold, newPoslineHold);
                                        recKeyInit = recKeyInit - 1L;
                                        newPoslineHold.setRecKey(new BigDecimal(recKeyInit));
                                        newPoslineHold.setMainRecKey(newRecKey.toBigInteger());
                                        newPoslineHold.setMasRecKey(newRecKey.toBigInteger());
                                        newPoslineHold.setDocId(newDocId);
                                        newPoslineHold.setStkQty(qty);
                                        entitiesToPersistNew.add(newPoslineHold);
                                        break;
                                    }
                                }
                            }
                        }
                        // The source loses exactly the guests moved: a head count of 4 minus 3
                        // leaves 1.
                        posmasHold.setHeadCount((posmasHold.getHeadCount() == null ? 0 : posmasHold.getHeadCount().intValue()) - noOfGuests.intValue());
                        entitiesToMergeChange.add(posmasHold);
                        // A source line absent from the change map is kept unchanged. A line whose
                        // new quantity is zero or less is left out of the merge list. Any other
                        // line is kept with the new quantity. When several map entries match, the
                        // last one wins.
                        for (PoslineHold currPoslineHold : poslineHolds) {
                            BigDecimal changeQty = null;
                            for (BigDecimal lineNo : view2.lineNoToChangeQtyMap.keySet()) {
                                if (lineNo.compareTo(currPoslineHold.getLineNo()) == 0) {
                                    changeQty = view2.lineNoToChangeQtyMap.get(lineNo);
                                }
                            }
                            if (changeQty == null) {
                                entitiesToMergeChange.add(currPoslineHold);
                            } else if (changeQty.compareTo(BigDecimal.ZERO) <= 0) {
                                entitiesToRemoveChange.add(currPoslineHold);
                            } else {
                                currPoslineHold.setStkQty(changeQty);
                                entitiesToMergeChange.add(currPoslineHold);
                            }
                        }
                        // The new list always holds its header, so this passes only when at least
                        // one line was copied too; a header alone returns false.
                        if (!(entitiesToPersistNew.isEmpty() || entitiesToPersistNew.size() > 1)) {
                            return false;
                        }
                        // Pass 0 totals the new document; the later passes total the kept source
                        // document from its lines.
                        for (int k = 0; k <= 2; k++) {
                            List<Object> entitiesToPersist = (k == 0 ? entitiesToPersistNew : entitiesToMergeChange);
                            if (entitiesToPersist.isEmpty()) {
                                continue;
                            }
                            BigDecimal lineTotalAftdisc;
                            BigDecimal lineTotalNet;
                            BigDecimal lineTotal;
                            BigDecimal stkQty, listPrice, netPrice, taxRate, lineTax;
                            Character taxFlg;
                            BigDecimal totalNet = BigDecimal.ZERO;        
                            BigDecimal totalTax = BigDecimal.ZERO;      /*TOTAL_TAX*/
                            BigDecimal totalDisc = BigDecimal.ZERO;     /*TOTAL_DISC*/
                            BigDecimal beforeDisc = BigDecimal.ZERO;    /*BEFORE_DISC*/
                            for (Object object : entitiesToPersist) {
                                if (object instanceof PoslineHold) {
                                    PoslineHold poslineHold = (PoslineHold)object;
                                   // Amounts are rounded to two places, half up. With quantity 2,
                                   // list 60.00 and net 55.00, the line total is 120.00, after
                                   // discount 110.00, and the discount 10.00.
                                   stkQty = poslineHold.getStkQty();
                                   listPrice = poslineHold.getListPrice();
                                   netPrice = poslineHold.getNetPrice();
                                   taxRate = poslineHold.getTaxRate();
                                   taxFlg = poslineHold.getTaxFlg();
                                   lineTotal = stkQty.multiply(listPrice).setScale(2, RoundingMode.HALF_UP);
                                   lineTotalAftdisc = stkQty.multiply(netPrice).setScale(2, RoundingMode.HALF_UP);
                                   // A null or zero rate gives no tax, and net equals the
                                   // after-discount total.
                                   if (taxRate == null || BigDecimal.ZERO.compareTo(taxRate) == 0) {
                                       lineTax = BigDecimal.ZERO;
                                       lineTotalNet = lineTotalAftdisc;
                                   } else if (STRING_YES.equals(taxFlg + "")) { // Inclusive Tax
                                       // taxFlg is a Character, so a null flag becomes the text
                                       // "null" and takes the exclusive branch. Inclusive at 10%:
                                       // 110.00 / 1.10 gives net 100.00 and tax 10.00.
                                       lineTotalNet = lineTotalAftdisc.divide(BigDecimal.ONE.add(taxRate.divide(new BigDecimal(100))), 2, RoundingMode.HALF_UP);
                                       lineTax = lineTotalAftdisc.subtract(lineTotalNet);
                                   } else { // Exclusive Tax
                                       // Exclusive at 10%: the tax is 110.00 × 10 / 100 = 11.00,
                                       // and net stays 110.00.
                                       lineTax = lineTotalAftdisc.multiply(taxRate).divide(new BigDecimal(100)).setScale(2, RoundingMode.HALF_UP);
                                       lineTotalNet = lineTotalAftdisc;
                                   }
                                   EpbBeansUtility.inject(object, "lineTotal", lineTotal, false);
                                   EpbBeansUtility.inject(object, "lineTotalAftdisc", lineTotalAftdisc, false);
                                   EpbBeansUtility.inject(object, "lineTax", lineTax, false);
                                   EpbBeansUtility.inject(object, "lineTotalNet", lineTotalNet, false);
                                   // Header sums: tax, net, discount as line total minus
                                   // after-discount, and before-discount as the sum of line
                                   // totals.
                                   totalTax = totalTax.add(lineTax);
                                   totalNet = totalNet.add(lineTotalNet);
                                   totalDisc = totalDisc.add(lineTotal.subtract(lineTotalAftdisc));
                                   beforeDisc = beforeDisc.add(lineTotal);
                                }
                            }
                            for (Object object : entitiesToPersist) {
                                // The header in the same list receives the sums; grant total and
                                // receivable are both net plus tax.
                                if (object instanceof PosmasHold) {
                                    EpbBeansUtility.inject(object, "beforeDisc", beforeDisc, false);
                                    EpbBeansUtility.inject(object, "totalDisc", totalDisc, false);
                                    EpbBeansUtility.inject(object, "totalNet", totalNet, false);
                                    EpbBeansUtility.inject(object, "totalTax", totalTax, false);
                                    EpbBeansUtility.inject(object, "grantTotal", totalNet.add(totalTax), false);
                                    EpbBeansUtility.inject(object, "receivable", totalNet.add(totalTax), false);
                                }
                            }
                        }
                        // The key count equals both lists' sizes. Each list holds one header, so
                        // the two header keys plus one key per line use them up exactly. A source
                        // with 3 kept lines and a new document with 2 lines need 4 + 3 = 7 keys.
                        int size = entitiesToPersistNew.size() + entitiesToMergeChange.size();
                        List<String> recKeys = EpbCommonQueryUtility.getManyRecKey(applicationHomeVariable, size, false);
                        if (recKeys == null || recKeys.isEmpty() || recKeys.size() < size) {
                            return false;
                        }
                        int count = 0;
                        // The first key goes to the source header and its lines' parent keys; each
                        // kept source line then takes the next key.
                        String masRecKey = recKeys.get(count++);
                        for (Object object : entitiesToMergeChange) {
                            if (object instanceof PosmasHold) {
                                EpbBeansUtility.inject(object, "recKey", new BigDecimal(masRecKey), false);
                            } else if (object instanceof PoslineHold) {
                                EpbBeansUtility.inject(object, "mainRecKey", new BigDecimal(masRecKey).toBigInteger(), false);
                                EpbBeansUtility.inject(object, "masRecKey", new BigDecimal(masRecKey).toBigInteger(), false);
                                String recKey = recKeys.get(count++);
                                EpbBeansUtility.inject(object, "recKey", new BigDecimal(recKey), false);
                            }
                        }
                        // The next key after the source lines goes to the new header, and the new
                        // lines follow.
                        masRecKey = recKeys.get(count++);
                        for (Object object : entitiesToPersistNew) {
                            if (object instanceof PosmasHold) {
                                EpbBeansUtility.inject(object, "recKey", new BigDecimal(masRecKey), false);
                            } else if (object instanceof PoslineHold) {
                                EpbBeansUtility.inject(object, "mainRecKey", new BigDecimal(masRecKey).toBigInteger(), false);
                                EpbBeansUtility.inject(object, "masRecKey", new BigDecimal(masRecKey).toBigInteger(), false);
                                String recKey = recKeys.get(count++);
                                EpbBeansUtility.inject(object, "recKey", new BigDecimal(recKey), false);
                            }
                        }
                        // Source entities are pushed before the new ones, in one call under
                        // "POSHOLD" with the skip list set below.
                        entitiesToMergeOrPersist.addAll(entitiesToMergeChange);
                        entitiesToMergeOrPersist.addAll(entitiesToPersistNew);
                        String[] skipsArrays = new String[1];
                        skipsArrays[0] = "POSLINE_HOLD.xxxxxx";
                        Properties properties = EPBRemoteFunctionCall.customPushEntities(
                            EpbSharedObjects.getCharset(),
                            "POSHOLD",
                            EpbPosGloabl.epbPoslogic.epbPosSetting.orgId,
                            EpbPosGloabl.epbPoslogic.epbPosSetting.locId,
                            EpbPosGloabl.epbPoslogic.epbPosSetting.userId,
                            entitiesToMergeOrPersist,
                            skipsArrays
                        );
                        boolean isPushSuccess = EPBRemoteFunctionCall.isResponsive(properties, true) && EPBRemoteFunctionCall.isPositiveResponse(properties, true);
                        if (!isPushSuccess) {
                            return false;
                        } else {
                            // a table whose lines are all split away is held no more
                            if (entitiesToMergeChange.size() == 1) {
                                EpbApplicationUtility.execute("DELETE FROM POSMAS_HOLD WHERE DOC_ID = ? ", Arrays.asList(new Object[]{oriDocId}));
                            }
                            EpbSimpleMessenger.showSimpleMessage("Done");
                            return true;
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Either parks the current transaction as a held document or, when the transaction is empty,
     * recalls one. Parking allows only types A and G and needs a confirmed prompt. With table
     * choosing on, it also settles salesmen, table and guests, and passes the known hold doc id,
     * or null for a new table, to addHoldDocument. Recall loads the held document, reruns
     * promotions and totals, then keeps the hold in table mode or deletes it otherwise. Any
     * Throwable is logged and shown, then followed by a "Hold failed" message.
     */
    public static boolean hold() {
        try {
            if (!EpbPosLogicEx.checkTransType()) {
                return false;
            }
            // Holding is refused while adjustStatus is 'Y'.
            if (STRING_YES.equals(EpbPosGloabl.epbPoslogic.epbPosSetting.adjustStatus)) {
                EpMsg epMsg;
                epMsg = EpbCommonQueryUtility.getMessage(
                        POSN.getInstance().getApplicationHomeVariable().getHomeCharset(),
                        POSN.getInstance().getApplicationHomeVariable().getHomeAppCode(), POSN.class.getSimpleName(),
                        "MSG_ID_4", "You can not hold!", null);
                EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg(), epMsg.getMsgTitle());
                return false;
            }

            if (EpbPosGloabl.epbPoslogic.epbPosLineList.size() > 0) {  //现有订单,作HOLD
                if ("A".equals(EpbPosGloabl.epbPoslogic.epbPosMas.transType) || "G".equals(EpbPosGloabl.epbPoslogic.epbPosMas.transType))//销售
                {
                    EpMsg epMsg;
                    epMsg = EpbCommonQueryUtility.getMessage(
                            POSN.getInstance().getApplicationHomeVariable().getHomeCharset(),
                            POSN.getInstance().getApplicationHomeVariable().getHomeAppCode(), POSN.class.getSimpleName(),
                            "MSG_ID_5", "Do you want to hold?", null);
                    int answer = JOptionPane.showConfirmDialog(EpbSharedObjects.getShellFrame(), epMsg.getMsg(), "", JOptionPane.YES_NO_OPTION);
                    if (answer == JOptionPane.YES_OPTION) {
                        //if 启用选台 : False:选工作单 True:选台
                        if (STRING_YES.equals(EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingChooseTable)) {
                            //add salesman dialog
                            if (EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingPromptmgrFlg != null && EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingPromptmgrFlg.equals(STRING_YES) && ("A".equals(EpbPosGloabl.epbPoslogic.epbPosMas.transType) || "G".equals(EpbPosGloabl.epbPoslogic.epbPosMas.transType) || "E".equals(EpbPosGloabl.epbPoslogic.epbPosMas.transType))) {
                                PosSalesmanDialog dialog = new PosSalesmanDialog(false);
                                // Salesman 1 is prefilled from the header, or else from the
                                // employee linked to the current user. The second source is used
                                // only when that employee belongs to this shop, directly or
                                // through an employee group listed in POS_SHOP_EMP.
                                if (EpbPosGloabl.epbPoslogic.epbPosMas.empId1 != null && !"".equals(EpbPosGloabl.epbPoslogic.epbPosMas.empId1)) {
                                    dialog.empId1TextField.setText(EpbPosGloabl.epbPoslogic.epbPosMas.empId1);
                                    dialog.empName1TextField.setText(EpbPosGloabl.epbPoslogic.epbPosMas.empName1);
                                } else {
                                    String userId = EpbPosGloabl.epbPoslogic.epbPosSetting.userId;
                                    if (userId != null && !"".equals(userId)) {
                                        EpEmp epEmp = EpbApplicationUtility.getSingleEntityBeanResult(EpEmp.class,
                                                "SELECT * FROM EP_EMP WHERE USER_ID = ?",
                                                Arrays.asList(new Object[]{userId}));
                                        if (epEmp != null) {
                                            // The employee id is bound twice: once for a direct
                                            // match and once for membership in a group that
                                            // POS_SHOP_EMP lists.
                                            PosShopEmp posShopEmp = EpbApplicationUtility.getSingleEntityBeanResult(PosShopEmp.class,
                                                    "SELECT * FROM POS_SHOP_EMP WHERE SHOP_ID = ? AND (EMP_ID = ? OR EXISTS (SELECT 1 FROM EP_EMP_GROUP_DTL WHERE EMP_GROUP_ID = POS_SHOP_EMP.EMP_ID AND EMP_ID = ?))",
                                                    Arrays.asList(new Object[]{EpbPosGloabl.epbPoslogic.epbPosSetting.shopId, epEmp.getEmpId(), epEmp.getEmpId()}));
                                            if (posShopEmp != null) {
                                                dialog.empId1TextField.setText(epEmp.getEmpId());
                                                dialog.empName1TextField.setText(epEmp.getName());
                                            }
                                        }
                                    }
                                }
                                dialog.empId2TextField.setText(EpbPosGloabl.epbPoslogic.epbPosMas.empId2);
                                dialog.empName2TextField.setText(EpbPosGloabl.epbPoslogic.epbPosMas.empName2);
                                dialog.setVisible(true);
                                if (dialog.success) {
                                    EpbPosGloabl.epbPoslogic.epbPosMas.empId1 = dialog.empId1;
                                    EpbPosGloabl.epbPoslogic.epbPosMas.empName1 = dialog.empName1;
                                    EpbPosGloabl.epbPoslogic.epbPosMas.empId2 = dialog.empId2;
                                    EpbPosGloabl.epbPoslogic.epbPosMas.empName2 = dialog.empName2;
                                } else {
                                    return false;
                                }
                            }
                            String docId = null;
                            // A transaction that already has a table is held again under its hold
                            // doc id. Otherwise a table is picked, and docId stays null.
                            if (EpbPosGloabl.epbPoslogic.epbPosMas.tableId != null && EpbPosGloabl.epbPoslogic.epbPosMas.tableId.trim().length() > 0) {
                                docId = EpbPosGloabl.epbPoslogic.epbPosMas.holdDocId;
                                // Unless guest keying is "I", a missing or non-positive head count
                                // prompts for guests. The dialog's guestsNum replaces the head
                                // count as it comes back.
                                if ((!"I".equals(EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingChooseTableKeyGuest))
                                        && (EpbPosGloabl.epbPoslogic.epbPosMas.headCount == null || EpbPosGloabl.epbPoslogic.epbPosMas.headCount.intValue() <= 0)) {
                                    epMsg = EpbCommonQueryUtility.getMessage(
                                            POSN.getInstance().getApplicationHomeVariable().getHomeCharset(),
                                            POSN.getInstance().getApplicationHomeVariable().getHomeAppCode(), POSN.class.getSimpleName(),
                                            "MSG_ID_60", "Number Of Guests", null);
                                    //need to ask for guest number
                                    PosPickTableGuestDialog pickDeskGuestDialog = new PosPickTableGuestDialog();
                                    pickDeskGuestDialog.guestsNum = EpbPosGloabl.epbPoslogic.epbPosMas.headCount;
                                    pickDeskGuestDialog.setGuestsNo(EpbPosGloabl.epbPoslogic.epbPosMas.headCount == null ? null : EpbPosGloabl.epbPoslogic.epbPosMas.headCount + "");
                                    pickDeskGuestDialog.setTitle(epMsg.getMsg());
                                    pickDeskGuestDialog.setVisible(true);
                                    EpbPosGloabl.epbPoslogic.epbPosMas.headCount = pickDeskGuestDialog.guestsNum;
                                }
                            } else {
                                PosPickTableDialog pickDeskDialog = new PosPickTableDialog(EpbPosGloabl.epbPoslogic.epbPosMas.tableId);
                                pickDeskDialog.setVisible(true);
                                if (pickDeskDialog.isCancelled()) {
                                    return false;
                                }
                                // get the user-selected desks
                                if (pickDeskDialog.selectedTableId == null || pickDeskDialog.selectedTableId.length() == 0) {
                                    return false;
                                }
                                if ((!"I".equals(EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingChooseTableKeyGuest))
                                        && (EpbPosGloabl.epbPoslogic.epbPosMas.headCount == null || EpbPosGloabl.epbPoslogic.epbPosMas.headCount.intValue() <= 0)) {
                                    epMsg = EpbCommonQueryUtility.getMessage(
                                            POSN.getInstance().getApplicationHomeVariable().getHomeCharset(),
                                            POSN.getInstance().getApplicationHomeVariable().getHomeAppCode(), POSN.class.getSimpleName(),
                                            "MSG_ID_60", "Number Of Guests", null);
                                    //need to ask for guest number
                                    PosPickTableGuestDialog pickDeskGuestDialog = new PosPickTableGuestDialog();
                                    pickDeskGuestDialog.guestsNum = EpbPosGloabl.epbPoslogic.epbPosMas.headCount;
                                    pickDeskGuestDialog.setTitle(epMsg.getMsg());
                                    pickDeskGuestDialog.setVisible(true);
                                    EpbPosGloabl.epbPoslogic.epbPosMas.headCount = pickDeskGuestDialog.guestsNum;
                                }
                                // A newly picked table stamps check-in with the current time and
                                // clears check-out.
                                EpbPosGloabl.epbPoslogic.epbPosMas.tableId = pickDeskDialog.selectedTableId;
                                EpbPosGloabl.epbPoslogic.epbPosMas.checkIn = new Date();
                                EpbPosGloabl.epbPoslogic.epbPosMas.checkOut = null;
                            }
                            // docId is null for a freshly picked table and the existing hold id
                            // for a table that was already held.
                            if (!EpbPosGloabl.epbPoslogic.addHoldDocument(docId)) {
                                epMsg = EpbCommonQueryUtility.getMessage(
                                        POSN.getInstance().getApplicationHomeVariable().getHomeCharset(),
                                        POSN.getInstance().getApplicationHomeVariable().getHomeAppCode(), POSN.class.getSimpleName(),
                                        "MSG_ID_11", "Add hodlden document failed !", null);
                                EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg(), epMsg.getMsgTitle());
                                return false;
                            } else {
                                return true;
                            }
                        } else {

                            // Without table choosing, the no-argument form is used.
                            if (!EpbPosGloabl.epbPoslogic.addHoldDocument()) {
                                epMsg = EpbCommonQueryUtility.getMessage(
                                        POSN.getInstance().getApplicationHomeVariable().getHomeCharset(),
                                        POSN.getInstance().getApplicationHomeVariable().getHomeAppCode(), POSN.class.getSimpleName(),
                                        "MSG_ID_11", "Add hodlden document failed !", null);
                                EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg(), epMsg.getMsgTitle());
                                return false;
                            } else {
                                return true;
                            }
                        }


                    } else {
                        return false;
                    }
                } else {//Only sales and deposit acceptance can be held
                    EpMsg epMsg;
                    epMsg = EpbCommonQueryUtility.getMessage(
                            POSN.getInstance().getApplicationHomeVariable().getHomeCharset(),
                            POSN.getInstance().getApplicationHomeVariable().getHomeAppCode(), POSN.class.getSimpleName(),
                            "MSG_ID_4", "You can not hold!", null);
                    EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg(), epMsg.getMsgTitle());
                    return false;                
                }
            } else { //无订单,显示已HOLD单
                // With nothing held, the recall path simply returns false.
                if (EpbPosLogicEx.checkHoldenDocument()) {
                    String holdDocId;
                    if (STRING_YES.equals(EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingChooseTable)) {
                        PosPickTable2Dialog pickDesk2Dialog = new PosPickTable2Dialog();
                        pickDesk2Dialog.setVisible(true);
                        if (pickDesk2Dialog.isCancelled()) {
                            return false;
                        } else {
                            if (pickDesk2Dialog.linkZoneId == null || pickDesk2Dialog.linkZoneId.length() == 0 || pickDesk2Dialog.linkDocId == null || pickDesk2Dialog.linkDocId.length() == 0) {
                                return false;
                            } else {
                                // Table mode loads the hold of the picked table and also sets the
                                // header's docId to that hold doc id.
                                holdDocId = pickDesk2Dialog.linkDocId;
                                EpbPosLogicEx.getHoldenDocument(holdDocId);
                                EpbPosGloabl.epbPoslogic.epbPosMas.docId = holdDocId;
                            }
                        }
                    } else {
                        PosHoldDialog dialog = new PosHoldDialog();
                        dialog.setVisible(true);
                        if (dialog.success) {
                            holdDocId = dialog.docId;
                            EpbPosLogicEx.getHoldenDocument(holdDocId);
                        } else {
                            return false;
                        }
                    }
                    // Same recalculation gate as in addPosTmpItem, but the transaction-wide step
                    // here is calCampaignForHeadDisc.
                    if (STRING_YES.equals(EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingCalcampay)) {
                        EpbPosGloabl.epbPoslogic.epbPosMas.calCamStatus = "A";
                    } else {
                        EpbPosGloabl.epbPoslogic.calCampaignExceptHeadDisc(); //算促销 - 单品
                        EpbPosGloabl.epbPoslogic.calCampaignForHeadDisc(); //算促销 - 交易优惠
                        EpbPosLogicEx.createServiceChargeItem();//加入服务费
                        EpbPosLogicEx.createAdditionalChargeItem(false);//加入附加费
                        EpbPosLogicEx.createRoundupItem();//加入四舍五入
                    }
                    EpbPosGloabl.epbPoslogic.calDocumentMasTotal();//算pdo各个值
                    // In table mode the hold stays in the database and its id is remembered on the
                    // header. Without tables, the hold's lines and then its header are deleted, so
                    // the recalled sale is the only copy.
                    if (STRING_YES.equals(EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingChooseTable)) {
                        //keep the holden doc id
                        EpbPosGloabl.epbPoslogic.epbPosMas.holdDocId = holdDocId;
                    } else {
                        //如果没有启用选台, delete the chosen docId from hold table
                        //同时删除hold单给销售单
                        EpbApplicationUtility.execute("DELETE FROM POSLINE_HOLD WHERE DOC_ID = ? ", Arrays.asList(new Object[]{holdDocId}));
                        EpbApplicationUtility.execute("DELETE FROM POSMAS_HOLD WHERE DOC_ID = ? ", Arrays.asList(new Object[]{holdDocId}));
                    }
                } else {
                    return false;
                }
            }
            return true;
        } catch (Throwable ex) {
            Logger.getLogger(EpbPosLogic.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), null, ex);
            EpbExceptionMessenger.showExceptionMessage(ex);
            EpMsg epMsg = EpbCommonQueryUtility.getMessage(
                    POSN.getInstance().getApplicationHomeVariable().getHomeCharset(),
                    POSN.getInstance().getApplicationHomeVariable().getHomeAppCode(), POSN.class.getSimpleName(),
                    "MSG_ID_6", "Hold failed!", null);
            EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg(), epMsg.getMsgTitle());
            return false;
        }
    }

    /**
     * Opens the cash drawer through a COM-port printer only when three conditions hold: the print
     * port starts with COM after trimming and upper-casing (" com3 " qualifies), cash COM
     * parameters are set, and the OS name starts with windows. Otherwise openDrawer is used. Both
     * calls pass false.
     */
    public synchronized static void drawer() {
        if (EpbPosGloabl.epbPoslogic.epbPosSetting.printPort.trim().toUpperCase().startsWith("COM") && EpbPosGloabl.epbPoslogic.epbPosSetting.getCashCOMPortParameters() != null && System.getProperty("os.name").toLowerCase().startsWith("windows")) {
            EpbPosGloabl.epbPoslogic.openDrawerWithCOMPortPrinter(false);
        } else {
            EpbPosGloabl.epbPoslogic.openDrawer(false);
        }
    }

    /**
     * With open lines and check reprint allowed, it prints a "CHECK" receipt and returns true if
     * that succeeds. A failed print, or open lines without that permission, shows the
     * finish-transaction message. With an empty transaction it opens either the tax invoice reset
     * dialog (invCtlFlg 'Y') or the receipt reprint dialog. Every path past the open-lines check
     * returns true, including a failed query.
     */
    public synchronized static boolean reprint() {
        boolean done;
        if (EpbPosGloabl.epbPoslogic.epbPosLineList.size() > 0 && EpbPosLogicEx.chkPrintCheckReprint()) {
            done = EpbPosGloabl.epbPoslogic.printReceiptType("CHECK", false);
            if (done) {
                return true;
            }
        }
        if (EpbPosGloabl.epbPoslogic.epbPosLineList.size() > 0) {
            EpMsg epMsg;
            epMsg = EpbCommonQueryUtility.getMessage(
                    POSN.getInstance().getApplicationHomeVariable().getHomeCharset(),
                    POSN.getInstance().getApplicationHomeVariable().getHomeAppCode(), POSN.class.getSimpleName(),
                    "MSG_ID_7", "Please finish current transcation!", null);
            EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg(), epMsg.getMsgTitle());
            return false;
        }
        if (EpbPosGloabl.epbPoslogic.epbPosSetting.invCtlFlg.equals("Y")) {
            int dbType = EpbSharedObjects.getDbType();
            String sql;
            // Database type 0 gets DATE_TRUNC syntax and any other type TRUNC. Both ask for the
            // highest doc id of this POS dated up to today with a status other than "A".
            if (dbType == 0) {
                sql = "SELECT MAX(DOC_ID) FROM POSMAS WHERE DATE_TRUNC('DAY', CURRENT_DATE) >= DATE_TRUNC('DAY', DOC_DATE) AND POS_NO = ? AND STATUS_FLG != 'A'";
            } else {
                sql = "SELECT MAX(DOC_ID) FROM POSMAS WHERE TRUNC(CURRENT_DATE, 'DAY') >= TRUNC(DOC_DATE, 'DAY') AND POS_NO = ? AND STATUS_FLG != 'A'";
            }
            try {
                Vector vector = EpbApplicationUtility.getSingleResult(sql, Arrays.asList(new Object[]{EpbPosGloabl.epbPoslogic.epbPosSetting.posNo}));
                // A one-column result is expected; a null maximum, meaning no matching document,
                // reaches the dialog as an empty string.
                if (vector.size() == 1) {
                    PosTaxInvResetDialog dialog = new PosTaxInvResetDialog(vector.get(0) == null ? "" : vector.get(0).toString());
                    dialog.setVisible(true);
                }
                return true;
            } catch (Throwable ex) {
                Logger.getLogger(EpbPosLogic.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), null, ex);
                EpbExceptionMessenger.showExceptionMessage(ex);
                return true;
            }
        } else {
            PosReceiptReprintDialog dialog = new PosReceiptReprintDialog();
            dialog.setVisible(true);
            return true;
        }
    }

    /**
     * Prints the held document of a picked table with the hold report file, previewing when the
     * hold-preview setting is 'Y'. Refused while the current transaction has lines.
     */
    public synchronized static boolean reprintHoldDocument() {
        if (EpbPosGloabl.epbPoslogic.epbPosLineList.size() > 0) {
            EpMsg epMsg;
            epMsg = EpbCommonQueryUtility.getMessage(
                    POSN.getInstance().getApplicationHomeVariable().getHomeCharset(),
                    POSN.getInstance().getApplicationHomeVariable().getHomeAppCode(), POSN.class.getSimpleName(),
                    "MSG_ID_7", "Please finish current transcation!", null);
            EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg(), epMsg.getMsgTitle());
            return false;
        }
        PosPickTable2Dialog pickDeskDialog = new PosPickTable2Dialog();
        pickDeskDialog.setVisible(true);
        if (pickDeskDialog.isCancelled()) {
            return false;
        } else {
            //print hold out
            EpbPosLogicEx.printIReport(pickDeskDialog.linkDocId, EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingRptHoldIreportFileName, (STRING_YES.equals(EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingRptHoldPreview)), false);
            return true;
        }
    }

    /**
     * Edits the header's ref no, tax ref no, remark and pmId in one dialog. The header changes
     * only when the dialog succeeds, and there is no type check or recalculation.
     */
    public synchronized static boolean attachTaxRefNo() {
        PosRefNoDialog dialog = new PosRefNoDialog();
        dialog.refNoTextField.setText(EpbPosGloabl.epbPoslogic.epbPosMas.refNo);
        dialog.taxRefNoTextField.setText(EpbPosGloabl.epbPoslogic.epbPosMas.taxRefNo);
        dialog.remarkTextArea.setText(EpbPosGloabl.epbPoslogic.epbPosMas.remark);
        dialog.pmIdTextField.setText(EpbPosGloabl.epbPoslogic.epbPosMas.pmId);
        dialog.setVisible(true);
        if (dialog.success) {
            EpbPosGloabl.epbPoslogic.epbPosMas.refNo = dialog.refNo;
            EpbPosGloabl.epbPoslogic.epbPosMas.taxRefNo = dialog.taxRefNo;
            EpbPosGloabl.epbPoslogic.epbPosMas.remark = dialog.remark;
            EpbPosGloabl.epbPoslogic.epbPosMas.pmId = dialog.pmId;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Registers a new invoice after a yes answer, and only while no lines are open. The confirm
     * dialog is parented on the POSN instance.
     */
    public synchronized static boolean registerInvoice() {
        if (EpbPosGloabl.epbPoslogic.epbPosLineList.size() > 0) {
            EpMsg epMsg;
            epMsg = EpbCommonQueryUtility.getMessage(
                    POSN.getInstance().getApplicationHomeVariable().getHomeCharset(),
                    POSN.getInstance().getApplicationHomeVariable().getHomeAppCode(), POSN.class.getSimpleName(),
                    "MSG_ID_7", "Please finish current transcation!", null);
            EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg(), epMsg.getMsgTitle());
            return false;
        }
        EpMsg epMsg;
        epMsg = EpbCommonQueryUtility.getMessage(
                POSN.getInstance().getApplicationHomeVariable().getHomeCharset(),
                POSN.getInstance().getApplicationHomeVariable().getHomeAppCode(), POSN.class.getSimpleName(),
                "MSG_ID_14", "Do you confirm to register new invoice?", null);
        int answer = JOptionPane.showConfirmDialog(POSN.getInstance(), epMsg.getMsg(), "", JOptionPane.YES_NO_OPTION);
        if (answer == JOptionPane.YES_OPTION) {
            EpbPosLogicEx.registerInv();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Switches the transaction to returns (type "E") and can load a past document to return goods
     * from. Refused while lines are open.
     */
    public synchronized static boolean returnGoods() {
        if (EpbPosGloabl.epbPoslogic.epbPosLineList.size() > 0) {
            EpMsg epMsg;
            epMsg = EpbCommonQueryUtility.getMessage(
                    POSN.getInstance().getApplicationHomeVariable().getHomeCharset(),
                    POSN.getInstance().getApplicationHomeVariable().getHomeAppCode(), POSN.class.getSimpleName(),
                    "MSG_ID_7", "Please finish current transcation!", null);
            EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg(), epMsg.getMsgTitle());
            return false;
        }
        // Return control 'Y' demands approval first; cancelling aborts without changing the type.
        if (EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingReturnCont.equals("Y")) {
            PosBusinessControlOnReturnDialog dialog = new PosBusinessControlOnReturnDialog();
            dialog.setVisible(true);
            if (!dialog.success) {
                return false;
            }
        }
        // When RetCont is "N" and the type is not yet E, the call only switches to E and returns
        // false, without opening the return dialog. A second call, with the type already E, opens
        // it.
        if (EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingRetCont != null && EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingRetCont.equals("N") && !"E".equals(EpbPosGloabl.epbPoslogic.epbPosMas.transType)) {
            EpbPosGloabl.epbPoslogic.epbPosMas.transType = "E";
            return false;
        }
        EpbPosGloabl.epbPoslogic.epbPosMas.transType = "E";
        PosReturnDialog dialog = new PosReturnDialog();
        dialog.setVisible(true);
        // On success, the chosen header values, lines and payments, plus needPayDetial and
        // isCollection, go to getReturnDocument. The dialog's collections are cleared after that
        // call, and totals are recalculated. A cancelled dialog still returns true, with the type
        // left as E.
        if (dialog.success) {
            EpbPosLogicEx.getReturnDocument(dialog.columnToValueMappingOfPosmas, dialog.posLineList, dialog.pospayList, dialog.needPayDetial, dialog.isCollection);
            dialog.columnToValueMappingOfPosmas.clear();
            dialog.posLineList.clear();
            dialog.pospayList.clear();
            EpbPosGloabl.epbPoslogic.calDocumentMasTotal();
        }
        return true;
    }

    /**
     * Appends shop id, shop name, POS number and the adjust date (formatted yyyy-MM-dd) to the
     * standard application title.
     */
    public synchronized static String getTitleString(ApplicationHomeVariable applicationHomeVariable) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(EpbApplicationUtility.buildApplicationTitleString(applicationHomeVariable));
        stringBuilder.append("(Shop: ");
        stringBuilder.append(EpbPosGloabl.epbPoslogic.epbPosSetting.shopId);
        stringBuilder.append(" ");
        stringBuilder.append(EpbPosGloabl.epbPoslogic.epbPosSetting.shopName);
        stringBuilder.append(", Pos No: ");
        stringBuilder.append(EpbPosGloabl.epbPoslogic.epbPosSetting.posNo);
        stringBuilder.append(") ");
        stringBuilder.append(new SimpleDateFormat("yyyy-MM-dd").format(EpbPosGloabl.epbPoslogic.epbPosSetting.adjustDate));
        return stringBuilder.toString();
    }

    /**
     * Produces the tax invoice for the document just paid (printDocId) when this POS's register
     * row enables it. There are two routes. With TwTaxInvData "N", a report is filled from the
     * shared database connection and shown in a modal viewer. Otherwise a compiled .jasper from
     * the report folder is filled from an XML data source and sent to the configured printer.
     * Every failure is logged and shown, and nothing propagates to pay.
     */
    private static synchronized void printInvoiceReport() {
        try {
            PosRegMas posRegMas = EpbApplicationUtility.getSingleEntityBeanResult(PosRegMas.class, "SELECT * FROM POS_REG_MAS WHERE POS_NO = ? ", Arrays.asList(new Object[]{EpbPosGloabl.epbPoslogic.epbPosSetting.posNo}));
            if (posRegMas == null) {
                return;
            }
            // A missing flag counts as 'N', which skips the report.
            if ((posRegMas.getTwTaxinvFlg() == null ? NO : posRegMas.getTwTaxinvFlg()).equals(NO)) {
                return;
            }
            File applicationLaunchPath = EpbSharedObjects.getApplicationLaunchPath();
            // Resolves to the launch folder's report subfolder with the platform separator; only
            // the XML route uses it.
            String sourcePath = applicationLaunchPath.getPath() + System.getProperty("file.separator") + "report" + System.getProperty("file.separator");
            String twtaxinvFileName = EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingTwtaxinv;
            if (twtaxinvFileName == null || "".equals(twtaxinvFileName)) {
                return;
            }
            if (EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingTwTaxInvData != null && "N".equals(EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingTwTaxInvData)) {
                @SuppressWarnings("unchecked")
                Map reportParameters = EpbPosLogicEx.buildReportParameters(EpbPosGloabl.epbPoslogic.printDocId, false);
                // Without parameters, no report is produced.
                if (reportParameters == null) {
                    return;
                }
                Connection connection = Engine.getSharedConnection();
                JasperPrint print;
                try {
                    String sourceFileName = EpbPosLogicEx.getReportSourceFileName(twtaxinvFileName);
                    // The source file name comes from getReportSourceFileName, not from
                    // sourcePath.
                    print = JasperFillManager.fillReport(sourceFileName, reportParameters, connection);
                } catch (JRException ex) {
                    Logger.getLogger(EpbApplicationUtility.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), ex.getMessage(), ex);
                    EpbExceptionMessenger.showExceptionMessage(ex);
                    return;
                }
                JRViewer viewer = new JRViewer(print);
                // A hidden owner frame holds the modal dialog. setVisible blocks until the viewer
                // closes, then both windows are disposed. 800 × 650 is the preferred size.
                JFrame jFrame = new JFrame();
                JDialog jDialog = new JDialog(jFrame, true);
                jDialog.setTitle("POSN");
                jDialog.getContentPane().add(viewer);
                jDialog.setPreferredSize(new Dimension(800, 650));
                jDialog.pack();
                jDialog.setLocationRelativeTo(null);
                jDialog.setVisible(true);
                jDialog.dispose();
                jFrame.dispose();
            } else {
                JRXmlDataSource xmlDataSource = EpbPosLogicEx.getInvoiceReportXmlDataSource(EpbPosGloabl.epbPoslogic.printDocId);
                if (xmlDataSource == null) {
                    return;
                }
                String jasperPath = sourcePath + twtaxinvFileName + ".jasper";
                File jasperFile = new File(jasperPath);
                // The stream is closed in finally even if loading fails.
                InputStream is = new FileInputStream(jasperFile);
                JasperReport jasperReport;
                try {
                    jasperReport = (JasperReport) JRLoader.loadObject(is);
                } finally {
                    is.close();
                }
                JasperPrint jasperPrint;
                try {
                    // The XML data source supplies all the data; the parameter map is empty.
                    jasperPrint = JasperFillManager.fillReport(jasperReport, new HashMap(), xmlDataSource);
                } catch (JRException ex) {
                    Logger.getLogger(EpbApplicationUtility.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), ex.getMessage(), ex);
                    EpbExceptionMessenger.showExceptionMessage(ex);
                    return;
                }
                // Prints to the printer named by the TwTaxInvPrinter setting, with the TwTaxInvPv
                // setting passed as the third argument.
                EpbPosLogicEx.printPdfReportBySpecifyPrinter(jasperPrint, EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingTwTaxInvPrinter, EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingTwTaxInvPv);
            }
        } catch (Throwable throwable) {
            LOGGER.log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }

    /**
     * For types A and G, sets the header table id to the scanned text as-is; other types return
     * false.
     */
    public static synchronized boolean inputTableNo(String scanningText) {
        if (!"A".equals(EpbPosGloabl.epbPoslogic.epbPosMas.transType) && !"G".equals(EpbPosGloabl.epbPoslogic.epbPosMas.transType)) {
            return false;
        }
        EpbPosGloabl.epbPoslogic.epbPosMas.tableId = scanningText;
        return true;
    }

    /**
     * For types A and G, sets the head count from scanned text. Only a positive integer is
     * accepted: "3" sets 3, while "0", "-2", "abc" and "3.5" return false and leave the head count
     * unchanged.
     */
    public static synchronized boolean inputGuestNo(String scanningText) {
        if (!"A".equals(EpbPosGloabl.epbPoslogic.epbPosMas.transType) && !"G".equals(EpbPosGloabl.epbPoslogic.epbPosMas.transType)) {
            return false;
        }
        int guestNo = 0;
        try {
            guestNo = Integer.parseInt(scanningText);
        } catch (Throwable throwable) {
            return false;
        }
        if (guestNo <= 0) {
            return false;
        }
        EpbPosGloabl.epbPoslogic.epbPosMas.headCount = guestNo;
        return true;
    }

    /**
     * Used only by the outer catch of printInvoiceReport; the other methods log under
     * EpbPosLogic's or EpbApplicationUtility's logger.
     */
    private final static Logger LOGGER = Logger.getLogger(Legacy.class.getName());
    /**
     * Compared against the 'Y' settings held as strings.
     */
    private final static String STRING_YES = "Y";
    private static final Character YES = new Character('Y');
    /**
     * Default for a null tax invoice flag in printInvoiceReport.
     */
    private static final Character NO = new Character('N');
}
