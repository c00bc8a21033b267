/*
 * Adapts a block's rows to a Swing table model. getValueAt reads the row bean from the block, then
 * reads the named property through bean utilities; for a transformed field it reads the bound
 * field and passes that value through the transform support with the block's value contexts. The
 * model keeps its own rowCount, which after construction changes only inside resetRowCount's
 * runnable on the event dispatch thread, so the size the table sees matches the events it was
 * sent. Every block callback funnels into resetRowCount except blockDataRealized, which fires an
 * update for the realized range. The constructor registers the model with the block, and cleanup
 * unregisters it.
 */
package com.bririren.framework;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Table model over the rows of a block. Each column is a field name; a field that a transform
 * support produces shows the transformed value of its bound field. Column -1 answers the row bean
 * itself. Block events are turned into table model events on the event dispatch thread.
 */
class BlockTableModel extends AbstractTableModel implements BlockListener {

    private static final Log LOG = LogFactory.getLog(BlockTableModel.class);
    private final Block block;
    private final String[] fieldNames;
    /**
     * Filled once in the constructor; if two supports share a transformed field name, the later
     * one replaces the earlier.
     */
    private final Map<String, TransformSupport> transformedFieldNameToTransformSupport = new HashMap<String, TransformSupport>();
    /**
     * Property types of the template class, used by getColumnClass; a display field that is not a
     * property has no entry here.
     */
    private final Map<String, Class> fieldNameToClass = new HashMap<String, Class>();
    /**
     * Row count the table was last told about. It can lag block.getBlockSize() until a queued
     * resetRowCount runs, so getValueAt and setValueAt check the block's own size instead.
     */
    private int rowCount = 0;

    public BlockTableModel(final Block block, final String[] fieldNames) {
        this.block = block;
        // A copy, so later changes to the caller's array cannot shift the columns.
        this.fieldNames = Arrays.copyOf(fieldNames, fieldNames.length);
        for (TransformSupport transformSupport : block.getTransformSupports()) {
            transformedFieldNameToTransformSupport.put(transformSupport.getTransformedFieldName(), transformSupport);
        }
        for (java.beans.PropertyDescriptor propertyDescriptor : PropertyUtils.getPropertyDescriptors(block.getTemplateClass())) {
            fieldNameToClass.put(propertyDescriptor.getName(), propertyDescriptor.getPropertyType());
        }
        // The starting count is taken from the block here; later size events adjust from this
        // value.
        this.rowCount = block.getBlockSize();
        this.block.addBlockListener(this);
    }

    public void cleanup() {
        block.removeBlockListener(this);
        // After cleanup the model no longer follows the block, and transformed columns are read as
        // plain properties.
        transformedFieldNameToTransformSupport.clear();
        fieldNameToClass.clear();
    }

    public String[] getFieldNames() {
        return Arrays.copyOf(fieldNames, fieldNames.length);
    }

    public TransformSupport getTransformSupport(final int column) {
        // Null when the column's field is not transformed; a column outside fieldNames throws an
        // index exception.
        return transformedFieldNameToTransformSupport.get(fieldNames[column]);
    }

    @Override
    public int getRowCount() {
        return rowCount;
    }

    @Override
    public int getColumnCount() {
        return fieldNames.length;
    }

    /**
     * The column name is the field name; column titles are set on the table columns.
     */
    @Override
    public String getColumnName(final int column) {
        return fieldNames[column];
    }

    @Override
    public Class<?> getColumnClass(final int column) {
        final Class fieldClass = fieldNameToClass.get(fieldNames[column]);
        // Transformed columns and fields with no property report Object. A primitive type such as
        // int also yields Object.class, since the values come back boxed.
        return fieldClass == null || transformedFieldNameToTransformSupport.containsKey(fieldNames[column]) ?
                Object.class : fieldClass.isPrimitive() ? Object.class : fieldClass;
    }

    @Override
    public Object getValueAt(final int row, final int column) {
        // Uses the block's live size rather than rowCount, so a row past the block's current end
        // reads as null even before the table has been told.
        if (row < 0 || row >= block.getBlockSize()) {
            return null;
        }
        final Object bean = block.readObjectNow(row, null);
        // Any negative column returns the bean itself; a missing bean yields null for every
        // column.
        if (column < 0 || bean == null) {
            return bean;
        }
        final String fieldName = fieldNames[column];
        try {
            final TransformSupport transformSupport = transformedFieldNameToTransformSupport.get(fieldName);
            if (transformSupport != null) {
                final Object boundValue = PropertyUtils.getProperty(bean, transformSupport.getBoundFieldName());
                // A null bound value gives an empty cell without calling the transform.
                if (boundValue == null) {
                    return null;
                }
                final ValueContext[] valueContexts = block.getValueContexts();
                try {
                    return transformSupport.transform(boundValue, bean, valueContexts);
                } finally {
                    // The context array is emptied after the transform, whether it returned or
                    // threw.
                    Arrays.fill(valueContexts, null);
                }
            }
            return PropertyUtils.getProperty(bean, fieldName);
        } catch (Throwable throwable) {
            LOG.debug("error getting value of " + fieldName, throwable);
            return null;
        }
    }

    /**
     * Writes the edited value into the row's field through the block, which logs the update. Which
     * cells may be edited is decided by the table PM.
     */
    @Override
    public void setValueAt(final Object value, final int row, final int column) {
        if (row < 0 || row >= block.getBlockSize() || column < 0) {
            return;
        }
        // Compares against the value the cell shows, which for a transformed column is the
        // transformed value.
        final Object oldValue = getValueAt(row, column);
        // Null-safe inequality: null to null writes nothing; null to a value, or between unequal
        // values, calls updateField.
        if (oldValue == null ? value != null : !oldValue.equals(value)) {
            block.updateField(row, fieldNames[column], value);
        }
    }

    public void blockInitiated(final Block source) {
        resetRowCount();
    }

    public void blockSizeIncreased(final Block source, final Object[] sizeObjects) {
        resetRowCount();
    }

    public void blockDataExhausted(final Block source) {
        resetRowCount();
    }

    public void blockDataTruncated(final Block source) {
        resetRowCount();
    }

    public void blockDataRealized(final Block source, final int rowStart, final int rowEnd, final Object[] rowObjects) {
        runOnEventDispatchThread(new Runnable() {
            public void run() {
                // A range outside the count known on the event thread is dropped; for example,
                // with rowCount 10 the range 8..12 fires nothing.
                if (rowStart >= 0 && rowEnd < rowCount && rowStart <= rowEnd) {
                    fireTableRowsUpdated(rowStart, rowEnd);
                }
            }
        });
    }

    public void blockCleared(final Block source) {
        resetRowCount();
    }

    public void blockModified(final Block source, final int index, final int modified, final Object modifiedObject) {
        resetRowCount();
    }

    /**
     * Inserted rows, removed rows and replaced rows all change what the table shows, so the whole
     * table is refreshed with the new size. Selection keeping is left to the table PM.
     */
    private void resetRowCount() {
        runOnEventDispatchThread(new Runnable() {
            public void run() {
                // The size is read when the runnable runs, not when the block event fired, so
                // several queued runs settle on the latest size.
                final int newRowCount = block.getBlockSize();
                if (newRowCount > rowCount) {
                    final int oldRowCount = rowCount;
                    rowCount = newRowCount;
                    // Growing from 5 to 8 rows fires inserted 5..7, then updated 0..4, because the
                    // existing rows may have changed as well.
                    fireTableRowsInserted(oldRowCount, newRowCount - 1);
                    if (oldRowCount > 0) {
                        fireTableRowsUpdated(0, oldRowCount - 1);
                    }
                } else if (newRowCount < rowCount) {
                    final int oldRowCount = rowCount;
                    rowCount = newRowCount;
                    // Shrinking from 8 to 5 rows fires deleted 5..7, then updated 0..4; shrinking
                    // to 0 fires only the deletion.
                    fireTableRowsDeleted(newRowCount, oldRowCount - 1);
                    if (newRowCount > 0) {
                        fireTableRowsUpdated(0, newRowCount - 1);
                    }
                } else if (rowCount > 0) {
                    // Same size: every row is refreshed, and nothing fires for an empty table.
                    fireTableRowsUpdated(0, rowCount - 1);
                }
            }
        });
    }

    private void runOnEventDispatchThread(final Runnable runnable) {
        // On the event thread the events fire at once; otherwise they are queued there, so every
        // model change and table event happens on that one thread.
        if (SwingUtilities.isEventDispatchThread()) {
            runnable.run();
        } else {
            SwingUtilities.invokeLater(runnable);
        }
    }
}
