/*
 * Renders one recently used application as a panel. It shows a type icon chosen from the app's
 * image key, the app id and code, a right-aligned text taken from the help file field, the name, a
 * system or internal tag, a favourite star, and a coloured stripe when the app is in the
 * ApplicationPool. One instance is built per client home and reused: setup rewrites every label
 * for the entry and selection state it is given. The layout is built first, then the fonts are
 * made bold.
 */
package com.bririren.shell;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.ApplicationPool;
import com.bririren.framework.BundleControl;
import com.bririren.persistence.utl.BusinessUtility;
import com.bririren.pst.entity.EpApp;

import java.awt.Color;
import java.awt.Font;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Visual representation of one of the list cell for the recent panel of the <code>MainView</code>.
 */
class RecentCellView extends JPanel {
    private static final Log LOG = LogFactory.getLog(RecentCellView.class);
    private static final Color FOREGROUND_SELECTED = Color.WHITE;
    private static final Color FOREGROUND_UNSELECTED = Color.BLACK;
    /**
     * Used as the panel background; it shows only while the panel is opaque, and setup makes the
     * panel opaque only for a selected entry.
     */
    private static final Color BACKGROUND_SELECTED = new Color(0, 162, 232);
    /**
     * Stripe colour for an app that the ApplicationPool currently holds.
     */
    private static final Color BACKGROUND_ACTIVE = new Color(255, 201, 14);
    /**
     * These keys are compared with EpApp.getImgUrl() in setup to pick the matching 32-pixel icon;
     * any other value, including null, falls back to ICON_APP.
     */
    private static final String IMG_URL_ENQUIRY = "enquiry";
    private static final String IMG_URL_DOCUMENT = "document";
    private static final String IMG_URL_MASTER = "master";
    private static final String IMG_URL_REPORT = "report";
    private static final String IMG_URL_PREPARE = "prepare";
    private static final String IMG_URL_SETTING = "setting";
    private static final Icon ICON_ENQUIRY = new ImageIcon(RecentCellView.class.getResource("/com/bririren/shell/resource/enquiry32.png"));
    private static final Icon ICON_DOCUMENT = new ImageIcon(RecentCellView.class.getResource("/com/bririren/shell/resource/document32.png"));
    private static final Icon ICON_MASTER = new ImageIcon(RecentCellView.class.getResource("/com/bririren/shell/resource/master32.png"));
    private static final Icon ICON_REPORT = new ImageIcon(RecentCellView.class.getResource("/com/bririren/shell/resource/report32.png"));
    private static final Icon ICON_PREPARE = new ImageIcon(RecentCellView.class.getResource("/com/bririren/shell/resource/prepare32.png"));
    private static final Icon ICON_SETTING = new ImageIcon(RecentCellView.class.getResource("/com/bririren/shell/resource/setting32.png"));
    private static final Icon ICON_APP = new ImageIcon(RecentCellView.class.getResource("/com/bririren/shell/resource/app32.png"));
    private static final Icon ICON_FAVORITE = new ImageIcon(RecentCellView.class.getResource("/com/bririren/shell/resource/fav16.png"));

    /**
     * Declared before the two tag strings because instance fields initialize in order; the strings
     * below read this bundle while the object is being built.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("shell", BundleControl.getLibBundleControl());
    private final ApplicationHome clientApplicationHome;
    private final String packId;
    /**
     * A leading space and brackets are added around the localized label, so the tag reads as "
     * [text]" after the app name.
     */
    private final String stringSystemApp = " [" + bundle.getString("STRING_SYSTEM_APP") + "]";
    private final String stringInternalApp = " [" + bundle.getString("STRING_INTERNAL_APP") + "]";
    
    RecentCellView(ApplicationHome clientApplicationHome, Action closeAppAction) {
        this.clientApplicationHome = clientApplicationHome;
        // Computed once from the client home and reused in every setup call for the favourite
        // check.
        this.packId = BusinessUtility.getPackId(this.clientApplicationHome);
        initComponents();
        // postInit changes the fonts of labels that initComponents creates, so it has to come
        // second.
        postInit();
    }
    
    public void cleanup() {
        //do nothing
    }
    
    /**
     * Rewrites every label, colour and icon for one entry, so a reused panel shows nothing left
     * over from the previous entry. The isSelected flag switches the text to white on blue;
     * otherwise the text is black on a transparent background.
     */
    public void setup(EpApp epApp, boolean isSelected) {
        appIdLabel.setText(epApp.getAppId());
        appCodeLabel.setText(epApp.getAppCode());
        timeLabel.setText(epApp.getHelpfile());
        appNameLabel.setText(epApp.getAppName());
        // System apps get the system tag, else internal apps get the internal tag, else the label
        // is cleared with null.
        typeLabel.setText(ShellUtility.getInstance().isSystemApp(epApp.getAppCode()) ? stringSystemApp : ShellUtility.getInstance().isInternalApp(epApp.getAppCode()) ? stringInternalApp : null);
        // System apps show no id. The code is hidden when its text equals the id text, so id "ABC"
        // with code "ABC" shows "ABC" only once.
        appIdLabel.setVisible(!ShellUtility.getInstance().isSystemApp(epApp.getAppCode()));
        appCodeLabel.setVisible(!appIdLabel.getText().equals(appCodeLabel.getText()));
        
        appIdLabel.setForeground(isSelected ? FOREGROUND_SELECTED : FOREGROUND_UNSELECTED);
        appCodeLabel.setForeground(isSelected ? FOREGROUND_SELECTED : FOREGROUND_UNSELECTED);
        timeLabel.setForeground(isSelected ? FOREGROUND_SELECTED : FOREGROUND_UNSELECTED);
        appNameLabel.setForeground(isSelected ? FOREGROUND_SELECTED : FOREGROUND_UNSELECTED);
        typeLabel.setForeground(isSelected ? FOREGROUND_SELECTED : FOREGROUND_UNSELECTED);
        setOpaque(isSelected);
        setBackground(BACKGROUND_SELECTED);
        favoriteLabel.setIcon(ShellUtility.getInstance().isFavoriteApp(packId, epApp, clientApplicationHome.getUserId()) ? ICON_FAVORITE : null);
        
        // The 6-pixel stripe becomes visible only when opaque, so non-pooled apps show no stripe.
        if (ApplicationPool.getInstance().containsApplication(epApp.getAppCode())) {
            statusLabel.setOpaque(true);
            statusLabel.setBackground(BACKGROUND_ACTIVE);
        } else {
            statusLabel.setOpaque(false);
        }
        
        String imgUrl = epApp.getImgUrl();
        // The constant is the receiver of equals, so a null image key reaches the final else and
        // gets the generic app icon.
        if (IMG_URL_ENQUIRY.equals(imgUrl)) {
            iconLabel.setIcon(ICON_ENQUIRY);
        } else if (IMG_URL_DOCUMENT.equals(imgUrl)) {
            iconLabel.setIcon(ICON_DOCUMENT);
        } else if (IMG_URL_MASTER.equals(imgUrl)) {
            iconLabel.setIcon(ICON_MASTER);
        } else if (IMG_URL_REPORT.equals(imgUrl)) {
            iconLabel.setIcon(ICON_REPORT);
        } else if (IMG_URL_PREPARE.equals(imgUrl)) {
            iconLabel.setIcon(ICON_PREPARE);
        } else if (IMG_URL_SETTING.equals(imgUrl)) {
            iconLabel.setIcon(ICON_SETTING);
        } else {
            iconLabel.setIcon(ICON_APP);
        }
    }
    
    private void postInit() {
        // deriveFont keeps the current size and family and changes only the style.
        appIdLabel.setFont(appIdLabel.getFont().deriveFont(Font.BOLD));
        appCodeLabel.setFont(appCodeLabel.getFont().deriveFont(Font.BOLD));
    }

    private JLabel appCodeLabel;
    private JLabel appIdLabel;
    private JLabel appNameLabel;
    private JLabel favoriteLabel;
    private JLabel iconLabel;
    private JLabel statusLabel;
    private JLabel timeLabel;
    private JLabel typeLabel;

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        iconLabel = new JLabel();
        appIdLabel = new JLabel();
        appCodeLabel = new JLabel();
        timeLabel = new JLabel();
        appNameLabel = new JLabel();
        typeLabel = new JLabel();
        favoriteLabel = new JLabel();
        statusLabel = new JLabel();

        setOpaque(false);

        iconLabel.setIcon(new ImageIcon(getClass().getResource("/com/bririren/shell/resource/app32.png"))); // NOI18N

        appIdLabel.setText("[APP ID]");

        appCodeLabel.setText("[APP CODE]");

        timeLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        timeLabel.setText("[TIME]");

        appNameLabel.setText("[APP NAME]");

        typeLabel.setText("[TYPE]");

        favoriteLabel.setIcon(new ImageIcon(getClass().getResource("/com/bririren/shell/resource/fav16.png"))); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(statusLabel, GroupLayout.PREFERRED_SIZE, 6, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(iconLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(appIdLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(appCodeLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(timeLabel, GroupLayout.DEFAULT_SIZE, 66, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(appNameLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(typeLabel)))
                .addGap(2, 2, 2)
                .addComponent(favoriteLabel, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2))
        );
        // The icon, stripe and favourite labels stretch to the full cell height, while the two
        // text rows sit below a 6-pixel top gap.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(iconLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(timeLabel)
                    .addComponent(appCodeLabel)
                    .addComponent(appIdLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(typeLabel)
                    .addComponent(appNameLabel))
                .addGap(6, 10, Short.MAX_VALUE))
            .addComponent(statusLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(favoriteLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents
}
