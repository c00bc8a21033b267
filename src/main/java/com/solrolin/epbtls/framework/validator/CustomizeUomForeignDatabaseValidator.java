/*
 * Checks that a bean's unit exists in STKUOM. validate reads the unit by field name and passes a
 * null or empty one with no result. Otherwise it runs a single existence query on the shared local
 * connection: a hit passes, and a miss returns an error-level Validation with the bundle message
 * and the unit. Any exception is logged and becomes a Validation carrying its message, and the
 * result set, statement and connection are closed in finally on every path.
 */
package com.solrolin.epbtls.framework.validator;

import com.bririren.framework.BundleControl;
import com.bririren.framework.Validation;
import com.bririren.framework.Validator;
import com.bririren.framework.ValueContext;
import com.bririren.persistence.LocalPersistence;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ResourceBundle;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Checks a unit against the unit table (STKUOM). A blank unit passes.
 */
public class CustomizeUomForeignDatabaseValidator implements Validator {

    private static final Log LOG = LogFactory.getLog(CustomizeUomForeignDatabaseValidator.class);
    /**
     * The error text comes from the "epbtls" bundle under MESSAGE_INVALID_UOM.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("epbtls", BundleControl.getLibBundleControl());
    private final String uomFieldName;

    public CustomizeUomForeignDatabaseValidator() {
        // Defaults to the field "uomId".
        this("uomId");
    }

    public CustomizeUomForeignDatabaseValidator(final String uomFieldName) {
        this.uomFieldName = uomFieldName;
    }

    public String[] getAssociatedFieldNames() {
        return new String[] {uomFieldName};
    }

    public String getDescription() {
        return uomFieldName;
    }

    public int getPriority() {
        return PRIORITY_LOW;
    }

    public boolean suspendOthersWhenFail() {
        return true;
    }

    public void initialize(final ValueContext[] parentValueContexts) {
    }

    public Validation validate(final Object bean, final ValueContext[] parentValueContexts) {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            // A property that is not a String fails the cast here, and that failure ends in the
            // catch below.
            final String uom = (String) PropertyUtils.getProperty(bean, uomFieldName);
            // Not trimmed, so a unit of spaces still goes to the query.
            if (uom == null || uom.length() == 0) {
                return null;
            }
            conn = LocalPersistence.getSharedConnection();
            // Only whether a row exists matters, so a forward-only, read-only result read with a
            // single next() is enough.
            stmt = conn.prepareStatement("SELECT 1 FROM STKUOM WHERE UOM_ID = ?", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
            stmt.setObject(1, uom);
            rs = stmt.executeQuery();
            if (rs.next()) {
                return null;
            }
            final Validation validation = new Validation();
            validation.setResultLevel(RESULT_LEVEL_ERROR);
            // For example, the bundle message followed by a space and "BOX".
            validation.setResultDescription(bundle.getString("MESSAGE_INVALID_UOM") + " " + uom);
            return validation;
        } catch (Throwable thr) {
            LOG.error("error validating", thr);
            final Validation validation = new Validation();
            // No result level is set here, so the level is whatever Validation starts with.
            validation.setResultDescription(thr.getMessage());
            return validation;
        } finally {
            // Also runs after the early blank return, when rs, stmt and conn are still null.
            LocalPersistence.closeResultSet(rs);
            LocalPersistence.closeStatement(stmt);
            LocalPersistence.closeConnection(conn);
        }
    }

    public void cleanup() {
    }
}
