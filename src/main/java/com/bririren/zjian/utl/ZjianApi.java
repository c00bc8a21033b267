package com.bririren.zjian.utl;

import com.bririren.pst.entity.PosVipMas;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.json.JSONObject;

/**
 * HTTP client of the ZJian CRM (the group members of the O2O mode): the register's O2O URL, with the
 * O2O auth and access token sent as the Authorization and Token headers. Each call posts a JSON
 * request and reads {code, msg, data}; code "0" is a hit. Requests and answers go to CLog, whose
 * log file name and entry time use the two date formats here.
 */
public class ZjianApi {

    private static final Log LOG = LogFactory.getLog(ZjianApi.class);
    private static final String OK_CODE = "0";
    private static final int TIMEOUT = 15000;

    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private final String url;
    private final String auth;
    private final String accessToken;

    public ZjianApi(String url, String auth, String accessToken) {
        this.url = url == null ? "" : url.trim();
        this.auth = auth == null ? "" : auth;
        this.accessToken = accessToken == null ? "" : accessToken;
    }

    /**
     * The group member with this phone as a new PosVipMas (id, name, phone, card, email, location),
     * or null when the phone is blank, the member is unknown or the call fails.
     */
    public PosVipMas searchVip(String phone) {
        if (phone == null || phone.trim().length() == 0) {
            return null;
        }
        JSONObject data = call("/api/vip/search", new JSONObject().put("phone", phone.trim()));
        if (data == null || data.optString("vipId").length() == 0) {
            return null;
        }
        PosVipMas posVipMas = new PosVipMas();
        posVipMas.setVipId(data.getString("vipId"));
        posVipMas.setName(data.optString("name", null));
        posVipMas.setVipPhone1(data.optString("phone", phone.trim()));
        posVipMas.setCardNo(data.optString("cardNo", null));
        posVipMas.setEmailAddr(data.optString("email", null));
        posVipMas.setLocId(data.optString("locId", null));
        return posVipMas;
    }

    /**
     * The points of the member (by id, or by phone when the CRM does not know the id), or null when
     * the member is unknown or the call fails.
     */
    public BigDecimal getVipPoints(String vipId, String phone) {
        JSONObject data = call("/api/vip/points", new JSONObject().put("vipId", vipId == null ? "" : vipId).put("phone", phone == null ? "" : phone));
        return data == null || !data.has("points") ? null : new BigDecimal(data.get("points").toString());
    }

    /**
     * Posts the request; the data of an answer with code "0", else null (a refused or unknown
     * answer, an HTTP error or no URL).
     */
    private JSONObject call(String path, JSONObject request) {
        if (url.length() == 0) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            CLog.fLogToFile(path + " request: " + request);
            connection = (HttpURLConnection) new URL(url.replaceAll("/+$", "") + path).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            connection.setRequestProperty("Authorization", auth);
            connection.setRequestProperty("Token", accessToken);
            try (OutputStream os = connection.getOutputStream()) {
                os.write(request.toString().getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            String answer;
            try (InputStream is = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                answer = is == null ? "" : new String(is.readAllBytes(), StandardCharsets.UTF_8);
            }
            CLog.fLogToFile(path + " answer " + status + ": " + answer);
            if (status != HttpURLConnection.HTTP_OK) {
                return null;
            }
            JSONObject json = new JSONObject(answer);
            return OK_CODE.equals(json.optString("code")) ? json.optJSONObject("data") : null;
        } catch (IOException | RuntimeException ex) {
            LOG.error("error calling ZJian CRM " + path, ex);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
