/*
 * Wraps a serial Nordic ID reader in one static set of state shared by all callers: a NurApi
 * handle, a tag map keyed by EPC hex string, and a set of listeners. Call connect first, then
 * startRead; stream events from the reader fill the tag map and hand it to listeners. stopRead,
 * disconnect and dispose wind this down, and dispose also drops every listener.
 */
package com.bririren.epbrfid.nordicid;

import com.bririren.epbrfid.common.RfidDecode;
import com.bririren.epbrfid.common.RfidLogger;
import com.bririren.epbrfid.common.RfidTagInfo;
import com.bririren.epbrfid.common.TxLevelInfo;
import com.bririren.epbrfid.rfidevent.RfidEvent;
import com.bririren.epbrfid.rfidevent.RfidEventListener;
import com.nordicid.nurapi.NurApi;
import com.nordicid.nurapi.NurApiListener;
import com.nordicid.nurapi.NurApiSerialTransport;
import com.nordicid.nurapi.NurApiTransport;
import com.nordicid.nurapi.NurEventAutotune;
import com.nordicid.nurapi.NurEventClientInfo;
import com.nordicid.nurapi.NurEventDeviceInfo;
import com.nordicid.nurapi.NurEventEpcEnum;
import com.nordicid.nurapi.NurEventFrequencyHop;
import com.nordicid.nurapi.NurEventIOChange;
import com.nordicid.nurapi.NurEventInventory;
import com.nordicid.nurapi.NurEventNxpAlarm;
import com.nordicid.nurapi.NurEventProgrammingProgress;
import com.nordicid.nurapi.NurEventTagTrackingChange;
import com.nordicid.nurapi.NurEventTagTrackingData;
import com.nordicid.nurapi.NurEventTraceTag;
import com.nordicid.nurapi.NurEventTriggeredRead;
import com.nordicid.nurapi.NurTag;
import com.nordicid.nurapi.NurTagStorage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class NordicidRfidReader
{
	/**
	 * Filled by inventoryStreamEvent and emptied by startRead and dispose; both sides lock this
	 * map.
	 */
	private static HashMap<String, RfidTagInfo> hashMapTag = new HashMap<String, RfidTagInfo>();
	/**
	 * Is never reset, so the count carries across stream events and read sessions.
	 */
	private static int eventCount = 0;
	/**
	 * Is a HashSet, so adding a listener twice keeps one entry; dispose sets this back to null and
	 * the next add creates a new set.
	 */
	private static Collection listeners = null;
	/**
	 * Stays null until connect succeeds; every method that uses it without a null check needs
	 * connect first.
	 */
	private static NurApi nurApi = null;

	public static void addRfidEventListener(RfidEventListener listener)
	{
		if(listeners == null)
		{
			listeners = new HashSet();
		}
		listeners.add(listener);
	}

	public static void removeRfidEventListener(RfidEventListener listener)
	{
		if(listeners != null)
		{
			listeners.remove(listener);
		}
	}

	public static void removeAllRfidEventListener()
	{
		if(listeners != null)
		{
			listeners.clear();
		}
	}

	/**
	 * Listeners are called on the caller's thread in set order; from the stream handler this
	 * happens while the storage and tag-map locks are held.
	 */
	public static void notifyListeners(RfidEvent event)
	{
		if (listeners != null)
		{
			Iterator iter = listeners.iterator();
			while (iter.hasNext())
			{
				RfidEventListener listener = (RfidEventListener) iter.next();
				listener.rfidReadEvent(event);
			}
		}
	}

	public static void connect(String port, int baudrate) throws Exception
	{

		try
		{
			// An existing handle is reused with a new transport, so the listener is attached only
			// once.
			if (nurApi == null)
			{
				nurApi  = new NurApi();

				// Enable NurApi internal logging to stdout.
				nurApi.setLogToStdout(true);

				nurApi.setListener(apiListener);
			}

			NurApiTransport nurApiTransport = new NurApiSerialTransport(port, baudrate);
			
			nurApi.setTransport(nurApiTransport);

			nurApi.connect();

			//
			// Clear old inventory contents
			//
			nurApi.clearIdBuffer(true);
		}
		catch (Exception ex)
		{
			// On any failure the handle is disposed and cleared so the next connect starts from a
			// new NurApi; a dispose error is ignored and the first exception is rethrown.
			try
			{
				nurApi.dispose();
			}
			catch (Exception exx){}
			nurApi = null;
			throw ex;
		}
	}

	/**
	 * Builds a fixed list of 20 entries, index 0 at 500mW down to index 19 at 6mW; each step is
	 * about 1 dB lower, e.g. 500mW times 0.794 is about 398mW.
	 */
	public static List<TxLevelInfo> getTxLevelList() throws Exception
	{
		List<TxLevelInfo> txLevelList = new ArrayList<TxLevelInfo>();
		TxLevelInfo txLevelInfo = new TxLevelInfo(0, "500mW");
		txLevelList.add(txLevelInfo);

		txLevelInfo = new TxLevelInfo(1, "398mW");
		txLevelList.add(txLevelInfo);

		txLevelInfo = new TxLevelInfo(2, "316mW");
		txLevelList.add(txLevelInfo);

		txLevelInfo = new TxLevelInfo(3, "251mW");
		txLevelList.add(txLevelInfo);

		txLevelInfo = new TxLevelInfo(4, "200mW");
		txLevelList.add(txLevelInfo);

		txLevelInfo = new TxLevelInfo(5, "158mW");
		txLevelList.add(txLevelInfo);

		txLevelInfo = new TxLevelInfo(6, "126mW");
		txLevelList.add(txLevelInfo);

		txLevelInfo = new TxLevelInfo(7, "100mW");
		txLevelList.add(txLevelInfo);

		txLevelInfo = new TxLevelInfo(8, "79mW");
		txLevelList.add(txLevelInfo);

		txLevelInfo = new TxLevelInfo(9, "63mW");
		txLevelList.add(txLevelInfo);

		txLevelInfo = new TxLevelInfo(10, "50mW");
		txLevelList.add(txLevelInfo);

		txLevelInfo = new TxLevelInfo(11, "40mW");
		txLevelList.add(txLevelInfo);

		txLevelInfo = new TxLevelInfo(12, "32mW");
		txLevelList.add(txLevelInfo);

		txLevelInfo = new TxLevelInfo(13, "25mW");
		txLevelList.add(txLevelInfo);

		txLevelInfo = new TxLevelInfo(14, "20mW");
		txLevelList.add(txLevelInfo);

		txLevelInfo = new TxLevelInfo(15, "16mW");
		txLevelList.add(txLevelInfo);

		txLevelInfo = new TxLevelInfo(16, "13mW");
		txLevelList.add(txLevelInfo);

		txLevelInfo = new TxLevelInfo(17, "10mW");
		txLevelList.add(txLevelInfo);

		txLevelInfo = new TxLevelInfo(18, "8mW");
		txLevelList.add(txLevelInfo);

		txLevelInfo = new TxLevelInfo(19, "6mW");
		txLevelList.add(txLevelInfo);

		return txLevelList;
	}

	/**
	 * The level is passed to the reader unchanged, with no range check here.
	 */
	public static void setTxLevel(int txLevel) throws Exception
	{
		try
		{
			nurApi.setSetupTxLevel(txLevel);
		}
		catch (Exception ex)
		{
			throw ex;
		}
	}

	/**
	 * Both EPCs are hex strings turned into bytes, and their byte lengths are passed along; the
	 * method returns true or throws, never false.
	 */
	public static boolean writeTagEpc(String targetTagEpc, String newTagEpc) throws Exception
	{
		try
		{
			byte[] targetEpcData = NurApi.hexStringToByteArray(targetTagEpc);
			byte[] newTagEpcData = NurApi.hexStringToByteArray(newTagEpc);

			nurApi.writeEpcByEpc(targetEpcData, targetEpcData.length, newTagEpcData.length, newTagEpcData);
			return true;
		}
		catch (Exception ex)
		{
			throw ex;
		}
	}

	public static boolean writeTagUser(String targetTagEpc, String userTag) throws Exception
	{
		try
		{
			byte[] targetTagEpcData = NurApi.hexStringToByteArray(targetTagEpc);
			byte[] userTagData = NurApi.hexStringToByteArray(userTag);

			// Bank 3 is the Gen2 user memory bank; writing starts at offset 0 and covers the whole
			// byte array.
			nurApi.writeTagByEpc(targetTagEpcData, 3, 0, userTagData.length, userTagData);
			return true;
		}
		catch (Exception ex)
		{
			throw ex;
		}
	}

	public static void startRead() throws Exception
	{
		try
		{
			// The map is cleared under its lock so a stream event running at the same time cannot
			// add to it halfway through.
			synchronized (hashMapTag)
			{
				hashMapTag.clear();
			}

			nurApi.clearIdBuffer(true);
			nurApi.startInventoryStream();
			RfidLogger.logDebug("startRead()");
		}
		catch (Exception ex)
		{
			throw ex;
		}
	}

	public static void stopRead() throws Exception
	{
		try
		{
			// Calling this before connect or after disconnect does nothing.
			if (nurApi == null)
			{
				return;
			}

			nurApi.stopInventoryStream();
			RfidLogger.logDebug("stopRead()");
		}
		catch (Exception ex)
		{
			throw ex;
		}
	}

	public static void disconnect() throws Exception
	{
		try
		{
			if (nurApi == null)
			{
				return;
			}
			
			nurApi.disconnect();
			RfidLogger.logDebug("disconnect()");
		}
		catch (Exception ex)
		{
			throw ex;
		}
		finally
		{
			// Runs even when nurApi was null or disconnect threw, so the handle is always cleared;
			// a null handle makes dispose throw, and the empty catch absorbs that.
			try
			{
				nurApi.dispose();
			}
			catch (Exception exx){}
			nurApi = null;
		}
	}

	/**
	 * Swallows every error, so it can be called in any state and more than once.
	 */
	public static void dispose()
	{
		try
		{
			if (nurApi != null)
			{
				try
				{
					nurApi.dispose();
				}
				catch (Exception exx) {}
				nurApi = null;
			}

			if (hashMapTag != null)
			{
				try
				{
					synchronized (hashMapTag)
					{
						hashMapTag.clear();
					}
				}
				catch (Exception exx){}
			}

			if (listeners != null)
			{
				try
				{
					listeners.clear();
				}
				catch (Exception exx){}
				listeners = null;
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	
	/**
	 * Only inventoryStreamEvent has a body; every other reader callback is ignored.
	 */
	private static NurApiListener apiListener = new NurApiListener()
	{
		public void logEvent(int arg0, String arg1)
		{
		}

		public void clientConnectedEvent(NurEventClientInfo arg0)
		{
		}

		public void clientDisconnectedEvent(NurEventClientInfo arg0)
		{
		}

		public void disconnectedEvent()
		{
		}

		public void connectedEvent()
		{
		}

		public void IOChangeEvent(NurEventIOChange arg0)
		{
		}

		public void inventoryStreamEvent(NurEventInventory event)
		{
			// The storage is cleared once its tags are counted, so it holds only the tags of this
			// stream event. readCount therefore grows once per event that sees the tag, not once
			// per raw read.
			NurTagStorage apiStorage = nurApi.getStorage();

			// The storage lock is taken before the tag-map lock.
			synchronized (apiStorage)
			{
			synchronized (hashMapTag)
			{
				for (int n = 0; n < apiStorage.size(); n++)
				{
					NurTag tag = apiStorage.get(n);
					String tagId = tag.getEpcString();
					RfidTagInfo rfidTagInfo = hashMapTag.get(tagId);
					if (rfidTagInfo == null)
					{
						// A first sighting is decoded from the EPC string and starts from whatever
						// readCount the decoded info holds, plus one.
						rfidTagInfo = RfidDecode.decode(tagId);
						rfidTagInfo.readCount += 1;
						hashMapTag.put(tagId, rfidTagInfo);
					}
					else
					{
						rfidTagInfo.readCount += 1;
					}

					// Notify listeners on every fifth tag processed
					if (listeners != null)
					{
						// Counts tags, not events: with 3 tags in one event and 2 in the next,
						// listeners fire on the second tag of the next event.
						eventCount += 1;
						if (eventCount >= 5)
						{
							eventCount = 0;
							// The event carries the live shared map, so listeners see later
							// updates and must lock it to read it safely.
							RfidEvent rfidEvent = new RfidEvent(this, hashMapTag);
							notifyListeners(rfidEvent);
						}
					}
				}
				RfidLogger.logDebug("hashMapTag.size()=" + hashMapTag.size());
			}
			apiStorage.clear();
			}
			
			// When the reader reports that the stream has stopped, it is started again; if the
			// restart fails the error is only printed and the stream stays stopped.
			if (event.stopped)
			{
				//
				// Start inventory stream again
				//
				try
				{
					RfidLogger.logDebug("Restarting stream");
					nurApi.startInventoryStream();
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
				}
			}
		}
	
		// Extended stream events are ignored, so only the plain stream feeds the tag map.
		public void inventoryExtendedStreamEvent(NurEventInventory event)
		{
		}

		public void frequencyHopEvent(NurEventFrequencyHop arg0)
		{
		}

		public void bootEvent(String arg0)
		{
		}

		public void debugMessageEvent(String arg0)
		{
		}

		public void epcEnumEvent(NurEventEpcEnum arg0)
		{
		}

		public void nxpEasAlarmEvent(NurEventNxpAlarm arg0)
		{
		}

		public void tagTrackingScanEvent(NurEventTagTrackingData arg0)
		{
		}

		public void triggeredReadEvent(NurEventTriggeredRead arg0)
		{
		}

		public void autotuneEvent(NurEventAutotune arg0)
		{
		}

		public void deviceSearchEvent(NurEventDeviceInfo arg0)
		{
		}

		public void programmingProgressEvent(NurEventProgrammingProgress arg0)
		{
		}

		public void tagTrackingChangeEvent(NurEventTagTrackingChange arg0)
		{
		}
		
		public void traceTagEvent(NurEventTraceTag arg0)
		{
		}
	};
}
