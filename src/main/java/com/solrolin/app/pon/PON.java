/*
 * Assembles the purchase order application as a block tree. A Pomas header sits at the root; under
 * it are Poline lines, each with PolineBatch sub-lines, plus Pochg charges and read-only comment
 * and trace blocks. The tree is wrapped in one Document, and a View is built for it from the app
 * config. The framework reaches these through getApplicationHome, getApplicationView and
 * getBlocks. action opens or adds documents from incoming value contexts, and close cleans up the
 * view.
 */
package com.solrolin.app.pon;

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
import com.bririren.pst.entity.Pochg;
import com.bririren.pst.entity.Poline;
import com.bririren.pst.entity.PolineBatch;
import com.bririren.pst.entity.Pomas;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbtls.framework.AddDocumentActionValueContext;
import com.solrolin.epbtls.framework.DefaultSecurityControl;
import com.solrolin.epbtls.framework.OpenDocumentActionValueContext;
import com.solrolin.epbtls.framework.calculator.CalculatorMarks;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Program         : PON
 * Purpose         : PURCHASE ORDER
 * Packaged under  : com.solrolin.app.pon
 * extends         : AbstractApplication
 * Interface to    : com.bririren.pst.entity.Pomas, com.bririren.pst.entity.Poline, com.bririren.pst.entity.Pochg, com.bririren.pst.entity.PolineBatch
 */
public class PON extends AbstractApplication {

    private static final Log LOG = LogFactory.getLog(PON.class);
    /**
     * The create*Block initialisers below read this field. Java runs field initialisers in textual
     * order, so this field must stay declared above them or they would see null.
     */
    private final ApplicationHome applicationHome = new ApplicationHome(PON.class.getSimpleName(), EpbSharedObjects.getCharset(), EpbSharedObjects.getLocId(), EpbSharedObjects.getOrgId(), EpbSharedObjects.getUserId());
    private final Block pomasBlock = new Block(Pomas.class, null);
    private final Block polineBlock = new Block(Poline.class, null);
    private final Block polineBatchBlock = createPolineBatchBlock();
    private final Block pochgBlock = createPochgBlock();
    private final Block docCommentBlock = createDocCommentBlock();
    private final Block documentTraceBlock = createDocumentTraceBlock();
    private final Document document;
    private final View documentView;

    public PON() {
        // A line's stock id clears its last price and, unless SOLINKCONT keeps sales order links,
        // its source references.
        polineBlock.addAutomator(new CustomizesStkIdAutomator());
        // The batch block is linked under the line block before the line block goes under the
        // header, giving Pomas → Poline → PolineBatch and Pomas → Pochg, DocComment and
        // DocumentTrace.
        polineBlock.addSubBlock(polineBatchBlock);
        pomasBlock.addSubBlock(polineBlock);
        pomasBlock.addSubBlock(pochgBlock);
        pomasBlock.addSubBlock(docCommentBlock);
        pomasBlock.addSubBlock(documentTraceBlock);
        document = new Document(pomasBlock);
        // The value context and security control are set before the view is built from the
        // document.
        document.addValueContext(applicationHome);
        document.setSecurityControl(new DefaultSecurityControl());
        documentView = DocumentViewBuilder.buildDocumentView(document, ConfigUtility.loadAppConfig(this, true));
        // Comment and trace rows are read-only.
        for (Block block : new Block[]{docCommentBlock, documentTraceBlock}) {
            DocumentViewBuilder.setInsertLineActionAvailable(documentView, block, false);
            DocumentViewBuilder.setRemoveLineActionAvailable(documentView, block, false);
            DocumentViewBuilder.setDuplicateLineActionAvailable(documentView, block, false);
        }
        DocumentViewBuilder.setReadOnlyLineBlocks(documentView, new Block[]{docCommentBlock, documentTraceBlock});
        // The complete action is installed only on the line block.
        DocumentViewBuilder.installComponent(documentView, polineBlock, new PolineCompleteAction(documentView, polineBlock));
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
        // Returns a new array on each call, with the root block first.
        return new Block[]{pomasBlock, polineBlock, polineBatchBlock, pochgBlock, docCommentBlock, documentTraceBlock};
    }

    @Override
    public int close(int closeCondition) {
        // Any Throwable from cleanup, errors included, is logged and turned into 1 rather than
        // thrown; 0 means the cleanup finished.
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
        if (valueContext instanceof OpenDocumentActionValueContext) {
            final OpenDocumentActionValueContext openDocumentActionValueContext = (OpenDocumentActionValueContext) valueContext;
            // A source compound view wins over sample beans. When both are null, or the context is
            // of another type, nothing is opened or added, and every path returns null.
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

    private Block createPolineBatchBlock() {
        Block block = new Block(PolineBatch.class, null);
        // The same calculator instance is registered on the block and handed to its defaults
        // applier, so both work from the block's maximum lineNo.
        Calculator maxLineNoCalculator = CalculatorMarks.MaxCalculator("lineNo");
        block.addCalculator(maxLineNoCalculator);
        block.setDefaultsApplier(new PolineBatchDefaultsApplier(new ApplicationHomeVariable(applicationHome), maxLineNoCalculator));
        return block;
    }

    private Block createPochgBlock() {
        Block block = new Block(Pochg.class, null);
        // Charges follow the batch pattern: their own lineNo maximum calculator, shared with the
        // defaults applier.
        Calculator maxLineNoCalculator = CalculatorMarks.MaxCalculator("lineNo");
        block.addCalculator(maxLineNoCalculator);
        block.setDefaultsApplier(new PochgDefaultsApplier(new ApplicationHomeVariable(applicationHome), maxLineNoCalculator));
        return block;
    }

    private Block createDocCommentBlock() {
        // Unlike the header, line, batch and charge blocks, which are built with null, comments
        // are read through DocCommentDBT, with the app name and creating user name added as
        // transforms.
        Block block = new Block(DocComment.class, DocCommentDBT.class);
        block.addTransformSupport(PQMarks.Epappcharset_SrcAppName());
        block.addTransformSupport(PQMarks.EpUser_CreateUserName());
        return block;
    }

    private Block createDocumentTraceBlock() {
        // Trace rows are read through DocumentTraceDBT; the last two transforms use system
        // constants for the action type and status flag.
        Block block = new Block(DocumentTrace.class, DocumentTraceDBT.class);
        block.addTransformSupport(PQMarks.Epappcharset_SrcAppName());
        block.addTransformSupport(PQMarks.EpUser_Name());
        block.addTransformSupport(PQMarks.EpLoc_SrcLocName());
        block.addTransformSupport(SystemConstantMarks.EpDoctrace_ActionType());
        block.addTransformSupport(SystemConstantMarks.Enqdoc_StatusFlg());
        return block;
    }
}
