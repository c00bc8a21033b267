/*
 * Builds a transparent panel holding a fixed toolbar of four toggle buttons labelled Table, Form,
 * Chart and Matrix, followed by a separator. One shared button group lets at most one of the four
 * be selected at a time. The buttons are package-visible fields so code elsewhere in the package
 * can reach them, and the panel itself attaches no listeners. Everything is built once by the
 * constructor through initComponents. cleanup detaches the toolbar from the panel.
 */
package com.bririren.framework;

class StyleToggleBar extends javax.swing.JPanel {

    /**
     * Removes only the panel's direct child, the toolbar; the toolbar keeps its buttons and the
     * buttons stay in their group, so the fields still point at live components afterwards.
     */
    public void cleanup() {
        removeAll();
    }
    
    /** Creates new form StyleToggleBar */
    public StyleToggleBar() {
        initComponents();
    }

    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {

        // The ButtonGroup makes the four toggle buttons mutually exclusive; since none is set
        // selected here, the bar starts with no style chosen.
        buttonGroup = new javax.swing.ButtonGroup();
        toolBar = new javax.swing.JToolBar();
        tableStyleToggleButton = new javax.swing.JToggleButton();
        formStyleToggleButton = new javax.swing.JToggleButton();
        chartStyleToggleButton = new javax.swing.JToggleButton();
        matrixStyleToggleButton = new javax.swing.JToggleButton();
        separator = new javax.swing.JToolBar.Separator();

        // The panel and the toolbar are both non-opaque so the parent's background shows through
        // the whole bar.
        setOpaque(false);

        toolBar.setBorder(null);
        // A non-floatable toolbar cannot be dragged out of the panel, and rollover mode draws
        // button borders only while the mouse is over a button.
        toolBar.setFloatable(false);
        toolBar.setRollover(true);
        toolBar.setFocusable(false);
        toolBar.setOpaque(false);

        buttonGroup.add(tableStyleToggleButton);
        // getResource returns null when the image is missing from the classpath, and ImageIcon
        // then fails on the null URL, so a missing icon file makes construction throw.
        tableStyleToggleButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/bririren/framework/resource/table16_3.png"))); // NOI18N
        tableStyleToggleButton.setText("Table");
        tableStyleToggleButton.setFocusPainted(false);
        // Non-focusable buttons take clicks without pulling keyboard focus away from whatever
        // component currently holds it.
        tableStyleToggleButton.setFocusable(false);
        toolBar.add(tableStyleToggleButton);

        buttonGroup.add(formStyleToggleButton);
        formStyleToggleButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/bririren/framework/resource/form16_2.png"))); // NOI18N
        formStyleToggleButton.setText("Form");
        formStyleToggleButton.setFocusPainted(false);
        formStyleToggleButton.setFocusable(false);
        toolBar.add(formStyleToggleButton);

        buttonGroup.add(chartStyleToggleButton);
        chartStyleToggleButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/bririren/framework/resource/barchart16.png"))); // NOI18N
        chartStyleToggleButton.setText("Chart");
        chartStyleToggleButton.setFocusPainted(false);
        chartStyleToggleButton.setFocusable(false);
        toolBar.add(chartStyleToggleButton);

        buttonGroup.add(matrixStyleToggleButton);
        matrixStyleToggleButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/bririren/framework/resource/2d16.png"))); // NOI18N
        matrixStyleToggleButton.setText("Matrix");
        matrixStyleToggleButton.setFocusPainted(false);
        matrixStyleToggleButton.setFocusable(false);
        toolBar.add(matrixStyleToggleButton);
        toolBar.add(separator);

        // The toolbar sits at the leading edge at exactly its preferred size in both directions,
        // so any extra space in the panel stays empty rather than stretching the buttons.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(toolBar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(toolBar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
    }// </editor-fold>//GEN-END:initComponents
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroup;
    /**
     * Package-private rather than private, unlike the group and toolbar, so package code can read
     * and change the selected style.
     */
    javax.swing.JToggleButton chartStyleToggleButton;
    javax.swing.JToggleButton formStyleToggleButton;
    javax.swing.JToggleButton matrixStyleToggleButton;
    private javax.swing.JToolBar.Separator separator;
    javax.swing.JToggleButton tableStyleToggleButton;
    private javax.swing.JToolBar toolBar;
    // End of variables declaration//GEN-END:variables
    
}
