/*
 * Runs parameterized SQL on the local database for the user settings views. queryRows reads on the
 * shared connection and returns every column as text; executeUpdate writes on a connection from
 * getNewConnection and commits. Both bind parameters by position and turn errors into an empty
 * list or -1 instead of throwing.
 */
package com.solrolin.epbusl;

import com.bririren.persistence.LocalPersistence;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Plain JDBC reads and writes on the local database for the user settings views.
 */
class EpbuslUtility {

    private static final Log LOG = LogFactory.getLog(EpbuslUtility.class);

    /**
     * @return the rows of the query, each as the texts of its columns; empty on error
     */
    static List<String[]> queryRows(String sql, Object... parameters) {
        List<String[]> rows = new ArrayList<>();
        // With no shared connection the caller gets an empty list, which looks the same as a query
        // with no rows.
        Connection connection = LocalPersistence.getSharedConnection();
        if (connection == null) {
            return rows;
        }
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {
            preparedStatement = connection.prepareStatement(sql);
            for (int i = 0; i < parameters.length; i++) {
                // JDBC parameters are 1-based, so parameters[0] binds the first '?'.
                preparedStatement.setObject(i + 1, parameters[i]);
            }
            resultSet = preparedStatement.executeQuery();
            int columnCount = resultSet.getMetaData().getColumnCount();
            while (resultSet.next()) {
                String[] row = new String[columnCount];
                for (int i = 0; i < columnCount; i++) {
                    // Each column is read with getString, so an SQL NULL stays null in the row
                    // array.
                    row[i] = resultSet.getString(i + 1);
                }
                rows.add(row);
            }
        } catch (Throwable throwable) {
            LOG.error("error querying local", throwable);
        } finally {
            LocalPersistence.closeResultSet(resultSet);
            LocalPersistence.closeStatement(preparedStatement);
            LocalPersistence.closeConnection(connection);
        }
        return rows;
    }

    /**
     * @return the number of rows changed and committed, or -1 on error
     */
    static int executeUpdate(String sql, Object... parameters) {
        // Writes use a connection from getNewConnection rather than the shared one. It is
        // committed or rolled back here, then closed.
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
            // The count is returned only after the commit succeeds; a failing commit goes to the
            // catch, which rolls back and returns -1.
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

    private EpbuslUtility() {
    }
}
