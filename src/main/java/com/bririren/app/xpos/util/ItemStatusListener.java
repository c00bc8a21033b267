package com.bririren.app.xpos.util;

/**
 * Told when the lines of the document change, for example the customer display
 * (EpbPosDocumentUtility.setItemStatusListener). status is "sales", "pay" or "welcome".
 */
public interface ItemStatusListener {

    void statusChanged(String status);
}
