/*
 * Fills the work-order details of a bean from its woDocId value. action reads woDocId and locId
 * from the bean and, when the id is empty or no single matching GWOMAS row comes back, nulls a
 * fixed set of link fields. Otherwise it copies each target field the bean actually has from the
 * column of the same name in database style. initialize and cleanup do nothing, so each action
 * call stands alone. Any failure is logged rather than thrown.
 */
package com.solrolin.app.gmatirn;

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

/**
 * The only state it holds is constant property names, so one instance can serve any number of
 * beans.
 */
class CustomizeWoDocIdAutomator implements Automator {

    /**
     * Not a target field itself; converted by StyleConvertor, it names the column that fills
     * woRecKey.
     */
    private final String recKeyFieldName = "recKey";
    private final String woDocIdFieldName = "woDocId";
    /**
     * Read together with woDocId so the lookup matches a document within one location.
     */
    private final String locIdFieldName = "locId";
    
    /**
     * Each target name must match a bean property and, after StyleConvertor, a GWOMAS column,
     * since one string serves both.
     */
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

    @Override
    public String getSourceFieldName() {
        // The work-order document id is the key that action resolves into the target fields.
        return woDocIdFieldName;
    }


    @Override
    public String[] getTargetFieldNames() {
        // Holds all 28 names that action fills on a match; only the first eleven kinds are cleared
        // on a miss.
        return new String[]{woRecKeyFieldName,
                    srcDocIdFieldName,
                    mpsDocIdFieldName,
                    planQtyFieldName,
                    srcAppCodeFieldName,
                    srcRecKeyFieldName,
                    srcItemRecKeyFieldName,
                    custIdFieldName,
                    mpsRecKeyFieldName,
                    mpsItemRecKeyFieldName,
                    custNameFieldName,
                    descriptionFieldName,
                    empIdFieldName,
                    deptIdFieldName,
                    storeIdFieldName,
                    projIdFieldName,
                    stkIdFieldName,
                    stkNameFieldName,
                    stkModelFieldName,
                    stkNameLangFieldName,
                    orderTypeFieldName,
                    stkattr1IdFieldName,
                    stkattr2IdFieldName,
                    stkattr3IdFieldName,
                    uomIdFieldName,
                    routeIdFieldName,
                    contractNoFieldName,
                    remarkFieldName
        };
    }

    /**
     * Nothing is prepared, because action queries afresh on every call.
     */
    @Override
    public void initialize(ValueContext[] fromValueContexts) {
    }

    @Override
    public void action(Object bean, ValueContext[] fromValueContexts) {
        
        String woDocId = null;
        String locId = null;
        
        try {
            // A property that is not a String throws ClassCastException here, which the catch
            // below logs before anything on the bean is changed.
            woDocId = ((String) (PropertyUtils.getProperty(bean,woDocIdFieldName)));
            locId = ((String) (PropertyUtils.getProperty(bean,locIdFieldName)));
        
            // The described property names decide which targets exist on this bean, so a bean
            // lacking some of them is skipped field by field instead of failing on the first
            // missing property.
            Map beanMap = PropertyUtils.describe(bean);

            // A null or empty id counts as no work order, so the link fields are reset instead of
            // querying.
            if (woDocId == null || woDocId.length() == 0) {

                List<String> targetFieldNames = new ArrayList<String>();
                
                targetFieldNames.add(woRecKeyFieldName);
                targetFieldNames.add(srcDocIdFieldName);
                targetFieldNames.add(mpsDocIdFieldName);
                targetFieldNames.add(planQtyFieldName);
                targetFieldNames.add(srcAppCodeFieldName);
                targetFieldNames.add(srcRecKeyFieldName);
                targetFieldNames.add(srcItemRecKeyFieldName);
                targetFieldNames.add(custIdFieldName);
                targetFieldNames.add(custNameFieldName);
                targetFieldNames.add(mpsRecKeyFieldName);
                targetFieldNames.add(mpsItemRecKeyFieldName);

                for (String targetFieldName : targetFieldNames) {
                    if (beanMap.containsKey(targetFieldName)) {
                        // Only the eleven link fields are nulled; description, stock, uom, route
                        // and remark values are left as they were.
                        PropertyUtils.setProperty(bean, targetFieldName, null);
                    }
                }
            } else {

                // single quotes are doubled so the values stay inside the SQL literals
                String sql = "SELECT * FROM GWOMAS"
                        + " WHERE DOC_ID = '" + woDocId.replace("'", "''") + "'"
                        + " AND LOC_ID = '" + (locId == null ? null : locId.replace("'", "''")) + "'";

                // Expects one RowSet for the single SELECT; the list shape is checked next.
                List<RowSet> rowSet = EPBRemoteFunctionCall.pullRowSet(sql);

                // next() both tests for a row and moves the cursor onto it, which getObject below
                // needs. A null result, any count other than one RowSet, or an empty first RowSet
                // all lead to clearing; if several rows match, only the first is used.
                if (rowSet == null || rowSet.size() != 1 || rowSet.get(0).next() == false) {

                    List<String> targetFieldNames = new ArrayList<String>();

                    targetFieldNames.add(woRecKeyFieldName);
                    targetFieldNames.add(srcDocIdFieldName);
                    targetFieldNames.add(mpsDocIdFieldName);
                    targetFieldNames.add(planQtyFieldName);
                    targetFieldNames.add(srcAppCodeFieldName);
                    targetFieldNames.add(srcRecKeyFieldName);
                    targetFieldNames.add(srcItemRecKeyFieldName);
                    targetFieldNames.add(custIdFieldName);
                    targetFieldNames.add(custNameFieldName);
                    targetFieldNames.add(mpsRecKeyFieldName);
                    targetFieldNames.add(mpsItemRecKeyFieldName);

                    for (String targetFieldName : targetFieldNames) {
                        if (beanMap.containsKey(targetFieldName)) {
                            PropertyUtils.setProperty(bean, targetFieldName, null);
                        }
                    }

                } else {

                    // The match branch covers all 28 targets, the same set getTargetFieldNames
                    // reports.
                    List<String> targetFieldNames = new ArrayList<String>();

                    targetFieldNames.add(woRecKeyFieldName);
                    targetFieldNames.add(srcDocIdFieldName);
                    targetFieldNames.add(mpsDocIdFieldName);
                    targetFieldNames.add(planQtyFieldName);
                    targetFieldNames.add(srcAppCodeFieldName);
                    targetFieldNames.add(srcRecKeyFieldName);
                    targetFieldNames.add(srcItemRecKeyFieldName);
                    targetFieldNames.add(custIdFieldName);
                    targetFieldNames.add(custNameFieldName);
                    targetFieldNames.add(mpsRecKeyFieldName);
                    targetFieldNames.add(mpsItemRecKeyFieldName);
                    targetFieldNames.add(descriptionFieldName);
                    targetFieldNames.add(empIdFieldName);
                    targetFieldNames.add(deptIdFieldName);
                    targetFieldNames.add(storeIdFieldName);
                    targetFieldNames.add(projIdFieldName);
                    targetFieldNames.add(stkIdFieldName);
                    targetFieldNames.add(stkNameFieldName);
                    targetFieldNames.add(stkModelFieldName);
                    targetFieldNames.add(stkNameLangFieldName);
                    targetFieldNames.add(orderTypeFieldName);
                    targetFieldNames.add(stkattr1IdFieldName);
                    targetFieldNames.add(stkattr2IdFieldName);
                    targetFieldNames.add(stkattr3IdFieldName);
                    targetFieldNames.add(uomIdFieldName);
                    targetFieldNames.add(routeIdFieldName);
                    targetFieldNames.add(contractNoFieldName);
                    targetFieldNames.add(remarkFieldName);

                    for (String targetFieldName : targetFieldNames) {
                        if (beanMap.containsKey(targetFieldName)) {
                            // woRecKey has no column of its own name, so it reads the record key
                            // column instead. For example, woRecKey maps to
                            // toDatabaseStyle("recKey"), while custName maps to
                            // toDatabaseStyle("custName").
                            String columnName = targetFieldName.equals(woRecKeyFieldName) ? StyleConvertor.toDatabaseStyle(recKeyFieldName) : StyleConvertor.toDatabaseStyle(targetFieldName);
                            Object columnValue = rowSet.get(0).getObject(columnName);
                            // BeanUtils converts the column value to the property's type, so a
                            // numeric column can fill a String or BigDecimal field without the
                            // exact class match that PropertyUtils would need.
                            BeanUtils.setProperty(bean, targetFieldName, columnValue);
                        }
                    }

                    // Empties the list once every field has been copied; the bean keeps its own
                    // values, not cursor references.
                    rowSet.clear();

                }
            }
            
        } catch (Throwable ex) {
            // Catching Throwable means a failure midway leaves earlier fields set and later ones
            // untouched, with only this log entry showing it.
            LOG.error("error in action", ex);
        }
    }

    /**
     * No resources outlive an action call, so there is nothing to release.
     */
    @Override
    public void cleanup() {
    }
    /**
     * One static logger serves all instances of the class.
     */
    private static final Log LOG = LogFactory.getLog(CustomizeWoDocIdAutomator.class);

}
