package com.bririren.app.xpos;
import com.bririren.app.xpos.utl.XposCommonUtility;
import com.bririren.app.xpos.utl.XposGlobal;
import com.bririren.app.xpos.utl.Xposline;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.BundleControl;
import com.bririren.framework.Formatting;
import com.bririren.framework.View;
import com.bririren.pst.entity.PosDayCloseAmt;
import com.bririren.pst.entity.PosPayMethod;
import com.bririren.pst.entity.PosTmpItem;
import com.bririren.pst.entity.PosTmpMas;
import com.bririren.pst.entity.PoslineHold;
import com.bririren.pst.entity.PosmasHold;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentListener;
import java.math.BigDecimal;
import java.text.Format;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.AbstractBorder;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MainView extends View {

    private JTextField functionInputTextField;
    private JTextField itemInputTextField;
    private JTextField vipInputTextField;

    private static final Log LOG = LogFactory.getLog(MainView.class);

    /**
     * Recomputes the collection card after any change to the collected bills. currentPayMethod
     * must be set first, since its rounding settings are read here. Every enabled state below
     * comes from one comparison against the rounded amount due, so the buttons stay consistent
     * with the totals shown.
     */
    private void syncCollection() {
        // The amount due is rounded by the current pay method before comparing, so the customer is
        // asked to cover the rounded figure, not the raw mustPay.
        BigDecimal mustPayAfterRounding = XposCommonUtility.getPayRoundingTypeAmt(
                currentPayMethod.getRoundingFlg()+ "",
                currentPayMethod.getRoundType().shortValue(),
                XposGlobal.xposlogic.xposmas.mustPay);
        BigDecimal collectionTotal = getCollectionTotal();
        boolean collectedEnough = collectionTotal.compareTo(mustPayAfterRounding) >= 0;
        // Change is only shown once enough has been collected; while short, it stays zero rather
        // than going negative. For example, rounded due 87.30 with bills 100 gives change 12.70.
        BigDecimal collectionChange = collectedEnough ? collectionTotal.subtract(mustPayAfterRounding) : BigDecimal.ZERO;
        collectionTotalValueLabel.setText(decimalFormat.format(collectionTotal));
        collectionChangeValueLabel.setText(decimalFormat.format(collectionChange));
        // Reset and undo only make sense with at least one bill collected.
        resetCollectionAction.setEnabled(!collectedBillAmounts.isEmpty());
        undoCollectionAction.setEnabled(!collectedBillAmounts.isEmpty());
        // Finishing is only allowed once the total covers the amount due. From then on every bill
        // button is disabled, so no further bills can be added.
        doneCollectionAction.setEnabled(collectedEnough);
        collectHundredAction.setEnabled(!collectedEnough);
        collectFiftyAction.setEnabled(!collectedEnough);
        collectTwentyAction.setEnabled(!collectedEnough);
        collectTenAction.setEnabled(!collectedEnough);
        collectFiveAction.setEnabled(!collectedEnough);
        collectOneAction.setEnabled(!collectedEnough);
        collectHalfAction.setEnabled(!collectedEnough);
        collectTenthAction.setEnabled(!collectedEnough);
        // Relabels each bill button with how many of that bill are now collected.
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
     * Sums every collected bill. With no bills collected this returns zero.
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
        int defaultRowHeight = getDefaultRowHeight();
        // Subtracts both horizontal cell insets (5 on each side), so the measured width matches
        // the text area the renderer actually wraps in.
        int definedWidth = targetTable.getColumnModel().getColumn(ITEM_COLUMN_NAME).getWidth() - 10;
        // An off-screen text area with word wrap measures how many lines the name needs at that
        // width.
        JTextArea textArea = new JTextArea();
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);
        for (int i = 0; i < targetTable.getRowCount(); i++) {
            // The renderer is asked only for its font, so the measurement uses the same font the
            // cell is drawn with.
            Component component = targetTable.getCellRenderer(i, ITEM_COLUMN_NAME).getTableCellRendererComponent(targetTable, targetTable.getValueAt(i, ITEM_COLUMN_NAME), false, false, i, ITEM_COLUMN_NAME);
            textArea.setFont(component.getFont());
            // The name column value must be a String or null here, or this cast fails.
            textArea.setText((String) targetTable.getValueAt(i, ITEM_COLUMN_NAME));
            // The height is left unbounded so that only the width limits wrapping. The preferred
            // height then reflects the wrapped line count.
            textArea.setSize(new Dimension(definedWidth, Integer.MAX_VALUE));
            // The vertical inset is added twice, once for the top border and once for the bottom.
            int calculatedRowHeight = textArea.getPreferredSize().height + tableCellBorderVerticalInset * 2;
            // A row never shrinks below the default height, even for a one-line name.
            targetTable.setRowHeight(i, Math.max(defaultRowHeight, calculatedRowHeight));
        }
    }

    /**
     * Reads the function pad's text as a number. Empty or unparsable text, such as a lone ".", is
     * logged and treated as zero rather than thrown. A trailing point, as in "12.", still parses.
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

    private Object getItemTableValueAt(int rowIndex, int columnIndex) {
        Xposline xposline = XposGlobal.xposlogic.xposlineList.get(rowIndex);
        // A null line yields null in every column.
        if (xposline == null) return null;
        if (ITEM_COLUMN_LINE_NO == columnIndex) return xposline.structEpbPosLine.lineNo;
        else if (ITEM_COLUMN_NAME == columnIndex) return xposline.structEpbPosLine.name;
        else if (ITEM_COLUMN_STK_QTY == columnIndex) return xposline.structEpbPosLine.stkQty;
        else if (ITEM_COLUMN_LINE_TOTAL_NET == columnIndex) return xposline.structEpbPosLine.lineTotalAftDisc;
        // Any column index outside the four named ones returns the whole line object.
        return xposline;
    }

    private Object getHoldmasTableValueAt(int rowIndex, int columnIndex) {
        PosmasHold posmasHold = posmasHolds.get(rowIndex);
        if (posmasHold == null) return null;
        // The number shown is the 1-based position in the list, not a stored field.
        if (HOLDMAS_COLUMN_LINE_NO == columnIndex) return rowIndex + 1;
        else if (HOLDMAS_COLUMN_CREATE_DATE == columnIndex) return posmasHold.getCreateDate();
        else if (HOLDMAS_COLUMN_GRAND_TOTAL == columnIndex) return posmasHold.getGrantTotal();
        else if (HOLDMAS_COLUMN_NAME == columnIndex) return posmasHold.getName();
        return posmasHold;
    }

    private Object getAmountTableValueAt(int rowIndex, int columnIndex) {
        PosDayCloseAmt posDayCloseAmt = posDayCloseAmts.get(rowIndex);
        if (posDayCloseAmt == null) return null;
        // The number shown is the 1-based position in the list, not a stored field.
        if (AMOUNT_COLUMN_LINE_NO == columnIndex) return rowIndex + 1;
        else if (AMOUNT_COLUMN_PM_ID == columnIndex) return posDayCloseAmt.getPmId();
        else if (AMOUNT_COLUMN_NAME == columnIndex) return posDayCloseAmt.getName();
        else if (AMOUNT_COLUMN_SYSTEM_AMT == columnIndex) return posDayCloseAmt.getSystemAmt();
        return posDayCloseAmt;
    }

    /**
     * Keypad button for the numeric function input. Values 0 to 9 append that digit, and any value
     * above 9 acts as the decimal point.
     */
    private class AppendFunctionInputAction extends AbstractAction {

        private final int digit;

        @Override
        public void actionPerformed(ActionEvent e) {
            String currentText = functionInputTextField.getText().trim();
            if (digit == 0) {
                // A lone "0" is not followed by another zero, so the field never shows "00".
                if (!currentText.equals("0") || currentText.endsWith(".")) {
                    functionInputTextField.setText(currentText + "0");
                }
            } else if (digit <= 9) {
                // A non-zero digit replaces a lone "0", so pressing 5 after "0" gives "5", not
                // "05".
                if (currentText.equals("0")) {
                    functionInputTextField.setText(Integer.toString(digit));
                } else {
                    functionInputTextField.setText(currentText + digit);
                }
            } else {
                // Only one decimal point is accepted. Pressing it again on "1.5" does nothing.
                if (!currentText.contains(".")) {
                    functionInputTextField.setText(currentText + ".");
                }
            }
        }

        public AppendFunctionInputAction(int digit) {
            // The button label is the digit itself, or "." for any value above 9.
            super(digit <= 9 ? Integer.toString(digit) : ".");
            this.digit = digit;
        }

    }

    /**
     * Unlike the function pad, this pad appends every digit with no length limit and keeps leading
     * zeros.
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
     * Same as the member pad: plain digit append, no length limit, leading zeros kept.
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
     * Button for one bill or coin value. Each press records one more of that amount, and repeated
     * presses are counted separately.
     */
    private class CollectBillAction extends AbstractAction {

        private final BigDecimal billAmount;

        @Override
        public void actionPerformed(ActionEvent e) {
            collectedBillAmounts.add(billAmount);
            syncCollection();
        }

        private void syncBill() {
            int billCount = 0;
            for (BigDecimal collectedBillAmount : collectedBillAmounts) {
                // BigDecimal.equals compares scale as well as value, so 0.5 and 0.50 would be
                // counted as different bills.
                if (this.billAmount.equals(collectedBillAmount)) {
                    billCount ++;
                }
            }
            // The label is HTML so the count can go on a second line under the amount. For
            // example, two of the 20 bill shows the amount with "x 2" below it.
            if (billCount == 0) {
                putValue(Action.NAME, "<html>" + getAmountString() + "</html>");
            } else {
                putValue(Action.NAME, "<html>" + getAmountString() + "<br>" + "x " + billCount + "</html>");
            }
        }

        private String getAmountString() {
            // Amounts below one are shown in tenths with the jiao label, so 0.5 shows as 5.
            // Amounts of one or more are truncated to a whole number with the yuan label.
            if (BigDecimal.ONE.compareTo(billAmount) > 0) {
                return (int) (billAmount.floatValue() * 10) + " " + bundle.getString("STRING_JIAO");
            } else {
                return billAmount.intValue() + " " + bundle.getString("STRING_YUAN");
            }
        }

        public CollectBillAction(BigDecimal billAmount) {
            // Placeholder name until syncBill sets the real label.
            super("-");
            this.billAmount = billAmount;
        }

    }

    /**
     * The bevel follows one specific button's state: lowered while it is pressed or selected,
     * raised otherwise. Toggle buttons therefore stay sunk while selected.
     */
    private class DynamicBorder extends AbstractBorder {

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

    private class ItemTableCellRenderer extends DefaultTableCellRenderer {

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // The focus flag is always passed as false, so no cell gets a focus border.
            super.getTableCellRendererComponent(table, value, isSelected, false, row, column);
            // Unselected cells are transparent and let the table background show through. Only
            // selected cells paint their own background.
            setOpaque(isSelected);
            if (!isSelected) setForeground(0 == column ? Color.GRAY : Color.BLACK);
            setHorizontalAlignment(0 == column ? SwingConstants.CENTER : (1 == column ? SwingConstants.LEADING : SwingConstants.TRAILING));
            if (ITEM_COLUMN_STK_QTY == column && value != null) setText(integerFormat.format(value));
            else if (ITEM_COLUMN_LINE_TOTAL_NET == column && value != null) setText(decimalFormat.format(value));
            // The name is wrapped in HTML so a long name wraps onto several lines. adjustRowHeight
            // sizes the rows to fit that wrapping.
            if (ITEM_COLUMN_NAME == column && value != null) setText("<html>" + value + "</html>");
            setBorder(border);
            // Top alignment keeps short cells level with the first line of a wrapped name.
            setVerticalAlignment(SwingConstants.TOP);
            return this;
        }

        private final Border border;

        public ItemTableCellRenderer() {
            // The vertical inset here must be the same one adjustRowHeight adds, or wrapped names
            // get clipped.
            this.border = new EmptyBorder(tableCellBorderVerticalInset, TABLE_CELL_BORDER_HORIZONTAL_INSET, tableCellBorderVerticalInset, TABLE_CELL_BORDER_HORIZONTAL_INSET);
        }

    }

    private class HoldmasTableCellRenderer extends DefaultTableCellRenderer {

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            super.getTableCellRendererComponent(table, value, isSelected, false, row, column);
            setOpaque(isSelected);
            if (!isSelected) setForeground(0 == column ? (Color.GRAY) : Color.BLACK);
            setHorizontalAlignment(HOLDMAS_COLUMN_GRAND_TOTAL == column ? SwingConstants.TRAILING : SwingConstants.CENTER);
            // Only the time of day is shown for a held bill's creation date.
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
     * Integer division in two steps. A 1080-pixel-high screen gives 1080 / 8 = 135, then 135 / 3 =
     * 45.
     */
    private static final int MARGIN = Toolkit.getDefaultToolkit().getScreenSize().height / SCREEN_HORIZONTAL_SPLIT / 3;
    private static final int ROW_TO_SHOW = 10;
    private static final int ITEM_COLUMN_LINE_NO = 0;
    private static final int ITEM_COLUMN_NAME = 1;
    private static final int ITEM_COLUMN_STK_QTY = 2;
    private static final int ITEM_COLUMN_LINE_TOTAL_NET = 3;
    private static final int HOLDMAS_COLUMN_LINE_NO = 0;
    private static final int HOLDMAS_COLUMN_CREATE_DATE = 1;
    private static final int HOLDMAS_COLUMN_GRAND_TOTAL = 2;
    private static final int HOLDMAS_COLUMN_NAME = 3;
    private static final int AMOUNT_COLUMN_LINE_NO = 0;
    private static final int AMOUNT_COLUMN_PM_ID = 1;
    private static final int AMOUNT_COLUMN_NAME = 2;
    private static final int AMOUNT_COLUMN_SYSTEM_AMT = 3;
    private static final int TABLE_CELL_BORDER_HORIZONTAL_INSET = 5;
    private static final int PAYMENT_METHOD_COUNT = 12;
    private static final int PICK_COUNT = 12;
    private static float FONT_MULTIPLIER = 2.2F;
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

    private final ResourceBundle bundle = ResourceBundle.getBundle("xpos", BundleControl.getAppBundleControl());
    private final Format decimalFormat = Formatting.getDecimalFormatInstance();
    private final Format integerFormat = Formatting.getIntegerFormatInstance();
    private final Format timeFormat = Formatting.getTimeFormatInstance();
    private final ApplicationHome applicationHome;
    private final int tableCellBorderVerticalInset;
    private final ComponentListener componentListener;
    private final AbstractAction startOperationAction;
    private final AbstractAction cancelOperationAction;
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
    private final AbstractAction pickItemAction;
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
    private final AbstractTableModel itemTableModel;
    private final ListSelectionModel itemSelectionModel;
    private final AbstractTableModel holdmasTableModel;
    private final ListSelectionModel holdmasSelectionModel;
    private final AbstractTableModel amountTableModel;
    private final ListSelectionModel amountSelectionModel;
    private final Map<Action, Boolean> functionConfirmationMap = new HashMap<>();
    private final List<PosmasHold> posmasHolds = new ArrayList<>();
    private final List<PoslineHold> poslineHolds = new ArrayList<>();
    private final List<PosDayCloseAmt> posDayCloseAmts = new ArrayList<>();
    private final List<PosTmpMas> posTmpMases = new ArrayList<>();
    private final List<PosTmpItem> posTmpItems = new ArrayList<>();
    /**
     * One entry per bill pressed, with duplicates allowed. Their sum is the total collected, and
     * each button counts its own entries for its label.
     */
    private final List<BigDecimal> collectedBillAmounts = new ArrayList<>();
    private final SecondView secondView = new SecondView();
    private final JFrame secondFrame = new JFrame();
    private PosPayMethod currentPayMethod;
    private JPanel actionButtonPanel;
    private JPanel actionCardPanel;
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
    private JButton backToFunctionCardFromDayCloseCardButton;
    private JButton backToFunctionCardFromHoldCardButton;
    private JButton backToMainCardFromFunctionCardButton;
    private JButton backToMainCardFromPaymentCardButton;
    private JButton backToMainCardFromPickMasCardButton;
    private JButton backToMainCardFromVipCardButton;
    private JButton backToPaymentCardFromCollectionCardButton;
    private JButton backToPickMasCardFromPickItemCardButton;
    private JPanel billPanel;
    private JLabel billPanelPlaceHolder;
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
    private JPanel collectionPanel;
    private JLabel collectionTabTitleLabel;
    private JLabel collectionTotalLabel;
    private JPanel collectionTotalPanel;
    private JLabel collectionTotalReceivableLabel;
    private JLabel collectionTotalReceivableValueLabel;
    private JLabel collectionTotalValueLabel;
    private JButton confirmFunctionButton;
    private JButton confirmItemInputButton;
    private JButton confirmVipInputButton;
    private JPanel confirmationPanel;

}
