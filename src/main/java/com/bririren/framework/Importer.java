package com.bririren.framework;

/**
 * Imports rows into a block from a file or the system clipboard. While it runs, it is the value
 * context named CONTEXT_NAME_IMPORTER of the block being imported into.
 */
public final class Importer {

    public static final String CONTEXT_NAME_IMPORTER = Importer.class.getName();

    private Importer() {
    }
}
