/*
 * Builds fifteen toggle buttons in a 4x4 grid and routes all of them through one shared
 * ActionListener. That listener clears the toggle and then calls each registered
 * TouchScreenPanelListener in order of registration. Listeners can tell the keys apart by the
 * source button's text. The adapter has an empty method for subclasses to override.
 */
package com.bririren.app.xpos.ui;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.EventListener;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JToggleButton;

/**
 * Touch keypad: digits, ".", "-", "B/S", "CLR" and "ENTER" as toggle buttons. A press is passed to
 * the listeners with the pressed button as the event source; the button does not stay selected.
 */
public class TouchScreenPanel extends JPanel {

    /**
     * Fifteen keys fill the 4x4 grid row by row, so the last cell stays empty.
     */
    private static final String[] KEYS = {"7", "8", "9", "B/S", "4", "5", "6", "CLR", "1", "2", "3", "-", "0", ".", "ENTER"};
    private final List<TouchScreenPanelListener> listeners = new ArrayList<TouchScreenPanelListener>();

    public interface TouchScreenPanelListener extends EventListener {

        void ActionEventSelected(ActionEvent evt);
    }

    public static class TouchScreenPanelAdapter implements TouchScreenPanelListener {

        @Override
        public void ActionEventSelected(ActionEvent evt) {
        }
    }

    public TouchScreenPanel() {
        setLayout(new GridLayout(4, 4, 2, 2));
        ActionListener forward = new ActionListener() {
            // The button is cleared before the listeners run, so they always see it unselected.
            @Override
            public void actionPerformed(ActionEvent evt) {
                ((JToggleButton) evt.getSource()).setSelected(false);
                // Iterating over a copy lets a listener add or remove listeners during the call
                // without a ConcurrentModificationException.
                for (TouchScreenPanelListener listener : new ArrayList<TouchScreenPanelListener>(listeners)) {
                    listener.ActionEventSelected(evt);
                }
            }
        };
        for (String key : KEYS) {
            JToggleButton button = new JToggleButton(key);
            // Not focusable, so a press leaves keyboard focus where it was.
            button.setFocusable(false);
            button.addActionListener(forward);
            add(button);
        }
    }

    public void addTouchScreenPanelListener(TouchScreenPanelListener listener) {
        // Duplicates are not checked, so a listener added twice is called twice for each press.
        listeners.add(listener);
    }

    public void removeTouchScreenPanelListener(TouchScreenPanelListener listener) {
        listeners.remove(listener);
    }
}
