package com.bririren.framework;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The search conditions and sort keys of one block. The getters return copies, so callers may clear
 * what they get.
 */
public class Criteria {

    private final Block block;

    private final Set<CriteriaItem> criteriaItems = new LinkedHashSet<CriteriaItem>();
    private final List<OrderItem> orderItems = new ArrayList<OrderItem>();
    /**
     * When true, the conditions are kept as they are when the block loads as a sub-block, instead
     * of being replaced by the values of the parent row.
     */
    private boolean contentMaintained = false;

    Criteria(final Block block) {
        this.block = block;
    }

    /**
     * The block these criteria load.
     */
    public Block getBlock() {
        return block;
    }

    public synchronized Set<CriteriaItem> getCriteriaItems() {
        return new LinkedHashSet<CriteriaItem>(criteriaItems);
    }

    public synchronized void addCriteriaItem(final CriteriaItem criteriaItem) {
        criteriaItems.add(criteriaItem);
    }

    public synchronized void clearCriteriaItems() {
        criteriaItems.clear();
    }

    public synchronized List<OrderItem> getOrderItems() {
        return new ArrayList<OrderItem>(orderItems);
    }

    public synchronized void addOrderItem(final OrderItem orderItem) {
        orderItems.add(orderItem);
    }

    public synchronized void clearOrderItems() {
        orderItems.clear();
    }

    public boolean isContentMaintained() {
        return contentMaintained;
    }

    public void setContentMaintained(final boolean contentMaintained) {
        this.contentMaintained = contentMaintained;
    }
}
