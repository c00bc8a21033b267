package com.bririren.app.xpos.printer;

/**
 * ESC/POS command bytes of receipt printers.
 */
public final class ESCPOS {

    public static final byte ESC = 0x1B;
    public static final byte GS = 0x1D;
    public static final byte LF = 0x0A;

    /** ESC @: reset the printer. */
    public static final byte[] INIT = {ESC, 0x40};
    /** ESC t 13: character code table 13, the one UnicodeTranslatorInt maps to. */
    public static final byte[] CODE_TABLE_13 = {ESC, 0x74, 0x0D};
    public static final byte[] ALIGN_LEFT = {ESC, 0x61, 0x00};
    public static final byte[] ALIGN_CENTER = {ESC, 0x61, 0x01};
    public static final byte[] ALIGN_RIGHT = {ESC, 0x61, 0x02};
    public static final byte[] BOLD_ON = {ESC, 0x45, 0x01};
    public static final byte[] BOLD_OFF = {ESC, 0x45, 0x00};
    /** GS V 66 0: feed and cut the paper. */
    public static final byte[] CUT = {GS, 0x56, 0x42, 0x00};
    /** ESC p 0 25 250: pulse on drawer pin 2, which opens the cash drawer. */
    public static final byte[] OPEN_DRAWER = {ESC, 0x70, 0x00, 0x19, (byte) 0xFA};

    private ESCPOS() {
    }
}
