package com.bririren.app.zpos.utl;

import com.bririren.app.xpos.util.EpbPosSetting;
import com.bririren.pst.entity.PosRegMas;
import com.bririren.rfc.EPBRemoteFunctionCall;
import com.solrolin.epbfrw.EpbSharedObjects;

import java.util.ArrayList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Business calls of the self-service register.
 */
public class ZposBussinessUtility {

    private static final Log LOG = LogFactory.getLog(ZposBussinessUtility.class);
    private static final String APP_CODE = "ZPOS";

    /**
     * True when the application server answers (an empty push, which changes nothing).
     */
    public static boolean online() {
        return EPBRemoteFunctionCall.isResponsive(EPBRemoteFunctionCall.pushEntities(EpbSharedObjects.getCharset(), APP_CODE,
                EpbSharedObjects.getOrgId(), EpbSharedObjects.getLocId(), EpbSharedObjects.getUserId(), new ArrayList<Object>()));
    }

    /**
     * True when this machine's register (POS_REG_MAS) is a self-service one.
     */
    public static boolean selfserviceMachine() {
        PosRegMas posRegMas = EpbPosSetting.getPosRegMas();
        return posRegMas != null && Character.valueOf('Y').equals(posRegMas.getSelfservice());
    }
}
