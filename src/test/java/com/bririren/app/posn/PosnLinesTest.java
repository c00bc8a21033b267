/*
 * Sells two menu items by selecting them on a ShelfPM that the receipt panel listens to. Each test
 * then presses the mouse on a named field of a receipt row and answers the dialog that press
 * opens. Results are read from the global logic's line list and master total, and sometimes from
 * the panel's own beans or fields. Rows and fields are found by walking the Swing component tree,
 * so the helpers depend on the panel's nesting and its component names.
 */
package com.bririren.app.posn;

import com.bririren.app.posn.legacy.Legacy;
import com.bririren.app.posn.pm.CategoryPM;
import com.bririren.app.posn.pm.ReceiptPM;
import com.bririren.app.posn.pm.ShelfPM;
import com.bririren.app.posn.view.ReceiptPanel;
import com.bririren.app.posn.view.ReceiptletPanel;
import com.bririren.app.xpos.util.EpbPosLine;
import com.bririren.bps.bean.PosTmpMasBean;
import com.solrolin.app.DialogAnswerer;
import com.solrolin.app.posn.util.EpbPosGloabl;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The line jobs of the touch register on register P01 (db/seed_pos.sql): a Coffee (3.50) and a
 * Sandwich (5.00) of menu I22MENU (db/seed_posn_menu.sql) are sold, then a row of the receipt is clicked
 * as the cashier does (quantity, price, remark, takeaway, row number) and its dialog answered.
 */
public class PosnLinesTest {

    /**
     * Built fresh for each test. It is registered as the shelf's listener, so each item selection
     * adds a line to its receipt.
     */
    private ReceiptPanel receiptPanel;

    @BeforeClass
    public static void configure() {
        PosnTest.configure();
    }

    @Before
    public void sellCoffeeAndSandwich() {
        // Initialized before the sale. The total check below then expects only these two items.
        Legacy.initialize();
        CategoryPM categoryPM = new CategoryPM();
        categoryPM.reloadCateogries();
        ShelfPM shelfPM = new ShelfPM();
        for (PosTmpMasBean bean : categoryPM.getPosTmpMasBeanList()) {
            if ("I22MENU".equals(bean.getTmpId())) {
                shelfPM.reloadPosTmpItemBeans(bean);
            }
        }
        receiptPanel = new ReceiptPanel();
        // The listener is added before the selections, so both changes reach the panel.
        shelfPM.addPropertyChangeListener(receiptPanel);
        shelfPM.setSelectedPosTmpItemBean(shelfPM.getPosTmpItemBeanList().get(0));
        shelfPM.setSelectedPosTmpItemBean(shelfPM.getPosTmpItemBeanList().get(1));
        // 3.50 + 5.00.
        assertEquals(0, new BigDecimal("8.50").compareTo(EpbPosGloabl.epbPoslogic.epbPosMas.grandTotal));
    }

    @Test
    public void changesTheQuantityOfTheClickedRow() throws Exception {
        // Row 0 is the Coffee: 3 × 3.50 + 5.00 gives 15.50.
        DialogAnswerer.run(() -> click(0, "stkQtyTextField"), "OK", type(JTextField.class, "3"));
        assertEquals(0, new BigDecimal("3").compareTo(line(0).stkQty));
        assertEquals(0, new BigDecimal("15.50").compareTo(EpbPosGloabl.epbPoslogic.epbPosMas.grandTotal));
        // The quantity must reach both the global line and the receipt's line bean.
        assertEquals(0, new BigDecimal("3").compareTo(receiptPanel.getReceiptPM().getReceiptLineBeanList().get(0).getStkQty()));
    }

    @Test
    public void changesThePriceOfTheClickedRow() throws Exception {
        // Row 1 is the Sandwich: 3.50 + 4.00 gives 7.50.
        DialogAnswerer.run(() -> click(1, "netPriceTextField"), "OK", type(JTextField.class, "4.00"));
        assertEquals(0, new BigDecimal("4.00").compareTo(line(1).netPrice));
        assertEquals(0, new BigDecimal("7.50").compareTo(EpbPosGloabl.epbPoslogic.epbPosMas.grandTotal));
    }

    @Test
    public void changesTheDiscountOfARow() throws Exception {
        ReceiptPM receiptPM = receiptPanel.getReceiptPM();
        final boolean[] changed = new boolean[1];
        // With true, the value typed is a percentage: 80% of 5.00 makes the net price 4.00, and
        // discChr records the 80%.
        DialogAnswerer.run(() -> changed[0] = receiptPM.changePrice(1, true), "OK", type(JTextField.class, "80"));
        assertTrue(changed[0]);
        assertEquals(0, new BigDecimal("4.00").compareTo(line(1).netPrice));
        assertEquals("80%", line(1).discChr);
        assertEquals(0, new BigDecimal("7.50").compareTo(EpbPosGloabl.epbPoslogic.epbPosMas.grandTotal));
    }

    @Test
    public void writesTheRemarkOfTheClickedRow() throws Exception {
        // The remark dialog's button is labelled OK (F1), and its text goes into a JTextArea.
        DialogAnswerer.run(() -> click(0, "nameTextField"), "OK (F1)", type(JTextArea.class, "no sugar"));
        assertEquals("no sugar", line(0).remark);
    }

    @Test
    public void marksTheClickedRowTakeaway() {
        // No dialog is answered here. The press alone sets the flag, and the row's field then
        // shows Y.
        click(1, "takeawayTextField");
        assertEquals(Character.valueOf('Y'), line(1).takeawayFlg);
        assertEquals("Y", field(row(1), "takeawayTextField").getText());
    }

    @Test
    public void deletesTheClickedRow() throws Exception {
        // Current Line (F1) removes only the clicked row, which leaves the Sandwich at index 0.
        DialogAnswerer.run(() -> click(0, "rowNoTextField"), "Current Line (F1)", null);
        assertEquals(1, EpbPosGloabl.epbPoslogic.epbPosLineList.size());
        assertEquals("Sandwich", line(0).name);
        assertEquals(0, new BigDecimal("5.00").compareTo(EpbPosGloabl.epbPoslogic.epbPosMas.grandTotal));
        // The rows' container drops to one ReceiptletPanel.
        assertEquals(1, row(0).getParent().getComponentCount());
    }

    @Test
    public void worksTheMembersDiscountOutAgainAfterEachLineChange() throws Exception {
        // member V001 pays 90%: the VIP discount line takes 10% of the lines off
        assertTrue(Legacy.setVip("V001"));
        // 8.50 less 10% (0.85) gives 7.65.
        assertEquals(0, new BigDecimal("7.65").compareTo(EpbPosGloabl.epbPoslogic.epbPosMas.grandTotal));
        DialogAnswerer.run(() -> click(0, "stkQtyTextField"), "OK", type(JTextField.class, "3"));
        // 3 × 3.50 + 5.00 is 15.50; less 1.55, that gives 13.95.
        assertEquals(0, new BigDecimal("13.95").compareTo(EpbPosGloabl.epbPoslogic.epbPosMas.grandTotal));
        DialogAnswerer.run(() -> click(1, "netPriceTextField"), "OK", type(JTextField.class, "4.00"));
        // 10.50 + 4.00 is 14.50; less 1.45, that gives 13.05.
        assertEquals(0, new BigDecimal("13.05").compareTo(EpbPosGloabl.epbPoslogic.epbPosMas.grandTotal));
        DialogAnswerer.run(() -> receiptPanel.getReceiptPM().changePrice(1, true), "OK", type(JTextField.class, "60"));
        // 60% of 5.00 is 3.00, so the lines come to 13.50; less 1.35, that gives 12.15.
        assertEquals(0, new BigDecimal("12.15").compareTo(EpbPosGloabl.epbPoslogic.epbPosMas.grandTotal));
        DialogAnswerer.run(() -> click(1, "rowNoTextField"), "Current Line (F1)", null);
        // With the Sandwich deleted, Coffee's 10.50 less 1.05 gives 9.45. Index 1 is now the VIP
        // discount line, holding the -1.05.
        assertEquals(0, new BigDecimal("9.45").compareTo(EpbPosGloabl.epbPoslogic.epbPosMas.grandTotal));
        assertEquals(0, new BigDecimal("-1.05").compareTo(line(1).lineTotalAftDisc));
    }

    @Test
    public void refusesAPriceChangeThatNoEmployeeApproves() throws Exception {
        // with price change control on, a wrong password is refused and the approval left with Exit
        String chgPriceCont = EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingChgPriceCont;
        // The setting is global, so the old value is restored in finally.
        EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingChgPriceCont = "Y";
        try {
            final boolean[] changed = {true};
            // In the approval dialog, the answer types user ADMIN and a wrong password and presses
            // OK itself. Dialogs without a password field get nothing typed.
            List<String> titles = DialogAnswerer.run(() -> changed[0] = receiptPanel.getReceiptPM().changePrice(1, false), "Exit|OK", content -> {
                JPasswordField password = DialogAnswerer.find(content, JPasswordField.class, null);
                if (password != null) {
                    DialogAnswerer.find(content, JTextField.class, null).setText("ADMIN");
                    password.setText("wrong");
                    DialogAnswerer.find(content, AbstractButton.class, "OK").doClick();
                }
            });
            // Two titles come back: the approval dialog's, then one that is empty.
            assertEquals("[Approve Price Or Discount Change, ]", titles.toString());
            assertFalse(changed[0]);
            // The refused change leaves the Sandwich at 5.00.
            assertEquals(0, new BigDecimal("5.00").compareTo(line(1).netPrice));
        } finally {
            EpbPosGloabl.epbPoslogic.epbPosSetting.appSettingChgPriceCont = chgPriceCont;
        }
    }

    private static EpbPosLine.StructEpbPosLine line(int index) {
        // Reads the global logic's line, not the panel's bean.
        return EpbPosGloabl.epbPoslogic.epbPosLineList.get(index).structEpbPosLine;
    }

    private ReceiptletPanel row(int index) {
        // The first ReceiptletPanel found gives the rows' parent, and the row is then taken by
        // index there, so the index follows the order of the receipt's rows.
        return (ReceiptletPanel) DialogAnswerer.find(receiptPanel, ReceiptletPanel.class, null).getParent().getComponent(index);
    }

    /**
     * Presses the mouse on the named field of the row, as the cashier's touch does.
     */
    private void click(int index, String name) {
        JTextField field = field(row(index), name);
        // Only a MOUSE_PRESSED at (1,1) with click count 1 is sent, with no release or click
        // event.
        field.dispatchEvent(new MouseEvent(field, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 1, 1, 1, false));
    }

    private static JTextField field(Container container, String name) {
        for (Component component : components(container)) {
            // Matches on the component's setName value. When nothing matches it returns null, and
            // click would then throw.
            if (component instanceof JTextField && name.equals(component.getName())) {
                return (JTextField) component;
            }
        }
        return null;
    }

    /**
     * Types the text into the dialog's first editable field of the type.
     */
    private static Consumer<Container> type(Class<? extends JTextComponent> type, String text) {
        return content -> {
            for (Component component : components(content)) {
                // Fields that are not editable are skipped, and only the first match gets the
                // text.
                if (type.isInstance(component) && ((JTextComponent) component).isEditable()) {
                    ((JTextComponent) component).setText(text);
                    return;
                }
            }
        };
    }

    private static List<Component> components(Container container) {
        List<Component> list = new ArrayList<Component>();
        // Depth-first, with each component listed before its children. Every Swing JComponent is a
        // Container, so nested fields are reached too.
        for (Component component : container.getComponents()) {
            list.add(component);
            if (component instanceof Container) {
                list.addAll(components((Container) component));
            }
        }
        return list;
    }
}
