/*
 * Builds a cost-sheet document screen from three data blocks: a header block over Gcostmas with
 * two child line blocks, one over Gcostmat (materials) and one over Gcostopt (options). The
 * constructor first fixes the ApplicationHome, taken either from a calling application's home or
 * from EpbSharedObjects. It then builds each block with its defaults, lookups, read-only fields,
 * validators and automators, nests the two line blocks under the header, and wraps them in a
 * Document with column privileges. Finally it builds the view and its menus from the loaded app
 * config. After that the framework drives the instance through action to open or add documents,
 * and through close to release the view.
 */
package com.solrolin.app.gcostn;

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
import com.bririren.pst.entity.Gcostmas;
import com.bririren.pst.entity.Gcostmat;
import com.bririren.pst.entity.Gcostopt;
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
import com.bririren.pst.entity.Supplier;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbtls.EpbApplicationUtility;
import com.solrolin.epbtls.framework.AddDocumentActionValueContext;
import com.solrolin.epbtls.framework.DocumentHelperFunctionGroup;
import com.solrolin.epbtls.framework.DocumentTransitionFunctionGroup;
import com.solrolin.epbtls.framework.OpenDocumentActionValueContext;
import com.solrolin.epbtls.framework.action.PushImportDocumentLineAction;
import com.solrolin.epbtls.framework.action.StockQuantityAction;
import com.solrolin.epbtls.framework.automator.AutomatorMarks;
import com.solrolin.epbtls.framework.calculator.CalculatorMarks;
import com.solrolin.epbtls.framework.pool.ColumnValueToolTipSwitch;
import com.solrolin.epbtls.framework.pool.TransformSupportPoolBeanMarks;
import com.solrolin.epbtls.framework.validator.CustomizeUomValidator;

import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.Action;

import com.solrolin.app.gbomn.CustomizeStkIdAutomator;
import com.solrolin.app.gbomn.CustomizeCustIdAutomator;
import com.solrolin.app.gbomn.CustomizeStkattr1Automator;
import com.solrolin.app.gbomn.CustomizeStkattr2Automator;
import com.solrolin.app.gbomn.CustomizeStkattr3Automator;
import com.solrolin.app.gbomn.CustomizeStkattr4Automator;
import com.solrolin.app.gbomn.CustomizeStkattr5Automator;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GCOSTN extends AbstractApplication {
    
    /**
     * Used only by close, to log a failed view cleanup.
     */
    private static final Log LOG = LogFactory.getLog(GCOSTN.class);
    
    /**
     * Loaded through the framework's app bundle control; it supplies the captions for the two
     * header form groups.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("gcostn", BundleControl.getAppBundleControl());
    
    /**
     * Every block, validator clause and defaults applier reads this identity, so it is assigned
     * first in the constructor, before any create method runs.
     */
    private final ApplicationHome applicationHome;
    private final Block gcostmasBlock;
    private final Block gcostmatBlock;
    private final Block gcostoptBlock;
    private final Document document;
    private final View documentView;
    
    /**
     * Read once and shared by the header and material blocks, so both decide the remark lookup the
     * same way.
     */
    private final String remarklovSetting;
    
    
    /**
     * Passes null, so every home value comes from EpbSharedObjects.
     */
    public GCOSTN() {
        this(null);
    }
    
    /**
     * Each of charset, location, organisation and user follows the same null test, so the values
     * all come from the caller's home or all from EpbSharedObjects, never a mix of the two.
     */
    public GCOSTN(ApplicationHome sourceApplicationHome) {
        applicationHome = new ApplicationHome(
                GCOSTN.class.getSimpleName(),
                sourceApplicationHome == null ? EpbSharedObjects.getCharset() : sourceApplicationHome.getCharset(),
                sourceApplicationHome == null ? EpbSharedObjects.getLocId() : sourceApplicationHome.getLocId(),
                sourceApplicationHome == null ? EpbSharedObjects.getOrgId() : sourceApplicationHome.getOrgId(),
                sourceApplicationHome == null ? EpbSharedObjects.getUserId() : sourceApplicationHome.getUserId()
        );
        
        // Must be read before the create calls below, because createGcostmasBlock and
        // createGcostmatBlock both test this field; reading it later would leave it null there and
        // skip the remark lookup.
        remarklovSetting=BusinessUtility.getSetting("REMARKLOV");
        
        // The create methods read applicationHome and remarklovSetting, which is why they run only
        // after both are assigned.
        gcostmasBlock = createGcostmasBlock();
        gcostmatBlock = createGcostmatBlock();
        gcostoptBlock = createGcostoptBlock();
        
        // Nesting makes the material and option lines children of the header, so a Document built
        // from the header alone still covers all three blocks.
        gcostmasBlock.addSubBlock(gcostmatBlock);
        gcostmasBlock.addSubBlock(gcostoptBlock);
        
        document = new Document(gcostmasBlock);
        document.addValueContext(applicationHome);
        
        //设置权限以去掉 列 元素
        GcostnSecurityControl securityControl = new GcostnSecurityControl();
        // Each price or cost column is tied to a privilege code: the two line cost columns to
        // COSTPRICE and the four purchase price fields to PURPRICE.
        securityControl.registerPrivilege("lineOptCost", "COSTPRICE");
        securityControl.registerPrivilege("lineMatCost", "COSTPRICE");
        securityControl.registerPrivilege("purNetPrice", "PURPRICE");
        securityControl.registerPrivilege("purPrice", "PURPRICE");
        securityControl.registerPrivilege("purDiscNum", "PURPRICE");
        securityControl.registerPrivilege("purDiscChr", "PURPRICE");
        // Attached before buildDocumentView receives this document below.
        document.setSecurityControl(securityControl);
        //设置权限以去掉 列 元素
        
        Properties appConfig = ConfigUtility.loadAppConfig(this, true);
        documentView = DocumentViewBuilder.buildDocumentView(document, appConfig);
        
        // The group's actions are installed as a menu under the group's own name, acting on this
        // view.
        DocumentTransitionFunctionGroup documentTransitionFunctionGroup = new DocumentTransitionFunctionGroup(
                documentView,
                new int[] {0, 1, 2, 3, 19, 11, 12, 13});
        DocumentViewBuilder.installMenu(
                documentView,
                documentTransitionFunctionGroup.getName(),
                documentTransitionFunctionGroup.getActions());
        
        DocumentHelperFunctionGroup documentHelperFunctionGroup = new DocumentHelperFunctionGroup(
                documentView,
                new int[] {1, 10, 11, 12, 14, 15, 30});
        DocumentViewBuilder.installMenu(
                documentView,
                documentHelperFunctionGroup.getName(),
                documentHelperFunctionGroup.getActions());
        
        // Each line block gets its own import action; both name "GCOSTMAS" with the header block
        // as source, differing only in the target line block (materials here, options below).
        DocumentViewBuilder.installComponent(
                documentView, 
                gcostmatBlock,
                new PushImportDocumentLineAction(documentView, gcostmasBlock, appConfig, "GCOSTMAS", gcostmasBlock, gcostmatBlock));
        
        DocumentViewBuilder.installComponent(
                documentView, 
                gcostoptBlock,
                new PushImportDocumentLineAction(documentView, gcostmasBlock, appConfig, "GCOSTMAS", gcostmasBlock, gcostoptBlock));
        
        // The same Swing Action object is installed as a block component and as a menu item, so
        // its enabled state and other properties are shared by both entries.
        final Action stockQuantityActionForGcostmat = new StockQuantityAction(documentView, gcostmatBlock);
        DocumentViewBuilder.installComponent(
                documentView, 
                gcostmatBlock, 
                stockQuantityActionForGcostmat);
        DocumentViewBuilder.installMenuItem(
                documentView,
                gcostmatBlock, 
                new Action[] {
                    stockQuantityActionForGcostmat,
                });
        
        // Editing during approval is allowed only when APPROVINGEDIT is exactly "Y"; null or any
        // other value keeps it off.
        DocumentViewBuilder.setModifyWhileApprovingAllowed(
                documentView, 
                "Y".equals(BusinessUtility.getSetting("APPROVINGEDIT")));
    }
    
    
    public ApplicationHome getApplicationHome() {
        return applicationHome;
    }
    
    public View getApplicationView() {
        return documentView;
    }
    
    /**
     * Returns a new array on each call, ordered header, materials, options.
     */
    public Block[] getBlocks() {
        return new Block[]{gcostmasBlock, gcostmatBlock, gcostoptBlock};
    }
    
    /**
     * closeCondition is not consulted; the method returns 0 when cleanup succeeds, and 1 after
     * logging any Throwable, so a failing cleanup never propagates to the caller.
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
     * An open request uses the source compound view when there is one, and falls back to sample
     * beans only when it is null; if both are null nothing is opened. An add request hands its
     * compound view to addDocument. Any other context is ignored, and the method always returns
     * null.
     */
    public ValueContext action(ValueContext actionContext) {
        if (actionContext instanceof OpenDocumentActionValueContext) {
            OpenDocumentActionValueContext valueContext = (OpenDocumentActionValueContext) actionContext;
            if (valueContext.getSourceCompoundView() != null) {
                document.openDocument(
                        valueContext.getSourceCompoundView(),
                        valueContext.getSourcePosition(),
                        valueContext.isOpenForEdit());
            } else if (valueContext.getSourceSampleBeans() != null) {
                document.openDocument(
                        valueContext.getSourceSampleBeans(),
                        valueContext.getSourcePosition(),
                        valueContext.isOpenForEdit());
            }
        } else if (actionContext instanceof AddDocumentActionValueContext) {
            AddDocumentActionValueContext valueContext = (AddDocumentActionValueContext) actionContext;
            document.addDocument(valueContext.getSourceCompoundView());
        }
        return null;
    }
    
    
    private Block createGcostmasBlock() {
        Block result = new Block(Gcostmas.class, null);
        
        // The header's variable is explicitly initialised from the home's organisation, location,
        // charset, user and app code before it goes to GcostmasDefaultsApplier. That applier reads
        // location, organisation, user, employee and department from it.
        ApplicationHomeVariable applicationHomeVariable = new ApplicationHomeVariable(applicationHome);
        EpbApplicationUtility.initializeApplicationHomeVariable(
                applicationHomeVariable, 
                applicationHome.getOrgId(), 
                applicationHome.getLocId(), 
                applicationHome.getCharset(), 
                applicationHome.getUserId(), 
                applicationHome.getAppCode());
        
        result.setDefaultsApplier(new GcostmasDefaultsApplier(applicationHomeVariable));
        
        // Display transforms for location, organisation, project, user, employee, department and
        // unit names, plus the status flag.
        result.addTransformSupport(PQMarks.EpLoc_Name());
        result.addTransformSupport(PQMarks.EpOrg_Name());
        result.addTransformSupport(PQMarks.Projmas_Name());
        result.addTransformSupport(PQMarks.EpUser_Name());
        result.addTransformSupport(PQMarks.EpEmp_Name());
        result.addTransformSupport(PQMarks.EpDept_Name());
        result.addTransformSupport(PQMarks.Stkuom_Name());
        result.addTransformSupport(SystemConstantMarks.Sbookingmas_StatusFlg());
        
        result.registerLOVBean("custId", LOVBeanMarks.CUSTOMEREDIT());
        result.registerLOVBean("deptId", LOVBeanMarks.DEPTEDIT());
        result.registerLOVBean("empId", LOVBeanMarks.EMPEDIT());
        result.registerLOVBean("projId", LOVBeanMarks.PROJMAS());
        
        // Only the exact value "N" switches the unit lookup to the stock-referenced list; null or
        // any other value uses the plain unit list.
        String uomlovSetting = BusinessUtility.getSetting("UOMLOV");
        if (uomlovSetting != null && "N".equals(uomlovSetting)) {
            result.registerLOVBean("uomId", LOVBeanMarks.UOMREFSTK());
        } else {
            result.registerLOVBean("uomId", LOVBeanMarks.STKUOM());
        }
        
        
        result.registerLOVBean("stkId", LOVBeanMarks.ITEMMAS());
        
        // The remark lookup is registered only when REMARKLOV is exactly "Y".
        if("Y".equals(remarklovSetting)){
            result.registerLOVBean("remark", LOVBeanMarks.EPREMARK());
        }
        
        // When DOCDATE is "Y", the document date stays at the default set by the defaults applier
        // and cannot be edited.
        String docdateSetting=BusinessUtility.getSetting("DOCDATE");
        if("Y".equals(docdateSetting)){
            result.registerReadOnlyFieldName("docDate");
        }
        
        // Organisation, location and user are filled by the defaults applier and the three totals
        // start at zero there; registering them as read-only keeps them out of user edits.
        result.registerReadOnlyFieldName("orgId");
        result.registerReadOnlyFieldName("locId");
        result.registerReadOnlyFieldName("userId");
        result.registerReadOnlyFieldName("totalMatCost");
        result.registerReadOnlyFieldName("totalExpCost");
        result.registerReadOnlyFieldName("totalCost");
        
        // A header cannot pass validation without location, organisation, date, stock item, name
        // and unit.
        result.addValidator(new NotNullValidator("locId", 2));
        result.addValidator(new NotNullValidator("orgId", 2));
        result.addValidator(new NotNullValidator("docDate", 2));
        result.addValidator(new NotNullValidator("stkId", 2));
        result.addValidator(new NotNullValidator("name", 2));
        result.addValidator(new NotNullValidator("uomId", 2));
        // Project, department and employee are checked against their tables using the same
        // additional clause as the matching lookup; department and employee are matched together
        // with orgId.
        result.addValidator(new ForeignDatabaseValidator(Projmas.class, "projId", "projId", BusinessUtility.getValidatorAdditionalClause(applicationHome, LOVBeanMarks.PROJMAS()),2));
        result.addValidator(new ForeignDatabaseValidator(EpDept.class,new String[]{"deptId","orgId"},BusinessUtility.getValidatorAdditionalClause(applicationHome, LOVBeanMarks.DEPTEDIT()), 2));
        result.addValidator(new ForeignDatabaseValidator(EpEmp.class,new String[]{"empId","orgId"}, BusinessUtility.getValidatorAdditionalClause(applicationHome, LOVBeanMarks.EMPEDIT()),2));
        
        // A table check on the unit is added only when UOMREFSTK is "N". If UOMLOV is also "N",
        // CustomizeUomValidator checks stkId and uomId as a pair; otherwise the unit is checked
        // against Stkuom alone. For example, UOMREFSTK "N" with UOMLOV "Y" gives the Stkuom check,
        // and UOMREFSTK "Y" gives no unit check at all.
        String uomRefStkSetting = BusinessUtility.getSetting("UOMREFSTK");
        if (uomRefStkSetting != null && "N".equals(uomRefStkSetting)) {
            if (uomlovSetting != null && "N".equals(uomlovSetting)) {
                result.addValidator(new CustomizeUomValidator("stkId", "uomId"));
            } else {
                result.addValidator(new ForeignDatabaseValidator(Stkuom.class, "uomId", "uomId", BusinessUtility.getValidatorAdditionalClause(applicationHome, LOVBeanMarks.STKUOM()),2));
            }
        }
        
        
        // Customer is matched with orgId and the customer lookup's clause, and the stock item with
        // the item lookup's clause.
        result.addValidator(new ForeignDatabaseValidator(Customer.class,new String[]{"custId","orgId"},BusinessUtility.getValidatorAdditionalClause(applicationHome, LOVBeanMarks.CUSTOMEREDIT()), 2));
        
        result.addValidator(new ForeignDatabaseValidator(Stkmas.class, "stkId", "stkId", BusinessUtility.getValidatorAdditionalClause(applicationHome, LOVBeanMarks.ITEMMAS()),2));
        
        // The customer and stock automators come from the gbomn package and are shared with it.
        result.addAutomator(AutomatorMarks.EmpIdAutomator());
        
        result.addAutomator(new CustomizeCustIdAutomator());
        result.addAutomator(new CustomizeStkIdAutomator());
        
        // getString throws MissingResourceException if a key is absent, which would abort
        // construction.
        result.registerFormGroup(
                "gcostnGroup1",
                bundle.getString("GCOSTN_GROUP_1"));
        result.registerFormGroup(
                "gcostnGroup2",
                bundle.getString("GCOSTN_GROUP_2"));
        
        // Pairs each id field with its name field on the form.
        result.registerFormPair("custId", "custName");
        result.registerFormPair("stkId", "name");
        
        return result;
    }
    
    private Block createGcostmatBlock() {
        Block result = new Block(Gcostmat.class, GcostmatDBT.class);
        
        // The same MaxCalculator instance is registered on the block and passed to the defaults
        // applier, so the applier is tied to the value this block computes rather than to a
        // separate calculator.
        Calculator maxLineNoCalculator = CalculatorMarks.MaxCalculator("lineNo");
        result.addCalculator(maxLineNoCalculator);
        result.setDefaultsApplier(new GcostmatDefaultsApplier(new ApplicationHomeVariable(applicationHome), maxLineNoCalculator));
        result.setDuplicateResetter(new GcostmatDuplicateResetter());
        result.addTransformSupport(PQMarks.Stkuom_Name());
        result.addTransformSupport(PQMarks.Optmas_Description());
        result.addTransformSupport(PQMarks.Supplier_PurAccName());
        
        // Quantity and message columns drawn from one TmpQtydtl pool rather than from separate
        // transforms.
        result.setupTransformSupportPool(
                TransformSupportPoolBeanMarks.TmpQtydtl(new String[] {
                    "atpQty",
                    "atdQty",
                    "onhandQty",
                    "incomingQty",
                    "inqcQty",
                    "lineMsg",
                    "colorMap",
                }));
        result.addTransformSupport(SystemConstantMarks.Bommat_LineType());
        
        result.registerLOVBean("stkId", LOVBeanMarks.ITEMMAS());
        
        // Read again here and follows the same "N" rule as the header.
        String uomlovSetting = BusinessUtility.getSetting("UOMLOV");
        if (uomlovSetting != null && "N".equals(uomlovSetting)) {
            result.registerLOVBean("uomId", LOVBeanMarks.UOMREFSTK());
        } else {
            result.registerLOVBean("uomId", LOVBeanMarks.STKUOM());
        }
        
        
        result.registerLOVBean("stkattr1Id", LOVBeanMarks.STKATTR1());
        result.registerLOVBean("stkattr2Id", LOVBeanMarks.STKATTR2());
        result.registerLOVBean("stkattr3Id", LOVBeanMarks.STKATTR3());
        result.registerLOVBean("stkattr4Id", LOVBeanMarks.STKATTR4());
        result.registerLOVBean("stkattr5Id", LOVBeanMarks.STKATTR5());
        result.registerLOVBean("stkattr1", LOVBeanMarks.STKATTR1DTL());
        result.registerLOVBean("stkattr2", LOVBeanMarks.STKATTR2DTL());
        result.registerLOVBean("stkattr3", LOVBeanMarks.STKATTRDTL3());
        result.registerLOVBean("stkattr4", LOVBeanMarks.STKATTRDTL4());
        result.registerLOVBean("stkattr5", LOVBeanMarks.STKATTRDTL5());
        result.registerLOVBean("purAccId", LOVBeanMarks.SUPPLIEREDIT());
        result.registerLOVBean("purCurrId", LOVBeanMarks.CURR());
        result.registerLOVBean("optId", LOVBeanMarks.OPTMAS());
        
        if("Y".equals(remarklovSetting)){
            result.registerLOVBean("remark", LOVBeanMarks.EPREMARK());
        }
        
        
        // Key fields and the computed lineMatCost are read-only; purDiscNum is also one of the
        // four fields the price automators below take.
        result.registerReadOnlyFieldName("mainRecKey");
        result.registerReadOnlyFieldName("masRecKey");
        result.registerReadOnlyFieldName("oriRecKey");
        result.registerReadOnlyFieldName("lineMatCost");
        result.registerReadOnlyFieldName("purDiscNum");
        
        // Used only for the unit check below, which follows the same two-setting rule as the
        // header.
        String uomRefStkSetting = BusinessUtility.getSetting("UOMREFSTK");
        
        result.addValidator(new NotNullValidator("stkId", 2));
        result.addValidator(new NotNullValidator("lineType", 2));
        result.addValidator(new NotNullValidator("name", 2));
        result.addValidator(new NotNullValidator("uomId", 2));
        result.addValidator(new NotNullValidator("matQty", 2));
        result.addValidator(new ForeignDatabaseValidator(Stkmas.class, "stkId", "stkId", BusinessUtility.getValidatorAdditionalClause(applicationHome, LOVBeanMarks.ITEMMAS()),2));
        if (uomRefStkSetting != null && "N".equals(uomRefStkSetting)) {
            if (uomlovSetting != null && "N".equals(uomlovSetting)) {
                result.addValidator(new CustomizeUomValidator("stkId", "uomId"));
            } else {
                result.addValidator(new ForeignDatabaseValidator(Stkuom.class, "uomId", "uomId", BusinessUtility.getValidatorAdditionalClause(applicationHome, LOVBeanMarks.STKUOM()),2));
            }
        }
        
        // Each attribute value is checked together with its attribute id against the detail table.
        result.addValidator(new ForeignDatabaseValidator(Stkattr1Dtl.class, new String[] {"stkattr1Id","stkattr1"},2));
        result.addValidator(new ForeignDatabaseValidator(Stkattr2Dtl.class, new String[] {"stkattr2Id","stkattr2"},2));
        result.addValidator(new ForeignDatabaseValidator(Stkattr3Dtl.class, new String[] {"stkattr3Id","stkattr3"},2));
        result.addValidator(new ForeignDatabaseValidator(Stkattr4Dtl.class, new String[] {"stkattr4Id","stkattr4"},2));
        result.addValidator(new ForeignDatabaseValidator(Stkattr5Dtl.class, new String[] {"stkattr5Id","stkattr5"},2));
        
        // Each attribute id is checked on its own against its master table.
        result.addValidator(new ForeignDatabaseValidator(Stkattr1.class, "stkattr1Id",2));
        result.addValidator(new ForeignDatabaseValidator(Stkattr2.class, "stkattr2Id",2));
        result.addValidator(new ForeignDatabaseValidator(Stkattr3.class, "stkattr3Id",2));
        result.addValidator(new ForeignDatabaseValidator(Stkattr4.class, "stkattr4Id",2));
        result.addValidator(new ForeignDatabaseValidator(Stkattr5.class, "stkattr5Id",2));
        result.addValidator(new ForeignDatabaseValidator(Optmas.class, new String[] {"optId","orgId"},2));
        // The line's field names differ from the table columns: purAccId is matched to suppId and
        // purCurrId to currId, both scoped by orgId.
        result.addValidator(new ForeignDatabaseValidator(
                Supplier.class,
                new String[] {"orgId", "suppId"}, 
                new String[] {"orgId", "purAccId"},
                BusinessUtility.getValidatorAdditionalClause(applicationHome, LOVBeanMarks.SUPPLIEREDIT()),
                2
                ));
        result.addValidator(new ForeignDatabaseValidator(
                EpCurr.class,
                new String[] {"orgId", "currId"}, 
                new String[] {"orgId", "purCurrId"},
                2));
        
        
        
        result.addAutomator(new CustomizeStkIdAutomator());
        result.addAutomator(AutomatorMarks.LineTypeAutomatorForDocument());
        result.addAutomator(new CustomizeStkattr1Automator());
        result.addAutomator(new CustomizeStkattr2Automator());
        result.addAutomator(new CustomizeStkattr3Automator());
        result.addAutomator(new CustomizeStkattr4Automator());
        result.addAutomator(new CustomizeStkattr5Automator());
        // The supplier and currency automators both work on purCurrId and purCurrRate, and the
        // three price automators share the same four price fields.
        result.addAutomator(AutomatorMarks.SuppIdAutomator("purAccId", "purAccName", "purCurrId", "purCurrRate"));
        result.addAutomator(AutomatorMarks.CurrIdAutomator("purCurrId", "purCurrRate"));
        result.addAutomator(AutomatorMarks.ListPriceAutomator("purPrice", "purDiscChr", "purDiscNum", "purNetPrice"));
        result.addAutomator(AutomatorMarks.DiscChrAutomator("purPrice", "purDiscChr", "purDiscNum", "purNetPrice"));
        result.addAutomator(AutomatorMarks.NetPriceAutomator("purPrice", "purDiscChr", "purDiscNum", "purNetPrice"));
        
        // Name and remark values are shown as tooltips on their columns.
        result.addToolTipSwitch(new ColumnValueToolTipSwitch("name"));
        result.addToolTipSwitch(new ColumnValueToolTipSwitch("remark"));
        
        
        return result;
    }
    
    /**
     * Option lines reuse the material pattern: a MaxCalculator on lineNo is shared with the
     * defaults applier, optId has one lookup and an orgId-scoped table check, and
     * CustomizeOptIdAutomator handles optId changes.
     */
    private Block createGcostoptBlock() {
        Block result = new Block(Gcostopt.class, GcostoptDBT.class);
        
        Calculator maxLineNoCalculator = CalculatorMarks.MaxCalculator("lineNo");
        result.addCalculator(maxLineNoCalculator);
        result.setDefaultsApplier(new GcostoptDefaultsApplier(new ApplicationHomeVariable(applicationHome), maxLineNoCalculator));
        result.setDuplicateResetter(new GcostoptDuplicateResetter());
        result.addTransformSupport(SystemConstantMarks.Optmas_OptType());
        result.registerLOVBean("optId", LOVBeanMarks.OPTMAS());
        
        result.registerReadOnlyFieldName("mainRecKey");
        result.registerReadOnlyFieldName("masRecKey");
        result.registerReadOnlyFieldName("lineOptCost");
        
        result.addValidator(new NotNullValidator("optId", 2));
        result.addValidator(new NotNullValidator("optType", 2));
        
        result.addValidator(new ForeignDatabaseValidator(Optmas.class, new String[] {"optId","orgId"},2));
        
        result.addAutomator(new CustomizeOptIdAutomator());
        return result;
    }
}
