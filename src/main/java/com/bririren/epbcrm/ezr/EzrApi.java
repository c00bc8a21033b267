/*
 * Wraps two calls to a remote coupon service behind static methods that return a flat map instead
 * of throwing. Each call takes a fresh timestamp from getTimestamp, signs it with signature, and
 * posts the app id, app system, timestamp, sign and a JSON "Args" string as form fields through
 * HttpUtil.postMap. The JSON answer's Status, StatusCode, Msg and Result fields are then copied
 * into the map under MSG_ID, MSG and the RETURN_* keys. All connection settings are public static
 * fields read at call time, so changing them affects every later call.
 */
package com.bririren.epbcrm.ezr;

import com.bririren.epbcrm.utl.CLog;
import com.bririren.epbcrm.utl.HttpUtil;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.codec.digest.DigestUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class EzrApi {
    
    /**
     * Base URL; each method appends its own path to it, so it should carry no trailing slash.
     */
    public static String m_EzrApi_Url = "http://test.ezrpro.com:8085";
    /**
     * Both the app id and the token go into the signed string, and the app id is also sent as a
     * plain form field; the token itself is never sent.
     */
    public static String m_EzrApi_AppId = "YOUR_APP_ID"; 
    public static String m_EzrApi_Token = "YOUR_APP_TOKEN";  

    /**
     * Sent unchanged as the AppSystem form field on every request.
     */
    public static String m_EzrApi_AppSystem = "POS";
    public static String m_log_path = "";


    /**
     * MSG_ID holds OK when Status is true, FAIL when an exception was caught, and otherwise the
     * service's StatusCode string.
     */
    public static final String MSG_ID = "msgId";
    public static final String MSG = "msg";
    public static final String OK = "OK";
    public static final String FAIL = "FAIL";

    /**
     * Keys of the returned maps; they also match the JSON field names read from the Result object.
     */
    public static final String RETURN_COUPON_NO = "CouponNo";
    public static final String RETURN_OLD_CODE = "OldCode";
    public static final String RETURN_COUPON_TYPE = "CouponType";
    public static final String RETURN_COUPON_NAME = "CouponName";
    public static final String RETURN_BEG_DATE = "BenDate";
    public static final String RETURN_END_DATE = "EndDate";
    public static final String RETURN_GUIDE = "Guide";
    public static final String RETURN_COUPON_VALUE = "CouponValue";
    public static final String RETURN_PRICE_LIMIT = "PriceLimit";
    public static final String RETURN_PROMOTION_CODE = "PromotionCode";
    public static final String RETURN_IS_MORE = "IsMore";
    public static final String RETURN_MAX_BUY_NUM = "MaxBuyNum";
    public static final String RETURN_IS_POSITIVE = "IsPositive";
    public static final String RETURN_COUPON_PRICE = "CouponPrice";
    public static final String RETURN_CODE = "Code";
    public static final String RETURN_MESSAGE = "Message";

    public static final String RETURN_SALES_MONEY = "SalesMoney";
    public static final String RETURN_COUPON_NOS = "CouponNos";
 
    //result top
    private static final String  RETURN_STATUS = "Status";
    private static final String  RETURN_STATUS_CODE = "StatusCode";
    private static final String  RETURN_MSG = "Msg";
    private static final String  RETURN_RESULT = "Result";

  
    /**
     * Yields a 14-digit string: four-digit year, then two digits each for month, day, hour (0 to
     * 23), minute and second.
     */
    private static final SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
    //yyyy-MM-dd HH:mm:ss
    private static final SimpleDateFormat m_format_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static final SimpleDateFormat m_format_date = new SimpleDateFormat("yyyy-MM-dd");
  
    /**
     * Returns the current time in the 14-digit form used both as the Timestamp form field and
     * inside the signed string.
     */
    public static String getTimestamp(){
        Date dCur = new Date();//新建一个当前时间的date类，取时间戳
        dCur.getTime();//得时间戳
        String value = format.format(dCur);       
        return value;
    }
    
    /**
     * Builds "AppId=<id>&Timestamp=<ts>&Token=<token>" in that fixed order and hashes it; the
     * server must rebuild the same string, so order and separators cannot change.
     */
    public static String signature(String timestamp){ 
        
        String value = "AppId=" + m_EzrApi_AppId  
                + "&Timestamp=" + timestamp 
                + "&Token=" + m_EzrApi_Token; 

        // shaHex gives SHA-1 as 40 lowercase hex characters; toUpperCase turns them into
        // uppercase.
        String valueSha = DigestUtils.shaHex(value).toUpperCase();
                   
        return valueSha;
    }
 

    
    /**
     * Looks up one coupon and returns its fields; any exception leaves MSG_ID as FAIL and MSG as
     * the exception text, with whatever keys were already set.
     */
    public static Map<String, Object> queryCoupon(String couponNo){
        
        Map<String, Object> returnMap = new HashMap<String, Object>(); 
        
        try {

            // The same timestamp feeds both the form field and the sign, so the two must come from
            // this single call.
            String Timestamp = getTimestamp();
            String Sign = signature(Timestamp);

            Map map = new HashMap<String,String>();

            map.put("AppId", m_EzrApi_AppId);
            map.put("AppSystem", m_EzrApi_AppSystem);
            map.put("Timestamp", Timestamp);
            map.put("Sign", Sign);

            JSONObject JSONObjectArgs = new JSONObject(); //创建Json对象  
          
            JSONObjectArgs.put("CouponNo", couponNo); 
            String Args = JSONObjectArgs.toString(); //转换为json字符串
            CLog.fLogToFile("ezr","Args:"+Args);
            // Args travels as a JSON string inside an ordinary form post, not as a JSON request
            // body.
            map.put("Args", Args);

            String fullUrl = m_EzrApi_Url+"/api/ccoup/coupscan";
            String returnStr = HttpUtil.postMap(fullUrl, map, "UTF-8");   
       
            JSONObject JsonReturn =new JSONObject(returnStr);  //使用json对象接收json字符串的值
            
            // getBoolean throws if Status is missing or not boolean-like, which ends in the catch
            // block.
            boolean returnStatus = JsonReturn.getBoolean(RETURN_STATUS);
            String returnStatusCode = JsonReturn.optString(RETURN_STATUS_CODE);
            String returnMsg = JsonReturn.optString(RETURN_MSG);
            String returnResult = JsonReturn.optString(RETURN_RESULT);
            
            // Result is parsed before Status is checked, so a Result that is not a JSON object
            // throws here and MSG_ID becomes FAIL instead of the service's status code.
            JSONObject jsonResult = new JSONObject(returnResult);
            
            if(returnStatus){
                returnMap.put(MSG_ID, OK );
                returnMap.put(MSG,returnMsg);
                
                //TODO: more return values
                returnMap.put(MSG, returnMsg);
            }
            else{
            
                // On refusal the caller gets the service's own status code, not FAIL.
                returnMap.put(MSG_ID, returnStatusCode );
                returnMap.put(MSG, returnMsg);
            }
            
                // Coupon fields are copied whether or not Status was true; optString gives an
                // empty string for missing text fields.
                returnMap.put(RETURN_COUPON_NO, jsonResult.optString(RETURN_COUPON_NO) );
                returnMap.put(RETURN_OLD_CODE, jsonResult.optString(RETURN_OLD_CODE) );
                returnMap.put(RETURN_COUPON_TYPE, jsonResult.optString(RETURN_COUPON_TYPE) );
                returnMap.put(RETURN_COUPON_NAME, jsonResult.optString(RETURN_COUPON_NAME) );
                returnMap.put(RETURN_BEG_DATE, jsonResult.optString(RETURN_BEG_DATE) );
                returnMap.put(RETURN_END_DATE, jsonResult.optString(RETURN_END_DATE) );
                returnMap.put(RETURN_GUIDE, jsonResult.optString(RETURN_GUIDE) );
                // A missing numeric field gives an empty string, and new BigDecimal("") throws, so
                // CouponValue, PriceLimit and CouponPrice must all be present for the map to be
                // completed.
                returnMap.put(RETURN_COUPON_VALUE, new BigDecimal(jsonResult.optString(RETURN_COUPON_VALUE) ));
                returnMap.put(RETURN_PRICE_LIMIT, new BigDecimal(jsonResult.optString(RETURN_PRICE_LIMIT) ));
                returnMap.put(RETURN_PROMOTION_CODE, jsonResult.optString(RETURN_PROMOTION_CODE) );
                // These three are read from the top-level answer, not from Result, and
                // getBoolean/getInt throw if they are absent there.
                returnMap.put(RETURN_IS_MORE, JsonReturn.getBoolean(RETURN_IS_MORE) );
                returnMap.put(RETURN_MAX_BUY_NUM, JsonReturn.getInt(RETURN_MAX_BUY_NUM) );
                returnMap.put(RETURN_IS_POSITIVE, JsonReturn.getBoolean(RETURN_IS_POSITIVE) );
                returnMap.put(RETURN_COUPON_PRICE, new BigDecimal(jsonResult.optString(RETURN_COUPON_PRICE) ));
                returnMap.put(RETURN_CODE, jsonResult.optString(RETURN_CODE) );
                returnMap.put(RETURN_MESSAGE, jsonResult.optString(RETURN_MESSAGE) );
       
             
             
        }
        catch(Exception ex){
            // Overwrites any MSG_ID set earlier, so FAIL always wins once an exception occurs.
            returnMap.put(MSG_ID, FAIL );
            returnMap.put(MSG, ex.getMessage());
            CLog.fLogToFile("ezr","error queryCoupon:"+ex.getMessage());
        }
         
        return returnMap;
        
    }
    
    
    /**
     * Posts the shop, sales number, amount and coupon numbers for one sale. Exceptions are caught
     * and reported through MSG_ID and MSG, as in queryCoupon. When the service refuses, RETURN_COUPON_NOS
     * holds a map per coupon in its answer, with its RETURN_COUPON_NO, RETURN_CODE and RETURN_MESSAGE.
     */
    public static Map<String, Object> clearOffCoupon(String shopCode,String salesNo,BigDecimal salesMoney,List<String> couponNoList){
        
        Map<String, Object> returnMap = new HashMap<String, Object>(); 
        
        try {

            String Timestamp = getTimestamp();
            String Sign = signature(Timestamp);

            // Same form layout and signing steps as queryCoupon.
            Map map = new HashMap<String,String>();

            map.put("AppId", m_EzrApi_AppId);
            map.put("AppSystem", m_EzrApi_AppSystem);
            map.put("Timestamp", Timestamp);
            map.put("Sign", Sign);

            JSONObject JSONObjectArgs = new JSONObject(); //创建Json对象  
          
            JSONObjectArgs.put("ShopCode", shopCode); 
            JSONObjectArgs.put("SalesNo", salesNo); 
            // org.json stores the BigDecimal as a JSON number; for example, new BigDecimal(100)
            // appears as 100.
            JSONObjectArgs.put("SalesMoney", salesMoney); 
            // The list becomes a JSON array of strings, such as ["0000123001","0000123002"].
            JSONObjectArgs.put("CouponNos", couponNoList); 
           
            String Args = JSONObjectArgs.toString(); //转换为json字符串
            CLog.fLogToFile("ezr","Args:"+Args);
            map.put("Args", Args);

            String fullUrl = m_EzrApi_Url+"/api/pbase/userupload";
            String returnStr = HttpUtil.postMap(fullUrl, map, "UTF-8");   
       
            JSONObject JsonReturn =new JSONObject(returnStr);  //使用json对象接收json字符串的值
            
            boolean returnStatus = JsonReturn.getBoolean(RETURN_STATUS);
            String returnStatusCode = JsonReturn.optString(RETURN_STATUS_CODE);
            String returnMsg = JsonReturn.optString(RETURN_MSG);
            String returnResult = JsonReturn.optString(RETURN_RESULT);
            
            // Result must parse as a JSON array even when Status is true; anything else throws and
            // yields FAIL.
            JSONArray jsonResultArray = new JSONArray(returnResult);
            
            if(returnStatus){
                returnMap.put(MSG_ID, OK );
                returnMap.put(MSG,returnMsg);
                
                //TODO: more return values
                returnMap.put(MSG, returnMsg);
            }
            else{
            
                returnMap.put(MSG_ID, returnStatusCode );
                returnMap.put(MSG, returnMsg);
            
                List<Map<String, Object>> couponResultList = new ArrayList<Map<String, Object>>();
                // An empty array leaves couponResultList empty, but it is still stored below.
                if(jsonResultArray!=null&&jsonResultArray.length()>0){
                    int count = jsonResultArray.length();
                    for(int i=0;i<count;i++){                        
                        // Each element must be a JSON object, or the cast throws and the whole
                        // call reports FAIL.
                        JSONObject dataObject = (JSONObject)jsonResultArray.get(i);
                        if(dataObject!=null){
                            Map<String, Object> couponResult = new HashMap<String, Object>();
                            // getString throws when CouponNo, Code or Message is missing, so one
                            // incomplete entry turns the result into FAIL.
                            couponResult.put(RETURN_COUPON_NO, dataObject.getString("CouponNo"));
                            couponResult.put(RETURN_CODE, dataObject.getString("Code"));
                            couponResult.put(RETURN_MESSAGE, dataObject.getString("Message"));
                            couponResultList.add(couponResult);
                        } 
                    }
                }
                // Only the refusal branch sets RETURN_COUPON_NOS; on success the key is absent.
                returnMap.put(RETURN_COUPON_NOS, couponResultList);
                
            }
       
           
        }
        catch(Exception ex){
            returnMap.put(MSG_ID, FAIL );
            returnMap.put(MSG, ex.getMessage());
            CLog.fLogToFile("ezr","error clearOffCoupon:"+ex.getMessage());
        }
         
        return returnMap;
        
    }
  
    
    

    /**
     * Runs one query and one clear-off against the configured URL with fixed sample values and
     * discards both result maps; only an exception that escapes is printed.
     */
    public static void main(String []args) {
        String msg = "";
        try {
            queryCoupon("0000123001");

            List<String> list = new ArrayList<>();
            list.add("0000123001");
            list.add("0000123002");
            clearOffCoupon("SH001","sa001",new BigDecimal(100),list);
            
        }
        catch (Exception ex) {
            msg = "main() " + ex.toString();
            System.out.println(msg);
        }
        
        
    }

}
