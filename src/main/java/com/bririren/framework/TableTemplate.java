/*
 * Holds a template name, an ordered array of column names and an insertion-ordered map from column
 * name to a Boolean per column. The getters hand back the stored array and map themselves, so
 * changes made through them show in the template. toString returns the name, so Swing lists and
 * combo boxes display it.
 */
package com.bririren.framework;

import java.util.LinkedHashMap;

class TableTemplate {
    
    @Override
    public String toString() {
        return templateName;
    }
    private final String templateName;
    private final String[] columnSequence;
    private final LinkedHashMap<String, Boolean> columnSortings;
    
    public TableTemplate(String templateName, String[] columnSequence, LinkedHashMap<String, Boolean> columnSortings) {
        this.templateName = templateName;
        this.columnSequence = columnSequence;
        this.columnSortings = columnSortings;
    }

    public String[] getColumnSequence() {
        return columnSequence;
    }

    public LinkedHashMap<String, Boolean> getColumnSortings() {
        return columnSortings;
    }
    
    public String getTemplateName() {
        return templateName;
    }
    
}
