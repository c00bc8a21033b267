/*
 * Presents one Block in one of four visual styles (table, form, chart or matrix) by holding one
 * sub-PM per style and switching between them. The table PM is always built. The form,
 * aggregation, chart and matrix PMs exist only when the constructor flag, or the block's
 * calculator, chart or matrix adapter, calls for them, so each use of them checks for null. Style
 * actions, an idle/working indicator and three divert actions are exposed; the divert actions
 * forward to the table or form PM that matches the current style. Block events set a shared
 * enablement flag. That flag, together with changes in the wrapped actions' enabled state, drives
 * the enabled state of the style and divert actions, while style, find and multi-selection changes
 * are published as property change events.
 */
package com.bririren.framework;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Arrays;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class BlockFullPM extends BlockAdapter
    implements ValueContext, PropertyChangeListener {

    /**
     * propertyName of multiSelectionVisible changes
     */
    public static final String PROP_MULTISELECTIONVISIBLE = "multiSelectionVisible";
    /**
     * propertyName of findVisible changes
     */
    public static final String PROP_FINDVISIBLE = "findVisible";
    /**
     * propertyName of visualStyle changes
     */
    public static final String PROP_VISUALSTYLE = "visualStyle";
    /**
     * value of visual-style-TABLE
     */
    public static final int VISUAL_STYLE_TABLE = 0;
    /**
     * value of visual-style-FORM
     */
    public static final int VISUAL_STYLE_FORM = 1;
    /**
     * value of visual-style-CHART
     */
    public static final int VISUAL_STYLE_CHART = 2;
    /**
     * value of visual-style-MATRIX
     */
    public static final int VISUAL_STYLE_MATRIX = 3;

    private static final Log LOG = LogFactory.getLog(BlockFullPM.class);
    private static final Icon IDLE_ICON = new ImageIcon(
        BlockFullPM.class.getResource("/com/bririren/framework/resource/blue16.png"));
    private static final Icon WORKING_ICON = new ImageIcon(
        BlockFullPM.class.getResource("/com/bririren/framework/resource/red16_4.png"));

    private final ResourceBundle bundle = BundleGetter.getBundle();
    private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    private final Block block;
    private final Properties blockConfig;
    /**
     * Always non-null; the form, aggregation, chart and matrix PMs below may be null, as decided
     * in the constructor.
     */
    private final BlockTablePM blockTablePM;
    private final BlockFormPM blockFormPM;
    private final BlockAggregationPM blockAggregationPM;
    private final BlockChartPM blockChartPM;
    private final BlockMatrixPM blockMatrixPM;
    private final Action tableStyleAction;
    private final Action formStyleAction;
    private final Action chartStyleAction;
    private final Action matrixStyleAction;
    /**
     * Carries only an icon and a tooltip that show idle or working; its actionPerformed does
     * nothing.
     */
    private final Action indicatorAction;
    /**
     * The three divert actions forward to the duplicate, insert or remove action of the PM for the
     * current visualStyle; their enabled state is computed in divertEnablements.
     */
    private final Action divertDuplicateAction;
    private final Action divertInsertAction;
    private final Action divertRemoveAction;
    private boolean multiSelectionVisible = false;
    private boolean findVisible = true;
    /**
     * One of the VISUAL_STYLE_* constants; changed only through setVisualStyle, so listeners and
     * the divert actions follow every change.
     */
    private int visualStyle = VISUAL_STYLE_TABLE;
    /**
     * True while the block is idle and false from blockInitiated until blockDataExhausted or
     * blockDataTruncated; isWorking returns its negation, and the style and divert actions are
     * disabled while it is false.
     */
    private boolean enablement = false;

    /**
     * Loads the block's configuration through ConfigUtility and builds no form PM.
     */
    public BlockFullPM(Block block) {
        this(block, null, false);
    }

    /**
     * A null blockConfig is replaced by the configuration ConfigUtility loads for the block; that
     * one Properties object is then shared by the sub-PMs and the divider-location methods. The
     * table PM must exist before the divert actions, which copy its actions' names and icons.
     */
    public BlockFullPM(Block block, Properties blockConfig, boolean createFormPM) {
        super();
        this.block = block;

        if (blockConfig == null) {
            this.blockConfig = ConfigUtility.loadBlockConfig(this.block);
        } else {
            this.blockConfig = blockConfig;
        }

        blockTablePM = new BlockTablePM(this.block, this.blockConfig);
        blockFormPM = createFormPM ?
            new BlockFormPM(this.block, this.blockConfig) : null;
        blockAggregationPM = this.block.hasCalculator() ?
            new BlockAggregationPM(this.block, this.blockConfig) : null;
        blockChartPM = this.block.hasChart() ?
            new BlockChartPM(this.block, this.blockConfig) : null;
        // The matrix PM is built from the block alone, without blockConfig.
        blockMatrixPM = this.block.getMatrixAdapter() == null ?
            null : new BlockMatrixPM(block);
        tableStyleAction = new AbstractAction(
            bundle.getString("ACTION_TABLE_STYLE"), new ImageIcon(getClass().getResource("/com/bririren/framework/resource/table16_3.png"))) {

            @Override
            public void actionPerformed(ActionEvent e) {
                doTableStyle();
            }
        };
        formStyleAction = new AbstractAction(
            bundle.getString("ACTION_FORM_STYLE"), new ImageIcon(getClass().getResource("/com/bririren/framework/resource/form16_2.png"))) {

            @Override
            public void actionPerformed(ActionEvent e) {
                doFormStyle();
            }
        };
        chartStyleAction = new AbstractAction(
            bundle.getString("ACTION_CHART_STYLE"), new ImageIcon(getClass().getResource("/com/bririren/framework/resource/barchart16.png"))) {

            @Override
            public void actionPerformed(ActionEvent e) {
                doChartStyle();
            }
        };
        matrixStyleAction = new AbstractAction(
            bundle.getString("ACTION_MATRIX_STYLE"), new ImageIcon(getClass().getResource("/com/bririren/framework/resource/2d16.png"))) {

            @Override
            public void actionPerformed(ActionEvent e) {
                doMatrixStyle();
            }
        };
        indicatorAction = new AbstractAction(null, IDLE_ICON) {

            @Override
            public void actionPerformed(ActionEvent e) {}
        };
        divertDuplicateAction = new AbstractAction(
            (String) blockTablePM.getDuplicateAction().getValue(Action.NAME),
            (Icon) blockTablePM.getDuplicateAction().getValue(Action.SMALL_ICON)) {

            @Override
            public void actionPerformed(ActionEvent e) {
                doDivertDuplicate(e);
            }
        };
        divertInsertAction = new AbstractAction(
            (String) blockTablePM.getInsertAction().getValue(Action.NAME),
            (Icon) blockTablePM.getInsertAction().getValue(Action.SMALL_ICON)) {

            @Override
            public void actionPerformed(ActionEvent e) {
                doDivertInsert(e);
            }
        };
        divertRemoveAction = new AbstractAction(
            (String) blockTablePM.getRemoveAction().getValue(Action.NAME),
            (Icon) blockTablePM.getRemoveAction().getValue(Action.SMALL_ICON)) {

            @Override
            public void actionPerformed(ActionEvent e) {
                doDivertRemove(e);
            }
        };

        // Runs last because it registers listeners and calls resetEnablements, which reads every
        // action field; earlier, those fields would still be null.
        postInit();
    }

    /**
     * Reports the name of the block's effective template class as this context's name.
     */
    public String getConextName() {
        return block.getEffectiveTemplateClass().getName();
    }

    /**
     * Delegates to the PM of the current style; in chart or matrix style, or in form style without
     * a form PM, the result is null.
     */
    public Object getContextValue(String valueId) {
        Object result = null;
        if (VISUAL_STYLE_TABLE == visualStyle) {
            result = blockTablePM.getContextValue(valueId);
        } else if (VISUAL_STYLE_FORM == visualStyle &&
            blockFormPM != null) {
            result = blockFormPM.getContextValue(valueId);
        }
        return result;
    }

    /**
     * Registered in postInit on the table and form PMs' duplicate, insert and remove actions;
     * whenever one of them toggles "enabled", the divert actions are recomputed to mirror it.
     */
    public void propertyChange(PropertyChangeEvent evt) {
        if ("enabled".equals(evt.getPropertyName())) {
            divertEnablements();
        }
    }

    /**
     * Loading has started: the flag goes false, which disables the style and divert actions and
     * shows the working icon.
     */
    public void blockInitiated(Block source) {
        resetEnablements(false);
    }

    /**
     * Loading has finished: restores the idle state and icon.
     */
    public void blockDataExhausted(Block source) {
        resetEnablements(true);
    }

    /**
     * Treated the same as exhaustion.
     */
    public void blockDataTruncated(Block source) {
        blockDataExhausted(source);
    }

    /**
     * Keeps the current flag but re-runs resetEnablements, because the style actions also depend
     * on block.isModified, which this modification may have changed.
     */
    public void blockModified(
        Block source, int index, int modifiedType, Object modifiedObject) {

        resetEnablements(enablement);
    }

    /**
     * Cleans up each sub-PM that exists, then the block itself.
     */
    public void cleanup() {
        blockTablePM.cleanup();
        if (blockFormPM != null) {
            blockFormPM.cleanup();
        }
        if (blockAggregationPM != null) {
            blockAggregationPM.cleanup();
        }
        if (blockChartPM != null) {
            blockChartPM.cleanup();
        }
        if (blockMatrixPM != null) {
            blockMatrixPM.cleanup();
        }
        block.cleanup();
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

    public String getDescription() {
        return blockTablePM.getDescription();
    }

    public Class getEffectiveTemplateClass() {
        return block.getEffectiveTemplateClass();
    }

    public void persistCurrentConfig() {
        blockTablePM.persistCurrentConfig();
    }

    /**
     * Only the table and form PMs reload configuration; the aggregation, chart and matrix PMs are
     * not touched.
     */
    public void reConfig() {
        blockTablePM.reConfig();
        if (blockFormPM != null) {
            blockFormPM.reConfig();
        }
    }

    /**
     * Routes to the PM of the current style; in any other style the call is ignored.
     */
    public void activateSub(int index) {
        if (VISUAL_STYLE_TABLE == visualStyle) {
            blockTablePM.activateSub(index);
        } else if (VISUAL_STYLE_FORM == visualStyle &&
            blockFormPM != null) {
            blockFormPM.activateSub(index);
        }
    }

    /**
     * Switches through the same do*Style methods the style actions use, so the unsaved-changes
     * check still applies. Only table, form and chart are recognised; any other value, or a style
     * whose PM is null, leaves the style unchanged.
     */
    public void requestVisualStyle(int visualStyle) {
        if (VISUAL_STYLE_TABLE == visualStyle &&
            blockTablePM != null) {
            doTableStyle();
        } else if (VISUAL_STYLE_FORM == visualStyle &&
            blockFormPM != null) {
            doFormStyle();
        } else if (VISUAL_STYLE_CHART == visualStyle &&
            blockChartPM != null) {
            doChartStyle();
        }
    }

    /**
     * Applied to both table and form PMs, whichever style is shown, so the two stay consistent
     * after a switch.
     */
    public void setStandardModificationEnabled(boolean forStandardModification) {
        blockTablePM.setStandardModificationEnabled(forStandardModification);
        if (blockFormPM != null) {
            blockFormPM.setStandardModificationEnabled(forStandardModification);
        }
    }

    public boolean isWorking() {
        return !enablement;
    }

    /**
     * Routed like activateSub: only table or form style with the matching PM takes the row.
     */
    public void replaceRow(
        int row, Object rowObject, boolean byPassRecordControl) {

        if (VISUAL_STYLE_TABLE == visualStyle &&
            blockTablePM != null) {
            blockTablePM.replaceRow(row, rowObject, byPassRecordControl);
        } else if (VISUAL_STYLE_FORM == visualStyle &&
            blockFormPM != null) {
            blockFormPM.replaceRow(row, rowObject, byPassRecordControl);
        }
    }

    /**
     * This and the availability setters below give the same value to the table PM and, when
     * present, the form PM.
     */
    public void setDuplicateActionAvailable(boolean available) {
        blockTablePM.setDuplicateActionAvailable(available);
        if (blockFormPM != null) {
            blockFormPM.setDuplicateActionAvailable(available);
        }
    }

    public void setInsertActionAvailable(boolean available) {
        blockTablePM.setInsertActionAvailable(available);
        if (blockFormPM != null) {
            blockFormPM.setInsertActionAvailable(available);
        }
    }

    public void setRemoveActionAvailable(boolean available) {
        blockTablePM.setRemoveActionAvailable(available);
        if (blockFormPM != null) {
            blockFormPM.setRemoveActionAvailable(available);
        }
    }

    public void setLockActionAvailable(boolean available) {
        blockTablePM.setLockActionAvailable(available);
        if (blockFormPM != null) {
            blockFormPM.setLockActionAvailable(available);
        }
    }

    public void setCommitActionAvailable(boolean available) {
        blockTablePM.setCommitActionAvailable(available);
        if (blockFormPM != null) {
            blockFormPM.setCommitActionAvailable(available);
        }
    }

    public void setRevertActionAvailable(boolean available) {
        blockTablePM.setRevertActionAvailable(available);
        if (blockFormPM != null) {
            blockFormPM.setRevertActionAvailable(available);
        }
    }

    /**
     * Negative values and values equal to the stored location are ignored, so nothing is written
     * in those cases. Example: stored 200; passing 200 or -1 does nothing, while passing 250
     * updates blockConfig and saves it as user config.
     */
    public void updateAndPersistPreferredDividerLocation(
        int preferredDividerLocation) {

        if (preferredDividerLocation >= 0 && preferredDividerLocation !=
            PropertyUtility.getDividerLocation(
            blockConfig, block.getEffectiveName())) {

            PropertyUtility.updateDividerLocation(
                blockConfig, block.getEffectiveName(), preferredDividerLocation);
            ConfigUtility.updateUserConfig(block, blockConfig);
        }
    }

    /**
     * Reads from the shared blockConfig under the block's effective name.
     */
    public int getPreferredDividerLocation() {
        return PropertyUtility.getDividerLocation(
            blockConfig, block.getEffectiveName());
    }

    public boolean isDocumentMode() {
        return block.isDocumentMode();
    }

    /**
     * Does nothing when the block has no calculator and so no aggregation PM.
     */
    public void expandAggregations() {
        if (blockAggregationPM != null) {
            blockAggregationPM.expandAggregation();
        }
    }

    /**
     * Registers this PM as value context on the block and all nested sub-blocks, listens to block
     * events and to the six wrapped actions, and copies names into tooltips, then starts in the
     * idle state.
     */
    private void postInit() {
        addValueContextRecursively(block, this);
        block.addBlockListener(this);
        blockTablePM.getDuplicateAction().addPropertyChangeListener(this);
        blockTablePM.getInsertAction().addPropertyChangeListener(this);
        blockTablePM.getRemoveAction().addPropertyChangeListener(this);
        if (blockFormPM != null) {
            blockFormPM.getDuplicateAction().addPropertyChangeListener(this);
            blockFormPM.getInsertAction().addPropertyChangeListener(this);
            blockFormPM.getRemoveAction().addPropertyChangeListener(this);
        }

        putActionValues(tableStyleAction);
        putActionValues(formStyleAction);
        putActionValues(chartStyleAction);
        putActionValues(matrixStyleAction);
        // The indicator has no name, so this sets no real description; the resetEnablements call
        // right after supplies one.
        putActionValues(indicatorAction);
        resetEnablements(true);
    }

    /**
     * Uses the action's name as both its tooltip and its long description.
     */
    private void putActionValues(Action action) {
        action.putValue(
            Action.SHORT_DESCRIPTION, action.getValue(Action.NAME));
        action.putValue(
            Action.LONG_DESCRIPTION, action.getValue(Action.NAME));
    }

    /**
     * Each style action is enabled only while idle, only when the block has no unsaved changes and
     * only when its PM exists. For example, with enablement true but the block modified, all four
     * style actions are disabled, so changes must be committed or reverted before switching. This
     * also swaps the indicator's icon and tooltip between idle and working.
     */
    private void resetEnablements(boolean enablement) {

        this.enablement = enablement;
        tableStyleAction.setEnabled(
            this.enablement && !block.isModified());
        formStyleAction.setEnabled(
            this.enablement && !block.isModified() && blockFormPM != null);
        chartStyleAction.setEnabled(
            this.enablement && !block.isModified() && blockChartPM != null);
        matrixStyleAction.setEnabled(
            this.enablement && !block.isModified() && blockMatrixPM != null);
        indicatorAction.putValue(
            Action.SMALL_ICON, this.enablement ? IDLE_ICON : WORKING_ICON);
        indicatorAction.putValue(
            Action.SHORT_DESCRIPTION, this.enablement ?
            bundle.getString("ACTION_INDICATE_IDLE") :
            bundle.getString("ACTION_INDICATE_WORKING"));
        // The long description mirrors the tooltip just set.
        indicatorAction.putValue(
            Action.LONG_DESCRIPTION, indicatorAction.getValue(Action.SHORT_DESCRIPTION));

        // Refreshed last because the divert actions depend on the flag just stored.
        divertEnablements();
    }

    /**
     * Since && binds tighter than ||, each test reads as idle and either (table style and the
     * table action enabled) or (form style, form PM present and the form action enabled). In chart
     * or matrix style all three divert actions are therefore disabled.
     */
    private void divertEnablements() {
        divertDuplicateAction.setEnabled(
            enablement && (
                VISUAL_STYLE_TABLE == visualStyle &&
                blockTablePM.getDuplicateAction().isEnabled() ||
                VISUAL_STYLE_FORM == visualStyle &&
                blockFormPM != null &&
                blockFormPM.getDuplicateAction().isEnabled()));
        divertInsertAction.setEnabled(
            enablement && (
                VISUAL_STYLE_TABLE == visualStyle &&
                blockTablePM.getInsertAction().isEnabled() ||
                VISUAL_STYLE_FORM == visualStyle &&
                blockFormPM != null &&
                blockFormPM.getInsertAction().isEnabled()));
        divertRemoveAction.setEnabled(
            enablement && (
                VISUAL_STYLE_TABLE == visualStyle &&
                blockTablePM.getRemoveAction().isEnabled() ||
                VISUAL_STYLE_FORM == visualStyle &&
                blockFormPM != null &&
                blockFormPM.getRemoveAction().isEnabled()));
    }

    /**
     * Depth-first: registers the context on the block, then on each sub-block and all of their
     * descendants.
     */
    private void addValueContextRecursively(
        Block block, ValueContext valueContext) {

        block.addValueContext(valueContext);
        Block[] subBlocks = block.getSubBlocks();
        for (Block subBlock : subBlocks) {
            addValueContextRecursively(subBlock, valueContext);
        }
        // Nulls the entries of the array obtained from getSubBlocks once every sub-block has been
        // visited.
        Arrays.fill(subBlocks, null);
    }

    /**
     * Leaving form style with unsaved changes shows an information dialog and returns, keeping the
     * form. Otherwise the table realizes its data and is linked to the form's record and active
     * sub-block. From chart or matrix style it switches directly, with no check.
     */
    private void doTableStyle() {
        if (VISUAL_STYLE_FORM == visualStyle) {
            if (block.isModified()) {
                JOptionPane.showMessageDialog(
                    null,
                    bundle.getString("MESSAGE_COMMIT_OR_REVERT_CHANGES_FIRST"),
                    (String) tableStyleAction.getValue(Action.NAME),
                    JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            blockTablePM.realizeData();
            if (blockFormPM != null) {
                int recordIndex = blockFormPM.getLinkedIndex();
                int activatingSubBlockIndex = blockFormPM.getActivatedSubBlockIndex();
                blockTablePM.link(recordIndex, activatingSubBlockIndex);
            }
        }
        setVisualStyle(VISUAL_STYLE_TABLE);
    }

    /**
     * Mirrors doTableStyle: leaving table style with unsaved changes aborts with a dialog;
     * otherwise the form is linked to the lowest selected table row and the table's active
     * sub-block.
     */
    private void doFormStyle() {
        if (VISUAL_STYLE_TABLE == visualStyle) {
            if (block.isModified()) {
                JOptionPane.showMessageDialog(
                    null,
                    bundle.getString("MESSAGE_COMMIT_OR_REVERT_CHANGES_FIRST"),
                    (String) formStyleAction.getValue(Action.NAME),
                    JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            if (blockFormPM != null) {
                // ListSelectionModel returns -1 when nothing is selected, and that value is passed
                // to link unchanged.
                int recordIndex = blockTablePM.getListSelectionModel().
                    getMinSelectionIndex();
                int activatingSubBlockIndex = blockTablePM.getActivatedSubBlockIndex();
                blockFormPM.link(recordIndex, activatingSubBlockIndex, true);
            }
        }
        setVisualStyle(VISUAL_STYLE_FORM);
    }

    /**
     * Chart and matrix styles switch without any unsaved-changes check or linking.
     */
    private void doChartStyle() {
        setVisualStyle(VISUAL_STYLE_CHART);
    }

    private void doMatrixStyle() {
        setVisualStyle(VISUAL_STYLE_MATRIX);
    }

    /**
     * Runs the current style's wrapped action with the original event; the insert and remove
     * variants below route the same way, and nothing happens in chart or matrix style.
     */
    private void doDivertDuplicate(ActionEvent e) {
        if (VISUAL_STYLE_TABLE == visualStyle) {
            blockTablePM.getDuplicateAction().actionPerformed(e);
        } else if (VISUAL_STYLE_FORM == visualStyle &&
            blockFormPM != null) {
            blockFormPM.getDuplicateAction().actionPerformed(e);
        }
    }

    private void doDivertInsert(ActionEvent e) {
        if (VISUAL_STYLE_TABLE == visualStyle) {
            blockTablePM.getInsertAction().actionPerformed(e);
        } else if (VISUAL_STYLE_FORM == visualStyle &&
            blockFormPM != null) {
            blockFormPM.getInsertAction().actionPerformed(e);
        }
    }

    private void doDivertRemove(ActionEvent e) {
        if (VISUAL_STYLE_TABLE == visualStyle) {
            blockTablePM.getRemoveAction().actionPerformed(e);
        } else if (VISUAL_STYLE_FORM == visualStyle &&
            blockFormPM != null) {
            blockFormPM.getRemoveAction().actionPerformed(e);
        }
    }

    public BlockTablePM getBlockTablePM() {
        return blockTablePM;
    }

    /**
     * Null unless the constructor was asked to create a form PM.
     */
    public BlockFormPM getBlockFormPM() {
        return blockFormPM;
    }

    /**
     * Null when the block has no calculator.
     */
    public BlockAggregationPM getBlockAggregationPM() {
        return blockAggregationPM;
    }

    /**
     * Null when the block has no chart.
     */
    public BlockChartPM getBlockChartPM() {
        return blockChartPM;
    }

    /**
     * Null when the block has no matrix adapter.
     */
    public BlockMatrixPM getBlockMatrixPM() {
        return blockMatrixPM;
    }

    public Action getTableStyleAction() {
        return tableStyleAction;
    }

    public Action getFormStyleAction() {
        return formStyleAction;
    }

    public Action getChartStyleAction() {
        return chartStyleAction;
    }

    public Action getMatrixStyleAction() {
        return matrixStyleAction;
    }

    public Action getIndicatorAction() {
        return indicatorAction;
    }

    /**
     * Unlike the table and form PMs' own actions, the divert actions follow the current style.
     */
    public Action getDivertDuplicateAction() {
        return divertDuplicateAction;
    }

    public Action getDivertInsertAction() {
        return divertInsertAction;
    }

    public Action getDivertRemoveAction() {
        return divertRemoveAction;
    }

    /**
     * PropertyChangeSupport skips the event when old and new values are equal, so listeners hear
     * only real changes.
     */
    public void setMultiSelectionVisible(boolean multiSelectionVisible) {
        boolean oldMultiSelectionVisible = this.multiSelectionVisible;
        this.multiSelectionVisible = multiSelectionVisible;
        propertyChangeSupport.firePropertyChange(
            PROP_MULTISELECTIONVISIBLE, oldMultiSelectionVisible, multiSelectionVisible);
    }

    public boolean isMultiSelectionVisible() {
        return multiSelectionVisible;
    }

    /**
     * Starts true; fires PROP_FINDVISIBLE only on a real change.
     */
    public void setFindVisible(boolean findVisible) {
        boolean oldFindVisible = this.findVisible;
        this.findVisible = findVisible;
        propertyChangeSupport.firePropertyChange(
            PROP_FINDVISIBLE, oldFindVisible, findVisible);
    }

    public boolean isFindVisible() {
        return findVisible;
    }

    public int getVisualStyle() {
        return visualStyle;
    }

    /**
     * Callers go through the do*Style methods. After firing PROP_VISUALSTYLE, the divert actions
     * are recomputed for the new style; for example, switching from table to chart disables all
     * three.
     */
    private void setVisualStyle(int visualStyle) {
        int oldVisualStyle = this.visualStyle;
        this.visualStyle = visualStyle;
        propertyChangeSupport.firePropertyChange(
            PROP_VISUALSTYLE, oldVisualStyle, visualStyle);
        divertEnablements();
    }
}
