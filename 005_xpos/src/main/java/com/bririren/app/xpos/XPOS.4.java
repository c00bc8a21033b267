package com.bririren.app.xpos;

import com.bririren.app.xpos.util.BarCodeScannerListener;
import com.bririren.app.xpos.util.EpbPosArith;
import com.bririren.app.xpos.util.EpbPosCommonUtility;
import com.bririren.app.xpos.util.EpbPosGlobal;
import com.bririren.app.xpos.util.EpbPosLogicEx;
import com.bririren.pst.entity.Customer;
import com.bririren.pst.entity.CustomerAddr;
import com.bririren.pst.entity.EpMsg;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbett.util.EpbCommonQueryUtility;
import com.solrolin.epbfrw.EpbApplication;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbmsg.EpbSimpleMessenger;
import com.solrolin.epbtls.EpbApplicationUtility;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.logging.Logger;
import javax.swing.JInternalFrame;
import javax.swing.JTextField;

/**
 * Internal POS frame. It receives scanner input and keeps the VIP fields on screen in step with
 * the shared state in EpbPosGlobal.epbPoslogic.
 */
public class XPOS extends JInternalFrame implements EpbApplication, BarCodeScannerListener {

   /****************************************************************************\
   * data (memory) related attributes                                           *
   \****************************************************************************/
   private boolean canView = true;

   /****************************************************************************\
   * object referances                                                          *
   \****************************************************************************/    
    private final ApplicationHomeVariable applicationHomeVariable = new ApplicationHomeVariable();

    public JTextField pointsTextField;
    public JTextField totalPointsTextField;
    public JTextField vipDiscTextField;
    public JTextField vipIdTextField;
    public JTextField vipNameTextField;

// <editor-fold defaultstate="collapsed" desc="Private Method: bringUpVipId()">
   private void bringUpVipId(boolean isSelected) {
      // Applies the id typed in vipIdTextField to the current document. isRefreshDoc is set only
      // once VIP or document state has been touched, and the finally block recalculates the
      // document only then.
      boolean isRefreshDoc	= false;
      boolean isValidVip	= true;

    	try {
    		// In mode "B" the id is looked up as a Customer. VIP and master fields are reset
    		// first, so a failed lookup leaves the document with no VIP.
    		if ("B".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.appSettingVipcust)) {
    			isRefreshDoc = true;
    			
        		EpbPosGlobal.epbPoslogic.epbPosVip.epbPosVipInit();
    			// In this mode the point coefficients are zero, while the other branch sets the
    			// master coefficient to ONE.
    			EpbPosGlobal.epbPoslogic.epbPosVip.cumPts = BigDecimal.ZERO;
        		EpbPosGlobal.epbPoslogic.epbPosVip.vipPointCoef = BigDecimal.ZERO;
                EpbPosGlobal.epbPoslogic.epbPosVip.vipBirthdayPointCoef = BigDecimal.ZERO;
    			
        	    EpbPosGlobal.epbPoslogic.epbPosMas.vipClassId = null;
        	    EpbPosGlobal.epbPoslogic.epbPosMas.vipClassName = null;
        	    // The discount falls back to the system default here, not to a value from the VIP
        	    // record.
        	    EpbPosGlobal.epbPoslogic.epbPosMas.vipDisc = EpbPosGlobal.epbPoslogic.epbPosSetting.sysSettingDefDiscNum;
        	    EpbPosGlobal.epbPoslogic.epbPosMas.vipPointCoef = BigDecimal.ZERO;
        	    EpbPosGlobal.epbPoslogic.epbPosMas.vipCardNo = null;
        	    EpbPosGlobal.epbPoslogic.epbPosMas.vipChristianName = null;
        	    	        	  
        	    EpbPosGlobal.epbPoslogic.epbPosMas.vipDiscAmt = BigDecimal.ZERO;

	         	EpbPosGlobal.epbPoslogic.epbPosMas.daddrName = "";
	         	EpbPosGlobal.epbPoslogic.epbPosMas.daddress1 = "";
	         	EpbPosGlobal.epbPoslogic.epbPosMas.daddress2 = "";
	         	EpbPosGlobal.epbPoslogic.epbPosMas.daddress3 = "";
	         	EpbPosGlobal.epbPoslogic.epbPosMas.daddress4 = "";
	         	EpbPosGlobal.epbPoslogic.epbPosMas.dcityId = "";
	         	EpbPosGlobal.epbPoslogic.epbPosMas.dstateId = "";
	         	EpbPosGlobal.epbPoslogic.epbPosMas.dcountryId = "";
	         	EpbPosGlobal.epbPoslogic.epbPosMas.dpostalcode = "";
	         	EpbPosGlobal.epbPoslogic.epbPosMas.dphone = "";
	         	EpbPosGlobal.epbPoslogic.epbPosMas.dfax = "";
	         	EpbPosGlobal.epbPoslogic.epbPosMas.dzoneId = "";
	         	EpbPosGlobal.epbPoslogic.epbPosMas.dattnTo = "";
				
				Customer customer = EpbPosLogicEx.getCustomer(vipIdTextField.getText());
				// An unknown customer clears only the VIP identity. The master fields keep the
				// blank values set above.
				if (customer == null) {
					EpbPosGlobal.epbPoslogic.epbPosVip.vipId = null;
					EpbPosGlobal.epbPoslogic.epbPosVip.name = null;
					EpbPosGlobal.epbPoslogic.epbPosVip.classId = null;
        	    	EpbPosGlobal.epbPoslogic.epbPosVip.reportType = null;
				} else {
	    			EpbPosGlobal.epbPoslogic.epbPosVip.vipId = customer.getCustId();
	    			EpbPosGlobal.epbPoslogic.epbPosVip.name = customer.getName();
	    			EpbPosGlobal.epbPoslogic.epbPosVip.classId = customer.getClassId();
        	    	EpbPosGlobal.epbPoslogic.epbPosVip.reportType = "";
        	    	EpbPosGlobal.epbPoslogic.epbPosVip.reportType = EpbPosLogicEx.getVipClassReportType(EpbPosGlobal.epbPoslogic.epbPosVip.classId);
					EpbPosGlobal.epbPoslogic.epbPosMas.vipID = EpbPosGlobal.epbPoslogic.epbPosVip.vipId;
		    		EpbPosGlobal.epbPoslogic.epbPosMas.vipName = EpbPosGlobal.epbPoslogic.epbPosVip.name;
                    EpbPosGlobal.epbPoslogic.epbPosMas.vipClassId = EpbPosGlobal.epbPoslogic.epbPosVip.classId;
		    		EpbPosGlobal.epbPoslogic.epbPosVip.specialNote = EpbPosCommonUtility.getCustomerSpecialNote(EpbPosGlobal.epbPoslogic.epbPosMas.vipID);
					
					// The delivery address is copied only when one exists. Otherwise the blanks
					// set above remain.
					CustomerAddr customerAddr = EpbCommonQueryUtility.getCustomerDeliveryAddresses(customer.getCustId(), EpbPosGlobal.epbPoslogic.epbPosSetting.orgId);
					if (customerAddr != null) {
		            	EpbPosGlobal.epbPoslogic.epbPosMas.daddrName		= customerAddr.getName();
		            	EpbPosGlobal.epbPoslogic.epbPosMas.daddress1		= customerAddr.getAddress1();
		            	EpbPosGlobal.epbPoslogic.epbPosMas.daddress2		= customerAddr.getAddress2();
		            	EpbPosGlobal.epbPoslogic.epbPosMas.daddress3		= customerAddr.getAddress3();
		            	EpbPosGlobal.epbPoslogic.epbPosMas.daddress4		= customerAddr.getAddress4();
		            	EpbPosGlobal.epbPoslogic.epbPosMas.dcityId		= customerAddr.getCityId();
		            	EpbPosGlobal.epbPoslogic.epbPosMas.dstateId		= customerAddr.getStateId();
		            	EpbPosGlobal.epbPoslogic.epbPosMas.dcountryId	= customerAddr.getCountryId();
		            	EpbPosGlobal.epbPoslogic.epbPosMas.dpostalcode	= customerAddr.getPostalcode();
		            	EpbPosGlobal.epbPoslogic.epbPosMas.dphone		= customerAddr.getPhone();
		            	EpbPosGlobal.epbPoslogic.epbPosMas.dfax			= customerAddr.getFax();
		            	EpbPosGlobal.epbPoslogic.epbPosMas.dzoneId		= customerAddr.getZoneId();
		            	EpbPosGlobal.epbPoslogic.epbPosMas.dattnTo		= customerAddr.getAttnTo();
					}
					EpbPosGlobal.epbPoslogic.setWizard(EpbPosGlobal.epbPoslogic.epbPosVip.specialNote);
				}
			} else {
				// A null master id counts as "". An empty field with no VIP on the document then
				// returns early without a refresh.
				final String oldVipId = EpbPosGlobal.epbPoslogic.epbPosMas.vipID == null ? "" : EpbPosGlobal.epbPoslogic.epbPosMas.vipID;
				
				// A return inside try still runs the finally block. The name and discount fields
				// are rewritten, but isRefreshDoc is false.
				if (oldVipId.equals(vipIdTextField.getText())) {
					return;
				}
				
				// Clearing the field resets the VIP to defaults. Execution does not return here,
				// so the empty id still goes through checkVip below.
				if (vipIdTextField.getText() == null || "".equals(vipIdTextField.getText())) {
					isRefreshDoc = true;
					
					EpbPosGlobal.epbPoslogic.epbPosVip.epbPosVipInit();
					
					EpbPosGlobal.epbPoslogic.epbPosMas.vipID = EpbPosGlobal.epbPoslogic.epbPosVip.vipId;
					EpbPosGlobal.epbPoslogic.epbPosMas.vipChristianName = EpbPosGlobal.epbPoslogic.epbPosVip.christianName;
					EpbPosGlobal.epbPoslogic.epbPosMas.vipClassId = EpbPosGlobal.epbPoslogic.epbPosVip.classId;
					EpbPosGlobal.epbPoslogic.epbPosMas.vipClassName = EpbPosGlobal.epbPoslogic.epbPosVip.className;
					EpbPosGlobal.epbPoslogic.epbPosMas.vipDisc = EpbPosGlobal.epbPoslogic.epbPosVip.vipDisc;
					EpbPosGlobal.epbPoslogic.epbPosMas.vipPointCoef = BigDecimal.ONE;
					EpbPosGlobal.epbPoslogic.epbPosVip.reportType = "";
					EpbPosGlobal.epbPoslogic.epbPosVip.reportType = EpbPosLogicEx.getVipClassReportType(EpbPosGlobal.epbPoslogic.epbPosMas.vipClassId);
					
					EpbPosGlobal.epbPoslogic.epbPosMas.daddrName		= EpbPosGlobal.epbPoslogic.epbPosVip.name;
					EpbPosGlobal.epbPoslogic.epbPosMas.daddress1		= EpbPosGlobal.epbPoslogic.epbPosVip.address1;
					EpbPosGlobal.epbPoslogic.epbPosMas.daddress2		= EpbPosGlobal.epbPoslogic.epbPosVip.address2;
					EpbPosGlobal.epbPoslogic.epbPosMas.daddress3		= EpbPosGlobal.epbPoslogic.epbPosVip.address3;
					EpbPosGlobal.epbPoslogic.epbPosMas.daddress4		= EpbPosGlobal.epbPoslogic.epbPosVip.address4;
					EpbPosGlobal.epbPoslogic.epbPosMas.dcityId		= EpbPosGlobal.epbPoslogic.epbPosVip.cityId;
					EpbPosGlobal.epbPoslogic.epbPosMas.dstateId		= EpbPosGlobal.epbPoslogic.epbPosVip.stateId;
					EpbPosGlobal.epbPoslogic.epbPosMas.dcountryId	= EpbPosGlobal.epbPoslogic.epbPosVip.countryId;
					EpbPosGlobal.epbPoslogic.epbPosMas.dpostalcode	= EpbPosGlobal.epbPoslogic.epbPosVip.postalcode;
					EpbPosGlobal.epbPoslogic.epbPosMas.dphone		= EpbPosGlobal.epbPoslogic.epbPosVip.vipPhone1;
					EpbPosGlobal.epbPoslogic.epbPosMas.dfax			= EpbPosGlobal.epbPoslogic.epbPosVip.fax;
					EpbPosGlobal.epbPoslogic.epbPosMas.dzoneId		= EpbPosGlobal.epbPoslogic.epbPosVip.zoneId;
					EpbPosGlobal.epbPoslogic.epbPosMas.dattnTo		= "";
					
					totalPointsTextField.setText("0");
				}
				
				String errCode = EpbPosLogicEx.checkVip(vipIdTextField.getText());
				// Any code other than "OK" stops here, but only "EXPIRED" shows a message.
				// isRefreshDoc stays true only if the field was just cleared.
				if (!"OK".equals(errCode)) {
					isValidVip = false;
	            	if ("EXPIRED".equals(errCode)) {
						final EpMsg epMsg = EpbCommonQueryUtility.getMessage(
								applicationHomeVariable.getHomeCharset(), 
								applicationHomeVariable.getHomeAppCode(), 
								XPOS.class.getSimpleName(), 
								"MSG_ID_72",
								"Vip expired!", null);
		        		EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg(), epMsg.getMsgTitle());
	            	}
					return;
				}
				
				isRefreshDoc = true;				
				// The typed id is kept before the field may be masked, so the related-information
				// lookup below gets the real id.
				final String oriVipId = vipIdTextField.getText();
				EpbPosGlobal.epbPoslogic.epbPosVip.getVip(vipIdTextField.getText());

				EpbPosGlobal.epbPoslogic.epbPosMas.vipID = EpbPosGlobal.epbPoslogic.epbPosVip.vipId;
		        EpbPosGlobal.epbPoslogic.epbPosMas.cumPts = EpbPosGlobal.epbPoslogic.epbPosVip.cumPts;
				
				// Character.equals treats a null encryptFlg as not encrypted, so the id stays
				// visible.
				if(new Character('Y').equals(EpbPosGlobal.epbPoslogic.epbPosVip.encryptFlg)){
		        	canView = false;
		        }else{
		        	canView = true;
		        }

				// When visible, the field holds vipId, so the next call with the same id matches
				// the master id and returns early.
				if(!canView)
					vipIdTextField.setText("******");
				else 
					vipIdTextField.setText(EpbPosGlobal.epbPoslogic.epbPosVip.vipId);
				
				EpbPosGlobal.epbPoslogic.epbPosMas.vipChristianName = EpbPosGlobal.epbPoslogic.epbPosVip.christianName;
				EpbPosGlobal.epbPoslogic.epbPosMas.vipClassId = EpbPosGlobal.epbPoslogic.epbPosVip.classId;
				EpbPosGlobal.epbPoslogic.epbPosMas.vipClassName = EpbPosGlobal.epbPoslogic.epbPosVip.className;
				EpbPosGlobal.epbPoslogic.epbPosMas.vipDisc = EpbPosGlobal.epbPoslogic.epbPosVip.vipDisc;
				EpbPosGlobal.epbPoslogic.epbPosMas.vipPointCoef = BigDecimal.ONE;
				// Blanking first means a failing lookup leaves "" rather than the previous VIP's
				// report type.
				EpbPosGlobal.epbPoslogic.epbPosVip.reportType = "";
				EpbPosGlobal.epbPoslogic.epbPosVip.reportType = EpbPosLogicEx.getVipClassReportType(EpbPosGlobal.epbPoslogic.epbPosMas.vipClassId);
				
				EpbPosGlobal.epbPoslogic.epbPosMas.daddrName		= EpbPosGlobal.epbPoslogic.epbPosVip.name;
				EpbPosGlobal.epbPoslogic.epbPosMas.daddress1		= EpbPosGlobal.epbPoslogic.epbPosVip.address1;
				EpbPosGlobal.epbPoslogic.epbPosMas.daddress2		= EpbPosGlobal.epbPoslogic.epbPosVip.address2;
				EpbPosGlobal.epbPoslogic.epbPosMas.daddress3		= EpbPosGlobal.epbPoslogic.epbPosVip.address3;
				EpbPosGlobal.epbPoslogic.epbPosMas.daddress4		= EpbPosGlobal.epbPoslogic.epbPosVip.address4;
				EpbPosGlobal.epbPoslogic.epbPosMas.dcityId			= EpbPosGlobal.epbPoslogic.epbPosVip.cityId;
				EpbPosGlobal.epbPoslogic.epbPosMas.dstateId			= EpbPosGlobal.epbPoslogic.epbPosVip.stateId;
				EpbPosGlobal.epbPoslogic.epbPosMas.dcountryId		= EpbPosGlobal.epbPoslogic.epbPosVip.countryId;
				EpbPosGlobal.epbPoslogic.epbPosMas.dpostalcode		= EpbPosGlobal.epbPoslogic.epbPosVip.postalcode;
				EpbPosGlobal.epbPoslogic.epbPosMas.dphone			= EpbPosGlobal.epbPoslogic.epbPosVip.vipPhone1;
				EpbPosGlobal.epbPoslogic.epbPosMas.dfax			= EpbPosGlobal.epbPoslogic.epbPosVip.fax;
				EpbPosGlobal.epbPoslogic.epbPosMas.dzoneId			= EpbPosGlobal.epbPoslogic.epbPosVip.zoneId;
				EpbPosGlobal.epbPoslogic.epbPosMas.dattnTo			= "";
				
				EpbPosGlobal.epbPoslogic.setWizard(EpbPosGlobal.epbPoslogic.epbPosVip.specialNote);
				// A null or non-numeric dobMonth or dobDay throws here. The empty catch then skips
				// the birthday step without an error message.
				try {
				   int month = Integer.valueOf(EpbPosGlobal.epbPoslogic.epbPosVip.dobMonth);
				   int day = Integer.valueOf(EpbPosGlobal.epbPoslogic.epbPosVip.dobDay);
				   
				   Calendar localTime = Calendar.getInstance();
				   // Calendar.MONTH is zero-based. On 5 March, y = 3 and z = 5, which matches
				   // dobMonth "3" and dobDay "5".
				   int y = localTime.get(Calendar.MONTH) + 1;
				   int z = localTime.get(Calendar.DAY_OF_MONTH);
				   
				   // birthday: recalculate totals and show the points
				   if (month == y && day == z) {
				      // Totals are recalculated before the points are read, so screenTotalPts
				      // reflects this VIP.
				      EpbPosGlobal.epbPoslogic.calDocumentMasTotal();
				      // For transaction types "E" and "J" the points are shown negated, so 12.50
				      // displays as -12.50.
				      if ("E".equals(EpbPosGlobal.epbPoslogic.epbPosMas.screenTransType) || "J".equals(EpbPosGlobal.epbPoslogic.epbPosMas.screenTransType)) {
				         pointsTextField.setText(EpbPosArith.setNumFormat(EpbPosGlobal.epbPoslogic.epbPosMas.screenTotalPts.multiply(new BigDecimal("-1")), 2)+"");
				      } else {
                         pointsTextField.setText(EpbPosArith.setNumFormat(EpbPosGlobal.epbPoslogic.epbPosMas.screenTotalPts, 2)+"");
				      }
				   }
				} catch (Exception e) {}
				
				EpbApplicationUtility.getRelatedInformationForVip(applicationHomeVariable, oriVipId, XPOS.this);
			}
			// Both branches reach this line. A null cumPts is shown as zero with two decimals.
			totalPointsTextField.setText(EpbPosGlobal.epbPoslogic.epbPosVip.cumPts == null ? EpbPosArith.setNumFormat(BigDecimal.ZERO, 2)+"" : EpbPosArith.setNumFormat(EpbPosGlobal.epbPoslogic.epbPosVip.cumPts, 2)+"");
		} catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
		} finally {
         // The finally block also runs after early returns and exceptions, so these fields always
         // mirror epbPosVip.
         vipNameTextField.setText(EpbPosGlobal.epbPoslogic.epbPosVip.name);
         // The discount is shown only when there is a non-empty VIP id and a discount. intValue
         // truncates, so 12.5 shows as "12%".
         vipDiscTextField.setText(EpbPosGlobal.epbPoslogic.epbPosVip.vipDisc != null && EpbPosGlobal.epbPoslogic.epbPosVip.vipId != null && !"".equals(EpbPosGlobal.epbPoslogic.epbPosVip.vipId) ? (EpbPosGlobal.epbPoslogic.epbPosVip.vipDisc.intValue()+"%") : "");
	      
	      if (isRefreshDoc) {
	      	// The refresh and the screen update happen only after state has changed, which avoids
	      	// recalculating on a repeated id.
	      	EpbPosLogicEx.refreshPosDoc(true);
	         setScreen(true);
	      }
		}
   }
// </editor-fold>

   /*******************************************************\
   * private void customizeUI()                            *
   \*******************************************************/
   private void customizeUI() {
   	// When posO2oVendor is "B", the VIP id and name cannot be typed in.
   	if ("B".equals(EpbPosGlobal.epbPoslogic.epbPosSetting.posO2oVendor)) {
        vipIdTextField.setEditable(false);
        vipNameTextField.setEditable(false);
   	}
   }

	/*******************************************************************************\
	 *
	 * void setScreen()
	 *
	 * set all screen components
	 *
	 \*******************************************************************************/
   private void setScreen() {
      // Same as setScreen(false).
      setScreen(false);
   }
    
}
