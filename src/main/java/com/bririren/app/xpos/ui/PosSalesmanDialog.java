/*
 * Asks for one employee id at login, or two salesman ids otherwise. Each id is checked through
 * EpbPosCommonUtility.checkValidEmpId for the setting's org, and on success the ids and their
 * names from EP_EMP are stored. The name fields are read-only and only show what doCheckForOK
 * fills in. In login mode the second id field is not laid out, so its text stays empty unless set
 * through the public field.
 */
package com.bririren.app.xpos.ui;

import com.bririren.app.xpos.util.EpbPosCommonUtility;
import com.bririren.app.xpos.util.EpbPosGlobal;
import com.solrolin.epbmsg.EpbSimpleMessenger;

import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JTextField;

/**
 * The salesmen of a document (two employees of EP_EMP); at login (loginMode) the first one is the
 * shop employee logging in and must be given. A given id must be an active employee of the org.
 */
public class PosSalesmanDialog extends PosDialog {

    public String empId1;
    public String empName1;
    public String empId2;
    public String empName2;
    public final JTextField empId1TextField = new JTextField(12);
    public final JTextField empName1TextField = new JTextField(20);
    public final JTextField empId2TextField = new JTextField(12);
    public final JTextField empName2TextField = new JTextField(20);
    private final boolean loginMode;
    private final JButton okButton = new JButton();
    private final JButton exitButton = new JButton();

    public PosSalesmanDialog(boolean loginMode) {
        super(loginMode ? "Login" : "Salesman");
        this.loginMode = loginMode;
        // Names are looked up, not typed.
        empName1TextField.setEditable(false);
        empName2TextField.setEditable(false);
        if (loginMode) {
            PosDialogLayout.layout(this, okButton, exitButton, "Employee ID", empId1TextField, "Name", empName1TextField);
        } else {
            PosDialogLayout.layout(this, okButton, exitButton, "Salesman 1", empId1TextField, "Name", empName1TextField,
                    "Salesman 2", empId2TextField, "Name", empName2TextField);
        }
    }

    @Override
    public boolean doCheckForOK() {
        String id1 = PosDialogLayout.text(empId1TextField);
        String id2 = PosDialogLayout.text(empId2TextField);
        // In login mode the first id goes to the check even when blank; otherwise a blank id skips
        // the check and is accepted as empty.
        if ((loginMode || id1.length() != 0) && !checkEmp(id1)) {
            return false;
        }
        if (id2.length() != 0 && !checkEmp(id2)) {
            return false;
        }
        // Results are assigned only after both checks pass, so a refused OK keeps the earlier ids
        // and names.
        empId1 = id1;
        empName1 = getName(id1);
        empId2 = id2;
        empName2 = getName(id2);
        empName1TextField.setText(empName1);
        empName2TextField.setText(empName2);
        return true;
    }

    private boolean checkEmp(String empId) {
        String message = EpbPosCommonUtility.checkValidEmpId(EpbPosGlobal.epbPoslogic.epbPosSetting.orgId, empId);
        // Any non-empty message counts as invalid and is shown; a null or empty message means the
        // id passed.
        if (message != null && message.length() != 0) {
            EpbSimpleMessenger.showSimpleMessage(message);
            return false;
        }
        return true;
    }

    private static String getName(String empId) {
        // An empty id skips the query and gives an empty name.
        if (empId.length() == 0) {
            return "";
        }
        List<Vector> rows = PosDialogLayout.query("SELECT NAME FROM EP_EMP WHERE EMP_ID = ?", empId);
        // An unknown id and a null NAME both give an empty name.
        return rows.isEmpty() || rows.get(0).get(0) == null ? "" : (String) rows.get(0).get(0);
    }
}
