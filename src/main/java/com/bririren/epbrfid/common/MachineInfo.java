/*
 * Holds a machine value string paired with its name, both public fields set by the constructor.
 */
package com.bririren.epbrfid.common;

public class MachineInfo {
    public String machineValue = "";
    public String machineName = "";

    public MachineInfo(String machineValue, String machineName) {
        this.machineValue = machineValue;
        this.machineName = machineName;
    }
}
