/*
 * Runs the modal payment step of a point-of-sale sale. It shows the sale totals and lets the
 * cashier pick one of up to twelve pay methods, enter an amount and a reference, then pay, delete
 * an entered payment or cancel. Keys and button clicks pass through MyActionListener to execPay,
 * execCancelPay, execDelete or the pay-method selection, and each of these ends by calling
 * setScreen, which rereads the shared EpbPosGlobal.epbPoslogic state and the list of entered
 * payments. Paying takes two presses: the first shows a confirmation card, and the second runs the
 * backend call on a worker thread, whose result goes back to the event thread and closes the
 * dialog when the status is F. After the modal dialog returns, the caller reads isCancelled to
 * learn how it closed.
 */
package com.bririren.app.xpos.ui;

import com.bririren.app.xpos.internal.PosPayMethodExtend;
import com.bririren.app.xpos.internal.ScaledIdImageGetter;
import com.bririren.app.xpos.util.EpbPosBussinessUtility;
import com.bririren.app.xpos.util.EpbPosCommonUtility;
import com.bririren.app.xpos.util.EpbPosGlobal;
import com.bririren.app.xpos.util.EpbPosLogicEx;
import com.bririren.app.xpos.util.StatusListener;
import com.bririren.framework.Formatting;
import com.bririren.pst.entity.EpMsg;
import com.bririren.pst.entity.PosPayMethod;
import com.bririren.pst.entity.Pospay;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbett.util.EpbCommonQueryUtility;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbfrw.Translatable;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbtls.EpbApplicationUtility;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.text.Format;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultListSelectionModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The dialog is both the payment screen and the StatusListener that postInit registers with
 * EpbPosBussinessUtility; statusChanged turns the shared pay status into the text shown in the
 * message area.
 */
@SuppressWarnings({"deprecation", "unchecked"})
public class PosPay2Dialog extends javax.swing.JDialog implements Translatable, StatusListener {

    // Default texts for the message ids used with getMsg. The getMsg calls pass the id as a string
    // and repeat these texts as literal fallbacks instead of reading these constants, so editing a
    // constant alone does not change what the dialog shows.
    public static final String MSG_ID_1 = "Executing Payment";
    public static final String MSG_ID_2 = "Printing Receipt";
    public static final String MSG_ID_3 = "Payment Succeeded";
    public static final String MSG_ID_4 = "Pay by:";
    public static final String MSG_ID_5 = "Pay amount:";
    public static final String MSG_ID_6 = "Press ENTER or PAY to continue";
    public static final String MSG_ID_7 = "NO";
    public static final String MSG_ID_8 = "Pm ID";
    public static final String MSG_ID_9 = "Name";
    public static final String MSG_ID_10 = "Pay Money";
    public static final String MSG_ID_11 = "Pay Ref";
    private static final String EMPTY = "";
    private static final String COMMA = ",";
    private static final String STRING_YES = "Y";
    private static final String STRING_NO = "N";

    // Application code stored in the home variables by preInit; getMsg uses the same code as a
    // literal in its message lookups.
    public String getAppCode() {
        return "POSN";
    }

    // The status argument is not read. The text is chosen from
    // EpbPosGlobal.epbPoslogic.epbPosMas.payStatus, so the shared pay status must already hold the
    // new value when listeners are told.
    @Override
    public void statusChanged(String status) {
        /*B-Doing payment D-Printing ticket F-Paymentsucceeded*/
        String msg = "B".equals(EpbPosGlobal.epbPoslogic.epbPosMas.payStatus) ? getMsg("MSG_ID_1", "Executing Payment").getMsg() : "D".equals(EpbPosGlobal.epbPoslogic.epbPosMas.payStatus) ? getMsg("MSG_ID_2", "Printing Receipt").getMsg() : "F".equals(EpbPosGlobal.epbPoslogic.epbPosMas.payStatus) ? getMsg("MSG_ID_3", "Payment Succeeded").getMsg() : "";
        // An empty result keeps the current message on screen instead of clearing it.
        if (msg != null && msg.length() != 0) {
            setMessage(msg);
        }
    }
    // Compared with the pay method's reference flag in setScreen; Character.equals returns false
    // for a null flag, so a method without a flag gets a read-only reference field.
    private static final Character YES = 'Y';
    private static final Log LOG = LogFactory.getLog(PosPay2Dialog.class);
    private final Map<String, Object> parameterMap = new HashMap<String, Object>();
    private final ApplicationHomeVariable applicationHomeVariable = new ApplicationHomeVariable();
    // Filled together by link, one entry per linked toggle button, so a pay method id and its
    // button can be found from either side; postInit uses this map to click the default method's
    // button, and the selection handler uses the reverse map.
    private final Map<String, JToggleButton> pmIdToToggleButtonMapping = new HashMap<String, JToggleButton>();
    private final Map<JToggleButton, String> toggleButtonToPmIdMapping = new HashMap<JToggleButton, String>();
    private static final BigDecimal MINUS_ONE = new BigDecimal(-1);
    // This is written on the event thread when a payment starts and ends, and read there by the
    // pay, cancel and delete actions.
    private volatile boolean _inPayment = false;
    // The pay method in use, or null when none is selected or the id was not found.
    // getCurrentPayMethod sets it, setScreen reads it to fill and lock the fields, and the payment
    // worker reads its pm id.
    private PosPayMethod _currentPayMethod;
    // Rows behind the payments table; setScreen clears it and refills it from
    // EpbPosCommonUtility.getPospayList on every refresh, and execDelete takes the selected row
    // from it.
    private final List<Pospay> pospayList = new ArrayList<Pospay>();
    private final AbstractTableModel pospayTableModel;
    // Single selection, so execDelete can treat the minimum selected index as the one row to
    // delete.
    private final ListSelectionModel pospaySelectionModel;
    // Created on first use by getAmountFormat and then reused by the renderer for every pay money
    // cell.
    private Format _amountFormat;
    // Top and bottom padding of each table cell, computed once in the constructor. It must be set
    // before postInit runs, because the renderer created in customizeUI copies it into its border
    // when it is built.
    private final int tableCellBorderVerticalInset;
    private static final int TABLE_CELL_BORDER_HORIZONTAL_INSET = 5;
    private static float FONT_MULTIPLIER = 1.8f;
    private static final int ROW_TO_SHOW = 10;
    // Column order of the payments table; getAmountTableValueAt, customizeUI and the renderer all
    // index by these, and the model reports five columns to match.
    private static final int COLUMN_LINE_NO = 0;
    private static final int COLUMN_PM_ID = 1;
    private static final int COLUMN_NAME = 2;
    private static final int COLUMN_PAY_MONEY = 3;
    private static final int COLUMN_PAY_REF = 4;
    // States of the two-press pay flow kept in _payActionTime: the first pay press moves from
    // SELECTED_PAY to FIRSTTIME_ASK and shows the confirmation, and a press made in FIRSTTIME_ASK
    // runs the payment.
    private static final int PAY_ACTION_SELECTED_PAY = 0;
    private static final int PAY_ACTION_FIRSTTIME_ASK = 1;
    private static final int PAY_ACTION_SECONDTIME_CONFIRM = 2;
    // Starts at PAY_ACTION_SELECTED_PAY. getCurrentPayMethod and the escape path of execCancelPay
    // put it back there, so picking a linked method or backing out needs a fresh confirmation.
    private int _payActionTime = 0;
    // The result read by the caller through isCancelled. It starts true, and only the success path
    // of the payment worker sets it false; a successful cancel sets it true again before
    // disposing.
    private boolean cancelled = true;

    // The dialog is modal and owned by the shell frame, so the caller's setVisible(true) blocks
    // until one of the dispose paths closes it.
    public PosPay2Dialog() {
        super(EpbSharedObjects.getShellFrame(), true);
        // Fills the home variables first, because postInit later reads the home user id from them
        // to apply UI properties.
        preInit();
        initComponents();
        // Runs after initComponents and replaces its DISPOSE_ON_CLOSE, so the window's close
        // control does not close the dialog; only the cancel and pay paths dispose it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        // initComponents has already packed the dialog, so with a null component this centres a
        // known size on the screen.
        setLocationRelativeTo(null);
        // The model reads pospayList live, so a fireTableDataChanged after each refill is all the
        // table needs. It is built here because customizeUI, run from postInit, installs it on the
        // table.
        pospayTableModel = new AbstractTableModel() {

            @Override
            public int getRowCount() {
                return pospayList.size();
            }

            @Override
            public int getColumnCount() {
                // Matches the five COLUMN_ constants; getAmountTableValueAt maps each index to a
                // Pospay getter.
                return 5;
            }

            @Override
            public Object getValueAt(int rowIndex, int columnIndex) {
                return getAmountTableValueAt(rowIndex, columnIndex);
            }
        };
        // Measures a one-character label at the enlarged font so cell text can be centred
        // vertically. On a 1080 pixel screen the default row height is 1080 / 13 = 83, and if the
        // label were 23 pixels tall each inset would be (83 - 23) / 2 = 30.
        int defaultRowHeight = getDefaultRowHeight();
        JLabel jLabel = new JLabel("*");
        jLabel.setFont(jLabel.getFont().deriveFont(jLabel.getFont().getSize() * FONT_MULTIPLIER));
        tableCellBorderVerticalInset = (defaultRowHeight - jLabel.getPreferredSize().height) / 2;
        // The selection model is created here and handed to the table in customizeUI, so
        // execDelete can query it directly.
        pospaySelectionModel = new DefaultListSelectionModel();
        pospaySelectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Must follow the assignments above, because postInit builds the renderer and installs the
        // model and the selection model.
        postInit();
        // Replaces the placeholder text of the message label; setMessage turns the empty string
        // into a single line break.
        setMessage("");
    }

    // Switches the lower card to the confirmation text and locks input while it shows. Callers
    // must have a non-null _currentPayMethod, since its name is read directly. The amount shown is
    // the field text exactly as typed, not a reformatted number.
    private void showCurrentPayInfo() {
        amountTextField.setEditable(false);
        payRefTextField.setEditable(false);
        deleteButton.setEnabled(false);
        // Red text marks the card as a pending confirmation.
        payInfoLabel.setForeground(Color.RED);
        ((CardLayout) leftLowerCardPanel.getLayout()).show(leftLowerCardPanel, "pay.currentpay");
        // The default texts end with a colon and are joined without a space, so a method named
        // Cash with the amount 100.00 gives Pay by:Cash and Pay amount:100.00 on separate HTML
        // lines, followed by the prompt.
        String paymethodInfo = getMsg("MSG_ID_4", "Pay by:").getMsg() + _currentPayMethod.getName();
        String paymoneyInfo = getMsg("MSG_ID_5", "Pay amount:").getMsg() + amountTextField.getText();
        String payconfirmInfo = getMsg("MSG_ID_6", "Press ENTER or PAY to continue").getMsg();
        payInfoLabel.setText("<html>" + paymethodInfo + "<br>" + paymoneyInfo + "<br>" + payconfirmInfo + "</html>");
    }

    // Shows the card named pay.table, the same name used when initComponents adds it, and empties
    // the confirmation label; execPay, execCancelPay and getCurrentPayMethod use this to leave the
    // confirmation view.
    private void showPayTableInfo() {
        ((CardLayout) leftLowerCardPanel.getLayout()).show(leftLowerCardPanel, "pay.table");
        payInfoLabel.setText("<html></html>");
    }

    // Handles Escape and the cancel button. In the confirmation state it only backs out to the
    // table. Otherwise it asks EpbPosBussinessUtility.cancelPay to undo the payment step and
    // closes the dialog when no message comes back. The finally re-enables the buttons and runs
    // setScreen on every exit, which also rewrites the amount field with the rounded must-pay
    // amount.
    private void execCancelPay() {
        try {
            resetEnablements(false);
            // Ignored while the payment worker runs; the flag is cleared only by the worker's last
            // event-thread task.
            if (_inPayment) {
                return;
            }
            setMessage("");
            // Escape during confirmation resets the state to SELECTED_PAY, so the next pay press
            // asks again instead of paying.
            if (_payActionTime == PAY_ACTION_FIRSTTIME_ASK) {
                _payActionTime = PAY_ACTION_SELECTED_PAY;
                showPayTableInfo();
                return;
            } else {
                // With a method selected, the confirmation card is shown and input stays locked
                // while cancelPay runs; that card stays up if cancelPay returns a message.
                if (_currentPayMethod != null) {
                    showCurrentPayInfo();
                }
                // A null or empty return means the cancel went through; any other text is shown in
                // the message area and the dialog stays open.
                String msg = EpbPosBussinessUtility.cancelPay();
                if (msg == null || msg.length() == 0) {
                    // Sets the outcome for isCancelled before dispose releases the modal caller.
                    cancelled = true;
                    dispose();
                } else {
                    setMessage(msg);
                    return;
                }
            }
        } finally {
            // resetEnablements(true) comes before setScreen, so setScreen's method-specific
            // editability rules override the blanket enabling.
            resetEnablements(true);
            setScreen();
        }
    }

    // Handles Enter and the pay button. A first press with a method and an amount shows the
    // confirmation and returns; a press while confirming starts the backend payment on a worker
    // thread. The early returns skip any refresh, so the typed amount stays in the field for the
    // confirmation to show.
    private void execPay() {
        try {
            // Ignored while a payment is running, so a repeated Enter cannot start a second
            // backend call.
            if (_inPayment) {
                return;
            }
            setMessage("");
            // With no selected method there is nothing to pay with; the press is ignored without a
            // message.
            if (_currentPayMethod == null) {
                return;
            }
            // An empty amount sends focus back to the amount field and leaves the state unchanged.
            if (amountTextField.getText() == null || amountTextField.getText().length() == 0) {
                amountTextField.requestFocusInWindow();
                return;
            }
            // First press: show what will be paid and record the confirmation state.
            if (_payActionTime == PAY_ACTION_SELECTED_PAY) {
                BigDecimal payMoney = getInputPayMoney();
                // For transaction type E or J with an amount of zero, or with text that does not
                // parse, the table stays up instead of the confirmation text. The state still
                // advances, so the next press pays. For example 0.00 compares equal to zero here,
                // and so does an empty parse result read as null.
                if (("E".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) || "J".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType))
                        && (payMoney == null || BigDecimal.ZERO.compareTo(payMoney) == 0)) {
                    showPayTableInfo();
                } else {
                    showCurrentPayInfo();
                }
                _payActionTime = PAY_ACTION_FIRSTTIME_ASK;
                return;
            } else if (_payActionTime == PAY_ACTION_SECONDTIME_CONFIRM) {
                showPayTableInfo();
                return;
            }
            // Reaching this point means _payActionTime was FIRSTTIME_ASK, so this is the
            // confirming press.
            showPayTableInfo();
            // Sends PAY to the customer display before the backend call starts.
            EpbPosGlobal.epbPoslogic.singleCustDisp("PAY");
            // This is set on the event thread before start(). It tells the pay, cancel and delete
            // actions to return at once while the payment runs. The worker's finally always
            // clears it.
            _inPayment = true;
            resetEnablements(false);
            // Both texts are read here on the event thread and passed on as final copies, so the
            // worker does not read the Swing fields.
            final String amountText = amountTextField.getText();
            final String payRef = payRefTextField.getText();

            // The backend call runs on a separate thread so the modal dialog's event thread stays
            // free. The dialog is closed on the event thread on success. The outer catch only sees
            // failures raised before start().
            new Thread(new Runnable() {

                @Override
                public void run() {
                    Map<String, String> resultMap;
                    String result;
                    String status;
                    try {
                        // The amount text is parsed again here, without getInputPayMoney's catch.
                        // Text that is not a number throws, and that is reported by the catch
                        // below. Commas are removed first, so "1,234.50" becomes 1234.50.
                        BigDecimal payMoney = new BigDecimal(amountText.replaceAll(",", ""));
                        // Transaction types E and J use the refund call, which takes no reference;
                        // all other types use execPayMoney with the reference text.
                        if (("E".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) || "J".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType))) {
                            resultMap = EpbPosBussinessUtility.execRefundMoney(_currentPayMethod.getPmId(), payMoney);
                        } else {
                            resultMap = EpbPosBussinessUtility.execPayMoney(_currentPayMethod.getPmId(), payMoney, payRef);
                        }
                        // The backend reports through string keys: errCode OK means the call
                        // succeeded, payStatus carries the resulting status, and errMsg carries
                        // the failure text.
                        result = resultMap.get("errCode");
                        status = resultMap.get("payStatus");
                        LOG.debug("result: " + result);
                        LOG.debug("status: " + status);
                        final Map<String, String> payResultMap = resultMap;
                        final String payResult = result;
                        final String payStatus = status;
                        // Result handling is posted to the event thread, because dispose and
                        // setMessage work on Swing components, which belong to that thread.
                        SwingUtilities.invokeLater(new Runnable() {

                            @Override
                            public void run() {
                                if ("OK".equals(payResult)) {
                                    // Status F closes the dialog as a completed payment, so
                                    // isCancelled returns false to the caller. With OK and any
                                    // other status the dialog stays open, and the finally task
                                    // below refreshes it.
                                    if ("F".equals(payStatus)) {
                                        cancelled = false;
                                        dispose();
                                    } else if ("C".equals(payStatus)) {
                                    }
                                } else {
                                    // A failure message is cut to its first 100 characters; a
                                    // 130-character message shows only its first 100, which
                                    // setMessage lays out as five rows of 20. A missing errMsg
                                    // shows an empty message.
                                    setMessage(payResultMap.get("errMsg") == null ? "" : payResultMap.get("errMsg").length() < 100 ? payResultMap.get("errMsg") : payResultMap.get("errMsg").substring(0, 100));
                                }
                            }
                        });
                    } catch (final Throwable th) {
                        // Covers a non-numeric amount, a failing backend call or a null result
                        // map; the error is logged here and shown on the event thread.
                        LOG.error("error in payment thread", th);
                        SwingUtilities.invokeLater(new Runnable() {

                            @Override
                            public void run() {
                                EpbExceptionMessenger.showExceptionMessage(th);
                            }
                        });
                    } finally {
                        // Posted after the result task, so it runs after any dispose or message,
                        // then unlocks the actions and refreshes the totals and the table.
                        SwingUtilities.invokeLater(new Runnable() {

                            @Override
                            public void run() {
                                _inPayment = false;
                                resetEnablements(true);
                                setScreen();
                            }
                        });
                    }
                }
            }).start();
        } catch (Throwable ex) {
            // Reports failures raised on the event thread before the worker started, such as one
            // from the customer display call.
            Logger.getLogger(PosPay2Dialog.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), null, ex);
            EpbExceptionMessenger.showExceptionMessage(ex);
        }
    }

    // Handles F2 and the delete button: it removes the selected entered payment through
    // EpbPosBussinessUtility.deletePay, identified by its pm id, reference and amount. With no row
    // selected it only refreshes. Like the cancel path, it locks the buttons first and unlocks and
    // refreshes in the finally.
    private void execDelete() {
        try {
            resetEnablements(false);
            if (_inPayment) {
                return;
            }
            setMessage("");
            if (!pospaySelectionModel.isSelectionEmpty()) {
                // No row sorter is set on the table, so the selected index is also the index into
                // pospayList.
                int index = pospaySelectionModel.getMinSelectionIndex();
                Pospay pospay = pospayList.get(index);
                String retMsg = EpbPosBussinessUtility.deletePay(pospay.getPmId(), pospay.getPayRef(), pospay.getPayMoney());
                // An empty or null return means the delete went through; the setScreen in the
                // finally then reloads the list so the table shows the payments as they now stand.
                if (retMsg != null && retMsg.length() != 0) {
                    setMessage(retMsg);
                }
            }
        } catch (Throwable ex) {
            Logger.getLogger(PosPay2Dialog.class
                    .getName()).log(EpbGlobalSetting.getLoggingLevel(), null, ex);
            EpbExceptionMessenger.showExceptionMessage(ex);
        } finally {
            resetEnablements(true);
            setScreen();
        }
    }

    // Installs the model, selection model and renderer on the table and fixes each column's width
    // from a sample string measured at the enlarged font, so the widths follow the font size
    // rather than fixed pixels.
    private void customizeUI() {
        pospayTable.setModel(pospayTableModel);
        pospayTable.setSelectionModel(pospaySelectionModel);
        pospayTable.setDefaultRenderer(Object.class, new AmountTableCellRenderer());
        // The label is used only for measuring; its text changes before each measurement, and it
        // is never added to the dialog.
        final JLabel jLabel = new JLabel("99");
        jLabel.setFont(jLabel.getFont().deriveFont(jLabel.getFont().getSize() * FONT_MULTIPLIER));
        // Preferred text width plus 10 pixels, which covers the 5-pixel cell padding on each side.
        int width = jLabel.getPreferredSize().width + 10;
        // Setting the maximum, minimum and preferred widths to one value stops
        // AUTO_RESIZE_ALL_COLUMNS, set later in customizeTable, from resizing this column.
        pospayTable.getColumnModel().getColumn(COLUMN_LINE_NO).setMaxWidth(width);
        pospayTable.getColumnModel().getColumn(COLUMN_LINE_NO).setMinWidth(width);
        pospayTable.getColumnModel().getColumn(COLUMN_LINE_NO).setPreferredWidth(width);
        pospayTable.getColumnModel().getColumn(COLUMN_LINE_NO).setHeaderValue(getMsg("MSG_ID_7", "NO").getMsg());
        jLabel.setText("99999");
        width = jLabel.getPreferredSize().width + 10;
        pospayTable.getColumnModel().getColumn(COLUMN_PM_ID).setMaxWidth(width);
        pospayTable.getColumnModel().getColumn(COLUMN_PM_ID).setMinWidth(width);
        pospayTable.getColumnModel().getColumn(COLUMN_PM_ID).setPreferredWidth(width);
        pospayTable.getColumnModel().getColumn(COLUMN_PM_ID).setHeaderValue(getMsg("MSG_ID_8", "Pm ID").getMsg());
        // The name column is sized from the same sample as the reference column.
        jLabel.setText("9,999,999.99");
        width = jLabel.getPreferredSize().width + 10;
        pospayTable.getColumnModel().getColumn(COLUMN_NAME).setMaxWidth(width);
        pospayTable.getColumnModel().getColumn(COLUMN_NAME).setMinWidth(width);
        pospayTable.getColumnModel().getColumn(COLUMN_NAME).setPreferredWidth(width);
        pospayTable.getColumnModel().getColumn(COLUMN_NAME).setHeaderValue(getMsg("MSG_ID_9", "Name").getMsg());
        // The pay money column is sized from a six-character amount sample.
        jLabel.setText("999.99");
        width = jLabel.getPreferredSize().width + 10;
        pospayTable.getColumnModel().getColumn(COLUMN_PAY_MONEY).setMaxWidth(width);
        pospayTable.getColumnModel().getColumn(COLUMN_PAY_MONEY).setMinWidth(width);
        pospayTable.getColumnModel().getColumn(COLUMN_PAY_MONEY).setPreferredWidth(width);
        pospayTable.getColumnModel().getColumn(COLUMN_PAY_MONEY).setHeaderValue(getMsg("MSG_ID_10", "Pay Money").getMsg());
        jLabel.setText("9,999,999.99");
        width = jLabel.getPreferredSize().width + 10;
        pospayTable.getColumnModel().getColumn(COLUMN_PAY_REF).setMaxWidth(width);
        pospayTable.getColumnModel().getColumn(COLUMN_PAY_REF).setMinWidth(width);
        pospayTable.getColumnModel().getColumn(COLUMN_PAY_REF).setPreferredWidth(width);
        pospayTable.getColumnModel().getColumn(COLUMN_PAY_REF).setHeaderValue(getMsg("MSG_ID_11", "Pay Ref").getMsg());
        // Must come after the table is in its scroll pane, which initComponents arranged, because
        // customizeTable climbs from the table to that scroll pane.
        customizeTable(pospayTable);
    }

    // Styles the table for touch use: no header, tall rows, a transparent background and a
    // vertical scroll bar as wide as an enlarged button.
    private void customizeTable(final JTable table) {
        table.setTableHeader(null);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        // Rows are half the default height, for example 83 / 2 = 41 pixels on a 1080 pixel screen.
        table.setRowHeight(getDefaultRowHeight() / 2);
        // The table's parent is the viewport, and the viewport's parent is the scroll pane, so
        // this cast holds only while the table sits directly in a JScrollPane.
        final JScrollPane scroller = (JScrollPane) table.getParent().getParent();
        // The viewport, scroll pane and table are all made non-opaque so the surrounding panel
        // shows through; the renderer paints a background only for selected rows.
        scroller.getViewport().setOpaque(false);
        scroller.setOpaque(false);
        table.setOpaque(false);
        // A spare button at the enlarged font supplies the scroll bar width; the height of 0 does
        // not matter for a vertical bar, whose height comes from the scroll pane.
        JButton jButton = new JButton();
        jButton.setFont(jButton.getFont().deriveFont(jButton.getFont().getSize() * FONT_MULTIPLIER));
        scroller.getVerticalScrollBar().setPreferredSize(
                new Dimension(jButton.getPreferredSize().width, 0));
    }

    // One thirteenth of the screen height, using integer division: 1080 gives 83 and 768 gives 59.
    private int getDefaultRowHeight() {
        return Toolkit.getDefaultToolkit().getScreenSize().height / 13;
    }

    private void setupListeners() {
    }

    // Binds the keyboard shortcuts first, then the window listener that controls the tooltip
    // delay.
    private void setupTriggers() {
        setupPayHotKey();
        // Tooltips appear with no delay while this dialog is open, because the pay method buttons
        // may show only an icon. The delay goes back to 750 milliseconds on a close request or
        // when the dialog is disposed.
        addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent e) {
                super.windowClosing(e);
                ToolTipManager.sharedInstance().setInitialDelay(750);
            }

            @Override
            public void windowClosed(WindowEvent e) {
                super.windowClosed(e);
                ToolTipManager.sharedInstance().setInitialDelay(750);
            }

            @Override
            public void windowOpened(WindowEvent e) {
                super.windowOpened(e);
                ToolTipManager.sharedInstance().setInitialDelay(0);
            }
        });
    }

    // Copies the organisation and location from the shared POS settings, and the charset and user
    // from the shared objects, into the home variables, then sets the app code from getAppCode.
    private void preInit() {
        applicationHomeVariable.setHomeOrgId(EpbPosGlobal.epbPoslogic.epbPosSetting.orgId);
        applicationHomeVariable.setHomeLocId(EpbPosGlobal.epbPoslogic.epbPosSetting.locId);
        applicationHomeVariable.setHomeCharset(EpbSharedObjects.getCharset());
        applicationHomeVariable.setHomeUserId(EpbSharedObjects.getUserId());
        applicationHomeVariable.setHomeAppCode(getAppCode());
    }

    // Runs once the components exist. The keys are bound before linkPayMethods and the doClick
    // below, because the click reaches payMethodToggleButtonActionPerformed only through the
    // listener that setupPayHotKey adds.
    private void postInit() {
        customizeUI();
        setupListeners();
        setupTriggers();
        // Applies the stored UI properties for the current user to this dialog.
        EpbApplicationUtility.applyUiProperties(applicationHomeVariable.getHomeUserId(), this);
        // Labels and enables the buttons for the active, displayed pay methods before a default
        // one can be clicked.
        linkPayMethods();
        // The default method is the reference pm id of the current sale when it is set and not
        // empty; otherwise it is the pm id from the POS settings.
        String defPmId = EpbPosGlobal.epbPoslogic.epbPosMas.refPmId != null && !"".equals(EpbPosGlobal.epbPoslogic.epbPosMas.refPmId) ? EpbPosGlobal.epbPoslogic.epbPosMas.refPmId : EpbPosGlobal.epbPoslogic.epbPosSetting.pmId;
        // Searches every loaded pay method, not only the displayed ones, so a default without a
        // button still becomes the current method; it just has no highlighted button.
        getCurrentPayMethod(defPmId);
        if (_currentPayMethod != null && pmIdToToggleButtonMapping.get(_currentPayMethod.getPmId()) != null) {
            // doClick selects the toggle button and fires its listeners, which paint it red, look
            // the method up again and refresh the screen.
            pmIdToToggleButtonMapping.get(_currentPayMethod.getPmId()).doClick();
        }
        // Fills the screen even when no default method was found, and then the amount and
        // reference fields stay empty.
        setScreen();
        // Shows the payment totals on the customer display, then registers for the status updates
        // sent during payment.
        EpbPosGlobal.epbPoslogic.custDispPay();
        EpbPosBussinessUtility.setStatusListener(this);
    }

    // Redraws the screen from the shared sale state: the seven totals, the list of entered
    // payments, and the amount and reference fields for the current method. Every action ends
    // here, and the method handles the case where no pay method is selected.
    private void setScreen() {
        // For screen transaction types E and J every total is shown negated, so a stored grand
        // total of -50.00 displays as 50.00; all other types show the stored values unchanged.
        if ("E".equals(EpbPosGlobal.epbPoslogic.epbPosMas.screenTransType) || "J".equals(EpbPosGlobal.epbPoslogic.epbPosMas.screenTransType)) {
            grossTotalTextField.setText(EpbSharedObjects.getAmountFormat().format(EpbPosGlobal.epbPoslogic.epbPosMas.screenBeforeDisc.multiply(MINUS_ONE)) + "");
            discountTextField.setText(EpbSharedObjects.getAmountFormat().format(EpbPosGlobal.epbPoslogic.epbPosMas.screenTotalDisc.multiply(MINUS_ONE)) + "");
            totalTextField.setText(EpbSharedObjects.getAmountFormat().format(EpbPosGlobal.epbPoslogic.epbPosMas.screenGrandTotal.multiply(MINUS_ONE)) + "");
            receiveTextField.setText(EpbSharedObjects.getAmountFormat().format(EpbPosGlobal.epbPoslogic.epbPosMas.screenReceive.multiply(MINUS_ONE)) + "");
            receivableTextField.setText(EpbSharedObjects.getAmountFormat().format(EpbPosGlobal.epbPoslogic.epbPosMas.screenReceivable.multiply(MINUS_ONE)) + "");
            balanceTextField.setText(EpbSharedObjects.getAmountFormat().format(EpbPosGlobal.epbPoslogic.epbPosMas.screenMustPay.multiply(MINUS_ONE)) + "");
            changeTextField.setText(EpbSharedObjects.getAmountFormat().format(EpbPosGlobal.epbPoslogic.epbPosMas.screenChange.multiply(MINUS_ONE)) + "");
        } else {
            grossTotalTextField.setText(EpbSharedObjects.getAmountFormat().format(EpbPosGlobal.epbPoslogic.epbPosMas.screenBeforeDisc) + "");
            discountTextField.setText(EpbSharedObjects.getAmountFormat().format(EpbPosGlobal.epbPoslogic.epbPosMas.screenTotalDisc) + "");
            totalTextField.setText(EpbSharedObjects.getAmountFormat().format(EpbPosGlobal.epbPoslogic.epbPosMas.screenGrandTotal) + "");
            receiveTextField.setText(EpbSharedObjects.getAmountFormat().format(EpbPosGlobal.epbPoslogic.epbPosMas.screenReceive) + "");
            receivableTextField.setText(EpbSharedObjects.getAmountFormat().format(EpbPosGlobal.epbPoslogic.epbPosMas.screenReceivable) + "");
            balanceTextField.setText(EpbSharedObjects.getAmountFormat().format(EpbPosGlobal.epbPoslogic.epbPosMas.screenMustPay) + "");
            changeTextField.setText(EpbSharedObjects.getAmountFormat().format(EpbPosGlobal.epbPoslogic.epbPosMas.screenChange) + "");
        }
        // The list is replaced, not merged, so rows removed from the shared list do not linger in
        // the table.
        pospayList.clear();
        pospayList.addAll(EpbPosCommonUtility.getPospayList());
        // A full data change makes JTable clear its selection, so after each refresh no row is
        // selected until the cashier picks one again.
        pospayTableModel.fireTableDataChanged();
        // With no method both fields are emptied, and their editability is left as it was.
        if (_currentPayMethod == null) {
            amountTextField.setText("");
            payRefTextField.setText("");
        } else {
            // The proposed amount is the outstanding mustPay rounded by EpbPosLogicEx according to
            // the method's rounding flag and rounding type; the cashier may overwrite it wherever
            // the field is editable.
            BigDecimal mustPayAfterRounding = EpbPosLogicEx.getPayRoundingTypeAmt(_currentPayMethod.getRoundingFlg() + "", _currentPayMethod.getRoundType().shortValue(), EpbPosGlobal.epbPoslogic.epbPosMas.mustPay);
            amountTextField.setText(EpbSharedObjects.getAmountFormat().format(mustPayAfterRounding));
            payRefTextField.setText("");
            //判断是否可以付款
            if (EpbPosGlobal.epbPoslogic.epbPosMas.mustPay.compareTo(BigDecimal.ZERO) == 0) {
                amountTextField.setEditable(false);
                payRefTextField.setEditable(false);
            } else {
                amountTextField.setEditable(true);
                // For screen types A, G and H, a method that EpbPosCommonUtility.boolApiPayMethod
                // reports as true for its pm id and reference type keeps the amount locked to the
                // rounded must-pay value.
                if (("A".equals(EpbPosGlobal.epbPoslogic.epbPosMas.screenTransType) || "G".equals(EpbPosGlobal.epbPoslogic.epbPosMas.screenTransType) || "H".equals(EpbPosGlobal.epbPoslogic.epbPosMas.screenTransType)) && EpbPosCommonUtility.boolApiPayMethod(_currentPayMethod.getPmId(), (_currentPayMethod.getRefType() + ""))) {
                    amountTextField.setEditable(false);
                }
                // A method with reference flag Y takes the reference, so that field becomes
                // editable and gets focus; otherwise the reference is locked and focus goes to the
                // amount field.
                if (YES.equals(_currentPayMethod.getRefFlg())) {
                    payRefTextField.setEditable(true);
                    payRefTextField.requestFocus();
                    payRefTextField.setSelectionStart(0);
                } else {
                    payRefTextField.setEditable(false);
                    amountTextField.requestFocus();
                    amountTextField.setSelectionStart(0);
                }
            }
        }
    }

    // Switches the three action buttons and the two input fields on or off together. It ignores
    // the current method, so callers run setScreen afterwards to reapply the field rules.
    private void resetEnablements(boolean enablement) {
        payButton.setEnabled(enablement);
        deleteButton.setEnabled(enablement);
        cancelPayButton.setEnabled(enablement);
        payRefTextField.setEditable(enablement);
        amountTextField.setEditable(enablement);
    }

    /**
     * Shows the message in the status label.
     *
     * @param message shown in rows of 20 characters
     */
    private void setMessage(String message) {
        // Breaks the text into rows of at most 20 characters, each followed by <br>: a
        // 45-character message gives rows of 20, 20 and 5. An empty message still runs the loop
        // once and yields a single <br>. A null message throws when its length is read, so callers
        // pass an empty string instead.
        StringBuilder sb = new StringBuilder();
        int totallLngth = message.length();
        int countLength;
        int count = 0;
        do {
            if ((totallLngth - count) >= 20) {
                countLength = 20;
            } else {
                countLength = totallLngth - count;
            }
            sb.append(message.substring(count, count + countLength));
            sb.append("<br>");
            count = count + countLength;
        } while (count < totallLngth);
        // The HTML wrapper makes the JLabel show each <br> as a line break.
        messageTextLabel.setText("<html>" + sb.toString() + "</html>");
    }

    // Binds a key with no modifiers to the button in its focused-window input map, and also adds
    // the same action as a click listener, so the key and a mouse click run the same
    // MyActionListener branch, chosen by the key name.
    private void setButtonDefaultLink(int keyCode, String key, JButton button, boolean onKeyRelease) {
        String actionKey = "theAction";
        // With onKeyRelease false the binding fires when the key is pressed.
        javax.swing.KeyStroke stroke = javax.swing.KeyStroke.getKeyStroke(keyCode, 0, onKeyRelease);
        Action action = new MyActionListener(key);
        // Each button has its own input and action maps, so reusing one action key for every
        // button keeps them apart.
        button.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(stroke, actionKey);
        button.getActionMap().put(actionKey, action);
        button.addActionListener(action);
    }

    // Enter pays, Escape cancels and F2 deletes; Alt+F1 to Alt+F12 select pay method buttons 1 to
    // 12. Each method binding copies the setButtonDefaultLink pattern with the Alt modifier and
    // sits on the toggle button itself, so the event source is that button.
    private void setupPayHotKey() {
        setButtonDefaultLink(KeyEvent.VK_ENTER, "ENTER", payButton, false);
        setButtonDefaultLink(KeyEvent.VK_ESCAPE, "ESC", cancelPayButton, false);
        setButtonDefaultLink(KeyEvent.VK_F2, "F2", deleteButton, false);
        String actionKeyAltF1 = "theAction";
        // KeyEvent.ALT_MASK means Alt must be held; the deprecation warning it raises is
        // suppressed on the class.
        javax.swing.KeyStroke strokeAltF1 = javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_F1, KeyEvent.ALT_MASK, false);
        Action actionAltF1 = new MyActionListener("ALT+F1");
        // The focused-window map lets the shortcut work while focus is in the amount or reference
        // field, since the toggle buttons themselves are not focusable.
        payMethod1ToggleButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(strokeAltF1, actionKeyAltF1);
        payMethod1ToggleButton.getActionMap().put(actionKeyAltF1, actionAltF1);
        // Also added as a click listener, so a mouse click on the button selects the method
        // through the same action.
        payMethod1ToggleButton.addActionListener(actionAltF1);
        String actionKeyAltF2 = "theAction";
        javax.swing.KeyStroke strokeAltF2 = javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_F2, KeyEvent.ALT_MASK, false);
        Action actionAltF2 = new MyActionListener("ALT+F2");
        payMethod2ToggleButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(strokeAltF2, actionKeyAltF2);
        payMethod2ToggleButton.getActionMap().put(actionKeyAltF2, actionAltF2);
        payMethod2ToggleButton.addActionListener(actionAltF2);
        String actionKeyAltF3 = "theAction";
        javax.swing.KeyStroke strokeAltF3 = javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_F3, KeyEvent.ALT_MASK, false);
        Action actionAltF3 = new MyActionListener("ALT+F3");
        payMethod3ToggleButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(strokeAltF3, actionKeyAltF3);
        payMethod3ToggleButton.getActionMap().put(actionKeyAltF3, actionAltF3);
        payMethod3ToggleButton.addActionListener(actionAltF3);
        String actionKeyAltF4 = "theAction";
        javax.swing.KeyStroke strokeAltF4 = javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_F4, KeyEvent.ALT_MASK, false);
        Action actionAltF4 = new MyActionListener("ALT+F4");
        payMethod4ToggleButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(strokeAltF4, actionKeyAltF4);
        payMethod4ToggleButton.getActionMap().put(actionKeyAltF4, actionAltF4);
        payMethod4ToggleButton.addActionListener(actionAltF4);
        String actionKeyAltF5 = "theAction";
        javax.swing.KeyStroke strokeAltF5 = javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_F5, KeyEvent.ALT_MASK, false);
        Action actionAltF5 = new MyActionListener("ALT+F5");
        payMethod5ToggleButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(strokeAltF5, actionKeyAltF5);
        payMethod5ToggleButton.getActionMap().put(actionKeyAltF5, actionAltF5);
        payMethod5ToggleButton.addActionListener(actionAltF5);
        String actionKeyAltF6 = "theAction";
        javax.swing.KeyStroke strokeAltF6 = javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_F6, KeyEvent.ALT_MASK, false);
        Action actionAltF6 = new MyActionListener("ALT+F6");
        payMethod6ToggleButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(strokeAltF6, actionKeyAltF6);
        payMethod6ToggleButton.getActionMap().put(actionKeyAltF6, actionAltF6);
        payMethod6ToggleButton.addActionListener(actionAltF6);
        String actionKeyAltF7 = "theAction";
        javax.swing.KeyStroke strokeAltF7 = javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_F7, KeyEvent.ALT_MASK, false);
        Action actionAltF7 = new MyActionListener("ALT+F7");
        payMethod7ToggleButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(strokeAltF7, actionKeyAltF7);
        payMethod7ToggleButton.getActionMap().put(actionKeyAltF7, actionAltF7);
        payMethod7ToggleButton.addActionListener(actionAltF7);
        String actionKeyAltF8 = "theAction";
        javax.swing.KeyStroke strokeAltF8 = javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_F8, KeyEvent.ALT_MASK, false);
        Action actionAltF8 = new MyActionListener("ALT+F8");
        payMethod8ToggleButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(strokeAltF8, actionKeyAltF8);
        payMethod8ToggleButton.getActionMap().put(actionKeyAltF8, actionAltF8);
        payMethod8ToggleButton.addActionListener(actionAltF8);
        String actionKeyAltF9 = "theAction";
        javax.swing.KeyStroke strokeAltF9 = javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_F9, KeyEvent.ALT_MASK, false);
        Action actionAltF9 = new MyActionListener("ALT+F9");
        payMethod9ToggleButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(strokeAltF9, actionKeyAltF9);
        payMethod9ToggleButton.getActionMap().put(actionKeyAltF9, actionAltF9);
        payMethod9ToggleButton.addActionListener(actionAltF9);
        String actionKeyAltF10 = "theAction";
        javax.swing.KeyStroke strokeAltF10 = javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_F10, KeyEvent.ALT_MASK, false);
        Action actionAltF10 = new MyActionListener("ALT+F10");
        payMethod10ToggleButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(strokeAltF10, actionKeyAltF10);
        payMethod10ToggleButton.getActionMap().put(actionKeyAltF10, actionAltF10);
        payMethod10ToggleButton.addActionListener(actionAltF10);
        String actionKeyAltF11 = "theAction";
        javax.swing.KeyStroke strokeAltF11 = javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_F11, KeyEvent.ALT_MASK, false);
        Action actionAltF11 = new MyActionListener("ALT+F11");
        payMethod11ToggleButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(strokeAltF11, actionKeyAltF11);
        payMethod11ToggleButton.getActionMap().put(actionKeyAltF11, actionAltF11);
        payMethod11ToggleButton.addActionListener(actionAltF11);
        String actionKeyAltF12 = "theAction";
        javax.swing.KeyStroke strokeAltF12 = javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_F12, KeyEvent.ALT_MASK, false);
        Action actionAltF12 = new MyActionListener("ALT+F12");
        payMethod12ToggleButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(strokeAltF12, actionKeyAltF12);
        payMethod12ToggleButton.getActionMap().put(actionKeyAltF12, actionAltF12);
        payMethod12ToggleButton.addActionListener(actionAltF12);
    }

    /**
     * Implementing custom Action class
     */
    class MyActionListener extends AbstractAction {

        /**
         * The name becomes the action's NAME value, which actionPerformed dispatches on. Because
         * the action is added with addActionListener and not setAction, it does not change the
         * button's text.
         */
        MyActionListener(String nameIn) {
            super(nameIn);
        }

        /**
         * Routes by name: any ALT+F name selects the pay method of the event's source button,
         * ENTER pays, ESC cancels and F2 deletes. Each call first prints the name to standard
         * output.
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            System.out.println("action:" + getValue(Action.NAME));
            if (getValue(Action.NAME).equals("ALT+F1") || getValue(Action.NAME).equals("ALT+F2") || getValue(Action.NAME).equals("ALT+F3") || getValue(Action.NAME).equals("ALT+F4") || getValue(Action.NAME).equals("ALT+F5")
                    || getValue(Action.NAME).equals("ALT+F6") || getValue(Action.NAME).equals("ALT+F7") || getValue(Action.NAME).equals("ALT+F8") || getValue(Action.NAME).equals("ALT+F9") || getValue(Action.NAME).equals("ALT+F10") || getValue(Action.NAME).equals("ALT+F11") || getValue(Action.NAME).equals("ALT+F12")) {
                // The event is passed on unchanged, so payMethodToggleButtonActionPerformed can
                // cast its source to the toggle button.
                payMethodToggleButtonActionPerformed(e);
            } else if (getValue(Action.NAME).equals("ENTER")) {
                execPay();
            } else if (getValue(Action.NAME).equals("ESC")) {
                execCancelPay();
            } else if (getValue(Action.NAME).equals("F2")) {
                execDelete();
            }
        }
    }

    // Gives the first twelve active, displayed pay methods a button each, in list order, and
    // leaves the other buttons disabled; methods past the twelfth get no button.
    private void linkPayMethods() {
        try {
            // All twelve start disabled, so buttons without a method stay unusable when fewer
            // methods qualify or the list is empty.
            payMethod1ToggleButton.setEnabled(false);
            payMethod2ToggleButton.setEnabled(false);
            payMethod3ToggleButton.setEnabled(false);
            payMethod4ToggleButton.setEnabled(false);
            payMethod5ToggleButton.setEnabled(false);
            payMethod6ToggleButton.setEnabled(false);
            payMethod7ToggleButton.setEnabled(false);
            payMethod8ToggleButton.setEnabled(false);
            payMethod9ToggleButton.setEnabled(false);
            payMethod10ToggleButton.setEnabled(false);
            payMethod11ToggleButton.setEnabled(false);
            payMethod12ToggleButton.setEnabled(false);
            // A null or empty method list leaves every button disabled and unmapped.
            if (EpbPosGlobal.epbPoslogic.posPayMethodExtends == null || EpbPosGlobal.epbPoslogic.posPayMethodExtends.isEmpty()) {
                return;
            }
            // k counts only qualifying methods, so skipped methods leave no gaps: if the third
            // method is inactive, the fourth goes to button 3.
            int k = 0;
            for (int i = 0; i < EpbPosGlobal.epbPoslogic.posPayMethodExtends.size(); i++) {
                PosPayMethodExtend posPayMethod = EpbPosGlobal.epbPoslogic.posPayMethodExtends.get(i);
                // A method qualifies with status A and display flag Y. Names over seven characters
                // are split for the button, with the rest centred on a second HTML line, so
                // CreditCard shows CreditC above ard.
                if (Character.valueOf('A').equals(posPayMethod.getStatusFlg()) && Character.valueOf('Y').equals(posPayMethod.getDisplayPay())) {
                    //pm
                    String pmId = posPayMethod.getPmId();
                    //paymethod name
                    String name = posPayMethod == null ? "?" : posPayMethod.getName().length() > 7 ? "<html>" + posPayMethod.getName().substring(0, 7) + "<br><center>" + posPayMethod.getName().substring(7) + "</center></html>" : posPayMethod.getName();
                    if (k == 0) {
                        //link one
                        link(pmId, name, payMethod1ToggleButton);
                    } else if (k == 1) {
                        //link one
                        link(pmId, name, payMethod2ToggleButton);
                    } else if (k == 2) {
                        //link one
                        link(pmId, name, payMethod3ToggleButton);
                    } else if (k == 3) {
                        //link one
                        link(pmId, name, payMethod4ToggleButton);
                    } else if (k == 4) {
                        //link one
                        link(pmId, name, payMethod5ToggleButton);
                    } else if (k == 5) {
                        //link one
                        link(pmId, name, payMethod6ToggleButton);
                    } else if (k == 6) {
                        //link one
                        link(pmId, name, payMethod7ToggleButton);
                    } else if (k == 7) {
                        //link one
                        link(pmId, name, payMethod8ToggleButton);
                    } else if (k == 8) {
                        //link one
                        link(pmId, name, payMethod9ToggleButton);
                    } else if (k == 9) {
                        //link one
                        link(pmId, name, payMethod10ToggleButton);
                    } else if (k == 10) {
                        //link one
                        link(pmId, name, payMethod11ToggleButton);
                    } else if (k == 11) {
                        //link one
                        link(pmId, name, payMethod12ToggleButton);
                    }
                    // Incremented only for a qualifying method, after its button is linked.
                    k++;
                }
            }
        } catch (Throwable throwable) {
            // A failure ends the loop; methods linked before it keep their buttons.
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }

    // Puts an icon or text on one toggle button, enables it and records the pm id in both maps.
    private void link(String pmId, String name, JToggleButton toggleButton) {
        try {
            JLabel containingLabel = new JLabel();
            // The label is given an 80 by 80 size and passed to the image getter together with the
            // pm id.
            containingLabel.setSize(80, 80);
            Icon icon = new ScaledIdImageGetter().getIdImage(pmId, containingLabel);
            // With an icon, only the tooltip depends on the setting: appSettingDefPay B shows the
            // pm id as the tooltip, and any other value shows the name.
            if (icon != null) {
                toggleButton.setIcon(icon);
                if ("B".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingDefPay)) {
                    toggleButton.setToolTipText(pmId);
                } else {
                    toggleButton.setToolTipText(name);
                }
            } else {
                // Without an icon the same setting decides the text and tooltip: B puts the name
                // on the button and the pm id in the tooltip, and any other value does the
                // reverse.
                if ("B".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingDefPay)) {
                    toggleButton.setText(name);
                    toggleButton.setToolTipText(pmId);
                } else {
                    toggleButton.setText(pmId);
                    toggleButton.setToolTipText(name);
                }
            }
            toggleButton.setEnabled(true);
            // A pm id linked twice keeps only its last button in this map, while the reverse map
            // holds both buttons.
            pmIdToToggleButtonMapping.put(pmId, toggleButton);
            toggleButtonToPmIdMapping.put(toggleButton, pmId);
        } catch (Throwable throwable) {
            Logger.getLogger(this.getClass().getName()
                    ).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }

    // Selects the pay method of the pressed toggle button: it colours that button red and the
    // other linked buttons black, looks the method up by pm id and refreshes the screen. The
    // lookup also resets the two-press pay flow, so changing method during a confirmation drops
    // that confirmation.
    private void payMethodToggleButtonActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            // Cleared first, so a button with no mapped pm id leaves no method selected.
            _currentPayMethod = null;
            JToggleButton source = (JToggleButton) evt.getSource();
            if (source != null) {
                // 設定button顏色
                // red字
                source.setForeground(Color.RED);
                // 其他black字
                for (JToggleButton button : toggleButtonToPmIdMapping.keySet()) {
                    // Only buttons in the reverse map are recoloured; unlinked buttons keep their
                    // colour.
                    if (button != source) {
                        button.setForeground(Color.BLACK);
                    }
                }
            }
            String pmId = toggleButtonToPmIdMapping.get((JToggleButton) evt.getSource());
            if (pmId == null) {
                return;
            }
            // Resets _payActionTime, shows the table and then sets the current method.
            getCurrentPayMethod(pmId);
            // Refills the amount with the new method's rounded must-pay and applies that method's
            // field rules.
            setScreen();
        } catch (Throwable throwable) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }

    // Looks up a message for the current charset under app code POSN and this class's simple name,
    // passing the default text as the name argument.
    private static EpMsg getMsg(String msgId, String name) {
        EpMsg epMsg = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(), "POSN", PosPay2Dialog.class.getSimpleName(), msgId, name, null);
        return epMsg;
    }

    // Parses the amount field after removing commas, so 1,200.50 gives 1200.50. Empty or
    // non-numeric text returns null instead of throwing.
    private BigDecimal getInputPayMoney() {
        try {
            BigDecimal payMoney = new BigDecimal(amountTextField.getText().replaceAll(",", ""));
            return payMoney;
        } catch (Throwable thrl) {
            return null;
        }
    }

    // Resets the pay flow to its first state and shows the table, then sets _currentPayMethod to
    // the first loaded method whose pm id equals the given one. A null or empty id, a null list or
    // no match leaves it null.
    private void getCurrentPayMethod(String selectedPmId) {
        _currentPayMethod = null;
        _payActionTime = PAY_ACTION_SELECTED_PAY;
        showPayTableInfo();
        if (selectedPmId == null || selectedPmId.isEmpty() || EpbPosGlobal.epbPoslogic.posPayMethodExtends == null) {
            return;
        }
        for (Iterator<PosPayMethodExtend> payMethodIterator = EpbPosGlobal.epbPoslogic.posPayMethodExtends.iterator(); payMethodIterator.hasNext();) {
            PosPayMethodExtend posPayMethod = payMethodIterator.next();
            // The search covers every loaded method, whatever its status or display flag.
            if (selectedPmId.equals(posPayMethod.getPmId())) {
                _currentPayMethod = posPayMethod;
                break;
            }
        }
    }

    // Creates the decimal format on first use and caches it; the renderer calls this for every pay
    // money cell.
    private Format getAmountFormat() {
        if (_amountFormat == null) {
            _amountFormat = Formatting.getDecimalFormatInstance();
        }
        return _amountFormat;
    }

    // Maps a table cell to its value: column 0 is the 1-based line number, and the next four are
    // the pm id, name, pay money and reference of the row's Pospay.
    private Object getAmountTableValueAt(int rowIndex, int columnIndex) {
        // Reads pospayList directly, so the row index must fall within the list that setScreen
        // last loaded.
        Pospay pospay = pospayList.get(rowIndex);
        if (pospay == null) {
            return null;
        }
        if (COLUMN_LINE_NO == columnIndex) {
            return rowIndex + 1;
        } else if (COLUMN_PM_ID == columnIndex) {
            return pospay.getPmId();
        } else if (COLUMN_NAME == columnIndex) {
            return pospay.getName();
        } else if (COLUMN_PAY_MONEY == columnIndex) {
            return pospay.getPayMoney();
        } else if (COLUMN_PAY_REF == columnIndex) {
            return pospay.getPayRef();
        }
        // Not reached through the model, which reports only five columns.
        return pospay;
    }

    // Renders every table cell: transparent unless selected, grey line numbers, right-aligned
    // formatted amounts, and a fixed padding border.
    private class AmountTableCellRenderer extends DefaultTableCellRenderer {

        /**
         * One border per renderer, built from the vertical inset computed in the constructor and 5
         * pixels on each side.
         */
        private final Border border = new EmptyBorder(tableCellBorderVerticalInset, TABLE_CELL_BORDER_HORIZONTAL_INSET,
                tableCellBorderVerticalInset, TABLE_CELL_BORDER_HORIZONTAL_INSET);

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // hasFocus is passed as false so the superclass never chooses its focus border; the
            // border is replaced below in any case.
            super.getTableCellRendererComponent(table, value, isSelected, false, row, column);
            // Opaque only when selected, so unselected rows show the transparent table and the
            // panel behind it.
            setOpaque(isSelected);
            if (!isSelected) {
                // Unselected line numbers are grey and other cells black; selected cells keep the
                // selection colour set by the superclass call.
                setForeground(COLUMN_LINE_NO == column ? Color.GRAY : Color.BLACK);
            }
            // Pay money aligns to the trailing edge and every other column is centred; one
            // renderer serves all cells, so alignment is set on each call.
            setHorizontalAlignment(COLUMN_PAY_MONEY == column ? JLabel.TRAILING : JLabel.CENTER);
            if (COLUMN_PAY_MONEY == column && value != null) {
                // Replaces the default text with the value formatted by getAmountFormat; a null
                // amount keeps the empty text set by the superclass.
                setText(getAmountFormat().format(value));
            }
            // Set on each call because the superclass call installs its own border.
            setBorder(border);
            return this;
        }
    }

    /**
     * Returns the value of cancelled.
     */
    public boolean isCancelled() {
        // True unless the dialog closed through a payment with status F; the caller reads it after
        // the modal dialog returns.
        return cancelled;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Creates every component, then lays out the totals, the payment card area and the action
        // buttons on the left, and the pay method grid and message area on the right.
        payMethodPanelButtonGroup = new javax.swing.ButtonGroup();
        mainPanel = new javax.swing.JPanel();
        leftPanel = new javax.swing.JPanel();
        leftUpperPanel = new javax.swing.JPanel();
        dualLabel1 = new javax.swing.JLabel();
        changeLabel = new javax.swing.JLabel();
        receiveLabel = new javax.swing.JLabel();
        balanceLabel = new javax.swing.JLabel();
        receivableLabel = new javax.swing.JLabel();
        totalLabel = new javax.swing.JLabel();
        discountLabel = new javax.swing.JLabel();
        changeTextField = new javax.swing.JTextField();
        receiveTextField = new javax.swing.JTextField();
        balanceTextField = new javax.swing.JTextField();
        receivableTextField = new javax.swing.JTextField();
        totalTextField = new javax.swing.JTextField();
        discountTextField = new javax.swing.JTextField();
        grossTotalLabel = new javax.swing.JLabel();
        grossTotalTextField = new javax.swing.JTextField();
        amountTextField = new javax.swing.JTextField();
        payRefTextField = new javax.swing.JTextField();
        leftLowerCardPanel = new javax.swing.JPanel();
        payTablePanel = new javax.swing.JPanel();
        pospayTableScrollPane = new javax.swing.JScrollPane();
        pospayTable = new javax.swing.JTable();
        currentPayPanel = new javax.swing.JPanel();
        payInfoLabel = new javax.swing.JLabel();
        payButton = new javax.swing.JButton();
        dualLabel2 = new javax.swing.JLabel();
        cancelPayButton = new javax.swing.JButton();
        deleteButton = new javax.swing.JButton();
        payMethodPanel = new javax.swing.JPanel();
        payMethodPanelTopDualLabel = new javax.swing.JLabel();
        payMethodPanelLeftDualLabel = new javax.swing.JLabel();
        payMethod1ToggleButton = new javax.swing.JToggleButton();
        payMethod2ToggleButton = new javax.swing.JToggleButton();
        payMethod3ToggleButton = new javax.swing.JToggleButton();
        payMethod4ToggleButton = new javax.swing.JToggleButton();
        payMethod5ToggleButton = new javax.swing.JToggleButton();
        payMethod6ToggleButton = new javax.swing.JToggleButton();
        payMethod7ToggleButton = new javax.swing.JToggleButton();
        payMethod8ToggleButton = new javax.swing.JToggleButton();
        payMethod9ToggleButton = new javax.swing.JToggleButton();
        payMethod10ToggleButton = new javax.swing.JToggleButton();
        payMethod11ToggleButton = new javax.swing.JToggleButton();
        payMethod12ToggleButton = new javax.swing.JToggleButton();
        payMethodPanelRightDualLabel = new javax.swing.JLabel();
        payMethodPanelBottomDualLabel = new javax.swing.JLabel();
        messageTextPanel = new javax.swing.JPanel();
        // The fillers above and below the message label panel absorb extra height in the vertical
        // box, which keeps the message centred.
        filler6 = new javax.swing.Box.Filler(new java.awt.Dimension(0, 0), new java.awt.Dimension(0, 0), new java.awt.Dimension(0, 32767));
        messageTextLabelPanel = new javax.swing.JPanel();
        messageTextTopWhiteSpace1 = new javax.swing.JLabel();
        messageTextLeftWhiteSpace1 = new javax.swing.JLabel();
        messageTextLabel = new javax.swing.JLabel();
        messageTextRightWhiteSpace1 = new javax.swing.JLabel();
        messageTextBottomWhiteSpace1 = new javax.swing.JLabel();
        filler7 = new javax.swing.Box.Filler(new java.awt.Dimension(0, 0), new java.awt.Dimension(0, 0), new java.awt.Dimension(0, 32767));

        // The constructor replaces this with DO_NOTHING_ON_CLOSE right after this method returns.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        // This preferred size largely sets the packed dialog size of 800 by 580 plus window
        // decorations.
        mainPanel.setPreferredSize(new java.awt.Dimension(800, 580));

        leftPanel.setBorder(javax.swing.BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.RAISED));

        leftUpperPanel.setBorder(javax.swing.BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.RAISED));

        // Total labels use a bold 18 point font at a fixed 120 by 46 size, and the totals layout
        // keeps them at that width.
        changeLabel.setFont(new java.awt.Font("SansSerif", 1, 18)); // NOI18N
        changeLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        changeLabel.setText("Change:");
        changeLabel.setMaximumSize(new java.awt.Dimension(120, 46));
        changeLabel.setMinimumSize(new java.awt.Dimension(120, 46));
        changeLabel.setName("posNoLabel"); // NOI18N
        changeLabel.setPreferredSize(new java.awt.Dimension(120, 46));

        receiveLabel.setFont(new java.awt.Font("SansSerif", 1, 18)); // NOI18N
        receiveLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        receiveLabel.setText("Tender:");
        receiveLabel.setMaximumSize(new java.awt.Dimension(120, 46));
        receiveLabel.setMinimumSize(new java.awt.Dimension(120, 46));
        receiveLabel.setName("posNoLabel"); // NOI18N
        receiveLabel.setPreferredSize(new java.awt.Dimension(120, 46));

        balanceLabel.setFont(new java.awt.Font("SansSerif", 1, 18)); // NOI18N
        balanceLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        balanceLabel.setText("Balance:");
        balanceLabel.setMaximumSize(new java.awt.Dimension(120, 46));
        balanceLabel.setMinimumSize(new java.awt.Dimension(120, 46));
        balanceLabel.setName("posNoLabel"); // NOI18N
        balanceLabel.setPreferredSize(new java.awt.Dimension(120, 46));

        receivableLabel.setFont(new java.awt.Font("SansSerif", 1, 18)); // NOI18N
        receivableLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        receivableLabel.setText("Payment:");
        receivableLabel.setMaximumSize(new java.awt.Dimension(120, 46));
        receivableLabel.setMinimumSize(new java.awt.Dimension(120, 46));
        receivableLabel.setName("posNoLabel"); // NOI18N
        receivableLabel.setPreferredSize(new java.awt.Dimension(120, 46));

        totalLabel.setFont(new java.awt.Font("SansSerif", 1, 18)); // NOI18N
        totalLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        totalLabel.setText("Total:");
        totalLabel.setMaximumSize(new java.awt.Dimension(120, 46));
        totalLabel.setMinimumSize(new java.awt.Dimension(120, 46));
        totalLabel.setName("posNoLabel"); // NOI18N
        totalLabel.setPreferredSize(new java.awt.Dimension(120, 46));

        discountLabel.setFont(new java.awt.Font("SansSerif", 1, 18)); // NOI18N
        discountLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        discountLabel.setText("Discount:");
        discountLabel.setMaximumSize(new java.awt.Dimension(120, 46));
        discountLabel.setMinimumSize(new java.awt.Dimension(120, 46));
        discountLabel.setName("posNoLabel"); // NOI18N
        discountLabel.setPreferredSize(new java.awt.Dimension(120, 46));

        // All total fields are read-only and written by setScreen; the change and payment fields
        // use red text.
        changeTextField.setEditable(false);
        changeTextField.setFont(new java.awt.Font("SansSerif", 1, 18)); // NOI18N
        changeTextField.setForeground(new java.awt.Color(255, 0, 0));
        changeTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        changeTextField.setName(""); // NOI18N
        changeTextField.setPreferredSize(new java.awt.Dimension(80, 23));

        receiveTextField.setEditable(false);
        receiveTextField.setFont(new java.awt.Font("SansSerif", 1, 18)); // NOI18N
        receiveTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        receiveTextField.setName(""); // NOI18N
        receiveTextField.setPreferredSize(new java.awt.Dimension(80, 23));

        balanceTextField.setEditable(false);
        balanceTextField.setFont(new java.awt.Font("SansSerif", 1, 18)); // NOI18N
        balanceTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        balanceTextField.setName(""); // NOI18N
        balanceTextField.setPreferredSize(new java.awt.Dimension(80, 23));

        receivableTextField.setEditable(false);
        receivableTextField.setFont(new java.awt.Font("SansSerif", 1, 18)); // NOI18N
        receivableTextField.setForeground(new java.awt.Color(255, 0, 0));
        receivableTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        receivableTextField.setName(""); // NOI18N
        receivableTextField.setPreferredSize(new java.awt.Dimension(80, 23));

        totalTextField.setEditable(false);
        totalTextField.setFont(new java.awt.Font("SansSerif", 1, 18)); // NOI18N
        totalTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        totalTextField.setName(""); // NOI18N
        totalTextField.setPreferredSize(new java.awt.Dimension(80, 23));

        discountTextField.setEditable(false);
        discountTextField.setFont(new java.awt.Font("SansSerif", 1, 18)); // NOI18N
        discountTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        discountTextField.setAutoscrolls(false);
        discountTextField.setName(""); // NOI18N
        discountTextField.setPreferredSize(new java.awt.Dimension(80, 23));

        grossTotalLabel.setFont(new java.awt.Font("SansSerif", 1, 18)); // NOI18N
        grossTotalLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        grossTotalLabel.setText("Gross Total:");
        grossTotalLabel.setMaximumSize(new java.awt.Dimension(120, 46));
        grossTotalLabel.setMinimumSize(new java.awt.Dimension(120, 46));
        grossTotalLabel.setName("grossTotalLabel"); // NOI18N
        grossTotalLabel.setPreferredSize(new java.awt.Dimension(120, 46));

        grossTotalTextField.setEditable(false);
        grossTotalTextField.setFont(new java.awt.Font("SansSerif", 1, 18)); // NOI18N
        grossTotalTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        grossTotalTextField.setName(""); // NOI18N
        grossTotalTextField.setPreferredSize(new java.awt.Dimension(80, 23));

        // The amount and reference fields start editable; setScreen and resetEnablements decide
        // their editability at run time.
        amountTextField.setFont(new java.awt.Font("SansSerif", 1, 18)); // NOI18N
        amountTextField.setName(""); // NOI18N
        amountTextField.setPreferredSize(new java.awt.Dimension(80, 23));

        payRefTextField.setFont(new java.awt.Font("SansSerif", 1, 18)); // NOI18N
        payRefTextField.setName(""); // NOI18N
        payRefTextField.setPreferredSize(new java.awt.Dimension(80, 23));

        javax.swing.GroupLayout leftUpperPanelLayout = new javax.swing.GroupLayout(leftUpperPanel);
        leftUpperPanel.setLayout(leftUpperPanelLayout);
        // Horizontal layout: labels in a 120-wide column, total fields stretching beside them, and
        // the amount and reference fields spanning the full width below.
        leftUpperPanelLayout.setHorizontalGroup(
            leftUpperPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 508, Short.MAX_VALUE)
            .addGroup(leftUpperPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(leftUpperPanelLayout.createSequentialGroup()
                    .addGap(2, 2, 2)
                    .addGroup(leftUpperPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(dualLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, 488, Short.MAX_VALUE)
                        .addGroup(leftUpperPanelLayout.createSequentialGroup()
                            .addComponent(grossTotalLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(grossTotalTextField, javax.swing.GroupLayout.DEFAULT_SIZE, 364, Short.MAX_VALUE))
                        .addGroup(leftUpperPanelLayout.createSequentialGroup()
                            .addGroup(leftUpperPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addComponent(changeLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(receiveLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(balanceLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(receivableLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(totalLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(discountLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(leftUpperPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addComponent(balanceTextField, javax.swing.GroupLayout.DEFAULT_SIZE, 364, Short.MAX_VALUE)
                                .addComponent(changeTextField, javax.swing.GroupLayout.DEFAULT_SIZE, 364, Short.MAX_VALUE)
                                .addComponent(receiveTextField, javax.swing.GroupLayout.DEFAULT_SIZE, 364, Short.MAX_VALUE)
                                .addComponent(receivableTextField, javax.swing.GroupLayout.DEFAULT_SIZE, 364, Short.MAX_VALUE)
                                .addComponent(totalTextField, javax.swing.GroupLayout.DEFAULT_SIZE, 364, Short.MAX_VALUE)
                                .addComponent(discountTextField, javax.swing.GroupLayout.DEFAULT_SIZE, 364, Short.MAX_VALUE)))
                        .addComponent(amountTextField, javax.swing.GroupLayout.DEFAULT_SIZE, 488, Short.MAX_VALUE)
                        .addComponent(payRefTextField, javax.swing.GroupLayout.DEFAULT_SIZE, 488, Short.MAX_VALUE))
                    .addGap(2, 2, 2)))
        );
        // Vertical layout: each label and its field share a centred row with 2-pixel gaps from
        // gross total down to change, followed by the amount and reference fields.
        leftUpperPanelLayout.setVerticalGroup(
            leftUpperPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 349, Short.MAX_VALUE)
            .addGroup(leftUpperPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(leftUpperPanelLayout.createSequentialGroup()
                    .addGap(0, 0, 0)
                    .addComponent(dualLabel1)
                    .addGap(2, 2, 2)
                    .addGroup(leftUpperPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                        .addComponent(grossTotalLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                        .addComponent(grossTotalTextField, javax.swing.GroupLayout.DEFAULT_SIZE, 34, Short.MAX_VALUE))
                    .addGap(2, 2, 2)
                    .addGroup(leftUpperPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                        .addComponent(discountTextField, javax.swing.GroupLayout.DEFAULT_SIZE, 34, Short.MAX_VALUE)
                        .addComponent(discountLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                    .addGap(2, 2, 2)
                    .addGroup(leftUpperPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                        .addComponent(totalTextField, javax.swing.GroupLayout.DEFAULT_SIZE, 34, Short.MAX_VALUE)
                        .addComponent(totalLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                    .addGap(2, 2, 2)
                    .addGroup(leftUpperPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                        .addComponent(receivableTextField, javax.swing.GroupLayout.DEFAULT_SIZE, 34, Short.MAX_VALUE)
                        .addComponent(receivableLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                    .addGap(2, 2, 2)
                    .addGroup(leftUpperPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                        .addComponent(balanceLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                        .addComponent(balanceTextField, javax.swing.GroupLayout.DEFAULT_SIZE, 34, Short.MAX_VALUE))
                    .addGap(2, 2, 2)
                    .addGroup(leftUpperPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                        .addComponent(receiveTextField, javax.swing.GroupLayout.DEFAULT_SIZE, 34, Short.MAX_VALUE)
                        .addComponent(receiveLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                    .addGap(2, 2, 2)
                    .addGroup(leftUpperPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                        .addComponent(changeTextField, javax.swing.GroupLayout.DEFAULT_SIZE, 34, Short.MAX_VALUE)
                        .addComponent(changeLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                    .addGap(2, 2, 2)
                    .addComponent(amountTextField, javax.swing.GroupLayout.DEFAULT_SIZE, 34, Short.MAX_VALUE)
                    .addGap(2, 2, 2)
                    .addComponent(payRefTextField, javax.swing.GroupLayout.DEFAULT_SIZE, 37, Short.MAX_VALUE)
                    .addGap(2, 2, 2)))
        );

        leftLowerCardPanel.setBorder(javax.swing.BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.RAISED));
        // CardLayout holding the payments table card and the confirmation card; showPayTableInfo
        // and showCurrentPayInfo switch between them by the names given when the cards are added.
        leftLowerCardPanel.setLayout(new java.awt.CardLayout());

        payTablePanel.setBorder(javax.swing.BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.RAISED));

        pospayTableScrollPane.setBorder(javax.swing.BorderFactory.createLineBorder(java.awt.Color.lightGray, 5));

        // Transparent table; customizeTable also turns off opacity on the viewport and the scroll
        // pane.
        pospayTable.setOpaque(false);
        pospayTableScrollPane.setViewportView(pospayTable);

        javax.swing.GroupLayout payTablePanelLayout = new javax.swing.GroupLayout(payTablePanel);
        payTablePanel.setLayout(payTablePanelLayout);
        payTablePanelLayout.setHorizontalGroup(
            payTablePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 504, Short.MAX_VALUE)
            .addGroup(payTablePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(payTablePanelLayout.createSequentialGroup()
                    .addGap(0, 0, 0)
                    .addComponent(pospayTableScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 504, Short.MAX_VALUE)
                    .addGap(0, 0, 0)))
        );
        payTablePanelLayout.setVerticalGroup(
            payTablePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 176, Short.MAX_VALUE)
            .addGroup(payTablePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(payTablePanelLayout.createSequentialGroup()
                    .addGap(0, 0, 0)
                    .addComponent(pospayTableScrollPane, javax.swing.GroupLayout.PREFERRED_SIZE, 176, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGap(0, 0, 0)))
        );

        // Card name pay.table, which showPayTableInfo shows.
        leftLowerCardPanel.add(payTablePanel, "pay.table");

        currentPayPanel.setBorder(javax.swing.BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.RAISED));
        // A single-cell grid, so the confirmation label fills the card.
        currentPayPanel.setLayout(new java.awt.GridLayout(1, 0));

        payInfoLabel.setFont(new java.awt.Font("SansSerif", 1, 18)); // NOI18N
        payInfoLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        payInfoLabel.setMaximumSize(new java.awt.Dimension(120, 46));
        payInfoLabel.setMinimumSize(new java.awt.Dimension(120, 46));
        payInfoLabel.setName("posNoLabel"); // NOI18N
        payInfoLabel.setPreferredSize(new java.awt.Dimension(120, 46));
        currentPayPanel.add(payInfoLabel);

        // Card name pay.currentpay, which showCurrentPayInfo shows.
        leftLowerCardPanel.add(currentPayPanel, "pay.currentpay");

        payButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        payButton.setText("Pay(Enter)");
        payButton.setMaximumSize(new java.awt.Dimension(100, 23));
        payButton.setMinimumSize(new java.awt.Dimension(100, 23));
        payButton.setPreferredSize(new java.awt.Dimension(100, 23));
        // The pay itself runs through the ENTER action that setButtonDefaultLink adds to this
        // button as a further listener.
        payButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                payButtonActionPerformed(evt);
            }
        });

        cancelPayButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        cancelPayButton.setText("Cancel Pay");
        cancelPayButton.setToolTipText("Cancel Pay(ESC)");
        cancelPayButton.setMaximumSize(new java.awt.Dimension(100, 23));
        cancelPayButton.setMinimumSize(new java.awt.Dimension(100, 23));
        cancelPayButton.setPreferredSize(new java.awt.Dimension(100, 23));
        // Cancelling runs through the ESC action that setButtonDefaultLink adds to this button.
        cancelPayButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelPayButtonActionPerformed(evt);
            }
        });

        deleteButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        deleteButton.setText("Delete(F2)");
        deleteButton.setMaximumSize(new java.awt.Dimension(100, 23));
        deleteButton.setMinimumSize(new java.awt.Dimension(100, 23));
        deleteButton.setPreferredSize(new java.awt.Dimension(100, 23));
        // Deleting runs through the F2 action that setButtonDefaultLink adds to this button.
        deleteButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteButtonActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout leftPanelLayout = new javax.swing.GroupLayout(leftPanel);
        leftPanel.setLayout(leftPanelLayout);
        // Left column: the card area and upper panel stretch to full width, and the three action
        // buttons sit in a row after a 100-pixel gap.
        leftPanelLayout.setHorizontalGroup(
            leftPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(dualLabel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(leftPanelLayout.createSequentialGroup()
                .addGap(100, 100, 100)
                .addComponent(payButton, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addComponent(cancelPayButton, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addComponent(deleteButton, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
            .addComponent(leftLowerCardPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(leftPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(leftUpperPanel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Vertically, the upper totals panel is anchored at the top, while a flexible gap pushes
        // the card area, the button row and dualLabel2 to the bottom.
        leftPanelLayout.setVerticalGroup(
            leftPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(leftPanelLayout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(leftLowerCardPanel, javax.swing.GroupLayout.PREFERRED_SIZE, 183, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(leftPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(payButton, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(cancelPayButton, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(deleteButton, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(dualLabel2))
            .addGroup(leftPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(leftPanelLayout.createSequentialGroup()
                    .addGap(0, 0, 0)
                    .addComponent(leftUpperPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(223, Short.MAX_VALUE)))
        );

        payMethodPanel.setBorder(javax.swing.BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.RAISED));

        // Pay method buttons start with the text N/A; linkPayMethods disables them all and then
        // enables those it links. They are not focusable, so clicking one leaves keyboard focus in
        // the amount or reference field.
        payMethod1ToggleButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        payMethod1ToggleButton.setText("N/A");
        payMethod1ToggleButton.setFocusable(false);
        // Selection runs through the ALT+F1 action that setupPayHotKey adds as a further listener.
        payMethod1ToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                payMethod1ToggleButtonActionPerformed(evt);
            }
        });

        payMethod2ToggleButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        payMethod2ToggleButton.setText("N/A");
        payMethod2ToggleButton.setFocusable(false);
        payMethod2ToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                payMethod2ToggleButtonActionPerformed(evt);
            }
        });

        payMethod3ToggleButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        payMethod3ToggleButton.setText("N/A");
        payMethod3ToggleButton.setFocusable(false);
        payMethod3ToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                payMethod3ToggleButtonActionPerformed(evt);
            }
        });

        payMethod4ToggleButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        payMethod4ToggleButton.setText("N/A");
        payMethod4ToggleButton.setFocusable(false);
        payMethod4ToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                payMethod4ToggleButtonActionPerformed(evt);
            }
        });

        payMethod5ToggleButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        payMethod5ToggleButton.setText("N/A");
        payMethod5ToggleButton.setFocusable(false);
        payMethod5ToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                payMethod5ToggleButtonActionPerformed(evt);
            }
        });

        payMethod6ToggleButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        payMethod6ToggleButton.setText("N/A");
        payMethod6ToggleButton.setFocusable(false);
        payMethod6ToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                payMethod6ToggleButtonActionPerformed(evt);
            }
        });

        payMethod7ToggleButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        payMethod7ToggleButton.setText("N/A");
        payMethod7ToggleButton.setFocusable(false);
        payMethod7ToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                payMethod7ToggleButtonActionPerformed(evt);
            }
        });

        payMethod8ToggleButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        payMethod8ToggleButton.setText("N/A");
        payMethod8ToggleButton.setFocusable(false);
        payMethod8ToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                payMethod8ToggleButtonActionPerformed(evt);
            }
        });

        payMethod9ToggleButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        payMethod9ToggleButton.setText("N/A");
        payMethod9ToggleButton.setFocusable(false);
        payMethod9ToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                payMethod9ToggleButtonActionPerformed(evt);
            }
        });

        payMethod10ToggleButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        payMethod10ToggleButton.setText("N/A");
        payMethod10ToggleButton.setFocusable(false);
        payMethod10ToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                payMethod10ToggleButtonActionPerformed(evt);
            }
        });

        payMethod11ToggleButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        payMethod11ToggleButton.setText("N/A");
        payMethod11ToggleButton.setFocusable(false);
        payMethod11ToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                payMethod11ToggleButtonActionPerformed(evt);
            }
        });

        payMethod12ToggleButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        payMethod12ToggleButton.setText("N/A");
        payMethod12ToggleButton.setFocusable(false);
        payMethod12ToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                payMethod12ToggleButtonActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout payMethodPanelLayout = new javax.swing.GroupLayout(payMethodPanel);
        payMethodPanel.setLayout(payMethodPanelLayout);
        // Twelve buttons in four rows of three, each 90 pixels wide with 2-pixel gaps; button n in
        // reading order matches Alt+Fn.
        payMethodPanelLayout.setHorizontalGroup(
            payMethodPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(payMethodPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(payMethodPanelBottomDualLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 230, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addComponent(payMethodPanelTopDualLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(payMethodPanelLayout.createSequentialGroup()
                .addComponent(payMethodPanelLeftDualLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 0, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addGroup(payMethodPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(payMethodPanelLayout.createSequentialGroup()
                        .addComponent(payMethod1ToggleButton, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(2, 2, 2)
                        .addComponent(payMethod2ToggleButton, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(2, 2, 2)
                        .addComponent(payMethod3ToggleButton, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(payMethodPanelLayout.createSequentialGroup()
                        .addComponent(payMethod4ToggleButton, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(2, 2, 2)
                        .addComponent(payMethod5ToggleButton, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(2, 2, 2)
                        .addComponent(payMethod6ToggleButton, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(payMethodPanelLayout.createSequentialGroup()
                        .addComponent(payMethod7ToggleButton, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(2, 2, 2)
                        .addComponent(payMethod8ToggleButton, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(2, 2, 2)
                        .addComponent(payMethod9ToggleButton, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(payMethodPanelLayout.createSequentialGroup()
                        .addComponent(payMethod10ToggleButton, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(2, 2, 2)
                        .addComponent(payMethod11ToggleButton, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(2, 2, 2)
                        .addComponent(payMethod12ToggleButton, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addGap(2, 2, 2)
                .addComponent(payMethodPanelRightDualLabel))
        );
        // Button rows default to about 68 pixels tall and stretch with the panel.
        payMethodPanelLayout.setVerticalGroup(
            payMethodPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(payMethodPanelLayout.createSequentialGroup()
                .addComponent(payMethodPanelTopDualLabel)
                .addGroup(payMethodPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(payMethodPanelLayout.createSequentialGroup()
                        .addGap(2, 2, 2)
                        .addGroup(payMethodPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(payMethodPanelLeftDualLabel, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(javax.swing.GroupLayout.Alignment.LEADING, payMethodPanelLayout.createSequentialGroup()
                                .addGroup(payMethodPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                                    .addComponent(payMethod2ToggleButton, javax.swing.GroupLayout.DEFAULT_SIZE, 68, Short.MAX_VALUE)
                                    .addComponent(payMethod1ToggleButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(payMethod3ToggleButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addGap(2, 2, 2)
                                .addGroup(payMethodPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                                    .addComponent(payMethod4ToggleButton, javax.swing.GroupLayout.DEFAULT_SIZE, 68, Short.MAX_VALUE)
                                    .addComponent(payMethod5ToggleButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(payMethod6ToggleButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addGap(2, 2, 2)
                                .addGroup(payMethodPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                                    .addComponent(payMethod7ToggleButton, javax.swing.GroupLayout.DEFAULT_SIZE, 68, Short.MAX_VALUE)
                                    .addComponent(payMethod8ToggleButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(payMethod9ToggleButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addGap(2, 2, 2)
                                .addGroup(payMethodPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                                    .addComponent(payMethod10ToggleButton, javax.swing.GroupLayout.DEFAULT_SIZE, 66, Short.MAX_VALUE)
                                    .addComponent(payMethod11ToggleButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(payMethod12ToggleButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                        .addGap(0, 0, 0)
                        .addComponent(payMethodPanelBottomDualLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 0, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(payMethodPanelLayout.createSequentialGroup()
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(payMethodPanelRightDualLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGap(11, 11, 11))))
        );

        // A 20-pixel empty border and a vertical box holding filler, message label panel and
        // filler.
        messageTextPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(20, 20, 20, 20));
        messageTextPanel.setOpaque(false);
        messageTextPanel.setLayout(new javax.swing.BoxLayout(messageTextPanel, javax.swing.BoxLayout.Y_AXIS));
        messageTextPanel.add(filler6);

        messageTextLeftWhiteSpace1.setText(" ");

        messageTextLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // Placeholder text that the constructor replaces through setMessage.
        messageTextLabel.setText("[MESSAGE]");

        messageTextRightWhiteSpace1.setText(" ");

        javax.swing.GroupLayout messageTextLabelPanelLayout = new javax.swing.GroupLayout(messageTextLabelPanel);
        messageTextLabelPanel.setLayout(messageTextLabelPanelLayout);
        messageTextLabelPanelLayout.setHorizontalGroup(
            messageTextLabelPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(messageTextTopWhiteSpace1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, messageTextLabelPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(messageTextLeftWhiteSpace1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(messageTextLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 194, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(messageTextRightWhiteSpace1)
                .addContainerGap())
            .addComponent(messageTextBottomWhiteSpace1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        messageTextLabelPanelLayout.setVerticalGroup(
            messageTextLabelPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(messageTextLabelPanelLayout.createSequentialGroup()
                .addComponent(messageTextTopWhiteSpace1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(messageTextLabelPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(messageTextLeftWhiteSpace1)
                    .addComponent(messageTextLabel)
                    .addComponent(messageTextRightWhiteSpace1))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(messageTextBottomWhiteSpace1))
        );

        messageTextPanel.add(messageTextLabelPanel);
        messageTextPanel.add(filler7);

        // Main panel: the left panel stretches, with the pay method panel and the 278-pixel-wide
        // message panel stacked on the right.
        javax.swing.GroupLayout mainPanelLayout = new javax.swing.GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        mainPanelLayout.setHorizontalGroup(
            mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addComponent(leftPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(2, 2, 2)
                .addGroup(mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(payMethodPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(messageTextPanel, javax.swing.GroupLayout.PREFERRED_SIZE, 278, javax.swing.GroupLayout.PREFERRED_SIZE)))
        );
        mainPanelLayout.setVerticalGroup(
            mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(leftPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addComponent(payMethodPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addComponent(messageTextPanel, javax.swing.GroupLayout.DEFAULT_SIZE, 294, Short.MAX_VALUE)
                .addGap(2, 2, 2))
        );

        // The content pane holds only the main panel, with no gaps.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(mainPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(mainPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // pack sizes the dialog here, before the constructor centres it.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    // For this button the ENTER action attached by setButtonDefaultLink calls execPay.
    private void payButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_payButtonActionPerformed
    }//GEN-LAST:event_payButtonActionPerformed

    // For this button the ESC action attached by setButtonDefaultLink calls execCancelPay.
    private void cancelPayButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelPayButtonActionPerformed
    }//GEN-LAST:event_cancelPayButtonActionPerformed

    // For this button the ALT+F1 action attached by setupPayHotKey calls
    // payMethodToggleButtonActionPerformed; the other eleven buttons follow the same pattern with
    // their own Alt+F key.
    private void payMethod1ToggleButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_payMethod1ToggleButtonActionPerformed
    }//GEN-LAST:event_payMethod1ToggleButtonActionPerformed

    private void payMethod2ToggleButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_payMethod2ToggleButtonActionPerformed
    }//GEN-LAST:event_payMethod2ToggleButtonActionPerformed

    private void payMethod3ToggleButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_payMethod3ToggleButtonActionPerformed
    }//GEN-LAST:event_payMethod3ToggleButtonActionPerformed

    private void payMethod4ToggleButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_payMethod4ToggleButtonActionPerformed
    }//GEN-LAST:event_payMethod4ToggleButtonActionPerformed

    private void payMethod5ToggleButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_payMethod5ToggleButtonActionPerformed
    }//GEN-LAST:event_payMethod5ToggleButtonActionPerformed

    private void payMethod6ToggleButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_payMethod6ToggleButtonActionPerformed
    }//GEN-LAST:event_payMethod6ToggleButtonActionPerformed

    private void payMethod7ToggleButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_payMethod7ToggleButtonActionPerformed
    }//GEN-LAST:event_payMethod7ToggleButtonActionPerformed

    private void payMethod8ToggleButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_payMethod8ToggleButtonActionPerformed
    }//GEN-LAST:event_payMethod8ToggleButtonActionPerformed

    private void payMethod9ToggleButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_payMethod9ToggleButtonActionPerformed
    }//GEN-LAST:event_payMethod9ToggleButtonActionPerformed

    private void payMethod10ToggleButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_payMethod10ToggleButtonActionPerformed
    }//GEN-LAST:event_payMethod10ToggleButtonActionPerformed

    private void payMethod11ToggleButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_payMethod11ToggleButtonActionPerformed
    }//GEN-LAST:event_payMethod11ToggleButtonActionPerformed

    private void payMethod12ToggleButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_payMethod12ToggleButtonActionPerformed
    }//GEN-LAST:event_payMethod12ToggleButtonActionPerformed

    // For this button the F2 action attached by setButtonDefaultLink calls execDelete.
    private void deleteButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_deleteButtonActionPerformed
    }//GEN-LAST:event_deleteButtonActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    public javax.swing.JTextField amountTextField;
    // Most components are public fields that other classes can reach; the table, its scroll pane,
    // the message label parts, the fillers and the button group are private.
    public javax.swing.JLabel balanceLabel;
    public javax.swing.JTextField balanceTextField;
    public javax.swing.JButton cancelPayButton;
    public javax.swing.JLabel changeLabel;
    public javax.swing.JTextField changeTextField;
    public javax.swing.JPanel currentPayPanel;
    public javax.swing.JButton deleteButton;
    public javax.swing.JLabel discountLabel;
    public javax.swing.JTextField discountTextField;
    public javax.swing.JLabel dualLabel1;
    public javax.swing.JLabel dualLabel2;
    private javax.swing.Box.Filler filler6;
    private javax.swing.Box.Filler filler7;
    public javax.swing.JLabel grossTotalLabel;
    public javax.swing.JTextField grossTotalTextField;
    public javax.swing.JPanel leftLowerCardPanel;
    public javax.swing.JPanel leftPanel;
    public javax.swing.JPanel leftUpperPanel;
    public javax.swing.JPanel mainPanel;
    private javax.swing.JLabel messageTextBottomWhiteSpace1;
    private javax.swing.JLabel messageTextLabel;
    private javax.swing.JPanel messageTextLabelPanel;
    private javax.swing.JLabel messageTextLeftWhiteSpace1;
    private javax.swing.JPanel messageTextPanel;
    private javax.swing.JLabel messageTextRightWhiteSpace1;
    private javax.swing.JLabel messageTextTopWhiteSpace1;
    public javax.swing.JButton payButton;
    public javax.swing.JLabel payInfoLabel;
    public javax.swing.JToggleButton payMethod10ToggleButton;
    public javax.swing.JToggleButton payMethod11ToggleButton;
    public javax.swing.JToggleButton payMethod12ToggleButton;
    public javax.swing.JToggleButton payMethod1ToggleButton;
    public javax.swing.JToggleButton payMethod2ToggleButton;
    public javax.swing.JToggleButton payMethod3ToggleButton;
    public javax.swing.JToggleButton payMethod4ToggleButton;
    public javax.swing.JToggleButton payMethod5ToggleButton;
    public javax.swing.JToggleButton payMethod6ToggleButton;
    public javax.swing.JToggleButton payMethod7ToggleButton;
    public javax.swing.JToggleButton payMethod8ToggleButton;
    public javax.swing.JToggleButton payMethod9ToggleButton;
    public javax.swing.JPanel payMethodPanel;
    public javax.swing.JLabel payMethodPanelBottomDualLabel;
    private javax.swing.ButtonGroup payMethodPanelButtonGroup;
    public javax.swing.JLabel payMethodPanelLeftDualLabel;
    public javax.swing.JLabel payMethodPanelRightDualLabel;
    public javax.swing.JLabel payMethodPanelTopDualLabel;
    public javax.swing.JTextField payRefTextField;
    public javax.swing.JPanel payTablePanel;
    // Configured by customizeUI and customizeTable after initComponents has placed it in
    // pospayTableScrollPane.
    private javax.swing.JTable pospayTable;
    private javax.swing.JScrollPane pospayTableScrollPane;
    public javax.swing.JLabel receivableLabel;
    public javax.swing.JTextField receivableTextField;
    public javax.swing.JLabel receiveLabel;
    public javax.swing.JTextField receiveTextField;
    public javax.swing.JLabel totalLabel;
    public javax.swing.JTextField totalTextField;
    // End of variables declaration//GEN-END:variables
}
