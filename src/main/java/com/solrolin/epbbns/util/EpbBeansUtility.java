package com.solrolin.epbbns.util;

import java.beans.PropertyDescriptor;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.MethodUtils;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Bean helpers: copying the properties two beans share, reading and setting one property.
 */
public final class EpbBeansUtility {

    private static final Log LOG = LogFactory.getLog(EpbBeansUtility.class);

    /**
     * Copies every property that both beans have and whose types match. A failure stops the copy
     * and is thrown as an IllegalStateException.
     */
    public static void copyContent(Object source, Object target) {
        try {
            copy(source, target, false, true, true);
        } catch (Exception ex) {
            throw new IllegalStateException("error copying content", ex);
        }
    }

    /**
     * Like copyContent, but a property that cannot be copied is skipped.
     */
    public static void tryToCopyContent(Object source, Object target) {
        try {
            copy(source, target, false, true, false);
        } catch (Exception ex) {
            LOG.error("error copying content", ex);
        }
    }

    /**
     * Copies every property the two beans share, converting the value to the target's type (for
     * example BigDecimal to BigInteger, String to Character). A property that cannot be converted
     * is skipped. Null source values are copied only when copyNulls is true.
     */
    public static void tryToCopyContentWithAutoTypeConvertion(Object source, Object target, boolean copyNulls) {
        try {
            copy(source, target, true, copyNulls, false);
        } catch (Exception ex) {
            LOG.error("error copying content", ex);
        }
    }

    /**
     * Sets one property. With keepExisting, a property that already holds a value is left as it is.
     */
    public static void inject(Object bean, String propertyName, Object value, boolean keepExisting) {
        try {
            if (keepExisting && PropertyUtils.getProperty(bean, propertyName) != null) {
                return;
            }
            if (value == null) {
                PropertyUtils.setProperty(bean, propertyName, null);
            } else {
                BeanUtils.setProperty(bean, propertyName, value);
            }
        } catch (Exception ex) {
            LOG.error("error injecting " + propertyName, ex);
        }
    }

    /**
     * Returns the value of a property of the bean, or null where the bean has no such property.
     */
    public static Object parse(Object bean, String propertyName) {
        try {
            if (bean == null || !PropertyUtils.isReadable(bean, propertyName)) {
                return null;
            }
            return PropertyUtils.getProperty(bean, propertyName);
        } catch (Exception ex) {
            LOG.error("error parsing " + propertyName, ex);
            return null;
        }
    }

    private static void copy(Object source, Object target, boolean convert, boolean copyNulls, boolean throwing) throws Exception {
        for (PropertyDescriptor descriptor : PropertyUtils.getPropertyDescriptors(target)) {
            String name = descriptor.getName();
            if (descriptor.getWriteMethod() == null || !PropertyUtils.isReadable(source, name)) {
                continue;
            }
            try {
                Object value = PropertyUtils.getProperty(source, name);
                if (value == null) {
                    if (copyNulls) {
                        PropertyUtils.setProperty(target, name, null);
                    }
                } else if (descriptor.getPropertyType().isInstance(value)
                        || (descriptor.getPropertyType().isPrimitive()
                            && MethodUtils.getPrimitiveWrapper(descriptor.getPropertyType()).isInstance(value))) {
                    PropertyUtils.setProperty(target, name, value);
                } else if (convert) {
                    BeanUtils.setProperty(target, name, value);
                }
            } catch (Exception ex) {
                if (throwing) {
                    throw ex;
                }
                LOG.debug("property not copied: " + name, ex);
            }
        }
    }

    private EpbBeansUtility() {
    }
}
