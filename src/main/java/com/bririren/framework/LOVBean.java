/*
 * Holds the settings that describe one list of values: its id, the template and buffering classes,
 * the fields to select, transforms, the output field and the filter field names. The core settings
 * are fixed at construction through a chain of constructors, each filling in a default and passing
 * to the next; three optional flags are set afterwards through setters that return the bean so
 * calls can be chained.
 */
package com.bririren.framework;

import java.util.Set;

public class LOVBean {

    private final String lovId;
    private final Class templateClass;
    private final Class BufferingThreadClass;
    private final String[] selectingFieldNames;
    private final TransformSupport[] transformSupports;
    private final String outputFieldName;
    private final Set<String> filterFieldNames;
    private boolean ignoreInitialFilterString = false;
    private String creatorAppCode = null;
    private boolean isAccurate = false;

    public LOVBean(String lovId, Class templateClass,
            Class BufferingThreadClass,
            String[] selectingFieldNames) {
        // With no transforms given, an empty array is used rather than null.
        this(lovId, templateClass, BufferingThreadClass, selectingFieldNames, new TransformSupport[0]);
    }

    public LOVBean(String lovId,
            Class templateClass,
            Class BufferingThreadClass,
            String[] selectingFieldNames,
            TransformSupport[] transformSupports) {
        // A null output field name makes getOutputFieldName fall back to the first selecting
        // field.
        this(lovId, templateClass, BufferingThreadClass, selectingFieldNames, transformSupports, null);
    }

    public LOVBean(String lovId,
            Class templateClass,
            Class BufferingThreadClass,
            String[] selectingFieldNames,
            TransformSupport[] transformSupports,
            String outputFieldName) {
        // Filter field names default to null here.
        this(lovId, templateClass, BufferingThreadClass, selectingFieldNames, 
            transformSupports, outputFieldName, null); 
    }
    
    public LOVBean(String lovId,
        Class templateClass,
        Class BufferingThreadClass,
        String[] selectingFieldNames,
        TransformSupport[] transformSupports,
        String outputFieldName,
        Set<String> filterFieldNames) {
        this.lovId = lovId;
        this.templateClass = templateClass;
        this.BufferingThreadClass = BufferingThreadClass;
        // The array is stored as given, not copied, and getSelectingFieldNames returns that same
        // array.
        this.selectingFieldNames = selectingFieldNames;
        this.transformSupports = transformSupports;
        this.outputFieldName = outputFieldName;
        this.filterFieldNames = filterFieldNames;
    }

    public Class getBufferingThreadClass() {
        return BufferingThreadClass;
    }

    public Class getTemplateClass() {
        return templateClass;
    }

    public String[] getSelectingFieldNames() {
        return selectingFieldNames;
    }

    public String getLovId() {
        return lovId;
    }

    public TransformSupport[] getTransformSupports() {
        return transformSupports;
    }

    public String getOutputFieldName() {
        // For example, with selecting fields {"code", "name"} and no output field name this
        // returns "code"; if the array is empty and no output name was set, the index throws
        // ArrayIndexOutOfBoundsException.
        return outputFieldName == null ? selectingFieldNames[0] : outputFieldName;
    }
    
    public Set<String> getFilterFieldNames() {
        return filterFieldNames;
    }
    
    public boolean isIgnoreInitialFilterString() {
        return ignoreInitialFilterString;
    }

    public LOVBean setIgnoreInitialFilterString(boolean ignoreInitialFilterString) {
        this.ignoreInitialFilterString = ignoreInitialFilterString;
        return this;
    }
    
    public String getCreatorAppCode() {
        return creatorAppCode;
    }

    public LOVBean setCreatorAppCode(String creatorAppCode) {
        this.creatorAppCode = creatorAppCode;
        return this;
    }

    public boolean isAccurate() {
        return isAccurate;
    }
    
    /**
     * Returns this bean so it can be chained, for example new
     * LOVBean(...).setIgnoreInitialFilterString(true).setIsAccurate(true).
     */
    public LOVBean setIsAccurate(boolean isAccurate) {
        this.isAccurate = isAccurate;
        return this;
    }
}
