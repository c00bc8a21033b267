/*
 * Checks the ARSTAT enquiry against a statement prepared for it: searching fills the summary
 * block, a summary's record key selects its lines, and a line can open its source document only
 * while it has a source code. It also fills the app's report from two summary rows, and it checks
 * the age-column titles that the title builder derives from the age type and date criteria.
 */
package com.solrolin.app.arstat;

import com.bririren.framework.Application;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.Enquiry;
import com.bririren.pst.entity.CustStatement;
import com.bririren.pst.entity.CustStatementSum;
import com.solrolin.app.MasterAppFixture;
import com.solrolin.epbtls.framework.action.PrintDynamicReportAction;
import com.solrolin.epbtls.framework.action.QueryReportAction;
import com.solrolin.epbtls.framework.action.ViewSourceAction;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.SwingUtilities;

import net.sf.jasperreports.engine.JasperPrint;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * ARSTAT on the statement the server prepared for site 1, user ADMIN: customers C11A and C11B.
 */
public class ArstatTest {

    @BeforeClass
    public static void setUpClass() throws Exception {
        MasterAppFixture.start();
    }

    @Test
    public void searchPreparesTheReportAndListsTheSessionsSummaryWithItsLines() throws Exception {
        Application application = MasterAppFixture.build("ARSTAT");
        Block sumBlock = application.getBlocks()[0];
        // The enquiry is read from the private ARSTAT field by reflection, so the search runs
        // through the same Enquiry object the application uses.
        Field enquiryField = ARSTAT.class.getDeclaredField("enquiry");
        enquiryField.setAccessible(true);
        QueryReportAction search = new QueryReportAction((Enquiry) enquiryField.get(application), true);
        // Runs the search inside the fixture's load, which waits for the summary block to fill.
        MasterAppFixture.load(sumBlock, () -> search.actionPerformed(null));
        // Two summaries are expected, C11A first and then C11B.
        assertEquals(2, sumBlock.getBlockSize());
        CustStatementSum sum = (CustStatementSum) sumBlock.readObjectNow(0, null);
        assertEquals("C11A", sum.getCustId());
        assertEquals("Alpha Trading", sumBlock.getFieldValue(0, "custName"));

        Block lineBlock = application.getBlocks()[1];
        // Lines are selected by the summary's record key with an equals criterion.
        CriteriaItem recKey = new CriteriaItem("recKey", BigDecimal.class);
        recKey.setKeyWord("=");
        recKey.setValue(sum.getRecKey());
        lineBlock.getCriteria().addCriteriaItem(recKey);
        MasterAppFixture.load(lineBlock);
        assertEquals(2, lineBlock.getBlockSize());
        CustStatement line = (CustStatement) lineBlock.readObjectNow(0, null);
        assertEquals("INV-001", line.getSrcDocId());
        // the lines open their source document
        assertTrue(new ViewSourceAction(application.getApplicationView(), lineBlock, ViewSourceAction.MODE_SOURCE_APP_CODE, "srcCode", "srcRecKey", "srcLocId").furtherCheckEnabled(line));
        line.setSrcCode(null);
        // After srcCode is cleared, the same check on the same line returns false.
        assertFalse(new ViewSourceAction(application.getApplicationView(), lineBlock, ViewSourceAction.MODE_SOURCE_APP_CODE, "srcCode", "srcRecKey", "srcLocId").furtherCheckEnabled(line));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void printFillsTheAppsReportWithTheRows() throws Exception {
        Application application = MasterAppFixture.build("ARSTAT");
        Block sumBlock = application.getBlocks()[0];
        MasterAppFixture.load(sumBlock);
        // The rows at indexes 0 and 1 are passed as a TreeSet, so they are read in ascending
        // order; the parameter map is empty.
        JasperPrint jasperPrint = PrintDynamicReportAction.fillReport(application.getApplicationHome().getAppCode(),
                sumBlock.readObjectsNow(new java.util.TreeSet<Integer>(java.util.Arrays.asList(0, 1)), null), new HashMap<String, Object>());
        assertEquals(1, jasperPrint.getPages().size());
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void ageTitlesFollowTheAgeTypeSearched() throws Exception {
        CustStatementSumDynamicTitleBuilder builder = new CustStatementSumDynamicTitleBuilder();
        Set<CriteriaItem> criteriaItems = new HashSet<CriteriaItem>();
        // With no criteria at all, the builder returns null rather than a map.
        assertNull(builder.buildTitles(criteriaItems));

        // Type A labels each age column with a month counted back from the end of the date range.
        CriteriaItem ageType = new CriteriaItem("ageType", Character.class);
        ageType.setKeyWord("=");
        ageType.setValue('A');
        criteriaItems.add(ageType);
        CriteriaItem docDate = new CriteriaItem("docDate", java.util.Date.class);
        docDate.setKeyWord(" BETWEEN ");
        docDate.addValue(new GregorianCalendar(2026, Calendar.JANUARY, 1).getTime());
        docDate.addValue(new GregorianCalendar(2026, Calendar.MARCH, 31).getTime());
        criteriaItems.add(docDate);
        Map<String, String> titles = builder.buildTitles(criteriaItems);
        // With the range ending 2026-03-31, age0 is that month, 2026/03, and age12 is twelve
        // months earlier, 2025/03.
        assertEquals("2026/03", titles.get("age0"));
        assertEquals("2025/03", titles.get("age12"));
        assertEquals("Before 2025/02", titles.get("overAge"));

        // The same criterion item is reused; type B with no date range gives day bands such as
        // 31-60 for age2.
        ageType.setValue('B');
        titles = builder.buildTitles(Collections.singleton(ageType));
        assertEquals("31-60", titles.get("age2"));
        assertEquals("> 360", titles.get("overAge"));
    }
}
