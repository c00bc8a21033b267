/*
 * Holds an int value paired with a name string, both public fields set by the constructor.
 */
package com.bririren.epbrfid.common;

public class TxLevelInfo {
    public int txLeveValue = 0;
    public String txLeveName = "";

    public TxLevelInfo(int txLeveValue, String txLeveName) {
        this.txLeveValue = txLeveValue;
        this.txLeveName = txLeveName;
    }

}
