/*
 * A named source from which values are looked up by identifier.
 */
package com.bririren.framework;

public interface ValueContext {
    
    public String getConextName();
    
    public Object getContextValue(final String valueId);
    
}
