package com.solrolin.app.wizard.ui;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The wizard the shell hands to the shared objects when its frame is set up. Its callers only
 * create it, so it holds no state.
 */
public class WIZARD {

    private static final Log LOG = LogFactory.getLog(WIZARD.class);

    public WIZARD() {
        LOG.debug("wizard created");
    }
}
