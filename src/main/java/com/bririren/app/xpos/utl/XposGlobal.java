package com.bririren.app.xpos.utl;

/**
 * Holder of the register's state: the logic object that XposBussinessUtility.initialize creates.
 */
public class XposGlobal {

    public static XposLogic xposlogic;
}
