/*
 * Loads component icons from a "picture" folder under the application launch path, keyed by
 * component id, and returns Swing ImageIcons, or null when no usable image exists. One path reads
 * only a .png, trims images of 100x100 or 200x100, then shrinks the result for screens below
 * 1024x768. The other path probes jpg, png, gif and bmp through a private helper and forces the
 * match to 76x76. A missing file, an exception while loading, or an incomplete load is logged and
 * yields null.
 */
package com.bririren.app.xpos;

import com.solrolin.epbfrw.EpbSharedObjects;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;

import javax.swing.ImageIcon;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IconUtil {
    public static ImageIcon getNormalComponentIcon(String componentId){
        File pictureFolder = EpbSharedObjects.getApplicationLaunchPath();
        String iconFilePath = pictureFolder.getPath()+System.getProperty("file.separator")+
            "picture"+System.getProperty("file.separator")+componentId+".png";
        
        System.out.println("resourceName:" + iconFilePath);

        File f = new File(iconFilePath);
        if (f.exists()) {
            System.out.println("Find");
        } else {
            LOG.debug("no icon found: " + iconFilePath);
            return null;
        }

        ImageIcon icon;

        try {
            icon = new ImageIcon(f.toURL());
        } catch (Throwable ex) {
            LOG.debug("no icon found: " + iconFilePath);
            return null;
        }
        // The image's width and height are only trusted once the load status is COMPLETE.
        if (icon.getImageLoadStatus() != java.awt.MediaTracker.COMPLETE) {
            LOG.debug("no icon found: " + iconFilePath);
            return null;
        }
        // The -1 height keeps the aspect ratio, so a 100x100 image becomes 92x92 and a 200x100
        // image becomes 196x98.
        if ((icon.getIconWidth()==100 || icon.getIconWidth()==200) && icon.getIconHeight()==100) {
            icon = new ImageIcon(icon.getImage().getScaledInstance((int) (icon.getIconWidth() * (icon.getIconWidth()==100 ? 0.92 : 0.98)), -1, java.awt.Image.SCALE_SMOOTH));
        }
        // shrink the icon when the screen is smaller than the 1024x768 design size
        int fixedScreenWidth = 1024;
        int fixedScreenHeight = 768;
        Dimension screenDimension = Toolkit.getDefaultToolkit().getScreenSize();
        int actualScreenWidth = screenDimension.width;
        int actualScreenHeight = screenDimension.height;
        // Worked example: a 1280x720 screen gives wRatio 1.25 and hRatio 0.9375, which reaches the
        // last branch, so a 92-high icon is scaled to a height of (int) 86.25 = 86.
        double wRatio = 1.0 * actualScreenWidth / fixedScreenWidth;
        double hRatio = 1.0 * actualScreenHeight / fixedScreenHeight;
        // The smaller ratio picks which side is scaled, and -1 lets the other side follow; equal
        // ratios take the height branch.
        if (wRatio >= 1.0 && hRatio >= 1.0) {
            return icon;
        } else if (wRatio < hRatio) {
            return new ImageIcon(icon.getImage().getScaledInstance((int) (icon.getIconWidth() * wRatio), -1, java.awt.Image.SCALE_SMOOTH));
        } else {
            return new ImageIcon(icon.getImage().getScaledInstance(-1, (int) (icon.getIconHeight() * hRatio), java.awt.Image.SCALE_SMOOTH));
        }
    }
    
    public static ImageIcon getComponentIcon(String componentId){
        String imageFilePath = getComponentImageFilePath(componentId);
        // A null path means the id was null or empty, the launch path was null, or no file with
        // any of the four extensions exists.
        if(imageFilePath==null || imageFilePath.isEmpty())return null;
        
        ImageIcon icon;

        try {
            icon = new ImageIcon(imageFilePath);
        } catch (Throwable ex) {
            LOG.error("no icon found: " + imageFilePath,ex);
            return null;
        }
        if (icon.getImageLoadStatus() != java.awt.MediaTracker.COMPLETE) {
            LOG.debug("no icon found: " + imageFilePath);
            return null;
        }

        // The fixed 76x76 size ignores both the source aspect ratio and the screen size.
        return new ImageIcon(icon.getImage().getScaledInstance(76, 76, java.awt.Image.SCALE_SMOOTH));
    }
    
    private static String getComponentImageFilePath(String componentId){
        if(componentId==null || componentId.isEmpty())return null;
        
        File pictureFolder = EpbSharedObjects.getApplicationLaunchPath();
        if(pictureFolder==null)return null;
        String iconFilePathWithOutExtension = pictureFolder.getPath()+System.getProperty("file.separator")+
            "picture"+System.getProperty("file.separator")+componentId;
        // The probe order sets precedence: when both id.jpg and id.png exist, the jpg is returned.
        String iconFilePath = iconFilePathWithOutExtension+".jpg";
 
        File f = new File(iconFilePath);
        if (f.exists()) {
            return iconFilePath; //jpg
        } 
        iconFilePath = iconFilePathWithOutExtension+".png";
        f = new File(iconFilePath);
        if (f.exists()) {
            return iconFilePath; //png
        }
        
        iconFilePath = iconFilePathWithOutExtension+".gif";
        f = new File(iconFilePath);
        if (f.exists()) {
            return iconFilePath; //gif
        }
        
        iconFilePath = iconFilePathWithOutExtension+".bmp";
        f = new File(iconFilePath);
        if (f.exists()) {
            return iconFilePath; //bmp
        }
        return null;
    }
        
    private static final Log LOG = LogFactory.getLog(IconUtil.class);
 }
