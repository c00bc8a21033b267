/*
 * Decodes a 32-digit hex tag ID back into its PLU, stock, color, size and serial fields. decode
 * expands the hex to 128 bits and reads the two-bit rule at bits 102-103 to choose 15 or 16
 * six-bit characters. It then takes the serial from bit 104 onward. Every outcome is reported
 * through the returned RfidTagInfo's status and message rather than by throwing.
 */
package com.bririren.epbrfid.common;

public class RfidDecode {

	/**
	 * Demo run that decodes a sample tag; output appears only when RfidLogger.debug is true.
	 */
	public static void main(String[] args){
		try {
			new RfidDecode();
			decode("B77D2F963C19A10662B2DB500000003F");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Never returns null: failures set status "F", and success sets "S" with message "Success".
	 */
	public static RfidTagInfo decode(String tagId){
		RfidTagInfo rfidTagInfo = new RfidTagInfo();
		rfidTagInfo.tagId = tagId;
		rfidTagInfo.message = "";

		try {
			if(tagId==null){
				rfidTagInfo.status = "F";
				rfidTagInfo.message = "TagId empty";
				return rfidTagInfo;
			}
			if(tagId.length() != 32){
				rfidTagInfo.status = "F";
				rfidTagInfo.message = "TagId length is not 32";
				return rfidTagInfo;
			}
			String binaryString = getBinaryString(tagId);
			RfidLogger.logDebug("binaryString="+binaryString);
			String pluId = "";
			String stkId = "";
			String color = "";
			String size = "";
			// Bits 102-103 hold the rule RfidCode writes: "00" for a 15-character PLU, "01" for a
			// 16-character one.
			String pluRule = binaryString.substring(102, 104);

			if("00".equals(pluRule)){
				StringBuilder stringBuilder = new StringBuilder();
				// each character takes 6 bits, stored offset by 32
				for(int i=0; i<15; i++){
					String sBinary6 = binaryString.substring(i*6, (i + 1)*6);
					int idx = Integer.valueOf(sBinary6, 2);
					int asciiCode = idx + 32;
					String sChar = ascToString(asciiCode);
					stringBuilder.append(sChar);
				}
				pluId = stringBuilder.toString();
				RfidLogger.logDebug("pluId="+pluId);
				stkId = pluId.substring(0, 11);
				RfidLogger.logDebug("stkId="+stkId);
				// The 15-character rule splits the PLU into 11 stock, 2 color and 2 size
				// characters.
				color = pluId.substring(11, 13);
				RfidLogger.logDebug("color="+color);
				size = pluId.substring(13, 15);
				RfidLogger.logDebug("size="+size);
			}else if("01".equals(pluRule)){
				StringBuilder stringBuilder = new StringBuilder();
				for(int i=0; i<16; i++){
					String sBinary6 = binaryString.substring(i*6, (i + 1)*6);
					int idx = Integer.valueOf(sBinary6, 2);
					int asciiCode = idx + 32;
					String sChar = ascToString(asciiCode);
					stringBuilder.append(sChar);
				}
				pluId = stringBuilder.toString();
				RfidLogger.logDebug("pluId="+pluId);
				stkId = pluId.substring(0, 11);
				RfidLogger.logDebug("stkId="+stkId);
				// The 16-character rule widens color to 3 characters, leaving 2 for size.
				color = pluId.substring(11, 14);
				RfidLogger.logDebug("color="+color);
				size = pluId.substring(14, 16);
				RfidLogger.logDebug("size="+size);
			}else{
				rfidTagInfo.status = "F";
				rfidTagInfo.message = "TagId invalid";
				return rfidTagInfo;
			}

			// The remaining 24 bits are the serial; e.g. serial 111 gives qrcode pluId +
			// "000000000111".
			String seqNoBinary = binaryString.substring(104);
			RfidLogger.logDebug("seqNoBinary="+seqNoBinary);
			Long seqNo = Long.valueOf(seqNoBinary, 2);
			RfidLogger.logDebug("seqNo="+seqNo);
			String qrcode = pluId + RfidCode.getFixLengthString(seqNo+"", 12);
			RfidLogger.logDebug("qrcode="+qrcode);

			rfidTagInfo.pluId = pluId;
			rfidTagInfo.stkId = stkId;
			rfidTagInfo.color = color;
			rfidTagInfo.size = size;
			rfidTagInfo.seqNo = seqNo.intValue();
			rfidTagInfo.qrcode = qrcode;
			rfidTagInfo.status = "S";
			rfidTagInfo.message = "Success";
			return rfidTagInfo;
		} catch (Exception ex) {
			// Exceptions such as a non-hex digit end up here with status "F" and the message still
			// empty.
			rfidTagInfo.status = "F";
			ex.printStackTrace();
			return rfidTagInfo;
		}
	}

	/**
	 * Each digit must become exactly four bits, e.g. "3" gives "11", padded to "0011"; without
	 * this padding the fixed bit offsets used by decode would shift.
	 */
	private static String getBinaryString(String hexString) {
		/**
		 * 將十六進位字串轉成完整的二進位字串
		 *
		 * @param hexString 16進位字串
		 * @return 對應的二進位字串
		 */

		StringBuilder stringBuilder = new StringBuilder();
		int len = hexString.length();
		for(int i=0; i<len; i++){
			String sHex = hexString.substring(i, i+1);
			String sBinary =  Integer.toBinaryString(Integer.valueOf(sHex, 16));
			int Length =  sBinary.length();
			if(Length == 0){
				sBinary = "0000";
			}else if(Length == 1){
				sBinary = "000" + sBinary;
			}else if(Length == 2){
				sBinary = "00" + sBinary;
			}else if(Length == 3){
				sBinary = "0" + sBinary;
			}
			stringBuilder.append(sBinary);
		}
		String sBinaryTagid = stringBuilder.toString();
		RfidLogger.logDebug(sBinaryTagid);
		return sBinaryTagid;
	}

	private static String ascToString(int dec_code) {
        char ch=(char)dec_code;
        String as = Character.toString(ch);
        return as;
    }
	
}
