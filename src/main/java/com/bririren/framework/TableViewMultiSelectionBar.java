/*
 * Builds a transparent panel holding a toolbar with a Multiple Select toggle button, Check All and
 * Un-check All buttons, and a closing separator. Four-pixel fillers space the three controls. The
 * toggle is not in a button group, so each click flips it between selected and unselected. The
 * controls are package-visible and the panel attaches no listeners. The constructor builds
 * everything once, and cleanup detaches the toolbar.
 */
package com.bririren.framework;

class TableViewMultiSelectionBar extends javax.swing.JPanel {

    /**
     * Removes only the toolbar from this panel; the buttons remain inside the detached toolbar.
     */
    public void cleanup() {
        removeAll();
    }
    
    /** Creates new form TableViewMultiSelectionBar */
    public TableViewMultiSelectionBar() {
        initComponents();
    }

    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {

        toolBar = new javax.swing.JToolBar();
        multiSelectionToggleButton = new javax.swing.JToggleButton();
        // Both fillers are fixed at 4 pixels wide; only their height may stretch.
        filler1 = new javax.swing.Box.Filler(new java.awt.Dimension(4, 0), new java.awt.Dimension(4, 0), new java.awt.Dimension(4, 32767));
        checkAllButton = new javax.swing.JButton();
        filler2 = new javax.swing.Box.Filler(new java.awt.Dimension(4, 0), new java.awt.Dimension(4, 0), new java.awt.Dimension(4, 32767));
        uncheckAllButton = new javax.swing.JButton();
        // The separator closes the toolbar after Un-check All, and unlike the toolbar it is
        // package-visible.
        separator = new javax.swing.JToolBar.Separator();

        setOpaque(false);

        toolBar.setBorder(null);
        toolBar.setFloatable(false);
        toolBar.setRollover(true);
        toolBar.setFocusable(false);
        toolBar.setOpaque(false);

        // If the icon is missing from the classpath, getResource yields null and the ImageIcon
        // constructor fails, so construction throws.
        multiSelectionToggleButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/bririren/framework/resource/multi16.png"))); // NOI18N
        multiSelectionToggleButton.setText("Multiple Select");
        multiSelectionToggleButton.setFocusPainted(false);
        multiSelectionToggleButton.setFocusable(false);
        toolBar.add(multiSelectionToggleButton);
        toolBar.add(filler1);

        checkAllButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/bririren/framework/resource/checkall16_3.png"))); // NOI18N
        checkAllButton.setText("Check All");
        checkAllButton.setFocusPainted(false);
        checkAllButton.setFocusable(false);
        checkAllButton.setOpaque(false);
        toolBar.add(checkAllButton);
        toolBar.add(filler2);

        uncheckAllButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/bririren/framework/resource/uncheckall16_2.png"))); // NOI18N
        uncheckAllButton.setText("Un-check All");
        uncheckAllButton.setFocusPainted(false);
        uncheckAllButton.setFocusable(false);
        uncheckAllButton.setOpaque(false);
        toolBar.add(uncheckAllButton);
        toolBar.add(separator);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        setLayout(layout);
        // The toolbar is held at its preferred size at the leading edge in both directions, so
        // extra panel space is left empty.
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
    javax.swing.JButton checkAllButton;
    javax.swing.Box.Filler filler1;
    javax.swing.Box.Filler filler2;
    /**
     * Package-visible so package code can read whether multiple selection is on.
     */
    javax.swing.JToggleButton multiSelectionToggleButton;
    javax.swing.JToolBar.Separator separator;
    private javax.swing.JToolBar toolBar;
    javax.swing.JButton uncheckAllButton;
    // End of variables declaration//GEN-END:variables
    
}
