/*
 * Shows a criteria PM's table model in a header-less table under a bar that holds the search
 * button, the style toggle and any installed components, and follows the PM by listening to its
 * property changes. Each path that starts a search (the button, Enter, the PM's stop-editing
 * event) first ends any cell edit, so typed text reaches the PM's setValueAt before the conditions
 * are built. The constructor builds the components before postInit wires them, and searching does
 * nothing until setSearchAction is called.
 */
package com.bririren.framework;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.Action;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.table.TableCellEditor;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Shows the criteria of a criteria PM as an editable table (generic or advanced style, as the PM
 * holds it) under a bar with the search button, the search style switch and installed components.
 * Enter in the table and the search button both end the cell edit before searching.
 */
class CriteriaView extends View implements PropertyChangeListener {

    public CriteriaView(CriteriaPM criteriaPM) {
        this.criteriaPM = criteriaPM;
        // Bound to Enter; with no search action set, or a disabled one, it only ends the edit.
        this.searchForwardAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                stopEditing();
                if (searchAction != null && searchAction.isEnabled()) {
                    searchAction.actionPerformed(e);
                }
            }
        };
        // The components must exist before postInit configures and wires them.
        initComponents();
        postInit();
    }

    @Override
    public void cleanup() {
        criteriaPM.removePropertyChangeListener(this);
        // Ending the edit here commits any text still in an editor into the PM.
        stopEditing();
        installationBar.cleanup();
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        if (CriteriaPM.PROP_GENERIC_SEARCH.equals(evt.getPropertyName())) {
            switchSearchStyleToggleButton.setSelected(!criteriaPM.isGenericSearch());
            // The PM's structure change makes the table rebuild its columns, which loses their
            // widths, so the widths are set again.
            resetColumnWidths();
        } else if (CriteriaPM.PROP_STOP_EDITING.equals(evt.getPropertyName())) {
            stopEditing();
        } else {
            // Value and accessibility events need only a repaint, because the model reads the PM
            // on each paint.
            criteriaTable.repaint();
        }
    }

    /**
     * The height that shows the bar and rowCount criteria rows.
     */
    public int getPreferredHeight(int rowCount) {
        // For example, a 30-pixel bar, rowCount 3 and 20-pixel rows give 30 + 60 + 6 = 96; the 6
        // is a fixed margin.
        return installationBar.getPreferredSize().height
                + rowCount * criteriaTable.getRowHeight() + 6;
    }

    /**
     * The search button and Enter in the criteria table run this action after ending any edit.
     */
    public void setSearchAction(Action searchAction) {
        this.searchAction = searchAction;
        // setAction replaces the button's action listener, which would place the new action after
        // the stop-editing listener. Removing that listener and adding it again keeps it the last
        // one added, and Swing buttons notify the most recently added listener first.
        searchButton.setAction(searchAction);
        searchButton.removeActionListener(stopEditingListener);
        searchButton.addActionListener(stopEditingListener);
    }

    public void installComponent(JComponent component) {
        installationBar.installComponent(component, true);
    }

    public void installComponent(Action action) {
        installationBar.installComponent(action, true);
    }

    public void setSwitchingSearchStyleVisible(boolean switchingSearchStyleVisible) {
        switchSearchStyleToggleButton.setVisible(switchingSearchStyleVisible);
    }

    private void stopEditing() {
        if (criteriaTable.isEditing()) {
            criteriaTable.getCellEditor().stopCellEditing();
        }
    }

    /**
     * The title column keeps a fixed width; in advanced search the key word column is narrow.
     */
    private void resetColumnWidths() {
        // These checks cover a model with no columns yet, or with only the two columns of generic
        // search, where column 1 is the text and keeps its default width.
        if (criteriaTable.getColumnCount() > 0) {
            criteriaTable.getColumnModel().getColumn(0).setPreferredWidth(TITLE_COLUMN_WIDTH);
            criteriaTable.getColumnModel().getColumn(0).setMaxWidth(TITLE_COLUMN_WIDTH * 2);
        }
        if (criteriaTable.getColumnCount() > 2) {
            criteriaTable.getColumnModel().getColumn(1).setPreferredWidth(KEY_WORD_COLUMN_WIDTH);
            criteriaTable.getColumnModel().getColumn(1).setMaxWidth(KEY_WORD_COLUMN_WIDTH * 2);
        }
    }

    /**
     * In advanced search the key word cell offers the key words the field may use.
     */
    private final class CriteriaTable extends JTable {
        @Override
        public TableCellEditor getCellEditor(int row, int column) {
            // View indexes are turned into model indexes, so the right field is found even when
            // columns or rows have been moved.
            if (!criteriaPM.isGenericSearch() && convertColumnIndexToModel(column) == 1) {
                final String fieldName = criteriaPM.getFieldNames()[convertRowIndexToModel(row)];
                final String[] keyWords = criteriaPM.getKeyWords(fieldName);
                // Trimming in place changes only the copy that getKeyWords returns; setValueAt
                // matches the trimmed choice back to the padded word.
                for (int i = 0; i < keyWords.length; i++) {
                    keyWords[i] = keyWords[i].trim();
                }
                // A new editor is made for each edit, so a limit added since the last edit is
                // shown.
                return new DefaultCellEditor(new JComboBox(keyWords));
            }
            return super.getCellEditor(row, column);
        }
    }

    private void postInit() {
        criteriaTable.setModel(criteriaPM.getCriteriaTableModel());
        // There is no header; the title column names each row instead.
        criteriaTable.setTableHeader(null);
        resetColumnWidths();
        criteriaTable.setRowHeight(UISetting.getTableRowHeightSmallValue());
        criteriaTable.setGridColor(UISetting.getTableGridColor());
        criteriaTable.setSurrendersFocusOnKeystroke(true);
        // Ends the edit when the table loses focus, so clicking elsewhere keeps the typed text.
        criteriaTable.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        // Enter is bound for ancestors of the focused component, so it reaches the table while a
        // cell editor has focus, in place of the table's usual move to the next row.
        criteriaTable.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KEY_STROKE_ENTER, ACTION_MAP_KEY_ENTER);
        criteriaTable.getActionMap().put(ACTION_MAP_KEY_ENTER, searchForwardAction);

        switchSearchStyleToggleButton.setAction(criteriaPM.getSwitchSearchStyleAction());
        // The toggle is selected in advanced search.
        switchSearchStyleToggleButton.setSelected(!criteriaPM.isGenericSearch());
        installationBar.installComponent(searchButton, true);
        installationBar.installComponent(switchSearchStyleToggleButton, true);
        installationBar.installComponent(new javax.swing.JToolBar.Separator(), true);
        // Registered last, after the toggle already shows the current style.
        criteriaPM.addPropertyChangeListener(this);
        setOpaque(false);
    }

    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {

        installationBar = new InstallationBar();
        searchButton = new JButton();
        switchSearchStyleToggleButton = new JToggleButton();
        scrollPane = new JScrollPane();
        criteriaTable = new CriteriaTable();

        searchButton.setFocusable(false);
        searchButton.setFocusPainted(false);
        searchButton.setOpaque(false);
        switchSearchStyleToggleButton.setFocusable(false);
        switchSearchStyleToggleButton.setFocusPainted(false);
        switchSearchStyleToggleButton.setOpaque(false);

        scrollPane.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        scrollPane.setOpaque(false);
        scrollPane.getViewport().setOpaque(false);
        scrollPane.setViewportView(criteriaTable);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(installationBar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(installationBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(scrollPane, 0, 80, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    private static final Log LOG = LogFactory.getLog(CriteriaView.class);
    /**
     * Preferred width of the title column, which may grow to twice this.
     */
    private static final int TITLE_COLUMN_WIDTH = 120;
    private static final int KEY_WORD_COLUMN_WIDTH = 70;
    private final CriteriaPM criteriaPM;
    private final Action searchForwardAction;
    /**
     * Added after the search action, so it is told first and ends the edit before the search runs.
     */
    private final ActionListener stopEditingListener = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
            stopEditing();
        }
    };
    /**
     * Null until setSearchAction is called; until then, Enter only ends the edit.
     */
    private Action searchAction;
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private InstallationBar installationBar;
    private JButton searchButton;
    private JToggleButton switchSearchStyleToggleButton;
    private JScrollPane scrollPane;
    private JTable criteriaTable;
    // End of variables declaration//GEN-END:variables
}
