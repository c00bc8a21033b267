package com.bririren.shell;

import com.bririren.framework.Application;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.ApplicationPool;
import com.bririren.framework.ApplicationPoolListener;
import com.bririren.framework.BundleControl;
import com.bririren.framework.ConfigUtility;
import com.bririren.framework.FileUtility;
import com.bririren.framework.Formatting;
import com.bririren.framework.Notification;
import com.bririren.framework.NotificationCenter;
import com.bririren.framework.NotificationCenterListener;
import com.bririren.framework.UISetting;
import com.bririren.framework.View;
import com.bririren.persistence.LocalPersistence;
import com.bririren.persistence.utl.BusinessUtility;
import com.bririren.pst.entity.EpApp;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbusl.EmailAccountView;
import com.solrolin.epbusl.LocationView;
import com.solrolin.epbusl.PasswordView;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Desktop;
import java.awt.Font;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ResourceBundle;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Implements both listener interfaces itself; postInit registers this instance with
 * ApplicationPool and NotificationCenter, and cleanup removes the ApplicationPool registration.
 */
class MainView extends View implements ApplicationPoolListener, NotificationCenterListener {

    private static final Log LOG = LogFactory.getLog(MainView.class);

    /**
     * Divider width and location restored when leaving full-screen mode; the first divider
     * location is computed separately in postInit and can differ from this value.
     */
    private static final int DEFAULT_DIVIDER_SIZE = 6;
    private static final int DEFAULT_DIVIDER_LOCATION = 325;
    /**
     * Drawn around the branding icon while the pointer is over it; the 2-pixel empty border below
     * has the same insets, so swapping the two never changes the label's size.
     */
    private static final Border PROFILE_FOCUSED_BORDER = BorderFactory.createLineBorder(new Color(0, 162, 232), 2);

    private static final Border PROFILE_EMPTY_BORDER = BorderFactory.createEmptyBorder(2, 2, 2, 2);
    
    /**
     * Card names in homeCardPanel; chooseHomeCard maps each of them to the matching HOME_OPTION
     * index of homeToggleView.
     */
    private static final String HOME_CARD_APPLICATION = "application";
    private static final String HOME_CARD_RECENT = "recent";
    private static final String HOME_CARD_NOTIFICATION = "notification";
    /**
     * Card name under which setupCards registers the welcome label in applicationCardPanel;
     * applicationClosed shows it once no application is left.
     */
    private static final String APPLICATION_CARD_WELCOME = "\b";
    
    /**
     * Wrap the timestamp in the name that generatePreferencesExportName builds.
     */
    private static final String LEFT_P = " (";
    private static final String RIGHT_P = ")";
    
    /**
     * Row indices of profileToggleView, filled with names by loadUserProfile.
     */
    private static final int PROFILE_OPTION_USER = 0;
    private static final int PROFILE_OPTION_LOC = 1;
    private static final int PROFILE_OPTION_ORG = 2;
    
    /**
     * Row indices of homeToggleView, in the same order as the labels and icons passed to it in the
     * constructor.
     */
    private static final int HOME_OPTION_APPLICATION = 0;
    private static final int HOME_OPTION_RECENT = 1;
    private static final int HOME_OPTION_NOTIFICATION = 2;
    
    private final ResourceBundle bundle = ResourceBundle.getBundle("shell", BundleControl.getLibBundleControl());
    /**
     * Maps each open application to its card name in applicationCardPanel. Insertion order serves
     * as recency: applicationOpened removes and re-inserts an already known key to move it to the
     * end, so the last key is the application most recently opened or activated, which
     * doCloseApplication and applicationClosed both read.
     */
    private final LinkedHashMap<Application, String> applicationCardMap = new LinkedHashMap<>();
    private final CardLayout
            homeCardLayout = new CardLayout(),
            applicationCardLayout = new CardLayout();
    private final ApplicationHome clientApplicationHome;
    /**
     * Read once in the constructor; each is true only when its application setting is exactly "Y",
     * and notificationPushed uses it to decide whether a notification of the matching type
     * switches the home card.
     */
    private final boolean notifyMessage, notifyAlert, notifyNote, notifyBulletin;
    
    /**
     * Profile rows and the home toggle; both are built in the constructor and later swapped into
     * the layout in place of their placeholder labels.
     */
    private final ToggleView 
            profileToggleView,
            homeToggleView;
    private final AppView appView;
    private final RecentView recentView;
    private final NotificationView notificationView;
    
    private final AbstractAction
            toggleFullScreenAction,
            closeApplicationAction,
            lockScreenAction,
            switchLocationAction,
            changePasswordAction,
            changeEmailAccountAction,
            restoreAllUIPreferencesAction,
            exportUIPreferencesAction,
            importUIPreferencesAction;
    private final MouseListener userProfileMouseListener;
    private final ListSelectionListener toggleViewListener;
    private final ComponentListener splitPaneSizeListener;
    private MainViewListener mainViewListener;

    /**
     * True while the split pane divider is collapsed; only doToggleFullScreen changes it, and
     * splitPaneSizeListener reads it to keep the collapse after a resize.
     */
    private boolean fullScreen = false;
    /**
     * Overwritten in the constructor from the USERCHANGEPWD setting; only the exact value "Y" adds
     * the change-password item to the profile popup.
     */
    private String userChangePwdSetting = "N";
    
    /**
     * Idle watcher that triggers the autolock; postInit starts it as its final step and cleanup
     * ends it by interrupting it.
     */
    private final Thread timerThread;
    /**
     * Idle time before autolock. The default 1000 * 60 * 60 * 60 is 216,000,000 ms, which is 60
     * hours; updateAutolockInterval may replace it before the timer thread is started.
     */
    private int autolockIntervalInMilliSeconds = 1000 * 60 * 60 * 60;
    /**
     * Written by the timer thread and by doLockScreen on the event thread, and cleared by the
     * unlock handler; volatile so that each thread sees the other's writes. While it is true the
     * timer keeps refreshing the last mouse time, so a second lock is not scheduled.
     */
    private volatile boolean locking = false;
    
    /**
     * Field order matters here: the settings and the autolock interval are read before the timer
     * thread is built, and initComponents must create the Swing fields before postInit uses them.
     * The anonymous listeners refer to component fields that are assigned only by initComponents,
     * which works because their bodies run after construction.
     */
    MainView(ApplicationHome clientApplicationHome) {
        
        this.clientApplicationHome = clientApplicationHome;
        // Four application settings read through the client ApplicationHome; any value other than
        // "Y", including a missing one, turns that notification type's auto-switch off.
        notifyMessage = "Y".equals(BusinessUtility.getAppSetting(this.clientApplicationHome, "NOTIFYINFO"));
        notifyAlert = "Y".equals(BusinessUtility.getAppSetting(this.clientApplicationHome, "NOTIFYALERT"));
        notifyNote = "Y".equals(BusinessUtility.getAppSetting(this.clientApplicationHome, "NOTIFYNOTE"));
        notifyBulletin = "Y".equals(BusinessUtility.getAppSetting(this.clientApplicationHome, "NOTIFYBULLETIN"));
        // Uses the plain setting lookup, not the per-application lookup used for the notification
        // flags above.
        userChangePwdSetting = BusinessUtility.getSetting("USERCHANGEPWD");
        
        // Three rows for user, location and organization, all empty at first; loadUserProfile sets
        // their text during postInit.
        profileToggleView = new ToggleView(
                new Object[]{null, null, null},
                null,
                false,
                false);
        // Labels and icons are given in HOME_OPTION order, which toggleViewListener and
        // chooseHomeCard depend on when translating between row index and card name.
        homeToggleView = new ToggleView(
                new Object[]{bundle.getString("STRING_APPLICATION"), bundle.getString("STRING_RECENT"), bundle.getString("STRING_NOTIFICATION")},
                new Icon[]{new ImageIcon(getClass().getResource("/com/bririren/shell/resource/apps16_3.png")),
                    new ImageIcon(getClass().getResource("/com/bririren/shell/resource/recent16_2.png")),
                    new ImageIcon(getClass().getResource("/com/bririren/shell/resource/notification16.png"))},
                true,
                true);
        // The three home cards; setupCards adds them to homeCardPanel under the HOME_CARD names
        // and cleanup releases each of them.
        appView = new AppView(this.clientApplicationHome);
        recentView = new RecentView(this.clientApplicationHome);
        notificationView = new NotificationView(this.clientApplicationHome);

        // The toolbar actions are disabled or enabled by loadApplicationProfile according to
        // whether an application is showing.
        toggleFullScreenAction = new AbstractAction(bundle.getString("ACTION_TOGGLE_FULL_SCREEN"), new ImageIcon(getClass().getResource("/com/bririren/shell/resource/full16_2.png"))) {
            public void actionPerformed(ActionEvent e) {
                doToggleFullScreen();
            }
        };
        closeApplicationAction = new AbstractAction(bundle.getString("ACTION_CLOSE_APPLICATION"), new ImageIcon(getClass().getResource("/com/bririren/shell/resource/close16_3.png"))) {
            public void actionPerformed(ActionEvent e) {
                doCloseApplication();
            }
        };
        // Passes the user and location as they are at the moment of locking, so the unlock handler
        // can tell whether a different user or location was used to unlock.
        lockScreenAction = new AbstractAction(bundle.getString("ACTION_LOCK_SCREEN"), new ImageIcon(getClass().getResource("/com/bririren/shell/resource/lock16.png"))) {
            public void actionPerformed(ActionEvent e) {
                doLockScreen(
                        MainView.this.clientApplicationHome.getUserId(), 
                        MainView.this.clientApplicationHome.getLocId());
            }
        };
        switchLocationAction = new AbstractAction(bundle.getString("ACTION_SWITCH_LOCATION")) {
            public void actionPerformed(ActionEvent e) {
                doSwitchLocation();
            }
        };
        changePasswordAction = new AbstractAction(bundle.getString("ACTION_CHANGE_PASSWORD"), new ImageIcon(getClass().getResource("/com/bririren/shell/resource/password16.png"))) {
            public void actionPerformed(ActionEvent e) {
                doChangePassword();
            }
        };
        changeEmailAccountAction = new AbstractAction(bundle.getString("ACTION_CHANGE_EMAIL_ACCOUNT")) {
            public void actionPerformed(ActionEvent e) {
                doChangeEmailAccount();
            }
        };
        restoreAllUIPreferencesAction = new AbstractAction(bundle.getString("ACTION_RESTORE_ALL_UI_PREFERENCES")) {
            public void actionPerformed(ActionEvent e) {
                doRestoreAllUIPreferences();
            }
        };
        exportUIPreferencesAction = new AbstractAction(bundle.getString("ACTION_EXPORT_UI_PREFERENCES")) {
            public void actionPerformed(ActionEvent e) {
                // A null file always leads to the file chooser, and true asks for the follow-up
                // prompt after the zip is written.
                doExportUIPreferences(null, true);
            }
        };
        importUIPreferencesAction = new AbstractAction(bundle.getString("ACTION_IMPORT_UI_PREFERENCES")) {
            public void actionPerformed(ActionEvent e) {
                doImportUIPreferences();
            }
        };

        // Highlights the branding icon on hover and opens the profile popup on press.
        userProfileMouseListener = new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent e) {
                brandingIconLabel.setBorder(PROFILE_FOCUSED_BORDER);
            }
            @Override
            public void mouseExited(MouseEvent e) {
                brandingIconLabel.setBorder(PROFILE_EMPTY_BORDER);
            }
            @Override
            public void mousePressed(MouseEvent e) {
                // A new popup is built on each press, so the password item follows the setting
                // held in userChangePwdSetting.
                JPopupMenu popupMenu = new JPopupMenu();
                popupMenu.add(lockScreenAction);
                popupMenu.add(switchLocationAction);
                if ("Y".equals(userChangePwdSetting))
                    popupMenu.add(changePasswordAction);
                popupMenu.add(changeEmailAccountAction);
                popupMenu.add(new JPopupMenu.Separator());
                popupMenu.add(restoreAllUIPreferencesAction);
                popupMenu.add(new JPopupMenu.Separator());
                popupMenu.add(exportUIPreferencesAction);
                popupMenu.add(importUIPreferencesAction);
                // Shows the popup right below the label by using its height as the y offset.
                popupMenu.show(brandingIconLabel, 0, brandingIconLabel.getSize().height);
            }
        };
        
        // Maps the lowest selected row of homeToggleView to a home card; an empty selection gives
        // -1 from getMinSelectionIndex and therefore a null card name.
        toggleViewListener = new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                int index = ((ListSelectionModel) e.getSource()).getMinSelectionIndex();
                chooseHomeCard(
                        HOME_OPTION_APPLICATION == index ? HOME_CARD_APPLICATION : 
                        HOME_OPTION_RECENT == index ? HOME_CARD_RECENT : 
                        HOME_OPTION_NOTIFICATION == index ? HOME_CARD_NOTIFICATION : 
                        null);
            }
        };

        // JSplitPane may move its divider when it is resized, so in full-screen mode the divider
        // location and size are forced back to 0 after every resize.
        splitPaneSizeListener = new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                if (fullScreen) {
                    splitPane.setDividerLocation(0); 
                    splitPane.setDividerSize(0);
                }
            }
        };
        
        // Must run before the timer thread is created and started, because the thread's sleep time
        // and idle check are both derived from this interval.
        updateAutolockInterval();

        // Polls the pointer position on each tick. Movement since the previous sample resets the
        // idle clock, and an unchanged position longer than the interval schedules a screen lock
        // on the event thread.
        timerThread = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    while (true) {
                        // The last point and time live in UISetting rather than in this view, so
                        // the unlock handler in doLockScreen can reset them too.
                        Point lastMousePoint = UISetting.getLastMousePoint();
                        Point currPoint = MouseInfo.getPointerInfo().getLocation();

                        // First sample since startup: record the point and time, with no idle
                        // check yet.
                        if (lastMousePoint == null) {
                            UISetting.setLastMousePoint(currPoint);
                            UISetting.setLastMouseTime(new Date());
                        } else if (lastMousePoint.getX() != currPoint.getX()
                                || lastMousePoint.getY() != currPoint.getY()) {
                            // The pointer moved, so the idle clock restarts at this tick.
                            UISetting.setLastMousePoint(currPoint);
                            UISetting.setLastMouseTime(new Date());
                        } else {
                            // The pointer has not moved; compare the elapsed time since the last
                            // recorded movement with the interval.
                            long now = System.currentTimeMillis();
                            Date lastActionTime = UISetting.getLastMouseTime();
                            // A missing time counts as zero idle time, and the branch below then
                            // stores a fresh time.
                            long span = lastActionTime == null ? 0 : now - lastActionTime.getTime();
                            // While locked the idle clock is kept current, so the screen is not
                            // locked again right after an unlock and no second lock is scheduled
                            // while one is showing.
                            if (lastActionTime == null || locking) {
                                UISetting.setLastMousePoint(currPoint);
                                UISetting.setLastMouseTime(new Date());
                            } else if (span > autolockIntervalInMilliSeconds) {
                                // Set here before invokeLater, so further ticks that run before
                                // the event thread calls doLockScreen do not schedule another
                                // lock.
                                locking = true;
                                // doLockScreen changes the Swing layout, so it is handed to the
                                // event dispatch thread instead of running on this thread.
                                SwingUtilities.invokeLater(new Runnable() {
                                    @Override
                                    public void run() {
                                        doLockScreen(
                                                clientApplicationHome.getUserId(), 
                                                clientApplicationHome.getLocId());
                                    }
                                });
                            }
                        }
                        
                        // One tick is one twentieth of the interval, read anew on each pass; with
                        // a 10-minute interval that is 600,000 / 20 = 30,000 ms, so the lock
                        // appears at most one tick after the idle time is passed. The 60-hour
                        // default gives 3-hour ticks.
                        Thread.sleep(autolockIntervalInMilliSeconds / 20);
                    }
                } catch (Throwable t) {
                    if (t instanceof InterruptedException) {
                        LOG.debug("interrupted");
                    } else {
                        LOG.error("error running timerThread", t);
                    }
                }
            }
            
        });

        // Creates and lays out the Swing components that postInit and the listeners use.
        initComponents();
        // Finishes setup and starts the background work; it must come after initComponents.
        postInit();
        
    }
    
    /**
     * Releases the child views, stops the idle thread and detaches from the ApplicationPool; the
     * card map is cleared so it no longer holds application references.
     */
    public void cleanup() {
        
        profileToggleView.cleanup();
        homeToggleView.cleanup();
        appView.cleanup();
        recentView.cleanup();
        notificationView.cleanup();
        
        timerThread.interrupt();
        applicationCardMap.clear();
        ApplicationPool.getInstance().removeApplicationPoolListener(this);
        
    }
    
    /**
     * Makes the opened application the visible card. An application already known keeps its card
     * name but is moved to the end of the map, which marks it as most recent. A new one gets a
     * card named by its app code plus a number that is not yet in use.
     */
    @Override
    public void applicationOpened(Application openedApplication) {
        
        String cardName;
        // Removing and then putting the same key is what moves it to the end of the LinkedHashMap;
        // a plain put would keep its old position.
        if (applicationCardMap.containsKey(openedApplication)) 
        {
            cardName = applicationCardMap.get(openedApplication);
            applicationCardMap.remove(openedApplication);
            applicationCardMap.put(openedApplication, cardName);
        } 
        else 
        {
            // The new card name starts from the number of open applications with the same app
            // code. Example: with SALES0 and SALES1 open, count is 2 and the new card is SALES2.
            String openedApplicationAppCode = openedApplication.getApplicationHome().getAppCode();
            int count = 0;
            for (Application application : applicationCardMap.keySet())
                if (application.getApplicationHome().getAppCode().equals(openedApplicationAppCode))
                    count++;
            cardName = openedApplicationAppCode + count;
            // Closing can leave gaps that the count no longer matches. Example: SALES0, SALES1 and
            // SALES2 were open and SALES0 closed, so count is 2; SALES2 is taken and the loop
            // moves on to SALES3.
            while (applicationCardMap.containsValue(cardName))
                cardName = openedApplicationAppCode + (++count);
            applicationCardMap.put(openedApplication, cardName);
            // Only new applications are added to the panel; a known one already has its view there
            // under the same name.
            applicationCardPanel.add(openedApplication.getApplicationView(), cardName);
        }
        applicationCardLayout.show(applicationCardPanel, cardName);
        
        // Refreshes the toolbar title and the enabled state of the full-screen and close actions
        // for the application now showing.
        loadApplicationProfile(openedApplication);
        
    }

    /**
     * Removes the closed application's card. If others remain, the most recent of them is
     * activated through the pool; otherwise the welcome card is shown and the toolbar is cleared.
     */
    @Override
    public void applicationClosed(Application closedApplication) {
        
        // Unknown applications are ignored, so a repeated or foreign close event changes nothing.
        if (!applicationCardMap.containsKey(closedApplication))
            return;
        applicationCardMap.remove(closedApplication);
        // The view is removed from the CardLayout as well as from the panel.
        applicationCardLayout.removeLayoutComponent(closedApplication.getApplicationView());
        applicationCardPanel.remove(closedApplication.getApplicationView());

        if (applicationCardMap.isEmpty()) 
        {
            applicationCardLayout.show(applicationCardPanel, APPLICATION_CARD_WELCOME);
            loadApplicationProfile(null);
        } 
        else 
        {
            // The last key is the most recently shown application still open, because
            // applicationOpened moves each shown application to the end.
            Application nextApplication = (Application) applicationCardMap.keySet().toArray()[applicationCardMap.size() - 1];
            // Activation is left to the pool, which calls applicationActivated and so
            // applicationOpened, and that shows the card and loads the profile.
            ApplicationPool.getInstance().activateApplication(nextApplication);
        }
        
    }
    
    /**
     * Activation is handled the same way as opening: an application already in the map gets its
     * card shown and moved to the end.
     */
    @Override
    public void applicationActivated(Application activatedApplication) {
        applicationOpened(activatedApplication);
    }

    /**
     * Badges the notification option with the number of notifications in this push and switches to
     * the notification card when any type present is enabled by its setting.
     */
    @Override
    public void notificationPushed(Notification... notifications) {
        
        // An empty or null push leaves both the badge and the card unchanged.
        if (notifications == null || notifications.length == 0) {
            return;
        }
        
        // The badge counts only this push; for example three notifications give the label text
        // followed by " (3)".
        homeToggleView.setOption(HOME_OPTION_NOTIFICATION, notifications.length == 0 ? bundle.getString("STRING_NOTIFICATION") : bundle.getString("STRING_NOTIFICATION") + " (" + notifications.length + ")");

        boolean hasMessage = false;
        boolean hasAlert = false;
        boolean hasNote = false;
        boolean hasBulletin = false;
        // Types 0 to 3 are matched to the four flags in the same order as they are checked below;
        // other type values still count toward the badge but never switch the card.
        for (Notification notification : notifications) {
            hasMessage |= 0 == notification.getType();
            hasAlert |= 1 == notification.getType();
            hasNote |= 2 == notification.getType();
            hasBulletin |= 3 == notification.getType();

        }

        // Example: a push with one type-1 notification switches the card only when the NOTIFYALERT
        // setting was "Y" at construction.
        if ((hasMessage && notifyMessage) || 
            (hasAlert && notifyAlert) || 
            (hasNote && notifyNote) || 
            (hasBulletin && notifyBulletin))
            chooseHomeCard(HOME_CARD_NOTIFICATION);
        
    }
    
    /**
     * Only one listener is kept; a later call replaces the previous one, and null stops all reset
     * requests.
     */
    public void setMainViewListener(MainViewListener mainViewListener) {
        this.mainViewListener = mainViewListener;
    }
    
    /**
     * Runs once from the constructor after initComponents. It fills in the actions and toggles,
     * sets up the cards, registers with the pool and notification center, loads the profile, opens
     * system applications and finally starts the idle timer.
     */
    private void postInit() {
        
        // Only these two actions are shown on buttons whose text is hidden, so their name becomes
        // the tooltip.
        putActionValues(toggleFullScreenAction);
        putActionValues(closeApplicationAction);
        
        profileToggleView.setCustomizedBackground(false);
        profileToggleView.setRowHeight(22);
        homeToggleView.setRowHeight(25);
        
        applicationTitleLabel.setFont(applicationTitleLabel.getFont().deriveFont(Font.BOLD));
        
        // The first divider location is 320 or a quarter of the screen width, whichever is
        // smaller; a 1024-pixel screen gives 256, a 1920-pixel screen gives 320.
        splitPane.setDividerLocation(Math.min(
                320,
                Toolkit.getDefaultToolkit().getScreenSize().width / 4));
        ((GroupLayout) profilePanel.getLayout()).replace(profileToggleViewPlaceHolder, profileToggleView);
        ((GroupLayout) homePanel.getLayout()).replace(homeToggleViewPlaceHolder, homeToggleView);
        fullScreenToggleButton.setAction(toggleFullScreenAction);
        closeApplicationButton.setAction(closeApplicationAction);

        // Replaces the GroupLayouts that initComponents set on the two card panels with
        // CardLayouts, so it must run before any card is shown.
        setupCards();
        
        // Registered after the card panels are set up, because applicationOpened adds views to
        // applicationCardPanel and shows them through applicationCardLayout.
        ApplicationPool.getInstance().addApplicationPoolListener(this);
        NotificationCenter.getInstance().addNotificationCenterListener(this);
        
        brandingIconLabel.addMouseListener(userProfileMouseListener);
        homeToggleView.addToggleViewListener(toggleViewListener);
        splitPane.addComponentListener(splitPaneSizeListener);
        
        // Starts on the application list card.
        chooseHomeCard(HOME_CARD_APPLICATION);
        
        loadUserProfile();
        // Clears the title and disables the toolbar actions until an application is opened.
        loadApplicationProfile(null);
        
        // Called after the pool listener is registered, so any pool events it causes already reach
        // this view.
        openSystemApps();
        
        // Starts or restarts the refresh thread that feeds the notification center for this
        // ApplicationHome.
        NotificationCenterRefreshThread.restartNotificationCenterRefreshThread(clientApplicationHome);
        
        // A branding icon, when there is one, replaces the default account icon set in
        // initComponents.
        Icon brandingIcon = ShellUtility.getInstance().getBrandingIcon();
        if (brandingIcon != null)
            brandingIconLabel.setIcon(brandingIcon);
        
        // Started last, so the first sample is taken once everything else is ready.
        timerThread.start();
        
    }
    
    /**
     * Copies the action name into both description keys, which Swing uses as the button tooltip.
     */
    private void putActionValues(Action action) {
        
        action.putValue(Action.SHORT_DESCRIPTION, action.getValue(Action.NAME));
        action.putValue(Action.LONG_DESCRIPTION, action.getValue(Action.NAME));
        
    }

    /**
     * Registers the three home views and the welcome label as cards; the welcome label is the only
     * card in applicationCardPanel until an application opens.
     */
    private void setupCards() {
        
        homeCardPanel.setLayout(homeCardLayout);
        homeCardPanel.add(appView, HOME_CARD_APPLICATION);
        homeCardPanel.add(recentView, HOME_CARD_RECENT);
        homeCardPanel.add(notificationView, HOME_CARD_NOTIFICATION);

        applicationCardPanel.setLayout(applicationCardLayout);
        JLabel welcomeLabel = new JLabel(bundle.getString("STRING_WELCOME"));
        welcomeLabel.setHorizontalAlignment(SwingConstants.CENTER);
        welcomeLabel.setForeground(Color.DARK_GRAY);
        // The welcome text is bold and 10 points larger than the label's default font.
        welcomeLabel.setFont(welcomeLabel.getFont().deriveFont(Font.BOLD, 10 + welcomeLabel.getFont().getSize()));
        applicationCardPanel.add(welcomeLabel, APPLICATION_CARD_WELCOME);
        
    }
    
    /**
     * Keeps the toggle selection and the visible home card in step. It is also reached from
     * toggleViewListener once a row is selected, in which case it selects that same row again. A
     * null or unknown card name selects no row.
     */
    private void chooseHomeCard(final String card) {
        
        if (HOME_CARD_APPLICATION.equals(card))
            homeToggleView.setSelectedIndex(HOME_OPTION_APPLICATION);
        else if (HOME_CARD_RECENT.equals(card))
            homeToggleView.setSelectedIndex(HOME_OPTION_RECENT);
        else if (HOME_CARD_NOTIFICATION.equals(card))
            homeToggleView.setSelectedIndex(HOME_OPTION_NOTIFICATION);
        
        homeCardLayout.show(homeCardPanel, card);
        
    }

    /**
     * Puts the user, location and organization names looked up for the client's current IDs into
     * the three profile rows.
     */
    private void loadUserProfile() {

        String userId = clientApplicationHome.getUserId();
        String locId = clientApplicationHome.getLocId();
        String orgId = clientApplicationHome.getOrgId();
        
        String userName = BusinessUtility.getUserName(userId);
        profileToggleView.setOption(PROFILE_OPTION_USER, userName);

        String locName = BusinessUtility.getLocName(orgId, locId);
        profileToggleView.setOption(PROFILE_OPTION_LOC, locName);
        
        String orgName = BusinessUtility.getOrgName(orgId);
        profileToggleView.setOption(PROFILE_OPTION_ORG, orgName);
        
    }
    
    /**
     * Null means no application is showing: the title is cleared and both toolbar actions are
     * disabled. Otherwise the title comes from the application's setting and the close action is
     * disabled for system applications.
     */
    private void loadApplicationProfile(Application application) {

        if (application == null) 
        {
            applicationTitleLabel.setText(null);
            toggleFullScreenAction.setEnabled(false);
            closeApplicationAction.setEnabled(false);
        } 
        else 
        {
            applicationTitleLabel.setText(BusinessUtility.getAppTitle(application.getApplicationHome()));
            toggleFullScreenAction.setEnabled(true);
            // System applications can be shown full-screen but cannot be closed from the toolbar.
            closeApplicationAction.setEnabled(!ShellUtility.getInstance().isSystemApp(application.getApplicationHome().getAppCode()));
        }

    }
    
    /**
     * Opens, in the background, each application whose EP_APP row has SYS_FLG set to 'Y'; these
     * are the ones that loadApplicationProfile keeps from being closed.
     */
    private void openSystemApps() {
        
        // Each result is cast to EpApp below, so the query is expected to return entity rows even
        // though it selects only APP_CODE.
        List<Object> epAppResultList = LocalPersistence.getResultList(
                EpApp.class, 
                "SELECT APP_CODE FROM EP_APP WHERE SYS_FLG = 'Y'", null);
        if (epAppResultList == null || epAppResultList.isEmpty())
            return;
        
        for (Object epApp : epAppResultList) {
            String appCode = ((EpApp) epApp).getAppCode();
            ApplicationPool.getInstance().openApplicationInBackgroud(appCode, clientApplicationHome, null);
        }
        
        // The list is cleared once every application has been passed to the pool.
        epAppResultList.clear();
        
    }
    
    /**
     * Resolves the per-user preference folder as <appConfigFolderPath>/<package name>/user,
     * creating it when it is missing. It returns null when the system property is unset or the
     * folder cannot be created, and both export and import then stop without a message.
     */
    private File getUserFolder() {
        
        String appConfigHolderPath = System.getProperty("appConfigFolderPath");
        if (appConfigHolderPath == null) {
            LOG.debug("appConfigFolderPath not set");
            return null;
        }
        File appConfigFolder = new File(appConfigHolderPath);
        
        File packageFolder = new File(appConfigFolder, ConfigUtility.getPackageName());
        File userFolder = new File(packageFolder, "user");
        
        if (!userFolder.exists()) 
        {
            LOG.debug("user folder does not exist: " + userFolder);
            
            if (userFolder.mkdirs()) 
                LOG.debug("user folder created: " + userFolder);
            else
            {
                LOG.debug("failed creating user folder");
                return null;
            }
        }
        else 
        {
            LOG.debug("user folder: " + userFolder);
        }

        return userFolder;
        
    }
    
    /**
     * Builds a default export file name from the package name and the current time, with two
     * spaces before the parenthesis, e.g. "UI Preferences [pkg]  (<timestamp>)".
     */
    private String generatePreferencesExportName() {
        
        return ("UI Preferences [" + ConfigUtility.getPackageName() + "] ") + 
                LEFT_P + Formatting.getTimestampFormatInstance().format(new Date()) + RIGHT_P;
        
    }

    /**
     * Closes the resource quietly: null is skipped and any error from close is only logged, so it
     * can be used in finally blocks without hiding an earlier failure.
     */
    private void closeResource(Closeable closeable) {
        
        try {
            if (closeable != null)
                closeable.close();
        } catch (Throwable t2) {
            LOG.error("error closing resource", t2);
        }
        
    }

    /**
     * Collapses the divider to give the application panel the whole width, or restores it to the
     * fixed DEFAULT values rather than to the width it had before.
     */
    private void doToggleFullScreen() {
        
        if (fullScreen) 
        {
            splitPane.setDividerLocation(DEFAULT_DIVIDER_LOCATION);
            splitPane.setDividerSize(DEFAULT_DIVIDER_SIZE);
        } 
        else 
        {
            splitPane.setDividerLocation(0);
            splitPane.setDividerSize(0);
        }
        fullScreen = !fullScreen;
        
    }
    
    /**
     * Closes the most recently shown application; applicationClosed then shows the next most
     * recent one or the welcome card.
     */
    private void doCloseApplication() {
        
        if (applicationCardMap.isEmpty())
            return;
        // Same recency rule as in applicationClosed: the last map key is the application on
        // screen.
        Application currentApplication = (Application) applicationCardMap.keySet().toArray()[applicationCardMap.size() - 1];
        ApplicationPool.getInstance().closeApplication(currentApplication, 1);
        
    }

    /**
     * Puts a LockView in place of the split pane in this view's GroupLayout; the unlock handler
     * swaps it back. The method is synchronized and also sets locking, so the timer thread leaves
     * the idle clock alone while the lock is shown.
     */
    private synchronized void doLockScreen(final String userId, final String locId) {
        
        locking = true;
        
        LockView lockView = new LockView(clientApplicationHome);
        LockView.LockViewListener lockViewListener = new LockView.LockViewListener() {

            @Override
            public void unlocked(LockView lockView) {
                
                ((GroupLayout) getLayout()).replace(lockView, splitPane);
                // The lock view is released once it is out of the layout.
                lockView.cleanup();
                
                // Cleared before the idle clock is reset below, so the timer resumes counting from
                // the moment of unlock.
                locking = false;
                
                // Without this fresh point and time the timer would find the old idle span and
                // lock again on its next tick.
                UISetting.setLastMousePoint(MouseInfo.getPointerInfo().getLocation());
                UISetting.setLastMouseTime(new Date());
                
                // Compares the user and location captured when locking with the shared ones after
                // unlock; if either changed, a reset without force is requested. Example: locked
                // as one user and unlocked as another, so the userId check fails and
                // resetRequested(this, false) is called.
                if ((!userId.equals(EpbSharedObjects.getUserId()) || !locId.equals(EpbSharedObjects.getLocId())) && mainViewListener != null)
                    mainViewListener.resetRequested(MainView.this, false);
                
            }
            
        };
        // The listener must be set before the lock view is swapped in, so that an unlock is always
        // handled.
        lockView.setLockViewListener(lockViewListener);
        
        ((GroupLayout) getLayout()).replace(splitPane, lockView);
        
    }

    /**
     * A non-forced reset is requested only when the location dialog reports success; otherwise
     * nothing changes.
     */
    private void doSwitchLocation() {
        
        if (!LocationView.showLocationDialog(
                EpbSharedObjects.getShellFrame(), 
                true))
            return;
        
        if (mainViewListener != null)
            mainViewListener.resetRequested(this, false);
        
    }

    /**
     * Opens the password dialog for the client's user on the shell frame.
     */
    private void doChangePassword() {
        
        PasswordView.showPasswordDialog(
                clientApplicationHome.getUserId(), 
                EpbSharedObjects.getShellFrame());
        
    }

    /**
     * Opens the email account dialog for the client's user on the shell frame.
     */
    private void doChangeEmailAccount() {
        
        EmailAccountView.showEmailAccountDialog(
                clientApplicationHome.getUserId(), 
                EpbSharedObjects.getShellFrame());
        
    }

    /**
     * Asks the user to confirm, then requests the only forced reset in this view.
     */
    private void doRestoreAllUIPreferences() {
        
        int decison = JOptionPane.showConfirmDialog(
                this, 
                bundle.getString("MESSAGE_CONFIRM_RESTORE_ALL_UI_PREFERENCES"), 
                (String) restoreAllUIPreferencesAction.getValue(Action.NAME), 
                JOptionPane.YES_NO_OPTION, 
                JOptionPane.QUESTION_MESSAGE);
        // Any answer other than yes, including closing the dialog, cancels.
        if (JOptionPane.YES_OPTION != decison)
            return;
        
        if (mainViewListener != null)
            mainViewListener.resetRequested(this, true);
        
    }

    /**
     * Zips each entry of the user folder into one file. An existing regular file passed as
     * defaultExportFile is overwritten without asking; otherwise the user picks a new .zip through
     * the file chooser. With prompt set, it then offers to open the containing folder, or shows a
     * plain success message when the desktop cannot open folders.
     */
    private void doExportUIPreferences(
            File defaultExportFile, 
            boolean prompt) {
        
        File userFolder = getUserFolder();
        if (userFolder == null)
            return;
        
        File exportFile;
        // A null, missing or non-file default falls back to the chooser, and a cancelled chooser
        // ends the export with nothing written.
        if (defaultExportFile==null || !defaultExportFile.exists() || !defaultExportFile.isFile())
        {
            File file = FileUtility.chooseFileForCreation(
                generatePreferencesExportName(), 
                ".zip");
            if (file == null)
                return;
            exportFile = file;
        }
        else 
        {
            exportFile = defaultExportFile;
        }
        
        // Files are copied in chunks of up to 1024 bytes.
        byte[] buffer = new byte[1024];
        ZipOutputStream zipOutputStream = null;
        try {
            
            // false means an existing file is truncated, not appended to.
            zipOutputStream = new ZipOutputStream(new FileOutputStream(exportFile, false));
            // Only the folder's direct entries are listed, and each is stored under its bare name,
            // which is the layout that doImportUIPreferences restores.
            for (File userFile : userFolder.listFiles()) {
                LOG.debug("zipping file: " + userFile);
                zipOutputStream.putNextEntry(new ZipEntry(userFile.getName()));

                FileInputStream fileInputStream = new FileInputStream(userFile);
                int length;
                while ((length = fileInputStream.read(buffer)) > 0) {
                    zipOutputStream.write(buffer, 0, length);
                }
                // Each input file is closed before the next entry starts.
                closeResource(fileInputStream);
            }

            if (prompt)
            {
                // Desktop OPEN support decides between offering to open the folder and a plain
                // success message.
                if (Desktop.getDesktop().isSupported(Desktop.Action.OPEN))
                {

                    if (JOptionPane.YES_OPTION == JOptionPane.showConfirmDialog(
                            null, 
                            bundle.getString("MESSAGE_CONFIRM_OPEN_EXPORT_FOLDER"), 
                            (String) exportUIPreferencesAction.getValue(Action.NAME), 
                            JOptionPane.YES_NO_OPTION, 
                            JOptionPane.INFORMATION_MESSAGE))
                    {

                        // Opens the folder that holds the zip, not the zip itself.
                        Desktop.getDesktop().open(exportFile.getParentFile());

                    }

                }
                else 
                {

                    JOptionPane.showMessageDialog(
                            null, 
                            bundle.getString("MESSAGE_EXPORT_SUCCEEDED"), 
                            (String) exportUIPreferencesAction.getValue(Action.NAME), 
                            JOptionPane.INFORMATION_MESSAGE);

                }
            }
            
        } catch (Throwable t) {
            // Any failure is logged only; the user sees no message and the partly written zip is
            // left in place.
            LOG.error("error exporting preferences", t);
        } finally {
            // Closing the zip stream also writes the zip's central directory, so the file is
            // complete only after this.
            closeResource(zipOutputStream);
        }
        
    }

    /**
     * Overwrites files in the user folder with the entries of a chosen zip, after a warning
     * confirmation, then shows a success message and requests a non-forced reset.
     */
    private void doImportUIPreferences() {

        File userFolder = getUserFolder();
        if (userFolder == null)
            return;
        
        // Confirmation comes before the file chooser; declining it or closing the dialog ends the
        // import.
        if (JOptionPane.YES_OPTION != JOptionPane.showConfirmDialog(
                null, 
                bundle.getString("MESSAGE_CONFIRM_IMPORT"), 
                (String) importUIPreferencesAction.getValue(Action.NAME), 
                JOptionPane.YES_NO_OPTION, 
                JOptionPane.WARNING_MESSAGE))
            return;
        
        // A cancelled chooser returns null and ends the import with nothing changed.
        File importFile = FileUtility.chooseFileForOpening(null, ".zip");
        if (importFile == null)
            return;
        LOG.debug("import file: " + importFile);
        
        ZipInputStream zipInputStream = null;
        try {

            byte[] buffer = new byte[1024];
            zipInputStream = new ZipInputStream(new FileInputStream(importFile));
            // The trailing separator makes the prefix test below match only paths inside the
            // folder, not a sibling such as "user2".
            String userFolderPath = userFolder.getCanonicalPath() + File.separator;
            ZipEntry zipEntry;
            // Entries are handled in zip order; a later entry with the same name overwrites an
            // earlier one.
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                String fileName = zipEntry.getName();

                // Example: an entry named "../x" resolves to the package folder, its canonical
                // path lacks the user folder prefix, and the entry is skipped.
                File file = new File(userFolder, fileName);
                // skip entries that would be written outside the user folder
                if (!file.getCanonicalPath().startsWith(userFolderPath)) {
                    LOG.debug("skipping entry outside user folder: " + fileName);
                    continue;
                }
                LOG.debug("unzipping file: " + file);
                // false means any existing file is truncated and replaced.
                FileOutputStream fileOutputStream = new FileOutputStream(file, false);
                try {
                    int length;
                    // ZipInputStream.read returns only the current entry's data and -1 at its end,
                    // so this loop copies exactly one entry.
                    while ((length = zipInputStream.read(buffer)) > 0) {
                        fileOutputStream.write(buffer, 0, length);
                    }
                    fileOutputStream.flush();
                } finally {
                    closeResource(fileOutputStream);
                }
            }
            
            // Reached only when every entry was read without error.
            JOptionPane.showMessageDialog(
                    null, 
                    bundle.getString("MESSAGE_IMPORT_SUCCEEDED"), 
                    (String) importUIPreferencesAction.getValue(Action.NAME), 
                    JOptionPane.INFORMATION_MESSAGE);
            
            // A non-forced reset lets the imported preferences take effect.
            if (mainViewListener != null)
                mainViewListener.resetRequested(this, false);

        } catch (Throwable t) {
            // A failure part way through keeps the files already written; it is logged and the
            // user sees no message.
            LOG.error("error importing preferences", t);
        } finally {
            closeResource(zipInputStream);
        }
        
    }
    
    /**
     * Reads the AUTOLOCK setting as whole minutes and stores it in milliseconds with a floor of 3
     * minutes. Example: "10" gives max(180, 600) * 1000 = 600,000 ms, and "1" gives max(180, 60) *
     * 1000 = 180,000 ms. A blank or non-numeric setting keeps the current value.
     */
    private void updateAutolockInterval() {
        
        try {
            String setting = BusinessUtility.getSetting("AUTOLOCK");
            if (setting == null || setting.trim().isEmpty())
                return;
            try {
                int refreshIntervalInSeconds = Integer.parseInt(setting.trim());
                // Negative and zero values also land on the 3-minute floor, because max picks 180.
                autolockIntervalInMilliSeconds = Math.max(60 * 3, refreshIntervalInSeconds * 60) * 1000;
            } catch (Throwable t) {
                // The finally block still logs whichever interval is in effect after this early
                // return.
                return;
            }
        } finally {
            LOG.debug("autolock interval in seconds: " + (autolockIntervalInMilliSeconds / 1000));
        }
        
    }
    
    /**
     * Creates and lays out every Swing field of this view. The placeholder labels and the
     * GroupLayouts on the two card panels are later replaced by postInit and setupCards, and the
     * title text is overwritten by loadApplicationProfile.
     */
    private void initComponents() {
        splitPane = new JSplitPane();
        homePanel = new JPanel();
        profilePanel = new JPanel();
        iconPanel = new JPanel();
        dummyLabel3 = new JLabel();
        brandingIconLabel = new JLabel();
        dummyLabel4 = new JLabel();
        dummyLabel1 = new JLabel();
        profileToggleViewPlaceHolder = new JLabel();
        dummyLabel2 = new JLabel();
        separator1 = new javax.swing.JSeparator();
        homeToggleViewPlaceHolder = new JLabel();
        separator2 = new javax.swing.JSeparator();
        homeCardPanel = new JPanel();
        applicationPanel = new JPanel();
        applicationToolBar = new JToolBar();
        // 4-pixel fixed gaps at the toolbar's ends and beside the full-screen button.
        filler1 = new javax.swing.Box.Filler(new java.awt.Dimension(4, 0), new java.awt.Dimension(4, 0), new java.awt.Dimension(4, 32767));
        fullScreenToggleButton = new JToggleButton();
        filler2 = new javax.swing.Box.Filler(new java.awt.Dimension(4, 0), new java.awt.Dimension(4, 0), new java.awt.Dimension(4, 32767));
        applicationTitleLabel = new JLabel();
        // Stretches horizontally, pushing the close button to the right end of the toolbar.
        filler3 = new javax.swing.Box.Filler(new java.awt.Dimension(0, 0), new java.awt.Dimension(0, 0), new java.awt.Dimension(32767, 0));
        closeApplicationButton = new JButton();
        filler4 = new javax.swing.Box.Filler(new java.awt.Dimension(4, 0), new java.awt.Dimension(4, 0), new java.awt.Dimension(4, 32767));
        separator3 = new javax.swing.JSeparator();
        applicationCardPanel = new JPanel();

        splitPane.setBorder(null);
        // Replaced in postInit by a value derived from the screen width.
        splitPane.setDividerLocation(320);
        splitPane.setOpaque(false);

        homePanel.setOpaque(false);

        profilePanel.setOpaque(false);

        iconPanel.setOpaque(false);

        brandingIconLabel.setHorizontalAlignment(SwingConstants.CENTER);
        // Default account icon; postInit replaces it when ShellUtility supplies a branding icon.
        brandingIconLabel.setIcon(new ImageIcon(getClass().getResource("/com/bririren/shell/resource/account64.png"))); // NOI18N
        // Same insets as PROFILE_EMPTY_BORDER, so the hover border does not change the label's
        // size.
        brandingIconLabel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));

        // dummyLabel3 and dummyLabel4 grow without limit above and below the branding icon, which
        // keeps it centered vertically.
        GroupLayout iconPanelLayout = new GroupLayout(iconPanel);
        iconPanel.setLayout(iconPanelLayout);
        iconPanelLayout.setHorizontalGroup(
            iconPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(dummyLabel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(dummyLabel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(iconPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(brandingIconLabel)
                .addContainerGap())
        );
        // Vertical order inside iconPanel: spacer, icon, spacer, with unrelated-size gaps between
        // them.
        iconPanelLayout.setVerticalGroup(
            iconPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, iconPanelLayout.createSequentialGroup()
                .addComponent(dummyLabel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(brandingIconLabel)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(dummyLabel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The icon panel sits at its preferred width on the left, and the profile placeholder
        // fills the rest, centered vertically by dummyLabel1 and dummyLabel2.
        GroupLayout profilePanelLayout = new GroupLayout(profilePanel);
        profilePanel.setLayout(profilePanelLayout);
        profilePanelLayout.setHorizontalGroup(
            profilePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(profilePanelLayout.createSequentialGroup()
                .addComponent(iconPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(profilePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(dummyLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(dummyLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(profilePanelLayout.createSequentialGroup()
                        .addComponent(profileToggleViewPlaceHolder, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addContainerGap())))
        );
        profilePanelLayout.setVerticalGroup(
            profilePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(iconPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(profilePanelLayout.createSequentialGroup()
                .addComponent(dummyLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(profileToggleViewPlaceHolder, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(dummyLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        homeCardPanel.setOpaque(false);

        // This layout only sets a preferred size; setupCards replaces it with homeCardLayout.
        GroupLayout homeCardPanelLayout = new GroupLayout(homeCardPanel);
        homeCardPanel.setLayout(homeCardPanelLayout);
        homeCardPanelLayout.setHorizontalGroup(
            homeCardPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 320, Short.MAX_VALUE)
        );
        homeCardPanelLayout.setVerticalGroup(
            homeCardPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 533, Short.MAX_VALUE)
        );

        GroupLayout homePanelLayout = new GroupLayout(homePanel);
        homePanel.setLayout(homePanelLayout);
        homePanelLayout.setHorizontalGroup(
            homePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(separator1, GroupLayout.Alignment.TRAILING)
            .addComponent(homeCardPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(profilePanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(separator2)
            .addComponent(homeToggleViewPlaceHolder, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // Profile, separator, 25-pixel toggle row, separator, then the home cards, which take all
        // remaining height.
        homePanelLayout.setVerticalGroup(
            homePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(homePanelLayout.createSequentialGroup()
                .addComponent(profilePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(separator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(homeToggleViewPlaceHolder, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(separator2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(homeCardPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        splitPane.setLeftComponent(homePanel);

        applicationPanel.setOpaque(false);

        applicationToolBar.setBorder(null);
        applicationToolBar.setFloatable(false);
        applicationToolBar.setRollover(true);
        applicationToolBar.setOpaque(false);
        applicationToolBar.add(filler1);

        fullScreenToggleButton.setIcon(new ImageIcon(getClass().getResource("/com/bririren/shell/resource/full16_2.png")));
        fullScreenToggleButton.setFocusPainted(false);
        fullScreenToggleButton.setFocusable(false);
        fullScreenToggleButton.setHideActionText(true);
        applicationToolBar.add(fullScreenToggleButton);
        applicationToolBar.add(filler2);

        applicationTitleLabel.setText("[APPLICATION TITLE]");
        applicationToolBar.add(applicationTitleLabel);
        applicationToolBar.add(filler3);

        closeApplicationButton.setIcon(new ImageIcon(getClass().getResource("/com/bririren/shell/resource/close16_3.png")));
        closeApplicationButton.setFocusable(false);
        closeApplicationButton.setHideActionText(true);
        closeApplicationButton.setOpaque(false);
        applicationToolBar.add(closeApplicationButton);
        applicationToolBar.add(filler4);

        applicationCardPanel.setOpaque(false);

        // This layout only sets a preferred size; setupCards replaces it with
        // applicationCardLayout.
        GroupLayout applicationCardPanelLayout = new GroupLayout(applicationCardPanel);
        applicationCardPanel.setLayout(applicationCardPanelLayout);
        applicationCardPanelLayout.setHorizontalGroup(
            applicationCardPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 525, Short.MAX_VALUE)
        );
        applicationCardPanelLayout.setVerticalGroup(
            applicationCardPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 625, Short.MAX_VALUE)
        );

        GroupLayout applicationPanelLayout = new GroupLayout(applicationPanel);
        applicationPanel.setLayout(applicationPanelLayout);
        applicationPanelLayout.setHorizontalGroup(
            applicationPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(applicationCardPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(separator3)
            .addComponent(applicationToolBar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // Toolbar and separator at their preferred heights, and the application cards take the
        // rest.
        applicationPanelLayout.setVerticalGroup(
            applicationPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, applicationPanelLayout.createSequentialGroup()
                .addComponent(applicationToolBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(separator3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(applicationCardPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        splitPane.setRightComponent(applicationPanel);

        // The split pane fills this whole view; doLockScreen swaps it with a LockView inside this
        // same layout.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(splitPane)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(splitPane, GroupLayout.Alignment.TRAILING)
        );
    }

    /**
     * Holds one card per open application plus the welcome card, named as recorded in
     * applicationCardMap.
     */
    private JPanel applicationCardPanel;
    private JPanel applicationPanel;
    private JLabel applicationTitleLabel;
    private JToolBar applicationToolBar;
    /**
     * Shows the branding or account icon; mouse presses on it open the profile popup.
     */
    private JLabel brandingIconLabel;
    private JButton closeApplicationButton;
    private JLabel dummyLabel1;
    private JLabel dummyLabel2;
    private JLabel dummyLabel3;
    private JLabel dummyLabel4;
    private Box.Filler filler1;
    private Box.Filler filler2;
    private Box.Filler filler3;
    private Box.Filler filler4;
    private JToggleButton fullScreenToggleButton;
    private JPanel homeCardPanel;
    private JPanel homePanel;
    private JLabel homeToggleViewPlaceHolder;
    private JPanel iconPanel;
    private JPanel profilePanel;
    private JLabel profileToggleViewPlaceHolder;
    private JSeparator separator1;
    private JSeparator separator2;
    private JSeparator separator3;
    /**
     * Collapsed in full-screen mode and replaced by a LockView while the screen is locked.
     */
    private JSplitPane splitPane;

    /**
     * Receives reset requests from this view: forced only from the restore-all-preferences action,
     * and not forced after a location switch, an import, or an unlock by a different user or
     * location.
     */
    interface MainViewListener {
        
        /**
         * Requests a reset of the application.
         * @param mainView the sender of the request
         * @param forceReset whether the reset is forced
         */
        void resetRequested(MainView mainView, boolean forceReset);
        
    }
}
