package com.bririren.app.xpos;

import com.bririren.app.xpos.internal.PosInvoicePrint;
import com.bririren.app.xpos.ui.PosBusinessControlOnReturnDialog;
import com.bririren.app.xpos.ui.PosCopyDialog;
import com.bririren.app.xpos.ui.PosCopyHHDialog;
import com.bririren.app.xpos.ui.PosCopyOptionDialog;
import com.bririren.app.xpos.ui.PosDepositDialog;
import com.bririren.app.xpos.util.BarCodeScannerListener;
import com.bririren.app.xpos.util.EpbPosCampaignUtl;
import com.bririren.app.xpos.util.EpbPosGlobal;
import com.bririren.app.xpos.util.EpbPosLogicEx;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.LOVViewBuilder;
import com.bririren.framework.ValueContext;
import com.bririren.persistence.lov.LOVBeanMarks;
import com.bririren.persistence.utl.BusinessUtility;
import com.bririren.pst.entity.EpMsg;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbett.util.EpbCommonQueryUtility;
import com.solrolin.epbfrw.EpbApplication;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbmsg.EpbSimpleMessenger;
import com.solrolin.epbtls.EpbApplicationUtility;
import java.awt.Color;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class XPOS extends javax.swing.JInternalFrame implements EpbApplication , BarCodeScannerListener {
     /**
      * Holds the TAX_INV_NO of the last successful refund, or "" when that document had none. It
      * is kept until the next successful refund.
      */
     private String oriReturnTaxInvNo = "";
     private void doRefund() {
          // A refund may only start on an empty line list.
          if (EpbPosGlobal.epbPoslogic.epbPosLineList.size() > 0) {
               EpMsg error = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), XPOS.class.getSimpleName(), "MSG_ID_7", "Please finish current transcation!", null);
               EpbSimpleMessenger.showSimpleMessage(error.getMsg(), error.getMsgTitle());
               setScreen();
               return;
          }
          // Return approval is skipped when the return-control setting is not "Y" or the type is
          // already "J". Otherwise the approval dialog must succeed, and its approver is stored on
          // the master record.
          if (!"Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingReturnCont) || "J".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType)) {
          } else {
               PosBusinessControlOnReturnDialog posBusinessControlOnReturnDialog = new PosBusinessControlOnReturnDialog();
               posBusinessControlOnReturnDialog.setVisible(true);
               if (!posBusinessControlOnReturnDialog.success) {
                    setScreen();
                    return;
               }
               EpbPosGlobal.epbPoslogic.epbPosMas.approveEmpId = posBusinessControlOnReturnDialog.getApproveEmpId();
          }
          // The original type is saved before it is forced to "J", so that a cancelled deposit
          // dialog can put it back.
          String oriTransType = EpbPosGlobal.epbPoslogic.epbPosMas.transType;
          // The type is switched to "J" before the dialog is shown. Only the cancel branch
          // restores it.
          EpbPosGlobal.epbPoslogic.epbPosMas.transType = "J";
          PosDepositDialog posDepositDialog = new PosDepositDialog();
          posDepositDialog.setVisible(true);
          if (posDepositDialog.success) {
               // Read TAX_INV_NO before the map is cleared below. It falls back to "" when the map
               // or the key is missing, so the field is never null after a successful refund.
               oriReturnTaxInvNo = (posDepositDialog.columnToValueMappingOfPosdepositmas != null && posDepositDialog.columnToValueMappingOfPosdepositmas.get("TAX_INV_NO") != null ? posDepositDialog.columnToValueMappingOfPosdepositmas.get("TAX_INV_NO").toString() : "");
               EpbPosLogicEx.getDepositDocument(posDepositDialog.columnToValueMappingOfPosdepositmas, posDepositDialog.posdepositlineList, posDepositDialog.pospayList);
               // Clear the dialog's collections only after getDepositDocument has been handed
               // them. Clearing earlier would pass it empty data.
               posDepositDialog.columnToValueMappingOfPosdepositmas.clear();
               posDepositDialog.posdepositlineList.clear();
               posDepositDialog.pospayList.clear();
               EpbPosGlobal.epbPoslogic.calDepositRelatedMasTotal();
          } else {
               EpbPosGlobal.epbPoslogic.epbPosMas.collectionDate = null;
               EpbPosGlobal.epbPoslogic.epbPosMas.transType = oriTransType;
          }
          setScreen();
     }
     private void doCopy() {
          // When top-up is enabled, this branch always runs and the copy settings are never
          // consulted.
          if ("Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingEnableTopup)) {
               if (EpbPosGlobal.epbPoslogic.epbPosLineList.size() > 0) {
                    EpMsg error = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), XPOS.class.getSimpleName(), "MSG_ID_7", "Please finish current transcation!", null);
                    EpbSimpleMessenger.showSimpleMessage(error.getMsg(), error.getMsgTitle());
                    setScreen();
                    return;
               }
               EpbPosGlobal.epbPoslogic.epbPosMas.transType = "T";
               PosDepositDialog posDepositDialog = new PosDepositDialog();
               posDepositDialog.setVisible(true);
               if (posDepositDialog.success) {
                    EpbPosLogicEx.topupGetDepositDocument(posDepositDialog.columnToValueMappingOfPosdepositmas, posDepositDialog.posdepositlineList);
                    posDepositDialog.columnToValueMappingOfPosdepositmas.clear();
                    posDepositDialog.posdepositlineList.clear();
                    posDepositDialog.pospayList.clear();
                    // Totals are recalculated from the document lines here, whereas a refund uses
                    // the deposit-related totals.
                    EpbPosGlobal.epbPoslogic.calDocumentMasTotal();
               }
               setScreen();
          } else if (!"Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingPosCopy)) {
          } else if ("Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingPosCopyPos) || "Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingPosCopyHH)) {
               // "A" copies a POS document, "B" copies a hand-held document
               String copyType = null;
               // When both copy sources are enabled the user chooses one. Cancelling returns
               // without refreshing the screen.
               if ("Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingPosCopyPos) && "Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingPosCopyHH)) {
                    PosCopyOptionDialog posCopyOptionDialog = new PosCopyOptionDialog();
                    posCopyOptionDialog.pack();
                    posCopyOptionDialog.setLocationRelativeTo(null);
                    posCopyOptionDialog.setVisible(true);
                    if (posCopyOptionDialog.isCancelled()) {
                         return;
                    }
                    copyType = posCopyOptionDialog.getCopyType();
               } else if ("Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingPosCopyPos)) {
                    copyType = "A";
               } else if ("Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingPosCopyHH)) {
                    copyType = "B";
               }
               // Any copy type other than "A", including one returned by the option dialog, takes
               // the hand-held branch.
               if ("A".equals(copyType)) {
                    if (EpbPosGlobal.epbPoslogic.epbPosLineList.size() > 0) {
                         EpMsg error = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), XPOS.class.getSimpleName(), "MSG_ID_7", "Please finish current transcation!", null);
                         EpbSimpleMessenger.showSimpleMessage(error.getMsg(), error.getMsgTitle());
                         setScreen();
                         return;
                    }
                    PosCopyDialog posCopyDialog = new PosCopyDialog();
                    posCopyDialog.setVisible(true);
                    if (posCopyDialog.success && posCopyDialog.docId != null) {
                         EpbPosLogicEx.getDocument(false, posCopyDialog.docId, false, true);
                         // With Calcampay "Y" the campaign is only flagged with calCamStatus "A"
                         // instead of being run now. Totals are recalculated afterwards in both
                         // cases.
                         if ("Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingCalcampay)) {
                              EpbPosGlobal.epbPoslogic.epbPosMas.calCamStatus = "A";
                         } else {
                              EpbPosCampaignUtl.runCampaign();
                         }
                         EpbPosGlobal.epbPoslogic.calDocumentMasTotal();
                    }
                    setScreen();
               } else {
                    // A hand-held copy is silently refused for types "E", "H" and "J". Unlike the
                    // "A" branch, there is no empty-line check here.
                    if ("E".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) || "H".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType) || "J".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType)) {
                         return;
                    }
                    PosCopyHHDialog posCopyHHDialog = new PosCopyHHDialog();
                    posCopyHHDialog.setVisible(true);
                    if (posCopyHHDialog.success) {
                         // An empty selection changes nothing and leaves the screen unrefreshed.
                         if (posCopyHHDialog.hhSaleDtlList.isEmpty()) {
                         } else {
                              EpbPosLogicEx.getHandHeldDocument(posCopyHHDialog.custId, posCopyHHDialog.hhSaleDtlList);
                              posCopyHHDialog.hhSaleDtlList.clear();
                              if ("Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingCalcampay)) {
                                   EpbPosGlobal.epbPoslogic.epbPosMas.calCamStatus = "A";
                              } else {
                                   EpbPosCampaignUtl.runCampaign();
                              }
                              EpbPosGlobal.epbPoslogic.calDocumentMasTotal();
                              setScreen();
                         }
                    }
               }
          }
     }
     private String getSelectVip() {
          ApplicationHome home = new ApplicationHome("POSN", EpbSharedObjects.getCharset(), applicationHomeVariable.getHomeLocId(), applicationHomeVariable.getHomeOrgId(), applicationHomeVariable.getHomeUserId());
          String initialFilter = vipIdTextField.getText().trim();
          List<String> recoveringSelectionList = new ArrayList();
          if (initialFilter != null || initialFilter.length() != 0) {
               recoveringSelectionList.add(initialFilter);
          }
          Object[] recoveringSelectionKeys = recoveringSelectionList.toArray();
          boolean singleResultSelectionMode;
          // Vipcust "B" always allows multiple results. Otherwise single-result mode is used only
          // for Vipcont "Y", "P" or "V".
          if ("B".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingVipcust)) {
               singleResultSelectionMode = false;
          } else if ("Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingVipcont) || "P".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingVipcont) || "V".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingVipcont)) {
               singleResultSelectionMode = true;
          } else {
               singleResultSelectionMode = false;
          }
          // Supplies the setting's shopId whatever context name is asked for.
          ValueContext vc = new ValueContext() {
               @Override
               public String getConextName() {
                    return "shopId";
               }

               @Override
               public Object getContextValue(String string) {
                    return EpbPosGlobal.epbPoslogic.epbPosSetting.shopId;
               }
          };
          Set<String> filterFieldNames = new HashSet<String>();
          filterFieldNames.add("vipPhone1");
          // Under Vipcont "V" the LOV can also filter by vipId. These filter fields are passed
          // only for "P" or "V"; for any other value null is passed.
          if ("V".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingVipcont)) {
               filterFieldNames.add("vipId");
          }
          ValueContext[] valueContexts = new ValueContext[]{home, vc};
          // Vipcust "B" uses the customer-edit LOV, with CUSTOMER as creator when CreateVip is
          // "Y". Otherwise the valid-limit VIP LOV is used, with POSVIP as creator only when
          // CreateVip is "Y" and the user holds the POSVIP "NEW" privilege.
          Object[] lov = LOVViewBuilder.showLOVDialog(
                  "VIP",
                  "B".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingVipcust) ? "Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingCreateVip) ? LOVBeanMarks.CUSTOMEREDIT().setCreatorAppCode("CUSTOMER") : LOVBeanMarks.CUSTOMEREDIT() : "Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingCreateVip) && BusinessUtility.checkPrivilege(EpbSharedObjects.getUserId(), EpbSharedObjects.getLocId(), "POSVIP", "NEW") ? LOVBeanMarks.POSVALIDLIMITVIPS().setCreatorAppCode("POSVIP") : LOVBeanMarks.POSVALIDLIMITVIPS(),
                  valueContexts,
                  false,
                  initialFilter,
                  recoveringSelectionKeys,
                  singleResultSelectionMode,
                  "P".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingVipcont) || "V".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingVipcont) ? filterFieldNames : null);
          if (lov == null) {
               return null;
          } else {
               // Returns null when the dialog gives null or nothing. Otherwise only the first
               // selected key is returned.
               return lov.length > 0 ? lov[0].toString() : null;
          }
     }
     private String getSelectPlu() {
          ApplicationHome home = new ApplicationHome("POSN", EpbSharedObjects.getCharset(), applicationHomeVariable.getHomeLocId(), applicationHomeVariable.getHomeOrgId(), applicationHomeVariable.getHomeUserId());
          // PLULOV "Y" selects POSPLUMASSALEORG; any other value, including null, selects
          // POSPLUMASSALE.
          String appSettingValue = BusinessUtility.getAppSetting(home, "PLULOV");
          String initialFilter = pluIdTextField.getText().trim();
          List<String> recoveringSelectionList = new ArrayList();
          if (initialFilter != null || initialFilter.length() != 0) {
               recoveringSelectionList.add(initialFilter);
          }
          Object[] recoveringSelectionKeys = recoveringSelectionList.toArray();
          ValueContext[] valueContexts = new ValueContext[]{home};
          Object[] lov = LOVViewBuilder.showLOVDialog("PLU", "Y".equals(appSettingValue) ? LOVBeanMarks.POSPLUMASSALEORG() : LOVBeanMarks.POSPLUMASSALE(), valueContexts, false, initialFilter, recoveringSelectionKeys);
          if (lov == null) {
               return null;
          } else {
               return lov.length > 0 ? lov[0].toString() : null;
          }
     }
     private boolean checkModifyPosline(String modifiedType, int position) {
          try {
               // This must run first, because the checks below read the line it loads into
               // epbPosLine.
               EpbPosGlobal.epbPoslogic.getPosLine(position);
               // For every type except "A", a line with a non-empty mcId is blocked unless
               // ModifyCamItem is "Y". A null ModifyCamItem throws, and the catch below turns that
               // into false.
               if (!"A".equals(modifiedType) && EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.mcId != null && !EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.mcId.equals("") && !EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingModifyCamItem.equals("Y")) {
                    return false;
               } else if (("A".equals(modifiedType) || "C".equals(modifiedType)) && "Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingRedeemEnableEVoucher) && "Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingRedeemVoucherCont) && "X".equals(EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.lineType) && (EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.refNo != null && EpbPosGlobal.epbPoslogic.epbPosLine.structEpbPosLine.refNo.length() != 0)) {
                    return false;
               } else {
                    return true;
               }
          } catch (Throwable t) {
               Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
               EpbExceptionMessenger.showExceptionMessage(t);
               return false;
          }
     }
     private void printItrInvoiceReport(String taxInvNo) {
          try {
               String twtaxinvFileName = EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingTwtaxinvitr;
               // Nothing is printed without a template name or a tax invoice number.
               if (twtaxinvFileName == null || "".equals(twtaxinvFileName)) {
                    return;
               }
               if (taxInvNo == null || taxInvNo.length() == 0) {
                    return;
               }
               // taxInvNo only gates printing; both paths print printDocId. Mode "B" uses
               // PosInvoicePrint. Any other mode prints the template through iReport, with preview
               // when TwTaxInvitrPv is "Y".
               if ("B".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingTwtaxinvitrmode)) {
                    if (twtaxinvFileName == null || twtaxinvFileName.length() == 0) {
                         return;
                    }
                    PosInvoicePrint.print(applicationHomeVariable, EpbPosGlobal.epbPoslogic.printDocId);
               } else {
                    EpbPosLogicEx.printIReport(EpbPosGlobal.epbPoslogic.printDocId, twtaxinvFileName, "Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingTwTaxInvitrPv), true);
               }
          } catch (Throwable t) {
               Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
               EpbExceptionMessenger.showExceptionMessage(t);
          }
     }
     private void alert(boolean ok, boolean skp) {
          try {
               String alarmplu = EpbCommonQueryUtility.getAppSetting(applicationHomeVariable, "ALARMPLU");
               // A success turns the field green except for type "E". A failure always turns it
               // red.
               if (ok) {
                    if (!"E".equals(EpbPosGlobal.epbPoslogic.epbPosMas.transType)) {
                         pluIdTextField.setBackground(Color.GREEN);
                    }
                    // Sounds play only when ALARMPLU is set and not "N".
                    if (alarmplu == null || "N".equals(alarmplu)) {
                    } else {
                         // skp suppresses only the success sound; the colour has already been set.
                         if (skp) {
                              return;
                         }
                         String norSound = EpbCommonQueryUtility.getSetting("NORSOUND");
                         // The sound setting must be longer than one character after trimming to
                         // be played.
                         if (norSound != null && norSound.trim().length() > 1) {
                              EpbApplicationUtility.playSound(norSound);
                         }
                    }
               } else {
                    pluIdTextField.setBackground(Color.RED);
                    if (alarmplu == null || "N".equals(alarmplu)) {
                    } else {
                         String errSound = EpbCommonQueryUtility.getSetting("ERRSOUND");
                         if (errSound != null && errSound.trim().length() > 1) {
                              EpbApplicationUtility.playSound(errSound);
                         }
                    }
               }
          } catch (Throwable t) {
               Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
               EpbExceptionMessenger.showExceptionMessage(t);
          }
     }
     private void doExit() {
          try {
               int listSize = EpbPosGlobal.epbPoslogic.epbPosLineList.size();
               // Confirmation is asked only when lines are still open. YES_OPTION and OK_OPTION
               // are both 0, so "Yes" proceeds.
               if (listSize > 0) {
                    EpMsg confirm = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), getAppCode(), this.getClass().getSimpleName(), "MSG_ID_49", "There are un-completed transactions, Exit?", null);
                    int option = EpbSimpleMessenger.showSimpleConfirmation(this, confirm.getMsg(), confirm.getMsgTitle(), JOptionPane.YES_NO_OPTION);
                    if (option != JOptionPane.OK_OPTION) {
                         return;
                    }
               }
               // The second screen is disposed only after this frame, and only when Secondscreen
               // is "Y".
               dispose();
               if ("Y".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingSecondscreen)) {
                    secondFrame.dispose();
               }
          } catch (Throwable t) {
               Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
               EpbExceptionMessenger.showExceptionMessage(t);
          }
     }

     private final ApplicationHomeVariable applicationHomeVariable = new ApplicationHomeVariable();
     private final JFrame secondFrame = new JFrame();
     public javax.swing.JTextField pluIdTextField;
     public javax.swing.JTextField vipIdTextField;
}
