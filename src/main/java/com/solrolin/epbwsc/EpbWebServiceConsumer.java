/*
 * Each public consume method gets a port from the shared static getPort and forwards its arguments
 * to the matching remote operation. Anything thrown along the way, from resolving the address to
 * the remote call itself, is logged and becomes null. getPort keeps one service object for all
 * callers and rebuilds it only when the resolved WSDL address changes. It then sets connect and
 * request timeouts on each port it returns. Loose string arguments are packed into lists in the
 * order given, so a value's position in the list carries its meaning. Callers check the answer
 * with isResponsive and isPositiveResponse.
 */
package com.solrolin.epbwsc;

import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.xml.ws.BindingProvider;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import com.bririren.ap.EPBAP;
import com.bririren.ap.EPBAPService;
import com.bririren.ap.ReturnValueManager;

/**
 * Calls the operations of the application server's EPB_AP service. The service is reached at the
 * WSDL address given by redirect, or else at the address in the system property
 * epbApServiceAddress (the service URL; "?wsdl" is appended), which defaults to
 * http://localhost:8090/ap/service. A call the server does not answer returns null, which
 * isResponsive reports as not responsive.
 */
public class EpbWebServiceConsumer {

    public static final String SERVICE_ADDRESS_PROPERTY = "epbApServiceAddress";
    public static final String DEFAULT_SERVICE_ADDRESS = "http://localhost:8090/ap/service";
    private static final Log LOG = LogFactory.getLog(EpbWebServiceConsumer.class);
    private static final String WSDL_SUFFIX = "?wsdl";
    /**
     * These request-context keys are read by the JAX-WS reference implementation, and their values
     * are in milliseconds.
     */
    private static final String CONNECT_TIMEOUT = "com.sun.xml.ws.connect.timeout";
    private static final String REQUEST_TIMEOUT = "com.sun.xml.ws.request.timeout";
    /**
     * 10000 ms is a 10-second connect limit, and the request limit below, 600000 ms, is 10
     * minutes.
     */
    private static final int CONNECT_TIMEOUT_MILLIS = 10000;
    private static final int REQUEST_TIMEOUT_MILLIS = 600000;
    /**
     * When this is null, getPort falls back to the system property. It is set only through
     * redirect.
     */
    private static String redirectedWsdl;
    /**
     * These hold the cached service and the WSDL address it was built from. Both are read and
     * replaced only inside the synchronized getPort, so they always match.
     */
    private static EPBAPService service;
    private static String serviceWsdl;

    /**
     * Points every later call at the service whose WSDL is at this address.
     */
    public static synchronized void redirect(String wsdl) {
        redirectedWsdl = wsdl;
    }

    /**
     * A port of the service at the current address. The WSDL is read from the server on the
     * first call after a change, so this throws when the server cannot be reached.
     */
    public static synchronized EPBAP getPort() throws Exception {
        // The property is read on every call, so a new value takes effect on the next getPort
        // unless a redirect is set. A property value S resolves to S?wsdl.
        String wsdl = redirectedWsdl != null ? redirectedWsdl
            : System.getProperty(SERVICE_ADDRESS_PROPERTY, DEFAULT_SERVICE_ADDRESS) + WSDL_SUFFIX;
        // Equal address strings reuse the cached service, so the WSDL is fetched again only after
        // the address changes. An address that cannot be parsed throws here from new URL.
        if (service == null || !wsdl.equals(serviceWsdl)) {
            service = new EPBAPService(new URL(wsdl));
            serviceWsdl = wsdl;
        }
        // The timeouts are put on this port's own request context on every call, so every returned
        // port carries them.
        EPBAP port = service.getEPBAPPort();
        Map<String, Object> requestContext = ((BindingProvider) port).getRequestContext();
        requestContext.put(CONNECT_TIMEOUT, CONNECT_TIMEOUT_MILLIS);
        requestContext.put(REQUEST_TIMEOUT, REQUEST_TIMEOUT_MILLIS);
        return port;
    }

    /**
     * A consume method returns null when its call threw, so false means the call failed or the
     * server could not be reached.
     */
    public static boolean isResponsive(ReturnValueManager returnValueManager) {
        return returnValueManager != null;
    }

    /**
     * True when the server handled the call and reported a message id; whether that id is "OK"
     * is for the caller to judge.
     */
    public static boolean isPositiveResponse(ReturnValueManager returnValueManager) {
        // An empty id counts the same as a missing one. For example, an answer with id "" is
        // responsive but not positive.
        return returnValueManager != null && returnValueManager.getMsgID() != null
            && returnValueManager.getMsgID().length() != 0;
    }

    public ReturnValueManager consumeCommonWsInterface(String charset, String arg1, String arg2, String arg3,
        String arg4, String arg5, String arg6, String arg7, String arg8, String arg9, String arg10,
        String arg11, String arg12, String arg13, String arg14, String arg15, String arg16, String arg17) {
        try {
            // The 17 strings are sent as one list in argument order, nulls included. Throwable is
            // caught, so even errors from getPort become null.
            return getPort().commonWsInterface(charset, Arrays.asList(arg1, arg2, arg3, arg4, arg5, arg6,
                arg7, arg8, arg9, arg10, arg11, arg12, arg13, arg14, arg15, arg16, arg17));
        } catch (Throwable thrown) {
            LOG.error("failed to consume commonWsInterface", thrown);
            return null;
        }
    }

    public ReturnValueManager consumeDocumentLogic(String charset, String siteNum, String recKey,
        String timeStamp, String userId, String appCode, String actionType, String action,
        String param1, String param2, String param3) {
        try {
            // Only the three params go into the list, and the other fields travel as separate
            // arguments.
            return getPort().documentLogic(charset, siteNum, recKey, timeStamp, userId, appCode,
                actionType, action, Arrays.asList(param1, param2, param3));
        } catch (Throwable thrown) {
            LOG.error("failed to consume documentLogic", thrown);
            return null;
        }
    }

    public ReturnValueManager consumeePpAction(String charset, String siteNum, String userId,
        String orgId, String payRef, String action, String arg1, String arg2, String arg3,
        String arg4, String arg5, String arg6, String arg7) {
        try {
            return getPort().ePpAction(charset, siteNum, userId, orgId, payRef, action,
                Arrays.asList(arg1, arg2, arg3, arg4, arg5, arg6, arg7));
        } catch (Throwable thrown) {
            LOG.error("failed to consume ePpAction", thrown);
            return null;
        }
    }

    public ReturnValueManager consumeCheckUnpostItem(String charset, String siteNum, String shopId) {
        try {
            return getPort().checkUnpostItem(charset, siteNum, shopId);
        } catch (Throwable thrown) {
            LOG.error("failed to consume checkUnpostItem", thrown);
            return null;
        }
    }

    public ReturnValueManager consumeGetVipPoints(String charset, String siteNum, String orgId, String vipId) {
        try {
            return getPort().getVipPoints(charset, siteNum, orgId, vipId);
        } catch (Throwable thrown) {
            LOG.error("failed to consume getVipPoints", thrown);
            return null;
        }
    }

    public ReturnValueManager consumeTinyWizard(String charset, String siteNum, String userId,
        String appCode, String arg1, String arg2, String arg3, String arg4, String arg5, String arg6,
        String arg7, String arg8, String arg9, String arg10, String arg11, String arg12) {
        try {
            return getPort().tinyWizard(charset, siteNum, userId, appCode, Arrays.asList(arg1, arg2,
                arg3, arg4, arg5, arg6, arg7, arg8, arg9, arg10, arg11, arg12));
        } catch (Throwable thrown) {
            LOG.error("failed to consume tinyWizard", thrown);
            return null;
        }
    }

    public ReturnValueManager consumeCompleteNode(String charset, String siteNum, String wfdRecKey,
        String userId, String approved, String remark, String locId) {
        // Node and task completion share one private call that differs only in the target value,
        // here NODE. The list keeps approved, remark and locId in that order.
        return consumeCompleteWorkflow("NODE", charset, siteNum, wfdRecKey, userId, Arrays.asList(approved, remark, locId));
    }

    public ReturnValueManager consumeCompleteTask(String charset, String siteNum, String wfdRecKey,
        String userId, String approved, String remark, String locId) {
        return consumeCompleteWorkflow("TASK", charset, siteNum, wfdRecKey, userId, Arrays.asList(approved, remark, locId));
    }

    public ReturnValueManager consumeInsert(String charset, String siteNum, String userId, String uploadData) {
        try {
            return getPort().insert(charset, siteNum, userId, uploadData);
        } catch (Throwable thrown) {
            LOG.error("failed to consume insert", thrown);
            return null;
        }
    }

    private ReturnValueManager consumeCompleteWorkflow(String target, String charset, String siteNum,
        String wfdRecKey, String userId, List<String> args) {
        try {
            // target is passed third, between siteNum and wfdRecKey, not in the order this method
            // receives it.
            return getPort().completeWorkflow(charset, siteNum, target, wfdRecKey, userId, args);
        } catch (Throwable thrown) {
            LOG.error("failed to consume complete " + target, thrown);
            return null;
        }
    }
}
