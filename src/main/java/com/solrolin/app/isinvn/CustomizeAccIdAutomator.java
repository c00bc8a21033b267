/*
 * Fills in a document bean's account-dependent fields when its account id changes. It looks the
 * account up in CSACCMAS by id, organisation and the bean's account type, and copies the name.
 * Only for supplier accounts does it go on to read the SUPPLIER row and default currency, exchange
 * rate, tax code, tax rate, tax flag, employee, department, payment term and delivery date. Each
 * target is written only when the bean exposes that property, so one automator serves beans with
 * different field sets. initialize must run before action, because action reads the organisation
 * and user from the stored ApplicationHome; JDBC resources are released in the finally block and
 * errors are logged rather than thrown.
 */
package com.solrolin.app.isinvn;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Automator;
import com.bririren.framework.ValueContext;
import com.bririren.framework.ValueContextUtility;
import com.bririren.persistence.LocalPersistence;
import com.bririren.persistence.utl.BusinessUtility;
import com.bririren.pst.entity.EpTax;
import com.bririren.pst.entity.SupplierMgr;
import com.solrolin.epbett.bean.TermsInfoBean;
import com.solrolin.epbett.util.EpbCommonQueryUtility;
import com.solrolin.epbett.util.EpbCommonSysUtility;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class CustomizeAccIdAutomator implements Automator {

    private static final Log LOG = LogFactory.getLog(CustomizeAccIdAutomator.class);
    private final String orgIdFieldName = "orgId";
    private final String ACC_ID = "accId";
    private final String ACC_NAME = "accName";
    private final String ACC_TYPE = "accType";
    private final String docDateFieldName = "docDate";
    private final String dlyDateFieldName = "dlyDate";
    private final String currIdFieldName = "currId";
    private final String currRateFieldName = "currRate";
    private final String taxIdFieldName = "taxId";
    private final String taxRateFieldName = "taxRate";
    private final String taxFlgFieldName = "taxFlg";
    private final String empIdFieldName = "empId";
    private final String deptIdFieldName = "deptId";
    private final String termIdFieldName = "termId";
    /**
     * Account type value that marks a supplier; the same bean value is also bound as CS_FLG in the
     * account query.
     */
    private static final String SUPPLIER = "S";
    /**
     * Property names set by the constructors; the no-argument constructor uses accId, accName and
     * accType.
     */
    private final String accIdFieldName;
    private final String accNameFieldName;
    private final String accTypeFieldName;
    /**
     * Set by initialize and dereferenced at the start of action, so initialize must be called
     * first.
     */
    private ApplicationHome applicationHome;

    public CustomizeAccIdAutomator() {
        this.accIdFieldName = ACC_ID;
        this.accNameFieldName = ACC_NAME;
        this.accTypeFieldName = ACC_TYPE;
    }

    /**
     * Lets a bean with differently named account properties reuse the same logic; every other
     * property name stays fixed.
     */
    public CustomizeAccIdAutomator(String accIdFieldName, String accNameFieldName, String accTypeFieldName) {
        this.accIdFieldName = accIdFieldName;
        this.accNameFieldName = accNameFieldName;
        this.accTypeFieldName = accTypeFieldName;
    }

    @Override
    public String getSourceFieldName() {
        return accIdFieldName;
    }

    @Override
    public String[] getTargetFieldNames() {
        // Lists the properties action may write; the account id is the source, and docDate is only
        // read.
        return new String[]{accNameFieldName, currIdFieldName, currRateFieldName, taxIdFieldName, taxFlgFieldName, taxRateFieldName, empIdFieldName, deptIdFieldName, termIdFieldName, dlyDateFieldName};
    }

    @Override
    public void initialize(ValueContext[] vcs) {
        // Caches the ApplicationHome found among the value contexts; orgId and userId are taken
        // from it at action time.
        applicationHome = ValueContextUtility.findApplicationHome(vcs);
    }

    @Override
    public void action(Object bean, ValueContext[] vcs) {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            String orgId = applicationHome.getOrgId();
            // Both values are read through bean introspection; the type is turned into a String
            // with toString, so the comparison with "S" works whether the property holds a String
            // or a Character.
            String accId = (String) PropertyUtils.getProperty(bean, accIdFieldName);
            String accType = PropertyUtils.getProperty(bean, accTypeFieldName).toString();

            // A null or empty id leaves every target untouched.
            if (accId == null || accId.length() == 0) {
                return;
            }

            con = LocalPersistence.getSharedConnection();
            // The account type is bound as CS_FLG, so an id that exists only under the other type
            // finds no row and the bean is left as it is.
            ps = con.prepareStatement("SELECT * FROM CSACCMAS WHERE CS_ID = ? AND ORG_ID = ? AND CS_FLG = ?", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
            ps.setObject(1, accId);
            ps.setObject(2, orgId);
            ps.setObject(3, accType);
            rs = ps.executeQuery();

            if (!rs.next()) {
                return;
            }

            // Maps every readable property name; the containsKey checks below use it to decide
            // which targets this bean actually has.
            Map beanDesc = PropertyUtils.describe(bean);

            String accName = rs.getString("NAME");
            if (beanDesc.containsKey(accNameFieldName)) {
                PropertyUtils.setProperty(bean, accNameFieldName, accName);
            }

            // Non-supplier accounts stop here with only the name filled.
            if (!SUPPLIER.equals(accType)) {
                return;
            }

            // May be null; only the exchange rate lookup substitutes today's date, while tax,
            // manager, term and due date lookups receive docDate as is.
            java.util.Date docDate = (java.util.Date) PropertyUtils.getProperty(bean, docDateFieldName);

            con = LocalPersistence.getSharedConnection();
            // The account query's result set and statement are closed before the variables are
            // reused, so the finally block only has the last ones left to close.
            LocalPersistence.closeResultSet(rs);
            LocalPersistence.closeStatement(ps);

            ps = con.prepareStatement("SELECT * FROM SUPPLIER WHERE SUPP_ID = ? AND ORG_ID = ?", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
            ps.setObject(1, accId);
            ps.setObject(2, orgId);
            rs = ps.executeQuery();
            if (rs.next()) {
                String currId = rs.getString("CURR_ID");
                String taxId = rs.getString("TAX_ID");
                String taxFlg = rs.getString("TAX_FLG");

                if (beanDesc.containsKey(currIdFieldName)) {
                    // A supplier with no currency falls back to the organisation's home currency.
                    if (currId == null || currId.length() == 0) {
                        currId = EpbCommonQueryUtility.getHomeCurrId(orgId);
                    }

                    PropertyUtils.setProperty(bean, currIdFieldName, currId);

                    if (beanDesc.containsKey(currRateFieldName)) {
                        // The rate is fetched only when the currency was written, for docDate or
                        // today when docDate is null, so the two fields stay consistent.
                        BigDecimal currRate = BusinessUtility.getCurrRate(orgId, currId, (docDate == null ? new Date() : docDate), new Character('P'));
                        PropertyUtils.setProperty(bean, currRateFieldName, currRate);
                    }
                }

                if (beanDesc.containsKey(taxIdFieldName)) {
                    // A missing supplier tax code defaults to the organisation's default input
                    // tax; if there is none, the null or empty code is written as it stands.
                    if (taxId == null || taxId.length() == 0) {
                        EpTax epTax = EpbCommonQueryUtility.getDefaultInTax(orgId);
                        if (epTax != null) {
                            taxId = epTax.getTaxId();
                        }
                    }

                    PropertyUtils.setProperty(bean, taxIdFieldName, taxId);

                    if (beanDesc.containsKey(taxRateFieldName)) {
                        // The rate depends on the code just written, so it is only refreshed
                        // together with it.
                        BigDecimal taxRate = EpbCommonQueryUtility.getTaxRate(orgId, taxId, docDate);
                        PropertyUtils.setProperty(bean, taxRateFieldName, taxRate);
                    }
                }

                if (beanDesc.containsKey(taxFlgFieldName)) {
                    // Only the first character of the stored flag is kept and a null flag becomes
                    // 'N', so the property receives a char.
                    PropertyUtils.setProperty(bean, taxFlgFieldName, (taxFlg == null ? new Character('N').charValue() : taxFlg.charAt(0)));
                }

                // Fetched even when the bean has no employee property.
                SupplierMgr supplierMgr = EpbCommonQueryUtility.getDefaultSupplierMgr(orgId, accId, docDate);

                // Employee and department come from the supplier's default manager when one
                // exists, otherwise from the logged-in user's employee record.
                if (beanDesc.containsKey(empIdFieldName)) {
                    if (supplierMgr != null) {
                        PropertyUtils.setProperty(bean, empIdFieldName, supplierMgr.getEmpId());
                        if (beanDesc.containsKey(deptIdFieldName) && supplierMgr.getEmpId() != null && supplierMgr.getEmpId().length() != 0) {
                            LocalPersistence.closeResultSet(rs);
                            LocalPersistence.closeStatement(ps);
                            // Rows for the exact organisation sort ahead of rows with a null or
                            // blank organisation; for example, an employee with rows for org A and
                            // for no org, queried under org A, yields org A's department.
                            ps = con.prepareStatement("SELECT DEPT_ID FROM EP_EMP WHERE EMP_ID = ? AND (ORG_ID IS NULL OR ORG_ID = '' OR ORG_ID = ?) ORDER BY (CASE WHEN ORG_ID = ? THEN 1 ELSE 2 END) ASC", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
                            ps.setObject(1, supplierMgr.getEmpId());
                            ps.setObject(2, orgId);
                            ps.setObject(3, orgId);
                            rs = ps.executeQuery();
                            if (rs.next()) {
                                PropertyUtils.setProperty(bean, deptIdFieldName, rs.getString("DEPT_ID"));
                            }

                        }
                    } else {
                        LocalPersistence.closeResultSet(rs);
                        LocalPersistence.closeStatement(ps);
                        // Same organisation precedence as above, keyed on the current user; if no
                        // row is found, both employee and department are left as they were.
                        ps = con.prepareStatement("SELECT EMP_ID, DEPT_ID FROM EP_EMP WHERE USER_ID = ? AND (ORG_ID IS NULL OR ORG_ID = '' OR ORG_ID = ?) ORDER BY (CASE WHEN ORG_ID = ? THEN 1 ELSE 2 END) ASC", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
                        ps.setObject(1, applicationHome.getUserId());
                        ps.setObject(2, orgId);
                        ps.setObject(3, orgId);
                        rs = ps.executeQuery();
                        if (rs.next()) {
                            PropertyUtils.setProperty(bean, empIdFieldName, rs.getString("EMP_ID"));
                            if (beanDesc.containsKey(deptIdFieldName)) {
                                PropertyUtils.setProperty(bean, deptIdFieldName, rs.getString("DEPT_ID"));
                            }
                        }
                    }
                }

                // Looked up whether or not the bean has a term property, because the delivery date
                // below also needs it.
                String termId = EpbCommonQueryUtility.getSupplierTermId(accId, orgId, docDate);

                if (beanDesc.containsKey(termIdFieldName)) {
                    PropertyUtils.setProperty(bean, termIdFieldName, termId);
                }

                // The delivery date is the due date computed from the supplier term and docDate;
                // without a term it is left unchanged.
                if (beanDesc.containsKey(dlyDateFieldName) && termId != null && termId.length() != 0) {
                    TermsInfoBean tbean = EpbCommonSysUtility.getTermsDueDate(orgId, "S", accId, termId, docDate);
                    PropertyUtils.setProperty(bean, dlyDateFieldName, tbean.getDueDate());
                }

            }

        } catch (Throwable ex) {
            // Any failure is only logged, so targets written before it keep their new values.
            LOG.error("error in action", ex);
        } finally {
            // Runs on every exit, including the early returns, so each path releases whatever it
            // opened.
            LocalPersistence.closeResultSet(rs);
            LocalPersistence.closeStatement(ps);
            LocalPersistence.closeConnection(con);
        }
    }

    @Override
    public void cleanup() {
    }
}
