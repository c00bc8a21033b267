package com.bririren.app.xpos;

import com.bririren.app.xpos.utl.XposBussinessUtility;
import com.bririren.app.xpos.utl.XposGlobal;
import com.bririren.framework.View;
import com.bririren.persistence.utl.BusinessUtility;
import com.bririren.pst.entity.PosDayCloseAmt;
import com.bririren.pst.entity.PosPayMethod;
import com.bririren.pst.entity.PosTmpItem;
import com.bririren.pst.entity.PosTmpMas;
import com.bririren.pst.entity.PoslineHold;
import com.bririren.pst.entity.PosmasHold;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ComponentListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.WindowConstants;

/**
 * The main point-of-sale screen. It also drives a second view in its own frame that shares its
 * item table data.
 */
public class MainView extends View {

    private final ComponentListener componentListener;
    private final AbstractAction startOperationAction;
    private final AbstractAction toggleNumberPadAction;
    private final AbstractAction toVipCardAction;
    private final AbstractAction toPickMasCardAction;
    private final AbstractAction toPaymentCardAction;
    private final AbstractAction toFunctionCardAction;
    private final AbstractAction backToMainCardAction;
    private final AbstractAction backToFunctionCardAction;
    private final AbstractAction backToPickMasCardAction;
    private final AbstractAction backToPaymentCardAction;
    private final AppendFunctionInputAction[] appendFunctionInputActions;
    private final AppendVipInputAction[] appendVipInputActions;
    private final AppendItemInputAction[] appendItemInputActions;
    private final AbstractAction scanStockAction;
    private final AbstractAction scanVipAction;
    private final AbstractAction payAction;
    private final CollectBillAction collectHundredAction;
    private final CollectBillAction collectFiftyAction;
    private final CollectBillAction collectTwentyAction;
    private final CollectBillAction collectTenAction;
    private final CollectBillAction collectFiveAction;
    private final CollectBillAction collectOneAction;
    private final CollectBillAction collectHalfAction;
    private final CollectBillAction collectTenthAction;
    private final AbstractAction resetCollectionAction;
    private final AbstractAction undoCollectionAction;
    private final AbstractAction doneCollectionAction;
    private final AbstractAction pickCategoryAction;
    private final AbstractAction deleteVipInputAction;
    private final AbstractAction clearVipInputAction;
    private final AbstractAction deleteItemInputAction;
    private final AbstractAction clearItemInputAction;
    private final AbstractAction clearFunctionInputAction;
    private final AbstractAction changeQuantityAction;
    private final AbstractAction changePriceAction;
    private final AbstractAction changeDiscountAction;
    private final AbstractAction deleteItemAction;
    private final AbstractAction holdAction;
    private final AbstractAction openDrawerAction;
    private final AbstractAction reprintAction;
    private final AbstractAction dayCloseAction;
    private final AbstractAction executeDayCloseAction;
    private final AbstractAction recoverHeldAction;
    private final AbstractAction confirmFunctionAction;
    private final AbstractAction cancelFunctionAction;
    private final Map<Action, Boolean> functionConfirmationMap = new HashMap<>();
    private final List<PosmasHold> posmasHolds = new ArrayList<>();
    private final List<PoslineHold> poslineHolds = new ArrayList<>();
    private final List<PosDayCloseAmt> posDayCloseAmts = new ArrayList<>();
    private final List<PosTmpMas> posTmpMases = new ArrayList<>();
    private final List<PosTmpItem> posTmpItems = new ArrayList<>();
    private final List<BigDecimal> collectedBillAmounts = new ArrayList<>();
    private final SecondView secondView = new SecondView();
    private final JFrame secondFrame = new JFrame();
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
    private JButton backToFunctionCardFromDayCloseCardButton;
    private JButton backToFunctionCardFromHoldCardButton;
    private JButton backToMainCardFromFunctionCardButton;
    private JButton backToMainCardFromPaymentCardButton;
    private JButton backToMainCardFromPickMasCardButton;
    private JButton backToMainCardFromVipCardButton;
    private JButton backToPaymentCardFromCollectionCardButton;
    private JButton backToPickMasCardFromPickItemCardButton;
    private JButton cancelFunctionButton;
    private JButton changeDiscountButton;
    private JButton changePriceButton;
    private JButton changeQuantityButton;
    private JButton clearFunctionInputButton;
    private JButton clearItemInputButton;
    private JButton clearVipInputButton;
    private JButton collectFiftyButton;
    private JButton collectFiveButton;

    /**
     * Detaches the shared listener from both views before the frame is disposed, then cleans up
     * the second view.
     */
    @Override
    public void cleanup() {
        removeComponentListener(componentListener);
        secondView.removeComponentListener(componentListener);
        functionConfirmationMap.clear();
        posmasHolds.clear();
        poslineHolds.clear();
        posDayCloseAmts.clear();
        posTmpMases.clear();
        posTmpItems.clear();
        collectedBillAmounts.clear();
        secondFrame.dispose();
        secondView.cleanup();
    }

    /**
     * Order matters here. loadSettings must run first because FONT_MULTIPLIER and the colours are
     * read by everything below. The payment and category buttons must be added before applyStyles
     * so they are styled too. The item tables must be built before the second frame is packed.
     */
    private void postInit() {
        // The thin border is drawn only on Windows.
        if (System.getProperty("os.name").toLowerCase().contains("win")) {
            setBorder(BorderFactory.createLineBorder(
                    Color.LIGHT_GRAY, 1));
        }
        setCustomizedBackground(false);
        setOpaque(true);
        setBackground(Color.WHITE);
        loadSettings();
        // The panel always gets exactly 12 children, with empty labels filling the unused slots so
        // the buttons keep their grid positions. Pay methods after the twelfth get no button. All
        // buttons share payAction, and the text set afterwards replaces the action's name.
        for (int i = 0; i < 12; i++) {
            if (i < XposGlobal.xposlogic.posPayMethods.size()) {
                PosPayMethod posPayMethod = XposGlobal.xposlogic.posPayMethods.get(i);
                JButton button = new JButton(payAction);
                button.setText("<html>" + posPayMethod.getName() + "</html>");
                paymentMethodPanel.add(button);
            } else {
                paymentMethodPanel.add(new JLabel());
            }
        }
        collectHundredButton.setAction(collectHundredAction);
        collectFiftyButton.setAction(collectFiftyAction);
        collectTwentyButton.setAction(collectTwentyAction);
        collectTenButton.setAction(collectTenAction);
        collectFiveButton.setAction(collectFiveAction);
        collectOneButton.setAction(collectOneAction);
        collectHalfButton.setAction(collectHalfAction);
        collectTenthButton.setAction(collectTenthAction);
        resetCollectionButton.setAction(resetCollectionAction);
        undoCollectionButton.setAction(undoCollectionAction);
        doneCollectionButton.setAction(doneCollectionAction);
        // A button's position matches its index in posTmpMases, and only the first 12 entries get
        // a button.
        posTmpMases.addAll(XposBussinessUtility.getQuickPickMas());
        for (int i = 0; i < 12; i++) {
            if (i < posTmpMases.size()) {
                PosTmpMas posTmpMas = posTmpMases.get(i);
                JButton button = new JButton(pickCategoryAction);
                button.setText("<html>" + posTmpMas.getName() + "</html>");
                pickMasButtonPanel.add(button);
            } else {
                pickMasButtonPanel.add(new JLabel());
            }
        }
        applyStyles(this);
        applyStyles(secondView);
        applyColors();
        applyTerms();
        addComponentListener(componentListener);
        secondView.addComponentListener(componentListener);
        // The main and second tables share one model and one selection model, so rows and
        // selection shown in the second view always match the main view.
        buildItemTable(itemTable);
        buildItemTable(secondView.itemTable);
        buildHoldmasTable();
        buildAmountTable();
        startOperationButton.setAction(startOperationAction);
        numberPadToggleButton.setAction(toggleNumberPadAction);
        toVipCardButton.setAction(toVipCardAction);
        toPickMasCardButton.setAction(toPickMasCardAction);
        toPaymentCardButton.setAction(toPaymentCardAction);
        toFunctionCardButton.setAction(toFunctionCardAction);
        backToMainCardFromVipCardButton.setAction(backToMainCardAction);
        backToMainCardFromPickMasCardButton.setAction(backToMainCardAction);
        backToMainCardFromPaymentCardButton.setAction(backToMainCardAction);
        backToMainCardFromFunctionCardButton.setAction(backToMainCardAction);
        backToFunctionCardFromHoldCardButton.setAction(backToFunctionCardAction);
        backToFunctionCardFromDayCloseCardButton.setAction(backToFunctionCardAction);
        backToPickMasCardFromPickItemCardButton.setAction(backToPickMasCardAction);
        backToPaymentCardFromCollectionCardButton.setAction(backToPaymentCardAction);
        // Pressing Enter in the field runs the same action as the confirm button.
        itemInputTextField.setAction(scanStockAction);
        confirmItemInputButton.setAction(scanStockAction);
        deleteItemInputButton.setAction(deleteItemInputAction);
        clearItemInputButton.setAction(clearItemInputAction);
        appendItemInput0Button.setAction(appendItemInputActions[0]);
        appendItemInput1Button.setAction(appendItemInputActions[1]);
        appendItemInput2Button.setAction(appendItemInputActions[2]);
        appendItemInput3Button.setAction(appendItemInputActions[3]);
        appendItemInput4Button.setAction(appendItemInputActions[4]);
        appendItemInput5Button.setAction(appendItemInputActions[5]);
        appendItemInput6Button.setAction(appendItemInputActions[6]);
        appendItemInput7Button.setAction(appendItemInputActions[7]);
        appendItemInput8Button.setAction(appendItemInputActions[8]);
        appendItemInput9Button.setAction(appendItemInputActions[9]);
        appendVipInput0Button.setAction(appendVipInputActions[0]);
        appendVipInput1Button.setAction(appendVipInputActions[1]);
        appendVipInput2Button.setAction(appendVipInputActions[2]);
        appendVipInput3Button.setAction(appendVipInputActions[3]);
        appendVipInput4Button.setAction(appendVipInputActions[4]);
        appendVipInput5Button.setAction(appendVipInputActions[5]);
        appendVipInput6Button.setAction(appendVipInputActions[6]);
        appendVipInput7Button.setAction(appendVipInputActions[7]);
        appendVipInput8Button.setAction(appendVipInputActions[8]);
        appendVipInput9Button.setAction(appendVipInputActions[9]);
        vipInputTextField.setAction(scanVipAction);
        confirmVipInputButton.setAction(scanVipAction);
        deleteVipInputButton.setAction(deleteVipInputAction);
        clearVipInputButton.setAction(clearVipInputAction);
        appendFunctionInput0Button.setAction(appendFunctionInputActions[0]);
        appendFunctionInput1Button.setAction(appendFunctionInputActions[1]);
        appendFunctionInput2Button.setAction(appendFunctionInputActions[2]);
        appendFunctionInput3Button.setAction(appendFunctionInputActions[3]);
        appendFunctionInput4Button.setAction(appendFunctionInputActions[4]);
        appendFunctionInput5Button.setAction(appendFunctionInputActions[5]);
        appendFunctionInput6Button.setAction(appendFunctionInputActions[6]);
        appendFunctionInput7Button.setAction(appendFunctionInputActions[7]);
        appendFunctionInput8Button.setAction(appendFunctionInputActions[8]);
        appendFunctionInput9Button.setAction(appendFunctionInputActions[9]);
        // Index 10 of the function actions is the decimal point; 0 to 9 are the digits.
        appendFunctionInputPointButton.setAction(appendFunctionInputActions[10]);
        clearFunctionInputButton.setAction(clearFunctionInputAction);
        changeQuantityButton.setAction(changeQuantityAction);
        changePriceButton.setAction(changePriceAction);
        changeDiscountButton.setAction(changeDiscountAction);
        deleteButton.setAction(deleteItemAction);
        holdButton.setAction(holdAction);
        openDrawerButton.setAction(openDrawerAction);
        reprintButton.setAction(reprintAction);
        dayCloseButton.setAction(dayCloseAction);
        executeDayCloseButton.setAction(executeDayCloseAction);
        recoverHeldButton.setAction(recoverHeldAction);
        confirmFunctionButton.setAction(confirmFunctionAction);
        cancelFunctionButton.setAction(cancelFunctionAction);
        // Closing the second window does nothing; it is closed only through cleanup.
        secondFrame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        secondFrame.getContentPane().add(secondView);
        secondFrame.pack();
        secondFrame.setVisible(true);
        // Runs after the second frame is visible so both tables start with the same items.
        syncItems(true);
    }

    /**
     * All settings share one catch, so the first malformed value (for example a multiplier of
     * "abc" or a colour of "255,0") is logged and skips every setting read after it, while the
     * ones already applied stay. A missing or empty setting leaves the existing default in place.
     */
    private void loadSettings() {
        try {
            String fontMultiplier = BusinessUtility.getAppSetting(applicationHome, "FONT_MULTIPLIER");
            if (fontMultiplier != null
                    && !fontMultiplier.isEmpty()) {
                // Accepts any float text, for example "1.5". A non-number aborts loadSettings as
                // described above.
                FONT_MULTIPLIER = Float.valueOf(fontMultiplier);
            }
            String tableSelectionBg = BusinessUtility.getAppSetting(applicationHome, "TABLE_SELECTION_BG");
            if (tableSelectionBg != null
                    && !tableSelectionBg.isEmpty()) {
                TABLE_SELECTION_BG = getColor(tableSelectionBg);
            }
            String tableSelectionFg = BusinessUtility.getAppSetting(applicationHome, "TABLE_SELECTION_FG");
            if (tableSelectionFg != null
                    && !tableSelectionFg.isEmpty()) {
                TABLE_SELECTION_FG = getColor(tableSelectionFg);
            }
            String infoBg = BusinessUtility.getAppSetting(applicationHome, "INFO_BG");
            if (infoBg != null
                    && !infoBg.isEmpty()) {
                INFO_BG = getColor(infoBg);
            }
            String infoFg = BusinessUtility.getAppSetting(applicationHome, "INFO_FG");
            if (infoFg != null
                    && !infoFg.isEmpty()) {
                INFO_FG = getColor(infoFg);
            }
            String summaryBg = BusinessUtility.getAppSetting(applicationHome, "SUMMARY_BG");
            if (summaryBg != null
                    && !summaryBg.isEmpty()) {
                SUMMARY_BG = getColor(summaryBg);
            }
            String summaryFg = BusinessUtility.getAppSetting(applicationHome, "SUMMARY_FG");
            if (summaryFg != null
                    && !summaryFg.isEmpty()) {
                SUMMARY_FG = getColor(summaryFg);
            }
            String numberBg = BusinessUtility.getAppSetting(applicationHome, "NUMBER_BG");
            if (numberBg != null
                    && !numberBg.isEmpty()) {
                NUMBER_BG = getColor(numberBg);
            }
            String numberFg = BusinessUtility.getAppSetting(applicationHome, "NUMBER_FG");
            if (numberFg != null
                    && !numberFg.isEmpty()) {
                NUMBER_FG = getColor(numberFg);
            }
            String paymentColor = BusinessUtility.getAppSetting(applicationHome, "PAYMENT_COLOR");
            if (paymentColor != null
                    && !paymentColor.isEmpty()) {
                PAYMENT_COLOR = getColor(paymentColor);
            }
            String functionColor = BusinessUtility.getAppSetting(applicationHome, "FUNCTION_COLOR");
            if (functionColor != null
                    && !functionColor.isEmpty()) {
                FUNCTION_COLOR = getColor(functionColor);
            }
        } catch (Throwable th) {
            LOG.error("error loading settings", th);
        }
    }

    /**
     * Parses "r,g,b" with optional spaces, for example "255, 128, 0" gives orange. Fewer than
     * three parts throws ArrayIndexOutOfBoundsException, a part outside 0 to 255 makes Color
     * throw, and parts after the third are ignored. loadSettings catches all of these.
     */
    private Color getColor(String rgbString) {
        String[] rgb = rgbString.split(",");
        return new Color(Integer.valueOf(rgb[0].trim()),
                Integer.valueOf(rgb[1].trim()), Integer.valueOf(rgb[2].trim()));
    }

    /**
     * Columns 0, 2 and 3 are pinned (min = max = preferred) to the width of a sample string at the
     * scaled font plus 10 px. Column 1 therefore receives all remaining width under
     * AUTO_RESIZE_ALL_COLUMNS.
     */
    private void buildItemTable(JTable targetTable) {
        targetTable.setModel(itemTableModel);
        targetTable.setSelectionModel(itemSelectionModel);
        targetTable.setDefaultRenderer(Object.class, new ItemTableCellRenderer());
        JLabel label = new JLabel("999");
        // Column widths are measured with a fresh label's default font scaled by FONT_MULTIPLIER.
        label.setFont(label.getFont().deriveFont(label.getFont().getSize() * FONT_MULTIPLIER));
        int width = label.getPreferredSize().width + 10;
        targetTable.getColumnModel().getColumn(0).setMaxWidth(width);
        targetTable.getColumnModel().getColumn(0).setMinWidth(width);
        targetTable.getColumnModel().getColumn(0).setPreferredWidth(width);
        label.setText("999");
        width = label.getPreferredSize().width + 10;
        targetTable.getColumnModel().getColumn(2).setMaxWidth(width);
        targetTable.getColumnModel().getColumn(2).setMinWidth(width);
        targetTable.getColumnModel().getColumn(2).setPreferredWidth(width);
        label.setText("99,999.99");
        width = label.getPreferredSize().width + 10;
        targetTable.getColumnModel().getColumn(3).setMaxWidth(width);
        targetTable.getColumnModel().getColumn(3).setMinWidth(width);
        targetTable.getColumnModel().getColumn(3).setPreferredWidth(width);
        customizeTable(targetTable);
    }

    private void buildHoldmasTable() {
        holdmasTable.setModel(holdmasTableModel);
        holdmasTable.setSelectionModel(holdmasSelectionModel);
        holdmasTable.setDefaultRenderer(Object.class, new HoldmasTableCellRenderer());
        JLabel label = new JLabel("999");
        label.setFont(label.getFont().deriveFont(label.getFont().getSize() * FONT_MULTIPLIER));
        int width = label.getPreferredSize().width + 10;
        holdmasTable.getColumnModel().getColumn(0).setMaxWidth(width);
        holdmasTable.getColumnModel().getColumn(0).setMinWidth(width);
        holdmasTable.getColumnModel().getColumn(0).setPreferredWidth(width);
        // The time column is sized to fit the sample "-00:00:00-".
        label.setText("-00:00:00-");
        width = label.getPreferredSize().width + 10;
        holdmasTable.getColumnModel().getColumn(1).setMaxWidth(width);
        holdmasTable.getColumnModel().getColumn(1).setMinWidth(width);
        holdmasTable.getColumnModel().getColumn(1).setPreferredWidth(width);
        label.setText("999,999.99");
        width = label.getPreferredSize().width + 10;
        holdmasTable.getColumnModel().getColumn(2).setMaxWidth(width);
        holdmasTable.getColumnModel().getColumn(2).setMinWidth(width);
        holdmasTable.getColumnModel().getColumn(2).setPreferredWidth(width);
        customizeTable(holdmasTable);
    }

    private void buildAmountTable() {
        amountTable.setModel(amountTableModel);
        amountTable.setSelectionModel(amountSelectionModel);
        amountTable.setDefaultRenderer(Object.class, new AmountTableCellRenderer());
        JLabel label = new JLabel("999");
        label.setFont(label.getFont().deriveFont(label.getFont().getSize() * FONT_MULTIPLIER));
        int width = label.getPreferredSize().width + 10;
        amountTable.getColumnModel().getColumn(0).setMaxWidth(width);
        amountTable.getColumnModel().getColumn(0).setMinWidth(width);
        amountTable.getColumnModel().getColumn(0).setPreferredWidth(width);
        label.setText("9,999,999.99");
        width = label.getPreferredSize().width + 10;
        amountTable.getColumnModel().getColumn(3).setMaxWidth(width);
        amountTable.getColumnModel().getColumn(3).setMinWidth(width);
        amountTable.getColumnModel().getColumn(3).setPreferredWidth(width);
        customizeTable(amountTable);
    }

    /**
     * The header is removed and the table, viewport and scroll pane are made transparent so the
     * panel background shows through. The vertical scroll bar is made as wide as a button at the
     * scaled font; its height is taken from the scroll pane layout.
     */
    private void customizeTable(JTable table) {
        table.setTableHeader(null);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        table.setRowHeight(getDefaultRowHeight());
        // The table must already sit in a JScrollPane's viewport, since the viewport is its parent
        // and the scroll pane its grandparent. Any other nesting throws ClassCastException, and an
        // unattached table throws NullPointerException.
        JScrollPane scrollPane = (JScrollPane) table.getParent().getParent();
        scrollPane.getViewport().setOpaque(false);
        scrollPane.setOpaque(false);
        table.setOpaque(false);
        JButton button = new JButton();
        button.setFont(button.getFont().deriveFont(button.getFont().getSize()
                * FONT_MULTIPLIER));
        scrollPane.getVerticalScrollBar().setPreferredSize(new Dimension(
                button.getPreferredSize().width, 0));
    }

    /**
     * Uses the whole primary screen, not the frame. With integer division, a 1080 px high screen
     * gives 83 px rows.
     */
    private int getDefaultRowHeight() {
        return Toolkit.getDefaultToolkit().getScreenSize().height / 13;
    }

    /**
     * Walks the whole component tree once. Running it twice on the same tree would scale fonts
     * twice. Text fields and labels get an extra 1.3 factor: with a 12pt font and a multiplier of
     * 1.5, a button becomes 18pt and a label 23.4pt.
     */
    private void applyStyles(Component component) {
        if (component instanceof JComponent) {
            float oldSize = ((JComponent) component).getFont().getSize();
            // Every component, the second view included, is scaled by FONT_MULTIPLIER here.
            float newSize = (float) ((!(component instanceof JTextField)
                    && !(component instanceof JLabel))
                    ? oldSize * FONT_MULTIPLIER : oldSize * FONT_MULTIPLIER * 1.3);
            ((JComponent) component).setFont(
                    ((JComponent) component).getFont().deriveFont(
                            ((component instanceof JTextField)
                            || (component instanceof JButton)
                            || (component instanceof JToggleButton))
                            ? Font.BOLD : Font.PLAIN, newSize));
            // Only editable text fields can take focus, so pressing a button never pulls keyboard
            // focus away from the input field.
            component.setFocusable(component instanceof JTextField
                    && ((JTextField) component).isEditable());
            if (component instanceof AbstractButton) {
                // Every button starts orange here. applyColors runs after applyStyles in postInit.
                Color buttonColor = Color.ORANGE;
                // The parent is not null here for components reached through the recursion. Grid
                // cells size their buttons themselves, so only buttons outside a GridLayout get
                // the fixed margin.
                if (!(component.getParent().getLayout() instanceof GridLayout)) {
                    ((AbstractButton) component).setMargin(new Insets(MARGIN,
                            MARGIN, MARGIN, MARGIN));
                }
                ((AbstractButton) component).setContentAreaFilled(false);
                ((AbstractButton) component).setOpaque(true);
                ((AbstractButton) component).setBackground(buttonColor);
                ((AbstractButton) component).setForeground(Color.DARK_GRAY);
                ((AbstractButton) component).setBorder(BorderFactory.createCompoundBorder(
                        new DynamicBorder(((AbstractButton) component)),
                        ((AbstractButton) component).getBorder()));
            }
            // Children that are not JComponents, and anything beneath them, are left unstyled.
            for (Component innerComponent : ((JComponent) component).getComponents()) {
                applyStyles(innerComponent);
            }
        }
    }

}
