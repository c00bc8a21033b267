/*
 * A small dialog view that asks the user to pick one zone from a list passed in by the caller,
 * then records whether OK or Cancel closed it. The constructor copies the caller's parameters,
 * builds the label, combo box and two buttons, then binds OK and Cancel to the buttons and to the
 * Enter and Escape keys. The combo box holds zone ids, but its renderer shows each zone's name,
 * read from POS_SHOP_ZONE for the current shop. The first zone is preselected. After the container
 * is disposed, the caller reads isCancelled and getZoneId.
 */
package com.bririren.app.posn.view;

import com.bririren.framework.View;
import com.bririren.pst.entity.EpMsg;
import com.bririren.pst.entity.PosShopZone;
import com.solrolin.app.posn.util.EpbPosGloabl;
import com.solrolin.epbett.util.EpbCommonQueryUtility;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbsct.ui.GeneralSystemConstantComboBox;
import com.solrolin.epbtls.EpbApplicationUtility;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

public class MergeTableView extends View {

    /**
     * Creates new form MergeTableView
     */
    public MergeTableView(Map<String, Object> parameterMap) {
        // Both actions must exist before postInit binds them to the buttons and keys; they are
        // final fields assigned once, here.
        okAction = new AbstractAction("OK") {

            public void actionPerformed(ActionEvent ae) {
                doOK();
            }
        };
        cancelAction = new AbstractAction("Cancel") {

            public void actionPerformed(ActionEvent ae) {
                doCancel();
            }
        };
        // Copied before initComponents and postInit because customizeUI reads ZONE_ID_LIST from
        // this map; later changes to the caller's map do not reach the view.
        parametersMap.putAll(parameterMap);
        initComponents();
        postInit();
    }

    @Override
    public void cleanup() {
    }

    /**
     * Stays true unless OK was used, because the field starts true and only doOK clears it.
     */
    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * Returns the selected zone id, not the name shown in the list.
     */
    public String getZoneId() {
        return tableIdComboBox.getSelectedItem().toString();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {
        dummyLabel1 = new JLabel();
        okButton = new JButton();
        cancelButton = new JButton();
        dummyLabel2 = new JLabel();
        tableIdLabel = new JLabel();
        tableIdComboBox = new GeneralSystemConstantComboBox();

        okButton.setText("OK");

        cancelButton.setText("Cancel");

        tableIdLabel.setFont(new Font("SansSerif", 1, 12));
        tableIdLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        tableIdLabel.setText("Table ID:");
        tableIdLabel.setName("taxTypeLabel");

        tableIdComboBox.setFont(new Font("SansSerif", 1, 12));
        // Both names are set to empty strings, so the box holds only the ids that customizeUI adds
        // by hand.
        tableIdComboBox.setSpecifiedColName("");
        tableIdComboBox.setSpecifiedTableName("");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(dummyLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(dummyLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                        .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE)
                                        .addGap(33, 33, 33))
                                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                        .addComponent(tableIdLabel, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(tableIdComboBox, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)))
                        .addContainerGap())
        );

        // Gives OK and Cancel the same width; the vertical linkSize below matches their heights.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[]{cancelButton, okButton});

        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addComponent(dummyLabel1)
                        .addGap(18, 18, 18)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(tableIdComboBox, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                .addComponent(tableIdLabel, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                        .addGap(18, 18, 18)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                .addComponent(cancelButton)
                                .addComponent(okButton))
                        .addGap(18, 18, 18)
                        .addComponent(dummyLabel2))
        );

        layout.linkSize(SwingConstants.VERTICAL, new Component[]{cancelButton, okButton});
    }

    /**
     * Enter runs OK and Escape runs Cancel through this view's default input map, which applies
     * while the view itself has focus.
     */
    private void postInit() {
        okButton.setAction(okAction);
        cancelButton.setAction(cancelAction);

        getInputMap().put(KEY_STROKE_ENTER, "enter");
        getActionMap().put("enter", okAction);
        getInputMap().put(KEY_STROKE_ESCAPE, "escape");
        getActionMap().put("escape", cancelAction);

        // Translation runs before customizeUI, so the translated label and button texts are in
        // place while the zone list is built.
        customizeTranslate();
        customizeUI();
    }

    private void customizeUI() {
        // Emptied first so that a repeat call does not append the zones twice.
        tableIdComboBox.removeAllItems();
        String shopId = EpbPosGloabl.epbPoslogic.epbPosSetting.shopId;
        List<String> tableIdList = new ArrayList<String>();

        // ZONE_ID_LIST must hold an ArrayList of zone id strings; its order sets both the list
        // order and which zone is preselected.
        tableIdList.addAll((ArrayList) parametersMap.get("ZONE_ID_LIST"));
        final Map<String, String> zoneIdToNameMapping = new HashMap<String, String>();

        String firstZoneId = "";

        for (String zoneId : tableIdList) {
            // Looks up each zone by the current shop id and the zone id; an id with no row still
            // appears, shown by its own id.
            PosShopZone posShopZone = EpbApplicationUtility.getSingleEntityBeanResult(PosShopZone.class,
                    "SELECT * FROM POS_SHOP_ZONE WHERE SHOP_ID = ? AND ZONE_ID = ?", Arrays.asList(new Object[]{shopId, zoneId}));

            if (posShopZone == null) {
                tableIdComboBox.addItem(zoneId);
                zoneIdToNameMapping.put(zoneId, zoneId);
                // Keeps only the first id in the list; later ids leave it unchanged once it is
                // non-empty.
                firstZoneId = (firstZoneId == null || firstZoneId.length() == 0) ? zoneId : firstZoneId;
            } else {
                tableIdComboBox.addItem(zoneId);
                zoneIdToNameMapping.put(zoneId, posShopZone.getName());
                firstZoneId = (firstZoneId == null || firstZoneId.length() == 0) ? zoneId : firstZoneId;
            }
        }

        // The items are ids, so this renderer swaps the shown text for the mapped name. For
        // example, with ids T1 and T2, where only T1 has a row named Hall, the list shows Hall and
        // T2, and T1 is preselected.
        tableIdComboBox.setRenderer(new BasicComboBoxRenderer() {

            public Component getListCellRendererComponent(
                    JList list,
                    Object value,
                    int index,
                    boolean isSelected,
                    boolean cellHasFocus) {

                JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

                label.setText(zoneIdToNameMapping.get(value));
                return label;
            }
        });


        // With an empty zone list, the first id stays empty and no selection is made.
        if (firstZoneId != null && firstZoneId.length() != 0) {
            tableIdComboBox.setSelectedItem(firstZoneId);
        }
    }

    private void customizeTranslate() {
        EpMsg epMsg;

        // The three texts are looked up under SplitTableView's simple name as the message group,
        // each with its English default.
        epMsg = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(), "POSN", SplitTableView.class.getSimpleName(), "MSG_ID_1", MSG_ID_1, null);
        tableIdLabel.setText(epMsg.getMsg());
        epMsg = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(), "POSN", SplitTableView.class.getSimpleName(), "MSG_ID_3", MSG_ID_3, null);
        okButton.setText(epMsg.getMsg());
        epMsg = EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(), "POSN", SplitTableView.class.getSimpleName(), "MSG_ID_4", MSG_ID_4, null);
        cancelButton.setText(epMsg.getMsg());
    }

    /**
     * The flag is set before disposal so that a caller reading isCancelled after the container
     * closes sees the user's choice.
     */
    private void doOK() {
        this.cancelled = false;
        super.cleanUpAndDisposeContainer();
    }

    private void doCancel() {
        this.cancelled = true;
        super.cleanUpAndDisposeContainer();
    }

    public static final String MSG_ID_1 = "Table ID";
    public static final String MSG_ID_3 = "OK";
    public static final String MSG_ID_4 = "Cancel";
    private final Action cancelAction;
    private final Action okAction;
    private final Map<String, Object> parametersMap = new HashMap<String, Object>();
    /**
     * Starts true, so closing the container without OK reads as cancelled.
     */
    private boolean cancelled = true;
    private JButton cancelButton;
    private JLabel dummyLabel1;
    private JLabel dummyLabel2;
    private JButton okButton;
    public GeneralSystemConstantComboBox tableIdComboBox;
    public JLabel tableIdLabel;
}
