/*
 * A customer-facing second-screen panel for the point of sale that uses a CardLayout to switch
 * between a welcome image card and a detail card. The detail card shows the current sale lines,
 * the VIP id, the total receivable and an image on the right. The constructor builds the
 * components and the table model, and postInit then styles them and registers this view with
 * EpbPosDocumentUtility, after which statusChanged receives every document change. The view keeps
 * no copy of the sale: the table model, the labels and the QR payload all read the shared
 * EpbPosGlobal.epbPoslogic state each time they run. When the PayNow setting is on and the status
 * is "pay", statusChanged reserves a document id, generates a QR PNG and shows it on the right.
 * cleanup clears the listener again.
 */
package com.bririren.app.xpos.view;

import com.bririren.app.xpos.IconUtil;
import com.bririren.app.xpos.util.EpbPosCommonUtility;
import com.bririren.app.xpos.util.EpbPosDocumentUtility;
import com.bririren.app.xpos.util.EpbPosGlobal;
import com.bririren.app.xpos.util.EpbPosLine;
import com.bririren.app.xpos.util.EpbPosLogicEx;
import com.bririren.app.xpos.util.ItemStatusListener;
import com.bririren.epbescpos.QRCodeGenerator;
import com.bririren.framework.Formatting;
import com.bririren.framework.View;
import com.bririren.persistence.utl.BusinessUtility;
import com.solrolin.epbfrw.EpbSharedObjects;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.io.File;
import java.text.DecimalFormat;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;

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

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Implements ItemStatusListener so that sale changes pushed by EpbPosDocumentUtility arrive in
 * statusChanged; every value shown on screen is read from EpbPosGlobal.epbPoslogic rather than
 * stored in this view.
 */
public class SecondView extends View implements ItemStatusListener {    
    
    //<editor-fold defaultstate="collapsed" desc=" update icon ">
    @Override
    public void statusChanged(final String status) {
        // The VIP id, table rows and receivable are refreshed on every status change whatever the
        // second-screen mode, so they are already current whenever the detail card becomes
        // visible.
        vipInfoLabel.setText(EpbPosGlobal.epbPoslogic.epbPosMas.vipID);
        // The model stores no rows, so this makes the JTable call getRowCount and getValueAt again
        // for every cell, reading the live line list.
        itemTableModel.fireTableDataChanged();
        totalReceivableValueLabel.setText(getAmountFormat().format(EpbPosGlobal.epbPoslogic.epbPosMas.receivable));
        // Cards switch only in second-screen mode "A"; in any other mode the welcome card chosen
        // in postInit stays showing.
        if ("A".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingSecondscreen)){
            // An empty sale shows the welcome card, and one or more lines show the detail card.
            if (EpbPosGlobal.epbPoslogic.epbPosLineList.isEmpty()) {
            ((CardLayout) getLayout()).show(this, "welcome");
        } else {
            ((CardLayout) getLayout()).show(this, "detail");
            // QR handling runs only when PayNow is "Y"; otherwise the right-hand image is left
            // unchanged.
            if ("Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingPaynow)){
                // Status "pay" produces a fresh QR image, and any other status puts back the
                // organisation info image.
                if ("pay".equals(status)){
                    SimpleDateFormat yyyyMMddSimpleDateFormat = new SimpleDateFormat("yyyyMMdd");
                    File applicationLaunchPath = com.solrolin.epbfrw.EpbSharedObjects.getApplicationLaunchPath();
                    String pictureDirectory = applicationLaunchPath.getPath() + System.getProperty("file.separator") + "picture";

                    //I - need Valid masNo
                    EpbPosGlobal.epbPoslogic.epbPosMas.fixedDocId = "";
                    // The document date decides how masNo is refreshed before the id is built:
                    // getCurrentMasNo when it falls on a different day from the last transaction,
                    // and getMaxMasNo when it is the same day.
                    Date docDate = EpbPosLogicEx.getDocDate();
                    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
                    // Both sides are formatted to yyyy-MM-dd, so only the calendar day is compared
                    // and the time of day is ignored.
                    if (!sf.format(EpbPosGlobal.epbPoslogic.epbPosSetting.lastTransactionDate).equals(sf.format(docDate))) {
                        EpbPosGlobal.epbPoslogic.epbPosSetting.getCurrentMasNo(docDate);
                    } else {
                        EpbPosGlobal.epbPoslogic.epbPosSetting.getMaxMasNo(docDate);
                    }

                    //I - get docId
                    String newDocId = EpbPosLogicEx.getDocIdForNewDocument(docDate, EpbPosGlobal.epbPoslogic.epbPosSetting.masNo);
                    // The reserved id is stored on the master record so that the QR payload and
                    // any later code reading fixedDocId use the same value.
                    EpbPosGlobal.epbPoslogic.epbPosMas.fixedDocId = newDocId;

                    LOG.info("fixedDocId:" + EpbPosGlobal.epbPoslogic.epbPosMas.fixedDocId);

                    //I - get qr String
                    String value = EpbPosCommonUtility.getPayNowValue(
                            EpbPosGlobal.epbPoslogic.epbPosSetting.name,
                            EpbPosGlobal.epbPoslogic.epbPosSetting.coRegNo,
                            EpbPosGlobal.epbPoslogic.epbPosMas.receivable,
                            yyyyMMddSimpleDateFormat.format(BusinessUtility.today()),
                            EpbPosGlobal.epbPoslogic.epbPosMas.fixedDocId
                            );

                    // The current milliseconds make each generated PNG name distinct, so an older
                    // QR file with the same name is not shown.
                    String pngFileName = "QR"+System.currentTimeMillis();
                    // The QR is written into the "picture" folder under the launch path, with the
                    // fixed colour and the path of paynow.png in that same folder.
                    QRCodeGenerator.generateQR(pictureDirectory, pngFileName, value,new Color(118,25,114), pictureDirectory +System.getProperty("file.separator") +  "paynow.png");

                    // The icon is loaded by the same name the PNG was written under.
                    rightDisplayIconLabel.setIcon(IconUtil.getNormalComponentIcon(pngFileName));
                    repaint();

                }else{
                    // This is the same info_<orgId> image that postInit shows at start-up.
                    rightDisplayIconLabel.setIcon(IconUtil.getNormalComponentIcon("info_" + EpbSharedObjects.getOrgId()));
                    repaint();
                }

            }
        }
        
        }
       
    }
    //</editor-fold>
    
    @Override
    public void cleanup() {
        // Passing null stops the utility from calling statusChanged on this view after it is
        // disposed.
        EpbPosDocumentUtility.setItemStatusListener(null);
    }
    
    /**
     * Runs at the end of the constructor, after initComponents and after itemTableModel and
     * itemSelectionModel are assigned; buildItemTable needs both to be non-null and needs the
     * table to already sit inside its scroll pane.
     */
    private void postInit() {
        //<editor-fold defaultstate="collapsed" desc=" if windows ">
        if (System.getProperty("os.name").toLowerCase().contains("win")) {
            // The grey line border is added only when the OS name contains "win".
            setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY, 1));
        }
        //</editor-fold>
        setCustomizedBackground(false);
        // Replaces the transparent background set in initComponents with opaque white; the
        // transparent inner panels and the table show through to it.
        setOpaque(true); setBackground(Color.WHITE);
        buildItemTable(itemTable, itemTableModel, itemSelectionModel);
        // applyStyles runs after buildItemTable, so the table built there is scaled as well; the
        // line below then sets the table font outright.
        applyStyles(this);
        applyColors();
        // Overrides both the generated SimSun 24 font and the scaling from applyStyles, so table
        // text is SansSerif 20 plain.
        itemTable.setFont(new java.awt.Font("SansSerif", 0, 20));
        // Image names carry the organisation id, so each organisation supplies its own welcome_
        // and info_ images.
        iconLabel.setIcon(IconUtil.getNormalComponentIcon("welcome_" + EpbSharedObjects.getOrgId()));
        rightDisplayIconLabel.setIcon(IconUtil.getNormalComponentIcon("info_"+ EpbSharedObjects.getOrgId()));
        // The initial card follows the same rule as statusChanged, except that non-"A" modes
        // explicitly show the welcome card.
        if ("A".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingSecondscreen)){
            if (EpbPosGlobal.epbPoslogic.epbPosLineList.isEmpty()) {
            ((CardLayout) getLayout()).show(this, "welcome");
            } else {
                ((CardLayout) getLayout()).show(this, "detail");
            }
        }else{
            ((CardLayout) getLayout()).show(this, "welcome");
        }
        
        // Registered last, so no callback can arrive before every component is built, styled and
        // coloured.
        EpbPosDocumentUtility.setItemStatusListener(this);
    }
    
    /**
     * Attaches the model, selection model and shared renderer, then pins the widths of the three
     * numeric columns by measuring sample text in the enlarged font; the name column gets whatever
     * width is left.
     */
    private void buildItemTable(JTable targetTable, TableModel tableModel, ListSelectionModel selectionModel) {
        //<editor-fold defaultstate="collapsed" desc=" setup model ">
        targetTable.setModel(tableModel);
        targetTable.setSelectionModel(selectionModel);
        //</editor-fold>
        //<editor-fold defaultstate="collapsed" desc=" setup TableCellRenderer ">
        targetTable.setDefaultRenderer(Object.class, new ItemTableCellRenderer());
        //</editor-fold>
        //<editor-fold defaultstate="collapsed" desc=" resize columns ">
        JLabel label = new JLabel("999");
        // Scaling the sample by FONT_MULTIPLIER keeps the measured width in step with the enlarged
        // fonts used elsewhere in the view.
        label.setFont(label.getFont().deriveFont(label.getFont().getSize() * FONT_MULTIPLIER));
        // line no.
        int width = label.getPreferredSize().width + TABLE_CELL_BORDER_HORIZONTAL_INSET;
        // Setting max, min and preferred to the same value stops AUTO_RESIZE_ALL_COLUMNS from
        // stretching or shrinking this column.
        targetTable.getColumnModel().getColumn(ITEM_COLUMN_LINE_NO).setMaxWidth(width);
        targetTable.getColumnModel().getColumn(ITEM_COLUMN_LINE_NO).setMinWidth(width);
        targetTable.getColumnModel().getColumn(ITEM_COLUMN_LINE_NO).setPreferredWidth(width);
        // stk_qty
        label.setText("999");
        // The quantity column uses the same "999" sample, so it ends up the same width as the
        // line-number column.
        width = label.getPreferredSize().width + TABLE_CELL_BORDER_HORIZONTAL_INSET;
        targetTable.getColumnModel().getColumn(ITEM_COLUMN_STK_QTY).setMaxWidth(width);
        targetTable.getColumnModel().getColumn(ITEM_COLUMN_STK_QTY).setMinWidth(width);
        targetTable.getColumnModel().getColumn(ITEM_COLUMN_STK_QTY).setPreferredWidth(width);
        // line_total
        label.setText("999.99");
        // The amount column is sized for a value shaped like "999.99".
        width = label.getPreferredSize().width + TABLE_CELL_BORDER_HORIZONTAL_INSET;
        targetTable.getColumnModel().getColumn(ITEM_COLUMN_LINE_TOTAL_AFT_DISC).setMaxWidth(width);
        targetTable.getColumnModel().getColumn(ITEM_COLUMN_LINE_TOTAL_AFT_DISC).setMinWidth(width);
        targetTable.getColumnModel().getColumn(ITEM_COLUMN_LINE_TOTAL_AFT_DISC).setPreferredWidth(width);
        //</editor-fold>
        // style
        customizeTable(targetTable);
    }
    
    /**
     * Removes the header, sets the row height to a fraction of the screen height, makes the table
     * and its scroll pane transparent and widens the vertical scroll bar.
     */
    private void customizeTable(final JTable table) {
        table.setTableHeader(null);
        //<editor-fold defaultstate="collapsed" desc=" resize ">
        table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        //</editor-fold>
        table.setRowHeight(getDefaultRowHeight());
        // Assumes the table sits in a viewport inside a JScrollPane, as initComponents arranges;
        // any other parent chain makes this cast fail.
        JScrollPane scrollPane = ((JScrollPane) table.getParent().getParent());
        // All three layers must be transparent for the white background of the view to show behind
        // unselected rows.
        scrollPane.getViewport().setOpaque(false); scrollPane.setOpaque(false); table.setOpaque(false);
        JButton button = new JButton();
        button.setFont(button.getFont().deriveFont(button.getFont().getSize() * FONT_MULTIPLIER));
        // The scroll bar is as wide as an empty button in the scaled font; height 0 leaves the
        // length to the scroll pane.
        scrollPane.getVerticalScrollBar().setPreferredSize(new Dimension(button.getPreferredSize().width, 0));
    }
    
    /**
     * Recursively rescales the fonts of the whole component tree below the given component and
     * removes focus from everything except editable text fields.
     */
    private void applyStyles(final Component component) {
        if (component instanceof JComponent) {
            float oldSize = ((JComponent) component).getFont().getSize();
            // Labels and text fields get 1.8×0.8 inside a GridLayout and 1.8×1.1 elsewhere;
            // buttons get 1.8×0.7 or 1.8×0.9; any other JComponent gets 1.8. For example,
            // totalReceivableLabel (24 pt in a GroupLayout) becomes 24×1.8×1.1 = 47.52 pt.
            float newSize = component instanceof JTextField
                    || component instanceof JLabel ? ((component.getParent().getLayout() instanceof GridLayout) ? (oldSize * FONT_MULTIPLIER * 0.8f) : (oldSize * FONT_MULTIPLIER * 1.1f))
                    : (component instanceof AbstractButton ? ((component.getParent().getLayout() instanceof GridLayout) ? (oldSize * FONT_MULTIPLIER * 0.7f) : (oldSize * FONT_MULTIPLIER * 0.9f)) : (oldSize * FONT_MULTIPLIER));
            ((JComponent) component).setFont(((JComponent) component).getFont().deriveFont((component instanceof JTextField || component instanceof AbstractButton) ? (Font.BOLD) : (Font.PLAIN), newSize));
            // Only editable text fields stay focusable; labels, buttons, panels and the table
            // cannot take focus.
            component.setFocusable(component instanceof JTextField && ((JTextField) component).isEditable());
            for (Component innerComponent : ((JComponent) component).getComponents()) {
                applyStyles(innerComponent);
            }
        }
    }
    
    /**
     * Sets the colours and borders of the table, the VIP strip and the summary strip; these calls
     * set fixed values, so running a block a second time gives the same result.
     */
    private void applyColors() {
        //<editor-fold defaultstate="collapsed" desc=" table ">
        itemTable.setSelectionBackground(TABLE_SELECTION_BG); itemTable.setSelectionForeground(TABLE_SELECTION_FG);
        // The 5 px INFO_BG border replaces the generated light-grey border on the scroll pane.
        itemTable.setGridColor(Color.LIGHT_GRAY); itemScrollPane.setBorder(BorderFactory.createLineBorder(INFO_BG, 5));
        //</editor-fold>
        //<editor-fold defaultstate="collapsed" desc=" vip infomation ">
        vipInfoLabel.setForeground(INFO_FG);
        // Opaque is required because initComponents made this panel transparent, and a transparent
        // panel would not paint the INFO_BG background.
        vipInfoPanel.setOpaque(true);
        vipInfoPanel.setBackground(INFO_BG); vipInfoPanel.setBorder(BorderFactory.createLineBorder(INFO_BG, 5));
        //</editor-fold>
        //<editor-fold defaultstate="collapsed" desc=" summary ">
        totalReceivableLabel.setForeground(SUMMARY_FG); totalReceivableValueLabel.setForeground(SUMMARY_FG);
        // The summary panel is made opaque for the same reason, so SUMMARY_BG is actually painted.
        summaryPanel.setOpaque(true);
        summaryPanel.setBackground(SUMMARY_BG); summaryPanel.setBorder(BorderFactory.createLineBorder(SUMMARY_BG, 5));
        totalReceivableLabel.setForeground(SUMMARY_FG); totalReceivableValueLabel.setForeground(SUMMARY_FG);
        summaryPanel.setOpaque(true);
        summaryPanel.setBackground(SUMMARY_BG); summaryPanel.setBorder(BorderFactory.createLineBorder(SUMMARY_BG, 5));
        //</editor-fold>
        //<editor-fold defaultstate="collapsed" desc=" table ">
        itemTable.setSelectionBackground(TABLE_SELECTION_BG);
        itemTable.setGridColor(Color.LIGHT_GRAY); itemScrollPane.setBorder(BorderFactory.createLineBorder(INFO_BG, 5));
        //</editor-fold>
        //<editor-fold defaultstate="collapsed" desc=" vip infomation ">
        vipInfoLabel.setForeground(INFO_FG);
        vipInfoPanel.setOpaque(true);
        vipInfoPanel.setBackground(INFO_BG); vipInfoPanel.setBorder(BorderFactory.createLineBorder(INFO_BG, 5));
        
    }
    
    /**
     * Installed as the default renderer for Object.class; the anonymous model does not override
     * getColumnClass, so this one instance renders every column.
     */
    private class ItemTableCellRenderer extends DefaultTableCellRenderer {
        
        /**
         * Created once in the constructor and reused for every cell.
         */
        private final Border border;
        
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // hasFocus is passed as false so no cell ever gets the focused-cell highlight.
            super.getTableCellRendererComponent(table, value, isSelected, false, row, column);
            // background color
            setOpaque(isSelected);
            // text color
            if (!isSelected) {
                // Line numbers are grey and the other columns black; for selected cells the super
                // call has already set the selection foreground.
                setForeground(0 == column ? Color.GRAY : Color.BLACK);
            }
            // alignment
            setHorizontalAlignment(
                    0 == column ? JLabel.CENTER :
                        (1 == column ?
                            JTextField.LEADING : (2 == column ? JTextField.TRAILING :
                                JTextField.TRAILING
                            )
                        )
                    );
            // format value
            if (2 == column && value != null) {
                    // Quantities use the lazily built quantity format with up to two optional
                    // decimals, and amounts use the shared decimal format.
                    setText(getQuantityFormat().format(value));
            } else if (3 == column && value != null) {
                    setText(getAmountFormat().format(value));
            }
            if(1 == column && value != null){
                    setText(value +"");
            }
            // border
            setBorder(border);
            // top align
            setVerticalAlignment(JLabel.TOP);
            // The same component is returned for every cell, which is why text, alignment and
            // border are set again on each call.
            return this;
        }
        
        public ItemTableCellRenderer() {
            super();
            // The vertical inset comes from the constructor, so it must be computed before this
            // renderer is created in postInit.
            border = new EmptyBorder(tableCellBorderVerticalInset, TABLE_CELL_BORDER_HORIZONTAL_INSET, tableCellBorderVerticalInset, TABLE_CELL_BORDER_HORIZONTAL_INSET);
        }
    }
    
    private int getDefaultRowHeight() {
        // Row height is one thirteenth of the screen height; for example, a 1080 px screen gives
        // 83 px rows.
        return Toolkit.getDefaultToolkit().getScreenSize().height / 13;
    }
    
    private Format getAmountFormat() {
        // Created on first use and then reused by both the renderer and the receivable label.
        if (_amountFormat == null) {
            _amountFormat = Formatting.getDecimalFormatInstance();
        }
        return _amountFormat;
    }
    
    private Format getQuantityFormat() {
        if (_quantityFormat == null) {  
            // Extends the integer pattern with up to two optional decimals; for example, "#,##0"
            // becomes "#,##0.#" and then "#,##0.##", while a pattern that already has a "." just
            // gains "##". The cast requires Formatting to return a DecimalFormat.
            String pattern = ((DecimalFormat) Formatting.getIntegerFormatInstance()).toPattern();
            for (int i = 0; i < 2; i ++) {
                if (!pattern.contains(".")) {
                    pattern += ".";
                }
                pattern += "#";
            }
            _quantityFormat = new DecimalFormat(pattern);
        }
        return _quantityFormat;
    }
    
    private Object getItemTableValueAt(final int rowIndex, final int columnIndex) {
        // rowIndex is expected to be within the size returned by getRowCount on the same global
        // list.
        EpbPosLine epbPosline = EpbPosGlobal.epbPoslogic.epbPosLineList.get(rowIndex);
        // A null entry in the list leaves every cell of that row empty.
        if(epbPosline == null){ return null;}
        // The line number is the 1-based row position and is not stored on the line.
        if(ITEM_COLUMN_LINE_NO == columnIndex){return rowIndex +1;}
        if(ITEM_COLUMN_NAME ==columnIndex){return epbPosline.structEpbPosLine.name;}
        if(ITEM_COLUMN_STK_QTY == columnIndex){return epbPosline.structEpbPosLine.stkQty;}
        if(ITEM_COLUMN_LINE_TOTAL_AFT_DISC == columnIndex){return epbPosline.structEpbPosLine.lineTotalAftDisc;}       
        // Any column other than the four listed returns the line object itself; the model reports
        // only four columns.
        return epbPosline;
    }
    
    private static final Log LOG = LogFactory.getLog(SecondView.class);
    
    private static final int ROW_TO_SHOW = 10;
    /**
     * These indexes must match the literal 0 to 3 checks in ItemTableCellRenderer and the count of
     * 4 in getColumnCount.
     */
    private static final int ITEM_COLUMN_LINE_NO = 0;
    private static final int ITEM_COLUMN_NAME = 1;
    private static final int ITEM_COLUMN_STK_QTY = 2;
    private static final int ITEM_COLUMN_LINE_TOTAL_AFT_DISC = 3;
    
    /**
     * Shared scale applied in the constructor, buildItemTable, customizeTable and applyStyles, so
     * the measured widths and insets agree with the fonts shown.
     */
    private static float FONT_MULTIPLIER = 1.8f;
    private static Color TABLE_SELECTION_BG = new Color(23, 146, 31);
    private static Color TABLE_SELECTION_FG = Color.WHITE;
    private static Color INFO_BG = Color.LIGHT_GRAY;
    private static Color INFO_FG = Color.WHITE;
    private static Color SUMMARY_BG = new Color(0x0, 0x66, 0xCC);
    private static Color SUMMARY_FG = Color.WHITE;
    private static Color NUMBER_BG = Color.GRAY;
    private static Color NUMBER_FG = Color.WHITE;
    /**
     * Used both for the renderer's left and right padding and as the extra width added to each
     * pinned column.
     */
    private static final int TABLE_CELL_BORDER_HORIZONTAL_INSET = 5;
    
    /**
     * Holds no data of its own; every call reads EpbPosGlobal.epbPoslogic.epbPosLineList.
     */
    private final AbstractTableModel itemTableModel;
    private final ListSelectionModel itemSelectionModel;
    /**
     * Padding that vertically centres one line of scaled text inside a default-height row.
     */
    private final int tableCellBorderVerticalInset;
    /**
     * Lazily created caches for the formats returned by getAmountFormat and getQuantityFormat.
     */
    private Format _amountFormat;
    private Format _quantityFormat;
    
    /** Creates new form SecondView */
    public SecondView() {
        // Must run first, because the constructor's measurements and postInit both use the created
        // components.
        initComponents();
        int defaultRowHeight = getDefaultRowHeight();
        JLabel label = new JLabel("*");
        label.setFont(label.getFont().deriveFont(label.getFont().getSize() * FONT_MULTIPLIER));
        // Half of the space left after the text height; for example, an 83 px row with 31 px text
        // gives an inset of 26 px.
        tableCellBorderVerticalInset = (defaultRowHeight - label.getPreferredSize().height) / 2;
        //<editor-fold defaultstate="collapsed" desc=" itemTableModel ">
        itemTableModel = new AbstractTableModel() {
            @Override
            public int getRowCount() {
                // The row count is read live, so it matches the sale only after
                // fireTableDataChanged has told the table to re-query.
                return EpbPosGlobal.epbPoslogic.epbPosLineList.size();
            }
            
            @Override
            public int getColumnCount() {
                // Always four columns: line number, name, quantity and amount after discount.
                return 4;
            }
            
            @Override
            public Object getValueAt(int rowIndex, int columnIndex) {
                return getItemTableValueAt(rowIndex, columnIndex);
            }
        };
        //</editor-fold>
        //<editor-fold defaultstate="collapsed" desc=" itemSelectionModel ">
        itemSelectionModel = new DefaultListSelectionModel();
        // At most one row can be selected at a time.
        itemSelectionModel.setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);
        //</editor-fold>
        postInit();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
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
        filler1 = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0), new Dimension(0, 32767));
        summaryContentPanel = new JPanel();
        totalReceivableLabel = new JLabel();
        totalReceivableValueLabel = new JLabel();
        filler2 = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0), new Dimension(0, 32767));
        detailRigthPanel = new JPanel();
        rightDisplayIconLabel = new JLabel();

        setOpaque(false);
        // Each card is added under a name, and the show calls elsewhere must use exactly "welcome"
        // or "detail".
        setLayout(new CardLayout());

        iconCardPanel.setOpaque(false);

        iconLabel.setHorizontalAlignment(SwingConstants.CENTER);

        GroupLayout iconCardPanelLayout = new GroupLayout(iconCardPanel);
        iconCardPanel.setLayout(iconCardPanelLayout);
        iconCardPanelLayout.setHorizontalGroup(
            iconCardPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 510, Short.MAX_VALUE)
            .addGroup(iconCardPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(iconCardPanelLayout.createSequentialGroup()
                    .addGap(0, 0, 0)
                    .addComponent(iconLabel, GroupLayout.DEFAULT_SIZE, 510, Short.MAX_VALUE)
                    .addGap(0, 0, 0)))
        );
        iconCardPanelLayout.setVerticalGroup(
            iconCardPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 222, Short.MAX_VALUE)
            .addGroup(iconCardPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(iconCardPanelLayout.createSequentialGroup()
                    .addGap(0, 0, 0)
                    .addComponent(iconLabel, GroupLayout.DEFAULT_SIZE, 222, Short.MAX_VALUE)
                    .addGap(0, 0, 0)))
        );

        // The welcome card holds just the centred welcome image.
        add(iconCardPanel, "welcome");

        detailCardPanel.setOpaque(false);
        // GridLayout(1, 0) splits the detail card into two equal-width halves: the line list on
        // the left and the image on the right.
        detailCardPanel.setLayout(new GridLayout(1, 0));

        detailLeftPanel.setOpaque(false);

        vipInfoPanel.setBorder(BorderFactory.createLineBorder(Color.lightGray, 5));
        vipInfoPanel.setOpaque(false);

        vipInfoLabel.setHorizontalAlignment(SwingConstants.CENTER);
        vipInfoLabel.setText("[VIP INFO]");

        GroupLayout vipInfoPanelLayout = new GroupLayout(vipInfoPanel);
        vipInfoPanel.setLayout(vipInfoPanelLayout);
        vipInfoPanelLayout.setHorizontalGroup(
            vipInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(vipInfoPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(vipInfoLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        vipInfoPanelLayout.setVerticalGroup(
            vipInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(vipInfoPanelLayout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(vipInfoLabel))
        );

        itemScrollPane.setBorder(BorderFactory.createLineBorder(Color.lightGray, 5));
        itemScrollPane.setOpaque(false);

        // postInit replaces this font with SansSerif 20.
        itemTable.setFont(new Font("SimSun", 0, 24)); // NOI18N
        itemTable.setOpaque(false);
        itemScrollPane.setViewportView(itemTable);

        summaryPanel.setBorder(BorderFactory.createLineBorder(Color.lightGray, 5));
        summaryPanel.setOpaque(false);
        // The two vertical fillers can stretch up to 32767 px, so they share any extra height and
        // keep the amount row vertically centred.
        summaryPanel.setLayout(new BoxLayout(summaryPanel, BoxLayout.PAGE_AXIS));
        summaryPanel.add(filler1);

        summaryContentPanel.setOpaque(false);

        totalReceivableLabel.setFont(new Font("SansSerif", 1, 24)); // NOI18N
        totalReceivableLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        totalReceivableLabel.setText("Amount:");

        totalReceivableValueLabel.setFont(new Font("SansSerif", 1, 24)); // NOI18N
        totalReceivableValueLabel.setText("[VALUE]");

        GroupLayout summaryContentPanelLayout = new GroupLayout(summaryContentPanel);
        summaryContentPanel.setLayout(summaryContentPanelLayout);
        summaryContentPanelLayout.setHorizontalGroup(
            summaryContentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(summaryContentPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(totalReceivableLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(totalReceivableValueLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        summaryContentPanelLayout.setVerticalGroup(
            summaryContentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(summaryContentPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(summaryContentPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(totalReceivableLabel)
                    .addComponent(totalReceivableValueLabel))
                .addContainerGap())
        );

        summaryPanel.add(summaryContentPanel);
        summaryPanel.add(filler2);

        GroupLayout detailLeftPanelLayout = new GroupLayout(detailLeftPanel);
        detailLeftPanel.setLayout(detailLeftPanelLayout);
        detailLeftPanelLayout.setHorizontalGroup(
            detailLeftPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(detailLeftPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(detailLeftPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(summaryPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(vipInfoPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(itemScrollPane, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The VIP strip is held at its preferred height, the summary at a fixed 120 px, and the
        // scroll pane takes all remaining height.
        detailLeftPanelLayout.setVerticalGroup(
            detailLeftPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(detailLeftPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(vipInfoPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(itemScrollPane, GroupLayout.DEFAULT_SIZE, 35, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(summaryPanel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        detailCardPanel.add(detailLeftPanel);

        detailRigthPanel.setOpaque(false);

        rightDisplayIconLabel.setHorizontalAlignment(SwingConstants.CENTER);

        GroupLayout detailRigthPanelLayout = new GroupLayout(detailRigthPanel);
        detailRigthPanel.setLayout(detailRigthPanelLayout);
        detailRigthPanelLayout.setHorizontalGroup(
            detailRigthPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 255, Short.MAX_VALUE)
            .addGroup(detailRigthPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(detailRigthPanelLayout.createSequentialGroup()
                    .addGap(0, 0, 0)
                    .addComponent(rightDisplayIconLabel, GroupLayout.DEFAULT_SIZE, 255, Short.MAX_VALUE)
                    .addGap(0, 0, 0)))
        );
        detailRigthPanelLayout.setVerticalGroup(
            detailRigthPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 222, Short.MAX_VALUE)
            .addGroup(detailRigthPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(detailRigthPanelLayout.createSequentialGroup()
                    .addGap(0, 0, 0)
                    .addComponent(rightDisplayIconLabel, GroupLayout.DEFAULT_SIZE, 222, Short.MAX_VALUE)
                    .addGap(0, 0, 0)))
        );

        detailCardPanel.add(detailRigthPanel);

        // The detail card is added second, so CardLayout shows the welcome card first until show
        // is called.
        add(detailCardPanel, "detail");
    }// </editor-fold>//GEN-END:initComponents
    
    //<editor-fold defaultstate="collapsed" desc=" generated ">
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JPanel detailCardPanel;
    private JPanel detailLeftPanel;
    private JPanel detailRigthPanel;
    private Box.Filler filler1;
    private Box.Filler filler2;
    private JPanel iconCardPanel;
    private JLabel iconLabel;
    JScrollPane itemScrollPane;
    JTable itemTable;
    private JLabel rightDisplayIconLabel;
    JPanel summaryContentPanel;
    JPanel summaryPanel;
    JLabel totalReceivableLabel;
    JLabel totalReceivableValueLabel;
    JLabel vipInfoLabel;
    JPanel vipInfoPanel;
    // End of variables declaration//GEN-END:variables
    //</editor-fold>
}
