/*
 * Ties a block to a Swing table. It derives the field list, builds a BlockTableModel and a column
 * model from the block's configuration, and owns the row selection model. Selection changes flow
 * through valueChanged: in multi-selection mode it first checks each changed row with the block's
 * selection control, then links the sub-blocks to the lowest selected row (linkedIndex) and
 * recomputes which actions are enabled. Block events clear, restore or extend the selection, and
 * the actions call the block's insert, duplicate, remove, lock, commit and revert and then move
 * the selection. linkedIndex is also the row that getContextValue reads, and cleanup undoes the
 * listener registrations made by the constructor and the table model.
 */
package com.bririren.framework;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultListSelectionModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Presentation model of a block shown as a table: the table and column models, the row selection
 * (single, or multiple in multi-selection mode), and the insert, duplicate, remove, lock, commit and
 * revert actions. Selecting a row loads the sub-blocks for it.
 */
public class BlockTablePM extends BlockAdapter implements ValueContext, ListSelectionListener {

    /**
     * Names of the bound properties announced through propertyChangeSupport.
     */
    public static final String PROP_FREEZED_COLUMN_COUNT = "freezedColumnCount";
    public static final String PROP_MULTI_SELECTION_MODE = "multiSelectionMode";
    public static final String PROP_ACTIVATED_SUB_BLOCK_INDEX = "activatedSubBlockIndex";

    private static final Log LOG = LogFactory.getLog(BlockTablePM.class);

    private final ResourceBundle bundle = BundleGetter.getBundle();
    private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    private final Block block;
    private final Properties config;
    private final String[] fieldNames;
    private final BlockTableModel blockTableModel;
    private final TableColumnModel tableColumnModel = new DefaultTableColumnModel();
    private final DefaultListSelectionModel listSelectionModel = new DefaultListSelectionModel();
    private final Action insertAction;
    private final Action duplicateAction;
    private final Action removeAction;
    private final Action lockAction;
    private final Action commitAction;
    private final Action revertAction;
    private final Action toggleMultiSelectionAction;
    private final Action freezeAction;
    /**
     * Availability flags set by callers; resetEnablements combines each with the block's own
     * permissions.
     */
    private boolean insertActionAvailable = true;
    private boolean duplicateActionAvailable = true;
    private boolean removeActionAvailable = true;
    private boolean lockActionAvailable = true;
    private boolean commitActionAvailable = true;
    private boolean revertActionAvailable = true;
    /**
     * Standard modification gates cell editing and insert, duplicate and remove; document
     * modification only widens when the lock action is enabled.
     */
    private boolean standardModificationEnabled = true;
    private boolean documentModificationEnabled = false;
    private boolean multiSelectionMode = false;
    private int freezedColumnCount = 0;
    /**
     * Only stored and announced here; listeners decide what activation shows.
     */
    private int activatedSubBlockIndex = 0;
    /**
     * The row whose sub-blocks are linked and that the row actions act on, or -1 when none. It is
     * updated only in valueChanged, from the selection's minimum index.
     */
    private int linkedIndex = -1;
    /**
     * The rows checked in multi-selection mode, as the selection control last accepted them.
     */
    private final Set<Integer> multiSelectedIndexes = new java.util.TreeSet<Integer>();
    /**
     * True while this class changes the selection itself, so valueChanged ignores the events that
     * causes; it is always reset in a finally block.
     */
    private boolean adjustingMultiSelection = false;

    public BlockTablePM(final Block block, final Properties blockConfig) {
        this.block = block;
        // A null config makes the block's configuration load from ConfigUtility.
        this.config = blockConfig == null ? ConfigUtility.loadBlockConfig(block) : blockConfig;
        // fieldNames must exist before the table model and buildColumns, since both address
        // columns by index into it.
        this.fieldNames = findFieldNames(block, config);
        this.blockTableModel = new BlockTableModel(block, fieldNames);
        buildColumns();
        // Starts in single selection; doToggleMultiSelection switches between single and multiple
        // interval selection.
        listSelectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        listSelectionModel.addListSelectionListener(this);
        insertAction = createAction(bundle, "ACTION_INSERT", "insert16.png", () -> doInsert());
        duplicateAction = createAction(bundle, "ACTION_DUPLICATE", "duplicate16.png", () -> doDuplicate());
        removeAction = createAction(bundle, "ACTION_REMOVE", "remove16.png", () -> doRemove());
        lockAction = createAction(bundle, "ACTION_LOCK", "lock16.png", () -> doLock());
        commitAction = createAction(bundle, "ACTION_COMMIT", "commit16.png", () -> doCommit());
        revertAction = createAction(bundle, "ACTION_REVERT", "revert16.png", () -> doRevert());
        toggleMultiSelectionAction = createAction(bundle, "ACTION_MULTI_SELECTION", "multi16.png", () -> doToggleMultiSelection());
        freezeAction = createAction(bundle, "ACTION_FREEZE", "freeze16.png", () -> FreezeOptionView.showFreezeOptionDialog(this));
        // Registered only after every action exists, because the block event handlers call
        // resetEnablements, which touches each action.
        block.addBlockListener(this);
        resetEnablements();
    }

    // ============================ value context ============================

    @Override
    public String getConextName() {
        return block.getEffectiveTemplateClass().getName();
    }

    /**
     * The value of the field in the selected row (a display field gives its transformed value).
     */
    @Override
    public Object getContextValue(final String valueId) {
        // Reads from the linked row; null when no row is linked.
        return linkedIndex < 0 ? null : block.getContextValue(linkedIndex, valueId);
    }

    // ============================ block events ============================

    /**
     * A new search clears the selection; the dynamic title builder, when there is one, renames the
     * columns from the search's criteria.
     */
    @Override
    public void blockInitiated(final Block source) {
        // The remembered rows are cleared before the selection, so valueChanged sees no deselected
        // rows and asks the selection control nothing.
        multiSelectedIndexes.clear();
        listSelectionModel.clearSelection();
        final DynamicTitleBuilder dynamicTitleBuilder = block.getDynamicTitleBuilder();
        if (dynamicTitleBuilder != null) {
            final Map<String, String> dynamicTitles = dynamicTitleBuilder.buildTitles(block.getCriteria().getCriteriaItems());
            if (dynamicTitles != null) {
                for (int i = 0; i < tableColumnModel.getColumnCount(); i++) {
                    final TableColumn column = tableColumnModel.getColumn(i);
                    // The model index maps the column back to its field name; a field missing from
                    // the title map keeps its current header.
                    final String title = dynamicTitles.get(fieldNames[column.getModelIndex()]);
                    if (title != null) {
                        column.setHeaderValue(title);
                    }
                }
            }
        }
        resetEnablements();
    }

    @Override
    public void blockDataExhausted(final Block source) {
        final int requestedIndex = block.getRequestedIndex();
        // Once loading ends, the requested row is selected if it exists; an index out of range
        // leaves the selection as it was.
        if (requestedIndex >= 0 && requestedIndex < block.getBlockSize()) {
            listSelectionModel.setSelectionInterval(requestedIndex, requestedIndex);
        }
        resetEnablements();
    }

    @Override
    public void blockDataTruncated(final Block source) {
        resetEnablements();
    }

    /**
     * In multi-selection mode the selection control may check loaded rows again (recovering a
     * selection made before the rows were loaded anew).
     */
    @Override
    public void blockSizeIncreased(final Block source, final Object[] sizeObjects) {
        final SelectionControl selectionControl = block.getSelectionControl();
        if (!multiSelectionMode || selectionControl == null) {
            return;
        }
        final ValueContext[] valueContexts = block.getValueContexts();
        // The flag keeps the addSelectionInterval calls below from running applySelectionControl;
        // the recovered rows are recorded in multiSelectedIndexes directly.
        adjustingMultiSelection = true;
        try {
            // The new rows are the last sizeObjects.length rows: with 30 rows, 10 of them new,
            // rows 20..29 are checked; the i >= 0 guard skips negative indexes.
            for (int i = block.getBlockSize() - sizeObjects.length; i < block.getBlockSize(); i++) {
                if (i >= 0 && selectionControl.recoverSelectionAndUpdateBean(block.readObjectNow(i, null), valueContexts)) {
                    listSelectionModel.addSelectionInterval(i, i);
                    multiSelectedIndexes.add(i);
                }
            }
        } finally {
            adjustingMultiSelection = false;
        }
    }

    @Override
    public void blockCleared(final Block source) {
        // The remembered rows are cleared first, as in blockInitiated, so clearing the selection
        // asks for no deselections.
        multiSelectedIndexes.clear();
        listSelectionModel.clearSelection();
        resetEnablements();
    }

    @Override
    public void blockModified(final Block source, final int index, final int modifiedType, final Object modifiedObject) {
        resetEnablements();
    }

    /**
     * A new selected row loads the sub-blocks for it.
     */
    @Override
    public void valueChanged(final ListSelectionEvent e) {
        // Skips events during a drag, and events caused by this class itself.
        if (e.getValueIsAdjusting() || adjustingMultiSelection) {
            return;
        }
        if (multiSelectionMode) {
            // This may undo refused changes before the minimum index is read below.
            applySelectionControl();
        }
        // -1 when nothing is selected; in multi-selection mode the lowest selected row is the one
        // linked.
        final int index = listSelectionModel.getMinSelectionIndex();
        // Sub-blocks are relinked only when the row changes, including a change to -1.
        if (index != linkedIndex) {
            linkedIndex = index;
            block.linkSubBlocks(index);
        }
        resetEnablements();
    }

    // ============================ public ============================

    public Block getBlock() {
        return block;
    }

    public BlockTableModel getBlockTableModel() {
        return blockTableModel;
    }

    public TableColumnModel getTableColumnModel() {
        return tableColumnModel;
    }

    public ListSelectionModel getListSelectionModel() {
        return listSelectionModel;
    }

    public String getDescription() {
        final String description = PropertyUtility.getBlockDescription(config, block.getEffectiveName());
        return description == null ? block.getEffectiveName() : description;
    }

    public void addPropertyChangeListener(final PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(final PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

    public void cleanup() {
        block.removeBlockListener(this);
        listSelectionModel.removeListSelectionListener(this);
        blockTableModel.cleanup();
        // Removes every listener that was added through addPropertyChangeListener.
        for (PropertyChangeListener listener : propertyChangeSupport.getPropertyChangeListeners()) {
            propertyChangeSupport.removePropertyChangeListener(listener);
        }
    }

    /**
     * Keeps the current column order and widths in the block's configuration and the user's file.
     */
    public void persistCurrentConfig() {
        // Order follows the view's column order, mapped back to field names by model index; widths
        // are the columns' current widths.
        final List<String> sequence = new ArrayList<String>();
        for (int i = 0; i < tableColumnModel.getColumnCount(); i++) {
            final TableColumn column = tableColumnModel.getColumn(i);
            final String fieldName = fieldNames[column.getModelIndex()];
            sequence.add(fieldName);
            config.setProperty(block.getEffectiveName() + PropertyUtility.SEPARATOR + fieldName + PropertyUtility.SEPARATOR
                    + PropertyUtility.TK_WIDTH, String.valueOf(column.getWidth()));
        }
        config.setProperty(block.getEffectiveName() + PropertyUtility.SEPARATOR + PropertyUtility.TK_SEQUENCE,
                String.join(PropertyUtility.SUB_SEPARATOR, sequence));
        // The updated properties are then handed to ConfigUtility to store as the user's
        // configuration.
        ConfigUtility.updateUserConfig(block, config);
    }

    /**
     * Builds the columns again from the configuration.
     */
    public void reConfig() {
        // Removes the first column until none remain; titles set by blockInitiated are replaced by
        // the configured ones.
        while (tableColumnModel.getColumnCount() > 0) {
            tableColumnModel.removeColumn(tableColumnModel.getColumn(0));
        }
        buildColumns();
    }

    public int getActivatedSubBlockIndex() {
        return activatedSubBlockIndex;
    }

    public void activateSub(final int index) {
        final int old = activatedSubBlockIndex;
        activatedSubBlockIndex = index;
        // PropertyChangeSupport fires nothing when the old and new index are equal.
        propertyChangeSupport.firePropertyChange(PROP_ACTIVATED_SUB_BLOCK_INDEX, old, index);
    }

    /**
     * Selects the record and activates the sub-block, as the form showed them.
     */
    public void link(final int recordIndex, final int activatingSubBlockIndex) {
        // An index outside the block clears the selection, which unlinks the sub-blocks through
        // valueChanged.
        if (recordIndex >= 0 && recordIndex < block.getBlockSize()) {
            listSelectionModel.setSelectionInterval(recordIndex, recordIndex);
        } else {
            listSelectionModel.clearSelection();
        }
        activateSub(activatingSubBlockIndex);
    }

    /**
     * Makes the table show the rows as they are now.
     */
    public void realizeData() {
        // Saved first, because the table may clear its selection on a full data change, which
        // would reset linkedIndex through valueChanged.
        final int selectedIndex = linkedIndex;
        blockTableModel.fireTableDataChanged();
        // The saved row is selected again only if it still exists.
        if (selectedIndex >= 0 && selectedIndex < block.getBlockSize()) {
            listSelectionModel.setSelectionInterval(selectedIndex, selectedIndex);
        }
    }

    public void replaceRow(final int row, final Object rowObject, final boolean byPassRecordControl) {
        block.replaceAt(row, rowObject, byPassRecordControl);
    }

    public void setStandardModificationEnabled(final boolean standardModificationEnabled) {
        this.standardModificationEnabled = standardModificationEnabled;
        resetEnablements();
    }

    public boolean isStandardModificationEnabled() {
        return standardModificationEnabled;
    }

    /**
     * Lets rows be edited one at a time through lock, commit and revert.
     */
    public void setDocumentModificationEnabled(final boolean documentModificationEnabled) {
        this.documentModificationEnabled = documentModificationEnabled;
        resetEnablements();
    }

    public boolean isDocumentModificationEnabled() {
        return documentModificationEnabled;
    }

    /**
     * Whether the cell of the field may be edited now: standard modification on, the block idle,
     * the field updatable (a transformed field only where it shows its own value, as a code by its
     * text), and in document mode only on locked or new rows.
     */
    public boolean isCellEditable(final int row, final String fieldName) {
        // Looked up on the block, not in the table model's map.
        final TransformSupport transformSupport = block.getTransformSupport(fieldName);
        // A transformed field is editable only when its name equals its bound field's name; a
        // display field with a different name is not, nor is a removed row.
        if (!standardModificationEnabled || block.isLoading() || row < 0 || row >= block.getBlockSize()
                || (transformSupport != null && !fieldName.equals(transformSupport.getBoundFieldName())) || block.isRemovedRow(row)) {
            return false;
        }
        // In document mode only locked or newly inserted rows may be edited.
        if (block.isDocumentMode() && !block.isLockedRow(row) && !block.isInsertedRow(row)) {
            return false;
        }
        return block.isUpdateFieldAllowed(row, fieldName);
    }

    public void setDuplicateActionAvailable(final boolean available) {
        duplicateActionAvailable = available;
        resetEnablements();
    }

    public void setInsertActionAvailable(final boolean available) {
        insertActionAvailable = available;
        resetEnablements();
    }

    public void setRemoveActionAvailable(final boolean available) {
        removeActionAvailable = available;
        resetEnablements();
    }

    public void setLockActionAvailable(final boolean available) {
        lockActionAvailable = available;
        resetEnablements();
    }

    public void setCommitActionAvailable(final boolean available) {
        commitActionAvailable = available;
        resetEnablements();
    }

    public void setRevertActionAvailable(final boolean available) {
        revertActionAvailable = available;
        resetEnablements();
    }

    public boolean isMultiSelectionMode() {
        return multiSelectionMode;
    }

    /**
     * Selects every row, in multi-selection mode.
     */
    public void expandAllMultiSelection() {
        // Selecting the whole range goes through valueChanged, so the selection control may still
        // undo refused rows.
        if (multiSelectionMode && block.getBlockSize() > 0) {
            listSelectionModel.setSelectionInterval(0, block.getBlockSize() - 1);
        }
    }

    /**
     * The selected rows, or with a property path the value of that property of each selected row.
     */
    public List<Object> getMultiSelectedObjects(final String relateIdPath) {
        final List<Object> objects = new ArrayList<Object>();
        // Both bounds are -1 when nothing is selected, so the loop does not run; rows between the
        // bounds that are not selected are skipped.
        for (int i = listSelectionModel.getMinSelectionIndex(); i >= 0 && i <= listSelectionModel.getMaxSelectionIndex(); i++) {
            if (!listSelectionModel.isSelectedIndex(i)) {
                continue;
            }
            final Object row = block.readObjectNow(i, null);
            try {
                // A null or empty path gives the row bean itself; a property that cannot be read
                // is logged and skipped, so the list can be shorter than the selection.
                objects.add(relateIdPath == null || relateIdPath.isEmpty() ? row : PropertyUtils.getProperty(row, relateIdPath));
            } catch (Exception ex) {
                LOG.error("error reading " + relateIdPath, ex);
            }
        }
        return objects;
    }

    public int getFreezedColumnCount() {
        return freezedColumnCount;
    }

    /**
     * Freezes the first columns of the table; false when there are not that many columns.
     */
    public boolean freezeColumn(final int columnCount) {
        // Zero unfreezes; a count equal to the column count freezes every column.
        if (columnCount < 0 || columnCount > tableColumnModel.getColumnCount()) {
            return false;
        }
        final int old = freezedColumnCount;
        freezedColumnCount = columnCount;
        // No event fires when the count does not change.
        propertyChangeSupport.firePropertyChange(PROP_FREEZED_COLUMN_COUNT, old, freezedColumnCount);
        return true;
    }

    public Action getInsertAction() {
        return insertAction;
    }

    public Action getDuplicateAction() {
        return duplicateAction;
    }

    public Action getRemoveAction() {
        return removeAction;
    }

    public Action getLockAction() {
        return lockAction;
    }

    public Action getCommitAction() {
        return commitAction;
    }

    public Action getRevertAction() {
        return revertAction;
    }

    public Action getToggleMultiSelectionAction() {
        return toggleMultiSelectionAction;
    }

    public Action getFreezeAction() {
        return freezeAction;
    }

    // ============================ private ============================

    private void doInsert() {
        // Inserts after the linked row, or at the end when none is linked, and selects the index
        // the block returns.
        select(block.insert(linkedIndex < 0 ? block.getBlockSize() : linkedIndex + 1));
    }

    private void doDuplicate() {
        // The duplicate is selected; the action is enabled only when a row is linked.
        select(block.duplicate(linkedIndex));
    }

    private void doRemove() {
        // The selection is not moved here; block events update the enablement.
        block.remove(linkedIndex);
    }

    private void doLock() {
        // A failed lock shows a warning titled with the action's name.
        if (!block.lock(linkedIndex)) {
            JOptionPane.showMessageDialog(null, text(bundle, "MESSAGE_LOCK_FAILED"),
                    (String) lockAction.getValue(Action.NAME), JOptionPane.WARNING_MESSAGE);
        }
    }

    private void doCommit() {
        commit(block, (String) commitAction.getValue(Action.NAME));
        // Enablement is refreshed whether or not the commit succeeded.
        resetEnablements();
    }

    private void doRevert() {
        block.revert();
        // Clearing the selection after the revert unlinks the sub-blocks through valueChanged.
        listSelectionModel.clearSelection();
    }

    private void doToggleMultiSelection() {
        multiSelectionMode = !multiSelectionMode;
        // The remembered rows and the control's state are reset before the selection is cleared,
        // so valueChanged finds no differences to check.
        multiSelectedIndexes.clear();
        if (block.getSelectionControl() != null) {
            block.getSelectionControl().reset(block.getValueContexts());
        }
        listSelectionModel.clearSelection();
        listSelectionModel.setSelectionMode(multiSelectionMode ?
                ListSelectionModel.MULTIPLE_INTERVAL_SELECTION : ListSelectionModel.SINGLE_SELECTION);
        // SELECTED_KEY lets toggle buttons bound to the action show the mode.
        toggleMultiSelectionAction.putValue(Action.SELECTED_KEY, multiSelectionMode);
        // The old value is the negation, so the event always fires.
        propertyChangeSupport.firePropertyChange(PROP_MULTI_SELECTION_MODE, !multiSelectionMode, multiSelectionMode);
    }

    /**
     * Asks the selection control about each newly checked and unchecked row; a refused change is
     * undone.
     */
    private void applySelectionControl() {
        final SelectionControl selectionControl = block.getSelectionControl();
        final ValueContext[] valueContexts = block.getValueContexts();
        adjustingMultiSelection = true;
        try {
            // Compares every row's selection with the remembered set: if the set holds {1} and the
            // user checks row 3, row 3 is asked about with isSelectAllowed; a refusal removes it
            // from the selection again and leaves the set as it was.
            for (int i = 0; i < block.getBlockSize(); i++) {
                final boolean selected = listSelectionModel.isSelectedIndex(i);
                if (selected == multiSelectedIndexes.contains(i)) {
                    continue;
                }
                final Object bean = block.readObjectNow(i, null);
                if (selectionControl != null) {
                    if (selected ? !selectionControl.isSelectAllowed(bean, valueContexts)
                            : !selectionControl.isDeselectAllowed(bean, valueContexts)) {
                        // The undo runs while the flag is set, so it does not re-enter
                        // valueChanged.
                        if (selected) {
                            listSelectionModel.removeSelectionInterval(i, i);
                        } else {
                            listSelectionModel.addSelectionInterval(i, i);
                        }
                        continue;
                    }
                    if (selected ? selectionControl.postUpdateSelectedBean(bean, valueContexts)
                            : selectionControl.postUpdateDeselectedBean(bean, valueContexts)) {
                        // A true result from the post-update hook writes the bean back into the
                        // row with record control bypassed.
                        block.replaceAt(i, bean, true);
                    }
                }
                // Without a selection control every change is accepted and recorded.
                if (selected) {
                    multiSelectedIndexes.add(i);
                } else {
                    multiSelectedIndexes.remove(i);
                }
            }
        } finally {
            adjustingMultiSelection = false;
        }
    }

    private void select(final int index) {
        // A negative index from insert or duplicate leaves the selection unchanged.
        if (index >= 0) {
            listSelectionModel.setSelectionInterval(index, index);
        }
    }

    private void resetEnablements() {
        final boolean idle = !block.isLoading();
        // A row counts as selected only while linkedIndex lies inside the block.
        final boolean selected = linkedIndex >= 0 && linkedIndex < block.getBlockSize();
        final boolean editing = idle && standardModificationEnabled;
        // Insert needs no selected row; duplicate and remove do, and remove is disabled on a row
        // already removed.
        insertAction.setEnabled(editing && insertActionAvailable && block.isInsertAllowed());
        duplicateAction.setEnabled(editing && duplicateActionAvailable && selected && block.isInsertAllowed());
        removeAction.setEnabled(editing && removeActionAvailable && selected && block.isRemoveAllowed()
                && !block.isRemovedRow(linkedIndex));
        // Lock needs document mode and a row that is neither locked nor newly inserted, with
        // either modification flag on.
        lockAction.setEnabled(idle && (standardModificationEnabled || documentModificationEnabled) && lockActionAvailable
                && selected && block.isDocumentMode() && !block.isLockedRow(linkedIndex) && !block.isInsertedRow(linkedIndex)
                && block.isUpdateAllowed());
        // Commit and revert need only pending changes, whatever the standard modification flag.
        commitAction.setEnabled(idle && commitActionAvailable && block.hasUncommittedChanges());
        revertAction.setEnabled(idle && revertActionAvailable && block.hasUncommittedChanges());
    }

    private void buildColumns() {
        final Map<String, String> titles = PropertyUtility.getColumnTitles(config, block.getEffectiveName());
        final Map<String, Integer> widths = PropertyUtility.getColumnWidths(config, block.getEffectiveName());
        final String[] sequence = PropertyUtility.getColumnSequence(config, block.getEffectiveName());
        final List<String> ordered = new ArrayList<String>();
        // Configured names not in fieldNames are dropped. If any remain, only those are shown:
        // with fields a, b, c and sequence c, x, a the columns are c then a, and b is left out.
        if (sequence != null) {
            for (String fieldName : sequence) {
                if (Arrays.asList(fieldNames).contains(fieldName)) {
                    ordered.add(fieldName);
                }
            }
        }
        // When no configured name matches, every field is shown in its declared order.
        if (ordered.isEmpty()) {
            ordered.addAll(Arrays.asList(fieldNames));
        }
        for (String fieldName : ordered) {
            // Fields the block does not allow to be viewed get no column.
            if (!block.isViewFieldAllowed(fieldName)) {
                continue;
            }
            // The model index is the field's position in fieldNames, not its place in the view.
            final TableColumn column = new TableColumn(Arrays.asList(fieldNames).indexOf(fieldName));
            column.setIdentifier(fieldName);
            column.setHeaderValue(titles.containsKey(fieldName) ? titles.get(fieldName) : fieldName);
            column.setPreferredWidth(widths.containsKey(fieldName) ? widths.get(fieldName) : PropertyUtility.JRE_DEFAULT_COLUMN_WIDTH);
            tableColumnModel.addColumn(column);
        }
    }

    static Action createAction(final ResourceBundle bundle, final String nameKey, final String iconName, final Runnable runnable) {
        final Action action = new AbstractAction(text(bundle, nameKey), icon(iconName)) {

            @Override
            public void actionPerformed(final ActionEvent e) {
                runnable.run();
            }
        };
        // The tooltip repeats the action's name.
        action.putValue(Action.SHORT_DESCRIPTION, action.getValue(Action.NAME));
        return action;
    }

    /**
     * Shows the warnings of the changes, and commits them when the user goes on; shows why when
     * that fails.
     *
     * @return true when the changes were stored
     */
    static boolean commit(final Block block, final String title) {
        try {
            // Each warning needs a Yes from the user; any other answer stops before committing,
            // and other result levels ask nothing.
            for (Validation validation : block.validateChanges()) {
                if (validation.getResultLevel() == Validator.RESULT_LEVEL_WARNING && JOptionPane.showConfirmDialog(null,
                        validation.getResultDescription(), title, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) != JOptionPane.YES_OPTION) {
                    return false;
                }
            }
            return block.commit();
        } catch (Exception ex) {
            // A failure is logged and its message, or its string form when there is none, is
            // shown; the result is false.
            LOG.error("error committing", ex);
            JOptionPane.showMessageDialog(null, ex.getMessage() == null ? ex.toString() : ex.getMessage(), title,
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }
    }

    /**
     * The bundle's text for the key, or the key itself when the bundle lacks it.
     */
    static String text(final ResourceBundle bundle, final String key) {
        return bundle.containsKey(key) ? bundle.getString(key) : key;
    }

    static Icon icon(final String iconName) {
        final URL url = BlockTablePM.class.getResource("/com/bririren/framework/resource/" + iconName);
        // Icons come from the classpath; a missing resource gives a null icon, so the action has
        // only text.
        return url == null ? null : new ImageIcon(url);
    }

    /**
     * The bean's properties (except class) followed by the display fields of the transform supports
     * that are not properties.
     */
    static String[] findFieldNames(final Block block, final Properties config) {
        // The linked set keeps property order and drops duplicates, so a transformed name that is
        // already a property keeps its first place.
        final Set<String> fieldNames = new LinkedHashSet<String>(Arrays.asList(block.getPropertyNames()));
        for (TransformSupport transformSupport : block.getTransformSupports()) {
            fieldNames.add(transformSupport.getTransformedFieldName());
        }
        return fieldNames.toArray(new String[0]);
    }
}
