package com.bririren.epbupower;

import com.bririren.epbunionpay.utl.CFunction;
import com.bririren.pst.entity.PosPayApiLog;
import com.bririren.pst.entity.Posline;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * Refund through the UPower payment service: posts to url/tenantId/refund like Epbuplower, the parameters
 * signed with the store's key (sign = upper-case MD5 of "k1=v1&...&key=KEY", keys sorted, null values left
 * out). The answer map is Epbuplower's plus "log": one PosPayApiLog of vendor 'M' (method 'B'; status 'B'
 * when refunded, else 'C'), for the caller to store.
 */
public class Epbupower {

    public static final String PAYLOG = "log";
    private static final Character UPOWER = 'M';

    public static Map<String, Object> refund(String url, String tenantId, String storeId, String authenKey, String posNo,
            String siteNum, String requestId, String docId, String reason, String sourceDocId, String extra,
            BigDecimal refundMoney, List<Posline> poslineList) {
        Map<String, String> parameters = Epbuplower.terminal(storeId, posNo, siteNum, requestId, docId);
        parameters.put("reason", reason);
        parameters.put("sourceDocId", sourceDocId);
        parameters.put("extra", extra);
        parameters.put("amount", refundMoney == null ? null : refundMoney.toPlainString());
        parameters.put("goods", Epbuplower.goods(poslineList));
        parameters.put("sign", sign(parameters, authenKey));
        Map<String, String> answer = Epbuplower.call(url + "/" + tenantId + "/refund", parameters);
        boolean refunded = Epbuplower.OK.equals(answer.get(Epbuplower.MSG_ID));
        List<PosPayApiLog> logList = new ArrayList<PosPayApiLog>();
        logList.add(CFunction.createPosPayApiLog(null, null, null, UPOWER, docId, 'B', refunded ? 'B' : 'C', refundMoney,
                parameters.toString(), refunded ? "0" : "1", answer.get(Epbuplower.MSG), answer.get("body"), sourceDocId, null));
        Map<String, Object> returnMapping = new HashMap<String, Object>(answer);
        returnMapping.put(PAYLOG, logList);
        return returnMapping;
    }

    static String sign(Map<String, String> parameters, String key) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<String, String>(parameters).entrySet()) {
            if (entry.getValue() != null && !"sign".equals(entry.getKey())) {
                text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
        }
        return DigestUtils.md5Hex(text.append("key=").append(key).toString()).toUpperCase();
    }
}
