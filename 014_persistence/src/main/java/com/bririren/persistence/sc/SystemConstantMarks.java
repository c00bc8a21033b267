package com.bririren.persistence.sc;

import com.bririren.framework.TransformSupport;
import com.bririren.framework.ValueContext;
import com.bririren.persistence.StyleConvertor;
import com.bririren.persistence.utl.BusinessUtility;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Coded values, named Entity_Field (or _Field for a column of any table): each shows the text of
 * the code in the field, read from EP_CONST for the entity's table and the field's column. For
 * example EpDept_StatusFlg shows 'A' of EP_DEPT.STATUS_FLG as its text.
 */
public class SystemConstantMarks {

    public static TransformSupport EpDept_StatusFlg() {
        return new SystemConstant("EP_DEPT", "statusFlg");
    }

    public static TransformSupport Weekday_Weekday() {
        return new SystemConstant("WEEKDAY", "weekday");
    }

    public static TransformSupport EpDept_DeptType() {
        return new SystemConstant("EP_DEPT", "deptType");
    }

    public static TransformSupport Stkmas_LineType() {
        return new SystemConstant("STKMAS", "lineType");
    }

    public static TransformSupport Barcodemas_QtyType() {
        return new SystemConstant("BARCODEMAS", "qtyType");
    }

    public static TransformSupport Sectionmas_StatusFlg() {
        return new SystemConstant("SECTIONMAS", "statusFlg");
    }

    public static TransformSupport Debtor_StatusFlg() {
        return new SystemConstant("DEBTOR", "statusFlg");
    }

    public static TransformSupport CustStatementSum_AgeType() {
        return new SystemConstant("CUST_STATEMENT_SUM", "ageType");
    }

    public static TransformSupport CustStatementSum_ContStatment() {
        return new SystemConstant("CUST_STATEMENT_SUM", "contStatment");
    }

    public static TransformSupport CustStatementSum_OutstandingFlg() {
        return new SystemConstant("CUST_STATEMENT_SUM", "outstandingFlg");
    }

    public static TransformSupport CustStatementSum_RptType() {
        return new SystemConstant("CUST_STATEMENT_SUM", "rptType");
    }

    public static TransformSupport Customer_StatusFlg() {
        return new SystemConstant("CUSTOMER", "statusFlg");
    }

    public static TransformSupport Docstatus_StatusFlg() {
        return new SystemConstant("DOCSTATUS", "statusFlg");
    }

    public static TransformSupport Docstatuslock_StatusFlg() {
        return new SystemConstant("DOCSTATUSLOCK", "statusFlg");
    }

    public static TransformSupport Enqppcard_SrcCode() {
        return new SystemConstant("ENQPPCARD", "srcCode");
    }

    public static TransformSupport Enqwoopt_Finishqtygreaterthanplanqty() {
        return new SystemConstant("ENQWOOPT", "finishqtygreaterthanplanqty");
    }

    public static TransformSupport Linetypemat_LineType() {
        return new SystemConstant("LINETYPEMAT", "lineType");
    }

    public static TransformSupport PpcardActionLog_ActionType() {
        return new SystemConstant("PPCARD_ACTION_LOG", "actionType");
    }

    public static TransformSupport Ppcard_PpType() {
        return new SystemConstant("PPCARD", "ppType");
    }

    public static TransformSupport Ppcard_StatusFlg() {
        return new SystemConstant("PPCARD", "statusFlg");
    }

    public static TransformSupport Routeopt_OptUom() {
        return new SystemConstant("ROUTEOPT", "optUom");
    }

    public static TransformSupport Routeopt_SetupUom() {
        return new SystemConstant("ROUTEOPT", "setupUom");
    }

    public static TransformSupport SuppStatement_Type() {
        return new SystemConstant("SUPP_STATEMENT", "type");
    }

    public static TransformSupport Womas_StatusFlg() {
        return new SystemConstant("WOMAS", "statusFlg");
    }

    public static TransformSupport Womas_SubStatus() {
        return new SystemConstant("WOMAS", "subStatus");
    }

    public static TransformSupport Womas_WoType() {
        return new SystemConstant("WOMAS", "woType");
    }

    public static TransformSupport Woopt_OptType() {
        return new SystemConstant("WOOPT", "optType");
    }

    public static TransformSupport Worptline_OptType() {
        return new SystemConstant("WORPTLINE", "optType");
    }

    public static TransformSupport _BulkFlg() {
        return new SystemConstant(null, "bulkFlg");
    }

    public static TransformSupport _ChildFlg() {
        return new SystemConstant(null, "childFlg");
    }

    public static TransformSupport _ChkFlg() {
        return new SystemConstant(null, "chkFlg");
    }

    public static TransformSupport _OpenFlg() {
        return new SystemConstant(null, "openFlg");
    }

    public static TransformSupport _SumFlg() {
        return new SystemConstant(null, "sumFlg");
    }

    public static TransformSupport BistroResource_ResourceType() {
        return new SystemConstant("BISTRO_RESOURCE", "resourceType");
    }

    public static TransformSupport MtMap_StatusFlg() {
        return new SystemConstant("MT_MAP", "statusFlg");
    }

    /**
     * Maps the codes to their texts and back; the field is both bound and transformed. A code
     * with no text shows as itself.
     */
    private static final class SystemConstant implements TransformSupport {

        private static final Log LOG = LogFactory.getLog(SystemConstant.class);

        private final String tableName;
        private final String fieldName;
        private final Map<String, String> mapping = new LinkedHashMap<>();

        /**
         * tableName null for the constants common to every table.
         */
        private SystemConstant(String tableName, String fieldName) {
            this.tableName = tableName;
            this.fieldName = fieldName;
        }

        @Override
        public String getBoundFieldName() {
            return fieldName;
        }

        @Override
        public String getTransformedFieldName() {
            return fieldName;
        }

        @Override
        public Object transform(Object value, Object bean, ValueContext[] valueContexts) {
            if (value == null) {
                return null;
            }
            String text = peekMapping(valueContexts).get(value.toString());
            return text == null ? value : text;
        }

        @Override
        public Object reverseTransform(Object value, Object bean, ValueContext[] valueContexts) {
            if (value == null) {
                return null;
            }
            for (Map.Entry<String, String> entry : peekMapping(valueContexts).entrySet()) {
                if (value.toString().equals(entry.getValue())) {
                    return entry.getKey();
                }
            }
            return value;
        }

        @Override
        public synchronized Map<String, String> peekMapping(ValueContext[] valueContexts) {
            if (mapping.isEmpty()) {
                try {
                    mapping.putAll(BusinessUtility.getConstants(tableName, StyleConvertor.toDatabaseStyle(fieldName)));
                } catch (Exception ex) {
                    LOG.error("error loading constants", ex);
                }
            }
            return mapping;
        }

        @Override
        public void initialize(ValueContext[] valueContexts) {
            peekMapping(valueContexts);
        }

        @Override
        public synchronized void cleanup() {
            mapping.clear();
        }
    }

    private SystemConstantMarks() {
    }
}
