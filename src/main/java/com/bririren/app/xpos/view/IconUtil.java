/*
 * Loads a PNG icon for a given id from a "picture" folder beside the application launch path and
 * returns it as a Swing icon, or null when the file is absent or cannot be decoded. Icons of
 * exactly 100x100 or 200x100 are first shrunk a little. Then, on screens below 1024x768 in either
 * direction, the icon is scaled down by the smaller of the two screen-to-reference ratios, with
 * aspect ratio kept.
 */
package com.bririren.app.xpos.view;

import com.solrolin.epbfrw.EpbSharedObjects;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.io.File;

import javax.swing.ImageIcon;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IconUtil {

    /**
     * Builds <launch path>/picture/<componentId>.png with the platform separator; every failure
     * path returns null, so callers must accept a null icon.
     */
    public static ImageIcon getComponentIcon(String componentId) {
        File f = EpbSharedObjects.getApplicationLaunchPath();
        String resourceName = f.getPath() + System.getProperty("file.separator") +
            "picture" + System.getProperty("file.separator") + componentId + ".png";

        System.out.println("resourceName:"+resourceName);
        f = new File(resourceName);
        if (f.exists()) {
            System.out.println("Find");
            ImageIcon ii = null;
            try {
                ii = new ImageIcon(f.toURL());
            } catch (Throwable t) {
                LOG.debug("no icon found: " + resourceName);
                return null;
            }
            // A status other than COMPLETE means the image errored or was aborted, so null is
            // returned instead of an empty icon.
            if (ii.getImageLoadStatus() != MediaTracker.COMPLETE) {
                LOG.debug("no icon found: " + resourceName);
                return null;
            }
            
            //shrink 100x100 and 200x100 icons slightly
            if(
                (
                    ii.getIconWidth() == 100
                    ||
                    ii.getIconWidth() == 200
                )
                && 
                ii.getIconHeight() == 100
            ) {
                // Passing -1 as the height keeps the aspect ratio: 100x100 becomes 92x92 and
                // 200x100 becomes 196x98.
                ii = new ImageIcon(
                    ii.getImage().getScaledInstance(
                        (int)(ii.getIconWidth() * (ii.getIconWidth() == 100 ? 0.92 : 0.98)),
                        -1,
                        Image.SCALE_SMOOTH
                    )
                );
            }
            
            //resize icon for screens smaller than 1024x768
            int ref_width = 1024;
            int ref_height = 768;
            Dimension screensize = Toolkit.getDefaultToolkit().getScreenSize();
            int width = screensize.width;
            int height = screensize.height;
            
            // Example: an 800x600 screen gives 0.78125 for both ratios, so the else branch scales
            // a 100-high icon to 78 pixels high.
            double width_ratio = 1.0 * width / ref_width;
            double height_ratio = 1.0 * height / ref_height;
            
            // Screens at least 1024 wide and 768 high keep the icon at its loaded size.
            if(width_ratio >= 1 && height_ratio >= 1) {
                return ii;
            }else if(width_ratio < height_ratio) {
                return new ImageIcon(
                    ii.getImage().getScaledInstance(
                        (int)(ii.getIconWidth() * width_ratio),
                        -1,
                        Image.SCALE_SMOOTH
                    )
                );
            }else {
                return new ImageIcon(
                    ii.getImage().getScaledInstance(
                        -1, 
                        (int)(ii.getIconHeight() * height_ratio),
                        Image.SCALE_SMOOTH
                    )
                );
            }
        }else {
            LOG.debug("no icon found: " + resourceName);
        }            
        return null;
    }

    /**
     * Used only to log icons that are missing or fail to load.
     */
    private static final Log LOG = LogFactory.getLog(IconUtil.class);
    
}
