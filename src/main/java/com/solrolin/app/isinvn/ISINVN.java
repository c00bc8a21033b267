/*
 * Builds a document-entry application around four linked blocks: a master `Isinvmas` block with
 * `Isinvline`, `DocumentTrace` and `DocComment` blocks nested under it. The constructor fixes the
 * ApplicationHome, reads three settings, builds the blocks, wraps the master in a Document, and
 * builds the view from the app config. Menus, buttons, read-only rules and a view-source action
 * are then installed on the view. `action()` later routes open and add requests into the Document,
 * and `close()` releases the view. Construction order matters: the block factories read
 * `applicationHome` and the setting fields, so both must be assigned before any block is created.
 */
package com.solrolin.app.isinvn;

import com.bririren.beans.Csaccmas;
import com.bririren.beans.DocComment;
import com.bririren.beans.DocumentTrace;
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
import com.bririren.pst.entity.Accmas;
import com.bririren.pst.entity.EpCurr;
import com.bririren.pst.entity.EpDept;
import com.bririren.pst.entity.EpEmp;
import com.bririren.pst.entity.EpLoc;
import com.bririren.pst.entity.EpOrg;
import com.bririren.pst.entity.EpTax;
import com.bririren.pst.entity.EpTerm;
import com.bririren.pst.entity.Isinvline;
import com.bririren.pst.entity.Isinvmas;
import com.bririren.pst.entity.PosPayMethod;
import com.bririren.pst.entity.PosShopMas;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbtls.EpbApplicationUtility;
import com.solrolin.epbtls.framework.AddDocumentActionValueContext;
import com.solrolin.epbtls.framework.DocumentHelperFunctionGroup;
import com.solrolin.epbtls.framework.DocumentShortcutFunctionGroup;
import com.solrolin.epbtls.framework.DocumentTransitionFunctionGroup;
import com.solrolin.epbtls.framework.OpenChatRoomAction;
import com.solrolin.epbtls.framework.OpenDocumentActionValueContext;
import com.solrolin.epbtls.framework.action.DocumentCommentAction;
import com.solrolin.epbtls.framework.action.PushImportDocumentLineAction;
import com.solrolin.epbtls.framework.action.ViewSourceAction;
import com.solrolin.epbtls.framework.automator.AutomatorMarks;
import com.solrolin.epbtls.framework.calculator.CalculatorMarks;
import com.solrolin.epbtls.framework.pool.ColumnValueToolTipSwitch;
import com.solrolin.epbtls.framework.pool.TransformSupportPoolBeanMarks;
import com.solrolin.epbtls.framework.validator.DocDateValidator;

import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * One instance holds one Document and one View, both created in the constructor and kept for the
 * life of the object, so every `action()` call works on the same document.
 */
public class ISINVN extends AbstractApplication {

    private final static Log LOG = LogFactory.getLog(ISINVN.class);
    /**
     * The bundle is loaded as a field initializer, before the constructor body runs. Every key
     * read later (the ISINVN_GROUP_* and CALCULATOR_* keys) must exist in it, or `getString`
     * throws MissingResourceException while the blocks are being built.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("isinvn", BundleControl.getAppBundleControl());
    private final ApplicationHome applicationHome;
    /**
     * The same constant is used for the LOV registration, the foreign-key validator, both account
     * automators, the form pair and the default focus field, so all of them stay on one field
     * name.
     */
    private final static String PROPERTY_ACC_ID = "accId";
    private final Block isinvmasBlock;
    private final Block isinvlineBlock;
    private final Block docCommentBlock;
    private final Document document;
    private final Block documentTraceBlock;
    private final View documentView;
    /**
     * `remarklovSetting` and `taxRateModifySetting` are compared only against "Y"; any other
     * value, including null, leaves the feature off.
     */
    private final String remarklovSetting;
    private final String disableStkQty;
    private final String taxRateModifySetting;
    
    public ISINVN() {
        // Passing null makes the other constructor take charset, location, organisation and user
        // from EpbSharedObjects instead of from a caller's home.
        this(null);
    }

    public ISINVN(ApplicationHome sourceApplicationHome) {
        // Each of the four context values comes from the source home when one is given and
        // otherwise from EpbSharedObjects. The app code is always the simple class name, "ISINVN".
        applicationHome = new ApplicationHome(
                ISINVN.class.getSimpleName(),
                (sourceApplicationHome == null) ? EpbSharedObjects.getCharset() : sourceApplicationHome.getCharset(),
                (sourceApplicationHome == null) ? EpbSharedObjects.getLocId() : sourceApplicationHome.getLocId(),
                (sourceApplicationHome == null) ? EpbSharedObjects.getOrgId() : sourceApplicationHome.getOrgId(),
                (sourceApplicationHome == null) ? EpbSharedObjects.getUserId() : sourceApplicationHome.getUserId()
        );
        // These reads must come before the block factories below, because those factories test the
        // fields. If the factories ran first, the fields would still be null, "Y".equals(null)
        // would be false, the remark LOVs would be skipped and taxRate would be forced read-only.
        remarklovSetting = BusinessUtility.getSetting("REMARKLOV");
        disableStkQty = BusinessUtility.getSetting("DISABLESTKQTY");
        taxRateModifySetting = BusinessUtility.getSetting("MODIFYTAXRATE");
        // `createIsinvmasBlock` reads `applicationHome`, which is why the home is assigned first
        // in this constructor.
        isinvmasBlock = createIsinvmasBlock();
        isinvlineBlock = createIsinvlineBlock();
        docCommentBlock = createDocCommentBlock();
        documentTraceBlock = createDocumentTraceBlock();
        // Nesting the line, trace and comment blocks under the master lets the Document built on
        // the master block carry all four blocks together.
        isinvmasBlock.addSubBlock(isinvlineBlock);
        isinvmasBlock.addSubBlock(documentTraceBlock);
        isinvmasBlock.addSubBlock(docCommentBlock);
        document = new Document(isinvmasBlock);
        // Registering the home as a value context makes its location, organisation, user and
        // charset available to the document.
        document.addValueContext(applicationHome);
        IsinvnSecurityControl securityControl = new IsinvnSecurityControl();
        document.setSecurityControl(securityControl);
        // The config is loaded once and then shared by the view builder and by the push-import
        // action installed on the line block.
        Properties appConfig = ConfigUtility.loadAppConfig(this, true);
        documentView = DocumentViewBuilder.buildDocumentView(document, appConfig);
        // function codes of the transition menu entries
        final DocumentTransitionFunctionGroup documentTransitionFunctionGroup = new DocumentTransitionFunctionGroup(documentView, 
                new int[]{0, 1, 2, 3, 19, 11, 12, 13});
        // Each function group's actions are installed as one menu under that group's name, so
        // transition and helper entries appear as separate menus.
        DocumentViewBuilder.installMenu(documentView, documentTransitionFunctionGroup.getName(), documentTransitionFunctionGroup.getActions());
        // function codes of the helper menu entries
        final DocumentHelperFunctionGroup documentHelperFunctionGroup = new DocumentHelperFunctionGroup(documentView,
                new int[]{1, 4, 7, 9, 10, 11, 12, 13, 14, 16, 17, 18, 30});
        DocumentViewBuilder.installMenu(documentView, documentHelperFunctionGroup.getName(), documentHelperFunctionGroup.getActions());
        // Shortcut actions attach to the master block only; the line, comment and trace blocks get
        // their own buttons further down.
        DocumentViewBuilder.installComponents(documentView, isinvmasBlock, new DocumentShortcutFunctionGroup(documentView).getActions(), false);
        DocumentViewBuilder.installComponent(documentView, isinvmasBlock,
                new OpenChatRoomAction(documentView, isinvmasBlock, applicationHome.getAppCode()), false);
        // The push-import action is given the master block twice, as its source and as the header
        // target, together with the line block that receives the imported lines.
        DocumentViewBuilder.installComponent(documentView, isinvlineBlock, new PushImportDocumentLineAction(documentView, isinvmasBlock, appConfig, "ISINVMAS", isinvmasBlock, isinvlineBlock));
        // The comment action is the only button installed on the comment block; the lines that
        // follow remove insert, remove and duplicate from that block and make it read-only.
        DocumentViewBuilder.installComponent(documentView, docCommentBlock, new DocumentCommentAction(documentView, isinvmasBlock), false);
        DocumentViewBuilder.setInsertLineActionAvailable(documentView, docCommentBlock, false);
        DocumentViewBuilder.setRemoveLineActionAvailable(documentView, docCommentBlock, false);
        DocumentViewBuilder.setDuplicateLineActionAvailable(documentView, docCommentBlock, false);
        DocumentViewBuilder.setReadOnlyLineBlocks(documentView, new Block[]{docCommentBlock});
        // The trace block gets the same lockdown as the comment block: no insert, remove or
        // duplicate, and read-only lines.
        DocumentViewBuilder.setInsertLineActionAvailable(documentView, documentTraceBlock, false);
        DocumentViewBuilder.setRemoveLineActionAvailable(documentView, documentTraceBlock, false);
        DocumentViewBuilder.setDuplicateLineActionAvailable(documentView, documentTraceBlock, false);
        DocumentViewBuilder.setReadOnlyLineBlocks(documentView, new Block[]{documentTraceBlock});
        // One action instance serves the button, the menu item and the double-click, so all three
        // open the same source. It locates that source through the row's srcAppCode, srcRecKey and
        // srcLocId fields.
        final Action viewSourceActionForDocTrace = new ViewSourceAction(documentView, documentTraceBlock, ViewSourceAction.MODE_SOURCE_APP_CODE, "srcAppCode", "srcRecKey", "srcLocId");
        DocumentViewBuilder.installComponent(documentView, documentTraceBlock, viewSourceActionForDocTrace);
        DocumentViewBuilder.installMenuItem(documentView, documentTraceBlock, new Action[]{viewSourceActionForDocTrace});
        DocumentViewBuilder.setDoubleClickTriggeredAction(documentView, documentTraceBlock, viewSourceActionForDocTrace);
        // Editing while approving is allowed only when the APPROVINGEDIT setting is exactly "Y";
        // null or any other value disables it.
        DocumentViewBuilder.setModifyWhileApprovingAllowed(documentView, "Y".equals(BusinessUtility.getSetting("APPROVINGEDIT")));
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
        // A new array is built on every call. It lists the master first, then line, comment and
        // trace, which is not the order in which the sub-blocks were added (line, trace, comment).
        return new Block[]{isinvmasBlock, isinvlineBlock, docCommentBlock, documentTraceBlock};
    }

    @Override
    public int close(int closeCondition) {
        try {
            documentView.cleanup();
            return 0;
        } catch (Throwable t) {
            LOG.error(this, t);
            return 1;
        }
    }

    @Override
    public ValueContext action(ValueContext valueContext) {
        if (valueContext instanceof OpenDocumentActionValueContext) {
            final OpenDocumentActionValueContext openDocumentActionValueContext = (OpenDocumentActionValueContext) valueContext;
            final Character todoType = openDocumentActionValueContext.getTodoType();
            // When a context carries both a source compound view and sample beans, the compound
            // view wins. When it carries neither, nothing is opened.
            if (openDocumentActionValueContext.getSourceCompoundView() != null) {
                document.openDocument(openDocumentActionValueContext.getSourceCompoundView(), openDocumentActionValueContext.getSourcePosition(), openDocumentActionValueContext.isOpenForEdit(), todoType);
            } else if (openDocumentActionValueContext.getSourceSampleBeans() != null) {
                document.openDocument(openDocumentActionValueContext.getSourceSampleBeans(), openDocumentActionValueContext.getSourcePosition(), openDocumentActionValueContext.isOpenForEdit(), todoType);
            }
        } else if (valueContext instanceof AddDocumentActionValueContext) {
            final AddDocumentActionValueContext addDocumentActionValueContext = (AddDocumentActionValueContext) valueContext;
            document.addDocument(addDocumentActionValueContext.getSourceCompoundView());
        }
        return null;
    }

    private Block createIsinvmasBlock() {
        // The master block's ApplicationHomeVariable is filled from the same home values before
        // the defaults applier receives it, so new master rows start from this session's
        // organisation, location and user.
        Block isinvmasBlock = new Block(Isinvmas.class, null);
        ApplicationHomeVariable applicationHomeVariable = new ApplicationHomeVariable(applicationHome);
        EpbApplicationUtility.initializeApplicationHomeVariable(
                applicationHomeVariable, 
                applicationHome.getOrgId(), 
                applicationHome.getLocId(), 
                applicationHome.getCharset(), 
                applicationHome.getUserId(), 
                applicationHome.getAppCode());
        isinvmasBlock.setDefaultsApplier(new IsinvmasDefaultsApplier(applicationHomeVariable));
        isinvmasBlock.addTransformSupport(PQMarks.EpLoc_Name());
        isinvmasBlock.addTransformSupport(PQMarks.EpOrg_Name());
        isinvmasBlock.addTransformSupport(PQMarks.EpUser_Name());
        isinvmasBlock.addTransformSupport(PQMarks.EpDept_Name());
        isinvmasBlock.addTransformSupport(PQMarks.EpEmp_Name());
        isinvmasBlock.addTransformSupport(PQMarks.EpTerm_Name());        
        isinvmasBlock.addTransformSupport(PQMarks.PosPayMethod_Name());
        isinvmasBlock.addTransformSupport(SystemConstantMarks.Docstatus_StatusFlg());
        isinvmasBlock.addTransformSupport(SystemConstantMarks._TaxFlg());
        isinvmasBlock.addTransformSupport(SystemConstantMarks.Isinvmas_AccType());
        // LOV beans must be registered before the validators below, because several validators
        // fetch them through `getLOVBean` when they are constructed.
        isinvmasBlock.registerLOVBean(PROPERTY_ACC_ID, LOVBeanMarks.CSACCMASARACCTYPE());
        isinvmasBlock.registerLOVBean("deptId", LOVBeanMarks.DEPTEDIT());
        isinvmasBlock.registerLOVBean("taxId", LOVBeanMarks.INPUTTAXACTIVE());
        isinvmasBlock.registerLOVBean("currId", LOVBeanMarks.CURR());
        isinvmasBlock.registerLOVBean("termId", LOVBeanMarks.TERMSUPP());
        isinvmasBlock.registerLOVBean("empId", LOVBeanMarks.EMPEDIT());
        isinvmasBlock.registerLOVBean("pmId", LOVBeanMarks.POSPM());
        // The remark LOV exists only when REMARKLOV is "Y"; without it, remark stays a plain
        // field.
        if("Y".equals(remarklovSetting))
        	isinvmasBlock.registerLOVBean("remark", LOVBeanMarks.EPREMARK());
        
        // These fields are locked for manual entry, among them the totals, the status flag and the
        // source key.
        isinvmasBlock.registerReadOnlyFieldName("orgId");
        isinvmasBlock.registerReadOnlyFieldName("locId");
        isinvmasBlock.registerReadOnlyFieldName("statusFlg");
        isinvmasBlock.registerReadOnlyFieldName("userId");
        isinvmasBlock.registerReadOnlyFieldName("vouPostKey");
        isinvmasBlock.registerReadOnlyFieldName("totalNet");
        isinvmasBlock.registerReadOnlyFieldName("totalTax");
        isinvmasBlock.registerReadOnlyFieldName("grantTotal");
        isinvmasBlock.registerReadOnlyFieldName("homeTotalTax");
        isinvmasBlock.registerReadOnlyFieldName("homeTotalNet");
        isinvmasBlock.registerReadOnlyFieldName("homeGrandTotal");
        isinvmasBlock.registerReadOnlyFieldName("attachCounts");
        isinvmasBlock.registerReadOnlyFieldName("srcRecKey");
        // taxRate becomes read-only unless MODIFYTAXRATE is "Y". The line block at 297 applies the
        // same rule, so the master and line tax rates are either both editable or both locked.
        if(!"Y".equals(taxRateModifySetting)){
            isinvmasBlock.registerReadOnlyFieldName("taxRate");
        }
        isinvmasBlock.addValidator(new NotNullValidator("locId", 2));
        isinvmasBlock.addValidator(new NotNullValidator("docDate", 2));
        isinvmasBlock.addValidator(new NotNullValidator(PROPERTY_ACC_ID, 2));
        isinvmasBlock.addValidator(new NotNullValidator("accName", 2));
        isinvmasBlock.addValidator(new NotNullValidator("accType", 2));
        isinvmasBlock.addValidator(new NotNullValidator("taxId", 2));
        isinvmasBlock.addValidator(new NotNullValidator("taxRate", 2));
        isinvmasBlock.addValidator(new NotNullValidator("currId", 2));
        isinvmasBlock.addValidator(new NotNullValidator("currRate", 2));
        // The account is looked up in Csaccmas by mapping the block's accId and orgId onto csId
        // and orgId, using the LOV bean registered above for this field.
        isinvmasBlock.addValidator(new ForeignDatabaseValidator(Csaccmas.class, new String[]{"csId", "orgId"}, new String[]{PROPERTY_ACC_ID, "orgId"}, isinvmasBlock.getLOVBean(PROPERTY_ACC_ID), 2));
        isinvmasBlock.addValidator(new ForeignDatabaseValidator(EpDept.class, new String[]{"deptId"}, isinvmasBlock.getLOVBean("deptId"), 2));
        isinvmasBlock.addValidator(new ForeignDatabaseValidator(EpEmp.class, new String[]{"empId"}, isinvmasBlock.getLOVBean("empId"), 2));
        isinvmasBlock.addValidator(new ForeignDatabaseValidator(EpTax.class, new String[]{"taxId"}, isinvmasBlock.getLOVBean("taxId"), 2));
        // The currency and payment-method checks get no LOV bean, unlike the others. Both include
        // orgId in their key, so a value must exist for the document's own organisation.
        isinvmasBlock.addValidator(new ForeignDatabaseValidator(EpCurr.class, new String[]{"orgId", "currId"}, 2));
        isinvmasBlock.addValidator(new ForeignDatabaseValidator(EpTerm.class, new String[]{"termId"}, isinvmasBlock.getLOVBean("termId"), 2));
        isinvmasBlock.addValidator(new ForeignDatabaseValidator(PosPayMethod.class, new String[]{"pmId","orgId"}, 2));
        isinvmasBlock.addValidator(new DocDateValidator());
        
        // Both account automators take the same three fields, accId, accName and accType, as their
        // source and targets.
        isinvmasBlock.addAutomator(new CustomizeAccTypeAutomator(PROPERTY_ACC_ID, "accName", "accType"));
        isinvmasBlock.addAutomator(new CustomizeAccIdAutomator(PROPERTY_ACC_ID, "accName", "accType"));
        isinvmasBlock.addAutomator(AutomatorMarks.TaxIdAutomator());
        isinvmasBlock.addAutomator(AutomatorMarks.EmpIdAutomator());
        isinvmasBlock.addAutomator(new CustomizeDocDateAutomator());
        isinvmasBlock.addAutomator(new CustomizeTermIdAutomator());
        // Group labels come from the bundle, so each ISINVN_GROUP_* key must be present.
        isinvmasBlock.registerFormGroup("isinvnGroup1", bundle.getString("ISINVN_GROUP_1"));
        isinvmasBlock.registerFormGroup("isinvnGroup2", bundle.getString("ISINVN_GROUP_2"));
        isinvmasBlock.registerFormGroup("isinvnGroup3", bundle.getString("ISINVN_GROUP_3"));
        isinvmasBlock.registerFormPair(PROPERTY_ACC_ID, "accName");
        isinvmasBlock.registerFormPair("currId", "currRate");
        isinvmasBlock.registerFormPair("taxId", "taxRate");    
        String headColFoucs =BusinessUtility.getAppSetting(applicationHome, "HEADCOLFOCUS");
        
        // The HEADCOLFOCUS setting is trimmed before use. For example, "  docDate " focuses
        // docDate, while a null or all-blank value falls back to accId.
        if(headColFoucs!=null&&headColFoucs.trim().length()!=0){
            isinvmasBlock.setRequestFocusFieldName(headColFoucs.trim());
        } else {
            isinvmasBlock.setRequestFocusFieldName(PROPERTY_ACC_ID);
        }
        return isinvmasBlock;
    }

    private Block createIsinvlineBlock() {
        // Unlike the master block, this block is given a DBT class as its second argument, as the
        // comment and trace blocks are.
        Block isinvlineBlock = new Block(Isinvline.class, IsinvlineDBT.class);
        // The same calculator instance is registered on the block and handed to the defaults
        // applier, so both work from one lineNo calculator.
        Calculator maxLineNoCalculator = CalculatorMarks.MaxCalculator("lineNo");
        isinvlineBlock.addCalculator(maxLineNoCalculator);
        isinvlineBlock.setDefaultsApplier(new IsinvlineDefaultsApplier(new ApplicationHomeVariable(applicationHome), maxLineNoCalculator));
        isinvlineBlock.setDuplicateResetter(new IsinvlineDuplicateResetter());
        isinvlineBlock.addTransformSupport(PQMarks.PosShopMas_ShopName());
        isinvlineBlock.addTransformSupport(PQMarks.EpTax_Name());
        isinvlineBlock.addTransformSupport(PQMarks.EpOrg_IntercoOrgName());
        isinvlineBlock.addTransformSupport(PQMarks.EpLoc_IntercoLocName());
        isinvlineBlock.addTransformSupport(PQMarks.Accmas_ExpAccName());
        isinvlineBlock.addTransformSupport(PQMarks.Accmas_IntercoExpAccAccName());
        // The pool is set up with the lineMsg and colorMap columns.
        isinvlineBlock.setupTransformSupportPool(TransformSupportPoolBeanMarks.TmpQtydtl(new String[]{"lineMsg", "colorMap"}));
        isinvlineBlock.addTransformSupport(SystemConstantMarks.Isinvline_ArAccType());
        isinvlineBlock.addTransformSupport(SystemConstantMarks.Isinvline_IntercoAccType());
        isinvlineBlock.registerLOVBean("arAccId", LOVBeanMarks.CSACCMASARACCTYPE());
        isinvlineBlock.registerLOVBean("deptId", LOVBeanMarks.DEPTEDIT());
        isinvlineBlock.registerLOVBean("expAccId", LOVBeanMarks.ACCMASEDIT());
        isinvlineBlock.registerLOVBean("intercoOrgId", LOVBeanMarks.ORGSELFOUT());
        isinvlineBlock.registerLOVBean("intercoLocId", LOVBeanMarks.INTERCOLOCOFORG());
        isinvlineBlock.registerLOVBean("intercoAccId", LOVBeanMarks.CSACCMASINTERCOACCTYPE());
        isinvlineBlock.registerLOVBean("intercoExpAccId", LOVBeanMarks.ACCMASINTERCO());
        isinvlineBlock.registerLOVBean("shopId", LOVBeanMarks.POSSHOPALL());
        
        isinvlineBlock.registerLOVBean("taxId", LOVBeanMarks.INPUTTAXACTIVE());
        // The remark LOV follows the same REMARKLOV rule as on the master block.
        if("Y".equals(remarklovSetting))
        isinvlineBlock.registerLOVBean("remark", LOVBeanMarks.EPREMARK());
        
        // The key fields and the computed home and total amounts are locked for manual entry on
        // lines.
        isinvlineBlock.registerReadOnlyFieldName("mainRecKey");
        isinvlineBlock.registerReadOnlyFieldName("masRecKey");
        isinvlineBlock.registerReadOnlyFieldName("currTotAmt");
        isinvlineBlock.registerReadOnlyFieldName("homeTaxAmt");
        isinvlineBlock.registerReadOnlyFieldName("homeTotAmt");
        isinvlineBlock.registerReadOnlyFieldName("homeInvAmt");
        if(!"Y".equals(taxRateModifySetting)){
           isinvlineBlock.registerReadOnlyFieldName("taxRate"); 
        }
        
        isinvlineBlock.addValidator(new NotNullValidator("description", 2));
        // Each line's shopId must exist in PosShopMas.
        isinvlineBlock.addValidator(new ForeignDatabaseValidator(PosShopMas.class, "shopId", 2));
        isinvlineBlock.addValidator(new ForeignDatabaseValidator(EpTax.class, new String[]{"taxId"}, 2));
        // arAccId is validated like the master accId: against Csaccmas within the document's
        // orgId, using its own LOV bean.
        isinvlineBlock.addValidator(new ForeignDatabaseValidator(Csaccmas.class, new String[]{"csId", "orgId"}, new String[]{"arAccId", "orgId"}, isinvlineBlock.getLOVBean("arAccId"), 2));
        // The two interco IDs are checked separately, intercoOrgId against EpOrg and intercoLocId
        // against EpLoc.
        isinvlineBlock.addValidator(new ForeignDatabaseValidator(EpOrg.class, "orgId", "intercoOrgId", 2));
        isinvlineBlock.addValidator(new ForeignDatabaseValidator(EpLoc.class, "locId", "intercoLocId", 2));
        // The interco account and the interco expense account are checked within intercoOrgId,
        // while expAccId at 309 is checked within the document's own orgId.
        isinvlineBlock.addValidator(new ForeignDatabaseValidator(Csaccmas.class, new String[]{"csId", "orgId"}, new String[]{"intercoAccId", "intercoOrgId"}, 2));
        isinvlineBlock.addValidator(new ForeignDatabaseValidator(Accmas.class, new String[]{"accId", "orgId"}, new String[]{"intercoExpAccId", "intercoOrgId"}, 2));
        isinvlineBlock.addValidator(new ForeignDatabaseValidator(Accmas.class, new String[]{"accId", "orgId"}, new String[]{"expAccId", "orgId"}, 2));
        // The automators are registered in this order: account types first, then the interco
        // organisation, account IDs and tax, then currency and the amount chain (currency invoice
        // and tax, home invoice and tax, then the currency and home totals), and the shop last.
        isinvlineBlock.addAutomator(new CustomizeAccTypeAutomator("arAccId", "arAccName", "arAccType"));
        isinvlineBlock.addAutomator(new CustomizeAccTypeAutomator("intercoAccId", "intercoAccName", "intercoAccType"));     
        isinvlineBlock.addAutomator(new CustomizeIntercoOrgIdAutomator());
        isinvlineBlock.addAutomator(new CustomizeAccIdAutomator("arAccId", "arAccName", "arAccType"));
        isinvlineBlock.addAutomator(new CustomizeIntercoAccIdAutomator("intercoAccId", "intercoAccName", "intercoAccType"));
        isinvlineBlock.addAutomator(AutomatorMarks.TaxIdAutomator());
        // A tooltip on the remark column lets long remarks be read without widening the column.
        isinvlineBlock.addToolTipSwitch(new ColumnValueToolTipSwitch("remark"));
        isinvlineBlock.addAutomator(new CustomizeTaxIdAutomator());   
        isinvlineBlock.addAutomator(new CustomizeTaxRateAutomator());
        isinvlineBlock.addAutomator(AutomatorMarks.CurrIdAutomator());
        isinvlineBlock.addAutomator(new CustomizeCurrInvAmtAutomator());
        isinvlineBlock.addAutomator(new CustomizeCurrTaxAmtAutomator());
        isinvlineBlock.addAutomator(new CustomizeHomeInvAmtAutomator());
        isinvlineBlock.addAutomator(new CustomizeHomeTaxAmtAutomator());
        isinvlineBlock.addAutomator(new CustomizeCurrTotAmtAutomator());
        isinvlineBlock.addAutomator(new CustomizeHomeTotAmtAutomator());
        isinvlineBlock.addAutomator(new CustomizeShopIdAutomator());
        // Each amount field gets a field calculator labelled from the bundle, so all six
        // CALCULATOR_* keys must be present.
        isinvlineBlock.addCalculator(CalculatorMarks.FieldCalculator("currInvAmt", bundle.getString("CALCULATOR_CURR_INV")));
        isinvlineBlock.addCalculator(CalculatorMarks.FieldCalculator("homeInvAmt", bundle.getString("CALCULATOR_HOME_INV")));
        isinvlineBlock.addCalculator(CalculatorMarks.FieldCalculator("currTaxAmt", bundle.getString("CALCULATOR_CURR_TAX")));
        isinvlineBlock.addCalculator(CalculatorMarks.FieldCalculator("homeTaxAmt", bundle.getString("CALCULATOR_HOME_TAX")));
        isinvlineBlock.addCalculator(CalculatorMarks.FieldCalculator("currTotAmt", bundle.getString("CALCULATOR_CURR_TOTAL")));
        isinvlineBlock.addCalculator(CalculatorMarks.FieldCalculator("homeTotAmt", bundle.getString("CALCULATOR_HOME_TOTAL")));
        // Unlike HEADCOLFOCUS, COLFOCUS is passed as read, with no trim and no fallback field.
        isinvlineBlock.setRequestFocusFieldName(BusinessUtility.getAppSetting(applicationHome, "COLFOCUS"));
        return isinvlineBlock;
    }

    private Block createDocCommentBlock() {
        // The comment block shows the source application name and the creating user's name through
        // these two transforms.
        Block docCommentBlock = new Block(DocComment.class, DocCommentDBT.class);
        docCommentBlock.addTransformSupport(PQMarks.Epappcharset_SrcAppName());
        docCommentBlock.addTransformSupport(PQMarks.EpUser_CreateUserName());
        return docCommentBlock;
    }

    private Block createDocumentTraceBlock() {
        // The trace block translates the app, user and location codes into names, and the action
        // type and status flag into readable values.
        Block documentTraceBlock = new Block(DocumentTrace.class, DocumentTraceDBT.class);
        documentTraceBlock.addTransformSupport(PQMarks.Epappcharset_SrcAppName());
        documentTraceBlock.addTransformSupport(PQMarks.EpUser_Name());
        documentTraceBlock.addTransformSupport(PQMarks.EpLoc_SrcLocName());
        documentTraceBlock.addTransformSupport(SystemConstantMarks.EpDoctrace_ActionType());
        documentTraceBlock.addTransformSupport(SystemConstantMarks.Enqdoc_StatusFlg());
        return documentTraceBlock;
    }
    
    
}
