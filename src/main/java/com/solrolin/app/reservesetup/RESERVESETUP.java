/*
 * Builds a master-detail maintenance screen for bistro resources and their timeslots. Field
 * initializers create the resource and timeslot blocks, each with a defaults applier, duplicate
 * resetter, display transforms, lookups, validators, read-only fields and form groups. The
 * constructor then nests the timeslot block under the resource block, wraps it in a Master that
 * carries the application home and a security control, and builds the view from the app config.
 * close cleans up that view and reports success as 0 and failure as 1.
 */
package com.solrolin.app.reservesetup;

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
import com.bririren.persistence.validator.ForeignDatabaseValidator;
import com.bririren.persistence.validator.UniqueDatabaseValidator;
import com.bririren.pst.entity.BistroResource;
import com.bririren.pst.entity.BistroResourceTimeslot;
import com.bririren.pst.entity.EpOrg;
import com.bririren.pst.entity.PosShopMas;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbtls.framework.DefaultSecurityControl;

import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RESERVESETUP extends AbstractApplication {

    private static final Log LOG = LogFactory.getLog(RESERVESETUP.class);
    /**
     * Both block factories read form group titles from this bundle, so it has to be initialized
     * before the block fields.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("reservesetup", BundleControl.getAppBundleControl());
    /**
     * Built from the shared session charset, location, org and user; both defaults appliers take
     * their home org ID from it.
     */
    private final ApplicationHome applicationHome = new ApplicationHome(RESERVESETUP.class.getSimpleName(), EpbSharedObjects.getCharset(), EpbSharedObjects.getLocId(), EpbSharedObjects.getOrgId(), EpbSharedObjects.getUserId());
    /**
     * Field initializers run in declaration order, so bundle and applicationHome are already set
     * when this factory runs; declaring the block fields above them would leave them null inside
     * the factories.
     */
    private final Block bistroResourceBlock = createBistroResourceBlock();
    private final Block bistroResourceTimeslotBlock = createBistroResourceTimeslotBlock();
    private final Master master;
    private final View masterView;

    public RESERVESETUP() {
        // Nesting makes the timeslot block the detail of the resource block that the Master wraps.
        bistroResourceBlock.addSubBlock(bistroResourceTimeslotBlock);
        master = new Master(bistroResourceBlock);
        master.addValueContext(applicationHome);
        master.setSecurityControl(new DefaultSecurityControl());
        // The view is built last, after the value context and security control are attached to the
        // Master.
        masterView = MasterViewBuilder.buildMasterView(master, ConfigUtility.loadAppConfig(this, true));
    }

    public ApplicationHome getApplicationHome() {
        return applicationHome;
    }

    public View getApplicationView() {
        return masterView;
    }

    /**
     * Returns a new array on every call, with the resource block first.
     */
    public Block[] getBlocks() {
        return new Block[]{bistroResourceBlock, bistroResourceTimeslotBlock};
    }

    /**
     * The condition argument is not used; any Throwable from view cleanup is logged and turns the
     * result into 1.
     */
    public int close(int condition) {
        try {
            masterView.cleanup();
            return 0;
        } catch (Throwable ex) {
            LOG.error(this, ex);
        }
        return 1;
    }

    private Block createBistroResourceBlock() {
        Block block = new Block(
                BistroResource.class,
                BistroResourceDBT.class);
        // Each new resource row gets the home org ID and status 'A' from this applier.
        block.setDefaultsApplier(new BistroResourceDefaultsApplier(new ApplicationHomeVariable(applicationHome)));
        block.setDuplicateResetter(new BistroResourceDuplicateResetter());
        block.addTransformSupport(PQMarks.EpOrg_Name());
        block.addTransformSupport(PQMarks.PosShopMas_ShopName());
        block.addTransformSupport(SystemConstantMarks.BistroResource_ResourceType());
        block.addTransformSupport(SystemConstantMarks.MtMap_StatusFlg());
        // Offers lookup lists for the org and shop fields.
        block.registerLOVBean("orgId", LOVBeanMarks.ORGSELF());
        block.registerLOVBean("shopId", LOVBeanMarks.POSSHOP());

        block.addValidator(new NotNullValidator("orgId", 2));
        block.addValidator(new NotNullValidator("shopId", 2));
        block.addValidator(new NotNullValidator("resourceId", 2));
        block.addValidator(new NotNullValidator("minPax", 2));
        block.addValidator(new NotNullValidator("maxPax", 2));
        // No two resources may share the same shopId, orgId and resourceId combination.
        block.addValidator(new UniqueDatabaseValidator(BistroResource.class, new String[]{"shopId", "orgId", "resourceId"}, 1));

        // The entered org and shop must exist as EpOrg and PosShopMas records.
        block.addValidator(new ForeignDatabaseValidator(EpOrg.class, "orgId", 2));
        block.addValidator(new ForeignDatabaseValidator(PosShopMas.class, "shopId", 2));
        // orgId cannot be edited because the defaults applier fills it from the home org.
        block.registerReadOnlyFieldName("orgId");

        block.registerFormGroup("reservesetupGroup1", bundle.getString("RESERVESETUP_GROUP_1"));
        block.registerFormGroup("reservesetupGroup2", bundle.getString("RESERVESETUP_GROUP_2"));
        return block;
    }

    private Block createBistroResourceTimeslotBlock() {
        Block block = new Block(
                BistroResourceTimeslot.class,
                BistroResourceTimeslotDBT.class);
        block.setDefaultsApplier(new BistroResourceTimeslotDefaultsApplier(new ApplicationHomeVariable(applicationHome)));
        block.setDuplicateResetter(new BistroResourceTimeslotDuplicateResetter());
        block.addTransformSupport(PQMarks.PosShopMas_ShopName());
        block.addTransformSupport(PQMarks.EpOrg_Name());
        block.addTransformSupport(SystemConstantMarks.MtMap_StatusFlg());
        block.addValidator(new NotNullValidator("orgId", 2));
        block.addValidator(new NotNullValidator("shopId", 2));
        block.addValidator(new NotNullValidator("resourceId", 2));
        block.addValidator(new NotNullValidator("timeslot", 2));
        block.addValidator(new NotNullValidator("timeSeg", 2));
        block.addValidator(new NotNullValidator("timeCount", 2));

        // The timeslot key extends the resource key, so one resource can hold many timeslots but
        // only one row per timeslot value.
        block.addValidator(new UniqueDatabaseValidator(BistroResourceTimeslot.class, new String[]{"shopId", "orgId", "resourceId", "timeslot"}, 1));
        // Each timeslot must point to an existing BistroResource through the same three key
        // fields.
        block.addValidator(new ForeignDatabaseValidator(BistroResource.class, new String[]{"shopId", "orgId", "resourceId"}, 2));
        // The three fields that link a timeslot to its parent resource through the check above are
        // made read-only.
        block.registerReadOnlyFieldName("shopId");
        block.registerReadOnlyFieldName("orgId");
        block.registerReadOnlyFieldName("resourceId");
        // Uses the same group names and titles as the resource block.
        block.registerFormGroup("reservesetupGroup1", bundle.getString("RESERVESETUP_GROUP_1"));
        block.registerFormGroup("reservesetupGroup2", bundle.getString("RESERVESETUP_GROUP_2"));
        return block;
    }
}
