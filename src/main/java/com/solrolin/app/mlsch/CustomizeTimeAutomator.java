/*
 * Normalizes a time text property in place. action reads the field and passes non-empty text
 * through BusinessUtility.getTimeFormatValue. It then writes the result back to that same field,
 * which defaults to "time". Source and target are one field, so the automator rewrites the value
 * that triggered it, and errors are only logged.
 */
package com.solrolin.app.mlsch;

import com.bririren.framework.Automator;
import com.bririren.framework.ValueContext;
import com.bririren.persistence.utl.BusinessUtility;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class CustomizeTimeAutomator implements Automator{

    private static final Log LOG = LogFactory.getLog(CustomizeTimeAutomator.class);
    private final String TIME = "time";

    private final String timeFieldName;
    
    public CustomizeTimeAutomator() {
        timeFieldName = TIME;
    }
    
    public CustomizeTimeAutomator(String timeFieldName) {
        this.timeFieldName = timeFieldName;
    }
    
    
    public String getSourceFieldName() {
        return timeFieldName;
    }

    public String[] getTargetFieldNames() {
        return new String[]{timeFieldName};
    }

    public void initialize(ValueContext[] valueContexts) {
    }

    public void action(Object target, ValueContext[] valueContexts) {
        try {
            final String oriTime = (String) PropertyUtils.getProperty(target, timeFieldName);
            // Null or empty text is left as is, so a cleared field never reaches the formatter.
            if(oriTime == null || oriTime.length() == 0) {
                return;
            }
            String hhmm = BusinessUtility.getTimeFormatValue(oriTime);
            // A null result from the formatter clears the field, dropping text it could not turn
            // into a time.
            if (hhmm == null) {
                PropertyUtils.setProperty(target, timeFieldName, null);
            } else {
                PropertyUtils.setProperty(target, timeFieldName, hhmm);
            }
        } catch (Throwable throwable) {
            // The exception is swallowed; the field keeps whatever value it had when the failure
            // happened.
            LOG.error("error in action", throwable);
        }
    }

    public void cleanup() {
    }

}
