package com.bririren.framework;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * Feeds matrix row and column section keys into an information block as a value context and
 * requests a reload when the matrix selection changes.
 */
public abstract class MatrixAdapter
        implements ValueContext {

    /**
     * The matrix panel will display the keys of the sections
     */
    public static final int SECTION_DISPLAY_KEY = 0;
    /**
     * The matrix panel will display the names of the sections
     */
    public static final int SECTION_DISPLAY_NAME = 1;
    /**
     * The matrix panel will display both the keys and the names of the sections
     */
    public static final int SECTION_DISPLAY_FULL = 2;

    public abstract int getSectionDisplayMode();

    public abstract boolean isMatrixApplicable(Object rowObject);

    public abstract List<MatrixSection>
    setupRowSections(Object rowObject);

    public abstract List<MatrixSection>
    setupColumnSections(Object rowObject);

    public abstract String toRowSectionKey(Object rowObject);

    public abstract String toColumnSectionKey(Object rowObject);

    public abstract BigDecimal
    toMatrixValue(Object rowObject);

    public abstract void
    updateBean(
            Object rowObject,
            String rowSectionKey,
            String columnSectionKey,
            Map<String, String> backJoinValues,
            BigDecimal matrixValue);

    public abstract boolean
    shouldRespondToMatrixSelection(
            Block block);

    public abstract Map<String, String>
    getRelateMapping(String referId);

    @Override
    public final String getConextName() {
        // Every adapter returns the same name, the class name, whatever its subclass.
        return CONTEXT_NAME_MATRIX_ADAPTER;
    }

    /**
     * Returns the context value associated with the specified identifier.
     * Currently only context values defined for VALUE_IDs of this class will be returned.
     * Otherwise, null will be returned.
     *
     * @return - the context value for the specified identifier
     */
    @Override
    public final Object getContextValue(String valueId) {
        // Both keys are null until the first matrix selection, and again whenever the matching
        // section is null.
        if (VALUE_ID_MATRIX_ROW_SECTION_KEY.equals(valueId)) {
            return matrixRowSectionKey;
        }
        if (VALUE_ID_MATRIX_COLUMN_SECTION_KEY.equals(valueId)) {
            return matrixColumnSectionKey;
        }
        return null;
    }

    /**
     * This method is called by system to reload information block based on latest matrix selection status.
     */
    void reloadInfoBlockBasedOnMatrix(
            Block informationBlock,
            MatrixSection rowSection,
            MatrixSection columnSection) {
        // adjust section related parameters based on the incoming matrix sections
        this.matrixRowSectionKey = rowSection == null ? null : rowSection.getSectionKey();
        // The keys are updated even when the block does not respond, so getContextValue always
        // reflects the latest selection.
        this.matrixColumnSectionKey = columnSection == null ? null : columnSection.getSectionKey();
        // should or not reload the information block based on the following checking result
        if (!shouldRespondToMatrixSelection(informationBlock)) {
            return;
        }
        // re-add this matrix adapter to the information block in order to immediately reflect the latest section-related parameters
        informationBlock.removeValueContext(this);
        // Removed and added again so that the block takes up the new section keys before loadData
        // queries.
        informationBlock.addValueContext(this);
        // re-load data based on the latest section-related parameters to trigger an automatic re-Query
        informationBlock.loadData();
    }
    // ========================== FINALS ==========================
    public static final String CONTEXT_NAME_MATRIX_ADAPTER = MatrixAdapter.class.getName();
    // ========================== VALUE IDs ==========================
    public static final String VALUE_ID_MATRIX_ROW_SECTION_KEY = "matrixRowSectionKey";
    public static final String VALUE_ID_MATRIX_COLUMN_SECTION_KEY = "matrixColumnSectionKey";
    // ========================== ATTRIBUTES ==========================
    private String matrixRowSectionKey;
    private String matrixColumnSectionKey;
}
