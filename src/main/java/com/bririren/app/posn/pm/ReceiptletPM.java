/*
 * Sends row requests as property events and stores nothing. Every setter fires with null as the
 * old value and the boxed index as the new one, so each call produces an event, even for the same
 * index twice. A listener learns which request it is only from the property name.
 */
package com.bririren.app.posn.pm;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * The requests of one receipt row (delete, price, quantity, takeaway, remark), each carrying the
 * row index; the receipt panel listens and carries them out. -1 clears a request.
 */
public class ReceiptletPM {

    public static final String PROP_REQUESTEDINDEXFORDELETEACTION = "requestedIndexForDeleteAction";
    public static final String PROP_REQUESTEDINDEXFORCHANGEPRICEACTION = "requestedIndexForChangePriceAction";
    public static final String PROP_REQUESTEDINDEXFORCHANGEQUANTITYACTION = "requestedIndexForChangeQuantityAction";
    public static final String PROP_REQUESTEDINDEXFORCHANGETAKEAWAYACTION = "requestedIndexForChangeTakeawayAction";
    public static final String PROP_REQUESTEDINDEXFORCHANGELINEREMARKACTION = "requestedIndexForChangeLineRemarkAction";
    /**
     * This is the only field, so there is no stored index, no getter, and nothing remembers the
     * last request.
     */
    private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

    public void setRequestedIndexForDeleteAction(int index) {
        // Two calls with 2, for example, fire two events, and the receipt panel calls delete(2)
        // twice. A call with -1 fires too, but the receipt panel drops negative indexes.
        propertyChangeSupport.firePropertyChange(PROP_REQUESTEDINDEXFORDELETEACTION, null, index);
    }

    public void setRequestedIndexForChangePriceAction(int index) {
        propertyChangeSupport.firePropertyChange(PROP_REQUESTEDINDEXFORCHANGEPRICEACTION, null, index);
    }

    public void setRequestedIndexForChangeQuantityAction(int index) {
        propertyChangeSupport.firePropertyChange(PROP_REQUESTEDINDEXFORCHANGEQUANTITYACTION, null, index);
    }

    public void setRequestedIndexForChangeTakeawayAction(int index) {
        propertyChangeSupport.firePropertyChange(PROP_REQUESTEDINDEXFORCHANGETAKEAWAYACTION, null, index);
    }

    public void setRequestedIndexForChangeLineRemarkAction(int index) {
        propertyChangeSupport.firePropertyChange(PROP_REQUESTEDINDEXFORCHANGELINEREMARKACTION, null, index);
    }
}
