/*
 * Assembles the time-sale maintenance application from three data blocks: Timesale as the master,
 * with TimesaleShop and EcskuTimesale as its sub-blocks. Each factory method pairs an entity with
 * its query thread, defaults applier and a TimesaleDuplicateResetter, then adds display
 * transforms, validators, value lists and form groups. Field initializers build the resource
 * bundle, application home and blocks. The constructor then links the sub-blocks, wraps the master
 * block in a Master, builds the view and attaches a stock quantity action to the EcskuTimesale
 * block. close releases the view.
 */
package com.solrolin.app.timesales;

import com.bririren.framework.AbstractApplication;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.BundleControl;
import com.bririren.framework.ConfigUtility;
import com.bririren.framework.DocumentViewBuilder;
import com.bririren.framework.Master;
import com.bririren.framework.MasterViewBuilder;
import com.bririren.framework.NotNullValidator;
import com.bririren.framework.View;
import com.bririren.persistence.lov.LOVBeanMarks;
import com.bririren.persistence.pq.PQMarks;
import com.bririren.persistence.sc.SystemConstantMarks;
import com.bririren.persistence.validator.ForeignDatabaseValidator;
import com.bririren.persistence.validator.UniqueDatabaseValidator;
import com.bririren.pst.entity.EcskuTimesale;
import com.bririren.pst.entity.EpOrg;
import com.bririren.pst.entity.PosMcMas;
import com.bririren.pst.entity.PosShopMas;
import com.bririren.pst.entity.PosShoptypeMas;
import com.bririren.pst.entity.Shopcat1;
import com.bririren.pst.entity.Shopcat2;
import com.bririren.pst.entity.Shopcat3;
import com.bririren.pst.entity.Shopcat4;
import com.bririren.pst.entity.Shopcat5;
import com.bririren.pst.entity.Shopcat6;
import com.bririren.pst.entity.Shopcat7;
import com.bririren.pst.entity.Shopcat8;
import com.bririren.pst.entity.Timesale;
import com.bririren.pst.entity.TimesaleShop;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbtls.framework.DefaultSecurityControl;
import com.solrolin.epbtls.framework.action.StockQuantityAction;

import java.util.ResourceBundle;

import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TIMESALES extends AbstractApplication {

    @Override
    public ApplicationHome getApplicationHome() {
        return this.applicationHome;
    }

    @Override
    public View getApplicationView() {
        return this.masterView;
    }

    @Override
    public Block[] getBlocks() {
        // Returns a new array on each call: the master block first, then the two sub-blocks in the
        // order they are attached.
        return new Block[] {
            this.timesaleBlock,
            this.timesaleShopBlock,
            this.ecskuTimesaleBlock,
        };
    }

    @Override
    public int close(int closeCondition) {
        // Any Throwable raised during cleanup, including errors, is logged and reported as 1.
        // Success returns 0.
        try {
            this.masterView.cleanup();
            return 0;
        } catch (Throwable throwable) {
            LOG.error(this, throwable);
            return 1;
        }
    }
    
    private Block createTimesaleBlock() {
        // Timesale rows are loaded by TimesaleDBT, which limits them to the home organisation when
        // an application home is found.
        Block block = new Block(Timesale.class, TimesaleDBT.class);
        // Each defaults applier gets its own ApplicationHomeVariable wrapping the same application
        // home, from which it takes the home organisation id.
        block.setDefaultsApplier(new TimesaleDefaultsApplier(new ApplicationHomeVariable(this.applicationHome)));
        // All three blocks use this resetter type, which clears a different key field for each
        // entity when a record is duplicated.
        block.setDuplicateResetter(new TimesaleDuplicateResetter());
        
        block.addTransformSupport(PQMarks.EpOrg_Name());
        block.addTransformSupport(PQMarks.PosMcCode_McName());
        block.addTransformSupport(SystemConstantMarks.Timesale_StatusFlg());
        block.addTransformSupport(SystemConstantMarks._ShopContFlg());
        
        block.addValidator(new NotNullValidator("name", 2));
        block.addValidator(new NotNullValidator("timesaleId", 2));
        // timesaleId must be unique across Timesale rows. The duplicate resetter clears it on
        // copies, so a duplicated record must be given a new one.
        block.addValidator(new UniqueDatabaseValidator(Timesale.class, new String[] {"timesaleId"}, 1));
        block.addValidator(new ForeignDatabaseValidator(EpOrg.class, "orgId", 2));
        block.addValidator(new ForeignDatabaseValidator(PosMcMas.class, "mcId", 2));
        
        // orgId and mcId are picked from value lists and are also checked by the foreign
        // validators above.
        block.registerLOVBean("orgId", LOVBeanMarks.ORGSELF());
        block.registerLOVBean("mcId", LOVBeanMarks.POSMCCODE());
        
        // All three blocks register the same two form groups, with labels from the timesales
        // bundle. The bundle field must already be set when this runs.
        block.registerFormGroup("timeGroup1", this.bundle.getString("TIMESALE_GROUP_1"));
        block.registerFormGroup("timeGroup2", this.bundle.getString("TIMESALE_GROUP_2"));
        
        return block;
    }
    
    private Block createTimesaleShopBlock() {
        Block block = new Block(TimesaleShop.class, TimesaleShopDBT.class);
        block.setDefaultsApplier(new TimesaleShopDefaultsApplier(new ApplicationHomeVariable(this.applicationHome)));
        block.setDuplicateResetter(new TimesaleDuplicateResetter());
        
        block.addTransformSupport(PQMarks.PosShopMas_ShopName());
        block.addTransformSupport(PQMarks.PosShoptypeMas_Name());
        block.addTransformSupport(PQMarks.Shopcat1_Name());
        block.addTransformSupport(PQMarks.Shopcat2_Name());
        block.addTransformSupport(PQMarks.Shopcat3_Name());
        block.addTransformSupport(PQMarks.Shopcat4_Name());
        block.addTransformSupport(PQMarks.Shopcat5_Name());
        block.addTransformSupport(PQMarks.Shopcat6_Name());
        block.addTransformSupport(PQMarks.Shopcat7_Name());
        block.addTransformSupport(PQMarks.Shopcat8_Name());
        
        block.addValidator(new NotNullValidator("timesaleId", 2));
        // A shop row is unique on its timesale together with shop, shop type and all eight shop
        // categories. The same timesale can therefore appear in many rows with different
        // combinations.
        block.addValidator(new UniqueDatabaseValidator(TimesaleShop.class,
                new String[] {
                    "timesaleId",
                    "shopId",
                    "shoptypeId",
                    "cat1Id",
                    "cat2Id",
                    "cat3Id",
                    "cat4Id",
                    "cat5Id",
                    "cat6Id",
                    "cat7Id",
                    "cat8Id",
                }, 1));
        // Each reference field is checked against its own master entity.
        block.addValidator(new ForeignDatabaseValidator(PosShopMas.class, "shopId", 2));
        block.addValidator(new ForeignDatabaseValidator(PosShoptypeMas.class, "shoptypeId", 2));
        block.addValidator(new ForeignDatabaseValidator(Shopcat1.class, "cat1Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Shopcat2.class, "cat2Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Shopcat3.class, "cat3Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Shopcat4.class, "cat4Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Shopcat5.class, "cat5Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Shopcat6.class, "cat6Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Shopcat7.class, "cat7Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Shopcat8.class, "cat8Id", 2));
        
        block.registerLOVBean("shopId", LOVBeanMarks.POSSHOP());
        block.registerLOVBean("shoptypeId", LOVBeanMarks.SHOPTYPE());
        block.registerLOVBean("cat1Id", LOVBeanMarks.SHOPCAT1());
        block.registerLOVBean("cat2Id", LOVBeanMarks.SHOPCAT2());
        block.registerLOVBean("cat3Id", LOVBeanMarks.SHOPCAT3());
        block.registerLOVBean("cat4Id", LOVBeanMarks.SHOPCAT4());
        block.registerLOVBean("cat5Id", LOVBeanMarks.SHOPCAT5());
        block.registerLOVBean("cat6Id", LOVBeanMarks.SHOPCAT6());
        block.registerLOVBean("cat7Id", LOVBeanMarks.SHOPCAT7());
        block.registerLOVBean("cat8Id", LOVBeanMarks.SHOPCAT8());
        
        // timesaleId cannot be edited in this sub-block.
        block.registerReadOnlyFieldName("timesaleId");
        
        block.registerFormGroup("timeGroup1", this.bundle.getString("TIMESALE_GROUP_1"));
        block.registerFormGroup("timeGroup2", this.bundle.getString("TIMESALE_GROUP_2"));
        
        return block;
    }
    
    private Block createEcskuTimesaleBlock() {
        // When this block's entity is the searching block's template, EcskuTimesaleDBT uses its
        // master path. Otherwise it loads rows by the timesaleId criterion alone.
        Block block = new Block(EcskuTimesale.class, EcskuTimesaleDBT.class);
        block.setDefaultsApplier(new EcskuTimesaleDefaultsApplier(new ApplicationHomeVariable(this.applicationHome)));
        block.setDuplicateResetter(new TimesaleDuplicateResetter());
        
        block.addTransformSupport(PQMarks.EpOrg_Name());
        block.addTransformSupport(PQMarks.Stkmas_Name());
        block.addTransformSupport(SystemConstantMarks.Timesale_StatusFlg());
        
        block.addValidator(new NotNullValidator("timesaleId", 2));
        block.addValidator(new NotNullValidator("stkId", 2));
        block.addValidator(new NotNullValidator("dateFrom", 2));
        block.addValidator(new NotNullValidator("dateTo", 2));
        block.addValidator(new NotNullValidator("timeFrom", 2));
        block.addValidator(new NotNullValidator("timeTo", 2));
        // A stock item can appear in the same timesale more than once only with a different date
        // or time range.
        block.addValidator(new UniqueDatabaseValidator(EcskuTimesale.class,
                new String[] {
                    "stkId",
                    "timesaleId",
                    "dateFrom",
                    "dateTo",
                    "timeFrom",
                    "timeTo",
                }, 1));
        block.addValidator(new ForeignDatabaseValidator(EpOrg.class, "orgId", 2));
        
        block.registerLOVBean("orgId", LOVBeanMarks.ORGSELF());
        block.registerLOVBean("stkId", LOVBeanMarks.STKMAS());
        
        // timesaleId is not editable here. EcskuTimesaleDefaultsApplier fills it from the Timesale
        // value context.
        block.registerReadOnlyFieldName("timesaleId");
        
        block.registerFormGroup("timeGroup1", this.bundle.getString("TIMESALE_GROUP_1"));
        block.registerFormGroup("timeGroup2", this.bundle.getString("TIMESALE_GROUP_2"));
        
        return block;
    }
    
    private static final Log LOG = LogFactory.getLog(TIMESALES.class);
    
    /**
     * Field initializers run in declaration order. bundle and applicationHome must stay above the
     * block fields, because those fields' factory methods read them.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("timesales", BundleControl.getAppBundleControl());
    /**
     * The home is built from the shared session values: charset, location, organisation and user.
     */
    private final ApplicationHome applicationHome = new ApplicationHome(TIMESALES.class.getSimpleName(),
            EpbSharedObjects.getCharset(), EpbSharedObjects.getLocId(), EpbSharedObjects.getOrgId(), EpbSharedObjects.getUserId());    
    private final Block timesaleBlock = this.createTimesaleBlock();
    private final Block timesaleShopBlock = this.createTimesaleShopBlock();
    private final Block ecskuTimesaleBlock = this.createEcskuTimesaleBlock();
    private final Master master;
    private final View masterView;
    
    public TIMESALES() {
        // Sub-blocks are attached before the Master is created around the master block.
        this.timesaleBlock.addSubBlock(this.timesaleShopBlock);
        this.timesaleBlock.addSubBlock(this.ecskuTimesaleBlock);
        
        this.master = new Master(this.timesaleBlock);
        this.master.addValueContext(this.applicationHome);
        this.master.setSecurityControl(new DefaultSecurityControl());
                
        // The view is built from the fully configured master and the loaded application config, so
        // all block and master setup must come before this line.
        this.masterView = MasterViewBuilder.buildMasterView(this.master, ConfigUtility.loadAppConfig(this, true));
        
        // A single action instance is installed both as a component and as a menu item on the
        // EcskuTimesale block's part of the view.
        Action stockQuantityAction = new StockQuantityAction(this.masterView, this.ecskuTimesaleBlock);
        DocumentViewBuilder.installComponent(this.masterView, this.ecskuTimesaleBlock, stockQuantityAction);
        DocumentViewBuilder.installMenuItem(this.masterView, this.ecskuTimesaleBlock, new Action[] {stockQuantityAction});
    }
}
