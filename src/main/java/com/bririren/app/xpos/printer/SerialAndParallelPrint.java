/*
 * Inherits PrinterWritterRXTX unchanged, so its write, flush and close hooks do nothing.
 */
package com.bririren.app.xpos.printer;

public class SerialAndParallelPrint extends PrinterWritterRXTX {

}
