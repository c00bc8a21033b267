/*
 * Builds an enquiry screen over one block of Enqworptb rows. The constructor creates the
 * application home from the shared session objects and a block with its lookups and LOV beans. It
 * wraps the block in an Enquiry fed by two value contexts, the home and this object, then builds
 * the view with preloaded criteria, a shortcut panel, four actions and their menu items. As a
 * value context, the object answers the id "mandatoryCriteriaItems" with restrictions derived from
 * system settings and the user's admin status. close releases the view and the criteria component.
 */
package com.solrolin.app.enqworptb;

import com.bririren.beans.Enqworptb;
import com.bririren.framework.AbstractApplication;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.BundleControl;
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
import com.bririren.persistence.utl.UserAccessControl;
import com.solrolin.epbett.util.EpbCommonQueryUtility;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbtls.framework.BIShortCutPanel;
import com.solrolin.epbtls.framework.StockImageIndicationSwitch;
import com.solrolin.epbtls.framework.action.SearchCriteriaCompoundComponent;
import com.solrolin.epbtls.framework.action.StockQuantityAction;
import com.solrolin.epbtls.framework.action.ViewSourceAction;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Serves both as the application shell, through AbstractApplication, and as a value context that
 * the enquiry it builds is given in the constructor.
 */
public class ENQWORPTB extends AbstractApplication implements ValueContext {

    private final static Log LOG = LogFactory.getLog(ENQWORPTB.class);
    /**
     * Loaded from the "enqworptb" base name with the application bundle control; here it only
     * supplies the label for the work order report source action.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("enqworptb", BundleControl.getAppBundleControl());
    private final ApplicationHome applicationHome;
    private final Block enqworptbBlock;
    private final Enquiry enquiry;
    private final View enquiryView;
    /**
     * Kept as a field only so that close can call cleanup on it.
     */
    private final SearchCriteriaCompoundComponent searchCriteriaCompoundComponent;
    
    public ENQWORPTB() {
        // The org and user ids held here feed the default org criterion and every mandatory
        // criterion built later.
        applicationHome = new ApplicationHome(ENQWORPTB.class.getSimpleName(), EpbSharedObjects.getCharset(), EpbSharedObjects.getLocId(), EpbSharedObjects.getOrgId(), EpbSharedObjects.getUserId());
        // The block must exist before the Enquiry, which is built around it, and before any action
        // that targets it.
        enqworptbBlock = createEnqworptbBlock();
        enquiry = new Enquiry(enqworptbBlock);
        // Both the home and this object are added, so values such as the mandatory criteria can
        // come from either context.
        enquiry.addValueContext(applicationHome);
        enquiry.addValueContext(this);
        // The second argument of loadAppConfig is passed as true; the loaded configuration shapes
        // the view built here.
        enquiryView = EnquiryViewBuilder.buildEnquiryView(enquiry, ConfigUtility.loadAppConfig(this, true));
        EnquiryViewBuilder.setSearchStyle(enquiryView, MasterViewBuilder.SEARCH_STYLE_ADVANCED);
        Set<CriteriaItem> preloadedCriteriaItems = new HashSet<CriteriaItem>();
        // The BETWEEN criterion gets two values, the lower and upper bound, both set to today, so
        // the first search covers only documents dated today.
        CriteriaItem docDateCriteriaItem = new CriteriaItem("docDate", Date.class);
        docDateCriteriaItem.setKeyWord(" BETWEEN ");
        docDateCriteriaItem.addValue(BusinessUtility.today());
        docDateCriteriaItem.addValue(BusinessUtility.today());
        preloadedCriteriaItems.add(docDateCriteriaItem);
        // Also preloads a status flag equal to 'E'.
        CriteriaItem statusFlgCriteriaItem = new CriteriaItem("statusFlg", Character.class);
        statusFlgCriteriaItem.setKeyWord("=");
        statusFlgCriteriaItem.setValue(new Character('E'));
        preloadedCriteriaItems.add(statusFlgCriteriaItem);
 
       /*
         * Default orgId check
        */
       String deforgSetting = BusinessUtility.getSetting("DOCORGCONTDEFORG");             
       // Only the exact string "Y" adds the criterion; a null or any other setting leaves the org
       // unrestricted by default.
       if ("Y".equals(deforgSetting)){
           CriteriaItem orgIdCriteriaItem = new CriteriaItem("orgId", String.class);
           orgIdCriteriaItem.setKeyWord("=");
           orgIdCriteriaItem.setValue(applicationHome.getOrgId());
           preloadedCriteriaItems.add(orgIdCriteriaItem);
     }
        EnquiryViewBuilder.setPreloadedCriteriaItems(enquiryView, preloadedCriteriaItems);
        preloadedCriteriaItems.clear();
        EnquiryViewBuilder.installComponent(enquiryView, enqworptbBlock, new BIShortCutPanel(enquiryView, this));
           // Opens source documents with the fixed app code "WON", keyed by the woRecKey and locId
           // fields, with a null label; the action built next uses "WORPTN", recKey and a bundle
           // label instead.
           Action viewSourceActionForWo = new ViewSourceAction(enquiryView, enqworptbBlock, ViewSourceAction.MODE_FIXED_APP_CODE, "WON", "woRecKey", "locId", null);
        Action viewSourceActionForWorpt = new ViewSourceAction(enquiryView, enqworptbBlock, ViewSourceAction.MODE_FIXED_APP_CODE, "WORPTN", "recKey", "locId", bundle.getString("VIEW_SOURCE_WORPTN"));
        Action stockQuantityAction = new StockQuantityAction(enquiryView, enqworptbBlock);
        // The line edit action is built on the same view and block as the other actions.
        Action worptlineEditAction = new WorptlineEditAction(enquiryView, enqworptbBlock);
        // Actions are installed in this order, and the menu items below repeat the same order,
        // each action in its own array.
        EnquiryViewBuilder.installComponent(enquiryView, enqworptbBlock, worptlineEditAction);
        EnquiryViewBuilder.installComponent(enquiryView, enqworptbBlock, viewSourceActionForWo);
        EnquiryViewBuilder.installComponent(enquiryView, enqworptbBlock, stockQuantityAction);
        EnquiryViewBuilder.installComponent(enquiryView, enqworptbBlock, viewSourceActionForWorpt);
        // The view stays in the advanced search style set earlier, because the switch control is
        // hidden.
        EnquiryViewBuilder.setSwitchingSearchStyleVisible(enquiryView, false);
        // The assignment inside the call stores the component in its field, which close later
        // relies on.
        EnquiryViewBuilder.installCriteriaComponent(enquiryView, searchCriteriaCompoundComponent = new SearchCriteriaCompoundComponent(enquiryView));
        EnquiryViewBuilder.installMenuItem(enquiryView, enqworptbBlock, new Action[] {worptlineEditAction});
        EnquiryViewBuilder.installMenuItem(enquiryView, enqworptbBlock, new Action[] {viewSourceActionForWo});
        EnquiryViewBuilder.installMenuItem(enquiryView, enqworptbBlock, new Action[] {stockQuantityAction});
        EnquiryViewBuilder.installMenuItem(enquiryView, enqworptbBlock, new Action[] {viewSourceActionForWorpt});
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
        // Returns a new one-element array on each call, so callers cannot replace the stored block
        // through it.
        return new Block[] {enqworptbBlock};
    }

    /**
     * Ignores closeCondition; it returns 0 when both cleanups succeed and 1 after logging any
     * Throwable, in which case the criteria component is not cleaned if the view cleanup threw.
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

    @Override
    public String getConextName() {
        // The context name is the fully qualified class name, not the simple name used for the
        // application home.
        return getClass().getName();
    }

    @Override
    public Object getContextValue(String valueId) {
        // Each request for this id builds a fresh list; any other id, or null, yields null.
        if ("mandatoryCriteriaItems".equals(valueId)) {
            return getMandatoryCriteriaItems();
        }
        return null;
    }

    @Override
    public ValueContext action(ValueContext valueContext) {
        // Performs no action and returns no context.
        return null;
    }
    
    /**
     * Reads the settings and the admin check on every call, so changes take effect on the next
     * query. Example: DOCORGCONT "N", DOCLOCCONT "Y", a non-admin user and a non-empty stock
     * clause give three items: orgId equal to the user's org, the LOC_ID subquery, and the stock
     * clause. An admin with DOCORGCONT "Y" gets an empty list.
     */
    public List<CriteriaItem> getMandatoryCriteriaItems() {
        List<CriteriaItem> mandatoryCriteriaItems = new ArrayList<CriteriaItem>();
        CriteriaItem orgIdCriteriaItem;
        String docloccont  = EpbCommonQueryUtility.getSetting("DOCLOCCONT");
        String docorgcont  = EpbCommonQueryUtility.getSetting("DOCORGCONT");
        String userOrgId = applicationHome.getOrgId();        
        // Unless cross-org viewing is switched on, rows are pinned to the user's own org.
        if (!"Y".equals(docorgcont)) {
                orgIdCriteriaItem = new CriteriaItem("orgId", String.class);
                orgIdCriteriaItem.setKeyWord("=");
                orgIdCriteriaItem.setValue(applicationHome.getOrgId());
                mandatoryCriteriaItems.add(orgIdCriteriaItem);
        }
        CriteriaItem locIdCriteriaItem;
        String userId = applicationHome.getUserId();
        // With location control on, a non-admin sees only locations tied to a role that grants the
        // "WORPT" app; with it off, a non-admin sees only orgs of locations assigned to the user.
        if ("Y".equals(docloccont)) {
            if (!BusinessUtility.isAdmin(userId)) {
                // The two values are bound to the placeholders in order, first the user id and
                // then the app code.
                locIdCriteriaItem = new CriteriaItem("LOC_ID IN (SELECT loc_id FROM EP_USER_LOC_ROLE F, EP_ROLE_APP G WHERE F.user_id = ? AND F.role_id = G.role_id and G.app_code = ?)");
                locIdCriteriaItem.addValue(userId);
                locIdCriteriaItem.addValue("WORPT");
                mandatoryCriteriaItems.add(locIdCriteriaItem);
            
            }  
        }else {
            if (!BusinessUtility.isAdmin(userId)) {
                // This can add a second org restriction alongside the equality above when
                // DOCORGCONT is not "Y".
                orgIdCriteriaItem = new CriteriaItem("ORG_ID IN (SELECT EP_LOC.ORG_ID FROM EP_LOC, EP_USER_LOC WHERE EP_USER_LOC.USER_ID = ? AND EP_USER_LOC.LOC_ID = EP_LOC.LOC_ID)");
                orgIdCriteriaItem.addValue(userId);
                mandatoryCriteriaItems.add(orgIdCriteriaItem);
            }
        }
        if (!BusinessUtility.isAdmin(userId)) {
            // The stock reference category clause is requested under the "ENQWORPTB" code; a null
            // or empty clause adds nothing.
            String stkRefCatAccessControlClause = UserAccessControl.getStkRefCatClause(applicationHome, "ENQWORPTB");
            if ((stkRefCatAccessControlClause != null) && (stkRefCatAccessControlClause.length() > 0)) {
                CriteriaItem stkRefCatAccessControlCriteriaItem = new CriteriaItem(stkRefCatAccessControlClause);
                mandatoryCriteriaItems.add(stkRefCatAccessControlCriteriaItem);
            }
        }
        return mandatoryCriteriaItems;
    }
    
    private Block createEnqworptbBlock() {
        // The block pairs the Enqworptb bean class with EnqworptbDBT.
        Block block = new Block(Enqworptb.class, EnqworptbDBT.class);
         
        /*
         * Transformable data
         */
        block.addTransformSupport(PQMarks.EpLoc_Name());
        // Each mark registers a transform support on the block: name or description lookups here,
        // then system constant marks for status flag, operation type and work order type.
        block.addTransformSupport(PQMarks.EpOrg_Name());
        block.addTransformSupport(PQMarks.EpUser_Name());
        block.addTransformSupport(PQMarks.EpEmp_Name());
        block.addTransformSupport(PQMarks.EpDept_Name());
        block.addTransformSupport(PQMarks.Projmas_Name());
        block.addTransformSupport(PQMarks.Stkbrand_Name());
        block.addTransformSupport(PQMarks.Stkcat1_Name());
        block.addTransformSupport(PQMarks.Stkcat2_Name());
        block.addTransformSupport(PQMarks.Stkcat3_Name());
        block.addTransformSupport(PQMarks.Stkcat4_Name());
        block.addTransformSupport(PQMarks.Stkcat5_Name());
        block.addTransformSupport(PQMarks.Stkcat6_Name());
        block.addTransformSupport(PQMarks.Stkcat7_Name());
        block.addTransformSupport(PQMarks.Stkcat8_Name());
        block.addTransformSupport(PQMarks.Costmas_Description());
        block.addTransformSupport(PQMarks.Wotype_Description());
        block.addTransformSupport(PQMarks.Stkmas_Name());
        block.addTransformSupport(PQMarks.Crewmas_Description());
        block.addTransformSupport(PQMarks.Shiftmas_Description());
        block.addTransformSupport(PQMarks.Resourcemas_Description());
        block.addTransformSupport(SystemConstantMarks.Docstatus_StatusFlg());
        block.addTransformSupport(SystemConstantMarks.Worptline_OptType());
        block.addTransformSupport(SystemConstantMarks.Womas_WoType());
    
        /*
         * LOV beans
         */
        
        String docorgcont = EpbCommonQueryUtility.getSetting("DOCORGCONT");
        // With DOCORGCONT "Y" each of the same 17 fields gets its cross-org LOV variant and orgId
        // switches from ORGSELF to ORGVIEW; otherwise the same-org variants are used, matching the
        // org criteria in getMandatoryCriteriaItems.
        if (!"Y".equals(docorgcont)) {
            block.registerLOVBean("suppId", LOVBeanMarks.SUPPLIER());
            block.registerLOVBean("empId", LOVBeanMarks.EMP());
            block.registerLOVBean("deptId", LOVBeanMarks.DEPT());
            block.registerLOVBean("projId", LOVBeanMarks.PROJMASALL());
            block.registerLOVBean("locId", LOVBeanMarks.LOCASSIGN());
            block.registerLOVBean("orgId", LOVBeanMarks.ORGSELF());         
            block.registerLOVBean("stkId", LOVBeanMarks.ITEMMAS());
            block.registerLOVBean("brandId", LOVBeanMarks.STKBRAND());
            block.registerLOVBean("cat1Id", LOVBeanMarks.STKCAT1());
            block.registerLOVBean("cat2Id", LOVBeanMarks.STKCAT2());
            block.registerLOVBean("cat3Id", LOVBeanMarks.STKCAT3());
            block.registerLOVBean("cat4Id", LOVBeanMarks.STKCAT4());
            block.registerLOVBean("cat5Id", LOVBeanMarks.STKCAT5());
            block.registerLOVBean("cat6Id", LOVBeanMarks.STKCAT6());
            block.registerLOVBean("cat7Id", LOVBeanMarks.STKCAT7());
            block.registerLOVBean("cat8Id", LOVBeanMarks.STKCAT8());
            block.registerLOVBean("custId", LOVBeanMarks.CUSTOMER());
        } else {
            block.registerLOVBean("suppId", LOVBeanMarks.SUPPLIERCROSSORG());
            block.registerLOVBean("empId", LOVBeanMarks.EMPCROSSORG());
            block.registerLOVBean("deptId", LOVBeanMarks.DEPTCROSSORG());
            block.registerLOVBean("projId", LOVBeanMarks.PROJMASCROSSORGALL());
            block.registerLOVBean("locId", LOVBeanMarks.LOCASSIGNCROSSORG());
            block.registerLOVBean("orgId", LOVBeanMarks.ORGVIEW());        
            block.registerLOVBean("stkId", LOVBeanMarks.ITEMMASCROSSORG());
            block.registerLOVBean("brandId", LOVBeanMarks.STKBRANDCROSSORG());
            block.registerLOVBean("cat1Id", LOVBeanMarks.STKCAT1CROSSORG());
            block.registerLOVBean("cat2Id", LOVBeanMarks.STKCAT2CROSSORG());
            block.registerLOVBean("cat3Id", LOVBeanMarks.STKCAT3CROSSORG());
            block.registerLOVBean("cat4Id", LOVBeanMarks.STKCAT4CROSSORG());
            block.registerLOVBean("cat5Id", LOVBeanMarks.STKCAT5CROSSORG());
            block.registerLOVBean("cat6Id", LOVBeanMarks.STKCAT6CROSSORG());
            block.registerLOVBean("cat7Id", LOVBeanMarks.STKCAT7CROSSORG());
            block.registerLOVBean("cat8Id", LOVBeanMarks.STKCAT8CROSSORG());
            block.registerLOVBean("custId", LOVBeanMarks.CUSTOMERCROSSORG());
        }
        // The LOV beans from here on are registered whatever the org setting.
        block.registerLOVBean("crewId", LOVBeanMarks.CREWMAS());
        block.registerLOVBean("userId", LOVBeanMarks.EPUSER());    
        block.registerLOVBean("resourceId", LOVBeanMarks.RESOURCE());
        block.registerLOVBean("optId", LOVBeanMarks.OPTMAS());
        block.registerLOVBean("costId", LOVBeanMarks.COSTMAS());
        block.registerLOVBean("wotypeId", LOVBeanMarks.WOTYPE());
        block.registerLOVBean("crewId", LOVBeanMarks.CREWMAS());
        block.registerLOVBean("shiftId", LOVBeanMarks.SHIFTMAS());
        // The work order document field uses the WOMAS2_OL LOV.
        block.registerLOVBean("woDocId",LOVBeanMarks.WOMAS2_OL());
        // The indication switch is set last, after all transforms and LOV beans, just before the
        // block is returned.
        block.setIndicationSwitch(new StockImageIndicationSwitch());
        return block;
    }
}
