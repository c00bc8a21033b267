package com.bririren.app.xpos;
import com.bririren.app.xpos.ui.PosBusinessControlChgPriceOrDiscDialog;
import com.bririren.app.xpos.ui.PosChangeDiscDialog;
import com.bririren.app.xpos.ui.PosChangePriceDialog;
import com.bririren.app.xpos.ui.PosChangeQtyDialog;
import com.bririren.app.xpos.ui.PosDiscMasDialog;
import com.bririren.app.xpos.util.BarCodeScannerListener;
import com.bririren.app.xpos.util.EpbPosGlobal;
import com.bririren.app.xpos.util.EpbPosLineBean;
import com.bririren.app.xpos.util.EpbPosLogicEx;
import com.bririren.pst.entity.EpMsg;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbett.util.EpbCommonQueryUtility;
import com.solrolin.epbett.util.EpbCommonSysUtility;
import com.solrolin.epbfrw.EpbApplication;
import com.solrolin.epbmsg.EpbSimpleMessenger;
import java.awt.Dimension;
import java.math.BigDecimal;
import java.util.List;
import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Internal POS frame. The quantity, price and discount changes below all run the same guard
 * sequence before acting on the one selected line: transaction type, the return restriction, the
 * prepaid-card check, then a single-row selection.
 */
public class XPOS extends JInternalFrame implements EpbApplication, BarCodeScannerListener  {

    private boolean disAmtFlg = false;
    private final ApplicationHomeVariable applicationHomeVariable = new ApplicationHomeVariable();
    private List<EpbPosLineBean> epbPosLineBeanList;
    public JTextField pluIdTextField;
    public JTable posLineTable;
    

    /**
     * Changes the quantity of the selected line, optionally for all lines, after the line passes
     * checkModifyPosline with mode A.
     */
    private void doChangeQty() {
        if (!EpbPosLogicEx.checkTransType()) {
            return;
        }
        // Only transaction types A, G and E may change lines. Any other type returns silently,
        // with no message.
        if (!"A".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) && !"G".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) && !"E".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType)) {
            return;
        }
        // When a return (E) has delete disallowed (N) and return control on (Y), lines cannot be
        // modified. The default text is used when no MSG_ID_64 message is configured.
        if ("N".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingRetdelete) && "E".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) && "Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingRetCont)) {
            //modify transaction in POS return
            EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), XPOS.class.getSimpleName(), "MSG_ID_64", "Disallow modify transaction in POS return.", null);
            EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg(), epMsg.getMsgTitle());
            return;
        }
        if (EpbPosLogicEx.disallowOperationReturnPrepaidCard()) {
            return;
        }
        String touchScreenSetId = EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingTouchscreen;
        // Nothing happens unless exactly one row is selected.
        if (posLineTable.getSelectedRowCount() == 1) {
            // The line count is taken before the dialog so the row is only re-scrolled when the
            // change neither added nor removed lines. Otherwise modelIndex could point at a
            // different row.
            int oriSize = EpbPosGlobal.epbPoslogic.epbPosLineList.size();
            int viewIndex = posLineTable.getSelectedRow();
            if (viewIndex < 0) {
                return;
            }
            // The table may be sorted, so the view row is mapped to the model row. The model index
            // is what the line list and the logic calls use.
            int modelIndex = posLineTable.convertRowIndexToModel(viewIndex);
            if (modelIndex < 0 || modelIndex >= epbPosLineBeanList.size()) {
                return;
            }

            if (!this.checkModifyPosline("A", modelIndex)) {
                return;
            }
            EpbPosGlobal.epbPoslogic.getPosLine(modelIndex);
            PosChangeQtyDialog dialog = new PosChangeQtyDialog();
            // Apply-all is not offered for X lines.
            if ("X".equals(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.lineType)) {
                dialog.applyAllCheckBox.setEnabled(false);
            }
            // Without touchscreen mode the dialog is fixed at 390x200 and centred. On a 1920x1080
            // screen it is placed at (765, 440); the integer division drops odd pixels.
            if ("N".equals(touchScreenSetId)) {
                Dimension dim = getToolkit().getScreenSize();
                int h = 200;
                int w = 390;
                dialog.setPreferredSize(new Dimension(w, h));
                dialog.setLocation((dim.width - w) / 2, (dim.height - h) / 2);
                dialog.pack();
            }
            dialog.setVisible(true);
            if (dialog.success) {
                EpbPosGlobal.epbPoslogic.changeQty(dialog.applyAll, dialog.qty, modelIndex);
                setScreen();
            }
            // This runs whether the dialog was confirmed or cancelled.
            if (oriSize == EpbPosGlobal.epbPoslogic.epbPosLineList.size()) {
                EpbCommonSysUtility.tableScrollToSelectedField(this.posLineTable, modelIndex, 0);
            }
        }
    }

    /**
     * Changes the selected line's price. lineTotalFlg forces the line-total option. E-voucher
     * lines (X with a refNo) go to changeEvoucherPrice instead of changePrice.
     */
    private void doChangePrice(boolean lineTotalFlg) {
        if (!EpbPosLogicEx.checkTransType()) {
            return;
        }
        if (!"A".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) && !"G".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) && !"E".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType)) {
            return;
        }
        if ("N".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingRetdelete) && "E".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) && "Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingRetCont)) {
            //modify transaction in POS return
            EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), XPOS.class.getSimpleName(), "MSG_ID_64", "Disallow modify transaction in POS return.", null);
            EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg(), epMsg.getMsgTitle());
            return;
        }
        if (EpbPosLogicEx.disallowOperationReturnPrepaidCard()) {
            return;
        }
        String touchScreenSetId = EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingTouchscreen;
        if (posLineTable.getSelectedRowCount() == 1) {
            int oriSize = EpbPosGlobal.epbPoslogic.epbPosLineList.size();
            int viewIndex = posLineTable.getSelectedRow();
            if (viewIndex < 0) {
                return;
            }
            int modelIndex = posLineTable.convertRowIndexToModel(viewIndex);
            if (modelIndex < 0 || modelIndex >= epbPosLineBeanList.size()) {
                return;
            }
            if (!this.checkModifyPosline("B", modelIndex)) {
                return;
            }

            //Discount ID
            EpbPosGlobal.epbPoslogic.posDiscId = "";
            EpbPosGlobal.epbPoslogic.posDiscName = "";
            // The discount ID is cleared first so an ID from an earlier operation is never passed
            // on. The picker is shown when discount-ID selection is on, or for campaign items
            // (non-empty mcId) that are not C or X lines. Cancelling the picker abandons the whole
            // change.
            if ((EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingChgDiscId != null && EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingChgDiscId.equals("Y"))
                    || (EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingModifyCamItem.equals("Y")
                    && EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.mcId != null
                    && !EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.mcId.equals("")
                    && !EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.lineType.equals("C")
                    && !EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.lineType.equals("X"))) {
                PosDiscMasDialog discDialog = new PosDiscMasDialog("A");
                discDialog.setVisible(true);
                if (!discDialog.success) {
                    return;
                } else {
                    EpbPosGlobal.epbPoslogic.posDiscId = discDialog.discId;
                    EpbPosGlobal.epbPoslogic.posDiscName = discDialog.discName;
                }
            }

            PosChangePriceDialog dialog = new PosChangePriceDialog();
            dialog.defDiscId = EpbPosGlobal.epbPoslogic.posDiscId;
            dialog.defDiscType();
            // On a return, a C line with a ref4 cannot get a net price above its list price.
            if ("E".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) && EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.lineType.equals("C")
                    && EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.ref4 != null
                    && !EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.ref4.equals("")) {
                dialog.maxNetPriceControl = true;
                dialog.maxNetPrice = EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.listPrice;
            } else if ("Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingRedeemEnableEVoucher) && "Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingRedeemVoucherCont)  && "X".equals(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.lineType)&& EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.refNo != null
                    && EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.refNo.length()!= 0) {
                dialog.maxNetPriceControl = true;
                dialog.maxNetPrice = EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.listPrice.multiply(new BigDecimal("-1"));
            }
            dialog.pluIdTextField.setText(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.pluId);
            dialog.nameTextField.setText(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.name);

            // The default price option applies only when no discount ID was chosen. A gives net
            // price, B line total, C minimum price, and anything else net price.
            if (lineTotalFlg) {
                dialog.lineTotalRadioButton.setSelected(true);
            } else {
                if (EpbPosGlobal.epbPoslogic.posDiscId == null || EpbPosGlobal.epbPoslogic.posDiscId.trim().length() == 0) {
                    if ("A".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingDefPrice)) {
                        dialog.netPriceRadioButton.setSelected(true);
                    } else if ("B".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingDefPrice)) {
                        dialog.lineTotalRadioButton.setSelected(true);
                    } else if ("C".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingDefPrice)) {
                        dialog.minPriceRadioButton.setSelected(true);
                    } else {
                        dialog.netPriceRadioButton.setSelected(true);
                    }
                }
            }
            dialog.index = modelIndex;
            // With price-change control on, a C line can only be changed on its own.
            if ((EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingChgPriceCont != null
                    && EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingChgPriceCont.equals("Y"))
                    && EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.lineType.equals("C")) {
                dialog.applyAllCheckBox.setSelected(false);
                dialog.applyAllCheckBox.setEnabled(false);
            } else if ("Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingRedeemEnableEVoucher) && "Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingRedeemVoucherCont)
                    && "X".equals(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.lineType) && EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.refNo != null
                    && EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.refNo.length() != 0) {
                // An e-voucher line can only take a net price for itself. The other modes are
                // locked or hidden to match the changeEvoucherPrice path.
                dialog.applyAllCheckBox.setSelected(false);
                dialog.applyAllCheckBox.setEnabled(false);
                dialog.netPriceRadioButton.setSelected(true);
                dialog.netPriceRadioButton.setEnabled(false);
                dialog.lineTotalRadioButton.setEnabled(false);
                dialog.minPriceRadioButton.setVisible(false);
            }
            // Without touchscreen mode the dialog is fixed at 400x250 and centred. On a 1920x1080
            // screen it is placed at (760, 415).
            if ("N".equals(touchScreenSetId)) {
                Dimension dim = getToolkit().getScreenSize();
                int h = 250;
                int w = 400;
                dialog.setPreferredSize(new Dimension(w, h));
                dialog.setLocation((dim.width - w) / 2, (dim.height - h) / 2);
                dialog.pack();
            }
            dialog.setVisible(true);
            if (dialog.success) {
                // The minimum-price check runs after the dialog. A refusal returns without
                // changing the line.
                if ("M".equals(dialog.type) && !EpbPosLogicEx.checkApplyMinPrice()) {
                    EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), XPOS.class.getSimpleName(), "MSG_ID_62", "it is not allowed to apply min price, please check VIP class", null);
                    EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg(), epMsg.getMsgTitle());
                    return;
                }
                String approveChargeDiscEmpId = "";
                // Approval is asked for when price-change control is on and the line is neither C
                // nor X. A minimum-price change needs approval only when appSettingMinPriceCont is
                // Y. Without approval the employee ID stays empty. Cancelling the approval dialog
                // abandons the change.
                if ((!"M".equals(dialog.type) || "Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingMinPriceCont))
                        && EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingChgPriceCont != null && EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingChgPriceCont.equals("Y") && !EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.lineType.equals("C") && !EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.lineType.equals("X")) {
                    PosBusinessControlChgPriceOrDiscDialog chgPriceDialog = new PosBusinessControlChgPriceOrDiscDialog();
                    chgPriceDialog.setVisible(true);
                    if (!chgPriceDialog.success) {
                        return;
                    }
                    approveChargeDiscEmpId = chgPriceDialog.getEmpId();
                }
                // This path ignores applyAll, the price type and the discount ID.
                if ("Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingRedeemEnableEVoucher) && "Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingRedeemVoucherCont) && "X".equals(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.lineType) && EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.refNo != null
                        && EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.refNo.length() != 0) {
                    EpbPosGlobal.epbPoslogic.changeEvoucherPrice(dialog.amount, modelIndex);
                } else {
                    EpbPosGlobal.epbPoslogic.changePrice(dialog.applyAll, dialog.type, dialog.amount, modelIndex, approveChargeDiscEmpId, EpbPosGlobal.epbPoslogic.posDiscId);
                }
                setScreen();
            }
            if (oriSize == EpbPosGlobal.epbPoslogic.epbPosLineList.size()) {
                EpbCommonSysUtility.tableScrollToSelectedField(this.posLineTable, modelIndex, 0);
            }
        }
    }

    /**
     * Changes the discount on the selected line after it passes checkModifyPosline with mode C.
     */
    private void doChangeDisc() {
        if (!EpbPosLogicEx.checkTransType()) {
            return;
        }
        if (!"A".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) && !"G".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) && !"E".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType)) {
            return;
        }
        if ("N".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingRetdelete) && "E".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) && "Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingRetCont)) {
            //modify transaction in POS return
            EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), XPOS.class.getSimpleName(), "MSG_ID_64", "Disallow modify transaction in POS return.", null);
            EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg(), epMsg.getMsgTitle());
            return;
        }
        if (EpbPosLogicEx.disallowOperationReturnPrepaidCard()) {
            return;
        }
        String touchScreenSetting = EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingTouchscreen;
        String numKeyContSetting = EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingNumKeyCont;
        if (posLineTable.getSelectedRowCount() == 1) {
            int oriSize = EpbPosGlobal.epbPoslogic.epbPosLineList.size();
            int viewIndex = posLineTable.getSelectedRow();
            if (viewIndex < 0) {
                return;
            }
            int modelIndex = posLineTable.convertRowIndexToModel(viewIndex);
            if (modelIndex < 0 || modelIndex >= epbPosLineBeanList.size()) {
                return;
            }

            if (!this.checkModifyPosline("C", modelIndex)) {
                return;
            }

            String approveChargeDiscEmpId = "";
            // Unlike a price change, approval is asked for before any discount dialog, and X lines
            // are not exempt. Cancelling stops the change.
            if (EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingChgPriceCont != null && EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingChgPriceCont.equals("Y") && !EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.lineType.equals("C")) {
                PosBusinessControlChgPriceOrDiscDialog dialog = new PosBusinessControlChgPriceOrDiscDialog();
                dialog.setVisible(true);
                if (!dialog.success) {
                    return;
                }
                approveChargeDiscEmpId = dialog.getEmpId();
            }

            //Discount ID
            EpbPosGlobal.epbPoslogic.posDiscId = "";
            EpbPosGlobal.epbPoslogic.posDiscName = "";
            // Same picker rule as the price change, but only C lines are excluded from the
            // campaign-item case. The picker opens in mode D.
            if ((EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingChgDiscId != null && EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingChgDiscId.equals("Y"))
                    || (EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingModifyCamItem.equals("Y")
                    && EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.mcId != null
                    && !EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.mcId.equals("")
                    && !EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.lineType.equals("C"))) {
                PosDiscMasDialog dialog = new PosDiscMasDialog("D");
                dialog.setVisible(true);
                if (!dialog.success) {
                    return;
                } else {
                    EpbPosGlobal.epbPoslogic.posDiscId = dialog.discId;
                    EpbPosGlobal.epbPoslogic.posDiscName = dialog.discName;
                }
            }

            PosChangeDiscDialog dialog = new PosChangeDiscDialog();
            dialog.defDiscId = EpbPosGlobal.epbPoslogic.posDiscId;
            // Preselects the amount option from disAmtFlg before defDiscType is called.
            dialog.amountRadioButton.setSelected(disAmtFlg);
            dialog.defDiscType();
            // With price-change control on, a C line's discount applies to that line only, and the
            // amount, distribution and total-discount options are locked.
            if (EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingChgPriceCont != null && EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingChgPriceCont.equals("Y") && EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.lineType.equals("C")) {
                dialog.applyAllCheckBox.setSelected(false);
                dialog.applyAllCheckBox.setEnabled(false);
                dialog.amountDistributionRadioButton.setEnabled(false);
                dialog.amountRadioButton.setEnabled(false);
                dialog.totalDiscRadioButton.setEnabled(false);
            }
            if ("N".equals(touchScreenSetting)) {
                Dimension dim = getToolkit().getScreenSize();
                // The numeric keypad setting adds 52 pixels, so the height is 272 instead of 220.
                int h = 220 + ("Y".equals(numKeyContSetting) ? 52 : 0);
                int w = 454;
                dialog.setPreferredSize(new Dimension(w, h));
                dialog.setLocation((dim.width - w) / 2, (dim.height - h) / 2);
                dialog.pack();
            }
            dialog.setVisible(true);
            if (dialog.success) {
                EpbPosGlobal.epbPoslogic.changeDisc(dialog.applyAll, dialog.type, dialog.discNum, dialog.discChr, modelIndex, approveChargeDiscEmpId, EpbPosGlobal.epbPoslogic.posDiscId);
                setScreen();
            }
            if (oriSize == EpbPosGlobal.epbPoslogic.epbPosLineList.size()) {
                EpbCommonSysUtility.tableScrollToSelectedField(this.posLineTable, modelIndex, 0);
            }
        }
    }

}
