/*
 * Shows the forced messages in a modal dialog and returns the one the user picks. showDialog
 * builds the view and reads selectedEpForceMsg once View.showDialog returns; only doOpen sets that
 * field. The open button and a double click both go through doOpen, while the exit button closes
 * the dialog without setting it.
 */
package com.bririren.start;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.BundleControl;
import com.bririren.framework.View;
import com.bririren.pst.entity.EpForceMsg;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Modal list of the forced messages due to the user. Opening one (button or double click) closes
 * the dialog and hands the message back, so its source can be opened.
 */
class ForceMsgView extends View {

    private static final Log LOG = LogFactory.getLog(ForceMsgView.class);

    /**
     * @return the message chosen for opening, or null when the dialog was closed
     */
    static Object showDialog(ApplicationHome applicationHome, String title, List<EpForceMsg> epForceMsgs) {
        ForceMsgView view = new ForceMsgView(epForceMsgs);
        View.showDialog(view, title);
        LOG.debug("forced messages shown to " + applicationHome.getUserId());
        // Null unless doOpen found a selected row before the dialog closed; closing through the
        // exit button, for example, gives null.
        return view.selectedEpForceMsg;
    }

    private final ResourceBundle bundle = ResourceBundle.getBundle("start", BundleControl.getAppBundleControl());
    private final JList<EpForceMsg> messageList;
    private EpForceMsg selectedEpForceMsg;

    private ForceMsgView(List<EpForceMsg> epForceMsgs) {
        // The list is built from an array copy of the given list, so later changes to that list do
        // not show up here.
        messageList = new JList<>(epForceMsgs.toArray(new EpForceMsg[0]));
        messageList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        messageList.setVisibleRowCount(8);
        messageList.setCellRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                // Each row shows the message text followed by the source app code in brackets when
                // there is one. A message "Stock low" with code "INV" shows as "Stock low [INV]";
                // with a null code it shows just "Stock low".
                EpForceMsg epForceMsg = (EpForceMsg) value;
                return super.getListCellRendererComponent(list, epForceMsg.getMsg()
                        + (epForceMsg.getSrcAppCode() == null ? "" : " [" + epForceMsg.getSrcAppCode() + "]"), index, isSelected, cellHasFocus);
            }
        });
        messageList.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Only a click count of exactly two opens a message, and doOpen works on the
                // current selection, not on the clicked point.
                if (e.getClickCount() == 2) {
                    doOpen();
                }
            }
        });
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.TRAILING));
        buttonPanel.setOpaque(false);
        buttonPanel.add(new JButton(new AbstractAction(bundle.getString("ACTION_OPEN_SOURCE")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                doOpen();
            }
        }));
        buttonPanel.add(new JButton(new AbstractAction(bundle.getString("ACTION_EXIT")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                cleanUpAndDisposeContainer();
            }
        }));
        setLayout(new BorderLayout(4, 4));
        add(new JScrollPane(messageList), BorderLayout.CENTER);
        add(buttonPanel, BorderLayout.SOUTH);
    }

    @Override
    public void cleanup() {
    }

    private void doOpen() {
        // With no row selected the field stays null and the dialog stays open, so the open button
        // does nothing on an empty or unselected list.
        selectedEpForceMsg = messageList.getSelectedValue();
        if (selectedEpForceMsg != null) {
            cleanUpAndDisposeContainer();
        }
    }
}
