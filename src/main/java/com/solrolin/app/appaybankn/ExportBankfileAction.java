/*
 * Exports the stored bank-file text lines of the selected document, writing one .TXT file for each
 * distinct file segment. act reads the rows for the bean's recKey in line order and groups them by
 * segment, with null or blank segments sharing a single-space key. An app setting then picks one
 * of two paths. On the folder path, every segment file goes into a configured folder, and on
 * Windows an external encrypt command runs while the code polls a second folder until each plain
 * file has a counterpart, then deletes the plain files. On the other path, the user picks a save
 * location for each segment. furtherCheckEnabled decides when the action can run, and the last
 * chosen save folder is kept in a static field shared by all instances.
 */
package com.solrolin.app.appaybankn;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.BundleControl;
import com.bririren.framework.SingleSelectAction;
import com.bririren.framework.View;
import com.bririren.persistence.utl.BusinessUtility;
import com.bririren.pst.entity.Appaybankfile;
import com.bririren.rfc.EPBRemoteFunctionCall;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbmsg.EpbSimpleMessenger;

import java.io.File;
import java.io.FileWriter;
import java.math.BigDecimal;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.logging.Logger;

import javax.sql.RowSet;
import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ExportBankfileAction extends SingleSelectAction {

    public ExportBankfileAction(View compoundView, Block block) {
        super(compoundView, block);
        postInit();
    }

    /**
     * Returns at once when there is no application home. Exceptions not caught by the inner
     * handlers are only logged here, so the user sees no message for them.
     */
    @Override
    public final void act(Object bean) {
        try {

            final ApplicationHome applicationHome = getApplicationHome();
            if (null == applicationHome) {
                return;
            }

            // A recKey that is not a BigDecimal throws ClassCastException, which reaches the outer
            // catch and is only logged.
            final BigDecimal recKey = (BigDecimal) PropertyUtils.getProperty(bean, PROPERTY_REC_KEY);
            final String docId = (String) PropertyUtils.getProperty(bean, PROPERTY_DOC_ID);

            // The key is written into the SQL text as its decimal string. Ordering by LINE_NO is
            // what puts each segment's lines in file order, because the later loops keep the list
            // order.
            final String sql = "SELECT REC_KEY, LINE_NO, FILE_SEG, LINE_TEXT"
                    + " FROM APPAYBANKFILE"
                    + " WHERE MAIN_REC_KEY = " + recKey + " ORDER BY LINE_NO ASC";
            // fileSegs holds the distinct segment keys in the order they are first seen, and files
            // are written or prompted in that order. For example, rows with segments A, blank, A,
            // B give [A, " ", B].
            final List<String> fileSegs = new ArrayList<String>();
            final List<Appaybankfile> appaybankfiles = new ArrayList<Appaybankfile>();
            // A labelled block, so break from can leave early. When no row set comes back, nothing
            // is written and no message is shown.
            from:
            {
                final List<RowSet> rowSets = EPBRemoteFunctionCall.pullRowSet(sql);
                // Drives the single done message at the end. It is set only by a successful write
                // or by a completed encrypt round.
                boolean exportDone = false;
                if (rowSets.isEmpty()) {
                    break from;
                } else {
                    // Metadata is taken once from the first row set and used for every row set,
                    // since all of them come from the same query.
                    final ResultSetMetaData rsmd = rowSets.get(0).getMetaData();
                    for (final RowSet itemRowSet : rowSets) {
                        while (itemRowSet.next()) {
                            final Appaybankfile appaybankfile = new Appaybankfile();
                            for (int i = 1; i <= rsmd.getColumnCount(); i++) {
                                // Columns are matched by upper-cased label, so the column order in
                                // the SELECT does not matter.
                                final String columnName = rsmd.getColumnLabel(i).toUpperCase();
                                if ("LINE_TEXT".equals(columnName)) {
                                    String lineText = itemRowSet.getString(i);
                                    appaybankfile.setLineText(lineText);
                                } else if ("FILE_SEG".equals(columnName)) {
                                    String fileSeg = itemRowSet.getString(i);
                                    // Null or blank segments become SPACE. Later this key maps to
                                    // a file name with no segment prefix.
                                    fileSeg = (fileSeg == null || fileSeg.trim().length() == 0) ? SPACE : fileSeg;
                                    if (!fileSegs.contains(fileSeg)) {
                                        fileSegs.add(fileSeg);
                                    }
                                    appaybankfile.setFileSeg(fileSeg);
                                } else if ("REC_KEY".equals(columnName)) {
                                    BigDecimal lineRecKey = itemRowSet.getBigDecimal(i);
                                    appaybankfile.setRecKey(lineRecKey);
                                }
                            }
                            appaybankfiles.add(appaybankfile);
                        }
                    }
                    rowSets.clear();
                }

                {
                    String dbsEncryptFolder = BusinessUtility.getAppSetting(applicationHome, "DBSENCRYPTFOLDER");
                    String dbsEncryptFolder1 = BusinessUtility.getAppSetting(applicationHome, "DBSENCRYPTFOLDER1");
                    String dbsCmdFolder = BusinessUtility.getAppSetting(applicationHome, "DBSIDEAL");

                    // Only the exact value "Y" selects the folder path. Any other value, including
                    // null, falls through to the save dialogs.
                    if ("Y".equals(BusinessUtility.getAppSetting(applicationHome, "DBSENCRYPTCONT"))) {
                        // A missing or empty folder setting ends the action silently, with no file
                        // and no message.
                        if (dbsEncryptFolder == null || dbsEncryptFolder.isEmpty()) {
                            return;
                        } else {
                            if (!new File(dbsEncryptFolder).isDirectory()) {
                                // mkdirs also creates any missing parent directories.
                                new File(dbsEncryptFolder).mkdirs();
                            }

                            for (final String fileSeg : fileSegs) {
                                // The name is the segment prefix, then the docId, then ".TXT". For
                                // example, segment "A1" with docId "PB001" gives "A1PB001.TXT",
                                // and a blank segment gives "PB001.TXT".
                                String defaultFileName = SPACE.equals(fileSeg) ? docId + ".TXT" : fileSeg + docId + ".TXT";
                                File file = new File(dbsEncryptFolder + System.getProperty("file.separator") + defaultFileName);
                                // createNewFile leaves an existing file in place. If the file
                                // still does not exist afterwards, the whole action ends, skipping
                                // the remaining segments and the encrypt step.
                                file.createNewFile();
                                if (!file.exists()) {
                                    return;
                                } else {

                                    FileWriter fileWriter = null;
                                    try {
                                        StringBuilder stringBuilder = new StringBuilder();
                                        // Each segment pass scans the full list and keeps only
                                        // rows whose segment, normalised the same way as on read,
                                        // equals this key. Every line, including the last, ends
                                        // with CRLF.
                                        for (final Appaybankfile appaybankfile : appaybankfiles) {
                                            String tempFileSeg = appaybankfile.getFileSeg() == null || appaybankfile.getFileSeg().trim().length() == 0 ? SPACE : appaybankfile.getFileSeg();
                                            if (!fileSeg.equals(tempFileSeg)) {
                                                continue;
                                            }
                                            final String textline = appaybankfile.getLineText();
                                            stringBuilder.append(textline);
                                            stringBuilder.append("\r\n");
                                        }
                                        final String text = stringBuilder.toString();
                                        // The false flag overwrites any earlier content. A failed
                                        // write is logged and shown, but the loop carries on with
                                        // the next segment.
                                        fileWriter = new FileWriter(file, false);
                                        fileWriter.write(text);
                                        fileWriter.flush();
                                        exportDone = true;
                                    } catch (Throwable throwable) {
                                        Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
                                        EpbExceptionMessenger.showExceptionMessage(throwable);
                                    } finally {
                                        if (null != fileWriter) {
                                            fileWriter.close();
                                        }
                                    }
                                }
                            }

                            // The encrypt step runs only on Windows. On other systems the plain
                            // files stay in the folder, and the done message depends only on the
                            // writes.
                            String osName = System.getProperty("os.name");

                            if (osName.toLowerCase().startsWith("windows")) {

                                Runtime runtime = Runtime.getRuntime();

                                Process process = null;

                                try {
                                    // The command is the program in the command-folder setting,
                                    // run with --encrypt on the second encrypt folder when that
                                    // setting is non-empty, or on the first folder otherwise.
                                    String cmd = dbsCmdFolder + "\\idealconnect"
                                            + " --encrypt " + " " + (dbsEncryptFolder1 != null && (!dbsEncryptFolder1.isEmpty()) ? dbsEncryptFolder1 : dbsEncryptFolder);
                                    System.out.println("----cmd:"+cmd);

                                    String generatedFolder = BusinessUtility.getAppSetting(applicationHome, "DBSENCRYPTFOLDER2");
                                    // Files already in the generated folder before the command runs
                                    // are not counted unless they change.
                                    final Map<String, Long> generatedBefore = new HashMap<String, Long>();
                                    // Records the name and timestamp of each file already in the
                                    // generated folder. A null setting leaves this snapshot empty.
                                    File[] existing = generatedFolder == null ? null : new File(generatedFolder).listFiles();
                                    if (existing != null) {
                                        for (File ef : existing) {
                                            generatedBefore.put(ef.getName(), ef.lastModified());
                                        }
                                    }

                                    // exec with a single string splits it on whitespace, so the
                                    // configured paths must not contain spaces or they become
                                    // separate arguments.
                                    process = runtime.exec(cmd);

                                    boolean go = true;
                                    int count = 0;
                                    System.out.println("----compare folder:"+dbsEncryptFolder+","+generatedFolder);
                                    // Polls every 500 ms for up to 100 rounds, which is roughly 50
                                    // seconds plus scan time, before giving up.
                                    do {
                                        Thread.sleep(500);

                                        boolean allMatch = true;
                                        // The folder is listed again each round and is never
                                        // emptied beforehand, so any file left in it from earlier
                                        // runs also needs a generated counterpart.
                                        File[] plainFiles = new File(dbsEncryptFolder).listFiles();
                                        //keep looping to compare files
                                        for (File f : plainFiles) {
                                            String name = f.getName();
                                            System.out.println("----dbs file name:"+name);

                                            boolean match = false;
                                            for (File ef : new File(generatedFolder).listFiles()) {
                                                System.out.println("----encrypt file name:"+ef);
                                                // A new or changed generated file counts as a
                                                // counterpart when its name contains the plain
                                                // file's name and no longer plain file name.
                                                if (!Long.valueOf(ef.lastModified()).equals(generatedBefore.get(ef.getName()))
                                                        && claimsName(ef.getName(), name, plainFiles)) {
                                                    System.out.println("----find:"+name);
                                                    match = true;
                                                }
                                            }

                                            // The first plain file without a match ends this
                                            // round's scan; the next round checks every file
                                            // again.
                                            if (!match) {
                                                System.out.println("----not match:"+name);
                                                allMatch = false;
                                                //at least one is not found
                                                //break loop, later time will loop again
                                                break;
                                            }
                                        }
                                        //done with loop to find files in folder, a for loop for all dbs files in folder

                                        //case: all match
                                        if (allMatch) {
                                            System.out.println("----allMatch");
                                            go = false;
                                            //delete files in folder
                                            for (File f : new File(dbsEncryptFolder).listFiles()) {
                                                f.delete();
                                                System.out.println("----delete:"+f.getName());
                                            }
                                            process.destroy();
                                            break;
                                        }
                                        count++;
                                        System.out.println("----count:"+count);
                                    } while (go && count < 100);

                                    // After 100 rounds without a full match the action ends with
                                    // no message, leaving the plain files in place; the process
                                    // is stopped below.
                                    if (go) {
                                        System.out.println("----failed to delete");
                                        return;
                                    } else {
                                        // Counts as success, so the done message is shown even if
                                        // no segment write succeeded before.
                                        exportDone = true;
                                    }

                                } catch (Exception e) {
                                    // Failures here print, show a message and end the action.
                                    System.out.println("Error!" + e.getMessage());
                                    EpbExceptionMessenger.showExceptionMessage(e);
                                    return;
                                } finally {
                                    // Runs on every exit from the try, including the success path
                                    // that already destroyed the process.
                                    if (null != process) {
                                        process.destroy();
                                    }
                                }
                            }
                        }
                    } else {

                        // Each segment gets its own save dialog. Cancelling any dialog ends the
                        // action, skipping later segments and the done message, even when earlier
                        // files were written.
                        for (final String fileSeg : fileSegs) {
                            // Reset for each segment, so the final message reflects only whether
                            // the last segment's write succeeded.
                            exportDone = false;
                            // A null lastSavingDirectory opens the chooser in its default
                            // directory.
                            final JFileChooser fileChooser = new JFileChooser(lastSavingDirectory);
                            String defaultFileName = SPACE.equals(fileSeg) ? docId + ".TXT" : fileSeg + docId + ".TXT";
                            fileChooser.setSelectedFile(new File(defaultFileName));
                            fileChooser.setFileHidingEnabled(false);
                            fileChooser.setDragEnabled(false);
                            fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
                            fileChooser.setMultiSelectionEnabled(false);
                            // The filter only limits what is listed. A name typed without .TXT is
                            // saved exactly as typed.
                            fileChooser.setFileFilter(new FileNameExtensionFilter("Script File (*.TXT)", "TXT"));
                            fileChooser.setDialogTitle("Save Text");
                            int userSelection = fileChooser.showSaveDialog(null);

                            if (userSelection != JFileChooser.APPROVE_OPTION) {
                                return;
                            }

                            File file = fileChooser.getSelectedFile();
                            // Each "No" reopens the dialog. The loop ends when the user confirms,
                            // picks a file that does not exist, or cancels.
                            while (file.exists()) {
                                int decision = EpbSimpleMessenger.showSimpleConfirmation(null,
                                        "Do you want to overwrite the existing file?", "Please Confirm", JOptionPane.YES_NO_OPTION);
                                if (JOptionPane.YES_OPTION == decision) {
                                    break;
                                }
                                userSelection = fileChooser.showSaveDialog(null);
                                if (userSelection != JFileChooser.APPROVE_OPTION) {
                                    return;
                                }
                                file = fileChooser.getSelectedFile();
                            }
                            // Stored in the static field, so the next export from any instance
                            // opens in this folder.
                            lastSavingDirectory = file.getParentFile();

                            FileWriter fileWriter = null;
                            try {
                                StringBuilder stringBuilder = new StringBuilder();
                                for (final Appaybankfile appaybankfile : appaybankfiles) {
                                    String tempFileSeg = appaybankfile.getFileSeg() == null || appaybankfile.getFileSeg().trim().length() == 0 ? SPACE : appaybankfile.getFileSeg();
                                    if (!fileSeg.equals(tempFileSeg)) {
                                        continue;
                                    }
                                    final String textline = appaybankfile.getLineText();
                                    stringBuilder.append(textline);
                                    stringBuilder.append("\r\n");
                                }
                                final String text = stringBuilder.toString();
                                fileWriter = new FileWriter(file, false);
                                fileWriter.write(text);
                                fileWriter.flush();
                                exportDone = true;
                            } catch (Throwable throwable) {
                                Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
                                EpbExceptionMessenger.showExceptionMessage(throwable);
                            } finally {
                                if (null != fileWriter) {
                                    fileWriter.close();
                                }
                            }

                        }
                    }
                    // Shown once after all segments, titled with the action's name.
                    if (exportDone) {
                        JOptionPane.showMessageDialog(null, bundle.getString("MESSAGE_DONE"), (String) getValue(Action.NAME), JOptionPane.INFORMATION_MESSAGE);
                    }
                    break from;
                }
            }

        } catch (Exception ex) {
            LOG.error("error acting", ex);
        }
    }

    @Override
    public boolean furtherCheckEnabled(Object bean) {
        try {
            final BigDecimal recKey = (BigDecimal) PropertyUtils.getProperty(bean, PROPERTY_REC_KEY);
            if (recKey == null || recKey.compareTo(BigDecimal.ZERO) < 0) {
                return false;
            } else {
                final String statusFlgString = BeanUtils.getProperty(bean, PROPERTY_STATUS_FLG);
                return STATUS_POSTED.equals(statusFlgString);
            }
        } catch (Exception ex) {
            LOG.error("error further checking enabled", ex);
            return false;
        }
    }

    /**
     * Takes the action's display name from the ACTION_EXPORT key of the bundle.
     */
    private void postInit() {
        putValue(Action.NAME, bundle.getString("ACTION_EXPORT"));
    }

    /**
     * The generated name must contain the plain name, and it is refused when a longer plain name
     * that contains this one also appears in it. For example, with plain files PB001.TXT and
     * A1PB001.TXT, a generated name such as A1PB001.TXT.X matches only A1PB001.TXT.
     */
    private static boolean claimsName(String generatedName, String name, File[] plainFiles) {
        if (!generatedName.contains(name)) {
            return false;
        }
        for (File other : plainFiles) {
            String otherName = other.getName();
            if (otherName.length() > name.length() && otherName.contains(name) && generatedName.contains(otherName)) {
                return false;
            }
        }
        return true;
    }
    private static final Log LOG = LogFactory.getLog(ExportBankfileAction.class);
    private static final String PROPERTY_REC_KEY = "recKey";
    private static final String PROPERTY_DOC_ID = "docId";
    private static final String PROPERTY_STATUS_FLG = "statusFlg";
    /**
     * The status flag value that furtherCheckEnabled requires.
     */
    private static final String STATUS_POSTED = "E";
    /**
     * Key shared by all null or blank segments; it also selects the unprefixed file name.
     */
    private static final String SPACE = " ";
    /**
     * Supplies ACTION_EXPORT and MESSAGE_DONE through the library bundle control.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("appaybankn", BundleControl.getLibBundleControl());
    /**
     * Static, so the last chosen folder is shared by every instance for as long as the class stays
     * loaded.
     */
    private static File lastSavingDirectory = null;
}
