/*
 * Routes every reader operation through one static facade to one of two back-end reader classes,
 * chosen by comparing readerName with READER_NORDICID and READER_MOTOROLA; with any other name,
 * the routed calls throw "No Support Reader=" plus that name. When developFlg is true, connect,
 * setTxLevel and disconnect return at once. In that mode startRead instead starts a timer that
 * rebuilds a fixed demo tag map and passes it to the chosen back end's notifyListeners every 500
 * ms. Listeners are registered with whichever back end readerName names at call time, so set
 * readerName before adding listeners or connecting.
 */
package com.bririren.epbrfid;

import com.bririren.epbrfid.common.MachineInfo;
import com.bririren.epbrfid.common.RfidTagInfo;
import com.bririren.epbrfid.common.TxLevelInfo;
import com.bririren.epbrfid.motorola.MotorolaRfidReader;
import com.bririren.epbrfid.nordicid.NordicidRfidReader;
import com.bririren.epbrfid.rfidevent.RfidEvent;
import com.bririren.epbrfid.rfidevent.RfidEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class RfidReader {
	/**
	 * When true, no hardware call is made and reads are simulated by the timer from startTimer. It
	 * is read on each call, so changing it between startRead and stopRead changes which path
	 * stopRead takes.
	 */
	public static boolean developFlg=false;
	/**
	 * Must equal READER_NORDICID or READER_MOTOROLA for the routing methods to succeed; the
	 * default selects the READER_NORDICID back end.
	 */
	public static String readerName="NORDICID";
	
	/**
	 * Demo tag map keyed by tagId and shared by buildDemoData and the timer task. The same map
	 * object is passed to every RfidEvent the timer creates, and later ticks keep changing its
	 * entries.
	 */
	private static HashMap<String,RfidTagInfo> hashMapTag = new HashMap<String,RfidTagInfo>();

	public static final String READER_NORDICID = "NORDICID";
	public static final String READER_MOTOROLA = "MOTOROLA";

	/**
	 * Fills hashMapTag with demo tags only when it is empty (init true clears it first), then adds
	 * one to the readCount of every entry. The four blocks give 22 distinct keys: 11 with status
	 * "F" and 11 with "S". Each new entry is incremented once at creation and once by the final
	 * loop, so after startTimer's call every readCount is two above its starting value; each later
	 * tick adds one. Exceptions are printed, not rethrown.
	 */
	private static void buildDemoData(boolean init) {
		try {
			if (init) {
				hashMapTag.clear();
			}

			// Skipped on later ticks, so existing entries and their counts are kept.
			if (hashMapTag.size()<=0) {
				String tagId =null;
				String pluId = null;
				String stkId = null;
				String color =null;
				 String size = null;				
				 RfidTagInfo rfidTagInfo = null;
									
						tagId = "\u202DD37E6F96\u202C\u202D3C19B906\u202D62B28BD0\u202C000000X1";
						pluId = "MWTOECP9HXXBLX1";
						 stkId = "MWTOECP9HX1";
						 color ="X1";
						 size ="X1";
						rfidTagInfo = new RfidTagInfo();
												
						rfidTagInfo.tagId=tagId;
						rfidTagInfo.pluId=pluId;
						rfidTagInfo.stkId=stkId;
						rfidTagInfo.color=color;
						rfidTagInfo.size=size;
						rfidTagInfo.seqNo=1;
						rfidTagInfo.status="F";
						rfidTagInfo.message="Failure";
						rfidTagInfo.readCount = rfidTagInfo.readCount + 1;
						
						hashMapTag.put(rfidTagInfo.tagId, rfidTagInfo);

				// Adds ten failure tags whose stkId, color and size carry the index: i=3 gives
				// stkId XWTOECP9HZ3, color W3, size S3 and pluId XWTOECP9HZ3W3S3.
				for (int i = 0; i <10; i++) {
					//10 記錄
					tagId = "\u202DD37E6F96\u202C\u202D3C19B906\u202D62B28BD0\u202C000000D" + i;
					pluId = "XWTOECP9HZ"+i+"W" + i+"S"+i;
					 stkId = "XWTOECP9HZ"+i;
					 color ="W"+ i;
					 size ="S"+ i;
						rfidTagInfo = new RfidTagInfo();
												
						rfidTagInfo.tagId=tagId;
						rfidTagInfo.pluId=pluId;
						rfidTagInfo.stkId=stkId;
						rfidTagInfo.color=color;
						rfidTagInfo.size=size;
						rfidTagInfo.seqNo=1;
						rfidTagInfo.status="F";
						rfidTagInfo.message="Failure";
						rfidTagInfo.readCount = rfidTagInfo.readCount + 1;
						
						hashMapTag.put(rfidTagInfo.tagId, rfidTagInfo);					
				}
					
										
						tagId = "\u202DD37E6F96\u202C\u202D3C19B906\u202D62B28BD0\u202C0000004C";
						pluId = "MWTOECP9H09BLMM";
						stkId = "MWTOECP9H09";
						color = "BL";
						size = "MM";
						rfidTagInfo = new RfidTagInfo();
												
						rfidTagInfo.tagId=tagId;
						rfidTagInfo.pluId=pluId;
						rfidTagInfo.stkId=stkId;
						rfidTagInfo.color=color;
						rfidTagInfo.size=size;
						rfidTagInfo.seqNo=1;
						rfidTagInfo.status="S";
						rfidTagInfo.message="Success";
						rfidTagInfo.readCount = rfidTagInfo.readCount + 1;
						
						hashMapTag.put(rfidTagInfo.tagId, rfidTagInfo);

				// Ten success tags built the same way: i=2 gives stkId XWTOECP9H02, color B2, size
				// M2 and pluId XWTOECP9H02B2M2.
				for (int i = 0; i < 10; i++) {
					//10 記錄
					tagId = "\u202DD37E6F96\u202C\u202D3C19B906\u202D62B28BD0\u202C0000004" + i;
					pluId = "XWTOECP9H0"+i+"B" + i+"M"+i;
					stkId = "XWTOECP9H0"+i;
					color ="B"+ i;
					 size ="M"+ i;
						rfidTagInfo = new RfidTagInfo();
												
						rfidTagInfo.tagId=tagId;
						rfidTagInfo.pluId=pluId;
						rfidTagInfo.stkId=stkId;
						rfidTagInfo.color=color;
						rfidTagInfo.size=size;
						rfidTagInfo.seqNo=1;
						rfidTagInfo.status="S";
						rfidTagInfo.message="Success";
						rfidTagInfo.readCount = rfidTagInfo.readCount + 1;
						
						hashMapTag.put(rfidTagInfo.tagId, rfidTagInfo);					
				}
								
			}

			// Runs on every call, including the first, so the counts mimic repeated reads of the
			// same tags.
			for (RfidTagInfo rfidTagInfo : hashMapTag.values()) {
				rfidTagInfo.readCount = rfidTagInfo.readCount + 1;
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Holds the simulation timer between startTimer and stopRead or dispose; null before any
	 * simulation starts and after it is cancelled.
	 */
	private static Timer timer=null;
	/**
	 * Resets the demo map, then schedules a task that on each run updates the map and sends it in
	 * an RfidEvent to the notifyListeners of the back end readerName names. The event's source is
	 * the task itself. If readerName matches neither constant, the event is built but reaches no
	 * one.
	 */
	private static void startTimer() {

		buildDemoData(true);
		
		TimerTask task = new TimerTask() {
		@Override
		public void run() {
			buildDemoData(false);
			
			RfidEvent event = new RfidEvent(this,hashMapTag);
			if (READER_NORDICID.equals(readerName)) {
				NordicidRfidReader.notifyListeners(event);
			}else if (READER_MOTOROLA.equals(readerName)) {
				MotorolaRfidReader.notifyListeners(event);
			}
		}
	};
	
	// java.util.Timer runs the task on its own background thread, so listeners are called off the
	// thread that called startRead.
	timer = new Timer();
	long delay = 0;
	// Fixed-rate scheduling with no initial delay: the first run is immediate, then one every 500
	// ms.
	long intevalPeriod = 500; //Read FR 0.5 sec
	// schedules the task to be run in an interval 
	timer.scheduleAtFixedRate(task, delay,	intevalPeriod);
	}
	
	/**
	 * Adds the listener to the back end readerName selects at this moment; errors are printed and
	 * rethrown.
	 */
	public static void addRfidEventListener(RfidEventListener listener) throws Exception {
		try {
			if (READER_NORDICID.equals(readerName)) {
				NordicidRfidReader.addRfidEventListener(listener);
			}else if (READER_MOTOROLA.equals(readerName)) {
				MotorolaRfidReader.addRfidEventListener(listener);
			}else {			
				throw new Exception("No Support Reader="+readerName);
			}					

		} catch (Exception ex) {
			ex.printStackTrace();
			throw ex;
		}
	}
	
	/**
	 * The call goes only to the back end readerName names now, so it must be the same value that
	 * was in effect when the listener was added.
	 */
	public static void removeRfidEventListener(RfidEventListener listener)	throws Exception {
		try {
			if (READER_NORDICID.equals(readerName)) {
				NordicidRfidReader.removeRfidEventListener(listener);
			}else if (READER_MOTOROLA.equals(readerName)) {
				MotorolaRfidReader.removeRfidEventListener(listener);
			}else {			
				throw new Exception("No Support Reader="+readerName);
			}					
			

		} catch (Exception ex) {
			ex.printStackTrace();
			throw ex;
		}
	}
	
	public static void removeAllRfidEventListener() throws Exception {
		try {
			if (READER_NORDICID.equals(readerName)) {
				NordicidRfidReader.removeAllRfidEventListener();
			}else if (READER_MOTOROLA.equals(readerName)) {
				MotorolaRfidReader.removeAllRfidEventListener();
			}else {			
				throw new Exception("No Support Reader="+readerName);
			}					

		} catch (Exception ex) {
			ex.printStackTrace();
			throw ex;
		}
	}
			
	
	/**
	 * In develop mode port and baudrate are ignored; otherwise both go unchanged to the chosen
	 * back end.
	 */
	public static void connect(String port, int baudrate) throws Exception {
		try {
			if (developFlg){
			return ;
			}
			
			if (READER_NORDICID.equals(readerName)) {
				NordicidRfidReader.connect(port, baudrate);
			}else if (READER_MOTOROLA.equals(readerName)) {
				MotorolaRfidReader.connect(port, baudrate);
			}else {			
				throw new Exception("No Support Reader="+readerName);
			}					

		} catch (Exception ex) {
			ex.printStackTrace();
			throw ex;
		}
	}

	/**
	 * Returns a new list with two fixed entries, one per supported reader constant, regardless of
	 * readerName or developFlg.
	 */
	public static List<MachineInfo> getMachineList() throws Exception {
		List<MachineInfo> machineInfoList =new ArrayList<MachineInfo>();
		MachineInfo machineInfo = new MachineInfo(READER_NORDICID,"Nordic Id Sampo");
		machineInfoList.add(machineInfo);
	
		machineInfo = new MachineInfo(READER_MOTOROLA,"Motorola");
		machineInfoList.add(machineInfo);
		
		return machineInfoList;
	}
	
	/**
	 * The READER_NORDICID back end supplies its levels, while READER_MOTOROLA gets a new empty
	 * list. Unlike the other routers, this one also runs in develop mode and has no
	 * print-and-rethrow wrapper.
	 */
	public static List<TxLevelInfo> getTxLevelList() throws Exception {
		List<TxLevelInfo> txLevelList = new ArrayList<TxLevelInfo>();
		if (READER_NORDICID.equals(readerName)) {
			return NordicidRfidReader.getTxLevelList();
		}else if (READER_MOTOROLA.equals(readerName)) {
			return txLevelList;//目前Motorola 不需要
		}else {			
			throw new Exception("No Support Reader="+readerName);
		}					
	}
	
	/**
	 * Ignored in develop mode and for READER_MOTOROLA; only the READER_NORDICID back end receives
	 * the level.
	 */
	public static void setTxLevel(int txLevel) throws Exception {
		try {
			if (developFlg){
			return ;
			}
			
			if (READER_NORDICID.equals(readerName)) {
				NordicidRfidReader.setTxLevel(txLevel);
			}else if (READER_MOTOROLA.equals(readerName)) {
				//目前Motorola 不需要
			}else {			
				throw new Exception("No Support Reader="+readerName);
			}					

		} catch (Exception ex) {
			ex.printStackTrace();
			throw ex;
		}
	}
				
	
	/**
	 * In develop mode, starts the simulation timer instead of a back-end read; each call resets
	 * the demo map and stores a new Timer in timer.
	 */
	public static void startRead() throws Exception {
		try {
			if (developFlg){
				startTimer();
				
			return ;
			}
			
			if (READER_NORDICID.equals(readerName)) {
				NordicidRfidReader.startRead();
			}else if (READER_MOTOROLA.equals(readerName)) {
				MotorolaRfidReader.startRead();
			}else {			
				throw new Exception("No Support Reader="+readerName);
			}	
			

		} catch (Exception ex) {
			ex.printStackTrace();
			throw ex;
		}
	}

	/**
	 * Unlike startRead, failures here, including an unknown readerName, are only printed and not
	 * rethrown.
	 */
	public static void stopRead() {
		try {
			// Stops the simulated reads and clears timer, so dispose will not cancel it again.
			if (developFlg){
				timer.cancel();
				timer=null;
			return ;
			}
			
			 if (READER_NORDICID.equals(readerName)) {
				NordicidRfidReader.stopRead();
			}else if (READER_MOTOROLA.equals(readerName)) {
				MotorolaRfidReader.stopRead();
			}else {			
				throw new Exception("No Support Reader="+readerName);
			}					
			

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	
	/**
	 * Failures, including an unknown readerName, are printed and swallowed.
	 */
	public static void disconnect() {
		try {
			if (developFlg){
			return ;
			}
			
			if (READER_NORDICID.equals(readerName)) {
				NordicidRfidReader.disconnect();
			}else if (READER_MOTOROLA.equals(readerName)) {
				MotorolaRfidReader.disconnect();
			}else {			
				throw new Exception("No Support Reader="+readerName);
			}					
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Cancels any simulation timer first, whatever developFlg is. It then releases the back end
	 * only outside develop mode; errors are printed, not thrown.
	 */
	public static void dispose() {
		try {
			if (timer!=null) {
				timer.cancel();
				timer=null;
			}			
			
			if (developFlg){
			return ;
			}
			if (READER_NORDICID.equals(readerName)) {
				NordicidRfidReader.dispose();
			}else if (READER_MOTOROLA.equals(readerName)) {
				MotorolaRfidReader.dispose();
			}else {			
				throw new Exception("No Support Reader="+readerName);
			}					

			
		} catch (Exception ex) {
			ex.printStackTrace();			
		}
	}

	
}
