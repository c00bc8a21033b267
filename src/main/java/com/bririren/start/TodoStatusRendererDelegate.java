package com.bririren.start;

import com.bririren.beans.Approval;
import com.bririren.beans.Todo;
import com.bririren.framework.BundleControl;
import com.bririren.framework.FormItem;
import com.bririren.framework.RendererDelegate;
import com.bririren.framework.TableViewTableCellRenderer;
import com.bririren.persistence.utl.BusinessUtility;

import java.awt.Component;
import java.text.Format;
import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class TodoStatusRendererDelegate extends TableViewTableCellRenderer
        implements RendererDelegate {

    public Component getTableViewRendererComponent(
            final JTable table,
            final Object value,
            final boolean isSelected,
            final boolean hasFocus,
            final int row, int col) {

        super.getTableCellRendererComponent(table, value, isSelected,
                hasFocus, row, col);
        final Character status;
        final Date dueDate;
        if (table.getValueAt(row, -1) instanceof Todo) {
            Todo todo = (Todo) table.getValueAt(row, -1);
            if (todo == null) {
                setIcon(null);
                return this;
            }
            status = todo.getStatusFlg();
            dueDate = todo.getDueDate();
        } else if (table.getValueAt(row, -1) instanceof Approval) {
            Approval approval = (Approval) table.getValueAt(row, -1);
            if (approval == null) {
                setIcon(null);
                return this;
            }
            status = approval.getStatusFlg();
            dueDate = approval.getDueDate();
        } else {
            setIcon(null);
            return this;
        }
        // Overdue means the stored today is after the due date, whatever the status. For example,
        // a due day of 3 with today on day 4 gives compareTo > 0. A null due date skips straight
        // to the status checks.
        if (dueDate != null && today.compareTo(dueDate) > 0) {
            setIcon(iconOverdue);
            setText(stringOverdue);
        } else if (STATUS_FLG_ACTIVE.equals(status)) {
            setIcon(iconActive);
            setText(stringActive);
        } else if (STATUS_FLG_ACKNOWLEDGED.equals(status)) {
            setIcon(iconAcknowledged);
            setText(stringAcknowledged);
        } else {
            setIcon(null);
        }
        setHorizontalAlignment(LEADING);
        return this;
    }

    /**
     * Form views get this component back with nothing configured for them.
     */
    public Component getFormViewRendererComponent(
            final FormItem formItem,
            final Format format,
            final boolean getEditor) {

        return this;
    }

    public void cleanup() {
    }
    private static final Log LOG = LogFactory.getLog(TodoStatusRendererDelegate.class);
    /**
     * Flag values compared with the bean's status; calling equals on these constants tolerates a
     * null status.
     */
    private static final Character STATUS_FLG_ACTIVE = 'A';
    private static final Character STATUS_FLG_ACKNOWLEDGED = 'B';
    private final ResourceBundle bundle = ResourceBundle.getBundle(
            "start",
            BundleControl.getAppBundleControl());
    private final String stringActive = bundle.getString("STRING_ACTIVE");
    private final String stringAcknowledged =
            bundle.getString("STRING_ACKNOWLEDGED");
    private final String stringOverdue = bundle.getString("STRING_OVERDUE");
    private final Icon iconActive = new ImageIcon(
            TodoStatusRendererDelegate.class.getResource(
            "/com/bririren/start/resource/active16.png"));
    private final Icon iconAcknowledged = new ImageIcon(
            TodoStatusRendererDelegate.class.getResource(
            "/com/bririren/start/resource/acknowledged16.png"));
    private final Icon iconOverdue = new ImageIcon(
            TodoStatusRendererDelegate.class.getResource(
            "/com/bririren/start/resource/overdue16.png"));
    /**
     * Captured once when the renderer is created, so overdue is judged against that moment for as
     * long as this renderer lives.
     */
    private final Date today = BusinessUtility.today();
}
