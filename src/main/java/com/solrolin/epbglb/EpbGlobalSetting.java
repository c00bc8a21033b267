package com.solrolin.epbglb;

import java.util.logging.Level;

/**
 * Settings shared by the maker's libraries. The logging level of java.util.logging records comes
 * from the system property epbLoggingLevel (a Level name such as SEVERE or INFO), SEVERE by default.
 */
public final class EpbGlobalSetting {

    public static final String LOGGING_LEVEL = "epbLoggingLevel";

    public static Level getLoggingLevel() {
        String level = System.getProperty(LOGGING_LEVEL);
        try {
            return level == null ? Level.SEVERE : Level.parse(level);
        } catch (IllegalArgumentException ex) {
            return Level.SEVERE;
        }
    }

    private EpbGlobalSetting() {
    }
}
