/*
 * Draws a form group heading: an optional group-name label, then a horizontal line that stretches
 * across the free width, then an optional trailing label. The constructor builds the layout and
 * fixes the preferred width, and setup then sets the name and which labels show. Two empty labels
 * above and below the 2-pixel line share the spare height, which keeps the line near the vertical
 * middle beside the name.
 */
package com.bririren.framework;

import java.awt.Dimension;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.LayoutStyle;

class FormGroupSeparator extends javax.swing.JPanel {
    /**
     * These labels have no text and only take up vertical space around the separator.
     */
    private JLabel dummyLabel1;
    private JLabel dummyLabel2;
    private JLabel groupNameLabel;
    private JSeparator separator;
    /**
     * When visible, this label takes its preferred width at the right end, after an unrelated gap.
     */
    private JLabel trailingPlaceHolder;

    public void setup(String groupName, boolean showGroupName, boolean showTrailingPlaceHolder) {
        groupNameLabel.setText(groupName);
        // GroupLayout honours visibility by default, so a hidden label is laid out as if absent
        // and the line takes its space.
        groupNameLabel.setVisible(showGroupName);
        trailingPlaceHolder.setVisible(showTrailingPlaceHolder);
    }

    /** Creates new form FormGroupSeparator */
    public FormGroupSeparator() {
        initComponents();
        // Fixing the preferred width at 100 and keeping the computed height stops a long group
        // name from widening the preferred size. Because the size is now fixed, later text changes
        // in setup no longer alter it.
        setPreferredSize(new Dimension(100, getPreferredSize().height));
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        groupNameLabel = new JLabel();
        dummyLabel1 = new JLabel();
        separator = new JSeparator();
        dummyLabel2 = new JLabel();
        trailingPlaceHolder = new JLabel();

        setOpaque(false);

        // This is design-time text that setup replaces.
        groupNameLabel.setText("[GROUP NAME]");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(groupNameLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(separator, GroupLayout.DEFAULT_SIZE, 6, Short.MAX_VALUE)
                    .addComponent(dummyLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(dummyLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(trailingPlaceHolder))
        );
        // The name and the trailing label fill the height, while the line sits between the two
        // stretching empty labels.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(groupNameLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addComponent(dummyLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(separator, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(dummyLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addComponent(trailingPlaceHolder, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents
}
