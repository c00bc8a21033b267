/*
 * Recalculates a document line's amounts whenever its document-currency invoice amount changes.
 * The amount is rounded to the document currency, tax is derived from the bean's tax rate, and the
 * total is summed from the rounded figures. Home-currency amounts are then computed with the
 * document exchange rate captured in initialize. Because the currency id and rate are cached
 * there, later changes to them are not seen until initialize runs again.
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

class CustomizeCurrInvAmtAutomator implements Automator {

    private static final Log LOG = LogFactory.getLog(CustomizeCurrInvAmtAutomator.class);
    private final String currInvAmtFieldName = "currInvAmt";
    private final String currTaxAmtFieldName = "currTaxAmt";
    private final String currTotAmtFieldName = "currTotAmt";
    private final String homeInvAmtFieldName = "homeInvAmt";
    private final String homeTaxAmtFieldName = "homeTaxAmt";
    private final String homeTotAmtFieldName = "homeTotAmt";
    private final String currIdFieldName = "currId";
    private final String currRateFieldName = "currRate";
    private final String taxRateFieldName = "taxRate";
    private ApplicationHome applicationHome;
    /**
     * Document-level currency and rate are read from the value contexts, not from the bean; a
     * missing rate becomes zero, which makes every home amount zero.
     */
    private String docCurrId;
    private BigDecimal docCurrRate;

    @Override
    public String getSourceFieldName() {
        return currInvAmtFieldName;
    }

    @Override
    public String[] getTargetFieldNames() {
        return new String[]{currTaxAmtFieldName, currInvAmtFieldName, currTotAmtFieldName,
                    homeInvAmtFieldName, homeTaxAmtFieldName, homeTotAmtFieldName};
    }

    @Override
    public void initialize(ValueContext[] vcs) {
        applicationHome = ValueContextUtility.findApplicationHome(vcs);
        docCurrId = (String) ValueContextUtility.findValue(vcs, currIdFieldName);
        docCurrRate = (BigDecimal) ValueContextUtility.findValue(vcs, currRateFieldName) == null
                ? BigDecimal.ZERO : (BigDecimal) ValueContextUtility.findValue(vcs, currRateFieldName);
    }

    @Override
    public void action(Object bean, ValueContext[] vcs) {
        try {
            Map beanDesc = PropertyUtils.describe(bean);

            String orgId = applicationHome.getOrgId();
            // A null tax rate counts as zero, giving zero tax and a total equal to the rounded
            // invoice amount.
            BigDecimal taxRate = (BigDecimal) PropertyUtils.getProperty(bean, taxRateFieldName) == null
                    ? BigDecimal.ZERO : (BigDecimal) PropertyUtils.getProperty(bean, taxRateFieldName);

            BigDecimal currInvAmt = (BigDecimal) PropertyUtils.getProperty(bean, currInvAmtFieldName);
            // Without an invoice amount nothing is recalculated.
            if (currInvAmt == null) { return; }

            BigDecimal currInvAmtRound = EpbCommonQueryUtility.getCurrencyRound(orgId, docCurrId, currInvAmt);
            if (beanDesc.containsKey(currInvAmtFieldName)) {
                PropertyUtils.setProperty(bean, currInvAmtFieldName, currInvAmtRound);
            }

            // The rate is a percentage divided by 100 to nine decimals, truncated; for example,
            // 7.5 becomes 0.075000000, so an amount of 200.00 gives 15.00000000000 before currency
            // rounding.
            BigDecimal currTaxAmt = currInvAmtRound.multiply(taxRate.divide(new BigDecimal("100"), 9, BigDecimal.ROUND_DOWN));
            BigDecimal currTaxAmtRound = EpbCommonQueryUtility.getCurrencyRound(orgId, docCurrId, currTaxAmt);
            if (beanDesc.containsKey(currTaxAmtFieldName)) {
                PropertyUtils.setProperty(bean, currTaxAmtFieldName, currTaxAmtRound);
            }

            // The total uses the rounded amount and the rounded tax, so it equals the sum of the
            // two written figures.
            BigDecimal currTotAmt = currInvAmtRound.add(currTaxAmtRound);
            if (beanDesc.containsKey(currTotAmtFieldName)) {
                PropertyUtils.setProperty(bean, currTotAmtFieldName, currTotAmt);
            }

            // home amounts are derived from the unrounded document amounts
            BigDecimal _homeInvAmt = currInvAmt.multiply(docCurrRate);
            // For example, an amount of 100.004 at a rate of 7.8 gives 780.0312 before home
            // rounding.
            BigDecimal homeInvAmt = Calculator.getHomeRoundedValue(orgId, _homeInvAmt);
            if (beanDesc.containsKey(homeInvAmtFieldName)) {
                PropertyUtils.setProperty(bean, homeInvAmtFieldName, homeInvAmt);
            }

            // Tax is likewise converted from its unrounded value, so homeTaxAmt can differ from
            // the rounded document tax multiplied by the rate.
            BigDecimal _homeTaxAmt = currTaxAmt.multiply(docCurrRate);
            BigDecimal homeTaxAmt = Calculator.getHomeRoundedValue(orgId, _homeTaxAmt);
            if (beanDesc.containsKey(homeTaxAmtFieldName)) {
                PropertyUtils.setProperty(bean, homeTaxAmtFieldName, homeTaxAmt);
            }

            // The home total is the sum of the two rounded home amounts, not a conversion of
            // currTotAmt.
            BigDecimal homeTotAmt = homeTaxAmt.add(homeInvAmt);
            if (beanDesc.containsKey(homeTotAmtFieldName)) {
                PropertyUtils.setProperty(bean, homeTotAmtFieldName, homeTotAmt);
            }

        } catch (Exception ex) {
            // Errors are only logged; fields already written keep their new values.
            LOG.error("error in action", ex);
        }
    }

    @Override
    public void cleanup() {
    }
}
