/*
 * Keeps one Aggregation per block calculator, in the same order, and updates their values as the
 * block reports changes. Initiation and clearing reset each calculator over the block's value
 * contexts. A size increase feeds only the newly loaded objects as a delta. Any modification
 * resets every calculator and recomputes over all rows not marked removed. After each of these,
 * refresh copies each calculator's current value into the aggregation at the same index and fires
 * an aggregations change carrying a fresh list copy; cleanup detaches from the block and drops
 * every listener.
 */
package com.bririren.framework;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Presentation model of the aggregations (sums, counts, ...) of a block: its calculators run over
 * the rows as they load and again over all rows when the rows change.
 */
public class BlockAggregationPM extends BlockAdapter {

    public static final String PROP_AGGREGATIONS = "aggregations";
    public static final String PROP_EXPANDED = "expanded";

    private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    private final Block block;
    /**
     * Index-aligned with aggregations: refresh pairs calculators[i] with aggregations.get(i), so
     * both must keep the same length and order.
     */
    private final Calculator[] calculators;
    private final List<Aggregation> aggregations = new ArrayList<Aggregation>();
    private boolean expanded = false;

    public BlockAggregationPM(final Block block, final Properties blockConfig) {
        this.block = block;
        this.calculators = block.getCalculators();
        // A null config becomes empty properties, so each title falls back to the bound field
        // name.
        final Properties config = blockConfig == null ? new Properties() : blockConfig;
        final Map<String, String> titles = PropertyUtility.getColumnTitles(config, block.getEffectiveName());
        for (Calculator calculator : calculators) {
            // A configured column title for the bound field wins over the field name; for example,
            // titles {amount=Total} give "Total" for a calculator bound to amount.
            final String title = titles.containsKey(calculator.getBoundFieldName()) ?
                    titles.get(calculator.getBoundFieldName()) : calculator.getBoundFieldName();
            // A non-null display name on the calculator overrides the title.
            aggregations.add(new Aggregation(calculator.getCalculatorName(), calculator.getBoundFieldName(),
                    calculator.getDisplayName() != null ? calculator.getDisplayName() : title, calculator.getNumberFormat()));
        }
        block.addBlockListener(this);
    }

    @Override
    public void blockInitiated(final Block source) {
        final ValueContext[] valueContexts = block.getValueContexts();
        for (Calculator calculator : calculators) {
            calculator.initialize(valueContexts);
        }
        refresh();
    }

    @Override
    public void blockSizeIncreased(final Block source, final Object[] sizeObjects) {
        final ValueContext[] valueContexts = block.getValueContexts();
        for (Calculator calculator : calculators) {
            // Only the new objects are passed and initialize is not called, so each calculator
            // adds them to its running value.
            calculator.calculateDelta(sizeObjects, valueContexts);
        }
        refresh();
    }

    @Override
    public void blockCleared(final Block source) {
        // A cleared block is treated as a fresh start: every calculator is reset and fed no rows.
        blockInitiated(source);
    }

    /**
     * Calculates again over every row that is not marked for removal.
     */
    @Override
    public void blockModified(final Block source, final int index, final int modifiedType, final Object modifiedObject) {
        // index, modifiedType and modifiedObject are not consulted; any change rebuilds from the
        // current rows.
        final List<Object> rows = new ArrayList<Object>();
        for (int i = 0; i < block.getBlockSize(); i++) {
            if (!block.isRemovedRow(i)) {
                rows.add(block.readObjectNow(i, null));
            }
        }
        final ValueContext[] valueContexts = block.getValueContexts();
        for (Calculator calculator : calculators) {
            // Resetting before the delta makes the full row set count once instead of adding to
            // the earlier totals.
            calculator.initialize(valueContexts);
            calculator.calculateDelta(rows.toArray(), valueContexts);
        }
        refresh();
    }

    public List<Aggregation> getAggregations() {
        // The ArrayList copy is shallow, so callers get their own list but share the Aggregation
        // objects.
        return new ArrayList<Aggregation>(aggregations);
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Shows the aggregations.
     */
    public void expandAggregation() {
        final boolean old = expanded;
        expanded = true;
        // No event reaches listeners when already expanded, because PropertyChangeSupport skips
        // equal old and new values.
        propertyChangeSupport.firePropertyChange(PROP_EXPANDED, old, expanded);
    }

    public void addPropertyChangeListener(final PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(final PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

    public void cleanup() {
        block.removeBlockListener(this);
        // The listener array is a snapshot, so removing inside the loop does not disturb the
        // iteration.
        for (PropertyChangeListener listener : propertyChangeSupport.getPropertyChangeListeners()) {
            propertyChangeSupport.removePropertyChangeListener(listener);
        }
    }

    private void refresh() {
        for (int i = 0; i < calculators.length; i++) {
            aggregations.get(i).setValue(calculators[i].getCurrentValue());
        }
        // A null old value makes the event fire even when no value changed.
        propertyChangeSupport.firePropertyChange(PROP_AGGREGATIONS, null, getAggregations());
    }
}
