/*
 * Puts a header block over Invtrnmas and a DocumentTrace block, loaded through DocumentTraceDBT,
 * into one Document, and exposes it to the framework. The constructor nests the trace block under
 * the header, adds the session home as a value context and uses DefaultSecurityControl rather than
 * an application-specific control. Once the view is built from the loaded app config, the trace
 * block is set read-only on it. action forwards open and add requests to the Document, and close
 * cleans up the view.
 */
package com.solrolin.app.invtrni;

import com.bririren.beans.DocumentTrace;
import com.bririren.pst.entity.Invtrnmas;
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
 * Program         : INVTRNI
 * Purpose         : STOCK TRANSFER IN
 * Packaged under  : com.solrolin.app.invtrni
 * extends         : AbstractApplication
 * Interface to    : com.bririren.pst.entity.Invtrnmas, com.bririren.beans.DocumentTrace
 */
public class INVTRNI extends AbstractApplication {

    private static final Log LOG = LogFactory.getLog(INVTRNI.class);
    private final ApplicationHome applicationHome = new ApplicationHome(
            INVTRNI.class.getSimpleName(),
            EpbSharedObjects.getCharset(),
            EpbSharedObjects.getLocId(),
            EpbSharedObjects.getOrgId(),
            EpbSharedObjects.getUserId());
    /**
     * Header block with no DBT class.
     */
    private final Block invtrnmasBlock = new Block(Invtrnmas.class, null);
    /**
     * Initialized before the constructor body runs, so it is ready to be nested under the header.
     */
    private final Block documentTraceBlock = createDocumentTraceBlock();
    private final Document document;
    private final View documentView;

    /**
     * The sub-block is linked before the Document is built. The view must exist before the
     * read-only setting can be applied to it.
     */
    public INVTRNI() {
        invtrnmasBlock.addSubBlock(documentTraceBlock);
        document = new Document(invtrnmasBlock);
        document.addValueContext(applicationHome);
        document.setSecurityControl(new DefaultSecurityControl());
        // The read-only call that follows acts on this view, so it can only come after this line.
        documentView = DocumentViewBuilder.buildDocumentView(document, ConfigUtility.loadAppConfig(this, true));
        // Trace rows are read-only.
        DocumentViewBuilder.setReadOnlyLineBlocks(documentView, new Block[]{documentTraceBlock});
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
        // A new array on every call, header first, trace block second.
        return new Block[]{invtrnmasBlock, documentTraceBlock};
    }

    /**
     * closeCondition is not read. Returns 0 after cleanup, or 1 after logging any Throwable, so
     * close does not throw.
     */
    @Override
    public int close(int closeCondition) {
        try {
            documentView.cleanup();
            return 0;
        } catch (Throwable throwable) {
            LOG.error(this, throwable);
            return 1;
        }
    }

    /**
     * Always returns null. Open uses the source compound view if set, otherwise the sample beans,
     * and does nothing when both are null. Add passes the source compound view on. Any other
     * context type is ignored.
     */
    @Override
    public ValueContext action(ValueContext valueContext) {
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

    private Block createDocumentTraceBlock() {
        // Pairs DocumentTrace rows with DocumentTraceDBT from this package.
        return new Block(DocumentTrace.class, DocumentTraceDBT.class);
    }
}
