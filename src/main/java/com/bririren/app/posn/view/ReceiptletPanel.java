/*
 * Displays one receipt line as a horizontal row of read-only text fields for row number, name, net
 * price, quantity, line total after discount and takeaway, each bound to a private
 * ReceiptLineBean. copyProperties fills that bean, and the bindings set up in initComponents carry
 * its values into the fields, with shared number formats for the numeric columns. The row paints
 * its own vertical gradient, choosing a light or dark pair of colours by its position in its
 * parent, so consecutive rows alternate. Pressing the row-number, name, price, quantity or
 * takeaway field records this row's index in the ReceiptletPM for the delete, change-remark,
 * change-price, change-quantity or change-takeaway request, and other code reads the requests
 * through getReceiptletPM.
 */
package com.bririren.app.posn.view;

import com.bririren.app.posn.bean.ReceiptLineBean;
import com.bririren.app.posn.pm.ReceiptletPM;
import com.solrolin.app.posn.util.EpbPosGloabl;
import com.bririren.app.xpos.util.EpbPosLogic;
import com.solrolin.epbfrw.EpbSharedObjects;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.PanelUI;

import org.apache.commons.beanutils.PropertyUtils;

public class ReceiptletPanel extends JPanel {

    /**
     * Copies each readable property of the given bean onto the panel's own bound bean rather than
     * swapping the bean, because the bindings were created against that one instance and would not
     * follow a replacement.
     */
    public void copyProperties(ReceiptLineBean receiptLineBean) {
        // A failed copy is only logged, so the caller is not told and the row may keep some or all
        // of its earlier values.
        try {
            PropertyUtils.copyProperties(this.receiptLineBean, receiptLineBean);
        } catch (IllegalAccessException ex) {
            LOGGER.log(Level.SEVERE, null, ex);
        } catch (InvocationTargetException ex) {
            LOGGER.log(Level.SEVERE, null, ex);
        } catch (NoSuchMethodException ex) {
            LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Making the field opaque is what lets the blue background show, since the fields start
     * transparent so the row gradient shows through them.
     */
    private void highLightTextField(JTextField textField) {
        textField.setOpaque(true);
        textField.setBackground(Color.BLUE);
        textField.setForeground(Color.WHITE);
    }

    /**
     * Turning opacity off hides the blue background again without resetting it, so the gradient
     * behind the field shows once more; the text goes back to black.
     */
    private void recoverTextField(JTextField textField) {
        textField.setOpaque(false);
        textField.setForeground(Color.BLACK);
    }

    /**
     * Used for the row-number field, whose foreground is captured on mouse entry; a null colour,
     * as before any entry has happened, falls back to black.
     */
    private void recoverTextField(JTextField textField, Color oriForegroundColor) {
        textField.setOpaque(false);
        textField.setForeground(oriForegroundColor == null ? Color.BLACK : oriForegroundColor);
    }
    private final static Logger LOGGER = Logger.getLogger(ReceiptletPanel.class.getName());
    /**
     * Even-indexed rows fade from white (255) down to 240 grey; odd-indexed rows use the darker
     * pair below, 225 down to 210.
     */
    private final static Color BRIGHT_TOP_COLOR = new Color(255, 255, 255);
    private final static Color BRIGHT_BOTTOM_COLOR = new Color(240, 240, 240);
    private final static Color DARK_TOP_COLOR = new Color(225, 225, 225);
    private final static Color DARK_BOTTOM_COLOR = new Color(210, 210, 210);

    /**
     * One presentation model per row; the mouse handlers write requested row indices into it and
     * outside code observes it through getReceiptletPM.
     */
    private final ReceiptletPM receiptletPM = new ReceiptletPM();
    /**
     * Holds the row-number field's foreground from the last mouse entry so the exit handler can
     * restore it instead of forcing black.
     */
    private Color rowNoOriForegroundColor;

    public ReceiptletPanel() {
        initComponents();
        setUI(new PanelUI() {
            @Override
            public void paint(Graphics g, JComponent c) {
                // The index is this panel's position among its parent's accessible children, not
                // the bean's rowNo. Outside a parent it is -1, and -1 % 2 is -1, so an unparented
                // row paints with the dark colours.
                int index = SwingUtilities.getAccessibleIndexInParent(ReceiptletPanel.this);
                if (index % 2 == 0) {
                    PaintUtils.paintGradient(g, c, BRIGHT_TOP_COLOR, BRIGHT_BOTTOM_COLOR);
                } else {
                    PaintUtils.paintGradient(g, c, DARK_TOP_COLOR, DARK_BOTTOM_COLOR);
                }
            }
        });
        // Delete Action
        rowNoTextField.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        rowNoTextField.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent e) {
                // Captured before highlighting, because highLightTextField overwrites the
                // foreground with white.
                rowNoOriForegroundColor = rowNoTextField.getForeground();
                highLightTextField(rowNoTextField);
            }

            @Override
            public void mouseExited(MouseEvent e) {
                recoverTextField(rowNoTextField, rowNoOriForegroundColor);
            }

            @Override
            public void mousePressed(MouseEvent e) {
                int index = SwingUtilities.getAccessibleIndexInParent(ReceiptletPanel.this);

                // Resetting to -1 first means the second call always sets a value that differs
                // from the one just stored: a second press on row 2 goes 2 to -1 to 2 instead of
                // leaving 2 unchanged. It also clears any earlier request before the new one is
                // recorded.
                receiptletPM.setRequestedIndexForDeleteAction(-1);
                receiptletPM.setRequestedIndexForDeleteAction(index);
            }
        });
        // Change Price Action
        netPriceTextField.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        // Price, quantity, takeaway and name fields share the same pattern: highlight on entry,
        // restore to black on exit and record this row's index on press, each for its own kind of
        // request.
        netPriceTextField.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent e) {
                highLightTextField(netPriceTextField);
            }

            @Override
            public void mouseExited(MouseEvent e) {
                recoverTextField(netPriceTextField);
            }

            @Override
            public void mousePressed(MouseEvent e) {
                // The index is read at press time, not stored, so it stays correct if rows before
                // this one are added or removed.
                int index = SwingUtilities.getAccessibleIndexInParent(ReceiptletPanel.this);

                // Same reset-then-set pair as the delete action, so repeated presses on the same
                // row still register as a new request.
                receiptletPM.setRequestedIndexForChangePriceAction(-1);
                receiptletPM.setRequestedIndexForChangePriceAction(index);
            }
        });
        // Change Quantity Action
        stkQtyTextField.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        stkQtyTextField.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent e) {
                highLightTextField(stkQtyTextField);
            }

            @Override
            public void mouseExited(MouseEvent e) {
                recoverTextField(stkQtyTextField);
            }

            @Override
            public void mousePressed(MouseEvent e) {
                int index = SwingUtilities.getAccessibleIndexInParent(ReceiptletPanel.this);

                // Same reset-then-set pair, recording this row as the target for a quantity
                // change.
                receiptletPM.setRequestedIndexForChangeQuantityAction(-1);
                receiptletPM.setRequestedIndexForChangeQuantityAction(index);
            }
        });
        // Change Takeaway Action
        takeawayTextField.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        takeawayTextField.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent e) {
                highLightTextField(takeawayTextField);
            }

            @Override
            public void mouseExited(MouseEvent e) {
                recoverTextField(takeawayTextField);
            }

            @Override
            public void mousePressed(MouseEvent e) {
                int index = SwingUtilities.getAccessibleIndexInParent(ReceiptletPanel.this);

                // Same reset-then-set pair, recording this row as the target for a takeaway
                // change.
                receiptletPM.setRequestedIndexForChangeTakeawayAction(-1);
                receiptletPM.setRequestedIndexForChangeTakeawayAction(index);
            }
        });
        // Change LineRemark Action
        nameTextField.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        nameTextField.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent e) {
                highLightTextField(nameTextField);
            }

            @Override
            public void mouseExited(MouseEvent e) {
                recoverTextField(nameTextField);
            }

            @Override
            public void mousePressed(MouseEvent e) {
                int index = SwingUtilities.getAccessibleIndexInParent(ReceiptletPanel.this);

                // Same reset-then-set pair; the name column is the one used to request a line
                // remark change.
                receiptletPM.setRequestedIndexForChangeLineRemarkAction(-1);
                receiptletPM.setRequestedIndexForChangeLineRemarkAction(index);
            }
        });
    }

    public ReceiptletPM getReceiptletPM() {
        return receiptletPM;
    }

   /** This method is called from within the constructor to
 initialize the form.
 */
// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
private void initComponents() {

// Every binding below is added to this group, and none is active until the group is bound at the
// end of the method.
bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

rowNoTextField = new javax.swing.JTextField();
separator1 = new javax.swing.JSeparator();
nameTextField = new javax.swing.JTextField();
separator2 = new javax.swing.JSeparator();
netPriceTextField = new javax.swing.JTextField();
separator3 = new javax.swing.JSeparator();
stkQtyTextField = new javax.swing.JTextField();
separator4 = new javax.swing.JSeparator();
lineTotalAftDiscTextField = new javax.swing.JTextField();
separator5 = new javax.swing.JSeparator();
takeawayTextField = new javax.swing.JTextField();

setBackground(new java.awt.Color(255, 255, 255));
// Each field is non-editable and transparent, so the text can only change through the bean and the
// row's gradient shows through.
rowNoTextField.setEditable(false);
rowNoTextField.setFont(new java.awt.Font("Microsoft YaHei", 1, 12));
rowNoTextField.setHorizontalAlignment(javax.swing.JTextField.CENTER);
rowNoTextField.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 3, 0, 3));
rowNoTextField.setName("rowNoTextField"); // NOI18N
rowNoTextField.setOpaque(false);

// READ_WRITE ties the field text to the bean's rowNo; the converter below turns the number to text
// with the shared line-number format.
org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, receiptLineBean, org.jdesktop.beansbinding.ELProperty.create("${rowNo}"), rowNoTextField, org.jdesktop.beansbinding.BeanProperty.create("text"));
binding.setConverter(new com.bririren.app.posn.util.NumberToStringConverter(EpbSharedObjects.getLineNumberFormat()));
bindingGroup.addBinding(binding);

separator1.setOrientation(javax.swing.SwingConstants.VERTICAL);
separator1.setName("separator1"); // NOI18N

nameTextField.setEditable(false);
nameTextField.setFont(new java.awt.Font("Microsoft YaHei", 1, 12));
nameTextField.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 3, 0, 3));
nameTextField.setName("nameTextField"); // NOI18N
nameTextField.setOpaque(false);

// The name is a string, so this binding carries no converter.
binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, receiptLineBean, org.jdesktop.beansbinding.ELProperty.create("${name}"), nameTextField, org.jdesktop.beansbinding.BeanProperty.create("text"));
bindingGroup.addBinding(binding);

separator2.setOrientation(javax.swing.SwingConstants.VERTICAL);
separator2.setName("separator2"); // NOI18N

netPriceTextField.setEditable(false);
netPriceTextField.setFont(new java.awt.Font("Microsoft YaHei", 1, 12));
netPriceTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
netPriceTextField.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 3, 0, 3));
netPriceTextField.setName("netPriceTextField"); // NOI18N
netPriceTextField.setOpaque(false);

binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, receiptLineBean, org.jdesktop.beansbinding.ELProperty.create("${netPrice}"), netPriceTextField, org.jdesktop.beansbinding.BeanProperty.create("text"));
// Price, quantity and line total each use their own shared format, so their decimals and grouping
// are set globally, not per row.
binding.setConverter(new com.bririren.app.posn.util.NumberToStringConverter(EpbSharedObjects.getUnitPriceFormat()));
bindingGroup.addBinding(binding);

separator3.setOrientation(javax.swing.SwingConstants.VERTICAL);
separator3.setName("separator3"); // NOI18N

stkQtyTextField.setEditable(false);
stkQtyTextField.setFont(new java.awt.Font("Microsoft YaHei", 1, 12));
stkQtyTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
stkQtyTextField.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 3, 0, 3));
stkQtyTextField.setName("stkQtyTextField"); // NOI18N
stkQtyTextField.setOpaque(false);

binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, receiptLineBean, org.jdesktop.beansbinding.ELProperty.create("${stkQty}"), stkQtyTextField, org.jdesktop.beansbinding.BeanProperty.create("text"));
binding.setConverter(new com.bririren.app.posn.util.NumberToStringConverter(EpbSharedObjects.getQuantityFormat()));
bindingGroup.addBinding(binding);

separator4.setOrientation(javax.swing.SwingConstants.VERTICAL);
separator4.setName("separator4"); // NOI18N

lineTotalAftDiscTextField.setEditable(false);
lineTotalAftDiscTextField.setFont(new java.awt.Font("Microsoft YaHei", 1, 12));
lineTotalAftDiscTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
lineTotalAftDiscTextField.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 3, 0, 3));
lineTotalAftDiscTextField.setName("lineTotalAftDiscTextField"); // NOI18N
lineTotalAftDiscTextField.setOpaque(false);

binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, receiptLineBean, org.jdesktop.beansbinding.ELProperty.create("${lineTotalAftDisc}"), lineTotalAftDiscTextField, org.jdesktop.beansbinding.BeanProperty.create("text"));
binding.setConverter(new com.bririren.app.posn.util.NumberToStringConverter(EpbSharedObjects.getLineTotalFormat()));
bindingGroup.addBinding(binding);

separator5.setOrientation(javax.swing.SwingConstants.VERTICAL);
separator5.setName("separator5"); // NOI18N

takeawayTextField.setEditable(false);
takeawayTextField.setFont(new java.awt.Font("Microsoft YaHei", 1, 12));
takeawayTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
takeawayTextField.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 3, 0, 3));
takeawayTextField.setName("takeawayTextField"); // NOI18N
takeawayTextField.setOpaque(false);

// Like the name, takeaway is bound without a converter, so its text comes straight from the bean
// value.
binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, receiptLineBean, org.jdesktop.beansbinding.ELProperty.create("${takeaway}"), takeawayTextField, org.jdesktop.beansbinding.BeanProperty.create("text"));
bindingGroup.addBinding(binding);

// Columns sit edge to edge with zero gaps and 2-pixel separators. Row number is 30 wide, price,
// line total and takeaway 60 each, quantity 40, and only the name column stretches to take the
// rest of the width.
javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
setLayout(layout);
layout.setHorizontalGroup(
    layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
    .addGroup(layout.createSequentialGroup()
        .addComponent(rowNoTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addGap(0, 0, 0)
        .addComponent(separator1, javax.swing.GroupLayout.PREFERRED_SIZE, 2, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addGap(0, 0, 0)
        .addComponent(nameTextField, javax.swing.GroupLayout.DEFAULT_SIZE, 25, Short.MAX_VALUE)
        .addGap(0, 0, 0)
        .addComponent(separator2, javax.swing.GroupLayout.PREFERRED_SIZE, 2, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addGap(0, 0, 0)
        .addComponent(netPriceTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 60, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addGap(0, 0, 0)
        .addComponent(separator3, javax.swing.GroupLayout.PREFERRED_SIZE, 2, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addGap(0, 0, 0)
        .addComponent(stkQtyTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addGap(0, 0, 0)
        .addComponent(separator4, javax.swing.GroupLayout.PREFERRED_SIZE, 2, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addGap(0, 0, 0)
        .addComponent(lineTotalAftDiscTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 60, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addGap(0, 0, 0)
        .addComponent(separator5, javax.swing.GroupLayout.PREFERRED_SIZE, 2, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addGap(0, 0, 0)
        .addComponent(takeawayTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 60, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addGap(0, 0, 0))
);
// All components are centred vertically; the separators prefer 17 pixels but stretch to the row's
// full height so the column lines meet between rows.
layout.setVerticalGroup(
    layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
    .addComponent(rowNoTextField, javax.swing.GroupLayout.Alignment.CENTER)
    .addComponent(separator1, javax.swing.GroupLayout.Alignment.CENTER, javax.swing.GroupLayout.DEFAULT_SIZE, 17, Short.MAX_VALUE)
    .addComponent(nameTextField, javax.swing.GroupLayout.Alignment.CENTER)
    .addComponent(separator2, javax.swing.GroupLayout.Alignment.CENTER, javax.swing.GroupLayout.DEFAULT_SIZE, 17, Short.MAX_VALUE)
    .addComponent(netPriceTextField, javax.swing.GroupLayout.Alignment.CENTER)
    .addComponent(separator3, javax.swing.GroupLayout.Alignment.CENTER, javax.swing.GroupLayout.DEFAULT_SIZE, 17, Short.MAX_VALUE)
    .addComponent(stkQtyTextField, javax.swing.GroupLayout.Alignment.CENTER)
    .addComponent(separator4, javax.swing.GroupLayout.Alignment.CENTER, javax.swing.GroupLayout.DEFAULT_SIZE, 17, Short.MAX_VALUE)
    .addComponent(lineTotalAftDiscTextField, javax.swing.GroupLayout.Alignment.CENTER)
    .addComponent(separator5, javax.swing.GroupLayout.Alignment.CENTER, javax.swing.GroupLayout.DEFAULT_SIZE, 17, Short.MAX_VALUE)
    .addComponent(takeawayTextField, javax.swing.GroupLayout.Alignment.CENTER)
);

// Activating the group last means each binding reads the bean only once every field and converter
// is in place.
bindingGroup.bind();
}// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private final ReceiptLineBean receiptLineBean = new ReceiptLineBean();
    /**
     * Shows the line total after discount; unlike the other columns this field has no mouse
     * handler, so it raises no request.
     */
    private javax.swing.JTextField lineTotalAftDiscTextField;
    private javax.swing.JTextField nameTextField;
    private javax.swing.JTextField netPriceTextField;
    private javax.swing.JTextField rowNoTextField;
    private javax.swing.JSeparator separator1;
    private javax.swing.JSeparator separator2;
    private javax.swing.JSeparator separator3;
    private javax.swing.JSeparator separator4;
    private javax.swing.JSeparator separator5;
    private javax.swing.JTextField stkQtyTextField;
    private javax.swing.JTextField takeawayTextField;
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;
    // End of variables declaration//GEN-END:variables

    public static void main(String args[]) throws Throwable {
        // Runs the row on its own in a frame with a sample line, after filling in the shared
        // context values the formats and POS logic read.
        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        EpbSharedObjects.setHomeName("EPB");
        EpbSharedObjects.setDbId("EPB");
        EpbSharedObjects.setOrgId("01");
        EpbSharedObjects.setLocId("01");
        EpbSharedObjects.setSiteNum("99");
        EpbSharedObjects.setApplicationLaunchPath(new File("C:\\EPBrowser\\EPB\\Shell"));

        // Creates the shared POS logic object and sets its organisation id on its setting.
        EpbPosGloabl.epbPoslogic = new EpbPosLogic();
        EpbPosGloabl.epbPoslogic.epbPosSetting.orgId = "01";

        // The panel is built before the sample bean is copied in, so the bindings exist and the
        // fields show the sample values once copyProperties runs.
        final ReceiptletPanel receiptletPanel = new ReceiptletPanel();
        ReceiptLineBean receiptLineBean = new ReceiptLineBean();
        
        receiptLineBean.setRowNo(new Integer(1));
        receiptLineBean.setName("Name");
        receiptLineBean.setNetPrice(new BigDecimal("10"));
        receiptLineBean.setStkQty(new BigDecimal("1"));
        receiptLineBean.setLineTotalAftDisc(new BigDecimal("10"));
        // No field is bound to the line tax, so this value is copied into the bean but never
        // shown.
        receiptLineBean.setLineTotalTax(new BigDecimal("3"));

        // The sample row shows row number 1, name, price 10, quantity 1 and line total 10, each
        // formatted by its converter.
        receiptletPanel.copyProperties(receiptLineBean);

        final JFrame frame = new JFrame();
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.getContentPane().add(receiptletPanel, BorderLayout.CENTER);
        frame.pack();
        frame.setLocationRelativeTo(null);
        // Only showing the frame is passed to the event thread; everything before it runs on the
        // main thread.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                frame.setVisible(true);
            }
        });
    }

    /**
     * The vertical gradient fill of a row (the swingx PaintUtils of the layout's time).
     */
    private static final class PaintUtils {

        /**
         * Fills the whole component with a top-to-bottom gradient: at y 0 the top colour, at y
         * equal to the height the bottom colour. In a 17-pixel row on an even index this is 255
         * grey at the top fading to 240 at the bottom.
         */
        static void paintGradient(Graphics g, JComponent c, Color top, Color bottom) {
            ((java.awt.Graphics2D) g).setPaint(new java.awt.GradientPaint(0, 0, top, 0, c.getHeight(), bottom));
            // The fill covers the full bounds, so nothing painted earlier shows through behind the
            // transparent fields.
            g.fillRect(0, 0, c.getWidth(), c.getHeight());
        }
    }
}
