/*
 * Reacts to a change of the stkId property on a bean by first clearing the bean's source and
 * origin reference properties. It then looks the stock up in STKMAS by that id and, when a row
 * exists, sets grossWeight from its GROSS_WEIGHT column. Properties are read and written by name
 * through PropertyUtils, and each clearing write is guarded by a describe check, so a bean lacking
 * one of those properties is skipped rather than failing. The finally block hands the result set,
 * statement and connection to LocalPersistence on every exit, including the early returns.
 */
package com.solrolin.app.pkln;

import com.bririren.framework.Automator;
import com.bririren.framework.ValueContext;
import com.bririren.persistence.LocalPersistence;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class CustomizeStkIdAutomator implements Automator {

    public String getSourceFieldName() {
        return stkIdFieldName;
    }

    /**
     * These seven names are the properties this automator may change; grossWeight is only set when
     * a STKMAS row is found.
     */
    public String[] getTargetFieldNames() {
        return new String[]{
                oriRecKeyFieldName,
                srcCodeFieldName,
                srcDocIdFieldName,
                srcLineRecKeyFieldName,
                srcLocIdFieldName,
                srcRecKeyFieldName,
                grossWeightFieldName
            };
    }

    public void initialize(ValueContext[] valueContexts) {
    }

    public void action(Object target, ValueContext[] valueContexts) {
        Connection con = null;
        PreparedStatement stm = null;
        ResultSet rs = null;
        try {
            // A null or empty stkId returns before anything is cleared, so the bean's source
            // references survive a blanked stock id.
            String stkId = (String) PropertyUtils.getProperty(target, stkIdFieldName);
            if (stkId == null || stkId.length() == 0) {
                return;
            }

            // describe gives a map keyed by the bean's readable property names, and it is used
            // only to check which properties exist before each write.
            Map des = PropertyUtils.describe(target);
            if (des.containsKey(srcCodeFieldName)) {
                PropertyUtils.setProperty(target, srcCodeFieldName, null);
            }
            if (des.containsKey(srcDocIdFieldName)) {
                PropertyUtils.setProperty(target, srcDocIdFieldName, null);
            }
            if (des.containsKey(srcLocIdFieldName)) {
                PropertyUtils.setProperty(target, srcLocIdFieldName, null);
            }
            if (des.containsKey(srcRecKeyFieldName)) {
                PropertyUtils.setProperty(target, srcRecKeyFieldName, null);
            }
            if (des.containsKey(srcLineRecKeyFieldName)) {
                PropertyUtils.setProperty(target, srcLineRecKeyFieldName, null);
            }
            if (des.containsKey(oriRecKeyFieldName)) {
                PropertyUtils.setProperty(target, oriRecKeyFieldName, null);
            }

            // The clearing above has already happened, so an id missing from STKMAS still leaves
            // those six properties null.
            con = LocalPersistence.getSharedConnection();
            stm = con.prepareStatement("SELECT * FROM STKMAS WHERE STK_ID = ?", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
            stm.setObject(1, stkId);
            rs = stm.executeQuery();
            // With no matching row the method ends here and grossWeight keeps its old value.
            if (!rs.next()) {
                return;
            }
            
            if(des.containsKey(grossWeightFieldName)){
                BigDecimal grossWeight = rs.getBigDecimal("GROSS_WEIGHT");
                // unitWeight is read without a describe check, so a bean that has grossWeight but
                // no unitWeight property throws here and the catch below logs it.
                BigDecimal unitWeight = (BigDecimal) PropertyUtils.getProperty(target, unitWeightFieldName);
                int gRet = grossWeight == null ? 0 : grossWeight.compareTo(BigDecimal.ZERO);
                int uRet = unitWeight == null ? 0 : unitWeight.compareTo(BigDecimal.ZERO);
                // A zero or missing stock gross weight falls back to the line's unit weight when
                // that is positive. For example, 0 and 2.5 gives 2.5, while 0 and 0 keeps 0.
                // compareTo ignores scale, so 0.00 also counts as zero.
                if(gRet == 0 && uRet ==1 ){
                    grossWeight = unitWeight;
                }
                PropertyUtils.setProperty(target, grossWeightFieldName, grossWeight);
            }
            
        } catch (Throwable ex) {
            // Any Throwable from the try block is logged and not rethrown, and any property
            // cleared before the failure stays null.
            LOG.error("error in action", ex);
        } finally {
            LocalPersistence.closeResultSet(rs);
            LocalPersistence.closeStatement(stm);
            LocalPersistence.closeConnection(con);
        }
    }

    public void cleanup() {
    }
    
    private static final Log LOG = LogFactory.getLog(CustomizeStkIdAutomator.class);
    /**
     * These are bean property names; STKMAS column names appear only in the SQL and the
     * getBigDecimal call.
     */
    private final String stkIdFieldName = "stkId";
    private final String oriRecKeyFieldName = "oriRecKey";
    private final String srcCodeFieldName = "srcCode";
    private final String srcDocIdFieldName = "srcDocId";
    private final String srcLocIdFieldName = "srcLocId";
    private final String srcRecKeyFieldName = "srcRecKey";
    private final String srcLineRecKeyFieldName = "srcLineRecKey";
    private static final String unitWeightFieldName = "unitWeight";
    private static final String grossWeightFieldName = "grossWeight";
}
