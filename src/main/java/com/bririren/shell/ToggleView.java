package com.bririren.shell;

import com.bririren.framework.View;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A row (or a column) of options of which at most one is selected. Listeners are added to the
 * selection model itself, so the source of their events is a <code>ListSelectionModel</code>.
 */
class ToggleView extends View {

    private static final Log LOG = LogFactory.getLog(ToggleView.class);

    private final DefaultListModel<Object> listModel = new DefaultListModel<>();
    private final JList<Object> list = new JList<>(listModel);
    private final Icon[] icons;
    private final boolean horizontal;

    /**
     * @param options the texts shown, one per option (null shows nothing until setOption)
     * @param icons the icons of the options, or null
     * @param horizontal true lays the options out in one row of equal cells, false in one column
     * @param selectable false keeps every option unselected
     */
    ToggleView(Object[] options, Icon[] icons, boolean horizontal, boolean selectable) {
        this.icons = icons;
        this.horizontal = horizontal;
        for (Object option : options) {
            listModel.addElement(option == null ? "" : option);
        }
        if (!selectable) {
            list.setSelectionModel(new DefaultListSelectionModel() {
                @Override
                public void setSelectionInterval(int index0, int index1) {
                    // options are labels only
                }
            });
            list.setFocusable(false);
        }
        list.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.setOpaque(false);
        list.setLayoutOrientation(horizontal ? JList.HORIZONTAL_WRAP : JList.VERTICAL);
        list.setVisibleRowCount(horizontal ? 1 : options.length);
        list.setCellRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> jList, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                JLabel label = (JLabel) super.getListCellRendererComponent(jList, value, index, isSelected, false);
                label.setIcon(ToggleView.this.icons != null && index < ToggleView.this.icons.length ? ToggleView.this.icons[index] : null);
                label.setHorizontalAlignment(ToggleView.this.horizontal ? SwingConstants.CENTER : SwingConstants.LEADING);
                label.setOpaque(isSelected);
                return label;
            }
        });
        // equal cells across the whole width in the horizontal layout
        list.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                if (ToggleView.this.horizontal && listModel.size() > 0) {
                    list.setFixedCellWidth(Math.max(1, list.getWidth() / listModel.size()));
                }
            }
        });
        setLayout(new BorderLayout());
        add(list, BorderLayout.CENTER);
    }

    public void cleanup() {
        for (ListSelectionListener listener : ((DefaultListSelectionModel) list.getSelectionModel()).getListSelectionListeners()) {
            list.getSelectionModel().removeListSelectionListener(listener);
        }
        LOG.debug("cleaned up");
    }

    void setOption(int index, Object option) {
        listModel.set(index, option == null ? "" : option);
    }

    void setRowHeight(int rowHeight) {
        list.setFixedCellHeight(rowHeight);
    }

    void setSelectedIndex(int index) {
        list.setSelectedIndex(index);
    }

    void addToggleViewListener(ListSelectionListener listener) {
        list.getSelectionModel().addListSelectionListener(listener);
    }
}
