package com.bririren.rfc;

import java.beans.PropertyDescriptor;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.ResultSetMetaData;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.persistence.Column;
import javax.sql.RowSet;
import javax.sql.rowset.CachedRowSet;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import com.bririren.persistence.StyleConvertor;
import com.solrolin.epbmsg.EpbSimpleMessenger;
import com.solrolin.epbwsc.EpbWebServiceConsumer;

/**
 * Remote function calls to the application server (the EPB_AP service at the address that
 * EpbWebServiceConsumer uses): pulls of row sets and entities by SQL, pushes of entities to their
 * tables (a row whose REC_KEY exists is updated, others are inserted) or deletes of their rows,
 * and the mail recall.
 * A push answers with properties: businessResponseCode ("OK" when done) and
 * businessResponseMessage. A call the server does not answer gives null properties.
 */
public final class EPBRemoteFunctionCall {

    public static final String BUSINESS_RESPONSE_CODE = "businessResponseCode";
    public static final String BUSINESS_RESPONSE_MESSAGE = "businessResponseMessage";
    public static final String POSITIVE_RESPONSE_CODE = "OK";
    private static final Log LOG = LogFactory.getLog(EPBRemoteFunctionCall.class);
    private static final String NOT_RESPONSIVE_MESSAGE = "The application server is not responding";

    /**
     * The result of the query as one row set; an empty list when the server cannot answer.
     */
    public static List<RowSet> pullRowSet(String sql) {
        return pullRowSet(sql, null);
    }

    /**
     * The result of the query with the values of its '?' marks as one row set; an empty list
     * when the server cannot answer.
     */
    public static List<RowSet> pullRowSet(String sql, Object[] parameters) {
        List<RowSet> rowSets = new ArrayList<RowSet>();
        CachedRowSet rowSet = pull(sql, parameters);
        if (rowSet != null) {
            rowSets.add(rowSet);
        }
        return rowSets;
    }

    /**
     * The rows of a query with no parameters as beans of the class.
     */
    public static List<Object> pullEntities(String sql, Class beanClass) {
        return pullEntities(sql, new Object[0], beanClass);
    }

    /**
     * The rows of the query as beans of the class: each column fills the bean property of its
     * Java-style name, where the bean has one. An empty list when the server cannot answer.
     */
    public static List<Object> pullEntities(String sql, Object[] parameters, Class beanClass) {
        List<Object> entities = new ArrayList<Object>();
        CachedRowSet rowSet = pull(sql, parameters);
        if (rowSet == null) {
            return entities;
        }
        try {
            ResultSetMetaData metaData = rowSet.getMetaData();
            while (rowSet.next()) {
                Object bean = beanClass.newInstance();
                for (int i = 1; i <= metaData.getColumnCount(); i++) {
                    String propertyName = StyleConvertor.toJavaStyle(metaData.getColumnLabel(i));
                    if (!PropertyUtils.isWriteable(bean, propertyName)) {
                        continue;
                    }
                    Object value = rowSet.getObject(i);
                    if (value == null) {
                        PropertyUtils.setProperty(bean, propertyName, null);
                    } else {
                        BeanUtils.setProperty(bean, propertyName, value);
                    }
                }
                entities.add(bean);
            }
        } catch (Exception ex) {
            LOG.error("error converting pulled rows", ex);
            entities.clear();
        } finally {
            try {
                rowSet.close();
            } catch (Exception ex) {
                LOG.error("error closing row set", ex);
            }
        }
        return entities;
    }

    /**
     * Pushes each entity to the table of its class.
     */
    public static Properties pushEntities(String charset, String appCode, String orgId, String locId,
        String userId, List entities) {
        return push(charset, appCode, orgId, locId, userId, entities, null, null, new String[0], null, null);
    }

    /**
     * In one transaction, pushes each entity to the table of its class and deletes the rows of
     * the removed entities (by REC_KEY).
     */
    public static Properties pushEntities(String charset, String appCode, String orgId, String locId,
        String userId, List entities, List removedEntities) {
        return push(charset, appCode, orgId, locId, userId, entities, removedEntities, null, new String[0], null, null);
    }

    /**
     * Pushes each entity to the table of its class, leaving untouched on update the columns named
     * TABLE.COLUMN in skips.
     */
    public static Properties customPushEntities(String charset, String appCode, String orgId, String locId,
        String userId, List entities, String[] skips) {
        return push(charset, appCode, orgId, locId, userId, entities, null, null, skips, null, null);
    }

    /**
     * Deletes the rows of the table that match the where clause, then pushes the entities to the
     * tables of their classes, all in one transaction.
     */
    public static Properties pushFlatEntities(String charset, String appCode, String orgId, String locId,
        String userId, List entities, String tableName, String where) {
        return push(charset, appCode, orgId, locId, userId, entities, null, null, new String[0], tableName, where);
    }

    /**
     * Pushes the entities to the named table, leaving untouched on update the columns named
     * TABLE.COLUMN in skips.
     */
    public static Properties importEntities(String charset, String appCode, String orgId, String locId,
        String userId, String tableName, String[] skips, List entities) {
        return push(charset, appCode, orgId, locId, userId, entities, null, tableName, skips, null, null);
    }

    public static Properties recallEpMail(String charset, String recKey, String fromUserId) {
        try {
            return toProperties(EpbWebServiceConsumer.getPort().recallEpMail(charset, recKey, fromUserId));
        } catch (Throwable thrown) {
            LOG.error("failed to recall mail", thrown);
            return null;
        }
    }

    public static boolean isResponsive(Properties properties) {
        return isResponsive(properties, false);
    }

    /**
     * True when the server answered. With showMessage, a missing answer is told to the user.
     */
    public static boolean isResponsive(Properties properties, boolean showMessage) {
        boolean responsive = properties != null && properties.getProperty(BUSINESS_RESPONSE_CODE) != null;
        if (!responsive && showMessage) {
            EpbSimpleMessenger.showSimpleMessage(NOT_RESPONSIVE_MESSAGE);
        }
        return responsive;
    }

    public static boolean isPositiveResponse(Properties properties) {
        return isPositiveResponse(properties, false);
    }

    /**
     * True when the server did what was asked. With showMessage, the server's message of a
     * negative answer is shown to the user.
     */
    public static boolean isPositiveResponse(Properties properties, boolean showMessage) {
        boolean positive = properties != null
            && POSITIVE_RESPONSE_CODE.equals(properties.getProperty(BUSINESS_RESPONSE_CODE));
        if (!positive && showMessage && properties != null) {
            EpbSimpleMessenger.showSimpleMessage(properties.getProperty(BUSINESS_RESPONSE_MESSAGE),
                properties.getProperty(BUSINESS_RESPONSE_CODE));
        }
        return positive;
    }

    private static CachedRowSet pull(String sql, Object[] parameters) {
        try {
            Object[] values = parameters == null ? new Object[0] : parameters.clone();
            for (int i = 0; i < values.length; i++) {
                values[i] = toTransferValue(values[i]);
            }
            byte[] answer = EpbWebServiceConsumer.getPort().pullRowSet(sql, serialize(values));
            if (answer == null) {
                return null;
            }
            try (ObjectInputStream objectInputStream = new ObjectInputStream(new ByteArrayInputStream(answer))) {
                return (CachedRowSet) objectInputStream.readObject();
            }
        } catch (Throwable thrown) {
            LOG.error("failed to pull: " + sql, thrown);
            return null;
        }
    }

    private static Properties push(String charset, String appCode, String orgId, String locId, String userId,
        List entities, List removedEntities, String tableName, String[] skips, String deleteTableName, String where) {
        try {
            ArrayList<Object[]> rows = new ArrayList<Object[]>();
            for (Object entity : entities) {
                rows.add(new Object[]{tableName != null ? tableName
                    : StyleConvertor.toDatabaseStyle(entity.getClass().getSimpleName()), toColumnValues(entity)});
            }
            for (Object entity : removedEntities == null ? new ArrayList<Object>() : removedEntities) {
                rows.add(new Object[]{StyleConvertor.toDatabaseStyle(entity.getClass().getSimpleName()),
                    toColumnValues(entity), Boolean.TRUE});
            }
            String answer = EpbWebServiceConsumer.getPort().pushEntities(charset, appCode, orgId, locId, userId,
                serialize(rows), skips == null ? new ArrayList<String>() : Arrays.asList(skips), deleteTableName, where);
            return toProperties(answer);
        } catch (Throwable thrown) {
            LOG.error("failed to push", thrown);
            return null;
        }
    }

    /**
     * Column name to value, for every readable and writable property of the entity. The column
     * name is the @Column name of the property's field, or else the database-style property name.
     */
    private static LinkedHashMap<String, Object> toColumnValues(Object entity) throws Exception {
        LinkedHashMap<String, Object> columnValues = new LinkedHashMap<String, Object>();
        for (PropertyDescriptor descriptor : PropertyUtils.getPropertyDescriptors(entity)) {
            if (descriptor.getReadMethod() == null || descriptor.getWriteMethod() == null) {
                continue;
            }
            String columnName = StyleConvertor.toDatabaseStyle(descriptor.getName());
            Column column = findColumn(entity.getClass(), descriptor.getName());
            if (column != null && column.name().length() != 0) {
                columnName = column.name();
            }
            columnValues.put(columnName, toTransferValue(PropertyUtils.getProperty(entity, descriptor.getName())));
        }
        return columnValues;
    }

    private static Column findColumn(Class entityClass, String fieldName) {
        for (Class clazz = entityClass; clazz != null && clazz != Object.class; clazz = clazz.getSuperclass()) {
            try {
                Field field = clazz.getDeclaredField(fieldName);
                return field.getAnnotation(Column.class);
            } catch (NoSuchFieldException ex) {
                // look in the super class
            }
        }
        return null;
    }

    /**
     * A value as JDBC takes it: a Character as a String, a BigInteger as a BigDecimal, a date as a
     * Timestamp.
     */
    private static Object toTransferValue(Object value) {
        if (value instanceof Character) {
            return value.toString();
        } else if (value instanceof BigInteger) {
            return new BigDecimal((BigInteger) value);
        } else if (value instanceof Date && !(value instanceof java.sql.Date) && !(value instanceof Timestamp)) {
            return new Timestamp(((Date) value).getTime());
        }
        return value;
    }

    private static byte[] serialize(Object object) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try (ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream)) {
            objectOutputStream.writeObject(object);
        }
        return byteArrayOutputStream.toByteArray();
    }

    private static Properties toProperties(String answer) throws IOException {
        if (answer == null) {
            return null;
        }
        Properties properties = new Properties();
        properties.load(new StringReader(answer));
        return properties;
    }

    private EPBRemoteFunctionCall() {
    }
}
