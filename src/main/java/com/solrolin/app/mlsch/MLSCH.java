/*
 * Assembles the vessel schedule screen: a schedule block with an indication switch, ETA/ETD date
 * validators and time automators, with eleven related document blocks hung under it as sub-blocks.
 * The constructor sets the truck note switch and attaches the sub-blocks. It then wraps the
 * schedule block in a Master that holds the application home and a schedule security control,
 * builds the master view from the application config and installs two status-change actions.
 * getBlocks reports the schedule block first and then the document blocks in array order, and
 * close releases the view.
 */
package com.solrolin.app.mlsch;

import com.bririren.beans.Enqtrucknotelog;
import com.bririren.beans.MldUnpack;
import com.bririren.beans.SoUnload;
import com.bririren.beans.SoUnpick;
import com.bririren.framework.AbstractApplication;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.ConfigUtility;
import com.bririren.framework.Master;
import com.bririren.framework.MasterViewBuilder;
import com.bririren.framework.View;
import com.bririren.pst.entity.Mlbillmas;
import com.bririren.pst.entity.Mldmas;
import com.bririren.pst.entity.Mlsch;
import com.bririren.pst.entity.Palletmas;
import com.bririren.pst.entity.Pickmas;
import com.bririren.pst.entity.Pomas;
import com.bririren.pst.entity.Somas;
import com.bririren.pst.entity.Trucknotemas;
import com.solrolin.epbfrw.EpbSharedObjects;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Program         : MLSCH
 * Purpose         : VESSEL SCHEDULE
 * Packaged under  : com.solrolin.app.mlsch
 * extends         : AbstractApplication
 * Interface to    : com.bririren.pst.entity.Mlsch, and the documents of its marking
 */
public class MLSCH extends AbstractApplication {

    private static final Log LOG = LogFactory.getLog(MLSCH.class);
    private final ApplicationHome applicationHome = new ApplicationHome(MLSCH.class.getSimpleName(), EpbSharedObjects.getCharset(), EpbSharedObjects.getLocId(), EpbSharedObjects.getOrgId(), EpbSharedObjects.getUserId());
    /**
     * Declared after applicationHome because field initializers run top to bottom and
     * createMlschBlock passes applicationHome to the indication switch; moved above it, the switch
     * would receive null.
     */
    private final Block mlschBlock = createMlschBlock();
    /**
     * The documents of the schedule's marking (and of the markings that refer to it), one block each.
     */
    private final Block[] markingBlocks = new Block[]{
        new Block(Mldmas.class, MldmasDBT.class),
        new Block(Mlbillmas.class, MlbillmasDBT.class),
        new Block(Palletmas.class, PalletmasDBT.class),
        new Block(Pickmas.class, PickmasDBT.class),
        new Block(Pomas.class, PomasDBT.class),
        new Block(Somas.class, SomasDBT.class),
        new Block(Trucknotemas.class, TrucknotemasDBT.class),
        new Block(SoUnload.class, SoUnloadDBT.class),
        new Block(SoUnpick.class, SoUnpickDBT.class),
        new Block(MldUnpack.class, MldUnpackDBT.class),
        new Block(Enqtrucknotelog.class, EnqtrucknotelogDBT.class)};
    private final Master master;
    private final View masterView;

    /**
     * Index 6 of markingBlocks is the Trucknotemas block; the switch follows the index, so
     * reordering the array puts it on another block.
     */
    public MLSCH() {
        // truck notes show whether the handheld took the goods in
        markingBlocks[6].setIndicationSwitch(new GoodsInIndicationSwitch());
        // Document blocks become sub-blocks in array order, before the Master is built on the
        // schedule block.
        for (Block block : markingBlocks) {
            mlschBlock.addSubBlock(block);
        }
        master = new Master(mlschBlock);
        master.addValueContext(applicationHome);
        master.setSecurityControl(new MlschSecurityControl());
        masterView = MasterViewBuilder.buildMasterView(master, ConfigUtility.loadAppConfig(this, true));
        // One status-change action per code, 'A' and 'B'; both take masterView, so they must come
        // after buildMasterView.
        MasterViewBuilder.installComponent(masterView, mlschBlock, new MlschChangeStatusAction(masterView, mlschBlock, 'A'));
        MasterViewBuilder.installComponent(masterView, mlschBlock, new MlschChangeStatusAction(masterView, mlschBlock, 'B'));
    }

    @Override
    public ApplicationHome getApplicationHome() {
        return applicationHome;
    }

    @Override
    public View getApplicationView() {
        return masterView;
    }

    @Override
    public Block[] getBlocks() {
        // One slot more than the document blocks: with eleven, the array has twelve, the schedule
        // block at 0 and the document blocks copied to 1 through 11. A new array is built per
        // call, so writes to it leave markingBlocks unchanged.
        Block[] blocks = new Block[markingBlocks.length + 1];
        blocks[0] = mlschBlock;
        System.arraycopy(markingBlocks, 0, blocks, 1, markingBlocks.length);
        return blocks;
    }

    @Override
    public int close(int closeCondition) {
        // Returns 0 when cleanup succeeds and 1 after logging anything it throws, Errors included.
        try {
            masterView.cleanup();
            return 0;
        } catch (Throwable throwable) {
            LOG.error(this, throwable);
            return 1;
        }
    }

    /**
     * Each watched field gets its own validator or automator instance, so ETA and ETD are handled
     * alike but separately.
     */
    private Block createMlschBlock() {
        Block block = new Block(Mlsch.class, MlschDBT.class);
        // schedules with more pallets than HIGHLIGHT are marked
        block.setIndicationSwitch(new MlschIndicationSwitch(applicationHome));
        block.addValidator(new CustomizeEtDateValidator("etaDate", false));
        block.addValidator(new CustomizeEtDateValidator("etdDate", false));
        block.addAutomator(new CustomizeTimeAutomator("etaTime"));
        block.addAutomator(new CustomizeTimeAutomator("etdTime"));
        return block;
    }
}
