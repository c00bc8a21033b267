/*
 * Shows a value that spans several lines in a modal dialog and returns the text the user leaves in
 * it. The static entry point builds the view, puts it into an ownerless modal dialog and then
 * blocks in setVisible until one of the two actions disposes the container. It then returns
 * resultText. That field starts as the initial text, and only the OK action overwrites it. The
 * window close button and the Escape key both go through the cancel action. Because the method is
 * synchronized on the class, a second caller waits until the open dialog closes.
 */
package com.bririren.framework;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;

/**
 * Modal text area for a value that spans several lines. OK returns the edited text; cancel and the
 * close button return the initial text unchanged.
 */
class MultiLineView extends View {

    /**
     * Blocks until the dialog closes. With editable false the text is only shown.
     */
    static synchronized String showMultiLineViewDialog(final String title, final String initialText, final boolean editable) {
        final MultiLineView multiLineView = new MultiLineView(initialText, editable);
        final JDialog dialog = new JDialog((Frame) null, title, true);
        // Closing does nothing by itself, so the close button runs the same cancel path as the
        // Cancel button and Escape.
        dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(final WindowEvent e) {
                // The cancel action never reads its event, so null is enough here.
                multiLineView.cancelAction.actionPerformed(null);
            }
        });
        dialog.getContentPane().add(multiLineView);
        dialog.pack();
        dialog.setLocationRelativeTo(null);
        // The dialog is modal, so this call returns only after an action has disposed it.
        // resultText is final by then.
        dialog.setVisible(true);
        return multiLineView.resultText;
    }

    @Override
    public void cleanup() {
    }

    private MultiLineView(final String initialText, final boolean editable) {
        // Seeding the result with the initial text makes every way out except OK return the text
        // unchanged.
        this.resultText = initialText;
        okAction = new AbstractAction(bundle.getString("ACTION_OK")) {
            @Override
            public void actionPerformed(final ActionEvent e) {
                // The text is read before the container is disposed.
                resultText = textArea.getText();
                cleanUpAndDisposeContainer();
            }
        };
        cancelAction = new AbstractAction(bundle.getString("ACTION_CANCEL")) {
            @Override
            public void actionPerformed(final ActionEvent e) {
                cleanUpAndDisposeContainer();
            }
        };
        initComponents();
        textArea.setText(initialText);
        textArea.setEditable(editable);
        // Putting the caret at 0 keeps a long text scrolled to its first line rather than its end.
        textArea.setCaretPosition(0);
        okButton.setAction(okAction);
        // When the text is read-only, OK is disabled, so the dialog can only be cancelled and the
        // initial text comes back.
        okAction.setEnabled(editable);
        cancelButton.setAction(cancelAction);
        // Escape anywhere in the dialog's window is mapped to the cancel action.
        getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KEY_STROKE_ESCAPE, ACTION_MAP_KEY_ESCAPE);
        getActionMap().put(ACTION_MAP_KEY_ESCAPE, cancelAction);
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        scrollPane = new javax.swing.JScrollPane();
        textArea = new javax.swing.JTextArea();
        okButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();

        // The area is 40 columns by 12 rows and wraps at word boundaries, so only vertical
        // scrolling is needed.
        textArea.setColumns(40);
        textArea.setLineWrap(true);
        textArea.setRows(12);
        textArea.setWrapStyleWord(true);
        scrollPane.setViewportView(textArea);

        // setAction in the constructor replaces these labels with the actions' localized names.
        okButton.setText("OK");
        okButton.setFocusPainted(false);
        cancelButton.setText("Cancel");
        cancelButton.setFocusPainted(false);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(okButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 240, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(okButton)
                    .addComponent(cancelButton))
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    private final ResourceBundle bundle = BundleGetter.getBundle();
    private final Action okAction;
    private final Action cancelAction;
    /**
     * Written only by the OK action and read once setVisible returns.
     */
    private String resultText;
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton cancelButton;
    private javax.swing.JButton okButton;
    private javax.swing.JScrollPane scrollPane;
    private javax.swing.JTextArea textArea;
    // End of variables declaration//GEN-END:variables
}
