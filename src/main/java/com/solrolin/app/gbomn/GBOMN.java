/*
 * Builds a document editor for one master record (Gbommas), its material lines (Gbommat) and
 * several attribute tables, all edited together as one document. The constructor captures user and
 * location context, reads system settings, and builds seven blocks through the create methods. It
 * then links them into a tree with the master at the root and wraps that tree in a Document.
 * Finally it builds the view from the app config and installs menus and line actions on it.
 * action() feeds open and add requests into that document, and close() tears down the view.
 * Settings such as UOMLOV, UOMREFSTK and REMARKLOV are read only while the instance is built, so
 * changing them affects only instances created later.
 */
package com.solrolin.app.gbomn;

import com.bririren.framework.AbstractApplication;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.BundleControl;
import com.bririren.framework.Calculator;
import com.bririren.framework.ConfigUtility;
import com.bririren.framework.Document;
import com.bririren.framework.DocumentViewBuilder;
import com.bririren.framework.NotNullValidator;
import com.bririren.framework.ValueContext;
import com.bririren.framework.View;
import com.bririren.persistence.lov.LOVBeanMarks;
import com.bririren.persistence.pq.PQMarks;
import com.bririren.persistence.sc.SystemConstantMarks;
import com.bririren.persistence.utl.BusinessUtility;
import com.bririren.persistence.validator.ForeignDatabaseValidator;
import com.bririren.pst.entity.Customer;
import com.bririren.pst.entity.EpCurr;
import com.bririren.pst.entity.EpDept;
import com.bririren.pst.entity.EpEmp;
import com.bririren.pst.entity.GbomAttr1;
import com.bririren.pst.entity.GbomAttr1Assortment;
import com.bririren.pst.entity.GbomAttr2;
import com.bririren.pst.entity.GbomAttr3;
import com.bririren.pst.entity.Gbommas;
import com.bririren.pst.entity.Gbommat;
import com.bririren.pst.entity.GbommatAttr2;
import com.bririren.pst.entity.Optmas;
import com.bririren.pst.entity.Projmas;
import com.bririren.pst.entity.Stkattr1;
import com.bririren.pst.entity.Stkattr1Dtl;
import com.bririren.pst.entity.Stkattr2;
import com.bririren.pst.entity.Stkattr2Dtl;
import com.bririren.pst.entity.Stkattr3;
import com.bririren.pst.entity.Stkattr3Dtl;
import com.bririren.pst.entity.Stkattr4;
import com.bririren.pst.entity.Stkattr4Dtl;
import com.bririren.pst.entity.Stkattr5;
import com.bririren.pst.entity.Stkattr5Dtl;
import com.bririren.pst.entity.Stkbrand;
import com.bririren.pst.entity.Stkmas;
import com.bririren.pst.entity.Stkuom;
import com.bririren.pst.entity.Supplier;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbtls.EpbApplicationUtility;
import com.solrolin.epbtls.framework.AddDocumentActionValueContext;
import com.solrolin.epbtls.framework.DocumentHelperFunctionGroup;
import com.solrolin.epbtls.framework.DocumentTransitionFunctionGroup;
import com.solrolin.epbtls.framework.OpenDocumentActionValueContext;
import com.solrolin.epbtls.framework.action.PbAssignAction;
import com.solrolin.epbtls.framework.action.PushImportDocumentLineAction;
import com.solrolin.epbtls.framework.action.StockQuantityAction;
import com.solrolin.epbtls.framework.action.ViewSourceAction;
import com.solrolin.epbtls.framework.automator.AutomatorMarks;
import com.solrolin.epbtls.framework.calculator.CalculatorMarks;
import com.solrolin.epbtls.framework.pool.ColumnValueToolTipSwitch;
import com.solrolin.epbtls.framework.pool.TransformSupportPoolBeanMarks;
import com.solrolin.epbtls.framework.validator.CustomizeUomValidator;

import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Application whose blocks, document and view are all created once in the constructor and held in
 * final fields, so the block layout cannot change for the life of an instance.
 */
public class GBOMN extends AbstractApplication {

    @Override
    public ApplicationHome getApplicationHome() {
        // Returns the home built in the constructor; it never changes after construction.
        return this.applicationHome;
    }

    @Override
    public View getApplicationView() {
        return this.documentView;
    }

    @Override
    public Block[] getBlocks() {
        // The array is rebuilt on every call, so callers cannot replace the fields through it. It
        // lists the master first and then the children in creation order, not in the tree order
        // used by addSubBlock. A new block must be added here as well as linked in the
        // constructor.
        Block[] result = new Block[]{
            this.gbommasBlock,
            this.gbommatBlock,
            this.gbomAttr1Block,
            this.gbomAttr2Block,
            this.gbomAttr3Block,
            this.gbommatAttr2Block,
            this.gbomAttr1AssortmentBlock
        };
        return result;
    }

    @Override
    public int close(int closeCondition) {
        // closeCondition is ignored. The result is 0 when the view cleans up and 1 when cleanup
        // throws, so callers learn of failure only through the return code and the log.
        try {
            this.documentView.cleanup();
            return 0;
        } catch (Throwable ex) {
            // Catching Throwable means even Errors from cleanup are logged and turned into the
            // return code 1 instead of reaching the caller.
            LOG.error(this, ex);
            return 1;
        }
    }

    @Override
    public ValueContext action(ValueContext valueContext) {
        // An open request with a source compound view takes precedence over sample beans. If both
        // are null, nothing is opened and the call still returns normally.
        if (valueContext instanceof OpenDocumentActionValueContext) {
            OpenDocumentActionValueContext openDocumentActionValueContext = (OpenDocumentActionValueContext)valueContext;
            if (openDocumentActionValueContext.getSourceCompoundView() != null) {
                this.document.openDocument(
                    openDocumentActionValueContext.getSourceCompoundView(),
                    openDocumentActionValueContext.getSourcePosition(),
                    openDocumentActionValueContext.isOpenForEdit()
                );
            } else if (openDocumentActionValueContext.getSourceSampleBeans()  != null) {
                this.document.openDocument(
                    openDocumentActionValueContext.getSourceSampleBeans(),
                    openDocumentActionValueContext.getSourcePosition(),
                    openDocumentActionValueContext.isOpenForEdit()
                );
            }
        } else if (valueContext instanceof AddDocumentActionValueContext) {
            // An add request passes only the source compound view on. Position and edit mode play
            // no part here, unlike the open branch.
            AddDocumentActionValueContext addDocumentActionValueContext = (AddDocumentActionValueContext)valueContext;
            this.document.addDocument(addDocumentActionValueContext.getSourceCompoundView());
        }

        // Returns null on every path, including for context types that match neither branch; those
        // are silently ignored.
        return null;
    }

    private static final Log LOG = LogFactory.getLog(GBOMN.class);
    /**
     * Loaded per instance with the framework's app bundle control. createGbommasBlock reads
     * GBOMN_GROUP_1 and GBOMN_GROUP_2 from it, and ResourceBundle.getString throws
     * MissingResourceException if either key is absent.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("gbomn", BundleControl.getAppBundleControl());
    private final ApplicationHome applicationHome;
    private final Block gbommasBlock;
    private final Block gbommatBlock;
    private final Block gbomAttr1Block;
    private final Block gbomAttr2Block;
    private final Block gbomAttr3Block;
    private final Block gbommatAttr2Block;
    private final Block gbomAttr1AssortmentBlock;
    private final Document document;
    private final View documentView;
    /**
     * Read once in the constructor and shared by three create methods. Each registers the remark
     * LOV only when the value is exactly "Y".
     */
    private final String remarklovSetting;

    public GBOMN() {
        // Passing null makes the other constructor take charset, location, org and user from
        // EpbSharedObjects instead of from a calling application.
        this(null);
    }

    public GBOMN(ApplicationHome sourceApplicationHome) {

        // Each of the four context values is picked independently from the source home or the
        // shared objects. The app code is fixed to the simple class name "GBOMN", which later
        // feeds initializeApplicationHomeVariable.
        this.applicationHome = new ApplicationHome(
            GBOMN.class.getSimpleName(),
            sourceApplicationHome == null ? EpbSharedObjects.getCharset() : sourceApplicationHome.getCharset(),
            sourceApplicationHome == null ? EpbSharedObjects.getLocId() : sourceApplicationHome.getLocId(),
            sourceApplicationHome == null ? EpbSharedObjects.getOrgId() : sourceApplicationHome.getOrgId(),
            sourceApplicationHome == null ? EpbSharedObjects.getUserId() : sourceApplicationHome.getUserId()
        );
        // Must run before the create calls below: they read this field, and until it is assigned
        // it is null, which would quietly skip the remark LOV in every block.
        this.remarklovSetting = BusinessUtility.getSetting("REMARKLOV");
        // applicationHome is already assigned at this point, which the create methods need because
        // each builds an ApplicationHomeVariable and validator clauses from it.
        this.gbommasBlock = this.createGbommasBlock();
        this.gbommatBlock = this.createGbommatBlock();
        this.gbomAttr1Block = this.createGbomAttr1Block();
        this.gbomAttr2Block = this.createGbomAttr2Block();
        this.gbomAttr3Block = this.createGbomAttr3Block();
        this.gbommatAttr2Block = this.createGbommatAttr2Block();
        this.gbomAttr1AssortmentBlock = this.createGbomAttr1AssortmentBlock();
        // The tree has the master at the root with five direct children. The only deeper level is
        // gbommatAttr2, which hangs under the material line block instead of the master.
        this.gbommasBlock.addSubBlock(this.gbommatBlock);
        this.gbommasBlock.addSubBlock(this.gbomAttr1Block);
        this.gbommasBlock.addSubBlock(this.gbomAttr2Block);
        this.gbommasBlock.addSubBlock(this.gbomAttr3Block);
        this.gbommasBlock.addSubBlock(this.gbomAttr1AssortmentBlock);
        this.gbommatBlock.addSubBlock(this.gbommatAttr2Block);
        // The document is given only the root block and reaches the other six through the
        // sub-block links above, so those links must be in place first.
        this.document = new Document(this.gbommasBlock);
        // Registers the home as a value context of the document, so the same user, org and
        // location context that built the blocks is also held by the document.
        this.document.addValueContext(this.applicationHome);
        GbomnSecurityControl securityControl = new GbomnSecurityControl();
        // The security control is set before the view is built below, so the builder receives a
        // fully configured document.
        this.document.setSecurityControl(securityControl);

        // The same appConfig object is passed to the view builder and to every
        // PushImportDocumentLineAction and PbAssignAction installed below.
        Properties appConfig = ConfigUtility.loadAppConfig(this, true);
        // Every menu and component call after this line installs onto this view, so they cannot
        // move above it.
        this.documentView = DocumentViewBuilder.buildDocumentView(this.document, appConfig);

        // The numeric codes are passed to the group as given. The group's name and actions then
        // become one menu on the view.
        DocumentTransitionFunctionGroup documentTransitionFunctionGroup = new DocumentTransitionFunctionGroup(
                this.documentView,
                new int[]{
                        0
                        ,1
                        ,2
                        ,3
                        ,19
                        ,11
                        ,12
                        ,13
                });
        DocumentViewBuilder.installMenu(
                this.documentView,
                documentTransitionFunctionGroup.getName(),
                documentTransitionFunctionGroup.getActions());

        // A second, separate menu built the same way from the helper function group and its own
        // code list.
        DocumentHelperFunctionGroup documentHelperFunctionGroup = new DocumentHelperFunctionGroup(
                this.documentView, new int[]{
                        1
                        , 10
                        , 11
                        , 12
                        , 14
                        , 15
                        , 30});
        DocumentViewBuilder.installMenu(
                this.documentView,
                documentHelperFunctionGroup.getName(),
                documentHelperFunctionGroup.getActions());

        // Each child block gets its own push-import action. All of them carry the key "GBOMMAS"
        // and the master block as the header.
        DocumentViewBuilder.installComponent(this.documentView, this.gbommatBlock, new PushImportDocumentLineAction(this.documentView, this.gbommasBlock, appConfig, "GBOMMAS", this.gbommasBlock, this.gbommatBlock));
        DocumentViewBuilder.installComponent(this.documentView, this.gbomAttr1Block, new PushImportDocumentLineAction(this.documentView, this.gbommasBlock, appConfig, "GBOMMAS", this.gbommasBlock, this.gbomAttr1Block));
        DocumentViewBuilder.installComponent(this.documentView, this.gbomAttr2Block, new PushImportDocumentLineAction(this.documentView, this.gbommasBlock, appConfig, "GBOMMAS", this.gbommasBlock, this.gbomAttr2Block));
        DocumentViewBuilder.installComponent(this.documentView, this.gbomAttr3Block, new PushImportDocumentLineAction(this.documentView, this.gbommasBlock, appConfig, "GBOMMAS", this.gbommasBlock, this.gbomAttr3Block));
        DocumentViewBuilder.installComponent(this.documentView, this.gbomAttr1AssortmentBlock,new PushImportDocumentLineAction(this.documentView, this.gbommasBlock, appConfig, "GBOMMAS", this.gbommasBlock, this.gbomAttr1AssortmentBlock));
        // Unlike the five lines above, the second argument here is gbommatBlock, the parent of
        // gbommatAttr2 in the tree, rather than the master block.
        DocumentViewBuilder.installComponent(this.documentView, this.gbommatAttr2Block, new PushImportDocumentLineAction(this.documentView, this.gbommatBlock, appConfig, "GBOMMAS",this.gbommasBlock,this.gbommatAttr2Block));


        // The same Action instance is installed both as a block component and as a menu item, so
        // both entry points share one action object.
        Action stockQuantityActionForGbommat = new StockQuantityAction(this.documentView, this.gbommatBlock);
        // The view-source action reads srcCode, srcRecKey and srcLocId from the line.
        // createGbommatBlock registers all three as read-only, so users cannot edit the link this
        // action follows.
        Action viewSourceActionBommat = new ViewSourceAction(this.documentView, this.gbommatBlock, ViewSourceAction.MODE_SOURCE_APP_CODE, "srcCode", "srcRecKey", "srcLocId");
        DocumentViewBuilder.installComponent(this.documentView, this.gbommatBlock, stockQuantityActionForGbommat);
        DocumentViewBuilder.installComponent(this.documentView, this.gbommatBlock, viewSourceActionBommat);
        DocumentViewBuilder.installMenuItem(this.documentView, this.gbommatBlock, new Action[] {stockQuantityActionForGbommat});
        DocumentViewBuilder.installMenuItem(this.documentView, this.gbommatBlock, new Action[] {viewSourceActionBommat});
        // Editing during approval is allowed only when APPROVINGEDIT is exactly "Y"; null or any
        // other value disables it.
        DocumentViewBuilder.setModifyWhileApprovingAllowed(this.documentView, "Y".equals(BusinessUtility.getSetting("APPROVINGEDIT")));


        // The sub-line block gets the stock quantity action in both places, but no view-source
        // action, unlike gbommat.
        Action stockQuantityActionForGbommatAttr2 = new StockQuantityAction(this.documentView, this.gbommatAttr2Block);
        DocumentViewBuilder.installComponent(this.documentView, this.gbommatAttr2Block, stockQuantityActionForGbommatAttr2);
        DocumentViewBuilder.installMenuItem(this.documentView, this.gbommatAttr2Block, new Action[] {stockQuantityActionForGbommatAttr2});
        // The three attribute blocks each get an assign action driven from the master block,
        // naming the entity class, the column and the detail LOV. Each LOV matches the one that
        // block's create method registers for that same column, so these must stay in step.
        DocumentViewBuilder.installComponent(this.documentView, this.gbomAttr1Block, new PbAssignAction(this.documentView, this.gbommasBlock, appConfig, GbomAttr1.class, new String[]{"stkattr1"}, LOVBeanMarks.STKATTR1DTL(), true));
        DocumentViewBuilder.installComponent(this.documentView, this.gbomAttr2Block, new PbAssignAction(this.documentView, this.gbommasBlock, appConfig, GbomAttr2.class, new String[]{"stkattr2"}, LOVBeanMarks.STKATTR2DTL(), true));
        DocumentViewBuilder.installComponent(this.documentView, this.gbomAttr3Block, new PbAssignAction(this.documentView, this.gbommasBlock, appConfig, GbomAttr3.class, new String[]{"stkattr3"}, LOVBeanMarks.STKATTRDTL3(), true));
    }

    // <editor-fold defaultstate="collapsed" desc="Block Pool">
    private Block createGbommasBlock() {
        // The master block passes null where every child block passes its DBT class.
        Block block = new Block(Gbommas.class, null);

        // Only the master block's variable goes through initializeApplicationHomeVariable with
        // org, location, charset, user and app code. The child blocks construct an
        // ApplicationHomeVariable from the home without this call.
        ApplicationHomeVariable applicationHomeVariable = new ApplicationHomeVariable(this.applicationHome);
        EpbApplicationUtility.initializeApplicationHomeVariable(applicationHomeVariable, this.applicationHome.getOrgId(), this.applicationHome.getLocId(), this.applicationHome.getCharset(), this.applicationHome.getUserId(), this.applicationHome.getAppCode());
        block.setDefaultsApplier(new GbommasDefaultsApplier(applicationHomeVariable));

        // Name lookups for the master's reference fields: location, org, project, user, employee,
        // department, brand, UOM and attributes 1 to 3.
        block.addTransformSupport(PQMarks.EpLoc_Name());
        block.addTransformSupport(PQMarks.EpOrg_Name());
        block.addTransformSupport(PQMarks.Projmas_Name());
        block.addTransformSupport(PQMarks.EpUser_Name());
        block.addTransformSupport(PQMarks.EpEmp_Name());
        block.addTransformSupport(PQMarks.EpDept_Name());

        block.addTransformSupport(PQMarks.Stkbrand_Name());
        block.addTransformSupport(PQMarks.Stkuom_Name());
        block.addTransformSupport(PQMarks.Stkattr1_Name());
        block.addTransformSupport(PQMarks.Stkattr2_Name());
        block.addTransformSupport(PQMarks.Stkattr3_Name());

        block.addTransformSupport(PQMarks.Epappcharset_SrcCodeName());

        // Registered from the SystemConstantMarks pool like the other constant transforms; the
        // master block takes its status flag constant from the Sbookingmas_StatusFlg mark.
        block.addTransformSupport(SystemConstantMarks.Sbookingmas_StatusFlg());

        block.registerLOVBean("custId", LOVBeanMarks.CUSTOMEREDIT());
        block.registerLOVBean("deptId", LOVBeanMarks.DEPTEDIT());
        block.registerLOVBean("empId", LOVBeanMarks.EMPEDIT());
        block.registerLOVBean("projId", LOVBeanMarks.PROJMAS());
        block.registerLOVBean("brandId", LOVBeanMarks.STKBRAND());

        // UOMLOV exactly "N" switches the UOM picker to the UOMREFSTK LOV; null or any other value
        // keeps the plain STKUOM LOV. The same variable also decides the UOM validator further
        // down.
        String uomlovSetting = BusinessUtility.getSetting("UOMLOV");
        if (uomlovSetting != null && "N".equals(uomlovSetting)) {
            block.registerLOVBean("uomId", LOVBeanMarks.UOMREFSTK());
        } else {
            block.registerLOVBean("uomId", LOVBeanMarks.STKUOM());
        }
        block.registerLOVBean("stkId", LOVBeanMarks.ITEMMAS());
        block.registerLOVBean("stkattr1Id", LOVBeanMarks.STKATTR1());
        block.registerLOVBean("stkattr2Id", LOVBeanMarks.STKATTR2());
        block.registerLOVBean("stkattr3Id", LOVBeanMarks.STKATTR3());
        // The remark picker exists only when REMARKLOV was "Y" at construction; otherwise remark
        // stays a free-text field.
        if ("Y".equals(this.remarklovSetting)) {
            block.registerLOVBean("remark", LOVBeanMarks.EPREMARK());
        }

        // DOCDATE "Y" locks docDate, while the not-null rule below still requires it, so in that
        // case its value must come from code rather than from the user.
        String docdateSetting = BusinessUtility.getSetting("DOCDATE");
        if ("Y".equals(docdateSetting)) {
            block.registerReadOnlyFieldName("docDate");
        }

        // Org, location and user ids are read-only and org and location are also required, so
        // their values must come from code rather than from the user.
        block.registerReadOnlyFieldName("orgId");
        block.registerReadOnlyFieldName("locId");
        block.registerReadOnlyFieldName("userId");

        // Source-link fields are read-only on the master as they are on the material lines.
        block.registerReadOnlyFieldName("srcCode");
        block.registerReadOnlyFieldName("srcLocId");
        block.registerReadOnlyFieldName("srcRecKey");
        block.registerReadOnlyFieldName("srcLineRecKey");
        block.registerReadOnlyFieldName("srcDocId");
        block.registerReadOnlyFieldName("srcDocDate");
        block.registerReadOnlyFieldName("oriRecKey");

        // Required master fields. name is paired with stkId in the form (registerFormPair below),
        // so both are enforced together as a required pair.
        block.addValidator(new NotNullValidator("locId", 2));
        block.addValidator(new NotNullValidator("orgId", 2));
        block.addValidator(new NotNullValidator("docDate", 2));
        block.addValidator(new NotNullValidator("stkId", 2));
        block.addValidator(new NotNullValidator("name", 2));
        block.addValidator(new NotNullValidator("uomId", 2));

        // Each clause is built from the same LOV mark used to register that field's picker, which
        // ties a field's lookup and its check to the same mark.
        block.addValidator(new ForeignDatabaseValidator(Projmas.class, "projId", "projId", BusinessUtility.getValidatorAdditionalClause(this.applicationHome, LOVBeanMarks.PROJMAS()), 2));
        // Department and employee are checked as composite keys with orgId, so the same id under
        // another org fails validation.
        block.addValidator(new ForeignDatabaseValidator(EpDept.class, new String[] {"deptId", "orgId"}, BusinessUtility.getValidatorAdditionalClause(this.applicationHome, LOVBeanMarks.DEPTEDIT()), 2));
        block.addValidator(new ForeignDatabaseValidator(EpEmp.class, new String[] {"empId", "orgId"}, BusinessUtility.getValidatorAdditionalClause(this.applicationHome, LOVBeanMarks.EMPEDIT()), 2));
        // UOM check matrix. With UOMREFSTK and UOMLOV both "N", CustomizeUomValidator checks uomId
        // against stkId. With UOMREFSTK "N" and UOMLOV anything else, uomId is checked against
        // Stkuom. With UOMREFSTK not "N", no UOM lookup check is added and only the not-null rule
        // applies.
        String uomRefStkSetting = BusinessUtility.getSetting("UOMREFSTK");
        if (uomRefStkSetting != null && "N".equals(uomRefStkSetting)) {
            if (uomlovSetting != null && "N".equals(uomlovSetting)) {
                block.addValidator(new CustomizeUomValidator("stkId", "uomId"));
            } else {
                block.addValidator(new ForeignDatabaseValidator(Stkuom.class, "uomId", "uomId", BusinessUtility.getValidatorAdditionalClause(this.applicationHome, LOVBeanMarks.STKUOM()), 2));
            }
        }
        // Brand is checked with no additional clause, unlike the project, department and employee
        // checks above.
        block.addValidator(new ForeignDatabaseValidator(Stkbrand.class, "brandId", "brandId", 2));
        block.addValidator(
                new ForeignDatabaseValidator(
                        Customer.class,
                        new String[]{"custId", "orgId"},
                        BusinessUtility.getValidatorAdditionalClause(this.applicationHome, LOVBeanMarks.CUSTOMEREDIT()),
                        2));
        block.addValidator(
                new ForeignDatabaseValidator(
                        Stkmas.class,
                        "stkId",
                        "stkId",
                        BusinessUtility.getValidatorAdditionalClause(this.applicationHome, LOVBeanMarks.ITEMMAS()),
                        2));
        // These three validators give only the attribute id field, while the material blocks also
        // check each id together with its detail value.
        block.addValidator(new ForeignDatabaseValidator(Stkattr1.class, "stkattr1Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkattr2.class, "stkattr2Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkattr3.class, "stkattr3Id", 2));

        // Automators are added in this order: employee, then customer, then stock item.
        block.addAutomator(AutomatorMarks.EmpIdAutomator());
        block.addAutomator(new CustomizeCustIdAutomator());
        block.addAutomator(new CustomizeStkIdAutomator());

        // Group labels come from the bundle; a missing key fails construction here.
        block.registerFormGroup("gbomnGroup1", bundle.getString("GBOMN_GROUP_1"));
        block.registerFormGroup("gbomnGroup2", bundle.getString("GBOMN_GROUP_2"));
        // Each id field is shown next to its name field in the form.
        block.registerFormPair("custId", "custName");
        block.registerFormPair("stkId", "name");

        return block;
    }

    private Block createGbommatBlock() {
        // A line block backed by its own DBT class, unlike the master.
        Block block = new Block(Gbommat.class, GbommatDBT.class);

        // One calculator instance is both added to the block and handed to the defaults applier.
        // Replacing one without the other would leave them working on different objects.
        Calculator maxLineNoCalculator = CalculatorMarks.MaxCalculator("lineNo");
        block.addCalculator(maxLineNoCalculator);
        block.setDefaultsApplier(new GbommatDefaultsApplier(new ApplicationHomeVariable(this.applicationHome), maxLineNoCalculator));
        block.setDuplicateResetter(new GbommatDuplicateResetter());

        block.addTransformSupport(PQMarks.Stkuom_Name());
        block.addTransformSupport(PQMarks.Supplier_PurAccName());
        block.addTransformSupport(PQMarks.Optmas_Description());
        // Registers a pooled transform bean for the quantity and display columns listed (atpQty
        // through colorMap), alongside the individual transform supports.
        block.setupTransformSupportPool(TransformSupportPoolBeanMarks.TmpQtydtl(new String[]{"atpQty", "atdQty", "onhandQty", "incomingQty", "inqcQty", "lineMsg", "colorMap"}));

        block.addTransformSupport(SystemConstantMarks.Bommat_LineType());
        block.addTransformSupport(SystemConstantMarks._CtlAttr1Flg());
        block.addTransformSupport(SystemConstantMarks._CtlAttr2Flg());
        block.addTransformSupport(SystemConstantMarks._CtlAttr3Flg());

        // The line block's stock picker and stock validator both use the ITEMMAS mark, while
        // gbommatAttr2 uses STKMAS for both.
        block.registerLOVBean("stkId", LOVBeanMarks.ITEMMAS());
        String uomlovSetting = BusinessUtility.getSetting("UOMLOV");
        if (uomlovSetting != null && "N".equals(uomlovSetting)) {
            block.registerLOVBean("uomId", LOVBeanMarks.UOMREFSTK());
        } else {
            block.registerLOVBean("uomId", LOVBeanMarks.STKUOM());
        }
        block.registerLOVBean("stkattr1Id", LOVBeanMarks.STKATTR1());
        block.registerLOVBean("stkattr2Id", LOVBeanMarks.STKATTR2());
        block.registerLOVBean("stkattr3Id", LOVBeanMarks.STKATTR3());
        block.registerLOVBean("stkattr4Id", LOVBeanMarks.STKATTR4());
        block.registerLOVBean("stkattr5Id", LOVBeanMarks.STKATTR5());
        // Each attribute has two pickers: one for the attribute id and one for its detail value.
        // The detail LOV for attribute 3 onward uses the STKATTRDTLn mark names.
        block.registerLOVBean("stkattr1", LOVBeanMarks.STKATTR1DTL());
        block.registerLOVBean("stkattr2", LOVBeanMarks.STKATTR2DTL());
        block.registerLOVBean("stkattr3", LOVBeanMarks.STKATTRDTL3());
        block.registerLOVBean("stkattr4", LOVBeanMarks.STKATTRDTL4());
        block.registerLOVBean("stkattr5", LOVBeanMarks.STKATTRDTL5());
        block.registerLOVBean("purAccId", LOVBeanMarks.SUPPLIEREDIT());
        block.registerLOVBean("purCurrId", LOVBeanMarks.CURR());
        block.registerLOVBean("optId", LOVBeanMarks.OPTMAS());
        if ("Y".equals(this.remarklovSetting)) {
            block.registerLOVBean("remark", LOVBeanMarks.EPREMARK());
        }

        // Key, source-link and computed fields are read-only; lineMatCost and purDiscNum can
        // change only through code, not by user entry.
        block.registerReadOnlyFieldName("mainRecKey");
        block.registerReadOnlyFieldName("masRecKey");
        block.registerReadOnlyFieldName("oriRecKey");
        block.registerReadOnlyFieldName("srcCode");
        block.registerReadOnlyFieldName("srcLocId");
        block.registerReadOnlyFieldName("srcRecKey");
        block.registerReadOnlyFieldName("srcLineRecKey");
        block.registerReadOnlyFieldName("srcDocId");
        block.registerReadOnlyFieldName("srcDocDate");
        block.registerReadOnlyFieldName("lineMatCost");
        block.registerReadOnlyFieldName("oriRecKey");
        block.registerReadOnlyFieldName("purDiscNum");

        // Read here and used only in the UOM branch below, together with the UOMLOV value read
        // above.
        String uomRefStkSetting = BusinessUtility.getSetting("UOMREFSTK");

        // Every line must have a stock item, line type, name, UOM and material quantity.
        block.addValidator(new NotNullValidator("stkId", 2));
        block.addValidator(new NotNullValidator("lineType", 2));
        block.addValidator(new NotNullValidator("name", 2));
        block.addValidator(new NotNullValidator("uomId", 2));
        block.addValidator(new NotNullValidator("matQty", 2));
        block.addValidator(
                new ForeignDatabaseValidator(
                Stkmas.class,
                "stkId",
                "stkId",
                BusinessUtility.getValidatorAdditionalClause(this.applicationHome, LOVBeanMarks.ITEMMAS()),
                2));
        // Same UOM matrix as the master block, built from this method's own reads of both
        // settings.
        if (uomRefStkSetting != null && "N".equals(uomRefStkSetting)) {
            if (uomlovSetting != null && "N".equals(uomlovSetting)) {
                block.addValidator(new CustomizeUomValidator("stkId", "uomId"));
            } else {
                block.addValidator (
                new ForeignDatabaseValidator(
                        Stkuom.class,
                        "uomId",
                        "uomId",
                        BusinessUtility.getValidatorAdditionalClause(this.applicationHome, LOVBeanMarks.STKUOM()),
                        2));
            }
        }
        // Detail checks match the attribute id and detail value as a pair, so a valid value under
        // a different attribute id fails. The id-only checks follow.
        block.addValidator(new ForeignDatabaseValidator(Stkattr1Dtl.class, new String[]{"stkattr1Id", "stkattr1"}, 2));
        block.addValidator(new ForeignDatabaseValidator(Stkattr2Dtl.class, new String[]{"stkattr2Id", "stkattr2"}, 2));
        block.addValidator(new ForeignDatabaseValidator(Stkattr3Dtl.class, new String[]{"stkattr3Id", "stkattr3"}, 2));
        block.addValidator(new ForeignDatabaseValidator(Stkattr4Dtl.class, new String[]{"stkattr4Id", "stkattr4"}, 2));
        block.addValidator(new ForeignDatabaseValidator(Stkattr5Dtl.class, new String[]{"stkattr5Id", "stkattr5"}, 2));
        block.addValidator(new ForeignDatabaseValidator(Stkattr1.class, "stkattr1Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkattr2.class, "stkattr2Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkattr3.class, "stkattr3Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkattr4.class, "stkattr4Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkattr5.class, "stkattr5Id", 2));
        // Option ids are checked per org through the composite key with orgId.
        block.addValidator(new ForeignDatabaseValidator(Optmas.class, new String[]{"optId", "orgId"}, 2));
        // The supplier's orgId and suppId are matched against the line's orgId and purAccId, so
        // the purchase account column maps to the supplier id under a different name.
        block.addValidator(
                new ForeignDatabaseValidator(
                Supplier.class,
                new String[]{"orgId", "suppId"},
                new String[]{"orgId", "purAccId"},
                BusinessUtility.getValidatorAdditionalClause(this.applicationHome, LOVBeanMarks.SUPPLIEREDIT()),
                2));
        // Currency is matched the same way: the entity's currId against the line's purCurrId,
        // within the same org.
        block.addValidator(new ForeignDatabaseValidator(EpCurr.class, new String[]{"orgId", "currId"}, new String[]{"orgId", "purCurrId"}, 2));

        // The stock automator is added first and the line-type automator second, ahead of the
        // attribute, supplier, currency and price automators.
        block.addAutomator(new CustomizeStkIdAutomator());
        block.addAutomator(AutomatorMarks.LineTypeAutomatorForDocument());
        block.addAutomator(new CustomizeStkattr1Automator());
        block.addAutomator(new CustomizeStkattr2Automator());
        block.addAutomator(new CustomizeStkattr3Automator());
        block.addAutomator(new CustomizeStkattr4Automator());
        block.addAutomator(new CustomizeStkattr5Automator());
        // The supplier automator is given the name, currency and rate columns, and the currency
        // automator is given the currency and rate columns, so both name purCurrId and
        // purCurrRate.
        block.addAutomator(AutomatorMarks.SuppIdAutomator("purAccId", "purAccName", "purCurrId", "purCurrRate"));
        block.addAutomator(AutomatorMarks.CurrIdAutomator("purCurrId", "purCurrRate"));
        // All three price automators share purPrice, purDiscChr, purDiscNum and purNetPrice. Since
        // purDiscNum is read-only above, it changes only through code such as these.
        block.addAutomator(AutomatorMarks.ListPriceAutomator("purPrice", "purDiscChr", "purDiscNum", "purNetPrice"));
        block.addAutomator(AutomatorMarks.DiscChrAutomator("purPrice", "purDiscChr", "purDiscNum", "purNetPrice"));
        block.addAutomator(AutomatorMarks.NetPriceAutomator("purPrice", "purDiscChr", "purDiscNum", "purNetPrice"));

        // Tool tips show the full text of the name and remark columns.
        block.addToolTipSwitch(new ColumnValueToolTipSwitch("name"));
        block.addToolTipSwitch(new ColumnValueToolTipSwitch("remark"));
        return block;
    }

    private Block createGbomAttr1Block() {
        // Attribute 1 child of the master, with its own lineNo calculator shared with its defaults
        // applier.
        Block block = new Block(GbomAttr1.class, GbomAttr1DBT.class);

        Calculator maxLineNoCalculator = CalculatorMarks.MaxCalculator("lineNo");
        block.addCalculator(maxLineNoCalculator);
        block.setDefaultsApplier(new GbomAttr1DefaultsApplier(new ApplicationHomeVariable(this.applicationHome), maxLineNoCalculator));
        block.setDuplicateResetter(new GbomAttr1DuplicateResetter());

        // Only the detail value column has a picker here; the block has no attribute id column of
        // its own.
        block.registerLOVBean("stkattr1", LOVBeanMarks.STKATTR1DTL());

        block.registerReadOnlyFieldName("mainRecKey");
        block.registerReadOnlyFieldName("masRecKey");

        // Checks stkattr1 alone against Stkattr1Dtl, not paired with an id as in the material
        // blocks.
        block.addValidator(
                new ForeignDatabaseValidator(
                        Stkattr1Dtl.class,
                        new String[]{"stkattr1"},
                        2));
        // The no-argument form of this automator, as opposed to the column-pair form used by the
        // assortment block.
        block.addAutomator(new CustomizeStkattr1AutomatorMasstkattr1Id());

        return block;
    }

    private Block createGbomAttr2Block() {
        // Same structure as the attribute 1 block, but for attribute 2 and its detail LOV.
        Block block = new Block(GbomAttr2.class, GbomAttr2DBT.class);

        Calculator maxLineNoCalculator = CalculatorMarks.MaxCalculator("lineNo");
        block.addCalculator(maxLineNoCalculator);
        block.setDefaultsApplier(new GbomAttr2DefaultsApplier(new ApplicationHomeVariable(this.applicationHome), maxLineNoCalculator));
        block.setDuplicateResetter(new GbomAttr2DuplicateResetter());

        block.registerLOVBean("stkattr2", LOVBeanMarks.STKATTR2DTL());

        block.registerReadOnlyFieldName("mainRecKey");
        block.registerReadOnlyFieldName("masRecKey");

        // stkattr2 is checked alone against Stkattr2Dtl.
        block.addValidator(new ForeignDatabaseValidator(Stkattr2Dtl.class, new String[]{"stkattr2"}, 2));
        block.addAutomator(new CustomizeStkattr2AutomatorMasstkattr2Id());

        return block;
    }

    private Block createGbomAttr3Block() {
        // Same structure again for attribute 3, using the STKATTRDTL3 mark for its picker.
        Block block = new Block(GbomAttr3.class, GbomAttr3DBT.class);

        Calculator maxLineNoCalculator = CalculatorMarks.MaxCalculator("lineNo");
        block.addCalculator(maxLineNoCalculator);
        block.setDefaultsApplier(new GbomAttr3DefaultsApplier(new ApplicationHomeVariable(this.applicationHome), maxLineNoCalculator));
        block.setDuplicateResetter(new GbomAttr3DuplicateResetter());

        block.registerLOVBean("stkattr3", LOVBeanMarks.STKATTRDTL3());

        block.registerReadOnlyFieldName("mainRecKey");
        block.registerReadOnlyFieldName("masRecKey");

        // stkattr3 is checked alone against Stkattr3Dtl.
        block.addValidator(new ForeignDatabaseValidator(Stkattr3Dtl.class, new String[]{"stkattr3"}, 2));
        block.addAutomator(new CustomizeStkattr3AutomatorMasstkattr3Id());

        return block;
    }
    private Block createGbomAttr1AssortmentBlock() {
        Block block = new Block(GbomAttr1Assortment.class, GbomAttr1AssortmentDBT.class);
        // The only block with a dynamic title builder; the others keep a fixed title.
        block.setDynamicTitleBuilder(new GbomAttr1AssortmentDynamicTitleBuilder());

        Calculator maxLineNoCalculator = CalculatorMarks.MaxCalculator("lineNo");
        block.addCalculator(maxLineNoCalculator);
        block.setDefaultsApplier(new GbomAttr1AssortmentDefaultsApplier(new ApplicationHomeVariable(this.applicationHome), maxLineNoCalculator));
        block.setDuplicateResetter(new GbomAttr1AssortmentDuplicateResetter());

        // Eight assortment columns, stkattr101 to stkattr108, all use the attribute 1 detail
        // picker. A ninth column would need a matching picker, validator and automator.
        block.registerLOVBean("stkattr101", LOVBeanMarks.STKATTR1DTL());
        block.registerLOVBean("stkattr102", LOVBeanMarks.STKATTR1DTL());
        block.registerLOVBean("stkattr103", LOVBeanMarks.STKATTR1DTL());
        block.registerLOVBean("stkattr104", LOVBeanMarks.STKATTR1DTL());
        block.registerLOVBean("stkattr105", LOVBeanMarks.STKATTR1DTL());
        block.registerLOVBean("stkattr106", LOVBeanMarks.STKATTR1DTL());
        block.registerLOVBean("stkattr107", LOVBeanMarks.STKATTR1DTL());
        block.registerLOVBean("stkattr108", LOVBeanMarks.STKATTR1DTL());

        // Key columns are read-only here as in every other child block.
        block.registerReadOnlyFieldName("mainRecKey");
        block.registerReadOnlyFieldName("masRecKey");

        // each assortment column is checked against Stkattr1Dtl.stkattr1
        block.addValidator(new ForeignDatabaseValidator(Stkattr1Dtl.class, "stkattr1", "stkattr101", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkattr1Dtl.class, "stkattr1", "stkattr102", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkattr1Dtl.class, "stkattr1", "stkattr103", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkattr1Dtl.class, "stkattr1", "stkattr104", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkattr1Dtl.class, "stkattr1", "stkattr105", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkattr1Dtl.class, "stkattr1", "stkattr106", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkattr1Dtl.class, "stkattr1", "stkattr107", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkattr1Dtl.class, "stkattr1", "stkattr108", 2));

        // Each automator ties one assortment column to its name column by suffix, for example
        // stkattr103 to name03.
        block.addAutomator(new CustomizeStkattr1AutomatorMasstkattr1Id("stkattr101","name01"));
        block.addAutomator(new CustomizeStkattr1AutomatorMasstkattr1Id("stkattr102","name02"));
        block.addAutomator(new CustomizeStkattr1AutomatorMasstkattr1Id("stkattr103","name03"));
        block.addAutomator(new CustomizeStkattr1AutomatorMasstkattr1Id("stkattr104","name04"));
        block.addAutomator(new CustomizeStkattr1AutomatorMasstkattr1Id("stkattr105","name05"));
        block.addAutomator(new CustomizeStkattr1AutomatorMasstkattr1Id("stkattr106","name06"));
        block.addAutomator(new CustomizeStkattr1AutomatorMasstkattr1Id("stkattr107","name07"));
        block.addAutomator(new CustomizeStkattr1AutomatorMasstkattr1Id("stkattr108","name08"));


        return block;
    }


    private Block createGbommatAttr2Block() {
        // Sub-line block under gbommat, backed by its own DBT class.
        Block block = new Block(GbommatAttr2.class, GbommatAttr2DBT.class);

        Calculator maxLineNoCalculator = CalculatorMarks.MaxCalculator("lineNo");
        block.addCalculator(maxLineNoCalculator);
        block.setDefaultsApplier(new GbommatAttr2DefaultsApplier(new ApplicationHomeVariable(this.applicationHome), maxLineNoCalculator));
        block.setDuplicateResetter(new GbommatAttr2DuplicateResetter());

        block.addTransformSupport(PQMarks.Stkuom_Name());
        block.addTransformSupport(SystemConstantMarks.Bommat_LineType());

        // Stock picker and stock validator use the STKMAS mark here, not ITEMMAS as in the
        // material line block.
        block.registerLOVBean("stkId", LOVBeanMarks.STKMAS());
        String uomlovSetting = BusinessUtility.getSetting("UOMLOV");
        if (uomlovSetting != null && "N".equals(uomlovSetting)) {
            block.registerLOVBean("uomId", LOVBeanMarks.UOMREFSTK());
        } else {
            block.registerLOVBean("uomId", LOVBeanMarks.STKUOM());
        }
        block.registerLOVBean("stkattr1Id", LOVBeanMarks.STKATTR1());
        block.registerLOVBean("stkattr2Id", LOVBeanMarks.STKATTR2());
        block.registerLOVBean("stkattr3Id", LOVBeanMarks.STKATTR3());
        block.registerLOVBean("stkattr4Id", LOVBeanMarks.STKATTR4());
        block.registerLOVBean("stkattr5Id", LOVBeanMarks.STKATTR5());
        block.registerLOVBean("stkattr1", LOVBeanMarks.STKATTR1DTL());
        block.registerLOVBean("stkattr2", LOVBeanMarks.STKATTR2DTL());
        block.registerLOVBean("stkattr3", LOVBeanMarks.STKATTRDTL3());
        block.registerLOVBean("stkattr4", LOVBeanMarks.STKATTRDTL4());
        block.registerLOVBean("stkattr5", LOVBeanMarks.STKATTRDTL5());
        if ("Y".equals(this.remarklovSetting)) {
            block.registerLOVBean("remark", LOVBeanMarks.EPREMARK());
        }

        // lineNo and gbomattr2 are read-only here, unlike in the other line blocks, so they are
        // set only through code.
        block.registerReadOnlyFieldName("lineNo");
        block.registerReadOnlyFieldName("gbomattr2");
        block.registerReadOnlyFieldName("mainRecKey");
        block.registerReadOnlyFieldName("masRecKey");

        // Drives the same UOM validator matrix as the other two stock blocks.
        String uomRefStkSetting = BusinessUtility.getSetting("UOMREFSTK");

        // Same required fields as the material lines: stock item, line type, name, UOM and
        // quantity.
        block.addValidator(new NotNullValidator("stkId", 2));
        block.addValidator(new NotNullValidator("lineType", 2));
        block.addValidator(new NotNullValidator("name", 2));
        block.addValidator(new NotNullValidator("uomId", 2));
        block.addValidator(new NotNullValidator("matQty", 2));
        block.addValidator(
                new ForeignDatabaseValidator(
                        Stkmas.class,
                        "stkId",
                        "stkId",
                        BusinessUtility.getValidatorAdditionalClause(this.applicationHome, LOVBeanMarks.STKMAS()),
                        2));
        if (uomRefStkSetting != null && "N".equals(uomRefStkSetting)) {
            if (uomlovSetting != null && "N".equals(uomlovSetting)) {
                block.addValidator(new CustomizeUomValidator("stkId", "uomId"));
            } else {
                block.addValidator (
                        new ForeignDatabaseValidator(
                                Stkuom.class,
                                "uomId",
                                "uomId",
                                BusinessUtility.getValidatorAdditionalClause(this.applicationHome, LOVBeanMarks.STKUOM()),
                                2));
            }
        }
        // Paired detail checks followed by id-only checks, as in the material line block. There
        // are no option, supplier or currency checks.
        block.addValidator(new ForeignDatabaseValidator(Stkattr1Dtl.class, new String[]{"stkattr1Id", "stkattr1"}, 2));
        block.addValidator(new ForeignDatabaseValidator(Stkattr2Dtl.class, new String[]{"stkattr2Id", "stkattr2"}, 2));
        block.addValidator(new ForeignDatabaseValidator(Stkattr3Dtl.class, new String[]{"stkattr3Id", "stkattr3"}, 2));
        block.addValidator(new ForeignDatabaseValidator(Stkattr4Dtl.class, new String[]{"stkattr4Id", "stkattr4"}, 2));
        block.addValidator(new ForeignDatabaseValidator(Stkattr5Dtl.class, new String[]{"stkattr5Id", "stkattr5"}, 2));
        block.addValidator(new ForeignDatabaseValidator(Stkattr1.class, "stkattr1Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkattr2.class, "stkattr2Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkattr3.class, "stkattr3Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkattr4.class, "stkattr4Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkattr5.class, "stkattr5Id", 2));

        // The stock automator is added first here and the line-type automator last, whereas
        // gbommat adds the line-type automator second; there are no purchase price automators.
        block.addAutomator(new CustomizeStkIdAutomator());
        block.addAutomator(new CustomizeStkattr1Automator());
        block.addAutomator(new CustomizeStkattr2Automator());
        block.addAutomator(new CustomizeStkattr3Automator());
        block.addAutomator(new CustomizeStkattr4Automator());
        block.addAutomator(new CustomizeStkattr5Automator());
        block.addAutomator(AutomatorMarks.LineTypeAutomatorForDocument());

        // Same tool tips as the material lines.
        block.addToolTipSwitch(new ColumnValueToolTipSwitch("name"));
        block.addToolTipSwitch(new ColumnValueToolTipSwitch("remark"));
        return block;
    }
    // </editor-fold>

}
