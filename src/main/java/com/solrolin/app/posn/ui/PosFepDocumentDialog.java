/*
 * Shows a member's card and payment figures beside two tables and lets the user confirm which
 * played items to keep. The buy table is queried from GAME_LIST_BUY for the card and member. The
 * played table is built from the FatBean list the caller passes in. The constructor fills the
 * header fields, then postInit converts both tables to EpbTableModel, registers the home
 * parameters and issues a blank query; its completion event triggers initTable, which turns the
 * beans into ticked rows. Unticking a row asks for employee approval and records an audit entry,
 * and every CHK_FLG change recomputes the played total and the change. On OK, doCheckForOK
 * collects the ticked IDs that getSelectedIdList exposes.
 */
package com.solrolin.app.posn.ui;
import com.bririren.app.xpos.ui.PosBusinessControlEmpPwdDialog;

import com.bririren.pst.entity.PosPayMethod;
import com.bririren.pst.entity.PosVipMas;
import com.bririren.pst.entity.Stkmas;
import com.solrolin.app.posn.internal.FatBean;
import com.solrolin.app.posn.util.EpbPosGloabl;
import com.bririren.app.xpos.util.EpbPosLogicEx;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbdtm.controller.EpbCellEditor;
import com.solrolin.epbdtm.controller.EpbTableModel;
import com.solrolin.epbdtm.model.DataModelEvent;
import com.solrolin.epbdtm.model.DataModelListener;
import com.solrolin.epbdtm.util.EpbTableToolBar;
import com.solrolin.epbdtm.view.FormattingRenderingConvertor;
import com.solrolin.epbfrw.EpbApplication;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbpqr.util.PostQueryFactory;
import com.solrolin.epbtls.EpbApplicationUtility;
import com.solrolin.epbtls.EpbFunctionProvider;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.Converter;
import org.jdesktop.beansbinding.ELProperty;

/**
 * Serves both as a POS dialog and as an EpbApplication. getApplicationView hands back the dialog
 * itself, so the host shows this same instance rather than a separate panel.
 */
public class PosFepDocumentDialog extends PosDialog implements EpbApplication {

    @Override
    public String getAppCode() {
        // preInit also writes this fixed code into applicationHomeVariable, so the APP_CODE
        // parameter registered on both table models carries this value.
        return "POSN";
    }//end getAppCode

    @Override
    public void overWriteApplicationHomeVariable(ApplicationHomeVariable applicationHomeVariable) {
        // Copies the given values into the dialog's existing applicationHomeVariable instead of
        // replacing it. registerParameters has already read that instance during construction.
        EpbApplicationUtility.copyApplicationHomeVariable(applicationHomeVariable, this.applicationHomeVariable);
    }//end overWriteApplicationHomeVariable

    @Override
    public void setParameters(Map<String, Object> parameterMap) {
        // Copies entries into the dialog's own map before postSetParameters runs, so that hook
        // sees the new values.
        EpbApplicationUtility.copyParameters(parameterMap, this.parameterMap);
        postSetParameters();
    }//end setParameters

    @Override
    public Container getApplicationView() {
        return this;
    }//end getApplicationView

    @Override
    public Map<String, Object> getOutputs() {
        // Returns null; the dialog's result is exposed through getSelectedIdList.
        return null;
    }//end getOutputs

    /**
     * Builds the dialog in a fixed order. preInit sets the home org, location, charset and user,
     * then initComponents builds the widgets. Next the text fields are filled, with the VIP and
     * pay-method names looked up from the database. Finally the beans are copied and postInit
     * wires the tables and starts the queries. columnUpdated later parses receive as a BigDecimal,
     * so it should be numeric text.
     */
    public PosFepDocumentDialog(BigDecimal memberId, String vipId, String cardNo, String pmId, String receive, String payMoney, String change, List<FatBean> beanList) {
        super("FEP");
        // Passing null selects the POS-global settings branch of preInit. It must run before
        // getPmName below, which filters by the home org id.
        preInit(null);
        initComponents();

        // Overrides the DISPOSE_ON_CLOSE set inside initComponents, because this line runs later.
        // Closing from the window frame then only fires the windowClosing listener, which clears
        // the bean list and both table models, and the dialog is not disposed by that action
        // alone.
        this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        // A null reference component centres the dialog on the screen.
        this.setLocationRelativeTo(null);

        this.memberId = memberId;
        this.vipIdTextField.setText(vipId);
        // getVipName gives an empty string when no POS_VIP_MAS row matches the id, so an unknown
        // VIP shows a blank name.
        this.vipNameTextField.setText(getVipName(vipId));
        this.cardNoTextField.setText(cardNo);
        this.pmIdTextField.setText(pmId);
        // A null or empty pmId skips the query and leaves the name field empty.
        this.pmNameTextField.setText(getPmName(pmId));
        // columnUpdated later parses this receive text to compute change. The played and change
        // fields show the caller's values until the first CHK_FLG edit recomputes them.
        this.receiveMoneyTextField.setText(receive);
        this.playedMoneyTextField.setText(payMoney);
        this.changeMoneyTextField.setText(change);

        // Copies the caller's beans into the dialog's own list, so clearing fatBeanList on window
        // close leaves the caller's list intact. A null or empty list leaves it empty; initTable
        // then does nothing and doCheckForOK returns true at once.
        if (beanList != null && !beanList.isEmpty()) {
            this.fatBeanList.addAll(beanList);
        }

        // Must come last: it reads the table widgets from initComponents and the beans copied
        // above, and starts the query whose completion builds the played rows from those beans.
        postInit();
    }

    /**
     * Returns the dialog's live list, filled by doCheckForOK with the ID of each ticked played
     * row. It stays empty if that check never ran past its no-bean shortcut.
     */
    public List<String> getSelectedIdList() {
        return selectedIdList;
    }

    /**
     * Copies org, location, charset and user from the given variable, or, when it is null, from
     * the POS logic settings and shared objects. It then always sets the app code from getAppCode.
     * Each value later becomes a table query parameter, and the org id also filters the pay-method
     * lookup.
     */
    private void preInit(ApplicationHomeVariable applicationHomeVariable) {
        if (applicationHomeVariable == null) {
            this.applicationHomeVariable.setHomeOrgId(EpbPosGloabl.epbPoslogic.epbPosSetting.orgId);
            this.applicationHomeVariable.setHomeLocId(EpbPosGloabl.epbPoslogic.epbPosSetting.locId);
            this.applicationHomeVariable.setHomeCharset(EpbSharedObjects.getCharset());
            this.applicationHomeVariable.setHomeUserId(EpbSharedObjects.getUserId());
        } else {
            this.applicationHomeVariable.setHomeOrgId(applicationHomeVariable.getHomeOrgId());
            this.applicationHomeVariable.setHomeLocId(applicationHomeVariable.getHomeLocId());
            this.applicationHomeVariable.setHomeCharset(applicationHomeVariable.getHomeCharset());
            this.applicationHomeVariable.setHomeUserId(applicationHomeVariable.getHomeUserId());
        }

        this.applicationHomeVariable.setHomeAppCode(getAppCode());
    }//end preInit

    private void postInit() {
        try {
            // One date-time convertor instance is shared by the CREATE_DATE column of both tables.
            FormattingRenderingConvertor dateTimeFormattingRenderingConvertor = new FormattingRenderingConvertor(FormattingRenderingConvertor.FormatterType.DateTime);

            // Replaces the empty DefaultTableModel from initComponents with an EpbTableModel. The
            // cast on the next line, and every later cast of buyTable.getModel(), depends on this
            // running first.
            EpbTableModel.intrudeTableWithOfflineDataModel(buyTable);
            EpbTableModel buyEpbTableModel = (EpbTableModel) buyTable.getModel();
            buyEpbTableToolBar.registerEpbTableModel(buyEpbTableModel);
            ((EpbTableModel) buyTable.getModel()).registerRenderingConvertor("CREATE_DATE", dateTimeFormattingRenderingConvertor);

            // Same replacement for the played table: this model receives the blank query's
            // metadata, the rows rebuilt from the beans and the CHK_FLG checkbox edits.
            EpbTableModel.intrudeTableWithOfflineDataModel(playedTable);
            EpbTableModel playedEpbTableModel = (EpbTableModel) playedTable.getModel();
            playedEpbTableToolBar.registerEpbTableModel(playedEpbTableModel);
            ((EpbTableModel) playedTable.getModel()).registerRenderingConvertor("CREATE_DATE", dateTimeFormattingRenderingConvertor);

            // CHK_FLG is the only column made editable here, and it gets a checkbox editor.
            // Changes to it reach columnUpdated through tableCellEditorListener.
            playedEpbTableModel.setColumnEditable("CHK_FLG", true);

            playedEpbTableModel.registerEditorComponent("CHK_FLG", new JCheckBox());

            playedTable.getDefaultEditor(Object.class).addCellEditorListener(new CellEditorListener() {

                @Override
                public void editingStopped(ChangeEvent e) {
                }

                @Override
                public void editingCanceled(ChangeEvent e) {
                }
            });

            // Of this listener's callbacks only dataModelWorkDone acts, running each time the
            // played model finishes a piece of work.
            playedEpbTableModel.getDataModel().addDataModelListener(new DataModelListener() {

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

                @Override
                public void dataModelWorkDone(DataModelEvent dataModelEvent) {
                    try {
                        // The blank query matches no rows, so after it the count is zero and the
                        // loop body does not run. For any other load, every row gets CHK_FLG set
                        // to true.
                        for (int i = 0; i < playedEpbTableModel.getRowCount(); i++) {
                            // Retrieve the column to values mapping from the table model first.
                            Map<String, Object> columnToValueMapping = playedEpbTableModel.getColumnToValueMapping(i);
                            // Check every loaded row.
                            columnToValueMapping.put("CHK_FLG", true);
                            // Writes the ticked mapping back to the same row index before moving
                            // to the next row.
                            playedEpbTableModel.setRow(i, columnToValueMapping);
                        }
                        // initTable runs only on the first work-done event after postInit sets the
                        // flag. Clearing the flag before the call stops any further event from
                        // rebuilding the rows again.
                        if (initTablePending) {
                            initTablePending = false;
                            initTable();
                        }

                    } catch (Throwable t) {
                        // Errors are logged and shown, not rethrown, so a failed rebuild leaves
                        // the played table as the query left it.
                        Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
                        EpbExceptionMessenger.showExceptionMessage(t);
                    }
                }
            });
            playedEpbTableModel.setSortable(false);
            customizeUI();
            setupTriggers();
            setupListeners();
            // Both models get the same five home values as named query parameters. This happens
            // before doQueryButtonActionPerformed issues any query that may refer to them.
            registerParameters((EpbTableModel) buyTable.getModel());
            registerParameters((EpbTableModel) playedTable.getModel());
            // User-specific UI properties are applied only once the components, triggers and
            // listeners exist.
            EpbApplicationUtility.applyUiProperties(this.applicationHomeVariable.getHomeUserId(), this);
            EpbFunctionProvider.provideScriptGenerationFunctionFor(this, null);
            // initTable runs once the blank query is done, because it reads the played table's
            // metadata, which the blank query sets up.
            initTablePending = true;
            // Starts the blank played query and the buy query; the played rows appear later from
            // the work-done handler.
            doQueryButtonActionPerformed();

        } catch (Throwable t) {
            // A failure anywhere during wiring is logged and shown. The constructor still returns
            // the dialog, with wiring done only up to the failing step.
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }//end postInit

    private void setupTriggers() {
        // Each of these three calls delegates to PosDialog helpers that attach the triggers for
        // the OK button, the exit button and the focusable components.
        super.setupTriggersForOkButton(okButton);
        super.setupTriggersForExitButton(exitButton);
        super.addKeyListenerForAllFocusableComponent();
    }//end setupTriggers

    private void postSetParameters() {
    }//end postSetParameters

    private void customizeUI() {
    }//end customizeUI

    /**
     * Registers each home value under a fixed parameter name. Values are taken as preInit, or a
     * prior overWriteApplicationHomeVariable, left them. An exception stops the remaining
     * registrations for that model and is reported.
     */
    private void registerParameters(EpbTableModel epbTableModel) {
        try {
            epbTableModel.registerParameter("CHARSET", applicationHomeVariable.getHomeCharset());
            epbTableModel.registerParameter("ORG_ID", applicationHomeVariable.getHomeOrgId());
            epbTableModel.registerParameter("LOC_ID", applicationHomeVariable.getHomeLocId());
            epbTableModel.registerParameter("APP_CODE", applicationHomeVariable.getHomeAppCode());
            epbTableModel.registerParameter("USER_ID", applicationHomeVariable.getHomeUserId());
        } catch (Throwable t) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }//end registerParameters

    private void setupListeners() {
        try {
            // Attaches the edit-tracking listener to the played table's default Object editor, the
            // same editor postInit gave its own listener. editingStopped casts the event source to
            // EpbCellEditor; a source of any other type throws there and is caught and reported.
            playedTable.getDefaultEditor(Object.class).addCellEditorListener(tableCellEditorListener);
        } catch (Throwable t) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }//end setupListeners

    /**
     * Finds a column by label, ignoring case and surrounding spaces, and returns its zero-based
     * position by converting from JDBC's one-based numbering. For example, a label " game_id " in
     * JDBC column 3 matches "GAME_ID" and yields 2. Returns -1 when the metadata is null, no label
     * matches, or reading it fails. A null label or argument is compared as the empty string.
     */
    private int getColumnIndex(ResultSetMetaData resultSetMetaData, String columnLabel) {
        try {
            if (resultSetMetaData == null) {
                return -1;
            }
            for (int i = 1; i <= resultSetMetaData.getColumnCount(); i++) {
                String label = resultSetMetaData.getColumnLabel(i);
                String smoothedLabel = (label == null ? EMPTY : label.trim().toUpperCase());
                String smoothedColumnName = (columnLabel == null ? EMPTY : columnLabel.trim().toUpperCase());
                // When labels repeat, the first matching column wins.
                if (smoothedLabel.equals(smoothedColumnName)) {
                    return i - 1;
                }
            }
            return -1;
        } catch (Throwable t) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
            return -1;
        }
    }//end getColumnIndex

    /**
     * Rebuilds the played table from the caller's beans, using the column layout already on the
     * model. With no beans it returns at once, leaving the blank query's empty result.
     */
    private void initTable() {
        try {
            if (fatBeanList == null || fatBeanList.isEmpty()) {
                return;
            }
            EpbTableModel epbTableModel = (EpbTableModel) playedTable.getModel();
            ResultSetMetaData resultSetMetaData = epbTableModel.getDataModel().getMetaData();
            epbTableModel.restore(resultSetMetaData, null);
            // A column missing from the metadata gets -1, which never equals a loop index starting
            // at 0, so that position is simply filled with null.
            int idIndex = getColumnIndex(resultSetMetaData, "ID");
            int chkFlgIndex = getColumnIndex(resultSetMetaData, "CHK_FLG");
            int gameIdIndex = getColumnIndex(resultSetMetaData, "GAME_ID");
            int stkIdIndex = getColumnIndex(resultSetMetaData, "STK_ID");
            int gameNameIndex = getColumnIndex(resultSetMetaData, "GAME_NAME");
            int beginTimeIndex = getColumnIndex(resultSetMetaData, "BEGIN_TIME");
            int endIndex = getColumnIndex(resultSetMetaData, "END_TIME");
            int multiFlagIndex = getColumnIndex(resultSetMetaData, "MULTI_FLAG");
            int numIndex = getColumnIndex(resultSetMetaData, "NUM");
            int amtIndex = getColumnIndex(resultSetMetaData, "SALE_AMT");
            int themeNameIndex = getColumnIndex(resultSetMetaData, "THEME_NAME");

            Vector<Vector> rowDataVector = new Vector<Vector>();
            // Builds one row per bean in metadata column order. With the eleven columns of the
            // blank query, two beans give two rows of eleven values. Every row starts ticked,
            // matching the work-done handler, and each unmatched column holds null.
            for (FatBean bean : fatBeanList) {
                Vector rowVector = new Vector();
                for (int i = 0; i < resultSetMetaData.getColumnCount(); i++) {
                    if (i == idIndex) {
                        rowVector.add(bean.getId());
                    } else if (i == gameIdIndex) {
                        rowVector.add(bean.getGameId());
                    } else if (i == chkFlgIndex) {
                        rowVector.add(true);
                    } else if (i == beginTimeIndex) {
                        rowVector.add(bean.getBeginTime());
                    } else if (i == endIndex) {
                        rowVector.add(bean.getEndTime());
                    } else if (i == numIndex) {
                        rowVector.add(bean.getNum());
                    } else if (i == amtIndex) {
                        rowVector.add(bean.getAmt());
                    } else if (i == multiFlagIndex) {
                        rowVector.add(bean.getMultiFlag());
                    } else if (i == stkIdIndex) {
                        // STK_ID and GAME_NAME each run their own STKMAS lookup keyed by the
                        // bean's game id, so each bean costs two queries. An id with no STKMAS row
                        // gives an empty string in both columns.
                        rowVector.add(getStkId(bean.getGameId()));
                    } else if (i == gameNameIndex) {
                        rowVector.add(getStkName(bean.getGameId()));
                    } else if (i == themeNameIndex) {
                        rowVector.add(bean.getThemeName());
                    } else {
                        rowVector.add(null);
                    }
                }
                rowDataVector.add(rowVector);
            }

            // Loads all built rows into the played model in a single restore call, with the same
            // metadata as the earlier call.
            epbTableModel.restore(resultSetMetaData, rowDataVector);
        } catch (Throwable t) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }//end initTable

    /**
     * Clears both models and issues two queries. The played model gets a blank query only for its
     * column layout: its aliases reuse GAME_ID and AMT under the needed names, and the predicate 1
     * = 2 matches no row. The buy model gets this card's and member's buy rows. The played rows
     * themselves come from initTable, not from GAME_LIST_PLAYED.
     */
    private void doQueryButtonActionPerformed() {
        try {
            // The card number comes from the read-only field set by the constructor, and
            // quoteLiteral doubles its single quotes before it enters the buy query text. memberId
            // goes in through its string form inside quotes. The buy query joins GAME_LIST_BUY to
            // STKMAS on GAME_ID = REC_KEY to add the stock id and name, and orders rows by
            // ascending ID.
            String cardNo = this.cardNoTextField.getText();
            ((EpbTableModel) buyTable.getModel()).cleanUp();
            ((EpbTableModel) playedTable.getModel()).cleanUp();

            // Empty query, only to obtain the column structure of the played table
            String QUERY_BLANK = "SELECT 'N' AS CHK_FLG, ID, GAME_ID, GAME_ID AS STK_ID, GAME_ID AS GAME_NAME, BEGIN_TIME, END_TIME, MULTI_FLAG, AMT AS NUM, AMT AS SALE_AMT, GAME_ID AS THEME_NAME "
                    + "FROM GAME_LIST_PLAYED WHERE 1 = 2";
            ((EpbTableModel) playedTable.getModel()).query(QUERY_BLANK);
            // The blank query may still be working here; initTable runs from the played model's
            // work-done event, once the metadata this query supplies is in place.

            String QUERY = "SELECT A.ID, A.GAME_ID, B.STK_ID, B.NAME AS GAME_NAME, A.PNT, A.SALE_AMT, A.CARD_TYPE, A.NUM, A.CREATE_DATE, A.MEMBER_ID, A.CARD_NO "
                    + "FROM GAME_LIST_BUY A, STKMAS B "
                    + "WHERE A.CARD_NO = '" + quoteLiteral(cardNo) + "' AND A.MEMBER_ID = '" + memberId + "' AND A.GAME_ID = B.REC_KEY "
                    + "ORDER BY A.ID ASC";
            ((EpbTableModel) buyTable.getModel()).query(QUERY);
        } catch (Throwable t) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }//end doQueryButtonActionPerformed

    /**
     * Doubles each single quote for use inside an SQL string literal and maps null to the empty
     * string. For example, AB'C becomes AB''C.
     */
    private static String quoteLiteral(String value) {
        return value == null ? EMPTY : value.replace("'", "''");
    }

    /**
     * Looks up the VIP by id with a bound parameter and returns its name, or an empty string when
     * no row matches.
     */
    private String getVipName(String vipId) {
        String sql = "SELECT * FROM POS_VIP_MAS WHERE VIP_ID = ?";
        PosVipMas bean = EpbApplicationUtility.getSingleEntityBeanResult(PosVipMas.class, sql, Arrays.asList(new Object[]{vipId}));
        return (bean == null ? "" : bean.getName());
    }//end getVipName

    /**
     * A null or empty pmId returns an empty string without querying. Otherwise the pay method must
     * match both its id and the home org id, so the same id registered under another org is not
     * found.
     */
    private String getPmName(String pmId) {
        String sql;
        if (pmId == null || pmId.isEmpty()) {
            return "";
        } else {
            sql = "SELECT * FROM POS_PAY_METHOD WHERE PM_ID = ? AND ORG_ID = ?";
        }
        PosPayMethod bean = EpbApplicationUtility.getSingleEntityBeanResult(PosPayMethod.class, sql, Arrays.asList(new Object[]{pmId, applicationHomeVariable.getHomeOrgId()}));
        return (bean == null ? "" : bean.getName());
    }//end getPmName

    /**
     * Both STKMAS lookups key on REC_KEY, which is the value a bean stores as its game id. Each
     * returns an empty string when no row matches.
     */
    private String getStkName(String gameId) {
        String sql = "SELECT NAME FROM STKMAS WHERE REC_KEY = ?";
        Stkmas stkmas = EpbApplicationUtility.getSingleEntityBeanResult(Stkmas.class, sql, Arrays.asList(new Object[]{gameId}));
        return (stkmas == null ? "" : stkmas.getName());
    }//end getStkName

    /**
     * Same lookup as getStkName, but returns the STK_ID column.
     */
    private String getStkId(String gameId) {
        String sql = "SELECT STK_ID FROM STKMAS WHERE REC_KEY = ?";
        Stkmas stkmas = EpbApplicationUtility.getSingleEntityBeanResult(Stkmas.class, sql, Arrays.asList(new Object[]{gameId}));
        return (stkmas == null ? "" : stkmas.getStkId());
    }//end getStkId

    /**
     * Runs from the windowClosing listener: it empties the dialog's own bean copy and releases
     * both table models. After this, doCheckForOK sees no beans and returns true without
     * collecting IDs.
     */
    private void doFormWindowClosing() {
        try {
            if (fatBeanList != null && !fatBeanList.isEmpty()) {
                fatBeanList.clear();
            }
            ((EpbTableModel) buyTable.getModel()).cleanUp();
            ((EpbTableModel) playedTable.getModel()).cleanUp();
        } catch (Throwable t) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }//end doFormWindowClosing

    /**
     * One listener instance, created with the dialog; setupListeners adds it to the played table's
     * default editor.
     */
    private final TableCellEditorListener tableCellEditorListener = new TableCellEditorListener();
    private final class TableCellEditorListener implements CellEditorListener {

        /**
         * Reads the row, column, old value and new value from the EpbCellEditor that stopped
         * editing. It forwards to columnUpdated only when the value actually changed.
         */
        public void editingStopped(javax.swing.event.ChangeEvent e) {
            try {
                // Retrive the information from the event source.
                EpbCellEditor epbCellEditor = (EpbCellEditor) e.getSource();

                // Get the table model and the editing position.
                EpbTableModel epbTableModel = epbCellEditor.getEpbTableModel();
                int row = epbCellEditor.getEditingRow();
                String columnName = epbCellEditor.getEditingColumnName();

                // Get the old value and new value.
                Object originalValue = epbCellEditor.getOriginalValue();
                Object editedValue = epbCellEditor.getCellEditorValue();

                // Create a current mapping for the row from the table model.
                Map<String, Object> currentColumnToValueMapping = epbTableModel.getColumnToValueMapping(row);

                // Null-safe inequality test. Null to false, true to null and false to true each
                // count as a change; true to true and null to null do not. Re-confirming a cell
                // without changing it therefore neither prompts nor recomputes.
                if (originalValue == null && editedValue != null
                        || originalValue != null && editedValue == null
                        || originalValue != null && editedValue != null && !originalValue.equals(editedValue)) {
                    // columnUpdated decides from the CHK_FLG in this mapping, which was read from
                    // the model after editing stopped.
                    columnUpdated(row, columnName, editedValue, currentColumnToValueMapping);
                }
            } catch (Throwable t) {
                Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
                EpbExceptionMessenger.showExceptionMessage(t);
            }
        }

        /**
         * A cancelled edit changes no value, so no approval or recalculation follows.
         */
        public void editingCanceled(ChangeEvent e) {
        }// do nothing
    }//end TableCellEditorListener

    /**
     * Acts only on CHK_FLG edits in the played table. Unticking a row needs approval through
     * PosBusinessControlEmpPwdDialog. Without approval the row is ticked again; with it, an audit
     * entry records the game id, sale amount and approving employee. In both cases the played
     * total and the change are then recomputed over all rows.
     */
    private void columnUpdated(int row, String columnName, Object value, Map<String, Object> currentColumnToValueMapping) {
        EpbTableModel epbTableModel = (EpbTableModel) playedTable.getModel();
        if ("CHK_FLG".equals(columnName)) {
            EpbTableModel playedEpbTableModel = (EpbTableModel) playedTable.getModel();
            // With no rows there is nothing to approve or total, so the money fields keep their
            // values.
            if (playedEpbTableModel.getRowCount() == 0) {
                return;
            }
            // A missing CHK_FLG counts as unticked, so that row also goes through the approval
            // step.
            Boolean chkFlg = currentColumnToValueMapping.get("CHK_FLG") == null ? false : (Boolean) currentColumnToValueMapping.get("CHK_FLG");
            if (chkFlg == false) {
                String approveEmpId = null;
                // The code reads success and getEmpId straight after setVisible returns, so the
                // approval outcome must be settled by then.
                PosBusinessControlEmpPwdDialog dialog = new PosBusinessControlEmpPwdDialog();
                dialog.setVisible(true);
                // A refused or cancelled approval puts the tick back in the mapping only; setRow
                // below writes it to the model.
                if (dialog.success == false) {
                    currentColumnToValueMapping.put("CHK_FLG", true);
                    LOG.debug("dialog no success");
                } else {
                    approveEmpId = dialog.getEmpId();
                    // The audit text joins the row's GAME_ID and SALE_AMT, and the approving
                    // employee id is passed with it. The same text plus the id also goes to the
                    // debug log.
                    EpbPosLogicEx.recordAuditTrackForOperation("Undo check played list." + currentColumnToValueMapping.get("GAME_ID") + "," + currentColumnToValueMapping.get("SALE_AMT"), approveEmpId);
                    LOG.debug("Undo check played list." + currentColumnToValueMapping.get("GAME_ID") + "," + currentColumnToValueMapping.get("SALE_AMT") + "," + approveEmpId);
                }
                // Written back in both branches, so the model holds either the restored tick or
                // the approved untick before the totals loop reads the rows.
                epbTableModel.setRow(row, currentColumnToValueMapping);
            }

            // Sums SALE_AMT over ticked rows only. A null amount counts as zero, and any other
            // value is parsed through its string form. Example: amounts of 30 ticked, 20 unticked
            // and 15 ticked give 45.
            BigDecimal playedMoney = ZERO;
            chkFlg = false;
            for (int i = 0; i < epbTableModel.getRowCount(); i++) {
                Map<String, Object> columnToValueMapping = epbTableModel.getColumnToValueMapping(i);
                chkFlg = columnToValueMapping.get("CHK_FLG") == null ? false : (Boolean) columnToValueMapping.get("CHK_FLG");
                if (chkFlg) {
                    BigDecimal amt = columnToValueMapping.get("SALE_AMT") == null ? ZERO : new BigDecimal(columnToValueMapping.get("SALE_AMT") + "");
                    playedMoney = playedMoney.add(amt);
                }
            }
            // Change is the receive amount minus the played total, so receive 100 with played 45
            // shows 45 and 55. A receive text that is not a valid number throws here, before
            // either field is updated, and editingStopped reports the error.
            BigDecimal receivable = new BigDecimal(this.receiveMoneyTextField.getText());
            this.playedMoneyTextField.setText(playedMoney + "");
            this.changeMoneyTextField.setText(receivable.subtract(playedMoney) + "");
        }
    }//end columnUpdated

    /**
     * Validation run for OK. With no beans it accepts at once. Otherwise it refuses while either
     * table is empty or its data model is still working, so OK waits for both queries and the bean
     * rebuild; with beans present, a member with no buy rows is always refused. On success it
     * appends the ID of every ticked played row to selectedIdList, which this method does not
     * clear.
     */
    @Override
    public boolean doCheckForOK() {
        try {
            if (fatBeanList == null || fatBeanList.isEmpty()) {
                return true;
            }
            EpbTableModel buyEpbTableModel = (EpbTableModel) buyTable.getModel();
            EpbTableModel playedEpbTableModel = (EpbTableModel) playedTable.getModel();
            if (buyEpbTableModel.getRowCount() == 0) {
                return false;
            } else {
                if (buyEpbTableModel.getDataModel().isWorking()) {
                    return false;
                }
            }
            if (playedEpbTableModel.getRowCount() == 0) {
                return false;
            } else {
                if (playedEpbTableModel.getDataModel().isWorking()) {
                    return false;
                }
            }

            EpbTableModel epbTableModel = (EpbTableModel) playedTable.getModel();
            for (int i = 0; i < epbTableModel.getRowCount(); i++) {
                Map<String, Object> columnToValueMapping = epbTableModel.getColumnToValueMapping(i);
                Boolean chkFlg = columnToValueMapping.get("CHK_FLG") == null ? false : (Boolean) columnToValueMapping.get("CHK_FLG");
                if (chkFlg) {
                    // The ID value is cast to String; a value of any other type throws, and the
                    // catch turns that into a refusal.
                    selectedIdList.add((String) columnToValueMapping.get("ID"));
                }
            }
            return true;
        } catch (Throwable t) {
            // A failure is logged to both commons logging and java.util.logging, shown to the
            // user, and treated as a refusal.
            LOG.error("Failed to doCheckForOK", t);
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
            return false;
        }
    }//end doCheckForOK

    /**
     * Commons logging channel used for the approval debug lines and the OK-check error.
     */
    private static final Log LOG = LogFactory.getLog(PosFepDocumentDialog.class);
    /**
     * Single instance for the dialog's life. preInit fills it and overWriteApplicationHomeVariable
     * may overwrite it. It is read for the table parameters, the UI-properties user and the
     * pay-method org filter.
     */
    private final ApplicationHomeVariable applicationHomeVariable = new ApplicationHomeVariable();
    private final Map<String, Object> parameterMap = new HashMap<String, Object>();
    /**
     * The dialog's own copy of the caller's beans: the source of the played rows, and emptied on
     * window close.
     */
    private final List<FatBean> fatBeanList = new ArrayList<FatBean>();
    /**
     * Ticked row IDs, appended by doCheckForOK and exposed by getSelectedIdList.
     */
    private final List<String> selectedIdList = new ArrayList<String>();
    /**
     * Set just before the first query in postInit; the work-done handler clears it when it calls
     * initTable.
     */
    private boolean initTablePending = false;
    private static final String EMPTY = "";
    private static final BigDecimal ZERO = BigDecimal.ZERO;
    /**
     * Member id used in the buy query filter; the constructor sets it once.
     */
    private final BigDecimal memberId;

    /**
     * Returns the dialog's own instance, not a copy, so changes made through it are seen by this
     * dialog's later reads.
     */
    public ApplicationHomeVariable getApplicationHomeVariable() {
        return applicationHomeVariable;
    }

    /** This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {
        // Collects the form's bindings so the single bind call near the end activates them
        // together.
        bindingGroup = new BindingGroup();

        mainPanel = new JPanel();
        upperPanel = new JPanel();
        dualLabel3 = new JLabel();
        dualLabel4 = new JLabel();
        vipIdLabel = new JLabel();
        vipIdTextField = new JTextField();
        vipNameTextField = new JTextField();
        cardNoLabel = new JLabel();
        cardNoTextField = new JTextField();
        pmIdLabel = new JLabel();
        pmIdTextField = new JTextField();
        pmNameTextField = new JTextField();
        receiveMoneyLabel = new JLabel();
        receiveMoneyTextField = new JTextField();
        playedMoneyTextField = new JTextField();
        playedMoneyLabel = new JLabel();
        changeMoneyLabel = new JLabel();
        changeMoneyTextField = new JTextField();
        splitPane = new JSplitPane();
        buyPanel = new JPanel();
        buyLabel = new JLabel();
        buyEpbTableToolBar = new EpbTableToolBar();
        buyScrollPane = new JScrollPane();
        buyTable = new JTable();
        playedPanel = new JPanel();
        playedLabel = new JLabel();
        playedEpbTableToolBar = new EpbTableToolBar();
        playedScrollPane = new JScrollPane();
        playedTable = new JTable();
        okButton = new JButton();
        exitButton = new JButton();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();

        // The constructor replaces this DISPOSE_ON_CLOSE after this method returns. The
        // windowClosing listener added next still runs under either setting.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        mainPanel.setPreferredSize(new java.awt.Dimension(800, 550));

        upperPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
        upperPanel.setName("upperPanel"); // NOI18N
        upperPanel.setPreferredSize(new java.awt.Dimension(784, 62));

        dualLabel3.setName("dualLabel1"); // NOI18N

        dualLabel4.setName("dualLabel2"); // NOI18N

        vipIdLabel.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        vipIdLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        vipIdLabel.setText("Vip ID:");
        vipIdLabel.setName("vipIdLabel"); // NOI18N

        vipIdTextField.setEditable(false);
        vipIdTextField.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        vipIdTextField.setMinimumSize(new java.awt.Dimension(6, 23));
        vipIdTextField.setName("docId2TextField"); // NOI18N
        vipIdTextField.setPreferredSize(new java.awt.Dimension(6, 23));

        vipNameTextField.setEditable(false);
        vipNameTextField.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        vipNameTextField.setMinimumSize(new java.awt.Dimension(6, 23));
        vipNameTextField.setName("docId2TextField"); // NOI18N
        vipNameTextField.setPreferredSize(new java.awt.Dimension(6, 23));

        // Keeps the VIP name field in step with the VIP ID text through the PosVipMas_Name
        // post-query converter. This is in addition to the direct getVipName lookup the
        // constructor performs.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, vipIdTextField, ELProperty.create("${text}"), vipNameTextField, BeanProperty.create("text"), "");
        binding.setConverter((Converter) PostQueryFactory.createPostQueryConverter(PostQueryFactory.SupportedPostQuery.PosVipMas_Name));
        bindingGroup.addBinding(binding);

        cardNoLabel.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        cardNoLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        cardNoLabel.setText("Card NO:");
        cardNoLabel.setName("vipIdLabel"); // NOI18N

        cardNoTextField.setEditable(false);
        cardNoTextField.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        cardNoTextField.setMinimumSize(new java.awt.Dimension(6, 23));
        cardNoTextField.setName("docId2TextField"); // NOI18N
        cardNoTextField.setPreferredSize(new java.awt.Dimension(6, 23));

        pmIdLabel.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        pmIdLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        pmIdLabel.setText("Pay ID:");
        pmIdLabel.setName("vipIdLabel"); // NOI18N

        pmIdTextField.setEditable(false);
        pmIdTextField.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        pmIdTextField.setMinimumSize(new java.awt.Dimension(6, 23));
        pmIdTextField.setName("docId2TextField"); // NOI18N
        pmIdTextField.setPreferredSize(new java.awt.Dimension(6, 23));

        pmNameTextField.setEditable(false);
        pmNameTextField.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        pmNameTextField.setMinimumSize(new java.awt.Dimension(6, 23));
        pmNameTextField.setName("docId2TextField"); // NOI18N
        pmNameTextField.setPreferredSize(new java.awt.Dimension(6, 23));

        receiveMoneyLabel.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        receiveMoneyLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        receiveMoneyLabel.setText("Receive Money:");
        receiveMoneyLabel.setName("vipIdLabel"); // NOI18N

        receiveMoneyTextField.setEditable(false);
        // The receive, played and change money fields all use the same yellow background and are
        // read-only; only code sets their text.
        receiveMoneyTextField.setBackground(new java.awt.Color(255, 255, 0));
        receiveMoneyTextField.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        receiveMoneyTextField.setMinimumSize(new java.awt.Dimension(6, 23));
        receiveMoneyTextField.setName("docId2TextField"); // NOI18N
        receiveMoneyTextField.setPreferredSize(new java.awt.Dimension(6, 23));

        playedMoneyTextField.setEditable(false);
        playedMoneyTextField.setBackground(new java.awt.Color(255, 255, 0));
        playedMoneyTextField.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        playedMoneyTextField.setMinimumSize(new java.awt.Dimension(6, 23));
        playedMoneyTextField.setName("docId2TextField"); // NOI18N
        playedMoneyTextField.setPreferredSize(new java.awt.Dimension(6, 23));

        playedMoneyLabel.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        playedMoneyLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        playedMoneyLabel.setText("Played Money:");
        playedMoneyLabel.setName("vipIdLabel"); // NOI18N

        changeMoneyLabel.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        changeMoneyLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        changeMoneyLabel.setText("Change:");
        changeMoneyLabel.setName("vipIdLabel"); // NOI18N

        changeMoneyTextField.setEditable(false);
        changeMoneyTextField.setBackground(new java.awt.Color(255, 255, 0));
        changeMoneyTextField.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        changeMoneyTextField.setMinimumSize(new java.awt.Dimension(6, 23));
        changeMoneyTextField.setName("docId2TextField"); // NOI18N
        changeMoneyTextField.setPreferredSize(new java.awt.Dimension(6, 23));

        GroupLayout upperPanelLayout = new GroupLayout(upperPanel);
        upperPanel.setLayout(upperPanelLayout);
        upperPanelLayout.setHorizontalGroup(
            upperPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(dualLabel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(dualLabel4, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(upperPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(upperPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addGroup(upperPanelLayout.createSequentialGroup()
                        .addComponent(vipIdLabel, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(vipIdTextField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                        .addGap(2, 2, 2)
                        .addComponent(vipNameTextField, GroupLayout.PREFERRED_SIZE, 98, GroupLayout.PREFERRED_SIZE))
                    .addGroup(upperPanelLayout.createSequentialGroup()
                        .addComponent(cardNoLabel, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cardNoTextField, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE))
                    .addGroup(upperPanelLayout.createSequentialGroup()
                        .addComponent(pmIdLabel, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(pmIdTextField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                        .addGap(2, 2, 2)
                        .addComponent(pmNameTextField, GroupLayout.PREFERRED_SIZE, 98, GroupLayout.PREFERRED_SIZE)))
                .addGap(18, 18, 18)
                .addGroup(upperPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addGroup(upperPanelLayout.createSequentialGroup()
                        .addComponent(changeMoneyLabel, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(changeMoneyTextField, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE))
                    .addGroup(upperPanelLayout.createSequentialGroup()
                        .addComponent(playedMoneyLabel, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(playedMoneyTextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(upperPanelLayout.createSequentialGroup()
                        .addComponent(receiveMoneyLabel, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(receiveMoneyTextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
        );
        upperPanelLayout.setVerticalGroup(
            upperPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(upperPanelLayout.createSequentialGroup()
                .addComponent(dualLabel3)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(upperPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(vipIdLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(vipIdTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(vipNameTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(receiveMoneyLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(receiveMoneyTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2)
                .addGroup(upperPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(playedMoneyLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(playedMoneyTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(cardNoLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(cardNoTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2)
                .addGroup(upperPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(changeMoneyLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(changeMoneyTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pmIdLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pmIdTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pmNameTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(dualLabel4, GroupLayout.PREFERRED_SIZE, 0, GroupLayout.PREFERRED_SIZE))
        );

        splitPane.setBorder(null);
        // Places the divider 400 pixels in: the buy table takes the left side of the split and the
        // played table the right.
        splitPane.setDividerLocation(400);
        splitPane.setDividerSize(4);
        splitPane.setPreferredSize(new java.awt.Dimension(800, 455));

        buyPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
        buyPanel.setName("buyPanel"); // NOI18N

        buyLabel.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        buyLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        buyLabel.setText("Buy");
        buyLabel.setName("userIdLabel"); // NOI18N

        // Empty placeholder model with no rows or columns; postInit swaps it for an EpbTableModel
        // before any data is loaded.
        buyTable.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        buyScrollPane.setViewportView(buyTable);

        GroupLayout buyPanelLayout = new GroupLayout(buyPanel);
        buyPanel.setLayout(buyPanelLayout);
        buyPanelLayout.setHorizontalGroup(
            buyPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(buyScrollPane, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 396, Short.MAX_VALUE)
            .addGroup(GroupLayout.Alignment.TRAILING, buyPanelLayout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addComponent(buyLabel)
                .addGap(2, 2, 2)
                .addComponent(buyEpbTableToolBar, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
        );
        buyPanelLayout.setVerticalGroup(
            buyPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(buyPanelLayout.createSequentialGroup()
                .addGroup(buyPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(buyEpbTableToolBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(buyLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2)
                .addComponent(buyScrollPane, GroupLayout.DEFAULT_SIZE, 392, Short.MAX_VALUE))
        );

        splitPane.setLeftComponent(buyPanel);

        playedPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
        playedPanel.setPreferredSize(new java.awt.Dimension(14, 100));

        playedLabel.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        playedLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        playedLabel.setText("Played");
        playedLabel.setName("userIdLabel"); // NOI18N

        playedTable.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        playedScrollPane.setViewportView(playedTable);

        GroupLayout playedPanelLayout = new GroupLayout(playedPanel);
        playedPanel.setLayout(playedPanelLayout);
        playedPanelLayout.setHorizontalGroup(
            playedPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(playedScrollPane, GroupLayout.DEFAULT_SIZE, 392, Short.MAX_VALUE)
            .addGroup(playedPanelLayout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addComponent(playedLabel)
                .addGap(2, 2, 2)
                .addComponent(playedEpbTableToolBar, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
        );
        playedPanelLayout.setVerticalGroup(
            playedPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(playedPanelLayout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(playedPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(playedEpbTableToolBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(playedLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2)
                .addComponent(playedScrollPane, GroupLayout.DEFAULT_SIZE, 392, Short.MAX_VALUE))
        );

        splitPane.setRightComponent(playedPanel);
        playedPanel.getAccessibleContext().setAccessibleParent(splitPane);

        okButton.setFont(new java.awt.Font("SansSerif", 1, 13)); // NOI18N
        okButton.setText("OK (Enter)");
        okButton.setMaximumSize(new java.awt.Dimension(100, 23));
        okButton.setMinimumSize(new java.awt.Dimension(100, 23));
        okButton.setPreferredSize(new java.awt.Dimension(100, 23));
        // The button's own action handler is empty; setupTriggers passes the button to
        // setupTriggersForOkButton for its further triggers.
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        exitButton.setFont(new java.awt.Font("SansSerif", 1, 13)); // NOI18N
        exitButton.setText("Exit(Esc)");
        exitButton.setMaximumSize(new java.awt.Dimension(100, 23));
        exitButton.setMinimumSize(new java.awt.Dimension(100, 23));
        exitButton.setPreferredSize(new java.awt.Dimension(100, 23));
        exitButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                exitButtonActionPerformed(evt);
            }
        });

        jLabel1.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        jLabel1.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel1.setName("userIdLabel"); // NOI18N

        jLabel2.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        jLabel2.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel2.setName("userIdLabel"); // NOI18N

        GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        mainPanelLayout.setHorizontalGroup(
            mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(exitButton, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
            .addComponent(upperPanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 800, Short.MAX_VALUE)
            .addComponent(splitPane, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        mainPanelLayout.setVerticalGroup(
            mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, mainPanelLayout.createSequentialGroup()
                .addComponent(upperPanel, GroupLayout.DEFAULT_SIZE, 90, Short.MAX_VALUE)
                .addGap(2, 2, 2)
                .addComponent(splitPane, GroupLayout.DEFAULT_SIZE, 423, Short.MAX_VALUE)
                .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(mainPanelLayout.createSequentialGroup()
                        .addGap(8, 8, 8)
                        .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                        .addGap(4, 4, 4))
                    .addGroup(GroupLayout.Alignment.TRAILING, mainPanelLayout.createSequentialGroup()
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                                .addComponent(exitButton, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))))))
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

        // Activates the VIP name binding before the constructor sets any field text, so the later
        // VIP ID assignment passes through it.
        bindingGroup.bind();

        // Sizes the dialog from the preferred sizes, chiefly the 800 by 550 main panel, before the
        // constructor centres it.
        pack();
    }//end initComponents

    private void okButtonActionPerformed(ActionEvent evt) {
    }

    private void exitButtonActionPerformed(ActionEvent evt) {
    }

    /**
     * Reached only from the windowClosing listener registered in initComponents.
     */
    private void formWindowClosing(WindowEvent evt) {
        doFormWindowClosing();
    }

    // Variables declaration - do not modify
    public EpbTableToolBar buyEpbTableToolBar;
    public JLabel buyLabel;
    public JPanel buyPanel;
    public JScrollPane buyScrollPane;
    /**
     * Both tables are public; their models are EpbTableModel instances only once postInit has run.
     */
    public JTable buyTable;
    public JLabel cardNoLabel;
    public JTextField cardNoTextField;
    public JLabel changeMoneyLabel;
    public JTextField changeMoneyTextField;
    public JLabel dualLabel3;
    public JLabel dualLabel4;
    public JButton exitButton;
    public JLabel jLabel1;
    public JLabel jLabel2;
    public JPanel mainPanel;
    public JButton okButton;
    public EpbTableToolBar playedEpbTableToolBar;
    public JLabel playedLabel;
    public JLabel playedMoneyLabel;
    public JTextField playedMoneyTextField;
    public JPanel playedPanel;
    public JScrollPane playedScrollPane;
    public JTable playedTable;
    public JLabel pmIdLabel;
    public JTextField pmIdTextField;
    public JTextField pmNameTextField;
    public JLabel receiveMoneyLabel;
    public JTextField receiveMoneyTextField;
    public JSplitPane splitPane;
    public JPanel upperPanel;
    public JLabel vipIdLabel;
    public JTextField vipIdTextField;
    public JTextField vipNameTextField;
    private BindingGroup bindingGroup;
    // End of variables declaration
}//end PosFepDocumentDialog
