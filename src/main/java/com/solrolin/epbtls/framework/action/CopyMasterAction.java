package com.solrolin.epbtls.framework.action;

import com.bririren.framework.Block;
import com.bririren.framework.BlockAdapter;
import com.bririren.framework.BundleControl;
import com.bririren.framework.Master;
import com.bririren.framework.SingleSelectAction;
import com.bririren.framework.ValueContext;
import com.bririren.framework.View;
import com.bririren.persistence.StyleConvertor;
import com.bririren.rfc.EPBRemoteFunctionCall;

import java.util.List;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.JOptionPane;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Copies the selected master record to a new one: the copy is cleared by the block's duplicate
 * resetter and takes the new key and name values the user gives; it is stored with the block's
 * next commit, and with it the rows of the master's blocks under it (the rows of their tables that
 * carry the record's key values) under the copy's key values.
 */
public class CopyMasterAction extends SingleSelectAction {

    private static final Log LOG = LogFactory.getLog(CopyMasterAction.class);
    private static final String PROPERTY_REC_KEY = "recKey";
    private final ResourceBundle bundle = ResourceBundle.getBundle("epbtls", BundleControl.getLibBundleControl());
    private final String[] keyFieldNames;
    private final String[] nameFieldNames;

    public CopyMasterAction(final View compoundView, final Block block, final Master master, final Properties clientConfig,
            final String[] keyFieldNames, final String[] nameFieldNames) {
        super(compoundView, block);
        this.keyFieldNames = keyFieldNames;
        this.nameFieldNames = nameFieldNames;
        putValue(Action.NAME, bundle.getString("ACTION_COPY_MASTER"));
    }

    @Override
    public void act(final Object bean) {
        try {
            final Object[] keys = askValues(bean, keyFieldNames, true);
            if (keys == null) {
                return;
            }
            final Object[] names = askValues(bean, nameFieldNames, false);
            if (names == null) {
                return;
            }
            copy(getSelectionIndex(), keys, names);
        } catch (Throwable thr) {
            LOG.error("error copying master", thr);
        }
    }

    /**
     * Duplicates the row at the index and sets the key and name fields of the copy; the rows under
     * the row follow once the copy is stored.
     *
     * @return the index of the copy, or -1 when it cannot be made
     */
    public int copy(final int index, final Object[] keys, final Object[] names) {
        final int copyIndex = block.duplicate(index);
        if (copyIndex < 0) {
            return -1;
        }
        final Object[] sourceKeys = new Object[keyFieldNames.length];
        for (int i = 0; i < keyFieldNames.length; i++) {
            sourceKeys[i] = block.getContextValue(index, keyFieldNames[i]);
            block.updateField(copyIndex, keyFieldNames[i], keys[i]);
        }
        for (int i = 0; i < nameFieldNames.length; i++) {
            block.updateField(copyIndex, nameFieldNames[i], names[i]);
        }
        block.addBlockListener(new SubRowsCopier(sourceKeys, block.readObjectNow(copyIndex, null)));
        return copyIndex;
    }

    /**
     * Stores a copy of each row of the blocks under the parent block whose key fields hold the
     * source keys, with the copy's keys.
     */
    private void copySubRows(final Block parentBlock, final Object[] sourceKeys, final Object[] copyKeys) throws Exception {
        final StringBuilder where = new StringBuilder();
        for (String keyFieldName : keyFieldNames) {
            where.append(where.length() == 0 ? " WHERE " : " AND ").append(StyleConvertor.toDatabaseStyle(keyFieldName)).append(" = ?");
        }
        for (Block subBlock : parentBlock.getSubBlocks()) {
            final Class templateClass = subBlock.getTemplateClass();
            final List<Object> rows = EPBRemoteFunctionCall.pullEntities("SELECT * FROM "
                    + StyleConvertor.toDatabaseStyle(templateClass.getSimpleName()) + where, sourceKeys, templateClass);
            // stored as new rows by a block's commit, as the screen stores them
            final Block copyBlock = new Block(templateClass, null);
            for (ValueContext valueContext : subBlock.getValueContexts()) {
                copyBlock.addValueContext(valueContext);
            }
            for (Object row : rows) {
                for (int i = 0; i < keyFieldNames.length; i++) {
                    BeanUtils.setProperty(row, keyFieldNames[i], copyKeys[i]);
                }
                copyBlock.replaceAt(copyBlock.insert(copyBlock.getBlockSize()), row, false);
            }
            copyBlock.commit();
            copySubRows(subBlock, sourceKeys, copyKeys);
        }
    }

    /**
     * Waits for the block's commit that stores the copy (a revert drops it), then copies the rows
     * under the source.
     */
    private class SubRowsCopier extends BlockAdapter {

        private final Object[] sourceKeys;
        private final Object copy;

        SubRowsCopier(final Object[] sourceKeys, final Object copy) {
            this.sourceKeys = sourceKeys;
            this.copy = copy;
        }

        @Override
        public void blockModified(final Block source, final int index, final int modified, final Object modifiedObject) {
            if (modified != Block.BlockModification.COMMIT && modified != Block.BlockModification.REVERT) {
                return;
            }
            block.removeBlockListener(this);
            try {
                // a stored copy has its key
                if (modified == Block.BlockModification.COMMIT && PropertyUtils.getProperty(copy, PROPERTY_REC_KEY) != null) {
                    final Object[] copyKeys = new Object[keyFieldNames.length];
                    for (int i = 0; i < keyFieldNames.length; i++) {
                        copyKeys[i] = PropertyUtils.getProperty(copy, keyFieldNames[i]);
                    }
                    copySubRows(block, sourceKeys, copyKeys);
                }
            } catch (Throwable thr) {
                LOG.error("error copying the rows of the master", thr);
            }
        }
    }

    /**
     * Asks a value for each field, offering the current one; null when the user cancels or
     * leaves a key blank.
     */
    private Object[] askValues(final Object bean, final String[] fieldNames, final boolean required) throws Exception {
        final Object[] values = new Object[fieldNames.length];
        for (int i = 0; i < fieldNames.length; i++) {
            final Object current = PropertyUtils.getProperty(bean, fieldNames[i]);
            final String value = (String) JOptionPane.showInputDialog(null, fieldNames[i], (String) getValue(Action.NAME),
                    JOptionPane.QUESTION_MESSAGE, null, null, current);
            if (value == null || (required && value.trim().length() == 0)) {
                return null;
            }
            values[i] = value.trim();
        }
        return values;
    }
}
