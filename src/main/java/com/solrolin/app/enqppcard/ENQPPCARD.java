/*
 * Builds and owns an enquiry screen over Enqppcard rows, with PpcardActionLog rows as a sub-block
 * of the main block. The constructor creates both blocks and wires them into an Enquiry whose
 * value contexts are the ApplicationHome and this object. It builds the view from the app config,
 * preloads default criteria and installs the search, multi-select and shortcut components, plus
 * lock and undo-lock actions where privileges allow. Field initializers run before the constructor
 * body, so applicationHome, bundle and vipcustSetting are ready when the block builders read them.
 * As a ValueContext it answers the mandatoryCriteriaItems key with an organisation filter, and
 * close tears down the view and the search component.
 */
package com.solrolin.app.enqppcard;

import com.bririren.beans.Enqppcard;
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
import com.bririren.pst.entity.PpcardActionLog;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbtls.EpbApplicationUtility;
import com.solrolin.epbtls.framework.BIShortCutPanel;
import com.solrolin.epbtls.framework.DefaultSecurityControl;
import com.solrolin.epbtls.framework.action.SearchCriteriaCompoundComponent;
import com.solrolin.epbtls.framework.calculator.CalculatorMarks;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ENQPPCARD extends AbstractApplication implements ValueContext {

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
        // Both blocks are listed; the Enquiry is built on enqppcardBlock, the log block under it.
        return new Block[]{enqppcardBlock, ppcardActionLogBlock};
    }

    /**
     * Cleans the view first and then the search criteria component. Any Throwable from either is
     * logged and reported as 1 instead of 0, and a failure in the view cleanup leaves the criteria
     * component uncleaned.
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
     * Only the key mandatoryCriteriaItems is answered, with a freshly built list on each call;
     * every other key, including null, yields null. The constructor registers this object as a
     * value context of the enquiry, which is how the key reaches this method.
     */
    @Override
    public Object getContextValue(String valueId) {
        if ("mandatoryCriteriaItems".equals(valueId)) {
            return getMandatoryCriteriaItems();
        }
        return null;
    }

    /**
     * Returns one raw SQL criterion that keeps rows whose ORG_ID is null, empty or equal to the
     * session organisation, bound as its single parameter. For organisation X the condition
     * carries X as the value of ?, so rows with no organisation stay visible in every
     * organisation.
     */
    public List<CriteriaItem> getMandatoryCriteriaItems() {
        List<CriteriaItem> mandatoryCriteriaItems = new ArrayList<CriteriaItem>();
        String orgId = applicationHome.getOrgId();
        CriteriaItem orgIdCriteriaItem = new CriteriaItem(
                "(ORG_ID IS NULL OR ORG_ID = '' OR ORG_ID = ?)");
        orgIdCriteriaItem.addValue(orgId);
        mandatoryCriteriaItems.add(orgIdCriteriaItem);
        return mandatoryCriteriaItems;
    }

    /**
     * Configures the main block with name transforms, system-constant transforms, lookup lists for
     * the id fields and field calculators. The VIPCUST value read at construction picks the vip
     * source: B maps vipId to customer data for both the name transform and the lookup, and any
     * other value, including null, maps it to the POS vip master.
     */
    private Block createEnqppcardBlock() {

        Block block = new Block(Enqppcard.class, EnqppcardDBT.class);

        block.addTransformSupport(PQMarks.Pptype_Name());
        if ("B".equals(vipcustSetting)) {
            block.addTransformSupport(PQMarks.Customer_VipName());
        } else {
            block.addTransformSupport(PQMarks.PosVipMas_Name());
        }
        block.addTransformSupport(PQMarks.PosShopMas_ShopName());
        block.addTransformSupport(PQMarks.EpEmp_Name());
        block.addTransformSupport(PQMarks.EpOrg_Name());
        block.addTransformSupport(PQMarks.EpApp_SrcCodeName());

        block.addTransformSupport(SystemConstantMarks.Ppcard_PpType());
        block.addTransformSupport(SystemConstantMarks.Ppcard_StatusFlg());
        block.addTransformSupport(SystemConstantMarks.Enqppcard_SrcCode());

        block.registerLOVBean("pptypeId", LOVBeanMarks.PPTYPE());
        block.registerLOVBean("shopId", LOVBeanMarks.POSSHOP());
        block.registerLOVBean("empId", LOVBeanMarks.EMP());
        block.registerLOVBean("currId", LOVBeanMarks.CURR());
        block.registerLOVBean("srcLocId", LOVBeanMarks.LOC());
        block.registerLOVBean("orgId", LOVBeanMarks.ORG());
        String vipContSetting = BusinessUtility.getAppSetting(applicationHome, "VIPCONT");
        boolean vipcontPri = EpbApplicationUtility.checkPrivilege(applicationHome.getUserId(), applicationHome.getLocId(), applicationHome.getAppCode(), "VIPCONT");
        if ("B".equals(vipcustSetting)) {
            block.registerLOVBean("vipId", LOVBeanMarks.CUSTOMER());
        } else {
            // The limited vip lookup, scoped to the session organisation and location, is used
            // only when VIPCUST is not B, the VIPCONT app setting is exactly Y and the user lacks
            // the VIPCONT privilege; a null setting or a held privilege falls back to the full POS
            // vip list.
            if (vipContSetting != null && vipContSetting.equals("Y") && !vipcontPri) {
                block.registerLOVBean("vipId", LOVBeanMarks.LIMITPOSVIPMAS(applicationHome.getOrgId(), applicationHome.getLocId()));
            } else {
                block.registerLOVBean("vipId", LOVBeanMarks.POSVIPMAS());
            }
        }

        block.addCalculator(CalculatorMarks.FieldCalculator("topupAmt"));
        block.addCalculator(CalculatorMarks.FieldCalculator("reduceAmt"));
        block.addCalculator(CalculatorMarks.FieldCalculator("ppVal", bundle.getString("CALCULATOR_PP_VAL")));
        // ppAmt gets two calculators: this custom one labelled with the consume amount text and
        // naming calcPpAmt, and a plain field calculator further down with its own label.
        block.addCalculator(new CustomCalculator(
                "ppAmt", bundle.getString("CALCULATOR_CONSUME_AMT"), "calcPpAmt"));
        block.addCalculator(CalculatorMarks.FieldCalculator("payAmt"));
        block.addCalculator(CalculatorMarks.FieldCalculator("ppAmt", bundle.getString("CALCULATOR_PP_AMT")));
        return block;
    }

    private Block createPpcardActionLogBlock() {
        Block block = new Block(PpcardActionLog.class, PpcardActionLogDBT.class);
        block.addTransformSupport(SystemConstantMarks.PpcardActionLog_ActionType());
        return block;
    }
    private static final Log LOG = LogFactory.getLog(ENQPPCARD.class);
    private final ResourceBundle bundle = ResourceBundle.getBundle("enqppcard", BundleControl.getAppBundleControl());
    private static final String STRING_Y = "Y";
    /**
     * These must equal LockAction's own LOCK and UNDO_LOCK values, because the action compares the
     * int passed to it against its private copies.
     */
    private static final int LOCK = 0;
    private static final int UNDO_LOCK = 1;
    private static final String PRI_LOCK = "LOCK";
    private static final String PRI_UNDO_LOCK = "UNDOLOCK";
    /**
     * Built from the shared session objects; the vipcustSetting initializer below reads this
     * field, so it must stay declared above it.
     */
    private final ApplicationHome applicationHome = new ApplicationHome(ENQPPCARD.class.getSimpleName(), EpbSharedObjects.getCharset(), EpbSharedObjects.getLocId(), EpbSharedObjects.getOrgId(), EpbSharedObjects.getUserId());
    private final Block enqppcardBlock;
    private final Block ppcardActionLogBlock;
    /**
     * Read once per instance from the POSN settings for the session location and organisation;
     * createEnqppcardBlock compares it to B twice, so both vip decisions always agree.
     */
    private final String vipcustSetting = BusinessUtility.getAppSetting("POSN", applicationHome.getLocId(), applicationHome.getOrgId(), "VIPCUST");
    private final Enquiry enquiry;
    private final View enquiryView;
    private final SearchCriteriaCompoundComponent searchCriteriaCompoundComponent;

    public ENQPPCARD() {
        this.enqppcardBlock = createEnqppcardBlock();
        this.ppcardActionLogBlock = createPpcardActionLogBlock();
        // The log block is attached to the main block before the Enquiry is created from the main
        // block.
        enqppcardBlock.addSubBlock(ppcardActionLogBlock);
        enquiry = new Enquiry(enqppcardBlock);
        enquiry.addValueContext(applicationHome);
        enquiry.addValueContext(this);
        // Ties the vipId field to the VIPID privilege for this enquiry.
        DefaultSecurityControl securityControl = new DefaultSecurityControl();
        securityControl.registerPrivilege("vipId", "VIPID");
        enquiry.setSecurityControl(securityControl);
        enquiryView = EnquiryViewBuilder.buildEnquiryView(enquiry, ConfigUtility.loadAppConfig(this, true));
        EnquiryViewBuilder.setSearchStyle(enquiryView, MasterViewBuilder.SEARCH_STYLE_ADVANCED);
        // Preloaded criteria limit validDate to the single day today (BETWEEN with both bounds set
        // to today) and statusFlg to A.
        Set<CriteriaItem> preloadedCriteriaItems = new HashSet<CriteriaItem>();
        CriteriaItem docDateCriteriaItem = new CriteriaItem("validDate", Date.class);
        docDateCriteriaItem.setKeyWord(" BETWEEN ");
        docDateCriteriaItem.addValue(BusinessUtility.today());
        docDateCriteriaItem.addValue(BusinessUtility.today());
        preloadedCriteriaItems.add(docDateCriteriaItem);
        CriteriaItem statusFlgCriteriaItem = new CriteriaItem("statusFlg", Character.class);
        statusFlgCriteriaItem.setKeyWord("=");
        statusFlgCriteriaItem.setValue('A');
        preloadedCriteriaItems.add(statusFlgCriteriaItem);
        EnquiryViewBuilder.setPreloadedCriteriaItems(enquiryView, preloadedCriteriaItems);
        preloadedCriteriaItems.clear();
        EnquiryViewBuilder.setSwitchingSearchStyleVisible(enquiryView, false);
        // The assignment inside the call sets the final field that close later cleans up.
        EnquiryViewBuilder.installCriteriaComponent(enquiryView, searchCriteriaCompoundComponent = new SearchCriteriaCompoundComponent(enquiryView));
        // Multi-selection on the main block is what lets LockAction receive several rows in one
        // call.
        EnquiryViewBuilder.setMultiSelectionVisible(enquiryView, enqppcardBlock, true);
        EnquiryViewBuilder.installComponent(enquiryView, enqppcardBlock, new BIShortCutPanel(enquiryView, this));
        // Lock and unlock buttons appear only for users holding the LOCK or UNDOLOCK privilege
        // of this app respectively.
        if (BusinessUtility.checkPrivilege(applicationHome.getUserId(), applicationHome.getLocId(), applicationHome.getAppCode(), PRI_LOCK)) {
            Action lockAction = new LockAction(enquiryView, enqppcardBlock, LOCK);
            EnquiryViewBuilder.installComponent(enquiryView, enqppcardBlock, lockAction);
        }
        if (BusinessUtility.checkPrivilege(applicationHome.getUserId(), applicationHome.getLocId(), applicationHome.getAppCode(), PRI_UNDO_LOCK)) {
            Action unlockAction = new LockAction(enquiryView, enqppcardBlock, UNDO_LOCK);
            EnquiryViewBuilder.installComponent(enquiryView, enqppcardBlock, unlockAction);
        }
    }
}
