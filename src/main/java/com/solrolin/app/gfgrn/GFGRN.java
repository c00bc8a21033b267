/*
 * Builds and runs a master-detail document application on Gfgrmas records, with two line blocks,
 * GfgrAttr2 and GfgrSleeve, attached under the master block. The constructor builds an
 * ApplicationHome, creates the three blocks with their lookups, read-only fields, validators,
 * automators and calculators, wraps the master block in a Document, and builds a view from the
 * loaded app config before installing menus and actions on it. Business settings (REMARKLOV,
 * DOCDATE, APPROVINGEDIT) are read during construction and switch optional behaviour on only when
 * equal to "Y". Later, action opens or adds documents on request and close cleans up the view.
 */
package com.solrolin.app.gfgrn;

import com.bririren.beans.TrnGfgrFromGwosleeve;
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
import com.bririren.pst.entity.GfgrAttr2;
import com.bririren.pst.entity.GfgrSleeve;
import com.bririren.pst.entity.Gfgrmas;
import com.bririren.pst.entity.Optmas;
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

import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GFGRN extends AbstractApplication {

    private static final Log LOG = LogFactory.getLog(GFGRN.class);
    private final ResourceBundle bundle;
    private final ApplicationHome applicationHome;
    private final Block gfgrmasBlock;
    private final Block gfgrAttr2Block;
    private final Block gfgrSleeveBlock;
    private final Document document;
    private final View documentView;
    /**
     * Read once in the constructor, so a later change to the REMARKLOV setting only affects new
     * instances.
     */
    private final String remarklovSetting;

    public GFGRN() {
        // With no home given, the charset, location, organisation and user all come from
        // EpbSharedObjects.
        this(null);
    }

    public GFGRN(ApplicationHome applicationHome) {
        this.bundle = ResourceBundle.getBundle("gfgrn", (BundleControl.getAppBundleControl()));
        // The app code is always the class's simple name, "GFGRN"; every other value comes from
        // the passed home, or from EpbSharedObjects when that home is null.
        this.applicationHome = new ApplicationHome(GFGRN.class.getSimpleName(),
                (applicationHome == null ? EpbSharedObjects.getCharset() : applicationHome.getCharset()),
                (applicationHome == null ? EpbSharedObjects.getLocId() : applicationHome.getLocId()),
                (applicationHome == null ? EpbSharedObjects.getOrgId() : applicationHome.getOrgId()),
                (applicationHome == null ? EpbSharedObjects.getUserId() : applicationHome.getUserId()));
        // Must be read before createGfgrmasBlock, which checks it while registering lookups.
        this.remarklovSetting = BusinessUtility.getSetting("REMARKLOV");
        // Blocks are created after applicationHome is set, because their defaults appliers and
        // validator clauses read it.
        this.gfgrmasBlock = createGfgrmasBlock();
        this.gfgrAttr2Block = createGfgrAttr2Block();
        this.gfgrSleeveBlock = createGfgrSleeveBlock();
        // Both line blocks are attached before the Document is built on the master block.
        gfgrmasBlock.addSubBlock(gfgrAttr2Block);
        gfgrmasBlock.addSubBlock(gfgrSleeveBlock);
        this.document = new Document(gfgrmasBlock);
        document.addValueContext(this.applicationHome);
        DefaultSecurityControl securityControl = new DefaultSecurityControl();
        document.setSecurityControl(securityControl);
        // Loaded once and passed to the view builder and to each action below, so they all use the
        // same config.
        Properties properties = ConfigUtility.loadAppConfig(this, true);
        this.documentView = DocumentViewBuilder.buildDocumentView(document, properties);
		// Menu groups are created only after documentView exists, since each group is built from
		// the view.
		DocumentTransitionFunctionGroup documentTransitionFunctionGroup = new DocumentTransitionFunctionGroup(documentView, new int[]{0, 1, 2, 3, 19, 11, 12, 13});
        DocumentViewBuilder.installMenu(documentView, documentTransitionFunctionGroup.getName(), documentTransitionFunctionGroup.getActions());
        DocumentHelperFunctionGroup documentHelperFunctionGroup = new DocumentHelperFunctionGroup(documentView, new int[]{3, 8, 1, 10, 11, 12, 14, 15, 30});
        DocumentViewBuilder.installMenu(documentView, documentHelperFunctionGroup.getName(), documentHelperFunctionGroup.getActions());
        // Each line block gets its own import action; both take the master block and the "GFGRMAS"
        // key, and differ only in the target line block.
        DocumentViewBuilder.installComponent(documentView, gfgrAttr2Block, new PushImportDocumentLineAction(documentView, gfgrmasBlock, properties, "GFGRMAS", gfgrmasBlock, gfgrAttr2Block));
        DocumentViewBuilder.installComponent(documentView, gfgrSleeveBlock, new PushImportDocumentLineAction(documentView, gfgrmasBlock, properties, "GFGRMAS", gfgrmasBlock, gfgrSleeveBlock));
        DocumentViewBuilder.installComponent(documentView, gfgrmasBlock, new TransferFromGwosleeveAction(documentView, properties),true);
        
        {
            // Source lookup for a sleeve line uses its srcCode, srcRecKey and srcLocId fields; the
            // same action object is installed as a component and as a menu item.
            Action viewSourceActionSleeve = new ViewSourceAction(documentView, gfgrSleeveBlock, ViewSourceAction.MODE_SOURCE_APP_CODE, "srcCode", "srcRecKey", "srcLocId");
            EnquiryViewBuilder.installComponent(documentView, gfgrSleeveBlock, viewSourceActionSleeve);
            EnquiryViewBuilder.installMenuItem(documentView, gfgrSleeveBlock, new Action[]{viewSourceActionSleeve});
        }          
          
        // Any value other than "Y", null included, leaves editing during approval disallowed.
        DocumentViewBuilder.setModifyWhileApprovingAllowed(documentView, "Y".equals(BusinessUtility.getSetting("APPROVINGEDIT")));
        // Uses the same STKATTR2DTL lookup that createGfgrAttr2Block registers on the stkattr2
        // field.
        DocumentViewBuilder.installComponent(documentView, gfgrAttr2Block, new PbAssignAction(documentView, gfgrmasBlock, properties, GfgrAttr2.class, new String[]{"stkattr2"}, LOVBeanMarks.STKATTR2DTL(), true));
    }

    @Override
    public ApplicationHome getApplicationHome() {
        return applicationHome;
    }

    @Override
    public View getApplicationView() {
        return documentView;
    }

    @Override
    public Block[] getBlocks() {
        // Returns a new array and a new TrnGfgrFromGwosleeve block on each call; that fourth block
        // is not part of the document built in the constructor.
        return new Block[]{gfgrmasBlock, gfgrAttr2Block, gfgrSleeveBlock, new Block(TrnGfgrFromGwosleeve.class, null)};
    }

    @Override
    public int close(int condition) {
        // The condition argument is not used; the result is 0 after a successful cleanup and 1
        // when cleanup throws anything, which is logged.
        try {
            documentView.cleanup();
        } catch (Throwable ex) {
            LOG.error(this, ex);
            return 1;
        }
        return 0;
    }

    @Override
    public ValueContext action(ValueContext actionCode) {
        // When both are set, a source compound view wins over sample beans; when neither is set,
        // nothing is opened.
        if (actionCode instanceof OpenDocumentActionValueContext) {
            OpenDocumentActionValueContext ac = (OpenDocumentActionValueContext) actionCode;
            if (ac.getSourceCompoundView() != null) {
                document.openDocument(ac.getSourceCompoundView(), ac.getSourcePosition(), ac.isOpenForEdit());
            } else if (ac.getSourceSampleBeans() != null) {
                document.openDocument(ac.getSourceSampleBeans(), ac.getSourcePosition(), ac.isOpenForEdit());
            }
        } else if (actionCode instanceof AddDocumentActionValueContext) {
            AddDocumentActionValueContext ac = (AddDocumentActionValueContext) actionCode;
            document.addDocument(ac.getSourceCompoundView());
        }
        // Returns null for every action code, including ones that are not handled.
        return null;
    }

    private Block createGfgrmasBlock() {
        Block block = new Block(Gfgrmas.class, null);
        // The variable is filled from the same home before the defaults applier gets it, so master
        // defaults use this app's org, location, charset, user and app code.
        ApplicationHomeVariable ahv = new ApplicationHomeVariable(applicationHome);
        EpbApplicationUtility.initializeApplicationHomeVariable(ahv, applicationHome.getOrgId(), applicationHome.getLocId(), applicationHome.getCharset(), applicationHome.getUserId(), applicationHome.getAppCode());
        block.setDefaultsApplier(new GfgrmasDefaultsApplier(ahv));
        block.addTransformSupport(PQMarks.EpLoc_Name());
        block.addTransformSupport(PQMarks.EpOrg_Name());
        block.addTransformSupport(PQMarks.Projmas_Name());
        block.addTransformSupport(PQMarks.EpUser_Name());
        block.addTransformSupport(PQMarks.EpEmp_Name());
        block.addTransformSupport(PQMarks.EpDept_Name());
        block.addTransformSupport(PQMarks.Storemas_Name());
        block.addTransformSupport(PQMarks.Optmas_Description());
        block.addTransformSupport(PQMarks.Epappcharset_SrcAppName());
        block.addTransformSupport(SystemConstantMarks.Sbookingmas_StatusFlg());
        block.addTransformSupport(SystemConstantMarks.Gordermas_OrderType());
        block.registerLOVBean("deptId", LOVBeanMarks.DEPTEDIT());
        block.registerLOVBean("empId", LOVBeanMarks.EMPEDIT());
        block.registerLOVBean("projId", LOVBeanMarks.PROJMAS());
        block.registerLOVBean("storeId", LOVBeanMarks.STOREMAS());
        block.registerLOVBean("stkId", LOVBeanMarks.STKMAS());
        block.registerLOVBean("optId", LOVBeanMarks.OPTMAS());
        block.registerLOVBean("woDocId", LOVBeanMarks.GWOMAS_OL());
        // The remark lookup exists only when REMARKLOV is "Y"; otherwise remark is free text.
        if ("Y".equals(remarklovSetting)) {
            block.registerLOVBean("remark", LOVBeanMarks.EPREMARK());
        }
        // Unlike REMARKLOV, this setting is read only here, each time the master block is built.
        String docDateSetting = BusinessUtility.getSetting("DOCDATE");
        if ("Y".equals(docDateSetting)) {
            block.registerReadOnlyFieldName("docDate");
        }

        // Fields that identify the record or its source stay read-only in the form.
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
        block.registerReadOnlyFieldName("invPostKey");

        // Location, organisation, document date and stock id must be present before the master
        // record passes validation.
        block.addValidator(new NotNullValidator("locId", 2));
        block.addValidator(new NotNullValidator("orgId", 2));
        block.addValidator(new NotNullValidator("docDate", 2));
        block.addValidator(new NotNullValidator("stkId", 2));
        // Each foreign-key check gets its extra clause from the same lookup mark as the matching
        // registered lookup.
        block.addValidator(new ForeignDatabaseValidator(Projmas.class, "projId", "projId", BusinessUtility.getValidatorAdditionalClause(applicationHome, LOVBeanMarks.PROJMAS()), 2));
        block.addValidator(new ForeignDatabaseValidator(EpDept.class, new String[]{"deptId", "orgId"}, BusinessUtility.getValidatorAdditionalClause(applicationHome, LOVBeanMarks.DEPTEDIT()), 2));
        block.addValidator(new ForeignDatabaseValidator(EpEmp.class, new String[]{"empId", "orgId"}, BusinessUtility.getValidatorAdditionalClause(applicationHome, LOVBeanMarks.EMPEDIT()), 2));
        block.addValidator(new ForeignDatabaseValidator(Stkmas.class, "stkId", "stkId", BusinessUtility.getValidatorAdditionalClause(applicationHome, LOVBeanMarks.STKMAS()), 2));
        block.addValidator(new ForeignDatabaseValidator(Storemas.class, "storeId", "storeId", BusinessUtility.getValidatorAdditionalClause(applicationHome, LOVBeanMarks.STOREMAS()), 2));
        // Option ids are checked together with orgId and without any extra clause.
        block.addValidator(new ForeignDatabaseValidator(Optmas.class, new String[]{"optId", "orgId"}, 2));

        block.addAutomator(AutomatorMarks.EmpIdAutomator());
        block.addAutomator(AutomatorMarks.DeptIdAutomator());
        block.addAutomator(new CustomizeStkIdAutomator());
        block.addAutomator(new CustomizeWoDocIdAutomator());
        

        // Group titles come from the gfgrn resource bundle, so a missing key fails the
        // constructor.
        block.registerFormGroup("gfgrnGroup1", bundle.getString("GFGRN_GROUP_1"));
        block.registerFormGroup("gfgrnGroup2", bundle.getString("GFGRN_GROUP_2"));
        block.registerFormPair("stkId", "stkName");
        return block;
    }

    private Block createGfgrAttr2Block() {
        Block block = new Block(GfgrAttr2.class, GfgrAttr2DBT.class);
        // The same MaxCalculator instance is registered on the block and handed to the defaults
        // applier below.
        Calculator lineNoCalculator = CalculatorMarks.MaxCalculator("lineNo");
        block.addCalculator(lineNoCalculator);
        block.setDefaultsApplier(new GfgrAttr2DefaultsApplier(new ApplicationHomeVariable(applicationHome), lineNoCalculator));
        block.setDuplicateResetter(new GfgrAttr2DuplicateResetter());

        block.registerLOVBean("stkattr2", LOVBeanMarks.STKATTR2DTL());

        block.registerReadOnlyFieldName("mainRecKey");
        block.registerReadOnlyFieldName("masRecKey");

        block.addValidator(new ForeignDatabaseValidator(Stkattr2Dtl.class, new String[]{"stkattr2"}, 2));

        // Fills stkattr2Name from the stkattr2 value.
        block.addAutomator(new CustomizeStkattr2AutomatorMasstkId("stkattr2", "stkattr2Name"));

        return block;
    }

    private Block createGfgrSleeveBlock() {
        Block block = new Block(GfgrSleeve.class, GfgrSleeveDBT.class);
        // The sleeve block's title is built by GfgrSleeveDynamicTitleBuilder.
        block.setDynamicTitleBuilder(new GfgrSleeveDynamicTitleBuilder());
        // As in the attr2 block, one lineNo calculator instance is shared by the block and its
        // defaults applier.
        Calculator lineNoCalculator = CalculatorMarks.MaxCalculator("lineNo");
        block.addCalculator(lineNoCalculator);
        block.setDefaultsApplier(new GfgrSleeveDefaultsApplier(new ApplicationHomeVariable(applicationHome), lineNoCalculator));
        block.setDuplicateResetter(new GfgrSleeveDuplicateResetter());
        block.addTransformSupport(PQMarks.Storemas_Name());

        block.registerLOVBean("stkattr1", LOVBeanMarks.STKATTR1DTL());
        block.registerLOVBean("stkattr3", LOVBeanMarks.STKATTRDTL3());
        block.registerLOVBean("storeId", LOVBeanMarks.STOREMAS());

        block.registerReadOnlyFieldName("mainRecKey");
        block.registerReadOnlyFieldName("masRecKey");
        block.registerReadOnlyFieldName("oriRecKey");
        block.registerReadOnlyFieldName("srcCode");
        block.registerReadOnlyFieldName("srcLocId");
        block.registerReadOnlyFieldName("srcRecKey");
        block.registerReadOnlyFieldName("srcLineRecKey");
       block.registerReadOnlyFieldName("srcDocId");
        // Read-only because the CustomizeXQtyAutomator instances added below write it.
        block.registerReadOnlyFieldName("stkQty");
        

        block.addValidator(new ForeignDatabaseValidator(Stkattr1Dtl.class, new String[]{"stkattr1"}, 2));
        block.addValidator(new ForeignDatabaseValidator(Stkattr3Dtl.class, new String[]{"stkattr3"}, 2));
        block.addValidator(new ForeignDatabaseValidator(Storemas.class, "storeId", "storeId", BusinessUtility.getValidatorAdditionalClause(applicationHome, LOVBeanMarks.STOREMAS()), 2));

        // Each automator fills a name field from its attribute field.
        block.addAutomator(new CustomizeStkattr1AutomatorMasstkId("stkattr1", "stkattr1Name"));
        block.addAutomator(new CustomizeStkattr3AutomatorMasstkId("stkattr3", "stkattr3Name"));
        
        // one automator per stkattr01Qty..stkattr16Qty, each recomputing stkQty
        for (int i = 1; i <= 16; i++){
            // Pads single-digit indexes with a zero: i = 7 gives "stkattr07Qty" and i = 12 gives
            // "stkattr12Qty", matching the property names the automator sums.
            String stkattrXQtyFieldName = "stkattr"+(i<10?("0"+i):i)+"Qty";
            block.addAutomator(new CustomizeXQtyAutomator(stkattrXQtyFieldName));
        }
        // Adds a calculator over stkQty, labelled from the bundle key CALCULATOR_STK_QTY.
        block.addCalculator(CalculatorMarks.FieldCalculator("stkQty", bundle.getString("CALCULATOR_STK_QTY")));        
        return block;
    }
}
