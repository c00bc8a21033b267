/*
 * Callback told each time a pool finishes loading and becomes usable.
 */
package com.bririren.framework;

/* package-private */interface TransformSupportPoolListener {

    void poolPrepared();

}
