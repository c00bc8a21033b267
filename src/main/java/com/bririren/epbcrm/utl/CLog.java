/*
 * Appends timestamped messages to a per-key daily log file, creating its folder first. Because the
 * method is synchronized, concurrent messages do not interleave.
 */
package com.bririren.epbcrm.utl;

import com.solrolin.epbfrw.EpbSharedObjects;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Log files of the CRM clients by file key (e.g. "ezr"): launch path/log/<key>/<key><yyyyMMdd>.log, a
 * timestamp line then the message. Failures are only printed, so logging never throws to the caller.
 */
public class CLog {

    private static final String FOLDER_LOG = "log";
    /**
     * SimpleDateFormat is not thread-safe, and these shared instances are only used inside the
     * synchronized method.
     */
    private static final SimpleDateFormat DATEFORMAT = new SimpleDateFormat("yyyyMMdd");
    private static final SimpleDateFormat DATETIMEFORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static synchronized void fLogToFile(String fileKey, String messageInput) {
        try {
            // One Date feeds both the file name and the timestamp, so a message stamped just
            // before midnight is not filed under the next day.
            Date dCur = new Date();
            File launchPath = EpbSharedObjects.getApplicationLaunchPath();
            String sep = System.getProperty("file.separator");
            // With no launch path the log goes under the working directory, e.g. ./log/ezr/ for
            // key "ezr".
            String logPath = (launchPath == null ? "." : launchPath.getPath()) + sep + FOLDER_LOG + sep + fileKey + sep;
            File uploadFilePath = new File(logPath);
            if (!uploadFilePath.exists()) {
                uploadFilePath.mkdirs();
            }
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(logPath + fileKey + DATEFORMAT.format(dCur) + ".log", true), "UTF-8"));
            try {
                writer.write(DATETIMEFORMAT.format(dCur));
                writer.write("\r\n");
                // String.valueOf writes a null message as the text "null" rather than failing.
                writer.write(String.valueOf(messageInput));
                writer.write("\r\n");
            } finally {
                // Closing in finally flushes the text and frees the file even if a write throws.
                writer.close();
            }
        } catch (Exception ex) {
            System.out.println("CLog.fLogToFile(): " + ex.toString());
        }
    }
}
