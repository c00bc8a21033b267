/*
 * Assembles the production schedule application. The constructor builds an ApplicationHome, then a
 * Gmpsmas head block with four line sub-blocks. It wraps them in a Document whose value context is
 * that ApplicationHome and builds the view from the application config. Each line block gets its
 * own lineNo maximum calculator, shared with its defaults applier, so every line type is numbered
 * on its own. action opens or adds documents when another application asks, and close cleans up
 * the view.
 */
package com.solrolin.app.gmpsn;

import com.bririren.framework.AbstractApplication;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.Calculator;
import com.bririren.framework.ConfigUtility;
import com.bririren.framework.DefaultsApplier;
import com.bririren.framework.Document;
import com.bririren.framework.DocumentViewBuilder;
import com.bririren.framework.DuplicateResetter;
import com.bririren.framework.ValueContext;
import com.bririren.framework.View;
import com.bririren.persistence.DatabaseDefaultsApplier;
import com.bririren.persistence.utl.BusinessUtility;
import com.bririren.pst.entity.GmpsMat;
import com.bririren.pst.entity.GmpsOpt;
import com.bririren.pst.entity.GmpsSleeve;
import com.bririren.pst.entity.Gmpsline;
import com.bririren.pst.entity.Gmpsmas;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbtls.framework.AddDocumentActionValueContext;
import com.solrolin.epbtls.framework.DefaultSecurityControl;
import com.solrolin.epbtls.framework.OpenDocumentActionValueContext;
import com.solrolin.epbtls.framework.automator.AutomatorMarks;
import com.solrolin.epbtls.framework.calculator.CalculatorMarks;

import java.math.BigDecimal;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Garment production schedule: Gmpsmas documents with style, material, operation and sleeve
 * lines, each a sub-block of the head.
 */
public class GMPSN extends AbstractApplication {

    private static final Log LOG = LogFactory.getLog(GMPSN.class);
    private final ApplicationHome applicationHome;
    private final Block gmpsmasBlock;
    private final Block gmpslineBlock;
    private final Block gmpsMatBlock;
    private final Block gmpsOptBlock;
    private final Block gmpsSleeveBlock;
    private final Document document;
    private final View documentView;

    public GMPSN() {
        // With no source home, every home value comes from EpbSharedObjects.
        this(null);
    }

    public GMPSN(ApplicationHome sourceApplicationHome) {
        // Each value is taken from the source home when there is one, otherwise from
        // EpbSharedObjects; the application code is always the simple class name.
        applicationHome = new ApplicationHome(
                GMPSN.class.getSimpleName(),
                sourceApplicationHome == null ? EpbSharedObjects.getCharset() : sourceApplicationHome.getCharset(),
                sourceApplicationHome == null ? EpbSharedObjects.getLocId() : sourceApplicationHome.getLocId(),
                sourceApplicationHome == null ? EpbSharedObjects.getOrgId() : sourceApplicationHome.getOrgId(),
                sourceApplicationHome == null ? EpbSharedObjects.getUserId() : sourceApplicationHome.getUserId());
        // The head block is given a null buffering thread class, while each line block names its
        // own DBT.
        gmpsmasBlock = new Block(Gmpsmas.class, null);
        // a new schedule is the home org's and location's, dated today, status A, by the home user
        gmpsmasBlock.setDefaultsApplier(new DatabaseDefaultsApplier() {
            @Override
            public void applyDefaults(Object applicant, ValueContext[] valueContexts) {
                // The database defaults run first, so the fields set after them replace any value
                // they gave the same field.
                super.applyDefaults(applicant, valueContexts);
                Gmpsmas gmpsmas = (Gmpsmas) applicant;
                gmpsmas.setOrgId(applicationHome.getOrgId());
                gmpsmas.setLocId(applicationHome.getLocId());
                gmpsmas.setDocDate(BusinessUtility.today());
                gmpsmas.setStatusFlg(new Character('A'));
                gmpsmas.setUserId(applicationHome.getUserId());
            }
        });
        // Declared final so that the anonymous applier below can read it; the block reads the same
        // instance.
        final Calculator maxGmpslineNoCalculator = CalculatorMarks.MaxCalculator("lineNo");
        // a new style line takes the next line number; its stock id fills name, model and unit
        gmpslineBlock = createLineBlock(Gmpsline.class, GmpslineDBT.class, maxGmpslineNoCalculator, new DatabaseDefaultsApplier() {
            @Override
            public void applyDefaults(Object applicant, ValueContext[] valueContexts) {
                // Database defaults come first, then the line number.
                super.applyDefaults(applicant, valueContexts);
                Object maxLineNo = maxGmpslineNoCalculator.getCurrentValue();
                ((Gmpsline) applicant).setLineNo(new BigDecimal(maxLineNo == null ? 1 : ((Number) maxLineNo).longValue() + 1));
            }
        }, null);
        gmpslineBlock.addAutomator(AutomatorMarks.StkIdAutomator());
        // The variable is reused, but each block and its applier get a new calculator, so the
        // three blocks do not share a maximum.
        Calculator maxLineNoCalculator = CalculatorMarks.MaxCalculator("lineNo");
        gmpsMatBlock = createLineBlock(GmpsMat.class, GmpsMatDBT.class, maxLineNoCalculator,
                new GmpsMatDefaultsApplier(new ApplicationHomeVariable(applicationHome), maxLineNoCalculator), new GmpsMatDuplicateResetter());
        maxLineNoCalculator = CalculatorMarks.MaxCalculator("lineNo");
        gmpsOptBlock = createLineBlock(GmpsOpt.class, GmpsOptDBT.class, maxLineNoCalculator,
                new GmpsOptDefaultsApplier(new ApplicationHomeVariable(applicationHome), maxLineNoCalculator), new GmpsOptDuplicateResetter());
        maxLineNoCalculator = CalculatorMarks.MaxCalculator("lineNo");
        gmpsSleeveBlock = createLineBlock(GmpsSleeve.class, GmpsSleeveDBT.class, maxLineNoCalculator,
                new GmpsSleeveDefaultsApplier(new ApplicationHomeVariable(applicationHome), maxLineNoCalculator), new GmpsSleeveDuplicateResetter());
        // Only the sleeve block gets a dynamic title builder.
        gmpsSleeveBlock.setDynamicTitleBuilder(new GmpsSleeveDynamicTitleBuilder());
        // All four line blocks hang directly under the head, so each one follows the head's
        // current row.
        gmpsmasBlock.addSubBlock(gmpslineBlock);
        gmpsmasBlock.addSubBlock(gmpsMatBlock);
        gmpsmasBlock.addSubBlock(gmpsOptBlock);
        gmpsmasBlock.addSubBlock(gmpsSleeveBlock);
        document = new Document(gmpsmasBlock);
        // The ApplicationHome built above becomes the document's value context.
        document.addValueContext(applicationHome);
        document.setSecurityControl(new DefaultSecurityControl());
        // This application and true are passed to loadAppConfig; the resulting view is what
        // getApplicationView returns.
        documentView = DocumentViewBuilder.buildDocumentView(document, ConfigUtility.loadAppConfig(this, true));
    }

    public ApplicationHome getApplicationHome() {
        return applicationHome;
    }

    public View getApplicationView() {
        return documentView;
    }

    public Block[] getBlocks() {
        // A new array is built on each call, with the head first and then the line blocks in the
        // order they were added.
        return new Block[]{gmpsmasBlock, gmpslineBlock, gmpsMatBlock, gmpsOptBlock, gmpsSleeveBlock};
    }

    public int close(int closeCondition) {
        // Returns 0 when cleanup succeeds and 1 when it throws; the error is logged and not
        // rethrown.
        try {
            documentView.cleanup();
            return 0;
        } catch (Throwable ex) {
            LOG.error(this, ex);
            return 1;
        }
    }

    public ValueContext action(ValueContext valueContext) {
        if (valueContext instanceof OpenDocumentActionValueContext) {
            OpenDocumentActionValueContext openContext = (OpenDocumentActionValueContext) valueContext;
            // A source compound view is used before sample beans; if both are null, nothing is
            // opened.
            if (openContext.getSourceCompoundView() != null) {
                document.openDocument(openContext.getSourceCompoundView(), openContext.getSourcePosition(), openContext.isOpenForEdit());
            } else if (openContext.getSourceSampleBeans() != null) {
                document.openDocument(openContext.getSourceSampleBeans(), openContext.getSourcePosition(), openContext.isOpenForEdit());
            }
        } else if (valueContext instanceof AddDocumentActionValueContext) {
            // Adding a document uses only the source compound view of the context.
            document.addDocument(((AddDocumentActionValueContext) valueContext).getSourceCompoundView());
        }
        // Returns null for every kind of context.
        return null;
    }

    // the calculator goes to the block and its defaults applier alike, for the next line number
    private Block createLineBlock(Class templateClass, Class bufferingThreadClass, Calculator maxLineNoCalculator,
            DefaultsApplier defaultsApplier, DuplicateResetter duplicateResetter) {
        // The same calculator is added to the block and passed to its defaults applier, so new
        // lines are numbered from the block's current maximum.
        Block block = new Block(templateClass, bufferingThreadClass);
        block.addCalculator(maxLineNoCalculator);
        block.setDefaultsApplier(defaultsApplier);
        // The style line block passes null here, so it has no duplicate resetter.
        block.setDuplicateResetter(duplicateResetter);
        // Both key fields are registered read-only on each line block.
        block.registerReadOnlyFieldName("mainRecKey");
        block.registerReadOnlyFieldName("masRecKey");
        return block;
    }
}
