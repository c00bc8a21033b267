/*
 * Keeps the member id and name as bound properties. Each setter stores the new value and fires an
 * event named after its field through PropertyChangeSupport, which skips the event when the old
 * and new values are equal and non-null.
 */
package com.bririren.app.posn.bean;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * The member (VIP) of the open document, shown in the customer panel.
 */
public class CustomerBean {

    private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    private String customerId;
    private String customerName;

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        // The old value must be read before the field is overwritten, or both sides of the event
        // would match and nothing would fire.
        String old = this.customerId;
        this.customerId = customerId;
        propertyChangeSupport.firePropertyChange("customerId", old, customerId);
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        String old = this.customerName;
        this.customerName = customerName;
        propertyChangeSupport.firePropertyChange("customerName", old, customerName);
    }
}
