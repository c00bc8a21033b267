/*
 * Holds the serial line settings for one named port, starting from 9600 baud, 8 data bits, 1 stop
 * bit, parity 0 and flow control 0. parse builds an instance from a comma list, and the getters
 * only read it back.
 */
package com.bririren.app.xpos.util;

/**
 * Line settings of a COM port: baud rate, data bits, stop bits, parity and flow control.
 */
public class COMPortParameters {

    /**
     * The port name is fixed at construction. The other five fields change only inside parse, so
     * callers can only read an instance.
     */
    private final String portName;
    private int baudRates = 9600;
    private int dataBits = 8;
    private int stopBits = 1;
    private int paritySchema = 0;
    private int flowControl = 0;

    public COMPortParameters(String portName) {
        this.portName = portName;
    }

    /**
     * Reads "baud,dataBits,stopBits,parity[,flowControl]", for example "9600,8,1,0". Missing
     * parts keep 9600, 8, 1, 0 and 0; a part that is not a number makes the result null.
     */
    public static COMPortParameters parse(String portName, String parameterString) {
        COMPortParameters parameters = new COMPortParameters(portName);
        if (parameterString == null || parameterString.trim().length() == 0) {
            return parameters;
        }
        // String.split drops trailing empty parts, so "9600,8," gives two parts and parses.
        // "9600,,1" keeps an empty middle part, which Integer.parseInt rejects, so the result is
        // null.
        String[] parts = parameterString.split(",");
        try {
            // Parsed parts overwrite these defaults by position. "19200,7" gives baud 19200 and
            // data bits 7, and keeps stop bits 1, parity 0 and flow control 0.
            int[] values = new int[]{parameters.baudRates, parameters.dataBits, parameters.stopBits, parameters.paritySchema, parameters.flowControl};
            // Any sixth or later part is never parsed, so it is ignored even when it is not a
            // number.
            for (int i = 0; i < parts.length && i < values.length; i++) {
                values[i] = Integer.parseInt(parts[i].trim());
            }
            parameters.baudRates = values[0];
            parameters.dataBits = values[1];
            parameters.stopBits = values[2];
            parameters.paritySchema = values[3];
            parameters.flowControl = values[4];
            return parameters;
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    public String getPortName() {
        return portName;
    }

    public int getBaudRates() {
        return baudRates;
    }

    public int getDataBits() {
        return dataBits;
    }

    public int getStopBits() {
        return stopBits;
    }

    public int getParitySchema() {
        return paritySchema;
    }

    public int getFlowControl() {
        return flowControl;
    }
}
