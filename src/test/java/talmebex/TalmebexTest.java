/*
 * Seeds a weighed stock item with its brand and a unit, runs Talmebex.integration against an
 * EtagService for store S25, and reads back the label that service stored. One batch has valid
 * promotion dates and is checked field by field. The other has its dates reversed and must come
 * back refused.
 */
package talmebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bririren.persistence.LocalPersistence;
import com.bririren.pst.entity.Etagline;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Map;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import stubs.etag.EtagService;

public class TalmebexTest {

    /**
     * Shared by both tests: started in setUp, and stopped in tearDown before the rows are deleted.
     */
    private static EtagService service;

    @BeforeClass
    public static void setUp() throws Exception {
        // Clears rows left by an interrupted earlier run, since the inserts use fixed keys.
        deleteRows();
        service = new EtagService(0);
        execute("INSERT INTO STKMAS (REC_KEY, STK_ID, BRAND_ID, REF11, REF6, COUNTRY_OF_ORIGIN, UOM_ID, WEIGHING_FLG) VALUES (2500003, 'T25E', 'B25', 'Fuji apple', 'A', 'CN', 'KG', 'Y')");
        // The brand name keeps its trailing space, yet the expected item name Orchard Fuji apple
        // has a single space between the brand and REF11.
        execute("INSERT INTO STKBRAND (BRAND_ID, NAME) VALUES ('B25', 'Orchard ')");
        // The lines use unit K25, so the expected unit kilogram comes from this row and not from
        // the item's own UOM_ID KG.
        execute("INSERT INTO STKUOM (UOM_ID, NAME) VALUES ('K25', 'kilogram')");
    }

    @AfterClass
    public static void tearDown() throws Exception {
        service.stop();
        deleteRows();
    }

    private static void deleteRows() throws Exception {
        execute("DELETE FROM STKMAS WHERE STK_ID = 'T25E'");
        execute("DELETE FROM STKBRAND WHERE BRAND_ID = 'B25'");
        execute("DELETE FROM STKUOM WHERE UOM_ID = 'K25'");
    }

    @Test
    public void promotionLineOfAWeighedItemSendsHalfPricesAndItsDates() throws Exception {
        // Worked case: the original price 12.50 and net price 10.00 are expected as price1 6.25
        // and price2 5.0, each half the line's price.
        Map<String, String> result = Talmebex.integration(service.getUrl(), "S25", 1, "B1",
                Arrays.asList(line("2024-03-01", "2024-03-31")));
        assertEquals("OK", result.get(Talmebex.RETURN_ID));
        JSONObject label = service.getLabel("S25", "T25E");
        assertEquals("Orchard Fuji apple", label.getString("itemName"));
        assertEquals(6.25, label.getDouble("price1"), 0);
        assertEquals(5.0, label.getDouble("price2"), 0);
        assertEquals("2024-03-01", label.getString("promoDateFrom"));
        assertEquals("2024-03-31", label.getString("promoDateTo"));
        assertEquals("kilogram", label.getString("unit"));
    }

    @Test
    public void refusedBatchComesBackNotOkWithTheServiceMessage() throws Exception {
        // The from date is after the to date, so the service refuses the batch; its rule text must
        // reach RETURN_MSG next to the !OK code.
        Map<String, String> result = Talmebex.integration(service.getUrl(), "S25", 1, "B2",
                Arrays.asList(line("2024-03-31", "2024-03-01")));
        assertEquals("!OK", result.get(Talmebex.RETURN_ID));
        assertTrue(result.get(Talmebex.RETURN_MSG).contains("promoDateFrom <= promoDateTo"));
    }

    private static Etagline line(String from, String to) throws Exception {
        // The dates parse to midnight in the default time zone; the label is expected to carry
        // only the day.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        Etagline line = new Etagline();
        line.setStkId("T25E");
        line.setPluId("6900000000251");
        line.setUomId("K25");
        line.setEtagFlg('B');
        line.setOriPrice(new BigDecimal("12.50"));
        line.setNetPrice(new BigDecimal("10.00"));
        line.setPromoStartDate(day.parse(from));
        line.setPromoEndDate(day.parse(to));
        return line;
    }

    private static void execute(String sql) throws Exception {
        Connection connection = LocalPersistence.getNewConnection();
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            statement.execute();
            connection.commit();
        } finally {
            LocalPersistence.closeConnection(connection);
        }
    }
}
