/*
 * Tests for the REBATE application: the attachments of an opened rebate, the copy-from-request
 * action's source blocks and transfer dialog, and the attachment list being read-only. The copy
 * tests build the action's head and line blocks themselves, outside the application view, load
 * them with criteria, and read the loaded rows. tearDown removes the ATTACHCROSSDOC setting that
 * the first test inserts, so that the other tests run without it.
 */
package com.solrolin.app.rebate;

import com.bririren.beans.RebatermasView;
import com.bririren.framework.Application;
import com.bririren.framework.Block;
import com.bririren.framework.BlockTablePM;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.TransferDocumentViewBuilder;
import com.bririren.framework.ValueContext;
import com.bririren.pst.entity.EpAttach;
import com.bririren.pst.entity.Rebaterline;
import com.solrolin.app.ActionFixture;
import com.solrolin.app.DialogAnswerer;
import com.solrolin.app.MasterAppFixture;
import com.solrolin.epbtls.framework.OpenDocumentActionValueContext;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

public class RebateTest {

    @BeforeClass
    public static void setUpClass() throws Exception {
        MasterAppFixture.start();
    }

    @After
    public void tearDown() throws Exception {
        MasterAppFixture.execute("DELETE FROM EP_SETTING WHERE SETTING_ID = 'ATTACHCROSSDOC'");
    }

    @Test
    public void openedRebateShowsItsAttachmentsWhenTheSettingAllows() throws Exception {
        // The cross-document attachment setting is stored as N for this test only.
        MasterAppFixture.execute("INSERT INTO EP_SETTING (SETTING_ID, SET_STRING) VALUES ('ATTACHCROSSDOC', 'N')");
        Application application = MasterAppFixture.build("REBATE");
        Block attachments = application.getBlocks()[1];
        // load waits until opening the seeded rebate has filled the attachment block.
        MasterAppFixture.load(attachments, () -> application.action(new OpenDocumentActionValueContext("REBATE", new BigDecimal(180402), false)));
        assertEquals(1, attachments.getBlockSize());
        assertEquals("rebate terms.pdf", ((EpAttach) attachments.readObjectNow(0, null)).getName());
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void copySourcesAreTheOrgsOpenRequestsWithTheirLines() throws Exception {
        Application application = MasterAppFixture.build("REBATE");
        CopyFromRebaterAction action = ActionFixture.findSharedAction(application.getApplicationView(), CopyFromRebaterAction.class);
        assertNotNull(action);
        Block head = action.setupHeadBlock();
        Block lines = action.setupLineBlock();
        // The head block is built apart from the application, so it is given the fixture's HOME
        // context. The line block is attached as its sub-block so that selecting a request loads
        // that request's lines.
        head.addValueContext(MasterAppFixture.HOME);
        head.addSubBlock(lines);
        // Only the preloaded criteria that carry a value are added. Criteria without a value are
        // left off, so the head is filtered only on what the action presets.
        for (CriteriaItem criteriaItem : action.setupPreloadedCriteriaItems()) {
            if (criteriaItem.getValue() != null) {
                head.getCriteria().addCriteriaItem(criteriaItem);
            }
        }
        MasterAppFixture.load(head);
        // Only request I18RR1 passes the action's preset filter.
        assertEquals(1, head.getBlockSize());
        assertEquals("I18RR1", ((RebatermasView) head.readObjectNow(0, null)).getDocId());
        // The line block is filtered to request key 180401, whose line has stock I18STK.
        CriteriaItem recKey = new CriteriaItem("recKey", BigDecimal.class);
        recKey.setKeyWord("=");
        recKey.setValue(new BigDecimal(180401));
        lines.getCriteria().addCriteriaItem(recKey);
        MasterAppFixture.load(lines);
        assertEquals("I18STK", ((Rebaterline) lines.readObjectNow(0, null)).getStkId());
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    /**
     * The timeout fails the test if the transfer dialog is never closed, instead of leaving it
     * waiting.
     */
    @Test(timeout = 30000)
    public void copyTakesTheLinesChosenOfTheRequest() throws Exception {
        Application application = MasterAppFixture.build("REBATE");
        CopyFromRebaterAction action = ActionFixture.findSharedAction(application.getApplicationView(), CopyFromRebaterAction.class);
        // A separate line block is loaded with the request's lines, so that one of its rows can be
        // posted as the selection.
        Block source = action.setupLineBlock();
        CriteriaItem recKey = new CriteriaItem("recKey", BigDecimal.class);
        recKey.setKeyWord("=");
        recKey.setValue(new BigDecimal(180401));
        source.getCriteria().addCriteriaItem(recKey);
        MasterAppFixture.load(source);
        Block head = action.setupHeadBlock();
        Block lines = action.setupLineBlock();
        Object[] chosen = new Object[1];
        // the transfer view picks the request's line, and Confirm hands it over
        DialogAnswerer.run(() -> {
            try {
                SwingUtilities.invokeAndWait(() -> chosen[0] = TransferDocumentViewBuilder.showDialog("copy", null, head, lines));
            } catch (Exception ex) {
                throw new IllegalStateException(ex);
            }
        }, "Confirm", content -> lines.getSelectionControl().postUpdateSelectedBean(source.readObjectNow(0, null), null));
        // The result maps each request key to the keys of its chosen lines: request 180401 maps to
        // its one line, 180411.
        assertEquals(Arrays.asList(new BigDecimal(180411)), ((Map<BigDecimal, List<BigDecimal>>) chosen[0]).get(new BigDecimal(180401)));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void attachmentsAreOnlyListed() throws Exception {
        Application application = MasterAppFixture.build("REBATE");
        Block attachments = application.getBlocks()[1];
        BlockTablePM tablePM = null;
        // The full presentation model for EpAttach is found by class and context name, and its
        // table model is read by reflection.
        for (ValueContext valueContext : attachments.getValueContexts()) {
            if (valueContext.getClass().getName().equals("com.bririren.framework.BlockFullPM")
                    && valueContext.getConextName().equals(EpAttach.class.getName())) {
                java.lang.reflect.Method method = valueContext.getClass().getMethod("getBlockTablePM");
                method.setAccessible(true);
                tablePM = (BlockTablePM) method.invoke(valueContext);
            }
        }
        // With its insert action disabled, the attachment list can be viewed but not added to.
        assertFalse(tablePM.getInsertAction().isEnabled());
        application.close(Application.CLOSE_CONDITION_FORCE);
    }
}
