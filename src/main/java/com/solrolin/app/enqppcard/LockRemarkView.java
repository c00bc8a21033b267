/*
 * Dialog panel that collects a free-text remark and reports whether the user confirmed. OK and
 * Cancel, reachable by the buttons or by the Enter and Escape bindings, set the cancelled flag and
 * then dispose the hosting container through the View superclass. Callers read isCancelled and
 * getRemark after showing the dialog, as LockAction does.
 */
package com.solrolin.app.enqppcard;

import com.bririren.framework.BundleControl;
import com.bririren.framework.View;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

public class LockRemarkView extends View {

    @Override
    public void cleanup() {
    }

    /**
     * Returns the text area contents as typed, which may be empty; LockAction reads it only after
     * isCancelled returned false.
     */
    public String getRemark() {
        return remarkTextArea.getText();
    }

    /**
     * Runs after initComponents so bundle texts replace the fixed ones: setAction gives each
     * button its action's name, and the remark label is reset from STRING_REMARK.
     */
    private void postInit() {
        okButton.setAction(okAction);
        cancelButton.setAction(cancelAction);
        // Enter and Escape map to the same action objects as the buttons, so keyboard and mouse
        // paths set the flag identically.
        getInputMap().put(KEY_STROKE_ENTER, "enter");
        getActionMap().put("enter", okAction);
        getInputMap().put(KEY_STROKE_ESCAPE, "escape");
        getActionMap().put("escape", cancelAction);
        remarkLabel.setText(bundle.getString("STRING_REMARK"));
    }

    /**
     * The flag is set before disposal so it already holds its final value when the caller reads
     * it.
     */
    private void doOK() {
        cancelled = false;
        super.cleanUpAndDisposeContainer();
    }

    private void doCancel() {
        cancelled = true;
        super.cleanUpAndDisposeContainer();
    }
    private final ResourceBundle bundle = ResourceBundle.getBundle("enqppcard", BundleControl.getAppBundleControl());
    private final Action okAction;
    private final AbstractAction cancelAction;
    private final Map<String, Object> parametersMap = new HashMap<String, Object>();
    /**
     * Starts true, so any close that never runs doOK reads as cancelled.
     */
    private boolean cancelled = true;

    /**
     * The actions must exist before postInit attaches them to the buttons that initComponents
     * creates, so the order of action creation, initComponents and then postInit must hold.
     */
    public LockRemarkView() {
        okAction = new AbstractAction(bundle.getString("ACTION_OK")) {

            @Override
            public void actionPerformed(ActionEvent e) {
                doOK();
            }
        };
        cancelAction = new AbstractAction(bundle.getString("ACTION_CANCEL")) {

            @Override
            public void actionPerformed(ActionEvent e) {
                doCancel();
            }
        };
        parametersMap.putAll(parametersMap);
        initComponents();
        postInit();
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * Returns the same instance bound to the Cancel button and the Escape key, so invoking it
     * elsewhere also sets cancelled and disposes the container.
     */
    public AbstractAction getCancelAction() {
        return cancelAction;
    }

    /**
     * Builds the label, a three-row, twenty-column text area inside a scroll pane, and two
     * buttons, then lays them out with GroupLayout: an empty label on top as spacing, the label
     * and text area side by side with the area growing horizontally, and the buttons below.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        dummyLabel1 = new JLabel();
        remarkScrollPane = new JScrollPane();
        remarkTextArea = new JTextArea();
        remarkLabel = new JLabel();
        okButton = new JButton();
        cancelButton = new JButton();

        remarkScrollPane.setName("remarkScrollPane"); // NOI18N

        remarkTextArea.setColumns(20);
        remarkTextArea.setFont(new Font("SansSerif", 0, 12));
        remarkTextArea.setRows(3);
        remarkTextArea.setName("remarkTextArea"); // NOI18N
        remarkScrollPane.setViewportView(remarkTextArea);

        remarkLabel.setFont(new Font("SansSerif", 1, 12));
        remarkLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        // Placeholder text; postInit replaces it from the bundle.
        remarkLabel.setText("Remarks:");
        remarkLabel.setName("remarkLabel"); // NOI18N

        // Replaced by the OK action's name when postInit calls setAction; the same holds for the
        // Cancel text.
        okButton.setText("OK");

        cancelButton.setText("Cancel");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(dummyLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addComponent(remarkLabel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(remarkScrollPane, GroupLayout.DEFAULT_SIZE, 442, Short.MAX_VALUE)
                .addGap(35, 35, 35))
            .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(0, 0, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(92, 92, 92)
                        .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE)))
                .addGap(209, 209, 209))
        );
        // Vertically, the scroll pane is fixed at 69 pixels beside a 23-pixel label, with 18-pixel
        // gaps above and below that row.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(dummyLabel1)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(remarkLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(remarkScrollPane, GroupLayout.PREFERRED_SIZE, 69, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(Alignment.CENTER)
                    .addComponent(cancelButton)
                    .addComponent(okButton))
                .addContainerGap())
        );
    }// </editor-fold>                        
    // Variables declaration - do not modify                     
    private JButton cancelButton;
    private JLabel dummyLabel1;
    private JButton okButton;
    public JLabel remarkLabel;
    public JScrollPane remarkScrollPane;
    public JTextArea remarkTextArea;
    // End of variables declaration                   
}
