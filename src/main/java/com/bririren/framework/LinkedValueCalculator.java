/*
 * Supplies a calculator value copied from another template's value context rather than computed
 * from beans. calculateDelta looks up the context named after the linked template class and reads
 * the linked field from it; the first non-null value found is kept until initialize or cleanup
 * resets it, and later deltas and differences leave it alone.
 */
package com.bririren.framework;

import java.text.NumberFormat;

public final class LinkedValueCalculator implements Calculator {

    private final String boundFieldName;
    private final Class linkedTemplateClass;
    private final String linkedFieldName;
    private final String suggestedDisplayName;
    private Number value;

    @Override
    public String getCalculatorName() {
        return getBoundFieldName();
    }

    @Override
    public String getBoundFieldName() {
        return boundFieldName;
    }

    @Override
    public String getDisplayName() {
        return suggestedDisplayName;
    }

    @Override
    public final boolean getVisible() {
        return true;
    }

    @Override
    public void initialize(ValueContext[] valueContexts) {
        value = null;
    }

    @Override
    public void calculateDelta(Object[] deltaBeans, ValueContext[] valueContexts) {
        // Once a value is held, later deltas return at once, so the linked value is read only once
        // per initialize.
        if (value != null) {
            return;
        }
        ValueContext valueContext = ValueContextUtility.findValueContext(valueContexts, linkedTemplateClass.getName());
        // With no matching context the value stays null and the lookup is tried again on the next
        // delta.
        if (valueContext == null) {
            return;
        }
        // The context value must be a Number or null, or the cast throws ClassCastException.
        value = (Number) valueContext.getContextValue(linkedFieldName);
    }

    @Override
    public void calculateDifference(Object oldBean, Object newBean, ValueContext[] valueContexts) {
    // Do nothing
    }

    @Override
    public void cleanup() {
        value = null;
    }

    @Override
    public Object getCurrentValue() {
        return value;
    }

    @Override
    public NumberFormat getNumberFormat() {
        // Falls back to the default decimal format when no format is registered for the bound
        // field.
        NumberFormat numberFormat = Formatting.getRegisteredNumberFormat(boundFieldName);
        return numberFormat == null ? Formatting.getDecimalFormatInstance() : numberFormat;
    }

    public LinkedValueCalculator(String boundFieldName, Class linkedTemplateClass, String linkedFieldName) {
        this(boundFieldName, linkedTemplateClass, linkedFieldName, null);
    }

    public LinkedValueCalculator(String boundFieldName, Class linkedTemplateClass, String linkedFieldName, String suggestedDisplayName) {
        this.boundFieldName = boundFieldName;
        this.linkedTemplateClass = linkedTemplateClass;
        this.linkedFieldName = linkedFieldName;
        this.suggestedDisplayName = suggestedDisplayName;
    }
}
