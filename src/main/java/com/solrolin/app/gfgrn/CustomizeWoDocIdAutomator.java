/*
 * Copies work-order header data into a bean using its woDocId and locId properties, or blanks the
 * linked fields when no usable order is found. action fetches the GWOMAS row for that document and
 * location through EPBRemoteFunctionCall.pullRowSet and copies up to 28 columns into same-named
 * bean properties, with woRecKey read through the recKey name. Without an id, or when the call
 * does not yield exactly one non-empty row set, only eleven source, MPS, customer and quantity
 * fields are set to null and the others keep their values. Every write is limited to properties
 * the bean has, and errors are logged, not thrown.
 */
package com.solrolin.app.gfgrn;

import com.bririren.framework.Automator;
import com.bririren.framework.ValueContext;
import com.bririren.persistence.StyleConvertor;
import com.bririren.rfc.EPBRemoteFunctionCall;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.sql.RowSet;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class CustomizeWoDocIdAutomator implements Automator {

    public String getSourceFieldName() {
        return woDocIdFieldName;
    }

    /**
     * The same 28 names that the success branch of action may write; keep this array and that list
     * in step when adding a field.
     */
    public String[] getTargetFieldNames() {
        return new String[]{woRecKeyFieldName, srcDocIdFieldName, mpsDocIdFieldName, planQtyFieldName, srcAppCodeFieldName, srcRecKeyFieldName,
                srcItemRecKeyFieldName, custIdFieldName, mpsRecKeyFieldName, mpsItemRecKeyFieldName, custNameFieldName, descriptionFieldName, empIdFieldName,
                deptIdFieldName, storeIdFieldName, projIdFieldName, stkIdFieldName, stkNameFieldName, stkModelFieldName, stkNameLangFieldName,
                orderTypeFieldName, stkattr1IdFieldName, stkattr2IdFieldName, stkattr3IdFieldName, uomIdFieldName, routeIdFieldName,
                contractNoFieldName, remarkFieldName};
    }

    /**
     * No state to set up: action reads everything it needs from the bean on each call.
     */
    public void initialize(ValueContext[] contexts) {
    }

    public void action(Object targetObject, ValueContext[] contexts) {
        try {
            final String woDocId = (String) PropertyUtils.getProperty(targetObject, woDocIdFieldName);
            // Paired with woDocId in the WHERE clause, so the same document id at another location
            // is not picked up.
            final String locId = (String) PropertyUtils.getProperty(targetObject, locIdFieldName);
            // Snapshot of the bean's readable property names, used only to test which targets
            // exist before writing.
            final Map fieldMap = PropertyUtils.describe(targetObject);
            // Null or empty id clears the eleven link fields; descriptive fields such as stkId or
            // remark keep their current values.
            if (woDocId == null || woDocId.length() == 0) {
                final List<String> fieldNameList = new ArrayList();
                fieldNameList.add(woRecKeyFieldName);
                fieldNameList.add(srcDocIdFieldName);
                fieldNameList.add(mpsDocIdFieldName);
                fieldNameList.add(planQtyFieldName);
                fieldNameList.add(srcAppCodeFieldName);
                fieldNameList.add(srcRecKeyFieldName);
                fieldNameList.add(srcItemRecKeyFieldName);
                fieldNameList.add(custIdFieldName);
                fieldNameList.add(custNameFieldName);
                fieldNameList.add(mpsRecKeyFieldName);
                fieldNameList.add(mpsItemRecKeyFieldName);
                for (String fieldName : fieldNameList) {
                    if (fieldMap.containsKey(fieldName)) {
                        // Writing null needs an object-typed property; a primitive-typed one would
                        // throw, landing in the catch below with the later fields unchanged.
                        PropertyUtils.setProperty(targetObject, fieldName, null);
                    }
                }
            } else {
                // quotes are doubled so the values stay inside their SQL literals
                final String sql = "SELECT * FROM GWOMAS WHERE DOC_ID = '" + woDocId.replace("'", "''") + "' AND LOC_ID = '" + (locId == null ? null : locId.replace("'", "''")) + "'";
                // Returns a list of row sets; the branch below accepts the result only when
                // exactly one comes back.
                final List<RowSet> rs = EPBRemoteFunctionCall.pullRowSet(sql);
                // Three ways to fall back to clearing: a null list, a count other than one (two
                // row sets gives size 2), or an empty first row set. On success next() has already
                // moved the cursor onto the first row, which getObject below reads.
                if (rs == null || rs.size() != 1 || !rs.get(0).next()) {
                    final List<String> fieldNameList = new ArrayList();
                    fieldNameList.add(woRecKeyFieldName);
                    fieldNameList.add(srcDocIdFieldName);
                    fieldNameList.add(mpsDocIdFieldName);
                    fieldNameList.add(planQtyFieldName);
                    fieldNameList.add(srcAppCodeFieldName);
                    fieldNameList.add(srcRecKeyFieldName);
                    fieldNameList.add(srcItemRecKeyFieldName);
                    fieldNameList.add(custIdFieldName);
                    fieldNameList.add(custNameFieldName);
                    fieldNameList.add(mpsRecKeyFieldName);
                    fieldNameList.add(mpsItemRecKeyFieldName);
                    for (String fieldName : fieldNameList) {
                        if (fieldMap.containsKey(fieldName)) {
                            PropertyUtils.setProperty(targetObject, fieldName, null);
                        }
                    }
                } else {
                    // The eleven link fields plus seventeen descriptive ones, all taken from the
                    // same GWOMAS row.
                    List<String> fieldNameList = new ArrayList();
                    fieldNameList.add(woRecKeyFieldName);
                    fieldNameList.add(srcDocIdFieldName);
                    fieldNameList.add(mpsDocIdFieldName);
                    fieldNameList.add(planQtyFieldName);
                    fieldNameList.add(srcAppCodeFieldName);
                    fieldNameList.add(srcRecKeyFieldName);
                    fieldNameList.add(srcItemRecKeyFieldName);
                    fieldNameList.add(custIdFieldName);
                    fieldNameList.add(custNameFieldName);
                    fieldNameList.add(mpsRecKeyFieldName);
                    fieldNameList.add(mpsItemRecKeyFieldName);
                    fieldNameList.add(descriptionFieldName);
                    fieldNameList.add(empIdFieldName);
                    fieldNameList.add(deptIdFieldName);
                    fieldNameList.add(storeIdFieldName);
                    fieldNameList.add(projIdFieldName);
                    fieldNameList.add(stkIdFieldName);
                    fieldNameList.add(stkNameFieldName);
                    fieldNameList.add(stkModelFieldName);
                    fieldNameList.add(stkNameLangFieldName);
                    fieldNameList.add(orderTypeFieldName);
                    fieldNameList.add(stkattr1IdFieldName);
                    fieldNameList.add(stkattr2IdFieldName);
                    fieldNameList.add(stkattr3IdFieldName);
                    fieldNameList.add(uomIdFieldName);
                    fieldNameList.add(routeIdFieldName);
                    fieldNameList.add(contractNoFieldName);
                    fieldNameList.add(remarkFieldName);
                    for (String fieldName : fieldNameList) {
                        if (fieldMap.containsKey(fieldName)) {
                            // woRecKey is read from the work order's own REC_KEY column
                            String publicFieldName = fieldName.equals(woRecKeyFieldName) ? recKeyFieldName : fieldName;
                            // The converted name is used as the column label for getObject on the
                            // row set.
                            publicFieldName = StyleConvertor.toDatabaseStyle(publicFieldName);
                            Object value = rs.get(0).getObject(publicFieldName);
                            // BeanUtils rather than PropertyUtils, so the column value is
                            // converted to the property's declared type before it is set.
                            BeanUtils.setProperty(targetObject, fieldName, value);
                        }
                    }
                    // Empties the list once every value is copied; only this branch does so.
                    rs.clear();
                }
            }
        } catch (Throwable ex) {
            // A failure part way through the copy loop stops the remaining fields, while those
            // already written keep their new values.
            LOG.error("error in action", ex);
        }
    }

    public void cleanup() {
    }
    private static final Log LOG = LogFactory.getLog(CustomizeWoDocIdAutomator.class);
    /**
     * Never written to the bean; it only supplies the column name that woRecKey is read from.
     */
    private final String recKeyFieldName = "recKey";
    private final String woDocIdFieldName = "woDocId";
    private final String locIdFieldName = "locId";
    private final String woRecKeyFieldName = "woRecKey";
    private final String srcDocIdFieldName = "srcDocId";
    private final String mpsDocIdFieldName = "mpsDocId";
    private final String mpsRecKeyFieldName = "mpsRecKey";
    private final String mpsItemRecKeyFieldName = "mpsItemRecKey";
    private final String planQtyFieldName = "planQty";
    private final String srcAppCodeFieldName = "srcAppCode";
    private final String srcRecKeyFieldName = "srcRecKey";
    private final String srcItemRecKeyFieldName = "srcItemRecKey";
    private final String custIdFieldName = "custId";
    private final String custNameFieldName = "custName";
    private final String contractNoFieldName = "contractNo";
    private final String descriptionFieldName = "description";
    private final String empIdFieldName = "empId";
    private final String deptIdFieldName = "deptId";
    private final String storeIdFieldName = "storeId";
    private final String projIdFieldName = "projId";
    private final String stkIdFieldName = "stkId";
    private final String stkNameFieldName = "stkName";
    private final String stkModelFieldName = "stkModel";
    private final String stkNameLangFieldName = "stkNameLang";
    private final String orderTypeFieldName = "orderType";
    private final String stkattr1IdFieldName = "stkattr1Id";
    private final String stkattr2IdFieldName = "stkattr2Id";
    private final String stkattr3IdFieldName = "stkattr3Id";
    private final String uomIdFieldName = "uomId";
    private final String routeIdFieldName = "routeId";
    private final String remarkFieldName = "remark";
}
