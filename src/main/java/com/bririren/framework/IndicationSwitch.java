package com.bririren.framework;

import java.awt.Color;

/**
 * Marks rows with a colour and a hint; null means no indication.
 */
public interface IndicationSwitch {

    Color getIndicationColor(Object obj, ValueContext[] categories, TransformSupport[] transformSupports);

    String getIndicationHint(Object obj, ValueContext[] categories, TransformSupport[] transformSupports);

    void cleanup();
}
