/*
 * Holds the invoice number and tax registration number as bound properties. Each setter fires an
 * event with the field's name, and a listener such as the customer panel's label listener redraws
 * on it.
 */
package com.bririren.app.posn.bean;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * The invoice number and tax registration number of the open document.
 */
public class InvoiceBean {

    private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    private String invoiceNumber;
    private String registrationNumber;

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        // Setting the same number again, such as "INV-1" over "INV-1", fires nothing, while going
        // from a number to null does fire, with null as the new value.
        String old = this.invoiceNumber;
        this.invoiceNumber = invoiceNumber;
        propertyChangeSupport.firePropertyChange("invoiceNumber", old, invoiceNumber);
    }

    public String getRegistrationNumber() {
        return registrationNumber;
    }

    public void setRegistrationNumber(String registrationNumber) {
        String old = this.registrationNumber;
        this.registrationNumber = registrationNumber;
        propertyChangeSupport.firePropertyChange("registrationNumber", old, registrationNumber);
    }
}
