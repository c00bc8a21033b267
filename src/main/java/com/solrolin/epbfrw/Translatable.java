package com.solrolin.epbfrw;

/**
 * A screen whose texts are looked up by its app code (EP_MSG and the bundles).
 */
public interface Translatable {

    String getAppCode();
}
