/*
 * Shows shop tasks in a table and lets the user mark the selected task complete. The constructor
 * first fills the home variables from the POS settings, because every message lookup depends on
 * them. It then builds the OK and Exit actions and a single-selection model whose changes decide
 * whether OK is enabled. Last, it sizes the columns and loads the given entities. Confirming asks
 * the user, pushes a copy of the selected task with status 'I' to the server, and copies the
 * change back into the row only on a positive response. All table setup, loading and confirming
 * happen only when the action type is ACTION_TYPE_TASK.
 */
package com.bririren.app.xpos.ui;

import com.bririren.app.xpos.util.EpbPosCommonUtility;
import com.bririren.app.xpos.util.EpbPosGlobal;
import com.bririren.framework.UISetting;
import com.bririren.persistence.utl.BusinessUtility;
import com.bririren.pst.entity.EpMsg;
import com.bririren.pst.entity.ShopTaskList;
import com.bririren.rfc.EPBRemoteFunctionCall;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbbns.util.EpbBeansUtility;
import com.solrolin.epbett.util.EpbCommonQueryUtility;
import com.solrolin.epbfrw.EpbApplication;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbtls.EpbApplicationUtility;
import com.solrolin.epbtls.EpbFunctionProvider;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultListSelectionModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * used for complete task message
 *
 */
public class PosDoDialog extends PosDialog implements EpbApplication {

    /**
     * English texts matching the message keys "MSG_ID_1" to "MSG_ID_10". The getMessage calls
     * below pass their own literal keys and defaults, so editing a constant here does not change
     * what is looked up.
     */
    public static final String MSG_ID_1 = "Do you want to complete this task?";
    public static final String MSG_ID_2 = "Complete";
    public static final String MSG_ID_3 = "Exit";
    public static final String MSG_ID_4 = "NO";
    public static final String MSG_ID_5 = "Task Name";
    public static final String MSG_ID_6 = "Status";
    public static final String MSG_ID_7 = "Action Date";
    public static final String MSG_ID_8 = "Action Time";
    public static final String MSG_ID_9 = "Lastupdate";
    public static final String MSG_ID_10 = "Done";
    /**
     * The only action type the dialog acts on. Any other value gives a blank title and skips table
     * setup, loading and confirming.
     */
    public static final int ACTION_TYPE_TASK = 1;
    /**
     * Appended to a status Character to turn it into a String key, and returned for missing dates.
     */
    private static final String EMPTY = "";
    private static final String OK = "OK";
    

    @Override
    public String getAppCode() {
        // preInit also stores this as the home app code, so every message lookup in this class
        // uses this code.
        return "XPOS";
    }

    @Override
    public void overWriteApplicationHomeVariable(ApplicationHomeVariable applicationHomeVariable) {
        // Copies into the dialog's own final home variables rather than replacing that object.
        EpbApplicationUtility.copyApplicationHomeVariable(applicationHomeVariable, this.applicationHomeVariable);
    }

    @Override
    public void setParameters(Map<String, Object> parameterMap) {
        // Copies the given entries into this dialog's own parameterMap.
        EpbApplicationUtility.copyParameters(parameterMap, this.parameterMap);
    }

    @Override
    public Container getApplicationView() {
        return this;
    }

    @Override
    public Map<String, Object> getOutputs() {
        // Completing a task returns nothing to the caller, because doConfirm sends the change to
        // the server itself.
        return null;
    }

    public PosDoDialog(final int actionType, final List<Object> doList) {
        // The title is "Task" for ACTION_TYPE_TASK and blank for any other type.
        super(ACTION_TYPE_TASK == actionType ? "Task" : "");
        // Must run first: every getMessage call below reads the charset and app code from
        // applicationHomeVariable. That field already exists because field initializers run before
        // the constructor body.
        preInit();
        // Creates okButton and exitButton, which setAction needs further down.
        initComponents();
        // A null argument centers the dialog on the screen. This comes after initComponents has
        // packed it, so its size is already known.
        setLocationRelativeTo(null);
        this.actionType  =  actionType;
        // Six columns match TASK_COLUMN_LINE_NO to TASK_COLUMN_LASTUPDATE (0 to 5). The row count
        // follows shopTaskLists directly, so any change to that list must be followed by a fire
        // call on this model.
        shopTaskListTableModel = new AbstractTableModel() {
            @Override
            public int getRowCount() {
                return shopTaskLists.size();
            }

            @Override
            public int getColumnCount() {
                return 6;
            }

            @Override
            public Object getValueAt(int rowIndex, int columnIndex) {
                return getIssueItemTableValueAt(rowIndex, columnIndex);
            }
        };
        // With single selection, getMinSelectionIndex is the one chosen row, which
        // resetEnablements and doConfirm use as an index into shopTaskLists.
        shopTaskListSelectionModel = new DefaultListSelectionModel();
        shopTaskListSelectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Every selection change re-decides whether Complete may be pressed.
        listSelectionListener = new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                resetEnablements();
            }
        };
        shopTaskListSelectionModel.addListSelectionListener(listSelectionListener);

        // Looks up the label for the Complete action by this class's simple name and "MSG_ID_2",
        // passing "Complete" as the default text.
        EpMsg epMsg = EpbCommonQueryUtility.getMessage(
                applicationHomeVariable.getHomeCharset(),
                applicationHomeVariable.getHomeAppCode(),
                PosDoDialog.class.getSimpleName(),
                "MSG_ID_2",
                "Complete",
                null);
        okAction = new AbstractAction() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                PosDoDialog.this.doConfirm();
            }
        };
        // The same text serves as the name and both descriptions. setAction below copies them onto
        // okButton, replacing the "OK" text and tooltip set in initComponents.
        okAction.putValue(Action.NAME, epMsg.getMsg());
        okAction.putValue(Action.SHORT_DESCRIPTION, epMsg.getMsg());
        okAction.putValue(Action.LONG_DESCRIPTION, epMsg.getMsg());
        // The image must be on the classpath: a missing resource gives a null URL, and
        // constructing the ImageIcon then fails.
        okAction.putValue(Action.LARGE_ICON_KEY, new ImageIcon(getClass().getResource("/com/bririren/app/xpos/resources/ok-80x80.png")));
        epMsg = EpbCommonQueryUtility.getMessage(
                applicationHomeVariable.getHomeCharset(),
                applicationHomeVariable.getHomeAppCode(),
                PosDoDialog.class.getSimpleName(),
                "MSG_ID_3",
                "Exit",
                null);
        // Exit closes through doExit without asking for confirmation.
        exitAction = new AbstractAction() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                PosDoDialog.this.doExit();
            }
        };
        exitAction.putValue(Action.NAME, epMsg.getMsg());
        exitAction.putValue(Action.SHORT_DESCRIPTION, epMsg.getMsg());
        exitAction.putValue(Action.LONG_DESCRIPTION, epMsg.getMsg());
        exitAction.putValue(Action.LARGE_ICON_KEY, new ImageIcon(getClass().getResource("/com/bririren/app/xpos/resources/cancel-80x80.png")));
        okButton.setAction(okAction);
        exitButton.setAction(exitAction);
        // postInit needs the table model and selection model built above, because buildItemTable
        // installs them on itemTable.
        postInit();
        // Fills the rows. Nothing is selected yet, so OK ends up disabled.
        loadingData(doList);
        resetEnablements();
    }

    private void preInit() {
        // Org and location come from the global POS settings, and charset and user from the shared
        // objects. doConfirm later sends all of these with the pushed entity.
        applicationHomeVariable.setHomeOrgId(EpbPosGlobal.epbPoslogic.epbPosSetting.orgId);
        applicationHomeVariable.setHomeLocId(EpbPosGlobal.epbPoslogic.epbPosSetting.locId);
        applicationHomeVariable.setHomeCharset(EpbSharedObjects.getCharset());
        applicationHomeVariable.setHomeUserId(EpbSharedObjects.getUserId());
        applicationHomeVariable.setHomeAppCode(getAppCode());
    }

    private void postInit() {
        setupTriggers();
        // Runs after setupTriggers and before the user-specific UI properties are applied. Those
        // properties are looked up by the user id that preInit stored.
        EpbFunctionProvider.provideScriptGenerationFunctionFor(this, null);
        EpbApplicationUtility.applyUiProperties(applicationHomeVariable.getHomeUserId(), this);
        // Runs last, so its column widths and headers are set after applyUiProperties has run.
        buildItemTable();
    }

    private void setupTriggers() {
        // Exit-button and key handling come from PosDialog and cover the components that
        // initComponents created.
        super.setupTriggersForExitButton(exitButton);
        super.addKeyListenerForAllFocusableComponent();
    }

    /**
     * Enables OK only when a row is selected and its status flag is 'A'. For example, after a
     * successful complete the row holds 'I' and OK turns off. A null flag also fails the equals
     * test and disables OK.
     */
    private void resetEnablements() {
        if (shopTaskListSelectionModel.isSelectionEmpty()) {
            okAction.setEnabled(false);
        } else {
            final int index = shopTaskListSelectionModel.getMinSelectionIndex();
            final ShopTaskList shopTaskList = shopTaskLists.get(index);
            if (Character.valueOf('A').equals(shopTaskList.getStatusFlg())) {
                okAction.setEnabled(true);
            } else {
                okAction.setEnabled(false);
            }
        }
    }

    /**
     * For the task type, installs the model, selection model and renderer, then fixes each narrow
     * column to the measured width of sample text in the enlarged font.
     */
    private void buildItemTable() {
        if (ACTION_TYPE_TASK == actionType) {
            itemTable.setModel(shopTaskListTableModel);
            itemTable.setSelectionModel(shopTaskListSelectionModel);
            itemTable.setDefaultRenderer(Object.class, new TableCellRenderer());
            // A throwaway label whose preferred width gives the column width. Its text is swapped
            // for each column, e.g. "999" for the line number.
            JLabel label = new JLabel("999");
            EpMsg epMsg = EpbCommonQueryUtility.getMessage(
                    applicationHomeVariable.getHomeCharset(),
                    applicationHomeVariable.getHomeAppCode(),
                    PosDoDialog.class.getSimpleName(),
                    "MSG_ID_4",
                    "NO",
                    null);
            // The font is enlarged once, by FONT_MULTIPLIER, and stays enlarged for the later
            // sample texts. For example, a size of 10 becomes 18.
            label.setFont(label.getFont().deriveFont(label.getFont().getSize() * FONT_MULTIPLIER));
            int width = label.getPreferredSize().width;
            // Minimum, maximum and preferred width are all equal, so this column cannot change
            // size. Under AUTO_RESIZE_ALL_COLUMNS, the Task Name column, which is never fixed,
            // takes the remaining width.
            itemTable.getColumnModel().getColumn(TASK_COLUMN_LINE_NO).setMaxWidth(width);
            itemTable.getColumnModel().getColumn(TASK_COLUMN_LINE_NO).setMinWidth(width);
            itemTable.getColumnModel().getColumn(TASK_COLUMN_LINE_NO).setPreferredWidth(width);
            itemTable.getColumnModel().getColumn(TASK_COLUMN_LINE_NO).setHeaderValue(epMsg.getMsg());
            epMsg = EpbCommonQueryUtility.getMessage(
                    applicationHomeVariable.getHomeCharset(),
                    applicationHomeVariable.getHomeAppCode(),
                    PosDoDialog.class.getSimpleName(),
                    "MSG_ID_5",
                    "Task Name",
                    null);
            // Task Name gets only a header, with no width limits, so it stretches to fill the
            // table.
            itemTable.getColumnModel().getColumn(TASK_COLUMN_TASK_NAME).setHeaderValue(epMsg.getMsg());
            label.setText("999.99");
            epMsg = EpbCommonQueryUtility.getMessage(
                    applicationHomeVariable.getHomeCharset(),
                    applicationHomeVariable.getHomeAppCode(),
                    PosDoDialog.class.getSimpleName(),
                    "MSG_ID_6",
                    "Status",
                    null);
            // Width of "999.99" in the enlarged font, used for the Status column.
            width = label.getPreferredSize().width;
            itemTable.getColumnModel().getColumn(TASK_COLUMN_STATUS_FLG).setMaxWidth(width);
            itemTable.getColumnModel().getColumn(TASK_COLUMN_STATUS_FLG).setMinWidth(width);
            itemTable.getColumnModel().getColumn(TASK_COLUMN_STATUS_FLG).setPreferredWidth(width);
            itemTable.getColumnModel().getColumn(TASK_COLUMN_STATUS_FLG).setHeaderValue(epMsg.getMsg());
            label.setText("9,999.99");
            epMsg = EpbCommonQueryUtility.getMessage(
                    applicationHomeVariable.getHomeCharset(),
                    applicationHomeVariable.getHomeAppCode(),
                    PosDoDialog.class.getSimpleName(),
                    "MSG_ID_7",
                    "Action Date",
                    null);
            // "9,999.99" measures the Action Date column.
            width = label.getPreferredSize().width;
            itemTable.getColumnModel().getColumn(TASK_COLUMN_ACTION_DATE).setMaxWidth(width);
            itemTable.getColumnModel().getColumn(TASK_COLUMN_ACTION_DATE).setMinWidth(width);
            itemTable.getColumnModel().getColumn(TASK_COLUMN_ACTION_DATE).setPreferredWidth(width);
            itemTable.getColumnModel().getColumn(TASK_COLUMN_ACTION_DATE).setHeaderValue(epMsg.getMsg());
            label.setText("999.99");
            epMsg = EpbCommonQueryUtility.getMessage(
                    applicationHomeVariable.getHomeCharset(),
                    applicationHomeVariable.getHomeAppCode(),
                    PosDoDialog.class.getSimpleName(),
                    "MSG_ID_8",
                    "Action Time",
                    null);
            // Action Time reuses the "999.99" width.
            width = label.getPreferredSize().width;
            itemTable.getColumnModel().getColumn(TASK_COLUMN_ACTION_TIME).setMaxWidth(width);
            itemTable.getColumnModel().getColumn(TASK_COLUMN_ACTION_TIME).setMinWidth(width);
            itemTable.getColumnModel().getColumn(TASK_COLUMN_ACTION_TIME).setPreferredWidth(width);
            itemTable.getColumnModel().getColumn(TASK_COLUMN_ACTION_TIME).setHeaderValue(epMsg.getMsg());
            label.setText("9,999,999.99");
            epMsg = EpbCommonQueryUtility.getMessage(
                    applicationHomeVariable.getHomeCharset(),
                    applicationHomeVariable.getHomeAppCode(),
                    PosDoDialog.class.getSimpleName(),
                    "MSG_ID_9",
                    "Lastupdate",
                    null);
            // The widest sample, "9,999,999.99", sizes the Lastupdate column.
            width = label.getPreferredSize().width;
            itemTable.getColumnModel().getColumn(TASK_COLUMN_LASTUPDATE).setMaxWidth(width);
            itemTable.getColumnModel().getColumn(TASK_COLUMN_LASTUPDATE).setMinWidth(width);
            itemTable.getColumnModel().getColumn(TASK_COLUMN_LASTUPDATE).setPreferredWidth(width);
            itemTable.getColumnModel().getColumn(TASK_COLUMN_LASTUPDATE).setHeaderValue(epMsg.getMsg());
            // Called last; it needs itemTable already inside its scroll pane, which initComponents
            // arranged.
            customizeTable(itemTable);
        }
    }

    private void customizeTable(final JTable table) {
        table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        table.setRowHeight(EpbPosCommonUtility.getDefaultRowHeight());
        // Without a sorter, view row indices equal model indices. resetEnablements and doConfirm
        // rely on this when they index shopTaskLists with the selection index.
        table.setAutoCreateRowSorter(false);
        // Keeps the widths and headers set in buildItemTable if a structure change is ever fired
        // on the model.
        table.setAutoCreateColumnsFromModel(false);
        table.setGridColor(UISetting.getTableGridColor());
        table.setOpaque(UISetting.isTableOpaque());
        table.getTableHeader().setResizingAllowed(true);
        table.getTableHeader().setReorderingAllowed(false);
        // The table sits in a viewport inside itemScrollPane, so two getParent calls reach the
        // scroll pane. The cast fails if the table is moved out of a scroll pane.
        JScrollPane scrollPane = (JScrollPane) table.getParent().getParent();
        scrollPane.getViewport().setOpaque(false);
        scrollPane.setOpaque(false);
        // This final call leaves the table non-opaque whatever UISetting returned, so the
        // background shows through and the renderer paints only selected cells.
        table.setOpaque(false);
        // A throwaway button measured in the enlarged font gives the scroll bar its width. Only
        // the width matters for a vertical bar.
        JButton button = new JButton();
        button.setFont(button.getFont().deriveFont(button.getFont().getSize() * FONT_MULTIPLIER));
        scrollPane.getVerticalScrollBar().setPreferredSize(new Dimension(button.getPreferredSize().width, 0));
    }

    /**
     * Replaces the rows with the given entities for the task type, then refreshes the table and
     * the OK state.
     */
    private void loadingData(final List<Object> doList) {
        try {
            if (ACTION_TYPE_TASK == actionType) {
                shopTaskLists.clear();
                // doList must not be null, and each element must be a ShopTaskList or the cast
                // throws. A null element passes the cast and is added as a null row.
                if (!doList.isEmpty()) {
                    for (Object entity : doList) {
                        ShopTaskList shopTaskList = (ShopTaskList) entity;
                        shopTaskLists.add(shopTaskList);
                    }
                }
            }
        } finally {
            // Runs in finally, so the table refreshes and OK is re-evaluated even if a cast fails
            // partway; the rows added before the failure stay visible.
            if (ACTION_TYPE_TASK == actionType) {
                shopTaskListTableModel.fireTableDataChanged();
            }
            resetEnablements();
        }
    }

    /**
     * Maps a status code to display text through the EPBSTATUS/STATUS_FLG constants and falls back
     * to the raw code. For example, "A" shows its mapped text if one exists, otherwise "A". A null
     * flag arrives as the string "null".
     */
    private String getConstants(final String status) {
        final Map<String, String> keyToValueMapping = BusinessUtility.getConstants("EPBSTATUS", "STATUS_FLG");
        return keyToValueMapping.containsKey(status) ? keyToValueMapping.get(status) : status;
    }

    /**
     * Completes the selected task after a yes/no prompt. The server is updated first, and the
     * local row changes only if the push succeeds.
     */
    private void doConfirm() {
        try{
            // Does nothing for other action types or when no row is selected. The finally block
            // still re-checks OK.
            if (ACTION_TYPE_TASK != actionType) {
                return;
            }
            if (shopTaskListSelectionModel.isSelectionEmpty()) {
                return;
            }
            EpMsg epMsg = EpbCommonQueryUtility.getMessage(
                    applicationHomeVariable.getHomeCharset(),
                    applicationHomeVariable.getHomeAppCode(),
                    PosDoDialog.class.getSimpleName(),
                    "MSG_ID_1",
                    "Do you want to complete this task?",
                    null);
           // A null parent places the prompt independently of this dialog. Closing the prompt does
           // not return YES_OPTION, so it counts as no.
           int decision = JOptionPane.showConfirmDialog(
                   null,
                   epMsg.getMsg(),
                   epMsg.getMsgTitle(),
                   JOptionPane.YES_NO_OPTION,
                   JOptionPane.QUESTION_MESSAGE);
            if (JOptionPane.YES_OPTION != decision) {
                return;
            }
            final int index = shopTaskListSelectionModel.getMinSelectionIndex();
            final ShopTaskList shopTaskList = shopTaskLists.get(index);
            // Edits a copy, so a failed push leaves the displayed row and its 'A' status
            // untouched.
            final ShopTaskList newShopTaskList = new ShopTaskList();
            EpbBeansUtility.tryToCopyContent(shopTaskList, newShopTaskList);
            // 'I' is not 'A', so once this is copied back, resetEnablements disables OK for the
            // row.
            newShopTaskList.setStatusFlg('I');
            newShopTaskList.setLastupdateUserId(applicationHomeVariable.getHomeUserId());
            newShopTaskList.setLastupdate(new Date());
            final List<Object> entities = new ArrayList<>();
            entities.add(newShopTaskList);
            // Sends a one-entity list with the org, location and user from preInit.
            Properties properties = EPBRemoteFunctionCall.customPushEntities(
                    applicationHomeVariable.getHomeCharset(), 
                    applicationHomeVariable.getHomeAppCode(), 
                    applicationHomeVariable.getHomeOrgId(), 
                    applicationHomeVariable.getHomeLocId(), 
                    applicationHomeVariable.getHomeUserId(), 
                    entities, 
                    new String[]{"SHOP_TASK_LIST.xxxx"});
            // Success needs both a response and a positive one. Otherwise nothing changes locally
            // and no message is shown.
            boolean isPushSuccess = EPBRemoteFunctionCall.isResponsive(properties) && EPBRemoteFunctionCall.isPositiveResponse(properties);
            if (isPushSuccess) {
                // Copies the pushed values into the same object held in shopTaskLists, then
                // repaints only that row.
                EpbBeansUtility.tryToCopyContent(newShopTaskList, shopTaskList);
                shopTaskListTableModel.fireTableRowsUpdated(index, index);
                epMsg = EpbCommonQueryUtility.getMessage(
                        applicationHomeVariable.getHomeCharset(),
                        applicationHomeVariable.getHomeAppCode(),
                        PosDoDialog.class.getSimpleName(),
                        "MSG_ID_10",
                        "Done",
                        null);
                JOptionPane.showMessageDialog(
                        null,
                        epMsg.getMsg(),
                        epMsg.getMsgTitle(),
                        JOptionPane.INFORMATION_MESSAGE);
            }
        } finally {
            // Re-evaluates OK after every path, including the early returns.
            resetEnablements();
        }
    }

    @Override
    public void doExit() {
        // Clears the rows before disposing, so the model reports zero rows afterwards.
        shopTaskLists.clear();
        this.dispose();
    }

    /**
     * Supplies one cell for the table model from the entity at rowIndex. A null entity gives an
     * empty cell.
     */
    private Object getIssueItemTableValueAt(int rowIndex, int columnIndex) {
        final ShopTaskList list = shopTaskLists.get(rowIndex);
        if (list == null) {
            return null;
        }
        if (TASK_COLUMN_LINE_NO == columnIndex) {
            // The line number is one-based: row 0 shows 1.
            return rowIndex + 1;
        } else if (TASK_COLUMN_TASK_NAME == columnIndex) {
            return list.getTaskName();
        } else if (TASK_COLUMN_STATUS_FLG == columnIndex) {
            // Appending EMPTY turns the Character flag into the String key that getConstants
            // expects.
            return getConstants(list.getStatusFlg() + EMPTY);
        } else if (TASK_COLUMN_ACTION_DATE == columnIndex) {
            // The date uses the "DateFormat" setting; a missing date shows as empty text.
            return list.getActionDate()== null? EMPTY: DATEEFROMAT.format(list.getActionDate());
        } else if (TASK_COLUMN_ACTION_TIME == columnIndex) {
            return list.getActionTime();
        }else if (TASK_COLUMN_LASTUPDATE == columnIndex) {
            // Lastupdate uses the "DateTimeFormatjar" setting, so it includes the time, unlike the
            // Action Date column.
            return list.getLastupdate()== null? EMPTY: DATETIMEFROMAT.format(list.getLastupdate());
        } else {
            // Reached only for a column index above 5, which getColumnCount's limit of six does
            // not produce.
            return list;
        }
    }

    /**
     * Draws cells transparent unless selected and shows the line number in gray.
     */
    private class TableCellRenderer extends DefaultTableCellRenderer {

        private final Border border = new EmptyBorder(2, 2, 2, 2);

        public TableCellRenderer() {
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // Passes false for hasFocus, so the focused cell gets no focus border.
            super.getTableCellRendererComponent(table, value, isSelected, false, row, column);
            // Unselected cells are transparent and show the non-opaque table's background.
            setOpaque(isSelected);
            if (!isSelected) {
                // Selected cells keep the selection colors that the superclass set.
                setForeground(TASK_COLUMN_LINE_NO == column ? Color.GRAY : Color.BLACK);
            }
            // Sets a fixed 2-pixel padding in place of the default cell border.
            setBorder(border);
            return this;
        }
    }
    
    /**
     * Patterns are read from the business settings once, when the class loads, and shared by every
     * instance.
     */
    private static final SimpleDateFormat DATETIMEFROMAT = new SimpleDateFormat(BusinessUtility.getSetting("DateTimeFormatjar"));
    private static final SimpleDateFormat DATEEFROMAT = new SimpleDateFormat(BusinessUtility.getSetting("DateFormat"));
    
    /**
     * These indices must agree with the model's six columns and the order in which buildItemTable
     * sizes them.
     */
    private static final int TASK_COLUMN_LINE_NO = 0;
    private static final int TASK_COLUMN_TASK_NAME = 1;
    private static final int TASK_COLUMN_STATUS_FLG = 2;
    private static final int TASK_COLUMN_ACTION_DATE= 3;
    private static final int TASK_COLUMN_ACTION_TIME= 4;
    private static final int TASK_COLUMN_LASTUPDATE= 5;
    /**
     * Scales the sample label and the scroll-bar button, so column widths and scroll-bar width
     * grow together.
     */
    private static final float FONT_MULTIPLIER = 1.8f;
    private static final Log LOG = LogFactory.getLog(PosDoDialog.class);
    /**
     * Receives entries copied in by setParameters.
     */
    private final Map<String, Object> parameterMap = new HashMap<>();
    /**
     * Filled by preInit. Every message lookup and the server push read from it.
     */
    private final ApplicationHomeVariable applicationHomeVariable = new ApplicationHomeVariable();
    private final Action okAction;
    private final Action exitAction;
    /**
     * Rows backing the table: table row i is element i.
     */
    private final List<ShopTaskList> shopTaskLists = new ArrayList<>();
    private final AbstractTableModel shopTaskListTableModel;
    private final ListSelectionModel shopTaskListSelectionModel;
    private final ListSelectionListener listSelectionListener;
    /**
     * Chooses whether the dialog does anything; only ACTION_TYPE_TASK enables the table and
     * confirm logic.
     */
    private final int actionType;

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    private void initComponents() {

        mainPanel = new JPanel();
        itemPanel = new JPanel();
        itemScrollPane = new JScrollPane();
        itemTable = new JTable();
        displayMessageJLabel = new JLabel();
        functionCardPanel = new JPanel();
        functionGeneralPanel = new JPanel();
        leftJLabel = new JLabel();
        okButton = new JButton();
        exitButton = new JButton();
        rightJLabel = new JLabel();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("");
        setResizable(false);

        // The dialog is not resizable and pack uses preferred sizes, so this 900 by 600 sets its
        // size.
        mainPanel.setPreferredSize(new Dimension(900, 600));

        itemPanel.setOpaque(false);

        itemScrollPane.setBorder(BorderFactory.createLineBorder(Color.lightGray, 2));
        itemScrollPane.setOpaque(false);

        itemTable.setFont(new Font("Microsoft YaHei", 0, 14)); // NOI18N
        itemTable.setOpaque(false);
        itemScrollPane.setViewportView(itemTable);

        displayMessageJLabel.setFont(new Font("Arial", 1, 14)); // NOI18N
        displayMessageJLabel.setHorizontalAlignment(SwingConstants.CENTER);

        GroupLayout itemPanelLayout = new GroupLayout(itemPanel);
        itemPanel.setLayout(itemPanelLayout);
        itemPanelLayout.setHorizontalGroup(
            itemPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(itemPanelLayout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(itemPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(itemScrollPane)
                    .addComponent(displayMessageJLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                )
        );
        itemPanelLayout.setVerticalGroup(
            itemPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(itemPanelLayout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(itemScrollPane, GroupLayout.DEFAULT_SIZE, 424, Short.MAX_VALUE)
                .addGap(0, 0, 0)
                .addComponent(displayMessageJLabel, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0))
        );

        functionGeneralPanel.setBorder(BorderFactory.createEtchedBorder());

        okButton.setFont(new Font("SansSerif", 1, 12)); // NOI18N
        // This text and tooltip are replaced when the constructor calls setAction.
        okButton.setText("OK");
        okButton.setToolTipText("OK");
        okButton.setFocusable(false);
        okButton.setHorizontalTextPosition(SwingConstants.CENTER);
        okButton.setMaximumSize(new Dimension(23, 23));
        okButton.setMinimumSize(new Dimension(23, 23));
        okButton.setName("nextButton"); // NOI18N
        okButton.setOpaque(false);
        okButton.setPreferredSize(new Dimension(23, 23));
        okButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        exitButton.setFont(new Font("SansSerif", 1, 12)); // NOI18N
        exitButton.setText("Exit");
        exitButton.setToolTipText("Cancel and Exit");
        exitButton.setFocusable(false);
        exitButton.setHorizontalTextPosition(SwingConstants.CENTER);
        exitButton.setMaximumSize(new Dimension(23, 23));
        exitButton.setMinimumSize(new Dimension(23, 23));
        exitButton.setName("nextButton"); // NOI18N
        exitButton.setOpaque(false);
        exitButton.setPreferredSize(new Dimension(23, 23));
        exitButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        exitButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                exitButtonActionPerformed(evt);
            }
        });

        GroupLayout functionGeneralPanelLayout = new GroupLayout(functionGeneralPanel);
        functionGeneralPanel.setLayout(functionGeneralPanelLayout);
        // The two flexible side labels share the leftover width, holding the two 120-pixel buttons
        // near the middle.
        functionGeneralPanelLayout.setHorizontalGroup(
            functionGeneralPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(functionGeneralPanelLayout.createSequentialGroup()
                .addComponent(leftJLabel, GroupLayout.DEFAULT_SIZE, 263, Short.MAX_VALUE)
                .addGap(70, 70, 70)
                .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(exitButton, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                .addGap(53, 53, 53)
                .addComponent(rightJLabel, GroupLayout.DEFAULT_SIZE, 264, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );
        functionGeneralPanelLayout.setVerticalGroup(
            functionGeneralPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(functionGeneralPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(functionGeneralPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(rightJLabel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                    .addComponent(leftJLabel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                    .addComponent(exitButton, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                    .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        GroupLayout functionCardPanelLayout = new GroupLayout(functionCardPanel);
        functionCardPanel.setLayout(functionCardPanelLayout);
        functionCardPanelLayout.setHorizontalGroup(
            functionCardPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(functionCardPanelLayout.createSequentialGroup()
                .addComponent(functionGeneralPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );
        functionCardPanelLayout.setVerticalGroup(
            functionCardPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(functionGeneralPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );

        GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        mainPanelLayout.setHorizontalGroup(
            mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(itemPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(functionCardPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        mainPanelLayout.setVerticalGroup(
            mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(itemPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(2, 2, 2)
                .addComponent(functionCardPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(mainPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(mainPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // Sizes the dialog from the preferred sizes above. setLocationRelativeTo in the
        // constructor depends on this size.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void exitButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_exitButtonActionPerformed
}//GEN-LAST:event_exitButtonActionPerformed

    private void okButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_okButtonActionPerformed
}//GEN-LAST:event_okButtonActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel displayMessageJLabel;
    public JButton exitButton;
    public JPanel functionCardPanel;
    public JPanel functionGeneralPanel;
    private JPanel itemPanel;
    private JScrollPane itemScrollPane;
    private JTable itemTable;
    private JLabel leftJLabel;
    public JPanel mainPanel;
    public JButton okButton;
    private JLabel rightJLabel;
    // End of variables declaration//GEN-END:variables
}
