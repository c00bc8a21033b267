/*
 * Sets up an enquiry screen that searches and lists work-order report rows through one Block
 * backed by Worptview and WorptviewDBT. The field initializers at the bottom create the
 * ApplicationHome, the block and the Enquiry before the constructor body runs. The constructor
 * then registers value contexts, builds the view from the loaded app config, preloads search
 * criteria, and installs the criteria panel, shortcut panel and row actions. The class is itself a
 * ValueContext, so the framework can ask it by name for the mandatory orgId criterion. close
 * releases the view and criteria component, which exist only once the constructor has finished.
 */
package com.solrolin.app.enqworpta;

import com.bririren.beans.Worptview;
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
import com.solrolin.epbtls.framework.StockImageIndicationSwitch;
import com.solrolin.epbtls.framework.action.SearchCriteriaCompoundComponent;
import com.solrolin.epbtls.framework.action.StockQuantityAction;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ENQWORPTA extends AbstractApplication implements ValueContext {

    /**
     * Instantiates a ENQWORPTA.
     */
    public ENQWORPTA() {
        // Both the application home and this class are added as value contexts, so a lookup of
        // mandatoryCriteriaItems can reach getContextValue below. This runs in the constructor
        // body, after the field initializers have already built enquiry and applicationHome.
        enquiry.addValueContext(applicationHome);
        enquiry.addValueContext(this);
        // Registers the block's default hints as a fixed list of field names covering work-order
        // header, operation and report-line fields.
        worptviewBlock.registerDefaultHints(new String[]{
                    "userId",
                    "empId",
                    "crewId",
                    "orgId",
                    "locId",
                    "woRecKey",
                    "woDocId",
                    "woType",
                    "planQty",
                    "finishQty",
                    "woStartDate",
                    "woDueDate",
                    "projId",
                    "woRemark",
                    "routeId",
                    "statusFlg",
                    "optRecKey",
                    "optNo",
                    "optId",
                    "description",
                    "optType",
                    "stkId",
                    "actionDate",
                    "hrsUsed",
                    "startDate",
                    "stopDate",
                    "setupTime",
                    "setupUom",
                    "optTime",
                    "optUom",
                    "optTimeFlg",
                    "shrinkRate",
                    "planOptTime",
                    "finishOptTime",
                    "worptRemark",
                    "badQty",
                    "wotypeId",
                    "createDate",
                    "createUserId",
                    "lastupdate",
                    "lastupdateUserId",
                    "lineRemark",
                    "lineRef1",
                    "lineRef2",
                    "lineRef3",
                    "lineRef4",
                    "completeDate",
                    "woDescription",
                    "costId",
                    "resourceId",
                    "worptlineRecKey"
                });
        // The view is built only after the hints and value contexts are in place, from the
        // configuration loaded for this application. enquiryView is final, so this is its single
        // assignment.
        enquiryView = EnquiryViewBuilder.buildEnquiryView(enquiry, ConfigUtility.loadAppConfig(this, true));
        EnquiryViewBuilder.setSwitchingSearchStyleVisible(enquiryView, false);
        // The preloaded criteria start the search with a document date of today or later and with
        // the current user's id. For example, a user opening the screen starts with their own
        // reports dated from today onward.
        Set<CriteriaItem> preloadedCriteriaItems = new HashSet<CriteriaItem>();
        CriteriaItem criteriaItem_;
        criteriaItem_ = new CriteriaItem("woDocDate", Date.class);
        criteriaItem_.setKeyWord(">=");
        criteriaItem_.setValue(BusinessUtility.today());
        preloadedCriteriaItems.add(criteriaItem_);

        criteriaItem_ = new CriteriaItem("userId", String.class);
        criteriaItem_.setKeyWord("=");
        criteriaItem_.addValue(applicationHome.getUserId());
        preloadedCriteriaItems.add(criteriaItem_);

        // The organisation filter is added only when the DOCORGCONTDEFORG setting is exactly "Y".
        // Any other value, including null, leaves orgId out of the preloaded set, because
        // "Y".equals handles null.
        String deforgSetting_ = BusinessUtility.getSetting("DOCORGCONTDEFORG");
        if ("Y".equals(deforgSetting_)) {
            criteriaItem_ = new CriteriaItem("orgId", String.class);
            criteriaItem_.setKeyWord("=");
            criteriaItem_.setValue(applicationHome.getOrgId());
            preloadedCriteriaItems.add(criteriaItem_);
        }

        EnquiryViewBuilder.setPreloadedCriteriaItems(enquiryView, preloadedCriteriaItems);
        preloadedCriteriaItems.clear();        

        EnquiryViewBuilder.setSearchStyle(enquiryView, MasterViewBuilder.SEARCH_STYLE_ADVANCED);

        // The criteria component is kept in a field because close must clean it up as well as the
        // view.
        EnquiryViewBuilder.installCriteriaComponent(enquiryView, searchCriteriaCompoundComponent = new SearchCriteriaCompoundComponent(enquiryView));
        EnquiryViewBuilder.installComponent(enquiryView, worptviewBlock, new BIShortCutPanel(enquiryView, this));

        // Both row actions act on the selected worptviewBlock row. Each action is installed as a
        // component and also as its own menu item.
        Action stockQuantityAction_ = new StockQuantityAction(enquiryView, worptviewBlock);
        Action worptEditAction_ = new WorptEditAction(enquiryView, worptviewBlock);
        EnquiryViewBuilder.installComponent(enquiryView, worptviewBlock, stockQuantityAction_);
        EnquiryViewBuilder.installComponent(enquiryView, worptviewBlock, worptEditAction_);

        EnquiryViewBuilder.installMenuItem(enquiryView, worptviewBlock, new Action[]{stockQuantityAction_});
        EnquiryViewBuilder.installMenuItem(enquiryView, worptviewBlock, new Action[]{worptEditAction_});
        // The delete action is created for every user but is installed, as a component only, just
        // for administrators. WorptDeleteAction checks admin rights again when it runs.
        Action worptDeleteAction_ = new WorptDeleteAction(enquiryView, worptviewBlock);
        if (BusinessUtility.isAdmin(applicationHome.getUserId())) {

            EnquiryViewBuilder.installComponent(enquiryView, worptviewBlock, worptDeleteAction_);

        }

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
        return new Block[]{worptviewBlock};
    }

    /**
     * Cleans up the view first, then the criteria component, and returns 0 when both succeed. On
     * any Throwable it logs the error and returns 1; if the view cleanup throws, the criteria
     * component is not cleaned up.
     */
    @Override
    public int close(int closeCondition) {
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
        return this.getClass().getName();
    }

    /**
     * Answers only the mandatoryCriteriaItems id and builds a fresh list on each call. Every other
     * id yields null.
     */
    @Override
    public Object getContextValue(String valueId) {
        if ("mandatoryCriteriaItems".equals(valueId)) {
            return getMandatoryCriteriaItems();
        } else {
            return null;
        }
    }

    /**
     * This context performs no action and always returns null.
     */
    @Override
    public ValueContext action(ValueContext valueContext) {
        return null;
    }

    /**
     * Return a list of org ID criteria item for enforcing search criteria.
     * 
     * @return org ID criteria item in list data type
     */
    public List<CriteriaItem> getMandatoryCriteriaItems() {
        List<CriteriaItem> mandatoryCriteriaItems = new ArrayList<CriteriaItem>();
        applicationHome.getOrgId();

        // Unlike the optional preloaded org filter, this orgId equals current-org criterion is
        // always returned, whatever DOCORGCONTDEFORG holds.
        CriteriaItem orgIdCriteriaItem = new CriteriaItem("orgId", String.class);
        orgIdCriteriaItem.setKeyWord("=");
        orgIdCriteriaItem.setValue(applicationHome.getOrgId());
        mandatoryCriteriaItems.add(orgIdCriteriaItem);

        return mandatoryCriteriaItems;
    }

    /**
     * Called from a field initializer before the constructor body, so it must not rely on enquiry,
     * enquiryView or any field assigned later. Builds the Worptview block with transform supports
     * from PQMarks and SystemConstantMarks, a LOV bean for each listed field, and a stock image
     * indication switch. Some LOV fields, such as rptUomId, custId and optErrId, are not among the
     * default hints.
     */
    private Block createWorptviewBlock() {
        Block block = new Block(Worptview.class, WorptviewDBT.class);
        block.addTransformSupport(PQMarks.Optmas_Description());
        block.addTransformSupport(PQMarks.EpUser_Name());
        block.addTransformSupport(PQMarks.EpLoc_Name());
        block.addTransformSupport(PQMarks.EpOrg_Name());
        block.addTransformSupport(PQMarks.Projmas_Name());
        block.addTransformSupport(PQMarks.Routemas_Description());
        block.addTransformSupport(PQMarks.EpEmp_Name());
        block.addTransformSupport(PQMarks.Crewmas_Description());
        block.addTransformSupport(PQMarks.Wotype_Description());
        block.addTransformSupport(PQMarks.Stkmas_Name());
        block.addTransformSupport(PQMarks.Stkmas_Model());
        block.addTransformSupport(PQMarks.Stkuom_RptUomName());
        block.addTransformSupport(PQMarks.Costmas_Description());
        block.addTransformSupport(PQMarks.Opterrmas_Description());
        block.addTransformSupport(PQMarks.Resourcemas_Description());
        block.addTransformSupport(SystemConstantMarks.Womas_WoType());
        block.addTransformSupport(SystemConstantMarks.Woopt_OptType());
        block.addTransformSupport(SystemConstantMarks.Docstatuslock_StatusFlg());
        block.addTransformSupport(SystemConstantMarks.Routeopt_SetupUom());
        block.addTransformSupport(SystemConstantMarks.Routeopt_OptUom());

        block.registerLOVBean("optId", LOVBeanMarks.OPTMAS());
        block.registerLOVBean("userId", LOVBeanMarks.USER());
        block.registerLOVBean("stkId", LOVBeanMarks.ITEMMAS());
        block.registerLOVBean("locId", LOVBeanMarks.LOCASSIGN());
        block.registerLOVBean("orgId", LOVBeanMarks.ORGSELF());
        block.registerLOVBean("projId", LOVBeanMarks.PROJMASALL());
        block.registerLOVBean("resourceId", LOVBeanMarks.RESOURCE());
        block.registerLOVBean("empId", LOVBeanMarks.EMP());
        block.registerLOVBean("crewId", LOVBeanMarks.CREWMAS());
        block.registerLOVBean("routeId", LOVBeanMarks.ROUTE());
        block.registerLOVBean("wotypeId", LOVBeanMarks.WOTYPE());
        block.registerLOVBean("rptUomId", LOVBeanMarks.STKUOM());
        block.registerLOVBean("custId", LOVBeanMarks.CUSTOMER());
        block.registerLOVBean("costId", LOVBeanMarks.COSTMAS());
        block.registerLOVBean("optErrId", LOVBeanMarks.OPTERRMAS());

        block.setIndicationSwitch(new StockImageIndicationSwitch());

        return block;
    }
    private static final Log LOG = LogFactory.getLog(ENQWORPTA.class);
    private final ApplicationHome applicationHome = new ApplicationHome(ENQWORPTA.class.getSimpleName(), EpbSharedObjects.getCharset(), EpbSharedObjects.getLocId(), EpbSharedObjects.getOrgId(), EpbSharedObjects.getUserId());
    private final Block worptviewBlock = createWorptviewBlock();
    /**
     * Declaration order matters: applicationHome and worptviewBlock are initialised above this
     * line, and enquiry is built from the block.
     */
    private final Enquiry enquiry = new Enquiry(worptviewBlock);
    /**
     * Both remaining finals are assigned once, in the constructor.
     */
    private final View enquiryView;
    private final SearchCriteriaCompoundComponent searchCriteriaCompoundComponent;
}
