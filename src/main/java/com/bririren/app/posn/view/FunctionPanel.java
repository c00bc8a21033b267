/*
 * Shows a pageable grid of function buttons, four across and two down, driven by the action list a
 * FunctionPM exposes. The constructor lays out the title bar and the grid, then draws page 0. The
 * up and down actions in the title bar step one page at a time. Unlike a tile-reusing grid, each
 * page change removes every tile and builds eight new ones: a button bound to an action for each
 * index still in the list, and an empty placeholder tile beyond it. The translated title is
 * applied last.
 */
package com.bririren.app.posn.view;

import com.bririren.app.posn.pm.FunctionPM;
import com.bririren.pst.entity.EpMsg;
import com.solrolin.app.posn.util.EpbPosGloabl;
import com.bririren.app.xpos.util.EpbPosLogic;
import com.solrolin.epbett.util.EpbCommonQueryUtility;
import com.solrolin.epbfrw.EpbSharedObjects;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class FunctionPanel extends JPanel {

    public FunctionPanel() {
        initComponents();
        postInit();
    }

    public FunctionPM getFunctionPM() {
        return functionPM;
    }

    /**
     * Runs after initComponents, which created the grid with one column; setting two rows and four
     * columns gives an 8-tile page. The action fields are initialized before the constructor body,
     * so they can be bound here.
     */
    private void postInit() {
        ((GridLayout) this.gridLayoutPanel.getLayout()).setColumns(PAGE_COL_SIZE);
        ((GridLayout) this.gridLayoutPanel.getLayout()).setRows(PAGE_ROW_SIZE);
        this.titlePanel.setTitle("Function");
        this.titlePanel.getUpButton().setAction(this.upAction);
        this.titlePanel.getDownButton().setAction(this.downAction);

        FunctionletPanel functionletPanel;
        int toCreate;
        for (int k = 0; k < PAGE_ROW_SIZE; k++) {
            for (int l = 0; l < PAGE_COL_SIZE; l++) {
                // Row-major index of the tile on the first page: row times 4, plus column.
                toCreate = k * PAGE_COL_SIZE + l;
                if (toCreate < functionPM.getAvailableActions().size()) {
                    // A tile created with false as the first argument carries an action button;
                    // tiles for indexes past the list get true and no action. The second argument
                    // alternates between rows.
                    functionletPanel = new FunctionletPanel(false, k % 2 == 0);
                    functionletPanel.functionButton.setAction(functionPM.getAvailableActions().get(toCreate));
                } else {
                    functionletPanel = new FunctionletPanel(true, k % 2 == 0);
                }
                this.gridLayoutPanel.add(functionletPanel);
            }
        }
        // The tiles built by the loop above are discarded at once, because this call clears the
        // grid and rebuilds page 0 with the enabled states of the paging actions.
        this.reloadFunctionsAtPage(0);
        customizeTranslate();
    }

    private void reloadFunctionsAtPage(int pageIndex) {
        // Negative pages and pages starting past the list size are ignored, so the current page
        // and tiles stay as they were.
        if (pageIndex < 0 || pageIndex * (PAGE_COL_SIZE * PAGE_ROW_SIZE) > functionPM.getAvailableActions().size()) {
            return;
        }
        this.currentPageIndex = pageIndex;
        this.upAction.setEnabled(this.currentPageIndex != 0);
        this.downAction.setEnabled((this.currentPageIndex + 1) * (PAGE_COL_SIZE * PAGE_ROW_SIZE) < functionPM.getAvailableActions().size());
        // Eight is the tile count of one page, so the paging buttons are needed only when there
        // are more than eight actions.
        this.titlePanel.setButtonsNeeded(8 < functionPM.getAvailableActions().size());
        // Tiles are rebuilt on every page change rather than reused, so the old ones must be
        // removed first, or the grid would keep growing.
        this.gridLayoutPanel.removeAll();
        FunctionletPanel functionletPanel;
        int loc;
        for (int k = 0; k < PAGE_ROW_SIZE; k++) {
            for (int l = 0; l < PAGE_COL_SIZE; l++) {
                // Equals page times 8, plus row times 4, plus column. For example, with 10
                // actions, page 1 fills indexes 8 and 9 with buttons and 10 through 15 with
                // placeholders; down is disabled because 16 is not less than 10.
                loc = (this.currentPageIndex * PAGE_ROW_SIZE + k) * (PAGE_COL_SIZE) + l;
                if (loc < functionPM.getAvailableActions().size()) {
                    functionletPanel = new FunctionletPanel(false, k % 2 == 0);
                    functionletPanel.functionButton.setAction(functionPM.getAvailableActions().get(loc));
                } else {
                    functionletPanel = new FunctionletPanel(true, k % 2 == 0);
                }
                this.gridLayoutPanel.add(functionletPanel);
            }
        }
        // Needed after removeAll and add so that the layout is recomputed and the new tiles are
        // shown.
        this.gridLayoutPanel.revalidate();
    }

    private void customizeTranslate() {
        EpMsg epMsg;

        // Looks up MSG_ID_1 under this class's simple name, passing the English text along with
        // the key; the result replaces the literal title set in postInit.
        epMsg = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(), "POSN", FunctionPanel.class.getSimpleName(), "MSG_ID_1", MSG_ID_1, null);
        this.titlePanel.setTitle(epMsg.getMsg());
    }

    public static final String MSG_ID_1 = "Function";
    private static final int PAGE_COL_SIZE = 4;
    private static final int PAGE_ROW_SIZE = 2;
    private int currentPageIndex = 0;
    private final FunctionPM functionPM = new FunctionPM();
    /**
     * Steps back one page; it is disabled on page 0 by reloadFunctionsAtPage.
     */
    private final Action upAction = new AbstractAction("", new ImageIcon(getClass().getResource("/com/bririren/app/posn/resources/up.png"))) {
        @Override
        public void actionPerformed(ActionEvent e) {
            reloadFunctionsAtPage(currentPageIndex - 1);
        }
    };
    private final Action downAction = new AbstractAction("", new ImageIcon(getClass().getResource("/com/bririren/app/posn/resources/down.png"))) {
        @Override
        public void actionPerformed(ActionEvent e) {
            reloadFunctionsAtPage(currentPageIndex + 1);
        }
    };

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {
        // The grid field has no initializer, so it is first assigned here; initComponents must run
        // before postInit, which reads it.
        gridLayoutPanel = new JPanel();
        setBackground(Color.lightGray);

        titlePanel.setName("titlePanel");
        gridLayoutPanel.setName("gridLayoutPanel");
        gridLayoutPanel.setOpaque(false);
        gridLayoutPanel.setLayout(new java.awt.GridLayout(0, 1, 1, 1));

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
                        .addComponent(gridLayoutPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }
    // </editor-fold>                        
    private javax.swing.JPanel gridLayoutPanel;
    /**
     * Initialized as a field, so it exists before initComponents adds it to the layout.
     */
    public final TitlePanel titlePanel = new TitlePanel();

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) throws Throwable {
        // Standalone launcher: fills the shared settings and the POS logic object that the
        // function model and message lookups read, then shows the panel.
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
        final FunctionPanel functionPanel = new FunctionPanel();
        final JFrame frame = new JFrame();
        frame.setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        frame.getContentPane().add(functionPanel, BorderLayout.CENTER);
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
