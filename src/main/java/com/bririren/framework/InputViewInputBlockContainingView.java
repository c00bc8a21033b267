/*
 * Stacks an optional custom view above a wrapped input-block view in one panel. The generated
 * layout holds two labels as placeholders; the constructor swaps the lower one for the wrapped
 * view and hides the upper one, and installCustomView later swaps the upper one for a caller's
 * view. Both children stretch to the panel's full width with no gap between them, and cleanup
 * passes on to whichever children are present.
 */
package com.bririren.framework;

import javax.swing.GroupLayout;
import javax.swing.JLabel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class InputViewInputBlockContainingView extends View {

    private static final Log LOG = LogFactory.getLog(InputViewInputBlockContainingView.class);
    private final View inputBlockFullView;
    private View customView;

    @Override
    public void cleanup() {
        // The wrapped view is always present, but the custom view exists only after
        // installCustomView, hence the null check.
        inputBlockFullView.cleanup();
        if (customView != null) {
            customView.cleanup();
        }
    }

    public void installCustomView(View customView) {
        // Only the first installed view takes effect; later calls return without changing the
        // layout.
        if (this.customView != null) {
            return;
        }
        this.customView = customView;
        customViewPlaceHolder.setVisible(true);
        ((GroupLayout) getLayout()).replace(customViewPlaceHolder, this.customView);
    }

    public InputViewInputBlockContainingView(View inputBlockFullView) {
        this.inputBlockFullView = inputBlockFullView;
        // initComponents must run first, since postInit works on the layout and placeholders it
        // creates.
        initComponents();
        postInit();
    }

    private void postInit() {
        ((GroupLayout) getLayout()).replace(inputBlockFullViewPlaceHolder, inputBlockFullView);
        // Hiding the placeholder keeps it from taking space until a custom view replaces it.
        customViewPlaceHolder.setVisible(false);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        customViewPlaceHolder = new JLabel();
        inputBlockFullViewPlaceHolder = new JLabel();

        customViewPlaceHolder.setText("[CUSTOM VIEW PLACE HOLDER]");
        inputBlockFullViewPlaceHolder.setText("[INPUT BLOCK FULL VIEW PLACE HOLDER]");

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(customViewPlaceHolder, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(inputBlockFullViewPlaceHolder, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(customViewPlaceHolder)
                .addGap(0, 0, 0)
                .addComponent(inputBlockFullViewPlaceHolder))
        );
    }// </editor-fold>

    private JLabel customViewPlaceHolder;
    private JLabel inputBlockFullViewPlaceHolder;
    // End of variables declaration
}
