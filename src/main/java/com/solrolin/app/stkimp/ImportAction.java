package com.solrolin.app.stkimp;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.View;

import java.util.Properties;

/**
 * Imports stock-master rows into TMP_STKMAS the way PKLIMP imports packing-list lines: the first
 * line of the file names the columns.
 */
public class ImportAction extends com.solrolin.app.pklimp.ImportAction {

    public ImportAction(View clientEnquiryView, Properties clientConfig, Block block, ApplicationHome applicationHome) {
        super(clientEnquiryView, clientConfig, block, applicationHome);
    }
}
