/*
 * Shows a modal dialog with an indeterminate progress bar and a label while a registered Callable
 * runs on a background thread. The caller registers the task before showing the dialog. When the
 * window opens, the task is submitted to a one-thread executor and its Future is kept, and
 * getReturnValue blocks on that Future for the result. The close button does nothing, so closing
 * the dialog is left to code outside this class. The bar and label are exposed for that code to
 * update.
 */
package com.bririren.app.xpos.ui;

import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbExceptionMessenger;

import java.awt.Font;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

public class ProgressDialog<V> extends JDialog {

    private Callable<V> registeredCallable;
    private Future<V> future;

    /**
     * The parameter is a raw Callable and is stored unchecked as Callable<V>. It must be set
     * before the window opens, because windowOpened reads it only at that moment.
     */
    public void registerCallable(Callable registeredCallable) {
        this.registeredCallable = registeredCallable;
    }

    /**
     * Blocks until the task finishes. If the task threw, the wait was interrupted, or nothing was
     * ever submitted, the error is logged and shown and null is returned.
     */
    public V getReturnValue() {
        V returnValue = null;
        try {
            returnValue = future.get();
        } catch (Throwable ex) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), ex.getMessage(), ex);
            EpbExceptionMessenger.showExceptionMessage(ex);
        }
        return returnValue;
    }

    public void submitRegisteredCallable() {
        ExecutorService executorService = null;
        try {
            // A new single-thread pool is made per submission. The shutdown in finally stops it
            // from taking more tasks but still lets the submitted task run to completion, after
            // which its thread ends.
            executorService = Executors.newFixedThreadPool(1);
            future = executorService.submit(registeredCallable);
        } catch (Throwable ex) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), ex.getMessage(), ex);
            EpbExceptionMessenger.showExceptionMessage(ex);
        } finally {
            if (executorService != null) {
                executorService.shutdown();
                executorService = null;
            }
        }
    }

    public ProgressDialog(String title) {
        // The dialog is modal, so setVisible(true) blocks the caller on the event thread while the
        // submitted task runs on its own thread.
        super(EpbSharedObjects.getShellFrame(), title, true);
        addWindowListener(new WindowAdapter() {

            @Override
            public void windowOpened(WindowEvent e) {
                // With no task registered, the dialog only shows the moving bar and nothing is
                // submitted.
                if (registeredCallable != null) {
                    submitRegisteredCallable();
                }
            }
        });
        initComponents();
        // A null reference centres the dialog on the screen.
        setLocationRelativeTo(null);
    }

    public JProgressBar getProgressBar() {
        return progressBar;
    }

    public JLabel getLabel() {
        return label;
    }
    // Variables declaration - do not modify                     
    private JLabel dualLabel1;
    private JLabel dualLabel2;
    private JLabel label;
    private JProgressBar progressBar;
    // End of variables declaration                   

    private void initComponents() {
        dualLabel1 = new JLabel();
        progressBar = new JProgressBar();
        label = new JLabel();
        dualLabel2 = new JLabel();

        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        setResizable(false);

        // The bar runs in indeterminate mode because no progress value is ever set here.
        progressBar.setIndeterminate(true);

        label.setFont(new Font("SansSerif", 1, 12));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(label, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 230, Short.MAX_VALUE)
                    .addComponent(progressBar, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 230, Short.MAX_VALUE))
                .addContainerGap())
            .addComponent(dualLabel1, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
            .addComponent(dualLabel2, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
        );
        // From top to bottom: dualLabel1 at zero preferred height, a 4-pixel gap, the 16-high bar,
        // a 2-pixel gap, the 20-high label, a 5-pixel gap, then dualLabel2.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(dualLabel1, GroupLayout.PREFERRED_SIZE, 0, GroupLayout.PREFERRED_SIZE)
                .addGap(4, 4, 4)
                .addComponent(progressBar, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addComponent(label, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                .addGap(5, 5, 5)
                .addComponent(dualLabel2))
        );

        pack();
    }
}
