/*
 * Form item that groups a primary and a secondary FormItem, with an editable flag for each. The
 * pair passes null for all four base-class constructor arguments, so its own FormItem state is
 * empty and the two wrapped items carry the content.
 */
package com.bririren.framework;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class PairItem extends FormItem {

    private static final Log LOG = LogFactory.getLog(PairItem.class);
    private final FormItem primaryFormItem;
    private final FormItem secondaryFormItem;
    /**
     * Both flags default to false and are set independently of each other and of the wrapped
     * items.
     */
    private boolean primaryFormItemEditable;
    private boolean secondaryFormItemEditable;

    public PairItem(
        FormItem primaryFormItem, FormItem secondaryFormItem) {
        super(null, null, null, null);
        this.primaryFormItem = primaryFormItem;
        this.secondaryFormItem = secondaryFormItem;
    }

    public FormItem getPrimaryFormItem() {
        return this.primaryFormItem;
    }

    public FormItem getSecondaryFormItem() {
        return this.secondaryFormItem;
    }

    public boolean isPrimaryFormItemEditable() {
        return this.primaryFormItemEditable;
    }

    public void setPrimaryFormItemEditable(boolean primaryFormItemEffectivelyEditable) {
        this.primaryFormItemEditable = primaryFormItemEffectivelyEditable;
    }

    public boolean isSecondaryFormItemEditable() {
        return this.secondaryFormItemEditable;
    }

    public void setSecondaryFormItemEditable(boolean secondaryFormItemEffectivelyEditable) {
        this.secondaryFormItemEditable = secondaryFormItemEffectivelyEditable;
    }
}
