/*
 * Builds a TransferDocumentView with no preloaded criteria or reformer and shows it in a modal
 * dialog. Once the dialog returns, it hands back the view's head-to-line key map. The window close
 * button does nothing here: the close operation is DO_NOTHING_ON_CLOSE and the windowClosing
 * handler is empty. The dialog therefore ends only through the view's own confirm, exit or Escape
 * actions.
 */
package com.bririren.framework;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.JDialog;

@SuppressWarnings("UseOfObsoleteCollectionType")
public class TransferDocumentViewBuilder {

    public static synchronized Map<BigDecimal, List<BigDecimal>> showDialog(final String title,
            final Properties clientConfig,
            final Block headBlock,
            final Block lineBlock) {
        final TransferDocumentView cachedTransferDocumentView
                = TransferDocumentView.createTransferView(
                        clientConfig, headBlock, lineBlock,
                        null, null);
        final JDialog dialog = new JDialog((Frame) null, title, true);
        dialog.getContentPane().add(cachedTransferDocumentView);
        dialog.pack();
        dialog.setLocationRelativeTo(null);
        dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(final WindowEvent e) {
            }
        });
        // Blocks until the view disposes the dialog, so the returned map already reflects confirm
        // or exit.
        dialog.setVisible(true);
        return cachedTransferDocumentView.getHeadRecKeyToLineRecKeysMap();
    }
}
