/*
 * Shows a modal error dialog with a message and a stack-trace text, built either from a Throwable
 * or from strings given directly. The Throwable overloads print the stack trace into a string and
 * pass it to the three-string overload. That overload builds an ErrorView, puts it in a fresh
 * modal JDialog and blocks until the dialog closes. The view's constructor creates the copy, email
 * and dismiss actions, then initComponents lays out placeholder components and postInit swaps in
 * bundle texts, the actions and the real message and track. The Dismiss button, Enter, Escape and
 * the window's close button all end in doDismissError, which hands teardown to the inherited
 * cleanUpAndDisposeContainer.
 */
package com.bririren.framework;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URI;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class ErrorView extends View {

    /**
     * Uses the throwable's own getMessage as the message, which may be null, and its full printed
     * stack trace as the track. Like the overload it delegates to, it blocks until the dialog is
     * closed.
     */
    public static void showErrorDialog(String optionalTitle, Throwable throwable) {
        String message = throwable.getMessage();
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter, true);
        // printStackTrace writes the class, message, frames and any "Caused by" chain, so the
        // track holds more detail than the message alone.
        throwable.printStackTrace(printWriter);
        printWriter.flush();
        String track = stringWriter.toString();
        printWriter.close();

        showErrorDialog(optionalTitle, message, track);
    }

    /**
     * Same as the overload above, except the caller supplies the message instead of taking it from
     * the throwable, so a user-facing sentence can sit above the technical trace.
     */
    public static void showErrorDialog(final String optionalTitle, final String message, Throwable throwable) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter, true);
        throwable.printStackTrace(printWriter);
        printWriter.flush();
        String track = stringWriter.toString();
        printWriter.close();

        showErrorDialog(optionalTitle, message, track);
    }

    /**
     * Blocks until the dialog is closed, because the dialog is modal. Each call shows its own
     * dialog.
     */
    public static void showErrorDialog(final String optionalTitle, final String message, final String track) {
        // A null owner frame gives an ownerless dialog, and the true flag makes it modal, so
        // setVisible below does not return until the dialog is closed.
        JDialog dialog = new JDialog((Frame) null, optionalTitle, true);
        // The close button must not hide the dialog by itself. Instead the windowClosing listener
        // below routes it to doDismissError, so every way of closing runs the same teardown.
        dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

        final ErrorView errorView = new ErrorView(message, track);
        dialog.getContentPane().add(errorView);
        // Makes Enter press Dismiss while focus is in the dialog's root pane. postInit also binds
        // Enter directly on the view.
        dialog.getRootPane().setDefaultButton(errorView.dismissErrorButton);
        // pack must come first so the size is known when setLocationRelativeTo(null) centres the
        // dialog on the screen.
        dialog.pack();
        dialog.setLocationRelativeTo(null);

        WindowListener windowListener = new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent e) {
                errorView.doDismissError();
            }

        };

        dialog.addWindowListener(windowListener);
        // Blocks here until the dialog is hidden or disposed, because the dialog is modal.
        dialog.setVisible(true);

        // Runs only after the dialog has closed, and detaches the listener and contents from the
        // finished dialog.
        dialog.removeWindowListener(windowListener);
        dialog.removeAll();
    }

    @Override
    public void cleanup() {
        // Removes every child component from this view.
        removeAll();
    }

    /**
     * Must run after initComponents, because it overwrites that method's placeholder English texts
     * and "[message]"/"[track]" with bundle strings and the real values.
     */
    private void postInit() {
        greetingTitleLabel.setText(bundle.getString("STRING_AN_ERROR_HAS_OCCURED"));
        greetingMessageLabel.setText(bundle.getString("STRING_WE_ARE_SORRY_FOR_THE_INCONVENIENCE"));
        messageAndTrackTitleLabel.setText(bundle.getString("STRING_MESSAGE_AND_TRACK"));

        // setAction replaces each button's text with its action's NAME, so the "Copy", "Email" and
        // "Dismiss" texts set in initComponents never show.
        copyErrorButton.setAction(copyErrorAction);
        emailErrorButton.setAction(emailErrorAction);
        dismissErrorButton.setAction(dismissErrorAction);

        // The short-circuit keeps getDesktop from being called when the desktop is unsupported,
        // where it would throw. Without mail support the email option is both disabled and hidden.
        if (!Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.MAIL)) {
            emailErrorAction.setEnabled(false);
            emailErrorButton.setVisible(false);
        }

        // The viewport paints its own background unless it is made transparent. With it
        // transparent, together with the non-opaque scroll pane and text area, the panel's pink
        // shows behind the trace.
        scrollPane.getViewport().setOpaque(false);

        // deriveFont(float) changes size and deriveFont(int) changes style. With a delta of 0F a
        // 12pt font stays 12.0pt, so only bold is applied.
        greetingTitleLabel.setFont(
                greetingTitleLabel.getFont()
                        .deriveFont(greetingTitleLabel.getFont().getSize() + TITLE_FONT_SIZE_DELTA)
                        .deriveFont(Font.BOLD));

        messageAndTrackTitleLabel.setFont(
                messageAndTrackTitleLabel.getFont()
                        .deriveFont(messageAndTrackTitleLabel.getFont().getSize() + TITLE_FONT_SIZE_DELTA)
                        .deriveFont(Font.BOLD));

        // Gives the trace the same font as the labels instead of the text area's own default font.
        trackTextArea.setFont(iconLabel.getFont());
        trackTextArea.setWrapStyleWord(true);

        // Enter and Escape both dismiss. WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes the keys work
        // whenever focus is anywhere inside this view, including the read-only text area.
        getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KEY_STROKE_ENTER, "enter");
        getActionMap().put("enter", dismissErrorAction);

        getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KEY_STROKE_ESCAPE, "escape");
        getActionMap().put("escape", dismissErrorAction);

        messageLabel.setText(message);
        trackTextArea.setText(track);
        // Moves the caret to the start so the scroll pane shows the top of the trace.
        trackTextArea.setCaretPosition(0);
    }

    /**
     * Joins the bundle's error word, " - " and the message. For example, with "Error" and "File
     * not found" the subject is "Error - File not found". A null message is appended as the text
     * "null".
     */
    private String buildEmailSubject() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(bundle.getString("STRING_ERROR"));
        stringBuilder.append(SUBJECT_CONNECTOR);
        stringBuilder.append(message);

        return stringBuilder.toString();
    }

    /**
     * The email body is the track alone; the message goes only into the subject.
     */
    private String buildEmailBody() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(track);

        return stringBuilder.toString();
    }

    /**
     * Copies the track, not the message, to the system clipboard, with the selection also acting
     * as clipboard owner. It then confirms in an information box titled with the copy action's
     * name.
     */
    private void doCopyError() {
        StringSelection stringSelection = new StringSelection(track);
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        clipboard.setContents(stringSelection, stringSelection);

        JOptionPane.showMessageDialog(null,
                bundle.getString("MESSAGE_ERROR_COPIED_TO_CLIPBOARD"),
                (String) copyErrorAction.getValue(Action.NAME),
                JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Builds the mailto scheme-specific part as address + "?subject=" + subject + "&body=" + body.
     * The three-argument URI constructor quotes characters such as spaces and newlines. Any
     * exception, whether a bad URI, a failed mail launch or unsupported desktop, is logged and
     * swallowed, so the dialog stays open.
     */
    private void doEmailError() {
        try {
            // Returns quietly when the desktop has no mail support, even if this method is
            // reached.
            if (!Desktop.getDesktop().isSupported(Desktop.Action.MAIL)) {
                return;
            }

            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(emailAddress);
            stringBuilder.append(TOKEN_SUBJECT);
            stringBuilder.append(buildEmailSubject());
            stringBuilder.append(TOKEN_BODY);
            stringBuilder.append(buildEmailBody());

            URI uri = new URI(SCHEME_MAILTO, stringBuilder.toString(), null);
            Desktop.getDesktop().mail(uri);
        } catch (Exception ex) {
            LOG.error("error emailing error", ex);
        }
    }

    /**
     * All four close routes (Dismiss button, Enter, Escape, window close) end here.
     */
    private void doDismissError() {
        super.cleanUpAndDisposeContainer();
    }

    private static final Log LOG = LogFactory.getLog(ErrorView.class);

    /**
     * Zero, so title labels keep their base size and only become bold.
     */
    private static final float TITLE_FONT_SIZE_DELTA = 0F;
    private static final String SCHEME_MAILTO = "mailto";
    private static final String TOKEN_SUBJECT = "?subject=";
    private static final String TOKEN_BODY = "&body=";
    private static final String SUBJECT_CONNECTOR = " - ";

    /**
     * Static, so every ErrorView shares the same recipient placed before the mailto query.
     */
    private static String emailAddress = "";

    /**
     * Field initializers run before the constructor body, so the bundle is ready when the
     * constructor names the actions.
     */
    private final ResourceBundle bundle = BundleGetter.getBundle();

    /**
     * Fixed per dialog and read by postInit, the copy action and the email builders.
     */
    private final String message;
    private final String track;

    /**
     * Created in the constructor before initComponents and postInit, because postInit attaches
     * them to buttons and key bindings.
     */
    private final AbstractAction copyErrorAction;
    private final AbstractAction emailErrorAction;
    private final AbstractAction dismissErrorAction;

    private JButton copyErrorButton;
    private JButton dismissErrorButton;
    private JLabel dummyLabel1;
    private JLabel dummyLabel2;
    private JButton emailErrorButton;
    private JLabel greetingMessageLabel;
    private JLabel greetingTitleLabel;
    private JLabel iconLabel;
    private JLabel messageAndTrackTitleLabel;
    private JLabel messageLabel;
    private JScrollPane scrollPane;
    private JSeparator separator;
    private JTextArea trackTextArea;

    /**
     * Private, so instances come only from showErrorDialog. The order matters: actions first, then
     * components, then postInit, which needs both.
     */
    private ErrorView(String message, String track) {
        this.message = message;
        this.track = track;

        this.copyErrorAction = new AbstractAction(bundle.getString("ACTION_COPY_ERROR")) {

            @Override
            public void actionPerformed(ActionEvent e) {
                doCopyError();
            }

        };

        this.emailErrorAction = new AbstractAction(bundle.getString("ACTION_EMAIL_ERROR")) {

            @Override
            public void actionPerformed(ActionEvent e) {
                doEmailError();
            }

        };

        this.dismissErrorAction = new AbstractAction(bundle.getString("ACTION_DISMISS_ERROR")) {

            @Override
            public void actionPerformed(ActionEvent e) {
                doDismissError();
            }

        };

        initComponents();
        postInit();
    }

    /**
     * Builds the components with placeholder texts that postInit replaces, sets a light pink
     * background, and arranges them with GroupLayout. Empty labels at the top and bottom act as
     * spacers, and a flexible gap pushes Dismiss to the right of Copy and Email.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {
        dummyLabel1 = new JLabel();
        iconLabel = new JLabel();
        greetingTitleLabel = new JLabel();
        greetingMessageLabel = new JLabel();
        messageAndTrackTitleLabel = new JLabel();
        messageLabel = new JLabel();
        scrollPane = new JScrollPane();
        trackTextArea = new JTextArea();
        separator = new JSeparator();
        copyErrorButton = new JButton();
        emailErrorButton = new JButton();
        dismissErrorButton = new JButton();
        dummyLabel2 = new JLabel();

        setBackground(new Color(255, 204, 204));

        iconLabel.setIcon(new ImageIcon(getClass().getResource("/com/bririren/framework/resource/error32.png"))); // NOI18N

        greetingTitleLabel.setText("An Error Has Occurred");

        greetingMessageLabel.setText("We are sorry for the inconvenience");

        messageAndTrackTitleLabel.setText("Message & Track");

        messageLabel.setText("[message]");

        scrollPane.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        scrollPane.setOpaque(false);

        trackTextArea.setEditable(false);
        trackTextArea.setColumns(20);
        trackTextArea.setRows(5);
        trackTextArea.setText("[track]");
        trackTextArea.setBorder(null);
        trackTextArea.setOpaque(false);
        scrollPane.setViewportView(trackTextArea);

        copyErrorButton.setText("Copy");
        copyErrorButton.setFocusPainted(false);
        copyErrorButton.setOpaque(false);

        emailErrorButton.setText("Email");
        emailErrorButton.setFocusPainted(false);
        emailErrorButton.setOpaque(false);

        dismissErrorButton.setText("Dismiss");
        dismissErrorButton.setFocusPainted(false);
        dismissErrorButton.setOpaque(false);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The separator and the two spacer labels span the full width. The scroll pane starts at a
        // preferred width of 338 and absorbs any extra width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(separator, GroupLayout.Alignment.TRAILING)
            .addComponent(dummyLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(dummyLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(copyErrorButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(emailErrorButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(dismissErrorButton))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(iconLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(messageAndTrackTitleLabel)
                            .addComponent(messageLabel)
                            .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 338, Short.MAX_VALUE)
                            .addComponent(greetingMessageLabel)
                            .addComponent(greetingTitleLabel))))
                .addContainerGap())
        );
        // Stacks the rows top to bottom, with the scroll pane at a preferred height of 205 taking
        // any extra height. The three buttons are centred on one row.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(dummyLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(iconLabel)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(greetingTitleLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(greetingMessageLabel)))
                .addGap(18, 18, 18)
                .addComponent(messageAndTrackTitleLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(messageLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 205, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(separator, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(dismissErrorButton)
                    .addComponent(emailErrorButton)
                    .addComponent(copyErrorButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(dummyLabel2)
            )
        );
    }

}
