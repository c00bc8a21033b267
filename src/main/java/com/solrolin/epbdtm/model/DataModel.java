/*
 * Holds a table's rows and column meta data and tells listeners when they change and when a query
 * starts, is cancelled or ends. Every fire builds a new event for each listener.
 */
package com.solrolin.epbdtm.model;

import java.sql.ResultSetMetaData;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The rows of a table model and the meta data of its columns, as a query or a restore left them.
 */
public class DataModel {

    /**
     * Copy-on-write lets a listener add or remove listeners while an event is being fired.
     */
    private final List<DataModelListener> listeners = new CopyOnWriteArrayList<DataModelListener>();
    private final Vector<Vector<Object>> rows = new Vector<Vector<Object>>();
    private ResultSetMetaData metaData;
    /**
     * Volatile, so a thread other than the one running the query sees the current state.
     */
    private volatile boolean working;

    public void addDataModelListener(DataModelListener listener) {
        listeners.add(listener);
    }

    public void removeDataModelListener(DataModelListener listener) {
        listeners.remove(listener);
    }

    public ResultSetMetaData getMetaData() {
        return metaData;
    }

    public boolean isWorking() {
        return working;
    }

    public Vector<Vector<Object>> getRows() {
        return rows;
    }

    /**
     * New columns and rows; listeners hear of the structure and the content.
     */
    public void reset(ResultSetMetaData metaData, List<? extends List<?>> newRows) {
        this.metaData = metaData;
        rows.clear();
        // Null rows leave the model empty; each row is copied into a new Vector.
        if (newRows != null) {
            for (List<?> row : newRows) {
                rows.add(new Vector<Object>(row));
            }
        }
        fireStructureChanged();
        fireContentChanged();
    }

    public void fireContentChanged() {
        for (DataModelListener listener : listeners) {
            listener.dataModelContentChanged(new DataModelEvent(this));
        }
    }

    public void fireStructureChanged() {
        for (DataModelListener listener : listeners) {
            listener.dataModelStructureChanged(new DataModelEvent(this));
        }
    }

    public void startWork() {
        // The flag is set before the listeners are called, so they read the new state.
        working = true;
        for (DataModelListener listener : listeners) {
            listener.dataModelWorkStarted(new DataModelEvent(this));
        }
    }

    public void cancelWork() {
        working = false;
        for (DataModelListener listener : listeners) {
            listener.dataModelWorkCancelled(new DataModelEvent(this));
        }
    }

    public void finishWork() {
        working = false;
        for (DataModelListener listener : listeners) {
            listener.dataModelWorkDone(new DataModelEvent(this));
        }
    }
}
