/*
 * Sets up a packing list document and its view. A Pklmas header block holds Pklline lines, each
 * with Pkldtl details, plus doc comment and document trace blocks. Field initializers create the
 * blocks, and the constructor links them into a tree. It then wraps the root in a Document with
 * the application home as a value context and builds the view from the app config. action routes
 * open and add requests to the document, and close cleans up the view.
 */
package com.solrolin.app.pkln;

import com.bririren.beans.DocComment;
import com.bririren.beans.DocumentTrace;
import com.bririren.framework.AbstractApplication;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.Calculator;
import com.bririren.framework.ConfigUtility;
import com.bririren.framework.Document;
import com.bririren.framework.DocumentViewBuilder;
import com.bririren.framework.ValueContext;
import com.bririren.framework.View;
import com.bririren.persistence.pq.PQMarks;
import com.bririren.persistence.sc.SystemConstantMarks;
import com.bririren.pst.entity.Pkldtl;
import com.bririren.pst.entity.Pklline;
import com.bririren.pst.entity.Pklmas;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbtls.framework.AddDocumentActionValueContext;
import com.solrolin.epbtls.framework.DefaultSecurityControl;
import com.solrolin.epbtls.framework.OpenDocumentActionValueContext;
import com.solrolin.epbtls.framework.calculator.CalculatorMarks;

import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Program         : PKLN
 * Purpose         : PACKING LIST
 * Packaged under  : com.solrolin.app.pkln
 * extends         : AbstractApplication
 * Interface to    : com.bririren.pst.entity.Pklmas, com.bririren.pst.entity.Pklline, com.bririren.pst.entity.Pkldtl
 */
public class PKLN extends AbstractApplication {

    private static final Log LOG = LogFactory.getLog(PKLN.class);
    /**
     * This must stay declared above the line and detail blocks. Their create methods run as field
     * initializers in textual order and pass applicationHome into the defaults appliers.
     */
    private final ApplicationHome applicationHome = new ApplicationHome(PKLN.class.getSimpleName(), EpbSharedObjects.getCharset(), EpbSharedObjects.getLocId(), EpbSharedObjects.getOrgId(), EpbSharedObjects.getUserId());
    private final Block pklmasBlock = new Block(Pklmas.class, null);
    private final Block pkllineBlock = createPkllineBlock();
    private final Block pkldtlBlock = createPkldtlBlock();
    private final Block docCommentBlock = createDocCommentBlock();
    private final Block documentTraceBlock = createDocumentTraceBlock();
    /**
     * It is assigned in the constructor only after the block tree is linked.
     */
    private final Document document;
    private final View documentView;

    public PKLN() {
        // The tree is complete before the Document and view are built from the root: pklmas over
        // pklline over pkldtl, with comments and traces beside the lines.
        pkllineBlock.addSubBlock(pkldtlBlock);
        pklmasBlock.addSubBlock(pkllineBlock);
        pklmasBlock.addSubBlock(docCommentBlock);
        pklmasBlock.addSubBlock(documentTraceBlock);
        document = new Document(pklmasBlock);
        document.addValueContext(applicationHome);
        document.setSecurityControl(new DefaultSecurityControl());
        // The same config feeds both the view builder and the transfer-from-carton action.
        final Properties appConfig = ConfigUtility.loadAppConfig(this, true);
        documentView = DocumentViewBuilder.buildDocumentView(document, appConfig);
        // Comment and trace rows are read-only.
        for (Block block : new Block[]{docCommentBlock, documentTraceBlock}) {
            DocumentViewBuilder.setInsertLineActionAvailable(documentView, block, false);
            DocumentViewBuilder.setRemoveLineActionAvailable(documentView, block, false);
            DocumentViewBuilder.setDuplicateLineActionAvailable(documentView, block, false);
        }
        DocumentViewBuilder.setReadOnlyLineBlocks(documentView, new Block[]{docCommentBlock, documentTraceBlock});
        // The action is installed on the header block and is given the view and config it works
        // with.
        DocumentViewBuilder.installComponent(documentView, pklmasBlock, new TransferFromCartonAction(documentView, appConfig, null), true);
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
        // The root is listed first, then each block after its parent.
        return new Block[]{pklmasBlock, pkllineBlock, pkldtlBlock, docCommentBlock, documentTraceBlock};
    }

    @Override
    public int close(int closeCondition) {
        // Returns 0 after cleanup succeeds and 1 if cleanup throws anything, logging the error
        // instead of passing it on.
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
        // A source compound view wins over sample beans. If both are null, or the context is of
        // another type, nothing happens, and the method always returns null.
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

    private Block createPkllineBlock() {
        Block block = new Block(Pklline.class, null);
        // One calculator instance is both registered on the block and handed to the defaults
        // applier, so the applier reads the maximum lineNo of this block's rows.
        Calculator maxLineNoCalculator = CalculatorMarks.MaxCalculator("lineNo");
        block.addCalculator(maxLineNoCalculator);
        block.setDefaultsApplier(new PkllineDefaultsApplier(new ApplicationHomeVariable(applicationHome), maxLineNoCalculator));
        return block;
    }

    private Block createPkldtlBlock() {
        Block block = new Block(Pkldtl.class, null);
        // The same pairing is made for itemNo on detail rows, and the four automators are added
        // after it in this order.
        Calculator maxItemNoCalculator = CalculatorMarks.MaxCalculator("itemNo");
        block.addCalculator(maxItemNoCalculator);
        block.setDefaultsApplier(new PkldtlDefaultsApplier(new ApplicationHomeVariable(applicationHome), maxItemNoCalculator));
        block.addAutomator(new CustomizeStkIdAutomator());
        block.addAutomator(new CustomizeUomQtyAutomator());
        block.addAutomator(new CustomizeStkQtyAutomator());
        block.addAutomator(new CustomizeUnitWeightAutomator());
        return block;
    }

    private Block createDocCommentBlock() {
        // Rows are read through DocCommentDBT, with two PQMarks transform supports attached.
        Block block = new Block(DocComment.class, DocCommentDBT.class);
        block.addTransformSupport(PQMarks.Epappcharset_SrcAppName());
        block.addTransformSupport(PQMarks.EpUser_CreateUserName());
        return block;
    }

    private Block createDocumentTraceBlock() {
        // Rows are read through DocumentTraceDBT, with five transform supports from PQMarks and
        // SystemConstantMarks attached.
        Block block = new Block(DocumentTrace.class, DocumentTraceDBT.class);
        block.addTransformSupport(PQMarks.Epappcharset_SrcAppName());
        block.addTransformSupport(PQMarks.EpUser_Name());
        block.addTransformSupport(PQMarks.EpLoc_SrcLocName());
        block.addTransformSupport(SystemConstantMarks.EpDoctrace_ActionType());
        block.addTransformSupport(SystemConstantMarks.Enqdoc_StatusFlg());
        return block;
    }
}
