package com.solrolin.epbdtm.model;

import java.util.EventListener;

/**
 * Listens to a data model: its rows changed, its columns changed, and the start, cancel and end
 * of a query.
 */
public interface DataModelListener extends EventListener {

    void dataModelContentChanged(DataModelEvent dataModelEvent);

    void dataModelStructureChanged(DataModelEvent dataModelEvent);

    void dataModelWorkStarted(DataModelEvent dataModelEvent);

    void dataModelWorkCancelled(DataModelEvent dataModelEvent);

    void dataModelWorkDone(DataModelEvent dataModelEvent);
}
