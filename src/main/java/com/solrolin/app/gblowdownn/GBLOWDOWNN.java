/*
 * Builds a document-entry screen around one master record. The master has three kinds of child
 * lines (attr2, sleeve and srn), and each sleeve line has two more child tables of its own (plan
 * and sleeve result). The constructor first settles the user and location identity and reads its
 * settings. It then builds each Block with its defaults, lookups, validators and automators, nests
 * the blocks into one tree and wraps the top block in a Document. Finally it builds the view from
 * the app config and installs the menus and line actions. Afterwards, action() opens or adds
 * documents through that Document, and close() releases the view.
 */
package com.solrolin.app.gblowdownn;

import com.bririren.beans.TrnFromGwosleeve;
import com.bririren.framework.AbstractApplication;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.BundleControl;
import com.bririren.framework.Calculator;
import com.bririren.framework.ConfigUtility;
import com.bririren.framework.Document;
import com.bririren.framework.DocumentViewBuilder;
import com.bririren.framework.EnquiryViewBuilder;
import com.bririren.framework.NotNullValidator;
import com.bririren.framework.ValueContext;
import com.bririren.framework.View;
import com.bririren.persistence.lov.LOVBeanMarks;
import com.bririren.persistence.pq.PQMarks;
import com.bririren.persistence.sc.SystemConstantMarks;
import com.bririren.persistence.utl.BusinessUtility;
import com.bririren.persistence.validator.ForeignDatabaseValidator;
import com.bririren.pst.entity.EpDept;
import com.bririren.pst.entity.EpEmp;
import com.bririren.pst.entity.GblowdownAttr2;
import com.bririren.pst.entity.GblowdownPlan;
import com.bririren.pst.entity.GblowdownSleeve;
import com.bririren.pst.entity.GblowdownSleeveResult;
import com.bririren.pst.entity.GblowdownSrn;
import com.bririren.pst.entity.Gblowdownmas;
import com.bririren.pst.entity.Projmas;
import com.bririren.pst.entity.Stkattr1Dtl;
import com.bririren.pst.entity.Stkattr2Dtl;
import com.bririren.pst.entity.Stkattr3Dtl;
import com.bririren.pst.entity.Stkmas;
import com.bririren.pst.entity.Storemas;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbtls.EpbApplicationUtility;
import com.solrolin.epbtls.framework.AddDocumentActionValueContext;
import com.solrolin.epbtls.framework.DefaultSecurityControl;
import com.solrolin.epbtls.framework.DocumentHelperFunctionGroup;
import com.solrolin.epbtls.framework.DocumentTransitionFunctionGroup;
import com.solrolin.epbtls.framework.OpenDocumentActionValueContext;
import com.solrolin.epbtls.framework.action.PbAssignAction;
import com.solrolin.epbtls.framework.action.PushImportDocumentLineAction;
import com.solrolin.epbtls.framework.action.ViewSourceAction;
import com.solrolin.epbtls.framework.automator.AutomatorMarks;
import com.solrolin.epbtls.framework.calculator.CalculatorMarks;
import com.solrolin.epbtls.framework.pool.ColumnValueCompareToolTipSwitch;
import com.solrolin.epbtls.framework.pool.ColumnValueToolTipSwitch;

import java.awt.Color;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.Action;

import com.solrolin.app.gfgrn.CustomizeXQtyAutomator;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Each instance owns one Document and one View, both built once in the constructor and never
 * replaced, so every later open or add request reuses the same screen.
 */
public class GBLOWDOWNN extends AbstractApplication {

    /**
     * Used in close() to record whatever cleanup throws, instead of letting it propagate to the
     * caller.
     */
    private static final Log LOG = LogFactory.getLog(GBLOWDOWNN.class);
    /**
     * Supplies the form-group titles and calculator labels read during block creation; a missing
     * key makes getString throw and aborts construction.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("gblowdownn", BundleControl.getAppBundleControl());
    /**
     * Built first in the constructor because every create method and validator clause below reads
     * the org, location, charset and user from it.
     */
    private final ApplicationHome applicationHome;
    /**
     * Top of the block tree; the other five blocks hang beneath it, directly or through the sleeve
     * block, as wired in the constructor.
     */
    private final Block gblowdownmasBlock;
    private final Block gblowdownSrnBlock;
    private final Block gblowdownPlanBlock;
    private final Block gblowdownAttr2Block;
    private final Block gblowdownSleeveBlock;
    private final Block gblowdownSleeveResultBlock;
    private final Document document;
    private final View documentView;
    /**
     * Read once at construction; only the exact value "Y" adds the remark lookup to the master and
     * srn blocks, and null or any other value leaves remark as plain input.
     */
    private final String remarklovSetting;
    /**
     * Colour setting names for actual-quantity highlighting; when the first resolves to a null
     * Color, neither the sleeve block nor the result block installs any compare tool-tip switch.
     */
    private final String actqtyBackgroundAppSetting;
    private final String actqtyDiffBackgroundAppSetting;

    /**
     * Passes null so that charset, location, org and user all come from EpbSharedObjects rather
     * than from a calling application.
     */
    public GBLOWDOWNN() {
        this(null);
    }

    /**
     * Order matters here: the home and the three setting fields must be assigned before the create
     * methods run, because those methods read them to decide lookups, validator clauses and
     * colours.
     */
    public GBLOWDOWNN(final ApplicationHome sourceApplicationHome) {
        
        //
        // structure references
        //
        this.applicationHome = new ApplicationHome(
                GBLOWDOWNN.class.getSimpleName(),
                sourceApplicationHome == null ? EpbSharedObjects.getCharset() : sourceApplicationHome.getCharset(),
                sourceApplicationHome == null ? EpbSharedObjects.getLocId() : sourceApplicationHome.getLocId(),
                sourceApplicationHome == null ? EpbSharedObjects.getOrgId() : sourceApplicationHome.getOrgId(),
                sourceApplicationHome == null ? EpbSharedObjects.getUserId() : sourceApplicationHome.getUserId());

        // The REMARKLOV value is a general setting, while the two colour values are
        // per-application settings looked up through the home just built.
        this.remarklovSetting = BusinessUtility.getSetting("REMARKLOV");
        this.actqtyBackgroundAppSetting = BusinessUtility.getAppSetting(applicationHome, "ACTQTYBACKGROUND");
        this.actqtyDiffBackgroundAppSetting = BusinessUtility.getAppSetting(applicationHome, "ACTQTYDIFFBACKGROUND");

        // Blocks are built standalone first and linked afterwards, so each create method
        // configures only its own block.
        this.gblowdownmasBlock = createGblowdownmasBlock();
        this.gblowdownSrnBlock = createGblowdownSrnBlock();
        this.gblowdownPlanBlock = createGblowdownPlanBlock();
        this.gblowdownAttr2Block = createGblowdownAttr2Block();
        this.gblowdownSleeveBlock = createGblowdownSleeveBlock();
        this.gblowdownSleeveResultBlock = createGblowdownSleeveResultBlock();

        // Resulting tree: master holds attr2, sleeve and srn; sleeve holds plan and sleeve result,
        // so those two sets of lines belong to a single sleeve line, not to the master directly.
        this.gblowdownmasBlock.addSubBlock(this.gblowdownAttr2Block);
        this.gblowdownmasBlock.addSubBlock(this.gblowdownSleeveBlock);
        this.gblowdownmasBlock.addSubBlock(this.gblowdownSrnBlock);
        this.gblowdownSleeveBlock.addSubBlock(this.gblowdownPlanBlock);
        this.gblowdownSleeveBlock.addSubBlock(this.gblowdownSleeveResultBlock);

        // The Document is rooted at the master block, and the home is added as a value context.
        this.document = new Document(gblowdownmasBlock);
        this.document.addValueContext(applicationHome);
        final DefaultSecurityControl securityControl = new DefaultSecurityControl();
        this.document.setSecurityControl(securityControl);

        // This config is shared by the view builder, every import action, the transfer action and
        // the assign action.
        final Properties appConfig = ConfigUtility.loadAppConfig(this, true);
        this.documentView = DocumentViewBuilder.buildDocumentView(document, appConfig);
        //
        // assign document function menu
        //
        final DocumentTransitionFunctionGroup documentTransitionFunctionGroup = new DocumentTransitionFunctionGroup(
                this.documentView,
                new int[]{0, 1, 2, 3, 6, 7, 19, 11, 12, 13});
        DocumentViewBuilder.installMenu(
                this.documentView,
                documentTransitionFunctionGroup.getName(),
                documentTransitionFunctionGroup.getActions());
        //
        // assign helper menu
        //
        final DocumentHelperFunctionGroup documentHelperFunctionGroup = new DocumentHelperFunctionGroup(this.documentView,
                new int[]{1, 10, 11, 12, 14, 15, 30});
        DocumentViewBuilder.installMenu(this.documentView, documentHelperFunctionGroup.getName(), documentHelperFunctionGroup.getActions());
        //
        // install import document line actions
        //
        DocumentViewBuilder.installComponent(documentView, gblowdownSrnBlock, new PushImportDocumentLineAction(
                documentView,
                gblowdownmasBlock,
                appConfig,
                "GBLOWDOWNMAS",
                gblowdownmasBlock,
                gblowdownSrnBlock));

        DocumentViewBuilder.installComponent(documentView, gblowdownAttr2Block, new PushImportDocumentLineAction(
                documentView,
                gblowdownmasBlock,
                appConfig,
                "GBLOWDOWNMAS",
                gblowdownmasBlock,
                gblowdownAttr2Block));

        DocumentViewBuilder.installComponent(documentView, gblowdownSleeveBlock, new PushImportDocumentLineAction(
                documentView,
                gblowdownmasBlock,
                appConfig,
                "GBLOWDOWNMAS",
                gblowdownmasBlock,
                gblowdownSleeveBlock));

        // For plan lines the parent is the sleeve block rather than the master, matching the
        // nesting above; the result-line action below follows the same pattern.
        DocumentViewBuilder.installComponent(documentView, gblowdownPlanBlock, new PushImportDocumentLineAction(
                documentView,
                gblowdownSleeveBlock,
                appConfig,
                "GBLOWDOWNMAS",
                gblowdownmasBlock,
                gblowdownPlanBlock));

        DocumentViewBuilder.installComponent(documentView, gblowdownSleeveResultBlock, new PushImportDocumentLineAction(
                documentView,
                gblowdownSleeveBlock,
                appConfig,
                "GBLOWDOWNMAS",
                gblowdownmasBlock,
                gblowdownSleeveResultBlock));
        //
        // transfer from work order sleeve
        //
        DocumentViewBuilder.installComponent(this.documentView, gblowdownmasBlock, new TransferFromGwosleeveAction(this.documentView, appConfig), true);
        //
        // view source button for sleeve line
        //
        final Action viewSourceActionSleeve = new ViewSourceAction(this.documentView, gblowdownSleeveBlock,
                ViewSourceAction.MODE_SOURCE_APP_CODE,
                "srcCode",
                "srcRecKey",
                "srcLocId");

        // The same action instance serves as both the enquiry component and the menu item, so both
        // trigger the same behaviour.
        EnquiryViewBuilder.installComponent(this.documentView, gblowdownSleeveBlock, viewSourceActionSleeve);
        EnquiryViewBuilder.installMenuItem(this.documentView, gblowdownSleeveBlock, new Action[]{viewSourceActionSleeve});
        //
        // allow the approving follow document management edit setting
        //
        DocumentViewBuilder.setModifyWhileApprovingAllowed(this.documentView, "Y".equals(BusinessUtility.getSetting("APPROVINGEDIT")));
        //
        // assign stkattr2 action
        //
        DocumentViewBuilder.installComponent(this.documentView, gblowdownAttr2Block,
                new PbAssignAction(this.documentView, gblowdownmasBlock, appConfig, GblowdownAttr2.class, new String[]{"stkattr2"}, LOVBeanMarks.STKATTR2DTL(), true));

    }

    /**
     * Returns the home built in the constructor.
     */
    public ApplicationHome getApplicationHome() {
        return this.applicationHome;
    }

    /**
     * Returns the single view built in the constructor.
     */
    public View getApplicationView() {
        return this.documentView;
    }

    /**
     * Returns a new array on each call. Its last entry is a fresh TrnFromGwosleeve block, which is
     * not one of the fields and not part of the document tree.
     */
    public Block[] getBlocks() {
        
        return new Block[]{
            gblowdownmasBlock,
            gblowdownSrnBlock,
            gblowdownPlanBlock,
            gblowdownAttr2Block,
            gblowdownSleeveBlock,
            gblowdownSleeveResultBlock,
            new Block(TrnFromGwosleeve.class, null)
        };
    }

    /**
     * Ignores closeCondition. It returns 0 after cleanup succeeds and 1 if cleanup throws;
     * Throwable is caught, so errors as well as exceptions are logged and never escape.
     */
    public int close(int closeCondition) {
        
        try {

            documentView.cleanup();
            return 0;

        } catch (Throwable throwable) {

            LOG.error(this, throwable);
            return 1;
        }
    }

    /**
     * response document opens(reused)
     */
    public ValueContext action(ValueContext valueContext) {
        
        // An open request prefers the source compound view over sample beans. When both are null,
        // nothing is opened. Any other context type is ignored, and the method always returns
        // null.
        if (valueContext instanceof OpenDocumentActionValueContext) {

            final OpenDocumentActionValueContext openDocumentActionValueContext = (OpenDocumentActionValueContext) valueContext;

            if (openDocumentActionValueContext.getSourceCompoundView() != null) {
                document.openDocument(
                        openDocumentActionValueContext.getSourceCompoundView(),
                        openDocumentActionValueContext.getSourcePosition(),
                        openDocumentActionValueContext.isOpenForEdit());
            }
            else if (openDocumentActionValueContext.getSourceSampleBeans() != null) {
                document.openDocument(
                        openDocumentActionValueContext.getSourceSampleBeans(),
                        openDocumentActionValueContext.getSourcePosition(),
                        openDocumentActionValueContext.isOpenForEdit());
            }

        }
        else if (valueContext instanceof AddDocumentActionValueContext) {
            
            final AddDocumentActionValueContext addDocumentActionValueContext = (AddDocumentActionValueContext) valueContext;
            // An add request builds a new document from the source compound view.
            document.addDocument(addDocumentActionValueContext.getSourceCompoundView());
        }

        return null;
    }

    /**
     * The master block passes a null second class, unlike each line block, which is given its own
     * DBT class.
     */
    private Block createGblowdownmasBlock() {
        
        final Block block = new Block(Gblowdownmas.class, null);

        // The home variable is filled from the already assigned applicationHome, so the defaults
        // applier sees the same org, location, charset, user and app code.
        final ApplicationHomeVariable applicationHomeVariable = new ApplicationHomeVariable(applicationHome);
        EpbApplicationUtility.initializeApplicationHomeVariable(
                applicationHomeVariable,
                applicationHome.getOrgId(),
                applicationHome.getLocId(),
                applicationHome.getCharset(),
                applicationHome.getUserId(),
                applicationHome.getAppCode());
        block.setDefaultsApplier(new GblowdownmasDefaultsApplier(applicationHomeVariable));
        //
        // top block transform support
        //
        block.addTransformSupport(PQMarks.EpLoc_Name());
        block.addTransformSupport(PQMarks.EpOrg_Name());
        block.addTransformSupport(PQMarks.Projmas_Name());
        block.addTransformSupport(PQMarks.EpUser_Name());
        block.addTransformSupport(PQMarks.EpEmp_Name());
        block.addTransformSupport(PQMarks.EpDept_Name());
        block.addTransformSupport(PQMarks.Storemas_Name());
        block.addTransformSupport(PQMarks.Epappcharset_SrcAppName());
        block.addTransformSupport(SystemConstantMarks.Womas_StatusFlg());
        block.addTransformSupport(SystemConstantMarks.Gordermas_OrderType());
        //
        // top block LOV actions
        //
        block.registerLOVBean("deptId", LOVBeanMarks.DEPTEDIT());
        block.registerLOVBean("empId", LOVBeanMarks.EMPEDIT());
        block.registerLOVBean("projId", LOVBeanMarks.PROJMAS());
        block.registerLOVBean("storeId", LOVBeanMarks.STOREMAS());
        block.registerLOVBean("stkId", LOVBeanMarks.STKMAS());
        block.registerLOVBean("woDocId", LOVBeanMarks.GWOMAS_OL());
        /*
         * for remarks
         */
        if ("Y".equals(remarklovSetting)) {
            block.registerLOVBean("remark", LOVBeanMarks.EPREMARK());
        }
        /*
         * for docDate
         */
        String docdateSetting = BusinessUtility.getSetting("DOCDATE");
        if ("Y".equals(docdateSetting)) {
            block.registerReadOnlyFieldName("docDate");
        }
        // Identity, source and work-order reference fields are shown but cannot be edited.
        block.registerReadOnlyFieldName("orgId");
        block.registerReadOnlyFieldName("locId");
        block.registerReadOnlyFieldName("userId");
        block.registerReadOnlyFieldName("oriRecKey");
        block.registerReadOnlyFieldName("srcAppCode");
        block.registerReadOnlyFieldName("srcLocId");
        block.registerReadOnlyFieldName("srcRecKey");
        block.registerReadOnlyFieldName("srcLineRecKey");
        block.registerReadOnlyFieldName("srcDocId");
        block.registerReadOnlyFieldName("woRecKey");
        block.registerReadOnlyFieldName("srcCustId");

        //
        // top block validators
        //
        block.addValidator(new NotNullValidator("locId", 2));
        block.addValidator(new NotNullValidator("orgId", 2));
        block.addValidator(new NotNullValidator("docDate", 2));
        block.addValidator(new NotNullValidator("stkId", 2));

        // Project, stock item and store are each checked against their table by their own single
        // field. Each check adds the where clause tied to its lookup, so a value must pass the
        // same filter the lookup list applies.
        block.addValidator(new ForeignDatabaseValidator(
                Projmas.class,
                "projId",
                "projId",
                BusinessUtility.getValidatorAdditionalClause(applicationHome, LOVBeanMarks.PROJMAS()), 2));
        // Department and employee are checked as a pair with orgId, so an id that exists only
        // under another org fails.
        block.addValidator(new ForeignDatabaseValidator(
                EpDept.class,
                new String[]{"deptId", "orgId"},
                BusinessUtility.getValidatorAdditionalClause(applicationHome, LOVBeanMarks.DEPTEDIT()), 2));
        block.addValidator(new ForeignDatabaseValidator(
                EpEmp.class,
                new String[]{"empId", "orgId"},
                BusinessUtility.getValidatorAdditionalClause(applicationHome, LOVBeanMarks.EMPEDIT()), 2));
        block.addValidator(new ForeignDatabaseValidator(
                Stkmas.class,
                "stkId",
                "stkId",
                BusinessUtility.getValidatorAdditionalClause(applicationHome, LOVBeanMarks.STKMAS()), 2));
        block.addValidator(new ForeignDatabaseValidator(
                Storemas.class,
                "storeId",
                "storeId",
                BusinessUtility.getValidatorAdditionalClause(applicationHome, LOVBeanMarks.STOREMAS()), 2));
        //
        // top block automators
        //
        block.addAutomator(AutomatorMarks.EmpIdAutomator());
        block.addAutomator(AutomatorMarks.DeptIdAutomator());
        block.addAutomator(new CustomizeStkIdAutomator());

        block.addAutomator(new CustomizeWoDocIdAutomator());
        //
        // top block form group
        //
        block.registerFormGroup("gblowdownnGroup1", bundle.getString("GBLOWDOWNN_GROUP_1"));
        block.registerFormGroup("gblowdownnGroup2", bundle.getString("GBLOWDOWNN_GROUP_2"));
        //
        // top block form pair
        //
        block.registerFormPair("stkId", "stkName");
        return block;
    }

    /**
     * The srn lines have their own DBT class and their own lineNo numbering.
     */
    private Block createGblowdownSrnBlock() {
        
        final Block block = new Block(GblowdownSrn.class, GblowdownSrnDBT.class);
        //
        // line no calculator
        //
        final Calculator maxLineNoCalculator = CalculatorMarks.MaxCalculator("lineNo");
        block.addCalculator(maxLineNoCalculator);
        //
        // line defaults applier
        //
        block.setDefaultsApplier(new GblowdownSrnDefaultsApplier(new ApplicationHomeVariable(applicationHome), maxLineNoCalculator));
        //
        // line duplication resetter
        //
        block.setDuplicateResetter(new GblowdownSrnDuplicateResetter());

        // Lookup for stkattr2 on srn lines, checked below with its id.
        block.registerLOVBean("stkattr2", LOVBeanMarks.STKATTR2DTL());

        /*
         * for remarks
         */
        if ("Y".equals(remarklovSetting)) {
            block.registerLOVBean("remark", LOVBeanMarks.EPREMARK());
        }

        //
        // auto key correction
        //
        block.registerReadOnlyFieldName("mainRecKey");
        block.registerReadOnlyFieldName("masRecKey");
        //
        // line block validation
        //
        block.addValidator(new ForeignDatabaseValidator(
               Stkattr2Dtl.class,
                new String[]{"stkattr2Id", "stkattr2"},
                2));
        //
        // tool tip
        //
        block.addToolTipSwitch(new ColumnValueToolTipSwitch("name"));
        block.addToolTipSwitch(new ColumnValueToolTipSwitch("remark"));
        return block;
    }
    
    /**
     * The plan lines sit under the sleeve block and follow the same pattern of calculator,
     * defaults applier and duplicate resetter.
     */
    private Block createGblowdownPlanBlock() {
        
        final Block block = new Block(GblowdownPlan.class, GblowdownPlanDBT.class);
        //
        // line no calculator
        //
        final Calculator maxLineNoCalculator = CalculatorMarks.MaxCalculator("lineNo");
        block.addCalculator(maxLineNoCalculator);
        //
        // line defaults applier
        //
        block.setDefaultsApplier(new GblowdownPlanDefaultsApplier(new ApplicationHomeVariable(applicationHome), maxLineNoCalculator));
        //
        // line duplication resetter
        //
        block.setDuplicateResetter(new GblowdownPlanDuplicateResetter());
        //
        // line transform support
        //
        block.addTransformSupport(SystemConstantMarks.Optmas_OptType());

        // The stkattr01 field is served by the STKMASATTR2 lookup list.
        block.registerLOVBean("stkattr01", LOVBeanMarks.STKMASATTR2());

        //
        // line block key correction
        //
        block.registerReadOnlyFieldName("mainRecKey");
        block.registerReadOnlyFieldName("masRecKey");

        return block;
    }

    /**
     * The attr2 lines sit directly under the master and carry stkattr2 codes.
     */
    private Block createGblowdownAttr2Block() {

        final Block block = new Block(GblowdownAttr2.class, GblowdownAttr2DBT.class);
        //
        // line no calculator
        //
        final Calculator maxLineNoCalculator = CalculatorMarks.MaxCalculator("lineNo");
        block.addCalculator(maxLineNoCalculator);
        //
        // line defaults applier
        //
        block.setDefaultsApplier(new GblowdownAttr2DefaultsApplier(new ApplicationHomeVariable(applicationHome), maxLineNoCalculator));
        //
        // line duplication resetter
        //
        block.setDuplicateResetter(new GblowdownAttr2DuplicateResetter());

        block.registerLOVBean("stkattr2", LOVBeanMarks.STKATTR2DTL());

        //
        // line block key correction
        //
        block.registerReadOnlyFieldName("mainRecKey");
        block.registerReadOnlyFieldName("masRecKey");

        // Only the single stkattr2 field is checked against Stkattr2Dtl here.
        block.addValidator(new ForeignDatabaseValidator(
                Stkattr2Dtl.class,
                new String[]{"stkattr2"},
                2));

        // Custom automator given the field pair stkattr2 and stkattr2Name.
        block.addAutomator(new CustomizeStkattr2AutomatorMasstkId("stkattr2", "stkattr2Name"));
        return block;
    }

    /**
     * The sleeve lines are the middle level, parent to plan and result lines, and carry 16
     * numbered quantity column pairs.
     */
    private Block createGblowdownSleeveBlock() {

        final Block block = new Block(GblowdownSleeve.class, GblowdownSleeveDBT.class);
        //
        // title
        //
        block.setDynamicTitleBuilder(new GblowdownSleeveDynamicTitleBuilder());
        //
        // line no calculator
        //
        final Calculator maxLineNoCalculator = CalculatorMarks.MaxCalculator("lineNo");
        block.addCalculator(maxLineNoCalculator);
        //
        // line defaults applier
        //
        block.setDefaultsApplier(new GblowdownSleeveDefaultsApplier(new ApplicationHomeVariable(applicationHome), maxLineNoCalculator));
        //
        // line duplication resetter
        //
        block.setDuplicateResetter(new GblowdownSleeveDuplicateResetter());
        //
        // line transform support
        //
        block.addTransformSupport(PQMarks.Storemas_Name());

        // Lookups for stkattr1, stkattr3 and store; each is also validated below.
        block.registerLOVBean("stkattr1", LOVBeanMarks.STKATTR1DTL());
        block.registerLOVBean("stkattr3", LOVBeanMarks.STKATTRDTL3());
        block.registerLOVBean("storeId", LOVBeanMarks.STOREMAS());

        //
        // line block key correction
        //
        block.registerReadOnlyFieldName("mainRecKey");
        block.registerReadOnlyFieldName("masRecKey");
        block.registerReadOnlyFieldName("oriRecKey");
        block.registerReadOnlyFieldName("srcCode");
        block.registerReadOnlyFieldName("srcLocId");
        block.registerReadOnlyFieldName("srcRecKey");
        block.registerReadOnlyFieldName("srcLineRecKey");
        block.registerReadOnlyFieldName("srcDocId");
        block.registerReadOnlyFieldName("stkQty");
        block.registerReadOnlyFieldName("actQty");
        block.registerReadOnlyFieldName("act01Qty");
        block.registerReadOnlyFieldName("act02Qty");
        block.registerReadOnlyFieldName("act03Qty");
        block.registerReadOnlyFieldName("act04Qty");
        block.registerReadOnlyFieldName("act05Qty");
        block.registerReadOnlyFieldName("act06Qty");
        block.registerReadOnlyFieldName("act07Qty");
        block.registerReadOnlyFieldName("act08Qty");
        block.registerReadOnlyFieldName("act09Qty");
        block.registerReadOnlyFieldName("act10Qty");
        block.registerReadOnlyFieldName("act11Qty");
        block.registerReadOnlyFieldName("act12Qty");
        block.registerReadOnlyFieldName("act13Qty");
        block.registerReadOnlyFieldName("act14Qty");
        block.registerReadOnlyFieldName("act15Qty");
        block.registerReadOnlyFieldName("act16Qty");

        block.addValidator(new ForeignDatabaseValidator(
                Stkattr1Dtl.class,
                new String[]{"stkattr1"},
                2));

        block.addValidator(new ForeignDatabaseValidator(
                Stkattr3Dtl.class,
                new String[]{"stkattr3"},
                2));

        block.addValidator(new ForeignDatabaseValidator(
                Storemas.class,
                "storeId",
                "storeId",
                BusinessUtility.getValidatorAdditionalClause(applicationHome, LOVBeanMarks.STOREMAS()), 2));

        block.addAutomator(new CustomizeStkattr1AutomatorMasstkId("stkattr1", "stkattr1Name"));
        block.addAutomator(new CustomizeStkattr3AutomatorMasstkId("stkattr3", "stkattr3Name"));

        // highlight actual quantities against stock quantities
        final Color color = BusinessUtility.getColor(this.actqtyBackgroundAppSetting);
        final Color diffcolor = BusinessUtility.getColor(this.actqtyDiffBackgroundAppSetting);
        // Builds zero-padded names. For i=7 this gives stkattr07Qty and act07Qty; for i=12 it
        // gives stkattr12Qty and act12Qty.
        for (int i = 1; i <= 16; i++) {

            String stkattrQtyFieldName = "stkattr" + (i < 10 ? ("0" + i) : i) + "Qty";
            String actQtyFieldName = "act" + (i < 10 ? ("0" + i) : i) + "Qty";
            // The quantity automator is added for all sixteen columns whatever the colour setting;
            // only the compare tool tips depend on color being non-null.
            block.addAutomator(new CustomizeXQtyAutomator(stkattrQtyFieldName));
            if (color != null) {
                block.addToolTipSwitch(new ColumnValueCompareToolTipSwitch(actQtyFieldName, stkattrQtyFieldName, color, diffcolor));
            }
        }

        // The same comparison at total level, actQty against stkQty.
        if (color != null) {
            block.addToolTipSwitch(new ColumnValueCompareToolTipSwitch("actQty", "stkQty", color, diffcolor));
        }
        // Field calculators for the two totals, labelled from the bundle keys CALCULATOR_STK_QTY
        // and CALCULATOR_ACT_QTY.
        block.addCalculator(CalculatorMarks.FieldCalculator("stkQty", bundle.getString("CALCULATOR_STK_QTY")));
        block.addCalculator(CalculatorMarks.FieldCalculator("actQty", bundle.getString("CALCULATOR_ACT_QTY")));
        return block;
    }

    /**
     * The result lines sit under a sleeve line, with their own line numbering and defaults.
     */
    private Block createGblowdownSleeveResultBlock() {

        final Block block = new Block(GblowdownSleeveResult.class, GblowdownSleeveResultDBT.class);
        //
        // line no calculator
        //
        final Calculator maxLineNoCalculator = CalculatorMarks.MaxCalculator("lineNo");
        block.addCalculator(maxLineNoCalculator);
        //
        // line defaults applier
        //
        block.setDefaultsApplier(new GblowdownSleeveResultDefaultsApplier(new ApplicationHomeVariable(applicationHome), maxLineNoCalculator));
        //
        // line duplication resetter
        //
        block.setDuplicateResetter(new GblowdownSleeveResultDuplicateResetter());
        //
        // line transform support
        //
        block.addTransformSupport(PQMarks.StkmasAttr2_Name());

        // stkattr2 here uses the STKMASATTR2 lookup, while the srn and attr2 blocks use
        // STKATTR2DTL.
        block.registerLOVBean("stkattr2", LOVBeanMarks.STKMASATTR2());

        //
        // line block key correction
        //

        block.registerReadOnlyFieldName("mainRecKey");
        block.registerReadOnlyFieldName("masRecKey");
        block.registerReadOnlyFieldName("stkQty");
        
        block.addValidator(new ForeignDatabaseValidator(
                Stkattr2Dtl.class,
                new String[]{"stkattr2"},
                2));
        //
        // tool tip
        //
        final Color color = BusinessUtility.getColor(this.actqtyBackgroundAppSetting);
        final Color diffcolor = BusinessUtility.getColor(this.actqtyDiffBackgroundAppSetting);
        if (color != null) {
            block.addToolTipSwitch(new ColumnValueCompareToolTipSwitch("actQty", "stkQty", color, diffcolor));
        }
        return block;
    }
}
