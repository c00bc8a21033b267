/*
 * Holds the session values of the process in static fields, so every caller reads the same org,
 * location, user, charset and site once login code has set them. The setters just replace a value,
 * with no check and no notice to anyone who read the old one. getDbType works out the database
 * kind lazily, on its first call, from a properties file named by a system property, and then
 * caches it. The number formats are single shared DecimalFormat instances, and DecimalFormat is
 * not synchronized, so callers on different threads share one formatter's state.
 */
package com.solrolin.epbfrw;

import java.io.File;
import java.text.DecimalFormat;

import javax.swing.JFrame;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The process-wide session values: who is logged in where (org, location, user, charset, site),
 * the database kind, the launch folder, the shell frame and wizard, and the number formats.
 */
public final class EpbSharedObjects {

    /**
     * The three codes getDbType can return; they are plain ints so callers can switch on them.
     */
    public static final int DB_TYPE_POSTGRES = 0;
    public static final int DB_TYPE_ORACLE = 1;
    public static final int DB_TYPE_DERBY = 2;

    private static final Log LOG = LogFactory.getLog(EpbSharedObjects.class);

    /**
     * Charset and site start as "EN" and "1", so a session that never sets them still has values;
     * orgId, locId and userId stay null until set.
     */
    private static String charset = "EN";
    private static String orgId;
    private static String locId;
    private static String userId;
    private static String siteNum = "1";
    private static String homeName;
    private static String dbId;
    private static Integer dbType;
    /**
     * Starts as the JVM's working directory (user.dir); relative sound file names in playSound are
     * resolved against it.
     */
    private static File applicationLaunchPath = new File(System.getProperty("user.dir"));
    private static JFrame shellFrame;
    private static Object wizard;
    /**
     * Amounts and line totals use two fixed decimals with grouping, so 1234.5 gives "1,234.50";
     * quantities keep up to four decimals and drop trailing zeros, so 2.50 gives "2.5" and 3 gives
     * "3".
     */
    private static final DecimalFormat AMOUNT_FORMAT = new DecimalFormat("#,##0.00");
    private static final DecimalFormat QUANTITY_FORMAT = new DecimalFormat("#,##0.####");
    private static final DecimalFormat LINE_NUMBER_FORMAT = new DecimalFormat("0");
    /**
     * Unit prices keep at least two and at most four decimals: 1.2 gives "1.20" and 1.23456 gives
     * "1.2346"; line numbers have no decimals, so 12.0 gives "12".
     */
    private static final DecimalFormat UNIT_PRICE_FORMAT = new DecimalFormat("#,##0.00##");
    private static final DecimalFormat LINE_TOTAL_FORMAT = new DecimalFormat("#,##0.00");

    public static String getCharset() {
        return charset;
    }

    public static void setCharset(String charset) {
        EpbSharedObjects.charset = charset;
    }

    public static String getOrgId() {
        return orgId;
    }

    public static void setOrgId(String orgId) {
        EpbSharedObjects.orgId = orgId;
    }

    public static String getLocId() {
        return locId;
    }

    public static void setLocId(String locId) {
        EpbSharedObjects.locId = locId;
    }

    public static String getUserId() {
        return userId;
    }

    public static void setUserId(String userId) {
        EpbSharedObjects.userId = userId;
    }

    public static String getSiteNum() {
        return siteNum;
    }

    public static void setSiteNum(String siteNum) {
        EpbSharedObjects.siteNum = siteNum;
    }

    public static void setHomeName(String homeName) {
        EpbSharedObjects.homeName = homeName;
    }

    public static void setDbId(String dbId) {
        EpbSharedObjects.dbId = dbId;
    }

    /**
     * 0 for PostgreSQL, 1 for Oracle, 2 for Derby. Unless set, it is taken from the vendor in the
     * local persistence config file.
     */
    public static synchronized int getDbType() {
        // The synchronized method and the null check together make the file read happen once;
        // every later call returns the cached value.
        if (dbType == null) {
            // PostgreSQL is stored before the file is read, so it is the result when the property
            // is missing, the file cannot be read, or the vendor is anything other than oracle or
            // derby (compared ignoring case).
            dbType = DB_TYPE_POSTGRES;
            String configFilePath = System.getProperty("persistenceConfigFilePath");
            if (configFilePath != null) {
                java.util.Properties properties = new java.util.Properties();
                try (java.io.FileReader reader = new java.io.FileReader(configFilePath)) {
                    properties.load(reader);
                    String vendor = properties.getProperty("vendor");
                    if ("oracle".equalsIgnoreCase(vendor)) {
                        dbType = DB_TYPE_ORACLE;
                    } else if ("derby".equalsIgnoreCase(vendor)) {
                        dbType = DB_TYPE_DERBY;
                    }
                } catch (java.io.IOException ex) {
                    // A read failure is only logged; the PostgreSQL default already stored stays
                    // cached, so the file is not tried again.
                    LOG.error("failed to read persistence config", ex);
                }
            }
        }
        return dbType;
    }

    public static File getApplicationLaunchPath() {
        return applicationLaunchPath;
    }

    public static void setApplicationLaunchPath(File applicationLaunchPath) {
        EpbSharedObjects.applicationLaunchPath = applicationLaunchPath;
    }

    public static JFrame getShellFrame() {
        return shellFrame;
    }

    public static void setShellFrame(JFrame shellFrame) {
        EpbSharedObjects.shellFrame = shellFrame;
    }

    public static void setWizard(Object wizard) {
        EpbSharedObjects.wizard = wizard;
    }

    public static DecimalFormat getAmountFormat() {
        return AMOUNT_FORMAT;
    }

    public static DecimalFormat getQuantityFormat() {
        return QUANTITY_FORMAT;
    }

    public static DecimalFormat getLineNumberFormat() {
        return LINE_NUMBER_FORMAT;
    }

    public static DecimalFormat getUnitPriceFormat() {
        return UNIT_PRICE_FORMAT;
    }

    public static DecimalFormat getLineTotalFormat() {
        return LINE_TOTAL_FORMAT;
    }

    private EpbSharedObjects() {
    }
}
