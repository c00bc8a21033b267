/*
 * Checks that when nothing listens at the service address, the web service consumer and the remote
 * function call both report an unresponsive reply, and a row-set pull gives an empty result
 * instead of throwing.
 */
package com.solrolin.epbwsc;

import com.bririren.rfc.EPBRemoteFunctionCall;

import java.net.ServerSocket;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * With no application server at the address, calls report no response.
 */
public class EpbWebServiceConsumerTest {

    /**
     * Runs after each test so the closed-port address does not reach other tests in the same JVM.
     */
    @After
    public void clearAddress() {
        System.clearProperty(EpbWebServiceConsumer.SERVICE_ADDRESS_PROPERTY);
    }

    @Test
    public void callWithServerDownIsNotResponsive() throws Exception {
        int port;
        // Port 0 makes the system pick a free port; closing the socket at once leaves that port
        // with no listener, so connections to it are refused.
        try (ServerSocket serverSocket = new ServerSocket(0)) {
            port = serverSocket.getLocalPort();
        }
        System.setProperty(EpbWebServiceConsumer.SERVICE_ADDRESS_PROPERTY, "http://localhost:" + port + "/ap/service");

        assertFalse(EpbWebServiceConsumer.isResponsive(new EpbWebServiceConsumer().consumeCheckUnpostItem("EN", "1", "SHOP1")));
        assertFalse(EPBRemoteFunctionCall.isResponsive(EPBRemoteFunctionCall.recallEpMail("EN", "1", "ADMIN")));
        assertTrue(EPBRemoteFunctionCall.pullRowSet("SELECT 1").isEmpty());
    }
}
