/*
 * Stores a label scale's device id, network address and port as three strings mapped to named
 * columns, with plain getters and setters and no parsing.
 */
package com.bririren.pst.entity;

import java.io.Serializable;

import javax.persistence.Column;

/**
 * A network label scale: the device id and the address and port it listens on.
 */
public class Weighingscalemas implements Serializable {

    @Column(name = "DEVICE_ID", length = 32)
    private String deviceId;

    @Column(name = "IP_ADDRESS", length = 64)
    private String ipAddress;

    /**
     * The port is a String, so a caller opening a connection must parse it, for example "9100"
     * into 9100, and must handle text that is not numeric.
     */
    @Column(name = "IP_PORT", length = 16)
    private String ipPort;

    public Weighingscalemas() {
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getIpPort() {
        return ipPort;
    }

    public void setIpPort(String ipPort) {
        this.ipPort = ipPort;
    }
}
