package com.bririren.trans;

import java.io.File;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Wakes the data transfer program (EPB_Trans, or EPB_Trans.exe on Windows) in the given folder, which
 * uploads the queued SYS_TRANS_QUEUE rows; the register does not wait for it. Nothing happens when the
 * program is not there.
 */
public class EPB_Trans_Trigger {

    private static final Log LOG = LogFactory.getLog(EPB_Trans_Trigger.class);

    public static void trigger(String folder) {
        try {
            File program = new File(folder, System.getProperty("os.name").startsWith("Windows") ? "EPB_Trans.exe" : "EPB_Trans");
            if (!program.canExecute()) {
                LOG.debug("no transfer program at " + program);
                return;
            }
            new ProcessBuilder(program.getPath()).directory(program.getParentFile())
                    .redirectOutput(ProcessBuilder.Redirect.INHERIT).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        } catch (Throwable ex) {
            LOG.error("error triggering the transfer program", ex);
        }
    }
}
