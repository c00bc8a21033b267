package com.bririren.app.posn.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import org.jdesktop.beansbinding.Converter;

/**
 * Shows a number of a receipt row in one of the shared number formats; text goes back as a
 * BigDecimal (empty text as null).
 */
public class NumberToStringConverter extends Converter<Number, String> {

    private final DecimalFormat format;

    public NumberToStringConverter(DecimalFormat format) {
        this.format = format;
    }

    @Override
    public String convertForward(Number value) {
        return value == null ? "" : format.format(value);
    }

    @Override
    public Number convertReverse(String value) {
        return value == null || value.trim().length() == 0 ? null : new BigDecimal(value.trim().replace(",", ""));
    }
}
