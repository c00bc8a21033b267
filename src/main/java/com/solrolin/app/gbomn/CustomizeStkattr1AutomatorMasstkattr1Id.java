/*
 * Looks up a first stock attribute's name in STKATTR1_DTL like the bean-keyed variant, but takes
 * the stkattr1Id key from the value contexts instead of from the bean. initialize reads that id
 * once and keeps it in a field, so every later action call uses the same id, and initialize must
 * come before action. Without initialize the field stays null and action does nothing. The
 * constructors let callers choose which bean properties act as the attribute source and as the
 * name target.
 */
package com.solrolin.app.gbomn;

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

class CustomizeStkattr1AutomatorMasstkattr1Id implements Automator {

    /**
     * Configurable pair: stkattr1 names the bean property holding the attribute, and name is the
     * property that receives the looked-up name.
     */
    public CustomizeStkattr1AutomatorMasstkattr1Id(String stkattr1,String name){
        stkattr1FieldName =stkattr1;
        nameFieldName=name;
    }
    /**
     * Field initializers run before this body, so STKATTR1 and NAME are already set, giving the
     * defaults "stkattr1" and "name".
     */
    public CustomizeStkattr1AutomatorMasstkattr1Id(){
        stkattr1FieldName =STKATTR1;
        nameFieldName=NAME;
    }

    public String getSourceFieldName() {
        return this.stkattr1FieldName;
    }

    public String[] getTargetFieldNames() {
        return new String[]{
                    this.nameFieldName
                };
    }

    public void initialize(ValueContext[] aValueContexts) {
        // The cast needs the context value to be a String; a different type throws from
        // initialize, outside any catch here.
        masStkattr1Id = (String)ValueContextUtility.findValue(aValueContexts, masStkattr1IdFieldName);
    }

    public void action(Object aBean, ValueContext[] aValueContexts) {


        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            
            String stkattr1 = (String) PropertyUtils.getProperty(aBean, this.stkattr1FieldName);//stkattr1 choosed
            // A missing context id or a blank attribute skips the lookup and leaves the target as
            // it was.
            if (masStkattr1Id == null || masStkattr1Id.length() == 0 || stkattr1 == null || stkattr1.length() == 0) {
                return; // Does not have stkattr1ID?
            }
            conn = LocalPersistence.getSharedConnection();

             String sql = "SELECT NAME FROM " +
                            "STKATTR1_DTL" +
                            " WHERE STKATTR1 = ? AND STKATTR1_ID  = ?";                                  
            ps = conn.prepareStatement(sql,
                    ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
            ps.setObject(1, stkattr1);
            ps.setObject(2, masStkattr1Id);
            
            
            // If no row matches, an empty string is written over the target.
            String value="";
            BigDecimal temp=null;

            rs = ps.executeQuery();

            if (rs.next()) {
                value  = rs.getString(1);
            }

          

            // Only beans exposing the configured target property get written; the database is
            // queried either way.
            Map fieldMap = PropertyUtils.describe(aBean);
            if (fieldMap.containsKey(this.nameFieldName)) {
                PropertyUtils.setProperty(
                        aBean,
                        this.nameFieldName,
                        value);
            }

        } catch (Throwable thr) {
            LOG.error("error in action", thr);
        } finally {
            LocalPersistence.closeResultSet(rs);
            LocalPersistence.closeStatement(ps);
            LocalPersistence.closeConnection(conn);
        }
    }

    public void cleanup() {
    }
    private static final Log LOG = LogFactory.getLog(CustomizeStkattr1AutomatorMasstkattr1Id.class);
    private final String STKATTR1 = "stkattr1";
    private final String NAME = "name";
    /**
     * Protected and final, each set once by whichever constructor ran.
     */
    protected final String stkattr1FieldName ;
    protected final String nameFieldName ;
    private final String masStkattr1IdFieldName = "stkattr1Id";
    /**
     * Cached from initialize and shared by every action call on this instance.
     */
    private String masStkattr1Id;
}
