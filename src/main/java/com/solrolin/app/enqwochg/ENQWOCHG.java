/*
 * Builds a read-only enquiry screen over Enqwochg records by wiring one data block, its lookup
 * lists and its display transforms into an Enquiry and the view built from it. Field initialisers
 * create the application home, then the block, then the Enquiry over that block. The constructor
 * then builds the view, preloads default search criteria and installs the extra actions. The class
 * also acts as a value context: it supplies the mandatory criteria that EnqwochgDBT adds to every
 * query, and it answers goto-enquiry requests by querying one location and document. close
 * releases the view and the criteria component.
 */
package com.solrolin.app.enqwochg;

import com.bririren.beans.Enqwochg;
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
import com.solrolin.epbett.util.EpbCommonQueryUtility;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbtls.framework.BIShortCutPanel;
import com.solrolin.epbtls.framework.DefaultSecurityControl;
import com.solrolin.epbtls.framework.GotoEnquiryActionValueContext;
import com.solrolin.epbtls.framework.action.SearchCriteriaCompoundComponent;
import com.solrolin.epbtls.framework.action.StockQuantityAction;
import com.solrolin.epbtls.framework.action.ViewSourceAction;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ENQWOCHG extends AbstractApplication implements ValueContext {
    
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
        return new Block[]{
            enqwochgBlock
        };
    }
    
    /**
     * Cleans up the view before the criteria component. Returns 0 when both succeed; otherwise it
     * logs the throwable and returns 1, so a failure in the view's cleanup also skips the
     * component's cleanup.
     */
    @Override
    public int close(int closeCondition) {
        try {
            enquiryView.cleanup();
            searchCriteriaCompoundComponent.cleanup();
            return 0;
        } catch (Throwable _throwable) {
            LOG.error(this, _throwable);
            return 1;
        }
    }
    
    @Override
    public String getConextName() {
        return this.getClass().getName();
    }
    
    /**
     * Answers only the "mandatoryCriteriaItems" key, building a fresh list on each call; every
     * other name yields null.
     */
    @Override
    public Object getContextValue(String contextName) {
        if ("mandatoryCriteriaItems".equals(contextName) || "mandatoryCriteriaItems".equals(contextName)) {
            return getMandatoryCriteriaItems();
        }
        return null;
    }
    
    /**
     * Only GotoEnquiryActionValueContext is handled; any other context yields null, and the goto
     * path itself also returns null.
     */
    @Override
    public ValueContext action(ValueContext actionContext) {
        if (actionContext instanceof GotoEnquiryActionValueContext) {
            return gotoEnquiry((GotoEnquiryActionValueContext) actionContext);
        }
        return null;
    }
    
    /**
     * Builds the filters every query carries, whatever the user enters. When the DOCORGCONT
     * setting is anything but "Y", including null, a raw "ORG_ID = ?" clause bound to the home
     * organisation is added first. With "Y" that item is left out. The appCode filter is added in
     * both cases, so the list holds one or two items. A new list is returned each time, so the
     * caller may clear it.
     */
    public List<CriteriaItem> getMandatoryCriteriaItems() {
        List<CriteriaItem> result = new ArrayList<CriteriaItem>();
        String docorgcont = EpbCommonQueryUtility.getSetting("DOCORGCONT");
        String orgId = applicationHome.getOrgId();
        if (!"Y".equals(docorgcont)) {
            CriteriaItem criteriaItemOrg = new CriteriaItem("ORG_ID = ?");
            criteriaItemOrg.addValue(orgId);
            result.add(criteriaItemOrg);
        }
        // Pins results to the "WOCHGQN" application code, the same fixed code the first
        // view-source action in the constructor uses.
        CriteriaItem appCodeCriteriaItem = new CriteriaItem("appCode", String.class);
        appCodeCriteriaItem.setKeyWord("=");
        appCodeCriteriaItem.setValue("WOCHGQN");
        result.add(appCodeCriteriaItem);
        return result;
    }
    
    /**
     * Creates the Enqwochg block backed by EnqwochgDBT and registers name, description and
     * constant-flag transforms for its fields. It reads the same DOCORGCONT setting as
     * getMandatoryCriteriaItems to pick the lookup lists, so the cross-organisation lookups are
     * chosen exactly when the mandatory org filter is dropped. Runs during field initialisation,
     * before the constructor body.
     */
    private Block createEnqwochgBlock() {
        final Block _enqwochgBlock = new Block(Enqwochg.class, EnqwochgDBT.class);
        _enqwochgBlock.addTransformSupport(PQMarks.EpLoc_Name());
        _enqwochgBlock.addTransformSupport(PQMarks.EpOrg_Name());
        _enqwochgBlock.addTransformSupport(PQMarks.Projmas_Name());
        _enqwochgBlock.addTransformSupport(PQMarks.EpUser_Name());
        _enqwochgBlock.addTransformSupport(PQMarks.EpEmp_Name());
        _enqwochgBlock.addTransformSupport(PQMarks.EpDept_Name());
        _enqwochgBlock.addTransformSupport(PQMarks.Routemas_Description());
        _enqwochgBlock.addTransformSupport(PQMarks.Storemas_Name());
        _enqwochgBlock.addTransformSupport(PQMarks.Customer_SrcCustName());
        _enqwochgBlock.addTransformSupport(PQMarks.Wotype_Description());
        _enqwochgBlock.addTransformSupport(PQMarks.Stkattr1_Name());
        _enqwochgBlock.addTransformSupport(PQMarks.Stkattr2_Name());
        _enqwochgBlock.addTransformSupport(PQMarks.Stkattr3_Name());
        _enqwochgBlock.addTransformSupport(PQMarks.Stkattr4_Name());
        _enqwochgBlock.addTransformSupport(PQMarks.Stkattr5_Name());
        
        _enqwochgBlock.addTransformSupport(PQMarks.Epappcharset_SrcAppName());
        _enqwochgBlock.addTransformSupport(PQMarks.Epappcharset_AppName());
        
        _enqwochgBlock.addTransformSupport(PQMarks.Optmas_Description());
        _enqwochgBlock.addTransformSupport(PQMarks.Stkuom_Name());
        
        _enqwochgBlock.addTransformSupport(SystemConstantMarks.Docstatuslock_StatusFlg());
        _enqwochgBlock.addTransformSupport(SystemConstantMarks.Womas_WoType());
        _enqwochgBlock.addTransformSupport(SystemConstantMarks._ChkFlg());
        _enqwochgBlock.addTransformSupport(SystemConstantMarks._BulkFlg());
        _enqwochgBlock.addTransformSupport(SystemConstantMarks.Linetypemat_LineType());
        
        // "Y" selects the cross-organisation variant of each lookup; any other value, including
        // null, selects the single-organisation one.
        String docorgcont = EpbCommonQueryUtility.getSetting("DOCORGCONT");
        if ("Y".equals(docorgcont)) {
            _enqwochgBlock.registerLOVBean("orgId", LOVBeanMarks.ORGVIEW());
            _enqwochgBlock.registerLOVBean("locId", LOVBeanMarks.LOCASSIGNCROSSORG());
            _enqwochgBlock.registerLOVBean("custId", LOVBeanMarks.CUSTOMERCROSSORG());
            _enqwochgBlock.registerLOVBean("deptId", LOVBeanMarks.DEPTCROSSORG());
            _enqwochgBlock.registerLOVBean("empId", LOVBeanMarks.EMPCROSSORG());
            _enqwochgBlock.registerLOVBean("projId", LOVBeanMarks.PROJMASCROSSORGALL());
            _enqwochgBlock.registerLOVBean("storeId", LOVBeanMarks.STOREMASCROSSORGALL());
            _enqwochgBlock.registerLOVBean("suppId", LOVBeanMarks.SUPPLIERCROSSORG());
            _enqwochgBlock.registerLOVBean("custId", LOVBeanMarks.CUSTOMERCROSSORG());
            _enqwochgBlock.registerLOVBean("srcCustId", LOVBeanMarks.CUSTOMERCROSSORG());
            _enqwochgBlock.registerLOVBean("stkIdMat", LOVBeanMarks.ITEMMASCROSSORG());
            _enqwochgBlock.registerLOVBean("stkId", LOVBeanMarks.ITEMMASCROSSORG());
            _enqwochgBlock.registerLOVBean("uomId", LOVBeanMarks.STKUOMCROSSORG());
            _enqwochgBlock.registerLOVBean("stkattr1Id", LOVBeanMarks.STKATTR1CROSSORG());
            _enqwochgBlock.registerLOVBean("stkattr2Id", LOVBeanMarks.STKATTR2CROSSORG());
            _enqwochgBlock.registerLOVBean("stkattr3Id", LOVBeanMarks.STKATTR3CROSSORG());
            _enqwochgBlock.registerLOVBean("stkattr4Id", LOVBeanMarks.STKATTR4CROSSORG());
            _enqwochgBlock.registerLOVBean("stkattr5Id", LOVBeanMarks.STKATTR5CROSSORG());  
        } else {
            _enqwochgBlock.registerLOVBean("orgId", LOVBeanMarks.ORGSELF());
            _enqwochgBlock.registerLOVBean("locId", LOVBeanMarks.LOCASSIGN());
            _enqwochgBlock.registerLOVBean("custId", LOVBeanMarks.CUSTOMER());
            _enqwochgBlock.registerLOVBean("deptId", LOVBeanMarks.DEPT());
            _enqwochgBlock.registerLOVBean("empId", LOVBeanMarks.EMP());
            _enqwochgBlock.registerLOVBean("projId", LOVBeanMarks.PROJMASALL());
            _enqwochgBlock.registerLOVBean("storeId", LOVBeanMarks.STOREMASALL());
            _enqwochgBlock.registerLOVBean("suppId", LOVBeanMarks.SUPPLIER());
            _enqwochgBlock.registerLOVBean("custId", LOVBeanMarks.CUSTOMER());
            _enqwochgBlock.registerLOVBean("srcCustId", LOVBeanMarks.CUSTOMER());
            _enqwochgBlock.registerLOVBean("stkIdMat", LOVBeanMarks.ITEMMAS());
            _enqwochgBlock.registerLOVBean("stkId", LOVBeanMarks.ITEMMAS());
            _enqwochgBlock.registerLOVBean("stkattr1Id", LOVBeanMarks.STKATTR1());
            _enqwochgBlock.registerLOVBean("stkattr2Id", LOVBeanMarks.STKATTR2());
            _enqwochgBlock.registerLOVBean("stkattr3Id", LOVBeanMarks.STKATTR3());
            _enqwochgBlock.registerLOVBean("stkattr4Id", LOVBeanMarks.STKATTR4());
            _enqwochgBlock.registerLOVBean("stkattr5Id", LOVBeanMarks.STKATTR5());
            _enqwochgBlock.registerLOVBean("uomId", LOVBeanMarks.STKUOM());
        }
        // These lookups are registered the same way whatever the setting.
        _enqwochgBlock.registerLOVBean("userId", LOVBeanMarks.EPUSER());
        _enqwochgBlock.registerLOVBean("routeId", LOVBeanMarks.ROUTE());
        _enqwochgBlock.registerLOVBean("createUserId", LOVBeanMarks.USER());
        _enqwochgBlock.registerLOVBean("lastupdateUserId", LOVBeanMarks.USER());
        
        _enqwochgBlock.registerLOVBean("srcAppCode", LOVBeanMarks.EPAPPCHARSET());
        _enqwochgBlock.registerLOVBean("appCode", LOVBeanMarks.EPAPPCHARSET());
        _enqwochgBlock.registerLOVBean("wotypeId", LOVBeanMarks.WOTYPE());
        
        return _enqwochgBlock;
    }
    
    /**
     * Restricts the view to one document. Builds equality criteria on locId and docId from the
     * source values, runs the query with them, then records them as the view's preloaded criteria.
     */
    private ValueContext gotoEnquiry(GotoEnquiryActionValueContext actionValueContext) {
        String srcLocId = actionValueContext.getSrcLocId();
        String srcDocId = actionValueContext.getSrcDocId();
        
        Set<CriteriaItem> criteriaItems = new HashSet<CriteriaItem>();
        
        CriteriaItem criteriaItem = new CriteriaItem("locId", String.class);
        criteriaItem.setKeyWord("=");
        criteriaItem.setValue(srcLocId);
        criteriaItems.add(criteriaItem);
        
        criteriaItem = new CriteriaItem("docId", String.class);
        criteriaItem.setKeyWord("=");
        criteriaItem.setValue(srcDocId);
        criteriaItems.add(criteriaItem);
        
        // The query runs before the preload step, so the view shows the matching rows and its
        // preloaded criteria hold the same two values.
        EnquiryViewBuilder.queryWithPreloaded(enquiryView, criteriaItems);
        EnquiryViewBuilder.setPreloadedCriteriaItems(enquiryView, criteriaItems);
        criteriaItems.clear();
        
        return null;
    }
    
    /**
     * Instance variable declaration segment. The application control should fix 
     * the data members that hold the reference of the subordinates.
     */
    private static final Log LOG = LogFactory.getLog(ENQWOCHG.class);
    /**
     * Holds the session charset, location, organisation and user from EpbSharedObjects; its
     * getOrgId feeds the org filter and the optional default org criterion.
     */
    private final ApplicationHome applicationHome =
            new ApplicationHome(
            ENQWOCHG.class.getSimpleName(),
            EpbSharedObjects.getCharset(),
            EpbSharedObjects.getLocId(),
            EpbSharedObjects.getOrgId(),
            EpbSharedObjects.getUserId());
    /**
     * Instance initialisers run in textual order and enquiry is built from this block, so this
     * declaration must stay above enquiry.
     */
    private final Block enqwochgBlock = createEnqwochgBlock();
    private final Enquiry enquiry = new Enquiry(enqwochgBlock);
    /**
     * Assigned once in the constructor; the goto and close paths rely on it.
     */
    private final View enquiryView;
    
    /**
     * Assigned inside the installCriteriaComponent call in the constructor and cleaned up in
     * close.
     */
    private final SearchCriteriaCompoundComponent searchCriteriaCompoundComponent;
    
    
    /**
     * Registers applicationHome and this as value contexts on the Enquiry, so lookups over value
     * contexts, such as EnqwochgDBT's search for an ENQWOCHG, can reach this instance. Security
     * and contexts are set before the view is built, and the view is built before anything
     * configures it.
     */
    public ENQWOCHG() {
        enquiry.addValueContext(applicationHome);
        enquiry.addValueContext(this);
        DefaultSecurityControl securityControl = new DefaultSecurityControl();
        enquiry.setSecurityControl(securityControl);
        enquiryView = EnquiryViewBuilder.buildEnquiryView(enquiry, ConfigUtility.loadAppConfig(this, true));
        EnquiryViewBuilder.setSearchStyle(enquiryView, MasterViewBuilder.SEARCH_STYLE_ADVANCED);
        // Default criteria set on the view before the user searches.
        Set<CriteriaItem> preloadedCriteriaItems = new HashSet<CriteriaItem>();
        // Both bounds are today, so the default range covers a single day, from today to today.
        CriteriaItem criteriaItem = new CriteriaItem("docDate", Date.class);
        criteriaItem.setKeyWord(" BETWEEN ");
        criteriaItem.addValue(BusinessUtility.today());
        criteriaItem.addValue(BusinessUtility.today());
        preloadedCriteriaItems.add(criteriaItem);
        // Defaults the status filter to 'E'.
        criteriaItem = new CriteriaItem("statusFlg", Character.class);
        criteriaItem.setKeyWord("=");
        criteriaItem.setValue('E');
        preloadedCriteriaItems.add(criteriaItem);
        // Read through BusinessUtility, unlike DOCORGCONT. When this setting is "Y", the home
        // organisation is preloaded as a criterion, separate from the mandatory org filter.
        String deforgSetting = BusinessUtility.getSetting("DOCORGCONTDEFORG");
        if ("Y".equals(deforgSetting)) {
            CriteriaItem criteriaItemOrg = new CriteriaItem("orgId", String.class);
            criteriaItemOrg.setKeyWord("=");
            criteriaItemOrg.setValue(applicationHome.getOrgId());
            preloadedCriteriaItems.add(criteriaItemOrg);
        }
        // name and model carry a LIKE operator and no value.
        criteriaItem = new CriteriaItem("name", String.class);
        criteriaItem.setKeyWord(" LIKE ");
        preloadedCriteriaItems.add(criteriaItem);
        criteriaItem = new CriteriaItem("model", String.class);
        criteriaItem.setKeyWord(" LIKE ");
        preloadedCriteriaItems.add(criteriaItem);
        EnquiryViewBuilder.setPreloadedCriteriaItems(enquiryView, preloadedCriteriaItems);
        preloadedCriteriaItems.clear();
        // The style is fixed to advanced above and the switch is hidden here.
        EnquiryViewBuilder.setSwitchingSearchStyleVisible(enquiryView, false);
        EnquiryViewBuilder.installCriteriaComponent(enquiryView, 
                (searchCriteriaCompoundComponent = new SearchCriteriaCompoundComponent(enquiryView)));
        EnquiryViewBuilder.installComponent(enquiryView, enqwochgBlock, new BIShortCutPanel(enquiryView, this));
        
        // Fixed-code mode uses "WOCHGQN". Source mode reads the target application, record key and
        // location from the row's srcAppCode, srcRecKey and srcLocId properties.
        Action viewSourceActionForWochg = new ViewSourceAction(enquiryView, enqwochgBlock, ViewSourceAction.MODE_FIXED_APP_CODE, "WOCHGQN");
        Action stockQuantityAction = new StockQuantityAction(enquiryView, enqwochgBlock);

        Action viewSourceAction = new ViewSourceAction(enquiryView, enqwochgBlock, ViewSourceAction.MODE_SOURCE_APP_CODE, "srcAppCode", "srcRecKey", "srcLocId");
        Action viewClrSourceActionForOriApp = new ViewOriAppCodeDocumentAction(enquiryView, enqwochgBlock);
        
        // Each action is installed as a component and then again as its own single-entry menu
        // item, in the same order.
        EnquiryViewBuilder.installComponent(enquiryView, enqwochgBlock, viewSourceActionForWochg);
        EnquiryViewBuilder.installComponent(enquiryView, enqwochgBlock, viewSourceAction);
        EnquiryViewBuilder.installComponent(enquiryView, enqwochgBlock, viewClrSourceActionForOriApp);
        EnquiryViewBuilder.installComponent(enquiryView, enqwochgBlock, stockQuantityAction);
        EnquiryViewBuilder.installMenuItem(enquiryView, enqwochgBlock, new Action[]{viewSourceActionForWochg});
        EnquiryViewBuilder.installMenuItem(enquiryView, enqwochgBlock, new Action[]{viewSourceAction});
        EnquiryViewBuilder.installMenuItem(enquiryView, enqwochgBlock, new Action[]{viewClrSourceActionForOriApp});
        EnquiryViewBuilder.installMenuItem(enquiryView, enqwochgBlock, new Action[]{stockQuantityAction});
    }
}
