/*
 * Sets up an enquiry screen over imported bank transactions, with their reconciliation lines as a
 * child block. Field initializers run first and in textual order: applicationHome, then the master
 * and line blocks. The constructor then links the blocks, builds the Enquiry and view, presets an
 * orgId filter, and installs the undo-check and view-source actions. The instance also acts as a
 * ValueContext: EpbimpBankTrxDBT finds it among the enquiry's contexts and calls
 * getMandatoryCriteriaItems, so every master query is limited to the home organisation.
 */
package com.solrolin.app.epbimpbank;

import com.bririren.framework.AbstractApplication;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.ConfigUtility;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.Enquiry;
import com.bririren.framework.EnquiryViewBuilder;
import com.bririren.framework.MasterViewBuilder;
import com.bririren.framework.NotNullValidator;
import com.bririren.framework.ValueContext;
import com.bririren.framework.View;
import com.bririren.persistence.lov.LOVBeanMarks;
import com.bririren.persistence.pq.PQMarks;
import com.bririren.persistence.sc.SystemConstantMarks;
import com.bririren.persistence.validator.ForeignDatabaseValidator;
import com.bririren.pst.entity.Accmas;
import com.bririren.pst.entity.Bankrecline;
import com.bririren.pst.entity.EpLoc;
import com.bririren.pst.entity.EpOrg;
import com.bririren.pst.entity.EpbimpBankTrx;
import com.bririren.pst.entity.Epbimpsetup;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbtls.framework.DefaultSecurityControl;
import com.solrolin.epbtls.framework.GotoEnquiryActionValueContext;
import com.solrolin.epbtls.framework.action.ViewSourceAction;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EPBIMPBANK extends AbstractApplication implements ValueContext {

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
        return new Block[]{epbimpBankTrxBlock, bankreclineBlock};
    }

    /**
     * Releases the view and returns 0. If cleanup throws anything, the error is logged and 1 is
     * returned rather than rethrown.
     */
    @Override
    public int close(int closeCondition) {
        try {
            enquiryView.cleanup();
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
     * Only the id "mandatoryCriteriaItems" is answered; any other id yields null.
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
     * Handles only goto-enquiry requests; any other kind of value context gets null.
     */
    @Override
    public ValueContext action(ValueContext valueContext) {
        if (valueContext instanceof GotoEnquiryActionValueContext) {
            return gotoEnquiry((GotoEnquiryActionValueContext) valueContext);
        } else {
            return null;
        }
    }

    /**
     * Builds a new list on every call holding the single criterion orgId = home organisation id. A
     * caller can therefore clear it, as EpbimpBankTrxDBT does, without affecting later calls.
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
     * Master block: rows are loaded by EpbimpBankTrxDBT, new rows get home location, organisation
     * and check flag from the defaults applier, and the transform supports add display names for
     * the code fields.
     */
    private Block createEpbimpBankTrxBlock() {
        Block block = new Block(EpbimpBankTrx.class, EpbimpBankTrxDBT.class);
        block.setDefaultsApplier(new EpbimpBankTrxDefaultsApplier(new ApplicationHomeVariable(applicationHome)));
        block.addTransformSupport(PQMarks.EpLoc_Name());
        block.addTransformSupport(PQMarks.EpOrg_Name());
        block.addTransformSupport(PQMarks.Epbimpsetup_Name());
        block.addTransformSupport(PQMarks.Accmas_BankAccName2());
        block.addTransformSupport(PQMarks.Accmas_AccName());
        block.addTransformSupport(PQMarks.EpUser_ImpUserName());
        block.addTransformSupport(SystemConstantMarks._CheckFlg());

        block.registerLOVBean("locId", LOVBeanMarks.LOCASSIGN());
        block.registerLOVBean("orgId", LOVBeanMarks.ORGSELF());
        block.registerLOVBean("impId", LOVBeanMarks.EPBIMPSETUP());
        block.registerLOVBean("bankAcc", LOVBeanMarks.ACCMASBANK());
        block.registerLOVBean("accId", LOVBeanMarks.ACCMAS());


        // orgId and locId must be filled. impId, orgId and locId must exist in their tables, and
        // accId is checked together with orgId as a pair against Accmas.
        block.addValidator(new NotNullValidator("orgId", 2));
        block.addValidator(new NotNullValidator("locId", 2));
        block.addValidator(new ForeignDatabaseValidator(Epbimpsetup.class, "impId", 2));
        block.addValidator(new ForeignDatabaseValidator(EpOrg.class, "orgId", 2));
        block.addValidator(new ForeignDatabaseValidator(EpLoc.class, "locId", 2));
        block.addValidator(new ForeignDatabaseValidator(Accmas.class, new String[]{"accId", "orgId"}, 2));
        return block;
    }

    /**
     * Line block: rows are loaded by BankreclineDBT, which selects lines by the parent's recKey.
     * It registers only display-name transforms, with no defaults, lookups or validators.
     */
    private Block createBankreclineBlock() {
        Block block = new Block(Bankrecline.class, BankreclineDBT.class);

        block.addTransformSupport(PQMarks.Projmas_Name());
        block.addTransformSupport(PQMarks.EpDept_Name());
        block.addTransformSupport(PQMarks.EpApp_SrcCodeName());
        block.addTransformSupport(PQMarks.EpEmp_Name());
        block.addTransformSupport(PQMarks.Accmas_RefName());
        block.addTransformSupport(PQMarks.Accmas_SubBankAccName());
        block.addTransformSupport(PQMarks.GlanaDtl_AnaId1Name());
        block.addTransformSupport(PQMarks.GlanaDtl_AnaId2Name());
        block.addTransformSupport(PQMarks.GlanaDtl_AnaId3Name());
        block.addTransformSupport(PQMarks.GlanaDtl_AnaId4Name());
        block.addTransformSupport(PQMarks.GlanaDtl_AnaId5Name());
        block.addTransformSupport(PQMarks.GlanaDtl_AnaId6Name());
        block.addTransformSupport(PQMarks.GlanaDtl_AnaId7Name());
        block.addTransformSupport(PQMarks.GlanaDtl_AnaId8Name());
        block.addTransformSupport(PQMarks.GlanaDtl_AnaId9Name());
        block.addTransformSupport(PQMarks.GlanaDtl_AnaId10Name());
        block.addTransformSupport(PQMarks.Csmas_Name());
        block.addTransformSupport(SystemConstantMarks._ReverseFlg());

        return block;
    }

    private ValueContext gotoEnquiry(GotoEnquiryActionValueContext gotoEnquiryActionValueContext) {
        return null;
    }
    private static final Log LOG = LogFactory.getLog(EPBIMPBANK.class);
    /**
     * Must stay above the block fields, because initializers run top to bottom and
     * createEpbimpBankTrxBlock reads applicationHome; declared below, it would still be null
     * there.
     */
    private final ApplicationHome applicationHome = new ApplicationHome(EPBIMPBANK.class.getSimpleName(), EpbSharedObjects.getCharset(), EpbSharedObjects.getLocId(), EpbSharedObjects.getOrgId(), EpbSharedObjects.getUserId());
    private final Block epbimpBankTrxBlock = createEpbimpBankTrxBlock();
    private final Block bankreclineBlock = createBankreclineBlock();
    private final Enquiry enquiry;
    private final View enquiryView;

    public EPBIMPBANK() {
        // The lines block must be attached before the Enquiry and view are built, so that both
        // include it.
        epbimpBankTrxBlock.addSubBlock(bankreclineBlock);

        this.enquiry = new Enquiry(epbimpBankTrxBlock);
        // Registering this instance lets EpbimpBankTrxDBT find it by type among the value contexts
        // and fetch the mandatory orgId criterion.
        enquiry.addValueContext(applicationHome);
        enquiry.addValueContext(this);
        enquiry.setSecurityControl(new DefaultSecurityControl());

        Properties clientConfig = ConfigUtility.loadAppConfig(this, true);
        this.enquiryView = EnquiryViewBuilder.buildEnquiryView(enquiry, clientConfig);
        EnquiryViewBuilder.setSearchStyle(enquiryView, MasterViewBuilder.SEARCH_STYLE_ADVANCED);

        // Presets the search form with orgId = home organisation, matching the mandatory filter
        // applied in the query.
        Set<CriteriaItem> preloadedCriteriaItems = new HashSet<CriteriaItem>();
        CriteriaItem orgIdCriteriaItem = new CriteriaItem("orgId", String.class);
        orgIdCriteriaItem.setKeyWord("=");
        orgIdCriteriaItem.setValue(applicationHome.getOrgId());
        preloadedCriteriaItems.add(orgIdCriteriaItem);
        EnquiryViewBuilder.setPreloadedCriteriaItems(enquiryView, preloadedCriteriaItems);
        preloadedCriteriaItems.clear();
        // The search stays fixed in the advanced style set above, because the control to switch
        // styles is hidden.
        EnquiryViewBuilder.setSwitchingSearchStyleVisible(enquiryView, false);

        // One action instance is shared by the toolbar component and the menu item, so both enable
        // and disable together.
        Action undoCheckAction = new EpbimpBankUndoCheckAction(enquiryView, epbimpBankTrxBlock);

        EnquiryViewBuilder.installComponent(enquiryView, epbimpBankTrxBlock, undoCheckAction, false);
        EnquiryViewBuilder.installMenuItem(enquiryView, epbimpBankTrxBlock, new Action[]{undoCheckAction});

        // Opens the source document of the selected line, located by its srcCode, srcRecKey and
        // srcLocId fields. The same action is reached by button, menu and double-click.
        Action viewSourceActionForLine = new ViewSourceAction(enquiryView, bankreclineBlock, ViewSourceAction.MODE_SOURCE_APP_CODE, "srcCode", "srcRecKey", "srcLocId");
        EnquiryViewBuilder.installComponent(enquiryView, bankreclineBlock, viewSourceActionForLine);
        EnquiryViewBuilder.installMenuItem(enquiryView, bankreclineBlock, new Action[]{viewSourceActionForLine});
        EnquiryViewBuilder.setDoubleClickTriggeredAction(enquiryView, bankreclineBlock, viewSourceActionForLine);

    }
}
