/*
 * Hosts a small control panel with an arrange-windows button and a status label, and owns two
 * frames that show a MainView and its second view. The constructor builds the button action and a
 * polling thread, lays out the panel, then postInit binds the action and starts the thread. On
 * self-service machines the button is clicked at once, so the frames appear without user input.
 * The thread asks ZposBussinessUtility.online() once a second and hands each result to the event
 * thread to restyle the label. cleanup disposes both frames, cleans the main view if one was
 * built, and stops the loop through a shared flag plus an interrupt.
 */
package com.bririren.app.zpos;

import com.bririren.app.zpos.utl.ZposBussinessUtility;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.BundleControl;
import com.bririren.framework.View;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ZPOSView extends View {

    @Override
    public void cleanup() {
        // Each frame is disposed before its children are removed. getMainView(false) is used so
        // that cleanup never builds a MainView that arrangeWindows had not already created.
        mainFrame.dispose();
        mainFrame.removeAll();
        secondFrame.dispose();
        secondFrame.removeAll();
        View mainView = getMainView(false);
        if (mainView != null) {
            mainView.cleanup();
        }
        // Done last, so the polling loop ends whether it is in its one-second sleep, where the
        // interrupt throws, or about to test the flag again.
        scheduleExitAndInterruptTimerThread();
    }

    /**
     * Must run after initComponents, because the button it binds is created there.
     */
    private void postInit() {
        arrangeWindowsButton.setAction(arrangeWindowsAction);
        // Started from inside the constructor, so the label begins updating as soon as the view
        // exists; the runnable uses messageLabel, which initComponents has already assigned.
        timerThread.start();
        if (ZposBussinessUtility.selfserviceMachine()) {
            arrangeWindowsButton.requestFocusInWindow();
            // doClick fires the action on the calling thread, so on self-service machines
            // arrangeWindows runs synchronously inside the constructor.
            arrangeWindowsButton.doClick();
        }
    }

    /**
     * Safe to run again: the component-count checks give each frame its content only once, while
     * the placement below is redone on every run.
     */
    private void arrangeWindows() {
        MainView mainView = getMainView(true);
        if (mainFrame.getContentPane().getComponentCount() == 0) {
            mainFrame.getContentPane().add(mainView);
            // With DO_NOTHING_ON_CLOSE the window's close button neither hides nor disposes the
            // frame; the frames go away only through cleanup.
            mainFrame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        }
        if (secondFrame.getContentPane().getComponentCount() == 0) {
            secondFrame.getContentPane().add(mainView.getSecondView());
            secondFrame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        }
        GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
        // Exactly two screens: the main frame is maximized on the default device and the second
        // frame on the other one. Any other count, such as one or three, falls back to packed
        // windows both centered on the primary screen.
        if (env.getScreenDevices().length == 2) {
            for (GraphicsDevice device : env.getScreenDevices()) {
                if (device == env.getDefaultScreenDevice()) {
                     // setUndecorated is only allowed while a frame is not displayable, so
                     // decorations are removed only on the first arrangement.
                     if (!mainFrame.isDisplayable()) {
                         mainFrame.setUndecorated(true);
                     }
                     mainFrame.setLocation(0, 0);
                     mainFrame.setExtendedState(Frame.MAXIMIZED_BOTH);
                } else {
                    // set secondview to a second screen
                    if (!secondFrame.isDisplayable()) {
                        secondFrame.setUndecorated(true);
                    }
                    // Offsetting x by the default screen's width puts the frame just past that
                    // screen, e.g. with a 1920-pixel-wide primary screen the frame starts at
                    // x=1920; this reaches the second screen when it sits to the right of the
                    // default one.
                    secondFrame.setLocation(env.getDefaultScreenDevice().getDefaultConfiguration().getBounds().width, 0);
                    secondFrame.setExtendedState(Frame.MAXIMIZED_BOTH);
                }
            }
        } else {
            // main frame part
            mainFrame.pack();
            // A null argument centers the frame on the screen.
            mainFrame.setLocationRelativeTo(null);
            // the second frame part
            secondFrame.pack();
            secondFrame.setLocationRelativeTo(null);
        }
        secondFrame.setVisible(true);
        mainFrame.setVisible(true);
    }

    /**
     * Picks the bundle's online or offline text; the StringBuilder only wraps that single string.
     */
    private String getMessage(boolean online) {
        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(online ? bundle.getString("STRING_ONLINE") : bundle.getString("STRING_OFFLINE"));
        return stringBuilder.toString();
    }

    /**
     * Called from cleanup while the polling thread reads the flag; the interrupt ends the sleep at
     * once, so the thread stops without waiting out the rest of the second.
     */
    private void scheduleExitAndInterruptTimerThread() {
        _exitScheduled = true;
        timerThread.interrupt();
    }

    private boolean exitScheduled() {
        return _exitScheduled;
    }

    /**
     * Lazily creates the single MainView. With createIfNotExist false it returns null if
     * arrangeWindows has never run.
     */
    private MainView getMainView(boolean createIfNotExist) {
        if (_mainView == null && createIfNotExist) {
            _mainView = new MainView(applicationHome);
        }
        return _mainView;
    }

    private static final Log LOG = LogFactory.getLog(ZPOSView.class);
    /**
     * Supplies the action name and the online/offline texts, loaded through the application's
     * bundle control.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("zpos", BundleControl.getAppBundleControl());
    private final ApplicationHome applicationHome;
    private final AbstractAction arrangeWindowsAction;
    private final JFrame mainFrame = new JFrame();
    private final JFrame secondFrame = new JFrame();
    private final Thread timerThread;
    /**
     * Written by cleanup and read in the polling thread's loop condition.
     */
    private boolean _exitScheduled = false;
    private MainView _mainView;

    private JButton arrangeWindowsButton;
    private JLabel messageLabel;

    /**
     * Order matters: the action and the thread must exist before postInit, which binds the one and
     * starts the other.
     */
    public ZPOSView(final ApplicationHome applicationHome) {
        this.applicationHome = applicationHome;
        this.arrangeWindowsAction = new AbstractAction(bundle.getString("ACTION_ARRANGE_WINDOWS")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                arrangeWindows();
            }
        };
        this.timerThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (!exitScheduled()) {
                        // Read into a final local so the queued runnable shows the value from this
                        // pass even if later passes read another one.
                        final boolean online = ZposBussinessUtility.online(); 
                        // Swing components must be changed on the event dispatch thread, so the
                        // label update is queued there rather than done on the timer thread.
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                messageLabel.setText(getMessage(online));
                                messageLabel.setForeground(online ? Color.BLACK : Color.RED);
                            }
                        });
                        Thread.sleep(1000L);
                    }
                } catch (Throwable t) {
                    // An interrupt during the sleep is the normal way the loop ends and is logged
                    // at debug level; any other throwable also ends the thread but is logged as an
                    // error.
                    if (t instanceof InterruptedException) {
                        LOG.debug("timer thread interrupted");
                    } else {
                        LOG.error("error in timer thread", t);
                    }
                } finally {
                    LOG.debug("timer thread terminated");
                }
            }
        });
        initComponents();
        postInit();
    }

    private void initComponents() {
        arrangeWindowsButton = new JButton();
        messageLabel = new JLabel();
        // Placeholder text; setAction in postInit replaces it with the action's bundle name.
        arrangeWindowsButton.setText("Arrange Windows");
        messageLabel.setText("-");
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(arrangeWindowsButton)
                .addGap(0, 235, Short.MAX_VALUE))
                .addComponent(messageLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
                );
        layout.setVerticalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(arrangeWindowsButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(messageLabel)
                .addContainerGap(224, Short.MAX_VALUE))
                );
        // Gives the button and the label the same height.
        layout.linkSize(SwingConstants.VERTICAL, new Component[] { arrangeWindowsButton, messageLabel });
    }
}
