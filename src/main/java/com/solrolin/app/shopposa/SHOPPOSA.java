/*
 * Opens a search screen over PospayView rows, with four row actions installed on the single block.
 * The constructor registers the application home and the screen itself as value contexts of the
 * enquiry. It then builds the view from the app config, switches it to advanced search and adds a
 * criteria component. When a lookup asks for mandatoryCriteriaItems, getContextValue hands back a
 * fresh one-item orgId list, and close tears down the view and that component.
 */
package com.solrolin.app.shopposa;

import com.bririren.beans.PospayView;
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
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbtls.framework.action.SearchCriteriaCompoundComponent;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Enquiry of the shops' POS payments (PospayView) of the user's org, with the Edit, Split, Re-pay and
 * receipt reprint actions on the rows. It is the value context from which PospayViewDBT takes the org
 * criterion.
 */
public class SHOPPOSA extends AbstractApplication implements ValueContext {

    private static final Log LOG = LogFactory.getLog(SHOPPOSA.class);
    private final ApplicationHome applicationHome = new ApplicationHome(SHOPPOSA.class.getSimpleName(), EpbSharedObjects.getCharset(), EpbSharedObjects.getLocId(), EpbSharedObjects.getOrgId(), EpbSharedObjects.getUserId());
    private final Block pospayViewBlock = new Block(PospayView.class, PospayViewDBT.class);
    private final Enquiry enquiry;
    private final View enquiryView;
    private final SearchCriteriaCompoundComponent searchCriteriaCompoundComponent;

    public SHOPPOSA() {
        enquiry = new Enquiry(pospayViewBlock);
        enquiry.addValueContext(applicationHome);
        // Adding this screen as a value context is what makes getContextValue, and so the orgId
        // criterion, reachable through the enquiry.
        enquiry.addValueContext((ValueContext) this);
        enquiryView = EnquiryViewBuilder.buildEnquiryView(enquiry, ConfigUtility.loadAppConfig(this, true));
        EnquiryViewBuilder.setSearchStyle(enquiryView, MasterViewBuilder.SEARCH_STYLE_ADVANCED);
        // The criteria component is kept in a field because close must clean it up separately from
        // the view.
        EnquiryViewBuilder.installCriteriaComponent(enquiryView, searchCriteriaCompoundComponent = new SearchCriteriaCompoundComponent(enquiryView));
        EnquiryViewBuilder.installComponent(enquiryView, pospayViewBlock, new EditAction(enquiryView, pospayViewBlock));
        EnquiryViewBuilder.installComponent(enquiryView, pospayViewBlock, new PospaySplitAction(enquiryView, pospayViewBlock));
        EnquiryViewBuilder.installComponent(enquiryView, pospayViewBlock, new SjonlinepayAction(enquiryView, pospayViewBlock));
        EnquiryViewBuilder.installComponent(enquiryView, pospayViewBlock, new PospayReprintPosReceiptAction(enquiryView, pospayViewBlock));
    }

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
        return new Block[]{pospayViewBlock};
    }

    /**
     * closeCondition is not read. If the view's cleanup throws, the criteria component is never
     * cleaned up; either failure is logged and returns 1.
     */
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

    /**
     * This uses the runtime class, so a subclass reports its own name.
     */
    @Override
    public String getConextName() {
        return getClass().getName();
    }

    @Override
    public Object getContextValue(String valueId) {
        // Any other id, including null, gives null.
        return "mandatoryCriteriaItems".equals(valueId) ? getMandatoryCriteriaItems() : null;
    }

    /**
     * A new list on each call, so the caller may clear it: orgId = the user's org.
     */
    public List<CriteriaItem> getMandatoryCriteriaItems() {
        // The org value is read from applicationHome on each call, so every list carries the org
        // the home was created with.
        List<CriteriaItem> mandatoryCriteriaItems = new ArrayList<CriteriaItem>();
        CriteriaItem item = new CriteriaItem("orgId", String.class);
        item.setKeyWord("=");
        item.setValue(applicationHome.getOrgId());
        mandatoryCriteriaItems.add(item);
        return mandatoryCriteriaItems;
    }
}
