package com.bririren.shell;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Applies, when the shell closes, the libraries left in the update folder: each file under
 * <code>user.dir/update</code> replaces the file of the same name under <code>user.dir/lib</code>,
 * so the next start runs on the new class path.
 */
class ClassPathUtility {

    private static final Log LOG = LogFactory.getLog(ClassPathUtility.class);

    static synchronized void execute() {
        try {
            File bootDirectory = new File(System.getProperty("user.dir"));
            File updateFolder = new File(bootDirectory, "update");
            File[] updateFiles = updateFolder.listFiles();
            if (updateFiles == null || updateFiles.length == 0) {
                LOG.debug("no class path update");
                return;
            }
            File libFolder = new File(bootDirectory, "lib");
            if (!libFolder.exists() && !libFolder.mkdirs()) {
                LOG.debug("failed creating lib folder");
                return;
            }
            for (File updateFile : updateFiles) {
                if (!updateFile.isFile()) {
                    continue;
                }
                Files.move(updateFile.toPath(), new File(libFolder, updateFile.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
                LOG.debug("class path updated: " + updateFile.getName());
            }
        } catch (Throwable throwable) {
            LOG.error("error updating class path", throwable);
        }
    }

    private ClassPathUtility() {
    }
}
