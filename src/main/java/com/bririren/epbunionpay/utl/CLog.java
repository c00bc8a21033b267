/*
 * Appends timestamped messages to one log file per date under the application launch directory.
 * The two-argument overload writes to log/sand for the SANDPAY code and to log/gmc for any other
 * code. Every exception is caught and printed to standard output, so logging never throws to the
 * caller.
 */
package com.bririren.epbunionpay.utl;

import com.bririren.epbunionpay.union.Epbunionpay;
import com.solrolin.epbfrw.EpbSharedObjects;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.Date;

public class CLog {

    private final static String FOLDER_LOG = "log";
    private final static String FOLDER_GMC = "gmc";
    private final static String FILE_GMC = "gmc";
    private final static String FOLDER_SAND = "sand";
    private final static String FILE_SAND = "sand";

    /**
     * 输出log日志文件
     *
     * @param messageInput
     */
    public static void fLogToFile(String messageInput) {
        try {
            // This defaults the vendor to UNIONPAY, which is not SANDPAY, so these entries go to
            // the gmc folder.
            fLogToFile(UNIONPAY, messageInput);
        } catch (Exception ex) {
            System.out.println("CLog.fLogToFile(): " + ex.toString());
        }
    }

    /**
     * 输出log日志文件
     *
     * @param apiVendor
     * @param messageInput
     */
    public static void fLogToFile(Character apiVendor, String messageInput) {
        try {
            String sFileName = "";
            Date dCur = new Date();
            dCur.getTime();
            // The file name is a prefix, the date from Epbunionpay.DATEFORMAT, and ".log". Any
            // vendor other than 'F', including null, gets the "gmc" prefix.
            sFileName = (SANDPAY.equals(apiVendor) ? "sand" : "gmc") + Epbunionpay.DATEFORMAT.format(dCur) + ".log";
            String logPath = EpbSharedObjects.getApplicationLaunchPath().getPath()
                    + System.getProperty("file.separator")
                    + FOLDER_LOG+ System.getProperty("file.separator")
                    + (SANDPAY.equals(apiVendor) ? FOLDER_SAND : FOLDER_GMC) + System.getProperty("file.separator");
            String sLog_File = logPath + sFileName;
            // The directory tree is created on first use. If creation fails, opening the stream
            // below throws, and the outer catch handles it.
            File uploadFilePath = new File(logPath);
            if (!uploadFilePath.exists()) {
                uploadFilePath.mkdirs();
            }
            // Append mode makes calls that map to the same file add to it rather than overwrite
            // it.
            OutputStreamWriter write = new OutputStreamWriter(new FileOutputStream(sLog_File, true), "UTF-8");
            BufferedWriter writer = new BufferedWriter(write);
            try {
                // Each entry is a timestamp line followed by the message line, both ending in
                // CRLF.
                writer.write(Epbunionpay.DATETIMEFORMAT.format(dCur));
                writer.write("\r\n");
                writer.write(messageInput);
                writer.write("\r\n");
            } finally {
                // Closing in finally flushes the buffer and releases the file even when a write
                // throws.
                writer.close();
            }
        } catch (Exception ex) {
            System.out.println("CLog.fLogToFile(): " + ex.toString());
        }
    }

    /**
     * SANDPAY is the only code that changes the target folder and file prefix.
     */
    public final static Character UNIONPAY = 'E';
    public final static Character SANDPAY = 'F';

    public static void main(String[] args) {

    }
}
