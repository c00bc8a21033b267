package com.bririren.framework;

/**
 * Hooks consulted as beans are selected and deselected. A false result rejects the selection
 * change or the updated bean. The value contexts give access to the surrounding context.
 */
public interface SelectionControl {

    /**
     *
     * @param bean
     * @param valueContexts availabe for selection condition call-up or reference
     * @return <code>true</code> if selection is allowed, <code>false</code> otherwise
     */
    boolean isSelectAllowed(Object bean, ValueContext[] valueContexts);

    /**
     *
     * @param bean
     * @param valueContexts availabe for selection condition call-up or reference
     * @return <code>true</code> if deselection is allowed, <code>false</code> otherwise
     */
    boolean isDeselectAllowed(Object bean, ValueContext[] valueContexts);

    /**
     *
     * @param bean
     * @param valueContexts availabe for selection condition call-up or reference
     * @return <code>true</code> if the updated bean is accepted, <code>false</code> otherwise
     */
    boolean postUpdateSelectedBean(Object bean, ValueContext[] valueContexts);

    /**
     *
     * @param bean
     * @param valueContexts availabe for selection condition call-up or reference
     * @return <code>true</code> if the updated bean is accepted, <code>false</code> otherwise
     */
    boolean postUpdateDeselectedBean(Object bean, ValueContext[] valueContexts);

    /**
     *
     * @param bean
     * @param valueContexts availabe for selection condition call-up or reference
     * @return <code>true</code> if the updated bean is accepted, <code>false</code> otherwise
     */
    boolean recoverSelectionAndUpdateBean(Object bean, ValueContext[] valueContexts);

    /**
     *
     * @param valueContexts availabe for selection condition call-up or reference
     */
    void reset(ValueContext[] valueContexts);

    /**
     * Implementations release any references they hold here.
     */
    void cleanup();

}
