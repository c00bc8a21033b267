package com.bririren.framework;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Properties;

/**
 * Display formats shared by all views. Each call returns a new instance, because formats are not
 * thread safe. A field may have its own pattern, registered in the common config under the key
 * "format.fieldName".
 */
public final class Formatting {

    private static final String DECIMAL_PATTERN = "#,##0.00####";
    private static final String INTEGER_PATTERN = "#,##0";
    private static final String DATE_PATTERN = "yyyy-MM-dd";
    private static final String TIME_PATTERN = "HH:mm:ss";
    private static final String TIMESTAMP_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final String FORMAT_KEY_PREFIX = "format.";

    private static Properties registeredFormats;

    public static NumberFormat getDecimalFormatInstance() {
        return new DecimalFormat(DECIMAL_PATTERN);
    }

    public static NumberFormat getIntegerFormatInstance() {
        return new DecimalFormat(INTEGER_PATTERN);
    }

    public static DateFormat getDateFormatInstance() {
        return new SimpleDateFormat(DATE_PATTERN);
    }

    public static DateFormat getTimeFormatInstance() {
        return new SimpleDateFormat(TIME_PATTERN);
    }

    public static DateFormat getTimestampFormatInstance() {
        return new SimpleDateFormat(TIMESTAMP_PATTERN);
    }

    /**
     * The pattern registered for the field, or null.
     */
    public static synchronized String getRegisteredFormat(final String fieldName) {
        if (registeredFormats == null) {
            registeredFormats = ConfigUtility.loadCommonConfig();
        }
        return fieldName == null ? null : registeredFormats.getProperty(FORMAT_KEY_PREFIX + fieldName);
    }

    /**
     * A number format from the pattern registered for the field, or null.
     */
    public static NumberFormat getRegisteredNumberFormat(final String fieldName) {
        final String pattern = getRegisteredFormat(fieldName);
        return pattern == null || pattern.isEmpty() ? null : new DecimalFormat(pattern);
    }

    private Formatting() {
    }
}
