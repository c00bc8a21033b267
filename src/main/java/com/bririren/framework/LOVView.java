/*
 * Lets the user pick one or more rows of a list of values and hands back their output field
 * values. The constructor builds a Block from the LOV's classes with the caller's contexts, an LOV
 * context and the LOV's transforms, then a table model and a row sorter over it. postInit wires
 * the table, the filter field, the keys and a block listener, applies the first filter and starts
 * loading; when loading ends, earlier selected rows are selected again. OK stores the output
 * values of the selected rows and closes; Cancel only closes. Callers read isCancelled and
 * getSelectedValues once the container is gone.
 */
package com.bririren.framework;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.TableRowSorter;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * List of values: loads the LOV's rows into a table and lets the user pick one row (or several)
 * while the typed filter narrows the rows. The selected values are the output field of the picked
 * rows.
 */
class LOVView extends View {

    LOVView(final LOVBean lovBean, final ValueContext[] valueContexts,
            final boolean allowMultiSelection, final String initialFilterString,
            final Object[] recoveringSelectionKeys, final boolean isAccurate,
            final Set<String> filterFieldNames) {
        this.lovBean = lovBean;
        // Exact matching is used when either the caller or the LOV asks for it.
        this.accurate = isAccurate || lovBean.isAccurate();
        // A null set from the caller falls back to the LOV's own filter fields; resetFilter treats
        // a null or empty set as all columns.
        this.filterFieldNames = filterFieldNames != null ? filterFieldNames : lovBean.getFilterFieldNames();
        // The keys are held in a set for quick lookups; they are matched against each row's output
        // value using equals, and duplicates collapse.
        this.recoveringSelectionKeys = recoveringSelectionKeys == null ?
                new HashSet<Object>() : new HashSet<Object>(Arrays.asList(recoveringSelectionKeys));
        // The LOV context carries the LOV id and is added to the block after all of the caller's
        // contexts.
        lovContext.setEpbLovId(lovBean.getLovId());
        lovBlock = new Block(lovBean.getTemplateClass(), lovBean.getBufferingThreadClass());
        if (valueContexts != null) {
            for (ValueContext valueContext : valueContexts) {
                if (valueContext != null) {
                    lovBlock.addValueContext(valueContext);
                }
            }
        }
        lovBlock.addValueContext(lovContext);
        // Columns are the LOV's selecting fields plus each transformed field not already listed;
        // for example, selecting fields code and name with a transform producing desc give code,
        // name, desc, while a transform producing name adds no column.
        final List<String> fieldNames = new ArrayList<String>(Arrays.asList(lovBean.getSelectingFieldNames()));
        if (lovBean.getTransformSupports() != null) {
            for (TransformSupport transformSupport : lovBean.getTransformSupports()) {
                lovBlock.addTransformSupport(transformSupport);
                if (!fieldNames.contains(transformSupport.getTransformedFieldName())) {
                    fieldNames.add(transformSupport.getTransformedFieldName());
                }
            }
        }
        tableModel = new BlockTableModel(lovBlock, fieldNames.toArray(new String[fieldNames.size()]));
        // The sorter filters and sorts view rows only; the model keeps all loaded rows, so view
        // indices must be converted before reading beans.
        rowSorter = new TableRowSorter<BlockTableModel>(tableModel);
        okAction = new AbstractAction(bundle.getString("ACTION_OK")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                doOK();
            }
        };
        cancelAction = new AbstractAction(bundle.getString("ACTION_CANCEL")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                doCancel();
            }
        };
        initComponents();
        // The initial filter is blank when none is given or when the LOV says to ignore it.
        postInit(allowMultiSelection,
                initialFilterString == null || lovBean.isIgnoreInitialFilterString() ? "" : initialFilterString);
    }

    @Override
    public void cleanup() {
        tableModel.cleanup();
        lovBlock.cleanup();
        // The recovered keys are dropped so that a late recovery task does not select rows again.
        recoveringSelectionKeys.clear();
        // the dialog has no owner to give the keyboard back to: the component that had it does
        if (focusOwner != null) {
            focusOwner.requestFocus();
        }
    }

    Action getCancelAction() {
        return cancelAction;
    }

    boolean isCancelled() {
        return cancelled;
    }

    Object[] getSelectedValues() {
        return selectedValues;
    }

    private void postInit(boolean allowMultiSelection, String initialFilterString) {
        table.setModel(tableModel);
        table.setRowSorter(rowSorter);
        table.setDefaultRenderer(Object.class, new TableViewTableCellRenderer());
        table.setRowHeight(UISetting.getTableRowHeightSmallValue());
        table.setGridColor(UISetting.getTableGridColor());
        // The LOV can return several values only when the caller allows more than one selection.
        table.setSelectionMode(allowMultiSelection ?
                ListSelectionModel.MULTIPLE_INTERVAL_SELECTION : ListSelectionModel.SINGLE_SELECTION);
        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // A double click on a row accepts the selection; double clicks below the last row
                // are ignored.
                if (e.getClickCount() == 2 && table.rowAtPoint(e.getPoint()) >= 0) {
                    doOK();
                }
            }
        });
        filterTextField.setText(initialFilterString);
        // Every change to the filter text, typed or removed, applies the filter again at once.
        filterTextField.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                resetFilter();
            }

            public void removeUpdate(DocumentEvent e) {
                resetFilter();
            }

            public void changedUpdate(DocumentEvent e) {
                resetFilter();
            }
        });
        // Enter in the filter field accepts the row currently selected in the table.
        filterTextField.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                doOK();
            }
        });
        okButton.setAction(okAction);
        cancelButton.setAction(cancelAction);
        getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KEY_STROKE_ESCAPE, ACTION_MAP_KEY_ESCAPE);
        getActionMap().put(ACTION_MAP_KEY_ESCAPE, cancelAction);
        // Enter while focus is anywhere inside the table also runs okAction.
        table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KEY_STROKE_ENTER, ACTION_MAP_KEY_ENTER);
        table.getActionMap().put(ACTION_MAP_KEY_ENTER, okAction);
        // Rows wanted again (for example the current value) are selected once loading ends.
        lovBlock.addBlockListener(new BlockAdapter() {
            // Both the end of data and a truncated load count as loading finished.
            @Override
            public void blockDataExhausted(Block source) {
                recoverSelection();
            }

            @Override
            public void blockDataTruncated(Block source) {
                recoverSelection();
            }
        });
        // The filter is set before loading, so rows appear already filtered as they arrive.
        resetFilter();
        lovBlock.loadData();
    }

    /**
     * Keeps rows where any filtered field contains the text (ignoring case), or equals it when
     * the LOV is accurate. An empty text keeps every row.
     */
    private void resetFilter() {
        // Leading and trailing blanks are trimmed, so a filter of only spaces shows every row.
        final String filterString = filterTextField.getText() == null ? "" : filterTextField.getText().trim();
        if (filterString.isEmpty()) {
            rowSorter.setRowFilter(null);
            return;
        }
        // Lowered once here instead of once for every row.
        final String lowerCaseFilterString = filterString.toLowerCase();
        rowSorter.setRowFilter(new RowFilter<BlockTableModel, Integer>() {
            @Override
            public boolean include(Entry<? extends BlockTableModel, ? extends Integer> entry) {
                for (int i = 0; i < entry.getValueCount(); i++) {
                    // When filter fields are set, a column counts only if its model column name is
                    // one of them.
                    if (filterFieldNames != null && !filterFieldNames.isEmpty()
                            && !filterFieldNames.contains(tableModel.getColumnName(i))) {
                        continue;
                    }
                    final Object value = entry.getValue(i);
                    if (value == null) {
                        continue;
                    }
                    // Values are trimmed before matching; for example, the filter ab keeps the
                    // value xAbc in normal mode, but in exact mode only a value such as AB or ab
                    // matches.
                    final String stringValue = value.toString().trim();
                    if (accurate ? stringValue.equalsIgnoreCase(filterString)
                            : stringValue.toLowerCase().contains(lowerCaseFilterString)) {
                        return true;
                    }
                }
                // A row with no matching column, or with only null values, is hidden.
                return false;
            }
        });
    }

    private void recoverSelection() {
        // Deferred to the event dispatch thread, where Swing table changes are made, after any
        // events already waiting.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                // With nothing to recover, the first visible row is selected if none is, so Enter
                // or OK works at once.
                if (recoveringSelectionKeys.isEmpty()) {
                    if (table.getRowCount() > 0 && table.getSelectedRow() < 0) {
                        table.changeSelection(0, 0, false, false);
                    }
                    return;
                }
                // Only view rows are scanned, so rows hidden by the filter stay unselected;
                // matches are added to any selection already made.
                for (int viewRow = 0; viewRow < table.getRowCount(); viewRow++) {
                    if (recoveringSelectionKeys.contains(getOutputValue(table.convertRowIndexToModel(viewRow)))) {
                        table.addRowSelectionInterval(viewRow, viewRow);
                    }
                }
            }
        });
    }

    /**
     * Reads the row's bean through column -1 and then its output field; any failure is logged and
     * gives null.
     */
    private Object getOutputValue(int modelRow) {
        try {
            final Object bean = tableModel.getValueAt(modelRow, -1);
            return bean == null ? null : PropertyUtils.getProperty(bean, lovBean.getOutputFieldName());
        } catch (Throwable throwable) {
            LOG.error("error getting output value", throwable);
            return null;
        }
    }

    /**
     * Nothing selected keeps the view open.
     */
    private void doOK() {
        // These are view indices, converted to model rows before the beans are read.
        final int[] selectedRows = table.getSelectedRows();
        if (selectedRows.length == 0) {
            return;
        }
        final List<Object> values = new ArrayList<Object>();
        for (int selectedRow : selectedRows) {
            final Object value = getOutputValue(table.convertRowIndexToModel(selectedRow));
            // Rows whose output value is null are left out, so the result can hold fewer values
            // than rows were selected.
            if (value != null) {
                values.add(value);
            }
        }
        selectedValues = values.toArray();
        // Cleared only here, so an explicit OK is the only way to end up not cancelled.
        cancelled = false;
        disposeContainer();
    }

    private void doCancel() {
        cancelled = true;
        disposeContainer();
    }

    private void initComponents() {

        filterLabel = new JLabel();
        filterTextField = new JTextField();
        scrollPane = new JScrollPane();
        table = new JTable();
        okButton = new JButton();
        cancelButton = new JButton();

        // The filter label shows only an icon, loaded from the classpath.
        filterLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/bririren/framework/resource/find16.png"))); // NOI18N
        scrollPane.setViewportView(table);
        okButton.setFocusPainted(false);
        cancelButton.setFocusPainted(false);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(filterLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(filterTextField))
                    .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 560, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(okButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(filterLabel)
                    .addComponent(filterTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 320, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(okButton)
                    .addComponent(cancelButton))
                .addContainerGap())
        );
    }

    private static final Log LOG = LogFactory.getLog(LOVView.class);
    private final ResourceBundle bundle = BundleGetter.getBundle();
    private final LOVBean lovBean;
    private final boolean accurate;
    private final Set<String> filterFieldNames;
    private final Set<Object> recoveringSelectionKeys;
    private final LOVContext lovContext = new LOVContext();
    private final Block lovBlock;
    private final BlockTableModel tableModel;
    private final TableRowSorter<BlockTableModel> rowSorter;
    private final Action okAction;
    private final Action cancelAction;
    /**
     * The focus owner is taken when the view is built, before its dialog is shown, so cleanup can
     * give focus back to the component that had it.
     */
    private final java.awt.Component focusOwner = java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
    /**
     * Closing without OK counts as cancelled.
     */
    private boolean cancelled = true;
    /**
     * Starts empty and is replaced only by doOK with a new array, so getSelectedValues never
     * returns null.
     */
    private Object[] selectedValues = new Object[0];
    private JLabel filterLabel;
    private JTextField filterTextField;
    private JScrollPane scrollPane;
    private JTable table;
    private JButton okButton;
    private JButton cancelButton;
}
