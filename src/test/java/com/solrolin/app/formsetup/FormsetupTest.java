/*
 * Checks the FORMSETUP application against the seeded form LEAVE, using the shared master-app
 * fixture to build the application, load and select rows, and query the database. Selecting a form
 * row fills block 1 (its fields) and block 5 (its workflow rows). Selecting a field row then fills
 * blocks 2 to 4, and block 3 holds FormFieldMetaEdit rows. Each test ends with a forced close, and
 * tests that commit leave rows under form id LEAVE2 or column REASON, which the after-each cleanup
 * deletes so the seeded counts hold for the next test.
 */
package com.solrolin.app.formsetup;

import com.bririren.framework.Application;
import com.bririren.framework.Block;
import com.bririren.framework.Validator;
import com.bririren.pst.entity.FormFieldMeta;
import com.bririren.pst.entity.FormFieldMetaEdit;
import com.bririren.pst.entity.FormMeta;
import com.solrolin.app.ActionFixture;
import com.solrolin.app.DialogAnswerer;
import com.solrolin.app.MasterAppFixture;
import com.solrolin.epbtls.framework.action.CopyMasterAction;

import java.awt.Container;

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
 * FORMSETUP on the seeded form LEAVE: its fields, the values, editors and viewers of LEAVE_TYPE,
 * and its workflow.
 */
public class FormsetupTest {

    /**
     * Starts the fixture once for the whole class, so every test below shares one started
     * application environment and its seeded data.
     */
    @BeforeClass
    public static void setUpClass() throws Exception {
        MasterAppFixture.start();
    }

    /**
     * Runs after each test, whether it passed or failed, so a commit made by one test never
     * changes the counts another test expects.
     */
    @After
    public void tearDown() throws Exception {
        // Each of the six tables is cleared by form id, covering the copied form and every row
        // that the copy brought along.
        for (String table : new String[]{"FORM_META", "FORM_FIELD_META", "FORM_FIELD_META_CONSTANT", "FORM_FIELD_META_EDIT", "FORM_FIELD_META_VIEW", "FORM_WF_META"}) {
            MasterAppFixture.execute("DELETE FROM " + table + " WHERE FORM_ID = 'LEAVE2'");
        }
        // The REASON field is saved under form LEAVE, not LEAVE2, so it is deleted by column name
        // instead.
        MasterAppFixture.execute("DELETE FROM FORM_FIELD_META WHERE COLUMN_NAME = 'REASON'");
    }

    @Test
    public void formShowsItsFieldsAndTheirValuesEditorsAndViewers() throws Exception {
        Application application = MasterAppFixture.build("FORMSETUP");
        Block[] blocks = application.getBlocks();
        // The fixture call returns once the form block has its rows, so the reads below see loaded
        // data.
        MasterAppFixture.load(blocks[0]);
        assertEquals("LEAVE", ((FormMeta) blocks[0].readObjectNow(0, null)).getFormId());
        // wfName is read from the form row itself, so the workflow's name comes in with the form.
        assertEquals("Manager Approval", blocks[0].getFieldValue(0, "wfName"));
        // Selecting form LEAVE is what loads its dependent blocks: 2 fields in block 1 and 1
        // workflow row in block 5.
        MasterAppFixture.select(blocks[0], 0);
        assertEquals(2, blocks[1].getBlockSize());
        assertEquals(1, blocks[5].getBlockSize());
        // Selecting the first field, LEAVE_TYPE, loads its 2 rows in block 2, 1 editor row in
        // block 3 and 1 row in block 4.
        MasterAppFixture.select(blocks[1], 0);
        assertEquals("LEAVE_TYPE", ((FormFieldMeta) blocks[1].readObjectNow(0, null)).getColumnName());
        assertEquals(2, blocks[2].getBlockSize());
        assertEquals(1, blocks[3].getBlockSize());
        assertEquals("Manager", blocks[3].getFieldValue(0, "nodeName"));
        assertEquals(1, blocks[4].getBlockSize());

        // duplicate returns the index of the new row. The copy keeps the column name but drops the
        // user id, so a new user must be chosen.
        int index = blocks[3].duplicate(0);
        FormFieldMetaEdit copy = (FormFieldMetaEdit) blocks[3].readObjectNow(index, null);
        assertNull(copy.getUserId());
        assertEquals("LEAVE_TYPE", copy.getColumnName());
        // A user id that matches no user makes validation report an error level.
        blocks[3].updateField(index, "userId", "NOSUCH");
        assertEquals(Validator.RESULT_LEVEL_ERROR, MasterAppFixture.worstLevel(blocks[3].validate(index)));
        // Revert discards the unsaved duplicate, and the forced close then skips any save prompt.
        blocks[3].revert();
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void newFieldOfTheFormGetsDefaultsNeedsALabelAndIsSaved() throws Exception {
        Application application = MasterAppFixture.build("FORMSETUP");
        Block[] blocks = application.getBlocks();
        MasterAppFixture.load(blocks[0]);
        MasterAppFixture.select(blocks[0], 0);
        // Inserting at index getBlockSize() appends the new field after the existing ones.
        int index = blocks[1].insert(blocks[1].getBlockSize());
        FormFieldMeta field = (FormFieldMeta) blocks[1].readObjectNow(index, null);
        // A new field takes the id of the selected form and defaults to ExtFlg 'Y' and SysFlg 'N'.
        assertEquals("LEAVE", field.getFormId());
        assertEquals(Character.valueOf('Y'), field.getExtFlg());
        assertEquals(Character.valueOf('N'), field.getSysFlg());
        blocks[1].updateField(index, "columnName", "REASON");
        // A column name alone still fails validation because the label is empty; setting
        // fieldLabel on the next line fills it.
        assertEquals(Validator.RESULT_LEVEL_ERROR, MasterAppFixture.worstLevel(blocks[1].validate(index)));
        blocks[1].updateField(index, "fieldLabel", "Reason");
        // its coded values are picked from their lists
        JTable table = MasterAppFixture.table(application.getApplicationView(), "componentType");
        pick(table, index, "componentType", "Text");
        pick(table, index, "requireFlg", "Yes");
        assertTrue(blocks[1].commit());
        assertEquals("Reason", MasterAppFixture.queryValue("SELECT FIELD_LABEL FROM FORM_FIELD_META WHERE COLUMN_NAME = 'REASON'"));
        // The list texts are stored as codes: "Text" is saved as T and "Yes" as Y, so the
        // concatenation reads "T Y".
        assertEquals("T Y", MasterAppFixture.queryValue("SELECT COMPONENT_TYPE || ' ' || REQUIRE_FLG FROM FORM_FIELD_META WHERE COLUMN_NAME = 'REASON'"));
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    @Test
    public void copyMasterMakesTheFormWithItsRowsUnderANewIdAndName() throws Exception {
        Application application = MasterAppFixture.build("FORMSETUP");
        Block block = application.getBlocks()[0];
        MasterAppFixture.load(block);
        // The copy action is taken from the application's view, so it works on the same form block
        // that was loaded.
        CopyMasterAction action = ActionFixture.findAction(application.getApplicationView(), CopyMasterAction.class);
        // copy returns the index of the new form row, which is named "Leave Copy" and keeps the
        // source's workflow WF1.
        int index = action.copy(0, new Object[]{"LEAVE"}, new Object[]{"Leave Copy"});
        FormMeta copy = (FormMeta) block.readObjectNow(index, null);
        assertEquals("WF1", copy.getWfId());
        // The fresh copy validates with at worst a warning, not an error, so it can be committed.
        assertEquals(Validator.RESULT_LEVEL_WARNING, MasterAppFixture.worstLevel(block.validate(index)));
        // The id is set to LEAVE2 before the commit because the after-each cleanup deletes rows by
        // that id.
        block.updateField(index, "formId", "LEAVE2");
        assertTrue(block.commit());
        assertEquals("Leave Copy", MasterAppFixture.queryValue("SELECT FORM_NAME FROM FORM_META WHERE FORM_ID = 'LEAVE2'"));
        // its fields, their values, editors and viewers, and its workflow came along
        assertEquals("2 2 1 1 1", MasterAppFixture.queryValue("SELECT (SELECT COUNT(*) FROM FORM_FIELD_META WHERE FORM_ID = 'LEAVE2') || ' ' || "
                + "(SELECT COUNT(*) FROM FORM_FIELD_META_CONSTANT WHERE FORM_ID = 'LEAVE2') || ' ' || (SELECT COUNT(*) FROM FORM_FIELD_META_EDIT WHERE FORM_ID = 'LEAVE2') || ' ' || "
                + "(SELECT COUNT(*) FROM FORM_FIELD_META_VIEW WHERE FORM_ID = 'LEAVE2') || ' ' || (SELECT COUNT(*) FROM FORM_WF_META WHERE FORM_ID = 'LEAVE2')"));

        // A blank new form defaults its form type to W010 but still fails validation with an
        // error. Revert then drops it unsaved.
        index = block.insert(block.getBlockSize());
        assertEquals("W010", ((FormMeta) block.readObjectNow(index, null)).getFormType());
        assertEquals(Validator.RESULT_LEVEL_ERROR, MasterAppFixture.worstLevel(block.validate(index)));
        block.revert();
        application.close(Application.CLOSE_CONDITION_FORCE);
    }

    // picks the text from the list that the cell's pick button shows
    private static void pick(JTable table, int row, String fieldName, String text) throws Exception {
        // The field name must be one of the table's column names, because the scan has no upper
        // bound and stops only on a match.
        int column = 0;
        while (!fieldName.equals(table.getColumnName(column))) {
            column++;
        }
        // The column index is copied into a variable that is never reassigned, so the lambda below
        // can capture it.
        int editedColumn = column;
        // Editing starts on the Swing event thread, and invokeAndWait ensures the editor component
        // exists before it is searched.
        SwingUtilities.invokeAndWait(() -> table.editCellAt(row, editedColumn));
        // The first JButton inside the cell editor is the pick button that opens the list dialog.
        JButton button = DialogAnswerer.find((Container) table.getEditorComponent(), JButton.class, null);
        // DialogAnswerer is given the click to perform, the button text "OK" to press, and a
        // callback that sets the dialog's combo box to the wanted text.
        DialogAnswerer.run(() -> {
            try {
                SwingUtilities.invokeAndWait(button::doClick);
            } catch (Exception ex) {
                // The Runnable cannot throw checked exceptions, so failures from invokeAndWait are
                // rethrown unchecked.
                throw new IllegalStateException(ex);
            }
        }, "OK",
                container -> DialogAnswerer.find(container, JComboBox.class, null).setSelectedItem(text));
    }
}
