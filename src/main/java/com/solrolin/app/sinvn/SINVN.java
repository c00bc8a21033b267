/*
 * Wires an invoice-style document whose header block over Sinvmas owns one line sub-block over
 * Sinvline, which SinvlineDBT loads and CustomizeOtherTaxIdAutomator keeps in step with the tax
 * code. The constructor links the blocks, wraps the header in a Document carrying the application
 * home and a default security control, then builds the view from the app config. Afterwards action
 * routes open and add requests from other views into that document, and close tears the view down.
 */
package com.solrolin.app.sinvn;

import com.bririren.pst.entity.Sinvline;
import com.bririren.pst.entity.Sinvmas;
import com.bririren.framework.AbstractApplication;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.ConfigUtility;
import com.bririren.framework.Document;
import com.bririren.framework.DocumentViewBuilder;
import com.bririren.framework.ValueContext;
import com.bririren.framework.View;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbtls.framework.AddDocumentActionValueContext;
import com.solrolin.epbtls.framework.DefaultSecurityControl;
import com.solrolin.epbtls.framework.OpenDocumentActionValueContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Program         : SINVN
 * Purpose         : SUPPLIER INVOICE
 * Packaged under  : com.solrolin.app.sinvn
 * extends         : AbstractApplication
 * Interface to    : com.bririren.pst.entity.Sinvmas, com.bririren.pst.entity.Sinvline
 */
public class SINVN extends AbstractApplication {

    private static final Log LOG = LogFactory.getLog(SINVN.class);
    private final ApplicationHome applicationHome = new ApplicationHome(
            SINVN.class.getSimpleName(),
            EpbSharedObjects.getCharset(),
            EpbSharedObjects.getLocId(),
            EpbSharedObjects.getOrgId(),
            EpbSharedObjects.getUserId());
    /**
     * The header block gets null as its second class argument, while the line block names
     * SinvlineDBT as its loader.
     */
    private final Block sinvmasBlock = new Block(Sinvmas.class, null);
    private final Block sinvlineBlock = createSinvlineBlock();
    private final Document document;
    private final View documentView;

    public SINVN() {
        // The line block is linked first, so the Document built on the next line starts from a
        // header that already carries its lines.
        sinvmasBlock.addSubBlock(sinvlineBlock);
        document = new Document(sinvmasBlock);
        // This puts the application home among the document's value contexts;
        // CustomizeOtherTaxIdAutomator looks one up with ValueContextUtility.findApplicationHome
        // to get its org id.
        document.addValueContext(applicationHome);
        document.setSecurityControl(new DefaultSecurityControl());
        // The view is built last, once the document has its blocks, value context and security
        // control.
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
        return new Block[]{sinvmasBlock, sinvlineBlock};
    }

    @Override
    public int close(int closeCondition) {
        // Returns 0 after a clean view cleanup; any Throwable is logged and reported as 1 instead
        // of being thrown.
        try {
            documentView.cleanup();
            return 0;
        } catch (Throwable throwable) {
            LOG.error(this, throwable);
            return 1;
        }
    }

    @Override
    public ValueContext action(ValueContext valueContext) {
        // An open request prefers the source compound view and uses sample beans only when there
        // is no compound view; with neither it does nothing. Any other context type is ignored,
        // and null is always returned.
        if (valueContext instanceof OpenDocumentActionValueContext) {
            OpenDocumentActionValueContext openDocumentActionValueContext = (OpenDocumentActionValueContext) valueContext;
            if (openDocumentActionValueContext.getSourceCompoundView() != null) {
                document.openDocument(openDocumentActionValueContext.getSourceCompoundView(), openDocumentActionValueContext.getSourcePosition(), openDocumentActionValueContext.isOpenForEdit());
            } else if (openDocumentActionValueContext.getSourceSampleBeans() != null) {
                document.openDocument(openDocumentActionValueContext.getSourceSampleBeans(), openDocumentActionValueContext.getSourcePosition(), openDocumentActionValueContext.isOpenForEdit());
            }
        } else if (valueContext instanceof AddDocumentActionValueContext) {
            document.addDocument(((AddDocumentActionValueContext) valueContext).getSourceCompoundView());
        }
        return null;
    }

    private Block createSinvlineBlock() {
        // SinvlineDBT reads only the lines whose MAS_REC_KEY equals the header's recKey.
        Block block = new Block(Sinvline.class, SinvlineDBT.class);
        // taxRate and accId follow the tax code, at the header's document date
        block.addAutomator(new CustomizeOtherTaxIdAutomator());
        return block;
    }
}
