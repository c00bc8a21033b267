/*
 * Validates a bean's stkattr1 property against stock master data. When the bean's stkId names a
 * STKMAS row whose stkattr1 flag is 'Y', stkattr1 must be non-empty and must match a STKMAS_ATTR1
 * row for the same stock. validate reads both properties by reflection and queries through
 * LocalPersistence. It returns null when the check passes or does not apply. A failed check gives
 * a level-2 Validation with a bundle message, and any thrown error gives a Validation at
 * Integer.MIN_VALUE.
 */
package com.solrolin.app.stkeasy;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.BundleControl;
import com.bririren.framework.Validation;
import com.bririren.framework.Validator;
import com.bririren.framework.ValueContext;
import com.bririren.persistence.LocalPersistence;
import com.bririren.pst.entity.Stkmas;
import com.bririren.pst.entity.StkmasAttr1;

import java.util.List;
import java.util.ResourceBundle;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CustomizeStkattr1Validator implements Validator {
    
    private static final Log LOG = LogFactory.getLog(CustomizeStkattr1Validator.class);
    private final ResourceBundle bundle = ResourceBundle.getBundle("stkeasy",BundleControl.getAppBundleControl());
    /**
     * The flag is tested as YES.equals(flag), so a null flag from the database counts as not 'Y'
     * instead of throwing.
     */
    private final Character YES = new Character('Y');
    private final String stkIdFieldName = "stkId";
    private final String stkattr1FieldName = "stkattr1";
    private ApplicationHome applicationHome;
    
    public String getDescription() {
        return stkattr1FieldName;
    }
    
    public int getPriority() {
        return 0;
    }
    
    public String[] getAssociatedFieldNames() {
        return new String[] {
            stkattr1FieldName
        };
    }
    
    public boolean suspendOthersWhenFail() {
        return true;
    }
    
    public void initialize(ValueContext[] args) {
    }
    
    public Validation validate(Object bean, ValueContext[] args) {
        try {
            final String stkId = (String) PropertyUtils.getProperty(bean, stkIdFieldName);
            final String stkattr1 = (String) PropertyUtils.getProperty(bean, stkattr1FieldName);
            // With no stock id, or no matching STKMAS row, there is nothing to check against, so
            // null is returned and the field is accepted.
            if (stkId == null || stkId.length() == 0) {
                return null;
            } else {
                List<Object> results = LocalPersistence.getResultList(Stkmas.class, "SELECT * FROM STKMAS WHERE STK_ID = ?", new Object[] {
                    stkId
                });
                if (results == null || results.isEmpty()) {
                    return null;
                } else {
                    // Only the first STKMAS row is read. The list is cleared once its flag is
                    // taken, and the variable is reused for the second query.
                    final Character stkattr1Flg = ((Stkmas) results.get(0)).getStkattr1Flg();
                    results.clear();
                    if (!YES.equals(stkattr1Flg)) {
                        return null;
                    } else if (stkattr1 == null || stkattr1.length() == 0) {
                        return createBadCaseValidation();
                    } else {
                        // Both values must match one row. For example, stkId 'A1' with stkattr1
                        // 'RED' passes only if STKMAS_ATTR1 holds STKATTR1='RED' and STK_ID='A1'.
                        results = LocalPersistence.getResultList(StkmasAttr1.class, "SELECT * FROM STKMAS_ATTR1 WHERE STKATTR1 = ? AND STK_ID = ?", new Object[] {
                            stkattr1,
                            stkId
                        });
                        if (results == null || results.isEmpty()) {
                            return createBadCaseValidation();
                        } else {
                            results.clear();
                            return null;
                        }
                    }
                }
            }
        } catch (Throwable t) {
            LOG.error("error validating", t);
            return createExceptionValidation(t.getMessage());
        }
    }
    
    public void cleanup() {
    }
    
    private Validation createExceptionValidation(String description) {
        Validation result = new Validation();
        // Integer.MIN_VALUE keeps exception results apart from the level 2 used for a failed
        // check. The description is the exception message, which may be null.
        result.setResultLevel(Integer.MIN_VALUE);
        result.setResultDescription(description);
        return result;
    }
    
    private Validation createBadCaseValidation() {
        Validation result = new Validation();
        result.setResultLevel(2);
        result.setResultDescription(bundle.getString("MESSAGE_INVALID_STKATTR1"));
        return result;
    }

}
