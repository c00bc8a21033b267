package com.bririren.framework;

/**
 * Answers context lookups for a list-of-values view under its own class name: asking for
 * "advancedSearch" gives the boolean flag, "epbLovId" gives the stored id, and any other id, null
 * included, gives null. The package-private setters let the framework fill both values before the
 * context is handed out.
 */
public final class LOVContext implements ValueContext {

    // LOV context contains context name and value id
    public static final String CONTEXT_NAME_LOV_CONTEXT = LOVContext.class.getName();
    public static final String VALUE_ID_ADVANCED_SEARCH = "advancedSearch";
    public static final String VALUE_ID_EPB_LOV_ID = "epbLovId";

    @Override
    public String getConextName() {
        return LOVContext.CONTEXT_NAME_LOV_CONTEXT;
    }

    // Different value should be returned depending on the value id parameter
    @Override
    public Object getContextValue(String valueId) {
        if (LOVContext.VALUE_ID_ADVANCED_SEARCH.equals(valueId)) {
            // Returned as a Boolean, since the method's type is Object.
            return advancedSearch;
        }
        if (LOVContext.VALUE_ID_EPB_LOV_ID.equals(valueId)) {
            return epbLovId;
        }
        return null;
    }
    private boolean advancedSearch = false;
    private String epbLovId = "";

    boolean isAdvancedSearch() {
        return advancedSearch;
    }

    void setAdvancedSearch(boolean advancedSearch) {
        this.advancedSearch = advancedSearch;
    }

    void setEpbLovId(String epbLovId) {
        this.epbLovId = epbLovId;
    }
}
