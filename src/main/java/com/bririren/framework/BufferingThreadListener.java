package com.bririren.framework;

import java.io.File;

/**
 * This interface is for buffering
 */
public interface BufferingThreadListener {

    /**
     * Fires when buffer is started
     * @param bufferingThread buffering thread which fires event
     * @param tempFile described temp file
     */
    public void bufferStarted(final BufferingThread bufferingThread,
            final File tempFile);

    /**
     * Fires when buffer loaded one time
     * @param bufferingThread buffering thread which fires event
     * @param loadedObjects array of loaded objects
     * @param tempFile described temp file
     */
    public void bufferLoaded(final BufferingThread bufferingThread,
            final File tempFile, final Object[] loadedObjects);

    /**
     * Fires when buffering is finished
     * @param bufferingThread buffering thread which fires event
     * @param tempFile described temp file
     */
    public void bufferFinished(final BufferingThread bufferingThread,
            final File tempFile);

    /**
     * Fires when buffering is cancelled
     * @param bufferingThread buffering thread which fires event
     * @param tempFile described temp file
     */
    public void bufferCancelled(final BufferingThread bufferingThread,
            final File tempFile);
}
