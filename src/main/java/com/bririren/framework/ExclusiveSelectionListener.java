/*
 * Keeps two list selection models mutually exclusive, so a new settled selection in one clears the
 * other. The same instance must be registered as a listener on both models.
 */
package com.bririren.framework;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class ExclusiveSelectionListener implements ListSelectionListener {

    @Override
    public void valueChanged(ListSelectionEvent e) {
        if (e.getValueIsAdjusting()) {
            return;
        }

        // Any source other than the first model is treated as the second.
        ListSelectionModel sourceListSelectionModel = (e.getSource() == firstSelectionModel) ? firstSelectionModel : secondSelectionModel;

        if (sourceListSelectionModel.getMinSelectionIndex() == -1) {
            return;
        }

        ListSelectionModel targetListSelectionModel = (sourceListSelectionModel == firstSelectionModel) ? secondSelectionModel : firstSelectionModel;

        // Clearing the target fires its own event. That event finds its source empty and returns
        // at the -1 check, so the two models do not ping-pong.
        if (targetListSelectionModel.getMinSelectionIndex() != -1) {
            targetListSelectionModel.clearSelection();
        }
    }

    public ExclusiveSelectionListener(ListSelectionModel firstSelectionModel, ListSelectionModel secondSelectionModel) {
        this.firstSelectionModel = firstSelectionModel;
        this.secondSelectionModel = secondSelectionModel;

    }

    private final ListSelectionModel firstSelectionModel;
    private final ListSelectionModel secondSelectionModel;

}
