/*
 * Builds and shows a modal dialog where the user picks how many leading columns of a block table
 * to freeze. The user can press one of five fixed buttons for zero to four columns, or set a
 * spinner bounded 0 to 10 and confirm with OK. Every choice ends in doOK, which commits the
 * spinner text, passes the number to the BlockTablePM's freezeColumn and closes the view only when
 * that call reports success. The constructor must build the actions before initComponents and
 * postInit, because postInit wires them onto the buttons and onto the Enter and Escape key
 * bindings.
 */
package com.bririren.framework;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.ParseException;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class FreezeOptionView
        extends View {    
        
    /**
     * Builds a new view for each call and shows it in an owner-less modal JDialog, so setVisible
     * does not return until the view disposes its container. Because the method is static and
     * synchronized, a caller on another thread waits until the current dialog has closed.
     */
    public static synchronized void showFreezeOptionDialog(final BlockTablePM blockTablePM) {
        final FreezeOptionView freezeOptionView = new FreezeOptionView(blockTablePM);
        final JDialog dialog = new JDialog((Frame) null, true);
        // The title-bar close button must not dispose the dialog directly. windowClosing sends it
        // through cancelAction, so it closes the same way as Cancel and Escape.
        dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(final WindowEvent e) {
                // The null event is never read, because the cancel action ignores its argument.
                freezeOptionView.cancelAction.actionPerformed(null);
            }
        });
        dialog.getContentPane().add(freezeOptionView);
        // pack sizes the dialog to the GroupLayout's preferred size before
        // setLocationRelativeTo(null) centres it on the screen.
        dialog.pack();
        dialog.setLocationRelativeTo(null);
        // Uses the NAME of the table's freeze action as the title, so the dialog is labelled like
        // the action that opened it.
        dialog.setTitle((String) blockTablePM.getFreezeAction().getValue(Action.NAME));
        dialog.setVisible(true);
    }
    
    /**
     * Left empty because the view adds no listeners to other objects, only entries in its own
     * input and action maps.
     */
    @Override
    public void cleanup() {
        // no-op
    }    
    
    /**
     * Runs after initComponents. setAction replaces each placeholder button text with the
     * localized NAME of its action.
     */
    private void postInit() {
        // Seeds the model with the table's current frozen count, so the spinner opens showing the
        // present setting rather than INITIAL.
        spinnerNumberModel.setValue(clientBlockTablePM.getFreezedColumnCount());
        // The model must be attached before the NumberEditor on the next lines is built, because
        // JSpinner.NumberEditor rejects a spinner whose model is not a SpinnerNumberModel.
        countSpinner.setModel(spinnerNumberModel);
        doNotFreezeButton.setAction(doNotFreezeAction);
        freezeOneColumnButton.setAction(freezeOneColumnAction);
        freezeTwoColumnsButton.setAction(freezeTwoColumnsAction);
        freezeThreeColumnsButton.setAction(freezeThreeColumnsAction);
        freezeFourColumnsButton.setAction(freezeFourColumnsAction);
        okButton.setAction(okAction);
        cancelButton.setAction(cancelAction);
        countSpinner.setEditor(new JSpinner.NumberEditor(countSpinner));
        
        // map keys for enter/esc
        getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
                KEY_STROKE_ENTER, "enter");
        // WHEN_IN_FOCUSED_WINDOW makes Enter run OK and Escape run Cancel wherever focus is inside
        // the dialog.
        getActionMap().put("enter", okAction);
        getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
                KEY_STROKE_ESCAPE, "escape");
        getActionMap().put("escape", cancelAction);
        
        // Replaces the placeholder label text set in initComponents with the bundle string.
        countLabel.setText(bundle.getString("STRING_COLUMNS_TO_FREEZE"));
    }

    /**
     * Shared by the five fixed buttons. For example, the three-column button sets the model to 3,
     * the spinner editor follows the model, and the commit in doOK keeps 3, so freezeColumn(3) is
     * called.
     */
    private void doFreezeColumn(final int columnsToFreeze) {
        spinnerNumberModel.setValue(columnsToFreeze);
        doOK();
    }
    
    /**
     * Commits first so that text typed into the spinner but not yet committed reaches the model;
     * without it the previous value would be used.
     */
    private void doOK() {        
        try {
            countSpinner.commitEdit();
        } catch (final ParseException ex) {
            // Unparsable text is logged and the dialog stays open with the table untouched.
            LOG.error("error commiting edit", ex);
            return;
        }
        
        final int numberOfColumns = spinnerNumberModel.getNumber().intValue();
        // A false result leaves the dialog open, so the user can pick a different count.
        final boolean succeeded = clientBlockTablePM.freezeColumn(numberOfColumns);
        if (!succeeded) {           
            return;
        }
        
        // The container is closed only after a successful freeze.
        super.cleanUpAndDisposeContainer();
    }

    /**
     * Closes without calling freezeColumn, so the table keeps its previous frozen count.
     */
    private void doCancel() {
        super.cleanUpAndDisposeContainer();
    }
    
    private static final Log LOG = LogFactory.getLog(FreezeOptionView.class);

    /**
     * The spinner allows 0 to 10 in steps of 1. INITIAL is overwritten in postInit by the table's
     * current count.
     */
    private static final int INITIAL = 0;
    private static final int MIN = 0;
    private static final int MAX = 10;
    private static final int STEP = 1;

    
    /**
     * Instance initializers run before the constructor body, so the bundle is ready when the
     * actions are built.
     */
    private final ResourceBundle bundle = BundleGetter.getBundle();
    
    // UI models
    private final SpinnerNumberModel spinnerNumberModel =
            new SpinnerNumberModel(INITIAL, MIN, MAX, STEP);
    
    // client data
    private final BlockTablePM clientBlockTablePM;
    
    // actions
    private final Action doNotFreezeAction;
    private final Action freezeOneColumnAction;
    private final Action freezeTwoColumnsAction;
    private final Action freezeThreeColumnsAction;
    private final Action freezeFourColumnsAction;
    private final Action okAction;
    private final Action cancelAction;
    
    
    /**
     * Private, so showFreezeOptionDialog is the only way to create the view. The actions are built
     * first because postInit attaches them.
     */
    private FreezeOptionView(final BlockTablePM blockTablePM) {
        clientBlockTablePM = blockTablePM;
        
        // Each fixed action freezes exactly the count in its name. Its bundle name becomes its
        // button's text once postInit attaches it.
        doNotFreezeAction = new AbstractAction(bundle.getString("ACTION_DO_NOT_FREEZE")) {
            @Override
            public void actionPerformed(final ActionEvent e) {
                doFreezeColumn(0);
            }
        };
        freezeOneColumnAction = new AbstractAction(bundle.getString("ACTION_FREEZE_ONE_COLUMN")) {
            @Override
            public void actionPerformed(final ActionEvent e) {
                doFreezeColumn(1);
            }
        };
        freezeTwoColumnsAction = new AbstractAction(bundle.getString("ACTION_FREEZE_TWO_COLUMNS")) {
            @Override
            public void actionPerformed(final ActionEvent e) {
                doFreezeColumn(2);
            }
        };
        freezeThreeColumnsAction = new AbstractAction(bundle.getString("ACTION_FREEZE_THREE_COLUMNS")) {
            @Override
            public void actionPerformed(final ActionEvent e) {
                doFreezeColumn(3);
            }
        };
        freezeFourColumnsAction = new AbstractAction(bundle.getString("ACTION_FREEZE_FOUR_COLUMNS")) {
            @Override
            public void actionPerformed(final ActionEvent e) {
                doFreezeColumn(4);
            }
        };
        // Shared by the OK button and the Enter binding.
        okAction = new AbstractAction(bundle.getString("ACTION_OK")) {
            @Override
            public void actionPerformed(final ActionEvent e) {
                doOK();
            }
        };
        cancelAction = new AbstractAction(bundle.getString("ACTION_CANCEL")) {
            @Override
            public void actionPerformed(final ActionEvent e) {
                doCancel();
            }
        };
        
        // initComponents must come first, because postInit uses the components it creates.
        initComponents();
        postInit();
    }

  
    /**
     * Creates the components and lays them out with GroupLayout. The literal texts here are
     * placeholders that postInit overwrites.
     */
    private void initComponents() {
        dummyLabel1 = new JLabel();
        doNotFreezeButton = new JButton();
        separator1 = new JSeparator();
        freezeOneColumnButton = new JButton();
        freezeTwoColumnsButton = new JButton();
        freezeThreeColumnsButton = new JButton();
        freezeFourColumnsButton = new JButton();
        separator2 = new JSeparator();
        countLabel = new JLabel();
        countSpinner = new JSpinner();
        okButton = new JButton();
        cancelButton = new JButton();
        dummyLabel2 = new JLabel();

        setBackground(new Color(255, 204, 204));

        doNotFreezeButton.setText("Do not freeze");
        doNotFreezeButton.setFocusPainted(false);
        // The freeze buttons cannot take focus, so keyboard focus stays on the spinner, OK and
        // Cancel.
        doNotFreezeButton.setFocusable(false);
        doNotFreezeButton.setOpaque(false);

        freezeOneColumnButton.setText("Freeze 1 column");
        freezeOneColumnButton.setFocusPainted(false);
        freezeOneColumnButton.setFocusable(false);
        freezeOneColumnButton.setOpaque(false);

        freezeTwoColumnsButton.setText("Freeze 2 columns");
        freezeTwoColumnsButton.setFocusPainted(false);
        freezeTwoColumnsButton.setFocusable(false);
        freezeTwoColumnsButton.setOpaque(false);

        freezeThreeColumnsButton.setText("Freeze 3 columns");
        freezeThreeColumnsButton.setFocusPainted(false);
        freezeThreeColumnsButton.setFocusable(false);
        freezeThreeColumnsButton.setOpaque(false);

        freezeFourColumnsButton.setText("Freeze 4 columns");
        freezeFourColumnsButton.setFocusPainted(false);
        freezeFourColumnsButton.setFocusable(false);
        freezeFourColumnsButton.setOpaque(false);

        countLabel.setText("Columns to freeze");

        okButton.setText("OK");
        okButton.setFocusPainted(false);
        okButton.setOpaque(false);

        cancelButton.setText("Cancel");
        cancelButton.setFocusPainted(false);
        cancelButton.setOpaque(false);

        // Horizontally, the two empty labels stretch across the full width and the freeze buttons
        // fill the inset column. OK and Cancel start at widths 57 and 75, and a trailing flexible
        // gap keeps them at the left.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(dummyLabel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(dummyLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(separator2, GroupLayout.Alignment.TRAILING)
                    .addComponent(separator1, GroupLayout.Alignment.TRAILING)
                    .addComponent(doNotFreezeButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(freezeOneColumnButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(freezeTwoColumnsButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(freezeThreeColumnsButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(freezeFourColumnsButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 57, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(countLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(countSpinner)))
                .addContainerGap())
        );
        // Linking gives OK and Cancel the same width, the larger of their preferred widths.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {cancelButton, okButton});

        // Vertically, from top to bottom: an empty label, an 18-pixel gap, the do-not-freeze
        // button, a separator, the four freeze buttons, a separator, the spinner row, the
        // OK/Cancel row, another 18-pixel gap and the second empty label.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(dummyLabel1)
                .addGap(18, 18, 18)
                .addComponent(doNotFreezeButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(separator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(freezeOneColumnButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(freezeTwoColumnsButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(freezeThreeColumnsButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(freezeFourColumnsButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(separator2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(countSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(countLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(cancelButton)
                    .addComponent(okButton))
                .addGap(18, 18, 18)
                .addComponent(dummyLabel2))
        );
        // Every button and the spinner share one height, the tallest of their preferred heights.
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {cancelButton, countSpinner, doNotFreezeButton, freezeFourColumnsButton, freezeOneColumnButton, freezeThreeColumnsButton, freezeTwoColumnsButton, okButton});
    }
    
    // Variables declaration
    private JButton cancelButton;
    private JLabel countLabel;
    private JSpinner countSpinner;
    private JButton doNotFreezeButton;
    private JLabel dummyLabel1;
    private JLabel dummyLabel2;
    private JButton freezeFourColumnsButton;
    private JButton freezeOneColumnButton;
    private JButton freezeThreeColumnsButton;
    private JButton freezeTwoColumnsButton;
    private JButton okButton;
    private JSeparator separator1;
    private JSeparator separator2;
    // End of declaration
    
}
