package com.solrolin.app.posn.view;

import com.bririren.framework.View;
import com.solrolin.epbfrw.EpbSharedObjects;

import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

public class SecondView extends View {

    @Override
    public void cleanup() {
    }

    private void postInit() {
        // The border is added only where the OS name contains "win".
        if (System.getProperty("os.name").toLowerCase().contains("win")) {
            this.setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY, 1));
        }
        this.setCustomizedBackground(false);
        // Reverses the setOpaque(false) from initComponents so the white background gets painted.
        this.setOpaque(true);
        this.setBackground(Color.WHITE);
        this.iconLabel.setIcon(IconUtil.getComponentIcon("welcome_" + EpbSharedObjects.getOrgId()));
    }

    public SecondView() {
        this.initComponents();
        // Must run after initComponents, which creates iconLabel; otherwise postInit throws
        // NullPointerException.
        this.postInit();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        iconLabel = new JLabel();

        setOpaque(false);
        setLayout(new GridLayout(1, 0));

        add(iconLabel);
    }// </editor-fold>//GEN-END:initComponents
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel iconLabel;
    // End of variables declaration//GEN-END:variables


}
