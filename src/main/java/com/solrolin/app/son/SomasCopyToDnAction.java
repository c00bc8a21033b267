/*
 * Gives the SON screen a single-selection action that, after a confirmation and a date prompt,
 * asks the server-side document logic to run "GENDN" on the selected record. It then opens the
 * newest DNN document traced back to that record. update works in a fixed order: local guards, two
 * dialogs, the web-service call, a reselect of the block, an EP_TRACE lookup, and finally the
 * launch of the DNN application. furtherCheckEnabled decides when the action is available, and
 * failures in either method are logged rather than thrown.
 */
package com.solrolin.app.son;

import com.bririren.ap.ReturnValueManager;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.BundleControl;
import com.bririren.framework.DocumentViewBuilder;
import com.bririren.framework.SingleSelectUpdateAction;
import com.bririren.framework.View;
import com.bririren.pst.entity.Domas;
import com.bririren.rfc.EPBRemoteFunctionCall;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbtls.EpbApplicationUtility;
import com.solrolin.epbtls.framework.OpenDocumentActionValueContext;
import com.solrolin.epbtls.internal.BatchChangeDateView;
import com.solrolin.epbwsc.EpbWebServiceConsumer;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SomasCopyToDnAction extends SingleSelectUpdateAction {

    /**
     * Runs the whole generation flow for the one selected bean. Any exception lands in the catch
     * below and is only logged, including a ClassCastException if recKey or timeStamp is not a
     * BigDecimal and a String.
     */
    @Override
    public final void update(Object beanCopyToUpdate) {
        try {
            ApplicationHome applicationHome = super.getApplicationHome();
            if (applicationHome == null) {
                return;
            }
            // The editing and uncommitted-change checks come before any dialog, so the user is
            // never prompted while local changes are pending. Like the null-home check, these
            // exits show nothing.
            if (DocumentViewBuilder.isEditing(super.compoundView)) {
                return;
            }
            if (DocumentViewBuilder.hasUncommittedChanges(super.compoundView)) {
                return;
            }
            int decision = JOptionPane.showConfirmDialog(null, bundle.getString("MESSAGE_CONFIRM_GEN_DNN"), (String) super.getValue(NAME), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            // Answering No ends here, before any dialog or server call.
            if (JOptionPane.NO_OPTION == decision) {
                return;
            }
            // The date prompt is built for the DOC_DATE field, and its getParam result is passed
            // verbatim as the service parameter. A cancel, or a null or empty param, stops the
            // flow before any server call.
            BatchChangeDateView view = new BatchChangeDateView("DOC_DATE");
            View.showDialog(view, (String) super.getValue(NAME));
            if (view.isCancelled()) {
                return;
            }
            String param = view.getParam();
            if (param == null || param.length() == 0) {
                return;
            }
            // recKey and timeStamp identify the selected record to the service. recKey must be
            // non-null, since its toString below would otherwise throw and end in the catch block.
            BigDecimal recKey = (BigDecimal) PropertyUtils.getProperty(beanCopyToUpdate, PROPERTY_REC_KEY);
            String timeStamp = (String) PropertyUtils.getProperty(beanCopyToUpdate, PROPERTY_TIME_STAMP);
            EpbWebServiceConsumer consumer = new EpbWebServiceConsumer();
            // Sends charset, site number, user and app code from the home, the ACTION type with
            // the "GENDN" sub-action, and the chosen date param; the last two arguments are null.
            ReturnValueManager returnValueManager = consumer.consumeDocumentLogic(
                    applicationHome.getCharset(),
                    EpbSharedObjects.getSiteNum(),
                    recKey.toString(),
                    timeStamp,
                    applicationHome.getUserId(),
                    applicationHome.getAppCode(),
                    ACTION,
                    "GENDN",
                    param,
                    null,
                    null);
            // Only a message id exactly equal to "OK" continues. Any other id, or a null manager,
            // ends the flow without reselecting or opening anything.
            if (returnValueManager == null || !OK.equals(returnValueManager.getMsgID())) {
                return;
            }
            // Refreshes the block after the server call. EP_TRACE is then searched for rows whose
            // source is this recKey under SON and whose own app code is DNN. Ordering REC_KEY
            // descending makes the first row the highest key: keys 17 and 23 yield 23.
            super.reselect();
            List<Object> beans = EPBRemoteFunctionCall.pullEntities("SELECT MAS_REC_KEY REC_KEY FROM EP_TRACE WHERE SRC_MAS_REC_KEY = ? AND SRC_APP_CODE = ? AND APP_CODE = ? ORDER BY REC_KEY DESC", new Object[]{recKey, SON, DNN}, Domas.class);
            if (beans == null || beans.isEmpty()) {
                return;
            }
            // Concatenating with the empty string turns the Domas key into the String form that
            // setupLegacyParameters takes.
            String targetRecKey = ((Domas) beans.get(0)).getRecKey() + EMPTY_STRING;
            Map<String, Object> parameters = new HashMap<>();
            // REC_KEY in this map holds the source SON key, while the DNN target key goes to
            // setupLegacyParameters separately.
            parameters.put(PARAMETER_REC_KEY, recKey);
            // A fresh ApplicationHomeVariable is built from the current home and re-initialized
            // with its own home values before it is handed to the DNN application.
            ApplicationHomeVariable applicationHomeVariable = new ApplicationHomeVariable(applicationHome);
            EpbApplicationUtility.initializeApplicationHomeVariable(
                    applicationHomeVariable,
                    applicationHomeVariable.getHomeOrgId(),
                    applicationHomeVariable.getHomeLocId(),
                    applicationHomeVariable.getHomeCharset(),
                    applicationHomeVariable.getHomeUserId(),
                    applicationHomeVariable.getHomeAppCode());
            OpenDocumentActionValueContext.setupLegacyParameters(
                    parameters,
                    DNN,
                    targetRecKey,
                    false);
            // Opens the DNN application with the prepared parameters. This runs only after a trace
            // row was found.
            EpbApplicationUtility.callEpbApplication(DNN, parameters, applicationHomeVariable);
        } catch (Exception ex) {
            LOG.error("error acting", ex);
        }
    }

    /**
     * Enables the action only when recKey is non-null and not negative (zero passes) and
     * statusFlg, read as a string, equals STATUS_POSTED. Any property-read error disables it.
     */
    @Override
    public boolean furtherCheckEnabled(Object bean) {
        try {
            BigDecimal recKey = (BigDecimal) PropertyUtils.getProperty(bean, PROPERTY_REC_KEY);
            if (recKey == null || recKey.compareTo(BigDecimal.ZERO) < 0) {
                return false;
            }
            String statusFlgString = BeanUtils.getProperty(bean, PROPERTY_STATUS_FLG);
            return STATUS_POSTED.equals(statusFlgString);
        } catch (Exception ex) {
            LOG.error("error further checking enabled", ex);
            return false;
        }
    }

    /**
     * Sets the action's display name from the son bundle. It is called from the constructor after
     * super(...) returns, by which time the bundle field initializer has run.
     */
    private void postInit() {
        super.putValue(NAME, bundle.getString("ACTION_GEN_DNN"));
    }
    private static final Log LOG = LogFactory.getLog(SomasCopyToDnAction.class);
    private final static String PROPERTY_STATUS_FLG = "statusFlg";
    private final static String PROPERTY_REC_KEY = "recKey";
    private final static String PROPERTY_TIME_STAMP = "timeStamp";
    private final static String STATUS_POSTED = "E";
    private final static String PARAMETER_REC_KEY = "REC_KEY";
    private final static String EMPTY_STRING = "";
    private final static String OK = "OK";
    private final static String ACTION = "ACTION";
    private final static String SON = "SON";
    private final static String DNN = "DNN";
    /**
     * Loaded with the library bundle control, whereas the other son classes here use the app
     * bundle control.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("son", BundleControl.getLibBundleControl());

    public SomasCopyToDnAction(View compoundView, Block block) {
        super(compoundView, block);
        postInit();
    }
}
