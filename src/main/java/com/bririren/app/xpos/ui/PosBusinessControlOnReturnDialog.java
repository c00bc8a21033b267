package com.bririren.app.xpos.ui;

import com.solrolin.epbmsg.EpbSimpleMessenger;

import javax.swing.JButton;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Approval of a return or a deposit refund. An employee id and the password of that employee's user approve it; OK is refused
 * until they match.
 */
public class PosBusinessControlOnReturnDialog extends PosDialog {

    private String empId;
    private final JTextField empIdTextField = new JTextField(12);
    private final JPasswordField passwordField = new JPasswordField(12);
    private final JButton okButton = new JButton();
    private final JButton exitButton = new JButton();

    public PosBusinessControlOnReturnDialog() {
        super("Approve Return");
        PosDialogLayout.layout(this, okButton, exitButton, "Employee ID", empIdTextField, "Password", passwordField);
    }

    /**
     * The approving employee, set once OK passed.
     */
    public String getApproveEmpId() {
        return empId;
    }

    @Override
    public boolean doCheckForOK() {
        empId = PosDialogLayout.approveEmpId(PosDialogLayout.text(empIdTextField), new String(passwordField.getPassword()));
        if (empId == null) {
            EpbSimpleMessenger.showSimpleMessage("Invalid employee ID or password!");
            return false;
        }
        return true;
    }
}
