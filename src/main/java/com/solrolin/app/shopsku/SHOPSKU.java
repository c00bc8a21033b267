/*
 * Builds a read-only enquiry screen over shop SKU records. It has one block of Shopsku beans, name
 * transforms and lookup lists, and an Enquiry whose view comes from the application config. The
 * field initializers run before the constructor body, so applicationHome, shopskuBlock and enquiry
 * already exist when the constructor sets up criteria, the search action and the stock quantity
 * action. The shop criterion is preset from the active POS register at the current site and
 * location, and close releases the view.
 */
package com.solrolin.app.shopsku;

import com.bririren.beans.Shopsku;
import com.bririren.framework.AbstractApplication;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.ConfigUtility;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.Enquiry;
import com.bririren.framework.EnquiryViewBuilder;
import com.bririren.framework.MasterViewBuilder;
import com.bririren.framework.View;
import com.bririren.persistence.LocalPersistence;
import com.bririren.persistence.lov.LOVBeanMarks;
import com.bririren.persistence.pq.PQMarks;
import com.bririren.persistence.sc.SystemConstantMarks;
import com.bririren.pst.entity.PosRegMas;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbtls.framework.DefaultSecurityControl;
import com.solrolin.epbtls.framework.ReportBufferingThread;
import com.solrolin.epbtls.framework.StockImageIndicationSwitch;
import com.solrolin.epbtls.framework.action.PullReportAction;
import com.solrolin.epbtls.framework.action.StockQuantityAction;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SHOPSKU extends AbstractApplication {

    
    public ApplicationHome getApplicationHome() {
        return applicationHome;
    }
    
    public View getApplicationView() {
        return enquiryView;
    }
    
    /**
     * Returns a new one-element array on each call, so callers cannot swap the block held by this
     * screen.
     */
    public Block[] getBlocks() {
        return new Block[]{shopskuBlock};
    }    
    
    /**
     * closeCondition is not consulted; the result is 0 when view cleanup succeeds and 1 when it
     * throws, after the error is logged.
     */
    public int close(int closeCondition) {
        try {
            enquiryView.cleanup();
            return 0;
        } catch (Throwable throwable) {
            LOG.error(this, throwable);
            return 1;
        }
    }
    
    private Block createShopskuBlock() {
        // Each call creates a separate block, but the field initializer calls it only once per
        // screen.
        Block block = new Block(Shopsku.class, ReportBufferingThread.class);
        
        // Adds name transforms for store, supplier, user, shop, unit, brand and the eight
        // categories, followed by system-constant transforms for stock status, type and source.
        block.addTransformSupport(PQMarks.Storemas_Name());
        block.addTransformSupport(PQMarks.Supplier_Name());
        block.addTransformSupport(PQMarks.EpUser_Name());
        block.addTransformSupport(PQMarks.PosShopMas_ShopName());
        block.addTransformSupport(PQMarks.Stkuom_Name());//Stkuom_Name
        block.addTransformSupport(PQMarks.Stkbrand_Name());//Stkbrand_Name
        block.addTransformSupport(PQMarks.Stkcat1_Name());//Stkcat1_Name
        block.addTransformSupport(PQMarks.Stkcat2_Name());//Stkcat2_Name
        block.addTransformSupport(PQMarks.Stkcat3_Name());//Stkcat3_Name
        block.addTransformSupport(PQMarks.Stkcat4_Name());//Stkcat4_Name
        block.addTransformSupport(PQMarks.Stkcat5_Name());//Stkcat5_Name
        block.addTransformSupport(PQMarks.Stkcat6_Name());//Stkcat6_Name
        block.addTransformSupport(PQMarks.Stkcat7_Name());//Stkcat7_Name
        block.addTransformSupport(PQMarks.Stkcat8_Name());//Stkcat8_Name
        block.addTransformSupport(SystemConstantMarks.Stkmas_StatusFlg());
        block.addTransformSupport(SystemConstantMarks.Stkmas_Type());
        block.addTransformSupport(SystemConstantMarks.Stkmas_Source());
        
        //registers LOV beans
        block.registerLOVBean("stkId", LOVBeanMarks.STKMAS());
        // Keys are Shopsku property names, and the same names are used for the criteria the
        // constructor presets, limits and makes accessible, so renaming one side breaks the link.
        block.registerLOVBean("suppId", LOVBeanMarks.SUPPLIER());
        block.registerLOVBean("userId", LOVBeanMarks.USER());
        block.registerLOVBean("storeId", LOVBeanMarks.STOREMASLOC());
        block.registerLOVBean("uomId", LOVBeanMarks.STKUOM());
        block.registerLOVBean("shopId", LOVBeanMarks.POSSHOP());
        //STKBRAND
        block.registerLOVBean("brandId", LOVBeanMarks.STKBRAND());
        block.registerLOVBean("cat1Id", LOVBeanMarks.STKCAT1());
        block.registerLOVBean("cat2Id", LOVBeanMarks.STKCAT2());
        block.registerLOVBean("cat3Id", LOVBeanMarks.STKCAT3());
        block.registerLOVBean("cat4Id", LOVBeanMarks.STKCAT4());
        block.registerLOVBean("cat5Id", LOVBeanMarks.STKCAT5());
        block.registerLOVBean("cat6Id", LOVBeanMarks.STKCAT6());
        block.registerLOVBean("cat7Id", LOVBeanMarks.STKCAT7());
        block.registerLOVBean("cat8Id", LOVBeanMarks.STKCAT8());
        
        block.setIndicationSwitch(new StockImageIndicationSwitch());
        
        return block;
    }
    
    public SHOPSKU() {
        //creates enquiry
        enquiry.setPaginationAllowed(false);
        // Relies on applicationHome, which its field initializer has already built before this
        // body runs.
        enquiry.addValueContext(applicationHome);      
        
        DefaultSecurityControl securityControl = new DefaultSecurityControl();
        enquiry.setSecurityControl(securityControl);
        
        //constructs view
        enquiryView = EnquiryViewBuilder.buildEnquiryView(enquiry, ConfigUtility.loadAppConfig(this, true));
        
        //creates preloaded criteria items
        Set<CriteriaItem> preloadedCriteriaItems = new HashSet<CriteriaItem>();
        
        // presets the shop when exactly one active POS register of this location matches the site number
        List<Object> posRegMass = LocalPersistence.getResultList(PosRegMas.class, "SELECT * FROM POS_REG_MAS WHERE POS_ID = ? AND STATUS_FLG = 'A' AND SHOP_ID IN (SELECT SHOP_ID FROM POS_SHOP_MAS WHERE LOC_ID = ?)", new Object[]{EpbSharedObjects.getSiteNum(), applicationHome.getLocId()});
        
        // A shop is preset only for exactly one match; with zero or two active registers at this
        // site and location, no shop criterion is added and the user chooses it.
        if(posRegMass != null && !posRegMass.isEmpty() && posRegMass.size() == 1) {
        String shopId = ((PosRegMas)posRegMass.get(0)).getShopId();
        
        final CriteriaItem shopIdCriteriaItem = new CriteriaItem("shopId", String.class);
        shopIdCriteriaItem.setKeyWord("=");
        shopIdCriteriaItem.setValue(shopId);
        preloadedCriteriaItems.add(shopIdCriteriaItem);
        }
        // The null check guards the clear, since the code allows getResultList to return null.
        if (posRegMass != null) {
            posRegMass.clear();
        }

        
        // Supplier and stock criteria are preloaded with the = keyword but no value, so they
        // appear ready for input without filtering anything yet.
        final CriteriaItem suppIdCriteriaItem = new CriteriaItem("suppId", String.class);
        suppIdCriteriaItem.setKeyWord("=");
        preloadedCriteriaItems.add(suppIdCriteriaItem);
        
        final CriteriaItem stkIdCriteriaItem = new CriteriaItem("stkId", String.class);
        stkIdCriteriaItem.setKeyWord("=");
        preloadedCriteriaItems.add(stkIdCriteriaItem);
        
        EnquiryViewBuilder.setPreloadedCriteriaItems(enquiryView, preloadedCriteriaItems);
        preloadedCriteriaItems.clear();

        //controls preloaded criteria items        
        EnquiryViewBuilder.addKeyWordLimit(enquiryView, "suppId", new String[]{"=", " LIKE "});
        // Together with the supplier limit above, stock and store criteria offer only = or LIKE as
        // keywords.
        EnquiryViewBuilder.addKeyWordLimit(enquiryView, "stkId", new String[]{"=", " LIKE "});
        EnquiryViewBuilder.addKeyWordLimit(enquiryView, "storeId", new String[]{"=", " LIKE "});
        // Marks these fields accessible as criteria; the names must match the LOV and criteria
        // names used above.
        EnquiryViewBuilder.setCriteriaItemsAccessibility(enquiryView, 
                true, new String[]{"shopId", "suppId", "stkId", "brandId", "cat1Id", "cat2Id", "cat3Id", "cat4Id", "cat5Id", "cat6Id", "cat7Id", "cat8Id", "source", "statusFlg", "type"});        
        
        // Hiding the style switch keeps users on the advanced search style set two steps below.
        EnquiryViewBuilder.setSwitchingSearchStyleVisible(enquiryView, false);
        
        // Searching runs PullReportAction on this enquiry instead of the builder's default search.
        EnquiryViewBuilder.customizeSearchAction(enquiryView, new PullReportAction(enquiry));
        
        EnquiryViewBuilder.setSearchStyle(enquiryView, MasterViewBuilder.SEARCH_STYLE_ADVANCED);
        
        // One action instance is shared by the installed component and the menu item, so both
        // trigger the same stock quantity behaviour for this block.
        final Action stockQuantityAction = new StockQuantityAction(enquiryView, shopskuBlock);
        EnquiryViewBuilder.installComponent(enquiryView, shopskuBlock, stockQuantityAction);
        
        EnquiryViewBuilder.installMenuItem(enquiryView, shopskuBlock, new Action[]{stockQuantityAction});
    }

    private static final Log LOG = LogFactory.getLog(SHOPSKU.class);
    /**
     * Built from shared session values (charset, location, organisation, user) and named after
     * this class.
     */
    private final ApplicationHome applicationHome = new ApplicationHome(SHOPSKU.class.getSimpleName(), EpbSharedObjects.getCharset(), 
        EpbSharedObjects.getLocId(), EpbSharedObjects.getOrgId(), EpbSharedObjects.getUserId());  
    /**
     * Must stay declared before enquiry, whose initializer reads it; reordering would pass null to
     * the Enquiry constructor.
     */
    private final Block shopskuBlock = createShopskuBlock();
    private final Enquiry enquiry = new Enquiry(shopskuBlock);
    /**
     * Assigned once in the constructor from the enquiry and the loaded application config.
     */
    private final View enquiryView;
}
