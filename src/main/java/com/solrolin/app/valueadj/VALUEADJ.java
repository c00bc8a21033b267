/*
 * Runs the value adjustment document screen. A header block over Valueadjmas owns one sub-block of
 * workflow status lines loaded through WfStatusDBT. The Document built on the header gets the
 * session's home values and default security control before the view is built from the app config,
 * and the status lines are then marked read-only in that view. Open and add requests from the host
 * arrive through action, which hands them to the Document.
 */
package com.solrolin.app.valueadj;

import com.bririren.beans.WfStatus;
import com.bririren.pst.entity.Valueadjmas;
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
 * Program         : VALUEADJ
 * Purpose         : VALUE ADJUSTMENT
 * Packaged under  : com.solrolin.app.valueadj
 * extends         : AbstractApplication
 * Interface to    : com.bririren.pst.entity.Valueadjmas, com.bririren.beans.WfStatus
 */
public class VALUEADJ extends AbstractApplication {

    private static final Log LOG = LogFactory.getLog(VALUEADJ.class);
    private final ApplicationHome applicationHome = new ApplicationHome(
            VALUEADJ.class.getSimpleName(),
            EpbSharedObjects.getCharset(),
            EpbSharedObjects.getLocId(),
            EpbSharedObjects.getOrgId(),
            EpbSharedObjects.getUserId());
    private final Block valueadjmasBlock = new Block(Valueadjmas.class, null);
    /**
     * Built by a helper inside a field initializer; the helper uses only class literals, so it
     * does not depend on fields set later in the constructor.
     */
    private final Block wfStatusBlock = createWfStatusBlock();
    private final Document document;
    private final View documentView;

    public VALUEADJ() {
        // The status block is linked under the header before the Document is created over the
        // header, so the document is made over the complete block tree.
        valueadjmasBlock.addSubBlock(wfStatusBlock);
        document = new Document(valueadjmasBlock);
        document.addValueContext(applicationHome);
        document.setSecurityControl(new DefaultSecurityControl());
        documentView = DocumentViewBuilder.buildDocumentView(document, ConfigUtility.loadAppConfig(this, true));
        // The workflow writes its status lines: read-only here.
        DocumentViewBuilder.setReadOnlyLineBlocks(documentView, new Block[]{wfStatusBlock});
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
        // Header first, then status lines, the same parent-child order set up in the constructor.
        return new Block[]{valueadjmasBlock, wfStatusBlock};
    }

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
     * Returns null in every case. An open request prefers a source compound view over sample
     * beans; when it carries neither, nothing is opened. Any other kind of value context is
     * ignored.
     */
    @Override
    public ValueContext action(ValueContext valueContext) {
        if (valueContext instanceof OpenDocumentActionValueContext) {
            OpenDocumentActionValueContext openDocumentActionValueContext = (OpenDocumentActionValueContext) valueContext;
            if (openDocumentActionValueContext.getSourceCompoundView() != null) {
                // Both branches take the position and edit flag from the same request; only the
                // source passed to openDocument differs.
                document.openDocument(openDocumentActionValueContext.getSourceCompoundView(), openDocumentActionValueContext.getSourcePosition(), openDocumentActionValueContext.isOpenForEdit());
            } else if (openDocumentActionValueContext.getSourceSampleBeans() != null) {
                document.openDocument(openDocumentActionValueContext.getSourceSampleBeans(), openDocumentActionValueContext.getSourcePosition(), openDocumentActionValueContext.isOpenForEdit());
            }
        } else if (valueContext instanceof AddDocumentActionValueContext) {
            // An add request passes only its source compound view to the Document.
            document.addDocument(((AddDocumentActionValueContext) valueContext).getSourceCompoundView());
        }
        return null;
    }

    private Block createWfStatusBlock() {
        return new Block(WfStatus.class, WfStatusDBT.class);
    }
}
