/*
 * Shows one block as an editable form. The constructor builds the block's presentation model and
 * view, wraps the view in a containing view, and swaps that into the layout where initComponents
 * left a placeholder label, then asks for the form visual style. Lookups by block answer only for
 * the block given to the constructor, compared by identity, and give null for any other block.
 */
package com.bririren.framework;

import java.util.Properties;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.ListSelectionModel;

/**
 * Shows one input block as an editable form, optionally below a custom view.
 */
class InputView extends View {

    InputView(Block inputBlock, Properties blockConfig) {
        this.inputBlock = inputBlock;
        this.inputBlockFullPM = new BlockFullPM(inputBlock, blockConfig, true);
        this.inputBlockFullView = new BlockFullView(inputBlockFullPM);
        this.containingView = new InputViewInputBlockContainingView(inputBlockFullView);
        // initComponents must run first, because the next line swaps out the placeholder label it
        // creates for the containing view.
        initComponents();
        ((GroupLayout) getLayout()).replace(containingViewPlaceHolder, containingView);
        // The form style is requested after the view is laid out.
        inputBlockFullPM.requestVisualStyle(MasterViewBuilder.VISUAL_STYLE_FORM);
    }

    @Override
    public void cleanup() {
        // Releases the presentation model and the containing view.
        inputBlockFullPM.cleanup();
        containingView.cleanup();
    }

    ValueContext[] getValueContexts() {
        return inputBlock.getValueContexts();
    }

    /**
     * Only the input block is known here; any other block gives null.
     */
    ListSelectionModel getSelectionModel(Block block) {
        // The block is compared with ==, so an equal but different Block instance gets null.
        return block == inputBlock ? inputBlockFullPM.getBlockTablePM().getListSelectionModel() : null;
    }

    BlockFullPM getBlockFullPM(Block block) {
        return block == inputBlock ? inputBlockFullPM : null;
    }

    private void initComponents() {
        containingViewPlaceHolder = new JLabel();
        containingViewPlaceHolder.setText("[CONTAINING VIEW PLACE HOLDER]");

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(containingViewPlaceHolder, GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(containingViewPlaceHolder, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
        );
    }

    private final Block inputBlock;
    private final BlockFullPM inputBlockFullPM;
    private final BlockFullView inputBlockFullView;
    private final InputViewInputBlockContainingView containingView;
    private JLabel containingViewPlaceHolder;
}
