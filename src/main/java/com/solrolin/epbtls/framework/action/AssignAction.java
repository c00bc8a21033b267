package com.solrolin.epbtls.framework.action;

import com.bririren.framework.Block;
import com.bririren.framework.BundleControl;
import com.bririren.framework.LOVBean;
import com.bririren.framework.LOVViewBuilder;
import com.bririren.framework.SingleSelectAction;
import com.bririren.framework.View;

import java.util.HashSet;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.Action;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Assigns values picked from a list of values to the selected parent record: each picked value
 * becomes a new row of the parent's sub-block of the assigned class, in its first assigned field
 * (the other assigned fields get the same value when given), with the key fields of the parent
 * record when given. With skipAssigned a value the sub-block already holds is not added again.
 */
public class AssignAction extends SingleSelectAction {

    private static final Log LOG = LogFactory.getLog(AssignAction.class);
    private final ResourceBundle bundle = ResourceBundle.getBundle("epbtls", BundleControl.getLibBundleControl());
    private final Class assignedClass;
    private final String[] keyFieldNames;
    private final String[] assignedFieldNames;
    private final LOVBean lovBean;
    private final boolean skipAssigned;

    public AssignAction(final View compoundView, final Block parentBlock, final Properties clientConfig, final Class assignedClass,
            final String[] assignedFieldNames, final LOVBean lovBean, final boolean skipAssigned) {
        this(compoundView, parentBlock, clientConfig, assignedClass, new String[0], assignedFieldNames, lovBean, skipAssigned);
    }

    /**
     * The new rows take keyFieldNames from the parent record; values already assigned are skipped.
     */
    public AssignAction(final View compoundView, final Block parentBlock, final Properties clientConfig, final Class assignedClass,
            final String[] keyFieldNames, final String[] assignedFieldNames, final LOVBean lovBean) {
        this(compoundView, parentBlock, clientConfig, assignedClass, keyFieldNames, assignedFieldNames, lovBean, true);
    }

    private AssignAction(final View compoundView, final Block parentBlock, final Properties clientConfig, final Class assignedClass,
            final String[] keyFieldNames, final String[] assignedFieldNames, final LOVBean lovBean, final boolean skipAssigned) {
        super(compoundView, parentBlock);
        this.assignedClass = assignedClass;
        this.keyFieldNames = keyFieldNames;
        this.assignedFieldNames = assignedFieldNames;
        this.lovBean = lovBean;
        this.skipAssigned = skipAssigned;
        putValue(Action.NAME, bundle.getString("ACTION_ASSIGN"));
    }

    @Override
    public void act(final Object parentBean) {
        try {
            final Object[] values = LOVViewBuilder.showLOVDialog((String) getValue(Action.NAME), lovBean, getValueContexts(), true, null, null);
            if (values != null && values.length != 0) {
                assign(values);
            }
        } catch (Throwable thr) {
            LOG.error("error assigning", thr);
        }
    }

    /**
     * Adds a row per value to the sub-block of the assigned class.
     *
     * @return the number of rows added
     */
    public int assign(final Object[] values) throws Exception {
        Block assignedBlock = null;
        for (Block subBlock : block.getSubBlocks()) {
            if (subBlock.getTemplateClass() == assignedClass) {
                assignedBlock = subBlock;
            }
        }
        if (assignedBlock == null) {
            return 0;
        }
        final Set<Object> assigned = new HashSet<Object>();
        for (int i = 0; skipAssigned && i < assignedBlock.getBlockSize(); i++) {
            assigned.add(PropertyUtils.getProperty(assignedBlock.readObjectNow(i, null), assignedFieldNames[0]));
        }
        final int selectionIndex = getSelectionIndex();
        final Object parentBean = selectionIndex < 0 ? null : block.readObjectNow(selectionIndex, null);
        int count = 0;
        for (Object value : values) {
            if (value == null || !assigned.add(value)) {
                continue;
            }
            final int index = assignedBlock.insert(assignedBlock.getBlockSize());
            if (index < 0) {
                break;
            }
            for (String keyFieldName : keyFieldNames) {
                if (parentBean != null && PropertyUtils.isReadable(parentBean, keyFieldName)) {
                    assignedBlock.updateField(index, keyFieldName, PropertyUtils.getProperty(parentBean, keyFieldName));
                }
            }
            for (String assignedFieldName : assignedFieldNames) {
                if (PropertyUtils.isWriteable(assignedBlock.readObjectNow(index, null), assignedFieldName)) {
                    assignedBlock.updateField(index, assignedFieldName, value);
                }
            }
            count++;
        }
        assigned.clear();
        return count;
    }
}
