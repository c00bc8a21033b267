/*
 * Writes the NAME of the matching STKATTR3_DTL row into the bean's stkattr3Name property, keyed by
 * the bean's stkattr3 and stkattr3Id values. It follows the same steps as the first and second
 * attribute lookups, with its own table and property names: read both keys from the bean, query,
 * then write only if the target exists. No match yields an empty name, blank keys change nothing,
 * and errors are logged.
 */
package com.solrolin.app.gbomn;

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

public class CustomizeStkattr3Automator implements Automator {

    public String getSourceFieldName() {
        return this.stkattr3FieldName;
    }

    public String[] getTargetFieldNames() {
        return new String[]{
                    this.stkattr3NameFieldName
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
            // Both values must be Strings; any other property type, or a missing property, ends in
            // the catch.
            String stkattr3ID = (String) PropertyUtils.getProperty(aBean, this.stkattr3IdFieldName);//stkattr3Id choosed
            String stkattr3 = (String) PropertyUtils.getProperty(aBean, this.stkattr3FieldName);//stkattr3 choosed
            // Example: stkattr3 "L" with stkattr3Id "A" passes and runs the query; if either is
            // null or "", this returns with stkattr3Name untouched.
            if (stkattr3ID == null || stkattr3ID.length() == 0 || stkattr3 == null || stkattr3.length() == 0) {
                return; // Does not have stkattr3ID?
            }
            conn = LocalPersistence.getSharedConnection();

             // Matching on both columns ties the name to this id; if the pair still matches
             // several rows, only the first returned is used.
             String sql = "SELECT NAME FROM " +
                            "STKATTR3_DTL" +
                            " WHERE STKATTR3 = ? AND STKATTR3_ID  = ?";                                  
            ps = conn.prepareStatement(sql,
                    ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
            ps.setObject(1, stkattr3);
            ps.setObject(2, stkattr3ID);
            
            
            // On a not-found result, stkattr3Name becomes "" rather than keeping its old value.
            String value="";

            rs = ps.executeQuery();

            if (rs.next()) {
                value  = rs.getString(1);
            }

          

            // Describing the bean after the query means the lookup runs even for beans without the
            // target.
            Map fieldMap = PropertyUtils.describe(aBean);
            if (fieldMap.containsKey(this.stkattr3NameFieldName)) {
                PropertyUtils.setProperty(
                        aBean,
                        this.stkattr3NameFieldName,
                        value);
            }

        } catch (Throwable thr) {
            // The exception is swallowed here, so one failed lookup does not reach the caller.
            LOG.error("error in action", thr);
        } finally {
            // Executed on every exit, early returns included.
            LocalPersistence.closeResultSet(rs);
            LocalPersistence.closeStatement(ps);
            LocalPersistence.closeConnection(conn);
        }
    }

    public void cleanup() {
    }
    private static final Log LOG = LogFactory.getLog(CustomizeStkattr3Automator.class);
    private final String stkattr3FieldName = "stkattr3";
    private final String stkattr3NameFieldName = "stkattr3Name";
    private final String stkattr3IdFieldName = "stkattr3Id";
    private ApplicationHome applicationHome;
}
