/*
 * Static helpers for the old-style application screens. They fill and copy ApplicationHomeVariable
 * beans and turn them into framework ApplicationHome objects, for titles and for opening other
 * applications through ApplicationPool. Database work goes through LocalPersistence: every query,
 * and every execute or merge without a connection argument, opens a fresh connection, uses it for
 * one statement or one batch, and rolls it back and closes it in a finally block, so only an
 * explicit commit persists anything. These database helpers log errors and report them as empty
 * results or false. Smaller helpers play sounds, scale stock pictures, show table column controls
 * and refresh bindings.
 */
package com.solrolin.epbtls;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Image;
import java.io.File;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.persistence.Column;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;
import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.swingx.JXTable;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.ApplicationPool;
import com.bririren.framework.ValueContext;
import com.bririren.persistence.LocalPersistence;
import com.bririren.persistence.SQLUtility;
import com.bririren.persistence.StyleConvertor;
import com.bririren.persistence.utl.BusinessUtility;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbmsg.EpbSimpleMessenger;
import com.solrolin.epbtls.framework.StockImageLocator;

/**
 * Helpers of the old-style applications: their home variables and parameters, titles, opening
 * another application by code, and statements on the local database (LocalPersistence).
 */
public final class EpbApplicationUtility {

    /**
     * Name of the value context that carries the parameters of callEpbApplication.
     */
    public static final String PARAMETERS_CONTEXT_NAME = "EpbApplicationParameters";
    private static final Log LOG = LogFactory.getLog(EpbApplicationUtility.class);
    /**
     * The key column that mergeOrPersistEntityBeanWithRecKey updates by and puts first in every
     * insert.
     */
    private static final String REC_KEY = "REC_KEY";

    public static void initializeApplicationHomeVariable(ApplicationHomeVariable applicationHomeVariable,
        String orgId, String locId, String charset, String userId, String appCode) {
        applicationHomeVariable.setHomeOrgId(orgId);
        applicationHomeVariable.setHomeLocId(locId);
        applicationHomeVariable.setHomeCharset(charset);
        applicationHomeVariable.setHomeUserId(userId);
        applicationHomeVariable.setHomeAppCode(appCode);
        // Two separate queries on EP_EMP; a user with no employee row gets null for both ids, and
        // with several rows the first row returned is used; the casts expect text columns.
        Vector empIdRow = getSingleResult("SELECT EMP_ID FROM EP_EMP WHERE USER_ID = ?", java.util.Arrays.asList(userId));
        applicationHomeVariable.setHomeEmpId(empIdRow.isEmpty() ? null : (String) empIdRow.get(0));
        Vector deptIdRow = getSingleResult("SELECT DEPT_ID FROM EP_EMP WHERE USER_ID = ?", java.util.Arrays.asList(userId));
        applicationHomeVariable.setHomeDeptId(deptIdRow.isEmpty() ? null : (String) deptIdRow.get(0));
    }

    public static void copyApplicationHomeVariable(ApplicationHomeVariable source, ApplicationHomeVariable target) {
        // Either side null makes the copy a no-op.
        if (source == null || target == null) {
            return;
        }
        target.setHomeCharset(source.getHomeCharset());
        target.setHomeAppCode(source.getHomeAppCode());
        target.setHomeOrgId(source.getHomeOrgId());
        target.setHomeLocId(source.getHomeLocId());
        target.setHomeUserId(source.getHomeUserId());
        target.setHomeEmpId(source.getHomeEmpId());
        target.setHomeDeptId(source.getHomeDeptId());
    }

    public static void copyParameters(Map<String, Object> source, Map<String, Object> target) {
        if (source != null && target != null) {
            // Keys already in the target are overwritten, and the target must be a mutable map.
            target.putAll(source);
        }
    }

    /**
     * Gives the component tree the shell's current look and fonts (UIManager defaults).
     */
    public static void applyUiProperties(String userId, Component component) {
        if (component != null) {
            SwingUtilities.updateComponentTreeUI(component);
        }
    }

    /**
     * App code and name, then org, location and user, e.g. "DEPT Department [01/01/ADMIN] ".
     */
    public static String buildApplicationTitleString(ApplicationHomeVariable applicationHomeVariable) {
        // The app code goes into the home so getAppTitle can look up the title; the variable must
        // not be null.
        ApplicationHome applicationHome = toApplicationHome(applicationHomeVariable);
        return BusinessUtility.getAppTitle(applicationHome) + " [" + applicationHome.getOrgId() + "/"
            + applicationHome.getLocId() + "/" + applicationHome.getUserId() + "] ";
    }

    public static void setApplicationTitle(Component component, ApplicationHomeVariable applicationHomeVariable) {
        String title = buildApplicationTitleString(applicationHomeVariable);
        // Only Dialog, Frame and JInternalFrame take a title; any other component is left as it
        // is.
        if (component instanceof Dialog) {
            ((Dialog) component).setTitle(title);
        } else if (component instanceof Frame) {
            ((Frame) component).setTitle(title);
        } else if (component instanceof JInternalFrame) {
            ((JInternalFrame) component).setTitle(title);
        }
    }

    public static boolean checkPrivilege(String userId, String locId, String appCode, String privilegeId) {
        return BusinessUtility.checkPrivilege(userId, locId, appCode, privilegeId);
    }

    public static void callEpbApplication(String appCode, Map<String, Object> parameters,
        ApplicationHomeVariable applicationHomeVariable) {
        // The defaults open the application in front and always open a new one, even if one with
        // the code is already open.
        callEpbApplication(appCode, parameters, false, false, applicationHomeVariable);
    }

    /**
     * Opens the application of the code under the given home, handing it the parameters: a value
     * context among them (under the ValueContext class name) goes to framework applications,
     * the whole map to old-style ones. With inBackground the call returns at once; with
     * activateIfOpened an application of the code already open is brought up instead.
     */
    public static void callEpbApplication(String appCode, Map<String, Object> parameters, boolean inBackground,
        boolean activateIfOpened, ApplicationHomeVariable applicationHomeVariable) {
        // Built before the pool check, so an application that is only activated still gets the
        // parameters.
        ValueContext valueContext = toValueContext(parameters);
        ApplicationPool applicationPool = ApplicationPool.getInstance();
        // Activation skips the home entirely, so the running application keeps its own org,
        // location and user.
        if (activateIfOpened && applicationPool.containsApplication(appCode)) {
            applicationPool.activateApplication(appCode, valueContext);
            return;
        }
        ApplicationHome applicationHome = toApplicationHome(applicationHomeVariable);
        if (inBackground) {
            applicationPool.openApplicationInBackgroud(appCode, applicationHome, valueContext);
        } else {
            applicationPool.openApplication(appCode, applicationHome, valueContext);
        }
    }

    /**
     * Shows the remarks of the VIP's notes (POS_VIP_NOTE), if there are any.
     */
    public static void getRelatedInformationForVip(ApplicationHomeVariable applicationHomeVariable, String vipId,
        Component parentComponent) {
        StringBuilder remarks = new StringBuilder();
        // Null or blank remarks are skipped; each kept remark gets its own line, and the final
        // newline is trimmed before showing, with the VIP id as the title.
        for (Vector row : getResultList("SELECT REMARK FROM POS_VIP_NOTE WHERE VIP_ID = ?", java.util.Arrays.asList(vipId))) {
            if (row.get(0) != null && row.get(0).toString().trim().length() != 0) {
                remarks.append(row.get(0)).append('\n');
            }
        }
        if (remarks.length() != 0) {
            EpbSimpleMessenger.showSimpleMessage(remarks.toString().trim(), vipId);
        }
    }

    /**
     * Plays a sound file, given by its path or by its name in the launch folder.
     */
    public static void playSound(String soundFileName) {
        try {
            // The name is trimmed for both checks; a relative name such as "beep.wav" resolves to
            // that file in the launch folder.
            File soundFile = new File(soundFileName.trim());
            if (!soundFile.isAbsolute()) {
                soundFile = new File(EpbSharedObjects.getApplicationLaunchPath(), soundFileName.trim());
            }
            try (AudioInputStream audioInputStream = AudioSystem.getAudioInputStream(soundFile)) {
                final Clip clip = AudioSystem.getClip();
                // The clip closes itself when playback stops, releasing its line; clip.start
                // returns at once, so the method returns while the sound plays.
                clip.addLineListener(new LineListener() {

                    @Override
                    public void update(LineEvent event) {
                        if (event.getType() == LineEvent.Type.STOP) {
                            clip.close();
                        }
                    }
                });
                // Clip.open loads the whole stream, so closing the stream at the end of the try
                // does not cut playback short.
                clip.open(audioInputStream);
                clip.start();
            }
        } catch (Throwable thrown) {
            // Any failure, such as a missing file, an unsupported format or no audio device, is
            // only logged.
            LOG.error("failed to play sound: " + soundFileName, thrown);
        }
    }

    /**
     * The picture of the stock item, scaled to the label's size; null when there is none.
     */
    public static ImageIcon getScaledStockImage(String stkId, JLabel containingLabel) {
        File imageFile = new StockImageLocator().getImageFile(stkId);
        if (imageFile == null) {
            return null;
        }
        ImageIcon imageIcon = new ImageIcon(imageFile.getPath());
        // The unscaled icon is returned when the image did not load (width 0 or less) or the label
        // has no size yet, as before it is laid out.
        if (imageIcon.getIconWidth() <= 0 || containingLabel.getWidth() <= 0 || containingLabel.getHeight() <= 0) {
            return imageIcon;
        }
        // One scale fits both sides and keeps the ratio: a 400x200 image in a 100x100 label gives
        // min(0.25, 0.5) = 0.25, so 100x50; smaller images are enlarged, and Math.max keeps each
        // side at least one pixel.
        double scale = Math.min((double) containingLabel.getWidth() / imageIcon.getIconWidth(),
            (double) containingLabel.getHeight() / imageIcon.getIconHeight());
        return new ImageIcon(imageIcon.getImage().getScaledInstance((int) Math.max(1, imageIcon.getIconWidth() * scale),
            (int) Math.max(1, imageIcon.getIconHeight() * scale), Image.SCALE_SMOOTH));
    }

    /**
     * Shows the column control of the table, by which the user picks the visible columns.
     */
    public static void setCustomizedColumnControl(JXTable table) {
        if (table != null) {
            table.setColumnControlVisible(true);
        }
    }

    /**
     * Reads every bound source value again, so that number-to-string converters work on the
     * source's current type.
     */
    public static void adjustNumberToStringConvertorSourceType(BindingGroup bindingGroup) {
        if (bindingGroup == null) {
            return;
        }
        for (Binding binding : bindingGroup.getBindings()) {
            // Only bound bindings with a converter are refreshed, so the converter sees the source
            // value again.
            if (binding.getConverter() != null && binding.isBound()) {
                binding.refresh();
            }
        }
    }

    /**
     * SELECT of the columns of the table where all the clauses hold and each named column equals
     * its value (a null name is skipped, a null value means IS NULL), grouped, filtered by the
     * having clause and ordered as given. Values are written as SQL literals. A clause may start
     * with the marker \b (a clause written in full by the caller), which is not part of the SQL.
     */
    public static String getAssembledSqlForOracle(String tableName, String[] columns, String[] clauses,
        String[] columnNames, Object[] columnValues, String[] groupByColumns, String havingClause,
        String[] orderByColumns, boolean[] ascendings) {
        List<String> conditions = new ArrayList<String>();
        // Free clauses come first, then one equality per named column, all joined with AND:
        // clauses {"QTY > 0"}, names {"ORG_ID", "STK_ID"} and values {"01", null} give QTY > 0,
        // ORG_ID = '01' and STK_ID IS NULL.
        for (int i = 0; clauses != null && i < clauses.length; i++) {
            // The leading \b is removed; a null clause is passed on unchanged.
            conditions.add(clauses[i] != null && clauses[i].startsWith("\b") ? clauses[i].substring(1) : clauses[i]);
        }
        for (int i = 0; columnNames != null && i < columnNames.length; i++) {
            if (columnNames[i] != null) {
                // A name past the end of columnValues, or with no values array at all, gets IS
                // NULL.
                Object value = columnValues == null || i >= columnValues.length ? null : columnValues[i];
                conditions.add(columnNames[i] + (value == null ? " IS NULL" : " = " + toLiteral(value)));
            }
        }
        StringBuilder sql = new StringBuilder("SELECT ");
        // An empty or null column list gives SELECT *.
        sql.append(columns == null || columns.length == 0 ? "*" : String.join(", ", columns)).append(" FROM ").append(tableName);
        String where = SQLUtility.connectClausesWithAnds(conditions.toArray(new String[0]));
        // WHERE is added only when the joined condition text is non-empty.
        if (where.length() != 0) {
            sql.append(" WHERE ").append(where);
        }
        if (groupByColumns != null && groupByColumns.length != 0) {
            sql.append(" GROUP BY ").append(String.join(", ", groupByColumns));
            // HAVING is written only together with GROUP BY; a having clause given alone is
            // dropped.
            if (havingClause != null && havingClause.trim().length() != 0) {
                sql.append(" HAVING ").append(havingClause);
            }
        }
        if (orderByColumns != null && orderByColumns.length != 0) {
            sql.append(" ORDER BY ");
            for (int i = 0; i < orderByColumns.length; i++) {
                // A null or shorter ascendings array makes the rest ascending: columns {"A", "B"}
                // with {false} give "A DESC, B ASC".
                boolean ascending = ascendings == null || i >= ascendings.length || ascendings[i];
                sql.append(i == 0 ? "" : ", ").append(orderByColumns[i]).append(ascending ? " ASC" : " DESC");
            }
        }
        return sql.toString();
    }

    public static <T> T getSingleEntityBeanResult(Class<T> entityClass, String sql, List parameters) {
        // The whole list is fetched and its first entity returned, or null when it is empty.
        List<T> entities = getEntityBeanResultList(entityClass, sql, parameters);
        return entities.isEmpty() ? null : entities.get(0);
    }

    public static <T> List<T> getEntityBeanResultList(Class<T> entityClass, String sql, List parameters) {
        // Parameters become a positional array, empty when the list is null.
        return (List<T>) LocalPersistence.getResultList(entityClass, sql, parameters == null ? new Object[0] : parameters.toArray());
    }

    /**
     * The first row of the query, one element per column; empty when there is no row.
     */
    public static Vector getSingleResult(String sql, List parameters) {
        // maxRows 1 lets the driver stop after one row.
        List<Vector> rows = query(sql, parameters, 1);
        return rows.isEmpty() ? new Vector() : rows.get(0);
    }

    /**
     * The rows of the query, each as one element per column.
     */
    public static List<Vector> getResultList(String sql, List parameters) {
        // In JDBC a maximum of 0 means no limit.
        return query(sql, parameters, 0);
    }

    /**
     * Runs the statement on a connection of its own and commits it; false on failure.
     */
    public static boolean execute(String sql, List parameters) {
        Connection connection = LocalPersistence.getNewConnection();
        try {
            // A null connection or a failed statement returns false before the commit; the finally
            // block still runs.
            if (connection == null || !execute(sql, parameters, connection)) {
                return false;
            }
            connection.commit();
            return true;
        } catch (SQLException ex) {
            LOG.error("failed to commit", ex);
            return false;
        } finally {
            // After a commit the rollback has nothing to undo; after a failure it discards the
            // statement's work.
            LocalPersistence.rollbackConnection(connection);
            LocalPersistence.closeConnection(connection);
        }
    }

    /**
     * Runs the statement on the caller's connection, which the caller commits; false on failure.
     */
    public static boolean execute(String sql, List parameters, Connection connection) {
        // The statement is closed here, but the connection stays open and uncommitted; any
        // exception is logged and gives false, so the caller decides whether to roll back.
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            setParameters(statement, parameters);
            statement.execute();
            return true;
        } catch (Exception ex) {
            LOG.error("failed to execute: " + sql, ex);
            return false;
        }
    }

    public static boolean mergeOrPersistEntityBeanWithRecKey(List entities) {
        Connection connection = LocalPersistence.getNewConnection();
        try {
            // All entities share one transaction and are committed together only when every one
            // was written.
            if (connection == null || !mergeOrPersistEntityBeanWithRecKey(entities, connection)) {
                return false;
            }
            connection.commit();
            return true;
        } catch (SQLException ex) {
            LOG.error("failed to commit", ex);
            return false;
        } finally {
            LocalPersistence.rollbackConnection(connection);
            LocalPersistence.closeConnection(connection);
        }
    }

    /**
     * Writes each entity to the table of its class on the caller's connection: the row of its
     * REC_KEY is updated, or inserted where there is none. False on failure.
     */
    public static boolean mergeOrPersistEntityBeanWithRecKey(List entities, Connection connection) {
        try {
            for (Object entity : entities) {
                // The table is the class's simple name in database style; the columns come from
                // its @Column fields.
                String tableName = StyleConvertor.toDatabaseStyle(entity.getClass().getSimpleName());
                // Only a bean with a writable, null recKey gets a key; the key is set on the bean
                // itself and stays there even if the transaction is later rolled back.
                if (PropertyUtils.isWriteable(entity, "recKey") && PropertyUtils.getProperty(entity, "recKey") == null) {
                    // a new bean without a key takes the next of the key sequence, which the beans after it refer to
                    try (PreparedStatement sequenceStatement = connection.prepareStatement("SELECT nextval('REC_KEY_SEQ')");
                        ResultSet resultSet = sequenceStatement.executeQuery()) {
                        resultSet.next();
                        PropertyUtils.setProperty(entity, "recKey", resultSet.getBigDecimal(1));
                    }
                }
                Map<String, Object> columnValues = toColumnValues(entity);
                List<String> columns = new ArrayList<String>(columnValues.keySet());
                // REC_KEY is removed from the SET list, so the key appears only in the WHERE of
                // the update; the insert's names and marks start with it.
                columns.remove(REC_KEY);
                StringBuilder update = new StringBuilder("UPDATE ").append(tableName).append(" SET ");
                StringBuilder names = new StringBuilder(REC_KEY);
                StringBuilder marks = new StringBuilder("?");
                List<Object> values = new ArrayList<Object>();
                // One pass builds both statements and the values together, so they stay in the
                // same order: for columns {NAME, QTY} the update sets NAME = ?, QTY = ? and the
                // insert lists REC_KEY, NAME, QTY with three marks. The order of the columns is
                // the HashMap's.
                for (int i = 0; i < columns.size(); i++) {
                    update.append(i == 0 ? "" : ", ").append(columns.get(i)).append(" = ?");
                    names.append(", ").append(columns.get(i));
                    marks.append(", ?");
                    values.add(columnValues.get(columns.get(i)));
                }
                // The key goes last, to match the WHERE REC_KEY = ? at the end of the update.
                values.add(columnValues.get(REC_KEY));
                // An update is tried only with a key and at least one other column; when it
                // changes no row, control falls through to the insert.
                if (columnValues.get(REC_KEY) != null && !columns.isEmpty()) {
                    try (PreparedStatement statement = connection.prepareStatement(update.append(" WHERE REC_KEY = ?").toString())) {
                        setParameters(statement, values);
                        if (statement.executeUpdate() != 0) {
                            continue;
                        }
                    }
                }
                // Moves the key from last to first to match the insert's columns: [name, qty, key]
                // becomes [key, name, qty].
                values.add(0, values.remove(values.size() - 1));
                try (PreparedStatement statement = connection.prepareStatement("INSERT INTO " + tableName + " (" + names + ") VALUES (" + marks + ")")) {
                    setParameters(statement, values);
                    statement.executeUpdate();
                }
            }
            return true;
        } catch (Exception ex) {
            // Any failure stops at that entity; writes made before it stay on the connection,
            // uncommitted, for the caller to roll back.
            LOG.error("failed to merge or persist", ex);
            return false;
        }
    }

    private static Map<String, Object> toColumnValues(Object entity) throws Exception {
        Map<String, Object> columnValues = new HashMap<String, Object>();
        // Walks up the superclasses so that inherited @Column fields are included.
        for (Class clazz = entity.getClass(); clazz != null && clazz != Object.class; clazz = clazz.getSuperclass()) {
            for (Field field : clazz.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                // Only fields with a readable property of the same name count; an empty column
                // name falls back to the field name in database style, and names are upper-cased
                // so the REC_KEY lookups match.
                if (column != null && PropertyUtils.isReadable(entity, field.getName())) {
                    String columnName = column.name().length() == 0 ? StyleConvertor.toDatabaseStyle(field.getName()) : column.name();
                    Object value = PropertyUtils.getProperty(entity, field.getName());
                    // a column that holds another bean stores that bean's key
                    columnValues.put(columnName.toUpperCase(), value != null && PropertyUtils.isReadable(value, "recKey") ? PropertyUtils.getProperty(value, "recKey") : value);
                }
            }
        }
        return columnValues;
    }

    private static List<Vector> query(String sql, List parameters, int maxRows) {
        List<Vector> rows = new ArrayList<Vector>();
        Connection connection = LocalPersistence.getNewConnection();
        // No connection gives an empty list, the same as a query with no rows.
        if (connection == null) {
            return rows;
        }
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            setParameters(statement, parameters);
            // A maximum of 0 means no limit, and 1 serves getSingleResult.
            statement.setMaxRows(maxRows);
            try (ResultSet resultSet = statement.executeQuery()) {
                ResultSetMetaData metaData = resultSet.getMetaData();
                while (resultSet.next()) {
                    Vector<Object> row = new Vector<Object>();
                    // JDBC columns start at 1; values are kept as getObject returns them.
                    for (int i = 1; i <= metaData.getColumnCount(); i++) {
                        row.add(resultSet.getObject(i));
                    }
                    rows.add(row);
                }
            }
        } catch (Exception ex) {
            // Rows read before a failure are kept and returned.
            LOG.error("failed to query: " + sql, ex);
        } finally {
            // Ends the transaction the read began before the connection is closed.
            LocalPersistence.rollbackConnection(connection);
            LocalPersistence.closeConnection(connection);
        }
        return rows;
    }

    private static void setParameters(PreparedStatement statement, List parameters) throws SQLException {
        for (int i = 0; parameters != null && i < parameters.size(); i++) {
            // Each value goes through toProperParameter first; a null result is bound with
            // setNull, and positions start at 1.
            Object parameter = SQLUtility.toProperParameter(parameters.get(i));
            if (parameter == null) {
                statement.setNull(i + 1, java.sql.Types.NULL);
            } else {
                statement.setObject(i + 1, parameter);
            }
        }
    }

    private static String toLiteral(Object value) {
        if (value instanceof Number) {
            return value.toString();
        }
        // Numbers are written as they are; anything else is quoted, with single quotes doubled, so
        // O'Neil becomes 'O''Neil'.
        return "'" + value.toString().replace("'", "''") + "'";
    }

    private static ApplicationHome toApplicationHome(ApplicationHomeVariable applicationHomeVariable) {
        // ApplicationHome takes app code, charset, location, org and user in that order, with
        // location before org.
        return new ApplicationHome(applicationHomeVariable.getHomeAppCode(), applicationHomeVariable.getHomeCharset(),
            applicationHomeVariable.getHomeLocId(), applicationHomeVariable.getHomeOrgId(), applicationHomeVariable.getHomeUserId());
    }

    private static ValueContext toValueContext(final Map<String, Object> parameters) {
        if (parameters == null) {
            return null;
        }
        // A ValueContext stored under the class's full name is passed on as it is, and the other
        // entries are then not reachable through it.
        if (parameters.get(ValueContext.class.getName()) instanceof ValueContext) {
            return (ValueContext) parameters.get(ValueContext.class.getName());
        }
        return new ValueContext() {

            @Override
            public String getConextName() {
                return PARAMETERS_CONTEXT_NAME;
            }

            @Override
            public Object getContextValue(String valueId) {
                // A null value id gives the whole map and a missing key gives null; the map is
                // held, not copied, so later changes to it are seen.
                return valueId == null ? parameters : parameters.get(valueId);
            }
        };
    }

    private EpbApplicationUtility() {
    }
}
