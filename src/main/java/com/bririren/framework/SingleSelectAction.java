/*
 * Base for a Swing action that works on one row of a block and is enabled only while exactly one
 * valid row is chosen. When the block's visual style is 0, the row comes from the table selection
 * model; when it is 1, it comes from the form's linked index. Both sources are found through the
 * containing view at construction and wired up in postInit. Selection events and "linkedIndex"
 * property changes recompute the enabled state through getSelectionIndex, getBean and
 * furtherCheckEnabled. When triggered, actionPerformed clones the chosen bean and hands the copy
 * to the subclass's act.
 */
package com.bririren.framework;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;

import javax.swing.AbstractAction;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class SingleSelectAction extends AbstractAction
    implements ListSelectionListener, PropertyChangeListener {

    private static final Log LOG =
        LogFactory.getLog(SingleSelectAction.class);
    protected final View compoundView;
    protected final Block block;
    @Deprecated
    protected final int blockViewIndex;
    private final ListSelectionModel selectionModel;
    private final BlockFullPM blockFullPM;

    /**
     * to perform the respective action on the bean
     * @param act the bean to act on
     */
    public abstract void act(Object act);

    /**
     * Constructs a <code>SingleSelectAction</code> object
     * @param compoundView containing the block
     * @param blockViewIndex index of the block
     */
    @Deprecated
    public SingleSelectAction(View compoundView, int blockViewIndex) {
        // Boxes the index so the shared private constructor can tell it apart from a Block.
        this(compoundView, Integer.valueOf(blockViewIndex));
    }

    /**
     * Constructs a <code>SingleSelectAction</code> object
     * @param compoundView containing the block
     * @param block the block
     */
    public SingleSelectAction(View compoundView, Block block) {
        // The cast to Object selects the private constructor; without it the call would resolve
        // back to this constructor.
        this(compoundView, (Object) block);
    }

    /**
     * Constructs a <code>SingleSelectAction</code> object
     * @param compoundView containing the block
     * @param indexOrBlock index of the block or the actual block
     */
    private SingleSelectAction(View compoundView, Object indexOrBlock) {
        this.compoundView = compoundView;
        // An Integer means the deprecated index path: the block is looked up in the view, and it
        // stays null for any view other than the three listed.
        if (indexOrBlock instanceof Integer) {
            blockViewIndex = (Integer) indexOrBlock;
            if (this.compoundView instanceof EnquiryView) {
                block = ((EnquiryView)this.compoundView).getBlock(blockViewIndex);
            } else if (this.compoundView instanceof MasterView) {
                block = ((MasterView) this.compoundView).getBlock(blockViewIndex);
            } else if (this.compoundView instanceof DocumentView) {
                block = ((DocumentView) this.compoundView).getBlock(blockViewIndex);
            } else {
                block = null;
            }
        } else {
            // MAX_VALUE marks that no index was given; the Block is used as passed.
            blockViewIndex = Integer.MAX_VALUE;
            block = (Block) indexOrBlock;
        }
        // The view receives the original Integer or Block to find the selection model and
        // presentation model. An InputView is supported only with a Block. Any other view leaves
        // both null, so no selection listener is registered.
        if (this.compoundView instanceof EnquiryView) {
            selectionModel = ((EnquiryView) this.compoundView).getSelectionModel(indexOrBlock);
            blockFullPM = ((EnquiryView) this.compoundView).getBlockFullPM(indexOrBlock);
        } else if (this.compoundView instanceof MasterView) {
            selectionModel = ((MasterView) this.compoundView).getSelectionModel(indexOrBlock);
            blockFullPM = ((MasterView) this.compoundView).getBlockFullPM(indexOrBlock);
        } else if (this.compoundView instanceof DocumentView) {
            selectionModel = ((DocumentView) this.compoundView).getSelectionModel(indexOrBlock);
            blockFullPM = ((DocumentView) this.compoundView).getBlockFullPM(indexOrBlock);
        } else if (this.compoundView instanceof InputView && indexOrBlock instanceof Block) {
            selectionModel = ((InputView) this.compoundView).getSelectionModel((Block) indexOrBlock);
            blockFullPM = ((InputView) this.compoundView).getBlockFullPM((Block) indexOrBlock);
        }  else {
            selectionModel = null;
            blockFullPM = null;
        }
        postInit();
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        try {
            // Re-reads the row at click time rather than trusting the enabled state; a negative
            // index or a missing bean ends quietly.
            int selectionIndex = getSelectionIndex();
            if (selectionIndex < 0) {
                return;
            }
            Object bean = getBean(selectionIndex);

            if (bean == null) {
                return;
            }
            // act receives a clone, so a subclass that changes it leaves the block's own bean
            // untouched; the enable check runs again on this copy.
            Object beanCopy = BeanUtils.cloneBean(bean);
            if (!furtherCheckEnabled(beanCopy)) {
                return;
            }
            act(beanCopy);
        } catch (Throwable throwable) {
            // Any failure, including errors, is logged and not rethrown out of actionPerformed.
            LOG.error("error performing action", throwable);
        }
    }

    @Override
    public final void valueChanged(ListSelectionEvent e) {
        // Only events from this action's own selection model count, and events still adjusting,
        // such as during a drag, are skipped until the final one.
        if (selectionModel == null ||
            e.getSource() != selectionModel ||
            e.getValueIsAdjusting()) {
            return;
        }
        int selectionIndex = getSelectionIndex();
        if (selectionIndex < 0) {
            setEnabled(false);
            return;
        }
        Object bean = getBean(selectionIndex);
        if (bean == null) {
            setEnabled(false);
            return;
        }
        setEnabled(furtherCheckEnabled(bean));
    }

    @Override
    public final void propertyChange(PropertyChangeEvent evt) {
        // Only form link changes matter; other properties from the form presentation model leave
        // the state alone.
        if (!"linkedIndex".equals(evt.getPropertyName())) { //NON-NLS
            return;
        }
        int selectionIndex = getSelectionIndex();
        if (selectionIndex < 0) {
            setEnabled(false);
            return;
        }
        Object bean = getBean(selectionIndex);
        if (bean == null) {
            setEnabled(false);
            return;
        }
        setEnabled(furtherCheckEnabled(bean));
    }

    public final ValueContext[] getValueContexts() {
        if (compoundView instanceof EnquiryView) {
            return ((EnquiryView)compoundView).getValueContexts();
        } else if (compoundView instanceof MasterView) {
            return ((MasterView) compoundView).getValueContexts();
        } else if (compoundView instanceof DocumentView) {
            return ((DocumentView) compoundView).getValueContexts();
        } else if (compoundView instanceof InputView) {
            return ((InputView) compoundView).getValueContexts();
        } else {
            return null;
        }
    }

    public final ApplicationHome getApplicationHome() {
        ValueContext[] valueContexts = getValueContexts();
        if (valueContexts == null) {
            return null;
        }
        ApplicationHome applicationHome = ValueContextUtility.
            findApplicationHome(valueContexts);
        // The entries of the returned array are nulled once the application home has been found.
        Arrays.fill(valueContexts, null);
        return applicationHome;
    }

    public final int getSelectionIndex() {
        // Table style: exactly one row must be selected, and it must lie inside the block. For a
        // block of 10 rows, selecting row 3 alone gives 3, rows 2 to 4 give -1, and row 12 alone
        // gives -1.
        if (0 == blockFullPM.getVisualStyle()) {
            return (selectionModel != null &&
                !selectionModel.isSelectionEmpty() &&
                selectionModel.getMinSelectionIndex()
                == selectionModel.getMaxSelectionIndex()) &&
                selectionModel.getMinSelectionIndex() < block.getBlockSize() ?
                selectionModel.getMinSelectionIndex() : -1;
        } else if (1 == blockFullPM.getVisualStyle() &&
            blockFullPM.getBlockFormPM() != null) {
            // Form style: the linked index counts only if it lies between 0 and block size minus
            // one; otherwise, and for any other style, the result is -1.
            int linkedIndex = blockFullPM.getBlockFormPM().getLinkedIndex();
            return linkedIndex >= 0 && linkedIndex < block.getBlockSize() ?
                linkedIndex : -1;
        } else {
            return -1;
        }
    }

    public boolean isSelectionModifiable() {
        int selectionIndex = getSelectionIndex();
        if (selectionIndex < 0) {
            return false;
        }
        // The selected row is modifiable when it is locked, inserted or updated in the block; no
        // selection gives false.
        return block.isLockedRow(selectionIndex) ||
            block.isInsertedRow(selectionIndex) ||
            block.isUpdatedRow(selectionIndex);
    }

    public final void reselect() {
        if (0 == blockFullPM.getVisualStyle()) {
            if (selectionModel == null ||
                selectionModel.isSelectionEmpty() ||
                selectionModel.getMinSelectionIndex()
                != selectionModel.getMaxSelectionIndex() ||
                selectionModel.getMinSelectionIndex() >= block.getBlockSize()) {
                return;
            }
            // Clearing and re-adding the same single index fires selection events again, so
            // listeners such as valueChanged re-evaluate the same row.
            int index = selectionModel.getMinSelectionIndex();
            selectionModel.clearSelection();
            selectionModel.addSelectionInterval(index, index);
        } else if (1 == blockFullPM.getVisualStyle() &&
            blockFullPM.getBlockFormPM() != null) {
            // Form style relinks the current linked index and activated sub-block instead.
            blockFullPM.getBlockFormPM().link(
                blockFullPM.getBlockFormPM().getLinkedIndex(),
                blockFullPM.getBlockFormPM().getActivatedSubBlockIndex(),
                false);
        }
    }

    /**
     * Loads the block's rows again by its current criteria, so that rows changed or removed on
     * the server show as they now are.
     */
    public final void reLoadCurrentBlockData() {
        // Does nothing when the block could not be resolved from the view.
        if (block != null) {
            block.loadData();
        }
    }

    /**
     * further check if the action is enabled
     * @param bean
     * @return <code>true</code> if the action is enabled, <code>false</code> otherwise
     */
    public boolean furtherCheckEnabled(Object bean) {
        // The default allows every row; an override adds row rules, applied both to enablement and
        // again at click time.
        return true;
    }

    private void postInit() {
        if (selectionModel != null) {
            selectionModel.addListSelectionListener(this);
        }
        if (blockFullPM != null && blockFullPM.getBlockFormPM() != null) {
            blockFullPM.getBlockFormPM().addPropertyChangeListener(this);
        }
        if (block != null) {
            block.addBlockListener(new BlockAdapter() {
                @Override
                public void blockModified(Block source, int index, int modifiedType, Object modifiedObject) {
                }
            });
        }
        // Starts disabled until a selection or link event finds a valid row.
        setEnabled(false);
    }

    private Object getBean(int index) {
        // Paginated blocks read the row from the table model, passing -1 as the column, and give
        // no bean in form style; other blocks read the row directly from the block.
        if (block.isPaginatable()) {
            if (0 == blockFullPM.getVisualStyle()) {
                return blockFullPM.getBlockTablePM().getBlockTableModel().
                    getValueAt(index, -1);
            } else {
                return null;
            }
        } else {
            return block.readObjectNow(index, null);
        }
    }

}
