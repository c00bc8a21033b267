/*
 * A 23 by 23 pixel Swing panel holding a borderless toolbar with one close button, whose action
 * comes from the constructor. The constructor builds the widgets, makes them transparent, then
 * attaches the action. Each call to setup shows or hides the toolbar by app type and turns the
 * blue background on only when selected.
 */
package com.bririren.shell;

import com.bririren.framework.BundleControl;
import com.bririren.pst.entity.EpApp;

import java.awt.Color;
import java.awt.Dimension;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class RecentCloseCellView extends JPanel {
    private static final Log LOG = LogFactory.getLog(RecentCloseCellView.class);
    
    private final ResourceBundle bundle = ResourceBundle.getBundle("shell", BundleControl.getLibBundleControl());
    private static final Color BACKGROUND_SELECTED = new Color(0, 162, 232);
    
    private JButton closeAppButton;
    private JToolBar recentAppJToolBar;

    /**
     * initComponents must run first, because postInit and setAction use fields that stay null
     * until it creates them.
     */
    RecentCloseCellView(Action closeAppAction) {
        initComponents();
        postInit();
        closeAppButton.setAction(closeAppAction);
    }
    
    public void cleanup() {
    }

    /**
     * epApp must be non-null, since its app code is read at once; for a system app the toolbar,
     * and with it the close button, is hidden.
     */
    public void setup(EpApp epApp, boolean isSelected) {
        if (ShellUtility.getInstance().isSystemApp(epApp.getAppCode())) {
            recentAppJToolBar.setVisible(false);
        } else {
            recentAppJToolBar.setVisible(true);
            
        }                
        // The colour is always set but painted only when opaque, so with isSelected false the
        // panel stays transparent and whatever is behind it shows through.
        setOpaque(isSelected);
        setBackground(BACKGROUND_SELECTED);
    }

    private void postInit() {
        this.setOpaque(false);
        // The toolbar and button are kept transparent so the panel's selected background shows
        // through them.
        recentAppJToolBar.setOpaque(false);
        closeAppButton.setOpaque(false);
    }

    private void initComponents() {

        recentAppJToolBar = new JToolBar();
        closeAppButton = new JButton();

        setMaximumSize(new Dimension(23, 23));
        setOpaque(false);
        setPreferredSize(new Dimension(23, 23));

        recentAppJToolBar.setBorder(null);
        recentAppJToolBar.setRollover(true);
        recentAppJToolBar.setOpaque(false);

        // The icon is loaded from the classpath; if the resource is missing, construction fails
        // here.
        closeAppButton.setIcon(new ImageIcon(getClass().getResource("/com/bririren/shell/resource/close16_4.png"))); // NOI18N
        // Not focusable, so clicking close does not take keyboard focus.
        closeAppButton.setFocusable(false);
        closeAppButton.setHorizontalTextPosition(SwingConstants.CENTER);
        closeAppButton.setOpaque(false);
        closeAppButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        recentAppJToolBar.add(closeAppButton);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Zero gaps and an unbounded maximum make the toolbar fill the whole panel in both
        // directions.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(recentAppJToolBar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(recentAppJToolBar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );
    }
    
}
