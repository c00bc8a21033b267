/*
 * Reads each bean property of the entity through Commons BeanUtils and converts both the class
 * name and the property names with StyleConvertor before joining them.
 */
package com.solrolin.epbwsc.util;

import java.beans.PropertyDescriptor;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import com.bririren.persistence.StyleConvertor;

/**
 * Writes an entity as the upload text of the insert operation: its table name, then each column
 * as COLUMN^=^value, all joined by "^" (a null value is empty, a date is yyyy-MM-dd HH:mm:ss).
 */
public final class UploadDataFormatter {

    private static final Log LOG = LogFactory.getLog(UploadDataFormatter.class);
    private static final String SEPARATOR = "^";
    private static final String EQUALS = "=";

    public static String format(Object entity) {
        // A null entity throws a NullPointerException here, before any text is built.
        StringBuilder stringBuilder = new StringBuilder(StyleConvertor.toDatabaseStyle(entity.getClass().getSimpleName()));
        // The format is created per call, so concurrent calls never share one SimpleDateFormat,
        // which is not thread-safe.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (PropertyDescriptor descriptor : PropertyUtils.getPropertyDescriptors(entity)) {
            // Properties that lack either a getter or a setter are skipped, which also drops the
            // class property that comes from getClass.
            if (descriptor.getReadMethod() == null || descriptor.getWriteMethod() == null) {
                continue;
            }
            Object value;
            try {
                value = PropertyUtils.getProperty(entity, descriptor.getName());
            } catch (Exception ex) {
                LOG.error("error reading " + descriptor.getName(), ex);
                continue;
            }
            // For example, a property whose value is 5 adds ^NAME^=^5, and a null value adds
            // ^NAME^=^ with nothing after it.
            stringBuilder.append(SEPARATOR).append(StyleConvertor.toDatabaseStyle(descriptor.getName()))
                .append(SEPARATOR).append(EQUALS).append(SEPARATOR)
                .append(value == null ? "" : value instanceof Date ? dateFormat.format((Date) value) : value.toString());
        }
        return stringBuilder.toString();
    }

    private UploadDataFormatter() {
    }
}
