/*
 * Runs the WORPTCHK search and checks that it returns three rows, the row at index 2 being record
 * 912903, shown as Error. WorptchkIndicationSwitch maps that row to red and the first row to null,
 * and the table's renderer paints row 2 red. A second test shows that a new row with no flag, or
 * with a lowercase y flag, gets no colour.
 */
package com.solrolin.app.worptchk;

import com.bririren.framework.Application;
import com.bririren.framework.Block;
import com.bririren.framework.Enquiry;
import com.solrolin.app.MasterAppFixture;
import com.solrolin.app.worptchk.bean.Worptchk;
import com.solrolin.epbtls.framework.action.QueryReportAction;

import java.awt.Color;
import java.lang.reflect.Field;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * WORPTCHK on the check the server prepared for site 1: three rows of user ADMIN (912903 with an
 * error), one of U12.
 */
public class WorptchkTest {

    @BeforeClass
    public static void setUpClass() throws Exception {
        MasterAppFixture.start();
    }

    @Test
    public void searchListsTheUsersRowsAndMarksErrorsRed() throws Exception {
        Application application = MasterAppFixture.build("WORPTCHK");
        Block block = application.getBlocks()[0];
        // The application's Enquiry is held in its field enquiry, which is not accessible from
        // here. Reflection reads it so that a QueryReportAction can run the search.
        Field enquiryField = WORPTCHK.class.getDeclaredField("enquiry");
        enquiryField.setAccessible(true);
        QueryReportAction search = new QueryReportAction((Enquiry) enquiryField.get(application));
        // actionPerformed is called with a null event inside load, so the block is filled before
        // the row count is checked.
        MasterAppFixture.load(block, () -> search.actionPerformed(null));
        assertEquals(3, block.getBlockSize());
        Worptchk error = (Worptchk) block.readObjectNow(2, null);
        assertEquals(912903, error.getRecKey().intValue());
        assertEquals("Error", block.getFieldValue(2, "errorFlg"));
        WorptchkIndicationSwitch indicationSwitch = new WorptchkIndicationSwitch();
        assertEquals(Color.RED, indicationSwitch.getIndicationColor(error, null, null));
        assertNull(indicationSwitch.getIndicationColor(block.readObjectNow(0, null), null, null));
        // the table draws the error row on its colour
        JTable table = MasterAppFixture.table(application.getApplicationView(), "errorFlg");
        // An empty task queued through invokeAndWait runs only after the Swing work already
        // queued, so the table is up to date before its renderer is asked.
        SwingUtilities.invokeAndWait(() -> { });
        // Prepares row 2, column 0 through the table's own renderer; its background must be the
        // indication colour.
        assertEquals(Color.RED, table.prepareRenderer(table.getCellRenderer(2, 0), 2, 0).getBackground());
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void rowsWithNoErrorFlagAreNotMarked() {
        Worptchk worptchk = new Worptchk();
        assertNull(new WorptchkIndicationSwitch().getIndicationColor(worptchk, null, null));
        // A lowercase 'y' flag also yields null, just as an unset flag does.
        worptchk.setErrorFlg('y');
        assertNull(new WorptchkIndicationSwitch().getIndicationColor(worptchk, null, null));
    }
}
