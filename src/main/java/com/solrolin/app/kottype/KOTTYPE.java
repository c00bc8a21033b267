/*
 * Builds a maintenance screen for Kottype records. Its single data block uses KottypeDBT to load
 * rows, KottypeDefaultsApplier to fill new rows, KottypeDuplicateResetter to adjust copied rows,
 * and the lookups, validators and form groups registered below. The constructor wraps that block
 * in a Master, adds the application home as a value context, sets a security control, and builds
 * the view from the loaded app config. close releases the view.
 */
package com.solrolin.app.kottype;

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
import com.bririren.pst.entity.EpOrg;
import com.bririren.pst.entity.Kottype;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbtls.framework.DefaultSecurityControl;

import java.util.Properties;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class KOTTYPE extends AbstractApplication {

    public ApplicationHome getApplicationHome() {
        return applicationHome;
    }

    public View getApplicationView() {
        return masterView;
    }

    /**
     * Returns a new one-element array on each call, because the screen has only this block.
     */
    public Block[] getBlocks() {
        return new Block[]{
                    kottypeBlock
                };
    }

    /**
     * Any failure in cleanup is logged and reported as 1 rather than thrown; 0 means the view
     * closed normally.
     */
    public int close(int closeCondition) {
        try {
            masterView.cleanup();
            return 0;
        } catch (Throwable error) {
            LOG.error(this, error);
            return 1;
        }
    }

    /**
     * Called from the constructor, so it depends on the bundle and applicationHome field
     * initializers having already run, which Java guarantees before the constructor body starts.
     */
    private Block createKottypeBlock() {
        Block kottypeBlock = new Block(Kottype.class, KottypeDBT.class);
        // The applier reads the home organisation through this wrapper, which is why orgId can
        // stay read-only below.
        kottypeBlock.setDefaultsApplier(new KottypeDefaultsApplier(new ApplicationHomeVariable(applicationHome)));
        kottypeBlock.setDuplicateResetter(new KottypeDuplicateResetter());
        kottypeBlock.addTransformSupport(SystemConstantMarks.Sectionmas_StatusFlg());
        kottypeBlock.addTransformSupport(PQMarks.EpOrg_Name());
        kottypeBlock.registerLOVBean("orgId", LOVBeanMarks.ORGSELF());
        kottypeBlock.registerLOVBean("createUserId", LOVBeanMarks.USER());
        kottypeBlock.registerLOVBean("lastupdateUserId", LOVBeanMarks.USER());
        kottypeBlock.addValidator(new NotNullValidator("orgId", 2));
        kottypeBlock.addValidator(new NotNullValidator("name", 2));
        kottypeBlock.addValidator(new NotNullValidator("kotType", 2));
        kottypeBlock.addValidator(new NotNullValidator("statusFlg", 2));
        // Rejects a row whose orgId and kotType pair already exists in the database.
        kottypeBlock.addValidator(new UniqueDatabaseValidator(Kottype.class, new String[]{"orgId", "kotType"}, 1));
        // Requires the orgId value to match an existing EpOrg record.
        kottypeBlock.addValidator(new ForeignDatabaseValidator(EpOrg.class, "orgId", 2));
        // Users cannot edit orgId; the defaults applier fills it from the home organisation.
        kottypeBlock.registerReadOnlyFieldName("orgId");
        kottypeBlock.registerFormGroup("kottypeGroup1", bundle.getString("KOTTYPE_GROUP_1"));
        kottypeBlock.registerFormGroup("kottypeGroup2", bundle.getString("KOTTYPE_GROUP_2"));
        return kottypeBlock;
    }
    private static final Log LOG = LogFactory.getLog(KOTTYPE.class);
    private final ResourceBundle bundle = ResourceBundle.getBundle(
            "kottype",
            BundleControl.getAppBundleControl());
    private final ApplicationHome applicationHome = new ApplicationHome(
            KOTTYPE.class.getSimpleName(),
            EpbSharedObjects.getCharset(),
            EpbSharedObjects.getLocId(),
            EpbSharedObjects.getOrgId(),
            EpbSharedObjects.getUserId());
    private final Block kottypeBlock;
    private final Master master;
    private final View masterView;

    /**
     * The order is fixed: the block must exist before the Master is built, and the view is built
     * last from the fully configured master.
     */
    public KOTTYPE() {
        this.kottypeBlock = this.createKottypeBlock();
        this.master = new Master(kottypeBlock);
        this.master.addValueContext(applicationHome);
        this.master.setSecurityControl(new DefaultSecurityControl());
        Properties appConfig = ConfigUtility.loadAppConfig(this, true);
        this.masterView = MasterViewBuilder.buildMasterView(master, appConfig);
    }
}
