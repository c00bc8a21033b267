/*
 * Sets up a report-style enquiry over Worptchk rows. A single Block binds the bean to WorptchkDBT,
 * and an Enquiry wraps that block. The constructor builds the view, limits which criteria the user
 * may enter and with which keywords, and replaces the search with QueryReportAction. The class is
 * also a ValueContext: it answers the "mandatoryCriteriaItems" key and exposes
 * getMandatoryCriteriaItems, which WorptchkDBT finds by scanning its value contexts for a WORPTCHK
 * and turns into the ANDed filter of its query. close releases the view and the report component.
 */
package com.solrolin.app.worptchk;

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
import com.bririren.persistence.lov.LOVBeanMarks;
import com.bririren.persistence.pq.PQMarks;
import com.bririren.persistence.sc.SystemConstantMarks;
import com.solrolin.app.worptchk.bean.Worptchk;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbtls.framework.DefaultSecurityControl;
import com.solrolin.epbtls.framework.GotoEnquiryActionValueContext;
import com.solrolin.epbtls.framework.action.PrepareReportCompoundComponent;
import com.solrolin.epbtls.framework.action.QueryReportAction;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class WORPTCHK extends AbstractApplication implements ValueContext {

    private static final Log LOG = LogFactory.getLog(WORPTCHK.class);

    /**
     * Built from EpbSharedObjects when the object is created; its org and user ids later supply
     * the mandatory orgId and userId criteria.
     */
    private final ApplicationHome applicationHome = new ApplicationHome(WORPTCHK.class.getSimpleName(), EpbSharedObjects.getCharset(), EpbSharedObjects.getLocId(), EpbSharedObjects.getOrgId(), EpbSharedObjects.getUserId());

    /**
     * Fields initialise in declaration order, so this must stay above enquiry, which would
     * otherwise be handed a null block. createWorptchkBlock reads no instance fields, so it can
     * run this early.
     */
    private final Block worptchkBlock = createWorptchkBlock();

    private final Enquiry enquiry = new Enquiry(worptchkBlock);

    private final View enquiryView;

    private final PrepareReportCompoundComponent prepareReportCompoundComponent;

    @Override
    public ApplicationHome getApplicationHome() {
        return applicationHome;
    }

    public WORPTCHK() {
        // WorptchkDBT searches its value contexts for a WORPTCHK instance to get the mandatory
        // criteria, so registering this object pairs with that lookup; both contexts are added
        // before the view is built.
        enquiry.addValueContext(applicationHome);
        enquiry.addValueContext(this);
        final DefaultSecurityControl securityControl = new DefaultSecurityControl();
        enquiry.setSecurityControl(securityControl);
        // The view can only be built after the value contexts and security control are set on
        // enquiry, and every later EnquiryViewBuilder call needs it. That is why enquiryView and
        // prepareReportCompoundComponent are assigned here and not at declaration.
        enquiryView = EnquiryViewBuilder.buildEnquiryView(enquiry, ConfigUtility.loadAppConfig(this, true));
        prepareReportCompoundComponent = new PrepareReportCompoundComponent(enquiryView, Worptchk.class);
        // fyear and fperiod are preset as "=" criteria, and the keyword limits below keep them at
        // "=" only.
        Set<CriteriaItem> preloadedCriteriaItems = new HashSet<>();
        CriteriaItem criteriaItem;
        criteriaItem = new CriteriaItem("fyear", String.class);
        criteriaItem.setKeyWord("=");
        preloadedCriteriaItems.add(criteriaItem);
        criteriaItem = new CriteriaItem("fperiod", String.class);
        criteriaItem.setKeyWord("=");
        preloadedCriteriaItems.add(criteriaItem);
        EnquiryViewBuilder.setPreloadedCriteriaItems(enquiryView, preloadedCriteriaItems);
        preloadedCriteriaItems.clear();
        // Of the five criteria opened to the user, only closeQty also allows "<>"; the other four
        // are limited to "=".
        EnquiryViewBuilder.addKeyWordLimit(enquiryView, "fyear", new String[]{"="});
        EnquiryViewBuilder.addKeyWordLimit(enquiryView, "fperiod", new String[]{"="});
        EnquiryViewBuilder.addKeyWordLimit(enquiryView, "errorFlg", new String[]{"="});
        EnquiryViewBuilder.addKeyWordLimit(enquiryView, "closeQty", new String[]{"=", "<>"});
        EnquiryViewBuilder.addKeyWordLimit(enquiryView, "lastOptFlg", new String[]{"="});
        EnquiryViewBuilder.setCriteriaItemsAccessibility(enquiryView, true, new String[]{"fyear", "fperiod", "errorFlg", "closeQty", "lastOptFlg"});
        EnquiryViewBuilder.setSwitchingSearchStyleVisible(enquiryView, false);
        // The default search is replaced by QueryReportAction, and the report component goes into
        // the criteria area. The advanced style is fixed because the control for switching styles
        // is hidden.
        EnquiryViewBuilder.customizeSearchAction(enquiryView, new QueryReportAction(enquiry));
        EnquiryViewBuilder.installCriteriaComponent(enquiryView, prepareReportCompoundComponent);
        EnquiryViewBuilder.setSearchStyle(enquiryView, MasterViewBuilder.SEARCH_STYLE_ADVANCED);
    }

    @Override
    public View getApplicationView() {
        return this.enquiryView;
    }

    @Override
    public Block[] getBlocks() {
        // Returns a new one-element array on each call, holding the single block.
        return new Block[]{worptchkBlock};
    }

    @Override
    public int close(int i) {
        // If enquiryView.cleanup throws, the report component's cleanup is skipped. Any Throwable
        // is logged and reported as 1; success returns 0.
        try {
            enquiryView.cleanup();
            prepareReportCompoundComponent.cleanup();
            return 0;
        } catch (Throwable throwable) {
            LOG.error(this, throwable);
            return 1;
        }
    }

    private Block createWorptchkBlock() {
        // Worptchk is the row bean and WorptchkDBT the class that queries for it.
        Block block = new Block(Worptchk.class, WorptchkDBT.class);
        // Each transform support is registered by mark; the last two are SystemConstantMarks
        // entries whose names match the bean's lastOptFlg and errorFlg.
        block.addTransformSupport(PQMarks.EpUser_Name());
        block.addTransformSupport(PQMarks.EpOrg_Name());
        block.addTransformSupport(PQMarks.Storemas_Name());
        block.addTransformSupport(PQMarks.Optmas_Description());
        block.addTransformSupport(PQMarks.EpDept_Name());
        block.addTransformSupport(PQMarks.Stkmas_UomId());
        block.addTransformSupport(PQMarks.Stkmas_Model());
        block.addTransformSupport(PQMarks.Stkmas_Name());
        block.addTransformSupport(SystemConstantMarks._LastOptFlg());
        block.addTransformSupport(SystemConstantMarks._ErrorFlg());
        // LOV beans are keyed by bean property name, so these strings must match Worptchk's orgId,
        // userId, stkId, storeId and deptId.
        block.registerLOVBean("orgId", LOVBeanMarks.ORGSELF());
        block.registerLOVBean("userId", LOVBeanMarks.USER());
        block.registerLOVBean("stkId", LOVBeanMarks.STKMAS());
        block.registerLOVBean("storeId", LOVBeanMarks.STOREMAS());
        block.registerLOVBean("deptId", LOVBeanMarks.DEPT());
        // Colours a row red when its errorFlg is 'Y'.
        block.setIndicationSwitch(new WorptchkIndicationSwitch());
        return block;
    }

    @Override
    public String getConextName() {
        return this.getClass().getName();
    }

    @Override
    public Object getContextValue(String key) {
        // Only this key is answered, with a freshly built list on each call; any other key yields
        // null.
        if ("mandatoryCriteriaItems".equals(key)) {
            return getMandatoryCriteriaItems();
        }
        return null;
    }

    @Override
    public ValueContext action(ValueContext valueContext) {
        // Only a GotoEnquiryActionValueContext is routed, to gotoEnquiry; any other context gets
        // null.
        if (valueContext instanceof GotoEnquiryActionValueContext) {
            return gotoEnquiry((GotoEnquiryActionValueContext) valueContext);
        }
        return null;
    }

    /**
     * Builds a new list of three "=" criteria on each call: orgId and userId come from
     * applicationHome, and siteNum comes from EpbSharedObjects, boxed as Integer to match its
     * declared type. For example, org "A", site 3 and user "U" give orgId = A, siteNum = 3 and
     * userId = U, which WorptchkDBT joins with AND. Because the list is new each time, the DBT
     * clearing it touches no shared state.
     */
    public List<CriteriaItem> getMandatoryCriteriaItems() {
        List<CriteriaItem> mandatoryCriteriaItems = new ArrayList<>();
        CriteriaItem criteriaItem;
        criteriaItem = new CriteriaItem("orgId", String.class);
        criteriaItem.setKeyWord("=");
        criteriaItem.setValue(applicationHome.getOrgId());
        mandatoryCriteriaItems.add(criteriaItem);
        criteriaItem = new CriteriaItem("siteNum", Integer.class);
        criteriaItem.setKeyWord("=");
        criteriaItem.setValue(new Integer(EpbSharedObjects.getSiteNum()));
        mandatoryCriteriaItems.add(criteriaItem);
        criteriaItem = new CriteriaItem("userId", String.class);
        criteriaItem.setKeyWord("=");
        criteriaItem.setValue(applicationHome.getUserId());
        mandatoryCriteriaItems.add(criteriaItem);
        return mandatoryCriteriaItems;
    }

    private ValueContext gotoEnquiry(GotoEnquiryActionValueContext carrier) {
        return null;
    }
}
