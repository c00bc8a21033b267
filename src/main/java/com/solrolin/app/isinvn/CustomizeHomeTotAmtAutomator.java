/*
 * Recomputes the home total when homeTotAmt changes, replacing any typed value. The new value is
 * the sum of the home invoice and home tax amounts derived from the currency amounts. The exchange
 * rate is taken from the value contexts once in initialize and cached, so initialize must run
 * before action. Only homeTotAmt is written by action.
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

class CustomizeHomeTotAmtAutomator implements Automator {

    private static final Log LOG = LogFactory.getLog(CustomizeHomeTotAmtAutomator.class);
    private final String currInvAmtFieldName = "currInvAmt";
    private final String currTaxAmtFieldName = "currTaxAmt";
    private final String currTotAmtFieldName = "currTotAmt";
    private final String homeTotAmtFieldName = "homeTotAmt";
    private final String currRateFieldName = "currRate";
    /**
     * Document rate shared by all action calls; it is zero when the value contexts hold none.
     */
    private BigDecimal docCurrRate;
    private ApplicationHome applicationHome;

    public String getSourceFieldName() {
        return homeTotAmtFieldName;
    }

    @SuppressWarnings("unchecked")
    public String[] getTargetFieldNames() {
        return new String[]{currTotAmtFieldName, homeTotAmtFieldName};
    }

    @SuppressWarnings("unchecked")
    public void initialize(ValueContext[] vcs) {
        applicationHome = ValueContextUtility.findApplicationHome(vcs);

        docCurrRate = ((BigDecimal) ValueContextUtility.findValue(vcs, currRateFieldName)) == null ? BigDecimal.ZERO : ((BigDecimal) ValueContextUtility.findValue(vcs, currRateFieldName));
    }

    public void action(Object o, ValueContext[] vcs) {
        try {
            Map map = PropertyUtils.describe(o);
            String orgId = applicationHome.getOrgId();
            BigDecimal currInvAmt = ((BigDecimal) PropertyUtils.getProperty(o, currInvAmtFieldName));
            BigDecimal currTaxAmt = ((BigDecimal) PropertyUtils.getProperty(o, currTaxAmtFieldName));
            // Without an invoice amount nothing is recalculated and homeTotAmt keeps its value.
            if (currInvAmt == null) {
                return;
            }
            BigDecimal homeInvAmt = currInvAmt.multiply(docCurrRate);
            homeInvAmt = Calculator.getHomeRoundedValue(orgId, homeInvAmt);

            BigDecimal homeTaxAmt = (currTaxAmt == null ? BigDecimal.ZERO : currTaxAmt).multiply(docCurrRate);
            homeTaxAmt = Calculator.getHomeRoundedValue(orgId, homeTaxAmt);
            // Both parts are rounded before adding: invoice 100 and tax 7 at rate 1.5 give 150
            // plus 10.5, each subject to home rounding.
            BigDecimal homeTotAmt = homeTaxAmt.add(homeInvAmt);
            if (map.containsKey(homeTotAmtFieldName)) {
                PropertyUtils.setProperty(o, homeTotAmtFieldName, homeTotAmt);
            }
        } catch (Exception exception) {
            // Failures are logged and swallowed, leaving homeTotAmt unchanged.
            LOG.error("error in action", exception);
        }
    }

    @Override
    public void cleanup() {
    }
}
