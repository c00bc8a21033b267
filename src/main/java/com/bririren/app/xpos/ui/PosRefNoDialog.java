/*
 * Collects the references of a document into public string fields that the caller reads after OK.
 * The package-private constructor takes a title and extra label/component pairs, which are added
 * after the eight base rows; PosRefNo2Dialog uses it this way. doCheckForOK checks the delivery
 * date first and copies every field only after that, so a refused date leaves all results as they
 * were.
 */
package com.bririren.app.xpos.ui;

import com.solrolin.epbmsg.EpbSimpleMessenger;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * The references of a document (reference and tax reference numbers, remark, pay method, time
 * slot, source, delivery date yyyy-MM-dd, specified campaign). A delivery date that is no date is
 * refused.
 */
public class PosRefNoDialog extends PosDialog {

    /**
     * Result fields stay null until the first accepted OK.
     */
    public String refNo;
    public String taxRefNo;
    public String remark;
    public String pmId;
    public String timeslotId;
    public String vipSource;
    public String dlyDateStr;
    public String mcId;
    public final JTextField refNoTextField = new JTextField(16);
    public final JTextField taxRefNoTextField = new JTextField(16);
    public final JTextArea remarkTextArea = new JTextArea(3, 20);
    public final JTextField pmIdTextField = new JTextField(8);
    public final JTextField timeslotIdTextField = new JTextField(8);
    public final JTextField sourceTextField = new JTextField(8);
    public final JTextField dlyDateTextField = new JTextField(10);
    public final JTextField mcIdTextField = new JTextField(10);
    private final JButton okButton = new JButton();
    private final JButton exitButton = new JButton();

    public PosRefNoDialog() {
        this("Reference", new Object[0]);
    }

    PosRefNoDialog(String title, Object[] moreLabelsAndComponents) {
        super(title);
        // Label/component pairs in display order; they are copied into an ArrayList so the extra
        // pairs can be appended.
        List<Object> components = new ArrayList<Object>(Arrays.asList(new Object[]{"Ref No.", refNoTextField, "Tax Ref No.", taxRefNoTextField,
            "Remark", remarkTextArea, "Pay Method", pmIdTextField, "Time Slot", timeslotIdTextField, "Source", sourceTextField,
            "Delivery Date", dlyDateTextField, "Campaign", mcIdTextField}));
        // Extra pairs come after Campaign.
        components.addAll(Arrays.asList(moreLabelsAndComponents));
        PosDialogLayout.layout(this, okButton, exitButton, components.toArray());
    }

    @Override
    public boolean doCheckForOK() {
        dlyDateStr = PosDialogLayout.text(dlyDateTextField);
        // An empty date is allowed and is stored as empty.
        if (dlyDateStr.length() != 0) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            // Strict parsing refuses values that a lenient format would roll over, such as month
            // 13 or day 32.
            format.setLenient(false);
            try {
                ParsePosition position = new ParsePosition(0);
                // parse with a ParsePosition returns null instead of throwing and stops at the
                // first character it does not use, so the index check also refuses a valid date
                // followed by extra characters. Both cases are turned into one ParseException so
                // they share the error path.
                if (format.parse(dlyDateStr, position) == null || position.getIndex() != dlyDateStr.length()) {
                    throw new ParseException(dlyDateStr, position.getIndex());
                }
            } catch (ParseException ex) {
                EpbSimpleMessenger.showSimpleMessage("Invalid delivery date!");
                return false;
            }
        }
        refNo = PosDialogLayout.text(refNoTextField);
        taxRefNo = PosDialogLayout.text(taxRefNoTextField);
        // The remark is trimmed but keeps its inner line breaks.
        remark = remarkTextArea.getText().trim();
        pmId = PosDialogLayout.text(pmIdTextField);
        timeslotId = PosDialogLayout.text(timeslotIdTextField);
        vipSource = PosDialogLayout.text(sourceTextField);
        mcId = PosDialogLayout.text(mcIdTextField);
        return true;
    }
}
