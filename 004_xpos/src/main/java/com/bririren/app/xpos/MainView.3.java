package com.bririren.app.xpos;

import com.bririren.app.xpos.utl.XposBussinessUtility;
import com.bririren.app.xpos.utl.XposCommonUtility;
import com.bririren.app.xpos.utl.XposConstants;
import com.bririren.app.xpos.utl.XposDocumentUtility;
import com.bririren.app.xpos.utl.XposGlobal;
import com.bririren.app.xpos.utl.Xposline;
import com.bririren.framework.BundleControl;
import com.bririren.framework.Formatting;
import com.bririren.framework.View;
import com.bririren.pst.entity.PosDayCloseAmt;
import com.bririren.pst.entity.PosPayMethod;
import com.bririren.pst.entity.PosTmpItem;
import com.bririren.pst.entity.PosTmpMas;
import com.bririren.pst.entity.PoslineHold;
import com.bririren.pst.entity.PosmasHold;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.text.Format;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MainView extends View {
    private static final Log LOG = LogFactory.getLog(MainView.class);
    
    private static Color TABLE_SELECTION_BG = new Color(0x17921f);
    
    private final ResourceBundle bundle = ResourceBundle.getBundle("xpos",
            BundleControl.getAppBundleControl());
    private final Format decimalFormat = Formatting.getDecimalFormatInstance();
    private final Format integerFormat = Formatting.getIntegerFormatInstance();
    private final AbstractAction toPaymentCardAction;
    private final AbstractAction scanStockAction;
    private final AbstractAction scanVipAction;
    private final AbstractAction pickItemAction;
    private final AbstractAction deleteItemAction;
    private final AbstractAction holdAction;
    private final AbstractAction openDrawerAction;
    private final AbstractAction executeDayCloseAction;
    private final AbstractAction recoverHeldAction;
    
    private final AbstractTableModel itemTableModel;
    private final ListSelectionModel itemSelectionModel;
    private final AbstractTableModel holdmasTableModel;
    private final ListSelectionModel holdmasSelectionModel;
    private final AbstractTableModel amountTableModel;
    
    private final Map<Action, Boolean> functionConfirmationMap = new HashMap<>();
    private final List<PosmasHold> posmasHolds = new ArrayList<>();
    private final List<PoslineHold> poslineHolds = new ArrayList<>();
    private final List<PosDayCloseAmt> posDayCloseAmts = new ArrayList<>();
    private final List<PosTmpMas> posTmpMases = new ArrayList<>();
    private final List<PosTmpItem> posTmpItems = new ArrayList<>();
    private final List<BigDecimal> collectedBillAmounts = new ArrayList<>();
    private final SecondView secondView = new SecondView();
    private PosPayMethod currentPayMethod;
    
    private JPanel actionCardPanel;
    private JLabel collectionTotalReceivableValueLabel;
    private JLabel confirmationTextLabel;
    private JLabel dayCloseSumLabel;
    private JTextField functionInputTextField;
    private JLabel itemInfoLabel;
    private JTextField itemInputTextField;
    private JScrollPane itemScrollPane;
    private JTable itemTable;
    private JPanel mainCardPanel;
    private JToggleButton numberPadToggleButton;
    private JPanel paymentMethodPanel;
    private JLabel paymentTotalReceivableValueLabel;
    private JPanel pickItemButtonPanel;
    private JPanel pickMasButtonPanel;
    private JLabel totalReceivableValueLabel;
    private JLabel totalStkQtyValueLabel;
    private JLabel vipInfoLabel;
    private JTextField vipInputTextField;

    private void showMainCard() {
        ((CardLayout) actionCardPanel.getLayout()).show(actionCardPanel, "action.main");
        scanStockAction.setEnabled(true);
        itemInputTextField.setVisible(true);
        itemInputTextField.requestFocusInWindow();
        ((CardLayout) mainCardPanel.getLayout()).show(mainCardPanel, "action.main.info");
        // Resets the toggle to match the info card shown just above.
        numberPadToggleButton.setSelected(false);
    }
    
    private void toggleNumberPad() {
        if (numberPadToggleButton.isSelected()) {
            ((CardLayout) mainCardPanel.getLayout()).show(mainCardPanel,
                    "action.main.number");
        }
        else {
            ((CardLayout) mainCardPanel.getLayout()).show(mainCardPanel,
                    "action.main.info");
        }
    }
    
    private void showVipCard() {
        vipInputTextField.setText(null);
        ((CardLayout) actionCardPanel.getLayout()).show(actionCardPanel, "action.vip");
        vipInputTextField.requestFocusInWindow();
    }
    
    private void showPickMasCard() {
        ((CardLayout) actionCardPanel.getLayout()).show(actionCardPanel, "action.pickmas");
    }
    
    private void showPickItemCard() {
        ((CardLayout) actionCardPanel.getLayout()).show(actionCardPanel, "action.pickitem");
    }
    
    private void showPaymentCard() {
        // Scanning is turned off here and turned back on only by showMainCard.
        scanStockAction.setEnabled(false);
        itemInputTextField.setVisible(false);
        ((CardLayout) actionCardPanel.getLayout()).show(actionCardPanel, "action.payment");
    }
    
    private void showCollectionCard() {
        // Every entry to the collection card starts from an empty list of collected bills.
        resetCollection();
        ((CardLayout) actionCardPanel.getLayout()).show(actionCardPanel, "action.collection");
    }
    
    private void showFunctionCard() {
        clearFunctionInput();
        ((CardLayout) actionCardPanel.getLayout()).show(actionCardPanel, "action.function");
    }
    
    private void showHoldCard() {
        ((CardLayout) actionCardPanel.getLayout()).show(actionCardPanel, "action.hold");
    }
    
    private void showDayCloseCard() {
        ((CardLayout) actionCardPanel.getLayout()).show(actionCardPanel, "action.dayclose");
    }

    private void scanStock() {
        // Scanning is disabled while the payment card is shown, so input that arrives then is
        // dropped.
        if (!scanStockAction.isEnabled()) {
            return;
        }

        String smoothedInput = itemInputTextField.getText().trim();

        if (smoothedInput.isEmpty()) {
            return;
        }

        boolean found = XposBussinessUtility.scanning(smoothedInput);
        syncItems(true);

        if (!found) {
            itemInfoLabel.setText(bundle.getString("MESSAGE_NO_MATCH_FOUND"));
        }

        // The input is selected so the next scan replaces it rather than appending to it.
        itemInputTextField.select(0, itemInputTextField.getText().length());
    }
  
    private void scanVIP() {
        if (!scanVipAction.isEnabled()) {
            return;
        }

        String smoothedInput = vipInputTextField.getText().trim();

        if (smoothedInput.isEmpty()) {
            return;
        }

        if (XposBussinessUtility.scanningVip(smoothedInput)) {
            syncItems(true);
            vipInputTextField.setText(null);
            showMainCard();
        }
        else {
            // On a failed lookup the text stays, selected, so it can be retyped over.
            vipInputTextField.select(0, vipInputTextField.getText().length());
        }
    }
    
    /**
     * The sender's position among the payment panel's components is taken as its index in
     * posPayMethods, so the buttons must be added in the same order as that list. A sender past
     * the end of the list is ignored.
     */
    private void pay(ActionEvent event) {
        int index = -1;
        
        for (int i = 0; i < paymentMethodPanel.getComponentCount(); i++) {
            if (paymentMethodPanel.getComponent(i) == event.getSource()) {
                index = i;
                break;
            }
        }
        
        if (index >= 0 && index < XposGlobal.xposlogic.posPayMethods.size()) {
            PosPayMethod posPayMethod = XposGlobal.xposlogic.posPayMethods.get(index);
            
            // These reference types are settled at once through payOnline. Every other method
            // opens the collection card so cash can be counted first.
            if (XposConstants.ALIPAY.equals(posPayMethod.getRefType())
                    || XposConstants.WECHAT_PAY.equals(posPayMethod.getRefType())
                    || XposConstants.UPOWER_CLOUD_PAY.equals(posPayMethod.getRefType())) {
                payOnline(posPayMethod);
            }
            else {
                currentPayMethod = posPayMethod;
                showCollectionCard();
            }
        }
    }
    
    private void payOnline(PosPayMethod posPayMethod) {
        BigDecimal mustPayAfterRounding = XposCommonUtility.getPayRoundingTypeAmt(
                posPayMethod.getRoundingFlg() + "", posPayMethod.getRoundType().shortValue(),
                XposGlobal.xposlogic.xposmas.mustPay);
        BigDecimal receive = mustPayAfterRounding;
        BigDecimal payMoney = mustPayAfterRounding;
        BigDecimal change = BigDecimal.ZERO;
        // roundAmount is what rounding removed. For example, if mustPay 10.03 rounds to 10.00,
        // roundAmount is 0.03.
        BigDecimal roundAmount = XposGlobal.xposlogic.xposmas.mustPay.subtract(
                mustPayAfterRounding);
        String qrCode = "285117372289753670";
        String result = XposBussinessUtility.execPayMoney(posPayMethod.getPmId(), receive,
                payMoney, change, roundAmount, qrCode);

        LOG.debug(result);
        
        // Only a null or blank result counts as success and resets the sale. Any other text leaves
        // the payment card as it is.
        if (result == null || result.trim().isEmpty()) {
            showMainCard();
            syncItems(true);
            itemInputTextField.setText(null);
            cancelOperation();
        }
    }
    
    private void resetCollection() {
        collectedBillAmounts.clear();
        syncCollection();
    }
    
    private void undoCollection() {
        // Removes only the last collected bill. With nothing collected it does nothing.
        if (collectedBillAmounts.isEmpty()) {
            return;
        }
        
        collectedBillAmounts.remove(collectedBillAmounts.size() - 1);
        syncCollection();
    }
    
    private void doneCollection() {
        // The drawer opens before the payment is executed, whatever the result turns out to be.
        XposBussinessUtility.openDrawser();
        
        BigDecimal mustPayAfterRounding = XposCommonUtility.getPayRoundingTypeAmt(
                currentPayMethod.getRoundingFlg() + "", currentPayMethod.getRoundType().shortValue(),
                XposGlobal.xposlogic.xposmas.mustPay);
        BigDecimal receive = getCollectionTotal();
        BigDecimal payMoney = mustPayAfterRounding;
        // Change is the collected total minus the rounded amount due. For example, bills of 50 and
        // 20 against 68.50 give 1.50. It goes negative when too little was collected.
        BigDecimal change = receive.subtract(payMoney);
        BigDecimal roundAmount = XposGlobal.xposlogic.xposmas.mustPay.subtract(
                mustPayAfterRounding);
        String qrCode = null;
        String result = XposBussinessUtility.execPayMoney(currentPayMethod.getPmId(), receive,
                payMoney, change, roundAmount, qrCode);
        
        LOG.debug(result);
        
        if (result == null || result.trim().isEmpty()) {
            showMainCard();
            syncItems(true);
            itemInputTextField.setText(null);
            cancelOperation();
        }
    }
    
    private void pickCategory(ActionEvent event) {
        int index = -1;
        
        for (int i = 0; i < pickMasButtonPanel.getComponentCount(); i++) {
            if (pickMasButtonPanel.getComponent(i) == event.getSource()) {
                index = i;
                break;
            }
        }
        
        if (index >= 0 && index < posTmpMases.size()) {
            PosTmpMas posTmpMas = posTmpMases.get(index);
            String tmpId = posTmpMas.getTmpId();
            
            posTmpItems.clear();
            pickItemButtonPanel.removeAll();
            posTmpItems.addAll(XposBussinessUtility.getQuickPickItems(tmpId));
            
            // Always exactly 12 slots are filled, with empty labels as padding, so the grid layout
            // stays fixed. Only the first 12 items get a button. Buttons occupy indexes 0..n-1,
            // which lets pickItem map a component index straight to posTmpItems.
            for (int i = 0; i < 12; i++) {
                if (i < posTmpItems.size()) {
                    PosTmpItem posTmpItem = posTmpItems.get(i);
                    JButton button = new JButton(pickItemAction);
                    
                    button.setText("<html>" + posTmpItem.getName() + "</html>");
                    pickItemButtonPanel.add(button);
                }
                else {
                    pickItemButtonPanel.add(new JLabel());
                }
            }
            
            applyStyles(pickItemButtonPanel);
            
            // Runs after applyStyles so this foreground colour is the last one set on the buttons.
            for (int i = 0; i < pickItemButtonPanel.getComponentCount(); i++) {
                Component component = pickItemButtonPanel.getComponent(i);
                
                if(component instanceof JButton){
                    JButton button = (JButton) component;
                    button.setForeground(TABLE_SELECTION_BG);
                }
            }
            
            showPickItemCard();
        }
    }
    
    private void pickItem(ActionEvent event) {
        int index = -1;
        
        for (int i = 0; i < pickItemButtonPanel.getComponentCount(); i++) {
            if (pickItemButtonPanel.getComponent(i) == event.getSource()) {
                index = i;
                break;
            }
        }
        
        // Filler labels never fire actions, so this index is always a button's position in
        // posTmpItems.
        if (index >= 0 && index < posTmpItems.size()) {
            PosTmpItem posTmpItem = posTmpItems.get(index);

            XposBussinessUtility.addQuickPickItem(posTmpItem);
            syncItems(true);
        }
    }
    
    private void deleteVipInput() {
        String text = vipInputTextField.getText();
        
        // The caret is moved to the end before the text is trimmed. An empty field is left
        // unchanged.
        vipInputTextField.setCaretPosition(text.length());
        
        if (!text.isEmpty()) {
            vipInputTextField.setText(text.substring(0, text.length() - 1));
        }
    }
    
    private void clearVipInput() {
        vipInputTextField.setText("");
    }
    
    private void deleteItemInput() {
        String text = itemInputTextField.getText();
        
        itemInputTextField.setCaretPosition(text.length());
        
        if (!text.isEmpty()) {
            itemInputTextField.setText(text.substring(0, text.length() - 1));
        }
    }
    
    private void clearItemInput() {
        itemInputTextField.setText("");
    }
    
    private void clearFunctionInput() {
        // Resets to "0" rather than empty, so the function input always holds a number.
        functionInputTextField.setText("0");
    }
    
    private void changeQuantity() {
        BigDecimal qty = getFunctionInput();
        
        // A zero quantity is treated as no input and ignored, which also covers the "0" that
        // clearFunctionInput leaves.
        if (BigDecimal.ZERO.equals(qty)) {
            return;
        }
        
        if (itemSelectionModel.isSelectionEmpty()) {
            return;
        }
        
        int index = itemSelectionModel.getMinSelectionIndex();
        XposBussinessUtility.changeQty(qty, index);
        // fireTableDataChanged clears the JTable selection, so the edited row is selected again
        // afterwards.
        syncItems(false);
        itemSelectionModel.setSelectionInterval(index, index);
        clearFunctionInput();
    }
    
    private void changePrice() {
        BigDecimal price = getFunctionInput();
        
        if (BigDecimal.ZERO.equals(price)) {
            return;
        }
        
        if (itemSelectionModel.isSelectionEmpty()) {
            return;
        }
        
        int index = itemSelectionModel.getMinSelectionIndex();
        XposBussinessUtility.changePrice(price, index, null);
        syncItems(false);
        itemSelectionModel.setSelectionInterval(index, index);
        clearFunctionInput();
    }
    
    /**
     * Unlike quantity and price, a zero discount is passed on rather than ignored.
     */
    private void changeDiscount() {
        BigDecimal discount = getFunctionInput();
        
        if (itemSelectionModel.isSelectionEmpty()) {
            return;
        }
        
        int index = itemSelectionModel.getMinSelectionIndex();
        XposBussinessUtility.changeDisc(discount, index, null);
        syncItems(false);
        itemSelectionModel.setSelectionInterval(index, index);
        clearFunctionInput();
    }
    
    /**
     * Two-step flow. The first call only asks for confirmation, and the confirmed re-invocation
     * deletes the selected row.
     */
    private void deleteItem() {
        if (itemSelectionModel.isSelectionEmpty()) {
            return;
        }
        
        Action action = deleteItemAction;
        Boolean confirmed = functionConfirmationMap.get(action);
        
        if (confirmed == null) {
            setupConfirmation(action, bundle.getString("MESSAGE_CONFIRM_DELETING_ITEM"));
        }
        else if (confirmed) {
            int index = itemSelectionModel.getMinSelectionIndex();
            XposBussinessUtility.delete(index);
            syncItems(false);
            // The deleted row is gone, so the selection is dropped instead of being restored.
            itemSelectionModel.clearSelection();
            clearFunctionInput();
        }
    }
    
    /**
     * With no lines in the sale this lists held documents to recover. Otherwise it holds the
     * current lines, after confirmation.
     */
    private void hold() {
        if (XposGlobal.xposlogic.xposlineList.isEmpty()) {
            posmasHolds.clear();
            poslineHolds.clear();
            posmasHolds.addAll(XposDocumentUtility.getPosmasHoldList());
            syncHolds(true);
            showHoldCard();
        }
        else {
            Action action = holdAction;
            Boolean confirmed = functionConfirmationMap.get(action);
            
            if (confirmed == null) {
                setupConfirmation(action, bundle.getString("MESSAGE_CONFIRM_HOLDING_ITEMS"));
            }
            else if (confirmed) {
                XposBussinessUtility.hold();
                syncItems(true);
                showMainCard();
            }
        }
    }
    
    private void recoverHeld() {
        if (holdmasSelectionModel.isSelectionEmpty()) {
            return;
        }
        
        Action action = recoverHeldAction;
        Boolean confirmed = functionConfirmationMap.get(action);
        
        if (confirmed == null) {
            setupConfirmation(action, bundle.getString("MESSAGE_CONFIRM_RECOVERING_HELD_ITEMS"));
        }
        else if (confirmed) {
            int index = holdmasSelectionModel.getMinSelectionIndex();
            // The selected row index of the hold table is used as an index into posmasHolds.
            PosmasHold posmasHold = posmasHolds.get(index);
            
            XposBussinessUtility.undoHold(posmasHold.getDocId());
            syncItems(true);
            showMainCard();
        }
    }
    
    private void openDrawer() {
        Action action = openDrawerAction;
        Boolean confirmed = functionConfirmationMap.get(action);

        if (confirmed == null) {
            setupConfirmation(action, bundle.getString("MESSAGE_CONFIRM_OPENING_DRAWER"));
        }
        else if (confirmed) {
            XposBussinessUtility.openDrawser();
        }
    }

    private void reprint() {
    }

    private void dayClose() {
        BigDecimal masRecKey = XposBussinessUtility.preparePosdayendDocument();

        // the prepared document key is kept on the action for executeDayClose
        executeDayCloseAction.putValue(Action.LONG_DESCRIPTION, masRecKey);
        posDayCloseAmts.clear();
        posDayCloseAmts.addAll(XposDocumentUtility.getPosDayCloseAmtList(masRecKey));
        amountTableModel.fireTableDataChanged();

        BigDecimal sum = BigDecimal.ZERO;

        // The displayed sum covers only each row's system amount.
        for (PosDayCloseAmt posDayCloseAmt : posDayCloseAmts) {
            sum = sum.add(posDayCloseAmt.getSystemAmt());
        }

        dayCloseSumLabel.setText("<html><div style='text-align: center;'>"
                + decimalFormat.format(sum) + "</div></html>");
        showDayCloseCard();
    }

    private void executeDayClose() {
        Action action = executeDayCloseAction;
        Boolean confirmed = functionConfirmationMap.get(action);
        
        if (confirmed == null) {
            setupConfirmation(action, bundle.getString("MESSAGE_CONFIRM_DAY_CLOSE"));
        }
        else if (confirmed) {
            // Reads the key that dayClose stored, so dayClose must run before this action is
            // confirmed.
            BigDecimal masRecKey = (BigDecimal) executeDayCloseAction.getValue(Action.LONG_DESCRIPTION);
            
            XposBussinessUtility.createPosdayendDocument(masRecKey);
            syncItems(true);
            showMainCard();
        }
    }
    
    /**
     * The map holds at most one action, because setupConfirmation clears it first. Marking it true
     * before re-invoking the action makes the action's own method take its confirmed branch.
     * Clearing afterwards means the next invocation asks again.
     */
    private void confirmFunction() {
        if (functionConfirmationMap.isEmpty()) {
            return;
        }

        Action action = functionConfirmationMap.keySet().iterator().next();

        functionConfirmationMap.put(action, true);
        // The function card is shown before the action runs, so a card the action switches to
        // itself, such as the main card, is the one left visible.
        showFunctionCard();
        action.actionPerformed(null);
        functionConfirmationMap.clear();
    }

    private void cancelFunction() {
        functionConfirmationMap.clear();
        showFunctionCard();
    }
    
    /**
     * A null value means the action is waiting for confirmation. Its handler does nothing more
     * until confirmFunction sets the value to true.
     */
    private void setupConfirmation(Action action, String message) {
        functionConfirmationMap.clear();
        functionConfirmationMap.put(action, null);
        confirmationTextLabel.setText("<html>" + message + "</html>");
        ((CardLayout) actionCardPanel.getLayout()).show(actionCardPanel, "action.confirmation");
    }
    
    /**
     * rollAndReselect scrolls the cashier table to the last row and selects it. The second view
     * always scrolls to its last row, whatever the flag.
     */
    private void syncItems(boolean rollAndReselect) {
        itemTableModel.fireTableDataChanged();
        adjustRowHeight(itemTable);
        adjustRowHeight(secondView.itemTable);

        int rowCount = itemTableModel.getRowCount();

        if (rowCount > 0) {
            if (rollAndReselect) {
                Rectangle rectangle = itemTable.getCellRect(rowCount - 1, 0, true);

                itemScrollPane.getViewport().scrollRectToVisible(rectangle);
                itemSelectionModel.setSelectionInterval(rowCount - 1, rowCount - 1);
            }

            Rectangle rectangle = secondView.itemTable.getCellRect(rowCount - 1, 0, true);

            secondView.itemScrollPane.getViewport().scrollRectToVisible(rectangle);
        }

        totalReceivableValueLabel.setText(decimalFormat.format(XposGlobal.xposlogic.xposmas.receivable));
        totalStkQtyValueLabel.setText(integerFormat.format(XposGlobal.xposlogic.xposmas.totalStkQty));
        paymentTotalReceivableValueLabel.setText(decimalFormat.format(XposGlobal.xposlogic.xposmas.receivable));
        collectionTotalReceivableValueLabel.setText(decimalFormat.format(XposGlobal.xposlogic.xposmas.receivable));

        if (XposGlobal.xposlogic.xposlineList.isEmpty()) {
            itemInfoLabel.setText(bundle.getString("MESSAGE_READY_TO_SCAN"));
        }
        else {
            Xposline xposline = XposGlobal.xposlogic.xposlineList.get(XposGlobal.xposlogic.xposlineList.size() - 1);

            itemInfoLabel.setText("<html><div style='text-align: center;'>"
                    + xposline.structEpbPosLine.name + "</div></html>");
        }

        if (XposGlobal.xposlogic.xposmas.vipID == null || XposGlobal.xposlogic.xposmas.vipID.isEmpty()) {
            vipInfoLabel.setText(bundle.getString("MESSAGE_NO_VIP_ASSIGNED"));
        }
        else {
            String vipInfo = XposGlobal.xposlogic.xposmas.vipID + " (" + XposGlobal.xposlogic.xposmas.vipName + ")";

            vipInfoLabel.setText("<html><div style='text-align: center;'>" + vipInfo + "</div></html>");
        }

        // Payment is only reachable while the sale has at least one line.
        toPaymentCardAction.setEnabled(!XposGlobal.xposlogic.xposlineList.isEmpty());
        // The second view copies the already formatted label texts, so it must run after those
        // labels are set.
        secondView.totalReceivableValueLabel.setText(totalReceivableValueLabel.getText());
        secondView.totalStkQtyValueLabel.setText(totalStkQtyValueLabel.getText());
        secondView.vipInfoLabel.setText(vipInfoLabel.getText());
    }
    
    private void syncHolds(boolean master) {
        holdmasTableModel.fireTableDataChanged();
    }
    
}
