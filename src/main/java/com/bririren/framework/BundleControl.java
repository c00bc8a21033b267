package com.bririren.framework;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * BundleControl loads resources from specified location
 */
public final class BundleControl extends ResourceBundle.Control {

    //type common
    private static final int TYPE_COMMON = 0;

    //type application
    private static final int TYPE_APP = 1;

    //type user
    private static final int TYPE_USER = 2;

    //type library
    private static final int TYPE_LIB = 3;

    //type library of values
    private static final int TYPE_LOV = 4;

    //seperator used for base name
    private static final String SEPARATOR = "/";

    //this control's package name
    private final String packageName;

    //bundle type
    private final int type;

    /**
     * Returns common bundle control
     * @return common bundle control
     */
    public static synchronized ResourceBundle.Control getCommonBundleControl() {
        // The package name is read from ConfigUtility on each call, and every call returns a new
        // control.
        return new BundleControl(ConfigUtility.getPackageName(), TYPE_COMMON);
    }

    public static synchronized ResourceBundle.Control getCommonBundleControl(String packageName) {
        return new BundleControl(packageName, TYPE_COMMON);
    }

    /**
     * Returns application bundle control which locateds in package name as this
     * library
     * @return app bundle control
     */
    public static synchronized ResourceBundle.Control getAppBundleControl() {
        return new BundleControl(ConfigUtility.getPackageName(), TYPE_APP);
    }

    public static synchronized ResourceBundle.Control getAppBundleControl(String packageName) {
        return new BundleControl(packageName, TYPE_APP);
    }

    /**
     * Returns user bundle control which locateds in package name as this
     * library
     * @return user bundle control
     */
    public static synchronized ResourceBundle.Control getUserBundleControl() {
        return new BundleControl(ConfigUtility.getPackageName(), TYPE_USER);
    }

    public static synchronized ResourceBundle.Control getUserBundleControl(String packageName) {
        return new BundleControl(packageName, TYPE_USER);
    }

    /**
     * Return library bundle control which locateds in package name as this
     * library
     * @return library control
     */
    public static synchronized ResourceBundle.Control getLibBundleControl() {
        return new BundleControl(ConfigUtility.getPackageName(), TYPE_LIB);
    }

    public static synchronized ResourceBundle.Control getLibBundleControl(String packageName) {
        return new BundleControl(packageName, TYPE_LIB);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public synchronized String toBundleName(String baseName, Locale locale) {
        // Without the appConfigFolderPath property, the standard JDK bundle name is used
        // unchanged.
        String defaultBundleName = super.toBundleName(baseName, locale);
        String appConfigFolderPath = System.getProperty("appConfigFolderPath");
        if(appConfigFolderPath == null) {
            return defaultBundleName;
        }
        String bundleFolderName;
        if(type == TYPE_COMMON) {
            bundleFolderName = "common";
        } else if (type == TYPE_APP) {
            bundleFolderName = "app";
        } else if (type == TYPE_USER) {
            bundleFolderName = "user";
        } else if (type == TYPE_LIB) {
            bundleFolderName = "lib";
        } else if (type == TYPE_LOV) {
            bundleFolderName = "lov";
        } else {
            return defaultBundleName;
        }
        String adjustedPackageName = packageName;
        // The lookup is <appConfigFolderPath>/<package>/<type folder>/<bundle>.properties. When
        // the package folder is missing, the "standard" package folder is tried instead.
        File packageFolder = new File(appConfigFolderPath, adjustedPackageName);
        if(!packageFolder.exists()) {
            adjustedPackageName = "standard";
            packageFolder = new File(appConfigFolderPath,
                    adjustedPackageName);
            if(!packageFolder.exists()) {
                return defaultBundleName;
            }
        }
        String bundleFileName = defaultBundleName + ".properties";
        File bundleFile = new File(new File(packageFolder, bundleFolderName),
                bundleFileName);
        if(!bundleFile.exists()) {
            // The package folder exists but lacks this bundle file, so the same file is tried
            // under "standard" before giving up.
            adjustedPackageName = "standard";
            packageFolder = new File(appConfigFolderPath,
                    adjustedPackageName);
            if(!packageFolder.exists()) {
                return defaultBundleName;
            }
            bundleFile = new File(new File(packageFolder, bundleFolderName),
                    bundleFileName);
            if(!bundleFile.exists()) {
                return defaultBundleName;
            }
        }
        // Example: base name "framework", locale zh_TW, lib type and a package folder "pkg" that
        // holds the file give "pkg/lib/framework_zh_TW". Existence is checked on disk, but the
        // default newBundle loads this name through the class loader, so the folder must also be
        // visible to that loader.
        String frameworkBundleName = adjustedPackageName + SEPARATOR +
                bundleFolderName + SEPARATOR + defaultBundleName;
        return frameworkBundleName;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public synchronized List<String> getFormats(String baseName) {
        // Only .properties bundles are looked up; class-based bundles are never tried.
        return FORMAT_PROPERTIES;
    }

    /**
     * Returns LOV bundle control
     * @return LOV bundle control
     */
    static synchronized ResourceBundle.Control getLOVBundleControl() {
        return new BundleControl(ConfigUtility.getPackageName(), TYPE_LOV);
    }

    /**
     * Constructor
     * @param packageName package name
     * @param type {@code TYPE_COMMON} for common bundle,
     * {@code TYPE_APP} for application bundle,
     * {@code TYPE_USER} for user bundle,
     * {@code TYPE_LIB} for library bundle and
     * {@code TYPE_LOV} for LOV bundle
     */
    private BundleControl(final String packageName, final int type) {
        this.packageName = packageName;
        this.type = type;
    }

}
