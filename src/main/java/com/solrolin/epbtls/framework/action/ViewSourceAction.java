/*
 * Single-selection action that opens another application on the record a row refers to. It is
 * enabled only when the row yields both a record key and an application code. The mode decides
 * where the code comes from: MODE_SOURCE_APP_CODE reads it from a field of the row, and any other
 * mode uses the given string itself. act hands the key to the application as REC_KEY, plus the
 * legacy parameters, under a copy of the application home variable. That copy switches to the
 * row's location when one is given. Errors are logged and nothing opens.
 */
package com.solrolin.epbtls.framework.action;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.BundleControl;
import com.bririren.framework.SingleSelectAction;
import com.bririren.framework.View;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbbns.util.EpbBeansUtility;
import com.solrolin.epbtls.EpbApplicationUtility;
import com.solrolin.epbtls.framework.OpenDocumentActionValueContext;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.Action;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Opens the document a selected row refers to, under that document's location. With
 * MODE_FIXED_APP_CODE the application is given; with MODE_SOURCE_APP_CODE a field of the row
 * names it.
 */
public class ViewSourceAction extends SingleSelectAction {

    public static final int MODE_FIXED_APP_CODE = 0;
    /**
     * getAppCode compares only against this value; every other int, MODE_FIXED_APP_CODE included,
     * is treated as a fixed code.
     */
    public static final int MODE_SOURCE_APP_CODE = 3;

    private static final Log LOG = LogFactory.getLog(ViewSourceAction.class);
    private static final String PARAMETER_REC_KEY = "REC_KEY";
    private final ResourceBundle bundle = ResourceBundle.getBundle("epbtls", BundleControl.getLibBundleControl());
    private final int mode;
    /**
     * Holds the application code itself or the name of the bean field that holds it, depending on
     * mode.
     */
    private final String appCodeOrFieldName;
    private final String recKeyFieldName;
    /**
     * With null no location is read and the home location stays as it is.
     */
    private final String locIdFieldName;

    public ViewSourceAction(final View compoundView, final Block block, final int mode, final String appCode) {
        // Uses the bean fields recKey and locId, and the bundle's text as the action name.
        this(compoundView, block, mode, appCode, "recKey", "locId", null);
    }

    public ViewSourceAction(final View compoundView, final Block block, final int mode, final String appCodeOrFieldName,
            final String recKeyFieldName, final String locIdFieldName) {
        this(compoundView, block, mode, appCodeOrFieldName, recKeyFieldName, locIdFieldName, null);
    }

    public ViewSourceAction(final View compoundView, final Block block, final int mode, final String appCodeOrFieldName,
            final String recKeyFieldName, final String locIdFieldName, final String name) {
        super(compoundView, block);
        this.mode = mode;
        this.appCodeOrFieldName = appCodeOrFieldName;
        this.recKeyFieldName = recKeyFieldName;
        this.locIdFieldName = locIdFieldName;
        // A null name falls back to the bundle's ACTION_VIEW_SOURCE text.
        putValue(Action.NAME, name == null ? bundle.getString("ACTION_VIEW_SOURCE") : name);
    }

    @Override
    public boolean furtherCheckEnabled(final Object bean) {
        // Both values are needed: one says what to open and the other which record to open.
        return getRecKey(bean) != null && getAppCode(bean) != null;
    }

    @Override
    public void act(final Object bean) {
        try {
            // Without an application home there is nothing to base the new home variable on, so
            // act returns without opening anything.
            final ApplicationHome applicationHome = super.getApplicationHome();
            final BigDecimal recKey = getRecKey(bean);
            final String appCode = getAppCode(bean);
            if (applicationHome == null || recKey == null || appCode == null) {
                return;
            }
            // A failing property read is caught by the Throwable handler below, so nothing opens.
            final String locId = locIdFieldName == null ? null : (String) PropertyUtils.getProperty(bean, locIdFieldName);
            // the opened application works under the source document's location
            final ApplicationHomeVariable modifiedApplicationHomeVariable = new ApplicationHomeVariable();
            // The location change goes into modifiedApplicationHomeVariable, filled from a
            // variable built on the home, and not into applicationHome itself.
            EpbBeansUtility.copyContent(new ApplicationHomeVariable(applicationHome), modifiedApplicationHomeVariable);
            // An empty location keeps the copied home location.
            if (locId != null && locId.length() != 0) {
                modifiedApplicationHomeVariable.setHomeLocId(locId);
            }
            final Map<String, Object> parameters = new HashMap<String, Object>();
            parameters.put(PARAMETER_REC_KEY, recKey);
            // The legacy parameters get the key's string form, e.g. BigDecimal 12345 becomes
            // "12345".
            OpenDocumentActionValueContext.setupLegacyParameters(parameters, appCode, recKey.toString(), false);
            EpbApplicationUtility.callEpbApplication(appCode, parameters, modifiedApplicationHomeVariable);
        } catch (Throwable thr) {
            LOG.error("error viewing source", thr);
        }
    }

    private BigDecimal getRecKey(final Object bean) {
        try {
            final Object recKey = PropertyUtils.getProperty(bean, recKeyFieldName);
            // Going through toString means a Long 42 or a String "42" both become BigDecimal 42.
            // Non-numeric text throws NumberFormatException, which is logged and returns null,
            // disabling the action.
            return recKey == null || recKey.toString().length() == 0 ? null : new BigDecimal(recKey.toString());
        } catch (Exception ex) {
            LOG.error("error getting rec key", ex);
            return null;
        }
    }

    private String getAppCode(final Object bean) {
        // In fixed modes the constructor string is returned unchanged, so a null code there also
        // disables the action.
        if (mode != MODE_SOURCE_APP_CODE) {
            return appCodeOrFieldName;
        }
        try {
            final Object appCode = PropertyUtils.getProperty(bean, appCodeOrFieldName);
            // An empty code counts as missing, the same as null.
            return appCode == null || appCode.toString().length() == 0 ? null : appCode.toString();
        } catch (Exception ex) {
            LOG.error("error getting app code", ex);
            return null;
        }
    }
}
