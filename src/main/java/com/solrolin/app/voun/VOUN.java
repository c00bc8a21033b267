/*
 * Runs the voucher document screen. A header block over Voumas owns two sub-blocks: voucher lines
 * loaded through VoulineDBT and clearing rows loaded through VouclrDBT. Helper methods build the
 * header and line blocks and attach their automators. The Document built on the header gets the
 * session's home values and default security control before its view is built from the app config,
 * and open and add requests reach it through action.
 */
package com.solrolin.app.voun;

import com.bririren.pst.entity.Vouclr;
import com.bririren.pst.entity.Vouline;
import com.bririren.pst.entity.Voumas;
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
 * Program         : VOUN
 * Purpose         : VOUCHER
 * Packaged under  : com.solrolin.app.voun
 * extends         : AbstractApplication
 * Interface to    : com.bririren.pst.entity.Voumas, com.bririren.pst.entity.Vouline, com.bririren.pst.entity.Vouclr
 */
public class VOUN extends AbstractApplication {

    private static final Log LOG = LogFactory.getLog(VOUN.class);
    private final ApplicationHome applicationHome = new ApplicationHome(
            VOUN.class.getSimpleName(),
            EpbSharedObjects.getCharset(),
            EpbSharedObjects.getLocId(),
            EpbSharedObjects.getOrgId(),
            EpbSharedObjects.getUserId());
    /**
     * Both helpers run in field initializers, textually after applicationHome; they read no
     * instance fields, so nothing depends on that order.
     */
    private final Block voumasBlock = createVoumasBlock();
    private final Block voulineBlock = createVoulineBlock();
    /**
     * The clearing block carries no automator, so it is built inline without a helper.
     */
    private final Block vouclrBlock = new Block(Vouclr.class, VouclrDBT.class);
    private final Document document;
    private final View documentView;

    public VOUN() {
        // Lines are linked before clearing rows, and both are attached before the Document is
        // created over the header block.
        voumasBlock.addSubBlock(voulineBlock);
        voumasBlock.addSubBlock(vouclrBlock);
        document = new Document(voumasBlock);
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
        // Header first, then lines, then clearing rows, the same order in which the sub-blocks
        // were added.
        return new Block[]{voumasBlock, voulineBlock, vouclrBlock};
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
     * Returns null in every case. An open request uses the source compound view when it has one,
     * otherwise the sample beans; with neither, nothing happens. Other context types are ignored.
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
            // Only the source compound view of an add request is passed on.
            document.addDocument(((AddDocumentActionValueContext) valueContext).getSourceCompoundView());
        }
        return null;
    }

    private Block createVoumasBlock() {
        // The header block gets no buffering-thread class, unlike the two line blocks.
        Block block = new Block(Voumas.class, null);
        // deptId and budgetDeptId follow the employee
        block.addAutomator(new CustomizeEmpIdAutomator());
        return block;
    }

    private Block createVoulineBlock() {
        // Lines load through VoulineDBT, which restricts them to the header's recKey.
        Block block = new Block(Vouline.class, VoulineDBT.class);
        // taxRate and accId follow the tax code, at the header's document date
        block.addAutomator(new CustomizeOtherTaxIdAutomator());
        return block;
    }
}
