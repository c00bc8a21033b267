/*
 * Builds a matrix view of a block's beans: row and column sections supplied by the block's
 * MatrixAdapter, plus BigDecimal totals summed per cell. It listens to the block. Each
 * blockSizeIncreased batch rebuilds the sections from the batch's first bean and adds each bean's
 * value into its (row, column) cell, while blockCleared resets everything. Each update is
 * announced as a PROP_PM event carrying this object, and views read the sections and totals
 * through read-only getters. Once a batch shows the matrix not applicable, later batches are
 * ignored until a reset.
 */
package com.bririren.framework;

import java.awt.Point;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class BlockMatrixPM extends BlockAdapter {

    public static final String PROP_PM = "pm";

    private static final Log LOG = LogFactory.getLog(BlockMatrixPM.class);
    private static final String STAR = "*";
    private final PropertyChangeSupport propertyChangeSupport =
        new PropertyChangeSupport(this);
    private final Block block;
    private final List<MatrixSection> rowSections = new ArrayList<MatrixSection>();
    private final List<MatrixSection> columnSections = new ArrayList<MatrixSection>();
    /**
     * Sums keyed by Point(x = row section index, y = column section index); unlike the sections,
     * these survive across batches and are emptied only by reset.
     */
    private final Map<Point, BigDecimal> recoveringMatrixValues = new HashMap<Point, BigDecimal>();
    /**
     * Keys in the same order as the sections, used to turn a bean's section key into an index.
     */
    private final List<String> rowSectionKeys = new ArrayList<String>();
    private final List<String> columnSectionKeys = new ArrayList<String>();
    /**
     * Set false when the adapter rejects a batch's first bean or supplies no sections; only reset
     * sets it true again.
     */
    private boolean matrixApplicable = true;

    public BlockMatrixPM(Block block) {
        super();
        this.block = block;
        postInit();
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

    public int getSectionDisplayMode() {
        return block.getMatrixAdapter().getSectionDisplayMode();
    }

    @Override
    public void blockCleared(Block source) {
        reset();
        fireValuesUpdated();
    }

    @Override
    public void blockDataExhausted(Block source) {
        fireValuesUpdated();
    }

    /**
     * Events from other blocks are ignored. An empty array fails at index 0; the catch logs the
     * exception, and no event fires.
     */
    @Override
    public void blockSizeIncreased(Block source, Object[] increasedObjects) {
        try {
            if (source != block) {
                return;
            }
            // Sections are rebuilt from scratch for each batch, but the summed values are kept.
            rowSections.clear();
            columnSections.clear();
            rowSectionKeys.clear();
            columnSectionKeys.clear();
            final MatrixAdapter matrixAdapter = block.getMatrixAdapter();
            if (matrixApplicable) {
                // The first bean alone decides applicability and the section layout for the whole
                // batch.
                final Object bean = increasedObjects[0];
                matrixApplicable = matrixAdapter.isMatrixApplicable(bean);
                if (!matrixApplicable) {
                    return;
                }
                final List<MatrixSection> newRowSections = matrixAdapter.setupRowSections(bean);
                if (newRowSections != null) {
                    for (MatrixSection newRowSection : newRowSections) {
                        rowSections.add(newRowSection);
                        rowSectionKeys.add(newRowSection.getSectionKey());
                    }
                    newRowSections.clear();
                }
                final List<MatrixSection> newColumnSections = matrixAdapter.setupColumnSections(bean);
                if (newColumnSections != null) {
                    for (MatrixSection newColumnSection : newColumnSections) {
                        columnSections.add(newColumnSection);
                        columnSectionKeys.add(newColumnSection.getSectionKey());
                    }
                    newColumnSections.clear();
                }
                if (rowSections.isEmpty() && columnSections.isEmpty()) {
                    matrixApplicable = false;
                    return;
                }
            } else {
                return;
            }
            for (Object bean : increasedObjects) {
                final BigDecimal matrixValue = matrixAdapter.toMatrixValue(bean);
                if (matrixValue == null) {
                    continue;
                }
                final String rowSectionKey = matrixAdapter.toRowSectionKey(bean);
                final String columnSectionKey = matrixAdapter.toColumnSectionKey(bean);
                if (rowSectionKey == null && columnSectionKey == null) {
                    continue;
                }
                // With no row sections, only a null or "*" key maps to index 0; with sections, a
                // null or unknown key gives -1 and the bean is skipped. Example: row keys [A, B],
                // no column sections, and a bean with row B, column "*" and value 5 gives Point(1,
                // 0) a total of 5; a second such bean raises it to 10.
                final int rowIndex = rowSectionKeys.isEmpty() ?
                    (rowSectionKey == null || rowSectionKey.equals(STAR) ? 0 : -1) :
                    (rowSectionKey == null ? -1 : rowSectionKeys.indexOf(rowSectionKey));
                final int columnIndex = columnSectionKeys.isEmpty() ?
                    (columnSectionKey == null || columnSectionKey.equals(STAR) ? 0 : -1) :
                    (columnSectionKey == null ? -1 : columnSectionKeys.indexOf(columnSectionKey));
                if (rowIndex >= 0 && columnIndex >= 0) {
                    final Point point = new Point(rowIndex, columnIndex);
                    if (recoveringMatrixValues.containsKey(point)) {
                        final BigDecimal oldValue = recoveringMatrixValues.get(point);
                        final BigDecimal newValue = oldValue.add(matrixValue);
                        recoveringMatrixValues.put(point, newValue);
                    } else {
                        recoveringMatrixValues.put(point, matrixValue);
                    }
                }
            }
            fireValuesUpdated();
        } catch (Throwable throwable) {
            LOG.error("error building up matrix", throwable);
        }
    }

    /**
     * Cleans up the block as well, then empties all state and marks the matrix applicable again.
     */
    public void cleanup() {
        block.cleanup();
        reset();
    }

    private void postInit() {
        block.addBlockListener(this);
    }

    private void reset() {
        matrixApplicable = true;
        rowSections.clear();
        columnSections.clear();
        recoveringMatrixValues.clear();
        rowSectionKeys.clear();
        columnSectionKeys.clear();
    }

    /**
     * A null old value makes PropertyChangeSupport fire every time, since it skips only equal
     * non-null values.
     */
    private void fireValuesUpdated() {
        propertyChangeSupport.firePropertyChange(PROP_PM, null, this);
    }

    /**
     * Read-only live views that reflect later rebuilds and resets.
     */
    public List<MatrixSection> getRowSections() {
        return Collections.unmodifiableList(rowSections);
    }

    public List<MatrixSection> getColumnSections() {
        return Collections.unmodifiableList(columnSections);
    }

    public Map<Point, BigDecimal> getRecoveringMatrixValues() {
        return Collections.unmodifiableMap(recoveringMatrixValues);
    }

    public boolean isMatrixApplicable() {
        return matrixApplicable;
    }
}
