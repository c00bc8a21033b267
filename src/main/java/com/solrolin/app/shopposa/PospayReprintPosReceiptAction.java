/*
 * Runs the payment dialog for a selected payment row, but only when the terminal is set up for it.
 * update reads five properties from the selected bean, then loads possetting.properties from the
 * working directory. If three settings are all present and the row's pmId equals the configured
 * one, it copies them into system properties, builds a JSON request and opens the payment dialog.
 * All failures are logged and never reach the caller, and the action is always enabled.
 */
package com.solrolin.app.shopposa;

import com.bririren.epbqrpay.twtaishin.TwTaishinPayView;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.BundleControl;
import com.bririren.framework.SingleSelectUpdateAction;
import com.bririren.framework.View;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.json.JSONObject;

public class PospayReprintPosReceiptAction extends SingleSelectUpdateAction {

    /**
     * Every early return here is silent: a null bean, no application home, a property read
     * failure, a missing settings file or an unmatched pmId all end the action with no message to
     * the user.
     */
    public void update(Object beanCopyToUpdate) {
        try {
            if (beanCopyToUpdate == null) {
                return;
            }
            ApplicationHome applicationHome = super.getApplicationHome();
            if (applicationHome == null) {
                return;
            }
            BigInteger recKey;
            String orgId;
            String locId;
            String pmId;
            String remark;
            // All five properties are read in one block, so one failed read or cast logs once and
            // stops before the settings file is opened.
            try {
                recKey = ((BigInteger) PropertyUtils.getProperty(
                        beanCopyToUpdate, PROPERTY_REC_KEY));
                orgId = (String) PropertyUtils.getProperty(
                        beanCopyToUpdate, PROPERTY_ORG_ID);
                locId = (String) PropertyUtils.getProperty(
                        beanCopyToUpdate, PROPERTY_LOC_ID);
                pmId = (String) PropertyUtils.getProperty(
                        beanCopyToUpdate, PROPERTY_PM_ID);
                remark = (String) PropertyUtils.getProperty(
                        beanCopyToUpdate, PROPERTY_REMARK);
            } catch (Exception ex) {
                LOG.error("error getting properties", ex);
                return;
            }
            //Get properties from possetting.properties
            File userDir = new File(System.getProperty("user.dir"));
            File rfidPropertiesFile = new File(userDir, "possetting.properties");
            // Without the settings file the method does nothing; the check for the three settings
            // only runs inside this branch.
            if (rfidPropertiesFile.exists()) {
                Properties properties = new Properties();
                FileInputStream fileInputStream = new FileInputStream(rfidPropertiesFile);
                // The stream is closed in finally, so a load that throws still releases the file
                // before the outer catch logs the error.
                try {
                    properties.load(fileInputStream);
                } finally {
                    close(fileInputStream);
                }
                String appSettingTwtaishinIP = properties.getProperty("TWTAISHINIPADDR");
                String appSettingTwtaishinPort = properties.getProperty("TWTAISHINIPORT");
                String appSettingTwtaishinPmID = properties.getProperty("TWTAISHINIPMID");
                // Proceeds only when all three settings are non-empty and the selected row's pmId
                // is exactly the configured one; for example, pmId "CASH" against a configured
                // "CARD" returns here.
                if ((appSettingTwtaishinIP == null) || (appSettingTwtaishinIP.length() == 0) || (appSettingTwtaishinPort == null) || (appSettingTwtaishinPort.length() == 0) || (appSettingTwtaishinPmID == null) || (appSettingTwtaishinPmID.length() == 0) || (!(pmId.equals(appSettingTwtaishinPmID)))) {
                    return;
                }
                // These values are set as JVM-wide system properties, so they stay in effect after
                // this call for anything else in the same process.
                System.setProperty("TWTAISHINIPADDR", appSettingTwtaishinIP);
                System.setProperty("TWTAISHINIPORT", appSettingTwtaishinPort);
                System.setProperty("TWTAISHINIPMID", appSettingTwtaishinPmID);
                JSONObject requestJsonBody = new JSONObject();
                requestJsonBody.put("org_id", orgId);
                requestJsonBody.put("loc_id", locId);
                requestJsonBody.put("user_id", applicationHome.getUserId());
                // The request type is a fixed code; orgId, locId and remark come from the row, and
                // user_id comes from the logged-in session.
                requestJsonBody.put("type", "63");
                requestJsonBody.put("remark", remark);
                Map<String, Object> returnMap = TwTaishinPayView.showDialog(requestJsonBody.toString());
                // Comparing from the literal side means a missing msgId is just treated as not OK;
                // only success is logged.
                if ("OK".equals(returnMap.get("msgId"))) {
                    LOG.info("settlement successfully");
                }
            }
        } catch (Exception ex) {
            LOG.error("error updating", ex);
        }
    }

    public boolean furtherCheckEnabled(Object bean) {
        return true;
    }

    /**
     * Null is ignored and a close failure is logged instead of thrown, so it cannot replace an
     * exception already thrown by load.
     */
    private static synchronized void close(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ex) {
            LOG.error("error closing resource", ex);
        }
    }

    /**
     * Called from the constructor; bundle is already set by then because field initializers run
     * before the rest of the constructor body.
     */
    private void postInit() {
        putValue(NAME, bundle.getString("ACTION_POS_RECEIPT"));
    }
    private final static Log LOG = LogFactory.getLog(PospayReprintPosReceiptAction.class);
    private final static String PROPERTY_REC_KEY = "recKey",
            PROPERTY_ORG_ID = "orgId",
            PROPERTY_LOC_ID = "locId",
            PROPERTY_PM_ID = "pmId",
            PROPERTY_REMARK = "remark";
    private final ResourceBundle bundle = ResourceBundle.getBundle("shopposa", BundleControl.getAppBundleControl());

    public PospayReprintPosReceiptAction(View compoundView, Block block) {
        super(compoundView, block);
        postInit();
    }
}
