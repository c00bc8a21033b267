package com.bririren.app.xpos.util;

/**
 * Told of the pay status of the document (EpbPosBussinessUtility.setStatusListener).
 */
public interface StatusListener {

    void statusChanged(String status);
}
