package com.bririren.framework;

/**
 * The <code>SecurityControl</code> interface defines the methods for one to
 * implement customized data security, which manages the permission for INSERT, REMOVE,
 * VIEW, UPDATE, EXPORT and APPEND access to a <code>Block</code>.
 */
public interface SecurityControl {

    /**
     * Returns whether the specified <code>Block</code> allows insert new records.
     *
     * @param block         the client block.
     * @return  if allow insert new records to this block.
     */
    boolean isInsertAllowed(Block block);

    /**
     * Returns whether the specified <code>Block</code> allows remove selected rows.
     *
     * @param block         the client block.
     * @return  if allow remove selected rows to this block.
     */
    boolean isRemoveAllowed(Block block);

    /**
     * Returns whether the specified <code>Block</code> allows remove the given row object.
     *
     * @param block         the client block.
     * @param rowObject     the object (value object) in the specified row
     * @return  if allow remove current row
     */
    boolean isRemoveRowAllowed(Block block, Object rowObject);

    /**
     * Returns whether the specified <code>Block</code> allows update.
     *
     * @param block         the client block.
     * @return  if allow update this block
     */
    boolean isUpdateAllowed(Block block);

    /**
     * Returns whether the specified <code>Block</code> allows update the given row object.
     *
     * @param block         the client block.
     * @param rowObject     the object (value object) in the specified row
     * @return  if allow update current row
     */
    boolean isUpdateRowAllowed(Block block, Object rowObject);

    /**
     * Returns whether the specified <code>Block</code> allows update the given field of the row object.
     *
     * @param block         the client block.
     * @param rowObject     the object (value object) in the current row
     * @param fieldName     the attribute name to obtain value
     * @return  if allow update current field
     */
    boolean isUpdateFieldAllowed(Block block, Object rowObject, String fieldName);

    /**
     * Returns whether the specified <code>Block</code> allows view this block.
     *
     * @param block         the client block.
     * @return  if allow view this block
     */
    boolean isViewAllowed(Block block);

    /**
     * Returns whether the specified <code>Block</code> allow view current field.
     *
     * @param block         the client block.
     * @param fieldName     the attribute name to obtain value of current row
     * @return  if allow view current field
     */
    boolean isViewFieldAllowed(Block block, String fieldName);

    /**
     * Returns whether the specified <code>Block</code> allow export this block
     * to spread sheet.
     *
     * @param block         the client block.
     * @return  if allow export this block to spread sheet.
     */
    boolean isExportAllowed(Block block);

    /**
     * Returns whether the specified <code>Block</code> allow config required field of existing attributes
     *
     * @param block         the client block.
     * @return  if allow config required field of existing attributes.
     */
    boolean isConfigRequiredFieldAllowed(Block block);

    /**
     * Returns whether the specified <code>Block</code> allow append blank record to the bottom.
     *
     * @param block         the client block.
     * @return  if allow append blank record to the bottom.
     */
    boolean isPostAppendAllowed(Block block);

    /**
     * Called before inserting a new record to given <code>Block</code>.
     * 
     * @param block         the client block.
     * @return  if allow insert new record to this block.
     */
    boolean preInsert(Block block);

    /**
     * Called before deleting a record from given <code>Block</code>.
     * 
     * @param block         the client block.
     * @param rowObject     the object (value object) in the current row
     * @return  if allow remove selected record from this block
     */
    boolean preDelete(Block block, Object rowObject);
    
    /** 
     * Cleans up resources. 
     */
    void cleanup();
}
