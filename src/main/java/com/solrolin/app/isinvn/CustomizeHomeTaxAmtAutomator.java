/*
 * Recomputes the home tax amount from the bean's currency tax amount and exchange rate. Before
 * that, the tax is rounded to the bean's own currency and written back. Currency id and rate are
 * read from the bean on each action call rather than from the value contexts, so initialize only
 * captures the application home. Source and listed target are both homeTaxAmt, so an edited home
 * tax is replaced whenever currInvAmt is present.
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

class CustomizeHomeTaxAmtAutomator implements Automator {

    private static final Log LOG = LogFactory.getLog(CustomizeHomeTaxAmtAutomator.class);
    private final String currTaxAmtFieldName = "currTaxAmt";
    private final String homeTaxAmtFieldName = "homeTaxAmt";
    private final String currIdFieldName = "currId";
    private final String currRateFieldName = "currRate";
    private final String currInvAmtFieldName = "currInvAmt";

    private ApplicationHome applicationHome;

    public String getSourceFieldName() {
        return homeTaxAmtFieldName;
    }

    @SuppressWarnings("unchecked")
    public String[] getTargetFieldNames() {
        return new String[]{homeTaxAmtFieldName};
    }

    @SuppressWarnings("unchecked")
    public void initialize(ValueContext[] vcs) {
        applicationHome = ValueContextUtility.findApplicationHome(vcs);
    }

    public void action(Object o, ValueContext[] vcs) {
        try {
            Map map = PropertyUtils.describe(o);
            String orgId = applicationHome.getOrgId();
            // The currency id used for rounding comes from the bean, so rounding follows whatever
            // currency the bean carries.
            String currId = (String) PropertyUtils.getProperty(o, currIdFieldName);

            BigDecimal currInvAmt = ((BigDecimal) PropertyUtils.getProperty(o, currInvAmtFieldName));
            BigDecimal currTaxAmt = ((BigDecimal) PropertyUtils.getProperty(o, currTaxAmtFieldName));
            currTaxAmt = EpbCommonQueryUtility.getCurrencyRound(orgId, currId, currTaxAmt);
            if (map.containsKey(currTaxAmtFieldName)) {
                // This write happens before the invoice-amount check, so the rounded tax is stored
                // even when no home tax is computed.
                PropertyUtils.setProperty(o, currTaxAmtFieldName, currTaxAmt);
            }
            if (currInvAmt == null) {
                return;
            } else {
                BigDecimal currRate = ((BigDecimal) PropertyUtils.getProperty(o, currRateFieldName)) == null ? BigDecimal.ZERO : ((BigDecimal) PropertyUtils.getProperty(o, currRateFieldName));
                // A null tax or rate counts as zero; for example, a tax of 7 at rate 1.5 gives
                // 10.5 before home rounding.
                BigDecimal homeTaxAmt = (currTaxAmt == null ? BigDecimal.ZERO : currTaxAmt).multiply(currRate);
                homeTaxAmt = Calculator.getHomeRoundedValue(orgId, homeTaxAmt);
                if (map.containsKey(homeTaxAmtFieldName)) {
                    PropertyUtils.setProperty(o, homeTaxAmtFieldName, homeTaxAmt);
                }

            }
        } catch (Exception exception) {
            LOG.error("error in action", exception);
        }
    }

    @Override
    public void cleanup() {
    }
}
