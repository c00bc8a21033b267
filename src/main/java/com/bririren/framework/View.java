/*
 * Base panel for screens that paint their own background and can be shown in a modal dialog or
 * closed through their enclosing window. By default paintComponent fills the panel with a
 * light-to-dark gradient, or with a flat color when the UI setting turns gradients off, using the
 * preferred colors when they are set. Subclasses supply cleanup, which runs when a dialog made by
 * showDialog closes or when cleanUpAndDisposeContainer is called.
 */
package com.bririren.framework;

import java.awt.Color;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

public abstract class View extends JPanel {
    
    public static final int FULL_SCREEN_VERTICAL_RIGID = 30;
    public static final int FULL_SCREEN_HORIZONTAL_RIGID = 80;

    public static final String ACTION_MAP_KEY_ENTER = "enter";
    public static final String ACTION_MAP_KEY_ESCAPE = "escape";
    /**
     * Enter and Escape with no modifier keys, paired with the action map keys above.
     */
    public static final KeyStroke KEY_STROKE_ENTER = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
    public static final KeyStroke KEY_STROKE_ESCAPE = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);

    public static final Color LIGHT_COLOR = new Color(253, 254, 255);
    public static final Color DARK_COLOR = new Color(221, 233, 247);
    /**
     * Read from the look and feel defaults once, when the class loads, so a later look and feel
     * change does not update it.
     */
    public static final Color PLAIN_BGC = UIManager.getDefaults().getColor("Panel.background");
    
    public static synchronized void showDialog(final View view, final String title) {
        final WindowAdapter windowAdapter = new WindowAdapter() {
            @Override
            public void windowClosed(final WindowEvent we) {
                view.cleanup();
            }
        };
        // A modal dialog with no owner frame. setVisible below blocks until the dialog is hidden,
        // so the listener and contents are removed only after that.
        final JDialog dialog = new JDialog((Frame) null, title, true);
        // The window close button does nothing, so the view itself has to close the dialog, for
        // example through cleanUpAndDisposeContainer.
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(windowAdapter);
        dialog.getContentPane().add(view);
        dialog.pack();
        dialog.setLocationRelativeTo(null);
        dialog.setVisible(true);
        dialog.removeWindowListener(windowAdapter);
        dialog.removeAll();
    }

    public abstract void cleanup();

    @Override
    protected final void paintComponent(final Graphics g) {
        super.paintComponent(g);
        // With customization off, only the look and feel's own painting is kept.
        if (!customizedBackground) {
            return;
        }
        final Graphics2D g2 = (Graphics2D) g;
        final int width = getWidth();
        final int height = getHeight();
        final GradientPaint painter;
        if (UISetting.isViewGradientBackground()) {
            final Color darkColor = preferredBackground == null ? DARK_COLOR : preferredBackground;
            final Color lightColor = preferredLightBackground == null ? LIGHT_COLOR : preferredLightBackground;
            // The light color starts at the top-left corner and reaches the dark color at the
            // bottom edge when vertical, or at the right edge otherwise.
            if (verticalGradient) {
                painter = new GradientPaint(0, 0, lightColor, 0, height, darkColor);
            } else {
                painter = new GradientPaint(0, 0, lightColor, width, 0, darkColor);
            }
        } else {
            final Color universalColor = preferredBackground == null ? PLAIN_BGC : preferredBackground;
            // Both ends use the same color, so this is a solid fill.
            painter = new GradientPaint(0, 0, universalColor, 0, height, universalColor);
        }
        g2.setPaint(painter);
        g2.fillRect(0, 0, width, height);
    }
    
    public View() {}

    public void cleanUpAndDisposeContainer() {
        cleanup();
        disposeContainer();
    }
    
    @Deprecated
    protected void disposeContainer() {
        // Walks up the parents to the nearest Window or JInternalFrame and disposes it. If neither
        // is found, the loop ends at null and nothing is disposed.
        Container container = this;
        while ((container = container.getParent()) != null) {
            if (container instanceof Window) { // Dialog is a descendant of Window
                break;
            } else if (container instanceof JInternalFrame) {
                break;
            }
        }
        if (container instanceof Window) {
        	((Window) container).dispose();
        } else if (container instanceof JInternalFrame) {
        	((JInternalFrame) container).dispose();
        }
    }

    public boolean isCustomizedBackground() {
        return customizedBackground;
    }

    public void setCustomizedBackground(final boolean customizedBackground) {
        this.customizedBackground = customizedBackground;
    }

    public Color getPreferredBackground() {
        return preferredBackground;
    }

    public void setPreferredBackground(final Color preferredBackground) {
        this.preferredBackground = preferredBackground;
    }
    
    public Color getPreferredLightBackground() {
        return preferredLightBackground;
    }

    public void setPreferredLightBackground(final Color preferredLightBackground) {
        this.preferredLightBackground = preferredLightBackground;
    }

    private boolean customizedBackground = true;
    private Color preferredBackground = null;
    private Color preferredLightBackground = null;
    /**
     * Subclasses set this to false for a left-to-right gradient.
     */
    protected boolean verticalGradient = true;

}
