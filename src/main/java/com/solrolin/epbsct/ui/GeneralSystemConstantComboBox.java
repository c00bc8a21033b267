/*
 * A combo box whose items are the keys of a constant map loaded by table and column name from
 * BusinessUtility; the renderer shows each item as "key - text" when the map has a text for it.
 * Setting either name triggers a reload, so the list fills only once both are non-empty. The map
 * is shared between reload and the renderer.
 */
package com.solrolin.epbsct.ui;

import com.bririren.persistence.utl.BusinessUtility;

import java.awt.Component;
import java.util.Map;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A combo box of the coded values of a column (EP_CONST of the specified table and column): the
 * items are the values, shown with their texts. With no table or column it lists what the caller
 * adds.
 */
public class GeneralSystemConstantComboBox extends JComboBox<Object> {

    private static final Log LOG = LogFactory.getLog(GeneralSystemConstantComboBox.class);
    private String specifiedTableName;
    private String specifiedColName;
    private Map<String, String> constants;

    public GeneralSystemConstantComboBox() {
        super();
        setRenderer(new DefaultListCellRenderer() {

            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                // Looked up by toString, so an item added as a number still finds its text under a
                // string key; an item with no text is shown as it is.
                String text = value == null || constants == null ? null : constants.get(value.toString());
                return super.getListCellRendererComponent(list, text == null ? value : value + " - " + text, index, isSelected, cellHasFocus);
            }
        });
    }

    public String getSpecifiedTableName() {
        return specifiedTableName;
    }

    public void setSpecifiedTableName(String specifiedTableName) {
        this.specifiedTableName = specifiedTableName;
        reload();
    }

    public String getSpecifiedColName() {
        return specifiedColName;
    }

    public void setSpecifiedColName(String specifiedColName) {
        this.specifiedColName = specifiedColName;
        reload();
    }

    private void reload() {
        // With a name missing, the map is dropped and the renderer shows raw values, but items
        // already in the list stay.
        if (specifiedColName == null || specifiedColName.isEmpty() || specifiedTableName == null || specifiedTableName.isEmpty()) {
            constants = null;
            return;
        }
        try {
            constants = BusinessUtility.getConstants(specifiedTableName, specifiedColName);
        } catch (Throwable thr) {
            // Any failure, errors included, is only logged; the previous map and items are kept.
            LOG.error("error loading constants", thr);
            return;
        }
        // Items are cleared only after a successful load, so items the caller added are replaced;
        // the order is the map's key iteration order.
        removeAllItems();
        for (String value : constants.keySet()) {
            addItem(value);
        }
    }
}
