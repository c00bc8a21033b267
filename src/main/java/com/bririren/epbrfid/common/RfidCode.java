/*
 * Encodes a 15- or 16-character PLU code plus a serial number into a 32-digit uppercase hex tag
 * ID. getTagId validates the input. getBinaryString128 packs each character into 6 bits, then adds
 * filler bits, a two-bit rule marker and a 24-bit serial. getTagIdHex turns those 128 bits into 16
 * two-digit hex bytes. RfidDecode reads the same bit offsets back and reuses getFixLengthString to
 * build its qrcode.
 */
package com.bririren.epbrfid.common;

public class RfidCode {
    public RfidCode() {

    }

    /**
     * Demo run that encodes a sample PLU with serial 111; the result appears only if
     * RfidLogger.debug is true.
     */
    public static void main(String[] args){
        try {
            String tagId = getTagId("MWTOECP9H09BLMM", 111);
            RfidLogger.logDebug("tagId="+tagId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rejects null, lengths other than 15 or 16, and serials outside 0..16777215, so the packed
     * layout comes out at exactly 128 bits; any exception is printed and then rethrown to the
     * caller.
     */
    public static String getTagId(String pluId, int serial) throws Exception {
        try {
            if(pluId==null) throw new Exception("pluId empty");
            int plenth = pluId.length();
            if(plenth < 15 || plenth > 16) throw new Exception("pluId length equal 15 or 16");

            int maxSeq = 16777215; // largest 24-bit serial
            if(serial < 0) throw new Exception("SEQ NO >= 0");
            if(serial > maxSeq) throw new Exception("SEQ NO <= "+maxSeq);

            return getTagIdHex(pluId, serial);
        }catch(Exception ex){
            ex.printStackTrace();
            throw ex;
        }
    }

    /**
     * Left-pads with zeros up to length, e.g. ("111", 12) gives "000000000111"; a value already at
     * least that long comes back unchanged.
     */
    public static String getFixLengthString(String value, int length){
        int valueLength = value.length();
        if(valueLength >= length){
            return value;
        }
        StringBuilder stringBuilder = new StringBuilder();
        int diffNumber = length - valueLength;
        for(int i = 0; i < diffNumber; i++){
            stringBuilder.append("0");
        }
        stringBuilder.append(value);
        return stringBuilder.toString();
    }

    public static String ascToString(int ascii) {
        char ch=(char)ascii;
        String as = Character.toString(ch);
        return as;
    }

    /**
     * Cuts the 128-bit string into 16 eight-bit groups, giving 32 hex digits for a 128-bit input.
     */
    private static String getTagIdHex(String pluId, int seq) throws Exception {
        String sBinary = getBinaryString128(pluId, seq);
        StringBuilder stringBuilder = new StringBuilder();
        for(int i=0; i<16; i++){
            String sBinary8 = sBinary.substring(i*8, (i + 1)*8);
            String sHex = getHexFromBinary(sBinary8);
            stringBuilder.append(sHex);
        }
        return stringBuilder.toString();
    }

    /**
     * Parses eight bits as base 2 and pads the hex to two digits, e.g. "00001010" gives 10, then
     * "a", then "0A".
     */
    private static String getHexFromBinary(String sBinary) {
        String sHex = Integer.toHexString(Integer.valueOf(sBinary, 2));
        int len = sHex.length();
        if(len==0){
            sHex="00";
        }else if(len==1){
            sHex = "0" + sHex;
        }
        return sHex.toUpperCase();
    }

    /**
     * A 15-character PLU gives 90 bits plus 14 filler bits ending in "00" at bits 102-103. A
     * 16-character PLU gives 96 bits plus 8 bits ending in "01". Either way the 24-bit serial
     * starts at bit 104, which is where RfidDecode reads the rule and the serial.
     */
    private static String getBinaryString128(String pluId, int seq) throws Exception{
        int length = pluId.length();
        StringBuilder stringBuilder = new StringBuilder();
        // 遍歷每個字符並轉換為二進位字串
        char[] arr1 = pluId.toCharArray();
        for(int i=0; i<arr1.length; i++){
            char c = arr1[i];
            stringBuilder.append(getBinaryString6(c));
        }
        String sBinaryPlu = stringBuilder.toString();
        RfidLogger.logDebug("Binary PLU="+sBinaryPlu);

        String sBinarySeq = getBinarySerial(seq);
        RfidLogger.logDebug("BinarySerial="+sBinarySeq);

        // pad to 128 bits; the two bits before the serial mark the PLU rule
        String sBinary="";
        if(length == 15) {
            sBinary = sBinaryPlu + "010000" + "000000" + "00" + sBinarySeq;
        }else if(length == 16){
            sBinary = sBinaryPlu + "000000" + "01" + sBinarySeq;
        }
        RfidLogger.logDebug("sBinary="+sBinary);
        return sBinary;
    }

    /**
     * Maps character codes 32..95 onto 0..63, e.g. 'M' (77) becomes 45, which is "101101".
     */
    private static String getBinaryString6(char c){
        int i = c; // 用 int 將 char 轉 decimal code
        int asciiI = i - 32; // characters are stored offset by 32
        String sBinary = Integer.toBinaryString(asciiI); // toBinaryString 會捨棄前面 0
        int Length =  sBinary.length();
        // Codes outside 32..95 produce more than six bits (a negative offset yields 32
        // two's-complement bits), and only the low six are kept.
        if(Length>=6){
            sBinary = sBinary.substring(Length-6, Length); // keep the low 6 bits
        }else{
            StringBuilder stringBuilder = new StringBuilder();
            int diffNumber = 6-Length;
            for(int j = 0; j < diffNumber; j++){
                stringBuilder.append("0");
            }
            sBinary = stringBuilder.toString() + sBinary;
        }
        return sBinary;
    }

    /**
     * Left-pads to 24 bits, e.g. 111 is "1101111" with 17 leading zeros; the upper bound checked
     * in getTagId keeps the result from exceeding 24 bits.
     */
    private static String getBinarySerial(int value){
        int i = value;
        String sBinary = Integer.toBinaryString(i);
        int Length =  sBinary.length();
        StringBuilder stringBuilder = new StringBuilder();
        int diffNumber = 24-Length;
        for(int j = 0; j < diffNumber; j++){
            stringBuilder.append("0");
        }
        sBinary = stringBuilder.toString() + sBinary;
        return sBinary;
    }

    public static String string2Unicode(String value){
        String nuStr=ascToString(0);
        StringBuilder stringBuilder = new StringBuilder();
        for(int i=0;i<value.length();++i){
            char chr1=value.charAt(i);
            long high=chr1>>>8;
            if(high==0){
                stringBuilder.append(nuStr);
            }
            stringBuilder.append(Character.toString(chr1));
        }
        return stringBuilder.toString();
    }

}
