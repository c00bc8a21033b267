/*
 * Fills stkattr2Name on a bean with the NAME of the STKATTR2_DTL row matching the bean's stkattr2
 * and stkattr2Id values. The framework is told that stkattr2 is the source and stkattr2Name the
 * only target. action reads both keys from the bean at call time, runs the query, then writes the
 * name only if the bean has that property. Blank keys leave the bean unchanged, an unmatched pair
 * sets an empty name, and every exception ends in the log.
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

public class CustomizeStkattr2Automator implements Automator {

    public String getSourceFieldName() {
        return this.stkattr2FieldName;
    }

    public String[] getTargetFieldNames() {
        return new String[]{
                    this.stkattr2NameFieldName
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
            // A bean without a String stkattr2Id property fails here, and the failure is only
            // logged.
            String stkattr2ID = (String) PropertyUtils.getProperty(aBean, this.stkattr2IdFieldName);//stkattr2Id choosed
            String stkattr2 = (String) PropertyUtils.getProperty(aBean, this.stkattr2FieldName);//stkattr2 choosed
            // If either key is blank, e.g. stkattr2Id "", this returns before opening a connection
            // and keeps the previous name.
            if (stkattr2ID == null || stkattr2ID.length() == 0 || stkattr2 == null || stkattr2.length() == 0) {
                return; // Does not have stkattr2ID?
            }
            conn = LocalPersistence.getSharedConnection();

             String sql = "SELECT NAME FROM " +
                            "STKATTR2_DTL" +
                            " WHERE STKATTR2 = ? AND STKATTR2_ID  = ?";                                  
            ps = conn.prepareStatement(sql,
                    ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
            ps.setObject(1, stkattr2);
            ps.setObject(2, stkattr2ID);
            
            
            // Default used when no row matches, so a stale name is replaced by "".
            String value="";

            rs = ps.executeQuery();

            if (rs.next()) {
                // Only the first matching row is used; a NULL NAME gives null.
                value  = rs.getString(1);
            }

          

            // The property check comes after the query, so a bean lacking stkattr2Name still costs
            // one lookup.
            Map fieldMap = PropertyUtils.describe(aBean);
            if (fieldMap.containsKey(this.stkattr2NameFieldName)) {
                PropertyUtils.setProperty(
                        aBean,
                        this.stkattr2NameFieldName,
                        value);
            }

        } catch (Throwable thr) {
            LOG.error("error in action", thr);
        } finally {
            // Runs for the early returns too; handles not yet opened are passed as null.
            LocalPersistence.closeResultSet(rs);
            LocalPersistence.closeStatement(ps);
            LocalPersistence.closeConnection(conn);
        }
    }

    public void cleanup() {
    }
    private static final Log LOG = LogFactory.getLog(CustomizeStkattr2Automator.class);
    private final String stkattr2FieldName = "stkattr2";
    private final String stkattr2NameFieldName = "stkattr2Name";
    private final String stkattr2IdFieldName = "stkattr2Id";
    private ApplicationHome applicationHome;
}
