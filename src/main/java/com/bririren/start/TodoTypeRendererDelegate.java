/*
 * Paints a table cell with an icon and localized label for a one-character type code held in the
 * cell value. Each of the four codes 'T', 'N', 'D' and 'I' maps to its own icon and bundle string,
 * all read once when the renderer is created.
 */
package com.bririren.start;

import com.bririren.framework.BundleControl;
import com.bririren.framework.FormItem;
import com.bririren.framework.RendererDelegate;
import com.bririren.framework.TableViewTableCellRenderer;

import java.awt.Component;
import java.text.Format;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTable;

class TodoTypeRendererDelegate extends TableViewTableCellRenderer
        implements RendererDelegate {

    public Component getTableViewRendererComponent(
            final JTable table,
            final Object value,
            final boolean isSelected,
            final boolean hasFocus,
            final int row, int col) {

        // The superclass call comes first so its colours and default text are in place before the
        // icon and text are overridden below.
        super.getTableCellRendererComponent(table, value, isSelected,
                hasFocus, row, col);
        // The cell value must be a Character or null; any other type throws ClassCastException.
        // Null and unknown codes fall to the last branch, which clears the icon but leaves the
        // text set by the superclass call.
        final Character todoType = (Character) value;
        if (TODO_TYPE_TASK.equals(todoType)) {
            setIcon(iconTask);
            setText(stringTask);
        } else if (TODO_TYPE_NODE.equals(todoType)) {
            setIcon(iconNode);
            setText(stringNode);
        } else if (TODO_TYPE_DOCUMENT.equals(todoType)) {
            setIcon(iconDocument);
            setText(stringDocument);
        } else if (TODO_TYPE_INFORM.equals(todoType)) {
            setIcon(iconInform);
            setText(stringInform);
        } else {
            setIcon(null);
        }
        setHorizontalAlignment(LEADING);
        return this;
    }

    /**
     * Form views receive this component with no further setup.
     */
    public Component getFormViewRendererComponent(
            final FormItem formItem,
            final Format format,
            final boolean getEditor) {

        return this;
    }

    public void cleanup() {
    }
    /**
     * Codes compared against the cell value. The constants sit on the left of equals, so a null
     * value does not throw.
     */
    private static final Character TODO_TYPE_TASK = 'T';
    private static final Character TODO_TYPE_NODE = 'N';
    private static final Character TODO_TYPE_DOCUMENT = 'D';
    private static final Character TODO_TYPE_INFORM = 'I';
    private final ResourceBundle bundle = ResourceBundle.getBundle(
            "start",
            BundleControl.getAppBundleControl());
    /**
     * Looked up at construction, so a missing key makes the constructor throw
     * MissingResourceException.
     */
    private final String stringTask = bundle.getString("STRING_TASK");
    private final String stringNode = bundle.getString("STRING_NODE");
    private final String stringDocument = bundle.getString("STRING_DOCUMENT");
    private final String stringInform = bundle.getString("STRING_INFORM");
    private final Icon iconTask = new ImageIcon(
            TodoTypeRendererDelegate.class.getResource(
            "/com/bririren/start/resource/task16.png"));
    private final Icon iconNode = new ImageIcon(
            TodoTypeRendererDelegate.class.getResource(
            "/com/bririren/start/resource/node16.png"));
    private final Icon iconDocument = new ImageIcon(
            TodoTypeRendererDelegate.class.getResource(
            "/com/bririren/start/resource/document16.png"));
    private final Icon iconInform = new ImageIcon(
            TodoTypeRendererDelegate.class.getResource(
            "/com/bririren/start/resource/contact16.png"));
}
