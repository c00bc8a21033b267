/*
 * Builds an enquiry screen that lists PosPayApiLog records and lets the user reprint a selected
 * one. The constructor wires its pieces in a fixed order: it creates the data block, wraps it in
 * an Enquiry that also carries the application home, builds the view from the loaded app config,
 * installs the search criteria component and then attaches the Reprint action to the block. The
 * block names PosPayApiLogDBT as the class that loads its rows. close releases the view and the
 * criteria component and reports the outcome as 0 or 1.
 */
package com.solrolin.app.payapilog;

import com.bririren.framework.AbstractApplication;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.ConfigUtility;
import com.bririren.framework.Enquiry;
import com.bririren.framework.EnquiryViewBuilder;
import com.bririren.framework.MasterViewBuilder;
import com.bririren.framework.View;
import com.bririren.persistence.lov.LOVBeanMarks;
import com.bririren.persistence.pq.PQMarks;
import com.bririren.persistence.sc.SystemConstantMarks;
import com.bririren.pst.entity.PosPayApiLog;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbtls.framework.action.SearchCriteriaCompoundComponent;

import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PAYAPILOG extends AbstractApplication {

    private static final Log LOG = LogFactory.getLog(PAYAPILOG.class);
    /**
     * Initialised at field declaration, so it already exists when the constructor adds it to the
     * enquiry as a value context; it carries the charset, location, organisation and user taken
     * from EpbSharedObjects.
     */
    private final ApplicationHome applicationHome = new ApplicationHome(PAYAPILOG.class.getSimpleName(), EpbSharedObjects.getCharset(), EpbSharedObjects.getLocId(), EpbSharedObjects.getOrgId(), EpbSharedObjects.getUserId());
    private final Block posPayApiLogBlock;
    private final Enquiry enquiry;
    private final View enquiryView;
    private final SearchCriteriaCompoundComponent searchCriteriaCompoundComponent;

    public PAYAPILOG() {
        // The block has to be created first, because the Enquiry, the view and the reprint action
        // are all built on this same instance.
        this.posPayApiLogBlock = this.createPosPayApiLogBlock();
        this.enquiry = new Enquiry(posPayApiLogBlock);
        this.enquiry.addValueContext(applicationHome);
        this.enquiryView = EnquiryViewBuilder.buildEnquiryView(enquiry, ConfigUtility.loadAppConfig(this, true));
        // Fixes the search to the advanced style and hides the switch, so the user cannot change
        // back to another style.
        EnquiryViewBuilder.setSearchStyle(this.enquiryView, MasterViewBuilder.SEARCH_STYLE_ADVANCED);
        EnquiryViewBuilder.setSwitchingSearchStyleVisible(this.enquiryView, false);
        // The component is also kept in a field so that close can release it.
        EnquiryViewBuilder.installCriteriaComponent(enquiryView, searchCriteriaCompoundComponent = new SearchCriteriaCompoundComponent(enquiryView));
        // The action gets the same view and block, so it acts on the row selected in this enquiry.
        Action reprintAction = new ReprintReportAction(enquiryView, posPayApiLogBlock);
        EnquiryViewBuilder.installComponent(enquiryView, posPayApiLogBlock, reprintAction);
    }

    @Override
    public ApplicationHome getApplicationHome() {
        return applicationHome;
    }

    @Override
    public View getApplicationView() {
        return enquiryView;
    }

    public Block[] getBlocks() {
        return new Block[]{posPayApiLogBlock};
    }

    @Override
    public int close(int closeCondition) {
        try {
            enquiryView.cleanup();
            searchCriteriaCompoundComponent.cleanup();
            return 0;
        } catch (Throwable ex) {
            LOG.error(this, ex);
            return 1;
        }
    }

    private Block createPosPayApiLogBlock() {
        // Pairs the entity with the thread class whose setup builds the query for this block.
        Block block = new Block(PosPayApiLog.class, PosPayApiLogDBT.class);
        // Adds transform support for the log's vendor type, method and status codes, the
        // transaction type, and the location, organisation and shop name lookups.
        block.addTransformSupport(SystemConstantMarks.PosPayApiLog_ApiVendorType());
        block.addTransformSupport(SystemConstantMarks.PosPayApiLog_ApiMethod());
        block.addTransformSupport(SystemConstantMarks.PosPayApiLog_Status());
        block.addTransformSupport(SystemConstantMarks.Posmas_TransType());
        block.addTransformSupport(PQMarks.EpLoc_Name());
        block.addTransformSupport(PQMarks.EpOrg_Name());
        block.addTransformSupport(PQMarks.PosShopMas_ShopName());


        // Attaches value lists to the orgId, locId and shopId fields.
        block.registerLOVBean("orgId", LOVBeanMarks.ORGSELF());
        block.registerLOVBean("locId", LOVBeanMarks.LOCASSIGN());
        block.registerLOVBean("shopId", LOVBeanMarks.POSSHOP());
        return block;
    }
}
