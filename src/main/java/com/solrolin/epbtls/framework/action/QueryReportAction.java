/*
 * Search action for a report enquiry, and holder of two static helpers that the other report
 * actions share. actionPerformed copies the criteria from the enclosing master view into the top
 * block's criteria. With autoPrepare it then asks the server, through prepareReport, to build the
 * report rows for those criteria. It loads the top block last, and a failed preparation stops
 * before loading. PullReportAction and PrepareReportCompoundComponent also call takeCriteria and
 * prepareReport.
 */
package com.solrolin.epbtls.framework.action;

import com.bririren.ap.ReturnValueManager;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.BundleControl;
import com.bririren.framework.CommonViewBuilder;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.Enquiry;
import com.bririren.framework.MasterViewBuilder;
import com.bririren.framework.ValueContextUtility;
import com.bririren.framework.View;
import com.bririren.persistence.StyleConvertor;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbwsc.EpbWebServiceConsumer;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Collection;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Search action of a report enquiry: with autoPrepare the server first prepares the report rows
 * for the criteria, then the enquiry's rows are queried.
 */
public class QueryReportAction extends AbstractAction {

    private static final Log LOG = LogFactory.getLog(QueryReportAction.class);
    /**
     * This action type and the action name below are sent in the server's document-logic call.
     */
    private static final String ACTION_TYPE_REPORT = "REPORT";
    private static final String ACTION_PREPARE = "PREPARE";
    private final ResourceBundle bundle = ResourceBundle.getBundle("epbtls", BundleControl.getLibBundleControl());
    private final Enquiry enquiry;
    private final boolean autoPrepare;

    public QueryReportAction(final Enquiry enquiry) {
        // The default is no preparation, so a search only loads rows already in the report table.
        this(enquiry, false);
    }

    public QueryReportAction(final Enquiry enquiry, final boolean autoPrepare) {
        super();
        this.enquiry = enquiry;
        this.autoPrepare = autoPrepare;
        putValue(Action.NAME, bundle.getString("ACTION_QUERY"));
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        try {
            takeCriteria(e, enquiry.getTopBlock());
            if (autoPrepare) {
                // A null application home makes prepareReport return false without a dialog, and
                // loading is skipped.
                final ApplicationHome applicationHome = ValueContextUtility.findApplicationHome(enquiry.getTopBlock().getValueContexts());
                // The top block's template class names the report sent to the server, and the
                // block's fresh criteria supply the conditions.
                if (!prepareReport(applicationHome, enquiry.getTopBlock().getTemplateClass(),
                        enquiry.getTopBlock().getCriteria().getCriteriaItems(), (String) getValue(Action.NAME))) {
                    return;
                }
            }
            enquiry.getTopBlock().loadData();
        } catch (Throwable thr) {
            // Any failure, including one inside loadData, is only logged.
            LOG.error("error querying report", thr);
        }
    }

    /**
     * Puts the conditions the user entered in the master view holding the search button into the
     * block's criteria.
     */
    static void takeCriteria(final ActionEvent e, final Block block) {
        // The search starts from the View nearest the event source. A null event or a source that
        // is not a Component leaves no view, and the criteria stay unchanged.
        View view = e == null || !(e.getSource() instanceof Component) ? null
                : (View) SwingUtilities.getAncestorOfClass(View.class, (Component) e.getSource());
        // The search climbs through enclosing Views until a master view is found, so a button
        // inside a nested view still reaches its master view.
        while (view != null && !MasterViewBuilder.isMasterView(view)) {
            view = (View) SwingUtilities.getAncestorOfClass(View.class, view);
        }
        if (view == null) {
            return;
        }
        // Old items are dropped first, so only the entries shown now apply.
        block.getCriteria().clearCriteriaItems();
        for (CriteriaItem criteriaItem : CommonViewBuilder.getCurrentCriteriaItems(view)) {
            block.getCriteria().addCriteriaItem(criteriaItem);
        }
    }

    /**
     * Asks the server to prepare the rows of the report table for the criteria (sent as the
     * criteria text); false, after telling the user, when it fails.
     */
    static boolean prepareReport(final ApplicationHome applicationHome, final Class reportClass,
            final Collection<CriteriaItem> criteriaItems, final String title) {
        // Without a home there is no charset, user or app code for the call, so it returns false
        // without telling the user.
        if (applicationHome == null) {
            return false;
        }
        final StringBuilder criteria = new StringBuilder();
        for (CriteriaItem criteriaItem : criteriaItems) {
            // Items lacking a field name or a value are left out of the text.
            if (criteriaItem.getFieldName() == null || criteriaItem.getValue() == null) {
                continue;
            }
            // Items are joined with ';', and each one is field name, trimmed keyword ('=' when
            // null) and value, with no spaces. For example, stkId = A1 and qty >= 5 give
            // stkId=A1;qty>=5.
            if (criteria.length() != 0) {
                criteria.append(';');
            }
            criteria.append(criteriaItem.getFieldName()).append(criteriaItem.getKeyWord() == null ? "=" : criteriaItem.getKeyWord().trim())
                    .append(criteriaItem.getValue());
        }
        // The report class's simple name, turned into database style, is sent with the criteria
        // text. The site number comes from EpbSharedObjects.
        final ReturnValueManager returnValueManager = new EpbWebServiceConsumer().consumeDocumentLogic(applicationHome.getCharset(),
                EpbSharedObjects.getSiteNum(), "", "", applicationHome.getUserId(), applicationHome.getAppCode(),
                ACTION_TYPE_REPORT, ACTION_PREPARE, StyleConvertor.toDatabaseStyle(reportClass.getSimpleName()), criteria.toString(), applicationHome.getOrgId());
        // Only a message id of exactly OK counts as success. A null result or any other id shows
        // the failure text followed by the server's message, if there is one.
        if (returnValueManager != null && "OK".equals(returnValueManager.getMsgID())) {
            return true;
        }
        JOptionPane.showMessageDialog(null, ResourceBundle.getBundle("epbtls", BundleControl.getLibBundleControl()).getString("MESSAGE_FAILED")
                + " " + (returnValueManager == null ? "" : returnValueManager.getMsg()), title, JOptionPane.ERROR_MESSAGE);
        return false;
    }
}
