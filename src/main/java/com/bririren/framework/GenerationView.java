/*
 * Lets the user pair sample rows with picking rows in a modal dialog and returns the pairs.
 * showGenerationDialog builds the view, puts it in a modal dialog and blocks in setVisible until
 * the dialog is disposed, then returns whatever confirmedGenerationList holds. The constructor
 * copies its inputs, seeds sampleKeyToPickingKeys from any recovered pairs and builds the sample
 * Block and its table model; initComponents then creates the widgets and postInit wires models,
 * listeners and keys before loading the samples. The lower table reads and writes
 * sampleKeyToPickingKeys through the sample selected in the upper table, so that map is the only
 * pairing state. OK turns the map into GenerationBeans; Cancel, Escape or closing the window leave
 * the result null.
 */
package com.bririren.framework;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Pairs sample entries with picking rows. The upper table lists the samples of the sample LOV; the
 * lower table lists the picking rows, and its check column shows (and changes) which picking rows
 * belong to the sample selected above. OK hands back every pair as a GenerationBean.
 */
class GenerationView extends View {

    /**
     * Blocks until the dialog closes. Returns the confirmed pairs, or null when cancelled.
     */
    static synchronized List<GenerationBean> showGenerationDialog(final String title,
            final ValueContext[] valueContexts, final LOVBean sampleLOVBean,
            final LinkedHashMap<String, String> sampleTableColumnMapping,
            final Set<TransformSupport> sampleTableTransformSupports, final String pickingKeyFieldName,
            final LinkedHashMap<String, String> pickingTableColumnMapping,
            final Set<TransformSupport> pickingTableTransformSupports, final List<Object> initialPickingList,
            final List<GenerationBean> recoveringGenerationList) {
        // The view is built in full, with its sample data load started, before the dialog exists.
        final GenerationView generationView = new GenerationView(valueContexts, sampleLOVBean,
                sampleTableColumnMapping, sampleTableTransformSupports, pickingKeyFieldName,
                pickingTableColumnMapping, pickingTableTransformSupports, initialPickingList,
                recoveringGenerationList);
        // The dialog is modal and has no owner frame, so setVisible below does not return until
        // the dialog is disposed.
        final JDialog dialog = new JDialog((Frame) null, title, true);
        // Closing from the title bar does nothing by itself; the listener sends it to
        // cancelAction, so closing the window follows the same path as the Cancel button.
        dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(final WindowEvent e) {
                // cancelAction does not read its event, so passing null is enough here.
                generationView.cancelAction.actionPerformed(null);
            }
        });
        dialog.getContentPane().add(generationView);
        dialog.pack();
        dialog.setLocationRelativeTo(null);
        dialog.setVisible(true);
        // This is reached only after the modal dialog has closed, so the list is final: it is set
        // only by doOK and is null after a cancel or a window close.
        return generationView.confirmedGenerationList;
    }

    /**
     * Releases the sample table model and its block, and clears the view's own copy of the
     * contexts array, so the caller's array keeps its entries.
     */
    @Override
    public void cleanup() {
        sampleTableModel.cleanup();
        sampleBlock.cleanup();
        if (valueContexts != null) {
            Arrays.fill(valueContexts, null);
        }
    }

    private GenerationView(final ValueContext[] valueContexts, final LOVBean sampleLOVBean,
            final LinkedHashMap<String, String> sampleTableColumnMapping,
            final Set<TransformSupport> sampleTableTransformSupports, final String pickingKeyFieldName,
            final LinkedHashMap<String, String> pickingTableColumnMapping,
            final Set<TransformSupport> pickingTableTransformSupports, final List<Object> initialPickingList,
            final List<GenerationBean> recoveringGenerationList) {
        // The copy is shallow: the same ValueContext objects, in a new array, so cleanup's
        // Arrays.fill never touches the caller's array.
        this.valueContexts = valueContexts == null ? null : Arrays.copyOf(valueContexts, valueContexts.length);
        this.sampleLOVBean = sampleLOVBean;
        // Both mappings are copied, so later changes to the caller's maps cannot change the column
        // order or the headers.
        this.sampleTableColumnMapping = new LinkedHashMap<String, String>(sampleTableColumnMapping);
        this.pickingKeyFieldName = pickingKeyFieldName;
        this.pickingTableColumnMapping = new LinkedHashMap<String, String>(pickingTableColumnMapping);
        // Picking column i + 1 shows pickingFieldNames[i], in the mapping's insertion order;
        // column 0 is the check column.
        this.pickingFieldNames = this.pickingTableColumnMapping.keySet().toArray(new String[0]);
        // The picking rows are a private copy taken once; the lower table never adds or removes
        // rows.
        this.pickingObjects = new ArrayList<Object>(initialPickingList);
        // Transforms are keyed by the field they produce, so getValueAt finds a column's transform
        // by that column's field name; a later transform for the same field replaces an earlier
        // one.
        for (TransformSupport transformSupport : pickingTableTransformSupports) {
            pickingTransformSupports.put(transformSupport.getTransformedFieldName(), transformSupport);
        }
        // Pairs recovered from an earlier run are checked again; a duplicate pair collapses
        // because the picking keys of each sample are held in a set.
        if (recoveringGenerationList != null) {
            for (GenerationBean generationBean : recoveringGenerationList) {
                getPickingKeys(generationBean.getSampleKey()).add(generationBean.getPickingKey());
            }
        }
        sampleBlock = new Block(sampleLOVBean.getTemplateClass(), sampleLOVBean.getBufferingThreadClass());
        // Null entries in the contexts array are skipped, so callers may pass arrays with gaps.
        if (this.valueContexts != null) {
            for (ValueContext valueContext : this.valueContexts) {
                if (valueContext != null) {
                    sampleBlock.addValueContext(valueContext);
                }
            }
        }
        for (TransformSupport transformSupport : sampleTableTransformSupports) {
            sampleBlock.addTransformSupport(transformSupport);
        }
        // The upper table's columns follow the key order of the sample mapping; postInit later
        // puts the mapped display names in the headers.
        sampleTableModel = new BlockTableModel(sampleBlock, this.sampleTableColumnMapping.keySet().toArray(new String[0]));
        // Both actions must exist before postInit, which puts them on the buttons and on the
        // Escape key.
        okAction = new AbstractAction(bundle.getString("ACTION_OK")) {
            @Override
            public void actionPerformed(final ActionEvent e) {
                doOK();
            }
        };
        cancelAction = new AbstractAction(bundle.getString("ACTION_CANCEL")) {
            @Override
            public void actionPerformed(final ActionEvent e) {
                cleanUpAndDisposeContainer();
            }
        };
        // initComponents creates the tables and buttons that postInit configures, so this order is
        // required.
        initComponents();
        postInit();
    }

    private void postInit() {
        sampleTable.setModel(sampleTableModel);
        sampleTable.setDefaultRenderer(Object.class, new TableViewTableCellRenderer());
        sampleTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        sampleTable.setRowHeight(UISetting.getTableRowHeightSmallValue());
        // Each header is looked up by the model's column name, which is a key of the sample
        // mapping, and replaced by that key's display name.
        for (int i = 0; i < sampleTable.getColumnCount(); i++) {
            sampleTable.getColumnModel().getColumn(i).setHeaderValue(
                    sampleTableColumnMapping.get(sampleTableModel.getColumnName(i)));
        }
        // The check column depends on the selected sample, so every change of sample redraws the
        // whole lower table.
        sampleTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(final ListSelectionEvent e) {
                // Intermediate events, such as those fired while the mouse is dragged, are
                // skipped; only the final selection triggers a redraw.
                if (!e.getValueIsAdjusting()) {
                    pickingTableModel.fireTableDataChanged();
                }
            }
        });
        pickingTable.setModel(pickingTableModel);
        // The check column is capped at CHECK_COLUMN_WIDTH pixels so that the field columns get
        // the rest of the width.
        pickingTable.getColumnModel().getColumn(0).setMaxWidth(CHECK_COLUMN_WIDTH);
        pickingTable.setDefaultRenderer(Object.class, new TableViewTableCellRenderer());
        pickingTable.setRowHeight(UISetting.getTableRowHeightSmallValue());
        okButton.setAction(okAction);
        cancelButton.setAction(cancelAction);
        // Escape anywhere in the window runs cancelAction, the same as the Cancel button.
        getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KEY_STROKE_ESCAPE, ACTION_MAP_KEY_ESCAPE);
        getActionMap().put(ACTION_MAP_KEY_ESCAPE, cancelAction);
        // Loading starts last, once the table model and the selection listener are in place.
        sampleBlock.loadData();
    }

    /**
     * Returns the live set for the sample, creating and storing an empty LinkedHashSet when there
     * is none yet, so even a read made through this method leaves an entry in the map; the set
     * keeps picking keys in the order they were added and drops duplicates.
     */
    private Set<String> getPickingKeys(final String sampleKey) {
        Set<String> pickingKeys = sampleKeyToPickingKeys.get(sampleKey);
        if (pickingKeys == null) {
            pickingKeys = new LinkedHashSet<String>();
            sampleKeyToPickingKeys.put(sampleKey, pickingKeys);
        }
        return pickingKeys;
    }

    /**
     * Null when no sample is selected.
     */
    private String getSelectedSampleKey() {
        // Returns a view index, which may differ from the model row once the table is sorted, so
        // it is converted before the model is read.
        final int selectedRow = sampleTable.getSelectedRow();
        if (selectedRow < 0) {
            return null;
        }
        // Column -1 is used here to get the row's bean itself, whose output field is then read by
        // name.
        final Object sampleBean = sampleTableModel.getValueAt(sampleTable.convertRowIndexToModel(selectedRow), -1);
        // The key is the value of the sample LOV's output field, turned into a string so that it
        // compares equal to the string keys held in sampleKeyToPickingKeys.
        final Object sampleKey = getProperty(sampleBean, sampleLOVBean.getOutputFieldName());
        return sampleKey == null ? null : sampleKey.toString();
    }

    /**
     * Any failure, such as a missing property, is logged at debug level and gives null, so the
     * cell shows empty or the row counts as not paired.
     */
    private Object getProperty(final Object bean, final String fieldName) {
        try {
            return bean == null ? null : PropertyUtils.getProperty(bean, fieldName);
        } catch (Throwable throwable) {
            LOG.debug("error getting " + fieldName, throwable);
            return null;
        }
    }

    /**
     * A pending checkbox edit is committed first, so its setValueAt reaches the map before the
     * pairs are read.
     */
    private void doOK() {
        if (pickingTable.isEditing()) {
            pickingTable.getCellEditor().stopCellEditing();
        }
        final List<GenerationBean> generationList = new ArrayList<GenerationBean>();
        // Pairs come out grouped by sample in the order the samples were first paired, and within
        // each sample in the order the picking keys were added.
        for (Map.Entry<String, Set<String>> entry : sampleKeyToPickingKeys.entrySet()) {
            for (String pickingKey : entry.getValue()) {
                generationList.add(new GenerationBean(entry.getKey(), pickingKey));
            }
        }
        // The result is stored before the dialog is disposed, so showGenerationDialog finds it
        // once setVisible returns.
        confirmedGenerationList = generationList;
        cleanUpAndDisposeContainer();
    }

    /**
     * Column 0 tells whether the row is paired with the selected sample; the other columns are the
     * mapped picking fields.
     */
    private final class PickingTableModel extends AbstractTableModel {
        @Override
        public int getRowCount() {
            return pickingObjects.size();
        }

        @Override
        public int getColumnCount() {
            // One column for each mapped picking field, plus the check column at index 0.
            return pickingFieldNames.length + 1;
        }

        @Override
        public String getColumnName(final int column) {
            // The check column has an empty header; the other headers are the mapping's display
            // names.
            return column == 0 ? "" : pickingTableColumnMapping.get(pickingFieldNames[column - 1]);
        }

        @Override
        public Class<?> getColumnClass(final int column) {
            // Reporting Boolean for column 0 makes JTable use its standard checkbox renderer and
            // editor there.
            return column == 0 ? Boolean.class : Object.class;
        }

        @Override
        public boolean isCellEditable(final int row, final int column) {
            // Only the check column is editable, and only while a sample is selected above.
            return column == 0 && getSelectedSampleKey() != null;
        }

        @Override
        public Object getValueAt(final int row, final int column) {
            final Object pickingObject = pickingObjects.get(row);
            if (column == 0) {
                final String sampleKey = getSelectedSampleKey();
                final Object pickingKey = getProperty(pickingObject, pickingKeyFieldName);
                // containsKey is checked before get, so reading a cell never creates a map entry
                // the way getPickingKeys would.
                return sampleKey != null && pickingKey != null
                        && sampleKeyToPickingKeys.containsKey(sampleKey)
                        && sampleKeyToPickingKeys.get(sampleKey).contains(pickingKey.toString());
            }
            final String fieldName = pickingFieldNames[column - 1];
            final TransformSupport transformSupport = pickingTransformSupports.get(fieldName);
            // Fields without a transform show the bean's property as it is.
            if (transformSupport == null) {
                return getProperty(pickingObject, fieldName);
            }
            // A transformed column reads the transform's bound field and passes that value, the
            // bean and the contexts to transform; a null bound value shows as null and transform
            // is not called.
            final Object boundValue = getProperty(pickingObject, transformSupport.getBoundFieldName());
            return boundValue == null ? null : transformSupport.transform(boundValue, pickingObject, valueContexts);
        }

        @Override
        public void setValueAt(final Object value, final int row, final int column) {
            final String sampleKey = getSelectedSampleKey();
            final Object pickingKey = getProperty(pickingObjects.get(row), pickingKeyFieldName);
            // Edits are ignored outside the check column, with no sample selected, or when the row
            // has no picking key.
            if (column != 0 || sampleKey == null || pickingKey == null) {
                return;
            }
            if (Boolean.TRUE.equals(value)) {
                getPickingKeys(sampleKey).add(pickingKey.toString());
            } else {
                getPickingKeys(sampleKey).remove(pickingKey.toString());
                // Unticking the last picking key of a sample removes the sample's entry, so no
                // empty sets stay in the map and that sample yields no pairs on OK.
                if (sampleKeyToPickingKeys.get(sampleKey).isEmpty()) {
                    sampleKeyToPickingKeys.remove(sampleKey);
                }
            }
            // Only the edited cell is redrawn; other rows keep their state because they belong to
            // the same sample.
            fireTableCellUpdated(row, column);
        }
    }

    private void initComponents() {

        splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
        sampleScrollPane = new JScrollPane();
        sampleTable = new JTable();
        pickingScrollPane = new JScrollPane();
        pickingTable = new JTable();
        okButton = new JButton();
        cancelButton = new JButton();

        sampleScrollPane.setViewportView(sampleTable);
        pickingScrollPane.setViewportView(pickingTable);
        splitPane.setTopComponent(sampleScrollPane);
        splitPane.setBottomComponent(pickingScrollPane);
        // Extra height goes 40% to the sample table and 60% to the picking table.
        splitPane.setResizeWeight(0.4d);
        okButton.setFocusPainted(false);
        cancelButton.setFocusPainted(false);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The split pane prefers 700 pixels of width and may grow without limit; the buttons sit
        // on the right edge, OK before Cancel.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(splitPane, GroupLayout.DEFAULT_SIZE, 700, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(okButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton)))
                .addContainerGap())
        );
        // The split pane prefers 480 pixels of height and takes all extra height; the button row
        // keeps its preferred height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(splitPane, GroupLayout.DEFAULT_SIZE, 480, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(okButton)
                    .addComponent(cancelButton))
                .addContainerGap())
        );
    }

    private static final Log LOG = LogFactory.getLog(GenerationView.class);
    /**
     * Maximum width in pixels of the checkbox column in the picking table.
     */
    private static final int CHECK_COLUMN_WIDTH = 30;
    private final ResourceBundle bundle = BundleGetter.getBundle();
    private final ValueContext[] valueContexts;
    private final LOVBean sampleLOVBean;
    private final LinkedHashMap<String, String> sampleTableColumnMapping;
    private final String pickingKeyFieldName;
    private final LinkedHashMap<String, String> pickingTableColumnMapping;
    private final String[] pickingFieldNames;
    /**
     * Fixed picking rows, indexed by the picking table's row number.
     */
    private final List<Object> pickingObjects;
    private final Map<String, TransformSupport> pickingTransformSupports = new LinkedHashMap<String, TransformSupport>();
    /**
     * Sample key to the picking keys paired with it, both in insertion order; it is filled from
     * recovered pairs and from check column edits, and read by doOK.
     */
    private final Map<String, Set<String>> sampleKeyToPickingKeys = new LinkedHashMap<String, Set<String>>();
    private final Block sampleBlock;
    private final BlockTableModel sampleTableModel;
    /**
     * Created as a field initializer, so it already exists when the constructor body and postInit
     * run.
     */
    private final PickingTableModel pickingTableModel = new PickingTableModel();
    private final Action okAction;
    private final Action cancelAction;
    /**
     * Stays null unless OK is pressed.
     */
    private List<GenerationBean> confirmedGenerationList = null;
    private JSplitPane splitPane;
    private JScrollPane sampleScrollPane;
    private JTable sampleTable;
    private JScrollPane pickingScrollPane;
    private JTable pickingTable;
    private JButton okButton;
    private JButton cancelButton;
}
