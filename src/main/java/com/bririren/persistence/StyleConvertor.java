package com.bririren.persistence;

/**
 * Converts between Java names (EpDept, createUserId) and database names (EP_DEPT, CREATE_USER_ID).
 * A capital letter starts a new word; digits stay with the word before them, so empLevel2UserId
 * becomes EMP_LEVEL2_USER_ID and back.
 */
public class StyleConvertor {

    private static final char UNDERSCORE = '_';

    /**
     * Class or property name to table or column name, e.g. PosMcItem to POS_MC_ITEM.
     */
    public static String toDatabaseStyle(String javaStyleName) {
        if (javaStyleName == null) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder(javaStyleName.length() + 8);
        for (int i = 0; i < javaStyleName.length(); i++) {
            char c = javaStyleName.charAt(i);
            if (Character.isUpperCase(c) && i > 0) {
                stringBuilder.append(UNDERSCORE);
            }
            stringBuilder.append(Character.toUpperCase(c));
        }
        return stringBuilder.toString();
    }

    /**
     * Column name in any case to property name, e.g. CUSTOMER_NAME or customer_name to
     * customerName.
     */
    public static String toJavaStyle(String databaseStyleName) {
        if (databaseStyleName == null) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder(databaseStyleName.length());
        boolean upperNext = false;
        for (int i = 0; i < databaseStyleName.length(); i++) {
            char c = databaseStyleName.charAt(i);
            if (c == UNDERSCORE) {
                upperNext = stringBuilder.length() > 0;
            } else {
                stringBuilder.append(upperNext ? Character.toUpperCase(c) : Character.toLowerCase(c));
                upperNext = false;
            }
        }
        return stringBuilder.toString();
    }

    private StyleConvertor() {
    }
}
