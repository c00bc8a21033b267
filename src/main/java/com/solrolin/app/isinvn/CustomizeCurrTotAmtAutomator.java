/*
 * Recomputes an invoice line's currency total and home total when currTotAmt is changed. A typed
 * total is replaced by the currency-rounded invoice amount plus the currency-rounded tax.
 * initialize caches the application home, the document currency id and the rate from the value
 * contexts for later action calls. Only currTotAmt and homeTotAmt are written; the rounded invoice
 * and tax amounts feed the sum but are not stored.
 */
package com.solrolin.app.isinvn;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Automator;
import com.bririren.framework.ValueContext;
import com.bririren.framework.ValueContextUtility;
import com.solrolin.epbett.util.EpbCommonQueryUtility;
import com.solrolin.epbtls.maths.Calculator;

import java.math.BigDecimal;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class CustomizeCurrTotAmtAutomator implements Automator {

    private static final Log LOG = LogFactory.getLog(CustomizeCurrTotAmtAutomator.class);
    private final String currInvAmtFieldName = "currInvAmt";
    private final String currTaxAmtFieldName = "currTaxAmt";
    private final String currTotAmtFieldName = "currTotAmt";
    private final String homeTotAmtFieldName = "homeTotAmt";
    private final String currIdFieldName = "currId";
    private final String currRateFieldName = "currRate";
    private String docCurrId;
    private BigDecimal docCurrRate;
    private ApplicationHome applicationHome;

    public String getSourceFieldName() {
        return currTotAmtFieldName;
    }

    @SuppressWarnings("unchecked")
    public String[] getTargetFieldNames() {
        return new String[]{currTotAmtFieldName, homeTotAmtFieldName};
    }

    @SuppressWarnings("unchecked")
    public void initialize(ValueContext[] vcs) {
        applicationHome = ValueContextUtility.findApplicationHome(vcs);
        docCurrId = ((String) ValueContextUtility.findValue(vcs, currIdFieldName));

        // A missing rate becomes zero, which makes the home total zero.
        docCurrRate = ((BigDecimal) ValueContextUtility.findValue(vcs, currRateFieldName)) == null ? BigDecimal.ZERO : ((BigDecimal) ValueContextUtility.findValue(vcs, currRateFieldName));
    }

    public void action(Object o, ValueContext[] vcs) {
        try {
            Map map = PropertyUtils.describe(o);
            String orgId = applicationHome.getOrgId();
            BigDecimal currInvAmt = ((BigDecimal) PropertyUtils.getProperty(o, currInvAmtFieldName));
            // A null tax counts as zero, so a line without tax still gets a total.
            BigDecimal currTaxAmt = ((BigDecimal) PropertyUtils.getProperty(o, currTaxAmtFieldName)) == null ? BigDecimal.ZERO : ((BigDecimal) PropertyUtils.getProperty(o, currTaxAmtFieldName));
            BigDecimal currTaxAmtRound = EpbCommonQueryUtility.getCurrencyRound(orgId, docCurrId, currTaxAmt);
            // Without an invoice amount nothing is written, not even the currency total.
            if (currInvAmt == null) {
                return;
            }
            BigDecimal currInvAmtRound = EpbCommonQueryUtility.getCurrencyRound(orgId, docCurrId, currInvAmt);
            // If 100 and 7 are already at the currency's precision, rounding leaves them as they
            // are and the total is 107.
            BigDecimal currTotAmt = currInvAmtRound.add(currTaxAmtRound);

            if (map.containsKey(currTotAmtFieldName)) {
                PropertyUtils.setProperty(o, currTotAmtFieldName, currTotAmt);
            }
            // home amounts are derived from the unrounded currency amounts
            BigDecimal homeInvAmt = currInvAmt.multiply(docCurrRate);
            homeInvAmt = Calculator.getHomeRoundedValue(orgId, homeInvAmt);
            BigDecimal homeTaxAmt = currTaxAmt.multiply(docCurrRate);
            homeTaxAmt = Calculator.getHomeRoundedValue(orgId, homeTaxAmt);
            // Each home part is rounded separately before adding; with 100 and 7 at rate 1.5 the
            // parts are 150 and 10.5 before home rounding. The computed home invoice and tax
            // amounts are not written back.
            BigDecimal homeTotAmt = homeTaxAmt.add(homeInvAmt);
            if (map.containsKey(homeTotAmtFieldName)) {
                PropertyUtils.setProperty(o, homeTotAmtFieldName, homeTotAmt);
            }
        } catch (Exception exception) {
            // Errors are logged and swallowed, so a failed update can leave the bean partly or
            // wholly unchanged.
            LOG.error("error in action", exception);
        }
    }

    @Override
    public void cleanup() {
    }
}
