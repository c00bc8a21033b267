/*
 * Turns the single-row action into an edit: the subclass's update changes a further copy of the
 * selected bean, and only a real change is written back into the block through the view. The copy
 * is compared with the original as property maps. replaceRow then stores it at the current
 * selection index, and reselect refreshes the row's selection.
 */
package com.bririren.framework;

import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.JOptionPane;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The action of editing the selected bean content.
 */
public abstract class SingleSelectUpdateAction extends SingleSelectAction {

    private static final Log LOG =
        LogFactory.getLog(SingleSelectUpdateAction.class);
    private final ResourceBundle bundle = BundleGetter.getBundle();
    /**
     * Passed unchanged to replaceRow on every write-back.
     */
    protected boolean byPassRecordControl = false;
    
    /**
     * to update the field values within the bean
     * @param update the bean to update
     */
    public abstract void update(Object update);

    /**
     * Constructs a <code>SingleSelectUpdateAction</code> object
     * @param compoundView containing the block
     * @param blockViewIndex index of the block
     */
    @Deprecated
    public SingleSelectUpdateAction(View compoundView, int blockViewIndex) {
        super(compoundView, blockViewIndex);
    }

    /**
     * Constructs a <code>SingleSelectUpdateAction</code> object
     * @param compoundView containing the block
     * @param block the block
     */
    public SingleSelectUpdateAction(View compoundView, Block block) {
        super(compoundView, block);
    }

    @Override
    public final void act(Object beanCopyToActOn) {
        try {
            if (beanCopyToActOn == null) {
                return;
            }
            boolean isWorking;
            // Only the three listed view types support the edit; any other view, InputView
            // included, ends the action silently.
            if (compoundView instanceof EnquiryView) {
                isWorking = ((EnquiryView)compoundView).isWorking(block);
            } else if (compoundView instanceof MasterView) {
                isWorking = ((MasterView) compoundView).isWorking(block);
            } else if (compoundView instanceof DocumentView) {
                isWorking = ((DocumentView) compoundView).isWorking(block);
            } else {
                return;
            }
            // While the view is working on the block, an information dialog titled with the
            // action's name is shown and nothing changes.
            if (isWorking) {
                JOptionPane.showMessageDialog(null, bundle.getString("MESSAGE_BLOCK_WORKING"),
                    (String) getValue(Action.NAME), JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            // update works on its own clone, so the received copy stays as the baseline for
            // comparison.
            Object beanCopy = BeanUtils.cloneBean(beanCopyToActOn);
            update(beanCopy);
            Map oldDescription = PropertyUtils.describe(beanCopyToActOn);
            Map newDescription = PropertyUtils.describe(beanCopy);
            // If update leaves every property equal, for example by setting a quantity of 5 to 5,
            // no row is replaced.
            if (oldDescription.equals(newDescription)) {
                return;
            }
            // The replaced row is the one getSelectionIndex reports at this point.
            int rowIndex = super.getSelectionIndex();
            if (compoundView instanceof EnquiryView) {
                ((EnquiryView)compoundView).replaceRow(block, rowIndex, beanCopy, byPassRecordControl);
            } else if (compoundView instanceof MasterView) {
                ((MasterView) compoundView).replaceRow(block, rowIndex, beanCopy, byPassRecordControl);
            } else if (compoundView instanceof DocumentView) {
                ((DocumentView) compoundView).replaceRow(block, rowIndex, beanCopy, byPassRecordControl);
            }
            // Reselecting makes the listeners re-check the row after its replacement.
            super.reselect();
        } catch (Throwable throwable) {
            LOG.error("error taking action", throwable);
        }
    }

}
