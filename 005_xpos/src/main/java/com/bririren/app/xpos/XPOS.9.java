package com.bririren.app.xpos;
import com.bririren.app.xpos.printer.MacPrinter;
import com.bririren.app.xpos.ui.PosBusinessControlEmpPwdDialog;
import com.bririren.app.xpos.ui.PosRefNo2Dialog;
import com.bririren.app.xpos.ui.PosRefNoDialog;
import com.bririren.app.xpos.util.BarCodeScannerListener;
import com.bririren.app.xpos.util.EpbPosCampaignUtl;
import com.bririren.app.xpos.util.EpbPosGlobal;
import com.bririren.app.xpos.util.EpbPosIoUtility;
import com.bririren.app.xpos.util.EpbPosLineBean;
import com.bririren.app.xpos.util.EpbPosLogicEx;
import com.solrolin.epbfrw.EpbApplication;
import java.text.SimpleDateFormat;
import java.util.List;
import javax.swing.JInternalFrame;
import javax.swing.JTable;

public class XPOS extends JInternalFrame implements EpbApplication, BarCodeScannerListener {

    private boolean refNoFocusFlg = false;
    private List<EpbPosLineBean> epbPosLineBeanList;
    public JTable posLineTable;

    
    /**
     * F8 opens one of three dialogs, chosen by setting: a line remark viewer, the delivery order
     * header editor, or the plain header editor. Header fields change only when the dialog reports
     * success.
     */
    private void keyF8() {
        // Nothing opens unless the current transaction type allows it.
        if (!EpbPosLogicEx.checkTransType()) {
            return;
        }
        if ("Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingChooseTable)) {
            //Table Remark
            if (posLineTable.getSelectedRowCount() == 1) {// only single selected
                int viewIndex = posLineTable.getSelectedRow();
                if (viewIndex < 0) {
                    return;
                }
                // The list is indexed by model row, so the view row is converted first in case the
                // table is sorted or filtered.
                int modelIndex = posLineTable.convertRowIndexToModel(viewIndex);
                // A model row outside the list leaves the remark untouched.
                if (modelIndex < 0 || modelIndex >= epbPosLineBeanList.size()) {
                    return;
                }
                //load the selected line by its model index
                EpbPosGlobal.epbPoslogic.getPosLine(modelIndex);
                PosRefNoDialog dialog = new PosRefNoDialog();
                // The remark is shown read-only here; it is still copied back when the dialog
                // reports success.
                dialog.remarkTextArea.setEditable(false);
                dialog.remarkTextArea.setText(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.remark);
                dialog.setVisible(true);
                dialog.remarkTextArea.requestFocus();
                if (dialog.success) {
                    EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.remark = dialog.remark;
                }
            }
        } else if ("Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingDaddr)) {//key F8 for delivery order(delivery order enable)
            PosRefNo2Dialog dialog = new PosRefNo2Dialog();
            dialog.refNoTextField.setText(EpbPosGlobal.epbPoslogic.epbPosMas.refNo);
            dialog.taxRefNoTextField.setText(EpbPosGlobal.epbPoslogic.epbPosMas.taxRefNo);
            dialog.remarkTextArea.setText(EpbPosGlobal.epbPoslogic.epbPosMas.remark);
            dialog.pmIdTextField.setText(EpbPosGlobal.epbPoslogic.epbPosMas.pmId);
            dialog.timeslotIdTextField.setText(EpbPosGlobal.epbPoslogic.epbPosMas.timeslotId);
            dialog.sourceTextField.setText(EpbPosGlobal.epbPoslogic.epbPosMas.sourceId);

            SimpleDateFormat yyyyMMddSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String dlyDateString = (EpbPosGlobal.epbPoslogic.epbPosMas.dlyDate == null) ? ""
                    : yyyyMMddSimpleDateFormat.format(EpbPosGlobal.epbPoslogic.epbPosMas.dlyDate);
            dialog.dlyDateTextField.setText(dlyDateString);
            if (refNoFocusFlg) {//focus on ref no field
                dialog.refNoTextField.requestFocus();
            }

            dialog.daddrNameTextField.setText(EpbPosGlobal.epbPoslogic.epbPosMas.daddrName);
            dialog.daddress1TextField.setText(EpbPosGlobal.epbPoslogic.epbPosMas.daddress1);
            dialog.daddress2TextField.setText(EpbPosGlobal.epbPoslogic.epbPosMas.daddress2);
            dialog.daddress3TextField.setText(EpbPosGlobal.epbPoslogic.epbPosMas.daddress3);
            dialog.daddress4TextField.setText(EpbPosGlobal.epbPoslogic.epbPosMas.daddress4);
            dialog.dcityIdTextField.setText(EpbPosGlobal.epbPoslogic.epbPosMas.dcityId);
            dialog.dstateIdTextField.setText(EpbPosGlobal.epbPoslogic.epbPosMas.dstateId);
            dialog.dcountryIdTextField.setText(EpbPosGlobal.epbPoslogic.epbPosMas.dcountryId);
            dialog.dpostalcodeTextField.setText(EpbPosGlobal.epbPoslogic.epbPosMas.dpostalcode);
            dialog.dphoneTextField.setText(EpbPosGlobal.epbPoslogic.epbPosMas.dphone);
            dialog.dfaxTextField.setText(EpbPosGlobal.epbPoslogic.epbPosMas.dfax);
            dialog.dzoneIdTextField.setText(EpbPosGlobal.epbPoslogic.epbPosMas.dzoneId);
            dialog.dattnToTextField.setText(EpbPosGlobal.epbPoslogic.epbPosMas.dattnTo);
            dialog.setVisible(true);
            if (dialog.success) {
                EpbPosGlobal.epbPoslogic.epbPosMas.refNo = dialog.refNo;
                EpbPosGlobal.epbPoslogic.epbPosMas.taxRefNo = dialog.taxRefNo;
                EpbPosGlobal.epbPoslogic.epbPosMas.remark = dialog.remark;
                EpbPosGlobal.epbPoslogic.epbPosMas.pmId = dialog.pmId;
                EpbPosGlobal.epbPoslogic.epbPosMas.timeslotId = dialog.timeslotId;
                EpbPosGlobal.epbPoslogic.epbPosMas.sourceId = dialog.vipSource;
                try {
                    // An empty or null date clears the delivery date; if parsing fails the
                    // assignment never happens and the previous date is kept.
                    EpbPosGlobal.epbPoslogic.epbPosMas.dlyDate = (dialog.dlyDateStr != null && !"".equals(dialog.dlyDateStr)) ? yyyyMMddSimpleDateFormat.parse(dialog.dlyDateStr) : null;
                } catch (Throwable t) {
                }
                // The delivery address fields are read straight from the dialog's text fields once
                // it closes.
                EpbPosGlobal.epbPoslogic.epbPosMas.daddrName = dialog.daddrNameTextField.getText();
                EpbPosGlobal.epbPoslogic.epbPosMas.daddress1 = dialog.daddress1TextField.getText();
                EpbPosGlobal.epbPoslogic.epbPosMas.daddress2 = dialog.daddress2TextField.getText();
                EpbPosGlobal.epbPoslogic.epbPosMas.daddress3 = dialog.daddress3TextField.getText();
                EpbPosGlobal.epbPoslogic.epbPosMas.daddress4 = dialog.daddress4TextField.getText();
                EpbPosGlobal.epbPoslogic.epbPosMas.dcityId = dialog.dcityIdTextField.getText();
                EpbPosGlobal.epbPoslogic.epbPosMas.dstateId = dialog.dstateIdTextField.getText();
                EpbPosGlobal.epbPoslogic.epbPosMas.dcountryId = dialog.dcountryIdTextField.getText();
                EpbPosGlobal.epbPoslogic.epbPosMas.dpostalcode = dialog.dpostalcodeTextField.getText();
                EpbPosGlobal.epbPoslogic.epbPosMas.dphone = dialog.dphoneTextField.getText();
                EpbPosGlobal.epbPoslogic.epbPosMas.dfax = dialog.dfaxTextField.getText();
                EpbPosGlobal.epbPoslogic.epbPosMas.dzoneId = dialog.dzoneIdTextField.getText();
                EpbPosGlobal.epbPoslogic.epbPosMas.dattnTo = dialog.dattnToTextField.getText();
                // Refresh the screen so the edited header values show.
                setScreen();
            }
        } else {
            // The machine id is captured before the dialog opens so a change can be detected after
            // it closes.
            String oriSpecifyMcId = EpbPosGlobal.epbPoslogic.epbPosMas.specifyMcId;
            PosRefNoDialog dialog = new PosRefNoDialog();
            dialog.refNoTextField.setText(EpbPosGlobal.epbPoslogic.epbPosMas.refNo);
            dialog.taxRefNoTextField.setText(EpbPosGlobal.epbPoslogic.epbPosMas.taxRefNo);
            dialog.remarkTextArea.setText(EpbPosGlobal.epbPoslogic.epbPosMas.remark);
            dialog.pmIdTextField.setText(EpbPosGlobal.epbPoslogic.epbPosMas.pmId);
            dialog.timeslotIdTextField.setText(EpbPosGlobal.epbPoslogic.epbPosMas.timeslotId);
            dialog.sourceTextField.setText(EpbPosGlobal.epbPoslogic.epbPosMas.sourceId);

            SimpleDateFormat yyyyMMddSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String dlyDateString = (EpbPosGlobal.epbPoslogic.epbPosMas.dlyDate == null) ? ""
                    : yyyyMMddSimpleDateFormat.format(EpbPosGlobal.epbPoslogic.epbPosMas.dlyDate);
            dialog.dlyDateTextField.setText(dlyDateString);

            dialog.mcIdTextField.setText(oriSpecifyMcId);
            if (refNoFocusFlg) {//focus on ref no field
                dialog.refNoTextField.requestFocus();
            }
            dialog.setVisible(true);
            if (dialog.success) {
                EpbPosGlobal.epbPoslogic.epbPosMas.refNo = dialog.refNo;
                EpbPosGlobal.epbPoslogic.epbPosMas.taxRefNo = dialog.taxRefNo;
                EpbPosGlobal.epbPoslogic.epbPosMas.remark = dialog.remark;
                EpbPosGlobal.epbPoslogic.epbPosMas.pmId = dialog.pmId;
                EpbPosGlobal.epbPoslogic.epbPosMas.timeslotId = dialog.timeslotId;
                EpbPosGlobal.epbPoslogic.epbPosMas.sourceId = dialog.vipSource;
                try {
                    // An empty or null date clears the delivery date; if parsing fails the
                    // assignment never happens and the previous date is kept.
                    EpbPosGlobal.epbPoslogic.epbPosMas.dlyDate = (dialog.dlyDateStr != null && !"".equals(dialog.dlyDateStr)) ? yyyyMMddSimpleDateFormat.parse(dialog.dlyDateStr) : null;
                } catch (Throwable t) {
                }

                EpbPosGlobal.epbPoslogic.epbPosMas.specifyMcId = dialog.mcId;
                oriSpecifyMcId = (oriSpecifyMcId == null) ? "" : oriSpecifyMcId;
                // Blank and null machine ids count as equal, so going from null to an empty field
                // does not trigger recalculation; only a real change does.
                if (!oriSpecifyMcId.equals((EpbPosGlobal.epbPoslogic.epbPosMas.specifyMcId == null) ? "" : EpbPosGlobal.epbPoslogic.epbPosMas.specifyMcId)) {
                    // When this setting is "Y", the campaign is only flagged for later
                    // recalculation; otherwise campaigns, service, additional and round-up charges
                    // are rebuilt now, in this order, since each step works on the lines the
                    // previous one left.
                    if ("Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingCalcampay)) {
                        //mark campaign for recalculation instead of recalculating now
                        EpbPosGlobal.epbPoslogic.epbPosMas.calCamStatus = "A";
                    } else {
                        EpbPosCampaignUtl.calCampaignExceptHeadDisc();
                        EpbPosCampaignUtl.calCampaignForHeadDiscOrNo();
                        //Create service charge if any
                        EpbPosLogicEx.createServiceChargeItem();
                        EpbPosLogicEx.createAdditionalChargeItem(false);
                        EpbPosLogicEx.createRoundupItem();
                    }
                    // The header total is recalculated on both paths whenever the machine id
                    // changed.
                    EpbPosGlobal.epbPoslogic.calDocumentMasTotal();
                }
                setScreen();
            }
        }
    }
    
    /**
     * Opens the cash drawer, asking for employee approval first when the setting requires it.
     */
    private void doDrawer() {
        if ("Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingOpenDrawer)) {
            PosBusinessControlEmpPwdDialog dialog = new PosBusinessControlEmpPwdDialog();
            dialog.setVisible(true);
            // A cancelled approval leaves the drawer shut and writes no audit record.
            if (!dialog.success) {
                return;
            }
            String approveEmpId = dialog.getEmpId();
            // The audit entry is written before the drawer opens, under the approving employee.
            EpbPosLogicEx.recordAuditTrackForOperation("Open Drawer", approveEmpId);
        }
        
        // The COM port route needs all three: a port name starting with "COM" in any case, cash
        // COM parameters, and a Windows host. Otherwise the network port, the Mac LPR printer and
        // the default route are tried in that order.
        if (EpbPosGlobal.epbPoslogic.epbPosSetting.printPort.trim().toUpperCase().startsWith("COM")
                && EpbPosGlobal.epbPoslogic.epbPosSetting.getCashCOMPortParameters() != null && System.getProperty("os.name").toLowerCase().startsWith("windows")) {
            EpbPosGlobal.epbPoslogic.openDrawerWithCOMPortPrinter(false);
        } else if (EpbPosLogicEx.isNetPort(EpbPosGlobal.epbPoslogic.epbPosSetting.printPort)) {
            EpbPosIoUtility.openDrawerWithNetPortPrinter(false);
        } else if ("Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingMacLprRpt)) {
            MacPrinter.callLprPrinter(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingMacLprRptPrn, null, false, true);
        } else {
            EpbPosGlobal.epbPoslogic.openDrawer(false);
        }
        
    }
    
}
