/*
 * Pushes price-label data to a remote e-tag service as JSON over HTTP POST and turns the service's
 * reply into a small status map. integration reads stock, brand and unit rows through
 * LocalPersistence for each Etagline, builds one items array, and posts it to
 * url/shopweb/integration. callback posts per-item placeholder results to url/shopId/callback, and
 * testIntegration posts one hand-built item. All three go through postEtag, which returns OK with
 * the response body or !OK with the exception message; they then read resultCode from the body,
 * where "0" means success. Unit-name lookups use a static cache that integration clears when it
 * ends.
 */
package talmebex;

import com.bririren.persistence.LocalPersistence;
import com.bririren.pst.entity.Etagline;
import com.bririren.pst.entity.Stkbrand;
import com.bririren.pst.entity.Stkmas;
import com.bririren.pst.entity.Stkuom;
import com.solrolin.epbfrw.EpbSharedObjects;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.json.JSONArray;
import org.json.JSONObject;

public class Talmebex {
    private static final Log LOG = LogFactory.getLog(Talmebex.class);
    
    /**
     * Keys of every map returned here: RETURN_ID holds OK or !OK, and RETURN_MSG holds the
     * response body, the remote message or an exception message.
     */
    public static final String RETURN_ID = "returnId";
    public static final String RETURN_MSG = "returnMsg";
    
    private static final String POST_METHOD = "POST";
    private static final String SLASH = "/";
    private static final String EMPTY = "";
    private static final String UTF8 = "UTF-8";
    private static final String OK = "OK";
    private static final String NOOK = "!OK";
    /**
     * Value of the reply's resultCode that marks success; any other code, e.g. "1", makes the call
     * return !OK with the reply's message.
     */
    private static final String SUCCESS = "0";
    
    private static final String PROPERTIES_RESULT_CODE = "resultCode";
    private static final String PROPERTIES_RESULT_MESSAGE = "message";

    /**
     * Compared with Etagline.getEtagFlg and Stkmas.getWeighingFlg through Character.equals, so a
     * null flag just fails the test.
     */
    private static final Character PROMOTION = 'B';
    private static final Character BY_WEIGHT = 'Y';
    private static final Character BY_PIECE = 'A';
    
    /**
     * Cache of unit id to display name, static and so shared by all callers; integration clears it
     * in its finally block.
     */
    private static final Map<String, String> uomIdToNameMapping = new HashMap<String, String>();
    
    /**
     * Sends requestDataJson as the UTF-8 request body and reads the whole reply as text. Lines are
     * joined without separators, so a multi-line JSON reply still parses. Any exception, including
     * an HTTP error status (HttpURLConnection.getInputStream throws IOException for 4xx and 5xx),
     * becomes a !OK entry carrying the exception message instead of being thrown.
     */
    private static Map<String, String> postEtag(String requestMethod, String methodUrl, String requestDataJson) {

        //<connection>
        Map<String, String> returnMapping = new HashMap<String, String>();
        HttpURLConnection connection = null;
        OutputStream out = null;
        BufferedReader reader = null;
        try {
            LOG.debug("----methodUrl:" + methodUrl);
            LOG.debug("----requestDataJson:" + requestDataJson);
            URL url = new URL(methodUrl);
            connection = (HttpURLConnection) url.openConnection();
            // setDoOutput must be set before connect, otherwise getOutputStream refuses to give a
            // stream for the body.
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setRequestMethod(requestMethod);       
            connection.setUseCaches(false);
            connection.setInstanceFollowRedirects(true);
            connection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
            connection.connect();
                        
            //<post-data>
            out = connection.getOutputStream();
            out.write(requestDataJson.getBytes(UTF8));
            out.flush();
            // Closing the output stream finishes the request body; the response is read only after
            // this.
            out.close();
            //</post-data>
            
            //<return-data>
            String jsonReturn;
            reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), UTF8));
            StringBuilder sb = new StringBuilder(EMPTY);
            String lines;
            while ((lines = reader.readLine()) != null) {
                sb.append(lines);
            }
            jsonReturn = sb.toString();
            LOG.debug("----jsonReturn:" + sb);
            //</return-data>
            
            reader.close();
            connection.disconnect();
            // On success RETURN_MSG is the raw body, which the callers parse as JSON.
            returnMapping.put(RETURN_ID, OK);
            returnMapping.put(RETURN_MSG, jsonReturn);
            return returnMapping;
            
        } catch (Exception ex) {
            System.out.println(ex);

            returnMapping.put(RETURN_ID, NOOK);
            returnMapping.put(RETURN_MSG, ex.getMessage());
            LOG.debug(ex);
            return returnMapping;
        } finally {
            // finally runs on both paths; out and reader may already be closed or still null,
            // which closeQuietly and the null check tolerate.
            closeQuietly(out);
            closeQuietly(reader);
            if (connection != null) {
                connection.disconnect();
            }
        } 
        //</connection>        
    }
    
    /**
     * Closes a stream if present and logs an IOException rather than rethrowing it, so cleanup in
     * finally cannot replace the method's result.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ex) {
                LOG.debug(ex);
            }
        }
    }

    /**
     * Builds one JSON request for the whole batch, one item per Etagline, and posts it. batchSize
     * in the body is lines.size(), e.g. 3 lines give 3. Returns OK with no message on resultCode
     * "0". Otherwise it returns !OK with the remote message, the HTTP failure message or the
     * message of any exception thrown while reading rows or building JSON.
     */
    public static Map<String, String> integration(String url, String shopId, int batchSize, String batchNo, List<Etagline> lines) {
        Map<String, String> returnMapping = new HashMap<String, String>();
        try {
            // A new formatter per call, so its mutable state is not shared between concurrent
            // calls.
            SimpleDateFormat yyyyMMddSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String postUrl = new StringBuilder().append(url)
                    .append(SLASH).append("shopweb")
                    .append(SLASH).append("integration")
                    .toString();
            JSONObject requestJsonBody = new JSONObject();
            requestJsonBody.put("storeCode", shopId);
            requestJsonBody.put("customerStoreCode", shopId);
            requestJsonBody.put("batchSize", lines.size());
            requestJsonBody.put("batchNo", batchNo);

            JSONArray productJsonArray = new JSONArray();
            for (Etagline line : lines) {
                Stkmas stkmas = getStkmas(line.getStkId());
                JSONObject lineJson = new JSONObject();
                lineJson.put("ean", line.getPluId());
                lineJson.put("sku", line.getStkId());
                lineJson.put("customerStoreCode", shopId);
                // Brand name and Ref11 are joined with no separator: brand "ABC" and ref11 "Milk
                // 1L" give "ABCMilk 1L". When the brand query returns null, only Ref11 is sent.
                lineJson.put("itemName", getStkbrandName(stkmas.getBrandId()) + stkmas.getRef11());
                lineJson.put("specification", line.getModel());
                // Promotion lines send price1 from the original price, price2 from the net price,
                // and a yyyy-MM-dd date range; other lines send only the net price as price1.
                if (PROMOTION.equals(line.getEtagFlg())) {
                    // Only items that are weighed and held in KG (case ignored) have both prices
                    // halved, rounded HALF_UP to 6 places: an original price of 25.00 is sent as
                    // 12.5 and 9.99 as 4.995.
                    if (BY_WEIGHT.equals(stkmas.getWeighingFlg()) && "KG".equals(stkmas.getUomId().toUpperCase())) {
                        lineJson.put("price1", line.getOriPrice().divide(new BigDecimal(2), 6, RoundingMode.HALF_UP).doubleValue());
                        lineJson.put("price2", line.getNetPrice().divide(new BigDecimal(2), 6, RoundingMode.HALF_UP).doubleValue());
                    } else {
                        lineJson.put("price1", line.getOriPrice().doubleValue());
                        lineJson.put("price2", line.getNetPrice().doubleValue());
                    }
                    lineJson.put("promoDateFrom", yyyyMMddSimpleDateFormat.format(line.getPromoStartDate()));
                    lineJson.put("promoDateTo", yyyyMMddSimpleDateFormat.format(line.getPromoEndDate()));
                } else {
                    lineJson.put("price1", line.getNetPrice().doubleValue());
                }
                // The unit sent is the STKUOM name when one is found, else the raw unit id.
                lineJson.put("unit", getUomName(line.getUomId()));
                lineJson.put("grade", stkmas.getRef6());
                lineJson.put("placeOfOrigin", stkmas.getCountryOfOrigin());
                productJsonArray.put(lineJson);
            }
            requestJsonBody.put("items", productJsonArray);
            
            Map<String, String> mapping = postEtag(POST_METHOD, postUrl, requestJsonBody.toString());
            if (OK.equals(mapping.get(RETURN_ID))) {
                String msg = mapping.get(RETURN_MSG);
                String returnStr = msg;
                JSONObject jsonResult = new JSONObject(returnStr);
                String resultCode = jsonResult.getString(PROPERTIES_RESULT_CODE);
                if (SUCCESS.equals(resultCode)) {
                    returnMapping.put(RETURN_ID, OK);
                } else {
                    String resultMsg = jsonResult.getString(PROPERTIES_RESULT_MESSAGE);
                    returnMapping.put(RETURN_ID, NOOK);
                    returnMapping.put(RETURN_MSG, resultMsg);
                }    
            } else {
                returnMapping.put(RETURN_ID, NOOK);
                returnMapping.put(RETURN_MSG, mapping.get(RETURN_MSG));
            }
        } catch (Exception ex) {
            returnMapping.put(RETURN_ID, NOOK);
            returnMapping.put(RETURN_MSG, ex.getMessage());
            LOG.debug(ex);
        } finally {
            // Clearing here empties the unit cache after every batch, whether it succeeded or
            // failed, so the next call queries STKUOM again.
            uomIdToNameMapping.clear();
        }
        return returnMapping;
    }

    /**
     * Posts one item built from a map of loose fields rather than Etagline rows, and also passes a
     * callbackUrl at url/shopweb/callback. Values are cast, so a price stored as an Integer throws
     * ClassCastException, which is caught and returned as !OK. A missing key yields null. Because
     * org.json's put with a null value removes the key, that field is left out of the request.
     */
    public static Map<String, String> testIntegration(String url, String shopId, int batchSize, String batchNo, Map<String, Object> testline) {
        Map<String, String> returnMapping = new HashMap<String, String>();
        try {
            String postUrl = new StringBuilder().append(url)
                    .append(SLASH).append("shopweb")
                    .append(SLASH).append("integration")
                    .toString();
            String callbackUrl = new StringBuilder().append(url)
                    .append(SLASH).append("shopweb")
                    .append(SLASH).append("callback")
                    .toString();
            JSONObject requestJsonBody = new JSONObject();
            requestJsonBody.put("storeCode", shopId);
            requestJsonBody.put("customerStoreCode", shopId);
            // Unlike integration, batchSize here is the caller's value, not a count of items.
            requestJsonBody.put("batchSize", batchSize);
            requestJsonBody.put("batchNo", batchNo);
            requestJsonBody.put("callbackUrl", callbackUrl);

            JSONArray productJsonArray = new JSONArray();
            JSONObject lineJson = new JSONObject();
            lineJson.put("ean", (String) testline.get("ean"));
            lineJson.put("sku", (String) testline.get("sku"));
            lineJson.put("customerStoreCode", shopId);
            lineJson.put("itemName", (String) testline.get("itemName"));
            lineJson.put("specification", (String) testline.get("specification"));
            lineJson.put("price1", (Double) testline.get("price1"));
            lineJson.put("price2", (Double) testline.get("price2"));
            lineJson.put("unit", (String) testline.get("unit"));
            productJsonArray.put(lineJson);
            requestJsonBody.put("items", productJsonArray);
            
            Map<String, String> mapping = postEtag(POST_METHOD, postUrl, requestJsonBody.toString());
            if (OK.equals(mapping.get(RETURN_ID))) {
                String msg = mapping.get(RETURN_MSG);
                String returnStr = msg;
                JSONObject jsonResult = new JSONObject(returnStr);
                String resultCode = jsonResult.getString(PROPERTIES_RESULT_CODE);
                if (SUCCESS.equals(resultCode)) {
                    returnMapping.put(RETURN_ID, OK);
                } else {
                    String resultMsg = jsonResult.getString(PROPERTIES_RESULT_MESSAGE);
                    returnMapping.put(RETURN_ID, NOOK);
                    returnMapping.put(RETURN_MSG, resultMsg);
                }    
            } else {
                returnMapping.put(RETURN_ID, NOOK);
                returnMapping.put(RETURN_MSG, mapping.get(RETURN_MSG));
            }
        } catch (Exception ex) {
            System.out.println(ex);

            returnMapping.put(RETURN_ID, NOOK);
            returnMapping.put(RETURN_MSG, ex.getMessage());
        } 
        
        return returnMapping;
    }

    /**
     * Posts to url/shopId/callback, using the shop id as a path segment in place of shopweb. The
     * batch-level date, result and message fields are sent as empty strings, as are each item's
     * resultCode and message. Each item carries only sku, store code and name. Response handling
     * matches integration, but exceptions here are not logged.
     */
    public static Map<String, String> callback(String url, String shopId, int batchSize, String batchNo, List<Etagline> lines) {
        Map<String, String> returnMapping = new HashMap<String, String>();
        try {
            String postUrl = new StringBuilder().append(url)
                    .append(SLASH).append(shopId)
                    .append(SLASH).append("callback")
                    .toString();
            JSONObject requestJsonBody = new JSONObject();
            requestJsonBody.put("batchSize", batchSize);
            requestJsonBody.put("batchNo", batchNo);
            requestJsonBody.put("createDate", EMPTY);
            requestJsonBody.put("startDate", EMPTY);
            requestJsonBody.put("completeDate", EMPTY);
            requestJsonBody.put("resultCode", EMPTY);
            requestJsonBody.put("message", EMPTY);
            
            JSONArray productJsonArray = new JSONArray();
            for (Etagline line : lines) {
                JSONObject lineJson = new JSONObject();
                lineJson.put("sku", line.getStkId());
                lineJson.put("customerStoreCode", shopId);
                lineJson.put("itemName", line.getName());
                lineJson.put("resultCode", EMPTY);
                lineJson.put("message", EMPTY);
                productJsonArray.put(lineJson);
            }
            requestJsonBody.put("items", productJsonArray);
            
            Map<String, String> mapping = postEtag(POST_METHOD, postUrl, requestJsonBody.toString());
            if (OK.equals(mapping.get(RETURN_ID))) {
                String msg = mapping.get(RETURN_MSG);
                String returnStr = msg;
                JSONObject jsonResult = new JSONObject(returnStr);
                String resultCode = jsonResult.getString(PROPERTIES_RESULT_CODE);
                if (SUCCESS.equals(resultCode)) {
                    returnMapping.put(RETURN_ID, OK);
                } else {
                    String resultMsg = jsonResult.getString(PROPERTIES_RESULT_MESSAGE);
                    returnMapping.put(RETURN_ID, NOOK);
                    returnMapping.put(RETURN_MSG, resultMsg);
                }    
            } else {
                returnMapping.put(RETURN_ID, NOOK);
                returnMapping.put(RETURN_MSG, mapping.get(RETURN_MSG));
            }
        } catch (Exception ex) {
            returnMapping.put(RETURN_ID, NOOK);
            returnMapping.put(RETURN_MSG, ex.getMessage());
        } 
        return returnMapping;
    }
    
    /**
     * Returns the first STKMAS row for the stock id; integration reads the brand, ref, unit and
     * weighing fields from this entity.
     */
    private static Stkmas getStkmas(String stkId) {
        List<Object> entities = LocalPersistence.getResultList(Stkmas.class,
                "SELECT * FROM STKMAS WHERE STK_ID = ?", 
                new Object[] {stkId});
        return entities == null ? null : ((Stkmas) entities.get(0));
        
    }

    /**
     * Matches the brand in the current organisation from EpbSharedObjects, or in rows with no
     * organisation, and takes the first row's name; a null result list gives an empty string.
     */
    private static String getStkbrandName(String brandId) {
        List<Object> entities = LocalPersistence.getResultList(Stkbrand.class,
                "SELECT * FROM STKBRAND WHERE BRAND_ID = ? AND (ORG_ID = ? OR ORG_ID IS NULL OR ORG_ID = '')", 
                new Object[] {brandId, EpbSharedObjects.getOrgId()});
        return entities == null ? EMPTY : ((Stkbrand) entities.get(0)).getName();
        
    }
    
    /**
     * Checks the static cache first. Only ids with no STKUOM row are stored, each mapped to
     * itself: an unknown "BOX" is returned as "BOX" and cached. A found name is returned without
     * caching.
     */
    private static String getUomName(String uomId) {
        if (uomIdToNameMapping.containsKey(uomId)) {
            return uomIdToNameMapping.get(uomId);
        } else {
            List<Object> entities = LocalPersistence.getResultList(Stkuom.class,
                    "SELECT NAME FROM STKUOM WHERE UOM_ID = ?", 
                    new Object[] {uomId});
            if (entities == null || entities.isEmpty()) {
                uomIdToNameMapping.put(uomId, uomId);
                return uomId;
            } else {
                return (((Stkuom) entities.get(0)).getName());
            }
        }
    }
    
    /**
     * Manual run: builds a sample item, calls testIntegration against a fixed host with shop
     * "001", batch size 1 and batch number "1", and prints the returned id and message.
     */
    public static void main(String[] args) {
        
        Map<String, Object> testline = new HashMap<String, Object>();
        testline.put("ean", "10000001");
        testline.put("sku", "10000001");
        testline.put("customerStoreCode", "001");
        testline.put("itemName", "Think Pad T440");
        testline.put("specification", "Think Pad T440");
        // Prices are put as double literals because testIntegration casts them to Double.
        testline.put("price1", 1000d);
        testline.put("price2", 1000d);
        testline.put("unit", "PCS");
        
        System.out.println("----start----");
        Map<String, String> mapping = Talmebex.testIntegration("http://203.0.113.10:8080", "001", 1, "1", testline);
		
        System.out.println("----return ID----" + mapping.get(Talmebex.RETURN_ID));
        System.out.println("----return Msg----" + mapping.get(Talmebex.RETURN_MSG));
        System.out.println("----end----");
    }
}
