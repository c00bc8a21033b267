/*
 * Recomputes the home invoice amount as the currency invoice amount times the bean's own exchange
 * rate, rounded by Calculator.getHomeRoundedValue for the organisation. Other automators cache a
 * document rate in initialize; this one reads currRate from the bean on each action call. For that
 * reason initialize only needs to find the application home.
 */
package com.solrolin.app.isinvn;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Automator;
import com.bririren.framework.ValueContext;
import com.bririren.framework.ValueContextUtility;
import com.solrolin.epbtls.maths.Calculator;

import java.math.BigDecimal;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class CustomizeHomeInvAmtAutomator implements Automator {

    private static final Log LOG = LogFactory.getLog(CustomizeHomeInvAmtAutomator.class);
    private final String currInvAmtFieldName = "currInvAmt";
    private final String homeInvAmtFieldName = "homeInvAmt";
    private final String currRateFieldName = "currRate";

    private ApplicationHome applicationHome;

    public String getSourceFieldName() {
        return homeInvAmtFieldName;
    }

    @SuppressWarnings("unchecked")
    public String[] getTargetFieldNames() {
        return new String[]{homeInvAmtFieldName};
    }

    @SuppressWarnings("unchecked")
    public void initialize(ValueContext[] vcs) {
        applicationHome = ValueContextUtility.findApplicationHome(vcs);
    }

    public void action(Object o, ValueContext[] vcs) {
        try {
            Map map = PropertyUtils.describe(o);
            String orgId = applicationHome.getOrgId();
            // A null rate gives zero, so the home amount becomes zero instead of failing.
            BigDecimal currRate = ((BigDecimal) PropertyUtils.getProperty(o, currRateFieldName)) == null ? BigDecimal.ZERO : ((BigDecimal) PropertyUtils.getProperty(o, currRateFieldName));

            BigDecimal currInvAmt = ((BigDecimal) PropertyUtils.getProperty(o, currInvAmtFieldName));

            // Without an invoice amount the existing home amount is left as it is.
            if (currInvAmt == null) {
                return;
            } 

            // Example: 200 at rate 0.5 gives 100 before home rounding.
            BigDecimal homeInvAmt = currInvAmt.multiply(currRate);
            homeInvAmt = Calculator.getHomeRoundedValue(orgId, homeInvAmt);
            if (map.containsKey(homeInvAmtFieldName)) {
                PropertyUtils.setProperty(o, homeInvAmtFieldName, homeInvAmt);
            } 
        } catch (Exception exception) {
            LOG.error("error in action", exception);
        }
    }

    @Override
    public void cleanup() {
    }
}
