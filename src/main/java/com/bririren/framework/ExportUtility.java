/*
 * Exports a block to a file behind a modal progress dialog. A paginatable block is exported
 * through a freshly created and loaded export copy that carries over the content-maintained flag;
 * any other block is exported as is. When the dialog opens, a worker thread picks an exporter,
 * runs it, then disposes the dialog and cleans up the copy. The dialog is shown through
 * invokeLater, so export returns before the export work is done.
 */
package com.bririren.framework;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

class ExportUtility {

    public static void export(final Block block, final BlockTablePM blockTablePM, final Properties blockConfig, final File exportFile) {
        ResourceBundle bundle = BundleGetter.getBundle();

        final Block exportBlock;

        // Only the copy made here is cleaned up after the worker finishes; the caller's block
        // never is.
        if (block.isPaginatable()) {
            exportBlock = block.createAndLoadExportBlock();
            exportBlock.getCriteria().setContentMaintained(block.getCriteria().isContentMaintained());
        } else {
            exportBlock = block;
        }

        final JProgressBar progressBar = createProgressBar();
        final JDialog progressDialog = createProgressDialog(progressBar, bundle.getString("STRING_EXPORTING"));

        progressDialog.addWindowListener(new WindowAdapter() {

            // Starting the worker only once the dialog has opened means its dispose in the finally
            // block cannot come before the modal dialog appears, where the dialog would otherwise
            // stay open.
            @Override
            public void windowOpened(WindowEvent we) {
                Thread thread = new Thread() {

                    @Override
                    public void run() {
                        try {
                            // Picks the xlsx exporter only when the configured row limit is at
                            // least 65536 (the old xls row cap) and the OS name starts with
                            // "windows" in any case. For example, a limit of 100000 on Windows
                            // uses ExporterXlsx, while the same limit on another OS, or 50000
                            // anywhere, uses Exporter.
                            if (ROWS_LIMIT >= MAX_ROWS_XLS2003 && System.getProperty("os.name").toLowerCase().startsWith("windows")) {
                                new ExporterXlsx(exportBlock, blockTablePM, blockConfig, exportFile, progressBar).export();
                            } else {
                                new Exporter(exportBlock, blockTablePM, blockConfig, exportFile, progressBar).export();
                            }
                        } finally {
                            // The finally block closes the dialog and cleans up the copy even when
                            // the exporter throws. The exception still ends the worker thread.
                            progressDialog.dispose();

                            if (exportBlock != block) {
                                exportBlock.cleanup();
                            }
                        }
                    }

                };

                thread.start();
            }

        });

        // A modal setVisible blocks, so it is deferred to the event thread and the caller is not
        // held up.
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                progressDialog.setVisible(true);
            }

        });
    }

    /**
     * A determinate bar from 0 to 100 with a preferred size of 200 by 25.
     */
    private static JProgressBar createProgressBar() {
        JProgressBar progressBar = new JProgressBar();
        progressBar.setPreferredSize(new Dimension(WIDTH, HEIGHT));
        progressBar.setIndeterminate(false);
        progressBar.setStringPainted(false);
        progressBar.setMinimum(MIN);
        progressBar.setMaximum(MAX);

        return progressBar;
    }

    private static JDialog createProgressDialog(JProgressBar progressBar, String title) {
        JDialog progressDialog = new JDialog((Frame) null, title, true);
        progressDialog.getContentPane().add(progressBar);
        progressDialog.pack();
        progressDialog.setLocationRelativeTo(null);
        // The close button is ignored, so the dialog stays until the worker disposes it.
        progressDialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

        return progressDialog;
    }

    private static final int WIDTH = 200;
    private static final int HEIGHT = 25;
    private static final int MIN = 0;
    private static final int MAX = 100;

    /**
     * Read once, when the class is initialised.
     */
    private static final int ROWS_LIMIT = UISetting.getExportExcelRowsLimit();
    
    private static final int MAX_ROWS_XLS2003 = 65536;

}
