/*
 * Shows and edits a date-valued bean property as a text editor with a calendar button, both taken
 * from a JDateChooser. The constructor first lays out a placeholder text field and button, then
 * postInit swaps in the chooser's own editor and button at the placeholders' sizes. The same
 * instance can be set up again for each item: setup resets colours and borders, reads the value,
 * masks it when viewing is not allowed, and marks the selected and required states. getResultValue
 * commits the typed text and returns the chooser's date, and pressing Return stops the coupled
 * cell editor, if there is one.
 */
package com.bririren.framework;

import com.toedter.calendar.JDateChooser;
import com.toedter.calendar.JTextFieldDateEditor;

import java.awt.Color;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.CellEditor;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.border.Border;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class FormDateComponent extends FormComponent implements ActionListener {
    private static final Log LOG = LogFactory.getLog(FormDateComponent.class);
    private static final Color VALID_COLOR = Color.BLACK;
    private static final Color SELECTION_COLOR = Color.BLUE;
    private static final Color REQUISITION_COLOR = Color.RED;
    private final Block clientBlock;
    private final CellEditor coupledCellEditor;
    /**
     * Starts at today's date, but setup always replaces it with the bean value or null.
     */
    private final JDateChooser dateChooser = new JDateChooser(new Date());
    /**
     * The cast needs the chooser's date editor to be a text field; getResultValue also casts it to
     * JTextFieldDateEditor.
     */
    private final JTextField dateEditor = (JTextField) dateChooser.getDateEditor();
    private final JButton calendarButton = dateChooser.getCalendarButton();
    /**
     * Captured once so that setup can restore the plain look after a red required border was set
     * for an earlier item.
     */
    private final Border originalDateChooserBorder = dateChooser.getBorder();
    private final Border originalDateEditorBorder = dateEditor.getBorder();
    private final Border requiredDateChooserBorder = BorderFactory.createLineBorder(REQUISITION_COLOR, 1);
    private final Border requiredDateEditorBorder = BorderFactory.createLineBorder(REQUISITION_COLOR, 1);
    /**
     * The placeholders only give the layout its slots and sizes; postInit replaces them.
     */
    private JButton calendarButtonPlaceHolder;
    private JTextField dateEditorPlaceHolder;

    @Override
    public void setup(FormItem formItem, Format format, boolean editable, boolean selected) {
        try {
            // Only a SimpleDateFormat gives a pattern the chooser can use; any other Format keeps
            // the current pattern, which starts as the one set in postInit.
            if (format instanceof SimpleDateFormat) {
                dateChooser.setDateFormatString(((SimpleDateFormat) format).toPattern());
            }
            // The reset comes first because a reused instance would otherwise keep an earlier
            // item's selection colour or required border.
            dateChooser.setForeground(VALID_COLOR);
            dateChooser.setBorder(originalDateChooserBorder);
            dateEditor.setForeground(VALID_COLOR);
            dateEditor.setBorder(originalDateEditorBorder);
            String fieldName = formItem.getPropertyDescriptor().getName();
            Object value = PropertyUtils.getProperty(formItem.getValuesBean(), fieldName);
            // A non-Date value, such as a String, clears the chooser instead of failing.
            if (value != null && value instanceof Date) {
                dateChooser.setDate((Date) value);
            } else {
                dateChooser.setDate(null);
            }
            dateEditor.setEditable(editable);
            // The mask must be set after setDate, which rewrites the text. Editing is then kept
            // only when there is no coupled cell editor: editable true with a coupled editor
            // disables both the text and the button.
            if (!clientBlock.isViewFieldAllowed(fieldName)) {
                dateEditor.setText("******");
                boolean editable2 = coupledCellEditor == null;
                dateEditor.setEditable(editable && editable2);
                calendarButton.setEnabled(editable && editable2);
            } else {
                calendarButton.setEnabled(editable);
            }
            if (selected) {
                dateChooser.setForeground(SELECTION_COLOR);
                dateEditor.setForeground(SELECTION_COLOR);
            }
            if (formItem.isRequired()) {
                dateChooser.setBorder(requiredDateChooserBorder);
                dateEditor.setBorder(requiredDateEditorBorder);
            }
            revalidate();
        } catch (Throwable throwable) {
            LOG.error("error setting up", throwable);
        }
    }

    @Override
    public Object getResultValue() {
        // The text is committed as the editor commits it on Return or focus loss (parsed in the shown
        // format), so a date whose format shows no time is that day, not at the time of day held before.
        ((JTextFieldDateEditor) dateEditor).focusLost(null);
        return dateChooser.getDate();
    }

    @Override
    public void cleanup() {
        dateChooser.cleanup();
    }

    /** Creates new form FormDateComponent */
    public FormDateComponent(final Block clientBlock, final CellEditor coupledCellEditor) {
        this.clientBlock = clientBlock;
        this.coupledCellEditor = coupledCellEditor;
        // initComponents must run first, because postInit reads the placeholders it creates.
        initComponents();
        postInit();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Return in the editor ends cell editing when a coupled editor exists; otherwise it does
        // nothing.
        if (coupledCellEditor != null) {
            coupledCellEditor.stopCellEditing();
        }
    }

    @Override
    public boolean requestFocusInWindow() {
        // The text is selected so that typing replaces the whole date, and the editor's own focus
        // request gives the result.
        if (!super.requestFocusInWindow()) {
            return false;
        }
        dateEditor.selectAll();
        return dateEditor.requestFocusInWindow();
    }

    private void postInit() {
        // This is the default pattern. The cast throws if Formatting's date format is not a
        // SimpleDateFormat, and setup may later override the pattern.
        dateChooser.setDateFormatString(((SimpleDateFormat) Formatting.getDateFormatInstance()).toPattern());
        dateChooser.getJCalendar().setTodayButtonVisible(true);
        // Copying the sizes makes the real editor fill the placeholder's 140-pixel slot once it is
        // swapped in.
        dateEditor.setMaximumSize(dateEditorPlaceHolder.getMaximumSize());
        dateEditor.setMinimumSize(dateEditorPlaceHolder.getMinimumSize());
        dateEditor.setPreferredSize(dateEditorPlaceHolder.getPreferredSize());
        calendarButton.setMaximumSize(calendarButtonPlaceHolder.getMaximumSize());
        calendarButton.setMinimumSize(calendarButtonPlaceHolder.getMinimumSize());
        calendarButton.setPreferredSize(calendarButtonPlaceHolder.getPreferredSize());
        ((GroupLayout) this.getLayout()).replace(dateEditorPlaceHolder, dateEditor);
        ((GroupLayout) this.getLayout()).replace(calendarButtonPlaceHolder, calendarButton);
        // Return presses in the editor now reach actionPerformed.
        dateEditor.addActionListener(this);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        dateEditorPlaceHolder = new javax.swing.JTextField();
        calendarButtonPlaceHolder = new javax.swing.JButton();

        setOpaque(false);

        calendarButtonPlaceHolder.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/bririren/framework/resource/calendar16.gif"))); // NOI18N
        calendarButtonPlaceHolder.setMargin(new java.awt.Insets(0, 0, 0, 0));

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The editor has a fixed preferred width of 140 and the button follows it with no gaps.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(dateEditorPlaceHolder, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(calendarButtonPlaceHolder)
                .addGap(0, 0, 0))
        );
        // Both parts are centred vertically, and the button may stretch to the row height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                .addComponent(dateEditorPlaceHolder)
                .addComponent(calendarButtonPlaceHolder, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents
}
