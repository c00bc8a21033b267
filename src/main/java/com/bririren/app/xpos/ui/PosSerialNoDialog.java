/*
 * Shows a line's details and makes sure that controlled identifiers are filled. The control flags
 * are public fields. On OK, doCheckForOK copies the serial, the four batches and ref4 from their
 * text fields into result fields. It refuses the OK when any entry whose flag is "Y" is left
 * empty. The salesman, reference and remark fields are laid out but not read by the check, so they
 * are read straight from their public fields.
 */
package com.bririren.app.xpos.ui;

import com.solrolin.epbmsg.EpbSimpleMessenger;

import javax.swing.JButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * The details of a line: serial number, batches 1 to 4, card or batch number (ref4), salesmen,
 * references and remark. A serial, batch or ref4 that the item controls (flag "Y") must be given.
 */
public class PosSerialNoDialog extends PosDialog {

    /**
     * Only the exact value "Y" makes the matching entry mandatory; null or any other value leaves
     * it optional.
     */
    public String srnContFlg;
    public String batch1ContFlg;
    public String batch2ContFlg;
    public String batch3ContFlg;
    public String batch4ContFlg;
    public String refFlg4;
    public String lineType;
    public String oriSrnId;
    public String oriBatchId1;
    public String oriBatchId2;
    public String oriBatchId3;
    public String oriBatchId4;
    public String oriRef4;
    /**
     * Copied from the text fields on every OK, including one that is then refused.
     */
    public String srnId;
    public String batchId1;
    public String batchId2;
    public String batchId3;
    public String batchId4;
    public String ref4;
    public final JTextField lineNoTextField = new JTextField(4);
    public final JTextField pluIdTextField = new JTextField(12);
    public final JButton pluIdLovButton = new JButton("...");
    public final JTextField stkNameTextField = new JTextField(20);
    public final JTextField serialNoTextField = new JTextField(16);
    public final JTextField batchId1TextField = new JTextField(16);
    public final JTextField batchId2TextField = new JTextField(16);
    public final JTextField batchId3TextField = new JTextField(16);
    public final JTextField batchId4TextField = new JTextField(16);
    public final JTextField batchNoTextField = new JTextField(16);
    public final JTextField empId1TextField = new JTextField(12);
    public final JTextField empName1TextField = new JTextField(20);
    public final JTextField empId2TextField = new JTextField(12);
    public final JTextField empName2TextField = new JTextField(20);
    public final JTextField lineRef1TextField = new JTextField(16);
    public final JTextField lineRef2TextField = new JTextField(16);
    public final JTextField lineRef3TextField = new JTextField(16);
    public final JTextField lineRef4TextField = new JTextField(16);
    public final JTextArea lineRemarkTextArea = new JTextArea(3, 20);
    private final JButton okButton = new JButton();
    private final JButton exitButton = new JButton();

    public PosSerialNoDialog() {
        super("Line Detail");
        // The line number is for display only; the other fields stay editable.
        lineNoTextField.setEditable(false);
        PosDialogLayout.layout(this, okButton, exitButton, "Line", lineNoTextField, "PLU", pluIdTextField, null, pluIdLovButton,
                "Name", stkNameTextField, "Serial No.", serialNoTextField, "Batch 1", batchId1TextField, "Batch 2", batchId2TextField,
                "Batch 3", batchId3TextField, "Batch 4", batchId4TextField, "Card/Batch No.", batchNoTextField,
                "Salesman 1", empId1TextField, "Name", empName1TextField, "Salesman 2", empId2TextField, "Name", empName2TextField,
                "Ref 1", lineRef1TextField, "Ref 2", lineRef2TextField, "Ref 3", lineRef3TextField, "Ref 4", lineRef4TextField,
                "Remark", lineRemarkTextArea);
    }

    @Override
    public boolean doCheckForOK() {
        srnId = PosDialogLayout.text(serialNoTextField);
        batchId1 = PosDialogLayout.text(batchId1TextField);
        batchId2 = PosDialogLayout.text(batchId2TextField);
        batchId3 = PosDialogLayout.text(batchId3TextField);
        batchId4 = PosDialogLayout.text(batchId4TextField);
        // ref4 comes from the Card/Batch No. field, not from the Ref 4 field (lineRef4TextField),
        // which this check does not read.
        ref4 = PosDialogLayout.text(batchNoTextField);
        // One message covers all six pairs, e.g. srnContFlg "Y" with a blank serial fails even
        // when every batch is given.
        if (missing(srnContFlg, srnId) || missing(batch1ContFlg, batchId1) || missing(batch2ContFlg, batchId2)
                || missing(batch3ContFlg, batchId3) || missing(batch4ContFlg, batchId4) || missing(refFlg4, ref4)) {
            EpbSimpleMessenger.showSimpleMessage("Please input the serial and batch numbers!");
            return false;
        }
        return true;
    }

    private static boolean missing(String contFlg, String value) {
        // Comparing with the constant first lets a null flag count as not controlled.
        return "Y".equals(contFlg) && value.length() == 0;
    }
}
