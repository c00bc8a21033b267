/*
 * Opens the source document behind a selected mail record in that document's own application. When
 * the single-select action fires, act reads the source code, record key and location id from the
 * bean by property name. It then copies the current application home with its location set to the
 * source location, and launches the application named by the source code with the record key as a
 * parameter. A missing bean, home or record key ends the action without a message, and property
 * read failures are logged.
 */
package com.bririren.start;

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

public class ViewSourceActionForMailBlock extends SingleSelectAction {
    private static final Log LOG = LogFactory.getLog(ViewSourceActionForMailBlock.class);
    private static final String PROPERTY_SRC_CODE = "srcCode";
    private static final String PROPERTY_SRC_REC_KEY = "srcRecKey";
    private static final String PROPERTY_SRC_LOC_ID = "srcLocId";
    /**
     * Loaded once per instance through the application's bundle control; postInit reads the
     * ACTION_VIEW_SOURCE label from it.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("start", BundleControl.getAppBundleControl());

    public ViewSourceActionForMailBlock(View compoundView, Block block) {
        super(compoundView, block);
        // Field initializers have run by this point, so bundle is ready when postInit reads it.
        postInit();
    }

    @Override
    public void act(Object bean) {
        if (bean == null) {
            return;
        }
        ApplicationHome applicationHome = super.getApplicationHome();
        if (applicationHome == null) {
            return;
        }
        
        String srcCode;
        BigInteger srcRecKey;
        String srcLocId;
        
        try {
            // Get the src* information from bean
            srcRecKey = (BigInteger) PropertyUtils.getProperty(bean, PROPERTY_SRC_REC_KEY);
            srcCode = (String) PropertyUtils.getProperty(bean, PROPERTY_SRC_CODE);
            srcLocId = (String) PropertyUtils.getProperty(bean, PROPERTY_SRC_LOC_ID);
        } catch (Exception ex) {
            LOG.error("error getting properties", ex);
            return;
        }
        // Only the record key is required; srcCode and srcLocId may still be null here.
        if (srcRecKey == null) {
            return;
        }
        
        // Set the sub-application home location to that of the source record
        ApplicationHomeVariable modifiedApplicationHomeVariable = new ApplicationHomeVariable();
        // The home's content goes into a new variable before the location id is replaced, so the
        // change is made on the copy.
        EpbBeansUtility.copyContent(new ApplicationHomeVariable(applicationHome), modifiedApplicationHomeVariable);
        modifiedApplicationHomeVariable.setHomeLocId(srcLocId);
        
        // Create the parameters and open the source application
        Map<String, Object> parameters = new HashMap<String, Object>();
        // The key goes in as a BigDecimal, for example 1001 becomes BigDecimal 1001, while the
        // legacy parameters get it as the string "1001".
        parameters.put("REC_KEY", new BigDecimal(srcRecKey));
        OpenDocumentActionValueContext.setupLegacyParameters(parameters, srcCode, srcRecKey.toString(), false);
        EpbApplicationUtility.callEpbApplication(srcCode, parameters, modifiedApplicationHomeVariable);
    }
    
    private void postInit() {
        putValue(Action.NAME, bundle.getString("ACTION_VIEW_SOURCE"));
    }
}
