/*
 * Immutable holder that groups the arguments a TransformSupportPool needs, plus an optional
 * IndicationSwitch. The five-argument constructor delegates with a null switch, and the getters
 * return the stored values unchanged.
 */
package com.bririren.framework;

/**
 * Bean for grouping parameters passed to TransformSupportPool.
 */
public class TransformSupportPoolBean {

    /**
     * Same as the six-argument form with no IndicationSwitch, so getOptionalIndicationSwitch
     * returns null.
     */
    public TransformSupportPoolBean(final String sourceBlockBoundFieldName, final String poolBlockBoundFieldName,
            final Class poolBlockTemplateClass, final Class poolBlockBufferingThreadClass, final String[] accessibleFieldNames) {
        this(sourceBlockBoundFieldName, poolBlockBoundFieldName, poolBlockTemplateClass, poolBlockBufferingThreadClass, accessibleFieldNames, null);
    }

    public TransformSupportPoolBean(final String sourceBlockBoundFieldName, final String poolBlockBoundFieldName,
            final Class poolBlockTemplateClass, final Class poolBlockBufferingThreadClass, final String[] accessibleFieldNames,
            final IndicationSwitch optionalIndicationSwitch) {
        super();
        this.sourceBlockBoundFieldName = sourceBlockBoundFieldName;
        this.poolBlockBoundFieldName = poolBlockBoundFieldName;
        this.poolBlockTemplateClass = poolBlockTemplateClass;
        this.poolBlockBufferingThreadClass = poolBlockBufferingThreadClass;
        // Stored as given, without copying, so later changes by the caller to this array show
        // through getAccessibleFieldNames.
        this.accessibleFieldNames = accessibleFieldNames;
        this.optionalIndicationSwitch = optionalIndicationSwitch;
    }

    public String getSourceBlockBoundFieldName() {
        return sourceBlockBoundFieldName;
    }

    public String getPoolBlockBoundFieldName() {
        return poolBlockBoundFieldName;
    }

    public Class getPoolBlockTemplateClass() {
        return poolBlockTemplateClass;
    }

    public Class getPoolBlockBufferingThreadClass() {
        return poolBlockBufferingThreadClass;
    }

    /**
     * When handed to TransformSupportPool, a null or empty array makes it expose every template
     * property except the excluded ones.
     */
    public String[] getAccessibleFieldNames() {
        return accessibleFieldNames;
    }

    public IndicationSwitch getOptionalIndicationSwitch() {
        return optionalIndicationSwitch;
    }

    private final String sourceBlockBoundFieldName;
    private final String poolBlockBoundFieldName;
    private final Class poolBlockTemplateClass;
    private final Class poolBlockBufferingThreadClass;
    private final String[] accessibleFieldNames;
    private final IndicationSwitch optionalIndicationSwitch;

}
