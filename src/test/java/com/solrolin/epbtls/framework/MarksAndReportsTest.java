/*
 * Tests the stock-based unit validator, the stock id automator and report filling against a real
 * database configured through LocalPersistence. Before the class runs, it deletes any leftovers
 * and inserts two stock items, TEST-A and TEST-B; it deletes them again afterwards. The tests work
 * on these rows through the plain beans Row and Statement declared at the end. The report test
 * maps query columns onto Statement by aliasing them to CUST_ID and CLOSE_BAL.
 */
package com.solrolin.epbtls.framework;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Automator;
import com.bririren.framework.Validator;
import com.bririren.framework.ValueContext;
import com.bririren.persistence.LocalPersistence;
import com.solrolin.epbtls.framework.action.PrintDynamicReportAction;
import com.solrolin.epbtls.framework.automator.AutomatorMarks;
import com.solrolin.epbtls.framework.validator.CustomizeUomValidator;

import java.io.File;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.HashMap;
import java.util.List;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Marks, validators and report printing on the database of db/ (default db/persistence.properties).
 */
public class MarksAndReportsTest {

    /**
     * A single application home serves as the only value context for both validate and the
     * automator calls.
     */
    private static final ValueContext[] CONTEXTS = {new ApplicationHome("TEST", "EN", "01", "01", "ADMIN")};

    @BeforeClass
    public static void insertStock() throws Exception {
        // The default config path is set only when none is given, and before any SQL runs, since
        // execute opens its connection through LocalPersistence.
        if (System.getProperty(LocalPersistence.PERSISTENCE_CONFIG_FILE_PATH) == null) {
            System.setProperty(LocalPersistence.PERSISTENCE_CONFIG_FILE_PATH, new File("db/persistence.properties").getAbsolutePath());
        }
        // Clears TEST- rows left by an earlier run, so the later count of two rows holds.
        deleteStock();
        execute("INSERT INTO STKMAS (STK_ID, NAME, MODEL, UOM_ID, LINE_TYPE, LIST_PRICE) VALUES ('TEST-A', 'Pen', 'P1', 'PCS', 'S', 12.50)");
        execute("INSERT INTO STKMAS (STK_ID, NAME, MODEL, UOM_ID, LINE_TYPE, LIST_PRICE) VALUES ('TEST-B', 'Ink', 'I1', 'BTL', 'S', 3)");
    }

    @AfterClass
    public static void deleteStock() throws Exception {
        execute("DELETE FROM STKMAS WHERE STK_ID LIKE 'TEST-%'");
    }

    @Test
    public void uomValidatorRejectsAUnitTheStockItemDoesNotHave() {
        final CustomizeUomValidator validator = new CustomizeUomValidator("stkId", "uomId");
        final Row row = new Row();
        row.setStkId("TEST-A");
        row.setUomId("PCS");
        // PCS is the unit stored for TEST-A, so the validator returns null; BOX is not, so it
        // returns an error-level result.
        assertNull(validator.validate(row, CONTEXTS));
        row.setUomId("BOX");
        assertEquals(Validator.RESULT_LEVEL_ERROR, validator.validate(row, CONTEXTS).getResultLevel());
    }

    @Test
    public void stockIdMarkFillsItsTargets() {
        // initialize, action and cleanup are called in that order; action fills in the row's name,
        // unit and line type from the TEST-A stock record inserted above.
        final Automator automator = AutomatorMarks.StkIdAutomator();
        final Row row = new Row();
        row.setStkId("TEST-A");
        automator.initialize(CONTEXTS);
        automator.action(row, CONTEXTS);
        automator.cleanup();
        assertEquals("Pen", row.getName());
        assertEquals("PCS", row.getUomId());
        assertEquals(Character.valueOf('S'), row.getLineType());
    }

    @Test
    public void reportIsFilledFromQueryRows() throws Exception {
        // Columns are aliased to CUST_ID and CLOSE_BAL so the rows map onto Statement's custId and
        // closeBal. The LIKE parameter limits the result to the two inserted items, ordered by id.
        final List<Object> rows = LocalPersistence.getResultList(Statement.class,
                "SELECT STK_ID AS CUST_ID, LIST_PRICE AS CLOSE_BAL FROM STKMAS WHERE STK_ID LIKE ? ORDER BY STK_ID", new Object[]{"TEST-%"});
        assertEquals(2, rows.size());
        final JasperPrint print = PrintDynamicReportAction.fillReport("ARSTAT", rows, new HashMap<String, Object>());
        final StringBuilder texts = new StringBuilder();
        // Joins the text of every text element on the first page with | separators, so each id
        // sits next to its amount, for example TEST-A|12.5.
        for (JRPrintElement element : print.getPages().get(0).getElements()) {
            if (element instanceof JRPrintText) {
                texts.append(((JRPrintText) element).getFullText()).append('|');
            }
        }
        // The gathered text is the assertion message, so a failure shows what was printed; the
        // stored 12.50 is expected as 12.5 and 3 as 3.
        assertTrue(texts.toString(), texts.indexOf("TEST-A|12.5") >= 0 && texts.indexOf("TEST-B|3") >= 0);
        // An unknown report code gives null rather than an exception.
        assertNull(PrintDynamicReportAction.fillReport("NOSUCHREPORT", rows, new HashMap<String, Object>()));
    }

    /**
     * Runs one statement on a new connection and commits only when auto-commit is off.
     * Try-with-resources closes the statement, and the finally block closes the connection even
     * when the statement fails.
     */
    private static void execute(String sql) throws Exception {
        final Connection connection = LocalPersistence.getNewConnection();
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            statement.executeUpdate();
            if (!connection.getAutoCommit()) {
                connection.commit();
            }
        } finally {
            connection.close();
        }
    }

    /**
     * The bean that the validator and automator read and write by property name: stkId and uomId
     * are the validator's constructor arguments, and the automator fills name, uomId and lineType.
     */
    public static class Row {

        private String stkId;
        private String name;
        private String uomId;
        private Character lineType;

        public String getStkId() {
            return stkId;
        }

        public void setStkId(String stkId) {
            this.stkId = stkId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUomId() {
            return uomId;
        }

        public void setUomId(String uomId) {
            this.uomId = uomId;
        }

        public Character getLineType() {
            return lineType;
        }

        public void setLineType(Character lineType) {
            this.lineType = lineType;
        }
    }

    /**
     * Target bean for the report query rows; its two properties match the aliased columns.
     */
    public static class Statement {

        private String custId;
        private BigDecimal closeBal;

        public String getCustId() {
            return custId;
        }

        public void setCustId(String custId) {
            this.custId = custId;
        }

        public BigDecimal getCloseBal() {
            return closeBal;
        }

        public void setCloseBal(BigDecimal closeBal) {
            this.closeBal = closeBal;
        }
    }
}
