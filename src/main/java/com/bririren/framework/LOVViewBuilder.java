/*
 * Opens a list-of-values view in a modal dialog and blocks until the dialog is hidden, then hands
 * back the chosen values or null. The shorter overloads fill in defaults, false for isAccurate and
 * null for filterFieldNames, and all end in the last method, which builds the view, picks a title,
 * shows the dialog and cleans the view up afterwards. Every method is synchronized on the class,
 * so only one such call runs at a time.
 */
package com.bririren.framework;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Arrays;
import java.util.Properties;
import java.util.Set;

import javax.swing.JDialog;

public class LOVViewBuilder {

    public synchronized static Object[] showLOVDialog(String suggestedTitle, LOVBean lovBean,
            ValueContext[] valueContexts,
            boolean allowMultiSelection,
            String initialFilterString,
            Object[] recoveringSelectionKeys) {
        return showLOVDialog(suggestedTitle, lovBean, valueContexts, allowMultiSelection, 
            initialFilterString, recoveringSelectionKeys, false);
    }
    
    public synchronized static Object[] showLOVDialog(String suggestedTitle, LOVBean lovBean,
            ValueContext[] valueContexts,
            boolean allowMultiSelection,
            String initialFilterString,
            Object[] recoveringSelectionKeys,
            boolean isAccurate) {
        return showLOVDialog(suggestedTitle, lovBean, valueContexts, allowMultiSelection, 
            initialFilterString, recoveringSelectionKeys, isAccurate, null);
    }

    /**
     * As the one below, for a caller that names the component asking (the dialog has no owner).
     */
    public synchronized static Object[] showLOVDialog(java.awt.Component parentComponent, String suggestedTitle, LOVBean lovBean,
            ValueContext[] valueContexts,
            boolean allowMultiSelection,
            String initialFilterString,
            Object[] recoveringSelectionKeys,
            boolean isAccurate,
            Set<String> filterFieldNames) {
        return showLOVDialog(suggestedTitle, lovBean, valueContexts, allowMultiSelection,
            initialFilterString, recoveringSelectionKeys, isAccurate, filterFieldNames);
    }

    // Shows the LOV view in a modal dialog and waits for the user.
    // Return null -> user cancels the LOVView dialog.
    // Return Object[] { ... } -> user accepts the LOVView dialog.
    public synchronized static Object[] showLOVDialog(String suggestedTitle, LOVBean lovBean,
            ValueContext[] valueContexts,
            boolean allowMultiSelection,
            String initialFilterString,
            Object[] recoveringSelectionKeys,
            boolean isAccurate,
            Set<String> filterFieldNames) {
        final LOVView lovView = new LOVView(lovBean, valueContexts,
            allowMultiSelection, initialFilterString, recoveringSelectionKeys, isAccurate, filterFieldNames);
        String title;
        // Without a suggested title, the block description for the template class's simple name is
        // read from the common configuration, which is cleared once the title is taken.
        if (suggestedTitle == null) {
            Properties commonConfig = ConfigUtility.loadCommonConfig();
            title = PropertyUtility.getBlockDescription(commonConfig, lovBean.getTemplateClass().getSimpleName());   //NOI18N
            commonConfig.clear();
        } else {
            title = suggestedTitle;
        }
        // No owner frame and modal true, so setVisible below does not return until the dialog is
        // hidden.
        JDialog dialog = new JDialog((Frame) null, title, true);
        dialog.getContentPane().add(lovView);
        dialog.pack();
        dialog.setLocationRelativeTo(null);
        // Closing the window does nothing on its own; the listener below routes it to the view's
        // cancel action instead.
        dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent e) {
                lovView.getCancelAction().actionPerformed(null);
            }
        });
        try {
            dialog.setVisible(true);
            if (lovView.isCancelled()) {
                return null;
            } else {
                // The caller gets a new array holding the selected values, so it does not share
                // the view's own array after cleanup.
                return Arrays.copyOf(lovView.getSelectedValues(), lovView.getSelectedValues().length);
            }
        } finally {
            // Runs on both return paths and when an exception escapes, so the view is cleaned up
            // whenever the dialog has been shown.
            lovView.cleanup();
        }
    }
}
