/*
 * Starts the desktop shell. The static block prepares the log folder, selects Log4J for
 * commons-logging and creates the one shared JFrame. main then runs a fixed sequence: splash,
 * process-wide registration, temp-file cleanup, system setup, log cleanup, login, frame setup and
 * the first view. A failed setup or login ends the process through cleanupAndExit, which is also
 * reached once the user confirms closing the frame. showFrame can run more than once, because a
 * reset request from the view tears down shared state and builds a fresh view inside the same
 * frame.
 */
package com.bririren.shell;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.ApplicationPool;
import com.bririren.framework.BundleControl;
import com.bririren.framework.ConfigUtility;
import com.bririren.framework.UISetting;
import com.bririren.persistence.LocalPersistence;
import com.bririren.persistence.utl.BusinessUtility;
import com.solrolin.app.wizard.ui.WIZARD;
import com.solrolin.epbfrw.EpbSharedObjects;

import java.awt.Color;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileFilter;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.plaf.InputMapUIResource;

import net.sf.jasperreports.engine.util.JRProperties;

import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.beanutils.converters.BigDecimalConverter;
import org.apache.commons.beanutils.converters.BigIntegerConverter;
import org.apache.commons.beanutils.converters.ByteConverter;
import org.apache.commons.beanutils.converters.CharacterConverter;
import org.apache.commons.beanutils.converters.DateConverter;
import org.apache.commons.beanutils.converters.DoubleConverter;
import org.apache.commons.beanutils.converters.FloatConverter;
import org.apache.commons.beanutils.converters.IntegerConverter;
import org.apache.commons.beanutils.converters.LongConverter;
import org.apache.commons.beanutils.converters.ShortConverter;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Main launcher of the shell application which also serves as the class holding the <code>main</code> method for executing the shell application to begin with.
 */
public class Main {
    /**
     * Created in the static block only after the logging implementation property is set, so every
     * message from this class goes through the chosen Log4J adapter.
     */
    private static final Log LOG;
    /**
     * The single shell window for the process, created at class load and shared by setupFrame,
     * showFrame, the window listener and the reset path.
     */
    private static final JFrame FRAME;
    
    static {
        // mkdir returns true only when the folder is newly created, so this prints false both when
        // the log directory already exists and when creation fails.
        System.out.println("created log directory: " + new File(System.getProperty("user.dir"), "log").mkdir());
        System.setProperty("org.apache.commons.logging.Log", "org.apache.commons.logging.impl.Log4JLogger");
        // the logger is created only after the logging implementation has been chosen
        LOG = LogFactory.getLog(Main.class);
        // Only the instance is built here; its listeners, bounds and content are added later by
        // setupFrame and showFrame.
        FRAME = new JFrame();
    }
    
    /**
     * Sets process-wide defaults that later code reads by key: report, bean conversion, framework
     * class names, Swing defaults, look and feel, and a dialog style chosen from the OS version.
     * main calls it before any shell window is built, so every component sees these settings.
     */
    private static synchronized void executeStaticRegistration() {
        try {
            JRProperties.setProperty("net.sf.jasperreports.awt.ignore.missing.font", true);
            LOG.debug("finished registering jasper report");
            
            // Each converter is built with a null default, so a value that cannot be converted to
            // the target type yields null rather than an exception.
            ConvertUtils.register(new DateConverter(null), Date.class);
            ConvertUtils.register(new ByteConverter(null), Byte.class);
            ConvertUtils.register(new ShortConverter(null), Short.class);
            ConvertUtils.register(new IntegerConverter(null), Integer.class);
            ConvertUtils.register(new LongConverter(null), Long.class);
            ConvertUtils.register(new FloatConverter(null), Float.class);
            ConvertUtils.register(new DoubleConverter(null), Double.class);
            ConvertUtils.register(new BigDecimalConverter(null), BigDecimal.class);
            ConvertUtils.register(new BigIntegerConverter(null), BigInteger.class);
            ConvertUtils.register(new CharacterConverter(null), Character.class);
            LOG.debug("finished registering bean utilities");

            File bootDirectory = new File(System.getProperty("user.dir"));
            
            File appConfigFolder = new File(bootDirectory, "appcfg");
            if (!appConfigFolder.exists()) {
                appConfigFolder.mkdir();
            }
            // The absolute path of the appcfg folder under the working directory is published as a
            // system property, readable by name anywhere in the process.
            System.setProperty("appConfigFolderPath", appConfigFolder.getAbsolutePath());
            // Implementation class names are stored as plain strings in system properties, so they
            // are resolved by name at runtime rather than linked here.
            System.setProperty("paginatedRecordLoaderClassName", "com.solrolin.epbtls.framework.DefaultPaginatedRecordLoader");
            System.setProperty("paginatedAggregationLoaderClassName", "com.solrolin.epbtls.framework.DefaultPaginatedAggregationLoader");
            System.setProperty("importerCommittingThreadClassName", "com.solrolin.epbtls.framework.DefaultCommittingThread");
            System.setProperty("recordControlClassName", "com.solrolin.epbtls.framework.DefaultRecordControl");

            System.setProperty("imageLocatorClassName", "com.solrolin.epbtls.framework.StockImageLocator");
            System.setProperty("remoteDataSourceClassName", "com.solrolin.epbtls.framework.DefaultRemoteDataSource");
            System.setProperty("applicationBuilderClassName", "com.solrolin.epbtls.framework.DefaultApplicationBuilder");
            LOG.debug("finished registering framework");

            // UIManager.put writes to the developer defaults, which take precedence over
            // look-and-feel defaults, so these values survive the setLookAndFeel call below.
            UIManager.put("Table.alternateRowColor", new Color(222, 222, 222));
            UIManager.put("Table.focusCellHighlightBorder", BorderFactory.createLineBorder(Color.WHITE));

            UIManager.put("TabbedPane.tabInsets", new Insets(2, 0, 0, 8));
            UIManager.put("TabbedPane.selectedTabInsets", new Insets(2, 0, 0, 8));
            
            UIManager.getDefaults().put("MonthViewUI", "com.bririren.tls.customization.AdvancedMonthViewUI");
            UIManager.getDefaults().put("DatePickerUI", "com.bririren.tls.customization.AdvancedDatePickerUI");

            String os = System.getProperty("os.name");
            String osVersion = System.getProperty("os.version"); 
            LOG.debug("os name:" + os); 
            LOG.debug("os version:" + osVersion);
            // Only Mac OS X and Windows switch to the platform look and feel; any other OS keeps
            // the default cross-platform one.
            if (os.indexOf("Mac OS X") >= 0 || os.startsWith("Windows")) {
                UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());                
            }
            // This edits the input map of whichever look and feel is now installed, so it has to
            // run after setLookAndFeel. Binding F6 and F8 to "none" stops split panes from
            // claiming those keys.
            Object splitPaneResource = UIManager.getLookAndFeelDefaults().get("SplitPane.ancestorInputMap");
            if (splitPaneResource instanceof InputMapUIResource) {
                ((InputMapUIResource) splitPaneResource).put(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0), "none");
                ((InputMapUIResource) splitPaneResource).put(KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0), "none");
            }
            LOG.debug("finished registering look and feel");     
            
            // mkdirs also creates any missing parent folders, leaving a report folder under the
            // working directory.
            String reportDirectory = bootDirectory + System.getProperty("file.separator") + "report";
            File file = new File(reportDirectory);
            if (!file.exists()) {
                file.mkdirs();
            }
            if (os.indexOf("Mac OS X") >= 0) {
                // The version string is split on dots. With major <= 10 and not (major 10 with
                // minor > 14), style 0 is used: "10.14" gives 0, while "10.15" or "11.2" go to the
                // else branch and set style 1 plus the Mac print properties. Every non-Mac OS gets
                // -1.
                String[] osVersionArrays = osVersion.split("\\.", -1);
                String osVersionSeg1 = osVersionArrays[0];
                String osVersionSeg2 = osVersionArrays[1];
                if (Integer.valueOf(osVersionSeg1).intValue() <= 10 && !(Integer.valueOf(osVersionSeg1).intValue() == 10 && Integer.valueOf(osVersionSeg2).intValue() > 14 )) {
                    UISetting.setDialogStyle(0);
                } else {
                    System.setProperty("com.bririren.jasperreport.printos", "mac");
                    System.setProperty("com.bririren.jasperreport.printfilefolder", reportDirectory);
                    UISetting.setDialogStyle(1);
                }
            } else {
                UISetting.setDialogStyle(-1);
            }
        } catch (Throwable throwable) {
            // Any failure is logged and startup continues with whatever settings were applied
            // before the failing step.
            LOG.error("error executing static registration", throwable);
        }
    }
    
    /**
     * Empties the temp subfolder of files last modified before the start of today, so files from
     * earlier sessions are removed and today's are kept.
     */
    private static synchronized void deleteOutdatedTempFiles() {
        File tmpdir = new File(System.getProperty("java.io.tmpdir"));
        File epbTempFolder = new File(tmpdir, "EPB9209");
        // If the folder was missing it is created if possible and holds nothing to delete, so the
        // method returns early.
        if (!epbTempFolder.exists()) {
            epbTempFolder.mkdir();
            LOG.debug("no temp directory found, or failed to create one");
            return;
        }
        
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Setting AM with HOUR 0 moves the time to midnight today in the default time zone.
        // MILLISECOND is not reset, so the cutoff can sit up to 999 ms after midnight.
        calendar.set(Calendar.AM_PM, Calendar.AM);
        calendar.set(Calendar.HOUR, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        final long beginningOfTheDay = calendar.getTimeInMillis();
        
        File[] outdatedTempFiles = epbTempFolder.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                return file.lastModified() < beginningOfTheDay;
            }
        });
        // listFiles also returns subfolders, and File.delete removes a folder only when it is
        // empty.
        for (File outdatedTempFile : outdatedTempFiles) {
            outdatedTempFile.delete();
        }
        Arrays.fill(outdatedTempFiles, null);
        // The array length is unchanged by the null fill, so the count logged is the number of
        // files that matched, not the number deleted.
        LOG.debug("finished deleting outdated temp files (" + outdatedTempFiles.length + ")");
    }
    
    /**
     * Deletes the legacy shell.log, then deletes entries in the log folder that are older than a
     * retention set by the DELETELOGNDAYS setting. main runs it only after a successful system
     * setup.
     */
    private static synchronized void deleteOutdatedLogFiles() {
        try {
            File bootDirectory = new File(System.getProperty("user.dir"));
            File legacyLogFile = new File(bootDirectory, "shell.log");
            if (legacyLogFile.exists()) {
                LOG.debug("legacy log file deleted: " + legacyLogFile.delete());
            }
            
            File logFolder = new File(bootDirectory, "log");
            if (!logFolder.exists()) {
                LOG.debug("no log folder found");
                return;
            }
            
            String ndaysSetting = BusinessUtility.getSetting("DELETELOGNDAYS");
            // If the setting is not a number, parseInt throws, the catch below logs it, and no log
            // file is deleted.
            int noOfDays = Integer.parseInt(ndaysSetting);
            if (noOfDays < 7) {
                noOfDays = 7;   //keep at least 7 days
            }
            LOG.debug("delete shell log " + noOfDays + " days ago");
            
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            calendar.set(Calendar.AM_PM, Calendar.AM);
            calendar.set(Calendar.HOUR, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            // The cutoff is noOfDays days before today's midnight. With the setting 30, files last
            // modified more than 30 days before today go; a setting of 3 is raised to 7.
            calendar.add(Calendar.DATE, -1 * noOfDays);     //subtract noOfDays
            final long tenDaysAgo = calendar.getTimeInMillis();
            
            File[] outdatedLogFiles = logFolder.listFiles(new FileFilter() {
                @Override
                public boolean accept(File file) {
                    return file.lastModified() < tenDaysAgo;
                }
            });
            for (File outdatedLogFile : outdatedLogFiles) {
                outdatedLogFile.delete();
            }
            Arrays.fill(outdatedLogFiles, null);
            LOG.debug("finished deleting outdated log files (" + outdatedLogFiles.length + ")");
        } catch (Throwable throwable) {
            LOG.error(throwable);
        }
    }
    
    /**
     * Shuts down in a fixed order: shell state, pooled applications, local persistence, the file
     * lock, then the last location and user are saved and logged. System.exit ends the process, so
     * when main calls this on failure, none of main's later steps run.
     */
    private static synchronized void cleanupAndExit() {        
        LOG.debug("cleaning up shell");
        ShellUtility.cleanup();
        
        LOG.debug("cleaning up application pool");
        ApplicationPool.cleanup();

        LOG.debug("shutting down local persistence");
        LocalPersistence.shutdown();
        
        LOG.debug("releasing file lock");
        LaunchUtility.releaseFileLock();
        
        LOG.debug("last used location persisted: " + LaunchUtility.persistLastUsedLocation());
        LOG.debug("last login user persisted: " + LaunchUtility.persistLastUserLogin());
        LOG.debug("exiting system");
        System.exit(0);
    }
    
    /**
     * Registers the frame and a wizard in the shared objects and installs a close handler that
     * asks for confirmation. It also sizes the frame to fill the usable screen. It must run before
     * showFrame, which only fills the content.
     */
    private static synchronized void setupFrame() {
        EpbSharedObjects.setShellFrame(FRAME);
        EpbSharedObjects.setWizard(new WIZARD());
        
        // Closing is left to the listener below, so the window stays open unless the user
        // confirms.
        FRAME.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);                

        FRAME.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                ResourceBundle bundle = ResourceBundle.getBundle("shell",
                                                                 BundleControl.getLibBundleControl());
                int decision = JOptionPane.showConfirmDialog(FRAME,
                    bundle.getString("MESSAGE_CONFIRM_EXIT_SYSTEM"),
                    bundle.getString("STRING_EXIT_SYSTEM"),
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE);
                if (decision != JOptionPane.YES_OPTION) {
                    return;
                }
                // Disposing the frame fires windowClosed, which is the only path here from the
                // close button to cleanupAndExit.
                FRAME.dispose();
            }
            
            @Override
            public void windowClosed(WindowEvent e) {
                try {
                    ClassPathUtility.execute();
                } finally {
                    // Placed in finally so the process still cleans up and exits when
                    // ClassPathUtility.execute throws.
                    cleanupAndExit();
                }
            }
        });
        FRAME.pack();
        // getMaximumWindowBounds excludes areas such as taskbars, and the maximized state is also
        // requested.
        FRAME.setBounds(GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds());
        FRAME.setExtendedState(Frame.MAXIMIZED_BOTH);
        FRAME.setLocationRelativeTo(null);
    }
    
    /**
     * Replaces the frame content with a new MainView bound to the current shared location, org,
     * user and charset. A reset request from that view calls this method again, which is why the
     * content is cleared first.
     */
    private static synchronized void showFrame() {
        FRAME.getContentPane().removeAll();
        
        final ApplicationHome applicationHome = new ApplicationHome("SHELL", EpbSharedObjects.getCharset(), EpbSharedObjects.getLocId(), EpbSharedObjects.getOrgId(), EpbSharedObjects.getUserId());
        MainView mainView = new MainView(applicationHome);
        mainView.setMainViewListener(new MainView.MainViewListener() {
            @Override
            public void resetRequested(MainView mainView, boolean restoreUIPreferences) {
                // The old view and the shared shell and pool state are released before a new view
                // is built, so the rebuilt view starts from empty state.
                mainView.cleanup();
                ShellUtility.cleanup();
                ApplicationPool.cleanup();
                if (restoreUIPreferences) {
                    // Stored user configs are removed only when the reset asks to restore UI
                    // preferences.
                    boolean removed = ConfigUtility.removeUserConfigs(applicationHome.getUserId());
                    LOG.debug("user configs removed: " + removed);
                }
                showFrame();
            }
        });
        
        FRAME.setTitle(ShellUtility.getInstance().getLegacyShellTitle());
        FRAME.getContentPane().add(mainView);
        FRAME.validate();
        FRAME.repaint();
        FRAME.setVisible(true);
    }

    /**
     * Start the shell application.
     * @param args command line arguments, not used.
     */
    public static void main(String[] args) {
        // The order matters: registration precedes any window so Swing defaults apply, and each
        // failed stage exits before later stages touch the system.
        SplashUtility.show();
        executeStaticRegistration();
        deleteOutdatedTempFiles();
        boolean systemSetup = LaunchUtility.setupSystem();
        if (!systemSetup) {
            cleanupAndExit();
        }
        deleteOutdatedLogFiles();
        boolean systemLoggedIn = LaunchUtility.loginSystem();
        if (!systemLoggedIn) {
            cleanupAndExit();
        }
        
        setupFrame();
        showFrame();
    }
}
