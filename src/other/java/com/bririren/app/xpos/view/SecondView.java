/*
 * Customer-facing panel built on a CardLayout with two cards: "welcome", which shows an
 * organisation-specific picture, and "detail", which shows a VIP label, a four-column table of
 * sale lines and totals for quantity and receivable amount. The constructor builds the components,
 * derives cell padding from a screen-based row height, and creates a table model that reads rows
 * live from the shared EpbPosGlobal.epbPoslogic.epbPosLineList. postInit then styles everything
 * and registers the view with EpbPosDocumentUtility, so each statusChanged refreshes the table and
 * labels from the shared master record. cleanup unregisters it. Fonts, row height and column
 * widths all scale with FONT_MULTIPLIER and screen height.
 */
package com.bririren.app.xpos.view;

import com.bririren.app.xpos.util.EpbPosDocumentUtility;
import com.bririren.app.xpos.util.EpbPosGlobal;
import com.bririren.app.xpos.util.EpbPosLine;
import com.bririren.app.xpos.util.ItemStatusListener;
import com.bririren.framework.Formatting;
import com.bririren.framework.View;
import com.solrolin.epbfrw.EpbSharedObjects;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.text.DecimalFormat;
import java.text.Format;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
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
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

public class SecondView extends View implements ItemStatusListener {

    /**
     * The status string is ignored; every call re-reads the VIP id and both totals from epbPosMas
     * and tells the table that all rows may have changed, so the row count is re-queried from the
     * line list.
     */
    @Override
    public void statusChanged(String status) {
        vipInfoLabel.setText(EpbPosGlobal.epbPoslogic.epbPosMas.vipID);
        itemTableModel.fireTableDataChanged();
        totalStkQtyValueLabel.setText(getQuantityFormat().format(EpbPosGlobal.epbPoslogic.epbPosMas.totalStkQty));
        totalReceivableValueLabel.setText(getAmountFormat().format(EpbPosGlobal.epbPoslogic.epbPosMas.receivable));
    }

    /**
     * Passing null stops the document utility from calling back into this view after it is
     * discarded.
     */
    @Override
    public void cleanup() {
        EpbPosDocumentUtility.setItemStatusListener(null);
    }
    
    /**
     * Order matters here: the table is configured before fonts are scaled, colours are applied
     * after styles, and the listener is registered last so no status callback reaches a
     * half-configured view.
     */
    private void postInit() {
        // The grey outline is added only when os.name contains "win".
        if(System.getProperty("os.name").toLowerCase().contains("win")) {
            this.setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY, 1));
        }

        setCustomizedBackground(false);
        setOpaque(true);
        setBackground(Color.WHITE);
        
        // customizeTable casts the table's grandparent to JScrollPane, so the table must already
        // sit in itemScrollPane's viewport, which initComponents arranges.
        buildItemTable(itemTable, itemTableModel, itemSelectionModel);
        
        applyStyles(this);
        applyColors();
        
        // The picture file name is "welcome_" plus the organisation id; when no file exists the
        // icon is null and the label stays empty.
        iconLabel.setIcon(IconUtil.getComponentIcon("welcome_" + EpbSharedObjects.getOrgId()));
        
        // Only a setting equal to "A" opens on the detail card; any other value, including null,
        // shows the welcome card.
        if("A".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingSecondscreen)) {
            ((CardLayout)getLayout()).show(this, "detail");
        }else {
            ((CardLayout)getLayout()).show(this, "welcome");
        }
        
        EpbPosDocumentUtility.setItemStatusListener(this);
    }

    /**
     * Columns 0, 2 and 3 get a fixed width sized to sample text in the enlarged font plus
     * horizontal padding on both sides. Setting min, max and preferred to the same value pins
     * them, so AUTO_RESIZE_ALL_COLUMNS gives the remaining width to the name column.
     */
    private void buildItemTable(JTable targetTable, TableModel tableModel, ListSelectionModel selectionModel) {
        targetTable.setModel(tableModel);
        targetTable.setSelectionModel(selectionModel);
        targetTable.setDefaultRenderer(Object.class, new ItemTableCellRenderer());

        int width;
        JLabel l = new JLabel("999"); //for line number column
        l.setFont(l.getFont().deriveFont(l.getFont().getSize() * FONT_MULTIPLIER));
        width = l.getPreferredSize().width + TABLE_CELL_BORDER_HORIZONTAL_INSET * 2;
        targetTable.getColumnModel().getColumn(0).setMaxWidth(width);
        targetTable.getColumnModel().getColumn(0).setMinWidth(width);
        targetTable.getColumnModel().getColumn(0).setPreferredWidth(width);

        // The same label is reused, so the enlarged font carries over to this measurement.
        l.setText("99.999"); //for quantity column
        width = l.getPreferredSize().width + TABLE_CELL_BORDER_HORIZONTAL_INSET * 2;
        targetTable.getColumnModel().getColumn(2).setMaxWidth(width);
        targetTable.getColumnModel().getColumn(2).setMinWidth(width);
        targetTable.getColumnModel().getColumn(2).setPreferredWidth(width);

        // Amounts rendered wider than this sample text get no extra room, because the column width
        // is pinned.
        l.setText("9,999,999.99"); //for amount column
        width = l.getPreferredSize().width + TABLE_CELL_BORDER_HORIZONTAL_INSET * 2;
        targetTable.getColumnModel().getColumn(3).setMaxWidth(width);
        targetTable.getColumnModel().getColumn(3).setMinWidth(width);
        targetTable.getColumnModel().getColumn(3).setPreferredWidth(width);
        
        customizeTable(targetTable);
    }
    
    /**
     * Removes the header, fixes row height to a share of screen height, and makes the table,
     * viewport and scroll pane transparent so the panel background shows through unselected cells.
     */
    private void customizeTable(JTable table) {
        table.setTableHeader(null);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        table.setRowHeight(getDefaultRowHeight());
        // The table's parent is the viewport and its grandparent the scroll pane; a table placed
        // elsewhere would fail this cast.
        JScrollPane tableScrollPane = (JScrollPane)table.getParent().getParent();
        tableScrollPane.getViewport().setOpaque(false);
        tableScrollPane.setOpaque(false);
        table.setOpaque(false);
        
        JButton l = new JButton();
        l.setFont(l.getFont().deriveFont(l.getFont().getSize() * FONT_MULTIPLIER));
        // The vertical scroll bar is made as wide as an empty button in the enlarged font; only
        // the width matters for a vertical bar.
        tableScrollPane.getVerticalScrollBar().setPreferredSize(new Dimension(l.getPreferredSize().width, 0));
    }
    
    /**
     * Walks the whole component tree from the given root and scales each Swing component's current
     * font. Labels and text fields get 1.1 times FONT_MULTIPLIER, or 0.8 times inside a GridLayout
     * parent. Buttons get 0.9, or 0.7 in a grid, and everything else gets the multiplier alone.
     * Example: a 12pt label becomes 12*1.8*1.1 = 23.76pt. Scaling builds on the current size, so
     * each further call would enlarge fonts again.
     */
    private void applyStyles(Component c) {
        if(c instanceof JComponent) {
            float newFontSize;
            float oldFontSize = ((JComponent)c).getFont().getSize();
            if(c instanceof JTextField || c instanceof JLabel) {
                newFontSize = (float) (
                    (c.getParent().getLayout() instanceof GridLayout) ? oldFontSize * FONT_MULTIPLIER * 0.8 :
                    oldFontSize * FONT_MULTIPLIER * 1.1);
            }else if(c instanceof AbstractButton) {
                newFontSize = (float) (
                    (c.getParent().getLayout() instanceof GridLayout) ? oldFontSize * FONT_MULTIPLIER * 0.7 :
                    oldFontSize * FONT_MULTIPLIER * 0.9);
            }else {
                newFontSize = oldFontSize * FONT_MULTIPLIER;
            }
            ((JComponent)c).setFont(
                ((JComponent)c).getFont().
                    deriveFont(
                        (
                            (
                                c instanceof JTextField
                                ||
                                c instanceof AbstractButton
                            ) 
                            ? Font.BOLD 
                            : Font.PLAIN
                        ), 
                        ((float)newFontSize)
                    )
            );
            // Only editable text fields stay focusable; labels, buttons, the table and panels all
            // lose focus.
            c.setFocusable(c instanceof JTextField && ((JTextField)c).isEditable());
            // Recursion reaches children of every JComponent; non-Swing children fail the
            // instanceof test and are skipped.
            for(Component cx: ((JComponent)c).getComponents()) {
                applyStyles(cx);
            }
        }
    }
    
   /**
    * Gives the VIP panel a light grey background with white text and the summary panel a blue
    * background with white text. Each border uses the panel's own colour, so it reads as a solid
    * 5-pixel margin.
    */
   private void applyColors() {
        itemTable.setSelectionBackground(TABLE_SELECTION_BG);
        itemTable.setSelectionForeground(TABLE_SELECTION_FG);
        itemTable.setGridColor(Color.LIGHT_GRAY);
        itemScrollPane.setBorder(BorderFactory.createLineBorder(INFO_BG, 5));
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
        
       totalReceivableLabel.setForeground(SUMMARY_FG);
        totalReceivableValueLabel.setForeground(SUMMARY_FG);
        totalStkQtyLabel.setForeground(SUMMARY_FG);
        totalStkQtyValueLabel.setForeground(SUMMARY_FG);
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
     * Shared renderer for all four columns. Column 0 is grey and centred, column 1 is leading and
     * wrapped in HTML, and columns 2 and 3 are trailing and formatted. Selected cells are opaque
     * so the selection colour paints; unselected cells stay transparent over the table background.
     */
    private class ItemTableCellRenderer extends DefaultTableCellRenderer {

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // Passing false for hasFocus stops the focused cell from being drawn differently from
            // the others.
            super.getTableCellRendererComponent(table, value, isSelected, false, row, column);
            setOpaque(isSelected);
            if(!isSelected) {
                setForeground(0 == column ? Color.GRAY : Color.BLACK);
            }
            setHorizontalAlignment(
                0 == column ? SwingConstants.CENTER :
                1 == column ? SwingConstants.LEADING :
                SwingConstants.TRAILING
            );
            // Null values skip formatting, so a missing line shows as an empty cell.
            if(2 == column && value != null) {
                setText(getQuantityFormat().format(value));
            }else if(3 == column && value != null) {
                setText(getAmountFormat().format(value));
            }
            if(1 == column && value != null) {
                // Wrapping the name in html lets a long name break across lines within the column
                // width; top alignment keeps the first line at the top of the fixed-height row.
                setText("<html>" + value + "</html>");
            }
            // Replaces whatever border the superclass set, so every cell has the same padding.
            setBorder(border);
            setVerticalAlignment(JLabel.TOP);
            return this;
        }
        private final Border border;

        /**
         * The vertical inset is read from the outer instance, so it must be computed before the
         * first renderer is built in postInit.
         */
        public ItemTableCellRenderer() {
            border = new EmptyBorder(tableCellBorderVerticalInset, TABLE_CELL_BORDER_HORIZONTAL_INSET, tableCellBorderVerticalInset, TABLE_CELL_BORDER_HORIZONTAL_INSET);
        }
    }    

    /**
     * Integer division of screen height by 13; a 768-high screen gives 59-pixel rows.
     */
    private int getDefaultRowHeight() {
        return Toolkit.getDefaultToolkit().getScreenSize().height / 13;
    }
    
    /**
     * Created once on first use and reused for every amount cell and the receivable total.
     */
    private Format getAmountFormat() {
        if (_amountFormat == null) {
            _amountFormat = Formatting.getDecimalFormatInstance();
        }
        return _amountFormat;
    }

    /**
     * Derives the quantity pattern from the integer pattern by adding up to two optional fraction
     * digits. For example, "#,##0" becomes "#,##0.##": the first pass adds ".#" and the second
     * adds "#". With that pattern 2.5 shows as "2.5" and 3 as "3".
     */
    private Format getQuantityFormat() {
        if (_quantityFormat == null) {
            String pattern = ((DecimalFormat) Formatting.getIntegerFormatInstance()).toPattern();
            for (int i = 0; i < 2; i++) {
                if (!pattern.contains(".")) {
                    pattern += ".";
                }
                pattern += "#";
            }
            _quantityFormat = new DecimalFormat(pattern);
        }
        return _quantityFormat;
    }

    /**
     * Maps a model cell to the sale line at that row. Columns 0 to 3 give line number, name, stock
     * quantity and line total after discount. Any other column index returns the whole line
     * object, and a null list entry gives null for every column.
     */
    private Object getItemTableValueAt(int rowIndex, int columnIndex) {
        EpbPosLine epbPosline = EpbPosGlobal.epbPoslogic.epbPosLineList.get(rowIndex);
        if(epbPosline == null) {
            return null;
        }else if(0 == columnIndex) {
            return epbPosline.structEpbPosLine.lineNo;
        }else if(1 == columnIndex) {
            return epbPosline.structEpbPosLine.name;
        }else if(2 == columnIndex) {
            return epbPosline.structEpbPosLine.stkQty;
        }else if(3 == columnIndex){
            return epbPosline.structEpbPosLine.lineTotalAftDisc;
        }else {
            return epbPosline;
        }
    }
    
    /**
     * Drives every font, column width, scroll bar width and cell inset in this view.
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
    
    private static final int ROW_TO_SHOW = 10;

    /**
     * Column order of the item table, matching the indexes used in the renderer and value lookup.
     */
    private static final int ITEM_COLUMN_LINE_NO = 0;
    private static final int ITEM_COLUMN_NAME = 1;
    private static final int ITEM_COLUMN_STK_QTY = 2;
    private static final int ITEM_COLUMN_LINE_TOTAL_AFT_DISC = 3;
    
    /**
     * Holds no data of its own; rows are read from the shared line list on each call, so changes
     * appear only after fireTableDataChanged.
     */
    private final AbstractTableModel itemTableModel;
    /**
     * Single selection; at most one sale line is highlighted at a time.
     */
    private final ListSelectionModel itemSelectionModel;
    
    /**
     * Horizontal cell padding, also added twice when sizing the fixed columns.
     */
    private static final int TABLE_CELL_BORDER_HORIZONTAL_INSET = 5;
    /**
     * Vertical cell padding, computed once so text sits in the middle of the fixed row height.
     */
    private final int tableCellBorderVerticalInset;
    
    /**
     * Lazily built formatters; null until first requested.
     */
    private Format _amountFormat;
    private Format _quantityFormat;
    
    /**
     * initComponents must run first because later steps use its components. The inset is computed
     * before postInit because the renderer reads it there.
     */
    public SecondView() {
        initComponents();

        int defaultRowHeight = getDefaultRowHeight();
        JLabel l = new JLabel("*");
        l.setFont(l.getFont().deriveFont(l.getFont().getSize() * FONT_MULTIPLIER));
        // Example: a 59-pixel row and a 29-pixel label give (59-29)/2 = 15 pixels above and below.
        tableCellBorderVerticalInset = (defaultRowHeight - l.getPreferredSize().height) / 2;

        itemTableModel = new AbstractTableModel() {

            @Override
            public int getRowCount() {
                // The row count follows the shared list size each time it is asked, so additions
                // and removals show after the next data-changed event.
                return EpbPosGlobal.epbPoslogic.epbPosLineList.size();
            }

            @Override
            public int getColumnCount() {
                return 4;
            }

            @Override
            public Object getValueAt(int rowIndex, int columnIndex) {
                return getItemTableValueAt(rowIndex, columnIndex);
            }
        };
        
        itemSelectionModel = new DefaultListSelectionModel();
        // Selection changes only the highlight; nothing in this view listens for it.
        itemSelectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        
        postInit();        
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        iconCardPanel = new JPanel();
        iconLabel = new JLabel();
        detailCardPanel = new JPanel();
        summaryPanel = new JPanel();
        // Fillers with zero preferred height and unbounded maximum height sit above and below the
        // content in the vertical BoxLayout, sharing extra height so the totals stay centred.
        filler1 = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0), new Dimension(0, 32767));
        summaryContentPanel = new JPanel();
        totalReceivableLabel = new JLabel();
        totalReceivableValueLabel = new JLabel();
        totalStkQtyLabel = new JLabel();
        totalStkQtyValueLabel = new JLabel();
        filler2 = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0), new Dimension(0, 32767));
        itemScrollPane = new JScrollPane();
        itemTable = new JTable();
        vipInfoPanel = new JPanel();
        vipInfoLabel = new JLabel();

        setOpaque(false);
        // Cards are keyed "welcome" and "detail"; postInit switches between them by these names.
        setLayout(new CardLayout());

        iconCardPanel.setOpaque(false);

        GroupLayout iconCardPanelLayout = new GroupLayout(iconCardPanel);
        iconCardPanel.setLayout(iconCardPanelLayout);
        iconCardPanelLayout.setHorizontalGroup(iconCardPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 304, Short.MAX_VALUE)
            .addGroup(iconCardPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(iconCardPanelLayout.createSequentialGroup()
                    .addGap(0, 0, 0)
                    .addComponent(iconLabel, GroupLayout.DEFAULT_SIZE, 304, Short.MAX_VALUE)
                    .addGap(0, 0, 0)))
        );
        iconCardPanelLayout.setVerticalGroup(iconCardPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 186, Short.MAX_VALUE)
            .addGroup(iconCardPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(iconCardPanelLayout.createSequentialGroup()
                    .addGap(0, 0, 0)
                    .addComponent(iconLabel, GroupLayout.DEFAULT_SIZE, 186, Short.MAX_VALUE)
                    .addGap(0, 0, 0)))
        );

        // The icon label fills the whole welcome card, stretching in both directions.
        add(iconCardPanel, "welcome");

        detailCardPanel.setOpaque(false);

        summaryPanel.setBorder(BorderFactory.createLineBorder(Color.lightGray, 5));
        summaryPanel.setOpaque(false);
        summaryPanel.setLayout(new BoxLayout(summaryPanel, BoxLayout.PAGE_AXIS));
        summaryPanel.add(filler1);

        summaryContentPanel.setOpaque(false);

        totalReceivableLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        totalReceivableLabel.setText("Amount:");

        // Placeholder text until the first statusChanged writes a formatted total.
        totalReceivableValueLabel.setText("[VALUE]");

        totalStkQtyLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        totalStkQtyLabel.setText("Quantity:");

        totalStkQtyValueLabel.setText("[VALUE]");

        GroupLayout summaryContentPanelLayout = new GroupLayout(summaryContentPanel);
        summaryContentPanel.setLayout(summaryContentPanelLayout);
        summaryContentPanelLayout.setHorizontalGroup(summaryContentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(summaryContentPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(summaryContentPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(totalStkQtyLabel, GroupLayout.DEFAULT_SIZE, 128, Short.MAX_VALUE)
                    .addComponent(totalReceivableLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(summaryContentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(totalReceivableValueLabel, GroupLayout.DEFAULT_SIZE, 116, Short.MAX_VALUE)
                    .addComponent(totalStkQtyValueLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        summaryContentPanelLayout.setVerticalGroup(summaryContentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(summaryContentPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(summaryContentPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(totalReceivableLabel)
                    .addComponent(totalReceivableValueLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(summaryContentPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(totalStkQtyValueLabel)
                    .addComponent(totalStkQtyLabel))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        summaryPanel.add(summaryContentPanel);
        summaryPanel.add(filler2);

        itemScrollPane.setBorder(BorderFactory.createLineBorder(Color.lightGray, 5));
        itemScrollPane.setOpaque(false);

        itemTable.setOpaque(false);
        itemScrollPane.setViewportView(itemTable);

        vipInfoPanel.setBorder(BorderFactory.createLineBorder(Color.lightGray, 5));
        vipInfoPanel.setOpaque(false);

        vipInfoLabel.setHorizontalAlignment(SwingConstants.CENTER);
        // Replaced by the VIP id on each status change.
        vipInfoLabel.setText("[VIP INFO]");

        GroupLayout vipInfoPanelLayout = new GroupLayout(vipInfoPanel);
        vipInfoPanel.setLayout(vipInfoPanelLayout);
        vipInfoPanelLayout.setHorizontalGroup(vipInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(vipInfoPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(vipInfoLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        vipInfoPanelLayout.setVerticalGroup(vipInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(vipInfoPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(vipInfoLabel)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout detailCardPanelLayout = new GroupLayout(detailCardPanel);
        detailCardPanel.setLayout(detailCardPanelLayout);
        detailCardPanelLayout.setHorizontalGroup(detailCardPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(detailCardPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(detailCardPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(summaryPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(itemScrollPane, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(vipInfoPanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The VIP and summary panels keep their preferred heights, and the item scroll pane takes
        // the remaining height between them.
        detailCardPanelLayout.setVerticalGroup(detailCardPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(detailCardPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(vipInfoPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(itemScrollPane, GroupLayout.DEFAULT_SIZE, 35, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(summaryPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        add(detailCardPanel, "detail");
    }

    private Box.Filler filler1;
    private Box.Filler filler2;
    private JPanel iconCardPanel;
    private JLabel iconLabel;
    private JPanel detailCardPanel;
    /**
     * The remaining fields are package-private and so reachable from other classes in this
     * package.
     */
    JPanel summaryPanel;
    JPanel summaryContentPanel;
    JLabel totalReceivableLabel;
    JLabel totalReceivableValueLabel;
    JLabel totalStkQtyLabel;
    JLabel totalStkQtyValueLabel;
    JScrollPane itemScrollPane;
    JTable itemTable;
    JPanel vipInfoPanel;
    JLabel vipInfoLabel;
}
