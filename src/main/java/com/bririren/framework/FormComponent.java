/*
 * Abstract panel returned by the dispatcher: setup prepares it for one item, and getResultValue
 * returns its value.
 */
package com.bririren.framework;

import java.text.Format;

import javax.swing.JPanel;

abstract class FormComponent extends JPanel {

    abstract void setup(FormItem formEntry, Format format, boolean editable, boolean selected);

    abstract Object getResultValue();

    abstract void cleanup();
}
