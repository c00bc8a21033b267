package com.solrolin.app;

import com.bririren.framework.Application;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.BlockAdapter;
import com.bririren.framework.BlockTablePM;
import com.bririren.framework.LOVBean;
import com.bririren.framework.RecordControl;
import com.bririren.framework.Validation;
import com.bririren.framework.ValueContext;
import com.bririren.persistence.LocalPersistence;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbtls.framework.DefaultApplicationBuilder;
import com.solrolin.epbtls.framework.DefaultRecordControl;
import com.solrolin.epbtls.framework.OpenDocumentActionValueContext;
import com.solrolin.epbwsc.EpbWebServiceConsumer;

import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.net.ServerSocket;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.xml.ws.Endpoint;

import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.beanutils.converters.BigDecimalConverter;
import org.apache.commons.beanutils.converters.CharacterConverter;

import stubs.apserver.ApServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Runs master-data apps as the shell does, on the seeded database of db/: the session of the seeded
 * user, records stored through the application server stand-in (started on a free local port).
 */
public final class MasterAppFixture {

    public static final ApplicationHome HOME = new ApplicationHome("TEST", "EN", "01", "01", "ADMIN");
    private static Endpoint endpoint;
    private static String endpointAddress;

    public static synchronized void start() throws Exception {
        if (System.getProperty(LocalPersistence.PERSISTENCE_CONFIG_FILE_PATH) == null) {
            System.setProperty(LocalPersistence.PERSISTENCE_CONFIG_FILE_PATH, new File("db/persistence.properties").getAbsolutePath());
        }
        ConvertUtils.register(new BigDecimalConverter(null), BigDecimal.class);
        ConvertUtils.register(new CharacterConverter(null), Character.class);
        EpbSharedObjects.setCharset("EN");
        EpbSharedObjects.setOrgId("01");
        EpbSharedObjects.setLocId("01");
        EpbSharedObjects.setUserId("ADMIN");
        System.setProperty(RecordControl.RECORD_CONTROL_CLASS_NAME, DefaultRecordControl.class.getName());
        if (endpoint == null) {
            int port;
            try (ServerSocket serverSocket = new ServerSocket(0)) {
                port = serverSocket.getLocalPort();
            }
            endpointAddress = "http://localhost:" + port + "/ap/service";
            endpoint = Endpoint.publish(endpointAddress, new ApServer());
        }
        // other test classes point the consumer at their own servers and clear it when they stop
        System.setProperty(EpbWebServiceConsumer.SERVICE_ADDRESS_PROPERTY, endpointAddress);
    }

    /**
     * The app of the code, built as the shell's menu builds it.
     */
    public static Application build(String appCode) throws Exception {
        final Application[] application = new Application[1];
        SwingUtilities.invokeAndWait(() -> application[0] = new DefaultApplicationBuilder().buildApplication(appCode, HOME, false));
        assertNotNull(appCode, application[0]);
        return application[0];
    }

    /**
     * Loads the block's rows (the top block: by its criteria; a sub-block: of the parent's row) and
     * waits until all are read.
     */
    public static void load(Block block, Runnable loading) throws Exception {
        waitLoaded(block); // a load already running (a sub-block's, that its head's rows start) ends first
        final CountDownLatch latch = new CountDownLatch(1);
        final BlockAdapter listener = new BlockAdapter() {
            @Override
            public void blockDataExhausted(Block source) {
                latch.countDown();
            }
        };
        block.addBlockListener(listener);
        SwingUtilities.invokeAndWait(loading);
        assertTrue(latch.await(20, TimeUnit.SECONDS));
        block.removeBlockListener(listener);
        SwingUtilities.invokeAndWait(() -> { }); // the views' reactions to the load (linking sub-blocks) are done
    }

    public static void load(Block block) throws Exception {
        load(block, block::loadData);
    }

    /**
     * The first column of the first row of the query, null when there is none.
     */
    public static Object queryValue(String sql, Object... parameters) throws Exception {
        Connection connection = LocalPersistence.getNewConnection();
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            for (int i = 0; i < parameters.length; i++) {
                statement.setObject(i + 1, parameters[i]);
            }
            try (ResultSet resultSet = statement.executeQuery()) {
                return resultSet.next() ? resultSet.getObject(1) : null;
            }
        } finally {
            connection.close();
        }
    }

    public static int execute(String sql, Object... parameters) throws Exception {
        Connection connection = LocalPersistence.getNewConnection();
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            for (int i = 0; i < parameters.length; i++) {
                statement.setObject(i + 1, parameters[i]);
            }
            int count = statement.executeUpdate();
            if (!connection.getAutoCommit()) {
                connection.commit();
            }
            return count;
        } finally {
            connection.close();
        }
    }

    /**
     * The rows the LOV of the block's field offers, loaded under the block's value contexts.
     */
    public static Block lov(Block block, String fieldName) throws Exception {
        LOVBean lovBean = block.getLOVBean(fieldName);
        Block lovBlock = new Block(lovBean.getTemplateClass(), lovBean.getBufferingThreadClass());
        for (ValueContext valueContext : block.getValueContexts()) {
            lovBlock.addValueContext(valueContext);
        }
        load(lovBlock);
        return lovBlock;
    }

    /**
     * Selects the row of the block in the block's view, which loads the sub-blocks for it (and
     * gives them the row's values as a value context).
     */
    public static void select(Block block, int index) throws Exception {
        BlockTablePM blockTablePM = tablePM(block);
        SwingUtilities.invokeAndWait(() -> blockTablePM.link(index, 0));
        for (Block subBlock : block.getSubBlocks()) {
            waitLoaded(subBlock);
        }
    }

    /**
     * Waits until the block, which started loading with its head, has read all rows.
     */
    public static void waitLoaded(Block block) throws Exception {
        for (int i = 0; i < 200 && block.isLoading(); i++) {
            Thread.sleep(100);
        }
        SwingUtilities.invokeAndWait(() -> { });
    }

    /**
     * Opens the app's document of the key for edit, as the shell does, and tells whether the
     * second block (its lines) then takes no new row and no edit.
     */
    public static boolean linesReadOnlyWhenEditing(String appCode, int recKey) throws Exception {
        Application application = build(appCode);
        Block lines = application.getBlocks()[1];
        load(lines, () -> application.action(new OpenDocumentActionValueContext(appCode, new BigDecimal(recKey), true)));
        SwingUtilities.invokeAndWait(() -> { });
        BlockTablePM table = tablePM(lines);
        boolean readOnly = !(table.getInsertAction().isEnabled() || table.isStandardModificationEnabled());
        application.close(Application.CLOSE_CONDITION_FORCE);
        return readOnly;
    }

    /**
     * The table of the block's view (with its insert, commit, ... actions).
     */
    public static BlockTablePM tablePM(Block block) throws Exception {
        for (ValueContext valueContext : block.getValueContexts()) {
            // the block's view (a BlockFullPM, not public) is a value context of the block
            if (valueContext.getClass().getName().equals("com.bririren.framework.BlockFullPM")
                    && valueContext.getConextName().equals(block.getEffectiveTemplateClass().getName())) {
                Method method = valueContext.getClass().getMethod("getBlockTablePM");
                method.setAccessible(true);
                return (BlockTablePM) method.invoke(valueContext);
            }
        }
        fail("the block has no view");
        return null;
    }

    /**
     * The values of the field in the block's rows, in row order (other seed files add rows of their
     * own: find a test's rows by their keys, not by their position).
     */
    public static List<Object> values(Block block, String fieldName) {
        List<Object> values = new java.util.ArrayList<>();
        for (int i = 0; i < block.getBlockSize(); i++) {
            values.add(block.getFieldValue(i, fieldName));
        }
        return values;
    }

    /**
     * The PM that the getter of the block's view PM gives (getBlockFormPM, getBlockAggregationPM).
     */
    public static Object pm(Block block, String getterName) throws Exception {
        for (ValueContext valueContext : block.getValueContexts()) {
            if (valueContext.getClass().getName().equals("com.bririren.framework.BlockFullPM")
                    && valueContext.getConextName().equals(block.getEffectiveTemplateClass().getName())) {
                Method method = valueContext.getClass().getMethod(getterName);
                method.setAccessible(true);
                return method.invoke(valueContext);
            }
        }
        throw new AssertionError("the block has no view");
    }

    /**
     * The table in the container that shows the field as a column, null when there is none.
     */
    public static JTable table(Container container, String fieldName) {
        return ActionFixture.findComponent(container, JTable.class, table -> table != container
                && java.util.stream.IntStream.range(0, table.getModel().getColumnCount()).anyMatch(i -> fieldName.equals(table.getModel().getColumnName(i))));
    }

    /**
     * The highest result level of the validations, -1 when there is none.
     */
    public static int worstLevel(List<Validation> validations) {
        int level = -1;
        for (Validation validation : validations) {
            level = Math.max(level, validation.getResultLevel());
        }
        return level;
    }

    private MasterAppFixture() {
    }
}
