package com.bririren.epbupower;

import com.bririren.pst.entity.Posline;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Online return: asks the shop's return service to take back the goods of a sale (the sale's trace key)
 * before the register keeps the return. Posted as JSON like EpbSvApi; the map holds returnId ("OK" when
 * the return is accepted) and returnMsg.
 */
public class EpbSjAppReturn {

    public static Map<String, String> appReturn(String url, String traceRecKey, String userId, String posNo,
            String masNo, String docId, List<Posline> poslineList) {
        JSONObject request = new JSONObject();
        request.put("traceRecKey", traceRecKey);
        request.put("userId", userId);
        request.put("posNo", posNo);
        request.put("masNo", masNo);
        request.put("docId", docId);
        JSONArray lines = new JSONArray();
        if (poslineList != null) {
            for (Posline posline : poslineList) {
                lines.put(new JSONObject().put("recKey", posline.getRecKey()).put("stkId", posline.getStkId())
                        .put("stkQty", posline.getStkQty()));
            }
        }
        request.put("lines", lines);
        Map<String, String> returnMapping = new HashMap<String, String>();
        EpbSvApi.postJson(url, request, returnMapping);
        return returnMapping;
    }
}
