/*
 * Bulletin subtype used as the single record in the bulletin preview.
 */
package com.bririren.start;

import com.bririren.pst.entity.Bulletin;

public class BulletinPreview extends Bulletin {
}
