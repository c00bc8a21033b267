/*
 * Builds an enquiry screen over customer statement summary records, with a master summary block
 * and two detail blocks under it. The constructor reads application settings (PRNTYPE, DOCDATE,
 * RPTTYPE, AGETYPE, AUTO_PREPARE_REPORT) through the shared ApplicationHome. It uses them to
 * pre-fill and restrict the search criteria, to choose which print action is installed, and to
 * choose how the search action runs. The instance also registers itself as a value context, so the
 * enquiry can ask it for mandatory organisation, site and user criteria. close releases the view
 * and the compound components built during construction.
 */
package com.solrolin.app.arstat;

import com.bririren.framework.AbstractApplication;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.BundleControl;
import com.bririren.framework.ConfigUtility;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.Enquiry;
import com.bririren.framework.EnquiryViewBuilder;
import com.bririren.framework.MasterViewBuilder;
import com.bririren.framework.ValueContext;
import com.bririren.framework.View;
import com.bririren.persistence.lov.LOVBeanMarks;
import com.bririren.persistence.pq.PQMarks;
import com.bririren.persistence.sc.SystemConstantMarks;
import com.bririren.persistence.utl.BusinessUtility;
import com.bririren.pst.entity.CustStatement;
import com.bririren.pst.entity.CustStatementHome;
import com.bririren.pst.entity.CustStatementSum;
import com.bririren.pst.entity.Fperiod;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbett.util.EpbCommonQueryUtility;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbtls.framework.BIShortCutPanel;
import com.solrolin.epbtls.framework.DefaultSecurityControl;
import com.solrolin.epbtls.framework.GotoEnquiryActionValueContext;
import com.solrolin.epbtls.framework.action.PrepareReportCompoundComponent;
import com.solrolin.epbtls.framework.action.PrintDynamicReportAction;
import com.solrolin.epbtls.framework.action.PrintMultiSelectAction;
import com.solrolin.epbtls.framework.action.QueryReportAction;
import com.solrolin.epbtls.framework.action.SearchCriteriaCompoundComponent;
import com.solrolin.epbtls.framework.action.ViewSourceAction;
import com.solrolin.epbtls.framework.calculator.CalculatorMarks;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Application entry point for the statement enquiry, and also the value context that answers the
 * enquiry's requests for mandatory criteria.
 */
public class ARSTAT
        extends AbstractApplication implements ValueContext {

    @Override
    public ApplicationHome getApplicationHome() {
        return applicationHome;
    }

    @Override
    public View getApplicationView() {
        return enquiryView;
    }

    @Override
    public Block[] getBlocks() {
        // The summary master block comes first, followed by its two sub-blocks. A new array is
        // built on each call, so callers cannot change the stored block fields through it.
        return new Block[]{
                    custStatementSumBlock, custStatementBlock, custStatementHomeBlock
                };
    }

    @Override
    public int close(int closeCondition) {
        // Returns 0 when every cleanup succeeds and 1 if any of them throws. If the view's cleanup
        // throws, the later component cleanups are skipped and the error is only logged.
        try {
            enquiryView.cleanup();
            // This component is null when AUTO_PREPARE_REPORT is "Y", because the constructor then
            // never builds it.
            if (prepareReportCompoundComponent != null) {
                prepareReportCompoundComponent.cleanup();
            }
            searchCriteriaCompoundComponent.cleanup();
            return 0;
        } catch (Throwable ex) {
            LOG.error(this, ex);
            return 1;
        }
    }

    @Override
    public String getConextName() {
        // The context name is the fully qualified class name, "com.solrolin.app.arstat.ARSTAT".
        return this.getClass().getName();
    }

    @Override
    public Object getContextValue(String valueId) {
        // Only the "mandatoryCriteriaItems" id produces a value; any other id, including null,
        // gets null.
        if ("mandatoryCriteriaItems".equals(valueId) || "mandatoryCriteriaItems".equals(valueId)) {
            return this.getMandatoryCriteriaItems();
        }
        return null;
    }

    @Override
    public ValueContext action(ValueContext actionContext) {
        // Only goto-enquiry contexts are handled; every other kind of action context is answered
        // with null.
        if (actionContext instanceof GotoEnquiryActionValueContext) {
            return gotoEnquiry((GotoEnquiryActionValueContext) actionContext);
        } else {
            return null;
        }
    }

    /**
     * Builds a new list on each call with three equality criteria: the organisation and user from
     * applicationHome, and the site number taken from the shared objects at call time. Because
     * getContextValue exposes this list, every query the enquiry runs can be scoped to the current
     * org, site and user.
     */
    public List<CriteriaItem> getMandatoryCriteriaItems() {
        List<CriteriaItem> mandatoryCriteriaItems = new ArrayList<CriteriaItem>();

        final String orgId = applicationHome.getOrgId();
        CriteriaItem orgIdCriteriaItem = new CriteriaItem("orgId", String.class);
        orgIdCriteriaItem.setKeyWord("=");

        orgIdCriteriaItem.setValue(orgId);
        mandatoryCriteriaItems.add(orgIdCriteriaItem);

        CriteriaItem siteNumCriteriaItem = new CriteriaItem("siteNum", Integer.class);
        siteNumCriteriaItem.setKeyWord("=");

        // The value is boxed as an Integer so that it matches the Integer.class type declared for
        // this criteria item.
        siteNumCriteriaItem.setValue(new Integer(EpbSharedObjects.getSiteNum()));
        mandatoryCriteriaItems.add(siteNumCriteriaItem);

        CriteriaItem userIdCriteriaItem = new CriteriaItem("userId", String.class);
        userIdCriteriaItem.setKeyWord("=");

        userIdCriteriaItem.setValue(applicationHome.getUserId());
        mandatoryCriteriaItems.add(userIdCriteriaItem);

        return mandatoryCriteriaItems;
    }
    private static final Log LOG = LogFactory.getLog(ARSTAT.class);
    /**
     * Field initialisers run before the constructor body, so bundle is ready when
     * createCustStatementSumBlock reads the calculator labels from it. A missing "arstat" bundle
     * fails construction with a MissingResourceException.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("arstat", BundleControl.getAppBundleControl());
    /**
     * Built from the shared session values when the instance is created. Every later setting
     * lookup and every mandatory criteria item reads from this snapshot.
     */
    private final ApplicationHome applicationHome = new ApplicationHome(ARSTAT.class.getSimpleName(), EpbSharedObjects.getCharset(),
            EpbSharedObjects.getLocId(), EpbSharedObjects.getOrgId(), EpbSharedObjects.getUserId());
    /**
     * The block, enquiry, view and component fields are final and assigned exactly once in the
     * constructor, so their assignment order there matters.
     */
    private final Block custStatementHomeBlock;
    private final Block custStatementBlock;
    private final Block custStatementSumBlock;
    private final Enquiry enquiry;
    private final View enquiryView;
    private final PrepareReportCompoundComponent prepareReportCompoundComponent;
    private final SearchCriteriaCompoundComponent searchCriteriaCompoundComponent;

    public ARSTAT() {

        // PRNTYPE is read once and used in two places. "Y" turns on the multi-select check boxes
        // and the multi-select print action. Any other value, including null, installs the dynamic
        // report print action instead.
        String prnTypeSetting = BusinessUtility.getAppSetting(applicationHome, "PRNTYPE");

        // Master block
        custStatementSumBlock = createCustStatementSumBlock();
        // The blocks must exist before they are linked; both detail blocks become sub-blocks of
        // the summary master block.
        custStatementBlock = createCustStatementBlock();
        custStatementHomeBlock = createCustStatementHomeBlock();

        custStatementSumBlock.addSubBlock(custStatementBlock);
        custStatementSumBlock.addSubBlock(custStatementHomeBlock);

        // Enquiry
        enquiry = new Enquiry(custStatementSumBlock); 			// Use master block as parameter
        // The application home and this instance are both added as value contexts, which is how
        // the enquiry reaches getContextValue and its mandatory criteria.
        enquiry.addValueContext(applicationHome);
        enquiry.addValueContext(this);

        DefaultSecurityControl securityControl = new DefaultSecurityControl();
        enquiry.setSecurityControl(securityControl);

        // These field names match the criteria made accessible further down, except that the hint
        // list has userId where the accessibility list has termId.
        custStatementSumBlock.registerDefaultHints(
                new String[]{
                    "custId", "contAcc", "docDate", "rptType", "empId", "currId", "manager", "name",
                    "ageType", "customergroupId", "customercatId", "childFlg", "statusFlg", "outstandingFlg", "payId", "userId", "contStatment"});

        // View
        enquiryView = EnquiryViewBuilder.buildEnquiryView(enquiry, ConfigUtility.loadAppConfig(this, true));
        //limit the criteria items
        Set<CriteriaItem> preloadedCriteriaItems = new HashSet<CriteriaItem>();

        // The initial empty string is replaced by the DOCDATE lookup a few lines below.
        String docdateSetting = "";
        Fperiod fperiod;
        // The current financial period is needed only when DOCDATE is "A".
        fperiod = BusinessUtility.getCurrFperiod(applicationHome.getOrgId());
        docdateSetting = EpbCommonQueryUtility.getAppSetting(new ApplicationHomeVariable(applicationHome), "DOCDATE");

        // DOCDATE "A" preloads docDate BETWEEN the start and end dates of the current period. If
        // no current period is found, the BETWEEN item is still added but holds no values.
        if ("A".equals(docdateSetting)) {
            //Default Document Date = current period
            CriteriaItem docDateCriteriaItem = new CriteriaItem("docDate", Date.class);
            docDateCriteriaItem.setKeyWord(" BETWEEN ");
            if (fperiod != null) {
                docDateCriteriaItem.addValue(fperiod.getStartDate());
                docDateCriteriaItem.addValue(fperiod.getEndDate());
            }
            preloadedCriteriaItems.add(docDateCriteriaItem);
        } else {//Document date to today
            CriteriaItem docDateCriteriaItem = new CriteriaItem("docDate", Date.class);
            docDateCriteriaItem.setKeyWord("<=");
            docDateCriteriaItem.setValue(BusinessUtility.today());
            preloadedCriteriaItems.add(docDateCriteriaItem);
        }



        // RPTTYPE values "A" to "E" each preload rptType = the same letter; for example "C" gives
        // rptType = 'C'. Any other value adds no rptType item at all.
        String rptTypeSetting = EpbCommonQueryUtility.getAppSetting(new ApplicationHomeVariable(applicationHome), "RPTTYPE");
        if ("A".equals(rptTypeSetting)) {
            CriteriaItem rptTypeCriteriaItem = new CriteriaItem("rptType", Character.class);
            rptTypeCriteriaItem.setKeyWord("=");
            rptTypeCriteriaItem.setValue(new Character('A'));
            preloadedCriteriaItems.add(rptTypeCriteriaItem);

        } else if ("B".equals(rptTypeSetting)) {
            CriteriaItem rptTypeCriteriaItem = new CriteriaItem("rptType", Character.class);
            rptTypeCriteriaItem.setKeyWord("=");
            rptTypeCriteriaItem.setValue(new Character('B'));
            preloadedCriteriaItems.add(rptTypeCriteriaItem);

        } else if ("C".equals(rptTypeSetting)) {
            CriteriaItem rptTypeCriteriaItem = new CriteriaItem("rptType", Character.class);
            rptTypeCriteriaItem.setKeyWord("=");
            rptTypeCriteriaItem.setValue(new Character('C'));
            preloadedCriteriaItems.add(rptTypeCriteriaItem);

        } else if ("D".equals(rptTypeSetting)) {
            CriteriaItem rptTypeCriteriaItem = new CriteriaItem("rptType", Character.class);
            rptTypeCriteriaItem.setKeyWord("=");
            rptTypeCriteriaItem.setValue(new Character('D'));
            preloadedCriteriaItems.add(rptTypeCriteriaItem);

        } else if ("E".equals(rptTypeSetting)) {
            CriteriaItem rptTypeCriteriaItem = new CriteriaItem("rptType", Character.class);
            rptTypeCriteriaItem.setKeyWord("=");
            rptTypeCriteriaItem.setValue(new Character('E'));
            preloadedCriteriaItems.add(rptTypeCriteriaItem);

        }

        //continuous statement
        CriteriaItem contStatmentCriteriaItem = new CriteriaItem("contStatment", Character.class);
        contStatmentCriteriaItem.setKeyWord("=");
        contStatmentCriteriaItem.setValue(new Character('Y'));
        preloadedCriteriaItems.add(contStatmentCriteriaItem);

        // AGETYPE works like RPTTYPE but accepts only "A", "B" or "C". Any other value leaves
        // ageType without a preloaded item.
        String agetypeSetting = EpbCommonQueryUtility.getAppSetting(new ApplicationHomeVariable(applicationHome), "AGETYPE");
        if ("A".equals(agetypeSetting)) {
            CriteriaItem ageTypeCriteriaItem = new CriteriaItem("ageType", Character.class);
            ageTypeCriteriaItem.setKeyWord("=");
            ageTypeCriteriaItem.setValue(new Character('A'));
            preloadedCriteriaItems.add(ageTypeCriteriaItem);

        } else if ("B".equals(agetypeSetting)) {
            CriteriaItem ageTypeCriteriaItem = new CriteriaItem("ageType", Character.class);
            ageTypeCriteriaItem.setKeyWord("=");
            ageTypeCriteriaItem.setValue(new Character('B'));
            preloadedCriteriaItems.add(ageTypeCriteriaItem);

        } else if ("C".equals(agetypeSetting)) {
            CriteriaItem ageTypeCriteriaItem = new CriteriaItem("ageType", Character.class);
            ageTypeCriteriaItem.setKeyWord("=");
            ageTypeCriteriaItem.setValue(new Character('C'));
            preloadedCriteriaItems.add(ageTypeCriteriaItem);

        }
        // childFlg is always preloaded as 'N'.
        CriteriaItem childFlgCriteriaItem = new CriteriaItem("childFlg", Character.class);
        childFlgCriteriaItem.setKeyWord("=");
        childFlgCriteriaItem.setValue(new Character('N'));
        preloadedCriteriaItems.add(childFlgCriteriaItem);

        // The items from here on carry only an operator and no value, so they appear as empty
        // criteria fields with the operator already chosen.
        CriteriaItem custIdCriteriaItem = new CriteriaItem("custId", String.class);
        custIdCriteriaItem.setKeyWord("=");
        preloadedCriteriaItems.add(custIdCriteriaItem);

        CriteriaItem contAccCriteriaItem = new CriteriaItem("contAcc", String.class);
        contAccCriteriaItem.setKeyWord("=");
        preloadedCriteriaItems.add(contAccCriteriaItem);

        CriteriaItem empIdCriteriaItem = new CriteriaItem("empId", String.class);
        empIdCriteriaItem.setKeyWord("=");
        preloadedCriteriaItems.add(empIdCriteriaItem);

        CriteriaItem currIdCriteriaItem = new CriteriaItem("currId", String.class);
        currIdCriteriaItem.setKeyWord("=");
        preloadedCriteriaItems.add(currIdCriteriaItem);

        CriteriaItem managerCriteriaItem = new CriteriaItem("manager", String.class);
        managerCriteriaItem.setKeyWord("=");
        preloadedCriteriaItems.add(managerCriteriaItem);

        CriteriaItem customergroupIdCriteriaItem = new CriteriaItem("customergroupId", String.class);
        customergroupIdCriteriaItem.setKeyWord("=");
        preloadedCriteriaItems.add(customergroupIdCriteriaItem);

        CriteriaItem customercatIdCriteriaItem = new CriteriaItem("customercatId", String.class);
        customercatIdCriteriaItem.setKeyWord("=");
        preloadedCriteriaItems.add(customercatIdCriteriaItem);

        CriteriaItem payIdCriteriaItem = new CriteriaItem("payId", String.class);
        payIdCriteriaItem.setKeyWord("=");
        preloadedCriteriaItems.add(payIdCriteriaItem);

        CriteriaItem nameCriteriaItem = new CriteriaItem("name", String.class);
        // The name criterion is the only one preset to LIKE rather than an exact match.
        nameCriteriaItem.setKeyWord(" LIKE ");
        preloadedCriteriaItems.add(nameCriteriaItem);

        // The set is handed to the view and then cleared, because it is not needed any further in
        // the constructor.
        EnquiryViewBuilder.setPreloadedCriteriaItems(enquiryView, preloadedCriteriaItems);
        preloadedCriteriaItems.clear();


        //display multi-selection check boxes
        if ("Y".equals(prnTypeSetting)) {
            EnquiryViewBuilder.setMultiSelectionVisible(enquiryView, custStatementSumBlock, true);
        }

        // limit the keyword combination range
        EnquiryViewBuilder.addKeyWordLimit(enquiryView, "docDate", new String[]{" BETWEEN ", "<="});
        EnquiryViewBuilder.addKeyWordLimit(enquiryView, "rptType", new String[]{"="});
        EnquiryViewBuilder.addKeyWordLimit(enquiryView, "ageType", new String[]{"="});
        EnquiryViewBuilder.addKeyWordLimit(enquiryView, "childFlg", new String[]{"="});
        EnquiryViewBuilder.addKeyWordLimit(enquiryView, "empId", new String[]{"="});
        EnquiryViewBuilder.addKeyWordLimit(enquiryView, "manager", new String[]{"="});
        EnquiryViewBuilder.addKeyWordLimit(enquiryView, "payId", new String[]{"="});
        EnquiryViewBuilder.addKeyWordLimit(enquiryView, "termId", new String[]{"=", " IN "});
        // Set the input field's accessibility and status

        EnquiryViewBuilder.setCriteriaItemsAccessibility(enquiryView, true, new String[]{
                    "custId", "contAcc", "docDate", "rptType", "empId", "currId", "manager", "name",
                    "ageType", "customergroupId", "customercatId", "childFlg", "statusFlg", "outstandingFlg", "payId", "termId", "contStatment"
                });

        // Hiding the style switch and then fixing the advanced style keeps the user on a single
        // search style.
        EnquiryViewBuilder.setSwitchingSearchStyleVisible(enquiryView, false);

        // Install the search criteria component
        searchCriteriaCompoundComponent = new SearchCriteriaCompoundComponent(enquiryView);
        EnquiryViewBuilder.installCriteriaComponent(enquiryView, searchCriteriaCompoundComponent);

        // Choose configured search style
        EnquiryViewBuilder.setSearchStyle(enquiryView, MasterViewBuilder.SEARCH_STYLE_ADVANCED);

        // Install prepared report compound component
        String autoPrepareReport = EpbCommonQueryUtility.getAppSetting(new ApplicationHomeVariable(applicationHome), "AUTO_PREPARE_REPORT");
        if ("Y".equals(autoPrepareReport)) {
            prepareReportCompoundComponent = null;
            EnquiryViewBuilder.customizeSearchAction(enquiryView, new QueryReportAction(enquiry, true));
        } else {
            prepareReportCompoundComponent = new PrepareReportCompoundComponent(enquiryView, CustStatementSum.class);
            EnquiryViewBuilder.installCriteriaComponent(enquiryView, prepareReportCompoundComponent);
            EnquiryViewBuilder.customizeSearchAction(enquiryView, new QueryReportAction(enquiry, false));
        }


        // Built against the detail statement block, using the srcCode, srcRecKey and srcLocId
        // fields of the selected row. It is installed below as a component, a menu item and the
        // double-click action of that block.
        ViewSourceAction action = new ViewSourceAction(enquiryView, custStatementBlock, ViewSourceAction.MODE_SOURCE_APP_CODE, "srcCode", "srcRecKey", "srcLocId");
        // Exactly one print action is installed on the master block, as both a component and a
        // menu item, depending on PRNTYPE.
        if ("Y".equals(prnTypeSetting)) {
            // Print multi selection action
            Action printMultiSelectAction = new PrintMultiSelectAction(enquiryView, custStatementSumBlock);
            EnquiryViewBuilder.installComponent(enquiryView, custStatementSumBlock, printMultiSelectAction, false);
            EnquiryViewBuilder.installMenuItem(enquiryView, custStatementSumBlock, new Action[]{printMultiSelectAction});

        } else {
            Action printDynamicReportAction = new PrintDynamicReportAction(enquiryView, this, custStatementSumBlock);
            EnquiryViewBuilder.installComponent(enquiryView, custStatementSumBlock, printDynamicReportAction, false);
            EnquiryViewBuilder.installMenuItem(enquiryView, custStatementSumBlock, new Action[]{printDynamicReportAction});
        }
        // The shortcut panel is installed on the master block whatever the settings say.
        EnquiryViewBuilder.installComponent(enquiryView, custStatementSumBlock,
                new BIShortCutPanel(enquiryView, this, true));

        // One action instance backs the component, the menu item and the double-click handler, so
        // all three behave the same way.
        EnquiryViewBuilder.installComponent(enquiryView, custStatementBlock, (Action) action);
        EnquiryViewBuilder.installMenuItem(enquiryView, custStatementBlock, new Action[]{(Action) action});
        EnquiryViewBuilder.setDoubleClickTriggeredAction(enquiryView, custStatementBlock, (Action) action);


    }

    /**
     * Configures the summary master block with transforms, lookup lists, a dynamic title builder
     * and field calculators. It is called from the constructor after the bundle field has been
     * initialised.
     */
    private Block createCustStatementSumBlock() {
        Block block = new Block(CustStatementSum.class, CustStatementSumDBT.class);
        block.addTransformSupport(PQMarks.Accmas_ContAccName());
        block.addTransformSupport(PQMarks.EpEmp_Name());
        block.addTransformSupport(PQMarks.EpOrg_Name());
        block.addTransformSupport(PQMarks.Customergroup_Name());
        block.addTransformSupport(PQMarks.Customercat_Name());
        block.addTransformSupport(PQMarks.Customer_Name());
        block.addTransformSupport(PQMarks.Paytype_Name());
        block.addTransformSupport(PQMarks.EpUser_Name());
        block.addTransformSupport(PQMarks.EpTerm_Name());

        // System constant transforms for the coded flag and type fields shown in the summary rows.
        block.addTransformSupport(SystemConstantMarks.CustStatementSum_RptType());
        block.addTransformSupport(SystemConstantMarks.CustStatementSum_AgeType());
        block.addTransformSupport(SystemConstantMarks._ChildFlg());
        block.addTransformSupport(SystemConstantMarks.Customer_StatusFlg());
        block.addTransformSupport(SystemConstantMarks.CustStatementSum_OutstandingFlg());
        block.addTransformSupport(SystemConstantMarks.CustStatementSum_ContStatment());

        // Lookup lists for the criteria fields; empId and manager share the same employee list.
        block.registerLOVBean("custId", LOVBeanMarks.CUSTOMER());

        block.registerLOVBean("contAcc", LOVBeanMarks.ACCMASCONT());
        block.registerLOVBean("currId", LOVBeanMarks.CURR());
        block.registerLOVBean("empId", LOVBeanMarks.EMP());
        block.registerLOVBean("manager", LOVBeanMarks.EMP());
        block.registerLOVBean("customergroupId", LOVBeanMarks.CUSTOMERGROUP());
        block.registerLOVBean("customercatId", LOVBeanMarks.CUSTOMERCAT());
        block.registerLOVBean("payId", LOVBeanMarks.PAYTYPE());
        block.registerLOVBean("userId", LOVBeanMarks.USER());
        block.registerLOVBean("termId", LOVBeanMarks.TERM());

        block.setDynamicTitleBuilder(new CustStatementSumDynamicTitleBuilder());

        // One calculator per amount column: balances, debit, credit, age0 to age12 and overAge.
        // Each label comes from the bundle, and a missing key throws MissingResourceException
        // while the block is being built.
        block.addCalculator( CalculatorMarks.FieldCalculator( "openBal", bundle.getString( "CALCULATOR_OPEN_BAL" ) ) );
        block.addCalculator( CalculatorMarks.FieldCalculator( "dr", bundle.getString( "CALCULATOR_DR" ) ) );
        block.addCalculator( CalculatorMarks.FieldCalculator( "cr", bundle.getString( "CALCULATOR_CR" ) ) );
        block.addCalculator( CalculatorMarks.FieldCalculator( "closeBal", bundle.getString( "CALCULATOR_CLOSE_BAL" ) ) );
        block.addCalculator( CalculatorMarks.FieldCalculator( "age0", bundle.getString( "CALCULATOR_AGE0" ) ) );
        block.addCalculator( CalculatorMarks.FieldCalculator( "age1", bundle.getString( "CALCULATOR_AGE1" ) ) );
        block.addCalculator( CalculatorMarks.FieldCalculator( "age2", bundle.getString( "CALCULATOR_AGE2" ) ) );
        block.addCalculator( CalculatorMarks.FieldCalculator( "age3", bundle.getString( "CALCULATOR_AGE3" ) ) );
        block.addCalculator( CalculatorMarks.FieldCalculator( "age4", bundle.getString( "CALCULATOR_AGE4" ) ) );
        block.addCalculator( CalculatorMarks.FieldCalculator( "age5", bundle.getString( "CALCULATOR_AGE5" ) ) );
        block.addCalculator( CalculatorMarks.FieldCalculator( "age6", bundle.getString( "CALCULATOR_AGE6" ) ) );
        block.addCalculator( CalculatorMarks.FieldCalculator( "age7", bundle.getString( "CALCULATOR_AGE7" ) ) );
        block.addCalculator( CalculatorMarks.FieldCalculator( "age8", bundle.getString( "CALCULATOR_AGE8" ) ) );
        block.addCalculator( CalculatorMarks.FieldCalculator( "age9", bundle.getString( "CALCULATOR_AGE9" ) ) );
        block.addCalculator( CalculatorMarks.FieldCalculator( "age10", bundle.getString( "CALCULATOR_AGE10" ) ) );
        block.addCalculator( CalculatorMarks.FieldCalculator( "age11", bundle.getString( "CALCULATOR_AGE11" ) ) );
        block.addCalculator( CalculatorMarks.FieldCalculator( "age12", bundle.getString( "CALCULATOR_AGE12" ) ) );
        block.addCalculator( CalculatorMarks.FieldCalculator( "overAge", bundle.getString( "CALCULATOR_OVER_AGE" ) ) );


        return block;
    }

    /**
     * Configures the first detail block with name transforms and flag transforms. Its srcCode,
     * srcRecKey and srcLocId fields feed the view-source action.
     */
    private Block createCustStatementBlock() {
        Block block = new Block(CustStatement.class, CustStatementDBT.class);
        block.addTransformSupport(PQMarks.Accmas_ContAccName());
        block.addTransformSupport(PQMarks.EpEmp_Name());
        block.addTransformSupport(PQMarks.EpOrg_Name());
        block.addTransformSupport(PQMarks.EpDept_Name());
        block.addTransformSupport(PQMarks.Projmas_Name());
        block.addTransformSupport(PQMarks.Epappcharset_SrcCodeName());
        block.addTransformSupport(PQMarks.Marking_Name());
        block.addTransformSupport(PQMarks.Mlvessel_Name());
        block.addTransformSupport(PQMarks.EpUser_Name());

        block.addTransformSupport(SystemConstantMarks._OpenFlg());
        block.addTransformSupport(SystemConstantMarks._SumFlg());
        block.addTransformSupport(SystemConstantMarks.SuppStatement_Type());

        return block;
    }

    /**
     * Configures the second detail block with fewer name transforms than the first, but with the
     * same three flag and type transforms.
     */
    private Block createCustStatementHomeBlock() {
        Block block = new Block(CustStatementHome.class, CustStatementHomeDBT.class );
        block.addTransformSupport(PQMarks.EpEmp_Name() );
        block.addTransformSupport(PQMarks.EpOrg_Name() );
        block.addTransformSupport(PQMarks.EpDept_Name() );
        block.addTransformSupport(PQMarks.Projmas_Name() );
        block.addTransformSupport(PQMarks.EpUser_Name() );
        block.addTransformSupport(PQMarks.Epappcharset_SrcCodeName());

        block.addTransformSupport(SystemConstantMarks._OpenFlg());
        block.addTransformSupport(SystemConstantMarks._SumFlg());
        block.addTransformSupport(SystemConstantMarks.SuppStatement_Type());
        return block;
    }

    private ValueContext gotoEnquiry( GotoEnquiryActionValueContext actionValueContext ) {
        return null;
    }
}
