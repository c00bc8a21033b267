/*
 * Shows one bean property of a form item as a text field with a button that opens a list-of-values
 * dialog, and works both in a form and as a table cell editor. setup must run first: it stores the
 * item and format, fills the field from the values bean, and sets the color, border, alignment and
 * tooltip. While the user types, a document listener turns the text red when it cannot be parsed
 * as the property type, and getResultValue turns the text back into that type. Enter, F9,
 * Ctrl+Enter and the button lead to stopping the coupled cell editor, the list-of-values dialog or
 * the multi-line dialog.
 */
package com.bririren.framework;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.text.Format;
import java.util.Arrays;
import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.CellEditor;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.text.AbstractDocument;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class FormFieldTextsComponent extends FormComponent implements ActionListener {

    @Override
    public void setup(final FormItem formItem, final Format format, final boolean editable, final boolean selected) {
        setup(formItem, format, editable, selected, false);
    }

    public void setup(final FormItem formItem, final Format format,
            final boolean editable, final boolean selected, final boolean bRenderer) {
        try {
            // Later methods read these two fields, so setup must come before getResultValue, the
            // LOV actions and the validation check.
            clientFormItem = formItem;
            clientFormat = format;

            final String fieldName = clientFormItem.getPropertyDescriptor().getName();
            final String stringValue;
            // When the block hides this field from view, the field shows a fixed mask and the real
            // value never reaches the text field.
            if (!clientBlock.isViewFieldAllowed(fieldName)) {
                stringValue = "******";
            } else {
                final Object value = PropertyUtils.getProperty(clientFormItem.getValuesBean(),
                        fieldName);
                // A null value stays null, which clears the field. Otherwise the given format
                // renders the value, and toString is used when there is no format.
                stringValue = value == null ? null : clientFormat != null ? clientFormat.format(value) : value.toString();
            }

            // The color and border are reset first because the component is reused for different
            // items, and the selected and required states set below must not carry over.
            primaryTextField.setForeground(VALID_COLOR);
            primaryTextField.setBorder(originalPrimaryTextFieldBorder);
            // The button and its F9 action are live only when the item has a list-of-values bean.
            showLOVAction.setEnabled(clientFormItem.getLovBean() != null);
            showLOVButton.setVisible(clientFormItem.getLovBean() != null);

            final Class propertyType = clientFormItem.getPropertyDescriptor().getPropertyType();
            // The other methods read and write through editingTextField, so it is pointed at the
            // primary field before the field's text and editability are set.
            editingTextField = primaryTextField;
            if (editingTextField == primaryTextField) {
                primaryTextField.setVisible(true);
                primaryTextField.setText(stringValue);
                primaryTextField.setEditable(editable);
            } else {
                primaryTextField.setVisible(false);
                primaryTextField.setText(null);
                primaryTextField.setEditable(false);
            }
            // This must follow setText, because the tooltip is built from the field's current
            // text.
            setupToolTip();

            // Number properties are right-aligned, and every other type starts at the leading
            // edge.
            primaryTextField.setHorizontalAlignment(Number.class.isAssignableFrom(propertyType) ?
                    SwingConstants.TRAILING : SwingConstants.LEADING);

            if (selected) {
                primaryTextField.setForeground(SELECTION_COLOR);
            }
            if (formItem.isRequired() && editingTextField == primaryTextField) {
                primaryTextField.setBorder(requiredPrimaryTextFieldBorder);
            }

            revalidate();
        } catch (Throwable throwable) {
            LOG.error("error setting up", throwable);
        }
    }

    @Override
    public Object getResultValue() {
        try {
            // Text that does not parse as the property type is ignored: the bean's stored value is
            // returned unchanged, so a bad entry cannot overwrite it.
            if (!checkValueAndSetColor()) {
                return PropertyUtils.getProperty(clientFormItem.getValuesBean(),
                        clientFormItem.getPropertyDescriptor().getName());
            }

            final String stringValue = editingTextField.getText();
            // Empty text means no value and gives null, even for number and character properties.
            if (stringValue == null || stringValue.isEmpty()) {
                return null;
            }

            Class propertyType = clientFormItem.getPropertyDescriptor().getPropertyType();
            // Without a format, the wrapper's String constructor does the parsing, for example
            // Integer("42") for an Integer property. With a format, the format's parse result is
            // returned.
            if (Number.class.isAssignableFrom(propertyType)) {
                if (clientFormat == null) {
                    return propertyType.getConstructor(String.class).newInstance(stringValue);
                } else {
                    return clientFormat.parseObject(stringValue);
                }
            } else if (Character.class.isAssignableFrom(propertyType)) {
                // Only the first character is kept. When editing in a cell, checkValueAndSetColor
                // accepts exactly one character.
                return new Character(stringValue.charAt(0));
            } else {
                // Every other type gets trimmed text, so leading and trailing spaces are never
                // stored.
                return stringValue.trim();
            }
        } catch (Throwable throwable) {
            // Any parse or reflection failure gives null.
            LOG.error("error getting result value", throwable);
            return null;
        }
    }

    @Override
    public void cleanup() {
        // do nothing
    }

    /** Stops editing. */
    public void actionPerformed(ActionEvent e) {
        // Runs when Enter is pressed in the text field. In a table this commits the cell; in a
        // form nothing happens.
        if (coupledCellEditor != null) {
            coupledCellEditor.stopCellEditing();
        }
    }

    @Override
    public boolean requestFocusInWindow() {
        // Focus moves to the text field only after the panel itself accepts it. Selecting all
        // first lets typing replace the shown value.
        if (!super.requestFocusInWindow()) {
            return false;
        }
        if (primaryTextField.isVisible()) {
            primaryTextField.selectAll();
            return primaryTextField.requestFocusInWindow();
        } else {
            return false;
        }
    }

    /**
     * Checks the typed text against the block's validators before it is stored. It returns true
     * when there is nothing to check. When a validator rejects the text, it opens the
     * list-of-values dialog and returns false.
     */
    public boolean checkValidationForLOVBeanAttachedField() {
        try {
            // Before setup there is no item to check.
            if (clientFormItem == null) {
                return true;
            }
            final String fieldName = clientFormItem.getPropertyDescriptor().getName();
            final LOVBean lovBean = clientBlock.getLOVBean(fieldName);
            if (lovBean == null) {
                return true;
            }

            final String trimmedString = editingTextField.getText().trim();
            if (trimmedString.isEmpty()) {
                return true;
            }
            final Object record = clientFormItem.getValuesBean();
            if (record == null) {
                return true;
            }

            final Object oldValue = PropertyUtils.getProperty(record, fieldName);
            // Unchanged text skips validation. For example, a stored 42 and a typed " 42 " both
            // trim to "42".
            final String oldValueInTrimmedString = oldValue == null ? "" : oldValue.toString().trim();
            if (trimmedString.equals(oldValueInTrimmedString)) {
                return true;
            }

            // The text is tried on a fresh copy of the record, so the validators see the candidate
            // value while the real bean stays unchanged. BeanUtils converts the string to the
            // property's type while setting it.
            final Object tempRecord = clientBlock.getTemplateClass().newInstance();
            BeanUtils.copyProperties(tempRecord, record);
            BeanUtils.setProperty(tempRecord, fieldName, trimmedString);

            final Validator[] validators = clientBlock.getValidators();
            final ValueContext[] valueContexts = clientBlock.getValueContexts();

            boolean valid = true;
            // Only validators whose associated field names include this field run. The inner break
            // runs each one at most once, and the outer loop stops at the first failure.
            for (Validator validator : validators) {
                for (String associatedFieldName : validator.getAssociatedFieldNames()) {
                    if (!associatedFieldName.equals(fieldName)) {
                        continue;
                    }
                    // Each validator is initialized before its single validate call and cleaned up
                    // after it.
                    validator.initialize(valueContexts);
                    Validation validation = validator.validate(tempRecord, valueContexts);
                    validator.cleanup();

                    // Only result level 2 counts as a failure; a null validation or any other
                    // level passes.
                    if (validation != null && validation.getResultLevel() == 2) {
                        valid = false;
                    }
                    break;
                }
                if (!valid) {
                    break;
                }
            }

            Arrays.fill(validators, null);
            Arrays.fill(valueContexts, null);

            if (valid) {
                return true;
            }

            // On failure the user is sent to the list of values to pick an accepted entry, and
            // false tells the caller that the text was rejected.
            doShowLOV();
            return false;
        } catch (Exception ex) {
            LOG.error("error checking validation for LOV bean attached field", ex);
            // If the check itself throws an error, the text passes rather than blocking the user.
            return true;
        }
    }

    /**
     * Returns the raw text, without the trimming or conversion that getResultValue applies.
     */
    public String getPrimaryText() {
        return primaryTextField.getText();
    }

    /** Creates new form FormFieldTextsComponent. */
    FormFieldTextsComponent(Block clientBlock, CellEditor coupledCellEditor) {
        this.clientBlock = clientBlock;
        // A null cell editor means the component sits in a form, and postInit then fixes its
        // width.
        this.coupledCellEditor = coupledCellEditor;
        // One action serves both the button and the F9 key binding, so enabling it in setup
        // affects both.
        this.showLOVAction = new AbstractAction(
                bundle.getString("ACTION_SHOW_LOV"), new ImageIcon(getClass().getResource("/com/bririren/framework/resource/find16_2.png"))) {
                    public void actionPerformed(ActionEvent e) {
                        doShowLOV();
                    }
                };
        this.showMultiLineDialogAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                doShowMultiLineDialog();
            }
        };
        initComponents();
        // The border is captured after initComponents, so setup can switch between the
        // look-and-feel border and the red required border.
        originalPrimaryTextFieldBorder = primaryTextField.getBorder();
        requiredPrimaryTextFieldBorder = BorderFactory.createLineBorder(REQUISITION_COLOR, 1);
        postInit();
    }

    /**
     * Adds key bindings and listeners, and in forms a fixed size, so it must run after
     * initComponents. By default a text field's document drops line feeds; turning the
     * filterNewlines property off keeps text from the multi-line dialog intact.
     */
    private void postInit() {
        ((AbstractDocument) primaryTextField.getDocument()).getDocumentProperties().
                put(FILTER_NEW_LINES_PROPERTY, false);

        // The action's name doubles as its tooltip, and the button shows only the icon.
        showLOVAction.putValue(Action.SHORT_DESCRIPTION, showLOVAction.getValue(Action.NAME));
        showLOVAction.putValue(Action.LONG_DESCRIPTION, showLOVAction.getValue(Action.NAME));
        showLOVButton.setHideActionText(true);
        showLOVButton.setAction(showLOVAction);
        // While the field has focus, F9 opens the list of values and Ctrl+Enter opens the
        // multi-line dialog.
        primaryTextField.getActionMap().put(ACTION_MAP_KEY_LOV, showLOVAction);
        primaryTextField.getInputMap().put(KEY_STROKE_LOV, ACTION_MAP_KEY_LOV);
        primaryTextField.getActionMap().put(ACTION_MAP_KEY_SHOW_MULTI_LINE_DIALOG, showMultiLineDialogAction);
        primaryTextField.getInputMap(JComponent.WHEN_FOCUSED).put(KEY_STROKE_SHOW_MULTI_LINE_DIALOG, ACTION_MAP_KEY_SHOW_MULTI_LINE_DIALOG);

        // Every insert, removal or attribute change rechecks the text, so the color follows the
        // typing.
        javax.swing.event.DocumentListener documentListener = new javax.swing.event.DocumentListener() {

            public void insertUpdate(DocumentEvent e) {
                checkValueAndSetColor();
            }

            public void removeUpdate(DocumentEvent e) {
                checkValueAndSetColor();
            }

            public void changedUpdate(DocumentEvent e) {
                checkValueAndSetColor();
            }
        };
        primaryTextField.getDocument().addDocumentListener(documentListener);
        // Enter fires actionPerformed, which ends cell editing.
        primaryTextField.addActionListener(this);

        // The same width is used for minimum, maximum and preferred size, so fields line up
        // whatever their content; an editor of a cell takes the width of its cell.
        if (coupledCellEditor == null) {
            final int width = UISetting.getFormFixedSizeComponentWidth();
            primaryTextField.setMaximumSize(new Dimension(width, primaryTextField.getMaximumSize().height));
            primaryTextField.setMinimumSize(new Dimension(width, primaryTextField.getMinimumSize().height));
            primaryTextField.setPreferredSize(new Dimension(width, primaryTextField.getPreferredSize().height));
        }
    }

    /**
     * Checks the text against the property type and colors it black or red. The check runs only
     * while editing a table cell; in a form it always returns true. Its result decides whether
     * getResultValue uses the text.
     */
    private boolean checkValueAndSetColor() {
        // Each check also sets UISetting's last mouse time to now.
        UISetting.setLastMouseTime(new Date());
        if (coupledCellEditor != null && editingTextField == primaryTextField) {
            final String stringValue = editingTextField.getText();
            // Empty text counts as valid, and getResultValue turns it into null.
            if (stringValue.isEmpty()) {
                editingTextField.setForeground(VALID_COLOR);
                return true;
            }

            final Class propertyType = clientFormItem.getPropertyDescriptor().getPropertyType();
            if (Number.class.isAssignableFrom(propertyType)) {
                // Parses the same way getResultValue does and discards the result, so both agree
                // on what is valid. For example, "12a" fails the Integer constructor and turns
                // red.
                try {
                    if (clientFormat == null) {
                        propertyType.getConstructor(String.class).newInstance(stringValue);
                    } else {
                        clientFormat.parseObject(stringValue);
                    }
                    editingTextField.setForeground(VALID_COLOR);
                } catch (Throwable throwable) {
                    editingTextField.setForeground(INVALID_COLOR);
                    return false;
                }
                return true;
            } else if (Character.class.isAssignableFrom(propertyType)) {
                // Exactly one character is valid: "a" stays black, while "ab" turns red and
                // returns false.
                if (stringValue.length() == 1) {
                    editingTextField.setForeground(VALID_COLOR);
                    return true;
                } else {
                    editingTextField.setForeground(INVALID_COLOR);
                    return false;
                }
            } else {
                editingTextField.setForeground(VALID_COLOR);
                return true;
            }
        }
        return true;
    }

    /**
     * A tooltip appears only when the text still holds a line feed after trimming. It is rendered
     * as HTML so each line shows: a, line feed, b becomes <html><body><p>a<br>b followed by a line
     * feed and </p></body></html>.
     */
    private void setupToolTip() {
        final String primaryText = primaryTextField.getText();
        final String smoothPrimaryText = primaryText == null ? EMPTY_STRING : primaryText.trim();
        if (!smoothPrimaryText.contains(LINE_FEED)) {
            setToolTipText(null);
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(HTML_PREFIX);
            if (!smoothPrimaryText.isEmpty()) {
                stringBuilder.append(PARAGRAPH_PREFIX);
                stringBuilder.append(smoothPrimaryText.replace(LINE_FEED, HTML_LINE_BREAK));
                stringBuilder.append(LINE_FEED);
                stringBuilder.append(PARAGRAPH_SUFFIX);
            }
            stringBuilder.append(HTML_SUFFIX);
            setToolTipText(stringBuilder.toString());
        }
    }

    /**
     * Opens the item's list of values, filtered by the current text, and puts a single chosen
     * value into the field.
     */
    private void doShowLOV() {
        if (editingTextField != primaryTextField) {
            return;
        }

        final LOVBean lovBean = clientFormItem.getLovBean();
        if (lovBean == null) {
            return;
        }

        // The display name becomes the dialog title, with the property name as the fallback.
        String suggestedTitle = clientFormItem.getDisplayName() == null ?
                clientFormItem.getPropertyDescriptor().getName() :
                clientFormItem.getDisplayName();
        String initialFilteringString = editingTextField.getText();
        final ValueContext[] currentValueContexts = clientBlock.getValueContexts();

        final Object[] uniqueSelectedValues = LOVViewBuilder.showLOVDialog(
                suggestedTitle, lovBean, currentValueContexts, false, initialFilteringString, null);
        Arrays.fill(currentValueContexts, null);
        // If the dialog is cancelled or anything other than exactly one value is selected, the
        // text stays unchanged.
        if (uniqueSelectedValues == null || uniqueSelectedValues.length != 1) {
            return;
        }
        // Selecting all lets the next keystroke replace the picked value. In a table the cell
        // editor is then stopped, so the pick is committed at once.
        editingTextField.setText(uniqueSelectedValues[0].toString());
        editingTextField.selectAll();
        if (coupledCellEditor != null) {
            coupledCellEditor.stopCellEditing();
        }
    }

    /**
     * Edits the text in a larger dialog and writes the dialog's result back into the field. Line
     * feeds survive because postInit turned newline filtering off.
     */
    private void doShowMultiLineDialog() {
        final String title = clientFormItem.getDisplayName() == null ?
                clientFormItem.getPropertyDescriptor().getName() : clientFormItem.getDisplayName();
        final String initialText = editingTextField.getText();
        final String text = MultiLineView.showMultiLineViewDialog(title, initialText, true);
        editingTextField.setText(text);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        primaryTextField = new JTextField();
        showLOVButton = new JButton();

        // The panel is transparent, so the form or cell background shows around the field.
        setOpaque(false);

        showLOVButton.setIcon(new ImageIcon(getClass().getResource("/com/bririren/framework/resource/find16_2.png"))); // NOI18N
        // The button never takes focus, so clicking it keeps the caret in the text field.
        showLOVButton.setFocusable(false);
        showLOVButton.setMargin(new Insets(0, 0, 0, 0));

        // The text field stretches from a preferred width of 140 pixels, and the icon button sits
        // flush against its right side and fills the row height.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(primaryTextField, GroupLayout.DEFAULT_SIZE, 140, Short.MAX_VALUE)
                .addGap(0, 0, 0)
                .addComponent(showLOVButton)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                .addComponent(primaryTextField)
                .addComponent(showLOVButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }
    private static final Log LOG = LogFactory.getLog(FormFieldTextsComponent.class);
    /**
     * Swing's plain documents read this document property to decide whether to strip line feeds.
     */
    private static final String FILTER_NEW_LINES_PROPERTY = "filterNewlines";
    private static final Color INVALID_COLOR = Color.RED;
    private static final Color VALID_COLOR = Color.BLACK;
    private static final Color SELECTION_COLOR = Color.BLUE;
    private static final Color REQUISITION_COLOR = Color.RED;
    private static final String ACTION_MAP_KEY_LOV = "showLOV";
    private static final KeyStroke KEY_STROKE_LOV = KeyStroke.getKeyStroke(
            KeyEvent.VK_F9, 0);
    private static final KeyStroke KEY_STROKE_SHOW_MULTI_LINE_DIALOG = KeyStroke.getKeyStroke(
            KeyEvent.VK_ENTER, InputEvent.CTRL_DOWN_MASK);
    private static final String ACTION_MAP_KEY_SHOW_MULTI_LINE_DIALOG = "showMultiLineDialog";
    private static final String LINE_FEED = "\n";
    private static final String EMPTY_STRING = "";
    private static final String HTML_PREFIX = "<html><body>";
    private static final String HTML_SUFFIX = "</body></html>";
    private static final String HTML_LINE_BREAK = "<br>";
    private static final String PARAGRAPH_PREFIX = "<p>";
    private static final String PARAGRAPH_SUFFIX = "</p>";
    private final ResourceBundle bundle = BundleGetter.getBundle();
    private final AbstractAction showLOVAction;
    private final AbstractAction showMultiLineDialogAction;
    private final Block clientBlock;
    /**
     * Null when the component is used in a form. When it edits a table cell, this enables live
     * validation and commits the value on Enter or on a list-of-values pick.
     */
    private final CellEditor coupledCellEditor;
    private final Border originalPrimaryTextFieldBorder;
    private final Border requiredPrimaryTextFieldBorder;
    private FormItem clientFormItem;
    private Format clientFormat;
    /**
     * All reads, writes and validation go through this field, and setup points it at
     * primaryTextField.
     */
    private JTextField editingTextField;
    private JTextField primaryTextField;
    private JButton showLOVButton;
}
