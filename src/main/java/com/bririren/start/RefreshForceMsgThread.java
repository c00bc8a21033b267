/*
 * Polls for forced messages that are due for the logged-in user and shows them. One instance at a
 * time is held in the static refreshThread; restartRefreshThread replaces it and stopRefreshThread
 * stops it. Each pass of run rereads the interval setting and queries EP_FORCE_MSG through
 * LocalPersistence. Any due rows are shown in ForceMsgView, the source document of the row the
 * user picks is opened with openSource, and the thread then sleeps for the interval. Stopping sets
 * a flag that is checked at the top of each pass and also interrupts the sleep.
 */
package com.bririren.start;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.BundleControl;
import com.bririren.framework.ValueContext;
import com.bririren.persistence.LocalPersistence;
import com.bririren.persistence.utl.BusinessUtility;
import com.bririren.pst.entity.EpForceMsg;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbtls.EpbApplicationUtility;
import com.solrolin.epbtls.framework.OpenDocumentActionValueContext;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class RefreshForceMsgThread extends Thread {
    
    /**
     * Multiplied out, 30 minutes is 1,800,000 ms.
     */
    private static final int DEFAULT_MINUTES = 30;
    
    /**
     * Both static methods are synchronized on the class, so a restart cannot interleave with a
     * stop; the old thread is told to exit before its replacement starts.
     */
    public static synchronized void restartRefreshThread(ApplicationHome applicationHome, boolean sleep) {
        stopRefreshThread();
        refreshThread = new RefreshForceMsgThread(applicationHome, sleep);
        refreshThread.start();
    }

    public static synchronized void stopRefreshThread() {
        if (refreshThread != null) {
            refreshThread.scheduleExit();
            // The interrupt ends a pending Thread.sleep at once, and the flag stops a thread that
            // is between sleeps when it next reaches the top of the loop.
            refreshThread.interrupt();
            LOG.debug("scheduled exit and / or interrupt");
        }
    }

    @Override
    public void run() {
        try {
            String sql;
            while (true) {
                // Rereading the setting on each pass lets a changed TIMERMIN take effect on the
                // next cycle.
                updateRefreshInterval();
                if (scheduledExit) {
                    return;
                }
                if(sleep){
                    sleep = false;
                    return;
                }

                // A row is due when NEXT_ALTER_DATE has passed, or, if NEXT_ALTER_DATE is null,
                // when ALTER_DATE has passed; the same current time is bound to both date
                // placeholders.
                sql = "SELECT * FROM EP_FORCE_MSG WHERE USER_ID = ? AND ((NEXT_ALTER_DATE IS NULL AND ALTER_DATE <= ?) OR (NEXT_ALTER_DATE <= ?))";
                Date currDate = new Date();
                List<Object> entities = LocalPersistence.getResultList(EpForceMsg.class, sql, new Object[]{clientApplicationHome.getUserId(), currDate, currDate});
                if (entities != null && !entities.isEmpty()) {
                    List<EpForceMsg> epForceMsgs = new ArrayList<EpForceMsg>();
                    for (Object object : entities) {
                        epForceMsgs.add((EpForceMsg) object);
                    }
                    entities.clear();
                    String title = bundle.getString("MESSAGE_FORCE");
                    Object selectedObject = ForceMsgView.showDialog(clientApplicationHome, title, epForceMsgs);
                    epForceMsgs.clear();
                    //open record here
                    scheduledExit = false;
                    // Only an EpForceMsg result opens a source document; any other return, such as
                    // null, goes straight on to the sleep.
                    if (selectedObject instanceof EpForceMsg) {
                        openSource((EpForceMsg) selectedObject);
                    }
                }
                Thread.sleep(refreshInvertalInMilliSeconds);
            }
        } catch (Throwable throwable) {
            if (throwable instanceof InterruptedException) {
                LOG.debug("interrupted");
            } else {
                LOG.error("error running refresh thread", throwable);
            }
        }

    }

    private void scheduleExit() {
        scheduledExit = true;
    }

    /**
     * Resets to the default first, so a missing, blank or non-numeric TIMERMIN leaves 30 minutes.
     * A number is clamped to at least one minute: "5" gives 300,000 ms, and "0" or "-3" give
     * 60,000 ms. The finally block logs the result even on an early return.
     */
    private void updateRefreshInterval() {
        try {
            refreshInvertalInMilliSeconds = DEFAULT_MINUTES * 60 * 1000;
            //get refresh interval
            String timerMinSetting = BusinessUtility.getAppSetting(clientApplicationHome, "TIMERMIN");
            if ((timerMinSetting == null) || timerMinSetting.trim().isEmpty()) {
                return;
            }
            int refreshIntervalInMinutes;
            try {
                refreshIntervalInMinutes = Integer.parseInt(timerMinSetting.trim());
            } catch (Throwable throwable) {
                return; //ignore error and use default setting
            }
            refreshInvertalInMilliSeconds = 60 * 1000 * Math.max(1, refreshIntervalInMinutes);
        } finally {
            LOG.debug("refresh interval in minutes: " + (refreshInvertalInMilliSeconds / 1000 / 60));
        }        
    }

    /**
     * Opens the message's source record read-only. The parameters carry its rec key, EDITABLE
     * false and an empty key list. A copy of the application home is moved to the message's source
     * location and initialized. The target application is the message's source app code, which is
     * also put into an OpenDocumentActionValueContext stored under ValueContext's class name.
     */
    private void openSource(Object selectedObject) {
        final Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put(PARAMETER_REC_KEY, ((EpForceMsg) selectedObject).getSrcRecKey());
        parameters.put(PARAMETER_EDITABLE, false);
        parameters.put(PARAMETER_REC_KEY_LIST, new ArrayList<BigDecimal>());
        ApplicationHomeVariable applicationHomeVariable = new ApplicationHomeVariable(clientApplicationHome);
        applicationHomeVariable.setHomeLocId(((EpForceMsg) selectedObject).getSrcLocId());
        EpbApplicationUtility.initializeApplicationHomeVariable(applicationHomeVariable, applicationHomeVariable.getHomeOrgId(),
            applicationHomeVariable.getHomeLocId(), applicationHomeVariable.getHomeCharset(),
            applicationHomeVariable.getHomeUserId(), applicationHomeVariable.getHomeAppCode());
        OpenDocumentActionValueContext context =
                new OpenDocumentActionValueContext(((EpForceMsg) selectedObject).getSrcAppCode(),
                new BigDecimal(((EpForceMsg) selectedObject).getSrcRecKey()), false);
        parameters.put(ValueContext.class.getName(), context);
        String targetAppCode = ((EpForceMsg) selectedObject).getSrcAppCode();
        EpbApplicationUtility.callEpbApplication(targetAppCode, parameters, applicationHomeVariable);
    }
    
    private static final Log LOG = LogFactory.getLog(RefreshForceMsgThread.class);
    private static final String PARAMETER_REC_KEY = "REC_KEY";
    private static final String PARAMETER_EDITABLE = "EDITABLE";
    private static final String PARAMETER_REC_KEY_LIST = "REC_KEY_LIST";
    private static RefreshForceMsgThread refreshThread = null;
    private final ResourceBundle bundle = ResourceBundle.getBundle("start", BundleControl.getAppBundleControl());
    private final ApplicationHome clientApplicationHome;
    private int refreshInvertalInMilliSeconds = DEFAULT_MINUTES * 60 * 1000;
    private boolean scheduledExit = false;
    private boolean sleep=false;

    private RefreshForceMsgThread(ApplicationHome clientApplicationHome, boolean sleep) {
        this.clientApplicationHome = clientApplicationHome;
        this.sleep=sleep;
    }
}
