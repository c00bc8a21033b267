/*
 * Shows Swing file dialogs for saving one file, opening one file or opening several, and cleans
 * suggested file names. All of them go through one shared JFileChooser built in the static block.
 * Every public method is synchronized on the class, so one call at a time sets the shared
 * chooser's dialog type, filter, selection and multi-select flag before showing it. A chosen
 * file's parent becomes the chooser's current directory, so the next dialog of any kind starts
 * where the user last picked. Each chooser method returns null when the user backs out.
 */
package com.bririren.framework;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FileUtility {
    private static final Log LOG = LogFactory.getLog(FileUtility.class);

    /**
     * Its settings persist between calls, so each method sets what it needs before showing the
     * dialog.
     */
    private final static JFileChooser FILE_CHOOSER;

    public static final String SUFFIX_XLS = ".xls";
    public static final String SUFFIX_XLSX = ".xlsx";
    public static final String SUFFIX_DOC = ".doc";
    public static final String SUFFIX_DOCX = ".docx";
    public static final String SUFFIX_PDF = ".pdf";
    public static final String SUFFIX_ZIP = ".zip";
    /**
     * Returned by smoothFileName for a null or blank name.
     */
    private static final String defaultFileName = "File";
    private static final String REPLACED_TOKEN = ".";
    /**
     * Each of these is replaced by REPLACED_TOKEN in smoothFileName: path separators, wildcard,
     * quoting and redirection characters, and carriage return, newline, tab and backspace.
     */
    private static final String[] BAD_TOKENS = {"/", "\\", ":", "*", "?", "\"", "<", ">", "|", "\r", "\n", "\t", "\b"};

    /**
     * Asks for a file to save to and returns it with the suffix ensured, or null if the user
     * cancels, including a cancel in a later retry. The filter is picked by a trimmed,
     * case-insensitive match, so .xls and .xlsx both show the Excel filter. A null suffix clears
     * the filter, while any other unrecognised suffix leaves whatever filter the shared chooser
     * already had.
     */
    public synchronized static File chooseFileForCreation(String suggestedName, String suffix) {
        FILE_CHOOSER.setDialogType(JFileChooser.SAVE_DIALOG);
        if (suffix == null) {
            FILE_CHOOSER.setFileFilter(null);
        } else if (suffix.trim().equalsIgnoreCase(SUFFIX_XLS)) {
            FILE_CHOOSER.setFileFilter(FILTER_EXCEL);
        } else if (suffix.trim().equalsIgnoreCase(SUFFIX_XLSX)) {
            FILE_CHOOSER.setFileFilter(FILTER_EXCEL);
        } else if (suffix.trim().equalsIgnoreCase(SUFFIX_DOC)) {
            FILE_CHOOSER.setFileFilter(FILTER_WORD);
        } else if (suffix.trim().equalsIgnoreCase(SUFFIX_DOCX)) {
            FILE_CHOOSER.setFileFilter(FILTER_WORD);
        } else if (suffix.trim().equalsIgnoreCase(SUFFIX_PDF)) {
            FILE_CHOOSER.setFileFilter(FILTER_PDF);
        } else if (suffix.trim().equalsIgnoreCase(SUFFIX_ZIP)) {
            FILE_CHOOSER.setFileFilter(FILTER_ZIP);
        }
        // The suggestion is cleaned and placed in the chooser's current directory, so a name like
        // "Q1/Q2" is offered as "Q1.Q2".
        final String smoothedName = smoothFileName(suggestedName);
        FILE_CHOOSER.setSelectedFile(new File(FILE_CHOOSER.getCurrentDirectory(), smoothedName));
        final int userSelection = FILE_CHOOSER.showSaveDialog(null);

        // Proceed unless the dialog was cancelled
        if (userSelection != JFileChooser.CANCEL_OPTION && FILE_CHOOSER.getSelectedFile() != null) {
            File file = FILE_CHOOSER.getSelectedFile();

            // The check ignores case, but the suffix is appended untrimmed: with ".xls", "report"
            // becomes "report.xls" while "REPORT.XLS" is kept as is.
            if (suffix != null && (!file.getAbsolutePath().toLowerCase().endsWith(suffix.toLowerCase()))) {
                file = new File(file.getAbsolutePath() + suffix);
            }
            // Overwriting needs an explicit Yes. Any other answer, including closing the prompt,
            // reopens the save dialog with the same cleaned name, recursively, until the user
            // confirms, picks another file or cancels.
            if (file.exists()) {
                int option = JOptionPane.showConfirmDialog(
                        null, BundleGetter.getBundle().getString("MESSAGE_CONFIRM_OVERWRITE_FILE"),
                        BundleGetter.getBundle().getString("STRING_SELECT_FILE"), JOptionPane.YES_NO_OPTION);
                if (JOptionPane.YES_OPTION != option) {
                    file = chooseFileForCreation(smoothedName, suffix);
                }
                // Only the recursive retry can make this null, when the user cancelled the
                // reopened dialog.
                if (file == null) {
                    return null;
                }
            }
            FILE_CHOOSER.setCurrentDirectory(file.getParentFile());
            return file;
        } else {
            return null;
        }
    }

    public synchronized static File chooseFileForOpening(File suggestedFile) {
        return chooseFileForOpening(suggestedFile, null);
    }

    /**
     * Asks for one existing file, starting from suggestedFile when given. Unlike the save method,
     * the filter is cleared first, so an unrecognised suffix shows all files.
     */
    public synchronized static File chooseFileForOpening(File suggestedFile, String suffix) {
        FILE_CHOOSER.setDialogType(JFileChooser.OPEN_DIALOG);
        FILE_CHOOSER.setFileFilter(null);
        
        if (suffix == null) {
            FILE_CHOOSER.setFileFilter(null);
        } else if (suffix.trim().equalsIgnoreCase(SUFFIX_XLS)) {
            FILE_CHOOSER.setFileFilter(FILTER_EXCEL);
        } else if (suffix.trim().equalsIgnoreCase(SUFFIX_XLSX)) {
            FILE_CHOOSER.setFileFilter(FILTER_EXCEL);
        } else if (suffix.trim().equalsIgnoreCase(SUFFIX_DOC)) {
            FILE_CHOOSER.setFileFilter(FILTER_WORD);
        } else if (suffix.trim().equalsIgnoreCase(SUFFIX_DOCX)) {
            FILE_CHOOSER.setFileFilter(FILTER_WORD);
        } else if (suffix.trim().equalsIgnoreCase(SUFFIX_PDF)) {
            FILE_CHOOSER.setFileFilter(FILTER_PDF);
        } else if (suffix.trim().equalsIgnoreCase(SUFFIX_ZIP)) {
            FILE_CHOOSER.setFileFilter(FILTER_ZIP);
        }
        
        if (suggestedFile != null) {
            FILE_CHOOSER.setSelectedFile(suggestedFile);
        }
        final int userSelection = FILE_CHOOSER.showOpenDialog(null);
        if (userSelection != JFileChooser.CANCEL_OPTION && FILE_CHOOSER.getSelectedFile() != null) {
            File file = FILE_CHOOSER.getSelectedFile();
            // A typed name that does not exist reopens the dialog recursively. The retry goes
            // through the one-argument overload, so it runs without the suffix filter.
            if (!file.exists()) {
                file = chooseFileForOpening(suggestedFile);
            }
            if (file == null) {
                return null;
            }
            FILE_CHOOSER.setCurrentDirectory(file.getParentFile());
            return file;
        } else {
            return null;
        }
    }

    /**
     * Lets the user pick several existing files over the parent; null when the user cancels. An
     * .xls or .xlsx suffix shows spreadsheets only.
     */
    public synchronized static File[] chooseFileListForOpening(java.awt.Component parent, File suggestedFile, String suffix) {
        FILE_CHOOSER.setDialogType(JFileChooser.OPEN_DIALOG);
        // startsWith lets ".xls" and ".xlsx", after trimming and lower-casing, both select the
        // Excel filter; any other suffix, or null, shows all files.
        FILE_CHOOSER.setFileFilter(suffix != null && suffix.trim().toLowerCase().startsWith(SUFFIX_XLS) ? FILTER_EXCEL : null);
        if (suggestedFile != null) {
            FILE_CHOOSER.setSelectedFile(suggestedFile);
        }
        // Multi-select is on only for this dialog. The finally step turns it off again, so the
        // single-file methods, which share the chooser, keep returning one file.
        FILE_CHOOSER.setMultiSelectionEnabled(true);
        try {
            if (FILE_CHOOSER.showOpenDialog(parent) != JFileChooser.APPROVE_OPTION) {
                return null;
            }
            File[] files = FILE_CHOOSER.getSelectedFiles();
            // An approved dialog with nothing selected returns an empty array and leaves the
            // current directory unchanged.
            if (files.length != 0) {
                FILE_CHOOSER.setCurrentDirectory(files[0].getParentFile());
            }
            return files;
        } finally {
            FILE_CHOOSER.setMultiSelectionEnabled(false);
        }
    }

    /**
     * These are set during class initialization, before any method can be called, even though they
     * are declared below the methods that use them.
     */
    private static final FileNameExtensionFilter FILTER_EXCEL =
            new FileNameExtensionFilter("Microsoft Office Excel Workbook (*.xls; *.xlsx)", "xls", "xlsx");
    private static final FileNameExtensionFilter FILTER_WORD =
            new FileNameExtensionFilter("Microsoft Office Word Document (*.doc; *.docx)", "doc", "docx");
    private static final FileNameExtensionFilter FILTER_PDF =
            new FileNameExtensionFilter("Adobe Acrobat Document (*.pdf)", "pdf");
    private static final FileNameExtensionFilter FILTER_ZIP =
            new FileNameExtensionFilter("ZIP Compressed file (*.zip)", "zip");

    /**
     * Example: "a/b:c" becomes "a.b.c"; null, "" and "   " all give "File". Only the listed tokens
     * change, and surrounding spaces are kept.
     */
    public synchronized static String smoothFileName(String fileName) {
        if (fileName == null || fileName.trim().isEmpty()) {
            return defaultFileName;
        }
        String smoothedName = fileName;
        for (String badToken : BAD_TOKENS) {
            // Testing the original name is enough because each replacement only inserts "." and
            // cannot create a different bad token.
            if (fileName.contains(badToken)) {
                smoothedName = smoothedName.replace(badToken, REPLACED_TOKEN);
            }
        }
        return smoothedName;
    }

    static {
        JFileChooser chooser;
        // If the default constructor throws anything, the chooser is built again, rooted at the
        // working directory from user.dir, and this is logged only at debug level.
        try {
            chooser = new JFileChooser();
        } catch (Throwable e) {
            chooser = new JFileChooser(new File(System.getProperty("user.dir")));
            LOG.debug("redirected to launch directory");
        }
        FILE_CHOOSER = chooser;
        // Hidden files are not listed, drag is off, and only files, not directories, can be
        // selected.
        FILE_CHOOSER.setFileHidingEnabled(true);
        FILE_CHOOSER.setDragEnabled(false);
        FILE_CHOOSER.setFileSelectionMode(JFileChooser.FILES_ONLY);
        FILE_CHOOSER.setMultiSelectionEnabled(false);
    }
}
