package com.bririren.app.xpos;

import com.bririren.app.xpos.util.BarCodeScannerListener;
import com.bririren.app.xpos.util.EpbPosArith;
import com.bririren.app.xpos.util.EpbPosCommonUtility;
import com.bririren.app.xpos.util.EpbPosGlobal;
import com.bririren.app.xpos.util.EpbPosLineBean;
import com.bririren.app.xpos.util.EpbPosLogicEx;
import com.bririren.pst.entity.PosTmpItem;
import com.bririren.pst.entity.PosTmpMas;
import com.solrolin.epbdtm.controller.EpbTableModel;
import com.solrolin.epbett.util.EpbCommonSysUtility;
import com.solrolin.epbfrw.EpbApplication;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import java.awt.Color;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Point-of-sale internal frame. It redraws itself from the shared EpbPosGlobal.epbPoslogic state
 * and also receives barcode scanner events.
 */
public class XPOS extends JInternalFrame implements EpbApplication, BarCodeScannerListener {
    private List<PosTmpMas> groupList = new ArrayList<>();
    private Map<String, List<PosTmpItem>> groupDetailMap = new HashMap<>();
    /**
     * Set to false when the VIP record is flagged for encryption. The VIP id is then masked on
     * screen.
     */
    private boolean canView = true;
    private static final Color ALTER_COLOR = EpbCommonSysUtility.getAlterColor();
    private static final Color SAFE_COLOR = EpbCommonSysUtility.getSafeColor();
    /**
     * Used to flip the signs of return and refund totals so that they display as positive amounts.
     */
    private static final BigDecimal MINUSONE = new BigDecimal("-1");
    public JTextField changeTextField;
    public JTextField discountTextField;
    private List<EpbPosLineBean> epbPosLineBeanList;
    public JTextField grossTotalTextField;
    public JTextField noTextField;
    public JTextField payTextField;
    public JTextField pluIdTextField;
    public JTextField pointsTextField;
    public JTable posLineTable;
    public JTextField taxTextField;
    public JTextField tenderTextField;
    public JTextField totalPointsTextField;
    public JTextField totalStkQtyTextField;
    public JTextField totalTextField;
    public JLabel transTypeInfoLabel;
    public JTextField vipDiscTextField;
    public JTextField vipIdTextField;
    public JTextField vipNameTextField;

    /**
     * Rebuilds every header field and the line table from the current transaction. Pass true when
     * only the VIP changed, so the VIP id field and canView are left as they are.
     */
    private void setScreen(boolean isChangeVip) {
        epbPosLineBeanList.clear();
        noTextField.setText(EpbPosGlobal.epbPoslogic.epbPosSetting.masNo + "");
        if (!isChangeVip) {
            // Only the exact character 'Y' masks the id. Any other flag shows the real VIP id.
            canView = !EpbPosGlobal.epbPoslogic.epbPosVip.encryptFlg.equals(new Character('Y'));
            if (!canView) {
                vipIdTextField.setText("******");
            } else {
                vipIdTextField.setText(EpbPosGlobal.epbPoslogic.epbPosVip.vipId);
            }
        }
        vipNameTextField.setText(EpbPosGlobal.epbPoslogic.epbPosMas.vipName);
        // The percent is shown only when a discount exists and the VIP id is non-empty. intValue
        // truncates the value, so a discount of 12.5 displays as "12%".
        vipDiscTextField.setText((EpbPosGlobal.epbPoslogic.epbPosMas.vipDisc != null && EpbPosGlobal.epbPoslogic.epbPosMas.vipID != null && !"".equals(EpbPosGlobal.epbPoslogic.epbPosMas.vipID)) ? (EpbPosGlobal.epbPoslogic.epbPosMas.vipDisc.intValue() + "%") : "");
        // This only ever turns the column on. A later call with a different setting does not make
        // it read-only again.
        if ("Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingGenSaCont)) {
            ((EpbTableModel) posLineTable.getModel()).setColumnEditable("CASH_CARRY", true);
        }
        // These branches test screenTransType, while the label further down tests transType. For
        // screen types E and J, stored amounts are negated, so a grand total of -120.00 displays
        // as 120.00.
        if ("E".equals(EpbPosGlobal.epbPoslogic.epbPosMas.screenTransType) || "J".equals(EpbPosGlobal.epbPoslogic.epbPosMas.screenTransType)) {
            grossTotalTextField.setText(EpbSharedObjects.getAmountFormat().format(EpbPosGlobal.epbPoslogic.epbPosMas.screenBeforeDisc.multiply(MINUSONE)) + "");
            discountTextField.setText(EpbSharedObjects.getAmountFormat().format(EpbPosGlobal.epbPoslogic.epbPosMas.screenTotalDisc.multiply(MINUSONE)) + "");
            totalTextField.setText(EpbSharedObjects.getAmountFormat().format(EpbPosGlobal.epbPoslogic.epbPosMas.screenGrandTotal.multiply(MINUSONE)) + "");
            taxTextField.setText(EpbSharedObjects.getAmountFormat().format(EpbPosGlobal.epbPoslogic.epbPosMas.screenTotalTax.multiply(MINUSONE)) + "");
            tenderTextField.setText(EpbSharedObjects.getAmountFormat().format(EpbPosGlobal.epbPoslogic.epbPosMas.screenReceive.multiply(MINUSONE)) + "");
            payTextField.setText(EpbSharedObjects.getAmountFormat().format(EpbPosGlobal.epbPoslogic.epbPosMas.screenReceivable.multiply(MINUSONE)) + "");
            changeTextField.setText(EpbSharedObjects.getAmountFormat().format(EpbPosGlobal.epbPoslogic.epbPosMas.screenChange.multiply(MINUSONE)) + "");
            pointsTextField.setText(EpbSharedObjects.getLineNumberFormat().format(EpbPosGlobal.epbPoslogic.epbPosMas.screenTotalPts.multiply(MINUSONE)) + "");
            totalStkQtyTextField.setText(EpbSharedObjects.getQuantityFormat().format(EpbPosGlobal.epbPoslogic.epbPosMas.screenTotalStkQty.multiply(MINUSONE)) + "");
        } else {
            grossTotalTextField.setText(EpbSharedObjects.getAmountFormat().format(EpbPosGlobal.epbPoslogic.epbPosMas.screenBeforeDisc) + "");
            discountTextField.setText(EpbSharedObjects.getAmountFormat().format(EpbPosGlobal.epbPoslogic.epbPosMas.screenTotalDisc) + "");
            totalTextField.setText(EpbSharedObjects.getAmountFormat().format(EpbPosGlobal.epbPoslogic.epbPosMas.screenGrandTotal) + "");
            taxTextField.setText(EpbSharedObjects.getAmountFormat().format(EpbPosGlobal.epbPoslogic.epbPosMas.screenTotalTax) + "");
            tenderTextField.setText(EpbSharedObjects.getAmountFormat().format(EpbPosGlobal.epbPoslogic.epbPosMas.screenReceive) + "");
            payTextField.setText(EpbSharedObjects.getAmountFormat().format(EpbPosGlobal.epbPoslogic.epbPosMas.screenReceivable) + "");
            changeTextField.setText(EpbSharedObjects.getAmountFormat().format(EpbPosGlobal.epbPoslogic.epbPosMas.screenChange) + "");
            pointsTextField.setText(EpbSharedObjects.getLineNumberFormat().format(EpbPosGlobal.epbPoslogic.epbPosMas.screenTotalPts) + "");
            totalStkQtyTextField.setText(EpbSharedObjects.getQuantityFormat().format(EpbPosGlobal.epbPoslogic.epbPosMas.screenTotalStkQty) + "");
        }
        // This reads the text field, not the VIP record. A masked id of "******" counts as
        // present, so cumulative points are still shown.
        if (vipIdTextField.getText() == null || "".equals(vipIdTextField.getText())) {
            totalPointsTextField.setText(EpbSharedObjects.getLineNumberFormat().format(BigDecimal.ZERO) + "");
        } else {
            // A VIP with no cumulative points shows zero at 2 decimals instead of using the line
            // number format.
            totalPointsTextField.setText((EpbPosGlobal.epbPoslogic.epbPosVip.cumPts == null) ? (EpbPosArith.setNumFormat(BigDecimal.ZERO, 2) + "") : (EpbSharedObjects.getLineNumberFormat().format(EpbPosGlobal.epbPoslogic.epbPosVip.cumPts) + ""));
        }
        epbPosLineBeanList.clear();
        // getPosLine(i) loads line i into epbPosLine, and addLineToScreen reads it from there. The
        // two calls must stay in this order.
        for (int i = 0; i < EpbPosGlobal.epbPoslogic.epbPosLineList.size(); ++i) {
            EpbPosGlobal.epbPoslogic.getPosLine(i);
            addLineToScreen();
        }
        // Called only after the bean list is fully rebuilt.
        setupTransactionTable();
        // The setting is trimmed and upper-cased, so " y " also counts. A match keeps the first
        // row in view; otherwise the last row is shown. Both branches do nothing when the table is
        // empty.
        if (EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingFirstLine != null && "Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingFirstLine.trim().toUpperCase())) {
            if (((EpbTableModel) posLineTable.getModel()).getRowCount() > 0) {
                EpbCommonSysUtility.tableScrollToSelectedField(posLineTable, 0, 0);
            }
        } else if (((EpbTableModel) posLineTable.getModel()).getRowCount() > 0) {
            EpbCommonSysUtility.tableScrollToSelectedField(posLineTable, posLineTable.getRowCount() - 1, 0);
        }
        pluIdTextField.requestFocus();
        // Any transType other than J, E, G or H is labelled "Sales", including null.
        transTypeInfoLabel.setText("J".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) ? "Refund" : ("E".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) ? "Return" : ("G".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) ? "Deposit" : ("H".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) ? "Collection" : "Sales"))));
        // Returns and refunds get the alternate colour on the PLU field and on the label.
        if ("J".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) || "E".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType)) {
            pluIdTextField.setBackground(ALTER_COLOR);
            transTypeInfoLabel.setForeground(ALTER_COLOR);
        } else {
            pluIdTextField.setBackground(SAFE_COLOR);
            transTypeInfoLabel.setForeground(Color.BLACK);
        }
        // The customer display shows the sale only when there is at least one line.
        if (EpbPosGlobal.epbPoslogic.epbPosLineList.size() > 0) {
            EpbPosGlobal.epbPoslogic.custDispSales();
        }
        if (EpbPosLogicEx.enableCustomerDisp()) {
            // show the welcome message on the customer display if still idle after a delay
            (new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(50000L);
                        if (EpbPosGlobal.epbPoslogic.epbPosLineList.isEmpty()) {
                            EpbPosGlobal.epbPoslogic.custDispWelcome();
                        }
                    } catch (InterruptedException ex) {
                    }
                }
            })).start();
        }
    }

    /**
     * Replaces the quick-pick groups and their items with those of the current org and location.
     */
    private void initialQuickPick() {
        groupList = EpbPosCommonUtility.getGroupList(EpbPosGlobal.epbPoslogic.epbPosSetting.orgId, EpbPosGlobal.epbPoslogic.epbPosSetting.locId);
        groupDetailMap = EpbPosCommonUtility.getGroupDetailMap(EpbPosGlobal.epbPoslogic.epbPosSetting.orgId, EpbPosGlobal.epbPoslogic.epbPosSetting.locId);
    }

    /**
     * Copies the line currently held in epbPosLine into a new bean and appends it to the screen
     * list.
     */
    private void addLineToScreen() {
        try {
            EpbPosLineBean posLineBean = new EpbPosLineBean();
            posLineBean.setCashCarry(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.cashCarryFlg);
            posLineBean.setTakeaway(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.takeawayFlg);
            // Row numbers follow the table model, not the bean list. A model with 3 rows gives the
            // new bean row 4.
            posLineBean.setRowNo(posLineTable.getModel().getRowCount() + 1);
            posLineBean.setPluId(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.pluId);
            posLineBean.setName(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.name);
            posLineBean.setStkQty(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.stkQty);
            posLineBean.setUomId(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.uomId);
            posLineBean.setListPrice(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.listPrice);
            posLineBean.setDiscNum(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.discNum);
            posLineBean.setNetPrice(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.netPrice);
            posLineBean.setLineTotalAftDisc(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalAftDisc);
            posLineBean.setEmpId1(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.empId1);
            posLineBean.setEmpId2(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.empId2);
            posLineBean.setStkId(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.stkId);
            posLineBean.setMcId(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.mcId);
            posLineBean.setSubMcId(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.subMcId);
            posLineBean.setSubMcRemark(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.subMcRemark);
            posLineBean.setRef1(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.ref1);
            posLineBean.setRef2(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.ref2);
            posLineBean.setRef3(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.ref3);
            posLineBean.setRef4(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.ref4);
            posLineBean.setSrnId(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.srnId);
            posLineBean.setDiscType(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.discType);
            posLineBean.setStkattr1(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.stkattr1);
            posLineBean.setStkattr1Id(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.stkattr1Id);
            posLineBean.setStkattr2(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.stkattr2);
            posLineBean.setStkattr2Id(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.stkattr2Id);
            posLineBean.setStkattr3(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.stkattr3);
            posLineBean.setStkattr3Id(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.stkattr3Id);
            posLineBean.setStkattr4(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.stkattr4);
            posLineBean.setStkattr4Id(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.stkattr4Id);
            posLineBean.setStkattr5(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.stkattr5);
            posLineBean.setStkattr5Id(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.stkattr5Id);
            posLineBean.setLineTotalTax(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.lineTotalTax);
            // When the redeem calculation is "B", lines of type "X" take the default discount from
            // system settings instead of the line's own VIP discount.
            if (EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingRedeemCal.equals("B") && EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.lineType != null && EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.lineType.equals("X")) {
                posLineBean.setVipDisc(EpbPosGlobal.epbPoslogic.epbPosSetting.sysSettingDefDiscNum);
            } else {
                posLineBean.setVipDisc(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.vipDisc);
            }
            posLineBean.setVipPointCoef(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.vipPointCoef);
            posLineBean.setModel(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.model);
            posLineBean.setHeaddiscMcId(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.headdiscMcId);
            posLineBean.setHeadFlg(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.headFlg);
            posLineBean.setVipDiscFlg(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.vipDiscFlg);
            posLineBean.setMinPrice(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.minPrice);
            posLineBean.setCamPrice(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.camPrice);
            posLineBean.setDiscId(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.discId);
            posLineBean.setDiscName(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.discName);
            posLineBean.setPbcamCode(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.pbcamCode);
            posLineBean.setPbcamLocId(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.pbcamLocId);
            posLineBean.setPbcamDocId(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.pbcamDocId);
            posLineBean.setPbcamRecKey(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.pbcamRecKey);
            // The bean is added only after every field is copied. If any step throws, nothing is
            // appended.
            epbPosLineBeanList.add(posLineBean);
        } catch (Throwable th) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), th.getMessage(), th);
            EpbExceptionMessenger.showExceptionMessage(th);
        }
    }
}
