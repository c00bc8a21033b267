/*
 * Builds a Swing enquiry screen over Weusage records. Field initializers run in text order: first
 * the application home, then the block with its transforms and lookup lists, then the enquiry over
 * that block. The constructor then wires that enquiry into a view. It registers the home and this
 * object as value contexts, which is how WeusageDBT can reach getMandatoryCriteriaItems when
 * building its query. It also installs preloaded criteria and the new, update and delete actions,
 * each only if the user holds that privilege. close releases the view and then the criteria
 * component.
 */
package com.solrolin.app.weusage;

import com.bririren.beans.Weusage;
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
import com.solrolin.epbtls.framework.BIShortCutPanel;
import com.solrolin.epbtls.framework.DefaultSecurityControl;
import com.solrolin.epbtls.framework.action.SearchCriteriaCompoundComponent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class WEUSAGE extends AbstractApplication implements ValueContext {

    public ApplicationHome getApplicationHome() {
        return applicationHome;
    }
    
    @Override
    public View getApplicationView() {
        return enquiryView;
    }

    @Override
    public Block[] getBlocks() {
        return new Block[]{weusageBlock};
    }
    
    /**
     * Returns 0 when both cleanups succeed and 1 when either throws. The view is cleaned before
     * the criteria component, so a failure in the first skips the second.
     */
    @Override
    public int close(int closeCondition) {
        try {
            enquiryView.cleanup();
            searchCriteriaCompoundComponent.cleanup();
            return 0;
        } catch (Throwable t) {
            LOG.error(this, t);
            return 1;
        }
    }
    
    @Override
    public String getConextName() {
        return getClass().getName();
    }
    
    /**
     * Only the id "mandatoryCriteriaItems" is answered; any other id, null included, yields null.
     */
    @Override
    public Object getContextValue(String id) {
        if ("mandatoryCriteriaItems".equals(id)) {
            return getMandatoryCriteriaItems();
        } else {
            return null;
        }
    }
    
    public ValueContext action(ValueContext actionCommand) {
        return null;
    }
    
    /**
     * A new list is built on every call, which matters because WeusageDBT clears the returned list
     * after turning it into SQL. The CROSSORG setting is looked up for this app, location and org.
     * When it is anything other than "Y", including null, the list holds one item, orgId = current
     * org. Only "Y" gives an empty list, allowing other orgs' rows.
     */
    public List<CriteriaItem> getMandatoryCriteriaItems() {
        List<CriteriaItem> criteriaItems = new ArrayList<CriteriaItem>();
        String crossOrgSetting = BusinessUtility.getAppSetting(applicationHome.getAppCode(), applicationHome.getLocId(), applicationHome.getOrgId(), "CROSSORG");
        if (! "Y".equals(crossOrgSetting)) {
            String orgId = applicationHome.getOrgId();
            CriteriaItem orgCriteriaItem = new CriteriaItem("orgId", String.class);
            orgCriteriaItem.setKeyWord("=");
            orgCriteriaItem.setValue(orgId);
            criteriaItems.add(orgCriteriaItem);
        }

        return criteriaItems;
    }

    /**
     * Runs as a field initializer, so it must not depend on fields declared after weusageBlock. It
     * adds transform support for location, org, user and property names and for the status and
     * type constants. It then binds lookup lists to userId, propertyId, refPropertyId, locId and
     * orgId.
     */
    private Block createWeusageBlock() {
        Block weusageBlock = new Block(Weusage.class, WeusageDBT.class);
        weusageBlock.addTransformSupport(PQMarks.EpLoc_Name());
        weusageBlock.addTransformSupport(PQMarks.EpOrg_Name());
        weusageBlock.addTransformSupport(PQMarks.EpUser_Name());
        weusageBlock.addTransformSupport(PQMarks.Propertymas_Name());
        weusageBlock.addTransformSupport(PQMarks.Propertymas_RefPropertyName());
        weusageBlock.addTransformSupport(SystemConstantMarks.Weusage_StatusFlg());
        weusageBlock.addTransformSupport(SystemConstantMarks.Weusage_WeType());
        weusageBlock.registerLOVBean("userId", LOVBeanMarks.USER());
        weusageBlock.registerLOVBean("propertyId", LOVBeanMarks.PROPERTYMAS());
        weusageBlock.registerLOVBean("refPropertyId", LOVBeanMarks.PROPERTYMAS());
        weusageBlock.registerLOVBean("locId", LOVBeanMarks.LOCASSIGN());
        weusageBlock.registerLOVBean("orgId", LOVBeanMarks.ORGSELF());  
        return weusageBlock;
    }

    private static final Log LOG = LogFactory.getLog(WEUSAGE.class);
    /**
     * Declared before weusageBlock and enquiry so it exists first; its app code is the simple
     * class name, which the privilege and CROSSORG lookups use.
     */
    private final ApplicationHome applicationHome = new ApplicationHome(WEUSAGE.class.getSimpleName(), EpbSharedObjects.getCharset(), EpbSharedObjects.getLocId(), EpbSharedObjects.getOrgId(), EpbSharedObjects.getUserId());
    private final Block weusageBlock = createWeusageBlock();
    private final Enquiry enquiry = new Enquiry(weusageBlock);
    private final View enquiryView;
    private final SearchCriteriaCompoundComponent searchCriteriaCompoundComponent;
    
    public WEUSAGE() {
        // WeusageDBT finds a WEUSAGE among its value contexts to get the mandatory org filter;
        // adding this object here is where such a context is registered.
        enquiry.addValueContext(applicationHome);
        enquiry.addValueContext(this);
        enquiry.setSecurityControl(new DefaultSecurityControl());
        enquiryView = EnquiryViewBuilder.buildEnquiryView(enquiry, ConfigUtility.loadAppConfig(this, true));
        EnquiryViewBuilder.setSearchStyle(enquiryView, MasterViewBuilder.SEARCH_STYLE_ADVANCED);
        // statusFlg = 'A' is always preloaded. orgId = current org is added only when
        // DOCORGCONTDEFORG is "Y", so with that setting the set holds two items.
        Set<CriteriaItem> preloadedCriteriaItems = new HashSet<CriteriaItem>();
        // Preload criteria items here. <<== Start
        // STATUS preload is enabled by default.
        CriteriaItem statusFlg = new CriteriaItem("statusFlg", Character.class);
        statusFlg.setKeyWord("=");
        statusFlg.setValue(new Character('A'));
        preloadedCriteriaItems.add(statusFlg);
        // Preload criteria items here. End ==>>
        
        String deforgSetting = BusinessUtility.getSetting("DOCORGCONTDEFORG");
        if ("Y".equals(deforgSetting)) {
            CriteriaItem orgId = new CriteriaItem("orgId", String.class);
            orgId.setKeyWord("=");
            orgId.setValue(applicationHome.getOrgId());
            preloadedCriteriaItems.add(orgId);
        }
        
        EnquiryViewBuilder.setPreloadedCriteriaItems(enquiryView, preloadedCriteriaItems);
        preloadedCriteriaItems.clear();
        EnquiryViewBuilder.setSwitchingSearchStyleVisible(enquiryView, false);
        searchCriteriaCompoundComponent = new SearchCriteriaCompoundComponent(enquiryView);
        EnquiryViewBuilder.installCriteriaComponent(enquiryView, searchCriteriaCompoundComponent);
        EnquiryViewBuilder.installComponent(enquiryView, weusageBlock, new BIShortCutPanel(enquiryView, this));
        // NEW, UPDATE and DELETE are each checked separately for this user, location and app code.
        // A granted privilege installs one Action instance both as a view component and as a menu
        // item. NewAction receives the application home, while update and delete receive the
        // block.
        if (BusinessUtility.checkPrivilege(applicationHome.getUserId(), applicationHome.getLocId(), applicationHome.getAppCode(), "NEW")) {
            Action newAction = new NewAction(enquiryView, applicationHome);
            EnquiryViewBuilder.installComponent(enquiryView, weusageBlock, newAction);
            EnquiryViewBuilder.installMenuItem(enquiryView, weusageBlock, new Action[]{newAction});
        }
        if (BusinessUtility.checkPrivilege(applicationHome.getUserId(), applicationHome.getLocId(), applicationHome.getAppCode(), "UPDATE")) {
            Action updateAction = new UpdateAction(enquiryView, weusageBlock);
            EnquiryViewBuilder.installComponent(enquiryView, weusageBlock, updateAction);
            EnquiryViewBuilder.installMenuItem(enquiryView, weusageBlock, new Action[]{updateAction});
        }
        if (BusinessUtility.checkPrivilege(applicationHome.getUserId(), applicationHome.getLocId(), applicationHome.getAppCode(), "DELETE")) {
            Action deleteAction = new DeleteAction(enquiryView, weusageBlock);
            EnquiryViewBuilder.installComponent(enquiryView, weusageBlock, deleteAction);
            EnquiryViewBuilder.installMenuItem(enquiryView, weusageBlock, new Action[]{deleteAction});
        }

    }
}
