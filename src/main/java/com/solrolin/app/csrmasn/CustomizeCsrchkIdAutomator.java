/*
 * Fills a record's name from the checklist once its csrchkId is set. action reads csrchkId from
 * the target bean, looks up the CSRCHECKLIST row with that CSRCHK_ID, and copies the row's name
 * into the target's name property. getSourceFieldName and getTargetFieldNames declare that
 * csrchkId drives name. A null or empty id, a missing row, or a target without a name property
 * leaves the target unchanged, and any exception is logged rather than thrown.
 */
package com.solrolin.app.csrmasn;

import com.bririren.framework.Automator;
import com.bririren.framework.ValueContext;
import com.bririren.pst.entity.Csrchecklist;
import com.solrolin.epbtls.EpbApplicationUtility;

import java.util.Arrays;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class CustomizeCsrchkIdAutomator implements Automator {

    public CustomizeCsrchkIdAutomator() {
    }

    public String getSourceFieldName() {
        return csrchkIdFieldName;
    }

    public String[] getTargetFieldNames() {
        return new String[] {nameFieldName};
    }

    public void initialize(ValueContext[] valueContexts) {

    }

    public void action(Object target, ValueContext[] valueContexts) {
        try {
            String csrchkId = (String) PropertyUtils.getProperty(target, csrchkIdFieldName);
            if (csrchkId == null || csrchkId.length() == 0) {
                return;
            }

            //now retrieve from csrchecklist

            Csrchecklist csrchecklist = EpbApplicationUtility.getSingleEntityBeanResult(
                    Csrchecklist.class,
                    "SELECT * FROM CSRCHECKLIST WHERE CSRCHK_ID = ? ",
                    Arrays.asList(new Object[] {csrchkId}));

            //the csrchk id may no longer exist
            if (csrchecklist == null) {
                return;
            }

            // describe lists the target's readable properties, so name is written only when the
            // bean has one.
            Map meta = PropertyUtils.describe(target);

            if (meta.containsKey(nameFieldName)) {
            	PropertyUtils.setProperty(target, nameFieldName, csrchecklist.getName());
            }

        } catch (Exception ex) {
            LOG.error("error in action", ex);
        }
    }

    public void cleanup() {

    }
    private static final Log LOG = LogFactory.getLog(CustomizeCsrchkIdAutomator.class);
    private final String csrchkIdFieldName = "csrchkId";
    private final String nameFieldName = "name";
}
