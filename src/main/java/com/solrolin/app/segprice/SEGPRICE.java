/*
 * Runs a single-block maintenance application for Segprice records. The block gets defaults, a
 * duplicate resetter, lookups, validators and two form groups. It is wrapped in a Master that
 * carries the application home as a value context, and shown through a view built from the loaded
 * app config. Queries run through SegpriceDBT, and new rows get the home organisation from
 * SegpriceDefaultsApplier.
 */
package com.solrolin.app.segprice;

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
import com.bririren.pst.entity.EpOrg;
import com.bririren.pst.entity.Segprice;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbtls.framework.DefaultSecurityControl;

import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SEGPRICE extends AbstractApplication {

    public ApplicationHome getApplicationHome() {
        return applicationHome;
    }

    public View getApplicationView() {
        return masterView;
    }

    public Block[] getBlocks() {
        return new Block[] {
            segpriceBlock
        };
    }

    /**
     * Any failure during view cleanup is logged and reported as 1, and a clean shutdown returns 0;
     * closeCondition is not consulted.
     */
    public int close(int closeCondition) {
        try {
            masterView.cleanup();
        } catch (Throwable t) {
            LOG.error(this, t);
            return 1;
        }
        return 0;
    }

    /**
     * Reads the bundle and applicationHome fields, so it relies on the field order below having
     * initialised them already.
     */
    private Block createSegpriceBlock() {
        Block block = new Block(Segprice.class, SegpriceDBT.class);
        block.setDefaultsApplier(
                new SegpriceDefaultsApplier(new ApplicationHomeVariable(applicationHome)));
        block.setDuplicateResetter(
                new SegpriceDuplicateResetter());
        block.addTransformSupport(PQMarks.EpOrg_Name());
        block.registerLOVBean(PROPERTY_ORG_ID, LOVBeanMarks.ORGSELF());
        block.registerLOVBean("createUserId", LOVBeanMarks.USER());
        block.registerLOVBean("lastupdateUserId", LOVBeanMarks.USER());
        block.addValidator(new NotNullValidator("psegId", 2));
        block.addValidator(new NotNullValidator(PROPERTY_ORG_ID, 2));
        // Rejects a record whose psegId and orgId pair already exists, which is why duplicated
        // rows have their psegId cleared.
        block.addValidator(new UniqueDatabaseValidator(Segprice.class, new String[] {"psegId", PROPERTY_ORG_ID  }, 1));
        block.addValidator(new ForeignDatabaseValidator(EpOrg.class, PROPERTY_ORG_ID, 2));
        // orgId cannot be edited in the form, because the defaults applier sets it from the home
        // organisation.
        block.registerReadOnlyFieldName(PROPERTY_ORG_ID);
        block.registerFormGroup("segpriceGroup1", bundle.getString("SEGPRICE_GROUP_1"));
        block.registerFormGroup("segpriceGroup2", bundle.getString("SEGPRICE_GROUP_2"));
        return block;
    }

    /**
     * Runs after every field initialiser, so segpriceBlock and master already exist here;
     * masterView is the only field assigned in the constructor body.
     */
    public SEGPRICE() {
        master.addValueContext(applicationHome);
        master.setSecurityControl(new DefaultSecurityControl());
        masterView = MasterViewBuilder.buildMasterView(
                master, ConfigUtility.loadAppConfig(this, true));
    }
    
    private static final Log LOG
            = LogFactory.getLog(SEGPRICE.class);

    private static final String PROPERTY_ORG_ID = "orgId";

    private final ResourceBundle bundle
            = ResourceBundle.getBundle("segprice",BundleControl.getAppBundleControl());
    private final ApplicationHome applicationHome = new ApplicationHome(
            SEGPRICE.class.getSimpleName(),
            EpbSharedObjects.getCharset(),
            EpbSharedObjects.getLocId(),
            EpbSharedObjects.getOrgId(),
            EpbSharedObjects.getUserId());
    /**
     * Field initialisers run in declaration order. bundle and applicationHome must stay above this
     * line because createSegpriceBlock reads them, and master must come after it.
     */
    private final Block segpriceBlock = createSegpriceBlock();
    private final Master master = new Master(segpriceBlock);
    private final View masterView;
}
