/*
 * Builds an editor for a two-level document: a header block of Gmatimas records that owns a
 * sub-block of Gmatiline lines, wrapped in a Document and shown through one View. The constructor
 * resolves the ApplicationHome and the REMARKLOV setting first, because both block factories read
 * them for defaults, validator clauses and LOV lists. The line block is attached to the header
 * only after both blocks exist, and only then is the Document built. Menus, line actions and a
 * header transfer action are installed on the finished view. action() routes open and add requests
 * into that Document, and close() releases the view.
 */
package com.solrolin.app.gmatin;

import com.bririren.beans.TrnGmatiFromGwomat;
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
import com.bririren.pst.entity.Gmatiline;
import com.bririren.pst.entity.Gmatimas;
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
import com.bririren.pst.entity.Stkmas;
import com.bririren.pst.entity.Stkuom;
import com.bririren.pst.entity.Storemas;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbtls.EpbApplicationUtility;
import com.solrolin.epbtls.framework.AddDocumentActionValueContext;
import com.solrolin.epbtls.framework.DefaultSecurityControl;
import com.solrolin.epbtls.framework.DocumentHelperFunctionGroup;
import com.solrolin.epbtls.framework.DocumentTransitionFunctionGroup;
import com.solrolin.epbtls.framework.OpenDocumentActionValueContext;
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
 * Holds the header and line blocks, the document and its view for the application's whole life;
 * every one is final and set once in the constructor.
 */
public class GMATIN extends AbstractApplication {

    private static final Log LOG = LogFactory.getLog(GMATIN.class);
    /**
     * A field initializer runs before the constructor body, so the bundle already exists when
     * createGmatimasBlock reads the form group titles from it.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("gmatin", BundleControl.getAppBundleControl());
    private final ApplicationHome applicationHome;
    /**
     * The same field name is used for the header's required stock, the line's required stock and
     * its Stkmas check, the form pair with stkName, and the line's focus field.
     */
    private final static String PROPERTY_STK_ID = "stkId";
    private final Block gmatimasBlock;
    private final Block gmatilineBlock;
    private final Document document;
    private final View documentView;
    /**
     * Read once, before either block is built, so that both blocks add the remark LOV on the same
     * setting value; only an exact "Y" turns it on.
     */
    private final String remarklovSetting;

    public GMATIN() {
        // Passing null makes every identity value below come from EpbSharedObjects instead of a
        // calling application.
        this(null);
    }

    public GMATIN(ApplicationHome sourceApplicationHome) {
        // Each of the four identity values is taken from the source home when one is given and
        // from the shared objects otherwise; the application code is always this class's simple
        // name.
        this.applicationHome = new ApplicationHome(
                GMATIN.class.getSimpleName(),
                sourceApplicationHome == null ? EpbSharedObjects.getCharset() : sourceApplicationHome.getCharset(),
                sourceApplicationHome == null ? EpbSharedObjects.getLocId() : sourceApplicationHome.getLocId(),
                sourceApplicationHome == null ? EpbSharedObjects.getOrgId() : sourceApplicationHome.getOrgId(),
                sourceApplicationHome == null ? EpbSharedObjects.getUserId() : sourceApplicationHome.getUserId());
        // This must come before the two create calls, which both test the field.
        remarklovSetting = BusinessUtility.getSetting("REMARKLOV");
        gmatimasBlock = createGmatimasBlock();
        gmatilineBlock = createGmatilineBlock();
        // The line block has to be a sub-block of the header before the Document wraps the header,
        // so that the document covers both levels.
        gmatimasBlock.addSubBlock(gmatilineBlock);
        document = new Document(gmatimasBlock);
        // The home is added to the document as a value context.
        document.addValueContext(applicationHome);
        DefaultSecurityControl securityControl = new DefaultSecurityControl();
        document.setSecurityControl(securityControl);
        // The same loaded config is used to build the view and is passed to both import actions
        // below.
        Properties appConfig = ConfigUtility.loadAppConfig(this, true);
        documentView = DocumentViewBuilder.buildDocumentView(document, appConfig);
        DocumentTransitionFunctionGroup documentTransitionFunctionGroup = new DocumentTransitionFunctionGroup(documentView, new int[]{
            0, 1, 2, 3, 19, 11, 12, 13
        });
        DocumentViewBuilder.installMenu(documentView, documentTransitionFunctionGroup.getName(), documentTransitionFunctionGroup.getActions());
        DocumentHelperFunctionGroup documentHelperFunctionGroup = new DocumentHelperFunctionGroup(documentView, new int[]{
            3, 8, 1, 10, 11, 12, 14, 15, 30
        });
        DocumentViewBuilder.installMenu(documentView, documentHelperFunctionGroup.getName(), documentHelperFunctionGroup.getActions());
        // The push-import action is installed on the line block and gets both blocks plus the
        // "GMATIMAS" code, so imported lines are tied to the header.
        DocumentViewBuilder.installComponent(documentView,gmatilineBlock, new PushImportDocumentLineAction(documentView,gmatimasBlock,appConfig,"GMATIMAS",gmatimasBlock,gmatilineBlock));
        // The transfer action is installed on the header block, not on the lines, with the extra
        // true flag.
        DocumentViewBuilder.installComponent(documentView,gmatimasBlock, new TransferFromGwomatAction(documentView,appConfig),true);
        // Each of these two Action instances is installed both as a component and as a menu item,
        // so the button and the menu entry share one Action and its Swing enabled state.
        Action stockQuantityActionForLine = new StockQuantityAction(documentView, gmatilineBlock);
        // The view-source action reads the line fields srcCode, srcRecKey and srcLocId, which the
        // line block registers as read-only.
        Action viewSourceActionSleeve = new ViewSourceAction(documentView, gmatilineBlock, ViewSourceAction.MODE_SOURCE_APP_CODE, "srcCode", "srcRecKey", "srcLocId");
        EnquiryViewBuilder.installComponent(documentView, gmatilineBlock, stockQuantityActionForLine);
        EnquiryViewBuilder.installComponent(documentView, gmatilineBlock, viewSourceActionSleeve);
        EnquiryViewBuilder.installMenuItem(documentView, gmatilineBlock, new Action[]{stockQuantityActionForLine});
        EnquiryViewBuilder.installMenuItem(documentView, gmatilineBlock, new Action[]{viewSourceActionSleeve});
        // Editing during approval is allowed only when APPROVINGEDIT is exactly "Y"; a null or any
        // other value leaves it off.
        DocumentViewBuilder.setModifyWhileApprovingAllowed(this.documentView, "Y".equals(BusinessUtility.getSetting("APPROVINGEDIT")));           
    }

    public ApplicationHome getApplicationHome() {
        return this.applicationHome;
    }

    public View getApplicationView() {
        return this.documentView;
    }

    /**
     * A new array is built on every call, and its third entry is a new Block for
     * TrnGmatiFromGwomat each time, separate from the two blocks held in fields.
     */
    public Block[] getBlocks() {
        return new Block[]{
            gmatimasBlock,
            gmatilineBlock,
            new Block(TrnGmatiFromGwomat.class, null)
        };
    }

    /**
     * closeCondition is not read. The method returns 0 after a normal cleanup, and 1 when cleanup
     * throws anything, which is logged.
     */
    public int close(int closeCondition) {
        try {
            this.documentView.cleanup();
            return 0;
        } catch (Throwable ex) {
            LOG.error(this, ex);
            return 1;
        }
    }

    /**
     * An open request with a source compound view wins over one with sample beans. When both are
     * null, or the context is of any other type, nothing is changed. The method always returns
     * null.
     */
    public ValueContext action(ValueContext valueContext) {
        if (valueContext instanceof OpenDocumentActionValueContext) {
            OpenDocumentActionValueContext openDocumentActionValueContext = (OpenDocumentActionValueContext) valueContext;
            if (openDocumentActionValueContext.getSourceCompoundView() != null) {
                document.openDocument(
                        openDocumentActionValueContext.getSourceCompoundView(),
                        openDocumentActionValueContext.getSourcePosition(),
                        openDocumentActionValueContext.isOpenForEdit());
            } else if (openDocumentActionValueContext.getSourceSampleBeans() != null) {
                document.openDocument(
                        openDocumentActionValueContext.getSourceSampleBeans(),
                        openDocumentActionValueContext.getSourcePosition(),
                        openDocumentActionValueContext.isOpenForEdit());
            }
        } else if (valueContext instanceof AddDocumentActionValueContext) {
            AddDocumentActionValueContext addDocumentActionValueContext = (AddDocumentActionValueContext) valueContext;
            document.addDocument(addDocumentActionValueContext.getSourceCompoundView());
        }
        return null;
    }

    /**
     * Runs inside the constructor and needs applicationHome, remarklovSetting and bundle to be set
     * already.
     */
    private Block createGmatimasBlock() {
        Block block = new Block(Gmatimas.class, null);

        ApplicationHomeVariable applicationHomeVariable = new ApplicationHomeVariable(applicationHome);
        // The variable is filled with org, location, charset, user and app code before the
        // defaults applier receives it.
        EpbApplicationUtility.initializeApplicationHomeVariable(
                applicationHomeVariable,
                applicationHome.getOrgId(),
                applicationHome.getLocId(),
                applicationHome.getCharset(),
                applicationHome.getUserId(),
                applicationHome.getAppCode());

        block.setDefaultsApplier(new GmatimasDefaultsApplier(applicationHomeVariable));
        // These transform supports give the header's code fields their display names and
        // descriptions, such as the location, org, project, user, employee, department, option,
        // store and source app names.
        block.addTransformSupport(PQMarks.EpLoc_Name());
        block.addTransformSupport(PQMarks.EpOrg_Name());
        block.addTransformSupport(PQMarks.Projmas_Name());
        block.addTransformSupport(PQMarks.EpUser_Name());
        block.addTransformSupport(PQMarks.EpEmp_Name());
        block.addTransformSupport(PQMarks.EpDept_Name());
        block.addTransformSupport(PQMarks.Optmas_Description());
        block.addTransformSupport(PQMarks.Storemas_Name());
        block.addTransformSupport(PQMarks.Epappcharset_SrcAppName());
        block.addTransformSupport(SystemConstantMarks.Sbookingmas_StatusFlg());
        block.addTransformSupport(SystemConstantMarks.Gordermas_OrderType());

        block.registerLOVBean("deptId", LOVBeanMarks.DEPTEDIT());
        block.registerLOVBean("empId", LOVBeanMarks.EMPEDIT());
        block.registerLOVBean("projId", LOVBeanMarks.PROJMAS());
        block.registerLOVBean("storeId", LOVBeanMarks.STOREMASLOC());
        block.registerLOVBean("stkId", LOVBeanMarks.STKMAS());
        block.registerLOVBean("optId", LOVBeanMarks.OPTMAS());
        block.registerLOVBean("woDocId", LOVBeanMarks.GWOMAS_OL());
        // Only an exact "Y" adds the remark LOV; null or any other value leaves the remark free
        // text.
        if ("Y".equals(remarklovSetting)) {
            block.registerLOVBean("remark", LOVBeanMarks.EPREMARK());
        }
        // DOCDATE is read each time this block is built. With "Y", docDate becomes read-only but
        // keeps its NotNullValidator, so a user cannot type the date in this block.
        String docdateSetting = BusinessUtility.getSetting("DOCDATE");
        if("Y".equals(docdateSetting)){
            block.registerReadOnlyFieldName("docDate");
        }
        // Ownership, source and posting keys are locked against user edits on the header.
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

        // Every validator in this block is built with the same level argument, 2.
        block.addValidator(new NotNullValidator("locId", 2));
        block.addValidator(new NotNullValidator("orgId", 2));
        block.addValidator(new NotNullValidator("docDate", 2));
        block.addValidator(new NotNullValidator("stkId", 2));
        block.addValidator(new NotNullValidator("storeId", 2));

        // The extra clause for the project check is taken from the same LOV mark that is
        // registered for projId.
        block.addValidator(new ForeignDatabaseValidator(
                Projmas.class, "projId", "projId",
                BusinessUtility.getValidatorAdditionalClause(this.applicationHome, LOVBeanMarks.PROJMAS()),
                2));

        // Department and employee are checked on a composite key with orgId, so a code must exist
        // in the header's own org.
        block.addValidator(new ForeignDatabaseValidator(
                EpDept.class,
                new String[]{"deptId", "orgId"},
                BusinessUtility.getValidatorAdditionalClause(this.applicationHome, LOVBeanMarks.DEPTEDIT()),
                2));

        block.addValidator(new ForeignDatabaseValidator(
                EpEmp.class,
                new String[]{"empId", "orgId"},
                BusinessUtility.getValidatorAdditionalClause(this.applicationHome, LOVBeanMarks.EMPEDIT()),
                2));

        // The extra clause comes from the same STKMAS mark that is used for the stkId LOV.
        block.addValidator(new ForeignDatabaseValidator(
                Stkmas.class, "stkId", "stkId",
                BusinessUtility.getValidatorAdditionalClause(this.applicationHome, LOVBeanMarks.STKMAS()),
                2));

        block.addValidator(new ForeignDatabaseValidator(
                Storemas.class, "storeId", "storeId",
                BusinessUtility.getValidatorAdditionalClause(this.applicationHome, LOVBeanMarks.STOREMAS()),
                2));

        // The option check uses optId with orgId and has no extra clause.
        block.addValidator(new ForeignDatabaseValidator(
                Optmas.class,
                new String[]{"optId", "orgId"},
                2));

        // The automators are added in this order: employee, department, the custom stock
        // automator, then the custom work-order automator.
        block.addAutomator(AutomatorMarks.EmpIdAutomator());
        block.addAutomator(AutomatorMarks.DeptIdAutomator());
        block.addAutomator(new CustomizeStkIdAutomator());
        block.addAutomator(new CustomizeWoDocIdAutomator());

        block.registerFormGroup("gmatinGroup1", bundle.getString("GMATIN_GROUP_1"));
        block.registerFormGroup("gmatinGroup2", bundle.getString("GMATIN_GROUP_2"));

        // Shows stkId together with stkName as one pair on the form.
        block.registerFormPair(PROPERTY_STK_ID, "stkName");
        return block;
    }

    /**
     * GmatilineDBT is given as the loader class for this block.
     */
    private Block createGmatilineBlock() {
        Block block = new Block(Gmatiline.class, GmatilineDBT.class);

        // The same calculator instance is added to the block and passed to the defaults applier
        // below, so new lines can be defaulted from the largest lineNo.
        Calculator maxLineNoCalculator = CalculatorMarks.MaxCalculator("lineNo");
        block.addCalculator(maxLineNoCalculator);

        block.setDefaultsApplier(new GmatilineDefaultsApplier(
                new ApplicationHomeVariable(applicationHome), maxLineNoCalculator));
        block.setDuplicateResetter(new GmatilineDuplicateResetter());

        block.addTransformSupport(PQMarks.Storemas_Name());
        block.addTransformSupport(PQMarks.Stkuom_Name());
        block.addTransformSupport(PQMarks.Optmas_Description());
        block.addTransformSupport(PQMarks.Epappcharset_SrcCodeName());

        // Sets up a pool of the named quantity and display columns for each line.
        block.setupTransformSupportPool(TransformSupportPoolBeanMarks.TmpQtydtl(new String[]{
            "atpQty", "atdQty", "onhandQty", "incomingQty",
            "docReservedQty", "docLocatedQty", "docBackorderQty", "inqcQty", "colorMap", "lineMsg", "packQty", "balQty", "leadTime"}));

        block.addTransformSupport(SystemConstantMarks.Matirline_LineType());

        block.registerLOVBean("stkId", LOVBeanMarks.STKMAS());
        block.registerLOVBean("optId", LOVBeanMarks.OPTMAS());
        block.registerLOVBean("storeId", LOVBeanMarks.STOREMAS());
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
        if ("Y".equals(remarklovSetting)) {
            block.registerLOVBean("remark", LOVBeanMarks.EPREMARK());
        }
        // When UOMLOV is exactly "N", uomId uses the UOMREFSTK list. A null or any other value
        // falls to the STKUOM list.
        String uomlovSetting = BusinessUtility.getSetting("UOMLOV");
        if (uomlovSetting != null && "N".equals(uomlovSetting)){
            block.registerLOVBean("uomId", LOVBeanMarks.UOMREFSTK());
        }else {
            block.registerLOVBean("uomId", LOVBeanMarks.STKUOM());                    
        }

        block.registerReadOnlyFieldName("mainRecKey");
        block.registerReadOnlyFieldName("masRecKey");
        block.registerReadOnlyFieldName("oriRecKey");
        block.registerReadOnlyFieldName("completeFlg");
        block.registerReadOnlyFieldName("srcCode");
        block.registerReadOnlyFieldName("srcLocId");
        block.registerReadOnlyFieldName("srcRecKey");
        block.registerReadOnlyFieldName("srcLineRecKey");
        block.registerReadOnlyFieldName("srcDocId");
        block.registerReadOnlyFieldName("srcQty");
        block.registerReadOnlyFieldName("woRecKey");
        block.registerReadOnlyFieldName("womatRecKey");
        block.registerReadOnlyFieldName("woDocId");

        // UOMREFSTK decides below whether uomId is validated at all.
        String uomRefStkSetting = BusinessUtility.getSetting("UOMREFSTK");
        block.addValidator(new NotNullValidator(PROPERTY_STK_ID, 2));
        block.addValidator(new NotNullValidator("name", 2));
        block.addValidator(new NotNullValidator("stkQty", 2));
        block.addValidator(new ForeignDatabaseValidator(
                Stkmas.class, PROPERTY_STK_ID, PROPERTY_STK_ID,
                BusinessUtility.getValidatorAdditionalClause(this.applicationHome, LOVBeanMarks.STKMAS()),
                2));

        block.addValidator(new ForeignDatabaseValidator(
                Storemas.class, "storeId", "storeId",
                BusinessUtility.getValidatorAdditionalClause(this.applicationHome, LOVBeanMarks.STOREMAS()),
                2));

        // uomId validators are added only when UOMREFSTK is exactly "N". If UOMLOV is also "N",
        // the custom validator checks uomId together with stkId; otherwise the check is against
        // Stkuom.
        if (uomRefStkSetting != null && "N".equals(uomRefStkSetting)) {
            if(uomlovSetting != null && "N".equals(uomlovSetting))
                block.addValidator(new CustomizeUomValidator(PROPERTY_STK_ID, "uomId"));
            else
                block.addValidator(new ForeignDatabaseValidator(
                Stkuom.class, "uomId", "uomId",
                BusinessUtility.getValidatorAdditionalClause(this.applicationHome, LOVBeanMarks.STKUOM()),
                2));
            
            // This is added in both sub-cases, so when UOMREFSTK is "N", uomId is also always
            // checked against Stkuom.
            block.addValidator(new ForeignDatabaseValidator(
                    Stkuom.class, "uomId", "uomId",
                    BusinessUtility.getValidatorAdditionalClause(this.applicationHome, LOVBeanMarks.STKUOM()),
                    2));
        }

        // Each attribute value is checked as an (attribute id, value) pair against its detail
        // table, and the lines after this check the attribute id alone against its header table.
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

        // As on the header, the option is checked on optId with orgId.
        block.addValidator(new ForeignDatabaseValidator(
                Optmas.class, new String[]{"optId", "orgId"},
                2));

        // The custom stock automator comes first, before the line-type automator and the five
        // attribute automators.
        block.addAutomator(new CustomizeStkIdAutomatorMat());
        block.addAutomator(AutomatorMarks.LineTypeAutomatorForDocument());
        block.addAutomator(new CustomizeStkattr1Automator());
        block.addAutomator(new CustomizeStkattr2Automator());
        block.addAutomator(new CustomizeStkattr3Automator());
        block.addAutomator(new CustomizeStkattr4Automator());
        block.addAutomator(new CustomizeStkattr5Automator());
        // These columns show their full value as a tooltip.
        block.addToolTipSwitch(new ColumnValueToolTipSwitch("name"));
        block.addToolTipSwitch(new ColumnValueToolTipSwitch("remark"));

        // New or focused lines start the cursor on the stock field.
        block.setRequestFocusFieldName(PROPERTY_STK_ID);
        return block;
    }
}
