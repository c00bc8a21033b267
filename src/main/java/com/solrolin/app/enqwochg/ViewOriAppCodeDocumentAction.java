/*
 * Opens the original document behind a selected row in its own application. act reads oriRecKey,
 * oriAppCode and oriLocId from the bean, copies the current application home with its location
 * switched to oriLocId, and calls that application with the record key. furtherCheckEnabled
 * enables the action only for rows whose oriAppCode is not null.
 */
package com.solrolin.app.enqwochg;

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
import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.Action;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ViewOriAppCodeDocumentAction extends SingleSelectAction {

    @Override
    public void act(Object bean) {
        // Each early return below makes the action do nothing: no row, no home, unreadable
        // properties or a blank application code.
        if (bean == null) {
            return;
        }
        ApplicationHome applicationHome = super.getApplicationHome();
        if (applicationHome == null) {
            return;
        }
        BigInteger oriRecKey;
        String oriAppCode;
        String oriLocId;
        try {
            oriRecKey = (BigInteger) PropertyUtils.getProperty(bean, PROPERTY_ORI_REC_KEY);
            oriAppCode = (String) PropertyUtils.getProperty(bean, PROPERTY_ORI_APP_CODE);
            oriLocId = (String) PropertyUtils.getProperty(bean, PROPERTY_ORILOC_ID);
        } catch (Exception e) {
            LOG.error("error getting properties", e);
            return;
        }

        // furtherCheckEnabled accepts an empty code, so this check is what stops an empty string
        // from being called as an application.
        if (oriAppCode == null || oriAppCode.length() == 0) {
            return;
        }
        // The location is set on a separate ApplicationHomeVariable filled from the current home,
        // not on the home itself.
        ApplicationHomeVariable modifiedApplicationHomeVariable = new ApplicationHomeVariable();
        EpbBeansUtility.copyContent(new ApplicationHomeVariable(applicationHome), modifiedApplicationHomeVariable);
        modifiedApplicationHomeVariable.setHomeLocId(oriLocId);
        Map<String, Object> parameters = new HashMap<String, Object>();
        // The key is passed as REC_KEY in BigDecimal form and again as text to the legacy
        // parameter setup.
        parameters.put("REC_KEY", new BigDecimal(oriRecKey));
        OpenDocumentActionValueContext.setupLegacyParameters(parameters, oriAppCode, oriRecKey.toString(), false);
        EpbApplicationUtility.callEpbApplication(oriAppCode, parameters, modifiedApplicationHomeVariable);
    }

    /**
     * Called from the constructor after super returns; field initialisers have run by then, so
     * bundle is already loaded.
     */
    private void postInit() {
        putValue(Action.NAME, bundle.getString("ACTION_VIEW_ORI_APP"));
    }

    /**
     * Only a null code disables the action; a failure reading the property is logged and also
     * disables it.
     */
    @Override
    public boolean furtherCheckEnabled(Object bean) {
        try {
            String oriAppCode = (String) PropertyUtils.getProperty(bean, PROPERTY_ORI_APP_CODE);
            return oriAppCode != null;
        } catch (Throwable t) {
            LOG.error("error further checking enabled", t);
            return false;
        }
    }
    private final static Log LOG = LogFactory.getLog(ViewOriAppCodeDocumentAction.class);
    private final static String PROPERTY_ORI_APP_CODE = "oriAppCode";
    private final static String PROPERTY_ORI_REC_KEY = "oriRecKey";
    private final static String PROPERTY_ORILOC_ID = "oriLocId";
    private final ResourceBundle bundle = ResourceBundle.getBundle("enqwochg", BundleControl.getAppBundleControl());

    public ViewOriAppCodeDocumentAction(View compoundView, Block block) {
        super(compoundView, block);
        postInit();
    }
}
