/*
 * Sets up a report enquiry screen over one block that pairs the G3r8 bean with
 * ReportBufferingThread. Field initializers build the application home from the shared charset,
 * location, organisation and user values, then the block, then the enquiry. The constructor
 * configures that enquiry, builds the view from the application config, and only then customizes
 * the view. The search action is replaced by PullReportAction, and the docDate criterion is
 * preloaded as a today-to-today BETWEEN range.
 */
package com.solrolin.app.g3r8;

import com.bririren.beans.G3r8;
import com.bririren.framework.AbstractApplication;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.ConfigUtility;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.Enquiry;
import com.bririren.framework.EnquiryViewBuilder;
import com.bririren.framework.MasterViewBuilder;
import com.bririren.framework.View;
import com.bririren.persistence.utl.BusinessUtility;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbtls.framework.DefaultSecurityControl;
import com.solrolin.epbtls.framework.ReportBufferingThread;
import com.solrolin.epbtls.framework.action.PullReportAction;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class G3R8 extends AbstractApplication {

    private static final Log LOG = LogFactory.getLog(G3R8.class);
    private final ApplicationHome applicationHome = new ApplicationHome(G3R8.class.getSimpleName(), EpbSharedObjects.getCharset(), EpbSharedObjects.getLocId(), EpbSharedObjects.getOrgId(), EpbSharedObjects.getUserId());
    /**
     * Initializers run top to bottom, so this block exists before the enquiry below is constructed
     * with it; swapping the two lines would hand Enquiry a null block.
     */
    private final Block g3r8Block = this.createG3r8Block();
    private final Enquiry enquiry = new Enquiry(g3r8Block);
    /**
     * Assigned once in the constructor, after pagination, value context and security control are
     * set on the enquiry.
     */
    private final View enquiryView;

    @Override
    public ApplicationHome getApplicationHome() {
        return applicationHome;
    }

    @Override
    public View getApplicationView() {
        return enquiryView;
    }

    @Override
    public Block[] getBlocks() {
        return new Block[]{
            g3r8Block
        };
    }

    @Override
    public int close(int closeCondition) {
        // Returns 0 when view cleanup succeeds; any Throwable is logged and reported as 1 rather
        // than propagated.
        try {
            enquiryView.cleanup();
            return 0;
        } catch (Throwable throwable) {
            LOG.error(this, throwable);
            return 1;
        }
    }

    private Block createG3r8Block() {
        return new Block(G3r8.class, ReportBufferingThread.class);
    }

    public G3R8() {
        //Enquiry
        enquiry.setPaginationAllowed(false);
        enquiry.addValueContext(applicationHome);

        //SecurityControl
        DefaultSecurityControl securityControl = new DefaultSecurityControl();
        // The four cost and profit fields registered here all map to the same COSTPRICE privilege,
        // and the control is attached before the view is built.
        securityControl.registerPrivilege("unitCost", "COSTPRICE");
        securityControl.registerPrivilege("salesGross", "COSTPRICE");
        securityControl.registerPrivilege("grossProfit", "COSTPRICE");
        securityControl.registerPrivilege("cost", "COSTPRICE");
        enquiry.setSecurityControl(securityControl);

        //EnquiryView
        enquiryView = EnquiryViewBuilder.buildEnquiryView(enquiry, ConfigUtility.loadAppConfig(this, true));

        // preload the document date criteria as a range from today to today
        Set<CriteriaItem> preloadedCriteriaItems = new HashSet<CriteriaItem>();
        CriteriaItem docDateCriteriaItem = new CriteriaItem("docDate", Date.class);
        docDateCriteriaItem.setKeyWord(" BETWEEN ");
        docDateCriteriaItem.addValue(BusinessUtility.today());
        // Adding today twice supplies both the lower and upper bound, so the BETWEEN search covers
        // a single day.
        docDateCriteriaItem.addValue(BusinessUtility.today());
        preloadedCriteriaItems.add(docDateCriteriaItem);

        EnquiryViewBuilder.setPreloadedCriteriaItems(enquiryView, preloadedCriteriaItems);
        preloadedCriteriaItems.clear();
        // Limits docDate to the BETWEEN keyword, which keeps it consistent with the two-value
        // preload.
        EnquiryViewBuilder.addKeyWordLimit(enquiryView, "docDate", new String[]{" BETWEEN "});
        EnquiryViewBuilder.setCriteriaItemsAccessibility(enquiryView, true, "docDate");
        EnquiryViewBuilder.setSwitchingSearchStyleVisible(enquiryView, false);
        // Search runs PullReportAction against this enquiry instead of the view's default search.
        EnquiryViewBuilder.customizeSearchAction(enquiryView, new PullReportAction(enquiry));
        EnquiryViewBuilder.setSearchStyle(enquiryView, MasterViewBuilder.SEARCH_STYLE_ADVANCED);
    }

}
