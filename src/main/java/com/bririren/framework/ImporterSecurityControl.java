/*
 * Wraps another SecurityControl for importing. Inserting, exporting, configuring required fields
 * and appending rows are always refused, while removing from a block and removing rows are always
 * allowed. Update and view checks and the preInsert and preDelete hooks go to the wrapped control,
 * and are allowed when there is none. cleanup does nothing and does not reach the wrapped control.
 */
package com.bririren.framework;

class ImporterSecurityControl implements SecurityControl {

    @Override
    public boolean isInsertAllowed(Block block) {
        return false;
    }

    @Override
    public boolean isRemoveAllowed(Block block) {
        return true;
    }

    @Override
    public boolean isRemoveRowAllowed(Block block, Object rowObject) {
        return true;
    }

    @Override
    public boolean isUpdateAllowed(Block block) {
        return embeddedSecurityControl != null ? embeddedSecurityControl.isUpdateAllowed(block) : true;
    }

    @Override
    public boolean isUpdateFieldAllowed(Block block, Object rowObject, String fieldName) {
        return embeddedSecurityControl != null ? embeddedSecurityControl.isUpdateFieldAllowed(block, rowObject, fieldName) : true;
    }

    @Override
    public boolean isUpdateRowAllowed(Block block, Object rowObject) {
        return embeddedSecurityControl != null ? embeddedSecurityControl.isUpdateRowAllowed(block, rowObject) : true;
    }

    @Override
    public boolean isViewAllowed(Block block) {
        return embeddedSecurityControl != null ? embeddedSecurityControl.isViewAllowed(block) : true;
    }

    @Override
    public boolean isViewFieldAllowed(Block block, String fieldName) {
        return embeddedSecurityControl != null ? embeddedSecurityControl.isViewFieldAllowed(block, fieldName) : true;
    }

    @Override
    public boolean isExportAllowed(Block block) {
        return false;
    }

    @Override
    public boolean isConfigRequiredFieldAllowed(Block block) {
        return false;
    }

    @Override
    public boolean isPostAppendAllowed(Block block) {
        return false;
    }

    @Override
    public boolean preInsert(Block block) {
        return embeddedSecurityControl != null ? embeddedSecurityControl.preInsert(block) : true;
    }

    @Override
    public boolean preDelete(Block block, Object rowObject) {
        return embeddedSecurityControl != null ? embeddedSecurityControl.preDelete(block, rowObject) : true;
    }

    @Override
    public void cleanup() {
        // do nothing
    }

    /**
     * Passing null makes every delegated check answer true.
     */
    public ImporterSecurityControl(SecurityControl embeddedSecurityControl) {
        this.embeddedSecurityControl = embeddedSecurityControl;
    }

    /**
     * Each delegating method checks this for null on every call before forwarding to it.
     */
    private final SecurityControl embeddedSecurityControl;
}
