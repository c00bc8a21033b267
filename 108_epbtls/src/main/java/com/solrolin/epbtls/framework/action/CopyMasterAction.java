package com.solrolin.epbtls.framework.action;

import com.bririren.framework.Block;
import com.bririren.framework.BundleControl;
import com.bririren.framework.Master;
import com.bririren.framework.SingleSelectAction;
import com.bririren.framework.View;

import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.JOptionPane;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Copies the selected master record to a new one: the copy is cleared by the block's duplicate
 * resetter and takes the new key and name values the user gives; it is stored with the block's
 * next commit.
 */
public class CopyMasterAction extends SingleSelectAction {

    private static final Log LOG = LogFactory.getLog(CopyMasterAction.class);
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
     * Duplicates the row at the index and sets the key and name fields of the copy.
     *
     * @return the index of the copy, or -1 when it cannot be made
     */
    public int copy(final int index, final Object[] keys, final Object[] names) {
        final int copyIndex = block.duplicate(index);
        if (copyIndex < 0) {
            return -1;
        }
        for (int i = 0; i < keyFieldNames.length; i++) {
            block.updateField(copyIndex, keyFieldNames[i], keys[i]);
        }
        for (int i = 0; i < nameFieldNames.length; i++) {
            block.updateField(copyIndex, nameFieldNames[i], names[i]);
        }
        return copyIndex;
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
