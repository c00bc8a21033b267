/*
 * Builds a work-order operation enquiry screen on the framework: one Block over Enqwoopt beans
 * backed by EnqwooptDBT, an Enquiry over that block, and a view with advanced search, preloaded
 * criteria, a short-cut panel and three row actions. Field initializers run before the constructor
 * body, so applicationHome, the block from createEnqwooptBlock and the enquiry already exist when
 * the constructor registers value contexts and builds the view. The enquiry also queries this
 * object as a ValueContext, and getContextValue answers "mandatoryCriteriaItems" with row
 * restrictions derived from the DOCORGCONT and DOCLOCCONT settings and the admin check. close
 * releases the view and the criteria component.
 */
package com.solrolin.app.enqwoopt;

import com.bririren.beans.Enqwoopt;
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
import com.solrolin.epbtls.framework.calculator.CalculatorMarks;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ENQWOOPT extends AbstractApplication implements ValueContext {

    /**
     * Returns the home built from EpbSharedObjects at construction; its org and user ids feed the
     * mandatory criteria and the default-org criterion.
     */
    @Override
    public ApplicationHome getApplicationHome() {
        return applicationHome;
    }

    @Override
    public View getApplicationView() {
        return enquiryView;
    }

    /**
     * A new one-element array is built on every call; the enquiry has no other block.
     */
    @Override
    public Block[] getBlocks() {
        return new Block[]{enqwooptBlock};
    }

    /**
     * Cleans the view before the criteria component; closeCondition is not consulted, success
     * yields 0, and any Throwable from either cleanup is logged and reported as 1.
     */
    @Override
    public int close(int closeCondition) {
        try {
            enquiryView.cleanup();
            searchCriteriaCompoundComponent.cleanup();
            return 0;
        } catch (Throwable th) {
            LOG.error(this, th);
            return 1;
        }
    }

    @Override
    public String getConextName() {
        return getClass().getName();
    }

    @Override
    public Object getContextValue(String string) {
        // This is the only key answered, and the list is rebuilt by each call; every other key
        // yields null.
        if ("mandatoryCriteriaItems".equals(string)) {
            return getMandatoryCriteriaItems();
        } else {
            return null;
        }
    }

    @Override
    public ValueContext action(ValueContext vc) {
        // Goto requests are passed to gotoEnquiry; any other kind of context yields null.
        if (vc instanceof GotoEnquiryActionValueContext) {
            return gotoEnquiry((GotoEnquiryActionValueContext) vc);
        } else {
            return null;
        }
    }

    /**
     * Building page security control. This is needed because these criteria item will also be
     * included in free query criteria string (which can be viewed by end-user)
     */
    public List<CriteriaItem> getMandatoryCriteriaItems() {
        List<CriteriaItem> result;
        CriteriaItem item;
        String doclocCont;
        String docorgCont;
        String orgId;
        String userId;

        // Each item pairs an SQL fragment with its bind value, so user and org ids are bound
        // rather than spliced into the text.
        result = new ArrayList<CriteriaItem>();

        // Gather resources
        doclocCont = EpbCommonQueryUtility.getSetting("DOCLOCCONT");
        docorgCont = EpbCommonQueryUtility.getSetting("DOCORGCONT");
        orgId = applicationHome.getOrgId();
        userId = applicationHome.getUserId();

        // DOCORGCONT
        if (!"Y".equals(docorgCont)) {
            // Any value other than "Y", including an unset setting, confines rows to the home org.
            item = new CriteriaItem("ORG_ID = ?");
            item.addValue(orgId);
            result.add(item);
        }

        // Superuser or else
        if (!BusinessUtility.isAdmin(userId)) {
            // DOCLOCCONT
            if ("Y".equals(doclocCont)) {
                // DOCLOCCONT "Y" limits rows to locations the user is assigned to in EP_USER_LOC.
                item = new CriteriaItem("LOC_ID IN (SELECT EP_USER_LOC.LOC_ID FROM EP_USER_LOC WHERE EP_USER_LOC.USER_ID = ?)");
                item.addValue(userId);
                result.add(item);
            } else {
                // Otherwise rows are limited to orgs owning any location assigned to the user; for
                // example, with DOCORGCONT unset and a non-admin user, the result holds two items,
                // this one and ORG_ID = home org.
                item = new CriteriaItem("ORG_ID IN (SELECT EP_LOC.ORG_ID FROM EP_LOC, EP_USER_LOC WHERE EP_USER_LOC.USER_ID = ? AND EP_USER_LOC.LOC_ID = EP_LOC.LOC_ID)");
                item.addValue(userId);
                result.add(item);
            }
        }

        return result;
    }

    /**
     * Called from the field initializer, so it runs before the constructor body and must not rely
     * on enquiryView or searchCriteriaCompoundComponent.
     */
    private Block createEnqwooptBlock() {
        Block block = new Block(Enqwoopt.class, EnqwooptDBT.class);

        // transform support
        block.addTransformSupport(PQMarks.EpLoc_Name());
        block.addTransformSupport(PQMarks.Storemas_Name());
        block.addTransformSupport(PQMarks.EpUser_Name());
        block.addTransformSupport(PQMarks.EpDept_Name());
        block.addTransformSupport(PQMarks.Stkuom_UomIdName());
        block.addTransformSupport(PQMarks.Routemas_Description());
        block.addTransformSupport(PQMarks.Stkmas_PlanStkName());
        block.addTransformSupport(PQMarks.Projmas_Name());
        block.addTransformSupport(PQMarks.Stkuom_RptUomName());
        block.addTransformSupport(PQMarks.Customer_SrcCustName());
        block.addTransformSupport(SystemConstantMarks.Enqwoopt_Finishqtygreaterthanplanqty());
        block.addTransformSupport(SystemConstantMarks.Womas_StatusFlg());
        block.addTransformSupport(SystemConstantMarks.Womas_SubStatus());
        block.addTransformSupport(SystemConstantMarks.Womas_WoType());
        block.addTransformSupport(SystemConstantMarks.Woopt_OptType());

        // LOV beans, cross-org variants when DOCORGCONT is on
        String docorgCont = EpbCommonQueryUtility.getSetting("DOCORGCONT");
        // Both branches register the same field keys; when DOCORGCONT is "Y", most switch to
        // cross-org lists, while userId, routeId and optId keep the same beans.
        if (!"Y".equals(docorgCont)) {
            block.registerLOVBean("suppId", LOVBeanMarks.SUPPLIER());
            block.registerLOVBean("orgId", LOVBeanMarks.ORGSELF());
            block.registerLOVBean("locId", LOVBeanMarks.LOCASSIGN());
            block.registerLOVBean("storeId", LOVBeanMarks.STOREVIEWDOC());
            block.registerLOVBean("userId", LOVBeanMarks.EPUSER());
            block.registerLOVBean("deptId", LOVBeanMarks.DEPT());
            block.registerLOVBean("planStkId", LOVBeanMarks.ITEMMAS());
            block.registerLOVBean("routeId", LOVBeanMarks.ROUTE());
            block.registerLOVBean("optId", LOVBeanMarks.OPTMAS());
            block.registerLOVBean("currId", LOVBeanMarks.CURR());
            block.registerLOVBean("wpoSuppId", LOVBeanMarks.SUPPLIER());
            block.registerLOVBean("uomId", LOVBeanMarks.STKUOM());
            block.registerLOVBean("rptUomId", LOVBeanMarks.STKUOM());
            block.registerLOVBean("projId", LOVBeanMarks.PROJMASALL());
            block.registerLOVBean("srcCustId", LOVBeanMarks.CUSTOMER());
        } else {
            block.registerLOVBean("suppId", LOVBeanMarks.SUPPLIERCROSSORG());
            block.registerLOVBean("orgId", LOVBeanMarks.ORGVIEW());
            block.registerLOVBean("locId", LOVBeanMarks.LOCASSIGNCROSSORG());
            block.registerLOVBean("storeId", LOVBeanMarks.STOREVIEWDOCCROSSORG());
            block.registerLOVBean("userId", LOVBeanMarks.EPUSER());
            block.registerLOVBean("deptId", LOVBeanMarks.DEPTCROSSORG());
            block.registerLOVBean("planStkId", LOVBeanMarks.ITEMMASCROSSORG());
            block.registerLOVBean("routeId", LOVBeanMarks.ROUTE());
            block.registerLOVBean("optId", LOVBeanMarks.OPTMAS());
            block.registerLOVBean("currId", LOVBeanMarks.CURRCROSSORG());
            block.registerLOVBean("wpoSuppId", LOVBeanMarks.SUPPLIERCROSSORG());
            block.registerLOVBean("uomId", LOVBeanMarks.STKUOMCROSSORG());
            block.registerLOVBean("rptUomId", LOVBeanMarks.STKUOMCROSSORG());
            block.registerLOVBean("projId", LOVBeanMarks.PROJMASCROSSORGALL());
            block.registerLOVBean("srcCustId", LOVBeanMarks.CUSTOMERCROSSORG());
        }
        // The document id list is registered whichever branch ran.
        block.registerLOVBean("docId", LOVBeanMarks.WOMAS2_OL());

        // calculators
        block.addCalculator(CalculatorMarks.FieldCalculator("planQty"));
        block.addCalculator(CalculatorMarks.FieldCalculator("finishQty"));
        block.addCalculator(CalculatorMarks.FieldCalculator("badQty"));

        return block;
    }

    public ENQWOOPT() {
        // Both value contexts are added before the view is built from this enquiry; this object
        // supplies the mandatory criteria.
        enquiry.addValueContext(applicationHome);
        enquiry.addValueContext(this);

        // register default hints
        enqwooptBlock.registerDefaultHints(new String[]{"lineRecKey", "wpoDocId", "wpoDocDate", "optType"});

        // prepare security control
        DefaultSecurityControl sc = new DefaultSecurityControl();
        sc.registerPrivilege("stdMatCost", "PRICE");
        sc.registerPrivilege("stdLbCost", "PRICE");
        sc.registerPrivilege("stdFohCost", "PRICE");
        sc.registerPrivilege("stdVohCost", "PRICE");
        sc.registerPrivilege("stdOptCost", "PRICE");
        sc.registerPrivilege("stdOsCost", "PRICE");
        sc.registerPrivilege("totalStdMatCost", "PRICE");
        sc.registerPrivilege("totalStdLbCost", "PRICE");
        sc.registerPrivilege("totalStdFohCost", "PRICE");
        sc.registerPrivilege("totalStdVohCost", "PRICE");
        sc.registerPrivilege("totalStdOptCost", "PRICE");
        sc.registerPrivilege("totalStdOsCost", "PRICE");
        enquiry.setSecurityControl(sc);

        // prepare view
        enquiryView = EnquiryViewBuilder.buildEnquiryView(enquiry, ConfigUtility.loadAppConfig(this, true));
        EnquiryViewBuilder.setSearchStyle(enquiryView, MasterViewBuilder.SEARCH_STYLE_ADVANCED);

        //preloaded criteria items
        Set<CriteriaItem> items = new HashSet<CriteriaItem>();
        CriteriaItem item;
        // BETWEEN with today as both bounds preloads a search for documents dated today.
        item = new CriteriaItem("docDate", Date.class);
        item.setKeyWord(" BETWEEN ");
        item.addValue(BusinessUtility.today());
        item.addValue(BusinessUtility.today());
        items.add(item);

        //status flag criteria
        item = new CriteriaItem("statusFlg", Character.class);
        item.setKeyWord("=");
        item.setValue(new Character('E'));
        items.add(item);

        //back to default org setting only
        String deforgSetting = BusinessUtility.getSetting("DOCORGCONTDEFORG");
        if ("Y".equals(deforgSetting)) {
            item = new CriteriaItem("orgId", String.class);
            item.setKeyWord("=");
            item.setValue(applicationHome.getOrgId());
            items.add(item);
        }

        // set items to enquiry view
        EnquiryViewBuilder.setPreloadedCriteriaItems(enquiryView, items);
        items.clear();
        // Hiding the switch keeps the search in the advanced style set above.
        EnquiryViewBuilder.setSwitchingSearchStyleVisible(enquiryView, false);

        // register criteria component
        searchCriteriaCompoundComponent = new SearchCriteriaCompoundComponent(enquiryView);
        EnquiryViewBuilder.installCriteriaComponent(enquiryView, searchCriteriaCompoundComponent);

        // install navigation object
        EnquiryViewBuilder.installComponent(enquiryView, enqwooptBlock, new BIShortCutPanel(enquiryView, this));

        // multi selection
        EnquiryViewBuilder.setMultiSelectionVisible(enquiryView, enqwooptBlock, true);

        // install view source for work order
        Action viewSourceActionForWo = new ViewSourceAction(enquiryView, enqwooptBlock, ViewSourceAction.MODE_FIXED_APP_CODE, "WON");

        // stock
        Action stockQuantityAction = new StockQuantityAction(enquiryView, enqwooptBlock);

        // generate
        Action generateAction = new GenerateAction(enquiryView, enqwooptBlock);

        // install enabled action
        EnquiryViewBuilder.installComponent(enquiryView, enqwooptBlock, generateAction);
        EnquiryViewBuilder.installComponent(enquiryView, enqwooptBlock, viewSourceActionForWo);
        EnquiryViewBuilder.installComponent(enquiryView, enqwooptBlock, stockQuantityAction);
        EnquiryViewBuilder.installMenuItem(enquiryView, enqwooptBlock, new Action[]{generateAction});
        EnquiryViewBuilder.installMenuItem(enquiryView, enqwooptBlock, new Action[]{viewSourceActionForWo});
        EnquiryViewBuilder.installMenuItem(enquiryView, enqwooptBlock, new Action[]{stockQuantityAction});

    }

    private ValueContext gotoEnquiry(GotoEnquiryActionValueContext vc) {
        return null;
    }

    private static final Log LOG = LogFactory.getLog(ENQWOOPT.class);
    private final ApplicationHome applicationHome = new ApplicationHome(
            ENQWOOPT.class.getSimpleName(),
            EpbSharedObjects.getCharset(),
            EpbSharedObjects.getLocId(),
            EpbSharedObjects.getOrgId(),
            EpbSharedObjects.getUserId());
    /**
     * Declaration order matters: the block must be initialized before the enquiry on the next line
     * is built from it.
     */
    private final Block enqwooptBlock = createEnqwooptBlock();
    private final Enquiry enquiry = new Enquiry(enqwooptBlock);
    /**
     * Both final fields are assigned in the constructor.
     */
    private final View enquiryView;
    private final SearchCriteriaCompoundComponent searchCriteriaCompoundComponent;
}
