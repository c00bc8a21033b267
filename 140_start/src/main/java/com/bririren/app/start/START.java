package com.bririren.app.start;

/**
 * The start view app (com.bririren.start.START) under the package where the application builder
 * looks up the class of app code START.
 */
public class START extends com.bririren.start.START {
}
