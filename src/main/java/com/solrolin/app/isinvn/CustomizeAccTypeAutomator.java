/*
 * Reacts to a change of account type on a document bean by clearing the account id and name, then
 * dropping the payment term if that term is registered for the opposite type. A supplier type
 * checks EP_TERM for a customer ('C') term with the same id, and a customer type checks for a
 * supplier ('S') term; any other type keeps the term. The id and name are cleared only when the
 * bean exposes them. initialize must store the ApplicationHome before action runs, because action
 * reads the organisation from it.
 */
package com.solrolin.app.isinvn;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Automator;
import com.bririren.framework.ValueContext;
import com.bririren.framework.ValueContextUtility;
import com.bririren.persistence.LocalPersistence;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class CustomizeAccTypeAutomator implements Automator {

    private static final Log LOG = LogFactory.getLog(CustomizeAccTypeAutomator.class);
    private final String ACC_ID = "accId";
    private final String ACC_NAME = "accName";
    private final String ACC_TYPE = "accType";
    private final String taxIdFieldName = "taxId";
    private final String taxRateFieldName = "taxRate";
    private final String termIdFieldName = "termId";
    /**
     * CUSTOMER and SUPPLIER are matched against the bean's account type in action to pick which
     * term type to look for.
     */
    private static final String CUSTOMER = "C";
    private static final String SUPPLIER = "S";
    private static final String OUTPUTTAX = "O";
    private static final String INPUTTAX = "I";
    private final String accIdFieldName;
    private final String accNameFieldName;
    private final String accTypeFieldName;
    private ApplicationHome applicationHome;

    public CustomizeAccTypeAutomator() {
        this.accIdFieldName = ACC_ID;
        this.accNameFieldName = ACC_NAME;
        this.accTypeFieldName = ACC_TYPE;
    }

    public CustomizeAccTypeAutomator(String accIdFieldName, String accNameFieldName, String accTypeFieldName) {
        this.accIdFieldName = accIdFieldName;
        this.accNameFieldName = accNameFieldName;
        this.accTypeFieldName = accTypeFieldName;
    }

    @Override
    public String getSourceFieldName() {
        return accTypeFieldName;
    }

    @Override
    public String[] getTargetFieldNames() {
        // Tax fields are listed as targets, but action itself writes only the id, name and term.
        return new String[]{accIdFieldName, accNameFieldName, taxIdFieldName, taxRateFieldName, termIdFieldName};
    }

    @Override
    public void initialize(ValueContext[] vcs) {
        applicationHome = ValueContextUtility.findApplicationHome(vcs);
    }

    @Override
    public void action(Object bean, ValueContext[] vcs) {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            String orgId = applicationHome.getOrgId();
            // toString lets a Character or String type property compare equal to the one-letter
            // constants.
            String accType = PropertyUtils.getProperty(bean, accTypeFieldName).toString();
            
            Map beanDesc = PropertyUtils.describe(bean);

            // Clearing happens before the term check, so it takes effect even when the bean has no
            // term.
            if (beanDesc.containsKey(accIdFieldName)) {
                PropertyUtils.setProperty(bean, accIdFieldName, null);
            }
            
            if (beanDesc.containsKey(accNameFieldName)) {
                PropertyUtils.setProperty(bean, accNameFieldName, null);
            }

            // The term is read without a describe check, unlike id and name, so the bean must have
            // this property.
            String termId = (String) PropertyUtils.getProperty(bean, termIdFieldName);
            
            if (termId == null || termId.length() == 0) {
                return;
            }
            
            // clear the term if it belongs to the other account type
            if (SUPPLIER.equals(accType)) {

                con = LocalPersistence.getSharedConnection();
                LocalPersistence.closeResultSet(rs);
                LocalPersistence.closeStatement(ps);
                // A match means the term id exists as a customer term in this organisation; for
                // example, type S with term T30 defined only as type C clears the term, while T30
                // defined only as S keeps it.
                ps = con.prepareStatement("SELECT * FROM EP_TERM WHERE ORG_ID = ? AND TYPE IN ('C') AND TERM_ID = ?", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
                ps.setObject(1, orgId);
                ps.setObject(2, termId);
                rs = ps.executeQuery();
                if (rs.next()) {
                    PropertyUtils.setProperty(bean, termIdFieldName, null);
                }
            } else if (CUSTOMER.equals(accType)) {
                con = LocalPersistence.getSharedConnection();
                LocalPersistence.closeResultSet(rs);
                LocalPersistence.closeStatement(ps);
                ps = con.prepareStatement("SELECT * FROM EP_TERM WHERE ORG_ID = ? AND TYPE IN ('S') AND TERM_ID = ?", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
                ps.setObject(1, orgId);
                ps.setObject(2, termId);
                rs = ps.executeQuery();
                if (rs.next()) {
                    PropertyUtils.setProperty(bean, termIdFieldName, null);
                }
            }

        } catch (Throwable ex) {
            // Errors are logged and not rethrown; id and name may already be cleared while the
            // term stays as it was.
            LOG.error("error in action", ex);
        } finally {
            // Releases whatever the chosen branch opened; on the early return nothing was opened.
            LocalPersistence.closeResultSet(rs);
            LocalPersistence.closeStatement(ps);
            LocalPersistence.closeConnection(con);
        }
    }

    @Override
    public void cleanup() {
    }
}
