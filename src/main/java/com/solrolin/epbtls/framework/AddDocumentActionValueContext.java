/*
 * Carries the source compound view to a document application's add-document action. The view can
 * be read through the getter or by the value id "sourceCompoundView".
 */
package com.solrolin.epbtls.framework;

import com.bririren.framework.ValueContext;
import com.bririren.framework.View;

/**
 * Asks a document application to add a new document, seeded from the source view.
 */
public class AddDocumentActionValueContext implements ValueContext {

    /**
     * The class's full name is the context name, so a receiver can recognise the context by name.
     */
    public static final String CONTEXT_NAME = AddDocumentActionValueContext.class.getName();

    private final View sourceCompoundView;

    public AddDocumentActionValueContext(final View sourceCompoundView) {
        this.sourceCompoundView = sourceCompoundView;
    }

    public String getConextName() {
        return CONTEXT_NAME;
    }

    public Object getContextValue(final String valueId) {
        // Any other id, null included, gives null.
        return "sourceCompoundView".equals(valueId) ? sourceCompoundView : null;
    }

    public View getSourceCompoundView() {
        return sourceCompoundView;
    }
}
