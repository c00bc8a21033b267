/*
 * Checks a bean's docDate against FPERIOD: the date passes when a period of the bean's
 * organisation covers it. initialize keeps the ApplicationHome found in the parent contexts,
 * validate falls back to its org when the bean's orgId is blank, and cleanup drops it again. That
 * fallback only works after initialize has run. A null result means pass; otherwise a Validation
 * carries an error or the failure text.
 */
package com.solrolin.epbtls.framework.validator;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.BundleControl;
import com.bririren.framework.Validation;
import com.bririren.framework.Validator;
import com.bririren.framework.ValueContext;
import com.bririren.framework.ValueContextUtility;
import com.bririren.persistence.LocalPersistence;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;
import java.util.Map;
import java.util.ResourceBundle;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The document date must fall in a financial period (FPERIOD) of the document's organisation (the
 * bean's orgId, else the home organisation). A blank date passes.
 */
public class DocDateValidator implements Validator {

    private static final Log LOG = LogFactory.getLog(DocDateValidator.class);
    private static final String PROPERTY_DOC_DATE = "docDate";
    private static final String PROPERTY_ORG_ID = "orgId";
    private final ResourceBundle bundle = ResourceBundle.getBundle("epbtls", BundleControl.getLibBundleControl());
    private ApplicationHome applicationHome;

    public String[] getAssociatedFieldNames() {
        return new String[] {PROPERTY_DOC_DATE};
    }

    public String getDescription() {
        return PROPERTY_DOC_DATE;
    }

    public int getPriority() {
        return PRIORITY_LOW;
    }

    public boolean suspendOthersWhenFail() {
        return false;
    }

    public void initialize(final ValueContext[] parentValueContexts) {
        // With no parent contexts there is no home organisation, so a bean with a blank orgId is
        // queried with that blank or null value as it is.
        applicationHome = parentValueContexts == null ? null : ValueContextUtility.findApplicationHome(parentValueContexts);
    }

    public Validation validate(final Object bean, final ValueContext[] parentValueContexts) {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            // A missing docDate returns at once, before the organisation or the database is
            // consulted.
            final Date docDate = (Date) PropertyUtils.getProperty(bean, PROPERTY_DOC_DATE);
            if (docDate == null) {
                return null;
            }
            // describe reads all of the bean's properties into a map, and orgId is cast from it as
            // a String. A bean without that property yields null here and takes the home
            // organisation.
            final Map description = PropertyUtils.describe(bean);
            String orgId = (String) description.get(PROPERTY_ORG_ID);
            if ((orgId == null || orgId.length() == 0) && applicationHome != null) {
                orgId = applicationHome.getOrgId();
            }
            final java.sql.Date sqlDocDate = new java.sql.Date(docDate.getTime());
            conn = LocalPersistence.getSharedConnection();
            // Both bounds are inclusive, so a period whose START_DATE or END_DATE equals the
            // document date still covers it. One matching row is enough.
            stmt = conn.prepareStatement("SELECT 1 FROM FPERIOD WHERE ORG_ID = ? AND START_DATE <= ? AND END_DATE >= ?",
                    ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
            stmt.setObject(1, orgId);
            stmt.setObject(2, sqlDocDate);
            stmt.setObject(3, sqlDocDate);
            rs = stmt.executeQuery();
            if (rs.next()) {
                return null;
            }
            final Validation validation = new Validation();
            validation.setResultLevel(RESULT_LEVEL_ERROR);
            validation.setResultDescription(bundle.getString("MESSAGE_INVALID_DOC_DATE"));
            return validation;
        } catch (Throwable thr) {
            LOG.error("error validating", thr);
            final Validation validation = new Validation();
            validation.setResultDescription(thr.getMessage());
            return validation;
        } finally {
            LocalPersistence.closeResultSet(rs);
            LocalPersistence.closeStatement(stmt);
            LocalPersistence.closeConnection(conn);
        }
    }

    public void cleanup() {
        applicationHome = null;
    }
}
