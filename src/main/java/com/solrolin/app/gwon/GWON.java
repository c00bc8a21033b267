/*
 * Builds and runs a document-entry application over one header record type (Gwomas) with four
 * child line blocks: GwoMat, GwoOpt, GwoAttr2 and GwoSleeve. The constructor first resolves the
 * ApplicationHome and the settings that the block factories read. It then creates each block with
 * its lookups, read-only fields, validators and automators, attaches the four children to the
 * header block, wraps them in a Document and builds the View from the app config. Menus and
 * per-block actions are installed on that view. action() routes open and add requests into the
 * Document, and close() releases the view.
 */
package com.solrolin.app.gwon;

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
import com.bririren.pst.entity.Customer;
import com.bririren.pst.entity.EpDept;
import com.bririren.pst.entity.EpEmp;
import com.bririren.pst.entity.GwoAttr2;
import com.bririren.pst.entity.GwoMat;
import com.bririren.pst.entity.GwoOpt;
import com.bririren.pst.entity.GwoSleeve;
import com.bririren.pst.entity.Gwomas;
import com.bririren.pst.entity.Optmas;
import com.bririren.pst.entity.Projmas;
import com.bririren.pst.entity.Routemas;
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
import com.solrolin.epbtls.framework.action.PbAssignAction;
import com.solrolin.epbtls.framework.action.PushImportDocumentLineAction;
import com.solrolin.epbtls.framework.action.StockQuantityAction;
import com.solrolin.epbtls.framework.action.ViewSourceAction;
import com.solrolin.epbtls.framework.automator.AutomatorMarks;
import com.solrolin.epbtls.framework.calculator.CalculatorMarks;
import com.solrolin.epbtls.framework.pool.ColumnValueCompareToolTipSwitch;
import com.solrolin.epbtls.framework.pool.ColumnValueToolTipSwitch;
import com.solrolin.epbtls.framework.pool.TransformSupportPoolBeanMarks;
import com.solrolin.epbtls.framework.validator.CustomizeUomValidator;

import java.awt.Color;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@SuppressWarnings("serial")
public class GWON extends AbstractApplication {
        
    /**
     * Shared by all instances; close() uses it to report a failed view cleanup.
     */
    private static final Log LOG = LogFactory.getLog (GWON.class);
                
    /**
     * Resource bundle "gwon", loaded through the framework's bundle control; it supplies the
     * form-group titles and the sleeve calculator labels, and getString throws
     * MissingResourceException if a key is absent.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("gwon", BundleControl.getAppBundleControl());
    /**
     * Identity context (app code "GWON", charset, location, org, user). It is assigned first in
     * the constructor because every block factory and settings lookup reads it.
     */
    private final ApplicationHome applicationHome;
    /**
     * Header block; the other four blocks are attached to it as sub-blocks, and it is the root
     * handed to the Document.
     */
    private final Block gwomasBlock;
    private final Block gwoMatBlock;                    
    private final Block gwoOptBlock;
    private final Block gwoAttr2Block;
    private final Block gwoSleeveBlock;
    /**
     * Owns the block tree and is the target of the open and add requests handled in action().
     */
    private final Document document;
    /**
     * View built from the document and app config; all menus and actions are installed on it, and
     * close() cleans it up.
     */
    private final View documentView;
    /**
     * Raw "REMARKLOV" setting. It is read once here and shared by the header and material
     * factories, which register the remark LOV only when it equals "Y".
     */
    private final String remarklovSetting;
    /**
     * App-level setting passed to BusinessUtility.getColor in the sleeve factory; a null color
     * there skips the actual-versus-stock highlighting.
     */
    private final String actqtyBackgroundAppSetting;
    private final String actqtyDiffBackgroundAppSetting;
    private final String finishqtyDiffBackgroundAppSetting;
    
    
    /**
     * Standalone entry point; passing null makes the other constructor take charset, location, org
     * and user from EpbSharedObjects.
     */
    public GWON () {
        this (null);                
    }
        
    /**
     * Builds the whole application in a fixed order: identity, then settings, then blocks, then
     * document, view, menus and actions. A non-null source home supplies charset, location, org
     * and user, while the app code is always this class's simple name.
     */
    public GWON (ApplicationHome sourceApplicationHome) {
        applicationHome = new ApplicationHome(
            GWON.class.getSimpleName(), 
            sourceApplicationHome == null ? EpbSharedObjects.getCharset() : sourceApplicationHome.getCharset(),
            sourceApplicationHome == null ? EpbSharedObjects.getLocId() : sourceApplicationHome.getLocId(),
            sourceApplicationHome == null ? EpbSharedObjects.getOrgId() : sourceApplicationHome.getOrgId(),
            sourceApplicationHome == null ? EpbSharedObjects.getUserId() : sourceApplicationHome.getUserId());
        // These settings must be read before the create*Block calls below. Those methods read
        // these final fields, and a final field read before its assignment is still null.
        remarklovSetting = BusinessUtility.getSetting("REMARKLOV");    
        actqtyBackgroundAppSetting = BusinessUtility.getAppSetting(applicationHome, "ACTQTYBACKGROUND");
        actqtyDiffBackgroundAppSetting = BusinessUtility.getAppSetting(applicationHome, "ACTQTYDIFFBACKGROUND");
        finishqtyDiffBackgroundAppSetting = BusinessUtility.getAppSetting(applicationHome, "FINISHQTYBACKGROUND");
        // Each factory only configures its own block; the parent/child links are made afterwards,
        // so the creation order here does not matter.
        gwomasBlock = createGwomasBlock ();           
        gwoMatBlock = createGwoMatBlock(); 
        gwoSleeveBlock = createGwoSleeveBlock();
        gwoOptBlock = createGwoOptBlock();
        gwoAttr2Block = createGwoAttr2Block();
        // The four children are attached to the header before the Document is created, so the
        // Document receives the complete tree.
        gwomasBlock.addSubBlock(gwoMatBlock);
        gwomasBlock.addSubBlock(gwoOptBlock);
        gwomasBlock.addSubBlock(gwoAttr2Block);
        gwomasBlock.addSubBlock(gwoSleeveBlock);
        // The document takes the header block as its root; the children are reached through the
        // sub-blocks just added.
        document = new Document (gwomasBlock);        
        // Registers the application home as a value context of the document, alongside the block
        // tree.
        document.addValueContext (applicationHome);                             
        
        // A fresh DefaultSecurityControl is created per application instance and set on the
        // document before the view is built.
        final DefaultSecurityControl securityControl = new DefaultSecurityControl();
        document.setSecurityControl(securityControl);
            
        
        // App config for this class; the same Properties object feeds the view builder and every
        // import and assign action below.
        final Properties appConfig = ConfigUtility.loadAppConfig (this, true);   
        
        // The view must exist before any menu or component is installed, since every installer
        // call below takes it.
        documentView = DocumentViewBuilder.buildDocumentView(document, appConfig);     
    
        // The int array picks which transition functions this group offers; the group's name and
        // actions then become one menu.
        final DocumentTransitionFunctionGroup documentTransitionFunctionGroup = new DocumentTransitionFunctionGroup(
            documentView, 
            new int[] {0, 1, 2, 3, 19, 11, 12, 13});
        DocumentViewBuilder.installMenu(
            documentView, 
            documentTransitionFunctionGroup.getName (), 
            documentTransitionFunctionGroup.getActions ());
                 
        // Same pattern as the transition group: the array selects the helper functions, and the
        // resulting actions are installed as a second menu.
        final DocumentHelperFunctionGroup documentHelperFunctionGroup = new DocumentHelperFunctionGroup(
            documentView, 
            new int[] {8, 1, 10, 11, 12, 14, 15, 30});
        DocumentViewBuilder.installMenu(
            documentView, 
            documentHelperFunctionGroup.getName (), 
            documentHelperFunctionGroup.getActions ());             
                        
        // Each of the four children gets its own import-line action. Every one uses "GWOMAS" and
        // the header block as its source, and only the target block differs, so new child blocks
        // need a matching call.
        DocumentViewBuilder.installComponent(
            documentView, 
            gwoMatBlock, 
            new PushImportDocumentLineAction(
                documentView, 
                gwomasBlock, 
                appConfig, 
                "GWOMAS", 
                gwomasBlock, 
                gwoMatBlock));                                
                                                    
        DocumentViewBuilder.installComponent(
            documentView, 
            gwoOptBlock, 
            new PushImportDocumentLineAction(
                documentView, 
                gwomasBlock, 
                appConfig, 
                "GWOMAS", 
                gwomasBlock, 
                gwoOptBlock));     
        
        DocumentViewBuilder.installComponent(
            documentView, 
            gwoAttr2Block, 
            new PushImportDocumentLineAction(
                documentView, 
                gwomasBlock, 
                appConfig, 
                "GWOMAS", 
                gwomasBlock, 
                gwoAttr2Block));          
            
        DocumentViewBuilder.installComponent(
            documentView, 
            gwoSleeveBlock, 
            new PushImportDocumentLineAction(
                documentView, 
                gwomasBlock, 
                appConfig, 
                "GWOMAS", 
                gwomasBlock, 
                gwoSleeveBlock));                                             
                            
        // The stock quantity action is only wired to the material block; the options, attr2 and
        // sleeve blocks get no stock lookup.
        final Action stockQuantityActionForGwoMat = new StockQuantityAction(documentView, gwoMatBlock);                
        // Both view-source actions read the source app code, record key and location from srcCode,
        // srcRecKey and srcLocId. Those same fields are registered read-only in the material and
        // sleeve factories.
        final Action viewSourceActionMat = new ViewSourceAction(documentView, gwoMatBlock, ViewSourceAction.MODE_SOURCE_APP_CODE, "srcCode", "srcRecKey", "srcLocId");
        final Action viewSourceActionSleeve = new ViewSourceAction(documentView, gwoSleeveBlock, ViewSourceAction.MODE_SOURCE_APP_CODE, "srcCode", "srcRecKey", "srcLocId");
        DocumentViewBuilder.installComponent(documentView, gwoMatBlock, stockQuantityActionForGwoMat);
        EnquiryViewBuilder.installComponent(documentView, gwoMatBlock, viewSourceActionMat);
        // The stock action is installed through DocumentViewBuilder and the view-source action
        // through EnquiryViewBuilder. Each appears both as a block component and as a block menu
        // item.
        DocumentViewBuilder.installMenuItem(documentView, gwoMatBlock, new Action[] {stockQuantityActionForGwoMat});
        EnquiryViewBuilder.installMenuItem(documentView, gwoMatBlock, new Action[] {viewSourceActionMat});
        EnquiryViewBuilder.installComponent(documentView, gwoSleeveBlock, viewSourceActionSleeve);
        EnquiryViewBuilder.installMenuItem(documentView, gwoSleeveBlock, new Action[] {viewSourceActionSleeve});
        
        // Editing during approval is allowed only when APPROVINGEDIT is exactly "Y"; a null or any
        // other value turns it off.
        DocumentViewBuilder.setModifyWhileApprovingAllowed(documentView, "Y".equals(BusinessUtility.getSetting("APPROVINGEDIT")));
        
        // Adds an assign action to the attr2 block that works with GwoAttr2 rows on the stkattr2
        // field and uses the same STKATTR2DTL lookup the attr2 block registers for that field.
        DocumentViewBuilder.installComponent(
            documentView,
            gwoAttr2Block,
            new PbAssignAction(
                documentView,
                gwomasBlock,
                appConfig,
                GwoAttr2.class,
                new String[]{"stkattr2"},
                LOVBeanMarks.STKATTR2DTL(),
                true));        
               
    }                    
        
    /**
     * Returns the home built in the constructor, not the source home that was passed in.
     */
    public ApplicationHome getApplicationHome () {
        return applicationHome;
    }

    public View getApplicationView () {
        return documentView;
    }
    
    /**
     * Builds a new array on every call, header first, then the children in the order mat, opt,
     * attr2, sleeve; that differs from the sleeve-before-opt order used at creation.
     */
    public Block[] getBlocks() {
        return new Block [] {gwomasBlock, gwoMatBlock, gwoOptBlock, gwoAttr2Block, gwoSleeveBlock};
    }
    
    /**
     * closeCondition is ignored. It returns 0 after a successful view cleanup and 1 if cleanup
     * throws anything, including Errors, which are logged rather than rethrown.
     */
    public int close (int closeCondition) {
        try {
            documentView.cleanup ();
            return 0;
        } catch (Throwable throwable) {
            LOG.error (this, throwable);
            return 1;
        }
    }
    
    /**
     * Dispatches on the concrete context type and always returns null. Contexts of any other type
     * are ignored.
     */
    public ValueContext action (ValueContext valueContext) {                        
        if (valueContext instanceof OpenDocumentActionValueContext) {
            OpenDocumentActionValueContext openDocumentActionValueContext = (OpenDocumentActionValueContext) valueContext;
            
            // A compound view takes precedence over sample beans. If neither is present, the open
            // request does nothing and no error is raised.
            if (openDocumentActionValueContext.getSourceCompoundView () != null) {
                // Open document with compound view
                document.openDocument (
                    openDocumentActionValueContext.getSourceCompoundView (),
                    openDocumentActionValueContext.getSourcePosition (),
                    openDocumentActionValueContext.isOpenForEdit ());
            } else if (openDocumentActionValueContext.getSourceSampleBeans () != null) {
                // Open document with sample beans
                document.openDocument (
                    openDocumentActionValueContext.getSourceSampleBeans (),
                    openDocumentActionValueContext.getSourcePosition (),
                    openDocumentActionValueContext.isOpenForEdit ());
            }                  
        } else if (valueContext instanceof AddDocumentActionValueContext) {
            // Add requests always read the source compound view; no sample-bean path exists for
            // adding.
            AddDocumentActionValueContext addDocumentActionValueContext = (AddDocumentActionValueContext) valueContext;
            // Add a document from the source compound view
            document.addDocument (addDocumentActionValueContext.getSourceCompoundView ());
        }
        // Callers get no result context back, whichever branch ran.
        return null;                
    }    
     
    /**
     * Configures the header block: defaults, name lookups for codes, pickers, read-only fields,
     * required fields, reference checks, automators and form layout. Several branches depend on
     * the UOMLOV, UOMREFSTK, DOCDATE and REMARKLOV settings.
     */
    private Block createGwomasBlock () {                                                 
        // The header block passes null as its second Block argument, while each child block passes
        // its own *DBT class.
        final Block block = new Block (
            Gwomas.class, 
            null);    
        // A separate ApplicationHomeVariable is filled from the same home fields and used only by
        // this block's defaults applier.
        final ApplicationHomeVariable applicationHomeVariable = new ApplicationHomeVariable(applicationHome);                                    
        EpbApplicationUtility.initializeApplicationHomeVariable(
            applicationHomeVariable,
            applicationHome.getOrgId(),
            applicationHome.getLocId(),
            applicationHome.getCharset(),
            applicationHome.getUserId(),
            applicationHome.getAppCode());                                                                            
        // Defaults Applier
        block.setDefaultsApplier(new GwomasDefaultsApplier(applicationHomeVariable));    
        // Transform supports resolve stored codes to display text for location, org, project,
        // user, employee, department, UOM, three stock attributes, store, route and source app.
        // The two SystemConstantMarks entries map the status flag and order type constants.
        block.addTransformSupport (PQMarks.EpLoc_Name ());
        block.addTransformSupport (PQMarks.EpOrg_Name ());
        block.addTransformSupport (PQMarks.Projmas_Name ());
        block.addTransformSupport (PQMarks.EpUser_Name ());
        block.addTransformSupport (PQMarks.EpEmp_Name ());
        block.addTransformSupport (PQMarks.EpDept_Name ());
        block.addTransformSupport (PQMarks.Stkuom_Name ());
        block.addTransformSupport (PQMarks.Stkattr1_Name ());
        block.addTransformSupport (PQMarks.Stkattr2_Name ());
        block.addTransformSupport (PQMarks.Stkattr3_Name ());
        block.addTransformSupport (PQMarks.Storemas_Name ());
        block.addTransformSupport (PQMarks.Routemas_Description ());                               
        block.addTransformSupport (PQMarks.Epappcharset_SrcAppName ());
        block.addTransformSupport (SystemConstantMarks.Womas_StatusFlg ());
        block.addTransformSupport (SystemConstantMarks.Gordermas_OrderType ());
        // Each registerLOVBean call binds a field to its picker. Several of these same marks are
        // passed again below to build the extra clause of the matching ForeignDatabaseValidator.
        block.registerLOVBean ("custId", LOVBeanMarks.CUSTOMEREDIT ());        
        block.registerLOVBean ("deptId", LOVBeanMarks.DEPTEDIT ());
        block.registerLOVBean ("empId", LOVBeanMarks.EMPEDIT ());
        block.registerLOVBean ("projId", LOVBeanMarks.PROJMAS ());
        block.registerLOVBean ("routeId", LOVBeanMarks.ROUTE ());
        block.registerLOVBean ("storeId", LOVBeanMarks.STOREMAS ());
        // Only the exact value "N" switches uomId to the stock-referenced UOM picker; null or any
        // other value keeps the general STKUOM list. The null check is redundant with equals but
        // does not change the result.
        final String uomlovSetting = BusinessUtility.getSetting("UOMLOV");
        if (uomlovSetting != null && "N".equals(uomlovSetting)){
            block.registerLOVBean ("uomId", LOVBeanMarks.UOMREFSTK ());
        }else{
            block.registerLOVBean ("uomId", LOVBeanMarks.STKUOM ());
        }               
        block.registerLOVBean ("stkId", LOVBeanMarks.STKMAS ());
        block.registerLOVBean ("stkattr1Id", LOVBeanMarks.STKATTR1 ());
        block.registerLOVBean ("stkattr2Id", LOVBeanMarks.STKATTR2 ());
        block.registerLOVBean ("stkattr3Id", LOVBeanMarks.STKATTR3 ());
        // The remark picker is registered only for "Y"; otherwise remark stays a plain field.
        if ("Y".equals(remarklovSetting)){
            block.registerLOVBean ("remark", LOVBeanMarks.EPREMARK());
        }
        // docDate becomes read-only only when DOCDATE is "Y"; it stays required by a validator
        // below either way.
        final String docdateSetting = BusinessUtility.getSetting("DOCDATE");
        if ("Y".equals(docdateSetting)){
            block.registerReadOnlyFieldName ("docDate");
        }
        // Org, location, user and the source and MPS trace fields are always read-only here, so
        // users cannot change those identifiers or references.
        block.registerReadOnlyFieldName ("orgId");
        block.registerReadOnlyFieldName ("locId");
        block.registerReadOnlyFieldName ("userId");
        block.registerReadOnlyFieldName("oriRecKey");
        block.registerReadOnlyFieldName("srcAppCode");
        block.registerReadOnlyFieldName("srcLocId");
        block.registerReadOnlyFieldName("srcRecKey");
        block.registerReadOnlyFieldName("srcLineRecKey");
        block.registerReadOnlyFieldName("srcDocId");  
        block.registerReadOnlyFieldName("mpsRecKey");
        block.registerReadOnlyFieldName("mpsDocId");  
        block.registerReadOnlyFieldName("mpsLineRecKey");         
                         
        // Validator
        block.addValidator (new NotNullValidator ("locId", 2));
        // Required header fields include the four quantities planQty, finishQty, badQty and
        // toleranceQty, so a null in any of them fails validation; zero is not blocked here.
        block.addValidator (new NotNullValidator ("orgId", 2));
        block.addValidator (new NotNullValidator ("docDate", 2));
        block.addValidator (new NotNullValidator ("stkId", 2));
        block.addValidator (new NotNullValidator ("storeId", 2));       
        block.addValidator (new NotNullValidator ("startDate", 2));
        block.addValidator (new NotNullValidator ("dueDate", 2));
        block.addValidator (new NotNullValidator ("leadTime", 2));
        block.addValidator (new NotNullValidator ("planQty", 2));
        block.addValidator (new NotNullValidator ("finishQty", 2));
        block.addValidator (new NotNullValidator ("badQty", 2));
        block.addValidator (new NotNullValidator ("toleranceQty", 2));
        // Project codes are checked against Projmas with an extra clause built from the same
        // PROJMAS mark that drives the project picker.
        block.addValidator (
            new ForeignDatabaseValidator(
                Projmas.class,
                "projId",
                "projId",
                BusinessUtility.getValidatorAdditionalClause(applicationHome, LOVBeanMarks.PROJMAS()),   
                2));
        // Department and employee checks use the pair {deptId, orgId}, so a code is accepted only
        // when it exists together with the current org, with the clause from the matching edit
        // LOV.
        block.addValidator (
            new ForeignDatabaseValidator(
                EpDept.class,
                new String[] { "deptId", "orgId" },
                BusinessUtility.getValidatorAdditionalClause(applicationHome, LOVBeanMarks.DEPTEDIT()),   
                2));
        block.addValidator (
            new ForeignDatabaseValidator(
                EpEmp.class,
                new String[] { "empId", "orgId" },
                BusinessUtility.getValidatorAdditionalClause(applicationHome, LOVBeanMarks.EMPEDIT()),   
                2));           
        // A UOM reference check is added only when UOMREFSTK is exactly "N". With UOMLOV also "N"
        // it is the stkId/uomId validator; otherwise uomId is checked against Stkuom. For any
        // other UOMREFSTK value, the header gets no UOM check.
        String uomRefStkSetting = BusinessUtility.getSetting("UOMREFSTK");
        if (uomRefStkSetting != null && "N".equals(uomRefStkSetting)){
            if (uomlovSetting != null && "N".equals(uomlovSetting)){
                block.addValidator (
                       new  CustomizeUomValidator(
                               "stkId",
                               "uomId"));
            }else{
                block.addValidator (
                       new ForeignDatabaseValidator(
                                Stkuom.class,
                                "uomId",
                                "uomId",
                                BusinessUtility.getValidatorAdditionalClause(applicationHome, LOVBeanMarks.STKUOM()),   
                                2));
            }  
        }  
        // The customer check is keyed on {custId, orgId} and filtered by the same CUSTOMEREDIT
        // mark the custId picker uses.
        block.addValidator (
             new ForeignDatabaseValidator(
                    Customer.class,
                    new String[] { "custId", "orgId" },
                    BusinessUtility.getValidatorAdditionalClause(applicationHome, LOVBeanMarks.CUSTOMEREDIT()),   
                    2));
        block.addValidator (
                 new ForeignDatabaseValidator(
                        Stkmas.class,
                        "stkId",
                        "stkId",
                        BusinessUtility.getValidatorAdditionalClause(applicationHome, LOVBeanMarks.STKMAS()),   
                        2));
        // The three header stock-attribute checks pass no extra clause, unlike the stock, store
        // and project checks around them.
        block.addValidator(new ForeignDatabaseValidator(
            Stkattr1.class,
            "stkattr1Id",
            2));
        block.addValidator(new ForeignDatabaseValidator(
            Stkattr2.class,
            "stkattr2Id",
            2)); 
        block.addValidator(new ForeignDatabaseValidator(
            Stkattr3.class,
            "stkattr3Id",
            2));
        block.addValidator(
                new ForeignDatabaseValidator(
                        Storemas.class,
                        "storeId",
                        "storeId",
                        BusinessUtility.getValidatorAdditionalClause(applicationHome, LOVBeanMarks.STOREMAS()),   
                        2));           
        // Route codes are checked on {routeId, orgId} with no extra clause, although the routeId
        // picker uses the ROUTE mark.
        block.addValidator (
                new ForeignDatabaseValidator(
                       Routemas.class,
                       new String[] { "routeId", "orgId" },  
                       2));
                           
        // Automator
        block.addAutomator (AutomatorMarks.EmpIdAutomator());
        // Automators are added in this order: employee, department, customer, then stock item.
        block.addAutomator (AutomatorMarks.DeptIdAutomator());
        // CustomizeCustIdAutomator and CustomizeStkIdAutomator are created with no arguments;
        // custId and stkId are also the keys of the form pairs registered below.
        block.addAutomator (new CustomizeCustIdAutomator());
        block.addAutomator (new CustomizeStkIdAutomator());  
        // Form group & pairs
        block.registerFormGroup ("gwonGroup1", bundle.getString ("GWON_GROUP_1"));        
        block.registerFormGroup ("gwonGroup2", bundle.getString ("GWON_GROUP_2"));     
        // Pairs each code field with its name field on the form: custId with custName and stkId
        // with stkName.
        block.registerFormPair ("custId", "custName");
        block.registerFormPair ("stkId", "stkName");
        
                
        // The block is returned unattached; the constructor links it to the children and to the
        // Document.
        return block;     
    }
    
    /**
     * Configures the material lines: numbered rows, stock quantity columns, stock and attribute
     * pickers, read-only source fields, required fields and reference checks.
     */
    private Block createGwoMatBlock () {
        // Material rows are GwoMat, and GwoMatDBT is passed as the second Block argument.
        final Block block = new Block (GwoMat.class, GwoMatDBT.class);                       
        
        // Calculator
        final Calculator maxLineNoCalculator = CalculatorMarks.MaxCalculator("lineNo");
        // The same calculator instance is registered on the block and handed to the defaults
        // applier, so both work with one lineNo calculator; the opt, attr2 and sleeve blocks
        // repeat this pattern.
        block.addCalculator(maxLineNoCalculator);        
        
        // Defaults Applier
        block.setDefaultsApplier (new GwoMatDefaultsApplier(
            new ApplicationHomeVariable(applicationHome),
            maxLineNoCalculator));    
        
        // The duplicate resetter is set per block; each child block has its own.
        block.setDuplicateResetter(new GwoMatDuplicateResetter());
        block.addTransformSupport (PQMarks.Stkuom_Name ());
        block.addTransformSupport (PQMarks.Optmas_Description ());
        block.addTransformSupport (PQMarks.Storemas_Name ());
        // The pool supplies the listed transient columns (stock quantities such as atpQty and
        // onhandQty, plus lineMsg and colorMap) from TmpQtydtl rather than from the GwoMat entity.
        block.setupTransformSupportPool(TransformSupportPoolBeanMarks.TmpQtydtl(new String[] {
            "atpQty",
            "atdQty",
            "onhandQty",
            "incomingQty",            
            "inqcQty",
            "lineMsg", "colorMap"}));    
        // Maps the lineType constant to display text; lineType is also required and set by the
        // line-type automator below.
        block.addTransformSupport (SystemConstantMarks.Bommat_LineType ());
        
        // Material rows carry five attribute id fields (stkattr1Id to stkattr5Id) and five value
        // fields (stkattr1 to stkattr5), each with its own picker.
        block.registerLOVBean ("stkId", LOVBeanMarks.STKMAS ());
        block.registerLOVBean ("stkattr1Id", LOVBeanMarks.STKATTR1 ());
        block.registerLOVBean ("stkattr2Id", LOVBeanMarks.STKATTR2 ());
        block.registerLOVBean ("stkattr3Id", LOVBeanMarks.STKATTR3 ());
        block.registerLOVBean ("stkattr4Id", LOVBeanMarks.STKATTR4 ());
        block.registerLOVBean ("stkattr5Id", LOVBeanMarks.STKATTR5 ());
        block.registerLOVBean ("stkattr1", LOVBeanMarks.STKATTR1DTL());
        block.registerLOVBean ("stkattr2", LOVBeanMarks.STKATTR2DTL());
        block.registerLOVBean ("stkattr3", LOVBeanMarks.STKATTRDTL3());
        block.registerLOVBean ("stkattr4", LOVBeanMarks.STKATTRDTL4());
        block.registerLOVBean ("stkattr5", LOVBeanMarks.STKATTRDTL5());
        block.registerLOVBean ("optId", LOVBeanMarks.OPTMAS ());
        block.registerLOVBean ("storeId", LOVBeanMarks.OPTMAS ());
        block.registerLOVBean ("storeId", LOVBeanMarks.STOREMAS ());
        // Same UOMLOV rule as the header: only "N" selects the stock-referenced UOM picker.
        final String uomlovSetting = BusinessUtility.getSetting("UOMLOV");
        if (uomlovSetting != null && "N".equals(uomlovSetting)){
            block.registerLOVBean ("uomId", LOVBeanMarks.UOMREFSTK ());
        }else{
            block.registerLOVBean ("uomId", LOVBeanMarks.STKUOM ());
        }               
        // Same REMARKLOV rule as the header, read from the shared field.
        if ("Y".equals(remarklovSetting)){
            block.registerLOVBean ("remark", LOVBeanMarks.EPREMARK());
        }
        
        // The link keys mainRecKey and masRecKey, plus the source trace fields and srcQty, are
        // read-only on material rows.
        block.registerReadOnlyFieldName ("mainRecKey");
        block.registerReadOnlyFieldName ("masRecKey");
        block.registerReadOnlyFieldName("oriRecKey");
        block.registerReadOnlyFieldName("srcCode");
        block.registerReadOnlyFieldName("srcLocId");
        block.registerReadOnlyFieldName("srcRecKey");
        block.registerReadOnlyFieldName("srcLineRecKey");
        block.registerReadOnlyFieldName("srcDocId");
        block.registerReadOnlyFieldName("srcQty");
        
        // UOMREFSTK is read into a local here and tested further down, after the required-field
        // validators.
        final String uomRefStkSetting = BusinessUtility.getSetting("UOMREFSTK");          
        
        // Required on every material row: stock item, line type, name, UOM and four quantities
        // (matQty, returnQty, issueQty, gmatirQty).
        block.addValidator(new NotNullValidator ("stkId", 2));
        block.addValidator(new NotNullValidator ("lineType", 2));
        block.addValidator(new NotNullValidator ("name", 2));
        block.addValidator (new NotNullValidator ("uomId", 2));
        block.addValidator (new NotNullValidator ("matQty", 2));
        block.addValidator (new NotNullValidator ("returnQty", 2));
        block.addValidator (new NotNullValidator ("issueQty", 2));
        block.addValidator (new NotNullValidator ("gmatirQty", 2));
        block.addValidator (
                new ForeignDatabaseValidator(
                       Stkmas.class,
                       "stkId",
                       "stkId",
                       BusinessUtility.getValidatorAdditionalClause(applicationHome, LOVBeanMarks.STKMAS()),   
                       2));  
        // Same nested UOM rule as the header. A UOM check exists only when UOMREFSTK is "N", and
        // the UOMLOV value then picks the validator; required uomId is still enforced by the
        // not-null validator above.
        if (uomRefStkSetting != null && "N".equals(uomRefStkSetting)){
            if (uomlovSetting != null && "N".equals(uomlovSetting)){
                block.addValidator (
                       new  CustomizeUomValidator(
                               "stkId",
                               "uomId"));
            }else{
                block.addValidator (
                       new ForeignDatabaseValidator(
                                Stkuom.class,
                                "uomId",
                                "uomId",
                                BusinessUtility.getValidatorAdditionalClause(applicationHome, LOVBeanMarks.STKUOM()),   
                                2));
            }  
        }
        // Attribute values are checked as pairs, for example {stkattr1Id, stkattr1} against
        // Stkattr1Dtl, so a value must belong to its chosen attribute id. The ids alone are
        // checked separately right after.
        block.addValidator (new ForeignDatabaseValidator (Stkattr1Dtl.class, new String [] {"stkattr1Id", "stkattr1"}, 2));
        block.addValidator (new ForeignDatabaseValidator (Stkattr2Dtl.class, new String [] {"stkattr2Id", "stkattr2"}, 2));
        block.addValidator (new ForeignDatabaseValidator (Stkattr3Dtl.class, new String [] {"stkattr3Id", "stkattr3"}, 2));
        block.addValidator (new ForeignDatabaseValidator (Stkattr4Dtl.class, new String [] {"stkattr4Id", "stkattr4"}, 2));
        block.addValidator (new ForeignDatabaseValidator (Stkattr5Dtl.class, new String [] {"stkattr5Id", "stkattr5"}, 2));
        block.addValidator(new ForeignDatabaseValidator(
            Stkattr1.class,
            "stkattr1Id",
            2));
        block.addValidator(new ForeignDatabaseValidator(
            Stkattr2.class,
            "stkattr2Id",
            2)); 
        block.addValidator(new ForeignDatabaseValidator(
            Stkattr3.class,
            "stkattr3Id",
            2));
        block.addValidator(new ForeignDatabaseValidator(
            Stkattr4.class,
            "stkattr4Id",
            2));
        block.addValidator(new ForeignDatabaseValidator(
            Stkattr5.class,
            "stkattr5Id",
            2));                
        // Operation codes are validated on {optId, orgId}; the option block uses the same check.
        block.addValidator(
                new ForeignDatabaseValidator(
                        Optmas.class,
                        new String [] {"optId", "orgId"},
                        2));  
        block.addValidator(
                new ForeignDatabaseValidator(
                        Storemas.class,
                        "storeId",
                        "storeId",
                        BusinessUtility.getValidatorAdditionalClause(applicationHome, LOVBeanMarks.STOREMAS()),   
                        2));  
                        
         
        // Automator
        block.addAutomator (new CustomizeStkIdAutomatorMat ());                        
        // After the stock-item automator come the line-type automator and one automator for each
        // of the five attributes, in attribute order.
        block.addAutomator (AutomatorMarks.LineTypeAutomatorForDocument());
        block.addAutomator (new CustomizeStkattr1Automator());
        block.addAutomator (new CustomizeStkattr2Automator());
        block.addAutomator (new CustomizeStkattr3Automator());
        block.addAutomator (new CustomizeStkattr4Automator());
        block.addAutomator (new CustomizeStkattr5Automator());
        // Tooltips show the full column value for name and remark.
        block.addToolTipSwitch(new ColumnValueToolTipSwitch("name"));             
        block.addToolTipSwitch(new ColumnValueToolTipSwitch("remark"));             
        
        
        return block;
    }

    /**
     * Configures the option lines: numbered rows, one optId picker, required quantity fields and
     * an org-scoped reference check, with a custom automator on optId.
     */
    private Block createGwoOptBlock() {
        // Option rows are GwoOpt, and GwoOptDBT is passed as the second Block argument.
        final Block block = new Block (GwoOpt.class, GwoOptDBT.class);                       
        
        // Calculator
        final Calculator maxLineNoCalculator = CalculatorMarks.MaxCalculator("lineNo");
        // Same shared lineNo calculator pattern as the material block.
        block.addCalculator(maxLineNoCalculator);        
        
        // Defaults Applier
        block.setDefaultsApplier (new GwoOptDefaultsApplier(
            new ApplicationHomeVariable(applicationHome),
            maxLineNoCalculator));    
        
        // Besides the duplicate resetter, the option block has one transform support that maps the
        // optType constant to display text.
        block.setDuplicateResetter(new GwoOptDuplicateResetter());
        block.addTransformSupport (SystemConstantMarks.Optmas_OptType ());
        block.registerLOVBean ("optId", LOVBeanMarks.OPTMAS ());
        
        block.registerReadOnlyFieldName ("mainRecKey");
        block.registerReadOnlyFieldName ("masRecKey");              
                
        // optId, optType, openQty, compQty and balQty must all be non-null on each option row.
        block.addValidator(new NotNullValidator ("optId", 2));        
        block.addValidator(new NotNullValidator ("optType", 2));        
        block.addValidator(new NotNullValidator ("openQty", 2));        
        block.addValidator(new NotNullValidator ("compQty", 2));        
        block.addValidator(new NotNullValidator ("balQty", 2));  
        // The operation must exist in Optmas for the row's org; optType is not checked against any
        // table here.
        block.addValidator(
                new ForeignDatabaseValidator(
                        Optmas.class,
                        new String [] {"optId", "orgId"},
                        2));  
                        
         
        // Automator
        
        block.addAutomator (new CustomizeOptIdAutomator());
        
        return block;
    }    
    
    /**
     * Configures the attr2 lines, where each row holds one stkattr2 value with a picker, a
     * reference check and an automator that fills its name.
     */
    private Block createGwoAttr2Block() {
        // Attr2 rows are GwoAttr2, and GwoAttr2DBT is passed as the second Block argument.
        final Block block = new Block (GwoAttr2.class, GwoAttr2DBT.class);                       
        
        // Calculator
        final Calculator maxLineNoCalculator = CalculatorMarks.MaxCalculator("lineNo");
        block.addCalculator(maxLineNoCalculator);        
        
        // Defaults Applier
        block.setDefaultsApplier (new GwoAttr2DefaultsApplier(
            new ApplicationHomeVariable(applicationHome),
            maxLineNoCalculator));    
        
        // Same shared lineNo calculator and per-block duplicate resetter pattern as the other
        // child blocks.
        block.setDuplicateResetter(new GwoAttr2DuplicateResetter());
        
        // The stkattr2 picker here uses the STKATTR2DTL mark, the same one the assign action
        // installed in the constructor uses.
        block.registerLOVBean ("stkattr2", LOVBeanMarks.STKATTR2DTL ());
        
        block.registerReadOnlyFieldName ("mainRecKey");
        block.registerReadOnlyFieldName ("masRecKey");              
                               
        // The value is checked on stkattr2 alone, not paired with an attribute id as in the
        // material block.
        block.addValidator (
        new ForeignDatabaseValidator(
               Stkattr2Dtl.class,
               new String [] {"stkattr2"},
               2));

        // Automator
        block.addAutomator (new CustomizeStkattr2AutomatorMasstkattr2Id("stkattr2", "stkattr2Name"));
                           
        return block;
    }     
    
    /**
     * Configures the sleeve lines: a dynamic title, store and two attribute pickers, many
     * read-only quantity columns, per-column automators, color tooltips driven by app settings and
     * three total calculators.
     */
    private Block createGwoSleeveBlock () {           
        // Sleeve rows are GwoSleeve, and GwoSleeveDBT is passed as the second Block argument.
        final Block block = new Block (GwoSleeve.class, GwoSleeveDBT.class);                       
        
        // Dynamic Title Builder
        block.setDynamicTitleBuilder(new GwoSleeveDynamicTitleBuilder());
                   
        // Calculator
        final Calculator maxLineNoCalculator = CalculatorMarks.MaxCalculator("lineNo");
        // Same shared lineNo calculator and defaults applier pattern as the other child blocks.
        block.addCalculator(maxLineNoCalculator);        
        
        // Defaults Applier
        block.setDefaultsApplier (new GwoSleeveDefaultsApplier(
            new ApplicationHomeVariable(applicationHome),
            maxLineNoCalculator));    
        
        block.setDuplicateResetter(new GwoSleeveDuplicateResetter());
        // Store names are resolved for display, and the store code is both picked from and checked
        // against STOREMAS.
        block.addTransformSupport (PQMarks.Storemas_Name ());    
        block.registerLOVBean ("stkattr1", LOVBeanMarks.STKATTR1DTL ());
        block.registerLOVBean ("stkattr3", LOVBeanMarks.STKATTRDTL3 ());
        block.registerLOVBean ("storeId", LOVBeanMarks.STOREMAS ());
        
        // Besides the link keys and source trace fields, stkQty, actQty, finishQty and their 01 to
        // 16 columns are read-only, so users can edit only the stkattrNNQty columns among the
        // quantities.
        block.registerReadOnlyFieldName ("mainRecKey");
        block.registerReadOnlyFieldName ("masRecKey");
        block.registerReadOnlyFieldName("srcCode");
        block.registerReadOnlyFieldName("srcLocId");
        block.registerReadOnlyFieldName("srcRecKey");
        block.registerReadOnlyFieldName("srcLineRecKey");
        block.registerReadOnlyFieldName("srcDocId");
        // The totals stkQty, actQty and finishQty are read-only here and are also the fields of
        // the three calculators added at the end of this method.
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
        block.registerReadOnlyFieldName("finishQty");  
        block.registerReadOnlyFieldName("finish01Qty");    
        block.registerReadOnlyFieldName("finish02Qty"); 
        block.registerReadOnlyFieldName("finish03Qty"); 
        block.registerReadOnlyFieldName("finish04Qty"); 
        block.registerReadOnlyFieldName("finish05Qty");
        block.registerReadOnlyFieldName("finish06Qty"); 
        block.registerReadOnlyFieldName("finish07Qty"); 
        block.registerReadOnlyFieldName("finish08Qty"); 
        block.registerReadOnlyFieldName("finish09Qty"); 
        block.registerReadOnlyFieldName("finish10Qty"); 
        block.registerReadOnlyFieldName("finish11Qty"); 
        block.registerReadOnlyFieldName("finish12Qty"); 
        block.registerReadOnlyFieldName("finish13Qty"); 
        block.registerReadOnlyFieldName("finish14Qty"); 
        block.registerReadOnlyFieldName("finish15Qty"); 
        block.registerReadOnlyFieldName("finish16Qty");                
                               
        // Attr1 and attr3 values are each checked on their own value field, with no attribute id
        // paired in.
        block.addValidator (
        new ForeignDatabaseValidator(
               Stkattr1Dtl.class,
               new String [] {"stkattr1"},
               2));
        block.addValidator (
        new ForeignDatabaseValidator(
               Stkattr3Dtl.class,
               new String [] {"stkattr3"},
               2));
        block.addValidator(
                new ForeignDatabaseValidator(
                        Storemas.class,
                        "storeId",
                        "storeId",
                        BusinessUtility.getValidatorAdditionalClause(applicationHome, LOVBeanMarks.STOREMAS()),   
                        2));
        
        // Automator
        block.addAutomator (new CustomizeStkattr1AutomatorMasstkattr1Id("stkattr1", "stkattr1Name"));
        block.addAutomator (new CustomizeStkattr3AutomatorMasstkattr3Id("stkattr3", "stkattr3Name"));
        // Any of these colors may be null when the setting is missing or unusable, which switches
        // off the matching tooltip switches below.
        final Color color = BusinessUtility.getColor(actqtyBackgroundAppSetting);
        Color diffcolor = BusinessUtility.getColor(actqtyDiffBackgroundAppSetting);
        Color finishcolor = BusinessUtility.getColor(finishqtyDiffBackgroundAppSetting);
        // The loop runs for columns 1 to 16 inclusive and must match the act01Qty to act16Qty and
        // finish01Qty to finish16Qty read-only fields registered above.
        for (int i=1; i<=16; i++){
            // Zero-pads to two digits: i=3 gives stkattr03Qty, act03Qty and finish03Qty, while
            // i=12 gives stkattr12Qty.
            String stkattrQtyFieldName = "stkattr" + (i<10?("0"+i):i) + "Qty";
            String actQtyFieldName = "act" + (i<10?("0"+i):i) + "Qty";
            String finishQtyFieldName = "finish" + (i<10?("0"+i):i) + "Qty";
            
            // Every column gets its own CustomizeXQtyAutomator, whatever the color settings are.
            block.addAutomator (new CustomizeXQtyAutomator(stkattrQtyFieldName));
            // When the actual-quantity color exists, actNNQty is compared with stkattrNNQty using
            // color and diffcolor; diffcolor is passed even if it is null.
            if (color != null) block.addToolTipSwitch(new ColumnValueCompareToolTipSwitch(actQtyFieldName, stkattrQtyFieldName, color, diffcolor));
            if (finishcolor != null) block.addToolTipSwitch(new ColumnValueToolTipSwitch(finishQtyFieldName, false, finishcolor));
        }    
        // The same two tooltip rules are applied to the totals, comparing actQty with stkQty and
        // coloring finishQty.
        if (color != null) block.addToolTipSwitch(new ColumnValueCompareToolTipSwitch("actQty", "stkQty", color, diffcolor));
        if (finishcolor != null) block.addToolTipSwitch(new ColumnValueToolTipSwitch("finishQty", false, finishcolor));
        
        // Three field calculators for stkQty, actQty and finishQty, labelled from the bundle; a
        // missing label key throws during block creation.
        block.addCalculator(CalculatorMarks.FieldCalculator("stkQty", bundle.getString ("CALCULATOR_STK_QTY")));
        block.addCalculator(CalculatorMarks.FieldCalculator("actQty", bundle.getString ("CALCULATOR_ACT_QTY")));
        block.addCalculator(CalculatorMarks.FieldCalculator("finishQty", bundle.getString ("CALCULATOR_FINISH_QTY")));
        
        // Returned unattached; the constructor adds it to the header block as the last sub-block.
        return block;
    }
    

}
