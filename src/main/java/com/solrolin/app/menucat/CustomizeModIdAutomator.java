/*
 * Fills a module line's name from the module master: when the row's modId holds a non-empty
 * String, it looks up the MODMAS row with that MOD_ID and copies its name into the row's name
 * property. It reports modId as its source field and name as its only target, and holds no state
 * between calls.
 */
package com.solrolin.app.menucat;

import com.bririren.framework.Automator;
import com.bririren.framework.ValueContext;
import com.bririren.pst.entity.Modmas;
import com.solrolin.epbtls.EpbApplicationUtility;

import java.util.Arrays;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class CustomizeModIdAutomator implements Automator {

    private final String modIdFieldName = "modId";
    private final String nameFieldName = "name";
    private static final Log LOG = LogFactory.getLog(CustomizeModIdAutomator.class);

    public CustomizeModIdAutomator() {
    }

    @Override
    public void initialize(ValueContext[] valueContexts) {
    }

    @Override
    public String getSourceFieldName() {
        return modIdFieldName;
    }

    @Override
    public String[] getTargetFieldNames() {
        return new String[]{nameFieldName};
    }

    @Override
    public void action(Object newValue, ValueContext[] valueContexts) {
        try {
            // Read by reflection, so any bean with a modId property works; a value that is not a
            // String fails the cast and ends in the catch below.
            String modId = (String) PropertyUtils.getProperty(newValue, modIdFieldName);
            if (modId == null || modId.length() == 0) {
                return;
            }
            Modmas modmas = EpbApplicationUtility.getSingleEntityBeanResult(
                    Modmas.class,
                    "SELECT * FROM MODMAS WHERE MOD_ID = ? ",
                    Arrays.asList(new Object[]{modId}));
            if (modmas == null) {
                return;
            }
            // describe lists the bean's readable properties, so name is written only when the bean
            // has one.
            Map describesOfTarget = PropertyUtils.describe(newValue);
            if (describesOfTarget.containsKey(nameFieldName))
            {
                PropertyUtils.setProperty(newValue,nameFieldName, modmas.getName());
            }
        } catch (Exception ex) {
            // Any failure is logged and swallowed, so the caller continues and name keeps its old
            // value.
            LOG.error("error in action", ex);
        }
    }

    @Override
    public void cleanup() {
    }
}
