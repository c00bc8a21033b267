/*
 * Builds a shop day-close enquiry screen over ShopDayclose records, which ShopDaycloseDBT loads,
 * inside an Enquiry and its view. The constructor builds the block and registers the application
 * home and this object as value contexts. It then presets criteria for today, the current org and
 * the current location, and installs print, generate and post actions. getMandatoryCriteriaItems
 * supplies an orgId filter, which ShopDaycloseDBT fetches by scanning its value contexts for this
 * class. close releases the view and the criteria component.
 */
package com.solrolin.app.shopdayclose;

import com.bririren.beans.ShopDayclose;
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
import com.bririren.persistence.utl.BusinessUtility;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbtls.framework.DefaultSecurityControl;
import com.solrolin.epbtls.framework.action.PrintDynamicReportAction;
import com.solrolin.epbtls.framework.action.SearchCriteriaCompoundComponent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SHOPDAYCLOSE extends AbstractApplication implements ValueContext {

    public ApplicationHome getApplicationHome() {
        return applicationHome;
    }

    public View getApplicationView() {
        return enquiryView;
    }

    public Block[] getBlocks() {
        return new Block[]{shopDaycloseBlock};
    }

    /**
     * Cleans up the view first and the criteria component second. Any Throwable from either is
     * logged and reported as 1, and 0 means both finished. If the view cleanup throws, the
     * criteria component is left uncleaned.
     */
    public int close(int closeCondition) {
        try {
            enquiryView.cleanup();
            searchCriteriaCompoundComponent.cleanup();
        } catch (Throwable ex) {
            LOG.error(this, ex);
            return 1;
        }
        return 0;
    }

    public String getConextName() {
        return this.getClass().getName();
    }

    /**
     * Answers only the mandatoryCriteriaItems key, with a freshly built list; every other key
     * yields null.
     */
    @Override
    public Object getContextValue(String string) {
        if ("mandatoryCriteriaItems".equals(string) || "mandatoryCriteriaItems".equals(string)) {
            return getMandatoryCriteriaItems();
        }
        return null;
    }

    /**
     * Builds a new list on each call holding one orgId = current-org item, so ShopDaycloseDBT can
     * clear it after use without affecting later calls.
     */
    public List<CriteriaItem> getMandatoryCriteriaItems() {
        List<CriteriaItem> mandatoryCriteriaItems = new ArrayList<CriteriaItem>();
        {
            CriteriaItem criteriaItem;
            criteriaItem = new CriteriaItem("orgId", String.class);
            criteriaItem.setKeyWord("=");
            criteriaItem.setValue(applicationHome.getOrgId());
            mandatoryCriteriaItems.add(criteriaItem);
        }
        return mandatoryCriteriaItems;
    }

    /**
     * Registers display-name transforms for location, organisation, shop and the status flag. It
     * then picks list-of-values sources by the DOCORGCONT setting: exactly "Y" gives
     * cross-organisation lookups, and anything else, including null, gives lookups limited to the
     * own organisation.
     */
    private Block createShopDaycloseBlock() {
        Block block = new Block(ShopDayclose.class, ShopDaycloseDBT.class);
        block.addTransformSupport(PQMarks.EpLoc_Name());
        block.addTransformSupport(PQMarks.EpOrg_Name());
        block.addTransformSupport(PQMarks.PosShopMas_ShopName());
        block.addTransformSupport(SystemConstantMarks.ShopDayclose_StatusFlg());
        if ("Y".equals(docOrgContSetting)) {
            block.registerLOVBean("orgId", LOVBeanMarks.ORGVIEW());
            block.registerLOVBean("locId", LOVBeanMarks.LOCASSIGNCROSSORG());
            block.registerLOVBean("shopId", LOVBeanMarks.POSSHOPCROSSORG());
        } else {
            block.registerLOVBean("orgId", LOVBeanMarks.ORGSELF());
            block.registerLOVBean("locId", LOVBeanMarks.LOCASSIGN());
            block.registerLOVBean("shopId", LOVBeanMarks.POSSHOP());
        }
        return block;
    }
    private static final Log LOG = LogFactory.getLog(SHOPDAYCLOSE.class);

    /** Creates a new instance of SHOPDAYCLOSE */
    public SHOPDAYCLOSE() {
        // Field initializers run before this body, so applicationHome and docOrgContSetting are
        // already set when the block reads the setting and the criteria read the org and location.
        shopDaycloseBlock = createShopDaycloseBlock();
        enquiry = new Enquiry(shopDaycloseBlock);
        enquiry.addValueContext(applicationHome);
        // ShopDaycloseDBT looks for a SHOPDAYCLOSE among its value contexts to get the mandatory
        // orgId filter, and this puts one in the enquiry's contexts.
        enquiry.addValueContext(this);
        DefaultSecurityControl securityControl = new DefaultSecurityControl();
        enquiry.setSecurityControl(securityControl);
        enquiryView = EnquiryViewBuilder.buildEnquiryView(enquiry, ConfigUtility.loadAppConfig(this, true));
        {
            // Default search values when the screen opens: docDate = today, orgId = current org,
            // locId = current location.
            final Set<CriteriaItem> preloadedCriteriaItems = new HashSet<CriteriaItem>();
            CriteriaItem criteriaItem;
            {
                criteriaItem = new CriteriaItem("docDate", Date.class);
                criteriaItem.setKeyWord("=");
                criteriaItem.setValue(BusinessUtility.today());
                preloadedCriteriaItems.add(criteriaItem);
            }
            {
                criteriaItem = new CriteriaItem("orgId", String.class);
                criteriaItem.setKeyWord("=");
                criteriaItem.setValue(applicationHome.getOrgId());
                preloadedCriteriaItems.add(criteriaItem);
            }
            {
                criteriaItem = new CriteriaItem("locId", String.class);
                criteriaItem.setKeyWord("=");
                criteriaItem.setValue(applicationHome.getLocId());
                preloadedCriteriaItems.add(criteriaItem);
            }
            EnquiryViewBuilder.setPreloadedCriteriaItems(enquiryView, preloadedCriteriaItems);
            preloadedCriteriaItems.clear();
        }

        EnquiryViewBuilder.setSearchStyle(enquiryView, MasterViewBuilder.SEARCH_STYLE_ADVANCED);
        EnquiryViewBuilder.setSwitchingSearchStyleVisible(enquiryView, false);

        // The assignment keeps the component in a field so close can clean it up.
        EnquiryViewBuilder.installCriteriaComponent(enquiryView, searchCriteriaCompoundComponent = new SearchCriteriaCompoundComponent(enquiryView));
        EnquiryViewBuilder.installComponent(enquiryView, shopDaycloseBlock, new PrintDynamicReportAction(enquiryView, SHOPDAYCLOSE.this, shopDaycloseBlock), false);
        // Generate works on the whole current location, while post works on the one selected
        // record.
        Action generateAction = new ShopdaycloseGenerateAction(enquiryView, shopDaycloseBlock, applicationHome);
        MasterViewBuilder.installComponent(enquiryView, shopDaycloseBlock, generateAction);
        Action postAction = new ShopdayclosePostAction(enquiryView, shopDaycloseBlock);
        MasterViewBuilder.installComponent(enquiryView, shopDaycloseBlock, postAction);
    }
    private final ApplicationHome applicationHome = new ApplicationHome(SHOPDAYCLOSE.class.getSimpleName(), EpbSharedObjects.getCharset(), EpbSharedObjects.getLocId(), EpbSharedObjects.getOrgId(), EpbSharedObjects.getUserId());
    private final Block shopDaycloseBlock;
    private final Enquiry enquiry;
    private final View enquiryView;
    private final String docOrgContSetting = BusinessUtility.getSetting("DOCORGCONT");
    private final SearchCriteriaCompoundComponent searchCriteriaCompoundComponent;
}
