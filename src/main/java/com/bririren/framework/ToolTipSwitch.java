package com.bririren.framework;

import java.awt.Color;

/**
 * Gives the cells of one column of a block a tool tip and a background colour, row by row.
 */
public interface ToolTipSwitch {

    /**
     * The column (field) whose cells this switch serves.
     */
    String getFieldName();

    /**
     * Null for no tool tip.
     */
    String getToolTip(Object bean, ValueContext[] valueContexts);

    /**
     * Null for the usual colour.
     */
    Color getColor(Object bean, ValueContext[] valueContexts);

    void cleanup();
}
