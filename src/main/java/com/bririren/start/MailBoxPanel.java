/*
 * Builds the mail box toolbar for a mail enquiry view and tracks which box (inbox, draft, sent or
 * trash) is shown. The four toggle buttons share a ButtonGroup, and both their actions and
 * switchMailBox go through doSwitch, which stores the new type and reruns the enquiry with a reset
 * generic search. The panel registers itself as a value context on the enquiry and hands out the
 * current type through getContextValue. The constructor must create every action before
 * initComponents and postInit, because postInit binds those actions to the buttons and runs the
 * first inbox query.
 */
package com.bririren.start;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.BundleControl;
import com.bririren.framework.Enquiry;
import com.bririren.framework.EnquiryViewBuilder;
import com.bririren.framework.MasterViewBuilder;
import com.bririren.framework.ValueContext;
import com.bririren.framework.View;

import java.awt.event.ActionEvent;
import java.util.HashSet;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class MailBoxPanel extends JPanel implements ValueContext {
    
    public String getConextName() {
        return CONTEXT_NAME_MAIL_PANEL;
    }

    /**
     * Answers only the mail-type id, returning the current type boxed as an Integer from 0 to 3;
     * any other id, including null, gives null.
     */
    public Object getContextValue(String valueId) {
        if(VALUE_ID_MAIL_TYPE.equals(valueId)) {
            return mailType;
        }
        return null;
    }
    
    /**
     * Selects a box from outside the toolbar. setSelected on a toggle button fires no action
     * event, so doSwitch is called directly, and the ButtonGroup clears the previously selected
     * button. A type outside 0 to 3 returns with nothing changed.
     */
    public void switchMailBox(int type) {
        JToggleButton toggleButton;
        if(MAIL_TYPE_INBOX==type) {
            toggleButton = inboxToggleButton;
        } else if(MAIL_TYPE_DRAFT==type) {
            toggleButton = draftToggleButton;
        } else if(MAIL_TYPE_SENT==type) {
            toggleButton = sentToggleButton;
        } else if(MAIL_TYPE_TRASH==type) {
            toggleButton = trashToggleButton;
        } else {
            return ;
        }
        toggleButton.setSelected(true);
        doSwitch(type);
    }
    
    /**
     * Runs after initComponents, because the buttons must already exist. setAction replaces each
     * button's text and icon with the action's own, so the localized names replace the literals
     * set in initComponents; the refresh button still hides its text because of setHideActionText.
     */
    private void postInit() {
        refreshButton.setAction(refreshAction);
        inboxToggleButton.setAction(inboxAction);
        draftToggleButton.setAction(draftAction);
        sentToggleButton.setAction(sentAction);
        trashToggleButton.setAction(trashAction);
        newMailButton.setAction(newMailAction);
        deleteMailButton.setAction(deleteMailAction);
        recallMailButton.setAction(recallMailAction);
        viewSourceButton.setAction(viewSourceAction);
        
        // Registration comes before the first doSwitch, so the panel is already a context of the
        // enquiry when the initial inbox query runs.
        mailEnquiry.addValueContext(this);
        doSwitch(MAIL_TYPE_INBOX);
    }
    
    private void doSwitch(int type) {
        // mailType is set first, so the current type is already available through getContextValue
        // when the query below runs.
        mailType = type;
        // Every switch forces the generic search style and resets it, then queries with an empty
        // criteria set, so the search used for one box is not carried into the next.
        EnquiryViewBuilder.setSearchStyle(mailEnquiryView, MasterViewBuilder.SEARCH_STYLE_GENERIC);
        EnquiryViewBuilder.resetGenericSearch(mailEnquiryView);
        EnquiryViewBuilder.queryWithPreloaded(mailEnquiryView, new HashSet<>());
    }
    
    private void doNewMail() {
        MailCompositionView.showMailDialog(clientApplicationHome, null, MailCompositionView.MODE_NEW);
    }
    
    /**
     * Takes the enquiry that owns the mail block and the view it is shown in. The navigation and
     * new-mail actions are anonymous AbstractActions labelled from the application bundle, while
     * the delete, recall and view-source actions work on the enquiry's top block.
     */
    MailBoxPanel(Enquiry mailEnquiry, View mailEnquiryView, ApplicationHome clientApplicationHome) {
        this.mailEnquiry = mailEnquiry;
        this.mailEnquiryView = mailEnquiryView;
        this.clientApplicationHome = clientApplicationHome;
        
        refreshAction = new RefreshAction(this.mailEnquiryView);
        inboxAction = new AbstractAction(bundle.getString("ACTION_INBOX"),
                new ImageIcon(getClass().getResource("/com/bririren/start/resource/inbox16_2.png"))) {
            public void actionPerformed(ActionEvent evt) {
                doSwitch(MAIL_TYPE_INBOX);
            }
        };
        draftAction = new AbstractAction(bundle.getString("ACTION_DRAFT"),
                new ImageIcon(getClass().getResource("/com/bririren/start/resource/draft16_6.png"))) {
            public void actionPerformed(ActionEvent evt) {
                doSwitch(MAIL_TYPE_DRAFT);
            }
        };
        sentAction = new AbstractAction(bundle.getString("ACTION_SENT"),
                new ImageIcon(getClass().getResource("/com/bririren/start/resource/sent16.png"))) {
            public void actionPerformed(ActionEvent evt) {
                doSwitch(MAIL_TYPE_SENT);
            }
        };
        trashAction = new AbstractAction(bundle.getString("ACTION_TRASH"),
                new ImageIcon(getClass().getResource("/com/bririren/start/resource/trash16_2.png"))) {
            public void actionPerformed(ActionEvent evt) {
                doSwitch(MAIL_TYPE_TRASH);
            }
        };
        newMailAction = new AbstractAction(bundle.getString("ACTION_NEW_MAIL"),
                new ImageIcon(getClass().getResource("/com/bririren/start/resource/new16.png"))) {
            public void actionPerformed(ActionEvent evt) {
                doNewMail();
            }
        };
        deleteMailAction = new DeleteMailAction(this.mailEnquiryView, this.mailEnquiry.getTopBlock());
        recallMailAction = new RecallMailAction(this.mailEnquiryView, this.mailEnquiry.getTopBlock());
        viewSourceAction = new ViewSourceActionForMailBlock(this.mailEnquiryView, this.mailEnquiry.getTopBlock());
        
        // Order matters: initComponents creates the buttons, and postInit then binds the actions
        // built above.
        initComponents();
        postInit();
    }
    
    /**
     * These getters return the same Action instances that are bound to the toolbar buttons, so
     * enabling or disabling one through a getter also changes its button.
     */
    public Action getNewMailAction() {
        return newMailAction;
    }
    
    public Action getDeleteMailAction() {
        return deleteMailAction;
    }
    
    public Action getRecallMailAction() {
        return recallMailAction;
    }

    public Action getViewSourceAction() {
        return viewSourceAction;
    }
    
    /**
     * Creates the toolbar controls with fixed English labels and icons, which postInit later
     * replaces through setAction. Each button is non-focusable, so clicking it does not take
     * keyboard focus from the component that had it.
     */
    private void initComponents() {
        buttonGroup = new ButtonGroup();
        toolBar = new JToolBar();
        refreshButton = new JButton();
        separator1 = new JToolBar.Separator();
        inboxToggleButton = new JToggleButton();
        draftToggleButton = new JToggleButton();
        sentToggleButton = new JToggleButton();
        trashToggleButton = new JToggleButton();
        separator2 = new JToolBar.Separator();
        newMailButton = new JButton();
        separator3 = new JToolBar.Separator();
        deleteMailButton = new JButton();
        separator4 = new JToolBar.Separator();
        recallMailButton = new JButton();
        separator5 = new JToolBar.Separator();
        viewSourceButton = new JButton();

        setOpaque(false);

        toolBar.setBorder(null);
        toolBar.setFloatable(false);
        toolBar.setRollover(true);
        toolBar.setOpaque(false);

        refreshButton.setIcon(new ImageIcon(getClass().getResource("/com/bririren/start/resource/refresh16_2.png")));
        refreshButton.setFocusPainted(false);
        refreshButton.setFocusable(false);
        refreshButton.setHideActionText(true);
        toolBar.add(refreshButton);
        toolBar.add(separator1);

        // Adding all four toggle buttons to one ButtonGroup keeps only one selected at a time, and
        // inbox starts selected to match the initial mailType.
        buttonGroup.add(inboxToggleButton);
        inboxToggleButton.setIcon(new ImageIcon(getClass().getResource("/com/bririren/start/resource/inbox16_2.png")));
        inboxToggleButton.setSelected(true);
        inboxToggleButton.setText("Inbox");
        inboxToggleButton.setFocusPainted(false);
        inboxToggleButton.setFocusable(false);
        toolBar.add(inboxToggleButton);

        buttonGroup.add(draftToggleButton);
        draftToggleButton.setIcon(new ImageIcon(getClass().getResource("/com/bririren/start/resource/draft16_6.png")));
        draftToggleButton.setText("Draft");
        draftToggleButton.setFocusPainted(false);
        draftToggleButton.setFocusable(false);
        toolBar.add(draftToggleButton);

        buttonGroup.add(sentToggleButton);
        sentToggleButton.setIcon(new ImageIcon(getClass().getResource("/com/bririren/start/resource/sent16.png")));
        sentToggleButton.setText("Sent");
        sentToggleButton.setFocusPainted(false);
        sentToggleButton.setFocusable(false);
        toolBar.add(sentToggleButton);

        buttonGroup.add(trashToggleButton);
        trashToggleButton.setIcon(new ImageIcon(getClass().getResource("/com/bririren/start/resource/trash16_2.png")));
        trashToggleButton.setText("Trash");
        trashToggleButton.setFocusPainted(false);
        trashToggleButton.setFocusable(false);
        toolBar.add(trashToggleButton);
        toolBar.add(separator2);

        newMailButton.setIcon(new ImageIcon(getClass().getResource("/com/bririren/start/resource/new16.png")));
        newMailButton.setText("New");
        newMailButton.setFocusPainted(false);
        newMailButton.setFocusable(false);
        toolBar.add(newMailButton);
        toolBar.add(separator3);

        deleteMailButton.setIcon(new ImageIcon(getClass().getResource("/com/bririren/start/resource/delete16.png")));
        deleteMailButton.setText("Delete");
        deleteMailButton.setFocusPainted(false);
        deleteMailButton.setFocusable(false);
        toolBar.add(deleteMailButton);
        toolBar.add(separator4);

        recallMailButton.setIcon(new ImageIcon(getClass().getResource("/com/bririren/start/resource/recall16_3.png")));
        recallMailButton.setText("Recall");
        recallMailButton.setFocusPainted(false);
        recallMailButton.setFocusable(false);
        toolBar.add(recallMailButton);
        toolBar.add(separator5);

        viewSourceButton.setIcon(new ImageIcon(getClass().getResource("/com/bririren/start/resource/recall16_3.png")));
        viewSourceButton.setText("Source");
        viewSourceButton.setFocusPainted(false);
        viewSourceButton.setFocusable(false);
        toolBar.add(viewSourceButton);

        // The horizontal and vertical groups both hold the toolbar at its preferred size, so the
        // panel's preferred size follows the toolbar.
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
    }
    
    /**
     * Context name and value id under which getContextValue hands out the mail type.
     */
    public static final String CONTEXT_NAME_MAIL_PANEL = MailBoxPanel.class.getName();
    public static final String VALUE_ID_MAIL_TYPE = "mailType";
    
    /**
     * Mail box types; switchMailBox acts only on these four values, and getContextValue returns
     * one of them.
     */
    public static final int MAIL_TYPE_INBOX = 0;
    public static final int MAIL_TYPE_DRAFT = 1;
    public static final int MAIL_TYPE_SENT = 2;
    public static final int MAIL_TYPE_TRASH = 3;
    
    private static final Log LOG = LogFactory.getLog(MailBoxPanel.class);

    private final ResourceBundle bundle = ResourceBundle.getBundle("start", BundleControl.getAppBundleControl());
    
    private final Enquiry mailEnquiry;
    private final View mailEnquiryView;
    private final ApplicationHome clientApplicationHome;
    
    private final Action refreshAction;
    private final Action inboxAction;
    private final Action draftAction;
    private final Action sentAction;
    private final Action trashAction;
    private final Action newMailAction;
    private final Action deleteMailAction;
    private final Action recallMailAction;
    private final Action viewSourceAction;
    
    /**
     * Current box, changed only by doSwitch; it starts as inbox, matching the preselected inbox
     * button.
     */
    private int mailType = MAIL_TYPE_INBOX;
    
    // Variables declaration - do not modify
    private ButtonGroup buttonGroup;
    private JButton deleteMailButton;
    private JToggleButton draftToggleButton;
    private JToggleButton inboxToggleButton;
    private JButton newMailButton;
    private JButton recallMailButton;
    private JButton refreshButton;
    private JToggleButton sentToggleButton;
    private JToolBar.Separator separator1;
    private JToolBar.Separator separator2;
    private JToolBar.Separator separator3;
    private JToolBar.Separator separator4;
    private JToolBar.Separator separator5;
    private JToolBar toolBar;
    private JToggleButton trashToggleButton;
    private JButton viewSourceButton;
    // End of variables declaration

}
