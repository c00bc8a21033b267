/*
 * Carries either a door-state string or a tag map to RfidEventListener, depending on which
 * constructor builds it; the map is kept by reference, not copied.
 */
package com.bririren.epbrfid.rfidevent;

import com.bririren.epbrfid.common.RfidTagInfo;

import java.util.EventObject;
import java.util.HashMap;

public class RfidEvent extends EventObject
{
	/**
	 * Stays empty when the event is built from a tag map.
	 */
	private String doorState = "";
	/**
	 * Stays null when the event is built from a door state.
	 */
	private HashMap<String, RfidTagInfo> hashMapTag = null;

	public RfidEvent(Object source, String doorState)
	{
		super(source);
		this.doorState = doorState;
	}
	
	public RfidEvent(Object source, HashMap<String, RfidTagInfo> hashMapTag)
	{
		super(source);
		this.hashMapTag = hashMapTag;
	}

	public void setDoorState(String doorState)
	{
		this.doorState = doorState;
	}

	public String getDoorState()
	{
		return doorState;
	}

	public HashMap<String, RfidTagInfo> getHashMapTag()
	{
		return hashMapTag;
	}

	public void setHashMapTag(HashMap<String, RfidTagInfo> hashMapTag)
	{
		this.hashMapTag = hashMapTag;
	}
}
