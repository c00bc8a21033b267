/*
 * Runs the B2B log enquiry: an Enqb2b master block with two sub-blocks, RFQ lines and PO lines,
 * each loaded by its own buffering-thread class. The enquiry view is fixed to the advanced search
 * style and carries a search criteria compound component. The instance registers itself as a value
 * context next to the application home, and getContextValue answers only "mandatoryCriteriaItems".
 * close cleans up the view and then the criteria component.
 */
package com.solrolin.app.b2blog;

import com.bririren.beans.Enqb2b;
import com.bririren.framework.AbstractApplication;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.ConfigUtility;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.Enquiry;
import com.bririren.framework.EnquiryViewBuilder;
import com.bririren.framework.MasterViewBuilder;
import com.bririren.framework.ValueContext;
import com.bririren.framework.View;
import com.bririren.pst.entity.Poline;
import com.bririren.pst.entity.Rfqline;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbtls.framework.action.SearchCriteriaCompoundComponent;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The B2B log enquiry. It is also a ValueContext, so that Enqb2bDBT finds it and limits the rows
 * to the home org.
 */
public class B2BLOG extends AbstractApplication implements ValueContext {

    private static final Log LOG = LogFactory.getLog(B2BLOG.class);

    /**
     * Built from the shared session values; its org id is the one read each time the mandatory
     * criteria are built.
     */
    private final ApplicationHome applicationHome = new ApplicationHome(B2BLOG.class.getSimpleName(), EpbSharedObjects.getCharset(), EpbSharedObjects.getLocId(), EpbSharedObjects.getOrgId(), EpbSharedObjects.getUserId());
    private final Block enqb2bBlock = createEnqb2bBlock();
    private final Block rfqlineBlock = new Block(Rfqline.class, RfqlineDBT.class);
    private final Block polineBlock = new Block(Poline.class, PolineDBT.class);
    private final Enquiry enquiry;
    private final View enquiryView;
    private final SearchCriteriaCompoundComponent searchCriteriaCompoundComponent;

    public B2BLOG() {
        // Both sub-blocks hang under the master before the enquiry is built from it.
        enqb2bBlock.addSubBlock(rfqlineBlock);
        enqb2bBlock.addSubBlock(polineBlock);
        enquiry = new Enquiry(enqb2bBlock);
        enquiry.addValueContext(applicationHome);
        // Registering the application itself lets it be found among the enquiry's value contexts.
        enquiry.addValueContext(this);
        enquiryView = EnquiryViewBuilder.buildEnquiryView(enquiry, ConfigUtility.loadAppConfig(this, true));
        EnquiryViewBuilder.setSearchStyle(enquiryView, MasterViewBuilder.SEARCH_STYLE_ADVANCED);
        // Hiding the switch keeps the user in the advanced style set on the line above.
        EnquiryViewBuilder.setSwitchingSearchStyleVisible(enquiryView, false);
        // The component is kept in a field so close can clean it up later.
        EnquiryViewBuilder.installCriteriaComponent(enquiryView, searchCriteriaCompoundComponent = new SearchCriteriaCompoundComponent(enquiryView));
    }

    public ApplicationHome getApplicationHome() {
        return applicationHome;
    }

    public View getApplicationView() {
        return enquiryView;
    }

    public Block[] getBlocks() {
        return new Block[] {enqb2bBlock, rfqlineBlock, polineBlock};
    }

    /**
     * closeCondition is not read. If view cleanup throws, component cleanup is skipped, the error
     * is logged, and 1 is returned.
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

    public String getConextName() {
        // The fully qualified class name is used as the context name.
        return this.getClass().getName();
    }

    public Object getContextValue(String valueId) {
        // Any other value id yields null.
        return "mandatoryCriteriaItems".equals(valueId) ? getMandatoryCriteriaItems() : null;
    }

    /**
     * A new list on each call, holding orgId = the home org, so callers may clear it.
     */
    public List<CriteriaItem> getMandatoryCriteriaItems() {
        List<CriteriaItem> mandatoryCriteriaItems = new ArrayList<CriteriaItem>();
        // The org value is read from the application home on every call, not cached.
        CriteriaItem orgIdCriteriaItem = new CriteriaItem("orgId", String.class);
        orgIdCriteriaItem.setKeyWord("=");
        orgIdCriteriaItem.setValue(applicationHome.getOrgId());
        mandatoryCriteriaItems.add(orgIdCriteriaItem);
        return mandatoryCriteriaItems;
    }

    private Block createEnqb2bBlock() {
        Block block = new Block(Enqb2b.class, Enqb2bDBT.class);
        // Only the master block gets an indication switch.
        block.setIndicationSwitch(new Enqb2bIndicationSwitch());
        return block;
    }
}
