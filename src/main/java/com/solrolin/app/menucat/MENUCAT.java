/*
 * Builds the menu-category maintenance screen: a master block of Menucat rows with a detail block
 * of MenucatMod rows linked beneath it. Each block pairs an entity with its query thread, defaults
 * applier, duplicate resetter, validators and form groups. The constructor links the detail under
 * the master, wraps the master in a Master carrying the session's ApplicationHome and a security
 * control, and then builds the view from the app config. close cleans up the view and returns 0 on
 * success or 1 on any Throwable, which it logs.
 */
package com.solrolin.app.menucat;

import com.bririren.framework.AbstractApplication;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.BundleControl;
import com.bririren.framework.Calculator;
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
import com.bririren.pst.entity.Menucat;
import com.bririren.pst.entity.MenucatMod;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbtls.framework.DefaultSecurityControl;
import com.solrolin.epbtls.framework.calculator.CalculatorMarks;

import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MENUCAT extends AbstractApplication {

    private static final Log LOG = LogFactory.getLog(MENUCAT.class);
    /**
     * Supplies the two form-group captions shared by both blocks.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("menucat", BundleControl.getAppBundleControl());
    /**
     * Names the app by this class's simple name and carries the shared session charset, location,
     * organisation and user; it is passed to both defaults appliers and added to the master as a
     * value context.
     */
    private final ApplicationHome applicationHome =
            new ApplicationHome(
            MENUCAT.class.getSimpleName(),
            EpbSharedObjects.getCharset(),
            EpbSharedObjects.getLocId(),
            EpbSharedObjects.getOrgId(),
            EpbSharedObjects.getUserId());
    /**
     * Field initialisers run in textual order, and both block builders read bundle and
     * applicationHome, so these two fields must stay declared after them.
     */
    private final Block menucatBlock = createMenucatBlock();
    private final Block menucatModBlock = createMenucatModBlock();
    private final Master master;
    private final View masterView;

    public MENUCAT() {
        menucatBlock.addSubBlock(menucatModBlock);
        master = new Master(menucatBlock);
        master.addValueContext(applicationHome);
        master.setSecurityControl(new DefaultSecurityControl());
        // Built last, once the detail block, value context and security control are all set on the
        // master.
        masterView = MasterViewBuilder.buildMasterView(master, ConfigUtility.loadAppConfig(this, true));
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
        return new Block[]{menucatBlock, menucatModBlock};
    }

    @Override
    public int close(int condition) {
        try {
            masterView.cleanup();
            return 0;
        } catch (Throwable ex) {
            LOG.error(this, ex);
            return 1;
        }
    }

    private Block createMenucatBlock() {
        Block block = new Block(Menucat.class, MenucatDBT.class);
        // The same calculator instance goes to the defaults applier, which numbers each new
        // category one past its current value.
        Calculator maxLineNoCalculator = CalculatorMarks.MaxCalculator("sortNum");
        block.addCalculator(maxLineNoCalculator);
        block.setDefaultsApplier(new MenucatDefaultsApplier(new ApplicationHomeVariable(applicationHome), maxLineNoCalculator));
        block.setDuplicateResetter(new MenucatDuplicateResetter());
        block.addTransformSupport(PQMarks.EpOrg_Name());
        block.registerLOVBean("orgId", LOVBeanMarks.ORGSELF());
        block.addValidator(new NotNullValidator("orgId", 2));
        block.addValidator(new NotNullValidator("catId", 2));
        block.addValidator(new NotNullValidator("name", 2));
        // A category key is catId together with orgId, and orgId must exist as an EpOrg.
        block.addValidator(new UniqueDatabaseValidator(Menucat.class, new String[]{"catId", "orgId"}, 1));
        block.addValidator(new ForeignDatabaseValidator(EpOrg.class, "orgId", 2));
        // orgId is filled by the defaults applier from the home organisation and cannot be edited
        // here.
        block.registerReadOnlyFieldName("orgId");
        block.registerFormGroup("menucatGroup1", bundle.getString("MENUCAT_GROUP_1"));
        block.registerFormGroup("menucatGroup2", bundle.getString("MENUCAT_GROUP_2"));
        return block;
    }

    private Block createMenucatModBlock() {
        Block block = new Block(MenucatMod.class, MenucatModDBT.class);
        // This applier fills catId and orgId from the parent category, and both are registered
        // read-only below.
        block.setDefaultsApplier(new MenucatModDefaultsApplier(new ApplicationHomeVariable(applicationHome)));
        block.setDuplicateResetter(new MenucatModDuplicateResetter());
        block.addTransformSupport(PQMarks.EpOrg_Name());
        block.registerLOVBean("modId", LOVBeanMarks.MODMAS());
        block.addValidator(new NotNullValidator("orgId", 2));
        block.addValidator(new NotNullValidator("catId", 2));
        block.addValidator(new NotNullValidator("modId", 2));
        // A module may appear once per category and organisation, and the category it names must
        // exist as a Menucat with the same catId and orgId.
        block.addValidator(new UniqueDatabaseValidator(MenucatMod.class, new String[]{"catId", "modId", "orgId"}, 1));
        block.addValidator(new ForeignDatabaseValidator(Menucat.class, new String[]{"catId", "orgId"}, 2));
        // Copies the module master's name into the line from its modId.
        block.addAutomator(new CustomizeModIdAutomator());

        block.registerReadOnlyFieldName("catId");
        block.registerReadOnlyFieldName("orgId");
        block.registerFormGroup("menucatGroup1", bundle.getString("MENUCAT_GROUP_1"));
        block.registerFormGroup("menucatGroup2", bundle.getString("MENUCAT_GROUP_2"));
        return block;
    }
}
