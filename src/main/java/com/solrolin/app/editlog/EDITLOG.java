/*
 * Sets up an enquiry screen over edit-log records. A single block bound to EpEditlog is wrapped in
 * an Enquiry, and EnquiryViewBuilder turns it into a view using the loaded application config. The
 * constructor then preloads a site-number criterion, fixes the advanced search style and installs
 * a compound criteria component. The getters expose the home, the view and the block, and close
 * releases the view and the component.
 */
package com.solrolin.app.editlog;

import com.bririren.beans.EpEditlog;
import com.bririren.framework.AbstractApplication;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.ConfigUtility;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.Enquiry;
import com.bririren.framework.EnquiryViewBuilder;
import com.bririren.framework.MasterViewBuilder;
import com.bririren.framework.View;
import com.bririren.persistence.lov.LOVBeanMarks;
import com.bririren.persistence.pq.PQMarks;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbtls.framework.action.SearchCriteriaCompoundComponent;

import java.util.HashSet;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EDITLOG extends AbstractApplication {

    private static final Log LOG = LogFactory.getLog(EDITLOG.class);
    
    /**
     * Holds the application name with the charset, location, org and user read from
     * EpbSharedObjects when the object is created.
     */
    private final ApplicationHome applicationHome = new ApplicationHome(EDITLOG.class.getSimpleName(), EpbSharedObjects.getCharset(), EpbSharedObjects.getLocId(), EpbSharedObjects.getOrgId(), EpbSharedObjects.getUserId());
    
    /**
     * Field initialisers run in declaration order, so the block exists before the Enquiry on the
     * next line receives it.
     */
    private final Block siteMonitorBlock = createSiteMonitorBlock();
    private final Enquiry enquiry = new Enquiry(siteMonitorBlock);
    private final View enquiryView;
    private final SearchCriteriaCompoundComponent searchCriteriaCompoundComponent;

    public EDITLOG() {
        this.enquiry.addValueContext(applicationHome);
        // The value context is added first so it is in place when the view is built.
        this.enquiryView = EnquiryViewBuilder.buildEnquiryView(enquiry, ConfigUtility.loadAppConfig(this, true));

        {
            Set<CriteriaItem> preloadedCriteriaItems = new HashSet<CriteriaItem>();
            CriteriaItem siteNumCriteriaItem = new CriteriaItem("siteNum", Integer.class);
            siteNumCriteriaItem.setKeyWord("=");
            // Restricts results to rows whose siteNum equals the session's current site number,
            // for example site 3 gives siteNum = 3.
            siteNumCriteriaItem.setValue(new Integer(EpbSharedObjects.getSiteNum()));
            preloadedCriteriaItems.add(siteNumCriteriaItem);
            
            EnquiryViewBuilder.setPreloadedCriteriaItems(enquiryView, preloadedCriteriaItems);
            
            preloadedCriteriaItems.clear();
            EnquiryViewBuilder.setSearchStyle(enquiryView, MasterViewBuilder.SEARCH_STYLE_ADVANCED);
            // Hides the style switch so users stay on the advanced search style set just above.
            EnquiryViewBuilder.setSwitchingSearchStyleVisible(enquiryView, false);
            
            // The component is kept in a field so that close can clean it up.
            EnquiryViewBuilder.installCriteriaComponent(enquiryView, searchCriteriaCompoundComponent = new SearchCriteriaCompoundComponent(enquiryView));
        }
    }

    public ApplicationHome getApplicationHome() {
        return applicationHome;
    }

    public View getApplicationView() {
        return enquiryView;
    }

    public Block[] getBlocks() {
        return new Block[] {siteMonitorBlock};
    }

    /**
     * Returns 0 after both cleanups and 1 if either throws. A throw from the view's cleanup skips
     * the component's cleanup.
     */
    public int close(final int closeCondition) {
        try {
            enquiryView.cleanup();
            searchCriteriaCompoundComponent.cleanup();
            return 0;
        } catch (Throwable t) {
            LOG.error(this, t);
            return 1;
        }
    }

    /**
     * Adds display transforms for user, application and org names, plus value lists for the
     * appCode, tableName and orgId fields.
     */
    private Block createSiteMonitorBlock() {
        Block block = new Block(EpEditlog.class, EpEditlogDBT.class);
        block.addTransformSupport(PQMarks.EpUser_CreateUserName());
        block.addTransformSupport(PQMarks.Epappcharset_AppName());
        block.addTransformSupport(PQMarks.EpOrg_Name());
        block.registerLOVBean("appCode", LOVBeanMarks.EPAPPALLCHARSET());
        block.registerLOVBean("tableName", LOVBeanMarks.EPTABLE());
        block.registerLOVBean("orgId", LOVBeanMarks.ORG());
        
        return block;
    }
}
