/*
 * Bundles what a form needs for one bean property: the bean holding the value, the property's
 * descriptor, transform support, a list-of-values bean, and settable tooltip, display name and
 * required flag. The constructor fixes the first four, and the rest can change later.
 */
package com.bririren.framework;

import java.beans.PropertyDescriptor;

public class FormItem {
    private final PropertyDescriptor propertyDescriptor;
    private final TransformSupport transformSupport;
    private final LOVBean lovBean;
    private final Object valuesBean;
    private String tooltip;
    private String displayName;
    /**
     * This is false until set. FormDateComponent gives a required item a red border.
     */
    private boolean required;

    public FormItem(final Object valuesBean, final PropertyDescriptor propertyDescriptor,
            final TransformSupport transformSupport, final LOVBean lovBean) {
        this.valuesBean = valuesBean;
        this.propertyDescriptor = propertyDescriptor;
        this.transformSupport = transformSupport;
        this.lovBean = lovBean;
    }

    public String getTooltip() {
        return tooltip;
    }

    public void setTooltip(final String tooltip) {
        this.tooltip = tooltip;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(final String displayName) {
        this.displayName = displayName;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(final boolean required) {
        this.required = required;
    }

    public Object getValuesBean() {
        return valuesBean;
    }

    public PropertyDescriptor getPropertyDescriptor() {
        return propertyDescriptor;
    }

    public TransformSupport getTransformSupport() {
        return transformSupport;
    }

    public LOVBean getLovBean() {
        return lovBean;
    }
}
