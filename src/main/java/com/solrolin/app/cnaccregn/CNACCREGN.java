/*
 * Builds a single-block document application over Iafmas records. The constructor first fixes the
 * application context, then builds the Iafmas block with defaults, display transforms, lookups,
 * read-only fields, validators and automators. It wraps that block in a Document, builds the view
 * from the app config, and installs menus and shortcut components on it. action routes open and
 * add requests into the document, and close releases the view. The order in the constructor
 * matters: applicationHome and remarklovSetting are assigned before createIafmasBlock, which reads
 * both.
 */
package com.solrolin.app.cnaccregn;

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
import com.bririren.pst.entity.Iafmas;
import com.bririren.pst.entity.PosShopMas;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbtls.EpbApplicationUtility;
import com.solrolin.epbtls.framework.AddDocumentActionValueContext;
import com.solrolin.epbtls.framework.DefaultSecurityControl;
import com.solrolin.epbtls.framework.DocumentHelperFunctionGroup;
import com.solrolin.epbtls.framework.DocumentShortcutFunctionGroup;
import com.solrolin.epbtls.framework.DocumentTransitionFunctionGroup;
import com.solrolin.epbtls.framework.OpenDocumentActionValueContext;

import java.util.Properties;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CNACCREGN extends AbstractApplication {
    
    /**
     * Passing null makes the other constructor take every context value from the shared session
     * objects.
     */
    public CNACCREGN() {
        this(null);
    }
    public CNACCREGN(ApplicationHome sourceApplicationHome) {
        // Each of charset, location, organisation and user comes from the source home when one is
        // given, otherwise from EpbSharedObjects; the home is named after this class's simple
        // name.
        this.applicationHome = new ApplicationHome(CNACCREGN.class.getSimpleName(),
                (sourceApplicationHome == null) ? EpbSharedObjects.getCharset() : sourceApplicationHome.getCharset(),
                (sourceApplicationHome == null) ? EpbSharedObjects.getLocId() : sourceApplicationHome.getLocId(),
                (sourceApplicationHome == null) ? EpbSharedObjects.getOrgId() : sourceApplicationHome.getOrgId(),
                (sourceApplicationHome == null) ? EpbSharedObjects.getUserId() : sourceApplicationHome.getUserId());        
        
        // Read before the block is created because createIafmasBlock checks it to decide whether
        // remark gets a lookup.
        this.remarklovSetting = BusinessUtility.getSetting("REMARKLOV");

        // Must follow the applicationHome assignment, since block creation builds its defaults
        // variable from applicationHome's org, location, charset, user and app code.
        this.iafmasBlock = createIafmasBlock();
        this.document = new Document(iafmasBlock);
                
        document.addValueContext(applicationHome);
        DefaultSecurityControl securityControl = new DefaultSecurityControl();
        document.setSecurityControl(securityControl);
        Properties appConfig=ConfigUtility.loadAppConfig(this, true);
        // The view is built only after the security control is attached, so the document is fully
        // configured when the view reads it.
        this.documentView = DocumentViewBuilder.buildDocumentView(document, appConfig);
        
        // The menus can only be installed here because they are built against documentView, which
        // exists only from the line above.
        DocumentTransitionFunctionGroup documentTransitionFunctionGroup =
            new DocumentTransitionFunctionGroup(documentView, new int[] { 0, 1, 2, 3, 12, 13, 19, 11 });    
        DocumentViewBuilder.installMenu(documentView, documentTransitionFunctionGroup.getName(), documentTransitionFunctionGroup.getActions());
        DocumentHelperFunctionGroup documentHelperFunctionGroup =
            new DocumentHelperFunctionGroup(documentView, new int[] { 1, 11, 12, 14, 13, 15, 10, 30 });
        DocumentViewBuilder.installMenu(documentView, documentHelperFunctionGroup.getName(), documentHelperFunctionGroup.getActions());
        
        // The final false is passed through to the builder unchanged.
        DocumentViewBuilder.installComponents(documentView, iafmasBlock, new DocumentShortcutFunctionGroup(documentView).getActions(), false);
       
        
        // Only the exact string "Y" enables editing while approving; a null or any other setting
        // value disables it.
        boolean approvingedit= "Y".equals(BusinessUtility.getSetting("APPROVINGEDIT")) ;
            
        DocumentViewBuilder.setModifyWhileApprovingAllowed(documentView,approvingedit);

        
    }
    
    
    
    public ApplicationHome getApplicationHome() {
        return applicationHome;
    }
    
    
    public View getApplicationView() {
        return documentView;
    }
    
    
    public Block[] getBlocks() {
        return new Block[]{iafmasBlock };
    }
    
    
    /**
     * Returns 0 when the view cleans up, or 1 after logging if cleanup throws anything;
     * closeCondition does not change the outcome.
     */
    public int close(int closeCondition) {
        try {
            documentView.cleanup();
            return 0;
        }
        catch (Throwable throwable) {
            LOG.error(this, throwable);
            return 1;
        }
    }


    /**
     * A compound view source takes precedence over sample beans; if both are null, or the context
     * is neither an open nor an add request, the document is left untouched. The method returns
     * null in every case.
     */
    public ValueContext action(ValueContext valueContext) {
        if (valueContext instanceof OpenDocumentActionValueContext) {
            OpenDocumentActionValueContext openDocumentActionValueContext = (OpenDocumentActionValueContext)valueContext;
            if (openDocumentActionValueContext.getSourceCompoundView() != null) {
                document.openDocument(
                    openDocumentActionValueContext.getSourceCompoundView(),
                    openDocumentActionValueContext.getSourcePosition(),
                    openDocumentActionValueContext.isOpenForEdit());
            }
            else if (openDocumentActionValueContext.getSourceSampleBeans() != null) {
                document.openDocument(
                    openDocumentActionValueContext.getSourceSampleBeans(),
                    openDocumentActionValueContext.getSourcePosition(),
                    openDocumentActionValueContext.isOpenForEdit());
            }
                 
        }
        else if (valueContext instanceof AddDocumentActionValueContext) {
            AddDocumentActionValueContext addDocumentActionValueContext = (AddDocumentActionValueContext)valueContext;
            document.addDocument(addDocumentActionValueContext.getSourceCompoundView());
        }
        return null;
    }


    /**
     * Runs during construction, so it relies on bundle, applicationHome and remarklovSetting
     * already being set.
     */
    private Block createIafmasBlock() {
        Block block = new Block(Iafmas.class, null);
        
        ApplicationHomeVariable applicationHomeVariable = new ApplicationHomeVariable(applicationHome);
        EpbApplicationUtility.initializeApplicationHomeVariable(applicationHomeVariable, applicationHome.getOrgId(), applicationHome.getLocId(), applicationHome.getCharset(), applicationHome.getUserId(), applicationHome.getAppCode());
        // New Iafmas rows get their defaults from a variable seeded with this application's
        // context.
        block.setDefaultsApplier(new IafmasDefaultsApplier(applicationHomeVariable));
      
        block.addTransformSupport(PQMarks.EpLoc_Name());
        block.addTransformSupport(PQMarks.EpOrg_Name());
        block.addTransformSupport(PQMarks.EpUser_Name());
        block.addTransformSupport(PQMarks.PosShopMas_ShopName());
         block.addTransformSupport(PQMarks.Epappcharset_SrcAppName());
        
       block.addTransformSupport(SystemConstantMarks.Iafmas_Filetype());
       block.addTransformSupport(SystemConstantMarks.Somas_StatusFlg());
       // shopId gets a shop lookup here and is checked against PosShopMas further down.
       block.registerLOVBean("shopId",LOVBeanMarks.POSSHOP());
         
        
        // register any un-updatable fields
        block.registerReadOnlyFieldName("locId");
        block.registerReadOnlyFieldName("orgId");
        block.registerReadOnlyFieldName("userId");
        block.registerReadOnlyFieldName("jobNo");
        block.registerReadOnlyFieldName("actionDate");
        block.registerReadOnlyFieldName("finishDate");
        
        block.registerReadOnlyFieldName("rptSummary");
        block.registerReadOnlyFieldName("siteNum");        
              
        // These fields are filled from context or by processing, so users cannot edit them.
        block.registerReadOnlyFieldName("appCode"); 
        
        // The remark lookup is only added when the REMARKLOV setting is exactly "Y".
        if ("Y".equals(remarklovSetting)) {
            block.registerLOVBean("remark", LOVBeanMarks.EPREMARK());            
        }

        // doc date is locked when the DOCDATE setting is on
        String docdateSetting = BusinessUtility.getSetting("DOCDATE");
        // When DOCDATE is anything other than "Y", including null, docDate stays editable.
        if ("Y".equals(docdateSetting)) {
            block.registerReadOnlyFieldName("docDate");
        }
        
        // register any mandatory fields if needed
        block.addValidator(new NotNullValidator("locId", 2));
        block.addValidator(new NotNullValidator("orgId", 2));
        block.addValidator(new NotNullValidator("docDate", 2));
        
       
        // A shopId value must match an existing PosShopMas record before the row is accepted.
        block.addValidator(new ForeignDatabaseValidator(PosShopMas.class, "shopId", 2));
        
        // The three automators are registered in this order: doc date, then financial year, then
        // financial period.
        block.addAutomator(new CustomizeDocDateAutomator());
        block.addAutomator(new CustomizeFyearAutomator()); 
        block.addAutomator(new CustomizeFperiodAutomator());
        
          // The group label comes from the cnaccregn bundle; ResourceBundle.getString throws
          // MissingResourceException if the key is absent, which would abort construction.
          block.registerFormGroup("cnaccregnGroup1", bundle.getString("CNACCREGN_GROUP_1"));       
        // Pairs the hour and minute fields so the form treats them as one item.
        block.registerFormPair("schHour", "schMin");        
        
        
        return block;
    }
    
    
    private static final Log LOG = LogFactory.getLog(CNACCREGN.class);
    /**
     * Field initializers run before the constructor body, so the bundle is ready when
     * createIafmasBlock reads the group label.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("cnaccregn", BundleControl.getAppBundleControl());
    private final ApplicationHome applicationHome;
    private final Block iafmasBlock;

    private final Document document;
    
    private final View documentView;

    /**
     * Holds the raw REMARKLOV setting captured once at construction; later changes to the setting
     * are not seen.
     */
    private final String remarklovSetting;
}
