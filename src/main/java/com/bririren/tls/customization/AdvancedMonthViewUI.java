package com.bririren.tls.customization;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

import org.jdesktop.swingx.plaf.basic.BasicMonthViewUI;

/**
 * Month view delegate that the shell puts in the UI defaults under MonthViewUI. It paints the
 * month view with the basic delegate and lets the user step between months and years.
 */
public class AdvancedMonthViewUI extends BasicMonthViewUI {

    public static ComponentUI createUI(JComponent component) {
        return new AdvancedMonthViewUI();
    }

    @Override
    public void installUI(JComponent component) {
        super.installUI(component);
        ((org.jdesktop.swingx.JXMonthView) component).setTraversable(true);
    }
}
