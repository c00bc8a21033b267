/*
 * Assembles an order document from a Somas header and five sub-blocks, all loaded by
 * SomasSubBlockDBT on the header's recKey. Field initializers build the application home, then the
 * user's home variable from it, then the blocks. The constructor adds defaults appliers and
 * line-number calculators, links the sub-blocks and wraps the header in a Document. It then builds
 * the view and installs two header actions on it. action and close behave as in the other document
 * applications, forwarding open and add requests and tearing down the view.
 */
package com.solrolin.app.son;

import com.bririren.pst.entity.Soline;
import com.bririren.pst.entity.SolineKit;
import com.bririren.pst.entity.SolineSbom;
import com.bririren.pst.entity.Somas;
import com.bririren.pst.entity.SomasPayment;
import com.bririren.pst.entity.Soref;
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
import com.solrolin.epbtls.EpbApplicationUtility;
import com.solrolin.epbtls.framework.AddDocumentActionValueContext;
import com.solrolin.epbtls.framework.OpenDocumentActionValueContext;
import com.solrolin.epbtls.framework.calculator.CalculatorMarks;

import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Program         : SON
 * Purpose         : SALES ORDER
 * Packaged under  : com.solrolin.app.son
 * extends         : AbstractApplication
 * Interface to    : com.bririren.pst.entity.Somas, Soline, SolineKit, SolineSbom, SomasPayment, Soref
 */
public class SON extends AbstractApplication {

    private static final Log LOG = LogFactory.getLog(SON.class);
    private final ApplicationHome applicationHome = new ApplicationHome(
            SON.class.getSimpleName(),
            EpbSharedObjects.getCharset(),
            EpbSharedObjects.getLocId(),
            EpbSharedObjects.getOrgId(),
            EpbSharedObjects.getUserId());
    /**
     * Filled once with the user's home emp and dept, for the defaults of the header and the
     * payments.
     */
    private final ApplicationHomeVariable applicationHomeVariable = createApplicationHomeVariable();
    /**
     * The header block gets null as its loader class; each sub-block below shares
     * SomasSubBlockDBT.
     */
    private final Block somasBlock = new Block(Somas.class, null);
    private final Block solineBlock = new Block(Soline.class, SomasSubBlockDBT.class);
    private final Block solineKitBlock = new Block(SolineKit.class, SomasSubBlockDBT.class);
    private final Block solineSbomBlock = new Block(SolineSbom.class, SomasSubBlockDBT.class);
    private final Block somasPaymentBlock = new Block(SomasPayment.class, SomasSubBlockDBT.class);
    private final Block sorefBlock = new Block(Soref.class, SomasSubBlockDBT.class);
    private final Document document;
    private final View documentView;

    public SON() {
        // Header defaults come from the same applicationHomeVariable that the payment and
        // reference appliers use.
        somasBlock.setDefaultsApplier(new SomasDefaultsApplier(applicationHomeVariable));
        // The same calculator instance is added to the payment block and handed to its defaults
        // applier. The payment and reference blocks each get their own MaxCalculator, so one
        // block's lineNo values never feed the other's.
        Calculator paymentMaxLineNoCalculator = CalculatorMarks.MaxCalculator("lineNo");
        somasPaymentBlock.addCalculator(paymentMaxLineNoCalculator);
        somasPaymentBlock.setDefaultsApplier(new SomasPaymentDefaultsApplier(applicationHomeVariable, paymentMaxLineNoCalculator));
        Calculator sorefMaxLineNoCalculator = CalculatorMarks.MaxCalculator("lineNo");
        sorefBlock.addCalculator(sorefMaxLineNoCalculator);
        sorefBlock.setDefaultsApplier(new SorefDefaultsApplier(applicationHomeVariable, sorefMaxLineNoCalculator));
        // All five sub-blocks hang off the header, so each is read by SomasSubBlockDBT with the
        // header's recKey as its criterion.
        somasBlock.addSubBlock(solineBlock);
        somasBlock.addSubBlock(solineKitBlock);
        somasBlock.addSubBlock(solineSbomBlock);
        somasBlock.addSubBlock(somasPaymentBlock);
        somasBlock.addSubBlock(sorefBlock);
        document = new Document(somasBlock);
        document.addValueContext(applicationHome);
        // This uses SonSecurityControl, not the DefaultSecurityControl that SINVN sets.
        document.setSecurityControl(new SonSecurityControl());
        // The config is loaded once and shared by the view builder and TransferFromBomlistAction.
        Properties appConfig = ConfigUtility.loadAppConfig(this, true);
        documentView = DocumentViewBuilder.buildDocumentView(document, appConfig);
        // Both components are installed after the view exists, because each action takes
        // documentView in its constructor.
        DocumentViewBuilder.installComponent(documentView, somasBlock, new SomasCopyToDnAction(documentView, somasBlock));
        DocumentViewBuilder.installComponent(documentView, somasBlock, new TransferFromBomlistAction(documentView, appConfig, null), true);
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
        return new Block[]{somasBlock, solineBlock, solineKitBlock, solineSbomBlock, somasPaymentBlock, sorefBlock};
    }

    @Override
    public int close(int closeCondition) {
        // Returns 0 after a clean view cleanup; any Throwable is logged and reported as 1.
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
        // Compound view first, sample beans only when it is null; an add request uses only the
        // compound view. Other contexts are ignored, and null is returned in every case.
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

    /**
     * Runs from a field initializer placed after applicationHome, so applicationHome is already
     * set here; moving that field below applicationHomeVariable would make these calls see null.
     */
    private ApplicationHomeVariable createApplicationHomeVariable() {
        ApplicationHomeVariable variable = new ApplicationHomeVariable(applicationHome);
        EpbApplicationUtility.initializeApplicationHomeVariable(variable,
                applicationHome.getOrgId(), applicationHome.getLocId(), applicationHome.getCharset(),
                applicationHome.getUserId(), applicationHome.getAppCode());
        return variable;
    }
}
