package com.bririren.framework;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * BufferingThread is Thread for start buffering objects
 */
public abstract class BufferingThread extends Thread {

    //size of buffering list, default is 50
    public static final int BUFFER_SIZE = 50;

    //logger for generate log when error occurs
    private static final Log LOG = LogFactory.getLog(BufferingThread.class);

    //empty string array
    private static final String[] EMPTY_STRING_ARRAY = new String[0];

    //listeners listening to this thread
    private final List<BufferingThreadListener> listeners =
            new ArrayList<BufferingThreadListener>();

    //template class
    private final Class templateClass;

    //view template class
    private final Class viewTemplateClass;

    //last temp file of coupled block
    private final File tempFile;

    //criteria items
    private final CriteriaItem[] criteriaItems;

    //ordering items
    private final OrderItem[] orderItems;

    //value context
    private final ValueContext[] valueContexts;

    //is paginatable
    private final boolean paginatable;

    //calculators of block
    private final Calculator[] calculators;

    //hints of block
    private final String[] hints;

    //is scheduled exit
    private volatile boolean scheduledExit = false;

    /**
     * Constructor
     * @param coupledBlock coupled block of buffer block
     */
    public BufferingThread(Block coupledBlock) {
        // Everything the thread needs is read from the block once, here, so later changes to the
        // block do not affect a running buffer. The criteria and order lists are copied into new
        // arrays; the other values are kept as the block returns them.
        templateClass = coupledBlock.getTemplateClass();
        viewTemplateClass = coupledBlock.getViewTemplateClass();
        tempFile = coupledBlock.getLastTempFile();
        criteriaItems = coupledBlock.getCriteria().getCriteriaItems().
                toArray(new CriteriaItem[0]);
        orderItems = coupledBlock.getCriteria().getOrderItems().
                toArray(new OrderItem[0]);
        valueContexts = coupledBlock.getValueContexts();
        paginatable = coupledBlock.isPaginatable();
        // When the block is not paginatable, the calculators array is always empty, so run() never
        // loads aggregations for it.
        calculators = paginatable ? coupledBlock.getCalculators() :
            new Calculator[0];
        hints = coupledBlock.getHints();
    }

    /**
     * Starts buffering object
     */
    public abstract void doHeavyJob();

    /**
     * Cleanup resource of this thread
     */
    public abstract void cleanup();

    /**
     * Runs buffering thread
     */
    @Override
    public final void run() {
        // Listeners hear the start before any loading, so they can prepare for bufferLoaded calls
        // made from doHeavyJob().
        fireBufferStarted();
        try {
            doHeavyJob();
            // Every early return below still passes through the finally block, so each run ends in
            // exactly one finished or cancelled path.
            if(!paginatable) {
                return;
            }
            if(!scheduledExit && calculators != null &&
                    calculators.length != 0) {
                PaginatedAggregationLoader paginatedAggregationLoader = null;
                // A missing or failing loader leaves the calculators' precalculated values
                // untouched.
                paginatedAggregationLoader =
                        createNewPaginatedAggregationLoader();
                if(paginatedAggregationLoader == null) {
                    return;
                }
                Map<String, Number> aggregationValues =
                        paginatedAggregationLoader.loadAggregations(this);
                // A null result means no aggregation; precalculated values are left as they were.
                if(aggregationValues == null) {
                    return;
                }
                for(Calculator calculator : calculators) {
                    if(calculator instanceof PaginatedCalculator) {
                        // Cancellation is checked between calculators, so an exit midway leaves
                        // the later calculators unset.
                        if(scheduledExit) {
                            break;
                        }
                        String calculatorName =
                                calculator.getCalculatorName();
                        // A calculator whose name has no entry in the map gets a null
                        // precalculated value.
                        Number precalculatedValue =
                                aggregationValues.get(calculatorName);
                        ((PaginatedCalculator) calculator).
                                setPrecalculatedValue(precalculatedValue);
                    }
                }
                aggregationValues.clear();
            }
        } finally {
            // On cancel the temp file is deleted, so a partly written buffer is not left behind.
            if (scheduledExit) {
                deleteFile();
                fireBufferCancelled();
            } else {
                fireBufferFinished();
            }
            cleanup();
            // Listeners are dropped only after the final event has been fired. The arrays below
            // are emptied in place, and the getters return these same arrays, so callers see null
            // elements once run() has returned.
            listeners.clear();
            if (criteriaItems != null) {
                Arrays.fill(criteriaItems, null);
            }
            if (orderItems != null) {
                Arrays.fill(orderItems, null);
            }
            if (valueContexts != null) {
                Arrays.fill(valueContexts, null);
            }
            if (calculators != null) {
                Arrays.fill(calculators, null);
            }
            if (hints != null) {
                Arrays.fill(hints, null);
            }
        }
    }

    /**
     * Schedules exit and interrupts this thread
     */
    public final void scheduleExit() {
        // The flag is set before the interrupt, so a job woken by the interrupt already sees the
        // exit request.
        scheduledExit = true;
        interrupt();
    }

    /**
     * Add buffering thread listener
     * @param listener bufferThreadListener to be added
     */
    public final void addBufferingThreadListener(
            final BufferingThreadListener listener) {
        listeners.add(listener);
    }

    /**
     * Removes buffering thread listener
     * @param listener bufferThreadListener to be removed
     */
    public final void removeBufferingThreadListener(
            final BufferingThreadListener listener) {
        listeners.remove(listener);
    }

    /**
     * Searches value and is sensitive to valueContext priorities.<br/>
     * Prority(Descendent):
     * <ol>
     * <li>Value Context of current template class</li>
     * <li>All other valueContexts</li>
     * <li>Application home</li>
     * </ol>
     * @param valueId valueID
     * @return value, <code>null</code> if not found
     */
    public final Object findValue(final String valueId) {
        // Builds the search order: template class first, then the remaining contexts in array
        // order, then application home last. For example, contexts named [home, A, template] give
        // [template, A, home]. Entries equal to the template or home name are skipped here, so
        // each appears only once.
        List<String> contextNames = new ArrayList<String>();
        for(ValueContext valueContext : valueContexts) {
            String contextName = valueContext.getConextName();
            if(!ApplicationHome.CONTEXT_NAME_APPLICATION_HOME.
                    equals(contextName) &&
                    !templateClass.getName().equals(contextName)) {
                contextNames.add(contextName);
            }
        }
        contextNames.add(0, templateClass.getName());
        contextNames.add(ApplicationHome.CONTEXT_NAME_APPLICATION_HOME);
        String[] contextNamesArray = contextNames.toArray(EMPTY_STRING_ARRAY);
        contextNames.clear();
        // No fallback: only the names listed above are searched.
        Object value = ValueContextUtility.findValueIn(valueContexts,
                valueId, contextNamesArray, false);
        // The temporary name array is only needed for this lookup and is emptied afterwards.
        Arrays.fill(contextNamesArray, null);
        return value;
    }

    /**
     * Searches value specified exact value context
     * @param valueId valueID
     * @param contextName context name
     * @param fallBackToAllContexts falls back to all contexts if cannot find in
     * specified contextName
     * @return value, <code>null</code> if not found
     */
    public final Object findValueIn(final String valueId,
            final String contextName, final boolean fallBackToAllContexts) {
        return ValueContextUtility.findValueIn(valueContexts, valueId,
                contextName, fallBackToAllContexts);
    }

    /**
     * Searches value specified exact value contexts in order
     * @param valueId valueID
     * @param contextNamesInOrder context names in order
     * @param fallBackToAllContexts falls back to all contexts if cannot find in
     * the contextNames in specified order
     * @return value, <code>null</code> if not found
     */
    public final Object findValueIn(final String valueId,
            final String[] contextNamesInOrder,
            final boolean fallBackToAllContexts) {
        return ValueContextUtility.findValueIn(valueContexts, valueId,
                contextNamesInOrder, fallBackToAllContexts);
    }

    /**
     * Finds application home
     * @return application home.
     */
    public final ApplicationHome findApplicationHome() {
        return ValueContextUtility.findApplicationHome(valueContexts);
    }

    /**
     * Returns effective template class, if view template class is assigned,
     * returns view template class, otherwise returns template class.
     * @return effective template class
     */
    public final Class getEffectiveTemplateClass() {
        return viewTemplateClass == null ? templateClass : viewTemplateClass;
    }

    /**
     * Fires buffer loaded
     * @param loadedObjects loaded objects
     */
    public final void fireBufferLoaded(final Object[] loadedObjects) {
        // Loaded batches are not reported once an exit has been scheduled.
        if (!scheduledExit) {
            for (BufferingThreadListener listener : listeners) {
                listener.bufferLoaded(this, tempFile, loadedObjects);
            }
        }
    }

    private void fireBufferStarted() {
        if(!scheduledExit) {
            for(BufferingThreadListener listener : listeners) {
                listener.bufferStarted(this, tempFile);
            }
        }
    }

    private void fireBufferFinished() {
        if(!scheduledExit) {
            for(BufferingThreadListener listener : listeners) {
                listener.bufferFinished(this, tempFile);
            }
        }
    }

    private void fireBufferCancelled() {
        if(scheduledExit) {
            for(BufferingThreadListener listener : listeners) {
                listener.bufferCancelled(this, tempFile);
            }
        }
    }

    /**
     * Deletes temp file
     */
    private void deleteFile() {
        if(tempFile != null && tempFile.exists()) {
            // The result of delete() is ignored, so a file that cannot be removed stays on disk
            // without notice.
            tempFile.delete();
        }
    }

    /**
     * Creates a new aggregation loader
     *
     * @return aggregation loader, <code>null</code> if not configured or not
     * creatable
     */
    private PaginatedAggregationLoader createNewPaginatedAggregationLoader() {
        try {
            // The loader class is named by a system property. It is created by reflection and
            // needs an accessible no-argument constructor. Any failure is logged and treated the
            // same as no loader.
            String paginatedAggregationLoaderClassName = System.getProperty(
                    "paginatedAggregationLoaderClassName");
            if (paginatedAggregationLoaderClassName != null &&
                    !paginatedAggregationLoaderClassName.isEmpty()) {
                Class paginatedAggregationLoaderClass =
                        Class.forName(paginatedAggregationLoaderClassName);
                return (PaginatedAggregationLoader)
                        paginatedAggregationLoaderClass.newInstance();
            }
        } catch (Exception ex) {
            LOG.error("error getting creating new aggregation loader", ex);
        }
        return null;

    }

    /**
     * Returns if should be scheduled cancelled
     * @return <code>true</code> if the thread is scheduled to exit;
     * <code>false</code> if the thread is not scheduled to exit
     */
    public final boolean isScheduledExit() {
        return scheduledExit;
    }

    /**
     * Returns the templateClass
     * @return the templateClass
     */
    public final Class getTemplateClass() {
        return templateClass;
    }

    /**
     * Returns the viewTemplateClass
     * @return the viewTemplateClass
     */
    public final Class getViewTemplateClass() {
        return viewTemplateClass;
    }

    /**
     * Returns the tempFile
     * @return the tempFile
     */
    public final File getTempFile() {
        return tempFile;
    }

    /**
     * Returns the criteriaItems
     * @return the criteriaItems
     */
    public final CriteriaItem[] getCriteriaItems() {
        return criteriaItems;
    }

    /**
     * Returns the orderItems
     * @return the orderItems
     */
    public final OrderItem[] getOrderItems() {
        return orderItems;
    }

    /**
     * Returns the valueContexts
     * @return the valueContexts
     */
    public final ValueContext[] getValueContexts() {
        return valueContexts;
    }

    /**
     * Returns the paginatable
     * @return the paginatable
     */
    public final boolean isPaginatable() {
        return paginatable;
    }

    /**
     * Returns the calculators
     * @return the calculators
     */
    public final Calculator[] getCalculators() {
        return calculators;
    }

    /**
     * Returns the hints
     * @return the hints
     */
    public final String[] getHints() {
        return hints;
    }

}
