/*
 * Runs a barcode maintenance screen: one Block over Barcodemas records is placed under a Master,
 * and a master view is built from the application config. The view gets an attachment action and a
 * stock-quantity action. The block is set up while the fields are initialized, and the view is
 * built in the constructor. Java runs field initializers in the order they are declared, so the
 * bundle and applicationHome exist before createBarcodemasBlock reads them.
 */
package com.solrolin.app.barcodemas;

import com.bririren.framework.AbstractApplication;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.BundleControl;
import com.bririren.framework.ConfigUtility;
import com.bririren.framework.EnquiryViewBuilder;
import com.bririren.framework.Master;
import com.bririren.framework.MasterViewBuilder;
import com.bririren.framework.NotNullValidator;
import com.bririren.framework.View;
import com.bririren.persistence.lov.LOVBeanMarks;
import com.bririren.persistence.pq.PQMarks;
import com.bririren.persistence.sc.SystemConstantMarks;
import com.bririren.persistence.validator.ForeignDatabaseValidator;
import com.bririren.persistence.validator.UniqueDatabaseValidator;
import com.bririren.pst.entity.Barcodemas;
import com.bririren.pst.entity.Stkmas;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbtls.framework.DefaultSecurityControl;
import com.solrolin.epbtls.framework.StockImageIndicationSwitch;
import com.solrolin.epbtls.framework.action.ShowAttachmentAction;
import com.solrolin.epbtls.framework.action.StockQuantityAction;

import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BARCODEMAS extends AbstractApplication {
    public ApplicationHome getApplicationHome() {
        return applicationHome;
    }

    public View getApplicationView() {
        return masterView;
    }

    public Block[] getBlocks() {
        return new Block[] {
            barcodemasBlock
        };
    }

    /**
     * Cleans up the view and returns 0. If any Throwable is raised, it logs it and returns 1.
     * closeCondition is not consulted.
     */
    public int close(final int closeCondition) {
        try {
            masterView.cleanup();
            return 0;
        } catch (Throwable ex) {
            LOG.error(this, ex);
            return 1;
        }
    }

    private Block createBarcodemasBlock() {
        // Pairs the entity with BarcodemasDBT, which builds the query that loads the block's rows.
        final Block newBarcodemasBlock = new Block(Barcodemas.class, BarcodemasDBT.class);
        // Wraps applicationHome, so applicationHome must already be set when this method runs; it
        // is, because that field is declared above barcodemasBlock.
        newBarcodemasBlock.setDefaultsApplier(new BarcodemasDefaultsApplier(new ApplicationHomeVariable(applicationHome)));
        // Clears the barcode on duplicated records, so a copy does not carry over a value that the
        // unique check below would reject.
        newBarcodemasBlock.setDuplicateResetter(new BarcodemasDuplicateResetter());
        newBarcodemasBlock.addTransformSupport(PQMarks.Stkmas_Name());
        newBarcodemasBlock.addTransformSupport(SystemConstantMarks.Stkmas_LineType());
        newBarcodemasBlock.addTransformSupport(SystemConstantMarks.Barcodemas_QtyType());
        
        newBarcodemasBlock.addValidator(new NotNullValidator("barcode", 2));
        
        
        // The barcode must not already be used by another Barcodemas row.
        newBarcodemasBlock.addValidator(new UniqueDatabaseValidator(Barcodemas.class,
                                                              new String[] {
                                                                  "barcode"

        }, 1));
        // stkId must refer to an existing Stkmas row.
        newBarcodemasBlock.addValidator(new ForeignDatabaseValidator(Stkmas.class, "stkId", 2));
        newBarcodemasBlock.registerLOVBean("stkId", LOVBeanMarks.STKMAS());
        newBarcodemasBlock.registerLOVBean("createUserId", LOVBeanMarks.USER());
        newBarcodemasBlock.registerLOVBean("lastupdateUserId", LOVBeanMarks.USER());
        // When stkId changes, copies that stock item's line type into lineType.
        newBarcodemasBlock.addAutomator(new CustomizeStkIdAutomator());
        // Group labels come from the bundle field, which is initialized before barcodemasBlock
        // because it is declared earlier.
        newBarcodemasBlock.registerFormGroup("barcodemasGroup1", bundle.getString("BARCODEMAS_GROUP_1"));
        newBarcodemasBlock.registerFormGroup("barcodemasGroup2", bundle.getString("BARCODEMAS_GROUP_2"));
        
        
        newBarcodemasBlock.setIndicationSwitch(new StockImageIndicationSwitch());
        return newBarcodemasBlock;
    }
    private static final Log LOG = LogFactory.getLog(BARCODEMAS.class);
    private final ResourceBundle bundle = ResourceBundle.getBundle("barcodemas", BundleControl.getAppBundleControl());
    private static final String NO = "N";
    private final ApplicationHome applicationHome = new ApplicationHome(
        BARCODEMAS.class.getSimpleName(),
        EpbSharedObjects.getCharset(),
        EpbSharedObjects.getLocId(),
        EpbSharedObjects.getOrgId(),
        EpbSharedObjects.getUserId());
    /**
     * Built during field initialization. Moving this above bundle or applicationHome would make
     * createBarcodemasBlock see null values.
     */
    private final Block barcodemasBlock = createBarcodemasBlock();
    private final Master master = new Master(barcodemasBlock);
    /**
     * Assigned only once, in the constructor, after the master is configured.
     */
    private final View masterView;

    public BARCODEMAS() {
        // Makes applicationHome findable through the value contexts, which BarcodemasDBT and
        // BarcodemasDuplicateResetter look up.
        master.addValueContext(applicationHome);
        master.setSecurityControl(new DefaultSecurityControl());

        final Properties appConfig = ConfigUtility.loadAppConfig(this, true);
        // Built after the value context and security control are set on the master.
        masterView = MasterViewBuilder.buildMasterView(master, appConfig);
        
        final Action showAttachmentAction = new ShowAttachmentAction(
            masterView,
            barcodemasBlock);
        MasterViewBuilder.installComponent(
            masterView,
            barcodemasBlock,
            showAttachmentAction);        

        // A single action instance serves as both the installed component and the menu item.
        final Action stockQuantityAction = new StockQuantityAction(
            masterView,
            barcodemasBlock);
        EnquiryViewBuilder.installComponent(
            masterView, 
            barcodemasBlock, 
            stockQuantityAction);
        EnquiryViewBuilder.installMenuItem(
            masterView, 
            barcodemasBlock, 
            new Action[] {
                stockQuantityAction
            });                

    }
}
