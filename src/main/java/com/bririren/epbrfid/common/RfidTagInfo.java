/*
 * Mutable holder for one tag's decoded fields, filled by RfidDecode.decode; status starts as "A"
 * and becomes "S" or "F".
 */
package com.bririren.epbrfid.common;

import java.util.Date;

public class RfidTagInfo {
    public String status = "A";
    public String message = "";
    public String tagId = "";
    public String pluId = "";
    public String stkId = "";
    public String color = "";
    public String size = "";
    public int seqNo = 0;
    public String qrcode = "";
    public Date readDate;
    public Long readCount = 0L;

    public RfidTagInfo(){

    }

}
