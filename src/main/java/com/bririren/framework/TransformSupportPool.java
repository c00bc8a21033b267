/*
 * Builds a keyed lookup pool from a second Block and exposes one TransformSupport per
 * template-class property, which maps a source value to that property of the matching pooled bean.
 * Block events drive the work. When the source block is initiated, preparePool copies its value
 * contexts, criteria and order items into the pool block and loads it. Each loaded batch is
 * indexed by the pool bound field in fillPool. When the pool block reports its data exhausted or
 * truncated, the pool is marked prepared and listeners are told; until then every transform
 * answers with the bundle text under STRING_ANALYZING.
 */
package com.bririren.framework;

import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/* package-private */final class TransformSupportPool {

    /**
     * Releases the pool block and empties the supports, listeners and lookup map. Views already
     * taken from getTransformSupports become empty, and no listener is notified afterwards.
     */
    void cleanup() {
        LOG.debug("cleanup");
        poolBlock.cleanup();
        transformSupports.clear();
        listeners.clear();
        mappedPool.clear();
    }

    /**
     * Listeners are called in the order added, on each end-of-data event of the pool block; adding
     * the same listener twice means it is notified twice.
     */
    void addTransformSupportPoolListener(final TransformSupportPoolListener value) {
        listeners.add(value);
    }

    /**
     * Read-only view over the live list, so holders see cleanup empty it.
     */
    List<TransformSupport> getTransformSupports() {
        return Collections.unmodifiableList(transformSupports);
    }

    /**
     * Listeners are wired first, then one support is built per bean property of
     * poolBlockTemplateClass; a template with properties id, name and code, source bound field
     * code and no accessible names yields supports for id and name only.
     */
    TransformSupportPool(final Block sourceBlock, final String sourceBlockBoundFieldName,
            final String poolBlockBoundFieldName, final Class poolBlockTemplateClass,
            final Class poolBlockBufferingThreadClass, final String... accessibleFieldNames) {
        super();
        this.sourceBlock = sourceBlock;
        this.sourceBlockBoundFieldName = sourceBlockBoundFieldName;
        this.poolBlockBoundFieldName = poolBlockBoundFieldName;
        this.poolBlock = new Block(poolBlockTemplateClass, poolBlockBufferingThreadClass);
        // Each new load of the source block rebuilds the pool from scratch.
        this.sourceBlock.addBlockListener(new BlockAdapter() {

            @Override
            public void blockInitiated(final Block source) {
                preparePool();
            }

        });
        // Pool block events drive the map: clearing empties it, each added batch is indexed, and
        // either end-of-data event makes the pool usable.
        this.poolBlock.addBlockListener(new BlockAdapter() {

            @Override
            public void blockCleared(final Block source) {
                clearPool();
            }

            @Override
            public void blockSizeIncreased(final Block source, final Object[] objects) {
                fillPool(objects);
            }

            @Override
            public void blockDataExhausted(final Block source) {
                firePoolPrepared();
            }

            @Override
            public void blockDataTruncated(final Block source) {
                firePoolPrepared();
            }

        });

        // transform supports
        final Set<String> accessibleFieldNameSet = new HashSet<>();
        // A null or empty name list leaves the set empty, which below means every property is
        // accepted.
        if (accessibleFieldNames != null) {
            for (String accessibleFieldName : accessibleFieldNames) {
                accessibleFieldNameSet.add(accessibleFieldName);
            }
        }
        final PropertyDescriptor[] propertyDescriptors = PropertyUtils.getPropertyDescriptors(poolBlockTemplateClass);
        for (PropertyDescriptor propertyDescriptor : propertyDescriptors) {
            final String fieldName = propertyDescriptor.getName();
            // The property that bean introspection reports for getClass, and the field the source
            // block binds on, never become transformed fields.
            if (!fieldName.equals(SKIPPING_PROPERTY) && !fieldName.equals(sourceBlockBoundFieldName)) {
                if (accessibleFieldNameSet.isEmpty() || accessibleFieldNameSet.contains(fieldName)) {
                    transformSupports.add(new PooledTransformSupport(fieldName));
                }
            }
        }
        if (accessibleFieldNameSet != null) {
            accessibleFieldNameSet.clear();
        }
    }

    /**
     * Clears the map first, so lookups answer the placeholder while reloading. Value contexts are
     * copied only while the pool block has none. Criteria and order items are replaced on every
     * call, so the pool block queries with the source block's current filter and sort. loadData
     * then starts the loading whose events reach fillPool and firePoolPrepared.
     */
    private void preparePool() {
        clearPool();
        if (poolBlock.getValueContexts().length == 0) {
            final ValueContext[] sourceBlockValueContexts = sourceBlock.getValueContexts();
            for (ValueContext sourceBlockValueContext : sourceBlockValueContexts) {
                poolBlock.addValueContext(sourceBlockValueContext);
            }
            Arrays.fill(sourceBlockValueContexts, null);
        }

        // Clearing first keeps items from an earlier preparation from piling up with the new ones.
        poolBlock.getCriteria().clearCriteriaItems();
        final Set<CriteriaItem> sourceBlockCriteriaItems = sourceBlock.getCriteria().getCriteriaItems();
        for (CriteriaItem sourceBlockCriteriaItem : sourceBlockCriteriaItems) {
            poolBlock.getCriteria().addCriteriaItem(sourceBlockCriteriaItem);
        }
        sourceBlockCriteriaItems.clear();

        poolBlock.getCriteria().clearOrderItems();
        final List<OrderItem> sourceBlockOrderItems = sourceBlock.getCriteria().getOrderItems();
        for (OrderItem sourceBlockOrderItem : sourceBlockOrderItems) {
            poolBlock.getCriteria().addOrderItem(sourceBlockOrderItem);
        }
        sourceBlockOrderItems.clear();

        poolBlock.loadData();
    }

    /**
     * Until the next end-of-data event, transforms return the placeholder instead of looking up
     * values.
     */
    private void clearPool() {
        poolPrepared = false;
        mappedPool.clear();
    }

    /**
     * Keys each bean by the string form BeanUtils gives its pool bound field; a later bean with
     * the same key replaces the earlier one. An exception stops the rest of that batch and is only
     * logged, so those beans stay unresolvable.
     */
    private void fillPool(final Object[] objects) {
        try {
            for (Object object : objects) {
                final String poolKey = BeanUtils.getProperty(object, poolBlockBoundFieldName);
                mappedPool.put(poolKey, object);
            }
        } catch (Throwable th) {
            LOG.error("error filling pool", th);
        }
    }

    /**
     * Returns the placeholder if the pool is not prepared, and null for a null value or a missing
     * key; otherwise it returns the named property of the pooled bean. Non-string values are
     * matched by toString, so an Integer 42 finds the bean whose bound field reads "42". Any
     * failure during property access is logged and yields null.
     */
    private Object transformInPool(final String transformedFieldName, final Object value, final Object bean, final ValueContext[] valueContexts) {
        try {
            if (!poolPrepared) {
                return STRING_ANALYZING;
            }
            if (value == null) {
                return null;
            }
            final Object pooledObject = mappedPool.get(value instanceof String ? (String) value : value.toString());
            if (pooledObject == null) {
                return null;
            }
            return PropertyUtils.getProperty(pooledObject, transformedFieldName);
        } catch (Throwable th) {
            LOG.error("error transforming in pool", th);
            return null;
        }
    }

    /**
     * The flag is set before notifying, so listeners that re-run transforms get real values.
     */
    private void firePoolPrepared() {
        poolPrepared = true;
        for (TransformSupportPoolListener listener : listeners) {
            listener.poolPrepared();
        }
    }

    /**
     * One-way transform bound to the source block's field: reverse and mapping lookups return null
     * and lifecycle calls do nothing, as the shared pool holds every lookup.
     */
    private class PooledTransformSupport implements TransformSupport {

        @Override
        public String getBoundFieldName() {
            return sourceBlockBoundFieldName;
        }

        @Override
        public String getTransformedFieldName() {
            return transformedFieldName;
        }

        @Override
        public Object transform(final Object value, final Object bean, final ValueContext[] valueContexts) {
            return transformInPool(transformedFieldName, value, bean, valueContexts);
        }

        @Override
        public Object reverseTransform(final Object value, final Object bean, final ValueContext[] valueContexts) {
            return null;
        }

        @Override
        public Map<String, String> peekMapping(final ValueContext[] valueContexts) {
            return null;
        }

        @Override
        public void initialize(final ValueContext[] valueContexts) {
        }

        @Override
        public void cleanup() {
        }

        private PooledTransformSupport(final String transformedFieldName) {
            super();
            this.transformedFieldName = transformedFieldName;
        }

        private final String transformedFieldName;

    }

    private static final Log LOG = LogFactory.getLog(TransformSupportPool.class);

    /**
     * Placeholder returned by transforms while the pool is still loading.
     */
    private static final String STRING_ANALYZING = BundleGetter.getBundle().getString("STRING_ANALYZING");

    private static final String SKIPPING_PROPERTY = "class";

    private final Block sourceBlock;
    private final String sourceBlockBoundFieldName;
    private final String poolBlockBoundFieldName;
    private final Block poolBlock;

    private final List<TransformSupport> transformSupports = new ArrayList<>();
    private final List<TransformSupportPoolListener> listeners = new ArrayList<>();
    /**
     * Pooled beans keyed by the string form of their pool bound field; filled only from fillPool.
     */
    private final Map<String, Object> mappedPool = new HashMap<>();
    /**
     * Becomes true on an end-of-data event of the pool block, and false again on each clear or
     * preparation.
     */
    private boolean poolPrepared = false;

}
