/*
 * Static helpers for the payment module: turning null strings into empty ones, writing a string to
 * a file, formatting the current time, three-way integer max and min, and building a PosPayApiLog
 * record from one payment call's request and response. The methods share no mutable state and none
 * depends on another, so they can be called in any order.
 */
package com.bririren.epbunionpay.utl;

import com.bririren.pst.entity.PosPayApiLog;

import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CFunction {
    /**
     * 获取非空字符串
     * @param input
     * @return 
     */
    public static String getString(String input){
        // A null input becomes "", so callers can concatenate or compare without a null check; any
        // other value is returned unchanged.
        if(null==input) return "";
        return input;
    }

    public static boolean stringToFile(String fileName,String str) throws Exception 
    {
        // The text is encoded as UTF-8 and the file is created or truncated, not appended. Any I/O
        // error propagates to the caller, so the method returns true or throws and never returns
        // false.
        byte[] buffer=str.getBytes("UTF-8");
        FileOutputStream out=new FileOutputStream(fileName);
        out.write(buffer);
        out.close();
        return true;
    }
    /**
     * 获取格式时间
     * @param sFormat
     * @return 
     */
    public static String fGet_Time(String sFormat)
    {		
        String sDatetime="";
        Date dCur=new Date();        
        // The pattern comes from the caller, and SimpleDateFormat throws IllegalArgumentException
        // if it is invalid.
        SimpleDateFormat format = new SimpleDateFormat(sFormat);			        
        dCur.getTime();        
        sDatetime=format.format(dCur);		
        return sDatetime;
    }
    /**
     * 返回最大值
     * @param iA
     * @param iB
     * @param iC
     * @return 
     */
    public static int fMax(int iA,int iB,int iC)
    {
        int iMax = 0;
	// Ties are handled too: for (2,7,9) iMax becomes 7, then 9 replaces it because 7 < 9.
	if(iA >= iB){ iMax = iA; } else { iMax = iB; }
	if(iMax < iC){ iMax = iC; }
        return iMax;
    }
    /**
     * 返回最小值
     * @param iA
     * @param iB
     * @param iC
     * @return 
     */
    public static int fMin(int iA,int iB,int iC)
    {
        int iMin = 0;
	// For (4,2,3) iMin becomes 2, and 3 does not replace it because 2 > 3 is false.
	if(iA >=iB){ iMin = iB; } else { iMin = iA; }
	if(iMin >iC){ iMin = iC; }
        return iMin;
    }
    
    /**
     * Vendor codes for the apiVendorType field; UNIONPAY 'E' is the same value as CLog.UNIONPAY.
     */
    public final static Character ALIPAY='A';
    public final static Character WEPAY='B';
    public final static Character UNIONPAY='E';
    
    public static PosPayApiLog createPosPayApiLog(String orgId, String locId, String shopId,
    Character apiVendorType, String docId, Character method,Character status,BigDecimal payMoney, String requestData,
    String returnCode, String returnMessage, String returnData, String remark,String userId) {           
        // Each argument is copied onto a new entity. payMoney becomes the transaction amount, and
        // the create date is the current time. The record is only built here, not saved.
        PosPayApiLog posPayApiLog = new PosPayApiLog();
        posPayApiLog.setOrgId(orgId);
        posPayApiLog.setLocId(locId);
        posPayApiLog.setShopId(shopId);
        posPayApiLog.setDocId(docId);
        posPayApiLog.setApiVendorType(apiVendorType);
        posPayApiLog.setApiMethod(method);
        posPayApiLog.setStatus(status);
        posPayApiLog.setRequestData(requestData);
        posPayApiLog.setReturnCode(returnCode);
        posPayApiLog.setReturnMsg(returnMessage);
        posPayApiLog.setReturnData(returnData);
        posPayApiLog.setTransactionAmt(payMoney);
        posPayApiLog.setRemark(remark);
        posPayApiLog.setCreateUserId(userId);
        posPayApiLog.setCreateDate(new Date());
        return posPayApiLog;
    }
}
