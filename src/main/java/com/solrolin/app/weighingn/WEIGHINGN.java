/*
 * Runs the weighing scale items document screen. A header block over Weighingmas owns a line block
 * over Weighingline loaded through WeighinglineDBT. The Document built on the header gets home
 * values and default security control, the view is built from the app config, and a
 * TransferFromStkmasAction is then installed on the header block of that view. Open and add
 * requests reach the Document through action.
 */
package com.solrolin.app.weighingn;

import com.bririren.pst.entity.Weighingline;
import com.bririren.pst.entity.Weighingmas;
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

import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Program         : WEIGHINGN
 * Purpose         : WEIGHING SCALE ITEMS
 * Packaged under  : com.solrolin.app.weighingn
 * extends         : AbstractApplication
 * Interface to    : com.bririren.pst.entity.Weighingmas, com.bririren.pst.entity.Weighingline
 */
public class WEIGHINGN extends AbstractApplication {

    private static final Log LOG = LogFactory.getLog(WEIGHINGN.class);
    private final ApplicationHome applicationHome = new ApplicationHome(
            WEIGHINGN.class.getSimpleName(),
            EpbSharedObjects.getCharset(),
            EpbSharedObjects.getLocId(),
            EpbSharedObjects.getOrgId(),
            EpbSharedObjects.getUserId());
    /**
     * No buffering-thread class is passed for the header block; only the line block has one.
     */
    private final Block weighingmasBlock = new Block(Weighingmas.class, null);
    private final Block weighinglineBlock = new Block(Weighingline.class, WeighinglineDBT.class);
    private final Document document;
    private final View documentView;

    public WEIGHINGN() {
        // The line block is linked before the Document is created over the header.
        weighingmasBlock.addSubBlock(weighinglineBlock);
        document = new Document(weighingmasBlock);
        document.addValueContext(applicationHome);
        document.setSecurityControl(new DefaultSecurityControl());
        // The config is loaded once and shared by the view builder and the transfer action, so
        // both read the same properties.
        Properties appConfig = ConfigUtility.loadAppConfig(this, true);
        documentView = DocumentViewBuilder.buildDocumentView(document, appConfig);
        // Installed only after the view exists, because the action is constructed with that view.
        DocumentViewBuilder.installComponent(documentView, weighingmasBlock, new TransferFromStkmasAction(documentView, appConfig), true);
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
        // Header first, then lines, matching the parent-child link made in the constructor.
        return new Block[]{weighingmasBlock, weighinglineBlock};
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
     * Returns null every time. An open request takes the compound view when present, otherwise the
     * sample beans, otherwise does nothing. Other context types are ignored.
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
            // Only the source compound view of an add request reaches the Document.
            document.addDocument(((AddDocumentActionValueContext) valueContext).getSourceCompoundView());
        }
        return null;
    }
}
