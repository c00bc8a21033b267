/*
 * Sets up a one-block enquiry screen over TmpPkl rows and attaches import, generate, purge,
 * stock-quantity and view-source actions to it. Field initializers build the application home
 * first and then the block, whose lookups, automators and validators depend partly on the UOMLOV
 * and UOMREFSTK settings. The constructor then wraps the block in an Enquiry and builds the view
 * from the loaded client configuration. The class is also a value context, so the block can ask it
 * for mandatory criteria that limit rows to the current user's impUserId. Closing the application
 * cleans up the view.
 */
package com.solrolin.app.pklimp;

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
import com.bririren.persistence.validator.ForeignDatabaseValidator;
import com.bririren.pst.entity.Customer;
import com.bririren.pst.entity.Stkattr1;
import com.bririren.pst.entity.Stkattr2;
import com.bririren.pst.entity.Stkattr3;
import com.bririren.pst.entity.Stkattr3Dtl;
import com.bririren.pst.entity.Stkattr4;
import com.bririren.pst.entity.Stkattr4Dtl;
import com.bririren.pst.entity.Stkattr5;
import com.bririren.pst.entity.Stkattr5Dtl;
import com.bririren.pst.entity.Stkmas;
import com.bririren.pst.entity.StkmasAttr1;
import com.bririren.pst.entity.StkmasAttr2;
import com.bririren.pst.entity.TmpPkl;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbtls.framework.DefaultSecurityControl;
import com.solrolin.epbtls.framework.GotoEnquiryActionValueContext;
import com.solrolin.epbtls.framework.StockImageIndicationSwitch;
import com.solrolin.epbtls.framework.action.StockQuantityAction;
import com.solrolin.epbtls.framework.action.ViewSourceAction;
import com.solrolin.epbtls.framework.automator.AutomatorMarks;
import com.solrolin.epbtls.framework.validator.CustomizeUomForeignDatabaseValidator;
import com.solrolin.epbtls.framework.validator.CustomizeUomValidator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@SuppressWarnings("unchecked")
public class PKLIMP extends AbstractApplication implements ValueContext {

    
    private static final Log LOG = LogFactory.getLog(PKLIMP.class);
    
    /**
     * Built from the shared location, organisation, user and charset. It is the first value
     * context added to the enquiry and is also wrapped for the block's defaults applier, so it
     * must be declared above tmpPklBlock, whose initializer reads it.
     */
    private final ApplicationHome applicationHome = new ApplicationHome(PKLIMP.class.getSimpleName(), EpbSharedObjects.getCharset(), EpbSharedObjects.getLocId(), EpbSharedObjects.getOrgId(), EpbSharedObjects.getUserId());
    /*
     the private View view:
     for application to pass to the container
     */
    private final View enquiryView;
    /*
     the enquiry:
     an Enquiry instance by which the blocks are managed
     */
    private final Enquiry enquiry;
    
    public PKLIMP() {
        // tmpPklBlock is already set here because field initializers run before the constructor
        // body, even though that field is declared further down.
        enquiry = new Enquiry(tmpPklBlock);
        enquiry.addValueContext(applicationHome);
        
        /*
         add "this" as the value context so that e.g.:
         block can get the value of mandatoryCriteriaItems
         */
        enquiry.addValueContext(this);
        enquiry.setSecurityControl(new DefaultSecurityControl());
        
        /*
         load application configuration
         */
        final Properties clientConfig = ConfigUtility.loadAppConfig(this, true);
        
        /*
         begin the view building
         */
        enquiryView = EnquiryViewBuilder.buildEnquiryView(enquiry, clientConfig);
        EnquiryViewBuilder.setSearchStyle(enquiryView, MasterViewBuilder.SEARCH_STYLE_ADVANCED);
        
        final Set<CriteriaItem> preloadedCriteriaItems = new HashSet<CriteriaItem>();
        // The criteria set is passed in empty, so no criteria are preloaded into the advanced
        // search.
        EnquiryViewBuilder.setPreloadedCriteriaItems(enquiryView, preloadedCriteriaItems);
        preloadedCriteriaItems.clear();
        // Hiding the style switch keeps users on the advanced search style set just above.
        EnquiryViewBuilder.setSwitchingSearchStyleVisible(enquiryView, false);
        
        final Action stockQuantityAction = new StockQuantityAction(enquiryView, tmpPklBlock);
        final Action importAction = new ImportAction(enquiryView, clientConfig, tmpPklBlock, applicationHome);
        final Action genAction = new GenAction(enquiryView, applicationHome, tmpPklBlock);
        final Action purgeAction = new PurgeAction(enquiryView, tmpPklBlock, applicationHome);
        // The three strings name the TmpPkl fields that hold the source app code, record key and
        // location, which the action reads from the selected row.
        final Action viewSourceAction = new ViewSourceAction(enquiryView, tmpPklBlock, ViewSourceAction.MODE_SOURCE_APP_CODE, "srcSrcCode", "srcRecKey", "srcLocId");
        
        // Each action is installed twice, as a component here and as a menu item below, in the
        // same order in both lists.
        EnquiryViewBuilder.installComponent(enquiryView, tmpPklBlock, importAction);
        EnquiryViewBuilder.installComponent(enquiryView, tmpPklBlock, genAction);
        EnquiryViewBuilder.installComponent(enquiryView, tmpPklBlock, purgeAction);
        EnquiryViewBuilder.installComponent(enquiryView, tmpPklBlock, stockQuantityAction);
        EnquiryViewBuilder.installComponent(enquiryView, tmpPklBlock, viewSourceAction);
        
        EnquiryViewBuilder.installMenuItem(enquiryView, tmpPklBlock, importAction);
        EnquiryViewBuilder.installMenuItem(enquiryView, tmpPklBlock, genAction);
        EnquiryViewBuilder.installMenuItem(enquiryView, tmpPklBlock, purgeAction);
        EnquiryViewBuilder.installMenuItem(enquiryView, tmpPklBlock, stockQuantityAction);
        EnquiryViewBuilder.installMenuItem(enquiryView, tmpPklBlock, viewSourceAction);
    }

    
    @Override
    public ApplicationHome getApplicationHome() {
        return applicationHome;
    }
    
    @Override
    public View getApplicationView() {
        return enquiryView;
    }
    
    /**
     * Must stay declared after applicationHome, because createTmpPklBlock reads applicationHome
     * while this initializer runs.
     */
    private final Block tmpPklBlock = createTmpPklBlock();
    
    @Override
    public Block[] getBlocks() {
        // A new one-element array is returned on each call, so callers cannot replace the stored
        // block through it.
        return new Block[]{tmpPklBlock};
    }
    
    @Override
    public int close(int closeCondition) {
        // 0 when the view was cleaned up, 1 when the cleanup failed
        try {
            enquiryView.cleanup();
            return 0;
        } catch (Throwable t) {
            LOG.error(this, t);
            return 1;
        }
    }
    
    @Override
    public String getConextName() {
        return getClass().getName();
    }
    
    @Override
    public Object getContextValue(String valueId) {
        // This is the only value id answered; any other id, including null, yields null.
        if ("mandatoryCriteriaItems".equals(valueId)) {
            return getMandatoryCriteriaItems();
        }
        return null;
    }
    
    @Override
    public ValueContext action(ValueContext valueContext) {
        // Other context types get null back, meaning nothing is produced for them.
        if (valueContext instanceof GotoEnquiryActionValueContext) {
            return gotoEnquiry((GotoEnquiryActionValueContext) valueContext);
        }
        return null;
    }
    
    /**
     * Builds a fresh list on each call holding one criterion, impUserId = the home's user id. For
     * example, for user id "U01" the enquiry only finds rows whose impUserId equals "U01".
     */
    public List<CriteriaItem> getMandatoryCriteriaItems() {
        final List<CriteriaItem> mandatoryCriteriaItems = new ArrayList<CriteriaItem>();
        CriteriaItem criteriaItem = new CriteriaItem("impUserId", String.class);
        criteriaItem.setKeyWord("=");
        criteriaItem.setValue(applicationHome.getUserId());
        mandatoryCriteriaItems.add(criteriaItem);
        return mandatoryCriteriaItems;
    }
    
    private Block createTmpPklBlock() {
        // The block is typed by the TmpPkl entity and the TmpPklDBT class, and every setting below
        // is added to this one instance.
        final Block block = new Block(TmpPkl.class, TmpPklDBT.class);
        block.setDefaultsApplier(new TmpPklDefaultsApplier(new ApplicationHomeVariable(applicationHome)));
        // Each transform support added here is taken from the shared PQMarks and
        // SystemConstantMarks definitions.
        block.addTransformSupport(PQMarks.EpUser_ImpUserName());
        block.addTransformSupport(PQMarks.StkmasAttr1_Name());
        block.addTransformSupport(PQMarks.StkmasAttr2_Name());

        block.addTransformSupport(PQMarks.Stkattr3Dtl_Name());
        block.addTransformSupport(PQMarks.Stkattr4Dtl_Name());
        block.addTransformSupport(PQMarks.Stkattr5Dtl_Name());

        block.addTransformSupport(PQMarks.Stkuom_UomIdName());
        block.addTransformSupport(PQMarks.Stkuom_UomName());
        block.addTransformSupport(PQMarks.Epappcharset_SrcCodeName());
        block.addTransformSupport(SystemConstantMarks.Linetypesd_LineType());
        // Registers a lookup list for each field name. The bare stkattr fields take detail or
        // stock-master lookups, while the stkattrNId fields take the attribute header lookups.
        block.registerLOVBean("impUserId", LOVBeanMarks.USER());
        block.registerLOVBean("pluId", LOVBeanMarks.PLUMASSALECUST());
        block.registerLOVBean("stkId", LOVBeanMarks.STKMASSALESINPUT());
        block.registerLOVBean("stkattr1", LOVBeanMarks.STKMASATTR1());
        block.registerLOVBean("stkattr2", LOVBeanMarks.STKMASATTR2());

        block.registerLOVBean("stkattr3", LOVBeanMarks.STKATTR3DTL());
        block.registerLOVBean("stkattr4", LOVBeanMarks.STKATTR4DTL());
        block.registerLOVBean("stkattr5", LOVBeanMarks.STKATTR5DTL());


        block.registerLOVBean("stkattr1Id", LOVBeanMarks.STKATTR1());
        block.registerLOVBean("stkattr2Id", LOVBeanMarks.STKATTR2());

        block.registerLOVBean("stkattr3Id", LOVBeanMarks.STKATTR3());
        block.registerLOVBean("stkattr4Id", LOVBeanMarks.STKATTR4());
        block.registerLOVBean("stkattr5Id", LOVBeanMarks.STKATTR5());
        String uomlovSetting = BusinessUtility.getSetting("UOMLOV");
        // Only the exact value "N" picks the UOMREFSTK lookup for both uom and uomId. A null, "Y"
        // or any other value falls to the STKUOM lookup.
        if(uomlovSetting!=null && "N".equals(uomlovSetting)){
             block.registerLOVBean("uom", LOVBeanMarks.UOMREFSTK());
             block.registerLOVBean("uomId", LOVBeanMarks.UOMREFSTK());
        }else{
             block.registerLOVBean("uom", LOVBeanMarks.STKUOM());
             block.registerLOVBean("uomId", LOVBeanMarks.STKUOM());         
        }
        block.addAutomator(AutomatorMarks.StkIdAutomator());
        block.addAutomator(AutomatorMarks.PluIdAutomator());
        block.addAutomator(AutomatorMarks.UomAutomatorForDocument());
        block.addAutomator(AutomatorMarks.UomRatioAutomator());
        block.addAutomator(AutomatorMarks.NameAutomatorForDocumentLine());
        block.addAutomator(AutomatorMarks.Stkattr1AutomatorForDocument());
        block.addAutomator(AutomatorMarks.Stkattr2AutomatorForDocument());
        block.addAutomator(AutomatorMarks.Stkattr3Automator());
        block.addAutomator(AutomatorMarks.Stkattr4Automator());
        block.addAutomator(AutomatorMarks.Stkattr5Automator());
        //begin for customer below
        block.addAutomator(new CustomizeCustIdAutomator());
        block.addAutomator(new CustomizeUomQtyAutomator());
        block.addAutomator(new CustomizePackQtyAutomator());
        block.addAutomator(new CustomizeCartonQtyAutomator());
        block.addAutomator(new CustomizeStkQtyAutomator());
        // One automator class is instantiated once per measurement field, so width, height and
        // length each get their own instance.
        block.addAutomator(new CustomizeMeasureHAutomator("measureW"));
        block.addAutomator(new CustomizeMeasureHAutomator("measureH"));
        block.addAutomator(new CustomizeMeasureHAutomator("measureL"));
        //end customer       

        block.addValidator(new ForeignDatabaseValidator(Customer.class, new String[]{"custId", "orgId"}, 2));
        // Reads the lookup registered for stkId above, so this line must stay after that
        // registration.
        block.addValidator(new ForeignDatabaseValidator(Stkmas.class, "stkId", block.getLOVBean("stkId"), 2));
        String uomRefStkSetting = BusinessUtility.getSetting("UOMREFSTK");
        // UOM validators are added only when UOMREFSTK is "N" or "S". With any other value or
        // null, no UOM validation is installed.
        if("N".equals(uomRefStkSetting) || "S".equals(uomRefStkSetting)){
            // This if/else governs only the next statement. "N" for UOMLOV selects the plain
            // validator, and otherwise the foreign-database one bound to "uom" is used.
            if(uomlovSetting!=null && "N".equals(uomlovSetting))
                block.addValidator(new CustomizeUomValidator());
            else
                block.addValidator(new CustomizeUomForeignDatabaseValidator("uom"));
            // Runs in both UOMLOV branches, so under either setting the block always gains this
            // second UOM validator.
            block.addValidator(new CustomizeUomForeignDatabaseValidator());
        }        
        // These checks require each stock attribute value to exist for its stock id or attribute
        // id pair. The single-field checks further down cover the attribute ids on their own.
        block.addValidator(new ForeignDatabaseValidator(StkmasAttr1.class, new String[]{"stkId", "stkattr1"}, 2));
        block.addValidator(new ForeignDatabaseValidator(StkmasAttr2.class, new String[]{"stkId", "stkattr2"}, 2));

        block.addValidator(new ForeignDatabaseValidator(Stkattr3Dtl.class, new String[]{"stkattr3Id", "stkattr3"}, 2));
        block.addValidator(new ForeignDatabaseValidator(Stkattr4Dtl.class, new String[]{"stkattr4Id", "stkattr4"}, 2));
        block.addValidator(new ForeignDatabaseValidator(Stkattr5Dtl.class, new String[]{"stkattr5Id", "stkattr5"}, 2));


        block.addValidator(new ForeignDatabaseValidator(Stkattr1.class, "stkattr1Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkattr2.class, "stkattr2Id", 2));

        block.addValidator(new ForeignDatabaseValidator(Stkattr3.class, "stkattr3Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkattr4.class, "stkattr4Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkattr5.class, "stkattr5Id", 2));

        // discNum is registered read-only, so it is shown but cannot be edited in this block.
        block.registerReadOnlyFieldName("discNum");

        block.setIndicationSwitch(new StockImageIndicationSwitch());

        return block;
    }

    private ValueContext gotoEnquiry(GotoEnquiryActionValueContext gotoEnquiryActionValueContext) {
        return null;
    }
    
    
}
