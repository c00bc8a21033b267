/*
 * Runs a debtor-screen action that posts the selected record's key, with the org, location and
 * user ids, to the LHDNURL service's "/disconnect-debtor" endpoint. When the service answers HTTP
 * 200 with errCode "OK", the record is pulled back from the database and its fields are copied
 * onto the on-screen bean. Unlike the connect action, this one is enabled only when statusFlg is
 * not 'A'.
 */
package com.solrolin.app.debtor;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.BundleControl;
import com.bririren.framework.SingleSelectUpdateAction;
import com.bririren.framework.View;
import com.bririren.persistence.StyleConvertor;
import com.bririren.persistence.utl.BusinessUtility;
import com.bririren.pst.entity.Debtor;
import com.bririren.rfc.EPBRemoteFunctionCall;
import com.solrolin.epbbns.util.EpbBeansUtility;
import com.solrolin.epbtls.EpbApplicationUtility;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.JOptionPane;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.json.JSONObject;

public class PeppolDisconnectAction extends SingleSelectUpdateAction {

    /**
     * postInit runs after super returns. By then the bundle field initializer has run, so the
     * action name can be looked up.
     */
    public PeppolDisconnectAction(View compoundView, Block block) {
        super(compoundView, block);
        postInit();
    }

    /**
     * Reloading and saving happen only after the service answers errCode "OK". Exceptions are
     * logged and shown to the user in an error dialog.
     */
    @Override
    public final void update(Object bean) {
        try {
            final ApplicationHome applicationHome = super.getApplicationHome();
            if (applicationHome == null) {
                return;
            }
            // The bean's recKey must be a BigDecimal; another type throws ClassCastException,
            // which the outer catch reports. A null key is sent as the text "null".
            final BigDecimal recKey = (BigDecimal) PropertyUtils.getProperty(bean, PROPERTY_REC_KEY);

            BusinessUtility.getAppSetting("ORG", applicationHome.getLocId(), applicationHome.getOrgId(), "PEPPOLURL");
            // Only LHDNURL decides the endpoint here, whatever PEPPOLCONT holds.
            final String lhdnurl = BusinessUtility.getAppSetting("ORG", applicationHome.getLocId(), applicationHome.getOrgId(), "LHDNURL");
            BusinessUtility.getAppSetting("ORG", applicationHome.getLocId(), applicationHome.getOrgId(), "PEPPOLCONT");

            String fullUrl = EMPTY;
            JSONObject requestJsonObject = new JSONObject();
            // A URL setting shorter than five characters counts as not configured. The action then
            // returns after logging, with no dialog shown.
            if (lhdnurl == null || lhdnurl.length() < 5) {
                LOG.info("Service Entry is empty");
                return;
            }
            // The suffix is appended as is, so a base that ends in "/" produces a double slash.
            fullUrl = lhdnurl + "/disconnect-debtor";

            requestJsonObject = new JSONObject();
            requestJsonObject.put("orgId", applicationHome.getOrgId());
            requestJsonObject.put("locId", applicationHome.getLocId());
            requestJsonObject.put("userId", applicationHome.getUserId());
            requestJsonObject.put("recKey", recKey+"");

            // On false, httpPost has already shown or logged the failure. Nothing is reloaded or
            // saved, and no done message appears.
            final boolean done = httpPost(fullUrl, requestJsonObject.toString());
            LOG.info("done: " + done);
            if (done) {
                // The table name comes from the bean's simple class name via StyleConvertor, and
                // the rows are mapped to Debtor.
                final String tableName = StyleConvertor.toDatabaseStyle(bean.getClass().getSimpleName());
                final String sql = "SELECT * FROM " + tableName + " WHERE REC_KEY = " + recKey;
                final List<Object> list = EPBRemoteFunctionCall.pullEntities(sql, new Object[]{}, Debtor.class);
                if (!list.isEmpty()) {
                    final Object entity = list.get(0);
                    // Every readable property except "class" is copied from the pulled entity onto
                    // the bean. This refreshes the screen with what the service changed.
                    Map description = PropertyUtils.describe(bean);
                    for (Object key : description.keySet()) {
                        String fieldName = (String) key;
                        if (!SKIPPING_PROPERTY.equals(fieldName)) {
                            Object value = EpbBeansUtility.parse(entity, fieldName);
                            BeanUtils.setProperty(bean, fieldName, value);
                        }
                    }
                    // The pulled list is passed on to be merged or persisted by record key.
                    EpbApplicationUtility.mergeOrPersistEntityBeanWithRecKey(list);
                }

                // The done message shows whenever the post succeeded, even if no row came back.
                JOptionPane.showMessageDialog(null, bundle.getString("MESSAGE_DONE"), (String) getValue(Action.NAME), JOptionPane.INFORMATION_MESSAGE);

            }
        } catch (Exception ex) {
            LOG.error("error acting", ex);
            JOptionPane.showMessageDialog(null, ex.toString(), (String) getValue(Action.NAME), JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Returns true for any flag other than 'A', including a null flag. A non-Character value
     * throws during the cast and gives false.
     */
    @Override
    public boolean furtherCheckEnabled(Object bean) {
        try {
            if (!Character.valueOf('A').equals(
                    (Character) PropertyUtils.getProperty(bean, PROPERTY_STATUS_FLG))) {
                return true;
            }
        } catch (Throwable ex) {
            LOG.error("Failed to furtherCheckEnabled", ex);
            return false;
        }
        return false;
    }

    /**
     * Posts requestJson as a UTF-8 body and returns true only for a 200 reply whose errCode is
     * "OK". Any other reply or exception leads to a dialog or an error log and false.
     */
    private static boolean httpPost(String postUtl, String requestJson) {
        try {
            HttpURLConnection connection = null;
            try {
                URL url = new URL(postUtl);
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setRequestProperty("Accept", "application/json");
                connection.setDoOutput(true);
                connection.setDoInput(true);
                // Allows 30 seconds to connect and 10 seconds to read the reply.
                connection.setConnectTimeout(30000);
                connection.setReadTimeout(10000);
                connection.connect();

                // A null or empty body is not written, so the request goes without content.
                if (!(requestJson == null || requestJson.length() == 0)) {
                    LOG.info("requestJson:" + requestJson);
                    OutputStream out = connection.getOutputStream();
                    out.write(requestJson.getBytes(UTF8));
                    out.flush();
                    out.close();
                }
                // 200 = input stream, others = error stream
                if (connection.getResponseCode() == 200) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF8"));
                    String line = EMPTY;
                    String result = EMPTY;
                    while (line != null) {
                        line = in.readLine();
                        if (line != null) {
                            result += line;
                        }
                    }
                    LOG.info("result:" + result);
                    in.close();

                    // optString gives an empty string for a missing key, so a reply without
                    // errCode is a failure with an empty dialog.
                    JSONObject resultJSONObject = new JSONObject(result);
                    if ("OK".equals(resultJSONObject.optString("errCode"))) {
                        return true;
                    } else {
                        JOptionPane.showMessageDialog(null, resultJSONObject.optString("errMsg"), resultJSONObject.optString("errCode"), JOptionPane.INFORMATION_MESSAGE);
                        return false;
                    }

                } else {
                    // A non-200 body is read from the error stream and parsed as JSON for its
                    // "message" field.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getErrorStream()));
                    String line;
                    StringBuilder responseContent = new StringBuilder();
                    while ((line = reader.readLine()) != null) {
                        responseContent.append(line);
                    }
                    reader.close();

                    String response = responseContent.toString();
                    JSONObject responseJSONObject = new JSONObject(response);

                    String message = responseJSONObject.optString("message");
                    LOG.info("message:" + message);
                    JOptionPane.showMessageDialog(null, message, "Fail", JOptionPane.INFORMATION_MESSAGE);

                    return false;
                }

            } catch (IOException e) {
                // JSON parse errors and other non-IO failures are caught by the outer handler
                // instead.
                LOG.error("Failed to httpPost", e);
                return false;
            } finally {
                connection.disconnect();
            }
        } catch (Throwable ex) {
            LOG.error("Failed to httpPost", ex);
            return false;
        }
    }

    /**
     * Sets the display name from the "debtor" bundle and sets the inherited byPassRecordControl
     * flag.
     */
    private void postInit() {
        putValue(Action.NAME, bundle.getString("ACTION_PEPPOL_DISCONNECT"));
        super.byPassRecordControl = true;
    }
    /**
     * Unique logger instance.
     */
    private final static Log LOG = LogFactory.getLog(PeppolDisconnectAction.class);
    private final static String PROPERTY_REC_KEY = "recKey";
    private final static String PROPERTY_STATUS_FLG = "statusFlg";
    private final static String SKIPPING_PROPERTY = "class";
    private final static String EMPTY = "";
    private final static String UTF8 = "UTF-8";
    /**
     * Each instance loads the "debtor" bundle through the framework's library bundle control. It
     * must contain ACTION_PEPPOL_DISCONNECT and MESSAGE_DONE.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("debtor", BundleControl.getLibBundleControl());
}
