/*
 * Presents a modal Swing form that edits one Weusage record and submits the change to a common web
 * service. showDialog builds the dialog, and the constructor creates the actions, lays out the
 * components, sets label texts and triggers, and then copies the record's values into the fields.
 * A document listener on the property ID field looks up the matching PROPERTYMAS row locally and
 * shows its name, whether the ID came from the record or from the list-of-values picker. OK
 * validates the fields, packs them into a caret-delimited parameter string and sends an EDIT
 * request for WEUSAGE. Only an OK reply clears the cancelled flag and closes the dialog, while
 * Exit, Escape and the window close button all close it with the flag still set.
 */
package com.solrolin.app.weusage;

import com.bririren.ap.ReturnValueManager;
import com.bririren.beans.Weusage;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.BundleControl;
import com.bririren.framework.LOVViewBuilder;
import com.bririren.framework.ValueContext;
import com.bririren.framework.View;
import com.bririren.persistence.LocalPersistence;
import com.bririren.persistence.lov.LOVBeanMarks;
import com.bririren.pst.entity.Propertymas;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbsct.ui.GeneralSystemConstantComboBox;
import com.solrolin.epbwsc.EpbWebServiceConsumer;
import com.solrolin.epbwsc.util.ReturnValueManagerFormatter;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jdesktop.swingx.JXDatePicker;

public class UpdateView extends View {

    private static final Log LOG = LogFactory.getLog(UpdateView.class);
    /**
     * Instance bundle, loaded through the application bundle control, supplies the action names,
     * label texts and error messages used after construction.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("weusage", BundleControl.getAppBundleControl());
    private final Action okAction;
    private final Action exitAction;
    private final Action selectPropertyIdAction;
    /**
     * Passed as the only value context to the property list-of-values dialog.
     */
    private final ApplicationHome applicationHome;
    /**
     * Record that prefills the form. This class only reads it through getters in defaultValue and
     * never writes back to it; the edit goes to the server as a parameter string instead.
     */
    private final Weusage weusage;
    /**
     * Starts true and becomes false only after the web service answers with an OK message ID, so
     * any other way of closing the dialog leaves it true.
     */
    private boolean cancelled = true;
    /**
     * Pattern used to render WE_DATE in the request parameter string.
     */
    private static final SimpleDateFormat DATEFORMAT = new SimpleDateFormat("yyyy-MM-dd");
    private static final String EMPTY = "";
    /**
     * Message ID that marks a successful web service reply in doOK.
     */
    private static final String OK = "OK";
    /**
     * Grouping separator stripped from the reading text before it is parsed, so "1,234.50" parses
     * as 1234.50.
     */
    private static final String COMMA = ",";

    /**
     * Builds a modal, ownerless dialog around a new view and blocks on setVisible(true) until the
     * view disposes its container. The dialog title comes from a bundle loaded through the library
     * bundle control, unlike the instance bundle.
     */
    public static void showDialog(ApplicationHome applicationHome, Weusage weusage) {
        UpdateView updateView = new UpdateView(applicationHome, weusage);
        ResourceBundle bundle = ResourceBundle.getBundle("weusage", BundleControl.getLibBundleControl());
        JDialog dialog = new JDialog((Frame) null, bundle.getString("ACTION_UPDATE"), true);
        // The default close is disabled so the window close button goes through doExit, which sets
        // the cancelled flag before disposing.
        dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent e) {
                updateView.doExit();
            }
        });
        dialog.getContentPane().add(updateView);
        dialog.pack();
        dialog.setLocationRelativeTo(null);
        dialog.setVisible(true);
    }

    /**
     * Creates the three actions first because postInit assigns them to the buttons, then builds
     * the components, wires them, and finally fills the fields from the record; defaultValue must
     * run last since it writes into components that initComponents creates.
     */
    public UpdateView(ApplicationHome applicationHome, Weusage weusage) {
        this.applicationHome = applicationHome;
        this.weusage = weusage;
        okAction = new AbstractAction(bundle.getString("ACTION_OK")) {

            @Override
            public void actionPerformed(ActionEvent e) {
                doOK();
            }
        };
        exitAction = new AbstractAction(bundle.getString("ACTION_EXIT")) {

            @Override
            public void actionPerformed(ActionEvent e) {
                doExit();
            }
        };
        // The action has an empty name and only an icon, so the button it drives shows the
        // magnifier icon without text.
        selectPropertyIdAction = new AbstractAction("", new ImageIcon(this.getClass().getResource("/com/solrolin/app/weusage/resource/find16_2.png"))) {

            @Override
            public void actionPerformed(ActionEvent e) {
                doSelectPropertyId();
            }
        };
        initComponents();
        postInit();
        defaultValue();
    }

    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void cleanup() {
    }

    /**
     * Binding the buttons to actions replaces the placeholder text set in initComponents with the
     * bundle names and takes the enabled state from the action, which re-enables the property
     * picker button that initComponents disabled. Escape is mapped to the same exit action as the
     * Exit button.
     */
    private void postInit() {
        okButton.setAction(okAction);
        exitButton.setAction(exitAction);
        selectPropertyIdLovButton.setAction(selectPropertyIdAction);
        getInputMap().put(KEY_STROKE_ESCAPE, "escape");
        getActionMap().put("escape", exitAction);
        recKeyLabel.setText(bundle.getString("STRING_REC_KEY"));
        weTypeLabel.setText(bundle.getString("STRING_WE_TYPE"));
        propertyIdLabel.setText(bundle.getString("STRING_PROPERTY_ID"));
        weDateLabel.setText(bundle.getString("STRING_WE_DATE"));
        weReadingLabel.setText(bundle.getString("STRING_WE_READING"));
        remarkLabel.setText(bundle.getString("STRING_REMARK"));
        setupTriggers();
    }

    /**
     * Every document change, including programmatic setText calls, refreshes the property name, so
     * the name field follows the ID field without any explicit call from the code that changes it.
     */
    private void setupTriggers() {
        propertyIdTextField.getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void insertUpdate(DocumentEvent e) {
                getPropertyName();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                getPropertyName();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                getPropertyName();
            }
        });
    }

    /**
     * Copies the record into the fields. Setting the property ID text also fires the document
     * listener, and the explicit getPropertyName call then refreshes the name again.
     */
    private void defaultValue() {
        recKeyTextField.setText(weusage.getRecKey() + EMPTY);
        propertyIdTextField.setText(weusage.getPropertyId());
        getPropertyName();
        // The type is concatenated with an empty string so the combo box receives a String item to
        // match against.
        weTypeComboBox.setSelectedItem(weusage.getWeType() + EMPTY);
        weDateDatePicker.setDate(weusage.getWeDate());
        // A null reading is shown as an empty field instead of the text "null".
        weReadingTextField.setText(weusage.getWeReading() == null ? EMPTY : weusage.getWeReading() + EMPTY);
        remarkTextField.setText(weusage.getRemark());
    }

    /**
     * Looks up the property by its trimmed ID in local persistence and shows the name of the first
     * matching row. A blank ID or no matching row both clear the name field instead of leaving a
     * stale name behind.
     */
    private void getPropertyName() {
        String propertyId = propertyIdTextField.getText().trim();
        if (propertyId == null || EMPTY.equals(propertyId)) {
            propertyNameTextField.setText(EMPTY);
        } else {
            List<Object> entities = LocalPersistence.getResultList(Propertymas.class, "SELECT * FROM PROPERTYMAS WHERE PROPERTY_ID = ?", new Object[]{propertyId});
            if (entities.isEmpty()) {
                propertyNameTextField.setText(EMPTY);
            } else {
                propertyNameTextField.setText(((Propertymas) entities.get(0)).getName());
            }
        }
    }

    /**
     * Parses the reading field after removing commas and returns null for an empty field or for
     * text that BigDecimal cannot parse. For example "12a" or " 5" with a leading space both
     * throw, the throwable is logged and null is returned, which doOK treats as an invalid
     * reading.
     */
    private BigDecimal getWeReading() {
        try {
            String weReadingStr = weReadingTextField.getText();
            if (weReadingStr != null && !weReadingStr.isEmpty()) {
                BigDecimal weReading = new BigDecimal(weReadingStr.replaceAll(COMMA, EMPTY));
                if (weReading != null) {
                    return weReading;
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } catch (Throwable throwable) {
            LOG.error("error getting we reading", throwable);
            return null;
        }
    }

    /**
     * Opens the property list-of-values dialog with the current ID as both the initial filter text
     * and the key to preselect. With a blank ID the preselection array stays empty.
     */
    private void doSelectPropertyId() {
        try {
            String propertyId = propertyIdTextField.getText().trim();
            List<String> propertyIds = new ArrayList<String>();
            if (propertyId != null && propertyId.length() != 0) {
                propertyIds.add(propertyId);
            }

            // The trimmed ID is passed even when empty, so the picker then opens with an empty
            // filter.
            String initialFilterString = propertyId;
            Object[] recoveringSelectionKeys = propertyIds.toArray();

            ValueContext[] valueContexts = new ValueContext[]{applicationHome};
            // LOV dialog shows up
            Object[] selections = LOVViewBuilder.showLOVDialog(this, "Property",
                    LOVBeanMarks.PROPERTYMAS(), valueContexts,
                    false, initialFilterString, recoveringSelectionKeys, false, null);


            // Cancel button is pressed
            if (selections == null) {
                // On cancel the ID field keeps its old value, but the finally block still
                // refreshes the name.
                return;
            }

            // OK button is pressed
            // We know only one item is selected,
            propertyIdTextField.setText(selections[0].toString());
        } finally {
            // Runs on every exit path, including an exception from the picker, so the name field
            // always matches whatever ID the field holds afterwards.
            getPropertyName();
        }
    }

    /**
     * Reads all fields, then checks them in a fixed order: property ID, reading, type, date. The
     * first failing field receives the focus and the method returns without a message or a
     * request. A reading of zero passes, while a negative one such as -1 fails because compareTo
     * returns a value below zero.
     */
    private void doOK() {
        try {
            String recKey = recKeyTextField.getText();
            String propertyId = propertyIdTextField.getText();
            String weType = (String) weTypeComboBox.getSelectedItem();
            BigDecimal weReading = getWeReading();
            Date weDate = weDateDatePicker.getDate();
            String remark = remarkTextField.getText();
            if (propertyId == null || propertyId.length() == 0) {
                propertyIdTextField.requestFocusInWindow();
                return;
            }
            if (weReading == null || weReading.compareTo(BigDecimal.ZERO) < 0) {
                weReadingTextField.requestFocusInWindow();
                return;

            }
            if (weType == null || weType.length() == 0) {
                weTypeComboBox.requestFocusInWindow();
                return;
            }
            if (weDate == null) {
                weDateDatePicker.requestFocusInWindow();
                return;
            }


            // Builds one caret-delimited string of KEY^=^value pairs in a fixed key order. For a
            // record key 7, property P1, type A, reading 10.5 and remark "x" it reads
            // REC_KEY^=^7^PROPERTY_ID^=^P1^WE_TYPE^=^A^WE_READING^=^10.5^WE_DATE^=^ followed by
            // the yyyy-MM-dd date and ^REMARK^=^x. The record key comes from the read-only field
            // that defaultValue filled.
            String parameter = "REC_KEY^=^" + recKey + "^PROPERTY_ID^=^" + propertyId + "^WE_TYPE^=^" + weType + "^WE_READING^=^" + weReading + "^WE_DATE^=^" + DATEFORMAT.format(weDate) + "^REMARK^=^" + remark;
            String formSessionKey = null;
            // Sends an EDIT action on WEUSAGE through the common web service interface, along with
            // the charset and the site, organisation, location and user taken from the shared
            // objects.
            ReturnValueManager returnValueManager = new EpbWebServiceConsumer().consumeCommonWsInterface(
                    EpbSharedObjects.getCharset(),
                    "commonWsAction",
                    "EDIT",
                    "WEUSAGE",
                    EpbSharedObjects.getSiteNum(),
                    EpbSharedObjects.getOrgId(),
                    EpbSharedObjects.getLocId(),
                    EpbSharedObjects.getUserId(),
                    parameter,
                    formSessionKey,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null);

            // A null reply and a reply whose message ID is not OK both show a message and return,
            // leaving the dialog open with the cancelled flag unchanged.
            if (returnValueManager == null) {
                javax.swing.JOptionPane.showMessageDialog(null, bundle.getString("MESSAGE_ERR_TALK_WS"), null, JOptionPane.INFORMATION_MESSAGE);
                return;
            } else if (!OK.equals(returnValueManager.getMsgID())) {
                JOptionPane.showMessageDialog(null, ReturnValueManagerFormatter.getFormattedReturnValueManagerInformation(returnValueManager));
                return;
            }
            // The flag is cleared before disposing, so a caller that checks isCancelled after the
            // dialog closes sees the successful save.
            cancelled = false;
            cleanUpAndDisposeContainer();
        } catch (Throwable ex) {
            // Any failure, including building the request, is logged and shown to the user. The
            // dialog stays open.
            LOG.error("Failed to add", ex);
            JOptionPane.showMessageDialog(null, ex.toString());
        }
    }

    /**
     * Marks the dialog as cancelled and then disposes its container. The Exit button, the Escape
     * key and the window close button all end up here.
     */
    private void doExit() {
        cancelled = true;
        super.cleanUpAndDisposeContainer();
    }
    /**
     * Empty labels used only as stretchable spacers above the first form row and below the
     * buttons.
     */
    private JLabel dummyLabel1;
    private JLabel dummyLabel2;
    private JButton exitButton;
    private JButton okButton;
    public JLabel propertyIdLabel;
    public JTextField propertyIdTextField;
    public JTextField propertyNameTextField;
    public JLabel recKeyLabel;
    public JTextField recKeyTextField;
    public JLabel remarkLabel;
    public JTextField remarkTextField;
    public JButton selectPropertyIdLovButton;
    public JXDatePicker weDateDatePicker;
    public JLabel weDateLabel;
    public JLabel weReadingLabel;
    public JTextField weReadingTextField;
    public GeneralSystemConstantComboBox weTypeComboBox;
    public JLabel weTypeLabel;

    /**
     * Creates the components and sets their fonts, sizes and placeholder texts, which postInit
     * later overwrites from the bundle. Font style 1 is bold for labels and 0 is plain for fields.
     */
    private void initComponents() {
        dummyLabel1 = new JLabel();
        dummyLabel2 = new JLabel();
        okButton = new JButton();
        exitButton = new JButton();
        recKeyLabel = new JLabel();
        recKeyTextField = new JTextField();
        weTypeLabel = new JLabel();
        propertyIdLabel = new JLabel();
        propertyIdTextField = new JTextField();
        propertyNameTextField = new JTextField();
        selectPropertyIdLovButton = new JButton();
        weReadingLabel = new JLabel();
        weReadingTextField = new JTextField();
        weDateLabel = new JLabel();
        weDateDatePicker = new JXDatePicker();
        remarkLabel = new JLabel();
        remarkTextField = new JTextField();
        weTypeComboBox = new GeneralSystemConstantComboBox();

        okButton.setText("OK");

        exitButton.setText("Exit");

        recKeyLabel.setFont(new Font("SansSerif", 1, 12));
        recKeyLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        recKeyLabel.setText("Rec Key:");
        recKeyLabel.setMaximumSize(new Dimension(120, 23));
        recKeyLabel.setMinimumSize(new Dimension(120, 23));
        recKeyLabel.setName("svtypeIdLabel");
        recKeyLabel.setPreferredSize(new Dimension(80, 23));

        // The record key is shown but cannot be edited, so the key sent in doOK is always the one
        // taken from the record.
        recKeyTextField.setEditable(false);
        recKeyTextField.setFont(new Font("SansSerif", 0, 12));
        recKeyTextField.setMinimumSize(new Dimension(6, 23));
        recKeyTextField.setName("svtypeIdTextField");
        recKeyTextField.setPreferredSize(new Dimension(6, 23));

        weTypeLabel.setFont(new Font("SansSerif", 1, 12));
        weTypeLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        weTypeLabel.setText("We Type:");
        weTypeLabel.setMaximumSize(new Dimension(120, 23));
        weTypeLabel.setMinimumSize(new Dimension(120, 23));
        weTypeLabel.setName("svtypeIdLabel");
        weTypeLabel.setPreferredSize(new Dimension(80, 23));

        propertyIdLabel.setFont(new Font("SansSerif", 1, 12));
        propertyIdLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        propertyIdLabel.setText("Property ID:");
        propertyIdLabel.setMaximumSize(new Dimension(120, 23));
        propertyIdLabel.setMinimumSize(new Dimension(120, 23));
        propertyIdLabel.setName("propertyIdLabel");
        propertyIdLabel.setPreferredSize(new Dimension(120, 23));

        // The property ID field is not editable, so its text changes only through defaultValue and
        // the list-of-values picker.
        propertyIdTextField.setEditable(false);
        propertyIdTextField.setFont(new Font("SansSerif", 0, 12));
        propertyIdTextField.setMaximumSize(new Dimension(80, 23));
        propertyIdTextField.setMinimumSize(new Dimension(80, 23));
        propertyIdTextField.setName("propertyIdTextField");
        propertyIdTextField.setPreferredSize(new Dimension(80, 23));

        propertyNameTextField.setEditable(false);
        propertyNameTextField.setFont(new Font("SansSerif", 0, 12));
        propertyNameTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        propertyNameTextField.setMaximumSize(new Dimension(150, 23));
        propertyNameTextField.setMinimumSize(new Dimension(150, 23));
        propertyNameTextField.setName("propertyNameTextField");
        propertyNameTextField.setPreferredSize(new Dimension(150, 23));

        selectPropertyIdLovButton.setFont(new Font("SansSerif", 1, 12));
        selectPropertyIdLovButton.setIcon(new ImageIcon(this.getClass().
                getResource("/com/solrolin/app/weusage/resource/find16_2.png")));
        selectPropertyIdLovButton.setToolTipText("");
        // This disabled state does not last, because postInit later calls setAction and the button
        // takes the enabled state of its action.
        selectPropertyIdLovButton.setEnabled(false);
        selectPropertyIdLovButton.setMaximumSize(new Dimension(100, 23));
        selectPropertyIdLovButton.setMinimumSize(new Dimension(100, 23));
        selectPropertyIdLovButton.setPreferredSize(new Dimension(100, 23));

        weReadingLabel.setFont(new Font("SansSerif", 1, 12));
        weReadingLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        weReadingLabel.setText("We Reading:");
        weReadingLabel.setMaximumSize(new Dimension(120, 23));
        weReadingLabel.setMinimumSize(new Dimension(120, 23));
        weReadingLabel.setName("svtypeIdLabel");
        weReadingLabel.setPreferredSize(new Dimension(80, 23));

        weReadingTextField.setFont(new Font("SansSerif", 0, 12));
        weReadingTextField.setMinimumSize(new Dimension(6, 23));
        weReadingTextField.setName("svtypeIdTextField");
        weReadingTextField.setPreferredSize(new Dimension(6, 23));

        weDateLabel.setFont(new Font("SansSerif", 1, 12));
        weDateLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        weDateLabel.setText("We Date:");
        weDateLabel.setMaximumSize(new Dimension(120, 23));
        weDateLabel.setMinimumSize(new Dimension(120, 23));
        weDateLabel.setName("weDateLabel");
        weDateLabel.setPreferredSize(new Dimension(120, 23));

        weDateDatePicker.setFont(new Font("SansSerif", 0, 12));
        weDateDatePicker.setName("weDateDatePicker");

        remarkLabel.setFont(new Font("SansSerif", 1, 12));
        remarkLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        remarkLabel.setText("Remark:");
        remarkLabel.setMaximumSize(new Dimension(120, 23));
        remarkLabel.setMinimumSize(new Dimension(120, 23));
        remarkLabel.setName("svtypeIdLabel");
        remarkLabel.setPreferredSize(new Dimension(80, 23));

        remarkTextField.setFont(new Font("SansSerif", 0, 12));
        remarkTextField.setMinimumSize(new Dimension(6, 23));
        remarkTextField.setName("svtypeIdTextField");
        remarkTextField.setPreferredSize(new Dimension(6, 23));

        weTypeComboBox.setFont(new Font("SansSerif", 0, 12));
        // The type combo box is configured with the WE_TYPE column of the WEUSAGE table, the same
        // names used for the WE_TYPE key sent in doOK.
        weTypeComboBox.setSpecifiedColName("WE_TYPE");
        weTypeComboBox.setSpecifiedTableName("WEUSAGE");

        // Horizontally, each form row has a 120-pixel label followed by its field. The property
        // row places an 80-pixel ID field, a stretchable name field and a 25-pixel picker button
        // side by side, and the OK and Exit buttons are indented by 134 pixels.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(Alignment.LEADING).addComponent(dummyLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(dummyLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(Alignment.TRAILING, layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(Alignment.TRAILING).addGroup(layout.createSequentialGroup().addComponent(weTypeLabel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addComponent(weTypeComboBox, GroupLayout.PREFERRED_SIZE, 235, GroupLayout.PREFERRED_SIZE).addGap(0, 0, Short.MAX_VALUE)).addGroup(Alignment.LEADING, layout.createSequentialGroup().addComponent(recKeyLabel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addComponent(recKeyTextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addGroup(Alignment.LEADING, layout.createSequentialGroup().addComponent(propertyIdLabel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addComponent(propertyIdTextField, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE).addGap(2, 2, 2).addComponent(propertyNameTextField, GroupLayout.DEFAULT_SIZE, 154, Short.MAX_VALUE))).addGap(2, 2, 2).addComponent(selectPropertyIdLovButton, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE).addGap(4, 4, 4)).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(layout.createSequentialGroup().addGap(134, 134, 134).addComponent(okButton, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.UNRELATED).addComponent(exitButton, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(weReadingLabel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addComponent(weReadingTextField, GroupLayout.PREFERRED_SIZE, 235, GroupLayout.PREFERRED_SIZE)).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(weDateLabel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addComponent(weDateDatePicker, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(remarkLabel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addComponent(remarkTextField, GroupLayout.PREFERRED_SIZE, 235, GroupLayout.PREFERRED_SIZE))).addContainerGap()));
        // Vertically, the rows run record key, property, type, date, reading and remark. An
        // 18-pixel gap separates them from the button row, and the two empty spacer labels sit at
        // the top and bottom of the form.
        layout.setVerticalGroup(
                layout.createParallelGroup(Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(dummyLabel1).addGap(18, 18, 18).addGroup(layout.createParallelGroup(Alignment.CENTER).addComponent(recKeyLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE).addComponent(recKeyTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)).addPreferredGap(ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(Alignment.CENTER).addComponent(selectPropertyIdLovButton, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE).addComponent(propertyNameTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE).addComponent(propertyIdTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE).addComponent(propertyIdLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)).addPreferredGap(ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(Alignment.CENTER).addComponent(weTypeComboBox, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE).addComponent(weTypeLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)).addPreferredGap(ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(Alignment.CENTER).addComponent(weDateDatePicker, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE).addComponent(weDateLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)).addPreferredGap(ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(Alignment.CENTER).addComponent(weReadingLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE).addComponent(weReadingTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)).addPreferredGap(ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(Alignment.CENTER).addComponent(remarkLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE).addComponent(remarkTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)).addGap(18, 18, 18).addGroup(layout.createParallelGroup(Alignment.CENTER).addComponent(okButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE).addComponent(exitButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)).addGap(18, 18, 18).addComponent(dummyLabel2)));
    }
}
