/*
 * Sets up a document screen over Wobatchmas records for the org, location and user read from the
 * shared objects. The block is built during field initialisation and gets a defaults applier fed
 * by an ApplicationHomeVariable. The constructor then wraps the block in a Document, registers the
 * home as a value context, applies the default security control and builds the view from the app
 * config. Afterwards, action opens or adds documents when other screens ask, and close cleans up
 * the view.
 */
package com.solrolin.app.wobatchn;

import com.bririren.framework.AbstractApplication;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.ConfigUtility;
import com.bririren.framework.Document;
import com.bririren.framework.DocumentViewBuilder;
import com.bririren.framework.ValueContext;
import com.bririren.framework.View;
import com.bririren.pst.entity.Wobatchmas;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbtls.EpbApplicationUtility;
import com.solrolin.epbtls.framework.AddDocumentActionValueContext;
import com.solrolin.epbtls.framework.DefaultSecurityControl;
import com.solrolin.epbtls.framework.OpenDocumentActionValueContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Program         : WOBATCHN
 * Purpose         : WORK ORDER BATCH
 * Packaged under  : com.solrolin.app.wobatchn
 * extends         : AbstractApplication
 * Interface to    : com.bririren.pst.entity.Wobatchmas
 */
public class WOBATCHN extends AbstractApplication {

    private static final Log LOG = LogFactory.getLog(WOBATCHN.class);
    private final ApplicationHome applicationHome = new ApplicationHome(
            WOBATCHN.class.getSimpleName(),
            EpbSharedObjects.getCharset(),
            EpbSharedObjects.getLocId(),
            EpbSharedObjects.getOrgId(),
            EpbSharedObjects.getUserId());
    /**
     * This must stay below applicationHome. Initializers run in textual order, and
     * createWobatchmasBlock reads applicationHome, which would still be null above this line and
     * throw in the ApplicationHomeVariable constructor.
     */
    private final Block wobatchmasBlock = createWobatchmasBlock();
    private final Document document;
    private final View documentView;

    public WOBATCHN() {
        document = new Document(wobatchmasBlock);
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
        return new Block[]{wobatchmasBlock};
    }

    @Override
    public int close(int closeCondition) {
        try {
            // Returns 0 on success and 1 on any Throwable, which is logged. closeCondition is not
            // read.
            documentView.cleanup();
            return 0;
        } catch (Throwable throwable) {
            LOG.error(this, throwable);
            return 1;
        }
    }

    @Override
    public ValueContext action(ValueContext valueContext) {
        // A source compound view takes precedence over sample beans, and if neither is set the
        // request does nothing. Any other context type is ignored as well, and the method returns
        // null in every case.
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

    private Block createWobatchmasBlock() {
        // No DBT class is passed for this block.
        Block block = new Block(Wobatchmas.class, null);
        // the home emp and dept of the user are looked up once, for the defaults of new batches
        ApplicationHomeVariable applicationHomeVariable = new ApplicationHomeVariable(applicationHome);
        EpbApplicationUtility.initializeApplicationHomeVariable(applicationHomeVariable,
                applicationHome.getOrgId(), applicationHome.getLocId(), applicationHome.getCharset(),
                applicationHome.getUserId(), applicationHome.getAppCode());
        // The applier keeps the home variable prepared just above, so new records take their
        // defaults from values looked up at block creation.
        block.setDefaultsApplier(new WobatchmasDefaultsApplier(applicationHomeVariable));
        return block;
    }
}
