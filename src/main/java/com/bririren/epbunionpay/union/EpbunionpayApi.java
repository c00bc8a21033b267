/*
 * Loads a native POS payment library through JNA and exposes its bankall call, which Epbunionpay
 * uses for every device exchange. The path comes from the POSPAY setting UNIONPAYDLLPATH for the
 * current location and organisation.
 */
package com.bririren.epbunionpay.union;

import com.bririren.persistence.utl.BusinessUtility;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Pointer;

public class EpbunionpayApi {

    public final static String GMCBANKPOS_PATH = BusinessUtility.getAppSetting("POSPAY", EpbSharedObjects.getLocId(), EpbSharedObjects.getOrgId(), "UNIONPAYDLLPATH");

    public interface Clibrary extends Library {

        /**
         * Loaded when the interface is first used; if loading throws, that first use fails.
         */
        final Clibrary INSTANCE = Native.loadLibrary(GMCBANKPOS_PATH, Clibrary.class);

        int bankall(String inputBuffer, Pointer toReturnBuffer);
    }

}
