/*
 * Runs an e-commerce order document with an Ecordermas master block and an EpTodo line block under
 * it. The constructor links the blocks, wraps them in a Document with the application home and a
 * security control, and builds the view from the app config. action opens or adds a document
 * depending on the kind of value context it gets. close only cleans up the view.
 */
package com.solrolin.app.ecorder;

import com.bririren.beans.EpTodo;
import com.bririren.pst.entity.Ecordermas;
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
 * Program         : ECORDER
 * Purpose         : E-COMMERCE ORDER
 * Packaged under  : com.solrolin.app.ecorder
 * extends         : AbstractApplication
 * Interface to    : com.bririren.pst.entity.Ecordermas, com.bririren.beans.EpTodo
 */
public class ECORDER extends AbstractApplication {

    private static final Log LOG = LogFactory.getLog(ECORDER.class);
    /**
     * The app code is the simple class name, "ECORDER". Charset, location, org and user come from
     * the shared session objects.
     */
    private final ApplicationHome applicationHome = new ApplicationHome(
            ECORDER.class.getSimpleName(),
            EpbSharedObjects.getCharset(),
            EpbSharedObjects.getLocId(),
            EpbSharedObjects.getOrgId(),
            EpbSharedObjects.getUserId());
    private final Block ecordermasBlock = new Block(Ecordermas.class, null);
    /**
     * Field initializers run before the constructor body, so this block exists when it is attached
     * under ecordermasBlock.
     */
    private final Block epTodoBlock = createEpTodoBlock();
    private final Document document;
    private final View documentView;

    public ECORDER() {
        // The line block is attached before the Document is built on the master block, so the
        // document and its view include the to-do lines.
        ecordermasBlock.addSubBlock(epTodoBlock);
        document = new Document(ecordermasBlock);
        document.addValueContext(applicationHome);
        document.setSecurityControl(new DefaultSecurityControl());
        // The view is built only after the value context and security control are set on the
        // document.
        documentView = DocumentViewBuilder.buildDocumentView(document, ConfigUtility.loadAppConfig(this, true));
        // The workflow writes its to-do rows: read-only here.
        DocumentViewBuilder.setReadOnlyLineBlocks(documentView, new Block[]{epTodoBlock});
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
        return new Block[]{ecordermasBlock, epTodoBlock};
    }

    /**
     * Returns 0 when cleanup finishes. Any Throwable is logged, not rethrown, and 1 is returned.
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

    @Override
    public ValueContext action(ValueContext valueContext) {
        if (valueContext instanceof OpenDocumentActionValueContext) {
            OpenDocumentActionValueContext openDocumentActionValueContext = (OpenDocumentActionValueContext) valueContext;
            // A source compound view wins over sample beans. If both are null, the open request
            // does nothing.
            if (openDocumentActionValueContext.getSourceCompoundView() != null) {
                document.openDocument(openDocumentActionValueContext.getSourceCompoundView(), openDocumentActionValueContext.getSourcePosition(), openDocumentActionValueContext.isOpenForEdit());
            } else if (openDocumentActionValueContext.getSourceSampleBeans() != null) {
                document.openDocument(openDocumentActionValueContext.getSourceSampleBeans(), openDocumentActionValueContext.getSourcePosition(), openDocumentActionValueContext.isOpenForEdit());
            }
        } else if (valueContext instanceof AddDocumentActionValueContext) {
            document.addDocument(((AddDocumentActionValueContext) valueContext).getSourceCompoundView());
        }
        // Every branch, including unknown contexts, returns null.
        return null;
    }

    private Block createEpTodoBlock() {
        // Rows of this block are loaded through EpTodoDBT.
        return new Block(EpTodo.class, EpTodoDBT.class);
    }
}
