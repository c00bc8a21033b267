package com.bririren.epbupower;

import com.bririren.pst.entity.Posline;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static client of the UPower payment service: pay with the customer's pay code, and cancel such a pay.
 * Each call posts URL-encoded parameters to url/tenantId/action and reads the JSON answer
 * {errCode, message, result}, errCode "0" being success. The maps hold msgId (OK or Failed), msg (the
 * service's message or the error text) and, on success, tradeNo.
 */
public class Epbuplower {

    public static final String MSG_ID = "msgId";
    public static final String MSG = "msg";
    public static final String TRADE_NO = "tradeNo";
    public static final String OK = "OK";
    public static final String FAIL = "Failed";
    private static final String SUCCESS = "0";
    private static final String SLASH = "/";

    /**
     * Pays payMoney of document docId with the pay code the customer shows; the lines go along as the
     * goods of the trade. requestId and outTradeNo identify the pay (cancel refers to outTradeNo).
     */
    public static Map<String, Object> pay(String url, String tenantId, String storeId, String posNo, String siteNum,
            String requestId, String docId, String payCode, BigDecimal payMoney, List<Posline> poslineList,
            String vipId, String outTradeNo, String extra) {
        Map<String, String> parameters = terminal(storeId, posNo, siteNum, requestId, docId);
        parameters.put("payCode", payCode);
        parameters.put("amount", payMoney == null ? null : payMoney.toPlainString());
        parameters.put("goods", goods(poslineList));
        parameters.put("vipId", vipId);
        parameters.put("outTradeNo", outTradeNo);
        parameters.put("extra", extra);
        return new HashMap<String, Object>(call(url + SLASH + tenantId + SLASH + "pay", parameters));
    }

    /**
     * Cancels the pay outTradeNo of document docId; requestId identifies this request.
     */
    public static Map<String, String> cancel(String url, String tenantId, String storeId, String posNo, String siteNum,
            String requestId, String outTradeNo, String docId) {
        Map<String, String> parameters = terminal(storeId, posNo, siteNum, requestId, docId);
        parameters.put("outTradeNo", outTradeNo);
        return call(url + SLASH + tenantId + SLASH + "cancel", parameters);
    }

    static Map<String, String> terminal(String storeId, String posNo, String siteNum, String requestId, String docId) {
        Map<String, String> parameters = new LinkedHashMap<String, String>();
        parameters.put("storeId", storeId);
        parameters.put("posNo", posNo);
        parameters.put("siteNum", siteNum);
        parameters.put("requestId", requestId);
        parameters.put("docId", docId);
        return parameters;
    }

    /**
     * The lines as a JSON array of {pluId, name, qty, amount}, amount being the line total after discount.
     */
    static String goods(List<Posline> poslineList) {
        JSONArray goods = new JSONArray();
        if (poslineList != null) {
            for (Posline posline : poslineList) {
                JSONObject good = new JSONObject();
                good.put("pluId", posline.getPluId());
                good.put("name", posline.getName());
                good.put("qty", posline.getStkQty());
                good.put("amount", posline.getLineTotalAftdisc());
                goods.put(good);
            }
        }
        return goods.toString();
    }

    /**
     * Posts the parameters (null values left out) and reads the answer; a transport error, an HTTP error
     * status or a body that is not the service's JSON gives Failed with the error text.
     */
    static Map<String, String> call(String fullUrl, Map<String, String> parameters) {
        Map<String, String> returnMapping = new HashMap<String, String>();
        HttpURLConnection conn = null;
        try {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> entry : parameters.entrySet()) {
                if (entry.getValue() != null) {
                    body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                            .append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                }
            }
            VipCLog.fLogToFile("url:" + fullUrl + " request:" + body);
            conn = (HttpURLConnection) new URL(fullUrl).openConnection();
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            out.close();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            InputStream in = conn.getInputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                reply.write(buffer, 0, n);
            }
            in.close();
            conn.disconnect();
            String jsonReturn = reply.toString("UTF-8");
            VipCLog.fLogToFile("reply:" + jsonReturn);
            returnMapping.put("body", jsonReturn);
            JSONObject jsonResult = new JSONObject(jsonReturn);
            returnMapping.put(MSG_ID, SUCCESS.equals(jsonResult.getString("errCode")) ? OK : FAIL);
            returnMapping.put(MSG, jsonResult.optString("message"));
            JSONObject result = jsonResult.optJSONObject("result");
            if (result != null && OK.equals(returnMapping.get(MSG_ID))) {
                returnMapping.put(TRADE_NO, result.optString(TRADE_NO));
            }
        } catch (Throwable ex) {
            returnMapping.put(MSG_ID, FAIL);
            returnMapping.put(MSG, "Failed to call " + fullUrl + ":" + ex);
            VipCLog.fLogToFile(String.valueOf(ex));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return returnMapping;
    }
}
