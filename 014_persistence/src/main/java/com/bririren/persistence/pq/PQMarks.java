package com.bririren.persistence.pq;

import com.bririren.framework.TransformSupport;
import com.bririren.framework.ValueContext;
import com.bririren.persistence.LocalPersistence;
import com.bririren.persistence.SQLUtility;
import com.bririren.persistence.StyleConvertor;
import com.bririren.pst.entity.EpLoc;
import com.bririren.pst.entity.EpOrg;
import com.bririren.pst.entity.EpUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Post-query look-ups, named Entity_Field: each shows, beside an id of the row, a field of the
 * entity row that the id (and, where given, more fields of the row) points at. For example
 * EpOrg_Name shows the name of the row's orgId as orgName.
 */
public class PQMarks {

    public static TransformSupport EpOrg_Name() {
        return new PostQuery("orgId", "orgName", EpOrg.class, new String[]{"orgId"}, new String[0], "name");
    }

    public static TransformSupport EpLoc_Name() {
        return new PostQuery("locId", "locName", EpLoc.class, new String[]{"locId"}, new String[0], "name");
    }

    public static TransformSupport EpUser_Name() {
        return new PostQuery("userId", "userName", EpUser.class, new String[]{"userId"}, new String[0], "name");
    }

    /**
     * Looks up the entity row whose key fields equal the bound value and then the row's other
     * key fields, and returns its value field. Results are kept until cleanup.
     */
    private static final class PostQuery implements TransformSupport {

        private static final Log LOG = LogFactory.getLog(PostQuery.class);
        private static final String SEPARATOR = "\u0000";

        private final String boundFieldName;
        private final String transformedFieldName;
        private final Class entityClass;
        private final String[] entityKeyFieldNames;
        private final String[] otherFieldNames;
        private final String valueFieldName;
        private final Map<String, Object> cache = new HashMap<>();

        /**
         * entityKeyFieldNames[0] matches the bound value, entityKeyFieldNames[i + 1] the row's
         * otherFieldNames[i].
         */
        private PostQuery(String boundFieldName, String transformedFieldName, Class entityClass,
                String[] entityKeyFieldNames, String[] otherFieldNames, String valueFieldName) {
            this.boundFieldName = boundFieldName;
            this.transformedFieldName = transformedFieldName;
            this.entityClass = entityClass;
            this.entityKeyFieldNames = entityKeyFieldNames;
            this.otherFieldNames = otherFieldNames;
            this.valueFieldName = valueFieldName;
        }

        @Override
        public String getBoundFieldName() {
            return boundFieldName;
        }

        @Override
        public String getTransformedFieldName() {
            return transformedFieldName;
        }

        @Override
        public Object transform(Object value, Object bean, ValueContext[] valueContexts) {
            if (value == null) {
                return null;
            }
            try {
                List<Object> keys = new ArrayList<>();
                keys.add(value);
                for (String otherFieldName : otherFieldNames) {
                    keys.add(bean == null ? null : PropertyUtils.getProperty(bean, otherFieldName));
                }
                StringBuilder cacheKey = new StringBuilder();
                StringBuilder clause = new StringBuilder();
                for (int i = 0; i < keys.size(); i++) {
                    cacheKey.append(keys.get(i)).append(SEPARATOR);
                    clause.append(i == 0 ? "" : " AND ").append(StyleConvertor.toDatabaseStyle(entityKeyFieldNames[i])).append(" = ?");
                }
                synchronized (cache) {
                    if (cache.containsKey(cacheKey.toString())) {
                        return cache.get(cacheKey.toString());
                    }
                }
                List<Object> rows = LocalPersistence.getResultList(entityClass,
                        SQLUtility.toSQL(entityClass, new String[]{valueFieldName}, clause.toString()), keys.toArray());
                Object result = rows.isEmpty() ? null : PropertyUtils.getProperty(rows.get(0), valueFieldName);
                synchronized (cache) {
                    cache.put(cacheKey.toString(), result);
                }
                return result;
            } catch (Exception ex) {
                LOG.error("error transforming", ex);
                return null;
            }
        }

        @Override
        public Object reverseTransform(Object value, Object bean, ValueContext[] valueContexts) {
            return null;
        }

        @Override
        public Map<String, String> peekMapping(ValueContext[] valueContexts) {
            return null;
        }

        @Override
        public void initialize(ValueContext[] valueContexts) {
        }

        @Override
        public void cleanup() {
            synchronized (cache) {
                cache.clear();
            }
        }
    }

    private PQMarks() {
    }
}
