/*
 * Sets up a second non-purchase outgoing return screen on the same Npoutrmas head as NPOUTR, but
 * with editable Npoutrline lines under it instead of trace rows, neither block given a DBT class.
 * Lines carry the tax-code automator. The Document built on the head holds the application home
 * and the default security control, and its view comes from the application config. action routes
 * open and add requests to that Document, getBlocks lists head then lines, and close releases the
 * view.
 */
package com.solrolin.app.npoutrn;

import com.bririren.framework.AbstractApplication;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.ConfigUtility;
import com.bririren.framework.Document;
import com.bririren.framework.DocumentViewBuilder;
import com.bririren.framework.ValueContext;
import com.bririren.framework.View;
import com.bririren.pst.entity.Npoutrline;
import com.bririren.pst.entity.Npoutrmas;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbtls.framework.AddDocumentActionValueContext;
import com.solrolin.epbtls.framework.DefaultSecurityControl;
import com.solrolin.epbtls.framework.OpenDocumentActionValueContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Program         : NPOUTRN
 * Purpose         : NON-PURCHASE OUTGOING RETURN
 * Packaged under  : com.solrolin.app.npoutrn
 * extends         : AbstractApplication
 * Interface to    : com.bririren.pst.entity.Npoutrmas, com.bririren.pst.entity.Npoutrline
 */
public class NPOUTRN extends AbstractApplication {

    private static final Log LOG = LogFactory.getLog(NPOUTRN.class);
    private final ApplicationHome applicationHome = new ApplicationHome(NPOUTRN.class.getSimpleName(), EpbSharedObjects.getCharset(), EpbSharedObjects.getLocId(), EpbSharedObjects.getOrgId(), EpbSharedObjects.getUserId());
    private final Block npoutrmasBlock = new Block(Npoutrmas.class, null);
    private final Block npoutrlineBlock = new Block(Npoutrline.class, null);
    private final Document document;
    private final View documentView;

    public NPOUTRN() {
        // A line's tax code fills its tax rate (at the head's document date) and a blank account.
        npoutrlineBlock.addAutomator(new CustomizeOtherTaxIdAutomator());
        // Only the head is passed to the Document, so the line block is reached through this
        // sub-block link.
        npoutrmasBlock.addSubBlock(npoutrlineBlock);
        document = new Document(npoutrmasBlock);
        document.addValueContext(applicationHome);
        document.setSecurityControl(new DefaultSecurityControl());
        documentView = DocumentViewBuilder.buildDocumentView(document, ConfigUtility.loadAppConfig(this, true));
    }

    @Override
    public ApplicationHome getApplicationHome() {
        return applicationHome;
    }

    @Override
    public View getApplicationView() {
        return documentView;
    }

    @Override
    public Block[] getBlocks() {
        // Head first, then lines, in a new array each call.
        return new Block[]{npoutrmasBlock, npoutrlineBlock};
    }

    @Override
    public int close(int closeCondition) {
        // 0 when cleanup succeeds, 1 after logging whatever it throws.
        try {
            documentView.cleanup();
            return 0;
        } catch (Throwable t) {
            LOG.error(this, t);
            return 1;
        }
    }

    @Override
    public ValueContext action(ValueContext valueContext) {
        // Contexts of any other type are ignored, and null is always returned.
        if (valueContext instanceof OpenDocumentActionValueContext) {
            final OpenDocumentActionValueContext openDocumentActionValueContext = (OpenDocumentActionValueContext) valueContext;
            // A source compound view takes precedence over sample beans; with neither set, nothing
            // is opened.
            if (openDocumentActionValueContext.getSourceCompoundView() != null) {
                document.openDocument(openDocumentActionValueContext.getSourceCompoundView(), openDocumentActionValueContext.getSourcePosition(), openDocumentActionValueContext.isOpenForEdit(), openDocumentActionValueContext.getTodoType());
            } else if (openDocumentActionValueContext.getSourceSampleBeans() != null) {
                document.openDocument(openDocumentActionValueContext.getSourceSampleBeans(), openDocumentActionValueContext.getSourcePosition(), openDocumentActionValueContext.isOpenForEdit(), openDocumentActionValueContext.getTodoType());
            }
        } else if (valueContext instanceof AddDocumentActionValueContext) {
            // An add request always copies from the source compound view.
            document.addDocument(((AddDocumentActionValueContext) valueContext).getSourceCompoundView());
        }
        return null;
    }
}
