package com.bririren.framework;

import java.io.File;
import java.util.Properties;

import javax.swing.JProgressBar;

import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;

/**
 * Writes the rows of a block to an Excel 2007 (.xlsx) file, streaming the rows so large blocks fit
 * in memory.
 */
class ExporterXlsx extends Exporter {

    /**
     * The .xlsx row limit, header row included.
     */
    private static final int MAX_ROWS_XLSX = 1048576;

    ExporterXlsx(final Block block, final BlockTablePM blockTablePM, final Properties blockConfig, final File exportFile,
            final JProgressBar progressBar) {
        super(block, blockTablePM, blockConfig, exportFile, progressBar);
    }

    @Override
    Workbook createWorkbook() {
        return new SXSSFWorkbook();
    }

    @Override
    int getMaxRows() {
        return MAX_ROWS_XLSX;
    }
}
