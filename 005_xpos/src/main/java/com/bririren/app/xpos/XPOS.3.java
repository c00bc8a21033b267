package com.bririren.app.xpos;
import com.bririren.app.xpos.ui.PosStkLovDialog;
import com.bririren.app.xpos.util.BarCodeScannerListener;
import com.bririren.app.xpos.util.EpbPosGlobal;
import com.bririren.app.xpos.util.EpbPosLogic;
import com.bririren.app.xpos.util.EpbPosLogicEx;
import com.bririren.pst.entity.EpMsg;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbett.util.EpbCommonQueryUtility;
import com.solrolin.epbfrw.EpbApplication;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epblovext.ui.GeneralLovButton;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbmsg.EpbSimpleMessenger;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.logging.Logger;

public class XPOS extends javax.swing.JInternalFrame implements EpbApplication, BarCodeScannerListener{
    
    private boolean canView = true;

    private final ApplicationHomeVariable applicationHomeVariable = new ApplicationHomeVariable();
    
    public javax.swing.JTextField pluIdTextField;
    public GeneralLovButton plumassaleLovButton;
    public javax.swing.JTextField vipIdTextField;
    public javax.swing.JTextField vipNameTextField;
    
    
    /**
     * Wires up the input listeners for the PLU, VIP ID and VIP name fields
     * and replaces the action of the PLU lookup button.
     */
    private void setupTriggers() {
 
        pluIdTextField.addKeyListener(new java.awt.event.KeyListener() {
            public void keyTyped(java.awt.event.KeyEvent e) {
                // Runs on each typed key while the field is still empty, before the character is
                // added.
                if (pluIdTextField.getText() == null || "".equals(pluIdTextField.getText())) {
                    alert(true, true);
                }
            }

            public void keyPressed(java.awt.event.KeyEvent e) {
                boolean matchFound = false;
                try {
                    // getKeyChar is compared with VK_ENTER because that constant equals the
                    // newline character '\n' that Enter produces, so this works for both keyboard
                    // entry and scanners that end a code with Enter.
                    if (e.getKeyChar() == KeyEvent.VK_ENTER) {
                        if (!EpbPosLogicEx.checkTransType()) {
                            return;
                        }
                        // Entry is allowed for types "A" and "G". For "E" the two branches reduce
                        // to: allowed unless appSettingRetCont is "Y" and traceRecKey is not
                        // empty.
                        if ("A".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType)
                                || "G".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType)
                                || ("E".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType)
                                        && EpbPosGlobal.epbPoslogic.epbPosMas.traceRecKey.equals("")
                                        && EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingRetCont.equals("Y"))
                                || ("E".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType)
                                        && !EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingRetCont.equals("Y"))) {
                        
                            // Input that is blank after trimming is ignored silently, with no
                            // alert.
                            if ("".equals(pluIdTextField.getText().trim())) {
                                return;
                            }
                            
                            final int MAXSIZE = 200;
                            // The limit is checked before the lookup, so with 200 lines already
                            // present the 201st is refused and the field keeps its text.
                            if (EpbPosGlobal.epbPoslogic.epbPosLineList.size() >= MAXSIZE) {
                                EpMsg msg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset()
                                        , applicationHomeVariable.getHomeAppCode()
                                        , XPOS.class.getSimpleName()
                                        , "MSG_ID_48"
                                        , "Exceed number of rows limit."
                                        , null);
                                EpbSimpleMessenger.showSimpleMessage(msg.getMsg()
                                        , msg.getMsgTitle());      // Exceed number of rows limit
                                return;
                            }
                            
                            //checking Additional Charge item
                            if (EpbPosLogicEx.isAdditionalChargeItem(pluIdTextField.getText().trim())) {
                                EpbPosLogicEx.createAdditionalChargeItem(true);
                                XPOS.this.pluIdTextField.setText("");
                                XPOS.this.setScreen();
                                alert(true, false);
                                return;
                            }
                                                        
                            if (!EpbPosGlobal.epbPoslogic.epbPosPlu.getPlu(pluIdTextField.getText().trim())) {
                                XPOS.this.transferFocus();
                                XPOS.this.pluIdTextField.requestFocus();
                                // Unless appSettingErrCode is "N", the rejected code is selected,
                                // so the next typed or scanned code replaces it.
                                if (!"N".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingErrCode)) {
                                    XPOS.this.pluIdTextField.selectAll();
                                }
                                // matchFound is still false here, so the alert signals a failed
                                // lookup.
                                alert(matchFound, false);
                                return;
                            }
                            matchFound = true;
                            EpbPosGlobal.epbPoslogic.addPlu();

                            // After addPlu, an empty pluId routes to VIP handling instead of a
                            // normal item line.
                            if ("".equals(EpbPosGlobal.epbPoslogic.epbPosPlu.pluId)) {

                                // When encryptFlg is 'Y', the VIP id is masked on screen. The real
                                // id is not written to the field.
                                if (Character.valueOf('Y').equals(EpbPosGlobal.epbPoslogic.epbPosVip.encryptFlg)) {
                                    canView = false;
                                } else {
                                    canView = true;
                                }
                
                                if (!canView) {
                                    vipIdTextField.setText("******");
                                } else {
                                    vipIdTextField.setText(EpbPosGlobal.epbPoslogic.epbPosVip.vipId);
                                }

                                bringUpVipId(true);

                            } else {
                                // A non-blank svId makes extra lines from the PLU's sv status,
                                // type and amount before the screen refreshes.
                                if (EpbPosGlobal.epbPoslogic.epbPosPlu.svId != null
                                        && EpbPosGlobal.epbPoslogic.epbPosPlu.svId.trim().length() != 0) {
                                    EpbPosLogicEx.autoCreatePoslineBySvType(EpbPosGlobal.epbPoslogic.epbPosPlu.svStatusFlg, EpbPosGlobal.epbPoslogic.epbPosPlu.svType, EpbPosGlobal.epbPoslogic.epbPosPlu.svAmt);
                                }
                                setScreen();

                            }
                            pluIdTextField.setText("");;
                            alert(matchFound, false);
                        } else {
                            EpMsg msg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset()
                                    , applicationHomeVariable.getHomeAppCode()
                                    , XPOS.class.getSimpleName()
                                    , "MSG_ID_8"
                                    , "You can not input plu!"
                                    , null);
                            EpbSimpleMessenger.showSimpleMessage(msg.getMsg()
                                    , msg.getMsgTitle());      // You can not input plu
                        }
                    }
                } catch (Throwable e1) {
                    // Exceptions from any step are logged, then shown twice: the raw exception
                    // first, followed by the lookup failure message.
                    Logger.getLogger(EpbPosLogic.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), null, e1);
                    EpbExceptionMessenger.showExceptionMessage(e1);
                    EpMsg msg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset()
                            , applicationHomeVariable.getHomeAppCode()
                            , XPOS.class.getSimpleName()
                            , "MSG_ID_2"
                            , "Find plu id failed!"
                            , null);
                    EpbSimpleMessenger.showSimpleMessage(msg.getMsg()
                            , msg.getMsgTitle());      // Find plu id failed
                } finally {
                    // This runs on every exit, including the early returns and the catch, so an
                    // empty field always ends with alert(true, true).
                    if (pluIdTextField.getText() == null || "".equals(pluIdTextField.getText())) {
                        alert(true, true);
                    }
                }


            }

            public void keyReleased(java.awt.event.KeyEvent e) {
            }
        });
        // Takes the button's first registered listener and replaces it with the one below. The
        // button must already have at least one listener, or the [0] access throws.
        java.awt.event.ActionListener plumasaleLovButtonActionListener = plumassaleLovButton.getActionListeners()[0]; 
        plumassaleLovButton.removeActionListener(plumasaleLovButtonActionListener);
    
        plumassaleLovButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                if (!EpbPosLogicEx.checkTransType()) {
                    return;
                }

                // appSettingLovOptical "Y" opens the stock dialog. Any other value uses
                // getSelectPlu.
                if (EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingLovOptical.equals("Y")) {

                    com.bririren.app.xpos.ui.PosStkLovDialog dialog = new PosStkLovDialog(null);
                    dialog.setLocationRelativeTo(null);
                    dialog.setVisible(true);
                    // If no PLU id comes back, the field is left unchanged.
                    if (dialog.getPluId() == null || dialog.getPluId().length() == 0) {
                        return;
                    }
                    pluIdTextField.setText(dialog.getPluId());
                    pluIdTextField.requestFocus();

                } else {
                    String pluId = getSelectPlu();

                    pluIdTextField.setText(pluId);
                    pluIdTextField.requestFocus();

                }
            }
            
        });
        vipIdTextField.addKeyListener(new java.awt.event.KeyListener() {

            public void keyTyped(java.awt.event.KeyEvent e) {
            }

            public void keyPressed(java.awt.event.KeyEvent e) {
                try {
                    if (e.getKeyChar() == KeyEvent.VK_ENTER) {
                        bringUpVipId(false);
                    }
                } catch (Throwable e1) {
                    Logger.getLogger(EpbPosLogic.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), null, e1);
                    EpbExceptionMessenger.showExceptionMessage(e1);
                }


            }

            // Runs on every key release, so Enter runs bringUpVipId(false) twice: once on press
            // and again here.
            public void keyReleased(java.awt.event.KeyEvent e) {
                bringUpVipId(false);
            }
        });
        
        // Copies the name into epbPosMas on every insert or delete, so the stored value always
        // matches the field.
        vipNameTextField.getDocument().addDocumentListener(new javax.swing.event.DocumentListener()
        {

            public void insertUpdate(javax.swing.event.DocumentEvent e) {
                EpbPosGlobal.epbPoslogic.epbPosMas.vipName = vipNameTextField.getText();
            }

            public void removeUpdate(javax.swing.event.DocumentEvent e) {
                EpbPosGlobal.epbPoslogic.epbPosMas.vipName = vipNameTextField.getText();
            }

            public void changedUpdate(javax.swing.event.DocumentEvent e) {//Plain text components do not fire these events.
                EpbPosGlobal.epbPoslogic.epbPosMas.vipName = vipNameTextField.getText();
            }
        });
  
    }
  
}
