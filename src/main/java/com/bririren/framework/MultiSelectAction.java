/*
 * Swing action base that, when fired, gathers the objects selected in one block of a compound view
 * and passes them as a list to the subclass's act method. The constructor resolves the block,
 * either given directly or looked up by a legacy index. It then caches the block's selection model
 * and BlockFullPM from whichever of EnquiryView, MasterView or DocumentView the view is, and
 * finally sets the icon. At action time the visual style picks the source: style 0 uses the view's
 * own multi-selection list or a single selected row, and style 1 uses the form's linked index.
 */
package com.bririren.framework;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.ListSelectionModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class MultiSelectAction extends AbstractAction {

    private static final Log LOG = LogFactory.getLog(MultiSelectAction.class);
    /**
     * Every view-dependent call below tests for EnquiryView, MasterView and DocumentView in turn,
     * and falls back to null or to doing nothing for any other view type.
     */
    protected final View compoundView;
    protected final Block block;
    protected final String concernedFieldName;

    /**
     * Deprecated, use {@link #MultiSelectAction(
     * com.bririren.framework.View, com.bririren.framework.Block, java.lang.String)}
     * instead.
     */
    @Deprecated
    protected final int blockViewIndex;
    /**
     * Selection model for single selection mode. May be null if there is no
     * such model accessible from compound view.
     */
    private final ListSelectionModel selectionModel;
    /**
     * Its visual style and getBlockFormPM result decide, on each action, where the selection is
     * read from; it is null when the view is none of the three known types.
     */
    private final BlockFullPM blockFullPM;

    /**
     * Deprecated, use {@link #MultiSelectAction(
     * com.bririren.framework.View, com.bririren.framework.Block, java.lang.String)}
     * instead.
     */
    @Deprecated
    public MultiSelectAction(
        final View compoundView, final int blockViewIndex,
        final String concernedFieldName) {
        // The cast boxes the int into an Integer, which sends this call into the index branch of
        // the private constructor rather than the Block one.
        this(compoundView, (Object) blockViewIndex, concernedFieldName);
    }

    public MultiSelectAction(
        final View compoundView, final Block block,
        final String concernedFieldName) {
        this(compoundView, (Object) block, concernedFieldName);
    }

    private MultiSelectAction(
        final View compoundView, final Object indexOrBlock,
        final String concernedFieldName) {
        this.compoundView = compoundView;
        this.concernedFieldName = concernedFieldName;
        // An Integer means the legacy index form: the block is fetched from the view by index, and
        // stays null for a view of any other type.
        if (indexOrBlock instanceof Integer) {
            this.blockViewIndex = (Integer) indexOrBlock;
            if (compoundView instanceof EnquiryView) {
                this.block =
                    ((EnquiryView) this.compoundView).getBlock(
                    blockViewIndex);
            } else if (compoundView instanceof MasterView) {
                this.block =
                    ((MasterView) this.compoundView).getBlock(blockViewIndex);
            } else if (compoundView instanceof DocumentView) {
                this.block =
                    ((DocumentView) this.compoundView).getBlock(blockViewIndex);
            } else {
                this.block = null;
            }
        } else {
            // Integer.MAX_VALUE marks that no index was given; any Block argument, null included,
            // takes this branch.
            this.blockViewIndex = Integer.MAX_VALUE;
            this.block = (Block) indexOrBlock;
        }

        // Cache block-level information.
        if (compoundView instanceof EnquiryView) {
            this.selectionModel =
                ((EnquiryView) this.compoundView).getSelectionModel(block);
            this.blockFullPM =
                ((EnquiryView) this.compoundView).getBlockFullPM(block);
        } else if (compoundView instanceof MasterView) {
            this.selectionModel =
                ((MasterView) this.compoundView).getSelectionModel(block);
            this.blockFullPM =
                ((MasterView) this.compoundView).getBlockFullPM(block);
        } else if (compoundView instanceof DocumentView) {
            this.selectionModel =
                ((DocumentView) this.compoundView).getSelectionModel(block);
            this.blockFullPM =
                ((DocumentView) this.compoundView).getBlockFullPM(block);
        } else {
            this.selectionModel = null;
            this.blockFullPM = null;
        }
        postInit();
    }

    @Override
    public final void actionPerformed(final ActionEvent evt) {
        List<Object> objects = null;
        // With style 0, a view in multi-selection mode builds the list itself for
        // concernedFieldName; otherwise at most one row becomes a one-element list. For any other
        // style, or style 1 without a form, objects stays null and act receives null.
        if (0 == this.blockFullPM.getVisualStyle()) {
            if (this.compoundView instanceof EnquiryView) {
                if (((EnquiryView) this.compoundView).isMultiSelectionMode(
                    block)) {
                    objects = ((EnquiryView) this.compoundView).
                        getMultiSelectedObjects(block, this.concernedFieldName);
                } else {
                    objects = this.getSingleSelectionAsList();
                }
            } else if (this.compoundView instanceof MasterView) {
                if (((MasterView) this.compoundView).isMultiSelectionMode(
                    block)) {
                    objects = ((MasterView) this.compoundView).
                        getMultiSelectedObjects(block, this.concernedFieldName);
                } else {
                    objects = this.getSingleSelectionAsList();
                }
            } else if (this.compoundView instanceof DocumentView) {
                if (((DocumentView) this.compoundView).isMultiSelectionMode(
                    block)) {
                    objects = ((DocumentView) this.compoundView).
                        getMultiSelectedObjects(block, this.concernedFieldName);
                } else {
                    objects = this.getSingleSelectionAsList();
                }
            }
        } else if (1 == this.blockFullPM.getVisualStyle() &&
            this.blockFullPM.getBlockFormPM() != null) {
            objects = this.getSingleSelectionAsList();
        }
        // The list is emptied right after act returns, so a subclass that needs the objects later
        // must copy them.
        this.act(objects);
        if (objects != null) {
            objects.clear();
        }
    }

    /**
     * Receives null, an empty list when there is no usable single selection, or the selected
     * objects.
     */
    public abstract void act(List<Object> objects);

    public final ValueContext[] getValueContexts() {
        if (this.compoundView instanceof EnquiryView) {
            return ((EnquiryView) this.compoundView).getValueContexts();
        } else if (this.compoundView instanceof MasterView) {
            return ((MasterView) this.compoundView).getValueContexts();
        } else if (this.compoundView instanceof DocumentView) {
            return ((DocumentView) this.compoundView).getValueContexts();
        }
        return null;
    }

    public final ApplicationHome getApplicationHome() {
        final ValueContext[] valueContexts = getValueContexts();
        if (valueContexts == null) {
            return null;
        }
        final ApplicationHome answer =
            ValueContextUtility.findApplicationHome(valueContexts);
        // Every slot of the view's array is set to null after the lookup; the answer was found
        // before that, so it is unaffected.
        Arrays.fill(valueContexts, null);
        return answer;
    }

    /**
     * Returns an empty list when getSelectionIndex gives -1. A paginatable block in table style
     * takes the bean from the table model at column -1, while a non-paginatable block reads it
     * with readObjectNow.
     */
    private List<Object> getSingleSelectionAsList() {
        final List<Object> objects = new ArrayList<Object>();
        final int selectionIndex = this.getSelectionIndex();
        if (selectionIndex < 0) {
            return objects;
        }
        Object bean = null;
        if (this.block.isPaginatable()) {
            if (0 == this.blockFullPM.getVisualStyle()) {
                final BlockTableModel tableModel =
                    this.blockFullPM.getBlockTablePM().getBlockTableModel();
                bean = tableModel.getValueAt(selectionIndex, -1);
            } else {
                bean = null; // TODO for paginatable block form
            }
        } else {
            bean = this.block.readObjectNow(selectionIndex, null);
        }
        objects.add(bean);
        return objects;
    }

    private int getSelectionIndex() {
        if (0 == this.blockFullPM.getVisualStyle()) {
            // An index is returned only for exactly one selected row inside the block. Selection
            // {3} with block size 10 gives 3, rows 2 to 4 selected (min 2, max 4) give -1, and {3}
            // also gives -1 when the block holds only 3 rows.
            return this.selectionModel == null ||
                this.selectionModel.isSelectionEmpty() ||
                this.selectionModel.getMinSelectionIndex() !=
                this.selectionModel.getMaxSelectionIndex() ||
                this.selectionModel.getMinSelectionIndex() >=
                this.block.getBlockSize() ? -1 :
                this.selectionModel.getMinSelectionIndex();
        } else if (1 == this.blockFullPM.getVisualStyle() &&
            this.blockFullPM.getBlockFormPM() != null) {
            final int linkedIndex = this.blockFullPM.getBlockFormPM().
                getLinkedIndex();
            // Style 1 accepts the form's linked index only in the range 0 to block size minus one.
            return linkedIndex < 0 || linkedIndex >= this.block.getBlockSize()
                ? -1 : linkedIndex;
        }
        return -1;
    }

    private void postInit() {
        // The image is resolved through this class's classpath when the action is constructed.
        this.putValue(Action.SMALL_ICON,
            new ImageIcon(this.getClass().getResource(
            "/com/bririren/framework/resource/upload16.png")));
    }
}
