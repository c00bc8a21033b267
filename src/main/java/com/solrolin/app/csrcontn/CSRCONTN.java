/*
 * Sets up a contract-maintenance application: a master block on Csrcontractmas with a schedule
 * sub-block on Csrcontractsch, wrapped in a Document and rendered as a View built from the app
 * config. The constructor builds the ApplicationHome first and reads the REMARKLOV setting before
 * either block is created, because both block builders read those fields. Once the view exists,
 * menus, line-import, view-source and shortcut actions are installed on it. Callers then route
 * open and add requests through action(), and close() tears the view down.
 */
package com.solrolin.app.csrcontn;

import com.bririren.beans.Csaccmas;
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
import com.bririren.pst.entity.Csrcontractmas;
import com.bririren.pst.entity.Csrcontractsch;
import com.bririren.pst.entity.Csrtype;
import com.bririren.pst.entity.EpCity;
import com.bririren.pst.entity.EpCountry;
import com.bririren.pst.entity.EpEmp;
import com.bririren.pst.entity.EpState;
import com.bririren.pst.entity.Stkmas;
import com.bririren.pst.entity.Stkuom;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbtls.EpbApplicationUtility;
import com.solrolin.epbtls.framework.AddDocumentActionValueContext;
import com.solrolin.epbtls.framework.DefaultSecurityControl;
import com.solrolin.epbtls.framework.DocumentHelperFunctionGroup;
import com.solrolin.epbtls.framework.DocumentShortcutFunctionGroup;
import com.solrolin.epbtls.framework.DocumentTransitionFunctionGroup;
import com.solrolin.epbtls.framework.OpenDocumentActionValueContext;
import com.solrolin.epbtls.framework.action.PushImportDocumentLineAction;
import com.solrolin.epbtls.framework.action.ViewSourceAction;
import com.solrolin.epbtls.framework.automator.AutomatorMarks;
import com.solrolin.epbtls.framework.calculator.CalculatorMarks;
import com.solrolin.epbtls.framework.validator.CustomizeUomValidator;

import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Holds the document, its two blocks and its view for the life of the application; all are final
 * and assigned once in the constructor.
 */
public class CSRCONTN extends AbstractApplication {

    private static final Log LOG = LogFactory.getLog(CSRCONTN.class);
    private final ResourceBundle bundle = ResourceBundle.getBundle("csrcontn", BundleControl.getAppBundleControl());
    private final ApplicationHome applicationHome;
    private final Block csrcontractmasBlock;
    private final Block csrcontractschBlock;
    private final Document document;
    private final View documentView;
    /**
     * Read once and shared by both block builders, so it must be assigned before they run.
     */
    private final String remarklovSetting;

    /**
     * Passing null makes the charset, location, organisation and user come from EpbSharedObjects
     * instead of a calling application.
     */
    public CSRCONTN() {
        this(null);
    }
    
    public CSRCONTN(ApplicationHome sourceApplicationHome) {
        //Create the ApplicationHome first
        this.applicationHome = new ApplicationHome(CSRCONTN.class.getSimpleName(), sourceApplicationHome == null ? EpbSharedObjects.getCharset() : sourceApplicationHome.getCharset(), sourceApplicationHome == null ? EpbSharedObjects.getLocId() : sourceApplicationHome.getLocId(), sourceApplicationHome == null ? EpbSharedObjects.getOrgId() : sourceApplicationHome.getOrgId(), sourceApplicationHome == null ? EpbSharedObjects.getUserId() : sourceApplicationHome.getUserId());

        // Must come before the block builders, which both test this value against "Y".
        this.remarklovSetting = BusinessUtility.getSetting("REMARKLOV");

        //Create the master block
        this.csrcontractmasBlock = createCsrcontractmasBlock();

        //Create the schedule block
        this.csrcontractschBlock = createCsrcontractschBlock();

        // The schedule block is linked under the master before the Document is created, so the
        // Document rooted at the master sees both levels.
        this.csrcontractmasBlock.addSubBlock(this.csrcontractschBlock);

        this.document = new Document(this.csrcontractmasBlock);

        // Exposes the ApplicationHome values to the document's defaults, validators and other
        // consumers as a value context.
        this.document.addValueContext(this.applicationHome);
        this.document.setSecurityControl(new DefaultSecurityControl());

        //Load view layout
        Properties appConfig = ConfigUtility.loadAppConfig(this, true);

        //Build the view
        this.documentView = DocumentViewBuilder.buildDocumentView(this.document, appConfig);

        //Install document transition functions
        DocumentTransitionFunctionGroup documentTransitionFunctionGroup = new DocumentTransitionFunctionGroup(this.documentView, new int[]{0, 1, 2, 3, 4, 5, 12, 19, 11});
        // Each function group is installed as its own menu under the group's name; the int arrays
        // select which functions each group offers and are passed through unchanged.
        DocumentViewBuilder.installMenu(this.documentView, documentTransitionFunctionGroup.getName(), documentTransitionFunctionGroup.getActions());

        //Install document helper functions
        DocumentHelperFunctionGroup documentHelperFunctionGroup = new DocumentHelperFunctionGroup(this.documentView, new int[]{1, 11, 12, 14, 10, 30});
        DocumentViewBuilder.installMenu(this.documentView, documentHelperFunctionGroup.getName(), documentHelperFunctionGroup.getActions());

        //Install the push import document line action in document
        DocumentViewBuilder.installComponent(this.documentView, this.csrcontractschBlock, new PushImportDocumentLineAction(this.documentView, this.csrcontractmasBlock, appConfig, "CSRCONTRACTMAS", this.csrcontractmasBlock, this.csrcontractschBlock));
        
        //Install the view source document action in document
        Action viewSourceActionForContractsch = new ViewSourceAction(this.documentView, this.csrcontractschBlock, ViewSourceAction.MODE_SOURCE_APP_CODE, "srcCode","srcRecKey", "srcLocId");
        // The same action instance is installed both as a block component and as a block menu
        // item, so both entry points share one action.
        DocumentViewBuilder.installComponent(this.documentView, this.csrcontractschBlock, viewSourceActionForContractsch);
        DocumentViewBuilder.installMenuItem(this.documentView, this.csrcontractschBlock, new Action[]{viewSourceActionForContractsch});
        
        //Install shortcut function
        Action[] documentShortcutFunction = new DocumentShortcutFunctionGroup(this.documentView).getActions();
        DocumentViewBuilder.installComponents(this.documentView, this.csrcontractmasBlock, documentShortcutFunction, false);

        // Editing while approving is allowed only when APPROVINGEDIT is exactly "Y"; a null or any
        // other value disallows it.
        DocumentViewBuilder.setModifyWhileApprovingAllowed(documentView, "Y".equals(BusinessUtility.getSetting("APPROVINGEDIT")));
    }

    public ApplicationHome getApplicationHome() {
        return applicationHome;
    }

    public View getApplicationView() {
        return documentView;
    }

    /**
     * Builds a fresh array on each call, with the master block first and the schedule block
     * second.
     */
    public Block[] getBlocks() {
        return new Block[]{csrcontractmasBlock, csrcontractschBlock};

    }

    /**
     * closeCondition is not consulted; the result is 0 when view cleanup succeeds and 1 when it
     * throws anything, including Errors, which are logged rather than propagated.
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

    @Override
    public ValueContext action(ValueContext valueContext) {
        // An open request prefers a source compound view over source sample beans; if both are
        // null, nothing is opened. Any other context type is ignored, and the method always
        // returns null.
        if (valueContext instanceof OpenDocumentActionValueContext) {
            OpenDocumentActionValueContext openDocumentActionValueContext = (OpenDocumentActionValueContext) valueContext;
            if (openDocumentActionValueContext.getSourceCompoundView() != null) {
                document.openDocument(openDocumentActionValueContext.getSourceCompoundView(), openDocumentActionValueContext.getSourcePosition(), openDocumentActionValueContext.isOpenForEdit());
            } else if (openDocumentActionValueContext.getSourceSampleBeans() != null) {
                document.openDocument(openDocumentActionValueContext.getSourceSampleBeans(), openDocumentActionValueContext.getSourcePosition(), openDocumentActionValueContext.isOpenForEdit());
            }
        } else if (valueContext instanceof AddDocumentActionValueContext) {
            AddDocumentActionValueContext addDocumentActionValueContext = (AddDocumentActionValueContext) valueContext;
            document.addDocument(addDocumentActionValueContext.getSourceCompoundView());
        }
        return null;
    }

    /**
     * Reads applicationHome, remarklovSetting and bundle, so it can only run after those fields
     * are assigned.
     */
    private Block createCsrcontractmasBlock() {
        Block block = new Block(Csrcontractmas.class, null);

        //Apply defaults with application home variable
        ApplicationHomeVariable applicationHomeVariable = new ApplicationHomeVariable(this.applicationHome);
        // Fills the variable from the current ApplicationHome identity values before it is handed
        // to the defaults applier.
        EpbApplicationUtility.initializeApplicationHomeVariable(applicationHomeVariable, this.applicationHome.getOrgId(), this.applicationHome.getLocId(), this.applicationHome.getCharset(), this.applicationHome.getUserId(), this.applicationHome.getAppCode());
        block.setDefaultsApplier(new CsrcontractmasDefaultsApplier(applicationHomeVariable));

        //Add transform setting for master lov code description
        block.addTransformSupport(PQMarks.EpLoc_Name());
        block.addTransformSupport(PQMarks.EpOrg_Name());
        block.addTransformSupport(PQMarks.EpUser_Name());
        block.addTransformSupport(PQMarks.EpEmp_Name());
        block.addTransformSupport(PQMarks.Csrtype_Name());
        block.addTransformSupport(PQMarks.EpCity_Name());
        block.addTransformSupport(PQMarks.EpCountry_Name());
        block.addTransformSupport(PQMarks.EpState_Name());
        block.addTransformSupport(PQMarks.Stkuom_Name());
        block.addTransformSupport(SystemConstantMarks.Csrmas_AccType());
        block.addTransformSupport(SystemConstantMarks.Docstatus_StatusFlg());
        block.addTransformSupport(SystemConstantMarks.Csrcontractmas_DurationType());
        
        //Add LOV for code edit window
        block.registerLOVBean("empId", LOVBeanMarks.EMPEDIT());
        block.registerLOVBean("accId", LOVBeanMarks.CSACCMAS2());
        block.registerLOVBean("csrtypeId", LOVBeanMarks.CSRTYPE());
        block.registerLOVBean("stkId", LOVBeanMarks.STKMAS());
        block.registerLOVBean("cityId", LOVBeanMarks.CITY());
        block.registerLOVBean("stateId", LOVBeanMarks.STATE());
        block.registerLOVBean("countryId", LOVBeanMarks.COUNTRY());
        String uOMLOVSetting = BusinessUtility.getSetting("UOMLOV");
        // UOMLOV "N" selects the UOMREFSTK list for uomId; null, "Y" or any other value falls back
        // to STKUOM.
        if (uOMLOVSetting != null && "N".equals(uOMLOVSetting)) {
            block.registerLOVBean("uomId", LOVBeanMarks.UOMREFSTK());
        } else {
            block.registerLOVBean("uomId", LOVBeanMarks.STKUOM());
        }
         
        if ("Y".equals(this.remarklovSetting)) {
            block.registerLOVBean("remark", LOVBeanMarks.EPREMARK());
        }
        //Document date is read-only when the DOCDATE setting is Y
        String docDateSetting = BusinessUtility.getSetting("DOCDATE");
        if ("Y".equals(docDateSetting)) {
            block.registerReadOnlyFieldName("docDate");
        }
        // Read here but used only to decide below whether uomId is validated at all.
        String uomRefStkSetting = BusinessUtility.getSetting("UOMREFSTK");

        //Add Validator for document
        block.addValidator(new NotNullValidator("locId", 2));
        block.addValidator(new NotNullValidator("orgId", 2));
        block.addValidator(new NotNullValidator("docDate", 2));
        block.addValidator(new ForeignDatabaseValidator(Csrtype.class, "csrtypeId", 2));
        // Each foreign validator with an extra clause builds that clause from the same LOV bean
        // mark registered above for its field.
        block.addValidator(new ForeignDatabaseValidator(Stkmas.class, "stkId", "stkId", BusinessUtility.getValidatorAdditionalClause(applicationHome, LOVBeanMarks.STKMAS()), 2));
        // Employees are matched on the pair empId and orgId together.
        block.addValidator(new ForeignDatabaseValidator(EpEmp.class, new String[]{"empId", "orgId"}, BusinessUtility.getValidatorAdditionalClause(applicationHome, LOVBeanMarks.EMPEDIT()), 2));
        // The document's accId and orgId are paired in order with csId and orgId on Csaccmas.
        block.addValidator(new ForeignDatabaseValidator(Csaccmas.class, new String[]{"csId", "orgId"}, new String[]{"accId", "orgId"}, BusinessUtility.getValidatorAdditionalClause(applicationHome, LOVBeanMarks.CSACCMAS2()), 2));
        // uomId is validated only when UOMREFSTK is "N": for example UOMREFSTK "N" with UOMLOV "N"
        // uses CustomizeUomValidator on stkId and uomId, UOMREFSTK "N" with UOMLOV "Y" checks
        // Stkuom, and UOMREFSTK "Y" or null adds no uomId validator.
        if (uomRefStkSetting != null && "N".equals(uomRefStkSetting)) {
            if (uOMLOVSetting != null && "N".equals(uOMLOVSetting)) {
                block.addValidator(new CustomizeUomValidator("stkId", "uomId"));
            } else {
                block.addValidator(new ForeignDatabaseValidator(Stkuom.class, "uomId", "uomId", BusinessUtility.getValidatorAdditionalClause(applicationHome, LOVBeanMarks.STKUOM()), 2));
            }           
        }
        block.addValidator(new ForeignDatabaseValidator(EpCity.class, "cityId", 2));
        block.addValidator(new ForeignDatabaseValidator(EpState.class, "stateId", 2));
        block.addValidator(new ForeignDatabaseValidator(EpCountry.class, "countryId", 2));
        
        //Add automator for document
        block.addAutomator(AutomatorMarks.AccTypeAutomatorForDocument("accId", "accName", "accType"));
        block.addAutomator(AutomatorMarks.AccIdAutomatorForDocument("accId", "accName", "accType"));
        block.addAutomator(AutomatorMarks.CityIdAutomator());
        block.addAutomator(AutomatorMarks.StateIdAutomator());
        block.addAutomator(AutomatorMarks.EmpIdAutomator());
        // Fills stkName and uomId from the stock master whenever stkId changes.
        block.addAutomator(new CustomizeStkIdAutomator());
        
        //Postal code automation
        String postalcontgSetting = BusinessUtility.getSetting("POSTALCONT");
        // The postal code automator is added only when POSTALCONT is "Y" and POSTALURL is longer
        // than 8 characters; an 8-character or null URL skips it.
        if("Y".equals(postalcontgSetting)) {
            String postalUrlSetting = BusinessUtility.getSetting("POSTALURL");
            if(postalUrlSetting != null && postalUrlSetting.length() > 8) {
                block.addAutomator(AutomatorMarks.PostalcodeAutomator(postalUrlSetting, "postalcode", "address1"));
            }
        }
        
        //Register FormGroup
        block.registerFormGroup("csrcontractmasnGroup1", bundle.getString("CSRCONTN_GROUP_1"));
        block.registerFormGroup("csrcontractmasnGroup2", bundle.getString("CSRCONTN_GROUP_2"));
        block.registerFormGroup("csrcontractmasnGroup3", bundle.getString("CSRCONTN_GROUP_3"));

        //Register Read Only Field Name
        block.registerReadOnlyFieldName("locId");
        block.registerReadOnlyFieldName("orgId");
        block.registerReadOnlyFieldName("userId");
        block.registerReadOnlyFieldName("credateDate");
        block.registerReadOnlyFieldName("crecateUserId");
        block.registerReadOnlyFieldName("oriRecKey");
        //registers form pair
        block.registerFormPair("accId", "accName");
        block.registerFormPair("stkId", "stkName");
        return block;

    }

    /**
     * The schedule block is given CsrcontractschDBT as its second argument, where the master block
     * is given null.
     */
    private Block createCsrcontractschBlock() {
        Block block = new Block(Csrcontractsch.class, CsrcontractschDBT.class);
        
        //Add the calculator
        Calculator maxCalculator = CalculatorMarks.MaxCalculator("lineNo");
        block.addCalculator(maxCalculator);
        
        //Apply defaults with application home variable
        ApplicationHomeVariable applicationHomeVariable = new ApplicationHomeVariable(this.applicationHome);
        block.setDefaultsApplier(new CsrcontractschDefaultsApplier(applicationHomeVariable, maxCalculator));


        //Add transform setting for lov code description
        block.addTransformSupport(PQMarks.Epappcharset_SrcCodeName());
        block.addTransformSupport(SystemConstantMarks.Csrcontractsch_StatusFlg());

        // Uses the same REMARKLOV setting as the master block, so the remark LOV is either on both
        // levels or on neither.
        if ("Y".equals(this.remarklovSetting)) {
            block.registerLOVBean("remark", LOVBeanMarks.EPREMARK());
        }
        //Register Read Only Field Name
        block.registerReadOnlyFieldName("mainRecKey");
        block.registerReadOnlyFieldName("masRecKey");
        block.registerReadOnlyFieldName("oriRecKey");
        block.registerReadOnlyFieldName("recKey");
        block.registerReadOnlyFieldName("srcCode");
        block.registerReadOnlyFieldName("srcLocId");
        block.registerReadOnlyFieldName("srcRecKey");
        block.registerReadOnlyFieldName("srcDocId");
        block.registerReadOnlyFieldName("srcDocDate");        

        return block;
       
    }

    
}
