/*
 * Puts a header block over Invoutpmas and a line block over Invoutpline into one Document, and
 * exposes that Document to the framework. The constructor nests the lines under the header, adds
 * the session home as a value context, installs InvoutpnSecurityControl and builds the view from
 * the loaded app config. action forwards open and add requests to the Document, and close cleans
 * up the view.
 */
package com.solrolin.app.invoutpn;

import com.bririren.pst.entity.Invoutpline;
import com.bririren.pst.entity.Invoutpmas;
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
 * Program         : INVOUTPN
 * Purpose         : STOCK OUT
 * Packaged under  : com.solrolin.app.invoutpn
 * extends         : AbstractApplication
 * Interface to    : com.bririren.pst.entity.Invoutpmas, com.bririren.pst.entity.Invoutpline
 */
public class INVOUTPN extends AbstractApplication {

    private static final Log LOG = LogFactory.getLog(INVOUTPN.class);
    private final ApplicationHome applicationHome = new ApplicationHome(
            INVOUTPN.class.getSimpleName(),
            EpbSharedObjects.getCharset(),
            EpbSharedObjects.getLocId(),
            EpbSharedObjects.getOrgId(),
            EpbSharedObjects.getUserId());
    /**
     * Only the line block is given a DBT class; this header block gets null.
     */
    private final Block invoutpmasBlock = new Block(Invoutpmas.class, null);
    /**
     * Field initializers run before the constructor body, so this block is ready to be nested
     * under the header.
     */
    private final Block invoutplineBlock = createInvoutplineBlock();
    private final Document document;
    private final View documentView;

    /**
     * Attach the sub-block first, then build the Document on the header. Building the view comes
     * last, after the home and security control are added.
     */
    public INVOUTPN() {
        invoutpmasBlock.addSubBlock(invoutplineBlock);
        document = new Document(invoutpmasBlock);
        document.addValueContext(applicationHome);
        document.setSecurityControl(new InvoutpnSecurityControl());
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
        return new Block[]{invoutpmasBlock, invoutplineBlock};
    }

    /**
     * closeCondition is unused. Returns 0 on a clean cleanup, and 1 after logging any Throwable,
     * so callers see a code rather than an exception.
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
     * Always returns null. For open requests a non-null source compound view wins over sample
     * beans; when both are null the request is dropped. Unknown context types are ignored.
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

    private Block createInvoutplineBlock() {
        // InvoutplineDBT turns this block's criteria and order items into the query for its rows.
        return new Block(Invoutpline.class, InvoutplineDBT.class);
    }
}
