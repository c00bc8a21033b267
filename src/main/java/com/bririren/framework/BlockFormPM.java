/*
 * Shows one record of a block at a time as a two-column form table and runs the record actions
 * against that record. The constructor takes the block's config, or loads it from the block. It
 * then collects the bean property descriptors of the block's template class, builds the ordered
 * field list from them and creates the six actions, and finally registers as the block's listener.
 * Block events move linkedIndex through setLinkedIndex. That refreshes the form table, recomputes
 * every action's enablement and fires PROP_LINKED_INDEX. The same model answers as a value context
 * for the linked record. isFieldEditable is the single gate that the table model consults before
 * every edit and write.
 */
package com.bririren.framework;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Presentation model of a block shown as a form: one record at a time (the linked record), one form
 * row per field (label, form item), and the insert, duplicate, remove, lock, commit and revert
 * actions on that record.
 */
public class BlockFormPM extends BlockAdapter implements ValueContext {

    public static final String PROP_LINKED_INDEX = "linkedIndex";
    public static final String PROP_ACTIVATED_SUB_BLOCK_INDEX = "activatedSubBlockIndex";

    private static final Log LOG = LogFactory.getLog(BlockFormPM.class);

    /**
     * Source of the action names and of the lock failure message.
     */
    private final ResourceBundle bundle = BundleGetter.getBundle();
    private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    private final Block block;
    private final Properties config;
    private final List<String> formFieldNames = new ArrayList<String>();
    /**
     * Keyed by property name. A field without a descriptor is left out of the form, and a paired
     * field without one is shown as a plain item.
     */
    private final Map<String, PropertyDescriptor> descriptors = new HashMap<String, PropertyDescriptor>();
    private final FormTableModel formTableModel = new FormTableModel();
    private final Action insertAction;
    private final Action duplicateAction;
    private final Action removeAction;
    private final Action lockAction;
    private final Action commitAction;
    private final Action revertAction;
    /**
     * Switches set from outside. An action is enabled only when its switch and the block's current
     * state both allow it (see resetEnablements).
     */
    private boolean insertActionAvailable = true;
    private boolean duplicateActionAvailable = true;
    private boolean removeActionAvailable = true;
    private boolean lockActionAvailable = true;
    private boolean commitActionAvailable = true;
    private boolean revertActionAvailable = true;
    private boolean standardModificationEnabled = true;
    /**
     * -1 means no record is linked. The form then has no rows and getContextValue answers null.
     */
    private int linkedIndex = -1;
    private int activatedSubBlockIndex = 0;

    public BlockFormPM(final Block block, final Properties blockConfig) {
        this.block = block;
        // A null config makes the model load the block's own configuration.
        this.config = blockConfig == null ? ConfigUtility.loadBlockConfig(block) : blockConfig;
        // Descriptors must be filled before buildFormFieldNames, which keeps only names found
        // here.
        for (PropertyDescriptor descriptor : PropertyUtils.getPropertyDescriptors(block.getEffectiveTemplateClass())) {
            descriptors.put(descriptor.getName(), descriptor);
        }
        buildFormFieldNames();
        // The actions must exist before resetEnablements below, which enables or disables each of
        // them.
        insertAction = BlockTablePM.createAction(bundle, "ACTION_INSERT", "insert16.png", () -> doInsert());
        duplicateAction = BlockTablePM.createAction(bundle, "ACTION_DUPLICATE", "duplicate16.png", () -> doDuplicate());
        removeAction = BlockTablePM.createAction(bundle, "ACTION_REMOVE", "remove16.png", () -> doRemove());
        lockAction = BlockTablePM.createAction(bundle, "ACTION_LOCK", "lock16.png", () -> doLock());
        commitAction = BlockTablePM.createAction(bundle, "ACTION_COMMIT", "commit16.png", () -> doCommit());
        revertAction = BlockTablePM.createAction(bundle, "ACTION_REVERT", "revert16.png", () -> doRevert());
        block.addBlockListener(this);
        // Nothing is linked yet, so duplicate, remove and lock start disabled; insert, commit and
        // revert depend on the block.
        resetEnablements();
    }

    @Override
    public String getConextName() {
        return block.getEffectiveTemplateClass().getName();
    }

    @Override
    public Object getContextValue(final String valueId) {
        // The value comes from the block at the linked row, so it changes whenever another record
        // is linked.
        return linkedIndex < 0 ? null : block.getContextValue(linkedIndex, valueId);
    }

    @Override
    public void blockInitiated(final Block source) {
        // A new load unlinks the record; blockDataExhausted links one again.
        setLinkedIndex(-1);
    }

    /**
     * The form shows the first record once loading ends, when none is linked.
     */
    @Override
    public void blockDataExhausted(final Block source) {
        // A valid requested index wins and is linked without reloading sub-blocks. For example,
        // request 3 with 10 rows links row 3. With no valid request, and only if nothing is linked
        // yet, row 0 is linked and its sub-blocks are loaded. An already linked record is kept.
        final int requestedIndex = block.getRequestedIndex();
        if (requestedIndex >= 0 && requestedIndex < block.getBlockSize()) {
            link(requestedIndex, activatedSubBlockIndex, false);
        } else if (linkedIndex < 0 && block.getBlockSize() > 0) {
            link(0, activatedSubBlockIndex, true);
        }
        // Loading has ended, so actions blocked while loading may be enabled again.
        resetEnablements();
    }

    @Override
    public void blockDataTruncated(final Block source) {
        blockDataExhausted(source);
    }

    @Override
    public void blockCleared(final Block source) {
        setLinkedIndex(-1);
    }

    @Override
    public void blockModified(final Block source, final int index, final int modifiedType, final Object modifiedObject) {
        // An insert while nothing is linked links the new row.
        if (linkedIndex < 0 && modifiedType == Block.BlockModification.INSERT) {
            setLinkedIndex(index);
        } else if (linkedIndex >= block.getBlockSize()) {
            setLinkedIndex(block.getBlockSize() - 1);
        } else {
            // Other modifications keep the record but may change its values or its locked or
            // removed state, so the form redraws and the enablements are recomputed.
            formTableModel.fireTableDataChanged();
            resetEnablements();
        }
    }

    public Block getBlock() {
        return block;
    }

    public TableModel getFormTableModel() {
        return formTableModel;
    }

    public void addPropertyChangeListener(final PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(final PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

    public void cleanup() {
        block.removeBlockListener(this);
        // Removing all listeners here, as well as the block registration, leaves no view attached
        // to a discarded model.
        for (PropertyChangeListener listener : propertyChangeSupport.getPropertyChangeListeners()) {
            propertyChangeSupport.removePropertyChangeListener(listener);
        }
    }

    public void reConfig() {
        // The field list is rebuilt first; the structure event then makes the form table rebuild
        // everything from the model.
        buildFormFieldNames();
        formTableModel.fireTableStructureChanged();
    }

    public int getLinkedIndex() {
        return linkedIndex;
    }

    public int getActivatedSubBlockIndex() {
        return activatedSubBlockIndex;
    }

    public void activateSub(final int index) {
        final int old = activatedSubBlockIndex;
        activatedSubBlockIndex = index;
        // PropertyChangeSupport skips the event when the index is unchanged.
        propertyChangeSupport.firePropertyChange(PROP_ACTIVATED_SUB_BLOCK_INDEX, old, index);
    }

    /**
     * Shows the record, activates the sub-block and, with loadingSubBlocks, loads the sub-blocks
     * for the record.
     */
    public void link(final int recordIndex, final int activatingSubBlockIndex, final boolean loadingSubBlocks) {
        // An out-of-range index becomes -1; for example, record 5 of a 5-row block unlinks.
        // linkSubBlocks then receives the stored index, which may be -1.
        setLinkedIndex(recordIndex >= 0 && recordIndex < block.getBlockSize() ? recordIndex : -1);
        activateSub(activatingSubBlockIndex);
        if (loadingSubBlocks) {
            block.linkSubBlocks(linkedIndex);
        }
    }

    public void replaceRow(final int row, final Object rowObject, final boolean byPassRecordControl) {
        block.replaceAt(row, rowObject, byPassRecordControl);
    }

    /**
     * Each of these setters applies at once by recomputing every enablement.
     */
    public void setStandardModificationEnabled(final boolean standardModificationEnabled) {
        this.standardModificationEnabled = standardModificationEnabled;
        resetEnablements();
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

    /**
     * Whether the field of the linked record may be edited now; in document mode only a locked or
     * new record is.
     */
    public boolean isFieldEditable(final String fieldName) {
        // No field is editable while standard modification is off, nothing is linked, the block is
        // loading or the linked row is marked removed.
        if (!standardModificationEnabled || linkedIndex < 0 || block.isLoading() || block.isRemovedRow(linkedIndex)) {
            return false;
        }
        // Example: in document mode an existing row that is neither locked nor newly inserted is
        // read-only until doLock succeeds.
        if (block.isDocumentMode() && !block.isLockedRow(linkedIndex) && !block.isInsertedRow(linkedIndex)) {
            return false;
        }
        // Past the state checks, the block's per-field update right decides.
        return block.isUpdateFieldAllowed(linkedIndex, fieldName);
    }

    // ============================ private ============================

    private void setLinkedIndex(final int index) {
        final int old = linkedIndex;
        linkedIndex = index;
        // The table is refreshed and the enablements recomputed before the property event, so its
        // listeners find the form already showing the new record. The refresh happens even when
        // the index is unchanged.
        formTableModel.fireTableDataChanged();
        resetEnablements();
        propertyChangeSupport.firePropertyChange(PROP_LINKED_INDEX, old, index);
    }

    private void doInsert() {
        // The new row goes after the linked row, or at the end when nothing is linked. For
        // example, linked 2 inserts at 3; unlinked with 7 rows inserts at 7. A negative result
        // means no row was inserted.
        final int index = block.insert(linkedIndex < 0 ? block.getBlockSize() : linkedIndex + 1);
        if (index >= 0) {
            link(index, activatedSubBlockIndex, true);
        }
    }

    private void doDuplicate() {
        // The copy is linked and its sub-blocks are loaded, just as for an insert.
        final int index = block.duplicate(linkedIndex);
        if (index >= 0) {
            link(index, activatedSubBlockIndex, true);
        }
    }

    private void doRemove() {
        // The linked index is not changed here; blockModified moves it if the removal leaves it
        // past the end.
        block.remove(linkedIndex);
    }

    private void doLock() {
        // A failed lock shows a warning titled with the action's name. The form is redrawn either
        // way, so cell editability follows the lock state.
        if (!block.lock(linkedIndex)) {
            JOptionPane.showMessageDialog(null, BlockTablePM.text(bundle, "MESSAGE_LOCK_FAILED"),
                    (String) lockAction.getValue(Action.NAME), JOptionPane.WARNING_MESSAGE);
        }
        formTableModel.fireTableDataChanged();
    }

    private void doCommit() {
        // The shared table-level commit routine runs, with this action's name as its title.
        BlockTablePM.commit(block, (String) commitAction.getValue(Action.NAME));
        resetEnablements();
    }

    private void doRevert() {
        block.revert();
        // Math.min keeps the index in range after the revert drops rows. For example, linked 5
        // with 3 rows left links 2; an unlinked form or an empty block stays at -1.
        link(Math.min(linkedIndex, block.getBlockSize() - 1), activatedSubBlockIndex, true);
    }

    private void resetEnablements() {
        // While the block loads, no action is enabled.
        final boolean idle = !block.isLoading();
        // linked also checks the upper bound, because the block may have shrunk since the index
        // was set.
        final boolean linked = linkedIndex >= 0 && linkedIndex < block.getBlockSize();
        final boolean editing = idle && standardModificationEnabled;
        insertAction.setEnabled(editing && insertActionAvailable && block.isInsertAllowed());
        duplicateAction.setEnabled(editing && duplicateActionAvailable && linked && block.isInsertAllowed());
        removeAction.setEnabled(editing && removeActionAvailable && linked && block.isRemoveAllowed()
                && !block.isRemovedRow(linkedIndex));
        // Lock is offered only for existing, unlocked rows that the block allows updating.
        lockAction.setEnabled(editing && lockActionAvailable && linked && !block.isLockedRow(linkedIndex)
                && !block.isInsertedRow(linkedIndex) && block.isUpdateAllowed());
        // Commit and revert ignore standardModificationEnabled. They are enabled when changes are
        // pending or the linked row holds a lock.
        commitAction.setEnabled(idle && commitActionAvailable && (block.hasUncommittedChanges()
                || (linked && block.isLockedRow(linkedIndex))));
        revertAction.setEnabled(idle && revertActionAvailable && (block.hasUncommittedChanges()
                || (linked && block.isLockedRow(linkedIndex))));
    }

    /**
     * The configured form sequence (groups in order), or else every property; the second field of a
     * registered pair is shown with the first, not on its own row.
     */
    private void buildFormFieldNames() {
        // The list is rebuilt from scratch, so reConfig can call this again.
        formFieldNames.clear();
        // LinkedHashSet keeps the configured order and drops a field listed in more than one
        // group.
        final Set<String> names = new LinkedHashSet<String>();
        for (List<String> group : PropertyUtility.getFormSequences(config, block.getEffectiveName()).values()) {
            names.addAll(group);
        }
        // Without a configured sequence, all of the block's property names are used, in the
        // block's order.
        if (names.isEmpty()) {
            names.addAll(Arrays.asList(block.getPropertyNames()));
        }
        // Secondary fields of pairs are removed whichever source the names came from; they appear
        // inside their primary field's row.
        names.removeAll(block.getFormPairs().values());
        for (String name : names) {
            // Names without a descriptor, or that the view right hides, are dropped.
            if (descriptors.containsKey(name) && block.isViewFieldAllowed(name)) {
                formFieldNames.add(name);
            }
        }
    }

    private FormItem createFormItem(final Object bean, final String fieldName) {
        TransformSupport transformSupport = null;
        // The first transform support bound to the field is taken. A later candidate bound to it
        // replaces that choice only when its transformed field name is also this field.
        for (TransformSupport candidate : block.getTransformSupports()) {
            if (fieldName.equals(candidate.getBoundFieldName())
                    && (transformSupport == null || fieldName.equals(candidate.getTransformedFieldName()))) {
                transformSupport = candidate;
            }
        }
        final FormItem formItem = new FormItem(bean, descriptors.get(fieldName), transformSupport, block.getLOVBean(fieldName));
        final Map<String, String> titles = PropertyUtility.getColumnTitles(config, block.getEffectiveName());
        // The configured column title is used, or else the raw field name; the tooltip repeats it.
        formItem.setDisplayName(titles.containsKey(fieldName) ? titles.get(fieldName) : fieldName);
        formItem.setTooltip(formItem.getDisplayName());
        formItem.setRequired(PropertyUtility.getRequiredFields(config, block.getEffectiveName()).contains(fieldName));
        return formItem;
    }

    /**
     * Column 0 is the field's title, column 1 its form item over the linked record.
     */
    private final class FormTableModel extends AbstractTableModel {

        @Override
        public int getRowCount() {
            // An unlinked form has no rows, so getValueAt never runs with index -1.
            return linkedIndex < 0 ? 0 : formFieldNames.size();
        }

        @Override
        public int getColumnCount() {
            return 2;
        }

        @Override
        public Object getValueAt(final int rowIndex, final int columnIndex) {
            // The bean is read again and a new FormItem is built on every call, so cells always
            // show the block's current values.
            final Object bean = block.readObjectNow(linkedIndex, null);
            final String fieldName = formFieldNames.get(rowIndex);
            final FormItem formItem = createFormItem(bean, fieldName);
            if (columnIndex == 0) {
                return formItem.getDisplayName();
            }
            // A pair is shown only when the secondary field has a descriptor, and each half gets
            // its own editability.
            final String pairedFieldName = block.getFormPairs().get(fieldName);
            if (pairedFieldName != null && descriptors.containsKey(pairedFieldName)) {
                final PairItem pairItem = new PairItem(formItem, createFormItem(bean, pairedFieldName));
                pairItem.setPrimaryFormItemEditable(isFieldEditable(fieldName));
                pairItem.setSecondaryFormItemEditable(isFieldEditable(pairedFieldName));
                return pairItem;
            }
            return formItem;
        }

        @Override
        public boolean isCellEditable(final int rowIndex, final int columnIndex) {
            if (columnIndex != 1) {
                return false;
            }
            final String fieldName = formFieldNames.get(rowIndex);
            final String pairedFieldName = block.getFormPairs().get(fieldName);
            // A row is editable if either half of its pair is.
            return isFieldEditable(fieldName) || (pairedFieldName != null && isFieldEditable(pairedFieldName));
        }

        /**
         * A pair's value is the two values in an array. The second is written first, so a name
         * that the code's lookup fills is not overwritten by the editor's old one.
         */
        @Override
        public void setValueAt(final Object value, final int rowIndex, final int columnIndex) {
            // Writes to the title column, or with no linked record, are ignored.
            if (columnIndex != 1 || linkedIndex < 0) {
                return;
            }
            final String fieldName = formFieldNames.get(rowIndex);
            final String pairedFieldName = block.getFormPairs().get(fieldName);
            // Only an array of exactly two values is split into the pair; any other value goes to
            // the primary field alone.
            if (pairedFieldName != null && value instanceof Object[] && ((Object[]) value).length == 2) {
                updateIfChanged(pairedFieldName, ((Object[]) value)[1]);
                updateIfChanged(fieldName, ((Object[]) value)[0]);
            } else {
                updateIfChanged(fieldName, value);
            }
        }

        private void updateIfChanged(final String fieldName, final Object value) {
            // Editability is checked per field, so a pair edit may write only one of its halves.
            if (!isFieldEditable(fieldName)) {
                return;
            }
            try {
                final Object old = PropertyUtils.getProperty(block.readObjectNow(linkedIndex, null), fieldName);
                // The block is called only when the value really differs, by equals and with null
                // handled. For example, null to null or "A" to "A" records no modification.
                if (old == null ? value != null : !old.equals(value)) {
                    block.updateField(linkedIndex, fieldName, value);
                }
            } catch (Exception ex) {
                // A failure is logged and not rethrown, so the edit simply ends without updating
                // the field.
                LOG.error("error updating " + fieldName, ex);
            }
        }
    }
}
