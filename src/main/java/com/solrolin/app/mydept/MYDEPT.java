/*
 * Department enquiry application. It builds a DeptOverview master block with a DeptEmpOverview
 * sub-block and wraps them in an Enquiry and its view. It preloads criteria for active status and
 * the current org, and installs the MYKPI action as a component and a menu item. It also serves as
 * a ValueContext: it supplies the mandatory org criterion that DeptOverviewDBT asks for, and it
 * accepts a GotoEnquiryActionValueContext to re-query by location and document id. Field
 * initializers create the home and both blocks before the constructor body wires them together.
 */
package com.solrolin.app.mydept;

import com.bririren.beans.DeptEmpOverview;
import com.bririren.beans.DeptOverview;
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
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbtls.framework.DefaultSecurityControl;
import com.solrolin.epbtls.framework.GotoEnquiryActionValueContext;
import com.solrolin.epbtls.framework.action.SearchCriteriaCompoundComponent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MYDEPT extends AbstractApplication implements ValueContext {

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
        // The master block comes first, followed by its sub-block.
        return new Block[] { deptOverviewBlock, deptEmpOverviewBlock };
    }

    /**
     * Returns 0 on success and 1 if either cleanup throws; if enquiryView.cleanup throws, the
     * search component's cleanup is skipped.
     */
    @Override
    public int close(int closeCondition) {
        try {
            enquiryView.cleanup();
            searchCriteriaCompoundComponent.cleanup();
        } catch (Throwable throwable) {
            LOG.error(this, throwable);
            return 1;
        }
        return 0;
    }

    /**
     * The context name is the fully qualified class name of this application.
     */
    @Override
    public String getConextName() {
        return this.getClass().getName();
    }

    @Override
    public Object getContextValue(String valueId) {
        // "mandatoryCriteriaItems" is the only id answered; any other id gets null.
        if ("mandatoryCriteriaItems".equals(valueId)) {
            return getMandatoryCriteriaItems();
        }
        return null;
    }

    @Override
    public ValueContext action(ValueContext valueContext) {
        // Context types other than GotoEnquiryActionValueContext are ignored, and both paths
        // return null.
        if (valueContext instanceof GotoEnquiryActionValueContext) {
            return gotoEnquiry((GotoEnquiryActionValueContext) valueContext);
        }
        return null;
    }

    /**
     * Each call builds a new list holding one item, orgId = the home's org id, so callers may
     * clear it; DeptOverviewDBT does so.
     */
    public List<CriteriaItem> getMandatoryCriteriaItems() {
        List<CriteriaItem> mandatoryCriteriaItems;
        CriteriaItem item;
        String orgId;

        mandatoryCriteriaItems = new ArrayList<CriteriaItem>();
        orgId = applicationHome.getOrgId();

        item = new CriteriaItem(PARA_ORG_ID, String.class);
        item.setKeyWord("=");
        item.setValue(orgId);
        mandatoryCriteriaItems.add(item);

        return mandatoryCriteriaItems;
    }

    /**
     * The block loads through DeptOverviewDBT and gets org-name and status-flag transforms plus
     * LOV lookups for orgId and deptId.
     */
    private Block createDeptOverviewBlock() {
        final Block block = new Block(DeptOverview.class, DeptOverviewDBT.class);
        block.addTransformSupport(PQMarks.EpOrg_Name());
        block.addTransformSupport(SystemConstantMarks.EpDept_StatusFlg());
        block.registerLOVBean("orgId", LOVBeanMarks.ORGSELF());
        block.registerLOVBean("deptId", LOVBeanMarks.DEPT());

        return block;
    }

    /**
     * The setup matches the master block, except that loading goes through DeptEmpOverviewDBT,
     * which filters on orgId and deptId.
     */
    private Block createDeptEmpOverviewBlock() {
        final Block block = new Block(DeptEmpOverview.class, DeptEmpOverviewDBT.class);
        block.addTransformSupport(PQMarks.EpOrg_Name());
        block.addTransformSupport(SystemConstantMarks.EpDept_StatusFlg());
        block.registerLOVBean("orgId", LOVBeanMarks.ORGSELF());
        block.registerLOVBean("deptId", LOVBeanMarks.DEPT());

        return block;
    }

    /**
     * Re-runs the enquiry with two equality criteria taken from the incoming context, locId and
     * docId, gathered in a HashSet, which keeps no order.
     */
    private ValueContext gotoEnquiry(final GotoEnquiryActionValueContext context) {
        final String srcLocId = context.getSrcLocId();
        final String srcDocId = context.getSrcDocId();

        final Set<CriteriaItem> criteriaItems = new HashSet<CriteriaItem>();
        CriteriaItem criteriaItem;

        criteriaItem = new CriteriaItem("locId", String.class);
        criteriaItem.setKeyWord("=");
        criteriaItem.setValue(srcLocId);
        criteriaItems.add(criteriaItem);

        criteriaItem = new CriteriaItem("docId", String.class);
        criteriaItem.setKeyWord("=");
        criteriaItem.setValue(srcDocId);
        criteriaItems.add(criteriaItem);

        EnquiryViewBuilder.queryWithPreloaded(enquiryView, criteriaItems);
        criteriaItems.clear();
        return null;
    }

    private String getSourceAppCode() {
        return APP_ID_SAN;
    }

    public MYDEPT() {
        /**
         * build up block
         */
        deptOverviewBlock.addSubBlock(deptEmpOverviewBlock);

        /**
         * build up enquiry
         */
        enquiry = new Enquiry(deptOverviewBlock);
        // DeptOverviewDBT looks for a MYDEPT among its value contexts, and this is where the shown
        // code adds one.
        enquiry.addValueContext(applicationHome);
        enquiry.addValueContext((ValueContext) this);

        DefaultSecurityControl securityControl = new DefaultSecurityControl();
        enquiry.setSecurityControl(securityControl);

        /**
         * build up enquiry view
         */
        enquiryView = EnquiryViewBuilder.buildEnquiryView(enquiry, ConfigUtility.loadAppConfig(this, true));
        // Advanced search is fixed as the style, since the switch control is hidden further down.
        EnquiryViewBuilder.setSearchStyle(enquiryView, MasterViewBuilder.SEARCH_STYLE_ADVANCED);

        /**
         * preloaded criteria items
         */
        {
            Set<CriteriaItem> preloadedCriteriaItems;
            CriteriaItem statusFlgCriteriaItem;
            CriteriaItem orgIdCriteriaItem;

            preloadedCriteriaItems = new HashSet<CriteriaItem>();

            // By default only rows with statusFlg 'A' in the user's org are shown; DeptOverviewDBT
            // also adds the org restriction itself as a mandatory clause.
            statusFlgCriteriaItem = new CriteriaItem("statusFlg", Character.class);
            statusFlgCriteriaItem.setKeyWord("=");
            statusFlgCriteriaItem.setValue(new Character('A'));
            preloadedCriteriaItems.add(statusFlgCriteriaItem);

            orgIdCriteriaItem = new CriteriaItem(PARA_ORG_ID, String.class);
            orgIdCriteriaItem.setKeyWord("=");
            orgIdCriteriaItem.setValue(applicationHome.getOrgId());
            preloadedCriteriaItems.add(orgIdCriteriaItem);

            EnquiryViewBuilder.setPreloadedCriteriaItems(enquiryView, preloadedCriteriaItems);
            preloadedCriteriaItems.clear();
            EnquiryViewBuilder.setSwitchingSearchStyleVisible(enquiryView, false);
        }

        /**
         * search criteria compound component
         */
        searchCriteriaCompoundComponent = new SearchCriteriaCompoundComponent(enquiryView);

        EnquiryViewBuilder.installCriteriaComponent(enquiryView, searchCriteriaCompoundComponent);

        // A single action instance backs both the installed component and the menu item, so both
        // run the same act.
        final Action gotoMykpiAction = new GoToMyKpiAction(enquiryView, deptOverviewBlock);

        EnquiryViewBuilder.installComponent(enquiryView, deptOverviewBlock, gotoMykpiAction);

        EnquiryViewBuilder.installMenuItem(enquiryView, deptOverviewBlock, new Action[] { gotoMykpiAction });

    }
    
    private static final Log LOG = LogFactory.getLog(MYDEPT.class);

    private static final String APP_ID_SAN = "SAN";

    private static final String PARA_ORG_ID = "orgId";

    /**
     * Instance initializers run in declaration order before the constructor body, so the home and
     * both blocks exist before the constructor links them; the org id given here is what
     * getMandatoryCriteriaItems filters on.
     */
    private final ApplicationHome applicationHome = new ApplicationHome(MYDEPT.class.getSimpleName(), EpbSharedObjects.getCharset(), EpbSharedObjects.getLocId(), EpbSharedObjects.getOrgId(),
            EpbSharedObjects.getUserId());

    private final Block deptOverviewBlock = createDeptOverviewBlock();

    private final Block deptEmpOverviewBlock = createDeptEmpOverviewBlock();

    /**
     * This field and the two after it are final and are assigned exactly once, in the constructor.
     */
    private final Enquiry enquiry;

    private final View enquiryView;

    private final SearchCriteriaCompoundComponent searchCriteriaCompoundComponent;

}
