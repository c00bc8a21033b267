/*
 * Lets the user pick a spreadsheet while the document view is being edited and turns its rows into
 * new lines of lineBlock. importLines reads the first sheet with Apache POI. The first row gives
 * field names, converted to Java style when they contain an underscore or are all upper case. Each
 * later non-null row is appended to lineBlock, and its non-blank cells are passed to updateField.
 * act shows the number of lines added or, on any failure, logs it and shows the exception message.
 */
package com.solrolin.epbtls.framework.action;

import com.bririren.framework.Block;
import com.bririren.framework.BundleControl;
import com.bririren.framework.DocumentViewBuilder;
import com.bririren.framework.SingleSelectAction;
import com.bririren.framework.View;
import com.bririren.persistence.StyleConvertor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.FormulaEvaluator;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

/**
 * Imports lines of the document (head table masTableName) from a spreadsheet into the line block
 * under the selected parent record: the first row names the fields (FIELD_NAME or fieldName), and
 * every further row becomes a new line, its fields set as if typed (automators run).
 */
public class PushImportDocumentLineAction extends SingleSelectAction {

    private static final Log LOG = LogFactory.getLog(PushImportDocumentLineAction.class);
    private final ResourceBundle bundle = ResourceBundle.getBundle("epbtls", BundleControl.getLibBundleControl());
    private final String masTableName;
    private final Block lineBlock;

    public PushImportDocumentLineAction(final View documentView, final Block parentBlock, final Properties clientConfig,
            final String masTableName, final Block masBlock, final Block lineBlock) {
        super(documentView, parentBlock);
        this.masTableName = masTableName;
        this.lineBlock = lineBlock;
        putValue(Action.NAME, bundle.getString("ACTION_IMPORT_LINE"));
    }

    @Override
    public void act(final Object parentBean) {
        try {
            final String title = (String) getValue(Action.NAME) + " " + masTableName;
            // Lines are only inserted while the document is being edited, so the import is refused
            // before any file is chosen.
            if (!DocumentViewBuilder.isEditing(compoundView)) {
                JOptionPane.showMessageDialog(null, bundle.getString("MESSAGE_EDITING_REQUIRED"), title, JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            final JFileChooser fileChooser = new JFileChooser();
            fileChooser.setDialogTitle(title);
            if (JFileChooser.APPROVE_OPTION != fileChooser.showOpenDialog(null)) {
                return;
            }
            // The count covers only rows that received a line and is appended to the done message.
            final int count = importLines(fileChooser.getSelectedFile());
            JOptionPane.showMessageDialog(null, bundle.getString("MESSAGE_DONE") + " " + count, title, JOptionPane.INFORMATION_MESSAGE);
        } catch (Throwable thr) {
            LOG.error("error importing lines", thr);
            // No line inserted before the failure is removed here.
            JOptionPane.showMessageDialog(null, bundle.getString("MESSAGE_FAILED") + " " + thr.getMessage(),
                    (String) getValue(Action.NAME), JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Adds a line per data row of the file's first sheet.
     *
     * @return the number of lines added
     */
    public int importLines(final File file) throws Exception {
        final DataFormatter formatter = new DataFormatter();
        // try-with-resources closes the workbook, and with it the file, even when reading throws.
        try (Workbook workbook = WorkbookFactory.create(file)) {
            final Sheet sheet = workbook.getSheetAt(0);
            // The evaluator lets formula cells be read as their computed value instead of the
            // formula text.
            final FormulaEvaluator evaluator = workbook.getCreationHelper().createFormulaEvaluator();
            // The title row is the first stored row, which need not be row 0. An empty sheet has
            // no such row, so nothing is imported.
            final Row titleRow = sheet.getRow(sheet.getFirstRowNum());
            if (titleRow == null) {
                return 0;
            }
            final List<String> fieldNames = new ArrayList<String>();
            // getLastCellNum is one past the last cell index, so c covers every title cell. A
            // missing cell formats as an empty string and gives an empty field name.
            for (int c = 0; c < titleRow.getLastCellNum(); c++) {
                final String title = formatter.formatCellValue(titleRow.getCell(c)).trim();
                // For example, STK_ID or QTY goes through StyleConvertor.toJavaStyle, while a
                // mixed-case title such as stkId is kept as written.
                fieldNames.add(title.indexOf('_') >= 0 || title.equals(title.toUpperCase()) ? StyleConvertor.toJavaStyle(title) : title);
            }
            int count = 0;
            // Data rows run from just after the title row to the last stored row. Rows with no
            // stored cells are skipped and not counted.
            for (int r = sheet.getFirstRowNum() + 1; r <= sheet.getLastRowNum(); r++) {
                final Row row = sheet.getRow(r);
                if (row == null) {
                    continue;
                }
                // Inserting at the current size appends the line. A negative index means the
                // insert was refused, and the import stops there, returning the count so far.
                final int index = lineBlock.insert(lineBlock.getBlockSize());
                if (index < 0) {
                    break;
                }
                // Only columns with a title position are read, so cells to the right of the title
                // row's width are ignored.
                for (int c = 0; c < fieldNames.size(); c++) {
                    final Cell cell = row.getCell(c);
                    final String value = cell == null ? "" : formatter.formatCellValue(cell, evaluator).trim();
                    // Blank cells and untitled columns leave the new line's field untouched. Other
                    // values go in as trimmed, formatted text, so automators react as if the text
                    // were typed.
                    if (value.length() != 0 && fieldNames.get(c).length() != 0) {
                        lineBlock.updateField(index, fieldNames.get(c), value);
                    }
                }
                count++;
            }
            fieldNames.clear();
            return count;
        }
    }
}
