package com.bririren.framework;

import java.util.Properties;

/**
 * Static entry points for enquiry views; the shared helpers come from CommonViewBuilder.
 */
public final class EnquiryViewBuilder extends CommonViewBuilder {

    /**
     * The result is a read-only search screen over the enquiry's blocks.
     */
    public synchronized static View buildEnquiryView(Enquiry enquiry, Properties properties) {
        return new EnquiryView(enquiry, properties);
    }

    /**
     * Null when the view is not an enquiry view.
     */
    public synchronized static Enquiry getEnquiry(View compoundView) {
        return compoundView instanceof EnquiryView ? ((EnquiryView) compoundView).getEnquiry() : null;
    }
}
