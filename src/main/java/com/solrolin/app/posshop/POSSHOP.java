/*
 * Sets up a one-block master screen over PosShopMas records. Field initializers run top to bottom.
 * The application home is built first from the shared session values (charset, location, org,
 * user). Then the block gets its automator, and the Master wraps that block. The constructor then
 * attaches the home as a value context and adds a security control. It builds the view from the
 * loaded application config last. close cleans up the view and reports 0, or logs any throwable
 * and reports 1.
 */
package com.solrolin.app.posshop;

import com.bririren.framework.AbstractApplication;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.ConfigUtility;
import com.bririren.framework.Master;
import com.bririren.framework.MasterViewBuilder;
import com.bririren.framework.View;
import com.bririren.pst.entity.PosShopMas;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbtls.framework.DefaultSecurityControl;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Program         : POSSHOP
 * Purpose         : POS SHOP MAINTENANCE
 * Packaged under  : com.solrolin.app.posshop
 * extends         : AbstractApplication
 * Interface to    : com.bririren.pst.entity.PosShopMas
 */
public class POSSHOP extends AbstractApplication {

    private static final Log LOG = LogFactory.getLog(POSSHOP.class);
    private final ApplicationHome applicationHome = new ApplicationHome(POSSHOP.class.getSimpleName(), EpbSharedObjects.getCharset(), EpbSharedObjects.getLocId(), EpbSharedObjects.getOrgId(), EpbSharedObjects.getUserId());
    /**
     * Must be created before the master field below, because the Master constructor takes this
     * block and field initializers run in declaration order.
     */
    private final Block posShopMasBlock = createPosShopMasBlock();
    private final Master master = new Master(posShopMasBlock);
    private final View masterView;

    public POSSHOP() {
        master.addValueContext(applicationHome);
        master.setSecurityControl(new DefaultSecurityControl());
        // Built last, after the value context and security control are attached to the master, and
        // assigned here because masterView is final.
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
        // A fresh array is returned on each call, so a caller changing it does not alter the block
        // held by this screen.
        return new Block[]{posShopMasBlock};
    }

    @Override
    public int close(int closeCondition) {
        // closeCondition is not consulted; the result depends only on whether cleanup throws.
        try {
            masterView.cleanup();
            return 0;
        } catch (Throwable throwable) {
            LOG.error(this, throwable);
            // Any Throwable, including errors, is caught and logged, so close reports failure as 1
            // instead of propagating.
            return 1;
        }
    }

    private Block createPosShopMasBlock() {
        Block block = new Block(PosShopMas.class, null);
        // A new org re-derives the shop's location, store, tax and reference currencies.
        block.addAutomator(new CustomizeOrgIdAutomator());
        return block;
    }
}
