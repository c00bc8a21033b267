/*
 * Keeps one process-wide pool of open applications in opening order and tells registered listeners
 * when one opens, closes or is activated. Opening checks the maxOpenApps limit, builds on a worker
 * thread through the ApplicationBuilder class named by a system property, then pools the
 * application, hands it the optional value context and fires the opened event. Closing asks first
 * only under CLOSE_CONDITION_ASK with uncommitted changes. The set is shared with background
 * threads, so iteration holds its lock or uses a toArray snapshot.
 */
package com.bririren.framework;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class ApplicationPool {

    private static final Log LOG = LogFactory.getLog(ApplicationPool.class);
    private static final ApplicationPool INSTANCE = new ApplicationPool();

    public static synchronized ApplicationPool getInstance() {
        return INSTANCE;
    }

    /**
     * Force-closes every pooled application without asking, empties the pool and drops all
     * listeners, firing no closed events.
     */
    public static synchronized void cleanup() {
        if(INSTANCE == null) {
            return;
        }
        // Iterating a synchronized set needs its lock held; a background open's add waits until
        // this block ends.
        synchronized(INSTANCE.pooledApplications) {
            for(Application pooledApplication: INSTANCE.pooledApplications) {
                pooledApplication.close(Application.CLOSE_CONDITION_FORCE);
            }
            INSTANCE.pooledApplications.clear();
        }
        INSTANCE.applicationPoolListeners.clear();
    }

    /**
     * The limit is read on each open, so a change applies to the next one; 0 or less refuses every
     * open.
     */
    public static void setMaxOpenApps(int maxOpenApps) {
        ApplicationPool.maxOpenApps = maxOpenApps;
    }
    private static final int DIALOG_WIDTH = 200;
    private static final int DIALOG_HEIGHT = 25;
    private final ResourceBundle bundle;
    private final List<ApplicationPoolListener> applicationPoolListeners = new ArrayList<ApplicationPoolListener>();
    /**
     * Background opens add to the pool from their own threads, so every access is synchronized on
     * the set.
     */
    private final Set<Application> pooledApplications = Collections.synchronizedSet(new LinkedHashSet<Application>());
    private static int maxOpenApps = 10;
    /**
     * Names a system property whose value must be the fully qualified name of an
     * ApplicationBuilder subclass with a public no-argument constructor.
     */
    public static final String APPLICATION_BUILDER_CLASS_NAME = "applicationBuilderClassName";

    private ApplicationPool() {
        bundle = BundleGetter.getBundle();
    }

    public final void addApplicationPoolListener(ApplicationPoolListener applicationPoolListener) {
        applicationPoolListeners.add(applicationPoolListener);
    }

    public final void removeApplicationPoolListener(ApplicationPoolListener applicationPoolListener) {
        applicationPoolListeners.remove(applicationPoolListener);
    }

    /**
     * Returns at once after the limit check; a missing builder or a null application ends the
     * worker with no event.
     */
    public final void openApplicationInBackgroud(final String appCode, final ApplicationHome applicationHome, final ValueContext valueContext) {
        if(!checkSize()) {
            return;
        }
        // Building, pooling and the action run on this new thread, not the caller's; the opened
        // event runs on the event thread, as openApplication's does. The caller gets no result.
        new Thread(new Runnable() {

            @Override
            public void run() {
                ApplicationBuilder applicationBuilder = getApplicationBuilder();
                if(applicationBuilder != null) {
                    Application application = applicationBuilder.buildApplication(appCode, applicationHome, false);
                    if(application == null) {
                        LOG.debug("no application instance created");
                        return;
                    }
                    pooledApplications.add(application);
                    if(valueContext != null) {
                        application.action(valueContext);
                    }
                    // Posted rather than called, so listeners get the event on the event thread,
                    // only after add and action are done.
                    EventQueue.invokeLater(new Runnable() {

                        @Override
                        public void run() {
                            fireApplicationOpened(application);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Blocks the caller behind the modal dialog until building ends, then returns the pooled
     * application, or null when the limit is reached or nothing was built.
     */
    public final Application openApplication(String appCode, ApplicationHome applicationHome, ValueContext valueContext) {
        if(!checkSize()) {
            return null;
        }
        final JDialog progressDialog = createProgressDialog(bundle.getString("STRING_PREPARING_APPLICATION"));
        // A one-element array lets the worker hand back its result, as the anonymous class may
        // only capture final locals.
        final Application[] applications = new Application[1];
        final Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    ApplicationBuilder applicationBuilder = getApplicationBuilder();
                    applications[0] = applicationBuilder == null ? null : applicationBuilder.buildApplication(appCode, applicationHome, false);
                } finally {
                    progressDialog.dispose();
                }
            }
        });
        // Starting the worker only once the dialog is open keeps dispose from running before
        // setVisible, which would leave the modal dialog up with nothing to close it.
        progressDialog.addWindowListener(new WindowAdapter() {

            @Override
            public void windowOpened(WindowEvent e) {
                thread.start();
            }
        });
        progressDialog.setVisible(true);
        Application application = applications[0];
        if(application == null) {
            LOG.debug("no application instance created");
            return null;
        }
        pooledApplications.add(application);
        if(valueContext != null) {
            application.action(valueContext);
        }
        fireApplicationOpened(application);
        return application;
    }

    /**
     * The close result is only logged: removal and the closed event follow whether close reports
     * fine, error or another value.
     */
    public void closeApplication(Application application, int closeCondition) {
        // FORCE, or no uncommitted changes, closes without a dialog; any answer but Yes, including
        // dismissing the dialog, cancels.
        if(Application.CLOSE_CONDITION_ASK == closeCondition && application.hasUncommittedChanges()) {
            int i = JOptionPane.showConfirmDialog(
                    null,
                    bundle.getString("MESSAGE_CONFIRM_EXIT_APPLICATION"),
                    bundle.getString("STRING_EXIT_APPLICATION"),
                    JOptionPane.YES_NO_OPTION);
            if(i != JOptionPane.YES_OPTION) {
                return;
            }
        }
        int closeResult = application.close(closeCondition);
        // False for an application that was never pooled, such as one from getCreatorApplication;
        // the closed event still fires.
        boolean removed = pooledApplications.remove(application);
        fireApplicationClosed(application);
        LOG.debug("application closed: " + closeResult + (Application.CLOSE_RESULT_FINE == closeResult ? " (fine)" : (Application.CLOSE_RESULT_ERROR == closeResult ? " (error)" : " (unknown)")) + (removed ? " [and removed from pool]" : " [but not removed from pool]"));
    }

    /**
     * Force-closes every pooled application with this code without asking; listeners are notified
     * while the set's lock is held.
     */
    public void closeApplications(String appCode) {
        synchronized(pooledApplications) {
            for(Iterator<Application> iterator = pooledApplications.iterator(); iterator.hasNext();) {
                Application application = iterator.next();
                if(application.getApplicationHome().getAppCode().equals(appCode)) {
                    application.close(Application.CLOSE_CONDITION_FORCE);
                    iterator.remove();
                    fireApplicationClosed(application);
                }
            }
        }
    }

    public ValueContext activateApplication(String appCode) {
        return activateApplication(appCode, null);
    }

    /**
     * Returns the chosen application's action response and fires the activated event, or returns
     * null with no event when no pooled application has this code.
     */
    public ValueContext activateApplication(String appCode, ValueContext valueContext) {
        Application targetApplication = null;
        // toArray on the synchronized set takes its lock once, so the scan below runs on a
        // snapshot without holding it.
        Application[] applications = pooledApplications.toArray(new Application[0]);
        // Scanning from the end picks the latest opened: with A1 then A2 pooled under code A, A2
        // is chosen.
        for(int i = applications.length - 1; i >= 0; i--) {
            Application application = applications[i];
            if(application.getApplicationHome().getAppCode().equals(appCode)) {
                targetApplication = application;
                break;
            }
        }
        Arrays.fill(applications, null);
        if(targetApplication == null) {
            return null;
        }
        // valueContext is passed even when null, unlike the open paths, which skip action then.
        ValueContext response = targetApplication.action(valueContext);
        this.activateApplication(targetApplication);
        return response;
    }

    public void activateApplication(Application application) {
        fireApplicationActivated(application);
    }

    public boolean containsApplication(String appCode) {
        synchronized(pooledApplications) {
            for(Application pooledApplication: pooledApplications) {
                if(pooledApplication.getApplicationHome().getAppCode().equals(appCode)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same dialog and worker as openApplication but in creator mode, with no limit check, no
     * pooling and no opened event.
     */
    Application getCreatorApplication(final String appCode, final ApplicationHome applicationHome, ValueContext valueContext) {
        final JDialog progressDialog = createProgressDialog(bundle.getString("STRING_PREPARING_APPLICATION"));
        final Application[] applications = new Application[1];
        final Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    ApplicationBuilder applicationBuilder = getApplicationBuilder();
                    applications[0] = applicationBuilder == null ? null : applicationBuilder.buildApplication(appCode, applicationHome, true);
                } finally {
                    progressDialog.dispose();
                }
            }
        });
        progressDialog.addWindowListener(new WindowAdapter() {

            @Override
            public void windowOpened(WindowEvent e) {
                thread.start();
            }
        });
        progressDialog.setVisible(true);
        Application application = applications[0];
        if(application == null) {
            LOG.debug("no application instance created");
            return null;
        }
        if(valueContext != null) {
            application.action(valueContext);
        }
        return application;
    }

    /**
     * Refuses once the pool has reached the limit: with maxOpenApps 10 and ten pooled, the
     * eleventh open shows an information dialog and returns false.
     */
    private boolean checkSize() {
        if(pooledApplications.size() >= maxOpenApps) {
            JOptionPane.showMessageDialog(
                    null,
                    bundle.getString("MESSAGE_CLOSE_APPS_AND_TRY_AGAIN"),
                    bundle.getString("STRING_MAX_OPEN_APPS_REACHED"),
                    JOptionPane.INFORMATION_MESSAGE);
            return false;
        }
        return true;
    }

    /**
     * Makes a new builder per call; an unset property, unknown class or non-ApplicationBuilder
     * class throws, is logged and gives null.
     */
    private ApplicationBuilder getApplicationBuilder() {
        try {
            Class<?> applicationBuilderClass = Class.forName(System.getProperty(APPLICATION_BUILDER_CLASS_NAME));
            return (ApplicationBuilder) applicationBuilderClass.newInstance();
        } catch(Exception ex) {
            LOG.error("error getting application builder", ex);
            return null;
        }
    }

    /**
     * Modal, ownerless and centered; DO_NOTHING_ON_CLOSE stops the user from closing it, so only
     * the worker's dispose ends the caller's wait.
     */
    private JDialog createProgressDialog(String title) {
        JProgressBar progressBar = new JProgressBar();
        progressBar.setPreferredSize(new Dimension(DIALOG_WIDTH, DIALOG_HEIGHT));
        progressBar.setIndeterminate(true);
        JDialog progressDialog = new JDialog((Frame) null, title, true);
        progressDialog.getContentPane().add(progressBar);
        progressDialog.pack();
        progressDialog.setLocationRelativeTo(null);
        progressDialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        return progressDialog;
    }

    /**
     * Each fire method calls listeners on the current thread in registration order; an exception
     * from one skips the rest.
     */
    private void fireApplicationOpened(Application openedApplication) {
        for(ApplicationPoolListener applicationPoolListener: applicationPoolListeners) {
            applicationPoolListener.applicationOpened(openedApplication);
        }
    }

    private void fireApplicationClosed(Application closedApplication) {
        for(ApplicationPoolListener applicationPoolListener: applicationPoolListeners) {
            applicationPoolListener.applicationClosed(closedApplication);
        }
    }

    private void fireApplicationActivated(Application activatedApplication) {
        for(ApplicationPoolListener applicationPoolListener: applicationPoolListeners) {
            applicationPoolListener.applicationActivated(activatedApplication);
        }
    }
}
