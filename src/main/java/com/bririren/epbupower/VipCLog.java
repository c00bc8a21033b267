/*
 * Appends one timestamped entry per call to a per-day UPower log file under the application's
 * launch directory, creating the folders on first use.
 */
package com.bririren.epbupower;

import com.solrolin.epbfrw.EpbSharedObjects;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.Date;

/**
 * Log file of the UPower calls: launch path/log/upower/upower<yyyy-MM-dd>.log, a timestamp line then the
 * message. Failures are only printed, so logging never throws to the caller.
 */
public class VipCLog {

    private static final String FOLDER_LOG = "log";
    private static final String FOLDER_UPOWER = "upower";

    /**
     * Synchronized, so entries written through this method do not interleave.
     */
    public static synchronized void fLogToFile(String messageInput) {
        try {
            Date dCur = new Date();
            // A null launch path falls back to ".", the working directory.
            File launchPath = EpbSharedObjects.getApplicationLaunchPath();
            String sep = System.getProperty("file.separator");
            String logPath = (launchPath == null ? "." : launchPath.getPath()) + sep + FOLDER_LOG + sep + FOLDER_UPOWER + sep;
            File uploadFilePath = new File(logPath);
            if (!uploadFilePath.exists()) {
                uploadFilePath.mkdirs();
            }
            // The file is opened in append mode, and a new file starts whenever the formatted date
            // changes.
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(logPath + FOLDER_UPOWER + Epbupowervip.DATEFORMAT.format(dCur) + ".log", true), "UTF-8"));
            try {
                writer.write(Epbupowervip.DATETIMEFORMAT.format(dCur));
                writer.write("\r\n");
                // String.valueOf writes a null message as the text "null" instead of throwing.
                writer.write(String.valueOf(messageInput));
                writer.write("\r\n");
            } finally {
                // Closing in finally flushes the entry and releases the file even if a write
                // fails.
                writer.close();
            }
        } catch (Exception ex) {
            System.out.println("VipCLog.fLogToFile(): " + ex.toString());
        }
    }
}
