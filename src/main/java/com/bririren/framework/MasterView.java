/*
 * Builds and runs a Swing view that places a criteria panel above a tree of block views, all
 * driven by a MasterPM. The constructor walks the PM's block mapping recursively and creates one
 * BlockFullView per BlockFullPM. Each view is recorded in two-way maps and in a parent-to-children
 * map, and the views are then nested into CascadingViews under a main cascading view that replaces
 * a placeholder label in the GroupLayout. Most public and package methods take an Integer index or
 * a Block, resolve it through findBlockFullView or findBlockFullPM, and delegate to that view or
 * PM. When the PM reports a searching-block switch, the main cascading view is rebuilt around a
 * cached or new CriteriaView and swapped into the layout.
 */
package com.bririren.framework;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

/**
 * Listens to criteria property changes, cascaded-view activation and searching-block switches, and
 * registers itself for these in postInit, searchingBlockSwitched and buildCascadingView.
 */
class MasterView extends View
        implements PropertyChangeListener, CascadingViewListener, MasterPMListener {

    /**
     * Builds an ordinary view; transfer-use setup is skipped.
     */
    public MasterView(MasterPM _masterPM) {
        this(_masterPM, false);
    }

    /**
     * Order matters here: the block views are built before the criteria and cascading views,
     * initComponents installs the placeholder layout, and only then does postInit swap the real
     * view into that layout.
     */
    public MasterView(MasterPM _masterPM, boolean _forTransferUse) {
        verticalGradient = false;
        masterPM = _masterPM;
        forTransferUse = _forTransferUse;
        // Both fields start as the root view. topBlockFullView never changes, while
        // searchingBlockFullView follows later switches.
        topBlockFullView = searchingBlockFullView = buildBlockFullViews(masterPM.getSearchingBlockFullPM(), masterPM.getMappedBlockFullPMs());
        searchingBlockCriteriaView = new CriteriaView(masterPM.getSearchingBlockCriteriaPM());
        // Caching the initial criteria view lets searchingBlockSwitched reuse it instead of
        // creating a second view for the same PM.
        cachedCriteriaViews.put(masterPM.getSearchingBlockCriteriaPM(), searchingBlockCriteriaView);
        // The title joins the localized search word and the block description with " - ". The
        // height is sized for 4 criteria rows.
        mainCascadingView = new CascadingView(
                searchingBlockCriteriaView,
                stringSearch + TITLE_SEPARATOR + masterPM.getSearchingBlockFullPM().getDescription(),
                searchingBlockCriteriaView.getPreferredHeight(
                        CRITERIA_VIEW_ROW_COUNT
                ),
                true);
        // Must run before postInit, which replaces the placeholder label created here.
        initComponents();
        postInit();
    }

    @Override
    public void cleanup() {
        // The PM is released first, then each block view and its child list, then the lookup maps,
        // every cached criteria view, and finally the main cascading view.
        masterPM.cleanup();
        for (BlockFullView blockFullView : mappedBlockFullViews.keySet()) {
            blockFullView.cleanup();
            mappedBlockFullViews.get(blockFullView).clear();
        }
        mappedBlockFullViews.clear();
        viewToPM.clear();
        pmToView.clear();
        for (CriteriaView criteriaView : cachedCriteriaViews.values()) {
            criteriaView.cleanup();
        }
        cachedCriteriaViews.clear();
        mainCascadingView.cleanup();
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // All other property names are ignored. Switching the search style changes how tall the
        // criteria view wants to be.
        if ("genericSearch".equals(evt.getPropertyName())) {
            // reset cascasing main view height based on criteria view
            mainCascadingView.setMainViewPreferredHeight(
                    searchingBlockCriteriaView.getPreferredHeight(
                            CRITERIA_VIEW_ROW_COUNT
                    )
            );
        }
    }

    @Override
    public void cascadedViewActivated(View mainView, View cascadedView, int indexOfCascadedView) {
        if (mainView instanceof BlockFullView) {
            // Only cascading views whose main view is a block view (the wrappers built in
            // buildCascadingView) report to a PM, which is told which child tab is active.
            // Activations under the criteria view are ignored.
            viewToPM.get((BlockFullView) mainView).activateSub(indexOfCascadedView);
        }
    }

    @Override
    public void searchingBlockSwitched(BlockFullPM searchingBlockFullPM, CriteriaPM searchingBlockCriteriaPM) {
        // The new searching PM must be one that buildBlockFullViews produced, or this lookup
        // yields null.
        searchingBlockFullView = pmToView.get(searchingBlockFullPM);
        // A criteria view is created at most once per criteria PM. The search action and property
        // listener are attached only on that first creation, so the listener is not added twice.
        if (cachedCriteriaViews.containsKey(searchingBlockCriteriaPM)) {
            searchingBlockCriteriaView = cachedCriteriaViews.get(searchingBlockCriteriaPM);
        } else {
            searchingBlockCriteriaView = new CriteriaView(searchingBlockCriteriaPM);
            cachedCriteriaViews.put(searchingBlockCriteriaPM, searchingBlockCriteriaView);
            searchingBlockCriteriaView.setSearchAction(masterPM.getSearchAction());
            searchingBlockCriteriaPM.addPropertyChangeListener(
                    (PropertyChangeListener) this
            );
        }
        // The old view is kept so its size can be copied and so it can be located for the layout
        // replace below.
        mainCascadingView.disassemble();
        CascadingView oldMainCascadingView = mainCascadingView;
        mainCascadingView = new CascadingView(
                searchingBlockCriteriaView,
                stringSearch + TITLE_SEPARATOR + searchingBlockFullPM.getDescription(),
                searchingBlockCriteriaView.getPreferredHeight(
                        CRITERIA_VIEW_ROW_COUNT
                ),
                true);
        // Switching back to the top block rebuilds the full nested tree. Any other block is added
        // alone, without its sub-blocks.
        if (searchingBlockFullView == topBlockFullView) {
            buildCascadingView(mainCascadingView, searchingBlockFullView);
        } else {
            mainCascadingView.addCascadedView(
                    searchingBlockFullView,
                    searchingBlockFullPM.getDescription(),
                    masterPM.getToggleSearchingBlockActions().get(searchingBlockFullPM)
            );
        }
        // Copying the size lets the new view show at the old bounds before the layout is redone.
        mainCascadingView.setSize(oldMainCascadingView.getSize());
        mainCascadingView.addCascadingViewListener(
                (CascadingViewListener) this
        );
        // The new view is not yet a child of this view, so it must receive the background
        // explicitly.
        mainCascadingView.setPreferredBackground(getPreferredBackground());
        ((GroupLayout) getLayout()).replace(
                oldMainCascadingView,
                mainCascadingView
        );
    }

    @Override
    public void setPreferredBackground(Color preferredBackground) {
        // Also forwards the colour to the current main cascading view. A view built later by a
        // switch picks up the colour in searchingBlockSwitched.
        super.setPreferredBackground(preferredBackground);
        mainCascadingView.setPreferredBackground(preferredBackground);
    }

    /**
     * Installs onto whichever criteria view is current; after a switch, this targets the new
     * block's criteria view.
     */
    public void installCriteriaComponent(JComponent component) {
        searchingBlockCriteriaView.installComponent(component);
    }

    public void installCriteriaComponent(Action action) {
        searchingBlockCriteriaView.installComponent(action);
    }

    public void installCriteriaReformer(CriteriaReformer criteriaReformer) {
        masterPM.getSearchingBlockCriteriaPM().installCriteriaReformer(criteriaReformer);
    }

    /**
     * An index or Block that cannot be resolved yields null here, so the call throws
     * NullPointerException.
     */
    public void installComponent(Object indexOrBlock, JComponent component) {
        findBlockFullView(indexOrBlock).installComponent(component);
    }

    public void installComponent(Object indexOrBlock, Action action, boolean shared) {
        // Shared actions go into the block's shared function menu; the others are installed as
        // separate components.
        if (shared) {
            findBlockFullView(indexOrBlock).installToSharedFunctionMenu(action);
        } else {
            findBlockFullView(indexOrBlock).installComponent(action);
        }
    }

    public void installMenuItem(Object indexOrBlock, Action... actions) {
        findBlockFullView(indexOrBlock).installMenuItem(actions);
    }

    public void setStandardModificationEnabled(Object indexOrBlock, boolean standardModificationEnabled) {
        findBlockFullView(indexOrBlock).setStandardModificationEnabled(standardModificationEnabled);
    }

    public void setMultiSelectionVisible(Object indexOrBlock, boolean multiSelectionVisible) {
        findBlockFullView(indexOrBlock).setMultiSelectionVisible(multiSelectionVisible);
    }

    void expandAllMultiSelection(Object indexOrBlock) {
        findBlockFullPM(indexOrBlock).getBlockTablePM().expandAllMultiSelection();
    }

    public void setSwitchingSearchStyleVisible(boolean switchingSearchStyleVisible) {
        searchingBlockCriteriaView.setSwitchingSearchStyleVisible(switchingSearchStyleVisible);
    }

    public void requestResetGenericSearch() {
        masterPM.getSearchingBlockCriteriaPM().requestResetGenericSearch();
    }

    public void requestGenericSearch(boolean genericSearch) {
        masterPM.getSearchingBlockCriteriaPM().requestGenericSearch(genericSearch);
    }

    public void requestPreloadCriteriaItems(Set<CriteriaItem> preloadCriteriaItems) {
        masterPM.getSearchingBlockCriteriaPM().requestPreloadCriteriaItems(preloadCriteriaItems);
    }

    public void requestCriteriaItemsAccessibility(boolean accessible, String... fieldNames) {
        masterPM.getSearchingBlockCriteriaPM().requestCriteriaItemsAccessibility(accessible, fieldNames);
    }

    public void requestVisualStyle(Object indexOrBlock, int visualStyle) {
        findBlockFullPM(indexOrBlock).requestVisualStyle(visualStyle);
    }

    public void addKeyWordLimit(String fieldReferId, String... keyWords) {
        masterPM.getSearchingBlockCriteriaPM().addKeyWordLimit(fieldReferId, keyWords);
    }

    public void queryWithPreloaded(final Set<CriteriaItem> preloadCriteriaItems) {
        masterPM.queryWithPreloaded(preloadCriteriaItems);
    }

    public void customizeSearchAction(Action customizedSearchAction) {
        masterPM.customizeSearchAction(customizedSearchAction);
    }

    public Set<CriteriaItem> getCurrentCriteriaItems() {
        return masterPM.getSearchingBlockCriteriaPM().getCurrentCriteriaItems();
    }

    public ValueContext[] getValueContexts() {
        return masterPM.getValueContexts();
    }

    public Class getEffectiveTemplateClass(Object indexOrBlock) {
        return findBlockFullPM(indexOrBlock).getEffectiveTemplateClass();
    }

    public Map<String, String> getCriteriaTitles() {
        return masterPM.getSearchingBlockCriteriaPM().getTitles();
    }

    /**
     * Picks the insert action by visual style. For example, with style VISUAL_STYLE_FORM (1) and
     * the form insert enabled, the form action runs. A disabled action or the chart style (2) does
     * nothing. The event passed is null.
     */
    public void performInsert(Object indexOrBlock) {
        BlockFullPM blockFullPM = findBlockFullPM(indexOrBlock);
        // simulation of shortcut execution
        if (
                MasterViewBuilder.VISUAL_STYLE_TABLE ==
                        blockFullPM.getVisualStyle()
                        && blockFullPM.getBlockTablePM().getInsertAction().isEnabled()
        ) {
            blockFullPM.getBlockTablePM().getInsertAction().actionPerformed(null);
        } else if (
                MasterViewBuilder.VISUAL_STYLE_FORM ==
                        blockFullPM.getVisualStyle()
                        && blockFullPM.getBlockFormPM().getInsertAction().isEnabled()
        ) {
            blockFullPM.getBlockFormPM().getInsertAction().actionPerformed(null);
        }
    }

    public void setDuplicateActionAvailable(Object indexOrBlock, boolean duplicateActionAvailable) {
        findBlockFullPM(indexOrBlock).setDuplicateActionAvailable(duplicateActionAvailable);
    }

    public void setInsertActionAvailable(Object indexOrBlock, boolean insertActionAvailable) {
        findBlockFullPM(indexOrBlock).setInsertActionAvailable(insertActionAvailable);
    }

    public void setRemoveActionAvailable(Object indexOrBlock, boolean removeActionAvailable) {
        findBlockFullPM(indexOrBlock).setRemoveActionAvailable(removeActionAvailable);
    }

    public void setLockActionAvailable(Object indexOrBlock, boolean lockActionAvailable) {
        findBlockFullPM(indexOrBlock).setLockActionAvailable(lockActionAvailable);
    }

    boolean isWorking(Object indexOrBlock) {
        return findBlockFullPM(indexOrBlock).isWorking();
    }

    ListSelectionModel getSelectionModel(Object indexOrBlock) {
        return findBlockFullPM(indexOrBlock).getBlockTablePM().getListSelectionModel();
    }

    BlockFullPM getBlockFullPM(Object indexOrBlock) {
        return findBlockFullPM(indexOrBlock);
    }

    BlockFullView getBlockFullView(Object indexOrBlock) {
        return findBlockFullView(indexOrBlock);
    }

    @Deprecated
    Block getBlock(int viewIndex) {
        return masterPM.getBlock(viewIndex);
    }

    MasterPM getMasterPM() {
        return masterPM;
    }

    List<Object> getMultiSelectedObjects(Object indexOrBlock, String relateIdPath) {
        return findBlockFullPM(indexOrBlock).getBlockTablePM().getMultiSelectedObjects(relateIdPath);
    }

    boolean isMultiSelectionMode(Object indexOrBlock) {
        return findBlockFullPM(indexOrBlock).getBlockTablePM().isMultiSelectionMode();
    }

    void replaceRow(Object indexOrBlock, int rowIndex, Object newRecord, boolean highlight) {
        findBlockFullPM(indexOrBlock).replaceRow(rowIndex, newRecord, highlight);
    }

    /**
     * Wires the search action and both listeners, builds the nested cascading tree, and swaps it
     * in for the placeholder.
     */
    private void postInit() {
        searchingBlockCriteriaView.setSearchAction(masterPM.getSearchAction());
        masterPM.getSearchingBlockCriteriaPM().addPropertyChangeListener(
                (PropertyChangeListener) this
        );
        masterPM.addMasterPMListener((MasterPMListener) this);
        buildCascadingView(mainCascadingView, searchingBlockFullView);
        ((GroupLayout) getLayout()).replace(
                mainCascadingViewPlaceHolder,
                mainCascadingView
        );
        // Transfer use fixes the view to advanced search, hides the style and modification
        // controls, shows multi-selection, and turns off duplicate, insert, remove, commit and
        // revert.
        if (forTransferUse) {
            requestGenericSearch(false);
            setSwitchingSearchStyleVisible(false);
            topBlockFullView.setStyleToggleVisible(false);
            topBlockFullView.setStandardModificationVisible(false);
            topBlockFullView.setMultiSelectionVisible(true);
            masterPM.getMaster().getTopBlock().setDocumentMode(true);
            // Fires the toggle action once, flipping the multi-selection mode from whatever state
            // it has right after construction.
            masterPM.getSearchingBlockFullPM().getBlockTablePM().getToggleMultiSelectionAction().actionPerformed(null);
            masterPM.getSearchingBlockFullPM().getBlockTablePM().setDocumentModificationEnabled(true);
            masterPM.getSearchingBlockFullPM().setDuplicateActionAvailable(false);
            masterPM.getSearchingBlockFullPM().setInsertActionAvailable(false);
            masterPM.getSearchingBlockFullPM().setRemoveActionAvailable(false);
            masterPM.getSearchingBlockFullPM().setCommitActionAvailable(false);
            masterPM.getSearchingBlockFullPM().setRevertActionAvailable(false);
        }
    }

    /**
     * Builds the views depth-first. Every PM reached must have an entry in the map, even an empty
     * list, or the loop throws NullPointerException. Example: root A with children [B, C] and B
     * with [D] yields views in the order A, B, D, C and children A→[B, C], B→[D], D→[], C→[].
     */
    private BlockFullView buildBlockFullViews(BlockFullPM blockFullPM, Map<BlockFullPM, List<BlockFullPM>> mappedBlockFullPMs) {
        BlockFullView blockFullView = new BlockFullView(blockFullPM);
        viewToPM.put(blockFullView, blockFullPM);
        pmToView.put(blockFullPM, blockFullView);
        List<BlockFullView> subBlockFullViews = new ArrayList<BlockFullView>();
        for (BlockFullPM subBlockFullPM : mappedBlockFullPMs.get(blockFullPM)) {
            BlockFullView subBlockFullView = buildBlockFullViews(subBlockFullPM, mappedBlockFullPMs);
            subBlockFullViews.add(subBlockFullView);
        }
        mappedBlockFullViews.put(blockFullView, subBlockFullViews);
        return blockFullView;
    }

    /**
     * A leaf is added directly with its description and toggle action. A parent is wrapped in a
     * new CascadingView headed by its own view, sized for 13 table rows, and its children are
     * recursed into that wrapper. Example: A→[B, C] adds wrapper(A) holding B and C.
     */
    private void buildCascadingView(CascadingView cascadingView, BlockFullView blockFullView) {
        cascadingView.addCascadingViewListener(
                (CascadingViewListener) this
        );
        // Read-only access keeps this recursion from altering the shared child lists.
        List<BlockFullView> subBlockFullViews = Collections.unmodifiableList(mappedBlockFullViews.get(blockFullView));
        if (subBlockFullViews.isEmpty()) {
            cascadingView.addCascadedView(
                    blockFullView,
                    blockFullView.getDescription(),
                    masterPM.getToggleSearchingBlockActions().get(viewToPM.get(blockFullView))
            );
        } else {
            CascadingView wrappingCascadingView = new CascadingView(
                    blockFullView,
                    blockFullView.getDescription(),
                    getBlockTableViewTabbedPaneHeight(),
                    false);
            // The title is null because the wrapper already shows the block description.
            cascadingView.addCascadedView(
                    wrappingCascadingView,
                    null,
                    masterPM.getToggleSearchingBlockActions().get(viewToPM.get(blockFullView))
            );
            for (BlockFullView subBlockFullView : subBlockFullViews) {
                buildCascadingView(wrappingCascadingView, subBlockFullView);
            }
        }
    }

    private int getBlockTableViewTabbedPaneHeight() {
        // Always measured on the current searching view, whichever block is being wrapped.
        return searchingBlockFullView.getPreferredHeight(
                BLOCK_TABLE_VIEW_ROW_COUNT
        );
    }

    /**
     * A negative Integer gives the searching view, and 0 to n-1 gives its nth direct child.
     * Example: with children [B, C], -1→searching, 1→C and 2→null. A Block may resolve to any
     * built view, and any other argument, including null, gives null.
     */
    private BlockFullView findBlockFullView(Object indexOrBlock) {
        if (indexOrBlock instanceof Integer) {
            int index = (Integer) indexOrBlock;
            if (index < 0) {
                return searchingBlockFullView;
            } else {
                List<BlockFullView> subBlockFullViews = Collections.unmodifiableList(
                        mappedBlockFullViews.get(searchingBlockFullView)
                );
                if (index < subBlockFullViews.size()) {
                    return subBlockFullViews.get(index);
                } else {
                    return null;
                }
            }
        } else if (indexOrBlock instanceof Block) {
            Block block = (Block) indexOrBlock;
            if (block == null) {
                return null;
            }
            return pmToView.get(
                    masterPM.getBlockFullPM(
                            block
                    )
            );
        }
        return null;
    }

    private BlockFullPM findBlockFullPM(Object indexOrBlock) {
        BlockFullView blockFullView = findBlockFullView(indexOrBlock);
        // A null view passes through as null.
        return null != blockFullView ? viewToPM.get(blockFullView) : null;
    }

    // =========================== GUI-related ============================
    private void initComponents() {//GEN-BEGIN:initComponents
        // The label only reserves space, preferring 799 by 599 and able to grow, until postInit
        // replaces it.
        mainCascadingViewPlaceHolder = new JLabel();

        // Leaves a 1-pixel gap on the left and bottom edges.
        setBorder(BorderFactory.createEmptyBorder(0, 1, 1, 0));

        mainCascadingViewPlaceHolder.setHorizontalAlignment(SwingConstants.CENTER);
        mainCascadingViewPlaceHolder.setText("MAIN CASCADING VIEW PLACE HOLDER");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(mainCascadingViewPlaceHolder, GroupLayout.DEFAULT_SIZE, 799, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(mainCascadingViewPlaceHolder, GroupLayout.DEFAULT_SIZE, 599, Short.MAX_VALUE)
        );
    }//GEN-END:initComponents

    /**
     * Must be declared before stringSearch, because field initializers run in textual order.
     */
    private final ResourceBundle bundle = BundleGetter.getBundle();
    // ========================== P-M Attributes ==============================
    private final MasterPM masterPM;
    /**
     * Read only in postInit.
     */
    private final boolean forTransferUse;
    // ========================== Mapping Attribute ==============================
    private final Map<BlockFullView, BlockFullPM> viewToPM = new HashMap<BlockFullView, BlockFullPM>();
    /**
     * The inverse of viewToPM. Both maps are filled only in buildBlockFullViews.
     */
    private final Map<BlockFullPM, BlockFullView> pmToView = new HashMap<BlockFullPM, BlockFullView>();
    /**
     * Every built view has an entry, and leaves map to empty lists.
     */
    private final Map<BlockFullView, List<BlockFullView>> mappedBlockFullViews = new HashMap<BlockFullView, List<BlockFullView>>();
    /**
     * Holds one criteria view per criteria PM. All of them are released in cleanup.
     */
    private final Map<CriteriaPM, CriteriaView> cachedCriteriaViews = new HashMap<CriteriaPM, CriteriaView>();
    // ========================== View Attribute ==============================
    private final BlockFullView topBlockFullView;
    private final String stringSearch = bundle.getString("STRING_SEARCH");
    /**
     * Replaced on each searching-block switch. Integer lookups are relative to this view.
     */
    private BlockFullView searchingBlockFullView;
    private CriteriaView searchingBlockCriteriaView;
    /**
     * Rebuilt on every switch, so the reference must not be held elsewhere.
     */
    private CascadingView mainCascadingView;
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel mainCascadingViewPlaceHolder;
    // End of variables declaration//GEN-END:variables

    private static final int CRITERIA_VIEW_ROW_COUNT = 4;
    /**
     * Used to size the wrappers around parent blocks.
     */
    private static final int BLOCK_TABLE_VIEW_ROW_COUNT = 13;
    private static final String TITLE_SEPARATOR = " - ";
}
