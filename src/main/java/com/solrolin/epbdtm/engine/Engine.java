package com.solrolin.epbdtm.engine;

import com.bririren.persistence.LocalPersistence;

import java.sql.Connection;

/**
 * Connections of the local database for code that runs its own statements.
 */
public class Engine {

    /**
     * A new connection of its own, which the caller commits and closes.
     */
    public static Connection getAdHocConnection() {
        return LocalPersistence.getNewConnection();
    }

    /**
     * The connection shared by the program (for reading, e.g. reports); the caller does not close it.
     */
    public static Connection getSharedConnection() {
        return LocalPersistence.getSharedConnection();
    }
}
