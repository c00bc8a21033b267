/*
 * Checks that the ZPOS application's status label tracks whether the application server answers.
 * The test publishes a JAX-WS endpoint on a free port and points EpbWebServiceConsumer at it
 * through a system property. It then builds the application, stops the endpoint and waits for the
 * label to change. The finally block closes the application and puts back the fixture's address,
 * so later tests reach their usual service.
 */
package com.bririren.app.zpos;

import com.bririren.app.zpos.utl.ZposBussinessUtility;
import com.bririren.framework.Application;
import com.solrolin.app.MasterAppFixture;
import com.solrolin.epbwsc.EpbWebServiceConsumer;

import java.net.ServerSocket;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.xml.ws.Endpoint;

import org.junit.Test;

import stubs.apserver.ApServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * ZPOS as the shell opens it (app code ZPOS): its status follows the application server stand-in.
 */
public class ZposTest {

    @Test
    public void statusTurnsOfflineWhenTheServerIsDown() throws Exception {
        MasterAppFixture.start();
        // Saved so that the finally block can restore it.
        String fixtureAddress = System.getProperty(EpbWebServiceConsumer.SERVICE_ADDRESS_PROPERTY);
        int port;
        // Binding port 0 lets the system pick a free port. The socket is closed again before
        // Endpoint.publish binds that port.
        try (ServerSocket serverSocket = new ServerSocket(0)) {
            port = serverSocket.getLocalPort();
        }
        String address = "http://localhost:" + port + "/ap/service";
        Endpoint endpoint = Endpoint.publish(address, new ApServer());
        // The property must be set before build, so that the application talks to this endpoint.
        System.setProperty(EpbWebServiceConsumer.SERVICE_ADDRESS_PROPERTY, address);
        Application application = MasterAppFixture.build("ZPOS");
        try {
            // The cast assumes the status label is the view's component at index 1.
            JLabel status = (JLabel) application.getApplicationView().getComponent(1);
            // online() answers the same question directly, before the label is checked.
            assertTrue(ZposBussinessUtility.online());
            assertEquals("Online", waitFor(status, "Online"));
            endpoint.stop();
            assertFalse(ZposBussinessUtility.online());
            assertEquals("Offline", waitFor(status, "Offline"));
        } finally {
            // The forced close runs on the event dispatch thread, and invokeAndWait blocks until
            // it has finished.
            SwingUtilities.invokeAndWait(() -> application.close(Application.CLOSE_CONDITION_FORCE));
            System.setProperty(EpbWebServiceConsumer.SERVICE_ADDRESS_PROPERTY, fixtureAddress);
        }
    }

    /**
     * Polls up to 50 times, 100 ms apart, which is about five seconds. It returns the last text
     * seen, so a timeout shows up as an assertEquals mismatch rather than an exception.
     */
    private static String waitFor(JLabel label, String text) throws Exception {
        for (int i = 0; i < 50 && !text.equals(label.getText()); i++) {
            Thread.sleep(100L);
        }
        return label.getText();
    }
}
