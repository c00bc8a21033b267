/*
 * Builds a master–detail screen for shop price change records, with a Shoppricechgmas master block
 * and a Shoppricechgline sub-block, wrapped in a Document and a View built from the app config.
 * The constructor does all of the setup in a fixed order: it builds the application home, reads
 * the REMARKLOV setting, creates and links the blocks, builds the document, its security control
 * and its view, and finally installs menus and actions on that view. action() routes open and add
 * requests from other screens into the document, and close() cleans up the view. getBlocks also
 * exposes a third block for the TrnFromStkmasLoc beans that the transfer action works with.
 */
package com.solrolin.app.shoppricechgn;

import com.bririren.beans.TrnFromStkmasLoc;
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
import com.bririren.persistence.pq.PQMarks;
import com.bririren.persistence.utl.BusinessUtility;
import com.bririren.persistence.validator.ForeignDatabaseValidator;
import com.bririren.pst.entity.EpEmp;
import com.bririren.pst.entity.Shoppricechgline;
import com.bririren.pst.entity.Shoppricechgmas;
import com.bririren.pst.entity.Stkmas;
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
import com.solrolin.epbtls.framework.pool.ColumnValueToolTipSwitch;

import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SHOPPRICECHGN extends AbstractApplication {

    @Override
    public ApplicationHome getApplicationHome() {return applicationHome;}
    @Override
    public View getApplicationView() {return documentView;}
    /**
     * A new array is built on each call, and the third block is created fresh here rather than
     * kept in a field, so it has no defaults applier, validators or LOVs.
     */
    @Override
    public Block[] getBlocks() {return new Block[] {shoppricechgmasBlock, shoppricechglineBlock, new Block(TrnFromStkmasLoc.class, null)};}
    /**
     * The int argument is ignored. Any Throwable from cleanup is logged and reported as 1, and a
     * normal cleanup returns 0.
     */
    @Override
    public int close(int i) {try {documentView.cleanup(); return 0;} catch (Throwable t) {LOG.error(this, t); return 1;}}
    /**
     * Only open and add contexts are handled and any other context type is ignored. The result is
     * null in every case.
     */
    @Override
    public ValueContext action(ValueContext ac) {
        if (ac instanceof OpenDocumentActionValueContext) {
            OpenDocumentActionValueContext openDocumentActionValueContext = (OpenDocumentActionValueContext) ac;

            // A source compound view wins over sample beans. If both are null, nothing is opened.
            // The source position and edit flag are passed through unchanged in either branch.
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
        } else if (ac instanceof AddDocumentActionValueContext) {
            AddDocumentActionValueContext addDocumentActionValueContext = (AddDocumentActionValueContext) ac;
            // The new document is seeded from the compound view of the screen that raised the add
            // request.
            document.addDocument(addDocumentActionValueContext.getSourceCompoundView());                  
        }
        return null;
    }

    /**
     * With no caller context, the charset, location, org and user all come from EpbSharedObjects.
     */
    public SHOPPRICECHGN() {this(null);}
    /**
     * Each home value is taken from sourceApplicationHome when one is given, so a screen opened
     * from another application runs in that caller's org, location, user and charset.
     */
    public SHOPPRICECHGN(ApplicationHome sourceApplicationHome) {
        this.applicationHome = new ApplicationHome(
                SHOPPRICECHGN.class.getSimpleName(),
                sourceApplicationHome == null ? EpbSharedObjects.getCharset() : sourceApplicationHome.getCharset(),
                sourceApplicationHome == null ? EpbSharedObjects.getLocId() : sourceApplicationHome.getLocId(),
                sourceApplicationHome == null ? EpbSharedObjects.getOrgId() : sourceApplicationHome.getOrgId(),
                sourceApplicationHome == null ? EpbSharedObjects.getUserId() : sourceApplicationHome.getUserId());
        // This must be read before the two create methods run, because both check it before
        // registering the remark LOV. Those methods also read applicationHome, which is why it is
        // assigned first.
        this.remarklovSetting = BusinessUtility.getSetting("REMARKLOV");
        this.shoppricechgmasBlock = createShoppricechgmasBlock();
        this.shoppricechglineBlock = createShoppricechglineBlock();
        // The Document is built from the master block only, so the line block takes part in it
        // solely through this sub-block link, which must be made first.
        this.shoppricechgmasBlock.addSubBlock(shoppricechglineBlock);
        this.document = new Document(shoppricechgmasBlock);
        this.document.addValueContext(applicationHome);

        DefaultSecurityControl securityControl = new DefaultSecurityControl();
        document.setSecurityControl(securityControl);
        // One config object is loaded and shared by the view builder, the push-import action and
        // the transfer action.
        Properties appConfig = ConfigUtility.loadAppConfig(this, true);
        documentView = DocumentViewBuilder.buildDocumentView(document, appConfig);

        // The group is built from the listed integer codes, and its actions are then installed as
        // a menu named after the group.
        DocumentTransitionFunctionGroup documentTransitionFunctionGroup = new DocumentTransitionFunctionGroup(documentView, new int[] {
            0, 1, 2, 3, 12, 19, 11
        });
        DocumentViewBuilder.installMenu(documentView, documentTransitionFunctionGroup.getName(), documentTransitionFunctionGroup.getActions());
        
        DocumentHelperFunctionGroup documentHelperFunctionGroup = new DocumentHelperFunctionGroup(documentView, new int[] {
            1, 10, 11, 12, 14, 15, 30
        });
        DocumentViewBuilder.installMenu(documentView, documentHelperFunctionGroup.getName(), documentHelperFunctionGroup.getActions());
        
        // The import action is installed on the line block but is given the master block as well
        // as the line block, with "SHOPPRICECHGMAS" as its source key.
        DocumentViewBuilder.installComponent(documentView, shoppricechglineBlock, new PushImportDocumentLineAction(documentView, shoppricechgmasBlock, appConfig, "SHOPPRICECHGMAS", shoppricechgmasBlock, shoppricechglineBlock));
        DocumentViewBuilder.installComponent(documentView, shoppricechgmasBlock, new TransferFromStkmasLocAction(documentView, appConfig), true);
        // The same action instance is installed both as a component and as a line-block menu item,
        // so both entry points share one action and its enabled state.
        Action stockQuantityActionLine = new StockQuantityAction(documentView, shoppricechglineBlock);
        DocumentViewBuilder.installComponent(documentView, shoppricechglineBlock, stockQuantityActionLine);
        DocumentViewBuilder.installMenuItem(documentView, shoppricechglineBlock, new Action[] {
            stockQuantityActionLine
        });
        // Editing while approving is allowed only when APPROVINGEDIT is exactly "Y". A null or any
        // other value turns it off.
        DocumentViewBuilder.setModifyWhileApprovingAllowed(documentView, "Y".equals(BusinessUtility.getSetting("APPROVINGEDIT")));
    }

    /**
     * Depends on applicationHome, remarklovSetting and bundle already being set. The bundle is set
     * by its field initializer before the constructor body runs.
     */
    private Block createShoppricechgmasBlock() {
        Block block = new Block(Shoppricechgmas.class, null);
        
        ApplicationHomeVariable applicationHomeVariable = new ApplicationHomeVariable(applicationHome);
        // The variable is filled from the current home values before the defaults applier gets it,
        // so new master records take their defaults from this org, location and user.
        EpbApplicationUtility.initializeApplicationHomeVariable(applicationHomeVariable, applicationHome.getOrgId(), applicationHome.getLocId(), applicationHome.getCharset(), applicationHome.getUserId(), applicationHome.getAppCode());
        block.setDefaultsApplier(new ShoppricechgmasDefaultsApplier(applicationHomeVariable));        
        
        block.addTransformSupport(PQMarks.EpLoc_Name());
        block.addTransformSupport(PQMarks.EpOrg_Name());
        block.addTransformSupport(PQMarks.EpUser_Name());
        block.addTransformSupport(PQMarks.EpEmp_Name());
        block.addTransformSupport(com.bririren.persistence.sc.SystemConstantMarks.Whpostmas_StatusFlg());
        block.addTransformSupport(com.bririren.persistence.sc.SystemConstantMarks.Shoppricechgmas_ChgType());
        
        block.registerLOVBean("empId", com.bririren.persistence.lov.LOVBeanMarks.EMPEDIT());
        // "Y".equals avoids a NullPointerException when the setting is absent, in which case the
        // remark LOV is simply not registered.
        if ("Y".equals(remarklovSetting)) {
            block.registerLOVBean("remark", com.bririren.persistence.lov.LOVBeanMarks.EPREMARK());
        }
       
        block.addValidator(new NotNullValidator("locId", 2));
        block.addValidator(new NotNullValidator("docDate", 2));
        block.addValidator(new NotNullValidator("chgType", 2));
        // The employee is checked against EpEmp on empId and orgId together, with an extra clause
        // built from the same EMPEDIT LOV that is registered for empId.
        block.addValidator(new ForeignDatabaseValidator(EpEmp.class, new String[] {"empId", "orgId"}, BusinessUtility.getValidatorAdditionalClause(applicationHome, com.bririren.persistence.lov.LOVBeanMarks.EMPEDIT()), 2));
        
        // Org, location and user are always read-only, and locId is additionally required by the
        // validator above.
        block.registerReadOnlyFieldName("orgId");
        block.registerReadOnlyFieldName("locId");
        block.registerReadOnlyFieldName("userId");
        
        // chgType is locked unless the user holds EDITCHGTYPE under SHOPPRICECHG at the current
        // location.
        boolean changeTypePricePri = BusinessUtility.checkPrivilege(applicationHome.getUserId(), applicationHome.getLocId(), "SHOPPRICECHG", "EDITCHGTYPE");
        if (!changeTypePricePri) {
            block.registerReadOnlyFieldName("chgType");
        }
        
        // A missing SHOPPRICECHGN_GROUP_1 key makes getString throw MissingResourceException,
        // which aborts construction.
        block.registerFormGroup("shoppricechgnGroup1", bundle.getString("SHOPPRICECHGN_GROUP_1"));
        return block;
    }

    private Block createShoppricechglineBlock() {
        Block block = new Block(Shoppricechgline.class, ShoppricechglineDBT.class);
        
        // The same calculator instance is added to the block and handed to the defaults applier,
        // which reads its current maximum to number each new line.
        Calculator maxLineNoCalculator = com.solrolin.epbtls.framework.calculator.CalculatorMarks.MaxCalculator("lineNo");
        block.addCalculator(maxLineNoCalculator);
        
        block.setDefaultsApplier(new ShoppricechglineDefaultsApplier(new ApplicationHomeVariable(applicationHome), maxLineNoCalculator));
        block.setDuplicateResetter(new ShoppricechglineDuplicateResetter());
        
        block.addTransformSupport(PQMarks.Stkmas_NameLang());
        block.addTransformSupport(PQMarks.Stkmas_Name());
        block.addTransformSupport(PQMarks.Stkmas_Model());
        block.addTransformSupport(com.bririren.persistence.sc.SystemConstantMarks.Dpline_LineType());
        block.addTransformSupport(com.bririren.persistence.sc.SystemConstantMarks._ChkFlg());
        block.addTransformSupport(com.bririren.persistence.sc.SystemConstantMarks.StkmasLoc_EtagFlg());
        
        block.registerLOVBean("stkId", com.bririren.persistence.lov.LOVBeanMarks.STKMASSALESINPUT());
        if ("Y".equals(remarklovSetting)) {
            block.registerLOVBean("remark", com.bririren.persistence.lov.LOVBeanMarks.EPREMARK());
        }
        
        // Without EDITMAXMINPRICE, all seven price and promotion fields below are locked. The
        // fields after this branch are locked for every user.
        boolean changePricePri = BusinessUtility.checkPrivilege(applicationHome.getUserId(), applicationHome.getLocId(), "SHOPPRICECHG", "EDITMAXMINPRICE");
        if (!changePricePri) {
            block.registerReadOnlyFieldName("maxPrice");
            block.registerReadOnlyFieldName("minPrice");
            block.registerReadOnlyFieldName("instructionPrice");
            block.registerReadOnlyFieldName("promoStartDate");
            block.registerReadOnlyFieldName("promoEndDate");
            block.registerReadOnlyFieldName("etagFlg");
            block.registerReadOnlyFieldName("oriPrice");
        }
        block.registerReadOnlyFieldName("discNum");
        block.registerReadOnlyFieldName("uomId");
        block.registerReadOnlyFieldName("recKey");
        block.registerReadOnlyFieldName("mainRecKey");
        block.registerReadOnlyFieldName("masRecKey");
        block.registerReadOnlyFieldName("pbCode");
        block.registerReadOnlyFieldName("pbPrice");
        block.registerReadOnlyFieldName("pbRemark");
        
        block.addValidator(new NotNullValidator("stkId", 2));
        block.addValidator(new NotNullValidator("netPrice", 2));
        // stkId is checked against Stkmas with the clause derived from the STKMASSALESINPUT LOV,
        // which is the same LOV registered for stkId.
        block.addValidator(new ForeignDatabaseValidator(Stkmas.class, "stkId", "stkId", BusinessUtility.getValidatorAdditionalClause(applicationHome, com.bririren.persistence.lov.LOVBeanMarks.STKMASSALESINPUT()), 2));
        
        block.addToolTipSwitch(new ColumnValueToolTipSwitch("remark"));
        return block;
    }

    private static final Log LOG = LogFactory.getLog(SHOPPRICECHGN.class);
    /**
     * This is an instance field initialized before the constructor body, which is why
     * createShoppricechgmasBlock can already read the group label from it.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("shoppricechgn", BundleControl.getAppBundleControl());
    private final ApplicationHome applicationHome;
    private final Block shoppricechgmasBlock;
    private final Block shoppricechglineBlock;
    private final Document document;
    private final View documentView;
    /**
     * Holds REMARKLOV as read once at construction. Both blocks register the remark LOV only when
     * it equals "Y".
     */
    private final String remarklovSetting;
}
