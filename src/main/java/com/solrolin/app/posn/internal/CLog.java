/*
 * Appends a message as one line to a per-day log file inside a log/Rae folder under the
 * application launch path, creating the folders when missing. Each call opens the file in append
 * mode, writes and closes it. Any exception is printed to standard output instead of being thrown.
 */
package com.solrolin.app.posn.internal;

import com.solrolin.epbfrw.EpbSharedObjects;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CLog {

    private final static String FOLDER_LOG = "log";
    private final static String FOLDER_RAE = "Rae";
    private final static String FILE_RAE = "Rae";

    public static void fLogDebug(String sMessage_Input) {
    }

    /*
     * To log rae transaction file
     */
    public static void fLogRaeToFile(String sMessage_Input) {
        try {
            Date dCur = new Date();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String sFileName = "";
            String sLog_File = "";
            dCur.getTime();

            // The name is "Rae", then the current date as yyyy-MM-dd, then ".log", so all calls on
            // the same day share one file.
            sFileName = FILE_RAE + format.format(dCur) + ".log";
            // The folder path ends with a separator so the file name can be appended directly.
            String logPath = EpbSharedObjects.getApplicationLaunchPath().getPath() + System.getProperty("file.separator") + FOLDER_LOG + System.getProperty("file.separator") + FOLDER_RAE + System.getProperty("file.separator");
            sLog_File = logPath + sFileName;

            File uploadFilePath = new File(logPath);
            if (!uploadFilePath.exists()) {
                uploadFilePath.mkdirs();
            }

            // FileWriter with true appends rather than overwriting; PrintWriter with true flushes
            // on println.
            PrintWriter logFile = new PrintWriter(new FileWriter(sLog_File, true), true);

            logFile.println(sMessage_Input);
            logFile.close();
        } catch (Exception ex) {
            // Errors are swallowed here, so callers never learn that a message was lost.
            System.out.println("CLog.fLogRaeToFile(): " + ex.toString());
        }
    }

    public static void main(String[] args) {
    }
}
