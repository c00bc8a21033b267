/*
 * Shows a pageable grid of category tiles, three across and two down, filled from the bean list
 * held in a CategoryPM. The constructor lays out the title bar and the grid, then builds the six
 * tiles once. reloadCateogries refreshes the model and draws page 0, and the up and down actions
 * in the title bar step one page either way. Each redraw copies beans into the existing tiles
 * instead of creating new ones. Pressing a tile's icon pushes that tile's current bean into the
 * model as the selected category.
 */
package com.bririren.app.posn.view;

import com.bririren.app.posn.pm.CategoryPM;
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
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class CategoryPanel extends JPanel {

    public CategoryPanel() {
        initComponents();
        postInit();
    }

    public CategoryPM getCategoryPM() {
        return categoryPM;
    }

    /**
     * The model reload comes first so that the page bounds and tile contents are computed from the
     * new list; the view then always returns to the first page.
     */
    public void reloadCateogries() {
        categoryPM.reloadCateogries();
        this.reloadCategoriesAtPage(0);
    }

    /**
     * Runs after initComponents, which left the grid with a one-column GridLayout; setting two
     * rows and three columns turns the six tiles into a 2 by 3 page. The up and down actions are
     * field initializers, so they already exist when they are bound here.
     */
    private void postInit() {
        ((GridLayout) this.gridLayoutPanel.getLayout()).setColumns(PAGE_COL_SIZE);
        ((GridLayout) this.gridLayoutPanel.getLayout()).setRows(PAGE_ROW_SIZE);
        this.titlePanel.setTitle("Category");
        this.titlePanel.getUpButton().setAction(this.upAction);
        this.titlePanel.getDownButton().setAction(this.downAction);

        for (int k = 0; k < PAGE_ROW_SIZE; k++) {
            for (int l = 0; l < PAGE_COL_SIZE; l++) {
                // Rows alternate the flag passed to each tile: row 0 gets true and row 1 gets
                // false. These six tiles are the only ones ever created and are reused for every
                // page.
                CategoryletPanel categoryletPanel = new CategoryletPanel(k % 2 == 0);
                this.gridLayoutPanel.add(categoryletPanel);
                categoryletPanel.iconLabel.addMouseListener(new MouseAdapter() {

                    @Override
                    public void mousePressed(MouseEvent e) {
                        // Clearing first means every press hands the model a change from null to
                        // the tile's bean, even when the same tile is pressed twice. The bean read
                        // is whichever one the last page redraw copied into the tile.
                        categoryPM.setSelectedPosTmpMasBean(null);
                        categoryPM.setSelectedPosTmpMasBean(categoryletPanel.posTmpMasBean);
                    }
                });
            }
        }
        customizeTranslate();
    }

    /**
     * Fills the six tiles for one page, disabling up on page 0 and down when the next page would
     * start at or past the end of the list. For example, with 8 categories, page 1 shows items 6
     * and 7, then four blank tiles; up is enabled, and down is not, because 12 is not less than 8.
     */
    private void reloadCategoriesAtPage(int pageIndex) {
        // Negative pages are ignored, as is any page whose first index lies past the list size.
        // This protects direct calls, since the actions step only one page at a time.
        if (pageIndex < 0 || pageIndex * (PAGE_COL_SIZE * PAGE_ROW_SIZE) > this.categoryPM.getPosTmpMasBeanList().size()) {
            return;
        }
        this.currentPageIndex = pageIndex;
        this.upAction.setEnabled(this.currentPageIndex != 0);
        this.downAction.setEnabled((this.currentPageIndex + 1) * (PAGE_COL_SIZE * PAGE_ROW_SIZE) < this.categoryPM.getPosTmpMasBeanList().size());
        // Six is the number of tiles on a page, so the title's paging buttons are needed only when
        // the list is longer than one page.
        this.titlePanel.setButtonsNeeded(6 < this.categoryPM.getPosTmpMasBeanList().size());

        PosTmpMasBean posTmpMasBean;
        int loc;
        for (int k = 0; k < PAGE_ROW_SIZE; k++) {
            for (int l = 0; l < PAGE_COL_SIZE; l++) {
                // The row-major index into the whole list: page times 6, plus row times 3, plus
                // column. For example, page 1, row 0, column 1 gives 7.
                loc = this.currentPageIndex * (PAGE_COL_SIZE * PAGE_ROW_SIZE) + k * (PAGE_COL_SIZE) + l;
                if (loc < this.categoryPM.getPosTmpMasBeanList().size()) {
                    posTmpMasBean = this.categoryPM.getPosTmpMasBeanList().get(loc);
                } else {
                    // Indexes past the end get an empty bean, so leftover tiles from an earlier,
                    // fuller page are cleared rather than keeping stale categories.
                    posTmpMasBean = new PosTmpMasBean();
                }
                ((CategoryletPanel) this.gridLayoutPanel.getComponent(loc % 6)).copyProperties(posTmpMasBean);
            }
        }
    }

    private void customizeTranslate() {
        EpMsg epMsg;
        // Looks up MSG_ID_1 under this class's simple name, passing the English text along with
        // the key; the result replaces the literal title set earlier in postInit.
        epMsg = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(), "POSN", CategoryPanel.class.getSimpleName(), "MSG_ID_1", MSG_ID_1, null);
        this.titlePanel.setTitle(epMsg.getMsg());
    }

    public static final String MSG_ID_1 = "Category";
    private static final int PAGE_COL_SIZE = 3;
    private static final int PAGE_ROW_SIZE = 2;
    private int currentPageIndex = 0;
    private final CategoryPM categoryPM = new CategoryPM();
    /**
     * Steps back one page; the enabled state set in reloadCategoriesAtPage keeps it from being
     * pressed on page 0.
     */
    private final Action upAction = new AbstractAction("", new ImageIcon(getClass().getResource("/com/bririren/app/posn/resources/up.png"))) {
        @Override
        public void actionPerformed(ActionEvent e) {
            reloadCategoriesAtPage(currentPageIndex - 1);
        }
    };
    private final Action downAction = new AbstractAction("", new ImageIcon(getClass().getResource("/com/bririren/app/posn/resources/down.png"))) {
        @Override
        public void actionPerformed(ActionEvent e) {
            reloadCategoriesAtPage(currentPageIndex + 1);
        }
    };

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {
        // The grid panel and title panel are field initializers, so they already exist here; the
        // GroupLayout stacks the title above the grid with a one-pixel gap, and only the grid
        // stretches vertically.
        setBackground(Color.lightGray);
        this.titlePanel.setName("titlePanel");
        gridLayoutPanel.setName("gridLayoutPanel");
        gridLayoutPanel.setOpaque(false);
        gridLayoutPanel.setLayout(new GridLayout(0, 1, 1, 1));

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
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
                        .addComponent(gridLayoutPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }
    // </editor-fold>                        
    public final JPanel gridLayoutPanel = new JPanel();
    public final TitlePanel titlePanel = new TitlePanel();

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) throws Throwable {
        // Standalone launcher: fills the shared organisation and location settings and the POS
        // logic object that the model and message lookups read.
        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        EpbSharedObjects.setHomeName("EPB");
        EpbSharedObjects.setDbId("EPB");
        EpbSharedObjects.setOrgId("01");
        EpbSharedObjects.setLocId("01");
        EpbSharedObjects.setSiteNum("99");
        EpbSharedObjects.setApplicationLaunchPath(new File("C:\\EPBrowser\\EPB\\Shell"));
        EpbPosGloabl.epbPoslogic = new EpbPosLogic();

        EpbPosGloabl.epbPoslogic.epbPosSetting.orgId = "01";

        //Test code
        final CategoryPanel categoryPanel = new CategoryPanel();
        // Loads categories before the frame is packed, so the tiles have content when the size is
        // computed.
        categoryPanel.reloadCateogries();

        final JFrame frame = new JFrame();
        frame.setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        frame.getContentPane().add(categoryPanel, BorderLayout.CENTER);
        frame.pack();
        frame.setLocationRelativeTo(null);
        // Only showing the frame is posted to the event thread; the panel is built on the main
        // thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                frame.setVisible(true);
            }
        });
    }  // End of main    
}
