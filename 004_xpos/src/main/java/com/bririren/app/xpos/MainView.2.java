package com.bririren.app.xpos;

import com.bririren.app.xpos.utl.XposBussinessUtility;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.View;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

public class MainView extends View {
    /**
     * These palette fields are static and not final, so all MainView instances share them.
     * Reassigning one does not touch components already styled; Color is immutable and each
     * component keeps the value it was given.
     */
    private static Color TABLE_SELECTION_BG = new Color(23, 146, 31);
    private static Color TABLE_SELECTION_FG = Color.WHITE;
    private static Color INFO_BG = Color.LIGHT_GRAY;
    private static Color INFO_FG = Color.WHITE;
    private static Color SUMMARY_BG = new Color(0, 102, 204);
    private static Color SUMMARY_FG = Color.WHITE;
    private static Color NUMBER_BG = Color.GRAY;
    private static Color NUMBER_FG = Color.WHITE;
    private static Color PAYMENT_COLOR = new Color(223, 64, 64);
    private static Color FUNCTION_COLOR = new Color(135, 46, 172);
    /**
     * Source of the org and location ids passed to XposBussinessUtility when an operation is
     * cancelled.
     */
    private final ApplicationHome applicationHome;

    /**
     * Built in the field initializer, so it exists before applyColors and applyTerms reach into
     * its labels, panels and table directly.
     */
    private final SecondView secondView = new SecondView();

    private JScrollPane amountScrollPane;
    private JTable amountTable;
    private JButton appendFunctionInput0Button;
    private JButton appendFunctionInput1Button;
    private JButton appendFunctionInput2Button;
    private JButton appendFunctionInput3Button;
    private JButton appendFunctionInput4Button;
    private JButton appendFunctionInput5Button;
    private JButton appendFunctionInput6Button;
    private JButton appendFunctionInput7Button;
    private JButton appendFunctionInput8Button;
    private JButton appendFunctionInput9Button;
    private JButton appendFunctionInputPointButton;
    private JButton appendItemInput0Button;
    private JButton appendItemInput1Button;
    private JButton appendItemInput2Button;
    private JButton appendItemInput3Button;
    private JButton appendItemInput4Button;
    private JButton appendItemInput5Button;
    private JButton appendItemInput6Button;
    private JButton appendItemInput7Button;
    private JButton appendItemInput8Button;
    private JButton appendItemInput9Button;
    private JButton appendVipInput0Button;
    private JButton appendVipInput1Button;
    private JButton appendVipInput2Button;
    private JButton appendVipInput3Button;
    private JButton appendVipInput4Button;
    private JButton appendVipInput5Button;
    private JButton appendVipInput6Button;
    private JButton appendVipInput7Button;
    private JButton appendVipInput8Button;
    private JButton appendVipInput9Button;
    private JButton cancelFunctionButton;
    private JButton changeDiscountButton;
    private JButton changePriceButton;
    private JButton changeQuantityButton;
    private JButton clearFunctionInputButton;
    private JButton clearItemInputButton;
    private JButton clearVipInputButton;
    private JButton collectFiftyButton;
    private JButton collectFiveButton;
    private JButton collectHalfButton;
    private JButton collectHundredButton;
    private JButton collectOneButton;
    private JButton collectTenButton;
    private JButton collectTenthButton;
    private JButton collectTwentyButton;
    private JLabel collectionChangeLabel;
    private JPanel collectionChangePanel;
    private JLabel collectionChangeValueLabel;
    private JPanel collectionInputPanel;
    private JLabel collectionTotalLabel;
    private JPanel collectionTotalPanel;
    private JLabel collectionTotalReceivableLabel;
    private JLabel collectionTotalReceivableValueLabel;
    private JLabel collectionTotalValueLabel;
    private JButton confirmFunctionButton;
    private JButton confirmItemInputButton;
    private JButton confirmVipInputButton;
    private JLabel confirmationTextLabel;
    private JPanel confirmationTextLabelPanel;
    private JButton dayCloseButton;
    private JLabel dayCloseSumLabel;
    private JPanel dayCloseSumPanel;
    private JButton deleteButton;
    private JButton deleteItemInputButton;
    private JButton deleteVipInputButton;
    private JButton doneCollectionButton;
    private JButton executeDayCloseButton;
    private JTextField functionInputTextField;
    private JButton holdButton;
    private JScrollPane holdmasScrollPane;
    private JTable holdmasTable;
    private JLabel itemInfoLabel;
    private JPanel itemInfoPanel;
    private JTextField itemInputTextField;
    private JScrollPane itemScrollPane;
    private JTable itemTable;
    private JButton openDrawerButton;
    private JPanel paymentMethodPanel;
    private JPanel paymentTotalPanel;
    private JLabel paymentTotalReceivableLabel;
    private JLabel paymentTotalReceivableValueLabel;
    private JLabel pickItemMessageLabel;
    private JPanel pickItemMessagePanel;
    private JPanel pickMasButtonPanel;
    private JLabel pickMasMessageLabel;
    private JPanel pickMasMessagePanel;
    private JButton recoverHeldButton;
    private JButton reprintButton;
    private JButton resetCollectionButton;
    private JButton startOperationButton;
    private JPanel summaryPanel;
    private JLabel totalReceivableLabel;
    private JLabel totalReceivableValueLabel;
    private JLabel totalStkQtyLabel;
    private JLabel totalStkQtyValueLabel;
    private JButton undoCollectionButton;
    private JLabel vipInfoLabel;
    private JPanel vipInfoPanel;
    private JTextField vipInputTextField;
    private JLabel vipMessageLabel;
    private JPanel vipMessagePanel;

    /**
     * Pushes the palette into every widget once. Every field used here must already hold its
     * component when this runs, or the first null one throws a NullPointerException. Colors are
     * copied into the components at call time, so later palette changes need another call.
     */
    private void applyColors() {
        //Item Tab
        itemInputTextField.setBackground(TABLE_SELECTION_BG);
        itemInputTextField.setForeground(TABLE_SELECTION_FG);
        // The caret and selection colors invert the field's own colors: selection is painted white
        // and the selected text green. Otherwise selected text could vanish into the green fill.
        itemInputTextField.setCaretColor(TABLE_SELECTION_FG);
        itemInputTextField.setSelectionColor(TABLE_SELECTION_FG);
        itemInputTextField.setSelectedTextColor(TABLE_SELECTION_BG);
        // The border is drawn in the same color as the fill, so its 5 pixels act as padding rather
        // than a visible frame. The same pattern repeats for every panel and field below.
        itemInputTextField.setBorder(BorderFactory.createLineBorder(TABLE_SELECTION_BG, 5));
        itemTable.setSelectionBackground(TABLE_SELECTION_BG);
        itemTable.setSelectionForeground(TABLE_SELECTION_FG);
        itemTable.setGridColor(Color.LIGHT_GRAY);
        itemScrollPane.setBorder(BorderFactory.createLineBorder(INFO_BG, 5));
        itemInfoLabel.setForeground(INFO_FG);
        // A panel only paints its background when opaque, so without this the INFO_BG fill would
        // not show.
        itemInfoPanel.setOpaque(true);
        itemInfoPanel.setBackground(INFO_BG);
        itemInfoPanel.setBorder(BorderFactory.createLineBorder(INFO_BG, 5));
        vipInfoLabel.setForeground(INFO_FG);
        vipInfoPanel.setOpaque(true);
        vipInfoPanel.setBackground(INFO_BG);
        vipInfoPanel.setBorder(BorderFactory.createLineBorder(INFO_BG, 5));
        totalReceivableLabel.setForeground(SUMMARY_FG);
        totalReceivableValueLabel.setForeground(SUMMARY_FG);
        totalStkQtyLabel.setForeground(SUMMARY_FG);
        totalStkQtyValueLabel.setForeground(SUMMARY_FG);
        summaryPanel.setOpaque(true);
        summaryPanel.setBackground(SUMMARY_BG);
        summaryPanel.setBorder(BorderFactory.createLineBorder(SUMMARY_BG, 5));

        //Payment Tab
        paymentTotalReceivableLabel.setForeground(SUMMARY_FG);
        paymentTotalReceivableValueLabel.setForeground(SUMMARY_FG);
        paymentTotalPanel.setOpaque(true);
        paymentTotalPanel.setBackground(SUMMARY_BG);
        paymentTotalPanel.setBorder(BorderFactory.createLineBorder(SUMMARY_BG, 5));

        collectionTotalReceivableLabel.setForeground(SUMMARY_FG);
        collectionTotalReceivableValueLabel.setForeground(SUMMARY_FG);
        collectionTotalPanel.setOpaque(true);
        collectionTotalPanel.setBackground(SUMMARY_BG);
        collectionTotalPanel.setBorder(BorderFactory.createLineBorder(SUMMARY_BG, 5));
        collectionTotalLabel.setForeground(SUMMARY_FG);
        collectionTotalValueLabel.setForeground(SUMMARY_FG);
        collectionInputPanel.setOpaque(true);
        collectionInputPanel.setBackground(FUNCTION_COLOR);
        collectionInputPanel.setBorder(BorderFactory.createLineBorder(FUNCTION_COLOR, 5));
        collectionChangeLabel.setForeground(INFO_FG);
        collectionChangeValueLabel.setForeground(INFO_FG);
        collectionChangePanel.setOpaque(true);
        collectionChangePanel.setBackground(INFO_BG);
        collectionChangePanel.setBorder(BorderFactory.createLineBorder(INFO_BG, 5));
        // The cash buttons share the item tab's green as their text color, keeping them apart from
        // the purple function keys below.
        collectHundredButton.setForeground(TABLE_SELECTION_BG);
        collectFiftyButton.setForeground(TABLE_SELECTION_BG);
        collectTwentyButton.setForeground(TABLE_SELECTION_BG);
        collectTenButton.setForeground(TABLE_SELECTION_BG);
        collectFiveButton.setForeground(TABLE_SELECTION_BG);
        collectOneButton.setForeground(TABLE_SELECTION_BG);
        collectHalfButton.setForeground(TABLE_SELECTION_BG);
        collectTenthButton.setForeground(TABLE_SELECTION_BG);
        resetCollectionButton.setForeground(FUNCTION_COLOR);
        undoCollectionButton.setForeground(FUNCTION_COLOR);
        doneCollectionButton.setForeground(FUNCTION_COLOR);

        //Hold Tab
        holdmasTable.setSelectionBackground(FUNCTION_COLOR);
        holdmasTable.setSelectionForeground(TABLE_SELECTION_FG);
        holdmasTable.setGridColor(Color.LIGHT_GRAY);
        holdmasScrollPane.setBorder(BorderFactory.createLineBorder(INFO_BG, 5));

        //Day Close Tab
        dayCloseSumLabel.setForeground(INFO_FG);
        dayCloseSumPanel.setOpaque(true);
        dayCloseSumPanel.setBackground(INFO_BG);
        dayCloseSumPanel.setBorder(BorderFactory.createLineBorder(INFO_BG, 5));
        // The day close table uses a literal orange for selection rather than a palette constant,
        // so palette edits do not reach it.
        amountTable.setSelectionBackground(Color.ORANGE);
        amountTable.setSelectionForeground(TABLE_SELECTION_FG);
        amountTable.setGridColor(Color.LIGHT_GRAY);
        amountScrollPane.setBorder(BorderFactory.createLineBorder(INFO_BG, 5));

        //Item Number Buttons
        appendItemInput0Button.setBackground(NUMBER_BG);
        appendItemInput1Button.setBackground(NUMBER_BG);
        appendItemInput2Button.setBackground(NUMBER_BG);
        appendItemInput3Button.setBackground(NUMBER_BG);
        appendItemInput4Button.setBackground(NUMBER_BG);
        appendItemInput5Button.setBackground(NUMBER_BG);
        appendItemInput6Button.setBackground(NUMBER_BG);
        appendItemInput7Button.setBackground(NUMBER_BG);
        appendItemInput8Button.setBackground(NUMBER_BG);
        appendItemInput9Button.setBackground(NUMBER_BG);
        appendItemInput0Button.setForeground(NUMBER_FG);
        appendItemInput1Button.setForeground(NUMBER_FG);
        appendItemInput2Button.setForeground(NUMBER_FG);
        appendItemInput3Button.setForeground(NUMBER_FG);
        appendItemInput4Button.setForeground(NUMBER_FG);
        appendItemInput5Button.setForeground(NUMBER_FG);
        appendItemInput6Button.setForeground(NUMBER_FG);
        appendItemInput7Button.setForeground(NUMBER_FG);
        appendItemInput8Button.setForeground(NUMBER_FG);
        appendItemInput9Button.setForeground(NUMBER_FG);
        confirmItemInputButton.setForeground(FUNCTION_COLOR);
        deleteItemInputButton.setForeground(FUNCTION_COLOR);
        clearItemInputButton.setForeground(FUNCTION_COLOR);

        // This uses the same inverted scheme as the item field, built on FUNCTION_COLOR instead of
        // the green. Selected text is drawn purple on a white selection.
        vipInputTextField.setBackground(FUNCTION_COLOR);
        vipInputTextField.setForeground(TABLE_SELECTION_FG);
        vipInputTextField.setCaretColor(TABLE_SELECTION_FG);
        vipInputTextField.setSelectionColor(TABLE_SELECTION_FG);
        vipInputTextField.setSelectedTextColor(FUNCTION_COLOR);
        vipInputTextField.setBorder(BorderFactory.createLineBorder(FUNCTION_COLOR, 5));
        vipMessageLabel.setForeground(INFO_FG);
        vipMessagePanel.setOpaque(true);
        vipMessagePanel.setBackground(INFO_BG);
        vipMessagePanel.setBorder(BorderFactory.createLineBorder(INFO_BG, 5));

        //Vip Number Buttons
        appendVipInput0Button.setBackground(NUMBER_BG);
        appendVipInput1Button.setBackground(NUMBER_BG);
        appendVipInput2Button.setBackground(NUMBER_BG);
        appendVipInput3Button.setBackground(NUMBER_BG);
        appendVipInput4Button.setBackground(NUMBER_BG);
        appendVipInput5Button.setBackground(NUMBER_BG);
        appendVipInput6Button.setBackground(NUMBER_BG);
        appendVipInput7Button.setBackground(NUMBER_BG);
        appendVipInput8Button.setBackground(NUMBER_BG);
        appendVipInput9Button.setBackground(NUMBER_BG);
        appendVipInput0Button.setForeground(NUMBER_FG);
        appendVipInput1Button.setForeground(NUMBER_FG);
        appendVipInput2Button.setForeground(NUMBER_FG);
        appendVipInput3Button.setForeground(NUMBER_FG);
        appendVipInput4Button.setForeground(NUMBER_FG);
        appendVipInput5Button.setForeground(NUMBER_FG);
        appendVipInput6Button.setForeground(NUMBER_FG);
        appendVipInput7Button.setForeground(NUMBER_FG);
        appendVipInput8Button.setForeground(NUMBER_FG);
        appendVipInput9Button.setForeground(NUMBER_FG);
        confirmVipInputButton.setForeground(FUNCTION_COLOR);
        deleteVipInputButton.setForeground(FUNCTION_COLOR);
        clearVipInputButton.setForeground(FUNCTION_COLOR);

        //Payment Method
        for (int i = 0; i < paymentMethodPanel.getComponentCount(); i++) {
            Component component = paymentMethodPanel.getComponent(i);
            if (component instanceof JButton) {
                JButton button = (JButton) component;
                button.setForeground(PAYMENT_COLOR);
            }
        }

        //Pick From Master
        for (int i = 0; i < pickMasButtonPanel.getComponentCount(); i++) {
            Component component = pickMasButtonPanel.getComponent(i);
            if (component instanceof JButton) {
                JButton button = (JButton) component;
                button.setForeground(TABLE_SELECTION_BG);
            }
        }

        pickMasMessageLabel.setForeground(INFO_FG);
        pickMasMessagePanel.setOpaque(true);
        pickMasMessagePanel.setBackground(INFO_BG);
        pickMasMessagePanel.setBorder(BorderFactory.createLineBorder(INFO_BG, 5));

        //Pick From Item
        pickItemMessageLabel.setForeground(INFO_FG);
        pickItemMessagePanel.setOpaque(true);
        pickItemMessagePanel.setBackground(INFO_BG);
        pickItemMessagePanel.setBorder(BorderFactory.createLineBorder(INFO_BG, 5));
        changeQuantityButton.setForeground(FUNCTION_COLOR);
        changePriceButton.setForeground(FUNCTION_COLOR);
        changeDiscountButton.setForeground(FUNCTION_COLOR);
        deleteButton.setForeground(FUNCTION_COLOR);
        holdButton.setForeground(FUNCTION_COLOR);


        //Function Tab
        openDrawerButton.setForeground(FUNCTION_COLOR);
        reprintButton.setForeground(FUNCTION_COLOR);

        dayCloseButton.setForeground(FUNCTION_COLOR);
        executeDayCloseButton.setForeground(FUNCTION_COLOR);

        //Hold Recover Tab
        recoverHeldButton.setForeground(FUNCTION_COLOR);

        confirmFunctionButton.setForeground(TABLE_SELECTION_BG);
        cancelFunctionButton.setForeground(PAYMENT_COLOR);

        // Only the background, text and border are set here. Unlike the item and VIP fields, caret
        // and selection colors keep their look-and-feel defaults.
        functionInputTextField.setBackground(FUNCTION_COLOR);
        functionInputTextField.setForeground(TABLE_SELECTION_FG);
        functionInputTextField.setBorder(BorderFactory.createLineBorder(FUNCTION_COLOR, 5));

        //Function Number Buttons
        appendFunctionInput0Button.setBackground(NUMBER_BG);
        appendFunctionInput1Button.setBackground(NUMBER_BG);
        appendFunctionInput2Button.setBackground(NUMBER_BG);
        appendFunctionInput3Button.setBackground(NUMBER_BG);
        appendFunctionInput4Button.setBackground(NUMBER_BG);
        appendFunctionInput5Button.setBackground(NUMBER_BG);
        appendFunctionInput6Button.setBackground(NUMBER_BG);
        appendFunctionInput7Button.setBackground(NUMBER_BG);
        appendFunctionInput8Button.setBackground(NUMBER_BG);
        appendFunctionInput9Button.setBackground(NUMBER_BG);
        // The decimal point and clear keys are styled as number keys here. On the item and VIP
        // pads, by contrast, clear is a purple function key.
        appendFunctionInputPointButton.setBackground(NUMBER_BG);
        clearFunctionInputButton.setBackground(NUMBER_BG);
        appendFunctionInput0Button.setForeground(NUMBER_FG);
        appendFunctionInput1Button.setForeground(NUMBER_FG);
        appendFunctionInput2Button.setForeground(NUMBER_FG);
        appendFunctionInput3Button.setForeground(NUMBER_FG);
        appendFunctionInput4Button.setForeground(NUMBER_FG);
        appendFunctionInput5Button.setForeground(NUMBER_FG);
        appendFunctionInput6Button.setForeground(NUMBER_FG);
        appendFunctionInput7Button.setForeground(NUMBER_FG);
        appendFunctionInput8Button.setForeground(NUMBER_FG);
        appendFunctionInput9Button.setForeground(NUMBER_FG);
        appendFunctionInputPointButton.setForeground(NUMBER_FG);
        clearFunctionInputButton.setForeground(NUMBER_FG);

        //Confirmation Text
        confirmationTextLabelPanel.setBackground(FUNCTION_COLOR);
        confirmationTextLabel.setForeground(TABLE_SELECTION_FG);



        startOperationButton.setForeground(TABLE_SELECTION_BG);

        //secondView
        secondView.totalReceivableLabel.setForeground(SUMMARY_FG);
        secondView.totalReceivableValueLabel.setForeground(SUMMARY_FG);
        secondView.totalStkQtyLabel.setForeground(SUMMARY_FG);
        secondView.totalStkQtyValueLabel.setForeground(SUMMARY_FG);
        secondView.summaryPanel.setOpaque(true);
        secondView.summaryPanel.setBackground(SUMMARY_BG);
        secondView.summaryPanel.setBorder(BorderFactory.createLineBorder(SUMMARY_BG, 5));
        secondView.itemTable.setSelectionBackground(TABLE_SELECTION_BG);
        secondView.itemTable.setSelectionForeground(TABLE_SELECTION_FG);
        secondView.itemTable.setGridColor(Color.LIGHT_GRAY);
        secondView.itemScrollPane.setBorder(BorderFactory.createLineBorder(INFO_BG, 5));
        secondView.vipInfoLabel.setForeground(INFO_FG);
        secondView.vipInfoPanel.setOpaque(true);
        secondView.vipInfoPanel.setBackground(INFO_BG);
        secondView.vipInfoPanel.setBorder(BorderFactory.createLineBorder(INFO_BG, 5));
    }

    /**
     * Fills label texts from the bundle. LABEL_TOTAL_RECEIVABLE feeds four labels, so changing
     * that entry changes the item tab, payment tab, collection tab and second view together.
     */
    private void applyTerms() {
        totalReceivableLabel.setText(bundle.getString("LABEL_TOTAL_RECEIVABLE"));
        totalStkQtyLabel.setText(bundle.getString("LABEL_TOTAL_STK_QTY"));

        paymentTotalReceivableLabel.setText(bundle.getString("LABEL_TOTAL_RECEIVABLE"));
        paymentTabTitleLabel.setText(bundle.getString("LABEL_PAYMENT_TAB_TITLE"));

        collectionTotalReceivableLabel.setText(bundle.getString("LABEL_TOTAL_RECEIVABLE"));
        collectionTotalLabel.setText(bundle.getString("LABEL_COLLECTION_TOTAL"));
        collectionChangeLabel.setText(bundle.getString("LABEL_COLLECTION_CHANGE"));
        collectionTabTitleLabel.setText(bundle.getString("LABEL_COLLECTION_TAB_TITLE"));
        vipTabTitleLabel.setText(bundle.getString("LABEL_VIP_TAB_TITLE"));
        pickMasTabTitleLabel.setText(bundle.getString("LABEL_PICK_MAS_TAB_TITLE"));
        pickItemTabTitleLabel.setText(bundle.getString("LABEL_PICK_ITEM_TAB_TITLE"));
        functionTabTitleLabel.setText(bundle.getString("LABEL_FUNCTION_TAB_TITLE"));
        holdTabTitleLabel.setText(bundle.getString("LABEL_HOLD_TAB_TITLE"));
        dayCloseTabTitleLabel.setText(bundle.getString("LABEL_DAY_CLOSE_TAB_TITLE"));

        // Wrapping the hint in an html block with a centered div makes the JLabel render it as
        // HTML, so long hints wrap and each line is centered. The bundle text is inserted as is,
        // so any '<' or '&' in it is read as markup.
        vipMessageLabel.setText("<html><div style='text-align: center;'>" + bundle.getString("MESSAGE_VIP_TAB_HINT") + "</div></html>");
        pickMasMessageLabel.setText("<html><div style='text-align: center;'>" + bundle.getString("MESSAGE_PICK_MAS_TAB_HINT") + "</div></html>");
        pickItemMessageLabel.setText("<html><div style='text-align: center;'>" + bundle.getString("MESSAGE_PICK_ITEM_TAB_HINT") + "</div></html>");

        //secondView
        secondView.totalReceivableLabel.setText(bundle.getString("LABEL_TOTAL_RECEIVABLE"));
        secondView.totalStkQtyLabel.setText(bundle.getString("LABEL_TOTAL_STK_QTY"));
    }

    /**
     * Assumes this view's layout is a CardLayout with a card named "operation". Any other layout
     * makes the cast fail with ClassCastException. The outer card is switched first, then
     * showMainCard picks the inner one, and syncItems(true) runs last against the visible
     * operation screen.
     */
    private void startOperation() {
        ((CardLayout) this.getLayout()).show(this, "operation");
        showMainCard();
        syncItems(true);
    }

    /**
     * Re-initializes XposBussinessUtility with the application home's org and location ids before
     * the card switch. If that call throws, the view stays on the operation card instead of
     * showing "welcome". Like startOperation, this needs a CardLayout holding a card named
     * "welcome".
     */
    private void cancelOperation() {
        XposBussinessUtility.initialize(applicationHome.getOrgId(), applicationHome.getLocId());
        ((CardLayout) this.getLayout()).show(this, "welcome");
    }

}
