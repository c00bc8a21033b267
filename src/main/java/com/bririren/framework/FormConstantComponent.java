/*
 * Shows a field's raw value through its transform in a read-only text field, with a button to pick
 * a new value. setup must run first: it stores the form item and its current raw value, which
 * toText and doShowLOV both read. The button runs doShowLOV. It picks from the item's LOV or from
 * the transform's mapping, stores a single picked value as the result, and stops the coupled cell
 * editor. getResultValue hands back that raw value, and cleanup drops the item and value between
 * uses.
 */
package com.bririren.framework;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.text.Format;
import java.util.Arrays;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.CellEditor;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.border.Border;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Editor for a field whose transform shows the value itself in another form, for example a status
 * code shown by its name. The text shows the transformed value; a new value is picked from the
 * item's LOV, or without one from the transform's mapping, and the raw value is the result.
 */
class FormConstantComponent extends FormComponent {

    FormConstantComponent(Block clientBlock, CellEditor coupledCellEditor) {
        this.clientBlock = clientBlock;
        this.coupledCellEditor = coupledCellEditor;
        // The action is built before initComponents; the button gets it only once the button
        // exists.
        this.showLOVAction = new AbstractAction(bundle.getString("ACTION_SHOW_LOV"),
                new ImageIcon(getClass().getResource("/com/bririren/framework/resource/find16_2.png"))) {
            @Override
            public void actionPerformed(ActionEvent e) {
                doShowLOV();
            }
        };
        initComponents();
        // The text field's own border is kept so each setup can switch between it and the red
        // required border.
        originalBorder = textField.getBorder();
        showLOVButton.setAction(showLOVAction);
        showLOVButton.setHideActionText(true);
    }

    @Override
    void setup(FormItem formItem, Format format, boolean editable, boolean selected) {
        try {
            clientFormItem = formItem;
            final String fieldName = formItem.getPropertyDescriptor().getName();
            // The result starts as the bean's current value, so getResultValue returns it
            // unchanged when nothing is picked.
            resultValue = PropertyUtils.getProperty(formItem.getValuesBean(), fieldName);
            textField.setForeground(selected ? SELECTION_COLOR : VALID_COLOR);
            textField.setBorder(formItem.isRequired() ? requiredBorder : originalBorder);
            // When the block may not show the field, the text is masked and picking is off, while
            // the raw value is still held as the result.
            if (!clientBlock.isViewFieldAllowed(fieldName)) {
                textField.setText(CONCEALED_TEXT);
                showLOVAction.setEnabled(false);
            } else {
                textField.setText(toText(resultValue));
                // Picking needs both an editable field and something to pick from. Visibility
                // below depends on pickability alone, so a read-only pickable field shows a
                // disabled button.
                showLOVAction.setEnabled(editable && isPickable(formItem));
            }
            showLOVButton.setVisible(isPickable(formItem));
            revalidate();
        } catch (Throwable throwable) {
            LOG.error("error setting up", throwable);
        }
    }

    @Override
    Object getResultValue() {
        return resultValue;
    }

    @Override
    void cleanup() {
        clientFormItem = null;
        resultValue = null;
    }

    private String toText(Object value) {
        // A null value shows an empty field.
        if (value == null) {
            return null;
        }
        final ValueContext[] valueContexts = clientBlock.getValueContexts();
        try {
            // If the transform gives null, the raw value's own text is shown instead.
            final Object transformedValue = clientFormItem.getTransformSupport().transform(value, clientFormItem.getValuesBean(), valueContexts);
            return transformedValue == null ? value.toString() : transformedValue.toString();
        } finally {
            // The context array is emptied once used, in the finally block so this also happens
            // when the transform throws.
            Arrays.fill(valueContexts, null);
        }
    }

    private boolean isPickable(FormItem formItem) {
        // The field is pickable with an LOV or, failing that, a mapping. When both exist, the LOV
        // is the one used in doShowLOV.
        return formItem.getLovBean() != null || formItem.getTransformSupport().peekMapping(clientBlock.getValueContexts()) != null;
    }

    /**
     * Exactly one picked value replaces the result and ends the edit. Without an LOV a text of the
     * mapping is picked, and its code is the value.
     */
    private void doShowLOV() {
        // This guards a click before setup or after cleanup, and an item with nothing to pick.
        if (clientFormItem == null || !isPickable(clientFormItem)) {
            return;
        }
        // Without a display name, the field name becomes the dialog title.
        final String title = clientFormItem.getDisplayName() == null ?
                clientFormItem.getPropertyDescriptor().getName() : clientFormItem.getDisplayName();
        final ValueContext[] valueContexts = clientBlock.getValueContexts();
        final Object[] selectedValues = clientFormItem.getLovBean() != null ? LOVViewBuilder.showLOVDialog(title,
                clientFormItem.getLovBean(), valueContexts, false, null, null) : pickFromMapping(title, valueContexts);
        Arrays.fill(valueContexts, null);
        // A cancelled dialog (null) or any count other than one leaves the result and the edit as
        // they were.
        if (selectedValues == null || selectedValues.length != 1) {
            return;
        }
        resultValue = selectedValues[0];
        textField.setText(toText(resultValue));
        // Stopping the coupled editor lets a table cell that is editing this field take the new
        // result at once.
        if (coupledCellEditor != null) {
            coupledCellEditor.stopCellEditing();
        }
    }

    private Object[] pickFromMapping(String title, ValueContext[] valueContexts) {
        final TransformSupport transformSupport = clientFormItem.getTransformSupport();
        // The choices are the mapping's texts in the map's order, with the shown text preselected.
        // reverseTransform turns the chosen text back into the raw value; with a mapping A to
        // Active, choosing Active yields A.
        final Object text = JOptionPane.showInputDialog(this, null, title, JOptionPane.PLAIN_MESSAGE, null,
                transformSupport.peekMapping(valueContexts).values().toArray(), textField.getText());
        return text == null ? null : new Object[]{transformSupport.reverseTransform(text, clientFormItem.getValuesBean(), valueContexts)};
    }

    private void initComponents() {
        textField = new JTextField();
        showLOVButton = new JButton();

        setOpaque(false);
        // The text cannot be typed, so the value changes only through a pick.
        textField.setEditable(false);
        showLOVButton.setFocusable(false);
        showLOVButton.setMargin(new java.awt.Insets(0, 0, 0, 0));

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(textField, GroupLayout.DEFAULT_SIZE, 140, Short.MAX_VALUE)
                .addGap(0, 0, 0)
                .addComponent(showLOVButton)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.CENTER)
            .addComponent(textField)
            .addComponent(showLOVButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    private static final Log LOG = LogFactory.getLog(FormConstantComponent.class);
    private static final Color VALID_COLOR = Color.BLACK;
    private static final Color SELECTION_COLOR = Color.BLUE;
    private static final String CONCEALED_TEXT = "******";
    private final ResourceBundle bundle = BundleGetter.getBundle();
    private final Block clientBlock;
    private final CellEditor coupledCellEditor;
    private final Action showLOVAction;
    private final Border originalBorder;
    private final Border requiredBorder = BorderFactory.createLineBorder(Color.RED, 1);
    private FormItem clientFormItem;
    private Object resultValue;
    private JTextField textField;
    private JButton showLOVButton;
}
