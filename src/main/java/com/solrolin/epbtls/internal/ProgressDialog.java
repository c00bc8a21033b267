package com.solrolin.epbtls.internal;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * Modal progress dialog that starts a registered worker thread once the window is open; the
 * worker updates the label and the bar and disposes the dialog when done.
 */
public class ProgressDialog extends JDialog {

    private final JLabel label = new JLabel();
    private final JProgressBar progressBar = new JProgressBar(0, 100);
    private Thread registeredThread;

    public ProgressDialog(final String title) {
        super((java.awt.Frame) null, title, true);
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        setResizable(false);
        label.setFont(new Font("SansSerif", Font.BOLD, 12));
        final JPanel panel = new JPanel(new BorderLayout(0, 4));
        panel.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        panel.add(progressBar, BorderLayout.CENTER);
        panel.add(label, BorderLayout.SOUTH);
        getContentPane().add(panel);
        setSize(320, 90);
        addWindowListener(new WindowAdapter() {

            @Override
            public void windowOpened(final WindowEvent e) {
                if (registeredThread != null) {
                    registeredThread.start();
                }
            }
        });
        setLocationRelativeTo(null);
    }

    /**
     * Register the worker before showing the dialog; it starts on windowOpened.
     */
    public void registerThread(final Thread thread) {
        this.registeredThread = thread;
    }

    public JProgressBar getProgressBar() {
        return progressBar;
    }

    public JLabel getLabel() {
        return label;
    }
}
