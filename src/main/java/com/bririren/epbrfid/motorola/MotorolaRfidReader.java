/*
 * Wraps a networked RFID reader from the api3 library in one static controller that all callers
 * share. connect builds the reader, the trigger settings and the filter objects once, opens the
 * connection and registers apiListener for reader events. startRead purges the reader's buffer and
 * starts an inventory. Each read callback drains up to 100 tags into hashMapTag, decoding new IDs
 * and counting repeat reads, and after 20 counted callbacks it hands the map to the registered
 * RfidEventListeners. connect must run before startRead, stopRead, the writes and disconnect, and
 * dispose resets the state so the next connect rebuilds everything.
 */
package com.bririren.epbrfid.motorola;

import com.bririren.epbrfid.common.RfidDecode;
import com.bririren.epbrfid.common.RfidLogger;
import com.bririren.epbrfid.common.RfidTagInfo;
import com.bririren.epbrfid.rfidevent.RfidEvent;
import com.bririren.epbrfid.rfidevent.RfidEventListener;
import com.garnera.rfid.api3.AccessFilter;
import com.garnera.rfid.api3.AntennaInfo;
import com.garnera.rfid.api3.InvalidUsageException;
import com.garnera.rfid.api3.MEMORY_BANK;
import com.garnera.rfid.api3.OperationFailureException;
import com.garnera.rfid.api3.PostFilter;
import com.garnera.rfid.api3.PreFilters;
import com.garnera.rfid.api3.RFIDReader;
import com.garnera.rfid.api3.RfidEventsListener;
import com.garnera.rfid.api3.RfidReadEvents;
import com.garnera.rfid.api3.RfidStatusEvents;
import com.garnera.rfid.api3.START_TRIGGER_TYPE;
import com.garnera.rfid.api3.STOP_TRIGGER_TYPE;
import com.garnera.rfid.api3.TAG_EVENT_REPORT_TRIGGER;
import com.garnera.rfid.api3.TagAccess;
import com.garnera.rfid.api3.TagData;
import com.garnera.rfid.api3.TriggerInfo;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public class MotorolaRfidReader
{
	/**
	 * Maps each tag ID to its decoded info and read count. It fills across inventories until
	 * dispose clears it, and the read callback locks on it while updating.
	 */
	public static HashMap<String, RfidTagInfo> hashMapTag = new HashMap();
	/**
	 * Created on the first add; it holds RfidEventListener objects, and dispose sets it back to
	 * null.
	 */
	private static Collection listeners;
	/**
	 * Counts read callbacks since listeners were last notified; it only advances while listeners
	 * is non-null.
	 */
	private static int eventCount = 0;
	private static RFIDReader myReader = null;
	public static AccessFilter accessFilter = null;
	/**
	 * startRead passes postFilter to the inventory only when isPostFilterSet is true.
	 */
	public static boolean isAccessFilterSet = false;
	public static PostFilter postFilter = null;
	public static boolean isPostFilterSet = false;
	public static AntennaInfo antennaInfo = null;
	public static PreFilters preFilters = null;
	public static PreFilters.PreFilter preFilter1 = null;
	public static PreFilters.PreFilter preFilter2 = null;
	public static String preFilterTagPattern1 = null;
	public static String preFilterTagPattern2 = null;
	public static TriggerInfo triggerInfo = null;

	public MotorolaRfidReader()
	{
	}

	/**
	 * Because the set is a HashSet, adding an equal listener twice registers it once.
	 */
	public static void addRfidEventListener(RfidEventListener listener)
	{
		if (listeners == null)
	    {
	      listeners = new HashSet();
	    }
	    listeners.add(listener);
	}

	public static void removeRfidEventListener(RfidEventListener listener)
	{
		if (listeners != null) {
				listeners.remove(listener);
		    }
	}

	public static void removeAllRfidEventListener()
	{
		if (listeners != null) {
				listeners.clear();
	    }
	}

	/**
	 * Called from apiListener, so listeners run on the reader's event thread; the HashSet gives no
	 * fixed call order.
	 */
	public static void notifyListeners(RfidEvent event)
	{
		if (listeners != null) {
				Iterator iter = listeners.iterator();
				int i = 0;
				while (iter.hasNext()) {
	        RfidEventListener listener = (RfidEventListener)iter.next();
	        listener.rfidReadEvent(event);
		    }
		}
	}

	/**
	 * Vendor exceptions are rethrown as plain Exceptions that carry only the vendor message.
	 */
	public static boolean connect(String hostName, int port)throws Exception
	{
		try
		{
			// The objects are built only while myReader is null, so a later connect keeps the
			// existing triggers and filters and only changes host and port.
			if (myReader == null)
		    {
				myReader = new RFIDReader();
				accessFilter = new AccessFilter();
				postFilter = new PostFilter();
				antennaInfo = new AntennaInfo();
				preFilters = new PreFilters();
				preFilter1 = new PreFilters.PreFilter(preFilters);
				preFilter2 = new PreFilters.PreFilter(preFilters);

				triggerInfo = new TriggerInfo();

				// Immediate start and stop triggers make perform begin reading at once and keep
				// reading until stopRead.
				triggerInfo.StartTrigger.setTriggerType(START_TRIGGER_TYPE.START_TRIGGER_TYPE_IMMEDIATE);

				triggerInfo.StopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_IMMEDIATE);

				// New, invisible and back-to-visibility tag reports are moderated, each with a 500
				// ms timeout.
				triggerInfo.TagEventReportInfo.setReportNewTagEvent(TAG_EVENT_REPORT_TRIGGER.MODERATED);
				triggerInfo.TagEventReportInfo.setNewTagEventModeratedTimeoutMilliseconds((short)500);

				triggerInfo.TagEventReportInfo.setReportTagInvisibleEvent(TAG_EVENT_REPORT_TRIGGER.MODERATED);
				triggerInfo.TagEventReportInfo.setTagInvisibleEventModeratedTimeoutMilliseconds((short)500);

				triggerInfo.TagEventReportInfo.setReportTagBackToVisibilityEvent(TAG_EVENT_REPORT_TRIGGER.MODERATED);
				triggerInfo.TagEventReportInfo.setTagBackToVisibilityModeratedTimeoutMilliseconds((short)500);

				triggerInfo.setTagReportTrigger(1);
		    }
			myReader.setHostName(hostName);
			myReader.setPort(port);
			myReader.connect();

			myReader.Events.setInventoryStartEvent(true);
			myReader.Events.setInventoryStopEvent(true);
			myReader.Events.setAccessStartEvent(true);
			myReader.Events.setAccessStopEvent(true);
			myReader.Events.setAntennaEvent(true);
			myReader.Events.setGPIEvent(true);
			myReader.Events.setBufferFullEvent(true);
			myReader.Events.setBufferFullWarningEvent(true);
			myReader.Events.setReaderDisconnectEvent(true);
			myReader.Events.setReaderExceptionEvent(true);
			myReader.Events.setTagReadEvent(true);
			myReader.Events.setAttachTagDataWithReadEvent(false);
			myReader.Events.setTemperatureAlarmEvent(true);
			// Without this registration eventReadNotify never runs and hashMapTag stays empty.
			myReader.Events.addEventsListener(apiListener);

			return true;
			} catch (InvalidUsageException ex) {
				throw new Exception(ex.getVendorMessage());
			} catch (OperationFailureException ex) {
				throw new Exception(ex.getVendorMessage());
			} catch (Exception ex) {
				throw ex;
		    }
	}

	/**
	 * Replaces the EPC of the tag whose ID is targetTagEpc with newTagEpc, which is hex text
	 * turned into bytes. No access filter is passed.
	 */
	public static boolean writeTagEpc(String targetTagEpc, String newTagEpc)throws Exception
	{
		try {
		  byte[] writeData = hexStringToByteArray(newTagEpc);

		  TagAccess tagAccess = new TagAccess();
		  TagAccess.WriteSpecificFieldAccessParams writeSpecificFieldAccessParams = new TagAccess.WriteSpecificFieldAccessParams(tagAccess);

		  writeSpecificFieldAccessParams.setWriteData(writeData);
		  writeSpecificFieldAccessParams.setWriteDataLength(writeData.length);

		  myReader.Actions.TagAccess.writeTagIDWait(targetTagEpc, writeSpecificFieldAccessParams, null);

		  return true;
	    } catch (Exception ex) {
	      throw ex;
	    }
	}

	/**
	 * Writes userTag's hex bytes into the user memory bank, code 3 in writeTag, of the tag with
	 * EPC targetTagEpc.
	 */
	public static boolean writeTagUser(String targetTagEpc, String userTag)throws Exception
	{
		try {
			return writeTag(3, targetTagEpc, userTag);
	    } catch (Exception ex) {
	      throw ex;
	    }
	}

	private static boolean writeTag(int tagType, String targetTagEpc, String dataTag) throws Exception
	{
		try
		{
			TagAccess tagAccess = new TagAccess();
			TagAccess.WriteAccessParams writeAccessParams = new TagAccess.WriteAccessParams(tagAccess);
			// tagType: 0 = reserved, 1 = EPC, 2 = TID, 3 = user memory bank
			MEMORY_BANK memBank = MEMORY_BANK.MEMORY_BANK_EPC;
			// Any tagType outside 0 to 3 falls through and leaves the EPC bank chosen.
			switch (tagType) {
				case 1:
					memBank = MEMORY_BANK.MEMORY_BANK_EPC;
					break;
				case 2:
					memBank = MEMORY_BANK.MEMORY_BANK_TID;
					break;
				case 3:
					memBank = MEMORY_BANK.MEMORY_BANK_USER;
					break;
				case 0:
					memBank = MEMORY_BANK.MEMORY_BANK_RESERVED;
					break;
			}

			writeAccessParams.setMemoryBank(memBank);
			byte[] writeData = hexStringToByteArray(dataTag);
			writeAccessParams.setWriteData(writeData);
			writeAccessParams.setWriteDataLength(writeData.length);
			// The data is written at the start of the bank with access password 0; writeWait
			// blocks until the write finishes.
			writeAccessParams.setByteOffset(0);
			writeAccessParams.setAccessPassword(Long.parseLong("0", 16));
			myReader.Actions.TagAccess.writeWait(targetTagEpc, writeAccessParams, null);

			return true;
		} catch (InvalidUsageException ex) {
			throw new Exception(ex.getVendorMessage());
		} catch (OperationFailureException ex) {
			throw new Exception(ex.getVendorMessage());
	    } catch (Exception ex) {
			throw ex;
	    }
	}

	/**
	 * Vendor failures are dropped without logging, and connect must have run first because
	 * myReader is used directly.
	 */
	public static void disconnect()
	{
		try
		{
			myReader.disconnect();
		} catch (InvalidUsageException ex) {
		} catch (OperationFailureException ex) {
	    }
	}

	/**
	 * Each step has its own try, so a failed reader Dispose still lets the tag map and listeners
	 * be cleared.
	 */
	public static void dispose()
	{
		try {
			if (myReader != null) {
				try {
					myReader.Dispose(); } catch (Exception localException) {
				}
				// Setting myReader to null makes the next connect create a new reader and new
				// trigger settings.
				myReader = null;
			}
			if (hashMapTag != null) {
				try {
					synchronized (hashMapTag) { hashMapTag.clear(); } } catch (Exception localException1) {
				}
			}
			if (listeners != null) {
				try {
					listeners.clear(); } catch (Exception localException2) {
				}
				listeners = null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
	    }
	}

	/**
	 * Requires connect, because antennaInfo and triggerInfo are null until then.
	 */
	public static void startRead() throws Exception
	{
		try
		{
			PostFilter myPostFilter = null;
			AntennaInfo myAntennInfo = null;
			AccessFilter myAccessFilter = null;
			// A null antenna ID array means no antenna selection, so the inventory uses the
			// reader's default antennas.
			if (antennaInfo.getAntennaID() != null) {
				myAntennInfo = antennaInfo;
			}
			if (isPostFilterSet) {
				myPostFilter = postFilter;
			}
			if (isAccessFilterSet) {
				myAccessFilter = accessFilter;
			}

			// Purging first drops tags buffered by the reader from an earlier run, but hashMapTag
			// itself is not cleared.
			myReader.Actions.purgeTags();
			myReader.Actions.Inventory.perform(myPostFilter, triggerInfo, myAntennInfo);
		} catch (InvalidUsageException ex) {
			throw new Exception(ex.getVendorMessage());
		} catch (OperationFailureException ex) {
			throw new Exception(ex.getVendorMessage());
	    }
	}

	/**
	 * Failures are only logged, so callers get no signal that the stop failed.
	 */
	public static void stopRead()
	{
		try
		{
			myReader.Actions.Inventory.stop();
		} catch (InvalidUsageException ex) {
			RfidLogger.log(ex.getVendorMessage());
		} catch (OperationFailureException ex) {
			RfidLogger.log(ex.getVendorMessage());
	    }
	}

	/**
	 * Two hex digits make one byte, high digit first: "0A3F" gives {0x0A, 0x3F}. An odd-length
	 * string throws StringIndexOutOfBoundsException on the last charAt.
	 */
	public static byte[] hexStringToByteArray(String s)
	{
		int len = s.length();
		byte[] data = new byte[len / 2];
		for (int i = 0; i < len; i += 2) {
				data[(i / 2)] = ((byte)((Character.digit(s.charAt(i), 16) << 4) + Character.digit(s.charAt(i + 1), 16)));
		}
		return data;
	}

	public static String byteArrayToHexString(byte[] b)
	{
		StringBuffer sb = new StringBuffer(b.length * 2);
		for (int i = 0; i < b.length; i++) {
			// Masking with 0xFF turns a negative byte into 0 to 255, so (byte)-1 becomes "FF"
			// rather than "ffffffff".
			int v = b[i] & 0xFF;
			// Pads single-digit values, so 5 gives "05" and every byte takes two characters.
			if (v < 16) {
				sb.append('0');
			}
			sb.append(Integer.toHexString(v));
		}
		return sb.toString().toUpperCase();
	}

	private static RfidEventsListener apiListener = new RfidEventsListener()
	{
		public void eventReadNotify(RfidReadEvents rre)
		{
			try
			{
				System.out.println("hashMapTag.size() = " + String.valueOf(MotorolaRfidReader.hashMapTag.size()));
				// Fetches at most 100 buffered tags per callback, and tags left over wait for
				// later callbacks.
				TagData[] myTags = MotorolaRfidReader.myReader.Actions.getReadTags(100);
				if (myTags != null) synchronized (MotorolaRfidReader.hashMapTag) {
					System.out.println("myTags.length = " + String.valueOf(myTags.length));
					for (int index = 0; index < myTags.length; index++) {
						TagData tag = myTags[index];
						tag.getTagID();
						RfidTagInfo rfidTagInfo = (RfidTagInfo)MotorolaRfidReader.hashMapTag.get(tag.getTagID());
						if (rfidTagInfo == null) {
							// A tag seen for the first time is decoded from its ID once; later
							// reads only raise its readCount.
							rfidTagInfo = RfidDecode.decode(tag.getTagID());
							rfidTagInfo.readCount += 1L;
							MotorolaRfidReader.hashMapTag.put(tag.getTagID(), rfidTagInfo);
					  } else {
						  rfidTagInfo.readCount += 1L;
					    } }
				}
				// Listeners are notified only on every 20th read event
				if (MotorolaRfidReader.listeners != null) {
					MotorolaRfidReader.eventCount += 1;
					if (MotorolaRfidReader.eventCount >= 20) {
						MotorolaRfidReader.eventCount = 0;
						// The event carries the live hashMapTag, which later callbacks keep
						// changing.
						RfidEvent event = new RfidEvent(this, MotorolaRfidReader.hashMapTag);

						MotorolaRfidReader.notifyListeners(event);
					}
				}
			} catch (Exception ex) {
				// Exceptions are logged and not rethrown, so one failed callback does not stop
				// later read events.
				RfidLogger.log(ex.toString());
			}
		}

		// Status events such as disconnect and buffer-full, enabled in connect, are ignored here.
		public void eventStatusNotify(RfidStatusEvents rse)
		{
		}
	};
}
