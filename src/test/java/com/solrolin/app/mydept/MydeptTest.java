/*
 * Tests the MYDEPT screen. It searches the department block by exact deptId and reads the head
 * count and the shown field texts. It loads the employee block filtered by org and department, and
 * checks that the org filter alone yields nothing. It runs the go-to-KPI action where no MYKPI app
 * exists. Each test builds its own application and closes it with the force condition.
 */
package com.solrolin.app.mydept;

import com.bririren.beans.DeptEmpOverview;
import com.bririren.beans.DeptOverview;
import com.bririren.framework.Application;
import com.bririren.framework.ApplicationPool;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.solrolin.app.MasterAppFixture;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * MYDEPT on the seeded departments ADM and SALES of org 01 and their employees.
 */
public class MydeptTest {

    @BeforeClass
    public static void setUpClass() throws Exception {
        MasterAppFixture.start();
    }

    /**
     * Adds an "=" criterion on deptId to the first block and loads it, so the block holds only
     * rows with that exact department id.
     */
    private static Block search(Application application, String deptId) throws Exception {
        Block block = application.getBlocks()[0];
        CriteriaItem criteriaItem = new CriteriaItem("deptId", String.class);
        criteriaItem.setKeyWord("=");
        criteriaItem.setValue(deptId);
        block.getCriteria().addCriteriaItem(criteriaItem);
        MasterAppFixture.load(block);
        return block;
    }

    @Test
    public void searchShowsTheDepartmentWithItsHeadCountAndEmployees() throws Exception {
        Application application = MasterAppFixture.build("MYDEPT");
        Block block = search(application, "SALES");
        assertEquals(1, block.getBlockSize());
        DeptOverview deptOverview = (DeptOverview) block.readObjectNow(0, null);
        // The SALES head count is 2, which matches the two employee rows loaded below.
        assertEquals(2, deptOverview.getEmpCount().intValue());
        // getFieldValue returns the field's shown text, so orgName and statusFlg read "Head
        // Office" and "Active".
        assertEquals("Head Office", block.getFieldValue(0, "orgName"));
        assertEquals("Active", block.getFieldValue(0, "statusFlg"));

        Block empBlock = application.getBlocks()[1];
        // Adds two "=" criteria in one loop. The conditional picks "01" for orgId and "SALES" for
        // deptId.
        for (String field : new String[]{"orgId", "deptId"}) {
            CriteriaItem criteriaItem = new CriteriaItem(field, String.class);
            criteriaItem.setKeyWord("=");
            criteriaItem.setValue("orgId".equals(field) ? "01" : "SALES");
            empBlock.getCriteria().addCriteriaItem(criteriaItem);
        }
        MasterAppFixture.load(empBlock);
        assertEquals(2, empBlock.getBlockSize());
        assertEquals("E12A", ((DeptEmpOverview) empBlock.readObjectNow(0, null)).getEmpId());
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void employeesNeedTheDepartmentOfTheRow() throws Exception {
        Application application = MasterAppFixture.build("MYDEPT");
        Block empBlock = application.getBlocks()[1];
        CriteriaItem criteriaItem = new CriteriaItem("orgId", String.class);
        criteriaItem.setKeyWord("=");
        criteriaItem.setValue("01");
        empBlock.getCriteria().addCriteriaItem(criteriaItem);
        MasterAppFixture.load(empBlock);
        // Only orgId is set here, with no deptId, and the block loads no rows. The employee list
        // depends on the department being given.
        assertEquals(0, empBlock.getBlockSize());
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void myKpiOpensNothingWhereTheProgramHasNoMykpiApp() throws Exception {
        Application application = MasterAppFixture.build("MYDEPT");
        Block block = search(application, "ADM");
        // The action runs on the ADM row. Afterwards the pool holds no MYKPI application, so
        // nothing was opened.
        new GoToMyKpiAction(application.getApplicationView(), block).act(block.readObjectNow(0, null));
        assertFalse(ApplicationPool.getInstance().containsApplication("MYKPI"));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }
}
