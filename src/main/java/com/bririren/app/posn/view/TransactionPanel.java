/*
 * Builds the main point-of-sale screen from seven sub-panels, arranges them with GroupLayout and
 * connects their presentation models as listeners. Category selection reaches the shelf, the shelf
 * reaches the receipt, receipt line changes reach the summary and customer panel, function actions
 * reach the receipt and customer panel, and customer model events reach the receipt and this
 * panel. This panel handles the customer model's scan requests. It reads the shared scanning text
 * field, passes a table or guest number to Legacy, and on success resyncs the customer model and
 * clears the field. main is a standalone launcher that sets the shared session values before
 * building the panel.
 */
package com.bririren.app.posn.view;

import com.bririren.app.posn.POSN;
import com.bririren.app.posn.legacy.Legacy;
import com.bririren.app.xpos.ui.PosPickTableDialog;
import com.solrolin.app.posn.util.EpbPosGloabl;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbfrw.Translatable;
import com.solrolin.epbwsc.EpbWebServiceConsumer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.GroupLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.SoftBevelBorder;

/**
 * Main POS transaction panel
 *
 */
public class TransactionPanel extends JPanel implements Translatable, PropertyChangeListener {

    /**
     * Compared with the scanning text, trimmed for table input and untrimmed for guest-count
     * input.
     */
    private final static String EMPTY = "";
    /**
     * Matched against appSettingChooseTable to decide whether an empty table input opens the table
     * picker.
     */
    private final static String YES = "Y";
    /**
     * Each sub-panel is created in initComponents and must exist before the constructor connects
     * their models.
     */
    private CategoryPanel categoryPanel;
    private CustomerPanel customerPanel;
    private FunctionPanel functionPanel;
    private ReceiptPanel receiptPanel;
    /**
     * Its scanningTextField is the one input both scan actions read, clear and refocus.
     */
    private ScanningPanel scanningPanel;
    private ShelfPanel shelfPanel;
    private SummaryPanel summaryPanel;

    public String getAppCode() {
        return "POSN";
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // The finally block returns focus to the scanning field for every event this listener
        // gets, including events with other property names and any that throw.
        try {
            if (!"requestedCustomerScanAction".equals(evt.getPropertyName())) {
                return;
            }

            // The new value is cast directly, so a non-String value throws ClassCastException; the
            // finally block still runs.
            String requestedAction = (String) evt.getNewValue();
            if (requestedAction == null) {
                return;
            }

            if ("SELECT_ZONE_ACTION".equals(requestedAction)) {
                String text = scanningPanel.scanningTextField.getText();

                // Display the table dialog if the input table id is empty and choosing a table is enabled in Setting.
                if ((text == null || EMPTY.equals(text.trim())) && YES.equals(EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingChooseTable)) {
                    // The picker is given the current table id from the shared POS master record.
                    PosPickTableDialog pickDeskDialog = new PosPickTableDialog(EpbPosGloabl.epbPoslogic.epbPosMas.tableId);
                    pickDeskDialog.setVisible(true);
                    if (pickDeskDialog.isCancelled()) {
                        return;
                    } else {
                        // A null or empty selection leaves text as typed, so the empty check below
                        // still returns.
                        if (pickDeskDialog.selectedTableId != null && pickDeskDialog.selectedTableId.length() != 0) {
                            text = pickDeskDialog.selectedTableId;
                        }
                    }
                }

                // Example: the field holds "   " and table choosing is off, so the trimmed text is
                // empty and Legacy is never called.
                if (text == null || EMPTY.equals(text.trim())) {
                    return;
                }
                // The untrimmed text is passed on; only a true result resyncs the table and clears
                // the field, so on failure the input stays for correction.
                boolean done = Legacy.inputTableNo(text);
                if (done) {
                    customerPanel.getCustomerPM().synchTable();
                    scanningPanel.scanningTextField.setText(EMPTY);
                }
            } else if ("SELECT_HEADCOUNT_ACTION".equals(requestedAction)) {
                String text = scanningPanel.scanningTextField.getText();
                // Unlike the table branch, this check does not trim, so whitespace-only text such
                // as " " is passed to Legacy.inputGuestNo.
                if (text == null || EMPTY.equals(text)) {
                    return;
                }
                boolean done = Legacy.inputGuestNo(text);
                if (done) {
                    customerPanel.getCustomerPM().synchTable();
                    scanningPanel.scanningTextField.setText(EMPTY);
                }
            }
        } finally {
            scanningPanel.scanningTextField.requestFocusInWindow();
        }

    }

    /**
     * Creates new form TransactionPanel
     */
    public TransactionPanel() {
        // initComponents must run first because the wiring below dereferences the panel fields;
        // Legacy.initialize runs before any listener is attached.
        initComponents();
        Legacy.initialize();
        //connect together
        categoryPanel.getCategoryPM().addPropertyChangeListener(shelfPanel);
        shelfPanel.getShelfPM().addPropertyChangeListener(receiptPanel);
        // The summary model and the customer panel both observe the same receipt line list, so any
        // line change updates both.
        receiptPanel.getReceiptPM().getReceiptLineBeanList().addObservableListListener(summaryPanel.getSummaryPM());
        receiptPanel.getReceiptPM().getReceiptLineBeanList().addObservableListListener(customerPanel);
        functionPanel.getFunctionPM().addPropertyChangeListener(receiptPanel);
        functionPanel.getFunctionPM().addPropertyChangeListener(customerPanel);
        customerPanel.getCustomerPM().addPropertyChangeListener(receiptPanel);
        // Registering this panel is what routes requestedCustomerScanAction events to
        // propertyChange.
        customerPanel.getCustomerPM().addPropertyChangeListener(this);
        // Categories load last, after every listener is attached, so any events the load fires
        // reach the shelf panel.
        categoryPanel.reloadCateogries();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        receiptPanel = new ReceiptPanel();
        customerPanel = new CustomerPanel();
        summaryPanel = new SummaryPanel();
        categoryPanel = new CategoryPanel();
        shelfPanel = new ShelfPanel();
        functionPanel = new FunctionPanel();
        scanningPanel = new ScanningPanel();

        // The background shows through the 4-pixel gaps between the sub-panels.
        setBackground(new Color(204, 204, 255));

        receiptPanel.setBorder(new SoftBevelBorder(BevelBorder.RAISED));
        receiptPanel.setName("receiptPanel"); // NOI18N

        customerPanel.setBorder(new SoftBevelBorder(BevelBorder.RAISED));
        customerPanel.setName("customerPanel"); // NOI18N

        summaryPanel.setBorder(new SoftBevelBorder(BevelBorder.RAISED));
        summaryPanel.setName("summaryPanel"); // NOI18N

        categoryPanel.setBorder(new SoftBevelBorder(BevelBorder.RAISED));
        categoryPanel.setName("categoryPanel"); // NOI18N

        shelfPanel.setBorder(new SoftBevelBorder(BevelBorder.RAISED));
        shelfPanel.setName("shelfPanel"); // NOI18N

        functionPanel.setBorder(new SoftBevelBorder(BevelBorder.RAISED));
        functionPanel.setName("functionPanel"); // NOI18N

        scanningPanel.setBorder(new SoftBevelBorder(BevelBorder.RAISED));
        scanningPanel.setName("scanningPanel"); // NOI18N

        // Horizontally the left column holds receipt and customer, plus scanning and summary side
        // by side. The right column stacks function, shelf and category. Widths line up: 184 + 2 +
        // 238 = 424, the receipt and customer width.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(0, 0, 0)
                        .addComponent(customerPanel, GroupLayout.DEFAULT_SIZE, 424, Short.MAX_VALUE))
                    .addComponent(receiptPanel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 424, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(0, 0, 0)
                        .addComponent(scanningPanel, GroupLayout.DEFAULT_SIZE, 184, Short.MAX_VALUE)
                        .addGap(2, 2, 2)
                        .addComponent(summaryPanel, GroupLayout.DEFAULT_SIZE, 238, Short.MAX_VALUE)))
                .addGap(4, 4, 4)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(functionPanel, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                    .addComponent(shelfPanel, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                    .addComponent(categoryPanel, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE))
                .addGap(0, 0, 0))
        );
        // Vertically the left side stacks receipt, customer and then scanning beside summary. The
        // right side stacks category, shelf and function. The bottom heights match: customer 86 +
        // gap 4 + 120 = 210, the function panel height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(categoryPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(4, 4, 4)
                        .addComponent(shelfPanel, GroupLayout.DEFAULT_SIZE, 286, Short.MAX_VALUE))
                    .addComponent(receiptPanel, GroupLayout.DEFAULT_SIZE, 443, Short.MAX_VALUE))
                .addGap(4, 4, 4)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(customerPanel, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE)
                        .addGap(4, 4, 4)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(scanningPanel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                            .addComponent(summaryPanel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)))
                    .addComponent(functionPanel, GroupLayout.PREFERRED_SIZE, 210, GroupLayout.PREFERRED_SIZE))
                .addGap(0, 0, 0))
        );
    }

    /**
     * Sets the look and feel, the web service endpoint and the shared session identifiers before
     * any POS object is created.
     */
    public static void main(String args[]) throws Throwable {
        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        EpbWebServiceConsumer.redirect("http://203.0.113.11:8080/EPB_AP_EPB/EPB_AP?wsdl");
        EpbSharedObjects.setHomeName("EPB");
        EpbSharedObjects.setDbId("EPB");
        EpbSharedObjects.setOrgId("01");
        EpbSharedObjects.setLocId("01");
        EpbSharedObjects.setSiteNum("99");
        EpbSharedObjects.setApplicationLaunchPath(new File("C:\\EPBrowser\\EPB\\Shell"));

        // POSN is constructed before orgId is assigned on EpbPosGloabl.epbPoslogic.epbPosSetting,
        // and both happen before the panel, whose handlers read that global state.
        new POSN();
        EpbPosGloabl.epbPoslogic.epbPosSetting.orgId = "01";

        // The panel and frame are built on the calling thread; only making the frame visible is
        // queued on the Swing event thread.
        TransactionPanel transactionPanel = new TransactionPanel();
        final JFrame frame = new JFrame();
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.getContentPane().add(transactionPanel, BorderLayout.CENTER);
        frame.pack();
        frame.setLocationRelativeTo(null);

        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                frame.setVisible(true);
            }
        });
    }
}
