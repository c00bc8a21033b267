package com.bririren.framework;

/**
 * Permission checks asked per block. True allows the operation and false denies it. Row-level
 * variants also receive the bean, and field-level variants receive the field name as well, so a
 * decision can depend on the row's content.
 */
public interface SecurityControl {

    /**
     *
     * @param block the block to check for insert
     * @return <code>true</code> if insert is allowed, <code>false</code> otherwise
     */
    boolean isInsertAllowed(Block block);

    /**
     *
     * @param block the block to check for remove
     * @return <code>true</code> if remove is allowed, <code>false</code> otherwise
     */
    boolean isRemoveAllowed(Block block);

    /**
     *
     * @param block the block to check for remove row
     * @param obj the bean to check
     * @return <code>true</code> if remove row is allowed, <code>false</code> otherwise
     */
    boolean isRemoveRowAllowed(Block block, Object obj);

    /**
     *
     * @param block the block to check for update
     * @return <code>true</code> if update is allowed, <code>false</code> otherwise
     */
    boolean isUpdateAllowed(Block block);

    /**
     *
     * @param block the block to check for update row
     * @param obj the bean to check
     * @return <code>true</code> if update row is allowed, <code>false</code> otherwise
     */
    boolean isUpdateRowAllowed(Block block, Object obj);

    /**
     *
     * @param block the block to check for update field
     * @param obj the bean to check for update field
     * @param fieldName field to check
     * @return <code>true</code> if update field is allowed, <code>false</code> otherwise
     */
    boolean isUpdateFieldAllowed(Block block, Object obj, String fieldName);

    /**
     *
     * @param block the block to check for view
     * @return <code>true</code> if view is allowed, <code>false</code> otherwise
     */
    boolean isViewAllowed(Block block);

    /**
     *
     * @param block
     * @param fieldName field to check
     * @return <code>true</code> if field view is allowed, <code>false</code> otherwise
     */
    boolean isViewFieldAllowed(Block block, String fieldName);

    /**
     * 
     * @param block the block to check for export
     * @return <code>true</code> if export is allowed, <code>false</code> otherwise
     */
    boolean isExportAllowed(Block block);

    /**
     * Same contract as the checks above: true allows the operation this method is named for on the
     * given block.
     */
    boolean isConfigRequiredFieldAllowed(Block block);

    /**
     * True allows the operation this method is named for on the given block.
     */
    boolean isPostAppendAllowed(Block block);

    /**
     * Implementations release any references they hold here.
     */
    void cleanup();
    
}
