/*
 * Opens voucher 190141 in VOUN and waits for both the line block and the clearing block to load.
 * It then edits a new line's tax and the header's employee, and reads back the values the
 * application fills in. The second test drives CustomizeEmpIdAutomator directly on bare Voumas
 * beans, with the fixture's home context as the only value context. It shows that a budget
 * department already set is kept and that an unknown employee leaves the department unset.
 */
package com.solrolin.app.voun;

import com.bririren.framework.Application;
import com.bririren.framework.Block;
import com.bririren.pst.entity.Vouline;
import com.bririren.pst.entity.Voumas;
import com.solrolin.app.MasterAppFixture;
import com.solrolin.epbtls.framework.OpenDocumentActionValueContext;

import java.math.BigDecimal;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * VOUN on the seeded voucher I19VOU1 (one line, two cleared documents), tax I19T (5%, account
 * I19ACC) and employee I19E of department I19D.
 */
public class VounTest {

    @BeforeClass
    public static void setUpClass() throws Exception {
        MasterAppFixture.start();
    }

    @Test
    public void voucherOpensWithLinesAndClearingsAndFollowsTaxAndEmployee() throws Exception {
        Application application = MasterAppFixture.build("VOUN");
        Block[] blocks = application.getBlocks();
        MasterAppFixture.load(blocks[1], () -> application.action(new OpenDocumentActionValueContext("VOUN", new BigDecimal(190141), true)));
        // The clearing block, index 2, is waited on separately because the load call is given only
        // block 1.
        MasterAppFixture.waitLoaded(blocks[2]);
        assertEquals(1, blocks[1].getBlockSize());
        assertEquals(2, blocks[2].getBlockSize());
        // Inserting at the current size appends a row after the one loaded line, so the index here
        // is 1.
        int index = blocks[1].insert(blocks[1].getBlockSize());
        blocks[1].updateField(index, "taxId", "I19T");
        Vouline line = (Vouline) blocks[1].readObjectNow(index, null);
        // compareTo is used instead of equals, because BigDecimal equals also compares scale, so 5
        // and 5.00 would not match.
        assertEquals(0, new BigDecimal(5).compareTo(line.getTaxRate()));
        assertEquals("I19ACC", line.getAccId());
        blocks[0].updateField(0, "empId", "I19E");
        Voumas voumas = (Voumas) blocks[0].readObjectNow(0, null);
        assertEquals("I19D", voumas.getDeptId());
        assertEquals("I19D", voumas.getBudgetDeptId());
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void budgetDepartmentAlreadySetIsKeptAndUnknownEmployeeChangesNothing() throws Exception {
        // Only initialize receives the home context; action below is passed null for its contexts.
        CustomizeEmpIdAutomator automator = new CustomizeEmpIdAutomator();
        automator.initialize(new com.bririren.framework.ValueContext[]{MasterAppFixture.HOME});
        Voumas voumas = new Voumas();
        voumas.setEmpId("I19E");
        // The budget department is preset to OWN; after the action it must still be OWN, while the
        // department is filled in from the employee.
        voumas.setBudgetDeptId("OWN");
        automator.action(voumas, null);
        assertEquals("I19D", voumas.getDeptId());
        assertEquals("OWN", voumas.getBudgetDeptId());
        // A fresh bean is used for the unknown employee, so nothing from the previous run can
        // satisfy the null check.
        voumas = new Voumas();
        voumas.setEmpId("NOSUCH");
        automator.action(voumas, null);
        assertNull(voumas.getDeptId());
    }
}
