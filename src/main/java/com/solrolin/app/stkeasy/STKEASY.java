/*
 * Assembles a master-detail application: a PosTmpMas block with PosTmpItem and PosTmpLoc
 * sub-blocks. Each block gets its query thread, defaults applier, duplicate resetter, validators
 * and lookup lists. Field initialisers run before the constructor body, so bundle and
 * applicationHome are ready when the blocks are created. The constructor then attaches sub-blocks
 * according to the DISPPOSTEMPITEM and DISPPOSTEMPLOC settings and wraps the master block in a
 * Master. Finally it builds the view from the app config and, when locations are shown, installs
 * an assign action.
 */
package com.solrolin.app.stkeasy;

import com.bririren.beans.Postmpitemsku;
import com.bririren.framework.AbstractApplication;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.BundleControl;
import com.bririren.framework.ConfigUtility;
import com.bririren.framework.Master;
import com.bririren.framework.MasterViewBuilder;
import com.bririren.framework.NotNullValidator;
import com.bririren.framework.View;
import com.bririren.persistence.lov.LOVBeanMarks;
import com.bririren.persistence.pq.PQMarks;
import com.bririren.persistence.sc.SystemConstantMarks;
import com.bririren.persistence.utl.BusinessUtility;
import com.bririren.persistence.validator.ForeignDatabaseValidator;
import com.bririren.persistence.validator.UniqueDatabaseValidator;
import com.bririren.pst.entity.EpLoc;
import com.bririren.pst.entity.EpOrg;
import com.bririren.pst.entity.PosTmpItem;
import com.bririren.pst.entity.PosTmpLoc;
import com.bririren.pst.entity.PosTmpMas;
import com.bririren.pst.entity.Stkattr1Dtl;
import com.bririren.pst.entity.Stkattr2Dtl;
import com.bririren.pst.entity.Stkattr3Dtl;
import com.bririren.pst.entity.Stkattr4Dtl;
import com.bririren.pst.entity.Stkattr5Dtl;
import com.solrolin.app.stkeasy.importer.PosTmpItemDefaultsApplier;
import com.solrolin.app.stkeasy.importer.PosTmpLocDefaultsApplier;
import com.solrolin.app.stkeasy.importer.PosTmpMasDefaultsApplier;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbtls.framework.DefaultSecurityControl;
import com.solrolin.epbtls.framework.action.AssignAction;
import com.solrolin.epbtls.framework.automator.AutomatorMarks;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class STKEASY extends AbstractApplication {
    public ApplicationHome getApplicationHome() {
        return applicationHome;
    }

    @Override
    public View getApplicationView() {
        return masterView;
    }

    @Override
    public Block[] getBlocks() {
        // All three blocks are returned even when a setting keeps a sub-block off the master.
        return new Block[]{
                posTmpMasBlock,
                posTmpItemBlock,
                posTmpLocBlock};
    }

    /**
     * Returns 0 after the view is cleaned up. If cleanup throws anything, it logs the error and
     * returns 1.
     */
    @Override
    public int close(int closeCondition) {
        try {
            masterView.cleanup();
            return 0;
        } catch (Throwable ex) {
            LOG.error(this, ex);
            return 1;
        }
    }

    private Block createPosTmpMasBlock() {
        // block allocation
        Block block = new Block(PosTmpMas.class, PosTmpMasDBT.class);

        // block attribute(s)
        block.setDefaultsApplier(new PosTmpMasDefaultsApplier(new ApplicationHomeVariable(applicationHome)));
        // The same resetter class is used on all three blocks; it branches on the record type.
        block.setDuplicateResetter(new PosTmpMasDuplicateResetter());
        
        // transform support(s)
        block.addTransformSupport(PQMarks.EpOrg_Name());
        block.addTransformSupport(PQMarks.EpLoc_Name());

        // validator(s)
        block.addValidator(new NotNullValidator("tmpId", 2));
        // tmpId must be unique across PosTmpMas, and each row's orgId and locId must exist in
        // EpOrg and EpLoc.
        block.addValidator(new UniqueDatabaseValidator(PosTmpMas.class, "tmpId", 1));
        block.addValidator(new ForeignDatabaseValidator(EpOrg.class, "orgId", 2));
        block.addValidator(new ForeignDatabaseValidator(EpLoc.class, "locId", 2));
        // LOV bean(s)
        block.registerLOVBean("orgId", LOVBeanMarks.ORGSELF());
        block.registerLOVBean("locId", LOVBeanMarks.LOC());
        // form group(s)
        block.registerFormGroup("stkeasyGroup1", bundle.getString("STKEASY_GROUP_1"));
        block.registerFormGroup("stkeasyGroup2", bundle.getString("STKEASY_GROUP_2"));
        return block;
    }

    private Block createPosTmpItemBlock() {
        // block allocation
        Block block = new Block(PosTmpItem.class, PosTmpItemDBT.class);

        // block attribute(s)
        block.setDefaultsApplier(new PosTmpItemDefaultsApplier(new ApplicationHomeVariable(applicationHome)));
        block.setDuplicateResetter(new PosTmpMasDuplicateResetter());
        
        // transform support(s)
        block.addTransformSupport(SystemConstantMarks.PosTmpItem_LineType());
        block.addTransformSupport(PQMarks.EpOrg_Name());
        block.addTransformSupport(PQMarks.StkmasAttr1_Name());
        block.addTransformSupport(PQMarks.StkmasAttr2_Name());
        block.addTransformSupport(PQMarks.Stkattr3Dtl_Name());
        block.addTransformSupport(PQMarks.Stkattr4Dtl_Name());
        block.addTransformSupport(PQMarks.Stkattr5Dtl_Name());
        // automator(s)
        block.addAutomator(new CustomizesStkIdAutomator());
        block.addAutomator(AutomatorMarks.Stkattr1Automator());
        block.addAutomator(AutomatorMarks.Stkattr2Automator());
        block.addAutomator(AutomatorMarks.Stkattr3Automator());
        block.addAutomator(AutomatorMarks.Stkattr4Automator());
        block.addAutomator(AutomatorMarks.Stkattr5Automator());
        block.addAutomator(AutomatorMarks.PluIdAutomator());
        // validator(s)
        block.addValidator(new NotNullValidator("tmpId", 2));
        // The composite key spans eight fields, so a row counts as a duplicate only when all eight
        // match an existing row.
        block.addValidator(new UniqueDatabaseValidator(PosTmpItem.class, 
        		new String[] {
        				"stkId", 
        				"orgId", 
        				"tmpId", 
        				"stkattr1", 
        				"stkattr2", 
        				"stkattr3", 
        				"stkattr4", 
        				"stkattr5"}, 1));
        block.addValidator(new ForeignDatabaseValidator(PosTmpMas.class, "tmpId", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkattr1Dtl.class, "stkattr1", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkattr2Dtl.class, "stkattr2", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkattr3Dtl.class, "stkattr3", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkattr4Dtl.class, "stkattr4", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkattr5Dtl.class, "stkattr5", 2));
        // stkId is checked against Postmpitemsku, the same source that backs its lookup list.
        block.addValidator(new ForeignDatabaseValidator(Postmpitemsku.class, "stkId", 2));
        // LOV bean(s)
        block.registerLOVBean("pluId", LOVBeanMarks.PLUMASINV());
        block.registerLOVBean("stkId", LOVBeanMarks.POSTMPITEMSKU());
        block.registerLOVBean("orgId", LOVBeanMarks.ORGSELF());
        block.registerLOVBean("stkattr1", LOVBeanMarks.STKMASATTR1());
        block.registerLOVBean("stkattr2", LOVBeanMarks.STKMASATTR2());
        block.registerLOVBean("stkattr3", LOVBeanMarks.STKATTR3DTL());
        block.registerLOVBean("stkattr4", LOVBeanMarks.STKATTR4DTL());
        block.registerLOVBean("stkattr5", LOVBeanMarks.STKATTR5DTL());
        // read-only field(s)
        block.registerReadOnlyFieldName("tmpId"); 
        block.registerReadOnlyFieldName("stkattr1Id");
        block.registerReadOnlyFieldName("stkattr2Id");
        block.registerReadOnlyFieldName("stkattr3Id");
        block.registerReadOnlyFieldName("stkattr4Id");
        block.registerReadOnlyFieldName("stkattr5Id");
        // form group(s)
        block.registerFormGroup("stkeasyGroup1", bundle.getString("STKEASY_GROUP_1"));
        return block;
    }

    private Block createPosTmpLocBlock() {
        // block allocation
        Block block = new Block(PosTmpLoc.class, PosTmpLocDBT.class);

        // block attribute(s)
        block.setDefaultsApplier(new PosTmpLocDefaultsApplier(new ApplicationHomeVariable(applicationHome)));
        block.setDuplicateResetter(new PosTmpMasDuplicateResetter());
        
        // transform support(s)
        block.addTransformSupport(PQMarks.EpLoc_Name());
        // validator(s)
        block.addValidator(new NotNullValidator("tmpId", 2));
        block.addValidator(new NotNullValidator("locId", 2));
        // Each location may appear only once per template.
        block.addValidator(new UniqueDatabaseValidator(PosTmpLoc.class, 
        		new String[] {
        				"tmpId", 
        				"locId"}, 1));
        block.addValidator(new ForeignDatabaseValidator(PosTmpMas.class, "tmpId", 2));
        block.addValidator(new ForeignDatabaseValidator(EpLoc.class, "locId", 2));
        // LOV bean(s)
        block.registerLOVBean("locId", LOVBeanMarks.LOC());
        // read-only field(s)
        block.registerReadOnlyFieldName("tmpId");
        return block;
    }

    /**
     * Constructs a STKEASY object.
     */
    public STKEASY() {
    	// Both settings are read from the already-initialised applicationHome. A value of "N"
    	// hides the matching sub-block. Any other value, including null, shows it and also serves
    	// as its sort key.
    	String dispPosTempItemSetting = BusinessUtility.getAppSetting(applicationHome, "DISPPOSTEMPITEM");
    	String dispPosTempLocSetting = BusinessUtility.getAppSetting(applicationHome, "DISPPOSTEMPLOC");
    	posTmpMasBlock = createPosTmpMasBlock();
    	posTmpItemBlock = createPosTmpItemBlock();
    	posTmpLocBlock = createPosTmpLocBlock();
    
    	// A HashSet gives no defined iteration order, which matters for the loop at the end.
    	Set<Block> allSubBlocks = new HashSet<>();
    	if(!NO.equals(dispPosTempItemSetting)){
    		allSubBlocks.add(posTmpItemBlock);
    	}
		if(!NO.equals(dispPosTempLocSetting)){
			allSubBlocks.add(posTmpLocBlock);
		}
		
		// Maps each setting value to its block. If both settings hold the same value, for example
		// "1", the location block overwrites the item block in the map.
		Map<String, Block> sortNoSettingToBlockMapping = new HashMap<>();
		if(!NO.equals(dispPosTempItemSetting)){
			sortNoSettingToBlockMapping.put(dispPosTempItemSetting, posTmpItemBlock);
		}
		if(!NO.equals(dispPosTempLocSetting)){
			sortNoSettingToBlockMapping.put(dispPosTempLocSetting, posTmpLocBlock);
		}
		// Blocks returned by the sort go on first, in the returned order. Any shown block missing
		// from that result is added afterwards. In the "1" example, the location block comes first
		// and the item block follows.
		List<Block> subBlockBySortSet = BusinessUtility.getSubBlockBySortSet(sortNoSettingToBlockMapping);
		for(Block block : subBlockBySortSet){
			posTmpMasBlock.addSubBlock(block);
        }
        for(Block block : allSubBlocks){
        	if(subBlockBySortSet.contains(block)){
        		continue;
        	}
        	posTmpMasBlock.addSubBlock(block);
        }
        sortNoSettingToBlockMapping.clear();
		subBlockBySortSet.clear();
		allSubBlocks.clear();
        
        // The Master takes the fully built master block, with its sub-blocks already attached,
        // before the view is built from it.
        master = new Master(posTmpMasBlock);
        master.addValueContext(applicationHome);
        master.setSecurityControl(new DefaultSecurityControl());

        Properties appConfig = ConfigUtility.loadAppConfig(this, true);
        masterView = MasterViewBuilder.buildMasterView(master, appConfig);
        
        // The assign action is created only when the location block is shown. It is installed for
        // that block both as a component and as a menu item.
        if(!NO.equals(dispPosTempLocSetting)){
        	Action assignActionForPosTmpLocBlock= new AssignAction(masterView, posTmpMasBlock, appConfig, PosTmpLoc.class, new String[]{"tmpId"}, new String[]{"locId"}, LOVBeanMarks.LOC());
            MasterViewBuilder.installComponent(masterView, posTmpLocBlock, assignActionForPosTmpLocBlock);
            MasterViewBuilder.installMenuItem(masterView, posTmpLocBlock, new Action[]{assignActionForPosTmpLocBlock});
        }
    }
    private static final Log LOG = LogFactory.getLog(STKEASY.class);
    /**
     * Settings are compared as NO.equals(setting), so a null setting never counts as "N".
     */
    private static final String NO="N";

    private final ResourceBundle bundle = ResourceBundle.getBundle("stkeasy", BundleControl.getAppBundleControl());
    /**
     * Filled from EpbSharedObjects once per instance. Every block's defaults applier and both
     * setting lookups use this one object.
     */
    private final ApplicationHome applicationHome = new ApplicationHome(STKEASY.class.getSimpleName(), EpbSharedObjects.getCharset(), EpbSharedObjects.getLocId(), EpbSharedObjects.getOrgId(), EpbSharedObjects.getUserId());
    private final Block posTmpMasBlock;
    private final Block posTmpItemBlock;
    private final Block posTmpLocBlock;
    private final Master master;
    private final View masterView;
}
