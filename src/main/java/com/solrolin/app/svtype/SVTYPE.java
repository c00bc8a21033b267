/*
 * Runs a single-block maintenance screen for voucher type rows. One Block over the Svtype entity
 * is wrapped in a Master, given the session's home values and the default security control, and
 * turned into the master view from the loaded app config. The host reaches the home, view and
 * blocks through the getters and tears the view down through close.
 */
package com.solrolin.app.svtype;

import com.bririren.framework.AbstractApplication;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.ConfigUtility;
import com.bririren.framework.Master;
import com.bririren.framework.MasterViewBuilder;
import com.bririren.framework.View;
import com.bririren.pst.entity.Svtype;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbtls.framework.DefaultSecurityControl;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Program         : SVTYPE
 * Purpose         : VOUCHER TYPE MAINTENANCE
 * Packaged under  : com.solrolin.app.svtype
 * extends         : AbstractApplication
 * Interface to    : com.bririren.pst.entity.Svtype
 */
public class SVTYPE
        extends AbstractApplication {

    private static final Log LOG = LogFactory.getLog(SVTYPE.class);
    /**
     * Program name, charset, location, org and user are taken from the shared session objects
     * once, when the application object is built.
     */
    private final ApplicationHome applicationHome = new ApplicationHome(
            SVTYPE.class.getSimpleName(),
            EpbSharedObjects.getCharset(),
            EpbSharedObjects.getLocId(),
            EpbSharedObjects.getOrgId(),
            EpbSharedObjects.getUserId());
    /**
     * No buffering-thread class is passed for this block, unlike the line blocks of the document
     * screens.
     */
    private final Block svtypeBlock = new Block(Svtype.class, null);
    private final Master master = new Master(svtypeBlock);
    private final View masterView;

    public SVTYPE() {
        master.addValueContext(applicationHome);
        master.setSecurityControl(new DefaultSecurityControl());
        // The view is built last, after the value context and security control are attached, so
        // the builder receives the fully configured master.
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
        return new Block[]{svtypeBlock};
    }

    /**
     * Returns 0 when the view cleans up, and 1 when anything thrown during cleanup is caught and
     * logged with this application as the message.
     */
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
}
