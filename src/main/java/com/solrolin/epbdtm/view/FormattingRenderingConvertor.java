package com.solrolin.epbdtm.view;

import java.text.DecimalFormat;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Shows numbers and dates in the format of their kind: line numbers whole, quantities with up to
 * four decimals, unit prices with two to four, totals and tax with two, date-times in full.
 */
public class FormattingRenderingConvertor implements RenderingConvertor {

    public enum FormatterType {
        LineNumber, Quantity, UnitPrice, LineTotal, LineTotalTax, DateTime
    }

    private final FormatterType formatterType;

    public FormattingRenderingConvertor(FormatterType formatterType) {
        this.formatterType = formatterType;
    }

    public Object convert(Object value) {
        if (value == null) {
            return "";
        }
        Format format;
        switch (formatterType) {
            case LineNumber:
                format = new DecimalFormat("0");
                break;
            case Quantity:
                format = new DecimalFormat("#,##0.####");
                break;
            case UnitPrice:
                format = new DecimalFormat("#,##0.00##");
                break;
            case DateTime:
                format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                break;
            default:
                format = new DecimalFormat("#,##0.00");
        }
        if ((formatterType == FormatterType.DateTime && value instanceof Date) || (formatterType != FormatterType.DateTime && value instanceof Number)) {
            return format.format(value);
        }
        return value;
    }
}
