/*
 * Calls a remote membership service over HTTP to look up a member card and to adjust a card's
 * score, and flattens the JSON replies into string maps. The two public operations build an
 * endpoint path from the base url and org, URL-encode their arguments with getPara, and send them
 * through callUpower. callUpower returns msgId OK with the raw body in msg, or Failed with an
 * error text. Each operation then parses the body, compares errCode with "0", and copies selected
 * nested fields into a map keyed by the public constants. A transport, service or parse failure
 * comes back as msgId Failed with a message rather than as an exception.
 */
package com.bririren.epbupower;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Epbupowervip {
	public static final SimpleDateFormat DATETIMEFORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	public static final SimpleDateFormat DATEFORMAT = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Keys of the maps returned by checkVip and vipAdjustScore; callers read msgId first, which
     * holds OK or Failed, then msg, which holds the service message or an error text.
     */
    public static final String MSG_ID="msgId";
    public static final String MSG="msg";
    public static final String SCORE ="score";
    public static final String SCORETOTAL="scoreTotal";
    public static final String BYTIME="bytime";
    public static final String DISCOUNTAMT="discountAmt";
    
    public static final String VIP_ID ="id";
    public static final String VIP_GRADE="grade";
    public static final String VIP_NAME="name";
    public static final String VIP_YEAR="year";
    public static final String VIP_MONTH="month";
    public static final String VIP_DAY="day";
    public static final String VIP_CARD_NUM="cardNum";
    
    /**
     * SUCCESS is compared as a string with the errCode of the service reply, so any other errCode
     * text, even "00", counts as failure.
     */
    public static final String SUCCESS = "0";
    public static final String OK="OK";
    public static final String FAIL="Failed";
    public static final String TYPE_DYNAMIC_ACCOUNT_ID= "dynamicAccountId";
    public static final String TYPE_CARD_NUM = "cardNum";
	public static final String ORG_AXSH = "axsh";
	
	
	private static final String POST_METHOD = "POST";
	private static final String UTF8 = "UTF-8";
	private static final String SLASH = "/";
	private static final String EMPTY = "";
	
	/**
	 * JSON property names read from service replies; several share text with the public keys but
	 * are used only for parsing.
	 */
	private static final String PROPERTY_ERR_CODE = "errCode";
	private static final String PROPERTY_MESSAGE = "message"; 
	private static final String PROPERTY_RESPONSE = "response"; 
	
	private static final String PROPERTY_SCOREACCOUNT = "scoreAccount";
	private static final String PROPERTY_SCORE = "score";
	
	private static final String PROPERTY_MEMBER = "member";
	private static final String PROPERTY_ID = "id";
	private static final String PROPERTY_GRADE = "grade"; 
	private static final String PROPERTY_NAME = "name"; 
	private static final String PROPERTY_BIRTHDAY = "birthday"; 
	
	private static final String PROPERTY_YEAR = "year"; 
	private static final String PROPERTY_MONTH = "month"; 
	private static final String PROPERTY_DAY = "day"; 
	private static final String PROPERTY_RESULT = "result"; 
	private static final String PROPERTY_SCORETOTAL = "scoreTotal";
	private static final String PROPERTY_CARD_INFO = "cardInfo"; 
	private static final String PROPERTY_CARD_NUM = "cardNum"; 
	private static final String PROPERTY_BYTIME = "bytime"; 
	private static final String PROPERTY_DISCOUNTAMT = "discountAmt";
	
	
	/**
	 * Sends type, id and extra to <url>/<org>/account/check/extra. On errCode "0" it returns OK
	 * with the message, score, member id, name, grade, birthday parts, card number, bytime and
	 * discountAmt; on any other errCode it returns Failed with the service message.
	 */
	public static Map<String,String> checkVip(String url, String org, String type, String id, String extra){
		Map<String,String> returnMapping = new HashMap<String,String>();
		try{
			String checkVipUrl = url + SLASH +org+SLASH+"account"+SLASH+"check"+SLASH+"extra"; 
			Map<String,String> mapping = new HashMap<String,String>();
			mapping.put("type", type);
			mapping.put("id", id);
			mapping.put("extra", extra);
			String parameters = getPara(mapping);
			Map<String,String> callMapping = callUpower(checkVipUrl, parameters);
			// A transport failure passes through unchanged, so msg then holds the callUpower error
			// text rather than JSON.
			if(!OK.equals(callMapping.get(MSG_ID))){
				return callMapping;
			}
			
			String msg = callMapping.get(MSG);
			JSONObject jsonResult = new JSONObject(msg);
			String errCode = jsonResult.getString(PROPERTY_ERR_CODE);
			String message = jsonResult.getString(PROPERTY_MESSAGE);
			if(SUCCESS.equals(errCode)){
				String response = jsonResult.getString(PROPERTY_RESPONSE);
				// Each nested part (response, scoreAccount, member, birthday, cardInfo) is read as
				// a string and parsed again as its own JSON object; a missing required field
				// throws and ends in the outer catch.
				JSONObject responseResult = new JSONObject(response);
				
				String scoreAccount =responseResult.getString(PROPERTY_SCOREACCOUNT);
				JSONObject scoreAccountResult = new JSONObject(scoreAccount);
				String score = scoreAccountResult.getString(PROPERTY_SCORE);
				
				String member = responseResult.getString(PROPERTY_MEMBER);
				JSONObject memberResult = new JSONObject(member);
				String vipId = memberResult.getString(PROPERTY_ID);
				String vipName = memberResult.getString(PROPERTY_NAME);
				String vipClassId = memberResult.getString(PROPERTY_GRADE);
				String birthday = memberResult.getString(PROPERTY_BIRTHDAY);
				String vipBirthYear ="";
				String vipBirthMonth = "";
				String vipBirthDay = "";
				// Birthday is optional: any failure reading it leaves year, month and day empty
				// instead of failing the whole check.
				try{
					JSONObject birthdayResult = new JSONObject(birthday);
					vipBirthYear = birthdayResult.getString(PROPERTY_YEAR);
					vipBirthMonth = birthdayResult.getString(PROPERTY_MONTH);
					vipBirthDay = birthdayResult.getString(PROPERTY_DAY);
				}catch(Throwable ex){
					// birthday missing or malformed: leave all parts empty
					vipBirthYear = "";
					vipBirthMonth = "";
					vipBirthDay = "";
				}
				
				String cardInfo = responseResult.getString(PROPERTY_CARD_INFO);
				JSONObject cardInfoResult = new JSONObject(cardInfo);
				String cardNum = cardInfoResult.getString(PROPERTY_CARD_NUM);
				String bytime = cardInfoResult.getString(PROPERTY_BYTIME);
				// discountAmt stays "0" when the card info lacks it or it cannot be read.
				String discountamt = "0";
				try{
					discountamt = cardInfoResult.getString(PROPERTY_DISCOUNTAMT);
				}catch(Throwable throwable){
					
				}
				returnMapping.put(MSG_ID, OK);
				returnMapping.put(MSG, message);
				returnMapping.put(SCORE, score);
				returnMapping.put(VIP_ID, vipId);
				returnMapping.put(VIP_NAME, vipName);
				returnMapping.put(VIP_GRADE, vipClassId);
				returnMapping.put(VIP_YEAR, vipBirthYear);
				returnMapping.put(VIP_MONTH, vipBirthMonth);
				returnMapping.put(VIP_DAY, vipBirthDay);
				returnMapping.put(VIP_CARD_NUM, cardNum);
				returnMapping.put(BYTIME, bytime);
				returnMapping.put(DISCOUNTAMT, discountamt);
				
				return returnMapping;
			}

			returnMapping.put(MSG_ID, FAIL);
			returnMapping.put(MSG, message);
			return returnMapping;
			
		}catch(Throwable ex){
			// Any Throwable, including JSON errors from a malformed body, becomes Failed with the
			// exception message, which is also logged.
			returnMapping.put(MSG_ID, FAIL);
			returnMapping.put(MSG, ex.getMessage());
			VipCLog.fLogToFile(ex.getMessage());
			return returnMapping;
		}
	}
	
	/**
	 * 积分调整
	 */
	public static Map<String,String> vipAdjustScore(String url, String org, String cardNum, Integer score,String xid,String extra){
		// Sends the adjustment to <url>/<org>/adjustScore/authorize/cardNum, passing cardNum as
		// cardId and xid as tranId; on errCode "0" it returns OK, the message and the new
		// scoreTotal read from result.
		Map<String,String> returnMapping = new HashMap<String,String>();
		Map<String,String> mapping = new HashMap<String,String>();
		try{
			String checkVipUrl = url + SLASH +org+SLASH+"adjustScore"+SLASH+"authorize"+SLASH+"cardNum"; 
			mapping.put("cardId",cardNum);		
			// Concatenating with EMPTY turns the Integer into text, so 5 becomes "5" and a null
			// score becomes "null".
			mapping.put("score",score + EMPTY);
			mapping.put("tranId",xid);
			mapping.put("extra",extra);
			String parameters = getPara(mapping);
			Map<String,String> callMapping = callUpower(checkVipUrl, parameters);
			if(!OK.equals(callMapping.get(MSG_ID))){
				return callMapping;
			}
			
			String msg = callMapping.get(MSG);
			JSONObject jsonResult = new JSONObject(msg);
			String errCode = jsonResult.getString(PROPERTY_ERR_CODE);
			String message = jsonResult.getString(PROPERTY_MESSAGE);
			if(SUCCESS.equals(errCode)){
				String result = jsonResult.getString(PROPERTY_RESULT);
				JSONObject resultResult = new JSONObject(result);
				
				String scoretotal =resultResult.getString(PROPERTY_SCORETOTAL);
				
				returnMapping.put(MSG_ID, OK);
				returnMapping.put(MSG, message);
				returnMapping.put(SCORETOTAL, scoretotal);
				return returnMapping;
			}

			returnMapping.put(MSG_ID, FAIL);
			returnMapping.put(MSG, message);
			return returnMapping;
			
		}catch(Throwable ex){
			// Parse and other errors return Failed with the exception message; nothing is logged
			// on this path.
			returnMapping.put(MSG_ID, FAIL);
			returnMapping.put(MSG, ex.getMessage());
			return returnMapping;
		}
	}	
	/**
	 * Posts requestData to the endpoint and returns OK with the whole response body in msg, or, on
	 * any Exception, Failed with a message prefixed by the method name.
	 */
	private static  Map<String,String> callUpower(String upowerVipUrl,String requestData) {
		Map<String,String> returnMapping = new HashMap<String,String>();
		try {
			// The encoded parameters are sent twice: in the query string of the URL here and in
			// the request body below.
			String fullUrl = upowerVipUrl + "?"+ requestData;
			VipCLog.fLogToFile("fullUrl:"+fullUrl);
			URL url = new URL(fullUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setRequestMethod(POST_METHOD);
			conn.setUseCaches(false);
			conn.setInstanceFollowRedirects(true);
			conn.setRequestProperty("Content-Type","application/json;charset=utf-8");
			conn.setRequestProperty("Accept","application/json;charset=utf-8");
			// A read that waits longer than 10000 ms (10 s) throws a timeout exception, which ends
			// as Failed.
			conn.setReadTimeout(10000);
			conn.connect();
			try {
			OutputStream out = conn.getOutputStream();
			out.write(requestData.getBytes(UTF8));
			out.flush();
			out.close();
			// getInputStream throws for HTTP status 400 and above, so such replies reach the catch
			// and return Failed instead of their body.
			BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(),UTF8));
			String lines; 
			StringBuilder sb = new StringBuilder(""); 
			// readLine drops line breaks, so a multi-line body is joined into one string; JSON
			// stays parseable because breaks between tokens are only whitespace.
			while ((lines = reader.readLine()) != null) { 
				lines = new String(lines.getBytes(UTF8), UTF8); 
				sb.append(lines); 
			} 
			String jsonReturn = sb.toString();
			VipCLog.fLogToFile("----jsonReturn:"+sb);
			reader.close();
			conn.disconnect();

			returnMapping.put(MSG_ID, OK);
			returnMapping.put(MSG, jsonReturn);
			return returnMapping;
			} finally {
				// Disconnects even when writing or reading throws, before the outer catch builds
				// the Failed result.
				conn.disconnect();
			}
		} catch (Exception ex) {
			returnMapping.put(MSG_ID, FAIL);
			returnMapping.put(MSG, "Failed to execute Epbupowervip.callUpower:"+ex.toString());
			VipCLog.fLogToFile(ex.getMessage());
			return returnMapping;
		}
	}
	
	/**
	 * Joins each URL-encoded key and value as key=value pairs separated by &; pair order follows
	 * HashMap iteration and is not fixed, so {type=card num, id=7} gives "type=card+num&id=7" or
	 * the reverse.
	 */
	private static String getPara(Map<String,String> mapping){
		String parameters = "";
		for(String key:mapping.keySet()){
			String name = encodeParam(key);
			String value = encodeParam(mapping.get(key));
			// parameters is empty only before the first pair, since every pair contains "=", so &
			// appears only between pairs.
			parameters = "".equals(parameters)?(name+"="+value):(parameters+"&"+name+"="+value);
	    }
		return parameters;
	}
	
	private static String encodeParam(String text){
		try{
			// String.valueOf turns a null argument into "null" before encoding; UTF-8 is always
			// supported, so the checked exception is wrapped instead of declared.
			return URLEncoder.encode(String.valueOf(text), UTF8);
		}catch(UnsupportedEncodingException ex){
			throw new IllegalStateException(ex);
		}
	}
	
	/**
	 * Runs one sample adjustment of 1 point for card 602014267 in org axsh and logs each key and
	 * value of the result.
	 */
	public static void main(String[] args){
		
		try{
			
			String url = "http://upower.example/swagger";
			Map<String,String> returnMapping = vipAdjustScore(url, "axsh", "602014267", 1,"123", "123123");
			for(String key:returnMapping.keySet()){
				VipCLog.fLogToFile(key+":"+returnMapping.get(key));
		    }
		}catch(Throwable ex){
			VipCLog.fLogToFile(ex.getMessage());
		}
		
	}
}
