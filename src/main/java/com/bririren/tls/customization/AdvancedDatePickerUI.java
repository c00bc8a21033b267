package com.bririren.tls.customization;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

import org.jdesktop.swingx.plaf.basic.BasicDatePickerUI;

/**
 * Date picker delegate that the shell puts in the UI defaults under DatePickerUI; the pop-up
 * month view gets the month view delegate of the UI defaults.
 */
public class AdvancedDatePickerUI extends BasicDatePickerUI {

    public static ComponentUI createUI(JComponent component) {
        return new AdvancedDatePickerUI();
    }
}
