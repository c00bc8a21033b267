/*
 * Gives EpMail a separate type that adds no fields or behaviour.
 */
package com.bririren.start;

import com.bririren.pst.entity.EpMail;

public class EpMailPreview extends EpMail {}
