/*
 * Asks whether an export should include images, using two radio buttons and a Continue button.
 * Continue, by button or by Enter anywhere in the window, stores whether the include option is
 * selected and disposes the container. The caller reads the choice afterwards through
 * isIncludeImageSelected. The stored value starts as false, so closing the window any other way
 * counts as exclude.
 */
package com.bririren.framework;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@SuppressWarnings("serial")
class ExportImageConfirmationView extends View {

    /**
     * The action is built first because postInit binds it to the button and the Enter key.
     */
    public ExportImageConfirmationView() {
        this.continueAction = new AbstractAction(bundle.getString("ACTION_CONTINUE_EXPORTING")) {

            @Override
            public void actionPerformed(ActionEvent e) {
                doContinue();
            }

        };

        initComponents();
        postInit();
    }

    /**
     * Returns the choice stored when Continue ran, not the live radio state, so it stays false
     * until Continue is used.
     */
    public boolean isIncludeImageSelected() {
        return includeImageSelected;
    }

    /**
     * Holds nothing that needs releasing.
     */
    @Override
    public void cleanup() {
    }

    /**
     * Runs after initComponents and replaces its placeholder texts with bundle strings. setAction
     * also replaces "Continue" with the action's name.
     */
    private void postInit() {
        messageLabel.setText(bundle.getString("STRING_EXPORTING_OPTIONS"));
        includeRadioButton.setText(bundle.getString("STRING_EXPORTING_WITH_IMAGES"));
        excludeRadioButton.setText(bundle.getString("STRING_EXPORTING_WITHOUT_IMAGES"));
        continueButton.setAction(continueAction);

        // WHEN_IN_FOCUSED_WINDOW lets Enter trigger Continue from anywhere in the window, even
        // though the radio buttons themselves cannot take focus.
        getActionMap().put("enter", continueAction);
        getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KEY_STROKE_ENTER, "enter");

        // Focus can only move once the button is in a displayable, focusable window.
        continueButton.requestFocusInWindow();
    }

    /**
     * Reads the radio state before the container is torn down.
     */
    private void doContinue() {
        includeImageSelected = includeRadioButton.isSelected();

        super.cleanUpAndDisposeContainer();
    }

    private static final Log LOG = LogFactory.getLog(ExportImageConfirmationView.class);

    private final ResourceBundle bundle = BundleGetter.getBundle();

    private final AbstractAction continueAction;

    /**
     * False means exclude, matching the exclude radio button being preselected.
     */
    private boolean includeImageSelected = false;

    private ButtonGroup buttonGroup1;
    private JButton continueButton;
    private JLabel dummyLabel1;
    private JLabel dummyLabel2;
    private JLabel dummyLabel3;
    private JLabel dummyLabel4;
    private JRadioButton excludeRadioButton;
    private JRadioButton includeRadioButton;
    private JLabel messageLabel;

    /**
     * Creates the components, groups the radio buttons, preselects exclude and makes both radios
     * unfocusable. It then lays everything out with GroupLayout.
     */
    private void initComponents() {
        buttonGroup1 = new ButtonGroup();
        dummyLabel1 = new JLabel();
        messageLabel = new JLabel();
        includeRadioButton = new JRadioButton();
        excludeRadioButton = new JRadioButton();
        continueButton = new JButton();
        dummyLabel2 = new JLabel();
        dummyLabel3 = new JLabel();
        dummyLabel4 = new JLabel();

        messageLabel.setText("Stock related information found. Choose an option to continue.");

        // Placing both radios in one ButtonGroup lets only one be selected at a time.
        buttonGroup1.add(includeRadioButton);
        includeRadioButton.setText("Include stock images (Exporting process might be slower)");
        includeRadioButton.setFocusPainted(false);
        includeRadioButton.setFocusable(false);
        includeRadioButton.setOpaque(false);

        buttonGroup1.add(excludeRadioButton);
        excludeRadioButton.setSelected(true);
        excludeRadioButton.setText("Exclude stock images (Normal exporting process)");
        excludeRadioButton.setFocusPainted(false);
        excludeRadioButton.setFocusable(false);
        excludeRadioButton.setOpaque(false);

        continueButton.setText("Continue");
        continueButton.setFocusPainted(false);
        continueButton.setOpaque(false);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Spacer labels 2 and 3 stretch equally on either side of Continue, which centres the
        // button. Spacers 1 and 4 span the full width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(dummyLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(messageLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(includeRadioButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(excludeRadioButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(dummyLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(continueButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(dummyLabel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
            .addComponent(dummyLabel4, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // A single column with 18-pixel gaps, with spacer labels above and below padding the
        // content.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(dummyLabel1)
                .addGap(18, 18, 18)
                .addComponent(messageLabel)
                .addGap(18, 18, 18)
                .addComponent(includeRadioButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(excludeRadioButton)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(dummyLabel3)
                    .addComponent(dummyLabel2)
                    .addComponent(continueButton))
                .addGap(18, 18, 18)
                .addComponent(dummyLabel4)
            )
        );

        // Gives the message and both radio rows the same height, and the same for the Continue row
        // and its two spacers.
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {excludeRadioButton, includeRadioButton, messageLabel});

        layout.linkSize(SwingConstants.VERTICAL, new Component[] {continueButton, dummyLabel2, dummyLabel3});
    }

}
