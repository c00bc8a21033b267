/*
 * Fills one flag property of a row object from the database. The constructor's field name picks
 * which STKMAS_ORG control-flag column to read. action takes the row's stkId and orgId, joins
 * STKMAS with STKMAS_ORG and writes that column's first character back into the same property.
 * Because source and target are the same name, the field both triggers and receives the update.
 * initialize and cleanup do nothing, so each action call opens and closes its own JDBC resources.
 */
package com.solrolin.app.stkmasorga;

import com.bririren.framework.Automator;
import com.bririren.framework.ValueContext;
import com.bririren.persistence.LocalPersistence;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class CustomizeFieldsAutomator implements Automator {

    private static final Log LOG = LogFactory.getLog(CustomizeFieldsAutomator.class);
    private static final String PROPERTIES_HAVE_TRANSACTIONS = "haveTransactions";
    private static final String PROPERTIES_BATCH1_CONT_FLG = "batch1ContFlg";
    private static final String PROPERTIES_BATCH2_CONT_FLG = "batch2ContFlg";
    private static final String PROPERTIES_BATCH3_CONT_FLG = "batch3ContFlg";
    private static final String PROPERTIES_BATCH4_CONT_FLG = "batch4ContFlg";
    private static final String PROPERTIES_SRN_CONT_FLG = "srnContFlg";
    /**
     * Used as both source and target property; only the five flag names below map to a column, and
     * any other value makes action a no-op.
     */
    private final String fieldName;

    public CustomizeFieldsAutomator(String fieldName) {
        this.fieldName = fieldName;
    }

    @Override
    public String getSourceFieldName() {
        return fieldName;
    }
    private static final String PROPERTIES_STK_ID = "stkId";
    private static final String PROPERTIES_ORG_ID = "orgId";

    @Override
    public String[] getTargetFieldNames() {
        return new String[]{fieldName};
    }

    @Override
    public void initialize(ValueContext[] vcs) {
    }

    @Override
    public void action(Object rowObject, ValueContext[] valueContexts) {
        Connection connection = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            String stkId = (String) PropertyUtils.getProperty(rowObject, PROPERTIES_STK_ID);
            String orgId = (String) PropertyUtils.getProperty(rowObject, PROPERTIES_ORG_ID);

            // Both keys are needed for the join, so a blank or missing one leaves the row
            // unchanged.
            if (stkId == null || stkId.length() == 0 || orgId == null || orgId.length() == 0) {
                return;
            }

            String colName = null;


            // For example "batch2ContFlg" maps to BATCH2_CONT_FLG, while an unmatched name gives
            // null and returns before any database work. Only these fixed literals are ever
            // concatenated into the SQL.
            colName = PROPERTIES_BATCH1_CONT_FLG.equals(fieldName) ? "BATCH1_CONT_FLG"
                    : PROPERTIES_BATCH2_CONT_FLG.equals(fieldName) ? "BATCH2_CONT_FLG"
                    : PROPERTIES_BATCH3_CONT_FLG.equals(fieldName) ? "BATCH3_CONT_FLG"
                    : PROPERTIES_BATCH4_CONT_FLG.equals(fieldName) ? "BATCH4_CONT_FLG"
                    : PROPERTIES_SRN_CONT_FLG.equals(fieldName) ? "SRN_CONT_FLG"
                    : null;

            if (colName == null || colName.length() == 0) {
                return;
            }

            connection = LocalPersistence.getSharedConnection();
            ps = connection.prepareStatement("SELECT A." + "HAVE_TRANSACTIONS" + ", B." + colName
                    + " FROM STKMAS A, STKMAS_ORG B"
                    + " WHERE A.STK_ID = ? AND B.ORG_ID = ?"
                    + " AND A.STK_ID = B.STK_ID", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);

            ps.setObject(1, stkId);
            ps.setObject(2, orgId);

            rs = ps.executeQuery();

            // describe lists the bean's properties; checking the key below keeps setProperty from
            // being called for a property the row does not have.
            Map mapmd = PropertyUtils.describe(rowObject);


            // With no matching join row the flag falls back to 'N'. A row whose HAVE_TRANSACTIONS
            // is not 'Y' leaves the field as it was.
            if (!rs.next()) {
                if (mapmd.containsKey(fieldName)) {
                    PropertyUtils.setProperty(rowObject, fieldName, new Character('N'));
                }
            } else {
                // Only the first character of each column is used; a null or empty column value
                // throws here and ends in the catch with the row unchanged.
                Character haveTransactions = rs.getString("HAVE_TRANSACTIONS").charAt(0);
                if (Character.valueOf('Y').equals(haveTransactions)) {
                    Character setValue = rs.getString(colName).charAt(0);
                    if (mapmd.containsKey(fieldName)) {
                        PropertyUtils.setProperty(rowObject, fieldName, setValue);
                    }
                }
            }
        } catch (Throwable ex) {
            // Any failure, from reflection or SQL, is only logged, so the caller never sees an
            // exception.
            LOG.error("error in action", ex);
        } finally {
            // The finally block also runs after the early returns above, so these calls may
            // receive nulls for resources that were never opened.
            LocalPersistence.closeResultSet(rs);
            LocalPersistence.closeStatement(ps);
            LocalPersistence.closeConnection(connection);
        }
    }

    @Override
    public void cleanup() {
    }
}
