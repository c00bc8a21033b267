package com.bririren.bps.bean;

import com.bririren.pst.entity.PosTmpMas;

/**
 * A quick-pick menu (POS_TMP_MAS) as a bean of the touch register's category tiles.
 */
public class PosTmpMasBean extends PosTmpMas {
}
