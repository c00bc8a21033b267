/*
 * Shows a modal dialog that lists the held POS lines of one document and lets the user tick lines
 * and set a transfer quantity for each. It then turns that choice into two quantity maps keyed by
 * line number. The constructor copies the home settings and builds the Swing form. postInit then
 * converts the grid to an EpbTableModel, registers formatters, editors and listeners, and runs
 * doQuery. When the query finishes, one listener clears every tick and another re-enables the
 * Transfer button. Transfer fills the maps and marks the dialog as not cancelled, while Exit
 * clears the grid and marks it cancelled.
 */
package com.bririren.app.xpos.ui;

import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbdtm.controller.EpbCellEditor;
import com.solrolin.epbdtm.controller.EpbTableModel;
import com.solrolin.epbdtm.model.DataModelAdapter;
import com.solrolin.epbdtm.model.DataModelEvent;
import com.solrolin.epbdtm.model.DataModelListener;
import com.solrolin.epbdtm.util.EpbTableToolBar;
import com.solrolin.epbdtm.view.FormattingRenderingConvertor;
import com.solrolin.epbfrw.EpbApplication;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbtls.EpbApplicationUtility;
import com.solrolin.epbtls.EpbFunctionProvider;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableModel;

/**
 * As an EpbApplication the dialog supplies itself as the view and a fixed application code; its
 * parameters arrive through the constructor, not through setParameters.
 */
public class PosActSplitTableDialog extends JDialog implements EpbApplication {

    /**
     * preInit copies this code into the home variable, and registerParameter later sends it to the
     * table model as the APP_CODE parameter.
     */
    @Override
    public String getAppCode() {
        return "POSN";
    }

    @Override
    public void setParameters(Map<String, Object> parameters) {
    }

    @Override
    public void overWriteApplicationHomeVariable(ApplicationHomeVariable applicationHomeVariable) {
    }

    @Override
    public Container getApplicationView() {
        return this;
    }

    @Override
    public Map<String, Object> getOutputs() {
        return null;
    }
    /**
     * Private copy of the home settings, filled value by value in preInit, so the dialog keeps its
     * own object instead of holding the caller's.
     */
    private final ApplicationHomeVariable applicationHomeVariable = new ApplicationHomeVariable();
    /**
     * Filled from the constructor argument; doQuery reads DOC_ID from it to choose which held
     * lines to load.
     */
    private Map<String, Object> parameters = new HashMap<>();
    /**
     * Starts true and turns false only in the transfer action, just before the dialog is disposed.
     * Exit sets it true again and closing the window leaves it as it is, so only a completed
     * transfer reports false.
     */
    private boolean cancelled = true;

    /**
     * Order matters here. preInit must fill the home variable before postInit registers it as
     * query parameters, and initComponents must create the table and toolbar before postInit uses
     * them. The parameters argument must be non-null because putAll is called on it. Because the
     * dialog is modal, the opener's setVisible(true) blocks until dispose, after which isCancelled
     * and the two maps can be read.
     */
    public PosActSplitTableDialog(ApplicationHomeVariable applicationHomeVariable, Map<String, Object> parameters) {
        super(EpbSharedObjects.getShellFrame(), true);
        preInit(applicationHomeVariable);
        this.parameters.putAll(parameters);
        initComponents();
        postInit();
    }

    /**
     * Read after the modal dialog closes; false means the two quantity maps hold the user's split
     * for every numbered line.
     */
    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * With a null argument, the charset, location, organisation and user come from the shared
     * session objects; otherwise those four values are copied from the argument. Either way the
     * app code is set afterwards from getAppCode.
     */
    private void preInit(ApplicationHomeVariable applicationHomeVariable) {
        if (applicationHomeVariable == null) {
            this.applicationHomeVariable.setHomeCharset(EpbSharedObjects.getCharset());
            this.applicationHomeVariable.setHomeLocId(EpbSharedObjects.getLocId());
            this.applicationHomeVariable.setHomeOrgId(EpbSharedObjects.getOrgId());
            this.applicationHomeVariable.setHomeUserId(EpbSharedObjects.getUserId());
        } else {
            this.applicationHomeVariable.setHomeCharset(applicationHomeVariable.getHomeCharset());
            this.applicationHomeVariable.setHomeLocId(applicationHomeVariable.getHomeLocId());
            this.applicationHomeVariable.setHomeOrgId(applicationHomeVariable.getHomeOrgId());
            this.applicationHomeVariable.setHomeUserId(applicationHomeVariable.getHomeUserId());
        }
        this.applicationHomeVariable.setHomeAppCode(getAppCode());
    }

    /**
     * Runs once, after the form is built. All setup sits in one try block, so any failure is
     * logged and shown in a message, and the remaining steps, including the query, are skipped.
     */
    private void postInit() {
        try {
            // Formatters are created once and shared between columns of the same kind; for
            // example, REC_KEY, DISC_NUM and LINE_NO all use the one line-number formatter.
            FormattingRenderingConvertor quantityFormattingRenderingConvertor = new FormattingRenderingConvertor(FormattingRenderingConvertor.FormatterType.Quantity);
            FormattingRenderingConvertor lineNumberFormattingRenderingConvertor = new FormattingRenderingConvertor(FormattingRenderingConvertor.FormatterType.LineNumber);
            FormattingRenderingConvertor dateTimeFormattingRenderingConvertor = new FormattingRenderingConvertor(FormattingRenderingConvertor.FormatterType.DateTime);
            FormattingRenderingConvertor unitPriceFormattingRenderingConvertor = new FormattingRenderingConvertor(FormattingRenderingConvertor.FormatterType.UnitPrice);
            
            //Grid Setup - Begin
            EpbTableModel.intrudeTableWithOnlineDataModel(poslineHoldTable);
            // This cast works only because the intrude call just above has replaced the table's
            // DefaultTableModel. The toolbar and the parameter registration both need this model.
            EpbTableModel poslineHoldEpbTableModel = (EpbTableModel) poslineHoldTable.getModel();
            poslineHoldEpbTableToolBar.registerEpbTableModel(poslineHoldEpbTableModel);
            this.registerParameter(poslineHoldEpbTableModel);
            poslineHoldEpbTableModel.registerRenderingConvertor("REC_KEY", lineNumberFormattingRenderingConvertor);
            poslineHoldEpbTableModel.registerRenderingConvertor("LIST_PRICE", unitPriceFormattingRenderingConvertor);
            poslineHoldEpbTableModel.registerRenderingConvertor("DISC_NUM", lineNumberFormattingRenderingConvertor);
            poslineHoldEpbTableModel.registerRenderingConvertor("NET_PRICE", unitPriceFormattingRenderingConvertor);
            poslineHoldEpbTableModel.registerRenderingConvertor("LINE_NO", lineNumberFormattingRenderingConvertor);
            poslineHoldEpbTableModel.registerRenderingConvertor("STK_QTY", quantityFormattingRenderingConvertor);
            poslineHoldEpbTableModel.registerRenderingConvertor("TRANS_QTY", quantityFormattingRenderingConvertor);
            poslineHoldEpbTableModel.registerRenderingConvertor("CREATE_DATE", dateTimeFormattingRenderingConvertor);
            poslineHoldEpbTableModel.registerRenderingConvertor("LASTUPDATE", dateTimeFormattingRenderingConvertor);
            // The whole grid is made read-only first, and then the tick box and the transfer
            // quantity are opened up. These are the only two columns a user can edit.
            poslineHoldEpbTableModel.setCellEditable(false);
            poslineHoldEpbTableModel.setColumnEditable("CHK_FLG", true);
            poslineHoldEpbTableModel.setColumnEditable("TRANS_QTY", true);
            // A plain check box edits CHK_FLG, so the cell holds Boolean values, which the casts
            // in columnUpdated and in the transfer action expect.
            poslineHoldEpbTableModel.registerEditorComponent("CHK_FLG", new JCheckBox());
            poslineHoldTable.getDefaultEditor(Object.class).addCellEditorListener(new CellEditorListener() {

                @Override
                public void editingStopped(ChangeEvent e) {}

                @Override
                public void editingCanceled(ChangeEvent e) {}
            });
            poslineHoldEpbTableModel.getDataModel().addDataModelListener(new DataModelListener() {

                @Override
                public void dataModelContentChanged(DataModelEvent dataModelEvent) { 
                }
                
                @Override
                public void dataModelStructureChanged(DataModelEvent dataModelEvent) { 
                }  
                
                @Override
                public void dataModelWorkStarted(DataModelEvent dataModelEvent) { 
                }

                @Override
                public void dataModelWorkCancelled(DataModelEvent dataModelEvent) { 
                }                
                
                // After each query, the NULL that the SQL returns for CHK_FLG is replaced by false
                // on every row. This keeps the Boolean casts in columnUpdated and the transfer
                // from meeting null.
                @Override
                public void dataModelWorkDone(DataModelEvent dataModelEvent) {
                    try {
                        // Each row's mapping is fetched, one key is changed, and the whole mapping
                        // is written back with setRow.
                        for (int i = 0; i < poslineHoldEpbTableModel.getRowCount(); i++) {
                            Map<String, Object> columnToValueMapping = poslineHoldEpbTableModel.getColumnToValueMapping(i);
                            columnToValueMapping.put("CHK_FLG", false);
                            poslineHoldEpbTableModel.setRow(i, columnToValueMapping);
                        }
                    } catch (Throwable throwable) {
                        // A failure here is caught inside the listener, so it is logged and shown
                        // but does not escape to the data model.
                        Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
                        EpbExceptionMessenger.showExceptionMessage(throwable);
                    }
                }
            });
            //Grid Setup - End
            
            EpbApplicationUtility.setApplicationTitle(this, this.applicationHomeVariable);
            EpbApplicationUtility.setCustomizedColumnControl(null);
            this.customizeUI();
            this.setupListeners();
            EpbApplicationUtility.applyUiProperties(this.applicationHomeVariable.getHomeUserId(),this);
            EpbFunctionProvider.provideScriptGenerationFunctionFor(this, null);
            // The query runs last, after both data model listeners exist, so its completion both
            // clears the ticks and re-enables the Transfer button.
            this.doQuery();
        } catch (Throwable throwable) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }

    /**
     * Registers the five home values by name on the model. They come from the copy built in
     * preInit, so preInit must have run before this.
     */
    private void registerParameter(EpbTableModel epbTableModel) {
        try {
            epbTableModel.registerParameter("CHARSET", this.applicationHomeVariable.getHomeCharset());
            epbTableModel.registerParameter("ORG_ID", this.applicationHomeVariable.getHomeOrgId());
            epbTableModel.registerParameter("LOC_ID", this.applicationHomeVariable.getHomeLocId());
            epbTableModel.registerParameter("APP_CODE", this.applicationHomeVariable.getHomeAppCode());
            epbTableModel.registerParameter("USER_ID", this.applicationHomeVariable.getHomeUserId());
        } catch (Throwable throwable) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }

    private void customizeUI() {
        
    }
    
    /**
     * Adds the change-detecting editor listener and an adapter that turns the Transfer button back
     * on when a query finishes or is cancelled. This undoes the disable done at the start of
     * doQuery.
     */
    private void setupListeners() {
        try {
            // The default editor for Object cells has to be an EpbCellEditor, because the listener
            // casts each event source to that type.
            poslineHoldTable.getDefaultEditor(Object.class).addCellEditorListener(poslineHoldTableCellEditorListener);
            DataModelListener enqsoDataModelListener = new DataModelAdapter() {

                @Override
                public void dataModelWorkCancelled(DataModelEvent dataModelEvent) {
                    PosActSplitTableDialog.this.setButtonEnable(true);
                }

                @Override
                public void dataModelWorkDone(DataModelEvent dataModelEvent) {
                    PosActSplitTableDialog.this.setButtonEnable(true);
                }
            };
            ((EpbTableModel) poslineHoldTable.getModel()).getDataModel().addDataModelListener(enqsoDataModelListener);
        } catch (Throwable throwable) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }
    
    /**
     * One listener instance is kept for the life of the dialog and attached in setupListeners.
     */
    private final PoslineHoldTableCellEditorListener poslineHoldTableCellEditorListener = new PoslineHoldTableCellEditorListener();

    /**
     * Forwards an edit to columnUpdated only when the value really changed. Null to a value and a
     * value to null both count as changes; two nulls or two equal values do not. For example,
     * ticking an unticked box gives false then true and is forwarded, while opening and closing a
     * cell without changing it is not.
     */
    private final class PoslineHoldTableCellEditorListener implements CellEditorListener {

        @Override
        public void editingStopped(ChangeEvent e) {
            try {
                EpbCellEditor epbCellEditor = (EpbCellEditor) e.getSource();
                EpbTableModel epbTableModel = epbCellEditor.getEpbTableModel();
                int row = epbCellEditor.getEditingRow();
                String columnName = epbCellEditor.getEditingColumnName();
                Object originalValue = epbCellEditor.getOriginalValue();
                Object editedValue = epbCellEditor.getCellEditorValue();
                // The row mapping is fetched after editing stops and is passed on, because
                // columnUpdated reads the flag from this mapping rather than from the edited
                // value.
                Map<String, Object> currentColumnToValueMapping = epbTableModel.getColumnToValueMapping(row);
                if ((originalValue == null && editedValue != null)
                        || (originalValue != null && editedValue == null)
                        || (originalValue != null && editedValue != null && !originalValue.equals(editedValue))) {
                    PosActSplitTableDialog.this.columnUpdated(epbTableModel, row, columnName, editedValue, currentColumnToValueMapping);
                }
            } catch (Throwable throwable) {
                Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
                EpbExceptionMessenger.showExceptionMessage(throwable);
            }
        }

        @Override
        public void editingCanceled(ChangeEvent e) {}
    }
    
    /**
     * Transfer stays disabled from the start of this method until the data model reports its work
     * done or cancelled.
     */
    private void doQuery() {
        try {
            this.setButtonEnable(false);
            EpbTableModel poslineHoldEpbTableModel = (EpbTableModel) poslineHoldTable.getModel();
            // Clears any rows already in the model before the new query loads.
            poslineHoldEpbTableModel.cleanUp();      
            // DOC_ID must be present: if it is missing, get returns null and toString throws,
            // which the catch below logs and shows, so no query runs.
            final String docId = parameters.get("DOC_ID").toString();
            // quotes are doubled so the document id cannot break out of the literal
            String defClause = "\bDOC_ID = '" + docId.replace("'", "''") + "'";
            // Selects the line columns of POSLINE_HOLD for this document and adds two computed
            // columns, CHK_FLG as NULL and TRANS_QTY as 0.0. Rows are sorted by LINE_NO, and the
            // two editable columns start empty until the user or columnUpdated fills them.
            String sql = EpbApplicationUtility.getAssembledSqlForOracle(
                        "POSLINE_HOLD", new String[]{"NULL AS CHK_FLG", "REC_KEY", "LINE_NO", "STK_ID", "NAME", "MODEL", "STK_QTY",
                        "0.0 AS TRANS_QTY","NET_PRICE"}, new String[]{defClause}, new String[]{null}, new Object[]{null},
                        null, null, new String[]{"LINE_NO"}, new boolean[]{true});
                System.out.println("----sql:" + sql);
                poslineHoldEpbTableModel.query(sql);
        } catch (Throwable throwable) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }
    
    /**
     * Both maps are keyed by line number and filled only by the transfer action. The first holds
     * the quantity the transfer takes and the second what remains, so for each numbered line the
     * two values add up to its STK_QTY. Rows that share a line number overwrite each other's
     * entries.
     */
    public final Map<BigDecimal, BigDecimal> lineNoToNewDocQtyMap = new HashMap<>();
    public final Map<BigDecimal, BigDecimal> lineNoToChangeQtyMap = new HashMap<>();
    
    /**
     * Walks every grid row and records a split for each row that has a LINE_NO; rows without one
     * are skipped. An unticked row takes nothing, so it puts 0 in the first map and its full stock
     * quantity in the second.
     */
    private void doTransferButtonActionPerformed() {
        try {
            EpbTableModel epbTableModel = (EpbTableModel) poslineHoldTable.getModel();
            for (int i = 0; i < epbTableModel.getRowCount(); i++) {
                Map<String, Object> columnToValueMapping = epbTableModel.getColumnToValueMapping(i);
                Object chkFlg = columnToValueMapping.get("CHK_FLG");
                // Relies on the data model listener having replaced the query's NULL flag with
                // false. A null here would throw, and the catch would keep the dialog open.
                Boolean checked = ((Boolean) chkFlg).booleanValue();
                // Grouping commas are stripped before parsing, because BigDecimal rejects a value
                // such as 1,250 but accepts 1250.
                BigDecimal lineNo = columnToValueMapping.get("LINE_NO") == null ? null : new BigDecimal(columnToValueMapping.get("LINE_NO").toString().replaceAll(",",""));
                BigDecimal stkQty = columnToValueMapping.get("STK_QTY") == null ? BigDecimal.ZERO : new BigDecimal(columnToValueMapping.get("STK_QTY").toString().replaceAll(",",""));
                
                if (lineNo != null) {
                    if (checked) {
                        BigDecimal transQty = columnToValueMapping.get("TRANS_QTY") == null ? BigDecimal.ZERO : new BigDecimal(columnToValueMapping.get("TRANS_QTY").toString().replaceAll(",",""));
                        // Example: STK_QTY 10 and TRANS_QTY 4 give a change of 6 and a taken
                        // quantity of 4. TRANS_QTY 12 exceeds the stock, so the change is 0 and
                        // all 10 is taken.
                        BigDecimal changeQty = stkQty.compareTo(transQty) < 0 ? BigDecimal.ZERO : stkQty.subtract(transQty);
                        lineNoToNewDocQtyMap.put(lineNo, stkQty.subtract(changeQty));
                        lineNoToChangeQtyMap.put(lineNo, changeQty);
                    } else {
                        lineNoToNewDocQtyMap.put(lineNo, BigDecimal.ZERO);
                        lineNoToChangeQtyMap.put(lineNo, stkQty);
                    }
                }
            }
            // Set only after every row is processed. A parse failure part way through leaves the
            // dialog open with cancelled still true, while the maps may already hold entries for
            // the rows handled before it.
            cancelled = false;
            dispose();            
        } catch (Throwable throwable) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }
    
    /**
     * Only the Transfer button is toggled, so Exit and Select All stay usable while a query runs.
     */
    private void setButtonEnable(boolean enable) {
        transferButton.setEnabled(enable);
    }

    /**
     * Reacts only to CHK_FLG and reads the new state from the row mapping rather than from value,
     * so the mapping must already hold that state. When the row is ticked and TRANS_QTY is zero or
     * less, the stock quantity is copied into it. For example, STK_QTY 5 with TRANS_QTY 0.0
     * becomes 5, while a TRANS_QTY of 3 already entered is kept. Unticking leaves TRANS_QTY as it
     * is.
     */
    private void columnUpdated(EpbTableModel epbTableModel, int row, String columnName, Object value, Map<String, Object> currentColumnToValueMapping) {
        if ("CHK_FLG".equals(columnName)) {
            final Object chkFlg = currentColumnToValueMapping.get("CHK_FLG");
            final Boolean checked = ((Boolean) chkFlg).booleanValue();
            if (checked) {
                final BigDecimal createQty = currentColumnToValueMapping.get("STK_QTY") == null ? BigDecimal.ZERO : new BigDecimal(currentColumnToValueMapping.get("STK_QTY").toString().replaceAll(",",""));
                final BigDecimal balQty = currentColumnToValueMapping.get("TRANS_QTY") == null ? BigDecimal.ZERO : new BigDecimal(currentColumnToValueMapping.get("TRANS_QTY").toString().replaceAll(",",""));
                if (balQty.compareTo(BigDecimal.ZERO) <= 0) {
                    currentColumnToValueMapping.put("TRANS_QTY", createQty);
                    epbTableModel.setRow(row, currentColumnToValueMapping);
                }
            }
        }
    }
    
    /**
     * Reads the Select All state once, sets every row's CHK_FLG to it and writes each row back. It
     * then runs columnUpdated on each row, so newly ticked rows without a transfer quantity get
     * their stock quantity.
     */
    private void doSelectionCheckBoxActionPerformed() {
        try {
            final boolean checked = selectionCheckBox.isSelected();
            EpbTableModel epbTableModel = (EpbTableModel) poslineHoldTable.getModel();
            for (int i = 0; i < epbTableModel.getRowCount(); i++) {
                Map<String, Object> columnToValueMapping = epbTableModel.getColumnToValueMapping(i);
                // The flag is put into the mapping before columnUpdated runs, because that method
                // reads it from there.
                columnToValueMapping.put("CHK_FLG", checked);
                epbTableModel.setRow(i, columnToValueMapping);
                if (!checked) {
                    columnUpdated(epbTableModel, i, "CHK_FLG", checked, columnToValueMapping);
                } else {
                    columnUpdated(epbTableModel, i, "CHK_FLG", checked, columnToValueMapping);
                }
            }
        } catch (Throwable throwable) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }
    
    /**
     * Clears the grid, reports the dialog as cancelled and closes it; the two quantity maps are
     * left untouched.
     */
    private void doExitButtonActionPerformed() {
        try {
            ((EpbTableModel) poslineHoldTable.getModel()).cleanUp();
            cancelled = true;
            this.dispose();
        } catch (Throwable throwable) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }
    
    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroup = new ButtonGroup();
        mainPanel = new JPanel();
        lowerPanel = new JPanel();
        poslineHoldPanel = new JPanel();
        poslineHoldEpbTableToolBar = new EpbTableToolBar();
        poslineHoldScrollPane = new JScrollPane();
        poslineHoldTable = new JTable();
        buttonPanel = new JPanel();
        dualLabel3 = new JLabel();
        transferButton = new JButton();
        exitButton = new JButton();
        dualLabel4 = new JLabel();
        selectionCheckBox = new JCheckBox();

        // Window closing is routed through formWindowClosing instead of a default close action.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Split Table");
        // The constructor's super call has already made the dialog modal, with the shell frame as
        // its owner.
        setModal(true);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        lowerPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
        lowerPanel.setName("middlePanel"); // NOI18N
        lowerPanel.setPreferredSize(new Dimension(800, 400));

        poslineHoldPanel.setPreferredSize(new Dimension(14, 100));

        // The table starts with an empty DefaultTableModel that has no columns; postInit replaces
        // this model before any query runs.
        poslineHoldTable.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        poslineHoldScrollPane.setViewportView(poslineHoldTable);

        GroupLayout poslineHoldPanelLayout = new GroupLayout(poslineHoldPanel);
        poslineHoldPanel.setLayout(poslineHoldPanelLayout);
        // The toolbar and the grid stretch to the panel's width. Vertically the toolbar keeps its
        // preferred height and the grid takes the remaining space, with a 2-pixel gap between
        // them.
        poslineHoldPanelLayout.setHorizontalGroup(
            poslineHoldPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(poslineHoldEpbTableToolBar, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 806, Short.MAX_VALUE)
            .addComponent(poslineHoldScrollPane, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 806, Short.MAX_VALUE)
        );
        poslineHoldPanelLayout.setVerticalGroup(
            poslineHoldPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(poslineHoldPanelLayout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(poslineHoldEpbTableToolBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addComponent(poslineHoldScrollPane, GroupLayout.DEFAULT_SIZE, 302, Short.MAX_VALUE))
        );

        buttonPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
        buttonPanel.setName("upperPanel"); // NOI18N

        dualLabel3.setName("dualLabel1"); // NOI18N

        transferButton.setFont(new Font("SansSerif", 1, 12));
        transferButton.setText("Transfer");
        transferButton.setMaximumSize(new Dimension(100, 23));
        transferButton.setMinimumSize(new Dimension(100, 23));
        transferButton.setPreferredSize(new Dimension(100, 23));
        // This handler calls transferButtonActionPerformed, which passes straight on to
        // doTransferButtonActionPerformed, where the work is done.
        transferButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                transferButtonActionPerformed(evt);
            }
        });

        exitButton.setFont(new Font("SansSerif", 1, 12));
        exitButton.setText("Exit");
        exitButton.setMaximumSize(new Dimension(80, 23));
        exitButton.setMinimumSize(new Dimension(80, 23));
        exitButton.setPreferredSize(new Dimension(80, 23));
        // Passes through exitButtonActionPerformed to doExitButtonActionPerformed.
        exitButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                exitButtonActionPerformed(evt);
            }
        });

        dualLabel4.setName("dualLabel2"); // NOI18N

        selectionCheckBox.setFont(new Font("SansSerif", 1, 12));
        selectionCheckBox.setText("Select All");
        selectionCheckBox.setMaximumSize(new Dimension(100, 23));
        selectionCheckBox.setMinimumSize(new Dimension(100, 23));
        selectionCheckBox.setPreferredSize(new Dimension(100, 23));
        // Passes through selectionCheckBoxActionPerformed to doSelectionCheckBoxActionPerformed,
        // which applies the box state to every row.
        selectionCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                selectionCheckBoxActionPerformed(evt);
            }
        });

        GroupLayout buttonPanelLayout = new GroupLayout(buttonPanel);
        buttonPanel.setLayout(buttonPanelLayout);
        // Select All sits at the left, and a stretchable gap pushes Transfer and Exit to the right
        // edge.
        buttonPanelLayout.setHorizontalGroup(
            buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(dualLabel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(dualLabel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(GroupLayout.Alignment.TRAILING, buttonPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(selectionCheckBox, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(transferButton, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addComponent(exitButton, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        buttonPanelLayout.setVerticalGroup(
            buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(buttonPanelLayout.createSequentialGroup()
                .addComponent(dualLabel3)
                .addGap(4, 4, 4)
                .addGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(exitButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(transferButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(selectionCheckBox, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addGap(5, 5, 5)
                .addComponent(dualLabel4))
        );

        GroupLayout lowerPanelLayout = new GroupLayout(lowerPanel);
        lowerPanel.setLayout(lowerPanelLayout);
        lowerPanelLayout.setHorizontalGroup(
            lowerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(lowerPanelLayout.createSequentialGroup()
                .addGroup(lowerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(buttonPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(poslineHoldPanel, GroupLayout.DEFAULT_SIZE, 806, Short.MAX_VALUE))
                .addGap(0, 0, 0))
        );
        // The grid panel takes any spare height, while the button panel below it keeps its
        // preferred height.
        lowerPanelLayout.setVerticalGroup(
            lowerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(lowerPanelLayout.createSequentialGroup()
                .addComponent(poslineHoldPanel, GroupLayout.DEFAULT_SIZE, 329, Short.MAX_VALUE)
                .addGap(2, 2, 2)
                .addComponent(buttonPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0))
        );

        GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        mainPanelLayout.setHorizontalGroup(
            mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(lowerPanel, GroupLayout.DEFAULT_SIZE, 810, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );
        mainPanelLayout.setVerticalGroup(
            mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(lowerPanel, GroupLayout.DEFAULT_SIZE, 371, Short.MAX_VALUE))
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // pack sizes the dialog to the preferred sizes that the layouts above produce.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Only disposes the dialog, so cancelled keeps its current value, which stays true unless a
     * transfer has completed.
     */
    private void formWindowClosing(WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
        dispose();
    }//GEN-LAST:event_formWindowClosing

    private void transferButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_transferButtonActionPerformed
        this.doTransferButtonActionPerformed();
    }//GEN-LAST:event_transferButtonActionPerformed

    private void exitButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_exitButtonActionPerformed
        this.doExitButtonActionPerformed();
    }//GEN-LAST:event_exitButtonActionPerformed

    private void selectionCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_selectionCheckBoxActionPerformed
        this.doSelectionCheckBoxActionPerformed();
    }//GEN-LAST:event_selectionCheckBoxActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private ButtonGroup buttonGroup;
    public JPanel buttonPanel;
    public JLabel dualLabel3;
    public JLabel dualLabel4;
    public JButton exitButton;
    public JPanel lowerPanel;
    public JPanel mainPanel;
    public EpbTableToolBar poslineHoldEpbTableToolBar;
    public JPanel poslineHoldPanel;
    public JScrollPane poslineHoldScrollPane;
    /**
     * The grid, whose model is an EpbTableModel once postInit has run; every cast of getModel() in
     * this class depends on that.
     */
    public JTable poslineHoldTable;
    public JCheckBox selectionCheckBox;
    /**
     * Disabled while a query runs and turned back on by the data model adapter added in
     * setupListeners.
     */
    public JButton transferButton;
    // End of variables declaration//GEN-END:variables
}
