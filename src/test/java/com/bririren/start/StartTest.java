/*
 * Exercises the START app's mail and bulletin behaviour against the local database, checking
 * effects both in blocks and in the tables. The class publishes its own service on a free port and
 * points the web service consumer's address property at it. The bulletin tests also call
 * MasterAppFixture.start, which points that same property at the fixture's service, so which
 * service a later test reaches depends on test order. Each test adds rows keyed by a TEST subject
 * or a fixed record key and deletes them in a finally block, so a failed assertion does not leave
 * them for the next run.
 */
package com.bririren.start;

import com.bririren.framework.Application;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.ApplicationPool;
import com.bririren.framework.ApplicationPoolListener;
import com.bririren.framework.Block;
import com.bririren.framework.Enquiry;
import com.bririren.framework.EnquiryViewBuilder;
import com.bririren.framework.Notification;
import com.bririren.framework.NotificationCenter;
import com.bririren.framework.View;
import com.bririren.persistence.LocalPersistence;
import com.bririren.pst.entity.Bulletin;
import com.bririren.pst.entity.EpMail;
import com.solrolin.app.DialogAnswerer;
import com.solrolin.epbtls.framework.DefaultApplicationBuilder;
import com.solrolin.app.MasterAppFixture;
import com.solrolin.epbwsc.EpbWebServiceConsumer;

import java.io.File;
import java.math.BigDecimal;
import java.net.ServerSocket;
import java.sql.Connection;
import java.sql.Statement;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.xml.ws.Endpoint;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import stubs.apserver.ApServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Mail actions of the start view through the application server stand-in, started here on a free
 * local port, on the database of db/.
 */
public class StartTest {

    /**
     * Session for app code START and user ADMIN, given to each enquiry built here as a value
     * context.
     */
    private static final ApplicationHome HOME = new ApplicationHome("START", "EN", "01", "01", "ADMIN");
    /**
     * Kept so that stopServer can stop the service published in startServer.
     */
    private static Endpoint endpoint;

    @BeforeClass
    public static void startServer() throws Exception {
        // Only set when absent, so a path given on the command line wins over
        // db/persistence.properties.
        if (System.getProperty(LocalPersistence.PERSISTENCE_CONFIG_FILE_PATH) == null) {
            System.setProperty(LocalPersistence.PERSISTENCE_CONFIG_FILE_PATH, new File("db/persistence.properties").getAbsolutePath());
        }
        int port;
        // Binding port 0 lets the system pick a free port, and the socket is closed before
        // publishing so that the endpoint can bind it.
        try (ServerSocket serverSocket = new ServerSocket(0)) {
            port = serverSocket.getLocalPort();
        }
        String address = "http://localhost:" + port + "/ap/service";
        endpoint = Endpoint.publish(address, new ApServer());
        // From here on, the app's web service calls go to this endpoint.
        System.setProperty(EpbWebServiceConsumer.SERVICE_ADDRESS_PROPERTY, address);
    }

    @AfterClass
    public static void stopServer() {
        endpoint.stop();
        // Cleared after stopping so that no later class reaches the stopped endpoint through a
        // leftover address.
        System.clearProperty(EpbWebServiceConsumer.SERVICE_ADDRESS_PROPERTY);
    }

    @Test
    public void toggleReservedMailChangesTheMailRow() throws Exception {
        List<Object> sentMails = MailCompositionView.createSendingMails("ADMIN", "ADMIN", "TEST reserve", "message");
        assertEquals(2, sentMails.size());
        // Only the first of the two mails is imported, so readTestMail, which demands exactly one
        // row of the subject with status N, finds that one.
        Properties properties = com.bririren.rfc.EPBRemoteFunctionCall.importEntities("EN", "START", "01", "01", "ADMIN", "EP_MAIL", new String[0], sentMails.subList(0, 1));
        assertEquals("OK", properties.getProperty("businessResponseCode"));
        try {
            EpMail epMail = readTestMail();
            // The imported mail starts unreserved, so a Y afterwards can only come from the
            // toggle.
            assertEquals(Character.valueOf('N'), epMail.getReserveFlg());

            Block block = new Block(EpMail.class, EpMailDBT.class);
            Enquiry enquiry = new Enquiry(block);
            enquiry.addValueContext(HOME);
            View view = EnquiryViewBuilder.buildEnquiryView(enquiry, new Properties());
            // Loading and the action both run through invokeAndWait, so each is finished on the
            // event thread before the next check.
            SwingUtilities.invokeAndWait(() -> block.loadObjects(Arrays.<Object>asList(epMail), 0));
            // Selecting through the block's table also waits for the block's sub-blocks to finish
            // loading.
            MasterAppFixture.select(block, 0);
            SwingUtilities.invokeAndWait(() -> new ToggleReservedMailAction(view, block).actionPerformed(null));

            // The new flag is checked twice: on the block's row and in the table row read back
            // afresh.
            assertEquals(Character.valueOf('Y'), ((EpMail) block.readObjectNow(0, null)).getReserveFlg());
            assertEquals(Character.valueOf('Y'), readTestMail().getReserveFlg());
            // the server stored the change: the mail box is not left with changes to save
            assertFalse(block.hasUncommittedChanges());
        } finally {
            Connection connection = LocalPersistence.getNewConnection();
            try (Statement statement = connection.createStatement()) {
                // Deletes every row with the subject, including any left by an earlier failed run,
                // through a fresh connection that is committed explicitly.
                statement.executeUpdate("DELETE FROM EP_MAIL WHERE SUBJECT = 'TEST reserve'");
                connection.commit();
            } finally {
                LocalPersistence.closeConnection(connection);
            }
        }
    }

    @Test
    public void bulletinNotificationShowsThatBulletinAlone() throws Exception {
        // The fixture sets the database path, session values and record control class that
        // building START relies on.
        MasterAppFixture.start();
        MasterAppFixture.execute("INSERT INTO BULLETIN (REC_KEY, ORG_ID, SUBJECT, STATUS_FLG) VALUES (930001, '01', 'TEST notified', 'A')");
        Application application = MasterAppFixture.build("START");
        try {
            Block bulletins = application.getBlocks()[2];
            // The refresher is stopped before the wait, so it cannot reload the rows afterwards
            // and undo the state the test sets up.
            stopRefreshing();
            MasterAppFixture.waitLoaded(bulletins);
            // More than one row shows that the list held other bulletins before the notification,
            // so the later count of one proves the list was narrowed.
            assertTrue(bulletins.getBlockSize() > 1);
            Bulletin bulletin = new Bulletin();
            // Only the key is set, so the subject checked below must come from the database row.
            bulletin.setRecKey(new BigDecimal(930001));
            // load returns once the block reports its data exhausted, so handling the notification
            // has to reload this block.
            MasterAppFixture.load(bulletins, () -> application.action(new Notification("TEST", null, NotificationCenter.NOTIFICATION_TYPE_NOTE, bulletin)));
            assertEquals(1, bulletins.getBlockSize());
            assertEquals("TEST notified", ((Bulletin) bulletins.readObjectNow(0, null)).getSubject());
        } finally {
            // The force close runs even after a failed assertion, before the inserted row is
            // deleted.
            application.close(Application.CLOSE_CONDITION_FORCE);
            MasterAppFixture.execute("DELETE FROM BULLETIN WHERE REC_KEY = 930001");
        }
    }

    @Test
    public void bulletinListShowsThePreviewOfTheSelectedBulletin() throws Exception {
        MasterAppFixture.start();
        MasterAppFixture.execute("INSERT INTO BULLETIN (REC_KEY, ORG_ID, SUBJECT, MSG, STATUS_FLG) VALUES (930002, '01', 'TEST previewed', 'TEST message', 'A')");
        Application application = MasterAppFixture.build("START");
        try {
            Block bulletins = application.getBlocks()[2];
            stopRefreshing();
            MasterAppFixture.waitLoaded(bulletins);
            // The row is found by its key because seeded bulletins take other positions in the
            // list.
            MasterAppFixture.select(bulletins, MasterAppFixture.values(bulletins, "recKey").indexOf(new BigDecimal(930002)));
            BulletinPreviewView preview = DialogAnswerer.find(application.getApplicationView(), BulletinPreviewView.class, null);
            // The first text field in the preview shows the selected bulletin's subject.
            assertEquals("TEST previewed", DialogAnswerer.find(preview, JTextField.class, null).getText());
        } finally {
            application.close(Application.CLOSE_CONDITION_FORCE);
            MasterAppFixture.execute("DELETE FROM BULLETIN WHERE REC_KEY = 930002");
        }
    }

    /**
     * Stops the refresher that START starts, once it has started its searches, so that none
     * clears the rows or the selection that a test makes.
     */
    private static void stopRefreshing() throws Exception {
        RefreshThread.stopRefreshThread();
        // Every live thread is checked, and each RefreshThread is joined for up to 20 seconds; if
        // one is still running after that, the test goes on without error.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof RefreshThread) {
                thread.join(20000);
            }
        }
    }

    @Test
    public void theShellIsToldOfAStartOpenedInTheBackgroundOnTheEventThread() throws Exception {
        // the shell shows the opened view from this event; told on the opening thread, it would lock
        // up against the bulletin preview filled on the event thread
        CompletableFuture<Application> opened = new CompletableFuture<>();
        // The listener stays registered on the pool singleton, and a later opening only calls
        // complete on an already completed future, which changes nothing.
        ApplicationPool.getInstance().addApplicationPoolListener(new ApplicationPoolListener() {

            @Override
            public void applicationOpened(Application openedApplication) {
                // Completing with null off the event thread makes assertNotNull fail at once
                // instead of waiting for the timeout.
                opened.complete(SwingUtilities.isEventDispatchThread() ? openedApplication : null);
            }

            @Override
            public void applicationClosed(Application closedApplication) {
            }

            @Override
            public void applicationActivated(Application activatedApplication) {
            }
        });
        // Makes the pool build START with DefaultApplicationBuilder, as MasterAppFixture.build
        // does.
        System.setProperty(ApplicationPool.APPLICATION_BUILDER_CLASS_NAME, DefaultApplicationBuilder.class.getName());
        ApplicationPool.getInstance().openApplicationInBackgroud("START", HOME, null);
        // A TimeoutException after 60 seconds fails the test when no opening is reported.
        Application application = opened.get(60, TimeUnit.SECONDS);
        assertNotNull(application);
        ApplicationPool.getInstance().closeApplication(application, Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void deleteFromTrashPurgesTheMailRows() throws Exception {
        List<Object> sentMails = MailCompositionView.createSendingMails("ADMIN", "ADMIN", "TEST purge", "message");
        for (Object epMail : sentMails) {
            ((EpMail) epMail).setStatusFlg('D');
        }
        assertEquals("OK", com.bririren.rfc.EPBRemoteFunctionCall.importEntities("EN", "START", "01", "01", "ADMIN", "EP_MAIL", new String[0], sentMails).getProperty("businessResponseCode"));
        try {
            // The two imported rows read back here are the rows handed to the delete action.
            List<Object> trash = LocalPersistence.getResultList(EpMail.class, "SELECT * FROM EP_MAIL WHERE SUBJECT = 'TEST purge'", null);
            assertEquals(2, trash.size());
            Block block = new Block(EpMail.class, EpMailDBT.class);
            Enquiry enquiry = new Enquiry(block);
            enquiry.addValueContext(HOME);
            View view = EnquiryViewBuilder.buildEnquiryView(enquiry, new Properties());
            // DialogAnswerer presses the Yes button of each dialog the action shows while it runs.
            DialogAnswerer.run(() -> new DeleteMailAction(view, block).act(trash), "Yes", null);
            // No row left with the subject shows that the rows were removed, not just flagged.
            assertEquals(0, LocalPersistence.getResultList(EpMail.class, "SELECT * FROM EP_MAIL WHERE SUBJECT = 'TEST purge'", null).size());
        } finally {
            // Runs even when the delete failed, so the trash rows do not stay behind.
            MasterAppFixture.execute("DELETE FROM EP_MAIL WHERE SUBJECT = 'TEST purge'");
        }
    }

    private static EpMail readTestMail() {
        List<Object> epMails = LocalPersistence.getResultList(EpMail.class,
                "SELECT * FROM EP_MAIL WHERE SUBJECT = 'TEST reserve' AND STATUS_FLG = 'N'", null);
        // Exactly one row is required: a leftover from an earlier run, or a second imported mail,
        // would fail here.
        assertEquals(1, epMails.size());
        return (EpMail) epMails.get(0);
    }
}
