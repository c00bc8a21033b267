/*
 * Binds through JNA to a native library loaded from a fixed absolute path and exposes its
 * umsTraditionalPay function. Epbzjunionpay also uses the same path to locate the receipt text it
 * prints.
 */
package com.bririren.epbunionpay.zjunion;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Pointer;

public class EpbzjunionpayApi {

    public static final String ZJUNIONPAYPOS_PATH = "D:\\ZJUNION\\umsDevTool_sp30.dll";

    public interface Clibrary extends Library {
        /**
         * Loaded when the interface is first initialized; a missing library makes that first use
         * fail.
         */
        public Clibrary INSTANCE = Native.loadLibrary(ZJUNIONPAYPOS_PATH, Clibrary.class);

        int umsTraditionalPay(String transSrvIpAddr,
                              String result,
                              String transType,
                              Pointer transData);
    }

    /**
     * interface unit test
     */
    public static void main(String args[]) {
        try {
            String transSrvIpAddr = ZJUNIONPAYPOS_PATH;
            String result = ZJUNIONPAYPOS_PATH;
            String transType = ZJUNIONPAYPOS_PATH;
            Pointer transData = Pointer.NULL;

            // Passes the library path as every string argument and a null pointer; any failure,
            // including a load failure, is printed.
            Clibrary.INSTANCE.umsTraditionalPay(transSrvIpAddr, result, transType, transData);
        } catch (Throwable ex) {
            System.out.println(ex);
        }
    }
}
