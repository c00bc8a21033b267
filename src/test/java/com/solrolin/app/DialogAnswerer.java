package com.solrolin.app;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * Answers the modal dialogs that an action shows while it runs on the calling thread: each dialog's
 * content is first handed to the filler (to type into its fields), then its button of one of the
 * given texts ("Yes|OK") is pressed.
 */
public final class DialogAnswerer {

    /**
     * Runs the action, answering every dialog shown meanwhile; the titles of the dialogs answered.
     */
    public static List<String> run(Runnable action, String buttonText, Consumer<Container> filler) throws Exception {
        List<String> titles = Collections.synchronizedList(new ArrayList<String>());
        Set<Window> answered = Collections.synchronizedSet(new HashSet<Window>());
        for (Window window : Window.getWindows()) { // left showing by an earlier test: not this action's
            if (window instanceof JDialog && window.isShowing()) {
                answered.add(window);
            }
        }
        AtomicBoolean running = new AtomicBoolean(true);
        Set<Window> seen = new HashSet<Window>();
        Thread thread = new Thread(() -> {
            while (running.get()) {
                for (Window window : Window.getWindows()) {
                    // answered from the second look on, once the dialog's own shown event has gone
                    // first (a JOptionPane clears its value then, which would undo the answer)
                    if (window instanceof JDialog && window.isShowing() && !seen.add(window) && answered.add(window)) {
                        SwingUtilities.invokeLater(() -> {
                            if (((JDialog) window).getRootPane() == null) { // not whole yet: looked at again
                                answered.remove(window);
                                return;
                            }
                            titles.add(((JDialog) window).getTitle());
                            if (filler != null) {
                                filler.accept(((JDialog) window).getContentPane());
                            }
                            for (String text : buttonText.split("\\|")) {
                                AbstractButton button = find(window, AbstractButton.class, text);
                                if (button != null) {
                                    button.doClick();
                                    break;
                                }
                            }
                        });
                    }
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ex) {
                    return;
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
        try {
            action.run();
        } finally {
            running.set(false);
            thread.join();
        }
        return titles;
    }

    /**
     * The first component of the type in the container (a button: of the text, when given).
     */
    public static <T extends Component> T find(Container container, Class<T> type, String text) {
        return ActionFixture.findComponent(container, type, c -> c != container
                && (text == null || !(c instanceof AbstractButton) || text.equals(((AbstractButton) c).getText())));
    }

    private DialogAnswerer() {
    }
}
