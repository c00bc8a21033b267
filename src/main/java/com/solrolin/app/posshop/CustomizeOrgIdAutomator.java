/*
 * Keeps the dependent fields of a bean consistent with its org id, reading and writing every field
 * by property name through PropertyUtils. A blank org id clears the location, store, tax, tax rate
 * and both reference currency fields. A non-blank org id sets both currency fields to the org's
 * home currency and clears a location not found for that org. It also replaces a blank or
 * unmatched tax id with the org's default output tax and that tax's current rate. Any failure is
 * logged, and writes made before it stay on the bean.
 */
package com.solrolin.app.posshop;

import com.bririren.framework.Automator;
import com.bririren.framework.ValueContext;
import com.bririren.persistence.LocalPersistence;
import com.bririren.pst.entity.EpLoc;
import com.bririren.pst.entity.EpTax;
import com.solrolin.epbett.util.EpbCommonQueryUtility;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class CustomizeOrgIdAutomator implements Automator {

    private final static Log LOG = LogFactory.getLog(CustomizeOrgIdAutomator.class);
    /**
     * These strings must match property names on the target bean, and the bean's tax rate property
     * must accept a BigDecimal.
     */
    private final static String orgIdFieldName = "orgId", locIdFieldName = "locId", taxIdFieldName = "taxId", taxRateFieldName = "taxRate",
            storeIdFieldName = "storeId", refCurrId1FieldName = "refCurrId1", refCurrId2FieldName = "refCurrId2";
    private static final String EMPTY = "";

    @Override
    public String getSourceFieldName() {
        // Names orgId as the field this automator reads to drive its updates.
        return orgIdFieldName;
    }

    @Override
    public String[] getTargetFieldNames() {
        // Lists every field that action may overwrite.
        return new String[]{locIdFieldName, storeIdFieldName, taxIdFieldName, taxRateFieldName, refCurrId1FieldName, refCurrId2FieldName};
    }

    @Override
    public void initialize(ValueContext[] valueContexts) {
    }

    @Override
    public void action(Object target, ValueContext[] valueContexts) {
        try {
            //Get new org id
            String orgId = (String) PropertyUtils.getProperty(target, orgIdFieldName);
            // A null or empty org id leaves nothing to check against, so every dependent field is
            // reset. Text fields become empty and the rate becomes zero.
            if (orgId == null || orgId.length() == 0) {

                PropertyUtils.setProperty(target, locIdFieldName, EMPTY);
                PropertyUtils.setProperty(target, storeIdFieldName, EMPTY);

                PropertyUtils.setProperty(target, taxIdFieldName, EMPTY);
                PropertyUtils.setProperty(target, taxRateFieldName, BigDecimal.ZERO);

                PropertyUtils.setProperty(target, refCurrId1FieldName, EMPTY);
                PropertyUtils.setProperty(target, refCurrId2FieldName, EMPTY);
            } else {

                // Both reference currencies take the same home currency value, whatever they held
                // before.
                String currId = EpbCommonQueryUtility.getHomeCurrId(orgId);
                PropertyUtils.setProperty(target, refCurrId1FieldName, currId);
                PropertyUtils.setProperty(target, refCurrId2FieldName, currId);

                String oriLocId = (String) PropertyUtils.getProperty(target, locIdFieldName);
                // An empty location is left as is. A location is checked only when present, and it
                // is cleared together with the store id if no EP_LOC row pairs it with this org.
                if (oriLocId != null && oriLocId.length() != 0) {
                    // loc id field
                    // validation
                    List<Object> entities = LocalPersistence.getResultList(EpLoc.class, "SELECT * FROM EP_LOC WHERE LOC_ID = ? AND ORG_ID = ?", new Object[]{oriLocId, orgId});
                    if (entities == null || entities.isEmpty()) {
                        PropertyUtils.setProperty(target, locIdFieldName, EMPTY);
                        PropertyUtils.setProperty(target, storeIdFieldName, EMPTY);
                    }
                }

                String oriTaxId = (String) PropertyUtils.getProperty(target, taxIdFieldName);
                if (oriTaxId != null && oriTaxId.length() != 0) {
                    // tax id field
                    // validation
                    List<Object> entities = LocalPersistence.getResultList(EpTax.class, "SELECT * FROM EP_TAX WHERE TAX_ID = ? AND ORG_ID = ?", new Object[]{oriTaxId, orgId});
                    // For example, tax id "T1" with no EP_TAX row for the org is first cleared
                    // with rate zero. It is then overwritten if the org has a default output tax
                    // with a non-empty id.
                    if (entities == null || entities.isEmpty()) {
                        PropertyUtils.setProperty(target, taxIdFieldName, EMPTY);
                        PropertyUtils.setProperty(target, taxRateFieldName, BigDecimal.ZERO);

                        // set default tax info
                        EpTax epTax = EpbCommonQueryUtility.getDefaultOutTax(orgId);
                        if (epTax != null) {
                            String taxId = epTax.getTaxId();
                            if (taxId != null && !"".equals(taxId)) {
                                PropertyUtils.setProperty(target, taxIdFieldName, taxId);
                                // The rate is looked up for the current date, so the same tax can
                                // yield a different rate on a later run.
                                BigDecimal taxRate = EpbCommonQueryUtility.getTaxRate(orgId, taxId, new Date());
                                PropertyUtils.setProperty(target, taxRateFieldName, taxRate);
                            }
                        }
                    }
                } else {
                    // A blank tax id gets the same treatment as an unmatched one: clear it, then
                    // apply the org's default output tax if there is one.
                    PropertyUtils.setProperty(target, taxIdFieldName, EMPTY);
                    PropertyUtils.setProperty(target, taxRateFieldName, BigDecimal.ZERO);

                    // set default tax info
                    EpTax epTax = EpbCommonQueryUtility.getDefaultOutTax(orgId);
                    if (epTax != null) {
                        String taxId = epTax.getTaxId();
                        if (taxId != null && !"".equals(taxId)) {
                            PropertyUtils.setProperty(target, taxIdFieldName, taxId);
                            BigDecimal taxRate = EpbCommonQueryUtility.getTaxRate(orgId, taxId, new Date());
                            PropertyUtils.setProperty(target, taxRateFieldName, taxRate);
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
            // This catches every Throwable, including a ClassCastException from a property that is
            // not a String, so the caller never sees the failure.
            LOG.error("error in action", throwable);
        }
    }

    @Override
    public void cleanup() {
    }
}
