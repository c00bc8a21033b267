/*
 * Keeps a bean's lineType in step with its stkId. The source field tells the framework which field
 * triggers the action, and the target field names the field that is written. The action looks up
 * the Stkmas row for the stkId and copies the first character of its line type.
 */
package com.solrolin.app.barcodemas;

import com.bririren.framework.Automator;
import com.bririren.framework.ValueContext;
import com.bririren.pst.entity.Stkmas;
import com.solrolin.epbtls.EpbApplicationUtility;

import java.util.Arrays;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class CustomizeStkIdAutomator  implements Automator {
    private static final Log LOG = LogFactory.getLog(CustomizeStkIdAutomator.class);
    private final String stkIdFieldName = "stkId";
    private final String lineTypeFieldName = "lineType";


     public void initialize(final ValueContext[] valueContextArr) {
     }


     public String getSourceFieldName() {
          return stkIdFieldName;
     }

     public String[] getTargetFieldNames() {
          return new String[] {lineTypeFieldName};
     }

     public void action(final Object bean, final ValueContext[] valueContextArr) {
          try {
               // copy the stock item's line type onto the bean
               String stkId = (String) PropertyUtils.getProperty(bean, stkIdFieldName);//stkId
               // A null or empty stkId leaves lineType as it was.
               if (stkId == null || stkId.length() == 0) {
                    return;
               }
               // Looks up the row by STK_ID with a bound parameter. An unknown id returns without
               // changing the bean.
               final Stkmas stkmas = EpbApplicationUtility.getSingleEntityBeanResult(Stkmas.class, "SELECT * FROM STKMAS WHERE STK_ID = ? ", Arrays.asList(new Object[] {stkId}));
               if ( stkmas== null) {
                    return;
               }

               // Checks that the bean has a lineType property, so beans without one are skipped
               // instead of failing in setProperty.
               Map meta = PropertyUtils.describe(bean);
               if (meta.containsKey(lineTypeFieldName)) {
                    // For example, a line type of "S" gives 'S', and a null or empty one gives
                    // null.
                    PropertyUtils.setProperty(bean, lineTypeFieldName, stkmas.getLineType() == null || stkmas.getLineType().isEmpty() ? null : stkmas.getLineType().charAt(0));

               }

          } catch (Exception ex) {
               // Any reflection or lookup error is logged and swallowed, so lineType keeps its
               // previous value.
               LOG.error("error in action", ex);
          }
     }

     public void cleanup() {
     }

}
