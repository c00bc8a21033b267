/*
 * Appends a message, preceded by a timestamp line, to a log file under the application's launch
 * path in log/zjian, naming the file by the date formatted with ZjianApi.dateFormat.
 */
package com.bririren.zjian.utl;

import com.solrolin.epbfrw.EpbSharedObjects;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Date;

public class CLog {
    
    private static final String FOLDER_LOG = "log";
    private static final String FOLDER_ZJIAN = "zjian";
    private static final String FILE_ZJIAN = "zjian";

    public static void fLogToFile(String messageInput) {

        try {
            Date dCur = new Date();
            long lDateTimeCur = dCur.getTime();
            // Entries written while that formatted date stays the same go to the same file.
            String sFileName = FILE_ZJIAN + ZjianApi.dateFormat.format(dCur) + ".log";

            String logPath = EpbSharedObjects.getApplicationLaunchPath().getPath()
                    + System.getProperty("file.separator") + FOLDER_LOG
                    + System.getProperty("file.separator") + FOLDER_ZJIAN
                    + System.getProperty("file.separator");

            String sLog_File = logPath + sFileName;

            File uploadFilePath = new File(logPath);
            // Creates the log and zjian folders when missing, so the writer below can open its
            // file.
            if (!uploadFilePath.exists()) {
                uploadFilePath.mkdirs();
            }
            // Append mode keeps earlier entries instead of overwriting them.
            PrintWriter logFile = new PrintWriter(new FileWriter(sLog_File, true), true);
            logFile.println(ZjianApi.dateTimeFormat.format(dCur));
            logFile.println(messageInput);
            logFile.close();

        } catch (Exception ex) {
            // Any failure is only printed, so callers never learn that logging failed.
            System.out.println("CLog.fLogToFile(): " + ex.toString());
        }

    }

    public static void main(String[] args) {
        
    }
}
