/*
 * Prints a report file or opens a cash drawer on macOS by building an lpr command line and running
 * it through /bin/sh, and does nothing on other systems. getMacReportFileName resolves a name
 * under the launch folder's report directory. callLprPrinter picks one command from its flags,
 * quotes the printer and file names for the shell, and passes the line to the runner, which echoes
 * the command's output and waits for it to finish.
 */
package com.bririren.app.xpos.printer;

import com.solrolin.epbfrw.EpbSharedObjects;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MacPrinter {

    private static final Log LOG = LogFactory.getLog(MacPrinter.class);

    /**
     * return Report File Full Name
     */
    public static String getMacReportFileName(String fileName) {
        // Off macOS the result is null; otherwise it is <launch>/report/<fileName>, built without
        // checking that the file exists.
        if (!new MacPrinter().isMacOS()) {
            return null;
        }
        File applicationLaunchPath = EpbSharedObjects.getApplicationLaunchPath();
        String sourcePath = applicationLaunchPath.getPath() + System.getProperty("file.separator")
                + "report" + System.getProperty("file.separator");

        String filePath = sourcePath + fileName;
        return filePath;
    }

    /**
     * Printer Mac
     */
    public static void callLprPrinter(String printerName, String printReportFileName, boolean isPrint, boolean isOpenDrawer) {
        // At most one command runs per call: the print command when isPrint is true, with drawer
        // options added when isOpenDrawer is also true, or the drawer-only command when isPrint is
        // false and isOpenDrawer true; with both false nothing runs. A null or empty printerName
        // leaves out -P so lpr uses its default destination.
        if (!new MacPrinter().isMacOS()) {
            return;
        }
        String printFileCmd = null;
        if (isPrint) {
            if (printerName == null || printerName.length() == 0) {
                //OpenDrawer  
                if (isOpenDrawer) {
                    printFileCmd = "lpr "
                            + "-o \"CashDrawerSetting\"=1OpenDrawer1 -o PeripheralSetting=1Activate "
                            + "-o cpi=14 -o lpi=10 -o page-top=0 -o page-bottom=0 -o page-left=0 -o page-right=0 -o printDensity=1Minus2 -o DocCutType=2FullCutDoc "
                            + shellQuote(printReportFileName);
                } else {
                    printFileCmd = "lpr "
                            + "-o cpi=14 -o lpi=10 -o page-top=0 -o page-bottom=0 -o page-left=0 -o page-right=0 -o printDensity=1Minus2 -o DocCutType=2FullCutDoc "
                            + shellQuote(printReportFileName);
                }
            } else {
                //OpenDrawer
                if (isOpenDrawer) {
                    printFileCmd = "lpr -P "
                            + shellQuote(printerName)
                            + " -o \"CashDrawerSetting\"=1OpenDrawer1 -o PeripheralSetting=1Activate "
                            + "-o cpi=14 -o lpi=10 -o page-top=0 -o page-bottom=0 -o page-left=0 -o page-right=0 -o printDensity=1Minus2 -o DocCutType=2FullCutDoc "
                            + shellQuote(printReportFileName);
                } else {
                    printFileCmd = "lpr -P "
                            + shellQuote(printerName)
                            + " -o cpi=14 -o lpi=10 -o page-top=0 -o page-bottom=0 -o page-left=0 -o page-right=0 -o printDensity=1Minus2 -o DocCutType=2FullCutDoc "
                            + shellQuote(printReportFileName);
                }
            }
        } else {
            printFileCmd = "";
        }
        String openDrawerCmd = null;
        //OpenDrawer  
        if (!isPrint && isOpenDrawer) {
            if (printerName == null || printerName.length() == 0) {
                openDrawerCmd = "lpr  -o \"CashDrawerSetting\"=1OpenDrawer1 -o PeripheralSetting=1Activate";
            } else {
                openDrawerCmd = "lpr -P "
                        + shellQuote(printerName)
                        + " -o \"CashDrawerSetting\"=1OpenDrawer1 -o PeripheralSetting=1Activate";
            }
        } else {
            openDrawerCmd = "";
        }
        // Both strings are echoed to standard output, the unused one as an empty string.
        System.out.println("--printFileCmd:" + printFileCmd);
        System.out.println("--openDrawerCmd:" + openDrawerCmd);

        if (isPrint) {
            new MacPrinter().fRunAppWaitMAC(printFileCmd);
        }
        if (!isPrint && isOpenDrawer) {
            new MacPrinter().fRunAppWaitMAC(openDrawerCmd);
        }
    }

    private boolean isMacOS() {
        String osName = System.getProperty("os.name");
        // Matches by substring of the os.name system property.
        if (osName.indexOf("Mac OS X") >= 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Wraps the value in single quotes, inside which sh expands nothing, and rewrites each
     * embedded quote as '\'' to close, emit a literal quote and reopen; for example it's becomes
     * 'it'\''s', and null becomes an empty quoted argument.
     */
    private static String shellQuote(String value) {
        if (value == null) {
            return "''";
        }
        return "'" + value.replace("'", "'\\''") + "'";
    }

    private void fRunAppWaitMAC(String sCommand) {

        Process child = null;
        try {

            // Handing the whole line to sh -c lets the shell parse the quoting added by
            // shellQuote.
            String[] cmd = new String[]{"/bin/sh", "-c", sCommand};

            child = Runtime.getRuntime().exec(cmd);

            InputStreamReader inputStr = new InputStreamReader(child.getInputStream());

            BufferedReader br = new BufferedReader(inputStr);

            String temp = "";
            // Standard output is drained to the console before waitFor, so the child cannot stall
            // on a full output pipe; standard error is not read.
            while ((temp = br.readLine()) != null) {
                System.out.println(temp);
            }

            br.close();
            inputStr.close();

            try {
                child.waitFor();
            } catch (InterruptedException ex) {
                ex.printStackTrace();
                LOG.error("error fRunAppWaitMAC", ex);
            }

        } catch (IOException ex) {
            ex.printStackTrace();
            LOG.error("error fRunAppWaitMAC", ex);
        } finally {
            // If exec failed, child is still null and the NullPointerException from destroy is
            // caught and logged here.
            try {
                child.destroy();
            } catch (Exception ex) {
                LOG.error("error fRunAppWaitMAC", ex);
            }
        }

    }
}
