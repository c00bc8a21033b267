/*
 * Builds the mail dialog and turns its fields into EP_MAIL rows. The constructor fills the To,
 * subject and text fields from the given mail according to the mode, and offers send and
 * save-draft only outside view mode. doSend and doSaveDraft build the rows and hand them to push,
 * and the dialog closes only on a positive server answer. draftEpMail is the state shared between
 * the constructor and both actions: a loaded draft is updated in place rather than written as a
 * second row.
 */
package com.bririren.start;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.BundleControl;
import com.bririren.framework.View;
import com.bririren.persistence.LocalPersistence;
import com.bririren.pst.entity.EpMail;
import com.bririren.pst.entity.EpUser;
import com.bririren.rfc.EPBRemoteFunctionCall;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Mail dialog. Modes: 0 views a mail, 1 composes a new one (or goes on with a draft), 2 replies,
 * 3 replies to all and 4 forwards. Sending writes, for each recipient, an inbox copy (status N)
 * and a sent copy (status S); saving a draft writes one row with status U. Rows go to the server
 * through EPBRemoteFunctionCall.importEntities.
 */
class MailCompositionView extends View {

    static final int MODE_VIEW = 0;
    static final int MODE_NEW = 1;
    static final int MODE_REPLY = 2;
    static final int MODE_REPLY_ALL = 3;
    static final int MODE_FORWARD = 4;

    private static final Log LOG = LogFactory.getLog(MailCompositionView.class);
    private static final Character STATUS_NEW = 'N';
    private static final Character STATUS_UNSENT = 'U';
    private static final Character STATUS_SENT = 'S';
    private static final Character RESERVE_NO = 'N';
    /**
     * A run of commas, semicolons or whitespace counts as one separator, so "a, b" and "a;;b" both
     * give a and b.
     */
    private static final String RECIPIENT_SEPARATORS = "[,;\\s]+";
    private static final String LINE_FEED = "\n";

    /**
     * Shows the dialog; blocks until it closes.
     */
    static void showMailDialog(ApplicationHome applicationHome, EpMail epMail, int mode) {
        MailCompositionView view = new MailCompositionView(applicationHome, epMail, mode);
        // The title uses the open-mail text in view mode and the new-mail text in every other
        // mode, replies and forwards included.
        View.showDialog(view, view.bundle.getString(mode == MODE_VIEW ? "ACTION_OPEN_MAIL" : "ACTION_NEW_MAIL"));
    }

    /**
     * The mails to write when sending: an inbox copy and a sent copy per distinct recipient.
     */
    static List<Object> createSendingMails(String fromUserId, String recipients, String subject, String message) {
        Set<String> toUserIds = new LinkedHashSet<>();
        // Trimming removes leading and trailing blanks, but a leading comma or semicolon still
        // yields an empty piece: ",a" splits into "" and "a". Blank input gives one empty piece
        // and so no mails. The LinkedHashSet keeps the typed order and drops repeats, so "a, b;a"
        // gives a, then b.
        for (String toUserId : recipients.trim().split(RECIPIENT_SEPARATORS)) {
            if (!toUserId.isEmpty()) {
                toUserIds.add(toUserId);
            }
        }
        List<Object> epMails = new ArrayList<>();
        // Copies come in pairs with the inbox copy first: for a and b the list is a/N, a/S, b/N,
        // b/S. doSend relies on this order when it takes index 1 as the first sent copy.
        for (String toUserId : toUserIds) {
            epMails.add(createMail(fromUserId, toUserId, subject, message, STATUS_NEW));
            epMails.add(createMail(fromUserId, toUserId, subject, message, STATUS_SENT));
        }
        return epMails;
    }

    private static EpMail createMail(String fromUserId, String toUserId, String subject, String message, Character statusFlg) {
        EpMail epMail = new EpMail();
        epMail.setFromUserId(fromUserId);
        epMail.setToUserId(toUserId);
        epMail.setSubject(subject);
        epMail.setMessage(message);
        epMail.setStatusFlg(statusFlg);
        epMail.setReserveFlg(RESERVE_NO);
        // Each row gets its own creation time and reserve flag N, and the sender is the from user
        // on both the inbox copy and the sent copy.
        epMail.setCreateDate(new Date());
        return epMail;
    }

    private final ResourceBundle bundle = ResourceBundle.getBundle("start", BundleControl.getAppBundleControl());
    private final ApplicationHome applicationHome;
    private final EpMail draftEpMail;
    private final JTextField toTextField = new JTextField(40);
    private final JTextField subjectTextField = new JTextField(40);
    private final JTextArea messageTextArea = new JTextArea(16, 40);

    private MailCompositionView(ApplicationHome applicationHome, EpMail epMail, int mode) {
        this.applicationHome = applicationHome;
        // only a draft of this user is written over when sent or saved again
        this.draftEpMail = epMail != null && STATUS_UNSENT.equals(epMail.getStatusFlg()) ? epMail : null;
        // A null subject or text becomes empty, so the RE:, FW: and quoting below never add the
        // word "null".
        String subject = epMail == null || epMail.getSubject() == null ? "" : epMail.getSubject();
        String message = epMail == null || epMail.getMessage() == null ? "" : epMail.getMessage();
        if (mode == MODE_VIEW) {
            // In view mode the To field shows the route from sender to recipient, e.g. "u1 -> u2",
            // rather than a recipient list.
            toTextField.setText(epMail == null ? null : epMail.getFromUserId() + " -> " + epMail.getToUserId());
            subjectTextField.setText(subject);
            messageTextArea.setText(message);
        } else if (mode == MODE_REPLY || mode == MODE_REPLY_ALL) {
            Set<String> toUserIds = new LinkedHashSet<>();
            toUserIds.add(epMail.getFromUserId());
            // The reply modes read the given mail without a null check, so they need one. Reply to
            // all also adds the original recipient unless that is the current user, and the set
            // drops that recipient when it equals the sender.
            if (mode == MODE_REPLY_ALL && epMail.getToUserId() != null && !epMail.getToUserId().equals(applicationHome.getUserId())) {
                toUserIds.add(epMail.getToUserId());
            }
            toTextField.setText(String.join(",", toUserIds));
            subjectTextField.setText("RE: " + subject);
            // The quote starts after two blank lines, and every line of it gets "> ": "hi\nthere"
            // becomes "\n\n> hi\n> there".
            messageTextArea.setText(LINE_FEED + LINE_FEED + "> " + message.replace(LINE_FEED, LINE_FEED + "> "));
        } else if (mode == MODE_FORWARD) {
            // A forward leaves the To field empty and puts the text unquoted below two blank
            // lines.
            subjectTextField.setText("FW: " + subject);
            messageTextArea.setText(LINE_FEED + LINE_FEED + message);
        } else if (epMail != null) {
            toTextField.setText(epMail.getToUserId());
            subjectTextField.setText(subject);
            messageTextArea.setText(message);
        }
        boolean editable = mode != MODE_VIEW;
        toTextField.setEditable(editable);
        subjectTextField.setEditable(editable);
        messageTextArea.setEditable(editable);
        messageTextArea.setLineWrap(true);

        JLabel toLabel = new JLabel(bundle.getString("STRING_TO"));
        JLabel subjectLabel = new JLabel(bundle.getString("STRING_SUBJECT"));
        // The To label takes the wider of the two labels' preferred widths while keeping its own
        // height.
        toLabel.setPreferredSize(new Dimension(Math.max(toLabel.getPreferredSize().width, subjectLabel.getPreferredSize().width), toLabel.getPreferredSize().height));
        JPanel headerPanel = new JPanel(new GridLayout(2, 1, 4, 4));
        headerPanel.setOpaque(false);
        headerPanel.add(createRow(toLabel, toTextField));
        headerPanel.add(createRow(subjectLabel, subjectTextField));
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.TRAILING));
        buttonPanel.setOpaque(false);
        if (editable) {
            buttonPanel.add(new JButton(new AbstractAction(bundle.getString("ACTION_SEND_MAIL")) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    doSend();
                }
            }));
            buttonPanel.add(new JButton(new AbstractAction(bundle.getString("ACTION_SAVE_DRAFT")) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    doSaveDraft();
                }
            }));
        }
        buttonPanel.add(new JButton(new AbstractAction(bundle.getString("ACTION_EXIT")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                cleanUpAndDisposeContainer();
            }
        }));
        setLayout(new BorderLayout(4, 4));
        add(headerPanel, BorderLayout.NORTH);
        add(new JScrollPane(messageTextArea), BorderLayout.CENTER);
        add(buttonPanel, BorderLayout.SOUTH);
    }

    @Override
    public void cleanup() {
    }

    private static JPanel createRow(JLabel label, JTextField textField) {
        JPanel rowPanel = new JPanel(new BorderLayout(4, 0));
        rowPanel.setOpaque(false);
        rowPanel.add(label, BorderLayout.WEST);
        rowPanel.add(textField, BorderLayout.CENTER);
        return rowPanel;
    }

    private void doSend() {
        // A null To text counts as empty, which createSendingMails turns into no mails and so into
        // the no-recipient message below.
        String recipients = toTextField.getText() == null ? "" : toTextField.getText();
        List<Object> epMails = createSendingMails(applicationHome.getUserId(), recipients,
                subjectTextField.getText(), messageTextArea.getText());
        // Every row is checked against EP_USER before anything is sent, and each id is looked up
        // once per copy. The first unknown id stops the send and leaves the dialog open with the
        // typed fields.
        for (Object epMail : epMails) {
            String toUserId = ((EpMail) epMail).getToUserId();
            if (LocalPersistence.getResultList(EpUser.class, "SELECT USER_ID FROM EP_USER WHERE USER_ID = ?", new Object[]{toUserId}).isEmpty()) {
                JOptionPane.showMessageDialog(this, bundle.getString("MESSAGE_UNKNOWN_RECIPIENT") + " " + toUserId,
                        bundle.getString("ACTION_SEND_MAIL"), JOptionPane.INFORMATION_MESSAGE);
                return;
            }
        }
        if (epMails.isEmpty()) {
            JOptionPane.showMessageDialog(this, bundle.getString("MESSAGE_NO_RECIPIENT"),
                    bundle.getString("ACTION_SEND_MAIL"), JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        // a draft that is sent becomes the first sent copy, so it leaves the drafts
        if (draftEpMail != null) {
            // Index 1 is the sent copy of the first recipient. The draft takes its recipient,
            // subject and text and status S, but keeps its other fields, such as its creation
            // date. With several recipients, only the first recipient's sent copy reuses the
            // draft.
            EpMail sentEpMail = (EpMail) epMails.get(1);
            draftEpMail.setToUserId(sentEpMail.getToUserId());
            draftEpMail.setSubject(sentEpMail.getSubject());
            draftEpMail.setMessage(sentEpMail.getMessage());
            draftEpMail.setStatusFlg(STATUS_SENT);
            epMails.set(1, draftEpMail);
        }
        // When the push fails, the dialog stays open with its input.
        if (push(epMails)) {
            cleanUpAndDisposeContainer();
        }
    }

    private void doSaveDraft() {
        // A new draft starts from the current user with status U. A loaded draft is changed in
        // place, so saving again writes that same object.
        EpMail epMail = draftEpMail != null ? draftEpMail : createMail(applicationHome.getUserId(), null, null, null, STATUS_UNSENT);
        // The To text is stored trimmed but otherwise raw, separators included, so a draft can
        // hold several ids until it is sent.
        epMail.setToUserId(toTextField.getText() == null ? null : toTextField.getText().trim());
        epMail.setSubject(subjectTextField.getText());
        epMail.setMessage(messageTextArea.getText());
        epMail.setStatusFlg(STATUS_UNSENT);
        List<Object> epMails = new ArrayList<>();
        epMails.add(epMail);
        if (push(epMails)) {
            cleanUpAndDisposeContainer();
        }
    }

    private boolean push(List<Object> epMails) {
        // All rows go in one importEntities call for table EP_MAIL, carrying the charset, app,
        // org, location and user of the application home.
        Properties responseProperties = EPBRemoteFunctionCall.importEntities(applicationHome.getCharset(), applicationHome.getAppCode(),
                applicationHome.getOrgId(), applicationHome.getLocId(), applicationHome.getUserId(), "EP_MAIL", new String[]{}, epMails);
        // The push counts only when the server both answered and gave a positive answer.
        boolean pushed = EPBRemoteFunctionCall.isResponsive(responseProperties, true) && EPBRemoteFunctionCall.isPositiveResponse(responseProperties, true);
        LOG.debug("mails pushed: " + pushed);
        return pushed;
    }
}
