/*
 * Keeps a running total of the clrOpenAmt of picked rows and refuses any pick that would push it
 * above the destination line's payAmt. Selecting and recovering add to the total, deselecting
 * subtracts, and reset() starts again from zero.
 */
package com.solrolin.app.dposn;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.SelectionControl;
import com.bririren.framework.ValueContext;

import java.math.BigDecimal;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Lets revenue clearing rows be picked for the deposit line while their open amounts together stay
 * within the line's payAmt; a line without payAmt takes any rows. The home and the line's recKey
 * are not needed for that.
 */
class TransferFromRevSelectionControl implements SelectionControl {

    private static final Log LOG = LogFactory.getLog(TransferFromRevSelectionControl.class);
    private Object destinationBean;
    private BigDecimal selectedAmt = BigDecimal.ZERO;

    TransferFromRevSelectionControl(ApplicationHome applicationHome, BigDecimal recKey, Object destinationBean) {
        this.destinationBean = destinationBean;
    }

    @Override
    public boolean isSelectAllowed(Object bean, ValueContext[] valueContexts) {
        BigDecimal payAmt = amount(destinationBean, "payAmt");
        BigDecimal clrOpenAmt = amount(bean, "clrOpenAmt");
        // Equal is allowed. With payAmt 100 and 60 already selected, a 40 row brings the total to
        // exactly 100 and passes, while a 50 row (110) is refused and leaves the total at 60.
        if (payAmt != null && selectedAmt.add(clrOpenAmt).compareTo(payAmt) > 0) {
            return false;
        }
        selectedAmt = selectedAmt.add(clrOpenAmt);
        return true;
    }

    @Override
    public boolean isDeselectAllowed(Object bean, ValueContext[] valueContexts) {
        selectedAmt = selectedAmt.subtract(amount(bean, "clrOpenAmt"));
        return true;
    }

    @Override
    public boolean postUpdateSelectedBean(Object bean, ValueContext[] valueContexts) {
        return true;
    }

    @Override
    public boolean postUpdateDeselectedBean(Object bean, ValueContext[] valueContexts) {
        return true;
    }

    @Override
    public boolean recoverSelectionAndUpdateBean(Object bean, ValueContext[] valueContexts) {
        // Recovered selections go through the same check, so they count toward the total and can
        // be refused.
        return isSelectAllowed(bean, valueContexts);
    }

    @Override
    public void reset(ValueContext[] valueContexts) {
        selectedAmt = BigDecimal.ZERO;
    }

    @Override
    public void cleanup() {
        // After this, payAmt reads as null, so any further row is allowed.
        destinationBean = null;
    }

    private static BigDecimal amount(Object bean, String fieldName) {
        try {
            Object value = bean == null ? null : PropertyUtils.getProperty(bean, fieldName);
            // A missing clrOpenAmt counts as zero, while a missing payAmt stays null, meaning no
            // limit. A value that is not a BigDecimal fails the cast inside the try and takes the
            // same fallback.
            return value == null && "clrOpenAmt".equals(fieldName) ? BigDecimal.ZERO : (BigDecimal) value;
        } catch (Exception ex) {
            LOG.error("error reading " + fieldName, ex);
            return "clrOpenAmt".equals(fieldName) ? BigDecimal.ZERO : null;
        }
    }
}
