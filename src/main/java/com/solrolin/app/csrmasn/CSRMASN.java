/*
 * Builds the service request editor: a Csrmas header block with two line blocks, Csrmsg and
 * Csrcheck, each fetched by its own buffering thread class. The constructor nests the lines under
 * the header and wraps the header in a Document carrying the ApplicationHome and a
 * DefaultSecurityControl. It builds the view from the app config, then installs an extra header
 * action that is given both the view and the header block. action opens or adds documents, and
 * close releases the view.
 */
package com.solrolin.app.csrmasn;

import com.bririren.pst.entity.Csrcheck;
import com.bririren.pst.entity.Csrmas;
import com.bririren.pst.entity.Csrmsg;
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
 * Program         : CSRMASN
 * Purpose         : SERVICE REQUEST
 * Packaged under  : com.solrolin.app.csrmasn
 * extends         : AbstractApplication
 * Interface to    : com.bririren.pst.entity.Csrmas, com.bririren.pst.entity.Csrmsg, com.bririren.pst.entity.Csrcheck
 */
public class CSRMASN extends AbstractApplication {

    private static final Log LOG = LogFactory.getLog(CSRMASN.class);
    /**
     * Charset, location, org and user are read from EpbSharedObjects once, when this application
     * object is created.
     */
    private final ApplicationHome applicationHome = new ApplicationHome(
            CSRMASN.class.getSimpleName(),
            EpbSharedObjects.getCharset(),
            EpbSharedObjects.getLocId(),
            EpbSharedObjects.getOrgId(),
            EpbSharedObjects.getUserId());
    /**
     * These initialisers run in declaration order before the constructor body, so all three blocks
     * exist when the constructor nests them.
     */
    private final Block csrmasBlock = createCsrmasBlock();
    private final Block csrmsgBlock = createCsrmsgBlock();
    private final Block csrcheckBlock = createCsrcheckBlock();
    private final Document document;
    private final View documentView;

    public CSRMASN() {
        csrmasBlock.addSubBlock(csrmsgBlock);
        csrmasBlock.addSubBlock(csrcheckBlock);
        document = new Document(csrmasBlock);
        document.addValueContext(applicationHome);
        document.setSecurityControl(new DefaultSecurityControl());
        // The view has to exist before the assign action is installed, because the action is
        // constructed with it.
        documentView = DocumentViewBuilder.buildDocumentView(document, ConfigUtility.loadAppConfig(this, true));
        // assign remark and engineer of a posted request
        DocumentViewBuilder.installComponent(documentView, csrmasBlock, new CsrmasnChangeAssignRemarkAction(documentView, csrmasBlock));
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
        // Blocks are listed as header, messages, checks, matching the order the constructor nests
        // them.
        return new Block[]{csrmasBlock, csrmsgBlock, csrcheckBlock};
    }

    @Override
    public int close(int closeCondition) {
        // closeCondition is not consulted. The method returns 0 when cleanup succeeds and 1 after
        // logging a failure.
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
        // Sample beans are used only when no compound view is given. Any other context type is
        // ignored, and the method always returns null.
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

    private Block createCsrmasBlock() {
        // Unlike the two line blocks, the header has no buffering thread class.
        Block block = new Block(Csrmas.class, null);
        // stock name, model and unit follow the stock id
        block.addAutomator(new CustomizeStkIdAutomator());
        return block;
    }

    private Block createCsrmsgBlock() {
        // Message lines get only a defaults applier and no automator.
        Block block = new Block(Csrmsg.class, CsrmsgDBT.class);
        block.setDefaultsApplier(new CsrmsgDefaultsApplier());
        return block;
    }

    private Block createCsrcheckBlock() {
        // Check lines get both a defaults applier and a CustomizeCsrchkIdAutomator.
        Block block = new Block(Csrcheck.class, CsrcheckDBT.class);
        block.setDefaultsApplier(new CsrcheckDefaultsApplier());
        block.addAutomator(new CustomizeCsrchkIdAutomator());
        return block;
    }
}
