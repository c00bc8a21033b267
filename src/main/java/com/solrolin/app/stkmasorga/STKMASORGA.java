/*
 * Builds a stock-per-organisation maintenance application around a single block of StkmasOrg rows.
 * Field initialisers create the application home and resource bundle first. The constructor then
 * reads the CHGTYPE setting, builds the block with its defaults, automators, validators, lookups
 * and security, wraps it in a Master, and builds the master view. That view opens prefiltered on
 * the home org and carries a stock quantity action. The overridden accessors expose the same home,
 * view and block, and close releases the view.
 */
package com.solrolin.app.stkmasorga;

import com.bririren.framework.AbstractApplication;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.BundleControl;
import com.bririren.framework.ConfigUtility;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.EnquiryViewBuilder;
import com.bririren.framework.Master;
import com.bririren.framework.MasterViewBuilder;
import com.bririren.framework.NotNullValidator;
import com.bririren.framework.View;
import com.bririren.persistence.lov.LOVBeanMarks;
import com.bririren.persistence.pq.PQMarks;
import com.bririren.persistence.sc.SystemConstantMarks;
import com.bririren.persistence.utl.BusinessUtility;
import com.bririren.persistence.validator.ForeignDatabaseValidator;
import com.bririren.persistence.validator.UniqueDatabaseValidator;
import com.bririren.pst.entity.EpOrg;
import com.bririren.pst.entity.EpTax;
import com.bririren.pst.entity.Qc;
import com.bririren.pst.entity.Stkgl;
import com.bririren.pst.entity.Stkmas;
import com.bririren.pst.entity.StkmasOrg;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbtls.framework.StockImageIndicationSwitch;
import com.solrolin.epbtls.framework.action.StockQuantityAction;

import java.util.HashSet;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Maintains per-organisation stock records (StkmasOrg) in a single master block, opened on the
 * user's home organisation.
 */
public class STKMASORGA extends AbstractApplication {

    /**
     * Written to only in close, to record a failure during view cleanup.
     */
    private static final Log LOG = LogFactory.getLog(STKMASORGA.class);
    /**
     * Compared as YES.equals(setting), so a null or absent CHGTYPE value counts as "not Y" instead
     * of throwing.
     */
    private static final String YES = "Y";
    /**
     * Resolved during field initialisation, before the constructor body runs, so
     * createStkmasOrgBlock can already read group titles. If the bundle cannot be found, getBundle
     * throws and the application cannot be constructed.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("stkmasorga", BundleControl.getAppBundleControl());
    /**
     * Assigned once in the constructor and read by createStkmasOrgBlock for both the optional
     * automator and the security control. Any value other than exactly "Y", including null,
     * disables the CHGTYPE behaviour.
     */
    private final String chgtypeSetting;
    /**
     * Initialised before the constructor body, so its location and org IDs are available for the
     * CHGTYPE lookup and for the block's defaults applier.
     */
    private final ApplicationHome applicationHome = new ApplicationHome(STKMASORGA.class.getSimpleName(),
            EpbSharedObjects.getCharset(), EpbSharedObjects.getLocId(), EpbSharedObjects.getOrgId(), EpbSharedObjects.getUserId());
    private final Block stkmasOrgBlock;
    private final Master master;
    private final View masterView;

    /**
     * The order of steps matters: the setting, then the block, then the master, then the view,
     * then the view customisations. Each step uses what the previous one produced.
     */
    public STKMASORGA() {
        // CHGTYPE for STKMAS at the home location and org. "Y" adds CustomTypeAutomator and makes
        // the security control lock "type" once the item has transactions.
        chgtypeSetting = BusinessUtility.getAppSetting("STKMAS",applicationHome.getLocId(),applicationHome.getOrgId(), "CHGTYPE");
        stkmasOrgBlock = createStkmasOrgBlock();
        // The master holds only this one block, matching what getBlocks returns.
        master = new Master(stkmasOrgBlock);
        master.addValueContext(applicationHome);
        // The view is built from the master plus the loaded application config. Search style and
        // criteria below adjust this already-built view.
        masterView = MasterViewBuilder.buildMasterView(master, ConfigUtility.loadAppConfig(this, true));
        MasterViewBuilder.setSearchStyle(masterView, MasterViewBuilder.SEARCH_STYLE_ADVANCED);

        // The enquiry opens prefiltered to orgId = home org.
        Set<CriteriaItem> preloadedCriteriaItems = new HashSet<CriteriaItem>();
        // For example, if the home org is "A", the enquiry starts with orgId = "A" and lists only
        // that org's stock rows until the user changes the criteria.
        CriteriaItem orgIdCriteriaItem = new CriteriaItem("orgId", String.class);
        orgIdCriteriaItem.setKeyWord("=");
        orgIdCriteriaItem.setValue(applicationHome.getOrgId());
        preloadedCriteriaItems.add(orgIdCriteriaItem);
        EnquiryViewBuilder.setPreloadedCriteriaItems(masterView, preloadedCriteriaItems);
        preloadedCriteriaItems.clear();
        // Stock Quantity
        Action stockQuantityAction = new StockQuantityAction(masterView, stkmasOrgBlock);
        EnquiryViewBuilder.installComponent(masterView, stkmasOrgBlock, stockQuantityAction);
        EnquiryViewBuilder.installMenuItem(masterView, stkmasOrgBlock, new Action[]{stockQuantityAction});
    }

    @Override
    public ApplicationHome getApplicationHome() {
        // The same instance created at field initialisation, also used for the defaults applier
        // and the CHGTYPE lookup.
        return applicationHome;
    }

    @Override
    public View getApplicationView() {
        // The view built in the constructor, holding the master over the single block.
        return masterView;
    }

    @Override
    public Block[] getBlocks() {
        // A new one-element array on each call; callers cannot replace the stored block through
        // it.
        return new Block[]{stkmasOrgBlock};
    }

    @Override
    public int close(int closeCondition) {
        try {
            this.masterView.cleanup();
            return 0;
        } catch (Throwable ex) {
            LOG.error(this, ex);
            return 1;
        }
    }

    /**
     * Assembles the block step by step: defaults and duplicate handling, display transforms,
     * automators, validators, lookups, read-only fields, field privileges, form groups and the
     * indication switch. It reads applicationHome, chgtypeSetting and bundle, so it may only be
     * called after all three are set.
     */
    private Block createStkmasOrgBlock() {
        // Rows are StkmasOrg beans persisted through StkmasOrgDBT.
        Block block = new Block(StkmasOrg.class, StkmasOrgDBT.class);
        // The defaults applier is wrapped around the same applicationHome the application exposes,
        // so it works from the same location, org and user values.
        block.setDefaultsApplier(new StkmasOrgDefaultsApplier(new ApplicationHomeVariable(applicationHome)));
        block.setDuplicateResetter(new StkmasOrgDuplicateResetter());
        // Transform supports for the flag and code fields, including every batch and serial
        // control and FIFO flag the defaults applier sets.
        block.addTransformSupport(SystemConstantMarks._RefFlg1());
        block.addTransformSupport(SystemConstantMarks._RefFlg2());
        block.addTransformSupport(SystemConstantMarks._RefFlg3());
        block.addTransformSupport(SystemConstantMarks._RefFlg4());
        block.addTransformSupport(SystemConstantMarks._PostaccFlg());
        block.addTransformSupport(SystemConstantMarks._HeadDiscFlg());
        block.addTransformSupport(SystemConstantMarks._VipDiscFlg());
        block.addTransformSupport(SystemConstantMarks.StkmasOrg_BoContFlg());
        block.addTransformSupport(SystemConstantMarks.PurchargeOrg_DisType());
        block.addTransformSupport(SystemConstantMarks.StkmasOrg_Type());
        block.addTransformSupport(SystemConstantMarks.StkmasOrg_Source());
        block.addTransformSupport(SystemConstantMarks.Stkmas_PoCategory());
        block.addTransformSupport(SystemConstantMarks.Stkmas_PrCategory());
        block.addTransformSupport(SystemConstantMarks._Batch1ContFlg());
        block.addTransformSupport(SystemConstantMarks._Batch2ContFlg());
        block.addTransformSupport(SystemConstantMarks._Batch3ContFlg());
        block.addTransformSupport(SystemConstantMarks._Batch4ContFlg());
        block.addTransformSupport(SystemConstantMarks._SrnContFlg());
        block.addTransformSupport(SystemConstantMarks._Batch1FifoFlg());
        block.addTransformSupport(SystemConstantMarks._Batch2FifoFlg());
        block.addTransformSupport(SystemConstantMarks._Batch3FifoFlg());
        block.addTransformSupport(SystemConstantMarks._Batch4FifoFlg());
        block.addTransformSupport(SystemConstantMarks._SrnFifoFlg());

        // Name lookups shown beside org, QC, GL, movement, price type and stock IDs.
        block.addTransformSupport(PQMarks.EpOrg_Name());
        block.addTransformSupport(PQMarks.Iqc_Name());
        block.addTransformSupport(PQMarks.Stkgl_Name());
        block.addTransformSupport(PQMarks.Invmove_Name());
        block.addTransformSupport(PQMarks.Pptype_Name());
        block.addTransformSupport(PQMarks.Stkmas_Name());

        // The seven price and cost automators are always added. The type automator and the
        // per-flag field automators follow them in registration order.
        block.addAutomator(new CustomListPriceAutomator());
        block.addAutomator(new CustomNetPriceAutomator());
        block.addAutomator(new CustomDiscChrAutomator());
        block.addAutomator(new CustomRetailDiscChrAutomator());
        block.addAutomator(new CustomRetailListPriceAutomator());
        block.addAutomator(new CustomRetailNetPriceAutomator());
        block.addAutomator(new CustomStdCostAutomator());
        // Added only when CHGTYPE is exactly "Y"; the same setting is handed to the security
        // control below.
        if (YES.equals(chgtypeSetting)) {
            block.addAutomator(new CustomTypeAutomator());
        }
        // One automator per control flag. Each name must match a case in CustomizeFieldsAutomator,
        // or that automator silently does nothing.
        block.addAutomator(new CustomizeFieldsAutomator("batch1ContFlg"));
        block.addAutomator(new CustomizeFieldsAutomator("batch2ContFlg"));
        block.addAutomator(new CustomizeFieldsAutomator("batch3ContFlg"));
        block.addAutomator(new CustomizeFieldsAutomator("batch4ContFlg"));
        block.addAutomator(new CustomizeFieldsAutomator("srnContFlg"));

        // Keys, every price and cost field, margins, type and source must be filled. The defaults
        // applier seeds all of them except stkId.
        block.addValidator(new NotNullValidator("stkId", 2));
        block.addValidator(new NotNullValidator("orgId", 2));
        block.addValidator(new NotNullValidator("stdCost", 2));
        block.addValidator(new NotNullValidator("lastGrCost", 2));
        block.addValidator(new NotNullValidator("vipPointCoef", 2));
        block.addValidator(new NotNullValidator("listPrice", 2));
        block.addValidator(new NotNullValidator("discNum", 2));
        block.addValidator(new NotNullValidator("netPrice", 2));
        block.addValidator(new NotNullValidator("minPrice", 2));
        block.addValidator(new NotNullValidator("retailListPrice", 2));
        block.addValidator(new NotNullValidator("retailDiscNum", 2));
        block.addValidator(new NotNullValidator("retailNetPrice", 2));
        block.addValidator(new NotNullValidator("retailMinPrice", 2));
        block.addValidator(new NotNullValidator("margin", 2));
        block.addValidator(new NotNullValidator("retailMargin", 2));
        block.addValidator(new NotNullValidator("type", 2));
        block.addValidator(new NotNullValidator("source", 2));

        // The stkId and orgId pair must be unique across StkmasOrg.
        block.addValidator(new UniqueDatabaseValidator(StkmasOrg.class, new String[]{"stkId", "orgId"}, 1));

        // The item must exist in Stkmas, and the org must exist in EpOrg.
        block.addValidator(new ForeignDatabaseValidator(Stkmas.class, "stkId", 2));
        block.addValidator(new ForeignDatabaseValidator(EpOrg.class, "orgId", 2));
        // Checks the Qc entity's qcId against this row's iqcId field, since the QC field in this
        // block carries a different name from the entity key.
        block.addValidator(new ForeignDatabaseValidator(Qc.class, "qcId", "iqcId", 2));
        // Input and output tax IDs must exist in EpTax for the same org, with TAX_TYPE 'I' and 'O'
        // respectively.
        block.addValidator(new ForeignDatabaseValidator(EpTax.class, new String[]{"taxId", "orgId"}, new String[]{"inputTaxId", "orgId"}, "TAX_TYPE = 'I'", 2));
        block.addValidator(new ForeignDatabaseValidator(EpTax.class, new String[]{"taxId", "orgId"}, new String[]{"outputTaxId", "orgId"}, "TAX_TYPE = 'O'", 2));
        // Checked on stkglId alone, without orgId, unlike the two tax checks above, which also
        // match the row's org.
        block.addValidator(new ForeignDatabaseValidator(Stkgl.class, "stkglId", 2));

        // invmoveId and pptypeId get lookups here but no existence validators in this block.
        block.registerLOVBean("stkId", LOVBeanMarks.ITEMMAS());
        block.registerLOVBean("orgId", LOVBeanMarks.ORG());
        block.registerLOVBean("iqcId", LOVBeanMarks.QC());
        block.registerLOVBean("stkglId", LOVBeanMarks.STKGLORG());
        block.registerLOVBean("invmoveId", LOVBeanMarks.INVMOVE());
        block.registerLOVBean("pptypeId", LOVBeanMarks.PPTYPE());
        block.registerLOVBean("outputTaxId", LOVBeanMarks.OUTPUTTAXORG());
        block.registerLOVBean("inputTaxId", LOVBeanMarks.INPUTTAXORG());

        // The numeric discount fields cannot be typed into directly.
        block.registerReadOnlyFieldName("discNum");
        block.registerReadOnlyFieldName("retailDiscNum");

        // Cost fields need COSTPRICE, wholesale and reference prices need PRICE, and retail prices
        // need RETAILPRICE. The same CHGTYPE value also decides the transaction lock on "type".
        StkmasOrgSecurityControl securityControl = new StkmasOrgSecurityControl(chgtypeSetting);
        securityControl.registerPrivilege("stdCost", "COSTPRICE");
        securityControl.registerPrivilege("lastGrCost", "COSTPRICE");
        securityControl.registerPrivilege("listPrice", "PRICE");
        securityControl.registerPrivilege("discChr", "PRICE");
        securityControl.registerPrivilege("discNum", "PRICE");
        securityControl.registerPrivilege("netPrice", "PRICE");
        securityControl.registerPrivilege("minPrice", "PRICE");
        securityControl.registerPrivilege("retailListPrice", "RETAILPRICE");
        securityControl.registerPrivilege("retailDiscChr", "RETAILPRICE");
        securityControl.registerPrivilege("retailDiscNum", "RETAILPRICE");
        securityControl.registerPrivilege("retailNetPrice", "RETAILPRICE");
        securityControl.registerPrivilege("refPrice1", "PRICE");
        securityControl.registerPrivilege("refPrice2", "PRICE");
        securityControl.registerPrivilege("refPrice3", "PRICE");
        securityControl.registerPrivilege("refPrice4", "PRICE");
        securityControl.registerPrivilege("retailMinPrice", "RETAILPRICE");
        securityControl.registerPrivilege("purPrice", "COSTPRICE");
        // Installed only after every privilege is registered, so the block receives the complete
        // field-to-privilege map.
        block.setSecurityControl(securityControl);

        // Group titles come from the stkmasorga bundle; a missing key makes getString throw during
        // construction.
        block.registerFormGroup("stkmasGroup1", bundle.getString("STKMAS_GROUP_1"));
        block.registerFormGroup("stkmasGroup2", bundle.getString("STKMAS_GROUP_2"));
        block.registerFormGroup("stkmasGroup3", bundle.getString("STKMAS_GROUP_3"));

        block.setIndicationSwitch(new StockImageIndicationSwitch());

        // The block is returned fully configured. The constructor wraps it in the Master
        // immediately afterwards.
        return block;

    }
}
