/*
 * When a bean's tax id is set, this automator writes the tax rate for the organisation, tax id and
 * document date into the bean's rate property. It then reads the tax's account id from EP_TAX and
 * copies it to the bean. initialize must run before action, because action reads the application
 * home and document date that initialize caches. Any failure is logged rather than thrown.
 */
package com.solrolin.app.sdrnn;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Automator;
import com.bririren.framework.ValueContext;
import com.bririren.framework.ValueContextUtility;
import com.bririren.persistence.LocalPersistence;
import com.solrolin.epbett.util.EpbCommonQueryUtility;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class CustomizeOtherTaxIdAutomator implements Automator {

    private static final Log LOG = LogFactory.getLog(CustomizeOtherTaxIdAutomator.class);
    private final String taxIdFieldName = "taxId";
    private final String accIdFieldName = "accId";
    private final String taxRateFieldName = "taxRate";
    private final String docDateFieldName = "docDate";
    private ApplicationHome applicationHome;
    /**
     * Captured once per initialize call; when it is null, action skips the rate lookup.
     */
    private Date docDate;

    @Override
    public String getSourceFieldName() {
        return this.taxIdFieldName;
    }

    @Override
    public String[] getTargetFieldNames() {
        return new String[]{this.taxRateFieldName, this.accIdFieldName};
    }

    @Override
    public void initialize(ValueContext[] vc) {
        this.applicationHome = ValueContextUtility.findApplicationHome(vc);
        this.docDate = (Date) ValueContextUtility.findValue(vc, this.docDateFieldName);
    }

    @Override
    public void action(Object bean, ValueContext[] vc) {

        Connection conn = null;
        PreparedStatement stm = null;
        ResultSet rs = null;

        try {

            // The property map is used only to check that a target property exists before it is
            // set, so beans without taxRate or accId are left untouched.
            Map mD = PropertyUtils.describe(bean);
            String orgId = this.applicationHome.getOrgId();
            String taxId = (String) PropertyUtils.getProperty(bean, taxIdFieldName);
            String accId = (String) PropertyUtils.getProperty(bean, accIdFieldName);

            if (taxId == null || taxId.length() == 0) {
                return;
            }
            // The rate stays null when the organisation id or document date is missing, and a null
            // rate never overwrites the bean's current value.
            BigDecimal taxRate = orgId != null && taxId != null && taxId.length() != 0 && docDate != null ? EpbCommonQueryUtility.getTaxRate(orgId, taxId, docDate) : null;
            if (mD.containsKey(taxRateFieldName) && taxRate != null) {
                PropertyUtils.setProperty(bean, taxRateFieldName, taxRate);
            }
            // fill in the tax account only when the bean has none yet
            conn = LocalPersistence.getSharedConnection();


            stm = conn.prepareStatement("SELECT ACC_ID FROM EP_TAX WHERE TAX_ID = ? AND ORG_ID = ?", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
            stm.setObject(1, taxId);
            stm.setObject(2, orgId);
            rs = stm.executeQuery();

            // With no EP_TAX row, the account is left as it is, but any rate already written stays
            // set.
            if (!rs.next()) {
                return;
            }
            if (accId == null || accId.length() == 0) {
                if (rs.getString(1) != null) {
                    if (mD.containsKey(accIdFieldName)) {
                        PropertyUtils.setProperty(bean, accIdFieldName, rs.getString(1));
                    }
                }
            }
        } catch (Throwable ex) {
            // A failure part-way keeps whatever properties were set before it.
            LOG.error("error in action", ex);
        } finally {
            // These calls also run on the early returns, releasing resources in the reverse order
            // they were opened.
            LocalPersistence.closeResultSet(rs);
            LocalPersistence.closeStatement(stm);
            LocalPersistence.closeConnection(conn);
        }



    }

    /**
     * No state held across calls needs releasing.
     */
    public void cleanup() {
    }

}
