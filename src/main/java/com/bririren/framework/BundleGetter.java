package com.bririren.framework;

import java.util.ResourceBundle;

/**
 * BundleGetter gets bundle from framework in framework package
 */
class BundleGetter {

    //base name of framework
    private static final String BASE_NAME = "framework";

    /**
     * Returns framework bundle
     * @return framework bundle
     */
    public static synchronized ResourceBundle getBundle() {
        // The lib control places the bundle under the "lib" folder when appConfigFolderPath is
        // set.
        return ResourceBundle.getBundle(BASE_NAME, 
                BundleControl.getLibBundleControl(ConfigUtility.getPackageName()));
    }
    
    /**
     * Private Constructor
     */
    private BundleGetter() {
    }
    
}
