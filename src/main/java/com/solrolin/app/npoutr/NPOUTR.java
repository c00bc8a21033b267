/*
 * Sets up the non-purchase outgoing return screen as an Npoutrmas head whose only sub-block is a
 * DocumentTrace block. The trace block is the only one given a DBT class, and it gets five
 * transform supports from PQMarks and SystemConstantMarks. The Document holds the application home
 * and the default security control. Once its view is built, line insert, remove and duplicate are
 * switched off for the trace block and it is marked read-only. action routes open and add requests
 * to the Document, and close releases the view.
 */
package com.solrolin.app.npoutr;

import com.bririren.beans.DocumentTrace;
import com.bririren.framework.AbstractApplication;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.ConfigUtility;
import com.bririren.framework.Document;
import com.bririren.framework.DocumentViewBuilder;
import com.bririren.framework.ValueContext;
import com.bririren.framework.View;
import com.bririren.persistence.pq.PQMarks;
import com.bririren.persistence.sc.SystemConstantMarks;
import com.bririren.pst.entity.Npoutrmas;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbtls.framework.AddDocumentActionValueContext;
import com.solrolin.epbtls.framework.DefaultSecurityControl;
import com.solrolin.epbtls.framework.OpenDocumentActionValueContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Program         : NPOUTR
 * Purpose         : NON-PURCHASE OUTGOING RETURN
 * Packaged under  : com.solrolin.app.npoutr
 * extends         : AbstractApplication
 * Interface to    : com.bririren.pst.entity.Npoutrmas, com.bririren.beans.DocumentTrace
 */
public class NPOUTR extends AbstractApplication {

    private static final Log LOG = LogFactory.getLog(NPOUTR.class);
    private final ApplicationHome applicationHome = new ApplicationHome(NPOUTR.class.getSimpleName(), EpbSharedObjects.getCharset(), EpbSharedObjects.getLocId(), EpbSharedObjects.getOrgId(), EpbSharedObjects.getUserId());
    private final Block npoutrmasBlock = new Block(Npoutrmas.class, null);
    /**
     * Filled by a method at field time; that method reads no other field, so its place among the
     * declarations does not matter.
     */
    private final Block documentTraceBlock = createDocumentTraceBlock();
    private final Document document;
    private final View documentView;

    public NPOUTR() {
        // The trace block joins the head before the Document is built, since the Document is
        // handed only the head.
        npoutrmasBlock.addSubBlock(documentTraceBlock);
        document = new Document(npoutrmasBlock);
        document.addValueContext(applicationHome);
        document.setSecurityControl(new DefaultSecurityControl());
        documentView = DocumentViewBuilder.buildDocumentView(document, ConfigUtility.loadAppConfig(this, true));
        // Trace rows are read-only.
        DocumentViewBuilder.setInsertLineActionAvailable(documentView, documentTraceBlock, false);
        DocumentViewBuilder.setRemoveLineActionAvailable(documentView, documentTraceBlock, false);
        DocumentViewBuilder.setDuplicateLineActionAvailable(documentView, documentTraceBlock, false);
        // Beyond the three line actions switched off above, the trace rows themselves are made
        // non-editable; all four calls take documentView, so they must follow buildDocumentView.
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
        // Head first, then the trace block, in a new array each call.
        return new Block[]{npoutrmasBlock, documentTraceBlock};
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
        // Other context types fall through, and null is returned in every case.
        if (valueContext instanceof OpenDocumentActionValueContext) {
            final OpenDocumentActionValueContext openDocumentActionValueContext = (OpenDocumentActionValueContext) valueContext;
            // The compound view is used ahead of sample beans when both are present; with neither,
            // no document opens.
            if (openDocumentActionValueContext.getSourceCompoundView() != null) {
                document.openDocument(openDocumentActionValueContext.getSourceCompoundView(), openDocumentActionValueContext.getSourcePosition(), openDocumentActionValueContext.isOpenForEdit(), openDocumentActionValueContext.getTodoType());
            } else if (openDocumentActionValueContext.getSourceSampleBeans() != null) {
                document.openDocument(openDocumentActionValueContext.getSourceSampleBeans(), openDocumentActionValueContext.getSourcePosition(), openDocumentActionValueContext.isOpenForEdit(), openDocumentActionValueContext.getTodoType());
            }
        } else if (valueContext instanceof AddDocumentActionValueContext) {
            // Add requests use the source compound view only.
            document.addDocument(((AddDocumentActionValueContext) valueContext).getSourceCompoundView());
        }
        return null;
    }

    /**
     * Three PQMarks supports and two SystemConstantMarks supports are added, in the order listed.
     */
    private Block createDocumentTraceBlock() {
        Block documentTraceBlock = new Block(DocumentTrace.class, DocumentTraceDBT.class);
        documentTraceBlock.addTransformSupport(PQMarks.Epappcharset_SrcAppName());
        documentTraceBlock.addTransformSupport(PQMarks.EpUser_Name());
        documentTraceBlock.addTransformSupport(PQMarks.EpLoc_SrcLocName());
        documentTraceBlock.addTransformSupport(SystemConstantMarks.EpDoctrace_ActionType());
        documentTraceBlock.addTransformSupport(SystemConstantMarks.Enqdoc_StatusFlg());
        return documentTraceBlock;
    }
}
