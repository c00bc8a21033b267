/*
 * Sets up a rebate document screen: a Rebatemas header block with three child blocks for
 * attachments, document comments and document trace rows. The constructor links the children
 * before wrapping the header in a Document. It then attaches the application home and security
 * control and builds the view from the app config. After that it strips line actions from the
 * children, marks them read-only and installs a copy-from action on the header. action routes open
 * and add requests from other screens into the document, and close cleans up the view.
 */
package com.solrolin.app.rebate;

import com.bririren.beans.DocComment;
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
import com.bririren.pst.entity.EpAttach;
import com.bririren.pst.entity.Rebatemas;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbtls.framework.AddDocumentActionValueContext;
import com.solrolin.epbtls.framework.DefaultSecurityControl;
import com.solrolin.epbtls.framework.OpenDocumentActionValueContext;

import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Program         : REBATE
 * Purpose         : REBATE
 * Packaged under  : com.solrolin.app.rebate
 * extends         : AbstractApplication
 * Interface to    : com.bririren.pst.entity.Rebatemas, com.bririren.pst.entity.EpAttach
 */
public class REBATE extends AbstractApplication {

    private static final Log LOG = LogFactory.getLog(REBATE.class);
    private final ApplicationHome applicationHome = new ApplicationHome(REBATE.class.getSimpleName(), EpbSharedObjects.getCharset(), EpbSharedObjects.getLocId(), EpbSharedObjects.getOrgId(), EpbSharedObjects.getUserId());
    /**
     * Unlike the three child blocks, the header is created with null as its second class argument.
     */
    private final Block rebatemasBlock = new Block(Rebatemas.class, null);
    private final Block epAttachBlock = new Block(EpAttach.class, EpAttachDBT.class);
    /**
     * Built through helpers so each child block has its transform supports registered before the
     * constructor links it under the header.
     */
    private final Block docCommentBlock = createDocCommentBlock();
    private final Block documentTraceBlock = createDocumentTraceBlock();
    private final Document document;
    private final View documentView;

    public REBATE() {
        // All sub-blocks are added before the Document is constructed from the header, so the
        // block tree is complete at that point.
        rebatemasBlock.addSubBlock(epAttachBlock);
        rebatemasBlock.addSubBlock(docCommentBlock);
        rebatemasBlock.addSubBlock(documentTraceBlock);
        document = new Document(rebatemasBlock);
        document.addValueContext(applicationHome);
        document.setSecurityControl(new DefaultSecurityControl());
        // Loaded once into a local so the same Properties go to both the view builder and
        // CopyFromRebaterAction.
        final Properties appConfig = ConfigUtility.loadAppConfig(this, true);
        documentView = DocumentViewBuilder.buildDocumentView(document, appConfig);
        // Attachment, comment and trace rows are read-only: they are only listed (EpAttachDBT, DocCommentDBT,
        // DocumentTraceDBT), attachments across the trace chain too.
        for (Block block : new Block[]{epAttachBlock, docCommentBlock, documentTraceBlock}) {
            // The same three line actions are disabled on each child block; the header block's own
            // line actions are left as configured.
            DocumentViewBuilder.setInsertLineActionAvailable(documentView, block, false);
            DocumentViewBuilder.setRemoveLineActionAvailable(documentView, block, false);
            DocumentViewBuilder.setDuplicateLineActionAvailable(documentView, block, false);
        }
        DocumentViewBuilder.setReadOnlyLineBlocks(documentView, new Block[]{epAttachBlock, docCommentBlock, documentTraceBlock});
        // The copy-from action is installed on the header block only and receives the
        // already-built view and the shared config.
        DocumentViewBuilder.installComponent(documentView, rebatemasBlock, new CopyFromRebaterAction(documentView, appConfig), true);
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
        // Header first, then the children in the order they were added; a new array is built on
        // each call.
        return new Block[]{rebatemasBlock, epAttachBlock, docCommentBlock, documentTraceBlock};
    }

    @Override
    public int close(int closeCondition) {
        // closeCondition is ignored; 0 means cleanup finished, 1 means it threw and was logged.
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
        // For an open request a source compound view takes priority; sample beans are used only
        // when it is null, and if both are null nothing is opened.
        if (valueContext instanceof OpenDocumentActionValueContext) {
            final OpenDocumentActionValueContext openDocumentActionValueContext = (OpenDocumentActionValueContext) valueContext;
            if (openDocumentActionValueContext.getSourceCompoundView() != null) {
                document.openDocument(openDocumentActionValueContext.getSourceCompoundView(), openDocumentActionValueContext.getSourcePosition(), openDocumentActionValueContext.isOpenForEdit(), openDocumentActionValueContext.getTodoType());
            } else if (openDocumentActionValueContext.getSourceSampleBeans() != null) {
                document.openDocument(openDocumentActionValueContext.getSourceSampleBeans(), openDocumentActionValueContext.getSourcePosition(), openDocumentActionValueContext.isOpenForEdit(), openDocumentActionValueContext.getTodoType());
            }
        } else if (valueContext instanceof AddDocumentActionValueContext) {
            // Only the source compound view is passed on for an add request.
            document.addDocument(((AddDocumentActionValueContext) valueContext).getSourceCompoundView());
        }
        // Null is returned in every case, including value contexts of any other type, which are
        // ignored.
        return null;
    }

    private Block createDocCommentBlock() {
        Block block = new Block(DocComment.class, DocCommentDBT.class);
        // Comment rows get two name lookups: the source application name and the creating user's
        // name.
        block.addTransformSupport(PQMarks.Epappcharset_SrcAppName());
        block.addTransformSupport(PQMarks.EpUser_CreateUserName());
        return block;
    }

    private Block createDocumentTraceBlock() {
        Block block = new Block(DocumentTrace.class, DocumentTraceDBT.class);
        block.addTransformSupport(PQMarks.Epappcharset_SrcAppName());
        // Trace rows register five supports: three PQMarks name lookups for application, user and
        // location, plus two SystemConstantMarks for the action type and status flag.
        block.addTransformSupport(PQMarks.EpUser_Name());
        block.addTransformSupport(PQMarks.EpLoc_SrcLocName());
        block.addTransformSupport(SystemConstantMarks.EpDoctrace_ActionType());
        block.addTransformSupport(SystemConstantMarks.Enqdoc_StatusFlg());
        return block;
    }
}
