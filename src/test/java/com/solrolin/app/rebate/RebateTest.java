package com.solrolin.app.rebate;

import com.bririren.beans.RebatermasView;
import com.bririren.framework.Application;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.pst.entity.EpAttach;
import com.bririren.pst.entity.Rebaterline;
import com.solrolin.app.ActionFixture;
import com.solrolin.app.MasterAppFixture;
import com.solrolin.epbtls.framework.OpenDocumentActionValueContext;

import java.awt.Component;
import java.math.BigDecimal;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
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
        MasterAppFixture.execute("INSERT INTO EP_SETTING (SETTING_ID, SET_STRING) VALUES ('ATTACHCROSSDOC', 'N')");
        Application application = MasterAppFixture.build("REBATE");
        Block attachments = application.getBlocks()[1];
        MasterAppFixture.load(attachments, () -> application.action(new OpenDocumentActionValueContext("REBATE", new BigDecimal(180402), false)));
        assertEquals(1, attachments.getBlockSize());
        assertEquals("rebate terms.pdf", ((EpAttach) attachments.readObjectNow(0, null)).getName());
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void copySourcesAreTheOrgsOpenRequestsWithTheirLines() throws Exception {
        Application application = MasterAppFixture.build("REBATE");
        CopyFromRebaterAction action = ActionFixture.findSharedAction((Component) application.getApplicationView(), CopyFromRebaterAction.class);
        assertNotNull(action);
        Block head = action.setupHeadBlock();
        Block lines = action.setupLineBlock();
        head.addValueContext(MasterAppFixture.HOME);
        head.addSubBlock(lines);
        for (CriteriaItem criteriaItem : action.setupPreloadedCriteriaItems()) {
            if (criteriaItem.getValue() != null) {
                head.getCriteria().addCriteriaItem(criteriaItem);
            }
        }
        MasterAppFixture.load(head);
        assertEquals(1, head.getBlockSize());
        assertEquals("I18RR1", ((RebatermasView) head.readObjectNow(0, null)).getDocId());
        CriteriaItem recKey = new CriteriaItem("recKey", BigDecimal.class);
        recKey.setKeyWord("=");
        recKey.setValue(new BigDecimal(180401));
        lines.getCriteria().addCriteriaItem(recKey);
        MasterAppFixture.load(lines);
        assertEquals("I18STK", ((Rebaterline) lines.readObjectNow(0, null)).getStkId());
        application.close(Application.CLOSE_CONDITION_FORCE);
    }
}
