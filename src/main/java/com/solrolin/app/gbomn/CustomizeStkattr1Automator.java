/*
 * Resolves the display name of a first stock attribute from STKATTR1_DTL and writes it to the
 * bean's stkattr1Name property. The row is keyed by two bean values, the attribute itself and its
 * stkattr1Id, so both must already be set on the bean when action runs for the stkattr1 source
 * field. When either is blank nothing changes, and when no row matches the name becomes an empty
 * string. Query and bean errors are logged, not thrown.
 */
package com.solrolin.app.gbomn;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Automator;
import com.bririren.framework.ValueContext;
import com.bririren.framework.ValueContextUtility;
import com.bririren.persistence.LocalPersistence;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CustomizeStkattr1Automator implements Automator {

    public String getSourceFieldName() {
        return this.stkattr1FieldName;
    }

    public String[] getTargetFieldNames() {
        return new String[]{
                    this.stkattr1NameFieldName
                };
    }

    public void initialize(ValueContext[] aValueContexts) {
        applicationHome = ValueContextUtility.findApplicationHome(aValueContexts);
    }

    public void action(Object aBean, ValueContext[] aValueContexts) {


        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            // Both keys come from the bean; stkattr1Id is not a declared source field, but the
            // lookup cannot run without it.
            String stkattr1ID = (String) PropertyUtils.getProperty(aBean, this.stkattr1IdFieldName);//stkattr1Id choosed
            String stkattr1 = (String) PropertyUtils.getProperty(aBean, this.stkattr1FieldName);//stkattr1 choosed
            // All four checks must pass; e.g. stkattr1 "RED" with an empty stkattr1Id returns
            // before any database access and keeps the old name.
            if (stkattr1ID == null || stkattr1ID.length() == 0 || stkattr1 == null || stkattr1.length() == 0) {
                return; // Does not have stkattr1ID?
            }
            conn = LocalPersistence.getSharedConnection();

             String sql = "SELECT NAME FROM " +
                            "STKATTR1_DTL" +
                            " WHERE STKATTR1 = ? AND STKATTR1_ID  = ?";                                  
            ps = conn.prepareStatement(sql,
                    ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
            ps.setObject(1, stkattr1);
            ps.setObject(2, stkattr1ID);
            
            
            // Starting from "" means a lookup that finds no row still overwrites the name, with an
            // empty string rather than null.
            String value="";
            BigDecimal temp=null;

            rs = ps.executeQuery();

            if (rs.next()) {
                // A row whose NAME is SQL NULL writes null, not the empty default.
                value  = rs.getString(1);
            }

          

            // The bean is described only after the query, so the database is hit even when the
            // bean has no stkattr1Name property.
            Map fieldMap = PropertyUtils.describe(aBean);
            if (fieldMap.containsKey(this.stkattr1NameFieldName)) {
                PropertyUtils.setProperty(
                        aBean,
                        this.stkattr1NameFieldName,
                        value);
            }

        } catch (Throwable thr) {
            // Any failure, from a missing property to a query error, ends here without reaching
            // the caller.
            LOG.error("error in action", thr);
        } finally {
            LocalPersistence.closeResultSet(rs);
            LocalPersistence.closeStatement(ps);
            LocalPersistence.closeConnection(conn);
        }
    }

    public void cleanup() {
    }
    private static final Log LOG = LogFactory.getLog(CustomizeStkattr1Automator.class);
    private final String stkattr1FieldName = "stkattr1";
    private final String stkattr1NameFieldName = "stkattr1Name";
    private final String stkattr1IdFieldName = "stkattr1Id";
    private ApplicationHome applicationHome;
}
