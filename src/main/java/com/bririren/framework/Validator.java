/*
 * Contract for one validation rule. It names the fields it checks, reports a priority and whether
 * its failure suspends other rules, and returns a Validation for an updated field, with initialize
 * and cleanup hooks.
 */
package com.bririren.framework;

public interface Validator {
    
    /**
     * Severity grows with the number, from information at 0 to error at 2.
     */
    public static final int RESULT_LEVEL_INFORMATION = 0;
    public static final int RESULT_LEVEL_WARNING = 1;
    public static final int RESULT_LEVEL_ERROR = 2;

    public static final int PRIORITY_HIGH = 2;
    public static final int PRIORITY_MEDIUM = 1;
    public static final int PRIORITY_LOW = 0;

    public String[] getAssociatedFieldNames();
    
    public String getDescription();

    public int getPriority();

    public boolean suspendOthersWhenFail();
    
    public void initialize(final ValueContext[] parentValueContexts);
    
    public Validation validate(final Object updatedField, final ValueContext[] parentValueContexts);
    
    public void cleanup();
    
}
