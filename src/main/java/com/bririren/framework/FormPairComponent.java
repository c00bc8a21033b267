/*
 * Puts two text editors side by side, the primary at its preferred width and the secondary
 * stretching to fill the rest. Both share the block and the coupled cell editor. setup passes each
 * half of a PairItem to its own editor, with editability allowed only where both the caller and
 * the pair allow it. getResultValue packs both results into one array, and cleanup and focus
 * requests go to the halves.
 */
package com.bririren.framework;

import java.text.Format;

import javax.swing.CellEditor;
import javax.swing.GroupLayout;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Editor for a pair item: the primary item (for example a code) and the secondary item (for
 * example its name) side by side, each editable as the pair says. The result holds both
 * values.
 */
class FormPairComponent extends FormComponent {

    private static final Log LOG = LogFactory.getLog(FormPairComponent.class);
    private final FormTextsComponent primaryComponent;
    private final FormTextsComponent secondaryComponent;

    FormPairComponent(Block clientBlock, CellEditor coupledCellEditor) {
        primaryComponent = new FormTextsComponent(clientBlock, coupledCellEditor);
        secondaryComponent = new FormTextsComponent(clientBlock, coupledCellEditor);
        initComponents();
    }

    @Override
    void setup(FormItem formItem, Format format, boolean editable, boolean selected) {
        // Any other item is logged and ignored, so both halves keep their previous setup.
        if (!(formItem instanceof PairItem)) {
            LOG.debug("not a pair item");
            return;
        }
        final PairItem pairItem = (PairItem) formItem;
        primaryComponent.setup(pairItem.getPrimaryFormItem(), format, editable && pairItem.isPrimaryFormItemEditable(), selected);
        // The format is applied to the primary value only; the secondary is set up without one.
        secondaryComponent.setup(pairItem.getSecondaryFormItem(), null, editable && pairItem.isSecondaryFormItemEditable(), selected);
        revalidate();
    }

    /**
     * The values of the primary and the secondary item, in this order.
     */
    @Override
    Object getResultValue() {
        // For a code and name pair this is {code, name}: index 0 is the primary and index 1 the
        // secondary.
        return new Object[]{primaryComponent.getResultValue(), secondaryComponent.getResultValue()};
    }

    @Override
    void cleanup() {
        primaryComponent.cleanup();
        secondaryComponent.cleanup();
    }

    @Override
    public boolean requestFocusInWindow() {
        // Focus asked of the pair goes to the primary editor.
        return primaryComponent.requestFocusInWindow();
    }

    private void initComponents() {
        setOpaque(false);
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(primaryComponent, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(secondaryComponent, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.CENTER)
            .addComponent(primaryComponent, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(secondaryComponent, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }
}
