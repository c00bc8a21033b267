/*
 * Lets the user move one payment to another pay method of the home org and edit its reference.
 * showDialog reads the org's methods ordered by PM_ID and keeps each id's name in a map. It shows
 * the current values read-only beside a method combo box and a reference field, and returns the
 * choice as string pairs whichever button is pressed.
 */
package com.solrolin.app.shopposa;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.BundleControl;
import com.bririren.persistence.LocalPersistence;
import com.bririren.pst.entity.PosPayMethod;

import java.awt.GridLayout;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Dialog of EditAction: shows the payment's document and amount and lets the user pick another pay
 * method of the org and change the pay reference. The map holds CANCELLED ("N" when confirmed), PM_ID,
 * NAME (the method's name) and PAY_REF.
 */
public class EditView {

    public static Map<String, String> showDialog(ApplicationHome applicationHome, Map<String, Object> parameterMap) {
        ResourceBundle bundle = ResourceBundle.getBundle("shopposa", BundleControl.getAppBundleControl());
        List<Object> methods = LocalPersistence.getResultList(PosPayMethod.class,
                "SELECT * FROM POS_PAY_METHOD WHERE ORG_ID = ? ORDER BY PM_ID", new Object[]{applicationHome.getOrgId()});
        JComboBox<String> pmIdComboBox = new JComboBox<String>();
        Map<String, String> names = new HashMap<String, String>();
        for (Object method : methods) {
            names.put(((PosPayMethod) method).getPmId(), ((PosPayMethod) method).getName());
            pmIdComboBox.addItem(((PosPayMethod) method).getPmId());
        }
        // A non-editable JComboBox ignores an item it does not hold, so an old PM_ID missing from
        // the org's list leaves the first method selected.
        pmIdComboBox.setSelectedItem(parameterMap.get("PM_ID"));
        JTextField payRefTextField = new JTextField((String) parameterMap.get("PAY_REF"), 20);
        JPanel panel = new JPanel(new GridLayout(0, 2, 4, 4));
        panel.add(new JLabel(bundle.getString("LABEL_DOC_ID")));
        panel.add(new JLabel(String.valueOf(parameterMap.get("DOC_ID"))));
        panel.add(new JLabel(bundle.getString("LABEL_PAY_MONEY")));
        panel.add(new JLabel(String.valueOf(parameterMap.get("PAY_CURR_MONEY"))));
        panel.add(new JLabel(bundle.getString("LABEL_ORI_PM_ID")));
        panel.add(new JLabel(parameterMap.get("PM_ID") + " " + parameterMap.get("NAME")));
        panel.add(new JLabel(bundle.getString("LABEL_NEW_PM_ID")));
        panel.add(pmIdComboBox);
        panel.add(new JLabel(bundle.getString("LABEL_PAY_REF")));
        panel.add(payRefTextField);
        int option = JOptionPane.showConfirmDialog(null, panel, bundle.getString("ACTION_EDIT"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
        // pmId can be null, for instance when the org has no pay methods.
        String pmId = (String) pmIdComboBox.getSelectedItem();
        Map<String, String> mapping = new HashMap<String, String>();
        // Cancel, or closing the dialog, gives CANCEL_OPTION or CLOSED_OPTION rather than
        // OK_OPTION, so CANCELLED is "Y". The other entries are filled all the same, and NAME is
        // null whenever pmId is.
        mapping.put("CANCELLED", option == JOptionPane.OK_OPTION && pmId != null ? "N" : "Y");
        mapping.put("PM_ID", pmId);
        mapping.put("NAME", names.get(pmId));
        mapping.put("PAY_REF", payRefTextField.getText());
        return mapping;
    }
}
