package com.solrolin.epbtls.framework;

import com.bririren.framework.BundleControl;
import com.bririren.framework.View;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.Action;

/**
 * The helper functions of a document, offered by code; the server's document logic (HELPER)
 * carries each out on the shown document: 1 recalculate, 3 copy, 4 recalculate tax, 6 recost, 7 reprice,
 * 8 renumber lines, 9 merge lines, 10 refresh stock quantities, 11 mail, 12 print, 13 export,
 * 14 trace, 15 send, 16 generate payment, 17 reverse, 18 reissue, 30 archive.
 */
public class DocumentHelperFunctionGroup {

    private static final String[] HELPERS = new String[31];

    static {
        HELPERS[1] = "RECALCULATE";
        HELPERS[3] = "COPY";
        HELPERS[4] = "RECALCULATETAX";
        HELPERS[6] = "RECOST";
        HELPERS[7] = "REPRICE";
        HELPERS[8] = "RENUMBER";
        HELPERS[9] = "MERGE";
        HELPERS[10] = "REFRESHQTY";
        HELPERS[11] = "MAIL";
        HELPERS[12] = "PRINT";
        HELPERS[13] = "EXPORT";
        HELPERS[14] = "TRACE";
        HELPERS[15] = "SEND";
        HELPERS[16] = "GENPAYMENT";
        HELPERS[17] = "REVERSE";
        HELPERS[18] = "REISSUE";
        HELPERS[30] = "ARCHIVE";
    }

    private static final String ACTION_TYPE = "HELPER";
    private final ResourceBundle bundle = ResourceBundle.getBundle("epbtls", BundleControl.getLibBundleControl());
    private final List<Action> actions = new ArrayList<Action>();

    public DocumentHelperFunctionGroup(final View documentView, final int[] functionCodes) {
        for (int functionCode : functionCodes) {
            if (functionCode >= 0 && functionCode < HELPERS.length && HELPERS[functionCode] != null) {
                actions.add(new DocumentLogicAction(documentView, ACTION_TYPE, HELPERS[functionCode],
                        bundle.getString("ACTION_" + HELPERS[functionCode])));
            }
        }
    }

    public String getName() {
        return bundle.getString("MENU_HELPER");
    }

    public Action[] getActions() {
        return actions.toArray(new Action[0]);
    }
}
