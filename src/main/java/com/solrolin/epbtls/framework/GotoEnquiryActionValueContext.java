package com.solrolin.epbtls.framework;

import com.bririren.framework.ValueContext;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Asks an enquiry application to show what concerns a source bean; its properties are the
 * context values (e.g. locId, docId, orgId).
 */
public class GotoEnquiryActionValueContext implements ValueContext {

    private static final Log LOG = LogFactory.getLog(GotoEnquiryActionValueContext.class);

    public static final String CONTEXT_NAME = GotoEnquiryActionValueContext.class.getName();

    private final Object sourceBean;

    public GotoEnquiryActionValueContext(final Object sourceBean) {
        this.sourceBean = sourceBean;
    }

    public String getConextName() {
        return CONTEXT_NAME;
    }

    /**
     * A property the source bean lacks gives null.
     */
    public Object getContextValue(final String valueId) {
        try {
            return sourceBean == null || PropertyUtils.getPropertyDescriptor(sourceBean, valueId) == null
                    ? null : PropertyUtils.getProperty(sourceBean, valueId);
        } catch (Exception ex) {
            LOG.error("error getting context value", ex);
            return null;
        }
    }

    public Object getSourceBean() {
        return sourceBean;
    }

    public String getSrcLocId() {
        return (String) getContextValue("locId");
    }

    public String getSrcDocId() {
        return (String) getContextValue("docId");
    }
}
