/*
 * Shows a modal dialog that asks for one line of text, filling the title, description and field
 * label from caller-supplied texts, and returns the typed text or an empty string. showDialog
 * builds a fresh view, puts it in a modal JDialog and blocks in setVisible until the dialog goes
 * away after doConfirm or doCancelApprove, then reads the cancelled flag and the field text. A
 * document listener keeps the confirm action enabled only while the field holds at least one
 * character. Enter and Escape are bound to confirm and cancel, and closing the window takes the
 * cancel path.
 */
package com.bririren.app.zpos;

import com.bririren.framework.BundleControl;
import com.bririren.framework.View;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.PlainDocument;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ZposTypeView extends View {

    /**
     * Reads the field, which edits infoDocument, so this is the same text doConfirm checked.
     */
    public String getInfo() {
        return infoTextField.getText();
    }

    /**
     * Static synchronized: a call from another thread waits until the running call returns. The
     * map keys TITLE, DESCRIPTION and INFO are read; a missing key gives an empty text.
     */
    public static synchronized String showDialog(Frame parentFrame, Map<String, String> translateParams) {
        final ZposTypeView approveView = new ZposTypeView(translateParams);
        final WindowListener windowListener = new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                // The dialog does nothing on close by itself, so the close button is routed to the
                // same cancel path as Escape.
                approveView.doCancelApprove();
            }
            @Override
            public void windowOpened(WindowEvent e) {
                super.windowOpened(e);
                // Focus is requested once the window opens; the constructor also queues a second
                // request about one second later.
                approveView.infoTextField.requestFocusInWindow();
            }
        };
        // true makes the dialog modal, so setVisible below blocks until the dialog is hidden or
        // disposed.
        final JDialog dialog = new JDialog(parentFrame, true);
        dialog.setResizable(true);
        dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(windowListener);
        dialog.getContentPane().add(approveView);
        dialog.pack();
        // A null argument centers the dialog on the screen.
        dialog.setLocationRelativeTo(null);

        String initialTitle = translateParams.containsKey("TITLE") ? translateParams.get("TITLE") : EMPTY; 
        dialog.setTitle(initialTitle);

        // Blocks here. cancelled is still true when control returns unless doConfirm accepted the
        // text.
        dialog.setVisible(true);
        dialog.removeAll();
        // Detached so the finished dialog no longer holds a listener that refers to this view.
        dialog.removeWindowListener(windowListener);
        
        // The text is returned untrimmed: typing " abc " and pressing Enter returns " abc ", while
        // Escape, the cancel button or closing the window returns the empty string.
        return !approveView.cancelled ? approveView.getInfo() : EMPTY;
    }

    @Override
    public void cleanup() {
    }

    /**
     * Must follow initComponents, which creates the components bound here. setDocument makes the
     * field edit infoDocument, the document that the listener and doConfirm read.
     */
    private void postInit() {
        infoTextField.setDocument(infoDocument);
        okButton.setAction(confirmAction);
        cancelButton.setAction(cancelAction);
        // Bindings on WHEN_ANCESTOR_OF_FOCUSED_COMPONENT let Enter and Escape act while any child
        // of this panel, such as the text field, has focus.
        getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KEY_STROKE_ENTER, "enter");
        this.getActionMap().put("enter", confirmAction);
        getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KEY_STROKE_ESCAPE, "escape");
        this.getActionMap().put("escape", cancelAction);
        infoDocument.addDocumentListener(documentListener);
        // Replaces the placeholder text from initComponents; a missing key leaves the label blank.
        descriptionLabel.setText(translateParams.containsKey("DESCRIPTION") ?
            translateParams.get("DESCRIPTION") : 
            EMPTY);
        infoLabel.setText(translateParams.containsKey("INFO") ?
            translateParams.get("INFO") : 
            EMPTY);
        // Sets the starting state: disabled, because the new document is empty.
        resetEnablements();
    }

    /**
     * Enabled for any non-empty content, whitespace included; doConfirm rejects whitespace-only
     * text on its own.
     */
    private void resetEnablements() {
        confirmAction.setEnabled(infoDocument.getLength() != 0);
    }

    /**
     * Each insert, remove or attribute change recomputes the enablement; a failure is logged
     * instead of being thrown into the document's notification.
     */
    private void doDocumentEventReceived(DocumentEvent e) {
        try {
            resetEnablements();
        } catch (Exception ex) {
            LOG.error("error receiving document event", ex);
        }
    }

    /**
     * Reached from the confirm button and the Enter binding. The error label is cleared first, and
     * the isEnabled check stops confirmation while the field is empty.
     */
    private void doConfirm() {
        try {
            errMsgLabel.setText(EMPTY);
            if (!confirmAction.isEnabled()) {
                return;
            }
            final String typeInfo = infoDocument.getText(0, infoDocument.getLength()); 
            // Whitespace-only text, e.g. "   ", keeps the dialog open and sends focus back to the
            // field instead of confirming.
            if (typeInfo == null || typeInfo.trim().isEmpty()) {
                infoTextField.requestFocusInWindow();
            } else {
                // cancelled must be cleared before the container is closed, because showDialog
                // reads it as soon as setVisible returns.
                cancelled = false;
                super.cleanUpAndDisposeContainer();
            }
        } catch (Throwable t) {
            // Any failure is logged and not rethrown.
            LOG.error("error logging in", t);
        }
    }

    /**
     * Shared by the cancel button, the Escape binding and the window's close button.
     */
    private void doCancelApprove() {
        cancelled = true;
        super.cleanUpAndDisposeContainer();
    }

    private static final Log LOG = LogFactory.getLog(ZposTypeView.class);
    private static final String EMPTY = "";
    
    private final ResourceBundle bundle = ResourceBundle.getBundle("zpos", BundleControl.getAppBundleControl());
    /**
     * Model behind the text field; its length drives the confirm enablement.
     */
    private final PlainDocument infoDocument = new PlainDocument();
    private final DocumentListener documentListener;
    private final AbstractAction confirmAction;
    private final AbstractAction cancelAction;
    /**
     * Holds a copy of the caller's entries, so later changes to the caller's map do not reach this
     * view.
     */
    private final Map<String, String> translateParams = new HashMap<String, String>();
    /**
     * Starts true, so every way of closing other than a successful confirm reports cancellation.
     */
    private boolean cancelled = true;

    private JButton cancelButton;
    private JPanel centerPanel;
    private JLabel descriptionLabel;
    private JPanel descriptionPanel;
    private JLabel dummyLabel1;
    private JLabel dummyLabel2;
    private JLabel dummyLabel3;
    private JLabel dummyLabel4;
    private JLabel errMsgLabel;
    private JLabel infoLabel;
    private JTextField infoTextField;
    private JButton okButton;
    private JSeparator separator1;
    private JSeparator separator2;

    /**
     * Private, so only showDialog creates instances. The listener and both actions are built
     * before initComponents and postInit, which bind them; a null or empty map leaves the copy
     * empty.
     */
    private ZposTypeView(Map<String, String> translateParams) {
        if (translateParams != null &&
            !translateParams.isEmpty()) {
            this.translateParams.putAll(translateParams);
        }
        this.documentListener = new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                doDocumentEventReceived(e);
            }
            @Override
            public void removeUpdate(DocumentEvent e) {
                doDocumentEventReceived(e);
            }
            @Override
            public void changedUpdate(DocumentEvent e) {
                doDocumentEventReceived(e);
            }
        };
        confirmAction = new AbstractAction(bundle.getString("ACTION_CONFIRM_TYPE")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                doConfirm();
            }
        };
        cancelAction = new AbstractAction(bundle.getString("ACTION_CANCEL_TYPE")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                    doCancelApprove();
            }
        };
        initComponents();
        postInit();
        // A short-lived thread waits about one second and then queues a focus request for the
        // field on the event thread, on top of the one made in windowOpened; if it is interrupted
        // it simply ends without asking for focus.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000L);
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            infoTextField.requestFocusInWindow();
                        }
                    });
                } catch (InterruptedException ex) {
                    // Intentionally block empty
                }
            }
        }).start();
    }

    private void initComponents() {
        descriptionPanel = new JPanel();
        dummyLabel3 = new JLabel();
        descriptionLabel = new JLabel();
        dummyLabel4 = new JLabel();
        separator1 = new JSeparator();
        centerPanel = new JPanel();
        dummyLabel1 = new JLabel();
        infoLabel = new JLabel();
        infoTextField = new JTextField();
        okButton = new JButton();
        cancelButton = new JButton();
        errMsgLabel = new JLabel();
        dummyLabel2 = new JLabel();
        separator2 = new JSeparator();

        // Solid background of RGB 255, 204, 0; the description and center panels are set
        // non-opaque so this color shows through them.
        this.setBackground(new Color(255, 204, 0));

        descriptionPanel.setOpaque(false);

        descriptionLabel.setHorizontalAlignment(SwingConstants.CENTER);

        GroupLayout descriptionPanelLayout = new GroupLayout(descriptionPanel);
        descriptionPanel.setLayout(descriptionPanelLayout);
        descriptionPanelLayout.setHorizontalGroup(
            descriptionPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(descriptionPanelLayout.createSequentialGroup()
                .addGroup(descriptionPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(dummyLabel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(descriptionLabel, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 310, Short.MAX_VALUE)
                    .addComponent(dummyLabel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(0, 0, 0))
        );
        // The two dummy labels are fixed at height 0 around the 23-pixel description label.
        descriptionPanelLayout.setVerticalGroup(
            descriptionPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(descriptionPanelLayout.createSequentialGroup()
                .addComponent(dummyLabel3, GroupLayout.PREFERRED_SIZE, 0, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(descriptionLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(dummyLabel4, GroupLayout.PREFERRED_SIZE, 0, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
            )
        );

        centerPanel.setOpaque(false);

        infoLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        infoLabel.setText("info:");

        // Placeholder texts; postInit's setAction replaces them with the bundle names of the
        // confirm and cancel actions.
        okButton.setText("Confirm");
        okButton.setFocusPainted(false);
        okButton.setOpaque(false);

        cancelButton.setText("Cancel");
        cancelButton.setFocusPainted(false);
        cancelButton.setOpaque(false);

        errMsgLabel.setHorizontalAlignment(SwingConstants.CENTER);

        GroupLayout centerPanelLayout = new GroupLayout(centerPanel);
        centerPanel.setLayout(centerPanelLayout);
        centerPanelLayout.setHorizontalGroup(
            centerPanelLayout.createParallelGroup(Alignment.LEADING)
                .addComponent(dummyLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(dummyLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(centerPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(centerPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(Alignment.TRAILING, centerPanelLayout.createSequentialGroup()
                            .addComponent(infoLabel)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(centerPanelLayout.createParallelGroup(Alignment.LEADING)
                                .addGroup(centerPanelLayout.createSequentialGroup()
                                    .addComponent(okButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                    .addComponent(cancelButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addComponent(infoTextField, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
                            )
                        )
                        .addComponent(errMsgLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    )
                    .addContainerGap()
                )
        );
        // Gives the two buttons equal width.
        centerPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] { cancelButton, okButton });
        centerPanelLayout.setVerticalGroup(
            centerPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(centerPanelLayout.createSequentialGroup()
                .addComponent(dummyLabel1)
                .addGap(18, 18, 18)
                .addGroup(centerPanelLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(infoTextField, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addComponent(infoLabel)
                )
                .addGap(18, 18, 18)
                .addGroup(centerPanelLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(okButton)
                    .addComponent(cancelButton)
                )
                .addGap(2, 2, 2)
                .addComponent(errMsgLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addComponent(dummyLabel2)
            )
        );
        // The buttons and the text field share one height.
        centerPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] { cancelButton, infoTextField, okButton });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(separator2)
            .addComponent(descriptionPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(centerPanel, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(separator1, Alignment.TRAILING)
        );
        // The flexible gap before separator2 absorbs extra height when the dialog is resized, so
        // the content stays at the top.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(descriptionPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addComponent(separator1, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addComponent(centerPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(separator2, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
            )
        );
    }
}
