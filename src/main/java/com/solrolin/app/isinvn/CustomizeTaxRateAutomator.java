/*
 * Recomputes tax, totals and home-currency amounts on a line bean when its tax rate changes.
 * initialize takes the document currency id and exchange rate from the value contexts. action
 * reads the bean's taxRate and currInvAmt, rounds with the currency rules, and writes each derived
 * amount only if the bean has that property. Subclasses such as CustomizeTaxIdAutomator reuse
 * action and change only the trigger and target lists, through the protected field names.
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

class CustomizeTaxRateAutomator implements Automator {

    private static final Log LOG = LogFactory.getLog(CustomizeTaxRateAutomator.class);
    private static final String taxRate = "taxRate";
    private static final String taxId = "taxId";
    private static final String currTaxAmt = "currTaxAmt";
    private static final String currTotAmt = "currTotAmt";
    private static final String homeInvAmt = "homeInvAmt";
    private static final String homeTaxAmt = "homeTaxAmt";
    private static final String homeTotAmt = "homeTotAmt";
    private final String currIdFieldName = "currId";
    private final String currRateFieldName = "currRate";
    private final String currInvAmtFieldName = "currInvAmt";
    /**
     * Document header values are read once in initialize and shared by every later action; a
     * missing rate becomes zero, which makes every home amount zero.
     */
    private String docCurrId;
    private BigDecimal docCurrRate;
    private ApplicationHome applicationHome;
    // actual field name
    protected final String taxIdFieldName;
    protected final String taxRateFieldName;
    protected final String currTaxAmtFieldName;
    protected final String currTotAmtFieldName;
    protected final String homeInvAmtFieldName;
    protected final String homeTaxAmtFieldName;
    protected final String homeTotAmtFieldName;

    public CustomizeTaxRateAutomator() {
        taxIdFieldName = taxId;
        taxRateFieldName = taxRate;
        currTaxAmtFieldName = currTaxAmt;
        currTotAmtFieldName = currTotAmt;
        homeInvAmtFieldName = homeInvAmt;
        homeTaxAmtFieldName = homeTaxAmt;
        homeTotAmtFieldName = homeTotAmt;
    }

    public String getSourceFieldName() {
        return  taxRateFieldName;
    }

    public String[] getTargetFieldNames() {
        // currInvAmt is listed because action writes back its currency-rounded value.
        return new String[]{currTaxAmtFieldName,currInvAmtFieldName, currTotAmtFieldName, homeInvAmtFieldName, homeTaxAmtFieldName, homeTotAmtFieldName};
    }

    public void initialize(ValueContext[] valueContexts) {
        applicationHome = ValueContextUtility.findApplicationHome(valueContexts);
        docCurrId = (String) ValueContextUtility.findValue(valueContexts, currIdFieldName);
        docCurrRate = (BigDecimal) ValueContextUtility.findValue(valueContexts, currRateFieldName) == null ? BigDecimal.ZERO : (BigDecimal) ValueContextUtility.findValue(valueContexts, currRateFieldName);
    }

    public void action(Object target, ValueContext[] valueContexts) {
        try {
            Map description = PropertyUtils.describe(target);
            String orgId = applicationHome.getOrgId();
            // A null tax rate counts as zero, giving zero tax and totals equal to the rounded
            // invoice amount.
            BigDecimal tempTaxRate = (BigDecimal) PropertyUtils.getProperty(target, taxRateFieldName) == null ? BigDecimal.ZERO : (BigDecimal) PropertyUtils.getProperty(target, taxRateFieldName);            
            BigDecimal tempInvAmt = (BigDecimal) PropertyUtils.getProperty(target, currInvAmtFieldName);
            BigDecimal tempCurrInvAmt = EpbCommonQueryUtility.getCurrencyRound(orgId, docCurrId, tempInvAmt);
            if (description.containsKey(currInvAmtFieldName)) {
                PropertyUtils.setProperty(target, currInvAmtFieldName, tempCurrInvAmt);
            }
            // With no invoice amount nothing further is derived, and the tax, total and home
            // targets keep their values.
            if (tempInvAmt == null) {
                return;
            }
            // The rate becomes a fraction truncated to 9 places, so 7.5 gives 0.075000000 and
            // 33.33333333333 gives 0.333333333. It is then applied to the rounded invoice amount:
            // 200 at 7.5 gives 15.000000000 before currency rounding.
            BigDecimal tempCurrTaxAmt = tempCurrInvAmt.multiply(tempTaxRate.divide(new BigDecimal("100"), 9, BigDecimal.ROUND_DOWN));
            BigDecimal rdCurrTaxAmt = EpbCommonQueryUtility.getCurrencyRound(orgId, docCurrId, tempCurrTaxAmt);

            if (description.containsKey(currTaxAmtFieldName)) {
                PropertyUtils.setProperty(target, currTaxAmtFieldName, rdCurrTaxAmt);
            }
            // The currency total adds the rounded tax to the rounded invoice amount, so it equals
            // the sum of the two stored fields.
            BigDecimal tempCurrTotAmt = tempCurrInvAmt.add(rdCurrTaxAmt);
            if (description.containsKey(currTotAmtFieldName)) {
                PropertyUtils.setProperty(target, currTotAmtFieldName, tempCurrTotAmt);
            }

            // Home amounts take the unrounded invoice amount and the unrounded tax times the
            // document rate, each rounded by the home rule; for example, 200 at rate 1.5 gives 300
            // before rounding.
            BigDecimal tempHomeInvAmt = tempInvAmt.multiply(docCurrRate);
            BigDecimal rdHomeInvAmt = Calculator.getHomeRoundedValue(orgId, tempHomeInvAmt);
            if (description.containsKey(homeInvAmtFieldName)) {
                PropertyUtils.setProperty(target, homeInvAmtFieldName, rdHomeInvAmt);
            }
            BigDecimal tempHomeTaxAmt = tempCurrTaxAmt.multiply(docCurrRate);
            BigDecimal rdHomeTaxAmt = Calculator.getHomeRoundedValue(orgId, tempHomeTaxAmt);
            if (description.containsKey(homeTaxAmtFieldName)) {
                PropertyUtils.setProperty(target, homeTaxAmtFieldName, rdHomeTaxAmt);
            }
            // The home total is the sum of the two rounded home amounts, not a conversion of the
            // currency total, so it matches the stored home fields.
            BigDecimal tempHomeTotAmt = rdHomeTaxAmt.add(rdHomeInvAmt);
            if (description.containsKey(homeTotAmtFieldName)) {
                PropertyUtils.setProperty(target, homeTotAmtFieldName, tempHomeTotAmt);
            }
        } catch (Exception ex) {
            // Exceptions are logged and dropped, so fields written before a failure stay written.
            LOG.error("error in action", ex);
        }
    }

    public void cleanup() {
    }
}
