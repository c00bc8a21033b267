package com.solrolin.app.matrn;

import com.bririren.framework.AbstractApplication;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.ConfigUtility;
import com.bririren.framework.Document;
import com.bririren.framework.DocumentViewBuilder;
import com.bririren.framework.ValueContext;
import com.bririren.framework.View;
import com.bririren.pst.entity.Matrline;
import com.bririren.pst.entity.Matrmas;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbtls.framework.AddDocumentActionValueContext;
import com.solrolin.epbtls.framework.OpenDocumentActionValueContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Program         : MATRN
 * Purpose         : MATERIAL RETURN
 * Packaged under  : com.solrolin.app.matrn
 * extends         : AbstractApplication
 * Interface to    : com.bririren.pst.entity.Matrmas, com.bririren.pst.entity.Matrline
 */
public class MATRN extends AbstractApplication {

    private static final Log LOG = LogFactory.getLog(MATRN.class);
    /**
     * Takes the session charset, location, organisation and user from EpbSharedObjects when the
     * instance is created.
     */
    private final ApplicationHome applicationHome = new ApplicationHome(MATRN.class.getSimpleName(), EpbSharedObjects.getCharset(), EpbSharedObjects.getLocId(), EpbSharedObjects.getOrgId(), EpbSharedObjects.getUserId());
    private final Block matrmasBlock = new Block(Matrmas.class, null);
    /**
     * Built inline with no DBT class, the same as the header block.
     */
    private final Block matrlineBlock = new Block(Matrline.class, null);
    private final Document document;
    private final View documentView;

    /**
     * Linking must precede building the Document on the header. The view is built last, once the
     * home and security control are set.
     */
    public MATRN() {
        matrmasBlock.addSubBlock(matrlineBlock);
        document = new Document(matrmasBlock);
        document.addValueContext(applicationHome);
        // The line name follows STKNAME and the work order type locks once a work order is set.
        document.setSecurityControl(new MatrnSecurityControl());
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
        // A new array each call, header block first.
        return new Block[]{matrmasBlock, matrlineBlock};
    }

    /**
     * closeCondition is unused. Returns 0 after cleanup, or logs any Throwable and returns 1, so
     * close never throws.
     */
    @Override
    public int close(int closeCondition) {
        try {
            documentView.cleanup();
            return 0;
        } catch (Throwable t) {
            LOG.error(this, t);
            return 1;
        }
    }

    /**
     * Always returns null. Both open paths pass getTodoType as a fourth argument. The compound
     * view is preferred over sample beans, and nothing opens when both are null. Other context
     * types are ignored.
     */
    @Override
    public ValueContext action(ValueContext valueContext) {
        if (valueContext instanceof OpenDocumentActionValueContext) {
            final OpenDocumentActionValueContext openDocumentActionValueContext = (OpenDocumentActionValueContext) valueContext;
            if (openDocumentActionValueContext.getSourceCompoundView() != null) {
                document.openDocument(openDocumentActionValueContext.getSourceCompoundView(), openDocumentActionValueContext.getSourcePosition(), openDocumentActionValueContext.isOpenForEdit(), openDocumentActionValueContext.getTodoType());
            } else if (openDocumentActionValueContext.getSourceSampleBeans() != null) {
                document.openDocument(openDocumentActionValueContext.getSourceSampleBeans(), openDocumentActionValueContext.getSourcePosition(), openDocumentActionValueContext.isOpenForEdit(), openDocumentActionValueContext.getTodoType());
            }
        } else if (valueContext instanceof AddDocumentActionValueContext) {
            document.addDocument(((AddDocumentActionValueContext) valueContext).getSourceCompoundView());
        }
        return null;
    }
}
