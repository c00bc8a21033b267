/*
 * Binds Ctrl+Shift+G on an old-style application's view. Each press writes every non-empty label
 * and button text in the view's component tree to a UTF-8 script file named after the app code.
 * provideScriptGenerationFunctionFor registers the binding once, and each press calls writeTexts,
 * which walks the tree depth-first and writes a parent before its children. A write failure is
 * logged, not thrown.
 */
package com.solrolin.epbtls;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.KeyStroke;
import javax.swing.RootPaneContainer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import com.solrolin.epbfrw.EpbApplication;

/**
 * Functions added to old-style applications. The script generation function: the key
 * Ctrl+Shift+G writes the texts of the application's labels and buttons, one "name=text" line
 * each, into [appCode].script in the given folder (the temp folder when null), for translation.
 */
public final class EpbFunctionProvider {

    private static final Log LOG = LogFactory.getLog(EpbFunctionProvider.class);
    private static final String ACTION_KEY = "generateScript";
    private static final KeyStroke KEY_STROKE = KeyStroke.getKeyStroke(KeyEvent.VK_G, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK);

    public static void provideScriptGenerationFunctionFor(final EpbApplication application, final File scriptFolder) {
        Container view = application.getApplicationView();
        // A root pane container is bound through its root pane. Any other view that is not a
        // JComponent gets no binding, and the method returns without doing anything.
        JComponent keyComponent = view instanceof RootPaneContainer ? ((RootPaneContainer) view).getRootPane()
            : view instanceof JComponent ? (JComponent) view : null;
        if (keyComponent == null) {
            return;
        }
        // WHEN_IN_FOCUSED_WINDOW makes the key work whichever component in the window has the
        // focus.
        keyComponent.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KEY_STROKE, ACTION_KEY);
        keyComponent.getActionMap().put(ACTION_KEY, new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // The folder is resolved on every press, and the same file is overwritten each
                // time.
                File folder = scriptFolder != null ? scriptFolder : new File(System.getProperty("java.io.tmpdir"));
                File scriptFile = new File(folder, application.getAppCode() + ".script");
                try (Writer writer = new OutputStreamWriter(new FileOutputStream(scriptFile), StandardCharsets.UTF_8)) {
                    // The view is fetched again here instead of being captured, so the texts
                    // follow the current component tree.
                    writeTexts(application.getApplicationView(), writer);
                    LOG.info("script generated: " + scriptFile);
                } catch (IOException ex) {
                    LOG.error("failed to generate script", ex);
                }
            }
        });
    }

    private static void writeTexts(Component component, Writer writer) throws IOException {
        String text = component instanceof JLabel ? ((JLabel) component).getText()
            : component instanceof AbstractButton ? ((AbstractButton) component).getText() : null;
        if (text != null && text.length() != 0) {
            // An unnamed component falls back to its class's simple name, so several lines can
            // share a key, such as two "JLabel=" lines.
            String name = component.getName() != null ? component.getName() : component.getClass().getSimpleName();
            // Newlines become a backslash followed by n, so that each text stays on one line of
            // the file.
            writer.write(name + "=" + text.replace("\n", "\\n") + "\n");
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                writeTexts(child, writer);
            }
        }
    }

    private EpbFunctionProvider() {
    }
}
