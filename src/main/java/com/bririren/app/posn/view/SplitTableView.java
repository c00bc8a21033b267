/*
 * Collects a new table ID and a guest count, shown beside the read-only ID and name of the
 * original table passed to the constructor. Each edit of the new ID looks the table name up in
 * POS_SHOP_ZONE for the current shop and shows it next to the field. OK, which is also bound to
 * Enter, validates the input, then disposes the container with cancelled cleared. Cancel or Escape
 * disposes it with cancelled set. Callers read isCancelled, getTableId and getNoOfGuests after the
 * container closes.
 */
package com.bririren.app.posn.view;

import com.bririren.framework.View;
import com.bririren.pst.entity.EpMsg;
import com.bririren.pst.entity.PosShopZone;
import com.bririren.pst.entity.PosmasHold;
import com.bririren.rfc.EPBRemoteFunctionCall;
import com.solrolin.app.posn.util.EpbPosGloabl;
import com.solrolin.epbett.util.EpbCommonQueryUtility;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbtls.EpbApplicationUtility;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SplitTableView extends View {

    /**
     * English defaults for labels and buttons; customizeTranslate passes each one as the fallback
     * for the message key that has the same name as the constant.
     */
    public static final String MSG_ID_1 = "New Table ID";
    public static final String MSG_ID_2 = "Number Of Guests";
    public static final String MSG_ID_3 = "OK";
    public static final String MSG_ID_4 = "Cancel";
    public static final String MSG_ID_5 = "Ori Table ID";

    private static final Log LOG = LogFactory.getLog(SplitTableView.class);
    private static final String EMPTY = "";
    /**
     * Both actions are created in the constructor before initComponents and postInit, because
     * postInit binds them to the buttons and to the Enter and Escape keys.
     */
    private final Action okAction;
    private final Action cancelAction;
    /**
     * Table ID given to the constructor; postInit shows it and looks up its name once.
     */
    final String oriTableId;
    /**
     * Starts true and only doOK sets it false, so every close other than an OK that passes
     * validation reports cancelled.
     */
    private boolean cancelled = true;

    @Override
    public void cleanup() {
    }

    /**
     * Returns the field text as typed, without trimming.
     */
    public String getTableId() {
        return tableIdTextField.getText();
    }

    public String getNoOfGuests() {
        return guestsNoTextField.getText();
    }

    private void postInit() {
        this.okButton.setAction(okAction);
        // setAction replaces the button text with the action's name, so customizeTranslate must
        // run after these calls for the translated text to stay.
        this.cancelButton.setAction(cancelAction);
        // Enter and Escape go through the same actions as the buttons, using keystroke constants
        // from View.
        getInputMap().put(KEY_STROKE_ENTER, "enter");
        getActionMap().put("enter", okAction);
        getInputMap().put(KEY_STROKE_ESCAPE, "escape");
        getActionMap().put("escape", cancelAction);
        this.customizeTranslate();
        this.setupTriggers();

        // The original table's name is looked up only once, here; only the new-ID field has a
        // listener.
        String tableName = doGetTableName(oriTableId);
        this.oriTableIdTextField.setText(oriTableId);
        this.oriTableNameTextField.setText(tableName);
    }

    private void setupTriggers() {
        // Every insert, removal or attribute change in the new-ID field runs a fresh lookup and
        // replaces the name shown beside it; clearing the field shows an empty name.
        this.tableIdTextField.getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void insertUpdate(DocumentEvent e) {
                String tableName = doGetTableName(tableIdTextField.getText());
                SplitTableView.this.tableNameTextField.setText(tableName);
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                String tableName = doGetTableName(tableIdTextField.getText());
                SplitTableView.this.tableNameTextField.setText(tableName);
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                String tableName = doGetTableName(tableIdTextField.getText());
                SplitTableView.this.tableNameTextField.setText(tableName);
            }
        });
    }

    private void customizeTranslate() {

        EpMsg epMsg = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(), "POSN", SplitTableView.class.getSimpleName(), "MSG_ID_1", SplitTableView.MSG_ID_1, null);
        this.tableIdLabel.setText(epMsg.getMsg());

        epMsg = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(), "POSN", SplitTableView.class.getSimpleName(), "MSG_ID_2", SplitTableView.MSG_ID_2, null);
        this.guestsNoLabel.setText(epMsg.getMsg());

        epMsg = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(), "POSN", SplitTableView.class.getSimpleName(), "MSG_ID_5", SplitTableView.MSG_ID_5, null);
        this.oriTableIdLabel.setText(epMsg.getMsg());

        epMsg = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(), "POSN", SplitTableView.class.getSimpleName(), "MSG_ID_3", SplitTableView.MSG_ID_3, null);
        this.okButton.setText(epMsg.getMsg());

        epMsg = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(), "POSN", SplitTableView.class.getSimpleName(), "MSG_ID_4", SplitTableView.MSG_ID_4, null);
        this.cancelButton.setText(epMsg.getMsg());

    }

    /**
     * Returns the zone name for the current shop, or an empty string when the ID is null or empty,
     * when no row matches, or when the lookup throws (the exception is logged). An ID made only of
     * spaces is not treated as empty and is still queried.
     */
    private String doGetTableName(String tableId) {
        try {
            String shopId = EpbPosGloabl.epbPoslogic.epbPosSetting.shopId;
            if (tableId == null || "".equals(tableId)) {
                return EMPTY;
            }
            PosShopZone posShopZone = EpbApplicationUtility.getSingleEntityBeanResult(PosShopZone.class, "SELECT * FROM POS_SHOP_ZONE WHERE SHOP_ID = ? AND ZONE_ID = ?", Arrays.asList(shopId, tableId));
            if (posShopZone == null) {
                return EMPTY;
            }
            return posShopZone.getName();
        } catch (Exception ex) {
            LOG.error("error getting name", ex);
        }
        return EMPTY;
    }

    /**
     * The checks run in order and stop at the first failure by focusing the field concerned: blank
     * table ID, table already present in POSMAS_HOLD, blank guest count, guest count that does not
     * parse. The result is marked accepted and the container disposed only if every check passes.
     */
    private void doOK() {
        String shopId = EpbPosGloabl.epbPoslogic.epbPosSetting.shopId;
        String zoneId = getTableId();
        String noOfGuestsString = getNoOfGuests();
        // A blank or spaces-only ID is refused, but the query below uses the text exactly as
        // typed, without trimming.
        if (zoneId == null || zoneId.trim().length() == 0) {
            this.tableIdTextField.requestFocusInWindow();
            return;
        }
        // The new table must have no POSMAS_HOLD row for this shop; one or more matching rows send
        // focus back to the ID field.
        List<Object> posmasHolds = EPBRemoteFunctionCall.pullEntities("SELECT * FROM POSMAS_HOLD WHERE SHOP_ID = ? AND ZONE_ID = ?", new Object[]{shopId, zoneId}, PosmasHold.class);
        if (!posmasHolds.isEmpty()) {
            this.tableIdTextField.requestFocusInWindow();
            return;
        }
        if (noOfGuestsString == null || noOfGuestsString.trim().length() == 0) {
            this.guestsNoTextField.requestFocusInWindow();
            return;
        }
        try {
            // Only checks that the text parses as a BigDecimal; the int value is discarded. "2.5"
            // and "-1" pass, while "two" fails and returns focus to the field.
            int noOfGuests = new BigDecimal(noOfGuestsString).intValue();
        } catch (Throwable t) {
            this.guestsNoTextField.requestFocusInWindow();
            return;
        }
        // Cleared before disposing, so a caller that checks isCancelled once the container has
        // closed sees the accepted state.
        this.cancelled = false;
        super.cleanUpAndDisposeContainer();
    }

    private void doCancel() {
        this.cancelled = true;
        super.cleanUpAndDisposeContainer();
    }

    public SplitTableView(String oriTableId) {
        // Stored first because postInit reads it; the action names stay the English defaults until
        // customizeTranslate sets the button text.
        this.oriTableId = oriTableId;
        this.okAction = new AbstractAction(SplitTableView.MSG_ID_3) {

            @Override
            public void actionPerformed(ActionEvent e) {
                doOK();
            }
        };
        this.cancelAction = new AbstractAction(SplitTableView.MSG_ID_4) {

            @Override
            public void actionPerformed(ActionEvent e) {
                doCancel();
            }
        };
        initComponents();
        postInit();
    }

    public boolean isCancelled() {
        return this.cancelled;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {
        dummyLabel1 = new JLabel();
        oriTableIdLabel = new JLabel();
        oriTableIdTextField = new JTextField();
        oriTableNameTextField = new JTextField();
        tableIdLabel = new JLabel();
        tableIdTextField = new JTextField();
        tableNameTextField = new JTextField();
        guestsNoLabel = new JLabel();
        guestsNoTextField = new JTextField();
        okButton = new JButton();
        cancelButton = new JButton();
        dummyLabel2 = new JLabel();

        // Style 1 is Font.BOLD for the labels and 0 is Font.PLAIN for the fields;
        // customizeTranslate replaces the label texts set here.
        oriTableIdLabel.setFont(new Font("SansSerif", 1, 12));
        oriTableIdLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        oriTableIdLabel.setText("Ori Table ID:");
        oriTableIdLabel.setMaximumSize(new Dimension(120, 23));
        oriTableIdLabel.setMinimumSize(new Dimension(120, 23));
        oriTableIdLabel.setName("svtypeIdLabel"); // NOI18N
        oriTableIdLabel.setPreferredSize(new Dimension(80, 23));

        // Both original-table fields are read-only and are filled in by postInit.
        oriTableIdTextField.setEditable(false);
        oriTableIdTextField.setFont(new Font("SansSerif", 0, 12));
        oriTableIdTextField.setMinimumSize(new Dimension(6, 23));
        oriTableIdTextField.setName("svtypeIdTextField"); // NOI18N
        oriTableIdTextField.setPreferredSize(new Dimension(6, 23));

        oriTableNameTextField.setEditable(false);
        oriTableNameTextField.setFont(new Font("SansSerif", 0, 12));
        oriTableNameTextField.setMinimumSize(new Dimension(6, 23));
        oriTableNameTextField.setName("accIdTextField"); // NOI18N
        oriTableNameTextField.setPreferredSize(new Dimension(6, 23));

        tableIdLabel.setFont(new Font("SansSerif", 1, 12));
        tableIdLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        tableIdLabel.setText("New Table ID:");
        tableIdLabel.setMaximumSize(new Dimension(120, 23));
        tableIdLabel.setMinimumSize(new Dimension(120, 23));
        tableIdLabel.setName("svtypeIdLabel"); // NOI18N
        tableIdLabel.setPreferredSize(new Dimension(80, 23));

        tableIdTextField.setFont(new Font("SansSerif", 0, 12));
        tableIdTextField.setMinimumSize(new Dimension(6, 23));
        tableIdTextField.setName("svtypeIdTextField"); // NOI18N
        tableIdTextField.setPreferredSize(new Dimension(6, 23));

        // Read-only; the document listener on tableIdTextField fills it.
        tableNameTextField.setEditable(false);
        tableNameTextField.setFont(new Font("SansSerif", 0, 12));
        tableNameTextField.setMinimumSize(new Dimension(6, 23));
        tableNameTextField.setName("accIdTextField"); // NOI18N
        tableNameTextField.setPreferredSize(new Dimension(6, 23));

        guestsNoLabel.setFont(new Font("SansSerif", 1, 12));
        guestsNoLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        guestsNoLabel.setText("Number Of Guests:");
        guestsNoLabel.setMaximumSize(new Dimension(120, 23));
        guestsNoLabel.setMinimumSize(new Dimension(120, 23));
        guestsNoLabel.setName("svtypeIdLabel"); // NOI18N
        guestsNoLabel.setPreferredSize(new Dimension(80, 23));

        guestsNoTextField.setFont(new Font("SansSerif", 0, 12));
        guestsNoTextField.setMinimumSize(new Dimension(6, 23));
        guestsNoTextField.setName("svtypeIdTextField"); // NOI18N
        guestsNoTextField.setPreferredSize(new Dimension(6, 23));

        okButton.setText("OK");

        cancelButton.setText("Cancel");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The two empty labels span the full width above and below the form as spacers. Each row
        // has a 120-wide label; the table rows then have an 80-wide ID field and a 118-wide name
        // field, and the guest row a single 200-wide field.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(dummyLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(dummyLabel2, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(92, 92, 92)
                        .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE)))
                .addGap(73, 73, 73))
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(tableIdLabel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(tableIdTextField, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                        .addGap(2, 2, 2)
                        .addComponent(tableNameTextField, GroupLayout.PREFERRED_SIZE, 118, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(guestsNoLabel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(guestsNoTextField, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(oriTableIdLabel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(oriTableIdTextField, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                        .addGap(2, 2, 2)
                        .addComponent(oriTableNameTextField, GroupLayout.PREFERRED_SIZE, 118, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );

        // Gives OK and Cancel the same width; the vertical link below does the same for their
        // height.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {cancelButton, okButton});

        // From top to bottom: spacer label, 18 px gap, original table row, new table row, guest
        // row, 18 px, buttons, 18 px, spacer label.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(dummyLabel1)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(oriTableIdTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(oriTableNameTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(oriTableIdLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(tableIdTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(tableNameTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(tableIdLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(guestsNoTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(guestsNoLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(cancelButton)
                    .addComponent(okButton))
                .addGap(18, 18, 18)
                .addComponent(dummyLabel2)
                .addGap(0, 0, 0))
        );

        layout.linkSize(SwingConstants.VERTICAL, new Component[] {cancelButton, okButton});

    }

    private JButton cancelButton;
    private JLabel dummyLabel1;
    private JLabel dummyLabel2;
    public JLabel guestsNoLabel;
    public JTextField guestsNoTextField;
    private JButton okButton;
    public JLabel oriTableIdLabel;
    public JTextField oriTableIdTextField;
    public JTextField oriTableNameTextField;
    public JLabel tableIdLabel;
    public JTextField tableIdTextField;
    public JTextField tableNameTextField;
}
