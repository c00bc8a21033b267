/*
 * Builds an application for a code and home, with a creator-mode flag.
 */
package com.bririren.framework;

public abstract class ApplicationBuilder {

    public abstract Application buildApplication(String appCode, ApplicationHome applicationHome, boolean creatorMode);
}
