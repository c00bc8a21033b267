package com.solrolin.epbtls.framework;

import com.bririren.framework.BundleControl;
import com.bririren.framework.View;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.Action;

/**
 * The status changes of a document, offered by code: 0 post, 1 cancel, 2 complete, 3 reopen,
 * 4 hold, 5 release, 6 close, 7 unclose, 11 submit for approval, 12 approve, 13 reject,
 * 19 recall. The server's document logic (ACTION) carries each out.
 */
public class DocumentTransitionFunctionGroup {

    static final String[] TRANSITIONS = {"POST", "CANCEL", "COMPLETE", "REOPEN", "HOLD", "RELEASE", "CLOSE", "UNCLOSE",
        null, null, null, "SUBMIT", "APPROVE", "REJECT", null, null, null, null, null, "RECALL"};

    private static final String ACTION_TYPE = "ACTION";
    private final ResourceBundle bundle = ResourceBundle.getBundle("epbtls", BundleControl.getLibBundleControl());
    private final List<Action> actions = new ArrayList<Action>();

    public DocumentTransitionFunctionGroup(final View documentView, final int[] functionCodes) {
        for (int functionCode : functionCodes) {
            if (functionCode >= 0 && functionCode < TRANSITIONS.length && TRANSITIONS[functionCode] != null) {
                actions.add(new DocumentLogicAction(documentView, ACTION_TYPE, TRANSITIONS[functionCode],
                        bundle.getString("ACTION_" + TRANSITIONS[functionCode])));
            }
        }
    }

    public String getName() {
        return bundle.getString("MENU_TRANSITION");
    }

    public Action[] getActions() {
        return actions.toArray(new Action[0]);
    }
}
