/*
 * Builds a master-detail maintenance screen with a parent block over Ecplatform rows and a child
 * block over EcplatformStore rows. Each block has its own DBT query class, defaults applier,
 * duplicate resetter, validators, lookup registrations and two form groups labelled from the
 * "ecplatform" resource bundle. The constructor's order matters: the bundle and ApplicationHome
 * come first because both block factories read them. Then both blocks are built, the store block
 * is linked under the parent, the parent is wrapped in a Master and the view is built from it. The
 * getters hand out these final fields, and close tears down the view.
 */
package com.solrolin.app.ecplatform;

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
import com.bririren.persistence.validator.ForeignDatabaseValidator;
import com.bririren.persistence.validator.UniqueDatabaseValidator;
import com.bririren.pst.entity.Ecplatform;
import com.bririren.pst.entity.EcplatformStore;
import com.bririren.pst.entity.EpOrg;
import com.bririren.pst.entity.Storemas;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbtls.framework.DefaultSecurityControl;

import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ECPLATFORM extends AbstractApplication {
    
    @Override
    public ApplicationHome getApplicationHome() {
        return applicationHome;
    }
    
    @Override
    public View getApplicationView() {
        return masterView;
    }

    @Override
    public Block[] getBlocks() {
        return new Block[] {ecplatformBlock, ecplatformStoreBlock};
    }

    /**
     * Returns 0 when the view's cleanup succeeds and 1 when it throws.
     */
    @Override
    public int close(final int closeCondition) {
        try {
            masterView.cleanup();
            return 0;
        } catch (Throwable t) {
        	// Any Throwable, Errors included, is logged and turned into the status 1 instead of
        	// propagating to the caller.
        	LOG.error(this, t);
            return 1;
        }
    }

    /**
     * Must run after bundle and applicationHome are assigned, since the defaults applier wraps
     * applicationHome and the group labels are read from bundle. ecId and name are required, and
     * ecId must also be unique in the database, which is why a duplicated row has its ecId
     * cleared.
     */
    private Block createEcplatformBlock() {
        Block block;
        
        block = new Block(Ecplatform.class, EcplatformDBT.class);
        block.setDefaultsApplier(new EcplatformDefaultsApplier(new ApplicationHomeVariable(applicationHome)));
        block.setDuplicateResetter(new EcplatformDuplicateResetter());
        block.addTransformSupport(PQMarks.Epbmas_Name());
        block.addValidator(new NotNullValidator(PROPERTY_EC_ID, 2));
        block.addValidator(new NotNullValidator(PROPERTY_NAME, 2));
        block.addValidator(new UniqueDatabaseValidator(Ecplatform.class, 
                                                       PROPERTY_EC_ID, 
                                                       1));
        
        //LOV registrations
        block.registerLOVBean(PROPERTY_EPB_ID, LOVBeanMarks.EPB());

        //Form group registrations
        block.registerFormGroup(GROUP_ECPLATFORM_1, bundle.getString(KEY_GROUP1_NAME));
        block.registerFormGroup(GROUP_ECPLATFORM_2, bundle.getString(KEY_GROUP2_NAME));
        
        return block;
    }
    
    /**
     * A store row needs ecId, storeId and orgId, each of which must exist in Ecplatform, Storemas
     * and EpOrg respectively. The triple must also be unique, so rows (E1, S1, O1) and (E1, S2,
     * O1) may coexist, but a second (E1, S1, O1) is rejected.
     */
    private Block createEcplatformStoreBlock() {
        Block block;
        
        block = new Block(EcplatformStore.class, EcplatformStoreDBT.class);
        block.setDefaultsApplier(new EcplatformStoreDefaultsApplier(new ApplicationHomeVariable(applicationHome)));
        // The same resetter class serves both blocks; for a store row it clears storeId.
        block.setDuplicateResetter(new EcplatformDuplicateResetter());
        block.addTransformSupport(PQMarks.Storemas_Name());
        block.addTransformSupport(PQMarks.EpOrg_Name());
        block.registerLOVBean(PROPERTY_STORE_ID, LOVBeanMarks.STOREMASORG());
        block.registerLOVBean(PROPERTY_ORG_ID, LOVBeanMarks.ORG());
        block.addValidator(new NotNullValidator(PROPERTY_STORE_ID, 2));
        block.addValidator(new NotNullValidator(PROPERTY_EC_ID, 2));
        block.addValidator(new NotNullValidator(PROPERTY_ORG_ID, 2));
        block.addValidator(new UniqueDatabaseValidator(EcplatformStore.class, 
                                                       new String [] {PROPERTY_EC_ID, PROPERTY_STORE_ID, PROPERTY_ORG_ID},
                                                       1));
        block.addValidator(new ForeignDatabaseValidator(Storemas.class, PROPERTY_STORE_ID, 2));
        block.addValidator(new ForeignDatabaseValidator(Ecplatform.class, PROPERTY_EC_ID, 2));        
        block.addValidator(new ForeignDatabaseValidator(EpOrg.class, PROPERTY_ORG_ID, 2));
        // ecId is read-only here because EcplatformStoreDefaultsApplier copies it from the parent
        // Ecplatform value context.
        block.registerReadOnlyFieldName(PROPERTY_EC_ID);
        //Form group registrations
        block.registerFormGroup(GROUP_ECPLATFORM_1, bundle.getString(KEY_GROUP1_NAME));
        block.registerFormGroup(GROUP_ECPLATFORM_2, bundle.getString(KEY_GROUP2_NAME));
        
        return block;
    }

    private static final Log LOG = LogFactory.getLog(ECPLATFORM.class);

    private static final String KEY_GROUP1_NAME = "ECPLATFORM_GROUP_1";
    private static final String KEY_GROUP2_NAME = "ECPLATFORM_GROUP_2";
    private static final String PROPERTY_EC_ID = "ecId";
    private static final String PROPERTY_STORE_ID = "storeId";
    private static final String PROPERTY_ORG_ID = "orgId";
    private static final String PROPERTY_NAME = "name";
    private static final String PROPERTY_EPB_ID = "epbId";

    private static final String GROUP_ECPLATFORM_1 = "ecplatformGroup1";
    private static final String GROUP_ECPLATFORM_2 = "ecplatformGroup2";
    
    private final ResourceBundle bundle;
    private final ApplicationHome applicationHome;
    private final Block ecplatformBlock;
    private final Block ecplatformStoreBlock;
    private final Master master;
    private final View masterView;
    
    /**
     * Field initialization order is fixed by dependencies: bundle, then applicationHome, then the
     * blocks, then master, then masterView.
     */
    public ECPLATFORM() {
        bundle = ResourceBundle.getBundle("ecplatform", BundleControl.getAppBundleControl());
        applicationHome = new ApplicationHome(ECPLATFORM.class.getSimpleName(), 
                                              EpbSharedObjects.getCharset(), 
                                              EpbSharedObjects.getLocId(), 
                                              EpbSharedObjects.getOrgId(), 
                                              EpbSharedObjects.getUserId());

        ecplatformBlock = createEcplatformBlock();
        ecplatformStoreBlock = createEcplatformStoreBlock(); 
        // Linking the store block under the parent is what lets EcplatformStoreDBT take its detail
        // path, keyed on the parent's ecId.
        ecplatformBlock.addSubBlock(ecplatformStoreBlock);

        master = new Master(ecplatformBlock);
        // Makes applicationHome available as a value context; EcplatformDuplicateResetter does
        // nothing when no ApplicationHome is found among its contexts.
        master.addValueContext(applicationHome);
        master.setSecurityControl(new DefaultSecurityControl());
        
        masterView = MasterViewBuilder.buildMasterView(master, ConfigUtility.loadAppConfig(this, true));
    }

}
