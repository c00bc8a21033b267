/*
 * The single callback through which RFID read events reach their subscribers.
 */
package com.bririren.epbrfid.rfidevent;

import java.util.EventListener;

public interface RfidEventListener extends EventListener
{
	public void rfidReadEvent(RfidEvent event);
}
