package com.bririren.start;

import com.bririren.beans.Todo;
import com.bririren.framework.BundleControl;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.EnquiryViewBuilder;
import com.bririren.framework.Notification;
import com.bririren.framework.View;
import com.bririren.pst.entity.Bulletin;
import com.bririren.pst.entity.EpMail;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class StartView extends View {

    /**
     * Keys under which the views are registered in the CardLayout and which showCard receives.
     */
    public static final String CARD_TODO = "todo";
    public static final String CARD_MAIL = "mail";
    public static final String CARD_BULLETIN = "bulletin";

    /**
     * Action map key that links the Ctrl+Q keystroke to forceMessageAction in postInit.
     */
    private static final String ACTION_KEY_CTRL_Q = "CTRL+Q";
    private static final Log LOG = LogFactory.getLog(StartView.class);

    private final ResourceBundle bundle = ResourceBundle.getBundle("start", BundleControl.getAppBundleControl());
    /**
     * Views added through addInfoCard, tracked so that cleanup and background changes reach them
     * too.
     */
    private final List<View> infoViews = new ArrayList<View>();
    private final View todoEnquiryView;
    private final View epMailEnquiryView;
    private final View bulletinEnquiryView;
    private final MailBoxPanel mailBoxPanel;
    private final TodoPanel todoPanel;
    private final CardLayout cardLayout = new CardLayout();
    private final Action showTodoAction;
    private final Action showMailAction;
    private final Action showBulletinAction;
    private final Action forceMessageAction;
    /**
     * Created in initComponents and null before it runs; addInfoCard relies on toolBar,
     * buttonGroup, cardPanel and filler3 being set.
     */
    private JToggleButton bulletinToggleButton;
    private ButtonGroup buttonGroup;
    private JPanel cardPanel;
    private Box.Filler filler1;
    private Box.Filler filler2;
    private Box.Filler filler3;
    private JToggleButton mailToggleButton;
    private JSeparator separator;
    private JToggleButton todoToggleButton;
    private JToolBar toolBar;

    @Override
    public void cleanup() {
        // The three fixed views are cleaned but kept; info views are cleaned and dropped from the
        // list, so later background changes no longer reach them even though they stay in
        // cardPanel.
        todoEnquiryView.cleanup();
        epMailEnquiryView.cleanup();
        bulletinEnquiryView.cleanup();
        for (View infoView: infoViews) {
            infoView.cleanup();
        }
        infoViews.clear();
    }

    @Override
    public void setPreferredBackground(Color preferredBackground) {
        // Applies the colour to this panel first, then to every contained view so all cards match.
        super.setPreferredBackground(preferredBackground);
        todoEnquiryView.setPreferredBackground(preferredBackground);
        epMailEnquiryView.setPreferredBackground(preferredBackground);
        bulletinEnquiryView.setPreferredBackground(preferredBackground);
        for (View infoView: infoViews) {
            infoView.setPreferredBackground(preferredBackground);
        }
    }

    public void resolveNotification(Notification notification) {
        Object userObject = notification.getUserObject();
        final String card;
        final JToggleButton toggleButton;
        if (userObject instanceof Todo) {
            card = CARD_TODO;
            toggleButton = todoToggleButton;
            todoPanel.switchType(TodoPanel.TODO_TYPE_MINE);
        } else if (userObject instanceof EpMail) {
            card = CARD_MAIL;
            toggleButton = mailToggleButton;
            mailBoxPanel.switchMailBox(MailBoxPanel.MAIL_TYPE_INBOX);
        } else if (userObject instanceof Bulletin) {
            card = CARD_BULLETIN;
            toggleButton = bulletinToggleButton;
            // Builds a single criterion recKey = the bulletin's key, clears any generic search on
            // the view, then queries with it so the card lists that bulletin.
            Set<CriteriaItem> preloadedCriteriaItems = new HashSet<CriteriaItem>();
            CriteriaItem criteriaItem = new CriteriaItem("recKey", BigDecimal.class);
            criteriaItem.setKeyWord("=");
            criteriaItem.setValue(((Bulletin) userObject).getRecKey());
            preloadedCriteriaItems.add(criteriaItem);
            EnquiryViewBuilder.resetGenericSearch(bulletinEnquiryView);
            EnquiryViewBuilder.queryWithPreloaded(bulletinEnquiryView, preloadedCriteriaItems);
        } else {
            // Unrecognised user objects are only logged; the shown card and the selected button
            // stay unchanged.
            LOG.debug("user object not catered: " + userObject);
            return;
        }

        // showCard does not touch the toolbar, so the matching button is selected here; the
        // ButtonGroup then deselects the others.
        toggleButton.setSelected(true);
        showCard(card);
    }

    /**
     * Appends a spacer sized like filler3 and a toggle button in the shared group, then registers
     * infoView in the card panel with infoName as its card key.
     */
    public void addInfoCard(final String infoName, Icon infoIcon, final Action callbackAction, View infoView) {
        Box.Filler filler = new Box.Filler(
            filler3.getMinimumSize(),
            filler3.getPreferredSize(),
            filler3.getMaximumSize());
        toolBar.add(filler);

        Action showInfoAction = new AbstractAction(infoName, infoIcon) {

            @Override
            public void actionPerformed(ActionEvent e) {
                showCard(infoName);
                // The callback runs after the card is shown, and only when it is given and
                // enabled; a null callback only switches cards.
                if ((callbackAction != null) && callbackAction.isEnabled()) {
                    callbackAction.actionPerformed(e);
                }
            }

        };
        JToggleButton toggleButton = new JToggleButton(showInfoAction);
        toggleButton.setFocusPainted(false);
        toggleButton.setFocusable(false);
        toolBar.add(toggleButton);

        buttonGroup.add(toggleButton);

        cardPanel.add(infoView, infoName);
        infoViews.add(infoView);
    }

    private void postInit() {
        // The actions replace the text and icon set in initComponents with the bundle texts and
        // the actions' icons.
        todoToggleButton.setAction(showTodoAction);
        mailToggleButton.setAction(showMailAction);
        bulletinToggleButton.setAction(showBulletinAction);

        // Replaces the GroupLayout from initComponents; this must come before the adds below,
        // because CardLayout only records a card name when the view is added while it is the
        // layout.
        cardPanel.setLayout(cardLayout);
        cardPanel.add(todoEnquiryView, CARD_TODO);
        cardPanel.add(epMailEnquiryView, CARD_MAIL);
        cardPanel.add(bulletinEnquiryView, CARD_BULLETIN);
        showCard(CARD_TODO);

        getActionMap().put(ACTION_KEY_CTRL_Q, forceMessageAction);
        // WHEN_IN_FOCUSED_WINDOW makes Ctrl+Q work whenever the window holding this panel has
        // focus, not only when the panel itself does.
        getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_Q, InputEvent.CTRL_MASK), ACTION_KEY_CTRL_Q);
    }

    private void showCard(String card) {
        cardLayout.show(cardPanel, card);
    }

    /**
     * The bundle field is initialised before this body runs, so the action labels can be read
     * here. The actions must exist before postInit, and initComponents must run before postInit,
     * which uses the buttons and cardPanel.
     */
    StartView(View todoEnquiryView, View epMailEnquiryView, View bulletinEnquiryView, MailBoxPanel mailBoxPanel, TodoPanel todoPanel, Action forceMessageAction) {
        this.todoEnquiryView = todoEnquiryView;
        this.epMailEnquiryView = epMailEnquiryView;
        this.bulletinEnquiryView = bulletinEnquiryView;
        this.mailBoxPanel = mailBoxPanel;
        this.todoPanel = todoPanel;
        showTodoAction = new AbstractAction(
            bundle.getString("ACTION_SHOW_TODO"),
            new ImageIcon(getClass().getResource("/com/bririren/start/resource/todo16_2.png"))) {

            @Override
            public void actionPerformed(ActionEvent e) {
                showCard(CARD_TODO);
            }

        };
        showMailAction = new AbstractAction(
            bundle.getString("ACTION_SHOW_MAIL"),
            new ImageIcon(getClass().getResource("/com/bririren/start/resource/email16.png"))) {

            @Override
            public void actionPerformed(ActionEvent e) {
                showCard(CARD_MAIL);
            }

        };
        showBulletinAction = new AbstractAction(
            bundle.getString("ACTION_SHOW_BULLETIN"),
            new ImageIcon(getClass().getResource("/com/bririren/start/resource/bulletin16.png"))) {

            @Override
            public void actionPerformed(ActionEvent e) {
                showCard(CARD_BULLETIN);
            }

        };
        this.forceMessageAction = forceMessageAction;

        initComponents();
        postInit();
    }

    /**
     * Lays out the toolbar, with each button non-focusable so clicking it does not take keyboard
     * focus from the card content, and places the separator and card panel below it.
     */
    private void initComponents() {
        buttonGroup = new ButtonGroup();
        toolBar = new JToolBar();
        // Spacer fixed at 4 px wide that may stretch vertically up to 32767.
        filler1 = new Box.Filler(new Dimension(4, 0), new Dimension(4, 0), new Dimension(4, 32767));
        todoToggleButton = new JToggleButton();
        filler2 = new Box.Filler(new Dimension(4, 0), new Dimension(4, 0), new Dimension(4, 32767));
        mailToggleButton = new JToggleButton();
        filler3 = new Box.Filler(new Dimension(4, 0), new Dimension(4, 0), new Dimension(4, 32767));
        bulletinToggleButton = new JToggleButton();
        separator = new JSeparator();
        cardPanel = new JPanel();

        toolBar.setBorder(null);
        toolBar.setFloatable(false);
        toolBar.setRollover(true);
        toolBar.setFocusable(false);
        toolBar.setOpaque(false);
        toolBar.add(filler1);

        buttonGroup.add(todoToggleButton);
        todoToggleButton.setIcon(new ImageIcon(getClass().getResource("/com/bririren/start/resource/todo16_2.png"))); // NOI18N
        todoToggleButton.setSelected(true);
        todoToggleButton.setText("Todo List");
        todoToggleButton.setFocusPainted(false);
        todoToggleButton.setFocusable(false);
        toolBar.add(todoToggleButton);
        toolBar.add(filler2);

        buttonGroup.add(mailToggleButton);
        mailToggleButton.setIcon(new ImageIcon(getClass().getResource("/com/bririren/start/resource/email16.png"))); // NOI18N
        mailToggleButton.setText("Internal Mail");
        mailToggleButton.setFocusPainted(false);
        mailToggleButton.setFocusable(false);
        toolBar.add(mailToggleButton);
        toolBar.add(filler3);

        buttonGroup.add(bulletinToggleButton);
        bulletinToggleButton.setIcon(new ImageIcon(getClass().getResource("/com/bririren/start/resource/bulletin16.png"))); // NOI18N
        bulletinToggleButton.setText("Bulletin Board");
        bulletinToggleButton.setFocusPainted(false);
        bulletinToggleButton.setFocusable(false);
        toolBar.add(bulletinToggleButton);

        // Placeholder layout with a preferred height of 626; postInit replaces it with the
        // CardLayout.
        GroupLayout cardPanelLayout = new GroupLayout(cardPanel);
        cardPanel.setLayout(cardPanelLayout);
        cardPanelLayout.setHorizontalGroup(
            cardPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, 32767)
        );
        cardPanelLayout.setVerticalGroup(
            cardPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 626, 32767)
        );

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(toolBar, -1, 800, 32767)
            .addComponent(separator, GroupLayout.Alignment.TRAILING)
			.addComponent(cardPanel, -1, -1, 32767)
        );
        // Stacks toolbar, separator and card panel with zero gaps; the first two keep their
        // preferred height and the card panel takes the remaining space.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(toolBar, -2, -1, -2)
                .addGap(0, 0, 0)
                .addComponent(separator, -2, -1, -2)
                .addGap(0, 0, 0)
				.addComponent(cardPanel, -1, -1, 32767)
            )
        );
    }

}
