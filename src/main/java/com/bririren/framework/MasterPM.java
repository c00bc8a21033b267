package com.bririren.framework;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Presentation model of a master screen: one BlockFullPM per block of the master's tree, the
 * criteria PM of the searching block, the search action and one action per block that makes it the
 * searching block.
 */
public class MasterPM {

    private static final Log LOG = LogFactory.getLog(MasterPM.class);

    private final ResourceBundle bundle = BundleGetter.getBundle();
    private final Master master;
    private final Properties properties;
    private final Map<Block, BlockFullPM> blockToPM = new LinkedHashMap<Block, BlockFullPM>();
    private final Map<BlockFullPM, List<BlockFullPM>> mappedBlockFullPMs = new HashMap<BlockFullPM, List<BlockFullPM>>();
    private final Map<BlockFullPM, Action> toggleSearchingBlockActions = new HashMap<BlockFullPM, Action>();
    private final Map<Block, CriteriaPM> criteriaPMs = new HashMap<Block, CriteriaPM>();
    private final List<MasterPMListener> listeners = new ArrayList<MasterPMListener>();
    private final Action defaultSearchAction;
    private Action searchAction;
    private BlockFullPM searchingBlockFullPM;
    private CriteriaPM searchingBlockCriteriaPM;

    public MasterPM(final Master master, final Properties properties) {
        this.master = master;
        this.properties = properties == null ? new Properties() : properties;
        buildBlockFullPMs(master.getTopBlock());
        searchingBlockFullPM = blockToPM.get(master.getSearchingBlock());
        searchingBlockCriteriaPM = getCriteriaPM(master.getSearchingBlock());
        defaultSearchAction = new AbstractAction(bundle.getString("STRING_SEARCH"),
                new ImageIcon(MasterPM.class.getResource("/com/bririren/framework/resource/find16_2.png"))) {

            @Override
            public void actionPerformed(final ActionEvent e) {
                // The criteria view holds this action, so a customized search runs from here.
                if (searchAction != this) {
                    searchAction.actionPerformed(e);
                } else {
                    doSearch(null);
                }
            }
        };
        searchAction = defaultSearchAction;
    }

    public Master getMaster() {
        return master;
    }

    public BlockFullPM getSearchingBlockFullPM() {
        return searchingBlockFullPM;
    }

    public CriteriaPM getSearchingBlockCriteriaPM() {
        return searchingBlockCriteriaPM;
    }

    /**
     * Each block PM mapped to the PMs of its direct sub-blocks (an empty list for a leaf).
     */
    public Map<BlockFullPM, List<BlockFullPM>> getMappedBlockFullPMs() {
        return Collections.unmodifiableMap(mappedBlockFullPMs);
    }

    public Map<BlockFullPM, Action> getToggleSearchingBlockActions() {
        return Collections.unmodifiableMap(toggleSearchingBlockActions);
    }

    public BlockFullPM getBlockFullPM(final Block block) {
        return blockToPM.get(block);
    }

    /**
     * A negative index gives the searching block, index n its n-th direct sub-block (null when
     * there is none), as the views count them.
     */
    public Block getBlock(final int index) {
        final Block searchingBlock = master.getSearchingBlock();
        if (index < 0) {
            return searchingBlock;
        }
        final Block[] subBlocks = searchingBlock.getSubBlocks();
        return index < subBlocks.length ? subBlocks[index] : null;
    }

    public ValueContext[] getValueContexts() {
        return master.getSearchingBlock().getValueContexts();
    }

    public Action getSearchAction() {
        return searchAction;
    }

    /**
     * Replaces what the search button does; null restores the standard search.
     */
    public void customizeSearchAction(final Action customizedSearchAction) {
        searchAction = customizedSearchAction == null ? defaultSearchAction : customizedSearchAction;
    }

    public void addMasterPMListener(final MasterPMListener listener) {
        listeners.add(listener);
    }

    public void removeMasterPMListener(final MasterPMListener listener) {
        listeners.remove(listener);
    }

    /**
     * Searches the searching block with the given conditions alone, leaving the criteria view as it
     * is; with none, with the criteria view's conditions.
     */
    public void queryWithPreloaded(final Set<CriteriaItem> preloadCriteriaItems) {
        doSearch(preloadCriteriaItems);
    }

    /**
     * Makes the block of the PM the searching block.
     */
    public void switchSearchingBlock(final BlockFullPM blockFullPM) {
        if (blockFullPM == searchingBlockFullPM) {
            return;
        }
        Block block = null;
        for (Map.Entry<Block, BlockFullPM> entry : blockToPM.entrySet()) {
            if (entry.getValue() == blockFullPM) {
                block = entry.getKey();
            }
        }
        if (block == null) {
            return;
        }
        master.setSearchingBlock(block);
        searchingBlockFullPM = blockFullPM;
        searchingBlockCriteriaPM = getCriteriaPM(block);
        for (MasterPMListener listener : new ArrayList<MasterPMListener>(listeners)) {
            listener.searchingBlockSwitched(searchingBlockFullPM, searchingBlockCriteriaPM);
        }
    }

    public void cleanup() {
        for (CriteriaPM criteriaPM : criteriaPMs.values()) {
            criteriaPM.cleanup();
        }
        criteriaPMs.clear();
        for (BlockFullPM blockFullPM : blockToPM.values()) {
            blockFullPM.cleanup();
        }
        blockToPM.clear();
        for (List<BlockFullPM> subPMs : mappedBlockFullPMs.values()) {
            subPMs.clear();
        }
        mappedBlockFullPMs.clear();
        toggleSearchingBlockActions.clear();
        listeners.clear();
    }

    /**
     * Asks before dropping uncommitted changes, then puts the conditions (the given ones, when
     * there are any) into the searching block's criteria, sets the generic mode of the master and
     * loads.
     */
    private void doSearch(final Set<CriteriaItem> preloadCriteriaItems) {
        final Block searchingBlock = master.getSearchingBlock();
        if (searchingBlock.hasUncommittedChanges() && JOptionPane.YES_OPTION != JOptionPane.showConfirmDialog(null,
                bundle.getString("MESSAGE_COMMIT_OR_REVERT_CHANGES_FIRST"), (String) defaultSearchAction.getValue(Action.NAME),
                JOptionPane.YES_NO_OPTION)) {
            return;
        }
        searchingBlockCriteriaPM.stopEditingAndBuildCriteriaItems();
        master.setGenericMode(searchingBlockCriteriaPM.isGenericSearch());
        if (preloadCriteriaItems != null && !preloadCriteriaItems.isEmpty()) {
            searchingBlock.getCriteria().clearCriteriaItems();
            for (CriteriaItem criteriaItem : preloadCriteriaItems) {
                searchingBlock.getCriteria().addCriteriaItem(criteriaItem);
            }
            master.setGenericMode(false);
        }
        LOG.debug("searching " + searchingBlock.getEffectiveName() + " with " + searchingBlock.getCriteria().getCriteriaItems());
        master.search();
    }

    private CriteriaPM getCriteriaPM(final Block block) {
        CriteriaPM criteriaPM = criteriaPMs.get(block);
        if (criteriaPM == null) {
            criteriaPM = new CriteriaPM(block.getCriteria(), properties);
            criteriaPMs.put(block, criteriaPM);
        }
        return criteriaPM;
    }

    private BlockFullPM buildBlockFullPMs(final Block block) {
        final BlockFullPM blockFullPM = new BlockFullPM(block, properties, true);
        blockToPM.put(block, blockFullPM);
        final List<BlockFullPM> subPMs = new ArrayList<BlockFullPM>();
        for (Block subBlock : block.getSubBlocks()) {
            subPMs.add(buildBlockFullPMs(subBlock));
        }
        mappedBlockFullPMs.put(blockFullPM, subPMs);
        toggleSearchingBlockActions.put(blockFullPM, new AbstractAction(bundle.getString("STRING_SEARCH"),
                new ImageIcon(MasterPM.class.getResource("/com/bririren/framework/resource/find16_2.png"))) {

            @Override
            public void actionPerformed(final ActionEvent e) {
                switchSearchingBlock(blockFullPM);
            }
        });
        return blockFullPM;
    }
}
