/*
 * Finds an image file for an id under the launch folder's picture directory, shrinks it to fit a
 * requested size or a component's current size, and lets a click on that component open the
 * full-size image in a modal dialog. The component overload registers this object as the click
 * listener and then calls the scaling overload, which calls the private loader. The loader stores
 * the unscaled icon it found, or null when nothing is found, in a static field shared by every
 * instance. The click handler shows whatever that field holds at click time, so a click shows the
 * image loaded most recently by any instance.
 */
package com.bririren.app.xpos.internal;

import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbExceptionMessenger;

import java.awt.Cursor;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.KeyStroke;

public class ScaledIdImageGetter extends MouseAdapter {

    /**
     * Unscaled icon from the latest lookup by any instance; each not-found path resets it to null,
     * so a click after such a lookup does nothing.
     */
    private static Icon lastIdImage;

    @Override
    public void mouseClicked(MouseEvent e) {
        if (lastIdImage == null) {
            return;
        }

        // Modal dialog owned by the shell frame; setVisible below blocks until the dialog is
        // closed or the Escape action disposes it.
        final JDialog dialog = new JDialog(EpbSharedObjects.getShellFrame(), true);
        dialog.setResizable(false);
        final JLabel label = new JLabel(lastIdImage);
        label.registerKeyboardAction(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                dialog.dispose();
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_FOCUSED);
        dialog.getContentPane().add(label);
        dialog.pack();
        // Packing first sizes the dialog to the image, and a null target then centers that size on
        // the screen.
        dialog.setLocationRelativeTo(null);
        dialog.setVisible(true);
    }

    private Icon getIdImage(String imageUrlAddr) {
        try {
            if (imageUrlAddr == null || "".equals(imageUrlAddr)) {
                lastIdImage = null;
                return null;
            }

            File applicationLaunchPath = EpbSharedObjects.getApplicationLaunchPath();
            if (applicationLaunchPath == null) {
                lastIdImage = null;
                return null;
            }

            // Removes the characters \ / : * ? " < > | so the id can serve as one file name; for
            // example id "A/B:1" becomes "AB1" and the first path tried is
            // <launch>/picture/AB1.gif.
            String smoothedId = imageUrlAddr.replace("\\", "").replace("/", "").replace(":", "").replace("*", "")
                    .replace("?", "").replace("\"", "").replace("<", "").replace(">", "").replace("|", "");
            String pictureFilePathStringWithOutExtension = applicationLaunchPath.getPath() + System.getProperty("file.separator") +
                    "picture" + System.getProperty("file.separator") + smoothedId;
            // Extensions are tried in the order .gif, .jpg, .png and the first existing file wins,
            // so if AB1.gif and AB1.png both exist the gif is used.
            String pictureFilePathString = pictureFilePathStringWithOutExtension + ".gif";
            File pictureFile = new File(pictureFilePathString);
            if (!pictureFile.exists()) {
                pictureFilePathString = pictureFilePathStringWithOutExtension + ".jpg";
                pictureFile = new File(pictureFilePathString);
                if (!pictureFile.exists()) {
                    pictureFilePathString = pictureFilePathStringWithOutExtension + ".png";
                    pictureFile = new File(pictureFilePathString);
                    if (!pictureFile.exists()) {
                        lastIdImage = null;
                        return null;
                    }
                }
            }
            System.out.println(pictureFilePathString);

            ImageIcon imageIcon = new ImageIcon(pictureFilePathString);
            lastIdImage = imageIcon;
            return imageIcon;
        } catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
        return null;
    }

    /**
     * Returns the image as is when it already fits, otherwise a copy shrunk by the same ratio on
     * both axes so it fits inside proposedWidth by proposedHeight; null when no file is found.
     */
    public Icon getIdImage(String imageUrlAddr, int proposedWidth, int proposedHeight) {
        try {
            // The cast holds because the private loader only returns an ImageIcon or null.
            ImageIcon imageIcon = (ImageIcon) getIdImage(imageUrlAddr);
            if (imageIcon == null) {
                return null;
            }

            int imageHeight = imageIcon.getIconHeight();
            int imageWidth = imageIcon.getIconWidth();

            double hPercent = (proposedWidth + 0.0) / imageWidth;
            double vPercent = (proposedHeight + 0.0) / imageHeight;
            // Both ratios at least 1 means the image already fits; it is never enlarged.
            if (hPercent >= 1 && vPercent >= 1) {
                return imageIcon;
            }

            int width = 0;
            int height = 0;

            // The smaller ratio limits the size; a 400x300 image into 200x200 gives hPercent 0.5
            // and vPercent about 0.667, so the else branch yields width 200 and height (int)(300 *
            // 0.5) = 150.
            if (vPercent <= hPercent) {
                width = (int) (imageWidth * vPercent);
                height = proposedHeight;
            } else {
                width = proposedWidth;
                height = (int) (imageHeight * hPercent);
            }

            //get a org image
            Image image = imageIcon.getImage();

            //scale it  the smooth way  
            Image scaledImage = image.getScaledInstance(width, height, Image.SCALE_SMOOTH);
            return new ImageIcon(scaledImage);
        } catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
        return null;
    }

    /**
     * With no component the unscaled image is returned; otherwise the component is made clickable
     * and the image is scaled to its current width and height, which are zero until the component
     * has been laid out.
     */
    public Icon getIdImage(String imageUrlAddr, JComponent component) {
        if (component == null) {
            ImageIcon imageIcon = (ImageIcon) getIdImage(imageUrlAddr);
            return imageIcon;
        }

        if (component.getMouseListeners() != null) {
            boolean contained = false;
            // Registration is skipped if any ScaledIdImageGetter, not only this one, is already a
            // listener, so repeated calls never stack click handlers.
            for (MouseListener mouseListener : component.getMouseListeners()) {
                if (mouseListener instanceof ScaledIdImageGetter) {
                    contained = true;
                    break;
                }
            }

            if (!contained) {
                component.addMouseListener(this);
                component.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            }
        }

        return getIdImage(imageUrlAddr, component.getWidth(), component.getHeight());
    }
}
