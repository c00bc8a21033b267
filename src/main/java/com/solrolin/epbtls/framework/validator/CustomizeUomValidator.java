/*
 * Checks a bean's unit against its stock item with up to two queries on the shared local
 * connection. The first reads STKMAS.UOM_ID for the stock id and passes when no item is found or
 * its own unit matches. The second looks for the stock id and unit pair in STKMAS_UOM and passes
 * on a hit, and a miss returns an error-level Validation with the bundle message and the unit.
 * Exceptions are logged and returned as a Validation holding their message, and finally closes the
 * last result set, statement and connection.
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
 * Checks a unit against the stock item: it must be the item's own unit (STKMAS.UOM_ID) or one of
 * the item's extra units (STKMAS_UOM). A blank unit or stock id, or an unknown stock item, passes.
 */
public class CustomizeUomValidator implements Validator {

    private static final Log LOG = LogFactory.getLog(CustomizeUomValidator.class);
    private final ResourceBundle bundle = ResourceBundle.getBundle("epbtls", BundleControl.getLibBundleControl());
    private final String stkIdFieldName;
    private final String uomFieldName;

    public CustomizeUomValidator() {
        // Defaults to the fields "stkId" and "uom".
        this("stkId", "uom");
    }

    public CustomizeUomValidator(final String stkIdFieldName, final String uomFieldName) {
        this.stkIdFieldName = stkIdFieldName;
        this.uomFieldName = uomFieldName;
    }

    /**
     * Only the unit field is reported, though validate also reads the stock id field.
     */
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
            // Both properties are cast to String; any other type fails here and lands in the
            // catch.
            final String stkId = (String) PropertyUtils.getProperty(bean, stkIdFieldName);
            final String uom = (String) PropertyUtils.getProperty(bean, uomFieldName);
            // Either value blank passes before any database work is done.
            if (stkId == null || stkId.length() == 0 || uom == null || uom.length() == 0) {
                return null;
            }
            conn = LocalPersistence.getSharedConnection();
            // Fetches the item's own unit; equals is case-sensitive, so "pcs" against "PCS" goes
            // on to the second query.
            stmt = conn.prepareStatement("SELECT UOM_ID FROM STKMAS WHERE STK_ID = ?", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
            stmt.setObject(1, stkId);
            rs = stmt.executeQuery();
            // an unknown stock item is left to the stock id's own check
            if (!rs.next() || uom.equals(rs.getString(1))) {
                return null;
            }
            // The first result set and statement are closed here because the variables are reused;
            // finally only closes the last ones assigned.
            LocalPersistence.closeResultSet(rs);
            LocalPersistence.closeStatement(stmt);
            // Looks for the unit among the item's extra units.
            stmt = conn.prepareStatement("SELECT 1 FROM STKMAS_UOM WHERE STK_ID = ? AND UOM_ID = ?", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
            stmt.setObject(1, stkId);
            stmt.setObject(2, uom);
            rs = stmt.executeQuery();
            if (rs.next()) {
                return null;
            }
            // For example, an item with own unit "PCS" and extra unit "BOX" passes "PCS" on the
            // first query and "BOX" on the second, while "CTN" reaches this error.
            final Validation validation = new Validation();
            validation.setResultLevel(RESULT_LEVEL_ERROR);
            validation.setResultDescription(bundle.getString("MESSAGE_INVALID_UOM") + " " + uom);
            return validation;
        } catch (Throwable thr) {
            LOG.error("error validating", thr);
            // No result level is set, unlike the miss above; the description is the exception's
            // message.
            final Validation validation = new Validation();
            validation.setResultDescription(thr.getMessage());
            return validation;
        } finally {
            // Closes the second query's result set and statement when it ran, otherwise the
            // first's.
            LocalPersistence.closeResultSet(rs);
            LocalPersistence.closeStatement(stmt);
            LocalPersistence.closeConnection(conn);
        }
    }

    public void cleanup() {
    }
}
