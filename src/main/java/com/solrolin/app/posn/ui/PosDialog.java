package com.solrolin.app.posn.ui;

/**
 * The POSN name of the base of the POS dialogs; it is the XPOS one,
 * com.bririren.app.xpos.ui.PosDialog.
 */
public class PosDialog extends com.bririren.app.xpos.ui.PosDialog {

    public PosDialog(String title) {
        super(title);
    }
}
