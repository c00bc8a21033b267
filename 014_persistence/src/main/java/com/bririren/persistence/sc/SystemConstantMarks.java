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
