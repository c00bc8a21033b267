/*
 * Builds a label printer job for an RFID tag label and either sends it to a printer port or, when
 * the port is "DEV", only writes it to the log. printLabel turns null inputs into empty strings
 * and logs them. It then derives the EPC tag id and the QR payload through RfidCode and emits
 * escape-prefixed command segments through writeFile, which writes each one to the open port
 * stream and appends it to the log. openFile must run before the first segment, and the stream is
 * flushed and then closed at the end. main only exercises getTagId with sample values.
 */
package com.bririren.epbrfid.satorfidprinter;

import com.bririren.epbrfid.common.RfidCode;
import com.bririren.epbrfid.common.RfidLogger;

import java.io.FileOutputStream;

public class SatoRfidPrinter {
    
    /**
     * Runs getTagId on fixed sample values and prints the result and "Success". Any exception is
     * printed rather than rethrown, so the process still ends normally.
     */
    public static void main(String[] args) {
        try {
            String printPort;
            String pluId;
            String color;
            String size;
            int seqNo;
            String name;
            String model;
            String ref1;
            String ref2;
            String ref4;
            String logPath;
            
            printPort = "LPT3";
            printPort = "DEV";
            pluId = "MWTOECP9H09BLMM";
            color = "BL";
            size = "MM";
            seqNo = 77;
            name = "Sleeveless To With Back Flared Top";
            model = "KS";
            ref1 = "49.00 SGD";
            ref2 = "149 MYR";
            ref4 = "9H09";
            logPath = "c:\\test";
            String tagId = getTagId(pluId, seqNo);
            System.out.println("tagId="+tagId);

            System.out.println("Success");
            
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        
    }
    
    /**
     * Delegates to RfidCode.getTagId and prints the stack trace of any failure before rethrowing
     * it unchanged, so the trace appears and callers must still handle the exception.
     */
    public static String getTagId(String pluId, int seqNo) throws Exception {
        String tagId;
        try {
            tagId = RfidCode.getTagId(pluId, seqNo);
            return tagId;
        } catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        }
    }    
    
    /**
     * Logs the request, then streams the commands in a fixed order: job start, the EPC segment,
     * five position-only segments, the text fields, the serial, the QR code, and the closing Q1
     * and Z segments.
     */
    public static void printLabel(String logPath, String printPort, 
            String pluId, String color, String size, 
            int seqNo, 
            String name, String model, 
            String ref1, String ref2, String ref4) 
            throws Exception {
        // Stays null in development mode, which is why flush is guarded and why closeFile must
        // cope with null.
        FileOutputStream printWriter = null;
        try {
            // "DEV" only logs the printer commands instead of sending them to a port
            boolean developFlg;
            // The comparison is case-sensitive and null-safe, so any other value, including null,
            // is treated as a real port name.
            if ("DEV".equals(printPort)) {
                developFlg = true;
            } else {
                developFlg = false;
            }

            // Nulls become empty strings so the log line and label text never show the word null
            // that string concatenation would produce, and the RfidCode conversions get a non-null
            // string.
            if (pluId == null) {
                pluId = "";
            }
            if (color == null) {
                color = "";
            }
            if (size == null) {
                size = "";
            }
            if (name == null) {
                name = "";
            }
            if (model == null) {
                model = "";
            }
            if (ref1 == null) {
                ref1 = "";
            }
            if (ref2 == null) {
                ref2 = "";
            }
            if (ref4 == null) {
                ref4 = "";
            }
            
            String message = "----------------------------------------------------------------------------------\r\n"
                    + "pluId=" + pluId + " color=" + color + " size=" + size 
                    + " seqNo=" + seqNo 
                    + " model=" + model + " ref1=" + ref1 + " ref2=" + ref2 + " ref4=" + ref4
                    + " name=" + name;
            // Logged before any printer output, so the request is recorded even if tag derivation
            // or port access then fails.
            RfidLogger.logToFile(logPath, "Print", message);

            // ASCII 27 (escape) prefixes every printer command below.
            String esc = RfidCode.ascToString(27);
            String sPLU_ID = pluId;
            String sCOLOR = "COLOR: " + color;
            String sSIZE = "SIZE: " + size;
            String sREF4 = "REF:" + ref4;
            String sNAME = name;
            String sMODEL = model;
            String sPRICE = "Price:" + ref1;
            String sREF2 = ref2;
            // The serial text and the QR payload both come from seqNo through getFixLengthString,
            // with widths 8 and 12. The QR payload puts the PLU id in front.
            String sSERIAL = RfidCode.getFixLengthString("" + seqNo, 8);
            String sQRCODE = sPLU_ID + RfidCode.getFixLengthString("" + seqNo, 12);
            
            // Each printed text field is passed through string2Unicode before it is embedded in an
            // RG command. The EPC and the QR payload are used unconverted.
            String sPLU_ID_Unicode = RfidCode.string2Unicode(sPLU_ID);
            String sREF4_Unicode = RfidCode.string2Unicode(sREF4);
            String sNAME_Unicode = RfidCode.string2Unicode(sNAME);
            
            String sCOLOR_Unicode = RfidCode.string2Unicode(sCOLOR);
            String sSIZE_Unicode = RfidCode.string2Unicode(sSIZE);
            String sMODEL_Unicode = RfidCode.string2Unicode(sMODEL);
            
            String sPRICE_Unicode = RfidCode.string2Unicode(sPRICE);
            String sREF2_Unicode = RfidCode.string2Unicode(sREF2);
            
            String sSERIAL_Unicode = RfidCode.string2Unicode(sSERIAL);

            // Derived before the port is opened, so a failure here throws before any command
            // reaches the printer. It uses the normalised pluId, so a null pluId is handled as an
            // empty one.
            String RFID_EPC = RfidCode.getTagId(sPLU_ID, seqNo);
            RfidLogger.logDebug(RFID_EPC);
                    
            // Opened only after all values are prepared. In non-development mode every writeFile
            // call below depends on this stream.
            if (!developFlg) {
                printWriter = openFile(printPort);
            }
            
            // Start of printing
            String data = esc + "A"
                        + esc + "PS";
            writeFile(developFlg, logPath, printWriter, data);
        
            // RFID tag identifier
            data = esc + "IP0e:h,epc:" + RFID_EPC
                    + ",fsw:1"
                    + ";"
                    ;
            // The EPC segment comes right after job start and before any layout segment, and it
            // embeds the derived tag id as it is.
            writeFile(developFlg, logPath, printWriter, data);
            
            // These five segments carry only positions and sizes with no field data. Each is sent
            // and logged as a separate entry.
            data = esc + "%2"
                    + esc + "V129"
                    + esc + "H810"
                    + esc + "FW0202V126H550"
                    ;
            writeFile(developFlg, logPath, printWriter, data);
            
            data = esc + "%2"
                    + esc + "V124"
                    + esc + "H805"
                    + esc + "FW0606V116H540"
                    ;
            writeFile(developFlg, logPath, printWriter, data);
            
            data = esc + "%2"
                    + esc + "V116"
                    + esc + "H795"
                    + esc + "FW0202V78H420"
                    ;
            writeFile(developFlg, logPath, printWriter, data);
            
            data = esc + "%2"
                    + esc + "V87"
                    + esc + "H795"
                    + esc + "FW02H420"
                    ;
            writeFile(developFlg, logPath, printWriter, data);
            
            data = esc + "%2"
                    + esc + "V64"
                    + esc + "H795"
                    + esc + "FW02H420"
                    ;
            writeFile(developFlg, logPath, printWriter, data);
            
            // Every text segment has the same shape: a position, then an RG command whose last
            // argument is the converted text. Only the position and the numeric arguments differ
            // between fields.
            data = esc + "%2"
                    + esc + "V114" + esc + "H790" // Coordinate position
                    + esc + "P02"
                    + esc + "RG1,0,"
                            + "2"
                            + ","
                            + "028"
                            + "," + "028"
                            + "," + sPLU_ID_Unicode;
            writeFile(developFlg, logPath, printWriter, data);

            data = esc + "%2"
                    + esc + "V110" + esc + "H490" // Coordinate position
                    + esc + "P02"
                    + esc + "RG1,0,"
                            + "2"
                            + ","
                            + "020"
                            + "," + "020"
                            + "," + sREF4_Unicode;
            writeFile(developFlg, logPath, printWriter, data);

            data = esc + "%2"
                    + esc + "V87"
                    + esc + "H790"
                    + esc + "P02"
                    + esc + "RG1,0,"
                            + "0"
                            + ","
                            + "021"
                            + "," + "022"
                            + "," + sNAME_Unicode;
            writeFile(developFlg, logPath, printWriter, data);

            data = esc + "%2"
                    + esc + "V61"
                    + esc + "H790"
                    + esc + "P02"
                    + esc + "RG1,0,"
                            + "2"
                            + ","
                            + "020"
                            + "," + "020"
                            + "," + sCOLOR_Unicode;
            writeFile(developFlg, logPath, printWriter, data);
            
            data = esc + "%2"
                    + esc + "V61"
                    + esc + "H590"
                    + esc + "P02"
                    + esc + "RG1,0,"
                            + "2"
                            + ","
                            + "020"
                            + "," + "020"
                            + "," + sSIZE_Unicode;
            writeFile(developFlg, logPath, printWriter, data);

            data = esc + "%2"
                    + esc + "V61"
                    + esc + "H445"
                    + esc + "P2"
                    + esc + "RG1,0,"  
                            + "2"
                            + ","
                            + "020"
                            + "," + "020"
                            + "," + sMODEL_Unicode;
            writeFile(developFlg, logPath, printWriter, data);

            data = esc + "%2"
                    + esc + "V40"
                    + esc + "H790"
                    + esc + "P02"
                    + esc + "RG1,0,"
                            + "2"
                            + ","
                            + "028"
                            + "," + "028"
                            + "," + sPRICE_Unicode;
            writeFile(developFlg, logPath, printWriter, data);
            
            data = esc + "%2"
                    + esc + "V40"
                    + esc + "H518"
                    + esc + "P02"
                    + esc + "RG1,0,"
                            + "2"
                            + ","
                            + "028"
                            + "," + "028"
                            + "," + sREF2_Unicode;
            writeFile(developFlg, logPath, printWriter, data);
            
            data = esc + "%2"
                    + esc + "V35"
                    + esc + "H364"
                    + esc + "P02"
                    + esc + "RG1,0,"
                            + "0"
                            + ","
                            + "022"
                            + "," + "023"
                            + "," + sSERIAL_Unicode;
            writeFile(developFlg, logPath, printWriter, data);
            
            // QR code of the PLU id and serial number
            RfidLogger.logDebug(sQRCODE);
            // length is the Java character count of sQRCODE, appended after a fixed DN00 prefix. A
            // 27-character payload gives DN0027, while 100 or more characters give a longer field
            // such as DN00100. The sample PLU id has 15 characters, so 27 results if the
            // fixed-length helper returns 12.
            int length = sQRCODE.length();
            data = esc + "%2"
                    + esc + "V115"
                    + esc + "H365"
                    + esc + "2D30,L,04,1,0"
                    + esc + "DN00" + length + "," + sQRCODE;
            writeFile(developFlg, logPath, printWriter, data);

            // End of printing
            data = esc + "Q1";
            writeFile(developFlg, logPath, printWriter, data);
            
            data = esc + "Z";
            writeFile(developFlg, logPath, printWriter, data);
            
            // Only the port stream needs flushing; in development mode printWriter is still null.
            if (!developFlg) {
                printWriter.flush();
            }
            
        } catch (Exception ex) {
            // Printed, then rethrown so the caller still receives the failure; the finally block
            // closes the port either way.
            ex.printStackTrace();
            throw ex;
        } finally {
            // In development mode printWriter is null, so closeFile catches the resulting
            // NullPointerException and returns false, which is ignored here.
            closeFile(printWriter);
        }
    }    
    
    /**
     * Passes the port name directly to FileOutputStream as a path, so it opens whatever file or
     * device that name resolves to. Any failure propagates to printLabel.
     */
    private static FileOutputStream openFile(String printPort) throws Exception {
        try {
            FileOutputStream ioPrint = new FileOutputStream(printPort);
            return ioPrint;
        } catch (Exception ex) {
            throw ex;
        }
    }
    
    /**
     * Sends one command segment as UTF-8 bytes when printing for real and always appends the same
     * text to the log, so the log mirrors the printer stream in both modes. It returns true or
     * throws, and callers ignore the result.
     */
    private static boolean writeFile(boolean developFlg, String logPath, 
            FileOutputStream ioPrint, String data) throws Exception {
        try {
            if (!developFlg) {
                ioPrint.write(data.getBytes("UTF-8"));
            }
            RfidLogger.logToFile(logPath, "Print", data);
            return true;
        } catch (Exception ex) {
            throw ex;
        }
    }
    
    /**
     * Swallows every exception, including the NullPointerException from a null stream, and reports
     * the outcome only through its return value.
     */
    private static boolean closeFile(FileOutputStream ioPrint) {
        try {
            ioPrint.close();
            return true;
        } catch (Exception ex) {
            return false;
        }
    }
    
}
