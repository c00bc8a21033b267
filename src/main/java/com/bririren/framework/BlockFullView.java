/*
 * Builds the Swing view of one block from a BlockFullPM and the table, form, chart, matrix and
 * aggregation models it offers. The main table, a row-number table and a frozen-column table share
 * one selection model, with the latter two in the scroll pane's row header. These and the optional
 * form, chart and matrix parts are cards of one CardLayout panel. The constructor creates editors
 * and actions, initComponents lays out bars and content, and postInit wires models, renderers,
 * buttons and listeners. After that, PM property events switch cards, refreeze columns, rewrite
 * the aggregation line and keep the multi-selection controls in step. cleanup undoes the
 * registrations made in postInit and must run when the view is dropped.
 */
package com.bririren.framework;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyDescriptor;
import java.io.File;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.DecimalFormat;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.AbstractCellEditor;
import javax.swing.Action;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Shows one block in the visual style its PM asks for: a table with row numbers, a form, or a
 * chart. Above the content sit the installation bar (indicator, standard modification buttons,
 * installed components and menus) and the bar of style, multi-selection and find controls.
 */
class BlockFullView extends View implements PropertyChangeListener, ListSelectionListener {

    public BlockFullView(BlockFullPM blockFullPM) {
        this.blockFullPM = blockFullPM;
        this.blockTablePM = blockFullPM.getBlockTablePM();
        this.blockFormPM = blockFullPM.getBlockFormPM();
        this.block = blockTablePM.getBlock();
        // Missing optional parts leave these fields null, and later code tests the fields rather
        // than the PM.
        this.blockChartView = blockFullPM.getBlockChartPM() == null ? null : new BlockChartView(blockFullPM.getBlockChartPM());
        this.matrixTableModel = blockFullPM.getBlockMatrixPM() == null ? null : new MatrixTableModel(blockFullPM.getBlockMatrixPM());
        // The renderer dispatcher only draws, so it has no editor; FormCellEditor builds its own
        // dispatcher coupled to itself.
        this.formRendererDispatcher = blockFormPM == null ? null : new FormComponentDispatcher(block, null);
        this.formCellEditor = blockFormPM == null ? null : new FormCellEditor();
        this.tableCellEditor = new BlockTableCellEditor();
        this.exportAction = new AbstractAction(BlockTablePM.text(BundleGetter.getBundle(), "ACTION_EXPORT"),
                BlockTablePM.icon("export16.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                doExport();
            }
        };
        // Selects every view row in the shared selection model; nothing happens when the table is
        // empty.
        this.checkAllAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (table.getRowCount() > 0) {
                    blockTablePM.getListSelectionModel().setSelectionInterval(0, table.getRowCount() - 1);
                }
            }
        };
        this.uncheckAllAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                blockTablePM.getListSelectionModel().clearSelection();
            }
        };
        // initComponents must create the bars and tables before postInit configures them; the
        // actions above already exist for postInit to place on buttons.
        initComponents();
        postInit();
    }

    @Override
    public void cleanup() {
        // Each removal here matches a registration in postInit; the matrix model was registered on
        // the matrix PM, not on this view.
        blockFullPM.removePropertyChangeListener(this);
        blockTablePM.removePropertyChangeListener(this);
        if (blockFullPM.getBlockAggregationPM() != null) {
            blockFullPM.getBlockAggregationPM().removePropertyChangeListener(this);
        }
        if (matrixTableModel != null) {
            blockFullPM.getBlockMatrixPM().removePropertyChangeListener(matrixTableModel);
        }
        // Every dispatcher and bar is cleaned up too, including those of the form editor and
        // renderer when a form exists.
        tableCellEditor.dispatcher.cleanup();
        blockTablePM.getListSelectionModel().removeListSelectionListener(this);
        blockTablePM.getBlockTableModel().removeTableModelListener(rowNumberTableModel);
        table.removeMouseListener(tableMouseListener);
        if (blockChartView != null) {
            blockChartView.cleanup();
        }
        if (formRendererDispatcher != null) {
            formRendererDispatcher.cleanup();
            formCellEditor.dispatcher.cleanup();
        }
        tableCellRenderer.cleanup();
        popupMenu.removeAll();
        installationBar.cleanup();
        styleToggleBar.cleanup();
        multiSelectionBar.cleanup();
        findBar.cleanup();
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // The style and both bar-visibility flags all lead to showVisualStyle, which recomputes
        // card and bars together.
        if (BlockFullPM.PROP_VISUALSTYLE.equals(evt.getPropertyName())
                || BlockFullPM.PROP_MULTISELECTIONVISIBLE.equals(evt.getPropertyName())
                || BlockFullPM.PROP_FINDVISIBLE.equals(evt.getPropertyName())) {
            showVisualStyle();
        } else if (BlockTablePM.PROP_FREEZED_COLUMN_COUNT.equals(evt.getPropertyName())) {
            freezeColumns(blockTablePM.getFreezedColumnCount());
        } else if (BlockAggregationPM.PROP_AGGREGATIONS.equals(evt.getPropertyName())) {
            resetAggregations();
        } else if (BlockTablePM.PROP_MULTI_SELECTION_MODE.equals(evt.getPropertyName())) {
            // Keeps the toggle button in step when the mode is changed from elsewhere, such as a
            // menu.
            multiSelectionBar.multiSelectionToggleButton.setSelected(blockTablePM.isMultiSelectionMode());
            resetMultiSelectionEnablements();
        }
    }

    /**
     * Keeps the multi-selection controls in step with the selection mode.
     */
    @Override
    public void valueChanged(ListSelectionEvent e) {
        resetMultiSelectionEnablements();
    }

    public String getDescription() {
        return blockFullPM.getDescription();
    }

    /**
     * The height that shows the bars, the column header and rowCount table rows.
     */
    public int getPreferredHeight(int rowCount) {
        // Example: an installation bar of 30, a control panel of 28, a header of 20 and 10 rows of
        // 18 give 30 + 28 + 20 + 180 + 4 = 262.
        return installationBar.getPreferredSize().height
                + controlPanel.getPreferredSize().height
                + table.getTableHeader().getPreferredSize().height
                + rowCount * table.getRowHeight() + 4;
    }

    public void installComponent(JComponent component) {
        installationBar.installComponent(component, true);
    }

    /**
     * A null action becomes a separator.
     */
    public void installComponent(Action action) {
        installationBar.installComponent(action, true);
    }

    public void installToSharedFunctionMenu(Action... actions) {
        installationBar.installToSharedFunctionMenu(actions);
    }

    public void installMenu(String menuLabel, Action... actions) {
        installationBar.installMenu(menuLabel, null, actions);
    }

    /**
     * The actions show in the right-click menu of the table and the form; a null action is a
     * separator.
     */
    public void installMenuItem(Action... actions) {
        for (Action action : actions) {
            if (action == null) {
                popupMenu.addSeparator();
            } else {
                // Each item also ends any open cell edit, through STOP_EDITING_LISTENER.
                popupMenu.add(new JMenuItem(action)).addActionListener(STOP_EDITING_LISTENER);
            }
        }
    }

    public void setDoubleClickTriggeredAction(Action doubleClickTriggeredAction) {
        // tableMouseListener runs this action on a double click over a row, but only while the
        // action is enabled.
        this.doubleClickTriggeredAction = doubleClickTriggeredAction;
    }

    public void setStandardModificationEnabled(boolean standardModificationEnabled) {
        blockFullPM.setStandardModificationEnabled(standardModificationEnabled);
    }

    public void setStandardModificationVisible(boolean standardModificationVisible) {
        // Only the buttons' visibility changes; their enablement stays with the PMs' actions.
        standardModificationToolBar.setVisible(standardModificationVisible);
    }

    public void setMultiSelectionVisible(boolean multiSelectionVisible) {
        blockFullPM.setMultiSelectionVisible(multiSelectionVisible);
    }

    public void setStyleToggleVisible(boolean styleToggleVisible) {
        styleToggleBar.setVisible(styleToggleVisible);
    }

    public void updateAndPersistPreferredDividerLocation(int preferredDividerLocation) {
        blockFullPM.updateAndPersistPreferredDividerLocation(preferredDividerLocation);
    }

    public int getPreferredDividerLocation() {
        return blockFullPM.getPreferredDividerLocation();
    }

    private void postInit() {
        // table
        final TableModel blockTableModel = blockTablePM.getBlockTableModel();
        // Without a column model from the PM the columns are built from the block table model.
        final TableColumnModel tableColumnModel = blockTablePM.getTableColumnModel();
        table.setAutoCreateColumnsFromModel(tableColumnModel == null);
        // The auto-create flag is set before setModel, so with a column model from the PM,
        // setModel does not rebuild columns that are replaced next.
        table.setModel(blockTableModel);
        if (tableColumnModel != null) {
            table.setColumnModel(tableColumnModel);
        }
        // All three tables use this one selection model, so a row selected in any of them is
        // selected in all.
        table.setSelectionModel(blockTablePM.getListSelectionModel());
        // Object, Number and Date cells share one renderer, so every type gets the block's
        // formatting instead of JTable's defaults.
        table.setDefaultRenderer(Object.class, tableCellRenderer);
        table.setDefaultRenderer(Number.class, tableCellRenderer);
        table.setDefaultRenderer(Date.class, tableCellRenderer);
        // Columns keep their widths and the table scrolls sideways instead of squeezing them.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setRowHeight(UISetting.getTableRowHeightSmallValue());
        table.setGridColor(UISetting.getTableGridColor());
        table.setOpaque(UISetting.isTableOpaque());
        table.setFillsViewportHeight(true);
        table.setDefaultEditor(Object.class, tableCellEditor);
        table.setDefaultEditor(Number.class, tableCellEditor);
        table.setSurrendersFocusOnKeystroke(true);
        // An edit in progress is committed when focus leaves the table.
        table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        table.addMouseListener(tableMouseListener);
        table.setComponentPopupMenu(popupMenu);
        // row numbers share the selection model, so clicking a number selects the row
        rowNumberTable.setModel(rowNumberTableModel);
        rowNumberTable.setSelectionModel(blockTablePM.getListSelectionModel());
        rowNumberTable.setDefaultRenderer(Object.class, new RowNumberTableCellRenderer());
        rowNumberTable.setRowHeight(UISetting.getTableRowHeightSmallValue());
        rowNumberTable.setFocusable(false);
        rowNumberTable.getColumnModel().getColumn(0).setPreferredWidth(ROW_NUMBER_COLUMN_WIDTH);
        // Block row changes reach the row numbers through this listener (see
        // RowNumberTableModel.tableChanged).
        blockTableModel.addTableModelListener(rowNumberTableModel);
        // frozen columns sit beside the row numbers and do not scroll sideways
        frozenTable.setAutoCreateColumnsFromModel(false);
        frozenTable.setModel(blockTableModel);
        // setModel registered the frozen table with the model; after this removal it is refreshed
        // only by RowNumberTableModel.tableChanged.
        blockTableModel.removeTableModelListener(frozenTable);
        frozenTable.setSelectionModel(blockTablePM.getListSelectionModel());
        frozenTable.setDefaultRenderer(Object.class, tableCellRenderer);
        frozenTable.setDefaultRenderer(Number.class, tableCellRenderer);
        frozenTable.setDefaultRenderer(Date.class, tableCellRenderer);
        frozenTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        frozenTable.setRowHeight(UISetting.getTableRowHeightSmallValue());
        frozenTable.setGridColor(UISetting.getTableGridColor());
        frozenTable.setFocusable(false);
        // Row numbers and frozen columns sit side by side in the row header viewport, so they
        // scroll vertically with the main table but never sideways. Their headers go in the
        // upper-left corner.
        final JPanel rowHeaderPanel = new JPanel();
        rowHeaderPanel.setLayout(new javax.swing.BoxLayout(rowHeaderPanel, javax.swing.BoxLayout.X_AXIS));
        rowNumberTable.setAlignmentY(TOP_ALIGNMENT);
        frozenTable.setAlignmentY(TOP_ALIGNMENT);
        rowHeaderPanel.add(rowNumberTable);
        rowHeaderPanel.add(frozenTable);
        cornerPanel.setLayout(new javax.swing.BoxLayout(cornerPanel, javax.swing.BoxLayout.X_AXIS));
        cornerPanel.add(rowNumberTable.getTableHeader());
        cornerPanel.add(frozenTable.getTableHeader());
        final JViewport rowHeaderViewport = new JViewport();
        rowHeaderViewport.setView(rowHeaderPanel);
        tableScrollPane.setRowHeader(rowHeaderViewport);
        tableScrollPane.setCorner(ScrollPaneConstants.UPPER_LEFT_CORNER, cornerPanel);
        // The initial freeze comes from the PM; later changes arrive as PROP_FREEZED_COLUMN_COUNT.
        freezeColumns(blockTablePM.getFreezedColumnCount());

        // form
        if (blockFormPM != null) {
            formTable.setModel(blockFormPM.getFormTableModel());
            formTable.setDefaultRenderer(Object.class, new FormCellRenderer());
            formTable.setDefaultEditor(Object.class, formCellEditor);
            // The form has no header. Titles are 150 wide (at most 300) and values 450.
            formTable.setTableHeader(null);
            formTable.getColumnModel().getColumn(0).setPreferredWidth(FORM_TITLE_COLUMN_WIDTH);
            formTable.getColumnModel().getColumn(0).setMaxWidth(FORM_TITLE_COLUMN_WIDTH * 2);
            formTable.getColumnModel().getColumn(1).setPreferredWidth(FORM_TITLE_COLUMN_WIDTH * 3);
            formTable.setRowHeight(FORM_ROW_HEIGHT);
            formTable.setShowGrid(false);
            formTable.setOpaque(false);
            formTable.setSurrendersFocusOnKeystroke(true);
            formTable.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
            formTable.setComponentPopupMenu(popupMenu);
            formScrollPane.getViewport().setOpaque(false);
        }
        if (blockChartView != null) {
            // Chart and matrix cards exist only when their part does; showVisualStyle falls back
            // to the table card otherwise.
            contentPanel.add(blockChartView, CARD_CHART);
        }
        if (matrixTableModel != null) {
            final JTable matrixTable = new JTable(matrixTableModel);
            matrixTable.setDefaultRenderer(Object.class, new TableViewTableCellRenderer());
            matrixTable.setRowHeight(UISetting.getTableRowHeightSmallValue());
            matrixTable.setGridColor(UISetting.getTableGridColor());
            contentPanel.add(new JScrollPane(matrixTable), CARD_MATRIX);
            // Any matrix PM property change rebuilds the whole matrix table.
            blockFullPM.getBlockMatrixPM().addPropertyChangeListener(matrixTableModel);
        }

        // installation bar: indicator and standard modification buttons
        final JButton indicatorButton = new JButton(blockFullPM.getIndicatorAction());
        // The indicator shows only its icon, takes no focus and is drawn flat.
        indicatorButton.setHideActionText(true);
        indicatorButton.setFocusable(false);
        indicatorButton.setBorderPainted(false);
        indicatorButton.setContentAreaFilled(false);
        installationBar.installComponent(indicatorButton, true);
        addToolBarButton(standardModificationToolBar, blockFullPM.getDivertInsertAction());
        addToolBarButton(standardModificationToolBar, blockFullPM.getDivertDuplicateAction());
        addToolBarButton(standardModificationToolBar, blockFullPM.getDivertRemoveAction());
        // Commit and revert buttons are kept in fields so showVisualStyle can show either the
        // table's set or the form's set.
        tableCommitButton = addToolBarButton(standardModificationToolBar, blockTablePM.getCommitAction());
        tableRevertButton = addToolBarButton(standardModificationToolBar, blockTablePM.getRevertAction());
        if (blockFormPM != null) {
            formLockButton = addToolBarButton(standardModificationToolBar, blockFormPM.getLockAction());
            formCommitButton = addToolBarButton(standardModificationToolBar, blockFormPM.getCommitAction());
            formRevertButton = addToolBarButton(standardModificationToolBar, blockFormPM.getRevertAction());
        }
        installationBar.installComponent(standardModificationToolBar, true);
        installationBar.installComponent(new JToolBar.Separator(), true);
        // Freeze and export are reachable from the shared function menu.
        installationBar.installToSharedFunctionMenu(blockTablePM.getFreezeAction(), exportAction);

        // style, multi-selection and find controls
        styleToggleBar.tableStyleToggleButton.setAction(blockFullPM.getTableStyleAction());
        styleToggleBar.formStyleToggleButton.setAction(blockFullPM.getFormStyleAction());
        styleToggleBar.chartStyleToggleButton.setAction(blockFullPM.getChartStyleAction());
        styleToggleBar.matrixStyleToggleButton.setAction(blockFullPM.getMatrixStyleAction());
        // Toggles for styles this block cannot show are hidden.
        styleToggleBar.formStyleToggleButton.setVisible(blockFormPM != null);
        styleToggleBar.chartStyleToggleButton.setVisible(blockChartView != null);
        styleToggleBar.matrixStyleToggleButton.setVisible(matrixTableModel != null);
        multiSelectionBar.multiSelectionToggleButton.setAction(blockTablePM.getToggleMultiSelectionAction());
        multiSelectionBar.checkAllButton.setAction(checkAllAction);
        multiSelectionBar.uncheckAllButton.setAction(uncheckAllAction);
        checkAllAction.putValue(Action.NAME, multiSelectionBar.checkAllButton.getText());
        checkAllAction.putValue(Action.SMALL_ICON, multiSelectionBar.checkAllButton.getIcon());
        uncheckAllAction.putValue(Action.NAME, multiSelectionBar.uncheckAllButton.getText());
        uncheckAllAction.putValue(Action.SMALL_ICON, multiSelectionBar.uncheckAllButton.getIcon());
        // The find controls show only while the find toggle is on.
        findBar.findToggleButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                setFindControlsVisible(findBar.findToggleButton.isSelected());
                // Focus goes to the text field so the user can type straight away.
                findBar.findTextField.requestFocusInWindow();
            }
        });
        // Find controls start hidden, matching the unselected toggle.
        setFindControlsVisible(false);
        findBar.previousButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                doFind(false);
            }
        });
        findBar.nextButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                doFind(true);
            }
        });
        // Enter in the text field searches forward, like the next button.
        findBar.findTextField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                doFind(true);
            }
        });
        // These registrations come last, once every part they update exists; cleanup removes them.
        blockFullPM.addPropertyChangeListener(this);
        blockTablePM.addPropertyChangeListener(this);
        if (blockFullPM.getBlockAggregationPM() != null) {
            blockFullPM.getBlockAggregationPM().addPropertyChangeListener(this);
        }
        // Without an aggregation PM the label stays hidden and resetAggregations does nothing.
        aggregationLabel.setVisible(blockFullPM.getBlockAggregationPM() != null);
        resetAggregations();
        blockTablePM.getListSelectionModel().addListSelectionListener(this);
        setOpaque(false);
        // The first card and bar state is set once everything is built.
        showVisualStyle();
        resetMultiSelectionEnablements();
    }

    private void setFindControlsVisible(boolean visible) {
        findBar.findTextField.setVisible(visible);
        findBar.previousButton.setVisible(visible);
        findBar.nextButton.setVisible(visible);
        findBar.matchCaseCheckBox.setVisible(visible);
        findBar.wholeWordsCheckBox.setVisible(visible);
        // revalidate lays out the bar again after its children change visibility.
        findBar.revalidate();
    }

    private JButton addToolBarButton(JToolBar toolBar, Action action) {
        // A button without a tooltip uses the action's name as one.
        if (action.getValue(Action.SHORT_DESCRIPTION) == null) {
            action.putValue(Action.SHORT_DESCRIPTION, action.getValue(Action.NAME));
        }
        final JButton button = new JButton(action);
        button.addActionListener(STOP_EDITING_LISTENER);
        button.setFocusable(false);
        button.setFocusPainted(false);
        button.setOpaque(false);
        toolBar.add(button);
        return button;
    }

    private static void stopEditing(Component component) {
        // The walk is depth-first over the whole tree. A JTable that is not editing is still a
        // Container, so its children are searched too.
        if (component instanceof JTable && ((JTable) component).isEditing()) {
            ((JTable) component).getCellEditor().stopCellEditing();
        } else if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                stopEditing(child);
            }
        }
    }

    /**
     * Brings the card of the PM's style to the front and shows the commit buttons of that style.
     */
    private void showVisualStyle() {
        final int visualStyle = blockFullPM.getVisualStyle();
        // A style counts only if its part exists. For example, the chart style without a chart
        // view shows the table card.
        final boolean formStyle = BlockFullPM.VISUAL_STYLE_FORM == visualStyle && blockFormPM != null;
        final boolean chartStyle = BlockFullPM.VISUAL_STYLE_CHART == visualStyle && blockChartView != null;
        final boolean matrixStyle = BlockFullPM.VISUAL_STYLE_MATRIX == visualStyle && matrixTableModel != null;
        ((CardLayout) contentPanel.getLayout()).show(contentPanel,
                formStyle ? CARD_FORM : chartStyle ? CARD_CHART : matrixStyle ? CARD_MATRIX : CARD_TABLE);
        styleToggleBar.tableStyleToggleButton.setSelected(!formStyle && !chartStyle && !matrixStyle);
        styleToggleBar.formStyleToggleButton.setSelected(formStyle);
        styleToggleBar.chartStyleToggleButton.setSelected(chartStyle);
        styleToggleBar.matrixStyleToggleButton.setSelected(matrixStyle);
        // The table's commit and revert show outside form style; the form's lock, commit and
        // revert show only in form style.
        tableCommitButton.setVisible(!formStyle);
        tableRevertButton.setVisible(!formStyle);
        if (blockFormPM != null) {
            formLockButton.setVisible(formStyle);
            formCommitButton.setVisible(formStyle);
            formRevertButton.setVisible(formStyle);
        }
        // Multi-selection and find bars appear only in table style, and only when the PM marks
        // them visible.
        multiSelectionBar.setVisible(blockFullPM.isMultiSelectionVisible() && !formStyle && !chartStyle && !matrixStyle);
        findBar.setVisible(blockFullPM.isFindVisible() && !formStyle && !chartStyle && !matrixStyle);
    }

    /**
     * Moves the first columnCount columns of the table (after putting back those frozen before)
     * into the frozen table beside the row numbers. At least one column stays scrollable.
     */
    private void freezeColumns(int columnCount) {
        // Any open edit is ended before its column may move between the tables.
        if (table.isEditing()) {
            table.getCellEditor().stopCellEditing();
        }
        final TableColumnModel mainColumnModel = table.getColumnModel();
        final TableColumnModel frozenColumnModel = frozenTable.getColumnModel();
        // Frozen columns go back from last to first, each to position 0, which restores the order.
        // For example, frozen A, B: B goes to 0, then A goes to 0, giving A, B, ...
        while (frozenColumnModel.getColumnCount() > 0) {
            final TableColumn column = frozenColumnModel.getColumn(frozenColumnModel.getColumnCount() - 1);
            frozenColumnModel.removeColumn(column);
            mainColumnModel.addColumn(column);
            mainColumnModel.moveColumn(mainColumnModel.getColumnCount() - 1, 0);
        }
        // Then the first columnCount columns are frozen, stopping with one column left. For
        // example, 5 columns with a count of 9 freeze 4.
        for (int i = 0; i < columnCount && mainColumnModel.getColumnCount() > 1; i++) {
            final TableColumn column = mainColumnModel.getColumn(0);
            mainColumnModel.removeColumn(column);
            frozenColumnModel.addColumn(column);
        }
        // With nothing frozen, the frozen table and its header are hidden.
        frozenTable.setVisible(frozenColumnModel.getColumnCount() > 0);
        frozenTable.getTableHeader().setVisible(frozenColumnModel.getColumnCount() > 0);
        // The row header viewport widens to the frozen columns' preferred width.
        frozenTable.setPreferredScrollableViewportSize(frozenTable.getPreferredSize());
        cornerPanel.revalidate();
        tableScrollPane.revalidate();
    }

    /**
     * One line under the table, e.g. "Total Qty: 12.50   Count: 3", for the visible calculators.
     */
    private void resetAggregations() {
        final BlockAggregationPM blockAggregationPM = blockFullPM.getBlockAggregationPM();
        if (blockAggregationPM == null) {
            return;
        }
        final StringBuilder stringBuilder = new StringBuilder();
        final Calculator[] calculators = block.getCalculators();
        for (Aggregation aggregation : blockAggregationPM.getAggregations()) {
            boolean visible = true;
            // Visibility comes from the calculator with the same name; the last match wins, and an
            // aggregation with no matching calculator is shown.
            for (Calculator calculator : calculators) {
                if (calculator.getCalculatorName().equals(aggregation.getCalculatorName())) {
                    visible = calculator.getVisible();
                }
            }
            if (!visible) {
                continue;
            }
            final Object value = aggregation.getValue();
            // The separator goes before every entry but the first. A null value leaves nothing
            // after the colon, and a Number uses the aggregation's format when it has one.
            stringBuilder.append(stringBuilder.length() == 0 ? "" : AGGREGATION_SEPARATOR)
                    .append(aggregation.getDisplayName()).append(": ")
                    .append(value == null ? "" : value instanceof Number && aggregation.getNumberFormat() != null ?
                            aggregation.getNumberFormat().format(value) : value.toString());
        }
        aggregationLabel.setText(stringBuilder.toString());
    }

    private void resetMultiSelectionEnablements() {
        final boolean multiSelectionMode = blockTablePM.isMultiSelectionMode();
        checkAllAction.setEnabled(multiSelectionMode);
        uncheckAllAction.setEnabled(multiSelectionMode);
    }

    /**
     * Searches from the current cell to the next (or previous) cell that contains the text, with
     * the match case and whole words options of the find bar.
     */
    private void doFind(boolean next) {
        final String findingText = findBar.findTextField.getText();
        // Empty search text or an empty table does nothing.
        if (findingText == null || findingText.isEmpty() || table.getRowCount() == 0) {
            return;
        }
        final BlockTableModel blockTableModel = blockTablePM.getBlockTableModel();
        final String[] fieldNames = blockTableModel.getFieldNames();
        // Model column index mapped to its transform support, only for columns that have one;
        // cleared after the dialog returns.
        final Map<Integer, TransformSupport> columnIndexToTransformSupport = new HashMap<Integer, TransformSupport>();
        for (int i = 0; i < fieldNames.length; i++) {
            final TransformSupport transformSupport = blockTableModel.getTransformSupport(i);
            if (transformSupport != null) {
                columnIndexToTransformSupport.put(i, transformSupport);
            }
        }
        final int selectedRow = table.getSelectedRow();
        final int selectedColumn = table.getSelectedColumn();
        // Start positions are model indexes. With no selection, a forward search starts at row 0,
        // column -1 (before the first), and a backward search at the last row, one past the last
        // column.
        final int row = selectedRow < 0 ? (next ? 0 : table.getRowCount() - 1) : table.convertRowIndexToModel(selectedRow);
        final int fieldNameIndex = selectedColumn < 0 ? (next ? -1 : fieldNames.length) : table.convertColumnIndexToModel(selectedColumn);
        // The result is read as a model row in x and a model column in y.
        final Point result = FindView.showFindDialog(findBar.findToggleButton.getText(),
                findingText, fieldNames, columnIndexToTransformSupport, row, fieldNameIndex, next,
                findBar.matchCaseCheckBox.isSelected(), findBar.wholeWordsCheckBox.isSelected(), block);
        columnIndexToTransformSupport.clear();
        if (result == null || result.x < 0 || result.y < 0) {
            return;
        }
        final int viewRow = table.convertRowIndexToView(result.x);
        final int viewColumn = table.convertColumnIndexToView(result.y);
        final int frozenViewColumn = frozenTable.convertColumnIndexToView(result.y);
        // A match in a frozen column has no view column in the main table, so the frozen table
        // selects it and the main table scrolls only vertically to the row.
        if (viewRow >= 0 && viewColumn < 0 && frozenViewColumn >= 0) {
            frozenTable.changeSelection(viewRow, frozenViewColumn, false, false);
            table.scrollRectToVisible(table.getCellRect(viewRow, 0, true));
            return;
        }
        if (viewRow < 0 || viewColumn < 0) {
            return;
        }
        // Selecting through the shared model also highlights the row in the row-number and frozen
        // tables.
        table.changeSelection(viewRow, viewColumn, false, false);
        table.scrollRectToVisible(table.getCellRect(viewRow, viewColumn, true));
    }

    /**
     * Writes the rows of the block to an Excel file the user picks; large exports on Windows use
     * the .xlsx format, as ExportUtility decides.
     */
    private void doExport() {
        // No export while the PM is working.
        if (blockFullPM.isWorking()) {
            return;
        }
        // The .xlsx suffix is chosen when the configured row limit reaches Exporter.MAX_ROWS_XLS
        // and the os.name property starts with "windows"; otherwise .xls.
        final boolean xlsx = UISetting.getExportExcelRowsLimit() >= Exporter.MAX_ROWS_XLS
                && System.getProperty("os.name").toLowerCase().startsWith("windows");
        final File exportFile = FileUtility.chooseFileForCreation(getDescription(),
                xlsx ? FileUtility.SUFFIX_XLSX : FileUtility.SUFFIX_XLS);
        // A null file from the chooser exports nothing.
        if (exportFile != null) {
            ExportUtility.export(block, blockTablePM, null, exportFile);
        }
    }

    /**
     * Default format of a form item: the registered pattern of the field, else the standard date,
     * timestamp, integer or decimal format of its type.
     */
    private Format getFormat(FormItem formItem, Object value) {
        // An item without a descriptor has no format.
        if (formItem.getPropertyDescriptor() == null) {
            return null;
        }
        final String fieldName = formItem.getPropertyDescriptor().getName();
        final Class propertyType = formItem.getPropertyDescriptor().getPropertyType();
        // Formats are cached per field name in fieldNameToFormat.
        final Format cachedFormat = fieldNameToFormat.get(fieldName);
        if (cachedFormat != null) {
            return cachedFormat;
        }
        final String registeredFormat = Formatting.getRegisteredFormat(fieldName);
        Format format = null;
        try {
            if (Date.class.isAssignableFrom(propertyType)) {
                // A registered pattern wins. Otherwise a Timestamp value gets the timestamp format
                // and anything else the date format.
                format = registeredFormat != null && !registeredFormat.isEmpty() ? new SimpleDateFormat(registeredFormat) :
                        value instanceof java.sql.Timestamp ? Formatting.getTimestampFormatInstance() : Formatting.getDateFormatInstance();
            } else if (Number.class.isAssignableFrom(propertyType)) {
                // Decimal types get the decimal format and integral types the integer format; any
                // other Number type gets none.
                format = registeredFormat != null && !registeredFormat.isEmpty() ? new DecimalFormat(registeredFormat) :
                        BigDecimal.class.isAssignableFrom(propertyType) || Double.class.isAssignableFrom(propertyType) || Float.class.isAssignableFrom(propertyType) ?
                        Formatting.getDecimalFormatInstance() :
                        Integer.class.isAssignableFrom(propertyType) || Long.class.isAssignableFrom(propertyType)
                        || Short.class.isAssignableFrom(propertyType) || BigInteger.class.isAssignableFrom(propertyType) ?
                        Formatting.getIntegerFormatInstance() : null;
            }
        } catch (IllegalArgumentException ex) {
            LOG.debug("invalid format of " + fieldName, ex);
        }
        // A default date format chosen with a null value is not cached, because the value decides
        // between date and timestamp. For example, a form render (value null) gets the date
        // format, while a later table edit of a Timestamp still gets the timestamp format.
        if (format != null && !(value == null && Date.class.isAssignableFrom(propertyType)
                && (registeredFormat == null || registeredFormat.isEmpty()))) {
            fieldNameToFormat.put(fieldName, format);
        }
        return format;
    }

    /**
     * Table cells: concealed fields show a mask, registered renderer delegates draw their fields,
     * everything else is drawn by the standard table renderer with the block's number formats, on
     * the colour that the block's indication switch gives the row when it is not selected.
     */
    private final class BlockTableCellRenderer extends TableViewTableCellRenderer {
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {
            // The column name serves as the field name.
            final String fieldName = table.getColumnName(column);
            if (!block.isViewFieldAllowed(fieldName)) {
                // Concealed cells get the normal styling but masked text.
                super.getTableCellRendererComponent(table, null, isSelected, hasFocus, row, column, block);
                setText(CONCEALED_TEXT);
                return this;
            }
            final RendererDelegate rendererDelegate = block.getRendererDelegate(fieldName);
            if (rendererDelegate != null) {
                // A renderer delegate draws the whole cell, with no indication colour.
                return rendererDelegate.getTableViewRendererComponent(table, value, isSelected, hasFocus, row, column);
            }
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column, block);
            final IndicationSwitch indicationSwitch = block.getIndicationSwitch();
            // Only unselected rows are coloured. The row's bean is read again by its model index
            // and handed to the switch with the block's contexts and transforms.
            final Color indicationColor = indicationSwitch == null || isSelected ? null : indicationSwitch.getIndicationColor(
                    block.readObjectNow(table.convertRowIndexToModel(row), null), block.getValueContexts(), block.getTransformSupports());
            if (indicationColor != null) {
                // The label must be opaque for the background colour to show.
                setOpaque(true);
                setBackground(indicationColor);
            }
            return this;
        }
    }

    /**
     * Form cells: a form item is drawn by the form component of its kind (or its renderer
     * delegate), any other value as a label.
     */
    private final class FormCellRenderer implements TableCellRenderer {
        private final DefaultTableCellRenderer labelRenderer = new DefaultTableCellRenderer();

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {
            if (value instanceof FormItem) {
                final FormItem formItem = (FormItem) value;
                final RendererDelegate rendererDelegate = formItem.getPropertyDescriptor() == null ?
                        null : block.getRendererDelegate(formItem.getPropertyDescriptor().getName());
                if (rendererDelegate != null) {
                    // A delegate draws the item as not editable, with the format from getFormat.
                    return rendererDelegate.getFormViewRendererComponent(formItem, getFormat(formItem, null), false);
                }
                // The component is drawn as editable when the form table's cell is, and
                // highlighted only when selected and focused.
                return formRendererDispatcher.getFormComponent(formItem, getFormat(formItem, null),
                        table.isCellEditable(row, column), isSelected && hasFocus);
            }
            // Non-item values, the field titles, are drawn right-aligned on a transparent
            // background.
            labelRenderer.getTableCellRendererComponent(table, value, false, false, row, column);
            labelRenderer.setOpaque(false);
            labelRenderer.setHorizontalAlignment(SwingConstants.TRAILING);
            return labelRenderer;
        }
    }

    /**
     * Edits a form item with a form component coupled to this editor, so Enter or a picked LOV
     * value ends the edit and the result goes back through the form table model.
     */
    private final class FormCellEditor extends AbstractCellEditor implements TableCellEditor {
        private final FormComponentDispatcher dispatcher = new FormComponentDispatcher(block, this);
        private Component editingComponent;

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value,
                boolean isSelected, int row, int column) {
            // Only FormItem values get an editor component; anything else yields null.
            if (!(value instanceof FormItem)) {
                editingComponent = null;
                return null;
            }
            editingComponent = dispatcher.getFormComponent((FormItem) value, getFormat((FormItem) value, null), true, true);
            return editingComponent;
        }

        @Override
        public Object getCellEditorValue() {
            // The edited value comes from the form component's result; without one it is null.
            return editingComponent instanceof FormComponent ? ((FormComponent) editingComponent).getResultValue() : null;
        }

        @Override
        public boolean isCellEditable(EventObject anEvent) {
            // Mouse events start an edit from the first click; other events always do.
            return !(anEvent instanceof MouseEvent) || ((MouseEvent) anEvent).getClickCount() >= 1;
        }
    }

    /**
     * Edits a table cell with the form component of its field (text with LOV, date chooser or
     * constant), so typed text is converted to the field's type before it reaches the block.
     */
    private final class BlockTableCellEditor extends AbstractCellEditor implements TableCellEditor {
        private final FormComponentDispatcher dispatcher = new FormComponentDispatcher(block, this);
        private Component editingComponent;

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value,
                boolean isSelected, int row, int column) {
            // Cleared first so that a failed setup leaves getCellEditorValue returning null.
            editingComponent = null;
            try {
                final String fieldName = table.getColumnName(column);
                final Object bean = block.readObjectNow(table.convertRowIndexToModel(row), null);
                // The descriptor is taken from the row's bean; a column with no such property gets
                // no editor.
                final PropertyDescriptor propertyDescriptor = PropertyUtils.getPropertyDescriptor(bean, fieldName);
                if (propertyDescriptor == null) {
                    return null;
                }
                final FormItem formItem = new FormItem(bean, propertyDescriptor, block.getTransformSupport(fieldName), block.getLOVBean(fieldName));
                // The cell's current value is passed to getFormat, so Timestamp columns get the
                // timestamp format.
                editingComponent = dispatcher.getFormComponent(formItem, getFormat(formItem, value), true, true);
            } catch (Exception ex) {
                LOG.error("error preparing cell editor", ex);
            }
            return editingComponent;
        }

        @Override
        public Object getCellEditorValue() {
            return editingComponent instanceof FormComponent ? ((FormComponent) editingComponent).getResultValue() : null;
        }
    }

    /**
     * Cells are editable as the table PM says (standard modification, field rights, locking).
     */
    private final class BlockTable extends JTable {
        @Override
        public boolean isCellEditable(int row, int column) {
            // The view row is converted to a model row before asking the PM.
            return blockTablePM.isCellEditable(convertRowIndexToModel(row), getColumnName(column));
        }
    }

    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {

        installationBar = new InstallationBar();
        controlPanel = new JPanel();
        styleToggleBar = new StyleToggleBar();
        multiSelectionBar = new TableViewMultiSelectionBar();
        findBar = new TableViewFindBar();
        contentPanel = new JPanel();
        tableScrollPane = new JScrollPane();
        table = new BlockTable();
        formScrollPane = new JScrollPane();
        formTable = new JTable();
        standardModificationToolBar = new JToolBar();
        aggregationLabel = new javax.swing.JLabel();

        aggregationLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        aggregationLabel.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 4, 2, 4));

        setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));

        standardModificationToolBar.setBorder(null);
        standardModificationToolBar.setFloatable(false);
        standardModificationToolBar.setRollover(true);
        standardModificationToolBar.setFocusable(false);
        standardModificationToolBar.setOpaque(false);

        controlPanel.setOpaque(false);
        GroupLayout controlPanelLayout = new GroupLayout(controlPanel);
        controlPanel.setLayout(controlPanelLayout);
        // In the control row, the style and multi-selection bars keep their preferred widths and
        // the find bar takes the rest.
        controlPanelLayout.setHorizontalGroup(
            controlPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(controlPanelLayout.createSequentialGroup()
                .addComponent(styleToggleBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(multiSelectionBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(findBar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        controlPanelLayout.setVerticalGroup(
            controlPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
            .addComponent(styleToggleBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(multiSelectionBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(findBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );

        tableScrollPane.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        tableScrollPane.setOpaque(false);
        tableScrollPane.getViewport().setOpaque(false);
        tableScrollPane.setViewportView(table);
        formScrollPane.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        formScrollPane.setOpaque(false);
        formScrollPane.setViewportView(formTable);

        contentPanel.setOpaque(false);
        // The table card is added first, so it shows until showVisualStyle picks another.
        contentPanel.setLayout(new CardLayout());
        contentPanel.add(tableScrollPane, CARD_TABLE);
        contentPanel.add(formScrollPane, CARD_FORM);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Bars, content and aggregation line stack vertically; only the content panel stretches,
        // from a preferred 400 by 200.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(installationBar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(controlPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(contentPanel, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
            .addComponent(aggregationLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(installationBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(controlPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(contentPanel, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                .addGap(0, 0, 0)
                .addComponent(aggregationLabel))
        );
    }// </editor-fold>//GEN-END:initComponents

    private static final Log LOG = LogFactory.getLog(BlockFullView.class);
    /**
     * Ends the cell edit open in a table of the clicked button's or menu item's window, as Return
     * ends it, so that a toolbar or menu action (neither takes the focus) runs on the value being
     * typed. Added to the button after the action, it is told first. A menu item's popup leads on
     * to its invoker.
     */
    static final ActionListener STOP_EDITING_LISTENER = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
            Component root = (Component) e.getSource();
            // The walk climbs parents and, at a popup with no parent, goes on from its invoker. A
            // menu item's click therefore reaches the window of the table it was opened on.
            while (root.getParent() != null || root instanceof JPopupMenu && ((JPopupMenu) root).getInvoker() != null) {
                root = root.getParent() != null ? root.getParent() : ((JPopupMenu) root).getInvoker();
            }
            stopEditing(root);
        }
    };
    private static final String CARD_TABLE = "table";
    private static final String CARD_FORM = "form";
    private static final String CARD_CHART = "chart";
    private static final String CARD_MATRIX = "matrix";
    private static final String CONCEALED_TEXT = "******";
    private static final int ROW_NUMBER_COLUMN_WIDTH = 40;
    private static final int FORM_ROW_HEIGHT = 26;
    private static final int FORM_TITLE_COLUMN_WIDTH = 150;
    private static final String AGGREGATION_SEPARATOR = "   ";
    private final BlockFullPM blockFullPM;
    private final BlockTablePM blockTablePM;
    private final BlockFormPM blockFormPM;
    private final Block block;
    private final BlockChartView blockChartView;
    private final MatrixTableModel matrixTableModel;
    private final FormComponentDispatcher formRendererDispatcher;
    private final FormCellEditor formCellEditor;
    private final BlockTableCellRenderer tableCellRenderer = new BlockTableCellRenderer();
    private final JTable rowNumberTable = new JTable();
    /**
     * Starts with an empty column model; freezeColumns fills it.
     */
    private final JTable frozenTable = new JTable(null, new javax.swing.table.DefaultTableColumnModel());
    private final JPanel cornerPanel = new JPanel();
    private final BlockTableCellEditor tableCellEditor;
    private final JPopupMenu popupMenu = new JPopupMenu();
    private final Action exportAction;
    private final Action checkAllAction;
    private final Action uncheckAllAction;
    /**
     * Cache filled by getFormat; it lives as long as the view.
     */
    private final Map<String, Format> fieldNameToFormat = new HashMap<String, Format>();
    /**
     * Row numbers follow the block table model: one row per block row, numbered from 1.
     */
    private final RowNumberTableModel rowNumberTableModel = new RowNumberTableModel();
    private final MouseAdapter tableMouseListener = new MouseAdapter() {
        @Override
        public void mouseClicked(MouseEvent e) {
            // Only a double click on an existing row, with the action enabled, triggers it.
            if (e.getClickCount() == 2 && doubleClickTriggeredAction != null && doubleClickTriggeredAction.isEnabled()
                    && table.rowAtPoint(e.getPoint()) >= 0) {
                // The table is passed as the event source.
                doubleClickTriggeredAction.actionPerformed(new ActionEvent(table, ActionEvent.ACTION_PERFORMED, null));
            }
        }
    };
    private Action doubleClickTriggeredAction;
    private JButton tableCommitButton;
    private JButton tableRevertButton;
    private JButton formLockButton;
    private JButton formCommitButton;
    private JButton formRevertButton;
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private InstallationBar installationBar;
    private JPanel controlPanel;
    private StyleToggleBar styleToggleBar;
    private TableViewMultiSelectionBar multiSelectionBar;
    private TableViewFindBar findBar;
    private JPanel contentPanel;
    private JScrollPane tableScrollPane;
    private JTable table;
    private JScrollPane formScrollPane;
    private JTable formTable;
    private JToolBar standardModificationToolBar;
    private javax.swing.JLabel aggregationLabel;
    // End of variables declaration//GEN-END:variables

    /**
     * The matrix of the block: one row per row section, the first column naming it, then one
     * column per column section holding the summed values. An axis without sections has a single
     * row or column.
     */
    private static final class MatrixTableModel extends AbstractTableModel implements PropertyChangeListener {
        private final BlockMatrixPM blockMatrixPM;

        MatrixTableModel(BlockMatrixPM blockMatrixPM) {
            this.blockMatrixPM = blockMatrixPM;
        }

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // The rebuild is posted to the event queue rather than run inside the PM's event.
            javax.swing.SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    fireTableStructureChanged();
                }
            });
        }

        @Override
        public int getRowCount() {
            // No rows when the matrix does not apply; otherwise at least one, so 0 row sections
            // still give 1 row.
            return blockMatrixPM.isMatrixApplicable() ? Math.max(1, blockMatrixPM.getRowSections().size()) : 0;
        }

        @Override
        public int getColumnCount() {
            // One label column plus at least one value column; for example, 3 column sections give
            // 4 columns.
            return 1 + Math.max(1, blockMatrixPM.getColumnSections().size());
        }

        @Override
        public String getColumnName(int column) {
            // The label column and a matrix without column sections have empty headers.
            return column == 0 || blockMatrixPM.getColumnSections().isEmpty() ?
                    "" : toText(blockMatrixPM.getColumnSections().get(column - 1));
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            if (columnIndex == 0) {
                return blockMatrixPM.getRowSections().isEmpty() ? "" : toText(blockMatrixPM.getRowSections().get(rowIndex));
            }
            // Values are keyed by Point(row, column - 1). For example, cell (2, 3) reads Point(2,
            // 2); a missing key shows an empty cell.
            return blockMatrixPM.getRecoveringMatrixValues().get(new Point(rowIndex, columnIndex - 1));
        }

        private String toText(MatrixSection matrixSection) {
            final int sectionDisplayMode = blockMatrixPM.getSectionDisplayMode();
            // Shows the key, the name, or "key - name" for any other display mode.
            return MatrixAdapter.SECTION_DISPLAY_KEY == sectionDisplayMode ? matrixSection.getSectionKey()
                    : MatrixAdapter.SECTION_DISPLAY_NAME == sectionDisplayMode ? matrixSection.getSectionName()
                    : matrixSection.getSectionKey() + " - " + matrixSection.getSectionName();
        }
    }

    private final class RowNumberTableModel extends AbstractTableModel implements javax.swing.event.TableModelListener {
        @Override
        public int getRowCount() {
            return blockTablePM.getBlockTableModel().getRowCount();
        }

        @Override
        public int getColumnCount() {
            return 1;
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            // Rows are numbered from 1.
            return Integer.toString(rowIndex + 1);
        }

        @Override
        public String getColumnName(int column) {
            return "#";
        }

        /**
         * Only a change of the whole block reaches the shared selection; row events are passed on
         * as updates, so the selection is not adjusted a second time. The frozen table, which
         * does not listen to the block table model itself, is refreshed here too.
         */
        @Override
        public void tableChanged(javax.swing.event.TableModelEvent e) {
            if (e.getLastRow() == Integer.MAX_VALUE) {
                fireTableDataChanged();
            } else if (getRowCount() > 0) {
                fireTableRowsUpdated(0, getRowCount() - 1);
            }
            // The row-number and frozen tables are laid out again after every block change,
            // whatever its kind.
            rowNumberTable.revalidate();
            frozenTable.revalidate();
            frozenTable.repaint();
        }
    }
}
