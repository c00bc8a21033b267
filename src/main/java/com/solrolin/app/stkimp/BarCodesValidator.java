/*
 * Validates a comma-separated barcode field against stock data with one prepared statement reused
 * for every code. Codes are trimmed, blank pieces are skipped, repeats fail, and each remaining
 * code is looked up until the first conflict. A null return means the bean passes, and the
 * statement, result set and connection are closed in finally.
 */
package com.solrolin.app.stkimp;

import com.bririren.framework.Validation;
import com.bririren.framework.ValueContext;
import com.bririren.framework.Validator;
import com.bririren.persistence.LocalPersistence;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The barcode field may hold several codes separated by commas. Each must appear once, and none may
 * already be the id or a barcode (STKMAS, BARCODEMAS) of another stock item. A blank field passes.
 */
class BarCodesValidator implements Validator {

    private static final Log LOG = LogFactory.getLog(BarCodesValidator.class);
    private static final String PROPERTY_BARCODE = "barcode";
    private static final String PROPERTY_STK_ID = "stkId";

    /**
     * Only the barcode field is tied to this validator, and it runs at low priority without
     * suspending other validators.
     */
    public String[] getAssociatedFieldNames() {
        return new String[]{PROPERTY_BARCODE};
    }

    public String getDescription() {
        return PROPERTY_BARCODE;
    }

    public int getPriority() {
        return PRIORITY_LOW;
    }

    public boolean suspendOthersWhenFail() {
        return false;
    }

    public void initialize(ValueContext[] parentValueContexts) {
    }

    public Validation validate(Object bean, ValueContext[] parentValueContexts) {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            final String barcodes = (String) PropertyUtils.getProperty(bean, PROPERTY_BARCODE);
            // A null or blank field passes at once, before any connection is opened.
            if (barcodes == null || barcodes.trim().length() == 0) {
                return null;
            }
            final String stkId = (String) PropertyUtils.getProperty(bean, PROPERTY_STK_ID);
            final Set<String> seen = new HashSet<String>();
            conn = LocalPersistence.getSharedConnection();
            // One statement checks both tables: a STKMAS row whose STK_ID or BARCODE equals the
            // code, and a BARCODEMAS row with that barcode. Both halves exclude the bean's own
            // stkId, so five parameters are bound for each code.
            stmt = conn.prepareStatement("SELECT STK_ID FROM STKMAS WHERE (STK_ID = ? OR BARCODE = ?) AND STK_ID <> ? UNION ALL SELECT STK_ID FROM BARCODEMAS WHERE BARCODE = ? AND STK_ID <> ?");
            // For example "A, B,,A" yields A, then B, then an empty piece that is skipped, then A
            // again, which fails as repeated before any query runs for it.
            for (String barcode : barcodes.split(",")) {
                final String code = barcode.trim();
                if (code.length() == 0) {
                    continue;
                }
                if (!seen.add(code)) {
                    return error("Barcode " + code + " is repeated");
                }
                // A null stkId is bound as a string instead of SQL NULL; with NULL, STK_ID <> ?
                // would never be true in SQL and every match would be hidden.
                final String ownStkId = stkId == null ? "" : stkId;
                stmt.setString(1, code);
                stmt.setString(2, code);
                stmt.setString(3, ownStkId);
                stmt.setString(4, code);
                stmt.setString(5, ownStkId);
                rs = stmt.executeQuery();
                // The first conflicting row fails the whole field and names the stock item that
                // owns the code; codes after it are not checked.
                if (rs.next()) {
                    return error("Barcode " + code + " belongs to stock item " + rs.getString(1));
                }
                // Each result set is closed before the next execute, and rs is reset so finally
                // does not close it again.
                LocalPersistence.closeResultSet(rs);
                rs = null;
            }
            return null;
        } catch (Throwable thr) {
            LOG.error("error validating", thr);
            // A thrown error becomes a Validation carrying the exception message, but unlike error
            // it sets no result level.
            final Validation validation = new Validation();
            validation.setResultDescription(thr.getMessage());
            return validation;
        } finally {
            LocalPersistence.closeResultSet(rs);
            LocalPersistence.closeStatement(stmt);
            LocalPersistence.closeConnection(conn);
        }
    }

    /**
     * Builds a failing result at RESULT_LEVEL_ERROR with the given text.
     */
    private static Validation error(String description) {
        final Validation validation = new Validation();
        validation.setResultLevel(RESULT_LEVEL_ERROR);
        validation.setResultDescription(description);
        return validation;
    }

    public void cleanup() {
    }
}
