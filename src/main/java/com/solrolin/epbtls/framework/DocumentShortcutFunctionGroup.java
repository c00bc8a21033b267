/*
 * Builds a fixed pair of document logic actions from positions 0 and 11 of
 * DocumentTransitionFunctionGroup.TRANSITIONS, which are POST and SUBMIT. Each action is titled
 * from its ACTION_ key in the epbtls bundle.
 */
package com.solrolin.epbtls.framework;

import com.bririren.framework.BundleControl;
import com.bririren.framework.View;

import java.util.ResourceBundle;

import javax.swing.Action;

/**
 * Tool bar shortcuts of the document head: post, and submit for approval.
 */
public class DocumentShortcutFunctionGroup {

    private static final String ACTION_TYPE = "ACTION";
    /**
     * Each code must point at a non-null entry of TRANSITIONS, because the constructor does not
     * check it; 11 gives "SUBMIT" and the bundle key "ACTION_SUBMIT".
     */
    private static final int[] SHORTCUTS = {0, 11};
    private final Action[] actions = new Action[SHORTCUTS.length];

    public DocumentShortcutFunctionGroup(final View documentView) {
        final ResourceBundle bundle = ResourceBundle.getBundle("epbtls", BundleControl.getLibBundleControl());
        for (int i = 0; i < SHORTCUTS.length; i++) {
            final String transition = DocumentTransitionFunctionGroup.TRANSITIONS[SHORTCUTS[i]];
            actions[i] = new DocumentLogicAction(documentView, ACTION_TYPE, transition, bundle.getString("ACTION_" + transition));
        }
    }

    public Action[] getActions() {
        // Callers get a copy of the array and cannot replace the group's entries, though the
        // actions in it are shared.
        return actions.clone();
    }
}
