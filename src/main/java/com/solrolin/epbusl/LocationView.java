/*
 * Lists the current user's locations (EP_USER_LOC joined with EP_LOC) in a combo box and
 * preselects the shared location. On OK it stores the chosen location and its organisation in
 * EpbSharedObjects. Items are added one per row in query order, so a combo index is also a row
 * index.
 */
package com.solrolin.epbusl;

import com.bririren.framework.BundleControl;
import com.solrolin.epbfrw.EpbSharedObjects;

import java.awt.Component;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Dialog that switches the shared location (and its org) to another location of the user
 * (EP_USER_LOC).
 */
public class LocationView {

    private static final Log LOG = LogFactory.getLog(LocationView.class);

    /**
     * @param modal whether the dialog blocks its owner; only a modal dialog can report a switch
     * @return whether the location changed
     */
    public static boolean showLocationDialog(Component parent, boolean modal) {
        ResourceBundle bundle = ResourceBundle.getBundle("epbusl", BundleControl.getLibBundleControl());
        List<String[]> rows = EpbuslUtility.queryRows(
                "SELECT EP_USER_LOC.LOC_ID, EP_LOC.NAME, EP_LOC.ORG_ID FROM EP_USER_LOC, EP_LOC "
                + "WHERE EP_USER_LOC.LOC_ID = EP_LOC.LOC_ID AND EP_USER_LOC.USER_ID = ? ORDER BY EP_USER_LOC.LOC_ID",
                EpbSharedObjects.getUserId());
        JComboBox<String> locationComboBox = new JComboBox<>();
        for (String[] row : rows) {
            // Each item shows as "LOC_ID - NAME", with a missing name shown as empty.
            locationComboBox.addItem(row[0] + " - " + (row[1] == null ? "" : row[1]));
            // If the current location is not among the rows, the combo keeps its default
            // selection, which is the first item added.
            if (row[0].equals(EpbSharedObjects.getLocId())) {
                locationComboBox.setSelectedIndex(locationComboBox.getItemCount() - 1);
            }
        }
        JOptionPane optionPane = new JOptionPane(locationComboBox, JOptionPane.PLAIN_MESSAGE, JOptionPane.OK_CANCEL_OPTION);
        JDialog dialog = optionPane.createDialog(parent, bundle.getString("STRING_SWITCH_LOCATION"));
        dialog.setModal(modal);
        dialog.setVisible(true);
        // A non-modal setVisible returns at once, before any choice is made, and that dialog is
        // left open.
        if (modal) {
            dialog.dispose();
        }
        int index = locationComboBox.getSelectedIndex();
        // getValue is an Object and is null when the window is closed, so it is compared with the
        // boxed OK_OPTION. Choosing the current location again also returns false, as does having
        // no rows (index -1).
        if (!modal || !Integer.valueOf(JOptionPane.OK_OPTION).equals(optionPane.getValue()) || index < 0
                || rows.get(index)[0].equals(EpbSharedObjects.getLocId())) {
            return false;
        }
        // For example, if the current location is L1 and the user picks L2 and presses OK, locId
        // becomes L2 and orgId becomes the ORG_ID of L2's EP_LOC row.
        EpbSharedObjects.setLocId(rows.get(index)[0]);
        EpbSharedObjects.setOrgId(rows.get(index)[2]);
        LOG.debug("location switched: " + rows.get(index)[0]);
        return true;
    }

    private LocationView() {
    }
}
