/*
 * Binds the native POS payment library through JNA, loading it from the path in the POSPAY setting
 * UNIONPAYDLLPATH; Epbsandpay calls card_trans on it to run each transaction.
 */
package com.bririren.epbunionpay.sand;

import com.bririren.persistence.utl.BusinessUtility;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Pointer;

public class EpbsandpayApi {

    public interface Clibrary extends Library {
        final static Clibrary INSTANCE = Native.loadLibrary(SANDPOS_PATH, Clibrary.class);

        /**
         * @param transType 调用类型
         * @param data      请求打包数据
         * @param PrintData 返回打包数据
         */
        void card_trans(int transType, String data, Pointer PrintData);
    }

    public static final String SANDPOS_PATH = BusinessUtility.getAppSetting("POSPAY", EpbSharedObjects.getLocId(), EpbSharedObjects.getOrgId(), "UNIONPAYDLLPATH");

}
