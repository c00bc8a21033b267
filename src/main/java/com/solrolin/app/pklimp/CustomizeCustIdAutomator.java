/*
 * Automator run on custId that looks up one Customer by custId and the row bean's orgId and writes
 * that customer's name to custName.
 */
package com.solrolin.app.pklimp;

import com.bririren.framework.Automator;
import com.bririren.framework.ValueContext;
import com.bririren.pst.entity.Customer;
import com.solrolin.epbtls.EpbApplicationUtility;

import java.util.Arrays;

import java.math.BigDecimal;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A new custId gives custName: the name of that customer of the row's organisation, null for an
 * unknown one.
 */
class CustomizeCustIdAutomator implements Automator {

    private static final Log LOG = LogFactory.getLog(CustomizeCustIdAutomator.class);

    public String getSourceFieldName() {
        return "custId";
    }

    public String[] getTargetFieldNames() {
        return new String[]{"custName"};
    }

    public void initialize(ValueContext[] valueContexts) {
    }

    public void action(Object target, ValueContext[] valueContexts) {
        try {
            final Map des = PropertyUtils.describe(target);
            final String custId = (String) PropertyUtils.getProperty(target, "custId");
            // A null custId skips the query. orgId is read from the property map, so a bean
            // without that property passes null as the second parameter.
            final Customer customer = custId == null ? null : EpbApplicationUtility.getSingleEntityBeanResult(Customer.class, "SELECT * FROM CUSTOMER WHERE CUST_ID = ? AND ORG_ID = ?", Arrays.asList(new Object[]{custId, des.get("orgId")}));
            // custName is cleared, not kept, when custId is null or no customer comes back.
            PropertyUtils.setProperty(target, "custName", customer == null ? null : customer.getName());
        } catch (Throwable ex) {
            // errors are logged, not rethrown
            LOG.error("error in action", ex);
        }
    }

    public void cleanup() {
    }
}
