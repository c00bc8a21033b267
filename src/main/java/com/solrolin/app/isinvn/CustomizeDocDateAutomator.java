/*
 * Fills the delivery date from payment terms when the document date changes on a supplier
 * document. The due date for the account, term id and document date is looked up and stored in
 * dlyDate. The application home is found on every action call, so initialize has nothing to
 * prepare.
 */
package com.solrolin.app.isinvn;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Automator;
import com.bririren.framework.ValueContext;
import com.bririren.framework.ValueContextUtility;
import com.solrolin.epbett.bean.TermsInfoBean;
import com.solrolin.epbett.util.EpbCommonSysUtility;

import java.util.Date;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class CustomizeDocDateAutomator implements Automator {

    private static final Log LOG = LogFactory.getLog(CustomizeDocDateAutomator.class);
    private final String termIdFieldName = "termId";
    private final String docDateFieldName = "docDate";
    private final String dlyDateFieldName = "dlyDate";
    private final String accIdFieldName = "accId";
    private final String accTypeFieldName = "accType";
    /**
     * Account type code that enables the lookup; other account types leave dlyDate untouched.
     */
    private static final String SUPPLIER = "S";

    public String getSourceFieldName() {
        return docDateFieldName;
    }

    @SuppressWarnings("unchecked")
    public String[] getTargetFieldNames() {
        return new String[]{dlyDateFieldName};
    }

    public void initialize(ValueContext[] vcs) {
    }

    public void action(Object o, ValueContext[] vcs) {
        try {
            Map map = PropertyUtils.describe(o);
            ApplicationHome applicationHome = ValueContextUtility.findApplicationHome(vcs);
            String orgId = applicationHome.getOrgId();
            Date docDate = (Date) PropertyUtils.getProperty(o, docDateFieldName);
            // accType must be non-null here; otherwise the exception is caught below and no date
            // is set.
            String accType = PropertyUtils.getProperty(o, accTypeFieldName).toString();
            // Both dlyDate and termId must exist on the bean, because termId is read and dlyDate
            // is written reflectively.
            if (SUPPLIER.equals(accType) && map.containsKey(dlyDateFieldName) && map.containsKey(termIdFieldName)) {
                String termId = (String) PropertyUtils.getProperty(o, termIdFieldName);
                String accId = (String) PropertyUtils.getProperty(o, accIdFieldName);
                // A null or empty term id skips the lookup and keeps any existing delivery date.
                if (termId != null && termId.length() != 0) {
                    TermsInfoBean termsInfoBean = EpbCommonSysUtility.getTermsDueDate(orgId, SUPPLIER, accId, termId, docDate);
                    PropertyUtils.setProperty(o, dlyDateFieldName, termsInfoBean.getDueDate());
                }
            }
        } catch (Throwable throwable) {
            // Catches Throwable, so even errors from the terms lookup are only logged.
            LOG.error("error in action", throwable);
        }
    }

    @Override
    public void cleanup() {
    }
}
