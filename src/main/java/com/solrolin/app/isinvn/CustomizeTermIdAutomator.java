/*
 * Sets a supplier line's delivery date to the due date of its payment terms when termId changes.
 * action fetches the organisation from the value contexts on each call. For beans of account type
 * "S" that have both dlyDate and termId properties, it asks EpbCommonSysUtility.getTermsDueDate
 * for the due date, from the document date, the account and the terms.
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

class CustomizeTermIdAutomator implements Automator {

    private static final Log LOG = LogFactory.getLog(CustomizeTermIdAutomator.class);
    final private String termIdFieldName = "termId";
    final private String docDateFieldName = "docDate";
    final private String dlyDateFieldName = "dlyDate";
    final private String accIdFieldName = "accId";
    final private String accTypeFieldName="accType";
    /**
     * Account type code for suppliers; it is both the filter on accType and the type passed to the
     * terms lookup.
     */
    private static final String SUPPLIER = "S";

    public CustomizeTermIdAutomator() {
    }

    public String getSourceFieldName() {
        return termIdFieldName;
    }

    public String[] getTargetFieldNames() {
        return new String[]{dlyDateFieldName,};
    }

    public void initialize(ValueContext[] valueContexts) {
    }

    public void action(Object target, ValueContext[] valueContexts) {
        try {
             Map description = PropertyUtils.describe(target);
            
            // The ApplicationHome is looked up here on every call, since initialize does nothing
            // for this automator.
            ApplicationHome applicationHome = ValueContextUtility.findApplicationHome(valueContexts);
            String orgId = applicationHome.getOrgId();
           
            Date docDate = (Date) PropertyUtils.getProperty(target, docDateFieldName);
            String accType = PropertyUtils.getProperty(target, accTypeFieldName).toString();
            // Any other account type, or a bean missing either property, leaves dlyDate untouched.
            if (SUPPLIER.equals(accType)  && description.containsKey(dlyDateFieldName) && description.containsKey(termIdFieldName)) {
                 
                 String termId = (String) PropertyUtils.getProperty(target, termIdFieldName);
                 String accId = (String) PropertyUtils.getProperty(target, accIdFieldName);
                 // A null or empty terms id returns without touching dlyDate.
                 if(termId==null||termId.length()==0){
                     return;
                 }
                TermsInfoBean termsInfoBean = EpbCommonSysUtility.getTermsDueDate(orgId, SUPPLIER, accId, termId, docDate);
                // Once computed, the due date is written without a further check; a null docDate
                // is passed to the lookup unchanged.
                PropertyUtils.setProperty(target, dlyDateFieldName, termsInfoBean.getDueDate());

            }
        } catch (Throwable ex) {
            LOG.error("error in action", ex);
        }

    }

    public void cleanup() {
    }
}
