package com.bririren.persistence.utl;

/**
 * Small common checks.
 */
public class EpbCommonUtility {

    /**
     * true for null, "" and blanks only.
     */
    public static boolean stringIsEmpty(String string) {
        return string == null || string.trim().isEmpty();
    }

    private EpbCommonUtility() {
    }
}
