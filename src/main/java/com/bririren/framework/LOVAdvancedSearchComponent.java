/*
 * Shows one labelled text field for an advanced search: a 4-pixel gap, the title, a 2-pixel gap
 * and the field, in one row. Callers read the typed text with getValue, pair it with the field
 * name given at construction, clear it with reset, and follow typing through document listeners
 * attached to the field's document.
 */
package com.bririren.framework;

import java.awt.Dimension;

import javax.swing.Box.Filler;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentListener;

class LOVAdvancedSearchComponent extends JPanel {

    private final String fieldName;
    private final String title;

    @Override
    public boolean requestFocusInWindow() {
        return valueTextField.requestFocusInWindow();
    }

    /**
     * Listeners go on the document the field holds now; they see every insert and removal,
     * including those made by reset.
     */
    public void addDocumentListener(DocumentListener documentListener) {
        valueTextField.getDocument().addDocumentListener(documentListener);
    }

    public void removeDocumentListener(DocumentListener documentListener) {
        valueTextField.getDocument().removeDocumentListener(documentListener);
    }

    public void reset() {
        // A null text empties the field, after which getValue returns an empty string rather than
        // null.
        valueTextField.setText(null);
    }

    public String getValue() {
        return valueTextField.getText();
    }

    public LOVAdvancedSearchComponent(String fieldName, String title) {
        this.fieldName = fieldName;
        this.title = title;
        initComponents();
        // Replaces the generated "[TITLE]" text, so it must follow initComponents.
        titleLabel.setText(this.title);
    }

    public String getFieldName() {
        return fieldName;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        filler1 = new Filler(new Dimension(4, 0), new Dimension(4, 0), new Dimension(4, 32767));
        titleLabel = new JLabel();
        filler2 = new Filler(new Dimension(2, 0), new Dimension(2, 0), new Dimension(2, 32767));
        valueTextField = new JTextField();

        setOpaque(false);

        titleLabel.setText("[TITLE]");

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(filler1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(titleLabel)
                .addGap(0, 0, 0)
                .addComponent(filler2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(valueTextField))
        );
        // The fillers and label stretch to the row's height, while the text field keeps its
        // preferred height, all centered.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                .addComponent(filler1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(titleLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(filler2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(valueTextField))
        );
    }// </editor-fold>

    private Filler filler1;
    private Filler filler2;
    private JLabel titleLabel;
    private JTextField valueTextField;
    // End of variables declaration
}
