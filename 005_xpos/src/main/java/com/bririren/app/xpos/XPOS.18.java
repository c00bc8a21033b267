package com.bririren.app.xpos;
import com.bririren.app.xpos.util.BarCodeScannerListener;
import com.solrolin.epbfrw.EpbApplication;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Point-of-sale window shown as an internal frame; it also takes barcode scanner input through
 * BarCodeScannerListener.
 */
public class XPOS extends javax.swing.JInternalFrame implements EpbApplication, BarCodeScannerListener {
        
    /**
     * These buttons are public so code outside this class can reach them. Each d-button's handler
     * passes the button itself to doPickItem, so the pressed button identifies the item.
     */
    public JButton d10ToggleButton;
    public JButton d11ToggleButton;
    public JButton d12ToggleButton;
    public JButton d13ToggleButton;
    public JButton d14ToggleButton;
    public JButton d15ToggleButton;
    public JButton d16ToggleButton;
    public JButton d17ToggleButton;
    public JButton d18ToggleButton;
    public JButton d19ToggleButton;
    public JButton d1ToggleButton;
    public JButton d20ToggleButton;
    public JButton d21ToggleButton;
    public JButton d22ToggleButton;
    public JButton d23ToggleButton;
    public JButton d24ToggleButton;
    public JButton d25ToggleButton;
    public JButton d2ToggleButton;
    public JButton d3ToggleButton;
    public JButton d4ToggleButton;
    public JButton d5ToggleButton;
    public JButton d6ToggleButton;
    public JButton d7ToggleButton;
    public JButton d8ToggleButton;
    public JButton d9ToggleButton;
    /**
     * Its layout must be a CardLayout holding cards named "function1" and "function2"; the page
     * handlers cast to CardLayout and would throw ClassCastException on any other layout.
     */
    private JPanel functionGPanel;
    /**
     * Each g-button's handler passes the button itself to actionButton, which tells the buttons
     * apart by that reference.
     */
    public JButton g1ToggleButton;
    public JButton g2ToggleButton;
    public JButton g3ToggleButton;
    public JButton g4ToggleButton;
    public JButton g5ToggleButton;   

    /**
     * Closing the frame goes through doExit, so exit handling is the same however the window is
     * closed. The GEN-FIRST/GEN-LAST markers tie each handler to its event in the NetBeans form,
     * so a handler renamed here alone loses that link.
     */
    private void formInternalFrameClosing(javax.swing.event.InternalFrameEvent evt) {//GEN-FIRST:event_formInternalFrameClosing
        doExit();
    }//GEN-LAST:event_formInternalFrameClosing

    private void pluInputButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_pluInputButtonActionPerformed
        doPluInputButtonActionPerformed();
    }//GEN-LAST:event_pluInputButtonActionPerformed

    /**
     * Every d-handler passes its own field rather than evt.getSource(). A copied handler must pass
     * the matching button, or a press picks the wrong item.
     */
    private void d1ToggleButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_d1ToggleButtonActionPerformed
        doPickItem(d1ToggleButton);
    }//GEN-LAST:event_d1ToggleButtonActionPerformed

    private void d2ToggleButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_d2ToggleButtonActionPerformed
        doPickItem(d2ToggleButton);
    }//GEN-LAST:event_d2ToggleButtonActionPerformed

    private void d3ToggleButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_d3ToggleButtonActionPerformed
        doPickItem(d3ToggleButton);
    }//GEN-LAST:event_d3ToggleButtonActionPerformed

    private void d4ToggleButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_d4ToggleButtonActionPerformed
        doPickItem(d4ToggleButton);
    }//GEN-LAST:event_d4ToggleButtonActionPerformed

    private void d5ToggleButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_d5ToggleButtonActionPerformed
        doPickItem(d5ToggleButton);
    }//GEN-LAST:event_d5ToggleButtonActionPerformed

    private void d6ToggleButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_d6ToggleButtonActionPerformed
        doPickItem(d6ToggleButton);
    }//GEN-LAST:event_d6ToggleButtonActionPerformed

    private void d7ToggleButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_d7ToggleButtonActionPerformed
        doPickItem(d7ToggleButton);
    }//GEN-LAST:event_d7ToggleButtonActionPerformed

    private void d8ToggleButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_d8ToggleButtonActionPerformed
        doPickItem(d8ToggleButton);
    }//GEN-LAST:event_d8ToggleButtonActionPerformed

    private void d9ToggleButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_d9ToggleButtonActionPerformed
        doPickItem(d9ToggleButton);
    }//GEN-LAST:event_d9ToggleButtonActionPerformed

    private void d10ToggleButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_d10ToggleButtonActionPerformed
        doPickItem(d10ToggleButton);
    }//GEN-LAST:event_d10ToggleButtonActionPerformed

    private void d11ToggleButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_d11ToggleButtonActionPerformed
        doPickItem(d11ToggleButton);
    }//GEN-LAST:event_d11ToggleButtonActionPerformed

    private void d12ToggleButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_d12ToggleButtonActionPerformed
        doPickItem(d12ToggleButton);
    }//GEN-LAST:event_d12ToggleButtonActionPerformed

    private void d13ToggleButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_d13ToggleButtonActionPerformed
        doPickItem(d13ToggleButton);
    }//GEN-LAST:event_d13ToggleButtonActionPerformed

    private void d14ToggleButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_d14ToggleButtonActionPerformed
        doPickItem(d14ToggleButton);
    }//GEN-LAST:event_d14ToggleButtonActionPerformed

    private void d15ToggleButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_d15ToggleButtonActionPerformed
        doPickItem(d15ToggleButton);
    }//GEN-LAST:event_d15ToggleButtonActionPerformed

    private void d16ToggleButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_d16ToggleButtonActionPerformed
        doPickItem(d16ToggleButton);
    }//GEN-LAST:event_d16ToggleButtonActionPerformed

    private void d17ToggleButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_d17ToggleButtonActionPerformed
        doPickItem(d17ToggleButton);
    }//GEN-LAST:event_d17ToggleButtonActionPerformed

    private void d18ToggleButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_d18ToggleButtonActionPerformed
        doPickItem(d18ToggleButton);
    }//GEN-LAST:event_d18ToggleButtonActionPerformed

    private void d19ToggleButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_d19ToggleButtonActionPerformed
        doPickItem(d19ToggleButton);
    }//GEN-LAST:event_d19ToggleButtonActionPerformed

    private void d20ToggleButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_d20ToggleButtonActionPerformed
        doPickItem(d20ToggleButton);
    }//GEN-LAST:event_d20ToggleButtonActionPerformed

    private void d21ToggleButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_d21ToggleButtonActionPerformed
        doPickItem(d21ToggleButton);
    }//GEN-LAST:event_d21ToggleButtonActionPerformed

    private void d22ToggleButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_d22ToggleButtonActionPerformed
        doPickItem(d22ToggleButton);
    }//GEN-LAST:event_d22ToggleButtonActionPerformed

    private void d23ToggleButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_d23ToggleButtonActionPerformed
        doPickItem(d23ToggleButton);
    }//GEN-LAST:event_d23ToggleButtonActionPerformed

    private void d24ToggleButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_d24ToggleButtonActionPerformed
        doPickItem(d24ToggleButton);
    }//GEN-LAST:event_d24ToggleButtonActionPerformed

    private void d25ToggleButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_d25ToggleButtonActionPerformed
        doPickItem(d25ToggleButton);
    }//GEN-LAST:event_d25ToggleButtonActionPerformed

    /**
     * Same pattern as the d-buttons: the button reference, not its index, reaches actionButton.
     */
    private void g1ToggleButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_g1ToggleButtonActionPerformed
        actionButton(g1ToggleButton);
    }//GEN-LAST:event_g1ToggleButtonActionPerformed

    private void g2ToggleButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_g2ToggleButtonActionPerformed
        actionButton(g2ToggleButton);                
    }//GEN-LAST:event_g2ToggleButtonActionPerformed

    private void g3ToggleButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_g3ToggleButtonActionPerformed
        actionButton(g3ToggleButton);                
    }//GEN-LAST:event_g3ToggleButtonActionPerformed

    private void g4ToggleButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_g4ToggleButtonActionPerformed
        actionButton(g4ToggleButton);                
    }//GEN-LAST:event_g4ToggleButtonActionPerformed

    private void g5ToggleButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_g5ToggleButtonActionPerformed
        actionButton(g5ToggleButton);  
    }//GEN-LAST:event_g5ToggleButtonActionPerformed

    private void backButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_backButtonActionPerformed
        doBack();
    }//GEN-LAST:event_backButtonActionPerformed

    /**
     * This always shows "function1" rather than stepping back, so there are exactly two function
     * pages. Pressing it on the first page leaves the view unchanged. CardLayout.show does nothing
     * if no card has this name, so the name must match the one the card was added under.
     */
    private void previousFButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_previousFButtonActionPerformed
        ((java.awt.CardLayout) functionGPanel.getLayout()).show(functionGPanel, "function1");
    }//GEN-LAST:event_previousFButtonActionPerformed

    /**
     * This always shows "function2", so pressing it again on the second page leaves the view
     * unchanged. The card name must match the one used when the panel was built.
     */
    private void nextFButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_nextFButtonActionPerformed
        ((java.awt.CardLayout) functionGPanel.getLayout()).show(functionGPanel, "function2");
    }//GEN-LAST:event_nextFButtonActionPerformed

    /**
     * Both menu arrows share one handler and pass the event along. That handler must read the
     * direction from the event, so the event must not be dropped or replaced here.
     */
    private void previousMButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_previousMButtonActionPerformed
        doArrowMenuButtonActionPerformed(evt);
    }//GEN-LAST:event_previousMButtonActionPerformed

    private void nextMButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_nextMButtonActionPerformed
        doArrowMenuButtonActionPerformed(evt);
    }//GEN-LAST:event_nextMButtonActionPerformed
                       

    private void depositButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_depositButtonActionPerformed
    }//GEN-LAST:event_depositButtonActionPerformed

    private void pluIdTextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_pluIdTextFieldActionPerformed
    }//GEN-LAST:event_pluIdTextFieldActionPerformed

    private void reprintButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_reprintButtonActionPerformed
    }//GEN-LAST:event_reprintButtonActionPerformed

    private void vipNameTextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_vipNameTextFieldActionPerformed
    }//GEN-LAST:event_vipNameTextFieldActionPerformed

    private void grossTotalTextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_grossTotalTextFieldActionPerformed
    }//GEN-LAST:event_grossTotalTextFieldActionPerformed

    private void salesButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_salesButtonActionPerformed
    }//GEN-LAST:event_salesButtonActionPerformed

    private void qtyButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_qtyButtonActionPerformed
    }//GEN-LAST:event_qtyButtonActionPerformed

    private void voidButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_voidButtonActionPerformed
    }//GEN-LAST:event_voidButtonActionPerformed

    private void holdButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_holdButtonActionPerformed
    }//GEN-LAST:event_holdButtonActionPerformed

    private void deleteButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_deleteButtonActionPerformed
    }//GEN-LAST:event_deleteButtonActionPerformed

    private void payButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_payButtonActionPerformed
    }//GEN-LAST:event_payButtonActionPerformed

    private void vipDiscTextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_vipDiscTextFieldActionPerformed
    }//GEN-LAST:event_vipDiscTextFieldActionPerformed

    private void collectionButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_collectionButtonActionPerformed
    }//GEN-LAST:event_collectionButtonActionPerformed

    private void drawerButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_drawerButtonActionPerformed
    }//GEN-LAST:event_drawerButtonActionPerformed

    private void discountButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_discountButtonActionPerformed
    }//GEN-LAST:event_discountButtonActionPerformed

    private void priceButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_priceButtonActionPerformed
    }//GEN-LAST:event_priceButtonActionPerformed

    private void formInternalFrameOpened(javax.swing.event.InternalFrameEvent evt) {//GEN-FIRST:event_formInternalFrameOpened
    }//GEN-LAST:event_formInternalFrameOpened

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
    }//GEN-LAST:event_jButton2ActionPerformed

    private void vipIdLovButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_vipIdLovButtonActionPerformed
    }//GEN-LAST:event_vipIdLovButtonActionPerformed
  
    private void vipIdTextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_vipIdTextFieldFocusLost
    }//GEN-LAST:event_vipIdTextFieldFocusLost
            
    private void returnButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_returnButtonActionPerformed
    }//GEN-LAST:event_returnButtonActionPerformed

    private void refundButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_refundButtonActionPerformed
    }//GEN-LAST:event_refundButtonActionPerformed

    private void dayEndButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_dayEndButtonActionPerformed
    }//GEN-LAST:event_dayEndButtonActionPerformed
      
}
