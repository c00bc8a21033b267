/*
 * Inserts a new header row in WOBATCHN and checks the defaults it receives, including the
 * one-level flag taken from the FIRSTWO setting, seeded as Y. The second test blanks that
 * setting's row directly in EP_APP_SETTING, applies WobatchmasDefaultsApplier to a bare bean, and
 * expects N. It restores Y in a finally block, so the first test is unaffected whichever order the
 * two run in.
 */
package com.solrolin.app.wobatchn;

import com.bririren.framework.Application;
import com.bririren.framework.Block;
import com.bririren.pst.entity.Wobatchmas;
import com.solrolin.app.MasterAppFixture;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * WOBATCHN: a new batch gets the home defaults; FIRSTWO (seeded Y) gives its one-level flag.
 */
public class WobatchnTest {

    @BeforeClass
    public static void setUpClass() throws Exception {
        MasterAppFixture.start();
    }

    @Test
    public void newBatchGetsTheDefaults() throws Exception {
        Application application = MasterAppFixture.build("WOBATCHN");
        Block header = application.getBlocks()[0];
        // insert(0) returns the new row's index, which is read back at once; the values checked
        // come from the insert alone, since nothing is saved.
        Wobatchmas wobatchmas = (Wobatchmas) header.readObjectNow(header.insert(0), null);
        assertEquals("01", wobatchmas.getOrgId());
        assertEquals("ADMIN", wobatchmas.getUserId());
        assertEquals(Character.valueOf('A'), wobatchmas.getStatusFlg());
        assertEquals(Character.valueOf('M'), wobatchmas.getWoType());
        assertEquals(Character.valueOf('Y'), wobatchmas.getOneLevelFlg());
        assertEquals(Character.valueOf('N'), wobatchmas.getCombineWoFlg());
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void emptyFirstwoSettingGivesN() throws Exception {
        MasterAppFixture.execute("UPDATE EP_APP_SETTING SET SET_STRING = '' WHERE REC_KEY = 190003");
        try {
            // The applier is given only this variable, built from the fixture's home and set to
            // app code WOBATCHN.
            com.solrolin.epbbns.bean.ApplicationHomeVariable variable = new com.solrolin.epbbns.bean.ApplicationHomeVariable(MasterAppFixture.HOME);
            variable.setHomeAppCode("WOBATCHN");
            Wobatchmas wobatchmas = new Wobatchmas();
            new WobatchmasDefaultsApplier(variable).applyDefaults(wobatchmas, null);
            assertEquals(Character.valueOf('N'), wobatchmas.getOneLevelFlg());
        } finally {
            // Runs even when the assertion fails, so the seeded Y is always put back.
            MasterAppFixture.execute("UPDATE EP_APP_SETTING SET SET_STRING = 'Y' WHERE REC_KEY = 190003");
        }
    }
}
