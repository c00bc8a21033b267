/*
 * Resolves an app code to a class by trying three package prefixes in order, then instantiates it.
 * A framework Application is built reflectively, using a home constructor when one exists. An
 * old-style EpbApplication is wrapped in EpbApplicationHolder, which adapts it to the framework
 * application. Every failure is logged and gives null instead of an exception.
 */
package com.solrolin.epbtls.framework;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Locale;
import java.util.Map;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import com.bririren.framework.AbstractApplication;
import com.bririren.framework.Application;
import com.bririren.framework.ApplicationBuilder;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.ValueContext;
import com.bririren.framework.View;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbfrw.EpbApplication;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbtls.EpbApplicationUtility;

/**
 * Builds the application of an app code from its class, com.solrolin.app.[code].[CODE] or else
 * com.bririren.app.[code].[CODE] or com.bririren.[code].[CODE] (e.g. DEPT: com.solrolin.app.dept.DEPT; XPOS:
 * com.bririren.app.xpos.XPOS). A framework application is created with the given home when it has
 * a constructor taking one, else with its no-argument constructor. An old-style application
 * (EpbApplication) is created, given the home and shown inside an application of its own.
 */
public class DefaultApplicationBuilder extends ApplicationBuilder {

    private static final Log LOG = LogFactory.getLog(DefaultApplicationBuilder.class);
    /**
     * The prefixes are tried in this order, and the first one whose class loads wins.
     */
    private static final String[] PACKAGE_PREFIXES = {"com.solrolin.app.", "com.bririren.app.", "com.bririren."};

    @Override
    public Application buildApplication(String appCode, ApplicationHome applicationHome, boolean creatorMode) {
        Class appClass = findApplicationClass(appCode);
        if (appClass == null) {
            LOG.error("no application class for " + appCode);
            return null;
        }
        try {
            if (Application.class.isAssignableFrom(appClass)) {
                if (applicationHome != null) {
                    // A NoSuchMethodException only means there is no home constructor. Other
                    // reflective failures reach the outer catch.
                    try {
                        return (Application) appClass.getConstructor(ApplicationHome.class).newInstance(applicationHome);
                    } catch (NoSuchMethodException ex) {
                        // built with its own home below
                    }
                }
                // Reached when the home is null or the class has no home constructor.
                return (Application) appClass.getConstructor().newInstance();
            } else if (EpbApplication.class.isAssignableFrom(appClass)) {
                // The home may be null here, and the holder then takes its values from the shared
                // objects.
                return new EpbApplicationHolder((EpbApplication) appClass.getConstructor().newInstance(), applicationHome);
            }
            LOG.error("not an application: " + appClass.getName());
        } catch (Throwable thrown) {
            LOG.error("failed to build application " + appCode, thrown);
        }
        return null;
    }

    private static Class findApplicationClass(String appCode) {
        if (appCode == null || appCode.length() == 0) {
            return null;
        }
        for (String packagePrefix : PACKAGE_PREFIXES) {
            try {
                // The English locale keeps the case conversion independent of the default locale.
                // For example, "dept" first gives com.solrolin.app.dept.DEPT.
                return Class.forName(packagePrefix + appCode.toLowerCase(Locale.ENGLISH) + "." + appCode.toUpperCase(Locale.ENGLISH));
            } catch (ClassNotFoundException ex) {
                // try the next package
            }
        }
        return null;
    }

    /**
     * An old-style application as a framework one: its view holds the application's view (an
     * internal frame fills a desktop pane), parameters handed in as a value context go to
     * setParameters, and closing disposes it.
     */
    private static final class EpbApplicationHolder extends AbstractApplication {

        private final EpbApplication epbApplication;
        private final ApplicationHome applicationHome;
        private final View view;

        private EpbApplicationHolder(EpbApplication epbApplication, ApplicationHome sourceApplicationHome) {
            this.epbApplication = epbApplication;
            // The new home always takes the old application's own app code. Charset, location,
            // organisation and user come from the source home, or from the shared objects when no
            // home is given.
            this.applicationHome = sourceApplicationHome == null
                ? new ApplicationHome(epbApplication.getAppCode(), EpbSharedObjects.getCharset(), EpbSharedObjects.getLocId(), EpbSharedObjects.getOrgId(), EpbSharedObjects.getUserId())
                : new ApplicationHome(epbApplication.getAppCode(), sourceApplicationHome.getCharset(), sourceApplicationHome.getLocId(), sourceApplicationHome.getOrgId(), sourceApplicationHome.getUserId());
            ApplicationHomeVariable applicationHomeVariable = new ApplicationHomeVariable(applicationHome);
            // The variable is initialised before overWriteApplicationHomeVariable hands it over,
            // so the application receives filled values.
            EpbApplicationUtility.initializeApplicationHomeVariable(applicationHomeVariable, applicationHome.getOrgId(),
                applicationHome.getLocId(), applicationHome.getCharset(), applicationHome.getUserId(), applicationHome.getAppCode());
            epbApplication.overWriteApplicationHomeVariable(applicationHomeVariable);
            final Container applicationView = epbApplication.getApplicationView();
            // Cleaning up the view disposes the old application's view, as close does.
            view = new View() {

                @Override
                public void cleanup() {
                    dispose(applicationView);
                }
            };
            view.setLayout(new BorderLayout());
            // An internal frame needs a desktop pane to show inside a plain container. The resize
            // listener stretches the frame over the whole pane; for example, an 800x600 pane sets
            // the frame's bounds to 0,0,800,600.
            if (applicationView instanceof JInternalFrame) {
                final JInternalFrame internalFrame = (JInternalFrame) applicationView;
                final JDesktopPane desktopPane = new JDesktopPane();
                desktopPane.add(internalFrame);
                desktopPane.addComponentListener(new ComponentAdapter() {

                    @Override
                    public void componentResized(ComponentEvent e) {
                        internalFrame.setBounds(0, 0, desktopPane.getWidth(), desktopPane.getHeight());
                    }
                });
                internalFrame.setVisible(true);
                view.add(desktopPane, BorderLayout.CENTER);
            } else if (!(applicationView instanceof Window)) {
                view.add(applicationView, BorderLayout.CENTER);
            }
        }

        @Override
        public ApplicationHome getApplicationHome() {
            return applicationHome;
        }

        @Override
        public View getApplicationView() {
            return view;
        }

        @Override
        public Block[] getBlocks() {
            // No blocks are exposed, so block-based tools such as the BI export find no rows here.
            return new Block[0];
        }

        @Override
        public ValueContext action(ValueContext valueContext) {
            // Only the parameters context is handled. Its value is read with a null id and cast to
            // a map. Any other context is ignored, and null is returned in every case.
            if (valueContext != null && EpbApplicationUtility.PARAMETERS_CONTEXT_NAME.equals(valueContext.getConextName())) {
                epbApplication.setParameters((Map<String, Object>) valueContext.getContextValue(null));
            }
            return null;
        }

        @Override
        public int close(int condition) {
            // The condition is not consulted: close always tries to dispose. A failure is reported
            // as CLOSE_RESULT_ERROR.
            try {
                dispose(epbApplication.getApplicationView());
                return CLOSE_RESULT_FINE;
            } catch (Throwable thrown) {
                LOG.error("error closing " + applicationHome.getAppCode(), thrown);
                return CLOSE_RESULT_ERROR;
            }
        }

        /**
         * A view that is neither an internal frame nor a window is left as it is.
         */
        private static void dispose(Container applicationView) {
            if (applicationView instanceof JInternalFrame) {
                ((JInternalFrame) applicationView).dispose();
            } else if (applicationView instanceof Window) {
                ((Window) applicationView).dispose();
            }
        }
    }
}
