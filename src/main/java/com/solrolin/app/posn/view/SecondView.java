/*
 * Drives a customer-facing second screen for a point-of-sale sale by reading the shared
 * EpbPosGlobal.epbPoslogic state. The panel uses a CardLayout with a "welcome" card holding a
 * single icon and a "detail" card. The detail card holds VIP info, a four-column item table, a
 * totals summary and a second icon. The constructor builds the components, creates a table model
 * that reads the global line list live, then postInit styles everything and registers the view as
 * the item status listener. Each statusChanged callback then refreshes the labels, the table, the
 * visible card and, optionally, the scroll position, until cleanup unregisters the view.
 */
package com.solrolin.app.posn.view;

import com.bririren.framework.Formatting;
import com.bririren.framework.View;
import com.bririren.app.xpos.IconUtil;
import com.bririren.app.xpos.util.EpbPosDocumentUtility;
import com.bririren.app.xpos.util.EpbPosGlobal;
import com.bririren.app.xpos.util.EpbPosLine;
import com.bririren.app.xpos.util.ItemStatusListener;
import com.solrolin.epbfrw.EpbSharedObjects;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.Format;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.DefaultListSelectionModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

public class SecondView extends View implements ItemStatusListener {

    
    /**
     * Order matters: initComponents must create itemTable and the panels first. The final fields
     * tableCellBorderVerticalInset, itemTableModel and itemSelectionModel must be set before
     * postInit, because buildItemTable installs the model and constructs the renderer that reads
     * the inset.
     */
    public SecondView() {
        initComponents();
        int defaultRowHeight = getDefaultRowHeight();
        {//Init tableCellBorderVerticalInset
            // Measures one enlarged glyph so the renderer's empty border can center text
            // vertically. For example, a 1080-pixel-high screen gives a row height of 83, and a
            // label 29 pixels tall gives an inset of (83 - 29) / 2 = 27 above and below.
            JLabel label = new JLabel("*");
            label.setFont(label.getFont().deriveFont(label.getFont().getSize() * FONT_MULTIPLIER));
            tableCellBorderVerticalInset = (defaultRowHeight - label.getPreferredSize().height) / 2;
        }
        //Init itemTableModel
        itemTableModel = new AbstractTableModel() {
            @Override
            public int getRowCount() {
                return EpbPosGlobal.epbPoslogic.epbPosLineList.size();
            }

            @Override
            public int getColumnCount() {
                // Four columns, matching the ITEM_COLUMN_* indices 0 to 3.
                return 4;
            }

            @Override
            public Object getValueAt(int rowIndex, int columnIndex) {
                return SecondView.this.getItemTableValueAt(rowIndex, columnIndex);
            }
        };
        // Single selection, so at most one sale line is highlighted at a time.
        itemSelectionModel = new DefaultListSelectionModel();
        itemSelectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        postInit();
    }

    @Override
    public void statusChanged(String status) {
        // Shows "id / name" only when a VIP id is set and non-empty; a null or empty id blanks the
        // label.
        vipInfoLabel.setText(EpbPosGlobal.epbPoslogic.epbPosMas.vipID != null && !"".equals(EpbPosGlobal.epbPoslogic.epbPosMas.vipID) ? EpbPosGlobal.epbPoslogic.epbPosMas.vipID + " / " + EpbPosGlobal.epbPoslogic.epbPosMas.vipName : "");
        // Tells the table to re-query row count and values from the global list before the totals
        // are redrawn.
        itemTableModel.fireTableDataChanged();
        totalReceivableValueLabel.setText(getAmountFormat().format(EpbPosGlobal.epbPoslogic.epbPosMas.receivable));
        totalQtyValueLabel.setText(getQuantityFormat().format(EpbPosGlobal.epbPoslogic.epbPosMas.totalStkQty));
        totalTaxValueLabel.setText(getAmountFormat().format(EpbPosGlobal.epbPoslogic.epbPosMas.totalTax));
        
        // The card follows the sale only when the second-screen setting is "A": no lines shows the
        // welcome card, any line shows the detail card. With other settings this method never
        // changes the card.
        if ("A".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingSecondscreen)) {
            if(EpbPosGlobal.epbPoslogic.epbPosLineList.isEmpty()) {
                ((CardLayout)getLayout()).show(this, "welcome");
            } else {
                ((CardLayout)getLayout()).show(this, "detail");
            }
        }
        
        // A status carrying "ratio=" also scrolls the item table. The first "ratio=" is stripped
        // and the rest must parse as a double; contains is used rather than startsWith, so any
        // text before the marker stays in the string and fails the parse. A value of -1 jumps to
        // the scrollbar maximum.
        if(status != null && status.contains("ratio=")) {
          try {
              String ratio = status.replaceFirst("ratio=", "");
                // Two getParent calls climb from the table to its viewport and then to the scroll
                // pane, so the table must sit directly in a JScrollPane viewport, as
                // initComponents arranges.
                JScrollPane scrollPane = (JScrollPane)itemTable.getParent().getParent();
                scrollPane.getViewport().setOpaque(false);
                scrollPane.setOpaque(false);
                itemTable.setOpaque(false);
                // The ratio is a fraction of the scrollbar maximum, rounded up. For example, with
                // max 1000, "ratio=0.5" gives 500 and "ratio=0.3333" gives 333.3, which rounds to
                // 334; intValueExact cannot overflow because the product stays near the int-sized
                // maximum.
                int max = scrollPane.getVerticalScrollBar().getMaximum();
                scrollPane.getVerticalScrollBar().setValue((new Double(ratio).doubleValue() == -1 ? 
                        max : new BigDecimal(Double.parseDouble(ratio)).multiply(new BigDecimal(max))
                        .setScale(0, RoundingMode.UP).intValueExact()));  
          } catch (Throwable error) {}
            
        }
    }

    @Override
    public void cleanup() {
        // Undoes the registration made at the end of postInit by clearing the listener.
        EpbPosDocumentUtility.setItemStatusListener(null);
    }

    private void postInit() {
        // On Windows only, a one-pixel light gray outline frames the whole view.
        if(System.getProperty("os.name").toLowerCase().contains("win")) {
            setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY, 1));
        }
        setCustomizedBackground(false);
        setOpaque(true);
        setBackground(Color.WHITE);
        // The table gets its model and column widths before applyStyles walks the component tree.
        // The tree walk then enlarges the table's font and turns off focus on it.
        buildItemTable(itemTable, itemTableModel, itemSelectionModel);
        applyStyles(this);
        applyColors();
        
        // These fixed 48-point bold fonts are not rescaled: the total labels join the tree only in
        // drawSummaryPanel, after applyStyles has already run.
        totalReceivableLabel.setFont(new Font("SansSerif", Font.BOLD, 48));
        totalReceivableValueLabel.setFont(new Font("SansSerif", Font.BOLD, 48));
        totalQtyLabel.setFont(new Font("SansSerif", Font.BOLD, 48));
        totalQtyValueLabel.setFont(new Font("SansSerif", Font.BOLD, 48));
        totalTaxLabel.setFont(new Font("SansSerif", Font.BOLD, 48));
        totalTaxValueLabel.setFont(new Font("SansSerif", Font.BOLD, 48));
        
        totalReceivableLabel.setText("Amount:");
        totalQtyLabel.setText("Qty:");
        totalTaxLabel.setText("Tax:");
        drawSummaryPanel();
        
        // Both icons are looked up by a key suffixed with the organisation id, so each
        // organisation can supply its own images.
        iconLabel.setIcon(IconUtil.getComponentIcon("welcome_" + EpbSharedObjects.getOrgId()));
        rightDisplayIconLabel.setIcon(IconUtil.getComponentIcon("info_" + EpbSharedObjects.getOrgId()));
        
        // Picks the first card to show. Only setting "A" may start on the detail card, when lines
        // already exist; every other setting starts on welcome.
        if ("A".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingSecondscreen)) {
            if(EpbPosGlobal.epbPoslogic.epbPosLineList.isEmpty()) {
                ((CardLayout)getLayout()).show(this, "welcome");
            } else {
                ((CardLayout)getLayout()).show(this, "detail");
            }
        } else {
            ((CardLayout)getLayout()).show(this, "welcome");
        }
        
        // Registers last, so that no status callback can reach a view that is only half built.
        EpbPosDocumentUtility.setItemStatusListener(this);
    }

    /**
     * Draw summary panel
     * 
     */
    private void drawSummaryPanel() {
        // The first row holds quantity on the left and receivable amount on the right, separated
        // by a stretchable filler. Label cells are 200 wide and value cells 250 wide, all
        // right-aligned, and a 5-pixel strut sits at the right edge.
        Box hBox = Box.createHorizontalBox();
        {
            totalQtyLabel.setPreferredSize(new Dimension(200, 60));
            totalQtyLabel.setHorizontalAlignment(JLabel.TRAILING);
            totalQtyValueLabel.setPreferredSize(new Dimension(250, 60));
            totalQtyValueLabel.setHorizontalAlignment(JLabel.TRAILING);
            totalReceivableLabel.setPreferredSize(new Dimension(200, 60));
            totalReceivableLabel.setHorizontalAlignment(JLabel.TRAILING);
            totalReceivableValueLabel.setPreferredSize(new Dimension(250, 60));
            totalReceivableValueLabel.setHorizontalAlignment(JLabel.TRAILING);

            
            totalQtyLabel.setVisible(true);
            totalQtyValueLabel.setVisible(true);
            totalReceivableLabel.setVisible(true);
            totalReceivableValueLabel.setVisible(true);
            
            hBox.add(totalQtyLabel);
            hBox.add(totalQtyValueLabel);
            // The filler can shrink to 100, prefers 200 and grows to 2000, so it takes up any
            // extra width while the label and value cells keep their preferred sizes.
            hBox.add(new Box.Filler(new Dimension(100, 60), new Dimension(200, 60), new Dimension(2000, 60)));
            hBox.add(totalReceivableLabel);
            hBox.add(totalReceivableValueLabel);
            hBox.add(Box.createHorizontalStrut(5));
        }
        
        Box hBox2 = Box.createHorizontalBox();
        {
            // Blank cells with the same 200 and 250 widths stand in for the left pair, so tax
            // lines up under receivable in the row above.
            JLabel emptyJLabel = new JLabel();
            emptyJLabel.setPreferredSize(new Dimension(200, 60));
            emptyJLabel.setHorizontalAlignment(JLabel.TRAILING);
            JLabel emptyValueJLabel = new JLabel();
            emptyValueJLabel.setPreferredSize(new Dimension(250, 60));
            emptyValueJLabel.setHorizontalAlignment(JLabel.TRAILING);
            
            totalTaxLabel.setPreferredSize(new Dimension(200, 60));
            totalTaxLabel.setHorizontalAlignment(JLabel.TRAILING);
            totalTaxValueLabel.setPreferredSize(new Dimension(250, 60));
            totalTaxValueLabel.setHorizontalAlignment(JLabel.TRAILING);
            
            hBox2.add(emptyJLabel);
            hBox2.add(emptyValueJLabel);
            hBox2.add(new Box.Filler(new Dimension(100, 60), new Dimension(200, 60), new Dimension(2000, 60)));
            hBox2.add(totalTaxLabel);
            hBox2.add(totalTaxValueLabel);
            hBox2.add(Box.createHorizontalStrut(5));
        }
        
        hBox.setVisible(true);
        
        // Replaces the empty GroupLayout that initComponents put on summaryPanel: the first row
        // goes north and the second fills the center.
        summaryPanel.setLayout(new BorderLayout());
        summaryPanel.add(hBox, BorderLayout.NORTH);
        summaryPanel.add(hBox2, BorderLayout.CENTER);
        summaryPanel.setVisible(true);     
    }

    private void buildItemTable(JTable targetTable, TableModel tableModel, ListSelectionModel selectionModel) {
        targetTable.setModel(tableModel);
        {
            targetTable.setSelectionModel(selectionModel);
        }
        // The model does not override getColumnClass, so AbstractTableModel reports Object for
        // every column and this single renderer draws all four.
        targetTable.setDefaultRenderer(Object.class, new ItemTableCellRenderer());
        {//Set column widths
            // Fixed columns are sized from sample text at the same 1.8 times scale the table font
            // gets, plus 5 pixels of padding on each side. "999" sizes the line number column,
            // "99.999" the quantity column and "9,999,999.99" the total column. Min, max and
            // preferred are all set, so these widths do not change on resize.
            JLabel label = new JLabel("999");
            label.setFont(label.getFont().deriveFont(label.getFont().getSize() * FONT_MULTIPLIER));
            int width = label.getPreferredSize().width + TABLE_CELL_BORDER_HORIZONTAL_INSET * 2;
            targetTable.getColumnModel().getColumn(ITEM_COLUMN_LINE_NO).setMaxWidth(width);
            targetTable.getColumnModel().getColumn(ITEM_COLUMN_LINE_NO).setMinWidth(width);
            targetTable.getColumnModel().getColumn(ITEM_COLUMN_LINE_NO).setPreferredWidth(width);
            targetTable.getColumnModel().getColumn(ITEM_COLUMN_LINE_NO).setHeaderValue("NO.");

            // The name column gets no fixed width, so it takes whatever width the three fixed
            // columns leave.
            targetTable.getColumnModel().getColumn(ITEM_COLUMN_NAME).setHeaderValue("Stock ID");

            label.setText("99.999");
            width = label.getPreferredSize().width + TABLE_CELL_BORDER_HORIZONTAL_INSET * 2;
            targetTable.getColumnModel().getColumn(ITEM_COLUMN_STK_QTY).setMaxWidth(width);
            targetTable.getColumnModel().getColumn(ITEM_COLUMN_STK_QTY).setMinWidth(width);
            targetTable.getColumnModel().getColumn(ITEM_COLUMN_STK_QTY).setPreferredWidth(width);
            targetTable.getColumnModel().getColumn(ITEM_COLUMN_STK_QTY).setHeaderValue("Qty");

            label.setText("9,999,999.99");
            width = label.getPreferredSize().width + TABLE_CELL_BORDER_HORIZONTAL_INSET * 2;
            targetTable.getColumnModel().getColumn(ITEM_COLUMN_LINE_TOTAL_AFT_DISC).setMaxWidth(width);
            targetTable.getColumnModel().getColumn(ITEM_COLUMN_LINE_TOTAL_AFT_DISC).setMinWidth(width);
            targetTable.getColumnModel().getColumn(ITEM_COLUMN_LINE_TOTAL_AFT_DISC).setPreferredWidth(width);
            targetTable.getColumnModel().getColumn(ITEM_COLUMN_LINE_TOTAL_AFT_DISC).setHeaderValue("Total");
        }
        customizeTable(targetTable);
    }

    private void customizeTable(JTable table) {
        JTableHeader header = table.getTableHeader();
        {
            // Header text is centered for all columns through a single shared renderer.
            DefaultTableCellRenderer headerReader = new DefaultTableCellRenderer();
            headerReader.setHorizontalAlignment(JLabel.CENTER);
            header.setDefaultRenderer(headerReader);
        }
        table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        {
            // Rows are one thirteenth of the screen height, the same height the vertical inset was
            // derived from in the constructor.
            table.setRowHeight(getDefaultRowHeight());
            // Clearing opacity on the viewport, the scroll pane and the table lets the panel
            // background show behind unselected cells, which the renderer also leaves transparent.
            JScrollPane scrollPane = (JScrollPane) table.getParent().getParent();
            scrollPane.getViewport().setOpaque(false);
            scrollPane.setOpaque(false);
            table.setOpaque(false);
            {//Make scrollbar as wide as an enlarged button
                // The scrollbar takes the preferred width of an empty button with an enlarged
                // font. A height of 0 leaves the height to the scroll pane's layout.
                JButton button = new JButton();
                button.setFont(button.getFont().deriveFont(button.getFont().getSize() * FONT_MULTIPLIER));
                scrollPane.getVerticalScrollBar().setPreferredSize(new Dimension(button.getPreferredSize().width, 0));
            }
        }
    }

    /**
     * Scales fonts recursively. Labels and text fields get 1.8 times 0.8 inside a GridLayout
     * parent and 1.8 times 1.1 elsewhere. Buttons get 1.8 times 0.7 or 0.9, and everything else
     * 1.8. For example, a 12-point label outside a grid becomes 12 × 1.8 × 1.1 = 23.76. The root
     * view is none of those types, so its null-safe branch never asks for a parent.
     */
    private void applyStyles(Component component) {
        if (component instanceof JComponent) {
            float oldSize = ((JComponent) component).getFont().getSize();
            float newSize = (float) ((component instanceof JTextField || component instanceof JLabel) ?
                    (component.getParent().getLayout() instanceof GridLayout ? oldSize * FONT_MULTIPLIER * 0.8 : oldSize * FONT_MULTIPLIER * 1.1) :
                    (component instanceof AbstractButton ?
                    (component.getParent().getLayout() instanceof GridLayout ? oldSize * FONT_MULTIPLIER * 0.7 : oldSize * FONT_MULTIPLIER * 0.9) :
                    oldSize * FONT_MULTIPLIER));
            ((JComponent) component).setFont(((JComponent) component).getFont().deriveFont(component instanceof JTextField || component instanceof AbstractButton ? Font.BOLD : Font.PLAIN, newSize));
            // Only editable text fields can take focus, so clicks on this display do not pull
            // keyboard focus into labels, buttons or the table.
            component.setFocusable(component instanceof JTextField && ((JTextField) component).isEditable());
            // Recursion follows only JComponent children; a plain AWT component and its subtree
            // are left untouched.
            for (Component innerComponent : ((JComponent) component).getComponents()) {
                applyStyles(innerComponent);
            }
        }
    }

    private void applyColors() {
        itemTable.setSelectionBackground(TABLE_SELECTION_BG);
        {
            itemTable.setSelectionForeground(TABLE_SELECTION_FG);
        }
        itemTable.setGridColor(Color.LIGHT_GRAY);
        // The scroll pane and VIP panel share a thick border in the info background color, so they
        // read as one framed block.
        itemScrollPane.setBorder(BorderFactory.createLineBorder(INFO_BG, 5));
        vipInfoLabel.setForeground(INFO_FG);
        vipInfoPanel.setOpaque(true);
        vipInfoPanel.setBackground(INFO_BG);
        vipInfoPanel.setBorder(BorderFactory.createLineBorder(INFO_BG, 5)); 
        totalReceivableLabel.setForeground(SUMMARY_FG);
        totalReceivableValueLabel.setForeground(SUMMARY_FG);
        totalQtyLabel.setForeground(SUMMARY_FG);
        totalQtyValueLabel.setForeground(SUMMARY_FG);
        totalTaxLabel.setForeground(SUMMARY_FG);
        totalTaxValueLabel.setForeground(SUMMARY_FG);
         // The summary labels get the summary background color, while the blue summary panel
         // behind them supplies the visible fill.
         totalReceivableLabel.setBackground(SUMMARY_BG);
        totalReceivableValueLabel.setBackground(SUMMARY_BG);
        totalQtyLabel.setBackground(SUMMARY_BG);
        totalQtyValueLabel.setBackground(SUMMARY_BG);
        totalTaxLabel.setBackground(SUMMARY_BG);
        totalTaxValueLabel.setBackground(SUMMARY_BG);
        summaryPanel.setOpaque(true);
        summaryPanel.setBackground(SUMMARY_BG);
        summaryPanel.setBorder(BorderFactory.createLineBorder(SUMMARY_BG, 5));
        itemTable.setSelectionBackground(TABLE_SELECTION_BG);
        
        itemTable.setGridColor(Color.LIGHT_GRAY);
        itemScrollPane.setBorder(BorderFactory.createLineBorder(INFO_BG, 5));
        vipInfoLabel.setForeground(INFO_FG);
        vipInfoPanel.setOpaque(true);
        vipInfoPanel.setBackground(INFO_BG);
        vipInfoPanel.setBorder(BorderFactory.createLineBorder(INFO_BG, 5)); 
    }

    /**
     * Divides the screen height into 13 rows; a 1080-pixel-high screen gives 83-pixel rows.
     */
    private int getDefaultRowHeight() {
        return Toolkit.getDefaultToolkit().getScreenSize().height / 13;
    }

    /**
     * Gets the AmountFormat attribute of the SecondView object
     * @return The AmountFormat value
     */
    private Format getAmountFormat() {
        // Created on first use and then reused by statusChanged and the renderer.
        if (_amountFormat == null) {
            _amountFormat = Formatting.getDecimalFormatInstance();
        }
        return _amountFormat;
    }

    /**
     * Gets the QuantityFormat attribute of the SecondView object
     * @return The QuantityFormat value
     */
    private Format getQuantityFormat() {
        // Takes the integer pattern and appends two optional fraction digits. For example, "#,##0"
        // first becomes "#,##0.#" and then "#,##0.##". A pattern that already has a decimal point
        // just gets "##" added. The integer format instance must be a DecimalFormat for the cast
        // to succeed.
        if (_quantityFormat == null) {
            String pattern = ((DecimalFormat) Formatting.getIntegerFormatInstance()).toPattern();
            for (int i = 0; i < 2; i++) {
                if (!pattern.contains(".")) {
                    pattern = pattern + ".";
                }
                pattern = pattern + "#";
            }                    
            _quantityFormat = new DecimalFormat(pattern);
        }
        return _quantityFormat;
    }

    /**
     * Draws every item cell: the line number is gray and centered, the name is leading-aligned,
     * quantity and total are right-aligned and formatted, and all text is top-aligned inside the
     * shared padding border.
     */
    private class ItemTableCellRenderer extends DefaultTableCellRenderer {

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // hasFocus is forced to false so the focused cell never draws the default focus
            // border.
            super.getTableCellRendererComponent(table, value, isSelected, false, row, column);
            // Only selected cells paint a background; unselected cells stay transparent, matching
            // the non-opaque table and viewport.
            setOpaque(isSelected);
            if (!isSelected) {
                // Selected cells keep the selection foreground from applyColors; only unselected
                // cells are recolored here.
                setForeground(ITEM_COLUMN_LINE_NO == column ? Color.GRAY : Color.BLACK);
            }
            setHorizontalAlignment(ITEM_COLUMN_LINE_NO == column ? JLabel.CENTER : (ITEM_COLUMN_NAME == column ? JLabel.LEADING : JLabel.TRAILING));
            if (ITEM_COLUMN_STK_QTY == column && value != null) {
                setText(getQuantityFormat().format(value));
            } else if (ITEM_COLUMN_LINE_TOTAL_AFT_DISC == column && value != null) {
                setText(getAmountFormat().format(value));
            }
            if (ITEM_COLUMN_NAME == column && value != null) {
                // Wrapping the name in html turns on HTML rendering in the label, which can break
                // a long stock name across lines within the tall row.
                setText("<html>" + value + "</html>");
            }
            // One EmptyBorder instance is reused for every cell this renderer draws.
            setBorder(border);
            setVerticalAlignment(JLabel.TOP);
            return this;
        }
        private final Border border;

        public ItemTableCellRenderer() {
            // Reads tableCellBorderVerticalInset, so the renderer must be created after the
            // constructor has computed that field, as buildItemTable is.
            border = new EmptyBorder(tableCellBorderVerticalInset, TABLE_CELL_BORDER_HORIZONTAL_INSET, tableCellBorderVerticalInset, TABLE_CELL_BORDER_HORIZONTAL_INSET);
        }
    }

    /**
     * A null entry in the line list yields null for every column, which the renderer then shows
     * without formatting. Any column index outside 0 to 3 returns the whole line object.
     */
    private Object getItemTableValueAt(int rowIndex, int columnIndex) {
        EpbPosLine epbPosline = EpbPosGlobal.epbPoslogic.epbPosLineList.get(rowIndex);
        if (epbPosline == null) {
            return null;
        }

        if (ITEM_COLUMN_LINE_NO == columnIndex) {
            // Line numbers are 1-based: row 0 shows 1.
            return rowIndex + 1;
        } else if (ITEM_COLUMN_NAME == columnIndex) {
            return epbPosline.structEpbPosLine.name;
        } else if (ITEM_COLUMN_STK_QTY == columnIndex) {
            return epbPosline.structEpbPosLine.stkQty;
        } else if (ITEM_COLUMN_LINE_TOTAL_AFT_DISC == columnIndex) {
            return epbPosline.structEpbPosLine.lineTotalAftDisc;
        }
        return epbPosline;
    }

    /**
     * Builds the two cards added to the CardLayout. "welcome" holds iconLabel stretched to fill
     * the card. "detail" is a one-row grid: the left half stacks the VIP info, the item table and
     * the summary, and the right half holds the second icon.
     */
    private void initComponents() {
        iconCardPanel = new JPanel();
        iconLabel = new JLabel();
        detailCardPanel = new JPanel();
        detailLeftPanel = new JPanel();
        vipInfoPanel = new JPanel();
        vipInfoLabel = new JLabel();
        itemScrollPane = new JScrollPane();
        itemTable = new JTable();
        summaryPanel = new JPanel();
        detailRigthPanel = new JPanel();
        rightDisplayIconLabel = new JLabel();

        setOpaque(false);
        // With CardLayout the first card added, "welcome", is shown until postInit or
        // statusChanged picks one.
        setLayout(new CardLayout());

        //Welcome card
        iconCardPanel.setOpaque(false);
        iconLabel.setHorizontalAlignment(JLabel.CENTER);
        GroupLayout iconCardPanelLayout = new GroupLayout(iconCardPanel);
        iconCardPanel.setLayout(iconCardPanelLayout);
        iconCardPanelLayout.setHorizontalGroup(iconCardPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 510, Short.MAX_VALUE)
                .addGroup(iconCardPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(iconCardPanelLayout.createSequentialGroup().addGap(0, 0, 0)
                .addComponent(iconLabel, GroupLayout.DEFAULT_SIZE, 510, Short.MAX_VALUE).addGap(0, 0, 0))));
        iconCardPanelLayout.setVerticalGroup(iconCardPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 222, Short.MAX_VALUE)
                .addGroup(iconCardPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(iconCardPanelLayout.createSequentialGroup().addGap(0, 0, 0)
                .addComponent(iconLabel, GroupLayout.DEFAULT_SIZE, 222, Short.MAX_VALUE).addGap(0, 0, 0))));
        add(iconCardPanel, "welcome");

        //Detail card
        detailCardPanel.setOpaque(false);
        // GridLayout(1, 0) puts all children in one row, so detailLeftPanel and detailRigthPanel
        // each get half of the width.
        detailCardPanel.setLayout(new GridLayout(1, 0));

        detailLeftPanel.setOpaque(false);

        vipInfoPanel.setBorder(BorderFactory.createLineBorder(Color.lightGray, 5));
        vipInfoPanel.setOpaque(false);
        vipInfoLabel.setHorizontalAlignment(JLabel.CENTER);
        vipInfoLabel.setText("[VIP INFO]");
        GroupLayout vipInfoPanelLayout = new GroupLayout(vipInfoPanel);
        vipInfoPanel.setLayout(vipInfoPanelLayout);
        vipInfoPanelLayout.setHorizontalGroup(vipInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(vipInfoPanelLayout.createSequentialGroup().addContainerGap()
                .addComponent(vipInfoLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()));
        vipInfoPanelLayout.setVerticalGroup(vipInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(vipInfoPanelLayout.createSequentialGroup().addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(vipInfoLabel)));

        // The light gray borders set here are later replaced in applyColors with thicker borders
        // in the info background color.
        itemScrollPane.setBorder(BorderFactory.createLineBorder(Color.lightGray, 5));
        itemScrollPane.setOpaque(false);
        itemTable.setOpaque(false);
        itemScrollPane.setViewportView(itemTable);

        summaryPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        summaryPanel.setName("");
        summaryPanel.setOpaque(false);
        GroupLayout summaryPanelLayout = new GroupLayout(summaryPanel);
        summaryPanel.setLayout(summaryPanelLayout);
        summaryPanelLayout.setHorizontalGroup(summaryPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 231, Short.MAX_VALUE));
        summaryPanelLayout.setVerticalGroup(summaryPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 110, Short.MAX_VALUE));

        GroupLayout detailLeftPanelLayout = new GroupLayout(detailLeftPanel);
        detailLeftPanel.setLayout(detailLeftPanelLayout);
        detailLeftPanelLayout.setHorizontalGroup(detailLeftPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(detailLeftPanelLayout.createSequentialGroup().addContainerGap()
                .addGroup(detailLeftPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(summaryPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(vipInfoPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(itemScrollPane, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)).addContainerGap()));
        // Vertically, the VIP panel and summary keep their preferred heights, and the item scroll
        // pane takes the remaining space.
        detailLeftPanelLayout.setVerticalGroup(detailLeftPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(detailLeftPanelLayout.createSequentialGroup().addContainerGap()
                .addComponent(vipInfoPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(itemScrollPane, GroupLayout.DEFAULT_SIZE, 41, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(summaryPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap()));
        detailCardPanel.add(detailLeftPanel);

        detailRigthPanel.setOpaque(false);
        rightDisplayIconLabel.setHorizontalAlignment(JLabel.CENTER);
        GroupLayout detailRigthPanelLayout = new GroupLayout(detailRigthPanel);
        detailRigthPanel.setLayout(detailRigthPanelLayout);
        detailRigthPanelLayout.setHorizontalGroup(detailRigthPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 255, Short.MAX_VALUE)
                .addGroup(detailRigthPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(detailRigthPanelLayout.createSequentialGroup().addGap(0, 0, 0)
                .addComponent(rightDisplayIconLabel, GroupLayout.DEFAULT_SIZE, 255, Short.MAX_VALUE).addGap(0, 0, 0))));
        detailRigthPanelLayout.setVerticalGroup(detailRigthPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 222, Short.MAX_VALUE)
                .addGroup(detailRigthPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(detailRigthPanelLayout.createSequentialGroup().addGap(0, 0, 0)
                .addComponent(rightDisplayIconLabel, GroupLayout.DEFAULT_SIZE, 222, Short.MAX_VALUE).addGap(0, 0, 0))));
        detailCardPanel.add(detailRigthPanel);

        add(detailCardPanel, "detail");
    }
    private static final int ROW_TO_SHOW = 10;
    /**
     * Column indices shared by the model, the width setup and the renderer; they must stay 0 to 3
     * to match getColumnCount.
     */
    private static final int ITEM_COLUMN_LINE_NO = 0;
    private static final int ITEM_COLUMN_NAME = 1;
    private static final int ITEM_COLUMN_STK_QTY = 2;
    private static final int ITEM_COLUMN_LINE_TOTAL_AFT_DISC = 3;
    /**
     * Common scale applied to fonts in applyStyles, to the sample labels for column widths and
     * insets, and to the scrollbar-width button.
     */
    private static float FONT_MULTIPLIER = 1.8f;
    private static Color TABLE_SELECTION_BG = new Color(23, 146, 31);
    private static Color TABLE_SELECTION_FG = Color.WHITE;
    private static Color INFO_BG = Color.LIGHT_GRAY;
    private static Color INFO_FG = Color.WHITE;
    private static Color SUMMARY_BG = new Color(0, 102, 204);
    private static Color SUMMARY_FG = Color.WHITE;
    private static Color NUMBER_BG = Color.GRAY;
    private static Color NUMBER_FG = Color.WHITE;
    private static final int TABLE_CELL_BORDER_HORIZONTAL_INSET = 5;
    private final AbstractTableModel itemTableModel;
    private final ListSelectionModel itemSelectionModel;
    /**
     * Top and bottom cell padding, fixed once in the constructor from the screen-based row height.
     */
    private final int tableCellBorderVerticalInset;
    /**
     * Lazily built by getAmountFormat and getQuantityFormat; null until first use.
     */
    private Format _amountFormat;
    private Format _quantityFormat;
    /**
     * These labels are created by field initializers rather than initComponents. They already
     * exist when postInit sets their fonts and text and when drawSummaryPanel places them.
     */
    private JLabel totalQtyLabel = new JLabel();
    private JLabel totalQtyValueLabel = new JLabel();
    private JLabel totalReceivableLabel = new JLabel();
    private JLabel totalReceivableValueLabel = new JLabel();
    private JLabel totalTaxLabel = new JLabel();
    private JLabel totalTaxValueLabel = new JLabel();
    private JPanel detailCardPanel;
    private JPanel detailLeftPanel;
    private JPanel detailRigthPanel;
    private JPanel iconCardPanel;
    private JLabel iconLabel;
    JScrollPane itemScrollPane;
    JTable itemTable;
    private JLabel rightDisplayIconLabel;
    JPanel summaryPanel;
    JLabel vipInfoLabel;
    JPanel vipInfoPanel;
}
