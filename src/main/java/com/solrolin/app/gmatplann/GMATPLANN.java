/*
 * Builds a document-entry screen for one master record and its detail rows on a block framework.
 * The constructor first resolves the session context and reads the settings, because each create
 * method reads those fields. It then builds seven blocks and links them into a tree: master, to
 * lines, to material, attr2 and assortment rows, plus master, to supplier rows, to per-supplier
 * material rows. It wraps the tree in a Document with field privileges, builds the view and
 * installs menus and actions. At run time, action() feeds open and add requests into that document
 * and close() cleans up the view.
 */
package com.solrolin.app.gmatplann;

import com.bririren.beans.GmatplanSupp;
import com.bririren.beans.StoremasLocView;
import com.bririren.beans.TrnGmatplanFromGorder;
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
import com.bririren.pst.entity.EpCurr;
import com.bririren.pst.entity.EpDept;
import com.bririren.pst.entity.EpEmp;
import com.bririren.pst.entity.GmatplanAssortment;
import com.bririren.pst.entity.GmatplanAttr2;
import com.bririren.pst.entity.Gmatplanline;
import com.bririren.pst.entity.Gmatplanmas;
import com.bririren.pst.entity.Gmatplanmat;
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
import com.bririren.pst.entity.StkmasCust;
import com.bririren.pst.entity.Stkuom;
import com.bririren.pst.entity.Supplier;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbtls.EpbApplicationUtility;
import com.solrolin.epbtls.framework.AddDocumentActionValueContext;
import com.solrolin.epbtls.framework.DefaultSecurityControl;
import com.solrolin.epbtls.framework.DocumentHelperFunctionGroup;
import com.solrolin.epbtls.framework.DocumentShortcutFunctionGroup;
import com.solrolin.epbtls.framework.DocumentTransitionFunctionGroup;
import com.solrolin.epbtls.framework.OpenDocumentActionValueContext;
import com.solrolin.epbtls.framework.action.AssignDoclineAction;
import com.solrolin.epbtls.framework.action.DisplayStockInfoAction;
import com.solrolin.epbtls.framework.action.PushImportDocumentLineAction;
import com.solrolin.epbtls.framework.action.StockQuantityAction;
import com.solrolin.epbtls.framework.action.ViewSourceAction;
import com.solrolin.epbtls.framework.automator.AutomatorMarks;
import com.solrolin.epbtls.framework.calculator.CalculatorMarks;
import com.solrolin.epbtls.framework.pool.ColumnValueCompareToolTipSwitch;
import com.solrolin.epbtls.framework.pool.ColumnValueToolTipSwitch;
import com.solrolin.epbtls.framework.pool.TransformSupportPoolBeanMarks;
import com.solrolin.epbtls.framework.validator.CustomizeUomValidator;
import com.solrolin.epbtls.framework.validator.LegacyDocumentLineRelatedInformationValidator;

import java.awt.Color;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Every field is final and set once in the constructor, so the overrides below only hand out
 * objects that were built there.
 */
public class GMATPLANN extends AbstractApplication {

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
        return new Block[]{
            gmatplanmasBlock,
            gmatplanlineBlock,
            gmatplanAttr2Block,
            gmatplanAssortmentBlock,
            gmatplanmatBlock,
            gmatplanSuppBlock,
            gmatplanmatForsuppBlock,
            new Block(TrnGmatplanFromGorder.class, null)
        };
    }

    @Override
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
    public ValueContext action(ValueContext input) {

        if (input instanceof OpenDocumentActionValueContext) {
            OpenDocumentActionValueContext openDocumentActionValueContext = (OpenDocumentActionValueContext) input;
            // The compound view is checked first, so when both sources are set the sample beans
            // are never used; position and edit flag are passed on unchanged in either branch.
            if (openDocumentActionValueContext.getSourceCompoundView() != null) {
                document.openDocument(openDocumentActionValueContext.getSourceCompoundView(), openDocumentActionValueContext.getSourcePosition(), openDocumentActionValueContext.isOpenForEdit());
            } else if (openDocumentActionValueContext.getSourceSampleBeans() != null) {
                document.openDocument(openDocumentActionValueContext.getSourceSampleBeans(), openDocumentActionValueContext.getSourcePosition(), openDocumentActionValueContext.isOpenForEdit());
            }
        } else if (input instanceof AddDocumentActionValueContext) {
            AddDocumentActionValueContext addDocumentActionValueContext = (AddDocumentActionValueContext) input;
            document.addDocument(addDocumentActionValueContext.getSourceCompoundView());
        }

        return null;
    }  
    
    /**
     * Configures the root master block, which has no second constructor argument, unlike the child
     * blocks that take a DBT class. Its defaults applier gets a variable filled in the order org,
     * loc, charset, user, app code, which differs from the ApplicationHome constructor's order of
     * charset, loc, org, user.
     */
    private Block createGmatplanmasBlock(){
        final Block block = new Block(Gmatplanmas.class, null);
        ApplicationHomeVariable applicationHomeVariable = new ApplicationHomeVariable(applicationHome);
        EpbApplicationUtility.initializeApplicationHomeVariable(applicationHomeVariable,
                applicationHome.getOrgId(), applicationHome.getLocId(),
                applicationHome.getCharset(), applicationHome.getUserId(),
                applicationHome.getAppCode());
        block.setDefaultsApplier(new GmatplanmasDefaultsApplier(applicationHomeVariable));
        block.addTransformSupport(PQMarks.EpLoc_Name());
        block.addTransformSupport(PQMarks.EpOrg_Name());
        block.addTransformSupport(PQMarks.EpUser_Name());
        block.addTransformSupport(PQMarks.EpDept_Name());
        block.addTransformSupport(PQMarks.EpEmp_Name());
        block.addTransformSupport(PQMarks.Projmas_Name());
        block.addTransformSupport(SystemConstantMarks.Womas_StatusFlg());
        block.registerLOVBean("deptId", LOVBeanMarks.DEPTEDIT());
        block.registerLOVBean("projId", LOVBeanMarks.PROJMAS());
        block.registerLOVBean("empId", LOVBeanMarks.EMPEDIT());
        // remarklovSetting is read once in the constructor before any block is created; only the
        // exact string "Y" adds the remark LOV, so a null or lowercase value leaves it off.
        if (YES.equals(remarklovSetting)) {
            block.registerLOVBean("remark", LOVBeanMarks.EPREMARK());
        }
        // Unlike REMARKLOV, DOCDATE is fetched on every call of this method; an exact "Y" makes
        // docDate read-only while the not-null check below still applies to it.
        String docdateSetting = BusinessUtility.getSetting("DOCDATE");
        if (YES.equals(docdateSetting)) {
            block.registerReadOnlyFieldName("docDate");
        }

        // userId, orgId and locId are always read-only here; locId is still checked as not null
        // below.
        block.registerReadOnlyFieldName("userId");
        block.registerReadOnlyFieldName("orgId");
        block.registerReadOnlyFieldName("locId");

        block.addValidator(new NotNullValidator("locId", 2));
        block.addValidator(new NotNullValidator("docDate", 2));
        // Each foreign check takes its extra clause from the same LOV mark registered for that
        // field above, so a value accepted by validation is filtered the same way as the pick
        // list. Department and employee are matched together with orgId.
        block.addValidator(new ForeignDatabaseValidator(Projmas.class, "projId", "projId", BusinessUtility.getValidatorAdditionalClause(applicationHome, LOVBeanMarks.PROJMAS()), 2));
        block.addValidator(new ForeignDatabaseValidator(EpDept.class, new String[]{"deptId", "orgId"}, BusinessUtility.getValidatorAdditionalClause(applicationHome, LOVBeanMarks.DEPTEDIT()), 2));
        block.addValidator(new ForeignDatabaseValidator(EpEmp.class, new String[]{"empId", "orgId"}, BusinessUtility.getValidatorAdditionalClause(applicationHome, LOVBeanMarks.EMPEDIT()), 2));

        // The employee and department automators react to the empId and deptId fields that have
        // LOVs and validators above.
        block.addAutomator(AutomatorMarks.EmpIdAutomator());
        block.addAutomator(AutomatorMarks.DeptIdAutomator());

        // The group label comes from the resource bundle, so a missing GMATPLANN_GROUP_1 key makes
        // getString throw during construction.
        block.registerFormGroup("gmatplannGroup1", bundle.getString("GMATPLANN_GROUP_1"));
        return block;
    }
    
    /**
     * Configures the line block under the master. The max-lineNo calculator is added to the block
     * and the same instance is handed to the defaults applier, so new lines can be numbered from
     * the running maximum.
     */
    private Block createGmatplanlineBlock(){
        final Block block = new Block(Gmatplanline.class, GmatplanlineDBT.class);
        Calculator maxLineNoCalculator = CalculatorMarks.MaxCalculator("lineNo");
        block.addCalculator(maxLineNoCalculator);
        block.setDefaultsApplier(new GmatplanlineDefaultsApplier(new ApplicationHomeVariable(applicationHome), maxLineNoCalculator));
        // The resetter is installed for duplicated lines; what it clears is defined in
        // GmatplanlineDuplicateResetter.
        block.setDuplicateResetter(new GmatplanlineDuplicateResetter());

        block.addTransformSupport(PQMarks.Storemas_Name());
        block.addTransformSupport(PQMarks.Stkuom_Name());
        block.addTransformSupport(PQMarks.Stkattr1_Name());
        block.addTransformSupport(PQMarks.Stkattr2_Name());
        block.addTransformSupport(PQMarks.Stkattr3_Name());
        block.addTransformSupport(PQMarks.Epappcharset_SrcCodeName());
        // The pool carries 13 quantity and display names; the same list is repeated in the
        // material and per-supplier material blocks, so a change to it belongs in all three.
        block.setupTransformSupportPool(TransformSupportPoolBeanMarks.TmpQtydtl(new String[]{"atpQty", "atdQty", "onhandQty", "incomingQty", "docReservedQty", "docLocatedQty", "docBackorderQty", "inqcQty", "colorMap", "lineMsg", "packQty", "balQty", "leadTime"}));
        block.addTransformSupport(SystemConstantMarks.Quotline_LineType());
        block.addTransformSupport(SystemConstantMarks._CompleteFlg());
        block.addTransformSupport(SystemConstantMarks.Gorderline_PackingType());
        block.addTransformSupport(SystemConstantMarks.Gordermas_OrderType());

        block.registerLOVBean("stkId", LOVBeanMarks.STKMAS());
        block.registerLOVBean("custId", LOVBeanMarks.CUSTOMEREDIT());
        block.registerLOVBean("storeId", LOVBeanMarks.STOREMASLOC());
        block.registerLOVBean("stkattr1Id", LOVBeanMarks.STKATTR1());
        block.registerLOVBean("stkattr2Id", LOVBeanMarks.STKATTR2());
        block.registerLOVBean("stkattr3Id", LOVBeanMarks.STKATTR3());
        block.registerLOVBean("refStkId", LOVBeanMarks.STKMASCUST());
        if (YES.equals(remarklovSetting)) {
            block.registerLOVBean("remark", LOVBeanMarks.EPREMARK());
        }
        // Only an exact "N" for UOMLOV chooses the stock-referenced UOM list; null or any other
        // value falls back to the plain UOM list. The same value later decides which UOM validator
        // is added.
        String uomlovSetting = BusinessUtility.getSetting("UOMLOV");
            if (uomlovSetting != null && NO.equals(uomlovSetting)) {
                block.registerLOVBean("uomId", LOVBeanMarks.UOMREFSTK());
             } else {
                block.registerLOVBean("uomId", LOVBeanMarks.STKUOM()); 
            }

        // The record keys and the src* fields are read-only, and so are completeFlg, srcQty and
        // actQty, so users cannot edit them in the grid.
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
        block.registerReadOnlyFieldName("actQty");

        // Both settings are read fresh here. STKMASCUST only decides whether the customer stock
        // reference is validated.
        String uomRefStkSetting = BusinessUtility.getSetting("UOMREFSTK");
        String stkMasCustSetting = BusinessUtility.getSetting("STKMASCUST");

        // stkId, name, stkQty and toleranceQty must be filled; customer is matched with orgId, and
        // stock and store are matched by their own id.
        block.addValidator(new NotNullValidator("stkId", 2));
        block.addValidator(new NotNullValidator("name", 2));
        block.addValidator(new NotNullValidator("stkQty", 2));
        block.addValidator(new NotNullValidator("toleranceQty", 2));
        block.addValidator(new ForeignDatabaseValidator(Customer.class, new String[]{"custId", "orgId"}, BusinessUtility.getValidatorAdditionalClause(applicationHome, LOVBeanMarks.CUSTOMEREDIT()), 2));
        block.addValidator(new ForeignDatabaseValidator(Stkmas.class, "stkId", "stkId", BusinessUtility.getValidatorAdditionalClause(applicationHome, LOVBeanMarks.STKMASSALESINPUT()), 2));
        block.addValidator(new ForeignDatabaseValidator(StoremasLocView.class, "storeId", "storeId", BusinessUtility.getValidatorAdditionalClause(applicationHome, LOVBeanMarks.STOREMASLOC()), 2));
        // UOM validation depends on two case-sensitive settings. With UOMREFSTK "N" and UOMLOV
        // "N", CustomizeUomValidator checks uomId against stkId. With UOMREFSTK "N" and UOMLOV "Y"
        // or null, uomId is looked up in Stkuom. With UOMREFSTK "Y", "n" or null, no UOM validator
        // is added.
        if (uomRefStkSetting != null && NO.equals(uomRefStkSetting)) {  // case sensitive for uomRefStkSetting
             if (uomlovSetting != null && NO.equals(uomlovSetting)) {
                   block.addValidator(new CustomizeUomValidator("stkId", "uomId"));
             } else {
              block.addValidator(new ForeignDatabaseValidator(Stkuom.class, "uomId", "uomId", BusinessUtility.getValidatorAdditionalClause(applicationHome, LOVBeanMarks.STKUOM()), 2));}
            }
        // These attribute checks use the single-field form with no extra clause, unlike the stock,
        // store and customer checks above.
        block.addValidator(new ForeignDatabaseValidator(Stkattr1.class, "stkattr1Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkattr2.class, "stkattr2Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkattr3.class, "stkattr3Id", 2));
        // Only when STKMASCUST is exactly "N" is refStkId checked against StkmasCust, with the
        // line field refStkId mapped to the entity field stkIdCust.
        if (stkMasCustSetting != null && NO.equals(stkMasCustSetting)) {
            block.addValidator(new ForeignDatabaseValidator(StkmasCust.class, "stkIdCust", "refStkId", 2));
        }
        // Both checks tie the line's stkId and storeId to the Gmatplanmas master; the stkId check
        // passes two extra true flags that the storeId check omits.
        block.addValidator(new LegacyDocumentLineRelatedInformationValidator(Gmatplanmas.class, "stkId", true, true));
        block.addValidator(new LegacyDocumentLineRelatedInformationValidator(Gmatplanmas.class, "storeId"));        
        
        // The stock automator class is the same one the material block uses; the customer,
        // line-type, name and reference-stock automators follow.
        block.addAutomator(new CustomizeStkIdAutomatorMat());
        block.addAutomator(new CustomizeCustIdAutomator());
        block.addAutomator(AutomatorMarks.LineTypeAutomatorForDocument());
        block.addAutomator(AutomatorMarks.NameAutomatorForDocumentLine());
        block.addAutomator(AutomatorMarks.RefStkIdAutomatorForDocument());
        // name and remark are given column-value tooltips, which helps with long text in grid
        // cells.
        block.addToolTipSwitch(new ColumnValueToolTipSwitch("name"));
        block.addToolTipSwitch(new ColumnValueToolTipSwitch("remark"));
        // Focus is requested on stkId through the shared constant.
        block.setRequestFocusFieldName(PROPERTY_STK_ID);

        return block;
    }
    
    /**
     * Configures the material block under each line. It has its own max-lineNo calculator, shared
     * with its defaults applier, so line numbers here count separately from the parent lines.
     */
    private Block createGmatplanmatBlock(){
        final Block block = new Block(Gmatplanmat.class, GmatplanmatDBT.class);
        Calculator maxLineNoCalculator = CalculatorMarks.MaxCalculator("lineNo");
        block.addCalculator(maxLineNoCalculator);
        block.setDefaultsApplier(new GmatplanmatDefaultsApplier(new ApplicationHomeVariable(applicationHome), maxLineNoCalculator));
        block.setDuplicateResetter(new GmatplanmatDuplicateResetter());

        block.addTransformSupport(PQMarks.Stkuom_Name());
        block.addTransformSupport(PQMarks.Supplier_PurAccName());
        block.addTransformSupport(PQMarks.Optmas_Description());
        block.setupTransformSupportPool(TransformSupportPoolBeanMarks.TmpQtydtl(new String[]{"atpQty", "atdQty", "onhandQty", "incomingQty", "docReservedQty", "docLocatedQty", "docBackorderQty", "inqcQty", "colorMap", "lineMsg", "packQty", "balQty", "leadTime"}));
        block.addTransformSupport(SystemConstantMarks.Bommat_LineType());

        // Stock here uses the ITEMMAS list, and the stkId validator below takes its extra clause
        // from the same mark, so both stay consistent.
        block.registerLOVBean("stkId", LOVBeanMarks.ITEMMAS());
        // Same rule as the line block: an exact "N" for UOMLOV chooses the stock-referenced UOM
        // list, anything else the plain one.
        String uomlovSetting = BusinessUtility.getSetting("UOMLOV");
        if (uomlovSetting != null && NO.equals(uomlovSetting)) { 
            block.registerLOVBean("uomId", LOVBeanMarks.UOMREFSTK());
        } else {
        block.registerLOVBean("uomId", LOVBeanMarks.STKUOM());}
        block.registerLOVBean("stkattr1Id", LOVBeanMarks.STKATTR1());
        block.registerLOVBean("stkattr2Id", LOVBeanMarks.STKATTR2());
        block.registerLOVBean("stkattr3Id", LOVBeanMarks.STKATTR3());
        block.registerLOVBean("stkattr4Id", LOVBeanMarks.STKATTR4());
        block.registerLOVBean("stkattr5Id", LOVBeanMarks.STKATTR5());
        // Each of the five attribute value fields stkattrN has a detail LOV that pairs with its
        // stkattrNId header field registered just above.
        block.registerLOVBean("stkattr1", LOVBeanMarks.STKATTR1DTL());
        block.registerLOVBean("stkattr2", LOVBeanMarks.STKATTR2DTL());
        block.registerLOVBean("stkattr3", LOVBeanMarks.STKATTRDTL3());
        block.registerLOVBean("stkattr4", LOVBeanMarks.STKATTRDTL4());
        block.registerLOVBean("stkattr5", LOVBeanMarks.STKATTRDTL5());
        block.registerLOVBean("purAccId", LOVBeanMarks.SUPPLIEREDIT());
        block.registerLOVBean("purCurrId", LOVBeanMarks.CURR());
        block.registerLOVBean("optId", LOVBeanMarks.OPTMAS());
        if (YES.equals(remarklovSetting)) {
            block.registerLOVBean("remark", LOVBeanMarks.EPREMARK());
        }

        // Besides the keys and src* fields, the cost and discount figures and all five po* fields
        // are read-only; the po fields feed the PON view-source actions installed in the
        // constructor.
        block.registerReadOnlyFieldName("mainRecKey");
        block.registerReadOnlyFieldName("masRecKey");
        block.registerReadOnlyFieldName("oriRecKey");
        block.registerReadOnlyFieldName("lineMatCost");
        block.registerReadOnlyFieldName("purDiscNum");
        block.registerReadOnlyFieldName("srcCode");
        block.registerReadOnlyFieldName("srcLocId");
        block.registerReadOnlyFieldName("srcRecKey");
        block.registerReadOnlyFieldName("srcLineRecKey");
        block.registerReadOnlyFieldName("srcDocId");
        block.registerReadOnlyFieldName("srcQty");
        block.registerReadOnlyFieldName("poDocDate");
        block.registerReadOnlyFieldName("poLocId");
        block.registerReadOnlyFieldName("poRecKey");
        block.registerReadOnlyFieldName("poStatusFlg");
        block.registerReadOnlyFieldName("poDocId");

        String uomRefStkSetting = BusinessUtility.getSetting("UOMREFSTK");

        // stkId, lineType, name, uomId and matQty must be filled before a material row is
        // accepted.
        block.addValidator(new NotNullValidator("stkId", 2));
        block.addValidator(new NotNullValidator("lineType", 2));
        block.addValidator(new NotNullValidator("name", 2));
        block.addValidator(new NotNullValidator("uomId", 2));
        block.addValidator(new NotNullValidator("matQty", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkmas.class, "stkId", "stkId", BusinessUtility.getValidatorAdditionalClause(applicationHome, LOVBeanMarks.ITEMMAS()), 2));

        // Same two-setting UOM rule as the line block: UOMREFSTK "N" together with UOMLOV "N"
        // gives the custom validator, UOMREFSTK "N" alone gives the Stkuom lookup, and any other
        // UOMREFSTK value adds neither.
        if (uomRefStkSetting != null && NO.equals(uomRefStkSetting)) {  //case sensitive
            if (uomlovSetting != null && NO.equals(uomlovSetting)) {
                   block.addValidator(new CustomizeUomValidator("stkId", "uomId"));
             } else {
              block.addValidator(new ForeignDatabaseValidator(Stkuom.class, "uomId", "uomId", BusinessUtility.getValidatorAdditionalClause(applicationHome, LOVBeanMarks.STKUOM()), 2));}
            }
        // Detail checks match each id and value pair together, so stkattr1 must exist under the
        // chosen stkattr1Id; the header ids are also checked on their own below.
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
        // Supplier and currency checks use explicit field mapping: the block's purAccId is matched
        // to Supplier.suppId and purCurrId to EpCurr.currId, each together with orgId.
        block.addValidator(new ForeignDatabaseValidator(Optmas.class, new String[]{"optId", "orgId"}, 2));
        block.addValidator(new ForeignDatabaseValidator(Supplier.class, new String[]{"orgId", "suppId"}, new String[]{"orgId", "purAccId"}, BusinessUtility.getValidatorAdditionalClause(applicationHome, LOVBeanMarks.SUPPLIEREDIT()), 2));
        block.addValidator(new ForeignDatabaseValidator(EpCurr.class, new String[]{"orgId", "currId"}, new String[]{"orgId", "purCurrId"}, 2));

        block.addAutomator(new CustomizeStkIdAutomatorMat());
        block.addAutomator(AutomatorMarks.LineTypeAutomatorForDocument());
        // One automator class per attribute index, from 1 to 5, matching the five attribute pairs
        // above.
        block.addAutomator(new CustomizeStkattr1Automator());
        block.addAutomator(new CustomizeStkattr2Automator());
        block.addAutomator(new CustomizeStkattr3Automator());
        block.addAutomator(new CustomizeStkattr4Automator());
        block.addAutomator(new CustomizeStkattr5Automator());

        // The supplier automator is given purAccName, purCurrId and purCurrRate, and the currency
        // automator purCurrRate. The list-price, discount and net-price automators all take the
        // same four pricing fields, and each of those fields needs the PURPRICE privilege set in
        // the constructor.
        block.addAutomator(AutomatorMarks.SuppIdAutomator("purAccId", "purAccName", "purCurrId", "purCurrRate"));
        block.addAutomator(AutomatorMarks.CurrIdAutomator("purCurrId", "purCurrRate"));
        block.addAutomator(AutomatorMarks.ListPriceAutomator("purPrice", "purDiscChr", "purDiscNum", "purNetPrice"));
        block.addAutomator(AutomatorMarks.DiscChrAutomator("purPrice", "purDiscChr", "purDiscNum", "purNetPrice"));
        block.addAutomator(AutomatorMarks.NetPriceAutomator("purPrice", "purDiscChr", "purDiscNum", "purNetPrice"));

        // The same name and remark tooltips as the line block.
        block.addToolTipSwitch(new ColumnValueToolTipSwitch("name"));
        block.addToolTipSwitch(new ColumnValueToolTipSwitch("remark"));
        return block;
    }
    
    /**
     * Configures the attr2 child of each line, with its own lineNo calculator and defaults
     * applier. Only stkattr2 has a LOV and a check: it is validated against Stkattr2Dtl by that
     * single field, and the automator is given stkattr2 and stkattr2Name.
     */
    private Block createGmatplanAttr2Block(){
        final Block block = new Block(GmatplanAttr2.class, GmatplanAttr2DBT.class);
        Calculator maxLineNoCalculator = CalculatorMarks.MaxCalculator("lineNo");

        block.addCalculator(maxLineNoCalculator);
        block.setDefaultsApplier(new GmatplanAttr2DefaultsApplier(new ApplicationHomeVariable(applicationHome), maxLineNoCalculator));
        block.setDuplicateResetter(new GmatplanAttr2DuplicateResetter());

        block.registerLOVBean("stkattr2", LOVBeanMarks.STKATTR2DTL());

        block.registerReadOnlyFieldName("mainRecKey");
        block.registerReadOnlyFieldName("masRecKey");

        block.addValidator(new ForeignDatabaseValidator(Stkattr2Dtl.class, new String[]{"stkattr2"}, 2));

        block.addAutomator(new CustomizeStkattr2AutomatorMasstkattr2Id("stkattr2", "stkattr2Name"));
        
        return block;
    }
    
    /**
     * Configures the assortment child of each line, whose title is built at run time by
     * GmatplanAssortmentDynamicTitleBuilder. Rows carry attribute values 1 and 3 plus 16 numbered
     * quantity columns, each with a matching act column.
     */
    private Block createGmatplanAssortmentBlock(){
        final Block block = new Block(GmatplanAssortment.class, GmatplanAssortmentDBT.class);

        // Like the other child blocks, lineNo comes from a block-local max calculator shared with
        // the defaults applier.
        block.setDynamicTitleBuilder(new GmatplanAssortmentDynamicTitleBuilder());

        Calculator maxLineNoCalculator = CalculatorMarks.MaxCalculator("lineNo");

        block.addCalculator(maxLineNoCalculator);
        block.setDefaultsApplier(new GmatplanAssortmentDefaultsApplier(new ApplicationHomeVariable(applicationHome), maxLineNoCalculator));
        block.setDuplicateResetter(new GmatplanAssortmentDuplicateResetter());

        block.registerLOVBean("stkattr1", LOVBeanMarks.STKATTR1DTL());
        block.registerLOVBean("stkattr3", LOVBeanMarks.STKATTRDTL3());

        // stkQty, actQty and act01Qty to act16Qty are read-only; the 16 act names use the same
        // two-digit padding the loop below builds.
        block.registerReadOnlyFieldName("mainRecKey");
        block.registerReadOnlyFieldName("masRecKey");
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
        block.registerReadOnlyFieldName("oriRecKey");

        block.addValidator(new ForeignDatabaseValidator(Stkattr1Dtl.class, new String[]{"stkattr1"}, 2));
        block.addValidator(new ForeignDatabaseValidator(Stkattr3Dtl.class, new String[]{"stkattr3"}, 2));

        block.addAutomator(new CustomizeStkattr1AutomatorMasstkattr1Id("stkattr1", "stkattr1Name"));
        block.addAutomator(new CustomizeStkattr3AutomatorMasstkattr3Id("stkattr3", "stkattr3Name"));

        // per size column: quantity automator, plus colour comparison of actual vs planned quantity when configured
        Color color = BusinessUtility.getColor(actqtyBackgroundAppSetting);
        // A null color turns off every comparison tooltip below; diffcolor is passed on as
        // returned, without a null check.
        Color diffcolor = BusinessUtility.getColor(actqtyDiffBackgroundAppSetting);
        // Runs for i from 1 to 16 inclusive, padding to two digits: i = 7 gives stkattr07Qty and
        // act07Qty, and i = 12 gives stkattr12Qty and act12Qty. Each pass adds one quantity
        // automator, 16 in all, and with a color set, a tooltip comparing the actual column
        // against its planned column.
        for (int i = 1; i <= 16; i++) {
            String stkattrQtyFieldName = "stkattr" + (i < 10 ? "0" + i : i) + "Qty";
            String actQtyFieldName = "act" + (i < 10 ? "0" + i : i) + "Qty";

            block.addAutomator(new CustomizeXQtyAutomator(stkattrQtyFieldName));

            if (color != null) {
                block.addToolTipSwitch(new ColumnValueCompareToolTipSwitch(actQtyFieldName, stkattrQtyFieldName, color, diffcolor));
            }
        }
        // The totals are compared the same way, actQty against stkQty, with the same pair of
        // colours.
        if (color != null) {
            block.addToolTipSwitch(new ColumnValueCompareToolTipSwitch("actQty", "stkQty", color, diffcolor));
        }

        // The labels for the stkQty and actQty field calculators come from the bundle; the two
        // calculators sit next to the max-lineNo calculator added earlier.
        block.addCalculator(CalculatorMarks.FieldCalculator("stkQty", bundle.getString("CALCULATOR_STK_QTY")));
        block.addCalculator(CalculatorMarks.FieldCalculator("actQty", bundle.getString("CALCULATOR_ACT_QTY")));
        
        return block;
    }
    
    /**
     * Configures the supplier child of the master on the GmatplanSupp bean, with supplier-name and
     * PO-status transforms only; the constructor later makes it a read-only line block.
     */
    private Block createGmatplanSuppBlock(){
        final Block block = new Block(GmatplanSupp.class, GmatplanSuppDBT.class);

        block.addTransformSupport(PQMarks.Supplier_PurAccName());
        block.addTransformSupport(SystemConstantMarks.PurlogView_PoStatusFlg());

        block.registerReadOnlyFieldName("mainRecKey");
        
        return block;
    }
    
    private Block createGmatplanmatForsuppBlock(){
        // Uses the same Gmatplanmat entity as the material block, but with its own DBT class,
        // under the supplier block. It has no calculator, defaults applier, validators, LOVs or
        // automators, and the constructor makes it read-only, so it only displays rows.
        final Block block = new Block(Gmatplanmat.class, GmatplanmatForsuppDBT.class);

        block.addTransformSupport(PQMarks.Stkuom_Name());
        block.addTransformSupport(PQMarks.Supplier_PurAccName());
        block.addTransformSupport(PQMarks.Optmas_Description());
        // Same 13-name quantity pool as the line and material blocks.
        block.setupTransformSupportPool(TransformSupportPoolBeanMarks.TmpQtydtl(new String[]{"atpQty", "atdQty", "onhandQty", "incomingQty", "docReservedQty", "docLocatedQty", "docBackorderQty", "inqcQty", "colorMap", "lineMsg", "packQty", "balQty", "leadTime"}));
        block.addTransformSupport(SystemConstantMarks.Bommat_LineType());

        block.registerReadOnlyFieldName("mainRecKey");
        block.registerReadOnlyFieldName("masRecKey");
        block.registerReadOnlyFieldName("oriRecKey");
        block.registerReadOnlyFieldName("lineMatCost");
        block.registerReadOnlyFieldName("purDiscNum");
        block.registerReadOnlyFieldName("srcCode");
        block.registerReadOnlyFieldName("srcLocId");
        block.registerReadOnlyFieldName("srcRecKey");
        block.registerReadOnlyFieldName("srcLineRecKey");
        block.registerReadOnlyFieldName("srcDocId");
        block.registerReadOnlyFieldName("srcQty");
        block.registerReadOnlyFieldName("poDocDate");
        block.registerReadOnlyFieldName("poLocId");
        block.registerReadOnlyFieldName("poRecKey");
        block.registerReadOnlyFieldName("poStatusFlg");
        block.registerReadOnlyFieldName("poDocId");

        block.addToolTipSwitch(new ColumnValueToolTipSwitch("name"));
        block.addToolTipSwitch(new ColumnValueToolTipSwitch("remark"));
        
        return block;
    }
    private static final Log LOG = LogFactory.getLog(GMATPLANN.class);
    /**
     * The bundle is loaded as the object is created, before the constructor body runs, so the
     * create methods can read labels from it; a missing bundle fails construction.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("gmatplann", BundleControl.getAppBundleControl());
    private final ApplicationHome applicationHome;
    public GMATPLANN() {
        // Passing null makes the other constructor take charset, location, org and user from
        // EpbSharedObjects.
        this(null);
    }
    /**
     * The settings are compared with equals on these constants, so matching is exact and
     * case-sensitive, and a null setting never matches.
     */
    private static final String YES = "Y";
    private static final String NO = "N";
    private final Block gmatplanmasBlock;
    private final Block gmatplanlineBlock;
    private static final String PROPERTY_STK_ID = "stkId";
    private final Block gmatplanmatBlock;
    private final Block gmatplanAttr2Block;
    private final Block gmatplanAssortmentBlock;
    private final Block gmatplanSuppBlock;
    private final Block gmatplanmatForsuppBlock;
    private final Document document;
    private final View documentView;
    /**
     * These three settings are read once per instance, before the blocks are built, and the create
     * methods read them.
     */
    private final String remarklovSetting;
    private final String actqtyBackgroundAppSetting;
    private final String actqtyDiffBackgroundAppSetting;

    /**
     * The order of steps is needed: settings, then blocks, then the tree, then the Document and
     * the view, then the actions that reference those blocks and the view.
     */
    public GMATPLANN(ApplicationHome sourceApplicationHome) {
        // The home is named by the class's simple name; each session value comes from the source
        // home when there is one, otherwise from the shared objects.
        applicationHome = new ApplicationHome(
                GMATPLANN.class.getSimpleName(),
                sourceApplicationHome == null ? EpbSharedObjects.getCharset() : sourceApplicationHome.getCharset(),
                sourceApplicationHome == null ? EpbSharedObjects.getLocId() : sourceApplicationHome.getLocId(),
                sourceApplicationHome == null ? EpbSharedObjects.getOrgId() : sourceApplicationHome.getOrgId(),
                sourceApplicationHome == null ? EpbSharedObjects.getUserId() : sourceApplicationHome.getUserId());

        // REMARKLOV is a general setting, while the two background colours are app settings looked
        // up through the new home; both must be set before the create calls below use them.
        remarklovSetting = BusinessUtility.getSetting("REMARKLOV");
        actqtyBackgroundAppSetting = BusinessUtility.getAppSetting(applicationHome, "ACTQTYBACKGROUND");
        actqtyDiffBackgroundAppSetting = BusinessUtility.getAppSetting(applicationHome, "ACTQTYDIFFBACKGROUND");

        // Each create method reads applicationHome, bundle and the settings fields, so these calls
        // must stay after the assignments above.
        gmatplanmasBlock = createGmatplanmasBlock();
        gmatplanlineBlock = createGmatplanlineBlock();
        gmatplanmatBlock = createGmatplanmatBlock();
        gmatplanAttr2Block = createGmatplanAttr2Block();
        gmatplanAssortmentBlock = createGmatplanAssortmentBlock();
        gmatplanSuppBlock = createGmatplanSuppBlock();
        gmatplanmatForsuppBlock = createGmatplanmatForsuppBlock();


        // Builds the tree: lines under the master, with material, attr2 and assortment under each
        // line; supplier rows under the master, with per-supplier material under each supplier.
        gmatplanmasBlock.addSubBlock(gmatplanlineBlock);
        gmatplanlineBlock.addSubBlock(gmatplanmatBlock);
        gmatplanlineBlock.addSubBlock(gmatplanAttr2Block);
        gmatplanlineBlock.addSubBlock(gmatplanAssortmentBlock);
        gmatplanmasBlock.addSubBlock(gmatplanSuppBlock);
        gmatplanSuppBlock.addSubBlock(gmatplanmatForsuppBlock);

        
        // The Document is rooted at the master block and gets the application home as a value
        // context.
        document = new Document(gmatplanmasBlock);
        document.addValueContext(applicationHome);
        // The four purchase-price fields need the PURPRICE privilege, and lineMatCost and
        // lineOptCost need COSTPRICE.
        DefaultSecurityControl securityControl = new DefaultSecurityControl();
        securityControl.registerPrivilege("purDiscNum", "PURPRICE");
        securityControl.registerPrivilege("purDiscChr", "PURPRICE");
        securityControl.registerPrivilege("purPrice", "PURPRICE");
        securityControl.registerPrivilege("purNetPrice", "PURPRICE");
        securityControl.registerPrivilege("lineMatCost", "COSTPRICE");
        securityControl.registerPrivilege("lineOptCost", "COSTPRICE");
        document.setSecurityControl(securityControl);

        // The app configuration is loaded once and shared by the view builder and by the import,
        // transfer and assign actions below.
        final Properties appConfig = ConfigUtility.loadAppConfig(this, true);
        documentView = DocumentViewBuilder.buildDocumentView(document, appConfig);

        // The transition and helper groups get fixed lists of function numbers that are passed
        // through as given.
        DocumentTransitionFunctionGroup documentTransitionFunctionGroup = new DocumentTransitionFunctionGroup(documentView, new int[]{
                    0, 1, 2, 3, 6, 7, 19, 11, 12, 13
                });
        DocumentViewBuilder.installMenu(documentView, documentTransitionFunctionGroup.getName(), documentTransitionFunctionGroup.getActions());

        DocumentHelperFunctionGroup documentHelperFunctionGroup = new DocumentHelperFunctionGroup(documentView, new int[]{
                    1, 6, 10, 11, 12, 14, 30
                });

        DocumentViewBuilder.installMenu(documentView, documentHelperFunctionGroup.getName(), documentHelperFunctionGroup.getActions());

        // Master-level shortcut components are installed with the last flag false, unlike the
        // master components installed later with true.
        DocumentViewBuilder.installComponents(documentView, gmatplanmasBlock, new DocumentShortcutFunctionGroup(documentView).getActions(), false);
        // Each import action gets its parent block, which is the master for lines and the line
        // block for the three line children, matching the tree, together with the same GMATPLANMAS
        // key and master block.
        DocumentViewBuilder.installComponent(documentView, gmatplanlineBlock, new PushImportDocumentLineAction(documentView, gmatplanmasBlock, appConfig, "GMATPLANMAS", gmatplanmasBlock, gmatplanlineBlock));
        DocumentViewBuilder.installComponent(documentView, gmatplanmatBlock, new PushImportDocumentLineAction(documentView, gmatplanlineBlock, appConfig, "GMATPLANMAS", gmatplanmasBlock, gmatplanmatBlock));
        DocumentViewBuilder.installComponent(documentView, gmatplanAttr2Block, new PushImportDocumentLineAction(documentView, gmatplanlineBlock, appConfig, "GMATPLANMAS", gmatplanmasBlock, gmatplanAttr2Block));
        DocumentViewBuilder.installComponent(documentView, gmatplanAssortmentBlock, new PushImportDocumentLineAction(documentView, gmatplanlineBlock, appConfig, "GMATPLANMAS", gmatplanmasBlock, gmatplanAssortmentBlock));

        // The TRANSFER app setting at index 1 decides the transfer entries. A null or "Y" value
        // installs the null entry, and "Y" also installs the order-transfer action. "N" installs
        // neither, and any other value gets only the null entry.
        String trans1 = BusinessUtility.getAppSetting(applicationHome.getAppCode(), applicationHome.getLocId(), applicationHome.getOrgId(), "TRANSFER", 1);
        if (!"N".equals(trans1)) {
            DocumentViewBuilder.installComponent(documentView, gmatplanmasBlock, null, true);
        }
        if ("Y".equals(trans1)) {
            DocumentViewBuilder.installComponent(documentView, gmatplanmasBlock, new TransferFromGorderAction(documentView, appConfig), true);
        }

        // Another null entry and the generate-PO action on the master block are installed whatever
        // the settings say.
        DocumentViewBuilder.installComponent(documentView, gmatplanmasBlock, null, true);
        DocumentViewBuilder.installComponent(documentView, gmatplanmasBlock, new GmatplanmasGenPoAction(documentView, gmatplanmasBlock));

        // Line and material view-source actions follow each row's own srcCode, srcRecKey and
        // srcLocId. The fixed-code actions always open "PON" by poRecKey and poLocId, for the
        // material, per-supplier material and supplier blocks.
        Action stockQuantityAction = new StockQuantityAction(documentView, gmatplanlineBlock);
        Action displayStockInfoAction = new DisplayStockInfoAction(documentView, gmatplanlineBlock);
        Action viewSourceAction = new ViewSourceAction(documentView, gmatplanlineBlock, ViewSourceAction.MODE_SOURCE_APP_CODE, "srcCode", "srcRecKey", "srcLocId");
        Action viewSourceActionMat = new ViewSourceAction(documentView, gmatplanmatBlock, ViewSourceAction.MODE_SOURCE_APP_CODE, "srcCode", "srcRecKey", "srcLocId");
        Action viewSourceActionMatpo = new ViewSourceAction(documentView, gmatplanmatBlock, ViewSourceAction.MODE_FIXED_APP_CODE, "PON", "poRecKey", "poLocId", null);
        Action viewSourceActionMat2 = new ViewSourceAction(documentView, gmatplanmatForsuppBlock, ViewSourceAction.MODE_SOURCE_APP_CODE, "srcCode", "srcRecKey", "srcLocId");
        Action viewSourceActionMatpo2 = new ViewSourceAction(documentView, gmatplanmatForsuppBlock, ViewSourceAction.MODE_FIXED_APP_CODE, "PON", "poRecKey", "poLocId", null);
        Action viewSourceActionSupp = new ViewSourceAction(documentView, gmatplanSuppBlock, ViewSourceAction.MODE_FIXED_APP_CODE, "PON", "poRecKey", "poLocId", null);

        // Each action is installed both as a component and as a menu item on its block; stock
        // actions go through DocumentViewBuilder and view-source actions through
        // EnquiryViewBuilder.
        DocumentViewBuilder.installComponent(documentView, gmatplanlineBlock, stockQuantityAction);
        DocumentViewBuilder.installComponent(documentView, gmatplanlineBlock, displayStockInfoAction);
        EnquiryViewBuilder.installComponent(documentView, gmatplanlineBlock, viewSourceAction);

        DocumentViewBuilder.installMenuItem(documentView, gmatplanlineBlock, new Action[]{stockQuantityAction});
        DocumentViewBuilder.installMenuItem(documentView, gmatplanlineBlock, new Action[]{displayStockInfoAction});
        EnquiryViewBuilder.installMenuItem(documentView, gmatplanlineBlock, new Action[]{viewSourceAction});

        Action stockQuantityActionForMat = new StockQuantityAction(documentView, gmatplanmatBlock);
        Action displayStockInfoActionForMat = new DisplayStockInfoAction(documentView, gmatplanmatBlock);
        DocumentViewBuilder.installComponent(documentView, gmatplanmatBlock, stockQuantityActionForMat);
        DocumentViewBuilder.installComponent(documentView, gmatplanmatBlock, displayStockInfoActionForMat);
        EnquiryViewBuilder.installComponent(documentView, gmatplanmatBlock, viewSourceActionMat);
        EnquiryViewBuilder.installComponent(documentView, gmatplanmatBlock, viewSourceActionMatpo);
        DocumentViewBuilder.installMenuItem(documentView, gmatplanmatBlock, new Action[]{stockQuantityActionForMat});
        DocumentViewBuilder.installMenuItem(documentView, gmatplanmatBlock, new Action[]{displayStockInfoActionForMat});
        EnquiryViewBuilder.installMenuItem(documentView, gmatplanmatBlock, new Action[]{viewSourceActionMat});
        EnquiryViewBuilder.installMenuItem(documentView, gmatplanmatBlock, new Action[]{viewSourceActionMatpo});

        // The supplier and per-supplier material blocks only get view-source actions, which fits
        // their read-only setting below.
        EnquiryViewBuilder.installComponent(documentView, gmatplanSuppBlock, viewSourceActionSupp);
        EnquiryViewBuilder.installComponent(documentView, gmatplanmatForsuppBlock, viewSourceActionMat2);
        EnquiryViewBuilder.installComponent(documentView, gmatplanmatForsuppBlock, viewSourceActionMatpo2);
        EnquiryViewBuilder.installMenuItem(documentView, gmatplanSuppBlock, new Action[]{viewSourceActionSupp});
        EnquiryViewBuilder.installMenuItem(documentView, gmatplanmatForsuppBlock, new Action[]{viewSourceActionMat2});
        EnquiryViewBuilder.installMenuItem(documentView, gmatplanmatForsuppBlock, new Action[]{viewSourceActionMatpo2});

        // The attr2 block gets an assign action that takes the line block as parent and fills
        // GmatplanAttr2 rows through the stkattr2 field and the STKATTR2GORDERASSIGN list.
        DocumentViewBuilder.installComponent(documentView, gmatplanAttr2Block, new AssignDoclineAction(documentView, gmatplanlineBlock, appConfig, GmatplanAttr2.class, new String[]{"stkattr2"}, LOVBeanMarks.STKATTR2GORDERASSIGN(), true));

        
        // The two supplier-side blocks are made read-only in two separate calls, one block each.
        DocumentViewBuilder.setReadOnlyLineBlocks(documentView, new Block[]{gmatplanSuppBlock});
        DocumentViewBuilder.setReadOnlyLineBlocks(documentView, new Block[]{gmatplanmatForsuppBlock});

        // Editing during approval is allowed only when APPROVINGEDIT is exactly "Y"; a null or
        // other value disables it.
        DocumentViewBuilder.setModifyWhileApprovingAllowed(documentView, YES.equals(BusinessUtility.getSetting("APPROVINGEDIT")));
    }


}
