/*
 * Builds a single-block document over InvmasView rows, wires its view from the application config,
 * and answers the framework's open, add and close requests. The constructor's order matters. The
 * home value context and security control are set on the document before the view is built from
 * it. Both actions are installed only once that view exists, since each is given the view. action
 * routes open and add requests to the document, and close tears the view down.
 */
package com.solrolin.app.inv;

import com.bririren.beans.InvmasView;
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
 * The invoices (InvmasView): copied from sales documents (CopyFromSaAction) and assigned, several at
 * a time, to a tax invoice (BatchAssignTaxInvNoAction).
 */
public class INV extends AbstractApplication {

    private static final Log LOG = LogFactory.getLog(INV.class);
    /**
     * Charset, location, organisation and user come from the shared objects when the instance is
     * created.
     */
    private final ApplicationHome applicationHome = new ApplicationHome(INV.class.getSimpleName(), EpbSharedObjects.getCharset(), EpbSharedObjects.getLocId(), EpbSharedObjects.getOrgId(), EpbSharedObjects.getUserId());
    private final Block invmasBlock = new Block(InvmasView.class, null);
    private final Document document;
    private final View documentView;

    public INV() {
        document = new Document(invmasBlock);
        document.addValueContext(applicationHome);
        document.setSecurityControl(new DefaultSecurityControl());
        // The loaded config is passed both to the view builder and to CopyFromSaAction.
        final Properties appConfig = ConfigUtility.loadAppConfig(this, true);
        documentView = DocumentViewBuilder.buildDocumentView(document, appConfig);
        DocumentViewBuilder.installComponent(documentView, invmasBlock, new CopyFromSaAction(documentView, appConfig), true);
        DocumentViewBuilder.installComponent(documentView, invmasBlock, new BatchAssignTaxInvNoAction(documentView, invmasBlock));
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
        // A new array is made on every call, holding the one block.
        return new Block[]{invmasBlock};
    }

    @Override
    public int close(int closeCondition) {
        // Returns 0 when the view cleans up and 1 when it throws. The error is logged, not
        // rethrown.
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
            // A source compound view is preferred over sample beans. If both are null, the request
            // is ignored.
            if (openDocumentActionValueContext.getSourceCompoundView() != null) {
                document.openDocument(openDocumentActionValueContext.getSourceCompoundView(), openDocumentActionValueContext.getSourcePosition(), openDocumentActionValueContext.isOpenForEdit(), openDocumentActionValueContext.getTodoType());
            } else if (openDocumentActionValueContext.getSourceSampleBeans() != null) {
                document.openDocument(openDocumentActionValueContext.getSourceSampleBeans(), openDocumentActionValueContext.getSourcePosition(), openDocumentActionValueContext.isOpenForEdit(), openDocumentActionValueContext.getTodoType());
            }
        } else if (valueContext instanceof AddDocumentActionValueContext) {
            document.addDocument(((AddDocumentActionValueContext) valueContext).getSourceCompoundView());
        }
        // Every request, handled or not, yields null.
        return null;
    }
}
