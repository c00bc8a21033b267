package com.solrolin.epbdtm.model;

/**
 * A data model listener that does nothing: subclasses override what they need.
 */
public abstract class DataModelAdapter implements DataModelListener {

    public void dataModelContentChanged(DataModelEvent dataModelEvent) {
    }

    public void dataModelStructureChanged(DataModelEvent dataModelEvent) {
    }

    public void dataModelWorkStarted(DataModelEvent dataModelEvent) {
    }

    public void dataModelWorkCancelled(DataModelEvent dataModelEvent) {
    }

    public void dataModelWorkDone(DataModelEvent dataModelEvent) {
    }
}
