/*
 * Reports a throwable to the log, then, when there is a display, in an error dialog. The dialog's
 * title is the exception's simple class name, and its body is the message above the full stack
 * trace in a scrolling area.
 */
package com.solrolin.epbmsg;

import java.awt.GraphicsEnvironment;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import com.solrolin.epbfrw.EpbSharedObjects;

/**
 * Logs a throwable and shows it, with its stack trace, over the shell frame.
 */
public final class EpbExceptionMessenger {

    private static final Log LOG = LogFactory.getLog(EpbExceptionMessenger.class);
    private static final int ROWS = 15;
    private static final int COLUMNS = 60;

    public static void showExceptionMessage(Throwable throwable) {
        // Logged before the null check, so even a null argument leaves a log entry.
        LOG.error(throwable, throwable);
        if (throwable == null || GraphicsEnvironment.isHeadless()) {
            return;
        }
        StringWriter stringWriter = new StringWriter();
        throwable.printStackTrace(new PrintWriter(stringWriter));
        JTextArea textArea = new JTextArea(stringWriter.toString(), ROWS, COLUMNS);
        textArea.setEditable(false);
        // The caret goes to 0 so the scroll pane opens at the top of the trace, not at the bottom.
        textArea.setCaretPosition(0);
        // String.valueOf turns a missing message into "null"; the owner is the shell frame, null
        // if none was set.
        JOptionPane.showMessageDialog(EpbSharedObjects.getShellFrame(), new Object[]{String.valueOf(throwable.getMessage()), new JScrollPane(textArea)}, throwable.getClass().getSimpleName(), JOptionPane.ERROR_MESSAGE);
    }

    private EpbExceptionMessenger() {
    }
}
