/*
 * Shows a small fixed-size dialog with two date pickers for choosing a date range, and both
 * pickers start at today. The constructor runs its steps in a fixed order. First preInit loads the
 * POS organisation, location, charset, user and app code into applicationHomeVariable, and
 * initComponents builds and packs the form. Then the close behaviour and centring are set, and
 * postInit applies per-user UI properties and hands the OK and Exit buttons to PosDialog. Callers
 * read the chosen range through getDateFrom and getDateTo, because getOutputs returns null rather
 * than a map.
 */
package com.bririren.app.xpos.ui;

import com.bririren.app.xpos.util.EpbPosGlobal;
import com.bririren.persistence.utl.BusinessUtility;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbfrw.EpbApplication;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbtls.EpbApplicationUtility;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

import org.jdesktop.swingx.JXDatePicker;

/**
 * Acts both as a PosDialog and as an EpbApplication whose view is the dialog itself.
 */
public class PosSelectDateDialog extends PosDialog implements EpbApplication {

    //<editor-fold defaultstate="collapsed" desc=" Application ">
    @Override
    public String getAppCode() {
        // The same fixed code is stored as the home app code in preInit.
        return "XPOS";
    }

    @Override
    public void overWriteApplicationHomeVariable(ApplicationHomeVariable ahv) {
        EpbApplicationUtility.copyApplicationHomeVariable(ahv, applicationHomeVariable);
    }

    @Override
    public void setParameters(Map<String, Object> parameterMap) {
        EpbApplicationUtility.copyParameters(parameterMap, this.parameterMap);
    }

    @Override
    public Container getApplicationView() {
        // The dialog is its own view, so a host asking for the application view gets this window.
        return this;
    }

    @Override
    public Map<String, Object> getOutputs() {
        // No output map is produced, so the selected dates must be read through getDateFrom and
        // getDateTo.
        return null;
    }

    /**
     * Creates new form PosSelectDateDialog
     */
    public PosSelectDateDialog() {
        // Passes the window title to PosDialog.
        super("Date Range");
        // Must run before postInit, which reads the home user id set here.
        preInit();
        // Creates every component, and setupTriggers in postInit needs okButton and exitButton to
        // exist already.
        initComponents();
        // Replaces the DISPOSE_ON_CLOSE set inside initComponents, so the window's own close
        // control does not dispose the dialog.
        this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        // With a null argument Swing centres the window on screen; this comes after pack in
        // initComponents, so the packed size is used.
        this.setLocationRelativeTo(null);
        postInit();
        // Both pickers default to today's date, so an untouched dialog yields a one-day range.
        this.dateFromDatePicker.setDate(BusinessUtility.today());
        this.dateToDatePicker.setDate(BusinessUtility.today());
    }

    private  void preInit() {
        // Organisation and location come from the global POS setting, so EpbPosGlobal.epbPoslogic
        // must already be set up when this dialog is built.
        applicationHomeVariable.setHomeOrgId(EpbPosGlobal.epbPoslogic.epbPosSetting.orgId);
        applicationHomeVariable.setHomeLocId(EpbPosGlobal.epbPoslogic.epbPosSetting.locId);
        applicationHomeVariable.setHomeCharset(EpbSharedObjects.getCharset());
        applicationHomeVariable.setHomeUserId(EpbSharedObjects.getUserId());
        // Uses the fixed code from getAppCode.
        applicationHomeVariable.setHomeAppCode(getAppCode());
    }

    private  void postInit() {
        // Looks up UI properties by the user id that preInit stored.
        EpbApplicationUtility.applyUiProperties(applicationHomeVariable.getHomeUserId(), this);
        setupTriggers();
    }

    private  void setupTriggers() {
        // The OK and Exit buttons get their behaviour from PosDialog here, not from the generated
        // click handlers at the end of the class.
        super.setupTriggersForOkButton(okButton);
        super.setupTriggersForExitButton(exitButton);
        // Runs after initComponents, so every focusable component exists when the key listeners
        // are attached.
        super.addKeyListenerForAllFocusableComponent();
    }

    @Override
    public boolean doCheckForOK() {
        // Accepts OK unconditionally, and no check is made here on the two picker values.
        return true;
    }

    //<editor-fold defaultstate="collapsed" desc=" Attributes ">
    private final Map<String, Object> parameterMap = new HashMap<>();
    /**
     * Filled by preInit, and it can be overwritten through overWriteApplicationHomeVariable.
     */
    private final ApplicationHomeVariable applicationHomeVariable = new ApplicationHomeVariable();
    /**
     * The components are public so callers can reach them directly; the getters below read these
     * same pickers.
     */
    public JXDatePicker dateFromDatePicker;
    public JLabel dateFromLabel;
    public JXDatePicker dateToDatePicker;
    public JLabel dateToLabel;
    public JLabel dualLabel3;
    public JLabel dualLabel4;
    public JButton exitButton;
    public JPanel mainPanel;
    public JButton okButton;
    private ButtonGroup typebuttonGroup;

    
    public Date getDateFrom() {
        // Returns the picker's current value, which is null when the picker holds no date.
        return dateFromDatePicker.getDate();
    }

    public Date getDateTo() {
        // Same as getDateFrom, and it can also be null.
        return dateToDatePicker.getDate();
    }
    // </editor-fold>

    /**
     * This method is called from within the constructor to initialize the form. WARNING: Do NOT modify this code. The content of this method is always regenerated by the
     * Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        typebuttonGroup = new ButtonGroup();
        mainPanel = new JPanel();
        dualLabel3 = new JLabel();
        dateFromLabel = new JLabel();
        dateFromDatePicker = new JXDatePicker();
        dateToLabel = new JLabel();
        dateToDatePicker = new JXDatePicker();
        okButton = new JButton();
        exitButton = new JButton();
        dualLabel4 = new JLabel();

        // Only in effect until the constructor sets DO_NOTHING_ON_CLOSE right after this method
        // returns.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // The user cannot resize the window, which fits the fixed widths used in the layout below.
        setResizable(false);

        mainPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        // The content-pane layout below gives this panel explicit sizes (398 wide, 157 preferred
        // high), so this preferred size is not what the packed dialog uses.
        mainPanel.setPreferredSize(new Dimension(282, 180));

        dateFromLabel.setFont(new Font("SansSerif", Font.BOLD, 13));
        dateFromLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        dateFromLabel.setText("Date From:");
        dateFromLabel.setName("dateFromLabel"); // NOI18N

        dateFromDatePicker.setName("dateFromDatePicker");

        dateToLabel.setFont(new Font("SansSerif", Font.BOLD, 13));
        dateToLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        dateToLabel.setText("Date To:");
        dateToLabel.setName("collectionDateLabel"); // NOI18N

        dateToDatePicker.setName("collectionDateDatePicker");

        okButton.setFont(new Font("SansSerif", Font.BOLD, 13));
        okButton.setText("OK (Enter)");
        okButton.setMaximumSize(new Dimension(100, 23));
        okButton.setMinimumSize(new Dimension(100, 23));
        okButton.setPreferredSize(new Dimension(100, 23));
        // Clicks are routed to the generated handler; the working OK behaviour is attached in
        // setupTriggers.
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        exitButton.setFont(new Font("SansSerif", Font.BOLD, 13));
        exitButton.setText("Exit(Esc)");
        exitButton.setMaximumSize(new Dimension(100, 23));
        exitButton.setMinimumSize(new Dimension(100, 23));
        exitButton.setPreferredSize(new Dimension(100, 23));
        // Same pattern as the OK button, with Exit behaviour also attached in setupTriggers.
        exitButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                exitButtonActionPerformed(evt);
            }
        });

        GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        // Horizontally, each label is right-aligned at 120 wide next to a 120-wide picker. OK
        // lines up under the From label and Exit under the From picker, and a fixed 86-pixel gap
        // is kept on the right.
        mainPanelLayout.setHorizontalGroup(
                mainPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(mainPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(mainPanelLayout.createParallelGroup(Alignment.LEADING)
                                        .addGroup(mainPanelLayout.createSequentialGroup()
                                                .addGroup(mainPanelLayout.createParallelGroup(Alignment.LEADING)
                                                        .addComponent(dualLabel3, GroupLayout.DEFAULT_SIZE, 374, Short.MAX_VALUE)
                                                        .addComponent(dualLabel4, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 374, Short.MAX_VALUE))
                                                .addContainerGap())
                                        .addGroup(Alignment.TRAILING, mainPanelLayout.createSequentialGroup()
                                                .addGap(0, 0, Short.MAX_VALUE)
                                                .addGroup(mainPanelLayout.createParallelGroup(Alignment.TRAILING)
                                                        .addGroup(mainPanelLayout.createSequentialGroup()
                                                                .addComponent(dateToLabel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                .addComponent(dateToDatePicker, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE))
                                                        .addGroup(mainPanelLayout.createSequentialGroup()
                                                                .addGroup(mainPanelLayout.createParallelGroup(Alignment.TRAILING)
                                                                        .addComponent(dateFromLabel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                                                                        .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                .addGroup(mainPanelLayout.createParallelGroup(Alignment.LEADING)
                                                                        .addComponent(exitButton, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                                                        .addComponent(dateFromDatePicker, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE))))
                                                .addGap(86, 86, 86))))
        );
        // Vertically, a zero-height dualLabel3 sits at the top, then 26 pixels of space, then the
        // From and To rows (each 25 high and centred). After 18 pixels comes the button row, then
        // 18 more pixels, then dualLabel4, with any extra space last.
        mainPanelLayout.setVerticalGroup(
                mainPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(mainPanelLayout.createSequentialGroup()
                                .addComponent(dualLabel3, GroupLayout.PREFERRED_SIZE, 0, GroupLayout.PREFERRED_SIZE)
                                .addGap(26, 26, 26)
                                .addGroup(mainPanelLayout.createParallelGroup(Alignment.CENTER)
                                        .addComponent(dateFromDatePicker, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(dateFromLabel, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(mainPanelLayout.createParallelGroup(Alignment.CENTER)
                                        .addComponent(dateToDatePicker, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(dateToLabel, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                                .addGap(18, 18, 18)
                                .addGroup(mainPanelLayout.createParallelGroup(Alignment.CENTER)
                                        .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(exitButton, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                                .addGap(18, 18, 18)
                                .addComponent(dualLabel4)
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Fixes the panel at 398 pixels wide, while only its height may stretch.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(mainPanel, GroupLayout.PREFERRED_SIZE, 398, GroupLayout.PREFERRED_SIZE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, 157, Short.MAX_VALUE)
        );

        // Sizes the window from the layouts so the constructor can centre it using its real size.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void okButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_okButtonActionPerformed
    }//GEN-LAST:event_okButtonActionPerformed

    private void exitButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_exitButtonActionPerformed
    }//GEN-LAST:event_exitButtonActionPerformed

}
