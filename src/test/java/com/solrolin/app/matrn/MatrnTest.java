package com.solrolin.app.matrn;

import com.bririren.framework.Application;
import com.bririren.framework.Block;
import com.bririren.framework.SecurityControl;
import com.bririren.pst.entity.Matrline;
import com.bririren.pst.entity.Matrmas;
import com.solrolin.app.MasterAppFixture;
import com.solrolin.epbtls.framework.AddDocumentActionValueContext;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MatrnTest {

    @BeforeClass
    public static void setUpClass() throws Exception {
        MasterAppFixture.start();
    }

    @After
    public void tearDown() throws Exception {
        MasterAppFixture.execute("DELETE FROM EP_APP_SETTING WHERE APP_CODE = 'MATRN'");
    }

    @Test
    public void stockLineNameFollowsStknameAndWoTypeLocksWithAWorkOrder() throws Exception {
        Application application = MasterAppFixture.build("MATRN");
        Block head = application.getBlocks()[0];
        Block lines = application.getBlocks()[1];
        SwingUtilities.invokeAndWait(() -> application.action(new AddDocumentActionValueContext(null)));
        SecurityControl securityControl = lines.getSecurityControl();
        Matrline line = new Matrline();
        line.setLineType('S');
        // no STKNAME setting: a stock line's name is locked, another line's is not
        assertFalse(securityControl.isUpdateFieldAllowed(lines, line, "name"));
        line.setLineType('N');
        assertTrue(securityControl.isUpdateFieldAllowed(lines, line, "name"));
        Matrmas matrmas = (Matrmas) head.readObjectNow(0, null);
        matrmas.setWoDocId("");
        assertTrue(securityControl.isUpdateFieldAllowed(head, matrmas, "woType"));
        matrmas.setWoDocId("WO1");
        assertFalse(securityControl.isUpdateFieldAllowed(head, matrmas, "woType"));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void stknameYesUnlocksTheStockLineName() throws Exception {
        MasterAppFixture.execute("INSERT INTO EP_APP_SETTING (APP_CODE, SETTING_ID, SET_STRING) VALUES ('MATRN', 'STKNAME', 'Y')");
        Application application = MasterAppFixture.build("MATRN");
        Block lines = application.getBlocks()[1];
        Matrline line = new Matrline();
        line.setLineType('S');
        assertTrue(lines.getSecurityControl().isUpdateFieldAllowed(lines, line, "name"));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }
}
