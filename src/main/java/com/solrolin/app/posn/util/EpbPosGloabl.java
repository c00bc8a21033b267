package com.solrolin.app.posn.util;

import com.bririren.app.xpos.util.EpbPosGlobal;

/**
 * The POSN name of the register's global holder. It adds nothing: EpbPosGloabl.epbPoslogic is the
 * same static field as EpbPosGlobal.epbPoslogic, so POSN and XPOS code share one engine.
 */
public class EpbPosGloabl extends EpbPosGlobal {
}
