/*
 * Puts a header block over Invinmas and a line block over Invinline into one Document, and exposes
 * that Document to the framework. The constructor nests the lines under the header, adds the
 * session home as a value context, installs InvinnSecurityControl and builds the view from the
 * loaded app config. action forwards open and add requests to the Document, and close cleans up
 * the view.
 */
package com.solrolin.app.invinn;

import com.bririren.pst.entity.Invinline;
import com.bririren.pst.entity.Invinmas;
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
import com.solrolin.epbtls.framework.OpenDocumentActionValueContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Program         : INVINN
 * Purpose         : STOCK IN
 * Packaged under  : com.solrolin.app.invinn
 * extends         : AbstractApplication
 * Interface to    : com.bririren.pst.entity.Invinmas, com.bririren.pst.entity.Invinline
 */
public class INVINN extends AbstractApplication {

    /**
     * Used only by close, to log a cleanup failure.
     */
    private static final Log LOG = LogFactory.getLog(INVINN.class);
    private final ApplicationHome applicationHome = new ApplicationHome(
            INVINN.class.getSimpleName(),
            EpbSharedObjects.getCharset(),
            EpbSharedObjects.getLocId(),
            EpbSharedObjects.getOrgId(),
            EpbSharedObjects.getUserId());
    /**
     * The header block is given no DBT class, unlike the line block.
     */
    private final Block invinmasBlock = new Block(Invinmas.class, null);
    /**
     * Field initializers run in declaration order before the constructor body, so both blocks
     * already exist when the constructor links them.
     */
    private final Block invinlineBlock = createInvinlineBlock();
    private final Document document;
    private final View documentView;

    /**
     * The sub-block is attached before the Document is built on the header. The view is built
     * last, once the value context and security control are in place.
     */
    public INVINN() {
        invinmasBlock.addSubBlock(invinlineBlock);
        document = new Document(invinmasBlock);
        document.addValueContext(applicationHome);
        document.setSecurityControl(new InvinnSecurityControl());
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
        return new Block[]{invinmasBlock, invinlineBlock};
    }

    /**
     * closeCondition is not read. Returns 0 after cleanup, or logs any Throwable and returns 1, so
     * close itself never throws.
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
     * Always returns null. An open request uses the source compound view when it is set and falls
     * back to the sample beans otherwise. If both are null, nothing happens. Context types other
     * than open and add are ignored.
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

    private Block createInvinlineBlock() {
        return new Block(Invinline.class, InvinlineDBT.class);
    }
}
