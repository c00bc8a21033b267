/*
 * Sends a batch of product lines as JSON to a remote endpoint and reports the outcome as a string
 * map with two keys. The public entry point builds the request body from the shop id, the batch
 * fields and each line's codes, name, model, prices and unit. It then hands the serialized JSON to
 * a private helper that POSTs it and returns the whole response body. The helper reports transport
 * success or failure under returnId as "OK" or "!OK", with the response text or exception message
 * under returnMsg. The caller then parses that response and maps a resultCode of "0" to "OK";
 * otherwise it copies the server's message.
 */
package talmebex;

import com.bririren.pst.entity.Etagline;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Talmebex {

    /**
     * Key under which every map returned here holds either "OK" or "!OK".
     */
    public static final String RETURN_ID = "returnId";

    public static final String RETURN_MSG = "returnMsg";

    private static final String POST_METHOD = "POST";

    private static final String SLASH = "/";

    private static final String EMPTY = "";

    private static final String UTF8 = "UTF-8";

    private static final String OK = "OK";

    private static final String NOOK = "!OK";

    private static final String SUCCESS = "0";

    private final static String PROPERTIES_RESULT_CODE = "resultCode";

    private final static String PROPERTIES_RESULT_MESSAGE = "message";

    /**
     * Sends requestDataJson as a UTF-8 body with a JSON content type, then joins the response
     * lines with no separators into one string.
     */
    @SuppressWarnings("CallToThreadDumpStack")
    private static Map<String, String> postEtag(String requestMethod, String methodUrl, String requestDataJson) {
        Map<String, String> returnMapping = new HashMap<>();

        try {
            System.out.println("----methodUrl:" + methodUrl);
            System.out.println("----requestDataJson:" + requestDataJson);

            URL url = new URL(methodUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            String jsonReturn;
            try {
                conn.setDoOutput(true);
                conn.setDoInput(true);
                conn.setRequestMethod(requestMethod);
                conn.setUseCaches(false);
                conn.setInstanceFollowRedirects(true);
                conn.setRequestProperty("Content-Type", "application/json");
                conn.connect();
                // The body is written and its stream closed before getInputStream is called,
                // because reading the response is what completes the request.
                try (DataOutputStream out = new DataOutputStream(conn.getOutputStream())) {
                    out.write(requestDataJson.getBytes(UTF8));
                    out.flush();
                }

                // For HTTP error statuses, getInputStream throws, so those responses reach the
                // catch below as "!OK" instead of being read.
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), UTF8))) {
                    String lines;
                    StringBuilder sb = new StringBuilder(EMPTY);
                    while ((lines = reader.readLine()) != null) {
                        sb.append(lines);
                    }
                    jsonReturn = sb.toString();
                }
            } finally {
                // Runs even when writing or reading throws, and the exception still propagates to
                // the outer catch.
                conn.disconnect();
            }
            returnMapping.put(RETURN_ID, OK);
            returnMapping.put(RETURN_MSG, jsonReturn);
            return returnMapping;
        } catch (Exception ex) {
            System.out.println(ex);
            returnMapping.put(RETURN_ID, NOOK);
            // Any failure, including a malformed URL, ends here; getMessage may be null, so
            // callers can receive a null message.
            returnMapping.put(RETURN_MSG, ex.getMessage());
            return returnMapping;
        }
    }

    public static Map<String, String> integration(String url,
                                                  String shopId,
                                                  int batchSize,
                                                  String batchNo,
                                                  List<Etagline> lines) {
        Map<String, String> returnMapping = new HashMap<>();
        try {
            // With url "base" and shopId "S1" this gives "base/S1/integration" and
            // "base/S1/callback"; a url ending in a slash would produce a double slash.
            String postUrl = url + SLASH + shopId + SLASH + "integration";
            String callbackUrl = url + SLASH + shopId + SLASH + "callback";

            JSONObject requestJsonBody = new JSONObject();
            requestJsonBody.put("storeCode", shopId);
            requestJsonBody.put("customerStoreCode", shopId);
            // Sent exactly as given, not derived from lines.size().
            requestJsonBody.put("batchSize", batchSize);
            requestJsonBody.put("batchNo", batchNo);
            requestJsonBody.put("callbackUrl", callbackUrl);

            JSONArray productJsonArray = new JSONArray();
            // An empty list yields "items": []; a null list throws, and the catch at the end turns
            // that into "!OK".
            for (Etagline line : lines) {
                JSONObject lineJson = new JSONObject();
                lineJson.put("ean", line.getPluId());
                lineJson.put("sku", line.getStkId());
                lineJson.put("customerStoreCode", shopId);
                lineJson.put("itemName", line.getName());
                lineJson.put("specification", line.getModel());
                lineJson.put("price1", line.getListPrice());
                lineJson.put("price2", line.getNetPrice());
                lineJson.put("unit", line.getUomId());
                productJsonArray.put(lineJson);
            }
            requestJsonBody.put("items", productJsonArray);

            Map<String, String> mapping = postEtag(POST_METHOD, postUrl, requestJsonBody.toString());
            if (OK.equals(mapping.get(RETURN_ID))) {
                String msg = mapping.get(RETURN_MSG);
                String returnStr = msg;
                // The response must be a JSON object with a resultCode; if it is not, the JSON
                // parser throws and the result becomes "!OK".
                JSONObject jsonResult = new JSONObject(returnStr);
                String resultCode = jsonResult.getString(PROPERTIES_RESULT_CODE);
                if (SUCCESS.equals(resultCode)) {
                    // On success no RETURN_MSG is stored, so reading that key returns null.
                    returnMapping.put(RETURN_ID, OK);
                } else {
                    String resultMsg = jsonResult.getString(PROPERTIES_RESULT_MESSAGE);
                    returnMapping.put(RETURN_ID, NOOK);
                    returnMapping.put(RETURN_MSG, resultMsg);
                }
            } else {
                returnMapping.put(RETURN_ID, NOOK);
                // A transport failure passes the helper's exception message through unchanged.
                returnMapping.put(RETURN_MSG, mapping.get(RETURN_MSG));

            }
            return returnMapping;
        } catch (Exception ex) {
            returnMapping.put(RETURN_ID, NOOK);
            returnMapping.put(RETURN_MSG, ex.getMessage());
            return returnMapping;
        }
    }

    public static void main(String[] args) {
    }
}
