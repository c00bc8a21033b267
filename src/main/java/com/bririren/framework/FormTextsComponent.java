package com.bririren.framework;

import javax.swing.CellEditor;

/**
 * The form editor for text, number and character fields: a text field with an LOV button, as
 * FormFieldTextsComponent provides it.
 */
class FormTextsComponent extends FormFieldTextsComponent {

    FormTextsComponent(Block clientBlock, CellEditor coupledCellEditor) {
        super(clientBlock, coupledCellEditor);
    }
}
