package com.solrolin.app.enqworptb;

import com.bririren.beans.Enqworptb;
import com.bririren.framework.Application;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.CriteriaPM;
import com.bririren.framework.EnquiryViewBuilder;
import com.bririren.framework.MasterPM;
import com.bririren.framework.View;
import com.bririren.persistence.utl.UserAccessControl;
import com.solrolin.app.DialogAnswerer;
import com.solrolin.app.MasterAppFixture;
import com.bririren.framework.ApplicationHome;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import javax.swing.table.TableModel;

import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.beanutils.Converter;
import org.apache.commons.beanutils.converters.DateConverter;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * ENQWORPTB on the seeded work report WR-001 (lines 11001 and 11002) of org 01.
 */
public class EnqworptbTest {

    /**
     * Finds one inventory period still open ('A') for the org of document 11001 whose range covers
     * the document's date, and yields null once none is left.
     */
    private static final String OPEN_PERIOD = "SELECT P.REC_KEY FROM FPERIOD P, WORPTMAS M WHERE M.REC_KEY = 11001 AND P.ORG_ID = M.ORG_ID"
        + " AND P.START_DATE <= M.DOC_DATE AND P.END_DATE >= M.DOC_DATE AND P.INVENTORY_STATUS = 'A'";
    /**
     * Periods the closed-period test switches to 'C', kept so tearDown can reopen them; it is
     * static and is cleared after each test.
     */
    private static final List<Object> closedPeriods = new ArrayList<>();

    @BeforeClass
    public static void setUpClass() throws Exception {
        MasterAppFixture.start();
    }

    @After
    public void tearDown() throws Exception {
        // Puts back the line fields and document header that the edit test changes.
        MasterAppFixture.execute("UPDATE WORPTLINE SET GOOD_QTY = 4, REMARK = NULL, OPT_NO = '10' WHERE REC_KEY = 11001");
        MasterAppFixture.execute("UPDATE WORPTMAS SET PROJ_ID = NULL, TIME_STAMP = NULL WHERE REC_KEY = 11001");
        // Drops the closed period that the closed-period test inserts under fiscal year I11.
        MasterAppFixture.execute("DELETE FROM FPERIOD WHERE FYEAR = 'I11'");
        // Each recorded period is reopened by its key, so seeded periods closed by a test are open
        // again for the next one.
        for (Object recKey : closedPeriods) {
            MasterAppFixture.execute("UPDATE FPERIOD SET INVENTORY_STATUS = 'A' WHERE REC_KEY = ?", recKey);
        }
        closedPeriods.clear();
    }

    /**
     * The index of the seeded line 11001 (other seed files add work reports of their own).
     */
    private static int line(Block block) {
        // Row order depends on all the seeded reports, so the line is found by value; a missing
        // line throws so the test fails with a clear message.
        List<Object> lineRecKeys = MasterAppFixture.values(block, "lineRecKey");
        for (int i = 0; i < lineRecKeys.size(); i++) {
            if (((Number) lineRecKeys.get(i)).longValue() == 11001) {
                return i;
            }
        }
        throw new AssertionError("no line 11001");
    }

    private static int count(String table) throws Exception {
        // Counts the org 01 rows of a table, so a list of values can be checked to hold the whole
        // table for that org.
        return ((Number) MasterAppFixture.queryValue("SELECT COUNT(*) FROM " + table + " WHERE ORG_ID = '01'")).intValue();
    }

    private static Block search(Application application) throws Exception {
        Block block = application.getBlocks()[0];
        // Limits the search to lines whose statusFlg is 'E' before loading; the seeded lines must
        // carry that flag, since the tests look for them in the result.
        CriteriaItem criteriaItem = new CriteriaItem("statusFlg", Character.class);
        criteriaItem.setKeyWord("=");
        criteriaItem.setValue('E');
        block.getCriteria().addCriteriaItem(criteriaItem);
        MasterAppFixture.load(block);
        return block;
    }

    @Test
    public void searchListsTheLinesWithTheirDocumentAndItem() throws Exception {
        Application application = MasterAppFixture.build("ENQWORPTB");
        Block block = search(application);
        // Both seeded lines of WR-001 appear, whatever other rows are listed.
        assertEquals(2, Collections.frequency(MasterAppFixture.values(block, "docId"), "WR-001"));
        int index = line(block);
        Enqworptb line = (Enqworptb) block.readObjectNow(index, null);
        assertEquals("WR-001", line.getDocId());
        assertEquals("FURN", line.getCat1Id());
        assertEquals("Chair", block.getFieldValue(index, "stkName"));
        assertEquals("Furniture", block.getFieldValue(index, "cat1Name"));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void typedDatesReachTheSearchAndANoDateIsRefused() throws Exception {
        // The date converter in place is saved first, because ConvertUtils registrations are
        // global and would leak into later tests.
        Converter dateConverter = ConvertUtils.lookup(Date.class);
        // A DateConverter built with a null default makes a bad date fail conversion instead of
        // falling back to a value.
        ConvertUtils.register(new DateConverter(null), Date.class); // as the shell registers it
        Application application = MasterAppFixture.build("ENQWORPTB");
        try {
            View view = application.getApplicationView();
            // getMasterPM is not reachable from here, so it is looked up on MasterView and opened
            // by reflection to get at the criteria table model.
            Method getMasterPM = Class.forName("com.bririren.framework.MasterView").getDeclaredMethod("getMasterPM");
            getMasterPM.setAccessible(true);
            CriteriaPM criteriaPM = ((MasterPM) getMasterPM.invoke(view)).getSearchingBlockCriteriaPM();
            TableModel criteria = criteriaPM.getCriteriaTableModel();
            // The criteria row of docDate; in these tests column 1 holds the operator, column 2
            // the start value and column 3 the end.
            int row = Arrays.asList(criteriaPM.getFieldNames()).indexOf("docDate");
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date docDate = (Date) MasterAppFixture.queryValue("SELECT DOC_DATE FROM WORPTMAS WHERE REC_KEY = 11001");
            // Subtracts 86,400,000 ms, one day, so the range starts before the document's date and
            // the document falls inside it.
            String dayBefore = format.format(new Date(docDate.getTime() - 86400000L));
            // the preset date is shown as it is typed, and the shown text is typed again as the end
            String preset = (String) criteria.getValueAt(row, 3);
            criteria.setValueAt(dayBefore, row, 2);
            criteria.setValueAt(preset, row, 3);
            Block block = application.getBlocks()[0];
            // Runs the search the way the view does, from the typed criteria, with an empty set of
            // preloaded items.
            MasterAppFixture.load(block, () -> EnquiryViewBuilder.queryWithPreloaded(view, new HashSet<>()));
            assertTrue(MasterAppFixture.values(block, "docId").contains("WR-001"));
            // Month 13 cannot be parsed, so one warning is shown and dismissed with OK.
            assertEquals(1, DialogAnswerer.run(() -> criteria.setValueAt("2026-13-45", row, 2), "OK", null).size()); // the warning
            // The refused entry leaves the earlier start value in the cell.
            assertEquals(dayBefore, criteria.getValueAt(row, 2));
        } finally {
            // Restored in finally so a failed assertion cannot leave the stricter converter
            // registered.
            ConvertUtils.register(dateConverter, Date.class);
            application.close(Application.CLOSE_CONDITION_FORCE);
        }
    }

    @Test
    public void anUpperBoundTypedAloneStaysTheUpperBound() throws Exception {
        Application application = MasterAppFixture.build("ENQWORPTB");
        try {
            View view = application.getApplicationView();
            Method getMasterPM = Class.forName("com.bririren.framework.MasterView").getDeclaredMethod("getMasterPM");
            getMasterPM.setAccessible(true);
            CriteriaPM criteriaPM = ((MasterPM) getMasterPM.invoke(view)).getSearchingBlockCriteriaPM();
            TableModel criteria = criteriaPM.getCriteriaTableModel();
            int row = Arrays.asList(criteriaPM.getFieldNames()).indexOf("docId");
            // With BETWEEN and only the end typed, the value has to stay in column 3 and not move
            // to the start column.
            criteria.setValueAt("BETWEEN", row, 1);
            criteria.setValueAt("WR-001", row, 3);
            assertEquals("WR-001", criteria.getValueAt(row, 3));
            Block block = application.getBlocks()[0];
            // The search must succeed with just an upper bound, and the seeded document must still
            // be found.
            MasterAppFixture.load(block, () -> EnquiryViewBuilder.queryWithPreloaded(view, new HashSet<>()));
            assertTrue(MasterAppFixture.values(block, "docId").contains("WR-001"));
        } finally {
            application.close(Application.CLOSE_CONDITION_FORCE);
        }
    }

    @Test
    public void listsOfValuesOfferTheHomeOrgsRowsAndTheUsersLocations() throws Exception {
        Application application = MasterAppFixture.build("ENQWORPTB");
        Block block = application.getBlocks()[0];
        // Taken from the list of values with no search run first; the size check shows every
        // OPTMAS row of org 01 is offered.
        List<Object> optIds = MasterAppFixture.values(MasterAppFixture.lov(block, "optId"), "optId");
        assertTrue(optIds.containsAll(Arrays.asList("CUT", "PAINT")));
        assertEquals(count("OPTMAS"), optIds.size());
        List<Object> cat1Ids = MasterAppFixture.values(MasterAppFixture.lov(block, "cat1Id"), "cat1Id");
        assertTrue(cat1Ids.contains("FURN"));
        assertEquals(count("STKCAT1"), cat1Ids.size());
        // the locations of org 01 that EP_USER_LOC assigns to ADMIN; the other org's location is left out
        assertEquals(Arrays.asList("01"), MasterAppFixture.values(MasterAppFixture.lov(block, "locId"), "locId"));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void editPushesTheLineAndTheDocumentsProject() throws Exception {
        Application application = MasterAppFixture.build("ENQWORPTB");
        Block block = search(application);
        Object line = block.readObjectNow(line(block), null);
        WorptlineEditAction editAction = new WorptlineEditAction(application.getApplicationView(), block);
        // Sets the line's good quantity, remark and operation number and the document's project,
        // then presses OK.
        List<String> titles = DialogAnswerer.run(() -> editAction.act(line), "OK", content -> {
            WorptlineEditView view = DialogAnswerer.find(content, WorptlineEditView.class, null);
            if (view != null) {
                view.textFields.get("GOOD_QTY").setText("5");
                view.textFields.get("REMARK").setText("edited");
                view.textFields.get("PROJ_ID").setText("P1");
                view.textFields.get("OPT_NO").setText("15");
            }
        });
        assertEquals(2, titles.size()); // the edit, then the done message
        assertEquals(0, BigDecimal.valueOf(5).compareTo((BigDecimal) MasterAppFixture.queryValue("SELECT GOOD_QTY FROM WORPTLINE WHERE REC_KEY = 11001")));
        assertEquals("edited", MasterAppFixture.queryValue("SELECT REMARK FROM WORPTLINE WHERE REC_KEY = 11001"));
        // PROJ_ID is written to the WORPTMAS header, not to the line.
        assertEquals("P1", MasterAppFixture.queryValue("SELECT PROJ_ID FROM WORPTMAS WHERE REC_KEY = 11001"));
        // OPT_ID keeps CUT even though OPT_NO changed to 15.
        assertEquals("CUT", MasterAppFixture.queryValue("SELECT OPT_ID FROM WORPTLINE WHERE REC_KEY = 11001"));
        assertEquals("15", MasterAppFixture.queryValue("SELECT OPT_NO FROM WORPTLINE WHERE REC_KEY = 11001"));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void editInAClosedPeriodIsRefused() throws Exception {
        // Adds a closed ('C') period for org 01 running from the day before the current date to
        // the day after, under fiscal year I11, which tearDown removes.
        MasterAppFixture.execute("INSERT INTO FPERIOD (ORG_ID, FYEAR, FPERIOD, START_DATE, END_DATE, INVENTORY_STATUS) VALUES ('01', 'I11', '1', CURRENT_DATE - 1, CURRENT_DATE + 1, 'C')");
        // periods of other seed files covering the document's date are closed for the test too
        Object recKey;
        // Each update closes the period just found, so the query returns the next open one; the
        // loop ends when none is left, and each key is recorded for tearDown.
        while ((recKey = MasterAppFixture.queryValue(OPEN_PERIOD)) != null) {
            MasterAppFixture.execute("UPDATE FPERIOD SET INVENTORY_STATUS = 'C' WHERE REC_KEY = ?", recKey);
            closedPeriods.add(recKey);
        }
        Application application = MasterAppFixture.build("ENQWORPTB");
        Block block = search(application);
        Object line = block.readObjectNow(line(block), null);
        WorptlineEditAction editAction = new WorptlineEditAction(application.getApplicationView(), block);
        // Only the refusal message is shown; no edit dialog opens.
        assertEquals(1, DialogAnswerer.run(() -> editAction.act(line), "OK", null).size()); // the message only
        // GOOD_QTY still holds the seeded 4.
        assertEquals(0, BigDecimal.valueOf(4).compareTo((BigDecimal) MasterAppFixture.queryValue("SELECT GOOD_QTY FROM WORPTLINE WHERE REC_KEY = 11001")));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void editViewRefusesHoursThatAreNoNumberAndABadDate() throws Exception {
        // Built with no owner and no preset values.
        WorptlineEditView view = new WorptlineEditView(null, new java.util.HashMap<String, Object>());
        view.textFields.get("HRS_USED").setText("x");
        final boolean[] accepted = new boolean[1];
        // Non-numeric hours are refused with a warning answered with OK.
        DialogAnswerer.run(() -> accepted[0] = view.doOK(), "OK", null);
        assertEquals(false, accepted[0]);
        view.textFields.get("HRS_USED").setText("1.5");
        view.textFields.get("ACTION_DATE").setText("not a date");
        DialogAnswerer.run(() -> accepted[0] = view.doOK(), "OK", null);
        assertEquals(false, accepted[0]);
        // Clearing the bad date lets OK pass.
        view.textFields.get("ACTION_DATE").setText("");
        assertTrue(view.doOK());
        // assertEquals on BigDecimal compares scale as well, so the typed 1.5 must come back with
        // scale 1.
        assertEquals(new BigDecimal("1.5"), view.getHrsUsed());
    }

    @Test
    public void editViewRefusesADateThatIsNoDate() throws Exception {
        WorptlineEditView view = new WorptlineEditView(null, Collections.singletonMap("ACTION_DATE", "2026-13-45x"));
        // Starts true, so the assertion below proves that doOK itself returned false.
        final boolean[] accepted = {true};
        assertEquals(1, DialogAnswerer.run(() -> accepted[0] = view.doOK(), "OK", null).size()); // the warning
        assertEquals(false, accepted[0]);
    }

    @Test
    public void stockCategoryClauseLimitsOnlyUsersWhoAreNoAdmin() throws Exception {
        // The fixture's home user gets an empty clause, so the list is not limited.
        assertEquals("", UserAccessControl.getStkRefCatClause(MasterAppFixture.HOME, "ENQWORPTB"));
        // A user id with an apostrophe must appear in the SQL literal with its quote doubled.
        String clause = UserAccessControl.getStkRefCatClause(new ApplicationHome("ENQWORPTB", "EN", "01", "01", "O'NEIL"), "ENQWORPTB");
        assertTrue(clause, clause.contains("USER_ID = 'O''NEIL'"));
    }
}
