/*
 * Wraps a JSplitPane holding a left and a right view. Callers can collapse the right view by
 * pushing the divider to the far edge with zero width, and later restore it at a remembered
 * location. While rightViewVisible is false, the resize and divider-location listeners push the
 * divider back to the edge whenever layout or the user moves it. Divider preferences are passed to
 * whichever child is a BlockFullView, checking the left one first.
 */
package com.bririren.framework;

import java.awt.Dimension;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.GroupLayout;
import javax.swing.JSplitPane;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

final class HorizontalSplitView
        extends View implements ComponentListener, PropertyChangeListener {
    
    @Override
    public void cleanup() {
        // Detaches this view's listeners and both children from the pane before each child cleans
        // up its own resources.
        splitPane.removeComponentListener(this);
        splitPane.removePropertyChangeListener(this);        
        splitPane.remove(leftView);
        splitPane.remove(rightView);
        leftView.cleanup();
        rightView.cleanup();
    }    
    
    @Override
    public void componentResized(final ComponentEvent e) {
        // setDividerLocation(1d) is proportional to the pane's current width, so a collapse
        // applied at an older or zero size must be reapplied after each resize.
        if (!rightViewVisible) {
            splitPane.setDividerSize(0);
            splitPane.setDividerLocation(1d);
        }
    }

    @Override
    public void componentMoved(final ComponentEvent e) {
        // no-op
    }

    @Override
    public void componentShown(final ComponentEvent e) {
        // no-op
    }

    @Override
    public void componentHidden(final ComponentEvent e) {
        // no-op
    }

    @Override
    public void propertyChange(final PropertyChangeEvent evt) {
        // The listener is removed while it moves the divider, so its own change does not fire back
        // into propertyChange.
        if (JSplitPane.DIVIDER_LOCATION_PROPERTY.equals(evt.getPropertyName())) {            
            if (!rightViewVisible) {
                // disable property change during programmatic change
                splitPane.removePropertyChangeListener(this);
                
                splitPane.setDividerSize(0);
                splitPane.setDividerLocation(1d);
            
                // enable property change
                splitPane.addPropertyChangeListener(this);
            }
        }
    }

    /**
     * The value is also stored so that showRightView restores it. While hidden, the listener snaps
     * the divider back to the edge but the stored value stays.
     */
    public void setPreferredDividerLocation(final int preferredDividerLocation) {
        splitPane.setDividerLocation(dividerLocation = preferredDividerLocation);        
    }

    public void hideRightView() {
        // Returning early keeps a second call from overwriting the saved location with the
        // collapsed one.
        if (!rightViewVisible) {
            return;
        }
        rightViewVisible = false;
        dividerLocation = splitPane.getDividerLocation();
        splitPane.setDividerSize(0);
        splitPane.setDividerLocation(1d);
    }
    
    public void showRightView() {
        if (rightViewVisible) {
            return;
        }
        // set flag before divider is set to original location
        rightViewVisible = true;
        splitPane.setDividerSize(DIVIDER_SIZE);
        // Restores the location saved by hideRightView or setPreferredDividerLocation, which
        // defaults to 180.
        splitPane.setDividerLocation(dividerLocation);
    }
    
    public void updateAndPersistPreferredDividerLocation(int preferredDividerLocation) {
        // Does nothing when neither child is a BlockFullView.
        if (leftView instanceof BlockFullView) {
            ((BlockFullView) leftView).updateAndPersistPreferredDividerLocation(preferredDividerLocation);
        } else if (rightView instanceof BlockFullView) {
            ((BlockFullView) rightView).updateAndPersistPreferredDividerLocation(preferredDividerLocation);
        }
    }
    
    public int getPreferredDividerLocation() {
        // Gives -1 when neither child is a BlockFullView.
        return leftView instanceof BlockFullView ?
                ((BlockFullView) leftView).getPreferredDividerLocation() :
                    rightView instanceof BlockFullView ?
                        ((BlockFullView) rightView).getPreferredDividerLocation() : -1;
    }
    
    private void postInit() {
        // A zero minimum size lets the divider reach the right edge and hide the right view
        // completely.
        rightView.setMinimumSize(new Dimension(0, 0));
        splitPane.setLeftComponent(leftView);
        splitPane.setRightComponent(rightView);
        splitPane.addComponentListener(this);
        splitPane.addPropertyChangeListener(this);
        
        // At construction the pane has no size yet, so componentResized reapplies the collapse
        // once it is laid out.
        if (hideRightViewOnStart) {
            hideRightView();
        }
    }

    private static final Log LOG = LogFactory.getLog(HorizontalSplitView.class);
    
    private static final int DIVIDER_SIZE = 6;

    private final View leftView;
    private final View rightView;
    private final boolean hideRightViewOnStart;

    private int dividerLocation = 180;
    private boolean rightViewVisible = true;
    
    /** Creates new form HorizontalSplitView */
    public HorizontalSplitView(final View leftView, final View rightView) {
        this(leftView, rightView, false);
    }

    /** Creates new form HorizontalSplitView */
    public HorizontalSplitView(final View leftView,
            final View rightView, final boolean hideRightViewOnStart) {
        this.leftView = leftView;
        this.rightView = rightView;
        this.hideRightViewOnStart = hideRightViewOnStart;

        initComponents();
        postInit();
    }

    public boolean isRightViewVisible() {
        return rightViewVisible;
    }

    private void initComponents() {
        splitPane = new JSplitPane();

        splitPane.setBorder(null);
        splitPane.setDividerLocation(180);
        splitPane.setDividerSize(6);
        splitPane.setOpaque(false);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(splitPane, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(splitPane, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
        );
    }
    
    private JSplitPane splitPane;
}
