/*
 * Action that opens the MYKPI application for the department row selected in the overview. act
 * reads recKey, orgId and deptId from the selected bean by reflection, then copies the current
 * application home into a new variable object. It calls MYKPI with the record key and a
 * GotoEnquiryActionValueContext that wraps an EpDept carrying the org and dept. The action's label
 * comes from the "mydept" bundle when the action is built.
 */
package com.solrolin.app.mydept;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.BundleControl;
import com.bririren.framework.SingleSelectAction;
import com.bririren.framework.ValueContext;
import com.bririren.framework.View;
import com.bririren.pst.entity.EpDept;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbbns.util.EpbBeansUtility;
import com.solrolin.epbtls.EpbApplicationUtility;
import com.solrolin.epbtls.framework.GotoEnquiryActionValueContext;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.Action;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GoToMyKpiAction extends SingleSelectAction {

    public void act(Object bean) {
        // A null bean or a missing application home makes the action do nothing, without logging.
        if (bean == null) {
            return;
        }
        ApplicationHome applicationHome = super.getApplicationHome();

        if (applicationHome == null) {
            return;
        }
        BigInteger recKey;
        String srcOrgId = null;
        String srcDeptId = null;

        // A missing property, a failed read, or a value of the wrong type (the casts sit inside
        // the try) is logged, and the method returns before MYKPI is called.
        try {
            recKey = (BigInteger) PropertyUtils.getProperty(bean, PROPERTY_REC_KEY);
            srcOrgId = (String) PropertyUtils.getProperty(bean, PROPERTY_ORG_ID);
            srcDeptId = (String) PropertyUtils.getProperty(bean, PROPERTY_DEPT_ID);
        } catch (Exception ex) {
            LOG.error("error getting properties", ex);
            return;
        }
        ApplicationHomeVariable modifiedApplicationHomeVariable = new ApplicationHomeVariable();

        // MYKPI receives this separate object, filled from the current home, rather than the
        // current home itself.
        EpbBeansUtility.copyContent(new ApplicationHomeVariable(applicationHome), modifiedApplicationHomeVariable);
        Map<String, Object> parameters = new HashMap<String, Object>();
        // recKey must not be null here, because new BigDecimal with a null BigInteger throws
        // NullPointerException outside the try; the BigInteger is passed on as a BigDecimal under
        // the key "REC_KEY".
        parameters.put("REC_KEY", new BigDecimal(recKey));
        EpDept epDept = new EpDept();
        // The org and dept of the selected row are copied onto a new EpDept, which becomes the
        // payload of the value context below.
        EpbBeansUtility.inject(epDept, PROPERTY_ORG_ID, srcOrgId, false);
        EpbBeansUtility.inject(epDept, PROPERTY_DEPT_ID, srcDeptId, false);
        GotoEnquiryActionValueContext context = new GotoEnquiryActionValueContext(epDept);
        // The context is keyed by the fully qualified name of ValueContext.
        parameters.put(ValueContext.class.getName(), context);
        EpbApplicationUtility.callEpbApplication("MYKPI", parameters, modifiedApplicationHomeVariable);
    }

    /**
     * Called from the constructor after super returns; by then the bundle field initializer has
     * run, so bundle is not null here.
     */
    private void postInit() {
        putValue(Action.NAME, bundle.getString("ACTION_VIEW_MYKPI"));
    }

    public GoToMyKpiAction(View compoundView, Block block) {
        super(compoundView, block);
        postInit();
    }

    private static final Log LOG = LogFactory.getLog(GoToMyKpiAction.class);
    private static final String PROPERTY_REC_KEY = "recKey";
    private static final String PROPERTY_ORG_ID = "orgId";
    private static final String PROPERTY_DEPT_ID = "deptId";

    /**
     * Each action instance loads the "mydept" bundle through the app bundle control when it is
     * created.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("mydept", BundleControl.getAppBundleControl());
}
