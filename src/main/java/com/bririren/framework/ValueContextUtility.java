/*
 * Static lookups over an array of value contexts, scanned in array order, where the first non-null
 * value or the first matching context wins. A context that returns null for an identifier counts
 * as not having it. The searches by context name can fall back to searching every context. Every
 * method is synchronized on the class, so calls from different threads run one at a time.
 */
package com.bririren.framework;

public class ValueContextUtility {
    
    public synchronized static Object findValue(final ValueContext[] valueContexts, final String valueId) {
        for (final ValueContext valueContext : valueContexts) {
            final Object value = valueContext.getContextValue(valueId);
            if (value != null) {
                return value;
            }
        }
        return null;
    }

    public synchronized static Object findValueIn(
            final ValueContext[] valueContexts
            , final String valueId
            , final String contextName
            , final boolean fallBackToAllContexts) {
        // A null array or a null context name throws NullPointerException here.
        for (final ValueContext valueContext : valueContexts) {
            if (contextName.equals(valueContext.getConextName())) {
                final Object value = valueContext.getContextValue(valueId);
                if (value != null) {
                    return value;
                }
            }
        }
        // Example: context A is named x and gives null for k, and context B is named y and gives
        // 5. A search for k in x returns 5 only when fallback is on; otherwise it returns null.
        return fallBackToAllContexts ? findValue(valueContexts, valueId) : null;
    }

    public synchronized static Object findValueIn(
            final ValueContext valueContexts[]
            , final String valueId
            , final String contextNamesInOrder[]
            , final boolean fallBackToAllContexts) {
        // Each name is searched without fallback, so an earlier name wins over a later one before
        // any search of all contexts.
        for (int i = 0; i < contextNamesInOrder.length; i++) {
            final Object value = findValueIn(valueContexts, valueId, contextNamesInOrder[i], false);
            if (value != null) {
                return value;
            }
        }
        return fallBackToAllContexts ? findValue(valueContexts, valueId) : null;
    }

    public synchronized static ApplicationHome findApplicationHome(final ValueContext valueContexts[]) {
        for (final ValueContext valueContext : valueContexts) {
            if (valueContext instanceof ApplicationHome) {
                return (ApplicationHome) valueContext;
            } else if (ApplicationHome.CONTEXT_NAME_APPLICATION_HOME.equals(valueContext.getConextName())) {
                // A context with the application-home name but another type is copied into a new
                // ApplicationHome from five values. A value that is not a String would throw
                // ClassCastException.
                final ApplicationHome applicationHome = new ApplicationHome(
                        (String) valueContext.getContextValue("appCode")
                        , (String) valueContext.getContextValue("charset")
                        , (String) valueContext.getContextValue("locId")
                        , (String) valueContext.getContextValue("orgId")
                        , (String) valueContext.getContextValue("userId"));
                return applicationHome;
            }
        }
        return null;
    }

    public synchronized static ValueContext findValueContext(final ValueContext valueContexts[], final String valueContextName) {
        for (final ValueContext valueContext : valueContexts) {
            if (valueContextName.equals(valueContext.getConextName())) {
                return valueContext;
            }
        }
        return null;
    }

}
