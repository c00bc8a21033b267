/*
 * Builds a workbook whose format comes from createWorkbook, and caps its data rows by getMaxRows;
 * ExporterXlsx overrides only these two hooks. export() first writes a header row from the table
 * column titles. It then writes one sheet row per block row, walking the columns in table order
 * and mapping each back to its field, and finally writes the whole workbook to the file. Progress
 * goes to the optional bar after each row.
 */
package com.bririren.framework;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Properties;

import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.WorkbookUtil;

/**
 * Writes the rows of a block to an Excel 97-2003 (.xls) file: one column per visible table column,
 * in the table's order, under the column titles; display fields show their transformed values.
 */
class Exporter {

    private static final Log LOG = LogFactory.getLog(Exporter.class);
    /**
     * The .xls row limit, header row included.
     */
    static final int MAX_ROWS_XLS = 65536;

    private final Block block;
    private final BlockTablePM blockTablePM;
    private final Properties blockConfig;
    private final File exportFile;
    private final JProgressBar progressBar;

    Exporter(final Block block, final BlockTablePM blockTablePM, final Properties blockConfig, final File exportFile,
            final JProgressBar progressBar) {
        this.block = block;
        this.blockTablePM = blockTablePM;
        this.blockConfig = blockConfig;
        this.exportFile = exportFile;
        this.progressBar = progressBar;
    }

    Workbook createWorkbook() {
        return new HSSFWorkbook();
    }

    /**
     * The limit counts the header row, so at most getMaxRows() - 1 block rows are written.
     */
    int getMaxRows() {
        return MAX_ROWS_XLS;
    }

    /**
     * @return true when the file was written
     */
    boolean export() {
        final Workbook workbook = createWorkbook();
        final TableColumnModel columnModel = blockTablePM.getTableColumnModel();
        final String[] fieldNames = blockTablePM.getBlockTableModel().getFieldNames();
        // The block name is made into a valid sheet name by the library, which replaces characters
        // Excel forbids and shortens long names.
        final Sheet sheet = workbook.createSheet(WorkbookUtil.createSafeSheetName(block.getEffectiveName()));
        // One date style is made up front and shared by every date cell, instead of adding a new
        // style for each cell.
        final CellStyle dateStyle = workbook.createCellStyle();
        dateStyle.setDataFormat(workbook.getCreationHelper().createDataFormat().getFormat("yyyy-mm-dd"));
        final Row header = sheet.createRow(0);
        for (int c = 0; c < columnModel.getColumnCount(); c++) {
            header.createCell(c).setCellValue(String.valueOf(columnModel.getColumn(c).getHeaderValue()));
        }
        // Rows beyond the limit are left out without notice. With 70000 block rows in .xls,
        // min(70000, 65536 - 1) = 65535 data rows go to sheet rows 1..65535, below the header at
        // row 0.
        final int rowCount = Math.min(block.getBlockSize(), getMaxRows() - 1);
        setProgress(0, rowCount);
        for (int r = 0; r < rowCount; r++) {
            final Row row = sheet.createRow(r + 1);
            for (int c = 0; c < columnModel.getColumnCount(); c++) {
                final TableColumn column = columnModel.getColumn(c);
                // Column c is the view position, which can differ from the model order after the
                // user moves columns. getModelIndex maps it back: if the third field is dragged
                // first, c = 0 reads fieldNames[2].
                final Object value = block.getFieldValue(r, fieldNames[column.getModelIndex()]);
                final Cell cell = row.createCell(c);
                // Cells store doubles, so any Number, BigDecimal included, is turned into the
                // nearest double.
                if (value instanceof Number) {
                    cell.setCellValue(value instanceof BigDecimal ? ((BigDecimal) value).doubleValue() : ((Number) value).doubleValue());
                } else if (value instanceof Date) {
                    cell.setCellValue((Date) value);
                    cell.setCellStyle(dateStyle);
                } else if (value != null) {
                    cell.setCellValue(value.toString());
                }
            }
            setProgress(r + 1, rowCount);
        }
        // True is returned only when the workbook was written; an IOException is logged and gives
        // false.
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(exportFile);
            workbook.write(outputStream);
            return true;
        } catch (IOException ex) {
            LOG.error("error exporting", ex);
            return false;
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                workbook.close();
            } catch (IOException ex) {
                LOG.error("error closing export file", ex);
            }
        }
    }

    /**
     * A null bar makes this a no-op. Otherwise the update is queued on the event dispatch thread,
     * where Swing components are changed, and the exporting thread does not wait for it.
     */
    private void setProgress(final int value, final int maximum) {
        if (progressBar == null) {
            return;
        }
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                progressBar.setMaximum(maximum);
                progressBar.setValue(value);
            }
        });
    }
}
