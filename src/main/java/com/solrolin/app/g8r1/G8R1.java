/*
 * Builds an enquiry screen over one block of SjSkuReplacement records, backed by
 * SjSkuReplacementDBT, with name transforms and lookup lists attached. The constructor wires the
 * enquiry to two value contexts and a security control, then builds the view from the loaded app
 * config. It then installs the criteria component, two view-source actions, a stock quantity
 * action and a G8r1ConfirmAction, each as both a component and a menu item on the block. The class
 * is itself a value context that supplies an orgId filter from the application home, and close
 * releases the view and criteria component.
 */
package com.solrolin.app.g8r1;

import com.bririren.beans.SjSkuReplacement;
import com.bririren.framework.AbstractApplication;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.BundleControl;
import com.bririren.framework.ConfigUtility;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.DocumentViewBuilder;
import com.bririren.framework.Enquiry;
import com.bririren.framework.EnquiryViewBuilder;
import com.bririren.framework.MasterViewBuilder;
import com.bririren.framework.ValueContext;
import com.bririren.framework.View;
import com.bririren.persistence.lov.LOVBeanMarks;
import com.bririren.persistence.pq.PQMarks;
import com.bririren.persistence.sc.SystemConstantMarks;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbtls.framework.DefaultSecurityControl;
import com.solrolin.epbtls.framework.action.SearchCriteriaCompoundComponent;
import com.solrolin.epbtls.framework.action.StockQuantityAction;
import com.solrolin.epbtls.framework.action.ViewSourceAction;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class G8R1 extends AbstractApplication implements ValueContext {

    private static final Log LOG = LogFactory.getLog(G8R1.class);
    private final ResourceBundle bundle = ResourceBundle.getBundle("g8r1", BundleControl.getAppBundleControl());
    private final ApplicationHome applicationHome = new ApplicationHome(G8R1.class.getSimpleName(), EpbSharedObjects.getCharset(), EpbSharedObjects.getLocId(), EpbSharedObjects.getOrgId(), EpbSharedObjects.getUserId());
    /**
     * Field initializers run in declaration order, so this block must stay above enquiry; moved
     * below, the Enquiry would receive null.
     */
    private final Block sjSkuReplacementBlock = createSjSkuReplacementBlock();
    private final Enquiry enquiry = new Enquiry(sjSkuReplacementBlock);
    private final View enquiryView;
    private final SearchCriteriaCompoundComponent searchCriteriaCompoundComponent;

    public G8R1() {
        enquiry.addValueContext(applicationHome);
        // Registering this instance lets the enquiry reach getContextValue, which is how the
        // mandatory orgId criterion is supplied.
        enquiry.addValueContext(this);
        DefaultSecurityControl securityControl = new DefaultSecurityControl();
        enquiry.setSecurityControl(securityControl);
        enquiryView = EnquiryViewBuilder.buildEnquiryView(enquiry, ConfigUtility.loadAppConfig(this, true));
        Set<CriteriaItem> preloadedCriteriaItems = new HashSet<CriteriaItem>();
        EnquiryViewBuilder.setPreloadedCriteriaItems(enquiryView, preloadedCriteriaItems);
        preloadedCriteriaItems.clear();
        EnquiryViewBuilder.setSearchStyle(enquiryView, MasterViewBuilder.SEARCH_STYLE_ADVANCED);
        EnquiryViewBuilder.setSwitchingSearchStyleVisible(enquiryView, false);
        // The component is kept in a field only so close can call its cleanup.
        EnquiryViewBuilder.installCriteriaComponent(enquiryView, searchCriteriaCompoundComponent = new SearchCriteriaCompoundComponent(enquiryView));
        EnquiryViewBuilder.setMultiSelectionVisible(enquiryView, sjSkuReplacementBlock, true);

        // The two view-source actions differ only in app code, key and location property names,
        // and label. Each label comes from the g8r1 bundle, so a missing key throws
        // MissingResourceException while the constructor runs.
        Action viewSourceActionForInvoutr = new ViewSourceAction(enquiryView, sjSkuReplacementBlock, ViewSourceAction.MODE_FIXED_APP_CODE, "INVOUTRN", "invoutrRecKey", "invoutrLocId", bundle.getString("ACTION_VIEW_SOURCE_INVOUTR"));
        Action viewSourceActionForInvtrn = new ViewSourceAction(enquiryView, sjSkuReplacementBlock, ViewSourceAction.MODE_FIXED_APP_CODE, "INVTRNN", "invtrnRecKey", "invtrnLocId", bundle.getString("ACTION_VIEW_SOURCE_INVTRN"));    
        Action stockQuantityActionLine = new StockQuantityAction(enquiryView, sjSkuReplacementBlock);                       
        Action confirmActionLine = new G8r1ConfirmAction(enquiryView, sjSkuReplacementBlock);

        // View-source actions go through EnquiryViewBuilder and the line actions through
        // DocumentViewBuilder. Each action is installed twice: once as a component here and once
        // as a menu item below.
        EnquiryViewBuilder.installComponent(enquiryView, sjSkuReplacementBlock, viewSourceActionForInvoutr);
        EnquiryViewBuilder.installComponent(enquiryView, sjSkuReplacementBlock, viewSourceActionForInvtrn);
        DocumentViewBuilder.installComponent(enquiryView, sjSkuReplacementBlock, stockQuantityActionLine);
        DocumentViewBuilder.installComponent(enquiryView, sjSkuReplacementBlock, confirmActionLine);
        
        EnquiryViewBuilder.installMenuItem(enquiryView, sjSkuReplacementBlock, new Action[]{viewSourceActionForInvoutr});
        EnquiryViewBuilder.installMenuItem(enquiryView, sjSkuReplacementBlock, new Action[]{viewSourceActionForInvtrn});        
        DocumentViewBuilder.installMenuItem(enquiryView, sjSkuReplacementBlock, new Action[]{stockQuantityActionLine});
        DocumentViewBuilder.installMenuItem(enquiryView, sjSkuReplacementBlock, new Action[]{confirmActionLine});
               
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
        return new Block[]{sjSkuReplacementBlock};
    }

    @Override
    public int close(int closeCondition) {
        // Returns 0 when both cleanups succeed and 1 if either throws, after logging. If
        // enquiryView.cleanup throws, the criteria component's cleanup is skipped. closeCondition
        // is not used.
        try {
            enquiryView.cleanup();
            searchCriteriaCompoundComponent.cleanup();
            return 0;
        } catch (Throwable throwable) {
            LOG.error(this, throwable);
            return 1;
        }
    }

    @Override
    public String getConextName() {
        return getClass().getName();
    }

    @Override
    public Object getContextValue(String valueId) {
        // Only this id is answered; any other id yields null.
        if ("mandatoryCriteriaItems".equals(valueId)
                || "mandatoryCriteriaItems".equals(valueId)) {
            return getMandatoryCriteriaItems();
        } else {
            return null;
        }
    }

    /**
     * Builds a new list on each call holding a single equality criterion on orgId. For example, an
     * application home with org id "01" yields the criterion orgId = "01", so every search is
     * limited to the user's organisation.
     */
    public List<CriteriaItem> getMandatoryCriteriaItems() {
        List<CriteriaItem> mandatoryCriteriaItems = new ArrayList<CriteriaItem>();
            CriteriaItem orgIdCriteriaItem = new CriteriaItem("orgId", String.class);
            orgIdCriteriaItem.setKeyWord("=");            
            orgIdCriteriaItem.setValue(applicationHome.getOrgId());
            mandatoryCriteriaItems.add(orgIdCriteriaItem);
        return mandatoryCriteriaItems;        
    }

    /**
     * Row data comes from SjSkuReplacement through SjSkuReplacementDBT. Transform supports add the
     * location, organisation and stock names, the stock model and the supplier status flag. LOV
     * beans give lookup lists for orgId, locId and stkId.
     */
    private Block createSjSkuReplacementBlock() {
        Block block = new Block(SjSkuReplacement.class, SjSkuReplacementDBT.class);

        block.addTransformSupport(PQMarks.EpLoc_Name());
        block.addTransformSupport(PQMarks.EpOrg_Name());
        block.addTransformSupport(PQMarks.Stkmas_Name());
        block.addTransformSupport(PQMarks.Stkmas_NameLang());
        block.addTransformSupport(PQMarks.Stkmas_Model());
        block.addTransformSupport(SystemConstantMarks.StkmasSupp_StatusFlg());

        block.registerLOVBean("orgId", LOVBeanMarks.ORGSELF());
        block.registerLOVBean("locId", LOVBeanMarks.LOCASSIGN());
        block.registerLOVBean("stkId", LOVBeanMarks.STKMAS());
      
        return block;
    }

}
