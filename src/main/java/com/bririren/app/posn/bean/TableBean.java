/*
 * Holds the table zone id and the guest count as bound properties, and each setter fires an event
 * named after its field.
 */
package com.bririren.app.posn.bean;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * The table (zone) and guest count of the open document.
 */
public class TableBean {

    private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    private String zoneId;
    /**
     * The type is Integer rather than int so that a count not yet set stays null, and the customer
     * panel then shows nothing after the slash.
     */
    private Integer headCount;

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        String old = this.zoneId;
        this.zoneId = zoneId;
        propertyChangeSupport.firePropertyChange("zoneId", old, zoneId);
    }

    public Integer getHeadCount() {
        return headCount;
    }

    public void setHeadCount(Integer headCount) {
        // Integers compare by equals, so setting 4 over 4 fires nothing.
        Integer old = this.headCount;
        this.headCount = headCount;
        propertyChangeSupport.firePropertyChange("headCount", old, headCount);
    }
}
