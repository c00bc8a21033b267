/*
 * A modal dialog with no owner that turns button clicks and key presses into calls of the
 * overridable doXxx hooks. Each setupTriggersForXxx call records its button under one key code in
 * keyButtons. It also hangs an action listener on that button, which sets triggerButton and runs
 * the hook. The shared key listener looks a pressed key up in keyButtons and clicks the matching
 * button, so a key press and a mouse click take the same path. Callers read success once the modal
 * dialog returns.
 */
package com.bririren.app.xpos.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JDialog;

/**
 * Base of the POS dialogs: a modal dialog whose buttons and keys are bound to the doXxx hooks.
 * Enter and the OK button run doCheckForOK and close the dialog with success set when it passes;
 * Escape and the exit button run doExit. F1..F4, 0..9 and A..F run doKeyF1.., doKey0.., doKeyA..
 * for the keys whose button was bound with setupTriggersForXxx.
 */
public class PosDialog extends JDialog {

    /**
     * Set when the dialog was left through OK (or a subclass sets it itself).
     */
    public boolean success = false;

    /**
     * The bound button that fired the hook now running.
     */
    protected AbstractButton triggerButton;

    /**
     * Key code to the button that key clicks. It holds one button per key, so binding a key again
     * replaces the earlier button for that key, and only keys bound to a non-null button appear.
     */
    private final Map<Integer, AbstractButton> keyButtons = new HashMap<Integer, AbstractButton>();
    /**
     * One listener instance is shared by all focusable components. It looks keyButtons up at press
     * time, so it sees bindings made before or after it was attached.
     */
    private final KeyListener keyListener = new KeyAdapter() {

        @Override
        public void keyPressed(KeyEvent e) {
            // An unbound key gives null here, and the press is left untouched for the component.
            AbstractButton button = keyButtons.get(e.getKeyCode());
            // Letters and digits typed into a text field stay text; only buttons take them.
            if (button == null || !button.isEnabled()
                    || (e.getKeyCode() < KeyEvent.VK_F1 && e.getKeyCode() != KeyEvent.VK_ENTER && e.getKeyCode() != KeyEvent.VK_ESCAPE
                    && e.getComponent() instanceof javax.swing.text.JTextComponent)) {
                // Worked case: typing 5 into a text field gives VK_5 (0x35), which is below VK_F1
                // (0x70) and is neither Enter nor Escape, so the field keeps the key. The same 5
                // pressed on a focused button clicks the bound button, while Enter, Escape and
                // F1..F4 click from anywhere. A disabled button also leaves the key alone.
                return;
            }
            // Consumed so that Swing's own key bindings of the focused component, such as a text
            // field's Enter action, do not also run for this press.
            e.consume();
            // doClick goes through the button's action listeners, so the key runs the same
            // listener from bind that a mouse click runs, with triggerButton set.
            button.doClick();
        }
    };

    /**
     * Builds the dialog modal and with no owner frame, so setVisible(true) blocks the caller until
     * the dialog is hidden or disposed.
     */
    public PosDialog(String title) {
        super((Frame) null, title, true);
    }

    /**
     * The default check passes every time. Subclasses override it to validate their input and fill
     * their result fields, returning false to keep the dialog open.
     */
    public boolean doCheckForOK() {
        return true;
    }

    /**
     * Sets success before dispose, so the caller already sees it when a modal setVisible(true)
     * returns. A failed check leaves the dialog open and success unchanged.
     */
    public void doOK() {
        if (doCheckForOK()) {
            success = true;
            dispose();
        }
    }

    /**
     * Closes without touching success, so it stays false unless a subclass set it.
     */
    public void doExit() {
        dispose();
    }

    /**
     * This hook and the ones below are empty by default. A hook runs only after its matching
     * setupTriggersFor call has bound a button, and a subclass overrides it to act.
     */
    public void doKeyF1() {
    }

    public void doKeyF2() {
    }

    public void doKeyF3() {
    }

    public void doKeyF4() {
    }

    public void doKey0() {
    }

    public void doKey1() {
    }

    public void doKey2() {
    }

    public void doKey3() {
    }

    public void doKey4() {
    }

    public void doKey5() {
    }

    public void doKey6() {
    }

    public void doKey7() {
    }

    public void doKey8() {
    }

    public void doKey9() {
    }

    public void doKeyA() {
    }

    public void doKeyB() {
    }

    public void doKeyC() {
    }

    public void doKeyD() {
    }

    public void doKeyE() {
    }

    public void doKeyF() {
    }

    /**
     * Binds Enter and this button to doOK. A null button binds nothing, so Enter then does nothing
     * through this class.
     */
    protected void setupTriggersForOkButton(AbstractButton button) {
        bind(KeyEvent.VK_ENTER, button, new Runnable() {
            public void run() {
                doOK();
            }
        });
    }

    protected void setupTriggersForExitButton(AbstractButton button) {
        bind(KeyEvent.VK_ESCAPE, button, new Runnable() {
            public void run() {
                doExit();
            }
        });
    }

    /**
     * Each setupTriggersFor method from here on pairs one key code with its hook in the same way:
     * F1 to doKeyF1, and so on through VK_0..VK_9 and VK_A..VK_F.
     */
    protected void setupTriggersForF1(AbstractButton button) {
        bind(KeyEvent.VK_F1, button, new Runnable() {
            public void run() {
                doKeyF1();
            }
        });
    }

    protected void setupTriggersForF2(AbstractButton button) {
        bind(KeyEvent.VK_F2, button, new Runnable() {
            public void run() {
                doKeyF2();
            }
        });
    }

    protected void setupTriggersForF3(AbstractButton button) {
        bind(KeyEvent.VK_F3, button, new Runnable() {
            public void run() {
                doKeyF3();
            }
        });
    }

    protected void setupTriggersForF4(AbstractButton button) {
        bind(KeyEvent.VK_F4, button, new Runnable() {
            public void run() {
                doKeyF4();
            }
        });
    }

    protected void setupTriggersFor0(AbstractButton button) {
        bind(KeyEvent.VK_0, button, new Runnable() {
            public void run() {
                doKey0();
            }
        });
    }

    protected void setupTriggersFor1(AbstractButton button) {
        bind(KeyEvent.VK_1, button, new Runnable() {
            public void run() {
                doKey1();
            }
        });
    }

    protected void setupTriggersFor2(AbstractButton button) {
        bind(KeyEvent.VK_2, button, new Runnable() {
            public void run() {
                doKey2();
            }
        });
    }

    protected void setupTriggersFor3(AbstractButton button) {
        bind(KeyEvent.VK_3, button, new Runnable() {
            public void run() {
                doKey3();
            }
        });
    }

    protected void setupTriggersFor4(AbstractButton button) {
        bind(KeyEvent.VK_4, button, new Runnable() {
            public void run() {
                doKey4();
            }
        });
    }

    protected void setupTriggersFor5(AbstractButton button) {
        bind(KeyEvent.VK_5, button, new Runnable() {
            public void run() {
                doKey5();
            }
        });
    }

    protected void setupTriggersFor6(AbstractButton button) {
        bind(KeyEvent.VK_6, button, new Runnable() {
            public void run() {
                doKey6();
            }
        });
    }

    protected void setupTriggersFor7(AbstractButton button) {
        bind(KeyEvent.VK_7, button, new Runnable() {
            public void run() {
                doKey7();
            }
        });
    }

    protected void setupTriggersFor8(AbstractButton button) {
        bind(KeyEvent.VK_8, button, new Runnable() {
            public void run() {
                doKey8();
            }
        });
    }

    protected void setupTriggersFor9(AbstractButton button) {
        bind(KeyEvent.VK_9, button, new Runnable() {
            public void run() {
                doKey9();
            }
        });
    }

    protected void setupTriggersForA(AbstractButton button) {
        bind(KeyEvent.VK_A, button, new Runnable() {
            public void run() {
                doKeyA();
            }
        });
    }

    protected void setupTriggersForB(AbstractButton button) {
        bind(KeyEvent.VK_B, button, new Runnable() {
            public void run() {
                doKeyB();
            }
        });
    }

    protected void setupTriggersForC(AbstractButton button) {
        bind(KeyEvent.VK_C, button, new Runnable() {
            public void run() {
                doKeyC();
            }
        });
    }

    protected void setupTriggersForD(AbstractButton button) {
        bind(KeyEvent.VK_D, button, new Runnable() {
            public void run() {
                doKeyD();
            }
        });
    }

    protected void setupTriggersForE(AbstractButton button) {
        bind(KeyEvent.VK_E, button, new Runnable() {
            public void run() {
                doKeyE();
            }
        });
    }

    protected void setupTriggersForF(AbstractButton button) {
        bind(KeyEvent.VK_F, button, new Runnable() {
            public void run() {
                doKeyF();
            }
        });
    }

    /**
     * Makes the bound keys work wherever the focus is, by listening on every focusable component
     * of the dialog. Call it after the components are built.
     */
    protected void addKeyListenerForAllFocusableComponent() {
        // Starts at the content pane, so components added after this call get no listener.
        addKeyListener(getContentPane());
    }

    /**
     * Walks the component tree depth first. Every Swing component is a Container, so nested panels
     * and scroll panes are searched as well.
     */
    private void addKeyListener(Container container) {
        for (Component component : container.getComponents()) {
            // Only focusable components receive key events, so other components get no listener
            // but are still searched for children.
            if (component.isFocusable()) {
                component.addKeyListener(keyListener);
            }
            if (component instanceof Container) {
                addKeyListener((Container) component);
            }
        }
    }

    /**
     * Puts the button into keyButtons and adds an action listener to it. The hook runs from that
     * action listener, not from the key listener, so a click and a key press share one path.
     */
    private void bind(int keyCode, final AbstractButton button, final Runnable action) {
        // A null button registers neither the key nor a listener.
        if (button == null) {
            return;
        }
        keyButtons.put(keyCode, button);
        button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Set before the hook runs, so the hook can read which button fired it. It keeps
                // this value until another bound button fires.
                triggerButton = button;
                action.run();
            }
        });
    }
}
