/*
 * Runs the bank payment document program: an Appaybankmas header block holds an Appaybankline
 * sub-block, and the line rows are loaded by AppaybanklineDBT. The constructor wraps the header
 * block in a Document that carries the application home and a default security control. It loads
 * the app config once and builds the view from it, then installs a transfer action and a bank file
 * export action on the header block. action() opens or adds documents from the value contexts
 * other programs pass in, and close() cleans up the view.
 */
package com.solrolin.app.appaybankn;

import com.bririren.pst.entity.Appaybankline;
import com.bririren.pst.entity.Appaybankmas;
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
 * Program         : APPAYBANKN
 * Purpose         : BANK PAYMENT
 * Packaged under  : com.solrolin.app.appaybankn
 * extends         : AbstractApplication
 * Interface to    : com.bririren.pst.entity.Appaybankmas, com.bririren.pst.entity.Appaybankline
 */
public class APPAYBANKN extends AbstractApplication {

    private static final Log LOG = LogFactory.getLog(APPAYBANKN.class);
    /**
     * Built from the shared session values (charset, location, org, user) when the instance is
     * created, then added to the document as a value context.
     */
    private final ApplicationHome applicationHome = new ApplicationHome(
            APPAYBANKN.class.getSimpleName(),
            EpbSharedObjects.getCharset(),
            EpbSharedObjects.getLocId(),
            EpbSharedObjects.getOrgId(),
            EpbSharedObjects.getUserId());
    /**
     * The header block is given no buffering-thread class here, unlike the line block, which names
     * AppaybanklineDBT.
     */
    private final Block appaybankmasBlock = new Block(Appaybankmas.class, null);
    private final Block appaybanklineBlock = createAppaybanklineBlock();
    private final Document document;
    private final View documentView;

    public APPAYBANKN() {
        // The line block is linked under the header before the Document and its view are built
        // from the header block.
        appaybankmasBlock.addSubBlock(appaybanklineBlock);
        document = new Document(appaybankmasBlock);
        document.addValueContext(applicationHome);
        document.setSecurityControl(new DefaultSecurityControl());
        // This one config object feeds both the view builder and the transfer action.
        Properties appConfig = ConfigUtility.loadAppConfig(this, true);
        documentView = DocumentViewBuilder.buildDocumentView(document, appConfig);
        // The transfer action gets the view and the config, and the export action gets the view
        // and the header block; only the first install passes the extra true flag.
        DocumentViewBuilder.installComponent(documentView, appaybankmasBlock, new TransferFromAppaybhAction(documentView, appConfig), true);
        DocumentViewBuilder.installComponent(documentView, appaybankmasBlock, new ExportBankfileAction(documentView, appaybankmasBlock));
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
        // Header first, then lines, matching the parent-child order set up in the constructor.
        return new Block[]{appaybankmasBlock, appaybanklineBlock};
    }

    @Override
    public int close(int closeCondition) {
        // closeCondition is not read. Any Throwable from cleanup is logged and turned into 1, so
        // close reports failure by its return value and not by throwing.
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
        // A source compound view takes precedence over sample beans. If both are null, nothing is
        // opened.
        if (valueContext instanceof OpenDocumentActionValueContext) {
            OpenDocumentActionValueContext openDocumentActionValueContext = (OpenDocumentActionValueContext) valueContext;
            if (openDocumentActionValueContext.getSourceCompoundView() != null) {
                document.openDocument(openDocumentActionValueContext.getSourceCompoundView(), openDocumentActionValueContext.getSourcePosition(), openDocumentActionValueContext.isOpenForEdit());
            } else if (openDocumentActionValueContext.getSourceSampleBeans() != null) {
                document.openDocument(openDocumentActionValueContext.getSourceSampleBeans(), openDocumentActionValueContext.getSourcePosition(), openDocumentActionValueContext.isOpenForEdit());
            }
        } else if (valueContext instanceof AddDocumentActionValueContext) {
            // For an add request only the source compound view is passed on; position and edit
            // flag play no part.
            document.addDocument(((AddDocumentActionValueContext) valueContext).getSourceCompoundView());
        }
        // Every request returns null, and contexts of any other type are ignored.
        return null;
    }

    private Block createAppaybanklineBlock() {
        return new Block(Appaybankline.class, AppaybanklineDBT.class);
    }
}
