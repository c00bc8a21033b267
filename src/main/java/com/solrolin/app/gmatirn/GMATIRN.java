/*
 * Builds a two-level document-entry screen: a header block over Gmatirmas rows holds a sub-block
 * over Gmatirline rows, which is wrapped in a Document, turned into a view from the app config,
 * and fitted with menus and actions. The constructor must create applicationHome before the
 * blocks, because both block builders read it for defaults and validator clauses. The REMARKLOV
 * setting must also be read before either builder runs, since both test it. After construction,
 * action() routes open and add requests into the shared document, and close() tears down the view.
 */
package com.solrolin.app.gmatirn;

import com.bririren.beans.TrnGmatirFromGwomat;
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
import com.bririren.pst.entity.Gmatirline;
import com.bririren.pst.entity.Gmatirmas;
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

public class GMATIRN extends AbstractApplication {

    private static final Log LOG = LogFactory.getLog(GMATIRN.class);
    /**
     * Field initializers run before the constructor body, so this bundle is already loaded when
     * createGmatirmasBlock reads the form-group titles from it.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("gmatirn", BundleControl.getAppBundleControl());
    private final ApplicationHome applicationHome;
    /**
     * Field name of the stock id, shared by both blocks for the LOV, the not-null check, the form
     * pair and the initial focus.
     */
    private static final String PROPERTY_STK_ID = "stkId";
    private final Block gmatirmasBlock;
    private final Block gmatirlineBlock;
    private final Document document;
    private final View documentView;
    /**
     * REMARKLOV is read once and reused by both block builders, so both blocks always agree on
     * whether the remark picker is offered.
     */
    private final String remarklovSetting;

    /**
     * Passing null makes every identity value in the constructor fall back to EpbSharedObjects.
     */
    public GMATIRN() {
        this(null);
    }

    /** Creates a new instance of GMATIRN */
    public GMATIRN(final ApplicationHome sourceApplicationHome) {
        // Each of charset, location, organisation and user is taken from the caller's home when
        // one is given, otherwise from EpbSharedObjects; the home is named after this class.
        applicationHome = new ApplicationHome(
                GMATIRN.class.getSimpleName(),
                sourceApplicationHome == null ? EpbSharedObjects.getCharset() : sourceApplicationHome.getCharset(),
                sourceApplicationHome == null ? EpbSharedObjects.getLocId() : sourceApplicationHome.getLocId(),
                sourceApplicationHome == null ? EpbSharedObjects.getOrgId() : sourceApplicationHome.getOrgId(),
                sourceApplicationHome == null ? EpbSharedObjects.getUserId() : sourceApplicationHome.getUserId());
        remarklovSetting = BusinessUtility.getSetting("REMARKLOV");
        gmatirmasBlock = createGmatirmasBlock();
        gmatirlineBlock = createGmatirlineBlock();
        // The line block is attached as a child before the Document is built, so the document's
        // root already carries its lines.
        gmatirmasBlock.addSubBlock(gmatirlineBlock);
        document = new Document(gmatirmasBlock);
        document.addValueContext(applicationHome);
        final DefaultSecurityControl securityControl = new DefaultSecurityControl();
        document.setSecurityControl(securityControl);
        // The config is loaded once here and reused for the view and for the import and transfer
        // actions below.
        final Properties appConfig = ConfigUtility.loadAppConfig(this, true);
        documentView = DocumentViewBuilder.buildDocumentView(document, appConfig);
        final DocumentTransitionFunctionGroup documentTransitionFunctionGroup = new DocumentTransitionFunctionGroup(documentView, new int[]{0, 1, 2, 3, 19, 11, 12, 13});
        DocumentViewBuilder.installMenu(documentView, documentTransitionFunctionGroup.getName(), documentTransitionFunctionGroup.getActions());
        final DocumentHelperFunctionGroup documentHelperFunctionGroup = new DocumentHelperFunctionGroup(documentView, new int[]{1, 10, 11, 12, 14, 15, 30});
        DocumentViewBuilder.installMenu(documentView, documentHelperFunctionGroup.getName(), documentHelperFunctionGroup.getActions());
        // Adds a line-import action to the line block; it receives the header block and the label
        // GMATIRMAS alongside both blocks.
        DocumentViewBuilder.installComponent(documentView, gmatirlineBlock, new PushImportDocumentLineAction(documentView, gmatirmasBlock, appConfig,
                "GMATIRMAS", gmatirmasBlock, gmatirlineBlock));
        // The transfer action sits on the header block, unlike the import action, which sits on
        // the lines.
        DocumentViewBuilder.installComponent(documentView, gmatirmasBlock, new TransferFromGwomatAction(documentView, appConfig), true);
        final Action stockQuantityActionForLine = new StockQuantityAction(documentView, gmatirlineBlock);
        // The action is given the field names srcCode, srcRecKey and srcLocId; all three are
        // registered read-only in the line block, so the user cannot edit the values it reads.
        final Action viewSourceActionSleeve = new ViewSourceAction(documentView, gmatirlineBlock, ViewSourceAction.MODE_SOURCE_APP_CODE, "srcCode", "srcRecKey", "srcLocId");
        // Each action instance is installed both as a component and as a menu item, so the button
        // and the menu entry share one Action object.
        EnquiryViewBuilder.installComponent(documentView, gmatirlineBlock, stockQuantityActionForLine);
        EnquiryViewBuilder.installComponent(documentView, gmatirlineBlock, viewSourceActionSleeve);
        EnquiryViewBuilder.installMenuItem(documentView, gmatirlineBlock, new Action[]{stockQuantityActionForLine});
        EnquiryViewBuilder.installMenuItem(documentView, gmatirlineBlock, new Action[]{viewSourceActionSleeve});
        // Editing during approval is allowed only when APPROVINGEDIT equals exactly "Y"; null or
        // any other value turns it off.
        DocumentViewBuilder.setModifyWhileApprovingAllowed(documentView, "Y".equals(BusinessUtility.getSetting("APPROVINGEDIT")));
    }

    public ApplicationHome getApplicationHome() {
        return applicationHome;
    }

    public View getApplicationView() {
        return documentView;
    }

    /**
     * A new array is built on every call, and the third block, over TrnGmatirFromGwomat, is
     * created fresh each time and is not part of the document.
     */
    public Block[] getBlocks() {
        return new Block[]{
            gmatirmasBlock,
            gmatirlineBlock,
            new Block(TrnGmatirFromGwomat.class, null)
        };
    }

    /**
     * closeCondition is not consulted; the result is 0 after a successful cleanup, or 1 after any
     * Throwable has been logged.
     */
    public int close(int closeCondition) {
        try {
            documentView.cleanup();
            return 0;
        } catch (Throwable t) {
            LOG.error(this, t);
            return 1;
        }
    }

    /**
     * For an open request, a source compound view takes priority over sample beans, and nothing is
     * opened when both are null. An add request adds from its compound view, and any other context
     * type is ignored. The result is null in every case.
     */
    public ValueContext action(final ValueContext valueContext) {
        if (valueContext instanceof OpenDocumentActionValueContext) {
            final OpenDocumentActionValueContext openDocumentActionValueContext = (OpenDocumentActionValueContext) valueContext;
            if (openDocumentActionValueContext.getSourceCompoundView() != null) {
                document.openDocument(openDocumentActionValueContext.getSourceCompoundView(),
                        openDocumentActionValueContext.getSourcePosition(),
                        openDocumentActionValueContext.isOpenForEdit());
            } else if (openDocumentActionValueContext.getSourceSampleBeans() != null) {
                document.openDocument(openDocumentActionValueContext.getSourceSampleBeans(),
                        openDocumentActionValueContext.getSourcePosition(),
                        openDocumentActionValueContext.isOpenForEdit());
            }
        } else if (valueContext instanceof AddDocumentActionValueContext) {
            final AddDocumentActionValueContext addDocumentActionValueContext = (AddDocumentActionValueContext) valueContext;
            document.addDocument(addDocumentActionValueContext.getSourceCompoundView());
        }
        return null;
    }

    /**
     * Configures the header block: defaults, name lookups, pickers, read-only fields, validators,
     * automators and form layout.
     */
    private Block createGmatirmasBlock() {
        final Block block = new Block(Gmatirmas.class, null);
        final ApplicationHomeVariable applicationHomeVariable = new ApplicationHomeVariable(applicationHome);
        // The variable is filled from this application's home before it is handed to the defaults
        // applier, so defaults see the same org, location, charset, user and app code.
        EpbApplicationUtility.initializeApplicationHomeVariable(applicationHomeVariable, applicationHome.getOrgId(), applicationHome.getLocId(), applicationHome.getCharset(), applicationHome.getUserId(), applicationHome.getAppCode());
        block.setDefaultsApplier(new GmatirmasDefaultsApplier(applicationHomeVariable));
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
        block.registerLOVBean("storeId", LOVBeanMarks.STOREMAS());
        block.registerLOVBean("stkId", LOVBeanMarks.STKMAS());
        block.registerLOVBean("optId", LOVBeanMarks.OPTMAS());
        block.registerLOVBean("woDocId", LOVBeanMarks.GWOMAS_OL());
        // The remark picker is offered only when REMARKLOV is "Y"; otherwise remark stays free
        // text.
        if ("Y".equals(remarklovSetting)) {
            block.registerLOVBean("remark", LOVBeanMarks.EPREMARK());
        }
        String docdateSetting = BusinessUtility.getSetting("DOCDATE");
        // When DOCDATE is "Y", docDate becomes read-only but is still checked by the
        // NotNullValidator below, so the user cannot type it and it must arrive already filled.
        if ("Y".equals(docdateSetting)) {
            block.registerReadOnlyFieldName("docDate");
        }
        // These identity and source-tracking fields are shown but cannot be edited.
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
        // Location, organisation, document date, stock id and store must all be present before a
        // header can pass validation.
        block.addValidator(new NotNullValidator("locId", 2));
        block.addValidator(new NotNullValidator("orgId", 2));
        block.addValidator(new NotNullValidator("docDate", 2));
        block.addValidator(new NotNullValidator("stkId", 2));
        block.addValidator(new NotNullValidator("storeId", 2));
        // Each lookup validator takes an extra clause derived from the same LOV mark registered as
        // that field's picker, so entered values are checked against the same restriction the
        // picker uses.
        block.addValidator(new ForeignDatabaseValidator(Projmas.class, "projId", "projId", BusinessUtility.getValidatorAdditionalClause(applicationHome, LOVBeanMarks.PROJMAS()), 2));
        // Department and employee are checked on a composite key with orgId, so a code from
        // another organisation fails.
        block.addValidator(new ForeignDatabaseValidator(EpDept.class, new String[]{"deptId", "orgId"}, BusinessUtility.getValidatorAdditionalClause(applicationHome, LOVBeanMarks.DEPTEDIT()), 2));
        block.addValidator(new ForeignDatabaseValidator(EpEmp.class, new String[]{"empId", "orgId"}, BusinessUtility.getValidatorAdditionalClause(applicationHome, LOVBeanMarks.EMPEDIT()), 2));
        block.addValidator(new ForeignDatabaseValidator(Stkmas.class, "stkId", "stkId", BusinessUtility.getValidatorAdditionalClause(applicationHome, LOVBeanMarks.STKMAS()), 2));
        block.addValidator(new ForeignDatabaseValidator(Storemas.class, "storeId", "storeId", BusinessUtility.getValidatorAdditionalClause(applicationHome, LOVBeanMarks.STOREMAS()), 2));
        // The option check has no extra clause, only the optId and orgId pair.
        block.addValidator(new ForeignDatabaseValidator(Optmas.class, new String[]{"optId", "orgId"}, 2));
        block.addAutomator(AutomatorMarks.EmpIdAutomator());
        block.addAutomator(AutomatorMarks.DeptIdAutomator());
        // The stock-id and work-order-document automators are added after the employee and
        // department ones, so they follow them in registration order.
        block.addAutomator(new CustomizeStkIdAutomator());
        block.addAutomator(new CustomizeWoDocIdAutomator());
        block.registerFormGroup("gmatirnGroup1", bundle.getString("GMATIRN_GROUP_1"));
        block.registerFormGroup("gmatirnGroup2", bundle.getString("GMATIRN_GROUP_2"));
        // Pairs stkId with stkName so the two appear together on the form.
        block.registerFormPair(PROPERTY_STK_ID, "stkName");
        return block;
    }

    /**
     * Configures the line block, with GmatirlineDBT as its database loader.
     */
    private Block createGmatirlineBlock() {
        final Block block = new Block(Gmatirline.class, GmatirlineDBT.class);
        // The same max calculator instance is registered on the block and given to the defaults
        // applier, so the applier can read the current highest lineNo when it fills a new line.
        final Calculator maxLineNoCalculator = CalculatorMarks.MaxCalculator("lineNo");
        block.addCalculator(maxLineNoCalculator);
        block.setDefaultsApplier(new GmatirlineDefaultsApplier(new ApplicationHomeVariable(applicationHome), maxLineNoCalculator));
        // A dedicated resetter handles duplicated lines.
        block.setDuplicateResetter(new GmatirlineDuplicateResetter());
        block.addTransformSupport(PQMarks.Storemas_Name());
        block.addTransformSupport(PQMarks.Stkuom_Name());
        block.addTransformSupport(PQMarks.Optmas_Description());
        block.addTransformSupport(PQMarks.Epappcharset_SrcCodeName());
        // The pooled transform covers the quantity and status columns listed, from atpQty through
        // leadTime.
        block.setupTransformSupportPool(
                TransformSupportPoolBeanMarks.TmpQtydtl(
                new String[]{"atpQty", "atdQty", "onhandQty", "incomingQty", "docReservedQty", "docLocatedQty", "docBackorderQty", "inqcQty", "colorMap", "lineMsg", "packQty", "balQty", "leadTime"}));
        block.addTransformSupport(SystemConstantMarks.Matirline_LineType());
        block.registerLOVBean(PROPERTY_STK_ID, LOVBeanMarks.STKMAS());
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
        // The UOM picker depends on UOMLOV: when it is "N", the picker is UOMREFSTK; when it is
        // null or any other value, the picker is STKUOM.
        String uomlovSetting = BusinessUtility.getSetting("UOMLOV");
        if (uomlovSetting != null && "N".equals(uomlovSetting)) {
            block.registerLOVBean("uomId", LOVBeanMarks.UOMREFSTK());
        } else {
            block.registerLOVBean("uomId", LOVBeanMarks.STKUOM());
        }
        // Key and source-tracking fields of a line cannot be edited.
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
        // UOMREFSTK is read here only to choose the UOM validator below.
        String uomRefStkSetting = BusinessUtility.getSetting("UOMREFSTK");
        // stkId, name, stkQty and toleranceQty are required on every line.
        block.addValidator(new NotNullValidator(PROPERTY_STK_ID, 2));
        block.addValidator(new NotNullValidator("name", 2));
        block.addValidator(new NotNullValidator("stkQty", 2));
        block.addValidator(new NotNullValidator("toleranceQty", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkmas.class, PROPERTY_STK_ID, "stkId", BusinessUtility.getValidatorAdditionalClause(applicationHome, LOVBeanMarks.STKMAS()), 2));
        block.addValidator(new ForeignDatabaseValidator(Storemas.class, "storeId", "storeId", BusinessUtility.getValidatorAdditionalClause(applicationHome, LOVBeanMarks.STOREMAS()), 2));
        // UOM is validated only when UOMREFSTK is "N". In that case UOMLOV "N" selects
        // CustomizeUomValidator on the stkId and uomId pair, and any other UOMLOV value selects a
        // Stkuom lookup. For example, UOMREFSTK "Y" adds no UOM validator at all, whatever UOMLOV
        // says.
        if (uomRefStkSetting != null && "N".equals(uomRefStkSetting)) {
            if (uomlovSetting != null && "N".equals(uomlovSetting)) {
                block.addValidator(new CustomizeUomValidator(PROPERTY_STK_ID, "uomId"));
            } else {
                block.addValidator(new ForeignDatabaseValidator(Stkuom.class, "uomId", "uomId", BusinessUtility.getValidatorAdditionalClause(applicationHome, LOVBeanMarks.STKUOM()), 2));
            }
        }
        // Each attribute value is checked together with its attribute id, so a value that belongs
        // to a different attribute fails.
        block.addValidator(new ForeignDatabaseValidator(Stkattr1Dtl.class, new String[]{"stkattr1Id", "stkattr1"}, 2));
        block.addValidator(new ForeignDatabaseValidator(Stkattr2Dtl.class, new String[]{"stkattr2Id", "stkattr2"}, 2));
        block.addValidator(new ForeignDatabaseValidator(Stkattr3Dtl.class, new String[]{"stkattr3Id", "stkattr3"}, 2));
        block.addValidator(new ForeignDatabaseValidator(Stkattr4Dtl.class, new String[]{"stkattr4Id", "stkattr4"}, 2));
        block.addValidator(new ForeignDatabaseValidator(Stkattr5Dtl.class, new String[]{"stkattr5Id", "stkattr5"}, 2));
        // Each attribute id is also checked against its own table.
        block.addValidator(new ForeignDatabaseValidator(Stkattr1.class, "stkattr1Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkattr2.class, "stkattr2Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkattr3.class, "stkattr3Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkattr4.class, "stkattr4Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkattr5.class, "stkattr5Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Optmas.class, new String[]{"optId", "orgId"}, 2));
        // The stock-id automator comes first, then line type, then the five attribute automators
        // in numeric order.
        block.addAutomator(new CustomizeStkIdAutomatorMat());
        block.addAutomator(AutomatorMarks.LineTypeAutomatorForDocument());
        block.addAutomator(new CustomizeStkattr1Automator());
        
        block.addAutomator(new CustomizeStkattr2Automator());
        
        block.addAutomator(new CustomizeStkattr3Automator());
        
        block.addAutomator(new CustomizeStkattr4Automator());
        
        block.addAutomator(new CustomizeStkattr5Automator());
        // The name and remark columns show their full value as a tooltip.
        block.addToolTipSwitch(new ColumnValueToolTipSwitch("name"));
        block.addToolTipSwitch(new ColumnValueToolTipSwitch("remark"));
        // New lines start with focus on the stock id.
        block.setRequestFocusFieldName(PROPERTY_STK_ID);
        return block;
    }
}
