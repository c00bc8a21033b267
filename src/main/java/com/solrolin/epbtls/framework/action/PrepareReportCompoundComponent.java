/*
 * A left-aligned, transparent panel holding one button. Pressing the button finds the enquiry of
 * the held view and calls QueryReportAction.prepareReport for reportClass with the view's current
 * criteria items. Only on success does it rerun the view's query through
 * CommonViewBuilder.queryWithPreloaded with an empty set. cleanup clears the view reference.
 */
package com.solrolin.epbtls.framework.action;

import com.bririren.framework.BundleControl;
import com.bririren.framework.CommonViewBuilder;
import com.bririren.framework.Enquiry;
import com.bririren.framework.EnquiryViewBuilder;
import com.bririren.framework.ValueContextUtility;
import com.bririren.framework.View;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Criteria-side button that has the server prepare the report rows of the report class for the
 * current criteria, then queries them.
 */
public class PrepareReportCompoundComponent extends JPanel {

    private final ResourceBundle bundle = ResourceBundle.getBundle("epbtls", BundleControl.getLibBundleControl());
    private View compoundView;
    private final Class reportClass;

    public PrepareReportCompoundComponent(final View compoundView, final Class reportClass) {
        super(new FlowLayout(FlowLayout.LEFT, 0, 0));
        this.compoundView = compoundView;
        this.reportClass = reportClass;
        setOpaque(false);
        add(new JButton(new AbstractAction(bundle.getString("ACTION_PREPARE_REPORT")) {

            @Override
            public void actionPerformed(final ActionEvent e) {
                // NAME is the button's bundle label; it becomes the title of any failure dialog
                // from prepareReport.
                prepare((String) getValue(NAME));
            }
        }));
    }

    private void prepare(final String title) {
        final Enquiry enquiry = EnquiryViewBuilder.getEnquiry(compoundView);
        if (enquiry == null) {
            return;
        }
        // The application home is looked up in the top block's value contexts. A null home makes
        // prepareReport return false without a dialog, so no query follows.
        if (QueryReportAction.prepareReport(ValueContextUtility.findApplicationHome(enquiry.getTopBlock().getValueContexts()),
                reportClass, CommonViewBuilder.getCurrentCriteriaItems(compoundView), title)) {
            CommonViewBuilder.queryWithPreloaded(compoundView, new java.util.HashSet());
        }
    }

    public void cleanup() {
        compoundView = null;
    }
}
