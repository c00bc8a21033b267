package com.solrolin.epbtls.framework.action;

import com.bririren.framework.BundleControl;
import com.bririren.framework.Enquiry;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Search action of an enquiry over a report table: pulls the report rows that meet the criteria
 * from the server (the block's buffering thread, e.g. ReportBufferingThread, reads them).
 */
public class PullReportAction extends AbstractAction {

    private static final Log LOG = LogFactory.getLog(PullReportAction.class);
    private final ResourceBundle bundle = ResourceBundle.getBundle("epbtls", BundleControl.getLibBundleControl());
    private final Enquiry enquiry;

    public PullReportAction(final Enquiry enquiry) {
        super();
        this.enquiry = enquiry;
        putValue(Action.NAME, bundle.getString("ACTION_QUERY"));
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        try {
            QueryReportAction.takeCriteria(e, enquiry.getTopBlock());
            enquiry.getTopBlock().loadData();
        } catch (Throwable thr) {
            LOG.error("error pulling report", thr);
        }
    }
}
