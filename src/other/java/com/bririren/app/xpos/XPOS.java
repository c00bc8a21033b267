/*
 * Sets up an application with one main view, built on a home that takes the class name and the
 * shared charset, location, organisation and user ids; closing cleans up that view.
 */
package com.bririren.app.xpos;

import com.bririren.framework.AbstractApplication;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.View;
import com.solrolin.epbfrw.EpbSharedObjects;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class XPOS extends AbstractApplication {

    @Override
    public ApplicationHome getApplicationHome() {
        return applicationHome;
    }

    @Override
    public View getApplicationView() {
        return mainView;
    }

    @Override
    public Block[] getBlocks() {
        // Returns a fresh empty array, so callers get no blocks rather than null.
        return new Block[0];
    }

    @Override
    public int close(int exitCode) {
        // Starts at 1, so a failure during cleanup yields 1; only a completed cleanup returns 0.
        int preferredExitCode = 1;
        try {
            mainView.cleanup();
            preferredExitCode = 0;
        } catch(Throwable throwable) {
            LOG.error(this, throwable);
        }
        return preferredExitCode;
    }

    private static final Log LOG = LogFactory.getLog(XPOS.class);
    private final ApplicationHome applicationHome = new ApplicationHome(XPOS.class.getSimpleName(), EpbSharedObjects.getCharset(), EpbSharedObjects.getLocId(), EpbSharedObjects.getOrgId(), EpbSharedObjects.getUserId());
    /**
     * Declared after applicationHome because field initialisers run in order and the view needs
     * the built home.
     */
    private final View mainView = new MainView(applicationHome);
}
