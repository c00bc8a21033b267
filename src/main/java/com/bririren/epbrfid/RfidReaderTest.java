/*
 * Runs a manual read from start to finish: selects the READER_MOTOROLA back end, registers an
 * instance of this class as listener, connects and reads for 15 seconds while each event's tags
 * are printed. It then stops, disconnects, removes all listeners and disposes.
 */
package com.bririren.epbrfid;

import com.bririren.epbrfid.common.RfidTagInfo;
import com.bririren.epbrfid.rfidevent.RfidEvent;
import com.bririren.epbrfid.rfidevent.RfidEventListener;

import java.util.HashMap;

public class RfidReaderTest implements  RfidEventListener{

	@Override
	public void rfidReadEvent(RfidEvent event) {
		HashMap<String,RfidTagInfo> hashMapTag = event.getHashMapTag();
		System.out.println("--------------------------------------------------------");
		System.out.println("hashMapTag size="+hashMapTag.size());
		if (hashMapTag!=null) {
			for (RfidTagInfo rfidTagInfo : hashMapTag.values()) {
				System.out.println(rfidTagInfo.readCount+" / "+rfidTagInfo.tagId+" PLU="+rfidTagInfo.pluId+" STK_ID="+rfidTagInfo.stkId+" Color="+rfidTagInfo.color+" Size="+rfidTagInfo.size+" seqNo="+rfidTagInfo.seqNo+" / "+rfidTagInfo.status+" "+rfidTagInfo.message);
			}
		}
	}

	public static void main(String[] args) {
		try {

			RfidReaderTest rfidListenerTest =new RfidReaderTest();
			
			// Must come before addRfidEventListener and connect, because each routes by the
			// current readerName.
			RfidReader.readerName = RfidReader.READER_MOTOROLA;
			// Motorola: IP address and port number; NordicId: COM port
			String param1="192.168.2.14";
			int param2 = 5084;

		    RfidReader.addRfidEventListener(rfidListenerTest);
			
			System.out.println("connect()");
			RfidReader.connect(param1, param2);
			
			System.out.println("startRead()");
			RfidReader.startRead();
			
			System.out.println("sleep 15000");
			// The main thread only waits here; rfidReadEvent prints the tags as the back end
			// delivers events.
			Thread.sleep(15000);
			
			System.out.println("stopRead()");
			RfidReader.stopRead();

			// Shutdown reverses startup: disconnect, then drop all listeners, then dispose.
			RfidReader.disconnect();
			
			RfidReader.removeAllRfidEventListener();
			
			RfidReader.dispose();
			System.out.println("End");
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

}
