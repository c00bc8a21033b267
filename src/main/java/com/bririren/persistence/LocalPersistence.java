/*
 * Provides JDBC access to one of three databases chosen by a properties file. startup reads the
 * file named by a system property and builds a single static data source for Oracle, PostgreSQL or
 * embedded Derby. getNewConnection hands out connections from it with auto-commit off, and
 * getSharedConnection keeps one read-only connection open for reuse. getResultList runs a
 * parameterized query on the shared connection or a caller's connection and copies each row into a
 * new bean whose property names match the converted column names. Every method is static and
 * synchronized on the class, so all calls, including whole queries, run one at a time.
 */
package com.bririren.persistence;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.sql.DataSource;

import oracle.jdbc.pool.OracleConnectionPoolDataSource;
import oracle.jdbc.pool.OracleDataSource;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.derby.jdbc.EmbeddedConnectionPoolDataSource40;
import org.postgresql.ds.PGPoolingDataSource;

public class LocalPersistence {

    /**
     * Names of the system property and of the config file keys read by loadConfig and startup;
     * ORACLE, POSTGRES and DERBY are the accepted vendor values, matched ignoring case.
     */
    public static final String PERSISTENCE_CONFIG_FILE_PATH = "persistenceConfigFilePath";
    public static final String VENDOR = "vendor";
    public static final String SERVER_NAME = "serverName";
    public static final String PORT_NUMBER = "portNumber";
    public static final String SERVICE_NAME = "serviceName";
    public static final String DATABASE_NAME = "databaseName";
    public static final String USER = "user";
    public static final String PASSWORD = "password";
    public static final String ORACLE = "oracle";
    public static final String POSTGRES = "postgres";
    public static final String DERBY = "derby";
    private static final Log LOG = LogFactory.getLog(LocalPersistence.class);
    /**
     * Filled by loadConfig; startup reloads it only while it is still empty.
     */
    private static final Properties CONFIG = new Properties();
    private static final String DEFAULT_USER = "appuser";
    private static final String DEFAULT_PASSWORD = "<db-password>";
    private static final String DEFAULT_PASSWORD2 = "<oracle-db-password>";
    private static final String DRIVER_TYPE = "thin";
    private static final String PG_SERVER_NAME2 = "127.0.0.1";
    /**
     * Created lazily by startup; the postgres retry in getNewConnection may replace it with a pool
     * aimed at the local host.
     */
    private static DataSource dataSource;
    /**
     * Kept open across calls and returned by getSharedConnection; closeConnection rolls it back
     * instead of closing it.
     */
    private static Connection sharedConnection;

    /**
     * Returns a connection with auto-commit off, or null if the data source cannot be built or no
     * connection can be opened; the type of data source that startup built picks the branch.
     */
    public synchronized static Connection getNewConnection() {

        // When no data source exists yet, startup builds one; if it reports failure the caller
        // gets null.
        if (dataSource == null && !startup()) {
            return null;
        }

        // Each Oracle call takes a fresh connection from the data source. Callers own
        // it and must close it through closeConnection.
        if (dataSource instanceof OracleConnectionPoolDataSource) {
            try {
                Connection result = ((OracleConnectionPoolDataSource) dataSource).getConnection();
                // With auto-commit off, the caller must commit or roll back explicitly.
                result.setAutoCommit(false);
                return result;
            } catch (SQLException e) {
                LOG.error("failed to create oracle connection", e);
                return null;
            }
        } else if (dataSource instanceof PGPoolingDataSource) {
            try {
                Connection result = ((PGPoolingDataSource) dataSource).getConnection();
                result.setAutoCommit(false);
                return result;
            } catch (SQLException e1) {
                // retry against a postgres server on the local host
                try {
                    // The retry reuses the configured port, database and credentials; only the
                    // server name changes.
                    String portNumber = CONFIG.getProperty(PORT_NUMBER);
                    String databaseName = CONFIG.getProperty(DATABASE_NAME);
                    String user = CONFIG.getProperty(USER);
                    String password = CONFIG.getProperty(PASSWORD);

                    ((PGPoolingDataSource) dataSource).close();
                    dataSource = new PGPoolingDataSource();
                    ((PGPoolingDataSource) dataSource).setServerName(PG_SERVER_NAME2);
                    ((PGPoolingDataSource) dataSource).setPortNumber(Integer.parseInt(portNumber));
                    ((PGPoolingDataSource) dataSource).setDatabaseName(databaseName);
                    ((PGPoolingDataSource) dataSource).setUser(user != null && !user.isEmpty() ? user : DEFAULT_USER);
                    ((PGPoolingDataSource) dataSource).setPassword(password != null && !password.isEmpty() ? password : DEFAULT_PASSWORD);

                    Connection result = ((PGPoolingDataSource) dataSource).getConnection();
                    result.setAutoCommit(false);
                    return result;
                } catch (SQLException e2) {
                    LOG.error("failed to create postgres connection", e2);
                    return null;
                }
            }
        } else if (dataSource instanceof EmbeddedConnectionPoolDataSource40) {
            try {
                Connection result = dataSource.getConnection();
                result.setAutoCommit(false);
                return result;
            } catch (SQLException e) {
                LOG.error("failed to create derby connection", e);
                return null;
            }
        } else {
            // Reached only if dataSource is some other type, which startup never creates.
            throw new RuntimeException("vendor not catered");
        }

    }

    /**
     * Returns the same connection while it is open; before first use or once it is closed, a new
     * one is taken from getNewConnection and made read-only, so it serves queries only.
     */
    public synchronized static Connection getSharedConnection() {

        try {
            if (sharedConnection != null && !sharedConnection.isClosed()) {
                return sharedConnection;
            } else {
                sharedConnection = getNewConnection();
                if (sharedConnection == null) {
                    return null;
                }
                sharedConnection.setAutoCommit(false);
                sharedConnection.setReadOnly(true);

                return sharedConnection;
            }
        } catch (SQLException e) {
            LOG.error("failed to get shared connection", e);
            return null;
        }

    }

    public synchronized static void rollbackConnection(Connection connection) {

        if (connection != null) {
            try {
                connection.rollback();
            } catch (SQLException ex) {
                LOG.error(ex, ex);
            }
        }

    }

    public synchronized static void closeConnection(Connection connection) {

        if (connection != null) {

            // The shared connection is only rolled back, ending its transaction while keeping it
            // open for the next getSharedConnection call; any other connection is closed.
            if (connection == sharedConnection) {
                rollbackConnection(connection);
            } else {
                try {
                    connection.close();
                } catch (SQLException ex) {
                    LOG.error(ex, ex);
                }
            }

        }

    }

    /**
     * Null is ignored and a SQLException is only logged, so this can run in finally blocks without
     * masking the original error.
     */
    public synchronized static void closeStatement(Statement statement) {

        if (statement != null) {
            try {
                statement.close();
            } catch (SQLException ex) {
                LOG.error(ex, ex);
            }

        }

    }

    /**
     * Follows the same quiet-close pattern as closeStatement.
     */
    public synchronized static void closeResultSet(ResultSet resultSet) {

        if (resultSet != null) {
            try {
                resultSet.close();
            } catch (SQLException ex) {
                LOG.error(ex, ex);
            }
        }

    }

    /**
     * Runs the query on the shared read-only connection, which stays open afterwards.
     */
    public synchronized static List<Object> getResultList(Class beanClass, String preparedStatementSQL, Object[] preparedStatementParameters) {

        return getResultList(beanClass, preparedStatementSQL, preparedStatementParameters, null);

    }

    /**
     * Maps each row to a new instance of beanClass, which needs a no-argument constructor for
     * newInstance. Errors are logged rather than thrown: the list then holds the rows mapped
     * before the failure, and it is empty if no connection was available.
     */
    public synchronized static List<Object> getResultList(Class beanClass, String preparedStatementSQL, Object[] preparedStatementParameters, Connection argumentConnection) {

        List<Object> result = new ArrayList<>();

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try {

            // With no caller connection the shared one is used; the finally block only rolls it
            // back through closeConnection.
            if (argumentConnection == null) {
                connection = getSharedConnection();
                if (connection == null) {
                    if (LOG.isDebugEnabled()) {
                        LOG.debug("can not get connection");
                    }
                    return result;
                }
            }

            if (argumentConnection == null) {
                preparedStatement = connection.prepareStatement(preparedStatementSQL, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
            } else {
                preparedStatement = argumentConnection.prepareStatement(preparedStatementSQL, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
            }

            // JDBC parameters are one-based, so with {a, b} a binds to placeholder 1 and b to
            // placeholder 2; each value first passes through SQLUtility.toProperParameter.
            if (preparedStatementParameters != null) {

                for (int i = 0; i < preparedStatementParameters.length; i++) {
                    Object parameter = preparedStatementParameters[i];
                    preparedStatement.setObject(i + 1, SQLUtility.toProperParameter(parameter));
                }

            }

            resultSet = preparedStatement.executeQuery();

            Map descriptionMap = null;

            ResultSetMetaData resultSetMetaData = resultSet.getMetaData();
            while (resultSet.next()) {

                Object bean = beanClass.newInstance();
                // The property map of the first bean is reused for every row, since all beans
                // share one class; it only serves to check which property names exist.
                descriptionMap = descriptionMap == null ? PropertyUtils.describe(bean) : descriptionMap;

                for (int i = 0; i < resultSetMetaData.getColumnCount(); i++) {

                    String columnName = resultSetMetaData.getColumnName(i + 1);
                    // StyleConvertor.toJavaStyle turns the column name into a property name;
                    // columns with no matching property are skipped.
                    String fieldName = StyleConvertor.toJavaStyle(columnName);

                    if (descriptionMap.containsKey(fieldName)) {

                        Object value = resultSet.getObject(i + 1);
                        // Null is set through PropertyUtils without conversion; other values go
                        // through BeanUtils, which converts them to the property's type.
                        if (value == null) {
                            PropertyUtils.setProperty(bean, fieldName, value);
                        } else {
                            BeanUtils.setProperty(bean, fieldName, value);
                        }

                    }

                }
                result.add(bean);

            }

        } catch (Exception e) {

            LOG.error("error querying from local", e);

        } finally {

            closeResultSet(resultSet);
            closeStatement(preparedStatement);
            // A connection passed in by the caller stays open; the caller owns it.
            if (argumentConnection == null) {
                closeConnection(connection);
            }

        }

        return result;

    }

    public synchronized static void shutdown() {
    }

    /**
     * Builds the static data source from the config and returns true, or returns false if one
     * already exists or the Oracle setup throws SQLException. A null or unknown vendor throws
     * RuntimeException, and a missing or non-numeric port for Oracle or postgres makes
     * Integer.parseInt throw NumberFormatException; neither is caught here.
     */
    private synchronized static boolean startup() {

        if (dataSource != null) {
            return false;
        }
        // Because loading happens only while CONFIG is empty, a failed load is tried again on the
        // next call.
        if (CONFIG.isEmpty()) {
            loadConfig();
        }

        String vendor = CONFIG.getProperty(VENDOR);
        String serverName = CONFIG.getProperty(SERVER_NAME);
        String portNumber = CONFIG.getProperty(PORT_NUMBER);
        String serviceName = CONFIG.getProperty(SERVICE_NAME);
        String databaseName = CONFIG.getProperty(DATABASE_NAME);
        String user = CONFIG.getProperty(USER);
        String password = CONFIG.getProperty(PASSWORD);

        if (LOG.isDebugEnabled()) {
            LOG.debug("vendor: " + vendor);
            LOG.debug("serverName: " + serverName);
            LOG.debug("portNumber: " + portNumber);
            LOG.debug("serviceName: " + serviceName);
            LOG.debug("databaseName: " + databaseName);
            LOG.debug("user: " + user);
            // Only whether a password is set is logged, never its value.
            LOG.debug("password: " + (password == null ? null : "****"));
        }

        if (ORACLE.equalsIgnoreCase(vendor)) {

            try {

                // In all three branches, user and password fall back to the defaults when null or
                // empty; for Oracle, implicit statement caching is also turned on through the
                // OracleDataSource superclass.
                dataSource = new OracleConnectionPoolDataSource();
                ((OracleConnectionPoolDataSource) dataSource).setServiceName(serviceName);
                ((OracleConnectionPoolDataSource) dataSource).setServerName(serverName);
                ((OracleConnectionPoolDataSource) dataSource).setPortNumber(Integer.parseInt(portNumber));
                ((OracleConnectionPoolDataSource) dataSource).setDatabaseName(databaseName);
                ((OracleConnectionPoolDataSource) dataSource).setUser(user != null && !user.isEmpty() ? user : DEFAULT_USER);
                ((OracleConnectionPoolDataSource) dataSource).setPassword(password != null && !password.isEmpty() ? password : DEFAULT_PASSWORD2);
                ((OracleConnectionPoolDataSource) dataSource).setDriverType(DRIVER_TYPE);

                ((OracleDataSource) dataSource).setImplicitCachingEnabled(true);
            } catch (SQLException ex) {
                LOG.error("failed to create oracle datasource", ex);
                return false;
            }

        } else if (POSTGRES.equalsIgnoreCase(vendor)) {

            dataSource = new PGPoolingDataSource();
            ((PGPoolingDataSource) dataSource).setServerName(serverName);
            ((PGPoolingDataSource) dataSource).setPortNumber(Integer.parseInt(portNumber));
            ((PGPoolingDataSource) dataSource).setDatabaseName(databaseName);
            ((PGPoolingDataSource) dataSource).setUser(user != null && !user.isEmpty() ? user : DEFAULT_USER);
            ((PGPoolingDataSource) dataSource).setPassword(password != null && !password.isEmpty() ? password : DEFAULT_PASSWORD);
        } else if (DERBY.equalsIgnoreCase(vendor)) {

            // Derby runs embedded, so only a database name and credentials are set, with no server
            // or port.
            dataSource = new EmbeddedConnectionPoolDataSource40();
            ((EmbeddedConnectionPoolDataSource40) dataSource).setDatabaseName(databaseName);
            ((EmbeddedConnectionPoolDataSource40) dataSource).setUser(user != null && !user.isEmpty() ? user : DEFAULT_USER);
            ((EmbeddedConnectionPoolDataSource40) dataSource).setPassword(password != null && !password.isEmpty() ? password : DEFAULT_PASSWORD);
        } else {

            throw new RuntimeException("vendor not catered");

        }

        return true;

    }

    /**
     * Reads the properties file whose path is in the system property and throws when that property
     * is unset. A missing or unreadable file is only logged, leaving CONFIG empty or partly
     * filled; startup then throws on the vendor check if no vendor was read.
     */
    private synchronized static void loadConfig() {

        String configFilePath = System.getProperty(PERSISTENCE_CONFIG_FILE_PATH);
        if (configFilePath == null) {
            throw new RuntimeException("Please set system property: " + PERSISTENCE_CONFIG_FILE_PATH);
        }

        FileReader reader = null;

        try {

            File configFile = new File(configFilePath);
            reader = new FileReader(configFile);

            CONFIG.load(reader);

        } catch (FileNotFoundException ex) {
            LOG.error("no config file found", ex);
        } catch (IOException ex) {
            LOG.error("failed to load config file", ex);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ex) {
                    LOG.error("failed to close config file", ex);
                }
            }
        }

    }

}
