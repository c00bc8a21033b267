/*
 * Sets up the deposit program: a Dposmas master block with a Dposline sub-block, wrapped in a
 * Document whose view is built from the program's configuration. The application home, built from
 * shared session values, is added to the document as a value context and is also passed to the
 * line block's defaults applier. The line block carries a lineNo calculator, a defaults applier, a
 * duplicate resetter and three automators, and the view gets a TransferFromRevAction component on
 * the line block.
 */
package com.solrolin.app.dposn;

import com.bririren.pst.entity.Dposline;
import com.bririren.pst.entity.Dposmas;
import com.bririren.framework.AbstractApplication;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.Calculator;
import com.bririren.framework.ConfigUtility;
import com.bririren.framework.Document;
import com.bririren.framework.DocumentViewBuilder;
import com.bririren.framework.ValueContext;
import com.bririren.framework.View;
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
 * Program         : DPOSN
 * Purpose         : DEPOSIT
 * Packaged under  : com.solrolin.app.dposn
 * extends         : AbstractApplication
 * Interface to    : com.bririren.pst.entity.Dposmas, com.bririren.pst.entity.Dposline
 */
public class DPOSN extends AbstractApplication {

    private static final Log LOG = LogFactory.getLog(DPOSN.class);
    /**
     * This must stay declared before dposlineBlock. Field initialisers run in textual order, so
     * createDposlineBlock() reads this home; declared after it, ApplicationHomeVariable would
     * receive null.
     */
    private final ApplicationHome applicationHome = new ApplicationHome(
            DPOSN.class.getSimpleName(),
            EpbSharedObjects.getCharset(),
            EpbSharedObjects.getLocId(),
            EpbSharedObjects.getOrgId(),
            EpbSharedObjects.getUserId());
    private final Block dposmasBlock = new Block(Dposmas.class, null);
    private final Block dposlineBlock = createDposlineBlock();
    private final Document document;
    private final View documentView;

    public DPOSN() {
        dposmasBlock.addSubBlock(dposlineBlock);
        document = new Document(dposmasBlock);
        document.addValueContext(applicationHome);
        document.setSecurityControl(new DefaultSecurityControl());
        // This is loaded once and shared, so the view build and the TransferFromRevAction use the
        // same configuration.
        Properties appConfig = ConfigUtility.loadAppConfig(this, true);
        documentView = DocumentViewBuilder.buildDocumentView(document, appConfig);
        // This has to come after documentView is assigned, because the component is installed into
        // that view.
        DocumentViewBuilder.installComponent(documentView, dposlineBlock, new TransferFromRevAction(documentView, dposlineBlock, appConfig));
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
        // A new array is returned on each call, with the master block first and then the line
        // block.
        return new Block[]{dposmasBlock, dposlineBlock};
    }

    @Override
    public int close(int closeCondition) {
        // This returns 0 when the view cleans up and 1 if cleanup throws; the error is logged, not
        // propagated.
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
        // A source compound view takes precedence over sample beans, and when both are null
        // nothing opens. Other context types are ignored, and null is returned in every case.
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

    private Block createDposlineBlock() {
        Block block = new Block(Dposline.class, DposlineDBT.class);
        // The same calculator instance is registered on the block and handed to the defaults
        // applier, so the applier works with the block's own lineNo calculator.
        Calculator maxLineNoCalculator = CalculatorMarks.MaxCalculator("lineNo");
        block.addCalculator(maxLineNoCalculator);
        block.setDefaultsApplier(new DposlineDefaultsApplier(new ApplicationHomeVariable(applicationHome), maxLineNoCalculator));
        block.setDuplicateResetter(new DposlineDuplicateResetter());
        // Three automators share this block; CustomizeLineTypeAutomator reacts to lineType by
        // resetting the stock, price and discount fields.
        block.addAutomator(new CustomizeLineTypeAutomator());
        block.addAutomator(new CustomizeStkIdAutomator());
        block.addAutomator(new CustomizeNameAutomator());
        return block;
    }
}
