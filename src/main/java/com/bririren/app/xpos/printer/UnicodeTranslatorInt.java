/*
 * Maps each Java char to one printer byte meant for the code table that getCodeTable returns.
 * transChar passes 7-bit values through, looks up a fixed set of characters between 0xA1 and
 * 0x2593 in a switch, and turns everything else into one fallback byte. transNumberChar accepts
 * only the ten digits and maps any other char to the byte for zero.
 */
package com.bririren.app.xpos.printer;

public class UnicodeTranslatorInt extends UnicodeTranslator {

    public UnicodeTranslatorInt() {
    }
    
    /**
     * Names the table the bytes from transChar are meant for, so the two must be changed together.
     */
    @Override
    public byte [] getCodeTable() {
        return ESCPOS.CODE_TABLE_13;
    }
       
    /**
     * Each char yields exactly one byte and no input causes an exception.
     */
    @Override
    public byte transChar(char sChar) {
        // ASCII passes through unchanged
        if (sChar >= 0x00 && sChar < 0x80) {
            // Values below 0x80 fit a signed byte, so the cast keeps the number; for example 'A'
            // (0x41) gives 0x41.
            return (byte)sChar;
        }
        // Listed bytes above 0x7F become negative Java byte values while keeping the listed bit
        // pattern; for example 0xE9 returns (byte)0x82, which is -126 in Java.
        switch (sChar) {
            case 0x7C:  return (byte)0xDD;
            case 0xA1:  return (byte)0xAD;
            case 0xA2:  return (byte)0xBD;
            case 0xA3:  return (byte)0x9C;
            case 0xA5:  return (byte)0xBE;
            case 0xA8:  return (byte)0xF9;
            case 0xA9:  return (byte)0xB8;
            case 0xAA:  return (byte)0xA6;
            case 0xAB:  return (byte)0xAE;
            case 0xAC:  return (byte)0xAA;
            case 0xAE:  return (byte)0xA9;
            case 0xB4:  return (byte)0xEF;
            case 0xBA:  return (byte)0xA7;
            case 0xBB:  return (byte)0xAF;
            case 0xBC:  return (byte)0xAC;
            case 0xBD:  return (byte)0xAB;
            case 0xBF:  return (byte)0xA8;
            case 0xC0:  return (byte)0xB7;
            case 0xC1:  return (byte)0xB5;
            case 0xC2:  return (byte)0xB6;
            case 0xC4:  return (byte)0x8E;
            case 0xC5:  return (byte)0x8F;
            case 0xC6:  return (byte)0x92;
            case 0xC7:  return (byte)0x80;
            case 0xC8:  return (byte)0xD4;
            case 0xC9:  return (byte)0x90;
            case 0xCA:  return (byte)0xD2;
            case 0xCB:  return (byte)0xD3;
            case 0xCC:  return (byte)0xDE;
            case 0xCD:  return (byte)0xD6;
            case 0xCE:  return (byte)0xD7;
            case 0xCF:  return (byte)0xD8;
            case 0xD1:  return (byte)0xA5;
            case 0xD2:  return (byte)0xE3;
            case 0xD3:  return (byte)0xE0;
            case 0xD4:  return (byte)0xE2;
            case 0xD6:  return (byte)0x99;
            case 0xD7:  return (byte)0x9E;
            case 0xD8:  return (byte)0x9D;
            case 0xD9:  return (byte)0xEB;
            case 0xDA:  return (byte)0xE9;
            case 0xDB:  return (byte)0xEA;
            case 0xDC:  return (byte)0x9A;
            case 0xDD:  return (byte)0xED;
            case 0xE0:  return (byte)0x85;
            case 0xE1:  return (byte)0xA0;
            case 0xE2:  return (byte)0x83;
            case 0xE4:  return (byte)0x84;
            case 0xE5:  return (byte)0x86;
            case 0xE6:  return (byte)0x91;
            case 0xE7:  return (byte)0x87;
            case 0xE8:  return (byte)0x8A;
            case 0xE9:  return (byte)0x82;
            case 0xEA:  return (byte)0x88;
            case 0xEB:  return (byte)0x89;
            case 0xEC:  return (byte)0x8D;
            case 0xED:  return (byte)0xA1;
            case 0xEE:  return (byte)0x8C;
            case 0xEF:  return (byte)0x8B;
            case 0xF1:  return (byte)0xA4;
            case 0xF2:  return (byte)0x95;
            case 0xF3:  return (byte)0xA2;
            case 0xF4:  return (byte)0x93;
            case 0xF6:  return (byte)0x94;
            case 0xF8:  return (byte)0x9B;
            case 0xF9:  return (byte)0x97;
            case 0xFA:  return (byte)0xA3;
            case 0xFB:  return (byte)0x96;
            case 0xFC:  return (byte)0x81;
            case 0xFD:  return (byte)0xEC;
            case 0xFF:  return (byte)0x98;
            // Characters above 0xFF are listed one by one; nearby values that are not listed, such
            // as 0x2500, take the fallback.
            case 0x20AC: return (byte)0xD5;
            case 0x2502: return (byte)0xB3;
            case 0x2510: return (byte)0xBF;
            case 0x2514: return (byte)0xC0;
            case 0x2524: return (byte)0xB4;
            case 0x2551: return (byte)0xBA;
            case 0x2557: return (byte)0xBB;
            case 0x255D: return (byte)0xBC;
            case 0x2563: return (byte)0xB9;
            case 0x2591: return (byte)0xB0;
            case 0x2592: return (byte)0xB1;
            case 0x2593: return (byte)0xB2;
            default:
                break;
        }
        
        // Any char outside the ASCII range and the switch, such as 0xD0 or 0x4E2D, becomes the
        // single byte 0x3F, so unsupported text is replaced rather than dropped.
        return (byte)0x3F;
    }
    
    @Override
    public byte transNumberChar(char sChar) {
        // Digits '0' to '9' map to 0x30 to 0x39, the same values as their char codes; any other
        // char, including a sign or decimal point, yields 0x30, so "-5" comes out as the bytes for
        // "05".
        switch (sChar) {
            case '0':  return (byte)0x30;
            case '1':  return (byte)0x31;
            case '2':  return (byte)0x32;
            case '3':  return (byte)0x33;
            case '4':  return (byte)0x34;
            case '5':  return (byte)0x35;
            case '6':  return (byte)0x36;
            case '7':  return (byte)0x37;
            case '8':  return (byte)0x38;
            case '9':  return (byte)0x39;
            default: return (byte)0x30;
        }
    }
            
}
