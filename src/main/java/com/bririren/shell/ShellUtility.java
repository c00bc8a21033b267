package com.bririren.shell;

import com.bririren.framework.NotificationCenter;
import com.bririren.persistence.LocalPersistence;
import com.bririren.persistence.utl.BusinessUtility;
import com.bririren.pst.entity.EpApp;
import com.solrolin.epbfrw.EpbSharedObjects;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Shell-wide lookups: the system and internal apps of EP_APP (read once per instance), the
 * user's favourite apps (EP_APP_FAV) and the frame's title and branding icon. cleanup drops the
 * instance, so the next getInstance reads the tables again.
 */
class ShellUtility {

    private static final Log LOG = LogFactory.getLog(ShellUtility.class);
    private static final Character CHARACTER_Y = 'Y';
    private static ShellUtility instance;

    private final Set<String> systemAppCodes = new HashSet<>();
    private final Set<String> internalAppCodes = new HashSet<>();

    static synchronized ShellUtility getInstance() {
        if (instance == null) {
            instance = new ShellUtility();
        }
        return instance;
    }

    /**
     * Drops the instance and the notification center's listeners, which belong to the shell's
     * views.
     */
    static synchronized void cleanup() {
        NotificationCenter.getInstance().cleanup();
        if (instance != null) {
            instance.systemAppCodes.clear();
            instance.internalAppCodes.clear();
            instance = null;
        }
    }

    /**
     * Runs an insert, update or delete on a new local connection and commits it.
     * @return the number of rows changed, or -1 on error
     */
    static int executeUpdate(String sql, Object... parameters) {
        Connection connection = LocalPersistence.getNewConnection();
        if (connection == null) {
            return -1;
        }
        PreparedStatement preparedStatement = null;
        try {
            preparedStatement = connection.prepareStatement(sql);
            for (int i = 0; i < parameters.length; i++) {
                preparedStatement.setObject(i + 1, parameters[i]);
            }
            int count = preparedStatement.executeUpdate();
            connection.commit();
            return count;
        } catch (Throwable throwable) {
            LOG.error("error updating local", throwable);
            LocalPersistence.rollbackConnection(connection);
            return -1;
        } finally {
            LocalPersistence.closeStatement(preparedStatement);
            LocalPersistence.closeConnection(connection);
        }
    }

    /**
     * Runs a query on the shared local connection.
     * @return the first column of the first row, as text; null when there is no row or on error
     */
    static String querySingleValue(String sql, Object... parameters) {
        Connection connection = LocalPersistence.getSharedConnection();
        if (connection == null) {
            return null;
        }
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {
            preparedStatement = connection.prepareStatement(sql);
            for (int i = 0; i < parameters.length; i++) {
                preparedStatement.setObject(i + 1, parameters[i]);
            }
            resultSet = preparedStatement.executeQuery();
            return resultSet.next() ? resultSet.getString(1) : null;
        } catch (Throwable throwable) {
            LOG.error("error querying local", throwable);
            return null;
        } finally {
            LocalPersistence.closeResultSet(resultSet);
            LocalPersistence.closeStatement(preparedStatement);
            LocalPersistence.closeConnection(connection);
        }
    }

    String getLegacyShellTitle() {
        String orgId = EpbSharedObjects.getOrgId();
        String locId = EpbSharedObjects.getLocId();
        String userId = EpbSharedObjects.getUserId();
        return BusinessUtility.getOrgName(orgId) + " - " + BusinessUtility.getLocName(orgId, locId)
                + " (" + locId + ") - " + BusinessUtility.getUserName(userId) + " (" + userId + ")";
    }

    /**
     * The branding image is <code>branding.png</code> in the app config folder; null when there
     * is none.
     */
    Icon getBrandingIcon() {
        String appConfigFolderPath = System.getProperty("appConfigFolderPath");
        if (appConfigFolderPath == null) {
            return null;
        }
        File brandingFile = new File(appConfigFolderPath, "branding.png");
        return brandingFile.isFile() ? new ImageIcon(brandingFile.getAbsolutePath()) : null;
    }

    boolean isSystemApp(String appCode) {
        return systemAppCodes.contains(appCode);
    }

    Object[] getSystemAppCodes() {
        return systemAppCodes.toArray();
    }

    boolean isInternalApp(String appCode) {
        return internalAppCodes.contains(appCode);
    }

    boolean isFavoriteApp(String packId, EpApp epApp, String userId) {
        if (packId == null || epApp == null || epApp.getAppId() == null) {
            return false;
        }
        List<Object> resultList = LocalPersistence.getResultList(
                EpApp.class,
                "SELECT APP_ID FROM EP_APP_FAV WHERE PACK_ID = ? AND APP_ID = ? AND USER_ID = ?",
                new Object[]{packId, epApp.getAppId(), userId});
        return resultList != null && !resultList.isEmpty();
    }

    /**
     * Adds the app to, or removes it from, the user's favourites of the pack.
     * @return whether the favourites changed
     */
    boolean updateFavorite(String packId, String appId, String userId, boolean addToFavorite) {
        int count;
        if (addToFavorite) {
            count = executeUpdate(
                    "INSERT INTO EP_APP_FAV (PACK_ID, APP_ID, USER_ID) SELECT ?, ?, ? WHERE NOT EXISTS "
                    + "(SELECT 1 FROM EP_APP_FAV WHERE PACK_ID = ? AND APP_ID = ? AND USER_ID = ?)",
                    packId, appId, userId, packId, appId, userId);
        } else {
            count = executeUpdate(
                    "DELETE FROM EP_APP_FAV WHERE PACK_ID = ? AND APP_ID = ? AND USER_ID = ?",
                    packId, appId, userId);
        }
        LOG.debug("favorite updated: " + count);
        return count > 0;
    }

    private ShellUtility() {
        List<Object> resultList = LocalPersistence.getResultList(
                EpApp.class,
                "SELECT APP_CODE, INTERNAL, SYS_FLG FROM EP_APP",
                null);
        for (Object object : resultList) {
            EpApp epApp = (EpApp) object;
            if (CHARACTER_Y.equals(epApp.getSysFlg())) {
                systemAppCodes.add(epApp.getAppCode());
            }
            if (CHARACTER_Y.equals(epApp.getInternal())) {
                internalAppCodes.add(epApp.getAppCode());
            }
        }
        resultList.clear();
    }
}
