/*
 * Validates a bean's stkattr2 property against stock master data. When the bean's stkId names a
 * STKMAS row whose stkattr2 flag is 'Y', stkattr2 must be non-empty and must match a STKMAS_ATTR2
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
import com.bririren.pst.entity.StkmasAttr2;

import java.util.List;
import java.util.ResourceBundle;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CustomizeStkattr2Validator implements Validator {
    
    private static final Log LOG = LogFactory.getLog(CustomizeStkattr2Validator.class);
    private final ResourceBundle bundle = ResourceBundle.getBundle("stkeasy",BundleControl.getAppBundleControl());
    /**
     * The flag is tested as YES.equals(flag), so a null stkattr2 flag counts as not 'Y' instead of
     * causing a NullPointerException.
     */
    private final Character YES = new Character('Y');
    private final String stkIdFieldName = "stkId";
    private final String stkattr2FieldName = "stkattr2";
    private ApplicationHome applicationHome;
    
    public String getDescription() {
        return stkattr2FieldName;
    }
    
    public int getPriority() {
        return 0;
    }
    
    public String[] getAssociatedFieldNames() {
        return new String[] {
            stkattr2FieldName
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
            final String stkattr2 = (String) PropertyUtils.getProperty(bean, stkattr2FieldName);
            // A missing stkId, or a stkId with no STKMAS row, returns null and leaves stkattr2
            // unchecked.
            if (stkId == null || stkId.length() == 0) {
                return null;
            } else {
                List<Object> results = LocalPersistence.getResultList(Stkmas.class, "SELECT * FROM STKMAS WHERE STK_ID = ?", new Object[] {
                    stkId
                });
                if (results == null || results.isEmpty()) {
                    return null;
                } else {
                    // Only the first STKMAS row's flag matters. The list is then cleared, and the
                    // variable is reused for the STKMAS_ATTR2 lookup.
                    final Character stkattr2Flg = ((Stkmas)results.get(0)).getStkattr2Flg();
                    results.clear();
                    if (!YES.equals(stkattr2Flg)) {
                        return null;
                    } else if (stkattr2 == null || stkattr2.length() == 0) {
                        return createBadCaseValidation();
                    } else {
                        // The pair must exist together. For example, stkId 'A1' with stkattr2 'L'
                        // passes only if STKMAS_ATTR2 has a row with STKATTR2='L' and STK_ID='A1'.
                        results = LocalPersistence.getResultList(StkmasAttr2.class, "SELECT * FROM STKMAS_ATTR2 WHERE STKATTR2 = ? AND STK_ID = ?", new Object[] {
                            stkattr2,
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
        // Integer.MIN_VALUE separates error results from the level 2 of a failed check. The text
        // is the exception message and may be null.
        result.setResultLevel(Integer.MIN_VALUE);
        result.setResultDescription(description);
        return result;
    }
    
    private Validation createBadCaseValidation() {
        Validation result = new Validation();
        result.setResultLevel(2);
        result.setResultDescription(bundle.getString("MESSAGE_INVALID_STKATTR2"));
        return result;
    }

}
