/*
 * Adds thirteen delivery-address rows after the base reference rows. Instance fields cannot be set
 * before super, so the public constructor passes an empty array through the private one. The
 * static helper fills that array with new fields and builds the label/field pairs that the base
 * constructor lays out. The fields are then copied from the array.
 */
package com.bririren.app.xpos.ui;

import javax.swing.JTextField;

/**
 * The references of a delivery order: those of PosRefNoDialog and the delivery address, which
 * the caller reads from the fields.
 */
public class PosRefNo2Dialog extends PosRefNoDialog {

    public JTextField daddrNameTextField;
    public JTextField daddress1TextField;
    public JTextField daddress2TextField;
    public JTextField daddress3TextField;
    public JTextField daddress4TextField;
    public JTextField dcityIdTextField;
    public JTextField dstateIdTextField;
    public JTextField dcountryIdTextField;
    public JTextField dpostalcodeTextField;
    public JTextField dphoneTextField;
    public JTextField dfaxTextField;
    public JTextField dzoneIdTextField;
    public JTextField dattnToTextField;

    public PosRefNo2Dialog() {
        // Thirteen slots, one for each label in addressComponents; a shorter array would fail with
        // an index error there.
        this(new JTextField[13]);
    }

    private PosRefNo2Dialog(JTextField[] fields) {
        // addressComponents runs as the super argument, so fields is filled before the base
        // constructor lays the rows out.
        super("Delivery Order", addressComponents(fields));
        // This order must follow the labels array, e.g. fields[12] is the Attn To field.
        daddrNameTextField = fields[0];
        daddress1TextField = fields[1];
        daddress2TextField = fields[2];
        daddress3TextField = fields[3];
        daddress4TextField = fields[4];
        dcityIdTextField = fields[5];
        dstateIdTextField = fields[6];
        dcountryIdTextField = fields[7];
        dpostalcodeTextField = fields[8];
        dphoneTextField = fields[9];
        dfaxTextField = fields[10];
        dzoneIdTextField = fields[11];
        dattnToTextField = fields[12];
    }

    private static Object[] addressComponents(JTextField[] fields) {
        String[] labels = {"Name", "Address 1", "Address 2", "Address 3", "Address 4", "City", "State", "Country",
            "Postal Code", "Phone", "Fax", "Zone", "Attn To"};
        // Label and field alternate: element 2i is the label and 2i+1 its field, so i=5 puts City
        // at 10 and fields[5] at 11.
        Object[] components = new Object[labels.length * 2];
        for (int i = 0; i < labels.length; i++) {
            fields[i] = new JTextField(20);
            components[2 * i] = labels[i];
            components[2 * i + 1] = fields[i];
        }
        return components;
    }
}
