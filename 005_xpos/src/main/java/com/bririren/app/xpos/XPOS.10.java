package com.bririren.app.xpos;
import com.bririren.app.xpos.ui.PosPpcardDialog;
import com.bririren.app.xpos.ui.PosReceiptReprintDialog;
import com.bririren.app.xpos.ui.PosSerialNoDialog;
import com.bririren.app.xpos.util.BarCodeScannerListener;
import com.bririren.app.xpos.util.EpbPosGlobal;
import com.bririren.app.xpos.util.EpbPosLineBean;
import com.bririren.app.xpos.util.EpbPosLogicEx;
import com.bririren.beans.PluBean;
import com.bririren.persistence.utl.EpPluUtility;
import com.bririren.pst.entity.EpMsg;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbett.util.EpbCommonQueryUtility;
import com.solrolin.epbfrw.EpbApplication;
import com.solrolin.epbmsg.EpbSimpleMessenger;
import java.awt.Dimension;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.swing.JInternalFrame;
import javax.swing.JTable;

/**
 * POS internal frame. Transaction state lives in EpbPosGlobal.epbPoslogic, and the methods here
 * work on that shared state.
 */
public class XPOS extends JInternalFrame implements EpbApplication, BarCodeScannerListener {
    
    private final ApplicationHomeVariable applicationHomeVariable = new ApplicationHomeVariable();
    /**
     * Its order must match the table model's rows, because model indexes are checked against its
     * size.
     */
    private List<EpbPosLineBean> epbPosLineBeanList;
	
	/**
	 * Marker amount from the prepaid card dialog. An amount equal to it leaves the line's price,
	 * discount and ref4 unchanged.
	 */
	private static final BigDecimal MINUSONE = new BigDecimal("-1");
	
	public JTable posLineTable;
	
	// Edits the selected line: prepaid card details, or serial/batch/reference details
	private void keyF10() {
        // Returns at once when the current transaction type does not allow line edits.
        if (!EpbPosLogicEx.checkTransType()) {
            return;
        }
        // Works only when exactly one row is selected. Zero or several rows do nothing.
        if (posLineTable.getSelectedRowCount() == 1) {
            int viewIndex = posLineTable.getSelectedRow();
            if (viewIndex < 0) {
                return;
            }
            // The table may be sorted or filtered, so the view row is converted to a model row.
            // That index must match both the bean list and getPosLine.
            int modelIndex = posLineTable.convertRowIndexToModel(viewIndex);
            // An out-of-range model index returns without a message.
            if (modelIndex < 0 || modelIndex >= epbPosLineBeanList.size()) {
                return;
            }
            
            // Everything below reads and writes epbPoslogic.epbPosLine and epbPosPlu, so this row
            // is fetched and its PLU looked up first. If getPlu returns false, nothing is edited.
            EpbPosGlobal.epbPoslogic.getPosLine(modelIndex);
            
            if (!EpbPosGlobal.epbPoslogic.epbPosPlu.getPlu(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.pluId)){
                return;
            }
            
            if (EpbPosLogicEx.isPrepaidCard(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.lineType,EpbPosGlobal.epbPoslogic.epbPosPlu.refFlg4)){
                final PosPpcardDialog dialog = new PosPpcardDialog(EpbPosGlobal.epbPoslogic.epbPosPlu.stkId);
                dialog.refFlg4 = EpbPosGlobal.epbPoslogic.epbPosPlu.refFlg4;
                dialog.oriRef4 = EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.ref4;
                dialog.lineType = EpbPosGlobal.epbPoslogic.epbPosPlu.lineType;
                dialog.batchNoTextField.setEnabled(true);
                dialog.batchNoTextField.setText(dialog.oriRef4);
                dialog.batchNoTextField.setSelectionStart(0);
                // In "E" transactions the top-up is not preset, and the dialog's balance amount is
                // used instead.
                if (!"E".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType)) {
                    dialog.topupAmt = EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.netPrice;
                }
                final String touchScreenSetting = EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingTouchscreen;
                // The size and centre are set only when the touchscreen setting is exactly "N".
                // For example, a 1920x1080 screen puts the 460x200 dialog at (730, 440).
                if ("N".equals(touchScreenSetting)) {
                    Dimension dim = getToolkit().getScreenSize();
                    int h = 200;
                    int w = 460;
                    dialog.setPreferredSize(new Dimension(w, h));
                    dialog.setLocation((dim.width-w)/2, (dim.height-h)/2);
                    dialog.pack();
                }
                dialog.setVisible(true);
                
                if (dialog.success) {
                    if ("E".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType)) {
                        // In "E" transactions any balance other than exactly -1 is applied, and
                        // the discount is reset to the system defaults.
                        if (dialog.ppCardBalAmt.compareTo(MINUSONE) != 0) {
                            EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.ref4 = dialog.ref4;
                            EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.listPrice = dialog.ppCardBalAmt;
                            EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.netPrice = dialog.ppCardBalAmt;
                            EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.discChr = EpbPosGlobal.epbPoslogic.epbPosSetting.sysSettingDefDiscChr;
                            EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.discNum = EpbPosGlobal.epbPoslogic.epbPosSetting.sysSettingDefDiscNum;
                        }
                    } else {
                        // Here the top-up must be greater than -1, so 0 is applied. The top-up was
                        // preset to the line's net price, so keeping it reapplies the old price
                        // with the default discount.
                        if (dialog.topupAmt.compareTo(MINUSONE) > 0) {
                            EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.ref4 = dialog.ref4;
                            EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.listPrice = dialog.topupAmt;
                            EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.netPrice = dialog.topupAmt;
                            EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.discChr = EpbPosGlobal.epbPoslogic.epbPosSetting.sysSettingDefDiscChr;
                            EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.discNum = EpbPosGlobal.epbPoslogic.epbPosSetting.sysSettingDefDiscNum;
                        }
                    }
                }
            }else if (!"N".equals(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.lineType)
                    && !"S".equals(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.lineType)
                    || EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.raeFlg == null
                    || !"Y".equals(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.raeFlg)) {
                // Opens for any line whose type is neither "N" nor "S", or whose raeFlg is not "Y"
                // (null included). Only "N" or "S" lines with raeFlg "Y" skip this dialog, and
                // nothing tells the user.
                final PosSerialNoDialog dialog = new PosSerialNoDialog();
                dialog.srnContFlg = EpbPosGlobal.epbPoslogic.epbPosPlu.srnContFlg;
                dialog.batch1ContFlg = EpbPosGlobal.epbPoslogic.epbPosPlu.batch1ContFlg;
                dialog.batch2ContFlg = EpbPosGlobal.epbPoslogic.epbPosPlu.batch2ContFlg;
                dialog.batch3ContFlg = EpbPosGlobal.epbPoslogic.epbPosPlu.batch3ContFlg;
                dialog.batch4ContFlg = EpbPosGlobal.epbPoslogic.epbPosPlu.batch4ContFlg;
                dialog.oriSrnId = EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.srnId;
                dialog.oriBatchId1 = EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.batchId1;
                dialog.oriBatchId2 = EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.batchId2;
                dialog.oriBatchId3 = EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.batchId3;
                dialog.oriBatchId4 = EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.batchId4;
                
                if (!"Y".equals(EpbPosGlobal.epbPoslogic.epbPosPlu.srnContFlg)) {
                    dialog.serialNoTextField.setEnabled(false);
                } else {
                    dialog.serialNoTextField.setEnabled(true);
                    dialog.serialNoTextField.requestFocusInWindow();
                }
                // The original values are shown even when the field is disabled, so the user can
                // still see them.
                dialog.serialNoTextField.setText(dialog.oriSrnId);
                
                if (!"Y".equals(EpbPosGlobal.epbPoslogic.epbPosPlu.batch1ContFlg)) {
                    dialog.batchId1TextField.setEnabled(false);
                } else {
                    dialog.batchId1TextField.setEnabled(true);
                    dialog.batchId1TextField.requestFocusInWindow();
                }
                dialog.batchId1TextField.setText(dialog.oriBatchId1);
                
                if (!"Y".equals(EpbPosGlobal.epbPoslogic.epbPosPlu.batch2ContFlg)) {
                    dialog.batchId2TextField.setEnabled(false);
                } else {
                    dialog.batchId2TextField.setEnabled(true);
                    dialog.batchId2TextField.requestFocusInWindow();
                }
                dialog.batchId2TextField.setText(dialog.oriBatchId2);
                
                if (!"Y".equals(EpbPosGlobal.epbPoslogic.epbPosPlu.batch3ContFlg)) {
                    dialog.batchId3TextField.setEnabled(false);
                } else {
                    dialog.batchId3TextField.setEnabled(true);
                    dialog.batchId3TextField.requestFocusInWindow();
                }
                dialog.batchId3TextField.setText(dialog.oriBatchId3);
                
                if (!"Y".equals(EpbPosGlobal.epbPoslogic.epbPosPlu.batch4ContFlg)) {
                    dialog.batchId4TextField.setEnabled(false);
                } else {
                    dialog.batchId4TextField.setEnabled(true);
                    dialog.batchId4TextField.requestFocusInWindow();
                }
                dialog.batchId4TextField.setText(dialog.oriBatchId4);
                
                dialog.refFlg4 = EpbPosGlobal.epbPoslogic.epbPosPlu.refFlg4;
                dialog.oriRef4 = EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.ref4;
                dialog.lineType = EpbPosGlobal.epbPoslogic.epbPosPlu.lineType;
                if (!"Y".equals(EpbPosGlobal.epbPoslogic.epbPosPlu.refFlg4)) {
                    dialog.batchNoTextField.setEnabled(false);
                } else {
                    dialog.batchNoTextField.setEnabled(true);
                    dialog.batchNoTextField.requestFocusInWindow();
                }
                dialog.batchNoTextField.setText(dialog.oriRef4);
                
                
                dialog.empId1TextField.setText(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.empId1);
                dialog.empName1TextField.setText(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.empName1);
                dialog.empId2TextField.setText(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.empId2);
                dialog.empName2TextField.setText(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.empName2);
                dialog.pluIdTextField.setText(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.pluId);
                // The PLU can be changed only when transType is "H" and the deposit-change-stock
                // setting is "Y". Line 213 tests the same condition, and the two must stay the
                // same.
                if ("H".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType)
                    && "Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingDepositchgstk)) {
                    dialog.pluIdTextField.setEditable(true);
                    dialog.pluIdLovButton.setEnabled(true);
                } else {
                    dialog.pluIdTextField.setEditable(false);
                    dialog.pluIdLovButton.setEnabled(false);
                }
                dialog.lineNoTextField.setText(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.lineNo + "");
                dialog.stkNameTextField.setText(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.name);
                dialog.lineRef1TextField.setText(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.ref1);
                dialog.lineRef2TextField.setText(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.ref2);
                dialog.lineRef3TextField.setText(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.ref3);
                // The free ref4 field is used only for "S" or "N" lines whose PLU does not set
                // refFlg4 to "Y". When refFlg4 is "Y", ref4 goes through the batch number field.
                if (!"Y".equals(EpbPosGlobal.epbPoslogic.epbPosPlu.refFlg4)
                        && ("S".equals(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.lineType) ||
                        "N".equals(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.lineType))) {
                    dialog.lineRef4TextField.setEnabled(true);
                    dialog.lineRef4TextField.setText(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.ref4);
                } else {
                    dialog.lineRef4TextField.setEnabled(false);
                }
                dialog.lineRemarkTextArea.setText(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.remark);
                dialog.batchNoTextField.setSelectionStart(0);
                dialog.setVisible(true);
                
                // Line fields change only on success. A cancel leaves the line as getPosLine
                // fetched it.
                if (dialog.success) {
                    EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.srnId = dialog.srnId;
                    EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.batchId1 = dialog.batchId1;
                    EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.batchId2 = dialog.batchId2;
                    EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.batchId3 = dialog.batchId3;
                    EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.batchId4 = dialog.batchId4;
                    EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.ref4 = dialog.ref4;
                    EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.empId1 = dialog.empId1TextField.getText();
                    EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.empName1 = dialog.empName1TextField.getText();
                    EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.empId2 = dialog.empId2TextField.getText();
                    EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.empName2 = dialog.empName2TextField.getText();
                    EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.remark = dialog.lineRemarkTextArea.getText();
                    // The name typed in the dialog is kept only when the stock-name setting is
                    // "Y". Otherwise it is dropped.
                    if ("Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingStkName)) {
                        EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.name = dialog.stkNameTextField.getText();
                    }
                    EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.ref1 = dialog.lineRef1TextField.getText();
                    EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.ref2 = dialog.lineRef2TextField.getText();
                    EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.ref3 = dialog.lineRef3TextField.getText();
                    EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.ref4 = dialog.lineRef4TextField.getText();
                    if ("H".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType)
                        && "Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingDepositchgstk)) {
                        // A blank PLU, or the same PLU, skips the lookup.
                        String pluId = dialog.pluIdTextField.getText().trim();
                        if (pluId != null && pluId.length() != 0
                                && !pluId.equals(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.pluId)) {
                            // These keys go to getPosPluBean as written.
                            Map<String, String> setIdToValueMapping = new HashMap<String, String>();
                            setIdToValueMapping.put("attrsepFormat", EpbPosGlobal.epbPoslogic.epbPosSetting.sysSettingAttrsepFormatValue);
                            setIdToValueMapping.put("attrValidate", EpbPosGlobal.epbPoslogic.epbPosSetting.sysSettingAttrValidate);
                            PluBean pluBean = EpPluUtility.getPosPluBean(
                                    EpbPosGlobal.epbPoslogic.epbPosSetting.orgId,
                                    EpbPosGlobal.epbPoslogic.epbPosSetting.locId,
                                    EpbPosGlobal.epbPoslogic.epbPosSetting.userId, pluId, setIdToValueMapping);
                            // The swap happens only when a bean with a non-empty stock id comes
                            // back. Otherwise the old PLU stays, with no message, while the other
                            // edits above are kept. Only identity, unit and attribute fields are
                            // copied, and this code leaves the prices as they were.
                            if (pluBean != null && pluBean.getStkId() != null && !"".equals(pluBean.getStkId()))  {
                                EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.pluId = pluBean.getPluId();
                                EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.stkId = pluBean.getStkId();
                                EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.name = pluBean.getName();
                                EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.uomId = pluBean.getUomId();
                                EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.stkattr1Id = pluBean.getStkattr1Id();
                                EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.stkattr1 = pluBean.getStkattr1();
                                EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.stkattr2Id = pluBean.getStkattr2Id();
                                EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.stkattr2 = pluBean.getStkattr2();
                                EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.stkattr3Id = pluBean.getStkattr3Id();
                                EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.stkattr3 = pluBean.getStkattr3();
                                EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.stkattr4Id = pluBean.getStkattr4Id();
                                EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.stkattr4 = pluBean.getStkattr4();
                                EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.stkattr5Id = pluBean.getStkattr5Id();
                                EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.stkattr5 = pluBean.getStkattr5();
                            }
                        }
                    }

                    // Runs only after a successful edit in this branch.
                    setScreen();
                }
            }
        }
    }
    
    /**
     * Reprints a receipt only when no transaction is open. With open lines it first tries a
     * "CHECK" print, if that is allowed.
     */
    private void doReprint() {
        if (EpbPosGlobal.epbPoslogic.epbPosLineList.size() > 0) {
            if (EpbPosLogicEx.chkPrintCheckReprint()) {
                boolean done = EpbPosGlobal.epbPoslogic.printReceiptType("CHECK", false);
                // A successful check print ends here without the warning.
                if (done) {
                    return;
                }
            }
        }
        // Reached with open lines when the check print was not allowed or did not finish. The user
        // is told to finish the sale, and no reprint dialog opens.
        if (EpbPosGlobal.epbPoslogic.epbPosLineList.size() > 0) {
            EpMsg epMsg = EpbCommonQueryUtility.getMessage(
                    applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), 
                    XPOS.class.getSimpleName(), "MSG_ID_7", "Please finish current transcation!", null);
            EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg(), epMsg.getMsgTitle());
            setScreen();
            return;
        }
        // Reached only with an empty line list.
        final PosReceiptReprintDialog dialog = new PosReceiptReprintDialog();
        dialog.setVisible(true);
    }
    
}
