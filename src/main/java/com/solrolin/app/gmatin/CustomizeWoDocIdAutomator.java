/*
 * Looks up a work order by the bean's woDocId and locId and copies the matching GWOMAS row into
 * the bean's other work-order properties. The caller reads woDocId as the source field and the
 * returned names as targets, then invokes action with the bean; initialize and cleanup do nothing,
 * so calls need no set order. In action, the property names are turned into column names, and only
 * properties the bean actually has are touched. When woDocId is empty or no single row is found, a
 * smaller group of link fields is set to null instead. Every error is logged and swallowed.
 */
package com.solrolin.app.gmatin;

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

class CustomizeWoDocIdAutomator implements Automator{
    
    
    private static final Log LOG = LogFactory.getLog(CustomizeWoDocIdAutomator.class);
    /**
     * Used only to build the column name that fills woRecKey; recKey itself is never set on the
     * bean.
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
    
    public CustomizeWoDocIdAutomator() {
    }

    @Override
    public void initialize(ValueContext[] ava) {
    }

    @Override
    public String getSourceFieldName() {
        // woDocId is the only input property action reads besides locId.
        return woDocIdFieldName;
    }

    @Override
    public String[] getTargetFieldNames() {
        // These are the same names that the success branch of action copies from the row, in a
        // different order.
        return new String[]{
            woRecKeyFieldName,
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

    @Override
    public void action(Object target, ValueContext ava[]) {
        try{
            // Both reads fail if the bean has no such property; the exception is caught and logged
            // at the end of action.
            final String woDocId = (String) PropertyUtils.getProperty(target, woDocIdFieldName);
            final String locId = (String) PropertyUtils.getProperty(target, locIdFieldName);
            // describe returns a map of the bean's readable properties; its keys decide which
            // names are written, so beans lacking a field are skipped rather than failing.
            final Map map = PropertyUtils.describe(target);
            
            if(woDocId!=null && woDocId.length()!=0){
                // Both values pass through escapeSql; a null locId reaches the concatenation as
                // null and becomes the literal text 'null' in the query.
                final String SQL = "SELECT * FROM GWOMAS WHERE DOC_ID = '"+escapeSql(woDocId)+"' AND LOC_ID = '"+escapeSql(locId)+"'";
                final List resultList = EPBRemoteFunctionCall.pullRowSet(SQL);
                // Proceeds only with exactly one result set whose cursor can move to a first row;
                // next() places the cursor there, which getObject needs, and any further rows are
                // ignored.
                if(resultList!=null && resultList.size()==1 && ((RowSet) resultList.get(0)).next()==true){
                    final List<String> workClear = new ArrayList();
                    workClear.add(woRecKeyFieldName);
                    workClear.add(srcDocIdFieldName);
                    workClear.add(mpsDocIdFieldName);
                    workClear.add(planQtyFieldName);
                    workClear.add(srcAppCodeFieldName);
                    workClear.add(srcRecKeyFieldName);
                    workClear.add(srcItemRecKeyFieldName);
                    workClear.add(custIdFieldName);
                    workClear.add(custNameFieldName);
                    workClear.add(mpsRecKeyFieldName);
                    workClear.add(mpsItemRecKeyFieldName);
                    workClear.add(descriptionFieldName);
                    workClear.add(empIdFieldName);
                    workClear.add(deptIdFieldName);
                    workClear.add(storeIdFieldName);
                    workClear.add(projIdFieldName);
                    workClear.add(stkIdFieldName);
                    workClear.add(stkNameFieldName);
                    workClear.add(stkModelFieldName);
                    workClear.add(stkNameLangFieldName);
                    workClear.add(orderTypeFieldName);
                    workClear.add(stkattr1IdFieldName);
                    workClear.add(stkattr2IdFieldName);
                    workClear.add(stkattr3IdFieldName);
                    workClear.add(uomIdFieldName);
                    workClear.add(routeIdFieldName);
                    workClear.add(contractNoFieldName);
                    workClear.add(remarkFieldName);
                    
                    for(String fn: workClear){
                        if(map.containsKey(fn)){
                            // Each property the bean has is mapped to a column name and filled
                            // from the current row.
                            String dfn = "";
                            // the work order's own REC_KEY column feeds woRecKey
                            if(fn.equals(woRecKeyFieldName)){
                                // woRecKey has no matching column of its own, so it takes the
                                // converted recKey column, the work order's own key.
                                dfn = StyleConvertor.toDatabaseStyle(recKeyFieldName);
                            }
                            else{
                                dfn = StyleConvertor.toDatabaseStyle(fn);
                            }
                            Object obj = ((RowSet)resultList.get(0)).getObject(dfn);
                            // BeanUtils.setProperty converts the column value to the property's
                            // type, so a numeric column can fill a String or numeric planQty.
                            BeanUtils.setProperty(target, fn, obj);
                        }
                    }
                    // The list is emptied once its row has been copied.
                    resultList.clear();
                }
                else{
                    // When the lookup fails, only these eleven source and link fields are nulled;
                    // description, stock, employee, route and the other copied fields keep their
                    // previous values.
                    final List<String> workClear = new ArrayList();
                    workClear.add(woRecKeyFieldName);
                    workClear.add(srcDocIdFieldName);
                    workClear.add(mpsDocIdFieldName);
                    workClear.add(planQtyFieldName);
                    workClear.add(srcAppCodeFieldName);
                    workClear.add(srcRecKeyFieldName);
                    workClear.add(srcItemRecKeyFieldName);
                    workClear.add(custIdFieldName);
                    workClear.add(custNameFieldName);
                    workClear.add(mpsRecKeyFieldName);
                    workClear.add(mpsItemRecKeyFieldName);
                    
                    for(String fn: workClear){
                        if(map.containsKey(fn)){
                            // PropertyUtils sets the null directly, with no type conversion.
                            PropertyUtils.setProperty(target, fn, null);
                        }
                    }
                }
            }
            else{
                // An empty or null woDocId clears the same eleven fields as a failed lookup,
                // without querying.
                final List<String> workClear = new ArrayList();
                workClear.add(woRecKeyFieldName);
                workClear.add(srcDocIdFieldName);
                workClear.add(mpsDocIdFieldName);
                workClear.add(planQtyFieldName);
                workClear.add(srcAppCodeFieldName);
                workClear.add(srcRecKeyFieldName);
                workClear.add(srcItemRecKeyFieldName);
                workClear.add(custIdFieldName);
                workClear.add(custNameFieldName);
                workClear.add(mpsRecKeyFieldName);
                workClear.add(mpsItemRecKeyFieldName);
                
                for(String fn: workClear){
                    if(map.containsKey(fn)){
                        PropertyUtils.setProperty(target, fn, null);
                    }
                }
            }
            
        }catch(Throwable th){
            // Fields set before a failure stay set, because nothing is rolled back.
            LOG.error("error in action", th);
        }
    }

    @Override
    public void cleanup() {
    }
    
    // doubles single quotes so the value stays inside its SQL literal
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }
    
}
