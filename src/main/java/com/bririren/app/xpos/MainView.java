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
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.WindowConstants;
import com.bririren.framework.ApplicationHome;
import java.awt.CardLayout;
import javax.swing.JPanel;
import com.bririren.app.xpos.utl.XposCommonUtility;
import com.bririren.app.xpos.utl.XposConstants;
import com.bririren.app.xpos.utl.XposDocumentUtility;
import com.bririren.app.xpos.utl.Xposline;
import com.bririren.framework.BundleControl;
import com.bririren.framework.Formatting;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.text.Format;
import java.util.ResourceBundle;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import java.awt.Graphics;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.AbstractBorder;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import javax.swing.Box;
import javax.swing.DefaultListSelectionModel;
import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.LayoutStyle;

public class MainView extends View {

    /**
     * Re-measures item rows when either this view or the second view is resized, because a new
     * name-column width changes how many lines each wrapped name needs. It is added in postInit
     * and removed in cleanup.
     */
    private final ComponentListener componentListener;
    /**
     * Each action field below is created in the constructor, usually with a label taken from the
     * xpos bundle, and bound to its button in postInit. setAction then replaces the placeholder
     * text that initComponents gave the button with the action's name.
     */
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
    /**
     * Eleven keypad actions for the function field: indexes 0 to 9 append that digit and index 10
     * appends the decimal point.
     */
    private final AppendFunctionInputAction[] appendFunctionInputActions;
    /**
     * Ten keypad actions for the member field; the index equals the digit each one appends.
     */
    private final AppendVipInputAction[] appendVipInputActions;
    /**
     * Ten keypad actions for the item field; the index equals the digit each one appends.
     */
    private final AppendItemInputAction[] appendItemInputActions;
    private final AbstractAction scanStockAction;
    private final AbstractAction scanVipAction;
    private final AbstractAction payAction;
    /**
     * One action per bill or coin value (100, 50, 20, 10, 5, 1, 0.5 and 0.1). Each adds its amount
     * to collectedBillAmounts, and syncBill rebuilds its label to show how many of that value have
     * been collected so far.
     */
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
    /**
     * Shared by every quick-pick category button. pickCategory finds which button fired from its
     * position in pickMasButtonPanel, so a single action serves all twelve slots.
     */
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
    /**
     * Besides running the day-end step, this action carries the key of the prepared document under
     * Action.LONG_DESCRIPTION, from dayClose to executeDayClose.
     */
    private final AbstractAction executeDayCloseAction;
    private final AbstractAction recoverHeldAction;
    private final AbstractAction confirmFunctionAction;
    private final AbstractAction cancelFunctionAction;
    /**
     * Holds at most one pending action. setupConfirmation stores it with null, and confirmFunction
     * sets it to true, re-runs it and then clears the map. The shown code only ever stores null or
     * true, so handlers read a null lookup (absent or not yet confirmed) as "ask first" and true
     * as "go ahead".
     */
    private final Map<Action, Boolean> functionConfirmationMap = new HashMap<>();
    /**
     * Held-sale headers loaded by hold when the sale has no lines. Row i of holdmasTable shows
     * element i, and recoverHeld uses the selected row as an index into this list.
     */
    private final List<PosmasHold> posmasHolds = new ArrayList<>();
    private final List<PoslineHold> poslineHolds = new ArrayList<>();
    /**
     * Per-payment-method amounts of the day-end document prepared by dayClose. It backs
     * amountTable, and dayClose adds up its system amounts.
     */
    private final List<PosDayCloseAmt> posDayCloseAmts = new ArrayList<>();
    /**
     * Quick-pick categories, read only in postInit. Position i matches the i-th button in
     * pickMasButtonPanel, and pickCategory relies on that match.
     */
    private final List<PosTmpMas> posTmpMases = new ArrayList<>();
    /**
     * Items of the most recently picked category, refilled on each pickCategory. Position i
     * matches the i-th button in pickItemButtonPanel.
     */
    private final List<PosTmpItem> posTmpItems = new ArrayList<>();
    /**
     * Bills and coins entered on the collection card, kept in entry order so undoCollection can
     * drop the newest. Their sum is the received amount passed to execPayMoney.
     */
    private final List<BigDecimal> collectedBillAmounts = new ArrayList<>();
    /**
     * Second display that shares this view's item table model and selection model. syncItems
     * copies the formatted totals and the member text into it.
     */
    private final SecondView secondView = new SecondView();
    /**
     * Window that hosts secondView. It is packed and shown at the end of postInit and disposed in
     * cleanup.
     */
    private final JFrame secondFrame = new JFrame();
    // Variables declaration - do not modify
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
     * Undoes what postInit and later use set up. It detaches the resize listener from both views,
     * empties every cached list and any pending confirmation, disposes the second window and lets
     * secondView release its own parts. Clearing collectedBillAmounts also discards a collection
     * that was only half entered.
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
     * Finishes construction after initComponents, and the order of its steps matters. Settings
     * load first because FONT_MULTIPLIER and the static colours feed all later styling and width
     * measurement. applyStyles runs before applyColors, so the specific colours replace the
     * blanket orange default. The tables are built after styling, and only once initComponents has
     * placed each table inside its scroll pane.
     */
    private void postInit() {
        // When os.name contains "win", the whole view gets a 1-pixel light-gray outline; other
        // systems get no border from this step.
        if (System.getProperty("os.name").toLowerCase().contains("win")) {
            setBorder(BorderFactory.createLineBorder(
                    Color.LIGHT_GRAY, 1));
        }
        setCustomizedBackground(false);
        setOpaque(true);
        setBackground(Color.WHITE);
        // Must come before any font scaling or width measurement below, since it may change
        // FONT_MULTIPLIER and every static colour.
        loadSettings();
        // Fills exactly 12 grid slots: one button per configured payment method, up to twelve,
        // then empty labels so the 3-column grid keeps four even rows. With 5 methods, slots 0 to
        // 4 are buttons and slots 5 to 11 are blank. Methods past the twelfth get no button.
        for (int i = 0; i < 12; i++) {
            if (i < XposGlobal.xposlogic.posPayMethods.size()) {
                PosPayMethod posPayMethod = XposGlobal.xposlogic.posPayMethods.get(i);
                // All payment buttons share payAction. pay recovers the method from the button's
                // position in the panel, which equals its index in posPayMethods because the
                // buttons are added before any filler.
                JButton button = new JButton(payAction);
                // Wrapping the name in html lets Swing break a long method name over several lines
                // inside the button.
                button.setText("<html>" + posPayMethod.getName() + "</html>");
                paymentMethodPanel.add(button);
            } else {
                paymentMethodPanel.add(new JLabel());
            }
        }
        // The collection buttons take the CollectBillAction placeholder name here;
        // showCollectionCard later triggers syncBill, which sets their real labels.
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
        // Categories are read only here, so the category buttons stay fixed for the life of this
        // view.
        posTmpMases.addAll(XposBussinessUtility.getQuickPickMas());
        // Uses the same 12-slot scheme as the payment panel: buttons for the first twelve
        // categories, then blank labels.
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
        // Styles the whole tree, including the payment and category buttons just added, and then
        // the second view's tree in the same way.
        applyStyles(this);
        applyStyles(secondView);
        // Must run after applyStyles, because it replaces the orange background and dark-gray text
        // that applyStyles gives every button.
        applyColors();
        applyTerms();
        // One listener serves both views; componentResized tells them apart by the event source.
        addComponentListener(componentListener);
        secondView.addComponentListener(componentListener);
        // Both item tables get the same model and selection model, so a row selected on this
        // screen is also selected on the second display.
        buildItemTable(itemTable);
        buildItemTable(secondView.itemTable);
        buildHoldmasTable();
        buildAmountTable();
        // From here on, each button takes its label, enabled state and handler from its action,
        // which replaces the placeholder text set in initComponents.
        startOperationButton.setAction(startOperationAction);
        numberPadToggleButton.setAction(toggleNumberPadAction);
        toVipCardButton.setAction(toVipCardAction);
        toPickMasCardButton.setAction(toPickMasCardAction);
        toPaymentCardButton.setAction(toPaymentCardAction);
        toFunctionCardButton.setAction(toFunctionCardAction);
        // All four Back-to-main buttons share one action, so disabling or renaming it affects
        // every card at once.
        backToMainCardFromVipCardButton.setAction(backToMainCardAction);
        backToMainCardFromPickMasCardButton.setAction(backToMainCardAction);
        backToMainCardFromPaymentCardButton.setAction(backToMainCardAction);
        backToMainCardFromFunctionCardButton.setAction(backToMainCardAction);
        // The hold card and the day-close card return through the same action, which also resets
        // the function input to "0".
        backToFunctionCardFromHoldCardButton.setAction(backToFunctionCardAction);
        backToFunctionCardFromDayCloseCardButton.setAction(backToFunctionCardAction);
        backToPickMasCardFromPickItemCardButton.setAction(backToPickMasCardAction);
        backToPaymentCardFromCollectionCardButton.setAction(backToPaymentCardAction);
        // With the action on the text field, pressing Enter (or a scanner that ends its input with
        // Enter) runs scanStock, just like the OK key.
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
        // Enter in the member field and the member OK key both run scanVIP.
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
        // Index 10 of the function actions is the decimal point; its constructor labels it "." and
        // its handler adds at most one point.
        appendFunctionInputPointButton.setAction(appendFunctionInputActions[10]);
        clearFunctionInputButton.setAction(clearFunctionInputAction);
        // The three edit buttons below read the number typed on the function card and apply it to
        // the selected item row.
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
        // Yes and No on the confirmation card resolve whichever action setupConfirmation last
        // stored.
        confirmFunctionButton.setAction(confirmFunctionAction);
        cancelFunctionButton.setAction(cancelFunctionAction);
        // The second window's close button is ignored; the window goes away only when cleanup
        // disposes it.
        secondFrame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        secondFrame.getContentPane().add(secondView);
        // pack sizes the window to secondView's preferred size before it becomes visible.
        secondFrame.pack();
        secondFrame.setVisible(true);
        // Fills both item tables, the totals and the info labels from the sale state set up by
        // initialize in the constructor.
        syncItems(true);
    }

    /**
     * Reads optional look settings through BusinessUtility.getAppSetting; a null or empty value
     * keeps the built-in default. One try block wraps every key, so the first bad value (for
     * example FONT_MULTIPLIER "abc", or a colour with only two parts) is logged, and every key
     * after it is skipped and keeps its default.
     */
    private void loadSettings() {
        try {
            String fontMultiplier = BusinessUtility.getAppSetting(applicationHome, "FONT_MULTIPLIER");
            if (fontMultiplier != null
                    && !fontMultiplier.isEmpty()) {
                // Float.valueOf accepts forms such as "1.8" or "2". The value scales every font
                // and every measured column width, so it must be set before applyStyles and the
                // table builders run.
                FONT_MULTIPLIER = Float.valueOf(fontMultiplier);
            }
            String tableSelectionBg = BusinessUtility.getAppSetting(applicationHome, "TABLE_SELECTION_BG");
            if (tableSelectionBg != null
                    && !tableSelectionBg.isEmpty()) {
                // Colour settings are "r,g,b" strings parsed by getColor. The colour fields are
                // static, so a loaded value also applies to any MainView built later.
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
     * Parses "r,g,b" into a Color, trimming each part: " 23, 146 ,31" gives Color(23, 146, 31),
     * and parts after the third are ignored. Fewer than three parts throws
     * ArrayIndexOutOfBoundsException, a part that is not a number throws NumberFormatException,
     * and a part outside 0 to 255 makes Color throw IllegalArgumentException; loadSettings catches
     * each of these.
     */
    private Color getColor(String rgbString) {
        String[] rgb = rgbString.split(",");
        return new Color(Integer.valueOf(rgb[0].trim()),
                Integer.valueOf(rgb[1].trim()), Integer.valueOf(rgb[2].trim()));
    }

    /**
     * Connects a table to the shared item model and selection model. It pins the line-number,
     * quantity and net-total columns to the width of sample text at the enlarged font plus 10
     * pixels, so only the name column (1) gains or loses width on resize. Called for this view's
     * table and for the second view's table.
     */
    private void buildItemTable(JTable targetTable) {
        targetTable.setModel(itemTableModel);
        targetTable.setSelectionModel(itemSelectionModel);
        targetTable.setDefaultRenderer(Object.class, new ItemTableCellRenderer());
        // A throwaway label measures sample text. Its font is scaled by FONT_MULTIPLIER to match
        // what applyStyles gives the table, so the measured width fits the digits as they are
        // actually drawn.
        JLabel label = new JLabel("999");
        label.setFont(label.getFont().deriveFont(label.getFont().getSize() * FONT_MULTIPLIER));
        int width = label.getPreferredSize().width + 10;
        // Giving max, min and preferred the same width pins the column, so the
        // AUTO_RESIZE_ALL_COLUMNS mode set in customizeTable can only move width into or out of
        // the unpinned column.
        targetTable.getColumnModel().getColumn(0).setMaxWidth(width);
        targetTable.getColumnModel().getColumn(0).setMinWidth(width);
        targetTable.getColumnModel().getColumn(0).setPreferredWidth(width);
        label.setText("999");
        width = label.getPreferredSize().width + 10;
        targetTable.getColumnModel().getColumn(2).setMaxWidth(width);
        targetTable.getColumnModel().getColumn(2).setMinWidth(width);
        targetTable.getColumnModel().getColumn(2).setPreferredWidth(width);
        // The net-total column is sized to fit "99,999.99"; a longer formatted value does not fit
        // the pinned width.
        label.setText("99,999.99");
        width = label.getPreferredSize().width + 10;
        targetTable.getColumnModel().getColumn(3).setMaxWidth(width);
        targetTable.getColumnModel().getColumn(3).setMinWidth(width);
        targetTable.getColumnModel().getColumn(3).setPreferredWidth(width);
        customizeTable(targetTable);
    }

    /**
     * Same pattern for the held-sales table. The row-number column fits "999", the time column
     * "-00:00:00-" and the grand-total column "999,999.99", each plus 10 pixels, and the name
     * column (3) fills the rest.
     */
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

    /**
     * Day-close table: column 0 fits "999" and the system-amount column 3 fits "9,999,999.99". The
     * payment-method id and name columns share whatever width remains.
     */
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
     * Finishing steps shared by all three tables: no header, the default row height, a transparent
     * table and scroll pane so the panel colour shows through, and a vertical scroll bar as wide
     * as an empty button at the enlarged font. It casts table.getParent().getParent() to
     * JScrollPane, so the table must already sit in a scroll pane's viewport, as initComponents
     * arranges with setViewportView.
     */
    private void customizeTable(JTable table) {
        table.setTableHeader(null);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        // Every row starts at one thirteenth of the screen height; adjustRowHeight later raises
        // rows whose wrapped name needs more room.
        table.setRowHeight(getDefaultRowHeight());
        JScrollPane scrollPane = (JScrollPane) table.getParent().getParent();
        // The viewport paints separately from the scroll pane, so both must be non-opaque for the
        // background to show through.
        scrollPane.getViewport().setOpaque(false);
        scrollPane.setOpaque(false);
        table.setOpaque(false);
        // A button that is never shown is measured at the scaled font to size the scroll bar; only
        // the width matters for a vertical bar, so the height is given as 0.
        JButton button = new JButton();
        button.setFont(button.getFont().deriveFont(button.getFont().getSize()
                * FONT_MULTIPLIER));
        scrollPane.getVerticalScrollBar().setPreferredSize(new Dimension(
                button.getPreferredSize().width, 0));
    }

    /**
     * One thirteenth of the screen height in whole pixels: a 1080-pixel screen gives 1080 / 13 =
     * 83. It is the base row height and the starting point for the cell inset computed in the
     * constructor.
     */
    private int getDefaultRowHeight() {
        return Toolkit.getDefaultToolkit().getScreenSize().height / 13;
    }

    /**
     * Walks a component tree and enlarges and restyles every JComponent in it. Fonts grow by
     * FONT_MULTIPLIER, and text fields and labels by a further factor of 1.3: with a 12-point base
     * and the default 2.2, a button becomes 26.4 points and a label 34.32. Text fields, buttons
     * and toggle buttons turn bold. Buttons also get an orange, bevelled look that applyColors
     * later partly recolours.
     */
    private void applyStyles(Component component) {
        if (component instanceof JComponent) {
            float oldSize = ((JComponent) component).getFont().getSize();
            float newSize = (float) ((!(component instanceof JTextField)
                    && !(component instanceof JLabel))
                    ? oldSize * FONT_MULTIPLIER : oldSize * FONT_MULTIPLIER * 1.3);
            ((JComponent) component).setFont(
                    ((JComponent) component).getFont().deriveFont(
                            ((component instanceof JTextField)
                            || (component instanceof JButton)
                            || (component instanceof JToggleButton))
                            ? Font.BOLD : Font.PLAIN, newSize));
            // Only editable text fields can take focus, so keyboard and scanner input always
            // reaches an input field instead of a button. The function field is not editable, so
            // it cannot take focus either.
            component.setFocusable(component instanceof JTextField
                    && ((JTextField) component).isEditable());
            if (component instanceof AbstractButton) {
                Color buttonColor = Color.ORANGE;
                // Buttons in a GridLayout get their size from the grid, so the extra MARGIN
                // padding is added only to buttons in other layouts, such as the Back and
                // card-switch buttons. The parent is non-null for every button reached by this
                // tree walk.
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
            // Recurses into the children. A child that is not a JComponent is skipped together
            // with its own children.
            for (Component innerComponent : ((JComponent) component).getComponents()) {
                applyStyles(innerComponent);
            }
        }
    }

    /**
     * Default colours, replaced by loadSettings when the matching setting exists. They are static,
     * so loaded values persist for later instances. TABLE_SELECTION_BG is also used outside
     * tables: for the item input field and for the text of the bill, category, pick-item, Yes and
     * Start buttons.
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
     * Supplies the org and location ids passed to XposBussinessUtility.initialize, and is the
     * context passed to BusinessUtility.getAppSetting.
     */
    private final ApplicationHome applicationHome;

    private JScrollPane amountScrollPane;
    private JTable amountTable;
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
     * Recolours specific widgets after applyStyles and replaces its default orange and dark gray.
     * Panels that hold labels become opaque and get a 5-pixel line border in their own background
     * colour, which pads the coloured area evenly, and their labels take the paired foreground.
     * Number keys use NUMBER_BG and NUMBER_FG, function keys FUNCTION_COLOR text, and bill and
     * category keys TABLE_SELECTION_BG text.
     */
    private void applyColors() {
        //Item Tab
        itemInputTextField.setBackground(TABLE_SELECTION_BG);
        // The item field uses the selection colours with the highlight reversed, so text selected
        // after a scan shows in the background colour on a block of the foreground colour.
        itemInputTextField.setForeground(TABLE_SELECTION_FG);
        itemInputTextField.setCaretColor(TABLE_SELECTION_FG);
        itemInputTextField.setSelectionColor(TABLE_SELECTION_FG);
        itemInputTextField.setSelectedTextColor(TABLE_SELECTION_BG);
        itemInputTextField.setBorder(BorderFactory.createLineBorder(TABLE_SELECTION_BG, 5));
        itemTable.setSelectionBackground(TABLE_SELECTION_BG);
        itemTable.setSelectionForeground(TABLE_SELECTION_FG);
        itemTable.setGridColor(Color.LIGHT_GRAY);
        itemScrollPane.setBorder(BorderFactory.createLineBorder(INFO_BG, 5));
        itemInfoLabel.setForeground(INFO_FG);
        // initComponents created these panels non-opaque, so setOpaque(true) is required before
        // their background colour is painted.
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
        // The day-close table uses a fixed orange selection, unlike the configurable selection
        // colour of the item table.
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

        vipInputTextField.setBackground(FUNCTION_COLOR);
        vipInputTextField.setForeground(TABLE_SELECTION_FG);
        vipInputTextField.setCaretColor(TABLE_SELECTION_FG);
        vipInputTextField.setSelectionColor(TABLE_SELECTION_FG);
        // The member field reverses FUNCTION_COLOR and TABLE_SELECTION_FG for its highlight, the
        // same way the item field does with its own colours.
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

        // The hint panels on the pick cards follow the same opaque INFO_BG scheme as the other
        // info panels.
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

        // Yes takes TABLE_SELECTION_BG and No takes PAYMENT_COLOR, rather than the FUNCTION_COLOR
        // used by the other function keys.
        confirmFunctionButton.setForeground(TABLE_SELECTION_BG);
        cancelFunctionButton.setForeground(PAYMENT_COLOR);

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
        // confirmationTextLabelPanel is opaque by JPanel default, so its FUNCTION_COLOR fill shows
        // behind the message text.
        confirmationTextLabel.setForeground(TABLE_SELECTION_FG);



        startOperationButton.setForeground(TABLE_SELECTION_BG);

        //secondView
        secondView.totalReceivableLabel.setForeground(SUMMARY_FG);
        // The second view's summary, table and member panels get the same colours as their
        // counterparts on this screen.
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
     * Replaces the English placeholder texts from initComponents with strings from the xpos
     * bundle. A missing key makes ResourceBundle.getString throw MissingResourceException, which
     * this method does not catch. Hint messages are wrapped in centred html so long text wraps
     * inside its label.
     */
    private void applyTerms() {
        // Some keys are reused: LABEL_TOTAL_RECEIVABLE labels the amount on the main, payment and
        // collection cards and on the second view.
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

        vipMessageLabel.setText("<html><div style='text-align: center;'>" + bundle.getString("MESSAGE_VIP_TAB_HINT") + "</div></html>");
        pickMasMessageLabel.setText("<html><div style='text-align: center;'>" + bundle.getString("MESSAGE_PICK_MAS_TAB_HINT") + "</div></html>");
        pickItemMessageLabel.setText("<html><div style='text-align: center;'>" + bundle.getString("MESSAGE_PICK_ITEM_TAB_HINT") + "</div></html>");

        //secondView
        secondView.totalReceivableLabel.setText(bundle.getString("LABEL_TOTAL_RECEIVABLE"));
        // The second view's value labels are filled later by syncItems; only its captions are set
        // here.
        secondView.totalStkQtyLabel.setText(bundle.getString("LABEL_TOTAL_STK_QTY"));
    }

    /**
     * Leaves the welcome card for the operation card, resets the action area to the scan card and
     * refreshes the item display, selecting the last line.
     */
    private void startOperation() {
        ((CardLayout) this.getLayout()).show(this, "operation");
        showMainCard();
        syncItems(true);
    }

    /**
     * Starts a fresh sale state through initialize with this view's org and location ids, then
     * returns to the welcome card. The item table is not refreshed here; startOperation does that
     * when the next operation begins.
     */
    private void cancelOperation() {
        XposBussinessUtility.initialize(applicationHome.getOrgId(), applicationHome.getLocId());
        ((CardLayout) this.getLayout()).show(this, "welcome");
    }

    private static final Log LOG = LogFactory.getLog(MainView.class);
    
    private final ResourceBundle bundle = ResourceBundle.getBundle("xpos",
            BundleControl.getAppBundleControl());
    private final Format decimalFormat = Formatting.getDecimalFormatInstance();
    private final Format integerFormat = Formatting.getIntegerFormatInstance();
    private final AbstractAction pickItemAction;
    
    private final AbstractTableModel itemTableModel;
    private final ListSelectionModel itemSelectionModel;
    private final AbstractTableModel holdmasTableModel;
    private final ListSelectionModel holdmasSelectionModel;
    private final AbstractTableModel amountTableModel;
    private PosPayMethod currentPayMethod;
    
    private JPanel actionCardPanel;
    private JPanel mainCardPanel;
    private JToggleButton numberPadToggleButton;
    private JPanel pickItemButtonPanel;

    /**
     * Returns the action area to the scan card. It re-enables scanning, shows the item field that
     * showPaymentCard hid and focuses it so the next scan lands there. It also resets the inner
     * card to the info panel and unselects the keypad toggle, so the toggle state and the visible
     * card stay in step.
     */
    private void showMainCard() {
        ((CardLayout) actionCardPanel.getLayout()).show(actionCardPanel, "action.main");
        scanStockAction.setEnabled(true);
        itemInputTextField.setVisible(true);
        itemInputTextField.requestFocusInWindow();
        ((CardLayout) mainCardPanel.getLayout()).show(mainCardPanel, "action.main.info");
        numberPadToggleButton.setSelected(false);
    }
    
    /**
     * Shows the keypad or the info panel according to the toggle's state after the click.
     */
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
    
    /**
     * Clears any earlier member number before showing the card, then focuses the member field.
     */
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
    
    /**
     * Disables scanStockAction and hides the item field, so scanner input cannot add lines while
     * payment is in progress; showMainCard undoes both.
     */
    private void showPaymentCard() {
        scanStockAction.setEnabled(false);
        itemInputTextField.setVisible(false);
        ((CardLayout) actionCardPanel.getLayout()).show(actionCardPanel, "action.payment");
    }
    
    /**
     * Each entry to the collection card starts from an empty collection, which also refreshes the
     * totals and bill labels through syncCollection. currentPayMethod must already be set, because
     * syncCollection reads its rounding settings.
     */
    private void showCollectionCard() {
        resetCollection();
        ((CardLayout) actionCardPanel.getLayout()).show(actionCardPanel, "action.collection");
    }
    
    /**
     * Resets the function input to "0" on every entry, including the return after a confirmation.
     */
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

    /**
     * Looks up the trimmed item-field text through XposBussinessUtility.scanning, which reports
     * whether a match was found. A blank field does nothing, and so does a disabled action.
     */
    private void scanStock() {
        // Also stops direct calls while the payment card is up, since showPaymentCard disables
        // this action.
        if (!scanStockAction.isEnabled()) {
            return;
        }

        String smoothedInput = itemInputTextField.getText().trim();

        if (smoothedInput.isEmpty()) {
            return;
        }

        boolean found = XposBussinessUtility.scanning(smoothedInput);
        // The refresh runs before the no-match message because syncItems rewrites itemInfoLabel;
        // in the other order the message would be overwritten at once.
        syncItems(true);

        if (!found) {
            itemInfoLabel.setText(bundle.getString("MESSAGE_NO_MATCH_FOUND"));
        }

        // Selecting the whole text lets the next scan or keystroke replace it instead of appending
        // to it.
        itemInputTextField.select(0, itemInputTextField.getText().length());
    }
  
    /**
     * Submits the trimmed member number to XposBussinessUtility.scanningVip. On true, syncItems
     * shows the member and the view returns to the main card with the field cleared. On false, the
     * text stays selected so it can be retyped. Blank input or a disabled action does nothing.
     */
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
            vipInputTextField.select(0, vipInputTextField.getText().length());
        }
    }
    
    /**
     * Finds which payment button fired by comparing the event source with each component of
     * paymentMethodPanel; that position is the index into posPayMethods. Methods whose ref type is
     * ALIPAY, WECHAT_PAY or UPOWER_CLOUD_PAY go to payOnline. Any other method becomes
     * currentPayMethod and opens the collection card. If the source is not found, index stays -1
     * and nothing happens.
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
    
    /**
     * Pays the whole amount due in one step with a code entered in a dialog. The rounded amount
     * comes from XposCommonUtility.getPayRoundingTypeAmt with the method's rounding flag and type;
     * received and paid both equal it, and change is zero. roundAmount is mustPay minus the
     * rounded amount: if 37.46 rounds to 37.50, roundAmount is -0.04.
     */
    private void payOnline(PosPayMethod posPayMethod) {
        BigDecimal mustPayAfterRounding = XposCommonUtility.getPayRoundingTypeAmt(
                posPayMethod.getRoundingFlg() + "", posPayMethod.getRoundType().shortValue(),
                XposGlobal.xposlogic.xposmas.mustPay);
        BigDecimal receive = mustPayAfterRounding;
        BigDecimal payMoney = mustPayAfterRounding;
        BigDecimal change = BigDecimal.ZERO;
        BigDecimal roundAmount = XposGlobal.xposlogic.xposmas.mustPay.subtract(
                mustPayAfterRounding);
        // The customer's payment code is scanned or typed in. A cancelled or blank answer pays
        // nothing and leaves the payment card as it is.
        String qrCode = JOptionPane.showInputDialog(this, decimalFormat.format(mustPayAfterRounding),
                posPayMethod.getName(), JOptionPane.QUESTION_MESSAGE);
        if (qrCode == null || qrCode.trim().isEmpty()) {
            return;
        }
        // The entered code is passed as the last argument; doneCollection passes null in that
        // position.
        String result = XposBussinessUtility.execPayMoney(posPayMethod.getPmId(), receive,
                payMoney, change, roundAmount, qrCode);

        LOG.debug(result);
        
        // A null or blank result ends the sale here: the main card returns, the display refreshes,
        // the item field is cleared, and cancelOperation starts a new sale and shows the welcome
        // card. Any other result is only logged at debug level, and the payment card stays up.
        if (result == null || result.trim().isEmpty()) {
            showMainCard();
            syncItems(true);
            itemInputTextField.setText(null);
            cancelOperation();
        }
    }
    
    /**
     * Empties the collected list, then refreshes the labels and the enabled state of every
     * collection button.
     */
    private void resetCollection() {
        collectedBillAmounts.clear();
        syncCollection();
    }
    
    /**
     * Removes only the newest entry, so entries are undone in reverse order of entry. An empty
     * list is left unchanged.
     */
    private void undoCollection() {
        if (collectedBillAmounts.isEmpty()) {
            return;
        }
        
        collectedBillAmounts.remove(collectedBillAmounts.size() - 1);
        syncCollection();
    }
    
    /**
     * Finishes a payment with currentPayMethod; XposBussinessUtility.openDrawser is called first,
     * before execPayMoney. received is the sum of the collected entries and change is received
     * minus the rounded amount: collecting 20 + 20 against 37.50 gives received 40 and change
     * 2.50. syncCollection enables Done only once enough is collected, so change is never negative
     * when this runs from the button.
     */
    private void doneCollection() {
        XposBussinessUtility.openDrawser();
        
        BigDecimal mustPayAfterRounding = XposCommonUtility.getPayRoundingTypeAmt(
                currentPayMethod.getRoundingFlg() + "", currentPayMethod.getRoundType().shortValue(),
                XposGlobal.xposlogic.xposmas.mustPay);
        BigDecimal receive = getCollectionTotal();
        BigDecimal payMoney = mustPayAfterRounding;
        BigDecimal change = receive.subtract(payMoney);
        BigDecimal roundAmount = XposGlobal.xposlogic.xposmas.mustPay.subtract(
                mustPayAfterRounding);
        // Collected payments have no code, so null goes where payOnline passes the entered one.
        String qrCode = null;
        String result = XposBussinessUtility.execPayMoney(currentPayMethod.getPmId(), receive,
                payMoney, change, roundAmount, qrCode);
        
        LOG.debug(result);
        
        // Handled the same way as in payOnline: a null or blank result resets for the next sale,
        // and anything else is only logged.
        if (result == null || result.trim().isEmpty()) {
            showMainCard();
            syncItems(true);
            itemInputTextField.setText(null);
            cancelOperation();
        }
    }
    
    /**
     * Maps the pressed category button to posTmpMases by its panel position and loads that
     * category's items with getQuickPickItems. It then rebuilds pickItemButtonPanel as 12 slots,
     * item buttons first and blank labels after, and shows the item card. Items past the twelfth
     * get no button.
     */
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
            // The category id decides which items getQuickPickItems returns.
            String tmpId = posTmpMas.getTmpId();
            
            posTmpItems.clear();
            // The old buttons and the old list are both cleared before refilling, so button
            // positions and list indexes match again.
            pickItemButtonPanel.removeAll();
            posTmpItems.addAll(XposBussinessUtility.getQuickPickItems(tmpId));
            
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
            
            // The new buttons did not exist when postInit styled the tree, so they are styled here
            // and then given the same text colour applyColors gives the category buttons.
            applyStyles(pickItemButtonPanel);
            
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
    
    /**
     * Maps the pressed item button to posTmpItems by position, adds the item through
     * addQuickPickItem and refreshes with the new last row selected. The pick-item card stays up
     * afterwards.
     */
    private void pickItem(ActionEvent event) {
        int index = -1;
        
        for (int i = 0; i < pickItemButtonPanel.getComponentCount(); i++) {
            if (pickItemButtonPanel.getComponent(i) == event.getSource()) {
                index = i;
                break;
            }
        }
        
        if (index >= 0 && index < posTmpItems.size()) {
            PosTmpItem posTmpItem = posTmpItems.get(index);

            XposBussinessUtility.addQuickPickItem(posTmpItem);
            syncItems(true);
        }
    }
    
    /**
     * Backspace for the member field: drops the last character and leaves an empty field
     * unchanged.
     */
    private void deleteVipInput() {
        String text = vipInputTextField.getText();
        
        vipInputTextField.setCaretPosition(text.length());
        
        if (!text.isEmpty()) {
            vipInputTextField.setText(text.substring(0, text.length() - 1));
        }
    }
    
    private void clearVipInput() {
        vipInputTextField.setText("");
    }
    
    /**
     * Backspace for the item field, with the same rule: the last character goes, and an empty
     * field stays empty.
     */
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
    
    /**
     * The function field always holds a number string, and "0" is its empty state;
     * AppendFunctionInputAction replaces that lone "0" when a digit 1 to 9 is pressed.
     */
    private void clearFunctionInput() {
        functionInputTextField.setText("0");
    }
    
    /**
     * Sets the quantity of the selected line to the function input. An input of "0", or one that
     * failed to parse, returns without any change, and so does having no row selected.
     */
    private void changeQuantity() {
        BigDecimal qty = getFunctionInput();
        
        if (BigDecimal.ZERO.equals(qty)) {
            return;
        }
        
        if (itemSelectionModel.isSelectionEmpty()) {
            return;
        }
        
        // getMinSelectionIndex is the one selected row, since the selection model is
        // single-selection. It is also the index into xposlineList, because the item model maps
        // row i to element i.
        int index = itemSelectionModel.getMinSelectionIndex();
        XposBussinessUtility.changeQty(qty, index);
        // false keeps the current scroll position instead of jumping to the last row. The refresh
        // clears JTable's selection, so the edited row is selected again right after.
        syncItems(false);
        itemSelectionModel.setSelectionInterval(index, index);
        // Resets the input so the next number starts again from "0".
        clearFunctionInput();
    }
    
    /**
     * Works like changeQuantity but sets the unit price; changePrice gets null as its third
     * argument.
     */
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
     * Unlike quantity and price, a zero input is passed on to changeDisc, so entering "0" reaches
     * the selected line instead of being ignored.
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
     * Two-pass handler in the confirmation scheme. With a row selected, the first call finds no
     * entry and shows the confirmation card. When confirmFunction re-runs it with the entry set to
     * true, the selected line is deleted, the table refreshes and the selection is cleared,
     * because the old index may now point to a different line.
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
            // The selection is read only after confirmation. Nothing in the confirmation flow
            // changes the item selection, so this is the row that was selected when the user
            // pressed Del.
            int index = itemSelectionModel.getMinSelectionIndex();
            XposBussinessUtility.delete(index);
            syncItems(false);
            itemSelectionModel.clearSelection();
            clearFunctionInput();
        }
    }
    
    /**
     * Does two jobs depending on the sale. With no lines, it reloads the held sales from
     * getPosmasHoldList and shows the held-sales card. With lines, it asks for confirmation and
     * then parks the current sale with XposBussinessUtility.hold, refreshes, and returns to the
     * main card.
     */
    private void hold() {
        if (XposGlobal.xposlogic.xposlineList.isEmpty()) {
            // Both lists are cleared before refilling, so rows do not pile up across visits to the
            // hold card.
            posmasHolds.clear();
            poslineHolds.clear();
            posmasHolds.addAll(XposDocumentUtility.getPosmasHoldList());
            // Only the table needs telling; its model reads posmasHolds directly.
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
    
    /**
     * After confirmation, brings back the held sale in the selected row by passing its document id
     * to undoHold, then refreshes and returns to the main card. Row i of holdmasTable is element i
     * of posmasHolds, so the index is valid only while the list still matches what the table last
     * showed.
     */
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
            PosmasHold posmasHold = posmasHolds.get(index);
            
            XposBussinessUtility.undoHold(posmasHold.getDocId());
            syncItems(true);
            showMainCard();
        }
    }
    
    /**
     * Calls XposBussinessUtility.openDrawser only after confirmation; the first press just shows
     * the confirmation card.
     */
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

    /**
     * Prepares a day-end document and shows its figures. The key returned by
     * preparePosdayendDocument is saved for executeDayClose, the per-method amounts for that key
     * are loaded into amountTable, and their system amounts are added up for the sum label. With
     * rows of 120.00 and 35.50, the label shows 155.50 in decimalFormat.
     */
    private void dayClose() {
        BigDecimal masRecKey = XposBussinessUtility.preparePosdayendDocument();

        // the prepared document key is kept on the action for executeDayClose
        executeDayCloseAction.putValue(Action.LONG_DESCRIPTION, masRecKey);
        posDayCloseAmts.clear();
        posDayCloseAmts.addAll(XposDocumentUtility.getPosDayCloseAmtList(masRecKey));
        // The table is told to reload after the list is replaced, since its model reads the list
        // directly.
        amountTableModel.fireTableDataChanged();

        BigDecimal sum = BigDecimal.ZERO;

        for (PosDayCloseAmt posDayCloseAmt : posDayCloseAmts) {
            // Each getSystemAmt must be non-null, because BigDecimal.add throws
            // NullPointerException for a null argument.
            sum = sum.add(posDayCloseAmt.getSystemAmt());
        }

        dayCloseSumLabel.setText("<html><div style='text-align: center;'>"
                + decimalFormat.format(sum) + "</div></html>");
        showDayCloseCard();
    }

    /**
     * After confirmation, creates the day-end document from the key saved by the most recent
     * dayClose, then refreshes and returns to the main card. It needs dayClose to have run first;
     * the key is read back with a cast to BigDecimal.
     */
    private void executeDayClose() {
        Action action = executeDayCloseAction;
        Boolean confirmed = functionConfirmationMap.get(action);
        
        if (confirmed == null) {
            setupConfirmation(action, bundle.getString("MESSAGE_CONFIRM_DAY_CLOSE"));
        }
        else if (confirmed) {
            BigDecimal masRecKey = (BigDecimal) executeDayCloseAction.getValue(Action.LONG_DESCRIPTION);
            
            XposBussinessUtility.createPosdayendDocument(masRecKey);
            syncItems(true);
            showMainCard();
        }
    }
    
    /**
     * Handler for the Yes button. It takes the one pending action, marks it true, shows the
     * function card and runs the action again with a null event so its confirmed branch executes;
     * the handlers do not read the event. The function card is shown before the action runs, so an
     * action that switches to another card afterwards wins.
     */
    private void confirmFunction() {
        if (functionConfirmationMap.isEmpty()) {
            return;
        }

        // There is at most one key, because setupConfirmation clears the map before adding its
        // entry.
        Action action = functionConfirmationMap.keySet().iterator().next();

        // Storing true before the call is what makes the handler take its confirmed branch instead
        // of asking again.
        functionConfirmationMap.put(action, true);
        showFunctionCard();
        action.actionPerformed(null);
        // Cleared after the call, so the next press of any guarded button starts a fresh
        // confirmation.
        functionConfirmationMap.clear();
    }

    /**
     * Handler for the No button: drops the pending action without running it and returns to the
     * function card.
     */
    private void cancelFunction() {
        functionConfirmationMap.clear();
        showFunctionCard();
    }
    
    /**
     * Makes action the only pending entry, with null meaning "not yet confirmed". It puts the
     * message in the label wrapped in html so long text wraps, then switches to the confirmation
     * card.
     */
    private void setupConfirmation(Action action, String message) {
        // Clearing first discards any earlier pending action that was never answered.
        functionConfirmationMap.clear();
        functionConfirmationMap.put(action, null);
        confirmationTextLabel.setText("<html>" + message + "</html>");
        ((CardLayout) actionCardPanel.getLayout()).show(actionCardPanel, "action.confirmation");
    }
    
    /**
     * Copies the current sale state from XposGlobal.xposlogic to every display: both item tables,
     * the totals on the main, payment and collection cards, the last line's name, the member line
     * and the second view. With rollAndReselect true, the main table scrolls to the last row and
     * selects it. With false, the caller restores its own selection. The second view always
     * scrolls to its last row.
     */
    private void syncItems(boolean rollAndReselect) {
        itemTableModel.fireTableDataChanged();
        // Row heights are recomputed after every change because a full fireTableDataChanged drops
        // the per-row heights that setRowHeight(row, height) had set.
        adjustRowHeight(itemTable);
        adjustRowHeight(secondView.itemTable);

        int rowCount = itemTableModel.getRowCount();

        if (rowCount > 0) {
            if (rollAndReselect) {
                // getCellRect with includeSpacing true covers the whole last row, which
                // scrollRectToVisible then brings into view.
                Rectangle rectangle = itemTable.getCellRect(rowCount - 1, 0, true);

                itemScrollPane.getViewport().scrollRectToVisible(rectangle);
                itemSelectionModel.setSelectionInterval(rowCount - 1, rowCount - 1);
            }

            // The second view shares the model and selection, so only its scrolling is done
            // separately. It follows the last row whatever rollAndReselect says.
            Rectangle rectangle = secondView.itemTable.getCellRect(rowCount - 1, 0, true);

            secondView.itemScrollPane.getViewport().scrollRectToVisible(rectangle);
        }

        // receivable is what these three labels show; payment amounts are worked out from mustPay
        // in payOnline, doneCollection and syncCollection.
        totalReceivableValueLabel.setText(decimalFormat.format(XposGlobal.xposlogic.xposmas.receivable));
        totalStkQtyValueLabel.setText(integerFormat.format(XposGlobal.xposlogic.xposmas.totalStkQty));
        paymentTotalReceivableValueLabel.setText(decimalFormat.format(XposGlobal.xposlogic.xposmas.receivable));
        collectionTotalReceivableValueLabel.setText(decimalFormat.format(XposGlobal.xposlogic.xposmas.receivable));

        // With no lines, the info label shows the ready message; otherwise it shows the name of
        // the last line in xposlineList.
        if (XposGlobal.xposlogic.xposlineList.isEmpty()) {
            itemInfoLabel.setText(bundle.getString("MESSAGE_READY_TO_SCAN"));
        }
        else {
            Xposline xposline = XposGlobal.xposlogic.xposlineList.get(XposGlobal.xposlogic.xposlineList.size() - 1);

            itemInfoLabel.setText("<html><div style='text-align: center;'>"
                    + xposline.structEpbPosLine.name + "</div></html>");
        }

        // A null or empty vipID counts as no member; otherwise the label reads "id (name)".
        if (XposGlobal.xposlogic.xposmas.vipID == null || XposGlobal.xposlogic.xposmas.vipID.isEmpty()) {
            vipInfoLabel.setText(bundle.getString("MESSAGE_NO_VIP_ASSIGNED"));
        }
        else {
            String vipInfo = XposGlobal.xposlogic.xposmas.vipID + " (" + XposGlobal.xposlogic.xposmas.vipName + ")";

            vipInfoLabel.setText("<html><div style='text-align: center;'>" + vipInfo + "</div></html>");
        }

        // The Pay button works only while the sale has at least one line.
        toPaymentCardAction.setEnabled(!XposGlobal.xposlogic.xposlineList.isEmpty());
        // The second view copies the already formatted label texts, so both screens always show
        // identical strings.
        secondView.totalReceivableValueLabel.setText(totalReceivableValueLabel.getText());
        secondView.totalStkQtyValueLabel.setText(totalStkQtyValueLabel.getText());
        secondView.vipInfoLabel.setText(vipInfoLabel.getText());
    }
    
    /**
     * Tells holdmasTable that posmasHolds was refilled.
     */
    private void syncHolds(boolean master) {
        holdmasTableModel.fireTableDataChanged();
    }
    

    /**
     * Recomputes the collection card from collectedBillAmounts and currentPayMethod. Enough is
     * collected once the total reaches the rounded amount due; change is the total minus that
     * amount, or zero before then. While short, every bill key is on and Done is off; once enough,
     * the bill keys turn off and Done turns on. Example: with 37.50 due, one 20 shows change 0,
     * and a second 20 makes the total 40, change 2.50, with Done enabled.
     */
    private void syncCollection() {
        BigDecimal mustPayAfterRounding = XposCommonUtility.getPayRoundingTypeAmt(
                currentPayMethod.getRoundingFlg()+ "",
                currentPayMethod.getRoundType().shortValue(),
                XposGlobal.xposlogic.xposmas.mustPay);
        BigDecimal collectionTotal = getCollectionTotal();
        // compareTo ignores scale, so 40 and 40.00 compare as equal here.
        boolean collectedEnough = collectionTotal.compareTo(mustPayAfterRounding) >= 0;
        BigDecimal collectionChange = collectedEnough ? collectionTotal.subtract(mustPayAfterRounding) : BigDecimal.ZERO;
        collectionTotalValueLabel.setText(decimalFormat.format(collectionTotal));
        collectionChangeValueLabel.setText(decimalFormat.format(collectionChange));
        // Reset and Undo are enabled only while at least one entry exists.
        resetCollectionAction.setEnabled(!collectedBillAmounts.isEmpty());
        undoCollectionAction.setEnabled(!collectedBillAmounts.isEmpty());
        doneCollectionAction.setEnabled(collectedEnough);
        collectHundredAction.setEnabled(!collectedEnough);
        collectFiftyAction.setEnabled(!collectedEnough);
        collectTwentyAction.setEnabled(!collectedEnough);
        collectTenAction.setEnabled(!collectedEnough);
        collectFiveAction.setEnabled(!collectedEnough);
        collectOneAction.setEnabled(!collectedEnough);
        collectHalfAction.setEnabled(!collectedEnough);
        collectTenthAction.setEnabled(!collectedEnough);
        // Each bill key's label is rebuilt to show how many entries of its value are in the list.
        collectHundredAction.syncBill();
        collectFiftyAction.syncBill();
        collectTwentyAction.syncBill();
        collectTenAction.syncBill();
        collectFiveAction.syncBill();
        collectOneAction.syncBill();
        collectHalfAction.syncBill();
        collectTenthAction.syncBill();
    }

    /**
     * Sum of all collected entries; ZERO when nothing has been collected.
     */
    private BigDecimal getCollectionTotal() {
        BigDecimal collectionTotal = BigDecimal.ZERO;
        for (BigDecimal billAmount : collectedBillAmounts) {
            collectionTotal = collectionTotal.add(billAmount);
        }
        return collectionTotal;
    }

    // Grows each row so the wrapped item name fits in the name column
    private void adjustRowHeight(JTable targetTable) {
        // The wrap width is the name column's width minus 10. A word-wrapping JTextArea at that
        // width, in the cell's renderer font, reports the wrapped text height, and the top and
        // bottom cell insets are added to it. The row gets the larger of that height and the
        // default: with a default of 83 and an inset of 24, a name needing 70 pixels gets 70 + 48
        // = 118, while a one-line name stays at 83.
        int defaultRowHeight = getDefaultRowHeight();
        int definedWidth = targetTable.getColumnModel().getColumn(ITEM_COLUMN_NAME).getWidth() - 10;
        JTextArea textArea = new JTextArea();
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);
        for (int i = 0; i < targetTable.getRowCount(); i++) {
            // The renderer component is asked for its font, so the measurement uses the same font
            // the cell paints with.
            Component component = targetTable.getCellRenderer(i, ITEM_COLUMN_NAME).getTableCellRendererComponent(targetTable, targetTable.getValueAt(i, ITEM_COLUMN_NAME), false, false, i, ITEM_COLUMN_NAME);
            textArea.setFont(component.getFont());
            textArea.setText((String) targetTable.getValueAt(i, ITEM_COLUMN_NAME));
            // Width is fixed and height unbounded; setting the size first makes getPreferredSize
            // return the wrapped height for that width.
            textArea.setSize(new Dimension(definedWidth, Integer.MAX_VALUE));
            int calculatedRowHeight = textArea.getPreferredSize().height + tableCellBorderVerticalInset * 2;
            targetTable.setRowHeight(i, Math.max(defaultRowHeight, calculatedRowHeight));
        }
    }

    /**
     * Parses the function field as a BigDecimal: "12.5" gives 12.5, and a trailing point such as
     * "5." parses as 5. Text that fails to parse is logged and returned as ZERO, which
     * changeQuantity and changePrice treat as no input.
     */
    private BigDecimal getFunctionInput() {
        String text = functionInputTextField.getText().trim();
        try {
            return new BigDecimal(text);
        } catch (Throwable throwable) {
            LOG.error(throwable.getMessage(), throwable);
            return BigDecimal.ZERO;
        }
    }

    /**
     * Maps an item-table cell to the line at that row of xposlineList: its line number, name,
     * stock quantity, or total after discount. A null line gives an empty cell.
     */
    private Object getItemTableValueAt(int rowIndex, int columnIndex) {
        Xposline xposline = XposGlobal.xposlogic.xposlineList.get(rowIndex);
        if (xposline == null) return null;
        if (ITEM_COLUMN_LINE_NO == columnIndex) return xposline.structEpbPosLine.lineNo;
        else if (ITEM_COLUMN_NAME == columnIndex) return xposline.structEpbPosLine.name;
        else if (ITEM_COLUMN_STK_QTY == columnIndex) return xposline.structEpbPosLine.stkQty;
        else if (ITEM_COLUMN_LINE_TOTAL_NET == columnIndex) return xposline.structEpbPosLine.lineTotalAftDisc;
        return xposline;
    }

    /**
     * The row-number column shows rowIndex + 1, not a stored value. The time column returns the
     * raw create date, which the renderer formats with timeFormat.
     */
    private Object getHoldmasTableValueAt(int rowIndex, int columnIndex) {
        PosmasHold posmasHold = posmasHolds.get(rowIndex);
        if (posmasHold == null) return null;
        if (HOLDMAS_COLUMN_LINE_NO == columnIndex) return rowIndex + 1;
        else if (HOLDMAS_COLUMN_CREATE_DATE == columnIndex) return posmasHold.getCreateDate();
        else if (HOLDMAS_COLUMN_GRAND_TOTAL == columnIndex) return posmasHold.getGrantTotal();
        else if (HOLDMAS_COLUMN_NAME == columnIndex) return posmasHold.getName();
        return posmasHold;
    }

    /**
     * Same approach for the day-close rows: row numbers count from 1, and the system amount is
     * returned raw for the renderer to format.
     */
    private Object getAmountTableValueAt(int rowIndex, int columnIndex) {
        PosDayCloseAmt posDayCloseAmt = posDayCloseAmts.get(rowIndex);
        if (posDayCloseAmt == null) return null;
        if (AMOUNT_COLUMN_LINE_NO == columnIndex) return rowIndex + 1;
        else if (AMOUNT_COLUMN_PM_ID == columnIndex) return posDayCloseAmt.getPmId();
        else if (AMOUNT_COLUMN_NAME == columnIndex) return posDayCloseAmt.getName();
        else if (AMOUNT_COLUMN_SYSTEM_AMT == columnIndex) return posDayCloseAmt.getSystemAmt();
        return posDayCloseAmt;
    }

    /**
     * Keypad key for the function field that keeps its text a well-formed number: a lone leading
     * "0" is replaced or kept, and at most one decimal point is ever added.
     */
    private class AppendFunctionInputAction extends AbstractAction {

        private final int digit;

        /**
         * Starting from "0": pressing 5 gives "5", then "." gives "5.", then 0 gives "5.0", and a
         * second "." is ignored. Pressing 0 on "0" leaves "0", so leading zeros cannot build up.
         * "0" then "." gives "0.", after which digits append normally.
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            String currentText = functionInputTextField.getText().trim();
            if (digit == 0) {
                if (!currentText.equals("0") || currentText.endsWith(".")) {
                    functionInputTextField.setText(currentText + "0");
                }
            } else if (digit <= 9) {
                if (currentText.equals("0")) {
                    functionInputTextField.setText(Integer.toString(digit));
                } else {
                    functionInputTextField.setText(currentText + digit);
                }
            } else {
                if (!currentText.contains(".")) {
                    functionInputTextField.setText(currentText + ".");
                }
            }
        }

        public AppendFunctionInputAction(int digit) {
            // The button label is the digit itself, or "." for any value above 9.
            // Any value above 9 is labelled as the decimal point, matching the else branch in
            // actionPerformed.
            super(digit <= 9 ? Integer.toString(digit) : ".");
            this.digit = digit;
        }

    }

    /**
     * Appends its digit to the trimmed member-field text, with no length limit and no leading-zero
     * rule.
     */
    private class AppendVipInputAction extends AbstractAction {

        private final int digit;

        @Override
        public void actionPerformed(ActionEvent e) {
            String currentText = vipInputTextField.getText().trim();
            vipInputTextField.setText(currentText + digit);
        }

        public AppendVipInputAction(int digit) {
            super(Integer.toString(digit));
            this.digit = digit;
        }

    }

    /**
     * Appends its digit to the trimmed item-field text, with no length limit and no leading-zero
     * rule.
     */
    private class AppendItemInputAction extends AbstractAction {

        private final int digit;

        @Override
        public void actionPerformed(ActionEvent e) {
            String currentText = itemInputTextField.getText().trim();
            itemInputTextField.setText(currentText + digit);
        }

        public AppendItemInputAction(int digit) {
            super(Integer.toString(digit));
            this.digit = digit;
        }

    }

    /**
     * Entry key for one bill or coin value. Each press adds its amount to collectedBillAmounts and
     * refreshes the card through syncCollection. syncBill relabels the key with its value and,
     * once any are collected, adds a second line showing the count.
     */
    private class CollectBillAction extends AbstractAction {

        private final BigDecimal billAmount;

        @Override
        public void actionPerformed(ActionEvent e) {
            collectedBillAmounts.add(billAmount);
            syncCollection();
        }

        /**
         * Counts the entries equal to this key's amount. BigDecimal.equals also compares scale,
         * but every entry added by this key is this same billAmount object, so the count is exact.
         * Two 20s give "20" plus the STRING_YUAN text, then a line "x 2".
         */
        private void syncBill() {
            int billCount = 0;
            for (BigDecimal collectedBillAmount : collectedBillAmounts) {
                if (this.billAmount.equals(collectedBillAmount)) {
                    billCount ++;
                }
            }
            if (billCount == 0) {
                putValue(Action.NAME, "<html>" + getAmountString() + "</html>");
            } else {
                putValue(Action.NAME, "<html>" + getAmountString() + "<br>" + "x " + billCount + "</html>");
            }
        }

        /**
         * Values below 1 are shown in tenths followed by the STRING_JIAO text: 0.5 gives 5, and
         * for 0.1 the float product 0.1f × 10 rounds to 1.0, giving 1. Values of 1 or more are
         * shown as whole numbers followed by the STRING_YUAN text; intValue drops any fraction.
         */
        private String getAmountString() {
            if (BigDecimal.ONE.compareTo(billAmount) > 0) {
                return (int) (billAmount.floatValue() * 10) + " " + bundle.getString("STRING_JIAO");
            } else {
                return billAmount.intValue() + " " + bundle.getString("STRING_YUAN");
            }
        }

        /**
         * "-" is only a placeholder label; the first syncCollection replaces it through syncBill.
         */
        public CollectBillAction(BigDecimal billAmount) {
            super("-");
            this.billAmount = billAmount;
        }

    }

    /**
     * Bevel that follows the button's state: lowered while the button is pressed or, for a toggle
     * button, selected, and raised otherwise. It does not override getBorderInsets, so
     * AbstractBorder's default zero insets apply and the bevel is painted over the outer edge of
     * the compound border without taking space.
     */
    private class DynamicBorder extends AbstractBorder {

        /**
         * The button model is checked on every paint, so the bevel changes along with the model
         * without a separate listener.
         */
        @Override
        public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
            if (button.getModel().isPressed() || button.getModel().isSelected()) {
                lowered.paintBorder(c, g, x, y, width, height);
            } else {
                raised.paintBorder(c, g, x, y, width, height);
            }
        }

        private final Border lowered = BorderFactory.createBevelBorder(BevelBorder.LOWERED);
        private final Border raised = BorderFactory.createBevelBorder(BevelBorder.RAISED);
        private final AbstractButton button;

        public DynamicBorder(AbstractButton button) {
            this.button = button;
        }

    }

    /**
     * Draws item-table cells. Only selected rows are opaque and show selection colours; unselected
     * cells are transparent so the panel colour shows through. Line numbers are gray and centred,
     * names leading, and numbers trailing. Quantity uses integerFormat and the net total
     * decimalFormat. Names are wrapped in html so they wrap within the row height set by
     * adjustRowHeight.
     */
    private class ItemTableCellRenderer extends DefaultTableCellRenderer {

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // hasFocus is forced to false, so the focused cell gets no focus border; the
            // renderer's own inset border is set below instead.
            super.getTableCellRendererComponent(table, value, isSelected, false, row, column);
            setOpaque(isSelected);
            if (!isSelected) setForeground(0 == column ? Color.GRAY : Color.BLACK);
            // Column 0 is centred, column 1 leading, and every other column trailing.
            setHorizontalAlignment(0 == column ? SwingConstants.CENTER : (1 == column ? SwingConstants.LEADING : SwingConstants.TRAILING));
            if (ITEM_COLUMN_STK_QTY == column && value != null) setText(integerFormat.format(value));
            else if (ITEM_COLUMN_LINE_TOTAL_NET == column && value != null) setText(decimalFormat.format(value));
            if (ITEM_COLUMN_NAME == column && value != null) setText("<html>" + value + "</html>");
            setBorder(border);
            // Top alignment keeps a multi-line row's first line at the top, level with the
            // one-line cells beside it.
            setVerticalAlignment(SwingConstants.TOP);
            return this;
        }

        private final Border border;

        public ItemTableCellRenderer() {
            // The vertical inset comes from the constructor, so one line of text sits centred in a
            // default-height row; the horizontal inset is a fixed 5 pixels.
            this.border = new EmptyBorder(tableCellBorderVerticalInset, TABLE_CELL_BORDER_HORIZONTAL_INSET, tableCellBorderVerticalInset, TABLE_CELL_BORDER_HORIZONTAL_INSET);
        }

    }

    /**
     * Draws held-sale cells. Only the grand total is trailing-aligned and the other cells are
     * centred; the create date is formatted with timeFormat and the total with decimalFormat.
     */
    private class HoldmasTableCellRenderer extends DefaultTableCellRenderer {

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            super.getTableCellRendererComponent(table, value, isSelected, false, row, column);
            setOpaque(isSelected);
            if (!isSelected) setForeground(0 == column ? (Color.GRAY) : Color.BLACK);
            setHorizontalAlignment(HOLDMAS_COLUMN_GRAND_TOTAL == column ? SwingConstants.TRAILING : SwingConstants.CENTER);
            // Both formatted columns skip null values, which then show as the default renderer's
            // empty text.
            if (HOLDMAS_COLUMN_CREATE_DATE == column && value != null) setText(MainView.this.timeFormat.format(value));
            else if (HOLDMAS_COLUMN_GRAND_TOTAL == column && value != null) setText(MainView.this.decimalFormat.format(value));
            setBorder(border);
            return this;
        }

        private final Border border;

        public HoldmasTableCellRenderer() {
            this.border = new EmptyBorder(tableCellBorderVerticalInset, TABLE_CELL_BORDER_HORIZONTAL_INSET, tableCellBorderVerticalInset, TABLE_CELL_BORDER_HORIZONTAL_INSET);
        }

    }

    /**
     * Draws day-close cells. Only the system amount is trailing-aligned and formatted with
     * decimalFormat; the other cells are centred.
     */
    private class AmountTableCellRenderer extends DefaultTableCellRenderer {

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            super.getTableCellRendererComponent(table, value, isSelected, false, row, column);
            setOpaque(isSelected);
            if (!isSelected) setForeground(0 == column ? (Color.GRAY) : Color.BLACK);
            setHorizontalAlignment(AMOUNT_COLUMN_SYSTEM_AMT == column ? SwingConstants.TRAILING : SwingConstants.CENTER);
            if (AMOUNT_COLUMN_SYSTEM_AMT == column && value != null) setText(MainView.this.decimalFormat.format(value));
            setBorder(border);
            return this;
        }

        private final Border border;

        public AmountTableCellRenderer() {
            this.border = new EmptyBorder(tableCellBorderVerticalInset, TABLE_CELL_BORDER_HORIZONTAL_INSET, tableCellBorderVerticalInset, TABLE_CELL_BORDER_HORIZONTAL_INSET);
        }

    }

    private static final int SCREEN_HORIZONTAL_SPLIT = 8;
    private static final int BUTTON_HORIZONTAL_SPLIT = 3;
    /**
     * Button margin derived from the screen height: 1080 / 8 = 135, then 135 / 3 = 45 pixels on
     * each side.
     */
    private static final int MARGIN = Toolkit.getDefaultToolkit().getScreenSize().height / SCREEN_HORIZONTAL_SPLIT / 3;
    private static final int ROW_TO_SHOW = 10;
    /**
     * Item column indexes shared by getItemTableValueAt, the renderer and buildItemTable; changing
     * one means changing all three.
     */
    private static final int ITEM_COLUMN_LINE_NO = 0;
    private static final int ITEM_COLUMN_NAME = 1;
    private static final int ITEM_COLUMN_STK_QTY = 2;
    private static final int ITEM_COLUMN_LINE_TOTAL_NET = 3;
    /**
     * Held-sale column indexes shared by getHoldmasTableValueAt, its renderer and
     * buildHoldmasTable.
     */
    private static final int HOLDMAS_COLUMN_LINE_NO = 0;
    private static final int HOLDMAS_COLUMN_CREATE_DATE = 1;
    private static final int HOLDMAS_COLUMN_GRAND_TOTAL = 2;
    private static final int HOLDMAS_COLUMN_NAME = 3;
    /**
     * Day-close column indexes shared by getAmountTableValueAt, its renderer and buildAmountTable.
     */
    private static final int AMOUNT_COLUMN_LINE_NO = 0;
    private static final int AMOUNT_COLUMN_PM_ID = 1;
    private static final int AMOUNT_COLUMN_NAME = 2;
    private static final int AMOUNT_COLUMN_SYSTEM_AMT = 3;
    /**
     * Left and right cell padding in pixels, used by all three renderers.
     */
    private static final int TABLE_CELL_BORDER_HORIZONTAL_INSET = 5;
    private static final int PAYMENT_METHOD_COUNT = 12;
    private static final int PICK_COUNT = 12;
    /**
     * Default scale for fonts and measured widths. It is static, so a value loaded by loadSettings
     * stays in effect for later instances.
     */
    private static float FONT_MULTIPLIER = 2.2F;
    /**
     * Formats the create time shown in the held-sales table.
     */
    private final Format timeFormat = Formatting.getTimeFormatInstance();
    /**
     * Top and bottom padding of every cell, computed once in the constructor from the default row
     * height and the scaled font.
     */
    private final int tableCellBorderVerticalInset;
    private final AbstractAction cancelOperationAction;
    private final ListSelectionModel amountSelectionModel;
    private JPanel actionButtonPanel;
    private JPanel billPanel;
    private JLabel billPanelPlaceHolder;
    private JPanel collectionPanel;
    private JLabel collectionTabTitleLabel;
    private JPanel confirmationPanel;

	/**
	 * Builds the view in a fixed order. The sale state is initialised for this org and location,
	 * the cell inset is measured, and every action, table model and selection model is created.
	 * Then initComponents builds the widgets and postInit binds and styles them. The actions and
	 * models must exist before postInit attaches them.
	 */
	public MainView(ApplicationHome applicationHome) {
		this.applicationHome = applicationHome;
		// Sets up the shared sale state in XposGlobal before any model or label reads it.
		XposBussinessUtility.initialize(this.applicationHome.getOrgId(), this.applicationHome.getLocId());
		int defaultRowHeight = getDefaultRowHeight();
		JLabel label = new JLabel("*");
		label.setFont(label.getFont().deriveFont(label.getFont().getSize() * FONT_MULTIPLIER));
		// Half of the space left in a default row after one line of scaled text. A row of 83 with
		// a 35-pixel line gives (83 - 35) / 2 = 24 above and below.
		tableCellBorderVerticalInset = (defaultRowHeight - label.getPreferredSize().height) / 2;
		componentListener = new ComponentAdapter() {

			// Only the resized view's table is re-measured, since its name column width is what
			// changed.
			public void componentResized(ComponentEvent e) {
				if(e.getSource() == MainView.this) {
					adjustRowHeight(itemTable);
				} else if(e.getSource() == secondView) {
					adjustRowHeight(secondView.itemTable);
				}
			}
		};
		// Bound to the welcome card's start button in postInit.
		startOperationAction = new AbstractAction(bundle.getString("ACTION_START_OPERATION")) {
			public void actionPerformed(ActionEvent e) {
				startOperation();
			}
			
		};
		cancelOperationAction = new AbstractAction(bundle.getString("ACTION_CANCEL_OPERATION")) {
			public void actionPerformed(ActionEvent e) {
				cancelOperation();
			}
		};
		toggleNumberPadAction = new AbstractAction(bundle.getString("ACTION_TOGGLE_NUMBER_PAD")) {
			public void actionPerformed(ActionEvent e) {
				toggleNumberPad();
			}
		};
		toVipCardAction = new AbstractAction(bundle.getString("ACTION_SHOW_VIP_CARD")) {
			public void actionPerformed(ActionEvent e) {
				showVipCard();
			}
		};
		toPickMasCardAction = new AbstractAction(bundle.getString("ACTION_SHOW_PICK_MAS_CARD")) {
			public void actionPerformed(ActionEvent e) {
				showPickMasCard();
			}
		};
		toPaymentCardAction = new AbstractAction(bundle.getString("ACTION_SHOW_PAYMENT_CARD")) {
			public void actionPerformed(ActionEvent e) {
				showPaymentCard();
			}
		};
		toFunctionCardAction = new AbstractAction(bundle.getString("ACTION_SHOW_FUNCTION_CARD")) {
			public void actionPerformed(ActionEvent e) {
				showFunctionCard();
			}
		};
		backToMainCardAction = new AbstractAction(bundle.getString("ACTION_BACK_TO_MAIN_CARD")) {
			public void actionPerformed(ActionEvent e) {
				showMainCard();
			}
		};
		backToFunctionCardAction = new AbstractAction(bundle.getString("ACTION_BACK_TO_FUNCTION_CARD")) {
			public void actionPerformed(ActionEvent e) {
				showFunctionCard();
			}
		};
		backToPickMasCardAction = new AbstractAction(bundle.getString("ACTION_BACK_TO_PICK_MAS_CARD")) {
			public void actionPerformed(ActionEvent e) {
				showPickMasCard();
			}
		};
		backToPaymentCardAction = new AbstractAction(bundle.getString("ACTION_BACK_TO_PAYMENT_CARD")) {
			public void actionPerformed(ActionEvent e) {
				showPaymentCard();
			}
		};
		// Eleven actions for ten digits and the decimal point; the constructor labels index 10
		// ".".
		appendFunctionInputActions = new AppendFunctionInputAction[11];
		for(int i = 0; i < appendFunctionInputActions.length; i++) {
			appendFunctionInputActions[i] = new AppendFunctionInputAction(i);
		}
		appendVipInputActions = new AppendVipInputAction[10];
		for(int i = 0; i < appendVipInputActions.length; i++) {
			appendVipInputActions[i] = new AppendVipInputAction(i);
		}
		appendItemInputActions = new AppendItemInputAction[10];
		for(int i = 0; i < appendItemInputActions.length; i++) {
			appendItemInputActions[i] = new AppendItemInputAction(i);
		}
		scanStockAction = new AbstractAction(bundle.getString("ACTION_SCAN_STOCK")) {
			public void actionPerformed(ActionEvent e) {
				scanStock();
			}
		};
		scanVipAction = new AbstractAction(bundle.getString("ACTION_SCAN_VIP")) {
			public void actionPerformed(ActionEvent e) {
				scanVIP();
			}
		};
		// Created without a name: each payment button sets its own text in postInit, and pay tells
		// the buttons apart by the event source.
		payAction = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				pay(e);
			}
		};
		// Each key gets its own BigDecimal value. 0.5 is exact as a double, and 0.1 is built from
		// a string so it is exactly one tenth.
		collectHundredAction = new CollectBillAction(new BigDecimal(100));
		collectFiftyAction = new CollectBillAction(new BigDecimal(50));
		collectTwentyAction = new CollectBillAction(new BigDecimal(20));
		collectTenAction = new CollectBillAction(new BigDecimal(10));
		collectFiveAction = new CollectBillAction(new BigDecimal(5));
		collectOneAction = new CollectBillAction(new BigDecimal(1));
		collectHalfAction = new CollectBillAction(new BigDecimal(0.5d));
		collectTenthAction = new CollectBillAction(new BigDecimal("0.1"));
		resetCollectionAction = new AbstractAction(bundle.getString("ACTION_RESET_COLLECTION")) {
			public void actionPerformed(ActionEvent e) {
				resetCollection();
			}
		};
		undoCollectionAction = new AbstractAction(bundle.getString("ACTION_UNDO_COLLECTION")) {
			public void actionPerformed(ActionEvent e) {
				undoCollection();
			}
		};
		doneCollectionAction = new AbstractAction(bundle.getString("ACTION_DONE_COLLECTION")) {
			public void actionPerformed(ActionEvent e) {
				doneCollection();
			}
		};
		// Also created without a name; the category and item buttons get their text from the
		// picked records.
		pickCategoryAction = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				pickCategory(e);
			}
		};
		pickItemAction = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				pickItem(e);
			}
		};
		deleteVipInputAction = new AbstractAction(bundle.getString("ACTION_DELETE_VIP_INPUT")) {
			public void actionPerformed(ActionEvent e) {
				deleteVipInput();
			}
		};
		clearVipInputAction = new AbstractAction(bundle.getString("ACTION_CLEAR_VIP_INPUT")) {
			public void actionPerformed(ActionEvent e) {
				clearVipInput();
			}
		};
		deleteItemInputAction = new AbstractAction(bundle.getString("ACTION_DELETE_ITEM_INPUT")) {
			public void actionPerformed(ActionEvent e) {
				deleteItemInput();
			}
		};
		clearItemInputAction = new AbstractAction(bundle.getString("ACTION_CLEAR_ITEM_INPUT")) {
			public void actionPerformed(ActionEvent e) {
				clearItemInput();
			}
		};
		clearFunctionInputAction = new AbstractAction(bundle.getString("ACTION_CLEAR_FUNCTION_INPUT")) {
			public void actionPerformed(ActionEvent e) {
				clearFunctionInput();
			}
		};
		changeQuantityAction = new AbstractAction(bundle.getString("ACTION_CHANGE_QTY")) {
			public void actionPerformed(ActionEvent e) {
				changeQuantity();
			}
		};
		changePriceAction = new AbstractAction(bundle.getString("ACTION_CHANGE_PRICE")) {
			public void actionPerformed(ActionEvent e) {
				changePrice();
			}
		};
		changeDiscountAction = new AbstractAction(bundle.getString("ACTION_CHANGE_DISCOUNT")) {
			public void actionPerformed(ActionEvent e) {
				changeDiscount();
			}
		};
		// Delete, hold, open drawer, execute day close and recover held are the actions whose
		// handlers use functionConfirmationMap, each keyed by its own action object.
		deleteItemAction = new AbstractAction(bundle.getString("ACTION_DELETE_ITEM")) {
			public void actionPerformed(ActionEvent e) {
				deleteItem();
			}
		};
		holdAction = new AbstractAction(bundle.getString("ACTION_HOLD")) {
			public void actionPerformed(ActionEvent e) {
				hold();
			}
		};
		openDrawerAction = new AbstractAction(bundle.getString("ACTION_OPEN_DRAWER")) {
			public void actionPerformed(ActionEvent e) {
				openDrawer();
			}
		};
		reprintAction = new AbstractAction(bundle.getString("ACTION_REPRINT")) {
			public void actionPerformed(ActionEvent e) {
				reprint();
			}
		};
		dayCloseAction = new AbstractAction(bundle.getString("ACTION_DAY_CLOSE")) {
			public void actionPerformed(ActionEvent e) {
				dayClose();
			}
		};
		executeDayCloseAction = new AbstractAction(bundle.getString("ACTION_EXECUTE_DAY_CLOSE")) {
			public void actionPerformed(ActionEvent e) {
				executeDayClose();
			}
		};
		recoverHeldAction = new AbstractAction(bundle.getString("ACTION_RECOVER_HELD")) {
			public void actionPerformed(ActionEvent e) {
				recoverHeld();
			}
		};
		confirmFunctionAction = new AbstractAction(bundle.getString("ACTION_CONFIRM")) {
			public void actionPerformed(ActionEvent e) {
				confirmFunction();
			}
		};
		cancelFunctionAction = new AbstractAction(bundle.getString("ACTION_CANCEL")) {
			public void actionPerformed(ActionEvent e) {
				cancelFunction();
			}
		};
		// Live view of XposGlobal.xposlogic.xposlineList with four columns. It holds no copy, so
		// every change to that list must be followed by fireTableDataChanged, which syncItems
		// does.
		itemTableModel = new AbstractTableModel() {

			public int getRowCount() {
				return XposGlobal.xposlogic.xposlineList.size();
			}

			public int getColumnCount() {
				return 4;
			}

			public Object getValueAt(int rowIndex, int columnIndex) {
				return getItemTableValueAt(rowIndex, columnIndex);
			}
		};
		// Single selection: the line-editing handlers act on getMinSelectionIndex, which is then
		// the one selected row.
		itemSelectionModel = new DefaultListSelectionModel();
		itemSelectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Live view of posmasHolds; hold refills the list and syncHolds fires the change.
		holdmasTableModel = new AbstractTableModel() {

			public int getRowCount() {
				return posmasHolds.size();
			}

			public int getColumnCount() {
				return 4;
			}

			public Object getValueAt(int rowIndex, int columnIndex) {
				return getHoldmasTableValueAt(rowIndex, columnIndex);
			}
			
		};
		holdmasSelectionModel = new DefaultListSelectionModel();
		holdmasSelectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Live view of posDayCloseAmts, refreshed by dayClose after it refills the list.
		amountTableModel = new AbstractTableModel() {

			public int getRowCount() {
				return posDayCloseAmts.size();
			}

			public int getColumnCount() {
				return 4;
			}

			public Object getValueAt(int rowIndex, int columnIndex) {
				return getAmountTableValueAt(rowIndex, columnIndex);
			}
		};
		amountSelectionModel = new DefaultListSelectionModel();
		amountSelectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// initComponents must run before postInit, which binds, styles and measures the widgets it
		// creates.
		initComponents();
		postInit();
	}
	private JLabel confirmationTextBottomWhiteSpace;
	private JLabel confirmationTextLeftWhiteSpace;
	private JPanel confirmationTextPanel;
	private JLabel confirmationTextRightWhiteSpace;
	private JLabel confirmationTextTopWhiteSpace;
	private JPanel dayClosePanel;
	private JLabel dayClosePanelPlaceHolder;
	private JLabel dayCloseTabTitleLabel;
	private Box.Filler filler1;
	private Box.Filler filler2;
	private Box.Filler filler4;
	private Box.Filler filler5;
	private JPanel functionButtonPanel;
	private JPanel functionPanel;
	private JLabel functionTabTitleLabel;
	private JPanel holdPanel;
	private JLabel holdTabTitleLabel;
	private JPanel itemPanel;
	private JPanel mainInfoPanel;
	private JPanel mainNumberPanel;
	private JLabel mainNumberPanelPlaceHolderLabel1;
	private JPanel mainPanel;
	private JPanel operationPanel;
	private JPanel paymentPanel;
	private JLabel paymentTabTitleLabel;
	private JPanel pickItemPanel;
	private JLabel pickItemPanelPlaceHolder;
	private JLabel pickItemTabTitleLabel;
	private JPanel pickMasPanel;
	private JLabel pickMasPanelPlaceHolder;
	private JLabel pickMasTabTitleLabel;
	private JLabel placeHolderLabel;
	private JLabel placeHolderLabel2;
	private JLabel placeHolderLabel3;
	private JLabel placeHolderLabel4;
	private JLabel placeHolderLabel5;
	private JPanel summaryContentPanel;
	private JButton toFunctionCardButton;
	private JButton toPaymentCardButton;
	private JButton toPickMasCardButton;
	private JButton toVipCardButton;
	private JPanel vipButtonPanel;
	private JLabel vipButtonPanelPlaceHolderLabel;
	private JPanel vipPanel;
	private JLabel vipTabTitleLabel;
	private JPanel welcomeMiddlePanel;
	private JPanel welcomePanel;
	private JLabel welcomePanelPlaceHolderLabel1;
	private JLabel welcomePanelPlaceHolderLabel2;
	private JLabel welcomePanelPlaceHolderLabel3;
	private JLabel welcomePanelPlaceHolderLabel4;
 
    /**
     * Creates and lays out every widget. The view is a CardLayout with "welcome" and "operation".
     * The operation card splits into the item panel and actionCardPanel, whose named cards the
     * show methods switch between: action.main, action.vip, action.pickmas, action.pickitem,
     * action.payment, action.collection, action.function, action.hold, action.dayclose and
     * action.confirmation. Texts set here are placeholders; most are replaced by action names in
     * postInit or by bundle strings in applyTerms.
     */
    private void initComponents() {

        welcomePanel = new JPanel();
        welcomePanelPlaceHolderLabel1 = new JLabel();
        welcomeMiddlePanel = new JPanel();
        welcomePanelPlaceHolderLabel3 = new JLabel();
        startOperationButton = new JButton();
        welcomePanelPlaceHolderLabel4 = new JLabel();
        welcomePanelPlaceHolderLabel2 = new JLabel();
        operationPanel = new JPanel();
        itemPanel = new JPanel();
        itemInputTextField = new JTextField();
        itemScrollPane = new JScrollPane();
        itemTable = new JTable();
        actionCardPanel = new JPanel();
        mainPanel = new JPanel();
        mainCardPanel = new JPanel();
        mainInfoPanel = new JPanel();
        summaryPanel = new JPanel();
        // Zero-size fillers that can grow without limit in height; placed above and below the
        // summary content, they keep it vertically centred.
        filler1 = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0), new Dimension(0, 32767));
        summaryContentPanel = new JPanel();
        totalReceivableLabel = new JLabel();
        totalReceivableValueLabel = new JLabel();
        totalStkQtyLabel = new JLabel();
        totalStkQtyValueLabel = new JLabel();
        filler2 = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0), new Dimension(0, 32767));
        itemInfoPanel = new JPanel();
        itemInfoLabel = new JLabel();
        placeHolderLabel = new JLabel();
        vipInfoPanel = new JPanel();
        vipInfoLabel = new JLabel();
        mainNumberPanel = new JPanel();
        appendItemInput1Button = new JButton();
        appendItemInput2Button = new JButton();
        appendItemInput3Button = new JButton();
        confirmItemInputButton = new JButton();
        appendItemInput4Button = new JButton();
        appendItemInput5Button = new JButton();
        appendItemInput6Button = new JButton();
        deleteItemInputButton = new JButton();
        appendItemInput7Button = new JButton();
        appendItemInput8Button = new JButton();
        appendItemInput9Button = new JButton();
        clearItemInputButton = new JButton();
        mainNumberPanelPlaceHolderLabel1 = new JLabel();
        appendItemInput0Button = new JButton();
        actionButtonPanel = new JPanel();
        toPaymentCardButton = new JButton();
        toVipCardButton = new JButton();
        toPickMasCardButton = new JButton();
        numberPadToggleButton = new JToggleButton();
        toFunctionCardButton = new JButton();
        vipPanel = new JPanel();
        backToMainCardFromVipCardButton = new JButton();
        vipTabTitleLabel = new JLabel();
        placeHolderLabel4 = new JLabel();
        vipInputTextField = new JTextField();
        vipMessagePanel = new JPanel();
        vipMessageLabel = new JLabel();
        vipButtonPanel = new JPanel();
        appendVipInput1Button = new JButton();
        appendVipInput2Button = new JButton();
        appendVipInput3Button = new JButton();
        confirmVipInputButton = new JButton();
        appendVipInput4Button = new JButton();
        appendVipInput5Button = new JButton();
        appendVipInput6Button = new JButton();
        deleteVipInputButton = new JButton();
        appendVipInput7Button = new JButton();
        appendVipInput8Button = new JButton();
        appendVipInput9Button = new JButton();
        clearVipInputButton = new JButton();
        vipButtonPanelPlaceHolderLabel = new JLabel();
        appendVipInput0Button = new JButton();
        pickMasPanel = new JPanel();
        backToMainCardFromPickMasCardButton = new JButton();
        pickMasTabTitleLabel = new JLabel();
        pickMasPanelPlaceHolder = new JLabel();
        pickMasMessagePanel = new JPanel();
        pickMasMessageLabel = new JLabel();
        pickMasButtonPanel = new JPanel();
        pickItemPanel = new JPanel();
        backToPickMasCardFromPickItemCardButton = new JButton();
        pickItemTabTitleLabel = new JLabel();
        pickItemPanelPlaceHolder = new JLabel();
        pickItemMessagePanel = new JPanel();
        pickItemMessageLabel = new JLabel();
        pickItemButtonPanel = new JPanel();
        paymentPanel = new JPanel();
        backToMainCardFromPaymentCardButton = new JButton();
        paymentTabTitleLabel = new JLabel();
        placeHolderLabel3 = new JLabel();
        paymentTotalPanel = new JPanel();
        paymentTotalReceivableLabel = new JLabel();
        paymentTotalReceivableValueLabel = new JLabel();
        paymentMethodPanel = new JPanel();
        collectionPanel = new JPanel();
        backToPaymentCardFromCollectionCardButton = new JButton();
        collectionTabTitleLabel = new JLabel();
        placeHolderLabel5 = new JLabel();
        collectionTotalPanel = new JPanel();
        collectionTotalReceivableLabel = new JLabel();
        collectionTotalReceivableValueLabel = new JLabel();
        collectionInputPanel = new JPanel();
        collectionTotalLabel = new JLabel();
        collectionTotalValueLabel = new JLabel();
        collectionChangePanel = new JPanel();
        collectionChangeLabel = new JLabel();
        collectionChangeValueLabel = new JLabel();
        billPanel = new JPanel();
        collectHundredButton = new JButton();
        collectFiftyButton = new JButton();
        collectTwentyButton = new JButton();
        resetCollectionButton = new JButton();
        collectTenButton = new JButton();
        collectFiveButton = new JButton();
        collectOneButton = new JButton();
        undoCollectionButton = new JButton();
        collectHalfButton = new JButton();
        collectTenthButton = new JButton();
        billPanelPlaceHolder = new JLabel();
        doneCollectionButton = new JButton();
        functionPanel = new JPanel();
        backToMainCardFromFunctionCardButton = new JButton();
        functionTabTitleLabel = new JLabel();
        placeHolderLabel2 = new JLabel();
        functionInputTextField = new JTextField();
        functionButtonPanel = new JPanel();
        appendFunctionInput1Button = new JButton();
        appendFunctionInput2Button = new JButton();
        appendFunctionInput3Button = new JButton();
        changeQuantityButton = new JButton();
        appendFunctionInput4Button = new JButton();
        appendFunctionInput5Button = new JButton();
        appendFunctionInput6Button = new JButton();
        changePriceButton = new JButton();
        appendFunctionInput7Button = new JButton();
        appendFunctionInput8Button = new JButton();
        appendFunctionInput9Button = new JButton();
        changeDiscountButton = new JButton();
        clearFunctionInputButton = new JButton();
        appendFunctionInput0Button = new JButton();
        appendFunctionInputPointButton = new JButton();
        deleteButton = new JButton();
        holdButton = new JButton();
        openDrawerButton = new JButton();
        reprintButton = new JButton();
        dayCloseButton = new JButton();
        holdPanel = new JPanel();
        backToFunctionCardFromHoldCardButton = new JButton();
        holdTabTitleLabel = new JLabel();
        recoverHeldButton = new JButton();
        holdmasScrollPane = new JScrollPane();
        holdmasTable = new JTable();
        dayClosePanel = new JPanel();
        backToFunctionCardFromDayCloseCardButton = new JButton();
        dayCloseTabTitleLabel = new JLabel();
        dayClosePanelPlaceHolder = new JLabel();
        amountScrollPane = new JScrollPane();
        amountTable = new JTable();
        dayCloseSumPanel = new JPanel();
        dayCloseSumLabel = new JLabel();
        executeDayCloseButton = new JButton();
        confirmationPanel = new JPanel();
        confirmFunctionButton = new JButton();
        cancelFunctionButton = new JButton();
        confirmationTextPanel = new JPanel();
        filler4 = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0), new Dimension(0, 32767));
        confirmationTextLabelPanel = new JPanel();
        confirmationTextTopWhiteSpace = new JLabel();
        confirmationTextLeftWhiteSpace = new JLabel();
        confirmationTextLabel = new JLabel();
        confirmationTextRightWhiteSpace = new JLabel();
        confirmationTextBottomWhiteSpace = new JLabel();
        filler5 = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0), new Dimension(0, 32767));

        setOpaque(false);
        // The names "welcome" and "operation" must match the names passed to show in
        // startOperation and cancelOperation.
        setLayout(new CardLayout());

        welcomePanel.setOpaque(false);
        // Three equal columns with the start button in the middle row of the middle column, held
        // in place by blank labels around it.
        welcomePanel.setLayout(new GridLayout(1, 0));
        welcomePanel.add(welcomePanelPlaceHolderLabel1);

        welcomeMiddlePanel.setOpaque(false);
        welcomeMiddlePanel.setLayout(new GridLayout(0, 1));
        welcomeMiddlePanel.add(welcomePanelPlaceHolderLabel3);

        // Replaced by the ACTION_START_OPERATION label when postInit binds startOperationAction.
        startOperationButton.setText("Start");
        welcomeMiddlePanel.add(startOperationButton);
        welcomeMiddlePanel.add(welcomePanelPlaceHolderLabel4);

        welcomePanel.add(welcomeMiddlePanel);
        welcomePanel.add(welcomePanelPlaceHolderLabel2);

        add(welcomePanel, "welcome");

        operationPanel.setOpaque(false);
        // GridLayout(1, 0) gives the item panel and the action card area equal halves side by
        // side.
        operationPanel.setLayout(new GridLayout(1, 0));

        itemPanel.setOpaque(false);

        // Scanned codes are right-aligned in the item field.
        itemInputTextField.setHorizontalAlignment(SwingConstants.RIGHT);
        itemInputTextField.setBorder(BorderFactory.createLineBorder(Color.lightGray, 5));

        itemScrollPane.setBorder(BorderFactory.createLineBorder(Color.lightGray, 5));
        itemScrollPane.setOpaque(false);

        itemTable.setOpaque(false);
        itemScrollPane.setViewportView(itemTable);

        // The item field sits on top at its preferred height, and the table below takes all
        // remaining height.
        GroupLayout itemPanelLayout = new GroupLayout(itemPanel);
        itemPanel.setLayout(itemPanelLayout);
        itemPanelLayout.setHorizontalGroup(
            itemPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(itemPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(itemPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(itemScrollPane, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 342, Short.MAX_VALUE)
                    .addComponent(itemInputTextField, Alignment.TRAILING))
                .addContainerGap())
        );
        itemPanelLayout.setVerticalGroup(
            itemPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(itemPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(itemInputTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(itemScrollPane, GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE)
                .addContainerGap())
        );

        operationPanel.add(itemPanel);

        actionCardPanel.setOpaque(false);
        // The card names added to this panel must match the strings used in the show methods and
        // in setupConfirmation.
        actionCardPanel.setLayout(new CardLayout());

        mainPanel.setOpaque(false);

        mainCardPanel.setOpaque(false);
        mainCardPanel.setLayout(new CardLayout());

        mainInfoPanel.setOpaque(false);

        summaryPanel.setBorder(BorderFactory.createLineBorder(Color.lightGray, 5));
        summaryPanel.setOpaque(false);
        // The summary panel stacks its content vertically between the two fillers.
        summaryPanel.setLayout(new BoxLayout(summaryPanel, BoxLayout.PAGE_AXIS));
        summaryPanel.add(filler1);

        summaryContentPanel.setOpaque(false);

        totalReceivableLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        totalReceivableLabel.setText("Amount:");

        totalReceivableValueLabel.setText("[VALUE]");

        totalStkQtyLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        totalStkQtyLabel.setText("Quantity:");

        totalStkQtyValueLabel.setText("[VALUE]");

        GroupLayout summaryContentPanelLayout = new GroupLayout(summaryContentPanel);
        summaryContentPanel.setLayout(summaryContentPanelLayout);
        summaryContentPanelLayout.setHorizontalGroup(
            summaryContentPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(summaryContentPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(summaryContentPanelLayout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(totalStkQtyLabel, GroupLayout.DEFAULT_SIZE, 157, Short.MAX_VALUE)
                    .addComponent(totalReceivableLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(summaryContentPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(totalReceivableValueLabel, GroupLayout.DEFAULT_SIZE, 151, Short.MAX_VALUE)
                    .addComponent(totalStkQtyValueLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        summaryContentPanelLayout.setVerticalGroup(
            summaryContentPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(summaryContentPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(summaryContentPanelLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(totalReceivableLabel)
                    .addComponent(totalReceivableValueLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(summaryContentPanelLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(totalStkQtyValueLabel)
                    .addComponent(totalStkQtyLabel))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        summaryPanel.add(summaryContentPanel);
        summaryPanel.add(filler2);

        itemInfoPanel.setBorder(BorderFactory.createLineBorder(Color.lightGray, 5));
        itemInfoPanel.setOpaque(false);

        itemInfoLabel.setHorizontalAlignment(SwingConstants.CENTER);
        itemInfoLabel.setText("[ITEM INFO]");

        GroupLayout itemInfoPanelLayout = new GroupLayout(itemInfoPanel);
        itemInfoPanel.setLayout(itemInfoPanelLayout);
        itemInfoPanelLayout.setHorizontalGroup(
            itemInfoPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(itemInfoPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(itemInfoLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        itemInfoPanelLayout.setVerticalGroup(
            itemInfoPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(itemInfoPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(itemInfoLabel)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        vipInfoPanel.setBorder(BorderFactory.createLineBorder(Color.lightGray, 5));
        vipInfoPanel.setOpaque(false);

        vipInfoLabel.setHorizontalAlignment(SwingConstants.CENTER);
        vipInfoLabel.setText("[VIP INFO]");

        GroupLayout vipInfoPanelLayout = new GroupLayout(vipInfoPanel);
        vipInfoPanel.setLayout(vipInfoPanelLayout);
        vipInfoPanelLayout.setHorizontalGroup(
            vipInfoPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(vipInfoPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(vipInfoLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        vipInfoPanelLayout.setVerticalGroup(
            vipInfoPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(vipInfoPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(vipInfoLabel)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout mainInfoPanelLayout = new GroupLayout(mainInfoPanel);
        mainInfoPanel.setLayout(mainInfoPanelLayout);
        mainInfoPanelLayout.setHorizontalGroup(
            mainInfoPanelLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(summaryPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(itemInfoPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(vipInfoPanel, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(placeHolderLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // From top to bottom: summary, last-item info, a stretchable blank label that absorbs
        // extra height, then the member info pinned at the bottom.
        mainInfoPanelLayout.setVerticalGroup(
            mainInfoPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(mainInfoPanelLayout.createSequentialGroup()
                .addComponent(summaryPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(itemInfoPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(placeHolderLabel, GroupLayout.DEFAULT_SIZE, 62, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(vipInfoPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // The inner CardLayout holds the info panel and the keypad; toggleNumberPad switches
        // between them, and showMainCard resets to the info panel.
        mainCardPanel.add(mainInfoPanel, "action.main.info");

        mainNumberPanel.setOpaque(false);
        // Four columns: three digit keys plus OK, backspace and clear in the right column, and a
        // last row of a blank slot followed by 0.
        mainNumberPanel.setLayout(new GridLayout(0, 4, 10, 10));

        appendItemInput1Button.setText("1");
        // Keypad buttons never take focus, so focus stays in the item field while digits are
        // tapped; applyStyles enforces the same rule again later.
        appendItemInput1Button.setFocusPainted(false);
        appendItemInput1Button.setFocusable(false);
        mainNumberPanel.add(appendItemInput1Button);

        appendItemInput2Button.setText("2");
        appendItemInput2Button.setFocusPainted(false);
        appendItemInput2Button.setFocusable(false);
        mainNumberPanel.add(appendItemInput2Button);

        appendItemInput3Button.setText("3");
        appendItemInput3Button.setFocusPainted(false);
        appendItemInput3Button.setFocusable(false);
        mainNumberPanel.add(appendItemInput3Button);

        confirmItemInputButton.setText("OK");
        confirmItemInputButton.setFocusPainted(false);
        confirmItemInputButton.setFocusable(false);
        mainNumberPanel.add(confirmItemInputButton);

        appendItemInput4Button.setText("4");
        appendItemInput4Button.setFocusPainted(false);
        appendItemInput4Button.setFocusable(false);
        mainNumberPanel.add(appendItemInput4Button);

        appendItemInput5Button.setText("5");
        appendItemInput5Button.setFocusPainted(false);
        appendItemInput5Button.setFocusable(false);
        mainNumberPanel.add(appendItemInput5Button);

        appendItemInput6Button.setText("6");
        appendItemInput6Button.setFocusPainted(false);
        appendItemInput6Button.setFocusable(false);
        mainNumberPanel.add(appendItemInput6Button);

        deleteItemInputButton.setText("B/S");
        deleteItemInputButton.setFocusPainted(false);
        deleteItemInputButton.setFocusable(false);
        mainNumberPanel.add(deleteItemInputButton);

        appendItemInput7Button.setText("7");
        appendItemInput7Button.setFocusPainted(false);
        appendItemInput7Button.setFocusable(false);
        mainNumberPanel.add(appendItemInput7Button);

        appendItemInput8Button.setText("8");
        appendItemInput8Button.setFocusPainted(false);
        appendItemInput8Button.setFocusable(false);
        mainNumberPanel.add(appendItemInput8Button);

        appendItemInput9Button.setText("9");
        appendItemInput9Button.setFocusPainted(false);
        appendItemInput9Button.setFocusable(false);
        mainNumberPanel.add(appendItemInput9Button);

        clearItemInputButton.setText("Clr");
        clearItemInputButton.setFocusPainted(false);
        clearItemInputButton.setFocusable(false);
        mainNumberPanel.add(clearItemInputButton);
        mainNumberPanel.add(mainNumberPanelPlaceHolderLabel1);

        appendItemInput0Button.setText("0");
        appendItemInput0Button.setFocusPainted(false);
        appendItemInput0Button.setFocusable(false);
        mainNumberPanel.add(appendItemInput0Button);

        // The keypad card's name is the one toggleNumberPad shows when the toggle is selected.
        mainCardPanel.add(mainNumberPanel, "action.main.number");

        actionButtonPanel.setOpaque(false);

        toPaymentCardButton.setText("Pay");
        toPaymentCardButton.setFocusPainted(false);
        toPaymentCardButton.setFocusable(false);

        toVipCardButton.setText("VIP");

        toPickMasCardButton.setText("Pick");

        // The toggle button's selected state decides which inner card toggleNumberPad shows.
        numberPadToggleButton.setText("#");

        toFunctionCardButton.setText("Fn");
        toFunctionCardButton.setFocusPainted(false);
        toFunctionCardButton.setFocusable(false);

        GroupLayout actionButtonPanelLayout = new GroupLayout(actionButtonPanel);
        actionButtonPanel.setLayout(actionButtonPanelLayout);
        actionButtonPanelLayout.setHorizontalGroup(
            actionButtonPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(actionButtonPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(toPaymentCardButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(actionButtonPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addGroup(Alignment.TRAILING, actionButtonPanelLayout.createSequentialGroup()
                        .addComponent(toPickMasCardButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(toFunctionCardButton))
                    .addGroup(Alignment.TRAILING, actionButtonPanelLayout.createSequentialGroup()
                        .addComponent(toVipCardButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(numberPadToggleButton)))
                .addContainerGap())
        );

        // linkSize gives the four small buttons one shared width, and the vertical call below one
        // shared height; the Pay button stretches to fill the space left.
        actionButtonPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {numberPadToggleButton, toFunctionCardButton, toPickMasCardButton, toVipCardButton});

        actionButtonPanelLayout.setVerticalGroup(
            actionButtonPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(actionButtonPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(actionButtonPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addGroup(Alignment.TRAILING, actionButtonPanelLayout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addGroup(actionButtonPanelLayout.createParallelGroup(Alignment.CENTER)
                            .addComponent(toVipCardButton)
                            .addComponent(numberPadToggleButton))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(actionButtonPanelLayout.createParallelGroup(Alignment.CENTER)
                            .addComponent(toFunctionCardButton)
                            .addComponent(toPickMasCardButton)))
                    .addComponent(toPaymentCardButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        actionButtonPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] {numberPadToggleButton, toFunctionCardButton, toPickMasCardButton, toVipCardButton});

        GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        mainPanelLayout.setHorizontalGroup(
            mainPanelLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(actionButtonPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(Alignment.TRAILING, mainPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(mainCardPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        // The inner card area takes the spare height, and the button row stays at its preferred
        // height below it.
        mainPanelLayout.setVerticalGroup(
            mainPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(mainCardPanel, GroupLayout.DEFAULT_SIZE, 222, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(actionButtonPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // The main card is the one showMainCard and startOperation bring back.
        actionCardPanel.add(mainPanel, "action.main");

        vipPanel.setOpaque(false);

        backToMainCardFromVipCardButton.setText("Back");
        backToMainCardFromVipCardButton.setFocusPainted(false);
        backToMainCardFromVipCardButton.setFocusable(false);

        vipTabTitleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        vipTabTitleLabel.setText("VIP");

        // Member numbers are centred in their field.
        vipInputTextField.setHorizontalAlignment(SwingConstants.CENTER);
        vipInputTextField.setBorder(BorderFactory.createLineBorder(Color.lightGray, 5));

        vipMessagePanel.setBorder(BorderFactory.createLineBorder(Color.lightGray, 5));
        vipMessagePanel.setOpaque(false);

        vipMessageLabel.setHorizontalAlignment(SwingConstants.CENTER);
        vipMessageLabel.setText("[VIP MESSAGE]");

        GroupLayout vipMessagePanelLayout = new GroupLayout(vipMessagePanel);
        vipMessagePanel.setLayout(vipMessagePanelLayout);
        vipMessagePanelLayout.setHorizontalGroup(
            vipMessagePanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(vipMessagePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(vipMessageLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        vipMessagePanelLayout.setVerticalGroup(
            vipMessagePanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(vipMessagePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(vipMessageLabel)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        vipButtonPanel.setOpaque(false);
        // Same four-column keypad arrangement as the item keypad, but feeding the member field.
        vipButtonPanel.setLayout(new GridLayout(0, 4, 10, 10));

        appendVipInput1Button.setText("1");
        appendVipInput1Button.setFocusPainted(false);
        appendVipInput1Button.setFocusable(false);
        vipButtonPanel.add(appendVipInput1Button);

        appendVipInput2Button.setText("2");
        appendVipInput2Button.setFocusPainted(false);
        appendVipInput2Button.setFocusable(false);
        vipButtonPanel.add(appendVipInput2Button);

        appendVipInput3Button.setText("3");
        appendVipInput3Button.setFocusPainted(false);
        appendVipInput3Button.setFocusable(false);
        vipButtonPanel.add(appendVipInput3Button);

        confirmVipInputButton.setText("OK");
        confirmVipInputButton.setFocusPainted(false);
        confirmVipInputButton.setFocusable(false);
        vipButtonPanel.add(confirmVipInputButton);

        appendVipInput4Button.setText("4");
        appendVipInput4Button.setFocusPainted(false);
        appendVipInput4Button.setFocusable(false);
        vipButtonPanel.add(appendVipInput4Button);

        appendVipInput5Button.setText("5");
        appendVipInput5Button.setFocusPainted(false);
        appendVipInput5Button.setFocusable(false);
        vipButtonPanel.add(appendVipInput5Button);

        appendVipInput6Button.setText("6");
        appendVipInput6Button.setFocusPainted(false);
        appendVipInput6Button.setFocusable(false);
        vipButtonPanel.add(appendVipInput6Button);

        deleteVipInputButton.setText("B/S");
        deleteVipInputButton.setFocusPainted(false);
        deleteVipInputButton.setFocusable(false);
        vipButtonPanel.add(deleteVipInputButton);

        appendVipInput7Button.setText("7");
        appendVipInput7Button.setFocusPainted(false);
        appendVipInput7Button.setFocusable(false);
        vipButtonPanel.add(appendVipInput7Button);

        appendVipInput8Button.setText("8");
        appendVipInput8Button.setFocusPainted(false);
        appendVipInput8Button.setFocusable(false);
        vipButtonPanel.add(appendVipInput8Button);

        appendVipInput9Button.setText("9");
        appendVipInput9Button.setFocusPainted(false);
        appendVipInput9Button.setFocusable(false);
        vipButtonPanel.add(appendVipInput9Button);

        clearVipInputButton.setText("Clr");
        clearVipInputButton.setFocusPainted(false);
        clearVipInputButton.setFocusable(false);
        vipButtonPanel.add(clearVipInputButton);
        vipButtonPanel.add(vipButtonPanelPlaceHolderLabel);

        appendVipInput0Button.setText("0");
        appendVipInput0Button.setFocusPainted(false);
        appendVipInput0Button.setFocusable(false);
        vipButtonPanel.add(appendVipInput0Button);

        GroupLayout vipPanelLayout = new GroupLayout(vipPanel);
        vipPanel.setLayout(vipPanelLayout);
        vipPanelLayout.setHorizontalGroup(
            vipPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(vipPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(vipPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(vipInputTextField)
                    .addGroup(vipPanelLayout.createSequentialGroup()
                        .addComponent(backToMainCardFromVipCardButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(vipTabTitleLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(placeHolderLabel4))
                    .addComponent(vipButtonPanel, GroupLayout.DEFAULT_SIZE, 342, Short.MAX_VALUE)
                    .addComponent(vipMessagePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        // The Back button and the right-hand placeholder share one width, so the title between
        // them stays centred.
        vipPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {backToMainCardFromVipCardButton, placeHolderLabel4});

        // Title row, input field and hint panel keep their preferred heights; the keypad takes the
        // rest.
        vipPanelLayout.setVerticalGroup(
            vipPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(vipPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(vipPanelLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(placeHolderLabel4)
                    .addComponent(vipTabTitleLabel)
                    .addComponent(backToMainCardFromVipCardButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(vipInputTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(vipMessagePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(vipButtonPanel, GroupLayout.DEFAULT_SIZE, 169, Short.MAX_VALUE)
                .addContainerGap())
        );

        vipPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] {backToMainCardFromVipCardButton, placeHolderLabel4, vipTabTitleLabel});

        // Shown by showVipCard, which clears the field first.
        actionCardPanel.add(vipPanel, "action.vip");

        pickMasPanel.setOpaque(false);

        backToMainCardFromPickMasCardButton.setText("Back");
        backToMainCardFromPickMasCardButton.setFocusPainted(false);
        backToMainCardFromPickMasCardButton.setFocusable(false);

        pickMasTabTitleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        pickMasTabTitleLabel.setText("Pick");

        pickMasMessagePanel.setBorder(BorderFactory.createLineBorder(Color.lightGray, 5));
        pickMasMessagePanel.setOpaque(false);

        pickMasMessageLabel.setHorizontalAlignment(SwingConstants.CENTER);
        pickMasMessageLabel.setText("[PICK MAS MESSAGE]");

        GroupLayout pickMasMessagePanelLayout = new GroupLayout(pickMasMessagePanel);
        pickMasMessagePanel.setLayout(pickMasMessagePanelLayout);
        pickMasMessagePanelLayout.setHorizontalGroup(
            pickMasMessagePanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(pickMasMessagePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(pickMasMessageLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        pickMasMessagePanelLayout.setVerticalGroup(
            pickMasMessagePanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(pickMasMessagePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(pickMasMessageLabel)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pickMasButtonPanel.setOpaque(false);
        // Three columns; postInit fills twelve slots, giving four rows.
        pickMasButtonPanel.setLayout(new GridLayout(0, 3, 10, 10));

        GroupLayout pickMasPanelLayout = new GroupLayout(pickMasPanel);
        pickMasPanel.setLayout(pickMasPanelLayout);
        pickMasPanelLayout.setHorizontalGroup(
            pickMasPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(pickMasPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pickMasPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(pickMasButtonPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(pickMasPanelLayout.createSequentialGroup()
                        .addComponent(backToMainCardFromPickMasCardButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(pickMasTabTitleLabel, GroupLayout.DEFAULT_SIZE, 180, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(pickMasPanelPlaceHolder))
                    .addComponent(pickMasMessagePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        // Same width pairing as the member card, keeping this title centred.
        pickMasPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {backToMainCardFromPickMasCardButton, pickMasPanelPlaceHolder});

        pickMasPanelLayout.setVerticalGroup(
            pickMasPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(pickMasPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pickMasPanelLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(backToMainCardFromPickMasCardButton)
                    .addComponent(pickMasTabTitleLabel)
                    .addComponent(pickMasPanelPlaceHolder))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(pickMasMessagePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(pickMasButtonPanel, GroupLayout.DEFAULT_SIZE, 207, Short.MAX_VALUE)
                .addContainerGap())
        );

        pickMasPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] {backToMainCardFromPickMasCardButton, pickMasPanelPlaceHolder, pickMasTabTitleLabel});

        // Shown by the Pick button and by Back from the item card.
        actionCardPanel.add(pickMasPanel, "action.pickmas");

        pickItemPanel.setOpaque(false);

        backToPickMasCardFromPickItemCardButton.setText("Back");
        backToPickMasCardFromPickItemCardButton.setFocusPainted(false);
        backToPickMasCardFromPickItemCardButton.setFocusable(false);

        pickItemTabTitleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        pickItemTabTitleLabel.setText("Quick Pick");

        pickItemMessagePanel.setBorder(BorderFactory.createLineBorder(Color.lightGray, 5));
        pickItemMessagePanel.setOpaque(false);

        pickItemMessageLabel.setHorizontalAlignment(SwingConstants.CENTER);
        pickItemMessageLabel.setText("[PICK ITEM MESSAGE]");

        GroupLayout pickItemMessagePanelLayout = new GroupLayout(pickItemMessagePanel);
        pickItemMessagePanel.setLayout(pickItemMessagePanelLayout);
        pickItemMessagePanelLayout.setHorizontalGroup(
            pickItemMessagePanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(pickItemMessagePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(pickItemMessageLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        pickItemMessagePanelLayout.setVerticalGroup(
            pickItemMessagePanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(pickItemMessagePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(pickItemMessageLabel)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pickItemButtonPanel.setOpaque(false);
        // Three columns; pickCategory refills twelve slots each time a category is chosen.
        pickItemButtonPanel.setLayout(new GridLayout(0, 3, 10, 10));

        GroupLayout pickItemPanelLayout = new GroupLayout(pickItemPanel);
        pickItemPanel.setLayout(pickItemPanelLayout);
        pickItemPanelLayout.setHorizontalGroup(
            pickItemPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(pickItemPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pickItemPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(pickItemButtonPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(pickItemPanelLayout.createSequentialGroup()
                        .addComponent(backToPickMasCardFromPickItemCardButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(pickItemTabTitleLabel, GroupLayout.DEFAULT_SIZE, 180, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(pickItemPanelPlaceHolder))
                    .addComponent(pickItemMessagePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        // Back button and placeholder share a width so the quick-pick title stays centred.
        pickItemPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {backToPickMasCardFromPickItemCardButton, pickItemPanelPlaceHolder});

        pickItemPanelLayout.setVerticalGroup(
            pickItemPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(pickItemPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pickItemPanelLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(backToPickMasCardFromPickItemCardButton)
                    .addComponent(pickItemTabTitleLabel)
                    .addComponent(pickItemPanelPlaceHolder))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(pickItemMessagePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(pickItemButtonPanel, GroupLayout.DEFAULT_SIZE, 207, Short.MAX_VALUE)
                .addContainerGap())
        );

        pickItemPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] {backToPickMasCardFromPickItemCardButton, pickItemPanelPlaceHolder, pickItemTabTitleLabel});

        // Shown only by pickCategory after it has rebuilt the buttons.
        actionCardPanel.add(pickItemPanel, "action.pickitem");

        paymentPanel.setOpaque(false);

        backToMainCardFromPaymentCardButton.setText("Back");
        backToMainCardFromPaymentCardButton.setFocusPainted(false);
        backToMainCardFromPaymentCardButton.setFocusable(false);

        paymentTabTitleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        paymentTabTitleLabel.setText("Pay");

        paymentTotalPanel.setBorder(BorderFactory.createLineBorder(Color.lightGray, 5));
        paymentTotalPanel.setOpaque(false);

        paymentTotalReceivableLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        paymentTotalReceivableLabel.setText("Amount:");

        paymentTotalReceivableValueLabel.setText("[VALUE]");

        GroupLayout paymentTotalPanelLayout = new GroupLayout(paymentTotalPanel);
        paymentTotalPanel.setLayout(paymentTotalPanelLayout);
        paymentTotalPanelLayout.setHorizontalGroup(
            paymentTotalPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(paymentTotalPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(paymentTotalReceivableLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(paymentTotalReceivableValueLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        paymentTotalPanelLayout.setVerticalGroup(
            paymentTotalPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(paymentTotalPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(paymentTotalPanelLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(paymentTotalReceivableValueLabel)
                    .addComponent(paymentTotalReceivableLabel))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        paymentMethodPanel.setOpaque(false);
        // Three columns; postInit adds twelve payment slots.
        paymentMethodPanel.setLayout(new GridLayout(0, 3, 10, 10));

        GroupLayout paymentPanelLayout = new GroupLayout(paymentPanel);
        paymentPanel.setLayout(paymentPanelLayout);
        paymentPanelLayout.setHorizontalGroup(
            paymentPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(paymentPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(paymentPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addGroup(paymentPanelLayout.createSequentialGroup()
                        .addComponent(backToMainCardFromPaymentCardButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(paymentTabTitleLabel, GroupLayout.DEFAULT_SIZE, 180, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(placeHolderLabel3))
                    .addComponent(paymentMethodPanel, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(paymentTotalPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        // Same title-row width pairing as the other cards.
        paymentPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {backToMainCardFromPaymentCardButton, placeHolderLabel3});

        // The method grid takes all spare height below the fixed-height total panel.
        paymentPanelLayout.setVerticalGroup(
            paymentPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, paymentPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(paymentPanelLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(placeHolderLabel3)
                    .addComponent(paymentTabTitleLabel)
                    .addComponent(backToMainCardFromPaymentCardButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(paymentTotalPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(paymentMethodPanel, GroupLayout.DEFAULT_SIZE, 207, Short.MAX_VALUE)
                .addContainerGap())
        );

        paymentPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] {backToMainCardFromPaymentCardButton, paymentTabTitleLabel, placeHolderLabel3});

        // Shown by the Pay button, which syncItems enables only while the sale has lines.
        actionCardPanel.add(paymentPanel, "action.payment");

        collectionPanel.setOpaque(false);

        backToPaymentCardFromCollectionCardButton.setText("Back");
        backToPaymentCardFromCollectionCardButton.setFocusPainted(false);
        backToPaymentCardFromCollectionCardButton.setFocusable(false);

        collectionTabTitleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        collectionTabTitleLabel.setText("Collection");

        collectionTotalPanel.setBorder(BorderFactory.createLineBorder(Color.lightGray, 5));
        collectionTotalPanel.setOpaque(false);

        collectionTotalReceivableLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        collectionTotalReceivableLabel.setText("Amount:");

        collectionTotalReceivableValueLabel.setText("[VALUE]");

        GroupLayout collectionTotalPanelLayout = new GroupLayout(collectionTotalPanel);
        collectionTotalPanel.setLayout(collectionTotalPanelLayout);
        collectionTotalPanelLayout.setHorizontalGroup(
            collectionTotalPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(collectionTotalPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(collectionTotalReceivableLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(collectionTotalReceivableValueLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        collectionTotalPanelLayout.setVerticalGroup(
            collectionTotalPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(collectionTotalPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(collectionTotalPanelLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(collectionTotalReceivableValueLabel)
                    .addComponent(collectionTotalReceivableLabel))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        collectionInputPanel.setBorder(BorderFactory.createLineBorder(Color.lightGray, 5));
        collectionInputPanel.setOpaque(false);

        collectionTotalLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        collectionTotalLabel.setText("Collected:");

        collectionTotalValueLabel.setText("[VALUE]");

        GroupLayout collectionInputPanelLayout = new GroupLayout(collectionInputPanel);
        collectionInputPanel.setLayout(collectionInputPanelLayout);
        collectionInputPanelLayout.setHorizontalGroup(
            collectionInputPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(collectionInputPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(collectionTotalLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(collectionTotalValueLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        collectionInputPanelLayout.setVerticalGroup(
            collectionInputPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(collectionInputPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(collectionInputPanelLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(collectionTotalLabel)
                    .addComponent(collectionTotalValueLabel))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        collectionChangePanel.setBorder(BorderFactory.createLineBorder(Color.lightGray, 5));
        collectionChangePanel.setOpaque(false);

        collectionChangeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        collectionChangeLabel.setText("Change:");

        collectionChangeValueLabel.setText("[VALUE]");

        GroupLayout collectionChangePanelLayout = new GroupLayout(collectionChangePanel);
        collectionChangePanel.setLayout(collectionChangePanelLayout);
        collectionChangePanelLayout.setHorizontalGroup(
            collectionChangePanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(collectionChangePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(collectionChangeLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(collectionChangeValueLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        collectionChangePanelLayout.setVerticalGroup(
            collectionChangePanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(collectionChangePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(collectionChangePanelLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(collectionChangeValueLabel)
                    .addComponent(collectionChangeLabel))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        billPanel.setOpaque(false);
        // Four columns: three bill keys and one control key per row, with the last row ending in a
        // blank slot and then Done.
        billPanel.setLayout(new GridLayout(0, 4, 10, 10));

        // This text is replaced first by the action's "-" placeholder in postInit and then by the
        // label syncBill builds.
        collectHundredButton.setText("100");
        billPanel.add(collectHundredButton);

        collectFiftyButton.setText("50");
        billPanel.add(collectFiftyButton);

        collectTwentyButton.setText("20");
        billPanel.add(collectTwentyButton);

        resetCollectionButton.setText("Reset");
        billPanel.add(resetCollectionButton);

        collectTenButton.setText("10");
        billPanel.add(collectTenButton);

        collectFiveButton.setText("5");
        billPanel.add(collectFiveButton);

        collectOneButton.setText("1");
        billPanel.add(collectOneButton);

        undoCollectionButton.setText("Undo");
        billPanel.add(undoCollectionButton);

        collectHalfButton.setText("0.5");
        billPanel.add(collectHalfButton);

        collectTenthButton.setText("0.1");
        billPanel.add(collectTenthButton);
        billPanel.add(billPanelPlaceHolder);

        doneCollectionButton.setText("Done");
        billPanel.add(doneCollectionButton);

        GroupLayout collectionPanelLayout = new GroupLayout(collectionPanel);
        collectionPanel.setLayout(collectionPanelLayout);
        collectionPanelLayout.setHorizontalGroup(
            collectionPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(collectionPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(collectionPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(billPanel, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(collectionInputPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(collectionPanelLayout.createSequentialGroup()
                        .addComponent(backToPaymentCardFromCollectionCardButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(collectionTabTitleLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(placeHolderLabel5, GroupLayout.PREFERRED_SIZE, 42, GroupLayout.PREFERRED_SIZE))
                    .addComponent(collectionTotalPanel, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(collectionChangePanel, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        // The Back button and the fixed 42-pixel placeholder share a width so the collection title
        // stays centred.
        collectionPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {backToPaymentCardFromCollectionCardButton, placeHolderLabel5});

        // The three total panels keep their preferred heights, and the bill grid fills the rest.
        collectionPanelLayout.setVerticalGroup(
            collectionPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(collectionPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(collectionPanelLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(placeHolderLabel5)
                    .addComponent(collectionTabTitleLabel)
                    .addComponent(backToPaymentCardFromCollectionCardButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(collectionTotalPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(collectionInputPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(collectionChangePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(billPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        collectionPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] {backToPaymentCardFromCollectionCardButton, collectionTabTitleLabel, placeHolderLabel5});

        // Shown only through showCollectionCard, which empties the collection first.
        actionCardPanel.add(collectionPanel, "action.collection");

        functionPanel.setOpaque(false);

        backToMainCardFromFunctionCardButton.setText("Back");
        backToMainCardFromFunctionCardButton.setFocusPainted(false);
        backToMainCardFromFunctionCardButton.setFocusable(false);

        functionTabTitleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        functionTabTitleLabel.setText("Function");

        // The function field is display-only: only the keypad actions and clearFunctionInput
        // change it, which keeps its text in the form getFunctionInput parses.
        functionInputTextField.setEditable(false);
        functionInputTextField.setHorizontalAlignment(SwingConstants.CENTER);
        functionInputTextField.setText("0");
        functionInputTextField.setBorder(BorderFactory.createLineBorder(Color.lightGray, 5));
        // Not focusable, so it never takes input away from the item and member fields.
        functionInputTextField.setFocusable(false);

        functionButtonPanel.setOpaque(false);
        // Rows: 1 2 3 Qty, 4 5 6 Prc, 7 8 9 Dsc, C 0 . Del, then Hld Drw Prt D/C.
        functionButtonPanel.setLayout(new GridLayout(0, 4, 10, 10));

        appendFunctionInput1Button.setText("1");
        appendFunctionInput1Button.setFocusPainted(false);
        appendFunctionInput1Button.setFocusable(false);
        functionButtonPanel.add(appendFunctionInput1Button);

        appendFunctionInput2Button.setText("2");
        appendFunctionInput2Button.setFocusPainted(false);
        appendFunctionInput2Button.setFocusable(false);
        functionButtonPanel.add(appendFunctionInput2Button);

        appendFunctionInput3Button.setText("3");
        appendFunctionInput3Button.setFocusPainted(false);
        appendFunctionInput3Button.setFocusable(false);
        functionButtonPanel.add(appendFunctionInput3Button);

        changeQuantityButton.setText("Qty");
        changeQuantityButton.setFocusPainted(false);
        changeQuantityButton.setFocusable(false);
        functionButtonPanel.add(changeQuantityButton);

        appendFunctionInput4Button.setText("4");
        appendFunctionInput4Button.setFocusPainted(false);
        appendFunctionInput4Button.setFocusable(false);
        functionButtonPanel.add(appendFunctionInput4Button);

        appendFunctionInput5Button.setText("5");
        appendFunctionInput5Button.setFocusPainted(false);
        appendFunctionInput5Button.setFocusable(false);
        functionButtonPanel.add(appendFunctionInput5Button);

        appendFunctionInput6Button.setText("6");
        appendFunctionInput6Button.setFocusPainted(false);
        appendFunctionInput6Button.setFocusable(false);
        functionButtonPanel.add(appendFunctionInput6Button);

        changePriceButton.setText("Prc");
        changePriceButton.setFocusPainted(false);
        changePriceButton.setFocusable(false);
        functionButtonPanel.add(changePriceButton);

        appendFunctionInput7Button.setText("7");
        appendFunctionInput7Button.setFocusPainted(false);
        appendFunctionInput7Button.setFocusable(false);
        functionButtonPanel.add(appendFunctionInput7Button);

        appendFunctionInput8Button.setText("8");
        appendFunctionInput8Button.setFocusPainted(false);
        appendFunctionInput8Button.setFocusable(false);
        functionButtonPanel.add(appendFunctionInput8Button);

        appendFunctionInput9Button.setText("9");
        appendFunctionInput9Button.setFocusPainted(false);
        appendFunctionInput9Button.setFocusable(false);
        functionButtonPanel.add(appendFunctionInput9Button);

        changeDiscountButton.setText("Dsc");
        changeDiscountButton.setFocusPainted(false);
        changeDiscountButton.setFocusable(false);
        functionButtonPanel.add(changeDiscountButton);

        clearFunctionInputButton.setText("C");
        clearFunctionInputButton.setFocusPainted(false);
        clearFunctionInputButton.setFocusable(false);
        functionButtonPanel.add(clearFunctionInputButton);

        appendFunctionInput0Button.setText("0");
        appendFunctionInput0Button.setFocusPainted(false);
        appendFunctionInput0Button.setFocusable(false);
        functionButtonPanel.add(appendFunctionInput0Button);

        appendFunctionInputPointButton.setText(".");
        appendFunctionInputPointButton.setFocusPainted(false);
        appendFunctionInputPointButton.setFocusable(false);
        functionButtonPanel.add(appendFunctionInputPointButton);

        // Unlike its neighbours, Del keeps its default focus settings here; applyStyles later
        // makes it non-focusable anyway.
        deleteButton.setText("Del");
        functionButtonPanel.add(deleteButton);

        holdButton.setText("Hld");
        holdButton.setFocusPainted(false);
        holdButton.setFocusable(false);
        functionButtonPanel.add(holdButton);

        openDrawerButton.setText("Drw");
        openDrawerButton.setFocusPainted(false);
        openDrawerButton.setFocusable(false);
        functionButtonPanel.add(openDrawerButton);

        reprintButton.setText("Prt");
        reprintButton.setFocusPainted(false);
        reprintButton.setFocusable(false);
        functionButtonPanel.add(reprintButton);

        dayCloseButton.setText("D/C");
        dayCloseButton.setFocusPainted(false);
        dayCloseButton.setFocusable(false);
        functionButtonPanel.add(dayCloseButton);

        GroupLayout functionPanelLayout = new GroupLayout(functionPanel);
        functionPanel.setLayout(functionPanelLayout);
        functionPanelLayout.setHorizontalGroup(
            functionPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(functionPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(functionPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addGroup(functionPanelLayout.createSequentialGroup()
                        .addComponent(backToMainCardFromFunctionCardButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(functionTabTitleLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(placeHolderLabel2))
                    .addComponent(functionInputTextField)
                    .addComponent(functionButtonPanel, GroupLayout.DEFAULT_SIZE, 342, Short.MAX_VALUE))
                .addContainerGap())
        );

        // Back button and placeholder share a width so the function title stays centred.
        functionPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {backToMainCardFromFunctionCardButton, placeHolderLabel2});

        // The keypad takes the height left under the title row and the input field.
        functionPanelLayout.setVerticalGroup(
            functionPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(functionPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(functionPanelLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(placeHolderLabel2)
                    .addComponent(functionTabTitleLabel)
                    .addComponent(backToMainCardFromFunctionCardButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(functionInputTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(functionButtonPanel, GroupLayout.DEFAULT_SIZE, 219, Short.MAX_VALUE)
                .addContainerGap())
        );

        functionPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] {backToMainCardFromFunctionCardButton, functionTabTitleLabel, placeHolderLabel2});

        // Shown by the Fn button, by Back from the hold and day-close cards, and by
        // confirmFunction and cancelFunction, each time with the input reset to "0".
        actionCardPanel.add(functionPanel, "action.function");

        holdPanel.setOpaque(false);

        backToFunctionCardFromHoldCardButton.setText("Back");
        backToFunctionCardFromHoldCardButton.setFocusPainted(false);
        backToFunctionCardFromHoldCardButton.setFocusable(false);

        holdTabTitleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        holdTabTitleLabel.setText("Hold");

        // The recover button takes the right-hand slot that other cards fill with a placeholder.
        recoverHeldButton.setText("Get");

        holdmasScrollPane.setBorder(BorderFactory.createLineBorder(Color.lightGray, 5));

        holdmasTable.setOpaque(false);
        holdmasScrollPane.setViewportView(holdmasTable);

        GroupLayout holdPanelLayout = new GroupLayout(holdPanel);
        holdPanel.setLayout(holdPanelLayout);
        // The scroll pane's minimum and preferred widths are 0, so the title row sets the card's
        // width and the table fills whatever remains.
        holdPanelLayout.setHorizontalGroup(
            holdPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(holdPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(holdPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(holdmasScrollPane, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addGroup(holdPanelLayout.createSequentialGroup()
                        .addComponent(backToFunctionCardFromHoldCardButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(holdTabTitleLabel, GroupLayout.DEFAULT_SIZE, 180, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(recoverHeldButton)))
                .addContainerGap())
        );
        holdPanelLayout.setVerticalGroup(
            holdPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(holdPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(holdPanelLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(backToFunctionCardFromHoldCardButton)
                    .addComponent(holdTabTitleLabel)
                    .addComponent(recoverHeldButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(holdmasScrollPane, GroupLayout.DEFAULT_SIZE, 257, Short.MAX_VALUE)
                .addContainerGap())
        );

        holdPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] {backToFunctionCardFromHoldCardButton, holdTabTitleLabel, recoverHeldButton});

        // Shown by hold when the current sale has no lines.
        actionCardPanel.add(holdPanel, "action.hold");

        dayClosePanel.setOpaque(false);

        backToFunctionCardFromDayCloseCardButton.setText("Back");
        backToFunctionCardFromDayCloseCardButton.setFocusPainted(false);
        backToFunctionCardFromDayCloseCardButton.setFocusable(false);

        dayCloseTabTitleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        dayCloseTabTitleLabel.setText("Day Close");

        amountScrollPane.setBorder(BorderFactory.createLineBorder(Color.lightGray, 5));

        amountTable.setOpaque(false);
        amountScrollPane.setViewportView(amountTable);

        dayCloseSumPanel.setBorder(BorderFactory.createLineBorder(Color.lightGray, 5));
        dayCloseSumPanel.setOpaque(false);

        dayCloseSumLabel.setHorizontalAlignment(SwingConstants.CENTER);
        dayCloseSumLabel.setText("[DAY CLOSE INFO]");

        GroupLayout dayCloseSumPanelLayout = new GroupLayout(dayCloseSumPanel);
        dayCloseSumPanel.setLayout(dayCloseSumPanelLayout);
        dayCloseSumPanelLayout.setHorizontalGroup(
            dayCloseSumPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(dayCloseSumPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(dayCloseSumLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        dayCloseSumPanelLayout.setVerticalGroup(
            dayCloseSumPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(dayCloseSumPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(dayCloseSumLabel)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The execute button stretches to the full card width, under the sum panel.
        executeDayCloseButton.setText("Execute");

        GroupLayout dayClosePanelLayout = new GroupLayout(dayClosePanel);
        dayClosePanel.setLayout(dayClosePanelLayout);
        // As on the hold card, the table's zero preferred width leaves the card's width to the
        // other rows.
        dayClosePanelLayout.setHorizontalGroup(
            dayClosePanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(dayClosePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(dayClosePanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(amountScrollPane, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addGroup(dayClosePanelLayout.createSequentialGroup()
                        .addComponent(backToFunctionCardFromDayCloseCardButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(dayCloseTabTitleLabel, GroupLayout.DEFAULT_SIZE, 180, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(dayClosePanelPlaceHolder))
                    .addComponent(dayCloseSumPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(executeDayCloseButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        dayClosePanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {backToFunctionCardFromDayCloseCardButton, dayClosePanelPlaceHolder});

        // The amount table takes the spare height; the sum panel and the execute button keep their
        // preferred heights below it.
        dayClosePanelLayout.setVerticalGroup(
            dayClosePanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(dayClosePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(dayClosePanelLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(dayClosePanelPlaceHolder)
                    .addComponent(dayCloseTabTitleLabel)
                    .addComponent(backToFunctionCardFromDayCloseCardButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(amountScrollPane, GroupLayout.DEFAULT_SIZE, 166, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(dayCloseSumPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(executeDayCloseButton)
                .addContainerGap())
        );

        dayClosePanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] {backToFunctionCardFromDayCloseCardButton, dayClosePanelPlaceHolder, dayCloseTabTitleLabel});

        // Shown by dayClose after it has loaded the amounts and the sum.
        actionCardPanel.add(dayClosePanel, "action.dayclose");

        confirmationPanel.setOpaque(false);

        confirmFunctionButton.setText("Yes");

        cancelFunctionButton.setText("No");

        // A 20-pixel empty border and the fillers above and below inside a vertical BoxLayout
        // centre the message block.
        confirmationTextPanel.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
        confirmationTextPanel.setOpaque(false);
        confirmationTextPanel.setLayout(new BoxLayout(confirmationTextPanel, BoxLayout.Y_AXIS));
        confirmationTextPanel.add(filler4);

        // Single-space labels on either side keep a small gap between the message and the coloured
        // panel edge.
        confirmationTextLeftWhiteSpace.setText(" ");

        confirmationTextLabel.setHorizontalAlignment(SwingConstants.CENTER);
        confirmationTextLabel.setText("[MESSAGE]");

        confirmationTextRightWhiteSpace.setText(" ");

        GroupLayout confirmationTextLabelPanelLayout = new GroupLayout(confirmationTextLabelPanel);
        confirmationTextLabelPanel.setLayout(confirmationTextLabelPanelLayout);
        confirmationTextLabelPanelLayout.setHorizontalGroup(
            confirmationTextLabelPanelLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(confirmationTextTopWhiteSpace, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(Alignment.TRAILING, confirmationTextLabelPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(confirmationTextLeftWhiteSpace)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(confirmationTextLabel, GroupLayout.DEFAULT_SIZE, 282, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(confirmationTextRightWhiteSpace)
                .addContainerGap())
            .addComponent(confirmationTextBottomWhiteSpace, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        confirmationTextLabelPanelLayout.setVerticalGroup(
            confirmationTextLabelPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(confirmationTextLabelPanelLayout.createSequentialGroup()
                .addComponent(confirmationTextTopWhiteSpace)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(confirmationTextLabelPanelLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(confirmationTextLeftWhiteSpace)
                    .addComponent(confirmationTextLabel)
                    .addComponent(confirmationTextRightWhiteSpace))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(confirmationTextBottomWhiteSpace))
        );

        confirmationTextPanel.add(confirmationTextLabelPanel);
        confirmationTextPanel.add(filler5);

        GroupLayout confirmationPanelLayout = new GroupLayout(confirmationPanel);
        confirmationPanel.setLayout(confirmationPanelLayout);
        // Yes and No sit side by side and stretch equally across the card, below the message area.
        confirmationPanelLayout.setHorizontalGroup(
            confirmationPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(confirmationPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(confirmFunctionButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(cancelFunctionButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
            .addComponent(confirmationTextPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // The message area takes all spare height, keeping the two buttons at the bottom.
        confirmationPanelLayout.setVerticalGroup(
            confirmationPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(confirmationPanelLayout.createSequentialGroup()
                .addComponent(confirmationTextPanel, GroupLayout.DEFAULT_SIZE, 263, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(confirmationPanelLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(cancelFunctionButton)
                    .addComponent(confirmFunctionButton))
                .addContainerGap())
        );

        // This name must match the one setupConfirmation shows.
        actionCardPanel.add(confirmationPanel, "action.confirmation");

        operationPanel.add(actionCardPanel);

        add(operationPanel, "operation");
    }
    
}
