/*
 * Shows a paged 4 by 3 grid of item tiles, with a title bar whose up and down buttons move between
 * pages. A "selectedPosTmpMasBean" property change makes ShelfPM reload its item list and redraws
 * page 0. reloadShelfAtPage copies up to 12 beans from that list into the fixed tiles and pads the
 * rest with blank beans. Pressing a tile's icon makes that tile's bean the item selected in
 * ShelfPM. The constructor must run initComponents before postInit, because postInit fills the
 * grid panel that the paging code indexes into.
 */
package com.bririren.app.posn.view;

import com.bririren.app.posn.pm.ShelfPM;
import com.bririren.bps.bean.PosTmpItemBean;
import com.bririren.bps.bean.PosTmpMasBean;
import com.bririren.pst.entity.EpMsg;
import com.solrolin.app.posn.util.EpbPosGloabl;
import com.bririren.app.xpos.util.EpbPosLogic;
import com.solrolin.epbett.util.EpbCommonQueryUtility;
import com.solrolin.epbfrw.EpbSharedObjects;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class ShelfPanel extends JPanel implements PropertyChangeListener {
    
    /**
     * English default title, passed by customizeTranslate as the fallback text for the message key
     * "MSG_ID_1".
     */
    public static final String MSG_ID_1 = "Menu";
    
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Other property names are ignored, and a null new value leaves the current list and page
        // as they are.
        if ("selectedPosTmpMasBean".equals(evt.getPropertyName())) {
            PosTmpMasBean posTmpMasBean = (PosTmpMasBean) evt.getNewValue();
            if (posTmpMasBean == null) {
                return;
            }
            this.shelfPM.reloadPosTmpItemBeans(posTmpMasBean);
            // Always returns to the first page, since the previous page index may lie beyond the
            // end of the new list.
            reloadShelfAtPage(0);
        }    
    }
    
    private void postInit() {
        ((GridLayout) gridLayoutPanel.getLayout()).setColumns(3);
        ((GridLayout) gridLayoutPanel.getLayout()).setRows(4);
        this.titlePanel.setTitle(MSG_ID_1);
        this.titlePanel.getUpButton().setAction(upAction);
        this.titlePanel.getDownButton().setAction(downAction);
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 3; j++) {
                // Passes true for rows 0 and 2 and false for rows 1 and 3; tiles are added row by
                // row, so child position i * 3 + j is the one reloadShelfAtPage reaches through
                // index % 12.
                final ShelfletPanel shelfletPanel = new ShelfletPanel(i % 2 == 0);
                gridLayoutPanel.add(shelfletPanel);
                shelfletPanel.iconLabel.addMouseListener(new MouseAdapter() {
                    @Override
                    public void mousePressed(MouseEvent e) {
                        // Clearing to null first makes the next call a change from null, even when
                        // the same tile is pressed twice in a row; the tile's bean is read at
                        // press time, not when the listener is added.
                        shelfPM.setSelectedPosTmpItemBean(null);
                        shelfPM.setSelectedPosTmpItemBean(shelfletPanel.posTmpItemBean);
                    }                    
                });
            }
        }
        // Runs after the default title was set above, so the looked-up message replaces it.
        customizeTranslate();
    }
    
    /**
     * Zero-based page currently shown; each page holds 12 items, so page p starts at item p * 12.
     */
    private int currentPageIndex = 0;
        
    private void reloadShelfAtPage(int pageIndex) {
        
        // Refuses negative pages and pages that start past the end: with 25 items, pages 0 to 2
        // pass (24 is not above 25) and page 3 is refused (36 > 25). An empty list still allows
        // page 0, which shows 12 blank tiles.
        if (pageIndex < 0 || pageIndex * 3 * 4 > shelfPM.getPosTmpItemBeanList().size()) {
            return;
        }
        
        this.currentPageIndex = pageIndex;
        
        // Down is enabled only when a later page has items: with 25 items, page 1 gives 24 < 25
        // (enabled) and page 2 gives 36 < 25 (disabled).
        this.upAction.setEnabled(this.currentPageIndex != 0);
        this.downAction.setEnabled((this.currentPageIndex + 1) * 3 * 4 < shelfPM.getPosTmpItemBeanList().size());
        this.titlePanel.setButtonsNeeded(12 < shelfPM.getPosTmpItemBeanList().size());
        
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 3; j++) {
                // For page 2, row 1, column 2 this gives 24 + 3 + 2 = 29, and 29 % 12 = 5 is the
                // tile at row 1, column 2.
                int index = currentPageIndex * 4 * 3 + i * 3 + j;
                
                PosTmpItemBean posTmpItemBean;
                if (index < shelfPM.getPosTmpItemBeanList().size()) {
                    posTmpItemBean = shelfPM.getPosTmpItemBeanList().get(index);
                } else {
                    // Slots past the end of the list get a fresh empty bean, so tiles filled on an
                    // earlier page are overwritten.
                    posTmpItemBean = new PosTmpItemBean();
                }
                ((ShelfletPanel) gridLayoutPanel.getComponent(index % 12)).copyProperties(posTmpItemBean);
            }
        }
    }
    
    private final ShelfPM shelfPM = new ShelfPM();
    /**
     * Each button moves the page index by exactly one step and leaves range checks to
     * reloadShelfAtPage; the icons are loaded from the classpath when the panel is built.
     */
    private final Action upAction = new AbstractAction("", new ImageIcon(getClass().getResource("/com/bririren/app/posn/resources/up.png"))) {

        @Override
        public void actionPerformed(ActionEvent e) {
            reloadShelfAtPage(currentPageIndex - 1);
        }
    };
    private final Action downAction = new AbstractAction("", new ImageIcon(getClass().getResource("/com/bririren/app/posn/resources/down.png"))) {

        @Override
        public void actionPerformed(ActionEvent e) {
            reloadShelfAtPage(currentPageIndex + 1);
        }

    };

    /**
     * Field initializers, including shelfPM, both actions and titlePanel, run before this body, so
     * initComponents and postInit can already use them.
     */
    public ShelfPanel() {
        initComponents();
        postInit();
    }

    public ShelfPM getShelfPM() {
        return this.shelfPM;
    }

    private void initComponents() {
        gridLayoutPanel = new JPanel();

        setBackground(Color.lightGray);

        gridLayoutPanel.setName("gridLayoutPanel");
        gridLayoutPanel.setOpaque(false);
        gridLayoutPanel.setLayout(new GridLayout(0, 1, 1, 1));

        titlePanel.setName("titlePanel");

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(titlePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(gridLayoutPanel, GroupLayout.DEFAULT_SIZE, 97, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(titlePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(1, 1, 1)
                .addComponent(gridLayoutPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            )
        );
    }

    private JPanel gridLayoutPanel;
    public final TitlePanel titlePanel = new TitlePanel();

    /**
     * Standalone launcher: it fills the shared session settings and the global POS logic before
     * building the panel, because the panel's constructor already looks up its translated title;
     * the frame is made visible on the event dispatch thread.
     */
    public static void main(String[] args) throws Throwable {
        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        EpbSharedObjects.setHomeName("EPB");
        EpbSharedObjects.setDbId("EPB");
        EpbSharedObjects.setOrgId("01");
        EpbSharedObjects.setLocId("01");
        EpbSharedObjects.setSiteNum("99");
        EpbSharedObjects.setApplicationLaunchPath(new File("C:\\EPBrowser\\EPB\\Shell"));
        EpbPosGloabl.epbPoslogic = new EpbPosLogic();
        EpbPosGloabl.epbPoslogic.epbPosSetting.orgId = "01";

        final ShelfPanel shelfPanel = new ShelfPanel();
        final JFrame frame = new JFrame();
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.getContentPane().add(shelfPanel, BorderLayout.CENTER);
        
        frame.pack();
        frame.setLocationRelativeTo(null);
        
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                frame.setVisible(true);
            }
        });
    }
    
    private void customizeTranslate() {
        // Looks the text up by module "POSN", this class's simple name and key "MSG_ID_1", with
        // the English default as fallback.
        EpMsg epMsg = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(), "POSN", ShelfPanel.class.getSimpleName(), "MSG_ID_1", ShelfPanel.MSG_ID_1, null);
        this.titlePanel.setTitle(epMsg.getMsg());
    }

}
