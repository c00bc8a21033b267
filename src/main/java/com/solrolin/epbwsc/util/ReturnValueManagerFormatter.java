/*
 * Builds one display text from a server answer: the title and a line separator when a title is
 * present, then the message id, then ": " and the message when present. A null answer gives "No
 * response".
 */
package com.solrolin.epbwsc.util;

import com.bririren.ap.ReturnValueManager;

/**
 * Puts the parts of a server answer into one text for a message or the log.
 */
public final class ReturnValueManagerFormatter {

    private static final String LINE_SEPARATOR = System.getProperty("line.separator");

    public static String getFormattedReturnValueManagerInformation(ReturnValueManager returnValueManager) {
        if (returnValueManager == null) {
            return "No response";
        }
        StringBuilder stringBuilder = new StringBuilder();
        if (returnValueManager.getMsgTitle() != null) {
            stringBuilder.append(returnValueManager.getMsgTitle()).append(LINE_SEPARATOR);
        }
        // The id is appended without a check, so a null id appears as the text null.
        stringBuilder.append(returnValueManager.getMsgID());
        if (returnValueManager.getMsg() != null) {
            stringBuilder.append(": ").append(returnValueManager.getMsg());
        }
        return stringBuilder.toString();
    }

    private ReturnValueManagerFormatter() {
    }
}
