/*
 * Integration tests that drive the persistence layer against a live database. A class-level setup
 * points LocalPersistence at a properties file when no path was given. Each test inserts rows
 * carrying "TEST" markers through execute, then exercises a loader, a validator, a list-of-values
 * bean, a post-query transform or a setting lookup. The @After hook deletes the marked rows after
 * every test. The load helper builds a Block with the shared HOME context, creates the given
 * buffering thread by reflection, runs it on the calling thread and collects the rows its
 * bufferLoaded callbacks deliver.
 */
package com.bririren.persistence;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.BufferingThread;
import com.bririren.framework.BufferingThreadListener;
import com.bririren.framework.LOVBean;
import com.bririren.framework.TransformSupport;
import com.bririren.framework.Validator;
import com.bririren.framework.ValueContext;
import com.bririren.persistence.lov.LOVBeanMarks;
import com.bririren.persistence.pq.PQMarks;
import com.bririren.persistence.utl.BusinessUtility;
import com.bririren.persistence.validator.ForeignDatabaseValidator;
import com.bririren.persistence.validator.UniqueDatabaseValidator;
import com.bririren.pst.entity.Bulletin;
import com.bririren.pst.entity.Customercat1;
import com.bririren.pst.entity.EpLoc;
import com.bririren.pst.entity.EpOrg;
import com.bririren.start.BulletinDBT;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Runs the persistence layer on the PostgreSQL database of db/ (schema.sql and seed.sql), named
 * by the system property persistenceConfigFilePath (default db/persistence.properties).
 */
public class PersistenceTest {

    /**
     * Shared value context handed to every block, validator and transform below; its "01" codes
     * are the ones the org filters in these tests keep, while rows of org "99" are dropped.
     */
    private static final ApplicationHome HOME = new ApplicationHome("SHELL", null, "01", "01", "ADMIN");

    @BeforeClass
    public static void configure() {
        // The property is set only when unset, so a path given with -D on the command line wins.
        if (System.getProperty(LocalPersistence.PERSISTENCE_CONFIG_FILE_PATH) == null) {
            System.setProperty(LocalPersistence.PERSISTENCE_CONFIG_FILE_PATH, new File("db/persistence.properties").getAbsolutePath());
        }
    }

    @After
    public void removeTestRows() throws Exception {
        // The 'TEST %' pattern touches only rows the tests inserted, so seeded bulletins survive;
        // this runs after each test, including failed ones.
        execute("DELETE FROM BULLETIN WHERE SUBJECT LIKE 'TEST %'");
        execute("DELETE FROM CUSTOMERCAT1 WHERE CAT1_ID LIKE 'TEST%'");
        execute("DELETE FROM EP_APP_SETTING WHERE APP_CODE = 'TEST'");
    }

    @Test
    public void databaseBufferingThreadLoadsEntities() throws Exception {
        // Of these three rows only 'TEST open' should be loaded: the second has status 'C' and the
        // third belongs to org '99'.
        execute("INSERT INTO BULLETIN (ORG_ID, SUBJECT, STATUS_FLG) VALUES ('01', 'TEST open', 'A')");
        execute("INSERT INTO BULLETIN (ORG_ID, SUBJECT, STATUS_FLG) VALUES ('01', 'TEST cancelled', 'C')");
        execute("INSERT INTO BULLETIN (ORG_ID, SUBJECT, STATUS_FLG) VALUES ('99', 'TEST other org', 'A')");
        Set<String> subjects = new TreeSet<>();
        for (Object row : load(Bulletin.class, BulletinDBT.class)) {
            Bulletin bulletin = (Bulletin) row;
            assertNotNull(bulletin.getRecKey());
            // Seeded bulletins may be loaded too; only the marked ones are compared, so the check
            // does not depend on seed contents.
            if (bulletin.getSubject().startsWith("TEST ")) {
                subjects.add(bulletin.getSubject());
            }
        }
        // A TreeSet on both sides makes the comparison independent of load order.
        assertEquals(new TreeSet<>(Arrays.asList("TEST open")), subjects);
    }

    @Test
    public void validatorsAcceptGoodRowsAndRejectDuplicateAndDanglingKey() {
        EpOrg newOrg = new EpOrg();
        newOrg.setOrgId("NEW");
        UniqueDatabaseValidator unique = new UniqueDatabaseValidator(EpOrg.class, "orgId", Validator.RESULT_LEVEL_ERROR);
        // A null result means the check passed, because "NEW" is not an org id in the seed.
        assertNull(unique.validate(newOrg, new ValueContext[]{HOME}));
        newOrg.setOrgId("01");
        // "01" already exists, so the duplicate yields a result carrying the configured error
        // level.
        assertEquals(Validator.RESULT_LEVEL_ERROR, unique.validate(newOrg, new ValueContext[]{HOME}).getResultLevel());

        EpLoc epLoc = new EpLoc();
        epLoc.setOrgId("01");
        ForeignDatabaseValidator foreign = new ForeignDatabaseValidator(EpOrg.class, "orgId", Validator.RESULT_LEVEL_ERROR);
        // The foreign-key check passes only when the org id exists in EP_ORG.
        assertNull(foreign.validate(epLoc, new ValueContext[]{HOME}));
        epLoc.setOrgId("NOSUCHORG");
        assertNotNull(foreign.validate(epLoc, new ValueContext[]{HOME}));
    }

    @Test
    public void lovListsRowsOfHomeOrg() throws Exception {
        execute("INSERT INTO CUSTOMERCAT1 (CAT1_ID, NAME, ORG_ID) VALUES ('TEST1', 'Retail', '01')");
        execute("INSERT INTO CUSTOMERCAT1 (CAT1_ID, NAME, ORG_ID) VALUES ('TEST2', 'Other', '99')");
        LOVBean lovBean = LOVBeanMarks.CUSTOMERCAT1ORG();
        List<Object> rows = load(lovBean.getTemplateClass(), lovBean.getBufferingThreadClass());
        // The exact count of 1 holds only if the seed has no other rows this bean would list for
        // org "01"; the org "99" row must be excluded.
        assertEquals(1, rows.size());
        assertEquals("TEST1", ((Customercat1) rows.get(0)).getCat1Id());
        assertEquals("Retail", ((Customercat1) rows.get(0)).getName());
    }

    @Test
    public void postQueryFillsOrgName() {
        TransformSupport orgName = PQMarks.EpOrg_Name();
        EpLoc epLoc = new EpLoc();
        epLoc.setOrgId("01");
        // The transform looks up the org name by its id; an unknown id yields null rather than an
        // exception.
        assertEquals("Head Office", orgName.transform("01", epLoc, new ValueContext[]{HOME}));
        assertNull(orgName.transform("NOSUCHORG", epLoc, new ValueContext[]{HOME}));
    }

    @Test
    public void businessUtilityReadsSettings() throws Exception {
        assertEquals("EPB", BusinessUtility.getSetting("PACKID"));
        // Both values come from seed.sql, one from the global settings and one from the
        // application settings of HOME.
        assertEquals("5", BusinessUtility.getAppSetting(HOME, "TIMERMIN"));
        execute("INSERT INTO EP_APP_SETTING (APP_CODE, SETTING_ID, SET_STRING) VALUES ('TEST', 'X', 'all')");
        execute("INSERT INTO EP_APP_SETTING (APP_CODE, ORG_ID, SETTING_ID, SET_STRING) VALUES ('TEST', '01', 'X', 'org')");
        execute("INSERT INTO EP_APP_SETTING (APP_CODE, LOC_ID, SETTING_ID, SET_STRING) VALUES ('TEST', '01', 'X', 'loc')");
        // Arguments run app, location, org, setting: location "01" matches the LOC_ID row, so the
        // location value beats the org and app-wide rows.
        assertEquals("loc", BusinessUtility.getAppSetting("TEST", "01", "01", "X"));
        // Location "02" matches no location row, but org "01" matches the ORG_ID row, giving
        // "org".
        assertEquals("org", BusinessUtility.getAppSetting("TEST", "02", "01", "X"));
        // Neither "02" matches, so the lookup falls back to the row with no org or location,
        // giving "all".
        assertEquals("all", BusinessUtility.getAppSetting("TEST", "02", "02", "X"));
        assertNull(BusinessUtility.getAppSetting("TEST", "01", "01", "NOSUCHSETTING"));
    }

    /**
     * Runs the loader of a block of the template class for the home and returns the loaded rows.
     */
    private static List<Object> load(Class templateClass, Class bufferingThreadClass) throws Exception {
        Block block = new Block(templateClass, bufferingThreadClass);
        block.addValueContext(HOME);
        // The buffering thread class must have a public constructor taking a Block.
        BufferingThread thread = (BufferingThread) bufferingThreadClass.getConstructor(Block.class).newInstance(block);
        final List<Object> rows = new ArrayList<>();
        thread.addBufferingThreadListener(new BufferingThreadListener() {
            public void bufferStarted(BufferingThread bufferingThread, File tempFile) {
            }

            // This callback may fire more than once during a load; addAll accumulates every batch.
            public void bufferLoaded(BufferingThread bufferingThread, File tempFile, Object[] loadedObjects) {
                rows.addAll(Arrays.asList(loadedObjects));
            }

            public void bufferFinished(BufferingThread bufferingThread, File tempFile) {
            }

            public void bufferCancelled(BufferingThread bufferingThread, File tempFile) {
            }
        });
        // Calling run() rather than start() keeps the load on this thread, so every listener call
        // has happened before rows is returned.
        thread.run();
        return rows;
    }

    private static void execute(String sql) throws Exception {
        // Each statement gets its own connection, which the finally block returns through
        // LocalPersistence even when the update fails.
        Connection connection = LocalPersistence.getNewConnection();
        try (PreparedStatement preparedStatement = connection.prepareStatement(sql)) {
            preparedStatement.executeUpdate();
            // Commits before the connection is closed, so the change is visible to the reads that
            // follow.
            connection.commit();
        } finally {
            LocalPersistence.closeConnection(connection);
        }
    }
}
