/*
 * Builds an editor for new card registrations. Its document has a Cardnewmas master block with one
 * Cardnewself child block under it, a default security control and a view built from the
 * application config. The constructor sets things up in a fixed order: the ApplicationHome first,
 * then the REMARKLOV setting, then both blocks (which read those two values), then the document,
 * the view and its menus. After that, the host drives the instance through action(), which opens
 * or adds documents, and close(), which tears the view down.
 */
package com.solrolin.app.cardnewn;

import com.bririren.framework.AbstractApplication;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.BundleControl;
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
import com.bririren.pst.entity.Cardnewmas;
import com.bririren.pst.entity.Cardnewself;
import com.bririren.pst.entity.Crmtitle;
import com.bririren.pst.entity.EpCity;
import com.bririren.pst.entity.EpCountry;
import com.bririren.pst.entity.EpCurr;
import com.bririren.pst.entity.EpDept;
import com.bririren.pst.entity.EpEmp;
import com.bririren.pst.entity.EpState;
import com.bririren.pst.entity.EpZone;
import com.bririren.pst.entity.PosShopMas;
import com.bririren.pst.entity.PosVipClass;
import com.bririren.pst.entity.PosVipMas;
import com.bririren.pst.entity.VipEducation;
import com.bririren.pst.entity.VipIncome;
import com.bririren.pst.entity.VipMarriage;
import com.bririren.pst.entity.VipOccupation;
import com.bririren.pst.entity.VipProfession;
import com.bririren.pst.entity.VipSelfmas1;
import com.bririren.pst.entity.VipSelfmas2;
import com.bririren.pst.entity.VipSelfmas3;
import com.bririren.pst.entity.VipSelfmas4;
import com.bririren.pst.entity.VipSelfmas5;
import com.bririren.pst.entity.VipSelfmas6;
import com.bririren.pst.entity.VipSelfmas7;
import com.bririren.pst.entity.VipSelfmas8;
import com.bririren.pst.entity.VipSource;
import com.bririren.pst.entity.Vipcard;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbtls.EpbApplicationUtility;
import com.solrolin.epbtls.framework.AddDocumentActionValueContext;
import com.solrolin.epbtls.framework.DefaultSecurityControl;
import com.solrolin.epbtls.framework.DocumentHelperFunctionGroup;
import com.solrolin.epbtls.framework.DocumentShortcutFunctionGroup;
import com.solrolin.epbtls.framework.DocumentTransitionFunctionGroup;
import com.solrolin.epbtls.framework.OpenDocumentActionValueContext;
import com.solrolin.epbtls.framework.automator.AutomatorMarks;
import com.solrolin.epbtls.framework.pool.TransformSupportPoolBeanMarks;

import java.util.Properties;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Holds the assembled document and view; every field is final and fixed once the constructor
 * returns.
 */
public class CARDNEWN extends AbstractApplication {

    private final ApplicationHome applicationHome;
    private final Block cardnewmasBlock;
    private final Block cardnewselfBlock;
    private final Document document;
    private final View documentView;

    private static final Log LOG = LogFactory.getLog(CARDNEWN.class);
    /**
     * An instance initializer, so it runs before the constructor body; that is why
     * createCardnewmasBlock can already read form-group titles from it. ResourceBundle.getBundle
     * throws MissingResourceException if no "cardnewn" bundle resolves.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle(
            "cardnewn", BundleControl.getAppBundleControl());

    /**
     * Read once and shared by both block builders. Only the exact, case-sensitive "Y" turns on the
     * remark LOVs; null or any other value leaves them off.
     */
    private final String remarklovSetting;

    
    /**
     * Delegates with a null source, so identity and locale values come from EpbSharedObjects.
     */
    public CARDNEWN() {
        this(null);
    }
    

    /**
     * When another application opens this one, its charset, location, organisation and user carry
     * over into the new ApplicationHome.
     */
    public CARDNEWN(ApplicationHome sourceApplicationHome) {
        // Each of the four values is chosen separately: with a null source all four come from
        // EpbSharedObjects, otherwise all four are copied from the source home. The home is named
        // after this class.
        this.applicationHome = new ApplicationHome(CARDNEWN.class.getSimpleName(), sourceApplicationHome == null ? EpbSharedObjects.getCharset() : sourceApplicationHome.getCharset(), sourceApplicationHome == null ? EpbSharedObjects.getLocId() : sourceApplicationHome.getLocId(), sourceApplicationHome == null ? EpbSharedObjects.getOrgId() : sourceApplicationHome.getOrgId(), sourceApplicationHome == null ? EpbSharedObjects.getUserId() : sourceApplicationHome.getUserId());
        // Must be read before the two block builders below, since both of them test it.
        this.remarklovSetting = BusinessUtility.getSetting("REMARKLOV");
        // Must come after applicationHome is assigned, because the master builder passes the home
        // into its defaults applier and into the dept/emp validator clauses.
        this.cardnewmasBlock = createCardnewmasBlock();
        this.cardnewselfBlock = createCardnewselfBlock();
        // The child block is linked before the Document is created, so the document is built over
        // the full two-level tree.
        cardnewmasBlock.addSubBlock(cardnewselfBlock);
        // The document is rooted at the master block, the self block under it.
        this.document = new Document(cardnewmasBlock);
        // Makes the home's values available to the document as a value context.
        document.addValueContext(applicationHome);
        DefaultSecurityControl securityControl = new DefaultSecurityControl();
        document.setSecurityControl(securityControl);
        // The view builder takes these properties; the true flag is passed through as given.
        Properties appConfig = ConfigUtility.loadAppConfig(this, true);
        // Built only after the document's blocks, value context and security control are all in
        // place.
        this.documentView = DocumentViewBuilder.buildDocumentView(document, appConfig);
        // Transition
        DocumentTransitionFunctionGroup documentTransitionFunctionGroup = new DocumentTransitionFunctionGroup(documentView, new int[]{0, 1, 2, 3, 12, 13, 19, 11});
        DocumentViewBuilder.installMenu(documentView, documentTransitionFunctionGroup.getName(), documentTransitionFunctionGroup.getActions());
        // Helper
        DocumentHelperFunctionGroup documentHelperFunctionGroup = new DocumentHelperFunctionGroup(documentView, new int[]{1, 11, 12, 14, 13, 15, 10, 30});
        DocumentViewBuilder.installMenu(documentView, documentHelperFunctionGroup.getName(), documentHelperFunctionGroup.getActions());
        // Shortcut
        DocumentShortcutFunctionGroup documentShortcutFunctionGroup = new DocumentShortcutFunctionGroup(documentView);
        // Shortcut actions are installed as components for the master block only; the self block
        // gets none.
        DocumentViewBuilder.installComponents(documentView, cardnewmasBlock, documentShortcutFunctionGroup.getActions(), false);
        // Modify While Approving
        DocumentViewBuilder.setModifyWhileApprovingAllowed(documentView, "Y".equals(BusinessUtility.getSetting("APPROVINGEDIT")));
    }

    /**
     * Returns the home built in the constructor, not the source home passed in.
     */
    @Override
    public ApplicationHome getApplicationHome() {
        return applicationHome;
    }

    @Override
    public View getApplicationView() {
        return documentView;
    }

    /**
     * A new array on each call, always with the master block first and the self block second.
     */
    @Override
    public Block[] getBlocks() {
        return new Block[]{cardnewmasBlock, cardnewselfBlock};
    }

    
    /**
     * closeCondition is not consulted. The result is 0 after a successful cleanup and 1 if cleanup
     * throws anything, including Errors, which are logged and not rethrown.
     */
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

    /**
     * Always returns null. An open request prefers the source compound view and only falls back to
     * the sample beans when there is no view; if both are null, nothing is opened. Context types
     * other than open and add are ignored.
     */
    @Override
    public ValueContext action(ValueContext valueContext) {
        if (valueContext instanceof OpenDocumentActionValueContext) {
            OpenDocumentActionValueContext openDocumentActionValueContext =
                    (OpenDocumentActionValueContext) valueContext;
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
            AddDocumentActionValueContext addDocumentActionValueContext =
                    (AddDocumentActionValueContext) valueContext;
            // Adds a new document from the source compound view; unlike open, it passes no
            // position or edit flag.
            document.addDocument(
                    addDocumentActionValueContext.getSourceCompoundView());
        }
        return null;
    }

    /**
     * The master block has no DBT class (null). It reads names for its codes, offers LOVs for its
     * ID fields, checks required fields and foreign keys, and fills fields through automators.
     * Settings are read when the block is built, so a changed setting takes effect only in a new
     * instance.
     */
    private Block createCardnewmasBlock() {
        Block block = new Block(Cardnewmas.class, null);
        // The variable is filled from the same home's org, location, charset, user and app code
        // before the defaults applier receives it.
        ApplicationHomeVariable applicationHomeVariable = new ApplicationHomeVariable(applicationHome);
        EpbApplicationUtility.initializeApplicationHomeVariable(applicationHomeVariable, applicationHome.getOrgId(), applicationHome.getLocId(), applicationHome.getCharset(), applicationHome.getUserId(), applicationHome.getAppCode());
        block.setDefaultsApplier(new CardnewmasDefaultsApplier(applicationHomeVariable));
        //Transform Support
        block.addTransformSupport(PQMarks.EpLoc_Name());
        block.addTransformSupport(PQMarks.EpOrg_Name());
        block.addTransformSupport(PQMarks.PosVipClass_ClassName());
        block.addTransformSupport(PQMarks.PosShopMas_ShopName());
        block.addTransformSupport(PQMarks.EpCity_Name());
        block.addTransformSupport(PQMarks.EpState_Name());
        block.addTransformSupport(PQMarks.EpCountry_Name());
        block.addTransformSupport(PQMarks.EpZone_Name());
        block.addTransformSupport(PQMarks.Crmtitle_Name());
        block.addTransformSupport(PQMarks.VipEducation_Name());
        block.addTransformSupport(PQMarks.VipIncome_Name());
        block.addTransformSupport(PQMarks.VipMarriage_Name());
        block.addTransformSupport(PQMarks.VipProfession_Name());
        block.addTransformSupport(PQMarks.VipOccupation_Name());
        block.addTransformSupport(PQMarks.VipSource_Name());
        block.addTransformSupport(PQMarks.EpUser_Name());
        block.addTransformSupport(PQMarks.EpDept_Name());
        block.addTransformSupport(PQMarks.EpEmp_Name());
        block.addTransformSupport(PQMarks.VipSelfmas1_Name());
        block.addTransformSupport(PQMarks.VipSelfmas2_Name());
        block.addTransformSupport(PQMarks.VipSelfmas3_Name());
        block.addTransformSupport(PQMarks.VipSelfmas4_Name());
        block.addTransformSupport(PQMarks.VipSelfmas5_Name());
        block.addTransformSupport(PQMarks.VipSelfmas6_Name());
        block.addTransformSupport(PQMarks.VipSelfmas7_Name());
        block.addTransformSupport(PQMarks.VipSelfmas8_Name());

        //system constants
        block.addTransformSupport(SystemConstantMarks.Cardnewmas_StatusFlg());
        block.addTransformSupport(SystemConstantMarks.PosVipMas_Gender());
        block.addTransformSupport(SystemConstantMarks._EncryptFlg());
        // Register LOVBindBean
        block.registerLOVBean("shopId", LOVBeanMarks.POSSHOP());
        block.registerLOVBean("currId", LOVBeanMarks.CURR());
        block.registerLOVBean("refVipId", LOVBeanMarks.POSVIPMAS());
        block.registerLOVBean("classId", LOVBeanMarks.POSCLASS());
        block.registerLOVBean("cityId", LOVBeanMarks.CITY());
        block.registerLOVBean("stateId", LOVBeanMarks.STATE());
        block.registerLOVBean("countryId", LOVBeanMarks.COUNTRY());
        block.registerLOVBean("zoneId", LOVBeanMarks.ZONE());
        block.registerLOVBean("educationId", LOVBeanMarks.EDUCATION());
        block.registerLOVBean("incomeId", LOVBeanMarks.INCOME());
        block.registerLOVBean("marriageId", LOVBeanMarks.MARRIAGE());
        block.registerLOVBean("professionId", LOVBeanMarks.PROFESSION());
        block.registerLOVBean("occupationId", LOVBeanMarks.OCCUPATION());
        block.registerLOVBean("sourceId", LOVBeanMarks.SOURCE());
        block.registerLOVBean("empId", LOVBeanMarks.EMPEDIT());
        block.registerLOVBean("deptId", LOVBeanMarks.DEPTEDIT());
        block.registerLOVBean("titleId", LOVBeanMarks.CRMTITLE());
        block.registerLOVBean("self1Id", LOVBeanMarks.VIPSELF1());
        block.registerLOVBean("self2Id", LOVBeanMarks.VIPSELF2());
        block.registerLOVBean("self3Id", LOVBeanMarks.VIPSELF3());
        block.registerLOVBean("self4Id", LOVBeanMarks.VIPSELF4());
        block.registerLOVBean("self5Id", LOVBeanMarks.VIPSELF5());
        block.registerLOVBean("self6Id", LOVBeanMarks.VIPSELF6());
        block.registerLOVBean("self7Id", LOVBeanMarks.VIPSELF7());
        block.registerLOVBean("self8Id", LOVBeanMarks.VIPSELF8());
        // All four remark fields share the same remark LOV, and only when REMARKLOV is "Y".
        if ("Y".equals(remarklovSetting)) {
            block.registerLOVBean("remark1", LOVBeanMarks.EPREMARK());
            block.registerLOVBean("remark2", LOVBeanMarks.EPREMARK());
            block.registerLOVBean("remark3", LOVBeanMarks.EPREMARK());
            block.registerLOVBean("remark4", LOVBeanMarks.EPREMARK());
        }
        // With DOCDATE set to "Y", docDate cannot be edited. It stays required by the
        // NotNullValidator below, so it must then come from defaults.
        String docdateSetting = BusinessUtility.getSetting("DOCDATE");
        if ("Y".equals(docdateSetting)) {
            block.registerReadOnlyFieldName("docDate");
        }
        // Location, organisation and user are always read-only; they are expected to come from
        // defaults, and locId and orgId are also required.
        block.registerReadOnlyFieldName("locId");
        block.registerReadOnlyFieldName("orgId");
        block.registerReadOnlyFieldName("userId");
        // Add Validator
        block.addValidator(new NotNullValidator("locId", 2));
        block.addValidator(new NotNullValidator("orgId", 2));
        block.addValidator(new NotNullValidator("docDate", 2));
        block.addValidator(new NotNullValidator("name", 2));
        block.addValidator(new NotNullValidator("classId", 2));
        block.addValidator(new NotNullValidator("validDate", 2));
        block.addValidator(new NotNullValidator("expireDate", 2));
        block.addValidator(new ForeignDatabaseValidator(PosShopMas.class, "shopId", 2));
        // Currency is checked on the pair currId plus orgId, so a currency id that exists only
        // under another organisation fails.
        block.addValidator(new ForeignDatabaseValidator(EpCurr.class, new String[]{"currId", "orgId"}, 2));
        // The three-name form checks the block's refVipId field against PosVipMas using vipId as
        // the other name.
        block.addValidator(new ForeignDatabaseValidator(PosVipMas.class, "vipId", "refVipId", 2));
        // cardNo is checked against Vipcard through the same foreign-key validator as the other ID
        // fields.
        block.addValidator(new ForeignDatabaseValidator(Vipcard.class, "cardNo", 2));
        block.addValidator(new ForeignDatabaseValidator(PosVipClass.class, "classId", 2));
        block.addValidator(new ForeignDatabaseValidator(EpCity.class, "cityId", 2));
        block.addValidator(new ForeignDatabaseValidator(EpState.class, "stateId", 2));
        block.addValidator(new ForeignDatabaseValidator(EpCountry.class, "countryId", 2));
        block.addValidator(new ForeignDatabaseValidator(EpZone.class, "zoneId", 2));
        block.addValidator(new ForeignDatabaseValidator(VipEducation.class, "educationId", 2));
        block.addValidator(new ForeignDatabaseValidator(VipIncome.class, "incomeId", 2));
        block.addValidator(new ForeignDatabaseValidator(VipMarriage.class, "marriageId", 2));
        block.addValidator(new ForeignDatabaseValidator(VipProfession.class, "professionId", 2));
        block.addValidator(new ForeignDatabaseValidator(VipOccupation.class, "occupationId", 2));
        block.addValidator(new ForeignDatabaseValidator(VipSource.class, "sourceId", 2));
        // Department and employee are checked on the pair of id plus orgId, with an extra clause
        // built from the same DEPTEDIT and EMPEDIT marks that back their LOVs.
        block.addValidator(new ForeignDatabaseValidator(EpDept.class, new String[]{"deptId", "orgId"}, BusinessUtility.getValidatorAdditionalClause(applicationHome, LOVBeanMarks.DEPTEDIT()), 2));
        block.addValidator(new ForeignDatabaseValidator(EpEmp.class, new String[]{"empId", "orgId"}, BusinessUtility.getValidatorAdditionalClause(applicationHome, LOVBeanMarks.EMPEDIT()), 2));
        block.addValidator(new ForeignDatabaseValidator(Crmtitle.class, "titleId", 2));
        block.addValidator(new ForeignDatabaseValidator(VipSelfmas1.class, "self1Id", 2));
        block.addValidator(new ForeignDatabaseValidator(VipSelfmas2.class, "self2Id", 2));
        block.addValidator(new ForeignDatabaseValidator(VipSelfmas3.class, "self3Id", 2));
        block.addValidator(new ForeignDatabaseValidator(VipSelfmas4.class, "self4Id", 2));
        block.addValidator(new ForeignDatabaseValidator(VipSelfmas5.class, "self5Id", 2));
        block.addValidator(new ForeignDatabaseValidator(VipSelfmas6.class, "self6Id", 2));
        block.addValidator(new ForeignDatabaseValidator(VipSelfmas7.class, "self7Id", 2));
        block.addValidator(new ForeignDatabaseValidator(VipSelfmas8.class, "self8Id", 2));
        // Automators react to field changes. The last two are local classes for class id and valid
        // date.
        block.addAutomator(AutomatorMarks.EmpIdAutomator());
        block.addAutomator(AutomatorMarks.CityIdAutomator());
        block.addAutomator(AutomatorMarks.StateIdAutomator());
        block.addAutomator(new CustomizeClassIdAutomator());
        block.addAutomator(new CustomizeValidDateAutomator());
        // The titles come from the bundle; a missing key makes getString throw
        // MissingResourceException, which aborts the constructor.
        block.registerFormGroup("cardnewnGroup1", bundle.getString("CARDNEWN_GROUP_1"));
        block.registerFormGroup("cardnewnGroup2", bundle.getString("CARDNEWN_GROUP_2"));
        block.registerFormGroup("cardnewnGroup3", bundle.getString("CARDNEWN_GROUP_3"));
        return block;
    }

    /**
     * The child block, persisted through CardnewselfDBT, holds records with a selfId and a type.
     * Its transform pool supplies lineMsg and colorMap for display.
     */
    private Block createCardnewselfBlock() {
        Block block = new Block(Cardnewself.class, CardnewselfDBT.class);
        block.setupTransformSupportPool(TransformSupportPoolBeanMarks.TmpQtydtl(new String[]{"lineMsg", "colorMap"}));
        // type and the two record keys are read-only here; type is still required, so it must be
        // filled outside user input.
        block.registerReadOnlyFieldName("type");
        block.registerReadOnlyFieldName("mainRecKey");
        block.registerReadOnlyFieldName("masRecKey");
        // The single remark field gets the same remark LOV as the master, and under the same
        // setting.
        if ("Y".equals(remarklovSetting)) {
            block.registerLOVBean("remark", LOVBeanMarks.EPREMARK());
        }
        // Add Validator
        block.addValidator(new NotNullValidator("selfId", 2));
        block.addValidator(new NotNullValidator("type", 2));
        return block;
    }
}
