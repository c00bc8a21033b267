package com.bririren.framework;

/**
 * Receives the pool's open, close and activate events, each with the application concerned.
 */
public interface ApplicationPoolListener {

    void applicationOpened(Application openedApplication);

    void applicationClosed(Application closedApplication);

    void applicationActivated(Application activatedApplication);
}
