package com.bririren.framework;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes the UI configuration files under the folder named by the system property
 * appConfigFolderPath: &lt;folder&gt;/&lt;package&gt;/config/&lt;name&gt;.properties holds the
 * defaults of an application or block, and &lt;folder&gt;/&lt;package&gt;/user/&lt;userId&gt;.&lt;name&gt;.properties
 * a user's own settings (the user folder stays flat, as the shell exports it). For the defaults, a
 * package folder that does not exist falls back to "standard", as in BundleControl. Missing files
 * give empty properties.
 */
public final class ConfigUtility {

    private static final Log LOG = LogFactory.getLog(ConfigUtility.class);

    private static final String STANDARD_PACKAGE = "standard";
    private static final String CONFIG_FOLDER = "config";
    private static final String USER_FOLDER = "user";
    private static final String COMMON_CONFIG_NAME = "common";
    private static final String SUFFIX = ".properties";

    /**
     * The name of this library's package folder: the second part of the framework's package name
     * (com.bririren.framework gives bririren).
     */
    public static String getPackageName() {
        final String[] parts = ConfigUtility.class.getPackage().getName().split("\\.");
        return parts.length > 1 ? parts[1] : parts[0];
    }

    public static Properties loadCommonConfig() {
        final Properties properties = new Properties();
        load(properties, new File(getConfigFolder(), COMMON_CONFIG_NAME + SUFFIX));
        return properties;
    }

    /**
     * The application's defaults, then for each of its blocks (sub-blocks included) the block's
     * defaults and, with includingUserConfig, the user's settings.
     */
    public static Properties loadAppConfig(final Application application, final boolean includingUserConfig) {
        final Properties properties = new Properties();
        load(properties, new File(getConfigFolder(), application.getClass().getSimpleName() + SUFFIX));
        final ApplicationHome applicationHome = application.getApplicationHome();
        final String userId = applicationHome == null ? null : applicationHome.getUserId();
        final Block[] blocks = application.getBlocks();
        if (blocks != null) {
            for (Block block : blocks) {
                if (block != null) {
                    loadBlockConfig(properties, block, includingUserConfig ? userId : null);
                }
            }
        }
        return properties;
    }

    public static Properties loadBlockConfig(final Block block) {
        final Properties properties = new Properties();
        loadBlockConfig(properties, block, findUserId(block));
        return properties;
    }

    /**
     * Writes the settings of this block (keys starting with its effective name) to the user's file
     * of the block.
     */
    public static synchronized boolean updateUserConfig(final Block block, final Properties properties) {
        final String userId = findUserId(block);
        if (userId == null) {
            return false;
        }
        final String prefix = block.getEffectiveName() + PropertyUtility.SEPARATOR;
        final Properties blockProperties = new Properties();
        for (String key : properties.stringPropertyNames()) {
            if (key.startsWith(prefix)) {
                blockProperties.setProperty(key, properties.getProperty(key));
            }
        }
        final File userFolder = getUserFolder();
        if (!userFolder.exists() && !userFolder.mkdirs()) {
            LOG.error("failed creating user config folder: " + userFolder);
            return false;
        }
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(getUserFile(userId, block.getEffectiveName()));
            blockProperties.store(outputStream, null);
            return true;
        } catch (IOException ex) {
            LOG.error("error updating user config", ex);
            return false;
        } finally {
            close(outputStream);
        }
    }

    /**
     * Deletes all the settings of the user; true when none is left.
     */
    public static synchronized boolean removeUserConfigs(final String userId) {
        final File[] files = getUserFolder().listFiles();
        boolean removed = true;
        if (files != null) {
            for (File file : files) {
                if (file.getName().startsWith(userId + PropertyUtility.SEPARATOR) && !file.delete()) {
                    LOG.error("failed deleting " + file);
                    removed = false;
                }
            }
        }
        return removed;
    }

    private static void loadBlockConfig(final Properties properties, final Block block, final String userId) {
        final String name = block.getEffectiveName();
        load(properties, new File(getConfigFolder(), name + SUFFIX));
        if (userId != null) {
            load(properties, getUserFile(userId, name));
        }
        for (Block subBlock : block.getSubBlocks()) {
            loadBlockConfig(properties, subBlock, userId);
        }
    }

    private static String findUserId(final Block block) {
        final ApplicationHome applicationHome = ValueContextUtility.findApplicationHome(block.getValueContexts());
        return applicationHome == null ? null : applicationHome.getUserId();
    }

    private static File getRootFolder() {
        final String appConfigFolderPath = System.getProperty("appConfigFolderPath");
        return new File(appConfigFolderPath == null ? System.getProperty("user.dir") : appConfigFolderPath);
    }

    private static File getConfigFolder() {
        final File packageFolder = new File(getRootFolder(), getPackageName());
        return new File(packageFolder.exists() ? packageFolder : new File(getRootFolder(), STANDARD_PACKAGE), CONFIG_FOLDER);
    }

    /**
     * Always under the package's own folder, where the shell exports and imports it.
     */
    private static File getUserFolder() {
        return new File(new File(getRootFolder(), getPackageName()), USER_FOLDER);
    }

    private static File getUserFile(final String userId, final String name) {
        return new File(getUserFolder(), userId + PropertyUtility.SEPARATOR + name + SUFFIX);
    }

    private static void load(final Properties properties, final File file) {
        if (!file.isFile()) {
            return;
        }
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            properties.load(inputStream);
        } catch (IOException ex) {
            LOG.error("error loading config " + file, ex);
        } finally {
            close(inputStream);
        }
    }

    private static void close(final java.io.Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ex) {
            LOG.error("error closing config file", ex);
        }
    }

    private ConfigUtility() {
    }
}
