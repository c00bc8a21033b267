/*
 * Passes a request string to a native library through JNA and returns the library's reply as text.
 * misposTrans logs the request, calls the native MisposTrans with fixed-size output buffers,
 * decodes the reply as GBK and logs it. Being synchronized on the class, it admits one native call
 * at a time, and any failure, including the library failing to load, yields an empty string.
 */
package com.bririren.epbunionpay.jialian;

import com.bririren.epbunionpay.utl.GeneralCLog;
import com.sun.jna.Library;
import com.sun.jna.Native;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * @Description:wrapper epbjlpay api
 */
public class EpbjlpayApi {
    private static final Log LOG = LogFactory.getLog(Epbjlpay.class);
    private static final String GBK = "GBK";
    private static final String EMPTY = "";
    private static final String JLBANKPOS_PATH = "JLMispos.dll";
    private static final String FILEKEY_JIALIAN = "JIALIAN";
    private static final byte END_MARK = 0;

    /**
     * 
     * @Description:calls the Clibrary.MisposTrans()
     */
    public static synchronized String misposTrans(String requestData) {
        String reponse = EMPTY;
        try {
            GeneralCLog.fLogToFile(FILEKEY_JIALIAN, "requestData and length：" + requestData, true);
            // Appends a NUL char to mark the end of the request for the native side.
            requestData += (char) END_MARK;
            byte[] psaResponse = new byte[2048];
            byte[] psaResponseSize = new byte[64];
            Clibrary.INSTANCE.MisposTrans(requestData, psaResponse, psaResponseSize);
            // Unused buffer bytes remain zero, and trim strips them because it removes every char
            // at or below U+0020.
            reponse = new String(psaResponse, GBK).trim();
            GeneralCLog.fLogToFile(FILEKEY_JIALIAN, "reponse:" + reponse, true);
        } catch (Throwable ex) {
            GeneralCLog.fLogToFile(FILEKEY_JIALIAN, "misposTrans:" + ex.getMessage(), true);
            LOG.error("error misposTrans", ex);
        }
        return reponse;
    }

    /**
     * 
     * @Description:load Clibrary
     * 
     */
    private interface Clibrary extends Library {
        Clibrary INSTANCE = Native.loadLibrary(JLBANKPOS_PATH, Clibrary.class);

        int MisposTrans(String strIn, byte[] strOut, byte[] nOutLen);
    }

    public static void main(String[] args) {
        try {
            EpbjlpayApi.misposTrans("{\"trans_type\":\"00\"}");
        } catch (Throwable ex) {
            System.out.println(ex);
        }
    }
}
