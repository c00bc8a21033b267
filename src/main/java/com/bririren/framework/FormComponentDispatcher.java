/*
 * Holds one instance of each of four form panel kinds, all tied to the same block and cell editor.
 * For each item it hands back one of them, freshly set up. The panels are reused, so a component
 * returned earlier is reconfigured by the next call that picks the same kind.
 */
package com.bririren.framework;

import java.awt.Component;
import java.text.Format;
import java.util.Date;

import javax.swing.CellEditor;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class FormComponentDispatcher {
    private static final Log LOG = LogFactory.getLog(FormComponentDispatcher.class);
    private final FormConstantComponent constantComponent;
    private final FormDateComponent dateComponent;
    private final FormTextsComponent textsComponent;
    private final FormPairComponent pairComponent;

    // ----\ Public interface
    public FormComponentDispatcher(Block clientBlock, CellEditor coupledCellEditor) {
        constantComponent = new FormConstantComponent(clientBlock, coupledCellEditor);
        dateComponent = new FormDateComponent(clientBlock, coupledCellEditor);
        textsComponent = new FormTextsComponent(clientBlock, coupledCellEditor);
        pairComponent = new FormPairComponent(clientBlock, coupledCellEditor);
    }

    public void cleanup() {
        constantComponent.cleanup();
        textsComponent.cleanup();
        pairComponent.cleanup();
        dateComponent.cleanup();
    }

    public Component getFormComponent(FormItem formItem, Format format, boolean editable, boolean selected) {
        final FormComponent formComponent;
        if (formItem instanceof PairItem) {
            formComponent = pairComponent;
        } else {
            final TransformSupport transformSupport = formItem.getTransformSupport();
            // Pair items are checked first, so they get the pair panel even when they carry a
            // transform. Otherwise, a transform whose bound and transformed field names are equal
            // selects the constant panel. A Date-typed property selects the date panel, and
            // everything else gets the text panel.
            if (transformSupport != null && transformSupport.getBoundFieldName().equals(
                    transformSupport.getTransformedFieldName())) {
                formComponent = constantComponent;
            } else if (Date.class.isAssignableFrom(formItem.getPropertyDescriptor().getPropertyType())) {
                formComponent = dateComponent;
            } else {
                formComponent = textsComponent;
            }
        }
        formComponent.setup(formItem, format, editable, selected);
        return formComponent;
    }
// ----/ Public interface
}
