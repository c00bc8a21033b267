/*
 * Builds a single-block master application for Seghrs records and exposes its home, view and block
 * to the framework. The fields are initialised from top to bottom: the bundle, then the
 * application home, then the block, then the master that wraps the block. The constructor then
 * gives the master the home as a value context and a security control, and builds the view from
 * the master and this application's config. The block ties together the DBT query, the defaults
 * applier, the duplicate resetter, lookups, validators and two form groups.
 */
package com.solrolin.app.seghrs;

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
import com.bririren.pst.entity.Seghrs;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbtls.framework.DefaultSecurityControl;

import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SEGHRS extends AbstractApplication {

    private static final Log LOG = LogFactory.getLog(SEGHRS.class);
    private final ResourceBundle bundle = ResourceBundle.getBundle("seghrs", BundleControl.getAppBundleControl());
    private final ApplicationHome applicationHome = new ApplicationHome(SEGHRS.class.getSimpleName(), EpbSharedObjects.getCharset(), EpbSharedObjects.getLocId(), EpbSharedObjects.getOrgId(), EpbSharedObjects.getUserId());
    /**
     * This must stay below bundle and applicationHome, because createSeghrsBlock reads both;
     * declared after it, they would still be null when it runs.
     */
    private final Block seghrsBlock = createSeghrsBlock();
    private final Master master = new Master(this.seghrsBlock);
    private final View masterView;

    public SEGHRS() {
        this.master.addValueContext(this.applicationHome);
        this.master.setSecurityControl(new DefaultSecurityControl());
        // The view is built last, once the master has its value context and security control.
        this.masterView = MasterViewBuilder.buildMasterView(this.master, ConfigUtility.loadAppConfig(this, true));
    }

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
        // A new one-element array is made on each call, so callers cannot change the stored block
        // through it.
        return new Block[]{seghrsBlock};
    }

    @Override
    public int close(int closeCondition) {
        try {
            masterView.cleanup();
            return 0;
        } catch (Throwable throwable) {
            LOG.error(this, throwable);
            return 1;
        }
    }

    private Block createSeghrsBlock() {
        Block block = new Block(Seghrs.class, SeghrsDBT.class);
        // New records get their orgId from the home organisation held by applicationHome; see
        // SeghrsDefaultsApplier.
        block.setDefaultsApplier(new SeghrsDefaultsApplier(new ApplicationHomeVariable(this.applicationHome)));
        block.setDuplicateResetter(new SeghrsDuplicateResetter());
        block.addTransformSupport(PQMarks.EpOrg_Name());
        block.addTransformSupport(SystemConstantMarks.Weekday_Weekday());
        // The orgId lookup uses the ORGSELF list, while both audit user fields share the USER
        // list.
        block.registerLOVBean("orgId", LOVBeanMarks.ORGSELF());
        block.registerLOVBean("createUserId", LOVBeanMarks.USER());
        block.registerLOVBean("lastupdateUserId", LOVBeanMarks.USER());
        block.addValidator(new NotNullValidator("hsegId", 2));
        block.addValidator(new NotNullValidator("orgId", 2));
        // Uniqueness covers the three fields together, so two rows may share hsegId if their orgId
        // or weekday differs.
        block.addValidator(new UniqueDatabaseValidator(Seghrs.class, new String[]{"hsegId", "orgId", "weekday"}, 1));
        block.addValidator(new ForeignDatabaseValidator(EpOrg.class, "orgId", 2));
        // orgId cannot be edited, so its value comes only from the defaults applier.
        block.registerReadOnlyFieldName("orgId");
        block.registerFormGroup("seghrsGroup1", this.bundle.getString("SEGHRS_GROUP_1"));
        block.registerFormGroup("seghrsGroup2", this.bundle.getString("SEGHRS_GROUP_2"));
        return block;
    }
}
