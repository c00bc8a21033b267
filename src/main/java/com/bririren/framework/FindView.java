/*
 * Searches a block's rows for text starting next to a given cell, forward or backward, on a
 * background thread. Meanwhile a modal dialog shows an indeterminate progress bar and a cancel
 * button. showFindDialog builds the view, starts the thread when the dialog opens, and blocks in
 * setVisible until the dialog closes. It then returns the matching cell as a Point whose x is the
 * row and whose y is the field index. The thread reads rows in chunks through the block, passes
 * each visible field through its transform when one is registered, and records the first match in
 * resultRow and resultFieldNameIndex. Cancelling sets a volatile flag that the thread checks
 * between chunks and that makes the result null.
 */
package com.bririren.framework;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@SuppressWarnings({"serial"})
class FindView extends View {
    // Returns null when the user cancelled, even if a match was already found. Returns (-1, -1)
    // when the search reached the first or last row without a match. The cell at row and
    // fieldNameIndex is where the search starts, but it is not examined itself.
    public static Point showFindDialog(
            String title, String findingText, String[] fieldNames,
            Map<Integer, TransformSupport> effectiveColumnIndexToTransformSupport, int row,
            int fieldNameIndex, boolean next, boolean matchCase, boolean wholeWords, Block block) {
        final FindView findView = new FindView(
                findingText, fieldNames, effectiveColumnIndexToTransformSupport, row,
                fieldNameIndex, next, matchCase, wholeWords, block);
        // Starting the thread in windowOpened ties the search to a dialog that is already showing;
        // setVisible on this modal dialog does not return until the dialog closes.
        final WindowListener windowListener = new WindowAdapter() {
            @Override
            public void windowOpened(WindowEvent e) {
                findView.startFinding();
            }

            @Override
            public void windowClosed(WindowEvent e) {
                findView.cleanup();
            }
        };
        final JDialog dialog = new JDialog((Frame) null, title, true);
        // The close box does nothing, so only Escape or the cancel button stop the search, and
        // closing is left to the finding thread's final step.
        dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(windowListener);
        dialog.getContentPane().add(findView);
        dialog.pack();
        dialog.setLocationRelativeTo(null);
        dialog.setVisible(true);
        final Point result = findView.getResult();
        dialog.removeWindowListener(windowListener);
        dialog.removeAll();
        return result;
    }

    // Runs from windowClosed. It forgets the concealed field names and nulls every entry of the
    // value context array the view received from the block.
    @Override
    public void cleanup() {
        concealedFieldNames.clear();
        Arrays.fill(valueContextsCopy, null);
    }

    private void postInit() {
        findingTextField.setText(findingText);
        // Indeterminate because the number of rows left to scan is not tracked.
        progressBar.setIndeterminate(true);
        // setAction also replaces the "Cancel" text set in initComponents with the action's name
        // from the bundle. Escape anywhere in the view fires the same action.
        cancelButton.setAction(cancelAction);
        getInputMap().put(KEY_STROKE_ESCAPE, "escape");
        getActionMap().put("escape", cancelAction);
    }

    private void startFinding() {
        findingThread.start();
    }

    // Cancelling wins over a found match. With no match and no cancel, this is Point(-1, -1).
    private Point getResult() {
        if (findingThread.isExitScheduled()) {
            return null;
        }
        return new Point(resultRow, resultFieldNameIndex);
    }

    // This only sets the flag. The thread stops at the next chunk boundary, so a chunk already
    // being read and scanned is finished first. Disabling the action makes a second press do
    // nothing.
    private void doCancel() {
        findingThread.scheduleExit();
        cancelAction.setEnabled(false);
    }

    // Walks chunks of rows from row toward the end (next) or toward the start, and within each
    // chunk goes through rows and fields in that same direction.
    private class FindingThread extends Thread {

        @Override
        public void run() {
            try {
                int currentRow = row;
                // Forward from row 250 in a 1000-row block, the first chunk is rows 250 to 350.
                int theOtherRow = getTheOtherRow(currentRow);
                // The exit flag is checked only here, once per chunk.
                while (!isExitScheduled()) {
                    final TreeSet<Integer> indexes = createIndexes(currentRow, theOtherRow);
                    final List<Object> objects = block.readObjectsNow(indexes, null);
                    // The first row of the first chunk starts one field past (or before)
                    // fieldNameIndex, so searching again from a matched cell moves on instead of
                    // returning the same cell. Later chunks start from the first (or last) field.
                    int startingFieldNameIndex = currentRow == row
                            ? (next ? fieldNameIndex + 1 : fieldNameIndex - 1)
                            : (next ? 0 : fieldNames.length - 1);
                    for (int i = 0; i < objects.size(); i++) {
                        // Backward, i = 0 maps to the last object, which is the chunk's highest
                        // row; in the first chunk that is the starting row itself.
                        int index = next ? i : objects.size() - 1 - i;
                        Object object = objects.get(index);
                        int stoppedAtIndex = findInRowObject(object, startingFieldNameIndex);
                        if (stoppedAtIndex >= 0 && stoppedAtIndex < fieldNames.length) {
                            // Assumes the list follows the ascending order of indexes: in chunk
                            // 150 to 250, index 100 is row 250.
                            resultRow = index + indexes.first();
                            resultFieldNameIndex = stoppedAtIndex;
                            break;
                        }
                        // Only the first row examined in the first chunk uses the offset start.
                        // Every later row begins at the first field (forward) or the last field
                        // (backward).
                        startingFieldNameIndex = next ? 0 : fieldNames.length - 1;
                    }
                    indexes.clear();
                    objects.clear();
                    // The search stops on a match, or when the chunk touched row 0 or the last
                    // row. Otherwise the next chunk starts just past this one: forward from
                    // 250..350, the next chunk is 351..451.
                    if (isResultFound()) {
                        break;
                    } else if (isBoundReached(currentRow, theOtherRow)) {
                        break;
                    }
                    currentRow = next ? theOtherRow + 1 : theOtherRow - 1;
                    theOtherRow = getTheOtherRow(currentRow);
                }
            } finally {
                // Runs however the loop ends, whether by match, bound, cancel or an exception from
                // reading rows, so the inherited cleanUpAndDisposeContainer is reached in every
                // case.
                cleanUpAndDisposeContainer();
            }
        }

        private int getTheOtherRow(int currentRow) {
            // Both ends are included, so a chunk spans at most CHUNK_SIZE + 1 rows, clamped to 0
            // or to the block's last row.
            return next ? Math.min(currentRow + CHUNK_SIZE, block.getBlockSize() - 1) : Math.max(currentRow - CHUNK_SIZE, 0);
        }

        /**
         * Adds every row number from the smaller end to the larger end, inclusive, whatever the
         * search direction; the TreeSet keeps them in ascending order.
         */
        private TreeSet<Integer> createIndexes(int currentRow, int theOtherRow) {
            final TreeSet<Integer> indexes = new TreeSet<Integer>();
            int min = Math.min(currentRow, theOtherRow);
            int max = Math.max(currentRow, theOtherRow);
            for (int i = min; i <= max; i++) {
                indexes.add(i);
            }
            return indexes;
        }

        /**
         * Returns the first matching field index, moving in the search direction from
         * startingFieldNameIndex, or -1 in three cases. The first is when no field matches. The
         * second is when the start is already out of range, such as fieldNames.length after the
         * last field. The third is when reading or transforming throws; the error is then logged
         * and the rest of that row is skipped.
         */
        private int findInRowObject(Object rowObject, int startingFieldNameIndex) {
            try {
                for (int examingFieldNameIndex = startingFieldNameIndex;
                        examingFieldNameIndex >= 0 && examingFieldNameIndex < fieldNames.length;
                        examingFieldNameIndex = next ? examingFieldNameIndex + 1 : examingFieldNameIndex - 1) {
                    final String fieldName = fieldNames[examingFieldNameIndex];
                    // Fields the block does not allow to be viewed were collected in the
                    // constructor and are never read or matched.
                    if (!concealedFieldNames.contains(fieldName)) {
                        final Object value = PropertyUtils.getProperty(rowObject, fieldName);
                        if (value != null) {
                            // Transforms are looked up by field position, not by name, and the
                            // transform's output is matched instead of the raw value. Null raw
                            // values are skipped before any transform is tried.
                            final TransformSupport transformSupport = effectiveColumnIndexToTransformSupport.get(examingFieldNameIndex);
                            if (transformSupport != null) {
                                final Object transformedValue = transformSupport.transform(value, rowObject, valueContextsCopy);
                                if (match(transformedValue)) {
                                    return examingFieldNameIndex;
                                }
                            } else {
                                if (match(value)) {
                                    return examingFieldNameIndex;
                                }
                            }
                        }
                    }
                }
                return -1;
            } catch (Exception ex) {
                LOG.error("error finding in row object", ex);
                return -1;
            }
        }

        /**
         * Compares the trimmed toString of the value with findingText, which is not trimmed.
         * wholeWords means the whole cell must equal the text: "Apple pie" matches "apple" only
         * with both wholeWords and matchCase off.
         */
        private boolean match(Object content) {
            if (content == null) {
                return false;
            }
            String stringContent = content.toString().trim();
            if (wholeWords) {
                if (matchCase) {
                    return stringContent.equals(findingText);
                } else {
                    return stringContent.equalsIgnoreCase(findingText);
                }
            } else {
                if (matchCase) {
                    return stringContent.contains(findingText);
                } else {
                    return stringContent.toLowerCase().contains(findingText.toLowerCase());
                }
            }
        }

        private boolean isBoundReached(int currentRow, int theOtherRow) {
            int min = Math.min(currentRow, theOtherRow);
            int max = Math.max(currentRow, theOtherRow);
            // True once the chunk includes the block's last row going forward, or row 0 going
            // backward.
            return (next && max >= block.getBlockSize() - 1) || (!next && min <= 0);
        }

        private boolean isResultFound() {
            return resultRow >= 0 && resultFieldNameIndex >= 0;
        }
        /**
         * Written by the cancel action on the event thread and read by the finding thread and by
         * getResult, hence volatile.
         */
        private volatile boolean exitScheduled = false;

        private void scheduleExit() {
            exitScheduled = true;
        }

        private boolean isExitScheduled() {
            return exitScheduled;
        }
    }
    private static final Log LOG = LogFactory.getLog(FindView.class);
    // Added to a chunk's starting row to get its far end; see getTheOtherRow for the inclusive
    // count.
    private static final int CHUNK_SIZE = 100;
    private final ResourceBundle bundle = BundleGetter.getBundle();
    private final String findingText;
    private final String[] fieldNames;
    private final Map<Integer, TransformSupport> effectiveColumnIndexToTransformSupport;
    private final int row;
    private final int fieldNameIndex;
    private final boolean next;
    private final boolean matchCase;
    private final boolean wholeWords;
    private final Block block;
    private final FindingThread findingThread;
    private final Action cancelAction;
    // Filled in the constructor from block.isViewFieldAllowed and cleared by cleanup.
    private final Set<String> concealedFieldNames = new HashSet<String>();
    private final ValueContext[] valueContextsCopy;
    // -1 means no match yet; both fields are set together when a match is found.
    private int resultRow = -1;
    private int resultFieldNameIndex = -1;

    private FindView(
            String findingText, String[] fieldNames,
            Map<Integer, TransformSupport> effectiveColumnIndexToTransformSupport, int row,
            int fieldNameIndex, boolean next, boolean matchCase, boolean wholeWords, Block block) {
        super();
        this.findingText = findingText;
        this.fieldNames = fieldNames;
        this.effectiveColumnIndexToTransformSupport = effectiveColumnIndexToTransformSupport;
        this.row = row;
        this.fieldNameIndex = fieldNameIndex;
        this.next = next;
        this.matchCase = matchCase;
        this.wholeWords = wholeWords;
        this.block = block;
        findingThread = new FindingThread();
        cancelAction = new AbstractAction(bundle.getString("ACTION_CANCEL")) {
            public void actionPerformed(ActionEvent e) {
                doCancel();
            }
        };
        // Passed to every transform call during the search.
        valueContextsCopy = this.block.getValueContexts();
        for (String fieldName : this.fieldNames) {
            if (!this.block.isViewFieldAllowed(fieldName)) {
                concealedFieldNames.add(fieldName);
            }
        }
        initComponents();
        postInit();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        // The two dummy labels are empty, stretch across the full width and add space above and
        // below the controls.
        dummyLabel1 = new JLabel();
        findingLabel = new JLabel();
        findingTextField = new JTextField();
        progressBar = new JProgressBar();
        cancelButton = new JButton();
        dummyLabel2 = new JLabel();

        setBackground(new Color(255, 204, 204));

        findingLabel.setText("Finding Text");

        findingTextField.setEditable(false);

        cancelButton.setText("Cancel");
        cancelButton.setFocusPainted(false);
        cancelButton.setFocusable(false);
        cancelButton.setOpaque(false);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(dummyLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(cancelButton, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(findingLabel)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(findingTextField)
                    .addComponent(progressBar, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                .addContainerGap())
            .addComponent(dummyLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(dummyLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(findingLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(findingTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(progressBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cancelButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(dummyLabel2))
        );

        // Gives the cancel button, the text field and the progress bar the same height.
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {cancelButton, findingTextField, progressBar});

    }
    // Variables declaration
    private JButton cancelButton;
    private JLabel dummyLabel1;
    private JLabel dummyLabel2;
    private JLabel findingLabel;
    private JTextField findingTextField;
    private JProgressBar progressBar;
    // End of variables declaration
}
