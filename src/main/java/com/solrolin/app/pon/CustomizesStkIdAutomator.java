/*
 * When a bean's stock id is set to a non-empty value, this code resets its last price to zero and
 * may clear its links to a source document. getSourceFieldName names the field that triggers the
 * change, and getTargetFieldNames names the fields that action may write. action looks up the
 * SOLINKCONT setting through the application home that initialize stores, so initialize has to run
 * before action. Each field is written only if the bean exposes it, so one automator works across
 * bean types that have only some of these fields. Every failure is logged and never thrown to the
 * caller.
 */
package com.solrolin.app.pon;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Automator;
import com.bririren.framework.ValueContext;
import com.bririren.framework.ValueContextUtility;
import com.bririren.persistence.utl.BusinessUtility;

import java.math.BigDecimal;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class CustomizesStkIdAutomator implements Automator {

    private static final Log LOG = LogFactory.getLog(CustomizesStkIdAutomator.class);
    private final String stkIdFieldName = "stkId";
    private final String lastPriceFieldName = "lastPrice";
    private final String oriRecKeyFieldName = "oriRecKey";
    private final String srcCodeFieldName = "srcCode";
    private final String srcDocIdFieldName = "srcDocId";
    private final String srcLocIdFieldName = "srcLocId";
    private final String srcRecKeyFieldName = "srcRecKey";
    private final String srcLineRecKeyFieldName = "srcLineRecKey";
    private final String srcDlyDateFieldName = "srcDlyDate";
    private final String traceRecKeyFieldName = "traceRecKey";
    private final String srcQtyFieldName = "srcQty";
    /**
     * Set by initialize from the value contexts and read by action for the app-setting lookup; it
     * stays null until initialize runs.
     */
    private ApplicationHome applicationHome;

    @Override
    public void initialize(ValueContext[] valueContexts) {
        applicationHome = ValueContextUtility.findApplicationHome(valueContexts);
    }

    public String getSourceFieldName() {
        return this.stkIdFieldName;
    }

    /**
     * Holds the ten fields that action may overwrite: lastPrice, plus the nine source-reference
     * fields that it clears as a group.
     */
    public String[] getTargetFieldNames() {
        return new String[]{this.lastPriceFieldName, this.oriRecKeyFieldName, this.srcCodeFieldName, this.srcDocIdFieldName,
                    this.srcLineRecKeyFieldName, this.srcLocIdFieldName, this.srcQtyFieldName, this.srcDlyDateFieldName,
                    this.traceRecKeyFieldName, this.srcRecKeyFieldName
                };
    }

    public void action(Object target, ValueContext[] valueContexts) {
        try {
            // A bean without a readable stkId property makes this throw; the catch below then logs
            // the error and changes nothing.
            String stkId = (String) PropertyUtils.getProperty(target, this.stkIdFieldName);
            // A null or empty stock id leaves every target field as it was, so clearing the stock
            // id never wipes the source references.
            if (stkId == null || stkId.length() == 0) {
                return;
            }
            // The described map lists the bean's readable properties; each write below checks it
            // first, because setting a property the bean lacks would throw and skip the remaining
            // writes.
            Map beanMappedValues = PropertyUtils.describe(target);

            if (beanMappedValues.containsKey(this.lastPriceFieldName)) {
                PropertyUtils.setProperty(target, this.lastPriceFieldName, java.math.BigDecimal.ZERO);
            }

            // source references are kept only for lines linked from sales orders when SOLINKCONT is on
            String solineclearcontSetting = BusinessUtility.getAppSetting(applicationHome, "SOLINKCONT");
            // srcCode is read before any clearing, so the decision uses the value the line had on
            // entry.
            String srcCode = (String) PropertyUtils.getProperty(target, this.srcCodeFieldName);
            // For example, with the setting "Y" and srcCode "SON", all nine references are kept.
            // With the setting "N", or with srcCode "SOA", all nine that the bean has are set to
            // null.
            if (!("Y".equals(solineclearcontSetting) && "SON".equals(srcCode))) {
                if (beanMappedValues.containsKey(this.srcCodeFieldName)) {
                    PropertyUtils.setProperty(target, this.srcCodeFieldName, null);

                }
                if (beanMappedValues.containsKey(this.srcDocIdFieldName)) {
                    PropertyUtils.setProperty(target, this.srcDocIdFieldName, null);
                }
                if (beanMappedValues.containsKey(this.srcLocIdFieldName)) {
                    PropertyUtils.setProperty(target, this.srcLocIdFieldName, null);
                }
                if (beanMappedValues.containsKey(this.srcRecKeyFieldName)) {
                    PropertyUtils.setProperty(target, this.srcRecKeyFieldName, null);
                }
                if (beanMappedValues.containsKey(this.srcLineRecKeyFieldName)) {
                    PropertyUtils.setProperty(target, this.srcLineRecKeyFieldName, null);
                }
                if (beanMappedValues.containsKey(this.oriRecKeyFieldName)) {
                    PropertyUtils.setProperty(target, this.oriRecKeyFieldName, null);
                }
                if (beanMappedValues.containsKey(this.srcDlyDateFieldName)) {
                    PropertyUtils.setProperty(target, this.srcDlyDateFieldName, null);
                }
                if (beanMappedValues.containsKey(this.srcQtyFieldName)) {
                    PropertyUtils.setProperty(target, this.srcQtyFieldName, null);
                }
                if (beanMappedValues.containsKey(this.traceRecKeyFieldName)) {
                    PropertyUtils.setProperty(target, this.traceRecKeyFieldName, null);
                }
            }


        } catch (Throwable ex) {
            // Throwable is caught, so a failing write stops the later writes, but the values
            // already written stay in the bean.
            LOG.error("error in action", ex);
        }
    }

    @Override
    public void cleanup() {
    }
}
