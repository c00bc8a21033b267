/*
 * Builds a transparent find panel: a Find toggle button, a search text field, Previous and Next
 * buttons, and Match Case and Whole Words check boxes, separated by fixed-width fillers inside one
 * toolbar. A stretchable filler to the left of the toolbar takes all spare width, so the toolbar
 * sits against the right edge at its preferred size. The controls are package-visible fields, and
 * the panel attaches no listeners, so any search behaviour comes from code that reads these
 * fields. cleanup detaches the toolbar.
 */
package com.bririren.framework;

class TableViewFindBar extends javax.swing.JPanel {
    public void cleanup() {
        // Removes only the filler and toolbar from the panel; the fields keep pointing at the
        // detached controls.
        removeAll();
    }
        
    /** Creates new form TableViewFindBar */
    public TableViewFindBar() {
        initComponents();
    }

    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {

        // This filler starts with zero minimum and preferred width and a 32767 maximum; the
        // horizontal group below gives it a preferred width of 4 and lets it grow to
        // Short.MAX_VALUE, so it absorbs all width the toolbar does not need.
        tableViewFindToolBarFiller1 = new javax.swing.Box.Filler(new java.awt.Dimension(0, 0), new java.awt.Dimension(0, 0), new java.awt.Dimension(32767, 0));
        toolBar = new javax.swing.JToolBar();
        findToggleButton = new javax.swing.JToggleButton();
        // Fixed 4-pixel gap between the Find button and the text field; only its height may
        // stretch.
        tableViewFindToolBarFiller2 = new javax.swing.Box.Filler(new java.awt.Dimension(4, 0), new java.awt.Dimension(4, 0), new java.awt.Dimension(4, 32767));
        findTextField = new javax.swing.JTextField();
        previousButton = new javax.swing.JButton();
        nextButton = new javax.swing.JButton();
        // The two 8-pixel fillers set the check boxes further apart than the 4-pixel gaps around
        // the text field and buttons.
        tableViewFindToolBarFiller3 = new javax.swing.Box.Filler(new java.awt.Dimension(8, 0), new java.awt.Dimension(8, 0), new java.awt.Dimension(8, 32767));
        matchCaseCheckBox = new javax.swing.JCheckBox();
        tableViewFindToolBarFiller4 = new javax.swing.Box.Filler(new java.awt.Dimension(8, 0), new java.awt.Dimension(8, 0), new java.awt.Dimension(8, 32767));
        wholeWordsCheckBox = new javax.swing.JCheckBox();
        tableViewFindToolBarFiller5 = new javax.swing.Box.Filler(new java.awt.Dimension(4, 0), new java.awt.Dimension(4, 0), new java.awt.Dimension(4, 32767));

        setOpaque(false);

        // A one-pixel empty bottom border adds a small gap under the toolbar and draws nothing.
        toolBar.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 1, 0));
        toolBar.setFloatable(false);
        toolBar.setRollover(true);
        toolBar.setFocusable(false);
        toolBar.setOpaque(false);

        // A missing icon resource gives getResource a null result, on which the ImageIcon
        // constructor fails, so construction throws.
        findToggleButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/bririren/framework/resource/find16_6.png"))); // NOI18N
        findToggleButton.setText("Find");
        findToggleButton.setFocusPainted(false);
        // Non-focusable controls leave keyboard focus where it was, for example in the search
        // field, while the user clicks Find or Previous.
        findToggleButton.setFocusable(false);
        toolBar.add(findToggleButton);
        toolBar.add(tableViewFindToolBarFiller2);

        // The toolbar lays out horizontally, so the 200-pixel maximum width stops the field from
        // taking all the toolbar's space, while the unbounded height lets it match the row.
        findTextField.setMaximumSize(new java.awt.Dimension(200, Integer.MAX_VALUE));
        findTextField.setPreferredSize(new java.awt.Dimension(200, 20));
        toolBar.add(findTextField);

        previousButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/bririren/framework/resource/left16.png"))); // NOI18N
        previousButton.setText("Previous");
        previousButton.setFocusPainted(false);
        previousButton.setFocusable(false);
        previousButton.setOpaque(false);
        toolBar.add(previousButton);

        nextButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/bririren/framework/resource/right16.png"))); // NOI18N
        nextButton.setText("Next");
        nextButton.setFocusPainted(false);
        nextButton.setFocusable(false);
        nextButton.setOpaque(false);
        toolBar.add(nextButton);
        toolBar.add(tableViewFindToolBarFiller3);

        matchCaseCheckBox.setText("Match Case");
        matchCaseCheckBox.setFocusPainted(false);
        matchCaseCheckBox.setFocusable(false);
        matchCaseCheckBox.setOpaque(false);
        toolBar.add(matchCaseCheckBox);
        toolBar.add(tableViewFindToolBarFiller4);

        wholeWordsCheckBox.setText("Whole Words");
        wholeWordsCheckBox.setFocusPainted(false);
        wholeWordsCheckBox.setFocusable(false);
        wholeWordsCheckBox.setOpaque(false);
        toolBar.add(wholeWordsCheckBox);
        toolBar.add(tableViewFindToolBarFiller5);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        setLayout(layout);
        // Filler then toolbar with a zero gap: the filler stretches and the toolbar is held at
        // exactly its preferred width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(tableViewFindToolBarFiller1, javax.swing.GroupLayout.DEFAULT_SIZE, 4, Short.MAX_VALUE)
                .addGap(0, 0, 0)
                .addComponent(toolBar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        // Both parts are centred in one parallel group with zero gaps above and below, so the
        // panel's height is the toolbar's preferred height and the filler adds none.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(tableViewFindToolBarFiller1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(toolBar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(0, 0, 0))
        );
    }// </editor-fold>//GEN-END:initComponents
    // Variables declaration - do not modify//GEN-BEGIN:variables
    javax.swing.JTextField findTextField;
    /**
     * The controls are package-private so package code can add listeners and read the text and
     * check box states.
     */
    javax.swing.JToggleButton findToggleButton;
    javax.swing.JCheckBox matchCaseCheckBox;
    javax.swing.JButton nextButton;
    javax.swing.JButton previousButton;
    javax.swing.Box.Filler tableViewFindToolBarFiller1;
    javax.swing.Box.Filler tableViewFindToolBarFiller2;
    javax.swing.Box.Filler tableViewFindToolBarFiller3;
    javax.swing.Box.Filler tableViewFindToolBarFiller4;
    javax.swing.Box.Filler tableViewFindToolBarFiller5;
    /**
     * Private because package code only needs the controls inside it.
     */
    private javax.swing.JToolBar toolBar;
    javax.swing.JCheckBox wholeWordsCheckBox;
    // End of variables declaration//GEN-END:variables
    
}
