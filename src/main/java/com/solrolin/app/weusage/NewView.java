/*
 * Collects one meter reading in a small dialog and creates the record through the common web
 * service. The constructor lays out the fields and binds OK, Exit and Escape. The property is
 * chosen only through a list-of-values lookup, which fills both the id and its name. doOK checks
 * the fields, builds a caret-delimited parameter string and calls the service. On an OK reply it
 * keeps the returned record key and closes, and showDialog then hands that key to the caller.
 */
package com.solrolin.app.weusage;

import com.bririren.ap.ReturnValueManager;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.BundleControl;
import com.bririren.framework.LOVViewBuilder;
import com.bririren.framework.ValueContext;
import com.bririren.framework.View;
import com.bririren.persistence.LocalPersistence;
import com.bririren.persistence.lov.LOVBeanMarks;
import com.bririren.persistence.utl.BusinessUtility;
import com.bririren.pst.entity.Propertymas;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbsct.ui.GeneralSystemConstantComboBox;
import com.solrolin.epbwsc.EpbWebServiceConsumer;
import com.solrolin.epbwsc.util.ReturnValueManagerFormatter;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jdesktop.swingx.JXDatePicker;

/**
 * The dialog of a new meter reading: property, type, date, reading and remark, saved through the
 * common web service (NEW); the record key of the new record comes back.
 */
public class NewView extends View {

    private static final Log LOG = LogFactory.getLog(NewView.class);
    /**
     * One formatter is shared by every dialog instance and turns the picked date into the text
     * sent to the service.
     */
    private static final SimpleDateFormat DATEFORMAT = new SimpleDateFormat("yyyy-MM-dd");
    private static final String EMPTY = "";
    /**
     * The message id the service returns on success; any other id is shown to the user as an
     * error.
     */
    private static final String OK = "OK";
    /**
     * Stripped from the reading before parsing, so thousands separators are accepted.
     */
    private static final String COMMA = ",";
    private final ResourceBundle bundle = ResourceBundle.getBundle("weusage", BundleControl.getAppBundleControl());
    private final ApplicationHome applicationHome;
    final JTextField propertyIdTextField = new JTextField(8);
    final JTextField propertyNameTextField = new JTextField(14);
    final GeneralSystemConstantComboBox weTypeComboBox = new GeneralSystemConstantComboBox();
    final JXDatePicker weDateDatePicker = new JXDatePicker();
    final JTextField weReadingTextField = new JTextField();
    final JTextField remarkTextField = new JTextField();
    /**
     * Set only in doOK after a successful save, so it stays null when the dialog is left by Exit
     * or Escape.
     */
    private String returnRecKey;

    /**
     * Shows the dialog; the record key of the record created, null when none was.
     */
    public static String showDialog(ApplicationHome applicationHome) {
        NewView newView = new NewView(applicationHome);
        View.showDialog(newView, newView.bundle.getString("ACTION_NEW"));
        // Read after View.showDialog returns; it is null unless doOK completed a save.
        return newView.returnRecKey;
    }

    public NewView(ApplicationHome applicationHome) {
        this.applicationHome = applicationHome;
        // The type list is drawn from system constants for column WE_TYPE of table WEUSAGE.
        weTypeComboBox.setSpecifiedColName("WE_TYPE");
        weTypeComboBox.setSpecifiedTableName("WEUSAGE");
        // The date starts at the business utility's today, so the user may leave it as is.
        weDateDatePicker.setDate(BusinessUtility.today());
        // Both property fields are read-only, so the id can change only through the lookup button,
        // which also fills the name.
        propertyIdTextField.setEditable(false);
        propertyNameTextField.setEditable(false);
        // Shared by the Exit button and the Escape key binding set at the end of the constructor.
        Action exitAction = new AbstractAction(bundle.getString("ACTION_EXIT")) {

            @Override
            public void actionPerformed(ActionEvent e) {
                cleanUpAndDisposeContainer();
            }
        };
        JPanel propertyPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
        propertyPanel.setOpaque(false);
        propertyPanel.add(propertyIdTextField);
        propertyPanel.add(propertyNameTextField);
        propertyPanel.add(new JButton(new AbstractAction(EMPTY, new ImageIcon(getClass().getResource("/com/solrolin/app/weusage/resource/find16_2.png"))) {

            @Override
            public void actionPerformed(ActionEvent e) {
                doSelectPropertyId();
            }
        }));
        // Two columns, label on the left and field on the right, with one row per field.
        JPanel fieldPanel = new JPanel(new GridLayout(0, 2, 4, 4));
        fieldPanel.setOpaque(false);
        fieldPanel.add(new JLabel(bundle.getString("STRING_PROPERTY_ID")));
        fieldPanel.add(propertyPanel);
        fieldPanel.add(new JLabel(bundle.getString("STRING_WE_TYPE")));
        fieldPanel.add(weTypeComboBox);
        fieldPanel.add(new JLabel(bundle.getString("STRING_WE_DATE")));
        fieldPanel.add(weDateDatePicker);
        fieldPanel.add(new JLabel(bundle.getString("STRING_WE_READING")));
        fieldPanel.add(weReadingTextField);
        fieldPanel.add(new JLabel(bundle.getString("STRING_REMARK")));
        fieldPanel.add(remarkTextField);
        JPanel buttonPanel = new JPanel();
        buttonPanel.setOpaque(false);
        buttonPanel.add(new JButton(new AbstractAction(bundle.getString("ACTION_OK")) {

            @Override
            public void actionPerformed(ActionEvent e) {
                doOK();
            }
        }));
        buttonPanel.add(new JButton(exitAction));
        setLayout(new BorderLayout(8, 8));
        add(fieldPanel, BorderLayout.CENTER);
        add(buttonPanel, BorderLayout.SOUTH);
        // Escape anywhere in the focused window runs the same exit action as the button.
        getInputMap(WHEN_IN_FOCUSED_WINDOW).put(KEY_STROKE_ESCAPE, ACTION_MAP_KEY_ESCAPE);
        getActionMap().put(ACTION_MAP_KEY_ESCAPE, exitAction);
    }

    @Override
    public void cleanup() {
    }

    /**
     * Shows the id and looks up its name in PROPERTYMAS for the home org. A null or empty id skips
     * the query, a lookup with no match leaves the name blank, and only the first row's name is
     * used.
     */
    void setPropertyId(String propertyId) {
        propertyIdTextField.setText(propertyId);
        List<Object> entities = propertyId == null || propertyId.isEmpty() ? null
                : LocalPersistence.getResultList(Propertymas.class, "SELECT * FROM PROPERTYMAS WHERE PROPERTY_ID = ? AND ORG_ID = ?", new Object[]{propertyId, applicationHome.getOrgId()});
        propertyNameTextField.setText(entities == null || entities.isEmpty() ? EMPTY : ((Propertymas) entities.get(0)).getName());
    }

    private void doSelectPropertyId() {
        String propertyId = propertyIdTextField.getText().trim();
        // The trimmed current id seeds the lookup as its search text and, when not blank, as its
        // one argument; a blank id gives an empty argument array.
        Object[] selections = LOVViewBuilder.showLOVDialog(this, bundle.getString("STRING_PROPERTY_ID"),
                LOVBeanMarks.PROPERTYMAS(), new ValueContext[]{applicationHome},
                false, propertyId, propertyId.isEmpty() ? new Object[0] : new Object[]{propertyId}, false, null);
        // A cancelled or empty selection leaves the current property unchanged; otherwise the
        // first selected value's text becomes the id.
        if (selections != null && selections.length != 0) {
            setPropertyId(selections[0].toString());
        }
    }

    /**
     * The reading of the field, commas dropped; null when it is empty or no number.
     */
    BigDecimal getWeReading() {
        try {
            // For example, "1,234.50" becomes 1234.50, while "abc" throws, is logged and yields
            // null.
            String text = weReadingTextField.getText().replaceAll(COMMA, EMPTY).trim();
            return text.isEmpty() ? null : new BigDecimal(text);
        } catch (NumberFormatException ex) {
            LOG.error("error getting we reading", ex);
            return null;
        }
    }

    /**
     * Stops at the first field missing or wrong (property, reading that is none or negative,
     * type, date) and puts the focus there; else saves and closes.
     */
    void doOK() {
        String propertyId = propertyIdTextField.getText();
        Object weType = weTypeComboBox.getSelectedItem();
        BigDecimal weReading = getWeReading();
        Date weDate = weDateDatePicker.getDate();
        // The reading is checked before the type, so when both are wrong the focus goes to the
        // reading first.
        if (propertyId == null || propertyId.isEmpty()) {
            propertyIdTextField.requestFocusInWindow();
            return;
        }
        // A zero reading passes; only a missing or negative reading stops here.
        if (weReading == null || weReading.compareTo(BigDecimal.ZERO) < 0) {
            weReadingTextField.requestFocusInWindow();
            return;
        }
        if (weType == null || weType.toString().isEmpty()) {
            weTypeComboBox.requestFocusInWindow();
            return;
        }
        if (weDate == null) {
            weDateDatePicker.requestFocusInWindow();
            return;
        }
        // Each field is sent as its name, "=" and its value, all joined by "^", for example
        // PROPERTY_ID^=^P01^WE_TYPE^=^..., with the remark last and possibly empty.
        String parameter = "PROPERTY_ID^=^" + propertyId + "^WE_TYPE^=^" + weType + "^WE_READING^=^" + weReading
                + "^WE_DATE^=^" + DATEFORMAT.format(weDate) + "^REMARK^=^" + remarkTextField.getText();
        // Action NEW on WEUSAGE, with the site number from the shared objects and the org,
        // location and user from the home; the remaining arguments are passed as null.
        ReturnValueManager returnValueManager = new EpbWebServiceConsumer().consumeCommonWsInterface(
                EpbSharedObjects.getCharset(), "commonWsAction", "NEW", "WEUSAGE",
                EpbSharedObjects.getSiteNum(), applicationHome.getOrgId(), applicationHome.getLocId(), applicationHome.getUserId(),
                parameter, null, null, null, null, null, null, null, null, null);
        // A null reply means the service could not be reached; the dialog stays open with its
        // fields kept.
        if (returnValueManager == null) {
            JOptionPane.showMessageDialog(null, bundle.getString("MESSAGE_ERR_TALK_WS"), null, JOptionPane.INFORMATION_MESSAGE);
            return;
        } else if (!OK.equals(returnValueManager.getMsgID())) {
            // Any other message id is shown with the formatted reply details, and the dialog stays
            // open for correction.
            JOptionPane.showMessageDialog(null, ReturnValueManagerFormatter.getFormattedReturnValueManagerInformation(returnValueManager));
            return;
        }
        // The key is set only here, just before the dialog closes.
        returnRecKey = returnValueManager.getRecKey();
        cleanUpAndDisposeContainer();
    }
}
