/*
 * Builds the mail toolbar for a mail list view and wires each button to an action. "New" opens a
 * blank composition dialog. Open, reply, reply-all, forward, the two toggles, delete and recall
 * are all built on the top block of the enquiry looked up from the given view. The constructor
 * creates the actions first, then initComponents creates the buttons, then postInit attaches
 * actions to buttons; postInit would fail if run before the buttons exist. A second opened-toggle
 * action, built with a true flag, gets a getter but no button.
 */
package com.bririren.start;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.BundleControl;
import com.bririren.framework.Enquiry;
import com.bririren.framework.EnquiryViewBuilder;
import com.bririren.framework.SingleSelectAction;
import com.bririren.framework.View;
import com.bririren.persistence.utl.BusinessUtility;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@SuppressWarnings("serial")
class MailFunctionPanel extends JPanel {

    private final static Log LOG = LogFactory.getLog(MailFunctionPanel.class);
    
    /**
     * Field initialisers run before the constructor body, so the bundle is already loaded when the
     * new-mail action reads its label from it.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("start", BundleControl.getAppBundleControl());

    /**
     * Kept so every selection-based action below shares the same compound view.
     */
    private final View mailEnquiryView;
    /**
     * Passed to the new-mail dialog and used to read the MARKMAIL application setting.
     */
    private final ApplicationHome clientApplicationHome;
    private final Action newMailAction;
    private final Action openMailAction;
    private final Action replyMailAction;
    private final Action replyAllMailAction;
    private final Action forwardMailAction;
    private final Action toggleReservedMailAction;
    private final Action toggleOpenedMailAction;
    private final Action deleteMailAction;
    private final Action recallMailAction;
    /**
     * This is the only action held here with no toolbar button, and it is typed as
     * SingleSelectAction so callers can use that type's features.
     */
    private final SingleSelectAction markMailAsOpenedAction;

    /**
     * The view must be one that EnquiryViewBuilder can resolve to an enquiry, because each
     * selection action is bound to that enquiry's top block.
     */
    MailFunctionPanel(final View mailEnquiryView, final ApplicationHome clientApplicationHome) {
        
        this.mailEnquiryView = mailEnquiryView;
        this.clientApplicationHome = clientApplicationHome;
        
        // Only the new-mail action is defined inline, because it needs no selected row, just the
        // application home.
        newMailAction = new AbstractAction(bundle.getString("ACTION_NEW_MAIL"), new ImageIcon(getClass().getResource("/com/bririren/start/resource/new16.png"))) {
            
            @Override
            public void actionPerformed(final ActionEvent e) {
                
                // Forwards to a private method so the dialog call can reach the panel's
                // application home.
                doNewMail();
            }
        };
        
        // Looked up once, and every action below gets this enquiry's top block, so they all act on
        // the row selected there.
        final Enquiry mailEnquiry = EnquiryViewBuilder.getEnquiry(this.mailEnquiryView);
        
        // The four OpenMailAction instances differ only in their type constant, which picks both
        // the label and icon and the dialog mode used when the action fires.
        openMailAction = new OpenMailAction(this.mailEnquiryView, mailEnquiry.getTopBlock(), OpenMailAction.TYPE_VIEW);
        replyMailAction = new OpenMailAction(this.mailEnquiryView, mailEnquiry.getTopBlock(), OpenMailAction.TYPE_REPLY);
        replyAllMailAction = new OpenMailAction(this.mailEnquiryView, mailEnquiry.getTopBlock(), OpenMailAction.TYPE_REPLY_ALL);
        forwardMailAction = new OpenMailAction(this.mailEnquiryView, mailEnquiry.getTopBlock(), OpenMailAction.TYPE_FORWARD);
        toggleReservedMailAction = new ToggleReservedMailAction(this.mailEnquiryView, mailEnquiry.getTopBlock());
        // Built with false. The mark-as-opened action further down uses the same class with true;
        // only that flag tells the two apart.
        toggleOpenedMailAction = new ToggleOpenedMailAction(this.mailEnquiryView, mailEnquiry.getTopBlock(), false);
        deleteMailAction = new DeleteMailAction(this.mailEnquiryView, mailEnquiry.getTopBlock());
        recallMailAction = new RecallMailAction(this.mailEnquiryView, mailEnquiry.getTopBlock());
        
        markMailAsOpenedAction = new ToggleOpenedMailAction(this.mailEnquiryView, mailEnquiry.getTopBlock(), true);
        
        // initComponents must run before postInit, which calls setAction on the buttons it
        // creates.
        initComponents();
        
        postInit();
    }

    /**
     * The getters hand out the same instances the toolbar buttons use. In Swing a button bound to
     * an Action follows its enabled state, so enabling or disabling one of these changes the
     * button too.
     */
    public Action getOpenMailAction() {
        
        return openMailAction;
    }

    public Action getReplyMailAction() {
        
        return replyMailAction;
    }

    public Action getReplyAllMailAction() {
        
        return replyAllMailAction;
    }

    public Action getForwardMailAction() {
        
        return forwardMailAction;
    }

    public Action getToggleReservedMailAction() {
        
        return toggleReservedMailAction;
    }

    public Action getToggleOpenedMailAction() {
        
        return toggleOpenedMailAction;
    }

    /**
     * Exposes the mark-as-opened action, which has no button here and is reachable only through
     * this getter.
     */
    public SingleSelectAction getMarkMailAsOpenedAction() {
        
        return markMailAsOpenedAction;
    }

    /**
     * In Swing, setAction copies the action's name and SMALL_ICON onto the button. That replaces
     * the hard-coded text and icons from initComponents, so labels come from the bundle and the
     * actions. The new, delete and recall actions are bound here but have no getters.
     */
    private void postInit() {

        newMailButton.setAction(newMailAction);
        openMailButton.setAction(openMailAction);
        replyMailButton.setAction(replyMailAction);
        replyAllMailButton.setAction(replyAllMailAction);
        forwardMailButton.setAction(forwardMailAction);
        toggleReservedMailButton.setAction(toggleReservedMailAction);
        toggleOpenedMailButton.setAction(toggleOpenedMailAction);
        deleteMailButton.setAction(deleteMailAction);
        recallMailButton.setAction(recallMailAction);
        
        // hide the mark-as-opened button if app setting MARKMAIL is set to Y
        if ("Y".equals(BusinessUtility.getAppSetting(clientApplicationHome, "MARKMAIL"))) {
            // Only the exact string Y hides the button; a null or any other setting leaves it
            // shown, and the constant-first equals call means a null setting cannot throw.
            this.toggleOpenedMailButton.setVisible(false);
            // Detaching the action means the hidden button no longer tracks the action's enabled
            // state or fires it.
            this.toggleOpenedMailButton.setAction(null);
        }
    }

    /**
     * A null mail with MODE_NEW asks the dialog for an empty composition rather than one based on
     * an existing message.
     */
    private void doNewMail() {
        
        MailCompositionView.showMailDialog(clientApplicationHome, null, MailCompositionView.MODE_NEW);
    }

    /**
     * The order of the add calls sets the left-to-right button order, with separators between the
     * groups. Buttons are not focusable, so clicking them does not take keyboard focus. The
     * toolbar cannot be dragged out (not floatable) and is transparent, so the panel's background
     * shows through.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        buttonGroup = new javax.swing.ButtonGroup();
        toolBar = new javax.swing.JToolBar();
        newMailButton = new javax.swing.JButton();
        separator1 = new javax.swing.JToolBar.Separator();
        openMailButton = new javax.swing.JButton();
        replyMailButton = new javax.swing.JButton();
        replyAllMailButton = new javax.swing.JButton();
        forwardMailButton = new javax.swing.JButton();
        separator2 = new javax.swing.JToolBar.Separator();
        deleteMailButton = new javax.swing.JButton();
        separator3 = new javax.swing.JToolBar.Separator();
        recallMailButton = new javax.swing.JButton();
        separator4 = new javax.swing.JToolBar.Separator();
        toggleOpenedMailButton = new javax.swing.JButton();
        toggleReservedMailButton = new javax.swing.JButton();

        setOpaque(false);

        toolBar.setBorder(null);
        toolBar.setFloatable(false);
        toolBar.setRollover(true);
        toolBar.setOpaque(false);

        newMailButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/bririren/start/resource/new16.png"))); // NOI18N
        newMailButton.setText("New");
        newMailButton.setFocusPainted(false);
        newMailButton.setFocusable(false);
        newMailButton.setOpaque(false);
        toolBar.add(newMailButton);
        toolBar.add(separator1);

        openMailButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/bririren/start/resource/openmail16.png"))); // NOI18N
        openMailButton.setText("Open");
        openMailButton.setFocusPainted(false);
        openMailButton.setFocusable(false);
        openMailButton.setOpaque(false);
        toolBar.add(openMailButton);

        replyMailButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/bririren/start/resource/reply16.png"))); // NOI18N
        replyMailButton.setText("Reply");
        replyMailButton.setFocusPainted(false);
        replyMailButton.setFocusable(false);
        replyMailButton.setOpaque(false);
        toolBar.add(replyMailButton);

        replyAllMailButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/bririren/start/resource/replyall16.png"))); // NOI18N
        replyAllMailButton.setText("Reply All");
        replyAllMailButton.setFocusPainted(false);
        replyAllMailButton.setFocusable(false);
        replyAllMailButton.setOpaque(false);
        toolBar.add(replyAllMailButton);

        forwardMailButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/bririren/start/resource/forward16.png"))); // NOI18N
        forwardMailButton.setText("Forward");
        forwardMailButton.setFocusPainted(false);
        forwardMailButton.setFocusable(false);
        forwardMailButton.setOpaque(false);
        toolBar.add(forwardMailButton);
        toolBar.add(separator2);

        deleteMailButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/bririren/start/resource/delete16.png"))); // NOI18N
        deleteMailButton.setText("Delete");
        deleteMailButton.setFocusPainted(false);
        deleteMailButton.setFocusable(false);
        deleteMailButton.setOpaque(false);
        toolBar.add(deleteMailButton);
        toolBar.add(separator3);

        recallMailButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/bririren/start/resource/recall16_3.png"))); // NOI18N
        recallMailButton.setText("Recall");
        recallMailButton.setFocusPainted(false);
        recallMailButton.setFocusable(false);
        recallMailButton.setOpaque(false);
        toolBar.add(recallMailButton);
        toolBar.add(separator4);

        // This button's text and icon are replaced when postInit binds the opened-toggle action,
        // or the button is hidden when MARKMAIL is Y.
        toggleOpenedMailButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/bririren/start/resource/openedmail16.png"))); // NOI18N
        toggleOpenedMailButton.setText("Mark As Opened");
        toggleOpenedMailButton.setFocusPainted(false);
        toggleOpenedMailButton.setFocusable(false);
        toggleOpenedMailButton.setOpaque(false);
        toolBar.add(toggleOpenedMailButton);

        toggleReservedMailButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/bririren/start/resource/mark16_3.png"))); // NOI18N
        toggleReservedMailButton.setText("Mark As Resolved");
        toggleReservedMailButton.setFocusPainted(false);
        toggleReservedMailButton.setFocusable(false);
        toggleReservedMailButton.setOpaque(false);
        toolBar.add(toggleReservedMailButton);

        // In both directions the toolbar is held at its preferred size and aligned leading, so the
        // panel does not stretch it.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(toolBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(toolBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroup;
    private javax.swing.JButton deleteMailButton;
    private javax.swing.JButton forwardMailButton;
    private javax.swing.JButton newMailButton;
    private javax.swing.JButton openMailButton;
    private javax.swing.JButton recallMailButton;
    private javax.swing.JButton replyAllMailButton;
    private javax.swing.JButton replyMailButton;
    private javax.swing.JToolBar.Separator separator1;
    private javax.swing.JToolBar.Separator separator2;
    private javax.swing.JToolBar.Separator separator3;
    private javax.swing.JToolBar.Separator separator4;
    private javax.swing.JButton toggleOpenedMailButton;
    private javax.swing.JButton toggleReservedMailButton;
    private javax.swing.JToolBar toolBar;
    // End of variables declaration//GEN-END:variables
}
