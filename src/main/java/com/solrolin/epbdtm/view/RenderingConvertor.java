package com.solrolin.epbdtm.view;

/**
 * Turns the value of a cell into the text a table shows.
 */
public interface RenderingConvertor {

    Object convert(Object value);
}
