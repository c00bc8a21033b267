package com.bririren.app.xpos;
import com.bririren.app.xpos.util.BarCodeScannerListener;
import com.bririren.app.xpos.util.EpbPosLineBean;
import com.solrolin.epbfrw.EpbApplication;

import java.beans.Beans;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.swing.JInternalFrame;
import javax.swing.SwingConstants;
import org.jdesktop.observablecollections.ObservableCollections;

/**
 * Point-of-sale screen shown as an internal frame. The left side stacks the number and customer
 * row, the scanning row, the line table and the totals block. The right side holds five group
 * buttons with paging arrows, a 5 by 5 grid of detail buttons and a Back button. A two-page strip
 * of function buttons runs along the bottom. Every control calls a handler method of this class
 * named after the control.
 */
public class XPOS extends JInternalFrame implements EpbApplication, BarCodeScannerListener {

    /**
     * Lines of the current transaction. It is null until initComponents creates it.
     */
    private List<EpbPosLineBean> epbPosLineBeanList;

    /**
     * Builds and lays out every component. All component fields are null until this runs, so
     * nothing may use them earlier. Components are created in the first block and configured and
     * laid out afterwards, because the layouts refer to components that must already exist.
     */
    private void initComponents() {

        // The list is wrapped as an observable list so that anything bound to it hears every add,
        // remove and replace. At design time it wraps Collections.emptyList(), which is immutable,
        // so any add there throws UnsupportedOperationException and nothing that runs inside a GUI
        // designer may add lines. At run time it wraps a fresh, empty ArrayList. Each call to
        // initComponents replaces the list and drops any lines it held.
        epbPosLineBeanList = ObservableCollections.observableList(Beans.isDesignTime() ? Collections.emptyList() : new ArrayList<>());
        jScrollBar1 = new javax.swing.JScrollBar();
        componentBindingSource = new com.bririren.pst.entity.Posmas();
        qtyToggleButtonGroup = new javax.swing.ButtonGroup();
        mainPanel = new javax.swing.JPanel();
        leftPanel = new javax.swing.JPanel();
        posNoPanel = new javax.swing.JPanel();
        posNoPanelTopDualLabel = new javax.swing.JLabel();
        posNoPanelLeftDualLabel = new javax.swing.JLabel();
        noLabel = new javax.swing.JLabel();
        noTextField = new javax.swing.JTextField();
        vipIdLable = new javax.swing.JLabel();
        vipIdTextField = new javax.swing.JTextField();
        vipNameTextField = new javax.swing.JTextField();
        vipDiscTextField = new javax.swing.JTextField();
        vipIdLovButton = new javax.swing.JButton();
        posNoPanelRightDualLabel = new javax.swing.JLabel();
        posNoPanelTopBottomLabel = new javax.swing.JLabel();
        itemScanningPanel = new javax.swing.JPanel();
        pluIdLabel = new javax.swing.JLabel();
        pluIdTextField = new javax.swing.JTextField();
        pluInputButton = new javax.swing.JButton();
        plumassaleLovButton = new com.solrolin.epblovext.ui.GeneralLovButton();
        tablePanel = new javax.swing.JPanel();
        posLineEpbTableToolBar = new com.solrolin.epbdtm.util.EpbTableToolBar();
        posLineScrollPane = new javax.swing.JScrollPane();
        posLineTable = new javax.swing.JTable();
        transTypeInfoLabel = new javax.swing.JLabel();
        priceSummaryPanel = new javax.swing.JPanel();
        priceSummaryPanelTopDualLabel = new javax.swing.JLabel();
        priceSummaryPanelLeftDualLabel = new javax.swing.JLabel();
        grossTotalLabel = new javax.swing.JLabel();
        discountLabel = new javax.swing.JLabel();
        taxLabel = new javax.swing.JLabel();
        totalLabel = new javax.swing.JLabel();
        totalTextField = new javax.swing.JTextField();
        taxTextField = new javax.swing.JTextField();
        discountTextField = new javax.swing.JTextField();
        grossTotalTextField = new javax.swing.JTextField();
        tenderIdLabel = new javax.swing.JLabel();
        payLable = new javax.swing.JLabel();
        changeLable = new javax.swing.JLabel();
        changeTextField = new javax.swing.JTextField();
        tenderTextField = new javax.swing.JTextField();
        payTextField = new javax.swing.JTextField();
        pointsLabel = new javax.swing.JLabel();
        pointsTextField = new javax.swing.JTextField();
        priceSummaryPanelRightDualLabel = new javax.swing.JLabel();
        priceSummaryPanelBottomDualLabel = new javax.swing.JLabel();
        totalStkQtyLable = new javax.swing.JLabel();
        totalStkQtyTextField = new javax.swing.JTextField();
        totalPointsLabel = new javax.swing.JLabel();
        totalPointsTextField = new javax.swing.JTextField();
        jButton2 = new javax.swing.JButton();
        rightPanel = new javax.swing.JPanel();
        groupPanel = new javax.swing.JPanel();
        transactionStatePanelTopDualLabel = new javax.swing.JLabel();
        // g1 to g5 are plain JButtons, so they keep no selected state between clicks. Any marking
        // of the current group has to be set by code.
        g1ToggleButton = new javax.swing.JButton();
        g2ToggleButton = new javax.swing.JButton();
        g3ToggleButton = new javax.swing.JButton();
        g4ToggleButton = new javax.swing.JButton();
        g5ToggleButton = new javax.swing.JButton();
        transactionStatePanelBottomDualLabel = new javax.swing.JLabel();
        previousMButton = new javax.swing.JButton();
        currentGroupDescTextField = new javax.swing.JTextField();
        nextMButton = new javax.swing.JButton();
        groupDetailPanel = new javax.swing.JPanel();
        // d1 to d25 are plain JButtons too, with no selected state. GridLayout later gives each
        // one an 80 by 80 cell, whatever sizes are set on it.
        d1ToggleButton = new javax.swing.JButton();
        d2ToggleButton = new javax.swing.JButton();
        d3ToggleButton = new javax.swing.JButton();
        d4ToggleButton = new javax.swing.JButton();
        d5ToggleButton = new javax.swing.JButton();
        d6ToggleButton = new javax.swing.JButton();
        d7ToggleButton = new javax.swing.JButton();
        d8ToggleButton = new javax.swing.JButton();
        d9ToggleButton = new javax.swing.JButton();
        d10ToggleButton = new javax.swing.JButton();
        d11ToggleButton = new javax.swing.JButton();
        d12ToggleButton = new javax.swing.JButton();
        d13ToggleButton = new javax.swing.JButton();
        d14ToggleButton = new javax.swing.JButton();
        d15ToggleButton = new javax.swing.JButton();
        d16ToggleButton = new javax.swing.JButton();
        d17ToggleButton = new javax.swing.JButton();
        d18ToggleButton = new javax.swing.JButton();
        d19ToggleButton = new javax.swing.JButton();
        d20ToggleButton = new javax.swing.JButton();
        d21ToggleButton = new javax.swing.JButton();
        d22ToggleButton = new javax.swing.JButton();
        d23ToggleButton = new javax.swing.JButton();
        d24ToggleButton = new javax.swing.JButton();
        d25ToggleButton = new javax.swing.JButton();
        backButton = new javax.swing.JButton();
        functionPanel = new javax.swing.JPanel();
        previousFButton = new javax.swing.JButton();
        leftJLabel = new javax.swing.JLabel();
        rigthJLabel = new javax.swing.JLabel();
        nextFButton = new javax.swing.JButton();
        functionGPanel = new javax.swing.JPanel();
        functionS1Panel = new javax.swing.JPanel();
        holdButton = new javax.swing.JButton();
        payButton = new javax.swing.JButton();
        deleteButton = new javax.swing.JButton();
        salesButton = new javax.swing.JButton();
        discountButton = new javax.swing.JButton();
        qtyButton = new javax.swing.JButton();
        depositButton = new javax.swing.JButton();
        reprintButton = new javax.swing.JButton();
        collectionButton = new javax.swing.JButton();
        priceButton = new javax.swing.JButton();
        functionS2Panel = new javax.swing.JPanel();
        voidButton = new javax.swing.JButton();
        returnButton = new javax.swing.JButton();
        refundButton = new javax.swing.JButton();
        dayEndButton = new javax.swing.JButton();
        drawerButton = new javax.swing.JButton();

        // The user can close, iconify, maximise and resize the frame, though closing goes through
        // the closing listener as set on the next line.
        setClosable(true);
        // Clicking the close icon does not close the frame by itself. Only the
        // internalFrameClosing listener below gets to act, and the frame stays open unless
        // formInternalFrameClosing disposes or hides it. With DISPOSE_ON_CLOSE instead, the frame
        // would close whatever that handler decides.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("POSN");
        // Only the closing and opened events are forwarded; the other five callbacks are empty.
        addInternalFrameListener(new javax.swing.event.InternalFrameListener() {
            public void internalFrameActivated(javax.swing.event.InternalFrameEvent evt) {
            }
            public void internalFrameClosed(javax.swing.event.InternalFrameEvent evt) {
            }
            public void internalFrameClosing(javax.swing.event.InternalFrameEvent evt) {
                formInternalFrameClosing(evt);
            }
            public void internalFrameDeactivated(javax.swing.event.InternalFrameEvent evt) {
            }
            public void internalFrameDeiconified(javax.swing.event.InternalFrameEvent evt) {
            }
            public void internalFrameIconified(javax.swing.event.InternalFrameEvent evt) {
            }
            public void internalFrameOpened(javax.swing.event.InternalFrameEvent evt) {
                formInternalFrameOpened(evt);
            }
        });

        // The content-pane layout at the end adds mainPanel with a preferred size of its own, 1000
        // by 710. Packing the frame uses those numbers, not this 1024 by 960.
        mainPanel.setPreferredSize(new java.awt.Dimension(1024, 960));

        posNoPanel.setBorder(javax.swing.BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.RAISED));

        // Style 1 is Font.BOLD and style 0 is Font.PLAIN. Throughout this form, labels and buttons
        // are bold and input fields plain.
        noLabel.setFont(new java.awt.Font("SansSerif", 1, 13)); // NOI18N
        noLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        noLabel.setText("NO.");
        // These 23-pixel minimum and maximum heights differ from the 25-pixel preferred height.
        // The layout below overrides all three with a fixed 90 by 25.
        noLabel.setMaximumSize(new java.awt.Dimension(120, 23));
        noLabel.setMinimumSize(new java.awt.Dimension(120, 23));
        // Many labels in this form carry the name cashierIdLabel, so getName() does not identify
        // any one of them.
        noLabel.setName("cashierIdLabel"); // NOI18N
        noLabel.setPreferredSize(new java.awt.Dimension(120, 25));

        // Read-only, so the number shown comes only from code.
        noTextField.setEditable(false);
        noTextField.setFont(new java.awt.Font("SansSerif", 0, 13)); // NOI18N
        noTextField.setName(""); // NOI18N

        vipIdLable.setFont(new java.awt.Font("SansSerif", 1, 13)); // NOI18N
        vipIdLable.setHorizontalAlignment(SwingConstants.TRAILING);
        vipIdLable.setText("Customer:");
        vipIdLable.setMaximumSize(new java.awt.Dimension(120, 23));
        vipIdLable.setMinimumSize(new java.awt.Dimension(120, 23));
        vipIdLable.setName("vipIdLable"); // NOI18N
        vipIdLable.setPreferredSize(new java.awt.Dimension(120, 25));

        vipIdTextField.setFont(new java.awt.Font("SansSerif", 0, 13)); // NOI18N
        vipIdTextField.setName(""); // NOI18N
        // The customer id is handled when focus leaves the field, not on Enter. Tabbing away or
        // clicking any focusable component runs vipIdTextFieldFocusLost. Clicking a non-focusable
        // button such as Pay does not.
        vipIdTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                vipIdTextFieldFocusLost(evt);
            }
        });

        vipNameTextField.setFont(new java.awt.Font("SansSerif", 0, 13)); // NOI18N
        vipNameTextField.setName(""); // NOI18N
        vipNameTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                vipNameTextFieldActionPerformed(evt);
            }
        });

        // Read-only like the totals, and shown 46 pixels wide by the layout below.
        vipDiscTextField.setEditable(false);
        vipDiscTextField.setFont(new java.awt.Font("SansSerif", 0, 13)); // NOI18N
        vipDiscTextField.setName(""); // NOI18N
        vipDiscTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                vipDiscTextFieldActionPerformed(evt);
            }
        });

        // The layout below fixes this button at 25 by 25, so the 100 by 23 sizes set here have no
        // effect.
        vipIdLovButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        // getResource returns null when the image is missing from the class path, and new
        // ImageIcon((URL) null) then throws NullPointerException. A missing image therefore aborts
        // initComponents and the frame is never built. The same holds for every icon loaded this
        // way in this method.
        vipIdLovButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/bririren/app/xpos/resources/zoom.png"))); // NOI18N
        vipIdLovButton.setToolTipText("");
        vipIdLovButton.setMaximumSize(new java.awt.Dimension(100, 23));
        vipIdLovButton.setMinimumSize(new java.awt.Dimension(100, 23));
        vipIdLovButton.setPreferredSize(new java.awt.Dimension(100, 23));
        vipIdLovButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                vipIdLovButtonActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout posNoPanelLayout = new org.jdesktop.layout.GroupLayout(posNoPanel);
        posNoPanel.setLayout(posNoPanelLayout);
        // Fixed widths: number label 90, customer label 80, customer id 100, discount 46 and
        // lookup button 25, with 2-pixel gaps between them. noTextField and vipNameTextField share
        // any extra width. The left dual label is held at 0 width and takes no horizontal space.
        posNoPanelLayout.setHorizontalGroup(
            posNoPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(posNoPanelTopDualLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(posNoPanelTopBottomLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(posNoPanelLayout.createSequentialGroup()
                .add(posNoPanelLeftDualLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 0, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(2, 2, 2)
                .add(noLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 90, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(2, 2, 2)
                .add(noTextField)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(vipIdLable, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 80, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(2, 2, 2)
                .add(vipIdTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 100, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(2, 2, 2)
                .add(vipNameTextField)
                .add(2, 2, 2)
                .add(vipDiscTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 46, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(2, 2, 2)
                .add(vipIdLovButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(2, 2, 2)
                .add(posNoPanelRightDualLabel))
        );
        // leftPanel fixes this panel at 31 pixels high. The etched border takes 2 pixels at top
        // and bottom, leaving 27. That is exactly the empty top label (0 high), the 2-pixel gap
        // and the 25-pixel row. While leftPanel keeps 31, the bottom label and the trailing
        // 36-pixel gap fall outside the panel.
        posNoPanelLayout.setVerticalGroup(
            posNoPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(posNoPanelLayout.createSequentialGroup()
                .add(posNoPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(posNoPanelLayout.createSequentialGroup()
                        .add(posNoPanelTopDualLabel)
                        .add(2, 2, 2)
                        .add(posNoPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                            .add(vipIdLable, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(vipIdTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(vipNameTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(noTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(noLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(vipIdLovButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(vipDiscTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                        .add(2, 2, 2)
                        .add(posNoPanelTopBottomLabel))
                    .add(org.jdesktop.layout.GroupLayout.CENTER, posNoPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .add(posNoPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(org.jdesktop.layout.GroupLayout.CENTER, posNoPanelLeftDualLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(org.jdesktop.layout.GroupLayout.CENTER, posNoPanelRightDualLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 15, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))))
                .add(36, 36, 36))
        );

        itemScanningPanel.setBorder(javax.swing.BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.RAISED));

        pluIdLabel.setFont(new java.awt.Font("SansSerif", 1, 15)); // NOI18N
        pluIdLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        pluIdLabel.setText("Scanning:");

        // The pure green background (0, 255, 0) sets the scanning field apart from every other
        // field, which keep the look-and-feel colours.
        pluIdTextField.setBackground(new java.awt.Color(0, 255, 0));
        pluIdTextField.setFont(new java.awt.Font("SansSerif", 0, 18)); // NOI18N
        pluIdTextField.setName(""); // NOI18N
        pluIdTextField.setPreferredSize(new java.awt.Dimension(80, 23));
        // Enter in the scanning field fires this listener. Typed text is not acted on until Enter
        // is pressed.
        pluIdTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pluIdTextFieldActionPerformed(evt);
            }
        });

        // The layout below overrides the 100 by 23 sizes set here with a fixed 40 by 30.
        pluInputButton.setFont(new java.awt.Font("SansSerif", 1, 10)); // NOI18N
        pluInputButton.setText("?");
        pluInputButton.setMaximumSize(new java.awt.Dimension(100, 23));
        pluInputButton.setMinimumSize(new java.awt.Dimension(100, 23));
        pluInputButton.setPreferredSize(new java.awt.Dimension(100, 23));
        pluInputButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pluInputButtonActionPerformed(evt);
            }
        });

        plumassaleLovButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/bririren/app/xpos/resources/zoom.png"))); // NOI18N
        // The lookup id selects which list of values the button opens; it is passed as given.
        plumassaleLovButton.setSpecifiedLovId("POSPLUMASSALE");
        // The value picked in the lookup is written into pluIdTextField.
        plumassaleLovButton.setTextFieldForValueAtPosition1(pluIdTextField);

        org.jdesktop.layout.GroupLayout itemScanningPanelLayout = new org.jdesktop.layout.GroupLayout(itemScanningPanel);
        itemScanningPanel.setLayout(itemScanningPanelLayout);
        // The leading 2 is TRAILING alignment. Only the scanning field grows; the 90-pixel label,
        // the 30-pixel lookup button and the 40-pixel ? button keep their widths, with 2-pixel
        // gaps around each.
        itemScanningPanelLayout.setHorizontalGroup(
            itemScanningPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(2, itemScanningPanelLayout.createSequentialGroup()
                .add(2, 2, 2)
                .add(pluIdLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 90, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(2, 2, 2)
                .add(pluIdTextField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(2, 2, 2)
                .add(plumassaleLovButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 30, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(2, 2, 2)
                .add(pluInputButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 40, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(2, 2, 2))
        );
        // leftPanel fixes this panel at 36 pixels high. The 2-pixel etched border at top and
        // bottom leaves 32, which is the 2-pixel gap plus the 30-pixel row. The trailing 36-pixel
        // gap falls outside the panel, so changing either height, here or in leftPanel, moves or
        // clips the scanning row.
        itemScanningPanelLayout.setVerticalGroup(
            itemScanningPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(itemScanningPanelLayout.createSequentialGroup()
                .add(2, 2, 2)
                .add(itemScanningPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                    .add(pluInputButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 30, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(plumassaleLovButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 30, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(pluIdTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 30, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(pluIdLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 30, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(36, 36, 36))
        );

        tablePanel.setBorder(javax.swing.BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.RAISED));

        // The table starts with no columns and no rows. Nothing shows in it until a model with
        // columns replaces this one.
        posLineTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        posLineScrollPane.setViewportView(posLineTable);

        transTypeInfoLabel.setFont(new java.awt.Font("SansSerif", 1, 14)); // NOI18N
        transTypeInfoLabel.setHorizontalAlignment(SwingConstants.CENTER);
        transTypeInfoLabel.setMaximumSize(new java.awt.Dimension(120, 23));
        transTypeInfoLabel.setMinimumSize(new java.awt.Dimension(120, 23));
        transTypeInfoLabel.setName("cashierIdLabel"); // NOI18N
        transTypeInfoLabel.setPreferredSize(new java.awt.Dimension(120, 25));

        org.jdesktop.layout.GroupLayout tablePanelLayout = new org.jdesktop.layout.GroupLayout(tablePanel);
        tablePanel.setLayout(tablePanelLayout);
        // The leading 2 is TRAILING alignment. The toolbar may shrink to 0 width and takes
        // whatever the fixed 80-pixel transaction label leaves. The scroll pane spans the full
        // width below them.
        tablePanelLayout.setHorizontalGroup(
            tablePanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(2, tablePanelLayout.createSequentialGroup()
                .add(0, 0, 0)
                .add(tablePanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(posLineScrollPane)
                    .add(2, tablePanelLayout.createSequentialGroup()
                        .add(posLineEpbTableToolBar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                        .add(0, 0, 0)
                        .add(transTypeInfoLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 80, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))))
        );
        // The scroll pane has a preferred height of 0 and no upper limit. It takes all the height
        // left after the toolbar row, and the table's own preferred size does not make tablePanel
        // taller.
        tablePanelLayout.setVerticalGroup(
            tablePanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(tablePanelLayout.createSequentialGroup()
                .add(tablePanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(transTypeInfoLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(posLineEpbTableToolBar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(0, 0, 0)
                .add(posLineScrollPane, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                .add(0, 0, 0))
        );

        priceSummaryPanel.setBorder(javax.swing.BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.RAISED));

        grossTotalLabel.setFont(new java.awt.Font("SansSerif", 1, 15)); // NOI18N
        grossTotalLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        grossTotalLabel.setText("Gross Total:");
        grossTotalLabel.setMaximumSize(new java.awt.Dimension(120, 23));
        grossTotalLabel.setMinimumSize(new java.awt.Dimension(120, 23));
        grossTotalLabel.setName("cashierIdLabel"); // NOI18N
        grossTotalLabel.setPreferredSize(new java.awt.Dimension(120, 23));

        discountLabel.setFont(new java.awt.Font("SansSerif", 1, 15)); // NOI18N
        discountLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        discountLabel.setText("Discount:");
        discountLabel.setMaximumSize(new java.awt.Dimension(120, 23));
        discountLabel.setMinimumSize(new java.awt.Dimension(120, 23));
        discountLabel.setName("cashierIdLabel"); // NOI18N
        discountLabel.setPreferredSize(new java.awt.Dimension(120, 23));

        taxLabel.setFont(new java.awt.Font("SansSerif", 1, 15)); // NOI18N
        taxLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        taxLabel.setText("Tax:");
        taxLabel.setMaximumSize(new java.awt.Dimension(120, 23));
        taxLabel.setMinimumSize(new java.awt.Dimension(120, 23));
        taxLabel.setName("cashierIdLabel"); // NOI18N
        taxLabel.setPreferredSize(new java.awt.Dimension(120, 23));

        totalLabel.setFont(new java.awt.Font("SansSerif", 1, 15)); // NOI18N
        totalLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        totalLabel.setText("Total:");
        totalLabel.setMaximumSize(new java.awt.Dimension(120, 23));
        totalLabel.setMinimumSize(new java.awt.Dimension(120, 23));
        totalLabel.setName("cashierIdLabel"); // NOI18N
        totalLabel.setPreferredSize(new java.awt.Dimension(120, 23));

        // The total and payment fields are all read-only, bold 17-point red and right-aligned
        // (TRAILING), so the figures line up on their last digit. Their text comes only from code.
        totalTextField.setEditable(false);
        totalTextField.setFont(new java.awt.Font("SansSerif", 1, 17)); // NOI18N
        totalTextField.setForeground(new java.awt.Color(255, 0, 0));
        totalTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        totalTextField.setName(""); // NOI18N

        taxTextField.setEditable(false);
        taxTextField.setFont(new java.awt.Font("SansSerif", 1, 17)); // NOI18N
        taxTextField.setForeground(new java.awt.Color(255, 0, 0));
        taxTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        taxTextField.setName(""); // NOI18N

        discountTextField.setEditable(false);
        discountTextField.setFont(new java.awt.Font("SansSerif", 1, 17)); // NOI18N
        discountTextField.setForeground(new java.awt.Color(255, 0, 0));
        discountTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        discountTextField.setName(""); // NOI18N

        grossTotalTextField.setEditable(false);
        grossTotalTextField.setFont(new java.awt.Font("SansSerif", 1, 17)); // NOI18N
        grossTotalTextField.setForeground(new java.awt.Color(255, 0, 0));
        grossTotalTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        grossTotalTextField.setName(""); // NOI18N
        grossTotalTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                grossTotalTextFieldActionPerformed(evt);
            }
        });

        tenderIdLabel.setFont(new java.awt.Font("SansSerif", 1, 15)); // NOI18N
        tenderIdLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        tenderIdLabel.setText("Tender:");
        tenderIdLabel.setMaximumSize(new java.awt.Dimension(120, 23));
        tenderIdLabel.setMinimumSize(new java.awt.Dimension(120, 23));
        tenderIdLabel.setName("cashierIdLabel"); // NOI18N
        tenderIdLabel.setPreferredSize(new java.awt.Dimension(120, 23));
        // setRequestFocusEnabled(false) keeps a mouse click from requesting focus for this label.
        tenderIdLabel.setRequestFocusEnabled(false);

        payLable.setFont(new java.awt.Font("SansSerif", 1, 15)); // NOI18N
        payLable.setHorizontalAlignment(SwingConstants.RIGHT);
        payLable.setText("Payment:");
        payLable.setMaximumSize(new java.awt.Dimension(120, 23));
        payLable.setMinimumSize(new java.awt.Dimension(120, 23));
        payLable.setName("cashierIdLabel"); // NOI18N
        payLable.setPreferredSize(new java.awt.Dimension(120, 23));

        changeLable.setFont(new java.awt.Font("SansSerif", 1, 15)); // NOI18N
        changeLable.setHorizontalAlignment(SwingConstants.RIGHT);
        changeLable.setText("Change:");
        changeLable.setMaximumSize(new java.awt.Dimension(120, 23));
        changeLable.setMinimumSize(new java.awt.Dimension(120, 23));
        changeLable.setName("cashierIdLabel"); // NOI18N
        changeLable.setPreferredSize(new java.awt.Dimension(120, 23));

        changeTextField.setEditable(false);
        changeTextField.setFont(new java.awt.Font("SansSerif", 1, 17)); // NOI18N
        changeTextField.setForeground(new java.awt.Color(255, 0, 0));
        changeTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        changeTextField.setName(""); // NOI18N

        tenderTextField.setEditable(false);
        tenderTextField.setFont(new java.awt.Font("SansSerif", 1, 17)); // NOI18N
        tenderTextField.setForeground(new java.awt.Color(255, 0, 0));
        tenderTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        tenderTextField.setName(""); // NOI18N

        payTextField.setEditable(false);
        payTextField.setFont(new java.awt.Font("SansSerif", 1, 17)); // NOI18N
        payTextField.setForeground(new java.awt.Color(255, 0, 0));
        payTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        payTextField.setName(""); // NOI18N

        pointsLabel.setFont(new java.awt.Font("SansSerif", 1, 15)); // NOI18N
        pointsLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        pointsLabel.setText("Points:");
        pointsLabel.setMaximumSize(new java.awt.Dimension(120, 23));
        pointsLabel.setMinimumSize(new java.awt.Dimension(120, 23));
        pointsLabel.setName("cashierIdLabel"); // NOI18N
        pointsLabel.setPreferredSize(new java.awt.Dimension(120, 23));

        pointsTextField.setEditable(false);
        pointsTextField.setFont(new java.awt.Font("SansSerif", 1, 17)); // NOI18N
        pointsTextField.setForeground(new java.awt.Color(255, 0, 0));
        pointsTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        pointsTextField.setName(""); // NOI18N

        totalStkQtyLable.setFont(new java.awt.Font("SansSerif", 1, 15)); // NOI18N
        totalStkQtyLable.setHorizontalAlignment(SwingConstants.RIGHT);
        totalStkQtyLable.setText("Total Qty:");
        totalStkQtyLable.setMaximumSize(new java.awt.Dimension(120, 23));
        totalStkQtyLable.setMinimumSize(new java.awt.Dimension(120, 23));
        totalStkQtyLable.setName("cashierIdLabel"); // NOI18N
        totalStkQtyLable.setPreferredSize(new java.awt.Dimension(120, 23));

        totalStkQtyTextField.setEditable(false);
        totalStkQtyTextField.setFont(new java.awt.Font("SansSerif", 1, 17)); // NOI18N
        totalStkQtyTextField.setForeground(new java.awt.Color(255, 0, 0));
        totalStkQtyTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        totalStkQtyTextField.setName(""); // NOI18N

        totalPointsLabel.setFont(new java.awt.Font("SansSerif", 1, 15)); // NOI18N
        totalPointsLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        totalPointsLabel.setText("Total Points:");
        totalPointsLabel.setToolTipText("Total Points");
        totalPointsLabel.setMaximumSize(new java.awt.Dimension(120, 23));
        totalPointsLabel.setMinimumSize(new java.awt.Dimension(120, 23));
        totalPointsLabel.setName("cashierIdLabel"); // NOI18N
        totalPointsLabel.setPreferredSize(new java.awt.Dimension(120, 23));

        totalPointsTextField.setEditable(false);
        totalPointsTextField.setFont(new java.awt.Font("SansSerif", 1, 17)); // NOI18N
        totalPointsTextField.setForeground(new java.awt.Color(255, 0, 0));
        totalPointsTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        totalPointsTextField.setName(""); // NOI18N

        // The layout below places this button at 0 by 0 pixels, so it takes no visible space
        // despite the 100 by 23 sizes set here.
        jButton2.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        jButton2.setToolTipText("");
        jButton2.setMaximumSize(new java.awt.Dimension(100, 23));
        jButton2.setMinimumSize(new java.awt.Dimension(100, 23));
        jButton2.setPreferredSize(new java.awt.Dimension(100, 23));
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout priceSummaryPanelLayout = new org.jdesktop.layout.GroupLayout(priceSummaryPanel);
        priceSummaryPanel.setLayout(priceSummaryPanelLayout);
        // Every label here is fixed at 92 pixels wide, so longer label text is clipped rather than
        // widening its column. The two columns of text fields share the remaining width. jButton2
        // is fixed at 0 pixels wide, with a container gap of at least 579 after it.
        priceSummaryPanelLayout.setHorizontalGroup(
            priceSummaryPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(priceSummaryPanelLayout.createSequentialGroup()
                .add(priceSummaryPanelLeftDualLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 0, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(2, 2, 2)
                .add(priceSummaryPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(totalLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 92, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(totalStkQtyLable, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 92, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(taxLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 92, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(discountLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 92, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(grossTotalLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 92, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(2, 2, 2)
                .add(priceSummaryPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(priceSummaryPanelLayout.createSequentialGroup()
                        .add(priceSummaryPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                            .add(org.jdesktop.layout.GroupLayout.LEADING, totalStkQtyTextField)
                            .add(org.jdesktop.layout.GroupLayout.LEADING, grossTotalTextField)
                            .add(org.jdesktop.layout.GroupLayout.LEADING, totalTextField)
                            .add(org.jdesktop.layout.GroupLayout.LEADING, taxTextField)
                            .add(org.jdesktop.layout.GroupLayout.LEADING, discountTextField))
                        .add(2, 2, 2)
                        .add(priceSummaryPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(totalPointsLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 92, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(pointsLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 92, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(changeLable, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 92, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(tenderIdLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 92, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(payLable, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 92, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                        .add(2, 2, 2)
                        .add(priceSummaryPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(priceSummaryPanelLayout.createSequentialGroup()
                                .add(priceSummaryPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(payTextField)
                                    .add(pointsTextField)
                                    .add(changeTextField)
                                    .add(tenderTextField))
                                .add(2, 2, 2)
                                .add(priceSummaryPanelRightDualLabel))
                            .add(priceSummaryPanelLayout.createSequentialGroup()
                                .add(totalPointsTextField)
                                .add(2, 2, 2))))
                    .add(priceSummaryPanelBottomDualLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
            .add(priceSummaryPanelLayout.createSequentialGroup()
                .add(2, 2, 2)
                .add(priceSummaryPanelTopDualLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
            .add(priceSummaryPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(priceSummaryPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .add(jButton2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 0, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(579, Short.MAX_VALUE)))
        );
        // Four paired rows of 30 pixels with 2-pixel gaps take 4 * 30 + 3 * 2 = 126 pixels. Each
        // row pairs a left figure with a right one: gross total with payment, discount with
        // tender, tax with change, and total with points. The quantity and total-points row sits
        // below the bottom label after a 2-pixel gap. jButton2 is fixed at 0 pixels high after a
        // gap of at least 153.
        priceSummaryPanelLayout.setVerticalGroup(
            priceSummaryPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(priceSummaryPanelLayout.createSequentialGroup()
                .add(priceSummaryPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(priceSummaryPanelLayout.createSequentialGroup()
                        .add(priceSummaryPanelTopDualLabel)
                        .add(4, 4, 4)
                        .add(priceSummaryPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(priceSummaryPanelRightDualLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 106, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(priceSummaryPanelLayout.createSequentialGroup()
                                .add(priceSummaryPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                                    .add(grossTotalLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 30, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .add(grossTotalTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 30, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .add(payLable, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 30, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .add(payTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 30, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                .add(2, 2, 2)
                                .add(priceSummaryPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                                    .add(discountLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 30, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .add(discountTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 30, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .add(tenderIdLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 30, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .add(tenderTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 30, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                .add(2, 2, 2)
                                .add(priceSummaryPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                                    .add(taxLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 30, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .add(taxTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 30, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .add(changeLable, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 30, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .add(changeTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 30, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                .add(2, 2, 2)
                                .add(priceSummaryPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                                    .add(totalLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 30, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .add(totalTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 30, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .add(pointsLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 30, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .add(pointsTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 30, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))))
                    .add(priceSummaryPanelLayout.createSequentialGroup()
                        .add(6, 6, 6)
                        .add(priceSummaryPanelLeftDualLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 114, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                .add(2, 2, 2)
                .add(priceSummaryPanelBottomDualLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 0, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(0, 0, 0)
                .add(priceSummaryPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                    .add(totalStkQtyTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 30, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(totalStkQtyLable, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 30, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(totalPointsLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 30, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(totalPointsTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 30, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
            .add(priceSummaryPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(2, priceSummaryPanelLayout.createSequentialGroup()
                    .addContainerGap(153, Short.MAX_VALUE)
                    .add(jButton2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 0, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(10, 10, 10)))
        );

        // All four sections stretch to the full width of leftPanel, with no gap on the right.
        org.jdesktop.layout.GroupLayout leftPanelLayout = new org.jdesktop.layout.GroupLayout(leftPanel);
        leftPanel.setLayout(leftPanelLayout);
        leftPanelLayout.setHorizontalGroup(
            leftPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(leftPanelLayout.createSequentialGroup()
                .add(leftPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, priceSummaryPanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, tablePanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, posNoPanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, itemScanningPanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .add(0, 0, 0))
        );
        // Only tablePanel can grow vertically. posNoPanel is fixed at 31 pixels, itemScanningPanel
        // at 36 and priceSummaryPanel at its preferred height, all with zero gaps. A taller or
        // shorter frame therefore changes only the height of the line table.
        leftPanelLayout.setVerticalGroup(
            leftPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(leftPanelLayout.createSequentialGroup()
                .add(posNoPanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 31, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(0, 0, 0)
                .add(itemScanningPanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 36, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(0, 0, 0)
                .add(tablePanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(0, 0, 0)
                .add(priceSummaryPanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        );

        groupPanel.setBorder(javax.swing.BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.RAISED));
        // rightPanel adds this panel at a fixed 400 by 140, so this 282 by 180 has no effect
        // there.
        groupPanel.setPreferredSize(new java.awt.Dimension(282, 180));

        g1ToggleButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        g1ToggleButton.setText("G1");
        g1ToggleButton.setMaximumSize(new java.awt.Dimension(100, 60));
        g1ToggleButton.setMinimumSize(new java.awt.Dimension(100, 23));
        g1ToggleButton.setPreferredSize(new java.awt.Dimension(100, 23));
        g1ToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                g1ToggleButtonActionPerformed(evt);
            }
        });

        g2ToggleButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        g2ToggleButton.setText("G2");
        g2ToggleButton.setMaximumSize(new java.awt.Dimension(100, 60));
        g2ToggleButton.setMinimumSize(new java.awt.Dimension(100, 23));
        g2ToggleButton.setPreferredSize(new java.awt.Dimension(100, 23));
        g2ToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                g2ToggleButtonActionPerformed(evt);
            }
        });

        g3ToggleButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        g3ToggleButton.setText("G3");
        g3ToggleButton.setMaximumSize(new java.awt.Dimension(100, 60));
        g3ToggleButton.setMinimumSize(new java.awt.Dimension(100, 23));
        g3ToggleButton.setPreferredSize(new java.awt.Dimension(100, 23));
        g3ToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                g3ToggleButtonActionPerformed(evt);
            }
        });

        g4ToggleButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        g4ToggleButton.setText("G4");
        g4ToggleButton.setMaximumSize(new java.awt.Dimension(100, 60));
        g4ToggleButton.setMinimumSize(new java.awt.Dimension(100, 23));
        g4ToggleButton.setPreferredSize(new java.awt.Dimension(100, 23));
        g4ToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                g4ToggleButtonActionPerformed(evt);
            }
        });

        g5ToggleButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        g5ToggleButton.setText("G5");
        g5ToggleButton.setMaximumSize(new java.awt.Dimension(100, 60));
        g5ToggleButton.setMinimumSize(new java.awt.Dimension(100, 23));
        g5ToggleButton.setPreferredSize(new java.awt.Dimension(100, 23));
        g5ToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                g5ToggleButtonActionPerformed(evt);
            }
        });

        // The layout below adds this button at a fixed 80 by 50, so the 23-pixel sizes set here
        // have no effect there. The same holds for nextMButton.
        previousMButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/bririren/app/xpos/resources/gotoprevious.png"))); // NOI18N
        previousMButton.setToolTipText("Search");
        previousMButton.setFocusable(false);
        previousMButton.setHorizontalTextPosition(SwingConstants.CENTER);
        previousMButton.setMaximumSize(new java.awt.Dimension(23, 23));
        previousMButton.setMinimumSize(new java.awt.Dimension(23, 23));
        previousMButton.setName("previousButton"); // NOI18N
        previousMButton.setOpaque(false);
        previousMButton.setPreferredSize(new java.awt.Dimension(23, 23));
        previousMButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        previousMButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                previousMButtonActionPerformed(evt);
            }
        });

        // Read-only, in bold 24-point and centred. The layout widens it well past the 30-pixel
        // sizes set here and fixes its height at 50.
        currentGroupDescTextField.setEditable(false);
        currentGroupDescTextField.setFont(new java.awt.Font("SansSerif", 1, 24)); // NOI18N
        currentGroupDescTextField.setHorizontalAlignment(SwingConstants.CENTER);
        currentGroupDescTextField.setMaximumSize(new java.awt.Dimension(30, 23));
        currentGroupDescTextField.setMinimumSize(new java.awt.Dimension(30, 23));
        currentGroupDescTextField.setPreferredSize(new java.awt.Dimension(30, 22));

        nextMButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/bririren/app/xpos/resources/gotonext.png"))); // NOI18N
        nextMButton.setToolTipText("Search");
        nextMButton.setFocusable(false);
        nextMButton.setHorizontalTextPosition(SwingConstants.CENTER);
        nextMButton.setMaximumSize(new java.awt.Dimension(23, 23));
        nextMButton.setMinimumSize(new java.awt.Dimension(23, 23));
        nextMButton.setName("nextButton"); // NOI18N
        nextMButton.setOpaque(false);
        nextMButton.setPreferredSize(new java.awt.Dimension(23, 23));
        nextMButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        nextMButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                nextMButtonActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout groupPanelLayout = new org.jdesktop.layout.GroupLayout(groupPanel);
        groupPanel.setLayout(groupPanelLayout);
        // After a 2-pixel margin, five group buttons of 78 with four 1-pixel gaps take 2 + 5 * 78
        // + 4 = 396 pixels. That is the 400 that rightPanel gives groupPanel, less 2 pixels of
        // etched border on each side. On the row below, the arrow buttons are fixed at 80 each
        // with 4-pixel gaps. The description field gets the rest: 396 - 2 - 80 - 4 - 4 - 80 = 226
        // pixels.
        groupPanelLayout.setHorizontalGroup(
            groupPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(groupPanelLayout.createSequentialGroup()
                .add(2, 2, 2)
                .add(groupPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(transactionStatePanelTopDualLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(transactionStatePanelBottomDualLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(groupPanelLayout.createSequentialGroup()
                        .add(g1ToggleButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 78, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(1, 1, 1)
                        .add(g2ToggleButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 78, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(1, 1, 1)
                        .add(g3ToggleButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 78, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(1, 1, 1)
                        .add(g4ToggleButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 78, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(1, 1, 1)
                        .add(g5ToggleButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 78, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(groupPanelLayout.createSequentialGroup()
                        .add(previousMButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 80, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(4, 4, 4)
                        .add(currentGroupDescTextField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(4, 4, 4)
                        .add(nextMButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 80, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))))
        );
        // The column adds up to 0 (empty top label) + 1 + 78 + 4 + 50 + 2 + 0 (empty bottom label)
        // + a flexible gap of 1 = 136 pixels. That is the 140 rightPanel gives this panel, less 4
        // pixels of border. The 78-pixel height here overrides the 23-pixel preferred and 60-pixel
        // maximum set on each G button. The navigation row's group is not resizable (false), so it
        // stays at 50 pixels.
        groupPanelLayout.setVerticalGroup(
            groupPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(groupPanelLayout.createSequentialGroup()
                .add(transactionStatePanelTopDualLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 0, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(1, 1, 1)
                .add(groupPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                    .add(g1ToggleButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 78, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(g2ToggleButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 78, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(g3ToggleButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 78, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(g4ToggleButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 78, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(g5ToggleButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 78, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(4, 4, 4)
                .add(groupPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER, false)
                    .add(nextMButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 50, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(previousMButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 50, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(currentGroupDescTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 50, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(2, 2, 2)
                .add(transactionStatePanelBottomDualLabel)
                .add(0, 1, Short.MAX_VALUE))
        );

        // rightPanel fixes this panel at 400 by 400, so this 282 by 500 has no effect there.
        groupDetailPanel.setPreferredSize(new java.awt.Dimension(282, 500));
        // With a nonzero row count, GridLayout keeps 5 rows and derives the column count from the
        // number of children. 25 buttons give 5 columns; a 26th would give (26 + 4) / 5 = 6
        // columns. Cells fill row by row in add order, so D1 to D5 form the top row and D21 to D25
        // the bottom row. GridLayout ignores each button's minimum, maximum and preferred sizes
        // and gives every cell an equal share. rightPanel fixes this panel at 400 by 400, so each
        // cell is 400 / 5 = 80 pixels each way.
        groupDetailPanel.setLayout(new java.awt.GridLayout(5, 5));

        d1ToggleButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        d1ToggleButton.setText("D1");
        d1ToggleButton.setHorizontalTextPosition(SwingConstants.CENTER);
        d1ToggleButton.setMaximumSize(new java.awt.Dimension(100, 60));
        d1ToggleButton.setMinimumSize(new java.awt.Dimension(100, 23));
        d1ToggleButton.setPreferredSize(new java.awt.Dimension(100, 23));
        d1ToggleButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        d1ToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                d1ToggleButtonActionPerformed(evt);
            }
        });
        // Add order is grid position. Inserting a button between these calls shifts every later
        // button one cell along.
        groupDetailPanel.add(d1ToggleButton);

        d2ToggleButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        d2ToggleButton.setText("D2");
        d2ToggleButton.setHorizontalTextPosition(SwingConstants.CENTER);
        d2ToggleButton.setMaximumSize(new java.awt.Dimension(100, 60));
        d2ToggleButton.setMinimumSize(new java.awt.Dimension(100, 23));
        d2ToggleButton.setPreferredSize(new java.awt.Dimension(100, 23));
        d2ToggleButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        d2ToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                d2ToggleButtonActionPerformed(evt);
            }
        });
        groupDetailPanel.add(d2ToggleButton);

        d3ToggleButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        d3ToggleButton.setText("D3");
        d3ToggleButton.setHorizontalTextPosition(SwingConstants.CENTER);
        d3ToggleButton.setMaximumSize(new java.awt.Dimension(100, 60));
        d3ToggleButton.setMinimumSize(new java.awt.Dimension(100, 23));
        d3ToggleButton.setPreferredSize(new java.awt.Dimension(100, 23));
        d3ToggleButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        d3ToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                d3ToggleButtonActionPerformed(evt);
            }
        });
        groupDetailPanel.add(d3ToggleButton);

        d4ToggleButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        d4ToggleButton.setText("D4");
        d4ToggleButton.setHorizontalTextPosition(SwingConstants.CENTER);
        d4ToggleButton.setMaximumSize(new java.awt.Dimension(100, 60));
        d4ToggleButton.setMinimumSize(new java.awt.Dimension(100, 23));
        d4ToggleButton.setPreferredSize(new java.awt.Dimension(100, 23));
        d4ToggleButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        d4ToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                d4ToggleButtonActionPerformed(evt);
            }
        });
        groupDetailPanel.add(d4ToggleButton);

        d5ToggleButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        d5ToggleButton.setText("D5");
        d5ToggleButton.setHorizontalTextPosition(SwingConstants.CENTER);
        d5ToggleButton.setMaximumSize(new java.awt.Dimension(100, 60));
        d5ToggleButton.setMinimumSize(new java.awt.Dimension(100, 23));
        d5ToggleButton.setPreferredSize(new java.awt.Dimension(100, 23));
        d5ToggleButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        d5ToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                d5ToggleButtonActionPerformed(evt);
            }
        });
        groupDetailPanel.add(d5ToggleButton);

        d6ToggleButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        d6ToggleButton.setText("D6");
        d6ToggleButton.setHorizontalTextPosition(SwingConstants.CENTER);
        d6ToggleButton.setMaximumSize(new java.awt.Dimension(100, 60));
        d6ToggleButton.setMinimumSize(new java.awt.Dimension(100, 23));
        d6ToggleButton.setPreferredSize(new java.awt.Dimension(100, 23));
        d6ToggleButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        d6ToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                d6ToggleButtonActionPerformed(evt);
            }
        });
        groupDetailPanel.add(d6ToggleButton);

        d7ToggleButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        d7ToggleButton.setText("D7");
        d7ToggleButton.setHorizontalTextPosition(SwingConstants.CENTER);
        d7ToggleButton.setMaximumSize(new java.awt.Dimension(100, 60));
        d7ToggleButton.setMinimumSize(new java.awt.Dimension(100, 23));
        d7ToggleButton.setPreferredSize(new java.awt.Dimension(100, 23));
        d7ToggleButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        d7ToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                d7ToggleButtonActionPerformed(evt);
            }
        });
        groupDetailPanel.add(d7ToggleButton);

        d8ToggleButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        d8ToggleButton.setText("D8");
        d8ToggleButton.setHorizontalTextPosition(SwingConstants.CENTER);
        d8ToggleButton.setMaximumSize(new java.awt.Dimension(100, 60));
        d8ToggleButton.setMinimumSize(new java.awt.Dimension(100, 23));
        d8ToggleButton.setPreferredSize(new java.awt.Dimension(100, 23));
        d8ToggleButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        d8ToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                d8ToggleButtonActionPerformed(evt);
            }
        });
        groupDetailPanel.add(d8ToggleButton);

        d9ToggleButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        d9ToggleButton.setText("D9");
        d9ToggleButton.setHorizontalTextPosition(SwingConstants.CENTER);
        d9ToggleButton.setMaximumSize(new java.awt.Dimension(100, 60));
        d9ToggleButton.setMinimumSize(new java.awt.Dimension(100, 23));
        d9ToggleButton.setPreferredSize(new java.awt.Dimension(100, 23));
        d9ToggleButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        d9ToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                d9ToggleButtonActionPerformed(evt);
            }
        });
        groupDetailPanel.add(d9ToggleButton);

        d10ToggleButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        d10ToggleButton.setText("D10");
        d10ToggleButton.setHorizontalTextPosition(SwingConstants.CENTER);
        d10ToggleButton.setMaximumSize(new java.awt.Dimension(100, 60));
        d10ToggleButton.setMinimumSize(new java.awt.Dimension(100, 23));
        d10ToggleButton.setPreferredSize(new java.awt.Dimension(100, 23));
        d10ToggleButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        d10ToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                d10ToggleButtonActionPerformed(evt);
            }
        });
        groupDetailPanel.add(d10ToggleButton);

        d11ToggleButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        d11ToggleButton.setText("D11");
        d11ToggleButton.setHorizontalTextPosition(SwingConstants.CENTER);
        d11ToggleButton.setMaximumSize(new java.awt.Dimension(100, 60));
        d11ToggleButton.setMinimumSize(new java.awt.Dimension(100, 23));
        d11ToggleButton.setPreferredSize(new java.awt.Dimension(100, 23));
        d11ToggleButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        d11ToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                d11ToggleButtonActionPerformed(evt);
            }
        });
        groupDetailPanel.add(d11ToggleButton);

        d12ToggleButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        d12ToggleButton.setText("D12");
        d12ToggleButton.setHorizontalTextPosition(SwingConstants.CENTER);
        d12ToggleButton.setMaximumSize(new java.awt.Dimension(100, 60));
        d12ToggleButton.setMinimumSize(new java.awt.Dimension(100, 23));
        d12ToggleButton.setPreferredSize(new java.awt.Dimension(100, 23));
        d12ToggleButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        d12ToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                d12ToggleButtonActionPerformed(evt);
            }
        });
        groupDetailPanel.add(d12ToggleButton);

        d13ToggleButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        d13ToggleButton.setText("D13");
        d13ToggleButton.setHorizontalTextPosition(SwingConstants.CENTER);
        d13ToggleButton.setMaximumSize(new java.awt.Dimension(100, 60));
        d13ToggleButton.setMinimumSize(new java.awt.Dimension(100, 23));
        d13ToggleButton.setPreferredSize(new java.awt.Dimension(100, 23));
        d13ToggleButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        d13ToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                d13ToggleButtonActionPerformed(evt);
            }
        });
        groupDetailPanel.add(d13ToggleButton);

        d14ToggleButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        d14ToggleButton.setText("D14");
        d14ToggleButton.setHorizontalTextPosition(SwingConstants.CENTER);
        d14ToggleButton.setMaximumSize(new java.awt.Dimension(100, 60));
        d14ToggleButton.setMinimumSize(new java.awt.Dimension(100, 23));
        d14ToggleButton.setPreferredSize(new java.awt.Dimension(100, 23));
        d14ToggleButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        d14ToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                d14ToggleButtonActionPerformed(evt);
            }
        });
        groupDetailPanel.add(d14ToggleButton);

        d15ToggleButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        d15ToggleButton.setText("D15");
        d15ToggleButton.setHorizontalTextPosition(SwingConstants.CENTER);
        d15ToggleButton.setMaximumSize(new java.awt.Dimension(100, 60));
        d15ToggleButton.setMinimumSize(new java.awt.Dimension(100, 23));
        d15ToggleButton.setPreferredSize(new java.awt.Dimension(100, 23));
        d15ToggleButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        d15ToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                d15ToggleButtonActionPerformed(evt);
            }
        });
        groupDetailPanel.add(d15ToggleButton);

        d16ToggleButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        d16ToggleButton.setText("D16");
        d16ToggleButton.setHorizontalTextPosition(SwingConstants.CENTER);
        d16ToggleButton.setMaximumSize(new java.awt.Dimension(100, 60));
        d16ToggleButton.setMinimumSize(new java.awt.Dimension(100, 23));
        d16ToggleButton.setPreferredSize(new java.awt.Dimension(100, 23));
        d16ToggleButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        d16ToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                d16ToggleButtonActionPerformed(evt);
            }
        });
        groupDetailPanel.add(d16ToggleButton);

        d17ToggleButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        d17ToggleButton.setText("D17");
        d17ToggleButton.setHorizontalTextPosition(SwingConstants.CENTER);
        d17ToggleButton.setMaximumSize(new java.awt.Dimension(100, 60));
        d17ToggleButton.setMinimumSize(new java.awt.Dimension(100, 23));
        d17ToggleButton.setPreferredSize(new java.awt.Dimension(100, 23));
        d17ToggleButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        d17ToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                d17ToggleButtonActionPerformed(evt);
            }
        });
        groupDetailPanel.add(d17ToggleButton);

        d18ToggleButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        d18ToggleButton.setText("D18");
        d18ToggleButton.setHorizontalTextPosition(SwingConstants.CENTER);
        d18ToggleButton.setMaximumSize(new java.awt.Dimension(100, 60));
        d18ToggleButton.setMinimumSize(new java.awt.Dimension(100, 23));
        d18ToggleButton.setPreferredSize(new java.awt.Dimension(100, 23));
        d18ToggleButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        d18ToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                d18ToggleButtonActionPerformed(evt);
            }
        });
        groupDetailPanel.add(d18ToggleButton);

        d19ToggleButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        d19ToggleButton.setText("D19");
        d19ToggleButton.setHorizontalTextPosition(SwingConstants.CENTER);
        d19ToggleButton.setMaximumSize(new java.awt.Dimension(100, 60));
        d19ToggleButton.setMinimumSize(new java.awt.Dimension(100, 23));
        d19ToggleButton.setPreferredSize(new java.awt.Dimension(100, 23));
        d19ToggleButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        d19ToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                d19ToggleButtonActionPerformed(evt);
            }
        });
        groupDetailPanel.add(d19ToggleButton);

        d20ToggleButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        d20ToggleButton.setText("D20");
        d20ToggleButton.setHorizontalTextPosition(SwingConstants.CENTER);
        d20ToggleButton.setMaximumSize(new java.awt.Dimension(100, 60));
        d20ToggleButton.setMinimumSize(new java.awt.Dimension(100, 23));
        d20ToggleButton.setPreferredSize(new java.awt.Dimension(100, 23));
        d20ToggleButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        d20ToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                d20ToggleButtonActionPerformed(evt);
            }
        });
        groupDetailPanel.add(d20ToggleButton);

        d21ToggleButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        d21ToggleButton.setText("D21");
        d21ToggleButton.setHorizontalTextPosition(SwingConstants.CENTER);
        d21ToggleButton.setMaximumSize(new java.awt.Dimension(100, 60));
        d21ToggleButton.setMinimumSize(new java.awt.Dimension(100, 23));
        d21ToggleButton.setPreferredSize(new java.awt.Dimension(100, 23));
        d21ToggleButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        d21ToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                d21ToggleButtonActionPerformed(evt);
            }
        });
        groupDetailPanel.add(d21ToggleButton);

        d22ToggleButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        d22ToggleButton.setText("D22");
        d22ToggleButton.setHorizontalTextPosition(SwingConstants.CENTER);
        d22ToggleButton.setMaximumSize(new java.awt.Dimension(100, 60));
        d22ToggleButton.setMinimumSize(new java.awt.Dimension(100, 23));
        d22ToggleButton.setPreferredSize(new java.awt.Dimension(100, 23));
        d22ToggleButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        d22ToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                d22ToggleButtonActionPerformed(evt);
            }
        });
        groupDetailPanel.add(d22ToggleButton);

        d23ToggleButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        d23ToggleButton.setText("D23");
        d23ToggleButton.setHorizontalTextPosition(SwingConstants.CENTER);
        d23ToggleButton.setMaximumSize(new java.awt.Dimension(100, 60));
        d23ToggleButton.setMinimumSize(new java.awt.Dimension(100, 23));
        d23ToggleButton.setPreferredSize(new java.awt.Dimension(100, 23));
        d23ToggleButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        d23ToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                d23ToggleButtonActionPerformed(evt);
            }
        });
        groupDetailPanel.add(d23ToggleButton);

        d24ToggleButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        d24ToggleButton.setText("D24");
        d24ToggleButton.setHorizontalTextPosition(SwingConstants.CENTER);
        d24ToggleButton.setMaximumSize(new java.awt.Dimension(100, 60));
        d24ToggleButton.setMinimumSize(new java.awt.Dimension(100, 23));
        d24ToggleButton.setPreferredSize(new java.awt.Dimension(100, 23));
        d24ToggleButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        d24ToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                d24ToggleButtonActionPerformed(evt);
            }
        });
        groupDetailPanel.add(d24ToggleButton);

        d25ToggleButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        d25ToggleButton.setText("D25");
        d25ToggleButton.setHorizontalTextPosition(SwingConstants.CENTER);
        d25ToggleButton.setMaximumSize(new java.awt.Dimension(100, 60));
        d25ToggleButton.setMinimumSize(new java.awt.Dimension(100, 23));
        d25ToggleButton.setPreferredSize(new java.awt.Dimension(100, 23));
        d25ToggleButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        d25ToggleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                d25ToggleButtonActionPerformed(evt);
            }
        });
        groupDetailPanel.add(d25ToggleButton);

        // The font family must be installed on the machine. Otherwise Java substitutes the logical
        // Dialog font, so the text still renders, but in another face. Every other control in this
        // form uses SansSerif.
        backButton.setFont(new java.awt.Font("宋体", 1, 14)); // NOI18N
        backButton.setText("Back");
        backButton.setToolTipText("Back");
        backButton.setFocusable(false);
        backButton.setHorizontalTextPosition(SwingConstants.CENTER);
        backButton.setMaximumSize(new java.awt.Dimension(23, 23));
        backButton.setMinimumSize(new java.awt.Dimension(23, 23));
        // nextMButton and nextFButton carry this same name, so a lookup by component name cannot
        // tell the three apart.
        backButton.setName("nextButton"); // NOI18N
        backButton.setOpaque(false);
        backButton.setPreferredSize(new java.awt.Dimension(23, 23));
        backButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        backButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                backButtonActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout rightPanelLayout = new org.jdesktop.layout.GroupLayout(rightPanel);
        rightPanel.setLayout(rightPanelLayout);
        // groupDetailPanel and groupPanel are both fixed at 400 pixels wide, which also sets the
        // preferred width of rightPanel. The leading 2 is the GroupLayout TRAILING constant, so
        // the Back row is aligned to the right edge. Back is 80 wide with 159 pixels after it, so
        // its left edge sits 400 - 159 - 80 = 161 pixels from the left.
        rightPanelLayout.setHorizontalGroup(
            rightPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(groupDetailPanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 400, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(groupPanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 400, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(2, rightPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(backButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 80, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(159, 159, 159))
        );
        // All heights are fixed: 140 + 2 + 400 + 2 + 50 + 2 = 596 pixels. When the frame is
        // taller, the extra space stays empty below Back.
        rightPanelLayout.setVerticalGroup(
            rightPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(rightPanelLayout.createSequentialGroup()
                .add(groupPanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 140, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(2, 2, 2)
                .add(groupDetailPanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 400, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(2, 2, 2)
                .add(backButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 50, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(2, 2, 2))
        );

        functionPanel.setBorder(javax.swing.BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.RAISED));
        // mainPanel adds functionPanel at its preferred height, so this 80 sets the height of the
        // strip. The 984 width matters less, since mainPanel gives the strip a preferred width of
        // 1000 and lets it stretch.
        functionPanel.setPreferredSize(new java.awt.Dimension(984, 80));

        previousFButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/bririren/app/xpos/resources/go-previous.png"))); // NOI18N
        previousFButton.setToolTipText("Search");
        // The empty 1-pixel border and setBorderPainted(false) leave only the icon visible, with
        // no button frame drawn around it.
        previousFButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        previousFButton.setBorderPainted(false);
        previousFButton.setFocusable(false);
        previousFButton.setHorizontalTextPosition(SwingConstants.CENTER);
        previousFButton.setMaximumSize(new java.awt.Dimension(23, 23));
        previousFButton.setMinimumSize(new java.awt.Dimension(23, 23));
        previousFButton.setName("previousButton"); // NOI18N
        previousFButton.setOpaque(false);
        previousFButton.setPreferredSize(new java.awt.Dimension(23, 23));
        previousFButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        previousFButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                previousFButtonActionPerformed(evt);
            }
        });

        nextFButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/bririren/app/xpos/resources/go-next.png"))); // NOI18N
        nextFButton.setToolTipText("Search");
        nextFButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        nextFButton.setBorderPainted(false);
        nextFButton.setFocusable(false);
        nextFButton.setHorizontalTextPosition(SwingConstants.CENTER);
        nextFButton.setMaximumSize(new java.awt.Dimension(23, 23));
        nextFButton.setMinimumSize(new java.awt.Dimension(23, 23));
        nextFButton.setName("nextButton"); // NOI18N
        nextFButton.setOpaque(false);
        nextFButton.setPreferredSize(new java.awt.Dimension(23, 23));
        nextFButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        nextFButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                nextFButtonActionPerformed(evt);
            }
        });

        // CardLayout shows one child at a time, and the first child added, functionS1Panel, is the
        // one visible at start. Changing pages has to go through this layout, for example
        // CardLayout.show with the names "function1" and "function2" given below.
        functionGPanel.setLayout(new java.awt.CardLayout());

        // functionPanel fixes functionGPanel at 830 by 80, so each card gets that size regardless
        // of this 980.
        functionS1Panel.setPreferredSize(new java.awt.Dimension(980, 80));

        // Sizes set on the function buttons are overridden by the fixed 75 by 75 in their panel's
        // layout.
        holdButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        holdButton.setText("Hold");
        holdButton.setHorizontalTextPosition(SwingConstants.CENTER);
        holdButton.setMaximumSize(new java.awt.Dimension(100, 60));
        holdButton.setMinimumSize(new java.awt.Dimension(100, 23));
        holdButton.setPreferredSize(new java.awt.Dimension(100, 23));
        holdButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        holdButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                holdButtonActionPerformed(evt);
            }
        });

        payButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        payButton.setText("Pay");
        // Not focusable, so clicking Pay leaves keyboard focus where it was, and a focus-lost
        // handler such as the one on vipIdTextField does not run from this click. Reprint, Back
        // and the four arrow buttons behave the same way. All other buttons here take focus when
        // clicked.
        payButton.setFocusable(false);
        payButton.setHorizontalTextPosition(SwingConstants.CENTER);
        payButton.setMaximumSize(new java.awt.Dimension(100, 60));
        payButton.setMinimumSize(new java.awt.Dimension(100, 23));
        payButton.setPreferredSize(new java.awt.Dimension(100, 23));
        payButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        payButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                payButtonActionPerformed(evt);
            }
        });

        deleteButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        deleteButton.setText("Delete");
        deleteButton.setHorizontalTextPosition(SwingConstants.CENTER);
        deleteButton.setMaximumSize(new java.awt.Dimension(100, 60));
        deleteButton.setMinimumSize(new java.awt.Dimension(100, 23));
        deleteButton.setPreferredSize(new java.awt.Dimension(100, 23));
        deleteButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        deleteButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteButtonActionPerformed(evt);
            }
        });

        salesButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        salesButton.setText("Sales");
        salesButton.setHorizontalTextPosition(SwingConstants.CENTER);
        salesButton.setMaximumSize(new java.awt.Dimension(100, 60));
        salesButton.setMinimumSize(new java.awt.Dimension(100, 23));
        salesButton.setPreferredSize(new java.awt.Dimension(100, 23));
        salesButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        salesButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                salesButtonActionPerformed(evt);
            }
        });

        discountButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        discountButton.setText("Disc");
        discountButton.setHorizontalTextPosition(SwingConstants.CENTER);
        discountButton.setMaximumSize(new java.awt.Dimension(100, 60));
        discountButton.setMinimumSize(new java.awt.Dimension(100, 23));
        discountButton.setPreferredSize(new java.awt.Dimension(100, 23));
        discountButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        discountButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                discountButtonActionPerformed(evt);
            }
        });

        qtyButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        qtyButton.setText("Qty");
        qtyButton.setHorizontalTextPosition(SwingConstants.CENTER);
        qtyButton.setMaximumSize(new java.awt.Dimension(100, 60));
        qtyButton.setMinimumSize(new java.awt.Dimension(100, 23));
        qtyButton.setPreferredSize(new java.awt.Dimension(100, 23));
        qtyButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        qtyButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                qtyButtonActionPerformed(evt);
            }
        });

        depositButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        depositButton.setText("Deposit");
        depositButton.setHorizontalTextPosition(SwingConstants.CENTER);
        depositButton.setMaximumSize(new java.awt.Dimension(100, 60));
        depositButton.setMinimumSize(new java.awt.Dimension(100, 23));
        depositButton.setPreferredSize(new java.awt.Dimension(100, 23));
        depositButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        depositButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                depositButtonActionPerformed(evt);
            }
        });

        reprintButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        reprintButton.setText("Reprint");
        reprintButton.setFocusable(false);
        reprintButton.setHorizontalTextPosition(SwingConstants.CENTER);
        reprintButton.setMaximumSize(new java.awt.Dimension(100, 60));
        reprintButton.setMinimumSize(new java.awt.Dimension(100, 23));
        reprintButton.setPreferredSize(new java.awt.Dimension(100, 23));
        reprintButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        reprintButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                reprintButtonActionPerformed(evt);
            }
        });

        collectionButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        collectionButton.setText("Collect");
        collectionButton.setHorizontalTextPosition(SwingConstants.CENTER);
        collectionButton.setMaximumSize(new java.awt.Dimension(100, 60));
        collectionButton.setMinimumSize(new java.awt.Dimension(100, 23));
        collectionButton.setPreferredSize(new java.awt.Dimension(100, 23));
        collectionButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        collectionButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                collectionButtonActionPerformed(evt);
            }
        });

        priceButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        priceButton.setText("Price");
        priceButton.setHorizontalTextPosition(SwingConstants.CENTER);
        priceButton.setMaximumSize(new java.awt.Dimension(100, 60));
        priceButton.setMinimumSize(new java.awt.Dimension(100, 23));
        priceButton.setPreferredSize(new java.awt.Dimension(100, 23));
        priceButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        priceButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                priceButtonActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout functionS1PanelLayout = new org.jdesktop.layout.GroupLayout(functionS1Panel);
        functionS1Panel.setLayout(functionS1PanelLayout);
        // Ten buttons of 75 pixels, nine 2-pixel gaps and a 30-pixel margin on each side: 10 * 75
        // + 9 * 2 + 2 * 30 = 828 pixels. That fits the 830 that functionPanel gives
        // functionGPanel; an eleventh button would need 905 and be cut off on the right. The order
        // of this group, not the order in which the buttons are created above, sets their
        // left-to-right order on screen.
        functionS1PanelLayout.setHorizontalGroup(
            functionS1PanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(functionS1PanelLayout.createSequentialGroup()
                .add(30, 30, 30)
                .add(holdButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 75, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(2, 2, 2)
                .add(payButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 75, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(2, 2, 2)
                .add(deleteButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 75, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(2, 2, 2)
                .add(qtyButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 75, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(2, 2, 2)
                .add(discountButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 75, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(2, 2, 2)
                .add(priceButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 75, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(2, 2, 2)
                .add(salesButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 75, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(2, 2, 2)
                .add(depositButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 75, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(2, 2, 2)
                .add(collectionButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 75, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(2, 2, 2)
                .add(reprintButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 75, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(30, 30, 30))
        );
        // After a 2-pixel top gap, every function button is fixed at 75 pixels high, so each is
        // square at 75 by 75.
        functionS1PanelLayout.setVerticalGroup(
            functionS1PanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(functionS1PanelLayout.createSequentialGroup()
                .add(2, 2, 2)
                .add(functionS1PanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                    .add(reprintButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 75, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(collectionButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 75, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(depositButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 75, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(salesButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 75, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(qtyButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 75, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(deleteButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 75, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(payButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 75, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(holdButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 75, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(discountButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 75, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(priceButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 75, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // This string is the card name. CardLayout.show looks pages up by exactly this text and
        // does nothing for a name it does not know. Renaming it here without changing every caller
        // leaves that page unreachable.
        functionGPanel.add(functionS1Panel, "function1");

        functionS2Panel.setPreferredSize(new java.awt.Dimension(980, 80));

        voidButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        voidButton.setText("Void");
        voidButton.setHorizontalTextPosition(SwingConstants.CENTER);
        voidButton.setMaximumSize(new java.awt.Dimension(100, 60));
        voidButton.setMinimumSize(new java.awt.Dimension(100, 23));
        voidButton.setPreferredSize(new java.awt.Dimension(100, 23));
        voidButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        voidButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                voidButtonActionPerformed(evt);
            }
        });

        returnButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        returnButton.setText("Return");
        returnButton.setHorizontalTextPosition(SwingConstants.CENTER);
        returnButton.setMaximumSize(new java.awt.Dimension(100, 60));
        returnButton.setMinimumSize(new java.awt.Dimension(100, 23));
        returnButton.setPreferredSize(new java.awt.Dimension(100, 23));
        returnButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        returnButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                returnButtonActionPerformed(evt);
            }
        });

        refundButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        refundButton.setText("Refund");
        refundButton.setHorizontalTextPosition(SwingConstants.CENTER);
        refundButton.setMaximumSize(new java.awt.Dimension(100, 60));
        refundButton.setMinimumSize(new java.awt.Dimension(100, 23));
        refundButton.setPreferredSize(new java.awt.Dimension(100, 23));
        refundButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        refundButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                refundButtonActionPerformed(evt);
            }
        });

        dayEndButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        dayEndButton.setText("Dayend");
        dayEndButton.setHorizontalTextPosition(SwingConstants.CENTER);
        dayEndButton.setMaximumSize(new java.awt.Dimension(100, 60));
        dayEndButton.setMinimumSize(new java.awt.Dimension(100, 23));
        dayEndButton.setPreferredSize(new java.awt.Dimension(100, 23));
        dayEndButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        dayEndButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dayEndButtonActionPerformed(evt);
            }
        });

        drawerButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        drawerButton.setText("Drawer");
        drawerButton.setHorizontalTextPosition(SwingConstants.CENTER);
        drawerButton.setMaximumSize(new java.awt.Dimension(100, 60));
        drawerButton.setMinimumSize(new java.awt.Dimension(100, 23));
        drawerButton.setPreferredSize(new java.awt.Dimension(100, 23));
        drawerButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        drawerButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                drawerButtonActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout functionS2PanelLayout = new org.jdesktop.layout.GroupLayout(functionS2Panel);
        functionS2Panel.setLayout(functionS2PanelLayout);
        // Left gap 144, five buttons of 75, four 2-pixel gaps and a trailing gap of at least 303:
        // 144 + 5 * 75 + 4 * 2 + 303 = 830. That is the fixed width of functionGPanel, so this
        // card fills the same width as the first one.
        functionS2PanelLayout.setHorizontalGroup(
            functionS2PanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(functionS2PanelLayout.createSequentialGroup()
                .add(144, 144, 144)
                .add(returnButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 75, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(2, 2, 2)
                .add(refundButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 75, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(2, 2, 2)
                .add(dayEndButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 75, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(2, 2, 2)
                .add(drawerButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 75, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(2, 2, 2)
                .add(voidButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 75, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(303, Short.MAX_VALUE))
        );
        functionS2PanelLayout.setVerticalGroup(
            functionS2PanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(functionS2PanelLayout.createSequentialGroup()
                .add(2, 2, 2)
                .add(functionS2PanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                    .add(returnButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 75, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(refundButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 75, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(dayEndButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 75, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(drawerButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 75, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(voidButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 75, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // Second card. Its buttons are hidden until this card is shown, so Void, Return, Refund,
        // Dayend and Drawer cannot be clicked while "function1" is on top.
        functionGPanel.add(functionS2Panel, "function2");

        org.jdesktop.layout.GroupLayout functionPanelLayout = new org.jdesktop.layout.GroupLayout(functionPanel);
        functionPanel.setLayout(functionPanelLayout);
        // functionGPanel is fixed at 830 pixels and each arrow button at 80. The two empty labels
        // take up any extra width, which keeps the card strip between the arrows. The minimum is
        // 80 + 2 + 2 + 830 + 2 + 80 = 996 pixels, and anything narrower clips the strip.
        functionPanelLayout.setHorizontalGroup(
            functionPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(functionPanelLayout.createSequentialGroup()
                .add(previousFButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 80, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(2, 2, 2)
                .add(leftJLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(2, 2, 2)
                .add(functionGPanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 830, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(0, 0, 0)
                .add(rigthJLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(2, 2, 2)
                .add(nextFButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 80, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        );
        // The group is not resizable (false), so the arrow buttons and labels stretch to the
        // 80-pixel height of functionGPanel and no further.
        functionPanelLayout.setVerticalGroup(
            functionPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(functionPanelLayout.createSequentialGroup()
                .add(0, 0, 0)
                .add(functionPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                    .add(functionGPanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 80, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(previousFButton, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(nextFButton, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(rigthJLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(leftJLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                )
        );

        org.jdesktop.layout.GroupLayout mainPanelLayout = new org.jdesktop.layout.GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        // The leading 2 is TRAILING alignment. leftPanel takes all changes in width, and
        // rightPanel stays at its preferred width of 400 from its fixed children. functionPanel
        // spans the full width, with a preferred width of 1000.
        mainPanelLayout.setHorizontalGroup(
            mainPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(2, mainPanelLayout.createSequentialGroup()
                .add(0, 0, 0)
                .add(mainPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(functionPanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 1000, Short.MAX_VALUE)
                    .add(2, mainPanelLayout.createSequentialGroup()
                        .add(leftPanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(0, 0, 0)
                        .add(rightPanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))))
        );
        // The left and right panels share the height above the function strip. functionPanel stays
        // at its preferred height, the 80 pixels set on it, so only the upper area grows with the
        // frame.
        mainPanelLayout.setVerticalGroup(
            mainPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(mainPanelLayout.createSequentialGroup()
                .add(mainPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(leftPanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(rightPanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .add(0, 0, 0)
                .add(functionPanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        );

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // 1000 is the preferred content width. Below it mainPanel may shrink to its minimum, and
        // above it mainPanel stretches without limit.
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(mainPanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 1000, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(mainPanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 710, Short.MAX_VALUE)
        );
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    public javax.swing.JButton backButton;
    public javax.swing.JLabel changeLable;
    public javax.swing.JTextField changeTextField;
    public javax.swing.JButton collectionButton;
    private com.bririren.pst.entity.Posmas componentBindingSource;
    public javax.swing.JTextField currentGroupDescTextField;
    public javax.swing.JButton d10ToggleButton;
    public javax.swing.JButton d11ToggleButton;
    public javax.swing.JButton d12ToggleButton;
    public javax.swing.JButton d13ToggleButton;
    public javax.swing.JButton d14ToggleButton;
    public javax.swing.JButton d15ToggleButton;
    public javax.swing.JButton d16ToggleButton;
    public javax.swing.JButton d17ToggleButton;
    public javax.swing.JButton d18ToggleButton;
    public javax.swing.JButton d19ToggleButton;
    public javax.swing.JButton d1ToggleButton;
    public javax.swing.JButton d20ToggleButton;
    public javax.swing.JButton d21ToggleButton;
    public javax.swing.JButton d22ToggleButton;
    public javax.swing.JButton d23ToggleButton;
    public javax.swing.JButton d24ToggleButton;
    public javax.swing.JButton d25ToggleButton;
    public javax.swing.JButton d2ToggleButton;
    public javax.swing.JButton d3ToggleButton;
    public javax.swing.JButton d4ToggleButton;
    public javax.swing.JButton d5ToggleButton;
    public javax.swing.JButton d6ToggleButton;
    public javax.swing.JButton d7ToggleButton;
    public javax.swing.JButton d8ToggleButton;
    public javax.swing.JButton d9ToggleButton;
    public javax.swing.JButton dayEndButton;
    public javax.swing.JButton deleteButton;
    public javax.swing.JButton depositButton;
    public javax.swing.JButton discountButton;
    public javax.swing.JLabel discountLabel;
    public javax.swing.JTextField discountTextField;
    public javax.swing.JButton drawerButton;
    private javax.swing.JPanel functionGPanel;
    private javax.swing.JPanel functionPanel;
    private javax.swing.JPanel functionS1Panel;
    private javax.swing.JPanel functionS2Panel;
    public javax.swing.JButton g1ToggleButton;
    public javax.swing.JButton g2ToggleButton;
    public javax.swing.JButton g3ToggleButton;
    public javax.swing.JButton g4ToggleButton;
    public javax.swing.JButton g5ToggleButton;
    public javax.swing.JLabel grossTotalLabel;
    public javax.swing.JTextField grossTotalTextField;
    public javax.swing.JPanel groupDetailPanel;
    public javax.swing.JPanel groupPanel;
    public javax.swing.JButton holdButton;
    public javax.swing.JPanel itemScanningPanel;
    public javax.swing.JButton jButton2;
    private javax.swing.JScrollBar jScrollBar1;
    private javax.swing.JLabel leftJLabel;
    public javax.swing.JPanel leftPanel;
    public javax.swing.JPanel mainPanel;
    public javax.swing.JButton nextFButton;
    public javax.swing.JButton nextMButton;
    public javax.swing.JLabel noLabel;
    public javax.swing.JTextField noTextField;
    public javax.swing.JButton payButton;
    public javax.swing.JLabel payLable;
    public javax.swing.JTextField payTextField;
    public javax.swing.JLabel pluIdLabel;
    public javax.swing.JTextField pluIdTextField;
    public javax.swing.JButton pluInputButton;
    public com.solrolin.epblovext.ui.GeneralLovButton plumassaleLovButton;
    public javax.swing.JLabel pointsLabel;
    public javax.swing.JTextField pointsTextField;
    public com.solrolin.epbdtm.util.EpbTableToolBar posLineEpbTableToolBar;
    public javax.swing.JScrollPane posLineScrollPane;
    public javax.swing.JTable posLineTable;
    public javax.swing.JPanel posNoPanel;
    public javax.swing.JLabel posNoPanelLeftDualLabel;
    public javax.swing.JLabel posNoPanelRightDualLabel;
    public javax.swing.JLabel posNoPanelTopBottomLabel;
    public javax.swing.JLabel posNoPanelTopDualLabel;
    public javax.swing.JButton previousFButton;
    public javax.swing.JButton previousMButton;
    public javax.swing.JButton priceButton;
    public javax.swing.JPanel priceSummaryPanel;
    public javax.swing.JLabel priceSummaryPanelBottomDualLabel;
    public javax.swing.JLabel priceSummaryPanelLeftDualLabel;
    public javax.swing.JLabel priceSummaryPanelRightDualLabel;
    public javax.swing.JLabel priceSummaryPanelTopDualLabel;
    public javax.swing.JButton qtyButton;
    private javax.swing.ButtonGroup qtyToggleButtonGroup;
    public javax.swing.JButton refundButton;
    public javax.swing.JButton reprintButton;
    public javax.swing.JButton returnButton;
    public javax.swing.JPanel rightPanel;
    private javax.swing.JLabel rigthJLabel;
    public javax.swing.JButton salesButton;
    public javax.swing.JPanel tablePanel;
    public javax.swing.JLabel taxLabel;
    public javax.swing.JTextField taxTextField;
    public javax.swing.JLabel tenderIdLabel;
    public javax.swing.JTextField tenderTextField;
    public javax.swing.JLabel totalLabel;
    public javax.swing.JLabel totalPointsLabel;
    public javax.swing.JTextField totalPointsTextField;
    public javax.swing.JLabel totalStkQtyLable;
    public javax.swing.JTextField totalStkQtyTextField;
    public javax.swing.JTextField totalTextField;
    public javax.swing.JLabel transTypeInfoLabel;
    public javax.swing.JLabel transactionStatePanelBottomDualLabel;
    public javax.swing.JLabel transactionStatePanelTopDualLabel;
    public javax.swing.JTextField vipDiscTextField;
    public javax.swing.JLabel vipIdLable;
    public javax.swing.JButton vipIdLovButton;
    public javax.swing.JTextField vipIdTextField;
    public javax.swing.JTextField vipNameTextField;
    public javax.swing.JButton voidButton;
    // End of variables declaration//GEN-END:variables
}
