/*
 * Assembles a single-block maintenance application for checklist records. Field initializers run
 * top to bottom: first the resource bundle, then the home context taken from shared session
 * values, then the block with its defaults, duplicate reset, validators and lookup lists, and
 * finally a Master over that block. The instance initializer then attaches the context and
 * security control and builds the view. The framework reaches these pieces through the getters,
 * and close tears the view down.
 */
package com.solrolin.app.csrchecklist;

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
import com.bririren.pst.entity.Csrchecklist;
import com.bririren.pst.entity.EpOrg;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbtls.framework.DefaultSecurityControl;

import java.util.ResourceBundle;

import javax.swing.JOptionPane;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CSRCHECKLIST extends AbstractApplication {

    public ApplicationHome getApplicationHome() {
        return applicationHome;
    }

    public View getApplicationView() {
        return masterView;
    }

    public Block[] getBlocks() {
        return new Block[]{csrchecklistBlock};
    }

    /**
     * Answers YES_OPTION once the view's cleanup returns and NO_OPTION if it throws anything,
     * after logging it, so a failed cleanup is reported to the caller rather than propagated.
     */
    public int close(int closeCondition) {
        try {
            masterView.cleanup();
            return JOptionPane.YES_OPTION;
        } catch (Throwable ex) {
            LOG.error(this, ex);
            return JOptionPane.NO_OPTION;
        }
    }

    /**
     * This method runs from the csrchecklistBlock field initializer, so bundle and applicationHome
     * must stay declared above that field; moved below it, they would still be null here.
     */
    private Block createCsrchecklistBlock() {
        Block block = new Block(Csrchecklist.class, CsrchecklistDBT.class);
        // The defaults applier reads the ORG app setting in its own constructor, so that lookup
        // happens while this block is being built.
        block.setDefaultsApplier(new CsrchecklistDefaultsApplier(new ApplicationHomeVariable(applicationHome)));
        block.setDuplicateResetter(new CsrchecklistDuplicateResetter());
        block.addTransformSupport(PQMarks.EpOrg_Name());
        // Both key fields must be filled, and csrchkId is also checked against existing database
        // rows for uniqueness.
        block.addValidator(new NotNullValidator("csrchkId", 2));
        block.addValidator(new NotNullValidator("name", 2));
        block.addValidator(new UniqueDatabaseValidator(Csrchecklist.class, new String[]{"csrchkId"}, 1));
        block.addValidator(new ForeignDatabaseValidator(EpOrg.class, "orgId", 2));
        block.registerLOVBean("orgId", LOVBeanMarks.ORGSELF());
        block.registerLOVBean("lastupdateUserId", LOVBeanMarks.USER());
        block.registerLOVBean("createUserId", LOVBeanMarks.USER());
        // Group titles come from the csrchecklist bundle, and a missing key makes getString throw
        // MissingResourceException while the application is being constructed.
        block.registerFormGroup("csrchecklistGroup1", bundle.getString("CSRCHECKLIST_GROUP_1"));
        block.registerFormGroup("csrchecklistGroup2", bundle.getString("CSRCHECKLIST_GROUP_2"));
        return block;
    }
    private static final Log LOG = LogFactory.getLog(CSRCHECKLIST.class);
    private final ResourceBundle bundle = ResourceBundle.getBundle("csrchecklist", BundleControl.getAppBundleControl());
    private final ApplicationHome applicationHome = new ApplicationHome(CSRCHECKLIST.class.getSimpleName(), EpbSharedObjects.getCharset(), EpbSharedObjects.getLocId(), EpbSharedObjects.getOrgId(), EpbSharedObjects.getUserId());
    private final Block csrchecklistBlock = createCsrchecklistBlock();
    /**
     * Master wraps the finished block, so this field must follow csrchecklistBlock.
     */
    private final Master master = new Master(csrchecklistBlock);
    private final View masterView;

    {
        // This block runs after every field initializer above it, so master already exists;
        // masterView is final and is assigned only here, after the context and security control
        // are set on master.
        master.addValueContext(applicationHome);
        master.setSecurityControl(new DefaultSecurityControl());
        masterView = MasterViewBuilder.buildMasterView(master, ConfigUtility.loadAppConfig(this, true));
    }
}
