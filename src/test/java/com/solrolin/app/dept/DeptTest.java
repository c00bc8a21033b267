/*
 * Exercises the DEPT application on seeded departments. Each test builds the application, takes
 * its first block and loads it. The test then reads or edits rows, validates, commits, and checks
 * the EP_DEPT table through queryValue. The fixture starts once for the class. Every test closes
 * its application with the force condition, and tearDown deletes any department with id TEST so a
 * row saved by one test is gone before the next.
 */
package com.solrolin.app.dept;

import com.bririren.framework.Application;
import com.bririren.framework.Block;
import com.bririren.framework.Validator;
import com.bririren.pst.entity.EpDept;
import com.solrolin.app.DialogAnswerer;
import com.solrolin.app.MasterAppFixture;

import java.awt.Container;
import java.math.BigDecimal;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * DEPT on the seeded departments of org 01.
 */
public class DeptTest {

    @BeforeClass
    public static void setUpClass() throws Exception {
        // Runs once before any test, and every build call below depends on it having run.
        MasterAppFixture.start();
    }

    @After
    public void tearDown() throws Exception {
        // Runs after each test, even one that failed midway, so a TEST department left by a
        // partial run cannot affect the next insert of that id.
        MasterAppFixture.execute("DELETE FROM EP_DEPT WHERE DEPT_ID = 'TEST'");
    }

    @Test
    public void queryShowsHomeOrgDepartmentsWithLookups() throws Exception {
        Application application = MasterAppFixture.build("DEPT");
        Block block = application.getBlocks()[0];
        MasterAppFixture.load(block);
        // Row 1 is SALES, so another seeded department sits at row 0. The named fields are display
        // lookups read with getFieldValue, not properties of the EpDept bean.
        assertEquals(2, block.getBlockSize());
        assertEquals("SALES", ((EpDept) block.readObjectNow(1, null)).getDeptId());
        assertEquals("Head Office", block.getFieldValue(1, "orgName"));
        assertEquals("Administration", block.getFieldValue(1, "refDeptName"));
        assertEquals("Merchandise", block.getFieldValue(1, "stkglName"));
        assertEquals("Sales", block.getFieldValue(1, "deptType"));
        // the parent department is picked from the departments of the row's org
        Block lov = MasterAppFixture.lov(block, "refDeptId");
        // The lookup offers two departments of the row's org, with ADM first.
        assertEquals(2, lov.getBlockSize());
        assertEquals("ADM", ((EpDept) lov.readObjectNow(0, null)).getDeptId());
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void newDepartmentIsValidatedSavedEditedAndDeleted() throws Exception {
        Application application = MasterAppFixture.build("DEPT");
        Block block = application.getBlocks()[0];
        MasterAppFixture.load(block);
        // Inserting at getBlockSize appends after the last row and returns the new row's index.
        // Org 01, status 'A' and a distribution rate of 100 are filled in before any field is set.
        int index = block.insert(block.getBlockSize());
        EpDept dept = (EpDept) block.readObjectNow(index, null);
        assertEquals("01", dept.getOrgId());
        assertEquals(Character.valueOf('A'), dept.getStatusFlg());
        assertEquals(new BigDecimal("100"), dept.getDistRate());
        // no id and no name
        assertEquals(Validator.RESULT_LEVEL_ERROR, MasterAppFixture.worstLevel(block.validate(index)));

        block.updateField(index, "deptId", "TEST");
        block.updateField(index, "name", "Test Department");
        // the parent department must be one of the org
        block.updateField(index, "refDeptId", "NOSUCH");
        assertEquals(Validator.RESULT_LEVEL_ERROR, MasterAppFixture.worstLevel(block.validate(index)));
        block.updateField(index, "refDeptId", "ADM");
        // A true result means the save succeeded, and the query checks that the valid parent ADM
        // was stored for org 01.
        assertTrue(block.commit());
        assertEquals("ADM", MasterAppFixture.queryValue("SELECT REF_DEPT_ID FROM EP_DEPT WHERE DEPT_ID = 'TEST' AND ORG_ID = '01'"));

        // The index is found again from the same bean, so the rename and removal hit the saved row
        // wherever the commit left it.
        index = block.indexOf(block.readObjectNow(index, null));
        assertTrue(block.updateField(index, "name", "Renamed"));
        assertTrue(block.commit());
        assertEquals("Renamed", MasterAppFixture.queryValue("SELECT NAME FROM EP_DEPT WHERE DEPT_ID = 'TEST'"));

        // The removal only reaches the table on the following commit, after which no REC_KEY is
        // found for TEST.
        assertTrue(block.remove(index));
        assertTrue(block.commit());
        assertNull(MasterAppFixture.queryValue("SELECT REC_KEY FROM EP_DEPT WHERE DEPT_ID = 'TEST'"));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void departmentTypeIsPickedInTheTableFromItsTexts() throws Exception {
        Application application = MasterAppFixture.build("DEPT");
        Block block = application.getBlocks()[0];
        MasterAppFixture.load(block);
        int index = block.insert(block.getBlockSize());
        block.updateField(index, "deptId", "TEST");
        block.updateField(index, "name", "Test Department");
        JTable table = MasterAppFixture.table(application.getApplicationView(), "deptType");
        // Swing editing must run on the event thread. The model index is converted to the view
        // row, and the column is found by its deptType identifier.
        SwingUtilities.invokeAndWait(() -> table.editCellAt(table.convertRowIndexToView(index), table.getColumnModel().getColumnIndex("deptType")));
        // The cell editor is a container, and its first JButton opens the pick dialog.
        JButton pick = DialogAnswerer.find((Container) table.getEditorComponent(), JButton.class, null);
        // The click runs on the event thread and is wrapped because the Runnable cannot throw
        // checked exceptions. The callback selects the "Production" text in the dialog's combo
        // box, and the dialog is then answered with "OK".
        DialogAnswerer.run(() -> {
            try {
                SwingUtilities.invokeAndWait(pick::doClick);
            } catch (Exception ex) {
                throw new IllegalStateException(ex);
            }
        }, "OK", content -> DialogAnswerer.find(content, JComboBox.class, null).setSelectedItem("Production"));
        assertTrue(block.commit());
        // The stored value is the code P, not the chosen text.
        assertEquals("P", MasterAppFixture.queryValue("SELECT DEPT_TYPE FROM EP_DEPT WHERE DEPT_ID = 'TEST'"));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void duplicateClearsTheIdIsWarnedOfAnIdInUseAndSavesANewRow() throws Exception {
        Application application = MasterAppFixture.build("DEPT");
        Block block = application.getBlocks()[0];
        MasterAppFixture.load(block);
        // Row 1 (SALES) is duplicated. The copy has no id but keeps the source's name "Sales".
        int index = block.duplicate(1);
        EpDept copy = (EpDept) block.readObjectNow(index, null);
        assertNull(copy.getDeptId());
        assertEquals("Sales", copy.getName());
        block.updateField(index, "deptId", "SALES");
        // Reusing an id already in use gives only a warning, not an error.
        assertEquals(Validator.RESULT_LEVEL_WARNING, MasterAppFixture.worstLevel(block.validate(index)));
        // stored as a new department beside its source
        block.updateField(index, "deptId", "TEST");
        assertTrue(block.commit());
        assertEquals("Sales", MasterAppFixture.queryValue("SELECT NAME FROM EP_DEPT WHERE DEPT_ID = 'TEST'"));
        // The source row keeps its own name, so the commit inserted a new row rather than changing
        // SALES.
        assertEquals("Sales", MasterAppFixture.queryValue("SELECT NAME FROM EP_DEPT WHERE DEPT_ID = 'SALES'"));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }
}
