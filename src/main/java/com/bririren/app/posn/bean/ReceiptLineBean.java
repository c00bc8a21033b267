package com.bririren.app.posn.bean;

import com.bririren.app.xpos.util.EpbPosLineBean;

/**
 * One receipt row of the touch register: the properties of the engine's line bean
 * (Legacy.makeEpbPosLineBean), copied by name.
 */
public class ReceiptLineBean extends EpbPosLineBean {
}
