/*
 * Collects a close id and a close remark, and reports whether the user confirmed them.
 * Construction builds the components and wires the OK, Cancel and lookup actions, along with the
 * Enter and Escape bindings. It also replaces label text from the "csrmasn" bundle and attaches a
 * listener to the id field, and only afterwards copies in the caller's values, so a supplied id is
 * resolved at once. Each change to the id field reads CSRCLOSE, limited to the application's org,
 * and shows the record's name beside it. The lookup button opens a list-of-values picker whose
 * first pick is written into the id field, and OK and Cancel set the cancelled flag before
 * disposing the container.
 */
package com.solrolin.app.csrmasn;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.BundleControl;
import com.bririren.framework.LOVViewBuilder;
import com.bririren.framework.ValueContext;
import com.bririren.framework.View;
import com.bririren.persistence.lov.LOVBeanMarks;
import com.bririren.pst.entity.Csrclose;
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

public class CsrmasnChangeCloseIdDialog extends View {

    /**
     * Does no work; closing happens through doOK and doCancel.
     */
    @Override
    public void cleanup() {

    }

    /**
     * Returns the remark text as typed, whether or not the dialog was cancelled.
     */
    public String getCloseRemark() {
        return closeRemarkTextField.getText();
    }
    
    /**
     * Returns the id field text, which may match no CSRCLOSE row; the displayed name is not
     * returned.
     */
    public String getCloseId() {
        return closeIdTextField.getText();
    }
    
    /**
     * Needs the components from initComponents, so it must follow that call in the constructor.
     */
    private void postInit() {
        // The select action's empty name becomes empty descriptions.
        putActionValues(selectCloseIdAction);
        okButton.setAction(okAction);
        cancelButton.setAction(cancelAction);
        // setAction installs the action's icon on the button, overriding the icon given in
        // initComponents.
        selectCloseIdIdButton.setAction(selectCloseIdAction);
        // These bindings fire while any descendant holds focus, so Enter acts as OK and Escape as
        // Cancel from either text field.
        getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KEY_STROKE_ENTER, "enter");
        getActionMap().put("enter", okAction);
        getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KEY_STROKE_ESCAPE, "escape");
        getActionMap().put("escape", cancelAction);
        // Bundle strings overwrite the literal labels; a missing key throws out of the
        // constructor.
        closeRemarkLabel.setText(bundle.getString("LABEL_CLOSE_REMARK"));
        closeIdLabel.setText(bundle.getString("LABEL_CSRCLOSE_ID"));
        // Installed before defValue, so prefilled id text is looked up immediately.
        setupTriggers();
    }

    /**
     * The lookup runs on every document change, so typing C12 key by key queries "C", "C1" and
     * "C12". A replacing setText first removes and then inserts, which clears the name and then
     * refills it.
     */
    private void setupTriggers() {
        closeIdTextField.getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void insertUpdate(DocumentEvent e) {
                doGetCloseName();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                doGetCloseName();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                doGetCloseName();
            }
        });
    }    

    private void putActionValues(Action action) {
        action.putValue(Action.SHORT_DESCRIPTION, action.getValue(Action.NAME));
        action.putValue(Action.LONG_DESCRIPTION, action.getValue(Action.NAME));
    }

    /**
     * Null or missing entries leave the field empty; a present value must be a String or the cast
     * fails, and the map itself must not be null.
     */
    private void defValue(Map<String, Object> parametersMap) {
        closeRemarkTextField.setText(parametersMap.get("CLOSE_REMARK") == null ? null : (String) parametersMap.get("CLOSE_REMARK"));
        closeIdTextField.setText(parametersMap.get("CSRCLOSE_ID") == null ? null : (String) parametersMap.get("CSRCLOSE_ID"));
    }
    
    /**
     * An empty id clears the name without querying. A non-empty id queries CSRCLOSE and shows the
     * name, or clears it when the result is null.
     */
    private void doGetCloseName() {
        try {
            if (closeIdTextField.getText()!= null && !"".equals(closeIdTextField.getText())) {
                // Both the id and the org id must match, so records of other organisations are
                // never shown.
                Csrclose csrclose = EpbApplicationUtility.getSingleEntityBeanResult(Csrclose.class, "SELECT * FROM CSRCLOSE WHERE CSRCLOSE_ID = ? AND ORG_ID = ?", Arrays.asList(closeIdTextField.getText(), applicationHome.getOrgId()));
                if (csrclose == null) {
                    closeNameTextField.setText(null);
                } else {
                    closeNameTextField.setText(csrclose.getName());
                }      
            } else {
                closeNameTextField.setText(null);
            }    
        } catch (Exception ex) {
            LOG.error("error getting name", ex);
        }
    }
    
    /**
     * Opens the close-id picker filtered by the current id and writes back the first pick; the
     * listener then refreshes the name.
     */
    private void doSelectCloseId() {                                     
        
        // Because of the trim, an id typed as " C1 " filters and preselects as "C1".
        String code = closeIdTextField.getText().trim();
        // An empty field gives an empty key array, so nothing is preselected.
        List<String> codes = new ArrayList<>();
        if (code != null && code.length() != 0) {
            codes.add(code);
        }
    
        
        String initialFilterString = code;
        Object[] recoveringSelectionKeys = codes.toArray();

        Object[] selections = LOVViewBuilder.showLOVDialog("CloseId",
                    LOVBeanMarks.CSRCLOSE(),
                    new ValueContext[]{applicationHome},
                    false,
                    initialFilterString,
                    recoveringSelectionKeys);
        
        // When the picker returns null, nothing is written and the current id stays.
        if (selections == null) {
            return;
        }

        // An empty selection array clears the id field, and with it the name.
        closeIdTextField.setText(selections.length > 0 ? selections[0].toString() : null);
        
    }

    /**
     * The flag is set first and the container disposed after, so isCancelled already returns false
     * once the dialog is gone.
     */
    private void doOK() {
        cancelled = false;
        super.cleanUpAndDisposeContainer();
    }
    
    /**
     * Matches the initial value, so a dialog closed by other means also reads as cancelled.
     */
    private void doCancel() {
        cancelled = true;
        super.cleanUpAndDisposeContainer();
    }
    
    private static final Log LOG = LogFactory.getLog(CsrmasnChangeCloseIdDialog.class);
    /**
     * Must precede okAction and cancelAction, whose initializers call bundle.getString during
     * construction in declaration order.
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
     * An empty-named action that carries only a search icon.
     */
    private final Action selectCloseIdAction = new AbstractAction("", new javax.swing.ImageIcon(getClass().getResource("/com/bririren/start/resource/find16_2.png"))) {
        @Override
        public void actionPerformed(ActionEvent e) {
            doSelectCloseId();
        }
    };
    
    /**
     * Provides the org id for the CSRCLOSE query and the value context handed to the picker.
     */
    private final ApplicationHome applicationHome;
    
    /**
     * Defaults to true; only doOK sets it to false.
     */
    private boolean cancelled = true;
    
    /**
     * Instance initializers have run before this body; initComponents, postInit and defValue must
     * stay in this order for the same reasons as the components and listener they depend on.
     */
    public CsrmasnChangeCloseIdDialog(ApplicationHome applicationHome, Map<String, Object> parametersMap) {
        this.applicationHome = applicationHome;
        initComponents();
        postInit();
        defValue(parametersMap);
    }

    public boolean isCancelled() {
        return cancelled;
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // The two dummy labels are empty fillers that take up spare space in the layout.
        dummyLabel1 = new javax.swing.JLabel();
        okButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        dummyLabel2 = new javax.swing.JLabel();
        closeIdLabel = new javax.swing.JLabel();
        closeIdTextField = new javax.swing.JTextField();
        selectCloseIdIdButton = new javax.swing.JButton();
        closeNameTextField = new javax.swing.JTextField();
        closeRemarkLabel = new javax.swing.JLabel();
        closeRemarkTextField = new javax.swing.JTextField();

        setPreferredSize(new java.awt.Dimension(550, 156));

        okButton.setText("OK");

        cancelButton.setText("Cancel");

        closeIdLabel.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        closeIdLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        closeIdLabel.setText("Close Id:");
        closeIdLabel.setName("permitNoLabel");
        closeIdLabel.setPreferredSize(new java.awt.Dimension(120, 23));

        closeIdTextField.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        closeIdTextField.setName("docIdTextField");
        closeIdTextField.setPreferredSize(new java.awt.Dimension(120, 23));

        selectCloseIdIdButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/solrolin/app/csrmasn/source/find16_2.png"))); // NOI18N
        selectCloseIdIdButton.setFocusPainted(false);
        selectCloseIdIdButton.setFocusable(false);
        selectCloseIdIdButton.setHideActionText(true);
        selectCloseIdIdButton.setOpaque(false);

        // Not editable; filled only by doGetCloseName.
        closeNameTextField.setEditable(false);
        closeNameTextField.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        closeNameTextField.setName("docIdTextField");
        closeNameTextField.setPreferredSize(new java.awt.Dimension(120, 23));

        closeRemarkLabel.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        closeRemarkLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        closeRemarkLabel.setText("Close Remark:");
        closeRemarkLabel.setMaximumSize(new java.awt.Dimension(120, 23));
        closeRemarkLabel.setMinimumSize(new java.awt.Dimension(120, 23));
        closeRemarkLabel.setName("remarkLabel");
        closeRemarkLabel.setPreferredSize(new java.awt.Dimension(120, 23));

        closeRemarkTextField.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        closeRemarkTextField.setName("docIdTextField");
        closeRemarkTextField.setPreferredSize(new java.awt.Dimension(120, 23));

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // Horizontally, both labels share a 120 px column aligned to its trailing edge. The id and
        // name fields take up to 150 px each, with the 22 px lookup button after them, and the
        // remark field spans the same width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(166, 166, 166)
                .addComponent(okButton)
                .addGap(18, 18, 18)
                .addComponent(cancelButton, javax.swing.GroupLayout.PREFERRED_SIZE, 78, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(296, 296, 296)
                .addComponent(dummyLabel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addComponent(dummyLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(closeRemarkLabel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(closeIdLabel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(closeIdTextField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(1, 1, 1)
                        .addComponent(closeNameTextField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(2, 2, 2)
                        .addComponent(selectCloseIdIdButton, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(closeRemarkTextField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        // OK and Cancel get a common width; the later vertical call matches their heights.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {cancelButton, okButton});

        // Vertically, the id row sits 27 px below the top filler, the remark row 18 px further
        // down, and the buttons 8 px below that with dummyLabel2 alongside them.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(dummyLabel1)
                .addGap(27, 27, 27)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(closeIdLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(closeNameTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(closeIdTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(selectCloseIdIdButton, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(closeRemarkLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(closeRemarkTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(8, 8, 8)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                        .addComponent(cancelButton)
                        .addComponent(okButton))
                    .addComponent(dummyLabel2))
                .addContainerGap())
        );

        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {cancelButton, okButton});

    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JButton cancelButton;
    /**
     * Public fields give outside code direct access to these components.
     */
    public javax.swing.JLabel closeIdLabel;
    public javax.swing.JTextField closeIdTextField;
    public javax.swing.JTextField closeNameTextField;
    public javax.swing.JLabel closeRemarkLabel;
    public javax.swing.JTextField closeRemarkTextField;
    private javax.swing.JLabel dummyLabel1;
    private javax.swing.JLabel dummyLabel2;
    private javax.swing.JButton okButton;
    private javax.swing.JButton selectCloseIdIdButton;
    // End of variables declaration//GEN-END:variables

}
