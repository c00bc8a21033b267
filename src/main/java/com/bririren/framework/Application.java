/*
 * Contract the pool drives: home context, view, blocks, an action from one value context to
 * another, close taking a CLOSE_CONDITION and returning a CLOSE_RESULT, and a dirty check.
 */
package com.bririren.framework;

public interface Application {

    public static final int CLOSE_CONDITION_FORCE = 0;
    public static final int CLOSE_CONDITION_ASK = 1;
    public static final int CLOSE_RESULT_FINE = 0;
    public static final int CLOSE_RESULT_ERROR = 1;

    ApplicationHome getApplicationHome();

    View getApplicationView();

    Block[] getBlocks();

    ValueContext action(ValueContext valueContext);

    int close(int condition);
    
    boolean hasUncommittedChanges();
}
