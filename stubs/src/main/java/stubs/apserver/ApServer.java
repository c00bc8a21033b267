/*
 * Stand-in for the maker's application server (the EPB_AP web service that
 * com.bririren.ap.EPBAPService, com.solrolin.epbwsc.EpbWebServiceConsumer and
 * com.bririren.rfc.EPBRemoteFunctionCall reach).
 * - Data calls do the real work on the local database of LocalPersistence (the file named by
 *   -DpersistenceConfigFilePath): pullRowSet runs the query, pushEntities writes the rows (a pushed
 *   DELETE_DISPATCH_BUF row deletes the row it names).
 * - insert writes the uploaded row (UploadDataFormatter's text) into its table on that database.
 * - The common actions that change rows of one table (COMMON_ROW_ACTIONS: EPBIMPBANK UNDOCHECK,
 *   G8R1 CONFIRM, WEUSAGE NEW/EDIT/DELETE) run on that database too.
 * - The workflow approval runs on that database too: documentLogic CHECKAPPROVE answers "WFDNODEN,<key>"
 *   or "WFDTASKN,<key>" of the active (STATUS_FLG 'A') WFD_NODE / WFD_TASK row of the user on the
 *   document, and completeWorkflow sets the STATUS_FLG of that row ('E' approved, 'R' not).
 * - Other server-side business procedures (commonWsInterface, documentLogic, ePpAction, checkUnpostItem,
 *   getVipPoints, tinyWizard, recallEpMail) are NOT run: each gets a plain
 *   answer, a ReturnValueManager with message id "OK" and record key "0" (recallEpMail: the
 *   properties businessResponseCode=OK).
 * Start: java -cp <build classpath> -DpersistenceConfigFilePath=db/persistence.properties
 *        stubs.apserver.ApServer [service address]
 * The address defaults to the system property epbApServiceAddress, else http://localhost:8090/ap/service.
 */
package stubs.apserver;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.jws.WebService;
import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetProvider;
import javax.xml.ws.Endpoint;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import com.bririren.ap.EPBAP;
import com.bririren.ap.ReturnValueManager;
import com.bririren.persistence.LocalPersistence;

@WebService(endpointInterface = "com.bririren.ap.EPBAP", serviceName = "EPB_APService",
    portName = "EPB_APPort", targetNamespace = "http://ap.service.example/")
public class ApServer implements EPBAP {

    public static final String DEFAULT_ADDRESS = "http://localhost:8090/ap/service";
    private static final Log LOG = LogFactory.getLog(ApServer.class);
    private static final String REC_KEY = "REC_KEY";
    /**
     * App code and action of the common actions that change rows: the statement, then the names of
     * the values of its marks.
     */
    private static final Map<String, String[]> COMMON_ROW_ACTIONS = new HashMap<String, String[]>();

    static {
        COMMON_ROW_ACTIONS.put("EPBIMPBANK UNDOCHECK", new String[]{"UPDATE EPBIMP_BANK_TRX SET CHECK_FLG = 'N' WHERE REC_KEY = ?", "REC_KEY"});
        COMMON_ROW_ACTIONS.put("G8R1 CONFIRM", new String[]{"UPDATE SJ_SKU_REPLACEMENT SET CONFIRM_FLG = 'Y', CONFIRM_USER_ID = ?, CONFIRM_DATE = LOCALTIMESTAMP WHERE REC_KEY = ?", "$USER", "REC_KEY"});
        COMMON_ROW_ACTIONS.put("WEUSAGE NEW", new String[]{"INSERT INTO WEUSAGE (ORG_ID, LOC_ID, PROPERTY_ID, WE_TYPE, WE_READING, WE_DATE, REMARK, USER_ID, STATUS_FLG, CREATE_DATE, CREATE_USER_ID)"
            + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, 'A', LOCALTIMESTAMP, ?) RETURNING REC_KEY", "$ORG", "$LOC", "PROPERTY_ID", "WE_TYPE", "WE_READING", "WE_DATE", "REMARK", "$USER", "$USER"});
        COMMON_ROW_ACTIONS.put("WEUSAGE EDIT", new String[]{"UPDATE WEUSAGE SET PROPERTY_ID = ?, WE_TYPE = ?, WE_READING = ?, WE_DATE = ?, REMARK = ?, LASTUPDATE = LOCALTIMESTAMP,"
            + " LASTUPDATE_USER_ID = ? WHERE REC_KEY = ?", "PROPERTY_ID", "WE_TYPE", "WE_READING", "WE_DATE", "REMARK", "$USER", "REC_KEY"});
        COMMON_ROW_ACTIONS.put("WEUSAGE DELETE", new String[]{"DELETE FROM WEUSAGE WHERE REC_KEY = ?", "REC_KEY"});
    }

    public static void main(String[] args) {
        String address = args.length > 0 ? args[0] : System.getProperty("epbApServiceAddress", DEFAULT_ADDRESS);
        Endpoint.publish(address, new ApServer());
        System.out.println("application server stand-in listening at " + address);
    }

    @Override
    public byte[] pullRowSet(String sql, byte[] parameters) {
        Connection connection = LocalPersistence.getNewConnection();
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            Object[] values = parameters == null ? new Object[0] : (Object[]) deserialize(parameters);
            for (int i = 0; i < values.length; i++) {
                statement.setObject(i + 1, values[i]);
            }
            try (ResultSet resultSet = statement.executeQuery()) {
                CachedRowSet rowSet = RowSetProvider.newFactory().createCachedRowSet();
                rowSet.populate(resultSet);
                return serialize(rowSet);
            }
        } catch (Exception ex) {
            LOG.error("failed to pull: " + sql, ex);
            throw new IllegalStateException(ex.getMessage(), ex);
        } finally {
            LocalPersistence.rollbackConnection(connection);
            LocalPersistence.closeConnection(connection);
        }
    }

    /**
     * In one transaction: deletes the rows of deleteTable matching where (when given; a flat push
     * of whole documents, so the rows matching where in the tables of the pushed rows too; app
     * POSHOLD pushes held documents whole, so the POSMAS_HOLD / POSLINE_HOLD rows of each pushed
     * POSMAS_HOLD row's DOC_ID; a flat push of POSMAS_HOLD merges held documents, so the pushed
     * header takes the sum of their totals), then for
     * each row updates the table row of its REC_KEY (columns in skips as TABLE.COLUMN left out) or,
     * where there is none, inserts it (an ORG_ID or LOC_ID it lacks is the pusher's); a row marked
     * for removal deletes the row of its REC_KEY, and a DELETE_DISPATCH_BUF row the row of its
     * REC_KEY in its TABLE_NAME (none: the table pushed as appCode, as the mail box pushes EP_MAIL).
     * Columns the table lacks are ignored.
     */
    @Override
    public String pushEntities(String charset, String appCode, String orgId, String locId, String userId,
        byte[] rows, List<String> skips, String deleteTable, String where) {
        Properties properties = new Properties();
        Connection connection = LocalPersistence.getNewConnection();
        try {
            List<Object[]> pushedRows = (List<Object[]>) deserialize(rows);
            BigDecimal mergedTotal = null;
            if (deleteTable != null && where != null) {
                // a merge of held documents: the document kept takes the total of all of them
                if ("POSMAS_HOLD".equals(deleteTable)) {
                    try (PreparedStatement statement = connection.prepareStatement("SELECT SUM(GRANT_TOTAL) FROM POSMAS_HOLD WHERE " + where);
                        ResultSet resultSet = statement.executeQuery()) {
                        mergedTotal = resultSet.next() ? resultSet.getBigDecimal(1) : null;
                    }
                }
                Set<String> tables = new HashSet<String>();
                tables.add(deleteTable);
                for (Object[] row : pushedRows) {
                    tables.add((String) row[0]);
                }
                for (String table : tables) {
                    try (PreparedStatement statement = connection.prepareStatement("DELETE FROM " + table + " WHERE " + where)) {
                        statement.executeUpdate();
                    }
                }
            }
            for (Object[] row : pushedRows) {
                if ("POSHOLD".equals(appCode) && "POSMAS_HOLD".equals(row[0])) {
                    for (String table : new String[]{"POSLINE_HOLD", "POSMAS_HOLD"}) {
                        try (PreparedStatement statement = connection.prepareStatement("DELETE FROM " + table + " WHERE DOC_ID = ?")) {
                            statement.setObject(1, ((Map<String, Object>) row[1]).get("DOC_ID"));
                            statement.executeUpdate();
                        }
                    }
                }
            }
            Set<String> skipping = new HashSet<String>(skips == null ? new ArrayList<String>() : skips);
            Map<String, Map<String, Integer>> tableColumns = new HashMap<String, Map<String, Integer>>();
            for (Object[] row : pushedRows) {
                String table = (String) row[0];
                Map<String, Object> values = (Map<String, Object>) row[1];
                if (!tableColumns.containsKey(table)) {
                    tableColumns.put(table, getColumnTypes(connection, table));
                }
                Map<String, Integer> columnTypes = tableColumns.get(table);
                if (mergedTotal != null && "POSMAS_HOLD".equals(table)) {
                    values.put("GRANT_TOTAL", mergedTotal);
                }
                if (row.length > 2 && Boolean.TRUE.equals(row[2])) {
                    delete(connection, table, values.get(REC_KEY));
                } else if ("DELETE_DISPATCH_BUF".equals(table)) {
                    delete(connection, values.get("TABLE_NAME") != null ? (String) values.get("TABLE_NAME") : appCode, values.get(REC_KEY));
                } else if (values.get(REC_KEY) == null || update(connection, table, values, columnTypes, skipping) == 0) {
                    // a new row without an org or location is the pusher's
                    values.putIfAbsent("ORG_ID", orgId);
                    values.putIfAbsent("LOC_ID", locId);
                    insert(connection, table, values, columnTypes);
                }
            }
            connection.commit();
            properties.setProperty("businessResponseCode", "OK");
            properties.setProperty("businessResponseMessage", pushedRows.size() + " row(s) pushed");
        } catch (Exception ex) {
            LOG.error("failed to push", ex);
            LocalPersistence.rollbackConnection(connection);
            properties.setProperty("businessResponseCode", "ERROR");
            properties.setProperty("businessResponseMessage", String.valueOf(ex.getMessage()));
        } finally {
            LocalPersistence.closeConnection(connection);
        }
        return toText(properties);
    }

    @Override
    public String recallEpMail(String charset, String recKey, String fromUserId) {
        Properties properties = new Properties();
        properties.setProperty("businessResponseCode", "OK");
        properties.setProperty("businessResponseMessage", "stand-in: recallEpMail not run");
        return toText(properties);
    }

    @Override
    public ReturnValueManager commonWsInterface(String charset, List<String> args) {
        ReturnValueManager rowsChanged = changeRows(args);
        return rowsChanged != null ? rowsChanged : plainAnswer("commonWsInterface");
    }

    /**
     * The common actions that change rows of an app's table, run for real (args: "commonWsAction",
     * action, app code, site, org, location, user, parameter "NAME^=^value^NAME^=^value..."); null
     * for any other action. REC_KEY_LIST (keys joined by commas) runs the statement once per key;
     * an INSERT answers the record key it made; an UPDATE or DELETE that finds no row answers ERROR.
     */
    private static ReturnValueManager changeRows(List<String> args) {
        String[] action = args == null || args.size() < 8 ? null : COMMON_ROW_ACTIONS.get(args.get(2) + " " + args.get(1));
        if (action == null) {
            return null;
        }
        Map<String, String> values = new HashMap<String, String>();
        String[] parts = args.get(7) == null ? new String[0] : args.get(7).split("\\^", -1);
        for (int i = 0; i + 2 < parts.length; i += 3) {
            values.put(parts[i], parts[i + 2]);
        }
        values.put("$ORG", args.get(4));
        values.put("$LOC", args.get(5));
        values.put("$USER", args.get(6));
        String[] keys = values.containsKey("REC_KEY_LIST") ? values.get("REC_KEY_LIST").split(",") : new String[]{values.get("REC_KEY")};
        ReturnValueManager returnValueManager = plainAnswer(args.get(2) + " " + args.get(1));
        Connection connection = LocalPersistence.getNewConnection();
        try {
            for (String key : keys) {
                values.put("REC_KEY", key);
                try (PreparedStatement statement = connection.prepareStatement(action[0])) {
                    for (int i = 1; i < action.length; i++) {
                        String value = values.get(action[i]);
                        statement.setObject(i, value == null || value.isEmpty() ? null
                            : action[i].equals("WE_DATE") ? java.sql.Date.valueOf(value)
                            : action[i].equals("REC_KEY") || action[i].equals("WE_READING") ? new java.math.BigDecimal(value.trim()) : value);
                    }
                    if (action[0].contains(" RETURNING ")) {
                        try (ResultSet resultSet = statement.executeQuery()) {
                            resultSet.next();
                            returnValueManager.setRecKey(resultSet.getString(1));
                        }
                    } else if (statement.executeUpdate() == 0) {
                        returnValueManager.setMsgID("ERROR");
                        returnValueManager.setMsg("no row of REC_KEY " + key);
                    }
                }
            }
            connection.commit();
        } catch (Exception ex) {
            LOG.error("failed to change rows", ex);
            LocalPersistence.rollbackConnection(connection);
            returnValueManager.setMsgID("ERROR");
            returnValueManager.setMsg(String.valueOf(ex.getMessage()));
        } finally {
            LocalPersistence.closeConnection(connection);
        }
        return returnValueManager;
    }

    @Override
    public ReturnValueManager documentLogic(String charset, String siteNum, String recKey, String timeStamp,
        String userId, String appCode, String actionType, String action, List<String> args) {
        if ("CHECKAPPROVE".equals(action)) {
            ReturnValueManager returnValueManager = plainAnswer("documentLogic " + appCode + " " + action);
            try {
                for (String[] step : new String[][]{{"WFDNODEN", "WFD_NODE"}, {"WFDTASKN", "WFD_TASK"}}) {
                    List<String> keys = queryColumn("SELECT REC_KEY FROM " + step[1] + " WHERE SRC_REC_KEY = ? AND USER_ID = ? AND STATUS_FLG = 'A' ORDER BY REC_KEY",
                        new java.math.BigDecimal(recKey.trim()), userId);
                    if (!keys.isEmpty()) {
                        returnValueManager.setMsg(step[0] + "," + keys.get(0));
                        return returnValueManager;
                    }
                }
                returnValueManager.setMsgID("ERROR");
                returnValueManager.setMsg("no workflow step of " + userId + " waits on document " + recKey);
            } catch (Exception ex) {
                LOG.error("failed to check approval", ex);
                returnValueManager.setMsgID("ERROR");
                returnValueManager.setMsg(String.valueOf(ex.getMessage()));
            }
            return returnValueManager;
        }
        return plainAnswer("documentLogic " + appCode + " " + action);
    }

    private static List<String> queryColumn(String sql, Object... values) throws SQLException {
        List<String> column = new ArrayList<String>();
        Connection connection = LocalPersistence.getNewConnection();
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                statement.setObject(i + 1, values[i]);
            }
            try (ResultSet resultSet = statement.executeQuery()) {
                while (resultSet.next()) {
                    column.add(resultSet.getString(1));
                }
            }
        } finally {
            LocalPersistence.rollbackConnection(connection);
            LocalPersistence.closeConnection(connection);
        }
        return column;
    }

    @Override
    public ReturnValueManager ePpAction(String charset, String siteNum, String userId, String orgId,
        String payRef, String action, List<String> args) {
        return plainAnswer("ePpAction " + action);
    }

    @Override
    public ReturnValueManager checkUnpostItem(String charset, String siteNum, String shopId) {
        return plainAnswer("checkUnpostItem");
    }

    @Override
    public ReturnValueManager getVipPoints(String charset, String siteNum, String orgId, String vipId) {
        return plainAnswer("getVipPoints");
    }

    @Override
    public ReturnValueManager tinyWizard(String charset, String siteNum, String userId, String appCode, List<String> args) {
        return plainAnswer("tinyWizard " + appCode);
    }

    @Override
    public ReturnValueManager completeWorkflow(String charset, String siteNum, String target, String wfdRecKey,
        String userId, List<String> args) {
        ReturnValueManager returnValueManager = plainAnswer("complete " + target);
        String table = "NODE".equals(target) ? "WFD_NODE" : "TASK".equals(target) ? "WFD_TASK" : null;
        if (table == null) {
            return returnValueManager;
        }
        Connection connection = LocalPersistence.getNewConnection();
        try (PreparedStatement statement = connection.prepareStatement("UPDATE " + table + " SET STATUS_FLG = ? WHERE REC_KEY = ? AND USER_ID = ? AND STATUS_FLG = 'A'")) {
            statement.setString(1, args != null && !args.isEmpty() && "Y".equals(args.get(0)) ? "E" : "R");
            statement.setBigDecimal(2, new java.math.BigDecimal(wfdRecKey.trim()));
            statement.setString(3, userId);
            if (statement.executeUpdate() == 0) {
                returnValueManager.setMsgID("ERROR");
                returnValueManager.setMsg("no active " + table + " row " + wfdRecKey + " of " + userId);
            } else {
                returnValueManager.setMsg(table + " " + wfdRecKey + " completed");
                returnValueManager.setRecKey(wfdRecKey);
            }
            connection.commit();
        } catch (Exception ex) {
            LOG.error("failed to complete " + target, ex);
            LocalPersistence.rollbackConnection(connection);
            returnValueManager.setMsgID("ERROR");
            returnValueManager.setMsg(String.valueOf(ex.getMessage()));
        } finally {
            LocalPersistence.closeConnection(connection);
        }
        return returnValueManager;
    }

    @Override
    public ReturnValueManager insert(String charset, String siteNum, String userId, String uploadData) {
        // the table, then COLUMN^=^value triples; an empty value is null
        ReturnValueManager returnValueManager = plainAnswer("insert");
        Connection connection = LocalPersistence.getNewConnection();
        try {
            String[] parts = uploadData.split("\\^", -1);
            Map<String, Integer> columnTypes = getColumnTypes(connection, parts[0]);
            Map<String, Object> values = new HashMap<String, Object>();
            for (int i = 1; i + 2 < parts.length; i += 3) {
                Integer type = columnTypes.get(parts[i]);
                String value = parts[i + 2];
                values.put(parts[i], value.isEmpty() || type == null ? null
                    : type == Types.TIMESTAMP || type == Types.DATE ? Timestamp.valueOf(value)
                    : type == Types.NUMERIC || type == Types.DECIMAL || type == Types.INTEGER || type == Types.BIGINT ? new BigDecimal(value) : value);
            }
            insert(connection, parts[0], values, columnTypes);
            connection.commit();
            returnValueManager.setMsg("inserted into " + parts[0]);
        } catch (Exception ex) {
            LOG.error("failed to insert", ex);
            LocalPersistence.rollbackConnection(connection);
            returnValueManager.setMsgID("ERROR");
            returnValueManager.setMsg(String.valueOf(ex.getMessage()));
        } finally {
            LocalPersistence.closeConnection(connection);
        }
        return returnValueManager;
    }

    private static ReturnValueManager plainAnswer(String operation) {
        ReturnValueManager returnValueManager = new ReturnValueManager();
        returnValueManager.setMsgID("OK");
        returnValueManager.setMsg("stand-in: " + operation + " not run");
        returnValueManager.setRecKey("0");
        return returnValueManager;
    }

    private static Map<String, Integer> getColumnTypes(Connection connection, String table) throws SQLException {
        Map<String, Integer> columnTypes = new HashMap<String, Integer>();
        try (PreparedStatement statement = connection.prepareStatement("SELECT * FROM " + table + " WHERE 1 = 0");
            ResultSet resultSet = statement.executeQuery()) {
            ResultSetMetaData metaData = resultSet.getMetaData();
            for (int i = 1; i <= metaData.getColumnCount(); i++) {
                columnTypes.put(metaData.getColumnName(i).toUpperCase(), metaData.getColumnType(i));
            }
        }
        return columnTypes;
    }

    private static int update(Connection connection, String table, Map<String, Object> values,
        Map<String, Integer> columnTypes, Set<String> skipping) throws SQLException {
        List<String> columns = new ArrayList<String>();
        for (String column : values.keySet()) {
            if (!REC_KEY.equals(column) && columnTypes.containsKey(column) && !skipping.contains(table + "." + column)) {
                columns.add(column);
            }
        }
        if (columns.isEmpty()) {
            return 1;
        }
        StringBuilder sql = new StringBuilder("UPDATE ").append(table).append(" SET ");
        for (int i = 0; i < columns.size(); i++) {
            sql.append(i == 0 ? "" : ", ").append(columns.get(i)).append(" = ?");
        }
        sql.append(" WHERE REC_KEY = ?");
        columns.add(REC_KEY);
        return execute(connection, sql.toString(), columns, values, columnTypes);
    }

    private static void delete(Connection connection, String table, Object recKey) throws SQLException {
        try (PreparedStatement statement = connection.prepareStatement("DELETE FROM " + table + " WHERE REC_KEY = ?")) {
            statement.setObject(1, recKey);
            statement.executeUpdate();
        }
    }

    private static int insert(Connection connection, String table, Map<String, Object> values,
        Map<String, Integer> columnTypes) throws SQLException {
        List<String> columns = new ArrayList<String>();
        StringBuilder names = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        for (String column : values.keySet()) {
            if (columnTypes.containsKey(column) && values.get(column) != null) {
                names.append(columns.isEmpty() ? "" : ", ").append(column);
                marks.append(columns.isEmpty() ? "?" : ", ?");
                columns.add(column);
            }
        }
        return execute(connection, "INSERT INTO " + table + " (" + names + ") VALUES (" + marks + ")", columns, values, columnTypes);
    }

    private static int execute(Connection connection, String sql, List<String> columns, Map<String, Object> values,
        Map<String, Integer> columnTypes) throws SQLException {
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            for (int i = 0; i < columns.size(); i++) {
                Object value = values.get(columns.get(i));
                if (value == null) {
                    statement.setNull(i + 1, columnTypes.get(columns.get(i)));
                } else {
                    statement.setObject(i + 1, value);
                }
            }
            return statement.executeUpdate();
        }
    }

    private static Object deserialize(byte[] bytes) throws IOException, ClassNotFoundException {
        try (ObjectInputStream objectInputStream = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            return objectInputStream.readObject();
        }
    }

    private static byte[] serialize(Object object) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try (ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream)) {
            objectOutputStream.writeObject(object);
        }
        return byteArrayOutputStream.toByteArray();
    }

    private static String toText(Properties properties) {
        StringWriter writer = new StringWriter();
        try {
            properties.store(writer, null);
        } catch (IOException ex) {
            LOG.error(ex, ex);
        }
        return writer.toString();
    }
}
