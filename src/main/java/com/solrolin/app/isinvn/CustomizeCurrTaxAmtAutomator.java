/*
 * Recalculates an invoice line's amounts after its currency tax amount changes: the tax is rounded
 * to the document currency, then the currency total and the home invoice, tax and total amounts
 * are derived from it and written back. initialize caches the application home, the document
 * currency id and the exchange rate from the value contexts. action reuses those cached values for
 * each bean, so initialize has to run first. Every field is read and written reflectively. A
 * target is written only when the bean has a property of that name.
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

/**
 * Registered for changes to currTaxAmt; getTargetFieldNames lists the fields that action may
 * overwrite.
 */
class CustomizeCurrTaxAmtAutomator implements Automator {

    private static final Log LOG = LogFactory.getLog(CustomizeCurrTaxAmtAutomator.class);
    private final String currTaxAmtFieldName = "currTaxAmt";
    private final String currTotAmtFieldName = "currTotAmt";
    private final String homeInvAmtFieldName = "homeInvAmt";
    private final String homeTaxAmtFieldName = "homeTaxAmt";
    private final String homeTotAmtFieldName = "homeTotAmt";
    private final String currIdFieldName = "currId";
    private final String currRateFieldName = "currRate";
    private final String taxRateFieldName = "taxRate";
    private final String currInvAmtFieldName = "currInvAmt";

    /**
     * Document-level currency id and rate, read once in initialize and shared by every later
     * action call until initialize runs again.
     */
    private String docCurrId;
    private BigDecimal docCurrRate;
    private ApplicationHome applicationHome;

    public String getSourceFieldName() {
        return currTaxAmtFieldName;
    }

    @SuppressWarnings("unchecked")
    public String[] getTargetFieldNames() {
        return new String[]{currTotAmtFieldName, currTaxAmtFieldName, homeInvAmtFieldName, homeTaxAmtFieldName, homeTotAmtFieldName};
    }

    @SuppressWarnings("unchecked")
    public void initialize(ValueContext[] vcs) {
        applicationHome = ValueContextUtility.findApplicationHome(vcs);
        docCurrId = ((String) ValueContextUtility.findValue(vcs, currIdFieldName));

        // A missing rate becomes zero, so every home amount computed in action comes out as zero
        // instead of failing.
        docCurrRate = ((BigDecimal) ValueContextUtility.findValue(vcs, currRateFieldName)) == null ? BigDecimal.ZERO : ((BigDecimal) ValueContextUtility.findValue(vcs, currRateFieldName));
    }

    public void action(Object o, ValueContext[] vcs) {
        try {
            // The described map is used only for its keys. It lets the code skip setProperty on
            // beans that lack a target property instead of throwing.
            Map map = PropertyUtils.describe(o);
            String orgId = applicationHome.getOrgId();
            BigDecimal taxRate = ((BigDecimal) PropertyUtils.getProperty(o, taxRateFieldName)) == null ? BigDecimal.ZERO : ((BigDecimal) PropertyUtils.getProperty(o, taxRateFieldName));
            BigDecimal currInvAmt = ((BigDecimal) PropertyUtils.getProperty(o, currInvAmtFieldName));
            BigDecimal currTaxAmt = ((BigDecimal) PropertyUtils.getProperty(o, currTaxAmtFieldName));
            currTaxAmt = EpbCommonQueryUtility.getCurrencyRound(orgId, docCurrId, currTaxAmt);
            if (map.containsKey(currTaxAmtFieldName)) {
                // The rounded tax is stored before the invoice-amount check, so it is kept even
                // when currInvAmt is null and nothing else is derived.
                PropertyUtils.setProperty(o, currTaxAmtFieldName, currTaxAmt);
            }
            if (currInvAmt == null) return;
            if (currTaxAmt == null) currTaxAmt = BigDecimal.ZERO;
            BigDecimal currTotAmt = currInvAmt.add(currTaxAmt);
            currTotAmt = EpbCommonQueryUtility.getCurrencyRound(orgId, docCurrId, currTotAmt);
            if (map.containsKey(currTotAmtFieldName)) {
                PropertyUtils.setProperty(o, currTotAmtFieldName, currTotAmt);
            }
            // Home amounts use the cached document rate, not a rate on the bean; for example, 100
            // at rate 1.5 gives 150 before home rounding.
            BigDecimal homeInvAmt = currInvAmt.multiply(docCurrRate);
            homeInvAmt = Calculator.getHomeRoundedValue(orgId, homeInvAmt);
            if (map.containsKey(homeInvAmtFieldName)) {
                PropertyUtils.setProperty(o, homeInvAmtFieldName, homeInvAmt);
            }
            BigDecimal homeTaxAmt = currTaxAmt.multiply(docCurrRate);
            homeTaxAmt = Calculator.getHomeRoundedValue(orgId, homeTaxAmt);
            if (map.containsKey(homeTaxAmtFieldName)) {
                PropertyUtils.setProperty(o, homeTaxAmtFieldName, homeTaxAmt);
            }
            // Adds the two already-rounded home parts without rounding again, so the total matches
            // the homeInvAmt and homeTaxAmt computed above.
            BigDecimal homeTotAmt = homeTaxAmt.add(homeInvAmt);
            if (map.containsKey(homeTotAmtFieldName)) {
                PropertyUtils.setProperty(o, homeTotAmtFieldName, homeTotAmt);
            }
        } catch (Exception exception) {
            // Any failure is logged and swallowed; fields set before the failing step keep their
            // new values.
            LOG.error("error in action", exception);
        }
    }

    @Override
    public void cleanup() {
    }
}
