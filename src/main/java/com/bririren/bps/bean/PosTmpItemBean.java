package com.bririren.bps.bean;

import com.bririren.pst.entity.PosTmpItem;

/**
 * A quick-pick item (POS_TMP_ITEM) as a bean of the touch register's shelf tiles; its properties
 * are copied by name into the PosTmpItem handed to Legacy.addPosTmpItem.
 */
public class PosTmpItemBean extends PosTmpItem {
}
