/*
 * Shows one image for the bean that an image block delivers, with toolbar actions to fit the image
 * into the panel or show it at actual size, open it in a modal window, copy it to the system
 * clipboard and export its file. The block listener stores the first delivered bean in cachedBean
 * and reloads the image; reinitialising or clearing the block drops the bean and disables the
 * actions. Every image operation resolves the file through the block's ImageLocator from
 * cachedBean and builds a new icon from that file. The constructor creates the actions before
 * initComponents and postInit, because postInit binds the buttons to them.
 */
package com.bririren.framework;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JSeparator;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class ImageView extends View {    
    
    @Override
    public void cleanup() {
        imageVirtualBlock.cleanup();
    }
    
    /**
     * Runs after initComponents because it needs the buttons and label that method creates.
     * Binding each button to its Action makes the button take the action's name and enabled state,
     * so the bundle strings replace the fixed texts set in initComponents.
     */
    private void postInit() {
        fitSizeToggleButton.setAction(fitSizeAction);
        actualSizeToggleButton.setAction(actualSizeAction);
        popImageButton.setAction(popImageAction);
        copyImageButton.setAction(copyImageAction);
        exportImageButton.setAction(exportImageAction);
        // Drops the placeholder text that initComponents puts on the label.
        imageLabel.setText(null);
        
        // The block drives the view: a new or cleared block empties it, and a delivery of beans
        // shows the first one.
        imageVirtualBlock.addBlockListener(new BlockAdapter() {

            @Override
            public void blockInitiated(Block source) {
                reset();
            }

            @Override
            public void blockCleared(Block source) {
                reset();
            }
            
            @Override
            public void blockSizeIncreased(Block source, Object[] increasedObjects) {
                // An empty delivery leaves the current bean and image as they are; of several
                // beans only the first is shown.
                if (increasedObjects.length > 0) {
                    cachedBean = increasedObjects[0];
                    loadImage();
                    resetEnablements(true);
                }                
            }
            
            private void reset() {
                cachedBean = null;
                clearImage();
                resetEnablements(false);
            }
            
        });
        
        // This only fills an empty label; once a fitted icon is set, later resizes leave it at its
        // scaled size until a mode action or a new bean calls loadImage again.
        addComponentListener(new ComponentAdapter() {

            @Override
            public void componentResized(ComponentEvent e) {
                // An image that arrived before the panel had a size is fitted once it has one.
                if (cachedBean != null && !actualSize && imageLabel.getIcon() == null) {
                    loadImage();
                }
            }

        });
        
        // cachedBean is still null here, so this call leaves all five actions disabled until a
        // bean arrives.
        resetEnablements(true);        
    }
    
    /**
     * An action is enabled only when the flag is true and a bean is cached; passing false disables
     * all of them regardless of cachedBean.
     */
    private void resetEnablements(boolean enablement) {        
        fitSizeAction.setEnabled(enablement && cachedBean != null);
        actualSizeAction.setEnabled(enablement && cachedBean != null);
        popImageAction.setEnabled(enablement && cachedBean != null);
        copyImageAction.setEnabled(enablement && cachedBean != null);
        exportImageAction.setEnabled(enablement && cachedBean != null);
    }
    
    private void clearImage() {
        imageLabel.setText(null);
        imageLabel.setIcon(null);
    }
    
    /**
     * Always clears the label first, so a missing file, an unsized panel or a failure leaves the
     * label empty or showing error text rather than the previous image. Runtime failures are
     * logged and shown as localized text in the label instead of propagating to the Swing caller.
     */
    private void loadImage() {
        try {
            clearImage();            
            ImageIcon imageIcon = getImageIcon();        
            if (imageIcon == null) {
                return;
            } 
            // Fit mode uses the panel width and the panel height minus the toolbar height as the
            // space available. Before the panel is laid out there is none, so the image waits for
            // the resize listener of postInit to load it again.
            if (!actualSize && (getWidth() <= 0 || getHeight() - toolBar.getHeight() <= 0)) {
                return;
            }
            imageLabel.setIcon(actualSize 
                    ? imageIcon
                    : toScaled(imageIcon, getWidth(), getHeight() - toolBar.getHeight()));
        } catch (RuntimeException runtimeException) {
            LOG.error("error loading image", runtimeException);
            imageLabel.setText(bundle.getString("STRING_CAN_NOT_LOAD_IMAGE") + ": " + runtimeException.getMessage());
        } finally {
            // Repaints on every path, including the early returns, so the cleared label is drawn.
            imageLabel.repaint();
        }
    }
    
    /**
     * Returns null when no file can be resolved; callers treat that as nothing to show.
     */
    private ImageIcon getImageIcon() {
        File imageFile = getImageFile();
        if (imageFile == null) {
            return null;
        }
        return new ImageIcon(imageFile.getAbsolutePath());
    }
    
    /**
     * Null when the block supplied no locator or no bean is cached; otherwise the locator maps the
     * bean to its file.
     */
    private File getImageFile() {
        if (imageLocator == null || cachedBean == null) {
            return null;
        }
        return imageLocator.getImageFile(cachedBean);
    }
    
    /**
     * Scales only down and keeps the aspect ratio, so the result fits within proposedWidth by
     * proposedHeight.
     */
    private ImageIcon toScaled(ImageIcon originalImageIcon, int proposedWidth, int proposedHeight) {
        int imageWidth = originalImageIcon.getIconWidth();
        int imageHeight = originalImageIcon.getIconHeight();
        // Example: an 800x600 image in a 400x500 space gives hPercent 0.5 and vPercent about 0.83.
        double hPercent = (proposedWidth + 0.0) / imageWidth;
        double vPercent = (proposedHeight + 0.0) / imageHeight;
        // If both ratios are at least 1, the image already fits and the original icon is returned
        // unchanged.
        if (hPercent >= 1 && vPercent >= 1) { //can't scale up
            return originalImageIcon;
        }
        
        int width, height;
        // The smaller ratio wins so that both sides fit. In the example hPercent is smaller, so
        // the result is 400x300. A side that would round down to 0 keeps 1 pixel, as scaling to 0
        // throws.
        if (vPercent <= hPercent) {
            // Height is the limit here, e.g. a 600x800 image in 400x500 gives vPercent 0.625,
            // below hPercent 0.667, so the result is 375x500.
            width = Math.max(1, (int)(imageWidth * vPercent));
            height = proposedHeight;
        } else {
            width = proposedWidth;
            height = Math.max(1, (int)(imageHeight * hPercent));
        }
        
        Image image = originalImageIcon.getImage();
        // SCALE_SMOOTH favours quality over speed.
        Image scaledImage = image.getScaledInstance(width, height, Image.SCALE_SMOOTH);
        return new ImageIcon(scaledImage);
    }
    
    /**
     * Copies sfile over dfile, truncating any existing content, and returns true on success; any
     * failure is logged and gives false.
     */
    private boolean copyFile(File sfile, File dfile) {
        FileChannel source = null;
        FileChannel destination = null;
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            fis = new FileInputStream(sfile);
            source = fis.getChannel();
            fos = new FileOutputStream(dfile, false);
            destination = fos.getChannel();
            long count = 0;
            // transferTo may move fewer bytes than requested, so the loop continues from the
            // running count until the whole source size is copied.
            while (count < source.size()) {
               count += source.transferTo(count, source.size() - count, destination);
            }
            return true;
        } catch (Throwable t) {
            LOG.error("error copying file", t);
            return false;
        } finally {
            // Each channel and each stream is closed separately; a failure closing one is logged
            // and does not stop the others.
            closeResource(source); 
            closeResource(destination); 
            closeResource(fis); 
            closeResource(fos); 
        }    
    }
    
    /**
     * Switching mode reloads from the file, so the new mode applies to the current bean at once.
     */
    private void doFitSize() {
        actualSize = false;
        loadImage();        
    }
    
    private void doActualSize() {
        actualSize = true;
        loadImage();        
    }
    
    /**
     * Opens the unscaled image in an application-modal dialog; setVisible blocks until the dialog
     * is closed with its close button or Escape. Any error, including one while reading the title
     * property, is only logged.
     */
    private void doPopImage() {
        try {
            ImageIcon imageIcon = getImageIcon();
            if (imageIcon == null) {
                return;
            }
            
            // A null owner Frame makes the dialog ownerless.
            final JDialog dialog = new JDialog((Frame)null);
            JLabel label = new JLabel();
            label.setIcon(imageIcon);
            
            label.getActionMap().put("disposeDialog", new AbstractAction() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    dialog.dispose();
                }
            });
            // WHEN_IN_FOCUSED_WINDOW makes Escape work without the label having focus.
            label.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "disposeDialog");
            
            // The title is the bean's stkId property, read by name through BeanUtils.
            dialog.setTitle(BeanUtils.getProperty(cachedBean, "stkId"));
            dialog.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
            dialog.getContentPane().add(label);
            dialog.pack();
            dialog.setLocationRelativeTo(null);
            dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            dialog.setVisible(true);
        } catch (Throwable t) {
            LOG.error("error popping image", t);
        }
    }
    
    /**
     * Puts the full-size image, not the fitted one, on the system clipboard, then confirms with a
     * message titled with the action's name.
     */
    private void doCopyImage() {
        ImageIcon imageIcon = getImageIcon();
        if (imageIcon == null) {
            return;
        }
        
        ImageSelection imgSel = new ImageSelection(imageIcon.getImage());
        // No clipboard owner is registered, so the view is not told when other content replaces
        // it.
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(imgSel, null);
        JOptionPane.showMessageDialog(null, bundle.getString("MESSAGE_IMAGE_SENT_TO_CLIPBOARD"), (String)copyImageAction.getValue(Action.NAME), JOptionPane.INFORMATION_MESSAGE);        
    }
    
    /**
     * Copies the image file itself, keeping its bytes and format; the chooser is offered the
     * file's name, and a null result ends without copying.
     */
    private void doExportImage() {
        File imageFile = getImageFile();
        if (imageFile == null) {
            return;
        }
        
        File destination = FileUtility.chooseFileForCreation(imageFile.getName(), null);
        if (destination == null) {
            return;
        }
        
        copyFile(imageFile, destination);
    }
    
    /**
     * Close failures are logged and swallowed so the remaining closes in copyFile still run.
     */
    private void closeResource(Closeable closeable) {
        try {
            closeable.close();
        } catch (Throwable t) {
            LOG.error("error closing resource", t);
        }
    }
    
    /**
     * Transferable that offers one Image, under the image flavor only, for doCopyImage.
     */
    class ImageSelection implements Transferable {
        
        private final Image image;
        
        @Override
        public DataFlavor[] getTransferDataFlavors() {
            return new DataFlavor[] { DataFlavor.imageFlavor };
        }
        
        @Override
        public boolean isDataFlavorSupported(DataFlavor flavor) {
            return DataFlavor.imageFlavor.equals(flavor);
        }
        
        @Override
        public Object getTransferData(DataFlavor flavor)throws UnsupportedFlavorException, IOException {
            // Any other flavor is refused with UnsupportedFlavorException, as the Transferable
            // contract expects.
            if (!DataFlavor.imageFlavor.equals(flavor)) {
                throw new UnsupportedFlavorException(flavor);
            }
            return image;
        }
        
        public ImageSelection(Image image) {
            this.image = image;
        }
        
    }
    
    /** Creates new form ImageView */
    public ImageView(Block imageVirtualBlock) {
        // The locator is fetched once and kept; a null locator turns every image operation into a
        // no-op.
        this.imageVirtualBlock = imageVirtualBlock;
        imageLocator = this.imageVirtualBlock.getImageLocator();
        
        // The action names come from the bundle, whose field initializer has already run before
        // this constructor body.
        fitSizeAction = new AbstractAction(bundle.getString("ACTION_FIT_SIZE")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                doFitSize();
            }
        };
        actualSizeAction = new AbstractAction(bundle.getString("ACTION_ACTUAL_SIZE")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                doActualSize();
            }
        };
        popImageAction = new AbstractAction(bundle.getString("ACTION_POP_IMAGE")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                doPopImage();
            }
        };
        copyImageAction = new AbstractAction(bundle.getString("ACTION_COPY_IMAGE")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                doCopyImage();
            }
        };
        exportImageAction = new AbstractAction(bundle.getString("ACTION_EXPORT_IMAGE")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                doExportImage();
            }
        };
        
        initComponents();
        postInit();
    }
    
    /**
     * Builds a toolbar with two exclusive toggle buttons and three action buttons, above a
     * separator and the image label. The layout gives the toolbar and separator their preferred
     * height and all remaining height and width to the label.
     */
    private void initComponents() {

        buttonGroup = new ButtonGroup();
        toolBar = new JToolBar();
        fitSizeToggleButton = new JToggleButton();
        actualSizeToggleButton = new JToggleButton();
        separator4 = new JToolBar.Separator();
        popImageButton = new JButton();
        separator3 = new JToolBar.Separator();
        copyImageButton = new JButton();
        separator2 = new JToolBar.Separator();
        exportImageButton = new JButton();
        // A filler fixed at 4 pixels wide after the last button, able to grow in height.
        filler2 = new Box.Filler(new Dimension(4, 0), new Dimension(4, 0), new Dimension(4, 32767));
        separator1 = new JSeparator();
        imageLabel = new JLabel();

        toolBar.setFloatable(false);
        toolBar.setRollover(true);
        toolBar.setBorderPainted(false);
        toolBar.setOpaque(false);

        // The button group keeps the two mode buttons mutually exclusive; fit size starts
        // selected, matching actualSize starting false.
        buttonGroup.add(fitSizeToggleButton);
        fitSizeToggleButton.setSelected(true);
        fitSizeToggleButton.setText("Fit Size");
        fitSizeToggleButton.setFocusable(false);
        fitSizeToggleButton.setHorizontalTextPosition(SwingConstants.CENTER);
        fitSizeToggleButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        toolBar.add(fitSizeToggleButton);

        buttonGroup.add(actualSizeToggleButton);
        actualSizeToggleButton.setText("Actual Size");
        actualSizeToggleButton.setFocusable(false);
        actualSizeToggleButton.setHorizontalTextPosition(SwingConstants.CENTER);
        actualSizeToggleButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        toolBar.add(actualSizeToggleButton);
        toolBar.add(separator4);

        popImageButton.setText("Pop");
        popImageButton.setFocusable(false);
        popImageButton.setHorizontalTextPosition(SwingConstants.CENTER);
        popImageButton.setOpaque(false);
        popImageButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        toolBar.add(popImageButton);
        toolBar.add(separator3);

        copyImageButton.setText("Copy");
        copyImageButton.setFocusPainted(false);
        copyImageButton.setFocusable(false);
        copyImageButton.setHorizontalTextPosition(SwingConstants.CENTER);
        copyImageButton.setOpaque(false);
        copyImageButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        toolBar.add(copyImageButton);
        toolBar.add(separator2);

        exportImageButton.setText("Export");
        exportImageButton.setFocusPainted(false);
        exportImageButton.setFocusable(false);
        exportImageButton.setHorizontalTextPosition(SwingConstants.CENTER);
        exportImageButton.setOpaque(false);
        exportImageButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        toolBar.add(exportImageButton);
        toolBar.add(filler2);

        imageLabel.setText("[IMAGE LABEL]");
        imageLabel.setVerticalAlignment(SwingConstants.TOP);
        imageLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        imageLabel.setVerticalTextPosition(SwingConstants.TOP);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The toolbar prefers 230 pixels wide and, like the other two components, stretches to the
        // panel width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(toolBar, GroupLayout.DEFAULT_SIZE, 230, Short.MAX_VALUE)
            .addComponent(separator1)
            .addComponent(imageLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(toolBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(separator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(imageLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }
    
    private static final Log LOG = LogFactory.getLog(ImageView.class);
    private final ResourceBundle bundle = BundleGetter.getBundle();
    private final Block imageVirtualBlock;
    private final ImageLocator imageLocator;
    private final Action fitSizeAction;
    private final Action actualSizeAction;
    private final Action popImageAction;
    private final Action copyImageAction;
    private final Action exportImageAction;
    /**
     * Bean last delivered by the block, or null when there is none; it gates the actions and is
     * the locator's input.
     */
    private Object cachedBean;
    /**
     * False means fit mode, the initial mode; only the two mode actions set it.
     */
    private boolean actualSize;
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JToggleButton actualSizeToggleButton;
    private javax.swing.ButtonGroup buttonGroup;
    private javax.swing.JButton copyImageButton;
    private javax.swing.JButton exportImageButton;
    private javax.swing.Box.Filler filler2;
    private javax.swing.JToggleButton fitSizeToggleButton;
    private javax.swing.JLabel imageLabel;
    private javax.swing.JButton popImageButton;
    private javax.swing.JSeparator separator1;
    private javax.swing.JToolBar.Separator separator2;
    private javax.swing.JToolBar.Separator separator3;
    private javax.swing.JToolBar.Separator separator4;
    private javax.swing.JToolBar toolBar;
    // End of variables declaration//GEN-END:variables
}
