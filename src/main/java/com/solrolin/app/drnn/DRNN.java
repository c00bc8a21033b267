/*
 * Sets up the debit note program: a Drnmas master block with a Drnline sub-block loaded through
 * DrnlineDBT, wrapped in a Document whose view is built from the program's configuration. The
 * application home, made from shared session values, is added to the document as a value context.
 * action() opens or adds documents, getBlocks() exposes both blocks, and close() cleans up the
 * view.
 */
package com.solrolin.app.drnn;

import com.bririren.pst.entity.Drnline;
import com.bririren.pst.entity.Drnmas;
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
 * Program         : DRNN
 * Purpose         : DEBIT NOTE
 * Packaged under  : com.solrolin.app.drnn
 * extends         : AbstractApplication
 * Interface to    : com.bririren.pst.entity.Drnmas, com.bririren.pst.entity.Drnline
 */
public class DRNN extends AbstractApplication {

    private static final Log LOG = LogFactory.getLog(DRNN.class);
    /**
     * The shared org, location, user and charset are captured when the program is constructed.
     */
    private final ApplicationHome applicationHome = new ApplicationHome(
            DRNN.class.getSimpleName(),
            EpbSharedObjects.getCharset(),
            EpbSharedObjects.getLocId(),
            EpbSharedObjects.getOrgId(),
            EpbSharedObjects.getUserId());
    private final Block drnmasBlock = new Block(Drnmas.class, null);
    /**
     * This is built during field initialisation, before the constructor body runs, so it is ready
     * to be attached under drnmasBlock.
     */
    private final Block drnlineBlock = createDrnlineBlock();
    private final Document document;
    private final View documentView;

    public DRNN() {
        drnmasBlock.addSubBlock(drnlineBlock);
        document = new Document(drnmasBlock);
        document.addValueContext(applicationHome);
        document.setSecurityControl(new DefaultSecurityControl());
        // The configuration is loaded here only for the view build; the document, its home and its
        // security control are all set up first.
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
        // A fresh array is returned on each call, with the master block first.
        return new Block[]{drnmasBlock, drnlineBlock};
    }

    @Override
    public int close(int closeCondition) {
        // 0 means the view cleaned up and 1 means cleanup threw; the error is logged and not
        // passed on.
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
        // A source compound view is preferred over sample beans, and with neither, nothing opens.
        // Other context types are ignored, and the method always returns null.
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

    private Block createDrnlineBlock() {
        Block block = new Block(Drnline.class, DrnlineDBT.class);
        // taxRate and accId follow the tax code, at the header's document date
        block.addAutomator(new CustomizeOtherTaxIdAutomator());
        return block;
    }
}
