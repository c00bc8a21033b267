/*
 * Copies several descriptive columns of a stock record from STKMAS onto a bean once its stock id
 * is chosen. getTargetFieldNames declares the eight bean properties this may overwrite. action
 * looks the id up and writes each column to its matching property, skipping properties the bean
 * does not have. Unlike the customer lookup, no organisation filter is applied, and a blank id
 * leaves the existing targets untouched rather than clearing them. Errors are logged and
 * swallowed, so the bean can end up partly filled when a later setter fails.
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

public class CustomizeStkIdAutomator implements Automator {

    public String getSourceFieldName() {
        return this.stkIdFieldName;
    }

    public String[] getTargetFieldNames() {
        // These are the same eight constants that action writes, listed in a different order from
        // the writes.
        return new String[]{this.stkattr1IdFieldName, this.stkattr2IdFieldName, this.stkattr3IdFieldName, this.uomIdFieldName, this.brandIdFieldName, this.stkNameFieldName, this.stkModelFieldName, this.stkNameLangFieldName};
    }

    public void initialize(ValueContext[] aValueContexts) {
        applicationHome = ValueContextUtility.findApplicationHome(aValueContexts);
    }

    public void action(Object aBean, ValueContext[] aValueContexts) {


        Connection connection = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            // The cast requires a String-typed stkId property; anything else fails into the catch
            // block.
            String stkId = (String) PropertyUtils.getProperty(aBean, this.stkIdFieldName);//stkmas_id choosed
            Map fieldMap = PropertyUtils.describe(aBean);
            // Returning here leaves every target as it was, e.g. clearing stkId does not blank
            // name or uomId.
            if (stkId == null || stkId.length() == 0) {
                return;
            }
            connection = LocalPersistence.getSharedConnection();

            final String sql = "SELECT * "
                    + "FROM STKMAS "
                    + "WHERE STK_ID = ?";
            // Forward-only, read-only is enough because the single row is read once and never
            // updated.
            ps = connection.prepareStatement(sql,
                    ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
            // STK_ID alone selects the row; if several rows share the id, only the first one
            // returned is used.
            ps.setObject(1, stkId);

            rs = ps.executeQuery();

            // No matching stock leaves all targets unchanged.
            if (!rs.next()) {
                return;
            }

            // Each column is read even when the bean lacks the matching property, because only the
            // write is guarded. A bad column name therefore stops the action at that point, after
            // the earlier properties were already set.
            String stkattr1Id = rs.getString("STKATTR1_ID");
            if (fieldMap.containsKey(this.stkattr1IdFieldName)) {
                PropertyUtils.setProperty(
                        aBean,
                        this.stkattr1IdFieldName,
                        stkattr1Id);
            }

            String stkattr2Id = rs.getString("STKATTR2_ID");
            if (fieldMap.containsKey(this.stkattr2IdFieldName)) {
                PropertyUtils.setProperty(
                        aBean,
                        this.stkattr2IdFieldName,
                        stkattr2Id);
            }

            String stkattr3Id = rs.getString("STKATTR3_ID");
            if (fieldMap.containsKey(this.stkattr3IdFieldName)) {
                PropertyUtils.setProperty(
                        aBean,
                        this.stkattr3IdFieldName,
                        stkattr3Id);
            }

            // NAME, MODEL and NAME_LANG go to the bean's plain name, model and nameLang
            // properties, so a bean's own name property is replaced by the stock name.
            String stkName = rs.getString("NAME");
            if (fieldMap.containsKey(this.stkNameFieldName)) {
                PropertyUtils.setProperty(
                        aBean,
                        this.stkNameFieldName,
                        stkName);
            }

            String stkModel = rs.getString("MODEL");
            if (fieldMap.containsKey(this.stkModelFieldName)) {
                PropertyUtils.setProperty(
                        aBean,
                        this.stkModelFieldName,
                        stkModel);
            }

            String stkNamelang = rs.getString("NAME_LANG");
            if (fieldMap.containsKey(this.stkNameLangFieldName)) {
                PropertyUtils.setProperty(
                        aBean,
                        this.stkNameLangFieldName,
                        stkNamelang);
            }

            String uomId = rs.getString("UOM_ID");
            if (fieldMap.containsKey(this.uomIdFieldName)) {
                PropertyUtils.setProperty(
                        aBean,
                        this.uomIdFieldName,
                        uomId);
            }

            String brandId = rs.getString("BRAND_ID");
            if (fieldMap.containsKey(this.brandIdFieldName)) {
                PropertyUtils.setProperty(
                        aBean,
                        this.brandIdFieldName,
                        brandId);
            }

        } catch (Throwable thr) {
            // Because a failure stops at the first bad column, the bean may hold a mix of new and
            // old values when this is logged.
            LOG.error("error in action", thr);
        } finally {
            // Reached on every return path, including the blank-id and not-found returns.
            LocalPersistence.closeResultSet(rs);
            LocalPersistence.closeStatement(ps);
            LocalPersistence.closeConnection(connection);
        }
    }

    public void cleanup() {
    }
    private static final Log LOG = LogFactory.getLog(CustomizeStkIdAutomator.class);
    /**
     * These bean property names are fixed per instance; changing one changes which property is
     * read or written.
     */
    private final String stkIdFieldName = "stkId";
    private final String stkNameFieldName = "name";
    private final String stkModelFieldName = "model";
    private final String stkNameLangFieldName = "nameLang";
    private final String orgIdFieldName = "orgId";
    private final String locIdFieldName = "locId";
    private final String stkattr1IdFieldName = "stkattr1Id";
    private final String stkattr2IdFieldName = "stkattr2Id";
    private final String stkattr3IdFieldName = "stkattr3Id";
    private final String uomIdFieldName = "uomId";
    private final String brandIdFieldName = "brandId";
    private ApplicationHome applicationHome;
}
