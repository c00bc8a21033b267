/*
 * Shows content components as tabs in one scrollable row along the top, each tab drawn by a
 * caller-supplied tab component. The generated layout holds a placeholder label, and postInit
 * swaps the real tabbed pane into its slot. That swap only works after initComponents has
 * installed the GroupLayout, which is the order the constructor keeps. The tabbed pane is built
 * during field initialisation, before either call runs. cleanup empties the tabs but keeps the
 * pane in place.
 */
package com.bririren.framework;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JTabbedPane;

class TabbedView extends View {
    @Override
    public void cleanup() {
        // Only the tabs go; the tabbed pane stays in the layout, so addTab still works after
        // cleanup.
        tabbedPane.removeAll();
    }
    private static final int TAB_HEIGHT = 25;
    private static final int TABBED_PANE_BORDER = 0;
    /**
     * Created as a field initialiser, so the pane already exists when the constructor body calls
     * postInit to place it.
     */
    private final JTabbedPane tabbedPane = createTabbedPane();
    
    public void addTab(Component contentComponent, Component tabComponent) {
        tabbedPane.add(contentComponent);
        // The component just added is always the last tab, at index getTabCount() - 1; for
        // example, with two existing tabs the new one is at index 2 and its header becomes
        // tabComponent.
        tabbedPane.setTabComponentAt(tabbedPane.getTabCount() - 1, tabComponent);
    }
    
    /**
     * replace keeps the placeholder's size constraints, a preferred size of 799 by 599 that can
     * stretch to Short.MAX_VALUE, and gives them to the tabbed pane. The cast needs the
     * GroupLayout set in initComponents.
     */
    private void postInit() {
        ((GroupLayout) getLayout()).replace(tabbedPanePlaceHolder, tabbedPane);
    }
    
    private JTabbedPane createTabbedPane() {  
        // Scroll tab layout keeps every tab in a single row with scroll arrows instead of wrapping
        // into extra rows.
        final JTabbedPane tabbedPane = new JTabbedPane(JTabbedPane.TOP, JTabbedPane.SCROLL_TAB_LAYOUT);
        tabbedPane.setFocusable(false);
        tabbedPane.setOpaque(false);
        tabbedPane.setBorder(BorderFactory.createEmptyBorder(1, 1, 0, 0));
        // The minimum height of 25 keeps the tab strip visible when the view is squeezed; the
        // width keeps the pane's own minimum.
        tabbedPane.setMinimumSize(new Dimension(tabbedPane.getMinimumSize().width, TAB_HEIGHT));
        // An unbounded maximum height lets the pane take all vertical space the layout offers.
        tabbedPane.setMaximumSize(new Dimension(tabbedPane.getMaximumSize().width, Integer.MAX_VALUE));
        return tabbedPane;
    }
    
    TabbedView() {
        initComponents();
        postInit();
    }
    
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {

        tabbedPanePlaceHolder = new javax.swing.JLabel();

        setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 1, 1, 0));

        tabbedPanePlaceHolder.setText("[TABBED PANE PLACE HOLDER]");

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(tabbedPanePlaceHolder, javax.swing.GroupLayout.DEFAULT_SIZE, 799, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(tabbedPanePlaceHolder, javax.swing.GroupLayout.DEFAULT_SIZE, 599, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel tabbedPanePlaceHolder;
    // End of variables declaration//GEN-END:variables
    
}
