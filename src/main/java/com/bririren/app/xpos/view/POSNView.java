/*
 * Builds a sales entry screen as a Swing internal frame. The frame's captions cover POS number,
 * customer, shop, item entry, a line table, totals, tender and change, beside a column of mode
 * toggles and function buttons. The constructor makes one call to initComponents, which creates
 * and styles every control and ties the line table to an observable list of EpbPosLineBean through
 * Beans Binding. It then lays out a left and a right panel with GroupLayout and packs the frame.
 * No listeners are attached in this class. Read-only fields can only be filled by code, which many
 * public fields make reachable from outside.
 */
package com.bririren.app.xpos.view;

import com.bririren.app.xpos.util.EpbPosLineBean;

/**
 * Extends JInternalFrame, so an instance is shown inside a desktop pane rather than as a top-level
 * window. Nothing in this class adds the frame to such a pane or makes it visible. The no-argument
 * superclass constructor leaves the frame without a title and not closable, resizable, maximizable
 * or iconifiable, and nothing here changes those settings.
 */
public class POSNView extends javax.swing.JInternalFrame {

    /**
     * Every component field stays null until initComponents returns. Any setup a caller adds, such
     * as listeners or initial values, must therefore run after construction. The constructor
     * itself does nothing else.
     */
    public POSNView() {
        initComponents();
    }
    
   
    /**
     * The method passes raw JTableBinding and ColumnBinding types to generic library calls, which
     * would raise unchecked-conversion warnings. The annotation only silences those warnings and
     * changes no behaviour.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Created before anything else because the table binding is added to this group further
        // down. The group as a whole is bound only near the end, after all panels are laid out.
        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

        // Holds the six mode toggles added below. Selecting one deselects whichever other was
        // selected. No toggle is selected in this method, so the group starts with none selected,
        // and code reading the mode must handle that case.
        transactionStateToggleButtonGroup = new javax.swing.ButtonGroup();
        // Wraps a new ArrayList in an observable list so that adds, removes and element
        // replacements made through this wrapper notify the table binding and show up as row
        // changes. The binding holds this exact instance, so assigning a different list to the
        // field would leave the table showing the old one.
        epbPosLineBeanList = org.jdesktop.observablecollections.ObservableCollections.observableList(new java.util.ArrayList<EpbPosLineBean>());
        // This block only constructs components; their properties are set in the next block. A
        // component joins its panel only when a GroupLayout group below names it, so one created
        // here but left out of every group would never appear.
        mainPanel = new javax.swing.JPanel();
        leftPanel = new javax.swing.JPanel();
        dualLabel1 = new javax.swing.JLabel();
        noLabel = new javax.swing.JLabel();
        noTextField = new javax.swing.JTextField();
        vipIdLable = new javax.swing.JLabel();
        vipIdTextField = new javax.swing.JTextField();
        vipNameTextField = new javax.swing.JTextField();
        // GeneralLovButton instances are built with the no-argument constructor. Here they are
        // configured only through an icon, a margin, a name and an id string passed to
        // setSpecifiedLovId further down.
        vipIdLovButton = new com.solrolin.epblovext.ui.GeneralLovButton();
        shopIdLable = new javax.swing.JLabel();
        shopIdTextField = new javax.swing.JTextField();
        shopNameTextField = new javax.swing.JTextField();
        shopIdLovButton = new com.solrolin.epblovext.ui.GeneralLovButton();
        pluIdLabel = new javax.swing.JLabel();
        plumassaleLovButton = new com.solrolin.epblovext.ui.GeneralLovButton();
        descriptionLabel = new javax.swing.JLabel();
        pluInputButton = new javax.swing.JButton();
        quickPickButton = new javax.swing.JButton();
        descriptionTextField = new javax.swing.JTextField();
        // Creation order has no effect on where a component appears; position comes only from the
        // horizontal and vertical groups further down.
        pluIdTextField = new javax.swing.JTextField();
        posLineTableScrollPane = new javax.swing.JScrollPane();
        posLineTable = new javax.swing.JTable();
        iconLabel = new javax.swing.JLabel();
        totalTextField = new javax.swing.JTextField();
        taxTextField = new javax.swing.JTextField();
        discountTextField = new javax.swing.JTextField();
        grossTotalTextField = new javax.swing.JTextField();
        changeTextField = new javax.swing.JTextField();
        tenderTextField = new javax.swing.JTextField();
        payTextField = new javax.swing.JTextField();
        pointsTextField = new javax.swing.JTextField();
        totalStkQtyTextField = new javax.swing.JTextField();
        totalPointsTextField = new javax.swing.JTextField();
        grossTotalLabel = new javax.swing.JLabel();
        payLable = new javax.swing.JLabel();
        discountLabel = new javax.swing.JLabel();
        tenderIdLabel = new javax.swing.JLabel();
        taxLabel = new javax.swing.JLabel();
        changeLable = new javax.swing.JLabel();
        totalLabel = new javax.swing.JLabel();
        pointsLabel = new javax.swing.JLabel();
        totalStkQtyLable = new javax.swing.JLabel();
        totalPointsLabel = new javax.swing.JLabel();
        prescriptionButton = new javax.swing.JButton();
        dualLabel2 = new javax.swing.JLabel();
        rightPanel = new javax.swing.JPanel();
        dualLabel3 = new javax.swing.JLabel();
        salesToggleButton = new javax.swing.JToggleButton();
        returnToggleButton = new javax.swing.JToggleButton();
        depositToggleButton = new javax.swing.JToggleButton();
        copyToggleButton = new javax.swing.JToggleButton();
        refundToggleButton = new javax.swing.JToggleButton();
        collectionToggleButton = new javax.swing.JToggleButton();
        settingButton = new javax.swing.JButton();
        dayEndButton = new javax.swing.JButton();
        regInvButton = new javax.swing.JButton();
        serialNoButton = new javax.swing.JButton();
        remarkButton = new javax.swing.JButton();
        resetInvButton = new javax.swing.JButton();
        drawerButton = new javax.swing.JButton();
        refNoButton = new javax.swing.JButton();
        holdButton = new javax.swing.JButton();
        payButton = new javax.swing.JButton();
        deleteButton = new javax.swing.JButton();
        openCodeButton = new javax.swing.JButton();
        discountButton = new javax.swing.JButton();
        priceButton = new javax.swing.JButton();
        qtyButton = new javax.swing.JButton();
        dualLabel4 = new javax.swing.JLabel();

        // Names given with setName are plain identifiers returned by getName; they play no part in
        // layout or painting.
        mainPanel.setName("mainPanel"); // NOI18N

        leftPanel.setName("leftPanel"); // NOI18N

        dualLabel1.setName("dualLabel1"); // NOI18N

        // In the Font constructor, style 1 is Font.BOLD and 0 is Font.PLAIN. Captions in the left
        // panel are therefore bold 16-point SansSerif and entry fields plain 16-point.
        noLabel.setFont(new java.awt.Font("SansSerif", 1, 16)); // NOI18N
        // TRAILING right-justifies the caption within its label. With the shared caption width set
        // by linkSize further down, linked captions end at the same x position, right next to
        // their fields.
        noLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        noLabel.setText("Pos No:");
        noLabel.setName("cashierIdLabel"); // NOI18N

        // Read-only for the user, so its text can only be put there by code, through the public
        // field.
        noTextField.setEditable(false);
        noTextField.setFont(new java.awt.Font("SansSerif", 0, 16)); // NOI18N
        noTextField.setName(""); // NOI18N

        vipIdLable.setFont(new java.awt.Font("SansSerif", 1, 16)); // NOI18N
        vipIdLable.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        vipIdLable.setText("Customer:");
        vipIdLable.setName("vipIdLable"); // NOI18N

        // Both customer fields stay editable, unlike the POS number and shop fields. No listener
        // is attached here, so typed text simply stays in the field until some code reads it.
        vipIdTextField.setFont(new java.awt.Font("SansSerif", 0, 16)); // NOI18N
        vipIdTextField.setName(""); // NOI18N

        vipNameTextField.setFont(new java.awt.Font("SansSerif", 0, 16)); // NOI18N
        vipNameTextField.setName(""); // NOI18N

        // The icon is loaded from the class path through an absolute resource path. If the
        // resource is absent, getResource returns null and the ImageIcon constructor throws a
        // NullPointerException, which aborts construction of the whole frame. Each of the three
        // lookup buttons loads the same path into its own ImageIcon.
        vipIdLovButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/solrolin/app/posn/resources/zoom.png"))); // NOI18N
        // A two-pixel margin keeps the icon inside the 30-pixel width these lookup buttons receive
        // in the horizontal layout.
        vipIdLovButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
        vipIdLovButton.setName("vipIdLovButton"); // NOI18N
        // Only stores the id string on the button; what it selects and when it is used is decided
        // inside GeneralLovButton. The shop and item lookup buttons below each get their own id
        // string the same way.
        vipIdLovButton.setSpecifiedLovId("VALIDATEVIPS");

        shopIdLable.setFont(new java.awt.Font("SansSerif", 1, 16)); // NOI18N
        shopIdLable.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        shopIdLable.setText("Shop Id:");
        shopIdLable.setName("vipIdLable"); // NOI18N

        // The shop id and name fields are read-only, unlike the customer fields above, so only
        // code can change the shop shown here.
        shopIdTextField.setEditable(false);
        shopIdTextField.setFont(new java.awt.Font("SansSerif", 0, 16)); // NOI18N
        shopIdTextField.setName(""); // NOI18N

        shopNameTextField.setEditable(false);
        shopNameTextField.setFont(new java.awt.Font("SansSerif", 0, 16)); // NOI18N
        shopNameTextField.setName(""); // NOI18N

        shopIdLovButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/solrolin/app/posn/resources/zoom.png"))); // NOI18N
        shopIdLovButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
        shopIdLovButton.setName("shopIdLovButton"); // NOI18N
        shopIdLovButton.setSpecifiedLovId("POSSHOP2");

        pluIdLabel.setFont(new java.awt.Font("SansSerif", 1, 16)); // NOI18N
        pluIdLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        pluIdLabel.setText("Plu Id:");
        pluIdLabel.setName("pluIdLabel"); // NOI18N

        plumassaleLovButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/solrolin/app/posn/resources/zoom.png"))); // NOI18N
        plumassaleLovButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
        plumassaleLovButton.setName("plumassaleLovButton"); // NOI18N
        plumassaleLovButton.setSpecifiedLovId("POSPLUMASSALE");

        descriptionLabel.setFont(new java.awt.Font("SansSerif", 1, 16)); // NOI18N
        descriptionLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        descriptionLabel.setText("Description:");
        descriptionLabel.setName("descriptionLabel"); // NOI18N

        // The layout gives this button a fixed 30-pixel width. That width holds a bold 16-point
        // caption only because the margin is cut to two pixels.
        pluInputButton.setFont(new java.awt.Font("SansSerif", 1, 16)); // NOI18N
        pluInputButton.setText("?");
        pluInputButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
        pluInputButton.setName("pluInputButton"); // NOI18N

        // Quick Pick gets no fixed width in the layout, so its width follows its preferred size,
        // which comes from the caption and font.
        quickPickButton.setFont(new java.awt.Font("SansSerif", 1, 16)); // NOI18N
        quickPickButton.setText("Quick Pick");
        quickPickButton.setName("quickPickButton"); // NOI18N

        // Read-only, so only code can show a description. In the horizontal layout it stretches
        // from 441 pixels preferred to fill the row beside its caption.
        descriptionTextField.setEditable(false);
        descriptionTextField.setFont(new java.awt.Font("SansSerif", 0, 16)); // NOI18N
        descriptionTextField.setName("descriptionTextField"); // NOI18N

        // A green background marks the item id field, the only editable field on the item entry
        // row. The field is private, so only code inside this class can read or change it.
        pluIdTextField.setBackground(java.awt.Color.green);
        pluIdTextField.setFont(new java.awt.Font("SansSerif", 0, 16)); // NOI18N
        pluIdTextField.setName("pluIdTextField"); // NOI18N

        // The table below sets its own font, so this scroll pane font does not change how rows are
        // drawn.
        posLineTableScrollPane.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        posLineTableScrollPane.setName("scrollPane"); // NOI18N

        posLineTable.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        // With AUTO_RESIZE_OFF, the 35 columns keep their own widths instead of being squeezed
        // into the viewport. The scroll pane shows a horizontal scroll bar whenever their total
        // width exceeds the visible area.
        posLineTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        posLineTable.setName("posLineTable"); // NOI18N
        // Both grid-line kinds are turned off, so cells are told apart only by spacing, alignment
        // and the selection highlight.
        posLineTable.setShowHorizontalLines(false);
        posLineTable.setShowVerticalLines(false);

        // READ_WRITE makes each list element one row, in list order, and list changes update the
        // rows. A cell edit is written back to the matching bean property where that property can
        // be set. Columns appear in the order they are added below. Index 0 is Cash Carry, 1 Row
        // No, 2 Plu Id, 3 Name and 34 Vip Disc Flg, so any code that reads cells by column index
        // depends on this order.
        org.jdesktop.swingbinding.JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, epbPosLineBeanList, posLineTable);
        // The text inside ${} must match a property name of EpbPosLineBean, whose getter supplies
        // the cell value. setColumnName sets only the header caption, so renaming a caption leaves
        // the data untouched.
        org.jdesktop.swingbinding.JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${cashCarry}"));
        columnBinding.setColumnName("Cash Carry");
        // A Boolean column class makes JTable use its check-box renderer and editor for this
        // column instead of plain text.
        columnBinding.setColumnClass(Boolean.class);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${rowNo}"));
        columnBinding.setColumnName("Row No");
        // Integer here, and BigDecimal in the numeric columns below, are Number types, so JTable's
        // default renderer right-aligns them. The declared class also decides how typed text is
        // turned back into a value when a cell is edited.
        columnBinding.setColumnClass(Integer.class);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${pluId}"));
        columnBinding.setColumnName("Plu Id");
        columnBinding.setColumnClass(String.class);
        // String columns such as this one are shown and edited as plain left-aligned text.
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${name}"));
        columnBinding.setColumnName("Name");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${stkQty}"));
        columnBinding.setColumnName("Stk Qty");
        columnBinding.setColumnClass(java.math.BigDecimal.class);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${listPrice}"));
        columnBinding.setColumnName("List Price");
        columnBinding.setColumnClass(java.math.BigDecimal.class);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${discNum}"));
        columnBinding.setColumnName("Disc Num");
        columnBinding.setColumnClass(java.math.BigDecimal.class);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${netPrice}"));
        columnBinding.setColumnName("Net Price");
        columnBinding.setColumnClass(java.math.BigDecimal.class);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${lineTotalAftDisc}"));
        columnBinding.setColumnName("Line Total Aft Disc");
        columnBinding.setColumnClass(java.math.BigDecimal.class);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${empId1}"));
        columnBinding.setColumnName("Emp Id1");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${empId2}"));
        columnBinding.setColumnName("Emp Id2");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${stkId}"));
        columnBinding.setColumnName("Stk Id");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${subMcId}"));
        columnBinding.setColumnName("Sub Mc Id");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${subMcRemark}"));
        columnBinding.setColumnName("Sub Mc Remark");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${ref4}"));
        columnBinding.setColumnName("Ref4");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${srnId}"));
        columnBinding.setColumnName("Srn Id");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${discType}"));
        columnBinding.setColumnName("Disc Type");
        columnBinding.setColumnClass(String.class);
        // The five attribute text columns sit here. Their matching id columns are added further
        // down, after Mc Id, so each attribute and its id are separated by several columns in the
        // table.
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${stkattr1}"));
        columnBinding.setColumnName("Stkattr1");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${stkattr2}"));
        columnBinding.setColumnName("Stkattr2");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${stkattr3}"));
        columnBinding.setColumnName("Stkattr3");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${stkattr4}"));
        columnBinding.setColumnName("Stkattr4");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${stkattr5}"));
        columnBinding.setColumnName("Stkattr5");
        columnBinding.setColumnClass(String.class);
        // Line Total Tax comes after the attribute columns rather than beside Line Total Aft Disc,
        // so the two money totals per line are not adjacent on screen.
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${lineTotalTax}"));
        columnBinding.setColumnName("Line Total Tax");
        columnBinding.setColumnClass(java.math.BigDecimal.class);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${mcId}"));
        columnBinding.setColumnName("Mc Id");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${stkattr1Id}"));
        columnBinding.setColumnName("Stkattr1 Id");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${stkattr2Id}"));
        columnBinding.setColumnName("Stkattr2 Id");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${stkattr3Id}"));
        columnBinding.setColumnName("Stkattr3 Id");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${stkattr4Id}"));
        columnBinding.setColumnName("Stkattr4 Id");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${stkattr5Id}"));
        columnBinding.setColumnName("Stkattr5 Id");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${vipDisc}"));
        columnBinding.setColumnName("Vip Disc");
        columnBinding.setColumnClass(java.math.BigDecimal.class);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${vipPointCoef}"));
        columnBinding.setColumnName("Vip Point Coef");
        columnBinding.setColumnClass(java.math.BigDecimal.class);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${model}"));
        columnBinding.setColumnName("Model");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${headdiscMcId}"));
        columnBinding.setColumnName("Headdisc Mc Id");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${headFlg}"));
        columnBinding.setColumnName("Head Flg");
        columnBinding.setColumnClass(String.class);
        // This is the last column added, at index 34. Inserting a column binding anywhere above
        // shifts the index of every column after the insertion point by one.
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${vipDiscFlg}"));
        columnBinding.setColumnName("Vip Disc Flg");
        columnBinding.setColumnClass(String.class);
        // Adding the binding to the group places it under the group, which is bound as a whole at
        // the end of this method. The binding is also bound right here, before the table is placed
        // in the scroll pane, so the table has its columns and rows from this point on.
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        // Setting the table as the viewport view makes the scroll pane show the table's column
        // header above the rows and scroll both together horizontally.
        posLineTableScrollPane.setViewportView(posLineTable);

        // Takes the border changeTextField has at this moment, so the icon area is framed like the
        // totals fields. changeTextField must already exist, as it does earlier in this method;
        // otherwise this call throws a NullPointerException.
        iconLabel.setBorder(changeTextField.getBorder());
        iconLabel.setName("iconLabel"); // NOI18N
        // A JLabel is transparent by default; making this one opaque lets a background colour set
        // through the public field actually be painted. No text or icon is set here, so the label
        // shows only its border and background until other code fills it.
        iconLabel.setOpaque(true);

        // The ten totals fields share one style: read-only, bold 16-point, red text and
        // right-aligned, so figures line up on their last digit. Being read-only, their values can
        // only come from code.
        totalTextField.setEditable(false);
        totalTextField.setFont(new java.awt.Font("SansSerif", 1, 16)); // NOI18N
        // Color(255, 0, 0) is pure red; each totals field sets this colour separately, so changing
        // it means editing every field.
        totalTextField.setForeground(new java.awt.Color(255, 0, 0));
        totalTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        totalTextField.setName(""); // NOI18N

        taxTextField.setEditable(false);
        taxTextField.setFont(new java.awt.Font("SansSerif", 1, 16)); // NOI18N
        taxTextField.setForeground(new java.awt.Color(255, 0, 0));
        taxTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        taxTextField.setName(""); // NOI18N

        discountTextField.setEditable(false);
        discountTextField.setFont(new java.awt.Font("SansSerif", 1, 16)); // NOI18N
        discountTextField.setForeground(new java.awt.Color(255, 0, 0));
        discountTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        discountTextField.setName(""); // NOI18N

        grossTotalTextField.setEditable(false);
        grossTotalTextField.setFont(new java.awt.Font("SansSerif", 1, 16)); // NOI18N
        grossTotalTextField.setForeground(new java.awt.Color(255, 0, 0));
        grossTotalTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        grossTotalTextField.setName(""); // NOI18N

        changeTextField.setEditable(false);
        changeTextField.setFont(new java.awt.Font("SansSerif", 1, 16)); // NOI18N
        changeTextField.setForeground(new java.awt.Color(255, 0, 0));
        changeTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        changeTextField.setName(""); // NOI18N

        tenderTextField.setEditable(false);
        tenderTextField.setFont(new java.awt.Font("SansSerif", 1, 16)); // NOI18N
        tenderTextField.setForeground(new java.awt.Color(255, 0, 0));
        tenderTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        tenderTextField.setName(""); // NOI18N

        payTextField.setEditable(false);
        payTextField.setFont(new java.awt.Font("SansSerif", 1, 16)); // NOI18N
        payTextField.setForeground(new java.awt.Color(255, 0, 0));
        payTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        payTextField.setName(""); // NOI18N

        pointsTextField.setEditable(false);
        pointsTextField.setFont(new java.awt.Font("SansSerif", 1, 16)); // NOI18N
        pointsTextField.setForeground(new java.awt.Color(255, 0, 0));
        pointsTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        pointsTextField.setName(""); // NOI18N

        totalStkQtyTextField.setEditable(false);
        totalStkQtyTextField.setFont(new java.awt.Font("SansSerif", 1, 16)); // NOI18N
        totalStkQtyTextField.setForeground(new java.awt.Color(255, 0, 0));
        totalStkQtyTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        totalStkQtyTextField.setName(""); // NOI18N

        totalPointsTextField.setEditable(false);
        totalPointsTextField.setFont(new java.awt.Font("SansSerif", 1, 16)); // NOI18N
        totalPointsTextField.setForeground(new java.awt.Color(255, 0, 0));
        totalPointsTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        totalPointsTextField.setName(""); // NOI18N

        grossTotalLabel.setFont(new java.awt.Font("SansSerif", 1, 16)); // NOI18N
        grossTotalLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        grossTotalLabel.setText("Gross Total:");
        grossTotalLabel.setName("grossTotalLabel"); // NOI18N

        payLable.setFont(new java.awt.Font("SansSerif", 1, 16)); // NOI18N
        payLable.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        payLable.setText("Payment:");
        payLable.setName("payLable"); // NOI18N

        discountLabel.setFont(new java.awt.Font("SansSerif", 1, 16)); // NOI18N
        discountLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        discountLabel.setText("Discount:");
        discountLabel.setName("discountLabel"); // NOI18N

        tenderIdLabel.setFont(new java.awt.Font("SansSerif", 1, 16)); // NOI18N
        tenderIdLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        tenderIdLabel.setText("Tender:");
        tenderIdLabel.setName("tenderIdLabel"); // NOI18N

        taxLabel.setFont(new java.awt.Font("SansSerif", 1, 16)); // NOI18N
        taxLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        taxLabel.setText("Tax:");
        taxLabel.setName("taxLabel"); // NOI18N

        changeLable.setFont(new java.awt.Font("SansSerif", 1, 16)); // NOI18N
        changeLable.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        changeLable.setText("Change:");
        changeLable.setName("changeLable"); // NOI18N

        totalLabel.setFont(new java.awt.Font("SansSerif", 1, 16)); // NOI18N
        totalLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        totalLabel.setText("Total:");
        totalLabel.setName("totalLabel"); // NOI18N

        pointsLabel.setFont(new java.awt.Font("SansSerif", 1, 16)); // NOI18N
        pointsLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        pointsLabel.setText("Points:");
        pointsLabel.setName("pointsLabel"); // NOI18N

        totalStkQtyLable.setFont(new java.awt.Font("SansSerif", 1, 16)); // NOI18N
        totalStkQtyLable.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        totalStkQtyLable.setText("Total Qty:");
        totalStkQtyLable.setName("totalStkQtyLable"); // NOI18N

        totalPointsLabel.setFont(new java.awt.Font("SansSerif", 1, 16)); // NOI18N
        totalPointsLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        totalPointsLabel.setText("Total Points:");
        totalPointsLabel.setName("totalPointsLabel"); // NOI18N

        // In the layout this button shares one column with iconLabel. Both stretch to the wider of
        // their two preferred widths, so the icon area is as wide as the button whenever the label
        // is the narrower one.
        prescriptionButton.setFont(new java.awt.Font("SansSerif", 1, 16)); // NOI18N
        prescriptionButton.setText("Prescription");
        prescriptionButton.setName("prescriptionButton"); // NOI18N

        // dualLabel1 to dualLabel4 get no text, icon or size here. Each spans the full width of
        // its panel at the top or bottom, so it takes only the height its content needs, which is
        // minimal while the label is empty.
        dualLabel2.setName("dualLabel2"); // NOI18N

        // The GroupLayout must be created for leftPanel and installed as that panel's layout
        // before any groups are defined. When a group names a component, GroupLayout adds that
        // component to leftPanel.
        javax.swing.GroupLayout leftPanelLayout = new javax.swing.GroupLayout(leftPanel);
        leftPanel.setLayout(leftPanelLayout);
        // The outer parallel group stacks independent rows, each spanning the panel width: the
        // blank labels, the header rows, the item rows, the totals block and the line table. The
        // item row, for example, is caption, id field (256 preferred, grows), a 4-pixel gap, a
        // 30-pixel lookup button, a 4-pixel gap, the 30-pixel '?' button, a 4-pixel gap, then
        // Quick Pick. Horizontal and vertical groups are separate, so moving a component means
        // editing both.
        leftPanelLayout.setHorizontalGroup(
            leftPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(dualLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, 562, Short.MAX_VALUE)
            .addGroup(leftPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(leftPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addGroup(leftPanelLayout.createSequentialGroup()
                        .addComponent(shopIdLable)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(shopIdTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(leftPanelLayout.createSequentialGroup()
                        .addComponent(noLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(noTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addGroup(leftPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(leftPanelLayout.createSequentialGroup()
                        .addGap(18, 18, 18)
                        .addComponent(vipIdLable)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(vipIdTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(4, 4, 4)
                        .addComponent(vipNameTextField, javax.swing.GroupLayout.DEFAULT_SIZE, 60, Short.MAX_VALUE))
                    .addGroup(leftPanelLayout.createSequentialGroup()
                        .addGap(4, 4, 4)
                        .addComponent(shopNameTextField, javax.swing.GroupLayout.DEFAULT_SIZE, 283, Short.MAX_VALUE)))
                .addGap(4, 4, 4)
                .addGroup(leftPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(shopIdLovButton, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(vipIdLovButton, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
            .addGroup(leftPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(leftPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(leftPanelLayout.createSequentialGroup()
                        .addComponent(pluIdLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(pluIdTextField, javax.swing.GroupLayout.DEFAULT_SIZE, 256, Short.MAX_VALUE)
                        .addGap(4, 4, 4)
                        .addComponent(plumassaleLovButton, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(4, 4, 4)
                        .addComponent(pluInputButton, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(4, 4, 4)
                        .addComponent(quickPickButton))
                    .addGroup(leftPanelLayout.createSequentialGroup()
                        .addComponent(descriptionLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(descriptionTextField, javax.swing.GroupLayout.DEFAULT_SIZE, 441, Short.MAX_VALUE)))
                .addContainerGap())
            .addGroup(leftPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(leftPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(iconLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(prescriptionButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(18, 18, 18)
                .addGroup(leftPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(leftPanelLayout.createSequentialGroup()
                        .addComponent(totalStkQtyLable)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(totalStkQtyTextField, javax.swing.GroupLayout.DEFAULT_SIZE, 90, Short.MAX_VALUE)
                        .addGap(18, 18, 18)
                        .addComponent(totalPointsLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(totalPointsTextField, javax.swing.GroupLayout.DEFAULT_SIZE, 89, Short.MAX_VALUE))
                    .addGroup(leftPanelLayout.createSequentialGroup()
                        .addComponent(totalLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(totalTextField, javax.swing.GroupLayout.DEFAULT_SIZE, 90, Short.MAX_VALUE)
                        .addGap(18, 18, 18)
                        .addComponent(pointsLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(pointsTextField, javax.swing.GroupLayout.DEFAULT_SIZE, 89, Short.MAX_VALUE))
                    .addGroup(leftPanelLayout.createSequentialGroup()
                        .addComponent(taxLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(taxTextField, javax.swing.GroupLayout.DEFAULT_SIZE, 90, Short.MAX_VALUE)
                        .addGap(18, 18, 18)
                        .addComponent(changeLable)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(changeTextField, javax.swing.GroupLayout.DEFAULT_SIZE, 89, Short.MAX_VALUE))
                    .addGroup(leftPanelLayout.createSequentialGroup()
                        .addComponent(grossTotalLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(grossTotalTextField, javax.swing.GroupLayout.DEFAULT_SIZE, 90, Short.MAX_VALUE)
                        .addGap(18, 18, 18)
                        .addComponent(payLable)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(payTextField, javax.swing.GroupLayout.DEFAULT_SIZE, 89, Short.MAX_VALUE))
                    .addGroup(leftPanelLayout.createSequentialGroup()
                        .addComponent(discountLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(discountTextField, javax.swing.GroupLayout.DEFAULT_SIZE, 90, Short.MAX_VALUE)
                        .addGap(18, 18, 18)
                        .addComponent(tenderIdLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(tenderTextField, javax.swing.GroupLayout.DEFAULT_SIZE, 89, Short.MAX_VALUE)))
                .addContainerGap())
            .addComponent(dualLabel2, javax.swing.GroupLayout.DEFAULT_SIZE, 562, Short.MAX_VALUE)
            .addGroup(leftPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(posLineTableScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 542, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Gives the POS number, shop id and customer id fields one shared width, the largest of
        // their preferred widths. The three boxes then stay aligned in one column even if one of
        // their sizes in the horizontal group is later changed.
        leftPanelLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {noTextField, shopIdTextField, vipIdTextField});

        // Links the widths of fourteen captions so each becomes as wide as the widest of them. If
        // the widest needs 110 pixels, 'Tax:' is also 110 wide with its text pushed to the right,
        // so every colon lines up. The customer caption is not listed and keeps its own width, and
        // a new caption must be added here to line up.
        leftPanelLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {changeLable, descriptionLabel, discountLabel, grossTotalLabel, noLabel, payLable, pluIdLabel, pointsLabel, shopIdLable, taxLabel, tenderIdLabel, totalLabel, totalPointsLabel, totalStkQtyLable});

        // Top to bottom: blank label, POS number and customer row, shop row, item entry row,
        // description row, the line table, four totals rows beside the 134-pixel icon label, the
        // row with Prescription and the quantity and points totals, then the bottom blank label.
        // Only the table is given Short.MAX_VALUE as its maximum height here, starting from 302
        // preferred. Each row uses CENTER alignment, so captions and fields in a row share one
        // centre line.
        leftPanelLayout.setVerticalGroup(
            leftPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(leftPanelLayout.createSequentialGroup()
                .addComponent(dualLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(leftPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(noLabel)
                    .addComponent(noTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(vipIdLable)
                    .addComponent(vipIdTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(vipNameTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(vipIdLovButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(leftPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(shopIdLable)
                    .addComponent(shopIdTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(shopNameTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(shopIdLovButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(leftPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(pluIdLabel)
                    .addComponent(pluIdTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(plumassaleLovButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(pluInputButton)
                    .addComponent(quickPickButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(leftPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(descriptionLabel)
                    .addComponent(descriptionTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(posLineTableScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 302, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(leftPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(leftPanelLayout.createSequentialGroup()
                        .addGroup(leftPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                            .addComponent(payTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(payLable)
                            .addComponent(grossTotalTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(grossTotalLabel))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(leftPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                            .addComponent(discountLabel)
                            .addComponent(discountTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(tenderIdLabel)
                            .addComponent(tenderTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(leftPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                            .addComponent(changeTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(changeLable)
                            .addComponent(taxTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(taxLabel))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(leftPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                            .addComponent(totalLabel)
                            .addComponent(totalTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(pointsLabel)
                            .addComponent(pointsTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addComponent(iconLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 134, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(leftPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(prescriptionButton)
                    .addComponent(totalStkQtyLable)
                    .addComponent(totalStkQtyTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(totalPointsLabel)
                    .addComponent(totalPointsTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(dualLabel2))
        );

        // Gives all 38 listed components the height of the tallest among them, so captions, fields
        // and small buttons in every row are equally tall. iconLabel, the table and the blank
        // labels are not listed and keep their own heights.
        leftPanelLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {changeLable, changeTextField, descriptionLabel, descriptionTextField, discountLabel, discountTextField, grossTotalLabel, grossTotalTextField, noLabel, noTextField, payLable, payTextField, pluIdLabel, pluIdTextField, pluInputButton, plumassaleLovButton, pointsLabel, pointsTextField, prescriptionButton, quickPickButton, shopIdLable, shopIdLovButton, shopIdTextField, shopNameTextField, taxLabel, taxTextField, tenderIdLabel, tenderTextField, totalLabel, totalPointsLabel, totalPointsTextField, totalStkQtyLable, totalStkQtyTextField, totalTextField, vipIdLable, vipIdLovButton, vipIdTextField, vipNameTextField});

        rightPanel.setName("rightPanel"); // NOI18N

        dualLabel3.setName("dualLabel3"); // NOI18N

        // Each toggle joins the group before it is styled. The group only enforces that at most
        // one of the six is selected at a time; the order in which they are added does not matter
        // to it.
        transactionStateToggleButtonGroup.add(salesToggleButton);
        salesToggleButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        salesToggleButton.setText("Sales");
        salesToggleButton.setDoubleBuffered(true);
        // Two-pixel margins leave the caption nearly all of the 80-pixel width the layout gives
        // each toggle.
        salesToggleButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
        salesToggleButton.setName("salesToggleButton"); // NOI18N
        salesToggleButton.setOpaque(true);

        transactionStateToggleButtonGroup.add(returnToggleButton);
        returnToggleButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        returnToggleButton.setText("Return");
        returnToggleButton.setDoubleBuffered(true);
        returnToggleButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
        returnToggleButton.setName("returnToggleButton"); // NOI18N
        returnToggleButton.setOpaque(true);

        transactionStateToggleButtonGroup.add(depositToggleButton);
        depositToggleButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        depositToggleButton.setText("Deposit");
        depositToggleButton.setDoubleBuffered(true);
        depositToggleButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
        depositToggleButton.setName("depositToggleButton"); // NOI18N
        depositToggleButton.setOpaque(true);

        transactionStateToggleButtonGroup.add(copyToggleButton);
        copyToggleButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        copyToggleButton.setText("Copy");
        copyToggleButton.setDoubleBuffered(true);
        copyToggleButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
        copyToggleButton.setName("copyToggleButton"); // NOI18N
        copyToggleButton.setOpaque(true);

        transactionStateToggleButtonGroup.add(refundToggleButton);
        refundToggleButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        refundToggleButton.setText("Refund");
        refundToggleButton.setDoubleBuffered(true);
        refundToggleButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
        refundToggleButton.setName("refundToggleButton"); // NOI18N
        refundToggleButton.setOpaque(true);

        transactionStateToggleButtonGroup.add(collectionToggleButton);
        collectionToggleButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        collectionToggleButton.setText("Collection");
        collectionToggleButton.setDoubleBuffered(true);
        collectionToggleButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
        collectionToggleButton.setName("collectionToggleButton"); // NOI18N
        collectionToggleButton.setOpaque(true);

        settingButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        // The HTML caption shows the action name on one line and a key name centred beneath it.
        // The key name is only text: this class attaches neither a key binding nor a listener to
        // the button.
        settingButton.setText("<html>Setting<br><center>(Insert)</center></html>");
        settingButton.setDoubleBuffered(true);
        settingButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
        // The right panel's layout gives every function button its own sizes, 80 wide and 53 high,
        // with PREFERRED_SIZE as both minimum and maximum. These 100 by 23 values therefore do not
        // decide the button's size on screen.
        settingButton.setMaximumSize(new java.awt.Dimension(100, 23));
        settingButton.setMinimumSize(new java.awt.Dimension(100, 23));
        settingButton.setName("settingButton"); // NOI18N
        settingButton.setPreferredSize(new java.awt.Dimension(100, 23));

        dayEndButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        dayEndButton.setText("<html>Day End<br><center>(End)</center></html>");
        dayEndButton.setDoubleBuffered(true);
        dayEndButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
        dayEndButton.setMaximumSize(new java.awt.Dimension(100, 23));
        dayEndButton.setMinimumSize(new java.awt.Dimension(100, 23));
        dayEndButton.setName("dayEndButton"); // NOI18N
        dayEndButton.setPreferredSize(new java.awt.Dimension(100, 23));

        regInvButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        regInvButton.setText("<html>Reg Inv<br><center>(Home)</center></html>");
        regInvButton.setDoubleBuffered(true);
        regInvButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
        regInvButton.setMaximumSize(new java.awt.Dimension(100, 23));
        regInvButton.setMinimumSize(new java.awt.Dimension(100, 23));
        regInvButton.setName("regInvButton"); // NOI18N
        regInvButton.setPreferredSize(new java.awt.Dimension(100, 23));

        serialNoButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        serialNoButton.setText("<html>Serial No<br><center>(F10)</center></html>");
        serialNoButton.setDoubleBuffered(true);
        serialNoButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
        serialNoButton.setMaximumSize(new java.awt.Dimension(100, 23));
        serialNoButton.setMinimumSize(new java.awt.Dimension(100, 23));
        serialNoButton.setName("serialNoButton"); // NOI18N
        serialNoButton.setPreferredSize(new java.awt.Dimension(100, 23));

        remarkButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        // The caption reads Switch although the field is named remarkButton. Code must use the
        // field name, and the caption can change without affecting that code.
        remarkButton.setText("<html>Switch<br><center>(F11)</center></html>");
        remarkButton.setDoubleBuffered(true);
        remarkButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
        remarkButton.setMaximumSize(new java.awt.Dimension(100, 23));
        remarkButton.setMinimumSize(new java.awt.Dimension(100, 23));
        remarkButton.setName("remarkButton"); // NOI18N
        remarkButton.setPreferredSize(new java.awt.Dimension(100, 23));

        resetInvButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        // The caption reads Reprint while the field is named resetInvButton; code must use the
        // field name.
        resetInvButton.setText("<html>Reprint<br><center>(F12)</center></html>");
        resetInvButton.setDoubleBuffered(true);
        resetInvButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
        resetInvButton.setMaximumSize(new java.awt.Dimension(100, 23));
        resetInvButton.setMinimumSize(new java.awt.Dimension(100, 23));
        resetInvButton.setName("resetInvButton"); // NOI18N
        resetInvButton.setPreferredSize(new java.awt.Dimension(100, 23));

        drawerButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        drawerButton.setText("<html>Drawer<br><center>(F9)</center></html>");
        drawerButton.setDoubleBuffered(true);
        drawerButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
        drawerButton.setMaximumSize(new java.awt.Dimension(100, 23));
        drawerButton.setMinimumSize(new java.awt.Dimension(100, 23));
        drawerButton.setName("drawerButton"); // NOI18N
        drawerButton.setPreferredSize(new java.awt.Dimension(100, 23));

        refNoButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        // The caption reads TaxRefNo while the field is named refNoButton; code must use the field
        // name.
        refNoButton.setText("<html>TaxRefNo<br><center>(F8)</center></html>");
        refNoButton.setDoubleBuffered(true);
        refNoButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
        refNoButton.setMaximumSize(new java.awt.Dimension(100, 23));
        refNoButton.setMinimumSize(new java.awt.Dimension(100, 23));
        refNoButton.setName("refNoButton"); // NOI18N
        refNoButton.setPreferredSize(new java.awt.Dimension(100, 23));

        holdButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        holdButton.setText("<html>Hold<br><center>(F7)</center></html>");
        holdButton.setDoubleBuffered(true);
        holdButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
        holdButton.setMaximumSize(new java.awt.Dimension(100, 23));
        holdButton.setMinimumSize(new java.awt.Dimension(100, 23));
        holdButton.setName("holdButton"); // NOI18N
        holdButton.setPreferredSize(new java.awt.Dimension(100, 23));

        payButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        payButton.setText("<html>Pay<br><center>(F4)</center></html>");
        payButton.setDoubleBuffered(true);
        payButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
        payButton.setMaximumSize(new java.awt.Dimension(100, 23));
        payButton.setMinimumSize(new java.awt.Dimension(100, 23));
        payButton.setName("payButton"); // NOI18N
        payButton.setPreferredSize(new java.awt.Dimension(100, 23));

        deleteButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        deleteButton.setText("<html>Delete<br><center>(F5)</center></html>");
        deleteButton.setDoubleBuffered(true);
        deleteButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
        deleteButton.setMaximumSize(new java.awt.Dimension(100, 23));
        deleteButton.setMinimumSize(new java.awt.Dimension(100, 23));
        deleteButton.setName("deleteButton"); // NOI18N
        deleteButton.setPreferredSize(new java.awt.Dimension(100, 23));

        openCodeButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        openCodeButton.setText("<html>OpenCode<br><center>(F6)</center></html>");
        openCodeButton.setDoubleBuffered(true);
        openCodeButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
        openCodeButton.setMaximumSize(new java.awt.Dimension(100, 23));
        openCodeButton.setMinimumSize(new java.awt.Dimension(100, 23));
        openCodeButton.setName("openCodeButton"); // NOI18N
        openCodeButton.setPreferredSize(new java.awt.Dimension(100, 23));

        discountButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        discountButton.setText("<html>Disc<br><center>(F3)</center></html>");
        discountButton.setDoubleBuffered(true);
        discountButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
        discountButton.setMaximumSize(new java.awt.Dimension(100, 23));
        discountButton.setMinimumSize(new java.awt.Dimension(100, 23));
        discountButton.setName("discountButton"); // NOI18N
        discountButton.setPreferredSize(new java.awt.Dimension(100, 23));

        priceButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        priceButton.setText("<html>Price<br><center>(F2)</center></html>");
        priceButton.setDoubleBuffered(true);
        priceButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
        priceButton.setMaximumSize(new java.awt.Dimension(100, 23));
        priceButton.setMinimumSize(new java.awt.Dimension(100, 23));
        priceButton.setName("priceButton"); // NOI18N
        priceButton.setPreferredSize(new java.awt.Dimension(100, 23));

        qtyButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        qtyButton.setText("<html>Qty<br><center>(F1)</center></html>");
        qtyButton.setDoubleBuffered(true);
        qtyButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
        qtyButton.setMaximumSize(new java.awt.Dimension(100, 23));
        qtyButton.setMinimumSize(new java.awt.Dimension(100, 23));
        qtyButton.setName("qtyButton"); // NOI18N
        qtyButton.setPreferredSize(new java.awt.Dimension(100, 23));

        dualLabel4.setName("dualLabel4"); // NOI18N

        // Like the left panel, this layout must be installed on rightPanel before its groups are
        // defined, and it adds each component to rightPanel as a group names it.
        javax.swing.GroupLayout rightPanelLayout = new javax.swing.GroupLayout(rightPanel);
        rightPanel.setLayout(rightPanelLayout);
        // Columns are three 80-pixel stacks for the toggles and, separately, three for the
        // function buttons. A control's grid cell comes from the column it joins here together
        // with the row it joins in the vertical group. For the toggles that gives Sales, Return,
        // Deposit on the first row and Collection, Refund, Copy on the second.
        rightPanelLayout.setHorizontalGroup(
            rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(rightPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(collectionToggleButton, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(salesToggleButton, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(refundToggleButton, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(returnToggleButton, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(depositToggleButton, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(copyToggleButton, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
            .addComponent(dualLabel3, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 272, Short.MAX_VALUE)
            .addGroup(rightPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(serialNoButton, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(qtyButton, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(holdButton, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(regInvButton, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(payButton, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(remarkButton, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(priceButton, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(refNoButton, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(deleteButton, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(dayEndButton, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(settingButton, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(drawerButton, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(discountButton, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(openCodeButton, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(resetInvButton, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
            .addComponent(dualLabel4, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 272, Short.MAX_VALUE)
        );

        // Combined with the columns above, the function buttons form a grid of five rows of three,
        // top to bottom: Qty, Price, Disc; Pay, Delete, OpenCode; Hold, TaxRefNo, Drawer; Serial
        // No, Switch, Reprint; Reg Inv, Day End, Setting. The gap below the 64-pixel toggles
        // prefers 194 pixels but may grow to Short.MAX_VALUE, so it takes extra height and keeps
        // the button grid toward the bottom.
        rightPanelLayout.setVerticalGroup(
            rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(rightPanelLayout.createSequentialGroup()
                .addComponent(dualLabel3)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(salesToggleButton, javax.swing.GroupLayout.PREFERRED_SIZE, 64, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(returnToggleButton, javax.swing.GroupLayout.PREFERRED_SIZE, 64, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(depositToggleButton, javax.swing.GroupLayout.PREFERRED_SIZE, 64, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(collectionToggleButton, javax.swing.GroupLayout.PREFERRED_SIZE, 64, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(refundToggleButton, javax.swing.GroupLayout.PREFERRED_SIZE, 64, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(copyToggleButton, javax.swing.GroupLayout.PREFERRED_SIZE, 64, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 194, Short.MAX_VALUE)
                .addGroup(rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(qtyButton, javax.swing.GroupLayout.PREFERRED_SIZE, 53, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(priceButton, javax.swing.GroupLayout.PREFERRED_SIZE, 53, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(discountButton, javax.swing.GroupLayout.PREFERRED_SIZE, 53, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(payButton, javax.swing.GroupLayout.PREFERRED_SIZE, 53, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(deleteButton, javax.swing.GroupLayout.PREFERRED_SIZE, 53, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(openCodeButton, javax.swing.GroupLayout.PREFERRED_SIZE, 53, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(holdButton, javax.swing.GroupLayout.PREFERRED_SIZE, 53, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(refNoButton, javax.swing.GroupLayout.PREFERRED_SIZE, 53, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(drawerButton, javax.swing.GroupLayout.PREFERRED_SIZE, 53, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(serialNoButton, javax.swing.GroupLayout.PREFERRED_SIZE, 53, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(remarkButton, javax.swing.GroupLayout.PREFERRED_SIZE, 53, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(resetInvButton, javax.swing.GroupLayout.PREFERRED_SIZE, 53, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(settingButton, javax.swing.GroupLayout.PREFERRED_SIZE, 53, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(dayEndButton, javax.swing.GroupLayout.PREFERRED_SIZE, 53, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(regInvButton, javax.swing.GroupLayout.PREFERRED_SIZE, 53, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(dualLabel4))
        );

        // The main panel places the left panel and the right panel side by side with a zero-width
        // gap between them.
        javax.swing.GroupLayout mainPanelLayout = new javax.swing.GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        // The left panel can grow to Short.MAX_VALUE, while the right panel is pinned to its
        // preferred width. Any extra frame width therefore goes entirely to the left panel and its
        // stretching fields and table.
        mainPanelLayout.setHorizontalGroup(
            mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, mainPanelLayout.createSequentialGroup()
                .addComponent(leftPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(0, 0, 0)
                .addComponent(rightPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        // Vertically both panels may grow without limit, so they always share the full height of
        // the main panel.
        mainPanelLayout.setVerticalGroup(
            mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(leftPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(rightPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // The main panel fills the internal frame's content pane in both directions, so resizing
        // the frame passes the new size straight to the two-panel split.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(mainPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(mainPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // Binds the group, which includes the table binding, once all components exist and every
        // layout is in place.
        bindingGroup.bind();

        // pack sizes the internal frame to the preferred size computed by the layouts above, so it
        // must follow all setLayout and group calls. Preferred sizes changed after this point do
        // not resize the frame by themselves.
        pack();
    }// </editor-fold>//GEN-END:initComponents
    
    // <editor-fold defaultstate="collapsed" desc="Fields">//GEN-BEGIN:variables
    private javax.swing.JLabel changeLable;
    /**
     * Public component fields can be read, filled and given listeners by code outside this class.
     * Private ones are reachable only from inside it.
     */
    public javax.swing.JTextField changeTextField;
    public javax.swing.JToggleButton collectionToggleButton;
    public javax.swing.JToggleButton copyToggleButton;
    public javax.swing.JButton dayEndButton;
    public javax.swing.JButton deleteButton;
    public javax.swing.JToggleButton depositToggleButton;
    private javax.swing.JLabel descriptionLabel;
    private javax.swing.JTextField descriptionTextField;
    public javax.swing.JButton discountButton;
    private javax.swing.JLabel discountLabel;
    public javax.swing.JTextField discountTextField;
    public javax.swing.JButton drawerButton;
    private javax.swing.JLabel dualLabel1;
    private javax.swing.JLabel dualLabel2;
    private javax.swing.JLabel dualLabel3;
    private javax.swing.JLabel dualLabel4;
    /**
     * The table shows exactly this list, one row per element in list order, so an empty list gives
     * an empty table. Rows change when elements are added to, removed from or replaced in this
     * list object.
     */
    private java.util.List<EpbPosLineBean> epbPosLineBeanList;
    private javax.swing.JLabel grossTotalLabel;
    public javax.swing.JTextField grossTotalTextField;
    public javax.swing.JButton holdButton;
    /**
     * Public, square-bordered area beside the totals. It keeps the height of 134 pixels given in
     * the vertical layout and has no content until code supplies some.
     */
    public javax.swing.JLabel iconLabel;
    public javax.swing.JPanel leftPanel;
    public javax.swing.JPanel mainPanel;
    public javax.swing.JLabel noLabel;
    public javax.swing.JTextField noTextField;
    public javax.swing.JButton openCodeButton;
    public javax.swing.JButton payButton;
    private javax.swing.JLabel payLable;
    public javax.swing.JTextField payTextField;
    public javax.swing.JLabel pluIdLabel;
    /**
     * Private, unlike most entry fields here, so no code outside this class can read the item id
     * typed into it.
     */
    private javax.swing.JTextField pluIdTextField;
    private javax.swing.JButton pluInputButton;
    public com.solrolin.epblovext.ui.GeneralLovButton plumassaleLovButton;
    private javax.swing.JLabel pointsLabel;
    public javax.swing.JTextField pointsTextField;
    /**
     * Its rows and columns come from the model installed by the table binding. Giving the table
     * another model through this public field would stop it showing epbPosLineBeanList.
     */
    public javax.swing.JTable posLineTable;
    public javax.swing.JScrollPane posLineTableScrollPane;
    private javax.swing.JButton prescriptionButton;
    public javax.swing.JButton priceButton;
    public javax.swing.JButton qtyButton;
    private javax.swing.JButton quickPickButton;
    public javax.swing.JButton refNoButton;
    public javax.swing.JToggleButton refundToggleButton;
    public javax.swing.JButton regInvButton;
    public javax.swing.JButton remarkButton;
    public javax.swing.JButton resetInvButton;
    public javax.swing.JToggleButton returnToggleButton;
    public javax.swing.JPanel rightPanel;
    public javax.swing.JToggleButton salesToggleButton;
    public javax.swing.JButton serialNoButton;
    public javax.swing.JButton settingButton;
    public javax.swing.JLabel shopIdLable;
    public com.solrolin.epblovext.ui.GeneralLovButton shopIdLovButton;
    public javax.swing.JTextField shopIdTextField;
    public javax.swing.JTextField shopNameTextField;
    private javax.swing.JLabel taxLabel;
    public javax.swing.JTextField taxTextField;
    private javax.swing.JLabel tenderIdLabel;
    public javax.swing.JTextField tenderTextField;
    private javax.swing.JLabel totalLabel;
    private javax.swing.JLabel totalPointsLabel;
    public javax.swing.JTextField totalPointsTextField;
    private javax.swing.JLabel totalStkQtyLable;
    public javax.swing.JTextField totalStkQtyTextField;
    public javax.swing.JTextField totalTextField;
    /**
     * The group is private, so outside code cannot ask it which mode is selected. It must check
     * isSelected on each public toggle, allowing for the case where none is selected.
     */
    private javax.swing.ButtonGroup transactionStateToggleButtonGroup;
    public javax.swing.JLabel vipIdLable;
    public com.solrolin.epblovext.ui.GeneralLovButton vipIdLovButton;
    public javax.swing.JTextField vipIdTextField;
    public javax.swing.JTextField vipNameTextField;
    /**
     * Holds the table binding. Nothing in this class unbinds it, so the binding stays active for
     * the life of the frame.
     */
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;
    // End of variables declaration//GEN-END:variables
}
