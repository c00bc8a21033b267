/*
 * Round-trip tests of EPBRemoteFunctionCall through a web service. Before the class, an ApServer
 * endpoint is published on a free local port and its address is stored in the system property the
 * consumer reads; after the class, both are undone. One test pulls seeded rows as beans. The other
 * pushes an EpSetting, reads it back by its fixed key, then pushes it again in the second list and
 * checks that the pull now finds nothing.
 */
package com.bririren.rfc;

import com.bririren.persistence.LocalPersistence;
import com.bririren.pst.entity.EpSetting;
import com.bririren.pst.entity.EpUser;
import com.solrolin.epbwsc.EpbWebServiceConsumer;

import java.io.File;
import java.math.BigDecimal;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.xml.ws.Endpoint;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import stubs.apserver.ApServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Pulls and pushes through the application server stand-in, started here on a free local port,
 * on the database of db/ (persistenceConfigFilePath, default db/persistence.properties).
 */
public class EPBRemoteFunctionCallTest {

    /**
     * Fixed key the pulls filter on; the same key identifies the row that the second push removes.
     */
    private static final BigDecimal TEST_REC_KEY = new BigDecimal("990000001");
    private static Endpoint endpoint;

    @BeforeClass
    public static void startServer() throws Exception {
        if (System.getProperty(LocalPersistence.PERSISTENCE_CONFIG_FILE_PATH) == null) {
            System.setProperty(LocalPersistence.PERSISTENCE_CONFIG_FILE_PATH, new File("db/persistence.properties").getAbsolutePath());
        }
        String address = "http://localhost:" + freePort() + "/ap/service";
        endpoint = Endpoint.publish(address, new ApServer());
        // Set after publishing, so every call in the tests reaches the endpoint that is already
        // running.
        System.setProperty(EpbWebServiceConsumer.SERVICE_ADDRESS_PROPERTY, address);
    }

    @AfterClass
    public static void stopServer() {
        // Clearing the property as well keeps later test classes from calling a stopped endpoint.
        endpoint.stop();
        System.clearProperty(EpbWebServiceConsumer.SERVICE_ADDRESS_PROPERTY);
    }

    static int freePort() throws Exception {
        // Port 0 asks the system for any free port; the socket closes on leaving the block,
        // releasing the port for Endpoint.publish.
        try (ServerSocket serverSocket = new ServerSocket(0)) {
            return serverSocket.getLocalPort();
        }
    }

    @Test
    public void pullReturnsBeansFromTheDatabase() {
        List<Object> users = EPBRemoteFunctionCall.pullEntities("SELECT * FROM EP_USER WHERE USER_ID = ?", new Object[]{"ADMIN"}, EpUser.class);
        assertEquals(1, users.size());
        assertEquals("Administrator", ((EpUser) users.get(0)).getName());
        assertEquals(Character.valueOf('Y'), ((EpUser) users.get(0)).getAdminFlg());
    }

    @Test
    public void pushedRowIsReadByALaterPull() {
        // The timestamp makes the value differ from any earlier run, so a leftover row cannot pass
        // the check.
        String value = "pushed " + System.currentTimeMillis();
        EpSetting epSetting = new EpSetting();
        epSetting.setRecKey(TEST_REC_KEY);
        epSetting.setSettingId("TESTRFC");
        epSetting.setSetString(value);
        Properties properties = EPBRemoteFunctionCall.pushEntities("EN", "TEST", "01", "01", "ADMIN", Arrays.asList(epSetting));
        // Both checks are needed: a reply must have arrived, and it must be positive.
        assertTrue(EPBRemoteFunctionCall.isResponsive(properties) && EPBRemoteFunctionCall.isPositiveResponse(properties));

        List<Object> settings = EPBRemoteFunctionCall.pullEntities("SELECT * FROM EP_SETTING WHERE REC_KEY = ?", new Object[]{TEST_REC_KEY}, EpSetting.class);
        assertEquals(1, settings.size());
        assertEquals(value, ((EpSetting) settings.get(0)).getSetString());

        // An empty first list and the entity in the second list; the empty pull below confirms
        // that this removes the row.
        properties = EPBRemoteFunctionCall.pushEntities("EN", "TEST", "01", "01", "ADMIN", Arrays.asList(), Arrays.asList(epSetting));
        assertTrue(EPBRemoteFunctionCall.isPositiveResponse(properties));
        assertTrue(EPBRemoteFunctionCall.pullEntities("SELECT * FROM EP_SETTING WHERE REC_KEY = ?", new Object[]{TEST_REC_KEY}, EpSetting.class).isEmpty());
    }
}
