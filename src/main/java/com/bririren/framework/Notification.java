/*
 * Carries a notification's message, title, type and optional user object, all fixed at
 * construction, plus two mutable flags, acknowledged and popup. It also acts as a ValueContext
 * named after its class: getContextValue exposes the four fixed values and the acknowledged flag
 * by string id, while popup is not exposed there.
 */
package com.bririren.framework;

public class Notification implements ValueContext {
    
    public static final String CONTEXT_NAME_NOTIFICATION = Notification.class.getName();
    
    public static final String VALUE_ID_MESSAGE = "message";
    
    public static final String VALUE_ID_TITLE = "title";
    
    public static final String VALUE_ID_TYPE = "type";
    
    public static final String VALUE_ID_USER_OBJECT = "userObject";
    
    public static final String VALUE_ID_ACKNOWLEDGED = "acknowledged";

    private final String message;
    private final String title;
    private final int type;
    private final Object userObject;
    /**
     * Both flags start false, and they are the only state that changes after construction.
     */
    private boolean acknowledged = false;
    private boolean popup = false;

    /**
     * The shorter constructors default the title to null, the type to NOTIFICATION_TYPE_MESSAGE
     * and the user object to null.
     */
    public Notification(final String message) {
        this(message, null, NotificationCenter.NOTIFICATION_TYPE_MESSAGE);
    }

    public Notification(final String message, final String title) {
        this(message, title, NotificationCenter.NOTIFICATION_TYPE_MESSAGE);
    }

    public Notification(
        final String message, final String title, final int type) {
        this(message, title, type, null);
    }

    public Notification(
            final String message, final String title, final int type,
            final Object userObject) {
        this.message = message;
        this.title = title;
        this.type = type;
        this.userObject = userObject;
    }

    @Override
    public String getConextName() {
        return CONTEXT_NAME_NOTIFICATION;
    }
    
    public String getMessage() {
        return this.message;
    }

    public String getTitle() {
        return this.title;
    }

    public int getType() {
        return this.type;
    }

    public Object getUserObject() {
        return this.userObject;
    }

    public boolean isAcknowledged() {
        return this.acknowledged;
    }

    public void setAcknowledged(final boolean acknowledged) {
        this.acknowledged = acknowledged;
    }

    public boolean isPopup() {
        return this.popup;
    }

    public void setPopup(final boolean popup) {
        this.popup = popup;
    }

    @Override
    public Object getContextValue(String valueId) {
        // type and acknowledged come back boxed as Integer and Boolean; an unknown or null id
        // yields null.
        if (VALUE_ID_MESSAGE.equals(valueId))
            return this.message;
        else if (VALUE_ID_TITLE.equals(valueId))
            return this.title;
        else if (VALUE_ID_TYPE.equals(valueId))
            return this.type;
        else if (VALUE_ID_USER_OBJECT.equals(valueId))
            return this.userObject;
        else if (VALUE_ID_ACKNOWLEDGED.equals(valueId))
            return this.acknowledged;
        
        return null;
    }
    
}
