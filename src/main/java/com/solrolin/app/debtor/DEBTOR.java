/*
 * Sets up the debtor maintenance application: one block of Debtor records loaded through
 * DebtorDBT, wrapped in a master, with a view built from the application's configuration. Field
 * initializers run top to bottom, so the resource bundle and the application home exist before
 * createDebtorBlock configures defaults, lookups, validators, the customer automator, read-only
 * fields and form groups. The constructor then attaches the application home and
 * DebtorSecurityControl to the master and builds the view. It adds the Peppol connect action, plus
 * the disconnect action only when the organisation's PEPPOLCONT setting is "M". close cleans up
 * the view and reports 0 on success or 1 on failure.
 */
package com.solrolin.app.debtor;

import com.bririren.framework.AbstractApplication;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.BundleControl;
import com.bririren.framework.ConfigUtility;
import com.bririren.framework.Master;
import com.bririren.framework.MasterViewBuilder;
import com.bririren.framework.NotNullValidator;
import com.bririren.framework.View;
import com.bririren.persistence.lov.LOVBeanMarks;
import com.bririren.persistence.pq.PQMarks;
import com.bririren.persistence.sc.SystemConstantMarks;
import com.bririren.persistence.utl.BusinessUtility;
import com.bririren.persistence.validator.ForeignDatabaseValidator;
import com.bririren.persistence.validator.UniqueDatabaseValidator;
import com.bririren.pst.entity.Customer;
import com.bririren.pst.entity.Debtor;
import com.bririren.pst.entity.EpOrg;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbfrw.EpbSharedObjects;

import java.util.ResourceBundle;

import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DEBTOR extends AbstractApplication {
    private static final Log LOG = LogFactory.getLog(DEBTOR.class);
    
    
    
    private final ResourceBundle bundle = ResourceBundle.getBundle("debtor", BundleControl.getAppBundleControl());
    /**
     * Carries the session's charset, location, organisation and user ids; it is handed to the
     * defaults applier, the master's value contexts and the Peppol setting lookup.
     */
    private final ApplicationHome applicationHome = new ApplicationHome(
            DEBTOR.class.getSimpleName(),
            EpbSharedObjects.getCharset(), 
            EpbSharedObjects.getLocId(), 
            EpbSharedObjects.getOrgId(), 
            EpbSharedObjects.getUserId());
    /**
     * Must stay below bundle and applicationHome: createDebtorBlock reads both, and instance
     * fields are initialized in textual order, so moving this line up would give it nulls.
     */
    private final Block debtorBlock = createDebtorBlock();
           
    private final Master master = new Master(debtorBlock);

    /**
     * @return the applicationHome
     */
    @Override
    public ApplicationHome getApplicationHome() {
        return applicationHome;
    }
    /**
     * Final but assigned in the constructor, once the master has its value context and security
     * control in place.
     */
    private final View masterView;
    
    @Override
    public View getApplicationView() {
        return masterView;
    }
    
    @Override
    public Block[] getBlocks() {
        // A new one-element array on each call, so callers cannot alter the application's block
        // list.
        return new Block[] {debtorBlock};
    }

    @Override
    public int close(int condition) {
        // A failure during cleanup is logged and reported as 1; 0 means the view cleaned up
        // normally.
        try {
            masterView.cleanup();
            return 0;
        } catch (Throwable ex) {
            LOG.error(this, ex);
            return 1;
        }
    }
    
    public DEBTOR() {
        master.addValueContext(applicationHome);
        master.setSecurityControl(new DebtorSecurityControl());
        masterView = MasterViewBuilder.buildMasterView(master, ConfigUtility.loadAppConfig(this, true));        
            Action peppolConnectAction = new PeppolConnectAction(masterView, debtorBlock);
            Action peppolDisconnectAction = new PeppolDisconnectAction(masterView, debtorBlock);
            // Read once per application start; only the exact value "M" enables the disconnect
            // action, and null or any other value leaves just the connect action.
            String peppolCont = BusinessUtility.getAppSetting("ORG", applicationHome.getLocId(), applicationHome.getOrgId(), "PEPPOLCONT");
            // Each action is installed twice, as a component and as a menu item, and the two
            // PEPPOLCONT checks must agree so that the disconnect action appears in both places or
            // in neither.
            MasterViewBuilder.installComponent(masterView, debtorBlock, peppolConnectAction);
            if("M".equals(peppolCont)){
                MasterViewBuilder.installComponent(masterView, debtorBlock, peppolDisconnectAction);                  
            }
            MasterViewBuilder.installMenuItem(masterView, debtorBlock, new Action[] {peppolConnectAction});
            if("M".equals(peppolCont)){
                MasterViewBuilder.installMenuItem(masterView, debtorBlock, new Action[] {peppolDisconnectAction});               
            }
            
         
    }

    private Block createDebtorBlock() {
        Block block = new Block(Debtor.class, DebtorDBT.class);
        
        block.setDefaultsApplier(new DebtorDefaultsApplier(new ApplicationHomeVariable(applicationHome)));
        block.setDuplicateResetter(new DebtorDuplicateResetter());
        
        block.addTransformSupport(PQMarks.EpOrg_Name());
        block.addTransformSupport(SystemConstantMarks.Debtor_StatusFlg());
        
        // Lookup lists for the fields the user picks from; the custId entry is reused below by the
        // Customer foreign-key validator.
        block.registerLOVBean("orgId", LOVBeanMarks.ORGSELF());
        block.registerLOVBean("custId", LOVBeanMarks.CUSTOMEREDIT());
        block.registerLOVBean("createUserId", LOVBeanMarks.USER());
        block.registerLOVBean("lastupdateUserId", LOVBeanMarks.USER());
        block.registerLOVBean("country", LOVBeanMarks.COUNTRY());
        block.registerLOVBean("city", LOVBeanMarks.CITY());
        block.registerLOVBean("state", LOVBeanMarks.STATE());
        
       
        block.addValidator(new NotNullValidator("orgId", 2));
        block.addValidator(new NotNullValidator("custId", 2));
        block.addValidator(new NotNullValidator("name", 2));
        block.addValidator(new NotNullValidator("coRegNo", 2));
        block.addValidator(new NotNullValidator("statusFlg", 2));
        block.addValidator(new NotNullValidator("postalcode", 2));
        // Checks the orgId and custId pair together against existing Debtor rows.
        block.addValidator(new UniqueDatabaseValidator(
                Debtor.class, 
                new String[] {"orgId", "custId"}, 
                1));
        block.addValidator(new ForeignDatabaseValidator(EpOrg.class, "orgId", 2));
        block.addValidator(new ForeignDatabaseValidator(Customer.class, "custId", block.getLOVBean("custId"), 2));
        // Copies the matching customer's name, currency, address, contact and registration fields
        // into the debtor from its custId.
        block.addAutomator(new CustomizeCustIdAutomator());
        
        // orgId and statusFlg are filled by DebtorDefaultsApplier, and the id, uuid and number
        // fields are likewise not for hand entry.
        block.registerReadOnlyFieldName("orgId");
        block.registerReadOnlyFieldName("debtorId");
        block.registerReadOnlyFieldName("debtorUuid");
        block.registerReadOnlyFieldName("debtorNumber");
        block.registerReadOnlyFieldName("statusFlg");
                
        block.registerFormGroup("debtorGroup1", bundle.getString("DEBTOR_GROUP_1"));
        block.registerFormGroup("debtorGroup2", bundle.getString("DEBTOR_GROUP_2"));
        
        return block;
    }
}
