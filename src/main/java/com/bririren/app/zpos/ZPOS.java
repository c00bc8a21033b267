/*
 * Builds an application home from the session's charset, location, organisation and user, wraps it
 * in a ZPOSView, and serves both to the framework with no blocks. close tears the view down and
 * reports 0 on success, or 1 after logging any Throwable.
 */
package com.bririren.app.zpos;

import com.bririren.framework.AbstractApplication;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.View;
import com.solrolin.epbfrw.EpbSharedObjects;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Self-service POS control panel, opened by app code ZPOS: it shows ZPOSView.
 */
public class ZPOS extends AbstractApplication {

    @Override
    public ApplicationHome getApplicationHome() {
        return applicationHome;
    }

    @Override
    public View getApplicationView() {
        return zposView;
    }

    @Override
    public Block[] getBlocks() {
        return new Block[0];
    }

    @Override
    public int close(int exitCode) {
        try {
            zposView.cleanup();
            return 0;
        } catch (Throwable throwable) {
            LOG.error(this, throwable);
            return 1;
        }
    }

    private static final Log LOG = LogFactory.getLog(ZPOS.class);
    /**
     * This field must stay declared before zposView. Fields initialize in order, so moving it
     * below would hand the view a null home.
     */
    private final ApplicationHome applicationHome = new ApplicationHome(ZPOS.class.getSimpleName(), EpbSharedObjects.getCharset(), EpbSharedObjects.getLocId(), EpbSharedObjects.getOrgId(), EpbSharedObjects.getUserId());
    private final View zposView = new ZPOSView(applicationHome);
}
