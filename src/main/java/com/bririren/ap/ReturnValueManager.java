package com.bririren.ap;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The answer of an EPB_AP operation: a message id ("OK" when the server did what was asked), the
 * message and its title, and the document number and record key the server produced.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "returnValueManager", propOrder = {
    "msgID",
    "msg",
    "msgTitle",
    "masNo",
    "recKey"
})
public class ReturnValueManager {

    protected String msgID;
    protected String msg;
    protected String msgTitle;
    protected String masNo;
    protected String recKey;

    public String getMsgID() {
        return msgID;
    }

    public void setMsgID(String value) {
        this.msgID = value;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String value) {
        this.msg = value;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String value) {
        this.msgTitle = value;
    }

    public String getMasNo() {
        return masNo;
    }

    public void setMasNo(String value) {
        this.masNo = value;
    }

    public String getRecKey() {
        return recKey;
    }

    public void setRecKey(String value) {
        this.recKey = value;
    }
}
