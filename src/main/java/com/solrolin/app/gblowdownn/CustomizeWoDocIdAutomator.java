/*
 * Copies work-order header data onto a bean when its work order document id is processed. action
 * reads woDocId and locId from the bean and fetches the matching GWOMAS row through a remote
 * row-set call. It copies up to 28 columns into whichever declared targets the bean exposes, with
 * woRecKey taken from the row's own key column. When the id is empty, or no single row set with a
 * row comes back, it nulls eleven work-order link and source properties and leaves the rest as
 * they were. initialize and cleanup do nothing, and all fields are constant property names.
 */
package com.solrolin.app.gblowdownn;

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
    
    private static final Log LOG = LogFactory.getLog(CustomizeWoDocIdAutomator.class);
        
    public CustomizeWoDocIdAutomator() {
    }
    
    public String getSourceFieldName() {
        return woDocIdFieldName;
    }
    
    /**
     * The 28 properties action may write, the same set it fills when a row is found.
     */
    public String[] getTargetFieldNames() {
        return new String[]{this.woRecKeyFieldName, this.srcDocIdFieldName,
        this.mpsDocIdFieldName, this.planQtyFieldName, this.srcAppCodeFieldName,
        this.srcRecKeyFieldName,this.srcItemRecKeyFieldName, this.custIdFieldName,
        this.mpsRecKeyFieldName,this.mpsItemRecKeyFieldName, this.custNameFieldName,
        this.descriptionFieldName, this.empIdFieldName, this.deptIdFieldName,
        this.storeIdFieldName, this.projIdFieldName, this.stkIdFieldName,
        this.stkNameFieldName, this.stkModelFieldName, this.stkNameLangFieldName,
        this.orderTypeFieldName, this.stkattr1IdFieldName, this.stkattr2IdFieldName,
        this.stkattr3IdFieldName, this.uomIdFieldName, this.routeIdFieldName,
        this.contractNoFieldName,this.remarkFieldName};
    }
    
    public void initialize(final ValueContext[] contexts) {
    }
    
    public void action(Object obj, ValueContext[] contexts) {
        
        
        try {
            String woDocId = (String) PropertyUtils.getProperty(obj, woDocIdFieldName);
            // Not a target; used only to narrow the query to one location.
            String locId = (String) PropertyUtils.getProperty(obj, locIdFieldName);
            
            Map description = PropertyUtils.describe(obj);
            
            // An empty id clears only the eleven link fields below; description, employee, stock,
            // attribute, unit, route, contract and remark properties keep their current values.
            if (woDocId==null || woDocId.length()==0 ) {                
                List<String> fieldList = new ArrayList<String>();
                fieldList.add(woRecKeyFieldName);
                fieldList.add(srcDocIdFieldName);
                fieldList.add(mpsDocIdFieldName);
                fieldList.add(planQtyFieldName);
                fieldList.add(srcAppCodeFieldName);
                fieldList.add(srcRecKeyFieldName);
                fieldList.add(srcItemRecKeyFieldName);
                fieldList.add(custIdFieldName);
                fieldList.add(custNameFieldName);
                fieldList.add(mpsRecKeyFieldName);
                fieldList.add(mpsItemRecKeyFieldName);
                
                for (String fieldName : fieldList) {
                    // Properties the bean does not expose are skipped, since setProperty would
                    // throw for them.
                    if (description.containsKey(fieldName)) {                        
                       PropertyUtils.setProperty(obj, fieldName, null);
                    }
                }
                
                return;
            }            
                        
               // pullRowSet is handed a complete SQL string, so both values are spliced into
               // literals after quote doubling. A null locId stays null through escapeSqlLiteral
               // and concatenates as the text null between the quotes.
               String sql = "SELECT * FROM GWOMAS WHERE "
                       + "DOC_ID = '" + escapeSqlLiteral(woDocId) + "' AND LOC_ID = '" + escapeSqlLiteral(locId) + "'";
               List<RowSet> rowSets = EPBRemoteFunctionCall.pullRowSet(sql);
                                                          
                // Requires exactly one row set and reads only its first row; no row sets, several
                // of them, or one that is empty all fall through to the clearing branch.
                if (rowSets != null && rowSets.size() == 1 && rowSets.get(0).next()) {                    
                    
                // All 28 targets in the same order as getTargetFieldNames; each is copied only if
                // the bean has it.
                List<String> fieldList = new ArrayList<String>();
                fieldList.add(woRecKeyFieldName);
                fieldList.add(srcDocIdFieldName);
                fieldList.add(mpsDocIdFieldName);
                fieldList.add(planQtyFieldName);
                fieldList.add(srcAppCodeFieldName);
                fieldList.add(srcRecKeyFieldName);
                fieldList.add(srcItemRecKeyFieldName);
                fieldList.add(custIdFieldName);
                fieldList.add(custNameFieldName);
                fieldList.add(mpsRecKeyFieldName);
                fieldList.add(mpsItemRecKeyFieldName);
                fieldList.add(descriptionFieldName);
                fieldList.add(empIdFieldName);
                fieldList.add(deptIdFieldName);
                fieldList.add(storeIdFieldName);
                fieldList.add(projIdFieldName);
                fieldList.add(stkIdFieldName);
                fieldList.add(stkNameFieldName);
                fieldList.add(stkModelFieldName);
                fieldList.add(stkNameLangFieldName);
                fieldList.add(orderTypeFieldName);  
                fieldList.add(stkattr1IdFieldName);  
                fieldList.add(stkattr2IdFieldName);  
                fieldList.add(stkattr3IdFieldName);  
                fieldList.add(uomIdFieldName);  
                fieldList.add(routeIdFieldName);    
                fieldList.add(contractNoFieldName);  
                fieldList.add(remarkFieldName);                  
                                
                    for (String fieldName : fieldList) {
                        
                        if(description.containsKey(fieldName)){
                            
                            // woRecKey is read from the work order's own REC_KEY column
                            String db_name = fieldName.equals(woRecKeyFieldName)?recKeyFieldName:fieldName;
                            // StyleConvertor derives the column name from the bean name, so every
                            // target other than woRecKey must correspond to a GWOMAS column of
                            // that derived name.
                            String column_name = StyleConvertor.toDatabaseStyle(db_name);
                            Object value = rowSets.get(0).getObject(column_name);
                            // BeanUtils, unlike PropertyUtils, converts the JDBC value to the
                            // property's declared type, for example a numeric column value into a
                            // String property.
                            BeanUtils.setProperty(obj, fieldName, value);
                        }                         
                    }                    
                    rowSets.clear();
                } else {
                    // No usable row: the same eleven fields as in the empty-id case are nulled, so
                    // links from an earlier work order are not kept for an unknown id.
                    List<String> fieldList = new ArrayList<String>();
                    fieldList.add(woRecKeyFieldName);
                    fieldList.add(srcDocIdFieldName);
                    fieldList.add(mpsDocIdFieldName);
                    fieldList.add(planQtyFieldName);
                    fieldList.add(srcAppCodeFieldName);
                    fieldList.add(srcRecKeyFieldName);
                    fieldList.add(srcItemRecKeyFieldName);
                    fieldList.add(custIdFieldName);
                    fieldList.add(custNameFieldName);
                    fieldList.add(mpsRecKeyFieldName);
                    fieldList.add(mpsItemRecKeyFieldName);
                    
                    for (String field : fieldList) {
                        
                        if (description.containsKey(field)) {                        
                           PropertyUtils.setProperty(obj, field, null);
                        }
                    }
                    
                    return;
                }                
        } catch (Throwable th) {
            // Failures, including type-conversion errors from BeanUtils, are logged and swallowed;
            // properties set before the failure keep their new values.
            LOG.error("error in action", th);
        }
    }
    
    // Doubles single quotes so the value stays inside its SQL string literal
    private static String escapeSqlLiteral(String value) {
        // A null value stays null; for example O'Neil becomes O''Neil.
        return value == null ? null : value.replace("'", "''");
    }
    
    public void cleanup() {
    }
    
    /**
     * Bean-style name of the work order's own key; used only to derive the column that woRecKey is
     * read from.
     */
    private final String recKeyFieldName = "recKey";
    
    private final String woDocIdFieldName = "woDocId";
    /**
     * Read from the bean to scope the lookup but never written by action.
     */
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
