/*
 * Four overridable hooks, each returning false by default; CartAction passes its adapter to
 * CartView.showCartDialog.
 */
package com.bririren.framework;

import java.util.List;

public class CartAdapter {

    public boolean customCopy() {
        return false;
    }
    
    public boolean customPurge() {
        return false;
    }

    /**
     * The base version ignores the selected objects and returns false.
     */
    public boolean customSave(List<Object> selectedObjects) {
        return false;
    }

    public boolean customImport() {
        return false;
    }
}
