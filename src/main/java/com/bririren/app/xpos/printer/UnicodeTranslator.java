package com.bririren.app.xpos.printer;

/**
 * Turns text into the one-byte code of the printer's character table. A subclass gives the
 * command that selects its table and the byte of each character.
 */
public abstract class UnicodeTranslator {

    /**
     * The command that selects the code table this translator writes.
     */
    public abstract byte[] getCodeTable();

    public abstract byte transChar(char sChar);

    /**
     * The byte of a digit; any other character gives the byte of '0'.
     */
    public abstract byte transNumberChar(char sChar);

    public byte[] transString(String s) {
        byte[] result = new byte[s.length()];
        for (int i = 0; i < s.length(); i++) {
            result[i] = transChar(s.charAt(i));
        }
        return result;
    }
}
