package com.bririren.epbunionpay.utl;

import com.solrolin.epbfrw.EpbSharedObjects;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Log files of the terminals by file key (e.g. JIALIAN, ZJUNION): launch path/log/<key>/<key><yyyyMMdd>.log,
 * key in lower case. Also the slip helpers of the terminals' receipts: column alignment and control strings.
 */
public class GeneralCLog {

    private final static String FOLDER_LOG = "log";
    private final static SimpleDateFormat DATEFORMAT = new SimpleDateFormat("yyyyMMdd");
    private final static SimpleDateFormat DATETIMEFORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static void fLogToFile(String fileKey, String messageInput) {
        fLogToFile(fileKey, messageInput, false);
    }

    /**
     * Appends the message; with withTime a timestamp line goes before it. Errors are printed and swallowed.
     */
    public static synchronized void fLogToFile(String fileKey, String messageInput, boolean withTime) {
        try {
            String key = fileKey.toLowerCase();
            Date dCur = new Date();
            File launchPath = EpbSharedObjects.getApplicationLaunchPath();
            String sep = System.getProperty("file.separator");
            String logPath = (launchPath == null ? "." : launchPath.getPath()) + sep + FOLDER_LOG + sep + key + sep;
            File uploadFilePath = new File(logPath);
            if (!uploadFilePath.exists()) {
                uploadFilePath.mkdirs();
            }
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(logPath + key + DATEFORMAT.format(dCur) + ".log", true), "UTF-8"));
            try {
                if (withTime) {
                    writer.write(DATETIMEFORMAT.format(dCur));
                    writer.write("\r\n");
                }
                writer.write(String.valueOf(messageInput));
                writer.write("\r\n");
            } finally {
                writer.close();
            }
        } catch (Exception ex) {
            System.out.println("GeneralCLog.fLogToFile(): " + ex.toString());
        }
    }

    /**
     * Pads the text with spaces to length columns, aligned "L", "R" or "C" (another alignment or a length of 0
     * gives the text as it is). With wide "Y" a character outside ASCII takes two columns, as on the slip
     * printers. With cut "Y" a longer text is cut to length columns; else it is kept whole.
     */
    public static String setStringAlignment(String value, String align, int length, String cut, String wide) {
        String text = value == null ? "" : value;
        boolean twoColumns = "Y".equals(wide);
        int width = 0;
        StringBuilder kept = new StringBuilder();
        for (char c : text.toCharArray()) {
            int w = twoColumns && c > 0x7F ? 2 : 1;
            if ("Y".equals(cut) && length > 0 && width + w > length) {
                break;
            }
            kept.append(c);
            width += w;
        }
        int gap = length - width;
        if (gap <= 0 || !("L".equals(align) || "R".equals(align) || "C".equals(align))) {
            return kept.toString();
        }
        int left = "R".equals(align) ? gap : "C".equals(align) ? gap / 2 : 0;
        return repeat(left) + kept + repeat(gap - left);
    }

    /**
     * Turns comma-separated character codes into a string: "27,105" gives ESC i, the cut command.
     */
    public static String getSplitString(String codes) {
        StringBuilder sb = new StringBuilder();
        for (String code : codes.split(",")) {
            sb.append((char) Integer.parseInt(code.trim()));
        }
        return sb.toString();
    }

    private static String repeat(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append(' ');
        }
        return sb.toString();
    }
}
