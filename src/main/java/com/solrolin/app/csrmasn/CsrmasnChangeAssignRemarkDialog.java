/*
 * Collects an engineer employee id and an assign remark in a small form, and reports whether the
 * user confirmed them. The constructor builds the components first. It then wires the actions, key
 * bindings, bundle labels and a listener on the id field, and only after that fills the fields
 * from the caller's map, so a prefilled id already drives the name lookup. Each edit to the id
 * field queries EP_EMP within the application's org and shows the matching name in a read-only
 * field. The lookup button opens a list-of-values picker that writes the chosen id back into the
 * same field. OK and Cancel set the cancelled flag and dispose the container; the caller then
 * reads isCancelled and the two getters.
 */
package com.solrolin.app.csrmasn;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.BundleControl;
import com.bririren.framework.LOVViewBuilder;
import com.bririren.framework.ValueContext;
import com.bririren.framework.View;
import com.bririren.persistence.lov.LOVBeanMarks;
import com.bririren.pst.entity.EpEmp;
import com.solrolin.epbtls.EpbApplicationUtility;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CsrmasnChangeAssignRemarkDialog extends View {

    /**
     * Does no work; the dialog is closed through doOK and doCancel, which call
     * cleanUpAndDisposeContainer.
     */
    @Override
    public void cleanup() {

    }

    /**
     * Returns the remark text as typed and untrimmed, whether or not the dialog was cancelled, so
     * callers check isCancelled first.
     */
    public String getAssignRemark() {
        return assignRemarkTextField.getText();
    }
    
    /**
     * Returns the raw id text, not the name shown beside it; the id is not required to match an
     * EP_EMP row, so an unmatched id is still returned.
     */
    public String getEngineerEmpId() {
        return engineerEmpIdTextField.getText();
    }
    
    /**
     * Must run after initComponents, since every line here dereferences components that method
     * creates.
     */
    private void postInit() {
        // The select action's name is the empty string, so both of its descriptions become empty
        // too.
        putActionValues(selectEngineerEmpIdAction);
        okButton.setAction(okAction);
        cancelButton.setAction(cancelAction);
        // setAction also applies the action's icon to the button, replacing the icon set in
        // initComponents.
        selectEngineerEmpIdIdButton.setAction(selectEngineerEmpIdAction);
        // Registered on the ancestor-of-focused-component map, so Enter confirms and Escape
        // cancels from whichever child field has focus.
        getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KEY_STROKE_ENTER, "enter");
        getActionMap().put("enter", okAction);
        getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KEY_STROKE_ESCAPE, "escape");
        getActionMap().put("escape", cancelAction);
        // Replaces the literal label texts from initComponents with bundle strings; a missing key
        // throws MissingResourceException out of the constructor.
        assignRemarkLabel.setText(bundle.getString("LABEL_ASSIGN_REMARK"));
        engineerEmpIdLabel.setText(bundle.getString("LABEL_ENGINEER_EMP_ID"));
        // Installed before defValue runs, so the values set there fire the listener and resolve
        // the name.
        setupTriggers();
    }

    /**
     * Each keystroke triggers its own lookup, so typing E and then 1 queries "E" and then "E1". A
     * setText over a non-empty value fires a removal and then an insertion, which clears the name
     * and then looks it up again.
     */
    private void setupTriggers() {
        engineerEmpIdTextField.getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void insertUpdate(DocumentEvent e) {
                doGetEngineerEmpName();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                doGetEngineerEmpName();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                doGetEngineerEmpName();
            }
        });
    }    

    /**
     * Copies the action's NAME into its tooltip and long description, so the hover text follows
     * the action name.
     */
    private void putActionValues(Action action) {
        action.putValue(Action.SHORT_DESCRIPTION, action.getValue(Action.NAME));
        action.putValue(Action.LONG_DESCRIPTION, action.getValue(Action.NAME));
    }

    /**
     * A missing or null map entry clears the field, because setText(null) empties it. A present
     * value must be a String or the cast throws ClassCastException, and the map itself must not be
     * null.
     */
    private void defValue(Map<String, Object> parametersMap) {
        assignRemarkTextField.setText(parametersMap.get("ASSIGN_REMARK") == null ? null : (String) parametersMap.get("ASSIGN_REMARK"));
        engineerEmpIdTextField.setText(parametersMap.get("ENGINEER_EMP_ID") == null ? null : (String) parametersMap.get("ENGINEER_EMP_ID"));
    }
    
    /**
     * Keeps the name field in step with the id field: an empty id or a null query result clears
     * it, and otherwise the entity's name is shown.
     */
    private void doGetEngineerEmpName() {
        try {
            if (engineerEmpIdTextField.getText()!= null && !"".equals(engineerEmpIdTextField.getText())) {
                // The org id is bound as the second parameter, so the same EMP_ID belonging to
                // another organisation is never matched.
                EpEmp epEmp = EpbApplicationUtility.getSingleEntityBeanResult(EpEmp.class, "SELECT * FROM EP_EMP WHERE EMP_ID = ? AND ORG_ID = ?", Arrays.asList(engineerEmpIdTextField.getText(), applicationHome.getOrgId()));
                if (epEmp == null) {
                    engineerEmpNameTextField.setText(null);
                } else {
                    engineerEmpNameTextField.setText(epEmp.getName());
                }      
            } else {
                engineerEmpNameTextField.setText(null);
            }    
        } catch (Exception ex) {
            LOG.error("error getting name", ex);
        }
    }
    
    /**
     * Opens the employee picker seeded with the current id and writes the pick back; that write in
     * turn refreshes the name through the document listener.
     */
    private void doSelectEngineerEmpId() {                                     
        
        // Trimmed so surrounding spaces do not affect the filter; for example, " E1 " becomes
        // "E1".
        String code = engineerEmpIdTextField.getText().trim();
        // Holds zero or one key: the trimmed id when it is non-empty, so the picker can preselect
        // it, or nothing for an empty field.
        List<String> codes = new ArrayList<>();
        if (code != null && code.length() != 0) {
            codes.add(code);
        }
    
        
        String initialFilterString = code;
        Object[] recoveringSelectionKeys = codes.toArray();

        Object[] selections = LOVViewBuilder.showLOVDialog("EngineerEmp",
                    LOVBeanMarks.EMP(),
                    new ValueContext[]{applicationHome},
                    false,
                    initialFilterString,
                    recoveringSelectionKeys);
        
        // A null result from the picker leaves the id field unchanged.
        if (selections == null) {
            return;
        }

        // Only the first selection is used; an empty array clears the id field, which also clears
        // the name.
        engineerEmpIdTextField.setText(selections.length > 0 ? selections[0].toString() : null);
        
    }

    /**
     * The flag is set before disposing, so a caller reading isCancelled once the dialog closes
     * sees the confirmed state.
     */
    private void doOK() {
        cancelled = false;
        super.cleanUpAndDisposeContainer();
    }
    
    /**
     * Sets the same value as the default, so an explicit cancel and a close by any other means
     * give the same result.
     */
    private void doCancel() {
        cancelled = true;
        super.cleanUpAndDisposeContainer();
    }
    
    private static final Log LOG = LogFactory.getLog(CsrmasnChangeAssignRemarkDialog.class);
    /**
     * Declared before the actions because field initializers run in text order and the OK and
     * Cancel initializers read bundle; moving it below them would leave bundle null at that point.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("csrmasn", BundleControl.getAppBundleControl());
    private final Action okAction = new AbstractAction(bundle.getString("ACTION_OK")) {
        @Override
        public void actionPerformed(ActionEvent e) {
            doOK();
        }
    };
    
    private final Action cancelAction = new AbstractAction(bundle.getString("ACTION_CANCEL")) {
        @Override
        public void actionPerformed(ActionEvent e) {
            doCancel();
        }
    };
    
    /**
     * Created with an empty name and a search icon only.
     */
    private final Action selectEngineerEmpIdAction = new AbstractAction("", new javax.swing.ImageIcon(getClass().getResource("/com/bririren/start/resource/find16_2.png"))) {
        @Override
        public void actionPerformed(ActionEvent e) {
            doSelectEngineerEmpId();
        }
    };
    
    /**
     * Supplies the org id for the name query and is passed as the value context to the picker.
     */
    private final ApplicationHome applicationHome;
    
    /**
     * Starts true, so the dialog reports cancelled unless doOK runs.
     */
    private boolean cancelled = true;
    
    /**
     * Field initializers such as bundle and the actions have already run when this body starts.
     * initComponents, postInit and defValue must stay in this order: postInit needs the
     * components, and defValue relies on the listener that postInit installs.
     */
    public CsrmasnChangeAssignRemarkDialog(ApplicationHome applicationHome, Map<String, Object> parametersMap) {
        this.applicationHome = applicationHome;
        initComponents();
        postInit();
        defValue(parametersMap);
    }

    /**
     * Only meaningful after the dialog has closed; before that it returns true.
     */
    public boolean isCancelled() {
        return cancelled;
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // The two dummy labels are empty fillers that absorb spare width and height in the layout.
        dummyLabel1 = new javax.swing.JLabel();
        assignRemarkLabel = new javax.swing.JLabel();
        assignRemarkTextField = new javax.swing.JTextField();
        okButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        dummyLabel2 = new javax.swing.JLabel();
        engineerEmpIdLabel = new javax.swing.JLabel();
        engineerEmpIdTextField = new javax.swing.JTextField();
        selectEngineerEmpIdIdButton = new javax.swing.JButton();
        engineerEmpNameTextField = new javax.swing.JTextField();

        setPreferredSize(new java.awt.Dimension(628, 156));

        assignRemarkLabel.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        assignRemarkLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        assignRemarkLabel.setText("Assign Remark:");
        assignRemarkLabel.setMaximumSize(new java.awt.Dimension(120, 23));
        assignRemarkLabel.setMinimumSize(new java.awt.Dimension(120, 23));
        assignRemarkLabel.setName("remarkLabel");
        assignRemarkLabel.setPreferredSize(new java.awt.Dimension(120, 23));

        assignRemarkTextField.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        assignRemarkTextField.setName("docIdTextField");
        assignRemarkTextField.setPreferredSize(new java.awt.Dimension(120, 23));

        okButton.setText("OK");

        cancelButton.setText("Cancel");

        engineerEmpIdLabel.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        engineerEmpIdLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        engineerEmpIdLabel.setText("Engineer Emp Id:");
        engineerEmpIdLabel.setName("permitNoLabel");
        engineerEmpIdLabel.setPreferredSize(new java.awt.Dimension(120, 23));

        engineerEmpIdTextField.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        engineerEmpIdTextField.setName("docIdTextField");
        engineerEmpIdTextField.setPreferredSize(new java.awt.Dimension(120, 23));

        selectEngineerEmpIdIdButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/solrolin/app/csrmasn/source/find16_2.png"))); // NOI18N
        selectEngineerEmpIdIdButton.setFocusPainted(false);
        selectEngineerEmpIdIdButton.setFocusable(false);
        selectEngineerEmpIdIdButton.setHideActionText(true);
        selectEngineerEmpIdIdButton.setOpaque(false);

        // Read-only; its text is set only by doGetEngineerEmpName.
        engineerEmpNameTextField.setEditable(false);
        engineerEmpNameTextField.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        engineerEmpNameTextField.setName("docIdTextField");
        engineerEmpNameTextField.setPreferredSize(new java.awt.Dimension(120, 23));

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // Horizontally, the buttons sit on fixed gaps. The id row holds the id and name fields at
        // up to 150 px each, with the 22 px lookup button after them, and the remark field
        // stretches across the same span.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(221, 221, 221)
                .addComponent(okButton)
                .addGap(18, 18, 18)
                .addComponent(cancelButton, javax.swing.GroupLayout.PREFERRED_SIZE, 78, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(241, 241, 241)
                .addComponent(dummyLabel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addComponent(dummyLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(assignRemarkLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(assignRemarkTextField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(javax.swing.GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                        .addComponent(engineerEmpIdLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(engineerEmpIdTextField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(1, 1, 1)
                        .addComponent(engineerEmpNameTextField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addGap(2, 2, 2)
                .addComponent(selectEngineerEmpIdIdButton, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(172, 172, 172))
        );

        // Gives OK and Cancel a common width, the wider of the two; the later vertical linkSize
        // call matches their heights.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {cancelButton, okButton});

        // Vertically, the id row sits 27 px below the top filler, the remark row 19 px further
        // down, then an 18 px gap to the buttons; dummyLabel2 sits 111 px down in a parallel
        // branch.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(dummyLabel1)
                        .addGap(27, 27, 27)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(engineerEmpIdLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(engineerEmpNameTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(engineerEmpIdTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addComponent(selectEngineerEmpIdIdButton, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGap(19, 19, 19)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(assignRemarkLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(assignRemarkTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGap(18, 18, 18)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                            .addComponent(cancelButton)
                            .addComponent(okButton))
                    )
                    .addGroup(layout.createSequentialGroup()
                        .addGap(111, 111, 111)
                        .addComponent(dummyLabel2)))
                .addContainerGap(21, Short.MAX_VALUE))
        );

        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {cancelButton, okButton});

    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration//GEN-BEGIN:variables
    public javax.swing.JLabel assignRemarkLabel;
    /**
     * Public component fields let outside code reach the inputs directly, besides the getters.
     */
    public javax.swing.JTextField assignRemarkTextField;
    private javax.swing.JButton cancelButton;
    private javax.swing.JLabel dummyLabel1;
    private javax.swing.JLabel dummyLabel2;
    public javax.swing.JLabel engineerEmpIdLabel;
    public javax.swing.JTextField engineerEmpIdTextField;
    public javax.swing.JTextField engineerEmpNameTextField;
    private javax.swing.JButton okButton;
    private javax.swing.JButton selectEngineerEmpIdIdButton;
    // End of variables declaration//GEN-END:variables

}
