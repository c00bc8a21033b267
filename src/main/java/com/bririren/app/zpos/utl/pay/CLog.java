/*
 * Appends a timestamped message to a log file kept under the application's launch path, in
 * log/eftpay, creating those folders when absent. Each call opens the file as UTF-8, writes the
 * time line and then the message, each ended by CRLF, and closes it; any exception is printed to
 * standard output rather than thrown.
 */
package com.bririren.app.zpos.utl.pay;

import com.solrolin.epbfrw.EpbSharedObjects;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.Date;

public class CLog {

    private static final String FOLDER_LOG = "log";
    private static final String FOLDER_EFTPAY = "eftpay";
    private static final String FILE_EFTPAY = "eftpay";

    public static void fLogToFile(String messageInput) {
        try {
            java.util.Date dCur = new Date();
            dCur.getTime();

            // Messages whose date formats to the same text share one file.
            String sFileName = FILE_EFTPAY + EftPay.DATEFORMAT.format(dCur) + ".log";

            java.lang.String logPath = EpbSharedObjects.getApplicationLaunchPath().getPath() + System.getProperty("file.separator") + FOLDER_LOG + System.getProperty("file.separator") + FOLDER_EFTPAY + System.getProperty("file.separator");
            java.lang.String sLog_File = logPath + sFileName;

            java.io.File uploadFilePath = new java.io.File(logPath);

            if (!uploadFilePath.exists()) {
                uploadFilePath.mkdirs();
            }

            // The true flag appends to an existing file instead of truncating it.
            java.io.OutputStreamWriter write = new java.io.OutputStreamWriter(new java.io.FileOutputStream(sLog_File, true), "UTF-8");

            java.io.BufferedWriter writer = new java.io.BufferedWriter(write);

            try {
                writer.write(EftPay.DATETIMEFORMAT.format(dCur));
                writer.write("\r\n");
                writer.write(messageInput);
                writer.write("\r\n");
            } finally {
                writer.close();
            }

        } catch (Exception ex) {
            // Callers never see a failure.
            System.out.println("CLog.fLogToFile(): " + ex.toString());
        }
    }

    public static void main(String[] args) {
    }
}
