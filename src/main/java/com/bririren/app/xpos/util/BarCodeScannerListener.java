package com.bririren.app.xpos.util;

/**
 * Receives each code read by a BarCodeScanner.
 */
public interface BarCodeScannerListener {

    void handleBarCode(String barCode);
}
